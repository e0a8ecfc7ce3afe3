package org.solnolix.core.optimization;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import org.solnolix.core.base.BaseDynamic;
import org.solnolix.core.base.BaseUtils;
import org.solnolix.core.base.IBase;
import org.solnolix.core.base.Property;
import org.tinylog.Logger;

/**
 * This class represents a group of parameters as an optimized parameter group.
 *
 */
public class OptimizationRuleParameterGroup extends OptimizationRule {

	// Strings used for XML Serialization
	public static final String OPTIMIZATION_RULE_GROUP = "ParameterGroup";

	/**
	 * Insertion-ordered. The order decides the master when values are linked and the order of UIDs
	 * in the stored IDs.
	 */
	private Set<Parameter> parameters;
	
	/**
	 * Stored form of the group: each UID followed by the separator, e.g. "a;b;". add, remove and
	 * clear rewrite it, and refresh rebuilds the set from it.
	 */
	private Property<String> parameterIDS = new Property<>(this, "ids", "");
	
	private Property<Boolean> linkValues = new Property<>(this, "linkvalues", false);
	
	// Separator used to separate parameter IDS in parameterIDS String
	private static String separator = ";";
	
	private BaseDynamic<ParameterCalculator> parameterCalculator = new BaseDynamic<>(this, ParameterCalculatorFactory.getInstance());

	@Override
	public String getType() {
		return OPTIMIZATION_RULE_GROUP;
	}
	
	@Override
	public String getBaseClassName() {
		return "Parameters group";
	}

	/**
	 * Class constructor.</br>
	 */
	public OptimizationRuleParameterGroup() {
		parameters = new LinkedHashSet<>();
		// Starts with a standard calculator, so apply takes the optimizable-flag branch by
		// default.
		ParameterCalculatorStandard pcStandard = new ParameterCalculatorStandard(0.0, true);
		parameterCalculator.setActiveItem(pcStandard);
	}
	
	@Override
	public List<? extends IBase> getNodes() {
		List<IBase> nodes = new ArrayList<>();
		nodes.addAll(super.getNodes());
		nodes.add(parameterIDS);
		nodes.add(linkValues);
		parameterCalculator.setVisible(false);
		nodes.add(parameterCalculator);
		return nodes;
	}
	
	@Override
	public boolean canAdd(IBase node) {
		return (node instanceof Parameter || node instanceof OptimizationRuleParameter);
	}
	
	@Override
	public void addNode(IBase node) {
		// A parameter rule adds the parameter it refers to. It is ignored if that parameter cannot
		// be resolved. Other node types are dropped, matching canAdd.
		if (node instanceof Parameter par)
			add(par);
		else if (node instanceof OptimizationRuleParameter orPar) {
			Parameter origin = orPar.getOrigin();
			if (origin != null)
				add(origin);
		}
	}

	@Override
	public void apply(IBase root) {
		// Rebuilds the set from the stored IDs against this root, so parameters whose UIDs no
		// longer resolve drop out.
		refresh(root);
		List<Parameter> enabled = parameters.stream()
				.filter(p -> p.isEnabled())
				.toList();
		
		// With no enabled parameter there is nothing to flag or link. A warning is logged and
		// nothing changes.
		if (enabled.isEmpty()) {
			Logger.warn("OptimizationRuleParameterGroup: No enabled parameters found in group '{}'.", getLabel());
			return;
		}

		ParameterCalculator calculator;
        if ((calculator = getCalculator()) instanceof ParameterCalculatorStandard) {
            ParameterCalculatorStandard pcs = (ParameterCalculatorStandard) calculator;
            // Apply the optimizable flag of the calculator to the enabled parameters
            if (linkValues.getValue()) {
            	// Link the values
            	Parameter master = enabled.get(0);
                // The first enabled parameter in set order is the master and alone gets the flag.
                // Each later one follows it through an identity calculator. With enabled a, b, c,
                // only a is flagged and b and c follow a.
                master.setOptimizable(pcs.isOptimizable());
                enabled.stream()
		                .skip(1)
		                .forEach(par -> par.setCustomCalculator(new ParameterCalculatorIdentity(master)));
            } else {
            	enabled.forEach(par -> par.setOptimizable(pcs.isOptimizable()));
            }
        } else if ((calculator = getCalculator()) instanceof ParameterCalculatorFormula) {
            ParameterCalculatorFormula pcf = (ParameterCalculatorFormula) calculator;
            enabled.forEach(par -> pcf.apply(par));
        }
	}

	@Override
	public Boolean isApplicable(Parameter parameter) {
		// Get the parameter IDs from the parameterIDS property
		Set<String> parameterIDs = new LinkedHashSet<>();
		// StringTokenizer skips empty tokens, so the trailing separator adds no empty ID: "a;b;"
		// gives {a, b}.
		StringTokenizer tokenizer = new StringTokenizer(parameterIDS.getValue(), separator);
		while (tokenizer.hasMoreTokens()) {
			parameterIDs.add(tokenizer.nextToken());
		}
		return parameterIDs.contains(parameter.getUID());
	}

	@Override
	public void refresh(IBase optimizable) {
		// Refresh the parameters
		parameters.clear();
		StringTokenizer tokenizer = new StringTokenizer(parameterIDS.getValue(), separator);
		while (tokenizer.hasMoreTokens()) {
			// UIDs that do not resolve to a Parameter are skipped silently.
			IBase base = BaseUtils.getNodeByID(optimizable, Parameter.class, tokenizer.nextToken(), true);
			if (base instanceof Parameter)
				parameters.add((Parameter) base);
		}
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
	 * Set the <code>ParameterCalculator</code> to this rule.
	 * 
	 * @param calc The calculator.
	 */
	public void setCalculator(ParameterCalculator calc) {
		parameterCalculator.setActiveItem(calc);
	}
	
	/**
	 * Add a parameter.
	 * @param par The parameter.
	 */
	public void add(Parameter par) {
		parameters.add(par);
		refreshIDS();
	}
	
	/**
	 * Remove a parameter.
	 * @param par The parameter.
	 */
	public void remove(Parameter par) {
		parameters.remove(par);
		refreshIDS();
	}
	
	/**
	 * Get all the parameters.
	 * 
	 * @return a Set of parameters.
	 */
	public Set<Parameter> getParameters() {
		// This is the live set. Changing it directly does not update the stored IDs.
		return parameters;
	}
	
	/**
	 * Remove all the parameters.
	 */
	public void clear() {
		parameters.clear();
		refreshIDS();
	}
	
	/**
	 * @return {@code true} if the parameter values are linked.
	 */
	public boolean linkValues() {
		return linkValues.getValue();
	}
	
	public void setLinkValues(boolean link) {
		linkValues.setValue(link);
	}
	
	/**
	 * Every UID gets a trailing separator, so two parameters give "uidA;uidB;".
	 */
	private void refreshIDS() {
		StringBuilder sbIDS = new StringBuilder();
		for (IBase base : parameters)
			sbIDS.append(base.getUID() + separator);
		parameterIDS.setValue(sbIDS.toString());
	}
	
	/**
	 * @return {@link BaseDynamic} of {@link ParameterCalculator}.
	 */
	public BaseDynamic<ParameterCalculator> getParameterCalculatorList() {
		return parameterCalculator;
	}
}
