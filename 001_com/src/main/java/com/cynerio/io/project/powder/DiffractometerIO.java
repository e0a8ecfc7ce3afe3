package com.cynerio.io.project.powder;

import org.solnolix.powder.data.Instrument;
import org.solnolix.powder.instrument.XRayDiffractometer;
import org.solnolix.structure.diffraction.RadiationComponent;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.cynerio.io.project.base.BaseIO;

/**
 * Class for reading X-ray diffractometer model instruments.
 */
public final class DiffractometerIO extends InstrumentReader
{
    /**
     * Build an Instrument from an XML description.
     * @param element The XML instrument element.
     * @return The instrument described.
     */
    public static Instrument createXRayInstrument(Element element)
    {
        // Same reading steps as readInstrument, but into a new XRayDiffractometer.
        Instrument output = new XRayDiffractometer();
        BaseIO.readChildren(output, element);

        // Clear the radiation components and reload them from the element
        output.getRadiation().getComponents().clear();

        // The element must contain a Radiation descendant. item(0) is null without one, and the
        // next call then throws NullPointerException. Components are added in document order after
        // the clear, so they come only from Component elements.
        Element elementr = (Element) element.getElementsByTagName("Radiation").item(0);
        NodeList radiation_comps = elementr.getElementsByTagName("Component");
        for (int index = 0; index < radiation_comps.getLength(); index++) {
            RadiationComponent comp = new RadiationComponent();
            Element subelement = (Element)radiation_comps.item(index);
            BaseIO.readChildren(comp, subelement);
            output.getRadiation().addComponent(comp);
        }

        return output;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void readInstrument(Instrument instrument, Element element)
    {
        BaseIO.readChildren(instrument, element);

        // Clear the radiation components and reload them from the element
        instrument.getRadiation().getComponents().clear();

        // Same Radiation requirement as createXRayInstrument. Only the first Radiation element
        // found is used.
        Element elementr = (Element) element.getElementsByTagName("Radiation").item(0);
        NodeList radiation_comps = elementr.getElementsByTagName("Component");
        for (int index = 0; index < radiation_comps.getLength(); index++) {
            RadiationComponent comp = new RadiationComponent();
            Element subelement = (Element)radiation_comps.item(index);
            BaseIO.readChildren(comp, subelement);
            instrument.getRadiation().addComponent(comp);
        }
    }
}
