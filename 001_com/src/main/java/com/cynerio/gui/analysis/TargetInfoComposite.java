/*
 * Shows a read-only summary of an analysis target as four stacked labels: the parent node's label,
 * the target's label, the number of result nodes and the number of configuration items. The values
 * are read once at construction and are not refreshed.
 */
package com.cynerio.gui.analysis;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.solnolix.core.optimization.AnalysisTargetContext;

public final class TargetInfoComposite extends Composite {

	public TargetInfoComposite(Composite parent, int style, AnalysisTargetContext target) {
		super(parent, style);
		this.setLayout(new GridLayout(1, false));
		
		// Parent name
		Label labelGroupName = new Label(this, SWT.NONE);
		// A target without a parent node is headed "Analysis" instead.
		labelGroupName.setText(target.getParentNode() != null ? target.getParentNode().getLabel() : "Analysis");
		// Target name
		Label labelTargetName = new Label(this, SWT.NONE);
		labelTargetName.setText("Target Name: " + target.getLabel());		
		// Analysis steps
		Label labelSteps = new Label(this, SWT.NONE);
		labelSteps.setText("Analysis Steps: " + target.getTargetResults().getNodes().size());			
		// Configurations
		Label labelNConfig = new Label(this, SWT.NONE);
		labelNConfig.setText("Configuration: " + target.getTargetConfigurations().getItemCount());				
	}

}
