/*
 * Static helpers for test code: they decode and encode IData as XML through IDataXMLCoder, parse
 * XML into DOM Documents with external entities and XInclude turned off, and build a Properties
 * object from a home-directory build file plus a per-profile file. The file and string variants of
 * each reader wrap their input in a stream and hand it to the InputStream method, so decoding and
 * parsing each happen in one place. Small helpers turn blank strings into null and detect changed
 * values.
 */
package com.wm.ps.test;

import com.wm.data.IData;
import com.wm.util.coder.IDataXMLCoder;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class WmTestSuiteUtils {

	/**
	 * Keys looked up first as JVM system properties and then in build.properties; they choose the
	 * folder and profile name that loadUserPropertiesFile uses.
	 */
	public final static String resourcesFolderPropertyName = "resources.folder";
	public final static String profileNamePropertyName     = "profile.name";
	public final static String buildPropertiesFileName     = "build.properties";

	/**
	 * getProperties returns this as is when it is non-null; otherwise a fresh Properties is built
	 * on every call.
	 */
	static Properties properties;

	/**
	 * The stream is closed whether decoding succeeds or throws.
	 */
	public static IData getIDataFromFile(String fileName)
	throws IOException {
		try (FileInputStream stream = new FileInputStream(fileName)) {
			return getIDataFromInputStream(stream);
		}
	}

	/**
	 * Creates a new coder per call; the caller keeps ownership of the stream and must close it.
	 */
	public static IData getIDataFromInputStream(InputStream stream)
	throws IOException {
		IDataXMLCoder coder = new IDataXMLCoder();
		return coder.decode(stream);
	}

	/**
	 * getBytes() uses the platform default charset, so non-ASCII XML may decode differently
	 * between machines; use the overload that takes a charset name to pin the encoding.
	 */
	public static IData getIDataFromString(String idata)
	throws IOException {
		ByteArrayInputStream stream = new ByteArrayInputStream(idata.getBytes());
		return getIDataFromInputStream(stream);
	}


	public static IData getIDataFromString(String idata, String charsetName)
	throws IOException {
		ByteArrayInputStream stream = new ByteArrayInputStream(idata.getBytes(charsetName));
		return getIDataFromInputStream(stream);
	}

	/**
	 * Load order sets precedence: build.properties from the user's home directory goes in first,
	 * then the profile file, whose keys overwrite any with the same name. A missing or unreadable
	 * home file is ignored, so the result may be empty.
	 */
	public static Properties getProperties() {
		if (properties != null) {
			return properties;
		}

		File file = null;
		String homeDir = System.getProperty("user.home");

		Properties proxy = new Properties();
		try {
			file = new File(homeDir, buildPropertiesFileName);
			try (FileInputStream stream = new FileInputStream(file)) {
				proxy.load(stream);
			}
			System.out.println(new StringBuffer("Loaded ")
				.append(buildPropertiesFileName).append(" from ")
				.append(homeDir).append(".").toString());
		} catch (IOException e) {
			// keep going.
		}
		// Runs even when build.properties failed, so the profile file alone can supply every
		// value.
		loadUserPropertiesFile(proxy);
		return proxy;
	}

	private static void loadUserPropertiesFile(Properties proxy) {
		File file = null;

		// Each setting comes from the first source that has it: a JVM system property, then
		// build.properties, then a default. For example, with no -Dprofile.name and
		// profile.name=ci in build.properties, the file read is resources.folder/ci.properties;
		// with neither set, the user.name value is used instead.
		String profileName = System.getProperty(profileNamePropertyName,
			proxy.getProperty(profileNamePropertyName,
				System.getProperty("user.name")));
		String resourcesFolder = System.getProperty(resourcesFolderPropertyName,
			proxy.getProperty(resourcesFolderPropertyName, "."));

		try {
			file = new File(resourcesFolder, profileName + ".properties");
			try (FileInputStream stream = new FileInputStream(file)) {
				proxy.load(stream);
			}
			System.out.println(new StringBuffer("Loaded ").append(profileName)
				.append(".properties.").toString());
		} catch (IOException ioe) {
			// default.properties is tried only when the profile file could not be opened or read;
			// if it fails too, the properties stay as build.properties left them.
			try {
				file = new File(resourcesFolder, "default.properties");
				try (FileInputStream stream = new FileInputStream(file)) {
					proxy.load(stream);
				}
				System.out.println("Loaded default.properties.");
			} catch (IOException e) {
				// Eat it.
			}
		}
	}

	public static Document getDocumentFromFile(String fileName)
	throws IOException, ParserConfigurationException, SAXException {
		try (FileInputStream stream = new FileInputStream(fileName)) {
			return getDocumentFromInputStream(stream);
		}
	}

	public static Document getDocumentFromInputStream(InputStream stream)
	throws IOException, ParserConfigurationException, SAXException {
		// DocumentBuilderFactory is not namespace-aware by default, so elements are parsed without
		// namespace resolution.
		DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory
			.newInstance();
		// Do not resolve external entities.
		docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		docBuilderFactory.setXIncludeAware(false);
		docBuilderFactory.setExpandEntityReferences(false);
		DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
		Document result = docBuilder.parse(stream);
		// Normalising merges adjacent text nodes so callers see one text node per run of character
		// data.
		result.getDocumentElement().normalize();

		return result;
	}

	public static Document getDocumentFromString(String contents)
	throws IOException, ParserConfigurationException, SAXException {
		return getDocumentFromInputStream(new ByteArrayInputStream(contents.getBytes()));
	}

	public static Document getDocumentFromString(String contents, String charsetName)
	throws IOException, ParserConfigurationException, SAXException {
		return getDocumentFromInputStream(new ByteArrayInputStream(contents.getBytes(charsetName)));
	}

	/**
	 * Example: "  a " gives "a", while "   " and "" both give null, so callers test only for null
	 * to treat blank input as absent.
	 */
	public static String trim(String value) {
		String result = null;

		if (value != null) {
			result = value.trim();

			if (result.length() == 0) {
				result = null;
			}
		}
		return result;
	}

	/**
	 * XOR is true exactly when the two flags differ.
	 */
	public static boolean isValueChanged(boolean oldValue, boolean newValue) {
		return oldValue ^ newValue;
	}

	/**
	 * Same reference, including both null, gives false. A null new value with a non-null old one
	 * gives true. Otherwise newValue.equals decides, so "a" and new String("a") give false.
	 */
	public static boolean isValueChanged(Object oldValue, Object newValue) {
		return oldValue != newValue && (null == newValue || !newValue.equals(oldValue));
	}

	/**
	 * The file is truncated or created first. The stream is closed even if encoding throws.
	 */
	public static void writeIDataToFile(String filePath, IData idata)
	throws IOException {
		try (FileOutputStream fos = new FileOutputStream(filePath)) {
			writeIDataToOutputStream(fos, idata);
		}
	}

	/**
	 * The coder writes to the caller's stream without closing it; the caller must close it.
	 */
	public static void writeIDataToOutputStream(OutputStream out, IData idata)
	throws IOException {
		IDataXMLCoder coder = new IDataXMLCoder();
		coder.encode(out, idata);
	}

}
