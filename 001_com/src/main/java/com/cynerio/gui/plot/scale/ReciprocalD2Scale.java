/*
 * Maps instrument x values to 1/d², taking d from the instrument, and maps back by taking d =
 * sqrt(|1/x|). Without an instrument both directions return 0.
 */
package com.cynerio.gui.plot.scale;

import org.solnolix.powder.data.Instrument;

public final class ReciprocalD2Scale implements AxisScale {
	
	private Instrument instrument = null;
	
	public ReciprocalD2Scale(Instrument instrument) {
		this.instrument = instrument;
	}
	
	@Override
	public final String getName() {
		return "1/d^2 space";
	}

	@Override
	public final String getUnitLabel() {
		return "1/d\u00B2 [1/\u212B\u00B2]";
	}

	@Override
	public final double toAxisValue(double x) {
		if(instrument != null) {
			double d = instrument.getD(x);
			return 1/d/d;
		}
		else {
			return 0.0;
		}
	}

	@Override
	public final double fromAxisValue(double x) {
		if(instrument != null) {
			// Because of the absolute value, both -0.25 and 0.25 give d = 2 before conversion to
			// x.
			return instrument.getX(Math.sqrt(Math.abs(1/x)));
		}
		else {
			return 0.0;
		}
	}

}
