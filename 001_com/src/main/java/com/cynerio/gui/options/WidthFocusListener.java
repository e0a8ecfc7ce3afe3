/*
 * Records in the owner whether the width field has focus. WidthModifyListener checks this, so only
 * user typing there changes height, not setValue calls from applySize or HeightModifyListener.
 */
package com.cynerio.gui.options;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;

final class WidthFocusListener extends FocusAdapter
{
  private DimensionsComposite owner;

  WidthFocusListener(DimensionsComposite pOwner)
  {
    this.owner = pOwner;
  }

  public final void focusLost(FocusEvent pEvent)
  {
    this.owner.widthFocused = false;
  }

  public final void focusGained(FocusEvent pEvent)
  {
    this.owner.widthFocused = true;
  }
}
