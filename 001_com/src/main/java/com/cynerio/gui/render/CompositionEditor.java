/*
 * Shows the sample's enabled phases in a three-column table (phase label, volume percent, weight
 * percent) and lets the user edit them or drop files to add phases. Each column pairs an
 * editing-support object with a label provider, and all of them hold this editor as owner to reach
 * the shared sample, viewer and number format. Edits write to the sample and then refresh the
 * viewer, and the content provider rereads the rows from the sample on each refresh.
 */
package com.cynerio.gui.render;

import com.cynerio.diffraction.Sample;

import java.text.DecimalFormat;

import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * The composition editor is the part of the sample editor dealing with the
 * phase composition of the sample
 */
public final class CompositionEditor extends Composite {
	private Table table;
	/** the sample contains the list of phases and their properties */
	public Sample sample;
	/**
	 * Other classes call refresh on this viewer after they change the sample, so the table rereads
	 * the enabled phases.
	 */
	public TableViewer viewer;
	/** formatting of the volume fractions */
	DecimalFormat volumeFormat = new DecimalFormat("#0.00#");

	public CompositionEditor(Composite parent, int style, Sample sample) {
		super(parent, SWT.NONE);
		this.sample = sample;
		this.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		TableColumnLayout tableColumnLayout = new TableColumnLayout();
		this.setLayout(tableColumnLayout);
		viewer = new TableViewer(this, SWT.BORDER | SWT.FULL_SELECTION);
		table = viewer.getTable();
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		// One cell editor is shared by the label and volume columns and is also handed to the
		// weight column.
		TextCellEditor editor = new TextCellEditor(viewer.getTable());
		{
			TableViewerColumn colPhaseLabel = new TableViewerColumn(viewer, SWT.NONE);
			colPhaseLabel.setEditingSupport(new PhaseLabelEditingSupport(this, viewer, editor));
			colPhaseLabel.setLabelProvider(new PhaseLabelProvider(this));
			TableColumn tc = colPhaseLabel.getColumn();
			// Every column gets weight 1 with a 20-pixel minimum, so the three columns split the
			// width equally and stay resizable.
			tableColumnLayout.setColumnData(tc, new ColumnWeightData(1, 20, true));
			tc.setText("Phase");
		}
		{
			TableViewerColumn colVolumeFraction = new TableViewerColumn(viewer, SWT.NONE);
			colVolumeFraction.setEditingSupport(new VolumeEditingSupport(this, viewer, editor));
			colVolumeFraction.setLabelProvider( new VolumeLabelProvider(this));
			TableColumn tc = colVolumeFraction.getColumn();
			tableColumnLayout.setColumnData(tc, new ColumnWeightData(1, 20, true));
			tc.setText("Volume %");
		}
		{
			TableViewerColumn colWeightFraction = new TableViewerColumn(viewer, SWT.NONE);
			colWeightFraction.setEditingSupport(new WeightEditingSupport(this, viewer, editor));
			colWeightFraction.setLabelProvider( new WeightLabelProvider(this));
			TableColumn tc = colWeightFraction.getColumn();
			tableColumnLayout.setColumnData(tc, new ColumnWeightData(1, 20, true));
			tc.setText("Weight %");
		}
		// Only file drops are offered; the drop adapter loads the dropped files and appends their
		// phases.
		Transfer[] types = new Transfer[] { FileTransfer.getInstance() };
		viewer.addDropSupport(DND.DROP_MOVE | DND.DROP_COPY, types, new PhaseDropAdapter(this, viewer));
		// The content provider must be set before setInput, since the viewer asks it for the rows
		// of the sample as soon as input is given.
		viewer.setContentProvider(new PhaseContentProvider());
		viewer.setInput(sample);
	}

	@Override
	protected final void checkSubclass() {
		// Disable the check that prevents subclassing of SWT components
	}

}
