/*
 * Supplies the name column of the configuration comparison table: each ComparisonRow shows its
 * label, and a row where either side holds a BaseConfiguration is drawn in the registry's bold
 * font.
 */
package com.cynerio.gui.analysis;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.graphics.Font;
import org.solnolix.core.optimization.BaseConfiguration;

final class ComparisonNameLabelProvider extends ColumnLabelProvider {

	private ConfigurationComparisonComposite comparisonComposite;

	ComparisonNameLabelProvider(final ConfigurationComparisonComposite comparisonComposite) {
		super();
		this.comparisonComposite = comparisonComposite;
	}

	@Override
	public final String getText(final Object obj) {

		String str = new String("");

		// Anything other than a ComparisonRow gets the empty string, never null.
		if (obj instanceof ComparisonRow) {
			ComparisonRow comparisonRow = (ComparisonRow) obj;
			str = comparisonRow.label;
		}
		
		return str;
	}

	@Override
	public final Font getFont(final Object element) {

		ComparisonRow comparisonRow = null;

		if (element instanceof ComparisonRow) {
			
			comparisonRow = (ComparisonRow)element;
			
			// One side being a BaseConfiguration is enough for bold; any other row gets the
			// inherited default font.
			if (comparisonRow.leftConfig instanceof BaseConfiguration) {	
				return AnalysisLabelProvider.getFontRegistry().get("default_bold");				
			} else if (comparisonRow.rightConfig instanceof BaseConfiguration) {
				return AnalysisLabelProvider.getFontRegistry().get("default_bold");				
			}
		}		

		return super.getFont(element);
	}

}
