package com.cynerio.gui.analysis;

import org.solnolix.core.base.Configurable;

/**
 * One row of a side-by-side comparison: a key, the label shown for it and the item on each side,
 * either of which may be null when the key exists on one side only. A merge copies values from
 * source, the right side, into target, the left side.
 */
public class ComparisonRow {

	public final String key;
	public final String label;
	public final Configurable leftConfig;
	public final Configurable rightConfig;
	public final Configurable target;
	public final Configurable source;

	public ComparisonRow(final String key, final String label, final Configurable left, final Configurable right) {
		this.key = key;
		this.label = label;
		this.leftConfig = left;
		this.rightConfig = right;
		this.target = left;
		this.source = right;
	}
}
