package RalviNex.SASPhysical;

import Framework.Network.VivaldiFrameworkProtocolErrorException;

import KernelExceptions.VKInvalidOperationException;
import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;

import RalviNex.AENHandlerInterface;
import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.MR_PD_ADDRESS;
import RalviNex.LibraryAPI.StoreLib.MR_PD_INFO;
import RalviNex.LibraryAPI.StoreLib.SL_WH_SSD_INFO;
import RalviNex.LibraryAPI.StoreLib.SimpleCommandPacket;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;

import Services.NetworkDataPacket;
import Services.NetworkToJavaConverter;

import java.io.IOException;
import java.util.Observable;

/**
 * Base class for physical devices on a SASAdapter. It holds the ids, the address and the PD info
 * loaded by refresh().
 */
public class SASPhysicalDevice extends Observable implements ISASObject,AENHandlerInterface {

    /**Following are the list of device types
     * Enclosure etc
     */
    public final static short DEVICE_DIRECT = 0x0;
    public final static short DEVICE_PROCESSOR = 0x3;
    public final static short DEVICE_CDROM = 0x5;
    public final static short DEVICE_TAPE = 0x1;
    public final static short DEVICE_ENCLOSURE = 0xD;
    public final static short DEVICE_VIRTUAL_ENCLOSURE = 0x1F;
    public final static short DEVICE_ALL = 0x100;
    /**setting objects ID
     * this ID is to be used internally by the parent object
     * to uniquely identify the SASPhysicalDevice
     */
    private short ID;

    private SASAdapter sasAdapter;
    /**
     * Each physical device is having uniuque deviceID assigned by
     * the kernel
     */
    private short deviceID;

    /**
     * Every physical device is having a pdInfo field which give
     * all the information about it.
     */
    protected MR_PD_INFO pdInfo;
    /**
     * getInformation() reads this field. It stays null until refresh() succeeds, so the inquiry
     * string getters throw NullPointerException before that.
     */
    protected MR_PD_INFO temppdInfo;
    protected SL_WH_SSD_INFO whSSDInfo;
    protected SL_WH_SSD_INFO dup_whSSDInfo;
    protected MR_PD_ADDRESS pdAddress;


    /**
     * Constructor for initializing the private fields
     * @param id
     * @param deviceId
     * @param sasAdapter
     * @throws VKNotRespondingException
     * @throws VKOperationFailedException
     */
    public SASPhysicalDevice(short id, short deviceId, SASAdapter sasAdapter, MR_PD_ADDRESS pdAddress) throws VKNotRespondingException, VKOperationFailedException {

	// ID is the parent's handle for this object; deviceID is the id used in command payloads.
	this.ID = id;
	this.deviceID = deviceId;
        this.sasAdapter = sasAdapter;
	this.pdAddress = pdAddress;
    }

    /**
     * This function will return the deviceId
     * @return deviceId
     */
    public short getDeviceId() {
	return this.deviceID;
    }

    public short getSeqNum() {
	return 0;
    }

    public short getID() {

	return this.ID;
    }

    public ISASObject next() {
	return null;
    }

    public ISASObject previous() {
	return null;
    }

    public ISASObject parent() {

	return this.sasAdapter;
    }

    /**
     * This function will make a DCMD call to the kernel and obtain the information.
     */
    public boolean refresh() throws VKNotRespondingException, VKOperationFailedException{

	this.createInformation();
	return true;
    }

    /**
     * Sends command 2/0 with the device id as payload. A 516-byte reply is requested and the PD
     * info is parsed from offset 44, after the error-code header.
     */
    private void createInformation() throws VKNotRespondingException, VKOperationFailedException {

	byte[] buffer = new byte[8];

	//Get the deviceID
	short sid = this.getDeviceId();

	//set this deviceID to payload
	NetworkToJavaConverter.shortTobyteArray(sid, buffer, 0);

	//Create a SCP for this DCMD call
	SimpleCommandPacket scp = new SimpleCommandPacket((byte) 2, (byte) 0, this.sasAdapter.getCtrlID(), buffer, 516);

	//create a NDP
	NetworkDataPacket ndp = new NetworkDataPacket(scp.getByteArray());

	try{

	    //fire the DCMD
		processCommand(ndp);

	    //obtain the dataBuffer
	    byte[] dataBuffer = ndp.getDataBuffer();


	    // A nonzero leading int from the controller is rethrown as its own code. Transport
	    // failures below become 4096.
	    int errorCode = NetworkToJavaConverter.byteArrayToInt(dataBuffer);
	    if(errorCode != 0){
		throw new VKOperationFailedException(errorCode);
	    }

	    this.pdInfo = new MR_PD_INFO(dataBuffer,44);
		// Both fields point to the same freshly parsed object.
		this.temppdInfo = this.pdInfo;

	}
	catch(IOException e){
	    //update the exception to specific error
	    throw new VKOperationFailedException(4096);
	}catch(VivaldiFrameworkProtocolErrorException e){
	    //update the exception to specific error
	    throw new VKOperationFailedException(4096);
	}
	catch(VKInvalidOperationException e){
	    //update the exception to specific error
	    throw new VKOperationFailedException(4096);
	}
    }

    public long getSize() 
	{
		return 0;
    }

    public short getState() 
	{
		return 0;
    }

    public boolean isOperationAllowed(int opid) throws IllegalArgumentException 
	{
		return false;
    }


	public void notifyMethod(Object nObj) 
	{
	}

 /**
 * This function will send the SCP to the server
 */
    public int processCommand(NetworkDataPacket ndp) throws IOException, VKInvalidOperationException, VivaldiFrameworkProtocolErrorException
    {
        return this.sasAdapter.processCommand(ndp);
	}

    /**
     * This function will return the information regarding the PD
     * @return
     */

    public MR_PD_INFO getInformation() {

		return this.temppdInfo;
		}

    /**
     * This function will return the pd_address
     * @return PDAddress
     */
    public MR_PD_ADDRESS getAddress() {

	return this.pdAddress;
    }

    public int fireOperation(OperationDetails od) throws VKOperationFailedException, VKInvalidOperationException, VKNotRespondingException{
	
    	int errorCode = 0;

		return errorCode;
    }

    /**
     * Inquiry bytes 8-15, decoded with the platform charset, with padding trimmed.
     */
    public String getVendorInfo()
    {
	String vendor =  new String(this.getInformation().getinquiryData(),8,8);
        return vendor.trim();
    }

    /**
     * Inquiry bytes 16-31. Only letters and digits are kept, so spaces and punctuation inside the
     * name are removed too.
     */
    public String getProductInfo()
    {
	String tprd = new String(this.getInformation().getinquiryData(),16,16);
	String prd = tprd.trim();
	StringBuffer buf = new StringBuffer();
	char temp;
	for(int i=0;i<prd.length();i++)
	{
	    temp = prd.charAt(i);
	    if(Character.isLetterOrDigit(temp))
		buf.append(temp);
	}
	return buf.toString();
    }

    public String getProductRevisionLevel()
    {
	return new String(this.getInformation().getinquiryData(),32,4).trim();
    }

    /**
     * getSerialNumber reads 20 bytes from offset 36; getPDSerialNumber below reads only the first
     * 8 of those.
     */
    public String getSerialNumber()
    {
	return new String(this.getInformation().getinquiryData(),36,20).trim();
    }
	
	public String getPDSerialNumber() 
	{
		return new String(this.getInformation().getinquiryData(), 36, 8).trim();
	}
	
    public boolean handleAEN(Object nObj) 
	{
		return false;

    }

	/**
	 * Returns the dup_whSSDInfo field, not whSSDInfo. No code here assigns either field.
	 */
	public SL_WH_SSD_INFO getSSDInformation()
	{
		//Return the duplicate ssd information.
		return this.dup_whSSDInfo;
	}
}
