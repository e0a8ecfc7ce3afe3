/*
 * Builds the solutions table: a bordered table viewer with full-row selection and one column per
 * solution property. Each column is wired to a sort helper and a label provider that read the
 * IndexingSolution elements. Column widths come from weights in a TableColumnLayout. The array
 * content provider expects an array or collection of solutions as input, and a selection listener
 * turns the chosen row into the phase kept in the phase field.
 */
package com.cynerio.gui.diffraction;

import com.cynerio.diffraction.Phase;

import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public class SolutionsTableComposite extends Composite {
	private Table table;
	/**
	 * Public so that SolutionSelectionListener can read the current selection through it.
	 */
	public TableViewer viewer;
	/**
	 * The phase built from the selected solution and added to the project sample. It is null until
	 * a solution is selected, and SolutionSelectionListener replaces it on each later selection of
	 * a solution.
	 */
	public Phase phase = null;

	public SolutionsTableComposite(Composite parent, int style) {
		super(parent, style);
		setLayout(new GridLayout(1, false));
		
		//table composite
		Composite tableComposite = new Composite(this, SWT.NONE);
		// Grabbing space in both directions lets the table grow with the parent. The hints of 650
		// by 200 pixels set its preferred size.
		GridData layout = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		layout.heightHint = 200;
		layout.widthHint = 650;
		tableComposite.setLayoutData(layout);
		// A TableColumnLayout must be the layout of the composite that directly holds the table.
		// That is why the table gets its own parent composite instead of sitting in this one.
		final TableColumnLayout tableLayout = new TableColumnLayout();
		tableComposite.setLayout(tableLayout);

		//-----------------------------------solutions table-----------------------------------
		this.viewer = new TableViewer(tableComposite, SWT.BORDER | SWT.FULL_SELECTION);
		// The listener is added before any input is set, so every later selection change updates
		// the sample phase.
		this.viewer.addSelectionChangedListener(new SolutionSelectionListener(this));
		this.table = this.viewer.getTable();
		this.table.setHeaderVisible(true);
		this.table.setLinesVisible(true);
		
		//labeled structure column
		final TableViewerColumn labeledStructure = new TableViewerColumn(this.viewer, SWT.NONE);
		// The helper instance is not kept; handing it the column is what binds it.
		new LabelColumnSupport(this, labeledStructure);
		labeledStructure.setLabelProvider(new StructureLabelProvider(this));
		final TableColumn column1 = labeledStructure.getColumn();
		// Weight 4 with a 30 pixel minimum. The weights of all eleven columns sum to 28, so at the
		// 650 pixel hint this column gets roughly 650 × 4 / 28 ≈ 93 pixels.
		tableLayout.setColumnData(column1, new ColumnWeightData(4, 30, true));
		column1.setText("Solution");
		
		//M column
		final TableViewerColumn M = new TableViewerColumn(this.viewer, SWT.NONE);
		// M and F follow the same pattern through their own helpers, each with weight 2 and a 20
		// pixel minimum.
		new FomMColumnLabelProvider(this, M);
		M.setLabelProvider(new FomMLabelProvider(this));
		final TableColumn columnM = M.getColumn();
		tableLayout.setColumnData(columnM, new ColumnWeightData(2, 20, true));
		columnM.setText("M");

		//F column
		final TableViewerColumn F = new TableViewerColumn(this.viewer, SWT.NONE);
		new FomFColumnLabelProvider(this, F);
		F.setLabelProvider(new FomFLabelProvider(this));
		final TableColumn columnF = F.getColumn();
		tableLayout.setColumnData(columnF, new ColumnWeightData(2, 20, true));
		columnF.setText("F");

		//symmetry column
		final TableViewerColumn symmetry = new TableViewerColumn(this.viewer, SWT.NONE);
		// Symmetry and Volume take weight 4, like Solution, which gives them about twice the width
		// of each weight-2 column.
		new CrystalSystemColumnLabelProvider(this, symmetry);
		symmetry.setLabelProvider(new CrystalSystemLabelProvider(this));
		final TableColumn column2 = symmetry.getColumn();
		tableLayout.setColumnData(column2, new ColumnWeightData(4, 20, true));
		column2.setText("Symmetry");
		
		//volume column
		final TableViewerColumn volume = new TableViewerColumn(this.viewer, SWT.NONE);
		new VolumeColumnSupport(this, volume);
		volume.setLabelProvider(new VolumeLabelProvider(this));
		final TableColumn column3 = volume.getColumn();
		tableLayout.setColumnData(column3, new ColumnWeightData(4, 20, true));
		column3.setText("Volume");
		
		//a column
		final TableViewerColumn a = new TableViewerColumn(this.viewer, SWT.NONE);
		// The six cell-parameter columns each use weight 2. Their label providers show lengths
		// with four decimals and angles with three.
		new LatticeAColumnSupport(this, a);
		a.setLabelProvider(new LatticeALabelProvider(this));
		final TableColumn a1 = a.getColumn();
		tableLayout.setColumnData(a1, new ColumnWeightData(2, 20, true));
		a1.setText("a");
		
		//b column
		final TableViewerColumn b = new TableViewerColumn(this.viewer, SWT.NONE);
		new LatticeBColumnSupport(this, b);
		b.setLabelProvider(new LatticeBLabelProvider(this));
		final TableColumn column4 = b.getColumn();
		tableLayout.setColumnData(column4, new ColumnWeightData(2, 20, true));
		column4.setText("b");
		
		//c column
		final TableViewerColumn c = new TableViewerColumn(this.viewer, SWT.NONE);
		new LatticeCColumnSupport(this, c);
		c.setLabelProvider(new LatticeCLabelProvider(this));
		final TableColumn column5 = c.getColumn();
		tableLayout.setColumnData(column5, new ColumnWeightData(2, 20, true));
		column5.setText("c");
		
		//alpha column
		final TableViewerColumn alpha = new TableViewerColumn(this.viewer, SWT.NONE);
		new AlphaColumnSupport(this, alpha);
		alpha.setLabelProvider(new AlphaLabelProvider(this));
		final TableColumn column6 = alpha.getColumn();
		tableLayout.setColumnData(column6, new ColumnWeightData(2, 20, true));
		// The angle headers are the Greek letters alpha, beta and gamma, written as Unicode
		// escapes.
		column6.setText("\u03B1");
		
		//beta column
		final TableViewerColumn beta = new TableViewerColumn(this.viewer, SWT.NONE);
		new BetaColumnSupport(this, beta);
		beta.setLabelProvider(new BetaLabelProvider(this));
		final TableColumn column7 = beta.getColumn();
		tableLayout.setColumnData(column7, new ColumnWeightData(2, 20, true));
		column7.setText("\u03B2");

		//gamma column
		final TableViewerColumn gamma = new TableViewerColumn(this.viewer, SWT.NONE);
		new GammaColumnSupport(this, gamma);
		// The gamma cell text comes from CellGammaLabelProvider, while sorting goes through
		// GammaColumnSupport.
		gamma.setLabelProvider(new CellGammaLabelProvider(this));
		final TableColumn column8 = gamma.getColumn();
		tableLayout.setColumnData(column8, new ColumnWeightData(2, 20, true));
		column8.setText("\u03B3");
		
		//content provider (array)
		this.viewer.setContentProvider(ArrayContentProvider.getInstance());
		//--------------------------------------------------------------------------------------------------------
	} //end constructor
	
	
	@Override
	protected void checkSubclass() {
		//allows subclassing of the SWT composite
	}

} //end class SolutionsTableComposite
