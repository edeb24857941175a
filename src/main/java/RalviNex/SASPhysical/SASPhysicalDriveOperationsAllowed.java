package RalviNex.SASPhysical;

import RalviNex.SASAdapter.SASAdapter;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

/**
 * This class implements the Enabling and disabling of the operations
 * on the physical drive
 */
public class SASPhysicalDriveOperationsAllowed {
    private boolean makeOnline;
    private boolean makeOffline;
    private boolean makeFailed;
    private boolean makeBad;
    private boolean makeUncofigured;
    private boolean makeSpare;
    private boolean removeSpare;
    private boolean replaceMissing;
    private boolean markMissing;
    private boolean startRebuild;
    private boolean stopRebuild;
    private boolean startLocate;
    private boolean foreignImportNotAllowed;
    private boolean startCopyBack;
    private boolean stopCopyBack;
    private boolean fwDownloadNotAllowed;
    private boolean reprovision;
    private boolean makeSystem;
    private boolean T10PowerModeSupported;
    private boolean suspendRebuild;
    private boolean resumeRebuild;
    private boolean suspendCopyback;
    private boolean resumeCopyback;
    private boolean startSecureEraseNonSED; 
    private boolean stopSecureEraseNonSED;
    private boolean isSMARTSupported;

    private SASPhysicalDrive sasPd = null;

    /**
     * Constructor
     * @param pdOpsAllow
     */
    public SASPhysicalDriveOperationsAllowed(int pdOpsAllow, SASPhysicalDrive aSasPd){
        // These defaults are overwritten at once by update(). The one exception is
        // foreignImportNotAllowed, which keeps true unless the drive is foreign.
        makeOnline = true;
        makeOffline = true;
        makeFailed = true;
        makeBad = true;
        makeUncofigured = true;
        makeSpare = true;
        removeSpare = true;
        replaceMissing = true;
        markMissing = true;
        startRebuild = true;
        stopRebuild = true;
        startLocate = true;
        foreignImportNotAllowed = true;
        startCopyBack = true;
        stopCopyBack = true;
        fwDownloadNotAllowed = true;
        reprovision = true;
        makeSystem = true;
        // Defaults to false, unlike the other flags.
        T10PowerModeSupported = false; //By default its false
		this.suspendRebuild = true;
		this.resumeRebuild = true;
		this.suspendCopyback = true; 
		this.resumeCopyback = true;
		this.startSecureEraseNonSED = true;
		this.stopSecureEraseNonSED = true;
		this.isSMARTSupported = true;

        update(pdOpsAllow, aSasPd);

    }

/**
 * This method gets called whenever there is property change in
 * parent.
 * @param pdOpsAllow
 */
    public void update(int pdOpsAllow, SASPhysicalDrive aSasPd)
    {
        this.makeOnline = (KernelConstants.getBitValue(pdOpsAllow, 0))==0?false: true;
        this.makeOffline = (KernelConstants.getBitValue(pdOpsAllow, 1))==0?false: true;
        this.makeFailed = (KernelConstants.getBitValue(pdOpsAllow, 2))==0?false: true;
        this.makeBad = (KernelConstants.getBitValue(pdOpsAllow, 3))==0?false: true;
        this.makeUncofigured = (KernelConstants.getBitValue(pdOpsAllow, 4))==0?false: true;
        this.makeSpare = (KernelConstants.getBitValue(pdOpsAllow, 5))==0?false: true;
        this.removeSpare = (KernelConstants.getBitValue(pdOpsAllow, 6))==0?false: true;
        this.replaceMissing = (KernelConstants.getBitValue(pdOpsAllow, 7))==0?false: true;
        this.markMissing = (KernelConstants.getBitValue(pdOpsAllow, 8))==0?false: true;
        this.startRebuild = (KernelConstants.getBitValue(pdOpsAllow, 9))==0?false: true;
        this.stopRebuild = (KernelConstants.getBitValue(pdOpsAllow, 10))==0?false: true;
        this.startLocate = (KernelConstants.getBitValue(pdOpsAllow, 11))==0?false: true;
        // Bit 13 is read only for foreign drives; otherwise the flag keeps its previous value.
        // aSasPd.pdInfo must be loaded, or this throws NullPointerException.
        if (aSasPd.pdInfo.getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1().getisForeign() == 1)
            this.foreignImportNotAllowed = (KernelConstants.getBitValue(pdOpsAllow, 13))==0?false: true;
        this.startCopyBack = (KernelConstants.getBitValue(pdOpsAllow, 14))==0?false: true;
        this.stopCopyBack = (KernelConstants.getBitValue(pdOpsAllow, 15))==0?false: true;
        this.fwDownloadNotAllowed = (KernelConstants.getBitValue(pdOpsAllow, 16))==0?false: true;
        this.reprovision = (KernelConstants.getBitValue(pdOpsAllow, 17))==0?false: true;
        this.makeSystem = (KernelConstants.getBitValue(pdOpsAllow, 18))==0?false: true;
        this.T10PowerModeSupported = (KernelConstants.getBitValue(pdOpsAllow, 19))==0?false: true;
        this.suspendRebuild = (KernelConstants.getBitValue(pdOpsAllow, 20))==0?false: true;
        this.resumeRebuild = (KernelConstants.getBitValue(pdOpsAllow, 21))==0?false: true;
        this.suspendCopyback = (KernelConstants.getBitValue(pdOpsAllow, 22))==0?false: true;	
        this.resumeCopyback = (KernelConstants.getBitValue(pdOpsAllow, 23))==0?false: true;
        this.startSecureEraseNonSED = (KernelConstants.getBitValue(pdOpsAllow, 24))==0?false: true;
        this.stopSecureEraseNonSED = (KernelConstants.getBitValue(pdOpsAllow, 25))==0?false: true;
		this.isSMARTSupported = (KernelConstants.getBitValue(pdOpsAllow, 26))==0?false: true;

        this.sasPd = aSasPd;
    }

    /**
     * This function will return the availability of the operation id
     * @param op_id
     * @return
     */
    public boolean isOperationAllowed(int op_id){

		// Warhawk adapters only allow operation 0, and not for a drive in state 24
		if(((SASAdapter)this.sasPd.parent()).isWarhawk())
		{
			switch(op_id)
			{
				case 0:
					if(this.sasPd.getState() == (short)24)
						return false;
					else
						return true;
				default:
					return false;			
			}			
		}
		else
		{
        switch (op_id)
        {
        case 1:
            return this.isMakeOnline();

        case 2:
            return this.isMakeOffline();

        case 3:
            return this.isReplaceMissing();

        case 4:
            return this.isMarkMissing();

        case 5:
            return this.isStartRebuild();

        case 6:
            return this.isStopRebuild();

        case 7:
            // Op 7 is always allowed, whatever the mask says.
            return true;

        case 8:
        case 9:
            return this.isStartLocate();

        case 10:
        case 11:
		case 20:
		case 21:
            return this.isMakeSpare();

        case 13:
            return this.isRemoveSpare();

        // Op 19 is never allowed.
        case 19:
            return false;
			
		// Ops 14 and 15 need adapter type 1, a drive with an enclosure (id 65535 means none), and
		// none of online, offline, stop-rebuild, remove-spare or bad. For example, a drive whose
		// makeOnline bit is set returns false.
		case 14:
		case 15:
        	if (((SASAdapter)this.sasPd.parent()).getAdapterType() != 1)
 				return false;
       		if (NetworkToJavaConverter.unsignedIntToLong(this.sasPd.getInformation().getenclDeviceId()) == 65535L)
        		return false;
	  		return (isMakeOnline()|| isMakeOffline() || isStopRebuild() || isRemoveSpare()|| isBad()) ? false:true;

        case 33751296:
            return this.isMakeSystemSupported();

        case 34275584:
            return this.isStartCopyBack();

        case 34275840:
            return this.isStopCopyBack();

		// Any op id not listed, including the large ones except the three above, is allowed.
		default:
            return true;
            }
		}
    }

    /**
     * Returns true if this method is applicable for Make_Online Operation.
     * @return
     */
    public boolean isMakeOnline()
    {
        return this.makeOnline;
    }

    /**
     * Returns true if this method is applicable for Make_OffLine Operation
     * @return
     */
    public boolean isMakeOffline() {

        return this.makeOffline;
    }

/**
 * Returns true if this method is applicable for Make Failed operation.
 * @return
 */
    public boolean isMakeFailed() {
        return this.makeFailed;
    }


    /**
     * Returns true if this method is applicable for Make Pd Bad operation.
     * @return
     */
    public boolean isMakeBad() {
       return this.makeBad;
    }

/**
 * Returns true if this method is applicable for Make uncofigured Operation.
 * @return
 */

    public boolean isMakeUncofigured() {
        return this.makeUncofigured;
    }

/**
 * Returns true if this method is applicable for Make Spare Operation
 * @return
 */
    public boolean isMakeSpare() {
        return this.makeSpare;
    }

/**
 * Returns true if this method is applicable for Make removeSpare Operation.
 * @return
 */
    public boolean isRemoveSpare() {
        return this.removeSpare;
    }

/**
 * Returns true if this method is applicable for Replace Missing Operation.
 * @return
 */
    public boolean isReplaceMissing() {
        return this.replaceMissing;
    }

/**
 * Returns true if this method is applicable for Mark Missing.
 * @return
 */
    public boolean isMarkMissing() {
      return this.markMissing;
    }

/**
 * Returns true if this method is applicable for Start Rebuild operation.
 * @return
 */
    public boolean isStartRebuild() {
        return this.startRebuild;
    }

/**
 * Returns true if this method is applicable for stop rebuild operation.
 * @return
 */
    public boolean isStopRebuild() {
       return this.stopRebuild;
    }

/**
 * Returns true if this method is applicable for start locate operation.
 * @return
 */
    public boolean isStartLocate() {
        return this.startLocate;
    }

/**
 * Returns true if this method is applicable for bad Operation
 * @return
 */
    public boolean isBad() {
        return this.sasPd.getState() == (short)1 ;
    }


/**
 * Returns true if this method is applicable for import foreignConf Operation.
 * @return
 */
    public boolean isforeignImportNotAllowed()
    {
        return this.foreignImportNotAllowed;
    }

/**
 * returns true if this method is applicable for start copy back operation.
 * @return
 */
    public boolean isStartCopyBack()
    {
        return this.startCopyBack;
    }

/**
 * Returns true if this method is applicable for stop copy back operation.
 * @return
 */
    public boolean isStopCopyBack()
    {
        return this.stopCopyBack;
    }

/**
 * Returns true if this method is applicable for fwdownload operation
 * @return
 */
    public boolean isFwDownloadNotAllowed()
    {
        return this.fwDownloadNotAllowed;
    }

/**
 * Returns true if this method is applicable for reprovsion operation
 * @return
 */
    public boolean isReprovisionAllowed()
    {
        return this.reprovision;
    }

/**
 * Returns true if this method is applicable for makeSystem operation
 * @return
 */
    public boolean isMakeSystemSupported()
    {
        return this.makeSystem;
    }

/**
 * returns true if this method is applicable for change power save state operation.
 * @return
 */
    public boolean isT10PowerModeSupported()
    {
        return this.T10PowerModeSupported;
    }

	public boolean isSuspendRebuild()
	{
		return this.suspendRebuild;
	}

	public boolean isResumeRebuild()
	{
		return  this.resumeRebuild;
	}

	public boolean isSuspendCopyback()
	{
		return this.suspendCopyback;
	}

	public boolean isResumeCopyback()
	{
		return this.resumeCopyback;
	}

	public boolean canStartSecureEraseNonSED()
	{
		return this.startSecureEraseNonSED;
	}
	
	public boolean canStopSecureEraseNonSED()
	{
		return this.stopSecureEraseNonSED;
	} 

	public boolean isSMARTSupported() {
		return isSMARTSupported;
	}
}
