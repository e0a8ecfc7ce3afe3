/*
 * Holds the single root of the analysis tree. Its constructor registers the node types its factory
 * can create and subscribes it to the MessageService. createBase and createDefaultAnalysis build
 * nodes and link datasets to instruments. clear empties the tree and broadcasts PROJECT_CLEARED.
 * getActiveAnalysis caches the last enabled analysis, and setActiveAnalysis also activates its
 * enabled optimization steps. update records the first selected element from selection messages,
 * in fields that the deprecated getters read first.
 */
package com.cynerio.base;

import com.cynerio.diffraction.PowderDiffractionAnalysis;
import com.cynerio.diffraction.RietveldRefinement;
import com.cynerio.diffraction.Sample;

import java.util.HashMap;
import java.util.List;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.solnolix.core.base.AbstractBase;
import org.solnolix.core.base.Analysis;
import org.solnolix.core.base.AnalysisStep;
import org.solnolix.core.base.BaseUtils;
import org.solnolix.core.base.ConcreteBaseFactory;
import org.solnolix.core.base.IBase;
import org.solnolix.core.base.RootNode;
import org.solnolix.core.observer.LogMessage;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.core.observer.Observer;
import org.solnolix.core.optimization.BaseOptimizationAnalysis;
import org.solnolix.core.optimization.OptimizationRuleParameterCategory;
import org.solnolix.core.optimization.Optimizations;
import org.solnolix.core.utils.ReXLogger;
import org.solnolix.powder.data.DataSet;
import org.solnolix.powder.data.Instrument;
import org.solnolix.powder.instrument.XRayDiffractometer;

/**
 *  Root of the analysis tree
 */
public class Project extends AbstractBase implements Observer {
	/**
	 * Created eagerly when the class loads, so observer registration happens once, on first use of
	 * Project.
	 */
	private static Project instance = new Project();
	private ConcreteBaseFactory factory = null;

	static {
		new HashMap<>();
	}
	
	/**
	 * Replaced with a new instance by clear, so callers should not hold on to an old reference.
	 */
	public DisplayOptions displayOptions;

	/**
	 * Set by update to the first selected element, or to null when that element is not an IBase.
	 */
	public IBase selectedBase =null;
	
	
	public static enum Events {
		PROJECT_CLEARED, PROJECT_LOADED, PROJECT_SAVED, PROJECT_CHANGED, OPTIONS_CHANGED, SELECTION_CHANGED
	}

	/** Whichever analysis is enabled=selected is the active one BUT
	 * it is cached in this variable for quick access
	 */
	private Analysis activeAnalysis = null;

	@Deprecated
	private Instrument selectedInstrument = null;
	@Deprecated
	private Sample selectedSample = null;
	@Deprecated
	private DataSet selectedDataSet = null;
	
	public RootNode globalRoot = new RootNode(RootNode.RootType.GLOBAL);
	public RootNode dataRoot = new RootNode(RootNode.RootType.DATA);
	
	/* only 1 instance may exist (singleton)
	 */
	private Project() {
		this.setLabel("Project");
		
		factory = new ConcreteBaseFactory("ProjectNodes");
		displayOptions = new DisplayOptions();
		
		// Sample is registered under both "Sample" and its full class name, so either key creates
		// the same type.
		factory.addElement("Sample", Sample::new);
		factory.addElement(Sample.class.getName(), Sample::new);
		factory.addElement("Instrument", XRayDiffractometer::new);
		factory.addElement("Dataset", DataSet::new);
		factory.addElement("PowderDiffraction", PowderDiffractionAnalysis::new);
		
		MessageService.getInstance().addObserver(this);
		
	}

	public static Project getInstance() {
		return instance;
	}

	
	/**
	 * The factory creates the node with this project passed as its first argument. Only the
	 * "Dataset" key gets extra work. The new node itself is not added to the project here, so the
	 * caller must add it.
	 */
	public final IBase createBase(String baseType) {		
		IBase b = factory.create(this, baseType);		//step1. create
		
		//step2. advanced tasks
		if("Dataset".equals(baseType)) {		//datasets
			// The dataset is linked to the first instrument found. If there is none, a new
			// instrument is created through the recursive "Instrument" call and added to the
			// project before the link is made, so that instrument is part of the tree.
			List<Instrument> instruments = BaseUtils.getNodes(Project.getInstance(), Instrument.class, false, true, true, true);	
	
			if(instruments.size()>0)		//associate existing instruments
				((DataSet) b).setInstrument(instruments.get(0));
			else {		//none-> create one new
				IBase c = this.createBase("Instrument");
				this.addNode(c);
				((DataSet) b).setInstrument((Instrument) c);
			}
		}

		return b;
	}
	
	
	/** clears the content of the current Project
	 * which will be ready to re-used */
	public final void clear() {
		// Removes every child, resets options and every cached selection, then notifies observers.
		// PropertiesView reacts to the notification by calling showBase(null).
		for (IBase node : this.getNodes())
			this.removeNode(node);

		this.displayOptions = new DisplayOptions();
		this.activeAnalysis = null;
		
		this.selectedInstrument 	=null;
		this.selectedSample 		=null;
		this.selectedDataSet		=null;
		
		MessageService.getInstance().notifyObservers(new Message(this, Events.PROJECT_CLEARED, null));
	}

	/**
	 * Builds and adds an instrument, a sample, a dataset linked to that instrument, and a powder
	 * diffraction analysis using the same instrument and sample. The analysis is added last.
	 */
	public final PowderDiffractionAnalysis createDefaultAnalysis() {
		XRayDiffractometer instrument = new XRayDiffractometer();
		Sample sample = new Sample();
		DataSet dataset = new DataSet();
		dataset.setInstrument(instrument);

		this.addNode(instrument);
		this.addNode(sample);
		this.addNode(dataset);
		PowderDiffractionAnalysis pd = new PowderDiffractionAnalysis().setInstrument2(instrument).setSample(sample);
		
		// auto select some optimisations
		AnalysisStep activeAnalysisStep = pd.getAnalysisSteps().getActiveItem();
		
		// Background and scale factor rules are added only when the analysis's active step is a
		// RietveldRefinement. Otherwise the analysis starts with no rules.
		if (activeAnalysisStep instanceof RietveldRefinement) {
			RietveldRefinement refineAnalysis = (RietveldRefinement) activeAnalysisStep;

			refineAnalysis.addOptimizationRule(new OptimizationRuleParameterCategory("Background"));
			refineAnalysis.addOptimizationRule(new OptimizationRuleParameterCategory("Scale factor"));
		}

		this.addNode(pd);

		return pd;
	}

	@Deprecated /** synchronized with selectedSample*/
	public final Sample getSample() {
		// A sample recorded from a selection takes priority. Otherwise the sample of the active
		// analysis is used, but only when that analysis is a PowderDiffractionAnalysis.
		if (this.selectedSample != null)
			return this.selectedSample;

		Analysis a;
		if ((a = getActiveAnalysis()) != null && a instanceof PowderDiffractionAnalysis)
			return ((PowderDiffractionAnalysis) a).getSample();
		
		return null;
	}

	@Deprecated /**synchronized with selectedDataSet 
	 * NOT supporting multiple active DataSets yet*/
	public final DataSet getDataSet() {
		if (this.selectedDataSet != null)
			return this.selectedDataSet;

		// Without a selected dataset, the first DataSet in child order is returned. For example,
		// children [Sample, DataSet A, DataSet B] give A.
		for (IBase n : this.getNodes()) {		//pick the 1st
			if (n instanceof DataSet) return (DataSet) n;
		}
		return null;
	}

	/**
	 * Once cached, the value is kept until clear, setActiveAnalysis or its removal from the
	 * project. If nothing is enabled, it returns null and searches again on the next call.
	 */
	public final Analysis getActiveAnalysis() {
		// The contains check drops a cached analysis that has since been removed from the
		// children.
		if (this.activeAnalysis != null && this.getNodes().contains(this.activeAnalysis))
			return this.activeAnalysis;
		this.activeAnalysis = null;
		
		//retrieve from list of Analysis: the last enabled one wins
		for (IBase n : this.getNodes()) {
			if (n instanceof Analysis) 
				if (((Analysis) n).isEnabled()) 
					this.activeAnalysis = (Analysis) n;
		}
		return this.activeAnalysis;
	}
	
	public final void setActiveAnalysis(Analysis a) {
		// A null analysis, or one that is not a direct child, is ignored and leaves the current
		// state unchanged.
		if (a == null || !this.getNodes().contains(a))
			return;

		this.activeAnalysis=a;
		this.setActiveNode(this.activeAnalysis);
		
		//activate every enabled optimization step: the last one wins
		for(AnalysisStep i: this.activeAnalysis.getAnalysisSteps().getNodes()) {
			if (i.isEnabled()) {
				if (i instanceof BaseOptimizationAnalysis) {
					Optimizations.setActiveAnalysis((BaseOptimizationAnalysis) i);
				}
			};
		}
	}

	
	@Override
	public void update(Message message) {

		if (message.getType() instanceof SelectionChangedEvent && 
			(((SelectionChangedEvent) message.getType()).getSelection() instanceof IStructuredSelection))		{
			Object firstElement = ((IStructuredSelection) ((SelectionChangedEvent) message.getType()).getSelection())
					.getFirstElement();
			
			// Only the first element of the selection is stored. The typed fields are set only for
			// matching types and are never cleared here, so choosing another kind of node keeps
			// the earlier sample, instrument or dataset.
			this.selectedBase = (firstElement instanceof IBase)?(IBase) firstElement:null;
			if(firstElement instanceof Instrument) {
				this.selectedInstrument = (Instrument)firstElement;
			}
			if(firstElement instanceof Sample) {
				this.selectedSample = (Sample)firstElement;
			}
			if(firstElement instanceof DataSet) {
				this.selectedDataSet = (DataSet)firstElement;
				// A dataset without an instrument is still stored, but a warning is logged.
				if(this.selectedDataSet.getInstrument()==null) ReXLogger.Message(LogMessage.MsgType.WARNING, this, "Dataset " +selectedDataSet.getLabel()+ ": no instrument defined!"); 
				}
		}
	}
}
