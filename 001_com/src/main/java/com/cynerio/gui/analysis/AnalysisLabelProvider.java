/*
 * Keeps one shared JFace FontRegistry, filled once by a static initializer with bold, italic and
 * bold-italic variants of the default font under fixed keys, which callers fetch through
 * getFontRegistry.
 */
package com.cynerio.gui.analysis;

import org.eclipse.jface.resource.FontRegistry;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;
import org.solnolix.core.optimization.BaseOptimizationAnalysis;

public class AnalysisLabelProvider extends ColumnLabelProvider {

	private BaseOptimizationAnalysis analysis = null;
	private static FontRegistry fontRegistry;
	
	static {
		fontRegistry = new FontRegistry();
		// create bold font
		FontData data[] = fontRegistry.defaultFont().getFontData();
		for (int i = 0; i < data.length; i++) {
			// OR-ing the flag adds bold and keeps any style bits the default font already had,
			// e.g. NORMAL (0) becomes BOLD.
			data[i].setStyle(data[i].getStyle() | SWT.BOLD);
		}
		// These key strings are the names callers must use to look the variant fonts up in the
		// registry.
		fontRegistry.put("default_bold", data);
		// create italic font
		data = fontRegistry.defaultFont().getFontData();
		for (int i = 0; i < data.length; i++) {
			data[i].setStyle(data[i].getStyle() | SWT.ITALIC);
		}
		fontRegistry.put("default_italic", data);
		// create bold & italic font
		data = fontRegistry.defaultFont().getFontData();
		for (int i = 0; i < data.length; i++) {
			data[i].setStyle(data[i].getStyle() | SWT.BOLD | SWT.ITALIC);
		}
		fontRegistry.put("default_bold_italic", data);
	}
	
	public static FontRegistry getFontRegistry() {
		return fontRegistry;
	}
}
