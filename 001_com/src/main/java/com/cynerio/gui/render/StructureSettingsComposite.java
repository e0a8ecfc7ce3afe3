/*
 * Builds the settings form for a structure: a general group with its label editor, a space group
 * row showing the Hall symbol read-only beside a button that opens the chooser, and the cell
 * parameters panel. The structure and symbol field are package-visible so the chooser's listener
 * can read the structure and update the shown symbol.
 */
package com.cynerio.gui.render;

import com.cynerio.gui.editor.LabelTextPanel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.solnolix.structure.structure.Structure;

public final class StructureSettingsComposite extends Composite {
  /**
   * Set once by the constructor; SelectSpaceGroupListener reads it each time the chooser opens.
   */
  Structure structure;

  private Group generalGroup;

  Text hallSymbolText;

  public StructureSettingsComposite(Structure structure, Composite parent, int style) {
    super(parent, style);
    this.structure = structure;
    this.setLayout(new GridLayout(1, false));
    {
      generalGroup = new Group(this, SWT.NONE);
      generalGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
      generalGroup.setText("General");
      generalGroup.setLayout(new GridLayout(1, false));
      LabelTextPanel labelTextPanel = new LabelTextPanel(generalGroup, SWT.NONE, structure);
      labelTextPanel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
    }
    {
      Group spaceGroup = new Group(this, SWT.NONE);
      // Three columns keep the caption, the symbol text and the Select button on one row.
      spaceGroup.setLayout(new GridLayout(3, false));
      spaceGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
      spaceGroup.setText("Space group");
      Label hallSymbolLabel = new Label(spaceGroup, SWT.NONE);
      hallSymbolLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
      hallSymbolLabel.setText("Hall symbol");
      hallSymbolText = new Text(spaceGroup, SWT.BORDER);
      // Read-only because the symbol changes only through the chooser, whose listener writes the
      // new value back into this field.
      hallSymbolText.setEditable(false);
      hallSymbolText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
      hallSymbolText.setText(structure.getHallSymbol());
      Button selectSpaceGroupButton = new Button(spaceGroup, SWT.NONE);
      selectSpaceGroupButton.addSelectionListener(new SelectSpaceGroupListener(this));
      selectSpaceGroupButton.setText("Select...");
    }
    {
      // Its own GridLayout margins are zeroed after creation so the nested panel adds no extra
      // inset inside this composite.
      CellParametersPanel cellParametersPanel = new CellParametersPanel(structure.getCell(), this, SWT.NONE);
      ((GridLayout)cellParametersPanel.getLayout()).marginWidth = 0;
      ((GridLayout)cellParametersPanel.getLayout()).marginHeight = 0;
      cellParametersPanel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
    }
  }

  @Override
  protected final void checkSubclass() {
    // Disable the check that prevents subclassing of SWT components
  }
}
