package com.cynerio.io.project.powder;

import org.solnolix.powder.data.Instrument;
import org.solnolix.structure.diffraction.RadiationComponent;
import org.w3c.dom.Element;

import com.cynerio.io.project.base.BaseIO;

/**
 * DEPRECATED: Instrument reader for old file format.
 */
@Deprecated
public final class LegacyInstrumentIO extends InstrumentReader {
	/**
	 * Read the instrument information from element.
	 * Parse old instrument settings and add radiation from wavelength.
	 * @param instrument The instrument to fill.
	 * @param element The element to read from.
	 */
	@Override
	public final void readInstrument(Instrument instrument, Element element) {
		// Needs a Radiation element with a numeric Wavelength attribute. A missing one throws
		// NullPointerException or NumberFormatException. Any existing components are replaced by
		// this single "Default" component.
		BaseIO.readChildren(instrument, element);
		Element radiationElement = (Element) element.getElementsByTagName("Radiation").item(0);
		instrument.getRadiation().getComponents().clear();
		RadiationComponent comp = new RadiationComponent("Default",
			Double.parseDouble(radiationElement.getAttribute("Wavelength")),
			1.0);
		instrument.getRadiation().addComponent(comp);
	}
}
