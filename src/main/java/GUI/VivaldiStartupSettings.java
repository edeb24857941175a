/*
 * Shows a two-tab dialog that edits which servers the host view displays, whether remote-server
 * discovery should stop or restart, and the LDAP login settings, all kept in a properties file.
 * The constructors first load the stored discovery option and favorite IP list, then build the
 * tabs, then select the stored radio button and fill the LDAP fields from storage. Pressing Save
 * runs doGoAction, which writes the LDAP values and the chosen discovery option and passes them to
 * RemoteServerPanel. A single lazily created static PropertiesFileHandler is shared by every
 * instance and by the public static getters and setters, which other code can call without opening
 * the dialog.
 */
package GUI;

import Services.BlowFishEncoder;

import Utils.HelpContextResourse;
import Utils.PropertiesFileHandler;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.ScrollPane;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

/**
 * <P>
 * This dialog handles the selection of the discovery options.
 * </P>
 */
public class VivaldiStartupSettings
       extends VivaldiBaseDialog implements ItemListener
{
    private static final long serialVersionUID = 1L;


    /**
     * Holds the Display Preferences radio buttons, their descriptions and the favorite-list
     * controls; it is placed inside settingsMainPanel on the Configure Host tab.
     */
    private JPanel settingsPanel    = new JPanel();
    private JPanel settingsMainPanel   = new JPanel();
    private JPanel settingsLDAPPanel   = new JPanel();
    private JRadioButton localRadio     = new JRadioButton("Display only the local server");
    private JRadioButton IPRadio        = new JRadioButton("Display Selected Servers");
    private JRadioButton CIMOMIPRadio        = new JRadioButton("Display all the CIMOMServers in the subnet of ");


    /**
     * Backing model for the favorite IP list; getProperties fills it from storage, the Add and
     * Remove buttons edit it, and doGoAction saves it joined with semicolons.
     */
    private DefaultListModel listModel = new DefaultListModel();
    private JList ipList = new JList(listModel);
    /**
     * Both IP buttons are replaced with new JButton instances in addComponents, so the listeners
     * and enabled state belong to those later instances.
     */
    private JButton addIp = new JButton(Resource.getString("BUTTON_ADD_DSC", "Add"));

    private JButton removeIp = new JButton(Resource.getString("BUTTON_REMOVE_DSC", "Remove"));
    private JRadioButton nwRadio        = new JRadioButton("Display all the servers in the subnet of ");


    /**
     * Check box whose item events are handled by this class's itemStateChanged, which turns the
     * check state into a STOP, START or NOCHANGE request in the discovery field.
     */
    private JCheckBox discRadio   = new JCheckBox("Stop discovery process of remote servers.");


    /**
     * Groups the discovery radio buttons so that only one is selected; doGoAction reads the
     * selected button's action command to decide what to save.
     */
    private ButtonGroup settingsGrp = new ButtonGroup();
    private JTabbedPane tabbedPane = new JTabbedPane();

    private JCheckBox defaultLDAPLogin;
    private JCheckBox ldapPromptChk;
    private JTextField ldapServerIP                 = new JTextField(20);
    private JTextField port                         = new JTextField(12);
    private JTextField domainName                   = new JTextField(20);
    private JTextField userName                     = new JTextField(20);
    private JPasswordField password                 = new JPasswordField(20);

    private JPanel navigationPanel          = new JPanel();
    private JButton goButton = new JButton();
    private JButton cancelButton = new JButton();
    /**
     * Package-private text field where the user types an address before pressing Add; it is
     * enabled only while the Selected Servers radio button is on.
     */
    JTextField ipAddrText = new JTextField(15);
    /**
     * Set to this at the end of each full constructor and used by the button listeners to dispose
     * this dialog and to own the cancel confirmation.
     */
    private VivaldiStartupSettings classObj = null;

    /**
     * <p>
     * An integer constant that is a specifier for determining whether to use the local server .
     * </p>
     */
    public static final int LOCAL            = 1;

    /**
     * <p>
     * An integer constant that is a specifier for determining whether to use the servers selected by the user.
     * </p>
     */
    public static final int SELECTEDIP      = 2;

    /**
     * <p>
     * An integer constant that is a specifier for determining whether to use all the systems in the sub network of the local server.
     * </p>
     */
    public static final int NW        = 3;
    /**
     * <p>
     * An integer constant that is a specifier for determining whether to use all the CIMOM systems in the sub network of the local server.
     * </p>
     */
    public static final int CIMOM_NW        = 4;

    /**
     * <p>
     * A string constant that holds the text to be displayed if the local server is used.
     * </p>
     */
    public static final String LOCALRADIOTEXT
            = "Display only the local server";

    /**
     * <p>
     * A string constant that holds the text to be displayed if the IP Address is specified.
     * </p>
     */
    public static final String IPRADIOTEXT
            = "Display Selected Servers";

    /**
     * <p>
     * A string constant that holds the text to be displayed if all the systems in the sub network
     * of the local server  is  used.
     * </p>
     */
    public static final String NWRADIOTEXT = "Display all the servers in the subnet of ";
    /**
     * <p>
     * A string constant that holds the text to be displayed if all the CIMOM systems in the sub network
     * of the local server  is  used.
     * </p>
     */
    public static final String NWCIMOMRADIOTEXT = "Display all the CIMOMServers in the subnet of ";

    /**
     * <p>
     * A string constant that holds the text to be displayed for the option to stop the
     * discovery process of remote servers.
     * </p>
     */
    public static final String DISRADIOSTOPTEXT = "Stop discovery process of remote servers.";

    private static final String PASSWORD_ENCRYPTION_KEY = "REPLACE_WITH_ENCRYPTION_KEY";
    //default port for LDAP
    private static final String DEFAULT_PORT = "389";

    /**
     * <p>
     * A string constant that indicates the option for using the local server in the discovery process.
     * </p>
     */
    public static final String  LOCALTEXT       = "Local";

    /**
     * <p>
     * A string constant that indicates the option for using the systems added by the user in the discovery process.
     * </p>
     */
    public static final String  IPTEXT      = "Selected";

    /**
     * <p>
     * A string constant that indicates the option for using all the systems in the sub network of the local server
     * in the discovery process.
     * </p>
     */
    public static final String  NWTEXT      = "NW";

    /**
     * <p>
     * A string constant that indicates the option for using CIMOM systems the sub network of the local server
     * in the discovery process.
     * </p>
     */
    public static final String  CIMOM_NWTEXT      = "CIMOM_NW";
    /**
     *<p>
     * A string constant that indicates the option to stop the Network Component discovery process.
     * </p>
     */
    public static final String DISCTEXT         = "DISCOVERY";
    
    /**
     * Property keys under which the LDAP settings are stored in the shared properties file.
     */
    public static final String DEFAULT_AUTH_MODE = "DEFAULTAUTHMODE";
    public static final String PROMPT_LDAP_LOGIN_DIALOG = "PROMPTLDAPLOGIN";
    public static final String LDAP_SERVER_IP_ADDRESS = "LDAPSERVERIPADDRESS";
    public static final String LDAP_SERVER_USER_NAME = "LDAPSERVERUSERNAME";
    public static final String LDAP_SERVER_PASSWORD = "LDAPSERVERPASSWORD";
    public static final String LDAP_SERVER_DOMAIN_NAME = "LDAPSERVERDOMAIN";
    public static final String LDAP_SERVER_PORT_NUMBER = "LDAPSERVERPORT";
    public static final String LDAP_SERVER_LOGIN_COUNT = "LDAPLOGINCOUNT";

    /**
     * <p>
     * An integer constant to stop the discovery process.
     * </p>
     */
    public static final int STOP        =   1;

    /**
     * <p>
     * An integer constant to start the discovery process.
     * </p>
     */
    public static final int START       =   2;

    /**
     * <p>
     * An integer constant to no change in the discovery process.
     * </p>
     */
    public static final int NOCHANGE    =   0;

    /**
     * Discovery display option (LOCAL, SELECTEDIP, NW or CIMOM_NW) read from storage by
     * getProperties and overwritten by doGoAction; NOCHANGE (0) is left when nothing is stored,
     * and setProperties then selects the local option.
     */
    private int discoveryOption = NOCHANGE;
    /**
     * Discovery start or stop request passed to RemoteServerPanel on save; it stays NOCHANGE
     * unless itemStateChanged sees the check box move away from the current discovery state.
     */
    private int discovery = discoveryOption;

    /**
     * Shared across all instances and static methods; every accessor creates it on first use, so
     * any of them may run first.
     */
    private static PropertiesFileHandler pfh = null;
     /**
      * IP address of the local server the dialog was opened for; it is compared with the kernel's
      * default framework IP to decide whether the discovery check box can be used.
      */
     private String masterIp;
     /**
      * Both flags default to true, which is what the single-argument constructor leaves in place:
      * stopping is supported and discovery is taken to be running.
      */
     private boolean isNCPStopSupport=true;
     private boolean currentNCPStatus=true;


    /**
     * <p>
     * Constructs a dialog with specified  master IP address.
     * </p>
     *
     * @param masterIP the IP address of the local server.
     */
    public VivaldiStartupSettings(String masterIP) {
        super();
        masterIp=masterIP;
        // The order is required: getProperties fills discoveryOption and the list model before the
        // components exist, setProperties needs the radio buttons built by addComponents, and
        // setLDAPProperties needs the LDAP check boxes that addComponents creates.
        getProperties();
        addComponents();
        // Selecting IPRadio here fires the item listener registered in addComponents, which
        // enables the favorite-list controls when the stored option is SELECTEDIP.
        setProperties();
        setLDAPProperties();
        classObj = this;
    }


    /**
     * <p>
     * Constructs a dialog with specified  master IP address and isNCPStopSupport.
     * </p>
     *
     * @param masterIP the IP address of the loccal server.
     *  @param isNCPStop check whether UCP need to support for stop discovery
     *  @param currentNCPStatus whether the discovery process is currently running
     */
    public VivaldiStartupSettings(String masterIP,boolean isNCPStop,boolean currentNCPStatus) {
        super();
        // Same build sequence as the single-argument constructor, but the stop-support and
        // current-status flags are set first because addComponents reads them to enable and
        // pre-check the discovery check box.
        this.isNCPStopSupport=isNCPStop;
        this.currentNCPStatus = currentNCPStatus;
        masterIp=masterIP;
        getProperties();
        addComponents();
        setProperties();
        setLDAPProperties();
        classObj = this;
    }

 

    /**
     * Creates a Dialog with the specified owner frame.
     * @param frame The  Frame from which the dialog is displayed.
     */
    public VivaldiStartupSettings(Frame frame)
    {
    	   // Only calls the base constructor; none of the components, listeners or stored values
    	   // are set up, and classObj stays null.
    	   super(frame);    
    	    
    }

    /**
     * Builds both tabs and the Save and Cancel buttons and wires their listeners. For each
     * localized label, the text is the first token from Resource.getResourceMnemonic, and when
     * exactly two tokens come back, the first character of the second token becomes the mnemonic.
     */
    private void addComponents()
    {
        settingsMainPanel.setLayout(new GridBagLayout());
        settingsPanel.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        Insets textLabelInsets = new Insets(10, 5, 0, 10);
        Insets labelInset = new Insets(25, 5, 0, 10);
        Insets help = new Insets(0, 25, 5, 10);
        String descText;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.insets = textLabelInsets;
        
        String[] tokens =  Resource.getResourceMnemonic(Resource.getString("RADIO_LOCAL_DISPLAY_TEXT", LOCALRADIOTEXT));
        localRadio.setText(tokens[0]);
        
        if(tokens.length == 2)
        	localRadio.setMnemonic(tokens[1].charAt(0));
        
        localRadio.setActionCommand(LOCALTEXT);

        settingsPanel.add(localRadio, gbc);
        settingsGrp.add(localRadio);
        // Local is the initial selection; setProperties may change it once the stored option is
        // known.
        localRadio.setSelected(true);
        gbc.gridy++;
        descText = "<html>This will display only the local server in the host view screen." +
               "This setting will not stop the disocvery process of the remote MSM servers.<br>";
         descText += "</html>";
        
        // The local description is kept as the fallback for the Selected Servers description too,
        // so both show the same text when RADIO_FAVORITE_DISPLAY_DESC has no entry.
        String defaultDesc = descText;
			
		
				
		
        descText =  Resource.getString("RADIO_LOCAL_DISPLAY_DESC",defaultDesc);
        JLabel localServerLabel = new JLabel(descText);
        gbc.insets = help;
        gbc.gridy++;
        settingsPanel.add(localServerLabel, gbc);
        gbc.insets = labelInset;
        tokens = Resource.getResourceMnemonic(Resource.getString("RADIO_FAVORITE_DISPLAY_TEXT", IPRADIOTEXT));
       
        IPRadio.setText(tokens[0]);
        
        if(tokens.length == 2)
        	IPRadio.setMnemonic(tokens[1].charAt(0));
        
        IPRadio.setActionCommand(IPTEXT);
        settingsPanel.add(IPRadio, gbc);
        settingsGrp.add(IPRadio);
       
        gbc.gridy++;
        gbc.insets = help;
        descText= Resource.getString("RADIO_FAVORITE_DISPLAY_DESC",defaultDesc);
        JLabel ipLabel = new JLabel(descText);
        settingsPanel.add(ipLabel, gbc);
        
        tokens = Resource.getResourceMnemonic(Resource.getString("LABEL_FAVORITE_IP", "Favorite list:"));
        JLabel messageLabel = new JLabel(tokens[0]);    
        if(tokens.length == 2)
        	messageLabel.setDisplayedMnemonic(tokens[1].charAt(0));     
        ipList.setVisibleRowCount(5);
        // The list and its editing controls start disabled and are only enabled by the IPRadio
        // item listener below.
        ipList.setEnabled(false);
        messageLabel.setLabelFor(ipList);
        ipList.setLayoutOrientation(JList.VERTICAL_WRAP);
        // Single-interval mode allows one contiguous block of entries to be selected, which the
        // Remove action deletes together.
        ipList.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        JScrollPane listPane = new JScrollPane(ipList,
				JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		listPane.setPreferredSize( new Dimension( 100,80 ));
        //add ip address text box
		
		tokens = Resource.getResourceMnemonic( Resource.getString("TEXT_FAVORITE_IP", "Enter IP Address:"));
      	JLabel descriptionLabel = new JLabel(tokens[0]);    
        
        if(tokens.length == 2)
        	descriptionLabel.setDisplayedMnemonic(tokens[1].charAt(0));
        		
        // The text field takes the list's preferred width, and the scroll pane then takes the text
        // field's width, so the two line up in the grid column.
        ipAddrText.setPreferredSize(new Dimension(ipList.getPreferredSize().width,ipAddrText.getPreferredSize().height));
        
        ipAddrText.setEnabled(false);
        descriptionLabel.setLabelFor(ipAddrText);
        
        listPane.setPreferredSize( new Dimension( ipAddrText.getPreferredSize().width ,listPane.getPreferredSize().height));
        
		gbc.gridy++;
        settingsPanel.add(messageLabel,gbc);
        gbc.gridy++;
        settingsPanel.add(listPane, gbc);
        gbc.gridy++;
        settingsPanel.add(descriptionLabel, gbc);
        gbc.gridy++;
        settingsPanel.add(ipAddrText, gbc);
        gbc.gridy++;
        
        JPanel doActionPanel = new JPanel();
        doActionPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        tokens = Resource.getResourceMnemonic(Resource.getString("BUTTON_ADD", "Add"));
	       
        addIp = new JButton(tokens[0]);
    
       
		if(tokens.length == 2)
			addIp.setMnemonic(tokens[1].charAt(0));
       
        addIp.setEnabled(false);
        doActionPanel.add(addIp);
        tokens = Resource.getResourceMnemonic(Resource.getString("SSCD_REMOVE", "Remove"));
	       
        removeIp = new JButton(tokens[0]);
    
       
		if(tokens.length == 2)
			removeIp.setMnemonic(tokens[1].charAt(0));
       
        removeIp.setEnabled(false);
        doActionPanel.add(removeIp);
        settingsPanel.add(doActionPanel,gbc);
       
        // Enables the address field, list and both buttons only while Selected Servers is
        // selected; deselection events from the group disable them again.
        IPRadio.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					if (IPRadio.isSelected()) {
						ipAddrText.setEnabled(true);
						ipList.setEnabled(true);
						addIp.setEnabled(true);
						removeIp.setEnabled(true);
					}
					else {
						ipAddrText.setEnabled(false);
						ipList.setEnabled(false);
						addIp.setEnabled(false);
						removeIp.setEnabled(false);
					}
				}
			});

	    	// Adds the typed address only if it passes isValidIPAddress, and skips it if it is
	    	// already in the list. A non-blank invalid entry shows the VALID_IP_ADDRESS warning; a
	    	// blank one such as "  " fails validation, trims to empty, and shows the IP_ADDRESS
	    	// warning instead. Both warnings return focus to the text field.
	    	addIp.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent arg0) {
					String strIP = ipAddrText.getText();
					if(strIP != null && strIP.length() >0 && isValidIPAddress(strIP)) {
						if(!listModel.contains(strIP))
							listModel.addElement(strIP);
											
					}
					else if (strIP != null && !strIP.trim().equals("")) {
						if(!isValidIPAddress(strIP)) {
							JDialog qDialog = new JOptionPane(Resource.getString("VALID_IP_ADDRESS_MSG", "Invalid IPAddress."),JOptionPane.WARNING_MESSAGE).createDialog(Resource.getString("VALID_IP_ADDRESS_TITLE"));
		    				qDialog.setIconImage(Toolkit.getDefaultToolkit().getImage(Resource.getString("LSI_PROGRAM_ICON_16")));
		    				qDialog.setVisible(true);
							ipAddrText.requestFocus();
						}
						return;                                         
					}
					else {
						JDialog qDialog = new JOptionPane(Resource.getString("IP_ADDRESS_MSG", "Invalid IPAddress."),JOptionPane.WARNING_MESSAGE).createDialog(Resource.getString("IP_ADDRESS_TITLE"));
	    				qDialog.setIconImage(Toolkit.getDefaultToolkit().getImage(Resource.getString("LSI_PROGRAM_ICON_16")));
	    				qDialog.setVisible(true);
						ipAddrText.requestFocus();
					}

				}
			});

	    	// Removes every selected entry; with nothing selected a warning is shown and the list
	    	// is left as it is.
	    	removeIp.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent arg0) {
					Object[] selectedValues = ipList.getSelectedValues();
					if(selectedValues.length > 0) {
						for(int i=0;i<selectedValues.length;i++)
							listModel.removeElement((String)selectedValues[i]);
					}else 
					{
						JDialog qDialog = new JOptionPane(Resource.getString("IP_ADDR_MSG"),JOptionPane.WARNING_MESSAGE).createDialog(Resource.getString("IP_ADDR_TITLE"));                               
	    				qDialog.setIconImage(Toolkit.getDefaultToolkit().getImage(Resource.getString("LSI_PROGRAM_ICON_16")));
	    				qDialog.setVisible(true);
					}
				}
			});
        
        // The network-wide and CIMOM radio buttons and the discovery-stop panel are built only
        // when VivaldiStartupDialog.OEM_TYPE differs from 2561; otherwise only the local and
        // selected-server options appear.
        if(VivaldiStartupDialog.OEM_TYPE != 2561){
        	tokens = Resource.getResourceMnemonic(Resource.getString("RADIO_NW_DISPLAY_TEXT","Display all the systems in the network of the local server"));
		        
	        nwRadio.setText(tokens[0]);
		    
	       
		    if(tokens.length == 2)
		    	nwRadio.setMnemonic(tokens[1].charAt(0));
	       
	        nwRadio.setActionCommand(NWTEXT);
        
        nwRadio.setEnabled(true);
        gbc.gridy++;
        gbc.insets = textLabelInsets;
        settingsPanel.add(nwRadio, gbc);
        settingsGrp.add(nwRadio);
        descText = Resource.getString("RADIO_NW_DISPLAY_DESC","Display all the systems in the network of the local server");
        localServerLabel = new JLabel(descText);
        gbc.insets = help;
        gbc.gridy++;
        settingsPanel.add(localServerLabel, gbc);
        
        tokens = Resource.getResourceMnemonic(Resource.getString("RADIO_CIMOM_NW_DISPLAY_TEXT","Display all the ESXi-(C)IMOM servers in the network of local server"));
        
        CIMOMIPRadio.setText(tokens[0]);
        
        if(tokens.length == 2)
        	CIMOMIPRadio.setMnemonic(tokens[1].charAt(0));
        
        CIMOMIPRadio.setActionCommand(CIMOM_NWTEXT);
        
        CIMOMIPRadio.setEnabled(true);
        gbc.gridy++;
        gbc.insets = textLabelInsets;
        settingsPanel.add(CIMOMIPRadio, gbc);
        settingsGrp.add(CIMOMIPRadio);
        descText= Resource.getString("RADIO_CIMOM_NW_DISPLAY_DESC","This will display local MSM server and all the available CIMOM server(s) in the subnet of the mentioned local MSM server in the host view screen");
        JLabel cimomLabel = new JLabel(descText);
        gbc.insets = help;
        gbc.gridy++;
        settingsPanel.add(cimomLabel, gbc);
        }
        settingsPanel.setBorder(BorderFactory.createTitledBorder(Resource.getString("PANEL_DISPLAY_TITLE","Display Preferences")));

        settingsMainPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        GridBagConstraints gbc1 = new GridBagConstraints();
        gbc1.gridx =0;
        gbc1.gridy =0;        
        settingsMainPanel.add(settingsPanel,gbc1);
        if(VivaldiStartupDialog.OEM_TYPE != 2561)
        {        	
        	JPanel discSettingPanel = new JPanel(new GridBagLayout());
 		    
        	tokens = Resource.getResourceMnemonic(Resource.getString("RADIO_NCP_DISPLAY_TEXT",DISRADIOSTOPTEXT));
 		    discRadio.setText(tokens[0]);
 		   
	 		    if(tokens.length == 2)
	 		    	discRadio.setMnemonic(tokens[1].charAt(0));
 		    // Pre-checks the box when discovery is not currently running. The item listener is
 		    // added after this line, so pre-checking does not change the discovery request.
 		    if(!this.currentNCPStatus)
 		    	discRadio.setSelected(true);
 		    discRadio.setActionCommand(DISCTEXT);     
 		    discRadio.addItemListener(this);
 		    // If the kernel is null, the check stays false and the box is disabled; it is enabled
 		    // only when stopping is supported and the dialog's master IP is the kernel's default
 		    // framework IP.
 		    boolean masterIsCurrentFramework=false;
 		   if(VivaldiStartupDialog.kernel!=null)
 		     masterIsCurrentFramework = masterIp.equals(VivaldiStartupDialog.kernel.getDefaultFrameworkIP());
 		    discRadio.setEnabled((isNCPStopSupport && masterIsCurrentFramework) );
 		    
 		    gbc.gridx = 0;
 		    gbc.gridy = 0;
 		    gbc.insets = textLabelInsets;
 		    discSettingPanel.add(discRadio,gbc);         
 		    gbc1.gridy++;
 		   
 		    discSettingPanel.setBorder(BorderFactory.createTitledBorder(Resource.getString("PANEL_DISCOVER_TITLE","Server Discovery Setting")));
 		    
 		    // The check box is made 45 pixels narrower than the display panel, and its bordered
 		    // panel is then widened to match the display panel.
 		    discRadio.setPreferredSize(new Dimension(settingsPanel.getPreferredSize().width - 45,discRadio.getPreferredSize().height));
 		    
 		    descText = Resource.getString("RADIO_NCP_DISPLAY_DESC","Use this check bocx to  manage the remote server discovery process at the local MSM server");
 	        JLabel discLabel = new JLabel(descText);
 	        gbc.gridy++;	       
 	        gbc.insets = help;
 	        discSettingPanel.add(discLabel, gbc);
 	        discSettingPanel.setPreferredSize(new Dimension(settingsPanel.getPreferredSize().width ,discSettingPanel.getPreferredSize().height));
 	        
        	settingsMainPanel.add(discSettingPanel,gbc1);
        }
        
        // Wraps the panel in an AWT ScrollPane when it would not fit on screen with a margin of
        // 100 pixels horizontally and 200 vertically, capping each oversized dimension at the
        // screen size minus that margin. For example, on a 768-pixel-high screen a 650-pixel-high
        // panel gives 850 > 768, so the height becomes 568.
        int sizeX = settingsMainPanel.getPreferredSize().width;
        int sizeY = settingsMainPanel.getPreferredSize().height ;
        if(sizeY + 200 > MainFrame.SCREEN_SIZE.height || sizeX + 100 > MainFrame.SCREEN_SIZE.width) {
        	if(sizeX + 100 > MainFrame.SCREEN_SIZE.width)
        		sizeX = MainFrame.SCREEN_SIZE.width -100;
        	if(sizeY + 200 > MainFrame.SCREEN_SIZE.height)
        		sizeY = MainFrame.SCREEN_SIZE.height -200;
	    	ScrollPane scrollPane = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
	        scrollPane.add(settingsMainPanel);
	        scrollPane.setPreferredSize(new Dimension(sizeX ,sizeY));
	        tabbedPane.add("Configure Host",scrollPane);
        }else{
        	tabbedPane.add("Configure Host",settingsMainPanel);
        }
        
        JPanel topConfigMainPanel = new JPanel(new BorderLayout());
        // This local variable hides the field of the same name, so the LDAP server and connection
        // panels go into this new panel while the field still refers to the Configure Host panel.
        JPanel settingsMainPanel = new JPanel(new BorderLayout());
        settingsLDAPPanel.setLayout(new BorderLayout());
        GridBagConstraints gbcLDAP = new GridBagConstraints();

	gbcLDAP.anchor = GridBagConstraints.NORTHWEST;
	gbcLDAP.fill = GridBagConstraints.NONE;
	gbcLDAP.gridx = 0;
	gbcLDAP.gridy = 0;
	gbcLDAP.weightx = 0.1;
	gbcLDAP.insets = new Insets(5, 5, 5, 5);
	
	tokens =  Resource.getResourceMnemonic(Resource.getString("DEFAULT_AUTHENTICATE_MODE", "Use LDAP login as default login mode"));
	
	defaultLDAPLogin = new JCheckBox(tokens[0]);
    
	defaultLDAPLogin.setSelected(false);

	if(tokens.length == 2)
		defaultLDAPLogin.setMnemonic(tokens[1].charAt(0));

	topConfigMainPanel.add(defaultLDAPLogin, BorderLayout.NORTH);	       
	tokens = Resource.getResourceMnemonic(Resource.getString("PROMPT_CREDENTIAL_TEXT", "Do not prompt for credentials when connecting to LDAP"));
       
	ldapPromptChk = new JCheckBox(tokens[0]);
    
	if(tokens.length == 2)
		ldapPromptChk.setMnemonic(tokens[1].charAt(0));
       
	ldapPromptChk.setSelected(false);
	// Checking "do not prompt" shows a warning that all five LDAP fields are required, then
	// disables Save if any of them is blank after trimming; unchecking always re-enables Save.
	// keyReleased repeats the same test on each keystroke.
	ldapPromptChk.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent ae) {
			if(ldapPromptChk.isSelected()) {
				JDialog qDialog = new JOptionPane(Resource.getString("PROMPT_CREDENTIAL_CONFIRMATION_MSG", "<html>You have chosen not to prompt for login credentials when connecting <br>to LDAP server. You must enter IP Address, Port, Distinguished Name, <br> User Name and Password. </html>"),JOptionPane.WARNING_MESSAGE).createDialog(Resource.getString("LDAP_MANDATORY_FIELDS_TITLE"));
				qDialog.setIconImage(Toolkit.getDefaultToolkit().getImage(Resource.getString("LSI_PROGRAM_ICON_16")));
				qDialog.setVisible(true);
				if(ldapServerIP.getText().trim().equals("") || port.getText().trim().equals("") || domainName.getText().trim().equals("") || userName.getText().trim().equals("") || new String(password.getPassword()).trim().equals(""))
					goButton.setEnabled(false);
			} else {
				goButton.setEnabled(true);
			}
		}
	});
	topConfigMainPanel.add(ldapPromptChk, BorderLayout.SOUTH);
	
	JPanel ldapServerPanel = new JPanel(new GridBagLayout());
	ldapServerPanel.setBorder(BorderFactory.createTitledBorder(Resource.getString("LDAP_SERVER_TEXT", "LDAP Server")));
	tokens = Resource.getResourceMnemonic(Resource.getString("IP_ADDRESS_TEXT", "IP Address:"));

	JLabel tempLbl = new JLabel(tokens[0], JLabel.LEFT);
	if(tokens.length == 2)
		tempLbl.setDisplayedMnemonic(tokens[1].charAt(0));


	tempLbl.setLabelFor(ldapServerIP);
	ldapServerPanel.add(tempLbl,gbcLDAP);
	gbcLDAP.gridx++;
	// Each LDAP text field registers this dialog as its key listener, so keyReleased re-checks the
	// Save button state as the user types.
	ldapServerIP.addKeyListener(this);
	ldapServerPanel.add(ldapServerIP, gbcLDAP);
	gbcLDAP.gridx++;
	    			    		
	tokens = Resource.getResourceMnemonic(Resource.getString("DEFAULT_PORT_TEXT", "Port:"));
	tempLbl = new JLabel(tokens[0], JLabel.LEFT);
	
        if(tokens.length == 2)
        	tempLbl.setDisplayedMnemonic(tokens[1].charAt(0)); 
        
	tempLbl.setLabelFor(port);	
	ldapServerPanel.add(tempLbl, gbcLDAP);
	gbcLDAP.gridx++;	
	port.addKeyListener(this);
	// This default is visible only until setLDAPProperties runs, which replaces the port field
	// with the stored value.
	port.setText(DEFAULT_PORT);
	ldapServerPanel.add(port, gbcLDAP);
	
	tokens = Resource.getResourceMnemonic(Resource.getString("DISTINGUISHED_NAME_TEXT", "Distinguished Name:"));
	tempLbl = new JLabel(tokens[0], JLabel.LEFT);
	
        if(tokens.length == 2)
        	tempLbl.setDisplayedMnemonic(tokens[1].charAt(0)); 
        
        gbcLDAP.gridx = 0;
	gbcLDAP.gridy++;	
	tempLbl.setLabelFor(domainName);
	ldapServerPanel.add(tempLbl, gbcLDAP);
	gbcLDAP.gridx++;	
	domainName.addKeyListener(this);
	ldapServerPanel.add(domainName, gbcLDAP);
	
	settingsMainPanel.add(ldapServerPanel, BorderLayout.NORTH);
	
		
	// Construct the Connection panel objects
	JPanel connectionPanel = new JPanel(new GridBagLayout());
	connectionPanel.setBorder(BorderFactory.createTitledBorder(Resource.getString("CONNECTION_DISPLAY_TEXT", "Connection")));
	//add UserName
	tokens = Resource.getResourceMnemonic(Resource.getString("USERNAME_TEXT", "User Name:"));

	tempLbl = new JLabel(tokens[0], JLabel.LEFT);
	if(tokens.length == 2)
		tempLbl.setDisplayedMnemonic(tokens[1].charAt(0));


	gbcLDAP.gridx = 0;
	gbcLDAP.gridy = 0;
	tempLbl.setLabelFor(userName);
	connectionPanel.add(tempLbl,gbcLDAP);
	gbcLDAP.gridx++;
	userName.addKeyListener(this);
	connectionPanel.add(userName, gbcLDAP);
	gbcLDAP.gridx++;
	JLabel spaceLbl1 = new JLabel();
	JLabel spaceLbl2 = new JLabel();
	connectionPanel.add(spaceLbl1,gbcLDAP);
	gbcLDAP.gridx++;
	connectionPanel.add(spaceLbl2,gbcLDAP);
		    
	tokens = Resource.getResourceMnemonic(Resource.getString("PASSWORD_TEXT", "Password:"));

	tempLbl = new JLabel(tokens[0], JLabel.LEFT);
	
        if(tokens.length == 2)
        	tempLbl.setDisplayedMnemonic(tokens[1].charAt(0));      
		
	gbcLDAP.gridx = 0;
	gbcLDAP.gridy++;
	tempLbl.setLabelFor(password);
	connectionPanel.add(tempLbl, gbcLDAP);
	gbcLDAP.gridx++;
		
	password.addKeyListener(this);
	connectionPanel.add(password, gbcLDAP);
	JPanel mainLDAPPanel = new JPanel(new BorderLayout());
	mainLDAPPanel.add(connectionPanel, BorderLayout.NORTH);		
	mainLDAPPanel.add(new JPanel(new BorderLayout()), BorderLayout.SOUTH);
	
	settingsMainPanel.add(mainLDAPPanel, BorderLayout.CENTER);
	
	settingsLDAPPanel.add(topConfigMainPanel, BorderLayout.NORTH);
	settingsLDAPPanel.add(settingsMainPanel, BorderLayout.CENTER);
		    
	tabbedPane.add("LDAP Settings",settingsLDAPPanel);
	    	    
        super.add(tabbedPane, BorderLayout.CENTER);
        JPanel settingsButtonsPanel = new JPanel();
        tokens = Resource.getResourceMnemonic(Resource.getString("BUTTON_SAVE_SETTINGS", "Save Settings"));

        goButton = new JButton(tokens[0]);
        
        goButton.setToolTipText(tokens[0]);
        if(tokens.length == 2)
        	goButton.setMnemonic(tokens[1].charAt(0));
        // Closes the dialog and applies the discovery settings only when doGoAction returns true;
        // a false result, such as an empty favorite list, leaves the dialog open for correction.
        goButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent ae) {
            	if(VivaldiStartupSettings.this.doGoAction()) {
            		classObj.dispose();
            		RemoteServerPanel.applyDiscoverySettings();
            	}
            } 
        });
        settingsButtonsPanel.add(goButton);
        tokens = Resource.getResourceMnemonic(Resource.getString("BUTTON_CANCEL_TEXT", "Go"));

        cancelButton = new JButton(tokens[0]);
        cancelButton.setToolTipText(Resource.getString("BUTTON_CANCEL_TEXT","Go"));
        if(tokens.length == 2)
        	cancelButton.setMnemonic(tokens[1].charAt(0));
        // Asks for confirmation before closing. Yes disposes both the question dialog and this
        // dialog, while No disposes only the question dialog.
        cancelButton.addActionListener(new java.awt.event.ActionListener() {


            public void actionPerformed(ActionEvent ae) {
	    			JOptionPane qPane = new JOptionPane(Resource.getString("CONFIG_CANCEL_MSG"),JOptionPane.QUESTION_MESSAGE,JOptionPane.YES_NO_OPTION);                               
	    			JDialog qDialog = qPane.createDialog(classObj,classObj.getTitle());
	    			qDialog.setIconImage(Toolkit.getDefaultToolkit().getImage(Resource.getString("LSI_PROGRAM_ICON_16")));
	    			qDialog.setVisible(true);
		    		Object selectedValue = qPane.getValue();
		    		// closing the dialog without choosing leaves a non-Integer value
		    		if (selectedValue instanceof Integer) {
		    		int ans = ((Integer)(selectedValue)).intValue();
                	if (ans == JOptionPane.YES_OPTION){
                		qDialog.dispose();
					classObj.dispose();
				}
				else{
	    				qDialog.dispose();
				}
		    		}
            }
        });
        settingsButtonsPanel.add(cancelButton);
        super.add(settingsButtonsPanel,BorderLayout.SOUTH);

        this.setResizable(false);
        this.pack();
    }

    /**
     * Name of the properties file that the shared handler is created on.
     */
    private static String getFileStr() {
		return "msm.properties";
	}


    private void getProperties() {
    	if(  pfh == null ){
    		pfh = new PropertiesFileHandler( getFileStr() );
    	}

        String discoveryResult = pfh.getProperty("DISCOVERYOPTION");
        if(discoveryResult != null)
        {
            discoveryOption = Integer.parseInt(discoveryResult);
        }
        String ipAddressResult = pfh.getProperty("IPADDRESS");
        StringTokenizer str = new StringTokenizer(ipAddressResult == null ? "" : ipAddressResult,";");
        while(str.hasMoreTokens()) {
        	listModel.addElement(str.nextElement());
        }
    }

    /**
     * Maps the numeric option to its radio button; NOCHANGE (0) or any unknown value falls back to
     * the local option.
     */
    private void setProperties()
    {
        switch (discoveryOption)
        {
            case LOCAL:
                localRadio.setSelected(true);
                break;
            case SELECTEDIP:
                IPRadio.setSelected(true);
                break;
            case NW:
                nwRadio.setSelected(true);
                break;
            case CIMOM_NW:
            	CIMOMIPRadio.setSelected(true);
            	break;
            default:
                localRadio.setSelected(true);
        }
    }
    
	/**
	 * Copies the stored LDAP values into the controls. The check box is the inverse of
	 * promptForCredentials because it means "do not prompt", and the password is shown after
	 * decryption by getLDAPServerPassword.
	 */
	private void setLDAPProperties() {
		defaultLDAPLogin.setSelected(isLDAPAuthenticate());
		ldapPromptChk.setSelected(!promptForCredentials()); 
		ldapServerIP.setText(VivaldiStartupSettings.getLDAPServerIP());
		port.setText(VivaldiStartupSettings.getLDAPServerPort());
		domainName.setText(VivaldiStartupSettings.getLDAPServerDomainName());
		userName.setText(VivaldiStartupSettings.getLDAPServerUserName());
		password.setText(VivaldiStartupSettings.getLDAPServerPassword());
	}

    /**
     * Saves the dialog state and returns whether the dialog may close. The LDAP values are written
     * first and unconditionally, so they are already stored even when the discovery part rejects
     * an empty favorite list and returns false.
     */
    private boolean doGoAction() {
        
    	// Stored as the literal strings that isLDAPAuthenticate and promptForCredentials compare
    	// against: "LDAP" or "MULTICAST", and "no" or "yes".
    	if(defaultLDAPLogin.isSelected()) {
			VivaldiStartupSettings.setDefaultAuthenticationMode("LDAP");
		} else {
			VivaldiStartupSettings.setDefaultAuthenticationMode("MULTICAST");
		}

		if(ldapPromptChk.isSelected()) {
			VivaldiStartupSettings.setPromptForCredentials("no");
		} else {
			VivaldiStartupSettings.setPromptForCredentials("yes");
		}
		VivaldiStartupSettings.setLDAPServerIP(ldapServerIP.getText());
		VivaldiStartupSettings.setLDAPServerUserName(userName.getText());
		VivaldiStartupSettings.setLDAPServerPassword((new String(password.getPassword())));
		VivaldiStartupSettings.setLDAPServerDomainName(domainName.getText());
		VivaldiStartupSettings.setLDAPServerPort(port.getText());

    	// A radio button is always selected because the local one is selected at build time and
    	// the group keeps one selected; the action commands set in addComponents identify which
    	// one it is.
    	String discSelectedOption = settingsGrp.getSelection().getActionCommand();
        if(discSelectedOption.equals(LOCALTEXT))
        {
            discoveryOption = LOCAL;
            pfh.setProperty("DISCOVERYOPTION",""+discoveryOption);
            RemoteServerPanel.setDiscoverySettings(discoveryOption,discovery);
            return true;
        }
        else if(discSelectedOption.equals(IPTEXT))
        {
        	discoveryOption = SELECTEDIP;
        	String ips = null;
        	ArrayList addIps  = new ArrayList();
        	for(int i=0;i<listModel.size();i++)
			{
        		if(ips == null)
        		{
        			ips = listModel.get(i) +";";
        		} else {
        			ips += (listModel.get(i) +";");
        		}
        		addIps.add(listModel.get(i));
			}
	        // An empty favorite list is rejected with a warning and focus moves back to the
	        // address field; nothing is stored for the discovery option in that case.
	        if (addIps.size()>0) {
                pfh.setProperty("DISCOVERYOPTION",""+discoveryOption);
				if(ips != null)
				{
					pfh.setProperty("IPADDRESS",""+ips);
				} else {
					pfh.setProperty("IPADDRESS","");
				}
				RemoteServerPanel.setDiscoverySettings(discoveryOption,addIps,discovery);
                return true;
	        }
			else
			{
				JDialog qDialog = new JOptionPane(Resource.getString("FAV_LIST_EMPTY_MSG", "Favorite list is empty."),JOptionPane.WARNING_MESSAGE).createDialog(Resource.getString("IP_ADDRESS_TITLE"));                               
				qDialog.setIconImage(Toolkit.getDefaultToolkit().getImage(Resource.getString("LSI_PROGRAM_ICON_16")));
				qDialog.setVisible(true);
				ipAddrText.requestFocus();
				return false;
			}
	        
        }
        else if(discSelectedOption.equals(NWTEXT))
        {
        	discoveryOption = NW;
        	pfh.setProperty("DISCOVERYOPTION",""+discoveryOption);
			RemoteServerPanel.setDiscoverySettings(discoveryOption,discovery);
        	return true;
        }
        else if(discSelectedOption.equals(CIMOM_NWTEXT))
        {
        	discoveryOption = CIMOM_NW;
            pfh.setProperty("DISCOVERYOPTION",""+discoveryOption);
			RemoteServerPanel.setDiscoverySettings(discoveryOption,discovery);
            return true;
        }
        // Reached only when the selected action command matches none of the four options; nothing
        // is stored for discovery and the dialog may close.
        return true;
    }

    /**
     * <p>
     * Retrieves the discovery option based on the current setting.
     * </p>
     * @return Constant specifying the option:
     * VivaldiStartupSettings.LOCAL
     * VivaldiStartupSettings.SELECTEDIP
     * VivaldiStartupSettings.NW,
     * VivaldiStartupSettings.CIMOM_NW
     */
    public static int getDiscoveryOption() 
    {
        // Static reader for code outside the dialog. A missing stored value yields 1 (LOCAL),
        // while a non-numeric one makes parseInt throw.
        int discoveryOption = 0;
        if(  pfh == null ){
    		pfh = new PropertiesFileHandler( getFileStr() );
    	}
        String discoveryResult = pfh.getProperty("DISCOVERYOPTION");
        if(discoveryResult != null)
        {
            discoveryOption = Integer.parseInt(discoveryResult);
        }
        else
        {
            //Default value of discovery option should be LOCAL
            discoveryOption = 1;
        }

        return discoveryOption;
    }
    
    /**
     * True only when the stored mode is exactly "LDAP"; a missing value or "MULTICAST" gives
     * false.
     */
    public static boolean isLDAPAuthenticate() {
    	if(  pfh == null ){
    		pfh = new PropertiesFileHandler( getFileStr() );
    	}
    	
    	boolean isLDAPAuthenticate = false;
    	
    	String  authenticationMode	= pfh.getProperty(DEFAULT_AUTH_MODE);
    	
    	if(authenticationMode != null && 
    		authenticationMode.equals("LDAP")) {
    		isLDAPAuthenticate = true;
    	}
    	return isLDAPAuthenticate;
    }

    /**
     * Defaults to prompting; only a stored value of exactly "no" turns prompting off.
     */
    public static boolean promptForCredentials() {
    	if(  pfh == null ){
    		pfh = new PropertiesFileHandler( getFileStr() );
    	}
    	
    	boolean isPromptLDAPLogin = true;
    	
    	String  promptLDAPLogin	= pfh.getProperty(PROMPT_LDAP_LOGIN_DIALOG);
    	
    	if(promptLDAPLogin != null && 
    		promptLDAPLogin.equals("no")) {
    		isPromptLDAPLogin = false;
    	}
    	return isPromptLDAPLogin;
    }
	
    /**
     * Returns the raw stored value, which is null when nothing has been stored.
     */
    public static String getLDAPServerIP() {
    	if(  pfh == null ){
    		pfh = new PropertiesFileHandler( getFileStr() );
    	}
    	
    	String  ldapServerIP	= pfh.getProperty(LDAP_SERVER_IP_ADDRESS);
    	
    	return ldapServerIP;
    }
	
    public static String getLDAPServerUserName() {
    	if(  pfh == null ){
    		pfh = new PropertiesFileHandler( getFileStr() );
    	}
    	
    	String  userName	= pfh.getProperty(LDAP_SERVER_USER_NAME);
    	
    	return userName;
    }
    
    /**
     * Decrypts the stored value with BlowFishEncoder using the class-wide fixed key; returns null
     * when no password is stored.
     */
    public static String getLDAPServerPassword() {
    	if(  pfh == null ){
    		pfh = new PropertiesFileHandler( getFileStr() );
    	}
    	
    	String passwordStr = null;
    	
    	String  password	= pfh.getProperty(LDAP_SERVER_PASSWORD);
    	
    	if(password != null) {
			BlowFishEncoder encryptor = new BlowFishEncoder(
											PASSWORD_ENCRYPTION_KEY);
			passwordStr = encryptor.decrypt(password);
		}
    	
    	return	passwordStr;
    }
    
    public static String getLDAPServerDomainName() {
    	if(  pfh == null ){
    		pfh = new PropertiesFileHandler( getFileStr() );
    	}
    	
    	String  domainName	= pfh.getProperty(LDAP_SERVER_DOMAIN_NAME);
    	
    	return domainName;
    }
    
    public static String getLDAPServerPort() {
    	if(  pfh == null ){
    		pfh = new PropertiesFileHandler( getFileStr() );
    	}
    	
    	String  port	= pfh.getProperty(LDAP_SERVER_PORT_NUMBER);
    	
    	return port;
    }
    
    /**
     * Stored login count as a string; it is neither read nor written anywhere else in the dialog.
     */
    public static String getLDAPLoginCount() {
    	if(  pfh == null ){
    		pfh = new PropertiesFileHandler( getFileStr() );
    	}
    	
    	String  loginCount	= pfh.getProperty(LDAP_SERVER_LOGIN_COUNT);
    	
    	return loginCount;
    }

    public static void setLDAPServerIP(String ldapServerIP) {
    	if(  pfh == null ){
    		pfh = new PropertiesFileHandler( getFileStr() );
    	}
    	
    	// The empty-string prefix turns a null argument into the text "null", and the same applies
    	// in every setter below.
    	pfh.setProperty(LDAP_SERVER_IP_ADDRESS,""+ldapServerIP);
    }
	
    public static void setLDAPServerUserName(String userName) {
    	if(  pfh == null ){
    		pfh = new PropertiesFileHandler( getFileStr() );
    	}
    	
    	pfh.setProperty(LDAP_SERVER_USER_NAME,""+userName);
    }
	
    public static void setLDAPServerPassword(String password) {
    	if(  pfh == null ){
    		pfh = new PropertiesFileHandler( getFileStr() );
    	}
    	
    	// Encrypts with the same fixed key that getLDAPServerPassword decrypts with, so the two
    	// must stay in step for stored passwords to read back.
    	BlowFishEncoder encryptor = new BlowFishEncoder(PASSWORD_ENCRYPTION_KEY);
		String encPassword = encryptor.encrypt(password);
    	pfh.setProperty(LDAP_SERVER_PASSWORD,""+encPassword);
    }

    public static void setLDAPServerDomainName(String domainName) {
    	if(  pfh == null ){
    		pfh = new PropertiesFileHandler( getFileStr() );
    	}
    	
    	pfh.setProperty(LDAP_SERVER_DOMAIN_NAME,""+domainName);
    }
	
    public static void setLDAPServerPort(String port) {
    	if(  pfh == null ){
    		pfh = new PropertiesFileHandler( getFileStr() );
    	}
    	
    	pfh.setProperty(LDAP_SERVER_PORT_NUMBER,""+port);
    }

    public static void setLDAPLoginCount(String loginCount) {
    	if(  pfh == null ){
    		pfh = new PropertiesFileHandler( getFileStr() );
    	}
    	
    	pfh.setProperty(LDAP_SERVER_LOGIN_COUNT,""+loginCount);
    }

    public static void setDefaultAuthenticationMode(String authMode) {
    	if(  pfh == null ){
    		pfh = new PropertiesFileHandler( getFileStr() );
    	}
    	
    	pfh.setProperty(DEFAULT_AUTH_MODE,""+authMode);
    }

    public static void setPromptForCredentials(String prompt) {
    	if(  pfh == null ){
    		pfh = new PropertiesFileHandler( getFileStr() );
    	}
    	
    	pfh.setProperty(PROMPT_LDAP_LOGIN_DIALOG,""+prompt);
    }

    /**
     * <p>
     * Retrieves the IP addresses.
     * </p>
     *
     * @return list of the stored IP addresses
     */
    public static ArrayList<String> getIPAddresses() 
    {
    	ArrayList<String> ipAddresses = new ArrayList<String>();
        
        if(  pfh == null ){
    		pfh = new PropertiesFileHandler( getFileStr() );
    	}
        
        String ipAddressResult = pfh.getProperty("IPADDRESS");
        StringTokenizer str = new StringTokenizer(ipAddressResult == null ? "" : ipAddressResult,";");
        while(str.hasMoreElements()) {
        	String ipAddr = ((String)str.nextElement());
        	if( !ipAddr.equals("null") )
        	    ipAddresses.add(ipAddr.trim());
        }
        return ipAddresses;
    }

    protected static boolean isValidIPAddress(String strIP) {
    	//Check IPaddress contains four tokens 
        StringTokenizer str = new StringTokenizer(strIP,".");
        if(str.countTokens() != 4) {
                return false;
        }
        while(str.hasMoreTokens()) {
        	try {
                int value = Integer.parseInt(str.nextToken());
                if(value < 0 || value > 255) {
                	return false;
                }
        	} catch(Exception e) {
        		return false;
        	}
        }
         return true;
    }
    /**
     * <p>
     * Provides the Vivaldi specific help page names to be looked upon
     * depending on the current tab in focus.
     * </p>
     */
    public String getHelpPage() {
    	// Index 1 is the LDAP Settings tab because Configure Host is added first; any other index
    	// uses the default help page.
    	if(tabbedPane.getSelectedIndex() == 1)
			return HelpContextResourse.getHelpPageName("MR_CONFIGURING_LDAP_SUPPORT_SETTINGS");
		else
			return HelpContextResourse.getHelpPageName("HELP_PAGE_DEFAULT");

	}	
	
	/**
	 * Disables Save while "do not prompt" is checked and any of the five LDAP fields is blank
	 * after trimming; in every other case Save is enabled.
	 */
	public void keyReleased(KeyEvent keyEvent){    	
		if(ldapPromptChk.isSelected() &&
				(ldapServerIP.getText().trim().equals("") || port.getText().trim().equals("") || domainName.getText().trim().equals("") || userName.getText().trim().equals("") || new String(password.getPassword()).trim().equals("")))
			goButton.setEnabled(false);
		else
			goButton.setEnabled(true);
	}

    /**
     * Turns the check box state into a request relative to the current discovery status. Each
     * event first resets the request to NOCHANGE, so undoing a change cancels it. For example,
     * with discovery running, checking the box gives STOP and unchecking it again gives NOCHANGE;
     * with discovery stopped, unchecking gives START.
     */
    public void itemStateChanged(ItemEvent discitem)
    {
    	discovery = NOCHANGE;    	
    	if(discitem.getStateChange() == ItemEvent.SELECTED )
    	{ 
	        if(currentNCPStatus )
	        {
	        	discovery=STOP;	        	
	        }
    	}
    	else
	    {	 
	    	if(!currentNCPStatus )
	        {
	        	discovery=START;
	        }
    	}	    	
    }

}
