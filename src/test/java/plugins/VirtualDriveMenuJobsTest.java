package plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.Test;

import GUI.LogicalDriveEraseDialog;
import GUIHelper.GUIHelperInterface;
import GUIHelper.LogicalDriveHelper;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PARAMETERS;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PROPERTIES;
import RalviNex.SASLogical.SASLogicalDrive;
import Wizard.ConfigWizard.GUIData;
import Wizard.controllerSecurityWizard.SecurityBasedOperations;

/**
 * The virtual drive jobs from the main window's Virtual Drive menu against the simulated
 * controller: select the drive in the logical tree, choose the item, answer the dialogs; the
 * controller's state shows the job done. The mirror (target id 0) of the initial state is the
 * drive; each test undoes what it did, and ControllerStateGuard puts back what a failed one left.
 */
public class VirtualDriveMenuJobsTest extends MainWindowTest
{
	static final String MENU = "Virtual Drive";

	static LogicalDriveHelper awaitItem(int targetId, String item, boolean present) throws Exception
	{
		return MainWindow.awaitItem(2, LogicalDriveHelper.class, vd -> isVirtualDrive(vd, targetId), MENU, item, present);
	}

	static boolean isVirtualDrive(GUIHelperInterface helper, int targetId)
	{
		// The instanceof check comes before the cast, so other helpers of the tree never match.
		return helper instanceof LogicalDriveHelper && ((SASLogicalDrive)helper.getDeviceObject()).getID() == targetId;
	}

	/** Chooses the item of the drive's menu (once it has it). @return its operation dialog */
	static Dialog run(int targetId, String item) throws Exception
	{
		choose(targetId, item);
		return MainWindow.operationDialog();
	}

	static void choose(int targetId, String item) throws Exception
	{
		MainWindow.choose(2, LogicalDriveHelper.class, vd -> isVirtualDrive(vd, targetId), MENU, item);
	}

	static MR_LD_PROPERTIES properties(int targetId)
	{
		ControllerState state = MainWindow.state();
		// The server thread changes the state, so it is read under its lock; the result is built
		// from the bytes read there.
		synchronized(state)
		{
			return new MR_LD_PROPERTIES(state.virtualDrive(targetId).properties.getByteArray(), 0);
		}
	}

	static String name(MR_LD_PROPERTIES properties)
	{
		// trim drops the NULs and spaces that pad the fixed-size name field.
		return new String(properties.getname(), StandardCharsets.US_ASCII).trim();
	}

	/**
	 * "Set Virtual Drive Properties" with the read policy changed to no read ahead, confirmed,
	 * sets that policy on the controller and keeps the write policy; the old policy is then set
	 * again the same way.
	 */
	@Test
	public void readPolicyIsSet() throws Exception
	{
		int policy = properties(0).getdefaultCachePolicy();
		// The mirror starts with read ahead (bit 4) set; the test clears it and then sets it
		// again.
		assertEquals(4, policy & 4);
		setReadPolicy(0);
		// Only bit 4 changes; the write policy bits must stay as they were.
		MainWindow.awaitState("no read ahead on the mirror", s -> s.virtualDrive(0).properties.getdefaultCachePolicy() == (policy & ~4));
		setReadPolicy(4);
		MainWindow.awaitState("read ahead on the mirror", s -> s.virtualDrive(0).properties.getdefaultCachePolicy() == policy);
	}

	private static void setReadPolicy(int flag) throws Exception
	{
		Dialog dialog = run(0, "Set Virtual Drive Properties");
		JComboBox<?> readPolicy = (JComboBox<?>)MainWindow.field(ModalDialogs.find(dialog, GUI.OperationDetailPanel.class).get(0), "readPolicy");
		ModalDialogs.onEdt(() -> {
			// Selects the item whose flag matches; with no match the selection stays as it was.
			for(int i = 0; i < readPolicy.getItemCount(); i++)
			{
				if(((GUIData)readPolicy.getItemAt(i)).flag == flag)
				{
					readPolicy.setSelectedIndex(i);
				}
			}
		});
		MainWindow.press(dialog, "OK");
		MainWindow.answer("Yes");
	}

	/**
	 * "Rename Virtual Drive" refuses a name of 16 characters with its message and sends
	 * nothing; a name of 15, confirmed, is the drive's name on the controller. The old name is set
	 * again the same way.
	 */
	@Test
	public void renameTakesNamesOfUpTo15Characters() throws Exception
	{
		String old = name(properties(0));
		int before = MainWindow.newestEvent();
		Dialog dialog = rename("Sixteen-chars-VD");
		// The name is refused in the window; answer returns the message that was dismissed.
		assertEquals("Virtual Disk Name is too big !", MainWindow.answer("OK"));
		assertTrue(ModalDialogs.gone(d -> d == dialog, 10));
		assertEquals(old, name(properties(0)));
		// No event since before: nothing reached the controller.
		assertTrue(MainWindow.eventsAfter(before).isEmpty());

		rename("Fifteen-chars-V");
		MainWindow.answer("Yes");
		MainWindow.awaitState("the new name", s -> name(s.virtualDrive(0).properties).equals("Fifteen-chars-V"));
		rename(old);
		MainWindow.answer("Yes");
		MainWindow.awaitState("the old name", s -> name(s.virtualDrive(0).properties).equals(old));
	}

	private static Dialog rename(String name) throws Exception
	{
		Dialog dialog = run(0, "Rename Virtual Drive");
		JTextField field = (JTextField)MainWindow.field(ModalDialogs.find(dialog, GUI.OperationDetailPanel.class).get(0), "ldName");
		ModalDialogs.onEdt(() -> field.setText(name));
		MainWindow.press(dialog, "OK");
		return dialog;
	}

	/**
	 * "Delete Virtual Drive", confirmed, deletes a RAID 0 drive (made on drive 6 through the
	 * controller's state) with its drive group; the drive is unconfigured good again.
	 */
	@Test
	public void virtualDriveIsDeleted() throws Exception
	{
		// Drive 6 is unconfigured good in the initial state, so the drive is made there and not on
		// the mirror.
		int targetId = addRaid0(6);
		MainWindow.press(run(targetId, "Delete Virtual Drive"), "OK");
		MainWindow.answer("Yes");
		// One group left: only the mirror's own.
		MainWindow.awaitState("the RAID 0 drive deleted", s -> s.virtualDrive(targetId) == null && s.arrays.size() == 1
			&& s.drive(6).fwState == Drive.UNCONFIGURED_GOOD);
	}

	/**
	 * Adds a RAID 0 virtual drive on the unconfigured good drive through the controller's state,
	 * as a configuration made elsewhere. @return its target id
	 */
	static int addRaid0(int deviceId)
	{
		ControllerState state = MainWindow.state();
		synchronized(state)
		{
			Drive drive = state.drive(deviceId);
			DriveGroup group = new DriveGroup(List.of(drive));
			MR_LD_PROPERTIES properties = new MR_LD_PROPERTIES();
			properties.setname("Scratch".getBytes(StandardCharsets.US_ASCII));
			properties.setdefaultCachePolicy((char)0x05);
			properties.setcurrentCachePolicy((char)0x05);
			MR_LD_PARAMETERS params = new MR_LD_PARAMETERS();
			params.setPRL((char)0);
			params.setstripeSize((char)7);
			params.setnumDrives((char)1);
			VirtualDrive vd = new VirtualDrive(state.nextTargetId(), properties, params);
			// The single span covers the whole group from its start.
			vd.spans.add(new VirtualDrive.Span(group, 0, group.size));
			state.arrays.add(group);
			state.virtualDrives.add(vd);
			// Goes through setDriveState and not the field, so the change is made the controller's
			// way.
			state.setDriveState(drive, Drive.ONLINE);
			// Announces the change so the window reads the new drive before the menu is used.
			state.configChanged("A RAID 0 drive for a test");
			return vd.targetId;
		}
	}

	/**
	 * "Start Consistency Check" on the consistent mirror starts the check at once; Abort in the
	 * progress view stops it.
	 */
	@Test
	public void consistencyCheckIsStartedAndStopped() throws Exception
	{
		// No confirmation: the check starts at once, unlike the other jobs.
		MainWindow.press(run(0, "Start Consistency Check"), "OK");
		MainWindow.awaitState("a consistency check on the mirror", s -> s.operation(s.virtualDrive(0), Operation.LD_CC) != null);
		MainWindow.abortInProgressView(helper -> isVirtualDrive(helper, 0));
		MainWindow.awaitState("the check stopped", s -> s.operations.isEmpty());
	}

	/**
	 * "Start Initialization" with Fast Initialization cleared, confirmed, starts a full
	 * initialization, which Abort in the progress view stops; with the box ticked it starts a fast
	 * one.
	 */
	@Test
	public void fullAndFastInitialization() throws Exception
	{
		initialize(false);
		MainWindow.awaitState("a full initialization of the mirror", s -> s.operation(s.virtualDrive(0), Operation.LD_FGI) != null
			&& s.operation(s.virtualDrive(0), Operation.LD_FGI).full);
		MainWindow.abortInProgressView(helper -> isVirtualDrive(helper, 0));
		MainWindow.awaitState("the initialization stopped", s -> s.operations.isEmpty());

		// Marks the newest event, so only the events of this start are looked at.
		int before = MainWindow.newestEvent();
		initialize(true);
		MainWindow.awaitState("a fast initialization of the mirror", s -> MainWindow.eventsAfter(before).contains("Fast Initialization started on VD 00"));
		// The fast initialization ends by itself; no abort is needed.
		MainWindow.awaitState("the fast initialization done", s -> s.operations.isEmpty());
	}

	private static void initialize(boolean fast) throws Exception
	{
		Dialog dialog = run(0, "Start Initialization");
		JCheckBox box = ModalDialogs.find(dialog, JCheckBox.class).get(0);
		ModalDialogs.onEdt(() -> {
			// Clicks only when the box differs, because a click toggles it.
			if(box.isSelected() != fast)
			{
				box.doClick();
			}
		});
		MainWindow.press(dialog, "OK");
		MainWindow.answer("Yes");
	}

	/** "Start Locating Virtual Drive" and "Stop Locating Virtual Drive" turn the lights of its drives on and off. */
	@Test
	public void locateTurnsTheLightsOnAndOff() throws Exception
	{
		MainWindow.press(run(0, "Start Locating Virtual Drive"), "OK");
		MainWindow.awaitState("drives 0 and 1 located", s -> s.drive(0).locating && s.drive(1).locating);
		MainWindow.press(run(0, "Stop Locating Virtual Drive"), "OK");
		MainWindow.awaitState("drives 0 and 1 no longer located", s -> !s.drive(0).locating && !s.drive(1).locating);
	}

	/**
	 * "Clear Bad Blocks" is offered while the controller reports bad blocks on the drive (set
	 * through its state); confirmed, it clears them.
	 */
	@Test
	public void badBlocksAreCleared() throws Exception
	{
		// The item must be absent before bad blocks exist, and absent again once they are cleared.
		awaitItem(0, "Clear Bad Blocks", false);
		ControllerState state = MainWindow.state();
		synchronized(state)
		{
			state.virtualDrive(0).params.setBadBlocksExist((char)1);
			// Without this the window would not see the bad blocks and would not offer the item.
			state.configChanged("Bad blocks for a test");
		}
		MainWindow.press(run(0, "Clear Bad Blocks"), "OK");
		MainWindow.answer("Yes");
		MainWindow.awaitState("no bad blocks on the mirror", s -> s.virtualDrive(0).params.getBadBlocksExist() == 0);
		awaitItem(0, "Clear Bad Blocks", false);
	}

	/**
	 * "Erase Virtual Drive" opens the mode dialog; the thorough mode chosen and confirmed,
	 * the controller erases the drive in that mode. Abort in the progress view stops it.
	 */
	@Test
	public void virtualDriveIsErasedInTheChosenMode() throws Exception
	{
		choose(0, "Erase Virtual Drive");
		// Erase opens its own mode dialog, not the operation dialog, so choose is used and not
		// run.
		Dialog modes = ModalDialogs.await("the erase modes", d -> d instanceof LogicalDriveEraseDialog, 30);
		ModalDialogs.onEdt(() -> ModalDialogs.button(modes, "Thorough").doClick());
		MainWindow.press(modes, "OK");
		MainWindow.answer("Yes");
		MainWindow.awaitState("a thorough erase of the mirror", s -> s.operation(s.virtualDrive(0), Operation.LD_ERASE) != null
			&& s.operation(s.virtualDrive(0), Operation.LD_ERASE).seconds == VirtualDriveHandler.ERASE_SECONDS[2]);
		MainWindow.abortInProgressView(helper -> isVirtualDrive(helper, 0));
		MainWindow.awaitState("the erase stopped", s -> s.operations.isEmpty());
	}

	/**
	 * After drive security is enabled in the window (Controller > Enable..., with the
	 * key the controller suggests), which reads the controller anew: "Secure Drive Group" is
	 * offered for the mirror's group (self-encrypting drives); issued, the controller encrypts the
	 * group's virtual drive, and the item is gone; Save TTY Log writes the virtual drive's
	 * section. The key and the encryption are then taken away through the controller's state (no
	 * job undoes them).
	 */
	@Test
	public void driveGroupIsSecured() throws Exception
	{
		MainWindow.choose(2, GUIHelper.AdapterHelper.class, controller -> true, "Controller", "Enable...");
		Dialog enable = ModalDialogs.await("enable drive security", d -> d instanceof SecurityBasedOperations, 30);
		// Suggest fills in the key that the controller proposes.
		ModalDialogs.onEdt(() -> ModalDialogs.button(enable, "Suggest").doClick());
		MainWindow.press(enable, "OK");
		MainWindow.answer("OK");
		chooseGroupItem("Secure Drive Group");
		MainWindow.press(MainWindow.operationDialog(), "OK");
		MainWindow.awaitState("the mirror encrypted", s -> s.virtualDrive(0).params.getEncryptionType() == 1);
		awaitGroupItem("Secure Drive Group", false);

		File report = File.createTempFile("tty", ".txt");
		// Only the free path is wanted; the log is written under that name.
		report.delete();
		try
		{
			MainWindow.choose(2, GUIHelper.AdapterHelper.class, controller -> true, "Controller", "Save TTY Log");
			ModalDialogs.chooseFile(report, 20);
			// Runs after the tasks already queued on the event thread, so the log is written
			// before it is read.
			ModalDialogs.onEdt(() -> {});
			String text = new String(Files.readAllBytes(report.toPath()), StandardCharsets.US_ASCII);
			// MULTILINE lets ^ and $ match each line of the log.
			assertTrue(text, Pattern.compile("^Logical Drive#\\s+: 0$", Pattern.MULTILINE).matcher(text).find());
		}
		finally
		{
			report.delete();
		}

		ControllerState state = MainWindow.state();
		synchronized(state)
		{
			// No job removes the encryption, so the state is reset by hand before the key is taken
			// away.
			state.virtualDrive(0).params.setEncryptionType((byte)0);
		}
		setSecurityKey(null);
	}

	static final String GROUP_MENU = "Drive Group";

	static GUIHelper.ArrayHelper awaitGroupItem(String item, boolean present) throws Exception
	{
		// Group id 0 is the mirror's drive group.
		return MainWindow.awaitItem(2, GUIHelper.ArrayHelper.class, group -> group.getDeviceObject().getID() == 0, GROUP_MENU, item, present);
	}

	static void chooseGroupItem(String item) throws Exception
	{
		MainWindow.choose(2, GUIHelper.ArrayHelper.class, group -> group.getDeviceObject().getID() == 0, GROUP_MENU, item);
	}

	/** Gives the controller a security key (null: none) through its state, as drive security enabled elsewhere. */
	static void setSecurityKey(String key)
	{
		ControllerState state = MainWindow.state();
		synchronized(state)
		{
			state.securityKey = key;
			// The key id is set or cleared together with the key.
			state.securityKeyId = key == null ? "" : "SimKeyId";
			state.configChanged("Security key for a test");
		}
	}
}
