/*
 * When its control is selected, removes the excluded region that is first in the region viewer's
 * selection from the pattern's excluded-region list. It then refreshes that viewer so the removed
 * row disappears.
 */
package com.cynerio.gui.common;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.solnolix.powder.data.AbstractPattern;
import org.solnolix.powder.data.ExcludedRegion;

final class RegionRemoveListener extends SelectionAdapter {

    private RegionsComposite view;
    private final AbstractPattern pattern;

    RegionRemoveListener(RegionsComposite view, final AbstractPattern pattern) {
        this.view = view;
        this.pattern = pattern;
    }

    @Override
    public final void widgetSelected(SelectionEvent event) {
        IStructuredSelection selection = (IStructuredSelection) view.regionViewer.getSelection();
        ExcludedRegion excludedRegion = (ExcludedRegion) selection.getFirstElement();
        // An empty selection gives a null first element, and a null pattern leaves no list to
        // edit; either case changes nothing.
        if (excludedRegion != null && this.pattern != null) {
            this.pattern.getExcludedRegionsList().removeItem(excludedRegion);
            view.regionViewer.refresh();
        }
    }
}
