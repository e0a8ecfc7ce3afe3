package org.solnolix.structure.structure;

import java.util.List;

import org.solnolix.structure.crystal.CrystalSystem;

/**
 * One setting of a space group, as listed in {@link SpaceGroupTable}: International Tables number,
 * Schoenflies, Hermann-Mauguin and extended Hermann-Mauguin symbols, and Hall symbol.
 */
public class SpaceGroup {

    private final int number;
    private final String schoenflies;
    private final String hermannMauguin;
    private final String universalHM;
    private final String hall;

    public SpaceGroup(int number, String schoenflies, String hermannMauguin, String universalHM, String hall) {
        this.number = number;
        this.schoenflies = schoenflies;
        this.hermannMauguin = hermannMauguin;
        this.universalHM = universalHM;
        this.hall = hall;
    }

    /**
     * Finds a setting from any of its symbols, tried in this order: International Tables number
     * (standard setting), extended Hermann-Mauguin, Hermann-Mauguin (full or short, e.g.
     * "P 1 21/c 1", "P 21/c" or "P21/c"), Hall, Schoenflies. Hermann-Mauguin comes before Hall
     * because "P 2" is both the short symbol of P 1 2 1 and the Hall symbol of P 1 1 2.
     *
     * @param symbol the symbol; null gives null
     * @return the first matching setting in table order, or null if none matches
     */
    public static SpaceGroup fromSymbol(String symbol) {
        if (symbol == null) {
            return null;
        }
        symbol = symbol.trim();
        if (symbol.matches("\\d+")) {
            return fromITNumber(Integer.parseInt(symbol), "");
        }
        SpaceGroup group = SpaceGroupTable.findByExtendedHMSymbol(symbol);
        if (group == null) {
            group = first(SpaceGroupTable.listByHMSymbol(symbol));
        }
        if (group == null) {
            group = SpaceGroupTable.findByHallSymbol(symbol);
        }
        if (group == null) {
            group = first(SpaceGroupTable.listBySchoenfliesSymbol(symbol));
        }
        return group;
    }

    /**
     * @param hall a Hall symbol; spacing and letter case are not significant, null gives null
     * @return the first setting with this Hall symbol, or null if none
     */
    public static SpaceGroup fromHallSymbol(String hall) {
        return hall == null ? null : SpaceGroupTable.findByHallSymbol(hall);
    }

    /**
     * @param number the International Tables number
     * @param setting the extension after ':' of the extended symbol (e.g. "2" for origin choice 2,
     *            "R" for rhombohedral axes); empty for the first, standard setting
     * @return the matching setting, or null if none
     */
    public static SpaceGroup fromITNumber(int number, String setting) {
        for (SpaceGroup group : SpaceGroupTable.listByIntTableNumber(number)) {
            if (setting.isEmpty() || group.universal_hm().endsWith(":" + setting)) {
                return group;
            }
        }
        return null;
    }

    private static SpaceGroup first(List<SpaceGroup> groups) {
        return groups.isEmpty() ? null : groups.get(0);
    }

    public int itNumber() {
        return number;
    }

    public String schoenflies() {
        return schoenflies;
    }

    public String hermannMauguin() {
        return hermannMauguin;
    }

    /**
     * @return the extended Hermann-Mauguin symbol, which tells the settings apart (e.g.
     *         "P 4/n m m:2", "R -3 m:H")
     */
    public String universal_hm() {
        return universalHM;
    }

    public String hall() {
        return hall;
    }

    public CrystalSystem getCrystalSystem() {
        return CrystalSystem.fromSpaceGroupNumber(number);
    }

    @Override
    public String toString() {
        return universalHM;
    }
}
