/*
 * Gives every column of the component table the same text, which is the component's label or
 * toString for any other element. No column gets an image.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.solnolix.structure.diffraction.RadiationComponent;

final class ComponentLabelProvider extends LabelProvider implements ITableLabelProvider {
	@Override
	public final Image getColumnImage(final Object element, final int columnIndex) {
		return null;
	}

	@Override
	public final String getColumnText(final Object element, final int columnIndex) {
		if (element instanceof RadiationComponent) {
			return ((RadiationComponent) element).getLabel();
		}
		return element.toString();
	}
}
