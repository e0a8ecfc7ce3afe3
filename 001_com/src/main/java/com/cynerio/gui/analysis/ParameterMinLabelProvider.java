/*
 * Labels the min column: parameters show their minimum through the composite's formatter, and
 * every other element shows an empty cell.
 */
package com.cynerio.gui.analysis;

import org.solnolix.core.optimization.Parameter;

final class ParameterMinLabelProvider extends AnalysisLabelProvider {
	
	private ParameterTreeComposite composite;
	ParameterMinLabelProvider(ParameterTreeComposite composite) {
		this.composite = composite;
	}
	
	@Override
	public String getText(Object element) {
		if(element instanceof org.solnolix.core.optimization.Parameter) {
			return ParameterTreeComposite.formatValue(((Parameter)element).getMinValue());
		}else {
			return "";
		}
	}
}
