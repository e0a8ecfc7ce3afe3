/*
 * Parses plugin.xml once and joins every .java file under src/main/java into one string, which the
 * tests then search. Each class named in plugin.xml must have a source file, handlers and declared
 * commands must pair up, command ids and parameter names found as string literals in the code must
 * be declared, and icon paths from either side must exist. The static fields are filled in
 * @BeforeAll, and both paths are relative, so the tests need the project root as working
 * directory.
 */
package org.solnolix.rcp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Checks plugin.xml against the code: the classes it names, the commands and parameters the code runs
 * and reads, and the icons both load.
 */
class PluginXmlTest {

    static final Path SRC = Path.of("src/main/java");
    static Document plugin;
    /**
     * One string for all sources, so a literal search matches anywhere in the code, comments
     * included.
     */
    static String code;

    @BeforeAll
    static void load() throws Exception {
        plugin = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(Path.of("plugin.xml").toFile());
        StringBuilder sb = new StringBuilder();
        try (Stream<Path> files = Files.walk(SRC)) {
            // Casting the method reference to Iterable lets the stream be walked by a for-each
            // loop, where Files.readString may throw its IOException, which a lambda could not.
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".java"))::iterator) {
                sb.append(Files.readString(p)).append('\n');
            }
        }
        code = sb.toString();
    }

    /**
     * getElementsByTagName matches descendants at any depth, and "*" matches every element.
     */
    static List<Element> elements(String tag) {
        return elementsOf(plugin.getDocumentElement(), tag);
    }

    /**
     * Collects capture group 1 of each match over all the code, so each regex needs one group;
     * duplicates collapse. Example: the text "XScaleMode.command" in quotes gives
     * XScaleMode.command for the command regex below.
     */
    static Set<String> literals(String regex) {
        Set<String> found = new HashSet<>();
        Matcher m = Pattern.compile(regex).matcher(code);
        while (m.find()) {
            found.add(m.group(1));
        }
        return found;
    }

    @Test
    void classesAndHandlers() throws IOException {
        for (Element e : elements("*")) {
            String cls = e.getAttribute("class");
            // getAttribute gives "" when the attribute is absent; org.eclipse. classes come from
            // the platform and have no source here. Example: com.cynerio.RCP.handlers.Open must
            // exist as com/cynerio/RCP/handlers/Open.java.
            if (!cls.isEmpty() && !cls.startsWith("org.eclipse.")) {
                assertTrue(Files.exists(SRC.resolve(cls.replace('.', '/') + ".java")), "no source for " + cls);
            }
        }
        // every handler class has exactly one command, and every declared command one handler
        Map<String, String> handlerOf = new HashMap<>();
        for (Element h : elements("handler")) {
            // Map.put returns the previous value, so null means the commandId is new; a second
            // handler for one command fails with that id as message.
            assertEquals(null, handlerOf.put(h.getAttribute("commandId"), h.getAttribute("class")), h.getAttribute("commandId"));
        }
        Set<String> handlerClasses = new HashSet<>(handlerOf.values());
        try (Stream<Path> files = Files.walk(SRC.resolve("com/cynerio/RCP/handlers"))) {
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".java"))::iterator) {
                if (Pattern.compile("extends AbstractHandler|implements IHandler").matcher(Files.readString(p)).find()) {
                    // Turns the relative path back into a class name, e.g.
                    // com/cynerio/RCP/handlers/Open.java into com.cynerio.RCP.handlers.Open.
                    String cls = SRC.relativize(p).toString().replace('/', '.').replaceAll("\\.java$", "");
                    // remove is false when the class is not in plugin.xml or its name was already
                    // taken by an earlier file.
                    assertTrue(handlerClasses.remove(cls), "handler not registered once: " + cls);
                }
            }
        }
        // What is left is registered in plugin.xml but not found as a handler source in the
        // handlers package.
        assertEquals(Set.of(), handlerClasses);
    }

    @Test
    void commandsAndParameters() {
        Set<String> declared = new HashSet<>();
        Set<String> parameters = new HashSet<>();
        for (Element c : elements("command")) {
            // command elements also appear in menu contributions; only those directly under the
            // org.eclipse.ui.commands extension are declarations.
            if (c.getParentNode() instanceof Element ext && "org.eclipse.ui.commands".equals(ext.getAttribute("point"))) {
                declared.add(c.getAttribute("id"));
                assertTrue(elements("handler").stream().anyMatch(h -> h.getAttribute("commandId").equals(c.getAttribute("id"))),
                        "no handler for " + c.getAttribute("id"));
            }
        }
        elements("commandParameter").forEach(p -> parameters.add(p.getAttribute("id")));
        for (Element c : elements("command")) {
            // Declarations carry id, not commandId, so they pass here as empty; ids under
            // org.eclipse.ui. are the platform's own commands.
            String id = c.getAttribute("commandId");
            assertTrue(id.isEmpty() || declared.contains(id) || id.startsWith("org.eclipse.ui."), "undeclared " + id);
        }
        for (String id : literals("\"([A-Za-z0-9_]+\\.command)\"")) {
            assertTrue(declared.contains(id), "code runs undeclared command " + id);
        }
        // Parameter ids are those read with getParameter("...") or put into a map under a key
        // ending in commandParameter.
        Set<String> read = literals("getParameter\\(\"([^\"]+)\"\\)");
        read.addAll(literals("put\\(\"([A-Za-z.]+commandParameter)\""));
        for (String id : read) {
            assertTrue(parameters.contains(id), "parameter not declared: " + id);
        }
        // the radio handlers read HandlerUtil's state, the toggle handlers the toggle state
        for (String radio : List.of("XScaleMode.command", "YScaleMode.command", "StructureFactorsMode.command", "RendererViewMode.command")) {
            assertTrue(hasState(radio, "org.eclipse.ui.commands.radioState"), radio);
        }
        for (String toggle : List.of("PatternZoomMode.command", "PatternPanMode.command", "EditPeaksList.command")) {
            assertTrue(hasState(toggle, "org.eclipse.ui.commands.toggleState"), toggle);
        }
    }

    static boolean hasState(String command, String state) {
        // Looks the command up by id among all command elements, then searches its state elements
        // at any depth.
        return elements("command").stream().filter(c -> c.getAttribute("id").equals(command))
                .flatMap(c -> elementsOf(c, "state").stream()).anyMatch(s -> s.getAttribute("id").equals(state));
    }

    static List<Element> elementsOf(Element parent, String tag) {
        NodeList nodes = parent.getElementsByTagName(tag);
        List<Element> result = new ArrayList<>();
        for (int i = 0; i < nodes.getLength(); i++) {
            // The cast holds because getElementsByTagName returns only elements; copying to a List
            // lets callers use streams.
            result.add((Element) nodes.item(i));
        }
        return result;
    }

    @Test
    void iconsExist() {
        // Icon paths come both from code literals under data/resources or data/icons and from
        // every icon attribute, and are resolved against the working directory.
        Set<String> icons = literals("\"(data/(?:resources|icons)/[^\"]+)\"");
        elements("*").stream().map(e -> e.getAttribute("icon")).filter(i -> !i.isEmpty()).forEach(icons::add);
        for (String icon : icons) {
            assertTrue(Files.exists(Path.of(icon)), "missing icon " + icon);
        }
    }
}
