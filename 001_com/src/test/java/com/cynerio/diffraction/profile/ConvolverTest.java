package com.cynerio.diffraction.profile;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** A profile convolved with a wide kernel spreads only around its own peak. */
class ConvolverTest {

    /** A peak near the upper end, under a kernel 80 points wide, leaves the lower half empty. */
    @Test
    void peakNearOneEndPutsNothingOnTheOther() {
        double[] peak = new double[100];
        peak[95] = 1.0;
        double[] kernel = new double[100];
        Arrays.fill(kernel, 10, 90, 1.0);

        double[] result = Convolver.convolve(peak, kernel);

        assertEquals(0.0, Arrays.stream(result, 0, 50).sum(), 1e-12);
    }
}
