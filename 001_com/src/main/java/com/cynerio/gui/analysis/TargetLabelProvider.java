/*
 * Renders a target row: IBase elements show their label, and everything else shows empty text. For
 * a BaseConfiguration, the icon is chosen from two flags: the base node's global enable and the
 * configuration's own reference flag. With global enable on, the row shows a checked or unchecked
 * target icon. With it off, the row shows the disabled variants, which still reflect the
 * configuration's own flag.
 */
package com.cynerio.gui.analysis;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.graphics.Image;
import org.solnolix.core.base.IBase;
import org.solnolix.core.optimization.BaseConfiguration;
import org.solnolix.rcp.RexActivator;

/**
 * Label provider returns the content of each {@link BaseConfiguration} node.
 */
final class TargetLabelProvider extends ColumnLabelProvider {
	
	private TargetsComposite owner;
	
	private final IBase base;
	
	TargetLabelProvider(TargetsComposite owner, IBase base) {
		super();
		this.owner = owner;
		this.base = base;
	}
	
	@Override
	public final String getText(Object object) {
		return object != null && object instanceof IBase 
			? ((IBase)object).getLabel()
				: "";
	}
    
    @Override
	public final Image getImage(Object object) {
		if (object instanceof BaseConfiguration) {
    		// The global flag is read on every call, so a viewer refresh picks up changes made by
    		// the global checkbox.
    		boolean enableAll = base.isEnabled(false);
    		BaseConfiguration config = (BaseConfiguration)object;
    		if (enableAll) {
    			if (config.isRefEnabled()) {
        			return RexActivator.getImage("data/resources/checked_target.png");
    			}
    			else {
    				return RexActivator.getImage("data/resources/unchecked_target.png");
    			}
    		}
    		else if (config.isRefEnabled()) {
    			return RexActivator.getImage("data/resources/check_dis.png");
			}
			else {
    			return RexActivator.getImage("data/resources/uncheck_dis.png");
			}
    	}
		// Elements that are not configurations fall back to the default image, and
		// TargetMouseListener ignores rows without an image.
		return super.getImage(object);
    }
}
