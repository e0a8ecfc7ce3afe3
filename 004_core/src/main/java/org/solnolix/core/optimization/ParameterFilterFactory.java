/*
 * Singleton factory that maps the Selection and Category type names, in that insertion order, to
 * constructors of their filter classes, so a ParameterFilter can be created from its type name.
 */
package org.solnolix.core.optimization;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import org.solnolix.core.base.BaseFactory;

public class ParameterFilterFactory implements BaseFactory<ParameterFilter> {

    /**
     * Static and shared by all callers. getElementMap returns this same map rather than a copy, so
     * changes made through it affect every user of the factory.
     */
    private static Map<String, Supplier<ParameterFilter>> elements = new LinkedHashMap<>();

    static {
        elements.put(ParameterFilterSelection.SELECTION, ParameterFilterSelection::new);
        elements.put(ParameterFilterCategory.CATEGORY, ParameterFilterCategory::new);
    }

    private static ParameterFilterFactory factory = null;


    private ParameterFilterFactory() {
    }


    public static ParameterFilterFactory getInstance() {

        if (factory == null) {
            factory = new ParameterFilterFactory();
        }

        return factory;
    }


    /**
     * @see BaseFactory#getElementMap()
     */
    @Override
    public Map<String, Supplier<ParameterFilter>> getElementMap() {
        return elements;
    }


    @Override
    public String getBaseClassID() {
        return ParameterFilter.PARAMETER_FILTER;
    }

}
