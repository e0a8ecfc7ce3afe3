/*
 * Supplies labels for the name column of the parameter tree. Text is the node label. While an
 * optimization analysis is set, font and colour come from the composite's shared helpers. The icon
 * shows each parameter's rule state: the analysis's rule list is walked in order, and the first
 * category, group or single-parameter rule that matches picks the icon. Target variants are used
 * when target scope has a local configuration. Other nodes get a disabled icon from their
 * aggregate optimization state.
 */
package com.cynerio.gui.analysis;

import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.solnolix.core.base.IBase;
import org.solnolix.core.optimization.BaseConfiguration;
import org.solnolix.core.optimization.BaseOptimizationAnalysis.AnalysisScope;
import org.solnolix.core.optimization.OptimizationRule;
import org.solnolix.core.optimization.OptimizationRuleParameter;
import org.solnolix.core.optimization.OptimizationRuleParameterCategory;
import org.solnolix.core.optimization.OptimizationRuleParameterGroup;
import org.solnolix.core.optimization.Optimizations;
import org.solnolix.core.optimization.Parameter;
import org.solnolix.rcp.RexActivator;
import org.tinylog.Logger;

final class ParameterTreeLabelProvider extends AnalysisLabelProvider {

	private ParameterTreeComposite composite;
	ParameterTreeLabelProvider(ParameterTreeComposite composite) {
		this.composite = composite;
	}
	
	@Override
	public String getText(Object element) {
		// Non-IBase elements show "N/A".
		if(element instanceof IBase) {
			return ((IBase)element).getLabel();
    	}
		return "N/A";
	}
	
	@Override
	public Font getFont(Object element) {
		if(element instanceof org.solnolix.core.optimization.Parameter && composite.optimizationAnalysis != null) return ParameterTreeComposite.getFont(((Parameter)element), composite.optimizationAnalysis); else return super.getFont(element);
	}
	
	@Override
	public Color getForeground(Object element) {
    	if(composite.optimizationAnalysis != null && element instanceof org.solnolix.core.optimization.Parameter) return ParameterTreeComposite.getParameterColor(((Parameter)element), composite.optimizationAnalysis, composite.scope, false); else return super.getForeground(element);
	}
	
	@Override
	public Image getImage(Object element) {
		// Outside full editor mode the column shows no icon at all.
		if(!composite.fullEditor) return null;
		// With no input, every element shows the disabled no-check icon regardless of rules.
		if(!composite.hasInput) return RexActivator.getImage(ParameterTreeComposite.noCheckDisabledImagePath);
		if(composite.optimizationAnalysis != null) {
			if(element instanceof org.solnolix.core.optimization.Parameter) {
				Parameter parameter = (Parameter)element;
				List parameterRules = composite.optimizationAnalysis.getOptimizationRulesList().getNodes();
				// the first rule that applies to the parameter decides the icon
				for(Iterator i = parameterRules.iterator();i.hasNext();) {
					OptimizationRule ruleNode = (OptimizationRule)i.next();
					if(ruleNode.isEnabled()) { }
					// The configuration is looked up per rule for the analysis's active target.
					Optional locConfig = composite.optimizationAnalysis.getNodeConfiguration(composite.optimizationAnalysis.getActiveTarget(), ruleNode);
					// Local configurations count only in target scope; in other scopes the rule's
					// own enabled state decides.
					boolean hasConfig = locConfig.isPresent() && composite.scope == AnalysisScope.TARGET;
					if(ruleNode instanceof OptimizationRuleParameterCategory) {
						OptimizationRuleParameterCategory root = (OptimizationRuleParameterCategory)ruleNode;
						// A category rule matches every parameter whose type equals the rule's
						// category.
						if(root.getCategory().equals(((Parameter)element).getType())) {
							// Within a matching category or group, an enabled target reference
							// wins, then the rule's enabled state; otherwise the disabled variant
							// is shown.
							if(hasConfig && ((BaseConfiguration)locConfig.get()).isRefEnabled()) return RexActivator.getImage(ParameterTreeComposite.categoriesCheckedTargetImagePath); else
							if(ruleNode.isEnabled(false)) return RexActivator.getImage(ParameterTreeComposite.categoriesCheckedImagePath); else
								return RexActivator.getImage(ParameterTreeComposite.categoriesCheckedDisabledImagePath);	
						}
					}
					if(ruleNode instanceof OptimizationRuleParameterGroup) {
						OptimizationRuleParameterGroup group = (OptimizationRuleParameterGroup)ruleNode;
						// A group rule matches when the parameter is one of its members.
						if(group.getParameters().contains(element)) {
							if(hasConfig && ((BaseConfiguration)locConfig.get()).isRefEnabled()) return RexActivator.getImage(ParameterTreeComposite.configureCheckedTargetImagePath); else
							if(ruleNode.isEnabled(false)) return RexActivator.getImage(ParameterTreeComposite.configureCheckedImagePath); else
								return RexActivator.getImage(ParameterTreeComposite.configureCheckedDisabledImagePath);	
						}
					}
					if(ruleNode instanceof OptimizationRuleParameter) {
						OptimizationRuleParameter ruleParameter = (OptimizationRuleParameter)ruleNode;
						// A single-parameter rule matches when its reference ID equals the
						// parameter's UID.
						if(ruleParameter.getRefID().equals(parameter.getUID())) {
							Logger.debug("Found applicable parameter rule for "+parameter.getLabel()+": "+ruleParameter.getLabel());
							Logger.debug("Rule enabled: "+ruleParameter.isEnabled());
							Logger.debug("Local configuration present: "+locConfig.isPresent());
							// Unlike categories and groups, a present target configuration decides
							// the icon even when its reference is disabled, giving the unchecked
							// target icon.
							if(hasConfig) {
								if(((BaseConfiguration)locConfig.get()).isRefEnabled()) return RexActivator.getImage(ParameterTreeComposite.checkedTargetImagePath); else
									return RexActivator.getImage(ParameterTreeComposite.uncheckedTargetImagePath);
							}else
							if(ruleNode.isEnabled(false)) {
								return RexActivator.getImage(ParameterTreeComposite.checkedImagePath);
							}else
								return RexActivator.getImage(ParameterTreeComposite.checkDisabledImagePath);
						}
					}
				}
				// No rule matched, so the parameter is shown as unchecked.
				return RexActivator.getImage(ParameterTreeComposite.uncheckedImagePath);				
			}else
			if(element instanceof IBase) {
				IBase baseElement = (IBase)element;
				// Container nodes show a disabled icon reflecting whether their contents are
				// optimizable, fixed or mixed; any other state falls back to no-check.
				switch(Optimizations.getOptimizationState(baseElement, true)) {
					case OPTIMIZABLE : return RexActivator.getImage(ParameterTreeComposite.checkDisabledImagePath);
					case FIXED : return RexActivator.getImage(ParameterTreeComposite.uncheckDisabledImagePath);
					case MIXED : return RexActivator.getImage(ParameterTreeComposite.checkPartDisabledImagePath);
					default: return RexActivator.getImage(ParameterTreeComposite.noCheckDisabledImagePath);
				}
			}
		}
		// Reached when there is no analysis.
		return RexActivator.getImage(ParameterTreeComposite.noCheckDisabledImagePath);
	}
}
