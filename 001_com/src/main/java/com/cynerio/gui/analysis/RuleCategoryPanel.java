/*
 * Edits a parameter category: a label panel and a "Select..." button sit in the top group, and a
 * read-only multi-line text below lists the full label of each parameter the category reports as
 * enabled under its root node. The button's listener changes the category and then calls update(),
 * which refreshes the label panel and rebuilds the list, so the text follows the current category.
 */
package com.cynerio.gui.analysis;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Text;
import org.solnolix.core.optimization.OptimizationRuleParameterCategory;
import org.solnolix.core.optimization.Parameter;

import com.cynerio.gui.editor.ItemListComposite;
import com.cynerio.gui.editor.LabelTextPanel;

public final class RuleCategoryPanel extends ItemListComposite {
    private LabelTextPanel categoryPanel;
    private Text parameterText;
    
    /**
     * Package-visible so SelectCategoriesListener can read the root node and set the chosen
     * category.
     */
    OptimizationRuleParameterCategory category;

    public RuleCategoryPanel(Composite parent, int style, OptimizationRuleParameterCategory category) {
        super(parent, style);
        setLayout(new GridLayout(1, false));
        
        this.category = category;
        
        // CATEGORY GROUP
        Group gCat = new Group(this, SWT.NONE);
        gCat.setLayout(new GridLayout(2, false));
        GridData gd = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
        gCat.setLayoutData(gd);
        gCat.setText("Parameter category");
        
        categoryPanel = new LabelTextPanel(gCat, SWT.NONE, category, false, false);
        gd = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
        gd.widthHint = 360;
        categoryPanel.setLayoutData(gd);
        Button button = new Button(gCat, SWT.NONE);
        button.addSelectionListener(new SelectCategoriesListener(this));
        button.setText("Select...");
        
        // PARAMETERS GROUP
        Group gParams = new Group(this, SWT.NONE);
        gParams.setLayout(new GridLayout(1, false));
        gd = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
        gParams.setLayoutData(gd);
        gParams.setText("Parameters");
        
        parameterText = new Text(gParams, SWT.BORDER | SWT.V_SCROLL | SWT.MULTI);
        parameterText.setEditable(false);
        gd = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
        // Keeps the list at least 200 pixels high.
        gd.minimumHeight = 200;
        parameterText.setLayoutData(gd);
        
        // Must run last: update() uses categoryPanel and parameterText, which are null until
        // created above.
        update();
    }
    
    @Override
    public final void checkSubclass() {
    }
    
    @Override
    public final void update() {
        super.update();
        
        categoryPanel.update();
        // Cleared first so each call rebuilds the list instead of adding to it; for parameters A
        // and B the text becomes "A\nB\n", one line each.
        parameterText.setText("");
        
        for(Parameter parameter : category.getEnabledParameters(category.getRootNode())) {
            parameterText.append(parameter.getFullLabel() + '\n');
        }
        
        requestLayout();
    }
}
