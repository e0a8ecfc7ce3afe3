/*
 * Picks the property panel that matches the runtime type of the selected model object, falling
 * back to an empty panel for null or any unlisted type.
 */
package com.cynerio.gui.render;

import org.eclipse.swt.widgets.Composite;
import org.solnolix.core.base.IBase;
import org.solnolix.structure.structure.Atom;
import org.solnolix.structure.structure.Fragment;
import org.solnolix.structure.structure.Molecule;
import org.solnolix.structure.structure.SharedSite;
import org.solnolix.structure.structure.Structure;

public final class ComponentEditorFactory {
  /**
   * The checks run in order and the first match wins, so an object that is an instance of more
   * than one listed type gets the earlier panel; a Structure always gets the settings composite.
   */
  public static Composite create(IBase base, Composite parent, int style) {
    if (base == null)
      return new NoPropertiesPanel(parent, style);
    if (base instanceof Structure) {
      return new StructureSettingsComposite((Structure) base, parent, style);      
    }
    if (base instanceof Atom) {
      return new AtomEditor((Atom) base, parent, style);
    }
    if (base instanceof Fragment) {
      return new FragmentPropertiesPanel((Fragment) base, parent, style);
    }
    if (base instanceof Molecule) {      
      return new ZMatrixPanel((Molecule) base, parent, style);
    }
    if (base instanceof SharedSite) {
      return new SharedSiteEditor((SharedSite)base, parent, style);
    }
    return new NoPropertiesPanel(parent, style);
  }  
}
