package plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import GUIHelper.LogicalDriveHelper;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASLogical.SASLogicalDrive;

/**
 * The rules of the main window's Virtual Drive menu (LogicalDriveHelper.addOperation with the
 * drive's allowed operations) for an optimal and a degraded drive and one being initialized, and
 * the confirmations that refuse: the data-loss question of an initialization declined, and the
 * delete or initialization of the drive the host boots from. ControllerStateGuard puts back what
 * a failed test left.
 */
public class VirtualDriveMenuRulesTest extends MainWindowTest
{
	/**
	 * Returns virtual drive 0's menu once the item is in it (present true) or out of it (present
	 * false), so each check reads a menu that already shows the state change made just before.
	 */
	static List<String> menu(String item, boolean present) throws Exception
	{
		return MainWindow.awaitMenu(2, LogicalDriveHelper.class, vd -> VirtualDriveMenuJobsTest.isVirtualDrive(vd, 0), VirtualDriveMenuJobsTest.MENU,
			item, present, new java.util.concurrent.atomic.AtomicReference<LogicalDriveHelper>());
	}

	/**
	 * Optimal, the mirror offers the check, the initialization, the erase and the delete; degraded
	 * (a member offline, no hot spare to take its place) only the delete of these; while it is
	 * being initialized none of them. Locating is offered in every state.
	 */
	@Test
	public void menusFollowTheVirtualDriveState() throws Exception
	{
		// Asking for the check as present means the optimal menu is read only once the window
		// shows the mirror optimal.
		List<String> optimal = menu("Start Consistency Check", true);
		DriveMenuRulesTest.assertOffers(optimal, "Start Initialization", "Erase Virtual Drive", "Delete Virtual Drive", "Start Locating Virtual Drive");

		// Without a hot spare the offline member is not replaced, so the mirror stays degraded
		// while its menu is read.
		DriveMenuJobsTest.withoutHotSpare(() -> {
			DriveMenuJobsTest.fire(DriveMenuJobsTest.awaitItem(1, "Make Drive Offline", true), 2, null);
			// Waiting for the check to leave the menu means the window has seen the degradation
			// before the offers are compared.
			List<String> degraded = menu("Start Consistency Check", false);
			DriveMenuRulesTest.assertOffers(degraded, "Delete Virtual Drive", "Start Locating Virtual Drive");
			DriveMenuRulesTest.assertOffersNone(degraded, "Start Initialization", "Erase Virtual Drive");
			// Drive 1 goes back online, and the block waits for an optimal mirror so the
			// initialization step below starts from the optimal menu.
			DriveMenuJobsTest.fire(DriveMenuJobsTest.awaitItem(1, "Make Drive Online", true), 1, null);
			MainWindow.awaitState("the mirror optimal", s -> s.virtualDrive(0).state() == VirtualDrive.OPTIMAL);
		});

		LogicalDriveHelper mirror = VirtualDriveMenuJobsTest.awaitItem(0, "Start Initialization", true);
		((SASLogicalDrive)mirror.getDeviceObject()).fireOperation(new OperationDetails(9, Boolean.TRUE));
		// Start Initialization leaving the menu shows the window sees the drive as being
		// initialized.
		List<String> initializing = menu("Start Initialization", false);
		DriveMenuRulesTest.assertOffers(initializing, "Start Locating Virtual Drive");
		DriveMenuRulesTest.assertOffersNone(initializing, "Start Consistency Check", "Erase Virtual Drive", "Delete Virtual Drive");
		ControllerState state = MainWindow.state();
		// The state is changed under its lock, as the command handlers change it.
		synchronized(state)
		{
			// Ends the initialization at once instead of waiting for it to run its time.
			state.endOperation(state.operation(state.virtualDrive(0), Operation.LD_FGI));
			state.configChanged("Initialization ended for a test");
		}
		// The drive is idle again, with initialization offered, before the next test.
		menu("Start Initialization", true);
	}

	/** "Start Initialization" with the data-loss question answered No starts nothing. */
	@Test
	public void initializationNeedsTheDataLossConfirmed() throws Exception
	{
		// Events newer than this one would show that something was sent to the controller.
		int before = MainWindow.newestEvent();
		MainWindow.press(VirtualDriveMenuJobsTest.run(0, "Start Initialization"), "OK");
		// answer gives the text of the question it answered.
		assertEquals("Initialization will result in data loss on the selected Virtual Disk(s). Proceed ?", MainWindow.answer("No"));
		assertTrue(ModalDialogs.gone(d -> true, 10));
		// No event after the No, so no initialization was started.
		assertTrue(MainWindow.eventsAfter(before).isEmpty());
	}

	/**
	 * The drive the host boots from is neither deleted nor initialized: after the confirmation
	 * the window says it is an OS drive and sends nothing.
	 */
	@Test
	public void osDriveIsNeitherDeletedNorInitialized() throws Exception
	{
		ControllerState state = MainWindow.state();
		synchronized(state)
		{
			// Marks virtual drive 0 as the boot drive; the end of the test clears it again.
			state.bootDrives.add(0);
		}
		int before = MainWindow.newestEvent();
		MainWindow.press(VirtualDriveMenuJobsTest.run(0, "Delete Virtual Drive"), "OK");
		// The OS drive refusal comes only after the first confirmation is answered Yes.
		MainWindow.answer("Yes");
		assertEquals("This is an OS drive. This virtual drive cannot be deleted.", MainWindow.answer("OK"));

		MainWindow.press(VirtualDriveMenuJobsTest.run(0, "Start Initialization"), "OK");
		MainWindow.answer("Yes");
		assertEquals("This is an OS drive. This virtual drive cannot be initialized.", MainWindow.answer("OK"));
		assertTrue(ModalDialogs.gone(d -> true, 10));
		assertTrue(MainWindow.eventsAfter(before).isEmpty());
		synchronized(state)
		{
			// Virtual drive 0 is still there after the refused delete.
			assertEquals(1, state.virtualDrives.size());
			// Cleared so later tests can delete and initialize virtual drive 0.
			state.bootDrives.clear();
		}
	}

	/**
	 * Securing the mirror's group while a global hot spare cannot encrypt asks first, naming the
	 * spare; Cancel secures nothing. The Drive Group menu never offers disabling protection
	 * information, which no drive of this controller has.
	 */
	@Test
	public void securingAsksWhenAGlobalSpareCannotEncrypt() throws Exception
	{
		DriveMenuJobsTest.fire(DriveMenuJobsTest.awaitItem(5, "Assign Global Hot Spare", true), 10, null);
		// Remove Hot Spare being offered shows the window knows drive 5 as a spare before securing
		// is tried.
		DriveMenuJobsTest.awaitItem(5, "Remove Hot Spare", true);
		VirtualDriveMenuJobsTest.setSecurityKey("SimKey-0123456789abcdef0123456789");
		// the group's controller helper (which the job asks) knows drive 5 as a global hot spare
		java.util.function.Predicate<GUIHelper.ArrayHelper> group = helper -> helper.getDeviceObject().getID() == 0
			&& java.util.Arrays.stream(((GUIHelper.AdapterHelper)helper.getParent()).getPhysicalDrives()).anyMatch(drive -> drive.getDeviceID() == 5
				&& drive.getInformation().getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1().getisGlobalSpare() == 1);
		assertTrue(!MainWindow.awaitMenu(2, GUIHelper.ArrayHelper.class, group, VirtualDriveMenuJobsTest.GROUP_MENU, "Secure Drive Group", true,
			new java.util.concurrent.atomic.AtomicReference<GUIHelper.ArrayHelper>()).contains("Disable Data Protection"));
		MainWindow.choose(2, GUIHelper.ArrayHelper.class, group, VirtualDriveMenuJobsTest.GROUP_MENU, "Secure Drive Group");
		MainWindow.press(MainWindow.operationDialog(), "OK");
		java.awt.Dialog confirm = ModalDialogs.await("the confirmation", d -> d instanceof GUI.security.ConfirmFDEDialog, 30);
		javax.swing.JList<?> spares = ModalDialogs.find(confirm, javax.swing.JList.class).get(0);
		// Only drive 5 is listed as a spare that cannot encrypt.
		assertEquals(1, spares.getModel().getSize());
		assertEquals(5, ((GUIHelper.PhysicalDriveHelper)spares.getModel().getElementAt(0)).getDeviceID());
		MainWindow.press(confirm, "Cancel");
		assertTrue(ModalDialogs.gone(d -> true, 10));
		ControllerState state = MainWindow.state();
		synchronized(state)
		{
			// Encryption type 0 after Cancel: the group was not secured.
			assertEquals(0, state.virtualDrive(0).params.getEncryptionType());
		}

		// Puts back the key, the spare and drive 5's state so that later tests find drive 5
		// unconfigured good.
		VirtualDriveMenuJobsTest.setSecurityKey(null);
		DriveMenuJobsTest.fire(DriveMenuJobsTest.awaitItem(5, "Remove Hot Spare", true), 13, null);
		MainWindow.awaitState("drive 5 unconfigured good", s -> s.drive(5).fwState == Drive.UNCONFIGURED_GOOD);
	}
}
