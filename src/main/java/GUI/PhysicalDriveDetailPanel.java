/*
 * Builds the detail view of one physical drive: a Properties tab, a graphical view with a colour
 * legend and a virtual disk selector that highlights the chosen disk, and an operation panel with
 * a Go button. The panel observes the drive helper from construction until canClose. Most
 * notifications rebuild everything through init and setOperationMenu, while a few codes are
 * ignored or passed to the superclass. After a drive replace operation whose parameter is an
 * ArrayList, the Go handler and afterInvokation show a message naming the source and destination
 * drives. populateOperationMenu adds at most one erase entry, choosing among three erase paths by
 * media type, FDE capability and drive state.
 */
package GUI;

import GUI.security.ConfirmSecureEraseDialog;

import GUIHelper.AdapterHelper;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;

import KernelExceptions.VKInvalidOperationException;
import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;

import KernelServices.NotifyObject;

import RalviNex.Operations.OperationDetails;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Utils.ColorHash;
import Utils.CustomComboBox;
import Utils.CustomMsgBox;
import Utils.CustomTabbedPane;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class PhysicalDriveDetailPanel
		extends DetailPanel {

	/**
	 * Created once per panel; the Properties tab is added in the constructor rather than in init,
	 * so repeated calls to init do not add duplicate tabs.
	 */
	private CustomTabbedPane		tabbedPane					= new CustomTabbedPane();
	private JPanel					propertiesTab				= new JPanel();
	private JPanel					graphicalTab				= new JPanel();
	private PhysicalDriveGraphicalView	graphicalView;
	/**
	 * Replaced by a new combo on every init; index 0 holds a prompt string and every later item is
	 * a LogicalDriveHelper.
	 */
	private JComboBox				logicalDriveSel				= null;
	private OperationViewPanel				opView;

	private PhysicalDriveHelper		phy;

	/**
	 * Scratch array from Resource.getResourceMnemonic, reused for each label: element 0 is the
	 * display text and element 1, when present, supplies the mnemonic character.
	 */
	private String					mnemonics[];

    /**
     * The order matters: the tab is added once, init builds the content, and only then is the
     * panel registered so that update can run; canClose removes the registration.
     */
    public PhysicalDriveDetailPanel( PhysicalDriveHelper phy,
		                             MainFrame mainScreen) {
		super(phy, mainScreen);
		this.phy = phy;
		
		tabbedPane.addTab(Resource.getString("PROPERTY_TAB_TEXT", "Properties"), null, new JScrollPane(propertiesTab), Resource.getString("PROPERTY_TAB_TEXT", "Properties"));

		init();
		
		phy.addObserver(this);
	}

	/**
	 * Runs at construction and again for most notifications in update, so it first clears both
	 * tabs. The drive's parent must be an AdapterHelper, or the cast below fails.
	 */
	public void init() {
		propertiesTab.removeAll();
		graphicalTab.removeAll();
		// the logical drives are taken from the parent adapter
		LogicalDriveHelper helpers[] = ((AdapterHelper) phy.getParent()).getLogicalDrives();
		// Must come before the label, layout and listener code below, because all of them use the
		// combo this call creates.
		populateLogicalDriveCombo(helpers);
		
		propertiesTab.setLayout(new BorderLayout());
		add(tabbedPane, BorderLayout.CENTER);
		PropertyViewPanel propView = new PropertyViewPanel(phy.getPropertyList());
		propertiesTab.add(propView, BorderLayout.NORTH);

		graphicalView = new PhysicalDriveGraphicalView(phy);
		// Gaps scale from a 1024x768 baseline with integer division; on a 1280x1024 screen this
		// gives 1280*40/1024 = 50 pixels horizontally and 1024*20/768 = 26 pixels vertically.
		graphicalTab.setLayout(new FlowLayout(FlowLayout.CENTER, MainFrame.SCREEN_SIZE.width * 40 / 1024, MainFrame.SCREEN_SIZE.height * 20 / 768));
		graphicalTab.add(graphicalView);
        
		// define the color scheme for legend
		Color legendColors[] = { ColorHash.getColor("GRAPHICAL_VIEW_USED"), ColorHash.brighterColor(ColorHash.getColor("GRAPHICAL_VIEW_UNUSED"), -30),
								ColorHash.getColor("GRAPHICAL_VIEW_UNUSABLE"), ColorHash.getColor("GRAPHICAL_VIEW_HIGHLIGHTED")};
		// Names pair by index with legendColors; the Available entry uses the unused colour
		// adjusted by brighterColor with -30.
		String strLegNames[] = {Resource.getString("LEGEND_USED_TEXT", "Configured"),
				Resource.getString("LEGEND_UNUSED_TEXT", "Available"),
				Resource.getString("LEGEND_UNUSABLE_TEXT", "Reserved"),
				Resource.getString("LEGEND_HIGHLIGHTED_TEXT", "Selected VD")};
		JPanel tmpPnl = new JPanel(new BorderLayout(0,20));
		tmpPnl.add(new GraphicalViewColorCodes(legendColors, strLegNames), BorderLayout.NORTH);
		mnemonics = Resource.getResourceMnemonic(Resource.getString("LABEL_SELECT_VIRTUAL_DISK_TEXT", "Select Virtual Disk"));
		JLabel lblLogicalDriveSel = new JLabel(mnemonics[0]);
		// The mnemonic is set only when the resource string yields a second element; otherwise the
		// label has none.
		if (mnemonics.length == 2) {
		    lblLogicalDriveSel.setDisplayedMnemonic(mnemonics[1].charAt(0));
        }
		lblLogicalDriveSel.setLabelFor(logicalDriveSel);
		JPanel logicalDrvPnl = new JPanel(new BorderLayout());
		logicalDrvPnl.add(lblLogicalDriveSel, BorderLayout.NORTH);
		logicalDrvPnl.add(logicalDriveSel, BorderLayout.CENTER);
		tmpPnl.add(logicalDrvPnl, BorderLayout.CENTER);
		graphicalTab.add(tmpPnl);
		logicalDriveSel.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// Index 0 is the prompt and -1 means nothing is selected, so both clear the
				// highlight; any higher index is cast to LogicalDriveHelper and highlighted.
				if (logicalDriveSel.getSelectedIndex() <= 0)
					graphicalView.highLightLogicalDrive(null);
				else {
					graphicalView.highLightLogicalDrive((LogicalDriveHelper) logicalDriveSel.getSelectedItem());
				}
			}
		});

		opView = new OperationViewPanel(phy, 15);

		JPanel tmpPnl1 = new JPanel();
		tmpPnl1.setLayout(new BorderLayout());
		tmpPnl1.add(opView, BorderLayout.CENTER);

		JPanel buttonPanel = new JPanel(new FlowLayout());
		mnemonics = Resource.getResourceMnemonic(Resource.getString("BUTTON_OPERATION_GO", "Go"));
		JButton go = new JButton(mnemonics[0]);
		if (mnemonics.length == 2) {
		    go.setMnemonic(mnemonics[1].charAt(0));
		}
		// Size scales from 120x30 at 1024x768; a 1280x1024 screen gives 150x40.
		go.setPreferredSize(new Dimension(MainFrame.SCREEN_SIZE.width * 120 / 1024, MainFrame.SCREEN_SIZE.height * 30 / 768));
		go.setToolTipText(Resource.getString("BUTTON_OPERATION_GO_DSC", "Go"));

		go.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
                // The selected operation is captured before invoking it, so the same
                // OperationDetails can be inspected afterwards; its param is read after
                // invocation, and a VKOperationFailedException there suppresses the message.
                OperationDetails od = opView.getSelectedOperation();
                opView.invokeOperation();
                // drive replace operation
                if(null != od && od.getOpcode() == 34275584) {
                    Object param = od.getParam();
                    if(!(param instanceof VKOperationFailedException)) {
                        if(param instanceof ArrayList) {
                            ArrayList srcPDHelper = null;
                            ArrayList operationDetails = (ArrayList)od.getParam();
                            if((operationDetails != null) && (operationDetails.size() > 0)) {
                                // The third element of the parameter list is read as the
                                // destination drive helper.
                                PhysicalDriveHelper destPDHelper = (PhysicalDriveHelper) operationDetails.get(2);
                                if(destPDHelper != null) {
                                    System.out.println("destPDHelper: " + destPDHelper);
                                    // With the fallback strings the text reads "<source> will be",
                                    // a newline, "replaced by <destination>", followed by the
                                    // appended note about progress.
                                    String msg = phy.getCopyBackPDText() + " " + Resource.getString("MSG_REPLACE_BY", "will be\nreplaced by") + " " +
                                            destPDHelper.getCopyBackPDText();
                                    msg += Resource.getString("MSG_REPLACE_BY1", ".\n\nThis may take some time. Go to the show\nprogress option to view the progress of this\nreplacement or abort the operation.");
                                    new CustomMsgBox(VivaldiStartupDialog.mainScreen, msg, Resource.getString("MSG_REPLACE_PHYSICAL_DISK_INFO_TITLE", "Replace Drive"), JOptionPane.INFORMATION_MESSAGE);
                                    // Unlike afterInvokation, the Go path also disables the
                                    // operation just run and resets the selector to index 0.
                                    opView.disableSelectedOperation();
                                    opView.setSelectedOperation(0);
                                }
                            }
                        }
                    }
                }
            }

		});
		buttonPanel.add(go);
		// When the helper reports no operations, full access is on and there are exactly three
		// tabs, tab 1 is removed and tab 0 selected.
		if (phy.getM_opList_size() == 0) {
            if (tabbedPane.getTabCount() == 3 && MainFrame.fullAccess) {
                tabbedPane.removeTabAt(1);
                tabbedPane.setSelectedIndex(0);
            }
        }
		else {
			if (tabbedPane.getTabCount() != 3 && MainFrame.fullAccess) {
			}
		}

		validate();
		repaint();
	}

    /**
     * Repeats the Go handler's replace-result check and message, but leaves the operation panel's
     * selection untouched.
     */
    public void afterInvokation(OperationDetails od) {
        System.out.println("In physical drive afterInvokation");
        // drive replace operation
        if(null != od && od.getOpcode() == 34275584) {
            Object param = od.getParam();
            if(!(param instanceof VKOperationFailedException)) {
                if(param instanceof ArrayList) {
                    ArrayList srcPDHelper = null;
                    ArrayList operationDetails = (ArrayList)od.getParam();
                    if((operationDetails != null) && (operationDetails.size() > 0)) {
                        PhysicalDriveHelper destPDHelper = (PhysicalDriveHelper) operationDetails.get(2);
                        if(destPDHelper != null) {
                            System.out.println("destPDHelper: " + destPDHelper);
                            String msg = phy.getCopyBackPDText() + " " + Resource.getString("MSG_REPLACE_BY", "will be\nreplaced by") + " " +
                                    destPDHelper.getCopyBackPDText();
                            msg += Resource.getString("MSG_REPLACE_BY1", ".\n\nThis may take some time. Go to the show\nprogress option to view the progress of this\nreplacement or abort the operation.");
                            new CustomMsgBox(VivaldiStartupDialog.mainScreen, msg, Resource.getString("MSG_REPLACE_PHYSICAL_DISK_INFO_TITLE", "Replace Drive"), JOptionPane.INFORMATION_MESSAGE);
                        }
                    }
                }
            }
        }
    }
	
	/**
	 * The prompt string goes first and the helpers follow in array order; an empty array yields a
	 * combo holding only the prompt.
	 */
	private void populateLogicalDriveCombo(LogicalDriveHelper[] helpers) {
		Vector helperCollection = new Vector();
		helperCollection.add(Resource.getString("COMBO_SELECTLDRIVE_TEXT", "-- Select Virtual Disk (VD) --"));
		for (int i = 0; i < helpers.length; i++)
			helperCollection.add(helpers[i]);

		logicalDriveSel = new CustomComboBox(helperCollection);
		logicalDriveSel.setBackground(ColorHash.getColor("GENERAL_BKGROUND"));
		// Width scales from the 1024 baseline, while height stays fixed at 20 pixels.
		logicalDriveSel.setPreferredSize(new Dimension(MainFrame.SCREEN_SIZE.width * 120 / 1024, 20));
		logicalDriveSel.setToolTipText(Resource.getString("LOGICAL_DRIVE_DSC", "Logical Drive"));
	}

	/**
	 * Detaches the observer registered in the constructor, so no further updates reach this panel;
	 * closing is always allowed.
	 */
	public boolean canClose() {
		phy.deleteObserver(this);
		return true;
	}

	/**
	 * Sets the given tab to be the active tab
	 * 
	 * @param inTabIndex -
	 *        index of the tab
	 */
	public void gotoTab(int inTabIndex) {
		tabbedPane.setSelectedIndex(inTabIndex);
	}
	
	/**
	 * Returns the index of the active tab on this panel
	 * 
	 * @return - index of the active tab
	 */
	public int getTabIndex() {
		return tabbedPane.getSelectedIndex();
	}

	/**
	 * arg1 must be a NotifyObject, or the cast throws.
	 */
	public void update(Observable arg0, Object arg1) {
		NotifyObject notifyObj = (NotifyObject) arg1;
		int eventCode = notifyObj.getNotifyCode();
		// Codes are compared relative to the fixed base 1056768. Five offsets return with no
		// change, 0x12f is handled by the superclass, and every other code rebuilds the panel and
		// its operation menu.
		switch (eventCode - 1056768) {
		case 0x54:
		case 0x5e:
		case 0x67:
		case 0x114:
		case 0x117:
			return;
		case 0x12f:
			super.update(arg0, arg1);
			return;

		default:
			init();
			setOperationMenu();
			validate();
			repaint();
			break;
		}
	}

	/**
	 * Returns the first item whose trimmed name is "Physical Drive". When none matches, it returns
	 * the last item examined, or null for an empty menu; each item is cast to JMenu.
	 */
	public JMenu getSubMenu(JMenu menu) {
		int i = menu.getItemCount();
		JMenu menuItem = null;
		for (int index = 0; index < i; index++) {
            menuItem = (JMenu) menu.getItem(index);
            
            if (menuItem.getName().trim().equals("Physical Drive")) {
                return menuItem;
            }   
         }
		return menuItem;
        
	}

	 /**
	  * A null menu is ignored, and only opcode 1127 adds anything. The three branches are checked
	  * in order, so the media type and SSE erase-type test wins over FDE capability.
	  */
	 public void populateOperationMenu(JMenu menu,OperationDetails operationDetails)
	   {
	        
	        if (menu==null)
	        	return;
	        
	        switch(operationDetails.getOpcode()){
	        
	        case 1127: 
	        	// physical drive erase operation
	        	AdapterHelper r = (AdapterHelper) phy.getParent();
				SASPhysicalDrive physicaldrive = (SASPhysicalDrive) phy.getDeviceObject();

				/* Offer the erase option when the drive reports an SSE erase type
				 * (useSSEraseType not 0) and is in state 0.
				*/ 
				if (phy.getmediaType() == 2
						&& physicaldrive.getInformation()
								.getproperties_MR_PD_INFO()
								.getUseSSEraseType() != 0
								&& physicaldrive.getState() == 0) {
					String[] menuText = Resource
							.getResourceMnemonic(Resource
									.getString("PHDRIVE_ERASE_OP"));
					JMenuItem item = new JMenuItem(menuText[0]);
					item
							.setMnemonic(menuText[1]
									.charAt(0));
					item
							.setToolTipText(Resource
									.getString("CSA_PD_ERASE_TOOLTIP_TEXT"));
					item.setEnabled(true);
					menu.add(item);

					item
							.addActionListener(new ActionListener() {
								public void actionPerformed(ActionEvent e) {
									try {
										// Only a true answer from the confirmation builds the
										// operation; it carries the drive's information and the
										// single argument taken from _SSERASE_TYPE.
										if (CustomMsgBox
												.confirm(Resource
														.getString(
																"CSA_PHDRIVE_ERASE_OP_DESC")
																.toString()) == true) {
											SASPhysicalDrive physicaldrive = (SASPhysicalDrive) phy
													.getDeviceObject();

											/* Formulate the operation object 
											 * with the drive information as parameter
											 */
											OperationDetails operationDetails = new OperationDetails(
													34537728,
													physicaldrive
															.getInformation());

											int _SSERASE_TYPE[] = { 0x80 };

											operationDetails
													.setArgument(_SSERASE_TYPE[0]);
											// The inner catch covers firing the operation and the
											// outer one covers the confirmation and device lookup;
											// both only print a stack trace, so the user sees no
											// error dialog.
											try {

												physicaldrive
														.fireOperation(operationDetails);

											} catch (Exception ex) {
												ex.printStackTrace();
											}
										}
									} catch (Exception ex) {
										ex.printStackTrace();
									}
								}
							});
				
				} else if(phy.isFDECapable()){/* If the disk is of FDE type, provide
												 * the secure erase option
												 */

					String menuText[] = Resource
							.getResourceMnemonic(Resource
									.getString("PHDRIVE_SECURE_ERASE_OP"));
					JMenuItem item = new JMenuItem(menuText[0]);
					item
							.setMnemonic(menuText[1]
									.charAt(0));
					item
							.setToolTipText(Resource
									.getString("PHDRIVE_SECURE_ERASE_OP_DESC"));
					// The item is always added, but states 24 and 64 show it greyed out instead of
					// hiding it.
					item
							.setEnabled(! ( physicaldrive
									.getState() == 24
									|| physicaldrive
											.getState() == 64
							) );
					menu.add(item);
					item
							.addActionListener(new SecureEraseAction());
				}else {
					/*
					 * The disk is non FDE and general operation is secure erase
					 */
					if (physicaldrive.getState() == 0
							&& !physicaldrive.getInformation()
									.getSecurity_MR_PD_INFO().getSecured()) {
						// canErase starts true and becomes false only when the allowed-operations
						// query answers false; if the update or the query throws, the item is
						// still offered.
						boolean canErase = true;
						try {
							physicaldrive.updateAllAllowedOperations();
							if (!physicaldrive
									.getAllAllowedOperations()
									.canStartSecureEraseNonSED()) {
								canErase = false;
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						if (canErase) {
							String[] menuText = Resource
									.getResourceMnemonic(Resource
											.getString("PHDRIVE_ERASE_OP"));
							JMenuItem item = new JMenuItem(menuText[0]);
							
							item
									.setMnemonic(menuText[1]
											.charAt(0));
							item
									.setToolTipText(Resource
											.getString("PHDRIVE_ERASE_OP_DESC"));
							item
									.setEnabled(true);
							item
									.addActionListener(new PDSecureEraseAction());
							menu.add(item);
						}
					}
				}
			
	        }    
	        
	    }   
	
	/**
	 * This class implements Action listener which is associated with
	 * secure erase menu item invoked from menu
	 * 
	 *  
	 */
	class SecureEraseAction
			implements ActionListener {
		/**
		 * Shows the confirmation dialog and acts only when its selected option is 0.
		 */
		public void actionPerformed(ActionEvent e) {
			ConfirmSecureEraseDialog confirmationDialog = new ConfirmSecureEraseDialog(
					phy);
			confirmationDialog.buildUI();
			if (confirmationDialog.getSelectedOption() == 0) {
				/*
				 * Reprovision the drive when allowed
				 */
				AdapterHelper r = (AdapterHelper) phy.getParent();
				SASPhysicalDrive physicaldrive = (SASPhysicalDrive) phy
						.getDeviceObject();
				try {
					// Reprovisioning is issued only when the drive's allowed operations permit it;
					// its three checked exceptions are printed and execution continues to the
					// unlock check.
					if(physicaldrive.getAllAllowedOperations()
							.isReprovisionAllowed()) {
						phy.issueOperation(new OperationDetails(
						        34341632,
								null));
					}
					
				} catch (VKOperationFailedException e1) {
					e1.printStackTrace();
				} catch (VKInvalidOperationException e1) {
					e1.printStackTrace();
				} catch (VKNotRespondingException e1) {
					e1.printStackTrace();
				}

				// if security is supported and the drive is secure foreign and locked
				if (r.isSecuritySupported() && phy.isSecureForeign()
						&& phy.isSecureLocked()) {
					// Issued regardless of whether reprovisioning ran, whenever the adapter
					// supports security and the drive is secure-foreign and locked.
					phy.issueOperation(new OperationDetails(
							34341120,
							null));
				}
			}
		}
	}
	
	/* *
	 * Action listener for the erase option of a non FDE physical disk,
	 * opens the erase dialog.
	 */	
	class PDSecureEraseAction
			implements ActionListener {
		/**
		 * Only builds the erase dialog for this drive; any confirmation and the erase itself
		 * happen within PhysicalDriveEraseDialog.
		 */
		public void actionPerformed(ActionEvent e) {
			PhysicalDriveEraseDialog eraseConfirmationDialog = new PhysicalDriveEraseDialog(
					phy);
			eraseConfirmationDialog.buildUI();
		}
	}
	
}
