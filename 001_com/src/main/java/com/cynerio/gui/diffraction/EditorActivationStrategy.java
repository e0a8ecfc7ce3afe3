/*
 * Decides which activation events open a cell editor in the viewer. Keyboard traversal, a double
 * click and programmatic requests open one.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationEvent;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationStrategy;

final class EditorActivationStrategy extends ColumnViewerEditorActivationStrategy {
	private RadiationComposite parent;

	EditorActivationStrategy(RadiationComposite parent, ColumnViewer viewer) {
		super(viewer);
		this.parent = parent;
	}

	@Override
	protected final boolean isEditorActivationEvent(final ColumnViewerEditorActivationEvent event) {
		// Only these activation event types open the cell editor
		switch (event.eventType) {
		case ColumnViewerEditorActivationEvent.TRAVERSAL:
		case ColumnViewerEditorActivationEvent.MOUSE_DOUBLE_CLICK_SELECTION:
		case ColumnViewerEditorActivationEvent.PROGRAMMATIC:
			return true;
		// Any other event type, such as a single click or a key press, leaves the editor closed.
		default:
			return false;
		}
	}
}
