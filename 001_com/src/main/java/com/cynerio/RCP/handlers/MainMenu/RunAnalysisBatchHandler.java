/*
 * Runs the active analysis once per chosen target. Targets already recorded in the analysis
 * contexts are preselected in a map that the selection dialog receives; after OK the same map is
 * filtered to checked, enabled nodes of the analysis target type, keeping insertion order. Each
 * remaining target is made active and run through one shared progress dialog, with a stop prompt
 * after a cancelled run, and the total elapsed time goes to the status line.
 */
package com.cynerio.RCP.handlers.MainMenu;

import com.cynerio.RCP.handlers.CommandUtils;
import com.cynerio.RCP.views.PropertiesView;
import com.cynerio.base.Project;
import com.cynerio.gui.analysis.TargetSelectionComposite2;
import com.cynerio.gui.controls.ContentDialog;

import java.lang.reflect.InvocationTargetException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.stream.Collectors;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.handlers.HandlerUtil;
import org.solnolix.core.base.Analysis;
import org.solnolix.core.base.AnalysisNode.RunMode;
import org.solnolix.core.base.BaseUtils;
import org.solnolix.core.base.IBase;
import org.solnolix.core.optimization.AnalysisTargetContext;
import org.solnolix.rcp.RexWorkbenchWindowAdvisor;

public class RunAnalysisBatchHandler extends AbstractHandler {

    @Override
    public Object execute(final ExecutionEvent event) {
        // execute current analysis
        if (Project.getInstance().getActiveAnalysis() == null) {
            MessageDialog.openWarning(HandlerUtil.getActiveShell(event),
                    "Warning", "No active analysis selected!");
            return null;
        }

        // get list of available targets and determine which of them is active
        Analysis analysis = Project.getInstance().getActiveAnalysis();
        
        // Without a targets object there is no base type to offer or to filter by.
        if (analysis.getTargets() == null) {
        	MessageDialog.openWarning(HandlerUtil.getActiveShell(event),
                    "Warning", "No active targets for selected analysis!");
            return null;
        }
        
        Class baseType = analysis.getTargets().getBaseType();
        // LinkedHashMap keeps the context order, which both the dialog and the run loop follow.
        Map<IBase, Boolean> map = new LinkedHashMap<IBase, Boolean>();
        
        // IDs that resolve to nothing are skipped, and repeated IDs collapse into one entry marked
        // true.
        for (AnalysisTargetContext context : analysis.getAnalysisTargetContexts()) {
    		BaseUtils.getNodeByID(Project.getInstance(), context.getTargetID(), true).ifPresent(node -> {
    			map.put(node, true);
            });
        }
        
        // selection dialogue for targets
        ContentDialog dialog;
		TargetSelectionComposite2 composite = new TargetSelectionComposite2(HandlerUtil.getActiveShell(event), SWT.NONE, baseType, map);
		dialog = new ContentDialog(HandlerUtil.getActiveShell(event), composite, "Batch analysis setup",
                SWT.OK | SWT.CANCEL);

		// launch dialog
        if (dialog.open() != SWT.OK) {
            return null;
        }
        
        // Example: A checked and enabled, B unchecked, C checked but disabled leaves only A; a
        // node whose class is not assignable to baseType is also dropped. The LinkedHashMap
        // supplier keeps the order, and the merge function never fires because the source keys are
        // unique.
        Map<IBase, Boolean> filteredEnabledTargets = map.entrySet().stream()
        		.filter(entry -> {
					if ((entry.getValue().booleanValue()) && (entry.getKey().isEnabled()) && (baseType.isAssignableFrom(entry.getKey().getClass()))) {
						return true;
					}
					else {
						return false;
					}
				}
				)
			.collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (a, b) -> a, LinkedHashMap::new));
        
        if (filteredEnabledTargets.size() == 0) {
        	MessageDialog.openWarning(HandlerUtil.getActiveShell(event), "Warning", "No suitable targets selected!");
        	return null;
        }

        CommandUtils.showView(event, "com.cynerio.RCP.views.AnalysisResultsView", 3);
        CommandUtils.showView(event, PropertiesView.ID);
        CommandUtils.showView(event, "com.cynerio.RCP.views.LogView");

        // Timing starts after the views open and covers every run plus any stop prompts.
        long start = System.currentTimeMillis();
        
        
        // One dialog is reused for all targets.
        ProgressMonitorDialog dlg = new ProgressMonitorDialog(HandlerUtil.getActiveShell(event));
        for (Entry<IBase, Boolean> itemToAnalyze: filteredEnabledTargets.entrySet()) {
        	
        	// The cancel flag is the one left by the previous target's run; it is cleared before
        	// asking, so answering no resumes with this target.
        	if (analysis.getMonitor().isCanceled()) {
        		analysis.getMonitor().setCanceled(false);
        		if (MessageDialog.openConfirm(HandlerUtil.getActiveShell(event), "Confirm stop", "Stop the batch procedure?")) break;
        	}
        	
        	try {
				// setActiveTarget can reject a target with IllegalArgumentException, which is only
				// printed, so that target is skipped without a dialog.
				analysis.setActiveTarget(itemToAnalyze.getKey());
				RunAnalysisRunnable runnable = new RunAnalysisRunnable(analysis);
	
	            dlg.getProgressMonitor().setTaskName(
	                    "Running analysis - please wait...");
	
	            // Blocks until this target's run finishes. A failure is shown for its target, and the
	            // loop moves on to the next target.
	            dlg.run(true, true, runnable);
	        } catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
				MessageDialog.openError(HandlerUtil.getActiveShell(event), "Error while running the analysis",
						itemToAnalyze.getKey().getLabel() + ": " + e.getCause().getMessage());
			} catch (InterruptedException e) {
				// An interrupted run is printed, and the loop continues with the next target.
				e.printStackTrace();
			}
        }        
		
        IWorkbenchWindowConfigurer configurer = RexWorkbenchWindowAdvisor
                .getDefaultConfigurer();
        IStatusLineManager statusLineManager = configurer
                .getActionBarConfigurer().getStatusLineManager();
        // Milliseconds are divided by 1000.0, so 2500 becomes 2.5 seconds.
        final long time = System.currentTimeMillis() - start;
        // asyncExec posts the status update to the UI thread's queue.
        Display.getDefault().asyncExec(new Runnable() {

            @Override
            public void run() {
                statusLineManager
                        .setMessage("Elapsed time: " + (time) / 1000.0);
            }
        });
        CommandUtils.showView(event, "com.cynerio.RCP.views.AnalysisResultsView");
        return null;
    }

    /**
     * Enabled only while an active analysis supports batch mode and is not already running.
     */
    @Override
    public boolean isEnabled() {
        Analysis analysis = Project.getInstance().getActiveAnalysis();
        if (analysis != null && analysis.canRun(RunMode.RUNBATCH) && !analysis.isRunning()) {
            return true;
        } else {
            return false;
        }
    }

}
