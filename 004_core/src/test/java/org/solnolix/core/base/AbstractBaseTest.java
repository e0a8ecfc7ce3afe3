/*
 * Exercises the tree behaviour that BasicModel nodes share: parent links set on adding, the
 * enabled state decided by a local configuration, the active child, and deep copies. Each test
 * builds its own small tree with the node helper, so no state passes from one test to another.
 */
package org.solnolix.core.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.Test;
import org.solnolix.core.optimization.BaseConfiguration;
import org.solnolix.core.optimization.Variable;

class AbstractBaseTest {

    /**
     * Gives a labelled BasicModel with no parent and no children.
     */
    private static BasicModel node(String label) {
        BasicModel n = new BasicModel();
        n.setLabel(label);
        return n;
    }

    @Test
    void treeOperations() {
        BasicModel root = node("root"), a = node("a"), b = node("b"), c = node("c"), deep = node("deep");
        root.addNode(a);
        root.addNode(b);
        // With false, c is listed among root's children but gets no parent link, as the null
        // parent below shows, and the moves later still find it in root's list.
        root.addNode(c, false);
        b.addNode(deep);
        assertSame(root, a.getParentNode());
        assertNull(c.getParentNode());
        // By default the search reaches deep, a grandchild under b.
        assertTrue(root.containsNode(deep));
        // With both flags false, deep is not found, since it is not a direct child of root.
        assertFalse(root.containsNode(deep, false, false));

        // getNodes is a copy, so removing while iterating over it is safe
        root.getNodes().clear();
        // The moves run on the full list [a, b, c], so clearing the returned list did not touch
        // root's children. Moving c to 0 gives [c, a, b].
        root.moveNode(c, 0);
        // An index past the end puts a last: [c, b, a].
        root.moveNode(a, 99);
        assertEquals(List.of(c, b, a), root.getNodes());
        for (IBase n : root.getNodes()) {
            root.removeNode(n);
        }
        assertTrue(root.getNodes().isEmpty());
        // b was removed from root, so only b and deep make up the chain, joined with '@'.
        assertEquals("b@deep", deep.getFullLabel());
    }

    @Test
    void localConfigurationDecidesEnabledUnlessOwnFlagAsked() {
        BasicModel n = node("n");
        // The configuration is made with its ref flag false, while the node's own flag stays true.
        BaseConfiguration config = new BaseConfiguration(n, false);
        n.setLocalConfiguration(Optional.of(config));
        // isEnabled() follows the configuration (false), while isEnabled(false) reads the node's
        // own flag (true).
        assertFalse(n.isEnabled());
        assertTrue(n.isEnabled(false));

        // The second argument writes the state through to the configuration as well.
        n.setEnabled(true, true);
        assertTrue(config.isRefEnabled());
        // The one-argument form changes only the own flag, so isEnabled() still reads true from
        // the configuration.
        n.setEnabled(false);
        assertFalse(n.isEnabled(false));
        assertTrue(n.isEnabled());

        // With the configuration gone, isEnabled() falls back to the own flag, which is false.
        n.resetLocalConfiguration();
        assertFalse(n.isEnabled());
    }

    @Test
    void activeNodeMustBeAnEnabledChild() {
        BasicModel root = node("root"), a = node("a"), b = node("b");
        root.addNode(a);
        root.addNode(b);
        // A node that is not a child is refused, so no active node is set.
        root.setActiveNode(node("stranger"));
        assertNull(root.getActiveNode());
        root.setActiveNode(b);
        assertSame(b, root.getActiveNode());
        // Disabling the active child hides it, so getActiveNode gives null, not another child.
        b.setEnabled(false);
        assertNull(root.getActiveNode());
    }

    @Test
    void copyIsDeepAndKeepsParentButNotUID() throws Exception {
        BasicModel parent = node("parent"), original = node("orig"), child = node("child");
        parent.addNode(original);
        original.addNode(child);
        child.addNode(new Variable("uid-1", "x"));
        original.setEnabled(false);

        // The copy is expected to stay under the same parent with a new UID and the label and
        // disabled state of the original.
        BasicModel copy = (BasicModel) original.copy();
        assertSame(parent, copy.getParentNode());
        assertNotEquals(original.getUID(), copy.getUID());
        assertEquals("orig", copy.getLabel());
        assertFalse(copy.isEnabled());

        BasicModel childCopy = (BasicModel) copy.getNodes().get(0);
        // The child is copied too, and the copy is parented to the copied node, not to the
        // original.
        assertNotEquals(child, childCopy);
        assertSame(copy, childCopy.getParentNode());
        Variable var = (Variable) childCopy.getNodes().get(0);
        // The variable keeps its parameter ID and name in the copy.
        assertEquals("uid-1", var.getParameterID());
        assertEquals("x", var.getVariableName());
        // the variable's properties are filled, not duplicated, and stay its own
        assertEquals(2, var.getNodes().size());
        assertSame(var, var.getNodes().get(0).getParentNode());
    }

    @Test
    void copyFillsFieldChildrenAndFailsWithoutNoArgConstructor() throws Exception {
        BaseConfiguration config = new BaseConfiguration("ref", false);
        BaseConfiguration copy = (BaseConfiguration) config.copy();
        assertEquals("ref", copy.getRefID());
        assertFalse(copy.isRefEnabled());
        assertSame(copy, copy.getNodes().get(0).getParentNode());

        // LogResults is only built from arguments here, so copy has no no-argument constructor to
        // call and throws InstantiationException.
        assertThrows(InstantiationException.class, () -> new LogResults(null, "log").copy());
    }
}
