/*
 * Callback notified with the source object when data changes.
 */
package com.wm.ps.test.model;

public interface DataChangeListener {

	public void dataChanged(Object source);
}
