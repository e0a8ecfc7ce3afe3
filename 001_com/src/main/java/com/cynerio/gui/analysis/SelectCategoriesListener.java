/*
 * Handles the category panel's "Select..." button: it shows the categories under the rule's root
 * node in a dialog and, if OK is pressed with exactly one category chosen, stores it on the
 * panel's category.
 */
package com.cynerio.gui.analysis;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.tinylog.Logger;

import com.cynerio.gui.controls.ContentDialog;
import com.cynerio.gui.controls.ValueEvent;

final class SelectCategoriesListener extends SelectionAdapter {
    private RuleCategoryPanel panel;

    SelectCategoriesListener(RuleCategoryPanel panel) {
        this.panel = panel;
    }
    
    @Override
    public void widgetSelected(SelectionEvent e) {
        // créer la boite de dialogue
        Logger.info("rule.getRootNode() = {}", panel.category.getRootNode());
        CategorySelectionGroup selectionGroup = new CategorySelectionGroup(panel.getShell(), panel.getStyle());
        // charger les catégories. Pas besoin de précharger les catégories sélectionnées pour
        // l'instant.
        selectionGroup.loadCategories(panel.category.getRootNode());
        ArrayList<String> selectedCategories = new ArrayList<>();
        // Handed to the group and read back after open() returns, so its contents at that point
        // decide the outcome.
        selectionGroup.selectedCategories = selectedCategories;

        var ret = new ContentDialog(panel.getShell(), selectionGroup, "Select parameter categories", SWT.OK | SWT.CANCEL).open();

        if (ret == SWT.OK) {
            // Zero or several selections leave the category unchanged; the change event fired
            // next, even after Cancel, carries true only for exactly one selection.
            if (selectedCategories.size() == 1) {
                panel.category.setCategory(selectedCategories.get(0));
            }
        }

        // déclencher un évènement
        panel.notifyValueChanged(new ValueEvent(null, null, selectedCategories.size() == 1));
        
        // mettre à jour l'éditeur
        panel.update();

    }

}
