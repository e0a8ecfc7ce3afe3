/*
 * Reacts to a choice in the min-value correction combo. It updates the host panel's background
 * remover, enables or disables the min-value field, notifies the panel's listeners and then shows
 * the remover's minimum.
 */
package com.cynerio.gui.common;

import com.cynerio.gui.controls.ValueEvent;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Combo;
import org.solnolix.powder.data.algorithms.BackgroundRemover;

final
class ComboMinValueListener extends SelectionAdapter {

	private BaselinePanel host;
	private final Combo combo;

	ComboMinValueListener(BaselinePanel host, Combo combo) {
		this.host = host;
		this.combo = combo;
	}

	@Override
	public final void widgetSelected(SelectionEvent e) {
		System.out.println("comboMinValueCorrection: widgetSelected = " + combo.getText());
		// The min-value field is editable only while the selected mode is Manual.
		host.minValueField.setEnabled(BackgroundRemover.MinValueCorrection.Manual.name().equals(combo.getText()));
		// valueOf needs the combo text to match a constant name exactly, or it throws
		// IllegalArgumentException.
		host.remover.setMinValueCorrection(BackgroundRemover.MinValueCorrection.valueOf(combo.getText()));
		host.notifyListeners(new ValueEvent(0));
		// Written after the mode change, so the field shows the remover's current minimum.
		host.minValueField.setValue(host.remover.getMinYValue());
	}
}
