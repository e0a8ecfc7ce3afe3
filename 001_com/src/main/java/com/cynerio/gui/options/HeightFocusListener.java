/*
 * Records in the owner whether the height field has focus. HeightModifyListener checks this, so
 * only user edits in this field drive the width, not setValue calls from applySize or
 * WidthModifyListener.
 */
package com.cynerio.gui.options;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;

final class HeightFocusListener extends FocusAdapter
{
  private DimensionsComposite owner;

  HeightFocusListener(DimensionsComposite pOwner)
  {
    this.owner = pOwner;
  }

  public final void focusGained(FocusEvent pEvent)
  {
    this.owner.heightFocused = true;
  }

  public final void focusLost(FocusEvent pEvent)
  {
    this.owner.heightFocused = false;
  }
}
