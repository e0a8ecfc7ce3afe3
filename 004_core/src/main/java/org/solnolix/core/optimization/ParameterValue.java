package org.solnolix.core.optimization;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.solnolix.core.base.AbstractBase;
import org.solnolix.core.base.IBase;
import org.solnolix.core.base.Property;

/**
 * <p>
 * <b>ParameterValue</b> represents a value of the {@link Parameter} object.
 * </p>
 * 
 */
public class ParameterValue extends AbstractBase {
	public final static String REFID = "refid";
	public final static String VALUE = "value";
	public final static String SIGMA = "sigma";
	public final static String NFACTOR = "nfactor";

	private Property<String> refid = new Property<String>(this, REFID, "");
	private Property<Double> value = new Property<Double>(this, VALUE, 0.0); 	// Value
	private Property<Double> sigma = new Property<Double>(this, SIGMA, 0.0); 	// Sigma
	private Property<Double> nfactor = new Property<Double>(this, NFACTOR, 1.0);// Normalization factor

	private Parameter parentParameter = null;
	private DecimalFormat valueFormat = null;

	/**
	 * Constructor ParameterValue object instance
	 */
	public ParameterValue() {

	}

	/**
	 * Constructor ParameterValue object instance
	 * @param origin parent Parameter object reference
	 */
	public ParameterValue(Parameter origin) {
		// Value, sigma and normalization factor are read once here, so later changes to origin do
		// not reach this object. origin must not be null.
		this.parentParameter = origin;

		// Populate properties with parent Parameter object
		this.setLabel(origin.getFullLabel());
		
		this.refid.setValue(origin.getUID()); 			// Reference ID
		this.value.setValue(origin.getValue()); 		// Value
		this.sigma.setValue(origin.getSigma());			// Sigma
		this.nfactor.setValue(origin.getNormalizationFactor());
		this.setValueFormat(origin.getValueFormat());
	}

	@Override
	public List<? extends IBase> getNodes() {
		// A new list is built on each call. Only the four properties are exposed as nodes; the
		// label, parent and format are not.
		List<IBase> nodes = new ArrayList<IBase>();
		nodes.add(refid);
		nodes.add(value);
		nodes.add(sigma);
		nodes.add(nfactor);

		return nodes;
	}

	/**
	 * @return Parent Parameter object reference
	 */
	public Parameter getParentParameter() {
		return parentParameter;
	}

	/**
	 * Copy values from parameter
	 * 
	 * @param pValue 	Parameter Value object reference to copy from
	 */
	public void copyValue(ParameterValue pValue) {
		// refid, label and format are left as they are, so the copy still refers to its own
		// parameter.
		this.value.setValue(pValue.getValue()); 		// Value
		this.sigma.setValue(pValue.getSigma());			// Sigma
		this.nfactor.setValue(pValue.getNormalizationFactor());	// NFactor	
	}

	/**
	 * @return Reference ID
	 */
	public String getRefID() {
		return refid.getValue();
	}

	/**
	 * @return Value of the Parameter
	 */
	public double getValue() {
		return value.getValue();
	}

	/**
	 * Sets Value of the the Parameter
	 * @param val new Value
	 */
	public void setValue(double val) {
		value.setValue(val);
	}

	/**
	 * @return Sigma (standard deviation) value of the Parameter
	 */
	public double getSigma() {
		return sigma.getValue();
	}

	/**
	 * Get the NormalizationFactor
	 * 
	 * @return NormalizationFactor
	 */
	public double getNormalizationFactor() {
		return nfactor.getValue();
	}

	/**
	 * Set the NormalizationFactor
	 * 
	 * @param factor NormalizationFactor
	 */
	public void setNormalizationFactor(double factor) {
		nfactor.setValue(factor);
	}

	/**
	 * @return The normalized value
	 */
	public double getNormalizedValue() {
		// Example: value 2.5 with nfactor 4.0 gives 10.0.
		return nfactor.getValue() * this.getValue();
	}

	/**
	 * Set the normalized value of the {@link ParameterValue}
	 * 
	 * @param nvalue To set
	 */
	public void setNormalizedValue(double nvalue) {
		// Inverse of getNormalizedValue: with nfactor 4.0, an nvalue of 10.0 stores 2.5. A zero
		// factor gives infinity or NaN instead of throwing.
		this.value.setValue(nvalue / nfactor.getValue());
	}

	/**
	 * @return The normalized sigma value of the {@link ParameterValue}
	 */
	public double getNormalizedSigma() {
		// Sigma is scaled by the same factor as the value.
		return nfactor.getValue() * this.getSigma();
	}

	/**
	 * @return The decimal format associated with this parameter. Could
	 * be null
	 */
	public DecimalFormat getValueFormat() {
		return valueFormat;
	}

	/**
	 * Sets format of the String representation for the Parameter.
	 * 
	 * @param valueFormat String format
	 */
	public void setValueFormat(DecimalFormat valueFormat) {
		this.valueFormat = valueFormat;
	}

	@Override
	public String toString() {
		return this.getLabel() + " - value = " + this.getValue();
	}
}
