package com.wm.lang.ns;

/**
 * Stand-in for the integration server's namespace name: checks a "folder.sub:service" name.
 */
public class NSName {

	/**
	 * Returns null when the name is valid, else what is wrong with it.
	 */
	public static String validateName(String fullName) {
		if (fullName == null) {
			return "No name is given.";
		}
		int colon = fullName.indexOf(':');
		if (colon < 0 || colon != fullName.lastIndexOf(':')) {
			return "The name must hold exactly one ':'.";
		}
		String[] folders = fullName.substring(0, colon).split("\\.", -1);
		for (int i = 0; i < folders.length; i++) {
			if (!isValidPart(folders[i])) {
				return "The folder part \"" + folders[i] + "\" is not valid.";
			}
		}
		if (!isValidPart(fullName.substring(colon + 1))) {
			return "The service name is not valid.";
		}
		return null;
	}

	private static boolean isValidPart(String part) {
		return part.matches("\\w+");
	}
}
