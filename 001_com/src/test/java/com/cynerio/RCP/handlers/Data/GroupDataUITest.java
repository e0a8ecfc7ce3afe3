/*
 * Groups two of three patterns and checks how the data set is arranged afterwards.
 */
package com.cynerio.RCP.handlers.Data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.solnolix.core.base.IBase;
import org.solnolix.powder.data.Data;
import org.solnolix.powder.data.DataSet;
import org.solnolix.powder.data.Pattern;
import org.solnolix.powder.data.PatternGroup;
import org.solnolix.rcp.UI;

/** Data > Group patterns moves the selected patterns into a new group of their data set. */
class GroupDataUITest {

	@Test
	void movesTheSelectedPatternsIntoANewGroup() {
		Pattern a = DataUI.pattern("a", 15);
		Pattern b = DataUI.pattern("b", 20);
		Pattern c = DataUI.pattern("c", 25);
		DataSet dataSet = DataUI.project(a, b, c);

		DataUI.select(a, c);
		UI.execute("GroupData.command", null);
		List<Data> data = UI.sync(dataSet::dataList);
		assertEquals(2, data.size());
		// The ungrouped pattern b stays first, and the new group takes the place after it, holding
		// a and c in their order.
		assertSame(b, data.get(0));
		PatternGroup group = assertInstanceOf(PatternGroup.class, data.get(1));
		assertEquals(List.<IBase>of(a, c), UI.sync(group::getNodes));
		// The grouped pattern still reports the data set as its parent node, and the flat pattern
		// list follows the new order b, a, c.
		assertSame(dataSet, UI.sync(a::getParentNode));
		assertEquals(List.of(b, a, c), UI.sync(dataSet::patternList));
	}
}
