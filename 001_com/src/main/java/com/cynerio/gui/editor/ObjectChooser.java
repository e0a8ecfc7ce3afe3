package com.cynerio.gui.editor;

import com.cynerio.base.Project;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.solnolix.core.base.BaseLink;
import org.solnolix.core.base.BaseUtils;
import org.solnolix.core.base.IBase;
import org.solnolix.rcp.RexActivator;

/**
 * A combo of the nodes of the link's base type found under root, plus optional buttons. Choosing
 * an entry sets the link and re-fires SWT.Selection from this composite.
 */
public final class ObjectChooser extends Composite {
	Button gotoButton=null;
	private Button editButton=null;
	private Button addButton=null;
	private Button fileOpenButton=null;
	
	// Resource locations
	private static String gotoIconPath = "data/resources/goto_input.gif";
	private static String editIconPath ="data/resources/text_edit.png";
	private static String addNewPath = "data/resources/new_obj.gif";
	private static String browsePath = "data/resources/import.gif";
	
	Combo objectCombo;
	
	/**
	 * The holder of the {@link IBase} node.
	 */
	BaseLink link;
	private IBase root;
	private boolean deep;
	
	/** 
	 * 	Creates a chooser showing only the combo box; style and deep are ignored.
	 */
	public ObjectChooser(Composite parent, int style, BaseLink link, Project root, boolean deep) {
		// Controls 0 adds no label or buttons; root is the search root and the depth flag is fixed
		// to true.
		this(parent, SWT.NONE, link, root, true, 0);
	}
	
	
	/**
	 * Creates a control to deal with casting of nodes in the project tree, e.g. when linking to a node.
	 * @param parent The parent composite
	 * @param style The swt style
	 * @param link The {@link BaseLink} to associate the control with
	 * @param root The object ({@link Project}) to search within
	 * @param deep The depth flag passed on to {@link BaseUtils#getNodes}
	 * @param controls Bit flags selecting the optional controls: 2 descriptor label, 4 goto button, 8 edit button, 16 add button, 32 import button
	 */
	public ObjectChooser(Composite parent, int style, BaseLink link, IBase root, boolean deep, int controls) {
		super(parent, style);
		this.link = link;
		this.root = root;
		this.deep = deep;
		
		// Starts at 1 for the combo, and each optional control adds a column, so everything sits
		// in one row. Example: controls 2|8 gives 3 columns.
		int countControls = 1;
		
		// Adds a the Link descriptor
		if((controls & 2)!=0) {
			countControls ++;
			Label l = new Label(this, SWT.NONE);
			// The link is read here and again in refreshItems, so it must be non-null.
			l.setText(this.link.getBaseClassName());
		}
		
		// Sets the main DropDown control  
		objectCombo = new Combo(this, SWT.READ_ONLY);
		objectCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		objectCombo.addListener(SWT.Selection, new ComboChangeListener(this));
		// Must run before the buttons are made, because their enabled state reads the combo text
		// set here.
		this.refreshItems();
		
		
		// Adds optional add-on buttons
		if((controls & 4)!=0) {
			countControls ++;
			gotoButton = new Button(this, SWT.NONE);
			gotoButton.addSelectionListener(new SelectionBroadcastListener(this));
			gotoButton.setImage(RexActivator.getImage(gotoIconPath));
			// Disabled while the placeholder is shown, that is, when refreshItems found no linked
			// node.
			gotoButton.setEnabled(!objectCombo.getText().equals("<Select...>"));
		}
		
		if((controls & 8)!=0) {
			countControls ++;
			editButton = new Button(this, SWT.NONE);
			editButton.addSelectionListener(new EditInfoListener(this));
			editButton.setImage(RexActivator.getImage(editIconPath));
			editButton.setEnabled(!objectCombo.getText().equals("<Select...>"));
		}
		
		if((controls & 16)!=0) {
			countControls ++;
			addButton = new Button(this, SWT.NONE);
			addButton.setImage(RexActivator.getImage(addNewPath));
			addButton.addSelectionListener(new AddObjectListener(this));
		}
			
		if((controls & 32)!=0) {
			countControls ++;
			fileOpenButton = new Button(this, SWT.NONE);
			fileOpenButton.setImage(RexActivator.getImage(browsePath));
			fileOpenButton.addSelectionListener(new ImportObjectListener(this));
		}
		
		
		//Sets the layout
		setLayout(new GridLayout(countControls, false));
		layout();
	}

	/**
	 * Reloads the combo box values according to the display-filter behavior.
	 */
	public void refreshItems() {
		// The placeholder sits at index 0. Labels are the data keys, so two nodes with the same
		// formatted label share one key and the later one wins.
		objectCombo.removeAll();
		objectCombo.add("<Select...>");
		
		IBase item;
		List<IBase> items = (List<IBase>) BaseUtils.getNodes(root, link.getBaseType(), deep, true, true, true);
		for(IBase item0 : items) {
			String label = formatLabel(item=item0);
			objectCombo.add(label);
			objectCombo.setData(label, item);
		}
		
		
		// Selects a the current item
		if(link!=null && link.getLinked()!=null) {
			// Selects the linked node's entry and fires SWT.Selection from this composite with
			// that node in event.data. This also runs from the constructor, before callers can
			// attach listeners.
			objectCombo.setText(formatLabel(link.getLinked()));
			Event e = new Event();
			e.data = (link.getLinked());
			notifyListeners(SWT.Selection, e);
		} else
			objectCombo.setText("<Select...>");
	}

	
	
	/**
	 * Requests a display label with some formatting  
	 * @param object The object to process
	 * @return The label for this object suitable to use as a dropdown entry
	 */
	private static String formatLabel(IBase object) {
		// Prefixes the parent's label with '@' unless the parent is null or the Project. Example:
		// "Phase1" under "Sample" gives "Sample@Phase1", directly under the Project gives
		// "Phase1", and null gives "null".
		if(object==null)
			return "null";
		
		IBase parent=null;
		if((parent=object.getParentNode()) instanceof Project || parent==null) 
			parent=null;
		
		return parent!=null? parent.getLabel() + '@' + object.getLabel():object.getLabel();
	}


	protected void checkSubclass() {
		// Disable the check that prevents subclassing of SWT components
	}
}
