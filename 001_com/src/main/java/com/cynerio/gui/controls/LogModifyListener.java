package com.cynerio.gui.controls;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

/** Copies the log text into the log's buffer, if one is set, on every modification. */
final class LogModifyListener implements ModifyListener {

    private LogComposite log;

    LogModifyListener(final LogComposite log) {
        this.log = log;
    }

    @Override
    public void modifyText(final ModifyEvent e) {
        // buffer is null by default, and mirroring stays off until it is assigned.
        if (log.buffer == null) {
            return;
        }
        // Replaces the whole buffer on each change, copying the full text every time.
        log.buffer.setLength(0);
        log.buffer.append(log.logText.getText());
    }

}
