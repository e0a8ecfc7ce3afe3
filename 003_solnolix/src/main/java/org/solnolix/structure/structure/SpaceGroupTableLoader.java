/*
 * Reads the SPACE_GROUP entries of an XML space group table and prints them to standard output as
 * Java source for a String[][] array initializer named elements. Each row holds the number and the
 * Schoenflies, Hermann-Mauguin, extended Hermann-Mauguin and Hall symbols. Parse, parser
 * configuration and I/O failures are caught and reported on standard error with a message and a
 * stack trace, and the program then ends normally.
 */
package org.solnolix.structure.structure;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.solnolix.core.base.XmlIO;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class SpaceGroupTableLoader {

    /**
     * Relative path, resolved against the working directory the program is started from.
     */
    private static final String SG_TABLE_FILE = "data" + File.separator + "spacegroups.xml";

    private static final String SG_ENTRY_TAG = "SPACE_GROUP";

    private static final String SG_NUMBER_TAG = "SG_NUMBER";
    private static final String SG_SCHOENFLIES_TAG = "SG_SCHOENFLIES";
    private static final String SG_HERMANN_MAUGUIN_TAG = "SG_HERMANN_MAUGUIN";
    private static final String SG_HERMANN_MAUGUIN_EXT_TAG = "SG_HERMANN_MAUGUIN_EXT";
    private static final String SG_HALL_TAG = "SG_HALL";

    @SuppressWarnings("CallToThreadDumpStack")
    public static void main(String[] args) {

        try {
            XmlIO reader = new XmlIO();
            reader.parseDocument(SG_TABLE_FILE);

            // Collects SPACE_GROUP elements at any depth in document order, which sets the order
            // of the printed rows.
            NodeList elementList = reader.getDocument().getElementsByTagName(SG_ENTRY_TAG);
            System.out.println("private static final String [][] elements = { ");
            for (int i = 0; i < elementList.getLength(); i++) {
                Element atom_element = (Element) elementList.item(i);

                System.out.print("{ \""
                        + XmlIO.getElementTextByTag(atom_element, SG_NUMBER_TAG) + "\", ");
                System.out.print("\"" + XmlIO.getElementTextByTag(atom_element, SG_SCHOENFLIES_TAG) + "\", ");
                System.out.print("\"" + XmlIO.getElementTextByTag(atom_element, SG_HERMANN_MAUGUIN_TAG) + "\", ");
                System.out.print("\"" + XmlIO.getElementTextByTag(atom_element, SG_HERMANN_MAUGUIN_EXT_TAG) + "\", ");
                // Only the Hall symbol has its double quotes escaped as backslash-quote, so a
                // symbol that contains a quote still yields a valid Java string literal in the
                // output; the other fields are printed as read.
                String hall = XmlIO.getElementTextByTag(atom_element, SG_HALL_TAG);
                hall = hall.replace("\"", "\\\"");
                System.out.print("\"" + hall + "\" }, ");
                System.out.println();
            }
            System.out.print("};");

        } catch (SAXException e1) {
            System.err.println("Error while parsing space group table file");
            e1.printStackTrace();
        } catch (ParserConfigurationException e) {
            System.err.println("Error while parsing space group table file");
            e.printStackTrace();
        } catch (IOException e) {
            // The message shows the configured relative path, not an absolute one.
            System.err.println("Unable to open space group table file: " + SG_TABLE_FILE);
            e.printStackTrace();
        }
    }

}
