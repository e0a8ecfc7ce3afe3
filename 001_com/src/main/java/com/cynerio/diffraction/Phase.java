/*
 * Models one crystalline phase of a sample as a node in a property tree. It owns a Structure,
 * refinable volume-fraction and scale-factor parameters, selectable size-strain and
 * preferred-orientation models, and three peak-list models. The structure's mode decides which
 * peak-list model getPeaksListModel returns, and which children getNodes shows and enables. Once a
 * structure is attached, the label is stored on it, so renaming the phase renames its structure.
 * Enabling or disabling the phase makes a parent Sample renormalize its fractions.
 */
package com.cynerio.diffraction;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.solnolix.core.base.AbstractBase;
import org.solnolix.core.base.BaseDynamic;
import org.solnolix.core.base.IBase;
import org.solnolix.core.base.Property;
import org.solnolix.core.optimization.Parameter;
import org.solnolix.powder.profile.SizeStrainModel;
import org.solnolix.powder.profile.SizeStrainModelFactory;
import org.solnolix.powder.texture.PreferredOrientationModel;
import org.solnolix.powder.texture.PreferredOrientationModelFactory;
import org.solnolix.powder.texture.PreferredOrientationModelMarchDollase;
import org.solnolix.structure.diffraction.PeaksListModel;
import org.solnolix.structure.diffraction.PeaksListModelFreePeaks;
import org.solnolix.structure.structure.Structure;
import org.solnolix.structure.structure.Structure.StructureMode;

public class Phase extends AbstractBase {

	/**
	 * Holds a String that defaults to empty; getShortLabel casts its value back to String.
	 */
	public Property shortLabel = new Property(this, "shortlabel", "");

	private Property description = new Property(this, "description", "");

	public Structure structure = null;

	public Parameter volumeFraction = null;

	Parameter scaleFactor = null;

	/**
	 * Shown as a percentage, so 0.125 displays as 12.50%. getVolumeFraction and setVolumeFraction
	 * use this property, not the refinable volumeFraction parameter.
	 */
	private Property volumeFractionProperty = new Property(this, "VolumeFraction", 1.0)
			.withValueFormat(new DecimalFormat("#,##0.00%")).withParentLabelLevel(1);

	/**
	 * Same percentage format; setWeightFraction also stores an esd alongside the value.
	 */
	private Property weightFractionProperty = new Property(this, "WeightFraction", 1.0)
			.withValueFormat(new DecimalFormat("#,##0.00%")).withParentLabelLevel(1);

	public BaseDynamic sizeStrainModel;

	public BaseDynamic preferredOrientationModelHolder;
	/**
	 * getPreferredOrientationModel reads the holder's active item, not this field; getNodes adds
	 * this instance disabled.
	 */
	public PreferredOrientationModel preferredOrientationModel;

	private AtomicPeaksListModel atomicPeaksListModel;

	private CellPeaksModel unitCellPeaksListModel;
	public PeaksListModelFreePeaks peaksListModel;

	public Phase() {
		// Passing null makes the main constructor create an empty Structure.
		this(null, null);
	}

	/***
	 * Creates a new Phase
	 * 
	 * @param parent parent node
	 * @param struct Structrure that will be assigned to the phase
	 */
	public Phase(IBase parent, Structure struct) {
		super(null);

		// At this point structure is still null, so the label goes to the base node; after the
		// structure is attached, getLabel and setLabel use the structure's label.
		setLabel("Phase");

		// A null argument is replaced by an empty Structure, so later calls such as getNodes and
		// getStructureMode can dereference structure.
		Structure structure = struct == null ? new Structure(null) : struct;

		if (structure != null) {
			this.structure = structure;
			this.structure.setParentNode(this);

			if (this.structure.getLabel().length() > 0) {
				setLabel(this.structure.getLabel());
			}

		}

		volumeFraction = new Parameter(this, "Volume fraction", "Volume fraction", 1.0);

		scaleFactor = new Parameter(this, "Scale factor", "Scale factor", 1.0);

		sizeStrainModel = new BaseDynamic(this, new SizeStrainModelFactory());
		// Items are chosen by display name, which must match a name the factory offers; the same
		// holds for "March-Dollase" below.
		sizeStrainModel.setActiveItem("Integral breadth (Lorentz-Gauss)");

		// Instantiate here the preferred orientation model

		preferredOrientationModelHolder = new BaseDynamic(this, new PreferredOrientationModelFactory());
		preferredOrientationModelHolder.setActiveItem("March-Dollase");
		preferredOrientationModel = new PreferredOrientationModelMarchDollase();
		// The peak models are built after structure is assigned, so they are bound to this phase's
		// structure.
		atomicPeaksListModel = new AtomicPeaksListModel(this.structure);
		unitCellPeaksListModel = new CellPeaksModel(this.structure);
		peaksListModel = new PeaksListModelFreePeaks(this);

		// Sets the default structure mode at creation
		setStructureMode(StructureMode.ATOMIC_STRUCTURE);
	}

	@Override
	public String getLabel() {
		if (structure != null)
			return structure.getLabel();
		else
			return super.getLabel();
	}

	@Override
	public void setLabel(String label) {
		if (structure != null)
			structure.setLabel(label);
		else
			super.setLabel(label);
	}

	public final String getShortLabel() {
		return (String) shortLabel.getValue();
	}

	@Override
	public List getNodes() {

		List list = new ArrayList();

		list.add(shortLabel);
		list.add(description);
		// Building the node list also mutates state: the volume fraction parameter is disabled
		// each time getNodes runs.
		volumeFraction.setEnabled(false);
		list.add(volumeFraction);
		list.add(scaleFactor);
		list.add(volumeFractionProperty);
		list.add(weightFractionProperty);

		list.add(sizeStrainModel);

		list.add(preferredOrientationModelHolder);
		preferredOrientationModel.setEnabled(false);
		list.add(preferredOrientationModel);

		structure.setParentNode(this);
		// In PEAKS_LIST mode the structure is hidden and only the free-peaks model is shown; in
		// UNIT_CELL mode both the structure and the cell-peaks model are shown. The atomic peaks
		// model is never listed.
		structure.setEnabled(structure.getStructureMode() != StructureMode.PEAKS_LIST);
		structure.setVisible(structure.getStructureMode() != StructureMode.PEAKS_LIST);
		list.add(structure);

		unitCellPeaksListModel.setEnabled(structure.getStructureMode() == StructureMode.UNIT_CELL);
		unitCellPeaksListModel.setVisible(structure.getStructureMode() == StructureMode.UNIT_CELL);
		list.add(unitCellPeaksListModel);

		peaksListModel.setEnabled(structure.getStructureMode() == StructureMode.PEAKS_LIST);
		peaksListModel.setVisible(structure.getStructureMode() == StructureMode.PEAKS_LIST);
		list.add(peaksListModel);

		return list;
	}

	/**
	 * Enable/disable a phase and update the parent sample
	 */
	@Override
	public void setEnabled(boolean value) {
		super.setEnabled(value);

		IBase base = getParentNode();
		if (base instanceof Sample) {
			Sample sample = (Sample) base;
			// The sample is normalized after super.setEnabled, so it sees the new enabled state of
			// this phase.
			sample.normalizeFractions(true);
		}

	}

	public final SizeStrainModel getSizeStrainModel() {
		return (SizeStrainModel) sizeStrainModel.getActiveItem();
	}

	public final PreferredOrientationModel getPreferredOrientationModel() {
		return (PreferredOrientationModel) preferredOrientationModelHolder.getActiveItem();
	}

	public final void setScaleFactor(double value) {
		scaleFactor.setValue(value);
	}

	public final double getVolumeFraction() {
		return (double) volumeFractionProperty.getValue();
	}

	public final void setVolumeFraction(double value) {
		volumeFractionProperty.setValue(value);
	}

	public final double getWeightFraction() {
		return (double) weightFractionProperty.getValue();
	}

	/**
	 * The esd is kept as the optional value named "esd" on the same property.
	 */
	public final void setWeightFraction(double value, double esd) {
		weightFractionProperty.setValue(value);
		weightFractionProperty.setOptValue("esd", esd);
	}

	public final void setStructureMode(StructureMode mode) {

		if (structure != null)
			structure.setStructureMode(mode);
	}

	public final StructureMode getStructureMode() {
		return structure.getStructureMode();
	}

	public final PeaksListModel getPeaksListModel() {
		// ATOMIC_STRUCTURE, and any other mode not listed, falls through to the atomic peaks
		// model.
		switch (structure.getStructureMode()) {
		case UNIT_CELL:
			return unitCellPeaksListModel;
		case PEAKS_LIST:
			return peaksListModel;
		default:
			return atomicPeaksListModel;
		}
	}

}
