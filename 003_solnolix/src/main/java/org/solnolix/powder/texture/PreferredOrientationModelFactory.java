/*
 * Maps each preferred orientation model's type name to a supplier of new instances; the
 * LinkedHashMap keeps insertion order, so March-Dollase comes first.
 */
package org.solnolix.powder.texture;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import org.solnolix.core.base.BaseFactory;

/**
 * Factory of the preferred orientation models. The element map is static and shared by every
 * instance.
 */
public class PreferredOrientationModelFactory implements BaseFactory<PreferredOrientationModel> {

    /**
     * Static and shared: with no singleton here, each new factory instance reads and edits this
     * same map.
     */
    private static final Map<String, Supplier<PreferredOrientationModel>> elements = new LinkedHashMap<>();

    static {
        elements.put(PreferredOrientationModelMarchDollase.MARCH_DOLLASE, PreferredOrientationModelMarchDollase::new);
        elements.put(PreferredOrientationModelHarmonicCorrection.HARMONIC_CORRECTION,
                PreferredOrientationModelHarmonicCorrection::new);
    }

    @Override
    public Map<String, Supplier<PreferredOrientationModel>> getElementMap() {
        return elements;
    }

    @Override
    public String getBaseClassID() {
        return PreferredOrientationModel.PREFERRED_ORIENTATION_MODEL;
    }
}
