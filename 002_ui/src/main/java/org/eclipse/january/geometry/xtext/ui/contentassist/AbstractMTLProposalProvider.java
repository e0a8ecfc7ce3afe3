/*
 * Supplies the editor's content-assist entry points for the MTL material language, with one method
 * per grammar feature and one per grammar rule. When completion is requested at a feature, the
 * matching per-feature method unwraps that feature's terminal as a rule call. It forwards the rule
 * call to the inherited completeRuleCall, which reaches the per-rule hook named after the called
 * rule. The per-rule hooks here have empty bodies, so they serve as override points for a
 * subclass. No state is kept between calls, and the acceptor passed in collects whatever proposals
 * are produced.
 */
package org.eclipse.january.geometry.xtext.ui.contentassist;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.xtext.Assignment;
import org.eclipse.xtext.RuleCall;
import org.eclipse.xtext.common.ui.contentassist.TerminalsProposalProvider;
import org.eclipse.xtext.ui.editor.contentassist.ContentAssistContext;
import org.eclipse.xtext.ui.editor.contentassist.ICompletionProposalAcceptor;

/**
 * Default content assist for the MTL grammar. Each assignment proposal delegates
 * to the rule call of its terminal; the rule hooks propose nothing by default.
 */
public abstract class AbstractMTLProposalProvider extends TerminalsProposalProvider {
	
	/**
	 * Proposals here depend only on the rule this feature calls and on the caret context, not on
	 * the model object passed in.
	 */
	public void completeMaterialSource_Materials(EObject model, Assignment assignment, ContentAssistContext context, ICompletionProposalAcceptor acceptor) {
		// The cast assumes the grammar assigns this feature through a rule call; if the terminal
		// were a keyword or a cross-reference, getTerminal would return another element type and
		// the cast would throw ClassCastException.
		RuleCall ruleCall = (RuleCall) assignment.getTerminal();
		// completeRuleCall resolves the called rule and dispatches to its complete_ hook below,
		// passing on the same context and acceptor so that any proposals land in the caller's
		// list.
		completeRuleCall(ruleCall, context, acceptor);
	}
	/**
	 * The eight PhongMaterial feature methods from here on share one body, so changing the
	 * suggestions for one feature means overriding just that method in a subclass.
	 */
	public void completePhongMaterial_Name(EObject model, Assignment assignment, ContentAssistContext context, ICompletionProposalAcceptor acceptor) {
		RuleCall ruleCall = (RuleCall) assignment.getTerminal();
		completeRuleCall(ruleCall, context, acceptor);
	}
	public void completePhongMaterial_Ambient(EObject model, Assignment assignment, ContentAssistContext context, ICompletionProposalAcceptor acceptor) {
		RuleCall ruleCall = (RuleCall) assignment.getTerminal();
		completeRuleCall(ruleCall, context, acceptor);
	}
	public void completePhongMaterial_Diffuse(EObject model, Assignment assignment, ContentAssistContext context, ICompletionProposalAcceptor acceptor) {
		RuleCall ruleCall = (RuleCall) assignment.getTerminal();
		completeRuleCall(ruleCall, context, acceptor);
	}
	public void completePhongMaterial_Specular(EObject model, Assignment assignment, ContentAssistContext context, ICompletionProposalAcceptor acceptor) {
		RuleCall ruleCall = (RuleCall) assignment.getTerminal();
		completeRuleCall(ruleCall, context, acceptor);
	}
	public void completePhongMaterial_SpecularExponent(EObject model, Assignment assignment, ContentAssistContext context, ICompletionProposalAcceptor acceptor) {
		RuleCall ruleCall = (RuleCall) assignment.getTerminal();
		completeRuleCall(ruleCall, context, acceptor);
	}
	public void completePhongMaterial_Opaque(EObject model, Assignment assignment, ContentAssistContext context, ICompletionProposalAcceptor acceptor) {
		RuleCall ruleCall = (RuleCall) assignment.getTerminal();
		completeRuleCall(ruleCall, context, acceptor);
	}
	public void completePhongMaterial_Transparent(EObject model, Assignment assignment, ContentAssistContext context, ICompletionProposalAcceptor acceptor) {
		RuleCall ruleCall = (RuleCall) assignment.getTerminal();
		completeRuleCall(ruleCall, context, acceptor);
	}
	public void completePhongMaterial_Illumination(EObject model, Assignment assignment, ContentAssistContext context, ICompletionProposalAcceptor acceptor) {
		RuleCall ruleCall = (RuleCall) assignment.getTerminal();
		completeRuleCall(ruleCall, context, acceptor);
	}
	/**
	 * TexturedMaterial repeats each PhongMaterial feature name and then adds six map features;
	 * these are separate methods, so overriding a PhongMaterial method does not change completion
	 * inside a TexturedMaterial.
	 */
	public void completeTexturedMaterial_Name(EObject model, Assignment assignment, ContentAssistContext context, ICompletionProposalAcceptor acceptor) {
		RuleCall ruleCall = (RuleCall) assignment.getTerminal();
		completeRuleCall(ruleCall, context, acceptor);
	}
	public void completeTexturedMaterial_Ambient(EObject model, Assignment assignment, ContentAssistContext context, ICompletionProposalAcceptor acceptor) {
		RuleCall ruleCall = (RuleCall) assignment.getTerminal();
		completeRuleCall(ruleCall, context, acceptor);
	}
	public void completeTexturedMaterial_Diffuse(EObject model, Assignment assignment, ContentAssistContext context, ICompletionProposalAcceptor acceptor) {
		RuleCall ruleCall = (RuleCall) assignment.getTerminal();
		completeRuleCall(ruleCall, context, acceptor);
	}
	public void completeTexturedMaterial_Specular(EObject model, Assignment assignment, ContentAssistContext context, ICompletionProposalAcceptor acceptor) {
		RuleCall ruleCall = (RuleCall) assignment.getTerminal();
		completeRuleCall(ruleCall, context, acceptor);
	}
	public void completeTexturedMaterial_SpecularExponent(EObject model, Assignment assignment, ContentAssistContext context, ICompletionProposalAcceptor acceptor) {
		RuleCall ruleCall = (RuleCall) assignment.getTerminal();
		completeRuleCall(ruleCall, context, acceptor);
	}
	public void completeTexturedMaterial_Opaque(EObject model, Assignment assignment, ContentAssistContext context, ICompletionProposalAcceptor acceptor) {
		RuleCall ruleCall = (RuleCall) assignment.getTerminal();
		completeRuleCall(ruleCall, context, acceptor);
	}
	public void completeTexturedMaterial_Transparent(EObject model, Assignment assignment, ContentAssistContext context, ICompletionProposalAcceptor acceptor) {
		RuleCall ruleCall = (RuleCall) assignment.getTerminal();
		completeRuleCall(ruleCall, context, acceptor);
	}
	public void completeTexturedMaterial_Illumination(EObject model, Assignment assignment, ContentAssistContext context, ICompletionProposalAcceptor acceptor) {
		RuleCall ruleCall = (RuleCall) assignment.getTerminal();
		completeRuleCall(ruleCall, context, acceptor);
	}
	/**
	 * The six map features start here; each forwards its rule call unchanged, so any suggestions
	 * specific to one map have to come from an override of that method.
	 */
	public void completeTexturedMaterial_AmbientMap(EObject model, Assignment assignment, ContentAssistContext context, ICompletionProposalAcceptor acceptor) {
		RuleCall ruleCall = (RuleCall) assignment.getTerminal();
		completeRuleCall(ruleCall, context, acceptor);
	}
	public void completeTexturedMaterial_DiffuseMap(EObject model, Assignment assignment, ContentAssistContext context, ICompletionProposalAcceptor acceptor) {
		RuleCall ruleCall = (RuleCall) assignment.getTerminal();
		completeRuleCall(ruleCall, context, acceptor);
	}
	public void completeTexturedMaterial_SpecularMap(EObject model, Assignment assignment, ContentAssistContext context, ICompletionProposalAcceptor acceptor) {
		RuleCall ruleCall = (RuleCall) assignment.getTerminal();
		completeRuleCall(ruleCall, context, acceptor);
	}
	public void completeTexturedMaterial_SpecularHighlightMap(EObject model, Assignment assignment, ContentAssistContext context, ICompletionProposalAcceptor acceptor) {
		RuleCall ruleCall = (RuleCall) assignment.getTerminal();
		completeRuleCall(ruleCall, context, acceptor);
	}
	public void completeTexturedMaterial_AlphaMap(EObject model, Assignment assignment, ContentAssistContext context, ICompletionProposalAcceptor acceptor) {
		RuleCall ruleCall = (RuleCall) assignment.getTerminal();
		completeRuleCall(ruleCall, context, acceptor);
	}
	public void completeTexturedMaterial_BumpMap(EObject model, Assignment assignment, ContentAssistContext context, ICompletionProposalAcceptor acceptor) {
		RuleCall ruleCall = (RuleCall) assignment.getTerminal();
		completeRuleCall(ruleCall, context, acceptor);
	}
	/**
	 * Worked example: completion requested at the Red feature of a Color calls completeColor_Red,
	 * which forwards Red's rule call; completeRuleCall then invokes the complete_ hook matching
	 * that rule's name, and an empty hook from this class adds nothing to the acceptor.
	 */
	public void completeColor_Red(EObject model, Assignment assignment, ContentAssistContext context, ICompletionProposalAcceptor acceptor) {
		RuleCall ruleCall = (RuleCall) assignment.getTerminal();
		completeRuleCall(ruleCall, context, acceptor);
	}
	public void completeColor_Green(EObject model, Assignment assignment, ContentAssistContext context, ICompletionProposalAcceptor acceptor) {
		RuleCall ruleCall = (RuleCall) assignment.getTerminal();
		completeRuleCall(ruleCall, context, acceptor);
	}
	public void completeColor_Blue(EObject model, Assignment assignment, ContentAssistContext context, ICompletionProposalAcceptor acceptor) {
		RuleCall ruleCall = (RuleCall) assignment.getTerminal();
		completeRuleCall(ruleCall, context, acceptor);
	}
	
	/**
	 * These hooks are found by the name complete_ plus the exact rule name, so renaming one, or
	 * changing a rule name in the grammar without renaming its hook, means the method is silently
	 * no longer called.
	 */
	public void complete_MaterialSource(EObject model, RuleCall ruleCall, ContentAssistContext context, ICompletionProposalAcceptor acceptor) { }
	public void complete_Material(EObject model, RuleCall ruleCall, ContentAssistContext context, ICompletionProposalAcceptor acceptor) { }
	public void complete_PhongMaterial(EObject model, RuleCall ruleCall, ContentAssistContext context, ICompletionProposalAcceptor acceptor) { }
	public void complete_TexturedMaterial(EObject model, RuleCall ruleCall, ContentAssistContext context, ICompletionProposalAcceptor acceptor) { }
	public void complete_Color(EObject model, RuleCall ruleCall, ContentAssistContext context, ICompletionProposalAcceptor acceptor) { }
	/**
	 * An override of a data-type hook such as this one affects every feature whose terminal calls
	 * that rule, in both material kinds and in Color.
	 */
	public void complete_EInt(EObject model, RuleCall ruleCall, ContentAssistContext context, ICompletionProposalAcceptor acceptor) { }
	
	public void complete_EString(EObject model, RuleCall ruleCall, ContentAssistContext context, ICompletionProposalAcceptor acceptor) { }
	public void complete_EDouble(EObject model, RuleCall ruleCall, ContentAssistContext context, ICompletionProposalAcceptor acceptor) { }
	/**
	 * The terminal rules SL_COMMENT, DOUBLE and WS get hooks too, so a subclass can add proposals
	 * at any rule call without adding a new dispatch target.
	 */
	public void complete_SL_COMMENT(EObject model, RuleCall ruleCall, ContentAssistContext context, ICompletionProposalAcceptor acceptor) { }
	public void complete_DOUBLE(EObject model, RuleCall ruleCall, ContentAssistContext context, ICompletionProposalAcceptor acceptor) { }
	public void complete_WS(EObject model, RuleCall ruleCall, ContentAssistContext context, ICompletionProposalAcceptor acceptor) { }
}
