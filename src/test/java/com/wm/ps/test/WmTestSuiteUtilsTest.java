/*
 * Checks WmTestSuiteUtils against files in a TemporaryFolder that JUnit deletes after each test:
 * pipeline XML read into IData and written back unchanged, XML parsing that leaves external
 * entities unexpanded, and properties merged from the home folder and a profile file.
 */
package com.wm.ps.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.wm.data.IData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

public class WmTestSuiteUtilsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Encodes a pipeline to bytes and decodes them as UTF-8, so two pipelines can be compared as
	 * text.
	 */
	private static String encoded(IData idata) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		WmTestSuiteUtils.writeIDataToOutputStream(out, idata);
		return out.toString("UTF-8");
	}

	@Test
	public void readsAndWritesPipelineFiles() throws Exception {
		File file = folder.newFile("pipeline.xml");
		// One record holding each shape the reader handles: a plain value, a nested record, a
		// value array, a record array and a null element.
		Files.writeString(file.toPath(), "<?xml version=\"1.0\"?><IDataXMLCoder version=\"1.0\">"
			+ "<record javaclass=\"x\"><value name=\"a\">1</value>"
			+ "<record name=\"nested\"><value name=\"b\">2</value></record>"
			+ "<array name=\"names\" type=\"value\" depth=\"1\"><value>x</value><value>y</value></array>"
			+ "<array name=\"rows\" type=\"record\" depth=\"1\"><record><value name=\"c\">3</value></record></array>"
			+ "<null name=\"none\"/></record></IDataXMLCoder>");
		IData read = WmTestSuiteUtils.getIDataFromFile(file.getPath());
		assertEquals("1", read.get("a"));
		assertEquals("2", ((IData) read.get("nested")).get("b"));
		assertArrayEquals(new String[] { "x", "y" }, (String[]) read.get("names"));
		assertEquals("3", ((IData[]) read.get("rows"))[0].get("c"));
		// A null element keeps its key in the pipeline, with a null value.
		assertTrue(read.containsKey("none"));
		assertNull(read.get("none"));

		File copy = folder.newFile("copy.xml");
		WmTestSuiteUtils.writeIDataToFile(copy.getPath(), read);
		IData back = WmTestSuiteUtils.getIDataFromFile(copy.getPath());
		// Writing the pipeline and reading it again must give the same keys and the same encoded
		// text.
		assertEquals(read.keySet(), back.keySet());
		assertEquals(encoded(read), encoded(back));

		String text = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><IDataXMLCoder version=\"1.0\">"
			+ "<record><value name=\"greeting\">Grüße €</value></record></IDataXMLCoder>";
		// The text is decoded with the given charset, so the non-ASCII characters come back
		// intact.
		assertEquals("Grüße €", WmTestSuiteUtils.getIDataFromString(text, "UTF-8").get("greeting"));
	}

	@Test
	public void parsesDocumentsWithoutResolvingExternalEntities() throws Exception {
		File secret = folder.newFile("secret.txt");
		Files.writeString(secret.toPath(), "secret");
		// The DTD declares an entity that points at a local file; the parsed text must not contain
		// that file's content, while the attribute still parses.
		String text = "<!DOCTYPE r [<!ENTITY x SYSTEM \"" + secret.toURI() + "\">]><r a=\"1\">&x;</r>";
		Document document = WmTestSuiteUtils.getDocumentFromString(text);
		assertEquals("1", document.getDocumentElement().getAttribute("a"));
		assertFalse(document.getDocumentElement().getTextContent().contains("secret"));

		File file = folder.newFile("doc.xml");
		Files.writeString(file.toPath(), "<suite><test/></suite>");
		assertEquals("suite", WmTestSuiteUtils.getDocumentFromFile(file.getPath()).getDocumentElement().getNodeName());
	}

	@Test
	public void loadsHomeThenProfileElseDefaultProperties() throws Exception {
		File home = folder.newFolder("home");
		File resources = folder.newFolder("resources");
		// build.properties in the home folder names the resources folder, which holds
		// dev.properties and default.properties.
		Files.writeString(new File(home, "build.properties").toPath(),
			"a=home\nb=home\nresources.folder=" + resources.getPath() + "\n");
		Files.writeString(new File(resources, "dev.properties").toPath(), "b=dev\n");
		Files.writeString(new File(resources, "default.properties").toPath(), "c=default\n");
		// The test changes user.home and profile.name, so the original system properties are
		// copied first and put back in finally.
		Properties saved = (Properties) System.getProperties().clone();
		try {
			System.setProperty("user.home", home.getPath());
			System.setProperty("profile.name", "dev");
			Properties properties = WmTestSuiteUtils.getProperties();
			assertEquals("home", properties.getProperty("a"));
			assertEquals("dev", properties.getProperty("b"));
			// With dev.properties present, its b overrides the home value and default.properties
			// is not read, so c is absent.
			assertNull(properties.getProperty("c"));

			System.setProperty("profile.name", "nobody");
			properties = WmTestSuiteUtils.getProperties();
			// With no file for the profile, b keeps its home value and default.properties supplies
			// c.
			assertEquals("home", properties.getProperty("b"));
			assertEquals("default", properties.getProperty("c"));
		} finally {
			System.setProperties(saved);
		}
	}
}
