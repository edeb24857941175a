/*
 * Snapshots, under the shared ControllerState monitor, what a test may change on the simulated
 * controller, and later puts it back. The constructor records both the separate fields and a text
 * fingerprint of them. restore() takes a second fingerprint and changes nothing when the two
 * match. Otherwise it writes every saved value back onto the same drive, group and virtual-drive
 * objects, then reports a configuration change. The guard must be made before the test and
 * restored after it; both steps hold the state's lock so the server cannot change things halfway
 * through.
 */
package plugins;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import RalviNex.LibraryAPI.StoreLib.MR_LD_PARAMETERS;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PROPERTIES;

/**
 * A safety net for tests that change the simulated controller: made before a test, it keeps
 * what the test may change (drive states and roles, drive groups, virtual drives, running
 * operations, security key, battery, controller properties, the host's boot drives); restore()
 * after the test puts it back when the test did not (a failed test), and then raises the
 * configuration event on which the GUI reads everything again. A test that undid its changes
 * leaves nothing to restore.
 */
class ControllerStateGuard
{
	private final ControllerState state = MainWindow.state();
	/**
	 * Fingerprint taken at construction; restore() compares a new one against it to decide whether
	 * anything needs putting back.
	 */
	private final String before;

	/**
	 * Eight values per drive, in this order: fwState, foreign, dedicatedSpare, spare groups,
	 * disabledForRemoval, powerState, locating, copybackPartner. restore() casts them by position,
	 * so the order here and there must match.
	 */
	private final Map<Drive, Object[]> drives = new HashMap<Drive, Object[]>();
	private final List<DriveGroup> arrays;
	private final Map<DriveGroup, List<Drive>> members = new HashMap<DriveGroup, List<Drive>>();
	private final Map<DriveGroup, Long> sizes = new HashMap<DriveGroup, Long>();
	private final List<VirtualDrive> virtualDrives;
	/**
	 * Raw bytes of each virtual drive's properties [0] and parameters [1]; restore() builds new
	 * records from them instead of reusing the live objects.
	 */
	private final Map<VirtualDrive, byte[][]> records = new HashMap<VirtualDrive, byte[][]>();
	private final Map<VirtualDrive, List<VirtualDrive.Span>> spans = new HashMap<VirtualDrive, List<VirtualDrive.Span>>();
	private final List<Operation> operations;
	private final String[] securityKey;
	private final byte[] batteryProperties;
	private final int batteryStatus;
	private final int batteryCycles;
	private final byte[] properties;
	private final List<Integer> bootDrives;

	ControllerStateGuard()
	{
		synchronized(state)
		{
			// Reading the parameters first, as restore() also does, means both fingerprints see
			// the parameters after that read and not an initialization's passing state.
			for(VirtualDrive vd : state.virtualDrives)
			{
				vd.parameters(state);
			}
			before = fingerprint();
			for(Drive drive : state.drives)
			{
				// The spare-group list is copied because restore() clears and refills the drive's
				// own list.
				drives.put(drive, new Object[] {drive.fwState, drive.foreign, drive.dedicatedSpare, new ArrayList<DriveGroup>(drive.spareArrays),
					drive.disabledForRemoval, drive.powerState, drive.locating, drive.copybackPartner});
			}
			arrays = new ArrayList<DriveGroup>(state.arrays);
			for(DriveGroup group : arrays)
			{
				members.put(group, new ArrayList<Drive>(group.members));
				sizes.put(group, group.size);
			}
			virtualDrives = new ArrayList<VirtualDrive>(state.virtualDrives);
			for(VirtualDrive vd : virtualDrives)
			{
				records.put(vd, new byte[][] {vd.properties.getByteArray(), vd.params.getByteArray()});
				spans.put(vd, new ArrayList<VirtualDrive.Span>(vd.spans));
			}
			operations = new ArrayList<Operation>(state.operations);
			securityKey = new String[] {state.securityKey, state.securityKeyId, state.securityPassPhrase};
			// With no battery these stay null, 0 and 0; restore() then leaves the battery alone.
			batteryProperties = state.battery == null ? null : state.battery.properties.clone();
			batteryStatus = state.battery == null ? 0 : state.battery.fwStatus;
			batteryCycles = state.battery == null ? 0 : state.battery.cycleCount;
			// Cloned so that later writes to the live array cannot change the saved copy;
			// restore() copies it back into the same array.
			properties = state.properties.clone();
			bootDrives = new ArrayList<Integer>(state.bootDrives);
		}
	}

	/** @return what the tests may change, as text to compare */
	private String fingerprint()
	{
		StringBuilder text = new StringBuilder();
		for(Drive drive : state.drives)
		{
			// Drives, groups and virtual drives appear in list order. Spare groups are counted
			// rather than named, the copyback partner counts only as present or absent, and
			// operations count only by their number.
			text.append(drive.deviceId).append(':').append(drive.fwState).append(drive.foreign).append(drive.dedicatedSpare)
				.append(drive.spareArrays.size()).append(drive.disabledForRemoval).append(drive.powerState).append(drive.locating)
				.append(drive.copybackPartner != null).append(' ');
		}
		for(DriveGroup group : state.arrays)
		{
			text.append('[');
			for(Drive drive : group.members)
			{
				// A null member is written as "-", so an empty slot still changes the text.
				text.append(drive == null ? "-" : "" + drive.deviceId).append(',');
			}
			text.append(group.size).append(']');
		}
		for(VirtualDrive vd : state.virtualDrives)
		{
			text.append(vd.targetId).append(Arrays.toString(vd.properties.getByteArray())).append(Arrays.toString(vd.params.getByteArray()))
				.append(vd.spans.size());
		}
		text.append(state.operations.size()).append(state.securityKey).append(state.securityKeyId).append(state.securityPassPhrase);
		if(state.battery != null)
		{
			text.append(Arrays.toString(state.battery.properties)).append(state.battery.fwStatus).append(state.battery.cycleCount);
		}
		text.append(Arrays.toString(state.properties)).append(state.bootDrives);
		return text.toString();
	}

	/** Puts back what the test left changed. @return true when something was */
	@SuppressWarnings("unchecked")
	boolean restore()
	{
		synchronized(state)
		{
			// the state a running initialization gives the parameters is cleared when they are read
			for(VirtualDrive vd : state.virtualDrives)
			{
				vd.parameters(state);
			}
			String after = fingerprint();
			if(before.equals(after))
			{
				return false;
			}
			// Printing both fingerprints shows which test left which change behind.
			System.out.println("ControllerStateGuard: restoring the state a test left changed:\n" + before + "\n" + after);
			for(Map.Entry<Drive, Object[]> entry : drives.entrySet())
			{
				Drive drive = entry.getKey();
				Object[] saved = entry.getValue();
				drive.fwState = (Integer)saved[0];
				drive.foreign = (Boolean)saved[1];
				drive.dedicatedSpare = (Boolean)saved[2];
				drive.spareArrays.clear();
				drive.spareArrays.addAll((List<DriveGroup>)saved[3]);
				drive.disabledForRemoval = (Boolean)saved[4];
				drive.powerState = (Integer)saved[5];
				drive.locating = (Boolean)saved[6];
				drive.copybackPartner = (Drive)saved[7];
			}
			// The lists are cleared and refilled rather than replaced, so anything holding the
			// state's list objects sees the restored contents.
			state.arrays.clear();
			state.arrays.addAll(arrays);
			for(DriveGroup group : arrays)
			{
				group.members.clear();
				group.members.addAll(members.get(group));
				group.size = sizes.get(group);
			}
			state.virtualDrives.clear();
			state.virtualDrives.addAll(virtualDrives);
			for(VirtualDrive vd : virtualDrives)
			{
				vd.properties = new MR_LD_PROPERTIES(records.get(vd)[0], 0);
				vd.params = new MR_LD_PARAMETERS(records.get(vd)[1], 0);
				vd.spans.clear();
				vd.spans.addAll(spans.get(vd));
			}
			state.operations.clear();
			state.operations.addAll(operations);
			state.securityKey = securityKey[0];
			state.securityKeyId = securityKey[1];
			state.securityPassPhrase = securityKey[2];
			if(state.battery != null)
			{
				state.battery.properties = batteryProperties;
				state.battery.fwStatus = batteryStatus;
				state.battery.cycleCount = batteryCycles;
			}
			System.arraycopy(properties, 0, state.properties, 0, properties.length);
			state.bootDrives.clear();
			state.bootDrives.addAll(bootDrives);
			// Comes last, after every field is back, so that the GUI reads the configuration again
			// from the restored state.
			state.configChanged("State restored after a test");
			return true;
		}
	}
}
