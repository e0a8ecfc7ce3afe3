/*
 * Checks Parameter on four points. Limits are open by default. Limits and checkers leave the
 * stored value alone. cloneTo and copy carry value, limits, sigma and the optimizable flag.
 * Custom, identity and standard calculators take over both the value and the optimizable flag.
 */
package org.solnolix.core.optimization;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ParameterTest {

    @Test
    void limitsAreOpenByDefaultAndTravelWithCopies() throws Exception {
        Parameter p = new Parameter(null, "Occupancy", 1.5);
        assertEquals(Double.NEGATIVE_INFINITY, p.getMinValue());
        assertEquals(Double.POSITIVE_INFINITY, p.getMaxValue());
        // Limits do not clamp the value; a checker maps it into its range.
        p.withMinValue(0).withMaxValue(1).setValue(1.5);
        assertEquals(1.5, p.getValue());
        assertEquals(1.5, p.getCheckedValue());
        p.setChecker(new ParameterChecker(0.0, 1.0));
        // Only the checked value moves into (0.5, 1.0); getValue still gives 1.5.
        assertTrue(p.getCheckedValue() > 0.5 && p.getCheckedValue() < 1.0);

        p.setOptimizable(true);
        p.setSigma(0.01);
        Parameter clone = p.cloneTo();
        // cloneTo keeps the UID, which is checked for the clone only, not for copy.
        assertEquals(p.getUID(), clone.getUID());
        Parameter copy = (Parameter) p.copy();
        for (Parameter c : new Parameter[] { clone, copy }) {
            assertEquals(1.5, c.getValue());
            assertEquals(0.0, c.getMinValue());
            assertEquals(1.0, c.getMaxValue());
            assertEquals(0.01, c.getSigma());
            assertTrue(c.isOptimizable());
        }
        p.setValue(0.2);
        // restoreFrom brings back 1.5 from the clone taken before the value was set to 0.2.
        p.restoreFrom(clone);
        assertEquals(1.5, p.getValue());
    }

    @Test
    void calculatorsDecideValueAndFlag() {
        Parameter master = new Parameter(null, "a", "Lattice", 4.0, true);
        Parameter slave = new Parameter(null, "b", "Lattice", 3.0, true);

        // The identity calculator gives the slave the master's 4.0 and clears its optimizable
        // flag.
        slave.setCustomCalculator(new ParameterCalculatorIdentity(master));
        assertEquals(4.0, slave.getValue());
        assertFalse(slave.isOptimizable());
        // While the calculator is set, this value does not stick: the slave follows the master's
        // new 5.0.
        slave.setValue(7.0);
        master.setValue(5.0);
        assertEquals(5.0, slave.getValue());

        // Back to the own calculator: either the value held before or the one calculated last.
        slave.resetCalculator(false, false);
        // With (false, false) the slave gets back its earlier 3.0 and its optimizable flag.
        assertEquals(3.0, slave.getValue());
        assertTrue(slave.isOptimizable());
        slave.setCustomCalculator(new ParameterCalculatorIdentity(master));
        slave.resetCalculator(true, true);
        // With (true, true) the last calculated 5.0 stays, and the flag stays cleared.
        assertEquals(5.0, slave.getValue());
        assertFalse(slave.isOptimizable());

        // A rule's standard calculator gives the parameter a fresh value holder of its own.
        new ParameterCalculatorStandard(0.0, true).apply(slave);
        assertEquals(5.0, slave.getValue());
        assertTrue(slave.isOptimizable());

        slave.setValue(-0.2);
        // normalizePositive turns -0.2 into 0.2.
        slave.normalizePositive();
        assertEquals(0.2, slave.getValue());
    }
}
