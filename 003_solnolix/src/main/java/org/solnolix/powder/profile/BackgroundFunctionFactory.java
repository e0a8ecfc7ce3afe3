package org.solnolix.powder.profile;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import org.solnolix.core.base.BaseFactory;

/**
 * Factory of the background functions. The element map is static and open, so a plug-in may add
 * types; the first entry is the default of a new instrument.
 */
public class BackgroundFunctionFactory implements BaseFactory<BackgroundFunction> {

    private static final Map<String, Supplier<BackgroundFunction>> elements = new LinkedHashMap<>();
    private static BackgroundFunctionFactory factory = null;

    static {
        elements.put(BackgroundFunctionChebyshev.CHEBYSHEV, BackgroundFunctionChebyshev::new);
    }

    private BackgroundFunctionFactory() {
    }

    /**
     * Created on first use.
     */
    public static BackgroundFunctionFactory getInstance() {
        if (factory == null) {
            factory = new BackgroundFunctionFactory();
        }
        return factory;
    }

    @Override
    public Map<String, Supplier<BackgroundFunction>> getElementMap() {
        return elements;
    }

    @Override
    public String getBaseClassID() {
        return BackgroundFunction.BACKGROUND_FUNCTION;
    }
}
