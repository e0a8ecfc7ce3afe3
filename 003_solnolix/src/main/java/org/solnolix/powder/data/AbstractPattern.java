package org.solnolix.powder.data;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.solnolix.core.base.BaseList;
import org.solnolix.core.base.IBase;
import org.solnolix.core.base.Property;
import org.solnolix.core.utils.DoublePair;
import org.solnolix.core.utils.IntPair;
import org.solnolix.structure.scattering.StructureFactorList;

/**
 * A powder pattern: data points kept in ascending x order, the active x range used by the
 * analyses, the excluded regions inside it and the structure factor lists of the last model
 * calculation. The active range is the data set's range while the range is taken from the
 * parent (the default), else the pattern's own; an unset bound stands for the end of the data.
 */
public abstract class AbstractPattern extends Data {

	/**
	 * Points in ascending x order; {@link #addPoint(DataPoint)} keeps the order.
	 */
	private final List<DataPoint> points = new ArrayList<>();
	private Property<Double> xMin = new Property<>(this, "xMin", Double.NaN);
	private Property<Double> xMax = new Property<>(this, "xMax", Double.NaN);
	private Property<Boolean> rangeFromParent = new Property<>(this, "rangeFromParent", true);
	/**
	 * The list cannot build regions itself: readers add them as they find them.
	 */
	private BaseList<ExcludedRegion> excludedRegions =
			new BaseList<>(this, (Supplier<ExcludedRegion>) null, true, ExcludedRegion.class.getSimpleName());
	private List<StructureFactorList> structureFactors = new ArrayList<>();
	private boolean calibrated = false;

	/** Creates an empty pattern. */
	public AbstractPattern() {
		setLabel("Pattern");
		excludedRegions.setLabel("Excluded regions");
	}

	/**
	 * The data set the pattern belongs to, also when it sits in a group; null outside a data
	 * set.
	 */
	@Override
	public DataSet getParentNode() {
		IBase parent = super.getParentNode();
		while (parent != null && !(parent instanceof DataSet)) {
			parent = parent.getParentNode();
		}
		return (DataSet) parent;
	}

	@Override
	public List<? extends IBase> getNodes() {
		List<IBase> nodes = new ArrayList<>();
		nodes.add(xMin);
		nodes.add(xMax);
		nodes.add(rangeFromParent);
		nodes.add(excludedRegions);
		return nodes;
	}

	/**
	 * Insert a point at its place in x order, after points with the same x. The pattern then
	 * needs calibrating again.
	 */
	public void addPoint(DataPoint point) {
		points.add(indexOf(point.getXValue(), true), point);
		calibrated = false;
	}

	/** All points in x order; the list itself. */
	public List<DataPoint> getOriginalPointList() {
		return points;
	}

	/**
	 * The points inside the active range. Their enabled flags are updated here from the excluded
	 * regions.
	 */
	public List<DataPoint> getActivePointList() {
		DoublePair range = getActiveDomain();
		List<DataPoint> active = new ArrayList<>();
		for (DataPoint point : points) {
			double x = point.getXValue();
			if (x >= range.getMin() && x <= range.getMax()) {
				point.setEnabled(!isExcluded(x));
				active.add(point);
			}
		}
		return active;
	}

	/** The points inside the active range that no excluded region covers. */
	public List<DataPoint> getEnabledPointList() {
		List<DataPoint> enabled = getActivePointList();
		enabled.removeIf(point -> !point.isEnabled());
		return enabled;
	}

	private boolean isExcluded(double x) {
		for (ExcludedRegion region : excludedRegions) {
			if (region.contains(x)) {
				return true;
			}
		}
		return false;
	}

	/** The x range of all points, (0, 0) without points. */
	public DoublePair getDomain() {
		if (points.isEmpty()) {
			return new DoublePair(0, 0);
		}
		return new DoublePair(points.get(0).getXValue(), points.get(points.size() - 1).getXValue());
	}

	/**
	 * The range used by the analyses: the data set's while the range comes from the parent,
	 * else the pattern's own, whose unset bounds are those of {@link #getDomain()}.
	 */
	public DoublePair getActiveDomain() {
		DataSet dataSet = getParentNode();
		if (getRangeFromParent() && dataSet != null) {
			return dataSet.getActiveDomain();
		}
		DoublePair domain = getDomain();
		return new DoublePair(xMin.getValue().isNaN() ? domain.getMin() : xMin.getValue(),
				xMax.getValue().isNaN() ? domain.getMax() : xMax.getValue());
	}

	/** Set the pattern's own range, used while the range does not come from the parent. */
	public void setActiveDomain(DoublePair domain) {
		xMin.setValue(domain.getMin());
		xMax.setValue(domain.getMax());
	}

	/** Whether the active range is the data set's. */
	public boolean getRangeFromParent() {
		return rangeFromParent.getValue();
	}

	/** Take the active range from the data set, or use the pattern's own. */
	public void setRangeFromParent(boolean fromParent) {
		rangeFromParent.setValue(fromParent);
	}

	/** The regions whose points are left out of the analysis. */
	public BaseList<ExcludedRegion> getExcludedRegionsList() {
		return excludedRegions;
	}

	/** Mean x distance between neighbouring points, 0 for fewer than two points. */
	public double getAverageStepSize() {
		if (points.size() < 2) {
			return 0;
		}
		DoublePair domain = getDomain();
		return (domain.getMax() - domain.getMin()) / (points.size() - 1);
	}

	/**
	 * Indices of the points between a and b in the original point list: the first with x at
	 * least a, and the one after the last with x at most b. Equal indices mean no point.
	 */
	public IntPair getRangeIndex(double a, double b) {
		return new IntPair(indexOf(a, false), indexOf(b, true));
	}

	/**
	 * The index of the first point with x above value (strict) or at least value; the point
	 * count if there is none.
	 */
	private int indexOf(double value, boolean strict) {
		int low = 0;
		int high = points.size();
		while (low < high) {
			int mid = (low + high) >>> 1;
			double x = points.get(mid).getXValue();
			if (x < value || (strict && x == value)) {
				low = mid + 1;
			} else {
				high = mid;
			}
		}
		return low;
	}

	/**
	 * The point nearest to x; null without points.
	 */
	protected DataPoint getClosestPoint(double x) {
		if (points.isEmpty()) {
			return null;
		}
		int index = indexOf(x, false);
		if (index == points.size() || (index > 0
				&& x - points.get(index - 1).getXValue() < points.get(index).getXValue() - x)) {
			index--;
		}
		return points.get(index);
	}

	/** Whether the x values have been set from the raw ones by the instrument. */
	public boolean isCalibrated() {
		return calibrated;
	}

	/** Mark the x values as set, or to be set again, from the raw ones. */
	public void setCalibrated(boolean calibrated) {
		this.calibrated = calibrated;
	}

	/** Clear the calculated values of all points and the structure factor lists. */
	public void resetCalcData() {
		for (DataPoint point : points) {
			point.resetCalc();
		}
		structureFactors.clear();
	}

	/** Add the structure factors of one phase from a model calculation. */
	public void addStructureFactorList(StructureFactorList list) {
		structureFactors.add(list);
	}

	/** The structure factor lists of the last model calculation, one per phase. */
	public List<StructureFactorList> getStructureFactorsList() {
		return structureFactors;
	}

	/**
	 * Copy the node data, then the points (as new points) and the calculated state.
	 */
	@Override
	public void copyFrom(IBase node) {
		super.copyFrom(node);
		if (node instanceof AbstractPattern pattern) {
			points.clear();
			for (DataPoint point : pattern.points) {
				points.add(new DataPoint(point));
			}
			calibrated = pattern.calibrated;
			structureFactors = new ArrayList<>(pattern.structureFactors);
		}
	}
}
