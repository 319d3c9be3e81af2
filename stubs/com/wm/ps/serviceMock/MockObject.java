package com.wm.ps.serviceMock;

import com.wm.data.IData;

/**
 * Stand-in for the server's runtime mock: it only keeps what MockData.getMockObject gives it.
 */
public class MockObject {

	public IData pipeline;
	public String service;
	public IData serviceInput;
	public Exception exception;
	public MockDataFactory factory;
	public Class[] factoryClasses;
	public boolean pushRequiredClasses;

	public MockObject(IData pipeline) {
		this.pipeline = pipeline;
	}

	public MockObject(String service) {
		this.service = service;
	}

	public MockObject(String service, IData serviceInput) {
		this.service = service;
		this.serviceInput = serviceInput;
	}

	public MockObject(Exception exception) {
		this.exception = exception;
	}

	public MockObject(MockDataFactory factory, Class[] factoryClasses) {
		this.factory = factory;
		this.factoryClasses = factoryClasses;
	}

	public MockObject(MockDataFactory factory, boolean pushRequiredClasses) {
		this.factory = factory;
		this.pushRequiredClasses = pushRequiredClasses;
	}
}
