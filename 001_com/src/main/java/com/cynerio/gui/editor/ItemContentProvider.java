package com.cynerio.gui.editor;

import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.solnolix.core.base.BaseList;
import org.solnolix.core.base.IBase;

/**
 * Keeps the order of getNodes. showAll is read on every refresh, so a change takes effect at the
 * next refresh.
 */
final class ItemContentProvider implements IStructuredContentProvider {
	private BaseListEditor owner;

	ItemContentProvider(BaseListEditor owner) {
		this.owner = owner;
	}

	/*
	 * Returns all nodes of the list, or only the enabled ones when showAll is off
	 */
	@Override
	public Object[] getElements(Object inputElement) {
		if(inputElement instanceof BaseList) {
			List<IBase> list = ((BaseList) inputElement).getNodes();
			return owner.showAll ? list.toArray() : list.stream().filter((b)->(b).isEnabled()).toArray();
		}
		return new Object[0];
	}
}
