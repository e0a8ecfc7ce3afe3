/*
 * Reads the atom entries of an XML element table and prints them to standard output as Java source
 * for a String[][] array initializer, one row per entry. main parses the file through XmlIO,
 * collects every ATOM element, and prints nine quoted fields for each one in a fixed order. Any
 * parse, parser configuration or I/O failure is caught and only its stack trace is printed, so the
 * program ends normally either way.
 */
package org.solnolix.structure.structure;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.solnolix.core.base.XmlIO;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * A simple class to load the periodic table from a Xml file and to cook up
 * elements data in a more compact format which can be hard coded in the
 * PeriodicTable class
 * @see PeriodicTable
 */
public class PeriodicTableLoader {

    /**
     * Relative path, so it is resolved against the working directory the program is started from,
     * for example data/elements.xml on Unix-like systems.
     */
    private static final String PERIODIC_TABLE_FILE = "data" + File.separator + "elements.xml";

    private static final String ATOM_TAG = "ATOM";
    private static final String SYMBOL_TAG = "SYMBOL";
    private static final String NAME_TAG = "NAME";
    private static final String ATOMIC_NUMBER_TAG = "ATOMIC_NUMBER";
    private static final String ATOMIC_MASS_TAG = "MASS";
    private static final String ATOMIC_RADIUS_TAG = "RADIUS";
    private static final String ATOM_COLOR_RED_TAG = "COLOR_R";
    private static final String ATOM_COLOR_GREEN_TAG = "COLOR_G";
    private static final String ATOM_COLOR_BLUE_TAG = "COLOR_B";

    @SuppressWarnings("CallToThreadDumpStack")
    public static void main(String[] args) {

        try {
            XmlIO reader = new XmlIO();
            reader.parseDocument(PERIODIC_TABLE_FILE);

            // Collects ATOM elements at any depth in document order, so the printed rows follow
            // the order of the file.
            NodeList elementList = reader.getDocument().getElementsByTagName(ATOM_TAG);
            System.out.println("private static final String [][] elements = { ");
            for (int i = 0; i < elementList.getLength(); i++) {
                Element atom_element = (Element) elementList.item(i);

                // Each row lists symbol, name, atomic number, mass, radius and the red, green and
                // blue color values, all as quoted strings; the tag text is inserted as read, with
                // no escaping.
                System.out.print("{ \""
                        + XmlIO.getElementTextByTag(atom_element, SYMBOL_TAG) + "\", ");
                System.out.print("\"" + XmlIO.getElementTextByTag(atom_element, NAME_TAG) + "\", ");
                System.out.print("\"" + XmlIO.getElementTextByTag(atom_element, ATOMIC_NUMBER_TAG) + "\", ");
                System.out.print("\"" + XmlIO.getElementTextByTag(atom_element, ATOMIC_MASS_TAG) + "\", ");
                System.out.print("\"" + XmlIO.getElementTextByTag(atom_element, ATOMIC_RADIUS_TAG) + "\", ");
                System.out.print("\"" + XmlIO.getElementTextByTag(atom_element, ATOM_COLOR_RED_TAG) + "\", ");
                System.out.print("\"" + XmlIO.getElementTextByTag(atom_element, ATOM_COLOR_GREEN_TAG) + "\", ");
                System.out.print("\"" + XmlIO.getElementTextByTag(atom_element, ATOM_COLOR_BLUE_TAG) + "\" }, ");
                System.out.println();
            }
            // The closing brace is printed without a trailing newline.
            System.out.print("};");

        } catch (SAXException e1) {
            e1.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
