/*
 * Gives JFace table cells their text for Phase rows: the structure label, the crystal system, or
 * the Hermann–Mauguin space-group symbol. The column is chosen by its position in the Columns
 * enum. It never supplies images and never registers listeners.
 */
package com.cynerio.gui;

import com.cynerio.diffraction.Phase;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Image;
import org.solnolix.structure.structure.Structure;

public final class PhaseListLabelProvider implements ITableLabelProvider {
	
	/**
	 * Each constant's ordinal is the table column index it fills, so a viewer's columns must be in
	 * this order.
	 */
	public enum Columns {NAME, SYMMETRY, SPACE_GROUP}

	public Image getColumnImage(Object element, int collIndex) {
		return null;
	}

	public String getColumnText(Object element, int collIndex) {
		if (element instanceof Phase) {
			Structure p = ((Phase) element).structure;
			// Any index outside 0 to 2 throws an ArrayIndexOutOfBoundsException here, before the
			// switch runs. Non-Phase elements skip this block and get null.
			switch(Columns.values()[collIndex]) {
			case NAME:
				return p.getLabel();
			case SYMMETRY:
				return p.getSpaceGroup().getCrystalSystem().toString();
			case SPACE_GROUP:
				return p.getSpaceGroup().hermannMauguin();
			default:
				break;
			}
		}
		return null;
	}

	public void addListener(ILabelProviderListener listener) {
		
	}

	public void dispose() {
		
	}

	/**
	 * Returning false means a change to a property never makes the viewer refresh a label by
	 * itself.
	 */
	public boolean isLabelProperty(Object element, String property) {
		return false;
	}

	public void removeListener(ILabelProviderListener listener) {
		
	}

}
