package com.cynerio.gui.diffraction;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Keeps the profile function combo and the model's custom-peak flag in step with the checked state
 * of the custom profile button.
 */
final class CustomPeakSelectionListener extends SelectionAdapter {
	private PeaksListFreeComposite composite;
	
	
	CustomPeakSelectionListener(PeaksListFreeComposite composite) {
		this.composite = composite;
	} //end constructor
	
	
	@Override
	public final void widgetSelected(SelectionEvent event) {
		//enable combo box with custom functions
		composite.profileFunctionCombo.setEnabled(composite.customProfileButton.getSelection());
		
		//update peak profile function in the analysis control model
		composite.model.setCustomPeakFunction(composite.customProfileButton.getSelection());
	} //end method widgetSelected
	
} //end class CustomPeakSelectionListener
