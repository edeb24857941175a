/*
 * Builds the dashboard "Actions" box for one adapter as a column of link-styled labels, each shown
 * either as an active HTML hyperlink with click handlers or as a plain underlined label when that
 * action is not available. updatePanel rebuilds every row from the adapter's current state: the
 * config-permission bit from isConfigAllowed, the global full-access flag and the adapter info and
 * properties. update() reruns it, or refreshes the device object, when the observed helper reports
 * certain notify or event codes. The inner MouseListener classes do the work on click: they build
 * wizards from pages and page transitions, load a configuration file, or show a firmware dialog.
 */
package GUI.Dashboard;

import GUI.CSA.CSAConfigurationSummaryPage;
import GUI.CSA.CSADriveGroupCreationPage;
import GUI.CSA.CSAHolesUnconfigPdSelectionPage;
import GUI.CSA.CSAVirtualDiskCreationPage;
import GUI.ConfigFileManager;
import GUI.FirmwareDialog;
import GUI.MainFrame;
import GUI.OperationDetailPanel;
import GUI.VivaldiBaseDialog;
import GUI.VivaldiStartupDialog;
import GUI.venus.configuration.ConfigurationSummaryPage;
import GUI.venus.configuration.DriveGroupSelectionPage;
import GUI.venus.configuration.ModeSelectionPage;
import GUI.venus.configuration.advanced.AdvanceConfigEngine;
import GUI.venus.configuration.advanced.DriveGroupCreationPage;
import GUI.venus.configuration.advanced.VirtualDiskCreationPage;
import GUI.venus.configuration.simple.SimpleConfigEngine;
import GUI.venus.configuration.simple.VirtualDriveSettingsPage;
import GUI.venus.configuration.supersizedcache.SSCConfigurationSummaryPage;
import GUI.venus.configuration.supersizedcache.SSCDriveGroupCreationPage;
import GUI.venus.configuration.supersizedcache.SSCHolesUnconfigPdSelectionPage;
import GUI.venus.configuration.supersizedcache.SSCVirtualDiskCreationPage;
import GUI.venus.wizard.WizardController;
import GUI.venus.wizard.WizardNavigationException;

import GUIHelper.AdapterHelper;
import GUIHelper.GUIHelperInterface;
import GUIHelper.PhysicalDriveHelper;

import KernelServices.NotifyObject;

import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;

import Utils.CustomMsgBox;
import Utils.GUIUtils;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

/**
 * Registers itself as an Observer of the adapter helper so adapter notifications can rebuild or
 * redraw the rows; it is a JPanel, so it is placed directly in the dashboard layout.
 */
public class ActionsPanel extends JPanel implements Observer
{

	/**
	 * Set once in the constructor and read by every row and every inner action class, so all of
	 * them act on the same adapter.
	 */
	private AdapterHelper m_adapHelper = null;
	
	/**
	 * Assigns the helper before the first updatePanel, because every row reads it; observer
	 * registration comes after the panel is built.
	 */
	public ActionsPanel(AdapterHelper adapter)
	{
		m_adapHelper=adapter;
		updatePanel();
		m_adapHelper.addObserver(this);
	}
	
	
	/**
	 * Fires a config operation through the device object and returns the Integer the operation
	 * leaves in its param; callers test only bit 0, so a result of 3 enables (3 & 1 == 1) while 2
	 * disables. Any exception, such as a device object that is not a SASAdapter or a param that is
	 * not an Integer, yields 0, which leaves the config links disabled.
	 */
	private int isConfigAllowed()
	{
		int ret=0;
		// The param starts as null and is read back after the call, so the operation itself must
		// have stored an Integer there for the cast to succeed.
		OperationDetails od = new OperationDetails(9, null);
		try
		{
			((SASAdapter)m_adapHelper.getDeviceObject()).fireConfigOperation(od);
			ret = ((Integer)od.getParam()).intValue();
		}
		catch(Exception e)
		{
			// Exception while executing check config...returning 0
			ret=0;
		}

		return ret;
	}
	
	/**
	 * Called from the constructor and from update(); each call discards all rows and builds fresh
	 * labels, listeners and action objects from the current adapter state.
	 */
	public void updatePanel()
	{

		// Without this, each refresh would append a second copy of the rows below the old ones.
		removeAll();
		JPanel actionContentPanel = null;
		JLabel firmwareText = null;
        setBackground(MainFrame.BACKGROUND_COLOR);

        TitledBorder aTitleBorder = new TitledBorder(new LineBorder(Color.LIGHT_GRAY, 1,
										 true), Resource.getString("ACTIONS_TEXT", "Actions"));
		
	    aTitleBorder.setTitleColor(MainFrame.TITLE_COLOR);
		setBorder(aTitleBorder);
		setLayout(new BorderLayout());
		JPanel panel = new JPanel();
		panel.setBackground(MainFrame.BACKGROUND_COLOR);
        panel.setLayout(new GridBagLayout());
        // One constraints object is shared by all rows, and gridy is incremented before each later
        // row. The visual order is therefore create VD, then either CSA or SSC, load config,
        // update firmware and silence alarm, at gridy 0 to 4 when all are present.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        // Five pixels above each row and five on the right side.
        gbc.insets = new Insets(5, 0, 0,
                                5);
        gbc.anchor = GridBagConstraints.NORTH;
        // A non-zero x weight lets each row's panel take the panel's full width instead of
        // clustering in the centre.
        gbc.weightx = 1;
		JLabel createVDText = null;
		JLabel createSSCText = null;
		JLabel updateText = null;
		JLabel loadText = null;
		JLabel createCSACCText = null;
		JPanel csaTextPanel = null;
		JPanel sscTextPanel = null;
		JPanel panelText = null;
		JPanel updatePanel = null;
		JPanel loadPanel = null;
		String label = null;
        MainFrame startup = VivaldiStartupDialog.mainScreen;
        // Read once per rebuild, so a change to the full-access flag only shows after the next
        // updatePanel.
        boolean fullAccess = MainFrame.fullAccess;
        // A zero maxLDs value skips the create, CSA/SSC and load rows; the silence row below uses
        // the same test, so the firmware row may then be the only one.
        if(m_adapHelper.getAdapterInfo().getmaxLDs() != '\0')
        {
			label = Resource.getString("ACTION_CREATE_VD", "Create virtual drive");
			createVDText = new JLabel();
			CreateVDAction createVDAction = new CreateVDAction();
			panelText = new JPanel(new FlowLayout(FlowLayout.LEFT));
			panelText.setBackground(MainFrame.BACKGROUND_COLOR);
			panelText.add(createVDText);
			panel.add(panelText,gbc);
		
	        // The create link is active only when bit 0 of the config-permission value is set, the
	        // user has full access, and the advanced engine reports that a config can be created.
	        if(((isConfigAllowed() & 1) == 1) && fullAccess)
			{
	        	try
	        	{
	        		// Any exception here is only printed; because setText is not reached, the
	        		// label stays empty in that case.
	        		AdvanceConfigEngine cfae = new AdvanceConfigEngine(m_adapHelper);
		        	if((cfae.canCreateConfig()))
		        	{
		        		// getResourceMnemonic returns the text at index 0 and, when the array has
		        		// two entries, the mnemonic character at index 1.
		        		String[] mnemonic = Resource.getResourceMnemonic(Resource.getString("OPERATION_CREATE_VD"));
                        JMenuItem createVD = new JMenuItem(mnemonic[0]);
                        if(mnemonic.length == 2)
                       	 	createVD.setMnemonic(mnemonic[1].charAt(0));

                        // Three non-breaking spaces indent the text, and the anchor gives link
                        // styling; the href is the label itself, and clicks are handled by the
                        // mouse listeners, not by the href.
                        String label1 = "<html><body>&nbsp&nbsp&nbsp<a href=\""+label +"\">" + label
										+ "</a></body></html>";
						
						createVDText.setText(label1);
						createVDText.addMouseListener(createVDAction);
						// This second listener only switches to the hand cursor on hover; the
						// click work is done by createVDAction.
						createVDText.addMouseListener(new MouseAdapter()
							{
								public void mouseClicked(MouseEvent e)
								{
									System.out.println("inside mouse click");
									
								}
								
								public void mouseEntered(MouseEvent e)
								{
									e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
								}
							}
						);	
		        	}
					else
					{
				    	// Disabled look: underlined text with no anchor and no click action.
				    	String label1 = "<html><body>&nbsp&nbsp&nbsp<u>" + label
											+ "</u></body></html>";
						
						createVDText.setText(label1);
						createVDText.removeMouseListener(createVDAction);
					}
	        	}
	        	catch(Exception e)
	        	{
	        		e.printStackTrace();
	        	}
			}
			else
			{
		    	String label1 = "<html><body>&nbsp&nbsp&nbsp<u>" + label
											+ "</u></body></html>";
					
				createVDText.setText(label1);
				createVDText.removeMouseListener(createVDAction);
			}
		   	// CSA adapters get the CSA row and all others get the SSC row, so exactly one of the
		   	// two appears under the create row.
		   	if(m_adapHelper.isCSA())
            {
                	// The same resource string is used as both the link text and the href.
                	String mnemonic = Resource.getString("OPERATION_CREATE_CSA_CACHECADE");
					
					createCSACCText = new JLabel();
					CreateCSACacheCadeAction csaccAction = new CreateCSACacheCadeAction();
					csaTextPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
					csaTextPanel.setBackground(MainFrame.BACKGROUND_COLOR);
					csaTextPanel.add(createCSACCText);
					gbc.gridy++;

                	panel.add(csaTextPanel,gbc);

					// Unlike the create row, the CSA link does not consult isConfigAllowed; it
					// depends only on full access and on canCreateCSACacheCade.
					if(fullAccess)
					{
						try
			        	{
			        		if(m_adapHelper.canCreateCSACacheCade())
			        		{
	                        	// Index 0 is the text, and index 1, if present, is the mnemonic
	                        	// character.
	                        	String temp[] = Resource.getResourceMnemonic(Resource.getString("OPERATION_CREATE_CSA_CACHECADE"));
		        				JMenuItem newConfig = new JMenuItem(temp[0]);
				        		if(temp.length == 2)
				        			 newConfig.setMnemonic(temp[1].charAt(0));

		                        // Same anchor markup as the create row, so the CSA link looks and
		                        // behaves like the other active links.
		                        String createCSACCtext = "<html><body>&nbsp&nbsp&nbsp<a href=\""+mnemonic +"\">" + mnemonic
														+ "</a></body></html>";
										
										createCSACCText.setText(createCSACCtext);
										createCSACCText.addMouseListener(csaccAction);
										createCSACCText.addMouseListener(new MouseAdapter()
										{
											public void mouseClicked(MouseEvent e)
											{
												System.out.println("inside mouse click");
												
											}
											
											public void mouseEntered(MouseEvent e)
											{
												e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
											}
										}
										);			        		
			        		}
							else
							{
						    	// The helper says no CSA config can be made now, so the row is
						    	// shown without a click action.
						    	String createCSACCtext = "<html><body>&nbsp&nbsp&nbsp<u>" + mnemonic
															+ "</u></body></html>";
								
								createCSACCText.setText(createCSACCtext);
								createCSACCText.removeMouseListener(csaccAction);
							}
			        	}
			        	catch(Exception e)
			        	{
			        		e.printStackTrace();
			        	}	
					}
					else
					{
				    	String createCSACCtext = "<html><body>&nbsp&nbsp&nbsp<u>" + mnemonic
															+ "</u></body></html>";
								
								createCSACCText.setText(createCSACCtext);
								createCSACCText.removeMouseListener(createVDAction);
					}
            	}
		   	else
		   	{
		    	gbc.gridy++;
		    
				// The SSC row goes one grid row below the create row.
				label = Resource.getString("ACTION_CREATE_SSCD", "Create CacheCade\u2122");
				createSSCText = new JLabel();
				sscTextPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
				sscTextPanel.setBackground(MainFrame.BACKGROUND_COLOR);
				sscTextPanel.add(createSSCText);
				panel.add(sscTextPanel,gbc);
				CreateSSCAction sscAction = new CreateSSCAction();

		        // The permission check is made again here as a separate call, so the device
		        // operation is fired a second time during this rebuild.
		        if(((isConfigAllowed() & 1) == 1) && fullAccess)
				{

	                // Remaining SSC capacity is max minus current. For example, max 512 and
	                // current 512 gives 0, which disables the link, while max 512 and current 200
	                // gives 312, which goes on to the drive check. A max of 0 always disables the
	                // link.
	                short maxSSCSize = m_adapHelper.getAdapterInfo().getMaxSSCsize();
	                int sizeLeft = maxSSCSize - m_adapHelper.getAdapterInfo().getcurrentSSCsize();
	                if ((maxSSCSize == 0) || (sizeLeft <= 0))
	                	 {
	                		String sscT = "<html><body>&nbsp&nbsp&nbsp<u>" + label
												+ "</u></body></html>";
								
							createSSCText.setText(sscT);
							createSSCText.removeMouseListener(createVDAction);
	                	}
	                else
	             	{
			        	 	int isFound =0;
	                 	 	// With spare capacity, the link also needs at least one unconfigured
	                 	 	// drive that is an SSD.
	                 	 	PhysicalDriveHelper[] availablePds = m_adapHelper.getUnconfiguredPhysicalDrives();
	                 	 		if((availablePds != null) && (availablePds.length > 0))
			        	 	{
				        	 	 // The link is enabled only when an unconfigured SSD is available
				        	 	 for(int i =0; i < availablePds.length;i++)
			                	 	{
			                	 		PhysicalDriveHelper tempSelectionHelper = availablePds[i];
			                	 		if(tempSelectionHelper.isSSDDrive())
			                	 		{
			                	 			 isFound =1;
			                             	String temp[] = Resource.getResourceMnemonic(Resource.getString("OPERATION_CREATE_SSCD", "Create CacheCade\u2122"));
				        					JMenuItem newSSC = new JMenuItem(temp[0]);
						        			if(temp.length == 2)
						        			 	newSSC.setMnemonic(temp[1].charAt(0));

	                                   		// Only the SSD branch adds sscAction, so the wizard
	                                   		// can start only after an SSD was found.
	                                   		String sscText = "<html><body>&nbsp&nbsp&nbsp<a href=\""+label +"\">" + label
								 				+ "</a></body></html>";
											
											createSSCText.setText(sscText);
											createSSCText.addMouseListener(sscAction);
											createSSCText.addMouseListener(new MouseAdapter()
												{
													public void mouseClicked(MouseEvent e)
													{
														System.out.println("inside mouse click");
														
													}
													
													public void mouseEntered(MouseEvent e)
													{
														e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
													}
												}
											);	
			                                // Stops at the first SSD, so the listeners are added
			                                // only once for each rebuild.
			                                break;
			                	 		}
			                	 		else
			                	 		{                        	 			
			                	    		String createCSACCtext = "<html><body>&nbsp&nbsp&nbsp<u>" + label
												+ "</u></body></html>";
											
											createSSCText.setText(createCSACCtext);
											createSSCText.removeMouseListener(createVDAction);                        	 			
			                	 		}
		
			                	 	}
			        	 		}
			        	 		else
			        	 		{
			        	 			    // A null or empty list of unconfigured drives also leaves
			        	 			    // the link disabled.
			        	 			    String sscT = "<html><body>&nbsp&nbsp&nbsp<u>" + label
			        	 										+ "</u></body></html>";
												
												createSSCText.setText(sscT);
												createSSCText.removeMouseListener(createVDAction);
			        	 		}
	           
	              	}
		  		}
	  		 	else
				{
				    // Reached when config is not permitted or the user lacks full access.
				    String label1 = "<html><body>&nbsp&nbsp&nbsp<u>" + label
											+ "</u></body></html>";
					
					createSSCText.setText(label1);
					createSSCText.removeMouseListener(createVDAction);
				}
			}

			gbc.gridy++;

			// Load configuration depends only on full access, though it is still inside the maxLDs
			// block.
			label = Resource.getString("ACTION_LOAD_CONFIG", "Load configuration");
			loadText = new JLabel();
			loadPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			loadPanel.setBackground(MainFrame.BACKGROUND_COLOR);
			loadPanel.add(loadText);
			panel.add(loadPanel,gbc);
			LoadConfigAction loadConfigAction = new LoadConfigAction();
			if(fullAccess)
			{

				// Active link: a click runs LoadConfigAction, and the extra listener below sets
				// the hand cursor.
				String loadT = "<html><body>&nbsp&nbsp&nbsp<a href=\""+label +"\">" + label
										+ "</a></body></html>";
							
				loadText.setText(loadT);
				loadText.addMouseListener(loadConfigAction);
				loadText.addMouseListener(new MouseAdapter()
					{
						public void mouseClicked(MouseEvent e)
						{
							System.out.println("inside mouse click");
							
						}
						
						public void mouseEntered(MouseEvent e)
						{
							e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
						}
					}
				);	
			
			}
			else
			{
				// Without full access the row is shown with no load action.
				String loadT = "<html><body>&nbsp&nbsp&nbsp<u>" + label
										+ "</u></body></html>";
					
				loadText.setText(loadT);
				loadText.removeMouseListener(loadConfigAction);
			}
		}
		// The firmware row is built for every OEM type except this one value, whatever maxLDs
		// reports.
		if(VivaldiStartupDialog.OEM_TYPE != 0xA01)
		{
			label = Resource.getString("ACTION_UPDATE_FIRMWARE", "Update firmware");
	        gbc.gridy++;
			updateText = new JLabel();
			updatePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			updatePanel.setBackground(MainFrame.BACKGROUND_COLOR);
			updatePanel.add(updateText);
			panel.add(updatePanel,gbc);

	        // Active only with full access on an adapter the helper does not report as an SWR
	        // controller.
	        if(fullAccess && !m_adapHelper.isSWRController())
	        {

				String updT = "<html><body>&nbsp&nbsp&nbsp<a href=\""+label +"\">" + label
										+ "</a></body></html>";
							
				updateText.setText(updT);
				updateText.addMouseListener(new MouseAdapter()
					{
						public void mouseClicked(MouseEvent e)
						{
							System.out.println("inside mouse click");
							// Each click constructs a new FirmwareDialog for this adapter; nothing
							// else is done with the object here.
							FirmwareDialog fd = new FirmwareDialog(m_adapHelper);
						}
						
						public void mouseEntered(MouseEvent e)
						{
							e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
						}
					}
				);	
	        }
	        else
	        {
				// Disabled firmware row: underlined, with no listener.
				String updT = "<html><body>&nbsp&nbsp&nbsp<u>" + label
										+ "</u></body></html>";
					
				updateText.setText(updT);
	        }
		}

        if(m_adapHelper.getAdapterInfo().getmaxLDs() != '\0')
        {
	        JLabel silenceText =null;
	        JPanel silencePanelT = null;
			gbc.gridy++;

        	// The silence alarm row goes on the next grid row, after the firmware row.
        	label = Resource.getString("ACTION_SILENCE_ALARM", "Silence alarm");
    		silenceText = new JLabel();
    		silencePanelT = new JPanel(new FlowLayout(FlowLayout.LEFT));
			silencePanelT.setBackground(MainFrame.BACKGROUND_COLOR);
			silencePanelT.add(silenceText);
			panel.add(silencePanelT,gbc);
	        // Also requires the adapter properties to report the alarm as enabled (non-zero);
	        // otherwise the row is inert.
	        if(fullAccess && m_adapHelper.getAdapterProperties().getalarmEnable() != '\0')
	        {

				String silence = "<html><body>&nbsp&nbsp&nbsp<a href=\""+label +"\">" + label
										+ "</a></body></html>";
							
				silenceText.setText(silence);
				silenceText.addMouseListener(new MouseAdapter()
					{
						public void mouseClicked(MouseEvent e)
						{
							// Issues the operation straight through the helper on each click, with
							// no confirmation step.
							OperationDetails od = new OperationDetails(10, "Silence Alarm", 
			 					"Temporarily quiets the controller alarm for the current event", null);
							m_adapHelper.issueOperation(od);
						}
						
						public void mouseEntered(MouseEvent e)
						{
							e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
						}
					}
				);	
	        }
	        else
	        {
				String silence = "<html><body>&nbsp&nbsp&nbsp<u>" + label
										+ "</u></body></html>";
					
				silenceText.setText(silence);
	        }
			
		}

		// Placed at NORTH, so the rows stay at the top when the box is taller than its content.
		add(panel, BorderLayout.NORTH);
		// The rows were replaced, so they are laid out and drawn again at once.
		validate();
		repaint();
	}
	
	/**
	 * The arg must be a NotifyObject whose payload is either null or an MR_EVT_DETAIL; any other
	 * payload makes the cast below throw. Rebuilding and device refresh are decided separately, so
	 * one notification can trigger both.
	 */
	public void update(Observable o, Object arg)
	{
		NotifyObject nobj = (NotifyObject)arg;
		MR_EVT_DETAIL detail = (MR_EVT_DETAIL)nobj.getNotifyObject();

		// The cast requires o to implement GUIHelperInterface, and the rebuild branch runs only
		// for AdapterHelper sources.
		if(((GUIHelperInterface)o) instanceof AdapterHelper)
		{

			// Rebuild the panel on these adapter notifications
			if((nobj.getNotifyCode() == 1056769)||
					(nobj.getNotifyCode() == 1056770) || 
					(nobj.getNotifyCode() == 1056772)){
				updatePanel();
			}

			// Event codes 7 and 8 also rebuild. A notification that matches both a listed notify
			// code and one of these events rebuilds the panel twice.
			if(detail != null)
			{
				MR_EVT_DETAIL notifyObject = detail;
				switch(notifyObject.getcode())
				{
					case 7:
					case 8:
						updatePanel();
						break;
				}
			}
		}
		// This block runs whatever the source type is, as long as the payload is an event detail.
		if((nobj.getNotifyObject() instanceof MR_EVT_DETAIL))
		{
			// Refresh the adapter on these events
			MR_EVT_DETAIL notifyObject = (MR_EVT_DETAIL)nobj.getNotifyObject();
			if((notifyObject.getcode() == 65532)||(notifyObject.getcode() == 65533)
				||(notifyObject.getcode() == 65534) || (notifyObject.getcode() == 65535)
				|| (notifyObject.getcode() == 65526) || (notifyObject.getcode() == 65525)
				|| (notifyObject.getcode() == 65523) || (notifyObject.getcode() == 65522))
			{
				// A refresh failure is only printed, and the redraw below still happens.
				try
				{
					((SASAdapter)m_adapHelper.getDeviceObject()).refresh();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}

				// Redraws without calling updatePanel, so the rows keep their enabled states until
				// the next rebuild.
				validate();
				repaint();
			}
		}
	}
	
	/**
	 * Builds a new configuration wizard on each click. The pages are registered by class name
	 * under string IDs, and each transition links a source page and an integer branch value to a
	 * target page.
	 */
	class CreateVDAction implements MouseListener
	{
		
		public void mouseClicked(MouseEvent e)
		{
			try
			{
                SimpleConfigEngine m_simpleConfigEngine = new SimpleConfigEngine(m_adapHelper);
                AdvanceConfigEngine m_advanceConfigEngine = new AdvanceConfigEngine(m_adapHelper);

				WizardController wizard = new WizardController();
		
				// Get the Wizard Data HashMap.
				HashMap wizardData = wizard.getWizardData();
		
				// Simple mode is always offered from this entry point; the engines and the helper
				// are passed to the pages through the wizard data map.
				wizardData.put("isSimpleAllowed", Boolean.valueOf(true));
				wizardData.put("SimpleConfigEngine", m_simpleConfigEngine);
				wizardData.put("AdapterHelper", m_adapHelper);
				wizardData.put("WarningDialogTitle",Resource.getString("CONFIG_CONFIRMATION_TITLE"));
				wizardData.put("AdvanceConfigEngine", m_advanceConfigEngine);
				wizard.addPage(ModeSelectionPage.class.getName(),"ModeSelectionPage");
				wizard.addPage(DriveGroupSelectionPage.class.getName(), "DriveGroupSelectionPage");
				wizard.addPage(VirtualDriveSettingsPage.class.getName(),"VirtualDriveSettingsPage");
				wizard.addPage(DriveGroupCreationPage.class.getName(),"AdvanceDGCreationPage");
				wizard.addPage(VirtualDiskCreationPage.class.getName(),"AdvanceVDCreationPage");
				wizard.addPage(ConfigurationSummaryPage.class.getName(),"ConfigurationSummaryPage");
		
				wizard.setFirstPage("ModeSelectionPage");
		
				// Worked path for simple mode: from mode selection, branch 0 goes to drive group
				// selection, then branch 0 to the summary. Branch 1 from mode selection goes to
				// the VD settings page, then branch 0 to the summary.
				wizard.addPageTransition("ModeSelectionPage",
				   0, "DriveGroupSelectionPage");
				wizard.addPageTransition("ModeSelectionPage",
				   1, "VirtualDriveSettingsPage");
				wizard.addPageTransition("DriveGroupSelectionPage",
				   0, "ConfigurationSummaryPage");
				wizard.addPageTransition("DriveGroupSelectionPage",
				   1, "VirtualDriveSettingsPage");
				wizard.addPageTransition("VirtualDriveSettingsPage",
				   0, "ConfigurationSummaryPage");
		
				// Advanced mode paths
				wizard.addPageTransition("ModeSelectionPage",
				   2, "AdvanceDGCreationPage");
				wizard.addPageTransition("DriveGroupSelectionPage",
				   2, "AdvanceVDCreationPage");
				wizard.addPageTransition("DriveGroupSelectionPage",
				   3, "AdvanceDGCreationPage");
				wizard.addPageTransition("AdvanceDGCreationPage",
					0, "AdvanceVDCreationPage");			
				wizard.addPageTransition("AdvanceVDCreationPage",
				   0, "ConfigurationSummaryPage");
				// Exceptions from building or launching the wizard are only printed; the user sees
				// no message.
				wizard.launchWizard();
			} 
			catch (WizardNavigationException e1)
			{
				e1.printStackTrace();
			} 
			catch (Exception e1)
			{
				e1.printStackTrace();
			}
			
			
		}
		
		/**
		 * Other mouse events are ignored; only a click starts the wizard.
		 */
		public void mouseEntered(MouseEvent e) {}
		public void mouseExited(MouseEvent e) {}
		public void mousePressed(MouseEvent e) {}
		public void mouseReleased(MouseEvent e) {}
	}
	
	
	/**
	 * Builds the CSA wizard on each click. It starts at DG creation, then branch 0 goes to VD
	 * creation and branch 0 from there to the summary. The holes page is registered with branches
	 * 2 and 3 leading to VD and DG creation.
	 */
	class CreateCSACacheCadeAction implements MouseListener
	{
		
		public void mouseClicked(MouseEvent e)
		{

			try
			{
				WizardController wizard2 = new WizardController();
				HashMap wizardData2 = wizard2.getWizardData();
				wizardData2.put("AdapterHelper", m_adapHelper);
				// A fresh engine is created for each launch, so none is shared with the panel or
				// with earlier runs.
				wizardData2.put("AdvanceConfigEngine", new AdvanceConfigEngine(m_adapHelper));
				wizard2.addPage(CSAHolesUnconfigPdSelectionPage.class.getName(), "CSAHolesUnconfigPdSelectionPage");
				wizard2.addPage(CSADriveGroupCreationPage.class.getName(), "CSADriveGroupCreationPage");
				wizard2.addPage(CSAVirtualDiskCreationPage.class.getName(), "CSAVirtualDiskCreationPage");
				wizard2.addPage(CSAConfigurationSummaryPage.class.getName(), "CSAConfigurationSummaryPage");
				wizard2.setFirstPage("CSADriveGroupCreationPage");

				wizard2.addPageTransition("CSAHolesUnconfigPdSelectionPage",
						2,
						"CSAVirtualDiskCreationPage");

				wizard2.addPageTransition("CSAHolesUnconfigPdSelectionPage",
						3,
						"CSADriveGroupCreationPage");

				wizard2.addPageTransition("CSADriveGroupCreationPage",
						0,
						"CSAVirtualDiskCreationPage");

				wizard2.addPageTransition("CSAVirtualDiskCreationPage",
						0,
						"CSAConfigurationSummaryPage");

				// Any failure while building or launching is only printed.
				wizard2.launchWizard();

			}
			catch (Exception e1)
			{
				e1.printStackTrace();
			}

		}

		public void mouseEntered(MouseEvent e) {}
		public void mouseExited(MouseEvent e) {}
		public void mousePressed(MouseEvent e) {}
		public void mouseReleased(MouseEvent e) {}

	}
	
	/**
	 * Builds the SSC wizard with the same page layout and transitions as the CSA one, but using
	 * the SSC pages. It starts at SSC DG creation and moves through VD creation to the summary.
	 */
	class CreateSSCAction implements MouseListener
	{
		
		public void mouseClicked(MouseEvent e)
		{
			try
			{
				WizardController wizard2 = new WizardController();
				HashMap wizardData2 = wizard2.getWizardData();
				wizardData2.put("AdapterHelper", m_adapHelper);
				wizardData2.put("AdvanceConfigEngine", new AdvanceConfigEngine(m_adapHelper));
				wizard2.addPage(SSCHolesUnconfigPdSelectionPage.class.getName(), "SSCHolesUnconfigPdSelectionPage");
				wizard2.addPage(SSCDriveGroupCreationPage.class.getName(), "SSCDriveGroupCreationPage");
				wizard2.addPage(SSCVirtualDiskCreationPage.class.getName(), "SSCVirtualDiskCreationPage");
				wizard2.addPage(SSCConfigurationSummaryPage.class.getName(), "SSCConfigurationSummaryPage");
				wizard2.setFirstPage("SSCDriveGroupCreationPage");

				wizard2.addPageTransition("SSCHolesUnconfigPdSelectionPage",
						2,
						"SSCVirtualDiskCreationPage");

				wizard2.addPageTransition("SSCHolesUnconfigPdSelectionPage",
						3,
						"SSCDriveGroupCreationPage");

				wizard2.addPageTransition("SSCDriveGroupCreationPage",
						0,
						"SSCVirtualDiskCreationPage");

				wizard2.addPageTransition("SSCVirtualDiskCreationPage",
						0,
						"SSCConfigurationSummaryPage");

				// Navigation and other exceptions are both printed only.
				wizard2.launchWizard();
			}
			catch (WizardNavigationException e1)
			{
				e1.printStackTrace();
			}
			catch (Exception e1)
			{
				e1.printStackTrace();
			}

		}

		public void mouseEntered(MouseEvent e) {}
		public void mouseExited(MouseEvent e) {}
		public void mousePressed(MouseEvent e) {}
		public void mouseReleased(MouseEvent e) {}
	
	}
    
	/**
	 * Each click creates a new ConfigFileManager for the adapter and tries to load a
	 * configuration. A false result shows a failure message box, and a true result shows nothing.
	 */
	class LoadConfigAction implements MouseListener
	{
		
		
		public void mouseClicked(MouseEvent e)
		{
			ConfigFileManager	m_configFileManager = new ConfigFileManager(m_adapHelper);
		
			if(!m_configFileManager.loadConfig())
			{
				new CustomMsgBox(Resource.getString("MSG_FAIL_ADD_CONFIG", "Add configuration failed"));
			}

		}
	
		public void mouseEntered(MouseEvent e) {}
		public void mouseExited(MouseEvent e) {}
		public void mousePressed(MouseEvent e) {}
		public void mouseReleased(MouseEvent e) {}
	}
	
	
	/**
	 * Builds a modal dialog that holds an operation detail panel for a controller firmware
	 * operation, with OK and cancel buttons along the bottom.
	 */
	class UpdateFirmwareAction implements MouseListener
	{
		
		
		public void mouseClicked(MouseEvent e)
		{
			final VivaldiBaseDialog jdlg = new VivaldiBaseDialog();
			JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER));
			jdlg.setTitle(Resource.getResourceMnemonic(Resource.getString("ADAPTER_OPERATION_4",
                       "Load Firmware" ))[0]);
		
			// Declared final because the OK listener below reads it.
			final OperationDetails ctrlrFirmware = new OperationDetails( 3, "Update Controller Firmware",
						"Updates controller firmware with a specified firmware image",
						Boolean.valueOf( true ) );
			// The detail panel gathers the operation's input; isReady is what OK checks before
			// issuing.
			final OperationDetailPanel opDetailPanel = new OperationDetailPanel( ctrlrFirmware, m_adapHelper );
			jdlg.getContentPane().add(opDetailPanel, BorderLayout.CENTER);	

          	String[] mnemonic = Resource.getResourceMnemonic(Resource.getString("BUTTON_LABEL_OK", "OK"));
          	JButton buttonOK = new JButton(mnemonic[0]);
        	buttonOK.setToolTipText(Resource.getString("ABOUT_OKBUTTON_TEXT_DSC", "OK"));
          	if(mnemonic.length == 2)
            	buttonOK.setMnemonic(mnemonic[1].charAt(0));

			buttonOK.addActionListener(
				new ActionListener()
				{					
					public void actionPerformed(ActionEvent e)
					{
						// For any other opcode, OK issues the operation only when the detail panel
						// reports ready and the helper allows that opcode; otherwise it only calls
						// isReady.
						if( ctrlrFirmware.getOpcode() != 18153472 )
						{
							if( opDetailPanel.isReady() )
							{				
								if(m_adapHelper.isOperationAllowed(ctrlrFirmware.getOpcode()))
								{
									m_adapHelper.issueOperation(ctrlrFirmware);
								}
				   			}

				   		}
			   			else
			   			{
							opDetailPanel.isReady();
						}

		   				// The dialog is closed after every OK press, including when nothing was
		   				// issued because the input was not ready or the operation was not allowed.
		   				jdlg.dispose();
					}
				}
			);
			panel.add(buttonOK);

			mnemonic = Resource.getResourceMnemonic(Resource.getString("BUTTON_CANCEL_TEXT", "Go"));
			JButton buttonCancel = new JButton(mnemonic[0]);
			buttonCancel.setToolTipText(Resource.getString(
					"BUTTON_CANCEL_TEXT", "Go"));
			if(mnemonic.length == 2)
			 	buttonCancel.setMnemonic(mnemonic[1].charAt(0));
			buttonCancel.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					// Asks for confirmation in a yes/no dialog owned by the firmware dialog. Value
					// 0 is YES and closes both dialogs, while any other Integer closes only the
					// confirmation.
					JOptionPane pane = new JOptionPane(Resource.getString("CONFIG_CANCEL_MSG"), JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION );
			   		String dlgTitle = jdlg.getTitle();
			   		JDialog dlg = pane.createDialog(jdlg, dlgTitle);
			   		dlg.setIconImage( Toolkit.getDefaultToolkit().getImage( Resource.getString( "LSI_PROGRAM_ICON_16" )));
			   		dlg.setVisible(true);
			   		Object value = pane.getValue();
			   		// If the confirmation is closed without a choice, the value is not an Integer,
			   		// so neither dialog is disposed here.
			   		if (value instanceof Integer)
			   		{
			   			int retVal = ((Integer)value).intValue();
			   			if (retVal == 0) // Hit YES to the message
			   			{
							dlg.dispose();
			   				jdlg.dispose();
			   			} 	
			   			else
								dlg.dispose();	      									
			   		}
				}
			}
			);

			panel.add(buttonCancel);

			jdlg.getContentPane().add(panel, BorderLayout.SOUTH);
			jdlg.setResizable(false);
			// Modal, so setVisible(true) blocks until the dialog is disposed by OK or by a YES
			// confirmation.
			jdlg.setModal( true );
			jdlg.pack();
			// Centred after pack, so the dialog's final size is known when its position is
			// computed.
			GUIUtils.centerDialogOnScreen(jdlg);
			jdlg.setVisible( true );			
		}
	
	
	
		public void mouseEntered(MouseEvent e) {}
		public void mouseExited(MouseEvent e) {}
		public void mousePressed(MouseEvent e) {}
		public void mouseReleased(MouseEvent e) {}
	
	}
	
}
