/*
 * Broadcasts STRUCTURE_MODIFIED through the MessageService singleton whenever the editor it is
 * attached to (latticeC in CellParametersPanel) reports a value change; the event is not read and
 * the message carries no payload.
 */
package com.cynerio.gui.render;

import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.structure.structure.Structure;

import com.cynerio.gui.controls.ValueEvent;
import com.cynerio.gui.controls.ValueListener;

final class CParamListener implements ValueListener {

    private CellParametersPanel owner;

    CParamListener(CellParametersPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onValueChanged(ValueEvent event) {
        MessageService.getInstance().notifyObservers(new Message(this, Structure.Events.STRUCTURE_MODIFIED, null));
    }
}
