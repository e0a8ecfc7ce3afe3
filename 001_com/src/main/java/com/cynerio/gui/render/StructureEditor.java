/*
 * Shows a structure as a tree of its components, with a toolbar of editing actions above it. Each
 * tool item's listener reads the tree selection through the shared tree and structure fields,
 * changes the model, and calls refresh to rebuild the tree from the structure. Tree items carry
 * their component as data, which is how the listeners map a selection back to the model.
 * buildFragment groups components that share one container parent into a new fragment placed at
 * the geometric centre of their atoms.
 */
package com.cynerio.gui.render;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.widgets.Widget;
import org.solnolix.rcp.RexActivator;
import org.solnolix.structure.structure.Fragment;
import org.solnolix.structure.structure.Structure;
import org.solnolix.structure.structure.StructureComponent;
import org.solnolix.structure.structure.StructureContainer;

@Deprecated
public final class StructureEditor extends Composite {

  /**
   * Package-visible so the listeners can read its selection and item data; refresh rebuilds all of
   * its items from scratch.
   */
  Tree tree;

  private Composite panel = null;

  /**
   * Read by the listeners and by refresh. It must not be null when the constructor calls refresh,
   * since the root item takes its label.
   */
  Structure structure = null;

  /**
   * The constructor.
   */
  public StructureEditor(Structure s, Composite parent, int style) {
    super(parent, SWT.NONE);
    structure = s;
    try {
      this.setLayout(new GridLayout());
      this.setSize(247, 386);
      // Create the toolbar with the editing actions
      final ToolBar bottomToolbar = new ToolBar(this, SWT.NONE);
      {
        final ToolItem addAtomTool = new ToolItem(bottomToolbar, SWT.NONE);
        addAtomTool.addSelectionListener(new AddAtomListener(this));
        addAtomTool.setImage(RexActivator.getImage("data/resources/atom.png"));
        addAtomTool.setToolTipText("Add atom");
      }
      {
        final ToolItem importMolecule = new ToolItem(bottomToolbar, SWT.NONE);
        importMolecule.addSelectionListener(new ImportMoleculeListener(this));
        importMolecule.setToolTipText("Import molecule");
        importMolecule.setImage(RexActivator.getImage("data/resources/import_molecule.png"));
      }
      {
        // The fragment, bond length and torsion angle tools start disabled, and nothing in this
        // class enables them.
        final ToolItem addFragment = new ToolItem(bottomToolbar, SWT.PUSH);
        addFragment.setEnabled(false);        
        addFragment.setImage(RexActivator.getImage("data/resources/fragment.gif"));
        addFragment.setToolTipText("Add fragment");
        addFragment.addSelectionListener(new AddFragmentListener(this));
      }
      {
        final ToolItem addBondLengthConstraint = new ToolItem(bottomToolbar, SWT.PUSH);
        addBondLengthConstraint.setEnabled(false);
        addBondLengthConstraint.setImage(RexActivator.getImage("data/resources/bond_length.gif"));
        addBondLengthConstraint.addSelectionListener(new BondLengthListener(this));
        addBondLengthConstraint.setToolTipText("Add bond length constraint");
      }
      {
        final ToolItem addTorsionAngleConstraint = new ToolItem(bottomToolbar, SWT.PUSH);
        addTorsionAngleConstraint.setEnabled(false);
        addTorsionAngleConstraint.setImage(RexActivator.getImage("data/resources/torsion_angle.gif"));
        addTorsionAngleConstraint.addSelectionListener(new TorsionAngleListener(this));
        addTorsionAngleConstraint.setToolTipText("Add torsion angle constraint");
      }
      {
        final ToolItem removeComponent = new ToolItem(bottomToolbar, SWT.PUSH);
        removeComponent.setImage(RexActivator.getImage("data/resources/delete.gif"));
        removeComponent.setToolTipText("Delete");
        removeComponent.addSelectionListener(new DeleteComponentListener(this));
      }      
      {
        final Group treeGroup = new Group(this, SWT.NONE);
        treeGroup.setLayout(new GridLayout(1, false));        
        GridData treeGroupLayoutData = new GridData(SWT.FILL, SWT.FILL, true, true);
        treeGroup.setLayoutData(treeGroupLayoutData);
        // SWT.MULTI allows the multi-item selection that the fragment, delete and torsion actions
        // collect.
        tree = new Tree(treeGroup, SWT.MULTI | SWT.BORDER);
        GridData treeLayoutData = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);        
        treeLayoutData.heightHint = 300;
        treeLayoutData.widthHint = 200;        
        tree.setLayoutData(treeLayoutData);
        tree.addSelectionListener(new TreeSelectionListener(this));
        tree.setLinesVisible(true);
      }
      this.layout();
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Fills the tree and selects its top item, which is the item for the structure itself.
    refresh();
    if (tree.getTopItem() != null)
      tree.setSelection(tree.getTopItem());
  }

  



  /**
   * Discards every item and rebuilds the whole tree from the structure. Any expansion and
   * selection other than the expanded root are lost after each edit.
   */
  public final void refresh() {
    tree.removeAll();    
    addTreeItem(tree, structure);
    if (tree.getTopItem() != null)
      tree.getTopItem().setExpanded(true);
  }

  /**
   * @param widget The parent widget
   * @param component The structure component
   */
  private static void addTreeItem(Widget widget, StructureComponent component) {
    // Only a Tree or TreeItem parent gets an item; for any other widget the method returns without
    // adding one. The component is stored as the item's data, and a container's components follow
    // as child items.
    TreeItem item;
    if (!(widget instanceof Tree) && !(widget instanceof TreeItem)) {      
      return;
    }        
    if (widget instanceof Tree)
      item = new TreeItem((Tree) widget, SWT.NONE);
    else
      item = new TreeItem((TreeItem) widget, SWT.NONE);
    item.setText(component.getLabel());
    item.setData(component);        
    if (component instanceof StructureContainer)
      for (StructureComponent child : ((StructureContainer) component).getComponentList())
        addTreeItem(item, child);
  }
  

  /**
   * Updates the labels of this item and its descendants from their components without rebuilding
   * the tree. Recursion stops at an item whose data is not a StructureComponent, so that item's
   * children are not visited.
   */
  void refreshItem(TreeItem item) {
    Object itemData = item.getData();
    if ((itemData instanceof StructureComponent) == false)
      return;    
    item.setText(((StructureComponent) itemData).getLabel());
    for (int i = 0; i < item.getItemCount(); i++) {
      refreshItem(item.getItem(i));
    }
  }
  
  
  
  /**
   * Needs at least two components sharing one parent that is a StructureContainer; each failed
   * check shows an information dialog and changes nothing. On success the fragment is added to
   * that container and placed at the geometric centre of the atoms held by the selected
   * containers. The selected components are then added to it.
   */
  public final void buildFragment(ArrayList components) {
    if (components.size() < 2) {
      MessageDialog.openInformation(getShell(), "Unable to build fragment", "Please select at least two structure components");
      return;
    }
    // The first component's parent is the reference every component is compared against by
    // identity, not by equality.
    StructureComponent parent = ((StructureComponent) components.get(0)).getParent();
    if ((parent instanceof StructureContainer) == false) {
      MessageDialog.openInformation(getShell(), "Unable to build fragment", "No structure container defined!");
      return;
    }
    StructureContainer container = (StructureContainer) parent;
    // make sure that all the structure components have the same parents
    for (int i = 0; i < components.size(); i++) {
      if (((StructureComponent)components.get(i)).getParent() != parent) {
        MessageDialog.openInformation(getShell(), "Unable to build fragment", "All structure components must have the same parent");
        return;
      }      
    }        
    // create a fragment with a label not used yet
    Fragment fragment = new Fragment(parent);
    fragment.setLabel("Fragment_" + Integer.toString(1));
    int count = 1;
    // The free label is searched across the whole structure, not just the container. With
    // Fragment_1 taken, the loop sets Fragment_1 again, then Fragment_2, and stops there.
    while (structure.findChildComponentByName(fragment.getLabel()) != null) {
      fragment.setLabel("Fragment_" + Integer.toString(count++));
    }
    container.addComponent(fragment);
    fragment.getCoordinatesTransformation().enable(true);
    // collect the atoms to place the fragment at their geometrical center
    List allAtoms = new ArrayList();
    for (Object o : components) {
      StructureComponent component = (StructureComponent) o;
      // Only selected containers contribute atoms; a selected component that is not a
      // StructureContainer adds none to the centre calculation.
      if (component instanceof StructureContainer) {
        allAtoms.addAll(((StructureContainer)component).getAtomList());        
      }      
    }
    fragment.setCoordinatesOrthogonal(structure.getGeometricalCenterOrtho(allAtoms));
    // add the selected components to the fragment
    for (int i = 0; i < components.size(); i++) {
      // The components are added only after the fragment is attached to the container and
      // positioned.
      fragment.addComponent((StructureComponent) components.get(i));
    }
  }  
}
