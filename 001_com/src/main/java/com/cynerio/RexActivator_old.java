/*
 * Plugin activator that keeps its started instance in a static field and offers static helpers
 * built on it. The helpers give bundle version strings, load images through the plugin image
 * registry, look up open views by ID and resolve bundle entries to file URLs. Starting it also
 * sets up console logging, logs the JVM arguments and registers one asymmetry function and one
 * size-strain model under display names. Helpers that go through getDefault need start to have
 * run, and need stop not to have cleared the instance yet.
 */
package com.cynerio;

import com.cynerio.diffraction.profile.DoubleVoigtModel;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;
import java.net.URL;
import java.util.List;
import java.util.function.Supplier;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Version;
import org.solnolix.powder.profile.AsymmetryFunction;
import org.solnolix.powder.profile.AsymmetryFunctionFCJ;
import org.solnolix.powder.profile.AsymmetryFunctionFactory;
import org.solnolix.powder.profile.SizeStrainModel;
import org.solnolix.powder.profile.SizeStrainModelFactory;
import org.tinylog.Logger;
import org.tinylog.configuration.Configuration;

public class RexActivator_old extends AbstractUIPlugin {
    public static final String PLUGIN_ID = "org.solnolix.rcp"; //$NON-NLS-1$
    // The shared instance
    private static RexActivator_old plugin;
    
    public RexActivator_old() {
	super();
	
    }

    @Override
    public void start(BundleContext context) throws Exception {
        super.start(context);
        // Assigned after super.start, so getDefault only returns a started plugin.
        plugin = this;
        
        // tinylog freezes its configuration at the first log call, so the writer settings must be
        // set before the Logger.info below.
        Configuration.set("writer", "console");
        Configuration.set("writer.format", "{level}: [{thread}] {class-name}.{method}() - {message}");
        Logger.info("RexActivator:start(BundleContext context) {}", context);

        RuntimeMXBean runtime = ManagementFactory.getRuntimeMXBean();
        List<String> inputArgs = runtime.getInputArguments();
        for (String arg : inputArgs) {
            Logger.info("jvm argument: {}", arg);
        }
        
        // Each factory entry maps a display name to a constructor reference, so every lookup can
        // create a new object.
        AsymmetryFunctionFactory.getInstance().getElementMap().put("Finger-Cox-Jephcoat", (Supplier<AsymmetryFunction>) AsymmetryFunctionFCJ::new);
        SizeStrainModelFactory.getInstance().getElementMap().put("Double Voigt (Isotropic)", (Supplier<SizeStrainModel>) DoubleVoigtModel::new);
    }

    @Override
    public void stop(BundleContext context) throws Exception {
        // Cleared before super.stop, so static helpers no longer reach the plugin while it shuts
        // down.
        plugin = null;
        super.stop(context);
    }

    public static RexActivator_old getDefault() {
        return plugin;
    }

    /**
     * Gives major.minor.micro without the qualifier; for example, bundle version 1.4.2.beta yields
     * "1.4.2".
     */
    public static String getVersion() {
        Version v = getDefault().getBundle().getVersion();
        StringBuilder sb = new StringBuilder(20);
        String DOT = ".";
        sb.append(v.getMajor());
        sb.append(DOT);
        sb.append(v.getMinor());
        sb.append(DOT);
        sb.append(v.getMicro());
        return sb.toString();
    }

    /**
     * Returns only the qualifier. Example: bundle version 1.4.2.beta gives beta.
     */
    public static String getBuildid() {
        Version v = getDefault().getBundle().getVersion();
        return v.getQualifier();
    }

    public static ImageDescriptor getImageDescriptor(String path) {
        return imageDescriptorFromPlugin(PLUGIN_ID, path);
    }

    /**
     * The descriptor is null when no file exists at that plugin path, and then the registry is
     * left unchanged.
     */
    public static void addImage(final String ID, String imagepath) {
        ImageDescriptor imageDescriptor = imageDescriptorFromPlugin(PLUGIN_ID, imagepath);
        if (imageDescriptor != null) {
            getDefault().getImageRegistry().put(ID, imageDescriptor);
        }
    }

    /**
     * On a miss, the id is treated as a plugin-relative path, registered, and looked up again. The
     * result stays null if no such file exists. Example: getImage("icons/a.png") loads and caches
     * that file on the first call and reuses it afterwards.
     */
    public static Image getImage(final String id) {
        Image image = getDefault().getImageRegistry().get(id);
        if (image == null) {
            addImage(id, id);
            image = getDefault().getImageRegistry().get(id);
        }
        return image;
    }

    /**
     * Scans the active page's view references and returns the first one with a matching ID,
     * restoring the view if needed. Returns null when there is no window, no active page or no
     * match.
     */
    public static IViewPart getView(IWorkbenchWindow window, String viewID) {
        if (window == null || window.getActivePage() == null) {
            return null;
        }
        IViewReference viewReferences[] = window.getActivePage().getViewReferences();
        for (IViewReference viewref : viewReferences) {
            if (viewref.getId().equals(viewID)) {
                return viewref.getView(true);
            }
        }
        return null;
    }

    /**
     * Returns null while the workbench is still starting.
     */
    public static IViewPart getView(String viewID) {
        IWorkbench workbench = PlatformUI.getWorkbench();
        if (workbench.isStarting()) {
            return null;
        }
        return getView(workbench.getActiveWorkbenchWindow(), viewID);
    }

    /**
     * FileLocator.toFileURL gives a file: URL, extracting the entry to a local cache when the
     * bundle is packed.
     */
    public static URL getFileURL(String buildArchivePath) throws IOException {
        URL url = FileLocator.find(getDefault().getBundle(), new Path(buildArchivePath), null);
        return FileLocator.toFileURL(url);
    }
}
