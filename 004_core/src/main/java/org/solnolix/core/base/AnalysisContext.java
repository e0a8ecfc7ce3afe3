package org.solnolix.core.base;

import org.solnolix.core.optimization.Parameter;

public class AnalysisContext extends AbstractBase {
	
	/**
	 * Shared instance whose analysis node and target are both null, so callers of its getters must
	 * handle null.
	 */
	private static final AnalysisContext DEFAULT_CONTEXT = new AnalysisContext();
	
	private AnalysisNode analysisNode;
	private IBase targetNode;
	
	public static AnalysisContext getDefault() {
		return DEFAULT_CONTEXT;
	}

	public AnalysisContext() {
		this.analysisNode = null;
		this.targetNode = null;
	}
	
	public AnalysisContext(AnalysisNode analysisNode, IBase targetContainer) {
		this.analysisNode = analysisNode;
		this.targetNode = targetContainer;
	}

	/**
	 * @return the analysisNode
	 */
	public AnalysisNode getAnalysisNode() {
		return analysisNode;
	}

	/**
	 * @return the target node
	 */
	public IBase getTarget() {
		return targetNode;
	}

	/**
	 * @return the parameter's own normalized value; subclasses may keep values per target
	 */
	public double getParameterValue(Parameter parameter) {
		return parameter.getNormalizedValue();
	}

	/**
	 * Sets the parameter's own normalized value; subclasses may keep values per target.
	 */
	public void setParameterValue(Parameter parameter, double value) {
		parameter.setNormalizedValue(value);
	}

}
