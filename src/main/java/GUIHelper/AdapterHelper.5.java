package GUIHelper;
import GUI.VivaldiStartupDialog;

import KernelServices.NotifyObject;

import RalviNex.ConfigurationHelpers.BaseConfigEngine;
import RalviNex.ConfigurationHelpers.ConfigEngine;
import RalviNex.ConfigurationHelpers.ConfigurationNotAllowedException;
import RalviNex.ConfigurationHelpers.IRConfigHelper.IRConfigEngine;
import RalviNex.ConfigurationHelpers.IlligalConfigOperationException;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_PROP;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import RalviNex.LibraryAPI.StoreLib.SL_TOPOLOGY_END_DEVICE_NODE_T;
import RalviNex.LibraryAPI.StoreLib.SL_TOPOLOGY_EXPANDER_NODE_T;
import RalviNex.LibraryAPI.StoreLib.SL_TOPOLOGY_GENERIC_NODE;
import RalviNex.LibraryAPI.StoreLib.SL_TOPOLOGY_HEAD_NODE_T;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASPhysical.SASCDROM;
import RalviNex.SASPhysical.SASPhysicalDrive;
import RalviNex.SASPhysical.SASTape;
import Services.NetworkToJavaConverter;

import Snapshot.SnapshotMissedLDsDetailpanel;

import Topology.TopologyHelper;
import Utils.LastScreenPosition;
import Utils.Resource;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Vector;
import javax.swing.JOptionPane;

/**
 * Observable wrapper for one SAS adapter. It holds the helpers for its enclosures, drives,
 * CD-ROMs, tapes and topology, and passes adapter events on to its observers.
 */
public class AdapterHelper  extends Observable implements GUIHelperInterface{
    private SASAdapter adapter = null;
    private MR_CTRL_PROP adapterProperties = null;
    private MR_CTRL_INFO adapterInfo = null;
    private ServerObjectHelper parent = null;
    private PhysicalDriveHelper[] pdHelpers = new PhysicalDriveHelper[0];
    private EnclosureHelper[] encHelpers = new EnclosureHelper[0];
    private TopologyHelper head = null;
    private boolean dirty = false;    
    private CDROMHelper[] cdromHelper = new CDROMHelper[0];
    private TapeHelper[] tapeHelper = new TapeHelper[0];        
    private BaseConfigEngine m_configEngine = null;
    /**
     * Shared by all adapters; set by init once the snapshot panel has been attempted.
     */
    public static boolean displayed = false;
       
  
        
    /**
     * Rebuilds the CD-ROM helpers from the adapter. Old helpers lose their observers first. No
     * CD-ROMs or a null list leave an empty array, never null.
     */
    public void createCDROMs() {
        
       if ( cdromHelper != null )
        {
            for (int i = 0; i < cdromHelper.length; i++ )
            {
                cdromHelper[i].deleteObservers();
            }
        }
        try {
            //find cdroms for a controller
            ArrayList ch = adapter.getSASObjectsArrayList((short) 4101);

            if ( ch ==null  ||  ch.size() <= 0 ) {
                System.out.println( "No CDROM found on Controller" );
                this.cdromHelper = new CDROMHelper[0];
            }
            else {
                //There is atleast one CDROM 
                //Create CDROM Helpers
                this.cdromHelper = new CDROMHelper[ch.size()];
                
                for( int i = 0 ; i < this.cdromHelper.length ; i++ ) {

                    this.cdromHelper[i] = new CDROMHelper((SASCDROM)ch.get(i), this );

                    }

                }//Else for number of CDROM
            }

        catch(Exception e ) {
          
           System.out.println( "ExcepTion while finding CDROM Devices ..." );
            
            e.printStackTrace();
            
            
            }

        }

    
    
    /**
     * Ghost CD-ROMs are those with enclosure id 65535 and no bit set in the connected port mask.
     * The list is empty when the firmware supports more than 8 phys. adapterInfo must already be
     * loaded.
     */
    public CDROMHelper[] getGhostCDROMs(){
                
        if ( this.adapterInfo.getadapterOperations_MR_CTRL_INFO().getSupportMoreThan8Phys() != 0 )
        {
            //no ghost devices when the firmware supports more than 8 phys
            return new CDROMHelper[0];
        }
        ArrayList<CDROMHelper> data = new ArrayList<CDROMHelper>();
        for ( int x=0; x < cdromHelper.length; x++ ) {
            SASCDROM cdrom = (SASCDROM)cdromHelper[x].getDeviceObject();
            // The enclosure id is widened as unsigned so it compares against 65535.
            long enclID = Services.NetworkToJavaConverter.unsignedIntToLong(cdromHelper[x].getEnclosureID());
            if ( enclID == 65535L && cdrom.getInformation().getconnectedAdapterPort() == (char)0)
            {
                data.add(cdromHelper[x]);
            }
        }
        CDROMHelper[] ghostArray = new CDROMHelper[data.size()];
        for ( int y=0; y < data.size(); y++ ) {
            ghostArray[y] = data.get(y);
        }
        return ghostArray;
    }
    
    public CDROMHelper[] getCDROMs(){
        return cdromHelper;
    }
    
    /**
     * Returns null when there are no CD-ROMs at all, but an empty array when none match, so
     * callers must handle both.
     */
    public CDROMHelper[] getCDROMs(int port) {

        ArrayList<CDROMHelper> data = new ArrayList<CDROMHelper>();
        try{
            if ( cdromHelper == null  || cdromHelper.length <= 0) {
                return null;
            }
           
            for ( int x=0; x < this.cdromHelper.length ; x++)
            {  int convertToAdapterNum = 1<<port;
               if ( (((SASCDROM)cdromHelper[x].getDeviceObject() ).getInformation().getconnectedAdapterPort() & convertToAdapterNum) != 0  )
               { 
                   long enclID = Services.NetworkToJavaConverter.unsignedIntToLong(cdromHelper[x].getEnclosureID());

                   if ( enclID == 65535L )
                   {
                       //if the cdrom is not connected to enclosure
                       data.add(cdromHelper[x]);
                   }
               }

            }

        }
        catch( Exception e ) {
            // On an exception the devices collected so far are still returned.
            System.out.println( "ExcepTion while finding Physical Devices ..." );
            e.printStackTrace();
        }
             
        CDROMHelper[] cdromArray = new CDROMHelper[ data.size() ];
        for ( int x=0; x < cdromArray.length; x++ ) {
            cdromArray[x] = data.get(x);
        }
        
        return cdromArray;

    }
    
    
    /**
     * Same as createCDROMs: old helpers lose their observers, and no tapes or a null list leave an
     * empty array.
     */
    public void createTapes() {
                
       if ( tapeHelper != null )
        {
            for (int i = 0; i < tapeHelper.length; i++ )
            {
                tapeHelper[i].deleteObservers();
            }
        }
        try {
            //find Tapes for a controller
            ArrayList ch = adapter.getSASObjectsArrayList((short) 4097);

            if ( ch ==null  ||  ch.size() <= 0 ) {
                System.out.println( "No Tape found on Controller" );
                this.tapeHelper = new TapeHelper[0];
            }
            else {
                //There is atleast one Tape 
                //Create Tape Helpers
                this.tapeHelper = new TapeHelper[ch.size()];
                
                for( int i = 0 ; i < this.tapeHelper.length ; i++ ) {

                    this.tapeHelper[i] = new TapeHelper((SASTape)ch.get(i), this );

                    }

                }//Else for number of Tape
            }

        catch(Exception e ) {
          
           System.out.println( "ExcepTion while finding Tape Devices ..." );
            
            e.printStackTrace();
            
            
            }
        }
        
    /**
     * Same rule as getGhostCDROMs: enclosure id 65535 and an empty port mask, and none when more
     * than 8 phys are supported.
     */
    public TapeHelper[] getGhostTapes(){
                
        if ( this.adapterInfo.getadapterOperations_MR_CTRL_INFO().getSupportMoreThan8Phys() != 0 )
        {
            //no ghost devices when the firmware supports more than 8 phys
            return new TapeHelper[0];
        }
        ArrayList<TapeHelper> data = new ArrayList<TapeHelper>();
        for ( int x=0; x < tapeHelper.length; x++ ) {
            SASTape tape = (SASTape)tapeHelper[x].getDeviceObject();
            long enclID = Services.NetworkToJavaConverter.unsignedIntToLong(tapeHelper[x].getEnclosureID());
            if ( enclID == 65535L && tape.getInformation().getconnectedAdapterPort() == (char)0)
            {
                data.add(tapeHelper[x]);
            }
        }
        TapeHelper[] ghostArray = new TapeHelper[data.size()];
        for ( int y=0; y < data.size(); y++ ) {
            ghostArray[y] = data.get(y);
        }
        return ghostArray;
    }
    
    public TapeHelper[] getTapes(){
        return tapeHelper;
    }
    
    /**
     * Same as getCDROMs(port): null when there are no tapes, an empty array when none match, and
     * port 2 tests mask bit 4.
     */
    public TapeHelper[] getTapes(int port) {

        ArrayList<TapeHelper> data = new ArrayList<TapeHelper>();
        try{
            if ( tapeHelper == null  || tapeHelper.length <= 0) {
                return null;
            }
           
            for ( int x=0; x < this.tapeHelper.length ; x++)
            {  int convertToAdapterNum = 1<<port;
               if ( (((SASTape)tapeHelper[x].getDeviceObject() ).getInformation().getconnectedAdapterPort() & convertToAdapterNum) != 0  )
               { 
                   long enclID = Services.NetworkToJavaConverter.unsignedIntToLong(tapeHelper[x].getEnclosureID());

                   if ( enclID == 65535L )
                   {
                       //if the tape is not connected to enclosure
                       data.add(tapeHelper[x]);
                   }
               }

            }

        }
        catch( Exception e ) {
            System.out.println( "ExcepTion while finding Physical Devices ..." );
            e.printStackTrace();
        }
             
        TapeHelper[] tapeArray = new TapeHelper[ data.size() ];
        for ( int x=0; x < tapeArray.length; x++ ) {
            tapeArray[x] = data.get(x);
        }
        
        return tapeArray;

    }
    @Override
    public void update( Observable observable, Object arg )  {
    	// Only NotifyObjects carrying an MR_EVT_DETAIL are handled; anything else is ignored
    	// without notifying observers.
    	if ( arg == null)
		{
			return;
		}

		NotifyObject notifyObject = (NotifyObject) arg;

		if ( ! (notifyObject.getNotifyObject() instanceof MR_EVT_DETAIL) ) {
			 return;
		}
		MR_EVT_DETAIL evt = (MR_EVT_DETAIL) notifyObject.getNotifyObject();
		if (evt != null)
		{
			switch (evt.getcode())
			{
				 // Rebuilds the physical drive helpers, then falls into the repaint below.
				 case 314:
				 {
					 this.createPhysicalDrives();
				 }
				 // falls through to repaint the device trees
				 case 308:
				 case 311:
				 case 341: 
				 {
                 	 VivaldiStartupDialog.mainScreen.getPhysicalTree().repaint();
                 	 VivaldiStartupDialog.mainScreen.getLogicalTree().repaint();
				 }
				 break;
				case 338:
				{
    					// The rescan and panel refresh run only when more than one server object
    					// helper exists.
    					if(this.parent.getServerObjectHelperCount() > 1) {
						VivaldiStartupDialog.mainScreen.refreshPeerServerNode();
						// Run re-scan to get Physical Disks and Logical Drives Info
						init();
						if ( VivaldiStartupDialog.mainScreen == null ) {
								return;
						}
						LastScreenPosition lastPos = VivaldiStartupDialog.mainScreen.getLastScreenPosition();
						VivaldiStartupDialog.mainScreen.refreshVirtualPanel();
						VivaldiStartupDialog.mainScreen.refreshPhysicalPanel();
						VivaldiStartupDialog.mainScreen.selectPreviousNode(lastPos);					
					}
				}
				break;				 
				
			}

			

			// These notify codes trigger a full rescan of the adapter; any other code only
			// re-reads the adapter properties.
			if ((notifyObject.getNotifyCode() == 1056769) ||
			    (notifyObject.getNotifyCode() == 1056770) || 
			    (notifyObject.getNotifyCode() == 1056771) ||
			    (notifyObject.getNotifyCode() == 1056772) )
			{
					// Run re-scan to get Physical Disks and Logical Drives Info
			        init();

					if ( VivaldiStartupDialog.mainScreen == null ) {
                		return;
                	}

					LastScreenPosition lastPos = VivaldiStartupDialog.mainScreen.getLastScreenPosition();
					VivaldiStartupDialog.mainScreen.refreshVirtualPanel();
					VivaldiStartupDialog.mainScreen.refreshPhysicalPanel();
					VivaldiStartupDialog.mainScreen.selectPreviousNode(lastPos);
			}

			else 
			{
				getAdapterProperties();
			}
			
			// init does not read the properties, so these event codes refresh them even when the
			// rescan branch ran.
			if ( evt.getcode() == 323 || 
			     evt.getcode() == 296 ||
                 evt.getcode() == 325 ||
				 evt.getcode() == 326 ||
				 evt.getcode() == 220 ){ 
					getAdapterProperties();
			}
			if ( evt.getcode() == 341 ) {

			    StringBuffer messageBuffer = new StringBuffer("<html>");
			    messageBuffer.append( "Controller : "+this.getText() );
			    messageBuffer.append( Resource.getString(
			    			"CONFIRM_EKM_MODE_ENABLED_DESC",
			    "<br><br>Security is enabled on this controller using Enhanced Key" +
			    "<br>Management (EKM) mode.<br><br></html>" ));

			    // DEFAULT_OPTION shows a single OK button, and Swing returns OK_OPTION, which
			    // equals YES_OPTION, when it is pressed. Pressing OK for event 341 therefore
			    // returns before observers are notified. Closing the dialog returns CLOSED_OPTION,
			    // and notification goes on.
			    if ( JOptionPane.showConfirmDialog(VivaldiStartupDialog.mainScreen, 
			    		messageBuffer,
			    		Resource.getString("TITLE_CONFIRM_EKM_MODE_ENABLED",
			    		"Confirm Enhanced Key Management(EKM) Mode Enabled") ,
	                 JOptionPane.DEFAULT_OPTION, 
	                 JOptionPane.INFORMATION_MESSAGE ) == JOptionPane.YES_OPTION ) {
			    	return;
			    }

			}

			// Observable.notifyObservers does nothing unless the changed flag is set first. The
			// original NotifyObject is passed on.
			setChanged();
			notifyObservers(arg);
		}
    }
    
    @Override
    public GUIHelperInterface getParent(){
        return parent;
    }
    
    /**
     * The only place adapterInfo is assigned. getAdapterInfo and the ghost-device getters see null
     * until this has run once, and stale data until it runs again.
     */
    public MR_CTRL_PROP getAdapterProperties () {
                
        this.adapterInfo = this.adapter.getInformation();
        adapterProperties = this.adapterInfo.getproperties();
        return this.adapterProperties;
    }
    
    public MR_CTRL_INFO getAdapterInfo () {
        return adapterInfo;
    }
    
   
  
     
  
    
    
    /**
     * Builds a new engine on each call: adapter types 2 and 3 get an IRConfigEngine, all others a
     * ConfigEngine. The field keeps only the latest.
     */
    public BaseConfigEngine getConfigEngine() throws ConfigurationNotAllowedException, IlligalConfigOperationException {
        
        
        if( adapter.getAdapterType() == 2 ||
                adapter.getAdapterType() == 3 ) {
            m_configEngine = new IRConfigEngine(adapter);
        }
        else {
            m_configEngine = new ConfigEngine(adapter);
        }
        
        return m_configEngine;
        
        
    }
    
  
    byte[] m_associatedLdIds = null;

    public void init() {
        
        // An API-incompatible adapter returns here with no helpers built or rebuilt.
        if ( adapter.isMRApiIncompatible() ) {
            if ( adapter.isMRApiBkwdIncompatible() ) {
                System.out.println( "Backward incompatible adapter.App Bkwd Compatibility=0" +
                        "."+"F/W Bkwd Compatibility="+
                        this.adapter.getInformation().getMrAPIBkwdCompatibility() );
            }
            else if ( adapter.isMRApiFWDIncompatible() ) {
                System.out.println( "Forward incompatible adapter.App Fwd Compatibility=0" +
                        "."+"F/W Fwd Compatibility="+
                        this.adapter.getInformation().getMrAPIFwdCompatibility() );
            }
            return;
        }

        // Init Controller Specific Constanst First
        this.initConstants();

 
        this.createEnclosures();

           
        createPhysicalDrives();
                               
        // Enclosures must be sorted before drives, because the drive sort reads each enclosure's
        // index in the sorted list. Both sorts need the helpers built just above, enclosures
        // first.
        sortEnclosures(this.encHelpers );
       
        sortPhysicalDrives(this.pdHelpers);

      
        // Get Associated Logical Drive IDs for the Physical Disks
        m_associatedLdIds = adapter.getAssociatedLdIds();
        
	    this.createLogicalDrives();
	    this.createArrays();
	    this.createBBU();            
        
        this.createCDROMs();
        this.createTapes();
        
        // displayed is static, so the snapshot panel is opened once per process, for the first
        // adapter initialised, not once per adapter. It stays true even if the panel throws.
        if( !displayed ) {
        	displayed = true;
            try{
		            new SnapshotMissedLDsDetailpanel(this);
            }
            catch(Exception e){
            	e.printStackTrace();
            }
        }
    }

    //Offsets of the firmware image headers within each flash region
    public static final int[] FW_HEADER_LOCATION = {
        0x000000,
        0x000020,
        0x00FF80,
        0x01FF80
    };
    //Gets the firmware version from an image file in advanced mode of flashing
    public String getFWVersionFromFile( String directory, String fileName) {
        // Scans the whole file for firmware headers. Returns the trimmed 15-byte version string of
        // the last "APP" image found, or an empty string if none is found or reading fails.
        String imageVer = "";
        long length;

        File chosen = new File(directory, fileName);
        length = chosen.length();

        byte[] fileArray = new byte[(int)length];
        int bytesRead = 0;
        try {
            FileInputStream instream = new FileInputStream( chosen );
            bytesRead = instream.read(fileArray,bytesRead,(int)length);

            long floc;

            int secLoc = 0;
            //the image is scanned in regions of 0x20000 bytes
            for(secLoc = 0; secLoc < length; secLoc+=0x20000) {
                for(int curr = 0; curr < FW_HEADER_LOCATION.length; curr++) {
                    // Each region is checked at the four header offsets. A header holds the check
                    // word, the owner tag at +16, then 4-byte fields at +20, +24 (image length),
                    // +28 (version string offset), +32 and +36.
                    floc = secLoc + FW_HEADER_LOCATION[curr];
                    //read check word
                    long check = NetworkToJavaConverter.byteArrayToUnsignedInt(fileArray, (int)floc);
                    if(!isValidCheckWord((int)check)) { 
                        continue;
                    } 

                    floc = floc + 16;
                    String imageOwner = new String(fileArray, (int)floc, 4).trim();
                    if(!imageOwner.equals("APP")) {
                        continue;
                    }
                    floc += 4;
                    int mMinor = (int)NetworkToJavaConverter.byteArrayToUnsignedInt(fileArray,(int)floc);

                    floc+= 4;
                    long imageLength = (int)NetworkToJavaConverter.byteArrayToUnsignedInt(fileArray,(int)floc);

                    floc+= 4;
                    int offsetVer = (int)NetworkToJavaConverter.byteArrayToUnsignedInt(fileArray,(int)floc);

                    floc+= 4;
                    int apprelMinor = (int)NetworkToJavaConverter.byteArrayToUnsignedInt(fileArray,(int)floc);

                    floc+= 4;
                    int apprelMajor = (int)NetworkToJavaConverter.byteArrayToUnsignedInt(fileArray,(int)floc);

                    // The version offset counts from the start of the region, not of the header.
                    // The step that follows, together with the loop's += 0x20000, moves the scan
                    // to the end of the image: a region at 0x20000 with image length 0x60000
                    // continues at 0x80000.
                    imageVer = (new String(fileArray, secLoc + offsetVer, 15)).trim();

                    //continue the scan behind this image
                    secLoc = (int)(secLoc + (imageLength - 0x20000));
                }
            }
            instream.close();
        } catch(Exception e)
        {

        }
        // Any exception, including a header offset past the end of the buffer, ends the scan, and
        // the version found so far is returned.
        return imageVer;
    }

    /**
     * Only these four check words mark a header; any other value skips that offset.
     */
    private boolean isValidCheckWord(int check)
    {
      switch (check)
        {
            case 0x32424F44:
            case 0x32445256:
            case 0x38303132:
            case 0x38373031:
                    return true;                    

            default:
                    return false;                    
        }
    }


    /**
     * Two stable bubble passes give enclosure-then-slot order. The first pass sorts by slot. The
     * second reorders by sorted enclosure index and swaps only on strictly greater, which keeps
     * slot order inside each enclosure. Example: (encl 1, slot 3), (encl 0, slot 5), (encl 1, slot
     * 0) becomes (0,5), (1,0), (1,3). The array is sorted in place.
     */
    public void sortPhysicalDrives( PhysicalDriveHelper[] objList) {

        // Sort slot Numbers
        Vector pdInformation = new Vector();
        
        // Add pdHelpers array in the vector
        for ( int i=0; i < objList.length; i++) {
            pdInformation.add(objList[i]);
        }  
        
        for(int i = 0; i < pdInformation.size(); ++i)
        {
            for(int j = 0; j < pdInformation.size() - 1 - i; ++j)
            {
                if (((PhysicalDriveHelper)pdInformation.get(j)).getInformation().getslotNumber() > ((PhysicalDriveHelper)pdInformation.get(j + 1)).getInformation().getslotNumber()) {
                    Collections.swap(pdInformation, j, j + 1);
                }
            }
        }
        
        //Rearrange according to Encl Id
         for(int i = 0; i < pdInformation.size(); ++i)
        {
            for(int j = 0; j < pdInformation.size() - 1 - i; ++j)
            {
             // A drive without an enclosure helper counts as index 0, so it sorts together with
             // the first enclosure.
             int encl1 = 0;
             int encl2  = 0;
            	if(((PhysicalDriveHelper)pdInformation.get(j)).getEnclosureHelper() != null)
            		encl1 = ((PhysicalDriveHelper)pdInformation.get(j)).getEnclosureHelper().getEnclIndexInSortedList();
            	if(((PhysicalDriveHelper)pdInformation.get(j + 1)).getEnclosureHelper() != null)
            		encl2 = ((PhysicalDriveHelper)pdInformation.get(j + 1)).getEnclosureHelper().getEnclIndexInSortedList();
            	
                if ( encl1 > encl2 ) {
                    Collections.swap(pdInformation,j,j+1);
                }
            }
        }
       
        // Store back into array
         for ( int i=0; i < pdInformation.size(); i++) {
            objList[i] = (PhysicalDriveHelper)pdInformation.get(i);
        }
      
    }
    
    
    public void notifyMethod(Object notify) 
    {
        // Lets child helpers send notifications through this adapter's observers. setChanged is
        // required for notifyObservers to deliver.
        setChanged();
        notifyObservers(notify);
    }
    
    
     /**
     * Populates topology helpers
     *
     * @param hmp Hashtable mapping topology nodes to their helpers
     * @param sctn Topology node to populate
     *
     * @see  TopologyHelper
     * 
     */
    private TopologyHelper populateTopologyHelpers (Hashtable hmp, SL_TOPOLOGY_GENERIC_NODE sctn){
        // Builds the helper tree by a depth-first walk. Returns null for a null node, an
        // unrecognised node type, or an end device with no matching physical drive, and such nodes
        // are left out of their parent's children.
        if (sctn == null)
        {
            return null;
        }

        TopologyHelper th_obj = null;
        // A node reached a second time returns its existing helper, so a node with several parents
        // gets one helper whose parent list holds each of them.
        if (hmp.get(sctn) != null){
             return (TopologyHelper)hmp.get(sctn);
        }
        else if (sctn instanceof SL_TOPOLOGY_HEAD_NODE_T)
        {
            //need to populate Hashtable

            //Start with head , this has no parents and well , it is head
            th_obj = new TopologyHelper(this, sctn );
            // The helper is stored before the children are visited, so a child that leads back to
            // this node finds it in the table instead of recursing without end.
            hmp.put(sctn, th_obj);

            int x = 0;

            for ( x=0; x < sctn.getChildren().length; x++)
            {
                if (sctn.getChildren()[x] != null)
                {
                    TopologyHelper tmp = populateTopologyHelpers(
                                hmp, sctn.getChildren()[x] );

                    if (tmp != null)
                    {
                            //add this as a child
                        tmp.getParentList().add(th_obj );
                        th_obj.getChildren().add( tmp );
                    }
                }
            }
        }
        else if (sctn instanceof SL_TOPOLOGY_EXPANDER_NODE_T)
        {
            //need to populate Hashtable
           
            th_obj = new TopologyHelper( new ExpanderHelper(this), sctn );
            hmp.put(sctn, th_obj);

            //now check children that are connected and call populate
            int x = 0;
            for ( x=0; x < sctn.getChildren().length; x++)
            {
                if (sctn.getChildren()[x] != null)
                {
                    TopologyHelper tmp =
                            populateTopologyHelpers(hmp, sctn.getChildren()[x] );

                    if (tmp != null)
                    {
                        tmp.getParentList().add(th_obj );
                        th_obj.getChildren().add(tmp);
                    }

                }
            }
        }

        else if (sctn instanceof SL_TOPOLOGY_END_DEVICE_NODE_T )
        {
            //End Devices, matched to the physical drive with the same device id

            PhysicalDriveHelper tmpPhys = null;
            // End devices are matched to physical drives by device id, and the first match wins,
            // so pdHelpers must be built before the topology is created.
            for (int i = 0; i < this.pdHelpers.length; i++ )
            {
                if (((SASPhysicalDrive)this.pdHelpers[i].getDeviceObject()).getDeviceId()==
                    ((SL_TOPOLOGY_END_DEVICE_NODE_T)sctn).getDeviceId() )
                {
                    tmpPhys = pdHelpers[i];
                    break;
                }
            }
            if (tmpPhys == null)
            {
                return null;
            }


            th_obj = new TopologyHelper( tmpPhys, sctn );
            hmp.put(sctn, th_obj);

            return th_obj;
        }

        return th_obj;
    }

     /**
     * Creates the topology of the selected Adapter
     *
     *
     * @see  TopologyHelper
     * 
     */
    private void createTopology() {
        
        
        // A fresh table per build keeps helpers from an earlier topology out of the new tree. head
        // stays null if the adapter reports no head node.
        this.head = this.populateTopologyHelpers ( new Hashtable(),
                        adapter.getTopologyHeadNode() );
        System.out.println("Created Topology Helpers");
        // Marks the topology as rebuilt until cleanTopology clears the flag.
        this.dirty = true;
    }
     /**
     * Returns Topology helper Object
     * 
     @see TopologyHelper
     */
    public TopologyHelper getTopologyHelper(){
        return this.head;
    }
    
    
    public boolean isTopologyDirty() {
        return dirty;
    }
    
    public void cleanTopology() {
        dirty = false;
    }

    
}
