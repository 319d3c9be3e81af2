/*
 * Builds MockData objects by hand and checks the MockObject each mock type produces: pipelines
 * read from temporary files, and exceptions and factories created from class names. Each failure
 * must reach the caller wrapped in a SetupException. ServiceDataTest reuses the pipelineFile
 * helper.
 */
package com.wm.ps.test.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.wm.data.IData;
import com.wm.ps.serviceMock.MockDataFactory;
import com.wm.ps.serviceMock.MockObject;
import com.wm.ps.test.SetupException;
import com.wm.ps.test.TestSuiteMessages;

import java.io.File;
import java.nio.file.Files;
import java.text.MessageFormat;

import org.junit.Test;

public class MockDataTest {

	/**
	 * Public and static, so it can be created from its class name without an outer instance.
	 */
	public static class Factory implements MockDataFactory {
	}

	/** Writes a pipeline file holding one value and returns its path. */
	static String pipelineFile(String name, String value) throws Exception {
		// Each file is deleted when the JVM exits.
		File file = File.createTempFile("pipeline", ".xml");
		file.deleteOnExit();
		Files.writeString(file.toPath(), "<IDataXMLCoder version=\"1.0\"><record javaclass=\"x\"><value name=\""
			+ name + "\">" + value + "</value></record></IDataXMLCoder>");
		return file.getPath();
	}

	/**
	 * Folder a.b and name m are the values that appear in the formatted error messages below.
	 */
	static MockData mock(String type) {
		MockData mock = new MockData();
		mock.setServiceFolder("a.b");
		mock.setServiceName("m");
		mock.setMockType(type);
		return mock;
	}

	@Test
	public void buildsPipelineAndServiceMockObjects() throws Exception {
		MockData pipeline = mock(MockData.typesPipeline);
		// With no pipeline file the mock gives an empty pipeline; once the file is set, the next
		// call reads its values.
		assertTrue(pipeline.getMockObject().pipeline.isEmpty());
		pipeline.setPipelineFilename(pipelineFile("answer", "42"));
		assertEquals("42", pipeline.getMockObject().pipeline.get("answer"));

		MockData service = mock(MockData.typesService);
		service.setAlternateService("x.y:other");
		MockObject object = service.getMockObject();
		assertEquals("x.y:other", object.service);
		// Without a parameters file, the alternate service gets no input pipeline.
		assertEquals(null, object.serviceInput);
		service.setServiceParmsFilename(pipelineFile("in", "1"));
		IData input = service.getMockObject().serviceInput;
		assertEquals("1", input.get("in"));
	}

	@Test
	public void buildsExceptionAndFactoryMockObjects() throws Exception {
		MockData exception = mock(MockData.typesException);
		exception.setExceptionClassname("java.lang.IllegalStateException");
		exception.setExceptionMessage("boom");
		Exception thrown = exception.getMockObject().exception;
		assertEquals(IllegalStateException.class, thrown.getClass());
		assertEquals("boom", thrown.getMessage());

		MockData factory = mock(MockData.typesFactory);
		factory.setFactoryClassname(Factory.class.getName());
		// The text "1" turns pushRequiredClasses on.
		factory.setPushRequiredClasses("1");
		MockObject pushing = factory.getMockObject();
		assertEquals(Factory.class, pushing.factory.getClass());
		assertTrue(pushing.pushRequiredClasses);
		// The extra classes are split at commas, trimmed and loaded in their listed order.
		factory.setFactoryExtraClasses("java.lang.String , java.lang.Integer");
		assertArrayEquals(new Class[] { String.class, Integer.class }, factory.getMockObject().factoryClasses);
	}

	@Test
	public void mockObjectErrors() throws Exception {
		MockData factory = mock(MockData.typesFactory);
		// Each failing mock is checked by the text its cause carries: first the formatted
		// missing-class message, then the wrong-type message, then the unknown class name.
		assertFails(factory, MessageFormat.format(TestSuiteMessages.missingFactoryClassForMock, "a.b", "m"));
		factory.setFactoryClassname("java.lang.String");
		assertFails(factory, TestSuiteMessages.factoryMustImplementMockDataFactory);
		factory.setFactoryClassname("no.such.Factory");
		assertFails(factory, "no.such.Factory");
		MockData service = mock(MockData.typesService);
		assertFails(service, MessageFormat.format(TestSuiteMessages.missingAlternateServiceForMock, "a.b", "m"));
	}

	/** The mock must fail with a cause whose message holds the given text. */
	private static void assertFails(MockData mock, String text) {
		try {
			mock.getMockObject();
			fail("built a mock object");
		} catch (SetupException e) {
			// The check reads the cause's message, so the failure must come wrapped in a
			// SetupException rather than thrown directly.
			assertTrue(e.getCause().getMessage(), e.getCause().getMessage().contains(text));
		}
	}

	@Test
	public void mainRuns() throws Exception {
		// Running main with no arguments must finish without an exception.
		MockData.main(new String[0]);
	}
}
