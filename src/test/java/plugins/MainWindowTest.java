package plugins;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.Timeout;

/**
 * What the tests of the main window's operation menus share: the window (MainWindow) open for
 * the class, and after each test its dialogs closed and what a failed test left on the simulated
 * controller put back (ControllerStateGuard).
 */
public abstract class MainWindowTest
{
	/**
	 * Bounds each test, including waits with no timeout of their own, such as
	 * MainWindow.choose()'s latch.
	 */
	@Rule
	public Timeout timeout = Timeout.seconds(120);

	/**
	 * JUnit creates a new instance for each test, so each test has its own guard.
	 */
	private final ControllerStateGuard guard = new ControllerStateGuard();

	@BeforeClass
	public static void openWindow() throws Exception
	{
		MainWindow.open();
	}

	@AfterClass
	public static void closeWindow() throws Exception
	{
		MainWindow.close();
	}

	@After
	public void restore() throws Exception
	{
		// Dialogs are closed before the controller's state is put back.
		MainWindow.closeDialogs();
		guard.restore();
	}
}
