package plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import GUIHelper.PhysicalDriveHelper;

/**
 * The rules of the main window's Physical Drive menu (PhysicalDriveHelper.addOperation with the
 * drive's allowed operations, and the detail panel's erase items) in each state a drive of the
 * simulated controller can be in, and the confirmation that keeps a JBOD drive the host boots
 * from. ControllerStateGuard puts back what a failed test left.
 */
public class DriveMenuRulesTest extends MainWindowTest
{
	/** @return the enabled items of the drive's menu once it offers (or no longer offers) the item */
	static List<String> menu(int deviceId, String item, boolean present) throws Exception
	{
		// Like DriveMenuJobsTest.awaitItem, but returns the menu's enabled items once the item
		// condition holds.
		return MainWindow.awaitMenu(1, PhysicalDriveHelper.class, drive -> drive.getDeviceID() == deviceId, DriveMenuJobsTest.MENU, item,
			present, new java.util.concurrent.atomic.AtomicReference<PhysicalDriveHelper>());
	}

	static void assertOffers(List<String> menu, String... items)
	{
		for(String item : items)
		{
			assertTrue(item + " missing from " + menu, menu.contains(item));
		}
	}

	static void assertOffersNone(List<String> menu, String... items)
	{
		for(String item : items)
		{
			assertFalse(item + " offered in " + menu, menu.contains(item));
		}
	}

	/**
	 * An online member can go offline or be replaced, not become a spare, JBOD or be prepared for
	 * removal or erased; a hot spare can only stop being one; an unconfigured good drive can
	 * become a spare or JBOD, be prepared for removal and be erased, with the erase of its kind
	 * (instant secure erase for a self-encrypting drive); a foreign one can only be prepared for
	 * removal.
	 */
	@Test
	public void menusFollowTheDriveState() throws Exception
	{
		// Each read first waits for an item typical of the drive's state, so the assertions never
		// run against a menu built before the state showed.
		List<String> online = menu(0, "Make Drive Offline", true);
		assertOffers(online, "Replace Drive", "Start Locating Drive");
		assertOffersNone(online, "Assign Global Hot Spare", "Make JBOD", "Prepare for Removal", "Erase Drive", "Remove Hot Spare");

		List<String> spare = menu(2, "Remove Hot Spare", true);
		assertOffersNone(spare, "Assign Global Hot Spare", "Assign Dedicated Hot Spare", "Make JBOD", "Prepare for Removal", "Make Drive Offline");

		List<String> good = menu(5, "Assign Global Hot Spare", true);
		assertOffers(good, "Assign Dedicated Hot Spare", "Make JBOD", "Prepare for Removal", "Erase Drive");
		assertOffersNone(good, "Instant Secure Erase", "Make Drive Offline", "Remove Hot Spare", "Make Unconfigured Good");

		List<String> selfEncrypting = menu(3, "Instant Secure Erase", true);
		assertOffersNone(selfEncrypting, "Erase Drive");

		List<String> foreign = menu(8, "Prepare for Removal", true);
		assertOffersNone(foreign, "Assign Global Hot Spare", "Assign Dedicated Hot Spare", "Make JBOD", "Erase Drive");
	}

	/**
	 * An unconfigured bad drive (one failed) and a JBOD drive offer "Make Unconfigured Good" and
	 * nothing that needs a good drive: no spare, no JBOD, no prepare for removal.
	 */
	@Test
	public void badAndJbodDrivesOnlyBecomeGood() throws Exception
	{
		ControllerState state = MainWindow.state();
		synchronized(state)
		{
			// Drive 7 is set to unconfigured bad directly in the simulated state, under its lock.
			state.setDriveState(state.drive(7), Drive.UNCONFIGURED_BAD);
		}
		// Drive 6 is made JBOD through the model, with opcode 19 and parameter 1.
		DriveMenuJobsTest.fire(DriveMenuJobsTest.awaitItem(6, "Make JBOD", true), 19, 1);

		for(int deviceId : new int[] {7, 6})
		{
			List<String> menu = menu(deviceId, "Make Unconfigured Good", true);
			assertOffersNone(menu, "Assign Global Hot Spare", "Assign Dedicated Hot Spare", "Make JBOD", "Prepare for Removal", "Erase Drive");
		}

		// Both drives are put back through the model, each with a different parameter to opcode
		// 19, and then awaited together.
		DriveMenuJobsTest.fire(DriveMenuJobsTest.awaitItem(7, "Make Unconfigured Good", true), 19, 0);
		DriveMenuJobsTest.fire(DriveMenuJobsTest.awaitItem(6, "Make Unconfigured Good", true), 19, 2);
		MainWindow.awaitState("drives 6 and 7 unconfigured good",
			s -> s.drive(6).fwState == Drive.UNCONFIGURED_GOOD && s.drive(7).fwState == Drive.UNCONFIGURED_GOOD);
	}

	/** "Make JBOD" is offered only while JBOD is enabled on the controller (MR_CTRL_PROP). */
	@Test
	public void makeJbodFollowsTheControllersJbodSetting() throws Exception
	{
		menu(6, "Make JBOD", true);
		ControllerState state = MainWindow.state();
		synchronized(state)
		{
			// Each property change is announced with configChanged inside the same lock; the next
			// menu call then waits for the item to go or come back.
			state.properties[21] &= ~(1 << 5);
			state.configChanged("JBOD disabled for a test");
		}
		menu(6, "Make JBOD", false);
		synchronized(state)
		{
			state.properties[21] |= 1 << 5;
			state.configChanged("JBOD enabled again");
		}
		menu(6, "Make JBOD", true);
	}

	/**
	 * A JBOD drive the host boots from asks "This is an OS drive" before it becomes unconfigured
	 * good: answered No, it stays JBOD; Yes, it changes.
	 */
	@Test
	public void jbodDriveTheHostBootsFromAsksFirst() throws Exception
	{
		DriveMenuJobsTest.fire(DriveMenuJobsTest.awaitItem(6, "Make JBOD", true), 19, 1);
		ControllerState state = MainWindow.state();
		synchronized(state)
		{
			// Marks drive 6 as a drive the host boots from; the set is cleared at the end.
			state.bootDrives.add(6);
		}
		int before = MainWindow.newestEvent();
		MainWindow.press(DriveMenuJobsTest.run(6, "Make Unconfigured Good"), "OK");
		assertEquals("This is an OS drive. Are you sure you want to continue?", MainWindow.answer("No"));
		// After No, every dialog must close within the wait.
		assertTrue(ModalDialogs.gone(d -> true, 10));
		assertEquals(Drive.SYSTEM, DriveMenuJobsTest.fwState(6));
		// After No, the drive stays JBOD and no event is raised.
		assertTrue(MainWindow.eventsAfter(before).isEmpty());

		MainWindow.press(DriveMenuJobsTest.run(6, "Make Unconfigured Good"), "OK");
		MainWindow.answer("Yes");
		MainWindow.awaitState("drive 6 unconfigured good", s -> s.drive(6).fwState == Drive.UNCONFIGURED_GOOD);
		synchronized(state)
		{
			state.bootDrives.clear();
		}
	}
}
