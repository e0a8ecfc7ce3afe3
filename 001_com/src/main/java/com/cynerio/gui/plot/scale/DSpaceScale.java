/*
 * Converts instrument x values to d-spacing and back through the attached instrument. Without an
 * instrument both directions return 0, so every value maps to the same point.
 */
package com.cynerio.gui.plot.scale;

import org.solnolix.powder.data.Instrument;

public final class DSpaceScale implements AxisScale {
	
	private Instrument instrument = null;
	
	public DSpaceScale(Instrument instrument) {
		this.instrument = instrument;
	}
	
	@Override
	public final String getName() {
		return "d space";
	}

	@Override
	public final String getUnitLabel() {
		return "d [\u212B]";
	}

	@Override
	public final double toAxisValue(double x) {
		if(instrument != null) {
			return instrument.getD(x);
		}
		else {
			return 0.0;
		}
	}

	@Override
	public final double fromAxisValue(double x) {
		if(instrument != null) {
			return instrument.getX(x);
		}
		else {
			return 0.0;
		}
	}

}
