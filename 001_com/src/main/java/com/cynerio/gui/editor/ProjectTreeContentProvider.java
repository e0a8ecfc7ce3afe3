/*
 * Supplies a JFace tree with the project's nodes. getElements builds the top level and, for a
 * Project, moves samples, instruments and data under its global root. getChildren lists the
 * visible children of an enabled, visible node, hides links, parameters, properties and parameter
 * lists, and flattens any BaseList whose root is hidden or which has no items. hasChildren reuses
 * getChildren. indexOf2 gives a child's position and uses the Analysis's own lists for target
 * contexts and steps.
 */
package com.cynerio.gui.editor;

import com.cynerio.base.Project;
import com.cynerio.diffraction.Sample;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.ArrayUtils;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.solnolix.core.base.Analysis;
import org.solnolix.core.base.AnalysisStep;
import org.solnolix.core.base.BaseLink;
import org.solnolix.core.base.BaseList;
import org.solnolix.core.base.IBase;
import org.solnolix.core.base.Property;
import org.solnolix.core.optimization.AnalysisTargetContext;
import org.solnolix.core.optimization.Parameter;
import org.solnolix.core.optimization.ParameterList;
import org.solnolix.powder.data.Data;
import org.solnolix.powder.data.Instrument;

public final class ProjectTreeContentProvider implements ITreeContentProvider {

	/**
	 * hide the samples in the tree?
	 */
	private static boolean hideSamples = false;
	/**
	 * hide the data in the tree?
	 */
	private static boolean hideData = false;

	@Override
	public void dispose() {	
	}

	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {}

	@Override
	public Object[] getElements(Object inputElement) {
		// Non-IBase input gives null rather than an empty array.
		if(!(inputElement instanceof IBase))
			return null;
		//get root list of nodes
		List<? extends IBase> list;
		//if the input element is a project, samples, instruments and data
		//are grouped under the global root
		if (inputElement instanceof Project) {
			Project project = (Project) inputElement;
			List<IBase> tmp = new ArrayList<>();
			// Both roots are emptied on each call, so reading the project again refills them
			// instead of adding every sample a second time.
			project.globalRoot.removeAllNodes();
			project.dataRoot.removeAllNodes();

			tmp.add(project.globalRoot);
			tmp.add(project.dataRoot);

			// The roots come first, then the other project nodes in their own order; e.g. nodes
			// [Sample s, other node o, Data d] give a globalRoot holding s and d, followed by o.
			for (final IBase base : project.getNodes()) {
				if (base instanceof Sample
						|| base instanceof Instrument
						|| base instanceof Data) {
					//add to global root
					project.globalRoot.addNode(base);
				}
				else {
					tmp.add(base);
				}
			}

			// An empty root is dropped so that no childless group appears.
			if (project.globalRoot.getNodes().size() == 0) {
				tmp.remove(project.globalRoot);
			}

			//don't add if there is no data
			if (project.dataRoot.getNodes().size() == 0) {
				tmp.remove(project.dataRoot);
			}

			list = tmp;
		}
		else {
			list = ((IBase) inputElement).getNodes();
		}
		List<IBase> newList = new ArrayList<IBase>();
		for (final IBase base : list) {
			if (base == null) {
				continue;
			}

			newList.add(base);			
		}

		return newList.toArray();
	}

	@Override
	public Object[] getChildren(Object node) {

		if (node instanceof IBase){

			IBase basenode = (IBase) node;

			// A disabled or hidden node returns null, not an empty array; the callers in this
			// class check for null before using the result.
			if( (!basenode.isEnabled() || !basenode.isVisible())) {
				return null;
			}


			List<? extends IBase> list = basenode.getNodes();



			List<Object> newList = new ArrayList<>();
			for (final IBase n : list.stream().filter(Objects::nonNull).toList()) {


				if (!n.isVisible()) {
					//hide invisible
					//set visible to show it!
					continue;
				}


				// Nodes of these kinds never appear as tree entries, however visible they are.
				if ( (n instanceof BaseLink) || 
						(n instanceof Parameter) || 
						(n instanceof Property) || 
						(n instanceof ParameterList)) {
					continue;
				}

				//get linked data
				if (n instanceof BaseLink) {
					BaseLink link = (BaseLink) n;
					newList.add(link.getLinked());
					continue;
				}

				if (n instanceof BaseList) {
					BaseList bl = (BaseList) n;
					// A BaseList shows as its own entry only when its root is visible and it has
					// items. Otherwise its children are spliced in at its place, e.g. a hidden
					// list L with children a and b under P makes a and b direct children of P.
					if (bl.isRootVisible() && bl.getItemCount() > 0) {
						newList.add(bl);
					}
					else {
						//if the BaseList is invisible, it will not be added
						//but its children will be added instead
						Object[] children = getChildren(n);
						if (children != null) {
							newList.addAll(Arrays.asList(children));
						}
					}
				}
				else {
					newList.add(n);
				}

			}

			return newList.toArray();
		}

		return null;	

	}

	@Override
	public Object getParent(Object node) {

		if (node instanceof IBase)
		{		

			IBase basenode = (IBase) node;

			return basenode.getParentNode();

		}

		return null;

	}

	@Override
	public boolean hasChildren(Object node) {


		if(node==null) {
			return false;
		}

		if( !(node instanceof IBase)) {
			return false;
		}

		// An empty getNodes is checked first, which skips building the filtered child array.
		if( ((IBase)node).getNodes().isEmpty()) {
			return false;
		}


		Object[] children = getChildren(node);
		if(children==null || children.length==0)  {
			return false;
		}

		return true;
	}

	public int indexOf2(final Object element, final Object node) {
		if (element instanceof Analysis) {
			final Analysis a = (Analysis) element;
			if (node instanceof AnalysisTargetContext) {
				final AnalysisTargetContext atc = (AnalysisTargetContext) node;
				return a.getAnalysisTargetContexts().indexOf(atc);
			}
			else if (node instanceof AnalysisStep) {
				final AnalysisStep as = (AnalysisStep) node;
				return a.getAnalysisSteps().getNodes().indexOf(as);
			}
			else {
				return -1;
			}
		}
		else {
			// For any other parent the position is taken in the filtered child array, so hidden or
			// spliced children shift indexes; ArrayUtils.indexOf gives -1 when the node is absent
			// or the array is null.
			return ArrayUtils.indexOf(getChildren(element), node);
		}
	}
}
