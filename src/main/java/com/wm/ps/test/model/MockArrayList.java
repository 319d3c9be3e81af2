/*
 * A raw list of MockData entries that keeps a reference to its owning TestData and can enable or
 * disable all entries at once.
 */
package com.wm.ps.test.model;

import java.util.ArrayList;

public class MockArrayList extends ArrayList {

	private static final long serialVersionUID = -8928284625500998442L;
	
	private TestData parent;

	public TestData getParent() {
		return parent;
	}

	public void setParent(TestData parent) {
		this.parent = parent;
	}

	/**
	 * Casts each element to MockData, so any other element type throws ClassCastException.
	 */
	public void setEnabled(boolean enable) {

		int size = size();

		for (int i = 0; i < size; i++) {
			MockData mockData = (MockData) get(i);
			mockData.setEnabled(enable);

		}
	}
}
