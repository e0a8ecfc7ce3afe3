/*
 * Both branches of getElements return a new empty array, so the bound viewer shows no rows
 * whatever its input, while dispose and inputChanged keep no state to release or update.
 */
package com.cynerio.gui.render;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.solnolix.structure.structure.Molecule;

/**
 * Content provider for the Z-Matrix table; it currently supplies no entries.
 *
 */
final class ZMatrixContentProvider implements IStructuredContentProvider {

  @Override
  public final Object[] getElements(Object inputElement) {
    
    if (inputElement instanceof Molecule) {
      return new Object[0];
    } else {
      return new Object[0];
    }
    
  }

  @Override
  public final void dispose() {
    
  }

  @Override
  public final void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
    return;

  }
  
}
