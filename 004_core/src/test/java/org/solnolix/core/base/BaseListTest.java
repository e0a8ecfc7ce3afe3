/*
 * Tests the list containers for child nodes: BaseList built from a factory or from a supplier, and
 * BaseDynamic, which keeps one item per factory type and switches the active one. Also checks that
 * copying a configuration replaces its list items with copies.
 */
package org.solnolix.core.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;
import org.solnolix.core.optimization.AnalysisConfiguration;
import org.solnolix.core.optimization.BaseConfiguration;
import org.solnolix.core.optimization.ConfigurationFactory;
import org.solnolix.core.optimization.ParameterConfiguration;

class BaseListTest {

    /**
     * The factory's ID is "Model", and its two types "A" and "B" build models labelled "a" and
     * "b"; the BaseDynamic test relies on these labels.
     */
    private static ConcreteBaseFactory<BasicModel> factory() {
        ConcreteBaseFactory<BasicModel> f = new ConcreteBaseFactory<>("Model");
        f.addElement("A", () -> label(new BasicModel(), "a"));
        f.addElement("B", () -> label(new BasicModel(), "b"));
        return f;
    }

    private static BasicModel label(BasicModel m, String label) {
        m.setLabel(label);
        return m;
    }

    @Test
    void itemsAreParentedToListOrToItsOwner() {
        BasicModel owner = new BasicModel();
        BaseList<BaseConfiguration> own = new BaseList<>(owner, ConfigurationFactory.getInstance());
        BaseList<AnalysisConfiguration> flat = new BaseList<>(owner, AnalysisConfiguration::new, false);

        // A factory list parents its items to the list itself, while the supplier list made with
        // false parents them to the owner. The factory list takes its type from the factory,
        // "Configuration".
        assertSame(own, own.addItem(new BaseConfiguration()).getParentNode());
        assertSame(owner, flat.addItem().getParentNode());
        assertEquals("Configuration", own.getType());
        assertEquals("AnalysisConfiguration", flat.getType());
    }

    @Test
    void addItemByType() {
        BaseList<BaseConfiguration> list = new BaseList<>(null, ConfigurationFactory.getInstance());
        assertEquals(ParameterConfiguration.class, list.addItem("Parameter").getClass());
        // An unknown type and the no-argument addItem on a factory list both give null and add
        // nothing, so only the "Parameter" item is counted at the end.
        assertNull(list.addItem("Unknown"));
        assertNull(list.addItem());
        BaseList<AnalysisConfiguration> supplied = new BaseList<>(null, AnalysisConfiguration::new, false);
        // a supplier list builds its one kind whatever the type
        assertEquals(AnalysisConfiguration.class, supplied.addItem("Anything").getClass());
        assertEquals(1, list.getItemCount());
    }

    @Test
    void activeItemFallsBackToFirst() {
        BaseList<BasicModel> list = new BaseList<>(null, BasicModel::new, true);
        // An empty list has no active item.
        assertNull(list.getActiveItem());
        BasicModel first = list.addItem(), second = list.addItem();
        // With none set, the first item is active.
        assertSame(first, list.getActiveItem());
        list.setActiveItem(second);
        assertSame(second, list.getActiveItem());
        // Removing the active item makes the list fall back to the first one.
        list.removeNode(second);
        assertSame(first, list.getActiveItem());
    }

    @Test
    void copyReplacesItemsWithCopies() throws Exception {
        AnalysisConfiguration config = new AnalysisConfiguration("target");
        // The configuration holds one node configuration, whose copy must be a new object with the
        // same ref ID and flag.
        config.setNodeConfiguration(new BaseConfiguration("ref", false));
        AnalysisConfiguration copy = (AnalysisConfiguration) config.copy();

        assertEquals("target", copy.getTargetID());
        assertEquals(1, copy.getNodeConfigurations().size());
        BaseConfiguration item = copy.getNodeConfigurations().get(0);
        assertNotSame(config.getNodeConfigurations().get(0), item);
        assertEquals("ref", item.getRefID());
        assertFalse(item.isRefEnabled());
    }

    @Test
    void dynamicKeepsOneItemPerTypeAndStartsWithFirst() {
        BasicModel owner = new BasicModel();
        BaseDynamic<BasicModel> dynamic = new BaseDynamic<>(owner, factory());
        // A new BaseDynamic starts on the first type the factory registered, with its item
        // parented to the owner.
        assertEquals("A", dynamic.getActiveType());
        BasicModel a = dynamic.getActiveItem();
        assertSame(owner, a.getParentNode());

        assertEquals("b", dynamic.setActiveItem("B").getLabel());
        // An unknown type gives null and leaves "B" active.
        assertNull(dynamic.setActiveItem("C"));
        assertEquals("B", dynamic.getType());
        // Switching back returns the same object made before, not a new one, so each type keeps
        // its one item.
        assertSame(a, dynamic.setActiveItem("A"));
        assertEquals("Model", dynamic.getBaseClassID());

        BasicModel given = label(new BasicModel(), "given");
        given.setType("B");
        // A given item of type "B" takes the place of the stored "B" item, becomes active and is
        // parented to the owner.
        dynamic.setActiveItem(given);
        assertSame(given, dynamic.getActiveItem());
        assertSame(owner, given.getParentNode());
        given.addNode(new BasicModel());
        // The dynamic lists one node, so the other stored type and the child added to given are
        // not among its nodes.
        assertEquals(1, dynamic.getNodes().size());
    }
}
