package org.solnolix.structure.structure;

/**
 * Defines the structure cordinates mode representation.
 */
@Deprecated
public enum CoordinatesMode {
	
	/** The standard fractionnal base Coordinate representation. */
	STANDARD_FRACTIONAL {
		
		/* (non-Javadoc)
		 * @see java.lang.Enum#toString()
		 */
		@Override 
		public String toString() { return "Standard"; }
		
	},
	
	/** The Hierarchical Cartesian Coordinate representation. */
	HIERARCHICAL_CARTESIAN { 
		
		/* (non-Javadoc)
		 * @see java.lang.Enum#toString()
		 */
		@Override 
		public String toString() { return "Hierarchical"; }
		
	};
	
	/** 
	 * Gets the CoordinatesMode enum value from a String name representation. 
	 * 
	 * @param strCoordinateMode the String name
	 * @return a CoordinatesMode enum
	 */
	static public CoordinatesMode fromName(String strCoordinateMode) {
		// Matches the display names "Standard" and "Hierarchical", not the constant names.
		for (CoordinatesMode type : CoordinatesMode.values()) {
			if (type.toString().equals(strCoordinateMode)) {
				return type;
			}
		}
		// Any unmatched name, including null, falls back to the fractional mode.
		return STANDARD_FRACTIONAL;
	} 

}
