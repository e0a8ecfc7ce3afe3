package org.solnolix.powder.profile;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import org.solnolix.core.base.BaseFactory;

/**
 * Factory of the size-strain models. The element map is static and shared by every instance, so
 * types the application adds at start (e.g. the double-Voigt model) reach each phase's factory.
 */
public class SizeStrainModelFactory implements BaseFactory<SizeStrainModel> {

    private static final Map<String, Supplier<SizeStrainModel>> elements = new LinkedHashMap<>();
    private static SizeStrainModelFactory factory = null;

    static {
        elements.put(SizeStrainModelIntegralBreadth.INTEGRAL_BREADTH, SizeStrainModelIntegralBreadth::new);
    }

    /**
     * Shared instance, created on first use.
     */
    public static SizeStrainModelFactory getInstance() {
        if (factory == null) {
            factory = new SizeStrainModelFactory();
        }
        return factory;
    }

    @Override
    public Map<String, Supplier<SizeStrainModel>> getElementMap() {
        return elements;
    }

    @Override
    public String getBaseClassID() {
        return SizeStrainModel.SIZE_STRAIN_MODEL;
    }
}
