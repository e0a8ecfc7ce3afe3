package org.solnolix.powder.profile;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import org.solnolix.core.base.BaseFactory;

/**
 * Factory of the instrumental profile functions. The element map is static and open, so a
 * plug-in may add types; the first entry is the default of a new instrument.
 */
public class ProfileFunctionFactory implements BaseFactory<ProfileFunction> {

    private static final Map<String, Supplier<ProfileFunction>> elements = new LinkedHashMap<>();
    private static ProfileFunctionFactory factory = null;

    static {
        elements.put(ProfileFunctionPseudoVoigt.PSEUDO_VOIGT, ProfileFunctionPseudoVoigt::new);
        elements.put(ProfileFunctionPseudoVoigtTCH.PSEUDO_VOIGT_TCH, ProfileFunctionPseudoVoigtTCH::new);
    }

    private ProfileFunctionFactory() {
    }

    /**
     * Created on first use.
     */
    public static ProfileFunctionFactory getInstance() {
        if (factory == null) {
            factory = new ProfileFunctionFactory();
        }
        return factory;
    }

    @Override
    public Map<String, Supplier<ProfileFunction>> getElementMap() {
        return elements;
    }

    @Override
    public String getBaseClassID() {
        return ProfileFunction.PROFILE_FUNCTION;
    }
}
