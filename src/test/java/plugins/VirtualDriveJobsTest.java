package plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import KernelExceptions.VKOperationFailedException;
import RalviNex.LibraryAPI.StoreLib.MR_CONFIG_DATA;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_PROGRESS;
import RalviNex.LibraryAPI.StoreLib.SimpleCommandPacket;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASLogicalDrive;
import Framework.PluginManagers.PluginDataInfo;
import Services.NetworkToJavaConverter;

/**
 * The virtual drive jobs through the GUI's model against the simulated controller in the server
 * of this JVM: the RAID 1 drive of the initial state is initialized (its progress rising with
 * the controller's events) and renamed, and each test leaves it as it found it. Then the rules of
 * deleting a virtual drive, on a controller of the test's own.
 */
public class VirtualDriveJobsTest
{
	/** a request the server never answers fails the test instead of stopping the build */
	@Rule
	public Timeout timeout = Timeout.seconds(60);

	/** How long the model may take to follow an event. */
	static final long EVENT_WAIT_MILLIS = 10000;

	/**
	 * "Initialize" with the fast box cleared (opcode 9, parameter true, as AdapterInitTab issues
	 * it): the model's initialization progress, which the progress events update, rises twice; a
	 * second start is refused while it runs; "Stop Initialization" (10, the abort code
	 * LogicalDriveHelper gives it) ends it.
	 */
	@Test
	public void fullInitializationShowsItsProgressUntilStopped() throws Exception
	{
		// Fetched anew on each use because the model updates as events arrive; the drive must
		// offer initialization (9) before it is fired.
		SASLogicalDrive vd = mirror();
		assertTrue(vd.getAllAllowedOperations().isOperationAllowed(9));

		// TRUE is the parameter that "Initialize" sends when the fast box is cleared, which makes
		// this a full initialization.
		vd.fireOperation(new OperationDetails(9, Boolean.TRUE));
		// Two rises in a row show that events keep updating the progress; a single reading would
		// not show that.
		float first = awaitProgressAbove(0);
		float second = awaitProgressAbove(first);
		// Below 100 the initialization is still running, so the second start below meets a running
		// job.
		assertTrue(second < 100);
		try
		{
			// The parameter does not matter here: any start must be refused while one runs.
			mirror().fireOperation(new OperationDetails(9, Boolean.FALSE));
			fail("a second initialization started");
		}
		catch(VKOperationFailedException e)
		{
			assertEquals(VirtualDriveHandler.INIT_IN_PROGRESS, e.GetErrorCode());
		}

		assertTrue(mirror().getAllAllowedOperations().isOperationAllowed(10));
		// Abort takes no parameter.
		mirror().fireOperation(new OperationDetails(10, null));
		long deadline = System.currentTimeMillis() + EVENT_WAIT_MILLIS;
		// The model's active-progress flag clears only when the stop event reaches it.
		while(mirror().getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getfgi())
		{
			assertTrue("the model still shows the initialization", System.currentTimeMillis() < deadline);
			Thread.sleep(100);
		}
		SASLogicalDrive stopped = mirror();
		// Reads the controller again, so the checks below do not rely on the events alone.
		stopped.refresh();
		assertFalse(stopped.getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getfgi());
		// Initialization is offered again, so the drive is left as the test found it.
		assertTrue(stopped.getAllAllowedOperations().isOperationAllowed(9));
	}

	/**
	 * "Set Virtual Drive Properties" with a new name (opcode 2 with the drive's MR_LD_PROPERTIES,
	 * as OperationDetailPanel sends it): the model takes the name from the properties event, and
	 * the controller gives it back; the old name is then set again.
	 */
	@Test
	public void renameIsReadBack() throws Exception
	{
		String name = mirror().getName();
		rename("Renamed VD");
		SASLogicalDrive renamed = mirror();
		// Read back from the controller, not just the name the model took from the event.
		renamed.refresh();
		assertEquals("Renamed VD", renamed.getName());
		rename(name);
	}

	/**
	 * Deleting a virtual drive (3,3): refused with 24 while its initialization runs; done, it
	 * takes the drive group along, the members become unconfigured good, a dedicated hot spare of
	 * the group stops being a spare and the global hot spare stays one.
	 */
	@Test
	public void deleteFreesTheGroup() throws Exception
	{
		// A plugin of its own, so the delete does not touch the shared server's drive.
		ControllerLibraryPlugin plugin = new ControllerLibraryPlugin();
		ControllerState state = plugin.state();
		DriveGroup group = state.array(0);
		// Drive 3 becomes a dedicated spare of group 0, which the delete must release.
		state.drive(3).fwState = Drive.HOT_SPARE;
		state.drive(3).dedicatedSpare = true;
		state.drive(3).spareArrays.add(group);
		// The first byte is 1, the same true parameter that the first test passes as Boolean.TRUE.
		byte[] full = { 1, 0, 0, 0, 0, 0, 0, 0 };

		assertEquals(0, status(send(plugin, 9, full)));
		assertEquals(VirtualDriveHandler.INIT_IN_PROGRESS, status(send(plugin, 3, null)));
		assertEquals(0, status(send(plugin, 10, null)));
		// Once the initialization is stopped, the same delete succeeds.
		assertEquals(0, status(send(plugin, 3, null)));

		MR_CONFIG_DATA config = ReconfigurationJobsTest.config(plugin);
		assertEquals(0, config.getarrayCount());
		assertEquals(0, config.getlogDrvCount());
		// Only the global hot spare (drive 2) is left.
		assertEquals(1, config.getsparesCount());
		assertEquals(Drive.UNCONFIGURED_GOOD, fwState(plugin, 0));
		assertEquals(Drive.UNCONFIGURED_GOOD, fwState(plugin, 1));
		assertEquals(Drive.HOT_SPARE, fwState(plugin, 2));
		assertEquals(Drive.UNCONFIGURED_GOOD, fwState(plugin, 3));
		// With drive 0 gone, a command on target id 0 is refused.
		assertEquals(CommandFamily.INVALID_PARAMETER, status(send(plugin, 0, null)));
	}

	/** @return the adapter's RAID 1 drive (target id 0) as the model holds it now */
	static SASLogicalDrive mirror() throws Exception
	{
		for(Object object : ControllerSession.adapter().getSASObjectsArrayList(SASAdapter.SAS_OBJECT_LOGICAL_DEVICE))
		{
			if(((SASLogicalDrive)object).getID() == 0)
			{
				return (SASLogicalDrive)object;
			}
		}
		throw new AssertionError("no virtual drive 0");
	}

	/** @return the model's initialization progress (percent) once it is above floor */
	static float awaitProgressAbove(float floor) throws Exception
	{
		long deadline = System.currentTimeMillis() + EVENT_WAIT_MILLIS;
		while(System.currentTimeMillis() < deadline)
		{
			// This is null until the first progress event has been seen.
			MR_PROGRESS progress = mirror().getInformation().getprogInfo().getfgi();
			// The check is strictly above floor, so a floor of 0 needs a started initialization.
			if(progress != null && progress.getprogress() > floor)
			{
				return progress.getprogress();
			}
			Thread.sleep(100);
		}
		throw new AssertionError("the initialization progress stayed at " + floor);
	}

	static void rename(String name) throws Exception
	{
		SASLogicalDrive vd = mirror();
		// Copies the drive's current properties so that only the name changes.
		MR_LD_PROPERTIES properties = new MR_LD_PROPERTIES(vd.getInformation().getldConfig().getproperties().getByteArray(), 0);
		properties.setname(name.getBytes());
		vd.fireOperation(new OperationDetails(2, properties));
		long deadline = System.currentTimeMillis() + EVENT_WAIT_MILLIS;
		// The name counts only once the model shows it from the controller's event.
		while(!mirror().getName().equals(name))
		{
			assertTrue("the model did not take the name " + name, System.currentTimeMillis() < deadline);
			Thread.sleep(100);
		}
	}

	/** @return the reply to virtual drive command (3,cmd) for target id 0, param2 as given */
	static byte[] send(ControllerLibraryPlugin plugin, int cmd, byte[] param2)
	{
		// Target id 0 with eight zero bytes as param1; only command 0 is given a 388-byte data
		// length.
		return sendPacket(plugin, new SimpleCommandPacket((byte)3, (byte)cmd, 0, new byte[8], param2, cmd == 0 ? 388 : 0, null).getByteArray());
	}

	static byte[] sendPacket(ControllerLibraryPlugin plugin, byte[] packet)
	{
		PluginDataInfo data = new PluginDataInfo("127.0.0.1:49258:1", "127.0.0.1:3071:5", packet);
		assertTrue(plugin.processCommand(data));
		// processCommand writes the reply into data's buffer.
		return data.getBuffer();
	}

	static int status(byte[] reply)
	{
		// The status is the reply's first int; 0 means done.
		return NetworkToJavaConverter.byteArrayToInt(reply, 0);
	}

	static int fwState(ControllerLibraryPlugin plugin, int deviceId)
	{
		return ReconfigurationJobsTest.pdInfo(plugin, deviceId).getfwState();
	}
}
