/*
 * Concrete provider with no overrides, so every completion uses the inherited behavior.
 */
package org.eclipse.january.geometry.xtext.ui.contentassist;

public class MTLProposalProvider extends AbstractMTLProposalProvider {

}
