package org.solnolix.core.optimization;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;

import org.solnolix.core.base.AbstractBase;
import org.solnolix.core.base.IBase;

/**
 * <p>
 * <b>Parameter</b> is a numeric model value that optimization can change: a leaf of the
 * framework tree with a value, optional limits, a standard deviation (sigma) and an optimizable
 * flag. Its type is its category (e.g. "Scale factor"); "Parameter" means none.
 * </p>
 * <p>
 * The value and the flag live in a {@link ParameterCalculator}. By default that is the
 * parameter's own {@link ParameterCalculatorStandard}; optimization rules may install another
 * one, e.g. a {@link ParameterCalculatorIdentity} that copies a master parameter (then
 * {@link #setValue(double)} does nothing and the parameter is not optimizable) or a
 * {@link ParameterCalculatorFormula}. {@link #resetCalculator(boolean, boolean)} returns to the own
 * calculator.
 * </p>
 */
public class Parameter extends AbstractBase {

    public static final String PARAMETER = "Parameter";

    private final ParameterCalculatorStandard standard;
    private ParameterCalculator calculator;
    private double minValue = Double.NEGATIVE_INFINITY;
    private double maxValue = Double.POSITIVE_INFINITY;
    private double sigma = 0.0;
    /**
     * The user sees value times factor; no parameter scales its value yet.
     */
    private final double normalizationFactor = 1.0;
    private ParameterChecker checker = null;

    /**
     * For {@link #copy()}, which fills the copy with {@link #copyFrom(IBase)}.
     */
    private Parameter() {
        this(null, "", 0.0);
    }

    /**
     * Constructor of a parameter without category.
     *
     * @param parent parent node
     * @param label  label
     * @param value  initial value
     */
    public Parameter(IBase parent, String label, double value) {
        this(parent, label, PARAMETER, value, false);
    }

    /**
     * Constructor of a parameter without category and with value 0.
     *
     * @param parent parent node
     * @param label  label
     */
    public Parameter(IBase parent, String label) {
        this(parent, label, 0.0);
    }

    /**
     * Constructor of a fixed parameter.
     *
     * @param parent parent node
     * @param label  label
     * @param type   category
     * @param value  initial value
     */
    public Parameter(IBase parent, String label, String type, double value) {
        this(parent, label, type, value, false);
    }

    /**
     * Constructor.
     *
     * @param parent      parent node, may be null
     * @param label       label
     * @param type        category
     * @param value       initial value
     * @param optimizable whether optimization may change the value
     */
    public Parameter(IBase parent, String label, String type, double value, boolean optimizable) {
        super(parent);
        setLabel(label);
        setType(type);
        standard = new ParameterCalculatorStandard(value, optimizable);
        calculator = standard;
    }

    @Override
    public String getBaseClassID() {
        return PARAMETER;
    }

    /**
     * Copies label, type and flags as any node, then value, limits, sigma and optimizable flag.
     */
    @Override
    public void copyFrom(IBase node) {
        super.copyFrom(node);
        if (node instanceof Parameter parameter) restoreFrom(parameter);
    }

    /**
     * A parameter is a leaf: its calculator and values are not tree nodes.
     */
    @Override
    public List<? extends IBase> getNodes() {
        return Collections.emptyList();
    }

    /**
     * @return the value given by the active calculator
     */
    public double getValue() {
        return calculator.getValue();
    }

    /**
     * Sets the value. Limits are not applied here; a calculator that holds no value (identity,
     * formula) ignores it.
     *
     * @param value new value
     */
    public void setValue(double value) {
        calculator.setValue(value);
    }

    /**
     * @return the value as shown to the user: value times the normalization factor
     */
    public double getNormalizedValue() {
        return normalizationFactor * getValue();
    }

    /**
     * @param nvalue value as shown to the user
     */
    public void setNormalizedValue(double nvalue) {
        setValue(nvalue / normalizationFactor);
    }

    public double getNormalizationFactor() {
        return normalizationFactor;
    }

    /**
     * Makes the value non-negative by dropping its sign, e.g. for widths that only enter as
     * magnitudes: -0.2 becomes 0.2.
     */
    public void normalizePositive() {
        if (getValue() < 0) setValue(-getValue());
    }

    /**
     * @return the standard deviation from the last optimization, 0 before any
     */
    public double getSigma() {
        return sigma;
    }

    public void setSigma(double sigma) {
        this.sigma = sigma;
    }

    /**
     * @return the format of the value: null, as no parameter has one of its own yet, so results
     * use their default
     */
    public DecimalFormat getValueFormat() {
        return null;
    }

    /**
     * @return the lower limit, negative infinity when there is none
     */
    public double getMinValue() {
        return minValue;
    }

    public void setMinValue(double min) {
        this.minValue = min;
    }

    /**
     * @return the upper limit, positive infinity when there is none
     */
    public double getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(double max) {
        this.maxValue = max;
    }

    /**
     * Sets the lower limit and returns this parameter, for use in declarations.
     */
    public Parameter withMinValue(double min) {
        setMinValue(min);
        return this;
    }

    /**
     * Sets the upper limit and returns this parameter, for use in declarations.
     */
    public Parameter withMaxValue(double max) {
        setMaxValue(max);
        return this;
    }

    /**
     * @param checker maps the value into a fixed range for {@link #getCheckedValue()}
     */
    public void setChecker(ParameterChecker checker) {
        this.checker = checker;
    }

    /**
     * @return the value mapped by the checker, or the plain value without one
     */
    public double getCheckedValue() {
        return checker != null ? checker.getCheckedValue(getValue()) : getValue();
    }

    /**
     * @return true if optimization may change the value
     */
    public boolean isOptimizable() {
        return calculator.isOptimizable();
    }

    /**
     * Ignored by calculators that hold no value (identity, formula).
     *
     * @param optimizable whether optimization may change the value
     */
    public void setOptimizable(boolean optimizable) {
        calculator.setOptimizable(optimizable);
    }

    /**
     * @return the active calculator
     */
    public ParameterCalculator getCalculator() {
        return calculator;
    }

    /**
     * Installs a calculator that gives the value from now on. Its parent is left as it is.
     *
     * @param calc the calculator
     */
    public void setCustomCalculator(ParameterCalculator calc) {
        this.calculator = calc;
    }

    /**
     * Returns to the parameter's own standard calculator.
     *
     * @param keepValue       true to take over the value of the current calculator, false to
     *                        return to the value held before it was installed
     * @param keepOptimizable the same for the optimizable flag
     */
    public void resetCalculator(boolean keepValue, boolean keepOptimizable) {
        if (keepValue) standard.setValue(calculator.getValue());
        if (keepOptimizable) standard.setOptimizable(calculator.isOptimizable());
        calculator = standard;
    }

    /**
     * @return a detached copy with the same UID, label, category, value, limits, sigma and flag
     */
    public Parameter cloneTo() {
        Parameter clone = new Parameter();
        clone.copyFrom(this);
        clone.setUID(getUID());
        return clone;
    }

    /**
     * Takes the value, limits, sigma and optimizable flag of another parameter, as saved by
     * {@link #cloneTo()}.
     *
     * @param saved the parameter to copy from
     */
    public void restoreFrom(Parameter saved) {
        setValue(saved.getValue());
        setOptimizable(saved.isOptimizable());
        minValue = saved.getMinValue();
        maxValue = saved.getMaxValue();
        sigma = saved.getSigma();
    }

    @Override
    public String toString() {
        return getFullLabel() + " = " + getValue() + (isOptimizable() ? " (optimizable)" : "");
    }
}
