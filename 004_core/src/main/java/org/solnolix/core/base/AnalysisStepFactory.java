package org.solnolix.core.base;

import java.util.Map;
import java.util.function.Supplier;

/**
 * @brief Factory of AnalysisSteps using a singleton
 *
 */
public class AnalysisStepFactory implements BaseFactory<AnalysisStep>
{
    /**
     * Created on the first getInstance call. The private constructor stops other code from making
     * further instances.
     */
    private static AnalysisStepFactory factory = null;

    private AnalysisStepFactory()
    {
    }

    /**
     * @brief Returns singleton instance of factory
     *
     * @return The instance
     */
    public static AnalysisStepFactory getInstance()
    {
        if (factory == null)
        {
            factory = new AnalysisStepFactory();
        }
        return factory;
    }

    @Override
    public Map<String, Supplier<AnalysisStep>> getElementMap()
    {
        return null;
    }

    @Override
    public String getBaseClassID()
    {
        return null;
    }
}
