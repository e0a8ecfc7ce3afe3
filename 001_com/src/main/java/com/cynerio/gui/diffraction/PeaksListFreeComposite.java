/*
 * Shows a peaks list model in an editable JFace table, with an optional group for picking a custom
 * peak profile function and a toolbar to add, delete and export peaks. The constructor builds the
 * widgets and attaches listener, label-provider and editing-support objects, each of which takes
 * this composite as its owner. It adds a column for each requested Columns entry. refreshPeaks is
 * the shared resync step: it sorts the model, redraws the table, and copies each PeakFree's
 * selected flag into the table selection.
 */
package com.cynerio.gui.diffraction;

import java.util.EnumSet;

import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.solnolix.core.base.BaseDynamic;
import org.solnolix.powder.data.Instrument;
import org.solnolix.rcp.RexActivator;
import org.solnolix.structure.diffraction.PeakFree;
import org.solnolix.structure.diffraction.PeakFunctionFactory;
import org.solnolix.structure.diffraction.PeaksListModelFreePeaks;
import com.cynerio.gui.editor.DynamicComposite;

/** PeaksListFreeComposite
 * 
 * Displays a table of diffraction peaks.
 */
public class PeaksListFreeComposite extends Composite {
	
	/** Columns set */
	public static enum Columns {
		POSITION,
		DSPACING,
		INTENSITY,
		WIDTH;

		static {
			EnumSet.allOf(Columns.class);
		}
	};
	
	/** Peaks list */
	PeaksListModelFreePeaks model = null;
	
	/** Instrument information*/
	Instrument instrument = null;
	
	/** Base contains the general profile parameters */
	BaseDynamic baseDynamic = new BaseDynamic(null, PeakFunctionFactory.getInstance());
	
	/**
	 * Starts disabled; refreshPeaks enables it once the first selected row holds a PeakFree.
	 */
	ToolItem deleteItem;
	
	private ToolItem addItem;
	
	/** Peaks table */
	private Table table;
	
	/** Peaks viewer */
	TableViewer viewer;
	
	/**
	 * Created only when showOptions is true; otherwise this field and customProfileButton stay
	 * null.
	 */
	DynamicComposite profileFunctionCombo;
	
	Button customProfileButton;

	/**
	 * Constructor
	 * @param parent
	 * @param style
	 * @param peaks
	 */
	public PeaksListFreeComposite(Composite parent, int style, 
			PeaksListModelFreePeaks peaks) {
		// No instrument is passed here, so the Position column is skipped even though POSITION is
		// requested, because that column needs both the flag and a non-null instrument. The
		// options group is shown.
		this(parent, style, peaks, null, true, EnumSet.of(
				Columns.POSITION, 
				Columns.DSPACING, 
				Columns.INTENSITY,
				Columns.WIDTH));
	}

	/**
	 * Create the composite.
	 * @param parent
	 * @param style
	 */
	public PeaksListFreeComposite(Composite parent, int style, 
			PeaksListModelFreePeaks peaks, Instrument instrument, boolean showOptions, 
			EnumSet columns) {
		super(parent, style);
		// The model may be null. In that case the widgets are still built, but no input is set and
		// refreshPeaks returns immediately.
		this.model = peaks;
		this.instrument = instrument;
		
		setLayout(new GridLayout(1, false));
		
		/** Group for options (pattern function) */
		if(showOptions){
			Group group = new Group(this, SWT.NONE);
			group.setLayout(new GridLayout(2, false));
			group.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
			group.setText("Options");
			
			customProfileButton = new Button(group, SWT.CHECK);
			customProfileButton.addSelectionListener(new CustomPeakSelectionListener(this));
			customProfileButton.setText("Custom profile function");
			if(model != null)
				customProfileButton.setSelection(model.hasCustomPeakFunction());
			
			
			// The combo edits baseDynamic, the profile-parameter object this composite creates
			// from the PeakFunctionFactory instance.
			profileFunctionCombo = new DynamicComposite(group, SWT.NONE, baseDynamic);
			profileFunctionCombo.addListener(SWT.Selection, new PeakFunctionChangeListener(this));
			profileFunctionCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
			// The combo is enabled only when the model already has a custom peak function, which
			// matches the check box state set above.
			if(model!=null){
				profileFunctionCombo.setEnabled(model.hasCustomPeakFunction());
			}
		}
		
		/** Toolbar */
		ToolBar toolBar = new ToolBar(this, SWT.FLAT | SWT.RIGHT);
		toolBar.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		
		addItem = new ToolItem(toolBar, SWT.NONE);
		addItem.addSelectionListener(new AddPeakSelectionListener(this));
		addItem.setToolTipText("Add new peak");
		addItem.setImage(RexActivator.getImage("data/resources/new_obj.gif"));

		deleteItem = new ToolItem(toolBar, SWT.NONE);
		deleteItem.setEnabled(false);
		deleteItem.setToolTipText("Delete selected peaks");
		deleteItem.addSelectionListener(new RemovePeakSelectionListener(this));
		deleteItem.setImage(RexActivator.getImage("data/resources/delete.gif"));

		{
			ToolItem exportItem = new ToolItem(toolBar, SWT.NONE);
			exportItem.addSelectionListener(new ExportPeaksSelectionListener(this));
			exportItem.setToolTipText("Export peaks list...");
			exportItem.setImage(RexActivator.getImage("data/resources/save_props.gif"));
		}
		
		// composite for the table
		Composite composite = new Group(this, SWT.NONE);
		// The table gets its own Group because a TableColumnLayout must be the layout of the
		// table's parent, and that parent should hold only the table.
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

		// ColumnWeightData(weight, minimumWidth, resizable) shares the width by weight. With all
		// columns present the weights are 1, 2, 2 and 2, so Peak gets 1/7 of the width and each
		// other column 2/7, with minimums of 30, 50, 50 and 100 pixels.
		TableColumnLayout tableColumnLayout = new TableColumnLayout();
		composite.setLayout(tableColumnLayout);
		
		// MULTI lets several rows be selected at once.
		viewer = new TableViewer(composite, SWT.MULTI | SWT.BORDER | SWT.FULL_SELECTION);
		
		table = viewer.getTable();
		// Table selection changes go to SelectPeaksSelectionListener; refreshPeaks works the other
		// way, turning peak flags into selected rows.
		table.addSelectionListener(new SelectPeaksSelectionListener(this));
		table.setHeaderVisible(true);
		table.setLinesVisible(true); 

		/** peak column */
		TableViewerColumn viewerColumn = new TableViewerColumn(viewer, SWT.NONE);
		viewerColumn.setLabelProvider(new PeakLabelProvider(this));
		
		TableColumn TempColumn = viewerColumn.getColumn();
		tableColumnLayout.setColumnData(TempColumn, new ColumnWeightData(1, 30, true));
		TempColumn.setText("Peak");
		{
			// One TextCellEditor is shared by the Position, D-spacing and Intensity columns.
			TextCellEditor textCelledEditor = new TextCellEditor(table, SWT.CENTER);
						
			/** Position column */
			if(columns.contains(Columns.POSITION) && instrument!=null)
			{
				// Columns appear in code order (Peak, Position, D-spacing, Intensity), each added
				// only when requested, whatever order the EnumSet holds.
				viewerColumn = new TableViewerColumn(viewer, SWT.NONE);
				TempColumn = viewerColumn.getColumn();
				TempColumn.setAlignment(SWT.CENTER);
				tableColumnLayout.setColumnData(TempColumn, new ColumnWeightData(2, 50, true));
				TempColumn.setText("Position");
				viewerColumn.setLabelProvider(new PeakPositionLabelProvider(this));
				new PeakPositionColumnLabelProvider(this, viewerColumn);
				viewerColumn.setEditingSupport(new ConvertedDSpacingEditingSupport(this, viewer, textCelledEditor));
			}

			/** DSpacing column */
			if(columns.contains(Columns.DSPACING))
			{
				viewerColumn = new TableViewerColumn(viewer, SWT.NONE);
				TempColumn = viewerColumn.getColumn();
				TempColumn.setAlignment(SWT.CENTER);
				tableColumnLayout.setColumnData(TempColumn, new ColumnWeightData(2, 50, true));
				TempColumn.setText("D-spacing");
				viewerColumn.setLabelProvider(new DSpacingLabelProvider2(this));
				new DSpacingColumnSupport(this, viewerColumn);
				viewerColumn.setEditingSupport(new DSpacingEditingSupport2(this, viewer, textCelledEditor));
			}
			
			/** Intensity column */
			if(columns.contains(Columns.INTENSITY))
			{
				viewerColumn = new TableViewerColumn(viewer, SWT.NONE);
				TempColumn = viewerColumn.getColumn();

				TempColumn.setAlignment(SWT.CENTER);
				tableColumnLayout.setColumnData(TempColumn, new ColumnWeightData(2, 100, true));
				TempColumn.setText("Intensity");
				
				viewerColumn.setLabelProvider(new IntensityLabelProvider2(this));
				new IntensityColumnSupport(this, viewerColumn);
				IntensityEditingSupport2 intensityEditingSupport = new IntensityEditingSupport2(this, viewer, textCelledEditor);
				viewerColumn.setEditingSupport(intensityEditingSupport);				
			}
		}
		
		/** Set the content provider. */
		viewer.setContentProvider(new PeaksListContentProvider());
		
		// JFace requires the content provider to be set before setInput, which is why it is set
		// first. With a null model, neither setInput nor refreshPeaks runs.
		if(model != null){
			viewer.setInput(model);
			refreshPeaks();
		}
	}

	/**
	 * Empty override of SWT's subclass check, so this Composite subclass can be constructed
	 * without an invalid-subclass error.
	 */
	@Override
	protected void checkSubclass() {
		// Disable the check that prevents subclassing of SWT components
	}
	
	/**
	 * Refresh the viewer and select peaks.
	 */	
	public final void refreshPeaks() {
		// Returns early without a model, because there is nothing to sort and no viewer input.
		if(model == null) 
			return;
		// The model is sorted first so the refreshed table lists peaks in sorted order.
		model.sortPeaks();
		viewer.refresh(true); 
		// The selection is cleared and then rebuilt from each peak's own isSelected flag, so the
		// peak objects hold the selection state. Rows whose element is not a PeakFree are never
		// selected.
		viewer.getTable().deselectAll();
		for(int i = 0; i<viewer.getTable().getItemCount() ; i++){
			Object peak  = viewer.getElementAt(i); 
			if(peak instanceof PeakFree){
				if(((PeakFree)peak).isSelected())
					viewer.getTable().select(i);
			}
		}
			
		// Only the first selected element is checked, so one selected PeakFree is enough to enable
		// delete. With no selection, getFirstElement returns null and the item is left as it was.
		Object peak = ((IStructuredSelection)viewer.getSelection()).getFirstElement();
		if(peak != null && peak instanceof PeakFree)
			deleteItem.setEnabled(true);
	}

}
