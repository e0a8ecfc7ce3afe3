/*
 * Picks an SWT editor composite for a model object and builds it inside the given container. A
 * BaseLink is first replaced by its linked object, and a BaseDynamic by its active item. The
 * result is then tested against a fixed list of types. The first type that matches decides which
 * composite is built, and any object that matches none of them gets a generic parameters
 * composite. The class has no state, so each call stands on its own.
 */
package com.cynerio.gui;

import com.cynerio.diffraction.LeBailAnalysis;
import com.cynerio.diffraction.Phase;
import com.cynerio.diffraction.PowderDiffractionAnalysis;
import com.cynerio.diffraction.PowderSimulation;
import com.cynerio.diffraction.RietveldRefinement;
import com.cynerio.diffraction.Sample;
import com.cynerio.diffraction.CellPeaksModel;
import com.cynerio.diffraction.profile.DoubleVoigtModel;
import com.cynerio.gui.analysis.AnalysisConfigurationComposite;
import com.cynerio.gui.analysis.AnalysisParametersComposite;
import com.cynerio.gui.analysis.AnalysisResultsComposite;
import com.cynerio.gui.analysis.FormulaEditorComposite;
import com.cynerio.gui.analysis.IdentityParameterComposite;
import com.cynerio.gui.analysis.LogResultsComposite;
import com.cynerio.gui.analysis.OptimizationPanel;
import com.cynerio.gui.analysis.OutputSettingsComposite;
import com.cynerio.gui.analysis.ParameterCategoryComposite;
import com.cynerio.gui.analysis.ParameterGroupPanel;
import com.cynerio.gui.analysis.ParameterPanel;
import com.cynerio.gui.analysis.ParameterRuleComposite;
import com.cynerio.gui.analysis.ParameterSelectionComposite;
import com.cynerio.gui.analysis.ParameterValueComposite;
import com.cynerio.gui.analysis.PhaseFitOptionsComposite;
import com.cynerio.gui.analysis.RuleCategoryPanel;
import com.cynerio.gui.analysis.SimulatedIntervalComposite;
import com.cynerio.gui.analysis.TargetInfoComposite;
import com.cynerio.gui.analysis.TargetSelectionComposite;
import com.cynerio.gui.common.BaselinePanel;
import com.cynerio.gui.common.DatasetPropertiesComposite;
import com.cynerio.gui.common.OutlierRemoverPanel;
import com.cynerio.gui.common.RangePanel;
import com.cynerio.gui.diffraction.PeaksListFreeComposite;
import com.cynerio.gui.diffraction.RadiationPanel;
import com.cynerio.gui.diffraction.PeakListPanel;
import com.cynerio.gui.diffraction.ProfileFunctionCompositeFactory;
import com.cynerio.gui.diffraction.RadiationComposite;
import com.cynerio.gui.diffraction.DoubleVoigtComposite;
import com.cynerio.gui.diffraction.HarmonicCorrectionComposite;
import com.cynerio.gui.editor.ConfigurationComposite;
import com.cynerio.gui.render.ComponentEditorFactory;
import com.cynerio.gui.render.PhaseEditor;
import com.cynerio.gui.render.SampleEditor;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.solnolix.core.base.BaseDynamic;
import org.solnolix.core.base.BaseLink;
import org.solnolix.core.base.IBase;
import org.solnolix.core.base.LogResults;
import org.solnolix.core.optimization.AnalysisConfiguration;
import org.solnolix.core.optimization.AnalysisResultsStandard;
import org.solnolix.core.optimization.AnalysisTargetContext;
import org.solnolix.core.optimization.BaseConfiguration;
import org.solnolix.core.optimization.OptimizationRuleParameter;
import org.solnolix.core.optimization.OptimizationRuleParameterCategory;
import org.solnolix.core.optimization.OptimizationRuleParameterGroup;
import org.solnolix.core.optimization.ParameterCalculatorFormula;
import org.solnolix.core.optimization.ParameterCalculatorIdentity;
import org.solnolix.core.optimization.ParameterCalculatorStandard;
import org.solnolix.core.optimization.ParameterFilterCategory;
import org.solnolix.core.optimization.ParameterFilterSelection;
import org.solnolix.core.optimization.ParameterRule;
import org.solnolix.core.optimization.TargetFilterSelection;
import org.solnolix.powder.data.DataSet;
import org.solnolix.powder.data.Pattern;
import org.solnolix.powder.data.algorithms.BackgroundRemover;
import org.solnolix.powder.data.algorithms.OutlierRemover;
import org.solnolix.powder.instrument.PowderDiffractionInstrument;
import org.solnolix.powder.profile.ProfileFunction;
import org.solnolix.powder.texture.PreferredOrientationModelHarmonicCorrection;
import org.solnolix.structure.diffraction.PeaksListModelFreePeaks;
import org.solnolix.structure.diffraction.Radiation;
import org.solnolix.structure.structure.StructureComponent;

/**
 * Only has static members. Callers use create directly, so they never need an instance.
 */
public final class CompositeFactory {
	
	// The style argument is not used: every composite is created with SWT.NONE.
	static public Composite create(IBase entity, Composite container, int style) {
		// This runs before the BaseDynamic step, so a link that points to a dynamic object
		// resolves all the way down to the dynamic's active item. Each step runs only once,
		// though. If a dynamic's active item is itself a link, that link is passed on as it is,
		// and it then falls through to the generic composite unless another branch matches it.
		if (entity instanceof BaseLink) {
			BaseLink link = (BaseLink) entity;
			entity = link.getLinked();
		}
		if (entity instanceof BaseDynamic) {
			BaseDynamic dyn = (BaseDynamic) entity;
			entity = dyn.getActiveItem();
		}
		// The tests run in this order, and the first match returns. If an object is an instance of
		// two listed types, only the earlier branch is ever used. Any new subtype must therefore
		// go above its supertype, or the more general branch will catch it first.
		if (entity instanceof PowderDiffractionAnalysis) 
			return new OutputSettingsComposite(container, SWT.NONE, (PowderDiffractionAnalysis) entity);
		if (entity instanceof LeBailAnalysis) 
			return new PhaseFitOptionsComposite(container, SWT.NONE, (LeBailAnalysis) entity);
		if (entity instanceof RietveldRefinement) 
			return new OptimizationPanel(container, SWT.NONE, (RietveldRefinement) entity);
		if (entity instanceof ParameterRule) 
			return new ParameterRuleComposite(container, SWT.NONE, (ParameterRule) entity);
		if (entity instanceof OptimizationRuleParameter) 
			return new ParameterPanel(container, SWT.NONE, (OptimizationRuleParameter) entity);
		if (entity instanceof OptimizationRuleParameterCategory)
			return new RuleCategoryPanel(container, SWT.NONE, (OptimizationRuleParameterCategory) entity);
		if (entity instanceof OptimizationRuleParameterGroup)
			return new ParameterGroupPanel(container, SWT.NONE, (OptimizationRuleParameterGroup) entity);
		if (entity instanceof ParameterFilterSelection) 
			return new ParameterSelectionComposite(container, SWT.NONE, (ParameterFilterSelection) entity);
		if (entity instanceof ParameterFilterCategory) 
			return new ParameterCategoryComposite(container, SWT.NONE, (ParameterFilterCategory) entity);
		if (entity instanceof ParameterCalculatorStandard)
			return new ParameterValueComposite(container, SWT.NONE, (ParameterCalculatorStandard) entity);
		if (entity instanceof ParameterCalculatorIdentity)
			return new IdentityParameterComposite(container, SWT.NONE, (ParameterCalculatorIdentity) entity);
		if (entity instanceof ParameterCalculatorFormula)
			return new FormulaEditorComposite(container, SWT.NONE, (ParameterCalculatorFormula) entity);
		if (entity instanceof TargetFilterSelection)
			return new TargetSelectionComposite(container, SWT.NONE, (TargetFilterSelection) entity);
		if (entity instanceof PowderSimulation)
			return new SimulatedIntervalComposite(container, SWT.NONE, (PowderSimulation) entity);
		// The two data-processing panels receive null as their last constructor argument. Only the
		// algorithm object itself reaches them from here.
		if (entity instanceof BackgroundRemover)
			return new BaselinePanel(container, SWT.NONE, (BackgroundRemover) entity, null);
		if (entity instanceof OutlierRemover)
			return new OutlierRemoverPanel(container, SWT.NONE, (OutlierRemover) entity, null);
		if (entity instanceof PowderDiffractionInstrument) 
			return new RadiationPanel(container, SWT.NONE, (PowderDiffractionInstrument) entity, true);
		// Profile functions are handed on to their own factory, not mapped to one class here. That
		// lets each kind of profile function get its own editor without adding more branches to
		// this method.
		if (entity instanceof ProfileFunction) 
			return ProfileFunctionCompositeFactory.createComposite((ProfileFunction) entity, container, SWT.NONE);
		if (entity instanceof Radiation)
			return new RadiationComposite((Radiation) entity, container, SWT.NONE);
		if (entity instanceof Pattern)
			return new RangePanel(container, SWT.NONE, (Pattern) entity);
		if (entity instanceof DataSet)
			return new DatasetPropertiesComposite(container, SWT.NONE, (DataSet) entity);
		if (entity instanceof Sample) 
			return new SampleEditor(container, SWT.NONE, (Sample) entity);
		if (entity instanceof Phase) 
			return new PhaseEditor((Phase) entity, container, SWT.NONE);
		// Structure components are also handed on to a separate factory. It is given the same
		// container and the SWT.NONE style.
		if (entity instanceof StructureComponent) 
			return ComponentEditorFactory.create((StructureComponent) entity, container, SWT.NONE);
		if (entity instanceof PeaksListModelFreePeaks) 
			return new PeaksListFreeComposite(container, SWT.NONE, (PeaksListModelFreePeaks) entity);
		if (entity instanceof CellPeaksModel) 
			return new PeakListPanel(container, SWT.NONE, (CellPeaksModel) entity);
		if (entity instanceof DoubleVoigtModel) 
			return new DoubleVoigtComposite(container, SWT.NONE, (DoubleVoigtModel) entity);
		if (entity instanceof PreferredOrientationModelHarmonicCorrection) 
			return new HarmonicCorrectionComposite(container, SWT.NONE, (PreferredOrientationModelHarmonicCorrection) entity);
		if (entity instanceof AnalysisTargetContext) 
			return new TargetInfoComposite(container, SWT.NONE, (AnalysisTargetContext) entity);
		// AnalysisConfiguration is tested before BaseConfiguration. An object that is both gets
		// the analysis-specific composite, not the generic configuration editor.
		if (entity instanceof AnalysisConfiguration)
			return new AnalysisConfigurationComposite(container, SWT.NONE, (AnalysisConfiguration) entity);
		if (entity instanceof BaseConfiguration)
			return new ConfigurationComposite(container, SWT.NONE, (BaseConfiguration) entity);
		if (entity instanceof AnalysisResultsStandard) 
			return new AnalysisResultsComposite(container, SWT.NONE, (AnalysisResultsStandard) entity);
		if (entity instanceof LogResults)
			return new LogResultsComposite(container, SWT.NONE, (LogResults) entity);
		// This is the fallback for every object no branch matches. That includes a null entity,
		// because instanceof is false for null. The generic composite therefore receives whatever
		// object is left after unwrapping.
		return new AnalysisParametersComposite(container, SWT.NONE, entity);
	}
}
