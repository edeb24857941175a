/*
 * Maps a fixed 808-byte device record to and from Java fields and turns it into display text.
 * update walks a byte buffer from a start offset through six fixed-width character fields, four
 * single-byte codes, a 4-byte content value and an 8-byte capacity, moving the offset past each
 * field's width. getByteArray writes the same fields back in the same order. Both constructors
 * share update; devContent is created on the first update and refreshed in place after that. The
 * *Text getters trim the padded character fields and map the numeric codes to labels, and getText
 * joins them for toString.
 */
package RalviNex.LibraryAPI.StoreLib;

import RalviNex.LibraryAPI.StoreLib.Constants.SL_CCOH_DEV_CONTENT;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

public class SL_CCOH_DEV_T {

	/**
	 * getDevTopologyText returns these topology labels for codes 0, 1 and 255, in that order.
	 */
	private static final String CCOH_DEV_TOPOLOGY_SAN = "SAN";
	private static final String CCOH_DEV_TOPOLOGY_DAS = "Local";
	private static final String CCOH_DEV_TOPOLOGY_UNKNOWN = "Unknown";

	/**
	 * getDevStateText returns these state labels for codes 0, 2 and 1, in that order.
	 */
	private static final String CCOH_DEV_STATE_ONLINE = "Online";
	private static final String CCOH_DEV_STATE_READY_FOR_ONLINE = "Ready For Online";
	private static final String CCOH_DEV_STATE_OFFLINE = "Offline";
	/**
	 * Each char holds one record byte. The widths 256, 256, 64, 64, 64 and 67 must match the loops
	 * in update and getByteArray. The setters swap in the caller's array without copying it, so a
	 * shorter array makes update throw ArrayIndexOutOfBoundsException.
	 */
	private char[] devPath;
	private char[] devMapperPath;
	private char[] devPathOS;
	private char[] vendor;
	private char[] model;
	private char[] devId;
	private char devType;
	private char devState;
	private char devTopology;
	private char devConfigState;
	private SL_CCOH_DEV_CONTENT devContent;
	private long capacity;
	/**
	 * Together, pad (5 chars) and resvd (2 longs, 16 bytes) size the 21 trailing bytes of the
	 * 808-byte record, which update never reads and getByteArray never fills.
	 */
	private char[] pad;
	private long[] resvd;
	
	/**
	 * All codes start at zero, so before any update getDevStateText reads Online and
	 * getDevTopologyText reads SAN; devContent stays null until update runs.
	 */
	public SL_CCOH_DEV_T() {
		devPath = new char[256];;
		devMapperPath = new char[256];
		devPathOS = new char[64];
		vendor = new char[64];
		model = new char[64];
		devId = new char[67];
		devType = 0;
		devState = 0;
		devTopology = 0;
		devConfigState = 0;
		devContent = null;
		capacity = 0;
		pad = new char[5];
		resvd = new long[2];
	}
	
	/**
	 * this() must run first so that update has arrays to copy into.
	 */
	public SL_CCOH_DEV_T(byte[] buffer, int startOffset) {
		this();
		update(buffer, startOffset);
	}
	
	/**
	 * Reads 787 bytes from startOffset: the text fields cover offsets 0 to 770, the codes sit at
	 * 771 to 774, the content at 775 to 778 and the capacity at 779 to 786. A buffer shorter than
	 * startOffset + 787 throws ArrayIndexOutOfBoundsException partway through, leaving earlier
	 * fields already overwritten.
	 */
	public void update(byte[] buffer, int startOffset) {
	
		for (int i = 0; i < 256; i++) {
			devPath[i] = (char)buffer[startOffset+i];
		}
		startOffset += 256;
		
		for (int i = 0; i < 256; i++) {
			devMapperPath[i] = (char)buffer[startOffset+i];
		}
		startOffset += 256;	
		
		for (int i = 0; i < 64; i++) {
			devPathOS[i] = (char)buffer[startOffset+i];
		}
		startOffset += 64;
		
		for (int i = 0; i < 64; i++) {
			vendor[i] = (char)buffer[startOffset+i];
		}
		startOffset += 64;
				
		for (int i = 0; i < 64; i++) {
			model[i] = (char)buffer[startOffset+i];
		}	
		startOffset += 64;
		
		for (int i = 0; i < 67; i++) {
			devId[i] = (char)buffer[startOffset+i];
		}	
		startOffset += 67;
					
		// A byte code above 0x7F also sign-extends here, except for the topology byte, which is
		// masked so a stored 0xFF reads as 255 in getDevTopologyText.
		setDevType((char)buffer[startOffset]);
		startOffset += 1;
		setDevState((char)buffer[startOffset]);
		startOffset += 1;
		setDevTopology((char)(buffer[startOffset] & 0xFF));
		startOffset += 1;
		setDevConfigState((char)buffer[startOffset]);
		startOffset += 1;

		// The first update builds the content object from the buffer; later updates refresh the
		// same instance, so a reference taken from getDevContent stays current.
		if (devContent == null) {
			devContent = new SL_CCOH_DEV_CONTENT(buffer, startOffset);
		}
		else {
			devContent.update(buffer, startOffset);
		}
		// The content field takes 4 bytes, matching the int that getByteArray writes for it.
		startOffset += 4;
		setCapacity(NetworkToJavaConverter.byteArrayToLong(buffer, startOffset));
		startOffset += 8;
	
	}
	
	public byte[] getByteArray() {
		int start = 0;
		
		// 808 covers the 787 bytes written below plus 21 trailing bytes, which stay zero because
		// Java zero-fills new arrays.
		byte[] DataBuffer = new byte[808];
		
		for (int i = 0; i < 256; i++) {
			// The cast keeps only the low 8 bits, so a char that update sign-extended from byte
			// 0x80 to 0xFF80 goes back out as 0x80, and the record round-trips unchanged.
			DataBuffer[start+i] = (byte) devPath[i];
		}
		start += 256;
		
		for (int i = 0; i < 256; i++) {
			DataBuffer[start+i] = (byte) devMapperPath[i];
		}
		start += 256;	
		
		for (int i = 0; i < 64; i++) {
			DataBuffer[start+i] = (byte) devPathOS[i];
		}
		start += 64;
		
		for (int i = 0; i < 64; i++) {
			DataBuffer[start+i] = (byte) vendor[i];
		}
		start += 64;
				
		for (int i = 0; i < 64; i++) {
			DataBuffer[start+i] = (byte) model[i];
		}	
		start += 64;
		
		for (int i = 0; i < 67; i++) {
			DataBuffer[start+i] = (byte) devId[i];
		}	
		start += 67;
		
		DataBuffer[start] = (byte) devType;
		start += 1;
		DataBuffer[start] = (byte) devState;
		start += 1;
		DataBuffer[start] = (byte) devTopology;
		start += 1;
		DataBuffer[start] = (byte) devConfigState;
		start += 1;
	
		// devContent is only set by update or setDevContent; on an object from the no-argument
		// constructor this call throws NullPointerException.
		NetworkToJavaConverter.intToByteArray(devContent.getValueInInt(), DataBuffer, start);
		start += 4;
		NetworkToJavaConverter.LongToByteArray(capacity, DataBuffer, start);
		start += 8;
		
		return DataBuffer;
		
	}

	/**
	 * @return the devPath
	 */
	public char[] getDevPath() {
		// Returns the live array, so a caller's writes change this object and what getByteArray
		// emits.
		return devPath;
	}
	
	public String getDevPathText() {
		String devPathInStr = new String(devPath);
		// trim drops every leading and trailing char at or below U+0020, which removes the NUL
		// padding of an unfilled field; the null test always passes because new String never
		// yields null.
		if (devPathInStr != null && !devPathInStr.trim().equals("")) 
			return devPathInStr.trim();
		else 
			return "";			
	}

	/**
	 * @param devPath the devPath to set
	 */
	public void setDevPath(char[] devPath) {
		this.devPath = devPath;
	}
	
	/**
	 * @return the devMapperPath
	 */
	public char[] getDevMapperPath() {
		return devMapperPath;
	}
	
	public String getDevMapperPathText() {
		String devMapperPathInStr = new String(devMapperPath);
		if (devMapperPathInStr != null && !devMapperPathInStr.trim().equals("")) 
			return devMapperPathInStr.trim();
		else 
			return "";			
	}

	/**
	 * @param devMapperPath the devMapperPath to set
	 */
	public void setDevMapperPath(char[] devMapperPath) {
		this.devMapperPath = devMapperPath;
	}

	/**
	 * @return the devPathOS
	 */
	public char[] getDevPathOS() {
		return devPathOS;
	}
	
	public String getDevPathOSText() {
		String devPathOSInStr = new String(devPathOS);
		if (devPathOSInStr != null && !devPathOSInStr.trim().equals("")) 
			return devPathOSInStr.trim();
		else 
			return "";			
	}

	/**
	 * @param devPathOS the devPathOS to set
	 */
	public void setDevPathOS(char[] devPathOS) {
		this.devPathOS = devPathOS;
	}

	/**
	 * @return the vendor
	 */
	public char[] getVendor() {
		return vendor;
	}
	
	public String getVendorText() {
		String vendorInStr = new String(vendor);
		if (vendorInStr != null && !vendorInStr.trim().equals("")) 
			return vendorInStr.trim();
		else 
			return "";			
	}

	/**
	 * @param vendor the vendor to set
	 */
	public void setVendor(char[] vendor) {
		this.vendor = vendor;
	}

	/**
	 * @return the model
	 */
	public char[] getModel() {
		return model;
	}
	
	public String getModelText() {
		String modelInStr = new String(model);
		if (modelInStr != null && !modelInStr.trim().equals("")) 
			return modelInStr.trim();
		else 
			return "";			
	}

	/**
	 * @param model the model to set
	 */
	public void setModel(char[] model) {
		this.model = model;
	}

	/**
	 * @return the devId
	 */
	public char[] getDevId() {
		return devId;
	}
	
	public String getDevIdText() {
		String devIdInStr = new String(devId);
		if (devIdInStr != null && !devIdInStr.trim().equals("")) 
			return devIdInStr.trim();
		else 
			return "";			
	}

	/**
	 * @param devId the devId to set
	 */
	public void setDevId(char[] devId) {
		this.devId = devId;
	}

	/**
	 * @return the devType
	 */
	public char getDevType() {
		return devType;
	}

	/**
	 * @param devType the devType to set
	 */
	public void setDevType(char devType) {
		this.devType = devType;
	}

	/**
	 * @return the devState
	 */
	public char getDevState() {
		return devState;
	}

	
	public String getDevStateText() {
		if ( devState == 0 )
			return CCOH_DEV_STATE_ONLINE;
		else if ( devState == 2 )
			return CCOH_DEV_STATE_READY_FOR_ONLINE;
		else if ( devState == 1 )
			return CCOH_DEV_STATE_OFFLINE;
		
		// Any state code other than 0, 1 or 2 maps to an empty label.
		return "";
	}
	
	/**
	 * @param devState the devState to set
	 */
	public void setDevState(char devState) {
		this.devState = devState;
	}

	/**
	 * @return the devTopology
	 */
	public char getDevTopology() {
		return devTopology;
	}
	
	public String getDevTopologyText() {
		if ( devTopology == 0 )
			return CCOH_DEV_TOPOLOGY_SAN;
		else if ( devTopology == 1 )
			return CCOH_DEV_TOPOLOGY_DAS;
		else if ( devTopology == 255 )
			return CCOH_DEV_TOPOLOGY_UNKNOWN;
		
		// Any other topology code, for example 2, maps to an empty label.
		return "";
	}
	
	/**
	 * @param devTopology the devTopology to set
	 */
	public void setDevTopology(char devTopology) {
		this.devTopology = devTopology;
	}

	/**
	 * @return the devConfigState
	 */
	public char getDevConfigState() {
		return devConfigState;
	}

	/**
	 * @param devConfigState the devConfigState to set
	 */
	public void setDevConfigState(char devConfigState) {
		this.devConfigState = devConfigState;
	}
	
	public boolean isPartOfConfig()
	{
		// Only config state 0 counts as part of the configuration; every other code returns false.
		return (( devConfigState == 0 ) ? true : false);
	}

	/**
	 * @return the devContent
	 */
	public SL_CCOH_DEV_CONTENT getDevContent() {
		return devContent;
	}

	/**
	 * @param devContent the devContent to set
	 */
	public void setDevContent(SL_CCOH_DEV_CONTENT devContent) {
		this.devContent = devContent;
	}

	/**
	 * @return the capacity
	 */
	public long getCapacity() {
		return capacity;
	}
	
	public String getCapacityText() {
		// Formatting the byte count into a size string is left to
		// KernelConstants.getConvertedSize.
		String capacityInStr = KernelConstants.getConvertedSize(capacity);			
		return capacityInStr;
	}

	/**
	 * @param capacity the capacity to set
	 */
	public void setCapacity(long capacity) {
		this.capacity = capacity;
	}

	/**
	 * @return the pad
	 */
	public char[] getPad() {
		return pad;
	}

	/**
	 * @param pad the pad to set
	 */
	public void setPad(char[] pad) {
		this.pad = pad;
	}

	/**
	 * @return the resvd
	 */
	public long[] getResvd() {
		return resvd;
	}

	/**
	 * @param resvd the resvd to set
	 */
	public void setResvd(long[] resvd) {
		this.resvd = resvd;
	}

	public String getText() {
		// An offline device is described by its device Id alone
		if ( devState == 1 ) /* Device is offline */
		{
			return getDevIdText();
		}
		else
		{
			// For a device with state 0 and topology 1 this builds the OS path, then Local, the
			// converted capacity and Online, separated by ", ".
			StringBuffer sb = new StringBuffer();
			sb.append(getDevPathOSText());
			sb.append(", ");
			sb.append(getDevTopologyText());
			sb.append(", ");
			sb.append(getCapacityText());
			sb.append(", ");
			sb.append(getDevStateText());
			return sb.toString();
		}
	}
	
	@Override
	public String toString() {
		return getText();
	}

}
