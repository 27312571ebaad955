package com.camera.function.main.filter.helper;

import java.util.Locale;

/**
 * Display names of the filter types, as shown in the tip and checked against the premium set.
 */
public final class FilterNameHelper {
	/**
	 * The constant's name in words without "_FILTER", each word capitalised: SKIN_WHITEN gives
	 * "Skin Whiten", FILL_LIGHT_FILTER gives "Fill Light". PIXAR is shown as "Oslo", the name
	 * the premium list gives its place.
	 */
	public static String getName(FilterType type) {
		if (type == FilterType.PIXAR) {
			return "Oslo";
		}
		StringBuilder name = new StringBuilder();
		for (String word : type.name().replace("_FILTER", "").split("_")) {
			if (name.length() > 0) {
				name.append(' ');
			}
			name.append(word.charAt(0)).append(word.substring(1).toLowerCase(Locale.US));
		}
		return name.toString();
	}
}
