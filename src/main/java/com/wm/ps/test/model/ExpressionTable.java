/*
 * Table model for editing an expression as rows of six columns: logical connective, opening
 * parentheses, an xpath, a comparison operator, a value and closing parentheses. Column names
 * double as keys: the label, description, type and valid-value lookups each compare the name
 * against the constants and return null for any name they do not know. Row creation and toArray
 * both use ExpressionRow, so every row in the list has that type.
 */
package com.wm.ps.test.model;

import com.wm.ps.test.TestSuiteMessages;
import com.wm.ps.test.model.table.ExpressionRow;
import com.wm.ps.test.model.table.TableModel;
import com.wm.ps.test.model.table.TableRow;

public class ExpressionTable extends TableModel {

	public static final String LOGICAL = "logical";
	public static final String START_PAREN = "startParen";
	public static final String PATH = "xpath";
	public static final String OPERATOR = "operator";
	public static final String VALUE = "value";
	public static final String END_PAREN = "endParen";

	public TableRow createRow() {
		return new ExpressionRow(this);
	}

	public String[] getColumnNames() {
		return new String[] { LOGICAL, START_PAREN, PATH, OPERATOR, VALUE,
				END_PAREN };
	}

	public String getColumnLabel(String columnName) {
		if (columnName.equals(PATH)) {
			return TestSuiteMessages.xpathColumnTitle;
		}
		if (columnName.equals(VALUE)) {
			return TestSuiteMessages.valueColumnTitle;
		}
		if (columnName.equals(LOGICAL)) {
			return TestSuiteMessages.logicalColumnTitle;
		}
		if (columnName.equals(START_PAREN)) {
			return TestSuiteMessages.openParenColumnTitle;
		}
		if (columnName.equals(END_PAREN)) {
			return TestSuiteMessages.closeParenColumnTitle;
		}
		if (columnName.equals(OPERATOR)) {
			return TestSuiteMessages.operatorColumnTitle;
		}

		return null;
	}

	public String getColumnDescription(String columnName) {
		if (columnName.equals(PATH)) {
			return TestSuiteMessages.xpathColumnDescription;
		}
		if (columnName.equals(VALUE)) {
			return TestSuiteMessages.valueColumnDescription;
		}
		if (columnName.equals(LOGICAL)) {
			return TestSuiteMessages.logicalColumnDescription;
		}
		if (columnName.equals(START_PAREN)) {
			return TestSuiteMessages.startParenColumnDescription;
		}
		if (columnName.equals(END_PAREN)) {
			return TestSuiteMessages.endParenColumnDescription;
		}
		if (columnName.equals(OPERATOR)) {
			return TestSuiteMessages.operatorColumnDescription;
		}

		return null;
	}

	/**
	 * The 2 is an index into getColumnNames, so the xpath column is the only one that must be
	 * filled; reordering the name array changes which column this marks.
	 */
	public int[] getRequiredColumns() {
		return new int[] { 2 };
	}

	/**
	 * Returns stringEnumerated for the logical, operator and paren columns, all of which offer
	 * fixed choices in getColumnValidValues. Returns stringAny for the free-text xpath and value
	 * columns.
	 */
	public int getColumnType(String columnName) {
		if (columnName.equals(LOGICAL) || columnName.equals(OPERATOR)) {
			return stringEnumerated;
		}
		if (columnName.equals(START_PAREN) || columnName.equals(END_PAREN)) {
			return stringEnumerated;
		}
		return stringAny;
	}

	/**
	 * The value column is free text by getColumnType, so "$null" here is an offered choice rather
	 * than the only allowed entry. The parenthesis columns allow nesting of one to five levels per
	 * cell.
	 */
	public String[] getColumnValidValues(String columnName) {
		if (columnName.equals(VALUE)) {
			return new String[] { "$null" };
		}
		if (columnName.equals(LOGICAL)) {
			return new String[] { "and", "or", "and not", "or not" };
		}
		if (columnName.equals(START_PAREN)) {
			return new String[] { "(", "((", "(((", "((((", "(((((" };
		}
		if (columnName.equals(END_PAREN)) {
			return new String[] { ")", "))", ")))", "))))", ")))))" };
		}
		if (columnName.equals(OPERATOR)) {
			return new String[] { "==", "!=", ">", ">=", "<", "<=" };
		}

		return null;
	}

	/**
	 * Copying into an ExpressionRow array throws ArrayStoreException if any row in the list is of
	 * another type.
	 */
	public TableRow[] toArray() {
		ExpressionRow[] result = new ExpressionRow[getRowList().size()];
		getRowList().toArray(result);
		return result;
	}
}
