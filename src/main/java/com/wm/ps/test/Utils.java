package com.wm.ps.test;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * DOM and reflection helpers shared by the model classes.
 */
public class Utils {

	/**
	 * Returns the direct child elements of the parent with the given tag name, in document order.
	 * Nested elements of the same name, such as the service inside a service mock, are not counted.
	 */
	public static Node[] getFilteredChildElements(Node parent, String name) {
		// The raw list is turned into a typed array by the toArray call below.
		ArrayList result = new ArrayList();
		NodeList children = parent.getChildNodes();
		// getChildNodes holds only direct children. Text and comment nodes are skipped by the type
		// test.
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE && name.equals(child.getNodeName())) {
				result.add(child);
			}
		}
		// When nothing matches, the result is an empty array, never null.
		return (Node[]) result.toArray(new Node[result.size()]);
	}

	/**
	 * A required attribute is always written, with the default when the value is null or blank. An
	 * optional one is written only when it is not null, not empty and not equal to the default.
	 */
	public static void setAttribute(Element element, String name, String value,
			String defaultValue, boolean required) {
		if (required) {
			// For a required attribute, " " writes the default, while any non-blank value is
			// written untrimmed.
			element.setAttribute(name, WmTestSuiteUtils.trim(value) == null ? defaultValue : value);
		} else if (value != null && value.length() > 0 && !value.equals(defaultValue)) {
			element.setAttribute(name, value);
		}
	}

	/**
	 * Writes "true" or "false" when the attribute is required or the value is not the default.
	 */
	public static void setAttribute(Element element, String name, boolean value,
			boolean defaultValue, boolean required) {
		if (required || value != defaultValue) {
			element.setAttribute(name, String.valueOf(value));
		}
	}

	/**
	 * Returns null when no class is named, else a new instance of the named ResultsValidator.
	 */
	public static ResultsValidator createValidator(String className) throws SetupException {
		if (WmTestSuiteUtils.trim(className) == null) {
			return null;
		}
		try {
			// The class needs a no-argument constructor. A class that is not a ResultsValidator
			// fails at the cast with ClassCastException.
			return (ResultsValidator) Class.forName(className.trim()).getDeclaredConstructor()
				.newInstance();
		} catch (Exception e) {
			// Every failure, such as a missing class or a wrong type, becomes the cause of a
			// SetupException.
			throw new SetupException(e);
		}
	}

	/**
	 * Returns null when no class is named, else a new exception of the named class, made with the
	 * message when there is one and the class has a String constructor.
	 */
	public static Exception createException(String className, String message)
	throws SetupException {
		if (WmTestSuiteUtils.trim(className) == null) {
			return null;
		}
		try {
			// asSubclass throws ClassCastException for a class that is not an Exception, and that
			// is wrapped below.
			Class exceptionClass = Class.forName(className.trim()).asSubclass(Exception.class);
			if (message != null && message.length() > 0) {
				try {
					// getConstructor finds public constructors only.
					return (Exception) exceptionClass.getConstructor(String.class).newInstance(message);
				} catch (NoSuchMethodException e) {
					// no (String) constructor: fall back to the no-argument one
				}
			}
			// Reached when the message is null or empty, or when there is no public (String)
			// constructor.
			return (Exception) exceptionClass.getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new SetupException(e);
		}
	}
}
