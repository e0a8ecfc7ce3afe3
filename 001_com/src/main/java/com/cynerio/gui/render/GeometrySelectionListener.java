/*
 * Applies the geometry chosen in the sample editor's combo to the sample and updates the thickness
 * parameter to match.
 */
package com.cynerio.gui.render;

import com.cynerio.diffraction.Sample;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Combo;
import org.solnolix.core.optimization.Optimizations;
import org.solnolix.core.utils.EnumUtils;

final class GeometrySelectionListener extends SelectionAdapter {
	private SampleEditor owner;
	private final Sample sample;
	private final Combo geometryCombo;

	GeometrySelectionListener(SampleEditor owner, Sample sample, Combo geometryCombo) {
		this.owner = owner;
		this.sample = sample;
		this.geometryCombo = geometryCombo;
	}

	public  final void widgetSelected(SelectionEvent e) {
		// Maps the combo text back to the enum constant; text that matches none falls back to
		// thick-sample reflection.
		final Sample.Geometry newGeometry = EnumUtils.find(Sample.Geometry.class, geometryCombo.getText()).orElse(Sample.Geometry.REFLECTION_THICK_SAMPLE);
		sample.geometry.setValue(newGeometry.toString());
		// Thickness is enabled only for geometries other than thick-sample reflection, and the
		// field is then rebound to the Thickness parameter.
		sample.thickness.setEnabled(sample.getGeometry() != Sample.Geometry.REFLECTION_THICK_SAMPLE);
		owner.thicknessField.setParameter(Optimizations.getParameterByName(sample, "Thickness"), "");
	}
}
