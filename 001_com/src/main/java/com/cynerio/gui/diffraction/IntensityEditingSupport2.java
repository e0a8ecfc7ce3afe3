package com.cynerio.gui.diffraction;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TextCellEditor;
import org.solnolix.core.base.AnalysisNode;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.structure.diffraction.Peak;
import org.solnolix.structure.diffraction.PeakFree;

/**
 * Edits a free peak's intensity.
 */
final class IntensityEditingSupport2 extends EditingSupport {
	private PeaksListFreeComposite composite;
	private final TextCellEditor editor;
	
	
	IntensityEditingSupport2(PeaksListFreeComposite composite, ColumnViewer viewer, TextCellEditor editor) {
		super(viewer);
		this.composite = composite;
		this.editor = editor;
	} //end constructor
	
	
	@Override
	protected final boolean canEdit(Object element) {
		// Only PeakFree peaks can be edited; other peaks stay read-only in this column.
		if (element != null && element instanceof PeakFree) return true;
		else return false;
	} //end method canEdit
	
	
	@Override
	protected final CellEditor getCellEditor(Object element) {
		return this.editor;
	} //end method getCellEditor
	
	
	@Override
	protected final Object getValue(Object element) {
		if (element != null && element instanceof Peak) {
			Peak peak = (Peak)element;
			// Whole numbers, as IntensityLabelProvider2 shows them.
			return String.format("%1.0f", peak.getIntensity());
		} else {
			return "";
		}
	} //end method getValue
	
	
	@Override
	protected final void setValue(Object element, Object value) {
		if (element instanceof PeakFree) {
			PeakFree peak = (PeakFree)element;
			try {
				// Text is parsed as a plain double and stored as is; a failed parse leaves the
				// peak untouched and sends no notification.
				peak.setIntensity(Double.parseDouble(value.toString()));
				this.composite.viewer.refresh();
				
				//notify observers that something changed in the analysis
				MessageService.getInstance().notifyObservers(
						new Message(this, AnalysisNode.Events.ANALYSIS_UPDATED, null));
			} catch (NumberFormatException e) {
				//value of the cell will not be changed
			}
		} //end if (element instanceof PeakFree)
	} //end method setValue
	
} //end class IntensityEditingSupport2
