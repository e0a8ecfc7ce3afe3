package org.solnolix.powder.profile;

import org.solnolix.core.optimization.Parameter;
import org.solnolix.core.utils.DoublePair;

/**
 * Background as a sum of Chebyshev polynomials of the first kind, B0 T0(t) + ... + B5 T5(t),
 * where t runs from -1 to 1 over the domain. All coefficients start at 0: no background.
 */
public class BackgroundFunctionChebyshev extends BackgroundFunction {

    public static final String CHEBYSHEV = "Chebyshev polynomial";

    private final Parameter[] coefficients = new Parameter[6];
    private DoublePair domain = new DoublePair(0, 180);

    public BackgroundFunctionChebyshev() {
        setLabel(CHEBYSHEV);
        for (int i = 0; i < coefficients.length; i++) {
            addNode(coefficients[i] = new Parameter(this, "B" + i, "Background", 0.0));
        }
    }

    @Override
    public String getType() {
        return CHEBYSHEV;
    }

    @Override
    public void setDomain(DoublePair domain) {
        this.domain = domain;
    }

    /**
     * Sums the series with the recurrence T(n+1) = 2t T(n) - T(n-1). At the domain ends t is -1
     * and 1, where every T(n) is (-1)^n and 1.
     */
    @Override
    public double value(double x) {
        double t = (2 * x - domain.getMin() - domain.getMax()) / (domain.getMax() - domain.getMin());
        double previous = 1, current = t;
        double sum = coefficients[0].getValue() + coefficients[1].getValue() * t;
        for (int n = 2; n < coefficients.length; n++) {
            double next = 2 * t * current - previous;
            sum += coefficients[n].getValue() * next;
            previous = current;
            current = next;
        }
        return sum;
    }
}
