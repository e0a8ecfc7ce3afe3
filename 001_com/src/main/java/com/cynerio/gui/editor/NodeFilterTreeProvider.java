package com.cynerio.gui.editor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.solnolix.core.base.Analysis;
import org.solnolix.core.base.BaseList;
import org.solnolix.core.base.IBase;

/**
 * tree content provider that lists nodes of a given class
 * 
 */
public final class NodeFilterTreeProvider implements ITreeContentProvider {

	//only IBases of this class are listed directly
	private Class filterClass = null;
	//include analysis nodes
	private boolean includeAnalysis = false;

	//always false, the constructor argument is ignored
	private boolean includeDisabled = false;
	//always true, the constructor argument is ignored
	private boolean includeInvisible = true;

	public NodeFilterTreeProvider(){

	}

	public NodeFilterTreeProvider(Class filterClass, boolean includeAnalysis, boolean includeDisabled, boolean includeInvisible) {
		this.filterClass = filterClass;
		this.includeAnalysis = includeAnalysis;
		this.includeDisabled = false;
		this.includeInvisible = true;
	}

	/**
	 * Lists nodes of filterClass, plus any other node that has matching descendants. Disabled or
	 * invisible parents, and Analysis nodes unless included, yield no children.
	 */
	@Override
	public Object[] getChildren(Object parentElement) {
		if (parentElement instanceof IBase) {
			IBase node = (IBase) parentElement;

			if (!node.isEnabled() ||
					!node.isVisible() ||
					!includeAnalysis && node instanceof Analysis) {
				return new Object[0];
			}

			List<Object> newNodes = new ArrayList<>();

			List<? extends IBase> list = node.getNodes();
			for (final IBase n : list) {
				// With includeInvisible always true and includeDisabled always false, only null
				// and disabled children are skipped.
				if (n == null || !n.isVisible() && !includeInvisible || !n.isEnabled() && !includeDisabled) {
					continue;
				}

				if (filterClass.isInstance(n)) {
					newNodes.add(n);
				}
				else if (getChildren(n).length != 0) {
					if (n instanceof BaseList) {
						BaseList bl = (BaseList) n;
						if (bl.isRootVisible()) {
							newNodes.add(bl);
						}
						else {
							//if the BaseList is invisible, it will not be added
							//but its children will be added instead
							newNodes.addAll(Arrays.asList(getChildren(n)));
						}
					}
					else {
						newNodes.add(n);
					}
				}
			}

			// Never null. An empty array stands for no children.
			return newNodes.toArray();
		}

		return new Object[0];
	}

	@Override
	public Object getParent(Object e) {
		if (e instanceof IBase) {
			IBase node = (IBase) e;
			return node.getParentNode();
		}
		return null;
	}

	@Override
	public boolean hasChildren(Object element) {
		// Builds the full filtered child list, so this costs as much as getChildren.
		Object[] children = getChildren(element);
		if (children.length > 0) {
			return true;
		}
		return false;
	}

	@Override
	public Object[] getElements(Object inputElement) {
		// The input's own filtered children form the top level. The input itself is not shown.
		return getChildren(inputElement);
	}

	@Override
	public void dispose() {

	}

	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {

	}
}
