/*
 * Applies the scope picked in the owner's scope combo. It looks up the AnalysisScope stored as
 * combo data under the shown text, stores it on the owner, colors the combo one way for GLOBAL and
 * another way for any other scope, and refreshes the tree.
 */
package com.cynerio.gui.analysis;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.solnolix.core.optimization.BaseOptimizationAnalysis;

final class AnalysisScopeSelectionListener extends SelectionAdapter {
	/**
	 * Constructor for AnalysisScopeSelectionListener
	 */
	AnalysisScopeSelectionListener(ParameterTreeComposite n_parent) {
		owner = n_parent;
	}

    @Override
	public final void widgetSelected(SelectionEvent e) {
		// Without an analysis, or when no data is attached to the text, the selection is ignored
		// and the scope stays as it was.
		Object data = owner.optimizationAnalysis != null ? owner.scopeCombo.getData(owner.scopeCombo.getText()) : null;
		if(data != null) {
			BaseOptimizationAnalysis.AnalysisScope scope = (BaseOptimizationAnalysis.AnalysisScope)data;
			owner.scope = scope;
			owner.scopeCombo.setForeground(scope == BaseOptimizationAnalysis.AnalysisScope.GLOBAL ? com.cynerio.gui.GuiResources.getColor("#00008B") : com.cynerio.gui.GuiResources.getColor("#9D00FF"));
			owner.treeViewer.refresh();
		}
	}

	private ParameterTreeComposite owner;
}
