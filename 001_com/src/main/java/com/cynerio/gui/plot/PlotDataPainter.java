/*
 * Draws every registered PlotData series into a 24-bit RGB ImageData buffer owned by the painter.
 * refreshPlotData converts each series from data values through the canvas axis scalers into
 * canvas pixels, stores them on the series as PlotDataPoint arrays, and sets the canvas's full X
 * and Y ranges from the data extent plus margins. resizeImageData creates the buffer and its
 * Graphics wrapper and paints the background; drawPlotData then fills the plot area, draws marks
 * and clipped line segments per series, and renders. The expected order is resize, refresh, draw;
 * drawing with no buffer does nothing, and a series with no stored points is skipped.
 */
package com.cynerio.gui.plot;

import com.cynerio.gui.common.AxisSettings;
import com.cynerio.gui.plot.scale.AxisScale;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;

public class PlotDataPainter {
	private PlotCanvas parentPlotCanvas = null;		// parent plot canvas
	
	/**
	 * Direct palette with red, green and blue masks; getPixelValue packs colors into this same
	 * layout.
	 */
	private static PaletteData palette = new PaletteData(0xFF0000, 0x00FF00, 0x0000FF);
	private static final int paletteDepth = 24;

	private List plotData = null;
	private ImageData plotImageData = null;

	private Graphics graphics = null;
	private Rectangle plotArea = null;

	private double yRangeOffset = 0.03;			// fractional margin relative to plot range that will be added to plot to avoid data touching box

	public PlotDataPainter(PlotCanvas parent) {
		parentPlotCanvas = parent;
		plotData = new ArrayList();
		plotArea = new Rectangle(0, 0, 0, 0);
	}

	/**
	 * contains uses equals, so a series equal to one already present is not added twice.
	 */
	public void addPlotData(PlotData data) {
		if (!plotData.contains(data))
			plotData.add(data);
	}

	public void removePlotData(PlotData data) {
		plotData.remove(data);
	}

	public PlotData getPlotData(int num) {
		return (PlotData) plotData.get(num);
	}

	public int getDataNumber() {
		return plotData.size();
	}

	public void clearData() {
		plotData.clear();
	}
	
	public ImageData getImageData() { return plotImageData; }

	/**
	 * Packs a color as 0xRRGGBB for the direct palette, e.g. RGB(255,128,0) gives 0xFF8000.
	 */
	private int getPixelValue(RGB color) {
		return (color.red << 16) | (color.green << 8) | color.blue;
	}
	
	public Rectangle getPlotArea() {
		return plotArea;
	}

	/**
	 * With no series registered, returns without touching any range or margin.
	 */
	public void refreshPlotData() {
		if (plotData.size() == 0) return;

		// Starting values are overwritten by the first point, since allLimitsDetermined is false
		// until then; the extent spans all series together.
		double dataPlotYMax = Double.NEGATIVE_INFINITY;
		double dataPlotYMin = Double.MAX_VALUE;
		double dataPlotXMax = Double.MIN_VALUE;
		double dataPlotXMin = Double.MAX_VALUE;
		boolean allLimitsDetermined = false;		// the first point initializes all limits
		
		AxisScale axisScalerY = parentPlotCanvas.getPlotScaleY().getAxisScaler();
		AxisScale axisScalerX = parentPlotCanvas.getPlotScaleX().getAxisScaler();
		
		for (int i = 0; i < plotData.size(); i++) {
			PlotData data = (PlotData) plotData.get(i);
			int point[];
			List plotPoints = new ArrayList();
			PlotDataPoint pointsArrayWithEnabledState[] = new PlotDataPoint[data.size()];

			for (int j = 0; j < data.size(); j++) {
				double axisX = axisScalerX.toAxisValue(data.getX(j));
				// The series' Y offset is added in axis units, so it also widens the computed Y
				// extent.
				double axisY = axisScalerY.toAxisValue(data.getY(j)) + data.getOffsetY();
				boolean pointEnabled = data.isEnabled(j);
				
				if (allLimitsDetermined == false || axisX < dataPlotXMin) dataPlotXMin = axisX;
				if (allLimitsDetermined == false || axisX > dataPlotXMax) dataPlotXMax = axisX;
				if (allLimitsDetermined == false || axisY < dataPlotYMin) dataPlotYMin = axisY;
				if (allLimitsDetermined == false || axisY > dataPlotYMax) dataPlotYMax = axisY;

				// Converted with the canvas's current scales, before the ranges are set at the end
				// of this method.
				int canvasX = parentPlotCanvas.plotToCanvasX(axisX, false);
				int canvasY = parentPlotCanvas.plotToCanvasY(axisY, false);
				plotPoints.add(canvasX);
				plotPoints.add(canvasY);
				pointsArrayWithEnabledState[j] = new PlotDataPoint(canvasX, canvasY, pointEnabled);

				allLimitsDetermined = true;
			}
			
			point = new int[plotPoints.size()];
			for (int j = 0; j < plotPoints.size(); j++)
				point[j] = (Integer) plotPoints.get(j);
			// Replaces the series' previous pixel positions; drawPlotData reads this array.
			data.setPointsArrayWithEnabledState(pointsArrayWithEnabledState);
		}
		
		// determine axis inner margins depending on the text boxes
		GC gc = new GC(parentPlotCanvas);
		// The text box whose title reaches highest in Y axis units decides the inner margin, in
		// pixels, of the top X axis.
		int margin = 0;
		double maxY = Double.NEGATIVE_INFINITY;
		for (AxisSettings as : (List<AxisSettings>) parentPlotCanvas.getTextBoxes()) {
			Point size = gc.textExtent(as.title);		
			// The title's height is used when width equals SWT.HORIZONTAL, otherwise its width.
			int x = as.width == SWT.HORIZONTAL ? size.y : size.x;			
			// That pixel extent plus one line height is turned into a Y distance and added above
			// the box's maximum on the Y axis scale.
			double y = parentPlotCanvas.canvasToPlotDY(x + size.y);

			y = axisScalerY.toAxisValue(as.maximum) + y;
			if (y > maxY) {
				maxY = y;
				margin = x + size.y;
			}
		}
		// The GC holds a platform resource and is disposed as soon as measuring ends.
		gc.dispose();
		int yAxisMarginIn = (int) (margin + 2 * yRangeOffset);
		parentPlotCanvas.getAxisXTop().setAxisMarginIn(yAxisMarginIn);


		// adjust plot range
		double yd = dataPlotYMax - dataPlotYMin;
		// Pads each side by 2 * yRangeOffset of the span: Y from 0 to 100 becomes -6 to 106. When
		// all Y values are equal the span is 0 and nothing is added.
		dataPlotYMin = dataPlotYMin - 2 * yRangeOffset * yd;
		dataPlotYMax = dataPlotYMax + 2 * yRangeOffset * yd;

		// X gets no padding; its full range is exactly the data extent.
		parentPlotCanvas.getPlotScaleX().setPlotRangeFull(dataPlotXMin, dataPlotXMax);
		parentPlotCanvas.setPlotRangeYFull(dataPlotYMin, dataPlotYMax);
	}

	/**
	 * Initializes image buffer with specified size
	 * 
	 * @param width  - image width
	 * @param height - image height
	 */
	public void resizeImageData(int width, int height) {
		// Non-positive sizes keep the previous buffer and Graphics.
		if (width <= 0 || height <= 0)
			return;

				try {
					// A new buffer replaces the old one, so everything drawn before has to be
					// drawn again.
					plotImageData = new ImageData(width, height, paletteDepth, palette);

					graphics = new Graphics(plotImageData);
					
					// fill background with background color
					if (parentPlotCanvas.getPlotOptions().getPlotFrameColorDefault()) 
						graphics.fill(getPixelValue(parentPlotCanvas.getDisplay().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND).getRGB()));
					else
						graphics.fill(getPixelValue(parentPlotCanvas.getPlotOptions().getPlotBackgroundColor()));
				} 
				catch (Exception ex) { System.out.println(ex.getMessage()); }				
	}

	public void drawPlotData() {
				try {
					// Nothing to draw into until resizeImageData has made a buffer.
					if (plotImageData == null)
						return;

					// draw plot background
					int areaXMin = getPlotArea().x;
					// Inclusive pixel bounds: an area with x=10 and width=100 covers columns 10 to
					// 109.
					int areaXMax = getPlotArea().x + getPlotArea().width - 1;
					int areaYMin = getPlotArea().y;
					int areaYMax = getPlotArea().y + getPlotArea().height - 1;
					int i, j;

					int backgroundPixelValue = getPixelValue(parentPlotCanvas.getPlotOptions().getPlotBackgroundColor());
					// The fill happens only when the whole area lies inside the image and spans
					// more than one pixel each way; otherwise it is skipped, not cropped.
					if (areaXMin >= 0 && areaYMin >= 0 && areaXMax >= 0 && areaYMax >= 0
							&& areaXMin < graphics.imageData.width && areaXMax < graphics.imageData.width
							&& areaYMin < graphics.imageData.height && areaYMax < graphics.imageData.height
							&& areaXMin < areaXMax && areaYMin < areaYMax) {
						// Pixels are stored row by row, so (i, j) sits at j * width + i.
						for (i = areaXMin; i <= areaXMax; i++)
							for (j = areaYMin; j <= areaYMax; j++)
								graphics.pixels[j * graphics.imageData.width + i] = backgroundPixelValue;
					}

					// plot data
					for (i = 0; i < plotData.size(); i++) {
						PlotData data = (PlotData) plotData.get(i);
						PlotDataPoint points[] = data.getPointsArrayWithEnabledState();
						if (points == null || points.length == 0) continue;

						PlotDataOptions options = data.getOptions();
						PlotMark mark = options.getPlotMark();

						// SYMBOL draws only marks, LINE only lines, and any other style both.
						boolean plotMarks = options.getPlotStyle() != PlotStyle.LINE;
						boolean plotLines = options.getPlotStyle() != PlotStyle.SYMBOL;
						// Bounds shrink by the mark size so whole marks fit inside the area; with
						// no marks the full area is used.
						int markSize = plotMarks ? options.getMarkSize() : 0;

						int colorPixelValue = getPixelValue(options.getDataColor());
						// Disabled points use the data color blended toward the plot background by
						// the series' blending factor.
						int colorPixelDisabledValue = getPixelValue(PlotOptions.blendColor(options.getDataColor(), parentPlotCanvas
								.getPlotOptions().getPlotBackgroundColor(), options.getDisabledBlending()));

						int yd = data.getPixelOffsetY();
						boolean panX = data.PanX();
						boolean panXD = data.PanY();
						
						int xMin = areaXMin + markSize;
						int xMax = areaXMax - markSize;
						int yMin = areaYMin + markSize;
						int yMax = areaYMax - markSize;

						// Clipping can only narrow the bounds, never widen them past the shrunk
						// plot area.
						if (data.isClippingEnabled() == true) {
							Rectangle clippingRect = data.getClippingArea();
							if (clippingRect.x > xMin)
								 xMin = clippingRect.x;
							if (clippingRect.x + clippingRect.width < xMax)
								xMax = clippingRect.x + clippingRect.width;

							if (clippingRect.y > yMin)
								yMin = clippingRect.y;
							if (clippingRect.y + clippingRect.height < yMax)
								yMax = clippingRect.y + clippingRect.height;
						}

						// The first point has no predecessor; these values feed only the slope and
						// on-screen test, and the j > 0 check keeps that first segment from being
						// drawn.
						int prevx = 0;
						int prevy = 0;
						boolean prevEnabled = true;

						double plotXMin = parentPlotCanvas.getPlotScaleX().getPlotRange().min;
						double plotYMin = parentPlotCanvas.getPlotScaleY().getPlotRange().min;
						double plotDX = parentPlotCanvas.getPlotScaleX().getScale();
						double plotDY = parentPlotCanvas.getPlotScaleY().getScale();
						
						for (j = 0; j < points.length; j++) {
							int x = points[j].getX();
							int y = points[j].getY() - yd;
							boolean pointEnabled = points[j].isEnabled();
							
							int x1 = prevx;
							int y1 = prevy;
							boolean pointPrevEnabled = prevEnabled;
							prevx = x;
							prevy = y;
							prevEnabled = pointEnabled;
							// Slope in pixels, taken before the pan shifts; both ends move by the
							// same amount, so it still holds afterwards.
							float k = (float)(y - y1) / (x - x1);

							// A pan shifts a coordinate by the axis scale times the plot range
							// minimum.
							if (panX == true) {
								x1 = (int) (x1 - plotDX * plotXMin);
							}
							if (panXD == true) {
								y1 = (int) (y1 + plotDY * plotYMin);
							}
							
							if (panX == true) {
								x = (int) (x - plotDX * plotXMin);
							}
							if (panXD == true) {
								y = (int) (y + plotDY * plotYMin);
							}

							// A point counts as inside when min < coordinate <= max on both axes.
							boolean point1OnScreen = x1 > xMin && x1 <= xMax && y1 > yMin && y1 <= yMax;
							boolean point2OnScreen = x > xMin && x <= xMax && y > yMin && y <= yMax;

							// Draw symbol
							if (plotMarks && point2OnScreen) {
								if (pointEnabled == true) graphics.drawMark(x, y, markSize, colorPixelValue, mark);
								else graphics.drawMark(x, y, markSize, colorPixelDisabledValue, mark);								
							}

							// Draw lines
							if (plotLines) {
								// Each segment joins a point to the one before it.
								if (j > 0) {
									// A segment with both ends outside is skipped even if it
									// passes through the area.
									if(point1OnScreen || point2OnScreen) {
										// With exactly one end inside, the segment is cut where it
										// crosses yMin or yMax; if it crosses neither, or the cut
										// lands outside the X bounds, it is not drawn. E.g. (0,5)
										// to (15,20) with yMin 10 has slope 1 and is cut to start
										// at (5,10).
										if (point1OnScreen && !point2OnScreen || !point1OnScreen && point2OnScreen) {
										
										// clip the segment at the vertical bounds
										if (y1 <= yMin && y > yMin) {
											x1 = x1 + (int)((yMin - y1)/k);
											y1 = yMin;
										}
										else if (y1 > yMin && y <= yMin) {
											x = x1 + (int)((yMin - y1)/k);
											y = yMin;
										}
										else if (y1 >= yMax && y < yMax) {
											x1 = x1 + (int)((yMax - y1)/k);
											y1 = yMax;
										}
										else if (y1 < yMax  && y >= yMax) {
											x = x1 + (int)((yMax - y1)/k);
											y = yMax;
										}
										else
											continue;
										if(x1 < xMin || x1 >= xMax || x < xMin || x >= xMax )
											continue;
										}

										// A line uses the enabled color only when both of its ends
										// are enabled.
										if (pointPrevEnabled && pointEnabled) graphics.drawLine(x1, y1, x, y, colorPixelValue);
										else graphics.drawLine(x1, y1, x, y, colorPixelDisabledValue);										
									}									
								}
							}
						}
					}
					// Commits the drawn pixels to the image data once all series are done.
					graphics.render();
				} 
				catch (Exception ex) { System.out.println(ex.getMessage()); }				
	}
}
