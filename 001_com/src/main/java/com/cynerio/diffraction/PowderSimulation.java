/*
 * Simulates a powder diffraction pattern from a linked instrument and sample. The two BaseLinks
 * are the analysis inputs, and the xMin, xMax and xStep properties set the angular grid of the
 * simulated pattern. run() sets the running flag, refills the data set with one fresh pattern and
 * then calls update(). update() builds a PowderDiffractionModel and computes every enabled pattern
 * in the data set. When update() is called outside run(), it creates a data set only if none
 * exists or it has no patterns, and reattaches the current instrument. The data set, once created,
 * is the only output node.
 */
package com.cynerio.diffraction;

import java.util.ArrayList;
import java.util.List;

import org.solnolix.core.base.Analysis;
import org.solnolix.core.base.AnalysisException;
import org.solnolix.core.base.AnalysisNode.RunMode;
import org.solnolix.core.base.BaseLink;
import org.solnolix.core.base.Property;
import org.solnolix.core.optimization.AnalysisResultsStandard;
import org.solnolix.core.utils.ComputeException;
import org.solnolix.powder.data.AbstractPattern;
import org.solnolix.powder.data.Data.DataMode;
import org.solnolix.powder.data.DataSet;
import org.solnolix.powder.data.Pattern;
import org.solnolix.powder.instrument.PowderDiffractionInstrument;

public class PowderSimulation extends Analysis {

    private BaseLink instrumentLink;
    private BaseLink sampleLink;
    private DataSet dataSet;
    
    public Property xMinProperty;
    public Property xMaxProperty;
    public Property xStepProperty;
    
    public PowderSimulation(){
        instrumentLink = new BaseLink(PowderDiffractionInstrument.class, "Instrument");
        sampleLink = new BaseLink(Sample.class, "Sample");
        dataSet = null;
        // xMin and xMax share the range 0.0 to 175.0 and start at its two ends, so the default
        // grid covers the whole range; xStep is given no bounds.
        xMinProperty = new Property(this, "xMin", 0.0, 0.0, 175.0);
        xMaxProperty = new Property(this, "xMax", 175.0, 0.0, 175.0);
        xStepProperty = new Property(this, "xStep", 0.02);
        addNode(xMinProperty);
        addNode(xMaxProperty);
        addNode(xStepProperty);
        setLabel("Simulation");
    }

    @Override
    public String getType() {
        return "PowderDiffractionSimulation";
    }

    @Override
    public List getInputs() {
        List result = new ArrayList();
        result.add(instrumentLink);
        result.add(sampleLink);
        return result;
    }

    @Override
    public List getOutputNodes() {
        List result = new ArrayList();
        if (dataSet != null){
            result.add(dataSet);
        }
        return result;
    }

    @Override
    public Object saveTo() {
        return null;
    }

    @Override
    public void restoreFrom(Object backupObj) {
    }

    
    private PowderDiffractionInstrument getInstrument(){
        return (PowderDiffractionInstrument) instrumentLink.getLinked();
    }
    
    private Sample getSample(){
        return (Sample) sampleLink.getLinked();
    }

    public final double getXMin(){
        return (Double) xMinProperty.getValue();
    }

    public final double getXMax(){
        return (Double) xMaxProperty.getValue();
    }

    public final double getXStep(){
        return (Double) xStepProperty.getValue();
    }

    @Override
    public int getStepsNumber() {
        return 1;
    }

    @Override
    public void update() throws AnalysisException {
        // Both links must be set before any work, so a missing input fails here with a clear
        // message.
        if ((getInstrument() == null) || (getSample() == null)){
            throw new AnalysisException("Incomplete analysis model!");
        }
        // During run() the data set has just been refilled by run() itself, so this setup is
        // skipped and the running flag is what tells the two paths apart.
        if (!isRunning()){
            // A data set with zero patterns counts as missing: it is replaced by a new simulated
            // one holding one pattern on the current xMin, xMax and xStep grid.
            if ((dataSet == null) || (dataSet.getPatternNumber() == 0)){
                dataSet = new DataSet();
                dataSet.setDataMode(DataMode.SIMULATED);
                Pattern pattern = Pattern.simulatedPattern(getXMin(), getXMax(), getXStep());
                pattern.setLabel("Pattern");
                dataSet.addPattern(pattern);
            }
            dataSet.setInstrument(getInstrument());
        }   
        PowderDiffractionModel model = new PowderDiffractionModel(getInstrument(), getSample());
        // Disabled patterns are left untouched. A ComputeException from any pattern becomes an
        // AnalysisException with the same message, which stops the loop at that pattern.
        for (AbstractPattern pattern : (Iterable<AbstractPattern>) (Iterable) dataSet.dataList()){
            if (pattern.isEnabled()){
                try{
                    model.calculatePattern(pattern);
                }
                catch (ComputeException ex){
                    throw new AnalysisException("Error while computing model: "+ex.getMessage());
                }
            }
        }
        
    }
    
    @Override
    public AnalysisResultsStandard run() throws AnalysisException {
        // The running flag makes update() skip its own data-set setup; the finally block clears it
        // even when update() throws.
        setRunning(true);
        // An existing data set is emptied and reused, so earlier patterns are dropped and only the
        // new one is computed.
        if (dataSet == null){
            dataSet = new DataSet(getInstrument());
            dataSet.setDataMode(DataMode.SIMULATED);
        }
        else{
            dataSet.clear();
        }
        Pattern pattern = Pattern.simulatedPattern(getXMin(), getXMax(), getXStep());
        pattern.setLabel("Pattern");
        dataSet.addPattern(pattern);
        try{
            update();
        }
        finally{
            setRunning(false);
        }
        // The results hold only the pattern made by this run, not the whole data set.
        AnalysisResultsStandard results = new AnalysisResultsStandard();
        results.addNode(pattern);
        return results;
    }

    @Override
    public boolean canRun(RunMode mode) {
        // Running needs both links set, and batch mode is refused; every other RunMode is
        // accepted.
        if ((getInstrument() == null) || (getSample() == null)){
            return false;
        }
        else{
            if (mode == RunMode.RUNBATCH){
                return false;
            }
            else{
                return true;
            }
        }
    }    
    
}
