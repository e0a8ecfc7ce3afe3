/*
 * Builds the editor for a formula-based parameter calculator, with a property editor for the
 * formula text on top. Below it sits a Variables group holding a one-column table of the
 * calculator's variables and a vertical toolbar with add, edit and remove buttons. The table is
 * filled by VariableContentProvider and labelled by VariableLabelProvider. The three toolbar
 * listeners share the same TableViewer, so each can refresh it after changing the variable list.
 * The label provider and the add listener read rootNode to resolve which parameter a variable
 * points at.
 */
package com.cynerio.gui.analysis;

import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.solnolix.core.base.IBase;
import org.solnolix.core.optimization.ParameterCalculatorFormula;
import org.solnolix.core.optimization.ParameterRule;
import org.solnolix.rcp.RexActivator;

public final
class FormulaEditorComposite extends Composite {

	private Table table;
	/**
	 * Stays null unless the calculator's parent is a ParameterRule. It is package-private so the
	 * listeners and the label provider can read it.
	 */
	IBase rootNode;
	

	/**
	 * Create the composite.
	 * @param parent
	 * @param style
	 */
	public FormulaEditorComposite(Composite parent, int style, ParameterCalculatorFormula calculator) {
		super(parent, style);
		// Only a ParameterRule parent supplies a root node. For any other parent rootNode stays
		// null, and null is what gets passed on when variables are resolved.
		if(calculator.getParentNode() instanceof ParameterRule)
		{
			rootNode = ((ParameterRule) calculator.getParentNode()).getRootNode();
		}
		GridLayout gridLayout = new GridLayout(1, false);
		setLayout(gridLayout);
		
		PropertyEditorComposite formulaEditor = new PropertyEditorComposite(this, calculator.getFormula(), SWT.NONE);
		formulaEditor.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
		
		Group variablesGroup = new Group(this, SWT.NONE);
		// Two columns: the table's container fills the first and the toolbar takes the second.
		variablesGroup.setLayout(new GridLayout(2, false));
		variablesGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		variablesGroup.setText("Variables");
		
		Composite variablesTableComposite = new Composite(variablesGroup, SWT.NONE);
		variablesTableComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		
		// A TableColumnLayout must sit on a composite whose only child is the table, which is why
		// the table gets its own container inside the group.
		TableColumnLayout variablesTableColumnLayout = new TableColumnLayout();
		variablesTableComposite.setLayout(variablesTableColumnLayout);
		
		TableViewer variablesTableViewer = new TableViewer(variablesTableComposite, SWT.BORDER | SWT.FULL_SELECTION);
		table = variablesTableViewer.getTable();
		table.setLinesVisible(true);
		
		TableViewerColumn variablesTableViewerColumn = new TableViewerColumn(variablesTableViewer, SWT.NONE);
		TableColumn tableColumn0 = variablesTableViewerColumn.getColumn();
		variablesTableViewerColumn.setLabelProvider(new VariableLabelProvider(this));
		
		
		// Weight 1 with a 20-pixel minimum lets the single column take all the available width,
		// and the column stays resizable.
		variablesTableColumnLayout.setColumnData(tableColumn0, new ColumnWeightData(1, 20, true));
		
		variablesTableViewer.setContentProvider(new VariableContentProvider(this));
		
		ToolBar variablesTableToolBar = new ToolBar(variablesGroup, SWT.VERTICAL | SWT.FLAT | SWT.RIGHT);
		variablesTableToolBar.setLayoutData(new GridData(SWT.LEFT, SWT.FILL, false, true, 1, 1));		
		
		ToolItem toolItemNew = new ToolItem(variablesTableToolBar, SWT.NONE);
		toolItemNew.setToolTipText("Add new...");
		toolItemNew.setImage(RexActivator.getImage("data/resources/new_obj.gif"));
		toolItemNew.addSelectionListener(new AddVariableListener(this, calculator, variablesTableViewer));
		
		ToolItem toolItemEdit = new ToolItem(variablesTableToolBar, SWT.NONE);    
		toolItemEdit.addSelectionListener(new VariableEditListener(this, variablesTableViewer));
		toolItemEdit.setImage(RexActivator.getImage("data/resources/file_obj.gif"));
		toolItemEdit.setToolTipText("Edit...");
	
		
		ToolItem toolItemRemove = new ToolItem(variablesTableToolBar, SWT.NONE);   
		toolItemRemove.addSelectionListener(new VariableRemoveListener(this, variablesTableViewer, calculator));
		toolItemRemove.setImage(RexActivator.getImage("data/resources/delete.gif"));
		toolItemRemove.setToolTipText("Remove...");
		
		// The input is set last, after the content and label providers are installed, so the first
		// fill of the table uses them. VariableContentProvider expects this variable list to be a
		// BaseList and shows no rows otherwise.
		variablesTableViewer.setInput(calculator.getVariables());

	}

	@Override
	protected final void checkSubclass() {
		// Disable the check that prevents subclassing of SWT components
	}
}
