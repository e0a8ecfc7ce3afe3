/*
 * Draws plot marks and lines into an int pixel buffer sized to an SWT ImageData, then copies that
 * buffer into the ImageData when render is called. Pixels are stored row by row at y*width+x, and
 * nothing reaches the image before render. drawMark builds each shape from drawLine, which uses
 * integer Bresenham. drawLineWu is a separate anti-aliased path that blends edge pixels toward 255
 * in each channel.
 */
package com.cynerio.gui.plot;

import org.eclipse.swt.graphics.ImageData;

public class Graphics {

	/**
	 * One packed int per pixel; the size is fixed at construction from the image's width times its
	 * height.
	 */
	int[] pixels = null;
	ImageData imageData = null;
	
	public Graphics(ImageData imageData) {
		this.imageData = imageData;
		pixels = new int[this.imageData.width * this.imageData.height];
	}
	
	/**
	 * dimension is a half-size, so a BOX with dimension 2 spans 5 pixels a side. Every shape
	 * reaches dimension pixels from (x, y), so those pixels must lie inside the image.
	 */
	final void drawMark(int x, int y, int dimension, int color, PlotMark mark) {
		switch (mark) {
		case CROSS: {
			drawLine(x - dimension, y, x + dimension, y, color);
			drawLine(x, y + dimension, x, y - dimension, color);
			break;
		}
		case CROSS2: {
			drawLine(x - dimension, y - dimension, x + dimension, y + dimension, color);
			drawLine(x - dimension, y + dimension, x + dimension, y - dimension, color);
			break;
		}
		case BOX: {
			drawLine(x - dimension, y - dimension, x + dimension, y - dimension, color);
			drawLine(x + dimension, y - dimension, x + dimension, y + dimension, color);
			drawLine(x + dimension, y + dimension, x - dimension, y + dimension, color);
			drawLine(x - dimension, y + dimension, x - dimension, y - dimension, color);
			break;
		}
		case DIAMOND: {
			drawLine(x - dimension, y, x, y - dimension, color);
			drawLine(x, y - dimension, x + dimension, y, color);
			drawLine(x + dimension, y, x, y + dimension, color);
			drawLine(x, y + dimension, x - dimension, y, color);
			break;
		}
		case TRIANGLE: {
			// The 0.87 and 0.5 factors put the corners of an equilateral triangle on a circle of
			// radius dimension. The +1 on the right corner offsets int truncation, so for x=10,
			// y=10, dimension=4 the corners are (10,6), (6,12) and (14,12).
			drawLine(x, y - dimension, (int)(x - dimension * 0.87f), (int)(y + dimension * 0.5f), color);
			drawLine((int)(x - dimension * 0.87f), (int)(y + dimension * 0.5f), (int)(x + dimension * 0.87f + 1f), (int)(y + dimension * 0.5f), color);
			drawLine((int)(x + dimension * 0.87f + 1f), (int)(y + dimension * 0.5f), x, y - dimension, color);
			break;
		}
		case V_LINE: {
			drawLine(x, y - dimension, x, y + dimension, color);
			break;
		}
		case H_LINE: {
			drawLine(x - dimension, y, x + dimension, y, color);
			break;
		}
		default:
			break;
		}
	}
	
	final void drawLine(int x1, int y1, int x2, int y2, int color) {
		drawLineBresenham(x1, y1, x2, y2, color);
	}
	
	/**
	 * No bounds check: an x past the end of a row lands in the next row, and an index outside the
	 * buffer throws ArrayIndexOutOfBoundsException.
	 */
	private void setPixel(int x, int y, int color) {
		pixels[y * imageData.width + x] = color;
	}

	final void fill(int color) {
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = color;
		}
	}
	
	private void drawLineBresenham(int x1, int y1, int x2, int y2, int color) {
		int dy = y2 - y1;
		int dx = x2 - x1 ;
		int stepx, stepy;
		if (dy < 0) { dy = -dy; stepy = -1; } else { stepy = 1; }
		if (dx < 0) { dx = -dx; stepx = -1; } else { stepx = 1; }
		// Doubling both deltas lets the midpoint test use whole numbers. For (0,0) to (4,2), dx=8,
		// dy=4 and fraction starts at 0. The pixels are (0,0), (1,1), (2,1), (3,2) and (4,2): one
		// per step along the longer axis, endpoint included.
		dy <<= 1;
		dx <<= 1;

		setPixel(x1, y1, color);
		if (dx > dy) {
			int fraction = dy - (dx >> 1);
			while (x1 != x2) {
				if (fraction >= 0) {
					y1 += stepy;
					fraction -= dx;
				}
				x1 += stepx;
				fraction += dy;
				setPixel(x1, y1, color);
			}
		} else {
			int fraction = dx - (dy >> 1);
			while (y1 != y2) {
				if (fraction >= 0) {
					x1 += stepx;
					fraction -= dy;
				}
				y1 += stepy;
				fraction += dx;
				setPixel(x1, y1, color);
			}
		}
	}
	
	public final void drawLineWu(int x1, int y1, int x2, int y2, int color) {
		char intensity, fraction, erracc, workvar;
		int dx, dy, xstep;

		// always draw from top to bottom
		if (y1 > y2) {
			int temp = y1;
			y1 = y2;
			y2 = temp;
			temp = x1;
			x1 = x2;
			x2 = temp;
		}

		setPixel(x1, y1, color);

		if ((dx = x2 - x1) >= 0) {
			xstep = 1;
		} else {
			xstep = -1;
			dx = 0 - dx;
		}

		// horizontal line
		if ((dy = y2 - y1) == 0) {
			while (dx-- != 0) {
				x1 += xstep;
				setPixel(x1, y1, color);
			}
			return;
		}
		// vertical line
		if (dx == 0) {
			do {
				++y1;
				setPixel(x1, y1, color);
			} while (--dy != 0);
			return;
		}
		// diagonal line
		if (dx == dy) {
			do {
				x1 += xstep;
				++y1;
				setPixel(x1, y1, color);
			} while (--dy != 0);
			return;
		}
		// The solid cases above leave the minor delta smaller than the major one, so workvar, the
		// minor delta times 65536 over the major delta, fits in the 16-bit char. For dx == dy it
		// would be 65536 and wrap to 0.
		fraction = 0;

		// color is read as packed 0xRRGGBB so that each channel can be blended toward 255.
		int r = (color >> 16) & 0xFF;
		int g = (color >> 8) & 0xFF;
		int b = color & 0xFF;

		if (dy > dx) {
			// For dx=1, dy=4, workvar is 16384. The three inner steps give fraction 16384, 32768
			// and 49152 without wrapping, so x stays put, and the endpoint at x2 is set after the
			// loop.
			workvar = (char)((dx << 16) / dy);
			while (--dy > 0) {
				erracc = fraction;
				// the 16-bit accumulator wrapping around means a step along x
				if ((fraction += workvar) <= erracc)
					x1 += xstep;
				++y1;

				// intensity is the top 8 bits of the accumulator, from 0 to 255. The pixel on the
				// line moves from color at 0 to 255 per channel at 255, and its neighbour gets 255
				// - intensity, so the two share the coverage. With r=0 and intensity 64, the line
				// pixel gets 64 and the neighbour gets 191.
				intensity = (char)(fraction >>> 8);
				setPixel(
						x1, y1, (short)(intensity / 255.0 * (255 - r) + r) << 16 | (short)(intensity / 255.0 * (255 - g) + g) << 8 | (short)(intensity / 255.0 * (255 - b) + b));
				setPixel(
						x1 + xstep, y1, (short)((intensity ^ 0xFF) / 255.0 * (255 - r) + r) << 16 | (short)((intensity ^ 0xFF) / 255.0 * (255 - g) + g) << 8 | (short)((intensity ^ 0xFF) / 255.0 * (255 - b) + b));
			}
			setPixel(x2, y2, color);
			return;

		} else {
			workvar = (char)((dy << 16) / dx);
			while (--dx > 0) {
				erracc = fraction;
				// the 16-bit accumulator wrapping around means a step along y
				if ((fraction += workvar) <= erracc)
					++y1;
				x1 += xstep;

				intensity = (char)(fraction >>> 8);
				setPixel(
						x1, y1, (short)(intensity / 255.0 * (255 - r) + r) << 16 | (short)(intensity / 255.0 * (255 - g) + g) << 8 | (short)(intensity / 255.0 * (255 - b) + b));
				// Lines run top to bottom, so the partner pixel is always in the row below.
				setPixel(
						x1, y1 + 1, (short)((intensity ^ 0xFF) / 255.0 * (255 - r) + r) << 16 | (short)((intensity ^ 0xFF) / 255.0 * (255 - g) + g) << 8 | (short)((intensity ^ 0xFF) / 255.0 * (255 - b) + b));
			}
		}
		setPixel(x2, y2, color);
	}
	
	public void render() {
		// Returns without writing when the ImageData dimensions no longer match the buffer, so a
		// buffer of the wrong size is never copied.
		if (pixels.length != imageData.width * imageData.height) {
			return;
		}
		imageData.setPixels(0, 0, pixels.length, pixels, 0);
	}
	
}
