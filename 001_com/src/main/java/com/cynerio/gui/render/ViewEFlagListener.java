package com.cynerio.gui.render;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;

final class ViewEFlagListener extends SelectionAdapter {
    private RenderOptionsPanel owner;

    private final Button button;

    ViewEFlagListener(RenderOptionsPanel owner, Button button) {
        super();
        this.owner = owner;
        this.button = button;
    }

    /**
     * Copies the button's check state into the renderer's showBonds flag before broadcasting
     * VIEW_MODE_CHANGED, so observers reading showBonds see the new value.
     */
    @Override
    public final void widgetSelected(SelectionEvent selectionEvent) {
        owner.renderer.showBonds = button.getSelection();
        MessageService.getInstance().notifyObservers(new Message(this, "VIEW_MODE_CHANGED", null));
    }
}
