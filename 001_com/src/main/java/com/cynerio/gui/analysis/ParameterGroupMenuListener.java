package com.cynerio.gui.analysis;

import com.cynerio.diffraction.RietveldRefinement;
import com.cynerio.gui.editor.BaseListEditor;

import java.util.List;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MenuAdapter;
import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.solnolix.core.optimization.OptimizationRuleParameter;

/**
 * Implements {@link org.eclipse.swt.events.MenuListener MenuListener} to
 * populate the available parameter groups in a menu when the context menu is
 * shown.
 */
final class ParameterGroupMenuListener extends MenuAdapter {

	/**
	 * Panel which menu item was created.
	 */
	private OptimizationPanel panel;

	/**
	 * Table editor with existing optimization rules.
	 */
	private final BaseListEditor ruleTable;

	/**
	 * Menu which popup will trigger the listener.
	 */
	private final Menu menu;

	/**
	 * {@link com.cynerio.diffraction.RietveldRefinement RietveldRefinement}
	 * object which configuration is being edited.
	 */
	private final RietveldRefinement refinement;

	/**
	 * Listener to populate the available parameter groups in a menu.
	 * 
	 * @param optimizationPanel panel in which table editor is shown.
	 * @param ruleTable         table editor with optimization rules.
	 * @param menu              context menu to be populated.
	 * @param refinement        refinement whose configuration is being edited.
	 */
	ParameterGroupMenuListener(final OptimizationPanel optimizationPanel, final BaseListEditor ruleTable,
			final Menu menu, final RietveldRefinement refinement) {
		super();
		this.panel = optimizationPanel;
		this.ruleTable = ruleTable;
		this.menu = menu;
		this.refinement = refinement;
	}

	/**
	 * Sent when a menu is shown or by a keystroke.
	 * 
	 * @param e Event data for the item selection.
	 */
	@Override
	public void menuShown(MenuEvent e) {
		// Runs every time the context menu opens, so the group entry always reflects the current
		// selection.
		ISelection selection = ruleTable.viewer.getSelection();
		if (!(selection instanceof IStructuredSelection)) {
			return;
		}

		// Only OptimizationRuleParameter rows count; other selected rows are ignored.
		List items = ((IStructuredSelection) selection).stream()
				.filter(OptimizationRuleParameter.class::isInstance).map(OptimizationRuleParameter.class::cast)
				.toList();

		// remove a previous menu if present
		if (panel.groupMenuItem != null && !panel.groupMenuItem.isDisposed()) {
			// Disposed before the empty check, so the entry disappears when no parameter is
			// selected and never accumulates across openings.
			panel.groupMenuItem.dispose();
		}

		if (items.size() == 0) {
			return;
		}

		// create a menu item to add the selected parameters into a group
		Menu submenu = new Menu(menu);
		// Stored on the panel so the next opening can dispose it.
		panel.groupMenuItem = new MenuItem(menu, SWT.CASCADE);
		panel.groupMenuItem.setText("Add to parameter group...");
		panel.groupMenuItem.setMenu(submenu);
		// The submenu entries come from ParameterTreeComposite.populateContextMenu, which is given
		// the same viewer.
		ParameterTreeComposite.populateContextMenu(submenu, ruleTable.viewer, refinement);
	}
}
