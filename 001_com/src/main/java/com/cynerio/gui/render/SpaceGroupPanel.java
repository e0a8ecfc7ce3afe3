/*
 * Lets the user choose a crystal system and then one of its space groups, and shows that group's
 * symmetry operators. The symmetry combo drives populateSpaceGroups, which fetches the chosen
 * system's groups from SpaceGroupTable, refills the five naming combos and then calls
 * showSpaceGroup. showSpaceGroup reads the group held by structure, selects its names in the
 * combos and fills the operator table from CCTBXNative using the structure's Hall symbol. Listener
 * classes in this package write a choice into structure and call back into these methods, so
 * structure must be set before any of them runs.
 */
package com.cynerio.gui.render;

import com.cynerio.utils.CCTBXNative;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.TableItem;
import org.solnolix.structure.crystal.CrystalSystem;
import org.solnolix.structure.structure.SpaceGroup;
import org.solnolix.structure.structure.SpaceGroupTable;
import org.solnolix.structure.structure.Structure;

public final class SpaceGroupPanel extends org.eclipse.swt.widgets.Composite {
	/**
	 * Null until assigned from outside; showSpaceGroup and the Hall and symmetry listeners
	 * dereference it without a check.
	 */
	Structure structure = null;
	/**
	 * Starts as the groups of the first CrystalSystem and is replaced on each repopulation.
	 */
	private List spaceGroups = SpaceGroupTable.listBySymmetry(CrystalSystem.values()[0]);

	void populateSpaceGroups() {
		// Combo index i maps to CrystalSystem.values()[i] because the constructor adds the systems
		// in that order. With no selection the index is -1, and the lookup throws
		// ArrayIndexOutOfBoundsException.
		this.spaceGroups = SpaceGroupTable.listBySymmetry(CrystalSystem.values()[this.symmetryCombo
				.getSelectionIndex()]);
		// All five combos are cleared before refilling, so repeated calls don't accumulate items.
		this.itNumberCombo.removeAll();
		this.schoenfliesCombo.removeAll();
		this.universalHmCombo.removeAll();
		this.hermannMauguinCombo.removeAll();
		this.hallCombo.removeAll();

		// Hall symbols get one item per listed group, repeats included, so combo positions line up
		// with spaceGroups.
		for (Object spaceGroup2 : spaceGroups) {
			SpaceGroup spaceGroup = (SpaceGroup) spaceGroup2;
			this.hallCombo.add(spaceGroup.hall());
		}

		// A LinkedHashSet drops repeated names but keeps first-seen order. If two listed groups
		// share a Hermann-Mauguin symbol, that symbol appears once here, while the Hall combo
		// lists both groups.
		Set<String> hermanMauginSet = new LinkedHashSet<String>();
		for (Object spaceGroup1 : spaceGroups) {
			SpaceGroup spaceGroup = (SpaceGroup) spaceGroup1;
			hermanMauginSet.add(spaceGroup.hermannMauguin());
		}
		for (String string : hermanMauginSet) {
			this.hermannMauguinCombo.add(string);
		}

		// Like the Hall combo, this gets one item per group, with no repeats removed.
		for (Object spaceGroup : spaceGroups) {
			this.universalHmCombo.add(((SpaceGroup) spaceGroup).universal_hm());
		}

		// IT numbers are deduplicated the same way and then shown as decimal strings.
		Set<Integer> itNumberSet = new LinkedHashSet<Integer>();
		for (Object spaceGroup1 : spaceGroups) {
			SpaceGroup spaceGroup = (SpaceGroup) spaceGroup1;
			itNumberSet.add(spaceGroup.itNumber());
		}

		for (Integer itNumber : itNumberSet) {
			this.itNumberCombo.add(itNumber.toString());
		}

		Set<String> schoenfliesSet = new LinkedHashSet<String>();
		for (Object spaceGroup1 : spaceGroups) {
			SpaceGroup spaceGroup = (SpaceGroup) spaceGroup1;
			schoenfliesSet.add(spaceGroup.schoenflies());
		}
		for (String schoenflies : schoenfliesSet) {
			this.schoenfliesCombo.add(schoenflies);
		}

		// Runs with whatever group structure already holds, which may belong to a different
		// crystal system than the one just listed.
		this.showSpaceGroup();
	}

	void showSpaceGroup() {
		// Assumes structure has a space group; a null here would throw on the next line.
		SpaceGroup activeSpaceGroup = this.structure.getSpaceGroup();
		// These combos are read-only, so setText can only select an item they already hold.
		itNumberCombo.setText(Integer.toString(activeSpaceGroup.itNumber()));
		hermannMauguinCombo.setText(activeSpaceGroup.hermannMauguin());
		schoenfliesCombo.setText(activeSpaceGroup.schoenflies());
		universalHmCombo.setText(activeSpaceGroup.universal_hm());
		this.hallCombo.setText(activeSpaceGroup.hall());
		// The table is emptied first so rows from the previous group don't remain.
		this.operatorTable.removeAll();
		// Operators come from the Hall symbol string, not from activeSpaceGroup. Row N counts from
		// 1, so three operators give rows 1, 2 and 3.
		String[] symmetryOperatorStrings = CCTBXNative.getSymmetryOperators(this.structure.getHallSymbol());
		for (int i = 0; i < symmetryOperatorStrings.length; ++i) {
			TableItem tableItem = new TableItem(this.operatorTable, SWT.NONE);
			tableItem.setText(0, Integer.toString(i + 1));
			tableItem.setText(1, symmetryOperatorStrings[i]);
		}
	}

	org.eclipse.swt.widgets.Combo symmetryCombo;
	org.eclipse.swt.widgets.Combo itNumberCombo;
	org.eclipse.swt.widgets.Combo hallCombo;
	org.eclipse.swt.widgets.Combo hermannMauguinCombo;
	org.eclipse.swt.widgets.Combo schoenfliesCombo;
	org.eclipse.swt.widgets.Combo universalHmCombo;
	private org.eclipse.swt.widgets.Table operatorTable;

	public SpaceGroupPanel(org.eclipse.swt.widgets.Composite parent, int style) {
		super(parent, SWT.NONE);
		this.setLayout(new GridLayout(1, false));

		org.eclipse.swt.widgets.Group spaceGroupGroup = new org.eclipse.swt.widgets.Group(this, SWT.NONE);
		// Four columns hold two label and combo pairs per row, so the six pairs fill three rows.
		spaceGroupGroup.setLayout(new GridLayout(4, false));
		spaceGroupGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		spaceGroupGroup.setText("Space group");

		org.eclipse.swt.widgets.Label symmetryLabel = new org.eclipse.swt.widgets.Label(spaceGroupGroup, SWT.NONE);
		symmetryLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		symmetryLabel.setText("Symmetry:");

		symmetryCombo = new org.eclipse.swt.widgets.Combo(spaceGroupGroup, SWT.READ_ONLY);
		symmetryCombo.addSelectionListener(new SymmetrySelectionListener(this));

		GridData gd_symmetryCombo = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		gd_symmetryCombo.minimumWidth = 80;
		symmetryCombo.setLayoutData(gd_symmetryCombo);
		// Added in values() order, which populateSpaceGroups relies on to map the selected index
		// back to a CrystalSystem.
		for (CrystalSystem crystalSystem : CrystalSystem.values()) {

			symmetryCombo.add(crystalSystem.toString());
		}

		org.eclipse.swt.widgets.Label hallSymbolLabel = new org.eclipse.swt.widgets.Label(spaceGroupGroup, SWT.NONE);
		hallSymbolLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		hallSymbolLabel.setText("Hall symbol:");

		hallCombo = new org.eclipse.swt.widgets.Combo(spaceGroupGroup, SWT.READ_ONLY);
		hallCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		hallCombo.addSelectionListener(new HallSymbolListener(this));

		org.eclipse.swt.widgets.Label intTabelsNumberLabel = new org.eclipse.swt.widgets.Label(spaceGroupGroup, SWT.NONE);
		intTabelsNumberLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		intTabelsNumberLabel.setText("Int. tables number:");

		itNumberCombo = new org.eclipse.swt.widgets.Combo(spaceGroupGroup, SWT.READ_ONLY);
		itNumberCombo.addSelectionListener(new SpaceGroupNumberListener(this));
		itNumberCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		org.eclipse.swt.widgets.Label schoenfliesLabel = new org.eclipse.swt.widgets.Label(spaceGroupGroup, SWT.NONE);
		schoenfliesLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		schoenfliesLabel.setText("Schoenflies");

		schoenfliesCombo = new org.eclipse.swt.widgets.Combo(spaceGroupGroup, SWT.READ_ONLY);
		schoenfliesCombo.addSelectionListener(new SpaceGroupSchoenfliesListener(this));

		schoenfliesCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		org.eclipse.swt.widgets.Label hermanMauginLabel = new org.eclipse.swt.widgets.Label(spaceGroupGroup, SWT.NONE);
		hermanMauginLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		hermanMauginLabel.setText("Hermann-Mauguin:");

		hermannMauguinCombo = new org.eclipse.swt.widgets.Combo(spaceGroupGroup, SWT.READ_ONLY);
		hermannMauguinCombo.addSelectionListener(new SpaceGroupHMListener(this));
		hermannMauguinCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		org.eclipse.swt.widgets.Label universalHmLabel = new org.eclipse.swt.widgets.Label(spaceGroupGroup, SWT.NONE);
		universalHmLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		universalHmLabel.setText("Universal H-M:");

		universalHmCombo = new org.eclipse.swt.widgets.Combo(spaceGroupGroup, SWT.READ_ONLY);
		universalHmCombo.addSelectionListener(new SpaceGroupExtendedHMListener(this));
		universalHmCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		org.eclipse.swt.widgets.Group symmetryOperatorsGroup = new org.eclipse.swt.widgets.Group(this, SWT.NONE);
		symmetryOperatorsGroup.setLayout(new GridLayout(1, false));
		symmetryOperatorsGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		symmetryOperatorsGroup.setText("Symmetry operators");

		operatorTable = new org.eclipse.swt.widgets.Table(symmetryOperatorsGroup, SWT.BORDER);
		GridData gd_operatorTable = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		gd_operatorTable.heightHint = 200;
		operatorTable.setLayoutData(gd_operatorTable);
		operatorTable.setLinesVisible(true);
		operatorTable.setHeaderVisible(true);

		// Column 0 is the operator number and column 1 its text, matching the setText indices in
		// showSpaceGroup.
		org.eclipse.swt.widgets.TableColumn tblclmnNewColumn = new org.eclipse.swt.widgets.TableColumn(operatorTable, SWT.NONE);
		tblclmnNewColumn.setWidth(50);
		tblclmnNewColumn.setText("N");

		org.eclipse.swt.widgets.TableColumn tblclmnEquivalentPosition = new org.eclipse.swt.widgets.TableColumn(operatorTable,
				SWT.NONE);
		tblclmnEquivalentPosition.setWidth(200);
		tblclmnEquivalentPosition.setText("Equivalent position");

	}

	@Override
	protected final void checkSubclass() {

	}

}
