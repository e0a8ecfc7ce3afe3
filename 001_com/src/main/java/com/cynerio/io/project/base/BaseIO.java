/*
 * Maps IBase object trees to and from DOM elements. readAttributes and writeAttributes handle the
 * shared id, type, name, enabled and active-node attributes. readChildren and writeChildren walk
 * an object's nodes, pick a tag and a helper for each node by its kind, and recurse into nested
 * objects. Reading creates no nodes: it matches each child element to a node the object already
 * holds and fills that node in, so the object must already contain the nodes the file describes.
 * The Parameter, ParameterList, link and List helpers call back into these methods for their
 * attributes and items.
 */
package com.cynerio.io.project.base;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.solnolix.core.base.BaseDynamic;
import org.solnolix.core.base.BaseLink;
import org.solnolix.core.base.BaseList;
import org.solnolix.core.base.IBase;
import org.solnolix.core.base.Property;
import org.solnolix.core.optimization.Parameter;
import org.solnolix.core.optimization.ParameterList;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * IBase interface class for READING/WRITING project/object files
 *
 */
public abstract class BaseIO {

    /**
     * DOM getAttribute returns an empty string for a missing attribute. Each value is therefore
     * applied only when present, and otherwise the object keeps its current value.
     */
    public static void readAttributes(IBase obj, Element element) {

        String id = element.getAttribute("id");
        String type = element.getAttribute("type");
        String label = element.getAttribute("name");
        String enabled = element.getAttribute("enabled");
        String active = element.getAttribute("active_node_id");

        if (!id.equals("")) {
            obj.setUID(id);
        }
        if (!type.equals("")) {
            obj.setType(type);
        }
        if (!label.equals("")) {
            obj.setLabel(label);
        }
        if (!enabled.equals("")) {
            // Boolean.valueOf gives true only for "true", ignoring case; any other present text
            // sets the object disabled.
            obj.setEnabled(Boolean.valueOf(enabled));

        }
        if (!active.equals("")) {
            obj.setActiveNodeID(active);
        }
    }

    public static void readChildren(IBase base, Element element) {

        readAttributes(base, element);

        // Create a dom node list for this element
        final NodeList children = element.getChildNodes();
        // The node list is copied so matched entries can be removed without changing the object's
        // own list. Because matches are removed, two child elements with the same tag and name
        // fill two successive matching nodes, in node order.
        List<IBase> nodes = new LinkedList<IBase>(base.getNodes());

        // For each child of this dom element do
        for (int index = 0; index < children.getLength(); index++) {

            //If node is element
            Node node = children.item(index);
            // Text, comment and other non-element children are skipped. An element that fits no
            // remaining node is ignored.
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                final Element child_element = (Element) node;

                /*
                 * find the first not yet matched node object that fits this dom element;
                 * a matched node object is removed so it is read only once */
                for (final Iterator<IBase> iterator = nodes.iterator(); iterator.hasNext();) {
                    IBase object = iterator.next();

                    if (object == null) {
                        continue;
                    }

                    String classID = child_element.getNodeName();
                    String type = child_element.getAttribute("type");
                    String label = child_element.getAttribute("name");

                    // Branches are tried in this order and the first one that fits wins; a branch
                    // that does not fit moves on to the next candidate node.
                    if ((object instanceof Parameter) && classID.equals("Parameter") && label.equals(object.getLabel())) {
                        ParameterIO.readParameter((Parameter) object, child_element);
                    } else if ((object instanceof ParameterList) && classID.equals("ParameterList") && label.equals(object.getLabel())) {
                        ParameterListIO.readParameterList((ParameterList) object, child_element);
                    } else if ((object instanceof Property) && classID.equals(object.getLabel())) {
                        // Attributes are read first, then the value attribute is parsed with
                        // fromString.
                        BaseIO.readChildren((Property) object, child_element);
                        ((Property) object).fromString(child_element.getAttribute("value"));
                    } else if ((object instanceof BaseLink) && classID.equals("link")) {
                        LinkIO.readLink((BaseLink) object, child_element);
                    } else if ((object instanceof BaseDynamic) && (classID.equals(object.getBaseClassID()))) {
                        // The active item is chosen by the type attribute, falling back to the
                        // name. If neither selects an item, the node still counts as matched and
                        // is removed below.
                        IBase newobj = ((BaseDynamic) object).setActiveItem(type);
                        if (newobj == null) {
                            newobj = ((BaseDynamic) object).setActiveItem(label);
                        }
                        if (newobj != null) {
                            BaseIO.readChildren(newobj, child_element);
                        }
                    } else if ((object instanceof BaseList) && classID.equals("List")) {
                        //check if type matches
                        if (type.equals(object.getType())) {
                            ListIO.readList((BaseList) object, child_element);
                        } else {
                            // A List whose type attribute differs from the node's type leaves this
                            // node available and tries the next one.
                            continue;
                        }
                    } else if ((classID.equals(object.getBaseClassID())) && label.equals(object.getLabel())) {
                        BaseIO.readChildren(object, child_element);
                    } else {
                        continue;
                    }
                    // Reached only after a match; breaking here means each element fills at most
                    // one node.
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * The label goes under both label and name, but readAttributes reads only name. active_node_id
     * is left out when there is no active node, and readAttributes treats it as absent.
     */
    public static void writeAttributes(IBase obj, Element element) {
        element.setAttribute("id", (obj.getUID()));
        element.setAttribute("type", (obj.getType()));
        element.setAttribute("label", (obj.getLabel()));
        element.setAttribute("name", (obj.getLabel()));
        element.setAttribute("enabled", Boolean.toString(obj.isEnabled(false)));
        if (obj.getActiveNode() != null) {
            element.setAttribute("active_node_id", obj.getActiveNode().getUID());
        }
    }

    public static Element writeChildren(IBase obj, Element element) {

        writeAttributes(obj, element);

        // Null nodes are skipped. Every other node becomes a new child element whose tag
        // readChildren uses to match it back: Parameter, ParameterList, the property label, link,
        // List, or the node's base class ID.
        List<IBase> children = (List<IBase>) (List) obj.getNodes();
        for (IBase item : children) {
            if (item == null) {
                continue;
            } else if (item instanceof Parameter) {
                Parameter newobj = (Parameter) item;
                Element newelement = element.getOwnerDocument().createElement("Parameter");
                element.appendChild(newelement);
                ParameterIO.writeParameter(newobj, newelement);
            } else if (item instanceof ParameterList) {
                Element newelement = element.getOwnerDocument().createElement("ParameterList");
                element.appendChild(newelement);
                ParameterList paramList = (ParameterList) item;
                writeAttributes(paramList, newelement);
                List<IBase> subchildren = (List<IBase>) (List) paramList.getNodes();
                // Only the Parameter members of the list are written; other kinds of member are
                // not.
                for (IBase item1 : subchildren) {
                    if (item1 instanceof Parameter) {
                        Parameter newobj = (Parameter) item1;
                        Element subnewelement = newelement.getOwnerDocument().createElement("Parameter");
                        newelement.appendChild(subnewelement);
                        ParameterIO.writeParameter(newobj, subnewelement);
                    }
                }
            } else if (item instanceof Property) {
                Property prop = (Property) item;

                String tagname = prop.getLabel();
                Element newelement = element.getOwnerDocument().createElement(tagname);
                element.appendChild(newelement);
                // A property element carries only value, id and enabled, not type or name.
                newelement.setAttribute("value", prop.toString());
                newelement.setAttribute("id", (prop.getUID()));
                newelement.setAttribute("enabled", Boolean.toString(prop.isEnabled()));
            } else if (item instanceof BaseLink) {

                System.out.println(" & & & BaseLink - " + ((BaseLink) item).getLinked());
                Element newelement = element.getOwnerDocument().createElement("link");
                element.appendChild(newelement);
                LinkIO.writeLink((BaseLink) item, newelement);
            } else if (item instanceof BaseList) {
                Element newelement = element.getOwnerDocument().createElement("List");
                element.appendChild(newelement);
                BaseList list = (BaseList) item;
                writeAttributes(list, newelement);
                // Each item's tag is its base class ID. ListIO.readList reads back only direct
                // children whose tag equals the list's type attribute.
                for (IBase listItem : (List<IBase>) list.getNodes()) {
                    Element itemelement = newelement.getOwnerDocument().createElement(listItem.getBaseClassID());
                    newelement.appendChild(itemelement);
                    BaseIO.writeChildren(listItem, itemelement);
                }
            } else {
                Element newelement = element.getOwnerDocument().createElement(item.getBaseClassID());
                element.appendChild(newelement);
                BaseIO.writeChildren(item, newelement);
            }
        }
        return element;
    }
}
