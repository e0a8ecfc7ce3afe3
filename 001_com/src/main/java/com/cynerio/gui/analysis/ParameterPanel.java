/*
 * Builds the editor for a single rule parameter: a "Parameter" group holding a label panel bound
 * to the parameter sits above a "Calculator" group that shows the parameter's calculator list in a
 * DynamicComposite. Only the calculator group grabs extra height, so resizing the editor enlarges
 * the calculator area while the parameter row keeps its natural height.
 */
package com.cynerio.gui.analysis;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.solnolix.core.optimization.OptimizationRuleParameter;

import com.cynerio.gui.editor.DynamicComposite;
import com.cynerio.gui.editor.ItemListComposite;
import com.cynerio.gui.editor.LabelTextPanel;

public final class ParameterPanel extends ItemListComposite {
    private DynamicComposite calculatorPanel;

    public ParameterPanel(Composite parent, int style, OptimizationRuleParameter parameter) {
        super(parent, style);
        setLayout(new GridLayout(1, false));

        // PARAMETER GROUP
        Group gParam = new Group(this, SWT.NONE);
        gParam.setLayout(new GridLayout(2, false));
        GridData gd = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
        gParam.setLayoutData(gd);
        gParam.setText("Parameter");
        
        var categoryPanel = new LabelTextPanel(gParam, SWT.NONE, parameter, false, false);
        gd = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
        // Preferred width of 360 pixels, the same hint the other analysis panels use.
        gd.widthHint = 360;
        categoryPanel.setLayoutData(gd);
        
        // CALCULATOR GROUP
        Group gCalculator = new Group(this, SWT.NONE);
        gCalculator.setText("Calculator");
        gCalculator.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
        gCalculator.setLayout(new GridLayout(1, false));
        
        calculatorPanel = new DynamicComposite(gCalculator, SWT.NONE, parameter.getParameterCalculatorList(), true, false);
        // Unlike the group panel, the calculator panel here also fills vertically, taking all the
        // height its group gets.
        calculatorPanel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
    }
    
    @Override
    public final void checkSubclass() {
    }
}
