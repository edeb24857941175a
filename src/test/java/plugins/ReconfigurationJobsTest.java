package plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import RalviNex.LibraryAPI.StoreLib.MR_ARRAY;
import RalviNex.LibraryAPI.StoreLib.MR_CONFIG_DATA;
import RalviNex.LibraryAPI.StoreLib.MR_LD_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_LD_REF;
import RalviNex.LibraryAPI.StoreLib.MR_PD_DEVICEID_LIST;
import RalviNex.LibraryAPI.StoreLib.MR_PD_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_PD_REF;
import RalviNex.LibraryAPI.StoreLib.MR_RECON;
import RalviNex.LibraryAPI.StoreLib.SL_DCMD_INPUT_T;
import RalviNex.LibraryAPI.StoreLib.SimpleCommandPacket;
import Services.NetworkToJavaConverter;

/**
 * The drive group jobs of the reconfiguration area against the simulated controller: the
 * reconstruction (3,12) with the MR_RECON the modify drive group wizard and the expand operation
 * send (migrate the RAID level, add drives, remove drives, expand), the refusals of a change the
 * drive group cannot take, the drive group power-save policy (DCMD 0x04060000 with the group's
 * MR_ARRAY) and the spin-up of drives (DCMD 0x020D0200). Each test runs on a controller of its
 * own (its initial state: a RAID 1 virtual drive 0 on drives 0 and 1, drive 2 a global hot
 * spare, drives 8 and 9 foreign) and completes the reconstruction by running the controller's
 * clock itself.
 */
public class ReconfigurationJobsTest
{
	/**
	 * A test that waits on the controller fails after 60 seconds instead of holding up the run.
	 */
	@Rule
	public Timeout timeout = Timeout.seconds(60);

	/** MR_RECON puts its fields at the offsets of its layout. */
	@Test
	public void reconRequestLayout()
	{
		MR_RECON recon = new MR_RECON();
		MR_LD_REF ldRef = new MR_LD_REF();
		ldRef.settargetId((char)3);
		ldRef.setseqNum((short)7);
		recon.setldRef(ldRef);
		recon.setoperation((byte)2);
		recon.setnewPRL((byte)5);
		recon.setpd(new MR_PD_REF[] { new MR_PD_REF((short)5, (short)1), new MR_PD_REF((short)6, (short)2) });
		byte[] bytes = recon.getByteArray();
		// 136 bytes is also the data length the recon helper sends with (3,12), so the two must
		// stay equal.
		assertEquals(136, bytes.length);
		assertEquals(3, bytes[0]);
		assertEquals(7, NetworkToJavaConverter.byteArrayToShort(bytes, 2));
		assertEquals(2, bytes[4]);
		assertEquals(5, bytes[5]);
		// Byte 7 holds the number of drive references (2 here). Each MR_PD_REF takes 4 bytes from
		// offset 8, its device id first, so the second drive's id is at 12 and its second field at
		// 14.
		assertEquals(2, bytes[7]);
		assertEquals(5, NetworkToJavaConverter.byteArrayToShort(bytes, 8));
		assertEquals(6, NetworkToJavaConverter.byteArrayToShort(bytes, 12));
		assertEquals(2, NetworkToJavaConverter.byteArrayToShort(bytes, 14));

		// Reading the bytes back from offset 0 must give the fields the setters wrote.
		MR_RECON read = new MR_RECON(bytes, 0);
		assertEquals(2, read.getoperation());
		assertEquals(5, read.getnewPRL());
		assertEquals(2, read.getpd().length);
		assertEquals(6, read.getpd()[1].getdeviceId());
	}

	/**
	 * RAID 1 to RAID 5 adding drive 5 (operation 2): the drive joins the group online at once;
	 * when the reconstruction is done the virtual drive is RAID 5 on 3 drives with twice the
	 * capacity (its blocks on each drive stay).
	 */
	@Test
	public void migrationToRaid5AddsADrive() throws Exception
	{
		ControllerLibraryPlugin plugin = new ControllerLibraryPlugin();
		long size = info(plugin).getsize();
		// These are the blocks of the one span on each drive. RAID 5 on 3 drives holds 2 drives of
		// data, so the new size must be twice this.
		long perDrive = plugin.state().virtualDrive(0).spans.get(0).numBlocks;

		assertEquals(0, VirtualDriveJobsTest.status(recon(plugin, 2, 5, 5)));
		assertEquals(Drive.ONLINE, VirtualDriveJobsTest.fwState(plugin, 5));
		assertEquals(3, config(plugin).getarray()[0].getnumDrives());
		assertTrue(info(plugin).getprogInfo().getactive_MR_LD_PROGRESS1().getrecon());
		// a second change waits for the first
		assertEquals(CommandFamily.INVALID_PARAMETER, VirtualDriveJobsTest.status(recon(plugin, 1, 0)));

		// Until the clock runs, the virtual drive keeps its old level and size.
		finish(plugin);
		MR_LD_INFO after = info(plugin);
		assertEquals(5, after.getldConfig().getparams().getPRL());
		assertEquals(3, after.getldConfig().getparams().getnumDrives());
		// RAID 1 on 2 drives holds one drive's worth of data and RAID 5 on 3 holds two, so the
		// size doubles and equals two spans.
		assertEquals(2 * size, after.getsize());
		assertEquals(2 * perDrive, after.getsize());
		assertFalse(after.getprogInfo().getactive_MR_LD_PROGRESS1().getrecon());
	}

	/** RAID 1 to RAID 0 with the same drives (operation 1): twice the capacity, both drives stay. */
	@Test
	public void migrationWithTheSameDrives() throws Exception
	{
		ControllerLibraryPlugin plugin = new ControllerLibraryPlugin();
		long size = info(plugin).getsize();
		assertEquals(0, VirtualDriveJobsTest.status(recon(plugin, 1, 0)));
		finish(plugin);
		MR_LD_INFO after = info(plugin);
		assertEquals(0, after.getldConfig().getparams().getPRL());
		assertEquals(2, after.getldConfig().getparams().getnumDrives());
		// RAID 0 on 2 drives holds two drives' worth, RAID 1 held one.
		assertEquals(2 * size, after.getsize());
	}

	/**
	 * RAID 1 to RAID 0 removing drive 1 (operation 3): the drive stays in the group until the
	 * reconstruction is done, then it is unconfigured good; the capacity stays.
	 */
	@Test
	public void removingADriveFreesIt() throws Exception
	{
		ControllerLibraryPlugin plugin = new ControllerLibraryPlugin();
		long size = info(plugin).getsize();
		// Operation 3 lists the drive to remove, not the drives that stay.
		assertEquals(0, VirtualDriveJobsTest.status(recon(plugin, 3, 0, 1)));
		// The drive being removed stays in the group while the reconstruction runs.
		assertEquals(Drive.ONLINE, VirtualDriveJobsTest.fwState(plugin, 1));
		finish(plugin);
		assertEquals(Drive.UNCONFIGURED_GOOD, VirtualDriveJobsTest.fwState(plugin, 1));
		assertEquals(1, config(plugin).getarray()[0].getnumDrives());
		MR_LD_INFO after = info(plugin);
		assertEquals(0, after.getldConfig().getparams().getPRL());
		assertEquals(1, after.getldConfig().getparams().getnumDrives());
		// RAID 1 on 2 drives and RAID 0 on 1 drive both hold one drive's worth.
		assertEquals(size, after.getsize());
	}

	/**
	 * Changes the group cannot take are refused and change nothing: RAID 5 on the same 2 drives,
	 * RAID 1E (this controller has none), the last drives removed, a drive too small for the span
	 * (drive 3), the hot spare, a foreign drive, a drive that is no member removed, and, on a RAID
	 * 5 of 3 drives, RAID 0 on 1 drive (its 2 data drives would not fit on 1).
	 */
	@Test
	public void changesTheGroupCannotTakeAreRefused() throws Exception
	{
		ControllerLibraryPlugin plugin = new ControllerLibraryPlugin();
		int refused = CommandFamily.INVALID_PARAMETER;
		// The refusals follow the order of the method comment. The checks after them prove none
		// left a trace.
		assertEquals(refused, VirtualDriveJobsTest.status(recon(plugin, 1, 5)));
		assertEquals(refused, VirtualDriveJobsTest.status(recon(plugin, 2, 0x11, 5, 6)));
		assertEquals(refused, VirtualDriveJobsTest.status(recon(plugin, 3, 0, 0, 1)));
		assertEquals(refused, VirtualDriveJobsTest.status(recon(plugin, 2, 5, 3)));
		assertEquals(refused, VirtualDriveJobsTest.status(recon(plugin, 2, 5, 2)));
		assertEquals(refused, VirtualDriveJobsTest.status(recon(plugin, 2, 5, 8)));
		assertEquals(refused, VirtualDriveJobsTest.status(recon(plugin, 3, 0, 5)));
		assertEquals(refused, VirtualDriveJobsTest.status(recon(plugin, 1, 1)));
		// Drive 5 is still free, the hot spare is still a spare, no reconstruction started and the
		// level is still 1.
		assertEquals(Drive.UNCONFIGURED_GOOD, VirtualDriveJobsTest.fwState(plugin, 5));
		assertEquals(Drive.HOT_SPARE, VirtualDriveJobsTest.fwState(plugin, 2));
		assertFalse(info(plugin).getprogInfo().getactive_MR_LD_PROGRESS1().getrecon());
		assertEquals(1, info(plugin).getldConfig().getparams().getPRL());

		// The group is now RAID 5 on drives 0, 1 and 5. Removing two of them leaves 1 drive for 2
		// drives of data and is refused; removing one leaves RAID 0 on 2 drives and is taken.
		assertEquals(0, VirtualDriveJobsTest.status(recon(plugin, 2, 5, 5)));
		finish(plugin);
		assertEquals(refused, VirtualDriveJobsTest.status(recon(plugin, 3, 0, 0, 1)));
		assertEquals(0, VirtualDriveJobsTest.status(recon(plugin, 3, 0, 1)));
	}

	/**
	 * Expansion (operation 0) also takes the space the members have beyond the group: a group
	 * that uses less of its drives grows to the smallest member.
	 */
	@Test
	public void expansionTakesTheMembersSpace() throws Exception
	{
		ControllerLibraryPlugin plugin = new ControllerLibraryPlugin();
		DriveGroup group = plugin.state().array(0);
		long full = group.size;
		// The group and its span are halved together under the state's lock, the lock finish also
		// takes, so the virtual drive uses half of each member.
		synchronized(plugin.state())
		{
			group.size = full / 2;
			VirtualDrive vd = plugin.state().virtualDrive(0);
			vd.spans.set(0, new VirtualDrive.Span(group, 0, full / 2));
		}
		// Operation 0 names no drives.
		assertEquals(0, VirtualDriveJobsTest.status(recon(plugin, 0, 0)));
		finish(plugin);
		assertEquals(full, info(plugin).getsize());
		// The group grows back to the full size of its smallest member.
		assertEquals(full, group.size);
		// nothing is left to expand into
		assertEquals(CommandFamily.INVALID_PARAMETER, VirtualDriveJobsTest.status(recon(plugin, 0, 0)));
	}

	/**
	 * The power-save policy of a drive group (DCMD 0x04060000 with its MR_ARRAY, as
	 * DriveGroupPowerSavingsDialog sends it) becomes the default and current policy of its virtual
	 * drive; a policy that does not exist and an array that does not exist are refused.
	 */
	@Test
	public void powerSavePolicyOfAGroup() throws Exception
	{
		ControllerLibraryPlugin plugin = new ControllerLibraryPlugin();
		// A copy of the group's own MR_ARRAY, so only the power-save policy differs.
		MR_ARRAY array = new MR_ARRAY(config(plugin).getarray()[0].getByteArray(), 0);
		array.setpowerSavePolicy((byte)2);
		assertEquals(0, VirtualDriveJobsTest.status(dcmd(plugin, 0x04060000, 1, new int[3], array.getByteArray())));
		assertEquals(2, info(plugin).getldConfig().getproperties().getdefaultPSPolicy());
		assertEquals(2, plugin.state().virtualDrive(0).properties.getcurrentPSPolicy());

		// Policy 3 is the one that does not exist.
		array.setpowerSavePolicy((byte)3);
		assertEquals(CommandFamily.INVALID_PARAMETER, VirtualDriveJobsTest.status(dcmd(plugin, 0x04060000, 1, new int[3], array.getByteArray())));
		byte[] other = array.getByteArray();
		// Bytes 9 and 10 of the copy are altered, so it no longer matches an array the controller
		// has.
		other[9] = -2;
		other[10] = 5;
		assertEquals(CommandFamily.INVALID_PARAMETER, VirtualDriveJobsTest.status(dcmd(plugin, 0x04060000, 1, new int[3], other)));
		// Neither refusal changed the policy set before.
		assertEquals(2, info(plugin).getldConfig().getproperties().getdefaultPSPolicy());
	}

	/**
	 * Set power state (DCMD 0x020D0200, as DrivesSpinUpProgressDialog sends it): a drive spun
	 * down and ready for removal (2,14) is on again; a list naming no drive is refused.
	 */
	@Test
	public void spinUpListedDrives() throws Exception
	{
		ControllerLibraryPlugin plugin = new ControllerLibraryPlugin();
		byte[] param1 = new byte[8];
		// (2,14) takes the device id in param1[0]. It spins drive 3 down and marks it ready for
		// removal.
		param1[0] = 3;
		VirtualDriveJobsTest.sendPacket(plugin, new SimpleCommandPacket((byte)2, (byte)14, 0, param1, 0).getByteArray());
		assertEquals(1, pdInfo(plugin, 3).getPowerState());
		assertEquals(1, pdInfo(plugin, 3).getdisabledForRemoval());

		// Drive 4 was never spun down, yet the list with it is still accepted.
		byte[] list = new MR_PD_DEVICEID_LIST(new short[] { 3, 4 }).getByteArray();
		assertEquals(0, VirtualDriveJobsTest.status(dcmd(plugin, 0x020D0200, 3, new int[3], list)));
		assertEquals(0, pdInfo(plugin, 3).getPowerState());
		assertEquals(0, pdInfo(plugin, 3).getdisabledForRemoval());

		// The list names only a drive that does not exist.
		list = new MR_PD_DEVICEID_LIST(new short[] { 77 }).getByteArray();
		assertEquals(CommandFamily.INVALID_PARAMETER, VirtualDriveJobsTest.status(dcmd(plugin, 0x020D0200, 3, new int[3], list)));
	}

	/** @return the reply to (3,12) for virtual drive 0 with an MR_RECON of the operation, level and drives */
	static byte[] recon(ControllerLibraryPlugin plugin, int operation, int level, int... deviceIds)
	{
		MR_RECON recon = new MR_RECON();
		// The reference is taken from the virtual drive itself, so its sequence number matches the
		// controller's.
		recon.setldRef(new MR_LD_REF(plugin.state().virtualDrive(0).ref(), 0));
		recon.setoperation((byte)operation);
		recon.setnewPRL((byte)level);
		MR_PD_REF[] refs = new MR_PD_REF[deviceIds.length];
		for(int i = 0; i < refs.length; i++)
		{
			refs[i] = new MR_PD_REF((short)deviceIds[i], (short)1);
		}
		recon.setpd(refs);
		// 136 is the MR_RECON size checked in reconRequestLayout.
		return VirtualDriveJobsTest.sendPacket(plugin, new SimpleCommandPacket((byte)3, (byte)12, 0, new byte[8], null, 136, recon.getByteArray()).getByteArray());
	}

	/** @return the reply to a DCMD */
	static byte[] dcmd(ControllerLibraryPlugin plugin, int opcode, int flags, int[] mbox, byte[] pData)
	{
		// The 32-byte SL_DCMD_INPUT_T is sent as the data of command (6,3).
		SL_DCMD_INPUT_T input = new SL_DCMD_INPUT_T(new byte[32], 0);
		input.setopCode(opcode);
		input.setflags((char)flags);
		input.setmbox(mbox);
		input.setpData(pData);
		byte[] data = input.getByteArray();
		return VirtualDriveJobsTest.sendPacket(plugin, new SimpleCommandPacket((byte)6, (byte)3, 0, new byte[8], null, data.length, data).getByteArray());
	}

	/** Runs the controller's clock until no operation is left. */
	static void finish(ControllerLibraryPlugin plugin)
	{
		// At most 1000 steps, so an operation that never ends fails the assertion below instead of
		// looping. Each step runs under the state's lock.
		for(int i = 0; i < 1000 && !plugin.state().operations.isEmpty(); i++)
		{
			synchronized(plugin.state())
			{
				plugin.state().advanceOperations();
			}
		}
		assertTrue(plugin.state().operations.isEmpty());
	}

	static MR_LD_INFO info(ControllerLibraryPlugin plugin)
	{
		// The MR_LD_INFO starts at offset 44 of the reply.
		return new MR_LD_INFO(VirtualDriveJobsTest.send(plugin, 0, null), 44);
	}

	static MR_CONFIG_DATA config(ControllerLibraryPlugin plugin)
	{
		byte[] reply = VirtualDriveJobsTest.sendPacket(plugin, new SimpleCommandPacket((byte)4, (byte)0, 0, 616).getByteArray());
		return new MR_CONFIG_DATA(reply, 44);
	}

	static MR_PD_INFO pdInfo(ControllerLibraryPlugin plugin, int deviceId)
	{
		byte[] param1 = new byte[8];
		param1[0] = (byte)deviceId;
		byte[] reply = VirtualDriveJobsTest.sendPacket(plugin, new SimpleCommandPacket((byte)2, (byte)0, 0, param1, 516).getByteArray());
		assertNotNull(reply);
		return new MR_PD_INFO(reply, 44);
	}
}
