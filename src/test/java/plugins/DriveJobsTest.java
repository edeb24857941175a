package plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Observer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import KernelServices.NotifyObject;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import RalviNex.LibraryAPI.StoreLib.MR_SPARE;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASPhysical.SASPhysicalDrive;

import org.junit.Test;

/**
 * The physical drive jobs through the GUI's model, against the simulated controller: the model's
 * drives fire the operations as PhysicalDriveHelper issues them, and the controller's events make
 * the adapter read its drives and configuration again. Each test leaves the state as it found it.
 */
public class DriveJobsTest
{
	/** How long the model may take to follow an event. */
	static final long EVENT_WAIT_MILLIS = 30000;

	/**
	 * "Assign Global Hot Spare" (menu 20, issued as opcode 10) on an unconfigured good drive; after
	 * the events the drive and the configuration show it as a global hot spare. "Remove Hot Spare"
	 * (13) makes it unconfigured good again.
	 */
	@Test
	public void globalHotSpare() throws Exception
	{
		SASAdapter adapter = ControllerSession.adapter();
		SASPhysicalDrive drive = null;
		for(Object device : adapter.getSASPDObjectsArrayList(SASAdapter.SAS_OBJECT_PHYSICAL_DISKS))
		{
			SASPhysicalDrive candidate = (SASPhysicalDrive)device;
			if(drive == null && candidate.getState() == SASPhysicalDrive.PD_STATE_UNCONFIGURED_GOOD
				&& candidate.getInformation().getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1().getisForeign() == 0)
			{
				drive = candidate;
			}
		}
		assertNotNull("an unconfigured good drive", drive);
		short deviceId = drive.getDeviceId();
		assertTrue(drive.getAllAllowedOperations().isOperationAllowed(10));

		drive.fireOperation(new OperationDetails(10, null));
		SASPhysicalDrive spare = awaitDrive(adapter, deviceId, SASPhysicalDrive.PD_STATE_HOT_SPARE, true);
		assertEquals(1, spare.getInformation().getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1().getisGlobalSpare());
		assertTrue(spare.getAllAllowedOperations().isOperationAllowed(13));

		spare.fireOperation(new OperationDetails(13, null));
		SASPhysicalDrive unconfigured = awaitDrive(adapter, deviceId, SASPhysicalDrive.PD_STATE_UNCONFIGURED_GOOD, false);
		assertEquals(0, unconfigured.getInformation().getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1().getisSpare());
	}

	/**
	 * "Disable Write Cache" (33541) and "Enable Write Cache" (33540) write the drive's caching mode
	 * page; reading the page (33539) gives back what was written.
	 */
	@Test
	public void writeCache() throws Exception
	{
		SASAdapter adapter = ControllerSession.adapter();
		SASPhysicalDrive drive = (SASPhysicalDrive)adapter.getSASPDObjectsArrayList(SASAdapter.SAS_OBJECT_PHYSICAL_DISKS).get(0);
		assertTrue(writeCacheEnabled(drive));
		assertEquals(1, drive.fireOperation(new OperationDetails(33541, null)));
		assertFalse(writeCacheEnabled(drive));
		assertEquals(1, drive.fireOperation(new OperationDetails(33540, null)));
		assertTrue(writeCacheEnabled(drive));
	}

	/**
	 * The controller's event 303 about a drive reaches the observers of every drive of the adapter
	 * (the GUI's helpers), each with the event, not only the drive it names.
	 */
	@Test
	public void driveEvent303ReachesEveryDrive() throws Exception
	{
		SASAdapter adapter = ControllerSession.adapter();
		List<?> drives = adapter.getSASPDObjectsArrayList(SASAdapter.SAS_OBJECT_PHYSICAL_DISKS);
		SASPhysicalDrive named = (SASPhysicalDrive)drives.get(0);
		SASPhysicalDrive other = (SASPhysicalDrive)drives.get(1);
		CountDownLatch seen = new CountDownLatch(1);
		Observer observer = (drive, arg) -> {
			if(arg instanceof NotifyObject && ((NotifyObject)arg).getNotifyCode() == (0x102000 | 303)
				&& ((MR_EVT_DETAIL)((NotifyObject)arg).getNotifyObject()).getcode() == 303)
			{
				seen.countDown();
			}
		};
		other.addObserver(observer);
		try
		{
			ControllerState state = MainWindow.state();
			synchronized(state)
			{
				state.raiseDriveEvent(303, state.drive(named.getDeviceId()), 0, "Drive event 303");
			}
			assertTrue("the other drive was told", seen.await(EVENT_WAIT_MILLIS, TimeUnit.MILLISECONDS));
		}
		finally
		{
			other.deleteObserver(observer);
		}
	}

	static boolean writeCacheEnabled(SASPhysicalDrive drive) throws Exception
	{
		OperationDetails read = new OperationDetails(33539, null);
		drive.fireOperation(read);
		return (Boolean)read.getParam();
	}

	/**
	 * @return the adapter's drive with the device id once it is in the state and the
	 *         configuration lists it among the spares (or not); fails after EVENT_WAIT_MILLIS
	 */
	static SASPhysicalDrive awaitDrive(SASAdapter adapter, short deviceId, byte state, boolean spare) throws Exception
	{
		long deadline = System.currentTimeMillis() + EVENT_WAIT_MILLIS;
		while(System.currentTimeMillis() < deadline)
		{
			try
			{
				boolean listed = false;
				for(MR_SPARE entry : adapter.getMrConfigData().getspare())
				{
					listed |= entry.getref().getdeviceId() == deviceId;
				}
				for(Object device : adapter.getSASPDObjectsArrayList(SASAdapter.SAS_OBJECT_PHYSICAL_DISKS))
				{
					SASPhysicalDrive drive = (SASPhysicalDrive)device;
					if(drive.getDeviceId() == deviceId && drive.getState() == state && listed == spare)
					{
						return drive;
					}
				}
			}
			catch(RuntimeException e)
			{
				// the model is being read again
			}
			Thread.sleep(100);
		}
		throw new AssertionError("drive " + deviceId + " did not reach state " + state);
	}
}
