/*
 * Opens a dialog for editing the instrument's radiation when the panel's Edit button is pressed.
 * It builds a RadiationComposite over the object returned by the instrument's getRadiation and
 * shows it in a ContentDialog titled "Edit radiation".
 */
package com.cynerio.gui.diffraction;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import com.cynerio.gui.controls.ContentDialog;

final class EditRadiationListener extends SelectionAdapter {

    private RadiationPanel panel;

    EditRadiationListener(RadiationPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void widgetSelected(SelectionEvent selectionEvent) {

        // Without an instrument there is no radiation to edit, so the click does nothing.
        if (panel.instrument == null) {
            return;
        }

        RadiationComposite radiationComposite = new RadiationComposite(panel.instrument.getRadiation(), panel.getShell(), SWT.NONE);

        ContentDialog loadFileDialog = new ContentDialog(panel.getShell(),
                radiationComposite, SWT.H_SCROLL | SWT.TITLE);
        loadFileDialog.setTitle("Edit radiation");
        loadFileDialog.open();
    }
}
