/*
 * Represents a rule that points at one parameter by its UID and carries a calculator that is
 * applied to that parameter. The constructor and setParameter copy the parameter's UID, label and
 * value into the rule, and getNodes exposes the UID and the hidden calculator as child nodes.
 * apply looks the UID up under the given root at run time, while getOrigin looks it up from
 * getRootNode.
 */
package org.solnolix.core.optimization;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.solnolix.core.base.BaseDynamic;
import org.solnolix.core.base.BaseUtils;
import org.solnolix.core.base.IBase;
import org.solnolix.core.base.Property;

public class OptimizationRuleParameter extends OptimizationRule {

	// Strings used for XML Serialization
	public static final String OPTIMIZATION_RULE_PARAMETER = "Parameter";
	public static final String REFID = "refid";
	
	private static final int PARENT_LABEL_LEVEL = 2;

	private Property<String> refid = new Property<>(this, REFID, "");

	private BaseDynamic<ParameterCalculator> parameterCalculator = new BaseDynamic<>(this, ParameterCalculatorFactory.getInstance());
	
	@Override
	public String getType() {
		return OPTIMIZATION_RULE_PARAMETER;
	}
	
	@Override
	public String getBaseClassName() {
		return "Parameter";
	}
	
	public String getRefID() {
		return refid.getValue();
	}

	/**
	 * Class constructor. </br>
	 */
	public OptimizationRuleParameter() {
	}
	
	/**
	 * Same steps as setParameter, plus the optimizable flag. The "Standard" calculator must be
	 * made active first, because getCalculator returns whichever item is active.
	 */
	public OptimizationRuleParameter(Parameter origin, boolean optimizable) {
		refid.setValue(origin.getUID());
		setLabel(origin.getFullLabel(PARENT_LABEL_LEVEL));
		parameterCalculator.setActiveItem("Standard");
		getCalculator().setValue(origin.getValue());
		
		getCalculator().setOptimizable(optimizable);
	}
	
	@Override
	public List<? extends IBase> getNodes() {
		List<IBase> nodes = new ArrayList<>();
		nodes.addAll(super.getNodes());
		nodes.add(refid);
		// The calculator node is marked invisible each time the nodes are listed.
		parameterCalculator.setVisible(false);
		nodes.add(parameterCalculator);
		return nodes;
	}

	@Override
	public void apply(IBase optimizable) {
		
		// Find the parameter in the analysis
		Optional<IBase> ref = BaseUtils.getNodeByID(optimizable, getRefID(), true);
		IBase base;
		// If no node has the UID, or the node is not a Parameter, nothing changes.
		if (ref.isPresent() && (base = ref.get()) instanceof Parameter) {
			Parameter par = (Parameter)base;
			getCalculator().apply(par);
			// The label is re-read from the live parameter, so it follows that parameter's current
			// label.
			setLabel(par.getFullLabel(PARENT_LABEL_LEVEL));
		}
	}

	@Override
	public Boolean isApplicable(Parameter parameter) {
		// Matching is by UID only, not by label or value.
		return getRefID().equals(parameter.getUID());
	}

	@Override
	public void refresh(IBase optimizable) {
	}
	
	/**
	 * Set the parameter to this rule.
	 * 
	 * @param origin The parameter.
	 */
	public void setParameter(Parameter origin) {
		refid.setValue(origin.getUID());
		setLabel(origin.getFullLabel(PARENT_LABEL_LEVEL));
		// Unlike the two-argument constructor, this leaves the optimizable flag as the calculator
		// has it.
		parameterCalculator.setActiveItem("Standard");
		getCalculator().setValue(origin.getValue());
	}
	
	/**
	 * Set the <code>ParameterCalculator</code> to this rule.
	 * 
	 * @param calc The calculator.
	 */
	public void setCalculator(ParameterCalculator calc) {
		parameterCalculator.setActiveItem(calc);
	}
	
	/**
	 * Get the <code>ParameterCalculator</code>.
	 * 
	 * @return The active calculator.
	 */
	public ParameterCalculator getCalculator() {
		return parameterCalculator.getActiveItem();
	}
	
	/**
	 * @return {@link BaseDynamic} of {@link ParameterCalculator}.
	 */
	public BaseDynamic<ParameterCalculator> getParameterCalculatorList() {
		return parameterCalculator;
	}
	
	/**
	 * @return the original parameter.
	 */
	public Parameter getOrigin() {
		// Returns null when there is no explicit context and no enclosing Analysis.
		if (getRootNode() == null)
			return null;
		
		// Get parameter
		Optional<IBase> ref = BaseUtils.getNodeByID(this.getRootNode(), getRefID(), true);
		IBase base;
		if (ref.isPresent() && (base = ref.get()) instanceof Parameter) {
			return (Parameter) base;
		}
		return null;
	}
}
