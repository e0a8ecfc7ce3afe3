/*
 * Records a snapshot of a Parameter as properties: its UID, value, sigma, normalization factor and
 * optimizable flag, with that parameter as the parent node. A property's enabled flag tells
 * whether it counts as set. getValue and isOptimizable return empty when the flag is off, and the
 * matching setters turn it back on.
 */
package org.solnolix.core.optimization;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.solnolix.core.base.AbstractBase;
import org.solnolix.core.base.IBase;
import org.solnolix.core.base.Property;

/**
 * State of a {@link Parameter}, referenced by its UID
 */
public class ParameterState extends AbstractBase {

    public static final String REFID = "refid";
    public static final String VALUE = "value";
    public static final String SIGMA = "sigma";
    public static final String NFACTOR = "nfactor";
    public static final String OPTIMIZABLE = "optimizable";

    private Property<String> refid = new Property<>(this, "refid", "");
    private Property<Double> value = new Property<>(this, "value", 0.0);
    private Property<Double> sigma = new Property<>(this, "sigma",  0.0);
    private Property<Double> nfactor = new Property<>(this, "nfactor", 1.0);
    private Property<Boolean> optimizable = new Property<>(this, "optimizable", false);


    public ParameterState() {
    }


    public ParameterState(Parameter origin) {
        // Takes the parameter's current value and its optimizable flag.
        this(origin, origin.getValue(), origin.isOptimizable());
    }


    public ParameterState(Parameter origin, double val) {
        this(origin, val, origin.isOptimizable());
    }


    public ParameterState(Parameter origin, double val, boolean opt) {

        super(origin);

        setLabel(origin.getFullLabel());
        refid.setValue(origin.getUID());
        value.setValue(val);
        sigma.setValue(origin.getSigma());
        nfactor.setValue(origin.getNormalizationFactor());
        optimizable.setValue(opt);
        // Disabled right after being stored, so isOptimizable returns empty even though opt was
        // recorded; setOptimizable must be called to expose it.
        optimizable.setEnabled(false);
    }


    @Override
    public List<? extends IBase> getNodes() {

        List<IBase> nodes = new ArrayList<>();

        nodes.add(refid);
        nodes.add(value);
        nodes.add(sigma);
        nodes.add(nfactor);
        nodes.add(optimizable);

        return nodes;
    }


    public String getRefID() {
        return refid.getValue();
    }


    // empty when the value property is disabled
    public Optional<Double> getValue() {
        return value.isEnabled() ? Optional.of(value.getValue()) : Optional.empty();
    }


    public void setValue(double val) {
        value.setEnabled(true);
        value.setValue(val);
    }


    public double getNormalizedValue() {
        // Reads the stored value even when the property is disabled, unlike getValue. For example,
        // value 2.5 with factor 4 gives 10.0.
        return nfactor.getValue() * value.getValue();

    }


    public void setNormalizedValue(double nvalue) {
        // Inverse of getNormalizedValue: a normalized 10.0 with factor 4 stores 2.5. Unlike
        // setValue, it does not enable the property. A zero factor stores an infinite or NaN
        // value.
        value.setValue(nvalue / nfactor.getValue());

    }


    public Optional<Boolean> isOptimizable() {
        return optimizable.isEnabled() ? Optional.of(optimizable.getValue()) : Optional.empty();
    }


    public void setOptimizable(boolean opt) {
        optimizable.setEnabled(true);
        optimizable.setValue(opt);
    }


    @Override
    public String toString() {
        // The Optional results appear in their toString form, for example "Optional[2.5]" or
        // "Optional.empty".
        return getLabel() + " - value = " + getValue() + " - optimizable = " + isOptimizable();
    }


}
