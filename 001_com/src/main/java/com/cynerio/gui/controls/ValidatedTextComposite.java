package com.cynerio.gui.controls;

import org.eclipse.swt.widgets.Composite;

/**
 * Base of text fields whose value is any object parsed from the text, such as UniqueLabelField.
 * The text box, the parsing on every edit and on focus loss, and the pair listeners come from
 * LevenbergMarquardtComposite; a subclass supplies parseValue, which throws
 * IllegalArgumentException with the message to show for invalid text.
 */
public abstract class ValidatedTextComposite extends LevenbergMarquardtComposite {

	public ValidatedTextComposite(final Composite parent) {
		super(parent);
	}
}
