package com.cynerio.gui.analysis;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

final class MasterValueModifyListener implements ModifyListener {
	/**
	 * Constructor for MasterValueModifyListener
	 */
	MasterValueModifyListener(IdentityParameterComposite y) {
		owner = y;
	}

	/**
	 * Every text change is written straight to the calculator; there is no separate confirm step.
	 */
	public final void modifyText(ModifyEvent e) {
        // Update the calculator value with the value from the text field
        owner.calculator.setValue(owner.valueEditor.getValue());
	}

    private IdentityParameterComposite owner;
}
