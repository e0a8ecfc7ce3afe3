/*
 * Builds a default project holding a phase "Quartz" whose structure contains a shared site of two
 * atoms, and shows the Properties view. It opens Edit phase, adds an atom and checks the editor
 * tree before pressing OK. It then selects the structure, the new atom and the site in turn and
 * types into the editor that the Properties view shows for each. Finally it checks the cell, the
 * atom and the site's atoms in the model. The helpers find that editor in the window and count its
 * parameter fields in widget order.
 */
package com.cynerio.RCP.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;
import org.solnolix.rcp.UI;
import org.solnolix.structure.structure.Atom;
import org.solnolix.structure.structure.SharedSite;
import org.solnolix.structure.structure.Structure;
import org.solnolix.structure.structure.StructureComponentFactory;

import com.cynerio.RCP.handlers.ProjectView.ProjectViewUI;
import com.cynerio.RCP.views.PropertiesView;
import com.cynerio.diffraction.Phase;
import com.cynerio.diffraction.Sample;
import com.cynerio.gui.analysis.ParameterEditorComposite;
import com.cynerio.gui.render.AtomEditor;
import com.cynerio.gui.render.CellParametersPanel;
import com.cynerio.gui.render.SharedSiteEditor;

/**
 * The structure editor of "Edit phase..." adds an atom; the cell, the atom and a shared site
 * are then edited in the Properties view of the selected node.
 */
class EditPhaseUITest {

	@Test
	void addAtomThenEditCellAtomAndSite() {
		Sample sample = ProjectViewUI.defaultProject();
		// The label gives the editor the title "Edit Quartz" that is waited for below.
		Phase phase = UI.sync(() -> {
			Phase quartz = new Phase();
			quartz.setLabel("Quartz");
			sample.addPhase(quartz, true);
			return quartz;
		});
		Structure structure = phase.structure;
		SharedSite site = UI.sync(() -> {
			// The site is added before the editor opens, so it comes first among the structure's
			// components and its tree item is item 0.
			SharedSite shared = (SharedSite) StructureComponentFactory.createStructureComponent("SharedSite", structure);
			structure.addComponent(shared);
			shared.addComponent(new Atom(shared, "Fe", "Fe1"));
			shared.addComponent(new Atom(shared, "Mn", "Mn1"));
			return shared;
		});
		// The editors that type writes into live in this view, so it must be open before the nodes
		// are selected.
		UI.sync(() -> {
			try {
				PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().showView(PropertiesView.ID, null, IWorkbenchPage.VIEW_VISIBLE);
			} catch (PartInitException e) {
				throw new IllegalStateException(e);
			}
			return null;
		});

		ProjectViewUI.select(phase);
		// Runs without waiting, since the editor is a dialog that the test must drive;
		// waitForShell finds it by its title.
		UI.executeLater("EditPhase.command", null);
		Shell editor = UI.waitForShell("Edit Quartz");
		// the first tool is "Add atom"
		UI.sync(() -> {
			((ToolBar) UI.find(editor, c -> c instanceof ToolBar)).getItem(0).notifyListeners(SWT.Selection, new Event());
			return null;
		});
		// the tree holds the structure's components, and the site's atoms under the site
		UI.sync(() -> {
			TreeItem top = ((Tree) UI.find(editor, c -> c instanceof Tree)).getItem(0);
			assertEquals(structure.getComponentList(), Arrays.stream(top.getItems()).map(TreeItem::getData).toList());
			assertEquals(site.getComponentList(), Arrays.stream(top.getItem(0).getItems()).map(TreeItem::getData).toList());
			return null;
		});
		UI.press(editor, "OK");
		// The atom added by the tool is looked up by the name "atom 1".
		Atom atom = (Atom) UI.sync(() -> structure.findChildComponentByName("atom 1"));

		ProjectViewUI.select(structure);
		// Field 0 of the cell panel is a, which is checked at the end.
		type(CellParametersPanel.class, 0, "4.9134");
		ProjectViewUI.select(atom);
		UI.sync(() -> {
			Combo element = (Combo) UI.find(editor(AtomEditor.class), c -> c instanceof Combo);
			// Combo.select sends no event, so Selection is sent by hand; the atom's label then
			// follows the element, as checked below.
			element.select(element.indexOf("Si"));
			element.notifyListeners(SWT.Selection, new Event());
			return null;
		});
		// the fields: occupancy, then x, y, z
		type(AtomEditor.class, 1, "0.4697");
		ProjectViewUI.select(site);
		// Field 0 of the site editor is its x, which the site's atoms take on.
		type(SharedSiteEditor.class, 0, "0.25");

		UI.sync(() -> {
			assertEquals(4.9134, structure.getCell().getA(), 1e-12);
			assertEquals("Si", atom.getElementSymbol());
			assertEquals("Si", atom.getLabel());
			assertEquals(0.4697, atom.getXFract(), 1e-12);
			// the atoms of the site follow its position
			for (Atom member : site.getComponentList()) {
				assertEquals(0.25, member.getXFract(), 1e-12);
			}
			return null;
		});
	}

	/** The editor of this class that the Properties view shows. */
	private static Composite editor(Class<? extends Composite> type) {
		// Returns the first instance of the class anywhere in the active window's shell.
		return (Composite) UI.find(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), type::isInstance);
	}

	/** Types into the text of the n-th parameter field of the editor shown in the Properties view. */
	private static void type(Class<? extends Composite> type, int n, String value) {
		UI.sync(() -> {
			List<Control> fields = new ArrayList<>();
			collect(editor(type), fields);
			((Text) UI.find((Composite) fields.get(n), c -> c instanceof Text)).setText(value);
			return null;
		});
	}

	/**
	 * Walks depth first in child order; a ParameterEditorComposite is counted but not entered, so
	 * no field inside it is counted.
	 */
	private static void collect(Composite parent, List<Control> fields) {
		for (Control child : parent.getChildren()) {
			if (child instanceof ParameterEditorComposite) {
				fields.add(child);
			} else if (child instanceof Composite) {
				collect((Composite) child, fields);
			}
		}
	}
}
