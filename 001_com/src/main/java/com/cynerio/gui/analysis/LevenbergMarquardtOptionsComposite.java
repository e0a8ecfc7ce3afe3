/*
 * Builds the options panel for a LevenbergMarquardt optimizer: a General group with the maximum
 * iteration count and a parameter-limits checkbox, and a Convergence group with three tolerances.
 * Each numeric setting is a Scale paired with a read-only Text. A separate listener per scale
 * rewrites that Text and passes the new value to the optimizer, so scales, texts and optimizer
 * share state through this composite's package-private fields. The controls are initialised from
 * the values the optimizer holds at construction.
 */
package com.cynerio.gui.analysis;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Scale;
import org.eclipse.swt.widgets.Text;
import org.solnolix.core.optimization.LevenbergMarquardt;

public final class LevenbergMarquardtOptionsComposite extends Composite {
	
	/**
	 * The optimizer being edited; the selection listeners reach it through this field.
	 */
	LevenbergMarquardt levenbergMarquardt = null;
	
	/**
	 * Read-only mirrors of the scale positions, written by the constructor and by the scale
	 * listeners.
	 */
	Text iterationsText;
	Text costToleranceText;
	Text paramToleranceText;
	Text orthoToleranceText;
	/**
	 * Package-private because the listener classes read these scale positions and update the
	 * matching texts.
	 */
	Scale iterationsScale;
	Scale costToleranceScale;
	Scale paramToleranceScale;
	Scale orthoToleranceScale;
	
	public LevenbergMarquardtOptionsComposite(Composite parent, LevenbergMarquardt levenbergMarquardt) {
		super(parent, SWT.NONE);
		
		this.levenbergMarquardt = levenbergMarquardt;
		
		this.setLayout(new GridLayout(1, false));
		
		// GENERAL
		Group generalGroup = new Group(this, SWT.NONE);
		generalGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		generalGroup.setText("General");
		generalGroup.setLayout(new GridLayout(3, false));
		// iterations
		Label labelIterations = new Label(generalGroup, SWT.NONE);
		labelIterations.setText("Max iterations");
		iterationsScale = new Scale(generalGroup, SWT.NONE);
		iterationsScale.setIncrement(20);
		iterationsScale.addSelectionListener(new MaxIterationsSelectionAdapter(this));
		iterationsScale.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		iterationsScale.setPageIncrement(10);
		// The maximum is raised to 200 before the minimum of 20 and the stored selection are set,
		// so a stored count above the default limit of 100 can be shown.
		iterationsScale.setMaximum(200);
		iterationsScale.setMinimum(20);
		iterationsScale.setSelection(this.levenbergMarquardt.getIterations());		
		iterationsText = new Text(generalGroup, SWT.BORDER | SWT.READ_ONLY);
		// The text is read back from the scale, so it shows the position the scale accepted rather
		// than the raw stored count.
		iterationsText.setText(Integer.toString(iterationsScale.getSelection()));
		iterationsText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));		
		// Parameter limits
		Button buttonParamLimits = new Button(generalGroup, SWT.CHECK);
		buttonParamLimits.addSelectionListener(new ParamLimitsSelectionAdapter(this, buttonParamLimits));
		buttonParamLimits.setText("Force parameter limits");
		// The checkbox starts from the optimizer's current limits flag;
		// ParamLimitsSelectionAdapter keeps the two in step afterwards.
		buttonParamLimits.setSelection(this.levenbergMarquardt.parameterLimitsEnabled());
		
		// Convergence
		Group convergenceGroup = new Group(this, SWT.NONE);
		convergenceGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 1, 1));
		convergenceGroup.setLayout(new GridLayout(3, false));
		convergenceGroup.setText("Convergence requirements");
		// Cost tolerance
		Label labelCost = new Label(convergenceGroup, SWT.NONE);
		labelCost.setText("Relative cost tolerance");
		costToleranceScale = new Scale(convergenceGroup, SWT.NONE);
		costToleranceScale.addSelectionListener(new CostToleranceSelectionAdapter(this));
		costToleranceScale.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		costToleranceScale.setMaximum(8);
		costToleranceScale.setMinimum(1);
		costToleranceScale.setPageIncrement(1);
		// A tolerance maps to a scale position as -log10 truncated to an int: 5E-7 gives about
		// 6.3, cut to 6. The scale allows positions 1 through 8.
		costToleranceScale.setSelection((int) (-1 * Math.log10(this.levenbergMarquardt.getCostRelativeTolerance())));
		costToleranceText = new Text(convergenceGroup, SWT.BORDER | SWT.READ_ONLY);
		// The text shows the position, not the stored value: a stored 5E-7 appears as 1E-6 and
		// stays 5E-7 in the optimizer until the scale is moved.
		costToleranceText.setText("1E-" + Integer.toString(costToleranceScale.getSelection()));
		costToleranceText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));		
		// parameter tolerance
		Label labelParam = new Label(convergenceGroup, SWT.NONE);
		labelParam.setText("Relative parameters tolerance");
		paramToleranceScale = new Scale(convergenceGroup, SWT.NONE);
		paramToleranceScale.addSelectionListener(new ParToleranceListener(this));
		paramToleranceScale.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		paramToleranceScale.setPageIncrement(1);
		paramToleranceScale.setMaximum(8);
		paramToleranceScale.setMinimum(1);
		// Same log10 mapping as the cost tolerance, applied to the parameter tolerance.
		paramToleranceScale.setSelection((int) (-1 * Math.log10(this.levenbergMarquardt.getParRelativeTolerance())));
		paramToleranceText = new Text(convergenceGroup, SWT.BORDER | SWT.READ_ONLY);
		paramToleranceText.setText("1E-" + Integer.toString(paramToleranceScale.getSelection()));
		paramToleranceText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		// ortho tolerance
		Label labelOrtho = new Label(convergenceGroup, SWT.NONE);
		labelOrtho.setText("Orthogonality tolerance");
		orthoToleranceScale = new Scale(convergenceGroup, SWT.NONE);
		orthoToleranceScale.addSelectionListener(new OrthoToleranceListener(this));
		orthoToleranceScale.setPageIncrement(1);
		orthoToleranceScale.setMaximum(8);
		orthoToleranceScale.setMinimum(1);
		// Same mapping for the orthogonality tolerance; later moves of this scale and the
		// parameter scale go to their own attached listeners.
		orthoToleranceScale.setSelection((int) (-1 * Math.log10(this.levenbergMarquardt.getOrthoTolerance())));
		orthoToleranceScale.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));		
		orthoToleranceText = new Text(convergenceGroup, SWT.BORDER | SWT.READ_ONLY);
		orthoToleranceText.setText("1E-" + Integer.toString(orthoToleranceScale.getSelection()));
		orthoToleranceText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		
	}

	@Override
	protected final void checkSubclass() {
		// Disable the check that prevents subclassing of SWT components
	}

}
