package com.wm.ps.test.model;

import com.wm.ps.test.SetupException;
import com.wm.ps.test.TestSuiteMessages;
import com.wm.ps.test.Utils;
import com.wm.ps.test.WmTestSuiteUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

// represents the model for a suite object
// it contains the suite properties, additionally it keeps the suite's test cases data
// it also serializes itself to XML and de-serializes from XML
// it implements DataChangeListener in order to forward changes made to any of it's subordinate objects
public class TestSuiteData implements DataChangeListener {
	
	private String suiteName;
	private String suiteDescription;
	private ArrayList testsList = new ArrayList();
	private Set changeListeners = new HashSet();
	private Document document;
	private boolean mockingEnabled = true;
	private boolean enabled = true;
	// mocks that have to be cleaned up before the next test case starts execution
	private ArrayList mocksToCleanup = new ArrayList();

	/**
		@return The name of the suite that is loaded.
	 */
	public String getSuiteName() {
		return suiteName;
	}
	
	public void setSuiteName(String suiteName) {
		if (WmTestSuiteUtils.isValueChanged(this.suiteName, suiteName)) {
			this.suiteName = suiteName;
			fireDataChanged();
		}
	}

	/**
		@return Whether mocking is enabled for the suite.
	 */
	public boolean isMockingEnabled() {
		return mockingEnabled;
	}
	
	
	public void setMockingEnabled(boolean mockingEnabled) {
		if (WmTestSuiteUtils.isValueChanged(this.mockingEnabled, mockingEnabled)) {
			this.mockingEnabled = mockingEnabled;
			fireDataChanged();
		}
	}
	
	
	public String getSuiteDescription() {
		return suiteDescription;
	}
	
	
	public void setSuiteDescription(String suiteDescription) {
		if (WmTestSuiteUtils.isValueChanged(this.suiteDescription, suiteDescription)) {
			this.suiteDescription = suiteDescription;
			fireDataChanged();
		}
	}

	public void removeChangeListener(DataChangeListener listener) {
		
		changeListeners.remove(listener);
	}
	
	public void addChangeListener(DataChangeListener listener) {
		
		// Listeners sit in a HashSet, so duplicates are ignored anyway and notification order is
		// unspecified.
		if (changeListeners.contains(listener))
			return;
		changeListeners.add(listener);
	}

	// notifies the registered listeners about a change
	public void fireDataChanged() {
		
    	Iterator iterator = changeListeners.iterator();
    	
    	// propagate the data change event to the listeners
    	while ( iterator.hasNext()) {
    		DataChangeListener dataChangeListener = (DataChangeListener)iterator.next();
    		dataChangeListener.dataChanged(this);
    	}
	}

	// swaps two test cases, ignoring out-of-range indexes
	public void swapTests(int from, int to)
	{
		// Both indexes must lie in 0..size-1; otherwise nothing moves and no event fires.
		if (from >= 0 && from < testsList.size() &&
			to >= 0 && to < testsList.size())
		{
			TestData tmpTestData = (TestData) testsList.get(from);
			testsList.set(from, testsList.get(to));
			testsList.set(to, tmpTestData);
			
			fireDataChanged();
		}
	}

	// adds a test case
	public void addTest(TestData test) {
		testsList.add(test);
		test.setParent(this);
		fireDataChanged();
	}

	// inserts a test case in a specified location
	public void insertTest(int index, TestData test) {
		// Throws IndexOutOfBoundsException for an index below 0 or above the list size; the list
		// is left unchanged then.
		testsList.add(index, test);
		test.setParent(this);
		fireDataChanged();
	}

	// removes the test case
	public void removeTest(TestData test) {
		// The listener is detached after the event fires, so listeners still see this suite report
		// the removal.
		testsList.remove(test);
		fireDataChanged();
		test.removeChangeListener(this);
	}
	
	// returns the list containing the current suite's test cases
	public ArrayList getTests() {
		// The live list is returned; changes made through it fire no change event.
		return testsList;
	}

	public TestSuiteData(String filename) throws SetupException {
		
		try
		{
			Document doc = WmTestSuiteUtils.getDocumentFromFile(filename);
			parseSuite(filename, doc);
		}
		catch (Exception e)
		{
			throw new SetupException(e);
		}
	}

	public TestSuiteData(String filename, String text) throws SetupException {
		
		update(filename, text);
	}

	public TestSuiteData(String filename, InputStream is) throws SetupException {
		
		update(filename, is);
	}
	
	public void update(String filename, InputStream is) throws SetupException {
		try {
			// The parsed document is kept in the field only on this path; the file-name
			// constructor parses into a local and leaves it unset.
			document = WmTestSuiteUtils.getDocumentFromInputStream(is);
			parseSuite(filename, document);
			fireDataChanged();
		}
		catch (Exception e)
		{
			throw new SetupException(e);
		}
		
	}

	public void update(String filename, String text) throws SetupException {
		
		// Encoded as UTF-8, the encoding that serializeToXml declares.
		update(filename, new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
	}

	private void parseSuite(String filename, Document suiteDoc)
	throws SetupException {
    	Element suiteElem = suiteDoc.getDocumentElement();

    	// A missing attribute reads back as an empty string from DOM, so an unnamed suite takes
    	// its file name.
    	this.suiteName = suiteElem.getAttribute("name");
    	if(suiteName == null || suiteName.length()==0) {
    		suiteName = filename;
    	}
    	this.suiteDescription = suiteElem.getAttribute("description");

    	String mocksEnabled = suiteElem.getAttribute("mocksEnabled");
    	
    	// Only the exact text "false" turns mocking off; a missing, empty or differently cased
    	// value leaves it on.
    	if ((mocksEnabled != null) && ("false".equals(mocksEnabled)))
    		mockingEnabled = false;
    	else
    		mockingEnabled = true;
    	enabled = !"false".equals(suiteElem.getAttribute("enabled"));
    	
		try {
			// Clearing first makes update replace the test cases rather than append to those
			// already loaded.
			testsList.clear();
			// test cases
			createTests(suiteDoc);
		} catch (SetupException se) {
			throw se;
		}
	}

	private void createTests(Document suiteDoc)
	throws SetupException {
		Node testSuiteNode = suiteDoc.getDocumentElement();
		// The root must be webMethodsTestSuite; any other root is rejected before any test case is
		// read.
		if (!testSuiteNode.getNodeName().equals("webMethodsTestSuite")) {
			throw new SetupException(TestSuiteMessages.fileMustHaveOnlyOneSuite);
		}
		Node[] allTests = Utils.getFilteredChildElements(testSuiteNode,
		"webMethodsTestCase");
		if (allTests != null && allTests.length != 0) {
			for (int i = 0; i < allTests.length; i++) {
				Element testElem = (Element) allTests[i];
				// addTest fires a change event per test case, so listeners hear one event per test
				// while parsing and another once update finishes.
				addTest(new TestData(testElem));
			}
		}
	}

    public Element convertToDomElement(Document factory) {
    	Element elt = factory.createElement("webMethodsTestSuite");
    	elt.setAttribute("description", getSuiteDescription());
    	elt.setAttribute("name", getSuiteName());
		// Written through Utils with defaults of true and false; how the attribute is omitted or
		// written depends on that helper.
		Utils.setAttribute(elt, "mocksEnabled", mockingEnabled, true, false);
		Utils.setAttribute(elt, "enabled", enabled, true, false);
		return elt;
    }

    // serializes the suite to an XML string
    public String serializeToXml() throws SetupException
    {
        StringWriter stringOut = new StringWriter();

        try {
	        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	    	DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.newDocument();

			// add suite
	    	Element suiteEl = convertToDomElement(doc);
    		doc.appendChild(suiteEl);

	    	// add the test cases to the suite
	        ArrayList testsList = getTests();
	        for (int i = 0; i < testsList.size(); i++) {
	        	TestData testData = (TestData)testsList.get(i);

	        	// get Test Case from the model
	        	Element testEl = testData.convertToDomElement(doc);

		        // add TC to the Suite
    			suiteEl.appendChild(testEl);
	        }

	    	OutputFormat of = new OutputFormat(doc,"UTF-8",true);

	    	// line width of the indented output
	    	of.setLineWidth(150);

	    	XMLSerializer serial = new XMLSerializer(stringOut, of);

	    	// As a DOM Serializer
	    	serial.asDOMSerializer();

	    	serial.serialize( doc.getDocumentElement() );
		} catch (Throwable t) {
    		// Any failure, including errors, is reported as one serialization message and the
    		// cause is dropped.
    		throw new SetupException(TestSuiteMessages.serializationError);
	    }

        // On success the XML holds the suite element and one child per test case, in list order.
        return stringOut.toString();
        
	}


	// listens to the changes in TestData
	public void dataChanged(Object dataModelBean) {
		// Every change in a test case is re-fired as a change of the suite itself.
		fireDataChanged();
	}

	// validates the test suite
	public void validate() throws SetupException {

		for (int i = 0; i < testsList.size(); i++) {
			TestData testData = (TestData)testsList.get(i);
			testData.validate();
		}
	}

	// adds the mock data of a test that needs to be cleaned up
	public void addMockToCleanup(MockData mockData) {
		// Entries are only added here; clearing them is up to callers of getMocksToCleanup, which
		// returns the live list.
		mocksToCleanup.add(mockData);
	}

	public ArrayList getMocksToCleanup() {
		return mocksToCleanup;
	}
	
	public boolean isEnabled()
	{
		return enabled;
	}

	public void setEnabled(boolean enabled)
	{
		if (WmTestSuiteUtils.isValueChanged(this.enabled, enabled)) {
			this.enabled = enabled;
			fireDataChanged();
		}

	}
	
}
