import com.wm.ps.test.SetupException;
import com.wm.ps.test.WmTestSuiteUtils;
import com.wm.ps.test.model.MockData;
import com.wm.ps.test.model.TestData;
import com.wm.ps.test.model.TestSuiteData;

/**
 * Loads the suite file named by the first argument, validates it, builds each enabled mock, prints
 * each test's input pipeline and then the suite saved as XML.
 */
public class SuiteExample {

	public static void main(String[] args) throws Exception {
		try {
			// The exit status 1 below covers only SetupException, so any other exception thrown
			// while loading, validating or printing leaves main as it is.
			TestSuiteData suite = new TestSuiteData(args[0]);
			suite.validate();
			for (int i = 0; i < suite.getTests().size(); i++) {
				TestData test = (TestData) suite.getTests().get(i);
				System.out.println("Test " + test.getName());
				for (int j = 0; j < test.getMockedServices().size(); j++) {
					MockData mock = (MockData) test.getMockedServices().get(j);
					if (mock.isEnabled()) {
						// The result is not used; the call makes a mock that cannot be built stop
						// the run with its setup message.
						mock.getMockObject();
						System.out.println("  " + mock.getMockType() + " mock of "
							+ mock.getServiceFolder() + ":" + mock.getServiceName());
					}
				}
				System.out.println("  input pipeline:");
				WmTestSuiteUtils.writeIDataToOutputStream(System.out,
					test.getServiceData().getInputIData());
				System.out.println();
			}
			System.out.println(suite.serializeToXml());
		} catch (SetupException e) {
			System.err.println(e.getMessage());
			System.exit(1);
		}
	}
}
