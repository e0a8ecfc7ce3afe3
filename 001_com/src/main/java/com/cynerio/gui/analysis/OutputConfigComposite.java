package com.cynerio.gui.analysis;

import com.cynerio.diffraction.PowderDiffractionAnalysis;
import com.cynerio.diffraction.RietveldRefinement;

import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.solnolix.core.base.Analysis;
import org.solnolix.core.base.AnalysisStep;

/**
 * Composite to display configuration workflows for the various analysis steps.
 */
public final class OutputConfigComposite extends Composite {

	/**
	 * Selector for the steps in the workflow.
	 */
	private Combo stepCombo;

	/**
	 * Panel for the step configuration.
	 */
	private ScrolledComposite scrolled;

	/**
	 * Current panel of the step selected by the user.
	 */
	private Composite content = null;
	/**
	 * Analysis whose steps fill the step combo.
	 */
	private Analysis analysis;

	/**
	 * Constructor of the panel.
	 * 
	 * @param parent   composite to place the panel in.
	 * @param style    style for the created panel.
	 * @param analysis PowderDiffractionAnalysis object from which the panel is
	 *                 created.
	 */
	public OutputConfigComposite(Composite parent, int style, final PowderDiffractionAnalysis analysis) {

		super(parent, SWT.NONE);
		this.analysis = analysis;

		setLayout(new FillLayout(SWT.HORIZONTAL));

		Group stepGroup = new Group(this, SWT.NONE);
		stepGroup.setText("Configure output");
		stepGroup.setLayout(new GridLayout(1, false));

		Composite stepComposite = new Composite(stepGroup, SWT.NONE);
		stepComposite.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 1, 1));
		stepComposite.setLayout(new GridLayout(2, false));
		Label lblTask = new Label(stepComposite, SWT.NONE);
		lblTask.setText("Analysis step");
		stepCombo = new Combo(stepComposite, SWT.READ_ONLY);
		// select(0) below sends no selection event, so the constructor calls updateContent()
		// itself at the end.
		stepCombo.addSelectionListener(new StepSelectionListener(this));

		// fill in the configuration tasks based on structure of the main analysis
		for (Iterator iterator = this.analysis.getAnalysisSteps().iterator(); iterator.hasNext();) {
			AnalysisStep p = (AnalysisStep) iterator.next();
			stepCombo.add(p.getLabel());
			// Each step is stored under its label. If two steps share a label, both combo entries
			// map to the later step.
			stepCombo.setData(p.getLabel(), p);
		}

		// With no steps nothing is selected, and updateContent() adds no panel.
		if (this.analysis.getAnalysisSteps().getItemCount() > 0)
			stepCombo.select(0);

		stepCombo.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 1, 1));

		scrolled = new ScrolledComposite(stepGroup, SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
		scrolled.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true, 1, 1));
		scrolled.setExpandHorizontal(true);
		scrolled.setExpandVertical(true);
		// Must come after scrolled is created, because the new content is placed in it.
		updateContent();
	}

	@Override
	protected void checkSubclass() {
		//Disable the check that prevents subclassing of SWT components
	}

	/**
	 * Called when user selects a new step in the workflow. Updates the panel with
	 * appropriate content.
	 */
	void updateContent() {

		// replace the existing panel with the new one
		if (content != null && !content.isDisposed()) {
			// The old panel is disposed before the lookup, so a selection without a matching step
			// leaves the area empty.
			content.dispose();
		}

		// only update the panel if UI has a valid representation of an analysis step
		Object data = stepCombo.getData(stepCombo.getText());
		if (data instanceof AnalysisStep) {
			AnalysisStep step = (AnalysisStep) data;
			// Steps of type "Rietveld" are cast to RietveldRefinement. Any other class reporting
			// that type throws ClassCastException here.
			switch (step.getType()) {
				case "Rietveld":
					content = new ErrorOutputComposite(scrolled, SWT.NONE, (RietveldRefinement) step);
					break;
				default: {
					// Every other step type gets a placeholder panel.
					content = new Composite(scrolled, SWT.NONE);
					content.setLayout(new GridLayout(1, false));
					Label infoLabel = new Label(content, SWT.NONE);
					infoLabel.setText("No configuration option available");
				}
			}

			content.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 1, 1));
			scrolled.setContent(content);
			scrolled.setMinSize(content.computeSize(SWT.DEFAULT, SWT.DEFAULT));
			scrolled.setRedraw(false);
			scrolled.getClientArea();
			scrolled.setRedraw(true);
			this.layout();
		}
	}
}
