/*
 * Only rebuilds the editor's tree when its tool item is chosen; the editor creates that item
 * disabled.
 */
package com.cynerio.gui.render;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class BondLengthListener extends SelectionAdapter {
  private StructureEditor editor;

  BondLengthListener(StructureEditor editor) {
    super();
    this.editor = editor;
  }

  @Override
  public void widgetSelected(SelectionEvent e) {
    editor.refresh();
  }
}
