/*
 * Orders phases by their labels, using the default locale's Collator instead of plain string
 * order.
 */
package com.cynerio.diffraction;

import java.text.Collator;
import java.util.Comparator;

public final class PhaseLabelComparator implements Comparator {

  @Override
  public final int compare(Object o1, Object o2) {
    Phase p1 = (Phase) o1;
    Phase p2 = (Phase) o2;
    return Collator.getInstance().compare(p1.getLabel(), p2.getLabel());
  }
}
