package RalviNex.LibraryAPI.StoreLib;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

/**
 * Holds controller on/off properties packed as single bits of one 32-bit word; each field keeps
 * the bit value read, and getByteArray packs them back in the same order.
 */
public class OnOffProperties_MR_CTRL_PROP {
	
	
	private int copyBackDisabled;
	private int SMARTerEnabled ;
	private int prCorrectUnconfiguredAreas ;
	private int useFdeOnly ;
	private int ncqStatus ;
	private int SSDSMARTerEnabled ;
	private int SSDPatrolReadEnabled ;
	private int enableSpinDownUnconfigured ;
	private int autoEnhancedImport ;
	private int enableSecretKeyControl;
	private int disableOnlineCtrlReset;
	private int allowBootWithPinnedCache;
	private int disableSpinDownHS;
	private int enableJBOD;
	private int disableCacheBypass;
	private int useDiskActivityForLocate;
	private int enablePI;
	private int preventPIImport;
	private int useGlobalForEmergency;
	private int useUnconfiguredForEmergency;
	private int useEmergencyForSMARTer;
	
	/**
	 * Reads the property bits, in field order starting at bit 0, from the
	 * 32-bit value at the given index.
	 */
	public OnOffProperties_MR_CTRL_PROP (byte[] bytes, int index){
		int bitIndex=0;
		// All 21 properties come from this one int, so bits 21 to 31 of the word are never read.
		int val = NetworkToJavaConverter.byteArrayToInt(bytes, index);
		
		// The order of these calls fixes the bit position of each property; it must stay in step
		// with the masks in getByteArray.
		setCopyBackDisabled(KernelConstants.getBitValue(val, bitIndex));
		bitIndex++;
		setSMARTerEnabled(KernelConstants.getBitValue(val, bitIndex));
		bitIndex++;
		setprCorrectUnconfiguredAreas(KernelConstants.getBitValue(val, bitIndex));
		bitIndex++;
		setUseFdeOnly(KernelConstants.getBitValue(val, bitIndex));
		bitIndex++;
		setncqStatus(KernelConstants.getBitValue(val, bitIndex));
		bitIndex++;
		setSSDSmartErEnabled(KernelConstants.getBitValue(val, bitIndex));
		bitIndex++;
		setSSDPatrolReadEnabled(KernelConstants.getBitValue(val, bitIndex));
		bitIndex++;
		setEnableSpinDownUnconfigured(KernelConstants.getBitValue(val, bitIndex));
		bitIndex++;
		setAutoEnhancedImport(KernelConstants.getBitValue(val, bitIndex));
		bitIndex++;
		setenableSecretKeyControl(KernelConstants.getBitValue(val, bitIndex));
		bitIndex++;
		setdisableOnlineCtrlReset(KernelConstants.getBitValue(val, bitIndex));
		bitIndex++;
		setallowBootWithPinnedCache(KernelConstants.getBitValue(val, bitIndex));
		bitIndex++;
		setdisableSpinDownHS(KernelConstants.getBitValue(val, bitIndex));
		bitIndex++;
		setEnableJBOD(KernelConstants.getBitValue(val, bitIndex));
		bitIndex++;
		setDisableCacheBypass(KernelConstants.getBitValue(val, bitIndex));
		bitIndex++;
		setUseDiskActivityForLocate(KernelConstants.getBitValue(val, bitIndex));
		bitIndex++;
		// Bit 16 is stored in enablePI through setDisablePI, and getByteArray writes enablePI back
		// to the same bit.
		setDisablePI(KernelConstants.getBitValue(val, bitIndex));
		bitIndex++;
		setPreventPIImport(KernelConstants.getBitValue(val, bitIndex));
		bitIndex++;
		setUseGlobalForEmergency(KernelConstants.getBitValue(val, bitIndex));
		bitIndex++;
		setUseUnconfiguredForEmergency(KernelConstants.getBitValue(val, bitIndex));
		bitIndex++;
		// The last property read is bit 20, which getByteArray writes as 0x10 of b[2].
		setUseEmergencyForSMARTer(KernelConstants.getBitValue(val, bitIndex));
	
		
	}

	/**
	 * @return the copyBackDisabled
	 */
	public int getCopyBackDisabled() {
		return copyBackDisabled;
	}
	
	/**
	 * 
	 * @return the SMARTerEnabled
	 */
	public int getSMARTerEnabled() {
		return SMARTerEnabled;
	}
	
	/**
	 * 
	 * @return the prCorrectUnconfiguredAreas
	 */
	public int getprCorrectUnconfiguredAreas() {
		return prCorrectUnconfiguredAreas;
	}
	/**
	 * 
	 * @return true if useFdeOnly is set
	 */
	public boolean getUseFdeOnly() {
		// Only a stored value of exactly 1 counts as true here, while getByteArray treats any
		// non-zero value as set.
		return (useFdeOnly==1)?true:false;
	}

	public boolean isSpinDownUnconfiguredDrivesEnabled() {
		return (enableSpinDownUnconfigured==1)?true:false;
	}

	public boolean isSSDSmartErEnabled() {
		return (SSDSMARTerEnabled==1)?true:false;
	}
	
	public boolean isSSDPatrolReadEnabled() {
		return (SSDPatrolReadEnabled==1)?true:false;
	}
	
	public boolean isAutoEnhancedImport() {
		return (autoEnhancedImport==1)?true:false;
	}
	
	public boolean isenableSecretKeyControl() {
		return (enableSecretKeyControl==1)?true:false;
	}
	
	/**
	 * 
	 * @return true if enabled and false if not
	 */
	public boolean isdisableOnlineCtrlReset() {
		return (disableOnlineCtrlReset==1)?true:false;
	}
	
	/**
	 * 
	 * @return true if enabled and false if not
	 */

	
	public boolean isallowBootWithPinnedCache() {
		return (allowBootWithPinnedCache==1)?true:false;
	}
	
	/**
	 * 
	 * @return true if enabled and false if not
	 */
	public boolean isdisableSpinDownHS() {
		return (disableSpinDownHS==1)?true:false;
	}
	
	/**
	 * 
	 * @return the ncqStatus bit
	 */
	public int getncqStatus() {
		return ncqStatus;
	}
	
	/**
	 * 
	 * @return true if enabled and false if not
	 */
	public boolean isprotectForeignLDPI() {
		return (preventPIImport==1)?true:false;
	}

	/**
	 * @param copyBackDisabled the copyBackDisabled to set
	 */
	public void setCopyBackDisabled(int copyBackDisabled) {
		this.copyBackDisabled = copyBackDisabled;
	}

	/**
	 * @param smarTerEnabled the SMARTerEnabled to set
	 */
	public void setSMARTerEnabled(int smarTerEnabled) {
		SMARTerEnabled = smarTerEnabled;
	}

	/**
	 * @param prCorrectUnconfiguredAreas the prCorrectUnconfiguredAreas to set
	 */
	public void setprCorrectUnconfiguredAreas(int prCorrectUnconfiguredAreas) {
		this.prCorrectUnconfiguredAreas = prCorrectUnconfiguredAreas;
	}

	/**
	 * @param useFdeOnly the useFdeOnly to set
	 */
	public void setUseFdeOnly(int useFdeOnly) {
		this.useFdeOnly = useFdeOnly;
	}

	/**
	 * @param ncqStatus the ncqStatus to set
	 */
	public void setncqStatus(int ncqStatus) {
		this.ncqStatus = ncqStatus;
	}

	/**
	 * @param ssdSmartErEnabled the SSDSmartErEnabled to set
	 */
	public void setSSDSmartErEnabled(int ssdSmartErEnabled) {
		SSDSMARTerEnabled = ssdSmartErEnabled;
	}

	/**
	 * @param ssdPatrolReadEnabled the SSDPatrolReadEnabled to set
	 */
	public void setSSDPatrolReadEnabled(int ssdPatrolReadEnabled) {
		SSDPatrolReadEnabled = ssdPatrolReadEnabled;
	}

	/**
	 * @param enableSpinDownUnconfigured the enableSpinDownUnconfigured to set
	 */
	public void setEnableSpinDownUnconfigured(int enableSpinDownUnconfigured) {
		this.enableSpinDownUnconfigured = enableSpinDownUnconfigured;
	}

	/**
	 * @param autoEnhancedImport the autoEnhancedImport to set
	 */
	public void setAutoEnhancedImport(int autoEnhancedImport) {
		this.autoEnhancedImport = autoEnhancedImport;
	}

	/**
	 * @param enableSecretKeyControl the enableSecretKeyControl to set
	 */
	public void setenableSecretKeyControl(int enableSecretKeyControl) {
		this.enableSecretKeyControl = enableSecretKeyControl;
	}

	/**
	 * @param disableOnlineCtrlReset the disableOnlineCtrlReset to set
	 */
	public void setdisableOnlineCtrlReset(int disableOnlineCtrlReset) {
		this.disableOnlineCtrlReset = disableOnlineCtrlReset;
	}

	/**
	 * @param allowBootWithPinnedCache the allowBootWithPinnedCache to set
	 */
	public void setallowBootWithPinnedCache(int allowBootWithPinnedCache) {
		this.allowBootWithPinnedCache = allowBootWithPinnedCache;
	}

	/**
	 * @param disableSpinDownHS the disableSpinDownHS to set
	 */
	public void setdisableSpinDownHS(int disableSpinDownHS) {
		this.disableSpinDownHS = disableSpinDownHS;
	}
	
	/**
	 * Packs the fields back into four bytes with bit 0 in b[0]; for example, only copyBackDisabled
	 * and enableJBOD set gives b[0]=0x01 and b[1]=0x20. Bit n lands in b[n/8] under mask 1<<(n%8).
	 */
	public byte[] getByteArray(){
		byte[] b = new byte[4];
		b[0] = (byte) (
	    		(copyBackDisabled != 0 ? 0x01 : 0x00) |
	    		(SMARTerEnabled != 0 ? 0x02 : 0x00) |
	    		(prCorrectUnconfiguredAreas != 0 ? 0x04 : 0x00) |
	    		(useFdeOnly != 0 ? 0x08 : 0x00) |
	    		(ncqStatus != 0 ? 0x10 : 0x00) |
	    		(SSDSMARTerEnabled != 0 ? 0x20 : 0x00) |
	    		(SSDPatrolReadEnabled != 0 ? 0x40 : 0x00) |
	    		(enableSpinDownUnconfigured != 0 ? 0x80 : 0x00) );
	    b[1] = (byte) ( 
	    		(autoEnhancedImport != 0 ? 0x01 : 0x00) |
	    		(enableSecretKeyControl != 0 ? 0x02 : 0x00) |
	    		(disableOnlineCtrlReset != 0 ? 0x04 : 0x00) |
	    		(allowBootWithPinnedCache != 0 ? 0x08 : 0x00) |
	    		(disableSpinDownHS != 0 ? 0x10 : 0x00) |
	    		(enableJBOD != 0 ? 0x20 : 0x00) |
	    		(disableCacheBypass != 0 ? 0x40 : 0x00) |
	    		(useDiskActivityForLocate != 0 ? 0x80 : 0x00) );
	    b[2] = (byte) (
	    		(enablePI != 0 ? 0x01 : 0x00) |
	    		(preventPIImport != 0 ? 0x02 : 0x00) |
	    		(useGlobalForEmergency != 0 ? 0x04 : 0x00) |
	    		(useUnconfiguredForEmergency != 0 ? 0x08 : 0x00) |
	    		(useEmergencyForSMARTer != 0 ? 0x10 : 0x00) );
	    // Bits 24 to 31 are always written as zero.
	    b[3] = 0x00;
		return b;
	}

	/**
	 * @return the enableJBOD
	 */
	public int getEnableJBOD() {
		return enableJBOD;
	}

	/**
	 * @param enableJBOD the enableJBOD to set
	 */
	public void setEnableJBOD(int enableJBOD) {
		this.enableJBOD = enableJBOD;
	}

	/**
	 * @return the disableCacheBypass
	 */
	public int getDisableCacheBypass() {
		return disableCacheBypass;
	}

	/**
	 * @param disableCacheBypass the disableCacheBypass to set
	 */
	public void setDisableCacheBypass(int disableCacheBypass) {
		this.disableCacheBypass = disableCacheBypass;
	}

	/**
	 * @return the useDiskActivityForLocate
	 */
	public int getUseDiskActivityForLocate() {
		return useDiskActivityForLocate;
	}

	/**
	 * @param useDiskActivityForLocate the useDiskActivityForLocate to set
	 */
	public void setUseDiskActivityForLocate(int useDiskActivityForLocate) {
		this.useDiskActivityForLocate = useDiskActivityForLocate;
	}

	/**
	 * @return the enablePI
	 */
	public int getEnablePI() {
		return enablePI;
	}

	/**
	 * @param enablePI the enablePI to set
	 */
	public void setDisablePI(int enablePI) {
		this.enablePI = enablePI;
	}

	/**
	 * @return the preventPIImport
	 */
	public int getPreventPIImport() {
		return preventPIImport;
	}

	/**
	 * @param preventPIImport the preventPIImport to set
	 */
	public void setPreventPIImport(int preventPIImport) {
		this.preventPIImport = preventPIImport;
	}

	/**
	 * @return the useGlobalForEmergency
	 */
	public boolean getUseGlobalForEmergency() {
		return (useGlobalForEmergency==1?true:false);
	}

	/**
	 * @param useGlobalForEmergency the useGlobalForEmergency to set
	 */
	public void setUseGlobalForEmergency(int useGlobalForEmergency) {
		this.useGlobalForEmergency = useGlobalForEmergency;
	}

	/**
	 * @return the useUnconfiguredForEmergency
	 */
	public boolean getuseUnconfiguredForEmergency() {
		return (useUnconfiguredForEmergency==1?true:false);
	}

	/**
	 * @param useUnconfiguredForEmergency the useUnconfiguredForEmergency to set
	 */
	public void setUseUnconfiguredForEmergency(int useUnconfiguredForEmergency) {
		this.useUnconfiguredForEmergency = useUnconfiguredForEmergency;
	}

	/**
	 * @return the useEmergencyForSMARTer
	 */
	public boolean getUseEmergencyForSMARTer() {
		return (useEmergencyForSMARTer==1?true:false);
	}

	/**
	 * @param useEmergencyForSMARTer the useEmergencyForSMARTer to set
	 */
	public void setUseEmergencyForSMARTer(int useEmergencyForSMARTer) {
		this.useEmergencyForSMARTer = useEmergencyForSMARTer;
	}

}
