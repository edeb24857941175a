package RalviNex.SASLogical;

import Framework.Network.VivaldiFrameworkProtocolErrorException;

import KernelExceptions.VKInvalidOperationException;
import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;

import KernelServices.NotifyObject;

import RalviNex.AENHandlerInterface;
import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import RalviNex.LibraryAPI.StoreLib.MR_LD_GUID;
import RalviNex.LibraryAPI.StoreLib.MR_LD_GUID_LIST;
import RalviNex.LibraryAPI.StoreLib.MR_LD_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PROGRESS;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_LD_REF;
import RalviNex.LibraryAPI.StoreLib.MR_LD_SNAPSHOT_ALL_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_LD_SNAPSHOT_ENABLE_PARAMS;
import RalviNex.LibraryAPI.StoreLib.MR_LD_SNAPSHOT_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_LD_SNAPSHOT_PIT_VIEW_PARAMS;
import RalviNex.LibraryAPI.StoreLib.MR_LD_SNAPSHOT_REPOSITORY_SPACE;
import RalviNex.LibraryAPI.StoreLib.MR_LD_TARGETID_LIST;
import RalviNex.LibraryAPI.StoreLib.MR_LD_VIEW_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_LD_VIEW_LIST;
import RalviNex.LibraryAPI.StoreLib.MR_PROGRESS;
import RalviNex.LibraryAPI.StoreLib.MR_RECON;
import RalviNex.LibraryAPI.StoreLib.MR_SNAPSHOT_SCHEDULE_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_SPAN;
import RalviNex.LibraryAPI.StoreLib.MR_TIME_STAMP;
import RalviNex.LibraryAPI.StoreLib.SL_DCMD_INPUT_T;
import RalviNex.LibraryAPI.StoreLib.SL_DRIVE_DISTRIBUTION_T;
import RalviNex.LibraryAPI.StoreLib.SL_PARTITION_INFO_T;
import RalviNex.LibraryAPI.StoreLib.SimpleCommandPacket;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASPhysical.SASPhysicalDrive;
import RalviNex.SASServer;

import Services.KernelConstants;
import Services.NetworkDataPacket;
import Services.NetworkToJavaConverter;
import Services.UsageInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Vector;

import javax.swing.JOptionPane;

public class SASLogicalDrive extends Observable implements ISASObject,AENHandlerInterface
{
    public static final byte LD_STATE_OPTIMAL  = 0x00;
    public static final byte LD_STATE_DEGRADED = 0x01;
    public static final byte LD_STATE_DELETED  = 0x02;
    public static final byte LD_STATE_MISSING  = 0x03;
    public static final byte LD_STATE_FAILED   = 0x04;

    public static final byte LD_STRIPE_SIZE_512    = (byte)0x00;
    public static final byte LD_STRIPE_SIZE_1K     = (byte)0x01;
    public static final byte LD_STRIPE_SIZE_2K     = (byte)0x02;
    public static final byte LD_STRIPE_SIZE_4K     = (byte)0x03;
    public static final byte LD_STRIPE_SIZE_8K     = (byte)0x04;
    public static final byte LD_STRIPE_SIZE_16K    = (byte)0x05;
    public static final byte LD_STRIPE_SIZE_32K    = (byte)0x06;
    public static final byte LD_STRIPE_SIZE_64K    = (byte)0x07;
    public static final byte LD_STRIPE_SIZE_128K   = (byte)0x08;
    public static final byte LD_STRIPE_SIZE_512K   = (byte)0x09;
    public static final byte LD_STRIPE_SIZE_1M     = (byte)0x10;
    public static final byte LD_STRIPE_SIZE_2M     = (byte)0x11;
    public static final byte LD_STRIPE_SIZE_4M     = (byte)0x12;
    public static final int  MAX_STRIPE_SIZE_IN_BLOCKS   =   8192;  // 4M / 512

    public static final byte LD_PRL_TYPE_RAID_0      = (byte)0x00;
    public static final byte LD_PRL_TYPE_RAID_1      = (byte)0x01;
    public static final byte LD_PRL_TYPE_RAID_3      = (byte)0x03;
    public static final byte LD_PRL_TYPE_RAID_4      = (byte)0x04;
    public static final byte LD_PRL_TYPE_RAID_5      = (byte)0x05;
    public static final byte LD_PRL_TYPE_RAID_1E     = (byte)0x11;
    public static final byte LD_PRL_TYPE_RAID_JBOD   = (byte)0x0f;
    public static final byte LD_PRL_TYPE_RAID_CONCAT = (byte)0x1f;
    public static final byte LD_PRL_TYPE_RAID_5E     = (byte)0x15;
    public static final byte LD_PRL_TYPE_RAID_5EE    = (byte)0x25;
    public static final byte LD_PRL_TYPE_RAID_6      = (byte)0x6;

    public static final byte LD_RLQ_0      = (byte)0x00;
    public static final byte LD_RLQ_1      = (byte)0x01;
    public static final byte LD_RLQ_3      = (byte)0x03;

    public static final byte LD_SRL_TYPE_STRIPPED = (byte)0x0;
    public static final byte LD_SRL_TYPE_MIRRORED = (byte)0x1;
    public static final byte LD_SRL_TYPE_CONCAT   = (byte)0x2;
    public static final byte LD_SRL_TYPE_SPANNED  = (byte)0x3;

    public static final byte LD_GUI_SPAN      = (byte)0x40;
    public static final byte LD_GUI_SPAN_MASK = (byte)0xbf;

    public static final byte LD_GUI_RL_00     = (byte)0x40;
    public static final byte LD_GUI_RL_10     = (byte)0x41;
    public static final byte LD_GUI_RL_50     = (byte)0x45;
    public static final byte LD_GUI_RL_60     = (byte)0x46;
    public static final byte LD_GUI_RL_1E0    = (byte)0x51;

    public static final int LD_NAME_MAX_SIZE = 15;
    
    private short ID;
    private byte []guid;
    MR_LD_GUID guiIdList[];
    private SASAdapter sasAdapter;
    private MR_LD_INFO m_ldInfo = null;
    private SASLogicalDriveOperationsAllowed m_ldAllowedOperations = null;
    NotifyObject    m_notifyObj      = null;
    private  MR_LD_SNAPSHOT_INFO m_SnapshotInfo = null;

    private  byte state = SASLogicalDrive.LD_STATE_OPTIMAL;
    
    public SASLogicalDrive(short id, SASAdapter sasAdapter) throws VKNotRespondingException, VKOperationFailedException
    {
        this.ID = id;
        this.sasAdapter = sasAdapter;
        this.refresh();
    }

    public short getID()
    {
        return (ID);
    }

    public short getSeqNum()
    {
        return (getInformation().getldConfig().getproperties().getldRef().getseqNum());
    }

    public ISASObject next()
    {
        return null;
    }

    public ISASObject previous()
    {
        return null;
    }

    public ISASObject parent()
    {
        return (sasAdapter);

    }

    public boolean refresh() throws VKNotRespondingException, VKOperationFailedException
    {
    	createInformation();
    	if( m_ldInfo.getldConfig().getparams().getSnapshotEnabled() ==1 )
    		createSnapshotInformation();
        return (false);
    }

    private void createInformation() throws VKNotRespondingException, VKOperationFailedException
    {
        byte commandData[] = new byte[8];
        commandData[2] = (byte)this.getID();

        NetworkDataPacket dataPacket = new NetworkDataPacket(new SimpleCommandPacket((byte)3, (byte)0x0,  ((SASAdapter) (parent())).getCtrlID(),
                             commandData, 388).getByteArray());
        try
        {
            processCommand(dataPacket);
            byte[] returnData = dataPacket.getDataBuffer();

            int errorCode = NetworkToJavaConverter.byteArrayToInt(returnData);
            if (errorCode != 0)
                throw new VKOperationFailedException(errorCode);
    
            /* Create LD information Object or update it */
            if (m_ldInfo == null)
                m_ldInfo = new MR_LD_INFO(returnData, 44);
            else
                m_ldInfo.update(returnData, 44);
            return;
        }
        catch(IOException ioExc)
        {
            throw new VKOperationFailedException(4096);
        }
        catch(VivaldiFrameworkProtocolErrorException prExc)
        {
            throw new VKOperationFailedException(4096);
        }
        catch (VKInvalidOperationException opExp)
        {
            throw new VKOperationFailedException(4096);
        }
    }

    public long getSize()
    {
        return getInformation().getsize();
    }

    public short getState()
    {
        return((short)getInformation().getldConfig().getparams().getstate());
    }

    public boolean isOperationAllowed(int operation) throws IllegalArgumentException
    {
        return false;
    }

    public void notifyMethod(java.lang.Object object)
    {
        setChanged();
        notifyObservers(object);
    }

    public String getName()
    {
        return((new String(this.getInformation().getldConfig().getproperties().getname())).trim());
    }
    
    public int processCommand(NetworkDataPacket dataPacket) throws IOException, VKInvalidOperationException, VivaldiFrameworkProtocolErrorException
    {
        return(this.parent().processCommand(dataPacket));
    }

    public MR_LD_INFO getInformation()
    {
        return(m_ldInfo);
    }

    public byte getArrayCount()
    {
        return(((byte)this.getInformation().getldConfig().getparams().getspanDepth()));
    }
    
    public SASArray[] getArrayList()
    {
        SASArray[] result = new SASArray[this.getInformation().getldConfig().getparams().getspanDepth()];
        int counter = 0;
        try {
            Iterator arrayIterator = getSASArrayList().iterator();
            while (arrayIterator.hasNext())
                result[counter++] = (SASArray)arrayIterator.next();
        } catch (Exception e){}
        return(result);
    }
    
    public ArrayList getSASArrayList()
    {
        ArrayList result = new ArrayList(this.getInformation().getldConfig().getparams().getspanDepth());
        try {
            boolean found;
            ArrayList array = ((SASAdapter)this.parent()).getSASObjectsArrayList((short)16384);
            MR_SPAN span[] = this.m_ldInfo.getldConfig().getspan();
            Iterator arrayIterator = array.iterator();
            
            while (arrayIterator.hasNext())
            {
                SASArray arrayItem = (SASArray)arrayIterator.next();
                found = false;
                for (int count = 0; count < this.getArrayCount() && !found; count++)
                {
                    // Watch for overflow
                    if (span[count].getarrayRef() == arrayItem.getArrayRef())
                    {
                        result.add(arrayItem);
                        found = true;
                    }
                }
            }
        } catch (Exception e){}
        return(result);
    }
    
    public ArrayList getConstituentPDList()
    {
        ArrayList result = new ArrayList();

        Iterator arrayIterator = getSASArrayList().iterator();
        while (arrayIterator.hasNext())
        {
            SASArray arrayItem = (SASArray)arrayIterator.next();
            result.addAll(arrayItem.getPhysicalDriveArrayList());
        }
        return(result);
    }

    /* 
     * Generic helper for StoreLib operations on this ld. The command carries
     * the sequence number and target id of the ld.
     */
	
    private NetworkDataPacket storeLibOperation(byte []executePayload, int payloadLen, byte []writePayload, OperationDetails opDets)
            throws VKOperationFailedException ,VKInvalidOperationException,VKNotRespondingException
    {
        NetworkDataPacket dataPacket = null;

        byte commandData[] = new byte[8];

        // sequence number and target id of this ld
        NetworkToJavaConverter.shortTobyteArray(this.getSeqNum(), commandData, 0);
        commandData[2] = (byte)(this.getInformation().getldConfig().getproperties().getldRef().gettargetId());
        try
        {
            if(((SASAdapter) (parent())).isWarhawk()  && opDets.getOpcode() == 1)
                dataPacket = new NetworkDataPacket(new SimpleCommandPacket((byte)9, (byte)opDets.getOpcode(),
                        ((SASAdapter) (parent())).getCtrlID(), 0).getByteArray());
            else
                dataPacket = new NetworkDataPacket(new SimpleCommandPacket((byte)3, (byte)opDets.getOpcode(),
                        ((SASAdapter) (parent())).getCtrlID(), commandData, executePayload, payloadLen, writePayload).getByteArray());
            processCommand(dataPacket);
        }
        catch(IOException ioExc)
        {
            ioExc.printStackTrace();
            NetworkToJavaConverter.intToByteArray(1, dataPacket.getDataBuffer());
        }
        catch(VivaldiFrameworkProtocolErrorException prExc)
        {
            NetworkToJavaConverter.intToByteArray(1, dataPacket.getDataBuffer());
            prExc.printStackTrace();
        }
        return(dataPacket);
    }
    
    public int fireOperation(OperationDetails opDetails) throws VKOperationFailedException, VKInvalidOperationException, VKNotRespondingException
    {
    	int ctrlOpErrorCode = 1;
        switch (opDetails.getOpcode())
        {

            case 1:
            case 3:
            case 4:
            case 5:
            case 7:
            case 10:
                ctrlOpErrorCode = NetworkToJavaConverter.byteArrayToInt(storeLibOperation(null, 0, null, opDetails).getDataBuffer());
                break;
 
            case 2:
                ctrlOpErrorCode = NetworkToJavaConverter.byteArrayToInt(storeLibOperation(null, 32, ((MR_LD_PROPERTIES)opDetails.getParam()).getByteArray(), opDetails).getDataBuffer());
                break;
 
            case 6:
                ctrlOpErrorCode = NetworkToJavaConverter.byteArrayToInt(storeLibOperation(null, 0, null, opDetails).getDataBuffer());
                break;
 
            case 8:
                byte[] opResult = storeLibOperation(null, 36, null, opDetails).getDataBuffer();
                ctrlOpErrorCode = NetworkToJavaConverter.byteArrayToInt(opResult);
                if (ctrlOpErrorCode != 1){ 
                MR_LD_PROGRESS prog = new MR_LD_PROGRESS(opResult, 44);
                SASLogicalDrive.this.getInformation().setprogInfo(prog);
                opDetails.setParameter(prog);
            	}
                break;
 
            case 9:
                byte[] PAR = new byte[8];
                boolean flag;
                flag = ((Boolean)(opDetails.getParam())).booleanValue();
                if(flag == true){
                PAR[0] = (byte)0x01;
                }
                else if(flag == false){
                PAR[0] = (byte)0x00;
                }
                ctrlOpErrorCode = NetworkToJavaConverter.byteArrayToInt(storeLibOperation(PAR, 0, null, opDetails).getDataBuffer());
                break;
 
            case 12:
                opResult = storeLibOperation(null, 136, ((MR_RECON)opDetails.getParam()).getByteArray(), opDetails).getDataBuffer();
                ctrlOpErrorCode = NetworkToJavaConverter.byteArrayToInt(opResult);
                break;

            case 13:
                opResult = storeLibOperation(null, 136, null, opDetails).getDataBuffer();
                ctrlOpErrorCode = NetworkToJavaConverter.byteArrayToInt(opResult);
                if (ctrlOpErrorCode != 1)
                {
                	MR_RECON recon = new MR_RECON(opResult, 44);
                	opDetails.setParameter(recon);
                }
                break;

            case 14:
                opResult = storeLibOperation(null, 4, null, opDetails).getDataBuffer();
                ctrlOpErrorCode = NetworkToJavaConverter.byteArrayToInt(opResult);
                if (ctrlOpErrorCode != 1)
                {
                	byte[] resultArray = new byte[4];

                	// Bitmap of the currently allowed operations
                	System.arraycopy(opResult, 44, resultArray, 0, 4);
                	opDetails.setParameter(resultArray);
                }
                break;
 
            case 51249152:
                SL_DCMD_INPUT_T dcmdInput = new SL_DCMD_INPUT_T(new byte[32], 0);
                dcmdInput.setdataTransferLength(0);
                dcmdInput.setopCode(51249152);
                dcmdInput.setflags('\0');

                int[] mailbox = new int[3];
                mailbox[0] =  NetworkToJavaConverter.byteArrayToInt(getInformation().getldConfig().getproperties().getldRef().getByteArray());
                dcmdInput.setmbox(mailbox);
                ctrlOpErrorCode = NetworkToJavaConverter.byteArrayToInt(sasAdapter.dcmdPassthruOperation(dcmdInput.getByteArray()));
                break;

            case 51577088:
                SL_DCMD_INPUT_T dcmdInput1 = new SL_DCMD_INPUT_T(new byte[32], 0);
                dcmdInput1.setopCode(opDetails.getOpcode());
                dcmdInput1.setflags('\u0001');
                MR_LD_REF ldref = getInformation().getldConfig().getproperties().getldRef();
                dcmdInput1.setpData(ldref.getByteArray());
                int[] mailbox1 = new int[3];
                mailbox1[0] =  NetworkToJavaConverter.byteArrayToInt(ldref.getByteArray());
                byte[] guid = new byte[4];
                guid[0] = (byte)opDetails.getArgument();
                if(KernelConstants.getBitValue(guid[0],7) == 0)
                {
                    guid[1] = 0x64;
                    guid[2] = 0x55;
                    guid[3] = (Byte)opDetails.getParam();
                }
                mailbox1[1] =  NetworkToJavaConverter.byteArrayToInt(guid);
                dcmdInput1.setmbox(mailbox1);

                try {
                    sasAdapter.dcmdPassthruOperation(dcmdInput1.getByteArray());
                    ctrlOpErrorCode = 0;
                }
                catch (VKOperationFailedException vkofe)
                {
                    throw vkofe;
                }
                break;

            case 51577344:
                MR_LD_REF ldref1 = getInformation().getldConfig().getproperties().getldRef();
                SL_DCMD_INPUT_T dcmdInput2 = new SL_DCMD_INPUT_T(new byte[32], 0);

                dcmdInput2.setopCode(opDetails.getOpcode());
                dcmdInput2.setflags('\u0001');
                dcmdInput2.setpData(ldref1.getByteArray());

                int mailbox2[] = new int[3];
                mailbox2[0] = NetworkToJavaConverter.byteArrayToInt(ldref1.getByteArray());
                dcmdInput2.setmbox(mailbox2);
                try {
                    sasAdapter.dcmdPassthruOperation(dcmdInput2.getByteArray());
                    ctrlOpErrorCode = 0;
                }
                catch (VKOperationFailedException vkofe)
                {
                    throw vkofe;
                }
                break;

            default:
                break;
        }

        if (ctrlOpErrorCode != 0)
            throw new VKOperationFailedException(ctrlOpErrorCode);
        return(ctrlOpErrorCode);
    }

    public Vector getGraphicalLayoutInformation()
    {
        Vector result = new Vector(1);
        MR_SPAN span[] = this.getInformation().getldConfig().getspan();
        ArrayList arrayList = getSASArrayList();
        for (int i = 0; i < this.getArrayCount(); i++)
        {
            result.addElement(new UsageInfo(span[i].getstartBlock(), 
                    span[i].getstartBlock() + span[i].getnumBlocks(), 
                    arrayList.get(i)));
        }
        return(result);
    }
    
    public void fireGuiId()
    {
        SL_DCMD_INPUT_T dcmdInput = new SL_DCMD_INPUT_T(new byte[32], 0);
        dcmdInput.setopCode(50397696);
        dcmdInput.setflags('\u0002');
        int vdcount = (this.sasAdapter).getLdObjectArrayList().size();
        vdcount = 200 * vdcount;
        System.out.println("size"+vdcount);
        dcmdInput.setdataTransferLength(vdcount);
        dcmdInput.setpData(new byte[vdcount]);

        byte[] result = null;
        try {
            result = ((SASAdapter)(this.parent())).dcmdPassthruOperation(dcmdInput.getByteArray());
        } 
        catch (VKOperationFailedException e) {
            System.out.println("Error while reading mapped VDS " + e.GetErrorCode());
            e.printStackTrace();
            return;
        }       
        
        MR_LD_GUID_LIST guidList = new MR_LD_GUID_LIST(result, 32);
        guiIdList = new MR_LD_GUID[guidList.getcount()];
        if(guidList.getcount() > 0)
        {
            guiIdList =  guidList.getguidList();
            setGuiIdList(guiIdList);
        }
    }
	public MR_LD_GUID[] getGuiIdList(){
		return(this.guiIdList);
	}

	public void setGuiIdList(MR_LD_GUID[] guiIdList){
		this.guiIdList = guiIdList;
	}

    public byte[] getGuiId(){
		fireGuiId();
		MR_LD_GUID[] guiIdList =  getGuiIdList();
		if(guiIdList == null)
			return(guid);
		for(int i=0;i < guiIdList.length; i++){
			if(guiIdList[i].getref().gettargetId() == this.getInformation().getldConfig().getproperties().getldRef().gettargetId())
				guid = guiIdList[i].getguid();
		}
        return(guid);
     }

    public SASLogicalDriveOperationsAllowed getAllAllowedOperations() throws VKOperationFailedException, VKInvalidOperationException, VKNotRespondingException
    {
        this.updateAllAllowedOperations();
        return(this.m_ldAllowedOperations);
    }
	
    public SASLogicalDriveOperationsAllowed getLDAllowedOps(){
		try{
			getAllAllowedOperations();
			return(this.m_ldAllowedOperations);
		}
		catch(Exception e){
			e.printStackTrace();
			return null;
		}
    }
    
    /* 
     * Queries the operations that can currently be performed on the ld.
     */
    public void updateAllAllowedOperations() throws VKOperationFailedException, VKInvalidOperationException, VKNotRespondingException
    {
        OperationDetails opDetails = new OperationDetails(14, "","", null);
		fireOperation(opDetails);
        int ldAllowedOps = NetworkToJavaConverter.byteArrayToInt((byte[])opDetails.getParam()); 
        if (this.m_ldAllowedOperations == null)
            this.m_ldAllowedOperations = new SASLogicalDriveOperationsAllowed(this,ldAllowedOps);
        else
            this.m_ldAllowedOperations.update(this,ldAllowedOps);
        return;
    }

    public byte getReadPolicy()
    {
      byte policy = (byte)this.getInformation().getldConfig().getproperties().getcurrentCachePolicy();
      int retval = 0;
      if( (retval != (policy & 0x04)) && (retval != (policy & 0x08)) )
      	policy = 0x0C;
      else if( (retval != (policy & 0x04)) )

        policy = 0x04;
      else
        policy = 0x00;

      return policy;
    }

    public byte getWritePolicy()
    {
      byte policy = (byte)this.getInformation().getldConfig().getproperties().getcurrentCachePolicy();
      int retval = 0;
      if( retval != (policy & 0x01) )
        policy = 0x01;
      else
        policy = 0x00;

      return policy;
    }
    
    public byte getDefaultWritePolicy()
    {
      byte policy = (byte)this.getInformation().getldConfig().getproperties().getdefaultCachePolicy();
      int retval = 0;
	  if(0 == policy)
        policy = 0x00;
      else if( (retval != (policy & 0x01)) && (retval != (policy & 0x02)) )
        policy = 0x02;
      else if( (retval != (policy & 0x01)) && (retval != (policy & 0x10)) )
        policy = 0x11;
      else if( (retval != (policy & 0x01)))
        policy = 0x01;
      else
        policy = 0x00;

      return policy;
    }

    public byte getDefaultCachePolicy()
    {
      return (byte)this.getInformation().getldConfig().getproperties().getdefaultCachePolicy();
    }

    public byte getIOCachePolicy()
    {
      byte policy = (byte)this.getInformation().getldConfig().getproperties().getcurrentCachePolicy();
      int retval = 0;
      if( (retval != (policy & 0x20)) && (retval != (policy & 0x40)) )
      {
        policy = 0x60;
      }
      else
      {
        policy = 0x00;
      }

      return policy;
    }

    public int getSupportLDBBM()
    {
      return sasAdapter.getInformation().getldOperations_MR_CTRL_INFO().getsupportLDBBM();
    }

    /**
     * Handles an Asynchronous Event Notification.
     *
     * @param    evtDetails          a MR_EVT_DETAIL
     *
     */
    public  boolean     handleAEN(java.lang.Object evtDetails)
    {
        MR_EVT_DETAIL mrEvent = (MR_EVT_DETAIL)evtDetails;

        MR_PROGRESS prog = null;
        if (mrEvent.getargType() == 7)
            prog = mrEvent.getargs_MR_EVT_DETAIL1().getldProg_args_MR_EVT_DETAIL1().getprog();

        switch (mrEvent.getcode())
        {
            case 46:
            case 51:
                m_ldInfo.getprogInfo().setbgi(null);
                m_ldInfo.getprogInfo().getactive_MR_LD_PROGRESS1().setbgi(0);
                this.updateAllowedOperations();
                break;

            case 48:
            case 49:
                m_ldInfo.getprogInfo().setbgi(null);
                m_ldInfo.getprogInfo().getactive_MR_LD_PROGRESS1().setbgi(0);
                m_ldInfo.getldConfig().getparams().setISConsistent('\u0001');
                updateAllowedOperations();
                break;

            case 52:
                m_ldInfo.getprogInfo().getactive_MR_LD_PROGRESS1().setbgi(1);
                m_ldInfo.getprogInfo().setbgi(prog);
                break;

            case 53:
                m_ldInfo.getprogInfo().getactive_MR_LD_PROGRESS1().setbgi(1);
                updateAllowedOperations();
                break;

            case 56:
            case 58:
            case 59:
            case 61:
            case 62:
                try {
                    createInformation();
                } catch(Exception e){
					e.printStackTrace();
                    return(false);
                }
                updateAllowedOperations();
                break;

            case 65:
                m_ldInfo.getprogInfo().setcc(prog);
                break;

            case 66:
                m_ldInfo.getprogInfo().getactive_MR_LD_PROGRESS1().setcc(1);
                updateAllowedOperations();
                break;

            case 67:
            case 68:
                m_ldInfo.getprogInfo().setfgi(null);
                m_ldInfo.getprogInfo().getactive_MR_LD_PROGRESS1().setfgi(0);
                updateAllowedOperations();
                break;

            case 69:
                m_ldInfo.getprogInfo().setfgi(prog);
                break;

            case 70:
            case 71:
              m_ldInfo.getprogInfo().getactive_MR_LD_PROGRESS1().setfgi(1);

              updateAllowedOperations();
              break;

            case 72:
                m_ldInfo.getprogInfo().setfgi(null);
                m_ldInfo.getprogInfo().getactive_MR_LD_PROGRESS1().setfgi(0);
                m_ldInfo.getldConfig().getparams().setISConsistent('\u0001');

                updateAllowedOperations();
                break;

            case 77:
                m_ldInfo.getprogInfo().setrecon(prog);
                break;

            case 79:
            case 316:
            case 317:
            case 434:
            case 442:
                try {
                    createInformation();
                } catch(Exception e){
					e.printStackTrace();
                    return(false);
                }
                updateAllowedOperations();
                break;

            case 80:
                m_ldInfo.getprogInfo().getactive_MR_LD_PROGRESS1().setrecon(1);
                updateAllowedOperations();
                break;

            // Refresh the ld and its first array
            case 250:
              try
              {
                createInformation();
              } catch (Exception e)
              {
                e.printStackTrace();
                return(false);
              }
              updateAllowedOperations();
              SASArray array = (SASArray)this.getSASArrayList().get(0);

              try {
                array.updateSLArrayInformation();
                array.handleAEN(m_notifyObj);
              } catch(Exception e)
              {
                e.printStackTrace();
              }

              break;

            case 335:
              m_ldInfo.getldConfig().getparams().setBadBlocksExist('\0');
              updateAllowedOperations();
              break;

         
            case 346:
                try {
                	createInformation();
                	if( m_ldInfo.getldConfig().getparams().getSnapshotEnabled() ==1 ){
                		createSnapshotInformation();
                		int targetId=0;
                		ArrayList ldlst = sasAdapter.getLdObjectArrayList();
                 		for(int i=0;i<ldlst.size();i++)
                 		{
                 			targetId = ((SASLogicalDrive)ldlst.get(i)).getID();
                 			if( targetId == m_SnapshotInfo.getParams().getTargetIDforSnapshot()) {
                        			((SASLogicalDrive)ldlst.get(i)).handleAEN(mrEvent);
                        			break;
                        	   }
                 		}
                	}
                }
                catch(Exception e){
                    e.printStackTrace();
                    return(false);
                }
                updateAllowedOperations();
                break;
         
            case 347:
                int targetId=0;
            	try {
            		if( m_ldInfo.getldConfig().getparams().getSnapshotEnabled() ==1 ){
                    	ArrayList ldlst = sasAdapter.getLdObjectArrayList();
                     	for(int i=0;i<ldlst.size();i++)
                     	{
                     			targetId = ((SASLogicalDrive)ldlst.get(i)).getID();
                     			if( targetId == m_SnapshotInfo.getParams().getTargetIDforSnapshot()) {
                            			((SASLogicalDrive)ldlst.get(i)).handleAEN(mrEvent);
                            			break;
                            	}
                     	}
                   	}
                	createInformation();
                }
                catch(Exception e){
                    e.printStackTrace();
                    return(false);
                }
                updateAllowedOperations();
                break;
				
           	// Snapshot events: refresh the snapshot information
            case 348:
            case 349:
            case 350:
            case 351:
            case 352:
            case 357:
            case 358:
            case 359:
            case 360:
            case 361:
            case 362:
            case 364:
            case 365:
            case 376:
            case 380:
            case 381:
                    m_notifyObj = new NotifyObject(0x102000 | mrEvent.getcode(), mrEvent);
                    try{
                        this.createSnapshotInformation();
                    }
                    catch(Exception e){
                       e.printStackTrace();
                       return(false);
                    }
                    updateAllowedOperations();
                   break;

            case 387:
                    m_ldInfo.getldConfig().setproperties(mrEvent.getargs_MR_EVT_DETAIL1().getldProp_args_MR_EVT_DETAIL1().getnewProp());
                    try{

                      createInformation();
                    }
                    catch(Exception e){
                      e.printStackTrace();
                      return(false);
                    }
                    updateAllowedOperations();
                    break;

            case 407:
                m_ldInfo.getprogInfo().getpause_MR_LD_PROGRESS1().setcc(1);
                m_ldInfo.getprogInfo().getactive_MR_LD_PROGRESS1().setcc(0);
                updateAllowedOperations();
                break;

            case 408:
                m_ldInfo.getprogInfo().getpause_MR_LD_PROGRESS1().setcc(0);
                m_ldInfo.getprogInfo().getactive_MR_LD_PROGRESS1().setcc(1);
                updateAllowedOperations();
                break;

            case 409:
                m_ldInfo.getprogInfo().getpause_MR_LD_PROGRESS1().setbgi(1);
                m_ldInfo.getprogInfo().getactive_MR_LD_PROGRESS1().setbgi(0);
                updateAllowedOperations();
                break;

            case 410:
                m_ldInfo.getprogInfo().getpause_MR_LD_PROGRESS1().setbgi(0);
                m_ldInfo.getprogInfo().getactive_MR_LD_PROGRESS1().setbgi(1);
                updateAllowedOperations();
                break;

            case 411:
                m_ldInfo.getprogInfo().getpause_MR_LD_PROGRESS1().setrecon(1);
                m_ldInfo.getprogInfo().getactive_MR_LD_PROGRESS1().setrecon(1);
                updateAllowedOperations();
                break;

            case 425:
            case 426:
            case 429:
                    m_ldInfo.getprogInfo().seterase(null);
                m_ldInfo.getprogInfo().getactive_MR_LD_PROGRESS1().setErase(0);
                    updateAllowedOperations();
                    break;

            case 427:
                m_ldInfo.getprogInfo().seterase(prog);
                break;

            case 428:
                    m_ldInfo.getprogInfo().getactive_MR_LD_PROGRESS1().setErase(1);

                ArrayList pdlist = getConstituentPDList();
                    for(int i=0; i < pdlist.size(); i++)
                    {
                        SASPhysicalDrive pd = (SASPhysicalDrive)pdlist.get(i);
                        if( pd.getInformation().getprogInfo().getactive_MR_PD_PROGRESS1().getpatrol() != 0)
                            pd.getInformation().getprogInfo().getactive_MR_PD_PROGRESS1().setpatrol(0);
                        pd.setPRStoppedBySecureErase(true);
                    }

                    updateAllowedOperations();
                    break;

            case 435:
                m_ldInfo.getprogInfo().getactive_MR_LD_PROGRESS1().setdisassociate(1);
                updateAllowedOperations();
                break;


            case 436:
            case 437:
            case 439:
                m_ldInfo.getprogInfo().setdisassociate(null);
                m_ldInfo.getprogInfo().getactive_MR_LD_PROGRESS1().setdisassociate(0);
                    updateAllowedOperations();
                    break;

            case 438:
                m_ldInfo.getprogInfo().setdisassociate(prog);
                break;

            default: // This is for all other AEN code
                    break;
        }

        if (m_notifyObj == null)
            m_notifyObj = new NotifyObject(0x102000 | mrEvent.getcode(), mrEvent);
        else
            m_notifyObj.update(0x102000 | mrEvent.getcode(), mrEvent);

        notifyMethod(m_notifyObj);
        if( ( mrEvent.getcode() == 316 ) || ( mrEvent.getcode() == 317 ) || ( mrEvent.getcode() == 387 ) )
        {
        	List arrayList = getSASArrayList();
        	for (int count = 0; count < arrayList.size(); count++)
        	{
	            ((SASArray)arrayList.get(count)).handleAEN(m_notifyObj);
	        }
        }

        return true;
    }
    
    //Following functions are to get the Snapshot Information of the LD
    public void createSnapshotInformation()
    {
    	MR_LD_SNAPSHOT_ALL_INFO allInfo = this.getSnapshotInfo((byte)this.getID());
    	if (allInfo != null)
    		m_SnapshotInfo = allInfo.getSnapshotInfo()[0];

    }
    public MR_LD_SNAPSHOT_INFO getSnapshotInformation(){
        return(m_SnapshotInfo);
    }
   
    public DDFRAIDLevelInfo getRAIDLevelInfo()
    {
        return new DDFRAIDLevelInfo(this.getInformation().getldConfig().getparams().getPRL(), this.getInformation().getldConfig().getparams().getSRL(), this.getInformation().getldConfig().getparams().getRLQ());
    }

	 public SL_PARTITION_INFO_T getPartitionInfo() throws VKOperationFailedException
	 {
		SL_DRIVE_DISTRIBUTION_T driveDistribution = null;
		OperationDetails opDetails = new OperationDetails(12, null);

		byte[] opDetailsParam = new byte[8];
		opDetailsParam[0] =  1;
		opDetailsParam[ 1] = (byte)this.ID; 
		opDetails.setParameter( opDetailsParam );	

		try {
			((SASAdapter)this.parent()).fireOperation(opDetails);
		} catch(VKInvalidOperationException ie) {
			throw new VKOperationFailedException(4096);
		}catch(VKNotRespondingException e) {
			throw new VKOperationFailedException(4096);
		}

		driveDistribution = (SL_DRIVE_DISTRIBUTION_T)opDetails.getParam();

		 int osDriveNumber = -1;
		 for(int i = 0; i < driveDistribution.getmappedDevicesCount(); i++)
			 if (driveDistribution.getmappedDriveInfo()[i].getdriveId() == this.getID() )
			 {
				 osDriveNumber = driveDistribution.getmappedDriveInfo()[i].getosDriveNumber();
				 break;
			 }

				
		int vdID = this.ID; 	
		SL_PARTITION_INFO_T vdPartitionInfo = null;
		if(osDriveNumber == -1)
			throw new VKOperationFailedException(4125);
		vdPartitionInfo =  ((SASServer) this.parent().parent()).getPartitionInfo(((SASAdapter) this.parent()).getReceiverWWN(), osDriveNumber, vdID,((SASAdapter) this.parent()).getCtrlID());
		return vdPartitionInfo;
	}

        
    public boolean enableSnapshot(long vdSize, byte sourceVdId, byte targetVdId, boolean enableAutoSnapShot) {
        SL_DCMD_INPUT_T dcmdInput = new SL_DCMD_INPUT_T(new byte[32], 0);
        MR_LD_SNAPSHOT_ENABLE_PARAMS params = new MR_LD_SNAPSHOT_ENABLE_PARAMS();
        dcmdInput.setopCode(51314944);
        dcmdInput.setflags('\u0001');

        // Fill in command MBOX
        int[] mailbox = new int[3];
        mailbox[0] =  NetworkToJavaConverter.byteArrayToInt(getInformation().getldConfig().getproperties().getldRef().getByteArray());
        dcmdInput.setmbox(mailbox);

        // Fill the MR_LD_SNAPSHOT_ENABLE_PARAMS parameter
        params.setSize(vdSize);
        // Fill Repository target id for snapshot
        params.settargetIDforSnapshot(targetVdId);

        if(enableAutoSnapShot)
            params.setEnableAutoSnapShot((byte)1);


        dcmdInput.setpData(params.getByteArray());


        try 
		{
            //no need for the response of the command
            ((SASAdapter)(this.parent())).dcmdPassthruOperation(dcmdInput.getByteArray());
        } 
		catch (VKOperationFailedException vkofe) 
		{
            System.out.println("vkofe.GetErrorCode()  "+ vkofe.GetErrorCode());
			if(vkofe.GetErrorCode() == 91)
			{				
                JOptionPane.showMessageDialog(null, "No space on the snapshot repository VD");		
				if(vkofe.GetErrorCode() ==3)
					JOptionPane.showMessageDialog(null, "Some input parameters are invalid");
				vkofe.printStackTrace();				
			}
			else
				if(vkofe.GetErrorCode() == 24)
				{
					JOptionPane.showMessageDialog(null,"Unable to Enable MegaRAID Recovery on VD_"+(int)sourceVdId+" because, Initialization is in progress on VD_"+(int)targetVdId,"Unable to Enable MegaRAID Recovery",JOptionPane.ERROR_MESSAGE);
				}
			vkofe.printStackTrace();
			return false;
        }
		return true;
    }

    public boolean disableSnapshot() {
        SL_DCMD_INPUT_T dcmdInput = new SL_DCMD_INPUT_T(new byte[32], 0);
        dcmdInput.setopCode(51315200);
        dcmdInput.setflags('\0');

        // Fill in command MBOX
        int[] mailbox = new int[3];
        mailbox[0] =  NetworkToJavaConverter.byteArrayToInt(getInformation().getldConfig().getproperties().getldRef().getByteArray());
        dcmdInput.setmbox(mailbox);

        try {
            ((SASAdapter)(this.parent())).dcmdPassthruOperation(dcmdInput.getByteArray());
        } catch (VKOperationFailedException vkofe) {
            vkofe.printStackTrace();
            return false;
        }
        return true;
    }

    public MR_LD_SNAPSHOT_ALL_INFO getSnapshotInfo(byte targetID) {
        SL_DCMD_INPUT_T dcmdInput = new SL_DCMD_INPUT_T(new byte[32], 0);
        dcmdInput.setopCode(51316736);
        dcmdInput.setflags('\u0002');
        dcmdInput.setdataTransferLength(1000);
        dcmdInput.setpData(new byte[1000]);

        int[] mailbox = new int[3];
        mailbox[0] = targetID;
        dcmdInput.setmbox(mailbox);

        byte[] result = null;
        try {
            result = ((SASAdapter)(this.parent())).dcmdPassthruOperation(dcmdInput.getByteArray());
        } catch (VKOperationFailedException vkofe) {
            //No need to show the error message for snapshot feature
            vkofe.printStackTrace();
            return null;
        }
        // the first reply gives the size of the full snapshot information
        int size = NetworkToJavaConverter.byteArrayToInt(result, 32);
        dcmdInput.setdataTransferLength(size);
        dcmdInput.setpData(new byte[size]);

        result = null;
        try {
            result = ((SASAdapter)(this.parent())).dcmdPassthruOperation(dcmdInput.getByteArray());
        } catch (VKOperationFailedException vkofe) {
            vkofe.printStackTrace();
            return null;
        }
        return(new MR_LD_SNAPSHOT_ALL_INFO(result, 32));
    }

    public boolean createSnapshot(byte ldid, byte[] pitname) {
        SL_DCMD_INPUT_T dcmdInput = new SL_DCMD_INPUT_T(new byte[32], 0);
        dcmdInput.setopCode(51315456);
        dcmdInput.setflags('\u0003');
        
        int[] mailbox = new int[3];
        mailbox[0] = ldid;
        dcmdInput.setmbox(mailbox);

        MR_LD_SNAPSHOT_PIT_VIEW_PARAMS params = new MR_LD_SNAPSHOT_PIT_VIEW_PARAMS();
        params.setPITName(pitname);
        params.setldRef(getInformation().getldConfig().getproperties().getldRef());
        dcmdInput.setpData(params.getByteArray());

        try {
            ((SASAdapter)(this.parent())).dcmdPassthruOperation(dcmdInput.getByteArray());
        } catch (VKOperationFailedException vkofe) {
            vkofe.printStackTrace();
            return false;
        }
        return true;
    }

    public boolean deleteSnapshot(MR_TIME_STAMP pitID) {
        SL_DCMD_INPUT_T dcmdInput = new SL_DCMD_INPUT_T(new byte[32], 0);
        dcmdInput.setopCode(51315712);

        // Fill in command MBOX value
        int[] mailbox = new int[3];
        if(pitID == null)
            mailbox[1] = 1;
        mailbox[0] =  NetworkToJavaConverter.byteArrayToInt(getInformation().getldConfig().getproperties().getldRef().getByteArray());
        dcmdInput.setmbox(mailbox);

        //no pointer needs to be passed if view is passed as null
        if(pitID != null) {
            dcmdInput.setflags('\u0001');
            dcmdInput.setpData(pitID.getByteArray());
            dcmdInput.setdataTransferLength(8);
        }

        try {
            //No need to wait for response
            ((SASAdapter)(this.parent())).dcmdPassthruOperation(dcmdInput.getByteArray());
        } catch (VKOperationFailedException vkofe) 
		{
            System.out.println("vkofe.GetErrorCode()  "+ vkofe.GetErrorCode());
            vkofe.printStackTrace();
            return false;
        }
        return true;
    }

    public boolean createView(MR_TIME_STAMP pitID, byte[] viewname, byte[] physicaldrawing, byte access, long viewsize) {
        SL_DCMD_INPUT_T dcmdInput = new SL_DCMD_INPUT_T(new byte[32], 0);
        dcmdInput.setopCode(51315968);
        dcmdInput.setflags('\u0001');

        // Fill in command MBOX
        int[] mailbox = new int[3];
        mailbox[0] =  NetworkToJavaConverter.byteArrayToInt(getInformation().getldConfig().getproperties().getldRef().getByteArray());
        dcmdInput.setmbox(mailbox);

        MR_LD_SNAPSHOT_PIT_VIEW_PARAMS params = new MR_LD_SNAPSHOT_PIT_VIEW_PARAMS();
        params.setViewName(viewname);
        params.setPITCreationTime(pitID);
        params.setldRef(getInformation().getldConfig().getproperties().getldRef());
        params.setaccessPolicy(access);
        params.setViewSize(viewsize);
        dcmdInput.setpData(params.getByteArray());

        try {
            ((SASAdapter)(this.parent())).dcmdPassthruOperation(dcmdInput.getByteArray());
        } catch (VKOperationFailedException vkofe) 
		{
            System.out.println("vkofe.GetErrorCode()  "+ vkofe.GetErrorCode());
            vkofe.printStackTrace();
			if(vkofe.GetErrorCode() == 91)
				JOptionPane.showMessageDialog(null, "No space on the snapshot repository VD");	
			if(vkofe.GetErrorCode() ==3)
				JOptionPane.showMessageDialog(null, "Some input parameters are invalid");
			return false;
        }
        return true;
    }

    public boolean deleteView(MR_TIME_STAMP pitID) {
        SL_DCMD_INPUT_T dcmdInput = new SL_DCMD_INPUT_T(new byte[32], 0);
        dcmdInput.setopCode(51316224);
        dcmdInput.setflags('\u0003');


        int[] mailbox = new int[3];
        mailbox[0] =  NetworkToJavaConverter.byteArrayToInt(getInformation().getldConfig().getproperties().getldRef().getByteArray());
        dcmdInput.setmbox(mailbox);
        dcmdInput.setpData(pitID.getByteArray());
        try {
            ((SASAdapter)(this.parent())).dcmdPassthruOperation(dcmdInput.getByteArray());
        } catch (VKOperationFailedException vkofe) {
            vkofe.printStackTrace();
            return false;
        }
        return true;
    }

    public boolean pitRollBack(MR_TIME_STAMP pitID) {
        SL_DCMD_INPUT_T dcmdInput = new SL_DCMD_INPUT_T(new byte[32], 0);
        dcmdInput.setopCode(51316480);
        dcmdInput.setflags('\u0003');

        // Fill in command MBOX
        int[] mailbox = new int[3];
        mailbox[0] = this.getID();
        dcmdInput.setmbox(mailbox);
        dcmdInput.setpData(pitID.getByteArray());
        try {
            //No need to wait for response
            ((SASAdapter)(this.parent())).dcmdPassthruOperation(dcmdInput.getByteArray());
        } catch (VKOperationFailedException vkofe) {
            vkofe.printStackTrace();
            return false;
        }
        return true;
    }

    public MR_LD_VIEW_INFO getSnapshotViewInfo() {
        SL_DCMD_INPUT_T dcmdInput = new SL_DCMD_INPUT_T(new byte[32], 0);
        dcmdInput.setopCode(51316992);
        dcmdInput.setflags('\u0002');
        // room for the reply: one MR_LD_VIEW_INFO (48 bytes)
        dcmdInput.setpData(new byte[48]);

        int[] mailbox = new int[3];
        mailbox[0] = (byte) this.getID();
        dcmdInput.setmbox(mailbox);

        byte[] result = null;
        try {
            result = ((SASAdapter)(this.parent())).dcmdPassthruOperation(dcmdInput.getByteArray());
        } catch (VKOperationFailedException vkofe) {
            vkofe.printStackTrace();
            return null;
        }
        return(new MR_LD_VIEW_INFO(result, 32));
    }

    public MR_LD_VIEW_LIST getSnapshotViewList() {
        SL_DCMD_INPUT_T dcmdInput = new SL_DCMD_INPUT_T(new byte[32], 0);
        dcmdInput.setopCode(51317248);
        dcmdInput.setflags('\u0002');
        // room for the reply: MR_LD_VIEW_LIST, at most 8 views of 48 bytes after its 8-byte head
        dcmdInput.setpData(new byte[8 + 8 * 48]);

        int[] mailbox = new int[3];
        mailbox[0] = (byte) this.getID();
        dcmdInput.setmbox(mailbox);

        byte[] result = null;
        try {
            //need to read response as it may have the error
            result = ((SASAdapter)(this.parent())).dcmdPassthruOperation(dcmdInput.getByteArray());
        } catch (VKOperationFailedException vkofe) {
            vkofe.printStackTrace();
        }
        return(new MR_LD_VIEW_LIST(result, 32));
    }

    public MR_LD_TARGETID_LIST getSnapshotRepositoryLds(){
      SL_DCMD_INPUT_T dcmdInput = new SL_DCMD_INPUT_T(new byte[32], 0);
      dcmdInput.setopCode(51317504);
      dcmdInput.setflags('\u0002');
      dcmdInput.setdataTransferLength(200);
      dcmdInput.setpData(new byte[200]);

      int[] mailbox = new int[3];
      mailbox[0] = (byte) this.getID();
      dcmdInput.setmbox(mailbox);

      byte[] result = null;
      try {
          result = ((SASAdapter)(this.parent())).dcmdPassthruOperation(dcmdInput.getByteArray());
      } catch (VKOperationFailedException vkofe) {
          //No need to show the error message for snapshot feature
          vkofe.printStackTrace();
          return null;
      }
      MR_LD_TARGETID_LIST target = new MR_LD_TARGETID_LIST(result, 32);
      dcmdInput.setdataTransferLength((target.getSize()));
      dcmdInput.setpData(new byte[(target.getSize())]);

      try {
          result = ((SASAdapter)(this.parent())).dcmdPassthruOperation(dcmdInput.getByteArray());
      } catch (VKOperationFailedException vkofe) {
          vkofe.printStackTrace();
      }
      return(new MR_LD_TARGETID_LIST(result, 32));
    }

    public MR_LD_SNAPSHOT_REPOSITORY_SPACE getSnapshotRepositorySpace() {
        SL_DCMD_INPUT_T dcmdInput = new SL_DCMD_INPUT_T(new byte[32], 0);
        dcmdInput.setopCode(51317760);
        dcmdInput.setflags('\u0002');
        dcmdInput.setdataTransferLength(40);
        dcmdInput.setpData(new byte[40]);

        int[] mailbox = new int[3];
        mailbox[0] = (byte) this.getID();
        dcmdInput.setmbox(mailbox);

        byte[] result = null;
        try {
            result = ((SASAdapter)(this.parent())).dcmdPassthruOperation(dcmdInput.getByteArray());
        } catch (VKOperationFailedException vkofe) {
            vkofe.printStackTrace();
            return null;
        }

        int sizeOfRepositorySpace = NetworkToJavaConverter.byteArrayToInt(result, 32);
        dcmdInput.setdataTransferLength(sizeOfRepositorySpace);
        dcmdInput.setpData(new byte[sizeOfRepositorySpace]);

        try {
            result = ((SASAdapter)(this.parent())).dcmdPassthruOperation(dcmdInput.getByteArray());
        } catch (VKOperationFailedException vkofe) {
             vkofe.printStackTrace();
             return null;
        }
        return(new MR_LD_SNAPSHOT_REPOSITORY_SPACE(result, 32));
    }

    public boolean SnapshotGarbageCollection(byte targetId) {
        SL_DCMD_INPUT_T dcmdInput = new SL_DCMD_INPUT_T(new byte[32], 0);
        dcmdInput.setopCode(51318016);
        dcmdInput.setflags('\0');

        int[] mailbox = new int[3];
        mailbox[0] =  NetworkToJavaConverter.byteArrayToInt(getInformation().getldConfig().getproperties().getldRef().getByteArray());
        mailbox[1] = 255;
        dcmdInput.setmbox(mailbox);

        try {
            //need to read response as it may have the error
            ((SASAdapter)(this.parent())).dcmdPassthruOperation(dcmdInput.getByteArray());
        } catch (VKOperationFailedException vkofe) {
            vkofe.printStackTrace();
            return false;
        }
        return true;
    }

    public void deleteLD(int value){
      SL_DCMD_INPUT_T dcmdInput = new SL_DCMD_INPUT_T(new byte[32], 0);
      dcmdInput.setopCode(50921472);
      dcmdInput.setflags('\0');
        
      int[] mailbox = new int[3];
      mailbox[0] =  NetworkToJavaConverter.byteArrayToInt(getInformation().getldConfig().getproperties().getldRef().getByteArray());
      mailbox[1] = value;
      dcmdInput.setmbox(mailbox);
     try {
               ((SASAdapter)(this.parent())).dcmdPassthruOperation(dcmdInput.getByteArray());
      }catch (VKOperationFailedException opExc) {
            System.out.println( "SASLogicalDrive.deleteLD() failed with retval = " + opExc.GetErrorCode());
      }
   }

    private void updateAllowedOperations()
    {
        try
        {
          updateAllAllowedOperations();
        } catch(Exception e){
          e.printStackTrace();
        }
    }

    public MR_SNAPSHOT_SCHEDULE_PROPERTIES getScheduleProperties()
    {
      SL_DCMD_INPUT_T dcmdInput = new SL_DCMD_INPUT_T(new byte[32],0);
      dcmdInput.setopCode(51318272);
      dcmdInput.setflags('\u0002');
      dcmdInput.setpData(new byte[8]);

      int[] mailbox = new int[3];
      mailbox[0] = (byte)  this.getID();
      dcmdInput.setmbox(mailbox);

      byte[] result = null;

      try {
        result = ((SASAdapter)(this.parent())).dcmdPassthruOperation(dcmdInput.getByteArray());
      }
       catch (VKOperationFailedException vkofe)
       {
            return null;
       }

      return (new MR_SNAPSHOT_SCHEDULE_PROPERTIES(result, 32));
    }

    public boolean setScheduleProperties(MR_SNAPSHOT_SCHEDULE_PROPERTIES props)
    {
      SL_DCMD_INPUT_T dcmdInput = new SL_DCMD_INPUT_T(new byte[32],0);

      dcmdInput.setopCode(51318528);
      dcmdInput.setflags('\u0001');

      if( props.getExecFreq() != 0 ) // Enable the schedule only when a frequency is set.
         props.setState((byte)1);
      else
        props.setState((byte)0);

      dcmdInput.setpData(props.getByteArray());

      int[] mailbox = new int[3];
      System.out.println("this.getInformation().getldConfig().getproperties().getldRef() "+(short)this.getInformation().getldConfig().getproperties().getldRef().gettargetId());
      mailbox[0] =  NetworkToJavaConverter.byteArrayToInt(getInformation().getldConfig().getproperties().getldRef().getByteArray());

      dcmdInput.setmbox(mailbox);

      try {
        ((SASAdapter)(this.parent())).dcmdPassthruOperation(dcmdInput.getByteArray());
      }
       catch (VKOperationFailedException vkofe)
       {
        System.out.println("vkofe.GetErrorCode()  "+ vkofe.GetErrorCode());
        if(vkofe.GetErrorCode() ==3)
            JOptionPane.showMessageDialog(null,"Some input parameters are invalid -- Set Schedule Prop failed");
        return false;
       }
      return true;
     }

     public void clearBlockedAccess()
     {
       SL_DCMD_INPUT_T dcmdInput = new SL_DCMD_INPUT_T(new byte[32], 0);
       dcmdInput.setopCode(50593808);
       dcmdInput.setflags('\0');
        
       int[] mailbox = new int[3];
       mailbox[0] =  NetworkToJavaConverter.byteArrayToInt(getInformation().getldConfig().getproperties().getldRef().getByteArray());
       dcmdInput.setmbox(mailbox);
      try {
               ((SASAdapter)(this.parent())).dcmdPassthruOperation(dcmdInput.getByteArray());
       }catch (VKOperationFailedException opExc) {
             System.out.println( "SASLogicalDrive.clearBlockedAccess() failed with retval = " + opExc.GetErrorCode());
       }
     }

    public void resetMrLdProgress() {        
        MR_LD_PROGRESS ldProgress = m_ldInfo.getprogInfo();
        ldProgress.getactive_MR_LD_PROGRESS1().setcc(0);
        ldProgress.getactive_MR_LD_PROGRESS1().setbgi(0);
        ldProgress.getactive_MR_LD_PROGRESS1().setfgi(0);
        ldProgress.getactive_MR_LD_PROGRESS1().setrecon(0);
        ldProgress.getactive_MR_LD_PROGRESS1().setdisassociate(0);
        ldProgress.setcc(null);
        ldProgress.setbgi(null);
        ldProgress.setfgi(null);
        ldProgress.setrecon(null);
        ldProgress.setdisassociate(null);
    }

    public boolean suspendcc(boolean susState){
    	SL_DCMD_INPUT_T ldInput = new SL_DCMD_INPUT_T(new byte[32],0);
    	ldInput.setopCode(51511808);
    	ldInput.setflags('\0');
    	 
    	int[] mailbox = new int[3];
    	mailbox[0] =  NetworkToJavaConverter.byteArrayToInt(getInformation().getldConfig().getproperties().getldRef().getByteArray());
    	// 1 resumes, 0 suspends: OperationProgressBar passes true for its Resume button
    	if(susState)
    		mailbox[1] = 1;
    	else
    		mailbox[1] = 0;	
    	ldInput.setmbox(mailbox);
    	
    	try {
            ((SASAdapter)(this.parent())).dcmdPassthruOperation(ldInput.getByteArray());
            return true;
        }catch (VKOperationFailedException opExc) {
            opExc.printStackTrace();
            return false;
        }    	 
    }
    
    public boolean suspendRecon(boolean susStateRecon){
    	SL_DCMD_INPUT_T ldInput = new SL_DCMD_INPUT_T(new byte[32],0);
    	ldInput.setopCode(51511552);
    	ldInput.setflags('\0');
    	 
    	int[] mailbox = new int[3];
    	mailbox[0] =  NetworkToJavaConverter.byteArrayToInt(getInformation().getldConfig().getproperties().getldRef().getByteArray());
    	// 1 resumes, 0 suspends: OperationProgressBar passes true for its Resume button
    	if(susStateRecon)
    		mailbox[1] = 1;
    	else
    		mailbox[1] = 0;	
    	ldInput.setmbox(mailbox);
    	
    	try {
            ((SASAdapter)(this.parent())).dcmdPassthruOperation(ldInput.getByteArray());
            return true;
        }catch (VKOperationFailedException opExc) {
            opExc.printStackTrace();
            return false;
        }    	 
    }
    
}
