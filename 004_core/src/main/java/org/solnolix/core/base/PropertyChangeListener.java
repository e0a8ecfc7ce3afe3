package org.solnolix.core.base;

import java.util.EventListener;

/**
 * Interface for listener to react when property changes.
 * 
 * 
 */

public interface PropertyChangeListener extends EventListener {

	/** Method for listener to run when property changed. */
	public void propertyChanged(PropertyChangeEvent event);
}
