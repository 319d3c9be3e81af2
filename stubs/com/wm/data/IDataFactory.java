package com.wm.data;

/**
 * Stand-in for the integration server's document factory.
 */
public class IDataFactory {

	public static IData create() {
		return new IData();
	}
}
