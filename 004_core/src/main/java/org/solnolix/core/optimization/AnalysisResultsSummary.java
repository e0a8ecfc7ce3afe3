/*
 * An AnalysisResultsStandard that also holds an ordered list of per-step results, built through
 * AnalysisResultsFactory and exposed as an extra child node.
 */
package org.solnolix.core.optimization;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.solnolix.core.base.BaseList;
import org.solnolix.core.base.IBase;

public class AnalysisResultsSummary extends AnalysisResultsStandard {
    
    public static final String SUMMARY    = "Summary";
    
    private BaseList<AnalysisResultsStandard> targetResults =  new BaseList<>(this, AnalysisResultsFactory.getInstance());
    
    /**
     * Creates a new instance of this class.
     */
    public AnalysisResultsSummary() {
        super();
    }
    
    public void addResults(AnalysisResultsStandard results) {
        targetResults.addItem(results);
    }

    public Optional<AnalysisResultsStandard> getResults(int step) {
        // An out-of-range step, for example -1 or a value equal to the item count, gives an empty
        // Optional instead of throwing.
        if (step >= 0 && step < targetResults.getItemCount())
            return Optional.of(targetResults.getItem(step));
        else
            return Optional.empty();
    }
    
    @Override
    public String getType() {
        return SUMMARY;
    }
    
    @Override
    public List<? extends IBase> getNodes() {
        List<IBase> nodes = new ArrayList<>();
        nodes.addAll(super.getNodes());
        nodes.add(targetResults);
        return nodes;
    }
    
    public void clear() {
        // Only the step list is emptied; the inherited target ID, properties and result values
        // stay.
        targetResults.clear();
    }
}
