/*
 * Fits a powder diffraction pattern by Rietveld refinement on top of the inherited optimization
 * analysis. getTargetValues, getWeights and getCalculatedValues return observed intensities,
 * weights and computed intensities for the enabled points of the active pattern, in the same
 * order. update builds a PowderDiffractionModel from the enclosing analysis's instrument and
 * sample, computes the pattern, and stores Rp, Rwp, Rexp and goodness of fit in properties that
 * getNodes and getConfigNodes expose. run wraps the inherited run, labels the results with the
 * pattern name and final Rwp, and appends them to a log. updateContext relays optimizer events to
 * the logger and observers.
 */
package com.cynerio.diffraction;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.solnolix.core.base.Analysis;
import org.solnolix.core.base.AnalysisException;
import org.solnolix.core.base.AnalysisNode;
import org.solnolix.core.base.AnalysisStep;
import org.solnolix.core.base.BaseListSimple;
import org.solnolix.core.base.BaseUtils;
import org.solnolix.core.base.IBase;
import org.solnolix.core.base.LogResults;
import org.solnolix.core.base.OutputConfiguration;
import org.solnolix.core.base.Property;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.core.optimization.BaseOptimizationAnalysis;
import org.solnolix.core.optimization.LevenbergMarquardt;
import org.solnolix.core.optimization.OptimizationAlgorithm;
import org.solnolix.core.optimization.OptimizationResults;
import org.solnolix.core.optimization.OptimizationResults.ErrorOutput;
import org.solnolix.core.optimization.OptimizationRule;
import org.solnolix.core.optimization.Optimizations;
import org.solnolix.core.optimization.Parameter;
import org.solnolix.core.utils.ComputeException;
import org.solnolix.core.utils.ReXLogger;
import org.solnolix.powder.data.AbstractPattern;
import org.solnolix.powder.data.Data;
import org.solnolix.powder.data.DataPoint;
import org.solnolix.powder.instrument.PowderDiffractionInstrument;

/**
 * Rietveld refinement/analysis step.
 */
public class RietveldRefinement extends BaseOptimizationAnalysis {

	/**
	 * Used for Rwp in the results message, to at most four decimals; for example, 0.08567891
	 * prints as 0.0857.
	 */
	private static DecimalFormat shortFormat = new DecimalFormat("##.####");

	private static DecimalFormat percentFormat = new DecimalFormat("#,##0.00%");

	private static DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");

	/**
	 * The underlying solver algorithm for parameter optimization/fitting.
	 */
	public OptimizationAlgorithm algorithm = new LevenbergMarquardt();

	/**
	 * Enforce parameter limits on the algorithm.
	 */
	private Property forceParameterLimits = new Property(this, "ForceParameterLimits", false);

	/**
	 * The base parameter set used at the start of the refinement.
	 */
	Property baseParameterSet = new Property(this, "BaseParameterSet", BaseParameterSet.FROM_PREVIOUS.toString());

	/**
	 * Requested type of error analysis.
	 */
	public Property errorOutput = new Property(this, "ErrorOutput", ErrorOutput.NONE.toString());

	/**
	 * Agreement indices are shown as percentages, so 0.0734 displays as 7.34%; update overwrites
	 * them on every evaluation.
	 */
	private Property rp = new Property(this, "Rp", 0.0).withValueFormat(percentFormat)
			.withParentLabelLevel(1);

	private Property rwp = new Property(this, "Rwp", 0.0).withValueFormat(percentFormat)
			.withParentLabelLevel(1);

	private Property rexp = new Property(this, "Rexp", 0.0).withValueFormat(percentFormat)
			.withParentLabelLevel(1);

	private Property gof = new Property(this, "Gof", 0.0).withValueFormat(decimalFormat)
			.withParentLabelLevel(1);

	/**
	 * The results of the most recent run, which are also appended to resultsLog.
	 */
	private OptimizationResults lastResults = null;

	private LogResults resultsLog = new LogResults(this, "results");

	/**
	 * Set by update; together with parameterCount it gives the degrees of freedom used for Rexp.
	 */
	private int pointCount = 0;

	private int parameterCount = 0;

	/**
	 * Replaced with a new array on every update that finds enabled points; if the pattern has no
	 * enabled points, the previous array is kept.
	 */
	private double[] calculatedValues = { 0.0 };

	public RietveldRefinement() {
		setLabel("Rietveld");
	}

	public RietveldRefinement(PowderDiffractionAnalysis parent) {
		super(parent);
		setLabel("Rietveld");
	}

	@Override
	public String getType() {
		return "Rietveld";
	}

	@Override
	public String getBaseClassName() {
		return "Rietveld";
	}

	@Override
	public String getBaseClassID() {
		return AnalysisStep.class.getSimpleName();
	}

	@Override
	public List getNodes() {
		List nodes = new ArrayList();
		nodes.addAll(super.getNodes());

		// These settings stay in the node list but are hidden from display.
		forceParameterLimits.setVisible(false);
		baseParameterSet.setVisible(false);
		errorOutput.setVisible(false);

		nodes.add(forceParameterLimits);
		nodes.add(baseParameterSet);
		nodes.add(errorOutput);
		nodes.add(rp);
		nodes.add(rwp);
		nodes.add(rexp);
		nodes.add(gof);
		return nodes;
	}

	/**
	 * Returns a list that holds a group with the four fit indices and, when the parent is an
	 * Analysis, that analysis's input nodes.
	 */
	public BaseListSimple getConfigNodes() {
		BaseListSimple list = new BaseListSimple(this, getLabel());
		List configNodes = new ArrayList();

		BaseListSimple convNode = new BaseListSimple(this, getLabel());
		convNode.addItem(rp);
		convNode.addItem(rwp);
		convNode.addItem(rexp);
		convNode.addItem(gof);
		configNodes.add(convNode);

		list.addItem(convNode);

		IBase parent = getParentNode();
		if (parent instanceof Analysis) {
			Analysis pa = (Analysis) parent;
			list.addItem(pa.getInputNodes());

			pa.getInputs().stream().filter(link -> link.isEnabled()).map(link -> link.getLinked())
					.filter(link -> (link != null && link.isEnabled())).forEach(link -> {
						configNodes.add(link);
					});

		}

		return list;
	}

	@Override
	public OutputConfiguration getOutputConfiguration() {
		OutputConfiguration outConfig = super.getOutputConfiguration();
		Set<Parameter> fullset = Optimizations.getFullParameterSet(getParentNode());

		outConfig.setDefaultConfig(rwp.getUID(), true);

		// Default output configuration of each phase: scale factor off, weight
		// fraction on
		Sample sample = getSample();

		// Phase nodes are found by label: "Scale factor" matches the Parameter name and
		// "WeightFraction" the property name set in Phase.
		for (Phase phase : sample.phases) {

			BaseUtils.getNodeByLabel(phase, "Scale factor", true).ifPresent(base -> {
				outConfig.setDefaultConfig(base.getUID(), false);
			});

			BaseUtils.getNodeByLabel(phase, "WeightFraction", true).ifPresent(base -> {
				outConfig.setDefaultConfig(base.getUID(), true);
			});
		}

		// A parameter is output by default when any optimization rule applies to it; several
		// matching rules just set it true again.
		for (Parameter p : fullset) {
			for (Object ruleObject : getOptimizationRulesList()) {
				OptimizationRule rule = (OptimizationRule) ruleObject;
				if (rule.isApplicable(p)) {
					outConfig.setDefaultConfig(p.getUID(), true);
				}
			}
		}

		return outConfig;
	}

	/**
	 * Returns null when no PowderDiffractionAnalysis ancestor exists.
	 */
	private Sample getSample() {

		IBase parent = BaseUtils.findParentByType(this, PowderDiffractionAnalysis.class);
		if (parent instanceof PowderDiffractionAnalysis) {
			PowderDiffractionAnalysis pdanalysis = (PowderDiffractionAnalysis) parent;
			return pdanalysis.getSample();
		}
		return null;
	}

	private AbstractPattern getActivePattern() {

		IBase target = getActiveTarget();
		if (target instanceof AbstractPattern) {
			return (AbstractPattern) target;
		} else
			return null;
	}

	public OptimizationAlgorithm getOptimizationAlgorithm() {
		return algorithm;
	}

	public final ErrorOutput getErrorOutput() {
		return ErrorOutput.valueOf((String) errorOutput.getValue());
	}

	@Override
	public int getIterationNumber() {
		return algorithm.getIterations();
	}

	@Override
	public OptimizationResults run() throws AnalysisException {
		// The inherited run performs the optimization; the fields set afterwards describe the
		// pattern that is active when it ends.
		lastResults = super.run();

		lastResults.setLabel(getActivePattern().getLabel());
		lastResults.setProperty("Rwp", getRwp());

		lastResults.setMessage("Rietveld refinement results for " + getActivePattern().getLabel() + "\nFinal rwp = "
				+ shortFormat.format(getRwp()) + "\nRefined parameter values: \n");

		lastResults.setErrorOutput(getErrorOutput());

		resultsLog.append(lastResults.toString());
		return lastResults;
	}

	@Override
	public void update() throws AnalysisException {

		// The inherited update is skipped while an optimization is running, so evaluations during
		// a fit only recompute the model and the indices.
		if (!isRunning()) {
			super.update();
		}

		if (getActivePattern() == null)
			return;

		IBase parent = BaseUtils.findParentByType(this, PowderDiffractionAnalysis.class);
		PowderDiffractionInstrument instrument = null;
		Sample sample = null;
		if (parent instanceof PowderDiffractionAnalysis) {
			PowderDiffractionAnalysis pdanalysis = (PowderDiffractionAnalysis) parent;
			instrument = pdanalysis.getInstrument2();
			sample = getSample();
		}

		// A fresh model is built on each call, so it picks up the current instrument and sample
		// settings; either may be null without a matching ancestor.
		PowderDiffractionModel model = new PowderDiffractionModel(instrument, sample);

		AbstractPattern pattern = getActivePattern();

		List<DataPoint> points = pattern.getEnabledPointList();
		pointCount = points.size();
		if (pointCount == 0)
			return;

		calculatedValues = new double[pattern.getEnabledPointList().size()];

		parameterCount = getOptimizableParameters().size();

		double num;
		double denObs;
		double denCal;
		double error;

		int ip = 0;

		num = 0;
		denObs = 0;
		denCal = 0;
		error = 0;

		try {
			// The loop below reads each point's YCalc after this call.
			model.calculatePattern(pattern);
		} catch (ComputeException e) {
			throw new AnalysisException("Error while computing model: " + e.getMessage());
		}

		for (DataPoint pt : points) {
			double y = pt.getYValue();
			double ycalc = pt.getYCalc();
			double diff = y - ycalc;

			calculatedValues[ip++] = ycalc;

			// Intensities above 1 get weight 1/y; others get weight 1, which avoids dividing by
			// zero or by a negative count. For example, y=400 gives 0.0025 and y=0.5 gives 1.
			double w = (y > 1) ? 1 / y : 1;

			denObs += y;
			denCal += w * y * y;
			num += Math.abs(diff);

			error += w * diff * diff;
		}

		// Worked example: points y=100 and 400 with ycalc 90 and 420 give num=30 and denObs=500,
		// so Rp=0.06. The weighted squared error is 1+1=2 and denCal=500, so
		// Rwp=sqrt(0.004)≈0.0632. With one parameter, Rexp=sqrt(1/500)≈0.0447 and gof=2.
		double rp = num / denObs;
		double rwp = Math.sqrt(error / denCal);
		// The integer difference means that as many parameters as points gives Rexp 0, and more
		// parameters gives NaN.
		double rexp = Math.sqrt((pointCount - parameterCount) / denCal);
		double gof = Math.pow(rwp / rexp, 2);

		setRp(rp);
		setRwp(rwp);
		setRexp(rexp);
		setGof(gof);
	}

	/**
	 * Reports cancellation through the inherited progress monitor.
	 */
	public boolean hasStopRequested() {
		return getMonitor().isCanceled();
	}

	/**
	 * Values follow the enabled point order that update uses for calculatedValues; the result is
	 * null without an active pattern.
	 */
	public double[] getTargetValues() {

		if (getActivePattern() != null) {
			double[] target;
			int ip;
			List<DataPoint> points;

			ip = 0;

			points = getActivePattern().getEnabledPointList();

			target = new double[points.size()];

			for (DataPoint pt : points) {
				double y = pt.getYValue();
				target[ip++] = y;
			}

			return target;
		} else
			return null;
	}

	public double[] getWeights() {

		if (getActivePattern() != null) {
			double[] weights;
			int ip;
			List<DataPoint> points;

			ip = 0;

			points = getActivePattern().getEnabledPointList();

			weights = new double[points.size()];

			for (DataPoint pt : points) {
				double y = pt.getYValue();
				// Applies the same weighting rule as update, so the optimizer's weights and Rwp
				// agree.
				double w = (y > 1) ? 1 / Math.abs(y) : 1;
				weights[ip++] = w;
			}

			return weights;
		} else
			return null;
	}

	/**
	 * The model is recomputed before returning. If update fails, the exception is rethrown as an
	 * unchecked exception so that no outdated values are returned.
	 */
	public double[] getCalculatedValues() {

		try {
			update();
		} catch (AnalysisException e) {
			throw new IllegalStateException("Error while computing model: " + e.getMessage(), e);
		}

		return calculatedValues;
	}

	/**
	 * Parameters are collected from the parent node's tree; their count is the parameter term in
	 * Rexp.
	 */
	public List getOptimizableParameters() {
		return Optimizations.getOptimizableParameterList(getParentNode());
	}

	public void updateContext(OptimizationResults results) {
		// On each evaluation, the current Rwp is logged and a FITTING-mode copy of the pattern is
		// attached to the results before observers are notified. If the copy fails, no data is
		// attached but the notification is still sent.
		if (results.getEventType().equals(OptimizationResults.EventType.EVALUATION_PERFORMED)) {
			ReXLogger.MessageInfo(this,
					algorithm.getName() + ": " + results.getMessage() + " - Rwp = " + String.format("%.6f", getRwp())
							+ "\n", 1);
			try {
				Data data = (Data) getActivePattern().copy();
				data.setDataMode(Data.DataMode.FITTING);
				results.addNode(data, false);
			} catch (InstantiationException e) {
			}
			MessageService.getInstance()
					.notifyObservers(new Message(this, AnalysisNode.Events.ITERATION_COMPLETED, results));
		} else if (results.getEventType().equals(OptimizationResults.EventType.OPTIMIZATION_INTERRUPTED)) {
			// Interruption is logged as an error and broadcast with only the message text, not the
			// results object.
			ReXLogger.MessageError(this, results.getMessage() + "\n", 1);
			MessageService.getInstance()
					.notifyObservers(new Message(this, OptimizationResults.EventType.OPTIMIZATION_INTERRUPTED,
							results.getMessage()));
		} else {
			// Any other event type is only logged.
			ReXLogger.MessageInfo(this, results.getMessage() + "\n", 1);
		}

	}

	private void setRp(double r) {
		rp.setValue(r);
	}

	private void setRwp(double r) {
		rwp.setValue(r);
	}

	private void setRexp(double r) {
		rexp.setValue(r);
	}

	private void setGof(double g) {
		gof.setValue(g);
	}

	public final double getRp() {
		return (double) rp.getValue();
	}

	/**
	 * Returns the value stored by the last update; it is 0.0 before any update.
	 */
	public final double getRwp() {
		return (double) rwp.getValue();
	}

	public final double getRexp() {
		return (double) rexp.getValue();
	}

	public final double getGof() {
		return (double) gof.getValue();
	}

	/**
	 * Where the refinement takes its starting parameter values from.
	 */
	public enum BaseParameterSet { FROM_PREVIOUS, FROM_MODEL }
}
