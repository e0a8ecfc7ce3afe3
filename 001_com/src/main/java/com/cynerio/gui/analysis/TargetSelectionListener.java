/*
 * Handles target chooser events: when an event carries an IBase, it becomes the active target of
 * the panel's analysis, and a TARGET_CHANGED message for it goes to the message service's
 * observers.
 */
package com.cynerio.gui.analysis;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.solnolix.core.base.AnalysisNode;
import org.solnolix.core.base.IBase;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.tinylog.Logger;

/**
 * Listener for target selection
 */
final class TargetSelectionListener implements Listener {

	private AnalysisSettingsComposite panel;

	TargetSelectionListener(final AnalysisSettingsComposite comp) {
		super();
		this.panel = comp;
	}

	@Override
	public void handleEvent(Event e) {
		// Events whose data is null or not an IBase are ignored.
		if (e.data instanceof IBase) {
			IBase target = (IBase) e.data;
			Logger.debug("handleEvent(): target = {}", target);
			panel.analysis.setActiveTarget(target);
			MessageService.getInstance().notifyObservers(
					new Message(this, AnalysisNode.Events.TARGET_CHANGED, target));
		}
	}
}
