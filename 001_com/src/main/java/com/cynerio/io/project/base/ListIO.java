/*
 * Rebuilds a BaseList from a List element. It creates one item per matching child and reads each
 * one through BaseIO.readChildren.
 */
package com.cynerio.io.project.base;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.solnolix.core.base.BaseList;
import org.solnolix.core.base.IBase;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class ListIO {

    public static void readList(BaseList object, Element element) {
        // Existing items are discarded first, so the file's items replace the list rather than
        // extend it.
        object.clear();
        BaseIO.readAttributes(object, element);
        
        String type = element.getAttribute("type");
        
        //this is done to use only element with declared itemtype
        List<Element> allelements = new ArrayList<>();
        // The list's own type attribute names the item tag. Walking siblings keeps only direct
        // children, so deeper elements with the same tag are not picked up.
        Node node = element.getFirstChild();
        while (node!=null){
            if (node.getNodeName().equals(type)) allelements.add((Element) node);
            node = node.getNextSibling();
        }       
        
        final NodeList subelements = element.getElementsByTagName(type);
        final Iterator<Element> iter = allelements.iterator();
        while(iter.hasNext()) {            
            final Element subelement = iter.next();
            IBase item = null;
            
            String subelement_type = subelement.getAttribute("type");
            
            // With no type attribute the default addItem is used, otherwise the typed one. A null
            // item is skipped and its element ignored.
            if (subelement_type.equals("")){
                item = object.addItem();
            } else{
                item = object.addItem(subelement_type);                
            }

            if (item!=null) {
                BaseIO.readChildren(item, subelement);
            }
        }
    }

}
