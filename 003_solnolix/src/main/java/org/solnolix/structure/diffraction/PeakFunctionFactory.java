/*
 * Singleton registry that maps type names to constructors of peak functions, so that a dynamic
 * holder can build a function by name. Only the two pseudo-Voigt kinds are registered, each keyed
 * by its type constant.
 */
package org.solnolix.structure.diffraction;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import org.solnolix.core.base.BaseFactory;

/**
 * Factory for creation peak functions of different type.
 */
public class PeakFunctionFactory implements BaseFactory<PeakFunction> {

    /**
     * LinkedHashMap keeps registration order, so iteration lists pseudo-Voigt before the TCH
     * variant.
     */
    private static Map<String, Supplier<PeakFunction>> elements = new LinkedHashMap<>();
    private static PeakFunctionFactory factory = null;

    static {
        elements.put(PeakFunctionPseudoVoigt.PSEUDO_VOIGT, PeakFunctionPseudoVoigt::new);
        elements.put(PeakFunctionPseudoVoigtTCH.PSEUDO_VOIGT_TCH, PeakFunctionPseudoVoigtTCH::new);
    }

    private PeakFunctionFactory() {

    }

    public static PeakFunctionFactory getInstance() {
        if (factory == null) {
            // Created lazily on the first call; later calls reuse the same instance.
            factory = new PeakFunctionFactory();
        }
        return factory;
    }

    @Override
    public Map<String, Supplier<PeakFunction>> getElementMap() {
        // Returns the shared static map itself, so changes made by one caller are seen by every
        // user.
        return elements;
    }

    @Override
    public String getBaseClassID() {
        return PeakFunction.PEAK_FUNCTION;
    }
};
