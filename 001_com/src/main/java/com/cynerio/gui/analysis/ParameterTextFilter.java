/*
 * Filters the parameter tree by label text. An element passes when it is a leaf whose label
 * contains the filter, ignoring case. It also passes when any child passes, which is checked by
 * recursing through the viewer's content provider.
 */
package com.cynerio.gui.analysis;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.solnolix.core.base.IBase;

final class ParameterTextFilter extends ViewerFilter {
	
    /**
     * Set directly by the filter text listener; null or empty lets every element through.
     */
    String filter = null;
    private ParameterTreeComposite composite;

    public ParameterTextFilter(ParameterTreeComposite composite, String value) {
    	this.composite = composite;
        this.filter = value;
    }

    @Override
    public boolean select(Viewer viewer, Object parentElement, Object element) {
        if(filter == null || filter.length() == 0) {
            return true;
        }
        // While a filter is set, an element is hidden if either it or its parent is not an IBase.
        if(!(element instanceof IBase) || !(parentElement instanceof IBase)) return false;
        IBase node = (IBase)element;
        // leaf node whose label contains the filter text
        if(node.getNodes().size()==0 && node.getLabel().toLowerCase().indexOf(filter.toLowerCase())!= -1) return true;
        // The cast assumes a structured viewer with a tree content provider. Children come from
        // that provider, while the leaf test uses getNodes.
        for(Object child:((ITreeContentProvider)((StructuredViewer)viewer).getContentProvider()).getChildren(element)) {
            if(select(viewer, element, child)) return true;
        }
        return false;
    }

}
