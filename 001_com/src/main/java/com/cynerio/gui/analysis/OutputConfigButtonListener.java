/*
 * Opens the output configuration editor when its button is pressed. Each press builds a fresh
 * OutputConfigComposite on the owner's shell, bound to the owner's analysis model, and shows it
 * inside a ContentDialog with OK and Cancel buttons.
 */
package com.cynerio.gui.analysis;

import com.cynerio.gui.controls.ContentDialog;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * A listener for pressing the button on the composite that opens the output configuration dialog.
 */
final class OutputConfigButtonListener extends SelectionAdapter {
    private OutputSettingsComposite owner;

    OutputConfigButtonListener(OutputSettingsComposite outSettingsComposite) {
        owner = outSettingsComposite;
    }

    @Override
    public void widgetSelected(final SelectionEvent selectionEvent) {
        
        OutputConfigComposite outputConfigComposite = new OutputConfigComposite(owner.getShell(), SWT.NONE, owner.model);

        ContentDialog dialog = new ContentDialog(owner.getShell(), outputConfigComposite, "Edit output configuration", SWT.OK | SWT.CANCEL);
        dialog.open();
    }
}
