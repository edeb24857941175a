package GUIHelper;
import GUI.PreservedCache.ManagePreservedCacheDialog;
import GUI.VivaldiStartupDialog;
import KernelExceptions.VKOperationFailedException;
import RalviNex.LibraryAPI.StoreLib.MR_CC_SCHEDULE_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_FLASH_COMP_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_PR_PROPERTIES;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Utils.CustomMsgBox;
import Utils.Resource;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Observable;
import java.util.TimeZone;
import javax.swing.JOptionPane;

/**
 * GUI-side wrapper around one SASAdapter. It asks the user to confirm operations and runs checks
 * before handing them to the adapter.
 */
public class AdapterHelper extends Observable  implements GUIHelperInterface
{
	private SASAdapter adapter = null;
    private MR_CTRL_INFO adapterInfo;
    
	/**
	 * These start as empty arrays, so the length checks for patrol read work before any drives are
	 * loaded.
	 */
	private PhysicalDriveHelper[] pdHelpers = new PhysicalDriveHelper[0];
	private LogicalDriveHelper[] ldHelpers = new LogicalDriveHelper[0];
	private ArrayHelper[] arrayHelpers = null;
	/**
	 * Eight phy rows. Each row holds two speeds, and the set-link opcode compares them.
	 */
	public int[][] phySpeed = new int [8][2];

    /**
     * Prompts or checks by opcode, then fires the operation. A declined prompt or a failed check
     * returns without firing.
     */
    @Override
    public void issueOperation( OperationDetails opDetails )
    {
    	// opcode 3: firmware flash, confirm with the user first
    	if(opDetails.getOpcode() == 3)
        {
        	if(adapter.getAdapterType() == 1) 
        	{
	               String currVersion = null;
	                MR_FLASH_COMP_INFO[] ImgCompInfo = adapterInfo.getimageComponent_MR_CTRL_INFO();
	                for (int i=0; i< ImgCompInfo.length; i++)
	                {
	            	    if (new String(ImgCompInfo[i].getname()).trim().equals("APP")) 
	                    {
	            	    	currVersion = new String(ImgCompInfo[i].getversion()).trim();
	            	        break;
	            	    }
	                }
	                
	                boolean result = CustomMsgBox.confirmWithCheck(
	                      Resource.getString("MSG_CURRENT_FW_VERSION", "Current firmware version: ") + "" + currVersion + "\n\n" + 
	                      Resource.getString("MSG_CURRENT_FW_VERSION_REPLACEWITH", "Warning: The current firmware version will be replaced with the selected firmware!\nAre you sure?"));
	                
	            if (!result)
	                return;
	            
	              }
	    	
	    	else if ((adapter.getAdapterType() == 2) ||
    				 (adapter.getAdapterType() == 3))
	    	      {	    	
	                    String fwVersion = "";
	                    String biosVersion = "";
	                    String flashCompName = "";
	                    String biosCompName = "";
	                    char char1='0';
	                    // The first character of the param picks the image: '0' firmware, '1'
	                    // BIOS, '2' FCODE, '3' EFI-BSD. Any other character fires without a
	                    // prompt. The param must be a non-empty String.
	                    char1 = ((String)opDetails.getParam()).charAt(0);
	                    MR_FLASH_COMP_INFO[] ImgCompInfo = adapterInfo.getimageComponent_MR_CTRL_INFO();
	                    for (int i = 0; i< ImgCompInfo.length; i++)
	                    {
	                    	if(new String(ImgCompInfo[i].getname()).trim().equals("APP"))
	                    	{
	                    		flashCompName = Resource.getString("CONTOLLER_FIRMWARE", "controller firmware");
	                    		fwVersion = Resource.zeroTrim(ImgCompInfo[i].getversion());
	                    	}
	                        else if(Resource.zeroTrim(ImgCompInfo[i].getname()).equals("BIOS"))
	                        { 
	                        	biosCompName = Resource.getString("BIOS_TEXT", "BIOS");
	                        	biosVersion = Resource.zeroTrim(ImgCompInfo[i].getversion());              	        	
	                        }
	                    }
	                    if (char1 == '0'){
	                    boolean result = CustomMsgBox.confirmWithCheck(
	                    		Resource.getString("WARNING_FLASH", "Warning : This will flash the ") + flashCompName +
	                    		Resource.getString("CURRENT_VERSION", ". Current version is ") + fwVersion + "\n " +
	                            Resource.getString("MSG_CONFIRM", "Are you sure ?"));
	                    if(!result)
	                    	return;
	                    }
	                    else if (char1 == '1'){
	                    	boolean result = CustomMsgBox.confirmWithCheck(
	                    			Resource.getString("WARNING_FLASH", "Warning : This will flash the ") + biosCompName + 
	    							Resource.getString("CURRENT_VERSION", ". Current version is ") + biosVersion + "\n " + 
	    							Resource.getString("MSG_CONFIRM", "Are you sure ?"));
	                    	if (!result)
	                    		return;
	                    	}
	                    else if (char1 == '2'){
	                    	boolean result = CustomMsgBox.confirmWithCheck(
	                    			Resource.getString("WARNING_FLASH_FCODE", "Warning : This will flash the  FCODE") + "\n " + 
	    							Resource.getString("MSG_CONFIRM", "Are you sure ?"));
	                    	if (!result)
	                    		return;
	                    	}
	                    else if (char1 == '3'){
	                    	boolean result = CustomMsgBox.confirmWithCheck(
	                    			Resource.getString("WARNING_FLASH_EFI_BSD", "Warning : This will flash the  EFI-BSD") + "\n " + 
	    							Resource.getString("MSG_CONFIRM", "Are you sure ?"));
	                    	if (!result)
	                    		return;
	                    	}
	                    
	    	      }
        }
        String message = null;
        try
        {
            // busy() sits inside the try so that the finally's ready() runs on every early return,
            // including the ones after the patrol read checks.
            GUI.VivaldiStartupDialog.mainScreen.busy();
            if(opDetails.getOpcode() == 41)
            {
                // The dialog handles this opcode on its own, and nothing is fired to the adapter.
                ManagePreservedCacheDialog dialog = new ManagePreservedCacheDialog(this);
                return;
            }
            else if(opDetails.getOpcode() == 117506048)
		{
                  // A phy is written only when its two speed values differ, so unchanged phys keep
                  // their link.
                  for(int k=0;k<phySpeed.length;k++)
                   {
                      if(phySpeed[k][0]!=phySpeed[k][1])
                      {
                         int phy = k;
                         int speed = phySpeed[k][1];
                         adapter.setLinkSpeed(phy,speed);
                      }
                   }
                String desc = Resource.getString("DESC_REBOOT_AFTER_LINK_SPEED",
                             "Please restart the system for the changes to take effect.Make sure \n"
                             +"to stop all the I/Os and other operations before you restart your\n"
                             +"system.");          
                JOptionPane.showMessageDialog(GUI.VivaldiStartupDialog.mainScreen,
                Resource.getString("DESC_REBOOT_AFTER_LINK_SPEED",desc),Resource.getString("SYSTEM_RESTART_REQUIRED", "System Restart Required"),JOptionPane.WARNING_MESSAGE);
		}
            else if(opDetails.getOpcode() == 17)
			{
                 // Opcode 15 is issued through this same method so that the adapter fills the
                 // param with MR_PR_PROPERTIES. That nested call runs its own busy()/ready() pair,
                 // so ready() has already run once when it returns.
                 OperationDetails opDetailspr= new OperationDetails(15, null);
                issueOperation(opDetailspr);
				MR_PR_PROPERTIES prProps = null;
				if(opDetailspr.getParam() != null)
					prProps = (MR_PR_PROPERTIES)opDetailspr.getParam();
				// opMode 2 is answered with the "Patrol read is disabled" error and nothing is
				// fired.
				if(prProps != null && (short)prProps.getopMode() == 2)
				{					
					JOptionPane.showMessageDialog(GUI.VivaldiStartupDialog.mainScreen,
								Resource.getString("MSG_NO_AVAILABLE_PD_FOUND", "Patrol read is disabled."),
								Resource.getString("PR_DIS_TITLE", "Patrol Read Disabled"),
								JOptionPane.ERROR_MESSAGE);					
					return;
				}
				if(pdHelpers.length <= 0){					
					JOptionPane.showMessageDialog(GUI.VivaldiStartupDialog.mainScreen,
								Resource.getString("PR_NOT_START_PD", "Patrol read cannot be started because there are no PD available."),
								Resource.getString("PR_NO_PD_TITLE", "Patrol Read - No PD"),
								JOptionPane.ERROR_MESSAGE);
					return;
				}
				// Patrol read needs at least one logical drive or a global spare to run on.
				if(!(ldHelpers.length > 0 || getGlobalSpares() != null)){					
					
					JOptionPane.showMessageDialog(GUI.VivaldiStartupDialog.mainScreen,
							Resource.getString("PR_NOT_START_PD_CFG", "Patrol read cannot be started because there is no configuration available."),
							Resource.getString("PR_NO_CONFIG_TITLE", "Patrol Read - No Configuration"),
							JOptionPane.ERROR_MESSAGE);
					return ;
				}
					
				int iTotArrayCount = arrayHelpers.length;
				int iTotPatrolReadDisabledCount = 0;
				int LDsCount = 0;
				boolean patrolReadAllowed = true;
				int reconInProgress = 0;
				int RAID1InRAID10Rebuilding = 0;
				int iRAID10SpanDepth = 0;
				for(short j=0;j<iTotArrayCount;j++)
				{
					int arrayOperError = 0;
					LogicalDriveHelper[] ldHelpersArray = arrayHelpers[j].getLogicalDriveHelpers();
					// The first LD with CC, reconstruction or initialization ends the scan of this
					// array. The last message set is the one shown at the end.
					for(short i=0;i<ldHelpersArray.length;i++)
					{
	                    if(((SASLogicalDrive)ldHelpersArray[i].getDeviceObject()).getInformation().getprogInfo().
	                            getactive_MR_LD_PROGRESS1().getcc())
	                    {
							message = Resource.getString("MSG_CC_INPROGRESS", "Operation can not be started while check consistency is in progress !");
							arrayOperError = 1;
							break;

	                    }
	                    else if(((SASLogicalDrive)ldHelpersArray[i].getDeviceObject()).getInformation().getprogInfo().
	                            getactive_MR_LD_PROGRESS1().getrecon())
	                    {
							message = Resource.getString("MSG_RECON_INPROGRESS", "Operation can not be started while reconstruction is in progress !");
							reconInProgress = 1;
							break;

	                    }
	                    else if(((SASLogicalDrive)ldHelpersArray[i].getDeviceObject()).getInformation().getprogInfo().
	                            getactive_MR_LD_PROGRESS1().getbgi()||((SASLogicalDrive)ldHelpersArray[i].getDeviceObject()).getInformation().getprogInfo().
	                            getactive_MR_LD_PROGRESS1().getfgi())
	                    {
							message = Resource.getString("MSG_BGI_INPROGRESS", "Operation cannot be started while initialization is in progress !");
							arrayOperError = 1;
							break;
	                    }
					}
	                // Rebuild on the array's drives is checked only when its LDs showed no
	                // blocking operation.
	                if(arrayOperError == 0 && reconInProgress == 0)
	    			{
					PhysicalDriveHelper[] physPdHelpers = arrayHelpers[j].getPhysicalDrives();
					for(short l=0;l<physPdHelpers.length;l++)
					{
						if(((SASPhysicalDrive)physPdHelpers[l].getDeviceObject()).getInformation().
								getprogInfo().getactive_MR_PD_PROGRESS1().getrbld() != 0)
						{
							message =  Resource.getString("MSG_RBLD_INPROGRESS", "Operation can not be started while Rebuild is in progress !");
							arrayOperError = 1;
							
							break;
						}
					}
	    			}
	                // a reconstruction anywhere blocks patrol read entirely
	                if(reconInProgress == 1)
	                {
	                	patrolReadAllowed = false;
	                	// Leaving the array loop here skips the RAID 10 span count for the
	                	// remaining arrays.
	                	break;
	                }
					// A blocked array counts as disabled only when it has no dedicated spares to
					// fall back on.
					if(arrayOperError == 1 && arrayHelpers[j].getDedicatedSpares() == null)
	                    ++iTotPatrolReadDisabledCount;
	                
	                if(isSWRController() && getAdapterInfo().getraidLevels_MR_CTRL_INFO().getraidLevel_10() != 0)
	                {
	                    for(short i=0;i<ldHelpersArray.length;i++)
	                    {
	                        // Only LDs with PRL 1, SRL 0 and a span depth over 1 are checked for a
	                        // rebuilding drive.
	                        if(ldHelpersArray[i].getInformation().getldConfig().getparams().getPRL() == 1 && ldHelpersArray[i].getInformation().getldConfig().getparams().getSRL() == 0 && arrayHelpers[j].getSpanDepth() > 1)
	                        {
								PhysicalDriveHelper[] tempPdHelpers = arrayHelpers[j].getPhysicalDrives();
								for(int x = 0; x < tempPdHelpers.length; x++)
								{
									if(((SASPhysicalDrive)tempPdHelpers[x].getDeviceObject()).getInformation().
											getprogInfo().getactive_MR_PD_PROGRESS1().getrbld() != 0)
									{
										iRAID10SpanDepth = arrayHelpers[j].getSpanDepth();
										RAID1InRAID10Rebuilding++;
										break;
									}
								}
	                        }
	                        
	                    }
	                }
	                
				}
				// When some but not all spans of a RAID 10 are rebuilding, spanDepth - 1 more
				// arrays count as disabled. With span depth 4 and 2 rebuilding spans, 3 is added.
				if(RAID1InRAID10Rebuilding > 0 && RAID1InRAID10Rebuilding < iRAID10SpanDepth)
				{
					for(int y = 0; y < (iRAID10SpanDepth - 1); y++)
					{
						++iTotPatrolReadDisabledCount;
	    			}
	    		}
				// With no arrays at all, both counts are 0, so patrol read is also treated as not
				// allowed.
				if(iTotPatrolReadDisabledCount == iTotArrayCount)
				{
					patrolReadAllowed = false;
				}
				// && binds tighter than ||, so this reads as (not allowed and no global spares) or
				// reconstruction in progress. A reconstruction blocks even when global spares
				// exist.
				if(!patrolReadAllowed && getGlobalSpares() == null || reconInProgress == 1)
	            {
	            	JOptionPane.showMessageDialog(GUI.VivaldiStartupDialog.mainScreen,
							message,
							Resource.getString("PR_BACKGROUND_PROCESS_TITLE", "Patrol read - Background process running"),
							JOptionPane.ERROR_MESSAGE);
	                return;
	            }
	        }
			else if(opDetails.getOpcode() == 18)
			{
                OperationDetails opDetailspr= new OperationDetails(15, null);
                issueOperation(opDetailspr);
				MR_PR_PROPERTIES prProps = null;
				if(opDetailspr.getParam() != null)
					prProps = (MR_PR_PROPERTIES)opDetailspr.getParam();
				if(prProps != null && (short)prProps.getopMode() == 2)
				{
				}
			}
            // Link speed changes were already sent per phy above, so this opcode is not fired as a
            // whole.
            if(opDetails.getOpcode() != 117506048)//different code for set phy link
            adapter.fireOperation(opDetails);
            // Adapter types 2 and 3 get no reboot notice after a flash.
            if((opDetails.getOpcode() == 3) && 
               ((adapter.getAdapterType() != 2) && (adapter.getAdapterType() != 3)))
            {
            	new CustomMsgBox(GUI.VivaldiStartupDialog.mainScreen, Resource.getString("MSG_FW_REBOOT",  "<html>New Firmware Version: {0} <br> is flashed successfully. System reboot is required <br> for  the new Firmware to take effect.</html>"),
            					JOptionPane.WARNING_MESSAGE);
            }
            else if(opDetails.getOpcode() == 18088704)
			{
				MR_CC_SCHEDULE_PROPERTIES ccSchProp =
					(MR_CC_SCHEDULE_PROPERTIES)opDetails.getParam();
				int ccMode = ccSchProp.getopMode();
				long currentTime = ccSchProp.getnextExec();
				// next execution time is counted in seconds from 2000-01-01
				Calendar stdCal = new GregorianCalendar(2000, 0, 1, 0, 0, 0);

				// The calendar was built in the default time zone, so refTime is local midnight on
				// 2000-01-01, not UTC midnight.
				long refTime = stdCal.getTimeInMillis();
				// nextExec counts seconds but Calendar works in milliseconds, so scale by 1000:
				// 86400 becomes 86,400,000 ms, which is one day after the reference time.
				currentTime *= 1000L;
				String message1 = "";
				// A mode of 0 shows no confirmation at all.
				if(ccMode != 0)
				{
					java.util.TimeZone tmz = java.util.TimeZone.getDefault();
				    stdCal.setTimeInMillis(refTime + currentTime);
					// If the result falls in daylight time, the zone's DST saving (often 3,600,000
					// ms) is taken off the shown time. Otherwise the plain sum is used.
					if(tmz.inDaylightTime(stdCal.getTime()))
						stdCal.setTimeInMillis(refTime + currentTime - tmz.getDSTSavings());
					else
						stdCal.setTimeInMillis(refTime + currentTime);

					message1 = Resource.getString("CC_SCHEDULE_SET_CONFIRM_MSG",
		                           "Consistency check is scheduled at");
					message1 = message1 + " " + stdCal.getTime() + ".";
					JOptionPane.showMessageDialog(GUI.VivaldiStartupDialog.mainScreen,
							message1,
							Resource.getString("CC_SCH_TITLE", "Consistency Check"),
							JOptionPane.INFORMATION_MESSAGE);
				}
			}
                                    
        }
        catch(VKOperationFailedException opfExp)
        {
        	// Adapter failures are shown to the user. Any other exception is only printed to the
        	// console.
        	CustomMsgBox.errorMsg(opfExp);
        }
        catch(Exception e)
        {           
        	e.printStackTrace();
        }
        finally
        {
            GUI.VivaldiStartupDialog.mainScreen.ready();
        }
    }

    @Override
    public ProgressInfo getProgressInfo()
    {
        // This helper never reports progress and always returns null.
        return null;
    }
}
