/*
 * Presents a structure factor list as plot points. Point i takes the d-spacing of the i-th
 * reflection, converted to an x value by the instrument, and a y of 0. The point count equals the
 * list length.
 */
package com.cynerio.gui.plot;

import org.solnolix.powder.data.Instrument;
import org.solnolix.structure.scattering.StructureFactor;
import org.solnolix.structure.scattering.StructureFactorList;

public class ReflectionPlotData extends DiffractionPlotData {

	private StructureFactorList sfList = null;

	@Override
	public double getX(int i) {
		//map d-spacings from structure factors list to x axis
		double d = sfList.getStructureFactors().get(i).getReflection().getDSpacing();
		return this.getInstrument().getX(d);
	}

	@Override
	public double getY(int i) {
		//0 by definition
		return 0.0;
	}

	@Override
	public int size() {
		return sfList.getStructureFactors().size();
	}
	
	public ReflectionPlotData(Instrument instrument, StructureFactorList sfList) {
		super(instrument, sfList.getLabel());
		this.sfList = sfList;
	}

}
