package plugins;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static plugins.VirtualDriveJobsTest.status;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import Framework.PluginManagers.PluginDataInfo;
import RalviNex.LibraryAPI.StoreLib.MR_LD_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PARAMETERS;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PIT_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_LD_SNAPSHOT_ALL_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_LD_SNAPSHOT_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_LD_SNAPSHOT_REPOSITORY_SPACE;
import RalviNex.LibraryAPI.StoreLib.MR_LD_TARGETID_LIST;
import RalviNex.LibraryAPI.StoreLib.MR_LD_VIEW_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_SNAPSHOT_SCHEDULE_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.SimpleCommandPacket;
import RalviNex.LibraryAPI.StoreLib.Constants.StoreLibConstants;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASPhysical.SASPhysicalDrive;
import Services.CommonConstants;
import Services.NetworkToJavaConverter;

/**
 * The snapshot jobs: first the simulated controller's rules on a controller of the test's own
 * (repository space, PITs and their limit, schedules, what may be deleted), then the jobs through
 * the GUI's model against the server of this JVM as the snapshot screens do them (enable with a
 * repository, a PIT created and listed, a view, a roll back, the schedule written and read back,
 * disable), each leaving the controller as it found it; last the setting that names the server's
 * operating system, on which the GUI offers snapshots only for Windows.
 */
public class SnapshotJobsTest
{
	/**
	 * The model-based tests wait on the server's refreshes, hence the longer limit.
	 */
	@Rule
	public Timeout timeout = Timeout.seconds(120);

	/**
	 * A source gets at most the repository's size less the metadata kept on it and the holes of
	 * other sources (refused with 91 beyond); the hole, in whole MB, is reported with the size
	 * negotiation of 0x030F0C00, and the repository is flagged in its MR_LD_INFO. The space is
	 * given back when snapshots are disabled.
	 */
	@Test
	public void repositorySpaceNeededForAVirtualDrive() throws Exception
	{
		ControllerLibraryPlugin plugin = new ControllerLibraryPlugin();
		ControllerState state = plugin.state();
		VirtualDrive repository = addVirtualDrive(state, 1, 5);
		VirtualDrive second = addVirtualDrive(state, 2, 6);
		// The space a source may get is the repository less the metadata kept on it.
		long free = repository.size() - StoreLibConstants.OS_METADATA_SIZE_ON_REP;

		// One block over the free space is refused with NO_SPACE.
		assertEquals(SnapshotHandler.NO_SPACE, status(enable(plugin, 0, 1, free + 1)));
		// The source is named as its own repository.
		assertEquals(CommandFamily.INVALID_PARAMETER, status(enable(plugin, 0, 0, 2048)));
		long size = free / 2;
		assertEquals(0, status(enable(plugin, 0, 1, size)));
		// A source that already has snapshots enabled is refused.
		assertEquals(CommandFamily.INVALID_PARAMETER, status(enable(plugin, 0, 1, 2048)));
		// Target 1 is now a repository, so it cannot be a source.
		assertEquals("a repository is no source", CommandFamily.INVALID_PARAMETER, status(enable(plugin, 1, 2, 2048)));

		// first asked with 40 bytes: the whole reply's size, then the holes
		byte[] reply = dcmd(plugin, 0x030F0C00, new int[] { 1 }, new byte[40]);
		assertEquals(24, NetworkToJavaConverter.byteArrayToInt(reply, 76));
		MR_LD_SNAPSHOT_REPOSITORY_SPACE space = new MR_LD_SNAPSHOT_REPOSITORY_SPACE(reply, 76);
		assertEquals(1, space.getNumHoles());
		// The hole is counted in whole MB of 2048 blocks, rounded up. 3000 blocks take 2 MB.
		long holeMB = (size + 2047) / 2048;
		assertEquals(holeMB, space.getRecoverableholeInfo()[0].getHoleSize());
		assertEquals(0, space.getRecoverableholeInfo()[0].getSourceTargetId());
		assertEquals(0, space.getRecoverableholeInfo()[0].getHoleRecoverable());
		assertEquals(1, new MR_LD_INFO(ldInfo(plugin, 1), 44).getsnapshotRepository());
		assertEquals(0, new MR_LD_INFO(ldInfo(plugin, 2), 44).getsnapshotRepository());
		assertEquals(1, new MR_LD_INFO(ldInfo(plugin, 0), 44).getldConfig().getparams().getSnapshotEnabled());
		MR_LD_TARGETID_LIST sources = new MR_LD_TARGETID_LIST(dcmd(plugin, 0x030F0B00, new int[] { 1 }, new byte[200]), 76);
		assertEquals(1, sources.getCount());
		assertEquals(0, sources.getTargetId()[0]);

		// what is left for a second source
		long left = free - holeMB * 2048;
		assertEquals(SnapshotHandler.NO_SPACE, status(enable(plugin, 2, 1, left + 1)));
		assertEquals(0, status(enable(plugin, 2, 1, left)));
		assertEquals(2, new MR_LD_SNAPSHOT_REPOSITORY_SPACE(dcmd(plugin, 0x030F0C00, new int[] { 1 }, new byte[40]), 76).getNumHoles());

		// Disabling both sources gives all the space back, so no holes remain.
		assertEquals(0, status(dcmd(plugin, 0x030F0200, new int[] { 2 }, new byte[0])));
		assertEquals(0, status(dcmd(plugin, 0x030F0200, new int[] { 0 }, new byte[0])));
		assertEquals(0, new MR_LD_SNAPSHOT_REPOSITORY_SPACE(dcmd(plugin, 0x030F0C00, new int[] { 1 }, new byte[40]), 76).getNumHoles());
		assertEquals(0, new MR_LD_INFO(ldInfo(plugin, 1), 44).getsnapshotRepository());
		assertEquals(0, second.repositoryOf.size());
	}

	/**
	 * The allowed operations follow the snapshots: enable before, then disable, create PIT or
	 * view, roll back once a PIT exists; neither the source nor its repository may be deleted
	 * until snapshots are disabled. A repository initializing is refused with 24.
	 */
	@Test
	public void allowedOperationsFollowTheSnapshots() throws Exception
	{
		ControllerLibraryPlugin plugin = new ControllerLibraryPlugin();
		ControllerState state = plugin.state();
		VirtualDrive source = state.virtualDrive(0);
		VirtualDrive repository = addVirtualDrive(state, 1, 5);
		// Bit 7 is set without snapshots and bit 8 is not; enabling swaps them.
		assertTrue(bit(source.allowedOperations(state), 7));
		assertFalse(bit(source.allowedOperations(state), 8));

		// While a foreground initialization runs on the repository, enabling is refused. Ending it
		// lets the same request through.
		state.startOperation(new Operation(repository, Operation.LD_FGI, 60, 0, null));
		assertEquals(VirtualDriveHandler.INIT_IN_PROGRESS, status(enable(plugin, 0, 1, 2048 * 1024)));
		state.endOperation(state.operation(repository, Operation.LD_FGI));
		assertEquals(0, status(enable(plugin, 0, 1, 2048 * 1024)));

		int bits = source.allowedOperations(state);
		assertFalse(bit(bits, 7));
		assertTrue(bit(bits, 8));
		assertTrue(bit(bits, 10));
		assertFalse(bit(bits, 9));
		assertFalse(bit(bits, 5));
		assertFalse(bit(repository.allowedOperations(state), 5));
		assertFalse(bit(repository.allowedOperations(state), 7));
		// Command (3,0) is refused on both the source and its repository.
		assertEquals(CommandFamily.INVALID_PARAMETER, status(command(plugin, 3, 0)));
		assertEquals(CommandFamily.INVALID_PARAMETER, status(command(plugin, 3, 1)));

		assertEquals(0, status(createPit(plugin, 0, "First")));
		assertTrue(bit(source.allowedOperations(state), 9));

		// Disabling frees both, and the repository can go before the source.
		assertEquals(0, status(dcmd(plugin, 0x030F0200, new int[] { 0 }, new byte[0])));
		assertTrue(bit(source.allowedOperations(state), 7));
		assertEquals(0, status(command(plugin, 3, 1)));
		assertEquals(0, status(command(plugin, 3, 0)));
	}

	/**
	 * A drive holds 8 PITs: a ninth replaces the oldest, unless the drive's properties say not to
	 * delete it (refused with 92). PITs of several drives are taken in one command.
	 */
	@Test
	public void pitLimitAndConcurrentPits() throws Exception
	{
		ControllerLibraryPlugin plugin = new ControllerLibraryPlugin();
		ControllerState state = plugin.state();
		VirtualDrive repository = addVirtualDrive(state, 1, 5);
		addVirtualDrive(state, 2, 6);
		assertEquals(0, status(enable(plugin, 0, 1, 2048 * 1024)));
		assertEquals(0, status(enable(plugin, 2, 1, 2048 * 1024)));

		// Nine PITs into 8 places: PIT 1 is dropped, and index 0 holds the oldest.
		for(int i = 1; i <= 9; i++)
		{
			assertEquals(0, status(createPit(plugin, 0, "PIT " + i)));
		}
		MR_LD_PIT_INFO[] pits = snapshotInfo(plugin, 0).getLdPitInfo();
		assertEquals(Snapshots.MAX_PITS, pits.length);
		assertEquals("PIT 2", name(pits[0].getPITName()));
		assertEquals("PIT 9", name(pits[7].getPITName()));

		// With automatic deletion off, a full drive refuses a new PIT.
		state.virtualDrive(0).properties.setdisableAutoDeleteOldestPIT((byte)1);
		assertEquals(SnapshotHandler.PIT_NOT_CREATED, status(createPit(plugin, 0, "PIT 10")));

		// both drives at once: the PIT of drive 0 cannot be made, so neither is
		byte[] both = new byte[144];
		// Two 72-byte records, the same layout createPit writes, with the target ids at 0 and 72.
		both[0] = 0;
		both[72] = 2;
		// It is all or nothing: drive 2 gets no PIT either.
		assertEquals(SnapshotHandler.PIT_NOT_CREATED, status(dcmd(plugin, 0x030F0300, new int[] { 2 }, both)));
		assertEquals(0, snapshotInfo(plugin, 2).getLdPitInfo().length);
		state.virtualDrive(0).properties.setdisableAutoDeleteOldestPIT((byte)0);
		assertEquals(0, status(dcmd(plugin, 0x030F0300, new int[] { 2 }, both)));
		assertEquals(1, snapshotInfo(plugin, 2).getLdPitInfo().length);

		// all PITs of drive 0
		int[] all = { 0, 1 };
		assertEquals(0, status(dcmd(plugin, 0x030F0400, all, new byte[0])));
		assertEquals(0, snapshotInfo(plugin, 0).getLdPitInfo().length);
		// the info of all sources (-1)
		MR_LD_SNAPSHOT_ALL_INFO allInfo = new MR_LD_SNAPSHOT_ALL_INFO(dcmd(plugin, 0x030F0800, new int[] { -1 }, new byte[1000]), 76);
		assertEquals(2, allInfo.getSnapshotInfo().length);
		assertEquals(1, allInfo.getSnapshotInfo()[0].getParams().getTargetIDforSnapshot());
		// Deleting every PIT keeps both sources on the repository.
		assertEquals(repository.repositoryOf.size(), 2);
	}

	/**
	 * A schedule is written and read back; while it is on, the controller takes a PIT named
	 * "Scheduled" every execFreq seconds. A schedule on with no frequency is refused.
	 */
	@Test
	public void scheduleWrittenReadBackAndRun() throws Exception
	{
		ControllerLibraryPlugin plugin = new ControllerLibraryPlugin();
		ControllerState state = plugin.state();
		addVirtualDrive(state, 1, 5);
		assertEquals(0, status(enable(plugin, 0, 1, 2048 * 1024)));

		// A schedule switched on with frequency 0 is refused.
		assertEquals(CommandFamily.INVALID_PARAMETER, status(setSchedule(plugin, 0, 0, 1)));
		assertEquals(0, status(setSchedule(plugin, 0, 1, 1)));
		MR_SNAPSHOT_SCHEDULE_PROPERTIES schedule = new MR_SNAPSHOT_SCHEDULE_PROPERTIES(
			dcmd(plugin, 0x030F0E00, new int[] { 0 }, new byte[8]), 76);
		assertEquals(1, schedule.getExecFreq());
		assertEquals(1, schedule.getState());

		// The schedule polls every 200 ms for up to 10 seconds. At one PIT a second, two come well
		// within that.
		long deadline = System.currentTimeMillis() + 10000;
		while(true)
		{
			MR_LD_PIT_INFO[] pits;
			synchronized(state)
			{
				pits = snapshotInfo(plugin, 0).getLdPitInfo();
			}
			if(pits.length >= 2)
			{
				// The oldest PIT is at index 0 and was made by the schedule.
				assertEquals("Scheduled", name(pits[0].getPITName()));
				break;
			}
			assertTrue("no scheduled snapshots", System.currentTimeMillis() < deadline);
			Thread.sleep(200);
		}
		// Switching it off with frequency 0 is accepted.
		assertEquals(0, status(setSchedule(plugin, 0, 0, 0)));
		schedule = new MR_SNAPSHOT_SCHEDULE_PROPERTIES(dcmd(plugin, 0x030F0E00, new int[] { 0 }, new byte[8]), 76);
		assertEquals(0, schedule.getState());
	}

	/**
	 * The jobs through the model as the screens do them, on the RAID 1 drive with a RAID 5
	 * repository made for the test: enable snapshots (wizard), create a PIT and find it in the
	 * drive's snapshot information (Manage Snapshots), a view of it, a roll back, the schedule
	 * written and read back (Manage Snapshot Schedules), the repository's space and base drives
	 * (Snapshots tab), the PIT deleted, snapshots disabled; the repository is deleted again.
	 */
	@Test
	public void snapshotJobsThroughTheModel() throws Exception
	{
		SASAdapter adapter = ControllerSession.adapter();
		assertTrue(adapter.getInformation().getadapterOperations_MR_CTRL_INFO().isSupportSnapshot());
		// The repository is created before the try, so finally can always delete it.
		byte repositoryId = createRepository(adapter);
		try
		{
			SASLogicalDrive mirror = ConfigurationJobsTest.virtualDrive(adapter, (byte)0);
			SASLogicalDrive repository = ConfigurationJobsTest.virtualDrive(adapter, repositoryId);
			assertTrue(mirror.getAllAllowedOperations().isEnableSnapshot());
			// the space the wizard proposes: 5 times snapVDSpace percent of the source
			long size = mirror.getSize() / 100 * adapter.getMFCDefaults().getSnapVDSpace() * 5;
			assertTrue(size > 0);
			assertTrue(mirror.enableSnapshot(size, (byte)0, repositoryId, true));
			ConfigurationJobsTest.await("snapshots enabled", () -> ConfigurationJobsTest.virtualDrive(adapter, (byte)0)
				.getInformation().getldConfig().getparams().getSnapshotEnabled() == 1
				&& ConfigurationJobsTest.virtualDrive(adapter, repositoryId).getInformation().getsnapshotRepository() == 1);
			// The drives are fetched again, so the checks below read the objects the model holds
			// after the change.
			mirror = ConfigurationJobsTest.virtualDrive(adapter, (byte)0);
			repository = ConfigurationJobsTest.virtualDrive(adapter, repositoryId);
			MR_LD_SNAPSHOT_INFO info = mirror.getSnapshotInformation();
			assertEquals(size, info.getParams().getSize());
			assertEquals(repositoryId, info.getParams().getTargetIDforSnapshot());
			assertEquals(0, info.getState());
			assertEquals(1, mirror.getInformation().getldConfig().getproperties().getautoSnapshot());
			assertTrue(mirror.getAllAllowedOperations().isDisableSnapshot());
			// The hole is the given size rounded up to whole MB.
			assertEquals((size + 2047) / 2048, repository.getSnapshotRepositorySpace().getRecoverableholeInfo()[0].getHoleSize());
			MR_LD_TARGETID_LIST bases = repository.getSnapshotRepositoryLds();
			assertEquals(1, bases.getCount());
			assertEquals(0, bases.getTargetId()[0]);

			// a PIT, which the drive's event makes it read again
			assertTrue(mirror.createSnapshot((byte)0, "Before update".getBytes(StandardCharsets.US_ASCII)));
			// mirror is assigned more than once, so the lambdas need a final copy.
			final SASLogicalDrive source = mirror;
			ConfigurationJobsTest.await("the PIT listed", () -> source.getSnapshotInformation().getLdPitInfo().length == 1);
			MR_LD_PIT_INFO pit = mirror.getSnapshotInformation().getLdPitInfo()[0];
			assertEquals("Before update", name(pit.getPITName()));
			assertTrue(pit.getCreationTime().getyear() >= 2024);
			assertTrue(mirror.getAllAllowedOperations().isRollbackPIT());

			// a view of it, then gone again
			byte[] viewName = "Old data".getBytes(StandardCharsets.US_ASCII);
			// The view is later found and deleted by the PIT's creation time.
			assertTrue(mirror.createView(pit.getCreationTime(), viewName, viewName, (byte)2, size));
			MR_LD_VIEW_INFO[] views = mirror.getSnapshotViewList().getViews();
			assertEquals(1, views.length);
			assertEquals("Old data", name(views[0].getViewName()));
			assertEquals(2, views[0].getAccessPolicy());
			assertArrayEquals(pit.getCreationTime().getByteArray(), views[0].getPITCreationTime().getByteArray());
			assertEquals("Old data", name(mirror.getSnapshotViewInfo().getViewName()));
			assertTrue(mirror.deleteView(pit.getCreationTime()));
			assertEquals(0, mirror.getSnapshotViewList().getViews().length);

			assertTrue(mirror.pitRollBack(pit.getCreationTime()));

			// the schedule, as Manage Snapshot Schedules writes it
			MR_SNAPSHOT_SCHEDULE_PROPERTIES schedule = mirror.getScheduleProperties();
			assertNotNull(schedule);
			assertEquals(0, schedule.getState());
			// 6 × 3600 = 21,600 seconds. Writing a frequency switches the schedule on even though
			// the state read was 0, and frequency 0 switches it off.
			schedule.setExecFreq(6 * 3600);
			assertTrue(mirror.setScheduleProperties(schedule));
			MR_SNAPSHOT_SCHEDULE_PROPERTIES readBack = mirror.getScheduleProperties();
			assertEquals(6 * 3600, readBack.getExecFreq());
			assertEquals(1, readBack.getState());
			readBack.setExecFreq(0);
			assertTrue(mirror.setScheduleProperties(readBack));
			assertEquals(0, mirror.getScheduleProperties().getState());

			assertTrue(mirror.deleteSnapshot(pit.getCreationTime()));
			ConfigurationJobsTest.await("the PIT gone", () -> source.getSnapshotInformation().getLdPitInfo().length == 0);

			assertTrue(mirror.disableSnapshot());
			ConfigurationJobsTest.await("snapshots disabled", () -> ConfigurationJobsTest.virtualDrive(adapter, (byte)0)
				.getInformation().getldConfig().getparams().getSnapshotEnabled() == 0
				&& ConfigurationJobsTest.virtualDrive(adapter, repositoryId).getInformation().getsnapshotRepository() == 0);
			assertEquals(0, ConfigurationJobsTest.virtualDrive(adapter, (byte)0).getInformation().getldConfig().getproperties().getautoSnapshot());
		}
		finally
		{
			SASLogicalDrive mirror = ConfigurationJobsTest.virtualDrive(adapter, (byte)0);
			// Snapshots are disabled here only when a failure above left them on.
			if(mirror.getInformation().getldConfig().getparams().getSnapshotEnabled() == 1)
			{
				mirror.disableSnapshot();
			}
			SASLogicalDrive repository = ConfigurationJobsTest.virtualDrive(adapter, repositoryId);
			try
			{
				// its background initialization, when it still runs
				repository.fireOperation(new OperationDetails(7, null));
			}
			catch(KernelExceptions.VKOperationFailedException e)
			{
				// none runs
			}
			// Operation 3 deletes the repository, so the shared controller ends as it started.
			repository.fireOperation(new OperationDetails(3, null));
			ConfigurationJobsTest.await("the repository gone", () -> ConfigurationJobsTest.virtualDrive(adapter, repositoryId) == null);
		}
	}

	/**
	 * The system-information service reports this machine's OS unless systeminformation.properties
	 * in the working folder names another (OS_NAME), as the GUI's Windows-only jobs need.
	 */
	@Test
	public void operatingSystemNameSetting() throws Exception
	{
		File settings = new File(SystemInformationPlugin.SETTINGS_FILE);
		// a setting of the user's is put back afterwards
		byte[] saved = settings.exists() ? Files.readAllBytes(settings.toPath()) : null;
		try
		{
			// Without the file, the JVM's own OS name is expected.
			settings.delete();
			assertEquals(System.getProperty("os.name"), osName());
			try(FileWriter writer = new FileWriter(settings))
			{
				writer.write("# the system the server reports\nOS_NAME=Windows Server 2019\n");
			}
			assertEquals("Windows Server 2019", osName());
			try(FileWriter writer = new FileWriter(settings))
			{
				// An empty OS_NAME also falls back to the JVM's OS name.
				writer.write("OS_NAME=\n");
			}
			assertEquals(System.getProperty("os.name"), osName());
		}
		finally
		{
			// The test's own file is removed before the saved copy, if any, is written back.
			settings.delete();
			if(saved != null)
			{
				Files.write(settings.toPath(), saved);
			}
		}
	}

	// ---- helpers ----

	/** @return the OS name in the system-information plugin's reply */
	static String osName()
	{
		byte[] request = new byte[400];
		// The command code goes in the first short of the request.
		NetworkToJavaConverter.shortTobyteArray((short)CommonConstants.GET_SYSTEM_INFORMATION, request, 0);
		PluginDataInfo data = new PluginDataInfo("127.0.0.1:49258:1", "127.0.0.1:3071:3", request);
		assertTrue(new SystemInformationPlugin().processCommand(data));
		assertEquals(0, NetworkToJavaConverter.byteArrayToShort(data.getBuffer(), 0));
		// Status 0 is at offset 0, and the name is in the 128 bytes from offset 2.
		return name(java.util.Arrays.copyOfRange(data.getBuffer(), 2, 130));
	}

	/**
	 * Writes a RAID 5 on three unconfigured good drives as the configuration wizard does.
	 * @return its target id, once the model shows it
	 */
	static byte createRepository(SASAdapter adapter) throws Exception
	{
		List<SASPhysicalDrive> drives = new ArrayList<SASPhysicalDrive>();
		for(Object device : adapter.getSASPDObjectsArrayList(SASAdapter.SAS_OBJECT_PHYSICAL_DISKS))
		{
			SASPhysicalDrive drive = (SASPhysicalDrive)device;
			// The first three free, non-foreign drives are taken.
			if(drives.size() < 3 && drive.getState() == SASPhysicalDrive.PD_STATE_UNCONFIGURED_GOOD
				&& drive.getInformation().getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1().getisForeign() == 0)
			{
				drives.add(drive);
			}
		}
		assertEquals("three unconfigured good drives", 3, drives.size());
		return ConfigurationJobsTest.writeRaid5(adapter, drives);
	}

	/** Adds a RAID 0 virtual drive on one drive to the state, as a configuration would. */
	static VirtualDrive addVirtualDrive(ControllerState state, int targetId, int deviceId)
	{
		Drive drive = state.drive(deviceId);
		// The drive is marked online and put in a group of its own, and the virtual drive takes
		// one span over the whole group.
		drive.fwState = Drive.ONLINE;
		DriveGroup group = new DriveGroup(List.of(drive));
		state.arrays.add(group);
		MR_LD_PROPERTIES properties = new MR_LD_PROPERTIES();
		properties.setname(("VD " + targetId).getBytes(StandardCharsets.US_ASCII));
		MR_LD_PARAMETERS params = new MR_LD_PARAMETERS();
		params.setPRL((char)0);
		params.setstripeSize((char)7);
		params.setnumDrives((char)1);
		VirtualDrive vd = new VirtualDrive(targetId, properties, params);
		vd.spans.add(new VirtualDrive.Span(group, 0, group.size));
		state.virtualDrives.add(vd);
		return vd;
	}

	static boolean bit(int bits, int bit)
	{
		// << binds tighter than &, so this tests bits & (1 << bit).
		return (bits & 1 << bit) != 0;
	}

	/** @return the reply to DCMD 0x030F0100 enabling snapshots on source with the space on repository */
	static byte[] enable(ControllerLibraryPlugin plugin, int source, int repository, long size)
	{
		byte[] params = new byte[16];
		// The size is 8 bytes at offset 0, the repository's target id is at 8, and the rest is
		// zero.
		NetworkToJavaConverter.LongToByteArray(size, params, 0);
		params[8] = (byte)repository;
		return dcmd(plugin, 0x030F0100, new int[] { source }, params);
	}

	/** @return the reply to DCMD 0x030F0300 with one PIT for the drive, named */
	static byte[] createPit(ControllerLibraryPlugin plugin, int targetId, String name)
	{
		byte[] params = new byte[72];
		params[0] = (byte)targetId;
		byte[] bytes = name.getBytes(StandardCharsets.US_ASCII);
		// The name goes from offset 24. A name over 48 bytes throws IndexOutOfBoundsException.
		System.arraycopy(bytes, 0, params, 24, bytes.length);
		return dcmd(plugin, 0x030F0300, new int[] { targetId }, params);
	}

	static byte[] setSchedule(ControllerLibraryPlugin plugin, int targetId, int frequency, int on)
	{
		byte[] schedule = new byte[8];
		// The frequency is an int at offset 0 and the on flag a byte at offset 4.
		NetworkToJavaConverter.intToByteArray(frequency, schedule, 0);
		schedule[4] = (byte)on;
		return dcmd(plugin, 0x030F0F00, new int[] { targetId }, schedule);
	}

	static MR_LD_SNAPSHOT_INFO snapshotInfo(ControllerLibraryPlugin plugin, int targetId)
	{
		MR_LD_SNAPSHOT_INFO[] infos = new MR_LD_SNAPSHOT_ALL_INFO(dcmd(plugin, 0x030F0800, new int[] { targetId }, new byte[1000]), 76)
			.getSnapshotInfo();
		// Only the one source was asked for, so exactly one entry must come back.
		assertEquals(1, infos.length);
		return infos[0];
	}

	/** @return the reply (status @0, the DCMD's data @76) to a DCMD as SASAdapter.dcmdPassthruOperation sends it */
	static byte[] dcmd(ControllerLibraryPlugin plugin, int opcode, int[] mbox, byte[] data)
	{
		// Flags are always 0 here.
		return ReconfigurationJobsTest.dcmd(plugin, opcode, 0, mbox, data);
	}

	/** @return the reply to virtual drive command (3,cmd) for the target id */
	static byte[] command(ControllerLibraryPlugin plugin, int cmd, int targetId)
	{
		byte[] param1 = new byte[8];
		// Virtual drive commands take the target id in param1[2]; drive commands use param1[0].
		param1[2] = (byte)targetId;
		return VirtualDriveJobsTest.sendPacket(plugin, new SimpleCommandPacket((byte)3, (byte)cmd, 0, param1, null, 0, null).getByteArray());
	}

	static byte[] ldInfo(ControllerLibraryPlugin plugin, int targetId)
	{
		byte[] param1 = new byte[8];
		param1[2] = (byte)targetId;
		// The reply is used only when its status is 0. The MR_LD_INFO starts at offset 44.
		byte[] reply = VirtualDriveJobsTest.sendPacket(plugin, new SimpleCommandPacket((byte)3, (byte)0, 0, param1, 388).getByteArray());
		assertEquals(0, status(reply));
		return reply;
	}

	/** @return a zero-padded name as text */
	static String name(byte[] bytes)
	{
		int length = 0;
		// The name stops at the first zero byte, or takes the whole array when there is none.
		while(length < bytes.length && bytes[length] != 0)
		{
			length++;
		}
		return new String(bytes, 0, length, StandardCharsets.US_ASCII);
	}
}
