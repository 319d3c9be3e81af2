/*
 * Checks the column metadata that ExpressionTable reports, and the listener events that its row
 * operations send.
 */
package com.wm.ps.test.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.wm.ps.test.TestSuiteMessages;
import com.wm.ps.test.model.table.ModelListener;
import com.wm.ps.test.model.table.TableModel;
import com.wm.ps.test.model.table.TableRow;

import org.junit.Test;

public class ExpressionTableTest {

	@Test
	public void describesItsColumns() {
		ExpressionTable table = new ExpressionTable();
		String[] names = table.getColumnNames();
		// The first required column index points at the PATH column name.
		assertEquals(ExpressionTable.PATH, names[table.getRequiredColumns()[0]]);
		assertEquals(TestSuiteMessages.operatorColumnTitle, table.getColumnLabel(ExpressionTable.OPERATOR));
		assertEquals(TestSuiteMessages.startParenColumnDescription,
			table.getColumnDescription(ExpressionTable.START_PAREN));
		assertEquals(TableModel.stringEnumerated, table.getColumnType(ExpressionTable.LOGICAL));
		assertEquals(TableModel.stringAny, table.getColumnType(ExpressionTable.VALUE));
		// VALUE accepts any text yet lists $null as a valid value, while PATH lists none.
		assertArrayEquals(new String[] { "$null" }, table.getColumnValidValues(ExpressionTable.VALUE));
		assertNull(table.getColumnValidValues(ExpressionTable.PATH));
		assertArrayEquals(new String[] { "and", "or", "and not", "or not" },
			table.getColumnValidValues(ExpressionTable.LOGICAL));
	}

	@Test
	public void tellsListenersOfRowChangesAndReadsRowsByColumn() {
		ExpressionTable table = new ExpressionTable();
		final StringBuffer heard = new StringBuffer();
		table.addChangeListener(new ModelListener() {
			public void itemAdded(TableRow row) {
				heard.append("added ");
			}

			public void itemUpdated(TableRow row) {
				heard.append("updated ");
			}

			public void itemInserted(TableRow row, int rowIndex) {
				heard.append("inserted " + rowIndex + " ");
			}

			public void itemRemoved(TableRow row) {
				heard.append("removed ");
			}
		});
		// Trace: addRow sends added; insertRow(0) sends inserted 0 and pushes first to index 1;
		// setRow(1) replaces first and sends updated; removeRow(second) sends removed; the
		// repeated removeRow(second) finds nothing and sends nothing; removeRow(0) removes the
		// last row and sends removed, leaving the table empty.
		TableRow first = table.createRow();
		table.addRow(first);
		TableRow second = table.createRow();
		table.insertRow(0, second);
		table.setRow(1, table.createRow());
		table.removeRow(second);
		table.removeRow(second);
		table.removeRow(0);
		assertEquals("added inserted 0 updated removed removed ", heard.toString());
		assertEquals(0, table.getListSize());

		String[] names = table.getColumnNames();
		for (int i = 0; i < names.length; i++) {
			// first is no longer in the table but still stores and returns a value for each column
			// name.
			first.setColumnValue(names[i], "v" + i);
		}
		for (int i = 0; i < names.length; i++) {
			assertEquals("v" + i, first.getColumnValue(names[i]));
		}
		// setRows replaces the whole list with the given rows.
		table.setRows(new TableRow[] { first });
		assertEquals(1, table.toArray().length);
	}
}
