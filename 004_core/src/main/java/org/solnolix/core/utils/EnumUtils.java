package org.solnolix.core.utils;

import java.util.Arrays;
import java.util.Optional;

/**
 * Helpers for enums shown in and read back from text, e.g. combo items filled with toString().
 */
public final class EnumUtils {

	private EnumUtils() {
	}

	/**
	 * Finds the constant whose toString() equals the text.
	 * @param type enum class to search
	 * @param text text to match, may be null
	 * @return the matching constant, or empty when none matches or text is null
	 */
	public static <E extends Enum<E>> Optional<E> find( Class<E> type, String text ) {
		return Arrays.stream(type.getEnumConstants()).filter(e -> e.toString().equals(text)).findFirst();
	}
}
