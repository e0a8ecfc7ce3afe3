/*
 * Toggles peaks-list editing in the dataset plot view, using the command's toggle state, which
 * this handler flips at the start of each run. Turning it on asks the user to pick a free-peaks
 * list model from the project, then puts the plot into edit mode with that list. Turning it off
 * clears the model and returns the plot to view mode. When the project has no such list, the
 * dialog is cancelled or the choice has the wrong type, the state is flipped a second time so that
 * it reverts.
 */
package com.cynerio.RCP.handlers;

import com.cynerio.RCP.views.DatasetPlotView;
import com.cynerio.base.Project;
import com.cynerio.gui.plot.DatasetPlotComposite;
import com.cynerio.gui.plot.DatasetPlotComposite.WorkingMode;

import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.dialogs.ElementListSelectionDialog;
import org.eclipse.ui.handlers.HandlerUtil;
import org.solnolix.core.base.BaseUtils;
import org.solnolix.core.base.IBase;
import org.solnolix.rcp.RexActivator;
import org.solnolix.structure.diffraction.PeaksListModelFreePeaks;

public class EditPeaksListHandler extends AbstractHandler implements IHandler {

    @SuppressWarnings(value = { "unchecked", "rawtypes" })
    @Override
    public Object execute(ExecutionEvent event) throws ExecutionException {
        
        DatasetPlotView view = (DatasetPlotView) RexActivator.getView(DatasetPlotView.ID);
        // Without the plot view, the state is flipped once and nothing else happens.
        if (view == null) {
            HandlerUtil.toggleCommandState(event.getCommand());
            return null;
        }
        // toggleCommandState returns the value before the flip, so true here means editing was on
        // and is now being switched off.
        boolean current = HandlerUtil.toggleCommandState(event.getCommand());
        DatasetPlotComposite dplotcmp = view.getDatasetPlotComposite();
        
        if (current) {
            dplotcmp.setPeaksListModel(null);    
            dplotcmp.setWorkingMode(WorkingMode.VIEW_MODE);
            return null; 
        }
        
        // Candidates are every PeaksListModelFreePeaks node found in the project.
        List<IBase> peakslists = BaseUtils.getNodes(Project.getInstance(), PeaksListModelFreePeaks.class);
         
        // With no candidates, the plot is reset, the toggle is flipped back and an error tells the
        // user to add a model.
        if (peakslists.size() == 0) {
            dplotcmp.setPeaksListModel(null);
            dplotcmp.setWorkingMode(WorkingMode.VIEW_MODE);
            HandlerUtil.toggleCommandState(event.getCommand());
            MessageDialog.openError(HandlerUtil.getActiveShell(event), "No peaks list found in project",  "Please add a peaks list model to the project!");
            return null;
        }
        
        // Shows each node's label. Elements that are not IBase get no text.
        ElementListSelectionDialog dialog = new ElementListSelectionDialog(HandlerUtil.getActiveShell(event), new ColumnLabelProvider() {
            @Override
            public String getText(Object element) {
                if (element instanceof IBase) {
                    return ((IBase)element).getLabel();
                }
                return null;
            } });
        
        dialog.setTitle("Peaks list selection");
        dialog.setMessage("Select peaks list to edit");
        dialog.setMultipleSelection(false);
        dialog.setElements(peakslists.toArray());
        // Cancelling reverts the toggle, so the command does not stay on without a list being
        // edited.
        if (dialog.open() != Window.OK) {
            HandlerUtil.toggleCommandState(event.getCommand());
            return null;
        }
        Object selected = dialog.getFirstResult();
        // Anything other than a free-peaks model also reverts the toggle.
        if (selected == null || !(selected instanceof PeaksListModelFreePeaks)) {
            HandlerUtil.toggleCommandState(event.getCommand());
            return null;
        }
        dplotcmp.setPeaksListModel((PeaksListModelFreePeaks) selected);
        dplotcmp.setWorkingMode(WorkingMode.EDIT_MODE);
        return null;
    }
}
