package GUI.venus.configuration.reconfiguration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import GUIHelper.AdapterHelper;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;
import GUIHelper.ServerObjectHelper;
import KernelExceptions.VKOperationFailedException;
import RalviNex.LibraryAPI.StoreLib.MR_RECON;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASPhysical.SASPhysicalDrive;
import Services.NetworkToJavaConverter;
import plugins.ConfigurationJobsTest;
import plugins.ControllerSession;

/**
 * The rules of the modify drive group wizard on the simulated controller's drive groups, through
 * the GUI's helpers: the drives ReconfigAddModeDriveFilter offers to add, the RAID levels
 * TargetRaidLevelSelector offers (RAIDTransitionUnit: modes, drives to add and to remove), the
 * MR_RECON the summary page sends for each mode, and a migration the controller refuses. The
 * controller offers RAID 0, 1, 5 and 6, no 1E; it mixes SAS and SATA hard drives, not hard drives
 * and SSDs. Each test leaves the controller as it found it (the RAID 1 virtual drive 0 on the
 * 600 GB SAS drives 0 and 1, drive 2 a global hot spare, drive 3 a 300 GB SAS drive, 4 and 7
 * SSDs, 5 and 6 SATA drives of 1 and 2 TB, 8 and 9 foreign).
 */
public class ReconfigurationRulesTest
{
	@Rule
	public Timeout timeout = Timeout.seconds(120);

	/** A unit keeps its level and modes; the numbers left unset are 0. */
	@Test
	public void transitionUnitModes()
	{
		// The arguments are the level and then the add, remove and migrate-only modes. Two of the
		// three are set, so the mode count is 2.
		RAIDTransitionUnit unit = new RAIDTransitionUnit((byte)5, true, false, true);
		assertEquals(5, unit.getTargetRaidLevel());
		assertTrue(unit.isAddMode());
		assertFalse(unit.isRemoveMode());
		assertTrue(unit.isMigrateOnlyMode());
		assertEquals(2, unit.getModeCount());
		assertEquals(0, unit.getMinDrivesToAdd());
		assertEquals(0, unit.getMaxDrivesToRemove());
		assertEquals(0, new RAIDTransitionUnit((byte)0, false, false, false).getModeCount());
		// getDataDriveCount(level, drives): RAID 0 of 3 drives gives 3. RAID 1 of 2 gives 1. RAID
		// 5 of 3 gives 2, one drive's worth of parity. RAID 6 of 4 gives 2, two drives' worth.
		// Level 17 of 4 gives 2.
		assertEquals(3, RAIDTransitionUnit.getDataDriveCount(0, 3));
		assertEquals(2, RAIDTransitionUnit.getDataDriveCount(17, 4));
		assertEquals(1, RAIDTransitionUnit.getDataDriveCount(1, 2));
		assertEquals(2, RAIDTransitionUnit.getDataDriveCount(5, 3));
		assertEquals(2, RAIDTransitionUnit.getDataDriveCount(6, 4));
	}

	/**
	 * The RAID 1 of 2 drives: drives 5 and 6 may be added (not the small drive 3, the SSDs, the hot
	 * spare or the foreign drives); it may become RAID 0 (adding 0 to 30 drives, removing 0 or 1,
	 * or with the same drives), RAID 5 or RAID 6 (adding 1 to 30 drives), no RAID 1E.
	 */
	@Test
	public void mirrorMayMigrateTo0Or5Or6() throws Exception
	{
		LogicalDriveHelper mirror = virtualDriveHelper(0);
		PhysicalDriveHelper[] candidates = ReconfigAddModeDriveFilter.getCandidatePhysicalDrives(mirror);
		assertNotNull(candidates);
		// deviceIds boxes each id as Integer so the list can equal Arrays.asList(5, 6).
		assertEquals(Arrays.asList(5, 6), deviceIds(candidates));

		Vector<RAIDTransitionUnit> units = new TargetRaidLevelSelector(mirror, candidates).getPossibleRaidLevelsToMigrate();
		assertEquals(3, units.size());
		// The arguments are level, add, remove, migrate-only, min to add, max to add, min to
		// remove and max to remove. The 2-drive mirror may lose at most 1 drive and keep one for
		// RAID 0. 2 + 30 gives at most 32 drives.
		assertUnit(units.get(0), 0, true, true, true, 0, 30, 0, 1);
		// RAID 5 and RAID 6 need at least one more drive, so the same-drives and remove modes are
		// off.
		assertUnit(units.get(1), 5, true, false, false, 1, 30, 0, 0);
		assertUnit(units.get(2), 6, true, false, false, 1, 30, 0, 0);
	}

	/**
	 * The request the summary sends: operation 2 with the drives to add, 3 with the drives to
	 * remove, 1 with none; the target level and the virtual drive's reference.
	 */
	@Test
	public void summaryRequests() throws Exception
	{
		LogicalDriveHelper mirror = virtualDriveHelper(0);
		SASLogicalDrive ld = (SASLogicalDrive)mirror.getDeviceObject();
		PhysicalDriveHelper[] candidates = ReconfigAddModeDriveFilter.getCandidatePhysicalDrives(mirror);

		MR_RECON add = ReconfigurationSummaryPage.getReconRequest(ld, (byte)5, RAIDTransitionUnit.MODE_ADD,
			new PhysicalDriveHelper[] { candidates[0] });
		// The bytes as read here: byte 0 is the mirror's target id 0. Byte 4 is the operation (2,
		// add). Byte 5 is the new level 5. Byte 7 is the drive count 1. Bytes 8-9 hold the drive's
		// device id, 5, because candidates[0] is drive 5.
		byte[] bytes = add.getByteArray();
		assertEquals(0, bytes[0]);
		assertEquals(2, bytes[4]);
		assertEquals(5, bytes[5]);
		assertEquals(1, bytes[7]);
		assertEquals(5, NetworkToJavaConverter.byteArrayToShort(bytes, 8));

		PhysicalDriveHelper[] members = mirror.getArrays()[0].getPhysicalDrives();
		MR_RECON remove = ReconfigurationSummaryPage.getReconRequest(ld, (byte)0, RAIDTransitionUnit.MODE_REMOVE,
			new PhysicalDriveHelper[] { members[1] });
		assertEquals(3, remove.getoperation());
		assertEquals(0, remove.getnewPRL());
		// The members are listed in the order 0, 1, so members[1] is device 1.
		assertEquals(1, remove.getpd()[0].getdeviceId());

		// Add mode with no drives becomes operation 1, a migration on the same drives.
		MR_RECON same = ReconfigurationSummaryPage.getReconRequest(ld, (byte)0, RAIDTransitionUnit.MODE_ADD,
			new PhysicalDriveHelper[0]);
		assertEquals(1, same.getoperation());
		assertEquals(0, same.getpd().length);
	}

	/**
	 * RAID 5 on the mirror's two drives, which the selector does not offer, is refused by the
	 * controller; the mirror stays RAID 1.
	 */
	@Test
	public void migrationTheGroupCannotTakeIsRefused() throws Exception
	{
		LogicalDriveHelper mirror = virtualDriveHelper(0);
		SASLogicalDrive ld = (SASLogicalDrive)mirror.getDeviceObject();
		MR_RECON recon = ReconfigurationSummaryPage.getReconRequest(ld, (byte)5, RAIDTransitionUnit.MODE_ADD,
			new PhysicalDriveHelper[0]);
		try
		{
			ld.fireOperation(new OperationDetails(12, recon));
			fail("RAID 5 on two drives was started");
		}
		catch(VKOperationFailedException e)
		{
			assertEquals(3, e.GetErrorCode());
		}
		// The drive is refreshed so the checks read the controller's state after the refusal.
		ld.refresh();
		assertEquals(1, ld.getInformation().getldConfig().getparams().getPRL());
		assertFalse(ld.getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getrecon());
	}

	/**
	 * A RAID 5 of 3 hard drives (3, 5, 6) leaves no drive to add: it may only become RAID 0,
	 * removing 0 or 1 drive or with the same drives; RAID 0 on a single drive would not hold its
	 * data and is refused. The RAID 5 is deleted again.
	 */
	@Test
	public void raid5WithoutDrivesToAdd() throws Exception
	{
		SASAdapter adapter = ControllerSession.adapter();
		List<SASPhysicalDrive> drives = new ArrayList<SASPhysicalDrive>();
		for(Object device : adapter.getSASPDObjectsArrayList(SASAdapter.SAS_OBJECT_PHYSICAL_DISKS))
		{
			SASPhysicalDrive drive = (SASPhysicalDrive)device;
			if(drive.getDeviceId() == 3 || drive.getDeviceId() == 5 || drive.getDeviceId() == 6)
			{
				drives.add(drive);
			}
		}
		assertEquals(3, drives.size());
		adapter.fireConfigOperation(new OperationDetails(1, ConfigurationJobsTest.raid5(drives, (short)1, (byte)1)));
		long deadline = System.currentTimeMillis() + 30000;
		LogicalDriveHelper raid5 = null;
		// virtualDriveHelper throws until the model lists target 1, so this polls every 200 ms for
		// up to 30 seconds.
		while(raid5 == null)
		{
			assertTrue("the model shows the RAID 5", System.currentTimeMillis() < deadline);
			Thread.sleep(200);
			try
			{
				raid5 = virtualDriveHelper(1);
			}
			catch(AssertionError | RuntimeException e)
			{
				// not there yet
			}
		}
		SASLogicalDrive ld = (SASLogicalDrive)raid5.getDeviceObject();
		try
		{
			PhysicalDriveHelper[] candidates = ReconfigAddModeDriveFilter.getCandidatePhysicalDrives(raid5);
			// With no drive to offer, the filter returns null rather than an empty array, and the
			// selector is given that null.
			assertEquals(null, candidates);
			Vector<RAIDTransitionUnit> units = new TargetRaidLevelSelector(raid5, candidates).getPossibleRaidLevelsToMigrate();
			assertEquals(1, units.size());
			// The maximum to add is 29, because 3 members plus 29 keep the same 32-drive total as
			// the mirror's 2 plus 30.
			assertUnit(units.get(0), 0, false, true, true, 0, 29, 0, 1);

			PhysicalDriveHelper[] members = raid5.getArrays()[0].getPhysicalDrives();
			// Removing two of the three members would leave RAID 0 on one drive.
			MR_RECON tooFew = ReconfigurationSummaryPage.getReconRequest(ld, (byte)0, RAIDTransitionUnit.MODE_REMOVE,
				new PhysicalDriveHelper[] { members[0], members[1] });
			ld.fireOperation(new OperationDetails(7, null));
			try
			{
				ld.fireOperation(new OperationDetails(12, tooFew));
				fail("RAID 0 on one drive was started");
			}
			catch(VKOperationFailedException e)
			{
				assertEquals(3, e.GetErrorCode());
			}
		}
		finally
		{
			try
			{
				// This may fail when operation 7 already ran above; the deletion below runs either
				// way.
				ld.fireOperation(new OperationDetails(7, null));
			}
			catch(VKOperationFailedException e)
			{
				// no background initialization left
			}
			// Operation 3 is followed by a wait until only the mirror is left, so later tests find
			// the controller as described.
			ld.fireOperation(new OperationDetails(3, null));
			deadline = System.currentTimeMillis() + 30000;
			while(adapter.getSASObjectsArrayList(SASAdapter.SAS_OBJECT_LOGICAL_DEVICE).size() > 1)
			{
				assertTrue("the RAID 5 is deleted", System.currentTimeMillis() < deadline);
				Thread.sleep(200);
			}
		}
	}

	static void assertUnit(RAIDTransitionUnit unit, int level, boolean add, boolean remove, boolean migrateOnly,
		int minAdd, int maxAdd, int minRemove, int maxRemove)
	{
		assertEquals(level, unit.getTargetRaidLevel());
		assertEquals("add mode", add, unit.isAddMode());
		assertEquals("remove mode", remove, unit.isRemoveMode());
		assertEquals("migrate-only mode", migrateOnly, unit.isMigrateOnlyMode());
		assertEquals("min to add", minAdd, unit.getMinDrivesToAdd());
		assertEquals("max to add", maxAdd, unit.getMaxDrivesToAdd());
		assertEquals("min to remove", minRemove, unit.getMinDrivesToRemove());
		assertEquals("max to remove", maxRemove, unit.getMaxDrivesToRemove());
	}

	/** @return the helper of the virtual drive, from helpers made afresh from the model */
	static LogicalDriveHelper virtualDriveHelper(int targetId) throws Exception
	{
		// New helpers are made on every call, so drives created or deleted since then are seen.
		AdapterHelper adapter = new ServerObjectHelper(ControllerSession.server()).getAdapterHelpers()[0];
		for(LogicalDriveHelper ld : adapter.getLogicalDrives())
		{
			if(((SASLogicalDrive)ld.getDeviceObject()).getID() == targetId)
			{
				return ld;
			}
		}
		throw new AssertionError("no virtual drive " + targetId);
	}

	static List<Integer> deviceIds(PhysicalDriveHelper[] drives)
	{
		List<Integer> ids = new ArrayList<Integer>();
		for(PhysicalDriveHelper drive : drives)
		{
			ids.add((int)((SASPhysicalDrive)drive.getDeviceObject()).getDeviceId());
		}
		return ids;
	}
}
