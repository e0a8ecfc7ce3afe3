/*
 * On each text change, copies the owner's variable name text into the Variable; with a null
 * variable it returns and does nothing.
 */
package com.cynerio.gui.analysis;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.solnolix.core.optimization.Variable;

final class VariableNameListener implements ModifyListener {

	private VariableComposite owner;
	private final Variable variable;
	
	VariableNameListener(VariableComposite owner, Variable variable) {
		this.owner = owner;
		this.variable = variable;
	}
	
	public final void modifyText(ModifyEvent e) {
		if (variable == null) {
			return;
		}
		variable.setVariableName(owner.variableNameText.getText());
	}
}
