/*
 * Copies the max-cell-edge field into the panel's IndexingOptions on every text change, so the
 * options follow each keystroke with no confirm step.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

/**
 * The panel must already hold its final options object and edge field when this listener fires.
 */
final class MaxCellEdgeModifyListener implements ModifyListener {

    private IndexingOptionsPanel panel;

    MaxCellEdgeModifyListener(IndexingOptionsPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void modifyText(ModifyEvent modifyEvent) {
        panel.options.cellEdgeMax = panel.edgeField.getValue();
    }
}
