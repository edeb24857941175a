package RalviNex.SASPhysical;

import Framework.Network.VivaldiFrameworkProtocolErrorException;

import KernelExceptions.VKInvalidOperationException;
import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;

import KernelServices.NotifyObject;

import RalviNex.AENHandlerInterface;
import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.MR_ENCL_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_ENCL_LIST;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import RalviNex.LibraryAPI.StoreLib.MR_PD_ADDRESS;
import RalviNex.LibraryAPI.StoreLib.SL_ENCL_STATUS_EX_T;
import RalviNex.LibraryAPI.StoreLib.SL_ENCL_STATUS_T;
import RalviNex.LibraryAPI.StoreLib.SimpleCommandPacket;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;

import Services.NetworkDataPacket;
import Services.NetworkToJavaConverter;

import java.io.IOException;

/**
 * Observable enclosure node under a SASAdapter. It caches the enclosure status record, the
 * optional extended status record and this enclosure's entry from the adapter's enclosure list,
 * and rebuilds them on enclosure events.
 */
public class SASEnclosure extends SASPhysicalDevice implements ISASObject, AENHandlerInterface
{
	private SL_ENCL_STATUS_T 	m_EnclStatusT = null;
	private SL_ENCL_STATUS_EX_T	m_EnclStatusExT = null;
	private MR_ENCL_LIST		m_enclList = null;
	private MR_ENCL_INFO		m_virtualEnclInfo = null;
	
	private SASAdapter			m_sasAdapter = null;
	/**
	 * Sequence number of the last event from the 204-207 group; -1 means none has been handled
	 * yet, so no event is skipped.
	 */
	private int					m_latestSeqNumber = -1;
	
	private NotifyObject m_nObj = null;
	
	/**
	 * sasObj must be a SASAdapter, or the cast throws ClassCastException. The constructor calls
	 * refresh(), so a failed command makes construction throw.
	 */
	public SASEnclosure(short id, short deviceId, ISASObject sasObj, MR_PD_ADDRESS pdAddress) throws VKNotRespondingException, VKOperationFailedException
	{
		super(id, deviceId, (SASAdapter)sasObj, pdAddress);
		
		m_sasAdapter = (SASAdapter)sasObj;
		
		refresh();
	}

	@Override
	public short getID() {
		
		return super.getID();
	}

	/**
	 * @returns the seqNum of this enclosure
	 */
	@Override
	public short getSeqNum() 
	{
		return super.getInformation().getref().getseqNum();
	}

	@Override
	public ISASObject next() {
		return super.next();
	}

	@Override
	public ISASObject previous() {
		return super.previous();
	}

	@Override
	public ISASObject parent() {
		return super.parent();
	}

	/**
	 * Reloads the PD info through super.refresh() first, because the device type test below reads
	 * getInformation(). Always returns false, even on success; failures come back as
	 * VKOperationFailedException.
	 */
	@Override
	public boolean refresh() throws VKNotRespondingException, VKOperationFailedException {
		
		super.refresh();
		
		try
		{
			//Fire operation to obtain the MR_ENCL_LIST 
			OperationDetails od = new OperationDetails(5,null);
			((SASAdapter)parent()).fireOperation(od);
			
			//Obtain the info.
			m_enclList = (MR_ENCL_LIST) od.getParam();
			
			//Get the enclosure information corresponding to the enclosureId of current encl
			m_virtualEnclInfo = m_enclList.getEnclosure(getDeviceId());
			
			// Type 0x1f matches DEVICE_VIRTUAL_ENCLOSURE. No status command is sent for it; the
			// status is built from the enclosure list entry.
			if (getInformation().getscsiDevType() != (short)0x1f) /*if not fake enclosure*/
			{				
				//Send DCMD to obtain SL_ENCL_STATUS_T
				byte payload1[] = new byte[8];
				
				//Set the enclosure id
				NetworkToJavaConverter.shortTobyteArray(getDeviceId(), payload1,0);
				
				// Payload holds the device id in its first bytes. The reply buffer starts with an
				// int error code, and the status record is parsed from offset 44.
				SimpleCommandPacket scp = new SimpleCommandPacket((byte)8, (byte)0x1,((SASAdapter)parent()).getCtrlID(), payload1,1028);
				NetworkDataPacket ndp = new NetworkDataPacket(scp.getByteArray());
				
				processCommand(ndp);
				
				// The same status object is updated in place after the first call, so callers
				// holding a reference see the new values.
				byte buffer[] = ndp.getDataBuffer();
				
				//Analyze the error code
				int nErrorCode = NetworkToJavaConverter.byteArrayToInt(buffer);
				
				if (nErrorCode != 0)
					throw new VKOperationFailedException(nErrorCode);
				
				//if there is no error, create the SL_ENCL_STATUS_T from the buffer
				if (m_EnclStatusT == null)
					m_EnclStatusT = new SL_ENCL_STATUS_T(buffer,44,m_virtualEnclInfo);
				else
				{
					//if the object has been already created then update it
					m_EnclStatusT.update(buffer, 44,m_virtualEnclInfo);
				}
			}
			else
			{
				// A zeroed 76-byte buffer resets every field before the counts are copied in from
				// MR_ENCL_INFO.
				if (m_EnclStatusT == null)
					m_EnclStatusT = new SL_ENCL_STATUS_T(new byte[76],0,m_virtualEnclInfo);
				else
				{
					//if the object has been already created then update it
					m_EnclStatusT.update(new byte[76], 0,m_virtualEnclInfo);
				}

				populateSL_ENCL_STATUS_TfromMR_ENCL_INFO(m_EnclStatusT,m_virtualEnclInfo);
				
			}
		}
		catch (IOException e) {			
			// Transport, protocol and invalid-operation failures all turn into the same code,
			// 4096, so the original cause is lost.
			throw new VKOperationFailedException(4096);
		} 
		catch (VivaldiFrameworkProtocolErrorException e)
		{
			throw new VKOperationFailedException(4096);
		}
		catch (VKInvalidOperationException e) 
		{
			throw new VKOperationFailedException(4096);
		}
				
		return false;
	}
	
	public SL_ENCL_STATUS_T getStatusInformation()
	{
		return m_EnclStatusT;
	}
	

	/**
	 * Fetched lazily. It can still return null when the command fails, the reply reports no data,
	 * or the enclosure is virtual.
	 */
	public SL_ENCL_STATUS_EX_T getEnclosureStatusExT()
	{
		if(m_EnclStatusExT == null){
			updateEnclosureStatusExT();
		}
		return m_EnclStatusExT; 
	}

	/**
	 * Never throws; every failure is swallowed. On a nonzero error code the cached object is
	 * dropped. Virtual enclosures leave the field unchanged.
	 */
	public void updateEnclosureStatusExT()
	{
		//Send DCMD to obtain SL_ENCL_STATUS_EX_T
		int nErrorCode = 0;
		byte[] buffer = null;
		try{

			if (getInformation().getscsiDevType() != (short)0x1f) // if not fake enclosure
			{				
				byte payload1[] = new byte[8];

				//Set the enclosure id
				NetworkToJavaConverter.shortTobyteArray(getDeviceId(), payload1,0);

				// Same command group as the status request, with subcode 0x5 and a 2052-byte
				// reply. The extended record is also parsed from offset 44.
				SimpleCommandPacket scp = new SimpleCommandPacket((byte)8, (byte)0x5 ,((SASAdapter)parent()).getCtrlID(), payload1,2052);
				NetworkDataPacket ndp = new NetworkDataPacket(scp.getByteArray());

				processCommand(ndp); 

				buffer = ndp.getDataBuffer();

				// Analyze the error code
				nErrorCode = NetworkToJavaConverter.byteArrayToInt(buffer);

				if (nErrorCode != 0)
					m_EnclStatusExT = null;              

				if ((nErrorCode == 0) && (m_EnclStatusExT == null))
					m_EnclStatusExT = new SL_ENCL_STATUS_EX_T(buffer, 44);
				else if ((nErrorCode == 0))
				{
					//If the object has been already created then update it
					m_EnclStatusExT.update(buffer, 44);
				}
				//Check for valid enclosure status extension data
				if ((m_EnclStatusExT != null) && (m_EnclStatusExT.getSize() == 0)) {
					m_EnclStatusExT = null; //Set to null if it does not contain expander data
				}
			}

		}catch (Exception e) {
			; //Not supported
		}
	}

	@Override
	public long getSize() 
	{
		return 0;
	}

	@Override
	public short getState() 
	{
		return 0;
	}

	public boolean isOperationAllowed(byte op_id) throws IllegalArgumentException 
	{
		return false;
	}

	@Override
	public void notifyMethod(Object obj) {
	}
	
	@Override
	public int fireOperation(OperationDetails operation) throws VKOperationFailedException, VKInvalidOperationException, VKNotRespondingException 
	{
		return 0;
	}

	/* 
	 * This function will handle only ENCLOSURE SPECIFIC AEN'S 
	 */
	public boolean handleAEN(MR_EVT_DETAIL evt)
	{		
		// Skip only events strictly older than the recorded sequence number; an event with an
		// equal number is still processed.
		if (m_latestSeqNumber >= 0 && m_latestSeqNumber > evt.getseqNum())
			return true;

		switch(evt.getcode())
		{
		
		// For these codes both status records are reloaded, but the sequence mark is not moved.
		case 168:
		case 169:
		case 170:
		case 177:
		case 178:
		case 179:
		case 180:
		case 184:
		case 185:
		case 186:
		case 187:
		case 208:
		case 228:
		case 233:
		case 243:
		case 332:
			//        When the event is received refresh the information about this enclosure.
			try
			{
				updateEnclosureStatus();
				 updateEnclosureStatusExT();
				
			}
				catch (Exception e) 
				{
					e.printStackTrace();
					return false;
				}
			setChanged();
			break;

		// For these codes the adapter's latest sequence number is also recorded, and older events
		// are ignored from then on.
		case 204:
		case 205:
		case 206:
		case 207:
			try
			{		
				updateEnclosureStatus();
				updateEnclosureStatusExT();
				m_latestSeqNumber = m_sasAdapter.getLatestSequenceNumber();
			}
			catch (Exception e) 
			{
				e.printStackTrace();
				return false;
			}
			setChanged();
			break;
		}

		// enclosure notification type combined with the event argument type
		if (m_nObj == null)
			m_nObj = new NotifyObject(0x102000 | evt.getargType(),evt);
		else
			m_nObj.update(0x102000 | evt.getargType(),evt);

		setChanged();
		notifyObservers(m_nObj);

		return true;
	}
	
	/**
	 * This function will populate the SL_ENCL_STATUS_T from the MR_ENCL_INFO
	 * The information in SL_ENCL_STATUS_T is only virtual based on fields in MR_ENCL_INFO
	 * @param enclStatusT
	 * @param enclInfo
	 */
	public void populateSL_ENCL_STATUS_TfromMR_ENCL_INFO(SL_ENCL_STATUS_T enclStatusT,MR_ENCL_INFO enclInfo)
	{
		enclStatusT.setalarmCount(enclInfo.getalarmCount());
		enclStatusT.setfanCount(enclInfo.getfanCount());
		enclStatusT.setpsCount(enclInfo.getpsCount());
		enclStatusT.setsimCount(enclInfo.getSIMCount());
		enclStatusT.setslotCount(enclInfo.getslotCount());
		enclStatusT.settsCount(enclInfo.gettempSensorCount());
	}
	
	/**
	 * This function will return the MR_ENCL_INFO virtual information for this enclosure.
	 * @return MR_ENCL_INFO
	 */
	public MR_ENCL_INFO getEnclInfo()
	{
		if (m_virtualEnclInfo != null)
			return m_virtualEnclInfo;
		else
		{
			try
			{
				OperationDetails od = new OperationDetails(5,null);
				((SASAdapter)parent()).fireOperation(od);
				
				//Obtain the info.
				m_enclList = (MR_ENCL_LIST) od.getParam();
				
				//Get the enclosure information corresponding to the enclosureId of current encl
				m_virtualEnclInfo = m_enclList.getEnclosure(getDeviceId());
				
				return m_virtualEnclInfo;
			}
			catch (Exception e) {
				e.printStackTrace();
			} 
		}
		
		return null;
	}
	
	/**
	 * Same status fetch as refresh(), but the enclosure list entry comes from getEnclInfo(), so it
	 * is queried only when nothing is cached yet. Always returns false.
	 */
	public boolean updateEnclosureStatus() throws VKNotRespondingException, VKOperationFailedException 
	{	
		//Send DCMD to obtain SL_ENCL_STATUS_T
		try 
		{	
			if (getInformation().getscsiDevType() != (short)0x1f){ // if not fake enclosure
				byte payload1[] = new byte[8];

				NetworkToJavaConverter.shortTobyteArray(getDeviceId(), payload1,0);

				SimpleCommandPacket scp = new SimpleCommandPacket((byte)8, (byte)0x1,((SASAdapter)parent()).getCtrlID(), payload1,1028);
				NetworkDataPacket ndp = new NetworkDataPacket(scp.getByteArray());

				processCommand(ndp); 

				byte buffer[] = ndp.getDataBuffer();

				//Analyze the error code
				int nErrorCode = NetworkToJavaConverter.byteArrayToInt(buffer);

				if (nErrorCode != 0)
					throw new VKOperationFailedException(nErrorCode);


				if (m_EnclStatusT == null)
					m_EnclStatusT = new SL_ENCL_STATUS_T(buffer,44,getEnclInfo());
				else
				{
					//if the object has been already created then update it
					m_EnclStatusT.update(buffer, 44,getEnclInfo());
				}

			}


			else{
				if (m_EnclStatusT == null)
					m_EnclStatusT = new SL_ENCL_STATUS_T(new byte[76],0,getEnclInfo());
				else
				{
					//if the object has been already created then update it
					m_EnclStatusT.update(new byte[76], 0,getEnclInfo());
				}

				populateSL_ENCL_STATUS_TfromMR_ENCL_INFO(m_EnclStatusT,getEnclInfo());	
			}

		} 
		catch (IOException e) {			
			throw new VKOperationFailedException(4096);
		} 
		catch (VivaldiFrameworkProtocolErrorException e)
		{
			throw new VKOperationFailedException(4096);
		}
		catch (VKInvalidOperationException e) 
		{
			throw new VKOperationFailedException(4096);
		}
		return false;
		
	}
}
