/*
 * Pushes the default value editor's number into the owner's calculator on every text change, so
 * the calculator tracks each edit as it is typed.
 */
package com.cynerio.gui.analysis;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

final class DefaultValueModifyListener implements ModifyListener {
	
		private ParameterValueComposite owner;

		DefaultValueModifyListener(ParameterValueComposite owner) {
			super();
			this.owner = owner;
		}

		public final void modifyText(ModifyEvent event) {
			owner.calculator.setValue(owner.defaultValueEditor.getValue());
		}
}
