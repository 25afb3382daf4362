package cn.leos.data.format;

/**
 * Stand-in for the outside formatting library (cn.leos.data.format) that no package registry
 * serves. Holds only the call the project makes: the data classes read their text fields
 * through formatString so that a missing value comes back as "" rather than null.
 */
public class FormatUtils {

	public static String formatString(String s) {
		return s == null ? "" : s;
	}
}
