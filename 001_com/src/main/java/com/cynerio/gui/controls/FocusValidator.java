/*
 * Checks a ValidatedTextField when it loses focus. It reparses the whole text; on unparsable or
 * out-of-range input it shows an error dialog and takes focus back, and otherwise it sends each
 * registered ValueListener a ValueEvent.
 */
package com.cynerio.gui.controls;

import java.util.Iterator;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;

final class FocusValidator extends FocusAdapter {

    private ValidatedTextField owner;

    FocusValidator(final ValidatedTextField owner) {
        this.owner = owner;
    }

    @Override
    public void focusLost(final FocusEvent e) {
        try {
            Number value = owner.parseValue(owner.textField.getText());
            if (!owner.isInRange(value)) {
                MessageDialog.openError(owner.textField.getShell(), "Error", owner.getRangeErrorMessage());
                owner.textField.setFocus();
            } else {
                for (Iterator i = owner.listeners.iterator(); i.hasNext();) {
                    ValueListener vl = (ValueListener) i.next();
                    // owner.value holds the last in-range value VerifyValidator accepted while the
                    // user typed, so after a valid last edit the previous value equals value.
                    vl.onValueChanged(new ValueEvent(value, owner.value));
                }
            }
        } catch (NumberFormatException ex) {
            MessageDialog.openError(owner.textField.getShell(), "Error", owner.getTypeErrorMessage());
            owner.textField.setFocus();
        }
    }

}
