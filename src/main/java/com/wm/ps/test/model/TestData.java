/*
 * Models one test case: its name, description, enabled and mocking flags, an ordered list of
 * mocked services and exactly one ServiceData. The Element constructor reads a test element, and
 * convertToDomElement writes a webMethodsTestCase element with the mocks before the service. The
 * ServiceData registers this test as a listener through setParent, and dataChanged re-fires each
 * child change to this test's own listeners, where setParent adds the owning TestSuiteData, so an
 * edit bubbles up the tree. profile and mocksToCleanup hold run-time state that is not written to
 * XML.
 */
package com.wm.ps.test.model;

import com.wm.data.IData;
import com.wm.ps.test.SetupException;
import com.wm.ps.test.TestSuiteMessages;
import com.wm.ps.test.Utils;
import com.wm.ps.test.WmTestSuiteUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TestData implements DataChangeListener {
	private String name;
	private String description;
	/**
	 * Mock order is kept as read; swapMockServices and insertMockedService let callers reorder it,
	 * and convertToDomElement writes it in this order.
	 */
	private MockArrayList mockedServicesList = new MockArrayList();
	//mocking will be enabled by default
	private boolean mockingEnabled = true;
	private boolean enabled = true;
	
	/**
	 * An empty default that the Element constructor replaces through setServiceData.
	 */
	private ServiceData serviceData = new ServiceData();
	private Set changeListeners = new HashSet();
	
	private TestSuiteData parent;
	
	private IData profile;
	/**
	 * Mocks collected at run time for later cleanup; never written to XML.
	 */
	private ArrayList mocksToCleanup = new ArrayList();
	
	/**
	 * Does not call the no-argument constructor, so the default serviceData is never parented
	 * here; setServiceData parents the parsed one instead. Setters fire events while no listener
	 * is registered yet.
	 */
	public TestData(Element testElement) throws SetupException {
		setName(testElement.getAttribute("name"));
		setDescription(testElement.getAttribute("description"));
		
		//if they specifically ask for false for the mocks, then yes, it's false. otherwise, we
		//do it
		String mocksEnabled = testElement.getAttribute("mocksEnabled");
		// getAttribute returns an empty string for a missing attribute, so an absent mocksEnabled
		// lands in the true branch; only the exact text false disables.
		if(mocksEnabled == null || !"false".equals(mocksEnabled)) {
			mockingEnabled = true;
		}
		else {
			//any value except false means it is true
			mockingEnabled = false;
		}
		
		String enabled = testElement.getAttribute("enabled");
		if(enabled == null || !"false".equals(enabled)) {
			this.enabled = true;
		}
		else {
			//any value except false means it is true
			this.enabled = false;
		}
		
		//get the mocks
		getMockedServices(testElement);
		
		// Zero or several service elements, or a null result, fail with a message formatted with
		// the test name.
		Node[] nodes = Utils.getFilteredChildElements(testElement, "service");
		
		if(nodes == null || nodes.length != 1) {
			throw new SetupException(MessageFormat.format(TestSuiteMessages.testMustHaveOnlyOneService, name));
		}
		
		Element serviceElement = (Element)nodes[0];

		String serviceFolder = serviceElement.getAttribute("folder");
		String serviceName = serviceElement.getAttribute("name");
		
		if(serviceFolder == null || serviceName == null) {
			throw new SetupException(TestSuiteMessages.serviceMustHaveFolderAndServiceName);
		}

		setServiceData(new ServiceData(serviceElement));
	}
	
	public TestData() {
		serviceData.setParent(this);
		mockedServicesList.setParent(this);
	}
	
	/**
	 * getElementsByTagName finds mock elements at any depth under the test; each is parsed into
	 * MockData and appended in document order through addMockedService, which fires one change per
	 * mock.
	 */
	private void getMockedServices(Element testElement) throws SetupException {
		mockedServicesList.setParent(this);
		
		NodeList mockList = testElement.getElementsByTagName("mock");
		
		for(int j=0; j < mockList.getLength(); j++) {
			Element mockElement = (Element)mockList.item(j);
			
			MockData mockData = new MockData(mockElement);
			addMockedService(mockData);
		}
	}
	public boolean isMockingEnabled() {
		return mockingEnabled;
	}
	
	public void setMockingEnabled(boolean enabled) {
		if(!WmTestSuiteUtils.isValueChanged(this.mockingEnabled, enabled) ) {
			return;
		}
		
		this.mockingEnabled = enabled;
		fireDataChanged();
	}
	
	public TestSuiteData getParent() {
		return parent;
	}

	public void setParent(TestSuiteData parent) {
		this.parent = parent;
		addChangeListener(parent);
	}

	public void removeChangeListener(DataChangeListener listener) {
		changeListeners.remove(listener);
	}

	public void addChangeListener(DataChangeListener listener) {
		if(changeListeners.contains(listener)) { return;}
		changeListeners.add(listener);
	}

	public void fireDataChanged() {
		for(Iterator iterator=changeListeners.iterator(); iterator.hasNext();) {
			DataChangeListener listener = (DataChangeListener)iterator.next();
			listener.dataChanged(this);
		}	
	}
	
	/**
	 * Out-of-range indexes are ignored silently, and equal indexes still fire a change. For
	 * example swapping 0 and 2 in [a, b, c] gives [c, b, a].
	 */
	public void swapMockServices(int index1, int index2) {
		if(index1 < 0 || index1 >= mockedServicesList.size()) { return;}
		if(index2 < 0 || index2 >= mockedServicesList.size()) { return;}
		
		MockData mockData1 = (MockData)mockedServicesList.get(index1);
		
		mockedServicesList.set(index1, mockedServicesList.get(index2));
		mockedServicesList.set(index2, mockData1);
		fireDataChanged();
	}

	public void addMockedService(MockData mockService) {
		mockedServicesList.add(mockService);
		mockedServicesList.setParent(this);
		mockService.setParent(this);
		fireDataChanged();
	}
	
	/**
	 * Unlike addMockedService it does not set the list's parent again; the index must lie between
	 * 0 and the list size.
	 */
	public void insertMockedService(int index, MockData mockService) {
		mockedServicesList.add(index, mockService);
		mockService.setParent(this);
		fireDataChanged();
	}
	
	/**
	 * Also stops listening to the removed mock, so later edits to it no longer reach this test.
	 */
	public void removeMockService(MockData mockData) {
		mockedServicesList.remove(mockData);
		mockData.removeChangeListener(this);
		fireDataChanged();
	}
	
	public ServiceData getServiceData() {
		return serviceData;
	}
	
	/**
	 * The new ServiceData is parented before the change check, so even an unchanged object is
	 * registered; the replaced one keeps this test as a listener.
	 */
	public void setServiceData(ServiceData serviceData) {
		serviceData.setParent(this);
		
		if(!WmTestSuiteUtils.isValueChanged(this.serviceData, serviceData) ) {
			return;
		}
		
		this.serviceData = serviceData;
		fireDataChanged();
	}

	public ArrayList getMockedServices() {
		return mockedServicesList;
	}
	
	/**
	 * Clears first, so null leaves an empty list and fires no event; otherwise each mock is
	 * parented to this test and a single event fires at the end.
	 */
	public void setMockedServices(MockData [] mockServices) {
		mockedServicesList.clear();
		
		if(mockServices == null) { return;}
		
		for(int i=0; i < mockServices.length; i++) {
			mockedServicesList.add(mockServices[i]);
			mockServices[i].setParent(this);
		}
		
		fireDataChanged();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		if(!WmTestSuiteUtils.isValueChanged(this.name, WmTestSuiteUtils.trim(name))) {
			return;
		}
		
		this.name = WmTestSuiteUtils.trim(name);
		fireDataChanged();
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Unlike the name, the description is compared and stored untrimmed.
	 */
	public void setDescription(String description) {
		if(!WmTestSuiteUtils.isValueChanged(this.description, description)) {
			return;
		}
		
		this.description = description;
		fireDataChanged();
	}
	
	/**
	 * name goes through the local setAttribute as required and description as optional; mocks are
	 * appended before the service element, in list order.
	 */
	public Element convertToDomElement(Document document) {
		//create the tree from scratch now
		Element tree = document.createElement("webMethodsTestCase");
		setAttribute(tree, "description", getDescription(), "", false);
		setAttribute(tree, "name", getName(), "", true);
		Utils.setAttribute(tree, "enabled", enabled, true, false);
		Utils.setAttribute(tree, "mocksEnabled", mockingEnabled, true, false);
		
		//mock services
		ArrayList mock = getMockedServices();
		
		for(int i=0; i < mock.size(); i++) {
			MockData mockData = (MockData)mock.get(i);
			Element mockElement = mockData.convertToDomElement(document);
			tree.appendChild(mockElement);
		}
		
		//service
		Element serviceNode = serviceData.convertToDomElement(document);
		tree.appendChild(serviceNode);
		return tree;
	}
	
	/**
	 * Required attributes are always written, using defaultVal when s is null or blank; optional
	 * ones are written only when non-empty and different from defaultVal, so for example an empty
	 * description is left out.
	 */
	private void setAttribute(Element element, String key, String s, String defaultVal, boolean required) {
		if(required) {
			if(s == null || WmTestSuiteUtils.trim(s).length() == 0) {
				element.setAttribute(key, defaultVal);
			}
			else {
				element.setAttribute(key, s);	
			}
		}
		else {
			//not required
			if(s != null && s.length() > 0 && !s.equals(defaultVal)) {
				element.setAttribute(key, s);
			}
		}
	}

	/**
	 * Any child change is re-fired with this test as the content, so listeners above see the test
	 * rather than the child.
	 */
	public void dataChanged(Object dataContent) {
		fireDataChanged();
	}
	
	/**
	 * Stops at the first problem: a blank name, then each mock in list order, then the service.
	 */
	public void validate() throws SetupException {
		if(name == null || name.trim().length() == 0) {
			throw new SetupException(TestSuiteMessages.testCaseMustHaveName);
		}
		
		for(int i=0; i < mockedServicesList.size(); i++) {
			((MockData)mockedServicesList.get(i)).validate();
		}
		
		serviceData.validate();
	}
	
	public void addMockToCleanup(MockData mock) {
		mocksToCleanup.add(mock);
	}
	
	public ArrayList getMocksToCleanup() {
		return mocksToCleanup;
	}
	
	public IData getProfile() {
		return profile;
	}

	public void setProfile(IData profile) {
		this.profile = profile;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		if(!WmTestSuiteUtils.isValueChanged(this.enabled, enabled) ) {
			return;
		}
		
		this.enabled = enabled;
		fireDataChanged();
	}
}
