/*
 * Edits a BaseDynamic by letting the user pick its content type and, optionally, by showing the
 * editor for its active item. A read-only combo lists the dynamic's item types with the active
 * type selected, and its selections go to ActiveItemSelectionListener. An optional Edit button
 * passes this composite and the parent to EditObjectListener. With autoScroll a scrolled area is
 * added, and showItem fills it through CompositeFactory, replacing any earlier content.
 */
package com.cynerio.gui.editor;

import com.cynerio.gui.CompositeFactory;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.solnolix.core.base.BaseDynamic;
import org.solnolix.core.base.IBase;

/**
 * General composite for a 'dynamic' object and its possible content types.
 *
 */
public final class DynamicComposite extends Composite
{

    // Type combo
    Combo typeCombo = null;
    
    // Composite with editor for activeItem
    private Composite content = null;
    
    // Controlling dynamic
    final BaseDynamic dynamic;
    
    // Scroller, stored if generated
    private ScrolledComposite scroller;

    public DynamicComposite (Composite parent, int style, final BaseDynamic dynamic, boolean addEdit, boolean autoScroll)
    {
        super(parent, style);
        this.dynamic = dynamic;
        
        setLayout(new GridLayout(1, false));
        
        Composite subComposite = new Composite(this, SWT.NONE);
        GridLayout subGridLayout = new GridLayout(2, false);
        subGridLayout.marginHeight = 0;
        subGridLayout.marginWidth = 0;
        subComposite.setLayout(subGridLayout);
        subComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1,1));
        
        typeCombo = new Combo(subComposite, SWT.READ_ONLY);
        typeCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1,1));
        // VerifyVetoListener sets doit to false on every wheel event over the combo, so scrolling
        // past it cannot change the chosen type.
        typeCombo.addListener(SWT.MouseWheel, new VerifyVetoListener(this));
        typeCombo.addSelectionListener(new ActiveItemSelectionListener(this, autoScroll));
        
        if (addEdit) {
        	// Create edit button 
            Button editButton = new Button(subComposite, SWT.NONE);
            editButton.setText("Edit...");
            editButton.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
            editButton.addSelectionListener(new EditObjectListener(this, parent));
        }
        
        if (dynamic != null) {
            String[] itemTypes = dynamic.getItemTypes();
            for (String itemType : itemTypes) {
                typeCombo.add(itemType);
            }
            typeCombo.setText(dynamic.getActiveType());
        }
        
        if (autoScroll) {
        	scroller = new ScrolledComposite(this, SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
        	scroller.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
        	scroller.setExpandHorizontal(true);
        	scroller.setExpandVertical(true);
        	
            // The first editor appears only when both the scroller and the dynamic exist.
            if (dynamic != null ) {
            	// Initialize shown item
            	IBase childNode = dynamic.getActiveItem();
            	showItem(childNode);
            }
        }
        
    }
    
    /**
     * Builds with SWT.NONE and creates no Edit button and no scroller, so showItem cannot be used
     * on the result.
     */
    public DynamicComposite (Composite parent, int style, BaseDynamic dynamic)
    {
    	this(parent, SWT.NONE, dynamic, false, false);
	}

	/**
	 * Disposes the previous editor, builds one for item inside the scroller, and sets the minimum
	 * size from the scroller's current client width. scroller exists only when the composite was
	 * built with autoScroll, so this needs that mode. Redraw is switched off during the swap so
	 * the half-built editor is not painted.
	 */
	public void showItem(IBase item) {
    	
    	
    	if (content != null && !content.isDisposed()) {
            content.dispose();
        }
        content = CompositeFactory.create(item, scroller, SWT.NONE);
        
        // Compute size to prevent horizontal scroll bars
        scroller.setRedraw(false);
        scroller.setContent(content);
        final Rectangle clientArea = scroller.getClientArea();
        scroller.setMinSize(content.computeSize(clientArea.width, SWT.DEFAULT));
        scroller.setRedraw(true);
    }
    
    @Override
    public void setEnabled(boolean enable)
    {
        // The combo is switched along with the composite so the type choice follows the enabled
        // state.
        typeCombo.setEnabled(enable);
        super.setEnabled(enable);
    }
  	
    @Override
	public void update() {
		// The current editor is updated first, and only while it is still undisposed, before this
		// composite itself.
		if (content != null && !content.isDisposed()) {
			content.update();
		}
		super.update();
	}
    
	@Override
	protected void checkSubclass() {
	}
	
}
