/*
 * Runs a powder diffraction fit of one pattern through an ordered list of analysis steps, which
 * are Rietveld or Le Bail refinements. An instrument, a sample and an active pattern target are
 * held in links; the pattern can also be resolved from the active node of a deprecated dataset
 * link. run sets the pattern on every step, runs the enabled steps in order, stores each step's
 * results against the pattern, and then builds a summary. When RestoreModelParameters is set, the
 * parameter state is captured before the steps run and written back afterwards. update refreshes
 * only the active step.
 */
package com.cynerio.diffraction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.solnolix.core.base.Analysis;
import org.solnolix.core.base.AnalysisException;
import org.solnolix.core.base.AnalysisNode.Events;
import org.solnolix.core.base.AnalysisNode.RunMode;
import org.solnolix.core.base.AnalysisStep;
import org.solnolix.core.base.BaseLink;
import org.solnolix.core.base.BaseListSimple;
import org.solnolix.core.base.ConcreteBaseFactory;
import org.solnolix.core.base.IBase;
import org.solnolix.core.base.LogResults;
import org.solnolix.core.base.Property;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.core.optimization.AnalysisResultsStandard;
import org.solnolix.core.optimization.AnalysisResultsSummary;
import org.solnolix.core.optimization.OptimizationAnalysisState;
import org.solnolix.core.optimization.Optimizations;
import org.solnolix.core.optimization.Parameter;
import org.solnolix.powder.data.AbstractPattern;
import org.solnolix.powder.data.Data;
import org.solnolix.powder.data.DataSet;
import org.solnolix.powder.data.algorithms.DataProcessingStep;
import org.solnolix.powder.instrument.PowderDiffractionInstrument;
import org.tinylog.Logger;

public class PowderDiffractionAnalysis extends Analysis {

  private BaseLink instrumentLink = new BaseLink(PowderDiffractionInstrument.class, "Instrument");
  private BaseLink sampleLink = new BaseLink(Sample.class, "Sample");
  private BaseLink patternLink = new BaseLink(AbstractPattern.class, "Data");
  @Deprecated
  private BaseLink datasetLink = new BaseLink(DataSet.class, "Dataset");

  private Property restoreModelParameters = new Property(this, "RestoreModelParameters", false);
  private @Deprecated LogResults results = new LogResults(this, "results");
  private Property customOutputIds = new Property(this, "customOutputIDS", "");
  private boolean fetchPreviousResults = true;
  /**
   * Shared by every instance; each constructor call registers the three step kinds again on this
   * same factory.
   */
  private static ConcreteBaseFactory analysisStepFactory =
      new ConcreteBaseFactory("AnalysisStep");

  public PowderDiffractionAnalysis() {
    super();
    analysisStepFactory.addElement("DataProcessing", DataProcessingStep::new);
    analysisStepFactory.addElement("Rietveld", RietveldRefinement::new);
    analysisStepFactory.addElement("LeBail", LeBailAnalysis::new);
    setLabel("Powder Diffraction");
    setFetchPreviousResults(true);
    getAnalysisSteps().setFactory(analysisStepFactory);

    // Each new analysis starts with one Rietveld step whose base parameter set is FROM_MODEL, so a
    // fresh analysis can run without adding steps by hand.
    RietveldRefinement p0 = new RietveldRefinement(this);
    p0.setLabel("Default");
    RietveldRefinement.BaseParameterSet baseparams =
        RietveldRefinement.BaseParameterSet.FROM_MODEL;
    p0.baseParameterSet.setValue(baseparams.toString());
    getAnalysisSteps().addItem(p0);
  }

  @Override
  public List getNodes() {
    // The two analysis properties are listed before the nodes supplied by the base class.
    List nodes = new ArrayList();
    nodes.add(restoreModelParameters);
    nodes.add(customOutputIds);
    nodes.addAll(super.getNodes());
    return nodes;
  }

  public static ConcreteBaseFactory getAnalysisStepFactory() {
    return analysisStepFactory;
  }

  public final PowderDiffractionInstrument getInstrument2() {
    return (PowderDiffractionInstrument) instrumentLink.getLinked();
  }

  public final PowderDiffractionAnalysis setInstrument2(PowderDiffractionInstrument instrument) {
    instrumentLink.setLink(instrument);
    return this;
  }

  public final Sample getSample() {
    return (Sample) sampleLink.getLinked();
  }

  public final PowderDiffractionAnalysis setSample(Sample sample) {
    sampleLink.setLink(sample);
    return this;
  }

  @Override
  public BaseLink getTargets() {
    // The pattern link is hidden from display on each call, yet it is still returned as the target
    // holder.
    patternLink.setVisible(false);
    return patternLink;
  }

  @Override
  public IBase getActiveTarget() {
    // fall back to the active node of the deprecated dataset link
    if (patternLink.getLinked() == null && datasetLink.getLinked() != null) {
      patternLink.setLink(((DataSet) datasetLink.getLinked()).getActiveNode());
    }
    return patternLink.getLinked();
  }

  @Override
  public void setActiveTarget(IBase target) {
    // The base class receives the target before the type check, so a target that is not a pattern
    // still reaches super before the exception is thrown.
    super.setActiveTarget(target);
    if (target instanceof AbstractPattern) {
      patternLink.setLink((AbstractPattern) target);
    } else {
      throw new IllegalArgumentException("Target must be an AbstractPattern");
    }
  }

  @Override
  public boolean canAdd(IBase analysisStep) {
    // Only Rietveld and Le Bail steps are accepted here, although the step factory also offers a
    // DataProcessing entry.
    return analysisStep instanceof RietveldRefinement
        || analysisStep instanceof LeBailAnalysis;
  }

  private boolean isRestoreModelParameters() {
    return (boolean) restoreModelParameters.getValue();
  }

  @Override
  public boolean canRun(RunMode mode) {
    // The run mode is ignored. Calling getActiveTarget may copy a dataset's active node into the
    // pattern link as a side effect.
    return getInstrument2() != null && getSample() != null
        && getActiveTarget() instanceof AbstractPattern;
  }

  @Override
  public List getInputs() {
    List inputs = new ArrayList();
    inputs.add(instrumentLink);
    inputs.add(sampleLink);
    // The dataset link stays in the input list but is hidden.
    datasetLink.setVisible(false);
    inputs.add(datasetLink);
    return inputs;
  }

  @Override
  public BaseListSimple getInputNodes() {
    BaseListSimple nodes = new BaseListSimple(this);
    // Only links that are set are returned, so the list holds zero, one or two nodes.
    if (instrumentLink.getLinked() != null) {
      nodes.addItem(instrumentLink.getLinked());
    }
    if (sampleLink.getLinked() != null) {
      nodes.addItem(sampleLink.getLinked());
    }
    return nodes;
  }

  @Override
  public String getType() {
    return "PowderDiffraction";
  }

  @Override
  public List getOutputNodes() {
    List nodes = new ArrayList();
    // The log is only listed as an output once something has been written to it.
    if (results != null && results.getLog().length() > 0) {
      nodes.add(results);
    }
    return nodes;
  }

  @Override
  public int getStepsNumber() {
    int totsteps = 0;
    // Sums the iteration counts of all steps, enabled or not; for example, steps of 10 and 5
    // iterations give 15.
    for (AnalysisStep pipeline : (List<AnalysisStep>) (List) getAnalysisSteps().getNodes()) {
      totsteps += pipeline.getIterationNumber();
    }
    return totsteps;
  }

  @Override
  public void clear() {
    Logger.debug("clearing previous results...");
    results.clear();
  }

  @Override
  public void update() throws AnalysisException {

    // Outside a run, the active target must be a pattern that has a parent; during a run, these
    // checks are skipped and the active step is updated directly.
    if (!isRunning()) {
      // if not running, check the active target before updating the current step
      IBase target = getActiveTarget();
      if (target instanceof AbstractPattern
          && target.getParentNode() != null) {
        AbstractPattern data = (AbstractPattern) target;
        /* set the instrument of the pattern's parent dataset to the one
        currently linked by the analysis, if it has none */
        if (data.getParentNode().getInstrument() == null) {
          data.getParentNode().setInstrument(getInstrument2());
        }
        // Guarantees that getActiveItem below has a step to return.
        if (getAnalysisSteps().getItemCount() == 0) {
          getAnalysisSteps().addItem(new RietveldRefinement(this));
        }
        // run current step
        getAnalysisSteps().getActiveItem().update();
      } else {
        throw new AnalysisException(
            "No active data defined! Please configure the analysis first.");
      }
    } else {
      getAnalysisSteps().getActiveItem().update();
    }
  }

  @Override
  public AnalysisResultsStandard run() throws AnalysisException {

    IBase target = getActiveTarget();
    // The pattern must have a parent node; otherwise the else branch throws AnalysisException.
    if (target instanceof AbstractPattern && target.getParentNode() != null) {
      AbstractPattern data = (AbstractPattern) target;
      String dataID = data.getUID();

      // Cleared in the finally block, so the running flag is reset even when a step throws.
      setRunning(true);
      Object analysisstate = null;
      try {

      if (getAnalysisSteps().getItemCount() == 0) {
        getAnalysisSteps().addItem(new RietveldRefinement(this));
      }
      List<Parameter> params = Optimizations.getFullParameterList(this);
      Map<Parameter, Object> paramvalues = new HashMap<>();
      params.forEach(o -> paramvalues.put(o, o.getValue()));

      // The snapshot is only taken when restoring is requested; the finally block restores only if
      // one exists.
      if (isRestoreModelParameters()) {
        analysisstate = saveTo();
      }

      List usedPhases = new ArrayList<>();
      // Every step gets the target, including disabled ones, before any step runs.
      for (AnalysisStep pipeline : (List<AnalysisStep>) (List) getAnalysisSteps().getNodes()) {
        pipeline.setActiveTarget(target);
      }
      for (AnalysisStep pipeline : (List<AnalysisStep>) (List) getAnalysisSteps().getNodes()) {
        if (!pipeline.isEnabled()) {
          continue;
        }
        // The step becomes the active item before the cancel check, so after a cancellation the
        // next pending step is left active.
        getAnalysisSteps().setActiveItem(pipeline);
        if (getMonitor().isCanceled()) {
          break;
        }
        // This local shadows the results log field; it holds this step's output only.
        AnalysisResultsStandard results = pipeline.run();
        // Results are stored against the pattern so that updateFinalResults can read them back per
        // target.
        pipeline.storeTargetResults(data, results);
        results.setTargetID(dataID);

        MessageService.getInstance().notifyObservers(new Message(this, Events.STEP_COMPLETED, pipeline));
      }
      // Runs even after a cancellation, so the summary covers the steps that finished.
      updateFinalResults();
      } finally {
      if (isRestoreModelParameters()) {
        if (analysisstate != null) {
          restoreFrom(analysisstate);
        }
      }

      setRunning(false);
      }
    } else {
      throw new AnalysisException(
          "No active data defined! Please configure the analysis first.");
    }
    // A successful run always returns null; results are kept in the steps, not returned.
    return null;
  }

  @Override
  public void updateFinalResults() {
    IBase target = getActiveTarget();
    if (target == null) return;

    String targetID = target.getUID();

    // The summary is built locally from each step's stored results for the current target.
    AnalysisResultsSummary finalResults = new AnalysisResultsSummary();

    finalResults.setTargetID(targetID);
    finalResults.setLabel(target.getLabel());

    for (AnalysisStep pipeline : (List<AnalysisStep>) (List) getAnalysisSteps().getNodes()) {
      Optional res = pipeline.getTargetResults(target);
      if (res.isPresent()) {
        // Steps with no results stored for this target are skipped; the others are post-processed
        // and labelled with the step and target names.
        AnalysisResultsStandard ret = pipeline.postProcessResults((AnalysisResultsStandard) res.get());
        ret.setLabel(pipeline.getLabel());
        ret.setTargetLabel(target.getLabel());
        finalResults.addResults(ret);
      }
    }

    if (target instanceof Data) {
      Data data = (Data) target;
      try {
        // The summary gets a copy of the data in FITTING mode. If the copy cannot be instantiated,
        // the stack trace is printed and the summary holds no data node.
        Data newdata = (Data) data.copy();
        newdata.setDataMode(Data.DataMode.FITTING);
        finalResults.addNode(newdata, false);
      } catch (InstantiationException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public Object saveTo() {
    // Captures the full analysis state, which restoreFrom later reads back as a parameter map.
    return new OptimizationAnalysisState(this);
  }

  @Override
  public void restoreFrom(Object state) {

    // State objects of any other type are ignored without error.
    if (!(state instanceof OptimizationAnalysisState)) {
      return;
    }

    Map<String, Parameter> savedparams =
        ((OptimizationAnalysisState) state).getParameterMap();
    Map<String, Parameter> currentparams = Optimizations.getFullParameterMap(this);
    // drop saved parameters that no longer exist
    savedparams.keySet().retainAll(currentparams.keySet());
    // use labels to find back the parameters
    savedparams.forEach(
        (key, value) -> {
          // Never null at this point, because retainAll left only keys present in the current map.
          Parameter lp = currentparams.get(key);
          lp.restoreFrom(value);
        });
  }

  /**
   * Despite its name, this only rebuilds the structure factor lists on the pattern through a
   * throwaway model; no profile is calculated. It does nothing when the active target is not a
   * pattern.
   */
  public final void updateCalculatedPattern() {
    if (getActiveTarget() instanceof AbstractPattern) {
      PowderDiffractionModel model =
          new PowderDiffractionModel(getInstrument2(), getSample());
      model.calculateStructureFactors((AbstractPattern) getActiveTarget());
    }
  }
}
