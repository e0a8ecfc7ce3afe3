/*
 * Enables grouping of optimization parameters. "CanGroup" is true for a single
 * OptimizationRuleParameter and "CanUngroup" is true for an OptimizationRuleParameterGroup.
 */
package com.cynerio.RCP.testers;

import org.eclipse.core.expressions.PropertyTester;
import org.solnolix.core.optimization.OptimizationRuleParameter;
import org.solnolix.core.optimization.OptimizationRuleParameterGroup;
import org.tinylog.Logger;

public class CanGroupParametersPropertyTester extends PropertyTester {

	@Override
	public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {
        // Every evaluation writes an info log entry with the receiver and property.
        Logger.info("CanGroupParametersPropertyTester: receiver = {}, property = {}", receiver, property);

		// Any other property name, or a receiver of another type, ends at the final false.
		if(property.equals("CanGroup") && (receiver instanceof OptimizationRuleParameter)) {
			return true;
		}

		if(property.equals("CanUngroup") && (receiver instanceof OptimizationRuleParameterGroup)) {
			return true;
		}

		return false;
	}

}
