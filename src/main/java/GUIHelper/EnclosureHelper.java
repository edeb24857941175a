package GUIHelper;

import KernelExceptions.VKOperationFailedException;

import KernelServices.NotifyObject;

import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.MR_ENCL_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import RalviNex.LibraryAPI.StoreLib.MR_MFC_DEFAULTS;
import RalviNex.LibraryAPI.StoreLib.MR_SAS_CONNECTORS;
import RalviNex.LibraryAPI.StoreLib.MR_SAS_CONNECTOR_INFO;
import RalviNex.LibraryAPI.StoreLib.SL_ENCL_STATUS_EX_T;
import RalviNex.LibraryAPI.StoreLib.SL_ENCL_STATUS_T;
import RalviNex.LibraryAPI.StoreLib.SL_SCSI_PASSTHRU_T;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASPhysical.SASEnclosure;

import Utils.Resource;

import java.awt.Image;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.Observable;

import javax.swing.ImageIcon;

public class EnclosureHelper extends Observable implements GUIHelperInterface
{
    public EnclosureHelper( SASEnclosure sasEnclosure, AdapterHelper adapter)
    {
        m_adapter = adapter;
        m_sasEnclosure = sasEnclosure;
        m_enclStatus =  m_sasEnclosure.getStatusInformation();
        m_enclStatusExT =  m_sasEnclosure.getEnclosureStatusExT();
        m_sasEnclosure.addObserver( this);
    }

    public ISASObject getDeviceObject()
    {
        return m_sasEnclosure;
    }

    public boolean isBackplane()
    {
        MR_ENCL_INFO enclosureInfo = m_sasEnclosure.getEnclInfo();
        if( enclosureInfo != null)
        {
            char connectorIndex = enclosureInfo.getenclConnectorIndex();
            char type = enclosureInfo.gettype();
            // No host connector and SGPIO type.
            if( (connectorIndex & 0xFF) == 0xFF && type == '\u0003')
                return true;
        }
        return false;
    }

    // Returns the connector of the enclosure.
    public int getConnectorIndex()
    {
        int connectorIndx = 0;
        
        // Get the connector ID from the pathInfo if multipath, else get it from getenclConnectorIndex.
        if (m_adapter.getAdapterInfo().getadapterOperations_MR_CTRL_INFO().getsupportMultipath() != 0)
        { 
            byte[] connIdx = m_sasEnclosure.getInformation().getpathInfo_MR_PD_INFO1().getconnectorIndex();
            if( connIdx[0] != (byte)0xFF)
                connectorIndx = connIdx[0];
            else if(connIdx[1] != (byte)0xFF)
                connectorIndx = connIdx[1];
            
        }
        else
            connectorIndx = m_sasEnclosure.getStatusInformation().getenclConnectorIndex();
        
        return connectorIndx;
    }

    // Returns the connector of the enclosure on which it is connected to the host.
    public int getEnclConnectorIndex()
    {
        MR_ENCL_INFO enclosureInfo = m_sasEnclosure.getEnclInfo();
        if( enclosureInfo != null)
        {
            int encConnectorIndex = (enclosureInfo.getenclConnectorIndex() & 0xFF);
            if( encConnectorIndex != 0xFF)
            {
                return getConnectorIndex();
            }
            else
            {
                // Find the enclosure host connect index based on the
                // PD connect index.
                PhysicalDriveHelper[] pdHelper = getPhysicalDrives();
                if( pdHelper.length > 0)
                {
                    int connectIndex = pdHelper[0].getConnectorIndex();
                    for( int i = 1; i < pdHelper.length; i++)
                    {
                        connectIndex = Math.min( connectIndex, pdHelper[i].getConnectorIndex());
                    }
                    return connectIndex;
                }
            }
        }
        return -1;
    }

    public String getConnectorname()
    {
        String connector = null;
        int index = getConnectorIndex();
        // Get from the Adapter info.
        MR_SAS_CONNECTORS adapterConnector = ((SASAdapter)m_adapter.getDeviceObject()).getConnector();
        if( adapterConnector != null)
        {
            MR_SAS_CONNECTOR_INFO[] sas_connectors = adapterConnector.getConnectors();
            if( sas_connectors != null)
            {
                if (index < sas_connectors.length)
                    connector = Resource.zeroTrim(sas_connectors[index].getName());
                else if (index == 0xFFFF)
                    connector = Resource.getString("PROPERTY_MUXMODE_INT_TEXT", "Internal");
                else
                    connector = Resource.getString("PDTYPE_UNKNOWN", "Unknown");
            }
        }

        return connector;
    }

    public String getenclLocation()
    {
        String connector = null;        
        int connectorIndex = 0;        
        int index = getConnectorIndex();
        // Get from the Adapter info.
        MR_SAS_CONNECTORS adapterConnector = ((SASAdapter)m_adapter.getDeviceObject()).getConnector();
        if( adapterConnector != null)
        {
            MR_SAS_CONNECTOR_INFO[] sas_connectors = adapterConnector.getConnectors();
            if( sas_connectors != null)
            {
                if (index < sas_connectors.length)
                { 
                    connectorIndex = (short) sas_connectors[index].getLocation();
                    if (connectorIndex == 0) 
                    {
                        connector = Resource.getString( "PDTYPE_UNKNOWN",          "Unknown");                        
                    }
                    else if (connectorIndex == 2)
                    {          
                        connector = Resource.getString( "PROPERTY_MUXMODE_INT_TEXT", "Internal");
                    }
                    else if (connectorIndex == 3) 
                    {                      
                        connector = Resource.getString( "PROPERTY_MUXMODE_EXT_TEXT", "External");
                    }
                }
                else if (index == 0xFFFF)                
                    connector = Resource.getString("PROPERTY_MUXMODE_INT_TEXT", "Internal");
                else
                    connector = Resource.getString("PDTYPE_UNKNOWN", "Unknown");
            }
        }

        return connector;
    }
    
    public int getenclosureLocation()
    {
        int connectorIndex = 0;        
        int index = getConnectorIndex();
        // Get from the Adapter info.
        MR_SAS_CONNECTORS adapterConnector = ((SASAdapter)m_adapter.getDeviceObject()).getConnector();
        if( adapterConnector != null)
        {
            MR_SAS_CONNECTOR_INFO[] sas_connectors = adapterConnector.getConnectors();
            if( sas_connectors != null)
            {
                if (index < sas_connectors.length)
                { 
                    connectorIndex = (short) sas_connectors[index].getLocation();
                }                
            }
        }

        return connectorIndex;
    }

    public boolean isMultiPath()
    {
        boolean multiPath = false;
        if( m_adapter.getAdapterInfo().getadapterOperations_MR_CTRL_INFO().getsupportMultipath() != 0)
        { 
            if( m_sasEnclosure.getInformation().getenclPartnerDeviceId() != (short)-1) 
                multiPath = true;
            else // Without a partner, two valid path connectors also mean multipath
            {
                byte[] connIdx = m_sasEnclosure.getInformation().getpathInfo_MR_PD_INFO1().getconnectorIndex();
                if( connIdx[0] != (byte)0xFF && connIdx[1] != (byte)0xFF)
                {
                    multiPath = true;
                    m_isDellMultipathEnclosure = true;
                }
            }
        }
        return multiPath;
    }

    public boolean isDaisyChain()
    {
        boolean daisyChain = false;
        EnclosureHelper[] enclHelpers = m_adapter.getEnclosures();
        // Zero based enclosures enumeration is supported.
        boolean isZeroBasedEnclEnumeration = false;
        MR_MFC_DEFAULTS mfcDefaults = m_adapter.getMFCDefaults();
        if (mfcDefaults != null)
            isZeroBasedEnclEnumeration = mfcDefaults.isZeroBasedEnclEnumeration();
        int startingPosition = isZeroBasedEnclEnumeration ? 0 : 1;
        if( enclHelpers.length < 2)
            daisyChain = false;
        else
        {
            // If more than one enclosure on the same connector or
            // the starting point of a connector, then the enclosure
            // is presumed to be in the daisy chain.
            String connectorName = getConnectorname();
            for( int i = 0; i < enclHelpers.length; i++)
            {
                SASEnclosure sasEnclosure = (SASEnclosure)enclHelpers[i].getDeviceObject();
                if( sasEnclosure != null)
                {
                    int position = sasEnclosure.getStatusInformation().getenclPosition();   
                    if (position > startingPosition) 
                    {
                        if( isMultiPath())
                            return true;
                        else
                        {
                            EnclosureHelper connectedEnclHelper = null;
                            for( int j = 0; j < enclHelpers.length; j++)
                            {
                                if( equals( enclHelpers[j]) == false && connectorName != null && connectorName.equals( enclHelpers[j].getConnectorname()))
                                {
                                    connectedEnclHelper = enclHelpers[j];
                                    daisyChain = true;
                                    break;
                                }
                            }
                        }
                    }
                }

            }
        }

        return daisyChain;
    }

    public String getText()
    {
        String text = null;
        if( isBackplane())
        {
            text = Resource.getString( "ENCL_BACKPLANE_TEXT", "Backplane");
            if( m_strBackplaneID != null)
                text += " " + getBackplaneIdentifier();
        }
        else if (((SASAdapter)m_adapter.getDeviceObject()).getAdapterType() == 1 )
        {
            if( isDaisyChain())
            {
                text = m_sasEnclosure.getProductInfo() + " (" + m_sasEnclosure.getDeviceId() + ")" + ", ";
                if( m_enclStatus.getMR_ENCL_INFO() != null && ((m_enclStatus.getMR_ENCL_INFO().getenclConnectorIndex() & 0xFF) != 0xFF))
                {
                    text += Resource.getString( "PROPERTY_CONNECTOR_TEXT", "Connector") + ": " + getConnectorNameText() + ", ";
                }
                text += Resource.getString( "ENCL_POSITION_TEXT", "Position") + ": " + (int) m_enclStatus.getenclPosition() +"";                 
            }
            else
            {
                text = m_sasEnclosure.getProductInfo() + " (" + m_sasEnclosure.getDeviceId() + ")";
                if( m_enclStatus.getMR_ENCL_INFO() != null && ((m_enclStatus.getMR_ENCL_INFO().getenclConnectorIndex() & 0xFF) != 0xFF))
                {
                    text += ", " + Resource.getString( "PROPERTY_CONNECTOR_TEXT", "Connector") + ": " + getConnectorNameText();
                }

            }
        }
        else
            text = Resource.getString( "ENCLOSURE_TEXT", "Enclosure") + " (" + m_sasEnclosure.getDeviceId() + ")";

        return text;
    }

    public String toString()
    {
        return getText();
    }

    public String getDescription()
    {
        return getText();
    }

    public byte getType()
    {
        return 6;
    }

    public ImageIcon getIcon()
    {
        if( isBackplane())
            return getImageIcon( Resource.getString( "BACKPLANE_IMAGE", "backplane.png"));
        else
            return getImageIcon( Resource.getString( "ENCLOSURE_IMAGE", "enclosure.png"));
    }

    public ArrayList getOperationList()
    {
        return null;
    }

    public boolean isOperationAllowed( int operation)
    {
        return false;
    }


    public void issueOperation( OperationDetails opDetails)
    {
    }


    public ProgressInfo getProgressInfo()
    {
        return null;
    }

    public ArrayList getPropertyList()
    {
        ArrayList properties = new ArrayList();

        PropertyInfo vendorId = new PropertyInfo();
        vendorId.name = Resource.getString( "PROPERTY_VENDORID_TEXT", "Vendor ID");
        vendorId.description = Resource.getString( "PROPERTY_VENDORID_TEXT", "Vendor ID");
        vendorId.value = m_sasEnclosure.getVendorInfo();
        properties.add( vendorId);

        PropertyInfo enclosureId = new PropertyInfo();
        enclosureId.name = Resource.getString( "PROPERTY_ENCLOSUREID_TEXT", "Enclosure ID");
        enclosureId.value = m_sasEnclosure.getDeviceId() +"";
        enclosureId.description = Resource.getString( "PROPERTY_ENCLOSUREID_TEXT", "Enclosure ID");
        properties.add( enclosureId);

        PropertyInfo serialNumber = new PropertyInfo();
        serialNumber.name = Resource.getString( "PROPERTY_SERIAL_NO_TEXT", "Serial Number");
        serialNumber.value = m_sasEnclosure.getSerialNumber() + "";        
        serialNumber.description = Resource.getString( "PROPERTY_SERIAL_NO_TEXT", "Serial Number");
        properties.add( serialNumber);

        if( !isBackplane() && m_sasEnclosure.getVendorInfo().trim().compareToIgnoreCase( "IBM") == 0 && 
                (m_sasEnclosure.getProductInfo().trim().compareToIgnoreCase( "EXP2512") == 0 || 
                        m_sasEnclosure.getProductInfo().trim().compareToIgnoreCase("EXP2524") == 0))
        {
            byte[] data = getstdInquiryData( (byte)255);
            byte[] zonemode_data = getZoningMode( (byte)255);
            String esmSerial  = (new String(data,26,6)).trim();
            String zoneMode = zonemode_data != null ? (new String(zonemode_data, 8,4)).trim() : "";
            String fru_info = (new String(data,8,8)).trim();

            PropertyInfo esmSerialNumber = new PropertyInfo();
            esmSerialNumber.name = Resource.getString( "PROPERTY_ESM_SERIAL_NO_TEXT", "ESM Serial Number");
            esmSerialNumber.value = esmSerial +"";
            esmSerialNumber.description = Resource.getString( "PROPERTY_ESM_SERIAL_NO_TEXT", "ESM Serial Number");
            properties.add( esmSerialNumber);

            PropertyInfo fru_infoproperty = new PropertyInfo();
            fru_infoproperty.name = Resource.getString( "PROPERTY_FRU_INFO_TEXT", "FRU Info");
            fru_infoproperty.value = fru_info +"";
            fru_infoproperty.description = Resource.getString( "PROPERTY_FRU_INFO_TEXT", "FRU Info");
            properties.add( fru_infoproperty);

            PropertyInfo zoningMode = new PropertyInfo();
            zoningMode.name = Resource.getString( "PROPERTY_ZONING_MODE_TEXT", "Zoning Mode");
            zoningMode.value = zoneMode.toString() +"";
            zoningMode.description = Resource.getString( "PROPERTY_ZONING_MODE_TEXT", "ESM Zoning Mode");
            properties.add( zoningMode);
        }

        if( m_adapter.getAdapterInfo().getadapterOperations_MR_CTRL_INFO().getsupportEnclEnumeration() != 0 && ((SASAdapter)m_adapter.getDeviceObject()).getAdapterType() == 1)
        {
            PropertyInfo enclModel = new PropertyInfo();
            enclModel.name = Resource.getString( "PROPERTY_ENCLOSUREMODEL_TEXT", "Enclosure Model");
            enclModel.description = Resource.getString( "PROPERTY_ENCLOSUREMODEL_TEXT", "Enclosure Model");
            if( isBackplane())
                enclModel.value = Resource.getString( "ENCL_BACKPLANE_TEXT", "Backplane");
            else
                enclModel.value = m_sasEnclosure.getProductInfo();
            properties.add( enclModel);
        }

        if (((SASAdapter)m_adapter.getDeviceObject()).getAdapterType() == 1)
        {
            PropertyInfo enclLocation = new PropertyInfo();
            enclLocation.name = Resource.getString("PROPERTY_ENCLLOCATION_TEXT", "Enclosure Location");            
            enclLocation.value = getenclLocation();
            enclLocation.description = Resource.getString("PROPERTY_ENCLLOCATION_TEXT", "Enclosure Location");
            properties.add( enclLocation);
        }
        
        if( m_adapter.getAdapterInfo().getadapterOperations_MR_CTRL_INFO().getsupportEnclEnumeration() != 0 &&
                isDaisyChain() && ((SASAdapter)m_adapter.getDeviceObject()).getAdapterType() == 1)
        {
            PropertyInfo enclPosition = new PropertyInfo();
            enclPosition.name = Resource.getString( "PROPERTY_ENCLPOSITION_TEXT", "Enclosure Position");            
            enclPosition.value = (int) m_enclStatus.getenclPosition() +"";
            enclPosition.description = Resource.getString( "PROPERTY_ENCLPOSITION_TEXT", "Enclosure Position");
            properties.add( enclPosition);
        }


        if( m_adapter.getAdapterInfo().getadapterOperations_MR_CTRL_INFO().getsupportEnclEnumeration() != 0 && ((SASAdapter)m_adapter.getDeviceObject()).getAdapterType() == 1 &&
                m_enclStatus.getMR_ENCL_INFO() != null && ((m_enclStatus.getMR_ENCL_INFO().getenclConnectorIndex() & 0xFF) != 0xFF))
        {
            PropertyInfo enclConnector = new PropertyInfo();
            enclConnector.name = Resource.getString( "PROPERTY_CONNECTOR_TEXT", "Connector");
            enclConnector.description = Resource.getString( "PROPERTY_CONNECTOR_TEXT", "Connector");
            enclConnector.value = getConnectorNameText();

            properties.add( enclConnector);
        }

        if( !isBackplane())
        {
            PropertyInfo slotNumber = new PropertyInfo();
            slotNumber.name = Resource.getString( "PROPERTY_SLOTNUMBER_TEXT", "Number of Slots");
            slotNumber.value = (int) m_enclStatus.getslotCount() +"";
            slotNumber.description = Resource.getString( "PROPERTY_SLOTNUMBER_TEXT", "Number of Slots");
            properties.add( slotNumber);

            PropertyInfo productRevisionLevel = new PropertyInfo();
            productRevisionLevel.name = Resource.getString( "PROPERTY_PRODREVLEVEL_TEXT", "Product Revision Level");
            productRevisionLevel.description = Resource.getString( "PROPERTY_PRODREVLEVEL_TEXT", "Product Revision Level");
            productRevisionLevel.value = m_sasEnclosure.getProductRevisionLevel();
            properties.add( productRevisionLevel);
        }

        if( !isBackplane())
        {
            PropertyInfo propHeading = new PropertyInfo();
            propHeading.name = Resource.getString( "PROP_COMPPROP", "<html><b>Component Properties:</b></html>");
            properties.add( propHeading);
            PropertyInfo deviceNumber = new PropertyInfo();
            deviceNumber.name = Resource.getString( "PROPERTY_FANNUMBER_TEXT", "Number of Fans");
            deviceNumber.value = (int) m_enclStatus.getfanCount() +"";
            deviceNumber.description = Resource.getString( "PROPERTY_FANNUMBER_TEXT", "Number of Fans");
            properties.add( deviceNumber);
            
            PropertyInfo supply = new PropertyInfo();
            supply.name = Resource.getString( "PROPERTY_PSUPPLYNUMBER_TEXT", "Number of Power Supplies");
            supply.value = (int) m_enclStatus.getpsCount() +"";
            supply.description = Resource.getString( "PROPERTY_PSUPPLYNUMBER_TEXT", "Number of Power Supplies");
            properties.add( supply);
            
            if(m_enclStatusExT != null)
            {
                PropertyInfo voltageSensors = new PropertyInfo();
                voltageSensors.name = Resource.getString( "PROPERTY_VOLTAGE_SENSOR_COUNT");
                voltageSensors.value = m_enclStatusExT.getVoltageSensorCount() + "";
                voltageSensors.description = Resource.getString( "PROPERTY_VOLTAGE_SENSOR_COUNT");
                properties.add( voltageSensors);
            }
        }

        return properties;
    }

    public byte[] getstdInquiryData( byte len)
    {
        byte[] cdb = new byte[6];
        cdb[0]= 0x12;
        cdb[1] = 1;
        cdb[2] = 0x01;
        cdb[4] = len;
        int bufSize = 0xFF;
        SL_SCSI_PASSTHRU_T scsi_passthru = new SL_SCSI_PASSTHRU_T( m_enclStatus.getMR_ENCL_INFO().getdeviceId(),(byte)1,(byte)0,
                (byte)2,(short)10,cdb,bufSize,new byte[bufSize]);
        try
        {
            return((SASAdapter)m_sasEnclosure.parent()).scsiPassthruOperation(scsi_passthru).getdata();
        }
        catch( VKOperationFailedException opExcep)
        {
        }
        return null;
    }

    public byte[] getZoningMode ( byte len)
    {
        byte[] cdb = new byte[6];
        cdb[0]= 0x12;
        cdb[1] = 1;
        cdb[2] = (byte) 0xC3;
        cdb[4] = len;
        int bufSize = 0xFF;
        SL_SCSI_PASSTHRU_T scsi_passthru = new SL_SCSI_PASSTHRU_T( m_enclStatus.getMR_ENCL_INFO().getdeviceId(),(byte)1,(byte)0,
                (byte)2,(short)10,cdb,bufSize,new byte[bufSize]);
        try
        {
            return ((SASAdapter)m_sasEnclosure.parent()).scsiPassthruOperation(scsi_passthru).getdata();
        }
        catch( VKOperationFailedException opExcep)
        {
        }
        return null;
    }

    public PhysicalDriveHelper[] getPhysicalDrives()
    {
        PhysicalDriveHelper[] phyDriveHelpers = m_adapter.getPhysicalDrives();
        ArrayList phyDriveList = new ArrayList();
        short tempPartnerDeviceId = -10000;
        boolean flag = false;

        for(int i=0;i<phyDriveHelpers.length;i++)
        {
            for(int k=0;k<m_adapter.getEnclosures().length;k++)
            {
                SASEnclosure tempEnclObj = (SASEnclosure)m_adapter.getEnclosures()[k].getDeviceObject();
                if (tempEnclObj != null)
                {
                    if(tempEnclObj.getStatusInformation() != null)
                    {
                        try {
                            short tempShort=tempEnclObj.getInformation().getenclPartnerDeviceId();
                            if(tempPartnerDeviceId == tempShort)
                                flag = false;
                            else
                            {
                                tempPartnerDeviceId=tempShort;
                                flag = true;
                            }
                        }catch (Exception e) { /*ignored */ }                
                    }
                }
            }
            String siteID=m_sasEnclosure.getProductInfo().trim();

            if(flag == true && m_sasEnclosure.getDeviceId() != (short)0x00FC && !siteID.equals("NEM Plus")) 
            {
                phyDriveList.add(phyDriveHelpers[i]);
            }                      
            else if(phyDriveHelpers[i].getEnclosureID() == m_sasEnclosure.getDeviceId() && !siteID.equals("NEM Plus"))
            {
                phyDriveList.add( phyDriveHelpers[i]);
            }            
        }

        PhysicalDriveHelper[] returnVal = new PhysicalDriveHelper[phyDriveList.size()];
        for( int j=0; j<returnVal.length; j++)
        {       	
            returnVal[j] = (PhysicalDriveHelper)phyDriveList.get( j);
        }
        return returnVal;
    }

    public CDROMHelper[] getCDROMs()
    {

        CDROMHelper[] cdromHelpers= m_adapter.getCDROMs();
        ArrayList cdromList = new ArrayList();
        
        for(int i=0;i<cdromHelpers.length;i++)
        {
            if(cdromHelpers[i].getEnclosureID() == m_sasEnclosure.getDeviceId() ) 
            {
                cdromList.add(cdromHelpers[i]);
            }
        }

        CDROMHelper[] returnVal = new CDROMHelper[cdromList.size()];
        for( int i=0; i<returnVal.length; i++)
        {        	
            returnVal[i] = (CDROMHelper)cdromList.get(i);
        }

        return returnVal;

    }

    public TapeHelper[] getTapes()
    {
        TapeHelper[] tapeHelpers= m_adapter.getTapes();
        ArrayList tapeList = new ArrayList();
        
        for(int i=0;i<tapeHelpers.length;i++)
        {
            if(tapeHelpers[i].getEnclosureID() == m_sasEnclosure.getDeviceId() ) 
            {
                tapeList.add(tapeHelpers[i]);
            }
        }

        TapeHelper[] returnVal = new TapeHelper[tapeList.size()];
        for( int i=0; i<returnVal.length; i++)
        {       	
            returnVal[i] = (TapeHelper)tapeList.get(i);
        }
        
        return returnVal;

    }

    public void update(Observable o,Object arg)
    {
        NotifyObject notifyObject = (NotifyObject)arg;
        MR_EVT_DETAIL eventDetail = (MR_EVT_DETAIL)notifyObject.getNotifyObject();
        if( eventDetail != null)
            System.out.println( "ENCLHelper Received AEN : " + new String(eventDetail.getdescription()).trim());

        m_enclStatus =  m_sasEnclosure.getStatusInformation();
        m_enclStatusExT = m_sasEnclosure.getEnclosureStatusExT();
        // Now notify change to all the observers
        setChanged();

        notifyObservers(arg);

    }

    public GUIHelperInterface getParent()
    {
        return m_adapter;
    }

    public ImageIcon getStatusIcon()
    {
        if( status == 2)
            return getImageIcon( Resource.getString( "DEGRADED_IMAGE", "degraded.png"));
        else if( status == 1)
            return getImageIcon( Resource.getString( "FAILED_IMAGE", "failed.png"));
        else if( status == 3)
            return getImageIcon( Resource.getString( "NEEDS_ATTENTION_IMAGE", "needatn.jpg"));

        return null;
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus( int status)
    {
        this.status = status;
    }

    public int getFanNumber()
    {
        return m_enclStatus.getfanCount();
    }

    public int getPowerSupplyNumber()
    {
        return m_enclStatus.getpsCount();
    }

    public boolean isVirtual()
    {
        if( m_sasEnclosure.getInformation().getscsiDevType() == (char)0x1F)
            return true;
        return false;
    }

    public SL_ENCL_STATUS_EX_T getEnclosureStatusEx()
    {
        return m_enclStatusExT;
    }

    public SL_ENCL_STATUS_T getEnclosureStatus()
    {
        return m_enclStatus;
    }

    public ImageIcon getImageIcon( String imageName)
    {
        try
        {
            Image image = Toolkit.getDefaultToolkit().getImage( ClassLoader.getSystemResource( imageName));
            return new ImageIcon( image);
        }
        catch( Exception excep)
        {
        }

        return null;
    }

    public String getEnclosureProductName()
    {
        if( m_adapter.getAdapterInfo().getadapterOperations_MR_CTRL_INFO().getsupportEnclEnumeration() != 0 && ((SASAdapter)m_adapter.getDeviceObject()).getAdapterType() == 1)
        {
            if( isBackplane())
                return Resource.getString( "ENCL_BACKPLANE_TEXT", "Backplane");
            else
                return m_sasEnclosure.getProductInfo();
        }

        return null;
    }

    public String getEnclosureType()
    {
        char enclType = m_sasEnclosure.getEnclInfo().gettype();

        if( enclType == '\0')
            return Resource.getString( "ENCL_TYPE_UNKNOWN", "Unknown");
        else if( enclType == '\u0001')
            return Resource.getString( "ENCL_TYPE_SAFTE", "Safte");
        else if( enclType == '\u0002')
            return Resource.getString( "ENCL_TYPE_SES", "Ses");
        else if( enclType == '\u0003')
            return Resource.getString( "ENCL_TYPE_SGPIO", "Sgpio");
        else
            return "";
    }

    public String getEnclosureStatusFault()
    {
        char fault = m_sasEnclosure.getEnclInfo().getisFault();
        if( fault == (char)0x01)
            return Resource.getString( "ENCL_FAULTY", "Faulty");
        else
            return Resource.getString( "ENCL_OK", "OK");
    }

    private String getPartnerConnectorName()
    {
        return m_strPartnerEnclConnectorName;
    }

    public String getConnectorNameText()
    {
        if( isMultiPath())
        {
            String connectorName = getConnectorname();
            String partnerConnectorName = getPartnerConnectorName();

            if( partnerConnectorName == null)
            {
                if( m_isDellMultipathEnclosure)
                {
                    return getConnectorNameForMultipathDellEncl();
                }
                else
                    return connectorName;
            }

            StringBuffer connectName = new StringBuffer();
            if( connectorName.compareToIgnoreCase( partnerConnectorName) < 0)
                connectName = new StringBuffer( connectorName).append( " & ").append( partnerConnectorName);
            else
                connectName = new StringBuffer( partnerConnectorName).append(" & ").append( connectorName);

            return connectName.toString();
        }
        else
            return getConnectorname();
    }

    public void setPartnerConnectorName( String strPartnerConnectorName)
    {
        m_strPartnerEnclConnectorName = strPartnerConnectorName;
    }

    public void setBackplaneIdentifier( String id)
    {
        m_strBackplaneID = id;
    }

    public String getBackplaneIdentifier()
    {
        return m_strBackplaneID;
    }

    public short getDeviceID()
    {
        return m_sasEnclosure.getDeviceId();
    }

    public void setPhyNum( int Num)
    {
        m_iPhyNum = Num;
    }

    public int getPhyNum()
    {
        return m_iPhyNum;
    }

    public String getConnectorNameForMultipathDellEncl()
    {
        String connector = null;
        StringBuffer connectionString = new StringBuffer();
        MR_SAS_CONNECTORS adapterConnector = ((SASAdapter)m_adapter.getDeviceObject()).getConnector();
        if( adapterConnector != null)
        {
            MR_SAS_CONNECTOR_INFO[] sas_connectors = adapterConnector.getConnectors();
            if( sas_connectors != null)
            {
                String connectorA = Resource.zeroTrim(sas_connectors[0].getName());
                String connectorB = Resource.zeroTrim(sas_connectors[1].getName());                

                if( connectorB != null)
                {
                    if( connectorA.compareToIgnoreCase( connectorB) < 0)
                        connectionString = new StringBuffer(connectorA).append(" & ").append(connectorB);
                    else
                        connectionString = new StringBuffer(connectorB).append(" & ").append(connectorA);
                }

                connector = connectionString.toString();
            }
        }
        return connector;
    }

    public int getEnclosurePositionInDaisyChain()
    {
        // The position is refreshed only while the enclosure is in a
        // daisy chain; otherwise the last known value is returned.
        if( isDaisyChain())
            m_iEnclosurePositionInDaisyChain = m_enclStatus.getenclPosition();

        return m_iEnclosurePositionInDaisyChain;
    }

    public void setEnclIndexInSortedList( int enclIndex)
    {
        // This is to used to get the position of the enclosure.
        m_iEnclIndexInSortedList = enclIndex;
    }

    public int getEnclIndexInSortedList()
    {
        return m_iEnclIndexInSortedList;
    }

    // Data Elements
    private SASEnclosure m_sasEnclosure;
    private SL_ENCL_STATUS_T m_enclStatus;
    private SL_ENCL_STATUS_EX_T m_enclStatusExT = null;
    private String m_strBackplaneID = null;
    private int m_iPhyNum = -1;
    private int status = 0;
    private String m_strPartnerEnclConnectorName = null;
    private boolean m_isDellMultipathEnclosure;
    private AdapterHelper m_adapter;
    private int m_iEnclosurePositionInDaisyChain;
    private int m_iEnclIndexInSortedList;
}
