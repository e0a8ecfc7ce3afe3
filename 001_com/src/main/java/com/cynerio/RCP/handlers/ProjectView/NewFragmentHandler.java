/*
 * Creates a labelled fragment: either empty inside one selected structure container, or filled
 * with selected structure components that share one parent. The selection decides the target
 * container. Existing fragment labels there feed a UniqueLabelField in an EditDialog. On
 * confirmation the selected components are taken out of their parent and put into the new
 * fragment, the fragment is added to that parent, and a SAMPLE_MODIFIED message follows.
 */
package com.cynerio.RCP.handlers.ProjectView;

import com.cynerio.diffraction.Sample.Events;
import com.cynerio.gui.controls.EditDialog;
import com.cynerio.gui.controls.UniqueLabelField;
import com.cynerio.gui.controls.ValidatedTextComposite;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.ui.handlers.HandlerUtil;
import org.solnolix.core.base.BaseUtils;
import org.solnolix.core.base.IBase;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.structure.structure.Fragment;
import org.solnolix.structure.structure.StructureComponent;
import org.solnolix.structure.structure.StructureContainer;

public class NewFragmentHandler extends AbstractHandler {

    /* ==========================================================================
     Flat methods
     ========================================================================== */
    
    @Override
    public Object execute(ExecutionEvent event) {
        
        ISelection selection = HandlerUtil.getActiveWorkbenchWindow(event).getActivePage().getSelection();
        if(selection == null || !(selection instanceof IStructuredSelection) || ((IStructuredSelection) selection).size() == 0) {
            MessageDialog.openError(HandlerUtil.getActiveShell(event), "Invalid selection", "Please select one or more compatible structure elements!");
            return null;
        }
        IStructuredSelection ssel = (IStructuredSelection) selection;
        List<StructureComponent> sel = new ArrayList<>();
        StructureContainer active;
        // A single selected container becomes the target and sel stays empty, so the fragment is
        // created without components.
        if(ssel.size() == 1 && ssel.getFirstElement() instanceof StructureContainer) {
            active = (StructureContainer) ssel.getFirstElement();
        }
        else {
            // The insertion-ordered set collapses matching parents to one entry. Example: atoms A1
            // and A2 both under container C give {C}. A1 under C and A2 under D give {C, D}, and
            // the command stops below.
            Set<Object> possibleParents = new LinkedHashSet<>();
            for(Object node : ssel.toList())
                if(node instanceof StructureComponent) {
                    sel.add((StructureComponent) node);
                    possibleParents.add(((StructureComponent) node).getParent());
                }
            // Exactly one distinct parent is required, and that parent must be a
            // StructureContainer, because it becomes the fragment's home.
            if(possibleParents.size() != 1 || !(possibleParents.toArray()[0] instanceof StructureContainer)) {
                MessageDialog.openInformation(HandlerUtil.getActiveShell(event), "Unable to build fragment", "All structure components must have the same parent!");
                return null;
            }
            active = (StructureContainer) possibleParents.toArray()[0];
        }

        //ask for component label
        List<? extends IBase> components = BaseUtils.getNodes(active, Fragment.class, false, false, false, true);
        List<String> usedLabels = components.stream().map(element -> element.getLabel()).collect(Collectors.toList());
        UniqueLabelField componentComposite = new UniqueLabelField(HandlerUtil.getActiveShell(event), SWT.NONE, "Fragment", usedLabels, false);
        EditDialog dialog = new EditDialog(HandlerUtil.getActiveShell(event), componentComposite, "Add new fragment");
        // Cancel leaves every component where it was.
        int outcome = dialog.open();
        if(outcome == Window.CANCEL)
            return null;
        Fragment fragment = new Fragment(active);
        // The entered text is read through the ValidatedTextComposite view of the field after the
        // dialog has closed.
        fragment.setLabel((String) ((ValidatedTextComposite) componentComposite).value);
        // move the selected components into the new fragment
        for(StructureComponent component : sel) {
            // Each component is removed from its current parent before it joins the fragment, so
            // it is not listed in both places.
            if(component.getParent() instanceof StructureContainer)
                ((StructureContainer) component.getParent()).removeComponent(component);
            fragment.addComponent(component);
        }
        // The fragment is attached to the target only after it has been filled.
        active.addComponent(fragment);

        MessageService.getInstance().notifyObservers( new Message(this, Events.SAMPLE_MODIFIED, null) );
        return null;
    }
}
