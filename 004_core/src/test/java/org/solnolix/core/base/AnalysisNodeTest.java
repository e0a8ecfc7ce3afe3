/*
 * Checks that an analysis step's post-processing writes the values of the output entries that
 * still name a node. A minimal analysis offers one property through getConfigNodes, and a step
 * with no other work reads it back.
 */
package org.solnolix.core.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;
import org.solnolix.core.optimization.AnalysisResultsStandard;

class AnalysisNodeTest {

    /** An analysis that offers one property for output and runs nothing. */
    static class OneOutputAnalysis extends Analysis {
        /**
         * The default 1.5 is what post-processing must write, as the string "1.5".
         */
        final Property<Double> scale = new Property<>(this, "Scale", 1.5);

        @Override
        public BaseListSimple getConfigNodes() {
            BaseListSimple nodes = new BaseListSimple(this);
            nodes.addItem(scale);
            return nodes;
        }

        @Override public int getStepsNumber() { return 0; }
        @Override public boolean canRun(RunMode m) { return true; }
        @Override public void update() {}
        @Override public AnalysisResultsStandard run() { return null; }
    }

    /** A step that only post-processes. */
    static class PlainStep extends AnalysisStep {
        PlainStep(Analysis parent) { super(parent); }
        @Override public void update() {}
        @Override public AnalysisResultsStandard run() { return null; }
    }

    @Test
    void outputEntryOfARemovedNodeIsSkipped() {
        OneOutputAnalysis analysis = new OneOutputAnalysis();
        PlainStep step = new PlainStep(analysis);
        // This entry refers to an ID that no node in the tree carries.
        step.getOutputConfiguration().setOutputConfig("removed-node", true);
        step.getOutputConfiguration().setOutputConfig(analysis.scale, true);

        // The entry without a node is passed over, and the one after it is still written.
        AnalysisResultsStandard results = new AnalysisResultsStandard();
        // postProcessResults fills and returns the same results object it was given.
        assertSame(results, step.postProcessResults(results));
        assertEquals("1.5", results.getResultValue(analysis.scale.getUID()));
    }
}
