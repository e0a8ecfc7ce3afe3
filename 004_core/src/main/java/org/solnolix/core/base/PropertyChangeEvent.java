package org.solnolix.core.base;

import java.util.EventObject;

/**
 * Event containing property that recorded change in value.
 * 
 * 
 */

public class PropertyChangeEvent extends EventObject {

	private static final long serialVersionUID = 2149378252176897418L;
	private final Property<?> property;

	public PropertyChangeEvent(final Property<?> property) {
		// The property is also the event source; EventObject rejects a null source with
		// IllegalArgumentException.
		super(property);
		this.property = property;
	}

	/** Get Property containing value. */
	public Property<?> getProperty() {
		return property;
	}
}
