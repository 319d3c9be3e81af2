/*
 * Tokens of an expression language, each pairing a type code with a value, plus shared singleton
 * tokens for the keywords, comparators, parentheses and comma. Builtin tokens are matched by
 * identity with these singletons, while other types compare by value. toString renders string
 * literals in single quotes and regexps between slashes, so printed tokens read like source text.
 */
package com.wm.ps.test.expressions;

public class Token {

	protected static final int TYPE_STRING = 0;
	protected static final int TYPE_FIELD = 1;
	protected static final int TYPE_REGEXP = 2;
	protected static final int TYPE_UNQUOTED = 3;
	protected static final int TYPE_COMPARATOR = 4;
	protected static final int TYPE_BUILTIN = 5;

	protected static final Token TOKEN_AND = new Token(Token.TYPE_BUILTIN,
			"and");
	protected static final Token TOKEN_OR = new Token(Token.TYPE_BUILTIN, "or");

	protected static final Token TOKEN_EQUALS = new Token(Token.TYPE_COMPARATOR,
			"==");
	protected static final Token TOKEN_NOT_EQUALS = new Token(Token.TYPE_COMPARATOR,
			"!=");
	protected static final Token TOKEN_GREATER_THAN = new Token(
			Token.TYPE_COMPARATOR, ">");
	protected static final Token TOKEN_GREATER_OR_EQUAL = new Token(
			Token.TYPE_COMPARATOR, ">=");
	protected static final Token TOKEN_LESS_THAN = new Token(
			Token.TYPE_COMPARATOR, "<");
	protected static final Token TOKEN_LESS_OR_EQUAL = new Token(
			Token.TYPE_COMPARATOR, "<=");

	protected static final Token TOKEN_NOT = new Token(Token.TYPE_BUILTIN, "not");
	protected static final Token TOKEN_NULL = new Token(Token.TYPE_BUILTIN,
			"$null");

	protected static final Token TOKEN_OPEN_PAREN = new Token(Token.TYPE_BUILTIN,
			"(");
	protected static final Token TOKEN_CLOSE_PAREN = new Token(Token.TYPE_BUILTIN,
			")");

	protected static final Token TOKEN_COMMA = new Token(Token.TYPE_BUILTIN, ",");

	// Comparator tokens without a literal value.
	protected static final Token TOKEN_L_EQUALS = new Token(Token.TYPE_COMPARATOR,
			null);
	protected static final Token TOKEN_L_NOT_EQUALS = new Token(
			Token.TYPE_COMPARATOR, null);
	protected static final Token TOKEN_L_GREATER_THAN = new Token(
			Token.TYPE_COMPARATOR, null);
	protected static final Token TOKEN_L_GREATER_OR_EQUAL = new Token(
			Token.TYPE_COMPARATOR, null);
	protected static final Token TOKEN_L_LESS_THAN = new Token(
			Token.TYPE_COMPARATOR, null);
	protected static final Token TOKEN_L_LESS_OR_EQUAL = new Token(
			Token.TYPE_COMPARATOR, null);

	protected int type;
	protected Object value;

	public Token(int type, Object value) {
		this.type = type;
		this.value = value;
	}

	public int getType() {
		return this.type;
	}

	public Object getValue() {
		return this.value;
	}

	/**
	 * Returns null, not a string, when the value is null, as with the TOKEN_L_ comparators.
	 */
	public String toString() {
		if (this.value == null) {
			return null;
		}

		switch (this.type) {
		case TYPE_STRING:
			return new StringBuffer("'").append(this.value.toString()).append(
					"'").toString();
		case TYPE_REGEXP:
			return new StringBuffer("/").append(this.value.toString()).append(
					"/").toString();
		default:
			return this.value.toString();
		}
	}

	/**
	 * Tokens of different types never match. Builtins match only the same instance, so a new
	 * Token(TYPE_BUILTIN, "and") does not equal TOKEN_AND. Other types compare values with equals,
	 * and two null values count as equal. A null argument throws NullPointerException.
	 */
	public boolean equals(Token other) {
		if (this.type != other.type) {
			return false;
		}

		if (this.type == TYPE_BUILTIN) {
			if (this == other) {
				return true;
			}
			return false;
		}

		if (this.value != null && other.value != null) {
			return this.value.equals(other.value);
		}

		if (this.value == other.value) {
			return true;
		}
		return false;
	}
}
