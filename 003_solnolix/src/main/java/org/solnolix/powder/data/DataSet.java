package org.solnolix.powder.data;

import java.util.ArrayList;
import java.util.List;

import org.solnolix.core.base.BaseLink;
import org.solnolix.core.base.IBase;
import org.solnolix.core.base.Property;
import org.solnolix.core.utils.DoublePair;

/**
 * A set of patterns measured with one instrument. The patterns, alone or in groups, are the
 * children of the set; one of them is the active pattern. The active x range of the set applies
 * to the patterns that take their range from it; an unset bound stands for the end of the data
 * of all patterns.
 */
public class DataSet extends Data {

	/**
	 * Notifications about data sets: CHANGED when patterns or settings of a set change, UPDATED
	 * when the values of patterns change.
	 */
	public enum Events {
		DATASET_CHANGED, DATASET_UPDATED
	}

	/** Link to the instrument of the set. */
	public BaseLink<Instrument> instrumentLink = new BaseLink<>(Instrument.class, "Instrument");
	private Property<Double> xMin = new Property<>(this, "xMin", Double.NaN);
	private Property<Double> xMax = new Property<>(this, "xMax", Double.NaN);

	/** Creates an empty data set without instrument. */
	public DataSet() {
		setLabel("Dataset");
	}

	/** Creates an empty data set for an instrument. */
	public DataSet(Instrument instrument) {
		this();
		setInstrument(instrument);
	}

	/** The range, the instrument link and then the patterns and groups. */
	@Override
	public List<? extends IBase> getNodes() {
		List<IBase> nodes = new ArrayList<>();
		nodes.add(xMin);
		nodes.add(xMax);
		nodes.add(instrumentLink);
		nodes.addAll(super.getNodes());
		return nodes;
	}

	@Override
	public boolean canAdd(IBase node) {
		return node instanceof Pattern || node instanceof PatternGroup;
	}

	@Override
	public boolean canRemove(IBase node) {
		return canAdd(node);
	}

	@Override
	public Instrument getInstrument() {
		return instrumentLink.getLinked();
	}

	/** Set the instrument; the patterns then need calibrating for it. */
	public void setInstrument(Instrument instrument) {
		instrumentLink.setLink(instrument);
		for (Pattern pattern : patternList()) {
			pattern.setCalibrated(false);
		}
	}

	/** Copy the node data and the patterns; the copy uses the same instrument. */
	@Override
	public void copyFrom(IBase node) {
		super.copyFrom(node);
		if (node instanceof DataSet dataSet) {
			setInstrument(dataSet.getInstrument());
		}
	}

	/** Add a pattern at the end of the set. */
	public void addPattern(Pattern pattern) {
		addNode(pattern);
	}

	/** Remove a pattern or group from the set, or a pattern from the group holding it. */
	public void removePattern(Data data) {
		removeNode(data);
		for (IBase node : super.getNodes()) {
			if (node instanceof PatternGroup) {
				node.removeNode(data);
			}
		}
	}

	/** Remove all patterns and groups. */
	public void clear() {
		removeAllNodes();
	}

	/** The patterns and groups directly in the set. */
	public List<Data> dataList() {
		List<Data> data = new ArrayList<>();
		for (IBase node : super.getNodes()) {
			data.add((Data) node);
		}
		return data;
	}

	/** All patterns, those in groups included, in tree order; a new list. */
	public List<Pattern> patternList() {
		List<Pattern> patterns = new ArrayList<>();
		for (IBase node : super.getNodes()) {
			if (node instanceof Pattern pattern) {
				patterns.add(pattern);
			} else {
				for (IBase member : node.getNodes()) {
					patterns.add((Pattern) member);
				}
			}
		}
		return patterns;
	}

	/** The number of patterns, those in groups included. */
	public int getPatternNumber() {
		return patternList().size();
	}

	/** The pattern at index in {@link #patternList()}. */
	public Pattern getPattern(int index) {
		return patternList().get(index);
	}

	/** The active pattern: the one made active if still in the set, else the first; null if empty. */
	public Pattern getActivePattern() {
		List<Pattern> patterns = patternList();
		for (Pattern pattern : patterns) {
			if (pattern.getUID().equals(getActiveNodeID())) {
				return pattern;
			}
		}
		return patterns.isEmpty() ? null : patterns.get(0);
	}

	/** Make a pattern of the set the active one. */
	public void setActiveData(AbstractPattern pattern) {
		setActiveNodeID(pattern.getUID());
	}

	/**
	 * The active range; unset bounds are the lowest and highest x of all patterns, (0, 0) for a
	 * set without points.
	 */
	public DoublePair getActiveDomain() {
		double min = Double.POSITIVE_INFINITY;
		double max = Double.NEGATIVE_INFINITY;
		for (Pattern pattern : patternList()) {
			if (!pattern.getOriginalPointList().isEmpty()) {
				min = Math.min(min, pattern.getDomain().getMin());
				max = Math.max(max, pattern.getDomain().getMax());
			}
		}
		if (min > max) {
			min = max = 0;
		}
		return new DoublePair(xMin.getValue().isNaN() ? min : xMin.getValue(),
				xMax.getValue().isNaN() ? max : xMax.getValue());
	}

	/** Set the active range; a set without points has no range to narrow and keeps it unset. */
	public void setActiveDomain(DoublePair domain) {
		if (patternList().stream().anyMatch(pattern -> !pattern.getOriginalPointList().isEmpty())) {
			xMin.setValue(domain.getMin());
			xMax.setValue(domain.getMax());
		}
	}

	/** Unset the active range, so that it covers the data of all patterns again. */
	public void resetActiveDomain() {
		xMin.setValue(Double.NaN);
		xMax.setValue(Double.NaN);
	}
}
