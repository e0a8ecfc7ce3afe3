/*
 * Shows a CellPeaksModel as a table with h, k, l, D-spacing and Intensity columns, plus a toolbar
 * button that exports the list. PeakContentProvider turns the model into rows, and one label
 * provider per column formats each cell. The D-spacing and Intensity columns also get sorters.
 * Column widths come from a TableColumnLayout on the enclosing group, so every column is
 * registered with that layout. After the input is set, rows whose PeakFree element is flagged as
 * selected are selected in the table, which carries the model's selection into the view.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.solnolix.rcp.RexActivator;
import org.solnolix.structure.diffraction.PeakFree;

import com.cynerio.diffraction.CellPeaksModel;

/**
 * Each row carries a PeakFree selection flag that the constructor copies into the table's
 * selection.
 */
public final class PeakListPanel extends Composite {

    private TableViewer viewer;
    private Table table;

    /**
     * This field is package-visible so that ExportPeaksListener can reach the model. When it is
     * null, the viewer is never given input and the table stays empty.
     */
    CellPeaksModel peaks = null;

    public PeakListPanel(Composite parent, int style, CellPeaksModel peaks) {

        super(parent, style);
        this.peaks = peaks;

        setLayout(new GridLayout(1, false));

        ToolBar toolBar = new ToolBar(this, SWT.RIGHT | SWT.FLAT);
        toolBar.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, true, false, 1, 1));

        ToolItem exportItem = new ToolItem(toolBar, SWT.NONE);
        exportItem.addSelectionListener(new ExportPeaksListener(this));
        exportItem.setToolTipText("Export peaks list...");
        // The export button's listener reads this panel's peaks field when it is clicked, not when
        // it is created.
        exportItem.setImage(RexActivator.getImage("data/resources/save_props.gif"));

        ToolItem separator = new ToolItem(toolBar, SWT.SEPARATOR);
        separator.setToolTipText(" ");

        // A Group holds the table because TableColumnLayout must be set on a composite whose only
        // child is the table.
        final Composite tableComposite = new Group(this, SWT.NONE);
        tableComposite.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true, 1, 1));

        TableColumnLayout layout = new TableColumnLayout();
        tableComposite.setLayout(layout);
        // SWT.MULTI lets the restore loop below leave several rows selected at once.
        viewer = new TableViewer(tableComposite, SWT.MULTI | SWT.BORDER | SWT.FULL_SELECTION);

        table = viewer.getTable();

        table.setHeaderVisible(true);
        table.setLinesVisible(true);

        TableViewerColumn columnH = new TableViewerColumn(viewer, SWT.NONE);
        columnH.setLabelProvider(new HColumnLabelProvider(this));

        TableColumn column = columnH.getColumn();
        // Each ColumnWeightData gives a weight, a minimum width and a resizable flag. The h, k and
        // l columns get weight 1 with a 20-pixel minimum, and the last two columns get weight 2,
        // so spare width is split 1:1:1:2:2.
        layout.setColumnData(column, new ColumnWeightData(1, 20, true));
        column.setText("h");

        TableViewerColumn columnK = new TableViewerColumn(viewer, SWT.NONE);
        columnK.setLabelProvider(new KColumnLabelProvider(this));

        column = columnK.getColumn();
        layout.setColumnData(column, new ColumnWeightData(1, 20, true));
        column.setText("k");

        TableViewerColumn columnL = new TableViewerColumn(viewer, SWT.NONE);
        columnL.setLabelProvider(new LColumnLabelProvider(this));

        column = columnL.getColumn();
        layout.setColumnData(column, new ColumnWeightData(1, 20, true));
        column.setText("l");

        TableViewerColumn columnDSpacing = new TableViewerColumn(viewer, SWT.NONE);
        column = columnDSpacing.getColumn();
        column.setAlignment(SWT.CENTER);
        layout.setColumnData(column, new ColumnWeightData(2, 50, true));
        column.setText("D-spacing");
        columnDSpacing.setLabelProvider(new DSpacingLabelProvider(this));
        // The column sorter is not stored; it is only constructed here with the column.
        new DSpacingEditingSupport(this, columnDSpacing);

        TableViewerColumn columnIntensity = new TableViewerColumn(viewer, SWT.NONE);
        column = columnIntensity.getColumn();
        column.setAlignment(SWT.CENTER);
        // This column has a 100-pixel minimum, against 50 for D-spacing, so it starts wider even
        // though both columns have the same weight.
        layout.setColumnData(column, new ColumnWeightData(2, 100, true));
        column.setText("Intensity");
        columnIntensity.setLabelProvider(new IntensityLabelProvider(this));
        new IntensityEditingSupport(this, columnIntensity);

        // The content provider must be set before setInput, because JFace rejects input on a
        // viewer that has no content provider.
        viewer.setContentProvider(new PeakContentProvider());

        if (this.peaks != null) {
            viewer.setInput(this.peaks);
            viewer.refresh(true);
            // The selection is cleared first, so only the peaks flagged in the model end up
            // selected.
            viewer.getTable().deselectAll();
            // restore the selection state stored in the peaks
            for (int i = 0; i < viewer.getTable().getItemCount(); i++) {
                // The element is looked up per row index. A row whose element is not a PeakFree is
                // never selected, and select(i) adds to the current selection rather than
                // replacing it.
                Object element = viewer.getElementAt(i);
                if (element instanceof PeakFree && ((PeakFree) element).isSelected()) {
                    viewer.getTable().select(i);
                }
            }
            ((IStructuredSelection) viewer.getSelection()).getFirstElement();
        }
    }

    @Override
    protected final void checkSubclass() {
        // disable the check that prevents subclassing of SWT components //
       }
}
