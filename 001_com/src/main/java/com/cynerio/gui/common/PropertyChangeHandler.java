/*
 * Passes property edits in an OutlierRemoverPanel on to that panel's value listeners, logging the
 * new value at debug level and sending a ValueEvent with the fixed payload 0.
 */
package com.cynerio.gui.common;

import com.cynerio.gui.controls.ValueEvent;

import org.solnolix.core.base.PropertyChangeEvent;
import org.solnolix.core.base.PropertyChangeListener;
import org.tinylog.Logger;

public final class PropertyChangeHandler implements PropertyChangeListener {
	private OutlierRemoverPanel panel;

	PropertyChangeHandler(OutlierRemoverPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void propertyChanged(PropertyChangeEvent event) {
		Logger.debug("propertyChanged(): event.getProperty().getValue() = {}", new Object[] { event.getProperty().getValue() });
		this.panel.notifyListeners(new ValueEvent(Integer.valueOf(0)));
	}
}
