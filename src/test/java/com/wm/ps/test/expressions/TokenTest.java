/*
 * Checks how tokens print themselves according to their type, and how equals treats the built-in
 * constants compared with tokens made afresh.
 */
package com.wm.ps.test.expressions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TokenTest {

	@Test
	public void printsTokensByType() {
		assertEquals("'abc'", new Token(Token.TYPE_STRING, "abc").toString());
		assertEquals("/a.*/", new Token(Token.TYPE_REGEXP, "a.*").toString());
		assertEquals(">=", Token.TOKEN_GREATER_OR_EQUAL.toString());
		// TOKEN_L_EQUALS has no printed form: its toString gives null.
		assertNull(Token.TOKEN_L_EQUALS.toString());

		FieldToken field = new FieldToken("x", null);
		assertEquals("x", field.toString());
		field.setResolvedValue(Integer.valueOf(5));
		// Once it is resolved, a field prints its value in braces after its name; a field that has
		// a source prints only the braces.
		assertEquals("x{5}", field.toString());
		FieldToken sourced = new FieldToken("x", "source");
		sourced.setResolvedValue("5");
		assertEquals("{5}", sourced.toString());
	}

	@Test
	public void comparesBuiltinsByIdentityAndOthersByValue() {
		assertTrue(Token.TOKEN_AND.equals(Token.TOKEN_AND));
		// A built-in token matches only itself, while a comparator matches a new token of the same
		// type and text; the two L_ constants match each other but not EQUALS.
		assertFalse(Token.TOKEN_AND.equals(new Token(Token.TYPE_BUILTIN, "and")));
		assertTrue(Token.TOKEN_EQUALS.equals(new Token(Token.TYPE_COMPARATOR, "==")));
		assertFalse(Token.TOKEN_EQUALS.equals(new Token(Token.TYPE_STRING, "==")));
		assertTrue(Token.TOKEN_L_EQUALS.equals(Token.TOKEN_L_LESS_THAN));
		assertFalse(Token.TOKEN_L_EQUALS.equals(Token.TOKEN_EQUALS));
	}
}
