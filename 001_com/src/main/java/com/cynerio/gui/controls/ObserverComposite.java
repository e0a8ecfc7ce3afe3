/*
 * Deprecated abstract Composite that also implements Observer; RunDialog hosts one and delivers
 * its Run message through update.
 */
package com.cynerio.gui.controls;

import org.eclipse.swt.widgets.Composite;
import org.solnolix.core.observer.Observer;

@Deprecated
public abstract class ObserverComposite extends Composite implements Observer {

    public ObserverComposite(final Composite parent, final int style) {
        super(parent, style);
    }

}
