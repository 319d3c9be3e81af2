package com.wm.ps.test;

/**
 * Thrown when a suite, a test or a mock cannot be loaded, checked or set up.
 */
public class SetupException extends Exception {

	/**
	 * Exception is Serializable, so a fixed version id is declared.
	 */
	private static final long serialVersionUID = 1L;

	public SetupException(String message) {
		super(message);
	}

	public SetupException(Throwable cause) {
		super(cause);
	}
}
