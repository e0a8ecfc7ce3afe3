package com.cynerio.gui.plot;

import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;

/**
 * Main canvas of a DatasetPlotComposite, holding the pattern curves, free peaks and reflection
 * labels. A left-button drag zooms to the dragged rectangle in ZOOM_MODE and moves the plot with
 * the pointer in PAN_MODE. The pointer position is written to the composite's coordinate row,
 * and a resize lays out all three canvases of the composite again.
 */
class DatasetCanvas extends PlotCanvas {

	private final DatasetPlotComposite plot;
	/**
	 * Set while a resize lays out the composite, whose own layout resizes this canvas again.
	 */
	private boolean resizing = false;

	DatasetCanvas(Composite parent, DatasetPlotComposite plot) {
		super(parent);
		this.plot = plot;

		addControlListener(new ControlAdapter() {
			public void controlResized(ControlEvent event) {
				// With auto-resize on, PlotCanvas resizes this canvas alone.
				if (getPlotOptions().autoResize() || resizing) return;
				resizing = true;
				plot.updatePlotGeometry();
				resizing = false;
				plot.redrawPlot(false);
			}
		});

		addMouseListener(new MouseAdapter() {
			public void mouseDown(MouseEvent e) {
				if (e.button != 1) return;
				// The drag rectangle starts empty at the pointer; the move rectangle keeps the last
				// pointer position while panning.
				dragRect.x = e.x;
				dragRect.y = e.y;
				dragRect.width = 0;
				dragRect.height = 0;
				getMoveRect().x = e.x;
				getMoveRect().y = e.y;
				setDragging(true);
			}

			public void mouseUp(MouseEvent e) {
				if (!isDragging()) return;
				setDragging(false);
				if (getDragMode() == DragMode.ZOOM_MODE) {
					// A drag up or to the left gives negative sizes, which zoomIn would take for an
					// empty rectangle. A click without moving stays empty and does not zoom.
					if (dragRect.width < 0) {
						dragRect.x += dragRect.width;
						dragRect.width = -dragRect.width;
					}
					if (dragRect.height < 0) {
						dragRect.y += dragRect.height;
						dragRect.height = -dragRect.height;
					}
					plot.zoomIn(new Rectangle(dragRect.x, dragRect.y, dragRect.width, dragRect.height));
				}
				dragRect.width = 0;
				dragRect.height = 0;
				redraw();
			}
		});

		addMouseMoveListener(e -> {
			// x in axis units, as its label names them; y as intensity.
			plot.labelX.setText(plot.getLabelX() + ": " + String.format("%.4f", canvasToPlotX(e.x)));
			plot.labelY.setText(plot.getLabelY() + ": " + String.format("%.4f", canvasToUserY(e.y)));
			if (!isDragging()) return;
			if (getDragMode() == DragMode.ZOOM_MODE) {
				dragRect.width = e.x - dragRect.x;
				dragRect.height = e.y - dragRect.y;
				redraw();
			} else if (getDragMode() == DragMode.PAN_MODE) {
				pan(e.x - getMoveRect().x, e.y - getMoveRect().y);
				getMoveRect().x = e.x;
				getMoveRect().y = e.y;
			}
		});
	}

	/**
	 * Moves the plot by the pointer's travel in pixels, so the data follows the pointer. The x
	 * range of all three canvases moves together; y moves on this canvas only. The painter shifts
	 * the cached points by the range minimum when it draws, so a repaint is enough.
	 */
	private void pan(int dx, int dy) {
		double shiftX = dx / getPlotScaleX().getScale();
		double shiftY = dy / getPlotScaleY().getScale();
		for (PlotCanvas canvas : new PlotCanvas[] { this, plot.plotCanvasRefl, plot.plotCanvasError }) {
			PlotRangeScale scaleX = canvas.getPlotScaleX();
			scaleX.setPlotRange(scaleX.getPlotRange().min - shiftX, scaleX.getPlotRange().max - shiftX);
		}
		// Canvas y grows downward, so dragging down raises the range.
		getPlotScaleY().setPlotRange(getPlotScaleY().getPlotRange().min + shiftY, getPlotScaleY().getPlotRange().max + shiftY);
		plot.redrawPlot(false);
	}
}
