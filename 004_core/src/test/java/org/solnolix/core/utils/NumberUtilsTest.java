/*
 * Checks that NumberUtils.parseDouble drops a parenthesised uncertainty, accepts a leading ".",
 * and returns NaN for "?" and ".".
 */
package org.solnolix.core.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class NumberUtilsTest {

    @Test
    void dropsUncertaintyAndGivesNaNForPlaceHolders() {
        assertEquals(1.234, NumberUtils.parseDouble("1.234(5)"));
        assertEquals(-0.25, NumberUtils.parseDouble("-.25"));
        assertEquals(5.4307, NumberUtils.parseDouble("5.4307"));
        assertTrue(Double.isNaN(NumberUtils.parseDouble("?")));
        assertTrue(Double.isNaN(NumberUtils.parseDouble(".")));
    }
}
