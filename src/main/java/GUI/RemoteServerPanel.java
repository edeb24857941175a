/*
 * Builds the host-selection panel of the startup screen and runs both discovery of storage servers
 * and login to one of them. addComponents lays out the address field, the LDAP check box, the
 * discovery, configure and login buttons and the sortable server table. The discovery commands in
 * actionPerformed start a SwingWorker that runs either scanRemoteServers or scanLDAPServers; each
 * asks the shared VivaldiStartupDialog.kernel about every address and appends RemoteServer rows to
 * the table model. A selected row goes through doLogin, tryToConnect and login, whose background
 * thread calls processLogin and, on success, replaces VivaldiStartupDialog.mainScreen with a new
 * MainFrame. Much of the state is static and shared with other screens, such as the discovery
 * option, the current server and the run number mainWorkerCount. Each scan compares that run
 * number with the one it started with, so a newer start or a stop makes older runs quit.
 */
package GUI;

import Framework.Network.VivaldiFrameworkProtocolErrorException;

import GUI.LDAP.LDAPLoginDialog;
import GUI.LDAP.MSMServerDiscovery;

import KernelExceptions.VKOperationFailedException;

import RalviNex.PluginInfo;
import RalviNex.RalviNex_2;
import RalviNex.SASServer;
import RalviNex.SASServerInfo;

import Services.FrameworkUtilities;

import Utils.ConfigRepository;
import Utils.CustomJOptionDialog;
import Utils.CustomMsgBox;
import Utils.GUIUtils;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetAddress;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Panel that lists the discovered servers and holds the controls to
 * discover, configure and log in to them.
 */
public class RemoteServerPanel implements ActionListener {
	/**
	 * Root of the component tree built by addComponents and handed out by getMainPanel: the
	 * details panel sits in the centre and the status label at the bottom.
	 */
	JPanel mainPanel = new JPanel();
  	
  	/**
  	 * One model backs the table for the panel's whole life; scans clear it and append rows, and
  	 * doLogin and the stand-alone auto-connect read servers back by model index.
  	 */
  	RemoteServerTableModel tableModel = new RemoteServerTableModel();
  	RemoteServerTable serverTable = new RemoteServerTable(tableModel);
  	/**
  	 * Address typed by the user; it seeds kernel creation, the default framework switch, the match
  	 * that picks currentServer and the value persisted when discovery finishes. It is disabled
  	 * while LDAP mode is on, since the LDAP scan takes its addresses from the directory and never
  	 * reads this field.
  	 */
  	private JTextField frameworkIP;
  	/**
  	 * Address handed to the constructor; addComponents shows it only if isValidIPAddress accepts
  	 * its trimmed form, otherwise the field starts as 127.0.0.1.
  	 */
  	private String ipAddress = null; 
  	/**
  	 * Evaluated once when the class loads; processLogin writes it into the DENY log record as the
  	 * local address.
  	 */
  	public static final String LOCAL_HOST_IP_ADDRESS = FrameworkUtilities.getLocalHostAddress();
  	/**
  	 * True while a scan method is running; the selection listener, the table click handler, the
  	 * key listener and the clustered-servers link ignore user input while it is set.
  	 */
  	private boolean scanInitiated = false;
  	private boolean scanStopped = false;
  	
  	

  
  /**
   * Created anew by tryToConnect for each login that needs typed credentials; the login thread and
   * processLogin reuse it to re-show the prompt, to own error boxes and to move focus after a
   * failure.
   */
  private AuthenticationDialog auth;
  private LDAPLoginDialog ldapLoginDialog;
  /**
   * Set when the LDAP dialog's login button connects; scanLDAPServers later reads the registered
   * server list, the user role and the user name from it.
   */
  private MSMServerDiscovery connect;
  /**
   * Filled by processLogin on error code 4101 and shown to the user in the view-only confirmation.
   */
  private String loggedUser;
  /**
   * When set, the next login thread switches the default framework to the host without comparing
   * addresses and then clears the flag.
   */
  public static boolean m_isRelogin = false;
  
  /**
   * Action commands set on the buttons and matched by actionPerformed to pick the branch.
   */
  private final static String LOGINCMD="Login";
  private final static String STARTDISCOVERCMD = "StartDiscover";
  private final static String STOPDISCOVERCMD = "StopDiscover";
  private final static String CONFIGCMD = "Configure";
  private static boolean startUpFlag = false;
  /**
   * Holds the address label, field, Discover button, progress spinner and Stop button; the stop
   * command revalidates it after changing button states.
   */
  JPanel ipPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
  /**
   * Replaced in addComponents by a button with a mnemonic; listeners read this field when they
   * run, so they see the replacement.
   */
  JButton startScanButton = new JButton();
  
  /**
   * Both buttons here are also rebuilt in addComponents with mnemonic text before they are added
   * to any panel.
   */
  JButton stopScanButton = new JButton(Resource.getString("MSG_STOP_SCAN_TEXT", "Stop Scan"));
  JButton loginButton = new JButton(Resource.getString("MSG_LOGIN_TEXT", "Login"));
  JLabel statusLabel = new JLabel();
  /**
   * Yellow banner that done() shows when a finished discovery listed no rows outside local
   * stand-alone mode; starting or stopping discovery hides it.
   */
  JPanel failedMsgPanel  = new JPanel();
  /**
   * Opens the host configuration dialog; it is disabled while discovery runs and re-enabled by
   * done() or by the stop command.
   */
  JButton prefrencesButton = new JButton();
  /**
   * Spinner shown while discovery runs and hidden when it ends, is stopped or waits on the LDAP
   * login dialog.
   */
  JLabel progressLabel = new JLabel();
  JCheckBox ldapChkBox;
  /**
   * Static, so they refer to the panel built last; a scan adds the link label to linkPanel when a
   * server reports ismaxHaNodes.
   */
  private static JPanel linkPanel;
  private static JLabel pairedlinkLabel;
  private static  JPanel tablePanel;
  /**
   * Maps a cluster id to the list of RemoteServer rows in that cluster; scanRemoteServers rebuilds
   * it on each run and the clustered-servers link passes it to its dialog.
   */
  private HashMap clusterMap;
  private static ArrayList clusterIds = new ArrayList();
  private static SASServerInfo sinfo;
  /**
   * Holds the last row object built by a scan.
   */
  private static RemoteServer  serverHealth;
  /**
   * Chooses where scanRemoteServers gets its address list: 1 and 4 use the field text, 2 uses
   * ipAddresses, 3 asks the kernel; any other value yields an empty list outside stand-alone mode.
   * Only 3 and 4 add CIMOM servers afterwards.
   */
  private static int discoveryOption = 1;
  /**
   * Address list scanned when the discovery option is 2; loaded from settings by the constructors
   * and replaced by the three-argument setDiscoverySettings.
   */
  private static ArrayList ipAddresses = new ArrayList();
  private int discoveryOP;
  /**
   * Server whose WWN address part equals the field text in a scan; it drives the CIMOM lookup, the
   * NCP checks in the configure command, firmware discovery stop and the stand-alone auto-connect.
   */
  private static SASServer currentServer = null;
  /**
   * Picks scanLDAPServers over scanRemoteServers in the worker and is mirrored by the LDAP check
   * box in both directions.
   */
  private static boolean isLDAPAuthenticate = false;
  /**
   * Whether the start command may open the LDAP login dialog; actionPerformed sets it back to true
   * after every start.
   */
  private boolean showLDAPLoginDialog = true; 
  // 1 lets discovery go on, -1 means the LDAP login was cancelled or failed
  private int returnVal = 1;
  /**
   * Key and value pairs read from the add elements of ldap.properties by SaxHandler;
   * setLDAPProperties copies selected keys into the settings.
   */
  private static HashMap ldapProps;
  /**
   * Modal dialog opened from the clustered-servers link; a successful login disposes it.
   */
  private static ClusteredServersDialog pairedServerDialog;
  /**
   * Current background discovery and its run number. Each scan receives the number in force when
   * it started and stops appending rows once the number changes; both the start and the stop
   * commands increment it.
   */
  static SwingWorker mainWorker = null;
  static int mainWorkerCount = 0;
  static ArrayList serverList = new ArrayList();
  boolean clusterenableFlag = false;
  RemoteServerPanel remoteobj;

  /**
   * Loads the discovery option, address list and LDAP flag into static fields before
   * addComponents, because addComponents reads the flag to set the check box and enable the
   * address field. The LDAP file is read only while the settings' login count is still null;
   * setLDAPProperties sets that count, so later panels skip the file.
   */
  public RemoteServerPanel(String ipAddress, boolean startUpFlag) {
	  this.ipAddress = ipAddress; 
	  this.startUpFlag = startUpFlag;
	  discoveryOption = VivaldiStartupSettings.getDiscoveryOption();
	  ipAddresses = VivaldiStartupSettings.getIPAddresses();
	  isLDAPAuthenticate = VivaldiStartupSettings.isLDAPAuthenticate();
	  addComponents();
	  if(VivaldiStartupSettings.getLDAPLoginCount() == null)
	  setLDAPProperties();
  }
  
  /**
   * Same as the other constructor but leaves the static start-up flag as it is.
   */
  public RemoteServerPanel(String ipAddress) {
	  this.ipAddress = ipAddress; 
	  discoveryOption = VivaldiStartupSettings.getDiscoveryOption();
	  ipAddresses = VivaldiStartupSettings.getIPAddresses();
	  isLDAPAuthenticate = VivaldiStartupSettings.isLDAPAuthenticate();
	  addComponents();
	  if(VivaldiStartupSettings.getLDAPLoginCount() == null)
		  setLDAPProperties();
  }
 
 
  
  
  /**
   * This method adds the various GUI components like Labels, Textfields, etc.
   */
  private void addComponents() {
    // Layout: detailsPanel in the centre holds the header, the table area and the login row, and
    // statusLabel below it shows discovery progress and results.
    mainPanel.setLayout(new BorderLayout());
	    
    JPanel detailsPanel = new JPanel();
    detailsPanel.setBorder(BorderFactory.createTitledBorder("Server Details"));
    detailsPanel.setLayout(new BorderLayout());
    JPanel headerPanel = new JPanel(new BorderLayout());
    headerPanel.add(new JLabel(Resource.getString("HOSTVIEW_DESC","<html><br> This dialog lists all the servers that were discovered.  You may select a server and click on Login to start managing that server. You will be prompted for entering host credentials while logging in.Please select Configure Hosts to configure the hosts that you want to view.<br></html>")),BorderLayout.NORTH); 
    GridBagConstraints ldapChkBoxgc = new GridBagConstraints();
    ldapChkBoxgc.anchor = GridBagConstraints.NORTHWEST;
    ldapChkBoxgc.gridx = 0;
    ldapChkBoxgc.gridy = 0;
    // getResourceMnemonic returns the label text and, when a mnemonic is defined, its character as
    // a second element; the length check repeats for each labelled control below.
    String [] str = Resource.getResourceMnemonic(Resource.getString("LDAP_AUTHENTICATE_MODE", "Use LDAP Login") );
    ldapChkBox = new JCheckBox(str[0]);
    if(str.length == 2) {
    	ldapChkBox.setMnemonic(str[1].charAt(0));
    }
    ldapChkBox.setSelected(isLDAPAuthenticate); 
    // Keeps the static LDAP flag and the address field's enabled state in step with the box, so
    // the next start command takes the LDAP path whenever the box is checked.
    ldapChkBox.addItemListener(new ItemListener() {
    	
    	public void itemStateChanged(ItemEvent ex){
    		
    		if(ex.getStateChange() == ItemEvent.SELECTED){
    			isLDAPAuthenticate = true;
    			frameworkIP.setEnabled(false);
    			
    		}
    		else{	
    			isLDAPAuthenticate = false;
    			frameworkIP.setEnabled(true);
    		}
    	}
    });
    JButton helpButton = new JButton();
    ImageIcon helpIcon = Resource.getImage("TIPIMAGE", "Help16.png");   
    helpButton.setOpaque(false);
    helpButton.setIcon(helpIcon);
    helpButton.setBorderPainted(false);
    helpButton.setContentAreaFilled(false);
    helpButton.setHorizontalAlignment(SwingConstants.LEFT);
    // Opens a tips dialog with the LDAP login hints; the numeric arguments are passed through to
    // CustomJOptionDialog as given.
    helpButton.addActionListener
    	(
    			 new java.awt.event.ActionListener()
    				{
    						public void actionPerformed(java.awt.event.ActionEvent evt) 
    						{  
    							String tipText = Resource.getString("LDAP_MODE_TIPS_TO_LOGIN");
    							Image image = Toolkit.getDefaultToolkit().getImage(Resource.getString("LSI_PROGRAM_ICON_16"));
    							CustomJOptionDialog.showDialog(Resource.getString("LDAP_DIALOG_TIPS_TO_LOGIN_TITLE"), image,tipText, 1, 99, 99);
    							
    						}
    				}
    	);
    

   
    
    JPanel ldapPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    ldapPanel.add(ldapChkBox);
    ldapPanel.add(helpButton);
    JPanel ldapWrapperPanel = new JPanel(new BorderLayout());
    ldapWrapperPanel.add(ldapPanel);
    
    // An empty border of 20 pixels above and below spaces the address row from the check box and
    // from the table.
    ipPanel.setBorder (BorderFactory.createEmptyBorder(20, 0, 20, 0));
    String [] values = Resource.getResourceMnemonic(Resource.getString("LABEL_IPADDRESS_TEXT", "IPAddress:"));
    JLabel ipAddressLabel = new JLabel(values[0]);
    if(values.length == 2) {
    	ipAddressLabel.setDisplayedMnemonic(values[1].charAt(0));
    }
    ipPanel.add(ipAddressLabel);
 
    
    frameworkIP = new JTextField(15);
    
    frameworkIP.setEnabled(!isLDAPAuthenticate);
     
    if (ipAddress!=null && isValidIPAddress(ipAddress.trim())) {
		frameworkIP.setText(ipAddress);
    } else {
    		frameworkIP.setText("127.0.0.1");
    	}
    
    frameworkIP.setToolTipText(Resource.getString("IP_ADDR_DSC", "Local Host IP address"));
    ipAddressLabel.setLabelFor(frameworkIP);
    // Only emptiness is checked while typing: an empty field disables Discover, and any text
    // re-enables it unless a scan is running; full address validation waits for the start command.
    frameworkIP.addKeyListener(new KeyAdapter() {
      public void keyReleased(KeyEvent ke) {
        String ipAddr = ((JTextField)ke.getSource()).getText();
        if (ipAddr.equals("")) {
          startScanButton.setEnabled(false);
        } else {
          if(!scanInitiated) {
            startScanButton.setEnabled(true);
          }
        }
      }
    });
    ipPanel.add(frameworkIP);
    values = Resource.getResourceMnemonic(Resource.getString("BUTTON_DISCOVER_HOSTS_TEXT", "Discover Hosts"));
    startScanButton = new JButton(values[0]);
    if(values.length == 2) {
    	startScanButton.setMnemonic(values[1].charAt(0));
    }
   
    // Both discovery buttons, Configure and Login all report to this panel's actionPerformed,
    // which branches on the command string.
    startScanButton.setActionCommand(STARTDISCOVERCMD);
    startScanButton.addActionListener(this);
    ipPanel.add(startScanButton);
    ldapWrapperPanel.add(ipPanel,BorderLayout.SOUTH);
    
    ImageIcon image = Resource.getImage("ICON_SPIN_PROGRESS");
    progressLabel.setIcon(image);
    ipPanel.add(progressLabel);
    
    
    values = Resource.getResourceMnemonic(Resource.getString("BUTTON_STOP_DISCOVERY_TEXT","Stop Discovery"));
    stopScanButton = new JButton(values[0]);
    if(values.length == 2) {
    	stopScanButton.setMnemonic(values[1].charAt(0));
    }
    stopScanButton.setActionCommand(STOPDISCOVERCMD);
    stopScanButton.addActionListener(this);
    ipPanel.add(stopScanButton);
    headerPanel.add(ldapWrapperPanel, BorderLayout.WEST);
   
    JPanel configPanel = new JPanel(new BorderLayout());
    JPanel configTopPanel= new JPanel(new BorderLayout());
    configPanel.setBorder (BorderFactory.createEmptyBorder(20, 0, 20, 0));
   
    values = Resource.getResourceMnemonic(Resource.getString("BUTTON_CONFIGURE_HOSTS_TEXT", "Configure Host..."));
    prefrencesButton = new JButton(values[0]);
    if(values.length == 2) {
    	prefrencesButton.setMnemonic(values[1].charAt(0));
    }
    prefrencesButton.setActionCommand(CONFIGCMD);
    prefrencesButton.addActionListener(this);
    configPanel.add(configTopPanel, BorderLayout.NORTH);
    configPanel.add(prefrencesButton, BorderLayout.SOUTH);
    headerPanel.add(configPanel, BorderLayout.EAST);
    
    
    // The banner's text comes from the resource bundle; it stays hidden until done() finds no
    // rows.
    failedMsgPanel.setBackground(new Color(255,255,160));
    JLabel failedMsgLabel = new JLabel();
    failedMsgPanel.add(failedMsgLabel);
    failedMsgLabel.setHorizontalAlignment(SwingConstants.CENTER);
    failedMsgLabel.setText(Resource.getString("FAILURE_DISCOVERY", "<html>Servers could not be found because server may be down or server not installed in the host system<br></html>"));
    failedMsgPanel.setVisible(false);
    
    headerPanel.add(failedMsgPanel, BorderLayout.SOUTH);
    detailsPanel.add(headerPanel,BorderLayout.NORTH);
    JPanel serverTablePanel = new JPanel(new BorderLayout());
    
    JScrollPane pane = new JScrollPane(serverTable);
    serverTable.setFillsViewportHeight(true);
    // Enables Login once a row is selected, but only when no scan is running, so rows being
    // appended cannot be logged in to mid-scan.
    serverTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
		@Override
		public void valueChanged(ListSelectionEvent e) {
			if((e.getSource()).equals(serverTable.getSelectionModel()) ) {
					if(serverTable.getRowSelectionAllowed()){
					int index = e.getFirstIndex();
					if(!scanInitiated) {
					if(serverTable.getSelectedRows().length > 0) {
						loginButton.setEnabled(true);
					}
				}
				}
			}
		}
	});
    // Enter in the table does nothing
    AbstractAction blockEnter = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
        }
      };
      // JTable's default Enter binding moves the selection to the next row; mapping Enter to an
      // empty action keeps the selection where the user put it.
      serverTable.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "doNothing");
      serverTable.getActionMap().put("doNothing", blockEnter);
      serverTable.setSelectionBackground(Color.LIGHT_GRAY);
      serverTable.setSelectionForeground(Color.BLACK);
      // A double click anywhere, or a single click in column 1, starts a login; for example a
      // single click in column 0 only selects the row and enables Login. Clicks are ignored while
      // a scan runs.
      serverTable.addMouseListener(new MouseAdapter() {
    	  public void mouseClicked(MouseEvent e) {
    		  
    		  if(!scanInitiated) {
  	    		  if(serverTable.getSelectedRows().length > 0){
  						loginButton.setEnabled(true);
  					  Point p = e.getPoint();
  					  int col = serverTable.columnAtPoint(p);
  					  if (e.getClickCount() == 2 || (e.getClickCount() == 1 && col == 1)) {
  						  doLogin();
  					  }
    		  }
    		  }
    		  
    	  }
      }); 
      
    // The scroll pane is sized from the screen: width 630/1024 of it, raised to the header's
    // preferred width if that is wider, and height 210/768 of it. On a 1920 by 1080 screen that
    // gives 1181 by 295 pixels.
    int preferableWidth = MainFrame.SCREEN_SIZE.width*630/1024;
	if (preferableWidth < headerPanel.getPreferredSize().width)
	  	preferableWidth = headerPanel.getPreferredSize().width;
	pane.setPreferredSize(new Dimension(preferableWidth, MainFrame.SCREEN_SIZE.height*210/768));
	values = Resource.getResourceMnemonic(Resource.getString("REMOTE_SERVER_TITLE", "Remote Servers"));
    JLabel label = new JLabel(values[0]);
    label.setHorizontalAlignment(SwingConstants.LEFT);
    if(values.length == 2) {
    	label.setDisplayedMnemonic(values[1].charAt(0));
	}
   	label.setLabelFor(serverTable);
   	
    // Single selection means getSelectedRow in doLogin names the only chosen server.
    serverTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    serverTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
    
    
    // Column 3 gets the label renderer; scanRemoteServers installs it again after appending rows.
    TableColumn statColumn = serverTable.getColumnModel().getColumn(3);
    statColumn.setCellRenderer(new TableCellJLabelRenderer());
     
	// With sorting enabled view indices differ from model indices, which is why doLogin converts
	// the selected view row before reading the model.
	TableRowSorter sorter = new TableRowSorter(tableModel);
  	serverTable.setRowSorter(sorter);
	JPanel tempPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	int preferableTempWidth = MainFrame.SCREEN_SIZE.width*630/1024;
	if (preferableTempWidth < headerPanel.getSize().width)
		preferableTempWidth = headerPanel.getSize().width;
	
	
	label.setPreferredSize(new Dimension(preferableTempWidth,label.getPreferredSize().height));
	// The wrapper's height also scales with the screen: screen height times (230 plus label height
	// plus 10) over 768, so a 768-pixel screen with a 16-pixel label gives 256.
	tempPanel.setPreferredSize(new Dimension(preferableTempWidth, MainFrame.SCREEN_SIZE.height*(230+(int)label.getPreferredSize().getHeight()+10)/768));
	tempPanel.add(label);
    tempPanel.add(pane);
    serverTablePanel.add(tempPanel, BorderLayout.NORTH);
    
    serverTablePanel.setBorder(BorderFactory.createRaisedBevelBorder());
    detailsPanel.add(serverTablePanel, BorderLayout.CENTER);
   
    //Login Panel
    JPanel loginPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

   // Created anew each time a panel is built and stored statically; it starts empty and gains the
   // link label only when a scan meets a server reporting ismaxHaNodes.
   linkPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

    String linkStr = Resource.getString("VIEW_PAIRED_SERVER_TEXT", "View clustered servers");
    // Displays as a hyperlink, but the click is handled by the mouse listener added further down,
    // not by link navigation.
    pairedlinkLabel = new JLabel("<html><body>&nbsp&nbsp&nbsp<a href=\""+linkStr+"\">"+linkStr+"</a></body></html>");
    values = Resource.getResourceMnemonic(Resource.getString("BUTTON_LOGIN_TEXT", "Login"));
    loginButton = new JButton(values[0]);
    if(values.length == 2) {
    	loginButton.setMnemonic(values[1].charAt(0));
    }
    // Login stays disabled until the selection listener or the click handler sees a selected row
    // outside a scan.
    loginButton.setEnabled(false);
    loginPanel.add(loginButton);
    loginButton.addActionListener(this);
    loginButton.setActionCommand(LOGINCMD);

    serverTablePanel.add(loginPanel, BorderLayout.CENTER);
    serverTablePanel.add(linkPanel, BorderLayout.EAST);

   
    mainPanel.add(detailsPanel, BorderLayout.CENTER);
    statusLabel.setBackground(Color.red);
    mainPanel.add(statusLabel, BorderLayout.SOUTH);
    

    // Opens the clustered servers as a modal 410 by 350 dialog built from the current clusterMap;
    // clicks during a scan are ignored because the map is being rebuilt then.
    pairedlinkLabel.addMouseListener(new MouseAdapter(){
    	 public void mouseClicked(MouseEvent e){
    		 if(!scanInitiated) {
    		 pairedServerDialog = new ClusteredServersDialog(clusterMap, RemoteServerPanel.this);
    		 pairedServerDialog.setModal(true);
    		 pairedServerDialog.pack();
    		 pairedServerDialog.setSize(410, 350);
    		 GUIUtils.centerDialogOnScreen(pairedServerDialog);
    		 pairedServerDialog.setVisible(true);	
    		 }
    	 } 
    });
}
  
  public JPanel getMainPanel() {
    return mainPanel;
  }
  /**
   * Only replaces the text; nothing is validated until the next start command.
   */
  public void setIpAddress(String ipAddress) {
	  		
	  		frameworkIP.setText(ipAddress);
	}
  /**
   * doClick runs actionPerformed with the start command on the calling thread, including address
   * validation and, in LDAP mode, the login dialog.
   */
  public void initiateScan() {
	  		showLDAPLoginDialog = true;
	  		startScanButton.doClick();
  }
  /**
   * Lets a caller start discovery without the LDAP prompt; actionPerformed resets the flag to true
   * after handling the click.
   */
  public void initiateScan(boolean showLDAPLoginDialog) {
	  this.showLDAPLoginDialog = showLDAPLoginDialog;
	  startScanButton.doClick();
}
  
  /**
   * This method scans and populates the table with SASServers in the network.
   */
  public synchronized void scanRemoteServers(int mainworkerno) {
	  if (VivaldiStartupDialog.isStandAloneMode) {
		  if (VivaldiStartupDialog.isValidCmdIP()) {
			  
			  
		  } else {
			  frameworkIP.setText("127.0.0.1");
		  }
	  }
	  clusterMap =  new HashMap();
	  // A run whose number has been overtaken by a newer start or a stop returns before touching
	  // the table.
	  if(mainworkerno != mainWorkerCount ){
		  return;
	  }
	//reset flags
	  scanStopped = false;
	  scanInitiated = true;
	  tableModel.clearRemoteServer();
	  int listIndex = 0;
	  int count  = -1;
	  try {
		  // Getting the kernel object if it's not present.
		  String frameworkIPStr;
		   try{
				  	// Option 2 does not use the field, so for it the kernel is created inside the
				  	// loop from the first address that works; the other options build it from the
				  	// field if none exists yet.
				  	if(discoveryOption!=2 && VivaldiStartupDialog.kernel == null) {
				 		frameworkIPStr = frameworkIP.getText();
				 		if (frameworkIPStr!=null && isValidIPAddress(frameworkIPStr.trim())) {
				            VivaldiStartupDialog.kernel = RalviNex_2.getInstance(frameworkIPStr.trim());
				          }
				 	}
		  }
		  catch(VivaldiFrameworkProtocolErrorException vfp) {
			  System.out.println("inside catch kernel null");
			  new CustomMsgBox(Resource.getString("MSG_VERSION_MISMATCH","Mismatch in versions."));
			  scanInitiated = false;
			  return;
		  }
		  catch(Exception knull) {
			  if(VivaldiStartupDialog.kernel == null) {
				  scanInitiated = false;
			  return;
			  }
		  }

		 String firstScanIP = frameworkIP.getText()+":"+3071+":"+0;
		 ArrayList selectedServerList  = new ArrayList();
		 if (VivaldiStartupDialog.isStandAloneMode) {
			 selectedServerList.add(frameworkIP.getText()); 
		 } else {
			 	if (discoveryOption==1){
				 selectedServerList.add(frameworkIP.getText());
			 	}
			 	else if(discoveryOption==3) {
			 		// The kernel's stored server list is cleared first so the query returns only
			 		// servers found now.
			 		VivaldiStartupDialog.kernel.clearServerArrayList();
			 		selectedServerList = VivaldiStartupDialog.kernel.queryServerList(firstScanIP);
			 		
			 	}
			 	else if(discoveryOption==2) {
			 		selectedServerList.addAll(ipAddresses);
			 	}
			 	else if(discoveryOption==4) {
			 		selectedServerList.add(frameworkIP.getText());		 		
			 	}
		 }
		 System.out.println("server IP :"+discoveryOption+":"+firstScanIP+":"+selectedServerList);
		 ArrayList storageServers = new ArrayList();
		 // The run number is part of the loop condition as well, so a stop or a new start ends the
		 // loop before the next address.
		 for(;listIndex<selectedServerList.size() && (mainworkerno == mainWorkerCount); listIndex++) {
            //populate table
            String serverIP = (String)selectedServerList.get(listIndex);
            try {
            // Gets the SAS server
            	 SASServer s = null;
            	// Only while no kernel exists, each address is tried as the framework address; a
            	// failure skips that address and the next one is tried.
            	try {
	            	if(VivaldiStartupDialog.kernel == null) {
	            		frameworkIPStr = serverIP;
	            		if (frameworkIPStr!=null && isValidIPAddress(frameworkIPStr.trim())) {
	            			VivaldiStartupDialog.kernel = RalviNex_2.getInstance(frameworkIPStr.trim());
	            		}
	            	} 
            	}
				catch(Exception knull) {
					continue;
				}
            	// Checked before and after fetching the server so a run overtaken during the call
            	// adds no row.
            	if((mainworkerno != mainWorkerCount)){
            	break;
            	}
            	// The list position is passed as a short index, so positions above 32767 would
            	// wrap.
            	s =VivaldiStartupDialog.kernel.getSpecificServer(serverIP,(short)listIndex);
            	if((mainworkerno != mainWorkerCount)){
            	break;
            	}

            	// Servers without the plugin checked by isSystemInfoPluginPresent are skipped
            	// entirely: they are not counted, listed or considered for currentServer.
            	if(isSystemInfoPluginPresent(s)) {
            		
            		SASServerInfo sinfo=s.getInformation();
                    String host=sinfo.getHostName();
                    String ip=sinfo.getIP();
                    String controllerNumber=host;
                    String serverIpAddress=ip;
                    String operatingsystem=sinfo.OperatingSystemName();  
                    int vdhealth = -1;
                    String vdHealth ="";
                  	
                    // Health is ranked failed (3) over degraded (2) over optimal (1); a server
                    // with both failed and degraded drives shows Failed.
                    if (sinfo.isFailedLogicalDrivePresent()) {
                   		vdHealth = Resource.getString("PD_STATE_FAILED","Failed");
                   		vdhealth = 3;
                   	}
                    else if(sinfo.isDegradedLogicalDrivePresent()) {
                    	vdHealth =Resource.getString("DEGRADED_SERVER", "Degraded");
                    	vdhealth = 2;
                    }
                   	else {
                   		vdHealth = Resource.getString("LDRIVE_STATE_OPTIMAL","Optimal");
                   		vdhealth = 1;
                   	}
                    
                    

                    // Any listed server reporting ismaxHaNodes adds the clustered-servers link to
                    // the login row.
                    if (sinfo.ismaxHaNodes()) {
					     
                    	linkPanel.add(pairedlinkLabel);
					    
       	  		}
                    
                    serverHealth=new RemoteServer(controllerNumber,serverIpAddress, operatingsystem
														,vdHealth,sinfo.getClusterList(), sinfo.ismaxHaNodes());
                    		//updation health
                    serverHealth.setVdHealth(vdhealth);
                    serverHealth.setNoOfVds(sinfo.getLogicalDriveCount());
                    //updating health complete
                    serverHealth.setVdHealth(vdhealth);
                    serverHealth.setServer(s);
                    serverHealth.getServer().setUseSystemCredential(VivaldiStartupDialog.UseSystemCredential);
                    // Only servers that also pass isStorageAPIPluginPresent become rows and join
                    // clusterMap, but the others can still become currentServer and still advance
                    // count.
                    if(isStorageAPIPluginPresent(s)){
	                    
                    	tableModel.appendRemoteServer(count+1,serverHealth); 
					    serverTable.getColumnModel().getColumn(3).setCellRenderer(new TableCellJLabelRenderer());
					    // Groups the row under each cluster id it reports; a server in clusters
					    // "A" and "B" is appended to both lists, and a list is created on first
					    // use.
					    Iterator i = sinfo.getClusterList().iterator();
					    while(i.hasNext() ) {
					    String clusterId = (String)i.next(); 
					  	ArrayList tempList = (ArrayList)clusterMap.get(clusterId);
					  	if(tempList!=null) {
					  		tempList.add(serverHealth);
					  		clusterMap.put(clusterId, tempList);
					  	} else {
					  		tempList = new ArrayList();
					  		tempList.add(serverHealth);
					  		clusterMap.put(clusterId,tempList);
					  	}
					    }

					    storageServers.add(s);
                    }
                    if(getIP(s.getSvrWWN()).equals(frameworkIP.getText())) {
                    	currentServer=s;
                    }
                // Counts servers that passed the system-info check; appendRemoteServer receives
                // count+1 as its index.
                count++;
			}

			}
            catch (Exception e) {
                // A failure for one address is printed and the loop moves to the next one.
                System.out.println("connection failed to ::"+serverIP+e.getMessage());
			}


		}
		 // After the loop, in the startup screen without a main frame, the kernel's default
		 // framework is moved to the field address when a current server was found and the
		 // addresses differ.
		 try{
			  // Changing the IP in which the stand-alone GUI is logged in
               
				if(currentServer!=null) {
	  		     if(VivaldiStartupDialog.mainScreen == null && !VivaldiStartupDialog.kernel.getDefaultFrameworkIP().equals(frameworkIP.getText())) {
	  		    	 frameworkIPStr = frameworkIP.getText();
			 		if (frameworkIPStr!=null && isValidIPAddress(frameworkIPStr.trim())) {
	  		    		VivaldiStartupDialog.kernel.changeDefaultFramework(frameworkIPStr.trim());
			 		}
			 	}
				
				}  
		}
	catch(VivaldiFrameworkProtocolErrorException vfp) {
		  new CustomMsgBox(Resource.getString("MSG_VERSION_MISMATCH","Mismatch in versions."));
		  scanInitiated = false;
		  return;
	}
	catch(Exception knull) {
	
	}
		 // In stand-alone mode the program ends when no server matched the field address.
		 if(currentServer == null && VivaldiStartupDialog.isStandAloneMode) {
			new CustomMsgBox(Resource.getString("MSG_NOSTOARGEAPI","No Storage Controller Found!")); 
			System.exit(0);
		 }
		 
		 // Options 3 and 4 also list the CIMOM servers known to the current server, provided it
		 // has the CIM plugin and this run has not been overtaken.
		 if(((discoveryOption == 3) || (discoveryOption == 4)) && (mainworkerno == mainWorkerCount)){
			 
        	ArrayList tempCIMOMList =new ArrayList();
			 
			 if(currentServer != null && currentServer.isCIMPluginPresent()) {
				ArrayList cimomServers = currentServer.getCIMOMServers();
				for (int countCIMOMServer = 0; countCIMOMServer< cimomServers.size(); countCIMOMServer ++) {
					SASServer server = (SASServer)cimomServers.get(countCIMOMServer);
					String cimomIP = server.getCIMOMIP();
					// Skip CIMOM servers that are already listed
					if(!isCIMOMServerAlreadyAddded(tempCIMOMList,cimomIP) && !isCIMOMServerAlreadyAddedAsNormalServer(storageServers,cimomIP)){
						tempCIMOMList.add(server);
					}
				}
			 }
			 // The run number is checked on each pass, so a stop also ends the CIMOM phase.
			 for(int temp=0; (temp < tempCIMOMList.size() & (mainworkerno == mainWorkerCount)); temp++)
			 {
				 SASServer s = (SASServer)tempCIMOMList.get(temp);
				
					SASServerInfo sinfo=s.getInformation();
                   String host=sinfo.getHostName();
                   String ip=sinfo.getIP();
                   String controllerNumber=host;
                   String serverIpAddress=ip; 
                   int vdhealth = -1;
                   String vdHealth ="";
                 	
                   if (sinfo.isFailedLogicalDrivePresent()) {
                  		vdHealth = Resource.getString("PD_STATE_FAILED","Failed");
                  		vdhealth = 3;
                  	}
                   else if(sinfo.isDegradedLogicalDrivePresent()) {
                   	vdHealth =Resource.getString("DEGRADED_SERVER", "Degraded");
                   	vdhealth = 2;
                   }
                  	else {
                  		vdHealth = Resource.getString("LDRIVE_STATE_OPTIMAL","Optimal");
                  		vdhealth = 1;
                  	}
                   String operatingsystem	=  sinfo.OperatingSystemName();
		                 // A missing or blank operating system name is shown as the VMware ESXi
		                 // resource string.
		                 if (sinfo.OperatingSystemName() == null || sinfo.OperatingSystemName().trim().equals("")) {
		  				   operatingsystem =  Resource.getString("OS_NAME_VMWARE_ESXI",  "VMWare ESXi");
		  			   } 
		              RemoteServer serverHealth=new RemoteServer(controllerNumber,serverIpAddress, operatingsystem
																		,vdHealth,sinfo.getClusterList(), sinfo.ismaxHaNodes());
		               		//updation health
		                   serverHealth.setVdHealth(vdhealth);
		               serverHealth.setNoOfVds(sinfo.getLogicalDriveCount());
		                   //updating health complete
		               serverHealth.setVdHealth(vdhealth);
		               serverHealth.setServer(s);
		               serverHealth.getServer().setUseSystemCredential(VivaldiStartupDialog.UseSystemCredential);
		               tableModel.appendRemoteServer(count+1,serverHealth);
		               listIndex++;
				 
				 
				 
			 }
			 
			 
		 }
		
        scanStopped = true;
}  catch (Exception e) {
	// Any failure escaping the steps above is printed, and the code after this block still clears
	// the scan flag and reinstalls the renderer.
	System.out.println("Fatal Error : Can not create RalviNex object !");
	e.printStackTrace();
	System.out.println("Terminating ....");
}
  
	scanInitiated = false;
	// In stand-alone mode connect to the first listed server
	if(VivaldiStartupDialog.isStandAloneMode && currentServer != null){
		tryToConnect(tableModel.getServer(0));
	}
    serverTable.getColumnModel().getColumn(3).setCellRenderer(new TableCellJLabelRenderer());

}
  
  protected static boolean isValidIPAddress(String value) {
	  
	  StringTokenizer tokenizer = new StringTokenizer(value,".");
	  int ipCheck = 0;
	  if (tokenizer.countTokens() == 4) {
	  while(tokenizer.hasMoreTokens()) {
		  try {
		  int part = Integer.parseInt(tokenizer.nextToken());
		  if (part<0 || part>255) {
			  ipCheck = 1;
			  break;
		  }
		  } catch (Exception e) {
			  ipCheck = 1;
			  break;
		  }
	  }
	  } else {
		  ipCheck = 1;
	  }
	  
	  if (ipCheck==1) {
		  return false;
	  }
	  
	  return true;

	  
	  
  }
  
  /**
   * Check for the Systeminformation Plugin
   */
  private boolean isSystemInfoPluginPresent(SASServer sasServer) {
    // True when any plugin reports major group 0 with minor group 4; an empty plugin list gives
    // false.
    PluginInfo[] plist = sasServer.getPluginList();
    for(int j = 0 ; j < plist.length ; j++) {
      int mjg = plist[j].getMajorGroup();
      int mng = plist[j].getMinorGroup();
      if(mjg == 0 && mng == 4) {
        return true;
      }
    }
    return false;
  }
  /**
   * Compares the CIMOM address with each collected server's CIMOM IP and stops at the first match;
   * an empty list gives false.
   */
  private boolean isCIMOMServerAlreadyAddded(ArrayList svrList ,String cimomIP){
	  boolean result = false;
	  SASServer sasserver = null;
	  if(svrList.isEmpty() != true){
		  for(int index1=0; index1 < svrList.size(); index1++){
			  sasserver = (SASServer)svrList.get(index1);
			  String svrcimomIP = sasserver.getCIMOMIP();
			  if(cimomIP.equals(svrcimomIP)){
				  result=true;
				  break;
			  }
		  }
	  }
	  return result;
  }
  /**
   * Compares the CIMOM address with the IP reported by each storage server already listed; a null
   * or empty list gives false.
   */
  private boolean isCIMOMServerAlreadyAddedAsNormalServer(ArrayList svrList ,String cimomIP){
	  boolean result = false;
	  SASServer sasserver = null;
	  if(svrList!= null && svrList.isEmpty() != true){
		  for(int index1=0; index1 < svrList.size(); index1++){
			  sasserver = ((SASServer)svrList.get(index1));
			  String svrIP = sasserver.getInformation().getIP();
			  if(cimomIP.equals(svrIP)){
				  result=true;
				  break;
			  }
		  }
	  }
	  return result;
  }

  /**
   * This function attempts to login to the remote server.
   * @param remoteServer
   */
  public void tryToConnect(final RemoteServer remoteServer) {    
    // Prompt for authentication and login
		if(!remoteServer.getServer().isCIMOMServer())	    
			VivaldiStartupDialog.kernel.setServerIP(remoteServer.getIpAddress());
    // Servers found through LDAP log in without typed credentials: the Administrator role requests
    // mode 0 and any other role mode 1. The attempt counter rises first so processLogin can stop
    // after three tries.
    if(remoteServer.getServer().isLDAPServer()) {
    	remoteServer.setLoginCnt(remoteServer.getLoginCnt()+1);
    	if(remoteServer.getServer().getUserRole().equals("Administrator")) {
    		login(remoteServer, null, null, (byte)(0));
    	} else { 
    		login(remoteServer, null, null, (byte)(1));
    	}
    }else if(VivaldiStartupDialog.UseSystemCredential){
    	if(VivaldiStartupDialog.isadministrator){
    		login(remoteServer, null, null, (byte)(0));
    	}else{
    		login(remoteServer, null, null, (byte)(1));
    	}
    }else {
	    // Otherwise a credential dialog is centred on the screen, and its buttons carry the rest
	    // of the flow.
	    auth = new AuthenticationDialog(remoteServer);
		auth.setLocation((MainFrame.SCREEN_SIZE.width - auth.getWidth()) / 2, 
				(MainFrame.SCREEN_SIZE.height - auth.getHeight()) / 2);
	    // The button is disabled until the login thread re-enables it after a failure. Credentials
	    // go out in UTF-16LE, so "ab" becomes four bytes, except for CIMOM servers, which get the
	    // platform default encoding.
	    auth.loginButton.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent ae) {
	        byte username[] = null, password[] = null;
	        byte loginMode = 0;
	        auth.loginButton.setEnabled(false);
	        try {
	          // convert the parameters into UTF-16LE, except for CIMOM servers
	        	
	        	if(remoteServer.getServer().isCIMOMServer()) {
	        		username = auth.getUserName().getBytes();
	        		password = auth.getPassword().getBytes();
	        	}
	        	 else{
	        		 username = auth.getUserName().getBytes("UTF-16LE");
	        		 password = auth.getPassword().getBytes("UTF-16LE");
	        	 } 
	         loginMode = auth.getLoginMode();
	        } catch (Exception e) {
	          e.printStackTrace();
	          return;
	        }
			
				// The counter rises before each attempt, so processLogin sees 3 on the third
				// failed try and exits the program.
				remoteServer.setLoginCnt(remoteServer.getLoginCnt()+1);
	        	login(remoteServer, username, password, loginMode);				

	      }
	    });
	    // Cancelling closes the dialog; in local stand-alone mode it also ends the program, as no
	    // other screen exists.
	    auth.cancelButton.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent ae) {
	        auth.dispose();
	        if(RalviNex_2.isLocalStandAlone) {
	          // Stand-Alone Mode
	          System.exit(0);
	        }
	      }
	    });
	
	   
	    auth.show();
    }
  }
  
  /**
   * Logs in to the remote server on a separate thread and opens the main
   * screen on success.
   * @param host
   * @param username
   * @param password
   * @param loginMode
   */
  private void login(final RemoteServer host, final byte[] username, 
      final byte[] password, final byte loginMode) {
    // Runs off the event thread so a slow login does not freeze the UI. It points the kernel at
    // the host, probes the login when a main screen may already own the host, performs the real
    // login, and then either re-prompts or replaces the main screen.
    Thread loginThread = new Thread(new Runnable() {
        public void run() {
      if(!host.getServer().isCIMOMServer()) {
        // A pending relogin switches the framework without comparing addresses; otherwise only a
        // different address triggers the switch. CIMOM servers keep the current framework.
        if(m_isRelogin) {
          try {
            VivaldiStartupDialog.kernel.changeDefaultFramework(host.getIpAddress());
            RemoteServerPanel.m_isRelogin = false;
          }
          catch (Exception cge) {
            cge.printStackTrace();
          }
        } else {
        	if (!host.getIpAddress().equals(VivaldiStartupDialog.kernel.getDefaultFrameworkIP())) {
        		try {
        			VivaldiStartupDialog.kernel.changeDefaultFramework(host.getIpAddress());
        		}
        		catch(VivaldiFrameworkProtocolErrorException vfp) {
          		System.out.println("Error to change default framework IP - VivaldiFrameworkProtocolErrorException");
          	}
        	  catch (Exception ce) {
        		  ce.printStackTrace();
        	  }
        	}
        }
      }
      // Away from the startup screen, processLoginStatus attempts a login first. A result of 2
      // means full access was refused while a full-access main screen is open; if that screen
      // manages this same host, it is logged out and closed before the real login. The framework
      // is then set to the host again.
      if(!VivaldiStartupDialog.isStartupScreen) {
        if(processLoginStatus(host,username,password,loginMode) == 2 && VivaldiStartupDialog.mainScreen != null && host.ipAddress.equals(getIP(VivaldiStartupDialog.mainScreen.getServer().getSvrWWN()))) {
          
          VivaldiStartupDialog.mainScreen.logOut();
          VivaldiStartupDialog.mainScreen.hide();
          VivaldiStartupDialog.mainScreen.dispose();
          VivaldiStartupDialog.mainScreen = null;
        }
          try {
  				VivaldiStartupDialog.kernel.changeDefaultFramework(host.getIpAddress());
          }
          catch(VivaldiFrameworkProtocolErrorException vfp) {
        	System.out.println("Error to change default framework IP - VivaldiFrameworkProtocolErrorException");
      	  }
      	  catch (Exception cge) {
      		  cge.printStackTrace();
      	  }
      }
      // processLogin returns 1 on success, 2 when full access was refused, 3 otherwise.
      short returnVal =  processLogin(host,username,password,loginMode);
      if(returnVal != 1) {
    	  VivaldiStartupDialog.spalshScreen.hideSplashScreen();  
    	  // With typed credentials the dialog is shown again for another try, with its button
    	  // re-enabled.
    	  if(!host.getServer().isLDAPServer() && !VivaldiStartupDialog.UseSystemCredential) {
    		  auth.show();
    		  auth.loginButton.setEnabled(true);
    	  
    	  } else
    	  {
    		  // For LDAP or system-credential logins refused full access, the user may accept
    		  // view-only mode. JOptionPane returns 0 for Yes, which retries with mode 1 and on
    		  // success opens the main screen in that mode.
    		  if(returnVal == 2) {
    		  JOptionPane confirmViewOnlyMode = new JOptionPane(Resource.getString("LDAP_LOGIN_CONFIRMATION_MSG","<html>Full Access Mode denied because another user is logged in<br> with full access from IP Address:") + loggedUser +". Do you want to login with View Only Mode?",
    				  JOptionPane.WARNING_MESSAGE,
    				  JOptionPane.YES_NO_OPTION);
    		  JDialog dailog = confirmViewOnlyMode.createDialog(VivaldiStartupDialog.getVivaldiStartupDialogObj(),Resource.getString("LDAP_CONFIRMATION", "Confirm View Only Mode"));
    		  dailog.setIconImage(Toolkit.getDefaultToolkit().getImage(Resource.getString("LSI_PROGRAM_ICON_16")));
    		  dailog.setVisible(true);
    		  
    		  Object answer = confirmViewOnlyMode.getValue();
    		  if(answer instanceof Integer){
    			  if(((Integer)answer).intValue() == 0){
    				  dailog.dispose();
    				  if(processLogin(host,username,password,(byte)(1)) != 1) {
    					  VivaldiStartupDialog.spalshScreen.hideSplashScreen();  
    				  } else {
    		    		  
    	        		  if(VivaldiStartupDialog.mainScreen != null){
    	        			  VivaldiStartupDialog.mainScreen.logOut();
    	        			  VivaldiStartupDialog.mainScreen.hide();
    	        			  VivaldiStartupDialog.mainScreen.dispose();
    	        			  VivaldiStartupDialog.mainScreen = null;
    	        		  }
    	        		  // The splash screen observes the kernel only while the MainFrame is
    	        		  // being built, and is removed and hidden right after.
    	        		  RalviNex_2.setSplashNotification(true);
    	        		  VivaldiStartupDialog.kernel.addObserver(VivaldiStartupDialog.spalshScreen);
    	                  VivaldiStartupDialog.hideVivaldiStartupDialog();
    	                  if(!host.getServer().isLDAPServer() && !VivaldiStartupDialog.UseSystemCredential) {
    	                	  auth.hide();
    	                	  auth.dispose();
    	                  }
    		    		VivaldiStartupDialog.mainScreen = new MainFrame(host.getServer(), (byte)(1));
    		    		RalviNex_2.setSplashNotification(false);
    		    		VivaldiStartupDialog.kernel.deleteObserver(VivaldiStartupDialog.spalshScreen);
    		    		VivaldiStartupDialog.spalshScreen.hideSplashScreen();
    		    					    		
    		    		VivaldiStartupDialog.mainScreen.displayManagePreservedCache();
    			  }
    			  } else {
    				  dailog.dispose();
    			  }
    		  }
    	  }
    	  }
     } else {
        	  // Success: any open main screen is logged out and disposed before the new one is
        	  // created, so only one MainFrame exists at a time.
        	  if(VivaldiStartupDialog.mainScreen != null){
        		  VivaldiStartupDialog.mainScreen.logOut();
        		  
        		  VivaldiStartupDialog.mainScreen.hide();
        		  
        		  VivaldiStartupDialog.mainScreen.dispose();
        		  VivaldiStartupDialog.mainScreen = null;
        	  }
         RalviNex_2.setSplashNotification(true);
              VivaldiStartupDialog.kernel.addObserver(VivaldiStartupDialog.spalshScreen);
              VivaldiStartupDialog.hideVivaldiStartupDialog();
              // The clustered-servers dialog and, for typed credentials, the login dialog are
              // closed, since the new main screen takes over.
              if(pairedServerDialog != null)
              {
              	pairedServerDialog.dispose();
              	pairedServerDialog.hide();
              }
              if(!host.getServer().isLDAPServer() && !VivaldiStartupDialog.UseSystemCredential) {
            	  auth.hide();
            	  auth.dispose();
            	  }
          
              VivaldiStartupDialog.mainScreen = new MainFrame(host.getServer(), loginMode);
              
              RalviNex_2.setSplashNotification(false);
              VivaldiStartupDialog.kernel.deleteObserver(VivaldiStartupDialog.spalshScreen);
              VivaldiStartupDialog.spalshScreen.hideSplashScreen();
              					              					              
              // The preserved-cache view opens only for modes other than 1.
              if(loginMode != 1)
          	{
              		VivaldiStartupDialog.mainScreen.displayManagePreservedCache();
          	}
       }
    }
  });
    loginThread.start();
  }
  
  /**
   * Logs in to the remote server.
   * @return 1 on success, 2 if full access was denied, 3 otherwise
   */
  private short processLogin(RemoteServer host, byte[] username, byte[] password, byte loginMode) {
    // Regular servers use login; CIMOM servers pass their stored address and port as bytes to
    // loginToCIMOM. Any exception from these calls ends in the handlers below.
    try {
      if(!host.getServer().isCIMOMServer()) {
        host.getServer().login(username, password, loginMode);
      }
	 else {
     String svrname = host.getServer().getCIMOMIP();
     String svrport =  host.getServer().getCIMOMPort();
        	  // Login to CIMOM server
    	 host.getServer().loginToCIMOM(svrname.getBytes(), svrport.getBytes(), username, password, loginMode);
      }
      return 1;
    }
    catch (VKOperationFailedException lfe) {
      // The third failed attempt on this host ends the program after a message.
      if(host.getLoginCnt() == 3) {
        new CustomMsgBox(auth, Resource.getString("MSG_LOGIN_FAILURE_THRICE","<html>You have exceeded the maximum number of login attempts. <br> Please contact the administrator."));
        System.exit(0);
      }
      switch(lfe.GetErrorCode()) {
      	case 4101:
            JLogger logger = new JLogger();
            String strArray[] = new String[2];
            strArray[0] = "";
            if(host.getServer().getUsrName() != null) {
              try {
				strArray[0] += new String(host.getServer().getUsrName(),"UTF-16LE");
			} catch (Exception e) {
			}
            }
            strArray[1] = "127.0.0.1";
            try {
                strArray[1] = LOCAL_HOST_IP_ADDRESS;
              }
              catch (Exception ex) {
              }
            host.getServer().writeKernelLogRecord(logger.getXMLFromTagArray(
                                           logger.createTagArray("DENY", strArray)));
            logger = null;
            strArray = null;
            loggedUser = lfe.GetObject().toString().split(":")[0];
          if(!host.getServer().isLDAPServer() && !VivaldiStartupDialog.UseSystemCredential)
        	  new CustomMsgBox(auth, Resource.getString("MSG_FULLACCESS_DENIED","<html>Full Access denied because another user is logged in<br> with full access from IP Address : ") +loggedUser);
          // Returns before the shared focus step, since the caller handles this case itself.
          return 2;
        

      case 4122:
        new CustomMsgBox(auth, Resource.getString("MSG_LOGIN_FAILURE","Login failed : Invalid username or password !"));        
        break;
      // The administrator-rights box appears only for CIMOM servers or for operations 2 and 3;
      // other 4096 failures fall through silently to the focus step.
      case 4096:
        if(host.getServer().isCIMOMServer() || lfe.GetOperation() == 2 || lfe.GetOperation() == 3)
        	new CustomMsgBox(auth, Resource.getString("MSG_NOADMIN_RIGHT","This user does not have Administrator right for this system !"));
          break;
      case 4127:
    	  new CustomMsgBox(auth, Resource.getString("MSG_LOGIN_CIMOM_FAILURE","Login failed : Unable to connect to CIMOM server!"));
        break;
      // Unknown codes show the exception's own message and attempt a logout, ignoring any failure
      // of that logout.
      default:
        CustomMsgBox.errorMsg(lfe);
        try {
        host.getServer().logout();
        }
        catch(Exception ee) {
        
        }
        lfe.printStackTrace();
      }
      
        // For typed credentials focus returns to the dialog's button so the user can retry.
        if(!host.getServer().isLDAPServer() && !VivaldiStartupDialog.UseSystemCredential)
        {
        	auth.setButtonFocus();

        }
       
    }
    catch (Exception ex) {
      // Unexpected errors also count toward the three-attempt limit.
      new CustomMsgBox(auth, Resource.getString("MSG_LOGIN_EXFAILURE","Login failed : Exception while login !"));
      ex.printStackTrace();
      if(host.getLoginCnt() == 3)
      System.exit(0);
    }
    return 3;
  }
  
  /**
   * Attempts a silent login with no message boxes and no attempt limit. It returns 1 on success,
   * and also on 4101 when no full-access main screen exists. It returns 2 on 4101 while a
   * full-access main screen is open, and 0 for other failures.
   */
  private short processLoginStatus(RemoteServer host, byte[] username, byte[] password, byte loginMode) {
	  try {
	      if(!host.getServer().isCIMOMServer()) {
	        host.getServer().login(username, password, loginMode);
	      }
		 else {
	     String svrname = host.getServer().getCIMOMIP();
	     String svrport =  host.getServer().getCIMOMPort();
	        	  // Login to CIMOM server
	    	 host.getServer().loginToCIMOM(svrname.getBytes(), svrport.getBytes(), username, password, loginMode);
	      }
		  return 1;
	    }
	    catch (VKOperationFailedException lfe) {
	      switch(lfe.GetErrorCode()) {
	      	case 4101:
	      		if(VivaldiStartupDialog.mainScreen!=null && MainFrame.fullAccess == true)
					return 2;
				else
					return 1;
	      }
	    }
	    catch(Exception e) {
	    
	    }
	return 0;
  }
  
  /**
   * Counts model rows, which covers both storage and CIMOM rows.
   */
  public int noOfvalidServers(){
	  return tableModel.getRowCount();
  }
  
  /**
   * Cancels any running discovery and starts a new one in the background.
   */
  private void startDiscoveryAction() {
	  // Cancelling interrupts the old worker. The run number bump is what actually makes the old
	  // run stop adding rows; it comes before execute, so the new run never reads the old number.
	  try{
		  // The interrupt may not stop the old scan at once, so the run number below is what turns
		  // it away from the table.
		  if(mainWorker != null)
			  mainWorker.cancel(true);
	  }catch(Exception e){
		  System.out.println("got exception in start"+e.getMessage());
	  }
	  mainWorker = new SwingWorker() {
		  // The LDAP scan runs only while the LDAP flag is set and the last LDAP login did not
		  // fail or get cancelled; otherwise the normal scan runs.
		  protected String doInBackground() throws InterruptedException {
			  if(isLDAPAuthenticate && returnVal == 1)
				  scanLDAPServers(mainWorkerCount);
			  else
				  scanRemoteServers(mainWorkerCount);
			  return null;
		  }

		  // Runs on the event thread after the scan returns or is cancelled; get() only collects
		  // the outcome, and errors are dropped. The controls are reset in either case.
		  protected void done() {
			  try {
				  get();
			  } catch(InterruptedException | ExecutionException | CancellationException e) {
			  }
			  stopScanButton.setEnabled(false);
			  progressLabel.setVisible(false);
			  startScanButton.setEnabled(true);
			  prefrencesButton.setEnabled(true);
			  // A cancelled or failed LDAP login leaves the status text as it was; otherwise the
			  // row count is reported.
			  if(returnVal != -1) {
				  statusLabel.setText(tableModel.getRowCount()+" "+Resource.getString("DISCOVERY_STATUS_COMPLETE", " Server(s) found.Discovery Completed."));
				  if(tableModel.getRowCount() == 0) {
					  // In local stand-alone mode an empty result ends the program, as there is
					  // nothing to manage.
					  if(VivaldiStartupDialog.isLocalStandAlone) {
						  new CustomMsgBox(Resource.getString("MSG_NOSTOARGEAPI","No Storage Controller Found!"));
						  System.exit(0);
					  } else
						  failedMsgPanel.setVisible(true);
				  } else
					  failedMsgPanel.setVisible(false);
				  // The field's address is saved under the OEM type as key, so later runs can
				  // start from it.
				  ConfigRepository.set(new Integer(VivaldiStartupDialog.OEM_TYPE).toString(), "PERSISTENT_REM_FW_IP", frameworkIP.getText());
			  }
		  }
	  };
	  // Incremented before execute, so doInBackground reads the new number and any older scan sees
	  // a mismatch.
	  mainWorkerCount++;
	  mainWorker.execute();
  }
  
  /**
   * Logs in to the selected server, asking first when a main screen is open.
   */
  private void doLogin() {
	  // Converts the selection to a model index because sorting reorders the view; for example,
	  // view row 0 of a sorted table may be model row 4.
	  int viewRow = serverTable.getSelectedRow();
	  int modelRow = serverTable.convertRowIndexToModel(viewRow);
	  RemoteServer remoteServer = tableModel.getServer(modelRow);
	  boolean confirmed = false;
	  // With a main screen open outside the startup screen, the user confirms first. There is one
	  // message for the same host and one formatted with the new and current addresses for a
	  // different host. Declining keeps the existing main screen.
	  if(VivaldiStartupDialog.mainScreen != null) {
		  if(!VivaldiStartupDialog.isStartupScreen) {
			  if(remoteServer.getIpAddress().equals(VivaldiStartupDialog.mainScreen.getServerIP())) {
				  confirmed = CustomMsgBox.confirmWithCheck(Resource.getString("MSG_SAME_SERVER_LOGIN"),
						  VivaldiStartupDialog.getVivaldiStartupDialogObj(), VivaldiStartupDialog.FRAME_TITLE);
			  } else {
				  Object[] serverIPs = {remoteServer.getIpAddress(), VivaldiStartupDialog.mainScreen.getServerIP()};
				  confirmed = CustomMsgBox.confirmWithCheck(MessageFormat.format(Resource.getString("MSG_DIFF_SERVER_LOGIN"), serverIPs),
						  VivaldiStartupDialog.getVivaldiStartupDialogObj(), VivaldiStartupDialog.FRAME_TITLE);
			  }
		  }
		  // From the startup screen the old main screen is closed without asking.
		  if(confirmed || VivaldiStartupDialog.isStartupScreen) {
			  VivaldiStartupDialog.mainScreen.logOut();
			  VivaldiStartupDialog.mainScreen.hide();
			  VivaldiStartupDialog.mainScreen.dispose();
			  VivaldiStartupDialog.mainScreen = null;
			  tryToConnect(remoteServer);
		  }
	  } else
		  tryToConnect(remoteServer);
  }
  
  private String getIP(String wwn){
	  if(wwn != null && wwn.trim().length() != 0)
		  return wwn.split(":")[0];
	  return "";
  }
  /**
   * Handles the login, discovery and host configuration commands.
   * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
   */
  public void actionPerformed(ActionEvent ae) {
    String cmd = ae.getActionCommand();
    if (cmd.equals(LOGINCMD)) {
    doLogin();
    }
    else if(cmd.equals(STARTDISCOVERCMD)) {
    	if (frameworkIP.getText()==null || frameworkIP.getText().trim().equals("")) {
    		JDialog dialog = new JOptionPane(Resource.getString("IP_ADDRESS_MSG", "Invalid IPAddress."),
                    JOptionPane.WARNING_MESSAGE).createDialog(Resource.getString("IP_ADDRESS_TITLE"));
            dialog.setIconImage(Toolkit.getDefaultToolkit().getImage(Resource.getString("LSI_PROGRAM_ICON_16")));
            dialog.setVisible(true);
    		frameworkIP.requestFocus();
    		return;
    		
    	}
    	else if (!isValidIPAddress(frameworkIP.getText())) {
    		JDialog dialog = new JOptionPane(Resource.getString("VALID_IP_ADDRESS_MSG", "Invalid IPAddress."),
                    JOptionPane.WARNING_MESSAGE).createDialog(Resource.getString("VALID_IP_ADDRESS_TITLE"));
            dialog.setIconImage(Toolkit.getDefaultToolkit().getImage(Resource.getString("LSI_PROGRAM_ICON_16")));
            dialog.setVisible(true);
    		frameworkIP.requestFocus();
    		return;
    	}
    	// The UI is put into its in-progress state before any worker exists; done() or the stop
    	// command restores it.
    	tableModel.clearRemoteServer();
    	stopScanButton.setEnabled(true);
	    startScanButton.setEnabled(false);
	    loginButton.setEnabled(false);
	    prefrencesButton.setEnabled(false);
	    progressLabel.setVisible(true);
	    failedMsgPanel.setVisible(false);
	    statusLabel.setText(Resource.getString("DISCOVERY_STATUS_INPROGRESS", " Discovery is in progress..."));
	    // Re-syncs the field and check box with the flag, which applyDiscoverySettings may have
	    // reloaded from the settings.
	    frameworkIP.setEnabled(!isLDAPAuthenticate);
	    ldapChkBox.setSelected(isLDAPAuthenticate);

	    // LDAP mode must obtain a directory connection before scanning; the dialog's listeners set
	    // returnVal, which decides below whether discovery starts.
	    if(isLDAPAuthenticate && showLDAPLoginDialog) {
	    	// the login dialog is shown only when credentials must be prompted for
	    	boolean flag = VivaldiStartupSettings.promptForCredentials();
	    	ldapLoginDialog = new LDAPLoginDialog();
	    	ldapLoginDialog.loginButton.addActionListener( new ActionListener() {
	    		public void actionPerformed(ActionEvent e) {
	    			ldapLoginDialog.loginButton.setEnabled(false);
	    			String serverIP = null;
	    			String userName = null;
	    			String password = null;
	    			String domain = null;
	    			Integer port = 0;
	    			// A port that does not parse gets its own message; any read failure re-enables
	    			// the button and waits for another attempt.
	    			try{
	    				serverIP = ldapLoginDialog.getServerIP();
	    				userName = ldapLoginDialog.getUserName();
	    				password = ldapLoginDialog.getPassword();
	    				domain = ldapLoginDialog.getDomain();
	    				port = ldapLoginDialog.getPort();	    				
	    			} catch(Exception ex) {
	    				if(ex instanceof NumberFormatException) {
	    					JOptionPane.showMessageDialog(null,"The port number that you have entered is invalid.",null,JOptionPane.ERROR_MESSAGE);

	    				}
	    				
	    				ldapLoginDialog.loginButton.setEnabled(true);
 			    		ex.printStackTrace();
	    				return;

 			    	}
	    			if(!isValidIPAddress(serverIP)) {
	    				JOptionPane.showMessageDialog(null,"The IP Address of the LDAP Server that you have entered is incorrect.",null,JOptionPane.ERROR_MESSAGE);
 			    		ldapLoginDialog.loginButton.setEnabled(true);
 			    		return;

	    			}

	    			// A new directory connection is made on every attempt; the LDAP scan reads it
	    			// later through connect.
	    			connect = new MSMServerDiscovery(serverIP,domain,userName,password,port );
	    			
	    			returnVal = connect.connectToServer();
	    			
 			    	// No context or -1 keeps the dialog open with its button re-enabled and the
 			    	// progress indicators hidden.
 			    	if(connect.ldapServerContext == null || returnVal == -1) {
 			    		ldapLoginDialog.loginButton.setEnabled(true);
 			    		scanInitiated = false;
 			    		progressLabel.setVisible(false);
	    				statusLabel.setVisible(false);
 			    	}else {
 			    		
	    				// On success the user's role is fetched for the LDAP scan, the entries are
	    				// saved if Remember is checked, and the indicators come back.
	    				connect.setLDAPUserRole();
	    				if(ldapLoginDialog.isRememberCheckBoxSelected()) {
	    					ldapLoginDialog.setLDAPProperties();
	    				}
	    				ldapLoginDialog.dispose();
	    				progressLabel.setVisible(true);
	    				statusLabel.setVisible(true);
	    				
 			    	}
	    		}
	    	});
	    	ldapLoginDialog.cancelButton.addActionListener(new ActionListener() {
	    		public void actionPerformed(ActionEvent e) {
	    			// Cancelling marks the login as failed, so the branch below restores the
	    			// controls instead of scanning.
	    			returnVal = -1;
	    			ldapLoginDialog.dispose();
	    			}
	    	});
	    // When no prompt is needed the button is clicked programmatically, so the listener runs at
	    // once with whatever the dialog holds.
	    if(flag) {
	    	ldapLoginDialog.setLocation((MainFrame.SCREEN_SIZE.width - ldapLoginDialog.getWidth()) / 2, 
					(MainFrame.SCREEN_SIZE.height - ldapLoginDialog.getHeight()) / 2);
		    ldapLoginDialog.loginButton.setEnabled(ldapLoginDialog.getLoginButtonState());
		    progressLabel.setVisible(false);
	    	statusLabel.setVisible(false);
	    	ldapLoginDialog.show();
	    } else 
		    ldapLoginDialog.loginButton.doClick();
	    
	    // Discovery starts only when the LDAP login left returnVal at 1; otherwise the buttons go
	    // back to their idle state.
	    if(returnVal == 1)
	    	startDiscoveryAction();
	    else { 
	    	stopScanButton.setEnabled(false);
		    progressLabel.setVisible(false);
		    startScanButton.setEnabled(true);
		    prefrencesButton.setEnabled(true);
	    }
     } else 
    	 startDiscoveryAction();
	    showLDAPLoginDialog = true;
    	
    }
    else if(cmd.equals(STOPDISCOVERCMD)) {
      // Clearing the flag re-enables table input; bumping the run number makes the running scan
      // stop at its next check, and the worker is interrupted and dropped.
      scanInitiated = false;
      mainWorkerCount++;
      try{
    	  if(mainWorker != null){
    		  mainWorker.cancel(true);
    		  mainWorker = null;
    	  }
    	  
      }catch(Exception e){
    	  System.out.println("got exception in stop"+e.getMessage());
      }
      // The status reports how many rows were listed before the stop.
      statusLabel.setText(tableModel.getRowCount()+" "+Resource.getString("DISCOVERY_STATUS_STOP", " Server(s) Found.Discovery Stopped."));
      stopScanButton.setEnabled(false);
      startScanButton.setEnabled(true);
      prefrencesButton.setEnabled(true);
      progressLabel.setVisible(false);
      if(failedMsgPanel.isVisible())
    	  failedMsgPanel.setVisible(false);
      ipPanel.revalidate();
      ipPanel.repaint();
    }else if(cmd.equals(CONFIGCMD)) {
    	// The NCP state is queried only when the current server's firmware supports stopping it;
    	// without a current server both values stay false.
    	boolean FWSupportedNCPStop = isFWSupportedNCPStop();
		boolean isNCPStopped = false;
		if(FWSupportedNCPStop)
			isNCPStopped = currentNCPStatus();
		String currentIP = frameworkIP.getText();
		VivaldiStartupSettings settings = new VivaldiStartupSettings(currentIP, FWSupportedNCPStop, isNCPStopped);
		String Title = Resource.getString("DIALOG_HOST_CONFIGURE_TITLE","Host Configure");
		settings.setTitle(VivaldiStartupDialog.PRODUCT_INFO+" "+VivaldiStartupDialog.INSTALLER_VERSION+" - "+Title);
		settings.setModal(true);
		GUIUtils.centerDialogOnScreen(settings);	
		settings.setVisible(true);
    }
  }

/**
 * False when no server matched the field address in the last scan.
 */
private static boolean isFWSupportedNCPStop(){
	if(currentServer != null)
		return currentServer.isFWSupportedNCPStop();
	else
		return false;
}

private static boolean currentNCPStatus(){
	if(currentServer != null){
		if(currentServer.isFWSupportedNCPStop())
			return currentServer.getFrameworkNCPStatus();
		else
			return false;
	}else{
		return false;
	}	
}

  /*
   * Asks whether the discovery settings should be applied now and, if so,
   * starts a new scan.
   */
  public static void applyDiscoverySettings(){
	  // Reloads the LDAP flag from the settings and asks whether to rescan now. Yes (0) clears the
	  // kernel's stored server list and starts discovery on the shared panel, including the LDAP
	  // prompt; the end timestamp is printed once initiateScan returns.
	  isLDAPAuthenticate = VivaldiStartupSettings.isLDAPAuthenticate();
	  JOptionPane confirmScan = new JOptionPane(Resource.getString("CONFIRMATION_MSG","Do you want to apply the display changes now?"),
			  JOptionPane.QUESTION_MESSAGE,
			  JOptionPane.YES_NO_OPTION);
	  	JDialog dailog = confirmScan.createDialog(VivaldiStartupDialog.getVivaldiStartupDialogObj(),"Confirmation");
	  	dailog.setIconImage(Toolkit.getDefaultToolkit().getImage(Resource.getString("LSI_PROGRAM_ICON_16")));
	  	dailog.setVisible(true);
		  
		  Object answer = confirmScan.getValue();
		  if(answer instanceof Integer){
			  if(((Integer)answer).intValue() == 0){
				  VivaldiStartupDialog.kernel.clearServerArrayList();
		  			dailog.dispose();
		  System.out.println("Discovery Start Time:"+ new Timestamp(System.currentTimeMillis()));
		  VivaldiStartupDialog.getRemoteServerPanel().initiateScan(true);
		  System.out.println("Discovery End Time:"+ new Timestamp(System.currentTimeMillis()));
			  } else {
				  dailog.dispose();
			  }
		  }
  }
  
  /*
   * Stores the discovery settings and stops or restarts the firmware
   * discovery of the current server.
   */
  public static void setDiscoverySettings(int discoveryOption, int discovOP){
	  // The option takes effect at the next scan. discovOP 1 stops the current server's firmware
	  // discovery and 2 resumes it; other values, or no current server, leave it as it is.
	  RemoteServerPanel.discoveryOption = discoveryOption;
	  VivaldiStartupDialog.getRemoteServerPanel().discoveryOP = discovOP;
	  int discSDR = 0;
	  if(discovOP == 1){
		  if(currentServer != null)
		  	  currentServer.stopFWDiscovery(true);
	  }
	  else if(discovOP == 2){
		  if(currentServer != null)
			  currentServer.stopFWDiscovery(false);
	  }
  }
  
  /*
   * Stores the discovery settings and stops or restarts the firmware
   * discovery of the current server.
   */
  public static void setDiscoverySettings(int discoveryOption, ArrayList ipAddresses, int discovOP){
	  // Same as the two-argument form, but also replaces the address list that option 2 scans.
	  RemoteServerPanel.discoveryOption = discoveryOption;
	  RemoteServerPanel.ipAddresses = ipAddresses;
	  VivaldiStartupDialog.getRemoteServerPanel().discoveryOP = discovOP;
	  int discSDR = 0;
	  if(discovOP == 1){
		  if(currentServer != null)
			  currentServer.stopFWDiscovery(true);
	  }
	  else if(discovOP == 2){
		  if(currentServer != null)
			  currentServer.stopFWDiscovery(false);
	  }
  }
  
  
  /**
   * True when a plugin in major group 1 has minor group 2 or 3; only such servers become table
   * rows.
   */
  private boolean isStorageAPIPluginPresent(SASServer sasServer) {
    PluginInfo[] plist = sasServer.getPluginList();
    for(int j = 0 ; j < plist.length ; j++) {
      int mjg = plist[j].getMajorGroup();
      if(mjg == 1) {
      int mng = plist[j].getMinorGroup();
      if(mng == 2 || mng == 3)
        return true;
      }
    }
    return false;
  }
  
  /**
   * Synchronized with scanRemoteServers, so the two scans never overlap. A run overtaken before it
   * starts leaves the flag untouched; the finally block clears the flag however a started run
   * ends.
   */
  private synchronized void scanLDAPServers(int mainworkerno) {
			  if(mainworkerno != mainWorkerCount)
			    	return;
			  
			  scanInitiated = true;
			  try {
			  tableModel.clearRemoteServer();
			  ArrayList serverList = new ArrayList();
			  // Addresses come from the directory connection made by the LDAP login; role and user
			  // name are read once and stamped on every row.
			  serverList = connect.getRegisteredMSMList();
			  
			  String role = connect.getLDAPUserRole();
			  String ldapUserName = connect.getLDAPUserName();
			  int listIndex = 0;
			  for(int index=0;index<serverList.size();index++) {
				  
				  SASServer s = null;
				  String ipAddress = null;
				  try{
					  // Names are resolved to dotted addresses; an entry that fails to resolve, or
					  // fails to create the kernel when none exists yet, is skipped.
					  InetAddress netAddress = InetAddress.getByName((String)serverList.get(index));
					  ipAddress = netAddress.getHostAddress();
					  
					  if (VivaldiStartupDialog.kernel == null && ipAddress!=null && isValidIPAddress(ipAddress.trim())) {
                          VivaldiStartupDialog.kernel = RalviNex_2.getInstance(ipAddress.trim());
                  }
				  }
				  catch(Exception ex) {
					  continue;
				  }
				  if(mainworkerno != mainWorkerCount){
				    	break;
				    }
				  try{
					  if (VivaldiStartupDialog.kernel!=null) {
					    s =  VivaldiStartupDialog.kernel.getSpecificServer(ipAddress,(short)index);
					  }
				  }
				  catch(Exception ex) {
					  ex.printStackTrace();
					  continue;
				  }
				  // A null server ends the whole scan, not just this entry.
				  if(s == null) {
				  		break;
				  }
				  else {
					  if((mainworkerno != mainWorkerCount)){
				    	break;
				    }
					  // Both plugin checks must pass, so every row added here has system info and
					  // the storage API.
					  if(isSystemInfoPluginPresent(s)) {
				    				      
						if(isStorageAPIPluginPresent(s)){
						    
						
						SASServerInfo sinfo = s.getInformation();
			            String controllerNumber = sinfo.getHostName();
			            int vdhealth = -1;
			            String vdHealth = "";
			            String serverIpAddress = sinfo.getIP(); 
			          	if (sinfo.isFailedLogicalDrivePresent()) {
			               		vdHealth = Resource.getString("PD_STATE_FAILED","Failed");
			               		vdhealth = 3;
			               	}
			                else if(sinfo.isDegradedLogicalDrivePresent()) {
			                	vdHealth =Resource.getString("DEGRADED_SERVER", "Degraded");
			                	vdhealth = 2;
			               	}
			              	else {
			              		vdHealth = Resource.getString("LDRIVE_STATE_OPTIMAL","Optimal");
			              		vdhealth = 1;
			              	}
			              		//updation health
			            String operatingsystem	=  sinfo.OperatingSystemName();

			            serverHealth=new RemoteServer(controllerNumber,serverIpAddress, operatingsystem
														,vdHealth,sinfo.getClusterList(), sinfo.ismaxHaNodes());
			               		 
			                serverHealth.setVdHealth(vdhealth);
			                serverHealth.setNoOfVds(sinfo.getLogicalDriveCount());
			               
			                //updating health complete
			                serverHealth.setServer(s);
			                // The LDAP flag, role and user name set here are what tryToConnect
			                // reads to log in without a credential prompt.
			                serverHealth.getServer().setLDAPServer(true); 
			                serverHealth.getServer().setUserRole(role);
			                serverHealth.getServer().setLDAPUserName(ldapUserName);
			                serverHealth.getServer().setUseSystemCredential(VivaldiStartupDialog.UseSystemCredential);
			                // Rows are numbered by a separate counter, so skipped entries leave no
			                // gaps.
			                tableModel.appendRemoteServer(listIndex, serverHealth); 
			                listIndex++;       
				}
			}
		}
			 }
			  } finally {
		  scanInitiated = false;
			  }
  }
  
  /**
   * A missing ldap.properties marks the login count as set and leaves the defaults. Otherwise
   * DefaultLogin "1" checks the box and sets LDAP mode, any other value sets MULTICAST, and the
   * server, user, domain and port settings are copied, with "" for absent keys.
   */
  public void setLDAPProperties() {
	try{
		parseLDAPXML();
	}catch(IOException e){
		if(e instanceof FileNotFoundException){
			VivaldiStartupSettings.setLDAPLoginCount("1");
			return;
		}
	}
	
	if(ldapProps.size()>0){
		if(ldapProps.get("DefaultLogin").equals("1")){
			ldapChkBox.setSelected(true);
			VivaldiStartupSettings.setDefaultAuthenticationMode("LDAP");
		}else{
			ldapChkBox.setSelected(false);
			VivaldiStartupSettings.setDefaultAuthenticationMode("MULTICAST");
		}
		VivaldiStartupSettings.setLDAPServerIP(ldapProps.get("Server IP")!=null?(String)ldapProps.get("Server IP"):"");
		VivaldiStartupSettings.setLDAPServerUserName(ldapProps.get("User Name")!=null?(String)ldapProps.get("User Name"):"");
		VivaldiStartupSettings.setLDAPServerDomainName(ldapProps.get("Distinguished User Name")!=null?(String)ldapProps.get("Distinguished User Name"):"");
		VivaldiStartupSettings.setLDAPServerPort(ldapProps.get("Port")!=null?(String)ldapProps.get("Port"):"");
	}
	VivaldiStartupSettings.setLDAPLoginCount("1");
  } 
  	
  /**
   * Starts from an empty map each call. External general and parameter entities are switched off
   * before the parser is built, so the file cannot pull in other content. Parser setup and parse
   * errors are printed, and the map keeps whatever entries were read before the error.
   */
  private void parseLDAPXML() throws IOException {
  		
  	 	SAXParserFactory factory = SAXParserFactory.newInstance();
	    SAXParser saxParser;
	    ldapProps = new HashMap();
	    DefaultHandler handler = null;
	      try {              
	         // external entities are never resolved
	         factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	         factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	         saxParser = factory.newSAXParser();
	         handler = new SaxHandler(); 
	         saxParser.parse("ldap.properties", handler); 
	      }         
	      catch (ParserConfigurationException e) {
	         e.printStackTrace();
	      }
	      catch (SAXException s) {
         	s.printStackTrace();
         }
      }
  	
  /**
   * Each add element contributes its key and value attributes; a repeated key keeps the last
   * value, and a missing attribute is stored as null.
   */
  class SaxHandler extends DefaultHandler{
	 public void startElement(String uri, String localName,String qName, 
	                Attributes attributes) throws SAXException {
	 	if(qName.equals("add")){
	 		String key = attributes.getValue("key");
	 		String value = attributes.getValue("value");
	 		ldapProps.put(key, value);
	 	} 
	 }
  }
  
  /**
   * Exposes the model and table, for example to show how many servers discovery listed.
   */
  public RemoteServerTableModel getTableModel(){
  	return tableModel;
  }
  public RemoteServerTable getServerTable(){
  	return serverTable;
  }
  }
