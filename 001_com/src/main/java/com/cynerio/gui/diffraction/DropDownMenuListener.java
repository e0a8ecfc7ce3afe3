/*
 * Handles selection events for a drop-down tool item. A click on the arrow opens the given menu
 * just below the item, and any other selection prints the item's text to standard output.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

final class DropDownMenuListener implements Listener {
	private RadiationComposite parent;
	private final ToolItem toolItem;
	private final ToolBar toolBar;
	private final Menu menu;

	DropDownMenuListener(RadiationComposite parent, ToolItem toolItem, ToolBar toolBar, Menu menu) {
		this.parent = parent;
		this.toolItem = toolItem;
		this.toolBar = toolBar;
		this.menu = menu;
	}

	@Override
	public final void handleEvent(final Event event) {
		if (event.detail == SWT.ARROW) {
			final Rectangle rect = toolItem.getBounds();
			// This is the item's bottom-left corner in toolbar coordinates. It is mapped to
			// display coordinates because Menu.setLocation expects screen positions.
			Point pt = new Point(rect.x, rect.y + rect.height);
			pt = toolBar.toDisplay(pt);
			menu.setLocation(pt.x, pt.y);
			menu.setVisible(true);
		} else {
			final String s = toolItem.getText();
			System.out.println(s);
		}
	}
}
