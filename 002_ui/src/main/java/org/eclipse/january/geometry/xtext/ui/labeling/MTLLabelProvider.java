package org.eclipse.january.geometry.xtext.ui.labeling;

import com.google.inject.Inject;

import org.eclipse.emf.edit.ui.provider.AdapterFactoryLabelProvider;
import org.eclipse.xtext.ui.label.DefaultEObjectLabelProvider;

/**
 * Provides labels for a EObjects.
 */
public class MTLLabelProvider extends DefaultEObjectLabelProvider {

	/**
	 * Constructs a label provider from an adapter factory label provider
	 * @param delegate the delegate
	 */
	@Inject
	public MTLLabelProvider(AdapterFactoryLabelProvider delegate) {
		// The delegate supplies the text and image for objects this class gives no specific label.
		super(delegate);
	}
}
