/*
 * Copies a user edit of the height field into the owner's size. When the keep-aspect box is
 * ticked, it also sets width to height times aspectRatio, truncated. Example: ratio 1.5 and height
 * 401 give 601.5, stored as 601. Writing the width field fires its modify listener, which returns
 * because that field lacks focus.
 */
package com.cynerio.gui.options;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.tinylog.Logger;

final class HeightModifyListener implements ModifyListener {
    private DimensionsComposite owner;

    HeightModifyListener(DimensionsComposite pOwner) {
        this.owner = pOwner;
    }

    public final void modifyText(ModifyEvent pEvent) {
        Logger.info("Height modified: {}, yTextFocus: {}", new Object[] { pEvent.getSource(), Boolean.valueOf(this.owner.heightFocused) });

        // Only react to edits made by the user in this field
        if (!this.owner.heightFocused) {
            return;
        }

        int value = this.owner.heightInput.getValue();

        this.owner.size.y = value;

        if (this.owner.keepAspectButton.getSelection()) {
            // Truncation means alternating edits can drift by a pixel from the exact ratio.
            this.owner.size.x = ((int)(value * this.owner.aspectRatio));
            this.owner.widthInput.setValue(this.owner.size.x);
        }
    }
}
