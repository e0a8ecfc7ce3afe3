package org.eclipse.wb.swt;

import java.lang.reflect.Method;

import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerColumn;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Table;

public class TableViewerColumnSorter extends ViewerComparator {

    private final TableViewerColumn c;
    final TableViewer a;
    private final Table d;
    // 1 ascending, -1 descending, 0 unsorted
    int b = 0;

    /**
     * The column's viewer must be a TableViewer. Clicks on the column header are routed to
     * ColumnHeaderSortListener, which cycles the sort direction.
     */
    public TableViewerColumnSorter(TableViewerColumn column) {
        super();

        this.c = column;
        this.a = ((TableViewer) column.getViewer());
        this.d = a.getTable();

        this.c.getColumn().addSelectionListener(new ColumnHeaderSortListener(this));
    }

    /**
     * dir is 1 for ascending, -1 for descending, or 0 to clear the sort. For 0, b keeps its last
     * value, but the comparator is removed.
     */
    public final void a(int dir) {
        if (dir == 0) {
            d.setSortColumn(null);
            d.setSortDirection(SWT.NONE);
            a.setComparator(null);
            return;
        }
        d.setSortColumn(c.getColumn());
        b = dir;
        if (b == 1) {
            d.setSortDirection(SWT.DOWN);
        } else {
            d.setSortDirection(SWT.UP);
        }
        // If this comparator is already installed, a refresh re-sorts with the new direction in
        // place of installing it again.
        if (a.getComparator() == this) {
            a.refresh();
        } else {
            a.setComparator(this);
        }
    }

    @Override
    public int compare(Viewer viewer, Object e1, Object e2) {
        int rc = 0;

        Object v1 = a(e1);
        Object v2 = a(e2);
        // Values that aren't both Comparable compare as equal and keep their relative order.
        if (v1 instanceof Comparable && v2 instanceof Comparable) {
            rc = ((Comparable) v1).compareTo(v2);
        }
        // Multiplying flips the order for descending. For example, compareTo gives 3 and b is -1,
        // so the result is -3.
        rc *= b;
        return rc;
    }

    @SuppressWarnings("unchecked")
    public Object a(Object element) {
        Object result = null;
        try {
            Method m = ViewerColumn.class.getDeclaredMethod("getEditingSupport");
            m.setAccessible(true);
            EditingSupport es = (EditingSupport) m.invoke(c);
            if (es == null) {
                return null;
            }
            m = EditingSupport.class.getDeclaredMethod("getValue", Object.class);
            m.setAccessible(true);
            result = m.invoke(es, element);
        } catch (Throwable t) {
        }
        return result;
    }
}
