package com.cynerio.gui.analysis;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Sets the optimizable flag of the panel's calculator from the panel's optimizable button
 */
final class PanelOptimizableListener extends SelectionAdapter {
			
		private IdentityParameterComposite panel;

		PanelOptimizableListener(IdentityParameterComposite panel) {
			super();
			this.panel = panel;
		}

		/**
		 * Reads the button's current state, not the event, and copies it into the panel's
		 * calculator on every selection.
		 */
		public final void widgetSelected(SelectionEvent event) {
			panel.calculator.setOptimizable(panel.optimizableButton.getSelection());				
		}
		
}
