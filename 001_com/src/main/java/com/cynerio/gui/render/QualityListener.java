/*
 * Applies the rendering-quality combo choice to the shared renderer's detailLevel.
 */
package com.cynerio.gui.render;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class QualityListener extends SelectionAdapter {
	private RenderOptionsPanel panel;

	QualityListener(final RenderOptionsPanel pPanel) {
		panel = pPanel;
	}

	@Override
	public void widgetSelected(final SelectionEvent event) {
		// Indices 0..2 map to levels 1..3, which is the inverse of select(detailLevel - 1) in
		// RenderOptionsPanel.
		final int quality = panel.qualityCombo.getSelectionIndex() + 1;
		panel.renderer.detailLevel = quality;
		System.out.println("structureRenderer.RENDER_QUALITY: " + panel.renderer.detailLevel);
	}
}
