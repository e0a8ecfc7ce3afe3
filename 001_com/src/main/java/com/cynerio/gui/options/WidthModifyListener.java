/*
 * Copies a user edit of the width field into the owner's size. When the keep-aspect box is ticked,
 * it also sets height to width divided by aspectRatio, truncated. Example: ratio 1.6 and width
 * 1001 give 625.6, stored as 625. Writing the height field fires its modify listener, which
 * returns because that field lacks focus.
 */
package com.cynerio.gui.options;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.tinylog.Logger;

final class WidthModifyListener implements ModifyListener {
    private DimensionsComposite owner;

    WidthModifyListener(DimensionsComposite pOwner) {
        this.owner = pOwner;
    }

    public final void modifyText(ModifyEvent pEvent) {
        Logger.info("Height modified: {}, xTextFocus: {}", new Object[] { pEvent.getSource(), Boolean.valueOf(this.owner.widthFocused) });

        // Only react to edits made by the user in this field
        if (!this.owner.widthFocused) {
            return;
        }

        int value = this.owner.widthInput.getValue();

        this.owner.size.x = value;

        if (this.owner.keepAspectButton.getSelection()) {
            // Division mirrors the multiplication in HeightModifyListener, since the ratio is
            // width over height.
            this.owner.size.y = ((int)(value / this.owner.aspectRatio));
            this.owner.heightInput.setValue(this.owner.size.y);
        }
    }
}
