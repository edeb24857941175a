package plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static plugins.MainWindow.state;

import java.awt.Dialog;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

import GUI.AdapterMenuListener;
import GUI.DrivesSpinUpProgressDialog;
import GUI.MainFrame;
import GUI.ManageSSDCachingDialog;
import GUI.makeDrivesUnconfiguredGood;
import GUI.Dashboard.ActionsPanel;
import GUI.venus.configuration.ConfigurationSummaryPage;
import GUI.venus.configuration.JBODToUnconfiguredGoodConversion;
import GUI.venus.configuration.ModeSelectionPage;
import GUI.venus.configuration.advanced.DriveGroupCreationPage;
import GUI.venus.configuration.advanced.DriveGroupsTreePanel;
import GUI.venus.configuration.advanced.PDTableToTreePanel;
import GUI.venus.configuration.advanced.RaidLevelComboBoxModel;
import GUI.venus.configuration.advanced.VDCreationPanel;
import GUI.venus.configuration.advanced.VirtualDiskCreationPage;
import GUI.venus.configuration.simple.VirtualDriveSettingsPage;
import GUI.venus.configuration.simple.VirtualDriveSettingsPanel;
import GUI.venus.wizard.DefaultWizardPage;
import GUIHelper.AdapterHelper;
import GUIHelper.PhysicalDriveHelper;
import GUIHelper.ServerObjectHelper;
import RalviNex.LibraryAPI.StoreLib.MR_ARRAY;
import RalviNex.LibraryAPI.StoreLib.MR_CONFIG_DATA;
import RalviNex.LibraryAPI.StoreLib.MR_LD_CONFIG;
import RalviNex.LibraryAPI.StoreLib.MR_SPAN;
import RalviNex.LibraryAPI.StoreLib.MR_SPARE;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASPhysical.SASPhysicalDrive;
import Services.KernelConstants;
import Utils.Resource;

/**
 * The configuration jobs through their windows, launched as the GUI launches them, against the
 * simulated controller: the create virtual drive wizard from the dashboard's actions (simple
 * mode) and from the controller menu (the JBOD page first, then the advanced mode), saving the
 * configuration to a file and adding it back, clearing it and its refusal while a virtual
 * drive holds the OS, and JBOD drives made unconfigured good. The controller starts
 * with the RAID 1 virtual drive 0 on drives 0 and 1, drive 2 a global hot spare, drives 3 (SAS
 * 300 GB), 4 and 7 (SSDs), 5 and 6 (SATA 1 and 2 TB) unconfigured good (and 8 and 9, SATA 1 TB,
 * once a test has imported their foreign configuration). Needs a display; after
 * each test ControllerStateGuard puts the configuration and the drives' states back as they were.
 */
public class ConfigurationWizardTest
{
	/**
	 * The windows need longer, so each test gets 120 seconds.
	 */
	@Rule
	public Timeout timeout = Timeout.seconds(120);

	/**
	 * The saved configuration file goes here and is deleted after the test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private ServerObjectHelper server;
	private AdapterHelper helper;
	private ControllerStateGuard guard;
	private List<VirtualDrive> before;
	private boolean fullAccess;

	@Before
	public void setUp() throws Exception
	{
		// On a headless system the test is skipped, not failed; guard stays null, and tearDown
		// then does nothing.
		Assume.assumeFalse("the windows need a display", GraphicsEnvironment.isHeadless());
		// the strings of the OEM the GUI is started with (ajsgyqkj=71244)
		GUI.VivaldiStartupDialog.OEM_TYPE = 71244;
		// The texts the tests match (Next, Finish, the success title) come from these resources.
		Resource.loadResource("resource71244.ini");
		server = new ServerObjectHelper(ControllerSession.server());
		helper = server.getAdapterHelpers()[0];
		guard = new ControllerStateGuard();
		synchronized(state())
		{
			before = new ArrayList<VirtualDrive>(state().virtualDrives());
		}
		// createVirtualDriveInSimpleMode changes this flag, and tearDown puts the value read here
		// back.
		fullAccess = MainFrame.fullAccess;
	}

	/**
	 * Closes the windows left open, puts the controller back (ControllerStateGuard: the
	 * configuration, the drives' states; the SSD caching associations of the drives it removes)
	 * and lets the helpers go (they follow the server and adapter no more) once they show it again.
	 */
	@After
	public void tearDown() throws Exception
	{
		if(guard == null)
		{
			return;
		}
		// A failed test can leave dialogs open. They would match the next test's waits for a page
		// or an option pane.
		ModalDialogs.onEdt(() -> {
			for(Window window : Window.getWindows())
			{
				if(window instanceof Dialog && window.isShowing())
				{
					window.dispose();
				}
			}
		});
		MainFrame.fullAccess = fullAccess;
		guard.restore();
		synchronized(state())
		{
			// This runs after restore, so the associations of the virtual drives that restore
			// removed are dropped.
			state().cachedVirtualDrives.retainAll(state().virtualDrives());
		}
		// Each drive's state in the helper must match the model, and the virtual drive count must
		// match too, before the next test builds its helpers.
		ConfigurationJobsTest.await("the configuration put back", () -> {
			synchronized(state())
			{
				for(PhysicalDriveHelper drive : helper.getPhysicalDrives())
				{
					if(((SASPhysicalDrive)drive.getDeviceObject()).getState() != state().drive(drive.getDeviceID()).fwState)
					{
						return false;
					}
				}
			}
			return helper.getLogicalDrives().length == before.size();
		});
		// Without this, each test's helpers would stay observers of the adapter and server.
		for(AdapterHelper made : server.getAdapterHelpers())
		{
			((SASAdapter)made.getDeviceObject()).deleteObserver(made);
		}
		ControllerSession.server().deleteObserver(server);
	}

	/**
	 * "Create virtual drive" of the dashboard's actions, in simple mode: the wizard starts with
	 * the mode (no JBOD page, although drive 3 is a JBOD drive); RAID 1 with one virtual drive of
	 * the largest capacity offered makes a RAID 1 of two drives (the SATA ones), of that capacity,
	 * the smaller drive's size, and associates it with SSD caching.
	 */
	@Test
	public void createVirtualDriveInSimpleMode() throws Exception
	{
		// Drive 3 is made a JBOD drive to show that this way into the wizard skips the JBOD page.
		makeJbod(3);
		MainFrame.fullAccess = true;
		ActionsPanel[] panel = new ActionsPanel[1];
		// Swing components are built on the event dispatch thread.
		ModalDialogs.onEdt(() -> panel[0] = new ActionsPanel(helper));
		JLabel link = null;
		for(JLabel label : ModalDialogs.find(panel[0], JLabel.class))
		{
			for(MouseListener listener : label.getMouseListeners())
			{
				// The link is found by its listener's class and not by its text, so the match does
				// not depend on the loaded strings.
				if(listener.getClass().getSimpleName().equals("CreateVDAction"))
				{
					link = label;
				}
			}
		}
		assertNotNull("the Create virtual drive link", link);
		// The lambda needs an effectively final copy of link.
		JLabel clicked = link;
		// The click opens a modal wizard, whose dialog blocks the dispatching call until it
		// closes, so the event is posted without waiting.
		ModalDialogs.later(() -> clicked.dispatchEvent(new MouseEvent(clicked, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));

		// The test waits for any wizard page, so a JBOD page shown first fails the assertion
		// instead of timing out.
		Dialog mode = page(DefaultWizardPage.class);
		assertTrue("the wizard starts with the mode", mode instanceof ModeSelectionPage);
		assertTrue(radio(mode, "Simple").isSelected());
		next(mode);

		Dialog settings = page(VirtualDriveSettingsPage.class);
		VirtualDriveSettingsPanel choices = ModalDialogs.find(settings, VirtualDriveSettingsPanel.class).get(0);
		ModalDialogs.onEdt(() -> {
			// The capacity list follows the chosen level and number of virtual drives, and the
			// check below reads it after both are set.
			choices.raidLevelCombo.setSelectedItem(Integer.valueOf(1));
			choices.virtualDrivesCombo.setSelectedItem(Integer.valueOf(1));
		});
		assertEquals("the largest capacity is chosen", choices.capacityCombo.getItemCount() - 1, choices.capacityCombo.getSelectedIndex());
		// The chosen capacity text is kept to compare with the virtual drive's converted size.
		Object capacity = choices.capacityCombo.getSelectedItem();
		next(settings);

		finish(page(ConfigurationSummaryPage.class));
		awaitWizardEnd();

		VirtualDrive vd = newVirtualDrive();
		synchronized(state())
		{
			assertEquals(1, vd.params.getPRL());
			List<Integer> members = members(vd);
			assertEquals(2, members.size());
			// A RAID 1 of two drives is as large as its smaller member.
			assertEquals(Math.min(state().drive(members.get(0)).coercedSize(), state().drive(members.get(1)).coercedSize()), vd.size());
			// The size in 512-byte blocks is converted to the same text the capacity list showed.
			assertEquals(capacity, KernelConstants.getConvertedSize(vd.size(), (short)512));
		}
		// The SSD caching association comes after the wizard ends, so the test waits for it.
		MainWindow.awaitState("associated with SSD caching", s -> s.cachedVirtualDrives.contains(vd));
	}

	/**
	 * "Create Virtual Drive" of the controller menu with a JBOD drive: the JBOD page comes
	 * first and converts drive 3 to unconfigured good; in advanced mode RAID 5 is refused on two
	 * drives and taken on three, among them the converted one; the virtual drive made with the
	 * page's defaults takes the whole group (twice the smallest drive) and starts its background
	 * initialization; the SSD caching window is offered for it.
	 */
	@Test
	public void createVirtualDriveInAdvancedModeAfterTheJbodPage() throws Exception
	{
		// With a JBOD drive present, the JBOD page comes first on this way into the wizard.
		makeJbod(3);
		menu("1100");

		Dialog jbod = page(DefaultWizardPage.class);
		assertTrue("the wizard starts with the JBOD page", jbod instanceof JBODToUnconfiguredGoodConversion);
		JList list = ModalDialogs.find(jbod, JList.class).get(0);
		// Drive 3 is the only JBOD drive, so the list holds one row.
		assertEquals(1, list.getModel().getSize());
		ModalDialogs.onEdt(() -> list.setSelectedIndex(0));
		ModalDialogs.onEdt(() -> ModalDialogs.button(jbod, "Convert").doClick());
		// The conversion is awaited before Next, so drive 3 appears among the advanced page's
		// drives.
		ConfigurationJobsTest.await("drive 3 unconfigured good", () -> {
			for(PhysicalDriveHelper drive : helper.getUnconfiguredPhysicalDrives())
			{
				if(drive.getDeviceID() == 3)
				{
					return true;
				}
			}
			return false;
		});
		next(jbod);

		Dialog mode = page(ModeSelectionPage.class);
		ModalDialogs.onEdt(() -> radio(mode, "Advanced").doClick());
		next(mode);

		Dialog groups = page(DriveGroupCreationPage.class);
		PDTableToTreePanel drives = ModalDialogs.find(groups, PDTableToTreePanel.class).get(0);
		DriveGroupsTreePanel tree = ModalDialogs.find(groups, DriveGroupsTreePanel.class).get(0);
		AbstractButton create = ModalDialogs.button(tree, "Create Drive Group");
		JComboBox levels = null;
		// The page has more than one combo box; the level box is the one whose model is a
		// RaidLevelComboBoxModel.
		for(JComboBox box : ModalDialogs.find(groups, JComboBox.class))
		{
			if(box.getModel() instanceof RaidLevelComboBoxModel)
			{
				levels = box;
			}
		}
		JComboBox raidLevel = levels;
		// The model's elements are Bytes, so an Integer would not select anything.
		ModalDialogs.onEdt(() -> raidLevel.setSelectedItem(Byte.valueOf((byte)5)));
		// The level is set first, and the button's enabled state then follows the number of drives
		// added.
		addDrives(drives, 5, 6);
		assertFalse("RAID 5 of two drives", create.isEnabled());
		addDrives(drives, 3);
		assertTrue("RAID 5 of three drives", create.isEnabled());
		ModalDialogs.onEdt(() -> create.doClick());
		next(groups);

		Dialog vds = page(VirtualDiskCreationPage.class);
		VDCreationPanel vdPanel = ModalDialogs.find(vds, VDCreationPanel.class).get(0);
		// The default button shows the write policy confirmation, a modal option pane, so the
		// click is posted without waiting.
		ModalDialogs.later(() -> vdPanel.getDefaultButton().doClick());
		// the write policy is confirmed
		Dialog policy = ModalDialogs.await("the write policy", ModalDialogs.optionPane(), 30);
		ModalDialogs.onEdt(() -> ModalDialogs.button(policy, "Yes").doClick());
		assertTrue(ModalDialogs.gone(d -> d == policy, 10));
		next(vds);

		finish(page(ConfigurationSummaryPage.class));
		// The SSD caching window shows after Finish; it is closed here so tearDown does not have
		// to.
		Dialog caching = ModalDialogs.await("SSD caching of the new drive", d -> d instanceof ManageSSDCachingDialog, 30);
		ModalDialogs.onEdt(() -> caching.dispose());
		awaitWizardEnd();

		VirtualDrive vd = newVirtualDrive();
		synchronized(state())
		{
			assertEquals(5, vd.params.getPRL());
			assertEquals(List.of(3, 5, 6), members(vd));
			// RAID 5 of three drives holds twice the smallest drive, drive 3.
			assertEquals(2 * state().drive(3).coercedSize(), vd.size());
			assertNotNull("background initialization", state().operation(vd, Operation.LD_BGI));
		}
	}

	/**
	 * The configuration saved to a file as "Save Configuration" saves it; "Add
	 * Configuration" refuses while a configuration exists; once it is cleared, the file adds the
	 * same drive groups, virtual drive and hot spare again, after spinning up drive 1, which was
	 * made ready for removal (spun down) meanwhile.
	 */
	@Test
	public void saveConfigurationAndAddItBackFromTheFile() throws Exception
	{
		// This description is taken before anything changes; the configuration added back from the
		// file must match it.
		String saved = describe(configuration());
		File file = new File(folder.getRoot(), "controller.cfg");
		menu("1117");
		ModalDialogs.chooseFile(file, 30);
		// The file is written after a delay, so the test waits until it is non-empty.
		MainWindow.awaitState("the file", s -> file.length() > 0);

		menu("1116");
		// The confirmation is answered first, and the refusal follows it.
		yes();
		Dialog exists = ModalDialogs.await("the refusal", ModalDialogs.optionPane(), 30);
		assertTrue(ModalDialogs.message(exists).toString().contains("clear the existing configuration"));
		ModalDialogs.onEdt(() -> exists.dispose());

		// The configuration is cleared and the drive spun down through the adapter, without the
		// windows.
		ControllerSession.adapter().fireConfigOperation(new OperationDetails(2, null));
		ConfigurationJobsTest.await("the configuration cleared", () -> helper.getLogicalDrives().length == 0);
		ConfigurationJobsTest.drive(ControllerSession.adapter(), 1).fireOperation(new OperationDetails(14, null));
		ConfigurationJobsTest.await("drive 1 spun down", () -> powerState(1) == 1);

		menu("1116");
		yes();
		ModalDialogs.chooseFile(file, 30);
		// Adding the file back spins up drive 1, and the spin-up window closes on its own.
		Dialog spinUp = ModalDialogs.await("the spin-up window", d -> d instanceof DrivesSpinUpProgressDialog, 30);
		assertTrue("the spin-up window closes", ModalDialogs.gone(d -> d == spinUp, 30));
		ConfigurationJobsTest.await("the configuration added", () -> helper.getLogicalDrives().length == 1);
		// The same arrays, references, spans and spares must come back.
		assertEquals(saved, describe(configuration()));
		assertEquals(0, powerState(1));
		assertNull("no failure", ModalDialogs.failure());
	}

	/**
	 * "Clear Configuration" is refused with a message while virtual drive 0 holds the host's
	 * OS, and the configuration stays; without an OS drive it asks, takes the answer only once
	 * confirmed, and clears: no virtual drive, the drives and the hot spare unconfigured good.
	 */
	@Test
	public void clearConfigurationRefusedWhileAVirtualDriveHoldsTheOS() throws Exception
	{
		synchronized(state())
		{
			// Virtual drive 0 is marked as holding the OS.
			state().bootDrives.add(0);
		}
		menu("1118");
		Dialog refused = ModalDialogs.await("the refusal", ModalDialogs.optionPane(), 30);
		assertTrue(ModalDialogs.message(refused).toString().contains("OS drive"));
		ModalDialogs.onEdt(() -> refused.dispose());
		// After the refusal, no confirmation may follow within 2 seconds.
		assertTrue("no confirmation", ModalDialogs.gone(ModalDialogs.optionPane(), 2));
		synchronized(state())
		{
			// The boot mark is cleared under the same lock, before the menu is used again.
			assertEquals(before, state().virtualDrives());
			state().bootDrives.clear();
		}

		menu("1118");
		Dialog confirm = ModalDialogs.await("the confirmation", ModalDialogs.optionPane(), 30);
		AbstractButton yes = ModalDialogs.button(confirm, "Yes");
		// Yes is enabled only once the box is ticked.
		assertFalse("Yes before the box is ticked", yes.isEnabled());
		ModalDialogs.onEdt(() -> ModalDialogs.find(confirm, JCheckBox.class).get(0).doClick());
		ModalDialogs.onEdt(() -> yes.doClick());
		MainWindow.awaitState("the configuration cleared", s -> s.virtualDrives().isEmpty());
		synchronized(state())
		{
			assertTrue(state().arrays().isEmpty());
			// Drives 0 and 1 belonged to virtual drive 0, and drive 2 was the hot spare.
			for(int deviceId = 0; deviceId < 3; deviceId++)
			{
				assertEquals(Drive.UNCONFIGURED_GOOD, state().drive(deviceId).fwState);
			}
		}
	}

	/**
	 * "Make Unconfigured Good" with JBOD drives 3 and 7: OK waits for a choice; drive 3
	 * chosen becomes unconfigured good, drive 7 stays JBOD.
	 */
	@Test
	public void makeJbodDrivesUnconfiguredGood() throws Exception
	{
		makeJbod(3);
		makeJbod(7);
		menu("1157");
		Dialog window = ModalDialogs.await("Make Unconfigured Good", d -> d instanceof makeDrivesUnconfiguredGood, 30);
		JList list = ModalDialogs.find(window, JList.class).get(0);
		assertEquals(2, list.getModel().getSize());
		AbstractButton ok = ModalDialogs.button(window, "OK");
		assertFalse("OK before a choice", ok.isEnabled());
		// The order of the list's rows is not fixed, so drive 3's row is found by its slot text.
		int row = list.getModel().getElementAt(0).toString().contains("Slot: 3") ? 0 : 1;
		ModalDialogs.onEdt(() -> list.setSelectedIndex(row));
		assertTrue(ok.isEnabled());
		ModalDialogs.onEdt(() -> ok.doClick());
		assertTrue(ModalDialogs.gone(d -> d == window, 10));
		MainWindow.awaitState("drive 3 unconfigured good", s -> s.drive(3).fwState == Drive.UNCONFIGURED_GOOD);
		synchronized(state())
		{
			// A JBOD drive has the SYSTEM state, which makeJbod waits for in getSystemDrivesList.
			assertEquals(Drive.SYSTEM, state().drive(7).fwState);
		}
	}

	// ---- the windows ----

	private void menu(String command)
	{
		// The commands open modal windows, so the event is posted without waiting.
		ModalDialogs.later(() -> new AdapterMenuListener(helper).actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command)));
	}

	/** @return the wizard page of the class once it shows */
	private static Dialog page(Class<?> type) throws Exception
	{
		return ModalDialogs.await(type.getSimpleName(), d -> type.isInstance(d), 30);
	}

	private static JRadioButton radio(Dialog dialog, String text)
	{
		for(JRadioButton button : ModalDialogs.find(dialog, JRadioButton.class))
		{
			if(text.equals(button.getText()))
			{
				return button;
			}
		}
		throw new AssertionError("no " + text);
	}

	/** Presses Next, which shows the following page. */
	private static void next(Dialog page) throws Exception
	{
		// The button's text comes from the resources loaded in setUp, with the given text as the
		// default.
		AbstractButton next = ModalDialogs.button(page, Resource.getResourceMnemonic(Resource.getString("BUTTON_NEXT_TEXT", "(N)ext >"))[0]);
		assertTrue("Next", next.isEnabled());
		// Next can open a modal window, so it is posted; the test then waits until the page
		// closes.
		ModalDialogs.later(() -> next.doClick());
		assertTrue(ModalDialogs.gone(d -> d == page, 30));
	}

	/** Presses Finish on the summary and closes the success message. */
	private static void finish(Dialog summary) throws Exception
	{
		AbstractButton finish = ModalDialogs.button(summary, Resource.getResourceMnemonic(Resource.getString("BUTTON_FINISH_TEXT", "(F)inish"))[0]);
		ModalDialogs.later(() -> finish.doClick());
		String title = Resource.getString("CONFIG_SUCCESS_TITLE");
		// The success message is found by its title from the resources.
		Dialog result = ModalDialogs.await("the result", d -> title.equals(d.getTitle()), 30);
		ModalDialogs.onEdt(() -> result.dispose());
	}

	/** Waits until the wizard's pages are gone (Finish ends the wizard). */
	private static void awaitWizardEnd() throws Exception
	{
		assertTrue("the wizard ended", ModalDialogs.gone(d -> d instanceof DefaultWizardPage, 30));
		assertNull(ModalDialogs.failure());
	}

	/** Moves the drives (device ids) from the table into the drive group being built, with Add. */
	private static void addDrives(PDTableToTreePanel panel, int... deviceIds) throws Exception
	{
		JTable table = ModalDialogs.find(panel, JTable.class).get(0);
		// The selection and Add run in one task on the event dispatch thread. The index in the
		// panel's list is used as the table row.
		ModalDialogs.onEdt(() -> {
			table.clearSelection();
			List<PhysicalDriveHelper> rows = panel.getUnconfiguredGoodPdList();
			for(int deviceId : deviceIds)
			{
				for(int row = 0; row < rows.size(); row++)
				{
					if(rows.get(row).getDeviceID() == deviceId)
					{
						table.addRowSelectionInterval(row, row);
					}
				}
			}
			ModalDialogs.button(panel, "Add Drive").doClick();
		});
	}

	/** Answers Yes to the confirmation shown. */
	private static void yes() throws Exception
	{
		Dialog confirm = ModalDialogs.await("the confirmation", ModalDialogs.optionPane(), 30);
		ModalDialogs.onEdt(() -> ModalDialogs.button(confirm, "Yes").doClick());
		assertTrue(ModalDialogs.gone(d -> d == confirm, 10));
	}

	// ---- the controller ----

	/** Makes the drive a JBOD drive (as "Make JBOD" does) and waits until the helper lists it. */
	private void makeJbod(int deviceId) throws Exception
	{
		OperationDetails jbod = new OperationDetails(19, "", "", null);
		jbod.setParameter((byte)1);
		ConfigurationJobsTest.drive(ControllerSession.adapter(), deviceId).fireOperation(jbod);
		ConfigurationJobsTest.await("drive " + deviceId + " JBOD", () -> {
			// JBOD drives are listed among the helper's system drives.
			for(PhysicalDriveHelper drive : helper.getSystemDrivesList())
			{
				if(drive.getDeviceID() == deviceId)
				{
					return true;
				}
			}
			return false;
		});
	}

	/** @return the drive's power state as the model shows it */
	private int powerState(int deviceId)
	{
		for(PhysicalDriveHelper drive : helper.getPhysicalDrives())
		{
			if(drive.getDeviceID() == deviceId)
			{
				return ((SASPhysicalDrive)drive.getDeviceObject()).getInformation().getPowerState();
			}
		}
		throw new AssertionError("no drive " + deviceId);
	}

	/** @return the virtual drive the test made (the only one besides those there before) */
	private VirtualDrive newVirtualDrive()
	{
		synchronized(state())
		{
			List<VirtualDrive> made = new ArrayList<VirtualDrive>(state().virtualDrives());
			made.removeAll(before);
			// This fails unless the test made exactly one virtual drive.
			assertEquals("one new virtual drive", 1, made.size());
			return made.get(0);
		}
	}

	/** @return the device ids of the drive's members, in order */
	private static List<Integer> members(VirtualDrive vd)
	{
		List<Integer> members = new ArrayList<Integer>();
		for(VirtualDrive.Span span : vd.spans())
		{
			for(Drive drive : span.group.members())
			{
				members.add(drive.deviceId());
			}
		}
		// The ids are sorted, so comparisons do not depend on the order of spans or members.
		members.sort(null);
		return members;
	}

	/** @return the configuration as the GUI reads it (MR_CONFIG_DATA) */
	private static MR_CONFIG_DATA configuration() throws Exception
	{
		OperationDetails read = new OperationDetails(0, "", "", null);
		ControllerSession.adapter().fireConfigOperation(read);
		return (MR_CONFIG_DATA)read.getParam();
	}

	/** @return the arrays (drives, size), virtual drives (level, name, spans) and spares of a configuration */
	private static String describe(MR_CONFIG_DATA config)
	{
		StringBuilder text = new StringBuilder();
		for(MR_ARRAY array : config.getarray())
		{
			text.append("array ").append(array.getarrayRef()).append(" of ").append(array.getsize());
			for(int row = 0; row < array.getnumDrives(); row++)
			{
				// Only the first getnumDrives entries of the drive table are members.
				text.append(' ').append(array.getpd_MR_ARRAY1()[row].getref().getdeviceId());
			}
			text.append('\n');
		}
		for(MR_LD_CONFIG ld : config.getld())
		{
			text.append("vd ").append((int)ld.getproperties().getldRef().gettargetId())
				.append(" RAID ").append((int)ld.getparams().getPRL())
				.append(" ").append(new String(ld.getproperties().getname()).trim());
			// Only the first spanDepth entries are spans in use.
			for(int i = 0; i < ld.getparams().getspanDepth(); i++)
			{
				MR_SPAN span = ld.getspan()[i];
				text.append(" span ").append(span.getarrayRef()).append(':').append(span.getstartBlock()).append('+').append(span.getnumBlocks());
			}
			text.append('\n');
		}
		for(MR_SPARE spare : config.getspare())
		{
			text.append("spare ").append(spare.getref().getdeviceId())
				.append(spare.getspareType_MR_SPARE1().getisDedicated() == 1 ? " dedicated" : " global").append('\n');
		}
		return text.toString();
	}
}
