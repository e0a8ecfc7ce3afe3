/*
 * Supplies the icon, text, font and colour for each node of an analysis tree shown in a JFace
 * viewer. getImage first unwraps links and dynamics. It then tries special icons for lists,
 * parameters, root nodes, phases and data by their type or mode, and otherwise maps the element's
 * class to an icon path through a static class table with a supertype fallback. getText builds
 * labels from the node's class name, type and label, while getFont and getForeground italicise,
 * bold or recolour nodes. They use the project's active analysis, an optional configuration set
 * through setConfiguration, and each node's own enabled and configuration state, with fonts and
 * colours cached in the shared JFace registries.
 */
package com.cynerio.gui.editor;

import com.cynerio.base.Project;
import com.cynerio.diffraction.LeBailAnalysis;
import com.cynerio.diffraction.Phase;
import com.cynerio.diffraction.PowderDiffractionAnalysis;
import com.cynerio.diffraction.PowderDiffractionModel;
import com.cynerio.diffraction.PowderSimulation;
import com.cynerio.diffraction.RietveldRefinement;
import com.cynerio.diffraction.Sample;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.resource.FontRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;
import org.solnolix.core.base.Analysis;
import org.solnolix.core.base.AnalysisStep;
import org.solnolix.core.base.BaseDynamic;
import org.solnolix.core.base.BaseLink;
import org.solnolix.core.base.BaseList;
import org.solnolix.core.base.IBase;
import org.solnolix.core.base.RootNode;
import org.solnolix.core.optimization.AnalysisConfiguration;
import org.solnolix.core.optimization.AnalysisResultsStandard;
import org.solnolix.core.optimization.AnalysisTargetContext;
import org.solnolix.core.optimization.BaseConfiguration;
import org.solnolix.core.optimization.OptimizationRule;
import org.solnolix.core.optimization.OptimizationRuleParameter;
import org.solnolix.core.optimization.OptimizationRuleParameterCategory;
import org.solnolix.core.optimization.OptimizationRuleParameterGroup;
import org.solnolix.core.optimization.ParameterCalculatorFormula;
import org.solnolix.core.optimization.ParameterConfiguration;
import org.solnolix.core.optimization.ParameterRule;
import org.solnolix.powder.data.Data;
import org.solnolix.powder.data.DataSet;
import org.solnolix.powder.data.Pattern;
import org.solnolix.powder.data.PatternGroup;
import org.solnolix.powder.instrument.PowderDiffractionInstrument;
import org.solnolix.powder.profile.AsymmetryFunction;
import org.solnolix.powder.profile.BackgroundFunction;
import org.solnolix.powder.profile.ProfileFunction;
import org.solnolix.powder.profile.SizeStrainModel;
import org.solnolix.powder.texture.PreferredOrientationModel;
import org.solnolix.rcp.RexActivator;
import org.solnolix.structure.diffraction.Radiation;
import org.solnolix.structure.structure.Atom;
import org.solnolix.structure.structure.Cell;
import org.solnolix.structure.structure.Fragment;
import org.solnolix.structure.structure.Molecule;
import org.solnolix.structure.structure.Structure;
import org.tinylog.Logger;

/**
 * Label provider for the analysis tree view.
 */
public final class AnalysisLabelProvider extends ColumnLabelProvider {

	/**
	 * The shared JFace font registry, so derived fonts are cached once for all providers. Italic and
	 * bold variants are looked up by the name of the current display's system font.
	 */
	private FontRegistry fontRegistry = JFaceResources.getFontRegistry();
	/**
	 * Fallback icon that getIconPath returns when neither the exact class nor any supertype of it
	 * has an entry in iconPaths.
	 */
	private static String greenDotIcon = "data/resources/green_dot.gif";
	private static String selectedDisplayIcon = "data/resources/display_selected_mb.png";
	private static String multiExperimentPlotIcon = "data/resources/plot_exp_multi.png";
	private static String reportIcon = "data/resources/report.gif";
	private static String expressionIcon = "data/resources/expression.gif";
	private static String preferencesIcon = "data/resources/preferences.gif";
	private static String checkedIcon = "data/resources/checked.gif";
	/**
	 * Points to the same file as expressionIcon; getImage uses it for parameters whose calculator
	 * is a formula, while expressionIcon is the class icon for ParameterRule.
	 */
	private static String formulaIcon = "data/resources/expression.gif";
	private static String configureCheckedIcon = "data/resources/configure_checked.png";
	private static String categoryIcon = "data/resources/category.gif";
	private static String configurationIcon = "data/resources/configuration.png";
	private static String analysisQaIcon = "data/resources/analysis_qa.png";
	private static String targetsListIcon = "data/resources/targets_list.png";
	private static String runListIcon = "data/resources/run_list.png";
	private static String analysisConfigIcon = "data/resources/analysis_config.png";
	private static String parameterConfigIcon = "data/resources/parameter_config.png";
	private static String analysisFitIcon = "data/resources/analysis_fit.png";
	private static String analysisSimulationIcon = "data/resources/analysis_simulation.png";
	private static String analysisParametricIcon = "data/resources/analysis_parametric.png";
	private static String plotCellIcon = "data/resources/plot_cell.png";
	private static String modelIcon = "data/resources/model.gif";
	private static String anglesIcon = "data/resources/angles.png";
	private static String radiationIcon = "data/resources/radiation.png";
	private static String plotBackgroundIcon = "data/resources/plot_background.png";
	private static String chartPieIcon = "data/resources/chart_pie.png";
	private static String crystalCellIcon = "data/resources/crystal_cell.png";
	private static String structureIcon = "data/resources/structure.png";
	private static String atomIcon = "data/resources/atom.png";
	private static String fragmentIcon = "data/resources/fragment.gif";
	private static String moleculeIcon = "data/resources/molecule.png";
	private static String cellIcon = "data/resources/cell.gif";
	private static String reflectionsIcon = "data/resources/reflections.png";
	private static String peakIcon = "data/resources/peak.png";
	private static String symmetricPeakIcon = "data/resources/peak_sym.png";
	private static String asymmetricPeakIcon = "data/resources/peak_asym.png";
	private static String poleFigureIcon = "data/resources/pole_figure.png";
	private static String experimentGroupPlotIcon = "data/resources/plot_exp_group.png";
	private static String experimentPlotIcon = "data/resources/plot_exp.png";
	private static String experimentGroupPlotAltIcon = "data/resources/plot_exp_group.png";
	private static String multiSimulationPlotIcon = "data/resources/plot_sim_multi.png";
	private static String simulationPlotIcon = "data/resources/plot_sim.png";
	private static String fitPlotIcon = "data/resources/plot_fit.png";
	
	/**
	 * Maps a node class to its icon path. getIconPath tries an exact lookup before scanning for
	 * supertypes, so an entry for a concrete class always wins over one for any of its ancestors.
	 */
	private static Map<Class,String> iconPaths = new HashMap<>();
	
	static {
	
		// Filled once when the class loads, with every value taken from the path constants above;
		// getImage reaches this table only for elements that none of its special cases matched.
		iconPaths.put(ParameterRule.class, expressionIcon);
		iconPaths.put(OptimizationRule.class, preferencesIcon);
		iconPaths.put(OptimizationRuleParameterGroup.class, configureCheckedIcon);
		iconPaths.put(OptimizationRuleParameterCategory.class, categoryIcon);
		iconPaths.put(BaseConfiguration.class, configurationIcon);
		iconPaths.put(ParameterConfiguration.class, parameterConfigIcon);
		iconPaths.put(AnalysisTargetContext.class, analysisQaIcon);
		iconPaths.put(AnalysisConfiguration.class, analysisConfigIcon);
		iconPaths.put(AnalysisResultsStandard.class, reportIcon);
		iconPaths.put(AnalysisStep.class, runListIcon);
		iconPaths.put(RietveldRefinement.class, analysisParametricIcon);
		iconPaths.put(PowderSimulation.class, analysisSimulationIcon);
		iconPaths.put(PowderDiffractionAnalysis.class, analysisFitIcon);
		iconPaths.put(LeBailAnalysis.class, plotCellIcon);
		iconPaths.put(PowderDiffractionModel.class, modelIcon);
		iconPaths.put(PowderDiffractionInstrument.class, anglesIcon);
		iconPaths.put(Radiation.class, radiationIcon);
		iconPaths.put(ProfileFunction.class, symmetricPeakIcon);
		iconPaths.put(AsymmetryFunction.class, asymmetricPeakIcon);
		iconPaths.put(BackgroundFunction.class, plotBackgroundIcon);
		iconPaths.put(Sample.class, chartPieIcon);
		iconPaths.put(SizeStrainModel.class, peakIcon);
		iconPaths.put(PreferredOrientationModel.class, poleFigureIcon);
		iconPaths.put(Structure.class,structureIcon);
		iconPaths.put(Cell.class,cellIcon);
		iconPaths.put(Atom.class,atomIcon);
		iconPaths.put(Molecule.class,moleculeIcon);
		iconPaths.put(Fragment.class,fragmentIcon);
		
	}
	
    /**
     * Optional configuration read by getFont: when it holds a node configuration for a node, that
     * entry's refEnabled flag alone decides between normal and italic, and the node's own enabled
     * state is not consulted. Null until setConfiguration is called.
     */
    private AnalysisConfiguration configuration;

	
	/**
	 * Passing null sends getFont back to each node's own isEnabled(false) state.
	 */
	public void setConfiguration(AnalysisConfiguration configuration) {
		Logger.debug("Setting label provider analysis configuration to {}", configuration);
		this.configuration = configuration;
	}

	/**
	 * Resolves a hex colour descriptor to a Color held by the JFace colour registry, creating the
	 * entry on first use. A leading '#' or '0x' is stripped, and six remaining characters are read
	 * as red, green and blue hex pairs, so '#9D00FF' gives RGB(157, 0, 255). Any other length
	 * registers cyan RGB(0, 255, 255). The key is the descriptor as passed, so '#9D00FF' and
	 * '0x9D00FF' become two entries with the same colour.
	 */
	public static Color getColor(String descriptor) {
		if (!JFaceResources.getColorRegistry().hasValueFor(descriptor)) {
			String name = descriptor;
			RGB rgb = null;
			if (name.startsWith("#")) {
				name = name.substring(1);
			} else if (name.startsWith("0x")) {
				name = name.substring(2);
			}
			// A six-character name containing non-hex digits makes parseInt throw
			// NumberFormatException before anything is registered.
			if (name.length() == 6) {
				// Should be hex values
				int r = Integer.parseInt(name.substring(0,2),16);
				int g = Integer.parseInt(name.substring(2,4),16);
				int b = Integer.parseInt(name.substring(4,6),16);
				rgb = new RGB(r,g,b);
			}
			// rgb is still null when the length check failed, and instanceof is false for null, so
			// that case takes the default branch.
			if (rgb instanceof RGB) {
				JFaceResources.getColorRegistry().put(descriptor, rgb);
			} else {
				// Default
				JFaceResources.getColorRegistry().put(descriptor, new RGB(0,255,255));
			}
		}
		return JFaceResources.getColorRegistry().get(descriptor);
	}	
	
	/**
	 * Returns the exact entry for the class if there is one. Otherwise it returns the entry of the
	 * first key, met while iterating the map, that is a superclass or interface of the class, and
	 * otherwise greenDotIcon. For example, a subclass of Atom without its own entry gets atomIcon
	 * when Atom is its only mapped ancestor, while an unrelated class gets the green dot.
	 */
	public static String getIconPath(Class type) {
		String path = iconPaths.get(type);
		if (path == null) {
			for (Class parent : iconPaths.keySet()) {
				if (parent.isAssignableFrom(type)) {
					path = iconPaths.get(parent);
					break;
				}
			}
		}
		if (path != null) {
			return path;
		} else {
			return greenDotIcon;
		}
	}
	
	/**
	 * Links are swapped for the node they point to and dynamics for their active item; these go
	 * straight to the class lookup at the end and skip every special case below. Any branch whose
	 * inner test fails, such as a BaseList of another type or a Phase in another structure mode,
	 * also falls through to getIconPath on the element's runtime class.
	 */
	@Override
	public Image	getImage(Object element) {
		// Handle links
		if (element instanceof BaseLink) {
			BaseLink link = (BaseLink) element;
			element = link.getLinked();
		} else if (element instanceof BaseDynamic) {
			BaseDynamic dynamic = (BaseDynamic) element;
			element = dynamic.getActiveItem();
		} else {
			if (element instanceof BaseList) {
				BaseList list = (BaseList) element;
				if (list.getType().equals("AnalysisStep")) {
					return RexActivator.getImage(runListIcon);
				} else if (list.getType().equals("AnalysisResults")) {
					return RexActivator.getImage(reportIcon);
				} else if (list.getType().equals("TargetContext")) {
					return RexActivator.getImage(targetsListIcon);
				} else if (list.getType().equals("AnalysisConfiguration")) {
					return RexActivator.getImage(configurationIcon);
				} else if (list.getType().equals("OptimizationRule")) {
					return RexActivator.getImage(preferencesIcon);
				}
			} else {
				if (element instanceof OptimizationRuleParameter) {
					OptimizationRuleParameter param = (OptimizationRuleParameter) element;
					// A formula calculator gives the formula icon; any other calculator, including
					// a null one, gives the checked icon.
					if (param.getCalculator() instanceof ParameterCalculatorFormula) {
						return RexActivator.getImage(formulaIcon);
					} else {
						return RexActivator.getImage(checkedIcon);
					}
				} else if (element instanceof RootNode) {
					RootNode root = (RootNode) element;
					// Only GLOBAL and DATA roots get dedicated icons; other root types fall
					// through to the class lookup.
					if (root.getRootType().equals(RootNode.RootType.GLOBAL)) {
						return RexActivator.getImage(selectedDisplayIcon);
					} else if (root.getRootType().equals(RootNode.RootType.DATA)) {
						return RexActivator.getImage(multiExperimentPlotIcon);
					}
				} else if (element instanceof Phase) {
					if (((Phase)element).getStructureMode() == Structure.StructureMode.ATOMIC_STRUCTURE) {
						return RexActivator.getImage(crystalCellIcon);
					} else if (((Phase)element).getStructureMode() == Structure.StructureMode.UNIT_CELL) {
						return RexActivator.getImage(cellIcon);
					} else if (((Phase)element).getStructureMode() == Structure.StructureMode.PEAKS_LIST) {
						return RexActivator.getImage(reflectionsIcon);
					}
				} else if (element instanceof DataSet && ((Data)element).getDataMode() == Data.DataMode.EXPERIMENTAL) {
					return RexActivator.getImage(experimentGroupPlotIcon);
				} else if (element instanceof DataSet && ((DataSet)element).getDataMode() == Data.DataMode.SIMULATED) {
					return RexActivator.getImage(multiSimulationPlotIcon);
				} else if (element instanceof Pattern && ((Data)element).getDataMode() == Data.DataMode.EXPERIMENTAL) {
					return RexActivator.getImage(experimentPlotIcon);
				} else if (element instanceof Pattern && ((Pattern)element).getDataMode() == Data.DataMode.SIMULATED) {
					return RexActivator.getImage(simulationPlotIcon);
				} else if (element instanceof Pattern && ((Pattern)element).getDataMode() == Data.DataMode.FITTING) {
					return RexActivator.getImage(fitPlotIcon);
				} else if (element instanceof PatternGroup && ((Data)element).getDataMode() == Data.DataMode.EXPERIMENTAL) {
					return RexActivator.getImage(experimentGroupPlotAltIcon);
				}				
			}
		}

		return RexActivator.getImage(getIconPath(element.getClass()));
		
	}
	
	/**
	 * Root nodes show only their label and dynamics show 'class (type)'. Lists and target contexts
	 * show their label, or 'class (type)' when the label is empty. Every other IBase shows 'class
	 * (label)', so an empty label yields the class name followed by '()'. Non-IBase elements get
	 * the JFace default text.
	 */
	@Override
	public String	getText(Object element) {
		if (element instanceof IBase) {
			IBase base = (IBase) element;
			String className = base.getBaseClassName();
			String type = base.getType();
			String label = base.getLabel();
			if (base instanceof RootNode) {
				// Root node
				RootNode root = (RootNode) base;
				return root.getLabel();
			} else if (base instanceof BaseDynamic) {
				return className + " (" + type + ")";
			} else if (base instanceof BaseList) {
				BaseList list = (BaseList) base;
				if (label.length() > 0) {				
					return label;
				} else {
					return className + " (" + type + ")";
				}
			} else if (base instanceof AnalysisTargetContext){
				if (label.length() > 0) {				
					return label;
				} else {
					return className + " (" + type + ")";
				}
			} else {
				return className + " (" + label + ")";
			}
		}
		return super.getText(element);
	}
	
	/**
	 * The checks run in a fixed order and the first match wins. Links are always italic, then the
	 * project's active analysis, compared by identity, is bold, then a target context whose target
	 * ID equals the active analysis's active target UID is bold. Only after these do the
	 * configuration, or else isEnabled(false), decide between null (the default font) and italic.
	 * So a disabled link is italic and a disabled active analysis is still bold.
	 */
	@Override
	public Font getFont(Object element) {
		if (!(element instanceof IBase)) {
			return null;
		}
		IBase base = (IBase) element;
		if (element instanceof BaseLink) {
			// Derived fonts are keyed by the system font's name in the shared registry;
			// Display.getCurrent() is null off the UI thread, so this has to run there.
			return fontRegistry.getItalic(Display.getCurrent().getSystemFont().getFontData()[0].getName());
		}
		if (element instanceof Analysis && Project.getInstance().getActiveAnalysis() == element) {
			return fontRegistry.getBold(Display.getCurrent().getSystemFont().getFontData()[0].getName());			
		}
		if (element instanceof AnalysisTargetContext) {
			AnalysisTargetContext context = (AnalysisTargetContext)element;
			// The active analysis and its active target are checked for null first, so with either
			// one missing the context keeps its normal font.
			if (Project.getInstance().getActiveAnalysis() != null && 
					Project.getInstance().getActiveAnalysis().getActiveTarget() != null &&
					context.getTargetID().equals(Project.getInstance().getActiveAnalysis().getActiveTarget().getUID())) {
				return fontRegistry.getBold(Display.getCurrent().getSystemFont().getFontData()[0].getName());	
			}
		}
		if (configuration != null && configuration.getNodeConfiguration(base).isPresent()) {
			// Override grey-out
			if (configuration.getNodeConfiguration(base).get().isRefEnabled()) {
				return null;
			} else {
				return fontRegistry.getItalic(Display.getCurrent().getSystemFont().getFontData()[0].getName());			
			}
		} else if (!base.isEnabled(false)) {
			// Grey out disabled nodes
			return fontRegistry.getItalic(Display.getCurrent().getSystemFont().getFontData()[0].getName());			
		}
		return null;
	}
	
	/**
	 * Colour follows the node's own local configuration, not the provider's configuration field. A
	 * local configuration with refEnabled gives purple '#9D00FF', and one without it gives pale
	 * '#DCD0FF', both cached through getColor. With no local configuration, a node failing
	 * isEnabled() is drawn dark grey; null keeps the viewer's default colour.
	 */
	@Override
	public Color getForeground(Object element) {
		if (!(element instanceof IBase)) {
			return null;
		}
		IBase base = (IBase) element;
		if (base.getLocalConfiguration().isPresent()) {
			if (base.getLocalConfiguration().get().isRefEnabled()) {
				return getColor("#9D00FF");
			} else {
				return getColor("#DCD0FF");			
			}
		} else if (!base.isEnabled()) {
			// Grey out disabled elements
			return Display.getCurrent().getSystemColor(SWT.COLOR_DARK_GRAY);
		} 
		return null;
	}
	
}
