package org.eclipse.january.geometry.xtext.ui.labeling;

import org.eclipse.xtext.ui.label.DefaultDescriptionLabelProvider;

/**
 * Provides labels for a EObjectDescriptions and IResourceDescriptions.
 */
@SuppressWarnings("restriction")
public class MTLDescriptionLabelProvider extends DefaultDescriptionLabelProvider {
}
