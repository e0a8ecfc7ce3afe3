/*
 * Lays out one row per enabled, non-null link, each holding a label and an ObjectChooser for that
 * link. Null or disabled links get no row. The label shows the link's base class name when it has
 * one, and otherwise the link's label. The project and size value are passed straight to each
 * chooser.
 */
package com.cynerio.gui.analysis;

import com.cynerio.base.Project;
import com.cynerio.gui.editor.ObjectChooser;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.solnolix.core.base.BaseLink;

/**
 * Group showing a label and an object chooser for each enabled link.
 */
public final class LinkSettingsGroup extends Group {

	/**
	 * Ensure that we can subclass a SWT widget.
	 */
	@Override protected final void checkSubclass() {}
	
	/**
	 * Create the group.
	 */
    public LinkSettingsGroup(final Composite parent, int style, List links, Project project, int sz) {
        super(parent, SWT.NONE);
        GridLayout gridLayout = new GridLayout();
        // Two columns put each label and its chooser side by side on one row.
        gridLayout.numColumns = 2;
        setLayout(gridLayout);
        // An empty list leaves a group that has a layout but no children.
        if (links.size() == 0) {
        	return;
        }
        for (BaseLink link1 : (List<BaseLink>) links) {
        	BaseLink link = link1;
	        if (link != null && link.isEnabled()) {
		        Label lbl = new Label(this, SWT.NONE);
		        if (link.getBaseClassName() != null) {
		        	lbl.setText(link.getBaseClassName());
		        }
		        else {
		        	lbl.setText(link.getLabel());
		        }
		        ObjectChooser combo = new ObjectChooser(this, SWT.NONE, link, project, true, sz);
		        // The chooser fills the rest of the row's width, while the label keeps its natural
		        // size.
		        combo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
	        }
        }
    }
}
