/*
 * Checks each edit of a ValidatedTextField as it is typed. Unparsable text turns the field red and
 * out-of-range values turn it yellow, each with a matching tooltip; otherwise the color is cleared
 * and the value is stored. Edits are never blocked.
 */
package com.cynerio.gui.controls;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;

final class VerifyValidator implements VerifyListener {

    private ValidatedTextField owner;

    VerifyValidator(final ValidatedTextField owner) {
        this.owner = owner;
    }

    @Override
    public void verifyText(final VerifyEvent e) {
        try {
            // Cleared first so that an old error tooltip does not stay after a valid edit.
            owner.textField.setToolTipText(null);
            String text = owner.textField.getText();
            // Builds the text as it will be after the edit; for example, "12" with start 1, end 1
            // and text "5" becomes "152".
            text = text.substring(0, e.start) + e.text + text.substring(e.end);
            Number value = owner.parseValue(text);
            if (!owner.isInRange(value)) {
                owner.textField.setBackground(owner.getDisplay().getSystemColor(SWT.COLOR_YELLOW));
                owner.textField.setToolTipText(owner.getRangeErrorMessage());
            } else {
                owner.textField.setBackground(null);
                owner.value = value;
            }
        } catch (NumberFormatException ex) {
            owner.textField.setBackground(owner.getDisplay().getSystemColor(SWT.COLOR_RED));
            owner.textField.setToolTipText(owner.getTypeErrorMessage());
        }
    }

}
