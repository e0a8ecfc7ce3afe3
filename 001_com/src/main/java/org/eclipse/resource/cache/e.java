package org.eclipse.resource.cache;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class e extends SelectionAdapter {
    private d a;

    e(d sorter) {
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
