package org.solnolix.core.optimization;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.solnolix.core.base.IBase;
import org.solnolix.core.base.Property;

/**
 * Parameter configuration class. A parameter configuration consists of a reference id to a
 * parameter and its values (value, sigma, normalization factor) and label. Only some of these
 * values may be configurable (see {@link #getConfigurableProperties()}).
 */
public class ParameterConfiguration extends BaseConfiguration {

    public static final String CONFIGURATION_PARAMETER = "Parameter";
    public static final String VALUE = "value";
    public static final String SIGMA = "sigma";
    public static final String NFACTOR = "nfactor";

    /**
     * Property names double as the keys of the child nodes, so renaming the constants changes the
     * stored node names.
     */
    private Property<Double> value = new Property<>(this, VALUE, 0.0);
    private Property<Double> sigma = new Property<>(this, SIGMA, 0.0);
    private Property<Double> nfactor = new Property<>(this, NFACTOR, 1.0);

    private Parameter parentParameter = null;
    private DecimalFormat valueFormat = null;


    public ParameterConfiguration() {
    }


    /**
     * Snapshots the parameter's current value, sigma and normalization factor; later changes to
     * the parameter are not reflected here.
     */
    public ParameterConfiguration(Parameter origin) {

        parentParameter = origin;
        setLabel(origin.getFullLabel());
        setRefID(origin.getUID());

        value.setValue(origin.getValue());
        sigma.setValue(origin.getSigma());
        nfactor.setValue(origin.getNormalizationFactor());
        setValueFormat(origin.getValueFormat());

    }


    /**
     * Copies from a ParameterValue, keeping its parent parameter, label and refID so this node
     * still points at the same parameter.
     */
    public ParameterConfiguration(ParameterValue pValue) {

        parentParameter = pValue.getParentParameter();
        setLabel(pValue.getLabel());
        setRefID(pValue.getRefID());

        value.setValue(pValue.getValue());
        sigma.setValue(pValue.getSigma());
        nfactor.setValue(pValue.getNormalizationFactor());
        setValueFormat(pValue.getValueFormat());

    }


    @Override
    public List<? extends IBase> getNodes() {

        List<IBase> nodes = new ArrayList<>();
        // Base nodes come first, then value, sigma and nfactor in this fixed order.
        nodes.addAll(super.getNodes());

        nodes.add(value);
        nodes.add(sigma);
        nodes.add(nfactor);

        return nodes;
    }


    @Override
    public String getType() {
        return CONFIGURATION_PARAMETER;
    }


    @Override
    public String getBaseClassName() {
        return "Parameter configuration";
    }


    /**
     * Return the properties for this configuration node that can be modified by the user. Only
     * the value is modifiable.
     *
     * @return List<Property>
     */
    @Override
    public List<Property<?>> getConfigurableProperties() {

        List<Property<?>> configNodes = new ArrayList<>();

        // Sigma and nfactor stay out of this list, so only the value is offered for editing.
        configNodes.add(value);

        return configNodes;
    }


    /**
     * The original parameter this node is pointing to, i.e. which this node corresponds to through
     * the link of the refID
     *
     * @return Parameter
     */
    public Parameter getParentParameter() {
        return parentParameter;
    }


    /**
     * Copy the values of another ParameterConfiguration to this object
     *
     * @param pValue ParameterConfiguration
     */
    public void copyValue(ParameterConfiguration pValue) {
        // Only the numbers are copied; label, refID, parent parameter and format stay as they
        // were.
        value.setValue(pValue.getValue());
        sigma.setValue(pValue.getSigma());
        nfactor.setValue(pValue.getNormalizationFactor());

    }


    public double getValue() {
        return value.getValue();
    }


    public void setValue(double val) {
        value.setValue(val);
    }


    public double getSigma() {
        return sigma.getValue();
    }


    public double getNormalizationFactor() {
        return nfactor.getValue();
    }


    public void setNormalizationFactor(double factor) {
        nfactor.setValue(factor);

    }


    /**
     * Scaled value, e.g. value 3 with nfactor 2 gives 6.
     */
    public double getNormalizedValue() {
        return nfactor.getValue() * getValue();

    }


    /**
     * Inverse of getNormalizedValue: 6 with nfactor 2 stores 3; an nfactor of 0 stores an infinite
     * or NaN value.
     */
    public void setNormalizedValue(double nvalue) {
        value.setValue(nvalue / nfactor.getValue());

    }


    /**
     * Sigma is scaled by the same factor as the value, so 0.1 with nfactor 2 gives 0.2.
     */
    public double getNormalizedSigma() {
        return nfactor.getValue() * getSigma();

    }


    public DecimalFormat getValueFormat() {
        return valueFormat;
    }


    public void setValueFormat(DecimalFormat format) {
        this.valueFormat = format;
    }


    /**
     * String representation
     *
     * @see Object#toString()
     */
    @Override
    public String toString() {
        return getLabel() + " - value = " + getValue();
    }
}
