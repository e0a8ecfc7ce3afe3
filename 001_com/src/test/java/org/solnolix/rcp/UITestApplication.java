package org.solnolix.rcp;

import java.io.PrintWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.junit.platform.engine.discovery.DiscoverySelectors;
import org.junit.platform.launcher.Launcher;
import org.junit.platform.launcher.core.LauncherDiscoveryRequestBuilder;
import org.junit.platform.launcher.core.LauncherFactory;
import org.junit.platform.launcher.listeners.SummaryGeneratingListener;
import org.junit.platform.launcher.listeners.TestExecutionSummary;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

/**
 * Application of the test fragment: starts the ReX workbench as RexApplication does, runs the
 * fragment's *UITest classes (JUnit 5) on a side thread while the workbench runs, then closes the
 * workbench. Exit code 0 when all passed. -Drex.uitest=Name runs only StartUITest and the classes whose
 * name holds it;
 * -Drex.uitest.minutes (20) bounds the whole run.
 */
public class UITestApplication implements IApplication {

	private volatile long failures = -1;

	@Override
	public Object start(IApplicationContext context) {
		Display display = PlatformUI.createDisplay();
		Thread watchdog = new Thread(() -> {
			UI.pause(Long.getLong("rex.uitest.minutes", 20) * 60_000);
			System.err.println("UI tests timed out");
			Runtime.getRuntime().halt(2);
		}, "ui-test-watchdog");
		watchdog.setDaemon(true);
		watchdog.start();
		try {
			PlatformUI.createAndRunWorkbench(display, new RexWorkbenchAdvisor() {
				@Override
				public void postStartup() {
					// The tests start before the welcome dialog opens, so they can answer it.
					Thread tests = new Thread(UITestApplication.this::runTests, "ui-tests");
					tests.setContextClassLoader(UITestApplication.class.getClassLoader());
					tests.start();
					super.postStartup();
				}
			});
		} finally {
			display.dispose();
		}
		return failures == 0 ? EXIT_OK : Integer.valueOf(1);
	}

	private void runTests() {
		try {
			Launcher launcher = LauncherFactory.create();
			SummaryGeneratingListener listener = new SummaryGeneratingListener();
			List<Class<?>> classes = testClasses();
			launcher.execute(LauncherDiscoveryRequestBuilder.request()
					.selectors(classes.stream().map(DiscoverySelectors::selectClass).toList()).build(), listener);
			TestExecutionSummary summary = listener.getSummary();
			PrintWriter out = new PrintWriter(System.out, true);
			summary.printTo(out);
			summary.printFailuresTo(out, 30);
			failures = summary.getTotalFailureCount() + (summary.getTestsFoundCount() == 0 ? 1 : 0);
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			Display.getDefault().asyncExec(() -> {
				for (Shell shell : Display.getDefault().getShells()) {
					if (shell.getParent() != null) {
						shell.close();
					}
				}
				PlatformUI.getWorkbench().close();
			});
		}
	}

	private static List<Class<?>> testClasses() throws ClassNotFoundException {
		Bundle bundle = FrameworkUtil.getBundle(UITestApplication.class);
		String only = System.getProperty("rex.uitest", "");
		List<Class<?>> classes = new ArrayList<>();
		Enumeration<URL> entries = bundle.findEntries("/", "*UITest.class", true);
		for (URL url : entries == null ? Collections.<URL>emptyList() : Collections.list(entries)) {
			String name = url.getPath().substring(1).replace(".class", "").replace('/', '.');
			if (name.contains(only) || name.endsWith(".StartUITest")) {
				classes.add(bundle.loadClass(name));
			}
		}
		// StartUITest answers the welcome dialog, so it runs first.
		classes.sort(Comparator.comparing((Class<?> c) -> !c.getSimpleName().startsWith("Start")).thenComparing(Class::getName));
		return classes;
	}

	@Override
	public void stop() {
	}
}
