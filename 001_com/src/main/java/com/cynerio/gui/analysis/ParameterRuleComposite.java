/*
 * Builds the editor for a ParameterRule as three stacked groups. General holds a label/text panel
 * bound to the rule, Parameters lists the rule's parameter filters, and Calculator holds a Link
 * values checkbox above the rule's parameter calculator list. The checkbox takes its starting
 * state from the rule and sends every later change back through ShareCalculatorListener.
 */
package com.cynerio.gui.analysis;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.solnolix.core.optimization.ParameterRule;

public final class ParameterRuleComposite extends Composite {
	/**
	 * Constructor for ParameterRuleComposite
	 */
	public ParameterRuleComposite(Composite parent, int style, ParameterRule rule) {
		super(parent, style);

		GridLayout layout = new GridLayout(1, false);
		setLayout(layout);

        // Name editor
        final Group nameGroup = new Group(this, SWT.NONE);
        nameGroup.setLayout(new GridLayout(1, false));
        nameGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        nameGroup.setText("General");

		com.cynerio.gui.editor.LabelTextPanel labelTextComposite = 
			new com.cynerio.gui.editor.LabelTextPanel(nameGroup, SWT.NONE, rule);
        GridData gridData = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
        // The 360 pixel width hint gives the name panel a preferred width, while the panel still
        // fills horizontally.
        gridData.widthHint = 360;
        labelTextComposite.setLayoutData(gridData);

        // Filters editor
        final Group filterGroup = new Group(this, SWT.NONE);
        filterGroup.setText("Parameters");
        filterGroup.setLayout(new GridLayout(1, false));
        // The filter and calculator groups both grab extra vertical space, so they share any
        // height beyond their preferred sizes, while General keeps its own height.
        filterGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
        
		com.cynerio.gui.editor.DynamicComposite parameterFilterList = 
			new com.cynerio.gui.editor.DynamicComposite(filterGroup, SWT.NONE, rule.getParameterFilterList(), true, true);
        parameterFilterList.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

        // Calculator editor
        final Group calculatorGroup = new Group(this, SWT.NONE);
        calculatorGroup.setText("Calculator");
        calculatorGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
        calculatorGroup.setLayout(new GridLayout(1, false));
        
        Button button = new Button(calculatorGroup, SWT.CHECK);
        // The listener is added before setSelection. SWT raises no selection event for a
        // programmatic setSelection, so setting the initial state does not call
        // shareParameterCalculator.
        button.addSelectionListener(new ShareCalculatorListener(this, rule, button));
        button.setText("Link values");
        button.setSelection(rule.isParameterCalculatorShared());

		com.cynerio.gui.editor.DynamicComposite calculatorList = 
			new com.cynerio.gui.editor.DynamicComposite(calculatorGroup, SWT.NONE, rule.getParameterCalculatorList(), true, true);
        calculatorList.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
	}
	
	@Override
	protected void checkSubclass() {}
}
