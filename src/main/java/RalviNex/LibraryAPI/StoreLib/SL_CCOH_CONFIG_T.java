package RalviNex.LibraryAPI.StoreLib;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

/**
 * Fixed-size record: 4-byte magic, 8-byte sequence, capability and version bytes, a 256-byte name,
 * two device lists of 206872 bytes each, then one flag byte.
 */
public class SL_CCOH_CONFIG_T {

	private int magicNum=0;
	private long seqNum=0;
	private char capability=0x00;
	private char versionNum=0x00;
	private char[] cacheGroupName = new char[256];
	private SL_CCOH_DEV_LIST_T cacheDeviceList=null;
	private SL_CCOH_DEV_LIST_T virtualDriveList=null;
	private boolean configActive=false;
	private char pad=0x00;
	private long[] resvd = new long[2];
	
	
	public SL_CCOH_CONFIG_T(){}
	
	/**
	 * The buffer must hold at least 413,883 bytes from index: 270 bytes of header, two lists of
	 * 206872 bytes and the flag byte.
	 */
	public SL_CCOH_CONFIG_T(byte[] bytes, int index){
		update(bytes,index);
	}

	/**
	 * @param bytes
	 * @param index
	 */
	public void update(byte[] bytes, int index) {
		this.setMagicNum(NetworkToJavaConverter.byteArrayToInt(bytes, index));
		index+=4;
		this.setSeqNum(NetworkToJavaConverter.byteArrayToLong(bytes, index));
		index+=8;
		this.setCapability((char)bytes[index]);
		index++;
		this.setVersionNum((char)bytes[index]);
		index++;
		for(int i=0;i<256;++i){
			cacheGroupName[i]=(char)bytes[index+i];
		}
		index+=256;
		// The existing list object is refilled in place, so callers holding it see the new
		// contents.
		if(cacheDeviceList==null)
			this.setCacheDeviceList(new SL_CCOH_DEV_LIST_T(bytes, index));
		else
			this.cacheDeviceList.update(bytes,index);
		// serialized size of one SL_CCOH_DEV_LIST_T
		index+=206872;
		if(virtualDriveList==null)
			this.setVirtualDriveList(new SL_CCOH_DEV_LIST_T(bytes, index));
		else
			this.virtualDriveList.update(bytes, index);
		// The list size is fixed no matter how many devices are counted, so the flag offset stays
		// at index + 414014 from the record start.
		index+=206872;
		int val = bytes[index];
		// Only bit 0 of the flag byte is used; the other bits are ignored.
		this.setConfigActive(KernelConstants.getBitValue(val, 0)==1);
		index++;
	}
	/**
	 * @return the magicNum
	 */
	public int getMagicNum() {
		return magicNum;
	}
	/**
	 * @param magicNum the magicNum to set
	 */
	public void setMagicNum(int magicNum) {
		this.magicNum = magicNum;
	}
	/**
	 * @return the seqNum
	 */
	public long getSeqNum() {
		return seqNum;
	}
	/**
	 * @param seqNum the seqNum to set
	 */
	public void setSeqNum(long seqNum) {
		this.seqNum = seqNum;
	}
	/**
	 * @return the capability
	 */
	public char getCapability() {
		return capability;
	}
	/**
	 * @param capability the capability to set
	 */
	public void setCapability(char capability) {
		this.capability = capability;
	}
	/**
	 * @return the versionNum
	 */
	public char getVersionNum() {
		return versionNum;
	}
	/**
	 * @param versionNum the versionNum to set
	 */
	public void setVersionNum(char versionNum) {
		this.versionNum = versionNum;
	}
	/**
	 * @return the cacheGroupName
	 */
	public char[] getCacheGroupName() {
		return cacheGroupName;
	}
	
	/**
	 * cacheGroupName is a char array padded with 0x00; trim() strips
	 * that padding.
	 * @return: the cacheGroupName name, or an empty string
	 */
	public String getCacheGroupNameText(){
		// A new String from a char array is never null, so only the trim check decides the result.
		String txt = new String(cacheGroupName);
		return (txt==null || txt.trim().equals("")?"":txt.trim());
	}
	/**
	 * @param cacheGroupName the cacheGroupName to set
	 */
	public void setCacheGroupName(char[] cacheGroupName) {
		this.cacheGroupName = cacheGroupName;
	}
	/**
	 * @return the cacheDeviceList
	 */
	public SL_CCOH_DEV_LIST_T getCacheDeviceList() {
		return cacheDeviceList;
	}
	/**
	 * @param cacheDeviceList the cacheDeviceList to set
	 */
	public void setCacheDeviceList(SL_CCOH_DEV_LIST_T cacheDeviceList) {
		this.cacheDeviceList = cacheDeviceList;
	}
	/**
	 * @return the virtualDriveList
	 */
	public SL_CCOH_DEV_LIST_T getVirtualDriveList() {
		return virtualDriveList;
	}
	/**
	 * @param virtualDriveList the virtualDriveList to set
	 */
	public void setVirtualDriveList(SL_CCOH_DEV_LIST_T virtualDriveList) {
		this.virtualDriveList = virtualDriveList;
	}
	/**
	 * @return the configActive
	 */
	public boolean isConfigActive() {
		return configActive;
	}
	/**
	 * @param configActive the configActive to set
	 */
	public void setConfigActive(boolean configActive) {
		this.configActive = configActive;
	}
	/**
	 * @return the pad
	 */
	public char getPad() {
		return pad;
	}
	/**
	 * @param pad the pad to set
	 */
	public void setPad(char pad) {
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
}
