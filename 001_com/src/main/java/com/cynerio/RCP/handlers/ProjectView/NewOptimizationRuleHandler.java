/*
 * Creates an optimization rule of a type named by a command parameter and adds it to the selected
 * optimization analysis. The rule comes from the OptimizationRuleFactory singleton and its editor
 * composite from CompositeFactory. Both are shown in a ContentDialog titled with the rule's label,
 * and the rule is added only when the dialog returns SWT.OK.
 */
package com.cynerio.RCP.handlers.ProjectView;

import com.cynerio.RCP.handlers.CommandUtils;
import com.cynerio.base.Project.Events;
import com.cynerio.gui.CompositeFactory;
import com.cynerio.gui.controls.ContentDialog;
import com.cynerio.gui.controls.ValueEvent;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.handlers.HandlerUtil;
import org.solnolix.core.base.IBase;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.core.optimization.BaseOptimizationAnalysis;
import org.solnolix.core.optimization.OptimizationRule;
import org.solnolix.core.optimization.OptimizationRuleFactory;

public class NewOptimizationRuleHandler extends AbstractHandler implements IHandler {

    public NewOptimizationRuleHandler() {
    }

    /* ==========================================================================
     Flat methods
     ========================================================================== */
    
    @Override
    public Object execute(ExecutionEvent event) {
        
        String objectType = event.getParameter("newOptimizationRule.parameter");
        // A missing parameter ends the command without any message.
        if(objectType == null)
            return null;
        System.out.println("NewOptimizationRuleHandler: objectType = " + objectType);
        IBase node = CommandUtils.getCurrentSelection(event, BaseOptimizationAnalysis.class);
        // instanceof also rejects a null selection with the same error.
        if (!(node instanceof BaseOptimizationAnalysis)) {
            MessageDialog.openError(HandlerUtil.getActiveShell(event), "Invalid selection", "Please select one compatible analysis!");
            return null;
        }
        BaseOptimizationAnalysis analysis = (BaseOptimizationAnalysis) node;
        
        //ask for details
        OptimizationRuleFactory factory = OptimizationRuleFactory.getInstance();
        // The rule is created before the dialog so its composite and title can be built from it.
        // Exceptions from creation are not caught in this handler.
        OptimizationRule object = factory.create(analysis, objectType);
        Composite composite = CompositeFactory.create(object, HandlerUtil.getActiveShell(event), SWT.NONE);
        ContentDialog dialog = new ContentDialog(HandlerUtil.getActiveShell(event), composite, object.getLabel(), SWT.OK | SWT.CANCEL);
        ValueEvent compositeEvent = new ValueEvent(null, null, false);
        // The dialog receives one value event, built with null values and false, before it opens.
        dialog.onValueChanged(compositeEvent);
        int outcome = dialog.open();
        // Cancel or any other outcome drops the created rule without attaching it.
        if(SWT.OK == outcome)
            analysis.addOptimizationRule(object);
        // Sent for every outcome once the dialog has closed, including cancel.
        MessageService.getInstance().notifyObservers( new Message(this, Events.PROJECT_CHANGED, null) );

        return null;
    }
}
