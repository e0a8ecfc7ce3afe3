/*
 * Vertically scrolled editor that shows one ColorEditComposite row per color of a ColorScheme.
 * Editing a row writes the new color into the scheme at that row's index and broadcasts
 * PLOT_OPTIONS_CHANGED through MessageService.
 */
package com.cynerio.gui.plot;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;

public class PaletteEditComposite extends Composite {
	
	private Composite compositePalette;
	
	/**
	 * Pixels taken off the client width when sizing the content, so the rows are laid out narrower
	 * than the visible area.
	 */
	private final int WIDTH_MARGIN	= 20;
	
	public PaletteEditComposite(Composite parent, int style, Runnable callback) {
		super(parent, style);
		setLayout(new GridLayout(1, false));
		
		ScrolledComposite compositeScrolledPalette = new ScrolledComposite(this, SWT.V_SCROLL | SWT.BORDER);
		compositeScrolledPalette.setExpandHorizontal(true);
		compositeScrolledPalette.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		compositeScrolledPalette.setAlwaysShowScrollBars(true);
		compositeScrolledPalette.setExpandVertical(true);
		
		compositePalette = new Composite(compositeScrolledPalette, SWT.NONE);
		compositePalette.setLayout(new GridLayout(1, false));
		compositeScrolledPalette.setContent(compositePalette);
		compositeScrolledPalette .addListener(SWT.Resize, new org.eclipse.swt.widgets.Listener() {
			@Override
			public void handleEvent(org.eclipse.swt.widgets.Event event) {
				// On each resize the content's minimum size is recomputed for the current width,
				// so scrolling covers every row at that width.
				int width = compositeScrolledPalette.getClientArea().width;
				compositeScrolledPalette.setMinSize(compositePalette.computeSize(width - WIDTH_MARGIN, SWT.DEFAULT));
			}
		});
	}

	public void setPalette(ColorScheme scheme) {
		// Adds rows without disposing existing ones, so a second call appends a second set.
		for (int i = 0; i < scheme.getColorsNumber(); i++) {
			// Each row captures its own index, so its callback writes back to the matching slot of
			// the scheme.
			final int index = i;
			final ColorEditComposite colorComposite = new ColorEditComposite(compositePalette, SWT.NONE);
			colorComposite.setCallback(new Runnable() {
				
				@Override
				public void run() {
					scheme.setColor(index, colorComposite.getColor());
					MessageService.getInstance().notifyObservers(new Message(this, DatasetPlotComposite.Events.PLOT_OPTIONS_CHANGED, null));
				}
			});
			colorComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
			colorComposite.setColor(scheme.getColor(i));
		}
	}

	@Override
	protected void checkSubclass() {
	}

}
