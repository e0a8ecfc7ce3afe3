/*
 * Builds an SWT group of editors for the direct children of a node, one per row in a single-column
 * grid, in the node's child order. A Parameter child gets a ParameterEditorComposite, a
 * ParameterList child gets a ParameterListGroup bound to that list, and an enabled Property gets a
 * PropertyEditorComposite. Other child types are skipped. An optional LabelTextPanel for the node
 * sits above them, and the group title is the node's label.
 */
package com.cynerio.gui.analysis;

import java.util.List;

import com.cynerio.gui.editor.LabelTextPanel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.solnolix.core.base.IBase;
import org.solnolix.core.base.Property;
import org.solnolix.core.optimization.Parameter;
import org.solnolix.core.optimization.ParameterList;

/**
 * 
 * <p>Organizes parameter, parameter list and enabled property composites into a grid,
 * in the order of the child nodes of the given node.</p>
 *
 */
public final class AnalysisParametersComposite extends Composite {

	private Group group;
	
	public AnalysisParametersComposite(Composite parent, int style, IBase parentNode, boolean showLabel) {
		super(parent, style);
		setLayout(new GridLayout());
		group = new Group(this, SWT.NONE);
		group.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
		GridLayout layout = new GridLayout();
		group.setLayout(layout);
		if (showLabel) {
			LabelTextPanel labelTextPanel = new LabelTextPanel(group, SWT.NONE, parentNode);
			GridData layoutData = new GridData(GridData.FILL, SWT.CENTER, true, false, 1, 1);
			labelTextPanel.setLayoutData(layoutData);
		}
		if (parentNode != null) {
			group.setText(parentNode.getLabel());
		}
		// With no node there are no children to show, so the group holds at most the label panel.
		if (parentNode == null) {
			return;
		}
		List list = parentNode.getNodes();
		// getNodes gives a raw List, so each element is cast to IBase; any other element would
		// throw ClassCastException here.
		for (Object object : list) {
			IBase node = (IBase)object;
			// parameter
			if (node instanceof Parameter) {
				Parameter parameter = (Parameter)object;
				ParameterEditorComposite parameterEditor = new ParameterEditorComposite(group, SWT.NONE);
				parameterEditor.setParameter(parameter);
				parameterEditor.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, true, false));
			}
			// parameter lists
			if (node instanceof ParameterList) {
				ParameterList parameterList = (ParameterList)object;
				ParameterListGroup listGroup = new ParameterListGroup(group, SWT.NONE);
				// The list is set on the group before any button can be used, because the add and
				// remove listeners read parameterList; setInput passes the same list to the
				// viewer's content provider.
				listGroup.parameterList = parameterList;
				listGroup.listViewer.setInput(parameterList);
				listGroup.setText(parameterList.getLabel());
				listGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
			}
			// properties
			if (node instanceof Property) {
				Property property = (Property)object;
				// A disabled property gets no editor; this is the last check in the loop body, so
				// continue skips only that editor.
				if (!property.isEnabled()) {
					continue;
				}
				PropertyEditorComposite propertyEditor = new PropertyEditorComposite(group, property, SWT.NONE);
				propertyEditor.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, true, false));
			}
		}
	}
	
	// default show label
	public AnalysisParametersComposite(Composite parent, int style, IBase parentNode) {
		// Delegates with showLabel true, so the LabelTextPanel is shown.
		this(parent, style, parentNode, true);
	}

	/**
	 * An empty body replaces SWT's subclass check, so no check runs for this class.
	 */
	@Override
	protected void checkSubclass() {
	}
}
