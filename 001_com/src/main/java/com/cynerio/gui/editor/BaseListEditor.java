/*
 * Builds a grouped editor for a BaseList: a single-column table viewer whose content and label
 * providers read the list through this composite, next to a vertical toolbar for adding, editing
 * and removing entries. Double-click, a context menu and drag support all act on the viewer's
 * selection. The add button becomes a drop-down of element types when the list's factory is a
 * BaseFactory, and is a plain button otherwise.
 */
package com.cynerio.gui.editor;

import com.cynerio.gui.analysis.OptimizationPanel;

import java.util.Map;
import java.util.function.Supplier;

import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.solnolix.core.base.BaseFactory;
import org.solnolix.core.base.BaseList;
import org.solnolix.core.base.IBase;
import org.solnolix.rcp.RexActivator;

public final class BaseListEditor extends Composite {
	public TableViewer viewer;
	/**
	 * Read by ItemContentProvider: true lists every node, false only the enabled ones; the table
	 * only picks up a change after a refresh.
	 */
	boolean showAll=true;

	public BaseListEditor(OptimizationPanel parent, int style, final BaseList list) {
		// The style argument is not passed on; the composite is always created with SWT.NONE.
		super(parent, SWT.NONE);
		setLayout(new GridLayout(1, false));
		
		Group group = new Group(this, SWT.NONE);
		group.setLayout(new GridLayout(2, false));
		group.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		group.setText(list.getLabel());
		
		/*
		 *  A table reflecting the contents of this list
		 */
		Composite composite_table = new Composite(group, SWT.NONE);
		composite_table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		
		TableColumnLayout tcl_composite_table = new TableColumnLayout();
		composite_table.setLayout(tcl_composite_table);
		
		viewer = new TableViewer(composite_table, SWT.BORDER | SWT.FULL_SELECTION | SWT.MULTI);
		Table table = viewer.getTable();
		table.addMouseListener(new DoubleClickEditListener(this));
		viewer.getTable().setLinesVisible(true);
		
		TableViewerColumn column = new TableViewerColumn(viewer, SWT.NONE);
		viewer.setLabelProvider(new ItemLabelProvider(this));
		// Weight 1 with a minimum width of 20 lets the single column fill the whole table width
		// under the TableColumnLayout.
		tcl_composite_table.setColumnData(column.getColumn(), new ColumnWeightData(1, 20, true));
		viewer.setContentProvider(new ItemContentProvider(this));
		
		/* Build the context menu */
		Menu itemMenu = new Menu(viewer.getTable());
		
		MenuItem item0 = new MenuItem(itemMenu, SWT.NONE);
		item0.setText("Edit...");
		item0.addSelectionListener(new EditItemListener(this));
		viewer.getTable().setMenu(itemMenu);
		
		Transfer[] types = new Transfer[] {TextTransfer.getInstance()};
		// Drag data is offered as text only, for move or copy operations; NodeDragListener
		// supplies it.
		viewer.addDragSupport(DND.DROP_MOVE | DND.DROP_COPY, types, new NodeDragListener(this));
		
		/*
		 *  A toolbar to execute menu actions and modify this instance
		 */
		ToolBar toolBar = new ToolBar(group, SWT.FLAT | SWT.VERTICAL | SWT.RIGHT);
		toolBar.setLayoutData(new GridData(SWT.LEFT, SWT.FILL, false, true, 1, 1));
		
		final BaseFactory factory;
		// The assignment reads the factory and tests it at once; a null factory fails instanceof
		// and falls through to the plain add button.
		if((factory = list.getFactory()) instanceof BaseFactory) {
		  // Prepares to display the drop down with available instance types matching the base class type
		  BaseFactory<?> bf = (BaseFactory<?>) factory;
		  ToolItem item4 = new ToolItem(toolBar, SWT.DROP_DOWN);
		  
		  item4.setToolTipText("Add new...");
		  Image addImg = RexActivator.getImageDescriptor("data/resources/new_obj.gif").createImage();
		  
		  item4.setImage(addImg);
		  // Each created image is disposed together with its tool item, since SWT does not free
		  // created images on its own.
		  item4.addDisposeListener(ev -> addImg.dispose());
		 			  
		  final Menu itemMenu4 = new Menu(getShell(), SWT.POP_UP);
		  // Each factory entry becomes one menu item whose data is the map key, which
		  // NodeMenuSelectionListener can read back from the item.
		  for (Map.Entry e : bf.getElementMap().entrySet())  {
			  // One menu entry per factory element
			  MenuItem item = new MenuItem(itemMenu4, SWT.PUSH);
			  Object b;
			  // The supplier is called here and again for the icon class, so it runs twice per
			  // entry. An IBase result is labelled by its base class name; otherwise the key is
			  // cast to String and used as the label.
			  if((b=((Supplier) e.getValue()).get()) instanceof IBase)
				  item.setText(((IBase) b).getBaseClassName());
			  else
				  item.setText((String) e.getKey());

			  item.setData(e.getKey());
			  
			  Class class1 = ((Supplier) e.getValue()).get().getClass();
			  item.setImage(RexActivator.getImage(AnalysisLabelProvider.getIconPath(class1)));
			  item.addSelectionListener(new NodeMenuSelectionListener(this, list, item));
		  }
		  // The pop-up menu is created on the shell and opened by DropdownMenuListener when the
		  // drop-down tool item is selected.
		  item4.addListener(SWT.Selection, new DropdownMenuListener(this, item4, toolBar, itemMenu4));
		} else {
			ToolItem item4 = new ToolItem(toolBar, SWT.NONE);
			item4.addSelectionListener(new AddItemListener(this, list));
			item4.setToolTipText("Add new...");
			Image addImg = RexActivator.getImageDescriptor("data/resources/new_obj.gif").createImage();
			item4.setImage(addImg);
			item4.addDisposeListener(ev -> addImg.dispose());
		}
		
		ToolItem item2 = new ToolItem(toolBar, SWT.NONE);
		item2.addSelectionListener(new EditSelectedListener(this));
		item2.setImage(RexActivator.getImageDescriptor("data/resources/file_obj.gif").createImage());
		// The image is fetched back from the item when it is disposed, instead of being kept in a
		// variable.
		item2.addDisposeListener(ev -> item2.getImage().dispose());
		item2.setToolTipText("Edit...");
		
		ToolItem item1 = new ToolItem(toolBar, SWT.NONE);
		item1.addSelectionListener(new RemoveItemsListener(this, list));
		item1.setImage(RexActivator.getImageDescriptor("data/resources/delete.gif").createImage());
		item1.addDisposeListener(ev -> item1.getImage().dispose());
		item1.setToolTipText("Remove...");
		
		// The input is set last, so the content and label providers installed above are in place
		// when the table first fills.
		viewer.setInput(list);
	}

	protected void checkSubclass() {
		// Disable the check that prevents subclassing of SWT components
	}

}
