/*
 * Reads and writes a Pattern: generic nodes through BaseIO, then excluded regions and measured
 * data points. Each point is a Point element whose Two_Theta and Intensity attributes give x and
 * y, with optional xRaw and Esd.
 */
package com.cynerio.io.project.powder;

import org.solnolix.core.base.XmlIO;
import org.solnolix.powder.data.DataPoint;
import org.solnolix.powder.data.ExcludedRegion;
import org.solnolix.powder.data.Pattern;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.cynerio.io.project.base.BaseIO;

public abstract class PatternIO {

    public static void readPattern(Pattern object, Element element) {
        BaseIO.readChildren(object, element);
        
        // Only the first List element found is searched for ExcludedRegion entries. Without one,
        // no regions are added.
        final Element children_element = XmlIO.getFirstElementByTagName(element, "List");
        
        if (children_element != null) {        
            // Get Excluded Regions
            final NodeList excluded_list_children = children_element.getElementsByTagName("ExcludedRegion");
            for (int index = 0; index < excluded_list_children.getLength(); index++) {
                final Element subelement = (Element)excluded_list_children.item(index);
                ExcludedRegion region = new ExcludedRegion();
                BaseIO.readChildren(region, subelement);
                // Regions are appended to the pattern's existing excluded region list.
                object.getExcludedRegionsList().addItem(region);
            }
        }
    
        // Get data points
        NodeList children = element.getElementsByTagName("Point");
        // Points are found among all descendants. Two_Theta and Intensity are required: a missing
        // one reads as an empty string and parseDouble throws NumberFormatException.
        for (int index = 0; index < children.getLength(); index++) {
            final Element subelement = (Element) children.item(index);

            double x = Double.parseDouble(subelement.getAttribute("Two_Theta"));
            double y = Double.parseDouble(subelement.getAttribute("Intensity"));
            DataPoint pt = new DataPoint(x, y);

            // xRaw and Esd are set only when present, so points without them keep whatever the
            // DataPoint constructor set.
            if (subelement.hasAttribute("xRaw")) {
                pt.setXRaw(Double.parseDouble(subelement.getAttribute("xRaw")));
            }

            if (subelement.hasAttribute("Esd")) {
                pt.setSigma(Double.parseDouble(subelement.getAttribute("Esd")));
            }
            // Points are appended, so reading into a pattern that already has points adds to them.
            object.addPoint(pt);
        }
    }
    
    public static Element writePattern(Pattern object, Element element) {
        BaseIO.writeChildren(object, element);

        // Points come from the original point list. All four attributes are always written, so a
        // written pattern reads back with xRaw and Esd set.
        for (int index = 0; index < object.getOriginalPointList().size(); index++) {
            Element newelement = element.getOwnerDocument().createElement("Point");
            element.appendChild(newelement);
            DataPoint point = object.getOriginalPointList().get(index);
            newelement.setAttribute("Two_Theta", Double.toString(point.getXValue()));
            newelement.setAttribute("Intensity", Double.toString(point.getYValue()));
            newelement.setAttribute("xRaw", Double.toString(point.getXRaw()));
            newelement.setAttribute("Esd", Double.toString(point.getSigma()));
        }

        return element;
    }    
}
