/*
 * A token for a field reference in an expression, carrying the object it came from and a value
 * that is filled in later through setResolvedValue.
 */
package com.wm.ps.test.expressions;

public class FieldToken extends Token {

	protected Object source;
	protected Object resolvedValue;

	public FieldToken(Object name, Object source) {
		super(TYPE_FIELD, name);
		this.source = source;
	}

	public Object getResolvedValue() {
		return resolvedValue;
	}

	public void setResolvedValue(Object resolvedValue) {
		this.resolvedValue = resolvedValue;
	}

	public Object getSource() {
		return this.source;
	}

	/**
	 * When a source is set, only the resolved value is printed, in braces; if both source and
	 * resolved value are null, the result is an empty string.
	 */
	public String toString() {
		StringBuffer result = new StringBuffer();
		if (this.source == null) {
			result.append(super.toString());
		}
		if (this.resolvedValue != null) {
			result.append("{");
			result.append(this.resolvedValue.toString());
			result.append("}");
		}

		return result.toString();
	}

}
