/*
 * Represents one controller reached through a SASServer plugin and handles its asynchronous events
 * and cache-group commands. Construction calls refresh, which reads the event-log sequence info
 * and the cache configuration; RegistrationCommandForAEN then registers for events after the
 * newest sequence number, keeps the returned AEN ID and registers this object with the server.
 * handleAEN accepts only events for this controller and a kept AEN ID, refreshes the cached
 * configuration for certain codes and passes the detail to Observers; cleanUP drops observers and
 * unregisters each kept ID. Every cache command goes through processCCOHCommand, whose reply
 * callers parse from offset 44.
 */
package RalviNex;

import Framework.Network.VivaldiFrameworkProtocolErrorException;

import KernelExceptions.VKInvalidOperationException;
import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;

import KernelServices.NotifyObject;

import RalviNex.LibraryAPI.StoreLib.MR_EVT_CCOH_DETAIL;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_LOG_INFO;
import RalviNex.LibraryAPI.StoreLib.SL_CCOH_CG_LIMITS_T;
import RalviNex.LibraryAPI.StoreLib.SL_CCOH_CG_STATS_T;
import RalviNex.LibraryAPI.StoreLib.SL_CCOH_CONFIG_T;
import RalviNex.LibraryAPI.StoreLib.SL_CCOH_DEV_LIST_T;
import RalviNex.LibraryAPI.StoreLib.SL_CCOH_DEV_T;
import RalviNex.LibraryAPI.StoreLib.SimpleCommandPacket;
import RalviNex.Operations.OperationDetails;

import Services.NetworkDataPacket;
import Services.NetworkPacket;
import Services.NetworkToJavaConverter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Observable;

public class VirtualAdapter extends Observable implements ISASObject, AENHandlerInterface
{

	/**
	 * Any exception from refresh is only printed, so the adapter is still built, with
	 * m_mrEvtLogInfo and m_CCOHConfig possibly null.
	 */
	public VirtualAdapter (SASServer sasServerObject, int ctrl_id, String storeLibWWN){
		m_sasServer = sasServerObject;
		m_ctrlid = ctrl_id;
		m_storelibIRPluginWWN = storeLibWWN;
		try{
			refresh();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/* **************************************************************************** 
	 *                                 AEN Handler
	 * **************************************************************************** 
	 */

	/** This method gets called whenever any Async Event happens. */
	public synchronized boolean handleAEN(Object obj) {
		NetworkPacket packet;
		packet = (NetworkPacket)obj;        	        	

		// Layout read here: a two-byte status at 0, the controller ID at 4, the AEN ID at 8 and
		// the event detail from 12. A non-zero status is only logged and the event is still
		// processed.
		byte dataBuffer[] = packet.getDatabuffer();
		short returnStatus = NetworkToJavaConverter.byteArrayToShort(dataBuffer, 0);

		if(returnStatus != 0){
			System.out.println("AEN CallBack Error = " + returnStatus);
		}

		//Check ctrl_id. If it does not match then ignore.
		int ctrlID = NetworkToJavaConverter.byteArrayToInt(dataBuffer, 4);
		if(ctrlID != m_ctrlid){
			return false;
		}

		int aenID = NetworkToJavaConverter.byteArrayToInt(dataBuffer, 8);
		// Events whose AEN ID was never recorded by registerWithEventClass are rejected, so until
		// registration has run every event returns false.
		if(false == isAENIDExists(aenID)){
			return false;
		}

		//Copy the data
		Object eventDetail = null;
		MR_EVT_CCOH_DETAIL mrEvtDetail = new MR_EVT_CCOH_DETAIL(dataBuffer, 12);
		// Codes 49152 to 49158 fall through to a configuration refresh before observers are
		// notified, so getCCOHConfig already reflects the event when they run.
		switch (mrEvtDetail.getcode()) {
			// These events change the Cache Cade configuration
			case 49152 :
			case 49153 :
			case 49154 :
			case 49155 :
			case 49156 :
			case 49157 :
			case 49158 :
				updateCCOHConfig();
			default:
				break;
		}
		
		
		// The detail's argument type is ORed into the low bits, e.g. argType 5 gives 0x102005.
		int eventID = 0x102000 | mrEvtDetail.getargType();

		NotifyObject notifyObject = new NotifyObject(eventID,mrEvtDetail);

		if(notifyObject != null){
			/* notifyMethod takes care of calling notifyObservers */
			notifyMethod(notifyObject);
		}
		return true;

	}

	public void notifyMethod( Object notifyObject){
		// Observable.notifyObservers delivers nothing unless the changed flag is set first.
		this.setChanged();
		this.notifyObservers(notifyObject);
	}

	private boolean isAENIDExists(int AENIDToCheck){
		// Linear scan of the stored Integer IDs; an empty list yields false.
		Iterator iterator = m_uniqueAENIDList.iterator();
		while(iterator.hasNext()){
			int currentAENID = ((Integer)iterator.next()).intValue();
			if(AENIDToCheck == currentAENID){
				return true;
			}
		}
		return false;
	}

	public void cleanUP(){
		// Observers are removed first, so an event handled while unregistering reaches no one.
		this.deleteObservers();
		unRegisterAEN();
	}

	private void StoreAENSequenceInfo(){

		SimpleCommandPacket linuxPluginCommand;
		NetworkDataPacket packet;
		byte[] bytePacket;
		byte[] dataBuffer;
		int errorStatus ;

		/* Construct Linux Plugin command */
		linuxPluginCommand = new SimpleCommandPacket((byte)7,(byte)(0) /* command2 */,
				m_ctrlid,20);
		bytePacket = linuxPluginCommand.getByteArray();
		packet = new NetworkDataPacket(bytePacket);

		try{
			m_sasServer.processCommand(m_storelibIRPluginWWN, packet);
			dataBuffer = packet.getDataBuffer();
			// The first four bytes of the reply are the status; on a non-zero status
			// m_mrEvtLogInfo keeps its earlier value, null on first use, whereas an exception sets
			// it to null.
			errorStatus = NetworkToJavaConverter.byteArrayToInt(dataBuffer);
			if (errorStatus != 0)
			{
				System.out.println("Failed to get Sequence Info, Status=" + Integer.toHexString(errorStatus));
				return ;
			}
			/*Event log info starts from offset 44*/
			m_mrEvtLogInfo = new MR_EVT_LOG_INFO(dataBuffer,44);

		}catch(Exception IOE){
			System.out.println("AEN registration failed (Sequence Info Exception)");
			IOE.printStackTrace();
			m_mrEvtLogInfo = null;
		}
	}

	public boolean RegistrationCommandForAEN(){
		boolean returnCode = false;
		// Registration needs the sequence info from StoreAENSequenceInfo; without it nothing is
		// sent and false is returned.
		if(m_mrEvtLogInfo != null){
			// Starting one past the newest sequence number asks only for later events, e.g. newest
			// 1200 requests from 1201; locale and class are passed with all bits set.
			registerWithEventClass( m_mrEvtLogInfo.getnewestSeqNum()+1,(short)-1,(byte)-1);
			
			((SASServer)parent()).registerForAEN(this);
			returnCode = true;
		}
		return returnCode;
	}

	private void registerWithEventClass(int sequenceNumber,short locale,byte event_Class ){

		// Request layout: header bytes 4–5 hold 0x00, 0x01 (unregister uses 0x02), controller ID
		// at 8, 112 at 20, payload length 72 at 32, and one registration entry from 116: count 1,
		// controller ID at 120, locale at 124, class at 127, sequence number at 128.
		int lengthOfPacket = 316;
		byte[] commandPacket = new byte[lengthOfPacket]; 

		//Header 
		commandPacket[4] = 0x00;
		commandPacket[5] = 0x01;
		//set controller ID
		NetworkToJavaConverter.intToByteArray(m_ctrlid, commandPacket, 8);

		//Set command packet length
		NetworkToJavaConverter.intToByteArray(112, commandPacket, 20);

		// Set payload length
		NetworkToJavaConverter.intToByteArray(72, commandPacket, 32);

		// Registration entry starts at offset 116
		int offset = 116;
		NetworkToJavaConverter.intToByteArray(1, commandPacket, offset);
		// Controller ID
		NetworkToJavaConverter.intToByteArray(m_ctrlid, commandPacket, offset + 4);
		//locale, followed by the event class
		NetworkToJavaConverter.unsignedShortTobyteArray(locale, commandPacket, offset + 8);
		commandPacket[offset+11] = event_Class;
		//sequence no
		NetworkToJavaConverter.intToByteArray(sequenceNumber, commandPacket, offset + 12);



		//now construct a temporary packet.
		NetworkDataPacket tempPkt = new NetworkDataPacket(commandPacket);
		try{
			m_sasServer.processCommand(m_storelibIRPluginWWN, tempPkt);
		}catch(Exception IOE){
			IOE.printStackTrace();
		}
		// The reply is read even when processCommand threw; the ID at offset 112 is appended for
		// each call, and handleAEN then accepts events carrying it.
		byte[] dataBuffer = tempPkt.getDataBuffer();

		int retVal = NetworkToJavaConverter.byteArrayToInt(dataBuffer,0);

		System.out.println("VirtualAdapter.registerWithEventClass() retval = " + retVal);

		//count the number of registered AEN.
		//starting offset for registered array is 44.
		int Numregistered = NetworkToJavaConverter.byteArrayToInt(dataBuffer,44);
		System.out.println("********************************* ");
		System.out.println("Number of Virtual Controller registered for AEN= " + Numregistered);
		m_uniqueAENIDList.add(new Integer(NetworkToJavaConverter.byteArrayToInt(dataBuffer,112)));
	}

	private void unRegisterAEN(){
		// The 48-byte buffer is sent once per stored AEN ID, each request carrying header 0x00,
		// 0x02, the controller ID at 8, the AEN ID at 20 and payload length 4 at 32.
		int lengthOfPacket = 12*4; /*First 12 ints*/

		byte[] commandPacket = new byte[lengthOfPacket]; 

		//unregister for all the AEN we have sent for registration
		//And remember we send multiple commands rather than only one
		ListIterator listIterator = m_uniqueAENIDList.listIterator();

		while(listIterator.hasNext()){
			//Header
			commandPacket[4] = 0x00;
			commandPacket[5] = 0x02;
			//set controller ID
			NetworkToJavaConverter.intToByteArray(m_ctrlid, commandPacket, 8);

			int offset = 32; /*Payload length offset*/
			// Set payload length
			int payloadLength = 4;
			NetworkToJavaConverter.intToByteArray(payloadLength, commandPacket, offset);

			//Need to set the registered AEN ID.
			NetworkToJavaConverter.intToByteArray(((Integer)listIterator.next()).intValue(), commandPacket, 20);

			//Send the command to SASServer 
			NetworkDataPacket tempPkt = new NetworkDataPacket(commandPacket);

			try{
				m_sasServer.processCommand(m_storelibIRPluginWWN, tempPkt);
			}catch(Exception IOE){
				IOE.printStackTrace();
			}
			// The reply buffer becomes the buffer for the next request, whose fields are rewritten
			// at the top of the loop; a zero status for an ID calls unRegisterForAEN on the
			// server, and an empty list sends nothing.
			commandPacket = tempPkt.getDataBuffer();

			if(NetworkToJavaConverter.byteArrayToInt(commandPacket,0) == 0){
				((SASServer)parent()).unRegisterForAEN(this);
			}
		}
	}

	public short getID() {
		return 0;
	}
	public int getCtrlID(){
		return m_ctrlid;
	}
	/**
	 * Fixed at 0; processCCOHCommand writes this value into its sequence field.
	 */
	public short getSeqNum() {
		return 0;
	}
	/**
	 * No sibling adapters are linked, so next and previous return null.
	 */
	public ISASObject next() {
		return null;
	}
	public ISASObject previous(){
		return null;
	}
	public ISASObject parent() {
		// Return the SASServer
		return m_sasServer;
	}

	/**
	 * Reads the sequence info before the configuration and always returns false.
	 */
	public boolean refresh() throws VKNotRespondingException, VKOperationFailedException{ 
		StoreAENSequenceInfo();
		updateCCOHConfig();
		return false; 
	}

	/**
	 * Size, state and both operation entry points return 0 or false without acting.
	 */
	public long getSize() 			 { return 0;}

	public short getState()          { return 0;}

	public boolean isOperationAllowed(int operation)
		throws IllegalArgumentException{ return false;}


	public int fireOperation(OperationDetails operationDetails) 
		throws VKOperationFailedException, 
			   VKInvalidOperationException,
			   VKNotRespondingException{ return 0;}

	public int processCommand(NetworkDataPacket cmd) 
		throws IOException,VKInvalidOperationException,
			   VivaldiFrameworkProtocolErrorException { return 0;}

	//---------------------------------------------------------------------------
	// Cache Cade related method
	//---------------------------------------------------------------------------

	/**
	 * This method returns limits for Cache Cade after fetching data by 
	 * sending a command to the server
	 * @return the limits, or null if the command failed
	 */
	public SL_CCOH_CG_LIMITS_T getCacheGroupLimits() {
		SL_CCOH_CG_LIMITS_T cacheGroupLimits = null;
		byte[] buffer = null;
		// Query limits by sending Command
		try {
			// Each query returns null when processCCOHCommand throws; on success the result type
			// is built from the payload at offset 44 of the reply.
			buffer = processCCOHCommand(32, null, (byte)0);
		} catch (VKOperationFailedException e) {
			e.printStackTrace();
		}

		if(null != buffer) {
			cacheGroupLimits = new SL_CCOH_CG_LIMITS_T(buffer, 44);
		}

		return cacheGroupLimits;
	}

	public SL_CCOH_DEV_LIST_T getCCOHCDs() {
		SL_CCOH_DEV_LIST_T cacheCadeDevices = null;
		byte[] buffer = null;
		// Query cache devices by sending Command
		try {
			// Cache devices and virtual disks share this logtype and result type and differ only
			// in opcode, 1 here and 2 below.
			buffer = processCCOHCommand(206872, null, (byte)1);
		} catch (VKOperationFailedException e) {
			e.printStackTrace();
		}

		if(null != buffer) {
			cacheCadeDevices = new SL_CCOH_DEV_LIST_T(buffer, 44);
		}

		return cacheCadeDevices;
	}

	public SL_CCOH_DEV_LIST_T getCCOHVDs() {

		SL_CCOH_DEV_LIST_T cacheCadeVirtualDisks = null;
		byte[] buffer = null;
		// Query virtual disks by sending Command
		try {
			buffer = processCCOHCommand(206872, null, (byte)2);
		} catch (VKOperationFailedException e) {
			e.printStackTrace();
		}

		if(null != buffer) {
			cacheCadeVirtualDisks = new SL_CCOH_DEV_LIST_T(buffer, 44);
		}
		return cacheCadeVirtualDisks;
	}

	public SL_CCOH_CONFIG_T getCCOHConfig(){
		return m_CCOHConfig;
	}

	public void updateCCOHConfig(){
		byte[] buffer = null;

		// Query configuration by sending Command
		try {
			buffer = processCCOHCommand(414032, null, (byte)3);
		} catch (VKOperationFailedException e) {
			// Error 24578 is reported as no valid configuration and clears the cache; any other
			// failure is printed and the previous configuration stays.
			if(e.GetErrorCode() == 24578) {
				System.out.println("VirtualAdapter.getCCOHConfig() - SL_ERR_NO_VALID_CFG");
				m_CCOHConfig = null;
			}else{
				e.printStackTrace();
			}
		}

		if(null != buffer) {
			// After the first success the same object is updated in place, so references already
			// returned by getCCOHConfig see the new values.
			if( m_CCOHConfig == null){
				m_CCOHConfig = new SL_CCOH_CONFIG_T(buffer, 44);
			}else{
				m_CCOHConfig.update(buffer, 44);
			}
		}
	}

	public void addCDtoCG(SL_CCOH_DEV_T devT) throws VKOperationFailedException{
		try {
			// Device changes send the device bytes with opcodes 6 to 9 and 12; the failure is
			// printed and rethrown so the caller gets the status code.
			processCCOHCommand(808, devT.getByteArray(), (byte)6);
		} catch (VKOperationFailedException e) {
			e.printStackTrace();
			// Re-throw to let the upper layers know about the problem
			throw e;
		}
	}

	public void removeCDfromCG(SL_CCOH_DEV_T devT) throws VKOperationFailedException{
		try {
			processCCOHCommand(808, devT.getByteArray(), (byte)7);
		} catch (VKOperationFailedException e) {
			e.printStackTrace();
			// Re-throw to let the upper layers know about the problem
			throw e;
		}
	}

	public void addVDtoCG(SL_CCOH_DEV_T devT) throws VKOperationFailedException{
		try {
			processCCOHCommand(808, devT.getByteArray(), (byte)8);
		} catch (VKOperationFailedException e) {
			e.printStackTrace();
			// Re-throw to let the upper layers know about the problem
			throw e;
		}
	}

	public void removeVDfromCG(SL_CCOH_DEV_T devT) throws VKOperationFailedException{
		try {
			processCCOHCommand(808, devT.getByteArray(), (byte)9);
		} catch (VKOperationFailedException e) {
			e.printStackTrace();
			// Re-throw to let the upper layers know about the problem
			throw e;
		}
	}

	
	public SL_CCOH_CG_STATS_T getCacheGroupStats(){
		    SL_CCOH_CG_STATS_T cacheCadeCacheGroupStats = null;

		    byte[] buffer = null;
			try {
				buffer = processCCOHCommand(368, null, (byte)10);
			} catch (VKOperationFailedException e) {
				e.printStackTrace();
			}
			
			if( null != buffer){
				cacheCadeCacheGroupStats = new SL_CCOH_CG_STATS_T(buffer, 44);
			}
			
			return cacheCadeCacheGroupStats;
	}
	
	public void makeVDOnline(SL_CCOH_DEV_T devT) throws VKOperationFailedException{
		try {
			processCCOHCommand(808, devT.getByteArray(), (byte)12);
		} catch (VKOperationFailedException e) {
			e.printStackTrace();
			// Re-throw to let the upper layers know about the problem
			throw e;
		}
	
	}

	public boolean isCCOHLicenseFound(){
		try {
			// Any non-zero status for opcode 13 counts as no license; only a zero status returns
			// true.
			processCCOHCommand(0, null, (byte)13);
		} catch (VKOperationFailedException e) {
			return false;
		}
		return true;
	}
	
	/**
	 * Synchronized on this adapter like handleAEN, so commands from different threads are sent one
	 * at a time.
	 */
	public synchronized byte[] processCCOHCommand(int logtype, byte[] arg, byte opcode) throws VKOperationFailedException{

		NetworkDataPacket tempPkt = null;
		byte[] seqNum= new byte[8];
		/*
		 * sequence number is always 0 here
		 */
		NetworkToJavaConverter.unsignedShortTobyteArray(this.getSeqNum(),seqNum , 0);	
		// Used when the exchange throws one of the caught exceptions: 1 is written into the
		// packet's buffer, so the check below throws VKOperationFailedException(1).
		int errorStatus =  1 ; // some fatal error

		// Hardcoded controller number
		int ctrlNum = 0x02FFFFFF;
		try{
			SimpleCommandPacket linuxPluginCommand = 
				new SimpleCommandPacket((byte)11,
						/* command2 */
						opcode,
						ctrlNum,
						seqNum, 
						logtype,
						arg
						);

			byte[] bytePacket = linuxPluginCommand.getByteArray();
			tempPkt = new NetworkDataPacket(bytePacket);
			m_sasServer.processCommand(m_storelibIRPluginWWN, tempPkt);
		}catch(IOException IOE){
			IOE.printStackTrace();
			NetworkToJavaConverter.intToByteArray(errorStatus,tempPkt.getDataBuffer());
		}catch(VKInvalidOperationException InvOPE){
			InvOPE.printStackTrace();
			NetworkToJavaConverter.intToByteArray(errorStatus,tempPkt.getDataBuffer());
		}catch(VivaldiFrameworkProtocolErrorException InvProtErr){
			NetworkToJavaConverter.intToByteArray(errorStatus,tempPkt.getDataBuffer());
			InvProtErr.printStackTrace();
		}
		byte[] dataBuffer = tempPkt.getDataBuffer();
		errorStatus = NetworkToJavaConverter.byteArrayToInt(dataBuffer,0);
		// A zero status returns the whole reply, header included; callers skip to offset 44 for
		// the payload.
		if (errorStatus != 0)
		{
			System.out.println("SASServer.processCCOHCommand() failed with retVal = " + errorStatus);
			throw new VKOperationFailedException(errorStatus);
		}
		return dataBuffer;
	}

	
	/**
	 * AEN IDs returned by registration, in order; read by handleAEN's filter and by unRegisterAEN.
	 */
	private ArrayList m_uniqueAENIDList = new ArrayList();
	/**
	 * Null until StoreAENSequenceInfo succeeds; RegistrationCommandForAEN does nothing while it is
	 * null.
	 */
	MR_EVT_LOG_INFO m_mrEvtLogInfo = null;
	String m_storelibIRPluginWWN;
	SASServer m_sasServer = null;
	int m_ctrlid = 0;
	/**
	 * Cached configuration; null until a query succeeds, and reset to null after a
	 * no-valid-configuration error.
	 */
	private SL_CCOH_CONFIG_T m_CCOHConfig = null;
}
