/*
 * Reads and writes a Sample: its generic nodes, then its phases, each handled by the serializer
 * that PhaseSerializerFactory returns. Reading rebuilds the phase list from scratch and normalizes
 * fractions once all phases are in. Writing emits dynamics, thickness, geometry and phases as
 * separate child elements.
 */
package com.cynerio.io.project.powder;

import com.cynerio.diffraction.Phase;
import com.cynerio.diffraction.Sample;
import com.cynerio.io.project.base.BaseIO;
import com.cynerio.io.project.base.ParameterIO;
import com.cynerio.io.project.structure.PhaseSerializer;
import com.cynerio.io.project.structure.PhaseSerializerFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public abstract class SampleIO {
    public static Sample readSample(Element element) {
        Sample output = new Sample();
        fillSample(output, element);
        return output;
    }

    public static void fillSample(Sample output, Element element) {

        BaseIO.readChildren(output, element);
        // Any phases set by the generic read are discarded; phases come only from the Phase
        // elements below.
        output.clearPhases();

        NodeList phaseElements = element.getElementsByTagName("Phase");
        // getElementsByTagName finds Phase elements at any depth, in document order.
        for (int index = 0; index < phaseElements.getLength(); index++) {
            final Element subelement = (Element) phaseElements.item(index);

            Phase item = new Phase();
            PhaseSerializerFactory.getSerializer().read(item, subelement);

            // Update the symmetry data after reading from file.
            item.structure.updateSymmetry();
            output.addPhase(item, false);
        }
        // Normalizing runs once, after all phases are added, so it sees the full set.
        output.normalizeFractions(true);
    }

    public static Element writeSample(Sample object, Element element) {

        // Write sample common dynamics
        BaseIO.writeAttributes(object, element);
        // The dynamics element is tagged by its base class ID and thickness uses the Parameter
        // tag, so readChildren can match them back by tag and label.
        Element newelement = element.getOwnerDocument().createElement(object.dynamics.getBaseClassID());
        element.appendChild(newelement);
        BaseIO.writeChildren(object.dynamics, newelement);

        // Write sample thickness
        newelement = element.getOwnerDocument().createElement("Parameter");
        element.appendChild(newelement);
        ParameterIO.writeParameter(object.thickness, newelement);

        // Write sample geometry type
        newelement = element.getOwnerDocument().createElement(object.geometry.getLabel());
        element.appendChild(newelement);
        // Geometry is written as an element named by its label, with only a value attribute.
        newelement.setAttribute("value", object.geometry.toString());

        // Add phases
        for (int index = 0; index < object.phases.size(); index++) {
            newelement = element.getOwnerDocument().createElement("Phase");
            element.appendChild(newelement);

            // A serializer is fetched from the factory for each phase.
            PhaseSerializer ps = PhaseSerializerFactory.getSerializer();
            ps.write(object.phases.get(index), newelement);
        }
        return element;
    }
}
