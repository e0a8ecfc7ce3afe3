/*
 * Checks how OptimizationResults writes a parameter value with its sigma in each ErrorOutput form.
 * It also checks that addParameterValues stores values as they are at the time of the call, not
 * later changes.
 */
package org.solnolix.core.optimization;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.solnolix.core.optimization.OptimizationResults.ErrorOutput;

class OptimizationResultsTest {

    /**
     * Wraps value and sigma in a Parameter and formats it through a ParameterValue.
     */
    private static String format(double value, double sigma, ErrorOutput output) {
        Parameter parameter = new Parameter(null, "a", value);
        parameter.setSigma(sigma);
        return OptimizationResults.formatParameterValue(new ParameterValue(parameter), output);
    }

    @Test
    void writesSigmaInTheChosenForm() {
        assertEquals("1.23456", format(1.23456, 0.0012, ErrorOutput.NONE));
        assertEquals("1.23456 ± 0.0012", format(1.23456, 0.0012, ErrorOutput.PLUS_MINUS));
        // One significant digit of sigma, two when it starts with 1.
        assertEquals("1.2346(12)", format(1.23456, 0.0012, ErrorOutput.PARENTHESES));
        // Sigma 0.003 starts with 3, so it keeps one digit. The value is rounded to the same third
        // decimal, 1.23456 becoming 1.235.
        assertEquals("1.235(3)", format(1.23456, 0.003, ErrorOutput.PARENTHESES));
        // Above 1 the same rule rounds sigma 35 to 40 and the value to tens, so 1234.5 is written
        // 1230 and the sigma in full as 40.
        assertEquals("1230(40)", format(1234.5, 35, ErrorOutput.PARENTHESES));
        // Without a sigma only the value is written.
        assertEquals("2.5", format(2.5, 0, ErrorOutput.PARENTHESES));
    }

    @Test
    void listsTheRecordedValues() {
        Parameter a = new Parameter(null, "a", 2.0);
        OptimizationResults results = new OptimizationResults(OptimizationResults.EventType.OPTIMIZATION_FINISHED, "Done\n");
        results.addParameterValues(List.of(a));
        // This change comes after the values were recorded, so the stored value stays 2.0 and
        // toString appends "a = 2.0" to the message.
        a.setValue(3.0);
        assertEquals(2.0, results.getParameterValue(a).get().getValue());
        assertEquals("Done\na = 2.0\n", results.toString());
    }
}
