/*
 * Builds a group with a single-selection list of parameter category names. loadCategories collects
 * the distinct types of all parameters under a node and feeds them to the list. A selection
 * listener then copies the picked name into selectedCategories, a list the caller supplies and
 * reads after the dialog closes.
 */
package com.cynerio.gui.analysis;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.solnolix.core.base.IBase;
import org.solnolix.core.optimization.Optimizations;
import org.solnolix.core.optimization.Parameter;

public final class CategorySelectionGroup extends Group {
	ListViewer categoryViewer;
	/**
	 * The LinkedHashSet drops repeated types, keeps first-seen order and serves as the viewer
	 * input.
	 */
	private Set categories = new LinkedHashSet();

	/**
	 * Owned by the caller; while it is null, selections are not recorded.
	 */
	List selectedCategories;
	
	/**
	 * Create the composite
	 * 
	 * @param parent
	 * @param style
	 */
	public CategorySelectionGroup(final Composite parent, final int style) {
		super(parent, style);
		final GridLayout gridLayout = new GridLayout(1, false);
		this.setLayout(gridLayout);
		gridLayout.horizontalSpacing = 0;
		
		Group group;
		group = new Group(this, SWT.NONE);
		group.setText("Categories");
		final GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		group.setLayoutData(gridData);
		final GridLayout gridLayout_1 = new GridLayout(1, false);
		group.setLayout(gridLayout_1);
		
		categoryViewer = new ListViewer(group, SWT.BORDER | SWT.SINGLE | SWT.V_SCROLL);
		categoryViewer.setContentProvider(new CategoryListContentProvider(this));
		
		org.eclipse.swt.widgets.List categoryList;
		categoryList = categoryViewer.getList();
		categoryList.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		
		categoryList.addSelectionListener(new CategorySelectionListener(this));
		
		
	}

	
	
	public final void loadCategories(final IBase base) {
		categories.clear();
		final List optimizables 
						= Optimizations.getFullParameterList(base);
		
		for (Iterator iterator = optimizables.iterator(); iterator.hasNext();) {
			final Parameter optimizable 
						= (Parameter) iterator.next();
			// Types "Parameter" and "Volume fraction" are left out; e.g. the types Length,
			// Parameter, Length, Mass give the list Length, Mass.
			if (!(optimizable.getType().equals("Parameter"))
			 && !(optimizable.getType().equals("Volume fraction"))) {
				categories.add(optimizable.getType());
			}
		}
		categoryViewer.setInput(categories);
	}



	/**
	 * Empty so that SWT allows this Group subclass; the inherited check rejects subclasses outside
	 * SWT.
	 */
	protected final void checkSubclass() {
	}
}
