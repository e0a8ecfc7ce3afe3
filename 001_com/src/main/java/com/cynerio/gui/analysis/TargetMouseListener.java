/*
 * Toggles a target configuration when a click lands on the icon of the selected row. The row comes
 * from the table's current selection, and the click position is tested against that row's
 * first-column image bounds. A hit from any button other than 3 flips the configuration's
 * reference flag and refreshes the owner's viewer, so TargetLabelProvider redraws the icon. Button
 * 3 and double clicks only log.
 */
package com.cynerio.gui.analysis;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.solnolix.core.optimization.BaseConfiguration;
import org.tinylog.Logger;

/**
 * Table mouse listener to deal with check box clicks and selected target checks.
 */
final class TargetMouseListener implements MouseListener {
	
	private TargetsComposite owner;
	
	private final Table table;
	
	TargetMouseListener(TargetsComposite owner, Table table) {
		this.owner = owner;
		this.table = table;
	}
	
	@Override
	public final void mouseDoubleClick(MouseEvent e) {
		TableItem[] items = table.getSelection();
		// The code acts only when exactly one row is selected. The table is created without
		// SWT.MULTI, so the selection holds at most one row.
		if (items.length != 1) {
			return;
		}
		
		Object object = items[0].getData();
		if (!(object instanceof BaseConfiguration)) {
			return;
		}
		
		BaseConfiguration config = (BaseConfiguration)object;
		Logger.info("Double click on configuration {}", config.getLabel());
	}

	@Override
	public final void mouseDown(MouseEvent e) {
		TableItem[] items = table.getSelection();
		if (items.length != 1) {
			return;
		}
		
		TableItem item = items[0];
		
		Object object = items[0].getData();
		// The hit area is taken from the item's image, so rows without an icon cannot be toggled.
		if (item.getImage() == null || !(object instanceof BaseConfiguration)) {
			return;
		}
		
		Rectangle rect = item.getImageBounds(0);
		
		BaseConfiguration config = (BaseConfiguration)object;
		// The bounds test is strict, so edge pixels miss. With x = 4 and width = 16, only e.x from
		// 5 to 19 counts as a hit.
		if (e.x > rect.x && e.x < rect.x + rect.width) {
			if (e.y > rect.y && e.y < rect.y + rect.height) {
				if (e.button == 3) {
					Logger.info("Right mouse button clicked!");
				}
				else {
					config.setRefEnabled(!config.isRefEnabled());
					owner.viewer.refresh();
				}
			}
		}
	}

	@Override
	public final void mouseUp(MouseEvent e) {
		
	}
}
