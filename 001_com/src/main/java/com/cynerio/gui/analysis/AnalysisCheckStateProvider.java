/*
 * Reports checkbox and gray states for tree elements from a map from element UID to Boolean. While
 * the map is null, every element is unchecked and not grayed.
 */
package com.cynerio.gui.analysis;

import java.util.Map;

import org.eclipse.jface.viewers.ICheckStateProvider;
import org.solnolix.core.base.IBase;

public final class AnalysisCheckStateProvider implements ICheckStateProvider {

    public final boolean isChecked(Object element) {
		if(element instanceof IBase base) {
			if(checkedMap != null) {
				Object value = checkedMap.get(base.getUID());
				// An explicit entry wins over the children, so an entry of false hides checked
				// children. Without an entry, the element counts as checked if any descendant is
				// checked.
				if(value != null) return (Boolean)value;

				for(IBase p : base.getNodes())
					if(isChecked(p)) return(true);
			}
		}
		return(false);
	}

	public final boolean isGrayed(Object element) {
		if(element instanceof IBase base) {
			if(checkedMap != null) {
				boolean gotChecked = false, gotUnchecked = false;
				// Gray state comes only from the children, never from the element's own entry, so
				// an element with no children is never grayed.
				for(IBase p : base.getNodes()) {
					if(isGrayed(p))
						return(true);
					if(isChecked(p))
						gotChecked = true;
					else
						gotUnchecked = true;
					if(gotChecked && gotUnchecked)
						return(true);
				}
			}
		}
		return(false);
	}

    Map checkedMap = null;
}
