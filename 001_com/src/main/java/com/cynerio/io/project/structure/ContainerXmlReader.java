/*
 * Fills a structure container from XML. It reads the container's base data first. Then it handles
 * each "StructureComponent" element returned by XmlIO in list order: it builds a component from
 * the element's type, reads it through ComponentXmlReader and adds it to the container. Nested
 * containers recurse this way.
 */
package com.cynerio.io.project.structure;

import java.util.Iterator;
import java.util.List;

import com.cynerio.io.project.base.BaseIO;

import org.solnolix.core.base.XmlIO;
import org.solnolix.structure.structure.StructureComponent;
import org.solnolix.structure.structure.StructureComponentFactory;
import org.solnolix.structure.structure.StructureContainer;
import org.w3c.dom.Element;

public abstract class ContainerXmlReader
{
   public ContainerXmlReader()
   {
   }

   public static void readContainer(StructureContainer container, Element element)
   {
      StructureComponent component = null;

      BaseIO.readChildren(container, element);

      List list = XmlIO.getChildElementsByTagName(element, "StructureComponent");

      for (Iterator iterator = list.iterator(); iterator.hasNext();)
      {
         Element componentElement = (Element) iterator.next();
         String type = componentElement.getAttribute("type");

         // The container is passed as the parent; when the factory returns null for a type, that
         // element is skipped without error.
         component = StructureComponentFactory.createStructureComponent(type, container);
         if (component != null)
         {
            ComponentXmlReader.readComponent(component, componentElement);
            // The child is added only after it has been read, including any nested children.
            container.addComponent(component);
         }
      }
   }

}
