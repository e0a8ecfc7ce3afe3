/*
 * Computes a parameter's value from an exp4j expression whose variables are bound to other
 * parameters. apply must run before getValue: it resolves each Variable's parameter ID against the
 * root node of the parent ParameterRule, builds the expression over those variable names, then
 * installs this calculator. getValue copies each bound parameter's current value into the
 * expression and evaluates it.
 */
package org.solnolix.core.optimization;

import java.util.LinkedHashMap;
import java.util.Map;

import net.objecthunter.exp4j.Expression;
import net.objecthunter.exp4j.ExpressionBuilder;

import org.solnolix.core.base.Analysis;
import org.solnolix.core.base.BaseList;
import org.solnolix.core.base.BaseUtils;
import org.solnolix.core.base.IBase;
import org.solnolix.core.base.Property;

public class ParameterCalculatorFormula extends ParameterCalculator {
    public static final String PARAMETER_CALCULATOR_FORMULA = "Formula";
    private Property<String> formula;
    private BaseList<Variable> variables;
    private Expression expresssion;
    private Map<String, Parameter> parametersMap = new LinkedHashMap<>();

    public ParameterCalculatorFormula() {
        addNode(formula = new Property(this, "formula", ""));
        addNode(variables = new BaseList(this, Variable::new, true));
    }

    public Property<String> getFormula() {
        return formula;
    }

    public BaseList<Variable> getVariables() {
        return variables;
    }

    private void buildEquation() {
        // The map is cleared so a rebuild drops bindings from variables that no longer resolve.
        parametersMap.clear();
        // If the parent is not a ParameterRule, or an ID does not resolve to a Parameter, that
        // name is not declared and exp4j rejects a formula using it at build time.
        if (getParentNode() instanceof ParameterRule) {
            ParameterRule pRule = (ParameterRule) getParentNode();
            Analysis rootNode = pRule.getRootNode();
            for (Variable var : variables.getNodes()) {
                IBase base = BaseUtils.getNodeByID(rootNode, Parameter.class, var.getParameterID(), true);

                if (base instanceof Parameter) {
                    parametersMap.put(var.getVariableName(), (Parameter) base);
                }
            }
        }
        this.expresssion = new ExpressionBuilder(formula.getValue())
                .variables(parametersMap.keySet())
                .build();
    }

    @Override
    public String getType() {
        return PARAMETER_CALCULATOR_FORMULA;
    }

    @Override
    public void apply(Parameter parameter) {
        buildEquation();
        parameter.setCustomCalculator(this);
    }

    @Override
    public double getValue() {
        // Values are read fresh on each call, e.g. formula "a*2" with a bound to a parameter
        // holding 3 evaluates to 6.
        parametersMap.forEach((var, par) -> {
            this.expresssion.setVariable(var, par.getValue());
        });
        return expresssion.evaluate();
    }
}
