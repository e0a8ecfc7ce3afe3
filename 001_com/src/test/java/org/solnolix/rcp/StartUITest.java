/*
 * Drives the running workbench from the test thread through UI: the first test answers the welcome
 * dialog and checks the window title, the perspective, the open views and that an analysis is
 * active; the second switches perspectives through the showPerspective command. Each workbench
 * query goes through UI.sync, because SWT objects may be touched only on the UI thread.
 */
package org.solnolix.rcp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Map;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

import com.cynerio.base.Project;

/** The start opens the welcome dialog and the window in Standard.perspective. */
class StartUITest {

	@Test
	void startOpensWelcomeDialogThenTheStandardPerspective() {
		Shell welcome = UI.waitForShell("Welcome");
		// Until the welcome dialog is answered the window and the active analysis are not there to
		// check.
		UI.press(welcome, "Default analysis");

		String title = UI.sync(() -> PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell().getText());
		assertEquals("ReX " + RexActivator.getVersion(), title);
		IWorkbenchPage page = UI.sync(() -> PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage());
		assertEquals("Standard.perspective", UI.sync(() -> page.getPerspective().getId()));
		String[] views = UI.sync(() -> Arrays.stream(page.getViewReferences()).map(IViewReference::getId).toArray(String[]::new));
		// The message lists the view ids that were open, should there be too few.
		assertTrue(views.length > 3, Arrays.toString(views));
		assertNotNull(Project.getInstance().getActiveAnalysis());
	}

	@Test
	void otherPerspectivesOpen() {
		// Standard comes last, so the window ends in the perspective the start opened.
		for (String id : new String[] { "Rietveld.perspective", "Indexing.perspective", "StructureAnalysis.perspective",
				"Standard.perspective" }) {
			UI.execute("org.eclipse.ui.perspectives.showPerspective", Map.of("org.eclipse.ui.perspectives.showPerspective.perspectiveId", id));
			assertEquals(id, UI.sync(() -> PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getPerspective().getId()));
		}
	}
}
