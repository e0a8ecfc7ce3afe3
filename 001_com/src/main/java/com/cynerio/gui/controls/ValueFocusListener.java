/*
 * Reparses the owner's whole text when the field loses focus and reports the result to every
 * listener. On success each listener gets the parsed value paired with the stored one. On failure
 * each gets an invalid pair; if showErrorDialog is set, an error box opens and focus returns to
 * the field.
 */
package com.cynerio.gui.controls;

import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;

final class ValueFocusListener extends FocusAdapter {
    private LevenbergMarquardtComposite owner;

    ValueFocusListener(LevenbergMarquardtComposite pOwner) {
        this.owner = pOwner;
    }

    public final void focusLost(FocusEvent pE) {
        try {
            // owner.value is not written here; only TextVerifyListener stores parsed values.
            Object newValue = this.owner.parseValue(this.owner.text.getText());

            for (PairListener listener : (List<PairListener>) this.owner.listeners) {
                listener.onPairChanged(new ValuePair(newValue, this.owner.value, true));
            }
        } catch (IllegalArgumentException e) {
            for (PairListener listener : (List<PairListener>) this.owner.listeners) {
                listener.onPairChanged(new ValuePair(this.owner.value, this.owner.value, false));
            }

            if (this.owner.showErrorDialog) {
                MessageDialog.openError(this.owner.text.getShell(), "Error", e.getMessage());
                // Putting focus back keeps the user in the field until the text parses.
                this.owner.text.setFocus();
            }
        }
    }
}
