package com.wm.ps.serviceMock;

/**
 * Stand-in for the server's interface that a factory mock's class implements.
 */
public interface MockDataFactory {
}
