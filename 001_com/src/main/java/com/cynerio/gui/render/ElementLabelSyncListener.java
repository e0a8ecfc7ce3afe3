/*
 * Copies the AtomEditor's label text into its atom on every text modification. Empty text is
 * skipped, so this listener never gives the atom an empty label.
 */
package com.cynerio.gui.render;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

final class ElementLabelSyncListener implements ModifyListener {
    private AtomEditor owner;

    ElementLabelSyncListener(AtomEditor owner) {
        this.owner = owner;
    }

    @Override
    public final void modifyText(ModifyEvent modifyEvent) {
        if (owner.labelText.getText().length() > 0)
            owner.atom.setLabel(owner.labelText.getText());
    }
}
