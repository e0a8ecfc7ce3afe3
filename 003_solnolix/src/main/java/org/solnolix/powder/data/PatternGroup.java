package org.solnolix.powder.data;

import org.solnolix.core.base.IBase;

/**
 * A group of patterns inside a data set. The patterns are its children; they still belong to the
 * data set, whose instrument and range they use.
 */
public class PatternGroup extends Data {

	/** Creates an empty group. */
	public PatternGroup() {
		setLabel("Group");
	}

	@Override
	public boolean canAdd(IBase node) {
		return node instanceof Pattern;
	}

	@Override
	public boolean canRemove(IBase node) {
		return node instanceof Pattern;
	}
}
