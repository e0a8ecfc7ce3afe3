package com.cynerio.gui;

import com.cynerio.gui.editor.AnalysisLabelProvider;

import org.eclipse.swt.graphics.Color;

/**
 * Shared colours and node icons, looked up as the analysis tree does.
 */
public final class GuiResources {

	/**
	 * Colour for a "#RRGGBB" descriptor, cached in the JFace colour registry. The registry owns
	 * it, so callers must not dispose it.
	 */
	public static Color getColor(String descriptor) {
		return AnalysisLabelProvider.getColor(descriptor);
	}

	/**
	 * Icon path for a node class, as shown in the analysis tree.
	 */
	public static String getIconPath(Class type) {
		return AnalysisLabelProvider.getIconPath(type);
	}
}
