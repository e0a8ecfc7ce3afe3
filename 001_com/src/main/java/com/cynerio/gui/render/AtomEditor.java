/*
 * Builds an editor panel for one Atom. It has a General group with a label field, a read-only
 * element combo and an occupancy parameter editor. It also has an Atomic displacement group whose
 * combo switches the atom's U-factor mode, and a PositionEditor bound to the same atom. Edits
 * reach the atom through listener objects that receive this editor and read its package-private
 * widget fields. The constructor builds every widget first and only then loads the atom's current
 * values, so the label's modify listener already runs once for the initial text.
 */
package com.cynerio.gui.render;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.solnolix.core.optimization.Optimizations;
import org.solnolix.structure.structure.Atom;
import org.solnolix.structure.structure.PeriodicTable;
import org.solnolix.structure.structure.Structure;

import com.cynerio.gui.analysis.ParameterEditorComposite;

public final class AtomEditor extends Composite {
	Combo elementCombo;
	Text labelText;
	/**
	 * Must be non-null when passed in: the constructor reads its mode, element symbol, label and
	 * occupancy parameter without any check.
	 */
	Atom atom = null;
	/**
	 * Filled once, when the class loads, with the symbol of each element index from PeriodicTable,
	 * sorted in natural String order, and shared by all editors.
	 */
	private static java.util.ArrayList elementSymbols = null;
	private ParameterEditorComposite occupancyEditor;
	static {
		elementSymbols = new java.util.ArrayList(
				PeriodicTable.getElementsNumber());
		for (int i = 0; i < PeriodicTable.getElementsNumber(); ++i)
			elementSymbols.add(PeriodicTable.getElement(i).getSymbol());
		java.util.Collections.sort(elementSymbols);
	}

	public AtomEditor(org.solnolix.structure.structure.Atom atom_,
			org.eclipse.swt.widgets.Composite parent, int style) {
		super(parent, style);
		this.atom = atom_;
		this.setLayout(new GridLayout());

		Composite container = new Composite(this, SWT.NONE);
		container.setLayout(new GridLayout());
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		Group generalGroup = new Group(container, SWT.NONE);
		generalGroup.setText("General");
		GridData gd_generalGroup = new GridData(SWT.FILL, GridData.CENTER, true,
				false);
		generalGroup.setLayoutData(gd_generalGroup);
		GridLayout gl_generalGroup = new GridLayout();
		gl_generalGroup.numColumns = 2;
		generalGroup.setLayout(gl_generalGroup);
		Label labelLabel = new Label(generalGroup, SWT.NONE);
		labelLabel.setText("Label");
		this.labelText = new Text(generalGroup, SWT.BORDER);
		// Attached before the label text is loaded at the end of the constructor, so Text.setText
		// fires this listener once while the editor is still being built.
		this.labelText.addModifyListener(new ElementLabelSyncListener(this));

		this.labelText.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true,
				false));
		Label elementSymbolLabel = new Label(generalGroup, SWT.NONE);
		elementSymbolLabel.setText("Element");
		this.elementCombo = new Combo(generalGroup, SWT.READ_ONLY);

		this.elementCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER,
				true, false, 1, 1));
		this.elementCombo.addSelectionListener(new ElementSymbolListener(this));
		this.elementCombo.setVisibleItemCount(15);

		Label occupancyLabel = new Label(generalGroup, SWT.NONE);
		occupancyLabel.setText("Occupancy");

		this.occupancyEditor = new ParameterEditorComposite(generalGroup,
				SWT.NONE);
		// The cast assumes ParameterEditorComposite lays itself out with a GridLayout; any other
		// layout would throw ClassCastException here.
		GridLayout gl_occupancyEditor = (GridLayout) occupancyEditor
				.getLayout();
		gl_occupancyEditor.horizontalSpacing = 0;

		this.occupancyEditor.setLayoutData(new GridData(SWT.FILL, SWT.CENTER,
				true, false, 1, 1));

		Group uFactorsGroup = new Group(container, SWT.NONE);
		uFactorsGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true,
				false, 1, 1));
		uFactorsGroup.setText("Atomic displacement");
		uFactorsGroup.setLayout(new GridLayout(2, false));

		Label modelLabel = new Label(uFactorsGroup, SWT.NONE);
		modelLabel
				.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false,
						1, 1));
		modelLabel.setText("Model");

		Combo modelCombo = new Combo(uFactorsGroup, SWT.READ_ONLY);
		modelCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true,
				false, 1, 1));

		modelCombo.add(Structure.UfactorsMode.UFACTOR_ISO.toString());
		modelCombo.add(Structure.UfactorsMode.UFACTOR_ANISO.toString());
		// The model combo is a local variable, so it is handed to its listener explicitly rather
		// than read from a field.
		modelCombo.addSelectionListener(new UfactorsModeListener(this,
				modelCombo));
		// Both mode items are added first because setText on a read-only Combo can only select an
		// item it already holds.
		modelCombo.setText(this.atom.getUFactorsMode().toString());

		PositionEditor positionEditor = new PositionEditor(container, SWT.NONE);
		positionEditor.setStructure(this.atom);
		GridLayout gl_uFactorEditor = (GridLayout) positionEditor.getLayout();
		gl_uFactorEditor.marginWidth = 0;
		gl_uFactorEditor.horizontalSpacing = 0;
		positionEditor.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true,
				false, 1, 1));

		this.layout();

		// Symbols are added in the sorted static order, before setText, so the atom's symbol can
		// be matched and selected.
		for (int i = 0; i < elementSymbols.size(); i++)
			this.elementCombo.add((String) elementSymbols.get(i));
		this.elementCombo.setText(this.atom.getElementSymbol());
		this.labelText.setText(this.atom.getLabel());
		occupancyEditor.setParameter(Optimizations.getParameterByName(this.atom,
				"Occupancy"), "");

	}
}
