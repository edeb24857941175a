package RalviNex.SASPhysical;

import Framework.Network.VivaldiFrameworkProtocolErrorException;

import KernelExceptions.VKInvalidOperationException;
import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKObjectNotPresentException;
import KernelExceptions.VKOperationFailedException;

import KernelServices.NotifyObject;

import RalviNex.AENHandlerInterface;
import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import RalviNex.LibraryAPI.StoreLib.MR_LD_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_PD_ADDRESS;
import RalviNex.LibraryAPI.StoreLib.MR_PD_PROGRESS;
import RalviNex.LibraryAPI.StoreLib.MR_PD_REF;
import RalviNex.LibraryAPI.StoreLib.MR_PD_SMART_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_PROGRESS;
import RalviNex.LibraryAPI.StoreLib.MR_PR_STATUS;
import RalviNex.LibraryAPI.StoreLib.MR_SPAN;
import RalviNex.LibraryAPI.StoreLib.MR_SPARE;
import RalviNex.LibraryAPI.StoreLib.REGISTER_HOST_TO_DEVICE_FIS_LBA48;
import RalviNex.LibraryAPI.StoreLib.SATA_MODEL_NO;
import RalviNex.LibraryAPI.StoreLib.SL_DCMD_INPUT_T;
import RalviNex.LibraryAPI.StoreLib.SL_PARTITION_INFO_T;
import RalviNex.LibraryAPI.StoreLib.SL_SCSI_PASSTHRU_T;
import RalviNex.LibraryAPI.StoreLib.SL_STP_PASSTHRU_T;
import RalviNex.LibraryAPI.StoreLib.SL_WH_SSD_INFO;
import RalviNex.LibraryAPI.StoreLib.SimpleCommandPacket;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASArray;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASServer;

import SCSIPassthru.SCSIOperations;

import Services.KernelConstants;
import Services.NetworkDataPacket;
import Services.NetworkToJavaConverter;
import Services.UsageInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class SASPhysicalDrive extends SASPhysicalDevice implements ISASObject, AENHandlerInterface
{

	public static final byte PD_STATE_UNCONFIGURED_GOOD = (byte)0x00; /*  Unconfigured Good */
	public static final byte PD_STATE_UNCONFIGURED_BAD = (byte)0x01; /*  Unconfigured Bad */
	public static final byte PD_STATE_HOT_SPARE = (byte)0x02; /*  Hot Spare  */
	public static final byte PD_STATE_OFFLINE = (byte)0x10; /*  Offline */
	public static final byte PD_STATE_FAILED = (byte)0x11; /*  Failed */
	public static final byte PD_STATE_REBUILD = (byte)0x14; /*  Rebuild */
	public static final byte PD_STATE_ONLINE = (byte)0x18; /*  Online */
	public static final byte PD_STATE_COPYBACK = (byte)0x20; /*  Copyback */
	public static final byte PD_STATE_SYSTEM = (byte)0x40; /*  System (PD cannot be used for random data)  */
	public static final int PD_STATE_SHIELD_UNCONFIGURED = 0x80;   //Used to indicate this drive is A Shield PD and in UnConfigured State
	public static final int PD_STATE_SHIELD_HOT_SPARE = 0x82;   //Used to indicate this drive is A Shield PD and in Hotspare State
	public static final int PD_STATE_SHIELD_CONFIGURED = 0x90;		//Used to indicate this drive is A Shield PD and part of configuration
	public static final int PD_STATE_SHIELD_COPYBACK = 0xC0;

	public static final byte PD_PROGRESS_NONE = 0;
	public static final byte PD_PROGRESS_REBUILD = (byte)0x01;
	public static final byte PD_PROGRESS_PATROLREAD = (byte)0x02;
	public static final byte PD_PROGRESS_CLEAR = (byte)0x03;

	public static final byte PD_TYPE_SCSI = (byte)0x01;
	public static final byte PD_TYPE_SAS = (byte)0x02;
	public static final byte PD_TYPE_SATA = (byte)0x03;
	public static final byte PD_TYPE_FC = (byte)0x04;

	public static final byte MR_PD_MEDIA_TYPE_ROTATIONAL = (byte)0x00 ; //   Rotational Device 
	public static final byte MR_PD_MEDIA_TYPE_SSD = (byte)0x01 ;        //  Solid State Device        
	public static final byte MR_PD_MEDIA_TYPE_SSM_FLASH = (byte)0X02;     

	public static final byte MR_DCMD_CFG_MAKE_SPARE_GLOBAL = 20;
	public static final byte MR_DCMD_CFG_MAKE_SPARE_DEDICATED = 21;
	
	//Constants for secure
	public static final byte PD_UNCONFIGURED_BAD_TO_UNCONFIGURED_GOOD = 0x00;
	public static final byte PD_UNCONFIGURED_GOOD_TO_SYSTEM = 0x01;
	public static final byte PD_SYSTEM_TO_UNCONFIGURED_GOOD = 0x02;

	NotifyObject m_notifyObj = null;
	
	SASPhysicalDriveOperationsAllowed m_pdAllowedOperations = null;
	
	private boolean m_isPRStoppedBySecureErase = false;
	private MR_PR_STATUS pStatus = null;
	
	private boolean m_supportSMARTInfo = false;
	private MR_PD_SMART_INFO m_objSMARTInfo;
		
	public SASPhysicalDrive (short deviceID, short seqNum, ISASObject parent, MR_PD_ADDRESS info)
	throws VKNotRespondingException, VKOperationFailedException
	{
		super(deviceID, seqNum, (SASAdapter) parent, info);
		refresh();
	}

	public short getID() {
		return super.getID();
	}

	public short getSeqNum() {
		return super.getInformation().getref().getseqNum();
	}

	public ISASObject next() {
		return super.next();
	}

	public ISASObject previous()
	{
		return super.previous();
	}

	public ISASObject parent() {
		return super.parent();
	}

	public boolean refresh() throws VKNotRespondingException, VKOperationFailedException
	{
		super.refresh();
		SASAdapter ctrl = (SASAdapter) parent();
		byte[] input = new byte[8];
		NetworkToJavaConverter.shortTobyteArray(getDeviceId(), input, 0);

		try
        {
            updateAllAllowedOperations();
            
            m_supportSMARTInfo = m_pdAllowedOperations.isSMARTSupported();
        }
        catch (VKInvalidOperationException e)
        {
            e.printStackTrace();
        }
		
		if (m_supportSMARTInfo) {			
			OperationDetails allowOp = new OperationDetails(33685760, this.pdInfo);
			try {
				this.fireOperation(allowOp);
				this.setSMARTInfo((MR_PD_SMART_INFO)allowOp.getParam());
			} catch (VKInvalidOperationException e) {
				e.printStackTrace();
			}
		}		
		else if (ctrl.isWarhawk()) {  
			SimpleCommandPacket pkt = new SimpleCommandPacket((byte) 9,  
					(byte) 3, ctrl.getCtrlID(), input, 24 );
			NetworkDataPacket pktResponse = new NetworkDataPacket(pkt.getByteArray());
			try {		
				processCommand(pktResponse);
				byte[] data = pktResponse.getDataBuffer();
				int err = NetworkToJavaConverter.byteArrayToInt(data);
				if(err!=0)
					throw new VKOperationFailedException(err);
				whSSDInfo = new SL_WH_SSD_INFO(data, 44);
				dup_whSSDInfo = whSSDInfo;
			} catch (IOException e) {
				throw new VKOperationFailedException(4096);
			} catch (VivaldiFrameworkProtocolErrorException e) {
				throw new VKOperationFailedException(4096);
			} catch (VKInvalidOperationException e) {
				throw new VKOperationFailedException(4096);
			}
		}
		return true ;
	}

	public long getSize() {
		return super.getInformation().getrawSize();
	}

	public long getcoercedSize() {
		return getInformation().getcoercedSize();
	}

	public short getState() {
		return super.getInformation().getfwState();
	}

	public boolean isOperationAllowed(byte operation)
	throws IllegalArgumentException {
		return false;
	}

	public boolean isKernelOperationAllowed(int opcode) {
		byte intf = ((SASAdapter) parent()).getAdapterType();
		if( (opcode & 32768) != 32768)
			return false;
		switch(opcode) {
		case 33538:
			if(((intf == 2) || (intf == 3)) && (getState() == PD_STATE_UNCONFIGURED_GOOD ) )
				return isModePageSavable((byte)28);
			else return false;

		case 33540:
		case 33541:
			if(((intf == 2) || (intf == 3)) && (getState() == PD_STATE_UNCONFIGURED_GOOD ) )
			{
				if (!isModePageSavable((byte)8))
				{
				    return false;	
				}
				byte [] modepage = getModePage((byte)8, (byte)0x40);
				boolean firatEnabled = ((modepage [SCSIOperations.getPageOffset(modepage) + 2] & 0x04) == 0 ? true : false); 
				return firatEnabled == (opcode == 33540 ? true : false);
			}
			else return false;
		default:
			return true;
		}


	}

	public void notifyMethod(Object object) {
		setChanged();
		notifyObservers(object);
	}

	private NetworkDataPacket storeLibOperation (byte[] inputBuf, int outBufSize,byte [] bufferPointerObj,OperationDetails	operation)
	throws  VKOperationFailedException, VKInvalidOperationException, VKNotRespondingException
	{
		NetworkDataPacket responseDataPacket = null;
		byte[] requestBuf = new byte[8];
		NetworkToJavaConverter.shortTobyteArray(getDeviceId(), requestBuf, 0);
		NetworkToJavaConverter.shortTobyteArray(getSeqNum(), requestBuf, 2);

		try {
			if(((SASAdapter)this.parent()).isWarhawk() && operation.getOpcode() == 0)
			{
				SimpleCommandPacket pkt = new SimpleCommandPacket((byte) 9, 
						(byte) operation.getOpcode(), ((SASAdapter)this.parent()).getCtrlID(), requestBuf, inputBuf, outBufSize, bufferPointerObj);
				responseDataPacket = new NetworkDataPacket(pkt.getByteArray());
			}
			else
			{
				SimpleCommandPacket pkt = new SimpleCommandPacket((byte) 2, 
						(byte) operation.getOpcode(), ((SASAdapter)this.parent()).getCtrlID(), requestBuf, inputBuf, outBufSize, bufferPointerObj);
				responseDataPacket = new NetworkDataPacket(pkt.getByteArray());
			}
			processCommand(responseDataPacket);
		}
		catch (IOException ie) {
			ie.printStackTrace();
			NetworkToJavaConverter.intToByteArray(1, responseDataPacket.getDataBuffer());
		}
		catch	(VivaldiFrameworkProtocolErrorException fe) {
			NetworkToJavaConverter.intToByteArray(1, responseDataPacket.getDataBuffer());
			fe.printStackTrace();
		}

		return responseDataPacket;
	}

	public void storeLibPassThroughOpt(OperationDetails	operation)
	throws VKOperationFailedException, VKInvalidOperationException, VKNotRespondingException
	{	
		SL_DCMD_INPUT_T slDcmdInputObj = new SL_DCMD_INPUT_T(new byte[32], 0);		
		slDcmdInputObj.setopCode(operation.getOpcode());
		slDcmdInputObj.setflags((char)1);
		slDcmdInputObj.setpData(((MR_SPARE)operation.getParam()).getByteArray());
		((SASAdapter)parent()).dcmdPassthruOperation(slDcmdInputObj.getByteArray());
	}

	public boolean canCreateSpare()
	{
		byte[] inputBuf = new byte[32];
		SL_DCMD_INPUT_T slDcmdInputObj = new SL_DCMD_INPUT_T(inputBuf, 0);		
		slDcmdInputObj.setopCode(67371008);
		slDcmdInputObj.setflags((char)1);
		MR_PD_REF pdRef = new MR_PD_REF ( this.getDeviceId(), this.getSeqNum() ); 
		MR_SPARE mrSpare = new MR_SPARE(pdRef);
		slDcmdInputObj.setpData(mrSpare.getByteArray());
		int[] mBox = new int[3];
		mBox[0] = 1;
		slDcmdInputObj.setmbox(mBox);
		byte[] slDcmdInputObjBuf = slDcmdInputObj.getByteArray();		
		try {
			((SASAdapter)parent()).dcmdPassthruOperation(slDcmdInputObjBuf);			
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	public int fireOperation(OperationDetails operation) 
	throws VKOperationFailedException, VKInvalidOperationException, VKNotRespondingException {
		byte [] inputBuf =  new byte[8];
		int retVal=1;						
		switch (operation.getOpcode()) {			
		case 0:
		case 1:
		case 2:
		case 4:
		case 5:
		case 6:
		case 8:
		case 9:
		case 10:
		case 13:
		case 14:
		case 15:
			retVal = NetworkToJavaConverter.byteArrayToInt( storeLibOperation( null, 0, null, operation).getDataBuffer());
			break;
		case 3:
			inputBuf = new byte[8];
			inputBuf[0] = (Byte) ((ArrayList)operation.getParam()).get(0);
			inputBuf[2] = (Byte) ((ArrayList)operation.getParam()).get(1);
			retVal = NetworkToJavaConverter.byteArrayToInt( storeLibOperation( inputBuf,0, null,operation).getDataBuffer());
			break;
		case 7:
		{
			byte [] buffer = storeLibOperation( null, 32, null, operation).getDataBuffer();
			retVal = NetworkToJavaConverter.byteArrayToInt(buffer);
			if(retVal != 1) {
				MR_PD_PROGRESS prog = new MR_PD_PROGRESS(buffer, 44);
				this.getInformation().setprogInfo(prog);
				operation.setParameter(prog);
			}
			break;
		}
		case 11:
			inputBuf = new byte[33];
			inputBuf[0] = (byte) ((ArrayList)operation.getParam()).size();
			if(inputBuf[0] > 16)
				throw new VKOperationFailedException(31);
			for(int i=0; i<(Math.min(inputBuf[0], 16)); i++)
				NetworkToJavaConverter.shortTobyteArray((Short)((ArrayList)operation.getParam()).get(i), inputBuf, 1 + 2 * i);
			retVal = NetworkToJavaConverter.byteArrayToInt( storeLibOperation( null,inputBuf.length, inputBuf,operation).getDataBuffer());
			break;
		case 12:
		{
			byte [] spareBuffer = storeLibOperation( null, 40, null, operation).getDataBuffer();
			retVal = NetworkToJavaConverter.byteArrayToInt(spareBuffer);
			if(retVal != 1)
				operation.setParameter(new MR_SPARE(spareBuffer, 44));
			break;
		}
		case 16:
		{
			byte [] retByteArray = storeLibOperation( null, 68, null, operation).getDataBuffer();
			retVal = NetworkToJavaConverter.byteArrayToInt(retByteArray);
			if(retVal != 1) {
				byte[] vdListData = new byte[68];
				System.arraycopy(retByteArray, 44, vdListData, 0, 68);
				operation.setParameter(vdListData);
			}
			break;
		}
		case 19:
		{
			byte newState = new Byte(operation.getParam().toString());
			if(newState == 0 || newState == 2)
				newState = 0;
			else if(newState == 1)
				newState = 64;
			inputBuf[0] = newState;
			retVal = NetworkToJavaConverter.byteArrayToInt( storeLibOperation( inputBuf, 0, null, operation).getDataBuffer());
			break;
		}
		case 20:
		{
			byte [] objPair = storeLibOperation( null, 4, null, operation).getDataBuffer(); 
			retVal = NetworkToJavaConverter.byteArrayToInt(objPair);
			if(retVal != 1)
				operation.setParameter( new Integer( NetworkToJavaConverter.byteArrayToInt( objPair,44)));
			break;
		}
		case 21:
		{
			byte[] temp = getLogPageTemperature((byte) 0xD, 0x20);
			if(temp != null) {				
				return (temp[9] & 0xFF);	
			}
			break;
		}
		case 33537:
		{
			byte[] objPages = getModePage((byte)28, (byte)0x40);
			if(objPages == null)
				throw (new VKOperationFailedException(-1));
			int PDISK_INFO_PAGE_OFFSET = SCSIOperations.getPageOffset(objPages);
			operation.setParameter( new Byte ( (byte) ( objPages[PDISK_INFO_PAGE_OFFSET+3] & 0x0f ) ) ); 
			return 0;
		}
		case 33538:
		{	
			byte save_val = (Byte)operation.getParam();
			byte[] objPages = getModePage((byte)28, (byte)0x40); 
			if(objPages == null)
				throw new VKOperationFailedException(-1);
			int PDISK_INFO_PAGE_OFFSET = SCSIOperations.getPageOffset(objPages);	
			byte save_page_drive_errors = (byte)(objPages[PDISK_INFO_PAGE_OFFSET] >> 7 & 0x01) ;
			objPages[PDISK_INFO_PAGE_OFFSET+3] = (byte)( ( objPages[PDISK_INFO_PAGE_OFFSET+3] & 0xF0) | ( save_val & 0x0F) );			
			if(setModePage(objPages, save_page_drive_errors))
				return 1;
			return 0;
		}
		case 33539:
		{
			byte[] objPages = getModePage((byte)8, (byte)0x40);
			if(objPages == null)
				throw (new VKOperationFailedException(-1));
			int CACHING_MODE_PAGE_OFFSET = SCSIOperations.getPageOffset(objPages);
			boolean isFirat = false ;
			if ( ( (objPages[CACHING_MODE_PAGE_OFFSET+2] & 0x04) ) != 0 )
				isFirat = true  ;
			operation.setParameter( new Boolean(isFirat));
			return 0;
		}
		case 33540:
		case 33541:
		{
			byte[] objPages = getModePage((byte)8, (byte)0x40);
			if(objPages == null)
				throw new VKOperationFailedException(-1);
			int cachingPageOffset = SCSIOperations.getPageOffset(objPages);
			byte save_page = (byte)( ( objPages[cachingPageOffset] >> 7) & 0x01 ) ;   //retrieve the value of PS - Parameters Savable Bit 
			objPages[cachingPageOffset+2] = ( (operation.getOpcode() == 33541) ? 
				(byte)(objPages[cachingPageOffset+2] & 0xFB) : (byte)(objPages[cachingPageOffset+2] | 0x04 ) );			
			if(setModePage(objPages, save_page))
				return 1;
			return 0;
		}
		case 33685760:
		{
			MR_PD_REF pdRef = new MR_PD_REF ( this.getDeviceId(), this.getSeqNum() );
			SL_DCMD_INPUT_T slDcmdInputObj = new SL_DCMD_INPUT_T(new byte[32], 0);
			slDcmdInputObj.setopCode(operation.getOpcode());
			slDcmdInputObj.setflags((char)2);
			slDcmdInputObj.setpData(new byte[32]);
			int [] mBox = new int[3];
			mBox[0] = pdRef.getdeviceId();
			slDcmdInputObj.setmbox(mBox);
			byte[] smartData = ((SASAdapter)parent()).dcmdPassthruOperation(slDcmdInputObj.getByteArray());
			retVal = 0;
			if(smartData != null)
				operation.setParameter(new MR_PD_SMART_INFO(smartData, 32));
			break;
		}
		case 34275584:
		{
			System.out.println("Inside the case MR_DCMD.MR_DCMD_PD_COPYBACK_START");
			ArrayList params = (ArrayList)operation.getParam();
			// OperationDetailPanel puts the destination drive first and the source drive second.
			SASPhysicalDrive destPd = (SASPhysicalDrive)params.get(0);
			SASPhysicalDrive sourcePd = (SASPhysicalDrive)params.get(1);
			MR_PD_REF sourceRef = new MR_PD_REF ( sourcePd.getDeviceId(), sourcePd.getSeqNum() );
			MR_PD_REF destRef = new MR_PD_REF ( destPd.getDeviceId(), destPd.getSeqNum() );
			byte[] sourceRefData = sourceRef.getByteArray();
			byte[] destRefData = destRef.getByteArray();
			byte[] pData = new byte[sourceRefData.length + destRefData.length];
			System.arraycopy(sourceRefData, 0, pData, 0, sourceRefData.length);
			System.arraycopy(destRefData, 0, pData, sourceRefData.length, destRefData.length);
			SL_DCMD_INPUT_T slDcmdInputObj = new SL_DCMD_INPUT_T(new byte[32], 0);
			slDcmdInputObj.setopCode(operation.getOpcode());
			slDcmdInputObj.setflags((char)1);
			slDcmdInputObj.setpData(pData);
			int [] mBox = new int[2];
			mBox[0] = NetworkToJavaConverter.byteArrayToInt(sourceRefData);
			mBox[1] = NetworkToJavaConverter.byteArrayToInt(destRefData);
			slDcmdInputObj.setmbox(mBox);
			int returnValue = NetworkToJavaConverter.byteArrayToInt(((SASAdapter)parent()).dcmdPassthruOperation(slDcmdInputObj.getByteArray()));
			System.out.println("returnValue: " + returnValue);
			params.add(new Integer(returnValue));
			operation.setParameter(params);
			return returnValue;
		}
		case 34275840:
		{
			System.out.println("Inside the case MR_DCMD.MR_DCMD.MR_DCMD_PD_COPYBACK_ABORT");
			System.out.println("deviceID: " + getDeviceId());
			System.out.println("seqNum: " + getSeqNum());
			byte[] pdRefData = new MR_PD_REF ( this.getDeviceId(), this.getSeqNum() ).getByteArray();
			byte[] pData = new byte[pdRefData.length];
			System.arraycopy(pdRefData, 0, pData, 0, pdRefData.length);
			SL_DCMD_INPUT_T slDcmdInputObj = new SL_DCMD_INPUT_T(new byte[32], 0);
			slDcmdInputObj.setopCode(operation.getOpcode());
			slDcmdInputObj.setflags((char)1);
			slDcmdInputObj.setpData(pData);
			int [] mBox = new int[2];
			mBox[0] = NetworkToJavaConverter.byteArrayToInt(pdRefData);
			slDcmdInputObj.setmbox(mBox);
			int returnValue = NetworkToJavaConverter.byteArrayToInt(((SASAdapter)parent()).dcmdPassthruOperation(slDcmdInputObj.getByteArray()));
			System.out.println("returnValue: " + returnValue);
			return returnValue;
		}
		case 34341120:
		case 34341632:
		case 34406400:
		{
			MR_PD_REF pdRef = new MR_PD_REF ( this.getDeviceId(), this.getSeqNum() );
			SL_DCMD_INPUT_T slDcmdInputObj = new SL_DCMD_INPUT_T(new byte[32], 0);
			slDcmdInputObj.setopCode(operation.getOpcode());
			slDcmdInputObj.setflags((char)1);
			slDcmdInputObj.setpData(pdRef.getByteArray());
			int [] mBox = new int[3];
			mBox[0] = NetworkToJavaConverter.byteArrayToInt(pdRef.getByteArray());
			slDcmdInputObj.setmbox(mBox);
			((SASAdapter)parent()).dcmdPassthruOperation(slDcmdInputObj.getByteArray());
			retVal = 0;
			break;
		}
		case 34537728:
		{
			MR_PD_REF pdRef = new MR_PD_REF ( this.getDeviceId(), this.getSeqNum() );
			SL_DCMD_INPUT_T slDcmdInputObj = new SL_DCMD_INPUT_T(new byte[32], 0);
			slDcmdInputObj.setopCode(operation.getOpcode());
			slDcmdInputObj.setflags((char)1);
			slDcmdInputObj.setpData(pdRef.getByteArray());
			int [] mBox = new int[3];
			mBox[0] = NetworkToJavaConverter.byteArrayToInt(pdRef.getByteArray());
			byte[] mboxArg = new byte[4];
			mboxArg[0] = (byte) operation.getArgument();
			if(KernelConstants.getBitValue(mboxArg[0], 7) == 0) {
				mboxArg[2] = 100;
				mboxArg[3] = 85;
			}
			mBox[1] = NetworkToJavaConverter.byteArrayToInt(mboxArg);
			slDcmdInputObj.setmbox(mBox);
			((SASAdapter)parent()).dcmdPassthruOperation(slDcmdInputObj.getByteArray());
			System.out.println("SASPhysicalDrive.fireOperation() SUCCESS");
			retVal = 0;
			break;
		}
		case 34537984:
		{
			MR_PD_REF pdRef = new MR_PD_REF ( this.getDeviceId(), this.getSeqNum() );
			SL_DCMD_INPUT_T slDcmdInputObj = new SL_DCMD_INPUT_T(new byte[32], 0);
			slDcmdInputObj.setopCode(operation.getOpcode());
			slDcmdInputObj.setflags((char)1);
			slDcmdInputObj.setpData(pdRef.getByteArray());
			int [] mBox = new int[3];
			mBox[0] = NetworkToJavaConverter.byteArrayToInt(pdRef.getByteArray());
			slDcmdInputObj.setmbox(mBox);
			((SASAdapter)parent()).dcmdPassthruOperation(slDcmdInputObj.getByteArray());
			System.out.println("SASPhysicalDrive.fireOperation() SUCCESS");
			retVal = 0;
			break;
		}
		case 67371008:
			storeLibPassThroughOpt(operation);
			return 0;
		default:
			break;

		}
		if(retVal != 0)
		{
			System.out.println("SASPhysicalDrive.fireOperation()->retval = "+retVal);
			throw (new VKOperationFailedException(retVal) ); 
		}
		return retVal;           
	}

	public boolean suspendCopyback(boolean flag)
	{		
		MR_PD_REF pdRef = new MR_PD_REF ( this.getDeviceId(), this.getSeqNum() );
		byte[] pdRefDataArray = pdRef.getByteArray();
		SL_DCMD_INPUT_T slDcmdInputObj = new SL_DCMD_INPUT_T(new byte[32], 0);
		slDcmdInputObj.setopCode(34472448);
		slDcmdInputObj.setflags((char)0x00);
		int [] mBox = new int[3];
		mBox[0]  = NetworkToJavaConverter.byteArrayToInt(pdRefDataArray);
		if(flag)
			mBox[1] = 1;
		else
			mBox[1] = 0;
		slDcmdInputObj.setmbox(mBox );		
		try {
			((SASAdapter)parent()).dcmdPassthruOperation(slDcmdInputObj.getByteArray());			
		} catch (VKOperationFailedException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}	
	/*
	 * Suspends or resumes the rebuild process on this drive 
	 */
	public boolean suspendRebuild(boolean flag)
	{		
		MR_PD_REF pdRef = new MR_PD_REF ( this.getDeviceId(), this.getSeqNum() );
		byte[] pdRefDataArray = pdRef.getByteArray();
		SL_DCMD_INPUT_T slDcmdInputObj = new SL_DCMD_INPUT_T(new byte[32], 0);
		slDcmdInputObj.setopCode(34472192);
		slDcmdInputObj.setflags((char)0x00);
		int [] mBox = new int[3];
		mBox[0]  = NetworkToJavaConverter.byteArrayToInt(pdRefDataArray);
		if(flag)
			mBox[1] = 1;
		else
			mBox[1] = 0;
		slDcmdInputObj.setmbox(mBox );		
		try {
			((SASAdapter)parent()).dcmdPassthruOperation(slDcmdInputObj.getByteArray());			
		} catch (VKOperationFailedException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}	
	public MR_SPARE getDedicatedHotspareInfo() throws
			VKInvalidOperationException, VKNotRespondingException, VKOperationFailedException{
		if(0==this.getInformation().getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1().getisSpare()) {
			throw new VKInvalidOperationException(0);			
		}
		OperationDetails operation;
		operation = new OperationDetails(12, null);		
		this.fireOperation(operation);
		return ( (MR_SPARE) operation.getParam());
	}

	public ArrayList getLogicalDriveList() {
		byte[] byteData = null;
		int vdcount = 0;	
		OperationDetails operation;
		ArrayList VDList = new ArrayList();	
		/* the operation makes sense only for drives that are neither unconfigured nor spare */
		if(this.getState()!=PD_STATE_UNCONFIGURED_GOOD && this.getState()!=PD_STATE_UNCONFIGURED_BAD && this.getState()!=PD_STATE_HOT_SPARE){
			/*go for the operation*/
			operation = new OperationDetails(16, null);
			int targetID = 0;
			try {
				this.fireOperation(operation);
				byteData = (byte[]) operation.getParam();
				vdcount = NetworkToJavaConverter.byteArrayToInt(byteData);
			}catch (Exception ve) {
				vdcount = 0;
			}		
			if(vdcount == 0)
				return VDList;
			ArrayList VDLocal = new ArrayList();		
			try {
				/*get the logical drives of the adapter*/
				VDLocal = ((SASAdapter)parent()).getSASObjectsArrayList((short) 8192);			
			} catch (Exception e)
			{
				return VDList;
			}			
			/*match the VD's target IDs against the list returned for this drive*/
			for(int k=0;k<vdcount;k++)
			{					
				for(Iterator it = VDLocal.iterator();it.hasNext();)
				{
					SASLogicalDrive vd = (SASLogicalDrive)it.next();							
					if(vd.getInformation().getldConfig().getproperties().getldRef().gettargetId() == byteData[4+k] )
					{
						VDList.add(vd);
						it.remove();
						break;
					}
				}							
			}				
		}
		return VDList;
	}

	public java.util.Vector getGraphicalLayoutInformation()
	throws VKOperationFailedException, VKInvalidOperationException, VKNotRespondingException, VKObjectNotPresentException
	{
		/*    creates the conrotl vector for extents of maps     */
		Vector extents = new Vector();
		SASLogicalDrive vd = null;
		SASArray arr1 = null;
		
		/* now get the list of VD's that are associated with this PD as members*/
		ArrayList vdList = getLogicalDriveList();
		if(vdList.size() == 0)
			return extents;
		for (Iterator it = vdList.iterator();it.hasNext();)
		{
			vd = (SASLogicalDrive)it.next();
			/*get the LN2 information for the vds*/
			MR_LD_INFO ldInfo = vd.getInformation();
			MR_SPAN [] spans = ldInfo.getldConfig().getspan();
			/*do the extents of the pd from here*/
			for(int k=0;k<ldInfo.getldConfig().getparams().getspanDepth();k++) {
				arr1 = getSASArray();
				if(spans[k].getarrayRef() ==  arr1.getArrayRef())
				{									
					extents.addElement(new UsageInfo(spans[k].getstartBlock(),
							spans[k].getstartBlock()+spans[k].getnumBlocks(),
							vd));
					break;
				}	
			}		
			if( getSize() > getSASArray().getSmallestPDSize() )
				extents.addElement(
						new UsageInfo(getSASArray().getSmallestPDSize(), getSize(), null)
				);
		}
		return extents;
	}

	public SASArray getSASArray() {
		try {
			ArrayList al = ((SASAdapter)parent()).getSASObjectsArrayList((short) 16384);
			for (SASArray array : (ArrayList<SASArray>) al) {
				/* search if this physicaldrive present in this array */
				for (Object au : array.getPhysicalDriveArrayList()) {
					if (au == null) 
						continue;
					if(((SASPhysicalDrive)au).getDeviceId() == this.getDeviceId())
						return array;
				}
			}
		} catch (Exception oe) {
			oe.printStackTrace();
			return null;
		}			
		return null;
	}

public SASPhysicalDriveOperationsAllowed getAllAllowedOperations() throws VKOperationFailedException, VKInvalidOperationException, VKNotRespondingException
{
	if(null == m_pdAllowedOperations) 
		 updateAllAllowedOperations();

	return m_pdAllowedOperations;
}

public void updateAllowedOperations()
{
    try 
    {        
        updateAllAllowedOperations();
    }
    catch (Exception ex)
    {
		ex.printStackTrace();
    }
}

public void updateAllAllowedOperations () throws VKOperationFailedException, VKInvalidOperationException, VKNotRespondingException
    {
		OperationDetails operation = new OperationDetails(20, "", "", null);
		fireOperation(operation);
		int allowedOperations = ((Integer)operation.getParam()).intValue();

        if (null == m_pdAllowedOperations)
        {
			m_pdAllowedOperations = new SASPhysicalDriveOperationsAllowed(allowedOperations, this);
        }
        else
        {
		    m_pdAllowedOperations.update(allowedOperations, this); 
        }
	}
    
    public ArrayList getSASPhysicalDriveList() {
		ArrayList pdList = null;
		try {
			pdList = ((SASAdapter) parent()).getSASPDObjectsArrayList((short) 4096);
		} catch (VKObjectNotPresentException e) {
			e.printStackTrace();
		}
		return pdList;
	}

	public boolean handleAEN(Object object) {	
		MR_EVT_DETAIL eventData = (MR_EVT_DETAIL) object;
		MR_PROGRESS objMR_PROGRESS = null;
		if(eventData.getargType() == '\u000e' )
			objMR_PROGRESS = eventData.getargs_MR_EVT_DETAIL1().getpdProg_args_MR_EVT_DETAIL1().getprog();
		switch(eventData.getcode()) {
		case 82:
		case 83:
			pdInfo.getprogInfo().getactive_MR_PD_PROGRESS1().setclear((byte)0x00);
			break;
		case 84:
			pdInfo.getprogInfo().setclear(objMR_PROGRESS);
			break;
		case 85:
		case 86:
			pdInfo.getprogInfo().getactive_MR_PD_PROGRESS1().setclear((byte)0x01);
			break;		
		case 94: 
			pdInfo.getprogInfo().getactive_MR_PD_PROGRESS1().setpatrol((byte)0x01);
			pdInfo.getprogInfo().setpatrol(objMR_PROGRESS);
			break;
		case 98:
		case 100:
		case 101:
		case 102:
		case 107:
			pdInfo.getprogInfo().getactive_MR_PD_PROGRESS1().setrbld((byte)0x00);
			break;
		case 103:
			pdInfo.getprogInfo().setrbld(objMR_PROGRESS);
			break;
		case 104:
			pdInfo.getprogInfo().getpause_MR_PD_PROGRESS1().setrbld((byte)0x00);
			pdInfo.getprogInfo().getactive_MR_PD_PROGRESS1().setrbld((byte)0x01);
			updateAllowedOperations();
			break;
		case 105:
		case 106:
			pdInfo.getprogInfo().getactive_MR_PD_PROGRESS1().setrbld((byte)0x01);
			break;
		case 113:
		{
			byte[] sense = eventData.getargs_MR_EVT_DETAIL1().getcdbSense_args_MR_EVT_DETAIL1().getsense();
			byte senseKey = (byte) (sense[2]& 0x0F);
			byte asc = sense[12];
			
			if(senseKey==3 && asc == 0x11) { /*Medium Error*/
				pdInfo.setMediaErrCount((pdInfo.getmediaErrCount()+1));
			}			
			break;
		}
		case 114:
		case 115:
			pdInfo.setfwState((short)(eventData.getargs_MR_EVT_DETAIL1().getpdState_args_MR_EVT_DETAIL1().getnewState()));
			try {
				refresh();
			} catch (Exception e) {
				e.printStackTrace();
			}			
			break;
		case 132:
			pdInfo.getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1().setisSpare((byte)0x01);		
			pdInfo.setfwState(PD_STATE_HOT_SPARE);
			break;
		case 133:
			pdInfo.getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1().setisSpare((byte)0x00); 
			pdInfo.setfwState(PD_STATE_UNCONFIGURED_GOOD);
			break;
		case 135:
			pdInfo.getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1().setisGlobalSpare((byte)0x01);
			pdInfo.setfwState(PD_STATE_HOT_SPARE);
			break;
		case 136:
			pdInfo.getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1().setisGlobalSpare((byte)0x00);
			pdInfo.setfwState(PD_STATE_UNCONFIGURED_GOOD);
			break;
		case 276:
		case 281:						
			pdInfo.getprogInfo().getactive_MR_PD_PROGRESS1().setCopyBack((byte)0x01);
			updateAllowedOperations();
			break;
		case 277:
		case 278:
		case 282:
		case 293:
		case 294:
		case 295:
			pdInfo.getprogInfo().getactive_MR_PD_PROGRESS1().setCopyBack((byte)0x00);
			pdInfo.getprogInfo().getpause_MR_PD_PROGRESS1().setCopyBack((byte)0x00);
			updateAllowedOperations();						
			break;						
		case 279:
		case 288:
		case 289:
		case 300:
			try {
				refresh();
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			break;
		case 280:
			pdInfo.getprogInfo().getpause_MR_PD_PROGRESS1().setCopyBack((byte)0x00);
			pdInfo.getprogInfo().getactive_MR_PD_PROGRESS1().setCopyBack((byte)0x01);
			updateAllowedOperations();
			break;			
		case 303:
		{
			List zeList = getSASPhysicalDriveList();
			for(int i=0;i<zeList.size();i++) {
				((SASPhysicalDevice)zeList.get(i)).notifyMethod(new NotifyObject(0x102000 | eventData.getcode(),eventData));
			}
			break;
		}
		case 318:
			pdInfo.getSecurity_MR_PD_INFO().setSecured((short)1);
			break;
		case 319:
		case 320:		
			pdInfo.getSecurity_MR_PD_INFO().setSecured((short)0);
			if(pdInfo.getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1().getisForeign()==1)			
			pdInfo.getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1().setisForeign((byte)0);			
			break;
		case 331:
			pdInfo.setPowerState((byte)(eventData.getargs_MR_EVT_DETAIL1().getpdState_args_MR_EVT_DETAIL1().getnewState()));
			try {
				refresh();
			} catch (Exception e) {
				e.printStackTrace();
			}	
			break;								
		case 412:
			pdInfo.getprogInfo().getpause_MR_PD_PROGRESS1().setrbld((byte)0x01);
			pdInfo.getprogInfo().getactive_MR_PD_PROGRESS1().setrbld((byte)0x00);
			updateAllowedOperations();
			break;
		case 413:
			pdInfo.getprogInfo().getpause_MR_PD_PROGRESS1().setCopyBack((byte)0x01);
			updateAllowedOperations();
			break;
		case 420:
		case 421:
		case 424:
			pdInfo.getprogInfo().setErase(null);
			pdInfo.getprogInfo().getactive_MR_PD_PROGRESS1().setErase((byte)0);
			updateAllowedOperations();
			break;
		case 422:
			pdInfo.getprogInfo().setErase(objMR_PROGRESS);
			break;			
		case 423:
			pdInfo.getprogInfo().getactive_MR_PD_PROGRESS1().setErase((byte)1);
			updateAllowedOperations();
			break;
		case 445:
		{
			System.out.println("MR_EVT.MR_EVT_PR_ABORTED_ON_PD");
			pStatus = ((SASAdapter)parent()).createPatrolReadStatus();
			pStatus.setstate((char)0);
			SASAdapter parentObj = (SASAdapter)parent();
			m_notifyObj = new NotifyObject(0x102000 | eventData.getcode(),eventData);
			parentObj.notifyMethod(m_notifyObj);
			break;	
		}

		default:
			break;
		}

		if(m_notifyObj == null)
			m_notifyObj = new NotifyObject(0x102000 | eventData.getcode(),eventData);
		else
			m_notifyObj.update(0x102000 | eventData.getcode(),eventData);

		notifyMethod(m_notifyObj);
		return true;
	}

	public byte getMediatype()
	{
		return (byte)(this.getInformation().getmediatype());
	}

	public byte getDriveType() {
		if(getInformation().getscsiDevType() == (byte)0)
			return getInformation().getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1().getintf();
		return getInformation().getInterfaceType();
	}

	public SL_PARTITION_INFO_T getPartitionInfo(int nodeNumber) throws VKOperationFailedException
	{
		return ((SASServer)parent().parent()).getPartitionInfo (((SASAdapter)parent()).getReceiverWWN(),nodeNumber
						,getDeviceId(),((SASAdapter)parent()).getCtrlID());
	}

	public byte[] getModePage(byte page, byte allocationLength)
	{		
		SL_SCSI_PASSTHRU_T slScsiPassThruObj=null;
		byte[] moedPage_Byte = new byte[6];
		moedPage_Byte[0] =  26;  /* OPCODE MODE SENSE 6 */  
		moedPage_Byte[2] = (byte)(page & 0x3F | 0); /* PAGE CODE and PC both */
		moedPage_Byte[4] = allocationLength; /* Allocation Length */  
		slScsiPassThruObj = new SL_SCSI_PASSTHRU_T(this.getDeviceId(),
						(byte)1, (byte)(0x00), (byte)2, (short)6, moedPage_Byte, allocationLength, new byte[allocationLength]);
		try
		{
			slScsiPassThruObj =	((SASAdapter)parent()).scsiPassthruOperation (slScsiPassThruObj);
		}
		catch (VKOperationFailedException e)
		{
			return null;
		}			

		return slScsiPassThruObj.getdata();
	}

	public boolean setModePage(byte[] buffer, byte pageSavable)
	{		
		SL_SCSI_PASSTHRU_T slScsiPassThruObj=null;
		byte[] moedPage_Byte = new byte[6];
		int PAGE_OFFSET = SCSIOperations.getPageOffset(buffer);		
		byte[] parameterList = SCSIOperations.getModeSelectBuffer((byte)(PAGE_OFFSET  +  buffer[PAGE_OFFSET + 1] + 2),buffer, PAGE_OFFSET);   
		moedPage_Byte[0] = 21; /*  MODE SELECT (6 byte) */	 	 
		moedPage_Byte[1] = (byte)(0x10 | (pageSavable & 0x01) );  //Page Format
		moedPage_Byte[4] = (byte)parameterList.length;   
		slScsiPassThruObj = new SL_SCSI_PASSTHRU_T(this.getDeviceId(), (byte)1, (byte)(0x00), (byte)1,
				(short)6, moedPage_Byte, parameterList.length, parameterList);
		try
		{
			((SASAdapter)parent()).scsiPassthruOperation (slScsiPassThruObj);

			return true;
		}
		catch (VKOperationFailedException e)
		{
			return false ;
		}					
	}

	public boolean isModePageSavable(byte page)
	{
		byte[] objPages = getModePage(page, (byte)0x40);	
		if(objPages == null)
			return false;		
		if((objPages[SCSIOperations.getPageOffset(objPages)] & 0x3F) == 0)
			return false;
		return true;
	}

	public byte[] getLogPageTemperature(byte page, int allocationLength)
	{
		SL_SCSI_PASSTHRU_T slScsiPassThruObj=null;
		byte[] moedPage_Byte = new byte[10];
		byte allocLen = (byte)allocationLength;
				
		moedPage_Byte[0] = 77; /*  LOG SENSE*/ 
		moedPage_Byte[2] |= 0x40 | page;			
		moedPage_Byte[7] = (byte) ((allocationLength  >> 8) & 0xFF);
		moedPage_Byte[8] = (byte)(allocationLength & 0xFF);		

		/* 10-byte LOG SENSE command */ 						
		slScsiPassThruObj = new SL_SCSI_PASSTHRU_T(this.getDeviceId(), (byte)1, (byte)(0x00),(byte)2,
				(short)10, moedPage_Byte, allocLen, new byte[allocLen]);
		try
		{
			slScsiPassThruObj =  ((SASAdapter)parent()).scsiPassthruOperation (slScsiPassThruObj);						
		}
		catch (VKOperationFailedException e)
		{
			return null ;
		}
		return slScsiPassThruObj.getdata();
	}

	public boolean isOSDrive() {
		if( (((SASAdapter)parent()).getAdapterType() != 3) &&
				(((SASAdapter)parent()).getAdapterType() != 2) )
			return false;
		SL_SCSI_PASSTHRU_T objSL_SCSI_PASSTHRU;
		byte [] sendData = new byte[10];
		sendData[0] =  (byte)0x28;
		sendData[8] = (byte)0x01;
		int dataSize = 512;
		objSL_SCSI_PASSTHRU = new SL_SCSI_PASSTHRU_T(this.getDeviceId(),(byte)1, (byte)(0x00),(byte)2,
				(short)(180),sendData, dataSize, new byte [dataSize]); 
		byte[] readByte = null;
		try
		{
			readByte = ((SASAdapter)parent()).scsiPassthruOperation (objSL_SCSI_PASSTHRU).getdata();			
		}
		catch (VKOperationFailedException e)
		{
			e.printStackTrace();
			return false;
		}
		int firstByte = 0;

		// Going through the byte stream and matching for boot partition
		return CheckForBoot(readByte,objSL_SCSI_PASSTHRU.getdataSize());
	}

	public boolean CheckForBoot(byte []arrayBuffer, int size)
	{
		byte bootRecord = (byte)0x80;
		int init = 0x1BE, final_Value = size; // 0x1BE is (446)10
		for (int currByteStart = init; currByteStart < final_Value; currByteStart += 16)
		{
			if (arrayBuffer[currByteStart] == bootRecord)
			{
				// boot partition
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the inquiry data for this drive.
	 */
	public byte[] GetPDInquiryData() 
	{		 
		if(((SASAdapter)parent()).getAdapterType() != 1)
			return null;		


		SL_SCSI_PASSTHRU_T	objSL_SCSI_PASSTHRU;	
		byte [] sendData = new byte[10]; 
		sendData[0] = (byte)0x12;
		sendData[4] = (byte)0x7F;
		sendData[8] = (byte)0x34;		
		int dataSize = 512;
		objSL_SCSI_PASSTHRU = new SL_SCSI_PASSTHRU_T(this.getDeviceId(),(byte)1, (byte)(0x00), (byte)2,
				(short)6,sendData,
				dataSize, new byte [dataSize]); 
		byte[] readByte = null;
		try
		{
			objSL_SCSI_PASSTHRU = ((SASAdapter)parent()).scsiPassthruOperation (objSL_SCSI_PASSTHRU);
			readByte = objSL_SCSI_PASSTHRU.getdata(); 
		}
		catch (VKOperationFailedException e)
		{
			e.printStackTrace();
			return null ;
		}

		System.out.println(" Buffer Length "+readByte.length);
		return readByte; 

	}		

	 /**  	
	  *   	Retrieves the model number of a SATA drive through an ATA IDENTIFY DEVICE command.
	  **/	
	public SATA_MODEL_NO getInquiryDataForSataPD()
	{		
		REGISTER_HOST_TO_DEVICE_FIS_LBA48 obj_regHostToDeviceFisLBA48 = new REGISTER_HOST_TO_DEVICE_FIS_LBA48();
		obj_regHostToDeviceFisLBA48.setFISType((byte)0x27);
		obj_regHostToDeviceFisLBA48.setCommandBit((byte)0x80); // command bit is set  
		obj_regHostToDeviceFisLBA48.setCommand((byte)0xEC); // Identify Device command is specified
		SL_STP_PASSTHRU_T obj_SL_STP_PASS_THRU = new SL_STP_PASSTHRU_T();
		obj_SL_STP_PASS_THRU.setdir((byte)2);
		obj_SL_STP_PASS_THRU.settargetId((byte)this.getDeviceId());
		obj_SL_STP_PASS_THRU.settimeout((short)10);
		obj_SL_STP_PASS_THRU.setstpFlags(17);
		byte[] byteArray = obj_regHostToDeviceFisLBA48.getByteArray();
		short[] byteArrayToShortArray = new short[10];
		for(int i = 0, j = 0; i < byteArray.length; j++, i += 2)
		{
			byteArrayToShortArray[j] = NetworkToJavaConverter.byteArrayToShort(byteArray, i);
		}
		obj_SL_STP_PASS_THRU.setfis(byteArrayToShortArray);	
		obj_SL_STP_PASS_THRU.setfisResponseBuffer(new byte[20]);
		obj_SL_STP_PASS_THRU.setfisResponseLen((short)20);
		obj_SL_STP_PASS_THRU.setdata(new byte[512]);
		obj_SL_STP_PASS_THRU.setdataLen(512);
		try 
		{
			obj_SL_STP_PASS_THRU = ((SASAdapter)parent()).stpPassthruOperation(obj_SL_STP_PASS_THRU);								
		} 
		catch (VKOperationFailedException e) 
		{						
			System.out.println("Error Code : " + e.GetErrorCode());
			e.printStackTrace();
			return null;
		}
		byte[] data = obj_SL_STP_PASS_THRU.getdata();
		byte[] modleNo = new byte[40];		
		System.arraycopy(data,54,modleNo,0,40);
		/*The bytes of each 16-bit word in the model number are swapped (1 0 3 2 5 4 ...).
		Aligning this to correct order i.e. 0 1 2 3 4 5 6 7 ....*/
		byte temp;
		for(int i = 0; i < 40; i = i + 2)
		{
			temp						= modleNo[i];
			modleNo[i]					= modleNo[i + 1];
			modleNo[i +1]				= temp;
		}		
		return new SATA_MODEL_NO(modleNo, 0);
	}
	
	public boolean isPRStoppedBySecureErase() {
		return m_isPRStoppedBySecureErase;
	}

	public void setPRStoppedBySecureErase(boolean stopPR) {
		this.m_isPRStoppedBySecureErase = stopPR;
	}

	public MR_PD_SMART_INFO getSMARTInfo() {
		return m_objSMARTInfo;
	}

	public void setSMARTInfo(MR_PD_SMART_INFO info) {
		m_objSMARTInfo = info;
	}

}
