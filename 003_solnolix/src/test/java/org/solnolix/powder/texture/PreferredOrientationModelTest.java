package org.solnolix.powder.texture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.solnolix.core.optimization.Optimizations;
import org.solnolix.structure.structure.Cell;
import org.solnolix.structure.structure.Reflection;

class PreferredOrientationModelTest {

    private static Cell cell(double a, double c, double gamma) {
        Cell cell = new Cell(null);
        cell.setA(a);
        cell.setB(a);
        cell.setC(c);
        cell.setGamma(gamma);
        return cell;
    }

    /**
     * Mean of the factor over the sphere, ∫ P dμ over μ = cos α from 0 to 1 (Simpson), with the
     * reflection at angle α to (0 0 1) of a cubic cell given by large indices.
     */
    private static double sphereAverage(PreferredOrientationModel model) {
        Cell cubic = cell(1, 1, 90);
        int n = 2000;
        double sum = 0;
        for (int i = 0; i <= n; i++) {
            double mu = (double) i / n;
            int l = (int) Math.round(1e6 * mu);
            int h = (int) Math.round(1e6 * Math.sqrt(1 - mu * mu));
            double p = model.getTextureValue(cubic, new Reflection(h, 0, l));
            sum += p * (i == 0 || i == n ? 1 : (i % 2 == 1 ? 4 : 2));
        }
        return sum / (3 * n);
    }

    @Test
    void marchDollaseIsNormalised() {
        PreferredOrientationModelMarchDollase model = new PreferredOrientationModelMarchDollase();
        Cell hexagonal = cell(3, 5, 120);
        // r = 1 is a random powder
        for (Reflection reflection : new Reflection[] { new Reflection(1, 0, 0), new Reflection(1, 1, 2),
                new Reflection(0, 0, 3) }) {
            assertEquals(1.0, model.getTextureValue(hexagonal, reflection), 1e-12);
        }
        for (double r : new double[] { 0.6, 1.5 }) {
            Optimizations.getParameterByName(model, "r").setValue(r);
            assertEquals(1.0, sphereAverage(model), 1e-6);
            // along the direction r⁻³, perpendicular to it (here (1 0 0) of the hexagonal cell) r^1.5
            assertEquals(Math.pow(r, -3), model.getTextureValue(hexagonal, new Reflection(0, 0, 2)), 1e-12);
            assertEquals(Math.pow(r, 1.5), model.getTextureValue(hexagonal, new Reflection(1, 0, 0)), 1e-12);
        }
    }

    @Test
    void harmonicCorrectionIsNormalisedAndCutAtItsOrder() {
        PreferredOrientationModelHarmonicCorrection model = new PreferredOrientationModelHarmonicCorrection();
        Optimizations.getParameterByName(model, "C2").setValue(0.4);
        Optimizations.getParameterByName(model, "C4").setValue(-0.2);
        Optimizations.getParameterByName(model, "C6").setValue(0.3);
        model.setPolynomialOrder(5);
        assertEquals(1.0, sphereAverage(model), 1e-6);
        // along the direction every P_l is 1: 1 + C2 + C4, C6 being beyond the order
        Cell cubic = cell(1, 1, 90);
        assertEquals(1.2, model.getTextureValue(cubic, new Reflection(0, 0, 1)), 1e-12);
        assertTrue(!Optimizations.getParameterByName(model, "C6").isEnabled()
                && Optimizations.getParameterByName(model, "C4").isEnabled());
        model.setPolynomialOrder(6);
        assertEquals(1.5, model.getTextureValue(cubic, new Reflection(0, 0, 1)), 1e-12);
        // perpendicular, P_2(0) = -1/2, P_4(0) = 3/8, P_6(0) = -5/16
        assertEquals(1 - 0.2 - 0.075 - 0.09375, model.getTextureValue(cubic, new Reflection(1, 1, 0)), 1e-12);
    }
}
