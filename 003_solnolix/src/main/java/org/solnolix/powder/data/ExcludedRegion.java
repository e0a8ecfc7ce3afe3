package org.solnolix.powder.data;

import java.util.ArrayList;
import java.util.List;

import org.solnolix.core.base.AbstractBase;
import org.solnolix.core.base.IBase;
import org.solnolix.core.base.Property;

/**
 * An x range of a pattern whose points are left out of the analysis. Both bounds belong to the
 * region.
 */
public class ExcludedRegion extends AbstractBase {

	private Property<Double> min = new Property<>(this, "min", 0.0);
	private Property<Double> max = new Property<>(this, "max", 0.0);

	/** Creates an empty region at 0. */
	public ExcludedRegion() {
		setLabel("Excluded region");
	}

	/** Get the lower bound. */
	public double getMin() {
		return min.getValue();
	}

	/** Set the lower bound. */
	public void setMin(double value) {
		min.setValue(value);
	}

	/** Get the upper bound. */
	public double getMax() {
		return max.getValue();
	}

	/** Set the upper bound. */
	public void setMax(double value) {
		max.setValue(value);
	}

	/** Whether x lies in the region, bounds included. */
	public boolean contains(double x) {
		return x >= getMin() && x <= getMax();
	}

	@Override
	public List<? extends IBase> getNodes() {
		List<IBase> nodes = new ArrayList<>();
		nodes.add(min);
		nodes.add(max);
		return nodes;
	}
}
