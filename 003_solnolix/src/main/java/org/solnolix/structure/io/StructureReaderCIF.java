package org.solnolix.structure.io;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.commons.math3.geometry.euclidean.threed.Vector3D;
import org.solnolix.core.utils.NumberUtils;
import org.solnolix.structure.structure.Atom;
import org.solnolix.structure.structure.Bond;
import org.solnolix.structure.structure.ChemicalElement;
import org.solnolix.structure.structure.PeriodicTable;
import org.solnolix.structure.structure.SpaceGroup;
import org.solnolix.structure.structure.Structure;

/**
 * High level class for reading CIF format files.
 *
 */

public class StructureReaderCIF extends StructureReader {
	
	/**
	 * Holds the structure of the data_ block being read; it is replaced on every data_ line and
	 * added to the result only when the next data_ line or the end of input is reached.
	 */
	private Structure structure = null;
	
	// buffer length restricted to 16384 characters
	private static final int BUFFER_LENGTH = 16384;
	
	// to temporally store space group information
	private String spaceGroupHall = null;
	private String spaceGroupIT = null;
	private String spaceGroupHM = null;

    // temporal storage for name related information
    private String chemical_name = null;
    private String chemical_name_common = null;
    private String chemical_name_systematic = null;
    private String chemical_name_mineral = null;

	// commands
	private String CHEMICAL_FORMULA_STRUCTURAL_ID = "_chemical_formula_structural";
	private String CHEMICAL_FORMULA_SUM_ID = "_chemical_formula_sum";
	private String SPACE_GROUP_HALL_ID = "_symmetry_space_group_name_Hall";
	private String SPACE_GROUP_HM_ID = "_symmetry_space_group_name_H-M";
	private String SPACE_GROUP_HM_ID_ALT = "_space_group_name_H-M_alt";
	private String SPACE_GROUP_IT_ID = "_symmetry_Int_Tables_number";
	
	/**
	 * Stays false until the first data_ line, so no structure is added before one has been
	 * created.
	 */
	private boolean inside_data_entry = false;

	/**
	 * Constructor for reader.
	 * @param reader
	 */
	public StructureReaderCIF(BufferedReader reader) {
		super(reader);
	}
	
	
	/**
	 * Read the buffer contents and return a list of structures.
	 */
	@Override
	public List<Structure> read() throws IOException {
		
		String line;
		
		List<Structure> structures = new ArrayList<Structure>();
		
		// read line by line
		while ((line = getReader().readLine()) != null) {
			
			// skip empty lines
			if (line.length() == 0) {
				continue;
			}
			
			// skip comments
			if (line.startsWith("#")) {
				continue;
			}
			
			// skip multiline text blocks
			if (line.startsWith(";")) {
				// Skips everything up to the closing ";" line; that line then passes the checks
				// below without matching any of them.
				line = getReader().readLine();
				while ((line != null) && (!line.startsWith(";"))) {
					line = getReader().readLine();
				}
			}
			
			// data_code - new file entry
			if (line.startsWith("data_")) {
				// process if inside
                if (inside_data_entry) {
                    // A new data_ line closes the previous block, so its deferred space group and
                    // name settings are applied before it is added.
                    processSpaceGroupInfo();
                    processNameInfo();
                    // add
                    structures.add(structure);
                }
                // update
				inside_data_entry = true;
				// reset space group information (just in case)
				spaceGroupHall = null;
				spaceGroupIT = null;
				spaceGroupHM = null;
				// Names are cleared as well, so values from the previous block cannot reach this
				// structure.
				chemical_name = null;
				chemical_name_systematic = null;
				chemical_name_common = null;
				chemical_name_mineral = null;
				// new structure instance
				structure = new Structure(null);
				// label from data_code
				String label = line.substring(line.lastIndexOf("_") + 1);
				// The label is the text after the last underscore, e.g. "data_quartz" gives
				// "quartz"; any chemical name in the block replaces it later.
				structure.setLabel(label);
			}

			// in
			if (line.startsWith("_") || (line.trim().startsWith("loop_"))) {
				// process lines beginning with "_"
				String command = "";
				StringTokenizer tokenizer = new StringTokenizer(line);
				if (tokenizer.hasMoreTokens()) {
                    // The tag is lowercased, so the lowercase constants can be compared with
                    // startsWith, while the mixed-case space group tags use equalsIgnoreCase.
                    command = tokenizer.nextToken().toLowerCase();
                } else {
                    command = line.toLowerCase();
                }

                if (command.startsWith("_chemical_name")) {
					
					// name related information
					processNameInfo(line);

                } else if (command.startsWith("_publ_section_title")) {
					
					// description of the structure in the files
					structure.setDescription(parseValue(line));

				} else if (command.startsWith(CHEMICAL_FORMULA_SUM_ID)) {

					// full chemical formula
					structure.setChemicalFormulaSum(parseValue(line));

				} else if (command.startsWith(CHEMICAL_FORMULA_STRUCTURAL_ID)) {

					// alternative one
					structure.setChemicalFormulaSum(parseValue(line));

				} else if (command.startsWith("_cell")) {
					
					// cell parameter
					processCellParameter(command, line);

				} else if (command.trim().equals("loop_")) {
					// for the loop* cases - navigate inside
					processLoopBlock();
					
				} else if (command.equalsIgnoreCase(SPACE_GROUP_IT_ID)) {
					
					// structure space group
					StringTokenizer sgTokenizer = new StringTokenizer(line);
					if (sgTokenizer.hasMoreElements()) {
						sgTokenizer.nextToken();
						// The number is the second whitespace-separated token, e.g.
						// "_symmetry_Int_Tables_number 14" gives "14".
						spaceGroupIT = sgTokenizer.hasMoreTokens() ? sgTokenizer.nextToken() : parseValue(line);
					}
					
				} else if (command.equalsIgnoreCase(SPACE_GROUP_HM_ID)) {
					// another space group
					StringTokenizer sgTokenizer = new StringTokenizer(line, "'\"");
					// Splitting on quotes gives exactly two tokens for a quoted value, e.g.
					// "_symmetry_space_group_name_H-M 'P 21/c'" yields "P 21/c"; an unquoted value
					// is whatever follows the tag and one character.
					if (sgTokenizer.countTokens() == 2) {
						sgTokenizer.nextToken();
						spaceGroupHM = sgTokenizer.nextToken();
					} else if (line.trim().length() > SPACE_GROUP_HM_ID.length()) {
						spaceGroupHM = line.substring(SPACE_GROUP_HM_ID.length() + 1, line.length()).trim();
					} else {
						spaceGroupHM = parseValue(line);
					}

				} else if (command.equalsIgnoreCase(SPACE_GROUP_HM_ID_ALT)) {

					// another space group
					StringTokenizer sgTokenizer = new StringTokenizer(line, "'\"");
					// Same quote rule as the H-M tag; both tags write the same field, so the one
					// read last wins.
					if (sgTokenizer.countTokens() == 2) {
						sgTokenizer.nextToken();
						spaceGroupHM = sgTokenizer.nextToken();
					} else if (line.trim().length() > SPACE_GROUP_HM_ID_ALT.length()) {
						spaceGroupHM = line.substring(SPACE_GROUP_HM_ID_ALT.length() + 1, line.length()).trim();
					} else {
						spaceGroupHM = parseValue(line);
					}
					
				} else if (command.equalsIgnoreCase(SPACE_GROUP_HALL_ID)) {
					// another space group
					StringTokenizer sgTokenizer = new StringTokenizer(line, "'\"");
					if (sgTokenizer.countTokens() == 2) {
						sgTokenizer.nextToken();
						spaceGroupHall = sgTokenizer.nextToken();
					} else if (line.trim().length() > SPACE_GROUP_HALL_ID.length()) {
						spaceGroupHall = line.substring(SPACE_GROUP_HALL_ID.length() + 1, line.length()).trim();
					} else {
						spaceGroupHall = parseValue(line);
					}

				} else if (command.startsWith("_")) {
					
					// ignore other commands not included in the conditionals

				} else {
					
					// to unlock the file in case of multiline text block
					line = getReader().readLine();
					// Only reached when a trimmed line starts with "loop_" but its first token is
					// not exactly "loop_"; it consumes the next line and, if that opens a ";"
					// block, every line up to the closing ";".
					if (line.startsWith(";")) {
						line = getReader().readLine().trim();
						while (!line.equals(";")) {
							line = getReader().readLine().trim();
						}
					}
				}
			}
		}

        // final processing - to evaluate/complete space and name information
		if (inside_data_entry) {
			processSpaceGroupInfo();
			// The last data block has no following data_ line, so it is completed and added here.
			processNameInfo();
			structures.add(structure);
		}
				
		return structures;
	}
	
	
	/**
	 * Process the information read and detects the proper space group.
	 * This process is done after all the file is read to ensure that the space
	 * group has not been specified previously or later in another file line.
	 */
	private void processSpaceGroupInfo() {
		
		// exception for C -1 - expanded to P -1 with the centering replicas
		if ("C -1".equals(spaceGroupHM)) {
			// complete list of replica atoms
			List<Atom> transAtomList = new ArrayList<Atom>();
			// old list of atoms in asymmetric unit
			for (Atom atomSite : structure.getAtomListASU()) {
				// Copies are collected in a separate list and added after the loop, so only the
				// original sites are copied.
				try {
					// change list of atoms for new space group
					Atom transAtomSite = (Atom) atomSite.copy();
					Vector3D baseCoords = atomSite.getCoordinatesFractional();
					// Each site gets a copy shifted by the C-centering vector (1/2, 1/2, 0), e.g.
					// (0.1, 0.2, 0.3) gives (0.6, 0.7, 0.3); no wrap into [0, 1) is applied.
					transAtomSite.setCoordinatesFractional(new Vector3D(baseCoords.getX() + 0.5, baseCoords.getY() + 0.5, baseCoords.getZ()));
                    transAtomSite.setLabel(atomSite.getLabel() + "_C");
					
					// add to list
					transAtomList.add(transAtomSite);
				} catch (InstantiationException e) {
					e.printStackTrace();
				}
			}

			// pass temporal list to the atom site list
			for (Atom atomSite : transAtomList) {
				structure.addComponent(atomSite);
			}
			
			// replace for P-1 - for the next interaction
			spaceGroupHM = "P -1";
		}
		
		SpaceGroup sgroupIT = SpaceGroup.fromSymbol(spaceGroupIT);
		SpaceGroup sgroupHM = SpaceGroup.fromSymbol(spaceGroupHM);
		SpaceGroup sgroupHall = SpaceGroup.fromHallSymbol(spaceGroupHall);

		// The three settings are applied in order I.T. number, H-M, Hall, so when several are
		// recognized the Hall symbol wins, then H-M.
		if (sgroupIT != null) {
			structure.setHallSymbol(sgroupIT.hall());
		}
		
		if (sgroupHM != null) {
			structure.setHallSymbol(sgroupHM.hall());
		}
		
		if (sgroupHall != null) {
			// The symbol as read from the file is stored here, while the other two branches store
			// the Hall symbol of the group that was found.
			structure.setHallSymbol(spaceGroupHall);
		}
		
		// warn if the space group cannot be recognized
		if ((sgroupIT == null) && (sgroupHM == null) && (sgroupHall == null)) {
			getWarnings().add("Unrecognized space group"
				+ " (I.T. = " + spaceGroupIT
				+ "; H.M. = " + spaceGroupHM
				+ "; Hall = " + spaceGroupHall + ")"
                + " - reset to default (P1)");
		}
	}
	
	
	/**
	 * Process the information read and store into structure fields.
	 * This process is done after all the file is read to ensure that name
	 * information has not been specified previously or later in another
	 * file line.
	 */
	private void processNameInfo() {
        // Each later setLabel replaces the earlier one, so label precedence is _chemical_name,
        // then common, then mineral, then systematic, then the data_ code.
        if (chemical_name_systematic != null) {
            structure.setChemicalNameSystematic(chemical_name_systematic);
            structure.setLabel(chemical_name_systematic);
        }
        
        if (chemical_name_mineral != null) {
            structure.setLabel(chemical_name_mineral);
        }
        
		if (chemical_name_common != null) {
			structure.setChemicalNameCommon(chemical_name_common);
			structure.setLabel(chemical_name_common);
		}
        
        if (chemical_name != null) {
            structure.setLabel(chemical_name);
        }
	}
	
	
	/**
	 * Returns the text after the first space of the trimmed line, or the next line, or a ";" text
	 * block joined by spaces; single quotes become spaces in all cases.
	 */
	private String parseValue(String line) {
		// for "xxx yyy" names 
		String value = "";
		line = line.trim();
		int first_space = line.trim().indexOf(" ");
		if (first_space != -1) { // there is whitespace
			return line.substring(first_space).replace('\'',' ').trim();
		} else { // must be a block text
			try {
				line = getReader().readLine();
				// A tag with no value on its line takes the next line as its value, unless that
				// line opens a ";" block.
				if (!line.startsWith(";")) { // no multiline text block, no whitespaces found
					return line.replace('\'',' ').trim();
				} else { // full multi line text block
					line = getReader().readLine();
					while (!line.startsWith(";")) {
						value += " " + line;
						line = getReader().readLine();
					}
				}
			} catch (IOException e) {
				// A read failure returns whatever block text was gathered so far.
				return value;
			}
		}
		return value.replace('\'',' ').trim();
	}
	
	
	/**
	 * Extract the chemical name information from the line and temporally store
	 * into a string container to postpone the process.
	 */
	private void processNameInfo(String line) {
		String token = "";
		
		// The tag is the text before the first space, so "_chemical_name_common 'x'" selects the
		// common name.
		int first_space = line.indexOf(" ");
		if (first_space != -1) { // there is whitespace
			token = line.substring(0, first_space).trim();
		} else { // must be a block text
			token = line.trim();
		}
		
		// The value is parsed here, before the tag is matched, so a block value is always consumed
		// even for unmatched _chemical_name tags.
		String name = parseValue(line);
		
		if (token.equals("_chemical_name")) {
			chemical_name = name;
		} 
		if (token.equals("_chemical_name_systematic")) {
			chemical_name_systematic = name;
		} 
		if (token.equals("_chemical_name_common")) {
			chemical_name_common = name;

		} if (token.equals("_chemical_name_mineral")) {
			chemical_name_mineral = name;
		}
	}
	
	/**
	 * Interpret the cell parameter values.
	 * @param command
	 * @param line
	 */
	private void processCellParameter(String command, String line) {
		
		// get last part of the command
		command = command.substring(6);
		
		if (command.equals("length_a")) {
			// value
			String value = line.substring(14).trim();
			double a = NumberUtils.parseDouble(value);
			// Setting b and c from a keeps the cell cubic when only a is given; this relies on a
			// appearing before b and c, since a later a overwrites them.
			structure.getCell().setA(a);
			structure.getCell().setB(a);
			structure.getCell().setC(a);
		} else if (command.equals("length_b")) {
			String value = line.substring(14).trim();
			double b = NumberUtils.parseDouble(value);
			structure.getCell().setB(b);
			structure.getCell().setC(b);
		} else if (command.equals("length_c")) {
			String value = line.substring(14).trim();
			double c = NumberUtils.parseDouble(value);
			structure.getCell().setC(c);
		} else if (command.equals("angle_alpha")) {
			// Offsets are tag lengths: 17 for "_cell_angle_alpha" and "_cell_angle_gamma", 16 for
			// "_cell_angle_beta".
			String value = line.substring(17).trim();
			double alpha = NumberUtils.parseDouble(value);
			structure.getCell().setAlpha(alpha);
		} else if (command.equals("angle_beta")) {
			String value = line.substring(16).trim();
			double beta = NumberUtils.parseDouble(value);
			structure.getCell().setBeta(beta);
		} else if (command.equals("angle_gamma")) {
			String value = line.substring(17).trim();
			double gamma = NumberUtils.parseDouble(value);
			structure.getCell().setGamma(gamma);
		}
		
	}
	
	
	/**
	 * Processes different types of loop* blocks for each different types of
	 * braches we might find in the file.
	 * 
	 * @throws IOException
	 */
	private void processLoopBlock() throws IOException {
		// Only the first header line chooses how the whole loop is handled, so an atom loop must
		// start with _atom_site_label or _atom_site_type_symbol.
		String line = getReader().readLine().trim().toLowerCase();
		
		// main block with atom site sources
		if (line.startsWith("_atom_site_label") || line.startsWith("_atom_site_type_symbol")) {
			
			processMainAtomLoop(line);
			
		} // secondary blocks - depending on case
		else if (line.startsWith("_geom_bond_")) {

			processBondLoopBlock(line);
			
		} else {
			
			// skip block
			skipFullBlock(line);
		}
	}
	
	/**
	 * More crude method to skip full blocks just in case the other are not
	 * working well.
	 * @param line
	 * @throws IOException 
	 */
	private void skipFullBlock(String line) throws IOException {
		
		while ((line != null) && (line.length() > 0) && line.charAt(0) == '_' && line.startsWith(";")) {
			line = getReader().readLine();
		}
		
		// skip line by line reading, to be able to detecgt the end of the
		// block when reaching a comment line or another header
		getReader().mark(BUFFER_LENGTH);
		// Continuation lines start with a space or a quote; marking before each read lets reset
		// return to the first line that does not, so read() handles it.
		while ((line != null) && (line.length() > 0)
				&& ((line.charAt(0) == ' ') || (line.charAt(0) == '\''))) {
			// BufferedReader can only reset while no more than BUFFER_LENGTH characters have been
			// read since the mark.
			getReader().mark(BUFFER_LENGTH);
			line = getReader().readLine();
		}
		// reset to the last line of the block
		getReader().reset();
	}
	
	/**
	 * More crude method to skip normal block lines just in case the other are not
	 * working well.
	 * @param line
	 * @throws IOException 
	 */
	private void skipBlockLines(String line) throws IOException {
		
		// skip line by line reading, to be able to detecgt the end of the
		// block when reaching a comment line or another header
		while ((line != null) && (line.length() > 0) && (line.charAt(0) == ' ')) {
			// Lines starting with a space are dropped; the first other line is consumed here and
			// not seen by read().
			line = getReader().readLine();
		}
	}
	
	
	/**
	 * get the main list of atoms in asymmetric unit.
	 * @param firstLine
	 * @throws IOException
	 */
	private void processMainAtomLoop(String firstLine) throws IOException {
		
		// main atom codes
		List<cifHeaderEntry> loopCodes = new ArrayList<cifHeaderEntry>();
		
		// all code items included for the main
		final cifHeaderEntry atomLabelCode = new cifHeaderEntry("_atom_site_label");
		final cifHeaderEntry atomSymbolCode = new cifHeaderEntry("_atom_site_type_symbol");
		final cifHeaderEntry atomFractXCode = new cifHeaderEntry("_atom_site_fract_x");
		final cifHeaderEntry atomFractYCode = new cifHeaderEntry("_atom_site_fract_y");
		final cifHeaderEntry atomFractZCode = new cifHeaderEntry("_atom_site_fract_z");
		final cifHeaderEntry atomCartXCode = new cifHeaderEntry("_atom_site_cartn_x");
		final cifHeaderEntry atomCartYCode = new cifHeaderEntry("_atom_site_cartn_y");
		final cifHeaderEntry atomCartZCode = new cifHeaderEntry("_atom_site_cartn_z");
		final cifHeaderEntry atomOccupancyCode = new cifHeaderEntry("_atom_site_occupancy");
		final cifHeaderEntry atomUIsoCode = new cifHeaderEntry("_atom_site_u_iso_or_equiv");
		final cifHeaderEntry atomBIsoCode = new cifHeaderEntry("_atom_site_b_iso_or_equiv");
		
		// Header lines are lowercased before matching, so these codes must stay lowercase, e.g.
		// "_atom_site_Cartn_x" matches _atom_site_cartn_x.
		loopCodes.add(atomLabelCode);
		loopCodes.add(atomSymbolCode);
		loopCodes.add(atomFractXCode);
		loopCodes.add(atomFractYCode);
		loopCodes.add(atomFractZCode);
		loopCodes.add(atomCartXCode);
		loopCodes.add(atomCartYCode);
		loopCodes.add(atomCartZCode);
		loopCodes.add(atomOccupancyCode);
		loopCodes.add(atomUIsoCode);
		loopCodes.add(atomBIsoCode);
		
		String line = firstLine.trim();
		// header count
		int headerCount = 0;
		// flag for check if we have found any useful information
		boolean hasParsableInformation = false;
		
		// process header information
		while ((line != null) && (line.length() > 0) && (line.charAt(0) == '_')) {

			// count and match with the index
			headerCount++;
			// match with different types of commands				
			for (cifHeaderEntry entry : loopCodes) {
				// Matching is by prefix, and columns are numbered from 1 in header order; codes
				// not in the header keep -1 and never equal a column number.
				if (line.toLowerCase().startsWith(entry.getLabel())) {
					entry.setIndex(headerCount);
					hasParsableInformation = true;
				}
			}
			
			getReader().mark(BUFFER_LENGTH);
			line = getReader().readLine().trim();
        }
		
		if (!hasParsableInformation) {
			// process the full block
			skipBlockLines(line);

		} else {
			
			// process line by line information
			while ((line != null) && (line.length() > 0) && (line.charAt(0) != '#')) {        

		        // trim line again
		        line = line.trim();
				
				// finish if some other complex block arrives
				if (line.startsWith("loop_") || line.startsWith("_") || line.startsWith("data_")) {
					// Going back to the mark set on the previous row returns the header or data_ line to
					// read().
					getReader().reset();
					return;
				}
		        
		        // mark the line to recover it if there is any problem
				getReader().mark(BUFFER_LENGTH);
				
		        // tokenzize line
		        StringTokenizer tokenizer = new StringTokenizer(line);
		        
		        // join lines if some fields are missing
		        if (tokenizer.countTokens() < headerCount) {
		        	// Only one extra line is appended when a row has fewer tokens than there are
		        	// header columns.
		        	tokenizer = new StringTokenizer(line
		        			+ " " + getReader().readLine());
		        }
		        
		        // lines inside
                int colIndex = 0;
				Atom atom = new Atom(structure);
				String symbol = "";
				double[] frac = new double[3];
				double[] real = new double[3];
				boolean hasFractional = false;
				boolean hasCartesian = false;
				while (tokenizer.hasMoreTokens()) {
					// column
					colIndex++;
					// value
					String field = tokenizer.nextToken();
					
					if (colIndex == atomLabelCode.getIndex()) {
						atom.setLabel(field);
						// With no type symbol column, the label itself is passed to parseElement
						// as the symbol.
						if (atomSymbolCode.getIndex() == -1) {
							symbol = field;
						}
					} else if (colIndex == atomSymbolCode.getIndex()) {
						symbol = field;
					} else if (colIndex == atomFractXCode.getIndex()) {
						hasFractional = true; frac[0] = NumberUtils.parseDouble(field);
					} else if (colIndex == atomFractYCode.getIndex()) {
						hasFractional = true; frac[1] = NumberUtils.parseDouble(field);
					} else if (colIndex == atomFractZCode.getIndex()) {
						hasFractional = true; frac[2] = NumberUtils.parseDouble(field);
					} else if (colIndex == atomCartXCode.getIndex()) {
						hasCartesian = true; real[0] = NumberUtils.parseDouble(field);
					} else if (colIndex == atomCartYCode.getIndex()) {
						hasCartesian = true; real[1] = NumberUtils.parseDouble(field);
					} else if (colIndex == atomCartZCode.getIndex()) {
						hasCartesian = true; real[2] = NumberUtils.parseDouble(field);
					} else if (colIndex == atomOccupancyCode.getIndex()) {
						atom.setOccupancy(NumberUtils.parseDouble(field));
					} else if (colIndex == atomUIsoCode.getIndex()) {
						atom.setIsoUFactor(NumberUtils.parseDouble(field));
						// U and B both switch the atom to isotropic mode; the one in the later
						// column is the last value set.
						atom.setUFactorsMode(Structure.UfactorsMode.UFACTOR_ISO);
					} else if (colIndex == atomBIsoCode.getIndex()) {
						atom.setIsoBFactor(NumberUtils.parseDouble(field));
						atom.setUFactorsMode(Structure.UfactorsMode.UFACTOR_ISO);
					}
				}
				
				// set the coordinates read
				if (hasCartesian) {
					// When both kinds of coordinates are present, the fractional ones are applied
					// after the Cartesian ones.
					Vector3D orthoCoord = new Vector3D(real[0], real[1], real[2]);
					atom.setCoordinatesOrthogonal(orthoCoord);
				} if (hasFractional) {
					Vector3D fractCoord = new Vector3D(frac[0], frac[1], frac[2]);
					atom.setCoordinatesFractional(fractCoord);
				}

				// add atom to structure
				if (!symbol.equals("?")) {
					ChemicalElement element = PeriodicTable.parseElement(symbol);
					
					if (element == null) {
						getWarnings().add("Unrecognized atom type: " + symbol + " - skipping");
					} else {
						atom.setElementSymbol(element.getSymbol());
						structure.addComponent(atom);
					}
				}
				
				// read next line
				line = getReader().readLine();
			}
		}
	}
	
	
	/**
	 * get the list of bonds from a geom_bond loop.
	 * @param firstLine
	 * @throws IOException
	 */
	private void processBondLoopBlock(String firstLine) throws IOException {
		
		// bond loop codes
		List<cifHeaderEntry> loopCodes = new ArrayList<cifHeaderEntry>();
		
		// all code items included for the bonds
		final cifHeaderEntry atom1Code = new cifHeaderEntry("_geom_bond_atom_site_label_1");
		final cifHeaderEntry atom2Code = new cifHeaderEntry("_geom_bond_atom_site_label_2");
		final cifHeaderEntry distanceCode = new cifHeaderEntry("_geom_bond_distance");
		final cifHeaderEntry symmetryCode = new cifHeaderEntry("_geom_bond_site_symmetry_2");
		
		loopCodes.add(atom1Code);
		loopCodes.add(atom2Code);
		loopCodes.add(distanceCode);
		loopCodes.add(symmetryCode);
		
		String line = firstLine.trim();
		// header count
		int headerCount = 0;
		// flag for check if we have found any useful information
		boolean hasParsableInformation = false;
		
		// process header information
		while ((line != null) && (line.charAt(0) == '_')) {
			
			// count and match with the index
			headerCount++;
			// match with different types of commands				
			for (cifHeaderEntry entry : loopCodes) {
				if (line.startsWith(entry.getLabel())) {
					entry.setIndex(headerCount);
					hasParsableInformation = true;
				}
			}
			
			getReader().mark(BUFFER_LENGTH);
			line = getReader().readLine().trim();
        }
		
		if (!hasParsableInformation) {
			// process the full block
			skipBlockLines(line);

		} else {
			
			// process line by line information
			while ((line != null) && (line.length() > 0) && (line.charAt(0) != '#')) {        
		        // trim line again
		        line = line.trim();
		        
				// finish if some other complex block arrives
				if (line.startsWith("loop_") || line.startsWith("_") || line.startsWith("data_")) {
					getReader().reset();
					return;
				}
				
		        // mark the line to recover it if there is any problem
				getReader().mark(BUFFER_LENGTH);
		        
		        // tokenzize line
		        StringTokenizer tokenizer = new StringTokenizer(line);
		        
		        // join lines if some fields are missing
		        if (tokenizer.countTokens() < headerCount) {
		        	tokenizer = new StringTokenizer(line
		        			+ " " + getReader().readLine());
		        }
		        
		        // lines inside
                int colIndex = 0;
				// Atom labels are resolved against sites already read, so bonds are only found
				// when the atom loop comes before this loop.
				Atom atom1 = null;
				Atom atom2 = null;
				// Stays 0 when there is no distance column, so only atoms at the same position
				// then pass the test below.
				double distance = 0;
				while (tokenizer.hasMoreTokens()) {
					// column
					colIndex++;
					// value
					String field = tokenizer.nextToken();
					
					// processing
					if (colIndex == atom1Code.getIndex()) {
						atom1 = getAtomByName(field);
					} else if (colIndex == atom2Code.getIndex()) {
						atom2 = getAtomByName(field);
					} else if (colIndex == distanceCode.getIndex()) {
						// get distance
						distance = NumberUtils.parseDouble(field);
					}
				}
				
				// add to structure if we have two atoms
				if ((atom1 != null) && (atom2 != null)) {
					
					// only if distance is less twice the distance
					// bond distance
					double bondDist = Vector3D.distance(atom1.getCoordinatesOrthogonal(), atom2.getCoordinatesOrthogonal());
					// A bond is kept unless the computed distance exceeds twice the listed one,
					// e.g. listed 1.6 keeps 2.5 and drops 3.5; a NaN distance also passes.
					if (!(bondDist > 2*distance)) {
						structure.addComponent(new Bond(structure, atom1, atom2));
					}
				}
				
				// read next line
				line = getReader().readLine();
			}
		}
	}
	
	
    /**
     * Returns an atom from a label string
     */
    public Atom getAtomByName(String name) {
    	// get list from structure
    	List<Atom> atomlist = structure.getAtomListASU();
        for(Atom atom : atomlist) {
            // Labels are compared without case, and the first match in the asymmetric unit list
            // wins.
            if ( atom.getLabel().toLowerCase().equals(name.toLowerCase()) ) {
                return atom;
            }
        }
        return null;
    }
	

	/**
	 * Closes the given reader.
	 * @throws IOException
	 */
	public void close() throws IOException {
		// close the reader
		getReader().close();
	}
	

	/**
	 * Class to interpret and store the header commands for the loops*.
	 *
	 */
	private class cifHeaderEntry {
		
		private String entryLabel = "";
		/**
		 * One-based column position in the loop header; -1 means the tag was not present.
		 */
		private int entryIndex = -1;

		/**
		 * Constructor for CifHeaderEntry.
		 * @param label
		 */
		public cifHeaderEntry(String label) {
			this.entryLabel = label;
			this.entryIndex = -1;
		}
		
		public String getLabel() {
			return this.entryLabel;
		}
		
		public int getIndex() {
			return this.entryIndex;
		}
		
		public void setIndex(int index) {
			this.entryIndex = index;
		}
	}
}
