/*
 * Checks that ServiceData reads its input and expected pipelines from files and creates the
 * validator and the expected exception named by class, wrapping each failure in a SetupException.
 */
package com.wm.ps.test.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.wm.ps.test.ResultsValidator;
import com.wm.ps.test.SetupException;

import java.io.IOException;

import org.junit.Test;

public class ServiceDataTest {

	public static class Validator implements ResultsValidator {
	}

	@Test
	public void readsPipelinesAndCreatesValidatorAndExpectedException() throws Exception {
		ServiceData service = new ServiceData();
		// With no file and no class set, both getters return null.
		assertNull(service.getInputIData());
		assertNull(service.getValidator());
		service.setInputFilename(MockDataTest.pipelineFile("in", "1"));
		service.setExpectedFilename(MockDataTest.pipelineFile("out", "2"));
		assertEquals("1", service.getInputIData().get("in"));
		assertEquals("2", service.getExpectedIData().get("out"));

		service.setValidatorClassname(Validator.class.getName());
		assertTrue(service.getValidator() instanceof Validator);

		service.setExpectedExceptionClassname("java.io.IOException");
		service.setExpectedExceptionMessage("bad");
		// The created exception carries the configured message.
		Exception expected = service.getExpectedException();
		assertEquals(IOException.class, expected.getClass());
		assertEquals("bad", expected.getMessage());
	}

	@Test
	public void namedClassesMustExistAndHaveTheRightType() {
		ServiceData service = new ServiceData();
		// All three settings are bad at once, yet each getter fails only on its own setting and
		// keeps the cause: ClassCastException for a class that is not a validator,
		// ClassNotFoundException for an unknown class, and an IOException for a missing file.
		service.setValidatorClassname("java.lang.String");
		service.setExpectedExceptionClassname("no.such.Exception");
		service.setInputFilename("no/such/file.xml");
		try {
			service.getValidator();
			fail("not a validator");
		} catch (SetupException e) {
			assertEquals(ClassCastException.class, e.getCause().getClass());
		}
		try {
			service.getExpectedException();
			fail("no such class");
		} catch (SetupException e) {
			assertEquals(ClassNotFoundException.class, e.getCause().getClass());
		}
		try {
			service.getInputIData();
			fail("no such file");
		} catch (SetupException e) {
			assertTrue(e.getCause() instanceof IOException);
		}
	}
}
