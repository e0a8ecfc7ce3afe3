/*
 * Builds a panel for an analysis configuration. It holds a group with a Target label and a
 * read-only combo, a toolbar with edit and remove buttons, and a checkbox tree filled from the
 * configuration with BaseConfiguration as its class argument. Selecting a tree item stores it as
 * selectedTarget and enables the toolbar buttons that suit its type. ShowConfigurationListener and
 * RemoveConfigurationListener are handed this composite itself rather than the selected item.
 */
package com.cynerio.gui.analysis;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.solnolix.core.base.IBase;
import org.solnolix.core.optimization.AnalysisConfiguration;
import org.solnolix.core.optimization.BaseConfiguration;
import org.solnolix.rcp.RexActivator;

public final class AnalysisConfigurationComposite extends Composite {
	/**
	 * Constructor for AnalysisConfigurationComposite
	 */
	public AnalysisConfigurationComposite(Composite parent, int style, AnalysisConfiguration p_configuration) {
		super(parent, style);
		configuration = p_configuration;

		GridLayout layout = new GridLayout(1, false);
		setLayout(layout);

        // Configuration selection panel
        Group group = new Group(this, SWT.NONE);
        group.setLayout(new GridLayout(2, false));
        group.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        group.setText("Select");

        Label tmpLabel = new Label(group, SWT.NONE);
        tmpLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
        tmpLabel.setText("Target");

        Combo targetCombo = new Combo(group, SWT.READ_ONLY);

        ToolBar hysteresisSelectionToolBar = new ToolBar(this,(SWT.FLAT | SWT.RIGHT));
        hysteresisSelectionToolBar.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

        editItem = new ToolItem(hysteresisSelectionToolBar, SWT.NONE);
        // Both buttons start disabled, and only the tree selection listener below enables them, so
        // nothing can be edited or removed before an item is picked.
        editItem.setEnabled(false);
        editItem.addSelectionListener(new ShowConfigurationListener(this));
        editItem.setToolTipText("Edit configuration");
        editItem.setImage(RexActivator.getImage("data/resources/text_edit.png"));

        removeItem = new ToolItem(hysteresisSelectionToolBar, SWT.NONE);
        removeItem.setEnabled(false);
        removeItem.addSelectionListener(new RemoveConfigurationListener(this));
        removeItem.setToolTipText("Remove configuration");
        removeItem.setImage(RexActivator.getImage("data/resources/remove.png"));

        // Configurations
		final Group configurationsGroup = new Group(this, SWT.NONE);
		configurationsGroup.setLayout(new GridLayout(1, false));
		configurationsGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		configurationsGroup.setText("Configurations");

        configurationTree = new com.cynerio.gui.editor.CheckboxTreeComposite(configurationsGroup, SWT.NONE, false);
        GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
        gridData.heightHint = 240;
        // Reads the tree's selectedItem field rather than the event. A selection that is not an
        // IBase leaves selectedTarget and both buttons as they were.
        configurationTree.addListener(SWT.Selection, event -> {
                if(configurationTree != null) {
                    Object e = configurationTree.selectedItem;
                    if(e instanceof IBase base) {
                        selectedTarget = base;
						// Remove accepts a BaseConfiguration or an AnalysisConfiguration, while
						// edit accepts only a BaseConfiguration. Picking an AnalysisConfiguration
						// therefore enables remove and disables edit.
						removeItem.setEnabled(selectedTarget instanceof BaseConfiguration
						    || selectedTarget instanceof AnalysisConfiguration);
                        editItem.setEnabled(selectedTarget instanceof BaseConfiguration);
                    }
                }
            });

        // The GridData with the 240 pixel height hint is attached only here, after the listener is
        // registered.
        configurationTree.setLayoutData(gridData);
        configurationTree.setInput(p_configuration, BaseConfiguration.class, null, true);
	}

	@Override
	protected void checkSubclass() {}

    private AnalysisConfiguration configuration = null;
    /**
     * The last IBase picked in the tree. It is null until the first such selection, and this class
     * never clears it.
     */
    IBase selectedTarget = null;
    com.cynerio.gui.editor.CheckboxTreeComposite configurationTree = null;
    private ToolItem editItem = null;
    private ToolItem removeItem = null;
}
