/*
 * When the keep-aspect checkbox ends up ticked, recomputes height from the current width and the
 * stored ratio, e.g. width 800 with ratio 2.0 gives height 400. Unticking changes nothing.
 */
package com.cynerio.gui.options;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class AspectRatioSelectionListener extends SelectionAdapter
{
  private DimensionsComposite owner;

  AspectRatioSelectionListener(DimensionsComposite pOwner)
  {
    this.owner = pOwner;
  }

  public final void widgetSelected(SelectionEvent pE)
  {
    if (this.owner.keepAspectButton.getSelection()) {
      int value = this.owner.widthInput.getValue();

      if (this.owner.keepAspectButton.getSelection())
        this.owner.heightInput.setValue((int)(value / this.owner.aspectRatio));
    }
  }
}
