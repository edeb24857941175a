package GUI.venus.configuration.advanced;

import GUIHelper.AdapterHelper;
import GUIHelper.PhysicalDriveHelper;

import RalviNex.LibraryAPI.StoreLib.MR_ARRAY;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Services.NetworkToJavaConverter;

import java.util.List;

/**
 * Builds the MR_ARRAY record of a new array (span) for the add-configuration command. MR_ARRAY is
 * read from bytes only, so the 272 bytes are laid out here as its header comment gives them: the
 * blocks used on each drive, the drive count, the array reference and, per drive in row order, the
 * drive's reference (device id and sequence number) and firmware state online, the state the
 * drive takes as a member of the array.
 */
public class MR_ARRAY_Creator
{
	private static final int MR_ARRAY_SIZE = 272;

	private static final int MAX_DRIVES = 32;

	/** Firmware state of an array member that is online. */
	private static final byte PD_STATE_ONLINE = 0x18;

	private List m_physicalDrives = null;

	private short m_arrayRef = 0;

	private long m_lSizeInBlocks = 0;

	/**
	 * @param adapterHelper the adapter the array is created on
	 * @param physicalDrives the drives of the array (PhysicalDriveHelper objects), at most 32
	 * @param arrayRef the array reference the new array gets
	 * @param sizeInBlocks the blocks the array uses on each drive (the smallest drive's size)
	 */
	public MR_ARRAY_Creator(AdapterHelper adapterHelper, List physicalDrives, short arrayRef, long sizeInBlocks)
	{
		m_physicalDrives = physicalDrives;
		m_arrayRef = arrayRef;
		m_lSizeInBlocks = sizeInBlocks;
	}

	public MR_ARRAY getMRArray()
	{
		byte[] buffer = new byte[MR_ARRAY_SIZE];
		// Only the first 32 drives are written. The drive entries start at 16 and take 8 bytes
		// each, so 16 + 8 * 32 = 272 fills the record exactly.
		int numDrives = Math.min(m_physicalDrives.size(), MAX_DRIVES);
		NetworkToJavaConverter.LongToByteArray(m_lSizeInBlocks, buffer, 0);
		// The drive count takes one byte; bytes 9 and 12 to 15 stay zero.
		buffer[8] = (byte) numDrives;
		NetworkToJavaConverter.shortTobyteArray(m_arrayRef, buffer, 10);
		for (int i = 0; i < numDrives; i++)
		{
			SASPhysicalDrive pd = (SASPhysicalDrive) ((PhysicalDriveHelper) m_physicalDrives.get(i)).getDeviceObject();
			// Drive i's entry holds the device id at +0, the sequence number at +2 and the state
			// at +4, with the rest zero. For example, drive 3 starts at 16 + 24 = 40.
			int offset = 16 + 8 * i;
			NetworkToJavaConverter.shortTobyteArray(pd.getDeviceId(), buffer, offset);
			NetworkToJavaConverter.shortTobyteArray(pd.getSeqNum(), buffer, offset + 2);
			buffer[offset + 4] = PD_STATE_ONLINE;
		}
		return new MR_ARRAY(buffer, 0);
	}
}
