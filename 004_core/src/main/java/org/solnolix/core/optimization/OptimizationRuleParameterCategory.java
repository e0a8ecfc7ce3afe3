package org.solnolix.core.optimization;

import java.util.ArrayList;
import java.util.List;

import org.solnolix.core.base.IBase;
import org.solnolix.core.base.Property;

/**
 * This class represents a rule that sets the optimizable flag of all enabled parameters of a category.
 *
 */
public class OptimizationRuleParameterCategory extends OptimizationRule {

	// Strings used for XML Serialization
	public static final String OPTIMIZATION_RULE_CATEGORY = "ParameterCategory";
	public static final String CATEGORY = "category";
	
	private Property<String> category = new Property<>(this, CATEGORY, "");
	
	private Property<Boolean> optimizable = new Property<>(this, OPTIMIZABLE, true);
	
	// Cached parameters
	private List<Parameter> categoryParameters;

	@Override
	public String getType() {
		return OPTIMIZATION_RULE_CATEGORY;
	}

	@Override
	public String getLabel() {
		return category.getValue();
	}
	
	@Override
	public String getBaseClassName() {
		return "Parameter category";
	}

	/**
	 * 
	 * @return the category.
	 */
	public String getCategory() {
		return category.getValue();
	}
	
	/**
	 * Set the category.
	 * @param cat The category.
	 */
	public void setCategory(String cat) {
		category.setValue(cat);
	}
	
	public OptimizationRuleParameterCategory() {
		this("Parameter");
	}
	
	public OptimizationRuleParameterCategory(String cat) {
		this.category.setValue(cat);
		categoryParameters = new ArrayList<>();
	}
	
	public boolean isOptimizable() {
		return optimizable.getValue();
	}
	
	@Override
	public List<? extends IBase> getNodes() {
		List<IBase> nodes = new ArrayList<>();
		nodes.addAll(super.getNodes());
		nodes.add(category);
		nodes.add(optimizable);
		return nodes;
	}

	@Override
	public void apply(IBase root) {
		// Refreshing first means the flag goes to the parameters present now, not to a stale
		// cache.
		refresh(root);
		for (Parameter p : categoryParameters)
			p.setOptimizable(optimizable.getValue());
	}

	@Override
	public Boolean isApplicable(Parameter parameter) {
		// Only the type is compared. Unlike the cached list, enabled state is not checked.
		return getCategory().equals(parameter.getType());
	}

	@Override
	public void refresh(IBase optimizable) {
		// The default category "Parameter" from the no-arg constructor matches nothing. The cache
		// is emptied instead of being filled.
		if (category.getValue().equals("Parameter")) {
			categoryParameters = List.of();
		} else {
			// Collects only enabled parameters whose type equals the category, and replaces the
			// previous cache.
			categoryParameters = Optimizations.getFullParameterList(optimizable).stream()
					.filter(p -> p.getType().equals(category.getValue()) && p.isEnabled())
					.toList();
		}
	}

	/**
	 * Get all the parameters that are enabled and with the same category.
	 * 
	 * @param root The root.
	 * @return The parameters.
	 */
	public List<Parameter> getEnabledParameters(IBase root) {
		// Returns the list from the last refresh. It is empty until refresh or apply has run.
		return categoryParameters;
	}
	
}
