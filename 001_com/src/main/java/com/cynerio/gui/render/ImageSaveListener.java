/*
 * One-shot GL listener that saves a rendered frame to an image file. On display it sets the
 * viewport to the stored width and height, reads the colour buffer through the stored drawable's
 * GL, and writes the pixels to filePath. It creates no GL resources, so its other callbacks do
 * nothing.
 */
package com.cynerio.gui.render;

import com.jogamp.opengl.GL2;
import com.jogamp.opengl.GLAutoDrawable;
import com.jogamp.opengl.GLEventListener;
import com.jogamp.opengl.util.GLReadBufferUtil;

import java.io.File;

final class ImageSaveListener implements GLEventListener {
	private StructureRenderer owner;
	private final int width;
	private final int height;
	private final GLAutoDrawable drawable;
	private final String filePath;

	ImageSaveListener(final StructureRenderer pOwner, final int pWidth, final int pHeight,
			final GLAutoDrawable pDrawable, final String pPath) {
		owner = pOwner;
		width = pWidth;
		height = pHeight;
		drawable = pDrawable;
		filePath = pPath;
	}

	@Override
	public void dispose(final GLAutoDrawable gLDrawable) {
	}

	@Override
	public void display(final GLAutoDrawable gLDrawable) {
		final GL2 gl = gLDrawable.getGL().getGL2();
		gl.glViewport(0, 0, width, height);
		// The arguments ask for pixels without an alpha channel and without an extra texture copy.
		final GLReadBufferUtil readBufferUtil = new GLReadBufferUtil(false, false);
		// Pixels are read through the drawable given at construction, not the one passed to this
		// callback. If the read fails, no file is written and nothing is reported.
		if (readBufferUtil.readPixels(drawable.getGL(), false)) {

			System.out.println("readBufferUtil.readPixels...");
			readBufferUtil.write(new File(filePath));

		}

	}

	@Override
	public void reshape(final GLAutoDrawable gLDrawable, final int x, final int y, final int width1, final int height1) {
	}

	@Override
	public void init(final GLAutoDrawable gLDrawable) {
	}
}
