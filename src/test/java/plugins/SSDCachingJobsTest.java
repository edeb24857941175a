package plugins;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static plugins.ConfigurationJobsTest.await;
import static plugins.ConfigurationJobsTest.freeTargetId;
import static plugins.ConfigurationJobsTest.virtualDrive;

import java.util.ArrayList;
import java.util.List;

import KernelExceptions.VKOperationFailedException;
import RalviNex.VirtualAdapter;
import RalviNex.LibraryAPI.StoreLib.MR_CONFIG_DATA;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PARAMETERS;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.SL_CCOH_DEV_T;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASPhysical.SASPhysicalDrive;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/**
 * The SSD caching jobs through the GUI's model, against the simulated controller: an SSD cache
 * virtual drive written as the SSD cache wizard writes it (AdvanceConfigEngine with an SSD cache
 * drive group: isSSCD set), the virtual drives it caches set as ManageSSDCachingDialog and
 * LogicalDriveDetailPanel set them (DCMD 0x03100100, read back through 0x03100200), and the host
 * cache licence query and host cache changes that the second controller library refuses. Each
 * test deletes what it creates and leaves no virtual drive cached.
 */
public class SSDCachingJobsTest
{
	/** GiB in 512-byte blocks. */
	static final long GIB_BLOCKS = 1L << 21;

	/**
	 * The jobs go through the GUI's model and wait for it to catch up, hence the longer limit.
	 */
	@Rule
	public Timeout timeout = Timeout.seconds(120);

	/**
	 * SSD caching is a capability of the controller as the GUI reads it: a largest SSD cache size
	 * (AdapterHelper.isSSCEnabled), association of virtual drives with the cache (the Manage SSD
	 * Caching and Enable / Disable SSD Caching items need it) and the SSD cache RAID levels 0 and 1.
	 */
	@Test
	public void capability() throws Exception
	{
		MR_CTRL_INFO info = ControllerSession.adapter().getInformation();
		// 512 is the largest SSD cache size, in GiB as cacheSizeLimit uses it.
		assertEquals(512, info.getMaxSSCsize());
		assertTrue(info.getldOperations_MR_CTRL_INFO().isSupportSSCAssociation());
		assertFalse(info.getldOperations_MR_CTRL_INFO().isSupportSSCWriteBack());
		// A 0 in the unsupported field means RAID 0 may be used for the cache.
		assertEquals(0, info.getraidLevels_MR_CTRL_INFO().getSSCraidLevel_0_unsupported());
		assertEquals(1, info.getraidLevels_MR_CTRL_INFO().getSSCraidLevel_1());
		assertEquals(0, info.gethwPresent_MR_CTRL_INFO().getSSMSupport());
	}

	/**
	 * An SSD cache virtual drive (RAID 0) on the smaller SSD raises the cache
	 * size in use; every other virtual drive may be cached (allowed-operations bit 14), the cache
	 * drive itself may not; caching the mirror marks it as cached (bit 25) and reads back, and
	 * stops again; the cache drive cannot be made a cached drive. Deleting the cache drive frees
	 * its SSD and the cache size.
	 */
	@Test
	public void createCacheAndCacheAVirtualDrive() throws Exception
	{
		SASAdapter adapter = ControllerSession.adapter();
		// The shared session must offer exactly two free, non-foreign SSDs. Every test gives them
		// back.
		List<SASPhysicalDrive> ssds = unconfiguredDrives(adapter, true);
		assertEquals("two unconfigured SSDs", 2, ssds.size());
		// The smaller SSD is used so the cache stays within the largest size.
		SASPhysicalDrive small = smallest(ssds);
		byte targetId = freeTargetId(adapter);

		adapter.fireConfigOperation(new OperationDetails(1, cache(adapter, single(small), targetId)));

		await("the SSD cache virtual drive", () -> virtualDrive(adapter, targetId) != null);
		SASLogicalDrive cache = virtualDrive(adapter, targetId);
		assertTrue(cache.getInformation().getldConfig().getparams().isSSCD());
		assertEquals(SASPhysicalDrive.PD_STATE_ONLINE, ConfigurationJobsTest.state(adapter, small.getDeviceId()));
		// The cache size is rounded up to whole GiB. 186.25 GiB, which is 390,594,560 blocks,
		// counts as 187.
		long cacheGiB = (cache.getInformation().getsize() + GIB_BLOCKS - 1) / GIB_BLOCKS;
		// The adapter's information is read again until the controller reports the new size.
		await("the cache size in use", () -> adapter.getInformation().getcurrentSSCsize() == cacheGiB);

		SASLogicalDrive mirror = virtualDrive(adapter, (byte)0);
		assertTrue("the mirror may be cached", mirror.getAllAllowedOperations().isSSCCacheable());
		assertFalse(mirror.getAllAllowedOperations().isdisassociatedSSC());
		assertFalse("the cache drive may not", cache.getAllAllowedOperations().isSSCCacheable());
		// No drive is cached at the start; the tests before this one left none.
		assertArrayEquals(new byte[0], adapter.getAssociatedLdIds());
		try
		{
			// Enable SSD Caching merges the drive with the cached ones (none yet)
			adapter.setAssociatedLdIds(new byte[] { 0 });
			assertArrayEquals(new byte[] { 0 }, adapter.getAssociatedLdIds());
			await("the mirror cached", () -> mirror.getAllAllowedOperations().isdisassociatedSSC());
			try
			{
				// setOnlyProvidedLdIds replaces the list. Naming the cache drive must fail and
				// leave the list as it was.
				adapter.setOnlyProvidedLdIds(new byte[] { 0, targetId });
				fail("the cache drive was made a cached drive");
			}
			catch(VKOperationFailedException e)
			{
				assertArrayEquals(new byte[] { 0 }, adapter.getAssociatedLdIds());
			}
		}
		finally
		{
			// Disable SSD Caching
			adapter.unsetAssociatedLdIds(new byte[] { 0 });
			assertArrayEquals(new byte[0], adapter.getAssociatedLdIds());
			// The association is undone first, then the cache drive is deleted (operation 3). Both
			// sit in finally, so a failed assertion still cleans up.
			cache.fireOperation(new OperationDetails(3, null));
		}
		await("the cache drive gone, its SSD unconfigured good, no cache in use", () ->
			virtualDrive(adapter, targetId) == null
			&& ConfigurationJobsTest.state(adapter, small.getDeviceId()) == SASPhysicalDrive.PD_STATE_UNCONFIGURED_GOOD
			&& adapter.getInformation().getcurrentSSCsize() == 0);
	}

	/**
	 * Which drives may form an SSD cache: a hard drive is refused and nothing changes.
	 */
	@Test
	public void cacheOnHardDriveRefused() throws Exception
	{
		SASAdapter adapter = ControllerSession.adapter();
		List<SASPhysicalDrive> hdds = unconfiguredDrives(adapter, false);
		assertFalse(hdds.isEmpty());
		// The count shows afterwards that no virtual drive was added.
		int lds = adapter.getSASObjectsArrayList(SASAdapter.SAS_OBJECT_LOGICAL_DEVICE).size();
		byte targetId = freeTargetId(adapter);
		try
		{
			adapter.fireConfigOperation(new OperationDetails(1, cache(adapter, single(hdds.get(0)), targetId)));
			fail("an SSD cache on a hard drive was created");
		}
		catch(VKOperationFailedException e)
		{
			// refused by the controller
		}
		assertEquals(SASPhysicalDrive.PD_STATE_UNCONFIGURED_GOOD, ConfigurationJobsTest.state(adapter, hdds.get(0).getDeviceId()));
		assertEquals(lds, adapter.getSASObjectsArrayList(SASAdapter.SAS_OBJECT_LOGICAL_DEVICE).size());
	}

	/**
	 * The cache size limit: the larger SSD (372.5 GiB) fits the 512 GiB, the smaller one
	 * (186.25 GiB) beside it would not and is refused.
	 */
	@Test
	public void cacheSizeLimit() throws Exception
	{
		SASAdapter adapter = ControllerSession.adapter();
		List<SASPhysicalDrive> ssds = unconfiguredDrives(adapter, true);
		assertEquals(2, ssds.size());
		SASPhysicalDrive small = smallest(ssds);
		// Once the smaller one is removed, the one left is the larger SSD.
		ssds.remove(small);
		SASPhysicalDrive large = ssds.get(0);
		byte largeId = freeTargetId(adapter);
		adapter.fireConfigOperation(new OperationDetails(1, cache(adapter, single(large), largeId)));
		await("the first SSD cache virtual drive", () -> virtualDrive(adapter, largeId) != null);
		SASLogicalDrive first = virtualDrive(adapter, largeId);
		try
		{
			// The free target id is asked for again after the first cache exists, so it differs
			// from largeId.
			byte smallId = freeTargetId(adapter);
			adapter.fireConfigOperation(new OperationDetails(1, cache(adapter, single(small), smallId)));
			fail("the SSD caches exceed the largest cache size");
		}
		catch(VKOperationFailedException e)
		{
			assertEquals(SASPhysicalDrive.PD_STATE_UNCONFIGURED_GOOD, ConfigurationJobsTest.state(adapter, small.getDeviceId()));
		}
		finally
		{
			// The first cache is deleted in any case, so later tests find both SSDs free.
			first.fireOperation(new OperationDetails(3, null));
		}
		await("the first SSD cache virtual drive gone", () -> virtualDrive(adapter, largeId) == null
			&& adapter.getInformation().getcurrentSSCsize() == 0);
	}

	/**
	 * The host has the host cache virtual adapter (second controller library), but
	 * its licence query (11,13) is refused, so VirtualAdapter.isCCOHLicenseFound is false, and so
	 * is every change to the host cache: adding or removing a cache device (11,6 / 11,7) or a
	 * cached virtual drive (11,8 / 11,9), bringing a virtual drive online (11,12).
	 */
	@Test
	public void hostCacheLicenceRefused() throws Exception
	{
		VirtualAdapter hostCache = ControllerSession.server().getCCOHVirtualAdapter();
		assertFalse(hostCache.isCCOHLicenseFound());
		// Any device will do, since every change is refused before it is applied.
		SL_CCOH_DEV_T device = hostCache.getCCOHCDs().getDeviceList()[0];
		// The five host cache methods share one signature, so each fits HostCacheChange.
		List<HostCacheChange> changes = List.of(hostCache::addCDtoCG, hostCache::removeCDfromCG,
			hostCache::addVDtoCG, hostCache::removeVDfromCG, hostCache::makeVDOnline);
		for(int i = 0; i < changes.size(); i++)
		{
			try
			{
				changes.get(i).apply(device);
				// The index names which change was taken.
				fail("host cache change " + i + " was expected to be refused");
			}
			catch(VKOperationFailedException e)
			{
				// refused
			}
		}
	}

	interface HostCacheChange
	{
		void apply(SL_CCOH_DEV_T device) throws VKOperationFailedException;
	}

	static List<SASPhysicalDrive> unconfiguredDrives(SASAdapter adapter, boolean ssd) throws Exception
	{
		List<SASPhysicalDrive> drives = new ArrayList<SASPhysicalDrive>();
		for(Object device : adapter.getSASPDObjectsArrayList(SASAdapter.SAS_OBJECT_PHYSICAL_DISKS))
		{
			SASPhysicalDrive drive = (SASPhysicalDrive)device;
			// Foreign drives are left out; a media type of 1 counts as an SSD.
			if(drive.getState() == SASPhysicalDrive.PD_STATE_UNCONFIGURED_GOOD
				&& drive.getInformation().getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1().getisForeign() == 0
				&& (drive.getMediatype() == 1) == ssd)
			{
				drives.add(drive);
			}
		}
		return drives;
	}

	static SASPhysicalDrive smallest(List<SASPhysicalDrive> drives)
	{
		SASPhysicalDrive smallest = drives.get(0);
		for(SASPhysicalDrive drive : drives)
		{
			// On a tie the first drive in the list stays the smallest.
			if(drive.getInformation().getcoercedSize() < smallest.getInformation().getcoercedSize())
			{
				smallest = drive;
			}
		}
		return smallest;
	}

	static List<SASPhysicalDrive> single(SASPhysicalDrive drive)
	{
		List<SASPhysicalDrive> drives = new ArrayList<SASPhysicalDrive>();
		drives.add(drive);
		return drives;
	}

	/**
	 * @return the configuration the SSD cache wizard sends for a new SSD cache drive group of the
	 *         drives holding one RAID 0 SSD cache virtual drive of all its space: as
	 *         ConfigurationJobsTest.raid5 builds it, with isSSCD set, write through and no
	 *         power-save policy (VirtualDrive.getMRLDConfig for an SSD cache drive group)
	 */
	static MR_CONFIG_DATA cache(SASAdapter adapter, List<SASPhysicalDrive> drives, byte targetId) throws Exception
	{
		// The RAID 5 configuration is built first, then turned into a RAID 0 SSD cache of the same
		// drives and space.
		MR_CONFIG_DATA config = ConfigurationJobsTest.raid5(drives, ConfigurationJobsTest.freeArrayRef(adapter), targetId);
		MR_LD_PARAMETERS params = config.getld()[0].getparams();
		params.setPRL((char)0);
		params.setRLQ((char)0);
		params.setisSSCd((byte)1);
		MR_LD_PROPERTIES properties = config.getld()[0].getproperties();
		properties.setname(("SSDCache_" + targetId).getBytes());
		properties.setdefaultCachePolicy((char)0x00);
		return config;
	}
}
