/*
 * Pushes the iterations spinner's current value into the owner's GridSearch.
 */
package com.cynerio.gui.analysis;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Spinner;

final class IterationsModifyListener implements ModifyListener {
	
	private GridSearchOptionsComposite owner;
	private final Spinner spinner;

	IterationsModifyListener(final GridSearchOptionsComposite owner, final Spinner spinner) {
		
		this.owner = owner;
		this.spinner = spinner;
	}

	/**
	 * Runs on each change of the spinner's text, so typing or arrow steps update the GridSearch at
	 * once.
	 */
	public final void modifyText(final ModifyEvent event) {

		owner.gridSearch.setIterations(spinner.getSelection());		
	}

}
