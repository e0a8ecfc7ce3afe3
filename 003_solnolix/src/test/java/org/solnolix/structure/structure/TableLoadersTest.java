/*
 * Runs each table loader with standard output captured, parses the quoted fields of every printed
 * row, and compares the rows, in order, with the tables already held in memory.
 */
package org.solnolix.structure.structure;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.solnolix.structure.crystal.CrystalSystem;

/**
 * The loaders read data/*.xml from the working directory (the module directory under Maven) and
 * print the rows of the tables that SpaceGroupTable and PeriodicTable hold.
 */
class TableLoadersTest {

    /**
     * The pattern matches a double-quoted field that allows backslash escapes; group 1 is the
     * content without the quotes.
     */
    private static final Pattern FIELD = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"");

    /** Runs a loader and returns the fields of each printed row. */
    private static List<List<String>> rows(Runnable loader) {
        // The original stream is saved so that the finally block restores it even if the loader
        // throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush is on and UTF-8 matches the decoding below, so no output is lost or garbled.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            loader.run();
        } finally {
            System.setOut(out);
        }
        List<List<String>> rows = new ArrayList<>();
        // Only lines starting with "{" count as rows; any other printed text is skipped.
        for (String line : printed.toString(StandardCharsets.UTF_8).split("\n")) {
            if (line.startsWith("{")) {
                List<String> fields = new ArrayList<>();
                Matcher matcher = FIELD.matcher(line);
                while (matcher.find()) {
                    // Only escaped quotes are unescaped; any other escape stays as printed.
                    fields.add(matcher.group(1).replace("\\\"", "\""));
                }
                rows.add(fields);
            }
        }
        return rows;
    }

    @Test
    void spaceGroupLoaderPrintsTheTable() {
        List<List<String>> expected = new ArrayList<>();
        for (CrystalSystem system : CrystalSystem.values()) {
            for (SpaceGroup group : SpaceGroupTable.listBySymmetry(system)) {
                // Fields are IT number, Schoenflies, Hermann-Mauguin, universal H-M and Hall, in
                // that order.
                expected.add(List.of(Integer.toString(group.itNumber()), group.schoenflies(), group.hermannMauguin(),
                        group.universal_hm(), group.hall()));
            }
        }
        // The lists are compared in order, so the loader must print in the same order as this
        // loop.
        assertEquals(expected, rows(() -> SpaceGroupTableLoader.main(new String[0])));
    }

    @Test
    void periodicTableLoaderPrintsTheTable() {
        List<List<String>> rows = rows(() -> PeriodicTableLoader.main(new String[0]));
        // There must be one row per element, and row i must match element i.
        assertEquals(PeriodicTable.getElementsNumber(), rows.size());
        for (int i = 0; i < rows.size(); i++) {
            List<String> row = rows.get(i);
            ChemicalElement element = PeriodicTable.getElement(i);
            assertEquals(element.getSymbol(), row.get(0));
            // Field 1 is not checked; fields 2 to 7 are parsed as atomic number, mass, radius and
            // the three RGB components.
            assertEquals(List.of(element.atomic_number, element.mass, element.radius, element.RGBColor[0],
                    element.RGBColor[1], element.RGBColor[2]),
                    List.of(Integer.parseInt(row.get(2)), Double.parseDouble(row.get(3)),
                            Double.parseDouble(row.get(4)), Integer.parseInt(row.get(5)),
                            Integer.parseInt(row.get(6)), Integer.parseInt(row.get(7))));
        }
    }
}
