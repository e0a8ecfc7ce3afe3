/*
 * Copies the optimizable checkbox state into the owner's calculator each time the checkbox is
 * selected or cleared.
 */
package com.cynerio.gui.analysis;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class OptimizableSelectionListener extends SelectionAdapter {
	
		private ParameterValueComposite owner;

		OptimizableSelectionListener(ParameterValueComposite owner) {
			super();
			this.owner = owner;
		}

		public final void widgetSelected(SelectionEvent event) {
			owner.calculator.setOptimizable(owner.optimizableButton.getSelection());				
		}
}
