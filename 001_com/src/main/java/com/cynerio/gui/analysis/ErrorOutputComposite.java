/*
 * Builds the refinement's output panel. It has a button that opens a tree for picking which values
 * are output, and a read-only combo listing every error output format. Each format is stored as
 * combo data under its label, which ErrorFormatSelectionListener reads back to set the
 * refinement's error output.
 */
package com.cynerio.gui.analysis;

import com.cynerio.diffraction.RietveldRefinement;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.solnolix.core.optimization.OptimizationResults;

public final class ErrorOutputComposite extends Composite {

    public ErrorOutputComposite(Composite parent, int style, RietveldRefinement refinement2) {
        super(parent, SWT.NONE);

        setLayout(new GridLayout(1, false));

        Group errOutputGroup = new Group(this, SWT.NONE);
        errOutputGroup.setLayoutData(new GridData(SWT.CENTER, SWT.FILL, false, true, 1, 1));
        // Of the two layout data calls, this later one is in effect, so the group fills the width
        // rather than the height.
        errOutputGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        errOutputGroup.setText("Output");
        errOutputGroup.setLayout(new GridLayout(1, false));

        Composite composite = new Composite(errOutputGroup, SWT.NONE);
        composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
        composite.setLayout(new GridLayout(2, false));

        Label customParamsLabel = new Label(composite, SWT.NONE);
        customParamsLabel.setText("Output values");

        Button customParamsButton = new Button(composite, SWT.NONE);
        customParamsButton.addSelectionListener(new OutputSelectionListener(this, refinement2));
        customParamsButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        customParamsButton.setText("Customize...");

        // Add a dropdown to select the error output format
        Label errFmtLabel = new Label(composite, SWT.NONE);
        errFmtLabel.setText("Error format");

        // Read-only, so the user can pick only listed labels and the selection listener always
        // finds a key.
        Combo errFormatCombo = new Combo(composite, SWT.READ_ONLY);
        errFormatCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        errFormatCombo.addSelectionListener(new ErrorFormatSelectionListener(this, errFormatCombo, refinement2));

        // Fill the combo with the error output options
        for (OptimizationResults.ErrorOutput selection : OptimizationResults.ErrorOutput.values()) {
            errFormatCombo.add(selection.getLabel());
            // The label is both the shown item and the data key, so two formats sharing a label
            // would leave only the later one under that key.
            errFormatCombo.setData(selection.getLabel(), selection);
        }
        // On a read-only combo, setText selects the item with this label, so the combo opens on
        // the refinement's current format.
        errFormatCombo.setText(refinement2.getErrorOutput().getLabel());
    }
    
    @Override
    protected void checkSubclass() {
        // Allow subclassing
    }
}
