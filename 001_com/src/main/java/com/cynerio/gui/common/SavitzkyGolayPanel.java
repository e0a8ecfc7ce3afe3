/*
 * Builds a two-column form of three spinners, for filter width in points, smoothing iterations and
 * polynomial order, over a SavitzkyGolayFilter. Each spinner is loaded from the filter and has a
 * selection listener that writes back into the shared filter and notifies this panel's listeners.
 * The width and order listeners also adjust each other's filter value and spinner to keep the
 * degree within twice the point count.
 */
package com.cynerio.gui.common;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.solnolix.powder.data.Pattern;
import org.solnolix.powder.data.algorithms.SavitzkyGolayFilter;

public final class SavitzkyGolayPanel extends BasePatternPanel {

	// Internal data
	SavitzkyGolayFilter filter = null;
	/**
	 * The three spinners are package-private because the listeners read them and the width and
	 * order listeners set each other's selection.
	 */
	Spinner basePointsSpinner = null;
	Spinner iterationsSpinner = null;
	Spinner polynomialSpinner = null;

	// ------------------------------------------------------------- SavitzkyGolayPanel
	
	public SavitzkyGolayPanel(Composite parent, int style, SavitzkyGolayFilter algorithm, Pattern pattern) {

		super(parent, 0, algorithm, pattern);
		// Kept in a typed, package-private field so the three spinner listeners can call the
		// filter's getters and setters.
		filter = algorithm;

		// Configure main panel
		this.setLayout(new GridLayout(2, false));

		// ........................ base points

		Label basePointsLabel = new Label(this, SWT.NONE);
		basePointsLabel.setText("Filter width (points)");

		basePointsSpinner = new Spinner(this, SWT.BORDER);
		basePointsSpinner.addSelectionListener(new BasePointsListener(this));
		basePointsSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		// Only the minimum of 3 is set; the maximum stays at the SWT Spinner default.
		basePointsSpinner.setMinimum(3);
		// SWT clamps setSelection to the spinner range, and programmatic selection raises no
		// event, so this does not write back into the filter.
		basePointsSpinner.setSelection(filter.getBasePointsNumber());

		// ........................ number of iterations

		Label iterationsLabel = new Label(this, SWT.NONE);
		iterationsLabel.setText("Smoothing iterations");

		iterationsSpinner = new Spinner(this, SWT.BORDER);
		iterationsSpinner.addSelectionListener(new IterationsListener(this));
		iterationsSpinner.setMaximum(10);
		// Maximum and minimum give an allowed range of 1 to 10 iterations.
		iterationsSpinner.setMinimum(1);
		iterationsSpinner.setSelection(filter.getIterations());
		iterationsSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		// ........................ polynomial degree

		Label polynomialLabel = new Label(this, SWT.NONE);
		polynomialLabel.setText("Polynomial order");

		polynomialSpinner = new Spinner(this, SWT.BORDER);
		polynomialSpinner.addSelectionListener(new PolynomialDegreeListener(this));
		polynomialSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		polynomialSpinner.setMaximum(5);
		// Maximum and minimum give an allowed polynomial order of 1 to 5.
		polynomialSpinner.setMinimum(1);
		polynomialSpinner.setSelection(filter.getPolynomialDegree());
		
	}

	// ------------------------------------------------------------- checkSubclass()

	/**
	 * Allow this panel to be extended even if it's not a part of the SWT library.
	 */
	@Override
	protected final void checkSubclass() {
		// Do nothing
	}

}
