package org.solnolix.core.base;

/**
 * @brief Intermediate class for any new post-processing step
 *
 */
public abstract class AnalysisStep extends AnalysisNode
{
    public static final String ANALYSIS_STEP = "AnalysisStep";

    /**
     * @brief Creates a AnalysisStep using the given parent
     *
     * @param parent Parent/owner of this AnalysisStep
     */
    public AnalysisStep(Analysis parent)
    {
        // Passes the parent through unchanged. The no-argument form leaves it null.
        super(parent);
    }

    public AnalysisStep()
    {
        super();
    }

}
