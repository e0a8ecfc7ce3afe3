package com.cynerio.gui.analysis;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Implements {@link org.eclipse.swt.events.SelectionListener SelectionListener}
 * to update
 * {@link com.cynerio.gui.analysis.OutputConfigComposite
 * OutputConfigComposite} content in response to user's selection of a
 * configuration task.
 */
final class StepSelectionListener extends SelectionAdapter {

	private OutputConfigComposite panel;

	StepSelectionListener(final OutputConfigComposite comp) {
		super();
		this.panel = comp;
	}

	/**
	 * Invoked when widget is selected.
	 * 
	 * @param e Event data for the item selection.
	 */
	@Override
	public void widgetSelected(SelectionEvent e) {
		// Every selection rebuilds the panel, even when the current step is selected again, so the
		// previous panel's widgets are disposed.
		panel.updateContent();
	}
}
