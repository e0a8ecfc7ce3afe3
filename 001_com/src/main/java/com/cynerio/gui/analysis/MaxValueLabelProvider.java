/*
 * Column label provider that shows a Parameter's max value through
 * ParameterTreeComposite.formatValue and leaves the cell empty for every other element.
 */
package com.cynerio.gui.analysis;

import org.solnolix.core.optimization.Parameter;

final class MaxValueLabelProvider extends AnalysisLabelProvider {
	/**
	 * Constructor for MaxValueLabelProvider
	 */
	MaxValueLabelProvider(ParameterTreeComposite n_parent) {
		owner = n_parent;
	}

	public final String getText(Object element) {
		if(element instanceof Parameter param)
			return(ParameterTreeComposite.formatValue(param.getMaxValue()));
		else
			return("");
	}

	private ParameterTreeComposite owner;
}
