/*
 * Holds one test's target service: its folder and name, how it is called, the input file, and what
 * result is expected, which is either a file plus field expressions or an exception. The Element
 * constructor parses a service element from the test XML, and convertToDomElement writes the same
 * shape back. Each setter trims its value and, only when WmTestSuiteUtils.isValueChanged reports a
 * difference, calls fireDataChanged, which passes this object to every registered
 * DataChangeListener. setParent registers the owning TestData, so edits propagate upward, while
 * the getters ending in IData, Validator and Exception turn stored names into runtime objects.
 */
package com.wm.ps.test.model;

import com.wm.data.IData;
import com.wm.lang.ns.NSName;
import com.wm.ps.test.ResultsValidator;
import com.wm.ps.test.SetupException;
import com.wm.ps.test.TestSuiteMessages;
import com.wm.ps.test.Utils;
import com.wm.ps.test.WmTestSuiteUtils;
import com.wm.ps.test.model.table.ExpressionRow;
import com.wm.ps.test.model.table.TableModel;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ServiceData {
	/**
	 * Allowed values for requestMethod; setRequestMethod and validateRequestMethod compare against
	 * exactly these three strings, case-sensitively.
	 */
	public static final String invokeTypesInvoke = "invoke";
	public static final String invokeTypesPost = "post";
	public static final String invokeTypesGet = "get";
	
	/**
	 * Allowed values for expectedType; the exception type makes convertToDomElement write an
	 * exception element instead of an expected file and fields.
	 */
	public static final String expectedTypesFile = "file";
	public static final String expectedTypesException = "exception";
	
	private String serviceFolder;
	private String serviceName;
	private String requestMethod;
	private String expectedType;
	private String requestContentType;
	
	private String inputFilename;
	private String expectedFilename;
	
	private String expectedExceptionClassname;
	private String expectedExceptionMessage;
	
	private String validatorClassname;
	
	/**
	 * Ordered rows of path, operator and value expressions with logical joins and parentheses,
	 * filled from field elements and written back in the same row order.
	 */
	private ExpressionTable fieldsList;
	
	private TestData parent;
	/**
	 * Listeners told of each effective change; being a HashSet, it holds a listener once and gives
	 * no defined notification order.
	 */
	private Set changeListeners;
	
	/**
	 * These defaults match the values convertToDomElement passes as defaults for requestMethod and
	 * requestContentType, so a service written without them reads back with the same settings.
	 */
	public ServiceData() {
		this.changeListeners = new HashSet();
		this.fieldsList = new ExpressionTable();
		this.requestMethod = invokeTypesInvoke;
		this.expectedType = expectedTypesFile;
		this.requestContentType = "text/xml";
	}
	
	/**
	 * Checks for a non-blank folder and name first, then asks NSName.validateName about the joined
	 * form; a non-null result rejects it. For example folder a.b and name svc are checked as
	 * a.b:svc.
	 */
	public void validate() throws SetupException {
		if(serviceFolder == null || serviceFolder.trim().length() == 0) {
			throw new SetupException(TestSuiteMessages.missingServiceFolder);
		}
		if(serviceName == null || serviceName.trim().length() == 0) {
			throw new SetupException(TestSuiteMessages.missingServiceName);
		}
		if(NSName.validateName(serviceFolder + ":" + serviceName) != null) {
			throw new SetupException(TestSuiteMessages.missingOrInvalidServiceName);
		}
	}
	
	/**
	 * Calls this() first so the listener set, field table and defaults exist before the setters
	 * below fire change events; no listener is registered yet, so those events reach nobody.
	 */
	public ServiceData(Element serviceElement) throws SetupException {
		this();
		
		String serviceFolder = serviceElement.getAttribute("folder");
		String serviceName = serviceElement.getAttribute("name");
		
		if(serviceFolder == null || serviceName == null) {
			throw new SetupException(TestSuiteMessages.missingServiceNameOrFolder);
		}	
		
		setServiceFolder(serviceFolder);
		setServiceName(serviceName);
		
		// An absent or blank requestMethod passes this check, and setRequestMethod accepts only
		// one of the three names, so in that case the invoke default stays.
		boolean isValidRequestMethod = validateRequestMethod(serviceElement.getAttribute("requestMethod").trim());
		if(!isValidRequestMethod) {
			throw new SetupException(TestSuiteMessages.invalidRequestMethod);
		}
		
		setRequestMethod(serviceElement.getAttribute("requestMethod"));
		setRequestContentType(serviceElement.getAttribute("requestContentType"));
		
		getServiceInputs(serviceElement);
		getExpectedOutput(serviceElement);

		//comparator stuff
		NodeList comparatorList = serviceElement.getElementsByTagName("comparator");
		// getElementsByTagName searches all descendants, so only the first comparator in document
		// order is used; without one, validatorClassname stays null and no comparator is written
		// back.
		if(comparatorList.getLength() != 0) {
			Element validatorElement = (Element)comparatorList.item(0);
			setValidatorClassname(validatorElement.getAttribute("class"));
		}
	}
	
	/**
	 * Having no input element is allowed and leaves inputFilename null, so getInputIData then
	 * returns null; an input without a file child is a setup error, and only the first file's
	 * filename is read.
	 */
	private void getServiceInputs(Element serviceElement) throws SetupException {
		NodeList inputsList = serviceElement.getElementsByTagName("input");
		if(inputsList.getLength() == 0) { return;}
		
		Element inputElement = (Element)inputsList.item(0);
		NodeList fileList = inputElement.getElementsByTagName("file");
		
		//we should only have one
		if(fileList.getLength() == 0) {
			throw new SetupException(TestSuiteMessages.missingFileElementForService);
		}
		
		Element fileElement = (Element)fileList.item(0);
			setInputFilename(fileElement.getAttribute("filename"));
	}
	
	
	/**
	 * An exception child takes priority: the type becomes exception, its class and message are
	 * stored, and file or field children are ignored. Otherwise an optional file sets the file
	 * type and expectedFilename, and each field element becomes an ExpressionRow appended to the
	 * table in document order.
	 */
	private void getExpectedOutput(Element serviceElement) throws SetupException {
		NodeList expectedList = serviceElement.getElementsByTagName("expected");
		if(expectedList.getLength() == 0) { return;}
		
		Element expectedElement = (Element)expectedList.item(0);
		NodeList exceptionList = expectedElement.getElementsByTagName("exception");
		
		if(exceptionList.getLength() == 0) {
			//get the filename if we have one
			NodeList fileList = expectedElement.getElementsByTagName("file");
			if(fileList.getLength() != 0) {
				setExpectedType(expectedTypesFile);
				
				Element fileElement = (Element)fileList.item(0);
				String filename = fileElement.getAttribute("filename");
				setExpectedFilename(filename);			
			}
			
			//get our fields
			NodeList fieldsList = expectedElement.getElementsByTagName("field");
			
			for(int i=0; i < fieldsList.getLength(); i++) {
				Element fieldElement = (Element)fieldsList.item(i);
				
				TableModel dataFieldsList = getFieldsList();
				ExpressionRow field = new ExpressionRow(dataFieldsList);
				// Presence is tested with getNamedItem because getAttribute returns an empty
				// string for a missing attribute; path is mandatory, and the other attributes are
				// copied only when present so the row keeps its own values otherwise.
				if(fieldElement.getAttributes().getNamedItem("path") == null) {
					throw new SetupException(TestSuiteMessages.missingPathForFieldElement);
				}
				
				field.setPath(fieldElement.getAttribute("path"));
				
				if(fieldElement.getAttributes().getNamedItem("value") != null) {
					field.setValue(fieldElement.getAttribute("value"));
				}
				
				if(fieldElement.getAttributes().getNamedItem("logical") != null) {
					field.setLogical(fieldElement.getAttribute("logical"));
				}
				
				if(fieldElement.getAttributes().getNamedItem("operator") != null) {
					field.setOperator(fieldElement.getAttribute("operator"));
				}
				
				if(fieldElement.getAttributes().getNamedItem("startParen") != null) {
					field.setStartParen(fieldElement.getAttribute("startParen"));
				}
				
				if(fieldElement.getAttributes().getNamedItem("endParen") != null) {
					field.setEndParen(fieldElement.getAttribute("endParen"));
				}
				
				dataFieldsList.addRow(field);
			}
		}
		else {
			setExpectedType(expectedTypesException);
			Element exceptionElement = (Element)exceptionList.item(0);
			setExpectedExceptionClassname(exceptionElement.getAttribute("class"));
			setExpectedExceptionMessage(exceptionElement.getAttribute("message"));
		}
	}
	
	public TestData getParent() {
		return parent;
	}

	/**
	 * Also registers the parent as a listener, so each later effective setter call reaches
	 * TestData.dataChanged; a previous parent stays registered unless removeChangeListener is
	 * called.
	 */
	public void setParent(TestData parent) {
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
	
	/**
	 * Passes this object itself as the changed content, so a listener can tell which service
	 * changed.
	 */
	public void fireDataChanged() {
		for(Iterator iterator=changeListeners.iterator(); iterator.hasNext();) {
			DataChangeListener listener = (DataChangeListener)iterator.next();
			listener.dataChanged(this);
		}
	}
	
	public IData getExpectedIData() throws SetupException {
		return createIDataFromFilename(expectedFilename);
	}
	
	public IData getInputIData() throws SetupException {
		return createIDataFromFilename(inputFilename);
	}
	
	/**
	 * A null filename means no file was configured and yields null rather than an error; any
	 * failure while loading the file is wrapped in a SetupException.
	 */
	private IData createIDataFromFilename(String filename) throws SetupException {
		try {
			if(filename == null) { return null;}
			return WmTestSuiteUtils.getIDataFromFile(filename);
		}
		catch(Exception e) {
			throw new SetupException(e);
		}
	}

	public String getValidatorClassname() {
		return validatorClassname;
	}

	public void setValidatorClassname(String validatorClassname) {
		// Compares the trimmed value with the stored one, so setting the same text again fires no
		// event; the other string setters below follow the same pattern.
		if(!WmTestSuiteUtils.isValueChanged(this.validatorClassname, WmTestSuiteUtils.trim(validatorClassname))) {
			return;
		}
		
		this.validatorClassname = WmTestSuiteUtils.trim(validatorClassname);
		fireDataChanged();
	}

	public TableModel getFieldsList() {
		return fieldsList;
	}

	public String getRequestContentType() {
		return requestContentType;
	}

	public void setRequestContentType(String requestContentType) {
		String temp = WmTestSuiteUtils.trim(requestContentType);
		
		// A value that trims to null is ignored rather than stored, so once set the content type
		// cannot be cleared to null through this setter.
		if(temp == null || !WmTestSuiteUtils.isValueChanged(this.requestContentType, temp)) {
			return;
		}
		
		this.requestContentType = temp;
		fireDataChanged();
	}

	public String getExpectedExceptionClassname() {
		return expectedExceptionClassname;
	}

	public void setExpectedExceptionClassname(String expectedExceptionClassname) {
		if(!WmTestSuiteUtils.isValueChanged(this.expectedExceptionClassname, WmTestSuiteUtils.trim(expectedExceptionClassname))) {	
			return;
		}
		
		this.expectedExceptionClassname = WmTestSuiteUtils.trim(expectedExceptionClassname);
		fireDataChanged();
	}

	public String getExpectedExceptionMessage() {
		return expectedExceptionMessage;
	}

	public void setExpectedExceptionMessage(String expectedExceptionMessage) {
		if(!WmTestSuiteUtils.isValueChanged(this.expectedExceptionMessage, WmTestSuiteUtils.trim(expectedExceptionMessage)) ) {
			return;
		}
		
		this.expectedExceptionMessage = WmTestSuiteUtils.trim(expectedExceptionMessage);
		fireDataChanged();
	}

	public String getExpectedFilename() {
		return expectedFilename;
	}

	public void setExpectedFilename(String expectedFilename) {
		if(!WmTestSuiteUtils.isValueChanged(this.expectedFilename, WmTestSuiteUtils.trim(expectedFilename))) {
			return;
		}
		
		this.expectedFilename = WmTestSuiteUtils.trim(expectedFilename);
		fireDataChanged();
	}

	public String getInputFilename() {
		return inputFilename;
	}

	public void setInputFilename(String inputFilename) {
		if(!WmTestSuiteUtils.isValueChanged(this.inputFilename, WmTestSuiteUtils.trim(inputFilename)) ) {
			return;
		}
		
		this.inputFilename = WmTestSuiteUtils.trim(inputFilename);
		fireDataChanged();
	}

	public String getRequestMethod() {
		return requestMethod;
	}

	public void setRequestMethod(String requestMethod) {
		String temp = WmTestSuiteUtils.trim(requestMethod);
		
		// Anything other than the three method names is dropped without error and leaves the
		// current method in place; for example POST differs in case and is ignored.
		if((!invokeTypesInvoke.equals(temp) && !invokeTypesPost.equals(temp) && !invokeTypesGet.equals(temp)) 
				||  !WmTestSuiteUtils.isValueChanged(this.requestMethod, temp)) {
			return;
		}
		
		this.requestMethod = temp;
		fireDataChanged();
	}
	
	/**
	 * Accepts null and empty as well as the three names, so a missing attribute passes; the check
	 * is case-sensitive, so GET fails.
	 */
	private boolean validateRequestMethod(String requestMethod) {
		if(null == requestMethod || requestMethod.length() == 0 || invokeTypesInvoke.equals(requestMethod) || invokeTypesPost.equals(requestMethod) || invokeTypesGet.equals(requestMethod)) {
			return true;
		}
		return false;
	}

	public String getServiceFolder() {
		return serviceFolder;
	}

	public void setServiceFolder(String serviceFolder) {
		if(!WmTestSuiteUtils.isValueChanged(this.serviceFolder, WmTestSuiteUtils.trim(serviceFolder)) ) {
			return;
		}
		
		this.serviceFolder = WmTestSuiteUtils.trim(serviceFolder);
		fireDataChanged();
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		if(!WmTestSuiteUtils.isValueChanged(this.serviceName, WmTestSuiteUtils.trim(serviceName)) ) {
			return;
		}
		
		this.serviceName = WmTestSuiteUtils.trim(serviceName);
		fireDataChanged();
	}

	public String getExpectedType() {
		return expectedType;
	}

	public void setExpectedType(String expectedType) {
		String temp = WmTestSuiteUtils.trim(expectedType);
		
		// Only file or exception are accepted; any other value leaves the current type unchanged
		// without error.
		if(!expectedTypesException.equals(temp) && !expectedTypesFile.equals(temp)) {
			return;
		}
		
		if(!WmTestSuiteUtils.isValueChanged(this.expectedType, temp) ) {
			return;
		}
		
		this.expectedType = temp;
		fireDataChanged();
	}

	/**
	 * Builds a service element mirroring what the Element constructor reads. An input element with
	 * a file child is appended regardless of inputFilename, and the expected element holds either
	 * one exception element or a file element followed by one field element per table row, in row
	 * order.
	 */
	public Element convertToDomElement(Document document) {
		Element serviceRoot = document.createElement("service");
		Utils.setAttribute(serviceRoot, "folder", getServiceFolder(), "", true);
		Utils.setAttribute(serviceRoot, "name", getServiceName(), "", true);
		Utils.setAttribute(serviceRoot, "requestMethod", requestMethod,  ServiceData.invokeTypesInvoke,  false);
		Utils.setAttribute(serviceRoot, "requestContentType", requestContentType, "text/xml",  false);
		
		Element inputElement = document.createElement("input");
		serviceRoot.appendChild(inputElement);
		
		Element fileElement = document.createElement("file");
		inputElement.appendChild(fileElement);
		
		Utils.setAttribute(fileElement, "filename", inputFilename, "", false);
		
		Element expectedElement = document.createElement("expected");
		serviceRoot.appendChild(expectedElement);
		
		if(getExpectedType().equals(ServiceData.expectedTypesException)) {
			Element childElement = document.createElement("exception");
			Utils.setAttribute(childElement, "class", expectedExceptionClassname, "", false);
			Utils.setAttribute(childElement, "message", expectedExceptionMessage, "", false);
			expectedElement.appendChild(childElement);	
		}
		else { //file
			Element childElement = document.createElement("file");
			Utils.setAttribute(childElement, "filename", expectedFilename, "", false);
			expectedElement.appendChild(childElement);
			
			// The cast holds because the constructor creates fieldsList as an ExpressionTable and
			// no setter replaces it.
			ExpressionTable model = (ExpressionTable)getFieldsList();
			
			//get our fields
			if(model != null) {
				for(int i=0; i < model.getListSize(); i++) {
					ExpressionRow row = (ExpressionRow)model.getRow(i);
					
					Element fieldNode = document.createElement("field");
					Utils.setAttribute(fieldNode, "logical", row.getLogical(), "", false);
					Utils.setAttribute(fieldNode, "startParen", row.getStartParen(), "", false);
					Utils.setAttribute(fieldNode, "path", row.getPath(), "", true);
					Utils.setAttribute(fieldNode, "operator", row.getOperator(), "", false);
					Utils.setAttribute(fieldNode, "value", row.getValue(), "", false);
					Utils.setAttribute(fieldNode, "endParen", row.getEndParen(), "", false);
					
					expectedElement.appendChild(fieldNode);
				}
			}
		}
		
		// The comparator element is written only when a validator class is set, matching the
		// constructor, which reads it only when present.
		if(validatorClassname != null) {
			Element comparatorElement = document.createElement("comparator");
			Utils.setAttribute(comparatorElement, "class", validatorClassname, null, false);	
			serviceRoot.appendChild(comparatorElement);
		}
		
		return serviceRoot;
	}
	
	/**
	 * validatorClassname is null when no comparator was configured; Utils.createValidator receives
	 * it as is.
	 */
	public ResultsValidator getValidator() throws SetupException {
		return Utils.createValidator(validatorClassname);
	}
	
	/**
	 * Builds an exception object from the stored class name and message, both of which may be null
	 * when the expected type is file.
	 */
	public Exception getExpectedException() throws SetupException {
		return Utils.createException(expectedExceptionClassname, expectedExceptionMessage);
	}
}
