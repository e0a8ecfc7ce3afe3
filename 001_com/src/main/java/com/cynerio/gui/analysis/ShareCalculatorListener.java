/*
 * Sends the Link values checkbox state to the rule. Each selection event passes the button's
 * current selection to shareParameterCalculator: true when the box is checked, false when it is
 * cleared.
 */
package com.cynerio.gui.analysis;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.solnolix.core.optimization.ParameterRule;

final class ShareCalculatorListener extends SelectionAdapter {
	/**
	 * Constructor for ShareCalculatorListener
	 */
	ShareCalculatorListener(ParameterRuleComposite b1, ParameterRule n_rule, Button n_button) {
		owner = b1;
		rule = n_rule;
		linkButton = n_button;
	}

    @Override
	public final void widgetSelected(SelectionEvent e) {
        rule.shareParameterCalculator(linkButton.getSelection());
	}

    private final Button linkButton;
	private final ParameterRule rule;
    private ParameterRuleComposite owner = null;
}
