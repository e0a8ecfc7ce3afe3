/*
 * Checks each pending edit of the owner's text before SWT applies it. It rebuilds the text the
 * edit would produce and parses it with parseValue. On success it stores the value in the owner
 * and sends listeners a valid pair of new and old values. On failure it sends an invalid pair
 * holding the unchanged value and greys the field, with the error as tooltip. The edit is applied
 * either way.
 */
package com.cynerio.gui.controls;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;

final class TextVerifyListener implements VerifyListener {
    private LevenbergMarquardtComposite owner;

    TextVerifyListener(LevenbergMarquardtComposite pOwner) {
        this.owner = pOwner;
    }

    public final void verifyText(VerifyEvent pE) {
        try {
            // Validate the text as it would look after this edit
            String newText = this.owner.text.getText().substring(0, pE.start) + 
                pE.text + this.owner.text.getText().substring(pE.end);

            Object newValue = this.owner.parseValue(newText);

            // null restores the default colour and drops a tooltip left by an earlier failed edit.
            this.owner.text.setToolTipText(null);
            this.owner.text.setBackground(null);

            // Kept so listeners receive both the previous and the new value.
            Object oldValue = this.owner.value;
            this.owner.value = newValue;

            for (PairListener listener : (List<PairListener>) owner.listeners)
                listener.onPairChanged(new ValuePair(newValue, oldValue, true));
        }
        catch (IllegalArgumentException e)
        {
            for (PairListener listener : (List<PairListener>) owner.listeners) {
                listener.onPairChanged(new ValuePair(owner.value, owner.value, false));
            }
            this.owner.text.setBackground(this.owner.getDisplay().getSystemColor(SWT.COLOR_GRAY));
            this.owner.text.setToolTipText(e.getMessage());
        }
    }
}
