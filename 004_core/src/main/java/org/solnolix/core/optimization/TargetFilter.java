package org.solnolix.core.optimization;

import java.util.Set;

import org.solnolix.core.base.AbstractBase;
import org.solnolix.core.base.IBase;

/**
 *
 * Base class for all target filter classes
 * 
 */
public abstract class TargetFilter extends AbstractBase {
	public static final String TARGET_FILTER = "TargetFilter";

	/**
	 * Every subclass reports this same base class ID unless it overrides it.
	 */
	@Override
	public String getBaseClassID() {
		return TARGET_FILTER;
	}

	/**
	 * 
	 * @param rootNode The root node of the OptimizableContext
	 * @return Set of corresponding targets
	 */
	public abstract Set<IBase> apply(IBase rootNode);
}
