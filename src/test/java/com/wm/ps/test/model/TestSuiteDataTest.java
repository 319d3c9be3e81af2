/*
 * Loads suites from a file and from text, then checks the parsed model, the load errors, the XML
 * written back, the validation of names and scopes, and the change events the suite receives from
 * its tests, mocks and services. Load errors arrive as the cause of a SetupException, while
 * validation errors are the SetupException's own message.
 */
package com.wm.ps.test.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.wm.ps.test.SetupException;
import com.wm.ps.test.TestSuiteMessages;
import com.wm.ps.test.model.table.ExpressionRow;

import java.io.File;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class TestSuiteDataTest {

	/**
	 * Covers each mock kind: a pipeline mock with a non-default scope and lifetime, a disabled
	 * service mock whose nested service names the alternate service, an exception mock and a
	 * factory mock. The first test also has input and expected files, two field conditions and a
	 * comparator; the second has mocks disabled and an expected exception.
	 */
	static final String SUITE = "<webMethodsTestSuite name='suite1' description='about'>"
		+ "<webMethodsTestCase name='first' description='one'>"
		+ "<mock folder='a.b' name='pipe' scope='user' lifetime='suite'><pipeline filename='mock.xml'/></mock>"
		+ "<mock folder='a.b' name='alt' enabled='false'>"
		+ "<service folder='x.y' name='other'><pipeline filename='parms.xml'/></service></mock>"
		+ "<service folder='my.pkg' name='svc' requestMethod='post'>"
		+ "<input><file filename='in.xml'/></input>"
		+ "<expected><file filename='exp.xml'/><field path='/a' operator='==' value='1'/>"
		+ "<field logical='and' startParen='(' path='/b' operator='!=' value='$null' endParen=')'/></expected>"
		+ "<comparator class='my.Comparator'/></service></webMethodsTestCase>"
		+ "<webMethodsTestCase name='second' mocksEnabled='false'>"
		+ "<mock folder='a.b' name='ex'><exception class='java.lang.IllegalStateException' message='boom'/></mock>"
		+ "<mock folder='a.b' name='fac'><factory class='my.Factory' extraClasses='java.lang.String, java.lang.Integer'"
		+ " pushRequiredClasses='true'/></mock>"
		+ "<service folder='my.pkg' name='svc2'><expected><exception class='java.io.IOException' message='bad'/></expected>"
		+ "</service></webMethodsTestCase></webMethodsTestSuite>";

	/**
	 * The model returns raw lists, so these helpers cast each element.
	 */
	static TestData test(TestSuiteData suite, int index) {
		return (TestData) suite.getTests().get(index);
	}

	static MockData mock(TestSuiteData suite, int test, int index) {
		return (MockData) test(suite, test).getMockedServices().get(index);
	}

	@Test
	public void loadsASuiteFromAFileAndFromText() throws Exception {
		File file = File.createTempFile("suite", ".xml");
		file.deleteOnExit();
		Files.writeString(file.toPath(), SUITE);
		TestSuiteData suite = new TestSuiteData(file.getPath());
		// A suite loaded from a file and one parsed from text must write identical XML.
		assertEquals(suite.serializeToXml(), new TestSuiteData("text", SUITE).serializeToXml());

		assertEquals("suite1", suite.getSuiteName());
		assertEquals(2, suite.getTests().size());
		assertEquals("first", test(suite, 0).getName());
		assertEquals("second", test(suite, 1).getName());
		assertFalse(test(suite, 1).isMockingEnabled());

		MockData pipe = mock(suite, 0, 0);
		assertEquals(MockData.typesPipeline, pipe.getMockType());
		assertEquals("mock.xml", pipe.getPipelineFilename());
		assertEquals("user", pipe.getScope());
		assertEquals("suite", pipe.getLifetime());
		MockData alt = mock(suite, 0, 1);
		assertEquals(MockData.typesService, alt.getMockType());
		// The nested service element becomes the alternate service as folder:name, and its
		// pipeline becomes the parameters file.
		assertEquals("x.y:other", alt.getAlternateService());
		assertEquals("parms.xml", alt.getServiceParmsFilename());
		assertFalse(alt.isEnabled());
		MockData ex = mock(suite, 1, 0);
		assertEquals(MockData.typesException, ex.getMockType());
		assertEquals("java.lang.IllegalStateException", ex.getExceptionClassname());
		assertEquals("boom", ex.getExceptionMessage());
		MockData fac = mock(suite, 1, 1);
		assertEquals(MockData.typesFactory, fac.getMockType());
		assertEquals("my.Factory", fac.getFactoryClassname());
		assertEquals("java.lang.String, java.lang.Integer", fac.getFactoryExtraClasses());
		assertEquals("true", fac.getPushRequiredClasses());

		ServiceData service = test(suite, 0).getServiceData();
		assertEquals("my.pkg", service.getServiceFolder());
		assertEquals("svc", service.getServiceName());
		assertEquals("post", service.getRequestMethod());
		assertEquals("in.xml", service.getInputFilename());
		// A file element inside expected sets the expected type to file.
		assertEquals(ServiceData.expectedTypesFile, service.getExpectedType());
		assertEquals("exp.xml", service.getExpectedFilename());
		assertEquals("my.Comparator", service.getValidatorClassname());
		assertEquals(2, service.getFieldsList().getListSize());
		// Field rows keep document order, so index 1 is the second field, with each of its
		// attributes copied.
		ExpressionRow row = (ExpressionRow) service.getFieldsList().getRow(1);
		assertEquals("and", row.getLogical());
		assertEquals("(", row.getStartParen());
		assertEquals("/b", row.getPath());
		assertEquals("!=", row.getOperator());
		assertEquals("$null", row.getValue());
		assertEquals(")", row.getEndParen());

		ServiceData second = test(suite, 1).getServiceData();
		// An exception element inside expected sets the exception type instead.
		assertEquals(ServiceData.expectedTypesException, second.getExpectedType());
		assertEquals("java.io.IOException", second.getExpectedExceptionClassname());
		assertEquals("bad", second.getExpectedExceptionMessage());

		// update replaces all the tests; this root has no name attribute, so the suite name
		// becomes the first argument.
		suite.update("text", "<webMethodsTestSuite><webMethodsTestCase name='only'>"
			+ "<service folder='f' name='s'/></webMethodsTestCase></webMethodsTestSuite>");
		assertEquals(1, suite.getTests().size());
		assertEquals("only", test(suite, 0).getName());
		assertEquals("text", suite.getSuiteName());
	}

	@Test
	public void loadErrors() {
		// Each case fills these templates through %s and must fail with the given message.
		String test = "<webMethodsTestSuite><webMethodsTestCase name='t'>%s</webMethodsTestCase></webMethodsTestSuite>";
		String service = "<service folder='f' name='s'>%s</service>";
		assertLoadFails("<otherSuite/>", TestSuiteMessages.fileMustHaveOnlyOneSuite);
		assertLoadFails(String.format(test, ""), MessageFormat.format(TestSuiteMessages.testMustHaveOnlyOneService, "t"));
		// Two services fail with the same message as none.
		assertLoadFails(String.format(test, String.format(service, "") + String.format(service, "")),
			MessageFormat.format(TestSuiteMessages.testMustHaveOnlyOneService, "t"));
		assertLoadFails(String.format(test, "<mock folder='f' name='m'><stub/></mock>" + String.format(service, "")),
			MessageFormat.format(TestSuiteMessages.unrecognizedElement, "stub"));
		assertLoadFails(String.format(test, String.format(service, "<expected><field value='1'/></expected>")),
			TestSuiteMessages.missingPathForFieldElement);
		assertLoadFails(String.format(test, String.format(service, "<input/>")),
			TestSuiteMessages.missingFileElementForService);
		// Only invoke, post and get are accepted as request methods.
		assertLoadFails(String.format(test, "<service folder='f' name='s' requestMethod='put'/>"),
			TestSuiteMessages.invalidRequestMethod);
	}

	private static void assertLoadFails(String text, String message) {
		try {
			new TestSuiteData("text", text);
			fail("loaded: " + text);
		} catch (SetupException e) {
			// Load failures are wrapped, so the expected text is the cause's message.
			assertEquals(message, e.getCause().getMessage());
		}
	}

	@Test
	public void savesWhatItLoadsAndLeavesDefaultsOut() throws Exception {
		String xml = new TestSuiteData("text", SUITE).serializeToXml();
		// Writing, reading and writing again gives the same text.
		assertEquals(xml, new TestSuiteData("text", xml).serializeToXml());
		// Non-default values are written out; defaults such as mocksEnabled true, enabled true,
		// requestMethod invoke, scope session and lifetime test are left out.
		assertTrue(xml.contains("scope=\"user\""));
		assertTrue(xml.contains("lifetime=\"suite\""));
		assertTrue(xml.contains("enabled=\"false\""));
		assertTrue(xml.contains("mocksEnabled=\"false\""));
		// The service mock's parameters file is written back as a nested pipeline element.
		assertTrue(xml.contains("<pipeline filename=\"parms.xml\"/>"));
		assertFalse(xml.contains("mocksEnabled=\"true\""));
		assertFalse(xml.contains("enabled=\"true\""));
		assertFalse(xml.contains("requestMethod=\"invoke\""));
		assertFalse(xml.contains("scope=\"session\""));
		assertFalse(xml.contains("lifetime=\"test\""));
	}

	@Test
	public void validatesASuite() throws Exception {
		new TestSuiteData("text", SUITE).validate();
	}

	@Test
	public void validationErrors() throws Exception {
		TestSuiteData suite = new TestSuiteData("text", SUITE);
		// Each step breaks one value, expects the matching message and then restores the value, so
		// the next step reaches a new check and the final validate passes.
		test(suite, 0).setName(" ");
		assertInvalid(suite, TestSuiteMessages.testCaseMustHaveName);
		test(suite, 0).setName("first");

		mock(suite, 0, 0).setServiceFolder(" ");
		assertInvalid(suite, TestSuiteMessages.missingServiceFolder);
		mock(suite, 0, 0).setServiceFolder("a.b");
		mock(suite, 0, 0).setServiceName("");
		assertInvalid(suite, TestSuiteMessages.missingServiceName);
		// A name containing a hyphen gets a different message from an empty name.
		mock(suite, 0, 0).setServiceName("bad-name");
		assertInvalid(suite, TestSuiteMessages.missingOrInvalidServiceName);
		mock(suite, 0, 0).setServiceName("pipe");

		// The alternate service must separate its folder and name with a colon.
		mock(suite, 0, 1).setAlternateService("x.y.other");
		assertInvalid(suite, TestSuiteMessages.missingOrInvalidAlternateService);
		mock(suite, 0, 1).setAlternateService("x.y:other");

		// The third argument of MockData is the scope, and galaxy is not one of session, user or
		// server.
		test(suite, 0).insertMockedService(0, new MockData("a", "b", "galaxy"));
		assertInvalid(suite, TestSuiteMessages.invalidScope);
		test(suite, 0).getMockedServices().remove(0);

		ServiceData service = test(suite, 0).getServiceData();
		// A null folder gives the same message as a blank one.
		service.setServiceFolder(null);
		assertInvalid(suite, TestSuiteMessages.missingServiceFolder);
		service.setServiceFolder("my.pkg");
		service.setServiceName(" ");
		assertInvalid(suite, TestSuiteMessages.missingServiceName);
		service.setServiceName("a:b");
		assertInvalid(suite, TestSuiteMessages.missingOrInvalidServiceName);
		service.setServiceName("svc");
		suite.validate();
	}

	/**
	 * Validation errors carry their text directly as the SetupException's message.
	 */
	private static void assertInvalid(TestSuiteData suite, String message) {
		try {
			suite.validate();
			fail("valid");
		} catch (SetupException e) {
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void reportsChangesToItsListeners() throws Exception {
		TestSuiteData suite = new TestSuiteData("text", SUITE);
		final List heard = new ArrayList();
		// One listener on the suite hears changes made anywhere beneath it.
		suite.addChangeListener(new DataChangeListener() {
			public void dataChanged(Object source) {
				heard.add(source);
			}
		});
		TestData first = test(suite, 0);
		TestData second = test(suite, 1);
		MockData pipe = mock(suite, 0, 0);

		// Each of these three calls changes a value and adds one event; the first event's source
		// is the suite itself.
		pipe.setScope("server");
		first.getServiceData().setServiceName("other");
		first.setName("renamed");
		assertEquals(3, heard.size());
		assertSame(suite, heard.get(0));

		// None of these four calls adds an event, so the count stays at 3.
		pipe.setScope("server");
		first.getServiceData().setServiceName("other");
		first.setName("renamed");
		pipe.setLifetime("forever");
		assertEquals(3, heard.size());

		suite.swapTests(0, 1);
		assertSame(second, test(suite, 0));
		// With only two tests, index 2 is out of range: this swap neither throws nor adds an
		// event, so the count stays at 4.
		suite.swapTests(0, 2);
		assertEquals(4, heard.size());
		suite.removeTest(first);
		assertEquals(1, suite.getTests().size());
		suite.insertTest(0, first);
		suite.addTest(new TestData());
		// removeTest, insertTest and addTest each add one event, bringing the count to 5, 6 and
		// then 7.
		assertEquals(7, heard.size());
		assertSame(first, test(suite, 0));
		assertEquals(3, suite.getTests().size());

		MockData added = new MockData("c", "d", "user");
		first.addMockedService(added);
		// first now has three mocks, so swapping 0 and 2 moves added to the front; the add, swap,
		// remove and insert take the count from 7 to 11.
		first.swapMockServices(0, 2);
		assertSame(added, first.getMockedServices().get(0));
		first.removeMockService(pipe);
		assertEquals(2, first.getMockedServices().size());
		first.insertMockedService(1, pipe);
		assertSame(pipe, first.getMockedServices().get(1));
		assertEquals(11, heard.size());
		// Disabling a mock counts as a change, giving 12.
		added.setEnabled(false);
		assertEquals(12, heard.size());
	}
}
