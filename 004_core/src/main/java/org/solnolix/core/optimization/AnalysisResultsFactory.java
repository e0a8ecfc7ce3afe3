/*
 * Singleton factory that maps result-type keys to constructors of AnalysisResultsStandard and its
 * subclasses; the summary passes it to a BaseList.
 */
package org.solnolix.core.optimization;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import org.solnolix.core.base.BaseFactory;

/**
  * Factory of analysis results
  */
public class AnalysisResultsFactory implements BaseFactory<AnalysisResultsStandard> {
    
    /**
     * Shared by all callers and filled once at class load; LinkedHashMap keeps the key order
     * Standard, OptimizationResults, Summary.
     */
    private static Map<String, Supplier<AnalysisResultsStandard>> elements;
    
    static {
        elements = new LinkedHashMap<>();
        elements.put(AnalysisResultsStandard.STANDARD, AnalysisResultsStandard::new);
        elements.put("OptimizationResults", OptimizationResults::new);
        elements.put(AnalysisResultsSummary.SUMMARY, AnalysisResultsSummary::new);
    }
    
    private AnalysisResultsFactory() {
    }
    
    private static AnalysisResultsFactory factory = null;
    
    /**
     * Gets the singleton instance of the {@link AnalysisResultsFactory}.
     * @return the singleton instance of the {@link AnalysisResultsFactory}.
     */
    public static AnalysisResultsFactory getInstance() {
        // Created on the first call and the same instance is returned afterwards.
        if (factory == null)
            factory = new AnalysisResultsFactory();
        return factory;
    }
    
    @Override
    public Map<String, Supplier<AnalysisResultsStandard>> getElementMap() {
        // Returns the live static map, so a change made through it affects every user of the
        // factory.
        return elements;
    }
    
    @Override
    public String getBaseClassID() {
        return AnalysisResultsStandard.ANALYSIS_RESULTS;
    }

}
