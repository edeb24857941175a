/*
 * Turns a permission bit mask for one logical drive into one boolean per operation, then answers
 * whether a given opcode may run on that drive. The constructor simply calls update, which stores
 * the owning drive and refills every flag from the same int, so each update replaces all earlier
 * decoded values at once. Most getters return a flag as is, but isStartRecon and
 * isOperationAllowed also read live state from the owner, its parent adapter and its constituent
 * physical drives, so an owner must be set before either is called.
 */
package RalviNex.SASLogical;

import RalviNex.LibraryAPI.StoreLib.MR_MFC_DEFAULTS;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Services.KernelConstants;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * This class is used to keep record of operations allowed
 * on a logical drive
 * 
 * It parses the bits received in an operations allowed shot
 * and populate corresponding class members with respective value
 */
public class SASLogicalDriveOperationsAllowed {

	private boolean startFGI             = false;
	private boolean stopFGI              = false;
	private boolean startCC              = false;
	private boolean stopCC               = false;
	private boolean startRecon           = false;
	private boolean deleteLD             = false;
	private boolean secure               = false;
	private boolean enableSnapshot       = false;
	private boolean disableSnapshot      = false;
	private boolean rollbackPIT          = false;
	private boolean createPITView        = false;
	private boolean deleteView           = false;
	private boolean enableAutoSnapshot   = false;
	private boolean disableAutoSnapshot  = false;
	private boolean SSCCacheable         = false;
	private boolean breakMirror          = false;
	private boolean joinMirror           = false;
	private boolean forceDeleteLD        = false;
	private boolean suspendCCBGI         = false;
	private boolean resumeCCBGI          = false;
	private boolean suspendRecon         = false;
	private boolean resumeRecon          = false;
	/**
	 * These three have no initializer and start as Java's default false, but update assigns them
	 * like every other flag, so after construction all fields hold decoded values.
	 */
	private boolean startSecureEraseNonSED;
	private boolean stopSecureEraseNonSED;
	private boolean fullFGDisallow;
    private boolean disassociatedSSC     = false;
    private boolean disablePI            = false;
    private boolean enableHAShare        = false;
	/**
	 * Owning drive, replaced on each update; isStartRecon and isOperationAllowed dereference it
	 * through parent(), so a null owner makes them throw a NullPointerException.
	 */
	private SASLogicalDrive sasLDrive = null;
	
	public SASLogicalDriveOperationsAllowed(SASLogicalDrive sasLDriveOwner, int bits) {
		update(sasLDriveOwner, bits);
	}
	
	/**
	 * This method parses <i>bits</i> and fills the 
	 * corresponding boolean with respective value
	 * 
	 * @param bits an int receieved in a operation allowed shot
	 */
	public void update(SASLogicalDrive sasLDriveOwner, int bits) {
		this.sasLDrive = sasLDriveOwner;
		// Bit positions 0 through 27 each feed one flag, true when getBitValue returns nonzero;
		// position 23 feeds forceDeleteLD between the mirror and suspend bits, and joinMirror is
		// assigned twice from position 16 with the same result.
		startFGI            = KernelConstants.getBitValue(bits,  0) != 0;
		stopFGI             = KernelConstants.getBitValue(bits,  1) != 0;
		startCC             = KernelConstants.getBitValue(bits,  2) != 0;
		stopCC              = KernelConstants.getBitValue(bits,  3) != 0;
		startRecon          = KernelConstants.getBitValue(bits,  4) != 0;
		deleteLD            = KernelConstants.getBitValue(bits,  5) != 0;
		secure              = KernelConstants.getBitValue(bits,  6) != 0;
		enableSnapshot      = KernelConstants.getBitValue(bits,  7) != 0;
		disableSnapshot     = KernelConstants.getBitValue(bits,  8) != 0;
		rollbackPIT         = KernelConstants.getBitValue(bits,  9) != 0;
		createPITView       = KernelConstants.getBitValue(bits, 10) != 0;
		deleteView          = KernelConstants.getBitValue(bits, 11) != 0;
		enableAutoSnapshot  = KernelConstants.getBitValue(bits, 12) != 0;
		disableAutoSnapshot = KernelConstants.getBitValue(bits, 13) != 0;
		SSCCacheable        = KernelConstants.getBitValue(bits, 14) != 0;
		breakMirror         = KernelConstants.getBitValue(bits, 15) != 0;
		joinMirror          = KernelConstants.getBitValue(bits, 16) != 0;
		forceDeleteLD       = KernelConstants.getBitValue(bits, 23) != 0;
		joinMirror          = KernelConstants.getBitValue(bits, 16) != 0;
		suspendCCBGI        = KernelConstants.getBitValue(bits,17) != 0;
		resumeCCBGI         = KernelConstants.getBitValue(bits,18) != 0;
		suspendRecon        = KernelConstants.getBitValue(bits,19) != 0;
		resumeRecon         = KernelConstants.getBitValue(bits,20) != 0;
		startSecureEraseNonSED= KernelConstants.getBitValue(bits, 21) != 0;
		stopSecureEraseNonSED = KernelConstants.getBitValue(bits, 22) != 0;
		fullFGDisallow        = KernelConstants.getBitValue(bits, 24) != 0;
		disassociatedSSC    = KernelConstants.getBitValue(bits, 25) != 0;
		disablePI           = KernelConstants.getBitValue(bits, 26) != 0;
		enableHAShare       = KernelConstants.getBitValue(bits,27) != 0;
	}
	
	/**
	 * @return the startFGI
	 */
	public boolean isStartFGI() {
		return startFGI;
	}

	/**
	 * @return the stopFGI
	 */
	public boolean isStopFGI() {
		return stopFGI;
	}

	/**
	 * @return the startCC
	 */
	public boolean isStartCC() {
		return startCC;
	}

	/**
	 * @return the stopCC
	 */
	public boolean isStopCC() {
		return stopCC;
	}


	/**
	 * @return the startRecon
	 */
	public boolean isStartRecon() {
		// Adapter type 3 takes its own path: recon needs both the bit and controller support for
		// OCE with no drive addition, and the MFC defaults check below is skipped entirely.
		if(((SASAdapter)sasLDrive.parent()).getAdapterType() == 3){
			return (startRecon && ((SASAdapter)sasLDrive.parent()).getInformation().getadapterOperations_MR_CTRL_INFO().isSupportOCEwithNoDriveAddition());
		}
		
		// For other adapters a primary RAID level of 17 with treatR1EAsR10 equal to 1 forbids
		// recon whatever the bit says; if reading defaults or RAID info throws, the trace is
		// printed and the plain bit decides.
		try {
			MR_MFC_DEFAULTS mfcDefaults = ((SASAdapter)sasLDrive.parent()).getMFCDefaults();			
			if(sasLDrive.getRAIDLevelInfo().getPRL() == 17) {
				if (mfcDefaults.gettreatR1EAsR10() == 1) {
					return false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return startRecon;
	}

	/**
	 * @return the deleteLD
	 */
	public boolean isDeleteLD() {
		return deleteLD;
	}
	
	/**
	 * @return the secure
	 */
	public boolean isSecure() {
		return secure;
	}

	/**
	 * @return the enableSnapshot
	 */
	public boolean isEnableSnapshot() {
		return enableSnapshot;
	}

	/**
	 * @return the disableSnapshot
	 */
	public boolean isDisableSnapshot() {
		return disableSnapshot;
	}

	/**
	 * @return the rollbackPIT
	 */
	public boolean isRollbackPIT() {
		return rollbackPIT;
	}

	/**
	 * @return the createPITView
	 */
	public boolean isCreatePITView() {
		return createPITView;
	}

	/**
	 * @return the deleteView
	 */
	public boolean isDeleteView() {
		return deleteView;
	}

	/**
	 * @return the enableAutoSnapshot
	 */
	public boolean isEnableAutoSnapshot() {
		return enableAutoSnapshot;
	}

	/**
	 * @return the disableAutoSnapshot
	 */
	public boolean isDisableAutoSnapshot() {
		return disableAutoSnapshot;
	}

	/**
	 * @return the sSCCacheable
	 */
	public boolean isSSCCacheable() {
		return SSCCacheable;
	}

	/**
	 * @return the canbreakMirror
	 */
	public boolean canbreakMirror() {
		return breakMirror;
	}

	/**
	 * @return the canjoinMirror
	 */
	public boolean canjoinMirror() {
		return joinMirror;
	}

	/**
	 * @return the forceDeleteLD
	 */
	public boolean isForceDeleteLD() {
		return forceDeleteLD;
	}	
	
	public boolean isdisassociatedSSC() {
		return disassociatedSSC;
	}
	
	/**
	 * @return the suspendCCBGI
	 */
	public boolean issuspendCCBGI() {
		return suspendCCBGI;
	}

	/**
	 * @return the resumeCCBGI
	 */
	public boolean isresumeCCBGI() {
		return resumeCCBGI;
	}

	/**
	 * @return the suspendRecon
	 */
	public boolean issuspendRecon() {
		return suspendRecon;
	}

	/**
	 * @return the resumeRecon
	 */
	public boolean isresumeRecon() {
		return resumeRecon;
	}
	
    public boolean canStartSecureEraseNonSED(){
        return startSecureEraseNonSED;
    }

    public boolean canStopSecureEraseNonSED(){
        return stopSecureEraseNonSED;
    }
    
    public boolean canfullFGDisallow(){
        return fullFGDisallow;
    }
    
    public boolean isPIDisable() {
    	return disablePI;
    }
    
	public boolean isEnableHAShare(){
		return enableHAShare;
	}
	
	/**
	 * The only setter; the value set here lasts until the next update overwrites it from bit 27.
	 */
	public void setEnableHAShare(boolean enableHAShare){
		this.enableHAShare=enableHAShare;
	}
	
	public boolean isOperationAllowed(int opcode) {
		SASAdapter sasAdapter = (SASAdapter)sasLDrive.parent();
		// On a Warhawk adapter only opcode 1 is accepted, and every other opcode is refused here,
		// before any flag or drive state is consulted.
		if(sasAdapter.isWarhawk()) {
			if(opcode != 1)
				return false;
			
			return true;
		}
		
		switch (opcode){
		case 0x08:
			return true;
		case 0x00:
			 return true;
		case 2:
			// Falls back to 1 if the controller lookup throws, so a failed read cannot by itself
			// refuse the operation.
			int diskCachePolicy = 1;
			try {
				diskCachePolicy = ((SASAdapter)sasLDrive.parent()).getInformation().getldOperations_MR_CTRL_INFO().getdiskCachePolicy();
			} catch(Exception e) {
				e.printStackTrace();
			}
			// Opcode 2 is refused while a reconstruction is active on this drive, whatever the
			// cache policy.
			if(sasLDrive.getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getrecon())
				return false;
			if(sasAdapter.isWarhawk() && diskCachePolicy == 0)
				return false;
			return true;
		case 51315200:
			return isDisableSnapshot();
		case 6:
			return isStartCC();
		case 7:
			return isStopCC();
		case 12:
			return isStartRecon();
		case 13:
			// Opcode 13 is the inverse of case 2: allowed only while reconstruction progress is
			// active.
			if(sasLDrive.getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getrecon())
				return true;
			else return false;
		case 9:
			return isStartFGI();
		case 10:
			return isStopFGI();
		case 4:
		case 5:
			// Opcodes 4 and 5 need at least one constituent drive whose allowed operations include
			// start locate; a drive that throws is skipped, and an empty list yields false.
			ArrayList pdList = sasLDrive.getConstituentPDList();
			boolean haveRebuildPD = false;
			for(Iterator itor = pdList.iterator(); itor.hasNext(); ) {
				try {
					SASPhysicalDrive sasPDrive = (SASPhysicalDrive)itor.next();
					if(sasPDrive.getAllAllowedOperations().isStartLocate()) {
						haveRebuildPD = true;
						break;
					}
				} catch(Exception excp) {
				}
			}
			return haveRebuildPD;
		case 3:
			// A drive with snapshot enabled, flag value 1, may always take opcode 3; otherwise the
			// deleteLD bit decides.
			if(sasLDrive.getInformation().getldConfig().getparams().getSnapshotEnabled() == 1) {
				return true;
			}
			return isDeleteLD();
		case 51118080:
			// Reads the secure field directly rather than through isSecure, which returns the same
			// value.
			return secure;
		case 51314944:
			return isEnableSnapshot();
		case 51446016:
			return canbreakMirror();
		case 51446528:
			return canjoinMirror();
		// Both opcodes are gated by the same createPITView bit.
		case 51315456:
		case 51315968:
			return isCreatePITView();
		case 51316480:
			return isRollbackPIT();
		case 0x0F:
			return true;
		// Any opcode not listed above, including 1 on a non-Warhawk adapter, is allowed, so a new
		// opcode is permitted until a case is added for it.
		default:
			return true;
		}
	}

}
