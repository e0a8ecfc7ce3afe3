/*
 * Shows, in a four-column table, the positions equivalent to a structure component's fractional
 * coordinates. The constructor does all the work: it builds a group holding a TableViewer whose
 * columns are sized by a TableColumnLayout. It then asks the default EquivalentPositionCalculator
 * for the equivalents of the component's coordinates within its parent structure and adds one
 * TableItem per result. If the calculation throws a ComputeException, an error dialog is shown and
 * the table keeps only its header.
 */
package com.cynerio.gui.render;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.apache.commons.math3.geometry.euclidean.threed.Vector3D;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.solnolix.core.utils.ComputeException;
import org.solnolix.structure.structure.EquivalentPositionCalculator;
import org.solnolix.structure.structure.EquivalentPositionCalculatorFactory;
import org.solnolix.structure.structure.Structure;
import org.solnolix.structure.structure.StructureComponent;

public final class EquivalentPositionsPanel extends Composite {

  public EquivalentPositionsPanel(Composite parent, int style, StructureComponent structureComponent) {
    // The style argument is ignored; the panel is created with SWT.NONE.
    super(parent, SWT.NONE);

    this.setLayout(new GridLayout(1, false));

    // Group with a table in it
    Group group = new Group(this, SWT.NONE);
    group.setText("Equivalent positions");
    GridData groupLData = new GridData(SWT.FILL, SWT.FILL, true, true);
    group.setLayoutData(groupLData);
    GridLayout computeSettingsLayout = new GridLayout(1, false);
    group.setLayout(computeSettingsLayout);

    Composite tableComposite = new Composite(group, SWT.NONE);
    GridData tableCompositeLData = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
    tableComposite.setLayoutData(tableCompositeLData);

    TableColumnLayout tableLayout = new TableColumnLayout();
    tableComposite.setLayout(tableLayout);

    // TableColumnLayout needs the table to be the only child of its composite, which is why
    // tableComposite sits between the group and the table.
    TableViewer viewer = new TableViewer(tableComposite, SWT.BORDER | SWT.FULL_SELECTION);
    Table table = viewer.getTable();
    table.setHeaderVisible(true);
    table.setLinesVisible(true);

    // Number column
    TableViewerColumn indexColumn = new TableViewerColumn(viewer, SWT.NONE);
    // No content provider or input is set on the viewer; the cells are filled directly by the
    // TableItem loop further down.
    indexColumn.setLabelProvider(new CoordinateLabelProvider(this));
    TableColumn enabledColumn = indexColumn.getColumn();
    enabledColumn.setAlignment(SWT.CENTER);
    // Weight 1 with a 15-pixel minimum, against weight 2 and 30 pixels for x, y and z: spare width
    // splits 1:2:2:2, so the index column gets about a seventh.
    tableLayout.setColumnData(enabledColumn, new ColumnWeightData(1, 15, true));
    enabledColumn.setText("N");

    // x column
    TableViewerColumn xColumn = new TableViewerColumn(viewer, SWT.NONE);
    TableColumn nameColumn = xColumn.getColumn();
    nameColumn.setAlignment(SWT.CENTER);
    tableLayout.setColumnData(nameColumn, new ColumnWeightData(2, 30, true));
    nameColumn.setText("x");

    // y column
    TableViewerColumn yColumn = new TableViewerColumn(viewer, SWT.NONE);
    TableColumn valueColumn = yColumn.getColumn();
    valueColumn.setAlignment(SWT.CENTER);
    tableLayout.setColumnData(valueColumn, new ColumnWeightData(2, 30, true));
    valueColumn.setText("y");

    // z column
    TableViewerColumn zColumn = new TableViewerColumn(viewer, SWT.NONE);
    TableColumn containingColumn = zColumn.getColumn();
    containingColumn.setAlignment(SWT.CENTER);
    tableLayout.setColumnData(containingColumn, new ColumnWeightData(2, 30, true));
    containingColumn.setText("z");

    // The parent structure is what the equivalents are computed against; the component's own
    // fractional coordinates are the starting point.
    Structure structure = structureComponent.getParentStructure();
    EquivalentPositionCalculator epc = EquivalentPositionCalculatorFactory.getDefaultCalculator();
    Vector3D coordinates = structureComponent.getCoordinatesFractional();
    try {
      Vector3D[] equivalents = epc.computeEquivalentFractionalCoordinates(structure, coordinates.getX(), coordinates.getY(), coordinates.getZ());

      // Locale.US symbols force a dot as the decimal separator whatever the user's locale, and the
      // pattern gives exactly four decimals: 0.25 becomes "0.2500" and -0.123456 becomes
      // "-0.1235".
      DecimalFormat format = new DecimalFormat("0.0000", new DecimalFormatSymbols(Locale.US));
      
      for (int i = 0; i < equivalents.length; i++) {
        double x = equivalents[i].getX();
        double y = equivalents[i].getY();
        double z = equivalents[i].getZ();

        String xStringing = format.format(x);
        String yStringing = format.format(y);
        String zStringing = format.format(z);

        TableItem tableItem = new TableItem(table, SWT.NONE);
        // Rows are numbered from 1 for display, so the first equivalent shows N = 1.
        tableItem.setText(0, Integer.toString(i + 1)); // N
        tableItem.setText(1, xStringing); // x
        tableItem.setText(2, yStringing); // y
        tableItem.setText(3, zStringing); // z
      }
    } catch (ComputeException ce) {
      // The text comes from the exception; the panel is still returned and shown, just without
      // rows.
      MessageDialog.openError(this.getShell(), "Error while computing equivalent positions", ce.getMessage());
    }
  }
  
  @Override
  protected final void checkSubclass() {
    // Disable the check that prevents subclassing of SWT components
  }
}
