package org.solnolix.powder.data.algorithms;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.solnolix.core.base.AnalysisException;
import org.solnolix.core.base.AnalysisStep;
import org.solnolix.core.base.IBase;
import org.solnolix.core.optimization.AnalysisResultsStandard;
import org.solnolix.powder.data.AbstractPattern;
import org.solnolix.powder.data.DataPoint;

/**
 * An analysis step that prepares the target pattern for the steps after it: its enabled
 * operations, outlier removal and then background removal, are run one after the other on the
 * intensities. Running the step replaces the pattern's intensities by the result; updating it
 * only shows the result as the modified intensities. Each run starts again from the intensities
 * the pattern had before its first run, so running the analysis again (or after an undo of its
 * parameters) gives the same data instead of removing the background once more.
 */
public class DataProcessingStep extends AnalysisStep {

	private final OutlierRemover outlierRemover = new OutlierRemover();
	private final BackgroundRemover backgroundRemover = new BackgroundRemover();
	/** The intensities of each processed pattern before its first run. */
	private final Map<AbstractPattern, double[]> unprocessed = new WeakHashMap<>();

	/** Creates a step with both operations enabled. */
	public DataProcessingStep() {
		setLabel("Data processing");
		outlierRemover.setParentNode(this);
		backgroundRemover.setParentNode(this);
	}

	/** The operations, then the nodes of the step. */
	@Override
	public List<? extends IBase> getNodes() {
		List<IBase> nodes = new ArrayList<>();
		nodes.add(outlierRemover);
		nodes.add(backgroundRemover);
		nodes.addAll(super.getNodes());
		return nodes;
	}

	/** Show the processed intensities of the target as its modified intensities. */
	@Override
	public void update() throws AnalysisException {
		AbstractPattern pattern = getPattern();
		List<DataPoint> points = pattern.getOriginalPointList();
		double[] y = unprocessed.getOrDefault(pattern, AbstractPatternOperation.yValues(points));
		AbstractPatternOperation.setIntensities(points, process(points, y), true);
	}

	/** Replace the intensities of the target by the processed ones. */
	@Override
	public AnalysisResultsStandard run() throws AnalysisException {
		AbstractPattern pattern = getPattern();
		List<DataPoint> points = pattern.getOriginalPointList();
		double[] y = unprocessed.computeIfAbsent(pattern, p -> AbstractPatternOperation.yValues(points));
		AbstractPatternOperation.setIntensities(points, process(points, y), false);
		return new AnalysisResultsStandard();
	}

	private AbstractPattern getPattern() throws AnalysisException {
		if (!(getActiveTarget() instanceof AbstractPattern pattern)) {
			throw new AnalysisException("No active pattern to process!");
		}
		return pattern;
	}

	private double[] process(List<DataPoint> points, double[] y) {
		double[] x = AbstractPatternOperation.xValues(points);
		for (AbstractPatternOperation operation : List.of(outlierRemover, backgroundRemover)) {
			if (operation.isEnabled()) {
				y = operation.process(x, y);
			}
		}
		return y;
	}
}
