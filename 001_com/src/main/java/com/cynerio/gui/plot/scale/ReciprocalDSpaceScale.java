/*
 * Maps instrument x values to 1/d and maps back by inverting again before asking the instrument
 * for x, so d = 4 Å sits at 0.25. Without an instrument both directions return 0.
 */
package com.cynerio.gui.plot.scale;

import org.solnolix.powder.data.Instrument;

public final class ReciprocalDSpaceScale implements AxisScale {
	
	private Instrument instrument = null;
	
	public ReciprocalDSpaceScale(Instrument instrument) {
		this.instrument = instrument;
	}
	
	@Override
	public final String getName() {
		return "1/d space";
	}

	@Override
	public final String getUnitLabel() {
		return "1/d [1/\u212B]";
	}

	@Override
	public final double toAxisValue(double x) {
		if(instrument != null) {
			return 1/instrument.getD(x);
		}
		else {
			return 0.0;
		}
	}

	@Override
	public final double fromAxisValue(double x) {
		if(instrument != null) {
			return instrument.getX(1/x);
		}
		else {
			return 0.0;
		}
	}

}
