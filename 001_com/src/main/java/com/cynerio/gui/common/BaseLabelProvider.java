/*
 * Column label provider whose text and image both fall back to the JFace defaults, so subclasses
 * override only what they need.
 */
package com.cynerio.gui.common;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.graphics.Image;

class BaseLabelProvider extends ColumnLabelProvider {

	@Override
	public Image getImage(Object element) {
		return super.getImage(element);
	}

	@Override
	public String getText(Object element) {
		return super.getText(element);
	}

}
