/*
 * Lets the user pick a firmware image file, checks it, asks for confirmation and then flashes it
 * to the adapter on a background SwingWorker. The constructor builds and shows a modal dialog. The
 * OK handler runs fwDetailPanel.isReady, which checks the file and stores an image-type digit
 * followed by the path as the OperationDetails parameter; then issueOperation asks the user to
 * confirm, adds a progress bar and starts the worker. The outer fields firmwarePanel, c, browse,
 * progresbar and progressBarPanel, together with the static m_newFWFileName and m_newFWVersion,
 * carry state between these steps, so the panel must be built before issueOperation runs.
 * getNewFWVersion scans the image's headers to find the new version for the prompts.
 */
package GUI;

import GUIHelper.AdapterHelper;
import GUIHelper.GUIHelperInterface;

import KernelExceptions.VKInvalidOperationException;
import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;

import RalviNex.LibraryAPI.StoreLib.MR_CTRL_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_FLASH_COMP_INFO;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;

import Services.NetworkToJavaConverter;

import Utils.BouncingProgressBar;
import Utils.ColorHash;
import Utils.CustomMsgBox;
import Utils.GUIUtils;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.text.MessageFormat;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileFilter;

public class FirmwareDialog{

	/**
	 * Every use casts getDeviceObject() to SASAdapter, so this helper must return a SASAdapter
	 * device object.
	 */
	public AdapterHelper m_adapHelper=null;
	public VivaldiBaseDialog jdlg=null;
	public JPanel navigationPanel=null;
	public JPanel progressBarPanel=null;
	/**
	 * Static, so it is shared by all dialogs; issueOperation cancels whatever worker is stored
	 * here before replacing it.
	 */
	static SwingWorker mainWorker=null;
	/**
	 * Assigned by the fwDetailPanel constructor, only in its helper-type-1, opcode-3 branch;
	 * issueOperation and the worker later add the progress bar to this panel.
	 */
	public JPanel firmwarePanel=null;
	/**
	 * Created fresh by each issueOperation before the worker starts; the worker rebuilds its panel
	 * with new text for each phase.
	 */
	public BouncingProgressBar progresbar=null;
	public JButton goButton=null;
	public JButton browse=null;
	/**
	 * One mutable GridBagConstraints shared by the panel builder and the progress-bar code; each
	 * add first resets gridx, gridy and insets, so values left from an earlier add do not leak
	 * into the next.
	 */
	public GridBagConstraints c;
	
    // Firmware header location against offset	
	public static final int FW_HEADER_LOCATION[]=  { 0x00000000, 0x00000020, 0x0000FF80, 0x0001FF80 };
	
	/**
	 * Set by isReady to the trimmed text of the file field and read by issueOperation when it
	 * calls getNewFWVersion; m_newFWVersion holds that call's result for the confirmation prompts
	 * and the messages in done().
	 */
	public static String m_newFWFileName="";
	public static String m_newFWVersion="";
	
	/* Possible boards/firmwares check configurations */
	public static final int CHECKWORD_477		= 926364752;
	/**
	 * isValidCheckWord compares the 32-bit word read at each header location against these values;
	 * a match means a firmware header starts there.
	 */
	public static final int CHECKWORD_471		= 825701456;
	public static final int CHECKWORD_511		= 825308496;
	public static final int CHECKWORD_518		= 942749008;
	public static final int CHECKWORD_523		= 858928464;
	public static final int CHECKWORD_310		= 808530768;
	public static final int CHECKWORD_VRD1		= 826561110;
	public static final int CHECKWORD_VRD2		= 843338326;
	public static final int CHECKWORD_DOB1		= 826429252;
	public static final int CHECKWORD_LIN1		= 827214156;
	public static final int CHECKWORD_DRB		= 1112687696;
	public static final int CHECKWORD_EVRS		= 1397904965;
	public static final int CHECKWORD_SAS		= 843206468;
	public static final int CHECKWORD_1078		= 943140913;
	public static final int CHECKWORD_2108		= 942682418;
	public static final int CHECKWORD_SKIN		= 1313426259;
	public static final int CHECKWORD_2208		= 942682674;
	public static final int CHECKWORD_3108		= 942682419;
	public static final int EXPANDED_FLASH_CHECKWORD 			  = 1347962182;
	
	/**
	 * Because the dialog is modal, the constructor returns only after the dialog has been hidden
	 * or disposed.
	 */
	public FirmwareDialog(AdapterHelper adapHelper){
	
		m_adapHelper=adapHelper;	
		updateFirmware( );
	}
	
	/**
	 * Builds the dialog with the detail panel in the centre and OK/Cancel in the south, then shows
	 * it modally.
	 */
	public void updateFirmware( )
    {
		jdlg =new VivaldiBaseDialog( );
		navigationPanel=new JPanel(new FlowLayout(FlowLayout.CENTER));
		jdlg.setTitle(Resource.getResourceMnemonic(Resource.getString("ADAPTER_OPERATION_4","Load Firmware"))[0]); 
    	final OperationDetails tempDetail;
    	String mnemonic[];
  	    // Opcode 3 selects the firmware branch in both fwDetailPanel and issueOperation; the
  	    // parameter is filled in later by isReady.
  	    tempDetail = new OperationDetails(3,"Update Controller Firmware","Updates controller firmware with a specified firmware image", Boolean.valueOf(true));
	    final fwDetailPanel opDetailPanel = new fwDetailPanel(tempDetail,m_adapHelper);
		
	    jdlg.getContentPane().add(opDetailPanel,BorderLayout.CENTER);
	    
        //OK key
        mnemonic = Resource.getResourceMnemonic(Resource.getString("BUTTON_LABEL_OK","OK")); 
  	    goButton = new JButton(mnemonic[0]);
  	    goButton.setToolTipText(Resource.getString("ABOUT_OKBUTTON_TEXT_DSC","OK"));
  	    // getResourceMnemonic returns the label at index 0 and, when there are two entries, the
  	    // mnemonic as the first character of index 1.
  	    if(mnemonic.length == 2)
  	    {
  	    	goButton.setMnemonic(mnemonic[1].charAt(0));
  	    }
  	    goButton.addActionListener(new ActionListener()
  	    {
  	    	public void actionPerformed(ActionEvent event)
  	    	{   
  	    		// For opcode 18153472 the handler only runs the panel's checks, then closes
  	    		// without issuing anything.
  	    		if ( tempDetail.getOpcode( ) == 18153472 )
  	    		{
  	    			opDetailPanel.isReady( );
  	    		}
  	    		else if(opDetailPanel.isReady( ) && m_adapHelper.isOperationAllowed(tempDetail.getOpcode( ) )){
  	    			issueOperation(tempDetail);
  	    		}
  	    		// If the user declines the confirmation, issueOperation returns at once and this
  	    		// line closes the dialog. Otherwise issueOperation's own setVisible(true) on the
  	    		// modal dialog blocks until done() disposes it, and only then is this line
  	    		// reached.
  	    		jdlg.dispose( );
  	    	}
  	    });
  	    navigationPanel.add(goButton);

	    //Cancel key
	    mnemonic = Resource.getResourceMnemonic(Resource.getString("BUTTON_CANCEL_TEXT","Go")); 
	    JButton button = new JButton(mnemonic[0]);
	    button.setToolTipText(Resource.getString("BUTTON_CANCEL_TEXT","Go"));
  	    if(mnemonic.length == 2)
  	    {
  	    	button.setMnemonic(mnemonic[1].charAt(0));
  	    }
	    button.addActionListener(new ActionListener()
  	    {
  	    	public void actionPerformed(ActionEvent event)
  	    	{   
  	    		// Value 0 is JOptionPane.YES_OPTION, so "yes" closes both the question and the
  	    		// firmware dialog, while any other choice closes only the question.
  	    		JOptionPane optionPane = new JOptionPane(Resource.getString("CONFIG_CANCEL_MSG"),JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
  	    		JDialog dialog = optionPane.createDialog(jdlg, jdlg.getTitle());
  	    		dialog.setIconImage(Toolkit.getDefaultToolkit().getImage(Resource.getString("LSI_PROGRAM_ICON_16")));
  	    		dialog.setVisible(true);
  	    		Object selectedValue = optionPane.getValue();
  	    		//If we don't have an integer, just default to cancel.
  	    		if (selectedValue instanceof Integer) 
  	    		{
  	    			if (((Integer)selectedValue).intValue()==0 ) 
  	    			{
  	    				dialog.dispose();
  	    				jdlg.dispose();
  	    			}
  	    			else 
  	    			{
  	    				dialog.dispose();
  	    			}
  	    		}
  	    	}
  	    });
  	    navigationPanel.add(button);


	    jdlg.getContentPane().add(navigationPanel,BorderLayout.SOUTH);
		
	    jdlg.setResizable(false);
	    jdlg.setModal(true);
		
		jdlg.pack();
		GUIUtils.centerDialogOnScreen(jdlg);
		jdlg.setVisible(true);
	}
	
	/**
	 * For opcode 3 it reads the current component versions from the adapter information and asks
	 * the user to confirm, returning with nothing changed on "no". It then marks the main screen
	 * busy, replaces any earlier worker, disables the buttons, places the progress bar, starts the
	 * worker and re-enters the modal dialog.
	 */
	public void  issueOperation(OperationDetails op){
		MR_CTRL_INFO information = ((SASAdapter)m_adapHelper.getDeviceObject()).getInformation(); 
 	     
	   	 /* ask the user to confirm before flashing the selected image */
			
	   	 if(op.getOpcode( ) == 3 ){
	   		if(((SASAdapter)m_adapHelper.getDeviceObject( )).getAdapterType( ) == 1){
	   			String oldVersionString = null;
	   			// Takes the version of the first component whose trimmed name is APP; if no
	   			// component has that name, oldVersionString keeps its initial value.
	   			MR_FLASH_COMP_INFO flashComponentInfo[] = information.getimageComponent_MR_CTRL_INFO();
	   			int flashComponentsCount = 0;
	   			for( flashComponentsCount = 0 ; flashComponentsCount < flashComponentInfo.length ; flashComponentsCount++ ) {
	   				if( new String(flashComponentInfo[flashComponentsCount].getname()).trim( ).equals( "APP" ) ){
	   					oldVersionString = new String(flashComponentInfo[flashComponentsCount].getversion( )).trim( );
	   					break;
	   				}
	   			}
	   			// Parses the file chosen in isReady; the result is "" when no accepted header is
	   			// found.
	   			m_newFWVersion = getNewFWVersion (m_newFWFileName);
	   			
	   			if ( !CustomMsgBox.confirmWithCheck(    Resource.getString("MSG_CURRENT_FW_VERSION", "Current firmware version:")+ 
	   					                                                  "" + oldVersionString + "\n" + Resource.getString("MSG_SELECTED_FW_VERSION", "Selected firmware version:") + " "+ m_newFWVersion + "\n\n" +
	   					                                                  Resource.getString("MSG_CURRENT_FW_VERSION_REPLACEWITH", "<html>The current firmware version will be replaced with the selected firmware.<br>Do you want to continue?</html>" ) ) ) {
	   				return ;
	   			}

	   		 }else if( ((SASAdapter)m_adapHelper.getDeviceObject( )).getAdapterType( ) == 2 
	   				  || ((SASAdapter)m_adapHelper.getDeviceObject( )).getAdapterType( ) == 3 ){
	   			  // The first character of the parameter, as set by isReady, picks the prompt: '0'
	   			  // controller firmware, '1' BIOS, '2' FCODE, '3' EFI-BSD. Any other character
	   			  // shows no prompt and goes straight on.
	   			  String opt = (String)op.getParam();
	   			  char bType =opt.charAt(0);
	   			  String versionString = "";
	   			  String oldVersionString = "";
	   			  String oldBIOSString = "";
	   			  String BIOSString = "";
	   			  MR_FLASH_COMP_INFO flashComponentInfo[] = information.getimageComponent_MR_CTRL_INFO();
	   			  int flashComponentsCount = 0;
	   			  // Unlike the type-1 loop this one does not stop at a match, so a later APP or
	   			  // BIOS entry overwrites an earlier one. Here oldVersionString holds the display
	   			  // label, not the version.
	   			  for( flashComponentsCount = 0 ; flashComponentsCount < flashComponentInfo.length ; flashComponentsCount++ ) {
	   				  if( new String(flashComponentInfo[flashComponentsCount].getname()).trim( ).equals( "APP" ) ) {
	   					  oldVersionString = Resource.getString("CONTOLLER_FIRMWARE","controller firmware");
	   					  versionString = Resource.zeroTrim(flashComponentInfo[flashComponentsCount].getversion());
	   				  } else if( Resource.zeroTrim(flashComponentInfo[flashComponentsCount].getname()).equals( "BIOS" ) ) {
	   					  oldBIOSString = Resource.getString("BIOS_TEXT","BIOS");
	   					  BIOSString = Resource.zeroTrim(flashComponentInfo[flashComponentsCount].getversion());
	   				  }
	   			  }
	   			  if ( bType == '0' ) {
	   				  if(! CustomMsgBox.confirmWithCheck(Resource.getString("WARNING_FLASH","Warning : This will flash the ")+oldVersionString+Resource.getString("CURRENT_VERSION",". Current version is ")+versionString+"\n "+ Resource.getString("MSG_CONFIRM","Are you sure ?") )){  
	   					  return ;
	   				  }
	   			  }else if(bType == '1' ){
	   				  if(! CustomMsgBox.confirmWithCheck(Resource.getString("WARNING_FLASH","Warning : This will flash the ")+oldBIOSString+Resource.getString("CURRENT_VERSION",". Current version is ")+BIOSString+"\n "+ Resource.getString("MSG_CONFIRM","Are you sure ?") )){  
	   					  return ;
	   				  }
	   			  }else if(bType == '2' ) {
	   				  if(! CustomMsgBox.confirmWithCheck(Resource.getString("WARNING_FLASH_FCODE","Warning : This will flash the  FCODE")+"\n "+ Resource.getString("MSG_CONFIRM","Are you sure ?") )){  
	   					  return ;
	   				  }
	   			  }else if(bType == '3' ) {
	   				  if(! CustomMsgBox.confirmWithCheck(Resource.getString("WARNING_FLASH_EFI_BSD","Warning : This will flash the  EFI-BSD")+"\n "+ Resource.getString("MSG_CONFIRM","Are you sure ?") )){  
	   					  return ;
	   				  }
	   			  }
	   		 }
	   		
	     }
	   	    
	   	    // Paired with ready() in the worker's finally block, which restores the main screen
	   	    // even when flashing fails.
	   	    VivaldiStartupDialog.mainScreen.busy();

	    	try{
	    		// cancel(true) interrupts the previous worker if it is still running; any
	    		// exception from it is only logged.
	    		if(mainWorker != null) 
	    			mainWorker.cancel(true);

	    	}catch(Exception e){
	    		System.out.println("got exception in start"+e.getMessage());
	    	}
	    	
	    	
	    	
	    	// this will link the progressShower and the running mainthread
    		mainWorker=new SwingWorker(){
    			// Set during doInBackground and read afterwards in done() to choose the result
    			// message.
    			boolean flashdone=false;  
    	        boolean isResetNotAllowed = false;
    	        boolean isOFUSupported = false;
    	        boolean isOFUTriggered = false;
    	    	@Override
    			protected String doInBackground() throws InterruptedException, VKOperationFailedException{
				 	// For opcode 117506048 the worker does nothing and returns null.
				 	if ( op.getOpcode()!= 117506048 )
					 {
					  try{
						  String param = null;
					      byte[] controlParams = new byte[8];
						  FileInputStream fis;
						  DataInputStream dis;
						  byte[] imageData = null;
						  long size;
    	                    		
					    try{
					     param = (String)op.getParam();
					     // first character selects the image type, the rest is the file path
					     if(param.charAt(0) == '1'){
						    controlParams[0] = 1;
					     }else if(param.charAt(0) == '3'){
						    controlParams[0] = 3;
					     }else if(param.charAt(0) == '2'){
						    controlParams[0] = 2;
					     }
					     else{
						    controlParams[0] = 0;
					      }
    	                    
					      String filename = param.substring(1,param.length());
					      fis = new FileInputStream(filename);
					      dis = new DataInputStream(fis);
					      // The file size is cast to int and readFully fills the whole array or
					      // throws. Any failure here, including an empty parameter where charAt(0)
					      // throws, becomes VKOperationFailedException(4096).
					      size = fis.getChannel().size();
					      int completeFileSize = (int)size;
					      imageData =new byte[completeFileSize];
					      dis.readFully(imageData);
					    }catch (Exception e){
					       	e.printStackTrace();
					       	throw new VKOperationFailedException(4096);
					    }

					    SASAdapter adapter = (SASAdapter)m_adapHelper.getDeviceObject( );
					    // Type 1 runs open, download and flash in that order. Before each phase
					    // the progress panel is rebuilt with new text in the same cell (1,2), and
					    // a non-zero return code from any phase is thrown as
					    // VKOperationFailedException.
					    if( adapter.getAdapterType( ) == 1 ){
					    	
					    	// On the first pass this is the panel that issueOperation added, so it
					    	// is removed before the new one takes its place.
					    	if(progressBarPanel != null) 
		    					firmwarePanel.remove(progressBarPanel);
					    	progresbar.setProgressBarText(new JLabel("Opening the firmware image..."));
							progressBarPanel = progresbar.getProgressbar();
							c.gridx =1;
							c.gridy =2;
							c.insets = new Insets(0,0,0,0);
							firmwarePanel.add(progressBarPanel, c);
							firmwarePanel.repaint();
							firmwarePanel.revalidate();
					    	int retval = 0;
					    	
					    	 //Open the controller firmware image. If the image cant opened, abort the process.

					    	 retval = adapter.openMRCtrlFirmwareImage(imageData, controlParams);

					    	 if (retval != 0)
				    		    throw new VKOperationFailedException(retval);

					    	 //Download the controller firmware image. If the image failes to download, abort the process.
					    	 
					    	 firmwarePanel.remove(progressBarPanel);
					    	 progresbar.setProgressBarText(new JLabel(Resource.getString("FIRWMWARE_DOWNLAD","Downloading the firmware image...")));
							 progressBarPanel = progresbar.getProgressbar();
							 c.gridx =1;
							 c.gridy =2;
							 c.insets = new Insets(0,0,0,0);
							 firmwarePanel.add(progressBarPanel, c);
							 firmwarePanel.repaint();
							 firmwarePanel.revalidate();
					    	 retval = adapter.downloadMRCtrlFirmwareImage(imageData, controlParams);
					    	  
					    	 if (retval == 0) {
					    		 
					    		 /* checking ofu support after download firmware image */
					    		 
					    		 adapter.createInformation();
					    		 // createInformation is called first, so the reset-now support
					    		 // flag is read from information created after the download.
					    		 if(adapter.getInformation().getadapterOperationsEx_MR_CTRL_INFO().getSupportResetNow() == 1){
					    			 isOFUSupported = true;
					    			 m_newFWVersion = getNewFWVersion (m_newFWFileName);
					    			 String oldVersionString = getCurrentFWVersion();
					    			 String compatibleString = "";
					    			 // The arguments fill {0} with the new version and {1} with
					    			 // the current one in the localized text; the default text has
					    			 // no placeholders.
					    			 Object[] messageArguments = { new String(m_newFWVersion), new String(oldVersionString) };
					    			 /* ofu checkbox confirmation */
					    			 
					    			 compatibleString = MessageFormat.format(Resource.getString("MESSAGE_COMPATIBLE_DESCRIPTION",
					    					 		"<html> Online Firmware Update is possible.<br> In this case, system reboot is not required for the new firmware to take effect.<br> Do you want to use this option?</html>"), messageArguments);
						    		 // A yes here sets isOFUTriggered, which selects the first
						    		 // flash variant below.
						    		 if ( CustomMsgBox.confirmWithCheck(    firmwarePanel, Resource.getString("ONLINE_FIRMWARE_UPDATE_TITLE", "Online Firmware Update"),
                                    		  compatibleString) ) {
					    			     isOFUTriggered = true;
					    			 }
					    		 }
					    		 
					    	     firmwarePanel.remove(progressBarPanel); 
								 progresbar.setProgressBarText(new JLabel(Resource.getString("FIRMWARE_FLASH","Flashing the firmware image...") ));
								 progressBarPanel = progresbar.getProgressbar();
								 c.gridx =1;
								 c.gridy =2;
								 c.insets = new Insets(0,0,0,0);
								 firmwarePanel.add(progressBarPanel, c);
								 firmwarePanel.repaint();
								 firmwarePanel.revalidate();
					    		 
					    	     /* ofu supported and user is triggered */
					    		 
					    		 if(isOFUSupported && isOFUTriggered){
					    		    retval = adapter.flashMRCtrlFirmwareImage( imageData, controlParams, true,true);
						    		    
						    		// 105: flashed, but the reset now is not allowed
						    		if(retval == 105){
						    			flashdone = true;
						    			isResetNotAllowed = true;
						    			return null;
						    		} else if (retval == 0) {
						    			flashdone = true;
						    			isResetNotAllowed = false;
						    			return null;
					    		    }
						    		throw new VKOperationFailedException(retval);
                     
									/* ofu supported and user is not triggered */
					    			
					    		 }else if(isOFUSupported && !isOFUTriggered){
					    			 
					    			retval = adapter.flashMRCtrlFirmwareImage( imageData, controlParams, true,false); 
					    			if (retval == 0) {
					    			    
					    			    flashdone = true;
					    			    return null;
					    	        }
					    			throw new VKOperationFailedException(retval);
							
				     			}else {
										
					    			retval = adapter.flashMRCtrlFirmwareImage( imageData, controlParams, false,false); 
					    			if (retval == 0) {
					    			    
					    			    flashdone = true;
					    			    return null;
					    	        }
					    			throw new VKOperationFailedException(retval);
									
						    	}
					    	 }
					    	 // Reached only when the download returned a non-zero code.
					    	 throw new VKOperationFailedException(retval);
					    	 
					    }
						// Adapter types other than 1 hand the whole operation to flashFWOperation.
						// The progress bar is placed where issueOperation put it: (0,6) when
						// isWarhawk, (0,12) for other type 2/3 adapters, and (1,2) otherwise.
						firmwarePanel.remove(progressBarPanel);
						progresbar.setProgressBarText(new JLabel(Resource.getString("FIRMWARE_FLASH","Flashing the firmware image...") ));
						progressBarPanel = progresbar.getProgressbar();
						if(((SASAdapter)m_adapHelper.getDeviceObject( )).getAdapterType( ) == 2
								|| ((SASAdapter)m_adapHelper.getDeviceObject( )).getAdapterType( ) == 3){
							if(((SASAdapter)m_adapHelper.getDeviceObject( )).isWarhawk( ))
							{
							    c.gridx = 0;
								c.gridy = 6;
								c.insets = new Insets(0,0,0,0);
								firmwarePanel.add(progressBarPanel, c);
							}	
							else
							{
							    c.gridx = 0;
								c.gridy = 12;
								c.insets = new Insets(0,0,0,0);
								firmwarePanel.add(progressBarPanel, c);
							}
						}else {
							c.gridx =1;
							c.gridy =2;
							c.insets = new Insets(0,0,0,0);
							firmwarePanel.add(progressBarPanel, c);
						}
						firmwarePanel.repaint();
						firmwarePanel.revalidate();
						adapter.flashFWOperation(imageData, controlParams, op);
						// flashdone becomes true only when flashFWOperation returns without
						// throwing.
						flashdone = true;	
					}catch(VKOperationFailedException vkofe){
						// Each VK failure clears flashdone so that done() shows no success
						// message; this branch also hides the progress bar and shows the
						// exception's error text.
						flashdone = false;
						progressBarPanel.setVisible(false);
						firmwarePanel.revalidate();
						firmwarePanel.repaint();
						CustomMsgBox.errorMsg(vkofe);
					}catch(VKInvalidOperationException vkioe){
						flashdone = false;
						new CustomMsgBox(firmwarePanel, Resource.getString("MSG_FLASH_FAILED", "Firmware flash failed."));
					}catch(VKNotRespondingException vknre){
						vknre.printStackTrace();
						flashdone = false;
						new CustomMsgBox(firmwarePanel, Resource.getString("MSG_FLASH_FAILED", "Firmware flash failed."));
					}catch(Exception e){
					    e.printStackTrace();
					}finally{
					    VivaldiStartupDialog.mainScreen.ready( );
				    }
				  }
		        	  
		        	 
		          // The worker's result is never used; outcomes reach done() through the flags.
		          return null;
		          } 
					
    	    	@Override
    	        protected void done( ) {
    	    		// done() runs on the event thread after doInBackground. A success message
    	    		// appears only for opcode 3 with flashdone set and an adapter type other than
    	    		// 2 or 3. The message shown depends on whether Online Firmware Update was
    	    		// triggered and whether reset was allowed.
    	    		if(op.getOpcode() == 3){
    	    			progressBarPanel.setVisible(false);
    	    			firmwarePanel.revalidate();
    	    			firmwarePanel.repaint();
        	    		if( flashdone && ((SASAdapter)m_adapHelper.getDeviceObject( )).getAdapterType( ) != 2
        	    				&& ((SASAdapter)m_adapHelper.getDeviceObject( )).getAdapterType( ) != 3 ){
        	    		
        	    			Object[] messageArguments = { new String(m_newFWVersion)} ;
        	    		
        	    			// isOFUTriggered can only be true when reset-now support was reported,
        	    			// so the first two branches cover the online update path and the last
        	    			// covers a normal flash that needs a reboot.
        	    			if(isOFUTriggered && isResetNotAllowed){
        	    				String message = "";
    		    				message = 	MessageFormat.format(Resource.getString("MSG_RESETNOW_NOT_ALLOWED",
    		    						"<html>New Firmware Version : {0} <br> is flashed successfully. But could  not continue the <br>Online Firmware Update with the new firmware. <br>System reboot is required for  the new Firmware to take effect.</html>"),messageArguments);

    		    				((SASAdapter)m_adapHelper.getDeviceObject( )).closeFlash();
								// closeFlash is called only in this branch, before the message is
								// shown.
								new CustomMsgBox(VivaldiStartupDialog.mainScreen, message ,Resource.getString("ONLINE_FIRMWARE_UPDATE_TITLE", "Online Firmware Update"),2);
    		    			}else if(isOFUTriggered && !isResetNotAllowed){
        	    				String message = "";
    		    				message =MessageFormat.format(Resource.getString("MSG_RESETNOW_STAT_OK",
    		    						"<html>New Firmware Version: {0} <br> is flashed successfully. Online Firmware Update will start soon.</html>"),messageArguments);
								new CustomMsgBox(VivaldiStartupDialog.mainScreen, message ,Resource.getString("ONLINE_FIRMWARE_UPDATE_TITLE", "Online Firmware Update"),1);
    		    			} else {
    		    				String message = "";
    		    				message = MessageFormat.format(Resource.getString("MSG_FW_REBOOT",
    		    						"<html>New Firmware Version:{0}<br>is flashed successfully. System reboot is required<br>for the new Firmware to take effect.</html>"),messageArguments);
        	    				new CustomMsgBox(VivaldiStartupDialog.mainScreen,message,2);
    		    			}
        	    		}
    	    		}
        	    	// Disposing the dialog ends the modal setVisible(true) in issueOperation,
        	    	// which lets the OK handler finish.
        	    	jdlg.dispose();
				} 
    		};
    	    // Disabled so that a second operation cannot start while this worker runs.
    	    goButton.setEnabled(false);
			browse.setEnabled(false);
			// A fresh progress bar is placed in the same cell that the worker reuses later, so the
			// worker's remove calls find it.
			progresbar = new BouncingProgressBar();
			progresbar.setProgressBarText(new JLabel(Resource.getString("FIRWMWARE_DOWNLAD","Downloading the firmware image...") ));
			progressBarPanel = progresbar.getProgressbar();
			if(((SASAdapter)m_adapHelper.getDeviceObject( )).getAdapterType( ) == 2
					|| ((SASAdapter)m_adapHelper.getDeviceObject( )).getAdapterType( ) == 3){
				if(((SASAdapter)m_adapHelper.getDeviceObject( )).isWarhawk( ))
				{
				    c.gridx = 0;
					c.gridy = 6;
					c.insets = new Insets(0,0,0,0);
					firmwarePanel.add(progressBarPanel, c);
				}	
				else
				{
				    c.gridx = 0;
					c.gridy = 12;
					c.insets = new Insets(0,0,0,0);
					firmwarePanel.add(progressBarPanel, c);
				}
			}else {
				c.gridx =1;
				c.gridy =2;
				c.insets = new Insets(0,0,0,0);
				firmwarePanel.add(progressBarPanel, c);
			}
			firmwarePanel.revalidate();
			firmwarePanel.repaint();
			jdlg.repaint();
			// Started once the progress bar exists, since the worker updates it.
			mainWorker.execute();
			// Hiding and showing the modal dialog again makes this call block in a new modal loop
			// until done() disposes the dialog; meanwhile events are still dispatched, so the
			// progress bar keeps repainting.
			jdlg.setVisible(false);
			jdlg.setVisible(true);
	   }
	
	/**
	 * 
	 * @return Current firmware version
	 */
	
	public String getCurrentFWVersion()
	{
		// Reads the adapter's current information. When called by the worker this comes after
		// createInformation, so it reflects the information created after the download. Returns ""
		// when no component is named APP.
		MR_CTRL_INFO information=((SASAdapter)m_adapHelper.getDeviceObject()).getInformation();
		int i=0;
		String oldVersionString = "";
		MR_FLASH_COMP_INFO flashComponentInfo[] =  information.getimageComponent_MR_CTRL_INFO();
		for( i = 0 ; i < flashComponentInfo.length ; i++ ) {
			if( new String(flashComponentInfo[i].getname()).trim( ).equals( "APP" ) ) {
				oldVersionString = new String(flashComponentInfo[i].getversion( )).trim( );
				break;
			}
		}
		return oldVersionString;
	}
	


	
	/**
	 * 
	 * @param FilePath
	 * @return newFWVersion String for the GUI Prompt
	 */
	public String getNewFWVersion(String FilePath)
	{
		byte[]   magic = new byte[4] ;
		long     offset                                  = -1;
		int      i                                       = 0;
		File     filePath                                = new File(FilePath);
		// The whole file is read into memory. If it cannot be opened, the exception is swallowed
		// below and "" is returned.
		long     size                                    = filePath.length( );
		byte[]   fileImageData                           = new byte[(int)size];
		int      m_multiFlashHdrVer                      = 0;
		int      m_bDowngradeAllowed                     = 0;
		int      memory = 0;
		// memory is 1 when the hardware reports zero memory and 0 otherwise; a header's version is
		// used only if its m_bDowngradeAllowed field equals this value.
		if((((SASAdapter)m_adapHelper.getDeviceObject()).getInformation().gethwPresent_MR_CTRL_INFO().getmemory()) == 0)
		{
			memory = 1;
		}
		String newFWVersion="";
		// Any exception ends the scan and returns whatever version had already been found, or ""
		// if none.
		try{
		FileInputStream in = new FileInputStream(filePath);
		// Reading the firmware file
		in.read(fileImageData, 0, (int)size);
		    // Scan each 128 KB chunk for a valid checkword at the known header locations
		int version = 0;
		long chunksize                                         = 128 * 1024;
		// Each 128 KB chunk is probed at four offsets. For chunk 0 these are 0x0, 0x20, 0xFF80 and
		// 0x1FF80; for chunk 0x20000 they are 0x20000, 0x20020, 0x2FF80 and 0x3FF80.
		for ( int chunk = 0; chunk < size; chunk += chunksize )
		{
            for(i = 0; i < FW_HEADER_LOCATION.length; i++)
            {
                offset = (chunk + FW_HEADER_LOCATION[i]);
                long header  =  NetworkToJavaConverter.byteArrayToUnsignedInt(fileImageData,(int)offset); 
                System.out.println(header);
                int header_int = (int)header;
                System.out.println(header_int);
                System.out.println(Integer.toHexString(header_int));
                
				// The unsigned word is narrowed to int before comparison; every accepted constant
				// is below 2^31, so the narrowing does not change a matching value.
				if ( isValidCheckWord( (int)header ) )
                {
                    long releaseTimeLow                  = 0;
                    long releaseTimeHigh                  = 0;
                    String buff                            = "";
                    int hireserved                       = 0;
                    int device9                          = 0;
                    int device8                          = 0;
                    int device7                          = 0;
                    int device6                          = 0;
                    int device5                          = 0;
                    long checksum                          = releaseTimeLow + releaseTimeHigh;
                    // The four bytes at offset+16 are decoded with the default charset and
                    // trimmed; only a header whose name is APP is parsed further.
                    String index = new String(fileImageData,(int)offset+16,4);
                    if(index.trim().equals("APP")){
                    int imageOffset                     = (int)NetworkToJavaConverter.byteArrayToUnsignedInt(fileImageData,(int)offset + 20);
                    long imageSize                       = (int)NetworkToJavaConverter.byteArrayToUnsignedInt(fileImageData,(int)offset + 24);
                    // The fields follow the name at offsets 20 to 44. The version field is the
                    // position of the version text relative to the chunk start: with chunk 0x20000
                    // and a version field of 0x100, fifteen bytes are read from 0x20100.
                    version                                = (int)NetworkToJavaConverter.byteArrayToUnsignedInt(fileImageData,(int)offset + 28);
                    int versionOffset                 = (int)NetworkToJavaConverter.byteArrayToUnsignedInt(fileImageData,(int)offset + 32);
                    int checksumOffset               = (int)NetworkToJavaConverter.byteArrayToUnsignedInt(fileImageData,(int)offset + 36);
                    m_multiFlashHdrVer               = (int)NetworkToJavaConverter.byteArrayToUnsignedInt(fileImageData,(int)offset + 40);
                    m_bDowngradeAllowed                  = (int)NetworkToJavaConverter.byteArrayToUnsignedInt(fileImageData,(int)offset + 44);
                    versionOffset                    += chunk;
                    checksumOffset             += chunk;
                    buff                                  = new String(fileImageData,chunk + version, 15);
                    
                    // A later matching APP header overwrites an earlier result. After this, chunk
                    // is moved so the outer step lands just past the image: at chunk 0 with
                    // imageSize 0x60000, chunk becomes 0x40000 and the step makes it 0x60000.
                    if(memory == m_bDowngradeAllowed)
	                    newFWVersion = buff.trim();
                    // skip past the image; the loop step adds the last 128 KB
                    chunk = (int)(chunk + (imageSize - 0x20000));
                	}
                }
            }
        }			
		in.close();
        } catch(Exception e){
		}
		return newFWVersion;
	   }
		
	
	
	/**
	 * Returns true only for the listed constants; any other word, including one that became
	 * negative when narrowed from the unsigned value, returns false.
	 */
	private boolean isValidCheckWord(int checkWord){
		
		if( checkWord == CHECKWORD_1078 || checkWord == CHECKWORD_2108 || checkWord == CHECKWORD_2208 || checkWord == CHECKWORD_3108 )
			return true;
		
		if( checkWord == CHECKWORD_SAS   || checkWord ==  CHECKWORD_SKIN || checkWord == CHECKWORD_471 || checkWord == CHECKWORD_511  
			|| checkWord == CHECKWORD_523 || checkWord == CHECKWORD_518 || checkWord == CHECKWORD_310 || checkWord == CHECKWORD_VRD1 || checkWord == CHECKWORD_VRD2
			|| checkWord == CHECKWORD_DOB1 || checkWord == CHECKWORD_LIN1 || checkWord == CHECKWORD_DRB || checkWord == CHECKWORD_EVRS )
			return true;		
		
		return false;
	}
	
	/**
	 * Inner, non-static panel that writes the outer fields browse, firmwarePanel and c. It shows
	 * the operation description and, for helper type 1 with opcode 3, a file field and a Browse
	 * button. Adapter types 2 and 3 also get version labels; those that are not Warhawk also get
	 * image-type radio buttons that isReady reads.
	 */
	public class fwDetailPanel extends JPanel{
		private OperationDetails opDetails;
		private GUIHelperInterface guiHelper;
		private JTextField fwFileName;
		private JRadioButton objControllerFirmware;
		private JRadioButton objBIOS;
		private JRadioButton objEFIBSD;
		private JRadioButton objFCODE;
    
		public fwDetailPanel(OperationDetails op,AdapterHelper adapHelper){
    	
			opDetails=op;	  
			guiHelper=adapHelper;
			Font textFont=this.getFont();
			//if it is not a Windows platform then set the font.
			if (!VivaldiStartupDialog.isWindows){
				if (Locale.getDefault().getLanguage()==Locale.ENGLISH.getLanguage()){
    				textFont=new Font("Arial",Font.BOLD,12);  
				}else
					textFont=GUIUtils.getDefaultFont( 15, this.getFont().getFontName(getLocale()), 12, this);
				if (MainFrame.SCREEN_SIZE.width<=800){
					if (Locale.getDefault().getLanguage()==Locale.ENGLISH.getLanguage()){
						textFont=new Font("Arial",Font.BOLD,10);
					}
					else 
						textFont=GUIUtils.getDefaultFont( 13, this.getFont().getFontName(), 10, this);
				}
				this.setFont(textFont);
				this.setBackground(ColorHash.getColor("PROPERTY_VIEW_COLOR1"));
			}
			this.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(), BorderFactory.createEmptyBorder(5,5,5,5)));
			this.setLayout(new BorderLayout( ));

			// With no operation only the instruction text is shown and no file controls are built.
			if (opDetails==null){
				JPanel temp=new JPanel(new GridLayout(2,1,0,5));
				temp.setOpaque( false );
				JLabel label = new JLabel(Resource.getString("OPERATION_INSTRUCTION_TEXT","<html>Select an operation from the left and press go to<br>invoke the selected Operation !</html>" ),JLabel.CENTER);
				label.setFont(textFont);
				temp.add( label );
				this.add(temp,BorderLayout.NORTH);
			}else{
				GridLayout jplay = new GridLayout(2,1,5,5);
				jplay.setHgap(10);
				jplay.setVgap(0);
				JPanel dummy=new JPanel(jplay);
				dummy.setOpaque(false);
				JTextArea jtaObj = new JTextArea(Resource.getString("OPERATION_DESC_TEXT","Description : " )+opDetails.getDescription() );
				jtaObj.setFont(textFont);
				jtaObj.setWrapStyleWord( true );
				jtaObj.setLineWrap(true);
				jtaObj.setOpaque( false );
				jtaObj.setBorder( BorderFactory.createEmptyBorder( ) );
				jtaObj.setEditable( false );
				dummy.add(jtaObj);
				this.add(dummy,BorderLayout.NORTH);
				String mnemonics[];
				// browse, fwFileName, firmwarePanel and c are assigned only in this branch.
				if (guiHelper.getType()==1 && opDetails.getOpcode()==3){
					
					mnemonics=Resource.getResourceMnemonic(Resource.getString("BUTTON_BROWSE_TEXT","Browse")); 

					browse = new JButton(mnemonics[0]);
					browse.setToolTipText(Resource.getString("BUTTON_BROWSE_TEXT_DSC","Browse"));
					if (mnemonics.length==2){
						browse.setMnemonic(mnemonics[1].charAt(0));
					}
							
					fwFileName=new JTextField(20);
					fwFileName.setToolTipText(Resource.getString("FILE_NAME_DSC","Enter Or Select File Name"));
					// The ActionListener.  When the user clicks the Browse button,
					// a file dialog is opened.  The name of the selected file is used
					// to set the contents of the text field.
						
					browse.addActionListener(new ActionListener() {
						public void  actionPerformed(ActionEvent event) {
				
				    		JFileChooser fc = new JFileChooser( );
				    		fc.setFileFilter( new FileFilter( ) {
				    				public boolean accept(File f) {
				    				// Shows directories and .ROM, .FW or .BIN files, matched
				    				// without regard to case; a path typed into the field is not
				    				// filtered, so isReady checks the extension again.
				    				return f.isDirectory( )|| f.getPath( ).toUpperCase( ).endsWith(".ROM")
								|| f.getPath( ).toUpperCase( ).endsWith(".FW")||f.getPath( ).toUpperCase( ).endsWith(".BIN");
				    			}
				    			public String getDescription( ) {
				    				return Resource.getString("LABEL_FILETYPE_FWFLASH","Firmware Flash Files(*.rom,*.fw,*.bin)");
				    			}
				    		} );
				    		int status = fc.showOpenDialog(null);
				    		
				    		if(status == JFileChooser.APPROVE_OPTION)
				    			fwFileName.setText(fc.getSelectedFile( ).getPath( ));

						} // actionPerformed()
					}); 
						
					//Label
					mnemonics = Resource.getResourceMnemonic(Resource.getString("LABEL_SELECT_FILE_TEXT","File:")); 
					JLabel fileNameLabel = new JLabel(mnemonics[0]);
					if(mnemonics.length == 2)
						fileNameLabel.setDisplayedMnemonic(mnemonics[1].charAt(0));
					
					// Lets the label's mnemonic move focus to the file field.
					fileNameLabel.setLabelFor(fwFileName);
					
					AdapterHelper adapHelperObj = (AdapterHelper)guiHelper;
					firmwarePanel = new JPanel(new GridBagLayout());
					c = new GridBagConstraints();
				
					this.setFont(textFont);
					firmwarePanel.setOpaque(false);
												
					if(((SASAdapter)adapHelper.getDeviceObject( )).getAdapterType( ) == 2
							|| ((SASAdapter)adapHelper.getDeviceObject( )).getAdapterType( ) == 3){
						
						MR_CTRL_INFO information=adapHelperObj.getAdapterInfo();
						String oldVersionString = "";
						String oldBIOSString = "";
						String CurrentVersionEFIBSD = "";
						String CurrentVersionFCODE = "";
						String tempString = "";
						MR_FLASH_COMP_INFO flashComponentInfo[] = information.getimageComponent_MR_CTRL_INFO();
						int flashComponentsCount = 0;
						// Reads no more components than the information reports and never more
						// than the array holds; with an array of 8 and a count of 3, only 3
						// entries are checked.
						final int COUNT = Math.min(flashComponentInfo.length, information.getimageComponentCount());
						
						for(flashComponentsCount = 0 ; flashComponentsCount < COUNT ; flashComponentsCount++ ) {
							if (Resource.zeroTrim(flashComponentInfo[flashComponentsCount].getname()).equals( "APP" ) ) {
								oldVersionString = Resource.zeroTrim(flashComponentInfo[flashComponentsCount].getversion());
							} else if( Resource.zeroTrim(flashComponentInfo[flashComponentsCount].getname()).equals( "BIOS" ) ) {
								oldBIOSString = Resource.zeroTrim(flashComponentInfo[flashComponentsCount].getversion());
							} else if( Resource.zeroTrim(flashComponentInfo[flashComponentsCount].getname()).equals( "EFI-BSD" ) ) {
								CurrentVersionEFIBSD = Resource.zeroTrim(flashComponentInfo[flashComponentsCount].getversion());
							} else if( Resource.zeroTrim(flashComponentInfo[flashComponentsCount].getname()).equals( "FCODE" ) ) {
								CurrentVersionFCODE = Resource.zeroTrim(flashComponentInfo[flashComponentsCount].getversion());
							}
						}
						CurrentVersionEFIBSD = "NA";
						CurrentVersionFCODE = "NA";
						
						//Panel constraint
						c.gridwidth = 1;
						// Set once here; later adds change only gridx, gridy and insets.
						c.gridheight = 1;
						c.weightx = 1;
						c.weighty = 1;
						c.fill=GridBagConstraints.NONE;
						c.ipadx = 0;
						c.ipady = 0;
						c.insets = new Insets(0,0,0,0);
						c.gridx =0;
						c.gridy =0;
						c.anchor = GridBagConstraints.WEST;
						
						// The Warhawk layout shows the package, firmware, BIOS and EFI-BSD version
						// labels in rows 1 to 4, then the file field at (0,5) and Browse at (1,5).
						// It has no radio buttons, which is why isReady accepts any existing file
						// for Warhawk, and the progress bar later goes to (0,6).
						if(((SASAdapter)adapHelper.getDeviceObject( )).isWarhawk( ))
						{
							StringBuffer sb = new StringBuffer(Resource.getString("CURRENT_FW_PKG_VERSION_TEXT","Current Firmware Package Version: "));
							sb.append(Resource.zeroTrim(information.getfwPackageVersion()));
							JLabel oldVersion = new JLabel(sb.toString());
							c.gridy = 1;
							c.insets = new Insets(0,10,0,0);
							firmwarePanel.add(oldVersion, c);
							
							sb = new StringBuffer(Resource.getString("CURRENT_VERSION_TEXT","Current version: " ));
							sb.append(oldVersionString);
							oldVersion = new JLabel(sb.toString());
							c.gridy = 2;
							c.insets = new Insets(0,10,0,0);
							firmwarePanel.add(oldVersion, c);
							
							sb = new StringBuffer(Resource.getString("CURRENT_BIOS_VERSION_TEXT","Current BIOS Version: " ));
							sb.append(oldBIOSString);
							oldVersion = new JLabel(sb.toString());
							c.gridy = 3;
							c.insets = new Insets(0,10,0,0);
							firmwarePanel.add(oldVersion, c);
							
							sb = new StringBuffer(Resource.getString("CURRENT_EFI_BSD_VERSION_TEXT","Current EFI_BSD Version: " ));
							sb.append(CurrentVersionEFIBSD);
							oldVersion = new JLabel(sb.toString());
							c.gridy = 4;
							c.insets = new Insets(0,10,0,0);
							firmwarePanel.add(oldVersion, c);
							
							c.gridy = 5;
							firmwarePanel.add(fwFileName, c);
							c.gridx = 1;
							firmwarePanel.add(browse, c);
							this.add(firmwarePanel, BorderLayout.WEST);
							
							// The size scales from a 1024x768 base: on a 1024x768 screen it is
							// 460x280, and on 1280x1024 it is 575x373.
							this.setPreferredSize(new Dimension(460*MainFrame.SCREEN_SIZE.width/1024,280*MainFrame.SCREEN_SIZE.height/768));
						}
						else
						{
							// The non-Warhawk layout puts the radio buttons on rows 1, 3 and 5,
							// each with its version label underneath, then the file label on row
							// 10 and the field and Browse on row 11; the progress bar later goes
							// to (0,12).
							tempString = Resource.getString("FIRMWARE_UPDATE_TEXT", "Firmware to update:");
							JLabel fw_update = new JLabel(tempString);
							firmwarePanel.add(fw_update, c);
							
							tempString = Resource.getString("CONTROLLER_FIRMWARE_TEXT", "Controller firmware");
							mnemonics = Resource.getResourceMnemonic(tempString);
							objControllerFirmware = new JRadioButton(mnemonics[0]);
							if(mnemonics.length == 2)
								objControllerFirmware.setMnemonic(mnemonics[1].charAt(0));
							objControllerFirmware.setSelected(true);
							objControllerFirmware.setBackground(ColorHash.getColor("PROPERTY_VIEW_COLOR1"));
							
							c.gridy =1;
							firmwarePanel.add(objControllerFirmware, c);
							// The buttons are not in a ButtonGroup, so each listener clears the
							// other three when its own button is selected. Clicking the selected
							// button again clears it and leaves none selected, and isReady then
							// rejects the file.
							objControllerFirmware.addActionListener(new ActionListener( ) {
				    			public void  actionPerformed(ActionEvent event) {
				    				if( objControllerFirmware.isSelected() ) {
				    					objBIOS.setSelected(false);
				    					objEFIBSD.setSelected(false);
				    					objFCODE.setSelected(false);
				    				}
				    			}
							} );
							StringBuffer sb = new StringBuffer(Resource.getString("CURRENT_VERSION_TEXT","Current version: " ));
							sb.append(oldVersionString);
							JLabel oldVersion = new JLabel(sb.toString());
							c.gridy = 2;
							c.insets = new Insets(0,10,0,0);
							firmwarePanel.add(oldVersion, c);
							
							tempString = Resource.getString("MENU_LOAD_BIOS","Load BIOS");
							mnemonics = Resource.getResourceMnemonic(tempString);
							objBIOS = new JRadioButton(mnemonics[0]);
							if(mnemonics.length == 2)
								objBIOS.setMnemonic(mnemonics[1].charAt(0));
							objBIOS.setSelected(false);
							objBIOS.setBackground(ColorHash.getColor("PROPERTY_VIEW_COLOR1"));
							
							c.gridy =3;
							c.insets = new Insets(0,0,0,0);
							firmwarePanel.add(objBIOS, c);
							objBIOS.addActionListener(new ActionListener( ) {
				    			public void  actionPerformed(ActionEvent event) {
				    				if( objBIOS.isSelected() ) {
				    					objControllerFirmware.setSelected(false);
				    					objEFIBSD.setSelected(false);
				    					objFCODE.setSelected(false);
				    				}
				    			}
							} );
							sb = new StringBuffer(Resource.getString("CURRENT_VERSION_TEXT","Current version: " ));
							sb.append(oldBIOSString);
							oldVersion = new JLabel(sb.toString());
							c.gridy = 4;
							c.insets = new Insets(0,10,0,0);
							firmwarePanel.add(oldVersion, c);
							
							tempString = Resource.getString("EFI_BSD_TEXT","EFI-BSD" );
							mnemonics = Resource.getResourceMnemonic(tempString);
							objEFIBSD = new JRadioButton(mnemonics[0]);
							if(mnemonics.length == 2)
								objEFIBSD.setMnemonic(mnemonics[1].charAt(0));
							objEFIBSD.setSelected(false);
							objEFIBSD.setBackground(ColorHash.getColor("PROPERTY_VIEW_COLOR1"));
							
							c.gridy =5;
							c.insets = new Insets(0,0,0,0);
							firmwarePanel.add(objEFIBSD, c);
							objEFIBSD.addActionListener(new ActionListener( ) {
				    			public void  actionPerformed(ActionEvent event) {
				    				if( objEFIBSD.isSelected() ) {
				    					objControllerFirmware.setSelected(false);
				    					objBIOS.setSelected(false);
				    					objFCODE.setSelected(false);
				    				}
				    			}
							} );
							sb = new StringBuffer(Resource.getString("CURRENT_VERSION_TEXT","Current version: " ));
							sb.append(CurrentVersionEFIBSD);
							oldVersion = new JLabel(sb.toString());
							c.gridy = 6;
							c.insets = new Insets(0,10,0,0);
							firmwarePanel.add(oldVersion, c);
							
							tempString = Resource.getString("FCODE_TEXT","FCODE");
							mnemonics = Resource.getResourceMnemonic(tempString);
							objFCODE = new JRadioButton(mnemonics[0]);
							if(mnemonics.length == 2)
								objFCODE.setMnemonic(mnemonics[1].charAt(0));
							objFCODE.setSelected(false);
							objFCODE.setBackground(ColorHash.getColor("PROPERTY_VIEW_COLOR1"));
							
							c.gridy =7;
							c.insets = new Insets(0,0,0,0);
							objFCODE.addActionListener(new ActionListener( ) {
				    			public void  actionPerformed(ActionEvent event) {
				    				if( objFCODE.isSelected() ) {
				    					objControllerFirmware.setSelected(false);
				    					objBIOS.setSelected(false);
				    					objEFIBSD.setSelected(false);
				    				}
				    			}
							} );
							sb = new StringBuffer(Resource.getString("CURRENT_VERSION_TEXT","Current version: " ));
							sb.append(CurrentVersionFCODE);
							oldVersion = new JLabel(sb.toString());
							c.gridy = 8;
							c.insets = new Insets(0,10,0,0);
							
							c.gridy =10;
							c.insets = new Insets(0,0,0,0);
							firmwarePanel.add(fileNameLabel, c);
							c.gridy =11;
							firmwarePanel.add(fwFileName, c);
							c.gridx = 1;
							firmwarePanel.add(browse, c);
							this.add(firmwarePanel, BorderLayout.WEST);
							
							this.setPreferredSize(new Dimension(460*MainFrame.SCREEN_SIZE.width/1024,300*MainFrame.SCREEN_SIZE.height/768));
						}
						
					}else {	
					
						// The left inset of 20 set before the label also applies to the field and
						// the Browse button, since it is reset only after all three are added to
						// row 0. The progress bar later goes to (1,2).
						c.gridx =0;
						c.gridy =0;
						c.insets = new Insets(0,20,0,0);
						firmwarePanel.add(fileNameLabel, c);
						c.gridx =1;
						c.gridy =0;
						firmwarePanel.add(fwFileName, c);
						c.gridx = 2;
						c.gridy =0;
						firmwarePanel.add(browse, c);
						c.insets = new Insets(0,0,0,0);
						c.gridx =0;
						c.gridy =1;
						this.add(firmwarePanel,BorderLayout.CENTER);
						// Same width scaling as the other layouts, with a 150-pixel base height.
						this.setPreferredSize(new Dimension(460*MainFrame.SCREEN_SIZE.width/1024,150*MainFrame.SCREEN_SIZE.height/768));
					}
				}	
			}
		}
    	
    	/**
    	 * Only for helper type 1 with opcode 3 does this check the file and store the parameter;
    	 * otherwise it returns true and changes nothing. It returns false after showing a message
    	 * when the file is missing, is not a regular file, has the wrong extension or is too
    	 * large.
    	 */
    	public boolean isReady(){
    		if(guiHelper.getType()==1 && opDetails.getOpcode()==3){
    			File temp=new File(fwFileName.getText());
    			// The trimmed path goes into the static field used by getNewFWVersion, while the
    			// File check and the parameter use the untrimmed text.
    			m_newFWFileName = (fwFileName.getText()).trim(); //New FW version File Name
    			boolean error=true;
    			String imageType = Resource.getString("CONTOLLER_FIRMWARE","controller firmware" );
    			String imageTypeValue = "0";
    			// Type 1 needs a .ROM file. For types 2 and 3, Warhawk and the controller-firmware
    			// button accept any extension, while BIOS, EFI-BSD and FCODE need .ROM. Any other
    			// adapter type leaves error set.
    			if(temp.exists()){
	    			if(temp.isFile( )){
	    				SASAdapter adapter = (SASAdapter)guiHelper.getDeviceObject( );
	    				if(adapter.getAdapterType( ) == 1) {
		    				if(temp.getPath( ).toUpperCase( ).endsWith(".ROM")){
		    					error=false;
		    				}
		    			}
		    			else if( adapter.getAdapterType( ) == 2
		    					|| adapter.getAdapterType( ) == 3) {
		    				if( adapter.isWarhawk( ) )
		    				{
		    				    error = false;
		    				}
		    				else if( objControllerFirmware.isSelected() ) {
		    					error=false;
		    				} else if( objBIOS.isSelected() ) {
		    					imageType = Resource.getString("BIOS_TEXT","BIOS");
		    					imageTypeValue = "1";
		    					if(temp.getPath( ).toUpperCase( ).endsWith(".ROM")){
		    						error=false;
		    					}
		    				} else if( objEFIBSD.isSelected() ) {
		    					imageType = Resource.getString("EFI_BSD_TEXT","EFI-BSD");
		    					// These digits match the ones doInBackground decodes: BIOS 1,
		    					// FCODE 2, EFI-BSD 3, and 0 for controller firmware.
		    					imageTypeValue = "3";
		    					if(temp.getPath( ).toUpperCase( ).endsWith(".ROM")){
		    						error=false;
		    					}
		    				} else if( objFCODE.isSelected() ) {
		    					imageType = Resource.getString("FCODE_TEXT","FCODE");
		    					imageTypeValue = "2";
		    					if(temp.getPath( ).toUpperCase( ).endsWith(".ROM")){
		    						error=false;
		    					}
		    				}
		    			}
	    			}
	    				
	    			// error is also still true when the path exists but is a directory.
	    			if (error){
	    				new CustomMsgBox(this, Resource.getString("NO_FIRMWARE_FILE1", "The specified file is not a valid " ) + imageType + Resource.getString("NO_FIRMWARE_FILE2", "file. Please check the file path and try again.") );
	    				return false;
	    			}
	    			// size limit in KB (16 MB)
	    			if(( temp.length()/1024 ) >= 16384){
						new CustomMsgBox(this, Resource.getString("16MB_FLASH_IMAGE_CAPACITY_EXCEEDED",
						"<html>This file exceeds the 16 MB size limit. <br><br>Please select a firmware image with size less than 16 MB.<br><br></html>" ) );
	    				return false;
					}
	    			// For example, BIOS with "/img/bios.rom" stores "1/img/bios.rom"; the worker
	    			// strips the first character to get the path.
	    			String paramValue = imageTypeValue+fwFileName.getText();
	    			opDetails.setParameter(paramValue);
	    			return true;
		    	}else{
		    		// Shown when the path does not exist at all.
		    		new CustomMsgBox(this, Resource.getString("FIRMWARE_FILE_NOT_FOUND","The specified file could not be found. \n Please check the file path and try again." ));
		    		return false;
		    	}		    
    		}else{
    			return true;
    		}
    	}
    }//inner class
}
