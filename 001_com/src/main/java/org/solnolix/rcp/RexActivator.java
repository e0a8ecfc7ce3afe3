package org.solnolix.rcp;

import com.cynerio.diffraction.profile.DoubleVoigtModel;

import java.io.File;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;
import java.net.URL;
import java.util.List;
import java.util.function.Supplier;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewReference;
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

/**
 * The activator class controls the plug-in life cycle.
 */
public class RexActivator extends AbstractUIPlugin {

    /** The plug-in ID. */
    public static final String PLUGIN_ID = "org.solnolix.rcp"; //$NON-NLS-1$

    /** The shared instance. */
    private static RexActivator plugin;

    /** The store */
    private PreferenceStore store = null;

    @Override
    public void start(BundleContext context) throws Exception {
        super.start(context);
        // This must be set before getVersion is called below, because getVersion goes through
        // getDefault().
        plugin = this;

        // The tinylog settings are applied before the first Logger call, since tinylog fixes its
        // configuration once logging starts.
        Configuration.set("writer", "console");
        Configuration.set("writer.format", "{level}: [{thread}] {class-name}.{method}() - {message}");

        Logger.info("RexActivator:start(BundleContext context) {}", context);
        // log the JVM arguments
        RuntimeMXBean runtimeMXbean = ManagementFactory.getRuntimeMXBean();
        List<String> arguments = runtimeMXbean.getInputArguments();
        for (String argument : arguments) {
            Logger.info("jvm argument: {}", argument);
        }

        // create the rc file in the user folder
        String userPath = System.getProperty("user.home");
        // Preferences persist in ReX.ini in the user's home folder. A failed create leaves load()
        // to fail and be caught below.
        File defaultFile = new File(userPath, "ReX.ini");
        if (!defaultFile.exists()) {
            try {
                defaultFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try {
            // The store is assigned before load, so it is non-null even when loading fails.
            store = new PreferenceStore(defaultFile.getAbsolutePath());
            store.load();
            // If this changes the stored value, the store becomes dirty and is written back in
            // stop().
            store.setValue("VERSION", getVersion());
        } catch (IOException e) {
            e.printStackTrace();
        }

        // This adds the entry to the factory map under this display name, replacing any earlier
        // entry with the same key.
        AsymmetryFunctionFactory.getInstance().getElementMap().put("Finger-Cox-Jephcoat",
                (Supplier<AsymmetryFunction>) AsymmetryFunctionFCJ::new);
        SizeStrainModelFactory.getInstance().getElementMap().put("Double Voigt (Isotropic)",
                (Supplier<SizeStrainModel>) DoubleVoigtModel::new);

    }

    @Override
    public void stop(BundleContext context) throws Exception {

        // Saves only when a value changed since loading.
        if (store.needsSaving()) {
            store.save();
        }

        // After this, getDefault() returns null, and getVersion and the image helpers would fail.
        plugin = null;
        super.stop(context);
    }

    /**
     * Returns the shared instance.
     *
     * @return the shared instance
     */
    public static RexActivator getDefault() {
        return plugin;
    }

    /**
     * This method shows the current version of ReX
     *
     * @return the version string
     */
    public static String getVersion() {
        final Version version = getDefault().getBundle().getVersion();
        String sep = ".";
        StringBuilder ver = new StringBuilder(20);
        ver.append(version.getMajor());
        ver.append(sep);
        ver.append(version.getMinor());
        ver.append(sep);
        ver.append(version.getMicro());

        return ver.toString();
    }

    /**
     * This method retrieves the build id, the qualifier of the bundle version.
     *
     * @return the build id
     */
    public static String getBuildid() {
        final Version version = getDefault().getBundle().getVersion();
        return version.getQualifier();
    }

    /**
     * The Method returns the PluginConfiguration
     *
     * @return the PluginConfiguration
     */
    public PreferenceStore getStore() {
        return store;
    }

    /**
     * loads an image descriptor from this plug-in
     *
     * @param path path to the image
     * @return the ImageDescriptor
     */
    public static ImageDescriptor getImageDescriptor(String path) {
        return imageDescriptorFromPlugin(PLUGIN_ID, path);
    }

    public static void addImage(String key, String path) {
        ImageDescriptor desc = imageDescriptorFromPlugin(PLUGIN_ID, path);
        if (desc != null) {
            getDefault().getImageRegistry().put(key, desc);
        }
    }

    /**
     * The path serves as both the registry key and the plug-in resource path. Checking first means
     * the key is added only once. Returns null when no resource exists at that path.
     */
    public static Image getImage(String path) {

        Image result = getDefault().getImageRegistry().get(path);
        if (result == null) {
            addImage(path, path);
            result = getDefault().getImageRegistry().get(path);
        }
        return result;
    }

    /**
     * Return this <code>view<code> object in the workbench windows under
     * the UI thread. Return null if view is not visible in the workbench
     * page.
     * 
     * @param window   <code>IWorkbenchWindow<code>
     * @param viewId   <code>String<code>
     * @return <code>IViewPart<code>
     */
    public static IViewPart getView(final IWorkbenchWindow window, final String viewId) {
        if (window == null) {
            return null;
        }
        if (window.getActivePage() == null) {
            return null;
        }
        final IViewReference[] references = window.getActivePage().getViewReferences();
        for (final IViewReference reference : references) {
            if (reference.getId().equals(viewId)) {
                return reference.getView(true);
            }
        }
        return null;
    }

    /**
     * Return the view if a view Id is visible in an active workspace window under
     * the UI thread.
     *
     * @param viewId
     * @return
     */
    public static IViewPart getView(final String viewId) {
        // Returns null while the workbench is still starting up.
        if (PlatformUI.getWorkbench().isStarting()) {
            return null;
        }
        return getView(PlatformUI.getWorkbench().getActiveWorkbenchWindow(), viewId);
    }

    public static URL getFileURL(final String file) throws IOException {
        // Turns the bundle entry into a file: URL, which for a packed bundle may mean extracting
        // it to disk.
        return FileLocator.toFileURL(FileLocator.find(getDefault().getBundle(), new Path(file), null));
    }

}
