package org.solnolix.core.optimization;

import org.solnolix.core.base.AbstractBase;
import org.solnolix.core.base.BaseUtils;
import org.solnolix.core.base.IBase;
import org.solnolix.core.base.Property;

/**
 * <p>
 * <b>Variable</b> represents a model parameter involved in the
 * residual function. During the optimization procedure, some of the parameters may
 * change and some may not. Parameters must be defined as part of the framework tree,
 * whereas variables are defined as part of the expression.
 * </p>
 * 
 *
 */
public class Variable extends AbstractBase {
	public final static String VARIABLE = "Variable";

	private Property<String> parameterID;
	private Property<String> variableName;

	/**
	 * Variable and parameter constructor
	 * @param parID Parameter ID
	 * @param varName Variable name
	 */
	public Variable(String parID, String varName) {
		// parameterID links to a Parameter in the framework tree; variableName is the name used in
		// the expression.
		addNode(parameterID = new Property<String>(this, "ID", parID));
		addNode(variableName = new Property<String>(this, "name", varName));
	}
		
	
	/**
	 * Default variable constructor
	 */
	public Variable() {
		// Both properties start empty and must be set through the setters before lookup.
		this("","");
	}
	
	public String getType() {
		return VARIABLE;
	}

	/**
	 * @return Variable name 
	 */
	public String getVariableName() {
		return variableName.getValue();
	}

	/**
	 * Sets the variable name. <p>Recommended: use parameter labels.
	 * @param name New variable name
	 */
	public void setVariableName(String name) {
		variableName.setValue(name);
	}

	/**
	 * @return UID of the {@link Parameter}
	 */
	public String getParameterID() {
		return parameterID.getValue();
	}

	/**
	 * Sets UID to refer the {@link Parameter}
	 * @param ID Parameter UID
	 */
	public void setParameterID(String ID) {
		parameterID.setValue(ID);
	}

	/**
	 * Search in the framework tree
	 * 
	 * @param rootNode Root node to start search from
	 * @return Parameter object found or null
	 */
	public Parameter getParameter(IBase rootNode) {
		// The search starts at rootNode and uses the stored UID. The instanceof check returns null
		// both when nothing is found and when the found node is not a Parameter.
		IBase base = BaseUtils.getNodeByID(rootNode, Parameter.class, this.getParameterID(), true);
		if (base instanceof Parameter) {
			return (Parameter) base;
		}
		
		return null;
	}
}
