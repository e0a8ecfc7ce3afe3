/*
 * Extracts reflection intensities by a Le Bail style iteration for one unit-cell phase against the
 * active pattern of a parent PowderDiffractionAnalysis. run seeds every peak with an equal share
 * of the total observed intensity, then in each iteration computes the full model, swaps it into
 * yMod, and recomputes the pattern with one peak switched on at a time to share out the observed
 * counts in that peak's window. update drives a PowderDiffractionModel engine with the parent's
 * sample and instrument. Background updating is off during the iterations and is restored in a
 * finally block. Sample, instrument, pattern and phase are all reached through the parent node, so
 * without a PowderDiffractionAnalysis parent they are null.
 */
package com.cynerio.diffraction;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Optional;

import org.solnolix.core.base.AnalysisException;
import org.solnolix.core.base.AnalysisNode;
import org.solnolix.core.base.AnalysisStep;
import org.solnolix.core.base.BaseUtils;
import org.solnolix.core.base.IBase;
import org.solnolix.core.base.Property;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.core.optimization.AnalysisResultsStandard;
import org.solnolix.core.utils.ComputeException;
import org.solnolix.core.utils.DoublePair;
import org.solnolix.core.utils.IntPair;
import org.solnolix.powder.data.AbstractPattern;
import org.solnolix.powder.data.DataPoint;
import org.solnolix.powder.instrument.PowderDiffractionInstrument;
import org.solnolix.structure.structure.Structure;

public class LeBailAnalysis extends AnalysisStep {

    /**
     * Lower bound on the FWHM used for the integration window, in the pattern's x units.
     */
    private double minimumFwhm = 0.02;
    public Property iterations = new Property(this,"Iterations", 5);
    /**
     * Total window width in FWHM units; half of it is applied on each side of the peak position.
     */
    public Property rangeFWHM = new Property(this, "RangeFWHM", 2);
    /**
     * One engine is reused for every update; run switches its updateBackground flag off and back
     * on.
     */
    private PowderDiffractionModel engine = new PowderDiffractionModel();
    /**
     * Holds the UID of the chosen phase; it starts as null and getPhase fills it in when it falls
     * back to a default.
     */
    private Property phaseId = new Property(this, "PhaseID", null);

    public LeBailAnalysis() {
        super();
        setLabel("LeBail");
    }


    // METHODS

    @Override
    public String getType() {return "LeBail";}
    @Override
    public String getBaseClassID() {return AnalysisStep.class.getSimpleName();}
    @Override
    public String getBaseClassName() {return "LeBail";}


    @Override
    public List getNodes() {

        // The step exposes only its three properties as child nodes.
        List nodes = new ArrayList();
        nodes.add(phaseId);
        nodes.add(iterations);
        nodes.add(rangeFWHM);

        return nodes;
    }

    public final Sample getSample() {

        if(getParentNode() instanceof PowderDiffractionAnalysis)
            return ((PowderDiffractionAnalysis)getParentNode()).getSample();
        else
            return null;
    }

    private PowderDiffractionInstrument getInstrument() {

        if(getParentNode() instanceof PowderDiffractionAnalysis)
            return ((PowderDiffractionAnalysis)getParentNode()).getInstrument2();
        else
            return null;
    }

    /**
     * The iteration count comes from the Iterations property, which defaults to 5.
     */
    @Override
    public int getIterationNumber() {
        return getIterations();
    }

    private AbstractPattern getPattern() {

        if(getParentNode() instanceof PowderDiffractionAnalysis)
            return (AbstractPattern)((PowderDiffractionAnalysis)getParentNode()).getActiveTarget();
        else
            return null;
    }

    public final Phase getPhase() {

        Sample sample = getSample();

        if (sample == null) return null;

        // Check if phaseId is set:
        IBase node;
        Optional optional = BaseUtils.getNodeByID(sample, (String)phaseId.getValue(), false);
        if (optional.isPresent() && (node = (IBase) optional.get()) instanceof Phase) {
            // A stored phase is returned only while its structure is still in unit-cell mode;
            // otherwise the lookup falls through to the first suitable phase.
            if (((Phase)node).structure.getStructureMode() == Structure.StructureMode.UNIT_CELL) return (Phase)node;
        }

        // Take first phase in list:
        for (Phase phase : sample.phases) {
            if (phase.structure.getStructureMode() == Structure.StructureMode.UNIT_CELL) {
                // The UID of the fallback phase is written back so that later calls return the
                // same phase.
                phaseId.setValue(phase.getUID());
                return phase;
            }
        }

        // There is no sample, or no phase in unit-cell mode.
        return null;
    }

    /**
     * The phase to extract; getPhase keeps to it while it is a unit-cell phase of the sample.
     */
    public final void setPhase(Phase phase) {
        phaseId.setValue(phase.getUID());
    }

    /**
     * Number of iterations for Le Bail calculation
     */
    public final int getIterations() {
        // The property value is cast to int, so it has to hold an integer.
        return (int) iterations.getValue();
    }

    /**
     * Integration range around each peak, in units of FWHM
     */
    public final int getRangeFWHM() {
        return (int) rangeFWHM.getValue();
    }

    /**
     * Update pattern
     */
    @Override
    public void update() throws AnalysisException {

        // Return if no active pattern:
        if (getPattern()==null) return;

        // Check if active phase is present:
        if (getPhase()==null) return;

        // Set parameters for calculation engine:
        engine.sample = getSample();
        // Sample and instrument are copied into the engine on each update, so changes in the
        // parent are picked up.
        engine.instrument = getInstrument();

        AbstractPattern pattern = getPattern();
        if (pattern==null) return;

        // Calculate pattern:
        try {
            // run reads this result back through each point's yCalc after the call.
            engine.calculatePattern(pattern);
        } catch (ComputeException ex) {
            // Compute errors are rethrown as AnalysisException, which ends run after its finally
            // block.
            throw new AnalysisException("Error while computing model: "+ex.getMessage());
        }

        int pointCount = pattern.getEnabledPointList().size();

        // Calculate r-factors:
        double denominator = 0.0;
        double numerator = 0.0;
        double denominatorWp = 0.0;
        double numeratorWp = 0.0;
        // Only enabled points count here. Rp = Σ|y - yCalc| / Σy; for Rwp each point has weight
        // 1/y when y > 1 and 1 otherwise. For example, y = 4 and yCalc = 3 add 0.25 to the Rwp
        // numerator and 4 to its denominator.
        for (DataPoint point : pattern.getEnabledPointList()) {
            double y = point.getYValue();
            double deltaY = point.getYValue() - point.getYCalc();
            double weight = 1.0;
            if (y > 1.0) weight = 1.0/y;
            denominator += y;
            numerator += Math.abs(deltaY);
            denominatorWp += weight * y * y;
            numeratorWp += weight * deltaY * deltaY;
        }
        double Rp = numerator / denominator;
        double Rwp = Math.sqrt(numeratorWp / denominatorWp);

    }

    /**
     * Calculate LeBail
     */
    @Override
    public AnalysisResultsStandard run() throws AnalysisException {

        AbstractPattern pattern = getPattern();
        Phase activePhase = getPhase();

        // Throw if no active pattern:
        if (pattern==null) throw new AnalysisException("No active pattern in dataset!");

        // Check if active phase is correct:
        if (activePhase == null || activePhase.structure.getStructureMode() != Structure.StructureMode.UNIT_CELL)
            throw new AnalysisException("No active unit cell in sample!");

        // Peaks list model of the active phase:
        CellPeaksModel peaksListModel = (CellPeaksModel)activePhase.getPeaksListModel();
        System.out.println(peaksListModel);

        // Total y-value of pattern:
        double totalY = 0.0;
        // The total uses all original points, not only the enabled ones; a total below
        // Double.MIN_VALUE, that is zero or negative, makes run return null without any iteration.
        for (DataPoint point : pattern.getOriginalPointList()) totalY += point.getYValue();
        if (totalY < Double.MIN_VALUE) return null;
        System.out.println("Total intensity (exp): "+totalY);

        DoublePair domain = pattern.getActiveDomain();
        double x_min = domain.getMin();
        double x_max = domain.getMax();
        // d_max is taken at x_min and d_min at x_max, which relies on getD falling as x rises.
        double d_max = getInstrument().getD(x_min);
        double d_min = getInstrument().getD(x_max);

        // The peaks come back sorted by descending d-spacing; the next loop seeds each one with
        // totalY / count / multiplicity, so 1000 counts over 10 peaks of multiplicity 4 gives 25.
        List<ReflectionPeak> peaksList = peaksListModel.getPeaksList(getInstrument().getRadiation(), d_min, d_max);

        System.out.println("x_max: "+x_max);
        System.out.println("d_min: "+d_min);
        System.out.println("peaks.size(): "+peaksList.size());

        // Set peaks' intensity to total intensity:
        for (ReflectionPeak peak : peaksList) peak.setIntensity(totalY / (double)peaksList.size() / peak.getReflection().getMultiplicity());

        // Old intensities and calculated intensities:
        double[] oldIntensity = new double[peaksList.size()];
        // calculatedIntensity is never reset between iterations, so a peak that is skipped keeps
        // its last computed value, or 0 if it never had one, and that value overwrites its
        // intensity.
        double[] calculatedIntensity = new double[peaksList.size()];

        // Do not update background during iterations:
        engine.updateBackground = false;
        // The finally block restores background updating even when update throws.
        try {

        // LeBail calculation:
        for (int iteration=0; iteration<getIterationNumber(); iteration++) {

            // Update pattern:
            update();

            // Swap yMod and yCalc:
            for (DataPoint point : pattern.getOriginalPointList()) {
                // After the full update, yCalc holds the whole model; moving it to yMod keeps it
                // as the divisor while the single-peak updates below overwrite yCalc.
                double yTmp = point.getYMod();
                point.setYMod(point.getYCalc());
                point.setYCalc(yTmp);
            }

            // Update intensities:
            for(int j=0; j<peaksList.size(); j++)
                oldIntensity[j] = peaksList.get(j).getIntensity();

            for(int j=0; j<peaksList.size(); j++) {
                // Peaks whose position falls outside the active domain are skipped for this
                // iteration.
                double pos_x = getInstrument().getX(peaksList.get(j).getDSpacing());
                if (pos_x < x_min || pos_x > x_max) continue;

                // Set intensities of all peaks except the current one to zero:
                for (ReflectionPeak peak : peaksList) peak.setIntensity(0.0);
                // Only peak j keeps its old intensity, so the next update leaves that peak's
                // profile alone in yCalc.
                peaksList.get(j).setIntensity(oldIntensity[j]);
                // This is one full pattern calculation per in-range peak per iteration.
                update();

                // Calculate intensity for current reflection:
                double h = peaksList.get(j).getReflection().getMultiplicity();
                double lp = getInstrument().getLPCorrection(pos_x);
                double intens = 0.0;

                double ticFWHM = peaksList.get(j).getFWHM();
                if (ticFWHM < minimumFwhm) ticFWHM = minimumFwhm;
                // The half-width is max(FWHM, minimumFwhm) × rangeFWHM / 2; an FWHM of 0.1 with
                // range 2 gives ±0.1, and an FWHM of 0.01 is raised to 0.02, giving ±0.02.
                ticFWHM *= 0.5 * (double)getRangeFWHM();

                // Find range of points:
                int iMin = 0;
                int iMax = 0;
                double x1 = pos_x - ticFWHM;
                double x2 = pos_x + ticFWHM;
                // The window is clipped to the active domain.
                if (x1 <= x_min) x1 = x_min;
                if (x2 >= x_max) x2 = x_max;
                IntPair minMax = pattern.getRangeIndex(x1,x2);
                iMin = minMax.getMin();
                iMax = minMax.getMax();

                // TIC calculation:
                if (iMin >= 0 && iMax >= 0) {
                    double calc = 0.0;
                    // The loop walks the original points from iMin up to, but not including, iMax.
                    for(ListIterator rangeIt = pattern.getOriginalPointList().listIterator(iMin); rangeIt.nextIndex() < iMax; ) {
                        DataPoint point = (DataPoint)rangeIt.next();
                        double yFactor = point.getYCalc()/point.getYMod();
                        // Each point adds this peak's share of the full model, yCalc/yMod, times
                        // the background-subtracted observation, taken as an absolute value.
                        intens += Math.abs(point.getYCalc() / point.getYMod() * (point.getYValue()-point.getBackground()));
                        calc += point.getYCalc();
                    }
                    // The intensity is scaled by the ratio of the observed share to the peak's
                    // own calculated counts, so the model's factors (scale, volume, LP,
                    // multiplicity, absorption) cancel. The starting values are divided by
                    // multiplicity.
                    calculatedIntensity[j] = calc > 0 ? oldIntensity[j] * intens / calc : 0.0;
                }

            }

            // Set new intensities:
            for(int j=0; j<peaksList.size(); j++)
                peaksList.get(j).setIntensity(calculatedIntensity[j]);

            // Send message about iteration:
            MessageService.getInstance().notifyObservers(new Message(this, AnalysisNode.Events.ITERATION_COMPLETED,"Iteration "+(iteration+1)+"..."));

        }

        } finally {
        // Update background after last iteration:
        engine.updateBackground = true;
        }
        // One last update, now with background updating on, refreshes the pattern with the
        // extracted intensities.
        update();

        // The result object is created empty; the extracted intensities stay on the peaks of the
        // phase's peaks model.
        return new AnalysisResultsStandard();
    }


}
