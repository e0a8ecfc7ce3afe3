/*
 * Hosts a checkbox tree viewer over IBase nodes whose check and selection state live in fields
 * shared with this package's listener and provider classes. setInput installs a
 * NodeFilterTreeProvider and the root, and it must come before any check state is asked for,
 * because isAllChecked reads contentProvider. TreeCheckStateListener writes check changes into
 * checkedStates, and TreeCheckStateProvider draws each box from isAllChecked over that map. Check
 * and selection changes both re-fire SWT.Selection on this composite, so outside code listens here
 * and reads selectedItem or checkedStates.
 */
package com.cynerio.gui.editor;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.solnolix.core.base.IBase;

/* 
 * Composite showing a tree of nodes with check boxes
 */
public final class CheckboxTreeComposite extends Composite
{

    
    private Tree tree;
    public CheckboxTreeViewer  checkboxViewer;
    
    // Last selected node
    public Object selectedItem = null;

    NodeFilterTreeProvider contentProvider = null;
    /**
     * Holds a Boolean state per node; setInput swaps in the caller's map when one is given, so the
     * caller sees every later change in its own map.
     */
    Map checkedStates = new LinkedHashMap();
    
    public CheckboxTreeComposite(Composite parent, int style, boolean multiSelect)
    {
        super(parent, SWT.NONE);
        
        setLayout(new GridLayout(1,false));
        
        Composite composite = new Composite(this, SWT.NONE);
        composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
        composite.setLayout(new GridLayout(1,false));
        int flags = SWT.BORDER;
        // Without multiSelect the tree lacks the SWT.CHECK style, so no boxes are drawn.
        if (multiSelect) {
        	flags |= SWT.CHECK;
        }

        //Edit tree
        tree = new Tree(composite, flags);
        tree.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
        tree.setLinesVisible(true);
        tree.setHeaderVisible(true);
                
        checkboxViewer= new CheckboxTreeViewer(tree);
        checkboxViewer.setAutoExpandLevel(3);
        // Hash lookup makes the viewer find items through the elements' equals and hashCode, the
        // same methods checkedStates relies on for its keys.
        checkboxViewer.setUseHashlookup(true);
        checkboxViewer.addSelectionChangedListener(new TreeSelectionListener(this));
        checkboxViewer.addCheckStateListener(new TreeCheckStateListener(this));
        checkboxViewer.setLabelProvider(new AnalysisLabelProvider());
        checkboxViewer.setCheckStateProvider(new TreeCheckStateProvider(this));
        final Tree tree2 = checkboxViewer.getTree();
        tree2.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
        tree2.setLinesVisible(true);
        tree2.setHeaderVisible(true);
    }
    
    /**
     * A null checkedStates keeps the current map; each call builds a new content provider.
     */
    public void setInput(IBase input, Class filterClass, Map checkedStates, boolean autoAddRoot) {
    	
    	if (checkedStates != null) {
    		this.checkedStates = checkedStates;
    	}

    	contentProvider = new NodeFilterTreeProvider(filterClass, autoAddRoot, false, true);
    	checkboxViewer.setContentProvider(contentProvider);
        
        checkboxViewer.setInput(input);
        
    	
    }

    /**
     * Returns whether or not the given element and all its children nodes, if any
     * are checked.
     * 
     * @param element the tree item
     * 
     * @return <code>true</code> if all elements are checked, and
     * <code>false</code> if one or more are not checked
     */
    public boolean isAllChecked(Object element) {
    	if (!(element instanceof IBase)) {
    		return false;
    	}
    	IBase item = (IBase) element;

    	// A leaf counts as checked only if its stored state is true. A branch ignores its own
    	// entry and is checked only if every child is, recursively, so with child A stored true
    	// and child B never stored, the parent reads false.
    	if (!contentProvider.hasChildren(element)) {
    		if (!checkedStates.containsKey(item)) {
    			return false;
    		} else {
    			return (boolean) checkedStates.get(item);
    		}
    	} else {
    		// Recurse through children
    		Object[] children = contentProvider.getChildren(element);
			for (Object child : children) {
				if (!isAllChecked(child)) {
					return false;
				}
			}
			return true;
    	}
    }    
    
  	@Override
  	protected void checkSubclass() {
  	}
}
