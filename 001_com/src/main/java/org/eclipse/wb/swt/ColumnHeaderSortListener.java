package org.eclipse.wb.swt;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class ColumnHeaderSortListener extends SelectionAdapter {
    private TableViewerColumnSorter a;

    ColumnHeaderSortListener(TableViewerColumnSorter sorter) {
        super();
        this.a = sorter;
    }

    @Override
    public final void widgetSelected(SelectionEvent event) {
        if (a.a.getComparator() != null) {
            if (a.a.getComparator() == a) {
                if (a.b == 1) {
                    a.a(-1);
                } else if (a.b == -1) {
                    a.a(0);
                }
            } else {
                a.a(1);
            }
        } else {
            a.a(1);
        }
    }
}
