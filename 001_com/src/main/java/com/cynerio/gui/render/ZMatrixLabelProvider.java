/*
 * Column label provider that shows a ZMatrixEntry's own label and an empty string for anything
 * else, including null.
 */
package com.cynerio.gui.render;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.solnolix.structure.structure.ZMatrixEntry;

/**
 * Label provider for the table column with all the Z-Matrix entries.
 *
 */
final class ZMatrixLabelProvider extends ColumnLabelProvider {

  @SuppressWarnings("unused")
  private ZMatrixPanel owner;
  
  ZMatrixLabelProvider(ZMatrixPanel owner) {
    this.owner = owner;
  }
  
  @Override
  public final String getText(Object element) {
    // Any other element type gives an empty cell rather than its toString text.
    if (element != null && element instanceof ZMatrixEntry) {
      return ((ZMatrixEntry) element).getLabel();
    } else {
      return "";
    }
  }
  
}
