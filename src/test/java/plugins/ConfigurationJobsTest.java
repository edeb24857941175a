package plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import RalviNex.LibraryAPI.StoreLib.MR_ARRAY;
import RalviNex.LibraryAPI.StoreLib.MR_CONFIG_DATA;
import RalviNex.LibraryAPI.StoreLib.MR_FOREIGN_CFG_GUIDS;
import RalviNex.LibraryAPI.StoreLib.MR_LD_CONFIG;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PARAMETERS;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_SPAN;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASArray;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASPhysical.SASPhysicalDrive;
import Services.NetworkToJavaConverter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/**
 * The configuration jobs through the GUI's model, against the simulated controller: a
 * configuration written as AdvanceConfigEngine writes it, a virtual drive deleted as
 * LogicalDriveHelper deletes it, a foreign configuration imported as ImportForeignConfigDialog
 * imports it; the controller's events make the adapter read its configuration again. Each test
 * deletes what it creates.
 */
public class ConfigurationJobsTest
{
	/** How long the model may take to follow an event. */
	static final long EVENT_WAIT_MILLIS = 30000;

	/**
	 * Each test may take up to 120 seconds, room for several 30-second waits.
	 */
	@Rule
	public Timeout timeout = Timeout.seconds(120);

	/**
	 * The wizard's RAID 5 on three unconfigured good drives, with its defaults (no
	 * initialization, background initialization allowed): a new array and a RAID 5 virtual drive
	 * on those drives, online, with a background initialization running. Stopping that (Stop
	 * Consistency Check) and deleting the drive leaves the drives unconfigured good.
	 */
	@Test
	public void createRaid5AndDeleteIt() throws Exception
	{
		SASAdapter adapter = ControllerSession.adapter();
		List<SASPhysicalDrive> drives = new ArrayList<SASPhysicalDrive>();
		// The first three unconfigured good drives that are not foreign; the foreign drives belong
		// to the import test.
		for(Object device : adapter.getSASPDObjectsArrayList(SASAdapter.SAS_OBJECT_PHYSICAL_DISKS))
		{
			SASPhysicalDrive drive = (SASPhysicalDrive)device;
			if(drives.size() < 3 && drive.getState() == SASPhysicalDrive.PD_STATE_UNCONFIGURED_GOOD
				&& drive.getInformation().getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1().getisForeign() == 0)
			{
				drives.add(drive);
			}
		}
		assertEquals("three unconfigured good drives", 3, drives.size());
		// The array count before, so after the delete it must be the same again.
		int arrays = adapter.getSASObjectsArrayList(SASAdapter.SAS_OBJECT_ARRAY).size();

		byte targetId = writeRaid5(adapter, drives);
		SASLogicalDrive vd = virtualDrive(adapter, targetId);
		// PRL 5: RAID 5, as raid5() set it.
		assertEquals(5, vd.getInformation().getldConfig().getparams().getPRL());
		assertTrue("background initialization", vd.getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getbgi());
		assertEquals(arrays + 1, adapter.getSASObjectsArrayList(SASAdapter.SAS_OBJECT_ARRAY).size());
		List<Short> members = new ArrayList<Short>();
		for(Object device : vd.getConstituentPDList())
		{
			SASPhysicalDrive drive = (SASPhysicalDrive)device;
			assertEquals(SASPhysicalDrive.PD_STATE_ONLINE, drive.getState());
			members.add(drive.getDeviceId());
		}
		for(SASPhysicalDrive drive : drives)
		{
			// Cast to Object so remove takes the device id as a value, not an index; each chosen
			// drive must be a member exactly once.
			assertTrue(members.remove((Object)drive.getDeviceId()));
		}
		assertTrue(members.isEmpty());

		// Job 7 stops the background initialization before job 3 deletes the drive.
		vd.fireOperation(new OperationDetails(7, null));
		vd.fireOperation(new OperationDetails(3, null));
		// The drives, the virtual drive and the array change only once the adapter has read the
		// configuration again.
		await("the virtual drive and its array gone, the drives unconfigured good", () -> {
			boolean unconfigured = true;
			for(SASPhysicalDrive drive : drives)
			{
				unconfigured &= state(adapter, drive.getDeviceId()) == SASPhysicalDrive.PD_STATE_UNCONFIGURED_GOOD;
			}
			return unconfigured && virtualDrive(adapter, targetId) == null
				&& adapter.getSASObjectsArrayList(SASAdapter.SAS_OBJECT_ARRAY).size() == arrays;
		});
	}

	/**
	 * The foreign RAID 1 found by the scan: the preview shows it with the target id it gets, the
	 * import makes it a virtual drive of the controller on online drives that are no longer
	 * foreign, and the scan finds nothing more. The imported drive is deleted again and the foreign
 * configuration put back.
	 */
	@Test
	public void importForeignConfiguration() throws Exception
	{
		SASAdapter adapter = ControllerSession.adapter();
		// The scan must find exactly the one foreign configuration the simulator starts with.
		assertEquals(1, foreignCount(adapter));
		ControllerState state = MainWindow.state();
		ForeignConfiguration found;
		synchronized(state)
		{
			found = state.foreignConfigurations().get(0);
		}
		// Job 5 previews foreign configuration 0; its parameter is replaced by the merged
		// configuration.
		OperationDetails preview = new OperationDetails(5, new Short((short)0));
		adapter.fireConfigOperation(preview);
		MR_CONFIG_DATA merged = (MR_CONFIG_DATA)preview.getParam();
		// The foreign virtual drive is the last one of the merged configuration.
		MR_LD_CONFIG foreign = merged.getld()[merged.getlogDrvCount() - 1];
		byte targetId = (byte)foreign.getproperties().getldRef().gettargetId();
		ArrayList<Object> accepted = new ArrayList<Object>();
		accepted.add(merged);
		// The import takes the merged configuration and the index of the foreign configuration.
		accepted.add(new Short((short)0));

		// Job 6 imports what the preview showed.
		adapter.fireConfigOperation(new OperationDetails(6, accepted));

		await("the imported virtual drive", () -> virtualDrive(adapter, targetId) != null);
		SASLogicalDrive vd = virtualDrive(adapter, targetId);
		assertEquals(1, vd.getInformation().getldConfig().getparams().getPRL());
		assertEquals(2, vd.getConstituentPDList().size());
		for(Object device : vd.getConstituentPDList())
		{
			SASPhysicalDrive drive = (SASPhysicalDrive)device;
			assertEquals(SASPhysicalDrive.PD_STATE_ONLINE, drive.getState());
			assertEquals(0, drive.getInformation().getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1().getisForeign());
		}
		assertEquals(0, foreignCount(adapter));

		vd.fireOperation(new OperationDetails(3, null));
		await("the imported virtual drive gone", () -> virtualDrive(adapter, targetId) == null);
		// the controller's foreign pair is put back for the tests that find it there
		synchronized(state)
		{
			// The same drives are marked foreign again and the configuration added back;
			// configChanged lets the adapter notice.
			for(Drive drive : found.drives())
			{
				drive.foreign = true;
			}
			state.foreignConfigurations().add(found);
			state.configChanged("Foreign configuration put back after a test");
		}
		await("the foreign configuration back", () -> foreignCount(adapter) == 1);
	}

	/**
	 * @return the configuration AdvanceConfigEngine.writeConfiguration sends for a new drive group
	 *         of the drives holding one RAID 5 virtual drive of all its space, with the wizard's
	 *         defaults: the MR_ARRAY of the group (built in its layout, as it has no setters),
	 *         the MR_LD_CONFIG as VirtualDrive.getMRLDConfig fills it, no spares
	 */
	public static MR_CONFIG_DATA raid5(List<SASPhysicalDrive> drives, short arrayRef, byte targetId)
	{
		// Each drive gives the array only as much as the smallest coerced size.
		long size = Long.MAX_VALUE;
		// MR_ARRAY: size at 0-7, drive count at 8, array reference at 10, then 8-byte drive rows
		// from 16 (device id, sequence number).
		byte[] array = new byte[272];
		array[8] = (byte)drives.size();
		NetworkToJavaConverter.shortTobyteArray(arrayRef, array, 10);
		for(int row = 0; row < drives.size(); row++)
		{
			SASPhysicalDrive drive = drives.get(row);
			size = Math.min(size, drive.getInformation().getcoercedSize());
			NetworkToJavaConverter.shortTobyteArray(drive.getDeviceId(), array, 16 + 8 * row);
			NetworkToJavaConverter.shortTobyteArray(drive.getSeqNum(), array, 18 + 8 * row);
		}
		// The size is written after the loop, once the smallest is known.
		NetworkToJavaConverter.LongToByteArray(size, array, 0);

		MR_LD_PARAMETERS params = new MR_LD_PARAMETERS();
		// The wizard's defaults as VirtualDrive.getMRLDConfig sets them.
		params.setPRL((char)5);
		params.setRLQ((char)3);
		params.setSRL((char)0);
		params.setstripeSize((char)7);
		params.setnumDrives((char)drives.size());
		params.setspanDepth((char)1);
		params.setstate((char)3);
		params.setinitState((char)0);
		params.setEncryptionType((byte)0);
		params.setisSSCd((byte)0);
		params.setPIType((byte)0);
		MR_LD_PROPERTIES properties = new MR_LD_PROPERTIES();
		properties.setname("Jobs R5".getBytes());
		properties.setdefaultCachePolicy((char)0x05);
		properties.setaccessPolicy((char)0);
		properties.setdiskCachePolicy((char)0);
		properties.setnonShared((byte)1);
		properties.setdefaultPSPolicy((byte)0);
		// The target id goes into the properties' drive reference, where the model looks it up.
		properties.getldRef().settargetId((char)targetId);
		MR_LD_CONFIG ld = new MR_LD_CONFIG();
		ld.setparams(params);
		ld.setproperties(properties);
		MR_SPAN span = ld.getspan()[0];
		span.setstartBlock(0);
		span.setarrayRef(arrayRef);
		// the whole capacity (size times the data drives) over one span and its data drives
		span.setnumBlocks(size);

		MR_CONFIG_DATA config = new MR_CONFIG_DATA();
		// One array and one virtual drive; no spares are set.
		config.setarray(new MR_ARRAY[] { new MR_ARRAY(array, 0) });
		config.setld(new MR_LD_CONFIG[] { ld });
		return config;
	}

	/**
	 * Writes raid5() of the drives with the lowest free target id and array reference, as the
	 * engine's stacks hand them out.
	 * @return the target id, once the model shows the virtual drive
	 */
	static byte writeRaid5(SASAdapter adapter, List<SASPhysicalDrive> drives) throws Exception
	{
		// Ids free in the model, as the engine's stacks hand them out.
		byte targetId = freeTargetId(adapter);
		short arrayRef = freeArrayRef(adapter);
		adapter.fireConfigOperation(new OperationDetails(1, raid5(drives, arrayRef, targetId)));
		// Returns only when the model shows the new virtual drive.
		await("the RAID 5 virtual drive", () -> virtualDrive(adapter, targetId) != null);
		return targetId;
	}

	/** @return the lowest target id no virtual drive of the model has */
	static byte freeTargetId(SASAdapter adapter) throws Exception
	{
		List<Integer> targetIds = new ArrayList<Integer>();
		for(Object ld : adapter.getSASObjectsArrayList(SASAdapter.SAS_OBJECT_LOGICAL_DEVICE))
		{
			targetIds.add((int)((SASLogicalDrive)ld).getID());
		}
		return (byte)lowestFree(targetIds);
	}

	/** @return the lowest array reference no array of the model has */
	static short freeArrayRef(SASAdapter adapter) throws Exception
	{
		List<Integer> arrayRefs = new ArrayList<Integer>();
		for(Object array : adapter.getSASObjectsArrayList(SASAdapter.SAS_OBJECT_ARRAY))
		{
			arrayRefs.add((int)((SASArray)array).getArrayRef());
		}
		return (short)lowestFree(arrayRefs);
	}

	/**
	 * The lowest int not in the list: 0 when empty, 2 for 0, 1, 3.
	 */
	static int lowestFree(List<Integer> used)
	{
		int free = 0;
		while(used.contains(free))
		{
			free++;
		}
		return free;
	}

	static int foreignCount(SASAdapter adapter) throws Exception
	{
		// Job 3 scans for foreign configurations; its parameter is replaced by the GUIDs found.
		OperationDetails scan = new OperationDetails(3, null);
		adapter.fireConfigOperation(scan);
		return ((MR_FOREIGN_CFG_GUIDS)scan.getParam()).getcount();
	}

	static SASLogicalDrive virtualDrive(SASAdapter adapter, byte targetId) throws Exception
	{
		for(Object ld : adapter.getSASObjectsArrayList(SASAdapter.SAS_OBJECT_LOGICAL_DEVICE))
		{
			if(((SASLogicalDrive)ld).getID() == targetId)
			{
				return (SASLogicalDrive)ld;
			}
		}
		return null;
	}

	static byte state(SASAdapter adapter, short deviceId) throws Exception
	{
		return (byte)drive(adapter, deviceId).getState();
	}

	/** @return the model's drive with the device id */
	static SASPhysicalDrive drive(SASAdapter adapter, int deviceId) throws Exception
	{
		for(Object device : adapter.getSASPDObjectsArrayList(SASAdapter.SAS_OBJECT_PHYSICAL_DISKS))
		{
			if(((SASPhysicalDrive)device).getDeviceId() == deviceId)
			{
				return (SASPhysicalDrive)device;
			}
		}
		// Throws rather than returning null, so callers need no null test.
		throw new AssertionError("no drive " + deviceId);
	}

	/** Waits until the model shows what the condition tests; fails after EVENT_WAIT_MILLIS. */
	static void await(String what, Callable<Boolean> condition) throws Exception
	{
		long deadline = System.currentTimeMillis() + EVENT_WAIT_MILLIS;
		while(System.currentTimeMillis() < deadline)
		{
			try
			{
				// A RuntimeException while the model is read again counts as not yet shown.
				if(condition.call())
				{
					return;
				}
			}
			catch(RuntimeException e)
			{
				// the model is being read again
			}
			// The condition is tested every 100 ms until the deadline.
			Thread.sleep(100);
		}
		throw new AssertionError("the model did not show " + what);
	}
}
