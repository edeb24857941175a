/*
 * Shows one logical drive in a tabbed detail panel and builds the operation menu entries for it.
 * The constructor adds a Properties tab, and adds a Snapshots tab when the adapter and drive allow
 * it. It then calls init to fill the tab contents and only after that registers the panel as an
 * observer of the drive helper. update either ignores a notification or refreshes the tabs and the
 * menu. populateOperationMenu adds one entry per opcode, gated by the shared viewOnly and
 * isWindowsServer flags and the drive's allowed operations. Each entry's listener confirms with
 * the user and then calls a device method, a dialog or a wizard.
 */
package GUI;

import GUI.venus.configuration.reconfiguration.VirtualDriveExpandOperation;
import GUI.venus.wizard.WizardController;
import GUI.venus.wizard.WizardNavigationException;

import GUIHelper.AdapterHelper;
import GUIHelper.LogicalDriveHelper;

import KernelExceptions.VKOperationFailedException;

import KernelServices.NotifyObject;

import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASLogical.SASLogicalDriveOperationsAllowed;

import Snapshot.EnableMegaRAIDRecoveryPage;
import Snapshot.EnableSchedulePage;
import Snapshot.SetSnapshotPropertiesPanel;
import Snapshot.SnapshotPropertySettingsPage;
import Snapshot.SnapshotPropertyViewPanel;
import Snapshot.SnapshotsDetailPanel;

import Utils.ColorHash;
import Utils.CustomMsgBox;
import Utils.CustomTabbedPane;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Tab order is fixed by the constructor: index 0 is always Properties, and index 1 is Snapshots
 * only when that tab was added. gotoTab, the constructor's selection and update's tab removal all
 * depend on this order.
 */
public class LogicalDriveDetailPanel extends DetailPanel {
	private CustomTabbedPane tabbedPane = new CustomTabbedPane();
    private JPanel propertiesTab = new JPanel();
    private JPanel graphicalTab = new JPanel();
    private JPanel snapshotTab = new JPanel();
    /**
     * Replaced on every init. The Go button listener reads this field when it is clicked, not when
     * it is built, so it always invokes the newest panel.
     */
    private OperationViewPanel opView;
    private LogicalDriveHelper logi;
    /**
     * Holds the result of Resource.getResourceMnemonic. Element 0 is the button label, and the
     * first character of an optional element 1 is the mnemonic key.
     */
    private String [] mnemonics;
    /**
     * Read once from the adapter helper in the constructor and never refreshed. It gates the
     * snapshot entries for opcodes 1134, 1135, 1146, 1138 and 1137.
     */
    private boolean isWindowsServer;
    /**
     * Read once in the constructor. When true, most menu branches add nothing. The expand branch
     * (1143) and the erase branch (1161) do not test it.
     */
    private boolean viewOnly;
    private SnapshotsDetailPanel snapshotPanel= null;
    
	/**
	 * Order matters: the tabs are created and filled by init before logi.addObserver runs, so
	 * update can never fire against a half-built panel.
	 */
	public LogicalDriveDetailPanel(LogicalDriveHelper logi, MainFrame parent) {
		super(logi, parent);
		this.logi = logi;
	    
		propertiesTab.setLayout(new BorderLayout());
		tabbedPane.addTab(Resource.getString("PROPERTY_TAB_TEXT",
                "Properties"), null, new JScrollPane(propertiesTab),
                Resource.getString("PROPERTY_TAB_TEXT",
                        "Properties"));
		
		snapshotTab.setLayout(new BorderLayout());
		// Both flags cast the drive helper's parent to AdapterHelper; a parent of another type
		// throws ClassCastException here.
		this.isWindowsServer = ((AdapterHelper)logi.getParent()).isWindowsAndNotDell();
        this.viewOnly = ((AdapterHelper)logi.getParent()).isViewOnlyMode();

        // Beyond controller snapshot support, the Snapshots tab also needs OEM_TYPE to differ from
        // 2561 and the drive's snapshotRepository flag to equal 1. All three must hold.
        if (((AdapterHelper)logi.getParent()).
               getAdapterInfo().getadapterOperations_MR_CTRL_INFO().isSupportSnapshot()
               && VivaldiStartupDialog.OEM_TYPE != 2561 &&
                      ((SASLogicalDrive)logi.
                              getDeviceObject()).getInformation().getsnapshotRepository() == 1){
            //create Snapshot tab only if the controller supports Snapshots
        	tabbedPane.addTab(Resource.getString("SNAPSHOTS_TAB_TEXT",
            "Snapshots"), null, new JScrollPane(snapshotTab),
            Resource.getString("SNAPSHOTS_TAB_TEXT",
                    "Snapshots"));
        	// Index 1 is the Snapshots tab just added, so a drive that has one opens on it instead
        	// of on Properties.
        	tabbedPane.setSelectedIndex(1);	
        }
		add(tabbedPane, BorderLayout.CENTER);
		// init fills the tabs, which must exist first; it is also reused by update for every
		// refresh.
		init();
		logi.addObserver(this);
	}

	/**
	 * Rebuilds all tab contents from the helper's current data. removeAll runs first on each panel
	 * so repeated calls from update replace the old views instead of stacking new ones below them.
	 */
	public void init() {
		propertiesTab.removeAll();
		graphicalTab.removeAll();
		PropertyViewPanel propertyView = new PropertyViewPanel(logi.getPropertyList());
		propertiesTab.add(propertyView, BorderLayout.NORTH);
		// The Snapshots content is cleared and refilled only while the repository flag is 1.
		// Otherwise whatever snapshotTab held before is left as it was.
		if (((SASLogicalDrive)logi.
                getDeviceObject()).getInformation().getsnapshotRepository() == 1) {
			snapshotTab.removeAll();
			SnapshotPropertyViewPanel snapshotPropertyView = new SnapshotPropertyViewPanel(logi.getSnapshotPropertyList(), logi);
                        snapshotTab.add(snapshotPropertyView, BorderLayout.NORTH);
        }
		
		// Centers the graphical view inside a FlowLayout panel so it keeps its preferred size, and
		// puts the color legend at the bottom.
		graphicalTab.setLayout(new BorderLayout());
		LogicalDriveGraphicalView graphicalView = new LogicalDriveGraphicalView(logi);
		JPanel panel =new JPanel();
		panel.setLayout(new FlowLayout());
		panel.add(graphicalView);
		graphicalTab.add(panel, BorderLayout.CENTER);
		// colors and legendNames are parallel one-element arrays; entry i of each describes the
		// same legend item.
		Color[] colors = {ColorHash.getColor("GRAPHICAL_VIEW_USED")};
		String[] legendNames = {Resource.getString("LEGEND_LDRIVELOCATION_TEXT", "Virtual Disk Location")};
		graphicalTab.add(
			new GraphicalViewColorCodes(colors,	legendNames), BorderLayout.SOUTH);

        opView = new OperationViewPanel(logi);
		JPanel opPanel=new JPanel();
		opPanel.setLayout( new BorderLayout());
		opPanel.add( opView);
		
		JPanel goPanel = new JPanel(new FlowLayout());

		// The button gets a mnemonic only when the resource yields two parts; a single part leaves
		// the button without one.
		mnemonics=Resource.getResourceMnemonic(Resource.getString("BUTTON_OPERATION_GO",
				"Go"));
				JButton goButton = new JButton(mnemonics[0]);
				if( mnemonics.length == 2) {
				goButton.setMnemonic(mnemonics[1].charAt(0));
				}
				// The size scales a 120x30 button at a 1024x768 reference to the actual screen.
				// For 1920x1080 that gives 1920*120/1024 = 225 wide and 1080*30/768 = 42 high
				// (integer division drops .1875). Multiplying before dividing keeps the precision.
				goButton.setPreferredSize(new Dimension(MainFrame.SCREEN_SIZE.width * 120 / 1024, MainFrame.SCREEN_SIZE.height * 30 / 768));		
				goButton.setToolTipText(Resource.getString("BUTTON_OPERATION_GO_DSC", "Go"));
				goButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						opView.invokeOperation();				
					}
   				});
				goPanel.add(goButton);				
		validate();
		repaint();
	}
		
	/**
	 * Detaches from the drive helper so it stops calling update on a panel being closed. Always
	 * allows the close by returning true.
	 */
	public boolean canClose() {
		logi.deleteObserver(this);
		return true;
	}

	/**
	 * Index 0 is Properties and 1 is Snapshots if present; JTabbedPane rejects other indexes other
	 * than -1 with IndexOutOfBoundsException.
	 */
	public void gotoTab(int i) {
		tabbedPane.setSelectedIndex(i);
	}
	public int getTabIndex() {
		return tabbedPane.getSelectedIndex();
	}

    /**
     * The argument must be a NotifyObject, since it is cast unconditionally. A listed offset
     * either returns early or removes the Snapshots tab. Every other code falls through to a full
     * refresh of tabs and menu.
     */
    public void update(Observable o, Object arg) {
        int notifyCode = ((NotifyObject) arg).getNotifyCode();
        
        // notification codes are taken relative to the kernel message base
        switch (notifyCode - 1056768) {
        // These four offsets return before init, so the panel and menu stay exactly as they were.
        // For example, code 1056820 (1056768 + 52) is ignored.
        case 52:
        case 65:
        case 69:
        case 77:
        	return;
        // Empties and drops the tab at index 1, then still falls through to the refresh. When only
        // Properties exists, remove(1) throws and the catch absorbs it. init may refill
        // snapshotTab later, but the tab itself is not added back.
        case 347:
        	try { 
        		snapshotTab.removeAll();
        		tabbedPane.remove(1);
        		validate();
        		repaint();
        	} catch (Exception  ex) {
        		// no snapshot tab to remove
        	} 
        	break;
        default:
        	break;
        }
        // init rebuilds the tabs and setOperationMenu rebuilds the menu, so menu entries reflect
        // the drive state that came with the notification.
        init();
        setOperationMenu();
        validate();
        repaint();
    }

    /**
     * Returns the first item whose trimmed name equals "Virtual Drive". Every item must be a named
     * JMenu for the cast and getName to succeed. With no match it returns the last item scanned,
     * or null for an empty menu.
     */
    public JMenu getSubMenu(JMenu parentMenu) {
        int count = parentMenu.getItemCount();
        JMenu subMenu = null;
        for (int i = 0; i < count; i++) {
            subMenu = (JMenu) parentMenu.getItem(i);
            if (subMenu.getName().trim().equals("Virtual Drive")) {
                return subMenu;
            }
        }
        return subMenu;
    }

    /**
     * Called with one OperationDetails at a time. The opcode selects a single branch, which adds
     * that operation's entry only when its own conditions hold; opcodes with no branch add
     * nothing.
     */
    public void populateOperationMenu(JMenu parentMenu, OperationDetails od){
	    SASLogicalDriveOperationsAllowed  ops  = null;
		    
    	    try{
    		    // On failure the stack trace is printed and ops stays null. Only the secure-erase
    		    // condition of 1161 and the 1134 and 1135 branches read ops.
    		    ops= ((SASLogicalDrive)logi.getDeviceObject()).getAllAllowedOperations();

    		    
    	    } catch (Exception ex ) {
    		    ex.printStackTrace();
    	    }

            // The allowed-operations lookup above still runs even when the menu is null.
            if (parentMenu == null) {
                return;
            }

            Object obj = null;
            JMenuItem menuItem;
            String[] s;
            int opCode = od.getOpcode();
            // Opcode 1162 adds the enable-caching entry, whose label depends on whether the
            // adapter helper reports isCSA.
            if (opCode == 1162) {
                if (!this.viewOnly) {
                    if (((AdapterHelper) logi
                            .getParent())
                            .isCSA()) {
                        obj = Resource
                                .getString("LDRIVE_OPERATION_ENABLE_CSA_CACHING");
                    } else {
                        obj = Resource
                                .getString(
                                        "LDRIVE_OPERATION_ENABLE_SSD_CACHING",
                                        "Enable SSD (C)aching");
                    }
                    s = Resource
                            .getResourceMnemonic((String) obj);
                    // The same label-and-mnemonic pattern repeats in the branches below: the label
                    // comes from part 0, and a second part sets the key.
                    menuItem = new JMenuItem(s[0]);
                    if (s.length == 2) {
                        menuItem.setMnemonic(s[1]
                                .charAt(0));
                    }
                    // Copied into a final local so the anonymous listener can capture it; it
                    // becomes the confirmation dialog title.
                    final String strTitle = s[0];
                    parentMenu.add(menuItem);
                    menuItem.setEnabled(true);
                    menuItem.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent event) {
                            String strMsg = "";
                            // isCSA is re-evaluated at click time, so the message follows the
                            // adapter state then, not when the menu was built.
                            if (((AdapterHelper) LogicalDriveDetailPanel.this.logi.getParent())
                                    .isCSA()) {
                                strMsg = Resource
                                        .getString("ENABLE_CSA_CACHING_MESSAGE");
                            } else {
                                strMsg = Resource
                                        .getString(
                                                "ENABLE_SSD_CACHING_MESSAGE",
                                                "<html>When you enable SSD caching, this virtual drive will become<br>associated with an existing or future CacheCade\u2122 SSD Caching<br>virtual drive.</html>");
                            }

                            // A false result from the dialog ends the action with no device call.
                            if (!CustomMsgBox
                                    .confirmWithOkCancelCheck(
                                            VivaldiStartupDialog.mainScreen,
                                            strTitle, strMsg)) {
                                return;
                            }

                            try {
                                // A one-element array of the drive ID. The int ID is narrowed to a
                                // byte, so 5 stays 5 but 200 becomes -56.
                                byte lds[] = new byte[1];
                                lds[0] = (byte) ((SASLogicalDrive) LogicalDriveDetailPanel.this.logi
                                        .getDeviceObject()).getID();
                                ((SASAdapter) ((AdapterHelper) LogicalDriveDetailPanel.this.logi
                                        .getParent()).getDeviceObject())
                                        .setAssociatedLdIds(lds);
                            } catch (VKOperationFailedException ex) {
                                CustomMsgBox.errorMsg(ex);
                            }
                        }

                    });
                }
            } else if (opCode == 1163) {
                // Opcode 1163 mirrors 1162 for disabling: same label selection, but the action
                // unsets the association instead of setting it.
                if (!this.viewOnly) {
                    if (((AdapterHelper) logi
                            .getParent())
                            .isCSA()) {
                        obj = Resource
                                .getString("LDRIVE_OPERATION_DISABLE_CSA_CACHING");
                    } else {
                        obj = Resource
                                .getString(
                                        "LDRIVE_OPERATION_DISABLE_SSD_CACHING",
                                        "Disable SSD (C)aching");
                    }
                    s = Resource
                            .getResourceMnemonic((String) obj);
                    menuItem = new JMenuItem(s[0]);
                    if (s.length == 2) {
                        menuItem.setMnemonic(s[1]
                                .charAt(0));
                    }
                    final String title = s[0];
                    parentMenu.add(menuItem);
                    menuItem.setEnabled(true);
                    menuItem.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent event) {
                            // The drive object is fetched at click time. Its ID is both shown in
                            // the message and sent to the adapter.
                            SASLogicalDrive ld = (SASLogicalDrive) LogicalDriveDetailPanel.this.logi
                                    .getDeviceObject();
                            String strMsg = "";
                            if (((AdapterHelper) LogicalDriveDetailPanel.this.logi.getParent())
                                    .isCSA()) {
                                strMsg = Resource
                                        .getString("DISABLE_CSA_CACHING_MESSAGE");
                            } else {
                                // The drive ID is appended after the resource text whatever that
                                // text is; for ID 3 the message ends with " 3?</html>".
                                strMsg = Resource
                                        .getString(
                                                "DISABLE_SSD_CACHING_MESSAGE",
                                                "<html>If you disable SSD caching, any associations that this<br>virtual drive has with CacheCade\u2122 SSD Caching virtual<br>drives will be removed. It may take some time to<br>complete this operation.<br><br>Are you sure you want to disable SSD caching on Virtual<br>Drive")
                                                + " " + ld.getID() + "?</html>";
                            }
                            if (!CustomMsgBox
                                    .confirmWithCheck(
                                            VivaldiStartupDialog.mainScreen,
                                            title, strMsg)) {
                                return;
                            }


                            // No try surrounds this call, so unsetAssociatedLdIds throws no
                            // checked exception. The ID is narrowed to a byte as in the enable
                            // action.
                            byte lds[] = new byte[1];
                            lds[0] = (byte) ld.getID();
                            ((SASAdapter) ((AdapterHelper) LogicalDriveDetailPanel.this.logi
                                    .getParent()).getDeviceObject())
                                    .unsetAssociatedLdIds(lds);
                        }
                    });
                }
            } else if (opCode == 1143) {
                // The expand entry needs an adapter type other than 3 and canExpand. The inner
                // test then also allows a drive that is not SSCD, or one whose adapter reports a
                // maximum SSC size of 0.
                if (((SASAdapter) ((SASLogicalDrive) this.logi.getDeviceObject())
                        .parent()).getAdapterType() != 3
                        && this.logi.canExpand()) {
                    if ((!this.logi.isSSCD() || ((AdapterHelper) this.logi
                            .getParent()).getAdapterInfo().getMaxSSCsize() == 0)) {
                        obj = Resource
                                .getString("MENU_VD_EXPAND", "Expand VD");
                        s = Resource
                                .getResourceMnemonic((String) obj);
                        menuItem = new JMenuItem(s[0]);

                        if (s.length == 2) {
                             menuItem.setMnemonic( s[1].charAt(0));
                        }
                        parentMenu.add(menuItem );

                        menuItem.addActionListener(new ActionListener() {
                            public void actionPerformed(ActionEvent event) {
                                // Uses the drive's first array, so getArrays must return at least
                                // one element. Constructing the operation is the whole action, and
                                // its result is not kept.
                                new VirtualDriveExpandOperation(
                                        LogicalDriveDetailPanel.this.logi,
                                        LogicalDriveDetailPanel.this.logi
                                                .getArrays()[0]);
                            }

                        });
                    }
                }
            } else if (opCode == 1165) {
                // Opcode 1165 adds the remove-blocked-access entry. The click action picks its
                // message from the reason the drive is blocked.
                if (!this.viewOnly) {
                    obj = Resource
                            .getString("LDRIVE_OPERATION_REMOVE_BLOCKED_ACCESS",
                                    "Remove (B)locked Access");
                    s = Resource
                            .getResourceMnemonic((String) obj);
                    menuItem = new JMenuItem(s[0]);

                    if (s.length == 2) {
                        menuItem.setMnemonic(s[1]
                                .charAt(0));
                    }
                    // Captured once when the menu is built, unlike the caching actions, which
                    // re-read isCSA at click time.
                    final boolean isCSAController = ((AdapterHelper) this.logi
                            .getParent()).isCSA();

                    parentMenu.add(menuItem);
                    menuItem.setEnabled(true);

                    menuItem.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent event) {
                            boolean confirm = false;
                            String title = Resource
                                    .getString(
                                            "CONFIRM_REMOVE_BLOCKED_ACCESS_TITLE",
                                            "Confirm Remove Blocked Access");
                            // Peer unavailability is checked before SSCD-offline. When neither
                            // holds, the click shows nothing and changes nothing.
                            if (LogicalDriveDetailPanel.this.logi
                                    .isBlockedDueToPeerUnavailability()) {
                                StringBuffer msg = new StringBuffer(
                                        Resource
                                                .getString(
                                                        "CONFIRM_REMOVE_BLOCKED_ACCESS_MESSAGE_PEERUNAVAILABALITY",
                                                        "<html>You have chosen to manually unblock access to the virtual drive.<br>Forcing removal of blocked access from a VD will result in data <br>loss Do you wish to proceed?.<br><br>"));
                                // The peer-unavailability message is built from three resource
                                // strings: a warning and two notes.
                                msg
                                        .append(Resource
                                                .getString(
                                                        "CONFIRM_REMOVE_BLOCKED_ACCESS_MESSAGE_NOTE1",
                                                        "Note: Access to the virtual drive was blocked automatically due to<br>a problem with the associated cache.<br>To preserve data please select 'No' below and attempt to bring all<br>"));
                                msg
                                        .append(Resource
                                                .getString(
                                                        "CONFIRM_REMOVE_BLOCKED_ACCESS_MESSAGE_NOTE2",
                                                        "controllers to online state or select 'Yes' below and restore <br> data from an available backup<br><br><html>"));
                                // This overload also takes a message key. clearBlockedAccess runs
                                // only when the user confirms.
                                confirm = CustomMsgBox
                                        .confirmWithCheck(
                                                VivaldiStartupDialog
                                                        .getVivaldiStartupDialogObj(),
                                                title, msg
                                                        .toString(),
                                                "MR_REMOVING_BLOCKED_ACCESS");
                                if (confirm) {
                                    ((SASLogicalDrive) LogicalDriveDetailPanel.this.logi
                                            .getDeviceObject())
                                            .clearBlockedAccess();
                                }
                            } else if (LogicalDriveDetailPanel.this.logi
                                    .isBlockedDueToSSCDOffline()) {
                                StringBuffer msg = new StringBuffer(
                                        Resource
                                                .getString(
                                                        "CONFIRM_REMOVE_BLOCKED_ACCESS_MESSAGE1",
                                                        "<html>You have chosen to unblock access to the virtual drive.<br>Access was blocked automatically due to a problem with<br>the associated cache.<br><br>"));

                                // The offline write-back SSCD list decides the advice. Exactly one
                                // entry is named by its short text; zero or several entries get
                                // generic text. Elements are cast to LogicalDriveHelper.
                                ArrayList offlineWBSSCDlist = ((AdapterHelper) LogicalDriveDetailPanel.this.logi
                                        .getParent())
                                        .getOfflineWBSSCDlist();

                                if (offlineWBSSCDlist.size() == 1) {
                                    msg
                                            .append(Resource
                                                    .getString(
                                                            "CONFIRM_REMOVE_BLOCKED_ACCESS_MESSAGE2B1",
                                                            "You should first try to bring<br>"));
                                    msg
                                            .append(((LogicalDriveHelper) offlineWBSSCDlist
                                                    .get(0)).getSSCDShortText()
                                                    + " ");
                                    // The captured isCSAController flag picks the CSA resource
                                    // over the one with a built-in default.
                                    if (isCSAController) {
                                        msg
                                                .append(Resource
                                                        .getString("CSA_CONFIRM_REMOVE_BLOCKED_ACCESS_MESSAGE2B2"));
                                    } else {
                                        msg
                                                .append(Resource
                                                        .getString(
                                                                "CONFIRM_REMOVE_BLOCKED_ACCESS_MESSAGE2B2",
                                                                " back online.<br>Once you have fixed the CacheCade virtual drive, this<br>blocked virtual drive will return to its former access<br>policy automatically.<br><br>"));
                                    }
                                } else {
                                    if (isCSAController) {
                                        msg
                                                .append(Resource
                                                        .getString("CSA_CONFIRM_REMOVE_BLOCKED_ACCESS_MESSAGE2A"));
                                    } else {
                                        msg
                                                .append(Resource
                                                        .getString(
                                                                "CONFIRM_REMOVE_BLOCKED_ACCESS_MESSAGE2A",
                                                                "You should first try to bring any problem<br>CacheCade\u2122 - SSD Caching virtual drives back to<br>an optimal status. Once they are fixed, the blocked<br>virtual drive will return to its former access policy<br>automatically.<br><br>"));
                                    }
                                }
                                // The closing warning and question are appended on both the
                                // single-entry and the generic path.
                                msg
                                        .append(Resource
                                                .getString(
                                                        "CONFIRM_REMOVE_BLOCKED_ACCESS_MESSAGE3",
                                                        "You should only manually change the access policy as a<br>last resort, as it will likely result in data loss.<br><br>Are you sure you want to manually change the access<br>policy from blocked back to the default policy?<br></html>"));
                                confirm = CustomMsgBox
                                        .confirmWithCheck(
                                                VivaldiStartupDialog
                                                        .getVivaldiStartupDialogObj(),
                                                title, msg
                                                        .toString(),
                                                "MR_REMOVING_BLOCKED_ACCESS");
                                if (confirm) {
                                    ((SASLogicalDrive) LogicalDriveDetailPanel.this.logi
                                            .getDeviceObject())
                                            .clearBlockedAccess();
                                }
                            }
                        }

                    });
                }
            } else if (opCode == 1161) {
                // Opcode 1161 has two alternatives. A CSA cache drive with state other than 0 gets
                // an erase that fires an operation directly. Otherwise, a non-encrypted drive with
                // state other than 0, whose allowed operations permit non-SED secure erase, gets
                // the erase dialog.
                if (this.logi.isCSACacheCade()
                        && this.logi.getLdParameters().getstate() != 0) {
                        obj = Resource
                                .getString("CSA_VD_ERASE_OP");
                            s = Resource
                                    .getResourceMnemonic((String) obj);
                            menuItem = new JMenuItem(
                                    s[0]);
                            // Unlike other branches, the mnemonic is set without a length check,
                            // so the resource must yield two parts.
                            menuItem.setMnemonic(s[1].charAt(0));
                            menuItem.setToolTipText(Resource
                                    .getString("CSA_VD_ERASE_OP"));

                            menuItem.setEnabled(true);
                            parentMenu.add((menuItem));
                            
                            menuItem.addActionListener(new ActionListener() {
                                public void actionPerformed(ActionEvent event) {
                                    try {
                                        // A negative answer returns before any OperationDetails is
                                        // built.
                                        if (CustomMsgBox.confirm(Resource.getString
                                                      ("CONFIRM_CSA_CC_LD_ERASE_DESC").toString()) == false) {
                                            return ;
                                        }
                                        SASLogicalDrive myLd  = (SASLogicalDrive) LogicalDriveDetailPanel.this.logi.getDeviceObject();                                        
                                        // start a normal erase on the device
                                        OperationDetails od = new OperationDetails(
                                                51577088,myLd.getInformation());
    									od.setArgument(128);												
                                    	// The inner catch prints fire failures and reports them to
                                    	// the user. The outer catch covers the confirmation and the
                                    	// operation setup.
                                    	try {
                                    		myLd.fireOperation(od);
                                    	} catch (Exception ex) {
                                    		ex.printStackTrace();
                                    		// Kernel failures go through the shared error box; any
                                    		// other exception is shown as its toString in a plain
                                    		// error dialog.
                                    		if (ex instanceof VKOperationFailedException) {
                                    			CustomMsgBox.errorMsg((VKOperationFailedException) ex);
                                    		} else {
                                    			JOptionPane.showMessageDialog(LogicalDriveDetailPanel.this, ex.toString(), "Error", JOptionPane.ERROR_MESSAGE);
                                    		}
                                    	}                                        
                                                                                
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }

                            });
                } else if (!this.logi.isEncrypted()
                        && this.logi.getLdParameters().getstate() != 0
                        && ops.canStartSecureEraseNonSED()) {
                        obj = Resource
                                .getString("LD_ERASE_OP");
                            s = Resource
                                    .getResourceMnemonic((String) obj);
                            menuItem = new JMenuItem(
                                    s[0]);
                            menuItem.setMnemonic(s[1].charAt(0));
                            menuItem.setToolTipText(Resource
                                    .getString("LD_ERASE_OP"));

                            menuItem.setEnabled(true);
                            parentMenu.add((menuItem));
                            
                            menuItem.addActionListener(new ActionListener() {
                                public void actionPerformed(ActionEvent event) {
                                    try {
                                        // Constructing the erase dialog is the whole action; the
                                        // object is not kept.
                                        new LogicalDriveEraseDialog(
                                                LogicalDriveDetailPanel.this.logi);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }

                            });
                            parentMenu.add(menuItem);
                }
	    }else if (opCode == 1134 && !this.viewOnly && this.isWindowsServer && ops.isEnableSnapshot()) {
			obj=Resource. getString(
				"LDRIVE_OPERATION_ENABLE_SNAPSHOT", "E(n)able MegaRAID Recovery");
			s=Resource. getResourceMnemonic((String)obj);
			menuItem = new JMenuItem(s[0]);
			if (s.length == 2) {
			    menuItem.setMnemonic( s[1].charAt(0) );
			}
			parentMenu.add(menuItem);
			menuItem.setEnabled(true);
			menuItem.addActionListener(new EnableSnapshotAction());
	    }else if (opCode == 1135 && !this.viewOnly && this.isWindowsServer && ops.isDisableSnapshot()) {
			obj=Resource. getString(
				"LDRIVE_OPERATION_DISABLE_SNAPSHOT");
			s=Resource. getResourceMnemonic((String)obj);
			menuItem = new JMenuItem(s[0]);
			if (s.length == 2) {
			    menuItem.setMnemonic( s[1].charAt(0) );
			}
			parentMenu.add(menuItem);
			menuItem.setEnabled(true);
			menuItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
				    try {
					StringBuffer message = new StringBuffer(
						Resource.getString("CONFIRM_DISABLE_SNAPSHOT",
							"<html>If you disable snapshots on this virtual drive, you will lose any<br>snapshot-related data that is currently stored on its associated<br>snapshot repository and you will not be able to create any new<br>snapshots.<br><br>Are you sure you want to disable snapshots on"));
					message.append(" ");
					SASLogicalDrive ld = (SASLogicalDrive) LogicalDriveDetailPanel.this.logi.getDeviceObject();
					// For ID 2 named "data", the text ends with the resource label, then ": 2 data
					// ? </html>".
					message.append(Resource.getString("VIRTUAL_DRIVE_TEXT", "Virtual Drive") + ": "
						+ ld.getID() + " " + ld.getName() + " ? </html>");
					if (!CustomMsgBox.confirmWithCheck(VivaldiStartupDialog.mainScreen,
						Resource.getString("CONFIRM_DISABLE_SNAPSHOT_TITLE", "Confirm Disable Snapshots"),
						message.toString())) {
					    return;
					}
					// Runs only after confirmation. Any failure is printed and nothing is shown to
					// the user.
					ld.disableSnapshot();
				    } catch (Exception ex) {
					ex.printStackTrace();
				    }
				}
			});
		    }else if (opCode == 1146) {
			((AdapterHelper)logi.getParent()).getLogicalDrives();
			// The manage entry requires a writable view, the Windows flag, the drive's
			// snapshotEnabled parameter equal to 1 and controller snapshot support.
			if (!this.viewOnly && this.isWindowsServer &&
                           ((SASLogicalDrive)logi.
                           getDeviceObject()).getInformation().getldConfig().getparams().getSnapshotEnabled() == 1
			   && ((AdapterHelper)logi.getParent()).getAdapterInfo().getadapterOperations_MR_CTRL_INFO().isSupportSnapshot()) {
			obj=Resource. getString(
				"LDDRIVE_OPERATION_MANAGE_SNAPSHOT", "(M)anage Snapshots");
			s=Resource. getResourceMnemonic((String)obj);
			menuItem = new JMenuItem(s[0]);
			if (s.length == 2) {
			    menuItem.setMnemonic( s[1].charAt(0) );
			}
			parentMenu.add(menuItem);
			menuItem.setEnabled(true);
			menuItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
                            try {
				// The new SnapshotsDetailPanel is not stored; the snapshotPanel field is left
				// unchanged.
				new SnapshotsDetailPanel(logi);
			 } catch (Exception ex) {
                                  ex.printStackTrace();
					  }
				}
                        });
			}
	    }
	else if (opCode == 1138 && !this.viewOnly && this.isWindowsServer &&
	    		((SASLogicalDrive)logi.
                        getDeviceObject()).getInformation().getldConfig().getparams().getSnapshotEnabled() == 1
			&& 
			    (((SASLogicalDrive)logi.
			    getDeviceObject()).getInformation().getldConfig().getparams().getstate() != 0)) {
		// Opcode 1138 is gated like 1146, but it checks the drive's state instead of controller
		// support and opens the snapshot properties panel.
		obj=Resource. getString(
			"LDRIVE_OPERATION_MANAGE_SNAPSHOTS");
		s=Resource. getResourceMnemonic((String)obj);
		menuItem = new JMenuItem(s[0]);
		if (s.length == 2) {
		    menuItem.setMnemonic( s[1].charAt(0) );
		}
		parentMenu.add(menuItem);
		menuItem.setEnabled(true);
		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
                            try {
				new SetSnapshotPropertiesPanel(logi);
			 } catch (Exception ex) {
                                  ex.printStackTrace();
					  }
				}
                        });
	}
	// drive clean-up entry; the leading constant condition keeps it switched off
	else if (opCode == 1137) {
	  if (0 != 0 && !this.viewOnly && (isWindowsServer == true) && ((SASLogicalDrive)logi.getDeviceObject()).getInformation().getsnapshotRepository() == 1
	      && this.logi.isDriveCleanUpPossible()) {
	  	  obj=Resource.getString("DRIVE_CLEAN_UP_TITLE", "Drive Clean Up");
		  s=Resource. getResourceMnemonic((String)obj);
                  JMenuItem  cleanMenuItem = new JMenuItem(s[0]);
		  
		  if(s.length == 2){
		  	cleanMenuItem.setMnemonic( s[1].charAt(0));
		  }
		  parentMenu.add(cleanMenuItem);
		  cleanMenuItem.setEnabled(true);
		  cleanMenuItem.addActionListener(new ActionListener(){
		  	public void actionPerformed(ActionEvent event){
			    try{	
				StringBuffer message = new
                                        StringBuffer(
                                                Resource.getString("CONFIRM_DRIVE_CLEAN_UP",
                                                "<html>You have unused snapshot virtual drives in the system. Please bring<br>back the drives to use those snapshot repository space or clean up the<br>drives so that you can use it for new snapshot repository,<br><br>All the old data will be lost when you clean up the drives.<br><br>Are you sure you want to clean up the drives?<br></html>")
                                                );
				boolean confirmAnswer =
                                        false;
				confirmAnswer =
                                        CustomMsgBox.
                                        confirmWithCheck(VivaldiStartupDialog.mainScreen, Resource.getString(
                                        "CONFIRM_DRIVECLEAN", "Confirm Drive Clean Up"),
                                        message.toString());
				if (confirmAnswer == false)
					return;
				// The ID is narrowed to a byte before being passed to the garbage collection call,
				// as in the caching actions.
				SASLogicalDrive launchldrvhelper = ((SASLogicalDrive)(logi.getDeviceObject()));
				byte aldID = (byte)launchldrvhelper.getID();
				launchldrvhelper.SnapshotGarbageCollection(aldID);
                        }catch (Exception ex){
                                ex.printStackTrace();
                        }

		  	}
		  });
	  }
	  
	}
    }
    
    /**
     * A null menu returns at once, and a non-null one is left unchanged; entries are added only by
     * the two-argument overload.
     */
    public void populateOperationMenu(JMenu parentAllOperationsMenu) {
        if (parentAllOperationsMenu == null) {
            return;
        }

    }
    
    
    /**
     * Inner listener that reads the enclosing panel's logi at click time and launches a three-page
     * wizard. Any exception from building or launching it is printed and not shown to the user.
     */
    class EnableSnapshotAction implements ActionListener {
    	public void actionPerformed(ActionEvent event) {
    		try {
    			WizardController controller = new WizardController();
    			HashMap wizardData = controller.getWizardData();
    			// Both helpers go into the controller's wizard data map under these exact keys
    			// before any page is registered.
    			wizardData.put("LogicalDriveHelper", logi);
    			wizardData.put("AdapterHelper", (AdapterHelper)logi.getParent());
    			
    			controller.addPage(EnableMegaRAIDRecoveryPage.class.getName(), 
    					"EnableMegaRAIDRecoveryPage");
    			controller.addPage(EnableSchedulePage.class.getName(), 
    					"EnableSchedulePage");
    			controller.addPage(SnapshotPropertySettingsPage.class.getName(),
    					"SnapshotPropertySettingsPage");
    			
    			// The first page must match a name passed to addPage. The two transitions with
    			// value 0 chain the pages in one line: recovery, then schedule, then property
    			// settings.
    			controller.setFirstPage("EnableMegaRAIDRecoveryPage");

    			controller.addPageTransition("EnableMegaRAIDRecoveryPage", 0, 
    					"EnableSchedulePage");
    			controller.addPageTransition("EnableSchedulePage", 0,
    					"SnapshotPropertySettingsPage");
    			
    			// Navigation exceptions are caught separately from all others, but both are only
    			// printed.
    			controller.launchWizard();
    		}catch(WizardNavigationException wne) {
    			wne.printStackTrace();
    		}catch(Exception e) {
    			e.printStackTrace();
    		}
    	}
    }
}
