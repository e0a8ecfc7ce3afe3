/*
 * Draws an SWT plot: a PlotDataPainter renders the data into image data, and each paint copies
 * that image to the canvas, draws a clamped zoom rectangle during a zoom drag, then draws the
 * frame, axis scales, labels, legend and free text boxes on top. Two PlotRangeScale objects hold
 * the visible X and Y ranges and the pixels-per-unit scales, which every canvas, plot and user
 * coordinate conversion reads, so updateScale has to run after the plot area or a range changes.
 * resizePlotArea derives the plot area from the canvas size, axis margins and font size, then
 * rescales and refreshes the painter. Hovering shows a coordinate tooltip shell that any mouse
 * move or exit disposes.
 */
package com.cynerio.gui.plot;

import com.cynerio.gui.common.AxisSettings;
import com.cynerio.gui.common.DoubleRange;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.graphics.Transform;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class PlotCanvas extends Canvas {
		/**
		 * Read afresh by every listener and drawing method, so an instance installed through
		 * setPlotOptions takes effect on the next resize, hover or paint.
		 */
		PlotOptions plotOptions = new PlotOptions();
	    PlotDataPainter plotPainter;
	    /**
	     * Holds AxisSettings records used as free text labels; drawText reads title, minimum,
	     * maximum, width, labelStyle and fieldStyle from each.
	     */
	    private List textBoxes = null;
	    /**
	     * Live rectangle shared with mouse handlers through getDragRect; the paint listener clamps
	     * its width and height in place, so callers see the clamped values afterwards.
	     */
	    Rectangle dragRect = new Rectangle(0, 0, 0, 0);
	    private Rectangle moveRect = new Rectangle(0, 0, 0, 0);
	    /**
	     * At most one tooltip shell exists, because hover, move and exit each dispose the previous
	     * one before anything else happens.
	     */
	    Shell tooltipShell = null;
	    private DragMode dragMode = DragMode.ZOOM_MODE;
	    private boolean dragging = false;
	    /**
	     * Four fixed axes; getAxis maps PlotAxis.Position values onto them, and resizePlotArea and
	     * drawPlotFrame read their margins and draw flags.
	     */
	    private PlotAxis axisXBottom = new PlotAxis(
	            PlotAxis.Orientation.HORIZONTAL,
	            PlotAxis.Position.PRIMARY,
	            true,
	            true,
	            true
	    );
	    private PlotAxis axisXTop = new PlotAxis(
	            PlotAxis.Orientation.HORIZONTAL,
	            PlotAxis.Position.SECONDARY,
	            true,
	            false,
	            false
	    );
	    private PlotAxis axisYLeft = new PlotAxis(
	            PlotAxis.Orientation.VERTICAL,
	            PlotAxis.Position.Y_LEFT,
	            true,
	            true,
	            true
	    );
	    private PlotAxis axisYRight = new PlotAxis(
	            PlotAxis.Orientation.VERTICAL,
	            PlotAxis.Position.Y_RIGHT,
	            true,
	            false,
	            false
	    );

	    /**
	     * One scale per direction holds the visible range, the full range, the pixels-per-unit
	     * factor and the axis scaler that converts between user and axis values.
	     */
	    private PlotRangeScale plotScaleX = null;
	    private PlotRangeScale plotScaleY = null;


	    /**
	     * Construct the plot canvas and add resize, mouse and paint listeners.
	     */
	    public PlotCanvas(Composite parent) {
	        // The painter, the scales and the text box list must exist before resizePlotArea runs,
	        // because it reads the painter's plot area, recomputes both scales and refreshes the
	        // painter.
	        super(parent, SWT.NO_BACKGROUND);
	        plotPainter = new PlotDataPainter(this);
	        plotScaleX = new PlotRangeScale();
	        plotScaleY = new PlotRangeScale();
	        textBoxes = new ArrayList();

	        resizePlotArea();

	        addControlListener(new ControlAdapter() {
	            public void controlResized(ControlEvent event) {
	                // When auto-resize is off, the plot area and image keep their old size after
	                // the control is resized.
	                if (!plotOptions.autoResize()) return;
	                resizePlotArea();
	                updateScale();
	                // The image data is reallocated at the full canvas size, not the plot area
	                // size, because the frame and labels are drawn around the plot area on the
	                // same canvas.
	                plotPainter.resizeImageData(getSize().x, getSize().y);
	                refreshPlotData();
	            }
	        });

	        addMouseTrackListener(new MouseTrackAdapter() {
	            public void mouseExit(MouseEvent e) {
	                if (tooltipShell != null && !tooltipShell.isDisposed()) tooltipShell.dispose();
	            }

	            public void mouseEnter(MouseEvent e) {
	                setFocus();
	            }

	            public void mouseHover(MouseEvent e) {
	                // The tooltip shell is a borderless top-level SWT.TOOL window, so it can
	                // extend beyond the canvas bounds.
	                if (!getPlotOptions().showTooltips()) return;
	                String text = getTooltipAt(e.x, e.y);
	                if (text == null || text.equals("")) return;
	                if (tooltipShell != null && !tooltipShell.isDisposed()) tooltipShell.dispose();
	                tooltipShell = new Shell(getShell(), SWT.ON_TOP | SWT.TOOL);
	                tooltipShell.setLayout(new FillLayout());
	                Label label = new Label(tooltipShell, SWT.NONE);
	                label.setForeground(getDisplay().getSystemColor(SWT.COLOR_INFO_FOREGROUND));
	                label.setBackground(getDisplay().getSystemColor(SWT.COLOR_INFO_BACKGROUND));
	                label.setText(text);
	                Point size = tooltipShell.computeSize(SWT.DEFAULT, SWT.DEFAULT);
	                Point loc = toDisplay(e.x, e.y);
	                // Subtracting the computed height places the tooltip's bottom-left corner at
	                // the pointer, so it sits above the cursor.
	                tooltipShell.setBounds(loc.x, loc.y - size.y, size.x, size.y);
	                tooltipShell.setVisible(true);
	            }

	        });

	        addMouseMoveListener(new MouseMoveListener() {
	            public void mouseMove(MouseEvent e) {
	                if (tooltipShell != null && !tooltipShell.isDisposed()) tooltipShell.dispose();
	            }

	        });

	        addPaintListener(new PaintListener() {
	            public void paintControl(PaintEvent event) {
	                // The painter renders first, so the image data drawn here reflects the current
	                // ranges; with no image data, nothing is painted, not even the frame.
	                plotPainter.drawPlotData();
	                if (plotPainter.getImageData() == null) return;
	                // Color and Image are native SWT resources created on each paint and disposed
	                // at the end of this handler.
	                Color colorZoomRect = new Color(Display.getCurrent(), PlotOptions.zoom_rect_color);
	                Image image = new Image(Display.getCurrent(), plotPainter.getImageData());
	                event.gc.drawImage(image, 0, 0);
	                // The zoom rectangle is shown only while a drag is active in ZOOM_MODE and the
	                // options enable it.
	                if (isDragging() && getDragMode() == DragMode.ZOOM_MODE && plotOptions.showZoomRect()) {
	                    Rectangle rectPlot = plotPainter.getPlotArea();
	                    // Each check clamps the far corner to one pixel inside the plot area;
	                    // width may be negative for a leftward drag. With plot x 50, width 300 and
	                    // a drag from 200 with width -180, the end at 20 is clamped to 51, giving
	                    // width -149.
	                    if (dragRect.x + dragRect.width <= rectPlot.x) dragRect.width = rectPlot.x - dragRect.x + 1;
	                    if (dragRect.x + dragRect.width >= rectPlot.x + rectPlot.width) dragRect.width = rectPlot.x + rectPlot.width - dragRect.x - 1;
	                    if (dragRect.y + dragRect.height <= rectPlot.y) dragRect.height = rectPlot.y - dragRect.y + 1;
	                    if (dragRect.y + dragRect.height >= rectPlot.y + rectPlot.height) dragRect.height = rectPlot.y + rectPlot.height - dragRect.y - 1;
	                    event.gc.setForeground(colorZoomRect);
	                    event.gc.drawRectangle(dragRect);
	                }
	                // The frame is drawn after the image and zoom rectangle, so axes and labels
	                // stay visible above both.
	                drawPlotFrame(event.gc);
	                colorZoomRect.dispose();
	                image.dispose();
	            }
	        });
	    }

	    public void clear() {
	        // Only the painter's data and the text boxes are cleared; no redraw is requested here.
	        getPainter().clearData();
	        textBoxes.clear();
	    }

	    public void addTextBox(AxisSettings ts) {
	        textBoxes.add(ts);
	    }

	    public List getTextBoxes() {
	        return textBoxes;
	    }

	    public PlotDataPainter getPainter() {
	        return plotPainter;
	    }
	    
	    public Rectangle getPlotArea() {
	        return plotPainter.getPlotArea();
	    }
	    
	    /**
	     * Returns the live rectangle, so callers update the drag region in place rather than
	     * replacing it.
	     */
	    public Rectangle getDragRect() {
	        return dragRect;
	    }
	    
	    public Rectangle getMoveRect() {
	        return moveRect;
	    }
	    
	    public PlotOptions getPlotOptions() {
	        return plotOptions;
	    }
	    
	    public void setPlotOptions(PlotOptions options) {
	        plotOptions = options;
	    }

	    public PlotRangeScale getPlotScaleX() {
	        return plotScaleX;
	    }
	    
	    public PlotRangeScale getPlotScaleY() {
	        return plotScaleY;
	    }
	    
	    
	    // Calculate current X and Y scales to bring plot range into plot area 
	    public void updateScale() {
	        // Pixels per plot unit along X: a 400-pixel plot area showing 0 to 8 gives 50. A
	        // zero-width range makes the double division infinite or NaN.
	        getPlotScaleX().setScale((double)getPlotArea().width / (getPlotScaleX().getPlotRange().max - getPlotScaleX().getPlotRange().min));
	        // The Y factor first subtracts the top axis inner margin from the plot height, so the
	        // range fills only the remaining pixels.
	        getPlotScaleY().setScale((getPlotArea().height - getAxisXTop().getAxisMarginIn()) / (getPlotScaleY().getPlotRange().max - getPlotScaleY().getPlotRange().min));
	      }
	    
	    // Manage plot Y range presented as scaled user values and check inversion
	    public void setUserRangeY(double min, double max) {
	        // User values pass through the axis scaler first, and since the scaler may reverse
	        // their order, the smaller result becomes min; if it maps 1 and 5 to -1 and -5, the
	        // range is -5 to -1. The scale is not recomputed here, so updateScale should run
	        // before converting coordinates.
	        double min1 = getPlotScaleY().getAxisScaler().toAxisValue(min);
	        double max1 = getPlotScaleY().getAxisScaler().toAxisValue(max);
	        min = min1 < max1 ? min1 : max1;
	        max = min1 < max1 ? max1 : min1;
	        plotScaleY.getPlotRange().min = min;
	        plotScaleY.getPlotRange().max = max;
	    }


	    // Y-axis: manage plot range and full range presented as user values
	    public DoubleRange getPlotRangeYFull() {
	        // Returns the full Y range object itself in axis units, so changes to its fields alter
	        // the scale's stored full range.
	        return plotScaleY.getPlotRangeFull();
	    }

	    /**
	     * Builds a new range by mapping both full-range ends back through the scaler into user
	     * units.
	     */
	    public DoubleRange getUserRangeFullY() {
	        DoubleRange range = plotScaleY.getPlotRangeFull();
	        return new DoubleRange(getPlotScaleY().getAxisScaler().fromAxisValue(range.min),
	                getPlotScaleY().getAxisScaler().fromAxisValue(range.max));
	    }

	    /**
	     * Same conversion and ordering as setUserRangeY, but for the full range, and it recomputes
	     * the scales immediately.
	     */
	    public void setUserRangeYFull(double min, double max) {
	        double min1 = getPlotScaleY().getAxisScaler().toAxisValue(min);
	        double max1 = getPlotScaleY().getAxisScaler().toAxisValue(max);
	        min = min1 < max1 ? min1 : max1;
	        max = min1 < max1 ? max1 : min1;
	        plotScaleY.getPlotRangeFull().min = min;
	        plotScaleY.getPlotRangeFull().max = max;
	        updateScale();
	    }

	    /**
	     * Stores axis-unit values as given, with no reordering and no scale update.
	     */
	    public void setPlotRangeYFull(double min, double max) {
	        plotScaleY.getPlotRangeFull().min = min;
	        plotScaleY.getPlotRangeFull().max = max;
	    }

	    
	    // Convert coordinates between plot canvas and plot range with and w/o plot shift
	    public double canvasToPlotX(int x) {
	        return canvasToPlotX(x, true);
	    }

	    public double canvasToPlotY(int y) {
	        return canvasToPlotY(y, true);
	    }

	    public int plotToCanvasX(double x) {
	        return plotToCanvasX(x, true);
	    }

	    public int plotToCanvasY(double y) {
	        return plotToCanvasY(y, true);
	    }
	    
	    /**
	     * With shift false the result is a distance from plot-area origin rather than a position
	     * in the visible range, useful for converting pixel offsets.
	     */
	    public double canvasToPlotX(int x, boolean shift) {
	        return (double) (x - getPlotArea().x) / getPlotScaleX().getScale() +
	               (shift ? getPlotScaleX().getPlotRange().min : 0);
	      }

	      /**
	       * Canvas y grows downward, so the distance is measured up from the plot area's bottom
	       * edge. With area y 20, height 200, Y scale 2 and range min 10, canvas y 120 gives (220
	       * - 120) / 2 + 10 = 60.
	       */
	      public double canvasToPlotY(int y, boolean shift) {
	        return (double) (getPlotArea().y + getPlotArea().height - y) / getPlotScaleY().getScale() +
	               (shift ? getPlotScaleY().getPlotRange().min : 0);
	      }
	      
	      /**
	       * Converts a pixel height to plot units with no origin, flip or range shift.
	       */
	      public double canvasToPlotDY(int y) {
	          return (double) y / getPlotScaleY().getScale();
           }

	      /**
	       * The int cast truncates toward zero, so fractional pixel positions are dropped rather
	       * than rounded.
	       */
	      public int plotToCanvasX(double x, boolean shift) {
	        return (int) (getPlotArea().x + getPlotScaleX().getScale() * (x - (shift ? getPlotScaleX().getPlotRange().min : 0)));
	      }

	      /**
	       * Inverse of canvasToPlotY: with the same numbers, plot value 60 gives 220 - 2 * (60 -
	       * 10) = 120.
	       */
	      public int plotToCanvasY(double y, boolean shift) {
	        return (int) (getPlotArea().y + getPlotArea().height - getPlotScaleY().getScale() * (y - (shift ? getPlotScaleY().getPlotRange().min : 0)));
	      }


	      // Convert coordinates between plot canvas and user values
	      public double canvasToUserX(int x) {
	        // Canvas position to plot units, then through the scaler back to the user units shown
	        // to people.
	        double value = canvasToPlotX(x);
	        return getPlotScaleX().getAxisScaler().fromAxisValue(value);
	      }

	      public double canvasToUserY(int y) {
	        double value = canvasToPlotY(y);
	        return getPlotScaleY().getAxisScaler().fromAxisValue(value);
	      }


	      /**
	       * Always returns a two-value string with four decimals each, built from user coordinates
	       * under the pointer.
	       */
	      public String getTooltipAt(int x, int y) {
	        double user_x = canvasToUserX(x);
	        double user_y = canvasToUserY(y);
	        return String.format("%.4f", user_x) + ", " + String.format("%.4f", user_y);
	      }



	    public PlotAxis getAxisXTop() {
	        return axisXTop;
	    }

	    public PlotAxis getAxisXBottom() {
	        return axisXBottom;
	    }

	    public PlotAxis getAxisYLeft() {
	        return axisYLeft;
	    }

	    public PlotAxis getAxisYRight() {
	        return axisYRight;
	    }

	    /**
	     * A null position throws from the switch; any position not listed returns null, so callers
	     * dereferencing the result need one of these four.
	     */
	    public PlotAxis getAxis(PlotAxis.Position position) {
	        switch (position)
	        {
	            case PRIMARY: 	return axisXBottom;
	            case SECONDARY: return axisXTop;
	            case Y_LEFT: 	return axisYLeft;
	            case Y_RIGHT: 	return axisYRight;
	        }
	        return null;
	    }

	    public boolean isDragging() {
	        return dragging;
	    }

	    public void setDragging(boolean dragging) {
	        this.dragging = dragging;
	    }

	    public DragMode getDragMode() {
	        return dragMode;
	    }

	    public void setDragMode(DragMode mode) {
	        dragMode = mode;
	    }

	    public static enum DragMode {
	        ZOOM_MODE,
	        PAN_MODE,
	        SELECT_MODE,
	        STRETCH_MODE
	    }
	    
	    /**
	     * Lays out the plot area inside the canvas; it must run after axis margins, draw flags or
	     * the axes font size change, and it finishes by rescaling and refreshing the painter.
	     */
	    public void resizePlotArea() {
	        int width = getSize().x;
	        int height = getSize().y;
	        // Twice the font size is reserved next to each axis that draws a scale, plus for each
	        // horizontal axis that draws a label; vertical axis labels reserve no extra width.
	        int border = 2 * plotOptions.axesFontSize; // inner border to draw labels
	        Rectangle rect = plotPainter.getPlotArea();
	        // If the left axis has outer margin 5 and draws its scale with font size 10, the plot
	        // area starts at x = 5 + 20 = 25.
	        rect.x = getAxis(PlotAxis.Position.Y_LEFT).getAxisMarginOut();
	        rect.x += getAxis(PlotAxis.Position.Y_LEFT).drawAxisScale() ? border : 0;
	        rect.y = getAxis(PlotAxis.Position.SECONDARY).getAxisMarginOut();
	        rect.y += getAxis(PlotAxis.Position.SECONDARY).drawAxisScale() ? border : 0;
	        // Width starts at the full canvas width and loses both vertical axes' outer margins
	        // and a border for each drawn vertical scale.
	        rect.width = width;
	        rect.width -= getAxis(PlotAxis.Position.Y_LEFT).getAxisMarginOut() + getAxis(PlotAxis.Position.Y_RIGHT).getAxisMarginOut();
	        rect.width -= getAxis(PlotAxis.Position.Y_LEFT).drawAxisScale() ? border : 0;
	        rect.width -= getAxis(PlotAxis.Position.Y_RIGHT).drawAxisScale() ? border : 0;
	        // Height loses both horizontal axes' outer margins and a border for each drawn
	        // horizontal scale and label.
	        rect.height = height;
	        rect.height -= getAxis(PlotAxis.Position.SECONDARY).getAxisMarginOut() + getAxis(PlotAxis.Position.PRIMARY).getAxisMarginOut();
	        rect.height -= getAxis(PlotAxis.Position.SECONDARY).drawAxisScale() ? border : 0;
	        rect.height -= getAxis(PlotAxis.Position.SECONDARY).drawAxisLabel() ? border : 0;
	        rect.height -= getAxis(PlotAxis.Position.PRIMARY).drawAxisScale() ? border : 0;
	        rect.height -= getAxis(PlotAxis.Position.PRIMARY).drawAxisLabel() ? border : 0;
	        // The plot area changed in place inside the painter, so the scales and the image data
	        // are updated to match before refreshing.
	        updateScale();
	        plotPainter.resizeImageData(getSize().x, getSize().y);
	        refreshPlotData();
	    }
	    
	    public void refreshPlotData() {
	        plotPainter.refreshPlotData();
	    }
	    
	  //------------------------------------------------------------------------
	    // Main method to draw plot frame with axes, axes scales, labels and legend
	    //
	    public void drawPlotFrame(GC gc) {
	    // Main plot frame
	    Color axesColor = new Color(getDisplay(), PlotOptions.plot_axis_color);
	    gc.setForeground(axesColor);
	    // x0/x9 and y0/y9 are the left/right and top/bottom edges of the plot area in canvas
	    // pixels.
	    int x0 = plotPainter.getPlotArea().x;
	    int x9 = plotPainter.getPlotArea().x + plotPainter.getPlotArea().width;
	    int y0 = plotPainter.getPlotArea().y;
	    int y9 = plotPainter.getPlotArea().y + plotPainter.getPlotArea().height;
	    // Label gap from the frame equals one font size here, half the border resizePlotArea
	    // reserves.
	    int border = plotOptions.axesFontSize;

	    // Each frame side is drawn only when its own axis asks for its line.
	    if (axisXBottom.drawAxisLine()) gc.drawLine(x0, y9, x9, y9);
	    if (axisXTop.drawAxisLine()) gc.drawLine(x0, y0, x9, y0);
	    if (axisYLeft.drawAxisLine()) gc.drawLine(x0, y9, x0, y0);
	    if (axisYRight.drawAxisLine()) gc.drawLine(x9, y9, x9, y0);

	    // Print axes scales and labels
	    Color axesFontColor = new Color(getDisplay(), PlotOptions.scale_font_color);
	    gc.setForeground(axesFontColor);
	    // Font, colors and transform are native SWT resources created per call and disposed
	    // together at the end.
	    Font axesFont = new Font(getDisplay(), "Arial", plotOptions.axesFontSize, SWT.NORMAL);
	    gc.setFont(axesFont);
	    Transform trans = new Transform(gc.getDevice());
	    // Draw X axes scales
	    if (axisXBottom.drawAxisScale()) drawScale(gc, axisXBottom);
	    // The bottom label is centered horizontally and pushed down by one text height more when
	    // the scale numbers occupy the space under the frame.
	    if (axisXBottom.drawAxisLabel()) gc.drawText(axisXBottom.getAxisLabel(), x0 + (x9 - x0) / 2 - gc.textExtent(axisXBottom.getAxisLabel()).x / 2,
	            y9 + border + (axisXBottom.drawAxisScale() ? gc.textExtent(axisXBottom.getAxisLabel()).y : 0), true);
	    if (axisXTop.drawAxisLabel()) gc.drawText(axisXTop.getAxisLabel(), x0 + (x9 - x0) / 2 - gc.textExtent(axisXTop.getAxisLabel()).x / 2, y0 - border - (gc.textExtent(axisXTop.getAxisLabel()).y / 2), true);
	    if (axisYLeft.drawAxisLabel()) {
	        // The rotated label reads bottom to top from its origin, so the origin sits a text
	        // height left of the gap and half the text width below the middle, centering the text
	        // on the plot height.
	        int posX = x0 - border - gc.textExtent(axisYLeft.getAxisLabel()).y;
	        int posY = (y9 - y0) / 2 + gc.textExtent(axisYLeft.getAxisLabel()).x / 2;
	        trans.translate(posX, posY);
	        trans.rotate(-90);
	        gc.setTransform(trans);
	        gc.drawText(axisYLeft.getAxisLabel(), 0, 0, true);
	        // The rotation and translation are undone in reverse order and reapplied, so the
	        // legend and text boxes drawn next are not rotated.
	        trans.rotate(90);
	        trans.translate(-posX, -posY);
	        gc.setTransform(trans);
	    }
	    if (axisYRight.drawAxisLabel()) {
	        gc.drawText(axisYRight.getAxisLabel(), x9 + border, (y9 - y0) / 2, true);
	    }

	    // Legend and text boxes are drawn last so they sit above the axes.
	    if (plotOptions.showLegend()) drawLegend(gc);
	    
	    if (plotOptions.showText()) drawText(gc);

	    trans.dispose();
	    axesFontColor.dispose();
	    axesColor.dispose();
	    axesFont.dispose();
	    }

	    /**
	     * Tick positions are always computed with the visible range; horizontal axes draw ticks
	     * along the bottom edge of the plot area, vertical axes at its left edge.
	     */
	    public void drawScale(GC gc, PlotAxis axis) {
	      DoubleRange range;
	      if (axis.getOrientation() == PlotAxis.Orientation.HORIZONTAL) range = getPlotScaleX().getPlotRange();
	      else range = getPlotScaleY().getPlotRange();
	      int axPos = axis.getOrientation() == PlotAxis.Orientation.HORIZONTAL ? plotPainter.getPlotArea().y + plotPainter.getPlotArea().height : plotPainter.getPlotArea().x;
	      // The minimum length of 2E-5 keeps the log below non-negative: 2E-5 times 50000 is 1,
	      // whose log10 is 0.
	      double length = range.max - range.min;
	      if (length < 2E-5) length = 2E-5;
	      // pick a tick step giving between 5 and 10 ticks over the range
	      double scale = Math.pow(10, (int) (Math.log10(length * 50000)));
	      // The power of ten is scaled down, then halved or doubled until 5 to 10 ticks fit. For
	      // length 7 the start step is 2, giving 3.5 ticks, so it halves to 1, giving 7 ticks.
	      scale /= 50000;
	      while (length / scale < 5) scale /= 2;
	      while (length / scale > 10) scale *= 2;
	      // Casting truncates toward zero, so for a positive minimum the first tick may fall below
	      // the range and is moved up one step; for min 0.3 and step 1 it becomes 1, while min
	      // -2.5 truncates to -2, already inside.
	      double x = (int) (range.min / scale) * scale;
	      if (x < range.min) x += scale;

	      while (x <= range.max) {
	            int pos = (axis.getOrientation() == PlotAxis.Orientation.HORIZONTAL) ? plotToCanvasX(x) : plotToCanvasY(x);
	            gc.drawLine(pos, axPos, pos, axPos + 3);
	            // Steps under 0.1 get two decimals so neighbouring tick labels stay distinct.
	            String scaleValue = (scale < 0.1) ? String.format("%.2f", x) : String.format("%.1f", x);
	            gc.drawText(scaleValue, pos - gc.textExtent(scaleValue).x / 2, axPos + 6, true);
	            x += scale;
	        }
	    }

	    // this method will draw data labels in legend in one of the defined positions
	    public void drawLegend(GC gc) {
	      // The legend font replaces the axes font on the GC for the rest of drawPlotFrame.
	      int fontSize = plotOptions.legendFontSize;
	      Font legendFont = new Font(getDisplay(), "Verdana", fontSize, SWT.NORMAL);
	      gc.setFont(legendFont);
	      
	      int x0 = plotPainter.getPlotArea().x;
	      int x9 = plotPainter.getPlotArea().x + plotPainter.getPlotArea().width;
	      int y0 = plotPainter.getPlotArea().y;
	      int y9 = plotPainter.getPlotArea().y + plotPainter.getPlotArea().height;

	      int count = 0;
	      String line = "";

	      // First pass finds the label with the most characters among visible entries; its pixel
	      // width seeds the legend width.
	      for (int k = 0; k < plotPainter.getDataNumber(); k++) {
	            PlotData data = plotPainter.getPlotData(k);
	            if (!data.showLegend()) continue;
	            String text = data.getLabel();
	            if (text.length() > line.length()) line = text;
	        }
	      int width = gc.textExtent(line).x; // initial length for legend label
	      // get an incomplete stringbuilder to find actual max length for legend string
	      StringBuilder sb = new StringBuilder();
	      while (gc.textExtent(sb.toString()).x < plotOptions.legendMaxLength) sb.append("0");
	      // The loop appends zeros until their pixel width reaches legendMaxLength, giving a
	      // character limit; with a 100-pixel limit and 7-pixel zeros it stops at 15, and a
	      // 20-character label becomes 13 characters plus "...".
	      int maxLen = sb.length(); // set allowable length considering symbols and "..."
	      // limit allowable legend label length
	      if (width > plotOptions.legendMaxLength) width = plotOptions.legendMaxLength;
	      // The width used for right-aligned placement is capped both by the option and by half
	      // the plot width.
	      if (width > plotPainter.getPlotArea().width / 2) width = plotPainter.getPlotArea().width / 2;

	      for (int k = 0; k < plotPainter.getDataNumber(); k++) {
	            PlotData data = plotPainter.getPlotData(k);
	            if (!data.showLegend()) continue;
	            int posX, posY;
	            switch (plotOptions.legendPosition) {
	                case TOP_LEFT:
	                    posX = x0 + fontSize;
	                    // Top positions stack downward from the top edge, two font sizes per row,
	                    // counting visible entries only.
	                    posY = y0 + 2* count++ * fontSize;
	                    break;
	                case TOP_RIGHT:
	                    posX = x9 - width - fontSize;
	                    posY = y0 + 2 * count++ * fontSize;
	                    break;
	                case BOTTOM_LEFT:
	                    posX = x0 + fontSize;
	                    // Bottom positions offset by the total data count, hidden entries
	                    // included. With 3 data sets and font 10, entries land at y9-60, y9-40 and
	                    // y9-20.
	                    posY = y9 + 2 * (count++ - plotPainter.getDataNumber()) * fontSize;
	                    break;
	                case BOTTOM_RIGHT:
	                    posX = x9 - width - fontSize;
	                    posY = y9 + 2 * (count++ - plotPainter.getDataNumber()) * fontSize;
	                    break;
	                // Data-anchored positions place the label at the data set's own pixel offset
	                // above the bottom edge and do not advance the row count.
	                case DATA_LEFT:
	                    posX = x0 + fontSize;
	                    posY = y9 - fontSize - plotPainter.getPlotData(k).getPixelOffsetY();
	                    break;
	                case DATA_RIGHT:
	                    posX = x9 - width - fontSize;
	                    posY = y9 - fontSize - plotPainter.getPlotData(k).getPixelOffsetY();
	                    break;
	                // Any other legend position falls back to the top-right layout.
	                default: // "TOP_RIGHT"
	                    posX = x9 - width - fontSize;
	                    posY = y0 +  2 * count++ * fontSize;
	            }
	            // Each entry uses its data set's legend color; the color is disposed right after
	            // drawing.
	            Color c = new Color(getDisplay(), plotPainter.getPlotData(k).getOptions().getLegendColor());
	            gc.setForeground(c);
	            line = data.getLabel();
	            // The label is cut to maxLen minus two characters before the ellipsis, so long
	            // labels stay roughly within the pixel limit.
	            if (line.length() > maxLen) line = line.substring(0, maxLen - 2) + "..."; // limit allowable length for legend string
	            gc.drawText(line, posX, posY, true);
	            c.dispose();
	        }
	      legendFont.dispose();
	      }

	    public void drawText(GC gc) 
	      {
	      // Text boxes use their own font size and always draw in black.
	      int fontSize = plotOptions.reflLabelsFontSize;
	      Font hklFont = new Font(getDisplay(), "Verdana", fontSize, SWT.NORMAL);
	      gc.setFont(hklFont);
	      gc.setForeground(getDisplay().getSystemColor(SWT.COLOR_BLACK));

	      for (AxisSettings ts : (List<AxisSettings>) textBoxes) {
	            Point labelSize = gc.textExtent(ts.title);
	            // minimum is the user X and maximum the user Y of the label anchor, converted
	            // through each axis scaler before mapping to canvas pixels.
	            int posX = plotToCanvasX(getPlotScaleX().getAxisScaler().toAxisValue(ts.minimum));
	            int posY = plotToCanvasY(getPlotScaleY().getAxisScaler().toAxisValue(ts.maximum));

	            // A width equal to SWT.VERTICAL selects a label rotated to read upward; any other
	            // value draws horizontal text.
	            if (ts.width == SWT.VERTICAL)
	            {
	                // vertical label, drawn rotated by 90 degrees
	                Transform trans = new Transform(gc.getDevice());
	                trans.translate(posX, posY);
	                trans.rotate(-90);
	                // For a centered vertical label the extra shift moves the rotated text by half
	                // its height before drawing.
	                if (ts.labelStyle == SWT.CENTER) {
	                    trans.translate(0, -labelSize.y / 2);
	                }
	            // Applied in both cases, this shift moves the rotated origin by half the text
	            // height along the reading direction.
	            trans.translate(labelSize.y / 2, 0);

	            gc.setTransform(trans);
	            gc.drawText(ts.title, 0, 0, true);
	            // The shifts and rotation are undone in reverse order, so the GC transform ends
	            // equivalent to the untransformed state for following labels.
	            trans.translate(-labelSize.y / 2, 0);
	            if (ts.labelStyle == SWT.CENTER) {
	                trans.translate(0, labelSize.y / 2);
	            }
	            trans.rotate(90);
	            trans.translate(-posX, -posY);
	            gc.setTransform(trans);
	            
	            trans.dispose();
	            }
	            else // draw text box label
	            {
	                // labelStyle sets horizontal alignment: RIGHT ends the text at the anchor,
	                // CENTER centers it, anything else starts it at the anchor.
	                switch (ts.labelStyle) {
	                    case SWT.RIGHT:
	                        posX -= labelSize.x;
	                        break;
	                    case SWT.CENTER:
	                        posX -= labelSize.x / 2;
	                        break;
	                    default:
	                        break;
	                    }
	                // fieldStyle sets vertical placement: TOP puts the text above the anchor,
	                // BOTTOM moves it one text height down, CENTER centers it, anything else
	                // leaves its top at the anchor.
	                switch (ts.fieldStyle) 	{
		            	case SWT.TOP:
		            		posY -= labelSize.y;
		            		break;
		            	case SWT.BOTTOM:
		            		posY += labelSize.y;
		            		break;
		            	case SWT.CENTER:
		            		posY -= labelSize.y / 2;
		            		break;
	            	default:
	            		break;
		            	}
	            gc.drawText(ts.title, posX, posY, true);
	                }
	            }

	      hklFont.dispose();
	      }

}
