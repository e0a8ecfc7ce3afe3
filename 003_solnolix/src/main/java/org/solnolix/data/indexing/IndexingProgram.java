package org.solnolix.data.indexing;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.solnolix.structure.crystal.CrystalSystem;
import org.solnolix.structure.diffraction.Peak;
import org.solnolix.structure.diffraction.Radiation;

/**
 * An outside indexing program: its input file is written from a peaks list, the radiation and the
 * options, the program is run, and the cells it finds are read from its output file.
 * <p>
 * The executable is named as the program in lower case (dicvol06, ito, ntreor) and is looked for
 * in the folder given by the system property {@value #PATH_PROPERTY}, else by the environment
 * variable {@value #PATH_VARIABLE}, else on the PATH. It runs in the folder rex-indexing of the
 * temporary folder, with the files NAME.IN and NAME.OUT, whose names it is given on standard input
 * as these programs ask for them.
 */
public abstract class IndexingProgram {

    /** System property naming the folder of the indexing programs. */
    public static final String PATH_PROPERTY = "rex.indexing.path";
    /** Environment variable naming the folder of the indexing programs. */
    public static final String PATH_VARIABLE = "REX_INDEXING_PATH";

    /** The crystal systems as the programs spell them. */
    protected static final String SYSTEMS = "(CUBIC|TETRAGONAL|HEXAGONAL|ORTHORHOMBIC|MONOCLINIC|TRICLINIC)";

    private static final String NUMBER = "([-+]?(?:\\d+\\.?\\d*|\\.\\d+)(?:[Ee][-+]?\\d+)?)";

    private final String name;
    private final Pattern systemHeading;
    private final String solutionStart;
    private final IndexingOptions indexingOptions = new IndexingOptions();
    /** Input set by the user, run instead of the input built from the peaks; null for none. */
    private String programInput = null;
    private String programOutput = "";

    /**
     * @param name the program's name
     * @param systemHeading a line of the output, without its spaces, that names the crystal system
     *        of the cells after it in the group {@link #SYSTEMS}
     * @param solutionStart text of the output line, without its spaces, on which each cell begins
     */
    protected IndexingProgram(String name, String systemHeading, String solutionStart) {
        this.name = name;
        this.systemHeading = Pattern.compile(systemHeading);
        this.solutionStart = solutionStart;
    }

    @Override
    public String toString() {
        return name;
    }

    public IndexingOptions getIndexingOptions() {
        return indexingOptions;
    }

    /** @param input input to run instead of the one built from the peaks, or null to build it */
    public void setProgramInput(String input) {
        programInput = input;
    }

    /**
     * Builds the program's input file.
     *
     * @param peaks the peaks to index
     * @param radiation the radiation, whose default component gives the wavelength
     * @return the text of the input file
     */
    public abstract String getProgramInput(List<? extends Peak> peaks, Radiation radiation);

    /** @return the output file of the last run, empty before one */
    public String getProgramOutput() {
        return programOutput;
    }

    /**
     * Runs the program on the peaks and reads the cells it finds.
     *
     * @param peaks the peaks to index
     * @param radiation the radiation of the peaks
     * @return the solutions, in the order of the output
     * @throws IOException if the program can't be started or writes no output file
     */
    public List<IndexingSolution> run(List<? extends Peak> peaks, Radiation radiation) throws IOException {
        File folder = new File(System.getProperty("java.io.tmpdir"), "rex-indexing");
        folder.mkdirs();
        Path input = folder.toPath().resolve(name + ".IN");
        Path output = folder.toPath().resolve(name + ".OUT");
        Files.writeString(input, programInput != null ? programInput : getProgramInput(peaks, radiation));
        Files.deleteIfExists(output);
        String programs = System.getProperty(PATH_PROPERTY, System.getenv(PATH_VARIABLE));
        String executable = name.toLowerCase(Locale.ROOT);
        Process process = new ProcessBuilder(programs == null ? executable : new File(programs, executable).getPath())
                .directory(folder).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        try (Writer answers = new OutputStreamWriter(process.getOutputStream())) {
            answers.write(input.getFileName() + "\n" + output.getFileName() + "\n");
        }
        try {
            process.waitFor();
        } catch (InterruptedException e) {
            process.destroy();
            Thread.currentThread().interrupt();
            throw new InterruptedIOException(name + " was interrupted");
        }
        if (!Files.exists(output)) {
            throw new IOException(name + " wrote no output (exit code " + process.exitValue() + ")");
        }
        programOutput = Files.readString(output);
        return readSolutions(programOutput);
    }

    /**
     * Reads the cells of an output file. Each begins on a line holding the solution start and runs
     * to the next; its system is the one named by the last heading before it. Edges and angles are
     * read as A, B, C, ALPHA (ALFA, ALP), BETA (BET), GAMMA (GAM), the figures of merit as M(N) and
     * F(N) (also M20, F 20), each followed by = and the value. Missing edges are those of a, missing
     * angles 90°, or 120° for gamma of a hexagonal cell.
     *
     * @param output the text of an output file
     * @return the solutions, labelled with the program's name and their number
     */
    List<IndexingSolution> readSolutions(String output) {
        List<IndexingSolution> solutions = new ArrayList<>();
        CrystalSystem system = null;
        CrystalSystem blockSystem = null;
        StringBuilder block = null;
        // a last solution start closes the last cell
        for (String line : (output + "\n" + solutionStart).split("\\R")) {
            String text = line.replaceAll("\\s", "");
            Matcher heading = systemHeading.matcher(text);
            if (heading.matches()) {
                system = CrystalSystem.valueOf(heading.group(1));
            }
            if (text.contains(solutionStart)) {
                double a = value(block, "A", Double.NaN);
                if (blockSystem != null && !Double.isNaN(a)) {
                    double[] cell = {a, value(block, "B", a), value(block, "C", a), value(block, "AL(?:PHA|FA|P)", 90),
                        value(block, "BET(?:A)?", 90), value(block, "GAM(?:MA)?", blockSystem == CrystalSystem.HEXAGONAL ? 120 : 90)};
                    solutions.add(new IndexingSolution(name + " #" + (solutions.size() + 1), blockSystem, cell,
                            value(block, "M\\(?\\s*\\d+\\s*\\)?", 0), value(block, "F\\(?\\s*\\d+\\s*\\)?", 0)));
                }
                block = new StringBuilder();
                blockSystem = system;
            }
            if (block != null) {
                block.append(line).append('\n');
            }
        }
        return solutions;
    }

    private static double value(CharSequence text, String key, double missing) {
        Matcher m = Pattern.compile("(?<![A-Za-z])" + key + "\\s*=\\s*" + NUMBER).matcher(text == null ? "" : text);
        return m.find() ? Double.parseDouble(m.group(1)) : missing;
    }

    /**
     * The 2θ positions (degrees) of the peaks for the radiation's default wavelength, less the
     * options' zero-point error, in increasing order; peaks below λ/2 are left out.
     */
    protected double[] twoTheta(List<? extends Peak> peaks, Radiation radiation) {
        double wavelength = radiation.getDefaultComponent().getWaveLength();
        return peaks.stream().mapToDouble(p -> wavelength / (2 * p.getDSpacing())).filter(s -> s < 1)
                .map(s -> 2 * Math.toDegrees(Math.asin(s)) - indexingOptions.zeroError).sorted().toArray();
    }

    /** Formats numbers with a decimal point whatever the locale. */
    protected static String format(String format, Object... args) {
        return String.format(Locale.ROOT, format, args);
    }

    /** @return 1 for true, 0 for false, as the programs take switches */
    protected static int flag(boolean on) {
        return on ? 1 : 0;
    }
}
