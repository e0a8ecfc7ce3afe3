package org.eclipse.january.geometry.xtext.ui.outline;

import org.eclipse.xtext.ui.editor.outline.impl.DefaultOutlineTreeProvider;

/**
 * Outline structure for MTL files, using the default tree.
 */
public class MTLOutlineTreeProvider extends DefaultOutlineTreeProvider {

}
