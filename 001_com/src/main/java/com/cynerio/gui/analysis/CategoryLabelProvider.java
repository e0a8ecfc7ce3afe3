/*
 * Labels category table rows: null shows as an empty string and anything else as its toString(),
 * so a category name displays as itself.
 */
package com.cynerio.gui.analysis;

import org.eclipse.jface.viewers.ColumnLabelProvider;

final class CategoryLabelProvider extends ColumnLabelProvider {
		private ParameterCategoryComposite owner;

		CategoryLabelProvider(ParameterCategoryComposite owner) {
			super();
			this.owner = owner;
		}
		@Override
		public final String getText(Object element) {
			if (element==null) {
				return "";
			}
			return element.toString();
		}
}
