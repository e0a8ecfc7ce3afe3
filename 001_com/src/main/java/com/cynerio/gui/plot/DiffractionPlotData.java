/*
 * Base for plot data that carries the Instrument given at construction, which getInstrument
 * returns as is.
 */
package com.cynerio.gui.plot;

import org.solnolix.powder.data.Instrument;

public abstract class DiffractionPlotData extends PlotData {

	private Instrument pdInstrument = null;
	
	public DiffractionPlotData(Instrument pdInstrument, String name) {
		super(name);
		this.pdInstrument = pdInstrument;
	}
	
	public Instrument getInstrument() {
		return pdInstrument;
	}
}
