package com.cynerio.gui.analysis;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

/**
 * Embedded modify listener to handle parameter value changes initialized by the user 
 *
 */
final class ParameterValueModifyListener implements ModifyListener {
	
		private ParameterEditorComposite owner;

		ParameterValueModifyListener(ParameterEditorComposite owner) {
			super();
			this.owner = owner;
		}

		/**
		 * Ignores edits until a parameter is assigned. After that, every text change is written
		 * straight into the parameter.
		 */
		public final void modifyText(ModifyEvent event) {
			if (owner.parameter == null) {
				return;
			}	
			final double value = owner.valueEditor.getValue();
			owner.parameter.setValue(value);
		}
}
