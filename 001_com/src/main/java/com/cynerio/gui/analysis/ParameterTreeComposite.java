/*
 * Displays the parameters below an IBase node as a checkbox tree with Parameter, Value, Min and
 * Max columns; the last three are edited in place through one shared text cell editor. The
 * constructor builds a filter bar (context combo, filter text, clear button) above the tree. It
 * also wires label, editing, check-state, mouse, filter and context-menu helpers, each given this
 * composite, and then calls refreshContext. refreshContext finds the optimization step of the
 * project's active analysis and picks the scope. Helpers read these from the package-private
 * fields, together with checkedParameters and hasInput. Static methods pick a font, a colour and a
 * number string for a parameter.
 */
package com.cynerio.gui.analysis;

import com.cynerio.base.DisplayOptions;
import com.cynerio.base.Project;
import com.cynerio.diffraction.RietveldRefinement;
import com.cynerio.gui.GuiResources;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.layout.TreeColumnLayout;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.solnolix.core.base.Analysis;
import org.solnolix.core.base.BaseUtils;
import org.solnolix.core.base.IBase;
import org.solnolix.core.optimization.BaseOptimizationAnalysis;
import org.solnolix.core.optimization.BaseOptimizationAnalysis.AnalysisScope;
import org.solnolix.core.optimization.OptimizationRule;
import org.solnolix.core.optimization.OptimizationRuleParameterGroup;
import org.solnolix.core.optimization.Parameter;
import org.solnolix.core.optimization.ParameterCalculatorFormula;
import org.solnolix.rcp.RexActivator;
import org.tinylog.Logger;

public final
class ParameterTreeComposite
extends Composite {
	/**
	 * Parameter tree options
	 * 
	 */
	public enum ParameterTreeOptions {
	    SHOW_SCROLLBAR,
	    STANDARD_CHECKBOX,
	    MULTI_SELECTION,
	    FULL_EDITOR,
	    SHOW_PROPERTIES;

	    static {
	        EnumSet.allOf(ParameterTreeOptions.class);
	    }
	}
	
	/**
	 * Current analysis scope. refreshContext sets it to TARGET when the optimization step has an
	 * active target and to GLOBAL otherwise; getParameterColor reports target configurations only
	 * under TARGET.
	 */
	BaseOptimizationAnalysis.AnalysisScope scope = BaseOptimizationAnalysis.AnalysisScope.GLOBAL;
	/**
	 * Both formats use US symbols, so the decimal separator is a period whatever the default
	 * locale. The plain pattern shows one to six fraction digits: 2 prints as 2.0 and 1.23456789
	 * as 1.234568.
	 */
	final static DecimalFormat decimalFormat = new DecimalFormat("#0.0#####", DecimalFormatSymbols.getInstance(Locale.US));
	private final static DecimalFormat scientificFormat = new DecimalFormat("#0.0####E0", DecimalFormatSymbols.getInstance(Locale.US));
	static ImageDescriptor textEditIcon = RexActivator.getImageDescriptor("data/resources/text_edit.png");
	static ImageDescriptor parameterConfigIcon = RexActivator.getImageDescriptor("data/resources/parameter_config.png");
	static ImageDescriptor removeIcon = RexActivator.getImageDescriptor("data/resources/remove.png");
	static String checkedImagePath = "data/resources/checked.png";
	static String uncheckedImagePath = "data/resources/unchecked.png";
	static String checkedTargetImagePath = "data/resources/checked_target.png";
	static String uncheckedTargetImagePath = "data/resources/unchecked_target.png";
	static String checkDisabledImagePath = "data/resources/check_dis.png";
	static String uncheckDisabledImagePath = "data/resources/uncheck_dis.png";
	static String checkPartDisabledImagePath = "data/resources/checkpart_dis.png";
	static String categoriesCheckedImagePath = "data/resources/categories_checked.png";
	static String categoriesCheckedDisabledImagePath = "data/resources/categories_checked_dis.png";
	static String categoriesCheckedTargetImagePath = "data/resources/categories_checked_target.png";
	static String configureCheckedImagePath = "data/resources/configure_checked.png";
	static String configureCheckedDisabledImagePath = "data/resources/configure_checked_dis.png";
	static String configureCheckedTargetImagePath = "data/resources/configure_checked_target.png";
	static String formulaImagePath = "data/resources/formula@2x.png";
	static String noCheckDisabledImagePath = "data/resources/nocheck_dis.png";
	
	
	private IBase base = null;
	/**
	 * Set by refreshContext when the active analysis lists base among its inputs, and reset to
	 * false on every context refresh.
	 */
	boolean hasInput = false;
	List items = null;
	/**
	 * Maps node IDs to their checked state. setCheckedParameters replaces this map and hands the
	 * same instance to the check-state provider.
	 */
	Map<String, Boolean> checkedParameters = new HashMap<>();
	/**
	 * The last BaseOptimizationAnalysis step found in the active analysis, or null when there is
	 * none.
	 */
	BaseOptimizationAnalysis optimizationAnalysis = null;
	/**
	 * The constructor overwrites this from the FULL_EDITOR option, so the short constructor leaves
	 * it false.
	 */
	boolean fullEditor = true;
	
	private Tree tree;
	public CheckboxTreeViewer treeViewer;
	private AnalysisCheckStateProvider checkStateProvider = null;
	private AnalysisLabelProvider fontRegistry = new AnalysisLabelProvider();
	Text filterText;
	private ToolItem extraToolItem;
	ToolItem removeFilterItem;
	/**
	 * Added to the viewer with an empty pattern at construction.
	 */
	ParameterTextFilter nameFilter = null;
	
	
	private TreeViewerColumn minColumn;
	private TreeViewerColumn maxColumn;
	private TreeViewerColumn valueColumn;
	private TreeViewerColumn parameterColumn;
	
	private TreeColumnLayout columnLayout;    
	private Composite treeContainer;
	Combo scopeCombo;
	
	/**
	 * Uses no options: no checkboxes, single selection, no vertical scrollbar, and fullEditor
	 * false.
	 */
	public ParameterTreeComposite(Composite parent, int style, IBase base) {
		this(parent, style, base, EnumSet.noneOf(ParameterTreeOptions.class));
	}
	public ParameterTreeComposite(Composite parent, int style, IBase base, EnumSet options) {
		super(parent, style);
		GridLayout layout = new GridLayout(1, false);
		setLayout(layout);	
		this.base = base;

		
		fullEditor = options.contains(ParameterTreeOptions.FULL_EDITOR);
		boolean showScrollbar = options.contains(ParameterTreeOptions.SHOW_SCROLLBAR);
		boolean standardCheckbox = options.contains(ParameterTreeOptions.STANDARD_CHECKBOX);
		boolean multiSelection = options.contains(ParameterTreeOptions.MULTI_SELECTION);
	    boolean showProperties = options.contains(ParameterTreeOptions.SHOW_PROPERTIES);
		
			// Context and filter bar
			Composite filterComposite = new Composite(this, SWT.NONE);
			GridLayout filterLayout = new GridLayout(4, false);
			filterComposite.setLayout(filterLayout);
			filterComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));

			Label filterTextLabel = new Label(filterComposite, SWT.NONE);
			filterTextLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1) );
			filterTextLabel.setText("Context");
			
			
			scopeCombo = new Combo(filterComposite, SWT.READ_ONLY);
			// The combo starts disabled. refreshContext fills it but does not enable it.
			scopeCombo.setEnabled(false);
			scopeCombo.addSelectionListener(new AnalysisScopeSelectionListener(this));
			scopeCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1) );
			

			filterText = new Text(filterComposite, SWT.BORDER);
			filterText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1) );
			
			filterText.addModifyListener(new FilterTextListener(this));

			ToolBar filterToolBar = new ToolBar(filterComposite, SWT.FLAT | SWT.RIGHT);
			removeFilterItem = new ToolItem(filterToolBar, SWT.NONE);
			// Starts disabled, matching the empty filter text.
			removeFilterItem.setEnabled(false);
			removeFilterItem.addSelectionListener(new ClearFilterListener(this));
			removeFilterItem.setToolTipText( "Remove filter" );
			removeFilterItem.setImage(RexActivator.getImage("data/resources/delete.gif"));
			extraToolItem = new ToolItem(filterToolBar, SWT.SEPARATOR);
			extraToolItem.setEnabled(true);


		// Tree
		treeContainer = new Composite(this, SWT.NONE);
		treeContainer.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		columnLayout = new TreeColumnLayout();
		treeContainer.setLayout(columnLayout);

		// Without SHOW_SCROLLBAR the tree gets NO_SCROLL. CHECK is added only for
		// STANDARD_CHECKBOX and MULTI only for MULTI_SELECTION, so with no options the style is
		// FULL_SELECTION, BORDER and NO_SCROLL.
		int treeStyle = SWT.FULL_SELECTION | SWT.BORDER | (showScrollbar ? SWT.V_SCROLL : SWT.NO_SCROLL);
		treeStyle |= (standardCheckbox ? SWT.CHECK : 0);
		int treeSelection = multiSelection ? SWT.MULTI : 0;
		tree = new Tree(treeContainer, (treeStyle | treeSelection));
	    tree.setLinesVisible(true);
	    tree.setHeaderVisible(true);
	    
	    // Add a checkbox tree viewer to the window
		treeViewer = new CheckboxTreeViewer(tree);
		treeViewer.addSelectionChangedListener(new TreeSelectionChangedListener(this));
		// Expand arrows are shown without first running the filters on the children, so a node may
		// show an arrow even though all its children are filtered out.
		treeViewer.setExpandPreCheckFilters(false);
		// Hash lookup speeds up mapping elements to tree items. It relies on the elements keeping
		// stable equals and hashCode while they are shown.
		treeViewer.setUseHashlookup(true);

		// One text cell editor is shared by the Value, Min and Max editing supports; the viewer
		// edits only one cell at a time.
		TextCellEditor valueCellEditor = new TextCellEditor(tree, SWT.CENTER );
		parameterColumn = new TreeViewerColumn(treeViewer, SWT.NONE);
		// Weights of 3, 2, 2 and 2 split the spare width, with minimum widths of 150, 75, 50 and
		// 50 pixels. updateColumnWidths later replaces the Min and Max entries.
		columnLayout.setColumnData(parameterColumn.getColumn(), new ColumnWeightData(3, 150, true));
		parameterColumn.getColumn().setText("Parameter");
		parameterColumn.setLabelProvider(new ParameterTreeLabelProvider(this));

		valueColumn = new TreeViewerColumn(treeViewer, SWT.NONE);
		TreeColumn trclmnValue = valueColumn.getColumn();
		trclmnValue.setAlignment(SWT.CENTER);
		columnLayout.setColumnData(valueColumn.getColumn(), new ColumnWeightData(2, 75, true));
		valueColumn.getColumn().setText("Value");
		valueColumn.setLabelProvider(new ParameterFormulaLabelProvider(this));
		valueColumn.setEditingSupport(new ParameterValueEditingSupport(this, treeViewer, valueCellEditor));
		
		minColumn = new TreeViewerColumn(treeViewer, SWT.NONE);
		TreeColumn trclmnMin = minColumn.getColumn();
		trclmnMin.setAlignment(SWT.CENTER);
		columnLayout.setColumnData(trclmnMin, new ColumnWeightData(2, 50, true));
		trclmnMin.setText("Min");
		minColumn.setLabelProvider(new ParameterMinLabelProvider(this));
		minColumn.setEditingSupport(new ParameterMinEditingSupport(this, treeViewer, valueCellEditor));
		
		maxColumn = new TreeViewerColumn(treeViewer, SWT.NONE);
		TreeColumn maxItem = maxColumn.getColumn();
		maxItem.setAlignment(SWT.CENTER);
		columnLayout.setColumnData(maxItem, new ColumnWeightData(2, 50, true));
		maxItem.setText("Max");
		maxColumn.setLabelProvider(new MaxValueLabelProvider(this));
		maxColumn.setEditingSupport(new MaxValueEditingSupport(this, treeViewer, valueCellEditor));
		
		//Add checkboxes.
		if (options.contains(ParameterTreeOptions.STANDARD_CHECKBOX)) 
		{
			checkStateProvider = new AnalysisCheckStateProvider();
			treeViewer.setCheckStateProvider(checkStateProvider);
			treeViewer.addCheckStateListener(new ParameterCheckStateListener(this));
			
		}
		
		treeViewer.getTree().addMouseListener(new ParameterTreeMouseListener(this, parent));
		
		// Set the content provider
		treeViewer.setContentProvider(new ParameterTreeContentProvider(showProperties));
		// Auto-expansion to three levels takes effect when the input is set, which is why it is
		// configured before setInput below.
		treeViewer.setAutoExpandLevel(3);
	
		nameFilter = new ParameterTextFilter(this, "");
		treeViewer.addFilter(nameFilter);

		MenuManager menuMgr = new MenuManager();
		// The menu is emptied every time it is shown, so RuleMenuListener can rebuild it for the
		// current selection.
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new RuleMenuListener(this, parent));

		Menu menu = menuMgr.createContextMenu(treeViewer.getControl());
		treeViewer.getControl().setMenu(menu);

		// With a null base the viewer has no input until setBase is called.
		if(base != null)
		{
			treeViewer.setInput(this.base);
		}
		// Column data follow the display options before the first context refresh; the Min and Max
		// data set above are replaced here.
		updateColumnWidths();
		refreshContext(true);
	}

	static double getNormalizedValue(Parameter parameter)
	{
		return parameter.getNormalizedValue();
	}
	
	static void setNormalizedValue(Parameter parameter, double value)
	{
		parameter.setNormalizedValue(value);
	}
	
	/**
	 * Replacing the input also reruns the context refresh, because hasInput depends on whether the
	 * new base is among the active analysis inputs.
	 */
	public final void setBase(IBase base)
	{
		this.base = base;
		treeViewer.setInput(this.base);
		refreshContext(true);
	}
	
	/**
	 * With false only the tree is refreshed. With true the combo, hasInput, optimizationAnalysis
	 * and scope are first rebuilt from the project's active analysis.
	 */
	public final void refreshContext(boolean refreshContext)
	{
		if(refreshContext)
		{
			scopeCombo.removeAll();
			hasInput = false;
			optimizationAnalysis = null;
			Analysis analysis = Project.getInstance().getActiveAnalysis();
			if(analysis != null)
			{
				String label = analysis.getLabel();
				if(analysis.getActiveTarget() != null)
				{
					label += (":" + analysis.getActiveTarget().getLabel());
				}
				// If several steps are optimization analyses, the last one in step order wins.
				for(var step : analysis.getAnalysisSteps())
				{
					if(step instanceof BaseOptimizationAnalysis)
					{
						optimizationAnalysis = (BaseOptimizationAnalysis) step;
					}
				}
				
				// With no optimization step the combo stays empty and scope keeps its previous
				// value.
				if(optimizationAnalysis != null)
				{
					for(var scopeValues : AnalysisScope.values())
					{
						// Each scope's display text also serves as a data key on the combo, so a
						// selected text can be mapped back to its AnalysisScope value.
						scopeCombo.add(scopeValues.toString(optimizationAnalysis));
						scopeCombo.setData(scopeValues.toString(optimizationAnalysis), scopeValues);
					}
					// Rules are refreshed before the scope is chosen, so the tree refresh at the
					// end works from the current rule list.
					optimizationAnalysis.refreshOptimizationRules();
					if(optimizationAnalysis.getActiveTarget() != null)
					{
						scope = AnalysisScope.TARGET;
					}
					else
					{
						scope = AnalysisScope.GLOBAL;
					}
					scopeCombo.setText(scope.toString(optimizationAnalysis));
					// The text colour matches the values getParameterColor returns: #00008B for
					// GLOBAL and #9D00FF for TARGET.
					scopeCombo.setForeground(scope == AnalysisScope.GLOBAL ? 
							GuiResources.getColor("#00008B") : GuiResources.getColor("#9D00FF"));
				}

				// This check runs even when the analysis has no optimization step.
				if(analysis.inputsContain(base))
				{
					hasInput = true;
				}
			}
		}
		// Runs in both modes, so labels, fonts and colours are recomputed.
		this.treeViewer.refresh();
	}
	
	/**
	 * Set column width, according to the display options.
	 */
	public final void updateColumnWidths()
	{
		// The project-wide showMinMaxValues display option decides whether Min and Max get width.
		Project project = Project.getInstance();
		DisplayOptions defaultOptions = project.displayOptions;
		ParametersViewOptions analysisOptions = defaultOptions.analysisOptions;
		if(analysisOptions.showMinMaxValues)
		{
			columnLayout.setColumnData(minColumn.getColumn(), new ColumnWeightData(2, 50, true));
			columnLayout.setColumnData(maxColumn.getColumn(), new ColumnWeightData(2, 50, true));
		}
		else
		{
			// Weight 0, minimum width 0 and no resizing collapse the Min and Max columns rather
			// than removing them, so their editing supports stay attached.
			columnLayout.setColumnData(minColumn.getColumn(), new ColumnWeightData(0, 0, false));
			columnLayout.setColumnData(maxColumn.getColumn(), new ColumnWeightData(0, 0, false));
		}
		// Only an Analysis input triggers an immediate relayout; for other inputs the new column
		// data apply on the container's next layout.
		if(treeViewer.getInput() instanceof Analysis)
		{
			this.treeContainer.layout();
		}
	}
	

	/**
	 * The map is stored, not copied, so later changes the caller makes to it are seen by this
	 * composite and its check-state provider.
	 */
	public final void setCheckedParameters(Map<String, Boolean> checkedParametersMap)
	{
		this.checkedParameters = checkedParametersMap;
		if(this.checkStateProvider != null)
		{
			this.checkStateProvider.checkedMap = checkedParameters;
		}
	
		// Only entries set to true expand the tree: the node with that ID under base is expanded
		// to all levels, and IDs that are not found are skipped.
		this.checkedParameters.entrySet().forEach(entry -> {
			if(entry.getValue())
			{
				BaseUtils.getNodeByID(base, entry.getKey(), true).ifPresent(node -> 
				{
					Logger.debug("checked parameter: {}",node.getLabel());
				}); 
				BaseUtils.getNodeByID(base, entry.getKey(), true).ifPresent(node -> treeViewer.expandToLevel(node, TreeViewer.ALL_LEVELS));
			}
		});
		treeViewer.refresh();
	}
	
	
	@Override
	protected final void checkSubclass() {
	}

	/**
	 * Returns null when no special font applies, and optimizationAnalysis must not be null. The
	 * first applicable rule decides. A parameter group with linked values gives bold italic when
	 * it is enabled and optimizable, and italic otherwise. An unlinked group gives bold when
	 * enabled and optimizable, and null otherwise. With no applicable rule, or a first rule that
	 * is not a group, a formula calculator gives italic and an optimizable parameter gives bold.
	 */
	static Font getFont(Parameter parameter, BaseOptimizationAnalysis optimizationAnalysis)
	{
		Optional<OptimizationRule> optimizationRuleOptional = 
				optimizationAnalysis.getOptimizationRulesList().getNodes().stream().filter(or -> or.isApplicable(parameter)).findFirst();
		
		if(optimizationRuleOptional.isPresent() && optimizationRuleOptional.get() instanceof OptimizationRuleParameterGroup)
		{
			OptimizationRuleParameterGroup rule = (OptimizationRuleParameterGroup) optimizationRuleOptional.get();
			if(rule.linkValues())
			{
				if(rule.isEnabled() && rule.getCalculator().isOptimizable())
				{
					return AnalysisLabelProvider.getFontRegistry().get("default_bold_italic");
				}
				else
				{
					return AnalysisLabelProvider.getFontRegistry().get("default_italic");
				}
			}
			else if(rule.isEnabled() && rule.getCalculator().isOptimizable())
			{
				return AnalysisLabelProvider.getFontRegistry().get("default_bold");
			}
		}
		else
		{
			if(parameter.getCalculator() instanceof ParameterCalculatorFormula)
			{
				return AnalysisLabelProvider.getFontRegistry().get("default_italic");
			}
			else if(parameter.isOptimizable())
			{
				return AnalysisLabelProvider.getFontRegistry().get("default_bold");
			}
		}
		return null;
	}
	
	/**
	 * Returns #9D00FF when local is set and the parameter has a local configuration. Otherwise
	 * applicable rules are tried in list order, and the first matching rule decides. Under TARGET
	 * a rule configured for the active target gives #9D00FF, and any rule enabled globally gives
	 * #00008B. Null means no rule matched.
	 */
	static Color getParameterColor(Parameter parameter, BaseOptimizationAnalysis optimizationAnalysis, 
			AnalysisScope scope, boolean local)
	{
		// first check if there is a local configuration present
		if(local && parameter.getLocalConfiguration().isPresent())
		{
			return GuiResources.getColor("#9D00FF");
		}

		var applicableRules = optimizationAnalysis.getOptimizationRulesList().getNodes().stream().filter(or -> or.isApplicable(parameter)).toList();
		for(OptimizationRule rule : applicableRules)
		{
			var ruleConfig = optimizationAnalysis.getNodeConfiguration(optimizationAnalysis.getActiveTarget(), rule);
			// Under GLOBAL a target configuration is ignored and only the rule's global enabled
			// flag counts.
			if(ruleConfig.isPresent() && scope == AnalysisScope.TARGET)
			{
				//rule has a configuration for the active target 
				return GuiResources.getColor("#9D00FF");
			}
			else if(rule.isEnabled(false))
			{
				// enabled in global configuration
				return GuiResources.getColor("#00008B");
			}
		}
		return null;
	}
	
	/**
	 * Infinite values print as an empty string. Magnitudes strictly between 1e-12 and 1e-4, or
	 * above 1e4, use scientific notation, so 0.00005 and 20000 go scientific. Everything else uses
	 * the plain pattern: 10000 prints as 10000.0, and both 0 and 1e-13 print as 0.0.
	 */
	static String formatValue(double value)
	{
		if (value == Double.NEGATIVE_INFINITY || value == Double.POSITIVE_INFINITY)
		{
			return "";
		}
		else if ((Math.abs(value) < 1.e-4 && Math.abs(value) > 1.0e-12) || (Math.abs(value) > 1.e4))
		{
			return scientificFormat.format(value);
		} else {
			return decimalFormat.format(value);
		}
	}
	
	
	/**
	 * Nothing is added unless the selection is structured. Otherwise it adds a New... entry, a
	 * separator, and one entry per parameter group rule of the refinement in rule-list order. Each
	 * group entry carries its group as item data for AddToExistingGroupListener. The refinement
	 * must be a BaseOptimizationAnalysis, since it is cast to one.
	 */
	public static void populateContextMenu(Menu parent, Viewer viewer, RietveldRefinement refinement)
	{
		Shell shell = viewer.getControl().getShell();
		ISelection selection = viewer.getSelection();
		if (selection instanceof IStructuredSelection)
		{
			IStructuredSelection structuredSelection = (IStructuredSelection) selection;
			MenuItem item;

			item = new MenuItem(parent, SWT.NONE);
			item.setText("New...");
			item.setImage(RexActivator.getImage("data/resources/newfile.png"));
			item.addSelectionListener(new AddToNewGroupListener(structuredSelection, shell, refinement, viewer));
            
            new MenuItem(parent,SWT.SEPARATOR);
            
            List<OptimizationRuleParameterGroup> groupList = ((BaseOptimizationAnalysis) refinement).getOptimizationRulesList().getNodes().stream()
            		.filter(OptimizationRuleParameterGroup.class::isInstance)
                    .map(OptimizationRuleParameterGroup.class::cast).toList();

            for(var group: groupList)
            {
            	item = new MenuItem(parent, SWT.NONE);
        		item.setText(group.getLabel());
        		item.setImage(RexActivator.getImage(GuiResources.getIconPath(group.getClass())));
        		item.setData(group);
        		item.addSelectionListener(new AddToExistingGroupListener(item, structuredSelection, shell, refinement, viewer));
            }
		}
	}
}
