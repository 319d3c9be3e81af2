/*
 * Holds one row of an expression table as six strings: a logical connector, an opening
 * parenthesis, a path, an operator, a value and a closing parenthesis. A generic table reads and
 * writes the row through getColumnValue and setColumnValue by column name. Those two methods
 * translate each name to one field, so "xpath" reaches the path field. The row keeps a reference
 * to its TableModel, but nothing here tells that model or its listeners about changes.
 */
package com.wm.ps.test.model.table;

import com.wm.ps.test.WmTestSuiteUtils;

public class ExpressionRow implements TableRow
{
    /**
     * Raw cell text; the one-argument constructor leaves all six fields null.
     */
    private String logical;
    private String startParen;
    private String path;
    private String operator;
    private String value;
    private String endParen;
    
    /**
     * Owning model; storing it here does not add this row to the model's row list.
     */
    private TableModel model;
    
    public ExpressionRow(TableModel model)
    {
    	this.model = model;
    }
    
    public ExpressionRow(TableModel model, String logical, 
            String lParen, String path, String op, String value, String rParen)
    {
    	this.model = model;
        this.logical = logical;
        this.startParen = lParen;
        this.path = path;
        this.operator = op;
        this.value = value;
        this.endParen = rParen;
    }
    
    public TableModel getModel()
    {
    	return model;
    }
    
    public void setModel(TableModel model)
    {
    	this.model = model;
    }


	public String getEndParen() {
		return endParen;
	}

	public void setEndParen(String endParen) {
		this.endParen = endParen;
	}



	public String getLogical() {
		return logical;
	}

	public void setLogical(String logical) {
		this.logical = logical;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getStartParen() {
		return startParen;
	}

	public void setStartParen(String startParen) {
		this.startParen = startParen;
	}

	public String getPath()
	{
		return path;
	}

	public void setPath(String path)
	{
		// Assigns only when WmTestSuiteUtils.isValueChanged reports a difference, the same check
		// setValue uses.
		if (WmTestSuiteUtils.isValueChanged(this.path, path))
			this.path = path;

	}

	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		if (WmTestSuiteUtils.isValueChanged(this.value, value))
			this.value = value;
	}
	
	
	
    /**
     * Names match exactly and case-sensitively; an unknown name returns null, and a null name
     * throws NullPointerException.
     */
    public Object getColumnValue(String columnName)
    {
    	if (columnName.equals("xpath"))
    		return getPath();
    	if (columnName.equals("value"))
    		return getValue();
    	if (columnName.equals("logical"))
    		return getLogical();
    	if (columnName.equals("startParen"))
    		return getStartParen();
    	if (columnName.equals("endParen"))
    		return getEndParen();
    	if (columnName.equals("operator"))
    		return getOperator();
    	
        return null;
    }

    /**
     * Uses the same names as getColumnValue, and an unknown name leaves the row unchanged. A
     * non-String object throws ClassCastException, while null is passed on to the setter.
     */
    public void setColumnValue(String columnName, Object columnValue)
    {
    	if (columnName.equals("xpath")) {
    		setPath((String)columnValue);
    	} else if (columnName.equals("value")) {
    		setValue((String)columnValue);
    	} else if (columnName.equals("logical")) {
        	setLogical((String)columnValue);
    	} else if (columnName.equals("startParen")) {
        	setStartParen((String)columnValue);
    	} else if (columnName.equals("endParen")) {
        	setEndParen((String)columnValue);
    	} else if (columnName.equals("operator")) {
        	setOperator((String)columnValue);
    	}
    }

}
