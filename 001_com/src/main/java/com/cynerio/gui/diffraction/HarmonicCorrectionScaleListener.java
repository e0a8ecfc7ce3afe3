/*
 * Writes the scale's current position into the correction model as its polynomial order whenever
 * the scale is moved, logging the new order first.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Scale;
import org.solnolix.powder.texture.PreferredOrientationModelHarmonicCorrection;
import org.tinylog.Logger;

final class HarmonicCorrectionScaleListener extends SelectionAdapter {
	private HarmonicCorrectionComposite parent;
	private final Scale scale;
	private final PreferredOrientationModelHarmonicCorrection correction;

	HarmonicCorrectionScaleListener(HarmonicCorrectionComposite parent, Scale scale,
			PreferredOrientationModelHarmonicCorrection correction) {
		this.parent = parent;
		this.scale = scale;
		this.correction = correction;
	}

	public final void widgetSelected(final SelectionEvent e) {
		// The log entry is written before the setter runs, so it appears even if setting the order
		// fails.
		Logger.info("TextureModelHarmonicCorrectionComposite: setting polynomial order to {}", scale.getSelection());
		correction.setPolynomialOrder(scale.getSelection());
	}
}
