/*
 * Builds an in-memory periodic table, at class initialization, from a fixed table of text rows and
 * answers lookups against it by list position, atomic number or symbol. Each row is parsed once
 * into a ChemicalElement and appended to a shared static list, so list positions follow the row
 * order of the source table. Neutral species come first, including a separate deuterium row, and
 * charged ions such as "Fe2+" follow, carrying their parent element's number, mass, radius and
 * color. Symbol lookups normalise the text before a case-insensitive linear scan, and parseElement
 * builds on that scan by trimming trailing characters until something matches.
 */
package org.solnolix.structure.structure;

import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static, so the table is shared by the whole program and needs no instance or
 * setup call before use.
 */
public class PeriodicTable {
    /**
     * Expected column count of each row in elements; the static initializer silently skips any row
     * of a different length rather than failing.
     */
    private static final int ELEMENT_FIELDS = 8;

    /**
     * Column indexes into each row of elements; the static initializer reads each column through
     * these, so reordering columns means changing the index here, not the parsing code.
     */
    private static final int SYMBOL_FIELD = 0;
    private static final int NAME_FIELD = 1;
    private static final int ATOMIC_NUMBER_FIELD = 2;
    private static final int ATOMIC_MASS_FIELD = 3;
    private static final int ATOMIC_RADIUS_FIELD = 4;
    /**
     * The three color columns are written to RGBColor indexes 0, 1 and 2 in that order; every
     * value in the table lies in 0..255.
     */
    private static final int COLOR_RED_FIELD = 5;
    private static final int COLOR_GREEN_FIELD = 6;
    private static final int COLOR_BLUE_FIELD = 7;

    /**
     * Source rows: symbol, name, atomic number, mass, radius, then red, green and blue, all as
     * strings. Order matters, because lookups return the first matching row; "H" and "D" both have
     * atomic number 1, and ions repeat their parent's number, so a lookup by number finds the
     * neutral row listed earlier.
     */
    private static final String[][] elements = {
        {"H", "Hydrogen", "1", "1.00794", "0.78", "255", "255", "255"},
        {"D", "Deuterium", "1", "2.01410", "1.07", "255", "255", "255"},
        {"He", "Helium", "2", "4.002602", "1.00", "255", "200", "200"},
        {"Li", "Lithium", "3", "6.941", "1.56", "165", "42", "42"},
        {"Be", "Beryllium", "4", "9.012182", "1.13", "255", "20", "147"},
        {"B", "Boron", "5", "10.811", "0.95", "0", "255", "0"},
        {"C", "Carbon", "6", "12.0107", "0.86", "200", "200", "200"},
        {"N", "Nitrogen", "7", "14.0067", "0.80", "143", "143", "255"},
        {"O", "Oxygen", "8", "15.9994", "0.66", "240", "0", "0"},
        {"F", "Fluorine", "9", "18.9984032", "0.64", "200", "165", "24"},
        {"Ne", "Neon", "10", "20.1797", "1.00", "255", "20", "147"},
        {"Na", "Sodium", "11", "22.98976928", "1.91", "0", "0", "255"},
        {"Mg", "Magnesium", "12", "24.3050", "1.60", "42", "128", "42"},
        {"Al", "Aluminum", "13", "26.9815386", "1.43", "128", "128", "144"},
        {"Si", "Silicon", "14", "28.0855", "1.34", "200", "165", "24"},
        {"P", "Phosphorus", "15", "30.973762", "1.30", "255", "165", "0"},
        {"S", "Sulfur", "16", "32.065", "1.04", "255", "200", "50"},
        {"Cl", "Chlorine", "17", "35.453", "1.62", "0", "255", "0"},
        {"Ar", "Argon", "18", "39.948", "1.00", "255", "20", "147"},
        {"K", "Potassium", "19", "39.0983", "2.34", "255", "20", "147"},
        {"Ca", "Calcium", "20", "40.078", "1.97", "128", "128", "144"},
        {"Sc", "Scandium", "21", "44.955912", "1.64", "255", "20", "147"},
        {"Ti", "Titanium", "22", "47.867", "1.45", "128", "128", "144"},
        {"V", "Vanadium", "23", "50.9415", "1.35", "255", "20", "147"},
        {"Cr", "Chromium", "24", "51.9961", "1.27", "128", "128", "144"},
        {"Mn", "Manganese", "25", "54.938045", "1.32", "128", "128", "144"},
        {"Fe", "Iron", "26", "55.845", "1.27", "255", "165", "0"},
        {"Co", "Cobalt", "27", "58.933195", "1.26", "255", "20", "147"},
        {"Ni", "Nickel", "28", "58.6934", "1.24", "165", "42", "42"},
        {"Cu", "Copper", "29", "63.546", "1.28", "165", "42", "42"},
        {"Zn", "Zinc", "30", "65.409", "1.39", "165", "42", "42"},
        {"Ga", "Gallium", "31", "69.723", "1.40", "255", "20", "147"},
        {"Ge", "Germanium", "32", "72.64", "1.40", "255", "20", "147"},
        {"As", "Arsenic", "33", "74.92160", "1.50", "255", "20", "147"},
        {"Se", "Selenium", "34", "78.96", "1.60", "255", "20", "147"},
        {"Br", "Bromine", "35", "79.904", "1.11", "165", "42", "42"},
        {"Kr", "Krypton", "36", "83.798", "1.14", "255", "20", "147"},
        {"Rb", "Rubidium", "37", "85.4678", "2.50", "255", "20", "147"},
        {"Sr", "Strontium", "38", "87.62", "2.15", "255", "20", "147"},
        {"Y", "Yttrium", "39", "88.90585", "1.80", "255", "20", "147"},
        {"Zr", "Zirconium", "40", "91.224", "1.60", "255", "20", "147"},
        {"Nb", "Niobium", "41", "92.90638", "1.48", "255", "20", "147"},
        {"Mo", "Molybdenum", "42", "95.94", "1.40", "255", "20", "147"},
        {"Tc", "Technetium", "43", "98.0", "1.35", "255", "20", "147"},
        {"Ru", "Ruthenium", "44", "101.07", "1.32", "255", "20", "147"},
        {"Rh", "Rhodium", "45", "102.90550", "1.34", "255", "20", "147"},
        {"Pd", "Palladium", "46", "106.42", "1.37", "255", "20", "147"},
        {"Ag", "Silver", "47", "107.8682", "1.44", "128", "128", "144"},
        {"Cd", "Cadmium", "48", "112.411", "1.57", "255", "20", "147"},
        {"In", "Indium", "49", "114.818", "1.66", "255", "20", "147"},
        {"Sn", "Tin", "50", "118.710", "1.58", "255", "20", "147"},
        {"Sb", "Antimony", "51", "121.760", "1.60", "255", "20", "147"},
        {"Te", "Tellurium", "52", "127.60", "1.70", "255", "20", "147"},
        {"I", "Iodine", "53", "126.90447", "1.95", "143", "143", "255"},
        {"Xe", "Xenon", "54", "131.293", "1.33", "255", "20", "147"},
        {"Cs", "Cesium", "55", "132.9054519", "2.71", "255", "20", "147"},
        {"Ba", "Barium", "56", "137.327", "2.24", "255", "165", "0"},
        {"La", "Lanthanum", "57", "138.90547", "1.87", "255", "20", "147"},
        {"Ce", "Cerium", "58", "140.116", "1.82", "255", "20", "147"},
        {"Pr", "Praseodymium", "59", "140.90765", "1.83", "255", "20", "147"},
        {"Nd", "Neodymium", "60", "144.242", "1.82", "255", "20", "147"},
        {"Pm", "Promethium", "61", "145.0", "1.63", "255", "20", "147"},
        {"Sm", "Samarium", "62", "150.36", "1.80", "255", "20", "147"},
        {"Eu", "Europium", "63", "151.964", "2.04", "255", "20", "147"},
        {"Gd", "Gadolinium", "64", "157.25", "1.80", "255", "20", "147"},
        {"Tb", "Terbium", "65", "158.92535", "1.78", "255", "20", "147"},
        {"Dy", "Dysprosium", "66", "162.500", "1.77", "255", "20", "147"},
        {"Ho", "Holmium", "67", "164.93032", "1.77", "255", "20", "147"},
        {"Er", "Erbium", "68", "167.259", "1.76", "255", "20", "147"},
        {"Tm", "Thulium", "69", "168.93421", "1.75", "255", "20", "147"},
        {"Yb", "Ytterbium", "70", "173.04", "1.94", "255", "20", "147"},
        {"Lu", "Lutetium", "71", "174.967", "1.73", "255", "20", "147"},
        {"Hf", "Hafnium", "72", "178.49", "1.59", "255", "20", "147"},
        {"Ta", "Tantalum", "73", "180.94788", "1.48", "255", "20", "147"},
        {"W", "Tungsten", "74", "183.84", "1.41", "255", "20", "147"},
        {"Re", "Rhenium", "75", "186.207", "1.46", "255", "20", "147"},
        {"Os", "Osmium", "76", "190.23", "1.34", "255", "20", "147"},
        {"Ir", "Iridium", "77", "192.217", "1.36", "255", "20", "147"},
        {"Pt", "Platinum", "78", "195.084", "1.39", "255", "20", "147"},
        {"Au", "Gold", "79", "196.966569", "1.44", "200", "165", "24"},
        {"Hg", "Mercury", "80", "200.59", "1.62", "255", "20", "147"},
        {"Tl", "Thallium", "81", "204.3833", "1.73", "255", "20", "147"},
        {"Pb", "Lead", "82", "207.2", "1.75", "255", "20", "147"},
        {"Bi", "Bismuth", "83", "208.98040", "1.70", "255", "20", "147"},
        {"Po", "Polonium", "84", "209.0", "1.70", "255", "20", "147"},
        {"At", "Astatine", "85", "210.0", "1.53", "255", "20", "147"},
        {"Rn", "Radon", "86", "222.0", "1.53", "255", "20", "147"},
        {"Fr", "Francium", "87", "223.0", "1.53", "255", "20", "147"},
        {"Ra", "Radium", "88", "226.0", "1.53", "255", "20", "147"},
        {"Ac", "Actinium", "89", "227.0", "1.88", "255", "20", "147"},
        {"Th", "Thorium", "90", "232.03806", "1.80", "255", "20", "147"},
        {"Pa", "Protactinium", "91", "231.03588", "1.61", "255", "20", "147"},
        {"U", "Uranium", "92", "238.02891", "1.55", "255", "20", "147"},
        {"Np", "Neptunium", "93", "237.0", "1.58", "255", "20", "147"},
        {"Pu", "Plutonium", "94", "244.0", "1.64", "255", "20", "147"},
        {"Am", "Americium", "95", "243.0", "1.73", "255", "20", "147"},
        {"Cm", "Curium", "96", "247.0", "1.42", "255", "20", "147"},
        {"Bk", "Berkelium", "97", "247.0", "1.42", "255", "20", "147"},
        {"Cf", "Californium", "98", "251.0", "1.42", "255", "20", "147"},


        {"H1-", "Hydrogen", "1", "1.00794", "0.78", "255", "255", "255"},
        {"Li1+", "Lithium", "3", "6.941", "1.56", "165", "42", "42"},
        {"Be2+", "Beryllium", "4", "9.012182", "1.13", "255", "20", "147"},
        {"O1-", "Oxygen", "8", "15.9994", "0.66", "240", "0", "0"},
        {"O2-", "Oxygen", "8", "15.9994", "0.66", "240", "0", "0"},
        {"F1-", "Fluorine", "9", "18.9984032", "0.64", "200", "165", "24"},
        {"Na1+", "Sodium", "11", "22.98976928", "1.91", "0", "0", "255"},
        {"Mg2+", "Magnesium", "12", "24.3050", "1.60", "42", "128", "42"},
        {"Al3+", "Aluminum", "13", "26.9815386", "1.43", "128", "128", "144"},
        {"Si4+", "Silicon", "14", "28.0855", "1.34", "200", "165", "24"},
        {"Cl1-", "Chlorine", "17", "35.453", "1.62", "0", "255", "0"},
        {"K1+", "Potassium", "19", "39.0983", "2.34", "255", "20", "147"},
        {"Ca2+", "Calcium", "20", "40.078", "1.97", "128", "128", "144"},
        {"Sc3+", "Scandium", "21", "44.955912", "1.64", "255", "20", "147"},
        {"Ti2+", "Titanium", "22", "47.867", "1.45", "128", "128", "144"},
        {"Ti3+", "Titanium", "22", "47.867", "1.45", "128", "128", "144"},
        {"Ti4+", "Titanium", "22", "47.867", "1.45", "128", "128", "144"},
        {"V2+", "Vanadium", "23", "50.9415", "1.35", "255", "20", "147"},
        {"V3+", "Vanadium", "23", "50.9415", "1.35", "255", "20", "147"},
        {"V5+", "Vanadium", "23", "50.9415", "1.35", "255", "20", "147"},
        {"Cr2+", "Chromium", "24", "51.9961", "1.27", "128", "128", "144"},
        {"Cr3+", "Chromium", "24", "51.9961", "1.27", "128", "128", "144"},
        {"Mn2+", "Manganese", "25", "54.938045", "1.32", "128", "128", "144"},
        {"Mn3+", "Manganese", "25", "54.938045", "1.32", "128", "128", "144"},
        {"Mn4+", "Manganese", "25", "54.938045", "1.32", "128", "128", "144"},
        {"Fe2+", "Iron", "26", "55.845", "1.27", "255", "165", "0"},
        {"Fe3+", "Iron", "26", "55.845", "1.27", "255", "165", "0"},
        {"Co2+", "Cobalt", "27", "58.933195", "1.26", "255", "20", "147"},
        {"Co3+", "Cobalt", "27", "58.933195", "1.26", "255", "20", "147"},
        {"Ni2+", "Nickel", "28", "58.6934", "1.24", "165", "42", "42"},
        {"Ni3+", "Nickel", "28", "58.6934", "1.24", "165", "42", "42"},
        {"Cu1+", "Copper", "29", "63.546", "1.28", "165", "42", "42"},
        {"Cu2+", "Copper", "29", "63.546", "1.28", "165", "42", "42"},
        {"Zn2+", "Zinc", "30", "65.409", "1.39", "165", "42", "42"},
        {"Ga3+", "Gallium", "31", "69.723", "1.40", "255", "20", "147"},
        {"Ge4+", "Germanium", "32", "72.64", "1.40", "255", "20", "147"},
        {"Br1-", "Bromine", "35", "79.904", "1.11", "165", "42", "42"},
        {"Rb1+", "Rubidium", "37", "85.4678", "2.50", "255", "20", "147"},
        {"Sr2+", "Strontium", "38", "87.62", "2.15", "255", "20", "147"},
        {"Y3+", "Yttrium", "39", "88.90585", "1.80", "255", "20", "147"},
        {"Zr4+", "Zirconium", "40", "91.224", "1.60", "255", "20", "147"},
        {"Nb3+", "Niobium", "41", "92.90638", "1.48", "255", "20", "147"},
        {"Nb5+", "Niobium", "41", "92.90638", "1.48", "255", "20", "147"},
        {"Mo3+", "Molybdenum", "42", "95.94", "1.40", "255", "20", "147"},
        {"Mo5+", "Molybdenum", "42", "95.94", "1.40", "255", "20", "147"},
        {"Mo6+", "Molybdenum", "42", "95.94", "1.40", "255", "20", "147"},
        {"Ru3+", "Ruthenium", "44", "101.07", "1.32", "255", "20", "147"},
        {"Ru4+", "Ruthenium", "44", "101.07", "1.32", "255", "20", "147"},
        {"Rh3+", "Rhodium", "45", "102.90550", "1.34", "255", "20", "147"},
        {"Rh4+", "Rhodium", "45", "102.90550", "1.34", "255", "20", "147"},
        {"Pd2+", "Palladium", "46", "106.42", "1.37", "255", "20", "147"},
        {"Pd4+", "Palladium", "46", "106.42", "1.37", "255", "20", "147"},
        {"Ag1+", "Silver", "47", "107.8682", "1.44", "128", "128", "144"},
        {"Ag2+", "Silver", "47", "107.8682", "1.44", "128", "128", "144"},
        {"Cd2+", "Cadmium", "48", "112.411", "1.57", "255", "20", "147"},
        {"In3+", "Indium", "49", "114.818", "1.66", "255", "20", "147"},
        {"Sn2+", "Tin", "50", "118.710", "1.58", "255", "20", "147"},
        {"Sn4+", "Tin", "50", "118.710", "1.58", "255", "20", "147"},
        {"Sb3+", "Antimony", "51", "121.760", "1.60", "255", "20", "147"},
        {"Sb5+", "Antimony", "51", "121.760", "1.60", "255", "20", "147"},
        {"I1-", "Iodine", "53", "126.90447", "1.95", "143", "143", "255"},
        {"Cs1+", "Cesium", "55", "132.9054519", "2.71", "255", "20", "147"},
        {"Ba2+", "Barium", "56", "137.327", "2.24", "255", "165", "0"},
        {"La3+", "Lanthanum", "57", "138.90547", "1.87", "255", "20", "147"},
        {"Ce3+", "Cerium", "58", "140.116", "1.82", "255", "20", "147"},
        {"Ce4+", "Cerium", "58", "140.116", "1.82", "255", "20", "147"},
        {"Pr3+", "Praseodymium", "59", "140.90765", "1.83", "255", "20", "147"},
        {"Pr4+", "Praseodymium", "59", "140.90765", "1.83", "255", "20", "147"},
        {"Nd3+", "Neodymium", "60", "144.242", "1.82", "255", "20", "147"},
        {"Pm3+", "Promethium", "61", "145.0", "1.63", "255", "20", "147"},
        {"Sm3+", "Samarium", "62", "150.36", "1.80", "255", "20", "147"},
        {"Eu2+", "Europium", "63", "151.964", "2.04", "255", "20", "147"},
        {"Eu3+", "Europium", "63", "151.964", "2.04", "255", "20", "147"},
        {"Gd3+", "Gadolinium", "64", "157.25", "1.80", "255", "20", "147"},
        {"Tb3+", "Terbium", "65", "158.92535", "1.78", "255", "20", "147"},
        {"Dy3+", "Dysprosium", "66", "162.500", "1.77", "255", "20", "147"},
        {"Ho3+", "Holmium", "67", "164.93032", "1.77", "255", "20", "147"},
        {"Er3+", "Erbium", "68", "167.259", "1.76", "255", "20", "147"},
        {"Tm3+", "Thulium", "69", "168.93421", "1.75", "255", "20", "147"},
        {"Yb2+", "Ytterbium", "70", "173.04", "1.94", "255", "20", "147"},
        {"Yb3+", "Ytterbium", "70", "173.04", "1.94", "255", "20", "147"},
        {"Lu3+", "Lutetium", "71", "174.967", "1.73", "255", "20", "147"},
        {"Hf4+", "Hafnium", "72", "178.49", "1.59", "255", "20", "147"},
        {"Ta5+", "Tantalum", "73", "180.94788", "1.48", "255", "20", "147"},
        {"W6+", "Tungsten", "74", "183.84", "1.41", "255", "20", "147"},
        {"Os4+", "Osmium", "76", "190.23", "1.34", "255", "20", "147"},
        {"Ir3+", "Iridium", "77", "192.217", "1.36", "255", "20", "147"},
        {"Ir4+", "Iridium", "77", "192.217", "1.36", "255", "20", "147"},
        {"Pt2+", "Platinum", "78", "195.084", "1.39", "255", "20", "147"},
        {"Pt4+", "Platinum", "78", "195.084", "1.39", "255", "20", "147"},
        {"Au1+", "Gold", "79", "196.966569", "1.44", "200", "165", "24"},
        {"Au3+", "Gold", "79", "196.966569", "1.44", "200", "165", "24"},
        {"Hg1+", "Mercury", "80", "200.59", "1.62", "255", "20", "147"},
        {"Hg2+", "Mercury", "80", "200.59", "1.62", "255", "20", "147"},
        {"Tl1+", "Thallium", "81", "204.3833", "1.73", "255", "20", "147"},
        {"Tl3+", "Thallium", "81", "204.3833", "1.73", "255", "20", "147"},
        {"Pb2+", "Lead", "82", "207.2", "1.75", "255", "20", "147"},
        {"Pb4+", "Lead", "82", "207.2", "1.75", "255", "20", "147"},
        {"Bi3+", "Bismuth", "83", "208.98040", "1.70", "255", "20", "147"},
        {"Bi5+", "Bismuth", "83", "208.98040", "1.70", "255", "20", "147"},

        {"Ra2+", "Radium", "88", "226.0", "1.53", "255", "20", "147"},
        {"Ac3+", "Actinium", "89", "227.0", "1.88", "255", "20", "147"},
        {"Th4+", "Thorium", "90", "232.03806", "1.80", "255", "20", "147"},
        {"U3+", "Uranium", "92", "238.02891", "1.55", "255", "20", "147"},
        {"U4+", "Uranium", "92", "238.02891", "1.55", "255", "20", "147"},
        {"U6+", "Uranium", "92", "238.02891", "1.55", "255", "20", "147"},
        {"Np3+", "Neptunium", "93", "237.0", "1.58", "255", "20", "147"},
        {"Np4+", "Neptunium", "93", "237.0", "1.58", "255", "20", "147"},
        {"Np6+", "Neptunium", "93", "237.0", "1.58", "255", "20", "147"},
        {"Pu3+", "Plutonium", "94", "244.0", "1.64", "255", "20", "147"},
        {"Pu4+", "Plutonium", "94", "244.0", "1.64", "255", "20", "147"},
        {"Pu6+", "Plutonium", "94", "244.0", "1.64", "255", "20", "147"}
    };

    /**
     * Filled once by the static initializer below and never cleared. Positions match the accepted
     * rows of elements in order, and the stored ChemicalElement objects are handed out directly by
     * the getters, so any change a caller makes to one is seen by every later lookup.
     */
    private static List<ChemicalElement> ElementTable = new ArrayList<ChemicalElement>();

    static {
        // Reused across iterations; each pass rebinds them to the current row and a freshly
        // created element.
        String[] element;
        ChemicalElement chemElem;

        // Java runs this block once, when the class is initialized and before any static method
        // here can run, so every lookup sees a fully built list.
        for (int i = 0; i < elements.length; i++) {
            element = elements[i];
            // A row that is too short or too long is dropped without notice, so a malformed row
            // just makes that species unfindable instead of stopping class loading.
            if (element.length != ELEMENT_FIELDS) {
            	continue;
            }

            // Numeric columns go through Integer.parseInt and Double.parseDouble; a non-numeric
            // string would throw inside the static initializer, which Java reports as
            // ExceptionInInitializerError and leaves the class unusable.
            chemElem = new ChemicalElement();
            chemElem.setSymbol(element[SYMBOL_FIELD]);
            chemElem.setName(element[NAME_FIELD]);
            // atomic_number, mass, radius and RGBColor are assigned directly as fields, while
            // symbol and name go through setters.
            chemElem.atomic_number
                    = Integer.parseInt(element[ATOMIC_NUMBER_FIELD]);
            chemElem.mass = Double.parseDouble(element[ATOMIC_MASS_FIELD]);
            chemElem.radius = Double.parseDouble(element[ATOMIC_RADIUS_FIELD]);
            // Writes into the element's existing RGBColor array at indexes 0, 1 and 2; nothing
            // here allocates that array.
            chemElem.RGBColor[0] = Integer.parseInt(element[COLOR_RED_FIELD]);
            chemElem.RGBColor[1] = Integer.parseInt(element[COLOR_GREEN_FIELD]);
            chemElem.RGBColor[2] = Integer.parseInt(element[COLOR_BLUE_FIELD]);
            // Appended in table order, so a row's position here equals its index among the
            // accepted rows; for example "H" is at 0 and "D" at 1.
            ElementTable.add(chemElem);
        }
    }


    /**
     * Get the number of elements in the periodic table.
     *
     * @return int, the number of elements.
     */
    public static int getElementsNumber() {
        // Counts neutral entries and ion entries alike, because both live in the same list.
        return ElementTable.size();
    }

    /**
     * Get an element using its position in the periodic table.
     *
     * @param position, the element position in the list.
     * @return ChemicalElement, the element in the position specified.
     */
    public static ChemicalElement getElement(int position) {
        // Returns the stored object itself. Valid positions run from 0 to getElementsNumber() - 1,
        // and any other value makes ArrayList.get throw IndexOutOfBoundsException.
        return ElementTable.get(position);
    }

    /**
     * Get the Z number of an element given its symbol.
     *
     * @param symbol, String : the element symbol.
     * @return the Z number of the element with that symbol or 1 if no element.
     */
    public static int getZNumberBySymbol(String symbol) {
    	// Uses the same normalisation and case-insensitive matching as getElementBySymbol, so
    	// "fe2+" and " Fe+0 " both resolve.
    	ChemicalElement element = getElementBySymbol(symbol);
    	
    	// An unknown symbol gives 1, the same value hydrogen gives, so a caller cannot tell a miss
    	// from hydrogen with this method alone.
    	if (element == null) {
    		return 1;
    	} else {
    		return element.atomic_number;
    	}
    }

    /**
     * Get an element given its Z number.
     *
     * @param Z, int : the element Z number.
     * @return ChemicalElement, the element with that Z number or null if none.
     */
    public static ChemicalElement getElementByZNumber(int Z) {
        // Linear scan in list order returning the first hit. Z = 1 gives "H", not "D" or "H1-",
        // and Z = 26 gives "Fe", not its ions, because the neutral rows come first.
        for (ChemicalElement element : ElementTable) {
            if (element.atomic_number == Z) {
                return element;
            }
        }
        // No row has this atomic number; for example, numbers above 98 or below 1 fall through to
        // here.
        return null;
    }

    /**
     * Get an element given its symbol.
     *
     * @param symbol, String : the element symbol.
     * @return ChemicalElement, the element with that symbol or null if none.
     */
    public static ChemicalElement getElementBySymbol(String symbol) {
        // The search runs on a normalised copy of the argument, applied in four steps in this
        // order: trim, cut a trailing "+0" charge, cut at the last '0', then remap two ion
        // spellings the table lacks.
        ChemicalElement element;

        // Surrounding whitespace is removed first so the later suffix checks see the real end of
        // the text. A null symbol fails here with NullPointerException.
        symbol = symbol.trim();
        
        // Text from the last "+0" onward is dropped, so a zero charge written as "Fe+0" becomes
        // "Fe".
        if (symbol.lastIndexOf("+0") != -1) {
            symbol = symbol.substring(0, symbol.lastIndexOf("+0"));
        }
        // Text from the last '0' onward is dropped, wherever that '0' sits; "Na0" becomes "Na".
        // This runs after the "+0" cut, so "Fe+0" is already "Fe" and has no '0' left to find
        // here.
        if (symbol.lastIndexOf("0") != -1) {
            symbol = symbol.substring(0, symbol.lastIndexOf("0"));
        }
        // No "C4+" row exists in the table, so this spelling is mapped to neutral carbon before
        // the search.
        if (symbol.equals("C4+")) {
            symbol = "C";
        }
        // Likewise there is no "H1+" row, so it is mapped to neutral "H"; "H1-" has its own row
        // and is left unchanged.
        if (symbol.equals("H1+")) {
            symbol = "H";
        }
        
        // Case-insensitive comparison against every stored symbol in list order, stopping at the
        // first hit, so "co" finds cobalt and "fe3+" finds the "Fe3+" ion row.
        for (int ne = 0; ne < ElementTable.size(); ne++) {
            element = ElementTable.get(ne);
            if (element.getSymbol().toLowerCase().equals(symbol.toLowerCase())) {
                return element;
            }
        }
        // Reached when nothing matched after normalisation; parseElement depends on this null to
        // decide whether to keep shortening its input.
        return null;
    }
    
    /**
     * Find an element by its symbol, dropping trailing characters until a match is found.
     */
    public static ChemicalElement parseElement(String symbol) {
    	// Tries the whole text first, then removes one character from the end per attempt, calling
    	// getElementBySymbol each time, so every candidate goes through the same trim, '0' cutting
    	// and case folding.
    	ChemicalElement element = null;
    	
    	// The lookup runs before the length test, so even a one-character candidate is tried once
    	// before the loop gives up. Example: "Cl-" misses, is cut to "Cl" and matches chlorine.
    	// "Cox" misses, is cut to "Co" and finds cobalt before a one-letter "C" is ever tried.
    	// "Qq" becomes "Q", which also misses, and the result is null.
    	while ((element = getElementBySymbol(symbol)) == null && symbol.length()>1) {
    		// Removes exactly one trailing character, so a candidate of length n is tried at
    		// lengths n, n-1, and so on down to 1 at most.
    		symbol = symbol.substring(0, symbol.length()-1);
    	}
    		
    	// Either the first match found while shortening, or null if no prefix, down to one
    	// character, named a stored symbol.
    	return element;
    }
  
}
