package org.solnolix.powder.data.algorithms;

import org.solnolix.powder.data.AbstractPattern;
import org.solnolix.powder.data.Pattern;

/**
 * An operation on the intensities of a pattern, set up in a dialog. While the dialog is open the
 * operation is previewed on the pattern; when confirmed it either replaces the pattern's values or
 * gives a new pattern holding the result.
 */
public interface IPatternOperation {

	/**
	 * Run the operation on all points of a pattern. A preview puts the result in the modified
	 * intensities of the points (shown as the simulated curve) and leaves the data alone; otherwise
	 * the result replaces the data.
	 *
	 * @param pattern the pattern to process
	 * @param preview true to preview, false to change the data
	 */
	void applyFilter(AbstractPattern pattern, boolean preview);

	/**
	 * Run the operation on a pattern: in place when the original values are to be replaced, else
	 * on a copy.
	 *
	 * @param pattern the pattern to process
	 * @return the pattern itself, or the new pattern to add to the data set
	 */
	Pattern applyFilter(Pattern pattern);

	/** Whether {@link #applyFilter(Pattern)} changes the pattern instead of making a new one. */
	boolean replaceOriginalValues();

	/** Choose between changing the pattern and making a new one; a new one by default. */
	void setReplaceOriginalValues(boolean replace);
}
