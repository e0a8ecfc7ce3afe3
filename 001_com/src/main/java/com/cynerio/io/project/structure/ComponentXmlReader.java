/*
 * Reads a structure component from an XML element in two steps: first the shared data through
 * BaseIO.readChildren, then the data specific to the element's "type" attribute. Atom and Bond go
 * to their own loaders. Fragment, Molecule and SharedSite are read as containers, and
 * ContainerXmlReader calls back into readComponent for each of their children. Any other type gets
 * only the shared data.
 */
package com.cynerio.io.project.structure;

import com.cynerio.io.project.base.BaseIO;

import org.solnolix.structure.structure.Atom;
import org.solnolix.structure.structure.Bond;
import org.solnolix.structure.structure.StructureComponent;
import org.solnolix.structure.structure.StructureContainer;
import org.w3c.dom.Element;

public abstract class ComponentXmlReader
{
   public ComponentXmlReader()
   {
   }

   public static void readComponent(StructureComponent component, Element element)
   {
      BaseIO.readChildren(component, element);

      // Each cast assumes the component's class matches the type string, as it does when
      // ContainerXmlReader builds it through the factory from that same string; a mismatch throws
      // ClassCastException.
      if (element.getAttribute("type").equals("Atom"))
      {
         AtomXmlLoader.readAtom((Atom) component, element);
      }
      else if (element.getAttribute("type").equals("Bond"))
      {
         BondXmlLoader.readBond((Bond) component, element);
      }
      else if (element.getAttribute("type").equals("Fragment"))
      {
         ContainerXmlReader.readContainer((StructureContainer) component, element);
      }
      else if (element.getAttribute("type").equals("Molecule"))
      {
         ContainerXmlReader.readContainer((StructureContainer) component, element);
      }
      else if (element.getAttribute("type").equals("SharedSite"))
      {
         ContainerXmlReader.readContainer((StructureContainer) component, element);
      }
   }

}
