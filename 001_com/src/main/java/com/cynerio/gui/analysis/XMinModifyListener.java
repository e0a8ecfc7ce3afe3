/*
 * Copies the x-min field into the simulation's xMin property on every text change, with a floor of
 * 0. For example, -3 is stored as 0 and 12.5 as 12.5. A NaN fails the comparison and is stored as
 * 0.
 */
package com.cynerio.gui.analysis;

import com.cynerio.gui.controls.DecimalField;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

/**
 * A {@link ModifyListener} for indicating changes to the value of a PowderSimulation's xMin property.
 */
final class XMinModifyListener implements ModifyListener {
    private SimulatedIntervalComposite owner;
    private final DecimalField minField;

    XMinModifyListener(SimulatedIntervalComposite simulatedIntervalComposite, DecimalField minField) {
        owner = simulatedIntervalComposite;
        this.minField = minField;
    }

    @Override
    public void modifyText(final ModifyEvent modifyEvent) {
        double density = minField.getValue();
        owner.model.xMinProperty.setValue(density >= 0 ? density : 0);
    }
}
