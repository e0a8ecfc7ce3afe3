/*
 * Keeps the options' maximum cell volume in step with its field: each modify event reads the
 * DecimalField value and stores it in options.vMax.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

final class MaxCellVolumeModifyListener implements ModifyListener {

    private IndexingOptionsPanel panel;

    MaxCellVolumeModifyListener(IndexingOptionsPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void modifyText(ModifyEvent modifyEvent) {
        // This runs on every edit, so a partly typed number is stored as whatever value the field
        // reports at that moment.
        panel.options.vMax = panel.volumeField.getValue();
    }
}
