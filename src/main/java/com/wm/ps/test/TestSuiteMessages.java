/*
 * Holds every user-visible text of the suite model as a public static String: the headings and
 * descriptions of the expression table's columns, and the messages for setup and validation
 * failures. The patterns holding {0} and {1} are filled with MessageFormat.format, which the tests
 * also use to build the exact text they expect.
 */
package com.wm.ps.test;

/**
 * The texts of the column headings and of the setup messages. The ones with {0} and {1} are
 * MessageFormat patterns.
 */
public class TestSuiteMessages {

	/**
	 * Headings of the six expression columns; ExpressionTable returns them as column labels, for
	 * example operatorColumnTitle for the OPERATOR column.
	 */
	public static String xpathColumnTitle = "XPath";
	public static String valueColumnTitle = "Value";
	public static String logicalColumnTitle = "Logical";
	public static String openParenColumnTitle = "(";
	public static String closeParenColumnTitle = ")";
	public static String operatorColumnTitle = "Operator";

	/**
	 * One-line descriptions of the same columns, returned by ExpressionTable.getColumnDescription.
	 */
	public static String xpathColumnDescription = "Path of the field in the output pipeline";
	public static String valueColumnDescription = "Value the field is compared with";
	public static String logicalColumnDescription = "How this condition joins the one before it";
	public static String startParenColumnDescription = "Parentheses opened before this condition";
	public static String endParenColumnDescription = "Parentheses closed after this condition";
	public static String operatorColumnDescription = "Comparison between the field and the value";

	/**
	 * {0} is the test case name; loading a test with no service and loading one with two services
	 * both give this same text.
	 */
	public static String testMustHaveOnlyOneService = "Test case {0} must have exactly one service.";
	public static String serviceMustHaveFolderAndServiceName = "A service must have a folder and a service name.";
	public static String testCaseMustHaveName = "A test case must have a name.";
	public static String missingServiceFolder = "The service folder is missing.";
	public static String missingServiceName = "The service name is missing.";
	public static String missingOrInvalidServiceName = "The service name is missing or not valid.";
	public static String missingServiceNameOrFolder = "The service name or folder is missing.";
	public static String invalidRequestMethod = "The request method must be invoke, post or get.";
	public static String missingFileElementForService = "The service input must have a file element.";
	public static String missingPathForFieldElement = "A field element must have a path.";
	public static String fileMustHaveOnlyOneSuite = "The file must hold one webMethodsTestSuite element.";
	public static String serializationError = "The suite could not be written as XML.";
	public static String invalidScope = "The scope must be session, user or server.";
	public static String missingOrInvalidAlternateService = "The alternate service is missing or not valid.";
	public static String invalidMockDefinition = "The mock type must be pipeline, service, exception or factory.";
	/**
	 * {0} is the tag name of the mock's child element that is not recognized.
	 */
	public static String unrecognizedElement = "Unrecognized element {0} in a mock.";
	/**
	 * In these three patterns {0} is the mock's service folder and {1} its service name, so a mock
	 * of folder a.b and name m gives "The mock of a.b:m has no alternate service."
	 */
	public static String missingAlternateServiceForMock = "The mock of {0}:{1} has no alternate service.";
	public static String missingFactoryClassForMock = "The mock of {0}:{1} has no factory class.";
	public static String mockTypeNotSpecified = "The mock of {0}:{1} has no mock type.";
	public static String factoryMustImplementMockDataFactory = "The factory class must implement MockDataFactory.";
}
