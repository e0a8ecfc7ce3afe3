/*
 * For one target UID, collects the configurations and per-step results held by a parent Analysis
 * and its steps, and can remove them there. The configuration list and the results summary are
 * caches owned by this context. Each getter clears and refills its cache from the parent on every
 * call, and getNodes calls both getters, so every node traversal rebuilds them. When the parent is
 * not an Analysis, both caches stay empty.
 */
package org.solnolix.core.optimization;

import java.util.ArrayList;
import java.util.List;

import org.solnolix.core.base.AbstractBase;
import org.solnolix.core.base.Analysis;
import org.solnolix.core.base.AnalysisStep;
import org.solnolix.core.base.BaseList;
import org.solnolix.core.base.IBase;
import org.solnolix.core.base.Property;

/**
 * Target context helper class to gather, from the parent {@link Analysis} and its steps, the configurations
 * and the results related to a {@link IBase target}.
 */
public class AnalysisTargetContext extends AbstractBase {
	public static final String TARGET_CONTEXT = "TargetContext";
	public static final String TARGETID      = "targetid";
	
	public enum ContextType {
		DEFAULT, TARGET, MODEL
	}
	
	public enum ContextContent {
		CONFIGURATION, RESULTS
	}
		
	/**
	 * Shared instance built with no parent and an empty target ID.
	 */
	private static final AnalysisTargetContext DEFAULT_CONTEXT = new AnalysisTargetContext();
	public static AnalysisTargetContext getDefault() {
		return DEFAULT_CONTEXT;
	}
	
	private Property<String> 	  targetID    = new Property<String>(this, TARGETID, "");
	BaseList<AnalysisConfiguration> targetConfigurations;
	private AnalysisResultsSummary targetResultsSummary;
	
	public AnalysisTargetContext() {
		this(null, null);
	}
	
	public AnalysisTargetContext(Analysis parent, IBase target) {
		super(parent);
		
		targetConfigurations = new BaseList<>(this, AnalysisConfiguration::new, false);
		targetResultsSummary  = new AnalysisResultsSummary();
		// Runs after the summary is created, because withTarget also copies the UID into the
		// summary.
		withTarget(target);
	
		targetConfigurations.setRootVisible(true);
		this.targetConfigurations.setLabel("Configurations");
	}

	public AnalysisTargetContext withTarget(IBase target) {	
		// A null target leaves the ID empty and the label unchanged; the method returns this
		// instance so calls can be chained.
		if (target != null) {
			targetID.setValue(target.getUID());
			setLabel(target.getLabel());
			targetResultsSummary.setTargetID(target.getUID());
		}
		return this;
	}

	@Override
	public String getBaseClassID() {
		return TARGET_CONTEXT;
	}
	
	public String getTargetID() {
		return targetID.getValue();
	}
	
	@Override
	public List<? extends IBase> getNodes() {
		List<IBase> nodes = new ArrayList<>();
		nodes.add(targetID);
		nodes.add(getTargetConfigurations());
		nodes.add(getTargetResults());
		return nodes;
	}
	
	public BaseList<AnalysisConfiguration> getTargetConfigurations() {
		targetConfigurations.clear();
		
		IBase parentNode;
		if ((parentNode=getParentNode()) instanceof  Analysis) {
			Analysis analysis = (Analysis)parentNode; 
			// The analysis-level configuration, if present, goes first, followed by each step's
			// configuration in step order.
			analysis.getTargetConfiguration(targetID.getValue()).ifPresent(config->targetConfigurations.addItem(config));
			
			for (AnalysisStep step : analysis.getAnalysisSteps().getNodes()) {
				step.getTargetConfiguration(targetID.getValue()).ifPresent(config->targetConfigurations.addItem(config));
			}
		}
		
		return targetConfigurations;
	}
	
	public AnalysisResultsSummary getTargetResults() {
		targetResultsSummary.setLabel("Results");
		// Cleared first, like the configuration list, so repeated calls don't pile up duplicates;
		// a caller holding the returned summary sees its content replaced.
		targetResultsSummary.clear();
		
		IBase parentNode;
		if ((parentNode=getParentNode()) instanceof  Analysis) {
			Analysis analysis = (Analysis)parentNode; 
			
			for (AnalysisStep step : analysis.getAnalysisSteps().getNodes()) {
				step.getTargetResults(targetID.getValue()).ifPresent(results->targetResultsSummary.addResults(results));
			}
		}
		
		return targetResultsSummary;
	}
	
	public void clearTargetContent(boolean removeConfigurations, boolean removeResults) {
		// The local caches are emptied whatever the flags are; the flags only decide what is
		// removed from the parent analysis and its steps.
		targetConfigurations.clear();
		targetResultsSummary.clear();
		
		IBase parentNode;
		if ((parentNode=getParentNode()) instanceof  Analysis) {
			Analysis analysis = (Analysis)parentNode;
			if (removeConfigurations)
				analysis.removeTargetConfiguration(targetID.getValue());
			for (AnalysisStep step : analysis.getAnalysisSteps().getNodes()) {
				if (removeConfigurations)
					step.removeTargetConfiguration(targetID.getValue());
				if (removeResults)
					step.removeTargetResults(targetID.getValue());
			}
		}
	}
}
