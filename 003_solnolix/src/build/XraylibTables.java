import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

import org.solnolix.xray.XRayDataReader;

/**
 * Build step of 003_solnolix (see its pom.xml), run as a single-file program in the working
 * directory target/generated-sources/xraydata with the test class path. It writes xraylib's
 * tables as data/&lt;id&gt;.dat in the XYY2 layout that XYY2IO reads (per element, H to Cf, a line
 * with the row count, then one "X Y Y2" line per knot), runs the project's generator
 * XRayDataReader on them, and deletes the generated classes that the source tree already holds:
 * the whole-table classes org.solnolix.xray.data.&lt;id&gt; and elements.Np.Fi, elements.Pu.Fi.
 */
public class XraylibTables {

    /** Data id, then xraylib's arrays (indexed by Z) of knots, values and second derivatives */
    private static final String[][] TABLES = {
        {"CS_Photo", "E_Photo_arr", "CS_Photo_arr", "CS_Photo_arr2"},
        {"CS_Rayl", "E_Rayl_arr", "CS_Rayl_arr", "CS_Rayl_arr2"},
        {"CS_Compt", "E_Compt_arr", "CS_Compt_arr", "CS_Compt_arr2"},
        {"Fi", "E_Fi_arr", "Fi_arr", "Fi_arr2"},
        {"Fii", "E_Fii_arr", "Fii_arr", "Fii_arr2"},
        {"FF", "q_Rayl_arr", "FF_Rayl_arr", "FF_Rayl_arr2"},
        {"SF", "q_Compt_arr", "SF_Compt_arr", "SF_Compt_arr2"},
    };

    /** The data classes have one row per element from H to Cf */
    private static final int ZMAX = 98;

    public static void main(String[] args) throws Exception {
        // XRayDataReader creates only the last levels of its output directories
        Files.createDirectories(Path.of("data"));
        Files.createDirectories(Path.of("src/org/solnolix/xray"));
        for (String[] table : TABLES) {
            double[][] x = xraylibArray(table[1]);
            double[][] y = xraylibArray(table[2]);
            double[][] y2 = xraylibArray(table[3]);
            try (PrintWriter out = new PrintWriter("data/" + table[0] + ".dat")) {
                for (int Z = 1; Z <= ZMAX; Z++) {
                    out.println(x[Z].length);
                    for (int i = 0; i < x[Z].length; i++) {
                        out.println(x[Z][i] + " " + y[Z][i] + " " + y2[Z][i]);
                    }
                }
            }
        }

        XRayDataReader.main(args);

        for (String[] table : TABLES) {
            Files.delete(Path.of("src/org/solnolix/xray/data/" + table[0] + ".java"));
        }
        Files.delete(Path.of("src/org/solnolix/xray/data/elements/Np/Fi.java"));
        Files.delete(Path.of("src/org/solnolix/xray/data/elements/Pu/Fi.java"));
    }

    /** xraylib loads its tables into private static arrays; they are read as loaded */
    private static double[][] xraylibArray(String name) throws ReflectiveOperationException {
        Field field = Class.forName("com.github.tschoonj.xraylib.Xraylib").getDeclaredField(name);
        field.setAccessible(true);
        return (double[][]) field.get(null);
    }
}
