/*
 * Panel with a one-column table meant to list a molecule's Z-matrix entries. The constructor
 * builds a TableViewer inside its own composite so TableColumnLayout can size the column. It
 * attaches ZMatrixLabelProvider for cell text and ZMatrixContentProvider for rows, and sets the
 * molecule as input when it is not null. Because that content provider returns no elements, the
 * table shows only its header.
 */
package com.cynerio.gui.render;

import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.solnolix.structure.structure.Molecule;

public final class ZMatrixPanel extends Composite {
  
  private Table table;
  private TableViewer viewer;

  public ZMatrixPanel(Molecule molecule, Composite parent, int style) {
    super(parent, style);
    this.setLayout(new GridLayout(1, false));
    
    Composite tableComposite = new Composite(this, SWT.NONE);
    GridData tableCompositeLData = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
    tableComposite.setLayoutData(tableCompositeLData);
    // These bounds are replaced once the GridLayout lays out the panel, since the composite
    // carries GridData.
    tableComposite.setBounds(32, 28, 64, 64);

    TableColumnLayout tableLayout = new TableColumnLayout();
    tableComposite.setLayout(tableLayout);

    viewer = new TableViewer(tableComposite, SWT.BORDER | SWT.FULL_SELECTION);
    table = viewer.getTable();
    table.setHeaderVisible(true);
    table.setLinesVisible(true);
    
    {
      // Parameter name
      TableViewerColumn nameColumn = new TableViewerColumn(viewer, SWT.NONE);
      nameColumn.setLabelProvider(new ZMatrixLabelProvider(this));

      TableColumn parameterNameColumn = nameColumn.getColumn();
      // Weight 1 with a 20-pixel minimum: the only column takes all the width and never shrinks
      // below 20 pixels.
      tableLayout.setColumnData(parameterNameColumn, new ColumnWeightData(1, 20, true));
      parameterNameColumn.setText("Z-Matrix entry");
    }
    
    // Content provider
    viewer.setContentProvider(new ZMatrixContentProvider());
    
    // Set the input
    if (molecule != null ) {
      // The content provider is set above because a JFace viewer requires one before setInput.
      viewer.setInput(molecule);
    }
  }
  
  @Override
  protected final void checkSubclass() {
    // Disable the check that prevents subclassing of SWT components
  }
}
