/*
 * Declares one method through which implementers hand out a BaseLink.
 */
package com.cynerio.gui.wizards;

import org.solnolix.core.base.BaseLink;

public interface LinkProvider {
	public BaseLink getLink();
}
