package org.solnolix.powder.profile;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import org.solnolix.core.base.BaseFactory;

/**
 * Factory of the asymmetry functions. It starts with "None" only; the element map is static and
 * open, and the application adds the other types at start (Finger-Cox-Jephcoat).
 */
public class AsymmetryFunctionFactory implements BaseFactory<AsymmetryFunction> {

    private static final Map<String, Supplier<AsymmetryFunction>> elements = new LinkedHashMap<>();
    private static AsymmetryFunctionFactory factory = null;

    static {
        elements.put(AsymmetryFunctionNone.NONE, AsymmetryFunctionNone::new);
    }

    private AsymmetryFunctionFactory() {
    }

    /**
     * Created on first use.
     */
    public static AsymmetryFunctionFactory getInstance() {
        if (factory == null) {
            factory = new AsymmetryFunctionFactory();
        }
        return factory;
    }

    @Override
    public Map<String, Supplier<AsymmetryFunction>> getElementMap() {
        return elements;
    }

    @Override
    public String getBaseClassID() {
        return AsymmetryFunction.ASYMMETRY_FUNCTION;
    }
}
