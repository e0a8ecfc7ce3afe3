/*
 * Checks the static lookups in Optimizations on a tree of BaseListSimple nodes. These collect
 * parameters in tree order through links, find one by name or UID, list the optimizable ones, and
 * summarise a node as an OptimizationState. The tree is a sample holding a thickness and a phase
 * with two parameters. An analysis node reaches the sample only through two links.
 */
package org.solnolix.core.optimization;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.solnolix.core.base.BaseLink;
import org.solnolix.core.base.BaseListSimple;
import org.solnolix.core.optimization.Optimizations.OptimizationState;

class OptimizationsTest {

    @Test
    void findsParametersThroughNodesAndLinks() {
        BaseListSimple sample = new BaseListSimple(null, "Sample");
        Parameter thickness = new Parameter(sample, "Thickness", 0.1);
        BaseListSimple phase = new BaseListSimple(sample, "Phase");
        Parameter scale = new Parameter(phase, "Scale factor", "Scale factor", 1.0);
        Parameter volume = new Parameter(phase, "Volume fraction", "Volume fraction", 1.0);
        sample.addItem(thickness);
        sample.addItem(phase);
        phase.addItem(scale);
        phase.addItem(volume);

        // An analysis reaches its input through links; two links to it still give each parameter
        // once.
        BaseListSimple analysis = new BaseListSimple(null, "Analysis");
        analysis.addItem(new BaseLink<>(sample));
        analysis.addItem(new BaseLink<>(sample));

        // The order follows the tree depth-first: the sample's own thickness, then the phase's
        // scale and volume.
        assertEquals(List.of(thickness, scale, volume), Optimizations.getFullParameterList(analysis));
        assertSame(volume, Optimizations.getParameterByName(analysis, "Volume fraction"));
        assertNull(Optimizations.getParameterByName(analysis, "Zero shift"));
        // The map from getFullParameterMap is keyed by each parameter's UID.
        assertEquals(volume, Optimizations.getFullParameterMap(analysis).get(volume.getUID()));

        // Parameters built with these constructors start not optimizable, so the phase reads
        // FIXED.
        assertEquals(OptimizationState.FIXED, Optimizations.getOptimizationState(phase, true));
        scale.setOptimizable(true);
        volume.setOptimizable(true);
        assertEquals(OptimizationState.OPTIMIZABLE, Optimizations.getOptimizationState(phase, true));
        // The sample is MIXED because its thickness stays fixed while both phase parameters are
        // optimizable.
        assertEquals(OptimizationState.MIXED, Optimizations.getOptimizationState(sample, true));
        // A disabled parameter is never optimized, and may be left out of the state.
        volume.setEnabled(false);
        // volume is still flagged optimizable but disabled, so only scale is listed.
        assertEquals(List.of(scale), Optimizations.getOptimizableParameterList(analysis));
        scale.setOptimizable(false);
        assertEquals(OptimizationState.FIXED, Optimizations.getOptimizationState(phase, true));
        // With true the disabled volume is left out, and the phase reads FIXED. With false volume
        // still counts, and its optimizable flag against the fixed scale makes the state MIXED.
        assertEquals(OptimizationState.MIXED, Optimizations.getOptimizationState(phase, false));
        // A node with no parameters reads NONE.
        assertEquals(OptimizationState.NONE, Optimizations.getOptimizationState(new BaseListSimple(null, "Empty"), true));
    }
}
