package org.solnolix.core.base;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.solnolix.core.optimization.AnalysisTargetContext;
import org.solnolix.core.optimization.BaseConfiguration;

public abstract class Analysis extends AnalysisNode {

	public static final String ANALYSIS = "Analysis";

	/**
	 * The global root node for the steps
	 */
	private RootNode rootNodeSteps = new RootNode(RootNode.RootType.GLOBAL);

	/**
	 * The run mode
	 */
	private AnalysisNode.RunMode mode = AnalysisNode.RunMode.UPDATE;
	/**
	 * The monitor
	 */
	private AnalysisMonitor monitor = new DefaultAnalysisMonitor();

	/**
	 * The registered steps to run the analysis
	 */
	private BaseList<AnalysisStep> analysisSteps = new BaseList<>(this, AnalysisStepFactory.getInstance(), false,
			"AnalysisStep");

	/**
	 * List with previous run contexts
	 */
	public BaseList<AnalysisTargetContext> analysisTargetContexts = new BaseList<>(this, AnalysisTargetContext::new, false);

	/**
	 * Whether to attempt to fetch previous context results
	 */
	private Property<Boolean> fetchPreviousResults = new Property<>(this, "FetchPreviousResults", false);

	/**
	 * Build a new analysis
	 */
	public Analysis() {
		// Builds an analysis with no parent node.
		this(null);
	}

	/**
	 * Build a new analysis with a parent
	 *
	 * @param n The parent node
	 */
	public Analysis(IBase n) {
		// Invoke parent constructor
		super();
		// Set parent node
		this.setParentNode(n);
		
		analysisSteps.setLabel("Steps");
		// The run contexts list shows its root node so it appears as its own "Runs" group.
		analysisTargetContexts.setRootVisible(true);
		analysisTargetContexts.setLabel("Runs");
	}

	/**
	 * Get the class ID
	 *
	 * @return The class ID
	 */
	public String getBaseClassID() {
		return "Analysis";
	}

	/**
	 * Get the analysis steps number
	 *
	 * @return The analysis steps number
	 */
	public abstract int getStepsNumber();

	@Override
	public List<? extends IBase> getNodes() {
		// This order sets the child order: the fetch property, steps, inputs, outputs, contexts,
		// targets, then the parent's nodes.
		List<IBase> nodes = new ArrayList<>();
		// Add fetch previous results property
		nodes.add(fetchPreviousResults);
		// Add steps
		nodes.add(getAnalysisSteps());
		// Add input links
		nodes.addAll(getInputs());
		// Add output nodes
		nodes.addAll(getOutputNodes());
		// Add contexts
		nodes.add(analysisTargetContexts);
		// Additional target nodes
		nodes.add(getTargets());
		nodes.addAll(super.getNodes());
		// Return nodes
		return nodes;
	}

	@Override
	public boolean canRemove(IBase node) {
		// Steps and contexts can always be removed; any other node is left to the parent class to
		// decide.
		if (node instanceof AnalysisStep || node instanceof AnalysisTargetContext) {
			// It's fine to remove these nodes
			return true;
		}

		// For anything else the parent has to sign off
		return super.canRemove(node);
	}

	@Override
	public void removeNode(IBase node) {
		if (node instanceof AnalysisStep) {
			getAnalysisSteps().removeItem((AnalysisStep) node);
		} else if (node instanceof AnalysisTargetContext) {
			AnalysisTargetContext context = (AnalysisTargetContext) node;
			// Delete context content first
			context.clearTargetContent(true, true);
			analysisTargetContexts.removeItem(context);
		} else {
			super.removeNode(node);
		}
	}

	@Override
	public void moveNode(IBase node, int newPos) {
		// Only steps and contexts can be reordered; any other node is ignored and not passed to
		// the parent class.
		if (node instanceof AnalysisStep) {
			BaseUtils.moveNode(getAnalysisSteps().getNodes(), (AnalysisStep) node, newPos);
		} else if (node instanceof AnalysisTargetContext) {
			BaseUtils.moveNode(getAnalysisTargetContexts(), (AnalysisTargetContext) node, newPos);
		}
	}

	/**
	 * Clear the analysis
	 */
	public void clear() {
	}

	/**
	 * Check if the analysis can be run
	 *
	 * @param m The run mode
	 * @return The check
	 */
	public abstract boolean canRun(AnalysisNode.RunMode m);

	@Override
	public void setActiveTarget(IBase node) throws IllegalArgumentException {
		super.setActiveTarget(node);
		// Update steps
		for (AnalysisStep step : analysisSteps.getNodes())
			step.setActiveTarget(node);
		// Steps are switched to the new target first, so the fetch below reaches them with the
		// same target.
		if (fetchPreviousResults())
			fetchTargetContext(node);
	}

	/**
	 * Does nothing without an active target. Steps get the target before any stored results are
	 * fetched.
	 */
	public void refreshActiveTarget() {
				IBase node = getActiveTarget();
				if (node == null)
					return;
				// Update steps
				for (AnalysisStep step : analysisSteps.getNodes())
					step.setActiveTarget(node);
				if (fetchPreviousResults()) {
					fetchTargetContext(node);
				}
				// If context doesn't exists, create a new one
				Optional<AnalysisTargetContext> contextCrt = analysisTargetContexts.getNodes().stream().filter(context -> context.getTargetID().equals(this.getActiveTarget().getUID())).findFirst();
				if (!contextCrt.isPresent())
					analysisTargetContexts.addItem(new AnalysisTargetContext(this, node));
			}
	

	@Override
	public void fetchTargetContext(IBase node) {
		// Update self
		super.fetchTargetContext(node);
		// Update steps
		for (AnalysisStep step : analysisSteps.getNodes())
			step.fetchTargetContext(node);
	}

	@Override
	public void fetchTargetConfiguration(IBase node) {
		// Reset local configuration of input nodes
		for (IBase n : getInputNodes())
			n.resetLocalConfiguration();
		// Update configuration
		getTargetConfiguration(node).ifPresent(configuration -> {
			// Apply node configurations
			for (BaseConfiguration nodeConf : configuration.getNodeConfigurations())
				for (IBase input : getInputs())
					BaseUtils.getNodeByID(input, nodeConf.getRefID(), true).ifPresent(n -> n.setLocalConfiguration(
							Optional.of(nodeConf)));
		});
	}

	@Override
	public void copyTargetConfiguration(String sourceTargetID, String targetTargetID) {
		// Update self
		super.copyTargetConfiguration(sourceTargetID, targetTargetID);
		// Update steps
		for (AnalysisStep step : analysisSteps.getNodes())
			step.copyTargetConfiguration(sourceTargetID, targetTargetID);
	}

	@Override
	public AnalysisMonitor getMonitor() {
		return monitor;
	}

	@Override
	public void setMonitor(AnalysisMonitor m) {
		monitor = m;
		// Set to all steps
		for (AnalysisStep step : analysisSteps.getNodes())
			step.setMonitor(monitor);
	}

	/**
	 * Return whether to fetch previous context results
	 *
	 * @return fetch previous context results
	 */
	public boolean fetchPreviousResults() {
		return fetchPreviousResults.getValue();
	}

	/**
	 * Set whether to fetch previous context results
	 *
	 * @param fetchPreviousResults fetch previous context results
	 */
	public void setFetchPreviousResults(boolean fetchPreviousResults) {
		this.fetchPreviousResults.setValue(fetchPreviousResults);
	}

	/**
	 * Get the analysis steps
	 *
	 * @return The analysis steps
	 */
	public BaseList<AnalysisStep> getAnalysisSteps() {
		return analysisSteps;
	}

	/**
	 * Get the analysis input
	 *
	 * @return The analysis input
	 */
	public List<BaseLink<? extends IBase>> getInputs() {
		return Collections.emptyList();
	}

	/**
	 * Get the analysis input nodes
	 *
	 * @return The analysis input nodes
	 */
	public BaseListSimple getInputNodes() {
		// Inputs with no linked node are skipped, so this list can be shorter than getInputs().
		BaseListSimple inputNodes = new BaseListSimple(this);
		for (BaseLink<? extends IBase> input : getInputs())
			if (input.getLinked() != null)
				inputNodes.addItem(input.getLinked());

		return inputNodes;
	}

	/**
	 * Check whether the clicked node is inside the inputs of node.
	 *
	 * @param clickedNode The clicked node
	 * @return The check
	 */
	public boolean inputsContain(IBase clickedNode) {
		// A null node never matches. Otherwise a match is an input's linked node itself or any
		// node it contains.
		if (clickedNode == null) {
			return false;
		}

		for (BaseLink<?> inputNode : getInputs()) {
			if (inputNode.getLinked() == null)
				continue;

			// If input node is found, return true
			if (inputNode.getLinked() == clickedNode || inputNode.getLinked().containsNode(clickedNode)) {
				return true;
			}
		}

		// Nothing found
		return false;
	}

	/**
	 * Get the analysis targets
	 *
	 * @return The analysis targets
	 */
	public BaseLink<? extends IBase> getTargets() {
		return null;
	}

	/**
	 * Get the analysis targets
	 *
	 * @return The analysis targets
	 */
	@Deprecated
	public List<BaseLink<? extends IBase>> getTargetNodes() {
		return Collections.emptyList();
	}

	/**
	 * Get the output nodes
	 *
	 * @return The output nodes
	 */
	public List<? extends IBase> getOutputNodes() {
		return Collections.emptyList();
	}

	/**
	 * Get the analysis target contexts
	 *
	 * @return The analysis target contexts
	 */
	public List<AnalysisTargetContext> getAnalysisTargetContexts() {
		return analysisTargetContexts.getNodes();
	}

	/**
	 * Update all target results
	 */
	public void updateAllTargetResults() {
	}

	/**
	 * Update final results
	 */
	public void updateFinalResults() {
	}

}
