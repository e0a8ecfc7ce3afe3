/*
 * Records checkbox changes in the owner's checkedParameters map, keyed by element UID. A Parameter
 * or Property stores its own state. Any other IBase stores its state and copies it to its direct
 * Parameter and Property children. Any other element has its check reverted, and the tree is
 * refreshed after each handled change.
 */
package com.cynerio.gui.analysis;

import java.util.Iterator;

import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.solnolix.core.base.IBase;
import org.solnolix.core.base.Property;
import org.solnolix.core.optimization.Parameter;
import org.tinylog.Logger;

final class ParameterCheckStateListener implements ICheckStateListener {
	/**
	 * Constructor for ParameterCheckStateListener
	 */
	ParameterCheckStateListener(ParameterTreeComposite n_parent) {
		owner = n_parent;
		suppressed = false;
	}

	@SuppressWarnings("unchecked")
    public final void checkStateChanged(CheckStateChangedEvent p_e) {
        Logger.info("Check state changed for element {} to {}", p_e.getElement(), p_e.getChecked());

		/* suppress callback if flag was set */
		if(suppressed) return;

		if(p_e.getElement() instanceof Parameter) {
			final Parameter col = (Parameter)p_e.getElement();
			/* update map */
			owner.checkedParameters.put(col.getUID(), p_e.getChecked());
		} else if(p_e.getElement() instanceof Property) {
			final Property prp = (Property)p_e.getElement();
			/* update map */
			owner.checkedParameters.put(prp.getUID(), p_e.getChecked());
		} else if(p_e.getElement() instanceof IBase) {
			final IBase base = (IBase)p_e.getElement();

			/* update map */
			owner.checkedParameters.put(base.getUID(), p_e.getChecked());

			// Only direct children are copied. Deeper descendants and children of other types keep
			// their existing entries.
			for(final Iterator i = base.getNodes().iterator(); i.hasNext(); ) {
				final IBase p = (IBase)i.next();
				if(p instanceof Parameter || p instanceof Property)
					owner.checkedParameters.put(p.getUID(), p_e.getChecked());
			}
		} else {
			/* suppress callback and revert the check state of the element */
			suppressed = true;
			// The suppressed flag makes any callback raised during the revert return early, and
			// the finally block resets it even if setChecked throws.
			try {
				owner.treeViewer.setChecked(p_e.getElement(), !p_e.getChecked());
			}
			finally {
				suppressed = false;
			}
		}

		// The whole tree is refreshed after every change, including a revert, so all rows are
		// redrawn.
		owner.treeViewer.refresh();
	}

	private boolean suppressed;
	private ParameterTreeComposite owner;
}
