package com.cynerio.gui.editor;

import com.cynerio.gui.controls.ValueEventSource;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Composite;

/**
 * Composite whose ValueEventSource listener list is the plain list held here; getListeners returns
 * that same list object, so callers register and remove listeners by changing it directly.
 */
public class ItemListComposite extends Composite implements ValueEventSource
{
    // Listeners for this control
    private List items = new ArrayList();

    public ItemListComposite (Composite parent, int style)
    {
    	super(parent, style);        

    }
    
    @Override
    public final List getListeners()
    {
        return items;
    }
    
    @Override
    protected void checkSubclass()
    {
    }
    
}
