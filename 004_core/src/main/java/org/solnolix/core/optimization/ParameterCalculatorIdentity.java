/*
 * Mirrors another parameter: getValue returns the master's current value and setValue ignores
 * writes. The master UID property is filled only when a master is given at construction, empty
 * otherwise.
 */
package org.solnolix.core.optimization;

import org.solnolix.core.base.Property;

public class ParameterCalculatorIdentity extends ParameterCalculator {
    public final static String PARAMETER_CALCULATOR_IDENTITY = "Identity";
    private Parameter master = null;
    private Property<String> masterUID = null;

    public ParameterCalculatorIdentity() {
        this(null);
    }

    public ParameterCalculatorIdentity(Parameter m) {
        master = m;

        addNode(masterUID = new Property(this, "master", master != null ? master.getUID() : ""));
    }

    public Parameter getMaster() {
        return master;
    }

    public void setMaster(Parameter m) {
        master = m;
    }

    /**
     * A master is required here; the no-argument constructor leaves it null until setMaster is
     * called.
     */
    @Override
    public double getValue() {
        return master.getValue();
    }

    @Override
    public void setValue(double v) {

    }

}
