/*
 * Edits a shared site with a General group holding its label panel, followed by a position editor
 * bound to the same site.
 */
package com.cynerio.gui.render;

import com.cynerio.gui.editor.LabelTextPanel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.solnolix.structure.structure.SharedSite;

/** 
 * editor for shared sites
 * 
 */
public final class SharedSiteEditor extends Composite {

	public SharedSiteEditor(SharedSite site, Composite parent, int style) {
		super(parent, style);
		// A single column, so the General group and the position editor stack vertically.
		setLayout(new GridLayout(1, false));
		{
			Group generalGroup = new Group(this, SWT.NONE);
			generalGroup.setLayout(new GridLayout(1, false));
			generalGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
			generalGroup.setText("General");
			{
				LabelTextPanel generalComposite = new LabelTextPanel(generalGroup, SWT.NONE, site);
				generalComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
			}
		}
		{
			PositionEditor positionComposite = new PositionEditor(this, SWT.NONE);
			positionComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
			// The site is handed to the position editor as its structure, so both panels edit the
			// same object.
			positionComposite.setStructure(site);
		}
	}

	@Override
	protected final void checkSubclass() {
		// Disable the check that prevents subclassing of SWT components
	}

}
