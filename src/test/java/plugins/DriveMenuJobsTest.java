package plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;

import javax.swing.JList;

import org.junit.Test;

import GUI.MainFrame;
import GUIHelper.OperationProgressBar;
import GUIHelper.PhysicalDriveHelper;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASPhysical.SASPhysicalDrive;

/**
 * The physical drive jobs from the main window's Physical Drive menu against the simulated
 * controller: select the drive in the physical tree, choose the item, answer the dialogs; the
 * controller's state shows the job done and the menu follows its events. Each test undoes what it
 * did; ControllerStateGuard puts back what a failed one left.
 */
public class DriveMenuJobsTest extends MainWindowTest
{
	/**
	 * Menu title shared with DriveMenuRulesTest, so both tests find the items under the same menu.
	 */
	static final String MENU = "Physical Drive";

	/**
	 * Waits until the menu of the drive with this device id offers the item (present true) or no
	 * longer offers it. It returns the drive's helper, which fire acts on.
	 */
	static PhysicalDriveHelper awaitItem(int deviceId, String item, boolean present) throws Exception
	{
		return MainWindow.awaitItem(1, PhysicalDriveHelper.class, drive -> drive.getDeviceID() == deviceId, MENU, item, present);
	}

	/** Chooses the item of the drive's menu. @return its operation dialog */
	static Dialog run(int deviceId, String item) throws Exception
	{
		choose(deviceId, item);
		// The item's operation dialog is looked up only after the item has been chosen.
		return MainWindow.operationDialog();
	}

	/** Chooses the item of the drive's menu (once it has it). */
	static void choose(int deviceId, String item) throws Exception
	{
		MainWindow.choose(1, PhysicalDriveHelper.class, drive -> drive.getDeviceID() == deviceId, MENU, item);
	}

	/**
	 * Reads under the state's lock, as every other access to ControllerState in these tests does.
	 */
	static int fwState(int deviceId)
	{
		ControllerState state = MainWindow.state();
		synchronized(state)
		{
			return state.drive(deviceId).fwState;
		}
	}

	/**
	 * "Assign Global Hot Spare" on an unconfigured good drive makes it a global hot
	 * spare (the menu item 20 is issued as 10); "Remove Hot Spare", confirmed, makes it
	 * unconfigured good again.
	 */
	@Test
	public void globalHotSpareIsAssignedAndRemoved() throws Exception
	{
		MainWindow.press(run(3, "Assign Global Hot Spare"), "OK");
		MainWindow.awaitState("drive 3 a global hot spare", s -> s.drive(3).fwState == Drive.HOT_SPARE && !s.drive(3).dedicatedSpare);

		// Removing a spare asks for OK in the operation dialog and then a Yes in a confirmation.
		MainWindow.press(run(3, "Remove Hot Spare"), "OK");
		MainWindow.answer("Yes");
		MainWindow.awaitState("drive 3 unconfigured good", s -> s.drive(3).fwState == Drive.UNCONFIGURED_GOOD);
		// The menu has to follow the controller's event back to the unconfigured good items, not
		// only the state.
		awaitItem(3, "Assign Global Hot Spare", true);
	}

	/**
	 * "Assign Dedicated Hot Spare" lists the drive groups the drive may protect; the one
	 * chosen is the only one the new spare protects.
	 */
	@Test
	public void dedicatedHotSpareProtectsTheChosenGroup() throws Exception
	{
		Dialog dialog = run(5, "Assign Dedicated Hot Spare");
		JList<?> groups = ModalDialogs.find(dialog, JList.class).get(0);
		// Only one drive group is offered, array 0, which the spare's protected arrays are checked
		// against below.
		assertEquals(1, groups.getModel().getSize());
		// The selection is made on the event dispatch thread, as Swing requires.
		ModalDialogs.onEdt(() -> groups.setSelectedIndex(0));
		MainWindow.press(dialog, "OK");
		MainWindow.awaitState("drive 5 a dedicated hot spare", s -> s.drive(5).fwState == Drive.HOT_SPARE && s.drive(5).dedicatedSpare);
		ControllerState state = MainWindow.state();
		synchronized(state)
		{
			assertEquals(1, state.drive(5).spareArrays.size());
			assertTrue(state.drive(5).spareArrays.contains(state.array(0)));
		}
		// Undone through the model with opcode 13, the same one withoutHotSpare uses, so no
		// dialogs are involved.
		fire(awaitItem(5, "Remove Hot Spare", true), 13, null);
		MainWindow.awaitState("drive 5 unconfigured good", s -> s.drive(5).fwState == Drive.UNCONFIGURED_GOOD);
	}

	/**
	 * "Make Drive Offline" (two confirmations) takes a member of the mirror offline, which
	 * degrades it (the global hot spare is removed first, so that none takes the drive's place);
	 * "Make Drive Online" (confirmed) puts it back.
	 */
	@Test
	public void memberIsTakenOfflineAndForcedOnline() throws Exception
	{
		withoutHotSpare(() -> {
			// Offline takes OK and then two Yes answers; the mirror can only degrade because no
			// spare is left to take drive 1's place.
			MainWindow.press(run(1, "Make Drive Offline"), "OK");
			MainWindow.answer("Yes");
			MainWindow.answer("Yes");
			MainWindow.awaitState("drive 1 offline, the mirror degraded",
				s -> s.drive(1).fwState == Drive.OFFLINE && s.virtualDrive(0).state() == VirtualDrive.DEGRADED);

			MainWindow.press(run(1, "Make Drive Online"), "OK");
			MainWindow.answer("Yes");
			MainWindow.awaitState("drive 1 online, the mirror optimal",
				s -> s.drive(1).fwState == Drive.ONLINE && s.virtualDrive(0).state() == VirtualDrive.OPTIMAL);
		});
	}

	/**
	 * On an offline member: "Mark Drive as Missing" (confirmed) leaves its row
	 * missing and the drive unconfigured bad; "Make Unconfigured Good" makes it good; "Replace
	 * Missing Drive" with the row the dialog offers puts it back in that row, offline; "Rebuild
	 * Drive" (confirmed) starts its rebuild, which Abort in the progress view stops.
	 */
	@Test
	public void missingMemberIsReplacedAndRebuilt() throws Exception
	{
		withoutHotSpare(() -> {
			// The offline state is set up through the model; the dialogs of this item are covered
			// by the previous test.
			fire(awaitItem(1, "Make Drive Offline", true), 2, null);
			MainWindow.awaitState("drive 1 offline", s -> s.drive(1).fwState == Drive.OFFLINE);

			MainWindow.press(run(1, "Mark Drive as Missing"), "OK");
			MainWindow.answer("Yes");
			// A null entry at index 1 of array 0's members is the missing row.
			MainWindow.awaitState("row 1 missing, drive 1 unconfigured bad",
				s -> s.array(0).members.get(1) == null && s.drive(1).fwState == Drive.UNCONFIGURED_BAD);

			MainWindow.press(run(1, "Make Unconfigured Good"), "OK");
			MainWindow.awaitState("drive 1 unconfigured good", s -> s.drive(1).fwState == Drive.UNCONFIGURED_GOOD);

			// Replace Missing Drive runs here, after the drive has been made unconfigured good.
			MainWindow.press(run(1, "Replace Missing Drive"), "OK");
			MainWindow.awaitState("drive 1 in row 1, offline", s -> s.array(0).members.get(1) == s.drive(1) && s.drive(1).fwState == Drive.OFFLINE);

			MainWindow.press(run(1, "Rebuild Drive"), "OK");
			MainWindow.answer("Yes");
			MainWindow.awaitState("drive 1 rebuilding", s -> s.drive(1).fwState == Drive.REBUILD);
			// Abort leaves the drive offline with no operation running, which the next wait
			// checks.
			MainWindow.abortInProgressView(helper -> isDrive(helper, 1));
			MainWindow.awaitState("the rebuild stopped", s -> s.drive(1).fwState == Drive.OFFLINE && s.operations.isEmpty());

			// Put back online through the model, so the mirror is left as it was found.
			fire(awaitItem(1, "Make Drive Online", true), 1, null);
			MainWindow.awaitState("drive 1 online", s -> s.drive(1).fwState == Drive.ONLINE);
		});
	}

	/** "Start Locating Drive" and "Stop Locating Drive" turn the slot's light on and off. */
	@Test
	public void locateTurnsTheLightOnAndOff() throws Exception
	{
		MainWindow.press(run(4, "Start Locating Drive"), "OK");
		MainWindow.awaitState("drive 4 located", s -> s.drive(4).locating);
		MainWindow.press(run(4, "Stop Locating Drive"), "OK");
		MainWindow.awaitState("drive 4 no longer located", s -> !s.drive(4).locating);
	}

	/**
	 * "Prepare for Removal" spins the drive down; then the menu offers only "Undo Prepare for
	 * Removal", which spins it up again.
	 */
	@Test
	public void driveIsPreparedForRemovalAndBack() throws Exception
	{
		MainWindow.press(run(6, "Prepare for Removal"), "OK");
		MainWindow.awaitState("drive 6 ready for removal", s -> s.drive(6).disabledForRemoval && s.drive(6).powerState == 1);
		// While the drive is prepared for removal, the menu must drop Prepare for Removal.
		awaitItem(6, "Prepare for Removal", false);

		MainWindow.press(run(6, "Undo Prepare for Removal"), "OK");
		MainWindow.awaitState("drive 6 spun up", s -> !s.drive(6).disabledForRemoval && s.drive(6).powerState == 0);
		// Undoing it brings the item back.
		awaitItem(6, "Prepare for Removal", true);
	}

	/** "Make JBOD" turns an unconfigured good drive into a JBOD drive; "Make Unconfigured Good" turns it back. */
	@Test
	public void driveBecomesJbodAndUnconfiguredGoodAgain() throws Exception
	{
		MainWindow.press(run(6, "Make JBOD"), "OK");
		MainWindow.awaitState("drive 6 JBOD", s -> s.drive(6).fwState == Drive.SYSTEM);
		MainWindow.press(run(6, "Make Unconfigured Good"), "OK");
		MainWindow.awaitState("drive 6 unconfigured good", s -> s.drive(6).fwState == Drive.UNCONFIGURED_GOOD);
	}

	/**
	 * "Replace Drive" on a member copies it to the destination the dialog offers, which is
	 * then in copyback; Abort in the progress view stops it and the member stays in its row.
	 */
	@Test
	public void copybackIsStartedAndAborted() throws Exception
	{
		abortCopyback(false);
	}

	/**
	 * A paused copyback is aborted from the progress view the same way; without full access its
	 * row, on the pause's event, offers no Abort.
	 */
	@Test
	public void pausedCopybackIsAborted() throws Exception
	{
		abortCopyback(true);
	}

	private void abortCopyback(boolean paused) throws Exception
	{
		// Drive 1 is a mirror member, so Replace Drive starts a copyback from it.
		Dialog dialog = run(1, "Replace Drive");
		JList<?> destinations = ModalDialogs.find(dialog, JList.class).get(0);
		// At least one destination must be offered; the first one stays selected when OK is
		// pressed.
		assertTrue(destinations.getModel().getSize() > 0);
		MainWindow.press(dialog, "OK");
		// One-element array so the predicate can hand the partner's device id out; it holds -1
		// while there is no partner.
		int[] destination = new int[1];
		MainWindow.awaitState("a copyback from drive 1", s -> {
			Drive partner = s.drive(1).copybackPartner;
			destination[0] = partner == null ? -1 : partner.deviceId;
			return partner != null && partner.fwState == Drive.COPYBACK;
		});
		if(paused)
		{
			((SASPhysicalDrive)drive(destination[0]).getDeviceObject()).suspendCopyback(false);
			// Polls every 100 ms for up to 30 s until the destination's progress info exists and
			// reports its state as true.
			for(long end = System.currentTimeMillis() + 30000; drive(destination[0]).getProgressInfo() == null
				|| !drive(destination[0]).getProgressInfo().state; Thread.sleep(100))
			{
				assertTrue("the copyback shown paused", System.currentTimeMillis() < end);
			}
			// fullAccess is static and shared by every test, so the finally block always restores
			// it.
			MainFrame.fullAccess = false;
			try
			{
				OperationProgressBar[] bar = new OperationProgressBar[1];
				// A separate progress bar is built on the event dispatch thread for this check
				// only, and removed again below.
				ModalDialogs.onEdt(() -> {
					bar[0] = new OperationProgressBar(drive(destination[0]));
					bar[0].removeSuspendButton();
				});
				javax.swing.AbstractButton abort = ModalDialogs.button(bar[0], "Abort");
				// Without full access, Abort is either missing or hidden.
				assertTrue(abort == null || !abort.isVisible());
				ModalDialogs.onEdt(() -> bar[0].remove());
			}
			finally
			{
				MainFrame.fullAccess = true;
			}
		}
		// The abort goes through the progress view's row of the destination drive, whether the
		// copyback is paused or not.
		MainWindow.abortInProgressView(helper -> isDrive(helper, destination[0]));
		// After the abort, the member must still be in row 1 of array 0.
		MainWindow.awaitState("the copyback stopped", s -> s.drive(1).copybackPartner == null && s.operations.isEmpty()
			&& s.array(0).members.get(1) == s.drive(1));
		// The destination may have been drive 2, the global hot spare; restoreHotSpare acts only
		// in that case.
		restoreHotSpare(destination[0]);
	}

	/**
	 * "Erase Drive" on a drive that does not encrypt itself opens the mode dialog; the
	 * normal mode chosen and confirmed, the controller erases the drive in two passes. Abort in
	 * the progress view stops it.
	 */
	@Test
	public void driveIsErasedInTheChosenMode() throws Exception
	{
		choose(6, "Erase Drive");
		Dialog modes = ModalDialogs.await("the erase modes", d -> d instanceof GUI.PhysicalDriveEraseDialog, 30);
		ModalDialogs.onEdt(() -> ModalDialogs.button(modes, "Normal").doClick());
		MainWindow.press(modes, "OK");
		// The confirmation text names the mode that was chosen.
		assertTrue(MainWindow.answer("Yes").toString().contains("Normal"));
		// Two passes means the erase operation's seconds are twice
		// DriveHandler.ERASE_PASS_SECONDS.
		MainWindow.awaitState("drive 6 erased in two passes", s -> s.operation(s.drive(6), Operation.PD_ERASE) != null
			&& s.operation(s.drive(6), Operation.PD_ERASE).seconds == 2 * DriveHandler.ERASE_PASS_SECONDS);
		MainWindow.abortInProgressView(helper -> isDrive(helper, 6));
		MainWindow.awaitState("the erase stopped", s -> s.operations.isEmpty());
	}

	/**
	 * "Instant Secure Erase" of an unconfigured good self-encrypting drive, confirmed in its
	 * dialog, has the controller give the drive a new key (the erase is done at once).
	 */
	@Test
	public void selfEncryptingDriveIsErasedAtOnce() throws Exception
	{
		// Newest event before the job, so only events raised after it are searched.
		int before = MainWindow.newestEvent();
		choose(3, "Instant Secure Erase");
		Dialog confirm = ModalDialogs.await("the secure erase confirmation", d -> d instanceof GUI.security.ConfirmSecureEraseDialog, 30);
		// The dialog's first check box is ticked before Yes is pressed.
		ModalDialogs.onEdt(() -> ModalDialogs.find(confirm, javax.swing.JCheckBox.class).get(0).doClick());
		MainWindow.press(confirm, "Yes");
		MainWindow.awaitState("the secure erase of drive 3", s -> MainWindow.eventsAfter(before).contains("Instant secure erase done on PD 03(e0xfc/s3)"));
	}

	/** @return the main window's helper of the drive */
	static PhysicalDriveHelper drive(int deviceId)
	{
		// Searches only adapter 0's physical drives; returns null when no helper has the id.
		for(PhysicalDriveHelper helper : MainWindow.frame.getServerHelper().getAdapterHelpers()[0].getPhysicalDrives())
		{
			if(helper.getDeviceID() == deviceId)
			{
				return helper;
			}
		}
		return null;
	}

	/**
	 * Used as the filter for picking a drive's row in the progress view.
	 */
	static boolean isDrive(GUIHelper.GUIHelperInterface helper, int deviceId)
	{
		return helper instanceof PhysicalDriveHelper && ((PhysicalDriveHelper)helper).getDeviceID() == deviceId;
	}

	/** Fires the operation on the helper's drive through the model (to set up or undo a test). */
	static void fire(PhysicalDriveHelper helper, int opcode, Object param) throws Exception
	{
		((SASPhysicalDrive)helper.getDeviceObject()).fireOperation(new OperationDetails(opcode, param));
	}

	/**
	 * Like Runnable, but the body may throw checked exceptions.
	 */
	interface Job
	{
		void run() throws Exception;
	}

	/** Runs the job with the global hot spare (drive 2) removed, and makes it one again. */
	static void withoutHotSpare(Job job) throws Exception
	{
		// The spare is removed through the model (opcode 13), and the job runs only once drive 2
		// is unconfigured good.
		fire(awaitItem(2, "Remove Hot Spare", true), 13, null);
		MainWindow.awaitState("drive 2 unconfigured good", s -> s.drive(2).fwState == Drive.UNCONFIGURED_GOOD);
		// restoreHotSpare is reached only when the job returns; after a failure,
		// ControllerStateGuard puts the state back.
		job.run();
		restoreHotSpare(2);
	}

	/** Makes drive 2 the global hot spare again when the drive is 2 and no longer one. */
	static void restoreHotSpare(int deviceId) throws Exception
	{
		// Does nothing for any other drive, or when drive 2 is still a hot spare.
		if(deviceId == 2 && fwState(2) != Drive.HOT_SPARE)
		{
			// Opcode 10 is what "Assign Global Hot Spare" issues.
			fire(awaitItem(2, "Assign Global Hot Spare", true), 10, null);
			MainWindow.awaitState("drive 2 a global hot spare", s -> s.drive(2).fwState == Drive.HOT_SPARE);
		}
	}
}
