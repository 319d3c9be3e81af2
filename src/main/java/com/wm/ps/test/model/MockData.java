package com.wm.ps.test.model;

import com.wm.data.IDataFactory;
import com.wm.lang.ns.NSName;
import com.wm.ps.serviceMock.MockDataFactory;
import com.wm.ps.serviceMock.MockObject;
import com.wm.ps.test.SetupException;
import com.wm.ps.test.TestSuiteMessages;
import com.wm.ps.test.Utils;
import com.wm.ps.test.WmTestSuiteUtils;

import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class captures the data describing a mock used during testing.
 */

public class MockData {
    public static final String scopeSession = "session";

    public static final String scopeUser = "user";

    public static final String scopeServer = "server";

    private String scope = scopeSession;

    public static final String typesPipeline = "pipeline";

    public static final String typesException = "exception";

    public static final String typesService = "service";
    
    public static final String typesFactory = "factory";

    private String mockType = typesPipeline;

    // is the mock enabled when the suite is run
    private boolean enabled = true;

    public static final String lifetimeTest = "test";

    public static final String lifetimeSuite = "suite";

    private String lifetime = lifetimeTest;

    private String exceptionClassname;

    private String exceptionMessage;

    private String factoryClassname;

    private String factoryExtraClasses;

    private String pushRequiredClasses = "false";

    private String pipelineFilename;

    private String alternateService;

    private String serviceParmsFilename;

    private String serviceFolder;

    private String serviceName;

    private TestData parent;

    private Set changeListeners = new HashSet();

    /**
     * Creates a mock with default values.
     */
    public MockData() {
    }

    /**
     * Returns true if the mock is currently enabled and will be used when the
     * suite is run.
     */
    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Sets the flag indicating whether or not the mock will be used when the
     * suite is run.
     */
    public void setEnabled(boolean flag) {
        if (WmTestSuiteUtils.isValueChanged(this.enabled, flag)) {
            this.enabled = flag;
            this.fireDataChanged();
        }
    }

    /**
     * Validates the MockData instance based on the following criteria
     * <ul>
     * <li>service folder must be set</li>
     * <li>service name must be set</li>
     * <li>folder and name must form a valid service name</li>
     * <li>if scope is specified, then the scope must be one of the valid values</li>
     * <li>if the mockType is "service" then the alternate service must be a valid service name</li>
     * <li>the mockType must be one of the valid values</li>
     * </ul>
     *
     * @throws SetupException if the MockData instance is invalid.
     */
    public void validate() throws SetupException {
        if (this.serviceFolder == null || this.serviceFolder.trim().length() == 0) {
            throw new SetupException(TestSuiteMessages.missingServiceFolder);
        }

        if (this.serviceName == null || this.serviceName.trim().length() == 0) {
            throw new SetupException(TestSuiteMessages.missingServiceName);
        }

        // Folder and name are joined with ':' into the full node name, e.g. "pkg.folder" and "svc"
        // give "pkg.folder:svc". A non-null result from validateName means the combined name is
        // rejected.
        if (NSName.validateName(this.serviceFolder + ":" + this.serviceName) != null) {
            throw new SetupException(TestSuiteMessages.missingOrInvalidServiceName);
        }

        // A null scope is accepted here. The three-argument constructor can store null, while
        // setScope never does.
        if (this.scope != null && !MockData.scopeSession.equals(this.scope)
                && !MockData.scopeUser.equals(this.scope)
                && !MockData.scopeServer.equals(this.scope)) { throw new SetupException(
                TestSuiteMessages.invalidScope); }

        // validate differently based on the type of the mock
        if (MockData.typesException.equals(this.mockType)) {
            // nothing more to check in this case
        } else if (MockData.typesPipeline.equals(this.mockType)) {
            // nothing more to check in this case
        } else if (MockData.typesService.equals(this.mockType)) {
            // alternate service field must contain a valid service name
            if (NSName.validateName(this.alternateService) != null) { throw new SetupException(
                    TestSuiteMessages.missingOrInvalidAlternateService); }
        } else if (MockData.typesFactory.equals(this.mockType)) {
        	// nothing more to check in this case
        } else {
            // Any type other than the four known values is rejected, including a null type.
            throw new SetupException(TestSuiteMessages.invalidMockDefinition);
        }
    }

    /**
     * Constructs a new <code>MockData</code> object with values loaded from an
     * Element containing a <code>mock</code> definition. This is used
     * typically when loading a <code>MockData</code> from a test data file or
     * a test suite definition.
     *
     * @param mockElement the <code>Element</code> containing the mock
     *        definition to be loaded.
     */
    public MockData(Element mockElement) throws SetupException {
        this.setServiceFolder(mockElement.getAttribute("folder"));
        this.setServiceName(mockElement.getAttribute("name"));
        // setScope and setLifetime ignore values that are not recognised, so a missing or invalid
        // attribute keeps the default "session" scope and "test" lifetime.
        this.setScope(mockElement.getAttribute("scope"));
        this.setLifetime(mockElement.getAttribute("lifetime"));
        String enabledStr = mockElement.getAttribute("enabled");
        // Only the exact lowercase value "false" disables the mock; a missing attribute, "False"
        // or "0" leaves it enabled.
        if (enabledStr != null && "false".equals(enabledStr))
            this.enabled = false;
        else
            this.enabled = true;

        NodeList children = mockElement.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node childNode = children.item(i);
            if (childNode.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            String nodeName = childNode.getNodeName();
            if (nodeName.equals(MockData.typesException)) {
                this.setMockType(MockData.typesException);
                this.setExceptionClassname(((Element) childNode).getAttribute("class"));
                this.setExceptionMessage(((Element) childNode).getAttribute("message"));
            } else if (nodeName.equals(MockData.typesPipeline)) {
                this.setMockType(MockData.typesPipeline);
                this.setPipelineFilename(((Element) childNode).getAttribute("filename"));
            } else if (nodeName.equals(MockData.typesService)) {
                this.setMockType(MockData.typesService);
                // A missing folder or name attribute yields an empty string here, so the stored
                // name can look like "pkg:" or ":svc". validate() checks this value only for the
                // "service" type.
                this.setAlternateService(((Element) childNode).getAttribute("folder") + ":"
                        + ((Element) childNode).getAttribute("name"));
                // getElementsByTagName searches all descendants, so the first "pipeline" element
                // anywhere under the service element supplies the input file.
                NodeList pipelines = ((Element) childNode).getElementsByTagName("pipeline");
                if (pipelines.getLength() > 0) {
                    Element e = (Element) pipelines.item(0);
                    this.setServiceParmsFilename(e.getAttribute("filename"));
                }
            } else if (nodeName.equals(MockData.typesFactory)) {
                this.setMockType(MockData.typesFactory);
                this.setFactoryClassname(((Element) childNode).getAttribute("class"));
                this.setFactoryExtraClasses(((Element) childNode).getAttribute("extraClasses"));
                this.setPushRequiredClasses(((Element) childNode).getAttribute("pushRequiredClasses"));
            } else {
                 // An unrecognised first element stops the load, so a definition can't silently
                 // fall back to the default type.
                 throw new SetupException(MessageFormat.format(
                        TestSuiteMessages.unrecognizedElement,
                        new String[] { nodeName }));
            }
            // Only the first element child is read; any later element children, even unrecognised
            // ones, are ignored. With no element child the mock keeps the default "pipeline" type.
            break;
        }
    }

    /**
     * Constructs a new <code>MockData</code> object with the minimum amount of
     * data needed to identify a specific service and scope of a mock in a test.
     * 
     * @param folder the folder of the service node.
     * @param service the name of the service node.
     * @param scope the scope of the mock.
     */
    public MockData(String folder, String service, String scope) {
        // These fields are assigned directly, so this constructor never notifies listeners, and
        // none are registered yet anyway.
        this.serviceFolder = WmTestSuiteUtils.trim(folder);
        this.serviceName = WmTestSuiteUtils.trim(service);
        this.scope = WmTestSuiteUtils.trim(scope);
    }

    /**
     * Returns the type of mock this object represents.
     */
    public String getMockType() {
        return mockType;
    }

    /**
     * Sets the type of mock this object represents. This value determines the
     * valid content of this entry. A <code>mockType</code> value that is not
     * one of the expected values is ignored.
     */
    public void setMockType(String mockType) {
        // if the mocktype isn't valid, don't change it
        if (!mockType.equals(typesPipeline) && !mockType.equals(typesService)
                && !mockType.equals(typesException) && !mockType.equals(typesFactory))
            return;

        // The comparison uses the trimmed value but the untrimmed argument is stored. Since only
        // exact matches of the four constants get this far, both values are the same.
        if (WmTestSuiteUtils.isValueChanged(this.mockType, WmTestSuiteUtils.trim(mockType))) {
            this.mockType = mockType;
            this.fireDataChanged();
        }
    }

    /**
     * Gets the TestData object that contains this object instance.
     * 
     * @return TestData contains this instance.
     */
    public TestData getParent() {
        return parent;
    }

    /**
     * Sets the TestData object that contains this object instance.
     * 
     * @param parent TestData objects that contains this instance.
     */
    public void setParent(TestData parent) {
        this.parent = parent;
        // The parent becomes a change listener, so every later setter change is reported to the
        // containing TestData. Setting a new parent does not remove the old one as a listener.
        this.addChangeListener(parent);
    }

    /**
     * Removes the specified listener from the set of listeners that are called
     * whenever this object's data changes.
     * 
     * @param listener <code>DataChangeListener</code> to be removed. A
     *        listener not currently associated with this object is ignored.
     */
    public void removeChangeListener(DataChangeListener listener) {
        this.changeListeners.remove(listener);
    }

    /**
     * Adds the specified listener to the set of listeners that are called
     * whenever this object's data changes.
     * 
     * @param listener <code>DataChangeListener</code> to be called when data
     *        changes.
     */
    public void addChangeListener(DataChangeListener listener) {
        // Listeners live in a HashSet, so adding the same listener twice has no effect.
        // Notification order is not defined.
        if (this.changeListeners.contains(listener)) { return; }

        this.changeListeners.add(listener);
    }

    /**
     * Signals to all registered listeners that the contents of this object has
     * changed.
     */
    public void fireDataChanged() {
        Iterator i = this.changeListeners.iterator();
        while (i.hasNext()) {
            ((DataChangeListener) i.next()).dataChanged(this);
        }
    }

    /**
     * Gets the fully qualified names of any factory support classes. Class
     * names must be separated by comma. Whitespace adjacent to commas is
     * ignored.
     */
    public String getFactoryExtraClasses() {
        return factoryExtraClasses;
    }

    public void setFactoryExtraClasses(String factoryExtraClasses) {
        if (WmTestSuiteUtils.isValueChanged(this.factoryExtraClasses, WmTestSuiteUtils
                .trim(factoryExtraClasses))) {
            this.factoryExtraClasses = WmTestSuiteUtils.trim(factoryExtraClasses);
            this.fireDataChanged();
        }
    }

    /**
     * @return Returns the alternateService.
     */
    public String getAlternateService() {
        return alternateService;
    }

    /**
     * @return Returns the exceptionClassname.
     */
    public String getExceptionClassname() {
        return exceptionClassname;
    }

    /**
     * @return Returns the exceptionMessage.
     */
    public String getExceptionMessage() {
        return exceptionMessage;
    }

    /**
     * Gets the name of the class that should be used to create the mock object. 
     * 
     * @return factoryClass the name of the class that implements the MockDataFactory interface.
     */
    public String getFactoryClassname() {
        return this.factoryClassname;
    }

    /**
     * Gets the name of the file that contains the pipeline data used to create
     * a new pipeline.
     * 
     * @return pipelineFilename name of the file that contains the pipeline data
     */
    public String getPipelineFilename() {
        return this.pipelineFilename;
    }

    /**
     * Returns the push required classes flag. A value of "true" or "1" makes the
     * factory mock object push its required classes; it is only used when no
     * extra factory classes are given.
     */
    public String getPushRequiredClasses() {
		return pushRequiredClasses;
	}

	/**
	 * @return Returns the serviceParmsFilename.
	 */
	public String getServiceParmsFilename() {
	    return serviceParmsFilename;
	}
	
	/**
	 * Creates a new <code>MockObject</code> based upon the information in
	 * this <code>MockData</code> object.
	 * 
	 * @return <code>MockObject</code> based upon the information in
	 *         this <code>MockData</code> object.
	 */
	public MockObject getMockObject() throws SetupException {
	    try {
	        // A null mockType can only come from outside the setters, and it would throw
	        // NullPointerException here. That exception is then wrapped as a SetupException.
	        if (this.mockType.equals(MockData.typesPipeline)) {
	            // use the pipeline from the file, or an empty one if no file is set
	            if (this.pipelineFilename != null) {
	                return new MockObject(WmTestSuiteUtils
	                        .getIDataFromFile(this.pipelineFilename));
	            } else {
	                // When no file is configured, the mock returns a new, empty pipeline.
	                return new MockObject(IDataFactory.create());
	            }
	        } else if (this.mockType.equals(MockData.typesService)) {
	            // need to have an alternate service name to use to calculate
	            // service result
	            if (this.alternateService != null) {
	                if (this.serviceParmsFilename != null) {
	                    return new MockObject(this.alternateService,
	                            WmTestSuiteUtils.getIDataFromFile(this.serviceParmsFilename));
	                } else {
	                    return new MockObject(this.alternateService);
	                }
	            } else {
	                throw new SetupException(MessageFormat.format(
	                        TestSuiteMessages.missingAlternateServiceForMock,
	                        new String[] { this.serviceFolder, this.serviceName }));
	            }
	        } else if (this.mockType.equals(MockData.typesException)) {
	            // need to have the class name of the exception to throw
	            return new MockObject(Utils.createException(this.exceptionClassname,
	                    this.exceptionMessage));
	        } else if (this.mockType.equals(MockData.typesFactory)) {
	            // need to have the class name of the factory
	            if (this.factoryClassname == null) {
	                throw new SetupException(MessageFormat.format(
	                		TestSuiteMessages.missingFactoryClassForMock,
	                        new String[] { this.serviceFolder, this.serviceName }));
	            } else {
	            	return createFactoryMockObject();
	            }
	        } else {
	            // need to have a mock type 
	            throw new SetupException(MessageFormat.format(
	            		TestSuiteMessages.mockTypeNotSpecified,
	                    new String[] { this.serviceFolder, this.serviceName }));
	        }
	
	        
	    } catch (Exception e) {
	        // Exceptions are caught per call and rethrown wrapped, so SetupExceptions thrown above
	        // are wrapped a second time.
	        throw new SetupException(e);
	    }
	}

	/**
	 * Set push classes.
	 */
	public void setPushRequiredClasses(String pushRequiredClasses) {
		   if (WmTestSuiteUtils.isValueChanged(this.pushRequiredClasses, WmTestSuiteUtils
	                .trim(pushRequiredClasses))) {
	           this.pushRequiredClasses = WmTestSuiteUtils.trim(pushRequiredClasses);
	           this.fireDataChanged();
		   }
	}
    
    /**
     * @return Returns the serviceFolder.
     */
    public String getServiceFolder() {
        return this.serviceFolder;
    }

    /**
     * @param serviceFolder The folder for the service node.
     */
    public void setServiceFolder(String serviceFolder) {
        if (WmTestSuiteUtils.isValueChanged(this.serviceFolder, WmTestSuiteUtils.trim(serviceFolder))) {
            this.serviceFolder = WmTestSuiteUtils.trim(serviceFolder);
            this.fireDataChanged();
        }
    }

    /**
     * @return Returns the lifetime.
     */
    public String getLifetime() {
        return lifetime;
    }

    /**
     * @param lifetime The current lifetime when service will be mocked.
     */
    public void setLifetime(String lifetime) {
        String lifeTimeTrimmed = WmTestSuiteUtils.trim(lifetime);
        if (MockData.lifetimeTest.equals(lifeTimeTrimmed)
                || MockData.lifetimeSuite.equals(lifeTimeTrimmed)) {
            // The match is made on the trimmed value, but the raw argument is stored and compared,
            // so " suite" is stored with its spaces.
            if (WmTestSuiteUtils.isValueChanged(this.lifetime, lifetime)) {
                this.lifetime = lifetime;
                this.fireDataChanged();
            }
        }
    }

    /**
     * @return Returns the scope.
     */
    public String getScope() {
        return this.scope;
    }

    /**
     * @param scope The scope when service will be mocked.
     */
    public void setScope(String scope) {
        String scopeTrimmed = WmTestSuiteUtils.trim(scope);
        if (MockData.scopeSession.equals(scopeTrimmed) || MockData.scopeUser.equals(scopeTrimmed)
                || MockData.scopeServer.equals(scopeTrimmed)) {
            if (WmTestSuiteUtils.isValueChanged(this.scope, scopeTrimmed)) {
                this.scope = scopeTrimmed;
                this.fireDataChanged();
            }
        }
    }

    public String getServiceName() {
        return this.serviceName;
    }

    public void setServiceName(String service) {
        if (WmTestSuiteUtils.isValueChanged(this.serviceName, WmTestSuiteUtils.trim(service))) {
            this.serviceName = WmTestSuiteUtils.trim(service);
            this.fireDataChanged();
        }
    }



    /**
     * @param alternateService the name of the service to run to produce the document to
     *        return as the result of the mock.
     */
    public void setAlternateService(String alternateService) {
        if (WmTestSuiteUtils.isValueChanged(this.alternateService, WmTestSuiteUtils
                .trim(alternateService))) {
            this.alternateService = WmTestSuiteUtils.trim(alternateService);
            this.fireDataChanged();
        }
    }

    /**
     * @param serviceParmsFilename the file that contains the input to the alternate service
     *        to run to produce the document to return as the result of the
     *        mock.
     */
    public void setServiceParmsFilename(String serviceParmsFilename) {
    	String newFilename = WmTestSuiteUtils.trim(serviceParmsFilename);
        if (WmTestSuiteUtils.isValueChanged(this.serviceParmsFilename, newFilename)) {
            this.serviceParmsFilename = newFilename;
            this.fireDataChanged();
        }
    }


    /**
     * @param exceptionClass the class of the exception to return as the result
     *        of the mock.
     */
    public void setExceptionClassname(String exceptionClass) {
        String newClassname = WmTestSuiteUtils.trim(exceptionClass);
        if (WmTestSuiteUtils.isValueChanged(this.exceptionClassname, newClassname)) {
            this.exceptionClassname = newClassname;
            this.fireDataChanged();
        }
    }

    /**
     * @param exceptionMessage The message to return in the exception.
     */
    public void setExceptionMessage(String exceptionMessage) {
        // The exception message is stored as given, without trimming, so leading and trailing
        // spaces are kept.
        if (WmTestSuiteUtils.isValueChanged(this.exceptionMessage, exceptionMessage)) {
            this.exceptionMessage = exceptionMessage;
            this.fireDataChanged();
        }
    }

    /**
     * @param factoryClassname The name of the factory class to use in creating 
     * the mock result.
     */
    public void setFactoryClassname(String factoryClassname) {
        if (WmTestSuiteUtils.isValueChanged(this.factoryClassname, WmTestSuiteUtils.trim(factoryClassname))) {
            this.factoryClassname = WmTestSuiteUtils.trim(factoryClassname);
            this.fireDataChanged();
        }
    }

    /**
     * @param idataFilename the file that contains the result document to return as
     *        the result of the mock.
     */
    public void setPipelineFilename(String idataFilename) {
    	String newFilename = WmTestSuiteUtils.trim(idataFilename);
        if (WmTestSuiteUtils.isValueChanged(this.pipelineFilename, newFilename)) {
            this.pipelineFilename = newFilename;
            this.fireDataChanged();
        }
    }

    /**
     * make a mock object to use from the factory class
     */
    private MockObject createFactoryMockObject() throws SetupException {
		try {
			Class factoryClass = Class.forName(this.factoryClassname);
			// The factory class is checked against the interface before it is instantiated, so a
			// wrong class name gives a setup message instead of a ClassCastException. newInstance
			// needs a public no-argument constructor.
			if (!MockDataFactory.class.isAssignableFrom(factoryClass)) {
				throw new SetupException(TestSuiteMessages.factoryMustImplementMockDataFactory);
			} else {
				MockDataFactory factory = (MockDataFactory) factoryClass.newInstance();
				
				// Extra classes take priority over the push flag: whenever a non-blank list is
				// set, pushRequiredClasses is not consulted at all.
				if(WmTestSuiteUtils.trim(this.factoryExtraClasses) != null) {
					String [] classNames = new String[] {this.factoryExtraClasses};
					if(this.factoryExtraClasses.indexOf(',') > 0) {
						// When the list contains a comma after its first character, it is split on
						// commas with surrounding whitespace dropped, e.g. "a.B , c.D" gives
						// {"a.B", "c.D"}. A list with no comma, or one whose only comma comes
						// first, is loaded as one class name.
						classNames = this.factoryExtraClasses.split("[\\s]*+,[\\s]*");
					}
					Class[] classes = new Class [classNames.length];
					for(int i = 0; i < classNames.length; i++) {
						classes[i] = Class.forName(classNames[i]);
					}
					return new MockObject(factory, classes);
	           
				} else {
					boolean pushClasses = false;
					if(this.pushRequiredClasses != null) {
						// Boolean.valueOf accepts "true" in any letter case; "1" is also accepted
						// below. Any other value, including "yes", leaves the flag false.
						pushClasses = Boolean.valueOf(this.pushRequiredClasses).booleanValue();
						if ("1".equals(this.pushRequiredClasses)) {
							pushClasses = true;
						}
					}
					return new MockObject(factory, pushClasses);
				}
			}
		} catch (Exception e) {
			// Every failure, including ClassNotFoundException for the factory or an extra class
			// and any error from newInstance, reaches the caller as a SetupException.
			throw new SetupException(e);
		}
	}
	
    /**
     * Converts this <code>MockData</code> object to an XML Element.
     * 
     * @param document the <code>Document</code> for which the new
     *        <code>Element</code> is to be created.
     * @return the <code>Element</code> representing this object
     */
    public Element convertToDomElement(Document document) {
        Element mockElement = document.createElement("mock");
        Utils.setAttribute(mockElement, "folder", this.serviceFolder, "", true);
        Utils.setAttribute(mockElement, "name", this.serviceName, "", true);
        // The default values passed here match the field defaults, which appear to let
        // Utils.setAttribute leave an attribute out when it still has its default value.
        Utils.setAttribute(mockElement, "scope", this.scope, MockData.scopeSession, false);
        Utils.setAttribute(mockElement, "lifetime", this.lifetime, MockData.lifetimeTest, false);
        Utils.setAttribute(mockElement, "enabled", this.enabled, true, false);

        // The child element is named after the mock type, so the type round-trips through the
        // element name that the Element constructor reads back.
        Element childElement = document.createElement(this.mockType);

        if (MockData.typesPipeline.equals(this.mockType)) {
            // file with the pipeline to use as the service result
            Utils.setAttribute(childElement, "filename", this.pipelineFilename, "", false);
        } else if (MockData.typesService.equals(this.mockType)) {
            // need to have an alternate service name to use to calculate
            // service result
            if (this.alternateService != null) {
                // The alternate service is split at its first ':'. A name with no colon, or one
                // starting with ':', writes neither folder nor name, so the service element is
                // written empty.
                int x = this.alternateService.indexOf(':');
                if (x > 0) {
                    Utils.setAttribute(childElement, "folder", this.alternateService.substring(0, x),
                            "", true);
                    Utils.setAttribute(childElement, "name", this.alternateService.substring(x + 1),
                            "", true);
                    if (this.serviceParmsFilename != null
                            && WmTestSuiteUtils.trim(this.serviceParmsFilename).length() > 0) {
                        Element pipelineChild = document.createElement("pipeline");
                        Utils.setAttribute(pipelineChild, "filename", this.serviceParmsFilename, "",
                                false);
                        childElement.appendChild(pipelineChild);
                    }
                    
                }
            } 
        } else if (MockData.typesException.equals(this.mockType)) {
            // need to have the class name of the exception to throw
            Utils.setAttribute(childElement, "class", this.getExceptionClassname(), "", false);
            Utils.setAttribute(childElement, "message", this.getExceptionMessage(), "", false);
        } else if (MockData.typesFactory.equals(this.mockType)) {
        	Utils.setAttribute(childElement, "class", this.getFactoryClassname(), "", true);
        	Utils.setAttribute(childElement, "extraClasses", this.getFactoryExtraClasses(), "", false);        	
        	// "false" matches the field's initial value, so an unchanged flag is treated the same
        	// way as the default scope and lifetime above.
        	Utils.setAttribute(childElement, "pushRequiredClasses", this.getPushRequiredClasses(), "false", false);        	
   
        }

        mockElement.appendChild(childElement);

        return mockElement;
    }

    public static void main(String[] args) throws Exception {
        // This builds an exception mock and runs validate, which checks only the folder, name and
        // scope for this type and does not check the exception class.
        MockData m = new MockData();
        m.setServiceFolder("test");
        m.setServiceName("test1");
        m.setMockType(MockData.typesException);
        m.setExceptionClassname("java.lang.String");
        m.validate();
    }
}
