package org.solnolix.powder.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.solnolix.core.base.IBase;
import org.solnolix.core.utils.DoublePair;
import org.solnolix.structure.diffraction.PeaksListModelFreePeaks;

/**
 * A single measured or simulated powder pattern, with the list of free peaks found or edited on
 * it.
 */
public class Pattern extends AbstractPattern {

	private PeaksListModelFreePeaks freePeaks = new PeaksListModelFreePeaks(this);

	/** Creates an empty experimental pattern. */
	public Pattern() {
	}

	/**
	 * Creates a simulated pattern with zero intensities at xMin, xMin + xStep, ... up to xMax
	 * (included when it falls on the grid).
	 *
	 * @param xMin first x
	 * @param xMax last x
	 * @param xStep x step, positive
	 * @return the new pattern
	 */
	public static Pattern simulatedPattern(double xMin, double xMax, double xStep) {
		Pattern pattern = new Pattern();
		pattern.setDataMode(DataMode.SIMULATED);
		// The small tolerance keeps xMax when rounding puts it a hair beyond the last step.
		int count = (int) Math.floor((xMax - xMin) / xStep + 1e-9) + 1;
		for (int i = 0; i < count; i++) {
			pattern.addPoint(new DataPoint(xMin + i * xStep, 0));
		}
		return pattern;
	}

	@Override
	public List<? extends IBase> getNodes() {
		List<IBase> nodes = new ArrayList<>(super.getNodes());
		nodes.add(freePeaks);
		return nodes;
	}

	/** The free peaks of the pattern. */
	public PeaksListModelFreePeaks getFreePeaksListModel() {
		return freePeaks;
	}

	/** The point nearest to the position of point; null without points. */
	public DataPoint getClosestPoint(DataPoint point) {
		return getClosestPoint(point.getXValue());
	}

	/**
	 * Among the point nearest to the position of point and up to range points on each side, the
	 * one with the highest observed or calculated intensity: the top of the peak there. Null
	 * without points.
	 */
	public DataPoint getClosestPeakPoint(DataPoint point, int range) {
		DataPoint closest = getClosestPoint(point);
		if (closest == null) {
			return null;
		}
		List<DataPoint> points = getOriginalPointList();
		int index = points.indexOf(closest);
		DataPoint top = closest;
		for (int i = Math.max(0, index - range); i <= Math.min(points.size() - 1, index + range); i++) {
			DataPoint candidate = points.get(i);
			if (Math.max(candidate.getYValue(), candidate.getYCalc()) > Math.max(top.getYValue(), top.getYCalc())) {
				top = candidate;
			}
		}
		return top;
	}

	/** The lowest and highest observed intensity in the active range, (0, 0) if it is empty. */
	public DoublePair getActiveRangeExp() {
		return getActiveRange(false);
	}

	/** The lowest and highest calculated intensity in the active range, (0, 0) if it is empty. */
	public DoublePair getActiveRangeCalc() {
		return getActiveRange(true);
	}

	private DoublePair getActiveRange(boolean calc) {
		double min = Double.POSITIVE_INFINITY;
		double max = Double.NEGATIVE_INFINITY;
		for (DataPoint point : getActivePointList()) {
			double y = calc ? point.getYCalc() : point.getYValue();
			min = Math.min(min, y);
			max = Math.max(max, y);
		}
		return min > max ? new DoublePair(0, 0) : new DoublePair(min, max);
	}

	/** The phase indices for which any point holds a calculated value, in ascending order. */
	public Set<Integer> getOptValueIndices() {
		Set<Integer> indices = new TreeSet<>();
		for (DataPoint point : getOriginalPointList()) {
			indices.addAll(point.getOptValueIndices());
		}
		return indices;
	}
}
