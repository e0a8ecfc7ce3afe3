/*
 * Builds a three-column check list that compares two analysis configurations property by property.
 * collectConfigurations flattens each configuration into a map keyed "refID@propertyLabel", and
 * each key in the union of both maps becomes one row, with the current configuration's keys first.
 * The three label providers receive this composite and can use formatValue to render cells. The
 * set selectedKeys mirrors the checked property rows: the check listener, the Select all button
 * and the Clear button each update the set and the checkboxes together. Rows that are not
 * properties are grayed and cannot stay checked. Construction ends by pre-checking every property
 * row whose two values differ.
 */
package com.cynerio.gui.analysis;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.solnolix.core.base.Configurable;
import org.solnolix.core.base.Property;
import org.solnolix.core.optimization.AnalysisConfiguration;
import org.solnolix.core.optimization.BaseConfiguration;

/**
 * Configuration comparison composite
 */
public final class ConfigurationComparisonComposite extends Composite {

	private final boolean compareFlag = false;
	/**
	 * Numbers are shown with grouping and exactly four decimals, so 1234.5 is displayed as
	 * "1,234.5000".
	 */
	private final DecimalFormat format = new DecimalFormat("#,##0.0000");
	private final CheckboxTableViewer viewer;

	/**
	 * Configuration comparison entry list
	 */
	public final List<ConfigurationEntry> entries;
	
	/**
	 * Selected keys
	 */
	public final Set selectedKeys = new LinkedHashSet<>();

	/**
	 * Merge handling
	 */
	private enum MergeAction {
		NONE,
		SELECTED_TO_CURRENT,
		CURRENT_TO_SELECTED
	}

	/**
	 * Create the composite.
	 */
	public ConfigurationComparisonComposite(Composite parent, int style, AnalysisConfiguration currentConfiguration,
			AnalysisConfiguration selectedConfiguration, String currentLabel, String selectedLabel) {
		super(parent, SWT.NONE);
		
		setLayout(new GridLayout(1, false));
		
		// The table gets a container of its own because TableColumnLayout sizes the columns of the
		// single table inside the composite it lays out.
		Composite tableContainer = new Composite(this, SWT.NONE);
		tableContainer.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		TableColumnLayout tableLayout = new TableColumnLayout();
		tableContainer.setLayout(tableLayout);
		
		viewer = CheckboxTableViewer.newCheckList(tableContainer,
				SWT.BORDER | SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.H_SCROLL | SWT.SINGLE);
		
		final Table table = viewer.getTable();
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		
		TableViewerColumn nameColumn = new TableViewerColumn(viewer, SWT.NONE);
		nameColumn.getColumn().setText("Node");
		// The weights 40/30/30 split the available width as 40%, 30% and 30%. The second value is
		// the column's minimum width in pixels, and true lets the user resize the column.
		tableLayout.setColumnData(nameColumn.getColumn(), new ColumnWeightData(40, 180, true));
		nameColumn.setLabelProvider(new ComparisonNameLabelProvider(this));
		
		TableViewerColumn currentColumn = new TableViewerColumn(viewer, SWT.NONE);
		currentColumn.getColumn().setText(currentLabel);
		tableLayout.setColumnData(currentColumn.getColumn(), new ColumnWeightData(30, 120, true));
		currentColumn.setLabelProvider(new LeftConfigLabelProvider(this));
		
		TableViewerColumn selectedColumn = new TableViewerColumn(viewer, SWT.NONE);
		selectedColumn.getColumn().setText(selectedLabel);
		tableLayout.setColumnData(selectedColumn.getColumn(), new ColumnWeightData(30, 120, true));
		selectedColumn.setLabelProvider(new RightConfigLabelProvider(this));

        viewer.setContentProvider(ArrayContentProvider.getInstance());
		
		// Passing false leaves out the node entries keyed by bare refID, so both maps hold only
		// properties.
		Map<String, Configurable> leftMap = collectConfigurations(currentConfiguration, false);
		Map<String, Configurable> rightMap = collectConfigurations(selectedConfiguration, false);
		// The LinkedHashSet keeps first-seen order and collapses a key found on both sides into
		// one row.
		Set<String> allKeys = new LinkedHashSet<>();
		allKeys.addAll(leftMap.keySet());
		allKeys.addAll(rightMap.keySet());
		
		final List<ConfigurationEntry> rows = new ArrayList<>();
		for (String key : allKeys) {
			Configurable left = leftMap.get(key);
			Configurable right = rightMap.get(key);
			// The label comes from the current side and falls back to the selected side when the
			// key exists only in the selected configuration.
			String label = left != null ? left.getFullLabel(1) : right.getFullLabel(1);
			rows.add(new ConfigurationEntry(key, label, left, right));
		}
		entries = rows;
		viewer.setInput(entries);

		viewer.addCheckStateListener(event -> {
			Object element = event.getElement();
			if (!(element instanceof ConfigurationEntry)) {
				return;
			}
			ConfigurationEntry row = (ConfigurationEntry) element;
			// A non-property row is unchecked again immediately, so its key never reaches
			// selectedKeys.
			if (!row.isProperty()) {
				viewer.setChecked(row, false);
				return;
			}
			if (event.getChecked()) {
				selectedKeys.add(row.key);
			} else {
				selectedKeys.remove(row.key);
			}
		});

		// This runs after setInput so that the rows it grays already exist in the table.
		for (ConfigurationEntry row : entries) {
			if (!row.isProperty()) {
				viewer.setGrayed(row, true);
			}
		}

		Composite buttonRow = new Composite(this, SWT.NONE);
		buttonRow.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		buttonRow.setLayout(new GridLayout(2, false));

		Button selectAllButton = new Button(buttonRow, SWT.PUSH);
		selectAllButton.setText("Select all");
		// Select all re-runs the difference check, so it checks only the differing property rows
		// and resets selectedKeys to exactly those rows.
		selectAllButton.addListener(SWT.Selection, event -> checkDifferences());

		Button clearButton = new Button(buttonRow, SWT.PUSH);
		clearButton.setText("Clear");
		clearButton.addListener(SWT.Selection, event -> {
			selectedKeys.clear();
			viewer.setAllChecked(false);
		});

		checkDifferences();
	}

	/**
	 * Retrieve the configurable string.
	 */
	String formatValue(Configurable configurable) {
		// Numeric property values use the shared four-decimal format, and other values use the
		// property's own formatting. Anything that is not a Property yields an empty string.
		if (configurable instanceof Property) {
			Property property = (Property) configurable;
			return (property.getValue() instanceof Number) ? property.formatValue(format) : property.formatValue();
		}
		return "";
	}

	/**
	 * Check all property rows whose current and selected values differ and record their keys.
	 */
	private void checkDifferences() {
		// The set is cleared first so that afterwards it holds exactly the keys of the rows
		// checked below.
		selectedKeys.clear();
		Object[] changedElements = entries.stream()
			.filter(ConfigurationEntry::isProperty)
			.filter(row -> {
				boolean diff;
				// When one side is missing the row differs. When both are null the row matches.
				if (row.current == null || row.selected == null) {
					diff = row.current != row.selected;
				} else if (row.current instanceof Property && row.selected instanceof Property) {
					Object v1 = ((Property)row.current).getValue();
					Object v2 = ((Property)row.selected).getValue();
					diff = true;
					// This covers the same reference or two null values. A pair where only one
					// value is null keeps diff set to true.
					if (v1 == v2) {
						diff = false;
					} else if (v1 != null && v2 != null) {
						if (v1 instanceof Number && v2 instanceof Number) {
							double d1 = ((Number) v1).doubleValue();
							double d2 = ((Number) v2).doubleValue();
							// Double.compare treats NaN as equal to NaN. Infinite or NaN pairs
							// that compare unequal skip the tolerance test and stay different.
							if (Double.compare(d1, d2) == 0) {
								diff = false;
							} else if (Double.isFinite(d1) && Double.isFinite(d2)) {
								// The tolerance is relative with an absolute floor. For 1000 and
								// 1000.0000005 the tolerance is about 1e-6, and since the gap is
								// 5e-7 the values count as equal. For 0 and 5e-13 the floor of
								// 1e-12 decides the same way.
								double tolerance = 1e-12 + 1e-9 * Math.max(Math.abs(d1), Math.abs(d2));
								diff = Math.abs(d1 - d2) > tolerance;
							}
						} else {
							// Two Numbers of different types, such as 1 and 1.0, already matched
							// on the numeric path. Only non-numeric or mixed pairs reach equals.
							diff = !v1.equals(v2);
						}
					}
				} else {
					// When both sides are present but not both Properties, the row is always
					// treated as different.
					diff = true;
				}
				return diff;
			})
			.peek(row -> selectedKeys.add(row.key))
			.toArray();
		// This method is also reached from a button event, so it does not touch the table once it
		// has been disposed.
		if (!viewer.getTable().isDisposed()) {
			viewer.setCheckedElements(changedElements);
		}
	}

	/**
	 * Collect configurable nodes from the input configuration
	 * 
	 * @param configuration, the input configuration
	 * @param withReferences, a flag to also map the node configurations by reference ID
	 * @return a map of all field labels to configurable items
	 */
	private static Map<String, Configurable> collectConfigurations(AnalysisConfiguration configuration, boolean withReferences) {
		// The LinkedHashMap keeps node order, then property order. A repeated key overwrites the
		// earlier value but keeps the earlier position. Node "n1" with property "Gain" gives the
		// key "n1@Gain", and with withReferences the node itself is also stored under "n1".
		Map<String, Configurable> collector = new LinkedHashMap<>();
		for (BaseConfiguration config : (List<BaseConfiguration>) (List) configuration.getNodeConfigurations()) {
			if (withReferences) {
				collector.put(config.getRefID(), config);
			}
			for (Property property : (List<Property>) (List) config.getConfigurableProperties()) {
				collector.put(config.getRefID() + "@" + property.getLabel(), property);
			}
		}
		return collector;
	}

}
