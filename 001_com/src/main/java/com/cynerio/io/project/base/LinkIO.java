/*
 * Reads and writes a link node: the shared attributes plus a linkid attribute holding the UID of
 * the linked object.
 */
package com.cynerio.io.project.base;

import org.solnolix.core.base.BaseLink;
import org.w3c.dom.Element;

public final class LinkIO {

    public static void readLink(BaseLink object, Element element) {
        BaseIO.readAttributes(object, element);
        
        String linkid = element.getAttribute("linkid");

        if (!linkid.equals("")){
            object.setLinkID(linkid);
        }
    }    

    public static Element writeLink(BaseLink object, Element element) {
        BaseIO.writeAttributes(object, element);
        
        // linkid is omitted when nothing is linked, and readLink then leaves the link ID unset.
        if (object.getLinked()!=null)
            element.setAttribute("linkid", (object.getLinked().getUID()));
        
        return element;
    }
}
