package com.wm.ps.test;

/**
 * Implemented by the class that a suite names in its comparator element; ServiceData.getValidator
 * creates it.
 */
public interface ResultsValidator {
}
