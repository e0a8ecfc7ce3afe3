/*
 * Property panel for a Fragment: a General group with a LabelTextPanel bound to the fragment,
 * followed by a PositionEditor for its position and orientation. Everything is built in the
 * constructor, and the editor is bound to the fragment right away, so its fields are filled and,
 * for a fragment without rotation, its orientation group is hidden as soon as the panel exists.
 */
package com.cynerio.gui.render;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.solnolix.structure.structure.Fragment;

import com.cynerio.gui.editor.LabelTextPanel;

public final class FragmentPropertiesPanel extends Composite {
  
  private PositionEditor positionEditor;

  public FragmentPropertiesPanel(Fragment fragment, Composite parent, int style) {
    super(parent, style);
    
    // Set-up the GUI
    this.setLayout(new GridLayout(1, false));
    
    // Name and label text field
    {
      Group generalGroup = new Group(this, SWT.NONE);
      generalGroup.setText("General");
      GridLayout generalLayout = new GridLayout(1, false);
      generalGroup.setLayout(generalLayout);
      GridData generalGroupLayout = new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1);
      generalGroup.setLayoutData(generalGroupLayout);

      LabelTextPanel labelTextPanel = new LabelTextPanel(generalGroup, SWT.NONE, fragment);
      GridData labelTextPanelData = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
      labelTextPanel.setLayoutData(labelTextPanelData);
    }
    
    // Position of the fragment
    {
      positionEditor = new PositionEditor(this, SWT.NONE);
      // setStructure must follow construction: until a component is set, the editor's fields are
      // empty and its equivalent-positions button does nothing.
      positionEditor.setStructure(fragment);
      GridData positionData = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
      positionEditor.setLayoutData(positionData);
    }
  }
  
  @Override
  protected final void checkSubclass() {
    // Disable the check that prevents subclassing of SWT components
  }

}
