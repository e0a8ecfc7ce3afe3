package org.solnolix.core.optimization;

import org.solnolix.core.base.AbstractBase;
import org.solnolix.core.base.Analysis;
import org.solnolix.core.base.BaseUtils;
import org.solnolix.core.base.IBase;
import org.solnolix.core.base.Property;

/**
 * This class represents a class that can be used to specify and change parameters.
 *
 */
public abstract class OptimizationRule extends AbstractBase {

	// Strings used for XML Serialization
	public static final String OPTIMIZATION_RULE = "OptimizationRule";
	public static final String OPTIMIZABLE = "optimizable";

	private IBase rootContext = null;
	
	// RunLevel property.
	private Property<Integer> runLevel = new Property<>(this, "runlevel", 0);

	/**
	 * Class constructor.</br>
	 */
	public OptimizationRule() {
		// No parent and no explicit context, so getRootNode falls back to the nearest Analysis
		// ancestor on every call.
		this(null, null);
	}
	
	/**
	 * Class constructor.</br>
	 * 
	 * @param parent - the parent of the created rule.
	 * @param context - the root context, or {@code null} to use the parent analysis.
	 */
	public OptimizationRule(IBase parent, IBase context) {
		super(parent);
		// The run level is registered as a child node, so it is listed with this rule's other
		// nodes; the two-argument form passes by subclasses' addNode, which take other nodes.
		addNode(runLevel, true);
		rootContext = context;
	}

	@Override
	public String getBaseClassID() {
		return OPTIMIZATION_RULE;
	}
	
	/**
	 * Apply this optimization rule to the given base.
	 */
	public abstract void apply(IBase optimizable);
	
	/**
	 * Refreshes the optimization rule.<BR>
	 * This method is called before {@link #apply(IBase)}.
	 * @param optimizable
	 */
	public abstract void refresh(IBase optimizable);
	
	/**
	 * Check if this optimization {@link #isApplicable(Parameter) is applicable} to this parameter.
	 * 
	 * @param parameter The parameter.
	 * 
	 * @return {@code true} the rule is applicable for the parameter.
	 */
	public abstract Boolean isApplicable(Parameter parameter);
	
	/**
	 * @return the root {@link IBase} for this instance.
	 */
	public IBase getRootNode() {
		if (rootContext != null)
			return rootContext;
		// Without an explicit context the root is the nearest Analysis ancestor. It can be null
		// for a detached rule, which getOrigin checks for.
		return BaseUtils.findParentByType(this, Analysis.class);
	}
	
	
}
