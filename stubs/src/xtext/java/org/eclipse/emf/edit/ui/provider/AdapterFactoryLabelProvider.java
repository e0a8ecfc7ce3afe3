/*
 * Stand-in for org.eclipse.emf.edit.ui.provider.AdapterFactoryLabelProvider (EMF bundle
 * org.eclipse.emf.edit.ui, which no package registry serves). Only the part the Xtext UI
 * classes of 002_ui use: the label provider built on an adapter factory, whose text comes
 * from the object's IItemLabelProvider adapter. Item images are not converted (that needs
 * EMF's image registry), so getImage gives none. Compiled by 002_ui only.
 */
package org.eclipse.emf.edit.ui.provider;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;

/**
 * Label provider that asks the adapter factory for each object's {@link IItemLabelProvider}.
 */
public class AdapterFactoryLabelProvider extends LabelProvider {

	/** The factory that adapts objects to their item label providers. */
	protected AdapterFactory adapterFactory;

	/**
	 * Creates a label provider that takes its labels from the adapters of the given factory.
	 * @param adapterFactory the adapter factory
	 */
	public AdapterFactoryLabelProvider(AdapterFactory adapterFactory) {
		this.adapterFactory = adapterFactory;
	}

	/**
	 * Returns the text of the object's item label provider, else its string form.
	 * @param object the object to label
	 * @return the label text, empty for {@code null}
	 */
	@Override
	public String getText(Object object) {
		IItemLabelProvider itemLabelProvider = (IItemLabelProvider) adapterFactory.adapt(object, IItemLabelProvider.class);
		return itemLabelProvider != null ? itemLabelProvider.getText(object) : object == null ? "" : object.toString();
	}
}
