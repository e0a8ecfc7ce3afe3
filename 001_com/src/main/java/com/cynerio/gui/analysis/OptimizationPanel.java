package com.cynerio.gui.analysis;

import com.cynerio.diffraction.RietveldRefinement;
import com.cynerio.gui.editor.AnalysisLabelProvider;
import com.cynerio.gui.editor.BaseListEditor;
import com.cynerio.gui.editor.LabelTextPanel;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.Observer;
import org.solnolix.core.optimization.OptimizationAlgorithm;
import org.solnolix.core.optimization.OptimizationAlgorithmFactory;

/**
 * Provides settings to configure the Rietveld analysis.
 */
public final class OptimizationPanel extends Composite implements Observer {

	/**
	 * Rietveld analysis object to be configured.
	 */
	RietveldRefinement refinement;

	/**
	 * List of rules which will be evaluated when fitness function is evaluated.
	 */
	private FitnessResultsComposite ruleList;
	/**
	 * Cascade item that ParameterGroupMenuListener adds to the rule table's context menu. The
	 * listener disposes it and creates a new one each time the menu is shown, so the menu holds at
	 * most one.
	 */
	MenuItem groupMenuItem = null;

	static {
		String[] run = new String[] { "Automatic", "Forced" };
	}

	/**
	 * Constructor for the panel.
	 * 
	 * @param comp      Composite where this panel will be created.
	 * @param style     Composite style for the returned composite (see {@link org.eclipse.swt.widgets.Composite Composite})
	 * @param refinement {@link com.cynerio.diffraction.RietveldRefinement RietveldRefinement}
	 *                  object associated with this panel.
	 */
	public OptimizationPanel(Composite comp, int style, final RietveldRefinement refinement) {

		super(comp, style);
		this.refinement = refinement;

		// Runs before any widget is built, because the list editor and the results list below read
		// their rules from this refinement.
		refinement.refreshOptimizationRules();

		setLayout(new GridLayout(1, false));
		LabelTextPanel base = new LabelTextPanel(this, SWT.NONE, this.refinement);
		base.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 1, 1));

		Group optimizationGroup = new Group(this, SWT.NONE);
		optimizationGroup.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 1, 1));
		optimizationGroup.setText("Optimization");
		optimizationGroup.setLayout(new GridLayout(1, false));
		Composite algorithmComposite = new Composite(optimizationGroup, SWT.NONE);
		algorithmComposite.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, false, 3, 1));
		algorithmComposite.setLayout(new GridLayout(3, false));
		Label lblAlgorithm = new Label(algorithmComposite, SWT.NONE);
		lblAlgorithm.setText("Algorithm");

		Combo algorithmCombo = new Combo(algorithmComposite, SWT.READ_ONLY);
		algorithmCombo.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 1, 1));
		algorithmCombo.setItems(new String[] {});
		algorithmCombo.setEnabled(true);

		// The combo lists each algorithm's name. AlgorithmSelectionListener maps the chosen text
		// back through OptimizationAlgorithmFactory.getOptimizationMethod, so each name must
		// identify one algorithm.
		List<OptimizationAlgorithm> algorithmList = OptimizationAlgorithmFactory.getAlgorithmList();
		for (var alg : algorithmList) {
			algorithmCombo.add(alg.getName());
		}

		algorithmCombo.addSelectionListener(new AlgorithmSelectionListener(this, algorithmCombo));

		// Must come after the items are added, because SWT ignores this call on a read-only combo
		// unless the text is already an item. Setting it here sends no selection event, so the
		// refinement's algorithm is not reassigned.
		algorithmCombo.setText(this.refinement.getOptimizationAlgorithm().getName());

		Button optionsButton = new Button(algorithmComposite, SWT.NONE);
		optionsButton.addSelectionListener(new OptionsButtonListener(this, algorithmCombo));

		optionsButton.setText("Options");

		Composite composite3 = new Composite(optimizationGroup, SWT.NONE);
		composite3.setLayout(new GridLayout(1, false));
		composite3.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, false, 1, 1));

		// Kept in a field so update() can refresh it.
		ruleList = new FitnessResultsComposite(this, SWT.NONE, refinement);
		ruleList.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 1, 1));

		// set up the table with the data
		AnalysisLabelProvider inputProviderLabel = new AnalysisLabelProvider();
		BaseListEditor listEditor;
		listEditor = new BaseListEditor(this, SWT.NONE, refinement.getOptimizationRulesList());
		listEditor.viewer.setLabelProvider(inputProviderLabel);

		// add a context menu to the list editor
		Menu menu = listEditor.viewer.getTable().getMenu();
		// The extra context menu items are added only when the list editor supplies a menu for its
		// table.
		if (menu != null) {
			MenuItem editRuleItem = new MenuItem(menu, SWT.NONE);
			editRuleItem.setText("Enable/disable...");
			editRuleItem.addSelectionListener(new RuleEditListener(this, listEditor, refinement));
			// Rebuilds the parameter group entry each time the menu is shown, so it matches the
			// current selection.
			menu.addMenuListener(new ParameterGroupMenuListener(this, listEditor, menu, refinement));
		}

		listEditor.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true, 1, 1));
	}

	@Override
	protected void checkSubclass() {
		//Disable the check that prevents subclassing of SWT components
	}

	/**
	 * Updates tables if observed changes were reported.
	 * 
	 * @param msg {@link org.solnolix.core.observer.Message Message} sent by the
	 *            observed object.
	 */
	@Override
	public void update(Message msg) {
		// Refreshes on every message, whatever its sender or event.
		ruleList.refresh();
	}
}
