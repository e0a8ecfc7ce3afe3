package org.solnolix.core.optimization;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import org.solnolix.core.base.BaseFactory;

/**
 * This class is a factory for {@link OptimizationRule} objects.
 *
 */
public class OptimizationRuleFactory implements BaseFactory<OptimizationRule> {

	/**
	 * Insertion-ordered, so rule types are listed in registration order. Each key equals the value
	 * the matching rule returns from getType.
	 */
	private static Map<String, Supplier<OptimizationRule>> elements = new LinkedHashMap<>();
	
	private static OptimizationRuleFactory factory = null;

	// Register the available rule types.
	static {
		// Adding a rule type needs an entry here keyed by its getType value. Without it the
		// factory cannot create that type.
		elements.put(OptimizationRuleParameter.OPTIMIZATION_RULE_PARAMETER, OptimizationRuleParameter::new);
		elements.put(OptimizationRuleParameterCategory.OPTIMIZATION_RULE_CATEGORY, OptimizationRuleParameterCategory::new);
		elements.put(OptimizationRuleParameterGroup.OPTIMIZATION_RULE_GROUP, OptimizationRuleParameterGroup::new);
	}

	/**
	 * Class constructor.</br>
	 * Is private to prevent instantiation.<br>
	 * As this is a factory class, it is a singleton.
	 * Use {@link #getInstance()} to obtain the instance.
	 */
	private OptimizationRuleFactory() {
	}

	/**
	 * Get a OptimizationRuleFactory that is the singleton instance.
	 *
	 * @return The singleton instance.
	 */
	public static OptimizationRuleFactory getInstance() {
		if (factory == null)
			factory = new OptimizationRuleFactory();
		return factory;
	}

	@Override
	public Map<String, Supplier<OptimizationRule>> getElementMap() {
		return elements;
	}

	@Override
	public String getBaseClassID() {
		return OptimizationRule.OPTIMIZATION_RULE;
	}
}
