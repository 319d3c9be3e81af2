package com.wm.ps.test.model.table;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

// This is a generic Table Model class used by relatively "dumb" table models
// It is used for tables where the only data stored is that which is displayed 
// in the table.  This class keeps track of a list of ModelListeners and forwards
// the events to them.  Since all rows in this model must be of consistent type,
// it also acts as a factory
public abstract class TableModel
{
	/**
	 * Column type codes returned by getColumnType.
	 */
	public static final int stringAny = 0;
	public static final int stringEnumerated = 1;
	public static final int stringAnyOrEnumerated = 2;
	
    private ArrayList rowList = new ArrayList();
    private Set changeListeners = new HashSet();

    public ArrayList getRowList()
    {
        return rowList;
    }
    
    public TableRow getRow(int rowIndex)
    {
        return (TableRow)rowList.get(rowIndex);
    }
    
    public TableRow[] toArray()
    {
        TableRow[] rowArray = new TableRow[rowList.size()];
        rowList.toArray(rowArray);
        return rowArray;
    }
    
    public void setRows(TableRow[] rows)
    {
        // Clearing fires no removal events; listeners only see one itemAdded per new row.
        rowList.clear();
        
        // A null array throws NullPointerException after the old rows have already been cleared.
        for (int i = 0;i < rows.length;i++) {
            addRow(rows[i]);
        }
    }
    
    public void addRow(TableRow row)
    {
        // Rows are appended with no null or duplicate check, so the same row may appear twice.
        rowList.add(row);
        
        Iterator iterator = changeListeners.iterator();

    	// notify the listeners
        while (iterator.hasNext()) {
        	ModelListener rowChangeListener = (ModelListener) iterator.next();
        	rowChangeListener.itemAdded(row);
        }
    }
    
    public abstract TableRow createRow();
    
    public abstract int[] getRequiredColumns();
    
    public abstract String getColumnLabel(String columnName);
    public abstract String[] getColumnNames();
	public abstract String getColumnDescription(String columnName);
    
	public abstract int getColumnType(String columnName);
	
	public abstract String[] getColumnValidValues(String columnName);

    public void removeRow(int itemIndex)
    {
        // Throws IndexOutOfBoundsException for a bad index before any listener is notified.
        TableRow row = (TableRow)rowList.remove(itemIndex);
        fireRowRemoved(row);
    }

	public int getListSize() {
		return rowList.size();
    }

	public void removeRow(TableRow row)
    {
        // Removes the first equal row only, and notifies just when something was actually removed.
        if (rowList.remove(row)) {
            fireRowRemoved(row);
        }
    }

    public void setRow(int itemIndex, TableRow row)
    {
        // The replaced row is not reported; listeners get only the new row as updated.
        rowList.set(itemIndex, row);
        fireRowUpdated(row);
    }
    
    public void insertRow(int itemIndex, TableRow row)
    {
        // Listeners receive the index so they can place the row at the same position.
        rowList.add(itemIndex, row);
        fireRowInserted(row, itemIndex);
    }

	// can be called by the client in order to remove it self from listening
    public void removeChangeListener(ModelListener rowChangeListener)
    {
        changeListeners.remove(rowChangeListener);
    }
    
    public void addChangeListener(ModelListener rowChangeListener)
    {
        // The HashSet already ignores duplicates; listener call order is unspecified.
        if (changeListeners.contains(rowChangeListener))
            return;
        changeListeners.add(rowChangeListener);
    }

    public void fireRowUpdated(TableRow row)
    {
    	Iterator iterator = changeListeners.iterator();

    	// notify the listeners
        while (iterator.hasNext()) {
        	ModelListener rowChangeListener = (ModelListener) iterator.next();
            rowChangeListener.itemUpdated(row);
        }
    }
    
    public void fireRowInserted(TableRow row, int rowIndex)
    {
    	Iterator iterator = changeListeners.iterator();

    	// notify the listeners
        while (iterator.hasNext()) {
        	ModelListener rowChangeListener = (ModelListener) iterator.next();
            rowChangeListener.itemInserted(row, rowIndex);
        }
    }

    public void fireRowRemoved(TableRow row)
    {
    	Iterator iterator = changeListeners.iterator();

    	// notify the listeners
        while (iterator.hasNext()) {
        	ModelListener rowChangeListener = (ModelListener) iterator.next();
            rowChangeListener.itemRemoved(row);
        }
    }
}
