package com.cynerio.RCP.handlers.ProjectView;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.action.IContributionItem;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.menus.CommandContributionItem;
import org.junit.jupiter.api.Test;
import org.solnolix.powder.data.Pattern;
import org.solnolix.rcp.UI;

import com.cynerio.RCP.views.ProjectView;
import com.cynerio.base.Project;
import com.cynerio.diffraction.Aluminium;
import com.cynerio.diffraction.PowderDiffractionAnalysis;
import com.cynerio.diffraction.Sample;

/**
 * Set as target of > (analysis) on a pattern of the Project view makes it the target of
 * that analysis only; a node that is no pattern is refused.
 */
class SetActiveTargetUITest {

	@Test
	void aPatternBecomesTheTargetOfTheChosenAnalysis() throws Exception {
		Sample sample = ProjectViewUI.defaultProject();
		Pattern pattern = Aluminium.pattern("Al", 4.05, 1000, 10);
		List<PowderDiffractionAnalysis> analyses = UI.sync(() -> {
			Project project = Project.getInstance();
			project.getDataSet().addPattern(pattern);
			PowderDiffractionAnalysis second = new PowderDiffractionAnalysis();
			second.setLabel("Second");
			project.addNode(second);
			return List.of((PowderDiffractionAnalysis) project.getActiveAnalysis(), second);
		});

		ProjectViewUI.select(pattern);
		IContributionItem[] items = items();
		assertEquals(2, items.length, "one entry per analysis");
		click(items[1]);
		assertSame(pattern, UI.sync(analyses.get(1)::getActiveTarget));
		assertNull(UI.sync(analyses.get(0)::getActiveTarget));

		// a sample is no target of a powder diffraction analysis
		ProjectViewUI.select(sample);
		IContributionItem item = items()[1];
		Display.getDefault().asyncExec(() -> click(item));
		UI.press(UI.waitForShell("Invalid selection"), "OK");
		assertSame(pattern, UI.sync(analyses.get(1)::getActiveTarget));
	}

	/** The entries of Set as target of, built for the selection of the Project view as its context menu does. */
	private static IContributionItem[] items() {
		return UI.sync(() -> {
			IWorkbenchPage page = PlatformUI.getWorkbench().getWorkbenchWindows()[0].getActivePage();
			page.activate(page.findView(ProjectView.ID));
			return new SetAnalysisTargetContributionItem().getContributionItems();
		});
	}

	/** Runs the entry's command with its parameters, as choosing it in the menu does. */
	private static void click(IContributionItem item) {
		UI.sync(() -> {
			try {
				return PlatformUI.getWorkbench().getService(IHandlerService.class)
						.executeCommand(((CommandContributionItem) item).getCommand(), null);
			} catch (Exception e) {
				throw new IllegalStateException(Arrays.toString(e.getStackTrace()), e);
			}
		});
	}
}
