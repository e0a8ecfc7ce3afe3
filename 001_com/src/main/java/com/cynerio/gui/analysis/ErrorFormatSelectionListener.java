/*
 * Turns a choice in the error-format combo into a setting on the refinement. The combo's visible
 * label is used as a key into the data the combo holds, and the constant found there is written,
 * as its string form, into the refinement's error output property.
 */
package com.cynerio.gui.analysis;

import com.cynerio.diffraction.RietveldRefinement;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Combo;
import org.solnolix.core.optimization.OptimizationResults;

/**
 * A {@link SelectionListener} for managing the {@link OptimizationResults.ErrorOutput} options displayed in a combo.
 *
 */
final class ErrorFormatSelectionListener extends SelectionAdapter {
    private ErrorOutputComposite owner;
    private final Combo combo;
    private final RietveldRefinement refinement;

    ErrorFormatSelectionListener(ErrorOutputComposite outputComposite, Combo errFormatCombo, RietveldRefinement refinement) {
        owner = outputComposite;
        this.combo = errFormatCombo;
        this.refinement = refinement;
    }

    @Override
    public void widgetSelected(final SelectionEvent selectionEvent) {
        // This lookup works because ErrorOutputComposite stored each constant under its label with
        // setData, and the read-only combo's text is always one of those labels.
        final Object data = combo.getData(combo.getText());
        System.out.println("widgetSelected:data.toString() = " + ((OptimizationResults.ErrorOutput) data).getLabel());
        if (data instanceof OptimizationResults.ErrorOutput) {
            refinement.errorOutput.setValue(((OptimizationResults.ErrorOutput) data).toString());
        }
    }
}
