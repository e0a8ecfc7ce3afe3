/*
 * Tests the tree search helpers of BaseUtils on one tree built in the constructor: root holding a,
 * a holding the disabled b, b holding c, and a link under root pointing at c. JUnit makes a new
 * instance for each test, so setType in one test does not reach the others.
 */
package org.solnolix.core.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class BaseUtilsTest {

    /** root - a(LogResults) - b(LogResults, disabled) - c(BasicModel), and a link from root to c. */
    private final BasicModel root = new BasicModel();
    private final LogResults a = new LogResults(null, "a");
    private final LogResults b = new LogResults(null, "b");
    private final BasicModel c = new BasicModel();
    private final BaseLink<BasicModel> link = new BaseLink<>(BasicModel.class, "C");

    BaseUtilsTest() {
        root.addNode(a);
        a.addNode(b);
        b.addNode(c);
        // Because b is disabled, searches that skip disabled nodes stop there and miss both b and
        // c.
        b.setEnabled(false);
        c.setLabel("c");
        link.setLink(c);
        root.addNode(link);
    }

    @Test
    void getNodesFlags() {
        // The last flag decides whether disabled nodes count: true finds a and b, false only a,
        // which is also what the two-argument form gives.
        assertEquals(List.of(a, b), BaseUtils.getNodes(root, LogResults.class, true, true, false, true));
        assertEquals(List.of(a), BaseUtils.getNodes(root, LogResults.class));
        assertEquals(List.of(a), BaseUtils.getNodes(root, LogResults.class, true, true, false, false));
        assertTrue(BaseUtils.getNodes(root, BasicModel.class, false, false, false, true).isEmpty());
        // the link stands for c only when links are followed
        assertEquals(List.of(c), BaseUtils.getNodes(root, BasicModel.class, false, false, true, true));
        // With every flag true, each node under root is found once, in tree order: root itself is
        // left out, and c is not repeated through the link.
        assertEquals(List.of(a, b, c), BaseUtils.getNodes(root, IBase.class, true, true, true, true));
        // A null root gives an empty list, not an exception.
        assertTrue(BaseUtils.getNodes(null, IBase.class).isEmpty());
    }

    @Test
    void lookupsByIdLabelTypeAndLink() {
        // Found with true even beneath the disabled b, missed with false; the extra true argument
        // finds it again.
        assertSame(c, BaseUtils.getNodeByID(root, c.getUID(), true).get());
        assertTrue(BaseUtils.getNodeByID(root, c.getUID(), false).isEmpty());
        assertSame(c, BaseUtils.getNodeByID(root, c.getUID(), false, true).get());
        // The typed lookup returns null rather than an empty Optional when the node with that ID
        // is not of the asked class.
        assertNull(BaseUtils.getNodeByID(root, LogResults.class, c.getUID(), true));
        assertSame(b, BaseUtils.getNodeByLabel(root, "b", true).get());
        c.setType("Background");
        assertEquals(List.of(c), BaseUtils.getNodesByType(root, "Background", true));
        assertEquals(List.of(link), BaseUtils.getLinks(root, c.getUID(), true));
        assertEquals(List.of(link), BaseUtils.getLinks(root, IBase.class, true));
        // The link's class is BasicModel, so asking for LogResults links finds none.
        assertTrue(BaseUtils.getLinks(root, LogResults.class, true).isEmpty());
    }

    @Test
    void parentsAndMoves() {
        assertSame(b, BaseUtils.findParentInTree(root, c));
        assertSame(root, BaseUtils.findParentInTree(root, a));
        // A node outside the tree has no parent in it.
        assertNull(BaseUtils.findParentInTree(root, new BasicModel()));
        assertSame(b, BaseUtils.findParentByType(c, LogResults.class));
        // The walk starts above c, so the nearest BasicModel is root, not c itself.
        assertSame(root, BaseUtils.findParentByType(c, BasicModel.class));
        assertNull(BaseUtils.findParentByType(c, BaseList.class));

        List<String> list = new ArrayList<>(List.of("x", "y", "z"));
        // [x, y, z] becomes [z, x, y]. A negative index then puts x first, giving [x, z, y]. A
        // value not in the list leaves it unchanged.
        BaseUtils.moveNode(list, "z", 0);
        BaseUtils.moveNode(list, "x", -5);
        BaseUtils.moveNode(list, "w", 1);
        assertEquals(List.of("x", "z", "y"), list);
    }
}
