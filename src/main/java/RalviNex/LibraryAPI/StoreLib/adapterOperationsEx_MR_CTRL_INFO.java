package RalviNex.LibraryAPI.StoreLib;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

/**
 * Unpacks one 32-bit word of capability bits into separate int fields, each holding what
 * KernelConstants.getBitValue returns for its bit.
 */
public class adapterOperationsEx_MR_CTRL_INFO {

	private int supportPIcontroller;
	private int supportLdPIType1;
	private int supportLdPIType2;
	private int supportLdPIType3;
	private int supportLdBBMInfo;
	private int supportShieldState;
	private int blockSSDWriteCacheChange;
	private int supportSuspendResumeBGops;
	private int supportEmergencySpares;
	private int supportSetLinkSpeed;
	private int bootTimePFKSupport;
	private int supportJBOD;
	private int disableOnlinePFKChange;
	private int supportPerfTuning;
	private int supportSSDPatrolRead;
	private int realTimeScheduler;
	private int supportResetNow;
	
	/**
	 * header is the byte offset of the capability word within buffer; only 4 bytes from there are
	 * read.
	 */
	public adapterOperationsEx_MR_CTRL_INFO(byte[] buffer,int header){
		int mode=0;
		int startOffset = header;
		
		mode = NetworkToJavaConverter.byteArrayToInt(buffer, startOffset );		
		
		// sOff is the bit index counted from 0; each setter below takes the next bit in turn, so
		// reordering or removing a call shifts every later field onto the wrong bit.
		int sOff = 0;
		
		setsupportPIcontroller(KernelConstants.getBitValue(mode, sOff));
		sOff ++;

		setSupportLdPIType1(KernelConstants.getBitValue(mode, sOff));
		sOff ++;
		setSupportLdPIType2(KernelConstants.getBitValue(mode, sOff));
		sOff ++;
		setSupportLdPIType3(KernelConstants.getBitValue(mode, sOff));
		sOff ++;
		setSupportLdBBMInfo(KernelConstants.getBitValue(mode, sOff));
		sOff ++;
		// From here on bit n feeds the fields in declaration order: shield state is bit 5 and
		// reset-now is bit 16.
		setSupportShieldState(KernelConstants.getBitValue(mode, sOff));
		sOff ++;
		setBlockSSDWriteCacheChange(KernelConstants.getBitValue(mode, sOff));
		sOff ++;
		setSupportSuspendResumeBGops(KernelConstants.getBitValue(mode, sOff));
		sOff ++;
		setSupportEmergencySpares(KernelConstants.getBitValue(mode, sOff));
		sOff ++;
		setSupportSetLinkSpeed(KernelConstants.getBitValue(mode, sOff));
		sOff ++;
		setBootTimePFKSupport(KernelConstants.getBitValue(mode, sOff));
		sOff ++;
		setSupportJBOD(KernelConstants.getBitValue(mode, sOff));
		sOff ++;
		setDisableOnlinePFKChange(KernelConstants.getBitValue(mode, sOff));
		sOff ++;
		setSupportPerfTuning(KernelConstants.getBitValue(mode, sOff));
		sOff ++;
		setSupportSSDPatrolRead(KernelConstants.getBitValue(mode, sOff));
		sOff ++;
		setRealTimeScheduler(KernelConstants.getBitValue(mode, sOff));
		sOff ++;
		setSupportResetNow(KernelConstants.getBitValue(mode, sOff));
		// Bits 17 to 31 of the word are not read.
		sOff ++;

	}

	/**
	 * @return the supportPI
	 */
	public int getSupportPI() {
		return supportPIcontroller;
	}

	/**
	 * @return the supportLdPIType1
	 */
	public int getSupportLdPIType1() {
		return supportLdPIType1;
	}

	/**
	 * @return the supportLdPIType2
	 */
	public int getSupportLdPIType2() {
		return supportLdPIType2;
	}

	/**
	 * @return the supportLdPIType3
	 */
	public int getSupportLdPIType3() {
		return supportLdPIType3;
	}

	/**
	 * @return the supportShieldState
	 */
	public int getSupportShieldState() {
		return supportShieldState;
	}

	/**
	 * @return the blockSSDWriteCacheChange
	 */
	public int getBlockSSDWriteCacheChange() {
		return blockSSDWriteCacheChange;
	}

	/**
	 * @return the supportSuspendResumeBGops
	 */
	public int getSupportSuspendResumeBGops() {
		return supportSuspendResumeBGops;
	}

	/**
	 * @return the supportEmergencySpares
	 */
	public int getSupportEmergencySpares() {
		return supportEmergencySpares;
	}

	/**
	 * @param supportPIcontroller the supportPIcontroller to set
	 */
	public void setsupportPIcontroller(int supportPIcontroller) {
		this.supportPIcontroller = supportPIcontroller;
	}

	/**
	 * @param supportLdPIType1 the supportLdPIType1 to set
	 */
	public void setSupportLdPIType1(int supportLdPIType1) {
		this.supportLdPIType1 = supportLdPIType1;
	}

	/**
	 * @param supportLdPIType2 the supportLdPIType2 to set
	 */
	public void setSupportLdPIType2(int supportLdPIType2) {
		this.supportLdPIType2 = supportLdPIType2;
	}

	/**
	 * @param supportLdPIType3 the supportLdPIType3 to set
	 */
	public void setSupportLdPIType3(int supportLdPIType3) {
		this.supportLdPIType3 = supportLdPIType3;
	}

	/**
	 * @param supportShieldState the supportShieldState to set
	 */
	public void setSupportShieldState(int supportShieldState) {
		this.supportShieldState = supportShieldState;
	}

	/**
	 * @param blockSSDWriteCacheChange the blockSSDWriteCacheChange to set
	 */
	public void setBlockSSDWriteCacheChange(int blockSSDWriteCacheChange) {
		this.blockSSDWriteCacheChange = blockSSDWriteCacheChange;
	}

	/**
	 * @param supportSuspendResumeBGops the supportSuspendResumeBGops to set
	 */
	public void setSupportSuspendResumeBGops(int supportSuspendResumeBGops) {
		this.supportSuspendResumeBGops = supportSuspendResumeBGops;
	}

	/**
	 * @return the supportPIcontroller
	 */
	public int getSupportPIcontroller() {
		return supportPIcontroller;
	}

	/**
	 * @param supportPIcontroller the supportPIcontroller to set
	 */
	public void setSupportPIcontroller(int supportPIcontroller) {
		this.supportPIcontroller = supportPIcontroller;
	}

	/**
	 * @return the supportLdBBMInfo
	 */
	public int getSupportLdBBMInfo() {
		return supportLdBBMInfo;
	}

	/**
	 * @param supportLdBBMInfo the supportLdBBMInfo to set
	 */
	public void setSupportLdBBMInfo(int supportLdBBMInfo) {
		this.supportLdBBMInfo = supportLdBBMInfo;
	}

	/**
	 * @param supportEmergencySpares the supportEmergencySpares to set
	 */
	public void setSupportEmergencySpares(int supportEmergencySpares) {
		this.supportEmergencySpares = supportEmergencySpares;
	}

	/**
	 * @return the supportSetLinkSpeed
	 */
	public int getSupportSetLinkSpeed() {
		return supportSetLinkSpeed;
	}

	/**
	 * @param supportSetLinkSpeed the supportSetLinkSpeed to set
	 */
	public void setSupportSetLinkSpeed(int supportSetLinkSpeed) {
		this.supportSetLinkSpeed = supportSetLinkSpeed;
	}

	/**
	 * @return the bootTimePFKSupport
	 */
	public int getBootTimePFKSupport() {
		return bootTimePFKSupport;
	}

	/**
	 * @param bootTimePFKSupport the bootTimePFKSupport to set
	 */
	public void setBootTimePFKSupport(int bootTimePFKSupport) {
		this.bootTimePFKSupport = bootTimePFKSupport;
	}

	/**
	 * @return the supportJBOD
	 */
	public int getSupportJBOD() {
		return supportJBOD;
	}

	/**
	 * @param supportJBOD the supportJBOD to set
	 */
	public void setSupportJBOD(int supportJBOD) {
		this.supportJBOD = supportJBOD;
	}

	/**
	 * @return the disableOnlinePFKChange
	 */
	public int getDisableOnlinePFKChange() {
		return disableOnlinePFKChange;
	}

	/**
	 * @param disableOnlinePFKChange the disableOnlinePFKChange to set
	 */
	public void setDisableOnlinePFKChange(int disableOnlinePFKChange) {
		this.disableOnlinePFKChange = disableOnlinePFKChange;
	}

	/**
	 * @return the supportPerfTuning
	 */
	public int getSupportPerfTuning() {
		return supportPerfTuning;
	}

	/**
	 * @param supportPerfTuning the supportPerfTuning to set
	 */
	public void setSupportPerfTuning(int supportPerfTuning) {
		this.supportPerfTuning = supportPerfTuning;
	}

	/**
	 * @return the supportSSDPatrolRead
	 */
	public int getSupportSSDPatrolRead() {
		return supportSSDPatrolRead;
	}

	/**
	 * @param supportSSDPatrolRead the supportSSDPatrolRead to set
	 */
	public void setSupportSSDPatrolRead(int supportSSDPatrolRead) {
		this.supportSSDPatrolRead = supportSSDPatrolRead;
	}

	/**
	 * @return the realTimeScheduler
	 */
	public int getRealTimeScheduler() {
		return realTimeScheduler;
	}

	/**
	 * @param realTimeScheduler the realTimeScheduler to set
	 */
	public void setRealTimeScheduler(int realTimeScheduler) {
		this.realTimeScheduler = realTimeScheduler;
	}

	/**
	 * @return the supportResetNow
	 */
	public int getSupportResetNow() {
		return supportResetNow;
	}

	/**
	 * @param supportResetNow the supportResetNow to set
	 */
	public void setSupportResetNow(int supportResetNow) {
		this.supportResetNow = supportResetNow;
	}
	
}
