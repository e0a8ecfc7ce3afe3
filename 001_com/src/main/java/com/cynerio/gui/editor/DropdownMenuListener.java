/*
 * Opens a menu just below a tool item when its arrow part is clicked. SWT marks such events with
 * the detail value ARROW, and clicks on the item's body are ignored.
 */
package com.cynerio.gui.editor;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * General purpose listener to show a dropdown menu.
 */
final class DropdownMenuListener implements Listener {
	
	private BaseListEditor owner;
	
	private final ToolItem item;
	private final ToolBar bar;
	private final Menu   menu;
	
	DropdownMenuListener(BaseListEditor owner, ToolItem item, ToolBar bar, Menu menu) {
		this.owner = owner;
		this.item = item;
		this.bar  = bar;
		this.menu = menu;
	}
	
	@Override
	public final void handleEvent(Event event) {
		if (SWT.ARROW == event.detail) {
			
			// The item's bounds are relative to the toolbar. The bottom-left corner is therefore
			// converted to screen coordinates, which Menu.setLocation expects. Bounds of (40, 0,
			// 24, 22) give the toolbar point (40, 22) before conversion.
			final Rectangle rect = item.getBounds();
			
			//calculate screen place
			Point toLoc = new Point(rect.x, rect.y + rect.height);
			Point toLocDis = bar.toDisplay(toLoc);
			menu.setLocation(toLocDis.x, toLocDis.y);
			menu.setVisible(true);
		}
	}
	
}
