/*
 * Registers constructors for two configuration kinds, "Standard" and "Parameter", in one static
 * map and hands out a single shared factory. BaseFactory callers use that map, and the base ID
 * "Configuration", to create instances by key.
 */
package org.solnolix.core.optimization;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import org.solnolix.core.base.BaseFactory;

/**
 * {@link BaseFactory} implementation for the creation of  {@link BaseConfiguration} instances
 */
public class ConfigurationFactory implements BaseFactory<BaseConfiguration> {

    /**
     * A LinkedHashMap keeps registration order, so "Standard" is always listed before "Parameter".
     */
    private static Map<String, Supplier<BaseConfiguration>> elements = new LinkedHashMap<>();

    static {
        elements.put("Standard", BaseConfiguration::new);
        elements.put("Parameter", ParameterConfiguration::new);
    }


    private static ConfigurationFactory factory = null;

    private ConfigurationFactory() {
    }

    /**
     * Provides a unique instance of ConfigurationFactory
     *
     * @return the ConfigurationFactory
     */
    public static ConfigurationFactory getInstance() {
        // The instance is created on the first call, and every later call returns that same
        // object.
        if (factory == null) factory = new ConfigurationFactory();
        return factory;
    }

    @Override
    public Map<String, Supplier<BaseConfiguration>> getElementMap() {
        // Returns the shared static map itself rather than a copy, so a change made through it is
        // seen by every caller.
        return elements;
    }

    @Override
    public String getBaseClassID() {
        return "Configuration";
    }
}
