package com.cynerio.gui.diffraction;

import com.cynerio.gui.analysis.AnalysisParametersComposite;

import org.eclipse.swt.widgets.Composite;
import org.solnolix.powder.profile.ProfileFunction;

/**
 * Chooses the editor of an instrument profile function.
 */
public final class ProfileFunctionCompositeFactory {

	/**
	 * A profile function is edited through its child nodes: its parameters, parameter lists and
	 * enabled properties, each in its own editor.
	 */
	public static Composite createComposite(ProfileFunction function, Composite parent, int style) {
		return new AnalysisParametersComposite(parent, style, function);
	}
}
