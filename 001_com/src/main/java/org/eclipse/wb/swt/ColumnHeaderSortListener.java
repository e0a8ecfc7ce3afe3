/*
 * Cycles a table column's sort on each header click. A click when another comparator or none is
 * installed sorts ascending; the next gives descending, then the sort is cleared, and the click
 * after that starts again at ascending.
 */
package org.eclipse.wb.swt;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class ColumnHeaderSortListener extends SelectionAdapter {
    private TableViewerColumnSorter sorter;

    ColumnHeaderSortListener(TableViewerColumnSorter sorter) {
        super();
        this.sorter = sorter;
    }

    @Override
    public final void widgetSelected(SelectionEvent event) {
        if (sorter.m_viewer.getComparator() != null) {
            if (sorter.m_viewer.getComparator() == sorter) {
                if (sorter.m_direction == 1) {
                    sorter.setSorter(-1);
                } else if (sorter.m_direction == -1) {
                    sorter.setSorter(0);
                }
            } else {
                sorter.setSorter(1);
            }
        } else {
            sorter.setSorter(1);
        }
    }
}
