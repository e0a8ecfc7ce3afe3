/*
 * Fills the left-configuration column of the comparison table by handing value formatting to
 * ConfigurationComparisonComposite.
 */
package com.cynerio.gui.analysis;

import org.eclipse.jface.viewers.ColumnLabelProvider;

final class LeftConfigLabelProvider extends ColumnLabelProvider {

	private ConfigurationComparisonComposite comparisonComposite;

	LeftConfigLabelProvider(final ConfigurationComparisonComposite comparisonComposite) {
		super();
		this.comparisonComposite = comparisonComposite;		
	}

	@Override
	public final String getText(final Object obj) {

		String str = new String("");

		// Elements that are not rows show an empty string; rows pass their leftConfig to
		// formatValue.
		if (obj instanceof ComparisonRow) {
			str = comparisonComposite.formatValue(((ComparisonRow) obj).leftConfig);				
		}
		
		return str;
	}

}
