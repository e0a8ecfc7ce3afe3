/*
 * Builds the options panel for a LeBailAnalysis fit: a phase chooser, iteration and FWHM-range
 * spinners, and an intensities group with a toggle and a reset button. Each control gets a
 * listener that receives this composite, and the spinner listeners write into the shared settings
 * through the package-private fitSettings field. The phase list is read once from the sample at
 * construction, so phases added later appear only when the panel is rebuilt.
 */
package com.cynerio.gui.analysis;

import com.cynerio.diffraction.LeBailAnalysis;
import com.cynerio.diffraction.Phase;
import com.cynerio.diffraction.Sample;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;

public final class PhaseFitOptionsComposite extends Composite {
	/**
	 * The analysis edited by this panel; package-private so the selection listeners can write into
	 * it.
	 */
	LeBailAnalysis fitSettings;
	
	public PhaseFitOptionsComposite(Composite parent, int style, LeBailAnalysis fitSettings) {
		
		super(parent, style);
		
		this.fitSettings = fitSettings;
		
		this.setLayout(new GridLayout(1, false));
		
		Group optionsGroup = new Group(this, SWT.NONE);
		optionsGroup.setLayout(new GridLayout(2, false));
		optionsGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		optionsGroup.setText("Options");

		// Phase
		Label labelPhaseName = new Label(optionsGroup, SWT.NONE);
		labelPhaseName.setText("Phase");		
		Combo boxPhaseName = new Combo(optionsGroup, SWT.READ_ONLY);		
		boxPhaseName.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		Sample projectSample = this.fitSettings.getSample();		
		// Each phase of the sample adds one entry by its label; with no phases the combo stays
		// empty.
		for (Phase phase : projectSample.phases) {
			boxPhaseName.add(phase.getLabel());
		}
		// While no phase is chosen, the combo shows a placeholder instead of a phase label.
		if (this.fitSettings.getPhase() != null) {
			boxPhaseName.setText(this.fitSettings.getPhase().getLabel());
		} else {
			boxPhaseName.setText("<no phase selected>");
		}
		boxPhaseName.addSelectionListener(new PhaseSelectionAdapter(this, boxPhaseName));
		
		// Iterations
		Label labelIterations = new Label(optionsGroup, SWT.NONE);
		labelIterations.setText("Iterations");
		Spinner spinIterations = new Spinner(optionsGroup, SWT.BORDER);
		spinIterations.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		spinIterations.addSelectionListener(new IterationsSelectionAdapter(this, spinIterations));
		spinIterations.setPageIncrement(1);
		// Iterations are limited to 1 through 10 before the stored count is applied, so a stored
		// 15 would show as 10.
		spinIterations.setMaximum(10);
		spinIterations.setMinimum(1);
		spinIterations.setSelection(this.fitSettings.getIterations());

		// Range
		Label labelRange = new Label(optionsGroup, SWT.NONE);
		labelRange.setText("Range (FWHM)");
		Spinner spinFWHM = new Spinner(optionsGroup, SWT.BORDER);
		spinFWHM.setPageIncrement(1);
		spinFWHM.addSelectionListener(new FwhmSelectionAdapter(this, spinFWHM));
		// The FWHM range follows the same order: limits of 1 to 50 first, then the stored value,
		// adjusted into that range.
		spinFWHM.setMaximum(50);
		spinFWHM.setMinimum(1);
		spinFWHM.setSelection(this.fitSettings.getRangeFWHM());
		spinFWHM.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		
		// Intensities
		Group intensitiesGroup = new Group(this, SWT.NONE);
		intensitiesGroup.setLayout(new GridLayout(2, false));
		intensitiesGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		intensitiesGroup.setText("Intensities");
		// Toggle
		Button toggleResetIntensities = new Button(intensitiesGroup, SWT.CHECK);
		// Both intensity controls get listeners that keep a reference to this composite.
		toggleResetIntensities.addSelectionListener(new ResetIntensitiesToggleListener(this));
		toggleResetIntensities.setText("reset intensities at each run");
		// Reset
		Button buttonReset = new Button(intensitiesGroup, SWT.NONE);
		buttonReset.addSelectionListener(new ResetButtonListener(this));
		buttonReset.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		buttonReset.setText("Reset...");
	}

	@Override
	protected final void checkSubclass() {
		// Disable the check that prevents subclassing of SWT components
	}

}
