/*
 * Singleton registry mapping calculator type strings to constructors for the standard, formula and
 * identity calculators, filled once in a static block. The map is static, so every caller sees the
 * same entries, and LinkedHashMap keeps them in registration order.
 */
package org.solnolix.core.optimization;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import org.solnolix.core.base.BaseFactory;

public class ParameterCalculatorFactory implements BaseFactory<ParameterCalculator> {

    private static Map<String, Supplier<ParameterCalculator>> elements = new LinkedHashMap<>();

    static {
        elements.put(ParameterCalculatorStandard.PARAMETER_CALCULATOR_STANDARD, ParameterCalculatorStandard::new);
        elements.put(ParameterCalculatorFormula.PARAMETER_CALCULATOR_FORMULA, ParameterCalculatorFormula::new);
        elements.put(ParameterCalculatorIdentity.PARAMETER_CALCULATOR_IDENTITY, ParameterCalculatorIdentity::new);
    }

    private static ParameterCalculatorFactory factory = null;

    private ParameterCalculatorFactory() {
    }

    /**
     * The instance is created lazily on the first call, and later calls return it.
     */
    public static ParameterCalculatorFactory getInstance() {
        if (factory == null) {
            factory = new ParameterCalculatorFactory();
        }
        return factory;
    }

    @Override
    public Map<String, Supplier<ParameterCalculator>> getElementMap() {
        return elements;
    }

    @Override
    public String getBaseClassID() {
        return org.solnolix.core.optimization.ParameterCalculator.PARAMETER_CALCULATOR;
    }
}
