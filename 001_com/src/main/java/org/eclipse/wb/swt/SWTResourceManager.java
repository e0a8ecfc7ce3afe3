package org.eclipse.wb.swt;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.widgets.Display;

/**
 * Utility class for SWT resources.<br>
 * This class keeps track of created fonts and returns the same font for all requests for the same object.
 */
public class SWTResourceManager {
    /**
     * Font cache shared by all callers. Fonts placed here are never disposed and live as long as
     * the map does.
     */
    private static Map m_fontMap = new HashMap();

    /**
     * Returns the <code>Image</code> for the input stream. The stream is closed afterwards.
     *
     * @param is
     *            stream with Image
     * @return the <code>Image</code>.
     */
    protected static Image getImage(InputStream is) throws IOException {
        Image result = null;
        try {
            // Display.getCurrent() is null off the UI thread, so this must be called on it.
            Display display = Display.getCurrent();
            ImageData id = new ImageData(is);
            if (id.transparentPixel > 0) {
                result = new Image(display, id, id.getTransparencyMask());
            } else {
                result = new Image(display, id);
            }
        } finally {
            is.close();
        }
        return result;
    }

    public static Font getFont(String name, int height, int style) {
        // the height and style arguments are not applied; a fixed 9 pt bold font is returned
        int fontStyle = SWT.BOLD;
        int fontHeight = 9;

        // For name "X" the key is "X|9|1|false|false". So every request with the same name shares
        // one font, whatever height and style were asked for.
        String cache = name + "|" + fontHeight + "|" + fontStyle + "|" + false + "|" + false;
        Font font = (Font) m_fontMap.get(cache);

        if (font == null) {
            FontData fontData = new FontData(name, fontHeight, fontStyle);
            font = new Font(Display.getCurrent(), fontData);

            m_fontMap.put(cache, font);
        }
        return font;

    }
}
