package com.cynerio.gui.render;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Panel indicating that there are no editable properties (parameters) for
 * the selected StructureComponent.
 *
 */
public final class NoPropertiesPanel extends Composite {

  private Label messageLabel;
  
  /**
   * Create panel indicating that there are no editable properties (parameters) for
   * the selected StructureComponent.
   */
  public NoPropertiesPanel(Composite parent, int style) {
    super(parent, style);
    
    // Any exception while building the widgets is printed and swallowed, so the constructor never
    // throws; the panel may then be left partly built.
    try {
      // Set-up the GUI
      this.setLayout(new GridLayout(1, false));

      {
        messageLabel = new Label(this, SWT.NONE);
        messageLabel.setText("No editable properties for this structure component");
      }
      this.setSize(142, 97);
      
      // Lays out the label immediately instead of waiting for the first resize.
      this.layout();
      
    } catch (Exception e) {
      e.printStackTrace();
    }

  }
  
}
