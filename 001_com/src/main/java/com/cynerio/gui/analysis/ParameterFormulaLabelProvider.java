/*
 * Supplies the labels of the parameter tree's value column. Parameters show their normalized value
 * through the composite's formatter. While an optimization analysis is set, they also take their
 * font and colour from the composite's shared helpers. Properties show their value as text. A
 * formula icon marks parameters whose first rule uses a formula calculator.
 */
package com.cynerio.gui.analysis;

import java.util.List;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.solnolix.core.base.Property;
import org.solnolix.core.optimization.OptimizationRuleParameter;
import org.solnolix.core.optimization.Parameter;
import org.solnolix.core.optimization.ParameterCalculatorFormula;
import org.solnolix.rcp.RexActivator;

final class ParameterFormulaLabelProvider extends AnalysisLabelProvider {

	private ParameterTreeComposite composite;
	ParameterFormulaLabelProvider(ParameterTreeComposite composite) {
		this.composite = composite;
	}
	
	@Override
	public Font getFont(Object element) {
		if(element instanceof org.solnolix.core.optimization.Parameter && composite.optimizationAnalysis != null) return ParameterTreeComposite.getFont(((Parameter)element), composite.optimizationAnalysis); else return super.getFont(element);
	}
	
	@Override
	public Color getForeground(Object element) {
		// Passes true as the last flag, where the name column's provider passes false for the same
		// colour helper.
		if(element instanceof org.solnolix.core.optimization.Parameter && composite.optimizationAnalysis != null) return ParameterTreeComposite.getParameterColor(((Parameter)element), composite.optimizationAnalysis, composite.scope, true);
		else {
			return super.getForeground(element);
		}
	}
	
	@Override
	public String getText(Object element) {
		if(element instanceof Parameter) return ParameterTreeComposite.formatValue(composite.getNormalizedValue(((Parameter)element))); else
		if(element instanceof Property) {
			// Calls toString on the property's value, so a null value would throw here.
			return ((Property)element).getValue().toString();
		}
		// Any other element gets an empty cell.
		return "";
	}
	
	@Override
	public Image getImage(Object element) {
		if(element instanceof Parameter && composite.optimizationAnalysis != null) {
			// Only the first rule in the list is examined, and it is cast to a parameter rule.
			List rules = composite.optimizationAnalysis.getParameterRules(((Parameter)element));
			if(rules.size()>0) {
				OptimizationRuleParameter rule = (OptimizationRuleParameter)rules.get(0);
				if(rule.getCalculator() instanceof ParameterCalculatorFormula) {
					return RexActivator.getImage(ParameterTreeComposite.formulaImagePath);
				}
			}
		}
		// Also reached when the parameter has no rules or its first rule has another calculator.
		return super.getImage(element);
	}
}
