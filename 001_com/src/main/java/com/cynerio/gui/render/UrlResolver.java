/*
 * JOGL jar resolver that turns bundle URLs into ones JOGL can open. It asks Eclipse's FileLocator
 * to resolve the URL and returns the original URL when resolution fails with an IOException.
 */
package com.cynerio.gui.render;

import com.jogamp.common.util.JarUtil;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import org.eclipse.core.runtime.FileLocator;

final class UrlResolver implements JarUtil.Resolver {
	private StructureViewer viewer;

	UrlResolver(final StructureViewer pViewer) {
		viewer = pViewer;
	}

	@Override
	public URL resolve(final URL pUrl) {
		try {
			final URL resolved = FileLocator.resolve(pUrl);

			URI resolvedUri = null;
			try {
				// The URI is rebuilt from only the protocol and path, so host, query and fragment
				// are dropped and the path is quoted as needed.
				resolvedUri = new URI(resolved.getProtocol(), resolved.getPath(), null);
			} catch (final URISyntaxException e) {
				e.printStackTrace();
			}
			return resolvedUri.toURL();

		} catch (final IOException e) {
		}

		// The original URL is returned only when FileLocator throws an IOException.
		return pUrl;
	}
}
