package com.wm.ps.test.model.table;

/**
 * One row of a TableModel, whose cells are read and written by column name.
 */
public interface TableRow
{
    /**
     * Column names are those the model's getColumnNames returns.
     */
    public Object getColumnValue(String columnName);

    public void setColumnValue(String columnName, Object columnValue);
}
