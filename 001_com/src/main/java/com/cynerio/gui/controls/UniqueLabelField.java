package com.cynerio.gui.controls;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * Text field that rejects labels already present in a known list.
 */
public final class UniqueLabelField extends ValidatedTextComposite {

    private List labels = new ArrayList();

    /**
     * Defines a new unique label field. Input that matches one of the known labels is rejected;
     * an initial value that is already taken gets a " (n)" suffix.
     * 
     * @param parent the parent composite
     * @param style unused
     * @param value the label value
     * @param labels the list of known (and thus forbidden) labels
     * @param showErrorDialog stored in the inherited showErrorDialog flag
     */
    public UniqueLabelField(
        final Composite parent, final int style, final String value, final List labels,
            final boolean showErrorDialog
    ) {
        super(parent);
        // The first setValue runs before the label list is filled, so it is not checked against
        // it.
        this.setValue(value);
        this.labels.clear();
        // Copies the elements, so later changes to the caller's list are not seen.
        this.labels.addAll(labels);
        int counter = 1;
        String defaultValue = (String) this.getValue();
        String newValue = (String) this.getValue();
        // Appends the first free counter. If "Label" and "Label (1)" are taken, the result is
        // "Label (2)".
        while (this.labels.contains(newValue)) {
            newValue = defaultValue + " (" + counter++ + ")";
        }
        this.setValue(newValue);
        this.showErrorDialog = showErrorDialog;
    }

    /** Creates a field with the default label "Label" and no forbidden labels. */
    public UniqueLabelField(final Composite parent, final int style) {
        this(parent, SWT.NONE, "Label", new ArrayList(), true);
    }

    @Override
    protected void checkSubclass() {
    }

    @Override
    protected Object parseValue(final String text) {
        // Comparison uses the trimmed text, but the untrimmed text is returned as the value.
        String label = text.trim();
        if (labels.contains(label)) {
            throw new IllegalArgumentException("Label \"" + text + "\" already defined - please choose a different label!");
        }
        return text;
    }
}
