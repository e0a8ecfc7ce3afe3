/*
 * Shows one editable color as the background of a label beside an "Edit..." button. The button
 * opens a ColorDialog seeded with the label's current background. A confirmed choice replaces the
 * held Color and runs the callback, while setColor changes the color from code without running it.
 * The composite creates its own Color objects and disposes each one when it is replaced and in
 * dispose.
 */
package com.cynerio.gui.plot;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.ColorDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class ColorEditComposite extends Composite {
	Label colorLabel;
	
	/**
	 * Created and released only by this class, so callers must not dispose it themselves.
	 */
	Color color;
	
	Runnable callback;
	
	public ColorEditComposite(Composite parent, int style) {
		super(parent, style);
		GridLayout layout = new GridLayout(2, false);
		layout.horizontalSpacing = 0;
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		layout.verticalSpacing = 0;
		this.setLayout(layout);
		
		colorLabel = new Label(this, SWT.NONE);
		colorLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
		
		Button button = new Button(this, SWT.PUSH);
		button.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		button.setText("Edit...");
		button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				ColorDialog colorDialog = new ColorDialog(parent.getShell());
				colorDialog.setRGB(colorLabel.getBackground().getRGB());
				colorDialog.setText("Select color");
				RGB rgb = colorDialog.open();
				// Cancel returns null and changes nothing; if no callback was set, a picked color
				// is also discarded and the label keeps its old background.
				if (rgb != null && callback != null) {
					if (color != null)
						color.dispose();
					color = new org.eclipse.swt.graphics.Color(parent.getShell().getDisplay(), rgb);
					colorLabel.setBackground(color);
					callback.run();
				}
			}
		});
	}
	
	public void setCallback(Runnable callback) {
		this.callback = callback;
	}
	
	/**
	 * A null argument is ignored; the callback is not run here, so programmatic updates don't echo
	 * back to the listener.
	 */
	public void setColor(RGB rgb) {
		if (rgb == null)
			return;
		if (color != null)
			color.dispose();
		color = new org.eclipse.swt.graphics.Color(this.getParent().getShell().getDisplay(), rgb);
		colorLabel.setBackground(color);
	}
	
	public RGB getColor() {
		return color.getRGB();
	}
	
	/**
	 * The empty override lifts SWT's check against subclassing widgets.
	 */
	@Override
	protected void checkSubclass() {
	}
	
	@Override
	public void dispose() {
		if (color != null)
			color.dispose();
		super.dispose();
	}

}
