/*
 * Copies the x-step field into the simulation's xStep property on every text change. Unlike the
 * min and max listeners, it applies no bound of its own, so whatever getValue returns is stored as
 * read.
 */
package com.cynerio.gui.analysis;

import com.cynerio.gui.controls.DecimalField;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

/**
 * A {@link ModifyListener} for indicating changes to the value of a PowderSimulation's xStep property.
 */
final class XStepModifyListener implements ModifyListener {
    private SimulatedIntervalComposite owner;
    private final DecimalField stepField;

    XStepModifyListener(SimulatedIntervalComposite simulatedIntervalComposite, DecimalField xStepBoxWithDump) {
        owner = simulatedIntervalComposite;
        this.stepField = xStepBoxWithDump;
    }

    @Override
    public void modifyText(final ModifyEvent modifyEvent) {
        double density = stepField.getValue();
        owner.model.xStepProperty.setValue(density);
    }
}
