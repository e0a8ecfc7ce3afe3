/*
 * Builds the options panel for a GridSearch: a labelled two-column group with spinners for the
 * iteration count and the number of range subdivisions. Each spinner starts from the value stored
 * in the GridSearch and gets a ModifyListener that writes each change straight back to it. The
 * object is therefore updated while the user edits, with no separate apply step.
 */
package com.cynerio.gui.analysis;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.solnolix.core.optimization.GridSearch;

public final class GridSearchOptionsComposite extends Composite {

	/**
	 * Package-private so the spinner listeners can reach the GridSearch they update.
	 */
	GridSearch gridSearch;
	
	public GridSearchOptionsComposite(Composite parent, GridSearch gridSearch) {
		super(parent, SWT.NONE);
		
		this.gridSearch = gridSearch;
		this.setLayout(new FillLayout());
		
		Group optionsGroup = new Group(this, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		optionsGroup.setLayout(layout);
		optionsGroup.setText("Options");

		Label labelIterations = new Label(optionsGroup, SWT.NONE);
		labelIterations.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		labelIterations.setText("Iterations");

		final Spinner spinIterations = new Spinner(optionsGroup, SWT.BORDER);
		// The stored count is applied while the spinner still has SWT's default range of 0 to 100,
		// so it is adjusted into that range; the minimum of 1 is set only afterwards.
		spinIterations.setSelection(this.gridSearch.getIterations());
		spinIterations.addModifyListener(new IterationsModifyListener(this, spinIterations));		
		spinIterations.setMinimum(1);
		
		Label labelRangeSubdivisions = new Label(optionsGroup, SWT.NONE);
		labelRangeSubdivisions.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		labelRangeSubdivisions.setText("Range subdivisions");

		final Spinner spinRangeSubdivisions = new Spinner(optionsGroup, SWT.BORDER);
		// Subdivisions are kept between 2 and 500; the limits come first, so a stored value in
		// that range is shown as it is.
		spinRangeSubdivisions.setMaximum(500);
		spinRangeSubdivisions.setMinimum(2);
		spinRangeSubdivisions.setSelection(this.gridSearch.getRangeSubdivisions());
		spinRangeSubdivisions.addModifyListener(new SubdivisionsModifyListener(this, spinRangeSubdivisions));
	}

	@Override
	protected final void checkSubclass() {
		// Disable the check that prevents subclassing of SWT components
	}

}
