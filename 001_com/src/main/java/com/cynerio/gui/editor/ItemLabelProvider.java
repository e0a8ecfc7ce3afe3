/*
 * Labels BaseListEditor rows with each IBase's label; null or non-IBase elements show an empty
 * string.
 */
package com.cynerio.gui.editor;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.solnolix.core.base.IBase;

final class ItemLabelProvider extends ColumnLabelProvider {
	private BaseListEditor owner;

	ItemLabelProvider(BaseListEditor owner) {
		this.owner = owner;
	}

	@Override
	public String getText(Object element) {
		return element!=null && element instanceof IBase ? ((IBase)element).getLabel() : "";
	}
}
