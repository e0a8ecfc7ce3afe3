/*
 * Lets the user edit an excluded region's upper bound in the region table through a shared text
 * cell editor. A valid entry is parsed into the region, the table is refreshed and DATASET_CHANGED
 * is broadcast.
 */
package com.cynerio.gui.common;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TextCellEditor;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.powder.data.DataSet;
import org.solnolix.powder.data.ExcludedRegion;

final
class RegionMaxEditingSupport extends EditingSupport {

	private RegionsComposite owner;
	private final TextCellEditor editor;

	RegionMaxEditingSupport(RegionsComposite owner, ColumnViewer viewer, TextCellEditor editor) {
		super(viewer);
		this.owner = owner;
		this.editor = editor;
	}

	@Override
	protected
	boolean canEdit(Object element) {
		// Every row is editable, and a row that is not a region starts with an empty string.
		return true;
	}

	@Override
	protected
	CellEditor getCellEditor(Object element) {
		return editor;
	}

	@Override
	protected
	Object getValue(Object element) {
		if (element instanceof ExcludedRegion) {
			// The editor receives the double in Double.toString form, so 12.5 appears as "12.5".
			return Double.toString(((ExcludedRegion) element).getMax());
		}
		return "";
	}

	@Override
	protected
	void setValue(Object element, Object userInputValue) {
		if (element instanceof ExcludedRegion) {
			try {
				// Text that does not parse, such as "abc", throws NumberFormatException, which the
				// empty catch drops. The region then keeps its previous max, and no refresh or
				// message follows.
				final double max = Double.parseDouble(userInputValue.toString());
				((ExcludedRegion) element).setMax(max);
				owner.regionViewer.refresh();
				// The broadcast carries a null payload, so observers get no data set with it.
				MessageService.getInstance().notifyObservers(
					new Message(this, DataSet.Events.DATASET_CHANGED, null));
			} catch (final NumberFormatException e) {}
		}

	}

}
