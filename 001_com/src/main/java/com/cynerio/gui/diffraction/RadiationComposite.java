package com.cynerio.gui.diffraction;

import com.cynerio.gui.analysis.ParameterEditorComposite;

import org.eclipse.jface.viewers.ColumnViewerEditor;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.TableViewerEditor;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.solnolix.structure.diffraction.Radiation;

/**
 * Editor for the components (emission lines) of a Radiation: a tool bar to load the lines of a
 * standard emission, add a line or remove the selected one, a table of the lines whose labels are
 * edited in place, and the wavelength and ratio of the selected line. The fields are
 * package-private for the listeners that act on them.
 */
public final class RadiationComposite extends Composite {

	Radiation radiation;
	TableViewer emissionViewer;
	ParameterEditorComposite wavelengthField;
	ParameterEditorComposite intensityField;
	String wavelengthSymbol = "\u03bb (\u00c5)";
	String intensityLabel = "Ratio";
	/**
	 * Label width in pixels shared by both fields, so their values line up.
	 */
	int charWidth;

	public RadiationComposite(Radiation radiation, Composite parent, int style) {
		super(parent, style);
		this.radiation = radiation;
		setLayout(new GridLayout(1, false));

		ToolBar toolBar = new ToolBar(this, SWT.FLAT);
		ToolItem linesItem = new ToolItem(toolBar, SWT.DROP_DOWN);
		linesItem.setText("Emission lines");
		// The arrow opens one entry per standard emission; choosing one replaces all lines.
		Menu linesMenu = new Menu(toolBar);
		for (Radiation.Emission emission : Radiation.Emission.values()) {
			MenuItem item = new MenuItem(linesMenu, SWT.PUSH);
			item.setText(emission.toString());
			item.addSelectionListener(new EmissionLinesSelectionAdapter(this, emission));
		}
		linesItem.addListener(SWT.Selection, new DropDownMenuListener(this, linesItem, toolBar, linesMenu));
		ToolItem addItem = new ToolItem(toolBar, SWT.PUSH);
		addItem.setText("Add");
		addItem.addSelectionListener(new AddComponentSelectionAdapter(this));
		ToolItem removeItem = new ToolItem(toolBar, SWT.PUSH);
		removeItem.setText("Remove");
		removeItem.addSelectionListener(new RemoveComponentSelectionAdapter(this));

		emissionViewer = new TableViewer(this, SWT.BORDER | SWT.FULL_SELECTION | SWT.SINGLE);
		emissionViewer.getTable().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		emissionViewer.getTable().setHeaderVisible(true);
		TableViewerColumn labelColumn = new TableViewerColumn(emissionViewer, SWT.NONE);
		labelColumn.getColumn().setText("Line");
		labelColumn.getColumn().setWidth(200);
		labelColumn.setEditingSupport(new LabelEditingSupport(this, emissionViewer, new TextCellEditor(emissionViewer.getTable())));
		TableViewerEditor.create(emissionViewer, new EditorActivationStrategy(this, emissionViewer), ColumnViewerEditor.DEFAULT);
		// Set after the column exists, so the table label provider serves that column.
		emissionViewer.setContentProvider(new ComponentContentProvider());
		emissionViewer.setLabelProvider(new ComponentLabelProvider());
		emissionViewer.addSelectionChangedListener(new ComponentSelectionChangedListener(this));
		emissionViewer.setInput(radiation);

		wavelengthField = new ParameterEditorComposite(this, SWT.NONE);
		wavelengthField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		intensityField = new ParameterEditorComposite(this, SWT.NONE);
		intensityField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		GC gc = new GC(this);
		charWidth = Math.max(gc.textExtent(wavelengthSymbol).x, gc.textExtent(intensityLabel).x);
		gc.dispose();

		// Selecting the default line binds both fields to it.
		emissionViewer.setSelection(new StructuredSelection(radiation.getDefaultComponent()));
	}

	@Override
	protected void checkSubclass() {
	}
}
