package org.eclipse.wb.swt;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.graphics.Image;
import org.osgi.framework.Bundle;

public final class ResourceManager extends SWTResourceManager {

    /** Map that contains all images */
    private static Map m_URLImageMap = new HashMap();

    private static PluginResourceProvider m_designTimePluginResourceProvider = null;

    /**
     * Returns an image identified by its path inside the specified bundle.
     *
     * @param bundle
     *            The symbolic name of the bundle which the image refers
     * @param file
     *            the path of the bundle resource file
     * @return the image, or null if none was found
     * @see org.osgi.framework.Bundle
     * @see org.eclipse.core.runtime.Platform
     */
    public static Image getPluginImage(String bundle, String file) {
        try {
            Bundle bu = Platform.getBundle(bundle);
            URL url = null;
            if (null != bu) {
                url = bu.getEntry(file);
            }
            if (url == null) {
                return null;
            }
            return getPluginImageFromUrl(url);
        } catch (Throwable t) {
        }
        return null;
    }

    /**
     * Loads an image from an URL
     *
     * @param url
     *            the URL
     * @return the image, or null if it could not be loaded
     */
    private static Image getPluginImageFromUrl(URL url) {
        try {
            String key = url.toExternalForm();
            Image result = (Image) m_URLImageMap.get(key);
            if (result == null) {
                InputStream is = url.openStream();
                try {
                    result = getImage(is);
                    m_URLImageMap.put(key, result);
                } finally {
                    is.close();
                }
            }
            return result;
        } catch (Throwable t) {
        }
        return null;
    }
}
