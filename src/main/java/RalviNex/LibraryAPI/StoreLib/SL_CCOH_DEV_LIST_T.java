package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Device list read as a 4-byte count followed by count entries of 808 bytes each.
 */
public class SL_CCOH_DEV_LIST_T {

	private int count=0;
	private SL_CCOH_DEV_T deviceList[] = null;
	private char[] pad = new char[4];
	private long[] resvd = new long[2];

	public SL_CCOH_DEV_LIST_T(){}
	
	public SL_CCOH_DEV_LIST_T(byte[] bytes, int index){
		update(bytes,index);
	}

	/**
 * @param bytes
 * @param index
 */
public void update(byte[] bytes, int index) {
	this.setCount(NetworkToJavaConverter.byteArrayToInt(bytes, index));
	index+=4;
	// Caps the count by the whole entries left in the buffer, so a corrupt count fails here before
	// any array is built or any read runs past the end.
	int available = (bytes.length - index) / 808;
	// A negative count or one larger than fits is rejected with IllegalArgumentException; a count
	// of zero gives an empty array.
	if(count<0 || count>available){
		throw new IllegalArgumentException("Device count out of range: "+count);
	}
	deviceList = new SL_CCOH_DEV_T[count];
	for(int i=0;i<count;++i){
		deviceList[i] = new SL_CCOH_DEV_T(bytes, index);
		// serialized size of one SL_CCOH_DEV_T
		index +=808;
	}
}

	/**
	 * @return the count
	 */
	public int getCount() {
		return count;
	}

	/**
	 * @param count the count to set
	 */
	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * @return the deviceList
	 */
	public SL_CCOH_DEV_T[] getDeviceList() {
		return deviceList;
	}

	/**
	 * @param deviceList the deviceList to set
	 */
	public void setDeviceList(SL_CCOH_DEV_T[] deviceList) {
		this.deviceList = deviceList;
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
}
