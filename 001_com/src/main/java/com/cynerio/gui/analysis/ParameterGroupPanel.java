/*
 * Builds the editor for one parameter group as three stacked groups: a General block with a label
 * panel bound to the group, a Parameters block with a one-column table of the group's parameters
 * beside a vertical add/remove toolbar, and a Calculator block showing the group's calculator
 * list. The table gets its rows from the group's parameter collection through a content provider
 * and its text from ParameterLabelProvider. Both toolbar listeners receive the same viewer and
 * group, and the add listener also updates the calculator panel through its package-visible field.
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
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.solnolix.core.optimization.OptimizationRuleParameterGroup;
import org.solnolix.rcp.RexActivator;

import com.cynerio.gui.editor.DynamicComposite;
import com.cynerio.gui.editor.ItemListComposite;
import com.cynerio.gui.editor.LabelTextPanel;

public final class ParameterGroupPanel extends ItemListComposite {
    /**
     * Package-visible so SelectParametersListener can update it after parameters are added or
     * removed; null until the constructor builds the Calculator block.
     */
    DynamicComposite calculatorPanel = null;

    public ParameterGroupPanel(Composite parent, int style, OptimizationRuleParameterGroup parameter) {
        super(parent, style);

        // GENERAL BLOCK
        Group generalBlock = new Group(this, SWT.NONE);
        generalBlock.setLayout(new GridLayout(1, false));
        generalBlock.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        generalBlock.setText("General");

        {
            // LABEL
            LabelTextPanel textPanel = new LabelTextPanel(generalBlock, SWT.NONE, parameter);
            GridData gd = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
            // Preferred width of 360 pixels for the label panel; it still fills any extra width.
            gd.widthHint = 360;
            textPanel.setLayoutData(gd);
        }

        // The panel's one-column grid is set after the General group already exists, but SWT
        // applies layouts only when a layout pass runs, so that group still takes the first row.
        setLayout(new GridLayout(1, false));

        // PARAMETERS BLOCK
        {
            Group parametersBlock = new Group(this, SWT.NONE);
            parametersBlock.setLayout(new GridLayout(2, false));
            // Grabs extra vertical space, as the Calculator block does, so the two share leftover
            // height while the General block keeps its natural height.
            GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
            parametersBlock.setLayoutData(gd);
            parametersBlock.setText("Parameters");

            // parameter content
            Composite parametersContent = new Composite(parametersBlock, SWT.NONE);
            parametersContent.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
            TableColumnLayout tlayout = new TableColumnLayout();
            parametersContent.setLayout(tlayout);
            TableViewer tableViewer = new TableViewer(parametersContent, SWT.BORDER | SWT.FULL_SELECTION);

            Table table = tableViewer.getTable();
            table.setLinesVisible(true);
            
            TableViewerColumn pNameCol = new TableViewerColumn(tableViewer, SWT.NONE);
            {
                pNameCol.setLabelProvider(new ParameterLabelProvider(this));
                // Weight 1, minimum width 20 pixels, resizable; as the only column it takes the
                // whole table width.
                tlayout.setColumnData(pNameCol.getColumn(), new ColumnWeightData(1, 20, true));
            }
            
            ToolBar toolBar = new ToolBar(parametersBlock, SWT.FLAT | SWT.RIGHT | SWT.VERTICAL);
            toolBar.setLayoutData(new GridData(SWT.LEFT, SWT.FILL, false, true, 1, 1));
            // 20 pixels wide and 20 * 2 - 2 = 38 pixels high, for the two stacked items.
            toolBar.setSize(20, 20 * 2 - 2);
            {
                ToolItem addItem = new ToolItem(toolBar, SWT.NONE);
                addItem.setToolTipText("Add new...");
                addItem.setImage(RexActivator.getImage("data/resources/new_obj.gif"));
                addItem.addSelectionListener(new SelectParametersListener(this, parameter, tableViewer));
            }
            {
                ToolItem removeItem = new ToolItem(toolBar, SWT.NONE);
                removeItem.setToolTipText("Remove selected");
                removeItem.setImage(RexActivator.getImage("data/resources/delete.gif"));
                removeItem.addSelectionListener(new RemoveParameterListener(this, tableViewer, parameter));
            }
            
            // JFace requires a content provider before setInput, so these two calls must stay in
            // this order.
            tableViewer.setContentProvider(new SetContentProvider(this));
            tableViewer.setInput(parameter.getParameters());
                
        }
        
        // CALCULATOR BLOCK
        {
            Group calculatorBlock = new Group(this, SWT.NONE);
            calculatorBlock.setText("Calculator");
            calculatorBlock.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
            calculatorBlock.setLayout(new GridLayout(1, false));
            calculatorPanel = new DynamicComposite(calculatorBlock, SWT.NONE, parameter.getParameterCalculatorList(), true, false);
            calculatorPanel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
        }
    }

    @Override
    public final void checkSubclass() {
    }

}
