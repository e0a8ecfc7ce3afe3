package com.cynerio.gui.render;

import org.eclipse.jface.viewers.ColumnLabelProvider;

/**
 * Label provider for the table with the equivalent positions of a
 * structure component.
 *
 */
final class CoordinateLabelProvider extends ColumnLabelProvider {

  @SuppressWarnings("unused")
  private EquivalentPositionsPanel owner;
  
  CoordinateLabelProvider(EquivalentPositionsPanel owner) {
    super();
    this.owner = owner;
  }
  
  @Override
  public final String getText(Object element) {
    // A null element yields an empty cell instead of a NullPointerException from toString.
    if (element == null) {
      return "";
    } else {
      return element.toString();
    }
  }
  
}
