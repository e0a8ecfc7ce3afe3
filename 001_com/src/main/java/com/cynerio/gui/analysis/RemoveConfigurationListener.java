package com.cynerio.gui.analysis;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.solnolix.core.base.AnalysisNode;
import org.solnolix.core.base.IBase;
import org.solnolix.core.optimization.AnalysisConfiguration;
import org.solnolix.core.optimization.BaseConfiguration;

/**
 * Implements {@link org.eclipse.swt.events.SelectionListener SelectionListener}
 * to remove the selected
 * {@link org.solnolix.core.optimization.BaseConfiguration BaseConfiguration}
 * or {@link org.solnolix.core.optimization.AnalysisConfiguration AnalysisConfiguration}
 * object.
 */
final class RemoveConfigurationListener extends SelectionAdapter {

	/**
	 * Supplies the selected target and the checkbox tree to refresh.
	 */
	private AnalysisConfigurationComposite panel;

	/**
	 * Listener to remove the selected
	 * {@link org.solnolix.core.optimization.BaseConfiguration BaseConfiguration}
	 * object.
	 * 
	 * @param comp panel containing the checkbox tree with configuration objects.
	 */
	RemoveConfigurationListener(final AnalysisConfigurationComposite comp) {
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
		// Nothing is removed unless the user confirms.
		if (MessageDialog.openConfirm(panel.getShell(), "Warning", "Remove selected configuration?")) {
			// A BaseConfiguration is removed from its parent AnalysisConfiguration. The return
			// skips the second branch once it has been removed.
			if (panel.selectedTarget instanceof BaseConfiguration) {
				BaseConfiguration config = (BaseConfiguration) panel.selectedTarget;
				IBase parent = config.getParentNode();
				if (parent instanceof AnalysisConfiguration) {
					AnalysisConfiguration analysis = (AnalysisConfiguration) parent;
					analysis.removeNodeConfiguration(config);
					panel.configurationTree.checkboxViewer.refresh();
					return;
				}
			}
			// An AnalysisConfiguration is removed from its parent AnalysisNode by target ID. When
			// neither parent type matches, nothing is removed and the tree is not refreshed.
			if (panel.selectedTarget instanceof AnalysisConfiguration) {
				AnalysisConfiguration target = (AnalysisConfiguration) panel.selectedTarget;
				IBase parent = target.getParentNode();
				if (parent instanceof AnalysisNode) {
					AnalysisNode root = (AnalysisNode) parent;
					root.removeTargetConfiguration(target.getTargetID());
					panel.configurationTree.checkboxViewer.refresh();
				}
			}
		}
	}
}
