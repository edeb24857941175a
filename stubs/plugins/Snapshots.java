package plugins;

import java.util.ArrayList;
import java.util.List;

import RalviNex.LibraryAPI.StoreLib.MR_TIME_STAMP;
import RalviNex.LibraryAPI.StoreLib.Constants.StoreLibConstants;
import Services.KernelConstants;
import Services.NetworkToJavaConverter;

/**
 * The snapshots of one simulated virtual drive (the source), kept while snapshots are enabled on
 * it: the repository virtual drive that holds their changes and the space given to them there,
 * the points in time (PITs, at most MAX_PITS, each with at most one view) and the schedule of
 * automatic snapshots. The source's VirtualDrive.snapshots names it; the repository's
 * VirtualDrive.repositoryOf lists it as a hole of the repository's space until snapshots are
 * disabled, or, once the source has gone (a recoverable hole), until the repository is cleaned
 * up. Times are the controller's clock (ControllerState.now: seconds since 2000-01-01).
 */
class Snapshots {

	/** PITs a drive holds at most. */
	static final int MAX_PITS = 8;

	/** One point in time: when it was taken (its identity), its name and its view, if any. */
	static class PointInTime {
		final int rtc;
		final byte[] name;
		View view;

		PointInTime(int rtc, byte[] name) {
			this.rtc = rtc;
			this.name = name;
		}
	}

	/** A view of a PIT: when it was made, its size in blocks, access policy and name. */
	static class View {
		final int rtc;
		final long size;
		final byte accessPolicy;
		final byte[] name;

		View(int rtc, long size, byte accessPolicy, byte[] name) {
			this.rtc = rtc;
			this.size = size;
			this.accessPolicy = accessPolicy;
			this.name = name;
		}
	}

	final VirtualDrive source;
	final VirtualDrive repository;
	/** Repository space given to the source, in 512-byte blocks. */
	final long size;
	/** The PITs, oldest first. */
	final List<PointInTime> pits = new ArrayList<PointInTime>();
	/** Schedule: seconds between scheduled snapshots (0 none), on (1) or off, next one due. */
	int scheduleFrequency;
	int scheduleState;
	int nextScheduled;

	Snapshots(VirtualDrive source, VirtualDrive repository, long size) {
		this.source = source;
		this.repository = repository;
		this.size = size;
	}

	/** @return the hole the space makes in the repository, in whole MB (rounded up) */
	long sizeMB() {
		return (size + 2047) / 2048;
	}

	/** @return true while the repository is there and not offline */
	boolean operational(ControllerState state) {
		return state.virtualDrives.contains(repository) && repository.state() != VirtualDrive.OFFLINE;
	}

	/** @return the PIT whose MR_TIME_STAMP is the 8 bytes at offset, or null */
	PointInTime pit(byte[] buffer, int offset) {
		for (PointInTime pit : pits) {
			byte[] stamp = timeStamp(pit.rtc);
			boolean same = true;
			for (int i = 0; i < 8; i++)
				same &= stamp[i] == buffer[offset + i];
			if (same)
				return pit;
		}
		return null;
	}

	/** @return the 280-byte MR_LD_SNAPSHOT_INFO */
	byte[] info(ControllerState state) {
		byte[] info = new byte[280];
		NetworkToJavaConverter.LongToByteArray(size, info, 0);
		info[8] = (byte) repository.targetId;
		info[9] = source.properties.getautoSnapshot();
		// no writes reach a simulated drive, so the repository space stays unused
		NetworkToJavaConverter.shortTobyteArray((short) 0xFFFF, info, 16);
		info[18] = (byte) (operational(state) ? 0 : 1);
		info[19] = (byte) pits.size();
		for (int i = 0; i < pits.size(); i++) {
			System.arraycopy(timeStamp(pits.get(i).rtc), 0, info, 24 + 32 * i, 8);
			System.arraycopy(pits.get(i).name, 0, info, 24 + 32 * i + 8, 24);
		}
		return info;
	}

	/** @return the 48-byte MR_LD_VIEW_INFO of the view of a PIT */
	static byte[] viewInfo(PointInTime pit) {
		byte[] info = new byte[48];
		System.arraycopy(timeStamp(pit.rtc), 0, info, 0, 8);
		NetworkToJavaConverter.LongToByteArray(pit.view.size, info, 8);
		info[16] = pit.view.accessPolicy;
		System.arraycopy(pit.view.name, 0, info, 24, 24);
		return info;
	}

	/** @return the MR_TIME_STAMP (8 bytes, month 1-12) of a controller time */
	static byte[] timeStamp(int rtc) {
		MR_TIME_STAMP t = KernelConstants.getTimeStamp(rtc);
		t.setmonth((byte) (t.getmonth() + 1));
		return t.getByteArray();
	}

	/**
	 * @return the blocks of a repository that are still free for another source: its size less
	 *         the metadata the controller keeps on a repository and the holes it holds
	 */
	static long freeSpace(VirtualDrive repository) {
		long free = repository.size() - StoreLibConstants.OS_METADATA_SIZE_ON_REP;
		for (Snapshots hole : repository.repositoryOf)
			free -= hole.sizeMB() * 2048;
		return free;
	}

	/**
	 * The snapshot bits of a drive's allowed operations (VirtualDrive.allowedOperations): 7
	 * enable (not a source or a repository already, not offline, not an SSD cache), 8 disable,
	 * 9 roll back (a PIT held), 10 create a PIT or a view (repository operational), 11 delete a
	 * view (one held), 12 / 13 turn the snapshot at boot on / off. A source, or a repository that
	 * holds the space of a source still there, is not deleted (bit 5 off).
	 * @param bits the drive's other bits
	 */
	static int allowedOperations(VirtualDrive vd, ControllerState state, int bits) {
		Snapshots snapshots = vd.snapshots;
		if (snapshots == null) {
			if (vd.repositoryOf.isEmpty() && vd.state() != VirtualDrive.OFFLINE && vd.params.getisSSCD() != 1)
				bits |= 1 << 7;
		} else {
			bits |= 1 << 8;
			if (!snapshots.pits.isEmpty())
				bits |= 1 << 9;
			if (snapshots.operational(state))
				bits |= 1 << 10;
			for (PointInTime pit : snapshots.pits)
				if (pit.view != null)
					bits |= 1 << 11;
			bits |= vd.properties.getautoSnapshot() == 1 ? 1 << 13 : 1 << 12;
		}
		boolean holdsSource = false;
		for (Snapshots hole : vd.repositoryOf)
			holdsSource |= state.virtualDrives.contains(hole.source);
		if (snapshots != null || holdsSource)
			bits &= ~(1 << 5);
		return bits;
	}
}
