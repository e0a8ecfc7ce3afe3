package com.cynerio.gui.analysis;

import org.eclipse.jface.viewers.LabelProvider;
import org.solnolix.core.optimization.Parameter;

/**
 * Label provider for parameters in the tree
 */
final class ParameterLabelProvider2 extends LabelProvider {
	/**
	 * Constructor for ParameterLabelProvider2
	 */
	ParameterLabelProvider2(ParameterListGroup n_parent) {
		owner = n_parent;
	}

	/* Parameters are presented by their label */
	public String getText(Object element) {
		if(element instanceof Parameter param) {
			return param.getLabel();
		}
		return super.getText(element);
	}

	private ParameterListGroup owner;
}
