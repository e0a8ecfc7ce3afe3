/*
 * When an element is picked in the AtomEditor's combo, it sets the atom's element symbol and label
 * to the combo text, shows the label in the label field, then broadcasts STRUCTURE_MODIFIED.
 */
package com.cynerio.gui.render;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.structure.structure.Structure;

final class ElementSymbolListener extends SelectionAdapter {
    private AtomEditor owner;

    ElementSymbolListener(AtomEditor owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void widgetSelected(SelectionEvent selectionEvent) {
        owner.atom.setElementSymbol(owner.elementCombo.getText());
        owner.atom.setLabel(owner.elementCombo.getText());
        // The field text is read back from the atom rather than the combo, so it shows whatever
        // setLabel stored.
        owner.labelText.setText(owner.atom.getLabel());
        MessageService.getInstance().notifyObservers(new Message(this, Structure.Events.STRUCTURE_MODIFIED, null));
    }
}
