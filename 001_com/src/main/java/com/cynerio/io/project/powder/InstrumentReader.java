package com.cynerio.io.project.powder;

import org.solnolix.powder.data.Instrument;
import org.w3c.dom.Element;

/**
 * Abstract class for reading instrument information.
 */
@Deprecated
public abstract class InstrumentReader
{
    /**
     * Fill in instrument properties from the given XML element.
     * @param instrument The instrument to fill.
     * @param element The element to get the instrument information from.
     */
    public abstract void readInstrument(Instrument instrument, Element element);
}
