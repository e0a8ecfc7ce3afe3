package org.solnolix.core.optimization;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import org.apache.commons.math3.util.FastMath;
import org.solnolix.core.base.BaseList;
import org.solnolix.core.base.IBase;

/**
 * Results of an {@link OptimizationAlgorithm}: an event (start, iteration, end) with a message,
 * and at the end the values of the optimized parameters. The parameter values are child nodes,
 * so they are saved with the results.
 */
public class OptimizationResults extends AnalysisResultsStandard {

    public static final String OPTIMIZATION_RESULTS = "OptimizationResults";

    /**
     * Stage of the optimization a result reports.
     */
    public enum EventType {
        OPTIMIZATION_STARTED, EVALUATION_PERFORMED, CYCLE_COMPLETED, OPTIMIZATION_FINISHED, OPTIMIZATION_INTERRUPTED
    }

    /**
     * How the standard deviation of a parameter value is written.
     */
    public enum ErrorOutput {
        /** Value only: 1.23456 */
        NONE("Value only"),
        /** Value and sigma: 1.23456 ± 0.00123 */
        PLUS_MINUS("Value ± sigma"),
        /** Crystallographic notation, sigma in the last digits: 1.2346(12) */
        PARENTHESES("Value(sigma)");

        private final String label;

        ErrorOutput(String label) {
            this.label = label;
        }

        /**
         * @return the text shown to the user
         */
        public String getLabel() {
            return label;
        }
    }

    /**
     * Used for values without a format of their own.
     */
    private static final DecimalFormat DEFAULT_FORMAT = new DecimalFormat("0.0#####",
            new DecimalFormatSymbols(Locale.US));

    private EventType eventType = EventType.OPTIMIZATION_FINISHED;
    private String message = "";
    private ErrorOutput errorOutput = ErrorOutput.NONE;
    private BaseList<ParameterValue> parameterValues = new BaseList<>(this, ParameterValue::new, false);

    /**
     * Final results without a message, also used when results are loaded.
     */
    public OptimizationResults() {
    }

    /**
     * @param type    the event reported
     * @param message text for the log
     */
    public OptimizationResults(EventType type, String message) {
        this.eventType = type;
        this.message = message;
    }

    @Override
    public String getType() {
        return OPTIMIZATION_RESULTS;
    }

    @Override
    public List<? extends IBase> getNodes() {
        List<IBase> nodes = new ArrayList<>();
        nodes.addAll(super.getNodes());
        nodes.add(parameterValues);
        return nodes;
    }

    public EventType getEventType() {
        return eventType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ErrorOutput getErrorOutput() {
        return errorOutput;
    }

    /**
     * @param output how {@link #toString()} writes the standard deviations
     */
    public void setErrorOutput(ErrorOutput output) {
        this.errorOutput = output;
    }

    /**
     * Records the current value and sigma of each parameter.
     *
     * @param parameters the optimized parameters
     */
    public void addParameterValues(List<Parameter> parameters) {
        for (Parameter parameter : parameters) {
            parameterValues.addItem(new ParameterValue(parameter));
        }
    }

    /**
     * @return the recorded parameter values in recording order: the list itself
     */
    public List<ParameterValue> getParameterValues() {
        return parameterValues.getNodes();
    }

    /**
     * @param parameter a parameter
     * @return the value recorded for the parameter's UID, if any
     */
    public Optional<ParameterValue> getParameterValue(Parameter parameter) {
        return getParameterValues().stream().filter(pv -> pv.getRefID().equals(parameter.getUID())).findFirst();
    }

    /**
     * Writes the normalized value and sigma of a parameter value. A zero sigma is never written,
     * and the parenthesis form gives sigma one significant digit, or two when it starts with 1:
     * 1.23456 with sigma 0.0012 gives "1.2346(12)", with sigma 0.003 "1.235(3)", and 1234.5 with
     * sigma 35 gives "1230(40)".
     *
     * @param pValue the value
     * @param output the form of the standard deviation
     * @return the formatted value
     */
    public static String formatParameterValue(ParameterValue pValue, ErrorOutput output) {
        DecimalFormat format = pValue.getValueFormat() != null ? pValue.getValueFormat() : DEFAULT_FORMAT;
        double value = pValue.getNormalizedValue();
        double sigma = FastMath.abs(pValue.getNormalizedSigma());
        if (output == ErrorOutput.NONE || !(sigma > 0) || Double.isInfinite(sigma)) {
            return format.format(value);
        }
        if (output == ErrorOutput.PLUS_MINUS) {
            return format.format(value) + " ± " + format.format(sigma);
        }
        int decimals = (int) -FastMath.floor(FastMath.log10(sigma));
        if (FastMath.round(sigma * FastMath.pow(10, decimals)) < 2) decimals++;
        long esd = FastMath.round(sigma * FastMath.pow(10, decimals));
        if (decimals >= 0) {
            return String.format(Locale.US, "%." + decimals + "f(%d)", value, esd);
        }
        double unit = FastMath.pow(10, -decimals);
        return String.format(Locale.US, "%.0f(%d)", FastMath.rint(value / unit) * unit, esd * (long) unit);
    }

    /**
     * @return the message followed by one line per parameter value, "label = value", written in
     * the chosen {@link ErrorOutput}
     */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(message);
        for (ParameterValue pValue : getParameterValues()) {
            if (text.length() > 0 && text.charAt(text.length() - 1) != '\n') text.append('\n');
            text.append(pValue.getLabel()).append(" = ").append(formatParameterValue(pValue, errorOutput)).append('\n');
        }
        return text.toString();
    }
}
