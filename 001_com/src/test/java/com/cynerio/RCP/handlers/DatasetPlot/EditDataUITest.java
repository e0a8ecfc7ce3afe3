/*
 * Opens Edit data first on a pattern and then on its data set, types into their numbered fields,
 * and checks the model once each dialog has closed.
 */
package com.cynerio.RCP.handlers.DatasetPlot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;
import org.solnolix.core.utils.DoublePair;
import org.solnolix.powder.data.DataSet;
import org.solnolix.powder.data.Pattern;
import org.solnolix.rcp.UI;

import com.cynerio.RCP.handlers.Data.DataUI;

/**
 * Data > Edit data edits a pattern's label and own active range (an emptied field keeps the
 * last value), and a data set's label and active range.
 */
class EditDataUITest {

	@Test
	void editsThePatternRangeAndTheDataSetProperties() {
		Pattern pattern = DataUI.pattern("p", 20);
		DataSet dataSet = DataUI.project(pattern);

		Shell dialog = DataUI.open("EditData.command", "Edit pattern", pattern);
		DataUI.type(dialog, 0, "q");
		// "From parent" off, then the range 12-25
		UI.sync(() -> {
			// The dialog's check button is the "From parent" box. In SWT, setSelection alone sends
			// no Selection event, so the listeners are notified by hand for the dialog to react.
			Button fromParent = (Button) UI.find(dialog, c -> c instanceof Button && (c.getStyle() & SWT.CHECK) != 0);
			fromParent.setSelection(false);
			fromParent.notifyListeners(SWT.Selection, null);
			return null;
		});
		// Fields 5 and 6 hold the start and the end of the range.
		DataUI.type(dialog, 5, "12");
		DataUI.type(dialog, 6, "25");
		// Emptying the end field keeps 25, as the range check below shows.
		DataUI.type(dialog, 6, "");
		UI.press(dialog, "OK");
		// The model is read only once the dialog is gone, after OK has applied the typed values.
		DataUI.waitFor(dialog::isDisposed, "closed dialog");
		assertEquals("q", UI.sync(pattern::getLabel));
		assertFalse(UI.sync(pattern::getRangeFromParent));
		DoublePair range = UI.sync(pattern::getActiveDomain);
		assertEquals(12, range.getMin(), 1e-9);
		assertEquals(25, range.getMax(), 1e-9);

		Shell edit = DataUI.open("EditData.command", "Edit dataset", dataSet);
		DataUI.type(edit, 0, "set");
		// For a data set, field 1 is the start of its active range.
		DataUI.type(edit, 1, "15");
		UI.press(edit, "OK");
		DataUI.waitFor(edit::isDisposed, "closed dialog");
		assertEquals("set", UI.sync(dataSet::getLabel));
		assertEquals(15, UI.sync(dataSet::getActiveDomain).getMin(), 1e-9);
	}
}
