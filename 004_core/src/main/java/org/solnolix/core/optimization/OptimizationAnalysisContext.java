/*
 * Routes normalized parameter reads and writes through the optimization results stored for this
 * context's target. When no stored value exists, it uses the parameter itself. Reads prefer the
 * stored value. Writes update the stored value if present, and also the live parameter.
 */
package org.solnolix.core.optimization;

import java.util.Optional;

import org.solnolix.core.base.AnalysisContext;
import org.solnolix.core.base.IBase;

@Deprecated
public class OptimizationAnalysisContext extends AnalysisContext {
    public OptimizationAnalysisContext(BaseOptimizationAnalysis analysis, IBase target) {
        super(analysis,target);
    }

    /**
     * Gives a value only when the analysis holds results for the target and those results are
     * OptimizationResults. Otherwise it returns empty.
     */
    private Optional<ParameterValue> getTargetParameterValue(Parameter parameter) {
        Optional<AnalysisResultsStandard> rlt = getAnalysisNode().getTargetResults(getTarget());
        AnalysisResultsStandard parameterMap;
        if (rlt.isPresent() && ((parameterMap = rlt.get()) instanceof OptimizationResults)){
            OptimizationResults results = (OptimizationResults) parameterMap;
            return  results.getParameterValue(parameter);
        } else return Optional.empty();
    }

    @Override
    public double getParameterValue(Parameter parameter) {
        Optional<ParameterValue> contextValue = getTargetParameterValue(parameter);
        // Falls back to the parameter's own normalized value when no stored result exists for it.
        if (contextValue.isPresent()) return contextValue.get().getNormalizedValue();
        else return parameter.getNormalizedValue();
    }

    @Override
    public void setParameterValue(Parameter parameter, double val) {
        ParameterCalculator calculator;
        // For a parameter whose calculator is an identity calculator, the write goes to its
        // master, both live and stored, instead of to the parameter itself.
        if ((calculator = parameter.getCalculator()) instanceof ParameterCalculatorIdentity) {
            ParameterCalculatorIdentity calcIdentity = (ParameterCalculatorIdentity) calculator;
            Parameter master = calcIdentity.getMaster();
            if (master != null) {
                master.setNormalizedValue(val);
            }
            Optional<ParameterValue> contextMasterValue = getTargetParameterValue(master);
            if (contextMasterValue.isPresent()) contextMasterValue.get().setNormalizedValue(val);
        } else {
            Optional<ParameterValue> contextValue = getTargetParameterValue(parameter);
            if (contextValue.isPresent()) contextValue.get().setNormalizedValue(val);
            parameter.setNormalizedValue(val);
        }
    }
}
