/*
 * Lets the user choose which refinement values are output. On a button press it copies the current
 * output selection into an ordered map of id to enabled flag. It shows that map in a
 * ParameterTreeDialog over the refinement's configuration nodes, then writes every map entry back
 * to the output configuration.
 */
package com.cynerio.gui.analysis;

import static com.cynerio.gui.analysis.ParameterTreeComposite.ParameterTreeOptions.MULTI_SELECTION;
import static com.cynerio.gui.analysis.ParameterTreeComposite.ParameterTreeOptions.SHOW_PROPERTIES;
import static com.cynerio.gui.analysis.ParameterTreeComposite.ParameterTreeOptions.SHOW_SCROLLBAR;
import static com.cynerio.gui.analysis.ParameterTreeComposite.ParameterTreeOptions.STANDARD_CHECKBOX;

import com.cynerio.diffraction.RietveldRefinement;

import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.solnolix.core.base.BaseListSimple;

final class OutputSelectionListener extends SelectionAdapter {
    private ErrorOutputComposite owner;
    private final RietveldRefinement refinement;

    OutputSelectionListener(ErrorOutputComposite errorOutputComposite, RietveldRefinement refinement2) {
        owner = errorOutputComposite;
        refinement = refinement2;
    }

    @Override
    public void widgetSelected(final SelectionEvent selectionEvent) {
        // LinkedHashMap keeps the ids in the order the output selection lists them, so the dialog
        // and the write-back see that order.
        Map<String, Boolean> newOutputs = new LinkedHashMap<>();
        
        BaseListSimple anode = refinement.getConfigNodes();

        refinement.getOutputConfiguration().getOutputSelection().forEach(pc -> newOutputs.put(pc.getRefID(), pc.isRefEnabled()));

        ParameterTreeDialog dialog = new ParameterTreeDialog(owner.getShell(), anode, newOutputs,
                EnumSet.of(MULTI_SELECTION, SHOW_PROPERTIES, SHOW_SCROLLBAR, STANDARD_CHECKBOX));

        dialog.open();

        // Every entry is written back after open returns, including entries the dialog left
        // unchanged.
        for (String id : newOutputs.keySet()) {
            for (String key : newOutputs.keySet()) {
                refinement.getOutputConfiguration().setOutputConfig(key, newOutputs.get(key));
            }
        }
    }
}
