package com.cynerio.gui.analysis;

import com.cynerio.diffraction.PowderDiffractionAnalysis;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

/**
 * A composite for managing the analysis settings and the result output of a
 * {@link PowderDiffractionAnalysis}.
 */
public final class OutputSettingsComposite extends Composite {
    /** The model being edited by this composite. */
    PowderDiffractionAnalysis model;

    /**
     * Creates a composite used to manage the settings and the result output
     * of the specified {@link PowderDiffractionAnalysis}.
     *
     * @param parent
     *            the parent of this composite.
     * @param style
     *            the SWT style bits passed to the composite.
     * @param analysis
     *            the model being edited.
     */
    public OutputSettingsComposite(final Composite parent, final int style, PowderDiffractionAnalysis analysis) {
        super(parent, style);
        this.model = analysis;
        setLayout(new GridLayout(1, false));

        AnalysisSettingsComposite composite = new AnalysisSettingsComposite(this, SWT.NONE, model, true, true);
        composite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

        Group outputSettingsGroup = new Group(this, SWT.NONE);
        outputSettingsGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        outputSettingsGroup.setText("Results");
        // Two columns put the Output label and its button on one row.
        outputSettingsGroup.setLayout(new GridLayout(2, false));

        Label fitnessSettingsLabel = new Label(outputSettingsGroup, SWT.NONE);
        fitnessSettingsLabel.setText("Output");

        Button errorConfigButton = new Button(outputSettingsGroup, SWT.NONE);
        errorConfigButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        errorConfigButton.addSelectionListener(new OutputConfigButtonListener(this));
        errorConfigButton.setText("Configure...");
    }

    @Override
    public void dispose() {
        super.dispose();
    }

    /**
     * SWT rejects subclasses of its widgets outside its own packages unless this check is
     * overridden to do nothing.
     */
    @Override
    protected void checkSubclass() {
        // Allow subclassing
    }
}
