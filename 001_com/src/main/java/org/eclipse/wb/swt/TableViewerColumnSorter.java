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

    private final TableViewerColumn m_column;
    final TableViewer m_viewer;
    private final Table m_table;
    // 1 ascending, -1 descending, 0 unsorted
    int m_direction = 0;

    /**
     * The column's viewer must be a TableViewer. Clicks on the column header are routed to
     * ColumnHeaderSortListener, which cycles the sort direction.
     */
    public TableViewerColumnSorter(TableViewerColumn column) {
        super();

        this.m_column = column;
        this.m_viewer = ((TableViewer) column.getViewer());
        this.m_table = m_viewer.getTable();

        this.m_column.getColumn().addSelectionListener(new ColumnHeaderSortListener(this));
    }

    /**
     * dir is 1 for ascending, -1 for descending, or 0 to clear the sort. For 0, m_direction keeps
     * its last value, but the comparator is removed.
     */
    public final void setSorter(int dir) {
        if (dir == 0) {
            m_table.setSortColumn(null);
            m_table.setSortDirection(SWT.NONE);
            m_viewer.setComparator(null);
            return;
        }
        m_table.setSortColumn(m_column.getColumn());
        m_direction = dir;
        if (m_direction == 1) {
            m_table.setSortDirection(SWT.DOWN);
        } else {
            m_table.setSortDirection(SWT.UP);
        }
        // If this comparator is already installed, a refresh re-sorts with the new direction in
        // place of installing it again.
        if (m_viewer.getComparator() == this) {
            m_viewer.refresh();
        } else {
            m_viewer.setComparator(this);
        }
    }

    @Override
    public int compare(Viewer viewer, Object e1, Object e2) {
        int rc = 0;

        Object v1 = getValue(e1);
        Object v2 = getValue(e2);
        // Values that aren't both Comparable compare as equal and keep their relative order.
        if (v1 instanceof Comparable && v2 instanceof Comparable) {
            rc = ((Comparable) v1).compareTo(v2);
        }
        // Multiplying flips the order for descending. For example, compareTo gives 3 and
        // m_direction is -1, so the result is -3.
        rc *= m_direction;
        return rc;
    }

    @SuppressWarnings("unchecked")
    public Object getValue(Object element) {
        Object result = null;
        try {
            Method m = ViewerColumn.class.getDeclaredMethod("getEditingSupport");
            m.setAccessible(true);
            EditingSupport es = (EditingSupport) m.invoke(m_column);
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
