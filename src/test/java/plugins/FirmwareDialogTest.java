package plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static plugins.MainWindow.state;

import java.awt.Dialog;
import java.awt.GraphicsEnvironment;

import javax.swing.JTextField;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import GUI.FirmwareDialog;
import GUIHelper.AdapterHelper;
import GUIHelper.ServerObjectHelper;
import Utils.Resource;

/**
 * The firmware update dialog against the simulated controller: OK with an empty file
 * name is refused with the "file not found" message, the dialog closes and nothing reaches the
 * controller (no flash opened, the firmware version unchanged). Needs a display.
 */
public class FirmwareDialogTest
{
	@Rule
	public Timeout timeout = Timeout.seconds(120);

	private AdapterHelper helper;

	@Before
	public void setUp() throws Exception
	{
		// Skipped, not failed, where no display exists, since the dialog cannot be opened there.
		Assume.assumeFalse("the dialog needs a display", GraphicsEnvironment.isHeadless());
		helper = new ServerObjectHelper(ControllerSession.server()).getAdapterHelpers()[0];
	}

	/** @return a test for the firmware dialog: the dialog with the Browse button */
	private static boolean isFirmwareDialog(Dialog dialog)
	{
		return ModalDialogs.button(dialog, Resource.getResourceMnemonic(Resource.getString("BUTTON_BROWSE_TEXT", "Browse"))[0]) != null;
	}

	@Test
	public void emptyFileNameIsRefused() throws Exception
	{
		String version;
		// The state is read under its own lock, as every access to it in these tests is.
		synchronized(state())
		{
			version = state().firmwareVersion;
		}

		// Opened through later, not onEdt, so the test can go on to wait for the dialog while it
		// is open.
		ModalDialogs.later(() -> new FirmwareDialog(helper));
		Dialog dialog = ModalDialogs.await("firmware update", FirmwareDialogTest::isFirmwareDialog, 30);
		JTextField file = ModalDialogs.find(dialog, JTextField.class).get(0);
		String ok = Resource.getResourceMnemonic(Resource.getString("BUTTON_LABEL_OK", "OK"))[0];
		// The field is emptied on the event thread before OK, so the dialog reads an empty name.
		ModalDialogs.onEdt(() -> file.setText(""));
		// Clicked through later because the refusal it opens is awaited next.
		ModalDialogs.later(() -> ModalDialogs.button(dialog, ok).doClick());

		Dialog refusal = ModalDialogs.await("the refusal", ModalDialogs.optionPane(), 30);
		assertEquals(Resource.getString("FIRMWARE_FILE_NOT_FOUND",
			"The specified file could not be found. \n Please check the file path and try again."),
			ModalDialogs.message(refusal));
		// The refusal's button is matched by its plain label "OK", not by the resource mnemonic.
		ModalDialogs.onEdt(() -> ModalDialogs.button(refusal, "OK").doClick());

		// the dialog closes after OK, and nothing was sent
		assertTrue(ModalDialogs.gone(FirmwareDialogTest::isFirmwareDialog, 10));
		synchronized(state())
		{
			// A null flash image shows no flash was opened.
			assertNull(state().flashImage);
			assertEquals(version, state().firmwareVersion);
		}
	}
}
