package plugins;

import java.util.ArrayList;
import java.util.List;

import RalviNex.LibraryAPI.StoreLib.MR_PD_REF;
import RalviNex.LibraryAPI.StoreLib.MR_SPARE;
import Services.NetworkToJavaConverter;

/**
 * One simulated physical drive in a slot of the simulated enclosure: what it is (interface,
 * media, size, inquiry strings, self-encryption) and its state (firmware state, spare role,
 * foreign flag, locate, removal, errors). It writes itself in the controller-library layouts:
 * its MR_PD_ADDRESS for the device list, its MR_PD_INFO, its MR_SPARE and the 4-byte
 * MR_EVT_ARG_PD of its events.
 */
public class Drive {

	// firmware states (MR_PD_INFO.fwState)
	public static final int UNCONFIGURED_GOOD = 0x00;
	public static final int UNCONFIGURED_BAD = 0x01;
	public static final int HOT_SPARE = 0x02;
	public static final int OFFLINE = 0x10;
	public static final int FAILED = 0x11;
	public static final int REBUILD = 0x14;
	public static final int ONLINE = 0x18;
	public static final int COPYBACK = 0x20;
	public static final int SYSTEM = 0x40;

	// interfaces (pdType intf) and media types
	public static final int SAS = 2;
	public static final int SATA = 3;
	public static final int HDD = 0;
	public static final int SSD = 1;

	/** Blocks per 128 MiB: drive sizes are coerced down to a multiple of this. */
	static final long COERCION_UNIT = 262144;

	final int deviceId;
	final Enclosure enclosure;
	final int slot;
	final int intf;
	final int mediaType;
	final long rawSize;
	final String vendor;
	final String product;
	final String revision;
	final String serial;
	final long sasAddress;

	int seqNum = 1;
	int fwState = UNCONFIGURED_GOOD;
	boolean foreign;
	/** A self-encrypting drive (MR_PD_INFO security bit 0). */
	boolean fdeCapable;
	/** A hot spare protecting only the arrays in spareArrays (else global when fwState is HOT_SPARE). */
	boolean dedicatedSpare;
	final List<DriveGroup> spareArrays = new ArrayList<DriveGroup>();
	boolean enclAffinity;
	boolean locating;
	boolean disabledForRemoval;
	int powerState = 0;
	int temperature = 30;
	int mediaErrors;
	int otherErrors;
	int predFailures;
	/** The other drive of a running copyback (source or destination), or null. */
	Drive copybackPartner;
	/**
	 * Mode pages as MODE SENSE reads them and MODE SELECT sets them: caching (0x08, write cache
	 * on) and informational exceptions (0x1C).
	 */
	final byte[] cachingPage = java.util.Arrays.copyOf(new byte[] { 0x08, 0x12, 0x04 }, 20);
	final byte[] exceptionsPage = java.util.Arrays.copyOf(new byte[] { 0x1C, 0x0A }, 12);

	Drive(int deviceId, Enclosure enclosure, int slot, int intf, int mediaType, long rawSize, String product,
			String serial) {
		this.deviceId = deviceId;
		this.enclosure = enclosure;
		this.slot = slot;
		this.intf = intf;
		this.mediaType = mediaType;
		this.rawSize = rawSize;
		this.vendor = "SIMDISK";
		this.product = product;
		this.revision = "S100";
		this.serial = serial;
		this.sasAddress = 0x5000C0DE00000000L + 4 * deviceId;
	}

	public int deviceId() {
		return deviceId;
	}

	/** @return the size the controller lets a configuration use, in blocks */
	public long coercedSize() {
		return nonCoercedSize() / COERCION_UNIT * COERCION_UNIT;
	}

	/** @return the raw size less the part the controller keeps for itself, in blocks */
	public long nonCoercedSize() {
		return rawSize - COERCION_UNIT;
	}

	/** @return the 4-byte MR_PD_REF of the drive */
	public byte[] ref() {
		return new MR_PD_REF((short) deviceId, (short) seqNum).getByteArray();
	}

	/** @return the 4-byte MR_EVT_ARG_PD naming the drive in an event */
	public byte[] eventArg() {
		byte[] arg = new byte[4];
		NetworkToJavaConverter.shortTobyteArray((short) deviceId, arg, 0);
		arg[2] = (byte) enclosure.index;
		arg[3] = (byte) slot;
		return arg;
	}

	/** @return the drive's 24-byte MR_PD_ADDRESS entry of the device list (1,4) */
	public byte[] address() {
		byte[] address = new byte[24];
		NetworkToJavaConverter.shortTobyteArray((short) deviceId, address, 0);
		NetworkToJavaConverter.shortTobyteArray((short) enclosure.deviceId, address, 2);
		address[4] = (byte) enclosure.index;
		address[5] = (byte) slot;
		address[6] = 0;
		address[7] = (byte) enclosure.port;
		address[8] = (byte) 0xFF;
		return address;
	}

	/** @return the drive as a spare, the 40-byte MR_SPARE */
	public byte[] spare(ControllerState state) {
		MR_SPARE spare = new MR_SPARE(new MR_PD_REF((short) deviceId, (short) seqNum));
		spare.getspareType_MR_SPARE1().setisDedicated(dedicatedSpare ? '\1' : '\0');
		spare.getspareType_MR_SPARE1().setisEnclAffinity(enclAffinity ? '\1' : '\0');
		if (dedicatedSpare) {
			short[] refs = new short[spareArrays.size()];
			for (int i = 0; i < refs.length; i++)
				refs[i] = (short) state.arrayRef(spareArrays.get(i));
			spare.setarrayRef(refs, (byte) refs.length);
		}
		return spare.getByteArray();
	}

	/** @return the 96-byte SCSI INQUIRY data of the drive */
	public byte[] inquiry() {
		byte[] inquiry = new byte[96];
		inquiry[2] = 5;
		inquiry[3] = 2;
		inquiry[4] = 91;
		ControllerState.putText(vendor, inquiry, 8, 8, (byte) ' ');
		ControllerState.putText(product, inquiry, 16, 16, (byte) ' ');
		ControllerState.putText(revision, inquiry, 32, 4, (byte) ' ');
		ControllerState.putText(serial, inquiry, 36, 20, (byte) ' ');
		return inquiry;
	}

	/** @return the drive's 516-byte MR_PD_INFO (reply of 2,0) */
	public byte[] info(ControllerState state) {
		byte[] info = new byte[516];
		System.arraycopy(ref(), 0, info, 0, 4);
		System.arraycopy(inquiry(), 0, info, 4, 96);
		info[100] = 0;
		info[101] = (byte) (1 << enclosure.port);
		NetworkToJavaConverter.intToByteArray(mediaErrors, info, 104);
		NetworkToJavaConverter.intToByteArray(otherErrors, info, 108);
		NetworkToJavaConverter.intToByteArray(predFailures, info, 112);
		NetworkToJavaConverter.shortTobyteArray((short) fwState, info, 116);
		int flags = 0;
		if (state.groupOf(this) != null && state.groupHoldsVirtualDrive(state.groupOf(this)))
			flags |= 1;
		if (fwState == HOT_SPARE) {
			flags |= 2;
			if (!dedicatedSpare)
				flags |= 4;
		}
		if (foreign)
			flags |= 8;
		info[118] = (byte) flags;
		info[119] = (byte) intf;
		info[120] = (byte) (disabledForRemoval ? 1 : 0);
		info[121] = 3;
		info[122] = 3;
		info[123] = (byte) mediaType;
		info[124] = (byte) intf;
		info[125] = (byte) powerState;
		info[126] = (byte) temperature;
		info[127] = 0;
		NetworkToJavaConverter.LongToByteArray(rawSize, info, 128);
		NetworkToJavaConverter.LongToByteArray(nonCoercedSize(), info, 136);
		NetworkToJavaConverter.LongToByteArray(coercedSize(), info, 144);
		NetworkToJavaConverter.shortTobyteArray((short) enclosure.deviceId, info, 152);
		info[154] = (byte) enclosure.index;
		info[155] = (byte) slot;
		NetworkToJavaConverter.shortTobyteArray((short) -1, info, 156);
		NetworkToJavaConverter.shortTobyteArray((short) (copybackPartner == null ? -1 : copybackPartner.deviceId), info, 158);
		NetworkToJavaConverter.shortTobyteArray((short) 512, info, 160);
		// security: self-encrypting; secured while its group holds a secured virtual drive
		int security = fdeCapable ? 1 : 0;
		DriveGroup group = state.groupOf(this);
		for (VirtualDrive vd : group == null ? new ArrayList<VirtualDrive>() : state.virtualDrivesOn(group))
			if (vd.params.getEncryptionType() != 0)
				security |= 4;
		info[172] = (byte) security;
		// pathInfo: one path through the enclosure's connector
		info[184] = 1;
		info[185] = (byte) enclosure.port;
		info[186] = (byte) 0xFF;
		NetworkToJavaConverter.LongToByteArray(sasAddress, info, 192);
		System.arraycopy(state.driveProgress(this), 0, info, 208, 32);
		return info;
	}

	/**
	 * The operations the drive allows now (reply of 2,20), bits as in
	 * SASPhysicalDriveOperationsAllowed: 0 online, 1 offline, 4 make unconfigured good,
	 * 5 make spare, 6 remove spare, 7 replace missing, 8 mark missing, 9 start rebuild, 10 stop
	 * rebuild, 11 locate, 13 foreign import not allowed (read for foreign drives only), 14/15 copyback start/stop, 18 make system
	 * (JBOD), 20/21 suspend/resume rebuild, 22/23 suspend/resume copyback, 24/25 erase start/stop,
	 * 26 SMART information (SSDs), 17 reprovision (instant secure erase of a self-encrypting
	 * unconfigured good drive).
	 */
	public int allowedOperations(ControllerState state) {
		int bits = 1 << 11;
		Operation rebuild = state.operation(this, Operation.PD_REBUILD);
		Operation copyback = state.operation(this, Operation.PD_COPYBACK);
		Operation erase = state.operation(this, Operation.PD_ERASE);
		switch (fwState) {
		case UNCONFIGURED_GOOD:
			if (foreign)
				break;
			bits |= 1 << 5;
			for (DriveGroup group : state.arrays)
				if (group.members.contains(null) && coercedSize() >= group.size)
					bits |= 1 << 7;
			if (state.jbodEnabled())
				bits |= 1 << 18;
			bits |= erase == null ? 1 << 24 : 1 << 25;
			if (fdeCapable && erase == null)
				bits |= 1 << 17;
			break;
		case UNCONFIGURED_BAD:
			bits |= 1 << 4;
			break;
		case HOT_SPARE:
			bits |= 1 << 6;
			break;
		case ONLINE:
			bits |= 1 << 1 | 1 << 14;
			break;
		case OFFLINE:
		case FAILED:
			bits |= 1 << 0 | 1 << 8 | 1 << 9;
			break;
		case REBUILD:
			bits |= 1 << 10;
			if (rebuild != null)
				bits |= rebuild.paused ? 1 << 21 : 1 << 20;
			break;
		case COPYBACK:
			bits |= 1 << 15;
			if (copyback != null)
				bits |= copyback.paused ? 1 << 23 : 1 << 22;
			break;
		case SYSTEM:
			bits |= 1 << 4;
			break;
		default:
			break;
		}
		if (mediaType == SSD)
			bits |= 1 << 26;
		return bits;
	}
}
