package org.eclipse.january.geometry.xtext.ui.quickfix;

import org.eclipse.xtext.ui.editor.quickfix.DefaultQuickfixProvider;

/**
 * Quickfix provider for MTL files, using the default quickfixes.
 */
public class MTLQuickfixProvider extends DefaultQuickfixProvider {

}
