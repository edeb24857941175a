package plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import GUI.venus.configuration.advanced.AdvanceConfigEngine;
import GUI.venus.configuration.advanced.DedicatedHotSpare;
import GUI.venus.configuration.advanced.DriveGroup;
import GUI.venus.configuration.advanced.RaidLevelComboBoxModel;
import GUI.venus.configuration.advanced.Span;
import GUI.venus.configuration.simple.PossibleConfigurationsForSubGroup;
import GUI.venus.configuration.simple.SimpleConfigConstants;
import GUI.venus.configuration.simple.SimpleConfigEngine;
import GUI.venus.configuration.simple.VirtualDriveSettingsData;
import GUIHelper.AdapterHelper;
import GUIHelper.CapacityHelper;
import GUIHelper.PhysicalDriveHelper;
import GUIHelper.ServerObjectHelper;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PARAMETERS;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASPhysical.SASPhysicalDrive;

/**
 * The rules of the create virtual drive wizard's engines on the simulated controller's drives:
 * which RAID levels a set of drives allows in simple and advanced mode (and the levels refused for
 * too few drives), the capacities they offer, how a virtual drive's size is rounded to whole
 * stripes, and the configuration AdvanceConfigEngine sends: arrays sized by the smallest drive of
 * all spans, virtual drives one after the other on them, a dedicated spare, a virtual drive put
 * into a group's free capacity. The controller offers RAID 0 (1 to 32 drives), 1 (2), 5 and 6 (3),
 * 10, 50 and 60; it mixes SAS and SATA hard drives, not hard drives and SSDs. Its unconfigured
 * drives: 3 (SAS 300 GB), 4 and 7 (SSDs of 400 and 200 GB), 5 and 6 (SATA 1 and 2 TB), and 8 and
 * 9 (SATA 1 TB) once their foreign configuration has been imported. Each test deletes what it
 * creates.
 */
public class ConfigurationRulesTest
{
	@Rule
	public Timeout timeout = Timeout.seconds(60);

	private ServerObjectHelper server;
	private AdapterHelper helper;
	private ControllerStateGuard guard;
	private List<VirtualDrive> before;
	private int unconfigured;

	@Before
	public void setUp() throws Exception
	{
		server = new ServerObjectHelper(ControllerSession.server());
		helper = server.getAdapterHelpers()[0];
		guard = new ControllerStateGuard();
		synchronized(MainWindow.state())
		{
			before = new ArrayList<VirtualDrive>(MainWindow.state().virtualDrives());
		}
		unconfigured = helper.getUnconfiguredPhysicalDrives().length;
	}

	/**
	 * Deletes the virtual drives a test made (with their groups and spares); ControllerStateGuard
	 * puts back what a failed test left. Lets the helpers go (they follow the server and adapter no
	 * more).
	 */
	@After
	public void tearDown() throws Exception
	{
		if(server == null)
		{
			return;
		}
		ControllerState state = MainWindow.state();
		synchronized(state)
		{
			List<VirtualDrive> made = new ArrayList<VirtualDrive>(state.virtualDrives());
			made.removeAll(before);
			for(VirtualDrive vd : made)
			{
				state.deleteVirtualDrive(vd);
			}
			if(!made.isEmpty())
			{
				state.configChanged("Deleted the test's virtual drives");
			}
		}
		guard.restore();
		ConfigurationJobsTest.await("the virtual drives deleted", () -> helper.getLogicalDrives().length == before.size()
			&& helper.getUnconfiguredPhysicalDrives().length == unconfigured);
		for(AdapterHelper made : server.getAdapterHelpers())
		{
			((SASAdapter)made.getDeviceObject()).deleteObserver(made);
		}
		ControllerSession.server().deleteObserver(server);
	}

	/**
	 * The levels offered: in simple mode, of drives 3 to 7, RAID 0 and 1 (no three drives of one
	 * kind), with drive type mixing also RAID 1 with a hot spare, 5 and 6 (the SAS and SATA hard
	 * drives); in advanced
	 * mode by the number of drives a group may have, the spanned levels from two spans; for an SSD
	 * cache group RAID 0 and 1. A simple mode subgroup of two drives offers RAID 0 and 1; asked for
	 * RAID 5 (as for a subgroup that mixes sizes) it has no configuration, one of three drives has.
	 */
	@Test
	public void raidLevelsTheDrivesAllow() throws Exception
	{
		onlyUnconfigured(3, 4, 5, 6, 7);
		VirtualDriveSettingsData simple = new VirtualDriveSettingsData(helper);
		assertEquals(List.of(0, 1), simple.getSupportedRAIDLevels());
		simple.setDriveTypeMixingSelected(true);
		assertEquals(List.of(0, 1, 2, 3, 5), simple.getSupportedRAIDLevels());

		assertEquals(List.of(-1, 0), levels(1, false));
		assertEquals(List.of(-1, 0, 1, 64), levels(2, false));
		assertEquals(List.of(-1, 0, 1, 5, 6, 64), levels(3, false));
		assertEquals(List.of(-1, 0, 1, 5, 6, 64, 65), levels(5, false));
		assertEquals(List.of(-1, 0, 1, 5, 6, 64, 65, 69, 70), levels(6, false));
		assertEquals(List.of(-1, 0, 1), levels(3, true));

		PossibleConfigurationsForSubGroup two = new PossibleConfigurationsForSubGroup(drives(5, 6));
		assertEquals(List.of(SimpleConfigConstants.RAID_LEVEL_0, SimpleConfigConstants.RAID_LEVEL_1), two.getSupportedRAIDLevels(2));
		assertNull("RAID 5 of two drives",
			new PossibleConfigurationsForSubGroup(drives(5, 6), SimpleConfigConstants.RAID_LEVEL_5).getNumVDsForRAIDLevelForSG(SimpleConfigConstants.RAID_LEVEL_5));
		assertNotNull("RAID 5 of three drives",
			new PossibleConfigurationsForSubGroup(drives(3, 5, 6), SimpleConfigConstants.RAID_LEVEL_5).getNumVDsForRAIDLevelForSG(SimpleConfigConstants.RAID_LEVEL_5));
	}

	/**
	 * Capacities: a simple mode group of drives 3, 5 and 6 (sorted by size) offers RAID 5 of all
	 * three (twice the smallest), RAID 1 of the two largest (the 1 TB drive), RAID 0 of all three,
	 * each split evenly among the virtual drives. An advanced RAID 5 group of them holds twice the
	 * smallest drive; a virtual drive's size is rounded down to whole stripes over the data drives
	 * (64 KiB stripes: 128 blocks on each of 2), and is at most the group's free size; another
	 * stripe size rounds it again.
	 */
	@Test
	public void capacitiesAndStripeRounding() throws Exception
	{
		long small = size(3);
		long middle = size(5);
		PossibleConfigurationsForSubGroup three = new PossibleConfigurationsForSubGroup(drives(3, 5, 6));
		assertEquals(List.of(2 * small), three.getCapacitiesForRAIDAndNumVDsForSG(SimpleConfigConstants.RAID_LEVEL_5, 1));
		assertEquals(List.of(2 * small / 3), three.getCapacitiesForRAIDAndNumVDsForSG(SimpleConfigConstants.RAID_LEVEL_5, 3));
		assertEquals(List.of(middle), three.getCapacitiesForRAIDAndNumVDsForSG(SimpleConfigConstants.RAID_LEVEL_1, 1));
		assertEquals(List.of(3 * small / 2), three.getCapacitiesForRAIDAndNumVDsForSG(SimpleConfigConstants.RAID_LEVEL_0, 2));

		DriveGroup group = newGroup((byte)5, drives(3, 5, 6));
		assertEquals(2 * small, group.getFreeSizeInBlocks());
		GUI.venus.configuration.advanced.VirtualDrive vd = new GUI.venus.configuration.advanced.VirtualDrive(group, (byte)1, 1000000, "R5", (byte)7);
		group.addVirtualDrive(vd);
		// 1,000,000 blocks are 1,500,000 on the 3 drives: 3906 whole stripes of 3 x 128 blocks,
		// 499,968 blocks on each, 999,936 of data
		assertEquals(999936, vd.getSize());
		vd.setSize(Long.MAX_VALUE);
		assertEquals(2 * small / 256 * 256, vd.getSize());
		vd.setSize(1000000);
		vd.setStripeSize((byte)9);
		// 256 KiB stripes, 512 blocks: 976 whole stripes of 3 x 512 blocks
		assertEquals(976 * 512 * 2, vd.getSize());
	}

	/**
	 * The configuration the engine sends for a new RAID 5 group of drives 3, 5 and 6 with two
	 * virtual drives of 1,000,000 blocks and drive 7 as its dedicated spare: one array of the three
	 * drives (the smallest one's size on each); the virtual drives with the lowest free target ids,
	 * RAID 5 with the parity qualifier, 64 KiB stripes, one span each, one after the other from
	 * block 0, 499,968 blocks on each drive; the spare dedicated to that array. The simple mode
	 * then puts a virtual drive into the group's free capacity: from the end of the second one to
	 * the end of the array, with the controller's default settings.
	 */
	@Test
	public void configurationTheEngineSends() throws Exception
	{
		AdvanceConfigEngine engine = new AdvanceConfigEngine(helper);
		DriveGroup group = newGroup((byte)5, drives(3, 5, 6));
		Span span = group.getSpans().get(0);
		span.setSpanId(engine.getArrayReference());
		engine.addNewSpan(span);
		engine.addNewDriveGroup(group);
		for(String name : new String[] { "R5 A", "R5 B" })
		{
			group.addVirtualDrive(new GUI.venus.configuration.advanced.VirtualDrive(group, engine.getLDTargetId(), 1000000, name, (byte)7));
		}
		DedicatedHotSpare spare = new DedicatedHotSpare(drives(7).get(0), group);
		group.addDedicatedHotspare(spare);
		engine.addDedicatedHotSpare(spare);
		engine.writeConfiguration();

		ControllerState state = MainWindow.state();
		synchronized(state)
		{
			plugins.DriveGroup array = state.arrays().get(1);
			assertEquals(List.of(state.drive(3), state.drive(5), state.drive(6)), array.members());
			assertEquals(state.drive(3).coercedSize(), array.size);
			for(int targetId = 1; targetId <= 2; targetId++)
			{
				VirtualDrive vd = state.virtualDrive(targetId);
				assertNotNull(vd);
				MR_LD_PARAMETERS params = vd.params;
				assertEquals(5, params.getPRL());
				assertEquals(3, params.getRLQ());
				assertEquals(7, params.getstripeSize());
				assertEquals(3, params.getnumDrives());
				assertEquals(1, params.getspanDepth());
				assertEquals(1, vd.spans().size());
				VirtualDrive.Span written = vd.spans().get(0);
				assertEquals(array, written.group);
				assertEquals(499968 * (targetId - 1), written.startBlock);
				assertEquals(499968, written.numBlocks);
			}
			assertEquals(Drive.HOT_SPARE, state.drive(7).fwState);
			assertEquals(List.of(array), state.drive(7).spareArrays);
		}

		ConfigurationJobsTest.await("the free capacity", () -> capacity(1) != null);
		new SimpleConfigEngine(helper, capacity(1)).fireConfigCommand();
		synchronized(state)
		{
			VirtualDrive third = state.virtualDrive(3);
			assertNotNull(third);
			VirtualDrive.Span written = third.spans().get(0);
			assertEquals(state.arrays().get(1), written.group);
			assertEquals(2 * 499968, written.startBlock);
			assertEquals(written.group.size - 2 * 499968, written.numBlocks);
			assertEquals(5, third.params.getPRL());
			assertEquals(7, third.params.getstripeSize());
			assertEquals(0x05, third.properties.getdefaultCachePolicy());
		}
	}

	/**
	 * A RAID 00 group of two spans, SSD 4 (400 GB) and SSD 7 (200 GB): each array uses the
	 * smallest drive of all spans, and the virtual drive of the whole group has one span of that
	 * size on each array (spanDepth 2, one drive per span).
	 */
	@Test
	public void spansUseTheSmallestDriveOfAllSpans() throws Exception
	{
		AdvanceConfigEngine engine = new AdvanceConfigEngine(helper);
		DriveGroup group = new DriveGroup((byte)64);
		group.setAdapterHelper(helper);
		for(int deviceId : new int[] { 4, 7 })
		{
			Span span = new Span(group, drives(deviceId));
			span.setSpanId(engine.getArrayReference());
			group.addSpan(span);
			engine.addNewSpan(span);
		}
		engine.addNewDriveGroup(group);
		long small = size(7);
		assertEquals(2 * small, group.getFreeSizeInBlocks());
		group.addVirtualDrive(new GUI.venus.configuration.advanced.VirtualDrive(group, engine.getLDTargetId(), group.getFreeSizeInBlocks(), "R00", (byte)7));
		engine.writeConfiguration();

		ControllerState state = MainWindow.state();
		synchronized(state)
		{
			VirtualDrive vd = state.virtualDrive(1);
			assertNotNull(vd);
			assertEquals(0, vd.params.getPRL());
			assertEquals(2, vd.params.getspanDepth());
			assertEquals(1, vd.params.getnumDrives());
			assertEquals(2, vd.spans().size());
			for(int i = 0; i < 2; i++)
			{
				VirtualDrive.Span span = vd.spans().get(i);
				assertEquals(state.arrays().get(1 + i), span.group);
				assertEquals(List.of(state.drive(i == 0 ? 4 : 7)), span.group.members());
				assertEquals(small, span.group.size);
				assertEquals(0, span.startBlock);
				assertEquals(small, span.numBlocks);
			}
			assertEquals(2 * small, vd.size());
		}
	}

	/**
	 * A new group of 4096-byte drives (the block size the drive group page takes from them) sends
	 * its stripe size 3 lower each time its configuration is built, and keeps the size chosen.
	 */
	@Test
	public void stripeSizeOf4096ByteBlocksIsLoweredOnlyWhenSent() throws Exception
	{
		DriveGroup group = newGroup((byte)0, drives(3));
		group.setBlockSize((short)4096);
		GUI.venus.configuration.advanced.VirtualDrive vd = new GUI.venus.configuration.advanced.VirtualDrive(group, (byte)1,
			group.getFreeSizeInBlocks(), "R0", (byte)7);
		group.addVirtualDrive(vd);
		for(int i = 0; i < 2; i++)
		{
			assertEquals(4, group.getLDConfig().get(0).getparams().getstripeSize());
		}
		assertEquals(7, vd.getStripeSize());
	}

	/** @return the RAID levels the advanced drive group page offers for a group of up to n drives */
	private List<Integer> levels(int drives, boolean ssdCache)
	{
		RaidLevelComboBoxModel model = new RaidLevelComboBoxModel(helper, drives, ssdCache);
		List<Integer> levels = new ArrayList<Integer>();
		for(int i = 0; i < model.getSize(); i++)
		{
			levels.add((int)(Byte)model.getElementAt(i));
		}
		return levels;
	}

	/**
	 * Leaves these drives the only unconfigured ones: any other (drives 8 and 9 once a test has
	 * imported their foreign configuration) becomes a JBOD drive until the guard puts it back.
	 */
	private void onlyUnconfigured(int... deviceIds) throws Exception
	{
		List<Integer> kept = new ArrayList<Integer>();
		for(int deviceId : deviceIds)
		{
			kept.add(deviceId);
		}
		for(PhysicalDriveHelper drive : helper.getUnconfiguredPhysicalDrives())
		{
			if(!kept.contains((int)drive.getDeviceID()))
			{
				OperationDetails jbod = new OperationDetails(19, "", "", null);
				jbod.setParameter((byte)1);
				((SASPhysicalDrive)drive.getDeviceObject()).fireOperation(jbod);
			}
		}
		ConfigurationJobsTest.await("only drives " + kept + " unconfigured", () -> helper.getUnconfiguredPhysicalDrives().length == kept.size());
	}

	/** @return the unconfigured drives with these device ids, in this order */
	private ArrayList<PhysicalDriveHelper> drives(int... deviceIds)
	{
		ArrayList<PhysicalDriveHelper> drives = new ArrayList<PhysicalDriveHelper>();
		for(int deviceId : deviceIds)
		{
			for(PhysicalDriveHelper drive : helper.getUnconfiguredPhysicalDrives())
			{
				if(drive.getDeviceID() == deviceId)
				{
					drives.add(drive);
				}
			}
		}
		assertEquals(deviceIds.length, drives.size());
		return drives;
	}

	/** @return the blocks the controller lets a configuration use on the drive */
	private long size(int deviceId)
	{
		return drives(deviceId).get(0).getSize();
	}

	/** @return a new drive group of one span of the drives, as the drive group page makes it */
	private DriveGroup newGroup(byte raidLevel, List<PhysicalDriveHelper> drives)
	{
		DriveGroup group = new DriveGroup(raidLevel);
		group.setAdapterHelper(helper);
		group.addSpan(new Span(group, drives));
		return group;
	}

	/** @return the free capacity of the array, or null */
	private CapacityHelper capacity(int arrayRef)
	{
		for(CapacityHelper capacity : helper.getCapacityHelpers())
		{
			if(capacity.getArrayRef() == arrayRef && capacity.getFreeSpaceInBlocks(1) > 0)
			{
				return capacity;
			}
		}
		return null;
	}
}
