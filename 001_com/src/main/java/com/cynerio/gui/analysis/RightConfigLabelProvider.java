/*
 * Fills the right-configuration column of the comparison table through the same formatValue call
 * the left column uses.
 */
package com.cynerio.gui.analysis;

import org.eclipse.jface.viewers.ColumnLabelProvider;

final class RightConfigLabelProvider extends ColumnLabelProvider {

	private ConfigurationComparisonComposite comparisonComposite;

	RightConfigLabelProvider(final ConfigurationComparisonComposite comparisonComposite) {
		super();
		this.comparisonComposite = comparisonComposite;		
	}

	@Override
	public final String getText(final Object obj) {

		String str = new String("");

		// Elements other than ComparisonRow show an empty string; rows format their rightConfig.
		if (obj instanceof ComparisonRow) {
			str = comparisonComposite.formatValue(((ComparisonRow) obj).rightConfig);
		}
		
		return str;
	}

}
