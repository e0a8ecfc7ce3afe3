/*
 * getChildren drives everything: getElements and hasChildren both call it. As a result, the roots
 * are the input's own children, and an expand arrow appears only when a node has something to
 * show. It recurses into child containers to decide whether each one should appear.
 */
package com.cynerio.gui.analysis;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.solnolix.core.base.Analysis;
import org.solnolix.core.base.BaseLink;
import org.solnolix.core.base.IBase;
import org.solnolix.core.base.Property;
import org.solnolix.core.base.RootNode;
import org.solnolix.core.optimization.Parameter;

/**
 * <code>ITreeContentProvider</code> for parameter trees. Lists enabled parameters and the nodes that 
 * contain them; properties can optionally be listed as well
 */
public final class ParameterTreeContentProvider implements ITreeContentProvider {
	
	private boolean showAll = false;

	/**
	 * Set once by the constructor; when true, enabled Property children are listed as leaves.
	 */
	private boolean includeProperties = false;

	/**
	 * Create a content provider for parameter trees that does not list properties. 
	 */
	public ParameterTreeContentProvider() {
		this(false);
	}

	/**
	 * @param includeProperties whether properties are listed as tree elements
	 */
	public ParameterTreeContentProvider(boolean includeProperties) {
		this.includeProperties  = includeProperties;
	}

	public final Object[] getChildren(final Object parentElement) {
		if (parentElement instanceof IBase) {
			final IBase base = (IBase) parentElement;
			// Analysis and RootNode elements give no children, so used as input they yield an
			// empty tree.
			if ((parentElement instanceof Analysis)
			 || (parentElement instanceof RootNode)) {
				return new Object[0];
			}
			// A disabled node hides its whole subtree.
			if (!base.isEnabled()) {
				return new Object[0];
			}
			final List list;
			list = new ArrayList();
			final List nodes = base.getNodes();
			for (Iterator iterator = nodes.iterator(); iterator.hasNext();) {
				final IBase node = (IBase) iterator.next();
				if (!node.isEnabled()) {
					continue;
				}
				if (node instanceof Parameter) {
					list.add(node);
				}				
				else if (showAll
					 || (this.includeProperties && (node instanceof Property))) {
					list.add(node);
				} else {
					// A child that is neither a parameter nor shown directly is kept only if its
					// own subtree, checked recursively, has something to show; e.g. a group whose
					// only parameter is disabled is dropped.
					final Object[] e = getChildren(node);
					if (e.length != 0) {
						if (node instanceof BaseLink) {						
							if (parentElement instanceof Analysis) {
								Object linked = ((BaseLink) node).getLinked();
								list.add(linked);
							}
						} 
						else {
							list.add(node);
						}
					}
				}					
			}
			return list.toArray();
		} else {
			return new Object[0];			
		}
	}
	
	public final Object getParent(final Object element) {
		if (element instanceof IBase) {
			return ((IBase) element).getParentNode();
		}
		return null;
	}
	
	public final boolean hasChildren(final Object element) {
		if (element == null) {
			return false;
		}
		// Runs the full recursive getChildren, so the cost grows with the size of the subtree
		// below the element.
		final Object[] e = getChildren(element);
		if (e.length > 0) {
			return true;
		}
		return false;
	}

	public final void dispose() {
	}

	public final void inputChanged(final Viewer viewer, final Object oldInput, final Object newInput) {
	}

	/**
	 * Same as <code>getChildren</code>
	 */
	public final Object[] getElements(final Object inputElement) {
		return getChildren(inputElement);
	}
	
}
