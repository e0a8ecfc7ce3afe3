/*
 * Turns the row chosen in the solutions table into a phase of the project's sample, so the
 * calculated pattern reflects the selected indexing solution. On each selection change it removes
 * the phase added for the previous selection and builds a unit-cell phase from the selected
 * solution's structure. It adds that phase to the sample, recalculates the pattern when the active
 * analysis is a powder diffraction analysis, and always notifies observers.
 */
package com.cynerio.gui.diffraction;

import com.cynerio.base.Project;
import com.cynerio.diffraction.Phase;
import com.cynerio.diffraction.PowderDiffractionAnalysis;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.solnolix.core.base.Analysis;
import org.solnolix.core.base.AnalysisNode;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.data.indexing.IndexingSolution;
import org.solnolix.structure.structure.Structure.StructureMode;

final class SolutionSelectionListener implements ISelectionChangedListener {
	private SolutionsTableComposite composite;
	
	
	SolutionSelectionListener(SolutionsTableComposite composite) {
		this.composite = composite;
	} //end constructor
	
	
	@Override
	public final void selectionChanged(SelectionChangedEvent event) {
		// The old phase is removed before the selection is read, so an empty or non-solution
		// selection leaves the sample with no phase from this table.
		if (this.composite.phase != null) {
			//new phase instance will be created, so previous solution must be removed
			Project.getInstance().getSample().removeNode(this.composite.phase);
		}
		
		ISelection sel = this.composite.viewer.getSelection();
		if (sel instanceof IStructuredSelection) {
			// Only the first selected element is used. An empty selection yields null, which fails
			// the instanceof test and adds no phase.
			Object element = ((IStructuredSelection)sel).getFirstElement();
			
			if (element instanceof IndexingSolution) {
				this.composite.phase = new Phase(null, ((IndexingSolution)element).getStructure());
				
				this.composite.phase.setStructureMode(StructureMode.UNIT_CELL);
				Project.getInstance().getSample().addPhase(this.composite.phase, true);
			}
		} //end if
		
		//update pattern plot
		Analysis analysis = Project.getInstance().getActiveAnalysis();
		// Other analysis types get no recalculation, but observers below are still notified.
		if (analysis instanceof PowderDiffractionAnalysis) {
			((PowderDiffractionAnalysis)analysis).updateCalculatedPattern();
		} //end if
		
		//notify observers that the analysis has changed
		MessageService.getInstance().notifyObservers(
				new Message(this, AnalysisNode.Events.ANALYSIS_UPDATED, null));	
	} //end method selectionChanged
	
} //end class SolutionSelectionListener
