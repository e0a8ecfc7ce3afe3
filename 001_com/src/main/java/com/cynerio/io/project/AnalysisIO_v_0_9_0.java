/*
 * Creates, loads, saves and upgrades analyses for project files of version 0.9.0 and later.
 * createAnalysis maps a type name to an analysis instance. loadAnalysis reads the children and
 * then builds a target configuration from each enabled optimization result whose target has none.
 * saveAnalysis writes the children back. migrateLegacyRules converts old parameter rules in every
 * optimization step into group and category rules; the 0.5.0 to 0.7.0 project readers call it
 * after filling an analysis.
 */
package com.cynerio.io.project;

import com.cynerio.diffraction.PowderDiffractionAnalysis;
import com.cynerio.diffraction.PowderSimulation;
import com.cynerio.io.project.base.BaseIO;

import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;

import org.solnolix.core.base.Analysis;
import org.solnolix.core.base.AnalysisStep;
import org.solnolix.core.observer.LogMessage;
import org.solnolix.core.optimization.AnalysisConfiguration;
import org.solnolix.core.optimization.AnalysisResultsStandard;
import org.solnolix.core.optimization.BaseOptimizationAnalysis;
import org.solnolix.core.optimization.OptimizationResults;
import org.solnolix.core.optimization.OptimizationRuleParameterCategory;
import org.solnolix.core.optimization.OptimizationRuleParameterGroup;
import org.solnolix.core.optimization.Optimizations;
import org.solnolix.core.optimization.Parameter;
import org.solnolix.core.optimization.ParameterCalculator;
import org.solnolix.core.optimization.ParameterCalculatorIdentity;
import org.solnolix.core.optimization.ParameterConfiguration;
import org.solnolix.core.optimization.ParameterFilterCategory;
import org.solnolix.core.optimization.ParameterFilterSelection;
import org.solnolix.core.optimization.ParameterRule;
import org.solnolix.core.optimization.ParameterValue;
import org.solnolix.core.utils.ReXLogger;
import org.tinylog.Logger;
import org.w3c.dom.Element;

public class AnalysisIO_v_0_9_0 {
    /**
     * "Rietveld" and "PowderDiffraction" both yield the same analysis class. An unknown name logs
     * an error and returns null.
     */
    public static Analysis createAnalysis(final String type) {
        if (type.equals("Rietveld")) {
            return new PowderDiffractionAnalysis();
        } else {
            if (type.equals("PowderDiffraction")) {
                return new PowderDiffractionAnalysis();
            } else {
                if (type.equals("PowderDiffractionSimulation")) {
                    return new PowderSimulation();
                } else {
                    ReXLogger.Message(LogMessage.MsgType.ERROR, null, "Error when loading " + type + " analysis: unsupported analysis type!");
                    return null;
                }
            }
        }
    }
    
    public static void migrateLegacyRules(Analysis analysis) {
            // The list is collected once, before any step is visited. It is used first to enable
            // the parameters in each step and again at the end to switch the parameters themselves
            // off.
            List<Parameter> parameters = Optimizations.getOptimizableParameterList(analysis);
            for (AnalysisStep analysisStep : analysis.getAnalysisSteps()) {
                if (analysisStep instanceof BaseOptimizationAnalysis) {
                    BaseOptimizationAnalysis baseAnanysis = (BaseOptimizationAnalysis) analysisStep;
                    // Records every optimizable parameter as enabled in this step's own settings,
                    // before the parameter objects are reset below.
                    for (Parameter p : parameters) {
                        baseAnanysis.setOptimizable(p, true);
                    }
                    // migrate rules
                    Iterator<ParameterRule> it = baseAnanysis.getParameterRulesList().iterator();
                    while (it.hasNext()) {
                        ParameterRule rule = it.next();
                        ParameterCalculator calculator = rule.getActiveParameterCalculator();
                        // A selection filter becomes one group rule. The group holds exactly the
                        // parameters the filter picks from the whole analysis and keeps the old
                        // rule's label.
                        if (rule.getActiveParameterFilter() instanceof ParameterFilterSelection) {
                            ParameterFilterSelection selectionFilter = (ParameterFilterSelection)rule.getActiveParameterFilter();
                            Set<Parameter> parametersSet = selectionFilter.apply(analysis);
                            rule.isParameterCalculatorShared();
                            OptimizationRuleParameterGroup newRule = new OptimizationRuleParameterGroup();
                            parametersSet.forEach(param -> newRule.add(param));
                            // new parameter calculator
                            if (rule.isParameterCalculatorShared()) {
                                newRule.setCalculator(new ParameterCalculatorIdentity());
                            } else {
                                newRule.setCalculator(calculator);
                            }
                            newRule.setLabel(rule.getLabel());
                            baseAnanysis.addOptimizationRule(newRule);
                        }
                        // A category filter expands into one category rule per category label, so
                        // categories {A, B} add two rules. A rule that matches neither filter type
                        // is dropped without a replacement.
                        if (rule.getActiveParameterFilter() instanceof ParameterFilterCategory) {
                            ParameterFilterCategory selectionFilter = (ParameterFilterCategory)rule.getActiveParameterFilter();
                            Logger.info("Found legacy ParameterRule with categories: {}", selectionFilter.getCategories());
                            selectionFilter
                            .getCategories()
                            .forEach(
                                new Consumer<String>() {
                                    public void accept(String label) {
                                        baseAnanysis.addOptimizationRule(new OptimizationRuleParameterCategory(label));
                                    }
                                }
                            );
                        }
                        // Each legacy rule is removed through the iterator, whether or not it was
                        // converted. This avoids a ConcurrentModificationException from changing
                        // the list during the loop.
                        it.remove();
                    }
                    // remove/fix volume faction optimization rule
                    Optional<OptimizationRuleParameterCategory> volumeFraction = baseAnanysis.getOptimizationRulesList()
                    .getNodes()
                    .stream()
                    .filter(node -> (node instanceof OptimizationRuleParameterCategory))
                    .map(node -> (OptimizationRuleParameterCategory)node)
                    .filter(node -> node.getCategory().equals("Volume fraction"))
                    .findFirst();
                    // Only the first "Volume fraction" category rule found is disabled, and a
                    // "Scale factor" category rule is added alongside it.
                    if (volumeFraction.isPresent()) {
                        baseAnanysis.addOptimizationRule(new OptimizationRuleParameterCategory("Scale factor"));
                        volumeFraction.get().setEnabled(false);
                    }
                    // de-activate all optimization parameters
                    for (Parameter p : parameters) {
                        p.resetCalculator(true, false);
                        p.setOptimizable(false);
                    }
                }
            }
    }

    public static void loadAnalysis(Analysis analysis, Element loadPoint) {
        // Children are read first so the steps and their target results exist before any
        // configuration is derived from them.
        BaseIO.readChildren(analysis, loadPoint);

        for (AnalysisStep analysisStep : analysis.getAnalysisSteps()) {
            if (analysisStep instanceof BaseOptimizationAnalysis) {
                BaseOptimizationAnalysis baseAnanysis = (BaseOptimizationAnalysis) analysisStep;
                for (AnalysisResultsStandard result : baseAnanysis.getTargetResultsList() ) {
                    if (result instanceof OptimizationResults && ((OptimizationResults)result).isEnabled()) {
                        OptimizationResults optResult = (OptimizationResults)result;
                        // Only targets that have no configuration yet are filled, so an existing
                        // one is never overwritten. Each parameter value becomes one node
                        // configuration.
                        if (!baseAnanysis.getTargetConfiguration(result.getTargetID()).isPresent()) {
                            AnalysisConfiguration resultsCfg = baseAnanysis.getOrAddTargetConfiguration(result.getTargetID());
                            for (ParameterValue pv : optResult.getParameterValues()) {
                                resultsCfg.setNodeConfiguration(new ParameterConfiguration(pv));
                            }
                        }
                    }
                }
            }
        }
    }

    public static Element saveAnalysis(Analysis analysis, Element savePoint) {
        BaseIO.writeChildren(analysis, savePoint);
        return savePoint;
    }
}
