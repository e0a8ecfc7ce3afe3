package com.cynerio.gui.analysis;

import com.cynerio.gui.controls.LogComposite;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.solnolix.core.optimization.AnalysisResultsStandard;

/**
 * Composite displaying the text of standard analysis results.
 */
public final class AnalysisResultsComposite extends Composite {

	public AnalysisResultsComposite(Composite parent, int style, AnalysisResultsStandard results) {
		super(parent, style);

		setLayout(new GridLayout(1, false));

		LogComposite textCompo = new LogComposite(this, SWT.V_SCROLL);
		textCompo.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true, 1, 1));
		// The text is taken once from results.toString() at construction. Later changes to the
		// results are not shown unless a new composite is created.
		textCompo.append(results.toString());
	}

	@Override
	protected void checkSubclass() {
		//Disable the check that prevents subclassing of SWT components
	}
}
