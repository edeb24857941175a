package plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.awt.Dialog;
import java.awt.GraphicsEnvironment;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import GUI.MainFrame;
import GUI.VivaldiStartupDialog;
import RalviNex.SASServer;
import Utils.Resource;

/**
 * The host cache as the user meets it while its licence is refused: logging in with full
 * access opens the main window, which tells that no licence was found (the host has a flash
 * device and no cache group), and the server's Go To menu offers no "Create Cache Group". Needs a
 * display. The main window polls nothing here (its 5-minute poll would outlive the test); it logs
 * out and closes after the test, as Log Off does.
 */
public class HostCacheLoginTest
{
	/**
	 * Each test gets 120 seconds, so a modal dialog nobody closes fails the test instead of
	 * hanging the run.
	 */
	@Rule
	public Timeout timeout = Timeout.seconds(120);

	/** the main window, once the login has made it */
	private final AtomicReference<MainFrame> frame = new AtomicReference<MainFrame>();

	@Before
	public void setUp()
	{
		Assume.assumeFalse("the main window needs a display", GraphicsEnvironment.isHeadless());
		// The OEM is set before its strings are loaded, so the notice text asserted below comes
		// from resource71244.ini.
		VivaldiStartupDialog.OEM_TYPE = 71244;
		Resource.loadResource("resource71244.ini");
	}

	@After
	public void tearDown() throws Exception
	{
		MainFrame made = frame.get();
		if(made != null)
		{
			// The window logs out and is disposed on the event queue, as Log Off does.
			ModalDialogs.onEdt(() -> {
				made.logOut();
				made.dispose();
			});
		}
		// The full-access login sets this static flag, and later tests read it.
		MainFrame.fullAccess = false;
	}

	@Test
	public void loginShowsTheLicenceNoticeAndNoCreateCacheGroup() throws Exception
	{
		// a login of its own, as the host view makes before it opens the main window
		SASServer server = ControllerSession.server();
		server.logout();
		server.login("admin".getBytes(StandardCharsets.UTF_16LE), "Raid-Admin-2024".getBytes(StandardCharsets.UTF_16LE), (byte)0);
		// The window is built on a thread of its own because building it does not return while the
		// licence notice is open. The empty poll keeps a 5-minute poll thread from outliving the
		// test.
		Thread login = new Thread(() -> frame.set(new MainFrame(server, (byte)0) {
			@Override
			public void startPollThread()
			{
			}
		}));
		login.start();

		Dialog notice = ModalDialogs.await("the licence notice", ModalDialogs.optionPane(), 30);
		// The message is read before the notice is closed.
		Object message = ModalDialogs.message(notice);
		// closed as its close box closes it, whatever it asks
		ModalDialogs.onEdt(() -> ModalDialogs.find(notice, JOptionPane.class).get(0).setValue(JOptionPane.CLOSED_OPTION));
		assertEquals("No license for host cache was found on this system.", message);
		// A bounded join leaves a stuck login to the null check below.
		login.join(30000);
		MainFrame frame = this.frame.get();
		assertNotNull("the main window", frame);

		// the Physical tab, whose first node, the server, it selects
		ModalDialogs.onEdt(() -> ModalDialogs.find(frame.getContentPane(), JTabbedPane.class).stream()
			.filter(tabs -> tabs.getTabCount() == 3 && "Physical".equals(tabs.getTitleAt(1)))
			.findFirst().get().setSelectedIndex(1));
		assertEquals(0, frame.getCurrentPanel().getGUIHelperInterface().getType());
		JMenu serverMenu = null;
		// If no item is named "Server", serverMenu stays null. If several are, the last one wins.
		for(int i = 0; i < frame.getDynamicMenu().getItemCount(); i++)
		{
			if("Server".equals(frame.getDynamicMenu().getItem(i).getName()))
			{
				serverMenu = (JMenu)frame.getDynamicMenu().getItem(i);
			}
		}
		assertNotNull("Go To > Server", serverMenu);
		assertEquals(0, serverMenu.getItemCount());
		assertFalse(serverMenu.isEnabled());
	}
}
