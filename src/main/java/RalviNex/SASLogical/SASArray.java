package RalviNex.SASLogical;

import Framework.Network.VivaldiFrameworkProtocolErrorException;

import KernelExceptions.VKInvalidOperationException;
import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKObjectNotPresentException;
import KernelExceptions.VKOperationFailedException;

import RalviNex.AENHandlerInterface;
import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.MR_ARRAY;
import RalviNex.LibraryAPI.StoreLib.MR_LD_REF;
import RalviNex.LibraryAPI.StoreLib.MR_SPAN;
import RalviNex.LibraryAPI.StoreLib.MR_SPARE;
import RalviNex.LibraryAPI.StoreLib.SL_ARRAY_INFO_T;
import RalviNex.LibraryAPI.StoreLib.SL_DCMD_INPUT_T;
import RalviNex.LibraryAPI.StoreLib.SimpleCommandPacket;
import RalviNex.LibraryAPI.StoreLib.pd_MR_ARRAY;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Services.NetworkDataPacket;
import Services.NetworkToJavaConverter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Observable;

public class SASArray extends Observable implements ISASObject, AENHandlerInterface{
	
	private short ID;
	private SASAdapter sasAdapter;
	private MR_ARRAY mrArray;
	private SL_ARRAY_INFO_T  m_SL_Array_Info_T = null;
	
	/**
	 * creates a new array with an ID and
	 * array information
	 * 
	 * @param id array ID
	 * @param sasAdapter parent adapter of the array
	 * @param arrInformation array information
	 * @throws VKNotRespondingException 
	 * @throws VKOperationFailedException 
	 */
	public SASArray(short id, SASAdapter sasAdapter, MR_ARRAY arrInformation) throws VKNotRespondingException, VKOperationFailedException {
		this.ID = id;
		this.sasAdapter = sasAdapter;
		this.mrArray = arrInformation;
		refresh();
	}
	
	public void setInformation(MR_ARRAY info) {
		mrArray = info;
	}
	
	public short getID() {
		return ID;
	}
	public ISASObject next() {
		return null; // DO NOT IMPLEMENT
	}

	public ISASObject previous() {
		return null; // DO NOT IMPLEMENT
	}

	public ISASObject parent() {
		return sasAdapter;
	}
	
	public boolean refresh() throws VKNotRespondingException, VKOperationFailedException {
		return false;
	}

	public long getSize() {
		return this.getInformation().getsize();
	}

	public short getState() {
		return 0;
	}

	public short getSeqNum()
	{
		return this.getInformation().getarrayRef();
	}

	public boolean isOperationAllowed(int opcode) throws IllegalArgumentException {
		return false;
	}

	public void notifyMethod(Object obj) {
		
	}

	public int processCommand(NetworkDataPacket commandPacket) throws IOException, VKInvalidOperationException, VivaldiFrameworkProtocolErrorException {
		return parent().processCommand(commandPacket);
	}

	public long getSmallestPDSize(){
		return this.getInformation().getsize();
	}
	
	public byte getPhysicalDriveCount(){
		return (byte) this.getInformation().getnumDrives();
	}

	public short getArrayRef(){
		return this.getInformation().getarrayRef();
	}
	
	public SASPhysicalDrive[] getPhysicalDriveList() {
        short pdID;
        pd_MR_ARRAY[] tempPD = this.getInformation().getpd_MR_ARRAY1();
        
        ArrayList<SASPhysicalDrive> tmpList = new ArrayList<SASPhysicalDrive>();
        for(int i = 0; i < this.getPhysicalDriveCount(); i++) {
        	
        	if((pdID = tempPD[i].getref().getdeviceId()) != -1) {
	            SASPhysicalDrive sasPDrive = getPhysicalDriveIDinFullList(pdID);
	            if(sasPDrive != null){ 
	            	tmpList.add(sasPDrive);
	            }        	
        	}
        }
        
        int size = tmpList.size();
        SASPhysicalDrive list[] = new SASPhysicalDrive[size];
        
        for(int i = 0; i<size;i++ ) {
        	list[i] = tmpList.get(i); 
        }
        return list;
    }

	
	public boolean checkForMissingPhysicalDrive(){
		
		boolean isIndexPresent = false;
		pd_MR_ARRAY[] tempPD = this.getInformation().getpd_MR_ARRAY1();
		
		 for(int i = 0; i < this.getPhysicalDriveCount(); i++) {
	        	
	        	if(tempPD[i].getref().getdeviceId()==-1){
	        		isIndexPresent = true;
	        		break;
	        	}        	
	        }
		
		return isIndexPresent;
	}
	
	public SASPhysicalDrive[] getPhysicalDriveListforMissingDrives(){
		
		ArrayList<SASPhysicalDrive> tmpList = new ArrayList<SASPhysicalDrive>();
        
		short pdID;
        pd_MR_ARRAY[] tempPD = this.getInformation().getpd_MR_ARRAY1();
        
        for(int i = 0; i < this.getPhysicalDriveCount(); i++) {
        	pdID = tempPD[i].getref().getdeviceId();
        	tmpList.add(getPhysicalDriveIDinFullList(pdID));
        }
        
        int size = tmpList.size();
        SASPhysicalDrive list[] = new SASPhysicalDrive[size];
        
        for(int i = 0; i<size;i++ ) {
        	list[i] = tmpList.get(i); 
        }
        return list;
    }
	
	public ArrayList getPhysicalDriveArrayList(){
		
		ArrayList<SASPhysicalDrive> tmplist = new ArrayList<SASPhysicalDrive>(this.getPhysicalDriveCount());
		short pdID;
        pd_MR_ARRAY[] tempPD = this.getInformation().getpd_MR_ARRAY1();
        
 	   for(int i = 0; i < this.getPhysicalDriveCount(); i++) {
 		   pdID = tempPD[i].getref().getdeviceId();
 		   tmplist.add(getPhysicalDriveIDinFullList(pdID));
 	   }
 	   
 	   return tmplist;
	}
	
	public ArrayList getLogicalDriveList() throws VKObjectNotPresentException{
		ArrayList<SASLogicalDrive> tmpList = new ArrayList<SASLogicalDrive>();
		ArrayList logicalDrives = ((SASAdapter)this.parent()).getSASObjectsArrayList((short)8192);
		MR_SPAN tempSpan[];
		for (SASLogicalDrive logicalDriveTemp : (ArrayList<SASLogicalDrive>)logicalDrives) {
			
			tempSpan = logicalDriveTemp.getInformation().getldConfig().getspan();
			for (int i= 0; i <logicalDriveTemp.getInformation().getldConfig().getparams().getspanDepth(); i++){
				if(tempSpan[i].getarrayRef() == this.getArrayRef()){
					tmpList.add(logicalDriveTemp);
					break;
				}
			}
		}
		
		return tmpList;
	}
	
	private SASPhysicalDrive getPhysicalDriveIDinFullList(short pdID) {
		try {
			ArrayList physicalDriveList = ((SASAdapter)this.parent()).getSASObjectsArrayList((short)4096);
	        SASPhysicalDrive drv;
	        for(int i = 0; i < physicalDriveList.size(); i++) {
	        	
	        	drv = ((SASPhysicalDrive)physicalDriveList.get(i));
	        	if(pdID == drv.getDeviceId()) {
	        		return drv;
	        	}
	        }
		} catch(Exception excep) {
			excep.printStackTrace();
		}
        return null;
	}

	public MR_ARRAY getInformation(){
		return mrArray;
	}
	
	private NetworkDataPacket storeLibOperation(byte[] actionSpecific, int length, byte[] dataBuffer, OperationDetails operationDetails) throws VKOperationFailedException, VKInvalidOperationException, VKNotRespondingException{
		SimpleCommandPacket commandPacket;
		byte[] lineByteArray = new byte[8];
		NetworkDataPacket packet = null;

		NetworkToJavaConverter.shortTobyteArray(this.getSeqNum(), lineByteArray, 0);
		NetworkToJavaConverter.shortTobyteArray(this.getArrayRef(), lineByteArray, 2);

		try{
			commandPacket = new SimpleCommandPacket((byte) 4, (byte) operationDetails.getOpcode(), ((SASAdapter)this.parent()).getCtrlID(), lineByteArray, actionSpecific, length, dataBuffer);
			packet = new NetworkDataPacket(commandPacket.getByteArray());
			processCommand(packet);
		}catch(IOException e){
			e.printStackTrace();
			NetworkToJavaConverter.intToByteArray(1 ,packet.getDataBuffer());
		}catch(VivaldiFrameworkProtocolErrorException e){
			NetworkToJavaConverter.intToByteArray(1, packet.getDataBuffer());
			e.printStackTrace();
		}
		
		return packet;
	}
	
	public SL_ARRAY_INFO_T getSLArrayInformation() throws VKOperationFailedException{
		
		if(m_SL_Array_Info_T != null){
			
			return m_SL_Array_Info_T;
			
		}else{
			
			updateSLArrayInformation();
			return m_SL_Array_Info_T;
			
		}
	}
	
	public void updateSLArrayInformation() throws VKOperationFailedException {

		OperationDetails operationDetails = new OperationDetails(8, null);
		try {
				NetworkDataPacket packet = storeLibOperation(null, 2368, null, operationDetails);
				int status = (NetworkToJavaConverter.byteArrayToInt(packet.getDataBuffer()));
		
				if(status != 1){
				m_SL_Array_Info_T = new SL_ARRAY_INFO_T(packet.getDataBuffer(), 44);
				}
		} catch (VKOperationFailedException vkOpExcp) {
			throw vkOpExcp;
		} catch (Exception e) {
			throw new VKOperationFailedException(4096);
		}
	}
	
	public int fireOperation(OperationDetails details) throws VKOperationFailedException, VKInvalidOperationException, VKNotRespondingException {
		int retVal = 1;
		int opArg; 
		MR_ARRAY mrArray; 
		byte buffer[] = new byte[8];

		switch (details.getOpcode()) {
	
			case 51642624 :
				retVal = disablePI();
				
				break;
			case 67502080 : 				
				 mrArray = (MR_ARRAY) details.getParam();
				 SL_DCMD_INPUT_T input1 = new SL_DCMD_INPUT_T(new byte[32], 0);
				 input1.setopCode(67502080);
				 input1.setflags('\u0001');
				 input1.setpData(mrArray.getByteArray());
				 buffer = sasAdapter.dcmdPassthruOperation(input1.getByteArray());
				 retVal = NetworkToJavaConverter.byteArrayToInt(buffer);
				 
				break;
			case 51446528 : 			 
				 opArg = details.getArgument();
				 retVal = joinMirror(opArg);
				
				break;
			case 51118080:
				try {
	                MR_LD_REF ldRef = ((SASLogicalDrive)getLogicalDriveList().get(0)).getInformation().getldConfig().getproperties().getldRef();
	                SL_DCMD_INPUT_T input = new SL_DCMD_INPUT_T(new byte[32], 0);
	                input.setopCode(51118080);
	                input.setflags('\u0001');
	                input.setpData(ldRef.getByteArray());
	                int[] arry = new int[1];
	                arry[0] = NetworkToJavaConverter.byteArrayToInt(ldRef.getByteArray());
	                input.setmbox(arry);
	                buffer = sasAdapter.dcmdPassthruOperation(input.getByteArray());
	                retVal = NetworkToJavaConverter.byteArrayToInt(buffer);
				} catch (VKObjectNotPresentException excp) {
					throw new VKOperationFailedException(3);
				}
				break;
			default:
				break;
			}
		switch(retVal) {
			case 0 : 
				break;
			default:
				System.out.println("SASLogicalDrive.fireOperation()->retval = " + retVal);
				throw new VKOperationFailedException(retVal);
			}
		
		return retVal;
	}
	
	private int disablePI() {
		int retCode = 1;
		try {
			SL_DCMD_INPUT_T sL_DCMD_INPUT_T = new SL_DCMD_INPUT_T(new byte[32], 0);
			sL_DCMD_INPUT_T.setdataTransferLength(0);
		    sL_DCMD_INPUT_T.setopCode(51642624);
		    sL_DCMD_INPUT_T.setflags('\0');
		    MR_LD_REF mrLDRef = ((SASLogicalDrive)getLogicalDriveList().get(0)).getInformation().getldConfig().getproperties().getldRef();
		    int[] arry = new int[3];
		    arry[0] = NetworkToJavaConverter.byteArrayToInt(mrLDRef.getByteArray());
		    sL_DCMD_INPUT_T.setmbox(arry);
		    byte[] result = sasAdapter.dcmdPassthruOperation(sL_DCMD_INPUT_T.getByteArray());
		    retCode = NetworkToJavaConverter.byteArrayToInt(result);
		} catch (VKOperationFailedException excp) {
			excp.printStackTrace();
		} catch (VKObjectNotPresentException excp) {
			excp.printStackTrace();
		}
		return retCode;
	}
	
	public ArrayList getDedicatedPhysicalDriveList() {
		ArrayList dedicatedPDList = new ArrayList();
		try{
			ArrayList physicalDrives= ((SASAdapter)this.parent()).getSASObjectsArrayList((short)4096);
			Iterator iterator = physicalDrives.iterator();
			SASPhysicalDrive physicalDrive;
			MR_SPARE dedicatedHotspareInfo;
			short[] arrayRef;
			while(iterator.hasNext()){
				try{
					physicalDrive=(SASPhysicalDrive)iterator.next();
					dedicatedHotspareInfo=physicalDrive.getDedicatedHotspareInfo();
					arrayRef=dedicatedHotspareInfo.getarrayRef();
					for(int i=0;i<dedicatedHotspareInfo.getarrayCount();i++){
						if(this.getArrayRef()==arrayRef[i]) {
							dedicatedPDList.add(physicalDrive);
						}
					}
				}catch(Exception e){
					continue;
				}
			}
		}catch(Exception e){

		}
		return dedicatedPDList;
	}

	public DDFRAIDLevelInfo getRAIDLevelInfo(){
		DDFRAIDLevelInfo returnValue = null;
		ArrayList logicalDriveList;

		try{
			logicalDriveList = getLogicalDriveList();
		}
		catch(VKObjectNotPresentException e){
			return returnValue;
		}

		if(logicalDriveList.size()>0){
			returnValue = new DDFRAIDLevelInfo(((SASLogicalDrive)logicalDriveList.get(0)).getInformation().getldConfig().getparams().getPRL(), 
												((SASLogicalDrive)logicalDriveList.get(0)).getInformation().getldConfig().getparams().getSRL(),
												((SASLogicalDrive)logicalDriveList.get(0)).getInformation().getldConfig().getparams().getRLQ());

		}
		return returnValue;
	}

	public boolean handleAEN(Object object) {
		setChanged();
		notifyObservers(object);
		return true;
	}	
	
	private boolean isRebuildInProgressOnThisArray() {
		SASPhysicalDrive[] physicalDrives = getPhysicalDriveList();
		for(int i = 0; i < physicalDrives.length; i++) {
			if(physicalDrives[i].getState() == 20)
				return true;
		}
		return false;
	}
	
	public boolean isRebuildInProgress() {
		boolean rebuildStatus = false;
		try {
			SASLogicalDrive sasLDrive = (SASLogicalDrive)getLogicalDriveList().get(0);
			if(sasLDrive.getArrayCount() == 1)
				return isRebuildInProgressOnThisArray();
			
			ArrayList sasArrayList = sasLDrive.getSASArrayList();
			for(int i = 0; i < sasArrayList.size(); i++) {
				if(((SASArray)sasArrayList.get(i)).isRebuildInProgressOnThisArray())
					return true;
			}
		} catch(Exception e) {
			e.printStackTrace();
			return true;
		}
		return rebuildStatus;
	}
	
	private int joinMirror(int opArg) {
		int retCode = 1;
		try {
			SL_DCMD_INPUT_T sL_DCMD_INPUT_T = new SL_DCMD_INPUT_T(new byte[32], 0);
			sL_DCMD_INPUT_T.setdataTransferLength(0);
		    sL_DCMD_INPUT_T.setopCode(51446528);
		    sL_DCMD_INPUT_T.setflags('\0');
		    MR_LD_REF mrLDRef = ((SASLogicalDrive)getLogicalDriveList().get(0)).getInformation().getldConfig().getproperties().getldRef();
		    int[] arry = new int[3];
		    arry[0] = NetworkToJavaConverter.byteArrayToInt(mrLDRef.getByteArray());
		    arry[1] = opArg;
		    sL_DCMD_INPUT_T.setmbox(arry);
		    byte[] result = sasAdapter.dcmdPassthruOperation(sL_DCMD_INPUT_T.getByteArray());
		    retCode = NetworkToJavaConverter.byteArrayToInt(result);
		    System.out.println("SASArray.joinMirror() returns " + retCode);
		} catch (VKOperationFailedException excp) {
			excp.printStackTrace();
		} catch (VKObjectNotPresentException excp) {
			excp.printStackTrace();
		}
		return retCode;
	}

	
}
