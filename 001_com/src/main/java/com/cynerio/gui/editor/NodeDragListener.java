/*
 * Listens to the tree's drag source. Each of the three callbacks only writes a debug log line and
 * leaves the event untouched, so the drag's data and outcome are whatever the event already
 * carries.
 */
package com.cynerio.gui.editor;

import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DragSourceListener;
import org.tinylog.Logger;

/**
 * Drag listener that logs the tree drag events.
 */
final class NodeDragListener implements DragSourceListener {
	
	private BaseListEditor owner;
	
	NodeDragListener(BaseListEditor owner) {
		this.owner = owner;
	}

	@Override
	public final void dragStart(DragSourceEvent event) {
		Logger.debug("dragStart");
	}
	
	@Override
	public final void dragFinished(DragSourceEvent event) {
		Logger.debug("dragFinished");
	}

	@Override
	public final void dragSetData(DragSourceEvent event) {
		Logger.debug("dragSetData");
	}

}
