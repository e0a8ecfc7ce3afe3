/*
 * Handles the group panel's "Add new..." button: it opens a checkbox tree of the parameters under
 * the group's root node with the group's current parameters pre-checked, then applies the checked
 * states to the group and refreshes the table and calculator panel.
 */
package com.cynerio.gui.analysis;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.solnolix.core.base.BaseUtils;
import org.solnolix.core.optimization.OptimizationRuleParameterGroup;
import org.solnolix.core.optimization.Parameter;

import com.cynerio.gui.controls.ContentDialog;

final class SelectParametersListener extends SelectionAdapter {
    private ParameterGroupPanel panel;

    private final OptimizationRuleParameterGroup group;

    private final TableViewer viewer;

    SelectParametersListener(ParameterGroupPanel panel, OptimizationRuleParameterGroup parameter, TableViewer viewer) {
        this.panel = panel;
        this.group = parameter;
        this.viewer = viewer;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // créer la boite de dialogue
        ParameterTreeComposite parameterSelectionGroup =
                new ParameterTreeComposite(panel.getShell(),
                                           panel.getStyle(),
                                           group.getRootNode(),
                                           EnumSet.of(ParameterTreeComposite.ParameterTreeOptions.SHOW_SCROLLBAR,
                                                      ParameterTreeComposite.ParameterTreeOptions.STANDARD_CHECKBOX,
                                                      ParameterTreeComposite.ParameterTreeOptions.MULTI_SELECTION));
        // Level 0 turns off automatic expansion of the tree.
        parameterSelectionGroup.treeViewer.setAutoExpandLevel(0);
        // cocher les paramètres déjà présents dans le groupe
        List<Parameter> selectedParameters = new ArrayList<>();
        // Keyed by UID in insertion order; the same map is passed to the tree and read back after
        // the dialog, so its entries when open() returns decide what is added and removed.
        LinkedHashMap<String, Boolean> checkedElements = new LinkedHashMap<>();
        group.getParameters().forEach(parameter -> checkedElements.put(parameter.getUID(), true));
        parameterSelectionGroup.setCheckedParameters(checkedElements);

        // The return value is not checked, so the map is applied however the dialog closes.
        new ContentDialog(panel.getShell(), parameterSelectionGroup, "Select parameters", SWT.NONE).open();

        checkedElements.forEach((uid, checked) -> {
            var v = BaseUtils.getNodeByID(group.getRootNode(), uid, true);
            // UIDs that no longer resolve, or resolve to a non-Parameter node, are skipped. If the
            // map ends as {P1=false, P2=true}, P1 is removed from the group and P2 added.
            if (v.isPresent() && (v.get() instanceof Parameter)) {
                var parameter = (Parameter)v.get();
                if (checked) {
                    group.add(parameter);
                } else {
                    group.remove(parameter);
                }
            }
        });

        viewer.refresh();
        panel.calculatorPanel.update();
    }
}
