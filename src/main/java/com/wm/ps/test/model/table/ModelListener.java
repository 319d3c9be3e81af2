package com.wm.ps.test.model.table;

/**
 * Hears the rows that a TableModel adds, updates, inserts and removes.
 */
public interface ModelListener
{
    public void itemAdded(TableRow row);

    public void itemUpdated(TableRow row);

    /**
     * rowIndex is the position the row now holds, for example 0 after an insert at the front.
     */
    public void itemInserted(TableRow row, int rowIndex);

    public void itemRemoved(TableRow row);
}
