/*
 * Maps any real input into the range between a minimum and a maximum with a logistic sigmoid, so
 * large negative inputs approach the minimum and large positive ones the maximum.
 */
package org.solnolix.core.optimization;

import org.apache.commons.math3.analysis.function.Sigmoid;

/**
 * Return a value for a parameter constrained between two values
 */
@Deprecated
public class ParameterChecker {

    private double minValue = 0.0;
    private double maxValue = 1.0;

    private Sigmoid sigmoid = null;


    public ParameterChecker(double min, double max) {

        minValue = min;
        maxValue = max;

        sigmoid = new Sigmoid(minValue, maxValue);

    }


    public double getCheckedValue(double value) {

        return sigmoid.value(value);


    }
}
