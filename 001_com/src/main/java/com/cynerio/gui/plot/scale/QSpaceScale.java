/*
 * Maps instrument x values to Q = 2π/d, taking d from the instrument, and maps back by turning Q
 * into d before asking the instrument for x. Without an instrument both directions return 0.
 */
package com.cynerio.gui.plot.scale;

import org.solnolix.powder.data.Instrument;

public final class QSpaceScale implements AxisScale {
	
	private Instrument instrument = null;
	
	public QSpaceScale(Instrument instrument) {
		this.instrument = instrument;
	}
	
	@Override
	public final String getName() {
		return "Q space";
	}

	@Override
	public final String getUnitLabel() {
		return "Q [1/\u212B]";
	}

	@Override
	public final double toAxisValue(double x) {
		if(instrument != null) {
			// For example, d = 2 Å gives Q ≈ 3.1416.
			return 2*Math.PI/instrument.getD(x);
		}
		else {
			return 0.0;
		}
	}

	@Override
	public final double fromAxisValue(double x) {
		if(instrument != null) {
			return instrument.getX(2*Math.PI/x);
		}
		else {
			return 0.0;
		}
	}

}
