package org.solnolix.powder.texture;

import java.util.List;

import org.solnolix.core.base.IBase;
import org.solnolix.core.base.Property;
import org.solnolix.core.optimization.Parameter;
import org.solnolix.structure.structure.Cell;
import org.solnolix.structure.structure.Reflection;

/**
 * Harmonic texture correction: P(α) = 1 + Σ C_l P_l(cos α) over the even orders l = 2, 4, ... up
 * to the polynomial order, with P_l the Legendre polynomials and α the angle to the direction.
 * Odd orders drop out because a reflection and its opposite are one. Each P_l averages to 0 over
 * the sphere, so P averages to 1 for any coefficients.
 */
public class PreferredOrientationModelHarmonicCorrection extends PreferredOrientationModel {

    public static final String HARMONIC_CORRECTION = "Harmonic correction";

    /**
     * Highest order offered.
     */
    private static final int MAX_ORDER = 12;

    private final Property<Integer> order = new Property<>(this, "Order", 4);
    /**
     * C2, C4, ... C12; all exist so that a stored model reads back whatever its order, and those
     * above the order are disabled.
     */
    private final Parameter[] coefficients = new Parameter[MAX_ORDER / 2];

    public PreferredOrientationModelHarmonicCorrection() {
        setLabel(HARMONIC_CORRECTION);
        addNode(order);
        for (int i = 0; i < coefficients.length; i++) {
            addNode(coefficients[i] = new Parameter(this, "C" + (2 * i + 2), "Preferred orientation", 0.0));
        }
    }

    @Override
    public String getType() {
        return HARMONIC_CORRECTION;
    }

    /**
     * The coefficients beyond the polynomial order are disabled on every call.
     */
    @Override
    public List<? extends IBase> getNodes() {
        for (int i = 0; i < coefficients.length; i++) {
            coefficients[i].setEnabled(2 * i + 2 <= getPolynomialOrder());
        }
        return super.getNodes();
    }

    public int getPolynomialOrder() {
        return order.getValue();
    }

    /**
     * @param polynomialOrder highest Legendre order used, 0 to 12; an odd order uses the even
     *        ones below it
     */
    public void setPolynomialOrder(int polynomialOrder) {
        order.setValue(polynomialOrder);
    }

    @Override
    public double getTextureValue(Cell cell, Reflection reflection) {
        double x = getCosAngle(cell, reflection);
        // Legendre recurrence: (n + 1) P(n+1) = (2n + 1) x P(n) - n P(n-1).
        double previous = 1, current = x;
        double value = 1;
        for (int n = 1; n < getPolynomialOrder(); n++) {
            double next = ((2 * n + 1) * x * current - n * previous) / (n + 1);
            if ((n + 1) % 2 == 0) {
                value += coefficients[(n + 1) / 2 - 1].getValue() * next;
            }
            previous = current;
            current = next;
        }
        return value;
    }
}
