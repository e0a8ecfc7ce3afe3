package org.solnolix.core.base;

/**
 * Implementation of {@link IBase} for data values holding 
 * a reference ID, a label and a value.
 */

public class ResultValue extends AbstractBase {
	public static final String REFID = "refid";
	public static final String VALUE = "value";
	/**
	 * Field initializers run before the constructor body, so both properties exist, parented to
	 * this node, when the constructor overwrites their empty values.
	 */
	private Property<String> refid = new Property<>(this, REFID, "");
	private Property<String> value = new Property<>(this, VALUE, "");
	
	public ResultValue(String refIDValue, String labelTitle, String valueValue) {
		super();
		refid.setValue(refIDValue);
		this.setLabel(labelTitle);
		value.setValue(valueValue);
	}
	
	/** ID of the source. */
	public String getRefID() {
		return refid.getValue();
	}
	
	/** Value of the result. */
	public String getValue() {
		return value.getValue();
	}
}
