package plugins;

import java.util.ArrayList;
import java.util.List;

import RalviNex.LibraryAPI.StoreLib.MR_LD_CONFIG;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PARAMETERS;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_LD_REF;
import RalviNex.LibraryAPI.StoreLib.MR_SPAN;
import Services.NetworkToJavaConverter;

/**
 * One simulated virtual drive: its properties (name and policies, kept as the MR_LD_PROPERTIES
 * the GUI reads and sends), its RAID parameters (MR_LD_PARAMETERS: level, stripe size, drives per
 * span, init and consistency state) and its spans, each a stretch of blocks on one DriveGroup. The
 * state (optimal, degraded, ...) and the size follow from the member drives and the spans. It
 * writes itself as MR_LD_CONFIG, MR_LD_INFO and the 4-byte MR_EVT_ARG_LD of its events.
 */
public class VirtualDrive {

	// states (MR_LD_PARAMETERS.state)
	public static final int OFFLINE = 0;
	public static final int PARTIALLY_DEGRADED = 1;
	public static final int DEGRADED = 2;
	public static final int OPTIMAL = 3;

	/** One span: numBlocks blocks from startBlock on each drive of group. */
	public static class Span {
		final DriveGroup group;
		final long startBlock;
		final long numBlocks;

		public Span(DriveGroup group, long startBlock, long numBlocks) {
			this.group = group;
			this.startBlock = startBlock;
			this.numBlocks = numBlocks;
		}
	}

	final int targetId;
	int seqNum = 1;
	/** Name and policies; "set properties" may replace the whole record (config() sets its ldRef). */
	MR_LD_PROPERTIES properties;
	/** RAID parameters; state, span count and init state are filled in by parameters(). */
	MR_LD_PARAMETERS params;
	final List<Span> spans = new ArrayList<Span>();
	/** Its snapshots while they are enabled on it, else null. */
	Snapshots snapshots;
	/** As a snapshot repository: the sources whose space it holds (the holes of its space). */
	final List<Snapshots> repositoryOf = new ArrayList<Snapshots>();

	/**
	 * A virtual drive with the given properties and parameters (as a GUI configuration carries
	 * them); the caller adds the spans.
	 */
	VirtualDrive(int targetId, MR_LD_PROPERTIES properties, MR_LD_PARAMETERS params) {
		this.targetId = targetId;
		this.properties = properties;
		this.params = params;
	}

	public List<Span> spans() {
		return spans;
	}

	/** @return the 4-byte MR_LD_REF of the drive */
	public byte[] ref() {
		MR_LD_REF ref = new MR_LD_REF();
		ref.settargetId((char) targetId);
		ref.setseqNum((short) seqNum);
		return ref.getByteArray();
	}

	/** @return the 4-byte MR_EVT_ARG_LD naming the drive in an event */
	public byte[] eventArg() {
		return new byte[] { (byte) targetId, 0, 0, 0 };
	}

	/** @return the number of data drives per span for the RAID level and drives per span */
	private int dataDrives() {
		int n = params.getnumDrives();
		switch (params.getPRL()) {
		case 1:
		case 0x11:
			return Math.max(1, n / 2);
		case 5:
			return n - 1;
		case 6:
			return n - 2;
		default:
			return n;
		}
	}

	/** @return the usable size in blocks */
	public long size() {
		long size = 0;
		for (Span span : spans)
			size += span.numBlocks * dataDrives();
		return size;
	}

	/**
	 * @return the state that the member drives give: a member counts when it is online (or a
	 *         foreign drive, seen in its own configuration); RAID 0 goes offline with one
	 *         missing, RAID 1/5/1E degrade with one per span, RAID 6 is partially degraded with
	 *         one and degraded with two
	 */
	public int state() {
		int worst = OPTIMAL;
		for (Span span : spans) {
			int bad = 0;
			for (Drive drive : span.group.members)
				if (drive == null || (drive.fwState != Drive.ONLINE && !drive.foreign))
					bad++;
			int spanState;
			if (bad == 0)
				spanState = OPTIMAL;
			else if (params.getPRL() == 6)
				spanState = bad == 1 ? PARTIALLY_DEGRADED : bad == 2 ? DEGRADED : OFFLINE;
			else if (params.getPRL() == 0)
				spanState = OFFLINE;
			else
				spanState = bad == 1 ? DEGRADED : OFFLINE;
			if (rank(spanState) < rank(worst))
				worst = spanState;
		}
		return worst;
	}

	private static int rank(int state) {
		switch (state) {
		case OFFLINE:
			return 0;
		case DEGRADED:
			return 1;
		case PARTIALLY_DEGRADED:
			return 2;
		default:
			return 3;
		}
	}

	/** @return the RAID parameters with the state, span count and init state as they are now */
	public MR_LD_PARAMETERS parameters(ControllerState state) {
		params.setstate((char) state());
		params.setspanDepth((char) spans.size());
		Operation fgi = state.operation(this, Operation.LD_FGI);
		params.setinitState((char) (fgi == null ? 0 : fgi.full ? 2 : 1));
		params.setSnapshotEnabled((byte) (snapshots != null ? 1 : 0));
		return params;
	}

	/** @return the drive's MR_LD_CONFIG (256 bytes through getByteArray) */
	public MR_LD_CONFIG config(ControllerState state) {
		MR_LD_CONFIG config = new MR_LD_CONFIG();
		properties.setldRef(new MR_LD_REF(ref(), 0));
		config.setproperties(properties);
		config.setparams(parameters(state));
		MR_SPAN[] span = config.getspan();
		for (int i = 0; i < spans.size() && i < span.length; i++) {
			span[i].setstartBlock(spans.get(i).startBlock);
			span[i].setnumBlocks(spans.get(i).numBlocks);
			span[i].setarrayRef((short) state.arrayRef(spans.get(i).group));
		}
		return config;
	}

	/** @return the drive's 388-byte MR_LD_INFO (reply of 3,0) */
	public byte[] info(ControllerState state) {
		byte[] info = new byte[388];
		System.arraycopy(config(state).getByteArray(), 0, info, 0, 256);
		NetworkToJavaConverter.LongToByteArray(size(), info, 256);
		System.arraycopy(state.virtualDriveProgress(this), 0, info, 264, 36);
		NetworkToJavaConverter.shortTobyteArray((short) 0xFF, info, 300);
		info[302] = (byte) (state.operation(this, Operation.LD_RECON) != null ? 1 : 0);
		// flags: snapshot repository, snapshot at each boot
		info[303] = (byte) ((repositoryOf.isEmpty() ? 0 : 1) | (properties.getautoSnapshot() == 1 ? 2 : 0));
		// page 0x83 identifier: a NAA name made from the controller and the target id
		info[304 + 1] = (byte) 0x83;
		info[304 + 3] = 20;
		info[304 + 4] = 1;
		info[304 + 5] = 3;
		info[304 + 7] = 16;
		NetworkToJavaConverter.LongToByteArray(0x600C0DE000000000L | state.controllerId, info, 304 + 8);
		NetworkToJavaConverter.LongToByteArray(targetId, info, 304 + 16);
		return info;
	}

	/**
	 * The operations the drive allows now (reply of 3,14), bits as in
	 * SASLogicalDriveOperationsAllowed: 0/1 start/stop initialization, 2/3 start/stop consistency
	 * check (3 also stops a background initialization), 4 reconstruction, 5 delete, 17/18
	 * suspend/resume check or background initialization, 19/20 suspend/resume reconstruction,
	 * 21/22 start/stop erase; the snapshot bits 7-13 (and bit 5 for a snapshot source or
	 * repository) as Snapshots.allowedOperations gives them; 6 secure (a security key is assigned,
	 * the drive is not secured and every drive of its groups is self-encrypting); 14 may be cached
	 * by the SSD cache drives (any drive but an SSD cache drive), 25 may stop being cached (a
	 * cached drive).
	 */
	public int allowedOperations(ControllerState state) {
		Operation cc = state.operation(this, Operation.LD_CC);
		Operation bgi = state.operation(this, Operation.LD_BGI);
		Operation fgi = state.operation(this, Operation.LD_FGI);
		Operation recon = state.operation(this, Operation.LD_RECON);
		Operation erase = state.operation(this, Operation.LD_ERASE);
		int bits = 0;
		if (fgi != null)
			bits |= 1 << 1;
		if (cc != null || bgi != null) {
			bits |= 1 << 3;
			bits |= (cc != null ? cc : bgi).paused ? 1 << 18 : 1 << 17;
		}
		if (recon != null)
			bits |= recon.paused ? 1 << 20 : 1 << 19;
		if (erase != null)
			bits |= 1 << 22;
		if (cc == null && bgi == null && fgi == null && recon == null && erase == null) {
			bits |= 1 << 5;
			if (state() == OPTIMAL) {
				bits |= 1 << 0 | 1 << 4 | 1 << 21;
				if (params.getPRL() != 0)
					bits |= 1 << 2;
			}
		}
		if (state.securityKey != null && params.getEncryptionType() == 0) {
			boolean selfEncrypting = true;
			for (Span span : spans)
				for (Drive drive : span.group.members)
					selfEncrypting &= drive != null && drive.fdeCapable;
			if (selfEncrypting)
				bits |= 1 << 6;
		}
		if (!params.isSSCD()) {
			bits |= 1 << 14;
			if (state.cachedVirtualDrives.contains(this))
				bits |= 1 << 25;
		}
		return Snapshots.allowedOperations(this, state, bits);
	}
}
