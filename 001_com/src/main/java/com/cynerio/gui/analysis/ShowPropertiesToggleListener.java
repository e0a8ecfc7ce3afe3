/*
 * On each selection, writes the button's checked state into the showProperties option. Only the
 * options object changes; no viewer is refreshed here.
 */
package com.cynerio.gui.analysis;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

final class ShowPropertiesToggleListener extends SelectionAdapter {

	private DisplayOptionsComposite owner;
	private final ParametersViewOptions options;
	private final Button button;
	
	ShowPropertiesToggleListener(
			DisplayOptionsComposite owner,
			ParametersViewOptions options,
			Button button) {
		this.owner = owner;
		this.options = options;
		this.button = button;
	}
	
	public final void widgetSelected(SelectionEvent e) {
		boolean selection = button.getSelection();
		options.showProperties = selection;
	}
}
