/*
 * Fills a ParameterList from its element, with one Parameter for each Parameter element found.
 */
package com.cynerio.io.project.base;

import org.solnolix.core.optimization.Parameter;
import org.solnolix.core.optimization.ParameterList;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class ParameterListIO {

    public static void readParameterList(ParameterList object, Element element) {

        BaseIO.readAttributes(object, element);
        // getElementsByTagName matches every descendant in document order, not only direct
        // children. The list is resized to that count and the i-th element fills the i-th
        // parameter; if none are found, the list is resized to zero.
        final NodeList subelements = element.getElementsByTagName("Parameter");
        object.resize(subelements.getLength());

        for (int index = 0; index < subelements.getLength(); index++) {
            final Element subelement = (Element) subelements.item(index);
            Parameter item = object.getParameter(index);
            ParameterIO.readParameter(item, subelement);
        }
    }    
}
