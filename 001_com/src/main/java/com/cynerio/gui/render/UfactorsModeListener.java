/*
 * Sets the AtomEditor atom's Ufactors mode from the selected combo text, comparing it with the
 * toString of UFACTOR_ISO and of UFACTOR_ANISO.
 */
package com.cynerio.gui.render;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Combo;
import org.solnolix.structure.structure.Structure.UfactorsMode;

final class UfactorsModeListener extends SelectionAdapter {
    private AtomEditor owner;
    private final Combo combo;

    UfactorsModeListener(AtomEditor owner, Combo combo) {
        super();
        this.owner = owner;
        this.combo = combo;
    }

    @Override
    public final void widgetSelected(SelectionEvent selectionEvent) {
        // Two independent checks: text that matches neither value leaves the atom's mode
        // unchanged, and no message is broadcast in either case.
        if (combo.getText().equals(UfactorsMode.UFACTOR_ISO.toString()))
            owner.atom.setUFactorsMode(UfactorsMode.UFACTOR_ISO);
        if (combo.getText().equals(UfactorsMode.UFACTOR_ANISO.toString()))
            owner.atom.setUFactorsMode(UfactorsMode.UFACTOR_ANISO);
    }
}
