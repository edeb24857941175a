/*
 * Decodes a controller adapter-status word into separate flag fields. The constructor reads one
 * int from data at off, then pulls single bits out of it in ascending order through
 * KernelConstants.getBitValue and stores each one through its setter. The is-methods and the two
 * int getters then report those stored values. The setters can overwrite any flag after
 * construction, so a getter reflects the last setter call, not necessarily the decoded word.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

public class AdapterStatus_MR_CTRL_INFO {
	
	/**
	 * Each field's trailing number is the bit position the constructor reads it from.
	 */
	private int supportPdFwDownload;			// 0
	private int lockKeyAssigned;				// 1
	private int lockKeyFailed;					// 2
	private int lockKeyNotBackedup;				// 3
	private int biosNotDetected;				// 4
	private int cacheIsPinned;					// 5
	private int lockKeyRebootRequired;			// 6
	private int SSCPolicyWB;					// 9
	private int HeadLessSafeMode;				// 10
	public AdapterStatus_MR_CTRL_INFO(byte[] data, int off) {
		supportPdFwDownload = 0;
		lockKeyAssigned = 0;
		lockKeyFailed = 0;
		lockKeyNotBackedup = 0;		
		biosNotDetected = 0;		
		cacheIsPinned = 0;
		lockKeyRebootRequired = 0;
		SSCPolicyWB = 0;
		HeadLessSafeMode = 0;
		
		// offsetBit is post-incremented at every read, so the seven calls below take bits 0
		// through 6 in order; reordering them would shift every later flag onto the wrong bit.
		int offsetBit = 0;
		
		int adapterStatus = NetworkToJavaConverter.byteArrayToInt(data, off);
		
		setSupportPDFWDownload(KernelConstants.getBitValue(adapterStatus, offsetBit++));
		setLockKeyAssigned(KernelConstants.getBitValue(adapterStatus, offsetBit++));
		setLockKeyFailed(KernelConstants.getBitValue(adapterStatus, offsetBit++));
		setLockKeyNotBackedUp(KernelConstants.getBitValue(adapterStatus, offsetBit++));
		setBiosNotDetected(KernelConstants.getBitValue(adapterStatus, offsetBit++));
		setCacheIsPinned(KernelConstants.getBitValue(adapterStatus, offsetBit++));
		setLockKeyRebootRequired(KernelConstants.getBitValue(adapterStatus, offsetBit++));
		// bits 7 and 8 are skipped
		offsetBit += 2;
		setSSCPolicyWB(KernelConstants.getBitValue(adapterStatus, offsetBit++));
		setHeadLessSafemode(KernelConstants.getBitValue(adapterStatus, offsetBit++));
	}
	
	// all the GET methods are bit values of adapter status
	
	public boolean isSupportPDFwDownload() {
		return supportPdFwDownload == 0 ? false : true;
	}
	
	public boolean isLockKeyAssigned() {
		return lockKeyAssigned == 0 ? false : true;
	}
	
	public boolean isLockKeyFailed() {
		return lockKeyFailed == 0 ? false : true;
	}

	public boolean isLockKeyNotBackedUp() {
		return lockKeyNotBackedup == 0 ? false : true;
	}
	
	public boolean isBiosNotDetected() {
		return biosNotDetected == 0 ? false : true;
	}
	
	/**
	 * Returns the stored value as an int, unlike the boolean is-methods.
	 */
	public int cacheIsPinned() {
		return cacheIsPinned;
	}
	
	public int getHeadLessMode() {
		return HeadLessSafeMode;
	}
	
	public boolean isLockKeyRebootRequired() {
		// True only when the stored value is exactly 1, whereas the earlier is-methods treat any
		// nonzero value as true.
		return lockKeyRebootRequired == 1 ? true : false;
	}
	
	public boolean isSSCPolicyWB() {
		return SSCPolicyWB == 1 ? true : false;
	}
	
	// Every method here sets the respective adapter status bit value
	
	public void setSupportPDFWDownload(int supportPDFWDownload) {
		this.supportPdFwDownload = supportPDFWDownload;
	}
	
	public void setLockKeyAssigned(int lockKeyAssigned) {
		this.lockKeyAssigned = lockKeyAssigned;
	}
	
	public void setLockKeyFailed(int lockKeyFailed) {
		this.lockKeyFailed = lockKeyFailed;
	}
	public void setLockKeyNotBackedUp(int lockKeyNotBackedup) {
		this.lockKeyNotBackedup = lockKeyNotBackedup;
	}
	
	public void setBiosNotDetected(int biosNotDetected) {
		this.biosNotDetected = biosNotDetected;
	}
	
	public void setCacheIsPinned(int cacheIsPinned) {
		this.cacheIsPinned = cacheIsPinned;
	}
	
	public void setLockKeyRebootRequired(int lockKeyRebootRequired) {
		this.lockKeyRebootRequired = lockKeyRebootRequired;
	}
	
	public void setSSCPolicyWB(int sscPolicyWB) {
		this.SSCPolicyWB = sscPolicyWB;
	}
	
	public void setHeadLessSafemode(int headLessSafemode) {
		this.HeadLessSafeMode = headLessSafemode;
	}
}
