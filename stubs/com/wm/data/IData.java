package com.wm.data;

import java.util.LinkedHashMap;

/**
 * Stand-in for the integration server's pipeline document: named entries in order, each a String,
 * a nested IData, an array of Strings or of IData, or null.
 */
public class IData extends LinkedHashMap<String, Object> {

	private static final long serialVersionUID = 1L;
}
