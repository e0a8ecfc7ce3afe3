/*
 * Drives the Remove patterns command on patterns that sit in a second data set, not the project's
 * own, and checks how each confirmation answer is applied. Pattern a goes into the project's data
 * set, while b and c go into a new one that shares its instrument. The test selects b and c,
 * answers OK to the first question and Cancel to the second, then checks both data sets.
 */
package com.cynerio.RCP.handlers.ProjectView;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.powder.data.DataSet;
import org.solnolix.powder.data.Pattern;
import org.solnolix.rcp.UI;

import com.cynerio.RCP.handlers.Data.DataUI;
import com.cynerio.base.Project;

/**
 * Data > Remove patterns asks for each selected pattern and removes the confirmed ones from
 * their data set, also from a data set other than the project's selected one.
 */
class RemoveDataUITest {

	@Test
	void removesTheConfirmedPatternsFromTheirDataSet() {
		DataSet first = DataUI.project(DataUI.pattern("a", 15));
		Pattern b = DataUI.pattern("b", 20);
		Pattern c = DataUI.pattern("c", 25);
		DataSet second = UI.sync(() -> {
			DataSet dataSet = new DataSet(first.getInstrument());
			dataSet.addPattern(b);
			dataSet.addPattern(c);
			Project.getInstance().addNode(dataSet);
			// Observers are notified of the new data set before DataUI.select looks for b and c in
			// the Project view.
			MessageService.getInstance().notifyObservers(new Message(this, DataSet.Events.DATASET_CHANGED, dataSet));
			return dataSet;
		});

		DataUI.select(b, c);
		UI.executeLater("RemoveData.command", null);
		Shell ask = UI.waitForShell("Confirm removal");
		UI.press(ask, "OK");
		// Waiting for the first dialog to close keeps the next waitForShell from finding it again,
		// since both dialogs have the same title.
		DataUI.waitFor(ask::isDisposed, "closed dialog");
		ask = UI.waitForShell("Confirm removal");
		UI.press(ask, "Cancel");
		DataUI.waitFor(ask::isDisposed, "closed dialog");
		// Only c is left, so the questions came for b first and then c; the project's data set
		// still holds a alone.
		assertEquals(List.of(c), UI.sync(second::patternList));
		assertEquals(1, UI.sync(first::getPatternNumber));
	}
}
