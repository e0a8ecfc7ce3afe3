package org.solnolix.powder.profile;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.Supplier;

import org.junit.jupiter.api.Test;
import org.solnolix.core.base.BaseDynamic;
import org.solnolix.core.base.IBase;
import org.solnolix.core.math.PseudoVoigtTCHFunction;
import org.solnolix.core.optimization.Optimizations;
import org.solnolix.structure.structure.Reflection;

/**
 * Peak shapes as the powder model builds them: instrumental profile, convolved with the
 * size-strain profile and the asymmetry kernel; and the model factories.
 */
class PeakShapeTest {

    private static final double WAVELENGTH = 1.5406;
    private static final double STEP = 0.002;

    /** An even grid of 4000 steps with pos at its middle index, as the powder model makes it. */
    private static double[] grid(double pos) {
        double[] x = new double[4000];
        for (int i = 0; i < x.length; i++) {
            x[i] = pos + (i - x.length / 2) * STEP;
        }
        return x;
    }

    /** Reflection seen at 2θ = pos with the test wavelength. */
    private static Reflection reflection(double pos) {
        return new Reflection(WAVELENGTH / (2 * Math.sin(Math.toRadians(pos / 2))));
    }

    /**
     * Convolution with the kernel centred on its middle index, rescaled by the kernel's sum, as
     * the powder model's convolver keeps the area of the profile.
     */
    private static double[] convolve(double[] y, double[] kernel) {
        double[] result = new double[y.length];
        double norm = sum(kernel);
        for (int i = 0; i < y.length; i++) {
            for (int j = 0; j < kernel.length; j++) {
                int k = i - (j - kernel.length / 2);
                if (k >= 0 && k < y.length) {
                    result[i] += y[k] * kernel[j] / norm;
                }
            }
        }
        return result;
    }

    private static double sum(double[] y) {
        double s = 0;
        for (double v : y) {
            s += v;
        }
        return s;
    }

    private static double centroid(double[] x, double[] y) {
        double s = 0;
        for (int i = 0; i < y.length; i++) {
            s += x[i] * y[i];
        }
        return s / sum(y);
    }

    /** Width at half maximum, with the crossings interpolated between grid points. */
    private static double fwhm(double[] x, double[] y) {
        int top = 0;
        for (int i = 0; i < y.length; i++) {
            if (y[i] > y[top]) {
                top = i;
            }
        }
        double half = y[top] / 2;
        int lo = top, hi = top;
        while (y[lo - 1] > half) {
            lo--;
        }
        while (y[hi + 1] > half) {
            hi++;
        }
        double left = x[lo - 1] + (half - y[lo - 1]) / (y[lo] - y[lo - 1]) * STEP;
        double right = x[hi] + (y[hi] - half) / (y[hi] - y[hi + 1]) * STEP;
        return right - left;
    }

    private static void set(IBase model, String label, double value) {
        Optimizations.getParameterByName(model, label).setValue(value);
    }

    @Test
    void instrumentalProfileFollowsCaglioti() {
        ProfileFunctionPseudoVoigt profile = new ProfileFunctionPseudoVoigt();
        set(profile, "U", 0.02);
        set(profile, "V", -0.01);
        set(profile, "W", 0.005);
        for (double pos : new double[] { 20, 80, 150 }) {
            double tan = Math.tan(Math.toRadians(pos / 2));
            double expected = Math.sqrt(0.02 * tan * tan - 0.01 * tan + 0.005);
            assertEquals(expected, profile.getFWHM(pos), 1e-12);
            double[] x = grid(pos);
            double[] y = profile.getValues(pos, x);
            assertEquals(expected, fwhm(x, y), 1e-4);
        }
    }

    @Test
    void sizeStrainWidthsFollowTheirAngularLaws() {
        SizeStrainModelIntegralBreadth model = new SizeStrainModelIntegralBreadth();
        Reflection low = reflection(30), high = reflection(140);
        // no broadening at the start
        assertEquals(0, model.getProfile(grid(30), 30, low, low).length);

        set(model, "Beta size (Lorentz)", 2.0);
        // size: β = λ / (D cosθ), so widths scale as 1 / cosθ
        double ratio = model.getFWHM(140, high, high) / model.getFWHM(30, low, low);
        assertEquals(Math.cos(Math.toRadians(15)) / Math.cos(Math.toRadians(70)), ratio, 1e-9);
        // 2 / π times the breadth 0.002 λ / cosθ, in degrees
        assertEquals(Math.toDegrees(0.002 * WAVELENGTH / Math.cos(Math.toRadians(15))) * 2 / Math.PI,
                model.getFWHM(30, low, low), 1e-12);

        set(model, "Beta size (Lorentz)", 0.0);
        set(model, "Beta strain (Gauss)", 2.0);
        // strain: β = 4e tanθ, so widths scale as tanθ
        ratio = model.getFWHM(140, high, high) / model.getFWHM(30, low, low);
        assertEquals(Math.tan(Math.toRadians(70)) / Math.tan(Math.toRadians(15)), ratio, 1e-9);

        // both: a Voigt profile of unit area whose width is the one reported
        set(model, "Beta size (Lorentz)", 2.0);
        double[] x = grid(30);
        double[] y = model.getProfile(x, 30, low, low);
        assertEquals(1.0, sum(y) * STEP, 0.01);
        assertEquals(model.getFWHM(30, low, low), fwhm(x, y), 0.01 * model.getFWHM(30, low, low));
    }

    @Test
    void fcjKernelKeepsAreaAndShiftsTowardsLowAngles() {
        AsymmetryFunctionFCJ fcj = new AsymmetryFunctionFCJ();
        set(fcj, "S/L", 0.03);
        set(fcj, "H/L", 0.02);
        double shift20 = 0;
        for (double pos : new double[] { 20, 45, 160 }) {
            double[] x = grid(pos);
            double[] kernel = fcj.getValues(pos, x);
            assertEquals(1.0, sum(kernel), 1e-12);
            double shift = centroid(x, kernel) - pos;
            // below 90 degrees all weight lies between 2φ_min and 2θ, beyond 90 mirrored
            double sign = Math.signum(90 - pos);
            double twoTheta = pos < 90 ? pos : 180 - pos;
            double width = twoTheta
                    - Math.toDegrees(Math.acos(Math.cos(Math.toRadians(twoTheta)) * Math.sqrt(1 + 0.05 * 0.05)));
            for (int i = 0; i < x.length; i++) {
                double offset = sign * (x[i] - pos);
                if (offset > STEP || offset < -width - STEP) {
                    assertEquals(0, kernel[i], 0);
                }
            }
            assertEquals(pos < 90, shift < 0);
            if (pos == 20) {
                shift20 = shift;
            } else if (pos == 45) {
                // axial divergence fades towards 90 degrees
                assertTrue(Math.abs(shift) < Math.abs(shift20));
            }
        }
        // no kernel when the slits have no height, nor for "None"
        set(fcj, "S/L", 0.0);
        set(fcj, "H/L", 0.0);
        assertEquals(0, fcj.getValues(20, grid(20)).length);
        assertEquals(0, new AsymmetryFunctionNone().getValues(20, grid(20)).length);
    }

    @Test
    void sizeBroadeningCombinesWithTheInstrumentalProfile() {
        double pos = 20;
        double[] x = grid(pos);
        Reflection reflection = reflection(pos);
        ProfileFunctionPseudoVoigt profile = new ProfileFunctionPseudoVoigt();
        set(profile, "eta", 0.0);
        double[] peak = profile.getValues(pos, x);

        // Gaussian instrument and Lorentzian size broadening give a Voigt of the combined width
        SizeStrainModelIntegralBreadth sizeStrain = new SizeStrainModelIntegralBreadth();
        set(sizeStrain, "Beta size (Lorentz)", 5.0);
        double[] broadened = convolve(peak, sizeStrain.getProfile(x, pos, reflection, reflection));
        double expected = PseudoVoigtTCHFunction.getFWHM(profile.getFWHM(pos),
                sizeStrain.getFWHM(pos, reflection, reflection));
        assertEquals(expected, fwhm(x, broadened), 0.01 * expected);
    }

    @Test
    void modelTypesAreOpenToThePlugIns() {
        BaseDynamic<SizeStrainModel> models = new BaseDynamic<>(null, new SizeStrainModelFactory());
        assertNotNull(models.setActiveItem(SizeStrainModelIntegralBreadth.INTEGRAL_BREADTH));
        SizeStrainModelFactory.getInstance().getElementMap().put("Test model",
                (Supplier<SizeStrainModel>) SizeStrainModelIntegralBreadth::new);
        try {
            assertArrayEquals(new String[] { SizeStrainModelIntegralBreadth.INTEGRAL_BREADTH, "Test model" },
                    new BaseDynamic<>(null, new SizeStrainModelFactory()).getItemTypes());
        } finally {
            SizeStrainModelFactory.getInstance().getElementMap().remove("Test model");
        }
        // the application registers the asymmetry function at start; items are kept by their type
        AsymmetryFunctionFactory.getInstance().getElementMap().put(AsymmetryFunctionFCJ.FCJ,
                (Supplier<AsymmetryFunction>) AsymmetryFunctionFCJ::new);
        try {
            BaseDynamic<AsymmetryFunction> asymmetry = new BaseDynamic<>(null, AsymmetryFunctionFactory.getInstance());
            assertEquals(AsymmetryFunctionNone.NONE, asymmetry.getActiveType());
            AsymmetryFunction fcj = asymmetry.setActiveItem(AsymmetryFunctionFCJ.FCJ);
            asymmetry.setActiveItem(AsymmetryFunctionNone.NONE);
            assertTrue(fcj == asymmetry.setActiveItem(AsymmetryFunctionFCJ.FCJ));
        } finally {
            AsymmetryFunctionFactory.getInstance().getElementMap().remove(AsymmetryFunctionFCJ.FCJ);
        }
    }
}
