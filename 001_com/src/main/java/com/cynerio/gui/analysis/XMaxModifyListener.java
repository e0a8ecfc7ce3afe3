/*
 * Copies the x-max field into the simulation's xMax property on every text change, capping it at
 * 175. For example, 180 is stored as 175 and 120 as 120. A NaN fails the comparison and is stored
 * as 175.
 */
package com.cynerio.gui.analysis;

import com.cynerio.gui.controls.DecimalField;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

/**
 * A {@link ModifyListener} for indicating changes to the value of a PowderSimulation's xMax property.
 */
final class XMaxModifyListener implements ModifyListener {
    private SimulatedIntervalComposite owner;
    private final DecimalField maxField;

    XMaxModifyListener(SimulatedIntervalComposite simulatedIntervalComposite, DecimalField xMaxBoxWithDump) {
        owner = simulatedIntervalComposite;
        this.maxField = xMaxBoxWithDump;
    }

    @Override
    public void modifyText(final ModifyEvent modifyEvent) {
        double density = maxField.getValue();
        owner.model.xMaxProperty.setValue(density <= 175 ? density : 175);
    }
}
