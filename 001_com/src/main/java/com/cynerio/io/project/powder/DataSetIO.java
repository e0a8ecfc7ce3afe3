/*
 * Reads and writes a DataSet. Its generic nodes go through BaseIO, and its patterns are handled
 * here as separate Pattern elements. readDataSet builds a new DataSet and passes it to
 * fillDataSet, which can also refill an existing one.
 */
package com.cynerio.io.project.powder;

import java.util.List;

import com.cynerio.io.project.base.BaseIO;
import com.cynerio.io.project.base.LinkIO;

import org.solnolix.core.base.IBase;
import org.solnolix.core.base.Property;
import org.solnolix.powder.data.DataSet;
import org.solnolix.powder.data.Pattern;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public abstract class DataSetIO {

    public static DataSet readDataSet(Element element) {
        DataSet output = new DataSet();
        fillDataSet(output, element);
        return output;
    }

    public static void fillDataSet(DataSet output, Element element) {
        
        // The generic read runs first. Patterns are then appended with addPattern rather than
        // matched to existing ones.
        BaseIO.readChildren(output, element);        
        
        // Legacy support for old 'Powder_Pattern' tag.
        NodeList powder_pattern_nodes = element.getElementsByTagName("Powder_Pattern");
        // Both tags are read in turn and each search covers all descendants, so a file holding
        // both kinds gets every pattern appended.
        for (int index = 0; index < powder_pattern_nodes.getLength(); index++) {
            final Element subelement = (Element)powder_pattern_nodes.item(index);
            Pattern pattern = new Pattern();
            PatternIO.readPattern(pattern, subelement);
            output.addPattern(pattern);
        }        
        
        // Changed tag to 'Pattern'
        NodeList pattern_nodes = element.getElementsByTagName("Pattern");
        for (int index = 0; index < pattern_nodes.getLength(); index++) {
            final Element subelement = (Element)pattern_nodes.item(index);
            Pattern pattern = new Pattern();
            PatternIO.readPattern(pattern, subelement);
            output.addPattern(pattern);
        }
    }

    public static Element writeDataSet(DataSet input, Element element) {

        BaseIO.writeAttributes(input, element);

        // store the link to instrument object
        Element newelement = element.getOwnerDocument().createElement("link");
        // The instrument link is always written, before the active-pattern check.
        element.appendChild(newelement);
        LinkIO.writeLink(input.instrumentLink, newelement);

        // With no active pattern, the element holds only the attributes and the link; no
        // properties or patterns are written.
        if (input.getActivePattern() == null) {
            return element;
        }

        // Only Property nodes are written here, each as an element named by its label with value,
        // id and enabled. Other kinds of node are skipped.
        List<IBase> children = (List<IBase>) (List) input.getNodes();
        for (IBase item : children) {
            if (item == null) {
                continue;
            }

            if (item instanceof Property) {
                Property prop = (Property) item;

                String tagname = prop.getLabel();
                Element subelement = element.getOwnerDocument().createElement(tagname);
                element.appendChild(subelement);
                subelement.setAttribute("value", prop.toString());
                subelement.setAttribute("id", (prop.getUID()));
                subelement.setAttribute("enabled", Boolean.toString(prop.isEnabled()));
            }
        }
        
        // Each pattern goes into a Pattern element, one of the two tags fillDataSet reads.
        Iterable<Pattern> patternlist = (Iterable<Pattern>) (Iterable) input.patternList();
        for (Pattern item : patternlist) {
            Element subelement = element.getOwnerDocument().createElement("Pattern");
            element.appendChild(subelement);
            PatternIO.writePattern(item, subelement);
        }

        return element;
    }
}
