/*
 * Base composite that holds a pattern operation and its pattern and relays value changes to
 * registered listeners; subclasses fire these through notifyListeners.
 */
package com.cynerio.gui.common;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.solnolix.powder.data.Pattern;
import org.solnolix.powder.data.algorithms.IPatternOperation;

import com.cynerio.gui.controls.ValueEvent;
import com.cynerio.gui.controls.ValueListener;

public class BasePatternPanel extends Composite {
	/**
	 * Package-visible so that PatternOperationPanel can take the operation and pattern from the
	 * panel it wraps.
	 */
	IPatternOperation operation = null;
	Pattern pattern = null;
	private List listeners = new ArrayList();

	public BasePatternPanel(Composite parent, int style, IPatternOperation operation, Pattern pattern) {
		super(parent, style);
		this.operation = operation;
		this.pattern = pattern;
	}

	@Deprecated
	public final void addListener(ValueListener listener) {
		this.listeners.add(listener);
	}

	@Deprecated
	public final void notifyListeners(ValueEvent event) {
		// Listeners run in the order they were added; adding one from inside a callback makes the
		// ArrayList iterator throw ConcurrentModificationException.
		for (Iterator iterator = this.listeners.iterator(); iterator.hasNext();) {
			ValueListener listener = (ValueListener) iterator.next();

			listener.onValueChanged(event);

		}
	}

	protected void checkSubclass() {}
}
