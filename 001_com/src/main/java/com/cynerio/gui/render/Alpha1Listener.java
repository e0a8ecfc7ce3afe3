/*
 * Relays value changes from PositionEditor's first orientation field as a STRUCTURE_MODIFIED
 * message to MessageService observers.
 */
package com.cynerio.gui.render;

import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.structure.structure.Structure.Events;

import com.cynerio.gui.controls.ValueEvent;
import com.cynerio.gui.controls.ValueListener;

final class Alpha1Listener implements ValueListener {

  private PositionEditor owner;

  Alpha1Listener(PositionEditor owner) {
    super();
    this.owner = owner;
  }

  @Override
  public final void onValueChanged(ValueEvent arg0) {
    // The event is not read; the message names this listener as its source and carries no data.
    MessageService.getInstance().notifyObservers(new Message(this, Events.STRUCTURE_MODIFIED, null));
  }
}
