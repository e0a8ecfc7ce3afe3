package org.solnolix.powder.data.algorithms;

import java.util.ArrayList;
import java.util.List;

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
 * only shows the result as the modified intensities.
 */
public class DataProcessingStep extends AnalysisStep {

	private final OutlierRemover outlierRemover = new OutlierRemover();
	private final BackgroundRemover backgroundRemover = new BackgroundRemover();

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
		List<DataPoint> points = getPattern().getOriginalPointList();
		AbstractPatternOperation.setIntensities(points, process(points), true);
	}

	/** Replace the intensities of the target by the processed ones. */
	@Override
	public AnalysisResultsStandard run() throws AnalysisException {
		List<DataPoint> points = getPattern().getOriginalPointList();
		AbstractPatternOperation.setIntensities(points, process(points), false);
		return new AnalysisResultsStandard();
	}

	private AbstractPattern getPattern() throws AnalysisException {
		if (!(getActiveTarget() instanceof AbstractPattern pattern)) {
			throw new AnalysisException("No active pattern to process!");
		}
		return pattern;
	}

	private double[] process(List<DataPoint> points) {
		double[] x = AbstractPatternOperation.xValues(points);
		double[] y = AbstractPatternOperation.yValues(points);
		for (AbstractPatternOperation operation : List.of(outlierRemover, backgroundRemover)) {
			if (operation.isEnabled()) {
				y = operation.process(x, y);
			}
		}
		return y;
	}
}
