package com.cynerio.gui.analysis;

import org.solnolix.core.base.Configurable;
import org.solnolix.core.base.Property;

/**
 * Row of a ConfigurationComparisonComposite: current comes from the current configuration (left
 * column), selected from the configuration compared with it (right column).
 */
public final class ConfigurationEntry extends ComparisonRow {

	public final Configurable current;
	public final Configurable selected;

	ConfigurationEntry(final String key, final String label, final Configurable current, final Configurable selected) {
		super(key, label, current, selected);
		this.current = current;
		this.selected = selected;
	}

	/**
	 * Only property rows can be checked and merged; a row is one when either side is a Property.
	 */
	public boolean isProperty() {
		return current instanceof Property || selected instanceof Property;
	}
}
