/*
 * Builds and drives the main window for a logged-in storage server session: a menu bar, a
 * configurable toolbar, and Dashboard, Physical and Logical tabs split above an event log, plus a
 * thread that polls the server connection. The constructor shows a loading screen, creates
 * adapters and helpers, loads the log, calls reboot to build the tabs, then swaps in the final
 * layout. Tab and tree selections go through updateDetailsPanel, which gets a cached detail panel
 * from loadDynamic and rebuilds the menus and toolbar for it. The server, its helper, the toolbar
 * and its button maps are static, so every instance shares them.
 */
package GUI;

import Framework.Configurator.ConfiguratorInfo;
import Framework.Configurator.ConfiguratorManager;

import GUI.CCOH.CCOHBaseDialog;
import GUI.CCOH.CCOHCacheGroupHelper;
import GUI.CCOH.CCOHConfigurationEngine;
import GUI.CCOH.CCOHManageCacheDevicesDialog;
import GUI.Dashboard.DashboardPanel;
import GUI.PreservedCache.ManagePreservedCacheDialog;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
import GUIHelper.BBUHelper;
import GUIHelper.CCOHVirtualAdapterHelper;
import GUIHelper.EnclosureHelper;
import GUIHelper.GUIHelperInterface;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;
import GUIHelper.PortHelper;
import GUIHelper.SasClusterObjectHelper;
import GUIHelper.ServerObjectHelper;

import KernelExceptions.VKInvalidOperationException;
import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKObjectNotPresentException;
import KernelExceptions.VKOperationFailedException;

import KernelServices.NotifyObject;

import Plugins.GUIPluginBase;

import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.SL_CCOH_CONFIG_T;
import RalviNex.LibraryAPI.StoreLib.SL_CCOH_DEV_LIST_T;
import RalviNex.LibraryAPI.StoreLib.SL_EVENT_DETAIL_T;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.RalviNex_2;
import RalviNex.SASServer;
import RalviNex.VirtualAdapter;

import Services.FrameworkUtilities;
import Services.LogXMLParser;
import Services.NetworkPacket;
import Services.NetworkToJavaConverter;

import Utils.BouncingProgressBar;
import Utils.CustomMsgBox;
import Utils.CustomTabbedPane;
import Utils.GUIUtils;
import Utils.HelpContext;
import Utils.HelpContextResourse;
import Utils.HelpException;
import Utils.HelpInterface;
import Utils.LastScreenPosition;
import Utils.MsgBoxReturn;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Constructor;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;

/**
 * Observes the server so that update() receives its notifications, and serves as the help context
 * through getHelpPage. Most state below is static, so a later login or rescan replaces what
 * earlier code set up.
 */
public class MainFrame extends JFrame implements HelpInterface, Observer {
	private JMenuBar menubar;

	/**
	 * Slot 0 holds the DashboardPanel and slots 1 and 2 the physical and logical DevicePanels, all
	 * filled by reboot. The code casts by slot and uses the top tab index directly as the slot
	 * number, so the tab order and this array must stay in step.
	 */
	private JPanel tabPanels[] = new JPanel[3];

	ConfiguratorManager configManager = null;

	private JLogger logger;

	private JMenu fileMenu;

	private JMenu opMenu;

	private JMenu plugMenu;

	private JMenu helpMenu;

	private JMenu logMenu;

	private JMenu toolsMenu;

	private JLabel logLabel;

	private JMenuItem serversMenu;
	
	public static MsgBoxReturn msgRet = new MsgBoxReturn();

	/**
	 * Cache from a device object to the detail panel that loadDynamic built for it. reboot lets
	 * each cached panel run canClose and then empties the cache, so panels are rebuilt after every
	 * rebuild of the tabs.
	 */
	private Hashtable m_objHash = new Hashtable();

	/**
	 * Plugin name to plugin instance, filled by populatePlugins; the plugin menu listener looks it
	 * up by the clicked item's text, so names act as unique keys.
	 */
	private Hashtable m_pluginHash = new Hashtable();

	/**
	 * Detail panel last shown by updateDetailsPanel. It supplies the enabled toolbar operations,
	 * the detail tab saved by getLastScreenPosition, and the canClose check run before Exit.
	 */
	private DetailPanel currentPanel;

	private CustomTabbedPane tabbedPane;

	private CustomTabbedPane mainTabbedPane;

	private JLabel logo;

	private ImageIcon logoIcon;

	/**
	 * Static so that the static updateToolBar() can rebuild it from the ToolBarListener and from
	 * the toolbar options dialog without an instance.
	 */
	private static JToolBar toolBar;

	public final static Dimension SCREEN_SIZE = Toolkit.getDefaultToolkit()
			.getScreenSize();

	/**
	 * Overwritten with the frame's size on every resize, before the dashboard repaints its
	 * controller tabs.
	 */
	public static Dimension DASHBOARD_SCREEN_SIZE = Toolkit.getDefaultToolkit()
			.getScreenSize();

	/**
	 * selectTreeNode reads its rowNumber as the row to select on every tab except the logical one.
	 */
	public final static TreeNodeListener allNodeListener = new TreeNodeListener();

	private static SASServer server;

	private static ServerObjectHelper serverHelper;

	private static SasClusterObjectHelper clusterHelper;

	/**
	 * True only when the session was opened with log mode 0; it gates the Go To and Tools menus
	 * and the Check Consistency, Initialize and Clear items.
	 */
	public static boolean fullAccess = false;

	/**
	 * Number of records requested when the initial log is read, from record 1 up to this count.
	 */
	public final static int NO_OF_LOGS = 3000;

	public final static int NO_OF_LOGS_CIM = 3000;

	/**
	 * Milliseconds the poll thread sleeps between server polls: 300000 ms is five minutes.
	 */
	public final static long POLLING_PERIOD = 300000;

	/**
	 * Running row counter used by selectTreeNode on the logical tab; it is reset to 0 after each
	 * match and after each failed search.
	 */
	private static int nodeindex = 0;

	/**
	 * Volatile because the poll thread reads it in its loop while the UI thread clears it on log
	 * off and replaces it on a new login; a thread whose own reference is no longer stored here
	 * stops looping.
	 */
	private static volatile Thread pollThread;

	public static MainFrame parent;

	/**
	 * Server-level toolbar buttons keyed by operation code. A LinkedHashMap keeps insertion order,
	 * which is the order updateToolBar re-adds them, and a later populateToolBar replaces buttons
	 * under the same keys.
	 */
	private static LinkedHashMap<Integer, JButton> toolBarServButtons = new LinkedHashMap<Integer, JButton>();

	private static LinkedHashMap<Integer, JButton> toolBarAdpButtons = new LinkedHashMap<Integer, JButton>();

	private static LinkedHashMap<Integer, JButton> toolBarMainButtons = new LinkedHashMap<Integer, JButton>();

	/**
	 * Operation codes that the current detail panel allows; updateToolBar(helper) enables an
	 * adapter button only when its code is in this list.
	 */
	private ArrayList<Integer> toolBarEnabledOpers;

	private JPopupMenu addRemoveMenu = new JPopupMenu();

	/**
	 * Created once by getToolBarOption and added as the last button each time the toolbar is
	 * rebuilt.
	 */
	private static JButton toolBarOptions = null;

	RemoteServerPanel remoteServerPanel;

	/**
	 * Refreshed from manageCIMMOMServer when the server is a CIMOM server; the constructor reads
	 * it to decide whether to show the Tools menu.
	 */
	private static boolean isManageCIMOM = false;


	/**
	 * Swapped with TITLE_COLOR to black background and white titles when Windows high contrast is
	 * on, both at start-up and when the tabbed pane's background property changes.
	 */
	public static Color BACKGROUND_COLOR = Color.WHITE;

	public static Color TITLE_COLOR = Color.BLACK;

	/**
	 * Firmware update progress dialog opened by update() on the start event and closed on the
	 * finish event.
	 */
	public VivaldiBaseDialog m_progressPanel = null;

	/**
	 * Set by requestPoll after it interrupts the poll thread and cleared by that thread, so
	 * repeated requests cause one interrupt until the thread has handled it.
	 */
	private boolean pollThreadInterrupted = false;

	/**
	 * Builds the window in two passes: a header over a loading icon appears first, then, once
	 * adapters and helpers exist, the menus, toolbar and header are built again and the content is
	 * replaced with tabs above the log. logMode 0 opens with full access, any other value is
	 * view-only. Finishing steps start the poll thread, may offer cache group dialogs, and show a
	 * modal list of controllers in safe mode.
	 */
	public MainFrame(SASServer serverObj, byte logMode) {
		// On Windows the desktop high-contrast flag picks the colour pair before any panel is
		// built, so the dashboard starts with matching colours.
		if (VivaldiStartupDialog.isWindows) {
			Boolean hcEnabled = (Boolean) Toolkit.getDefaultToolkit()
					.getDesktopProperty("win.highContrast.on");

			if (hcEnabled) {
				BACKGROUND_COLOR = Color.BLACK;
				TITLE_COLOR = Color.WHITE;
			}
		}
		setTitle(VivaldiStartupDialog.FRAME_TITLE);
		setIconImage(Toolkit.getDefaultToolkit().getImage(
				Resource.getString("LSI_PROGRAM_ICON_16",
						"16_prg_icon.png")));
		server = serverObj;
		server.addObserver(this);
		// The greeting name comes from the server's stored user name decoded as UTF-16LE, from
		// Administrator or Guest by isAdministrator when system credentials are in use, or from
		// the LDAP user name; if any of these throws, it stays empty.
		String username = "";
		try {
			if (!server.isLDAPServer()
					&& !VivaldiStartupDialog.UseSystemCredential) {
				username = new String(server.getUsrName(), "UTF-16LE");
			} else if (VivaldiStartupDialog.UseSystemCredential) {
				if (VivaldiStartupDialog.isAdministrator()) {
					username = new String("Administrator");
				} else {
					username = new String("Guest");
				}
			} else {
				username = server.getLDAPUserName();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// First-pass header: menu bar, toolbar and greeting, shown above a loading icon so the
		// window appears while the adapters are created below.
		menubar = new JMenuBar();
		populateMenuItems();
		toolBar = new JToolBar();
		toolBar.setRollover(true);
		populateToolBar();

		if (VivaldiStartupDialog.isWindows == false) {
			toolBar.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
			toolBar.setBorderPainted(true);
		}

		toolBar.setFloatable(false);

		JPanel topPanel = new JPanel(new BorderLayout());

		JPanel textPanel = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;

		textPanel.add(new JLabel(Resource.getString("WELCOME_LABEL", "Welcome: ")
				+ username + " " + "["));
		if (logMode == 0) {
			JLabel logModelabel = new JLabel(
					Resource.getString("LOGINMODE_FULLACCESS",
							"Full Access")
							+ "]");
			gbc.insets = new Insets(0, 0, 0, 75);
			textPanel.add(logModelabel, gbc);
		} else {
			JLabel logModelabel = new JLabel(Resource.getString(
					"[LOGINMODE_VIEWONLY", "View Only")
					+ "]");
			gbc.insets = new Insets(0, 0, 0, 75);
			textPanel.add(logModelabel, gbc);
		}
		new JPanel(new FlowLayout(FlowLayout.RIGHT));

		JLabel initialLogOffLabel = new JLabel("<html><body>"
				+ Resource.getString("LOGOFF_LABEL", "Log Off")
				+ "&nbsp&nbsp&nbsp</body></html>");

		initialLogOffLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		gbc.insets = new Insets(0, 100, 0, 0);
		textPanel.add(initialLogOffLabel, gbc);

		JPanel menuPanel = new JPanel(new BorderLayout());

		menuPanel.add(VivaldiBrandingPanel.getInstance().getBannerPanel(), BorderLayout.SOUTH);

		menuPanel.add(menubar, BorderLayout.NORTH);
		menuPanel.add(toolBar, BorderLayout.CENTER);
		topPanel.add(menuPanel, BorderLayout.NORTH);
		topPanel.add(textPanel, BorderLayout.EAST);
		Container contentPane = getContentPane();
		contentPane.add(topPanel, BorderLayout.NORTH);
		ImageIcon loadIcon = Resource.getImage("LOAD_ICON");
		JLabel loadLabel = new JLabel();

		JPanel loadPanel = new JPanel(new GridBagLayout());
		loadPanel.setBackground(Color.WHITE);
		GridBagConstraints gridBagConst = new GridBagConstraints();

		gridBagConst.insets = new Insets(5, 10, 5, 5);

		loadLabel.setIcon(loadIcon);

		loadPanel.add(loadLabel, gridBagConst);
		contentPane.add(loadPanel, BorderLayout.CENTER);
		// In email configurator mode the window is not shown or maximised here.
		if (!VivaldiStartupDialog.useEmailCOnfigurator) {
			this.setSize(SCREEN_SIZE);
			this.setVisible(true);
			this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			setExtendedState(JFrame.MAXIMIZED_BOTH);
		}
		server = serverObj;

		try {
			// A failure while creating adapters is ignored; the helpers below are built from
			// whatever adapters the server then holds.
			server.createAdapters();
		} catch (Exception e) {
		}
		serverHelper = new ServerObjectHelper(server);

		// A cluster helper is created only when the server reports ismaxHaNodes; otherwise
		// getclusterHelper returns whatever value the static field already holds.
		if (server.getInformation().ismaxHaNodes()) {
			clusterHelper = new SasClusterObjectHelper();
		}

		AdapterHelper[] adHelpers = serverHelper.getAdapterHelpers();
		int headLessMode = 0;
		ArrayList modesList = new ArrayList();
		ArrayList safeModeList = new ArrayList();

		// Closing the window logs out, unregisters help for the startup dialog's main screen, and
		// destroys the kernel obtained from server.parent().
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				logOut();
				HelpContext.unregisterHelp(VivaldiStartupDialog.mainScreen);
				((RalviNex_2) server.parent()).destroyKernel();
			}
		});
		if (logMode == 0) {
			fullAccess = true;
		} else {
			fullAccess = false;
		}

		setTitle(VivaldiStartupDialog.FRAME_TITLE);
		setIconImage(Toolkit.getDefaultToolkit().getImage(
				Resource.getString("LSI_PROGRAM_ICON_16",
						"16_prg_icon.png")));
		// Second build of the menus and toolbar, now that serverHelper is set, so items that
		// depend on adapters (Check Consistency, Initialize, Show Progress, Rescan) and the Show
		// Progress button are decided from the real adapter list. The first-pass header still
		// shows the earlier menu bar until contentPane.removeAll below.
		menubar = new JMenuBar();
		populateMenuItems();
		toolBar = new JToolBar();
		toolBar.setRollover(true);
		populateToolBar();

		Resource.getResourceMnemonic(Resource.getString(
				"SERVERS_BUTTON_TEXT", "Servers"));

		if (VivaldiStartupDialog.isWindows == false) {
			toolBar.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
			toolBar.setBorderPainted(true);
		}

		toolBar.setFloatable(false);
		if (server.isCIMOMServer() && isManageCIMOM)
			toolsMenu.setVisible(true);

		if (server.isCIMOMServer())
			isManageCIMOM = server.manageCIMMOMServer();

		// A fresh JLogger is configured from the server's log settings before any record is read
		// into it.
		logger = new JLogger();
		logger.updateVivaldiLogConfig(server.readVivaldiLogConfig());
		try {
			// The language bytes come straight from the default locale; the country is copied into
			// a fixed two-byte array, so "US" fills it exactly and longer codes are cut to two
			// bytes.
			byte[] cultureLang1 = java.util.Locale.getDefault().getLanguage()
					.getBytes();
			byte[] cultureCountry1 = new byte[2];

			byte[] tempCountry = java.util.Locale.getDefault().getCountry()
					.getBytes();

			System.arraycopy(tempCountry, 0, cultureCountry1, 0, Math.min(
					cultureCountry1.length, tempCountry.length));
			// Only non-CIMOM servers get registerLogRecord with the culture bytes; for both kinds
			// the first NO_OF_LOGS records are then read into the logger.
			if (!server.isCIMOMServer()) {
				server.registerLogRecord(cultureLang1, cultureCountry1);
			} else {
				System.out.println("Going 2 get Initial log 4 CIMOM server");
			}
			logger.getInitialLog(server.readLogRecord(1,
					MainFrame.NO_OF_LOGS, cultureLang1, cultureCountry1));

			// The logger registers with both the adapter helpers and the CCOH virtual adapter
			// helper, then the LOGON record is written; any failure in this block is printed and
			// the window continues without a log.
			logger.registerToServer(server, serverHelper.getAdapterHelpers());
			logger.registerToServer(server,
					serverHelper.getCCOHVirtualAdapHelper());
			writeLog("LOGON");

		} catch (Exception vke) {
			System.out.println("Exception while logging initial log");
			vke.printStackTrace();
		}
		tabbedPane = new CustomTabbedPane();
		// Index -1 occurs while tabs are removed and is ignored. Tab 0 is the dashboard, so the
		// detail area is cleared; on a tree tab the first row is selected if nothing is, and the
		// selected node's panel is shown.
		tabbedPane.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				if (tabbedPane.getSelectedIndex() < 0) {
					return;
				}
				if (tabbedPane.getSelectedIndex() == 0)
					updateDetailsPanel(null);
				else {

					DeviceTree tree = ((DevicePanel) tabPanels[tabbedPane
							.getSelectedIndex()]).getTree();

					if (tree.getSelectedNode() == null) {
						tree.setSelectionRow(0);
					}

					updateDetailsPanel(tree.getSelectedNode());
				}
			}
		});
		// A change of the pane's background property on Windows re-reads high contrast, sets both
		// colours, and redraws the dashboard controller tabs with them.
		tabbedPane.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent pce) {

				if (pce.getPropertyName().equalsIgnoreCase("background")
						&& VivaldiStartupDialog.isWindows) {
					Boolean hcEnabled = (Boolean) Toolkit.getDefaultToolkit()
							.getDesktopProperty("win.highContrast.on");
					if (hcEnabled) {
						BACKGROUND_COLOR = Color.BLACK;
						TITLE_COLOR = Color.WHITE;
					} else {
						BACKGROUND_COLOR = Color.WHITE;
						TITLE_COLOR = Color.BLACK;
					}
					((DashboardPanel) tabPanels[0])
							.updateControllerTabs(serverHelper);
				}
			}
		});

		// The starting position carries the server's ID as the selected object; reboot builds the
		// three tabs and uses it to pick the first view.
		LastScreenPosition position = new LastScreenPosition();
		position.selectedTreeNodeObjectID = serverObj.getID();
		reboot(position);
		// Event registration is sent after the tabs exist, so views are ready when events begin to
		// arrive.
		server.RegistrationCommandForAEN();

		int topTab = 1;
		int bottomTab = 1;
		if (SCREEN_SIZE.height < 700) {
			topTab = 4;
			bottomTab = 5;
		}

		// The greeting name is worked out again with the same three rules for the second header.
		username = "";
		try {
			if (!server.isLDAPServer()
					&& !VivaldiStartupDialog.UseSystemCredential) {
				username = new String(server.getUsrName(), "UTF-16LE");
			} else if (VivaldiStartupDialog.UseSystemCredential) {
				if (VivaldiStartupDialog.isAdministrator()) {
					username = new String("Administrator");
				} else {
					username = new String("Guest");
				}
			} else {
				username = server.getLDAPUserName();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		JPanel topPanel1 = new JPanel(new BorderLayout());
		JPanel textPanel1 = new JPanel(new GridBagLayout());
		GridBagConstraints gbc1 = new GridBagConstraints();
		gbc1.fill = GridBagConstraints.HORIZONTAL;

		textPanel1.add(new JLabel(Resource.getString("WELCOME_LABEL", "Welcome: ")
				+ username + " " + "["));
		if (logMode == 0) {
			JLabel logModelabel = new JLabel(
					Resource.getString("LOGINMODE_FULLACCESS",
							"Full Access")
							+ "]");
			gbc1.insets = new Insets(0, 0, 0, 75);
			textPanel1.add(logModelabel, gbc1);
		} else {
			JLabel logModelabel = new JLabel(Resource.getString(
					"[LOGINMODE_VIEWONLY", "View Only")
					+ "]");
			gbc1.insets = new Insets(0, 0, 0, 75);
			textPanel1.add(logModelabel, gbc1);
		}
		JPanel rightPanel = new JPanel();
		rightPanel.setBackground(Color.WHITE);
		rightPanel.setLayout(new GridBagLayout());
		JLabel logOffLabel;

		// For OEM_TYPE 98761 the link text is wrapped in a black font tag; otherwise the default
		// link colour applies.
		if (VivaldiStartupDialog.OEM_TYPE == 98761) {
			logOffLabel = new JLabel(
					"<html><body><font color = black><a href=\""
							+ Resource.getString("LOGOFF_LABEL",
									"Log Off") + "\">"
							+ Resource.getString("LOGOFF_LABEL", "Log Off")
							+ "</font></a>&nbsp&nbsp&nbsp</body></html>");

			// These first mouse listeners only print on click and show a hand cursor; the log off
			// itself is handled by the listener added further down.
			logOffLabel.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent me) {
					System.out.println("inside mouse click");
				}

				public void mouseEntered(MouseEvent me) {
					me.getComponent().setCursor(
							Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

				}
			});
		} else {
			logOffLabel = new JLabel(
					"<html><body><a href=\""
							+ Resource.getString("LOGOFF_LABEL",
									"Log Off") + "\">"
							+ Resource.getString("LOGOFF_LABEL", "Log Off")
							+ "</a>&nbsp&nbsp&nbsp</body></html>");

			logOffLabel.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent me) {
					System.out.println("inside mouse click");
				}

				public void mouseEntered(MouseEvent me) {
					me.getComponent().setCursor(
							Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

				}
			});
		}

		logOffLabel.setHorizontalAlignment(SwingConstants.RIGHT);

		gbc1.insets = new Insets(0, 100, 0, 0);
		textPanel1.add(logOffLabel, gbc1);

		JPanel menuPanel1 = new JPanel(new BorderLayout());
		menuPanel1.add(VivaldiBrandingPanel.getInstance().getBannerPanel(), BorderLayout.SOUTH);
		menuPanel1.add(menubar, BorderLayout.NORTH);
		menuPanel1.add(toolBar, BorderLayout.CENTER);
		topPanel1.add(menuPanel1, BorderLayout.NORTH);
		topPanel1.add(textPanel1, BorderLayout.EAST);

		// Removes the first-pass header and the loading icon; only the second header and the split
		// pane remain.
		contentPane.removeAll();
		contentPane.add(topPanel1, BorderLayout.NORTH);
		// The tabbed pane sits in the centre of the small banner panel, which forms the top half
		// of the split.
		JPanel topPanelWithBanner = VivaldiBrandingPanel.getInstance().getSmallBanner();

		topPanelWithBanner.setLayout(new BorderLayout());
		topPanelWithBanner.add(tabbedPane, BorderLayout.CENTER);

		JPanel logPanel = new JPanel(new BorderLayout());
		logPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		Resource.getResourceMnemonic(Resource.getString(
				"BUTTON_EVENT_FILTER_TEXT", "(E)vent Log Filter"));
		// The logger component is scrolled, and its mouse listener is attached to the log panel
		// and to each of its children so clicks anywhere in the log area reach it.
		JScrollPane logScroll = new JScrollPane(logger);
		logPanel.add(logScroll, BorderLayout.CENTER);
		logger.addLogMouseListener(logPanel);
		logPanel.setPreferredSize(SCREEN_SIZE);
		logLabel = new JLabel(Resource.getString("STATUS_LOG_SERVER",
				"Displaying log from server"), JLabel.LEFT);
		if (VivaldiStartupDialog.isWindows == false) {
			logLabel.setBackground(Color.lightGray);
		}
		logLabel.setOpaque(true);
		logPanel.add(logLabel, BorderLayout.SOUTH);
		for (int i = 0; i < logPanel.getComponentCount(); i++) {
			logger.addLogMouseListener(logPanel.getComponent(i));
		}
		JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
				topPanelWithBanner, logPanel);
		splitPane.setOneTouchExpandable(true);
		splitPane.setBorder(null);
		splitPane.setDividerSize(10);
		// On screens shorter than 822 px the divider leaves 320 px below it: a 768 px screen puts
		// it at 448. Taller screens use a fixed 502.
		if (SCREEN_SIZE.height < 822) {
			splitPane.setDividerLocation(SCREEN_SIZE.height - 320);
		} else {
			splitPane.setDividerLocation(502);
		}
		if (!VivaldiStartupDialog.useEmailCOnfigurator) {
			this.setSize(SCREEN_SIZE);
			this.setVisible(true);
			this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			setExtendedState(JFrame.MAXIMIZED_BOTH);
		}
		contentPane.add(splitPane, BorderLayout.CENTER);
		this.setSize(SCREEN_SIZE);
		this.setVisible(true);

		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setExtendedState(JFrame.MAXIMIZED_BOTH);
		try {
			// Help registration failure is printed and the window goes on without help.
			HelpContext.registerHelp(this);
		} catch (HelpException e) {
			e.printStackTrace();
		}

		// The actual log off handler: option 3 for DefaultNoOptionDialog builds a confirmation
		// dialog, and getOptionPaneValue reports whether the user agreed.
		logOffLabel.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent me) {
				DefaultNoOptionDialog defaultNoOptionDialog = new DefaultNoOptionDialog(
						Resource
								.getString("DASHBOARD_CONFIRMATION_TITLE", "Dashboard - Confirmation"),
						Resource
								.getString("DASHBOARD_LOGOFF_MESSAGE","Are you sure you want to log off?"),
						3);
				// On confirmation the poll thread is stopped, the session is logged out and this
				// frame disposed before the startup dialog opens again; mainScreen is cleared last.
				if (defaultNoOptionDialog.getOptionPaneValue()) {
					defaultNoOptionDialog.dispose();
					// pollThread is cleared before the interrupt, so the woken thread fails its
					// pollThread == this check and ends instead of polling again.
					Thread oldPoll = pollThread;
					pollThread = null;
					if (oldPoll != null)
						oldPoll.interrupt();
					logOut();
					dispose();
					
					// With system credentials closeonLogoff is set and the startup dialog opens
					// with false; otherwise it opens with true.
					if (VivaldiStartupDialog.UseSystemCredential) {
						VivaldiStartupDialog.closeonLogoff = true;
						VivaldiStartupDialog
								.displayVivaldiStartupDialog(false);
					} else {
						VivaldiStartupDialog
								.displayVivaldiStartupDialog(true);
					}
					VivaldiStartupDialog.mainScreen = null;
				} else {
					defaultNoOptionDialog.dispose();
				}

			}
		});
		// Only resizes are handled: the new size is stored and the dashboard repaints its
		// controller tabs to fit.
		this.addComponentListener(new ComponentListener() {

			public void componentShown(ComponentEvent ce) {
			}

			public void componentResized(ComponentEvent ce) {
				DASHBOARD_SCREEN_SIZE = ((Component) ce.getSource()).getSize();
				((DashboardPanel) tabPanels[0]).repaintControllerTabs();
			}

			public void componentMoved(ComponentEvent ce) {
			}

			public void componentHidden(ComponentEvent ce) {
			}
		});
		// Polling starts once the whole window is built.
		startPollThread();
		// With full access and CCOH initialised, and at least one cache device present: with no
		// cache group config the user is offered CCOHBaseDialog when a license is found, or told
		// none was found; with a config, more cache devices than configured ones leads to an offer
		// to manage the new devices.
		if (logMode == 0 && serverHelper.isCCOHinitialised()) {
			CCOHVirtualAdapterHelper ccohVAH = serverHelper
					.getCCOHVirtualAdapHelper();
			VirtualAdapter ccohVA = (VirtualAdapter) ccohVAH.getDeviceObject();
			SL_CCOH_DEV_LIST_T cacheDevList = ccohVA.getCCOHCDs();
			if (cacheDevList != null && cacheDevList.getCount() != 0) {
				SL_CCOH_CONFIG_T cCOHGroupConfig = ccohVAH.getCCOHConfig();
				if (cCOHGroupConfig == null) {
					if (ccohVA.isCCOHLicenseFound()) {
						if (CustomMsgBox.confirm(
								VivaldiStartupDialog.mainScreen,
								Resource.getString("NO_CACHE_GROUP_MSG"),
								Resource.getString("NO_CACHE_GROUP_TITLE",
										"No Cache Group"),
								1))
							new CCOHBaseDialog(ccohVAH);
					} else {
						JOptionPane.showConfirmDialog(
								VivaldiStartupDialog.mainScreen,
								Resource.getString("CCOH_LICENSE_NOT_FOUND_MSG"),
								Resource.getString(
										"CCOH_LICENSE_NOT_FOUND_TITLE",
										"LSI Nytro XD license not found"),
								JOptionPane.DEFAULT_OPTION,
								JOptionPane.INFORMATION_MESSAGE);
					}
				} else {
					if (cacheDevList.getCount() > cCOHGroupConfig
							.getCacheDeviceList().getCount()) {
						// The engine works out which cache devices are to be added; the same
						// instance feeds the message text and, if confirmed, the manage dialog.
						CCOHConfigurationEngine ccohSkinnyEngine = new CCOHConfigurationEngine(
								ccohVAH, true, false);

						// The message is built with MessageFormat from three parts: the lead text,
						// the HTML list from getNewCacheDevsText, and the closing text.
						String message = MessageFormat
								.format(
										Resource
												.getString("NEW_CACHE_DEVS_DETECTED_MSG_NEW"),
										new Object[] {
												new StringBuffer()
														.append(
																Resource
																		.getString("NEW_CACHE_DEVS_DETECTED_MSG1")),
												new StringBuffer()
														.append(getNewCacheDevsText(ccohSkinnyEngine)),
												new StringBuffer()
														.append(Resource
																.getString("NEW_CACHE_DEVS_DETECTED_MSG2")) });

						if (CustomMsgBox
								.confirm(
										VivaldiStartupDialog.mainScreen,
										message,
										Resource
												.getString(
														"NEW_CACHE_DEVS_DETECTED_TITLE",
														"New Cache Devices Detected"),
										1)) {
							new CCOHManageCacheDevicesDialog(ccohVAH,
									ccohSkinnyEngine);
						}
					}
				}
			}
		}
		// Each adapter's headless mode is collected; mode 1 counts as safe mode and adds a line
		// made of the trimmed product name, the bus number and the device number, such as
		// "name(Bus 3,Dev 0)" with the default texts.
		for (int i = 0; i < adHelpers.length && (serverHelper != null) ; i++) {
			headLessMode = ((SASAdapter) adHelpers[i].getDeviceObject())
					.getInformation().getAdapterStatus_MR_CTRL_INFO()
					.getHeadLessMode();

			modesList
					.add(((SASAdapter) adHelpers[i].getDeviceObject())
							.getInformation().getAdapterStatus_MR_CTRL_INFO()
							.getHeadLessMode());
			if (headLessMode == 1)
			{
				safeModeList.add(Resource
						.zeroTrim(((SASAdapter) adHelpers[i].getDeviceObject())
								.getInformation().getproductName())
								+ Resource.getString("BUS",
										"(Bus ")
								+ ((SASAdapter) adHelpers[i]
										.getDeviceObject())
										.getPciInformation()
										.getbusNumber()
								+ Resource.getString("DEV",
										",Dev ")
								+ (int) ((SASAdapter) adHelpers[i]
										.getDeviceObject())
										.getPciInformation()
										.getdeviceNumber() + ")");
			}
		}
		// Any collected mode of 1 is enough to show the safe mode list.
		boolean foundSafeModeController = false;
		for (int t = 0; t < modesList.size(); t++) {
			headLessMode = 0;
			if (((Integer) modesList.get(t)).intValue() == 1) {
				foundSafeModeController = true;
				break;
			}
		}
		// A modal dialog with a warning line, a message, a one-column table of the safe-mode
		// controllers and a Close button that disposes it; being modal, it blocks the rest of the
		// constructor until closed.
		if (foundSafeModeController) {
			final VivaldiBaseDialog m_BootModeDial = new VivaldiBaseDialog();
			m_BootModeDial.setBackground(Color.WHITE);
			m_BootModeDial.setTitle(Resource.getString(
					"CTRL_SAFE_MODE_TITLE",
					"Controller In Safe Mode"));
			JLabel errorMessLabel = new JLabel();

			errorMessLabel.setText(Resource.getString(
					"BOOT_ERROR_HANDLING_MESSAGE", ""));
			DefaultTableModel errorTabModel = new DefaultTableModel();

			JTable errorTable = new JTable(errorTabModel);
			errorTabModel.addColumn(Resource.getString(
					"CTRL_SAFE_MODE_COLMN",
					"Controller(s) In Safe mode"));
			for (int k = 0; k < safeModeList.size(); k++) {

				Object rowData[] = { safeModeList.get(k) };
				errorTabModel.addRow(rowData);
			}
			ImageIcon warnIcon = Resource.getImage("WARNING");

			JButton closeButton = new JButton();
			closeButton.setText(Resource.getString(
					"BUTTON_CLOSE_SAFEMODE_LIST", "Close"));
			JPanel buttonPane = new JPanel();
			buttonPane.add(closeButton);
			JPanel panel = new JPanel(new BorderLayout());
			JPanel bootConfigPanel = new JPanel(new GridBagLayout());
			GridBagConstraints gbc2 = new GridBagConstraints();

			gbc2.gridx = 0;
			gbc2.gridy = 0;
			gbc2.insets = new Insets(0, 0, 0, 40);
			JLabel ctrl_safeMode_message = new JLabel(
					Resource.getString("CTRLS_IN_SAFE_MODE",
							"The following Controller(s) are running in safe mode."));

			ctrl_safeMode_message.setIcon(warnIcon);
			gbc2.anchor = GridBagConstraints.NORTHWEST;
			bootConfigPanel.add(ctrl_safeMode_message, gbc2);
			gbc2.gridy++;
			bootConfigPanel.add(errorMessLabel, gbc2);
			JScrollPane scroll = new JScrollPane(errorTable,
					JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
					JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			scroll.setPreferredSize(new Dimension(300, 125));
			panel.add(bootConfigPanel, BorderLayout.PAGE_START);
			panel.add(scroll, BorderLayout.CENTER);
			panel.add(buttonPane, BorderLayout.PAGE_END);
			m_BootModeDial.getContentPane().add(panel);
			closeButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					m_BootModeDial.dispose();
				}
			});

			m_BootModeDial.getContentPane().add(panel,
					BorderLayout.CENTER);
			m_BootModeDial.setResizable(false);
			m_BootModeDial.setModal(true);
			m_BootModeDial.pack();
			GUIUtils.centerDialogOnScreen(m_BootModeDial);
			m_BootModeDial.setVisible(true);
		}
	}

	/**
	 * Joins the text of every cache device helper the engine says is to be added, each followed by
	 * "<br>", so two devices A and B give "A<br>B<br>".
	 */
	public String getNewCacheDevsText(
			CCOHConfigurationEngine ccohConfigurationEngine) {
		StringBuffer newCacheDevsBuffer = new StringBuffer();
		ArrayList pdsToBeAdded = ccohConfigurationEngine
				.getHelpersForCacheDevsToBeAdded();
		int pdToBeAddedCount = pdsToBeAdded.size();
		for (int i = 0; i < pdToBeAddedCount; i++) {
			newCacheDevsBuffer.append(ccohConfigurationEngine
					.getHelperCDText((AdapterHelper) pdsToBeAdded.get(i)));
			newCacheDevsBuffer.append("<br>");
		}
		return newCacheDevsBuffer.toString();
	}

	/**
	 * Logs in to a further server within the same window: the static server and serverHelper are
	 * replaced, a new logger is set up, the tabs are rebuilt by reboot, and the tabbed pane is
	 * added as a tab named by the server's WWN.
	 */
	public void loginToServer(SASServer serverObj, int logMode) {
		server = serverObj;
		serverHelper = new ServerObjectHelper(server);
		this
				.addWindowListener(new WindowAdapter() {
					public void windowClosing(WindowEvent e) {
						logOut();
						HelpContext
								.unregisterHelp(VivaldiStartupDialog.mainScreen);
						((RalviNex_2) server.parent()).destroyKernel();
					}
				});
		if (logMode == 0) {
			fullAccess = true;
		} else {
			fullAccess = false;
		}
		// This logger is not added to any panel here, and its log settings are not read from the
		// server as in the constructor.
		logger = new JLogger();
		try {
			byte[] cultureLang1 = java.util.Locale.getDefault().getLanguage()
					.getBytes();
			byte[] cultureCountry1 = new byte[2];

			byte[] tempCountry = java.util.Locale.getDefault().getCountry()
					.getBytes();

			System.arraycopy(tempCountry, 0, cultureCountry1, 0, Math.min(
					cultureCountry1.length, tempCountry.length));

			// The LOGON record is written before the log is registered or read in this path.
			writeLog("LOGON");
			// Non-CIMOM servers load the first NO_OF_LOGS records through registerLogRecord and
			// readLogRecord; CIMOM servers refresh isManageCIMOM and load the log by the server's
			// CIMOM IP instead. Failures in this block are dropped.
			if (!server.isCIMOMServer()) {
				server.registerLogRecord(cultureLang1, cultureCountry1);
				logger.getInitialLog(server.readLogRecord(1,
						MainFrame.NO_OF_LOGS, cultureLang1, cultureCountry1));
			} else {
				isManageCIMOM = server.manageCIMMOMServer();
				System.out.println("Going 2 get Initial log 4 CIMOM server");
				logger.getCIMOMInitialLog(server.getCIMOMIP(), MainFrame.NO_OF_LOGS);
			}
			logger.registerToServer(server, serverHelper.getAdapterHelpers());
			logger.registerToServer(server,
					serverHelper.getCCOHVirtualAdapHelper());
		} catch (Exception e) {
		}
		// A new tabbed pane with the same selection rules as in the constructor, without the
		// background listener.
		tabbedPane = new CustomTabbedPane();
		tabbedPane.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				if (tabbedPane.getSelectedIndex() < 0) {
					return;
				}
				if (tabbedPane.getSelectedIndex() == 0)
					updateDetailsPanel(null);
				else {

					DeviceTree tree = ((DevicePanel) tabPanels[tabbedPane
							.getSelectedIndex()]).getTree();

					if (tree.getSelectedNode() == null) {
						tree.setSelectionRow(0);
					}
					updateDetailsPanel(tree.getSelectedNode());
				}
			}
		});
		LastScreenPosition position = new LastScreenPosition();
		position.selectedTreeNodeObjectID = serverObj.getID();
		reboot(position);
		server.RegistrationCommandForAEN();
		int topTab = 1;
		int bottomTab = 1;
		if (SCREEN_SIZE.height < 700) {
			topTab = 4;
			bottomTab = 5;
		}

		// The server's WWN is used both as tab title and tooltip.
		mainTabbedPane.addTab(serverObj.getSvrWWN(), null, tabbedPane,
				serverObj.getSvrWWN());
		// Storing a new thread in pollThread makes the previous poll loop end at its next check.
		startPollThread();
		updateMenu();
	}

	/**
	 * Walks the Manage menu's components and, for items whose action command is 1004, 1005, 1123
	 * or 1128, attaches a GroupMenuListener and enables them when serverHelper exists, or disables
	 * them otherwise.
	 */
	private void updateMenu() {
		Component[] menuitems = fileMenu.getComponents();
		for (int i = 0; i < menuitems.length; i++) {
			JMenuItem item = (JMenuItem) menuitems[i];
			String aCommand = item.getActionCommand();
			// A command that does not parse as an integer leaves -1, which matches none of the
			// codes.
			int aCom = -1;
			try {
				aCom = Integer.parseInt(aCommand);
			} catch (Exception ex) {
				System.out.println("got exp");
			}
			if ((aCom == 1004)
					|| (aCom == 1005)
					|| (aCom == 1123)
					|| (aCom == 1128)) {
				if (serverHelper != null) {
					item.addActionListener(new GroupMenuListener(serverHelper));
					item.setEnabled(true);
				} else {
					item.setEnabled(false);
				}
			}
		}

	}

	public int getSelectedView() {
		return tabbedPane.getSelectedIndex();
	}

	/**
	 * Builds the whole menu bar from scratch: Manage, Go To, Log, Tools and Help. It runs at
	 * construction and on every node change in updateDetailsPanel after menubar.removeAll, so
	 * enabled states are recomputed each time. getResourceMnemonic gives the label in slot 0 and,
	 * when the array has two entries, the mnemonic as the first char of slot 1.
	 */
	private void populateMenuItems() {

		String[] manageMnemonic = Resource
				.getResourceMnemonic(Resource.getString("MENU_MANAGE_TEXT"));
		fileMenu = new JMenu(manageMnemonic[0]);
		if (manageMnemonic.length == 2)
			fileMenu.setMnemonic(manageMnemonic[1].charAt(0));

		String[] checkMnemonic = Resource.getResourceMnemonic(Resource
				.getString("MENU_GRCHKCONSISTENCY_TEXT",
						"Check Consistency"));
		JMenuItem checkConsItem = new JMenuItem(checkMnemonic[0]);
		if (checkMnemonic.length == 2)
			checkConsItem.setMnemonic(checkMnemonic[1].charAt(0));
		checkConsItem.setActionCommand("1004");

		// Check Consistency needs a server helper, full access, and at least one adapter with a
		// logical drive that getCCCapableLogicalDrives returns.
		boolean enableStatus = false;
		if (serverHelper != null) {
			AdapterHelper[] adapHelpers = this.getServerHelper()
					.getAdapterHelpers();

			for (int no = 0; no < adapHelpers.length; no++) {
				if (adapHelpers[no].getCCCapableLogicalDrives().length > 0) {
					enableStatus = true;
					break;
				}
			}
		}
		if (serverHelper != null && enableStatus && fullAccess) {
			checkConsItem.addActionListener(new GroupMenuListener(serverHelper));
			checkConsItem.setEnabled(true);
		} else {
			checkConsItem.setEnabled(false);
		}

		String[] progressMnemonic = Resource
				.getResourceMnemonic(Resource.getString(
						"MENU_GRPROGRESS_TEXT", "Show Progress"));
		JMenuItem progressItem = new JMenuItem(progressMnemonic[0]);

		if (progressMnemonic.length == 2)
			progressItem.setMnemonic(progressMnemonic[1].charAt(0));
		// Show Progress gets its listener whenever serverHelper exists, but is enabled only when
		// an adapter exists whose isWarhawk is false; access level does not matter.
		progressItem.setActionCommand("1123");

		if (serverHelper != null) {
			progressItem.addActionListener(new GroupMenuListener(serverHelper));
			this.getServerHelper().getAdapterHelpers();

			progressItem.setEnabled(isNonWarhawkHBAExists());
		} else {
			progressItem.setEnabled(false);
		}

		String[] initMnemonic = Resource
				.getResourceMnemonic(Resource.getString("MENU_GRINITIALIZE_TEXT", "Initialize"));

		JMenuItem allItem = new JMenuItem(initMnemonic[0]);
		allItem.setActionCommand("1005");
		if (initMnemonic.length == 2)
			allItem.setMnemonic(initMnemonic[1].charAt(0));
		// Initialize needs full access and at least one adapter that has logical drives and whose
		// isWarhawk is false.
		boolean enable = false;
		if (serverHelper != null) {
			AdapterHelper[] adapHelpers = this.getServerHelper()
					.getAdapterHelpers();

			for (int no = 0; no < adapHelpers.length; no++) {
				if (adapHelpers[no].getLogicalDrives() != null
						&& adapHelpers[no].getLogicalDrives().length > 0
						&& !((SASAdapter) adapHelpers[no].getDeviceObject())
								.isWarhawk()) {
					enable = true;
					break;
				}
			}
		}

		if (serverHelper != null && enable && fullAccess) {
			allItem.addActionListener(new GroupMenuListener(serverHelper));
			allItem.setEnabled(true);
		} else {
			allItem.setEnabled(false);
		}

		String[] rescanMnemonic = Resource.getResourceMnemonic(Resource.getString("MENU_RESCAN_TEXT"));
		JMenuItem rescanItem = new JMenuItem(rescanMnemonic[0]);
		// VK_R is the fallback mnemonic; a mnemonic from the resource text replaces it.
		rescanItem.setMnemonic(KeyEvent.VK_R);
		if (rescanMnemonic.length == 2)
			rescanItem.setMnemonic(rescanMnemonic[1].charAt(0));
		// The F5 accelerator and command 1001 are set only when serverHelper exists; otherwise the
		// item is disabled.
		if (serverHelper != null) {
			rescanItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
			rescanItem.setActionCommand("1001");
			rescanItem.addActionListener(new GroupMenuListener(server));
		} else
			rescanItem.setEnabled(false);
		rescanItem.addActionListener(new GroupMenuListener(server));

		String[] exitMnemonic = Resource.getResourceMnemonic(Resource.getString("MENU_EXIT_TEXT", "Exit"));
		String[] serversMnemonic = Resource.getResourceMnemonic(Resource
				.getString("SERVERS_BUTTON_TEXT", "Servers"));

		serversMenu = new JMenuItem(serversMnemonic[0]);

		if (serversMnemonic.length == 2)
			serversMenu.setMnemonic(serversMnemonic[1].charAt(0));
		serversMenu.setToolTipText(Resource.getString("SERVERS_BUTTON_TEXT",
				"Servers"));
		// Servers uses command 1002 and Exit 1003; both listeners are built without a helper,
		// since actionPerformed fetches the current one itself.
		serversMenu.setActionCommand("1002");
		serversMenu.addActionListener(new GroupMenuListener());

		JMenuItem exitItem = new JMenuItem(exitMnemonic[0]);
		exitItem.setMnemonic(KeyEvent.VK_X);
		if (exitMnemonic.length == 2)
			exitItem.setMnemonic(exitMnemonic[1].charAt(0));
		exitItem.setActionCommand("1003");
		exitItem.addActionListener(new GroupMenuListener());

		fileMenu.add(rescanItem);
		fileMenu.addSeparator();
		// The Servers item and its separator are left out in stand-alone mode.
		if (!VivaldiStartupDialog.isStandAloneMode) {
			fileMenu.add(serversMenu);
			fileMenu.addSeparator();

		}
		fileMenu.add(checkConsItem);
		fileMenu.addSeparator();
		fileMenu.add(allItem);
		fileMenu.addSeparator();
		fileMenu.add(progressItem);
		fileMenu.addSeparator();
		fileMenu.add(exitItem);
		menubar.add(fileMenu);

		String[] operationMnemonic = Resource.getResourceMnemonic(Resource
				.getString("MENU_OPERATION_TEXT", "Go To"));
		opMenu = new JMenu(operationMnemonic[0]);
		if (operationMnemonic.length == 2)
			opMenu.setMnemonic(operationMnemonic[1].charAt(0));

		// Go To submenus are named with setName and all start disabled; after this method,
		// updateDetailsPanel has the current panel's setOperationMenu act on the freshly built
		// menus.
		String[] serverMnemonic = Resource.getResourceMnemonic(Resource
				.getString("MENU_SERVER", "(S)erver"));
		JMenu serv_menu = new JMenu(serverMnemonic[0]);
		if (serverMnemonic.length == 2)
			serv_menu.setMnemonic(serverMnemonic[1].charAt(0));
		serv_menu.setName("Server");
		String[] acQuieResMnemonic = Resource.getResourceMnemonic(Resource
				.getString("MENU_CACHE_GROUP", "Cache (G)roup"));
		JMenu cg_menu = new JMenu(acQuieResMnemonic[0]);
		if (acQuieResMnemonic.length == 2)
			cg_menu.setMnemonic(acQuieResMnemonic[1].charAt(0));
		cg_menu.setName("Cache Group");

		String[] adapMnemonic = Resource.getResourceMnemonic(Resource.getString("MENU_CONTROLLER", "Controller"));
		JMenu adap_menu = new JMenu(adapMnemonic[0]);
		if (adapMnemonic.length == 2)
			adap_menu.setMnemonic(adapMnemonic[1].charAt(0));
		adap_menu.setName("Controller");
		String[] enclMnemonic = Resource.getResourceMnemonic(Resource.getString("MENU_DRIVEGROUP", "Drive Group"));
		JMenu encl_menu = new JMenu(enclMnemonic[0]);
		if (enclMnemonic.length == 2)
			encl_menu.setMnemonic(enclMnemonic[1].charAt(0));
		encl_menu.setName("Drive Group");

		String[] phyddMnemonic = Resource.getResourceMnemonic(Resource
				.getString("MENU_PHYSICALDRIVE", "Physical Drive"));
		JMenu phydd_menu = new JMenu(phyddMnemonic[0]);
		if (phyddMnemonic.length == 2)
			phydd_menu.setMnemonic(phyddMnemonic[1].charAt(0));
		phydd_menu.setName("Physical Drive");

		String[] vdMnemonic = Resource.getResourceMnemonic(Resource.getString("MENU_VIRTUALDRIVE", "Virtual Drive"));
		JMenu vd_menu = new JMenu(vdMnemonic[0]);
		if (vdMnemonic.length == 2)
			vd_menu.setMnemonic(vdMnemonic[1].charAt(0));
		vd_menu.setName("Virtual Drive");

		String[] ssMnemonic = Resource.getResourceMnemonic(Resource.getString("MENU_BBU", "BBU"));
		JMenu ss_menu = new JMenu(ssMnemonic[0]);
		if (ssMnemonic.length == 2)
			ss_menu.setMnemonic(ssMnemonic[1].charAt(0));
		ss_menu.setName("BBU");

		// The Server and Cache Group submenus are offered only when CCOH is initialised.
		if (serverHelper != null && serverHelper.isCCOHinitialised()) {
			opMenu.add(serv_menu);
			opMenu.add(cg_menu);

		}


		opMenu.add(adap_menu);
		opMenu.add(encl_menu);
		opMenu.add(phydd_menu);
		opMenu.add(vd_menu);
		opMenu.add(ss_menu);
		serv_menu.setEnabled(false);
		cg_menu.setEnabled(false);
		adap_menu.setEnabled(false);
		encl_menu.setEnabled(false);
		phydd_menu.setEnabled(false);
		vd_menu.setEnabled(false);
		ss_menu.setEnabled(false);
		// The Go To menu is hidden entirely for view-only sessions.
		opMenu.setVisible(fullAccess);
		menubar.add(opMenu);

		// Log menu order matters: Save, Save as Text, a separator, Clear, a separator and Load
		// fill indexes 0 to 5, and other methods enable items by index 0, 1 and 3. Save is added
		// only when a server exists, which shifts every later index.
		String[] logMnemonic = Resource.getResourceMnemonic(Resource.getString("MENU_LOG_TEXT", "Log"));
		logMenu = new JMenu(logMnemonic[0]);
		if (logMnemonic.length == 2)
			logMenu.setMnemonic(logMnemonic[1].charAt(0));

		String[] saveMnemonic = Resource.getResourceMnemonic(Resource
				.getString("MENU_LOGSAVE_TEXT", "Save"));
		JMenuItem logSaveItem = new JMenuItem(saveMnemonic[0]);
		// Without a server the Save item is built but neither wired nor added.
		if (server != null) {
			if (saveMnemonic.length == 2)
				logSaveItem.setMnemonic(saveMnemonic[1].charAt(0));
			logSaveItem.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent ae) {
					saveLogInFile();
				}
			});
			logMenu.add(logSaveItem);
		}
		
		String[] saveMnemonicTextFormat = Resource
				.getResourceMnemonic(Resource.getString("MENU_LOGSAVE_TEXT_FORMAT", "Save as Text"));
		JMenuItem logSaveItemTextFormat = new JMenuItem(saveMnemonicTextFormat[0]);
		if (saveMnemonicTextFormat.length == 2)
			logSaveItemTextFormat.setMnemonic(saveMnemonicTextFormat[1].charAt(0));
		logSaveItemTextFormat.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent ae) {
				saveLogInTextFile();
			}
		});
		logMenu.add(logSaveItemTextFormat);

		String[] clearMnemonic = Resource.getResourceMnemonic(Resource
				.getString("MENU_LOGCLEAR_TEXT", "Clear"));
		JMenuItem logClearItem = new JMenuItem(clearMnemonic[0]);
		if (clearMnemonic.length == 2)
			logClearItem.setMnemonic(clearMnemonic[1].charAt(0));
		logClearItem.setEnabled(fullAccess);
		logClearItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				clearLogRecords();
			}
		});
		String[] viewMnemonic = Resource.getResourceMnemonic(Resource
				.getString("MENU_LOGVIEW_TEXT", "Load"));
		JMenuItem logViewItem = new JMenuItem(viewMnemonic[0]);
		if (viewMnemonic.length == 2)
			logViewItem.setMnemonic(viewMnemonic[1].charAt(0));
		logViewItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				loadLogRecord();
			}
		});
		logMenu.addSeparator();
		logMenu.add(logClearItem);
		logMenu.addSeparator();
		logMenu.add(logViewItem);

		// mode 1: the log is currently loaded from a file
		if (JLogger.getCurrentMode() == 1) {

			// While the log is shown from a file, a Revert item is appended; it removes itself as
			// the last item, switches the logger back to mode 0, restores the status text, and
			// re-enables Save, Save as Text, and Clear when full access allows.
			String[] logRmtMnemonic = Resource.getResourceMnemonic(Resource
					.getString("MENU_LOGREMOTE_TEXT",
							"Revert to Current Log"));
			JMenuItem logRmtItem = new JMenuItem(logRmtMnemonic[0]);
			if (Resource.getResourceMnemonic(Resource.getString(
					"MENU_LOGREMOTE_TEXT", "Revert to Current Log")).length == 2)
				logRmtItem.setMnemonic(Resource.getResourceMnemonic(
						Resource.getString("MENU_LOGREMOTE_TEXT",
								"Revert to Current Log"))[1].charAt(0));
			logRmtItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					logMenu.remove(logMenu.getItemCount() - 1);
					logger.changeMode(0);
					logLabel.setText(Resource.getString("STATUS_LOG_SERVER",
							"Displaying log from server"));
					logMenu.getItem(0).setEnabled(true);
					logMenu.getItem(1).setEnabled(true);
					logMenu.getItem(3).setEnabled(fullAccess);
				}
			});
			logMenu.add(logRmtItem);

			// Saving and clearing are disabled because they act on the server's log, not on the
			// file being viewed.
			logSaveItem.setEnabled(false);
			logSaveItemTextFormat.setEnabled(false);
			logClearItem.setEnabled(false);
		}

		menubar.add(logMenu);

		String[] toolsMnemonic = Resource.getResourceMnemonic(Resource
				.getString("MENU_TOOLS_TEXT", "Tools"));
		toolsMenu = new JMenu(toolsMnemonic[0]);
		if (toolsMnemonic.length == 2)
			toolsMenu.setMnemonic(toolsMnemonic[1].charAt(0));

		String[] confMnemonic = Resource.getResourceMnemonic(Resource
				.getString("MENU_CONFIGURE_TEXT", "Configure"));
		JMenu confMenu = new JMenu(confMnemonic[0]);
		if (confMnemonic.length == 2)
			confMenu.setMnemonic(confMnemonic[1].charAt(0));
		// Configurator items go straight into the Tools menu; confMenu is built but not added.
		populateConfigurators(toolsMenu);
		// In email configurator mode the startup dialog is shown again with false once the
		// configurators are set up, and closeonLogoff is set.
		if (VivaldiStartupDialog.useEmailCOnfigurator) {
			VivaldiStartupDialog.closeonLogoff = true;
			VivaldiStartupDialog.displayVivaldiStartupDialog(false);
		}

		// The Tools menu is hidden for view-only sessions and added only when a server exists.
		toolsMenu.setVisible(fullAccess);
		if (server != null) {
			menubar.add(toolsMenu);
		}

		String[] helpMnemonic = Resource.getResourceMnemonic(Resource
				.getString("MENU_HELP_TEXT", "Help"));
		helpMenu = new JMenu(helpMnemonic[0]);
		if (helpMnemonic.length == 2)
			helpMenu.setMnemonic(helpMnemonic[1].charAt(0));
		String[] helpmeMnemonic = Resource.getResourceMnemonic(Resource
				.getString("MENU_HELPME_TEXT", "Contents"));
		JMenuItem helpmeItem = new JMenuItem(helpmeMnemonic[0]);
		if (helpmeMnemonic.length == 2)
			helpmeItem.setMnemonic(helpmeMnemonic[1].charAt(0));
		helpMenu.add(helpmeItem);
		// Help Contents uses command 3000, which GroupMenuListener maps to the default help page.
		helpmeItem.setActionCommand("3000");
		helpmeItem.addActionListener(new GroupMenuListener());

		String[] aboutMnemonic = Resource
				.getResourceMnemonic(Resource.getString("MENU_ABOUT_TEXT", "About MegaRAID Storage Manager"));
		JMenuItem aboutItem = new JMenuItem(aboutMnemonic[0]);
		if (aboutMnemonic.length == 2)
			aboutItem.setMnemonic(aboutMnemonic[1].charAt(0));
		// The About dialog is placed at the screen centre from SCREEN_SIZE and its own size.
		aboutItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				AboutDialog aboutDialog = new AboutDialog(server);
				aboutDialog.setLocation(
						(SCREEN_SIZE.width - aboutDialog.getWidth()) / 2,
						(SCREEN_SIZE.height - aboutDialog.getHeight()) / 2);
				aboutDialog.show();
			}
		});
		helpMenu.add(aboutItem);
		menubar.add(helpMenu);
	}

	/**
	 * Discovers configurators and adds one menu item per configurator, with the name as both label
	 * and action command and its first char as mnemonic. In email configurator mode the items get
	 * no listener and the one named "Monitor Configure Alerts" is invoked at once; otherwise
	 * clicking an item invokes the configurator with that name. Each kernel exception maps to its
	 * own message box.
	 */
	private void populateConfigurators(JMenu menu) {

		configManager = ConfiguratorManager.getInstance(this);
		configManager.discoverConfigurators();
		if (configManager.getConfiguratorCount() > 0) {
			ConfiguratorInfo[] configList = configManager
					.getConfiguratorList();
			for (int c = 0; c < configList.length; c++) {
				JMenuItem menuItem = new JMenuItem(configList[c].getName());
				menuItem.setMnemonic(configList[c].getName().charAt(0));

				if (VivaldiStartupDialog.useEmailCOnfigurator) {
					menuItem.setActionCommand(configList[c].getName());
					if (configList[c].getName().equalsIgnoreCase(
							"Monitor Configure Alerts")) {
						try {
							String configuratorName = configList[c].getName();
							configManager.invokeConfigurator(configuratorName);
						} catch (VKObjectNotPresentException e) {
							new CustomMsgBox(
									Resource
											.getString(
													"MSG_COMPONENT_NOT_RUNNING_ERROR",
													"Error : One or more target component is not running."));
						} catch (VKNotRespondingException e) {
							new CustomMsgBox(
									Resource
											.getString(
													"MSG_CONFIGURATOR_NOT_RESPONDING_ERROR",
													"Error : Configurator not responding."));
						} catch (VKInvalidOperationException e) {
							new CustomMsgBox(
									Resource
											.getString(
													"MSG_CONFIGURATOR_INVALID_OPERATION_ERROR",
													"Error : Invalid operation."));
						} catch (VKOperationFailedException e) {
							new CustomMsgBox(
									Resource
											.getString(
													"MSG_CONFIGURATOR_OPERATION_FAILED_ERROR",
													"Error : Operation failed."));
						} catch (Exception e) {
							new CustomMsgBox(
									Resource
											.getString(
													"MSG_CONFIGURATOR_EXCEPTION_ERROR",
													"Error : Unknown exception."));
						}
					}
				} else {
					menuItem.setActionCommand(configList[c].getName());
					menuItem.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							try {
								String configuratorName = e.getActionCommand();
								configManager
										.invokeConfigurator(configuratorName);
							} catch (VKObjectNotPresentException e1) {
								new CustomMsgBox(
										Resource
												.getString(
														"MSG_COMPONENT_NOT_RUNNING_ERROR",
														"Error : One or more target component is not running."));
							} catch (VKNotRespondingException e1) {
								new CustomMsgBox(
										Resource
												.getString(
														"MSG_CONFIGURATOR_NOT_RESPONDING_ERROR",
														"Error : Configurator not responding."));
							} catch (VKInvalidOperationException e1) {
								new CustomMsgBox(
										Resource
												.getString(
														"MSG_CONFIGURATOR_INVALID_OPERATION_ERROR",
														"Error : Invalid operation."));
							} catch (VKOperationFailedException e1) {
								new CustomMsgBox(
										Resource
												.getString(
														"MSG_CONFIGURATOR_OPERATION_FAILED_ERROR",
														"Error : Operation failed."));
							} catch (Exception e1) {
								new CustomMsgBox(
										Resource
												.getString(
														"MSG_CONFIGURATOR_EXCEPTION_ERROR",
														"Error : Unknown exception."));
							}
						}
					});
				}
				menu.add(menuItem);
				// Items start hidden. On a CIMOM server CIMOM monitors are shown, and monitor
				// plugins and MR monitors are hidden; elsewhere CIMOM monitors are hidden, and
				// monitor plugins and MR monitors shown. The checks run in order and the last one
				// that matches wins, so an entry that is both a CIMOM monitor and an MR monitor
				// ends hidden on a CIMOM server and visible elsewhere.
				menuItem.setVisible(false);
				if (server.isCIMOMServer()) {
					if (configManager.isCIMOMMonitor(configList[c]))
						menuItem.setVisible(true);
					if (configManager.isMonitorPlugin(configList[c]))
						menuItem.setVisible(false);
					if (configManager.isMRMonitor(configList[c]))
						menuItem.setVisible(false);
				} else {
					if (configManager.isCIMOMMonitor(configList[c]))
						menuItem.setVisible(false);
					if (configManager.isMonitorPlugin(configList[c]))
						menuItem.setVisible(true);
					if (configManager.isMRMonitor(configList[c]))
						menuItem.setVisible(true);
				}
			}
		}

	}

	private void populatePlugins(JMenu menu) {
		// The path uses backslash separators and is relative to the working directory; if it is
		// not a directory nothing is added.
		File pluginFile = new File(".\\Classes\\Plugins");
		if (!pluginFile.isDirectory())
			return;
		String[] pluginClassList = pluginFile.list(new FilenameFilter() {
			public boolean accept(File dir, String s) {
				if (s.toLowerCase().endsWith(".class"))
					return true;
				else
					return false;
			}
		});

		for (int i = 0; i < pluginClassList.length; i++) {
			try {
				Object pluginObj = Class.forName(
						"Plugins."
								+ pluginClassList[i].substring(0,
										pluginClassList[i].length() - 6))
						.newInstance();
				if (pluginObj instanceof GUIPluginBase) {
					GUIPluginBase guiPlugin = (GUIPluginBase) pluginObj;
					m_pluginHash.put(guiPlugin.getName(), guiPlugin);
					JMenuItem pluginMenu = new JMenuItem(guiPlugin.getName());
					pluginMenu.setToolTipText(guiPlugin.getDescription());
					pluginMenu.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent ae) {
							JMenuItem menuItem = (JMenuItem) ae.getSource();
							GUIPluginBase plugin = (GUIPluginBase) m_pluginHash
									.get(menuItem.getText());
							plugin.show();
						}
					});
					menu.add(pluginMenu);
				}
			} catch (Exception e) {
			}
		}

	}

	public JMenu getDynamicMenu() {
		return opMenu;
	}

	/**
	 * Shows the detail panel for a tree node, working only when the selected tab is a DevicePanel.
	 * The right pane is emptied first, and a null node leaves it empty. When a panel is found, the
	 * menu bar is rebuilt, then the panel sets its operation menu and enabled operations, and the
	 * toolbar follows; calling setOperationMenu after the rebuild means populateMenuItems does not
	 * wipe what it sets.
	 */
	public void updateDetailsPanel(DeviceTreeNode node) {
		if (tabbedPane.getSelectedComponent() instanceof DevicePanel) {
			Container rightPane = ((DevicePanel) tabbedPane
					.getSelectedComponent()).getRightPane();
			rightPane.removeAll();
			if (node == null)
				return;
			DetailPanel newDetailPanel = (DetailPanel) loadDynamic(node);
			currentPanel = newDetailPanel;
			if (currentPanel != null) {
				menubar.removeAll();
				populateMenuItems();
				currentPanel.setOperationMenu();
				toolBarEnabledOpers = currentPanel.getEnabledOpers();
				updateToolBar(currentPanel.getGUIHelperInterface());
			}

			if (newDetailPanel != null) {
				rightPane.add(newDetailPanel);
			}
			rightPane.validate();
			rightPane.repaint();
		}
		validate();
		repaint();
	}

	/**
	 * Returns the cached panel for the node's device object, or builds one by reflection from the
	 * node's detail class name. The first public constructor is called with the node's helper and
	 * this frame, so each detail class must offer a single public constructor with that shape. A
	 * node without a device object gets a new, uncached panel each time; a missing class name or
	 * any failure gives null.
	 */
	public Object loadDynamic(DeviceTreeNode node) {
		Object obj;
		GUIHelperInterface object = node.getObjectManager();
		ISASObject deviceObj = object.getDeviceObject();

		if (deviceObj != null && m_objHash.containsKey(deviceObj)) {
			obj = m_objHash.get(deviceObj);
			return obj;
		}

		String className = node.getDetailClassName();
		if (className == null)
			return null;
		try {
			Constructor[] ctors = Class.forName(className).getConstructors();
			Object[] args = new Object[2];
			args[0] = node.getObjectManager();
			args[1] = this;
			obj = ctors[0].newInstance(args);
			if (deviceObj != null)
				m_objHash.put(deviceObj, obj);
			return obj;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public JLogger getLog() {
		return logger;
	}

	public DetailPanel getCurrentPanel() {
		return currentPanel;
	}

	/**
	 * Writes the LOGOUT record while still logged in, then unregisters the log and logs out; a
	 * failure at any step prints a message and skips the steps after it.
	 */
	public void logOut() {
		try {
			writeLog("LOGOUT");
			server.unregisterLog();
			server.logout();
		} catch (Exception sbe) {
			System.out.println("Logout failure !");
		}
	}

	/**
	 * Stand-alone mode hides the toolbar; anything else shows it.
	 */
	public void setStandAloneMode(boolean mode) {
		if (mode)
			toolBar.setVisible(false);
		else
			toolBar.setVisible(true);
	}

	/**
	 * Both tree getters cast the fixed slots 1 and 2, so they need reboot to have run.
	 */
	public DeviceTree getPhysicalTree() {
		return ((DevicePanel) tabPanels[1]).getTree();
	}

	public DeviceTree getLogicalTree() {
		return ((DevicePanel) tabPanels[2]).getTree();
	}

	/**
	 * Opens one preserved cache dialog for each adapter whose cache is pinned and whose
	 * foreignConfigImport operation flag is non-zero.
	 */
	public void displayManagePreservedCache() {
		AdapterHelper[] adapters = getServerHelper().getAdapterHelpers();

		for (int i = 0; i < adapters.length; i++) {
			if (adapters[i].getAdapterInfo().getCacheIsPinned() != 0
					&& adapters[i].getAdapterInfo()
							.getadapterOperations_MR_CTRL_INFO()
							.getforeignConfigImport() != 0) {
				new ManagePreservedCacheDialog(adapters[i]);
			}
		}
	}

	/**
	 * Restores a saved view without rebuilding the tabs or changing the selected top tab. A null
	 * position does nothing.
	 */
	public void refreshTree(LastScreenPosition position) {
		if (position == null)
			return;
		// On the dashboard, selectedTreeNodeObjectID holds a controller tab index: 2 selects the
		// third tab when there are three or more, and falls back to tab 0 when there are only two.
		if (position.topTabIndex == 0) {
			JTabbedPane controllerTabbedPane = ((DashboardPanel) tabPanels[0])
					.getControllerTabbedPane();
			if (controllerTabbedPane.getTabCount() > position.selectedTreeNodeObjectID)
			{
				controllerTabbedPane
						.setSelectedIndex(position.selectedTreeNodeObjectID);
			} else {
				controllerTabbedPane.setSelectedIndex(0);
			}
		}
		// On a tree tab the node of the saved type and ID is searched for; when found, the current
		// detail panel is moved to the saved tab, otherwise the selection is cleared, row 0 is
		// selected, and nodeindex is reset.
		if (position.topTabIndex > 0) {
			DeviceTree tree;
			if (position.topTabIndex == 1)
			{

				tree = getPhysicalTree();
			} else {
				tree = getLogicalTree();
			}

			if (selectTreeNode(tree, (DeviceTreeNode) tree.getModel().getRoot(),
					position.selectedTreeNodeType,
					position.selectedTreeNodeObjectID, position.topTabIndex)) {
				if (getCurrentPanel() != null)
					getCurrentPanel().gotoTab(position.detailPanelTabIndex);
			} else {
				tree.setSelectionRow(-1);
				tree.setSelectionRow(0);
				nodeindex = 0;
			}

		}
	}

	/**
	 * Rebuilds the three top tabs and then restores a position. Each cached panel gets canClose,
	 * whose result is not used, before the cache is cleared. The dashboard panel is reused and
	 * refreshed when it already exists, while the physical and logical panels are always rebuilt.
	 * Selecting the tab fires the change listener, which loads the detail panel.
	 */
	public void reboot(LastScreenPosition position) {
		System.out.println("inside reboot");
		for (Iterator it = m_objHash.values().iterator(); it.hasNext();) {
			DetailPanel panel = (DetailPanel) it.next();
			panel.canClose();
		}
		m_objHash.clear();
		tabbedPane.removeAll();
		if (!(tabPanels[0] instanceof DashboardPanel)) {
			tabPanels[0] = new DashboardPanel(serverHelper);
		} else {
			((DashboardPanel) tabPanels[0]).updateControllerTabs(serverHelper);
		}
		tabPanels[1] = new PhysicalDevicePanel(this);
		tabPanels[2] = new LogicalDevicePanel(this);
		tabbedPane.addTab(Resource.getString("DASHBOARD_TAB_TEXT",
				"Dashboard"), null, tabPanels[0], Resource.getString(
				"DASHBOARD_TAB_TEXT", "Dashboard"));
		tabbedPane.addTab(Resource.getString("PHYSICAL_TAB_TEXT", "Physical"),
				null, tabPanels[1], Resource.getString("PHYSICAL_TAB_TEXT",
						"Physical"));
		tabbedPane.addTab(Resource.getString("LOGICAL_TAB_TEXT", "Logical"),
				null, tabPanels[2], Resource.getString("LOGICAL_TAB_TEXT",
						"Logical"));
		// A null position leaves the tab selected by the rebuild.
		if (position == null)
			return;

		tabbedPane.setSelectedIndex(position.topTabIndex);

		if (position.topTabIndex == 0) {
			JTabbedPane controllerTabbedPane = ((DashboardPanel) tabPanels[0])
					.getControllerTabbedPane();
			if (controllerTabbedPane.getTabCount() > position.selectedTreeNodeObjectID)
			{
				controllerTabbedPane
						.setSelectedIndex(position.selectedTreeNodeObjectID);
			} else {
				controllerTabbedPane.setSelectedIndex(0);
			}
		}

		if (position.topTabIndex > 0) {
			DeviceTree tree;
			if (position.topTabIndex == 1)
			{

				tree = getPhysicalTree();
			} else {
				tree = getLogicalTree();
			}

			if (selectTreeNode(tree, (DeviceTreeNode) tree.getModel().getRoot(),
					position.selectedTreeNodeType,
					position.selectedTreeNodeObjectID, position.topTabIndex))
			{
				if (getCurrentPanel() != null)
					getCurrentPanel().gotoTab(position.detailPanelTabIndex);
			} else {
				tree.setSelectionRow(-1);
				tree.setSelectionRow(0);
				nodeindex = 0;
			}

		}
	}

	/**
	 * Replaces only the logical tab, reinserting it at index 2 so it keeps its place after the
	 * dashboard and physical tabs.
	 */
	public void refreshVirtualPanel() {
		tabbedPane.remove(tabPanels[2]);
		tabPanels[2] = new LogicalDevicePanel(this);
		tabbedPane.insertTab(Resource.getString("LOGICAL_TAB_TEXT", "Logical"),
				null, tabPanels[2], Resource.getString("LOGICAL_TAB_TEXT",
						"Logical"), 2);
		tabbedPane.validate();
		tabbedPane.repaint();
		validate();
		repaint();
	}

	/**
	 * Same restore as refreshTree but it also selects the saved top tab first, firing the tab
	 * change listener.
	 */
	public void selectPreviousNode(LastScreenPosition position) {
		tabbedPane.setSelectedIndex(position.topTabIndex);
		if (position.topTabIndex == 0) {
			JTabbedPane controllerTabbedPane = ((DashboardPanel) tabPanels[0])
					.getControllerTabbedPane();
			if (controllerTabbedPane.getTabCount() > position.selectedTreeNodeObjectID)
			{
				controllerTabbedPane
						.setSelectedIndex(position.selectedTreeNodeObjectID);
			} else {
				controllerTabbedPane.setSelectedIndex(0);
			}
		}
		if (position.topTabIndex > 0) {
			DeviceTree tree;
			if (position.topTabIndex == 1)
			{

				tree = getPhysicalTree();
			} else {
				tree = getLogicalTree();
			}

			if (selectTreeNode(tree, (DeviceTreeNode) tree.getModel().getRoot(),
					position.selectedTreeNodeType,
					position.selectedTreeNodeObjectID, position.topTabIndex))
			{
				if (getCurrentPanel() != null)
					getCurrentPanel().gotoTab(position.detailPanelTabIndex);
			} else {
				tree.setSelectionRow(-1);
				tree.setSelectionRow(0);
				nodeindex = 0;
			}
		}
	}

    /**
     * Both tree updaters post updateUI to the event thread through the startup dialog's main
     * screen, so they can be called from other threads.
     */
    private void updateLogicalTree() 
    {               
        SwingUtilities.invokeLater(new Runnable() 
        {
            public void run() 
    		{
            	VivaldiStartupDialog.mainScreen.getLogicalTree().updateUI();
    		}
        });
    }
    
    private void updatePhysicalTree() 
    {               
        SwingUtilities.invokeLater(new Runnable() 
        {
            public void run() 
    		{
            	VivaldiStartupDialog.mainScreen.getPhysicalTree().updateUI();
    		}
        });
    }
	
	/**
	 * Replaces only the physical tab, reinserting it at index 1 so the tab order and tabPanels
	 * slots stay aligned.
	 */
	public void refreshPhysicalPanel() 
	{
		tabbedPane.remove(tabPanels[1]);
		tabPanels[1] = new PhysicalDevicePanel(this);
		tabbedPane.insertTab(
				Resource.getString("PHYSICAL_TAB_TEXT", "Physical"), null,
				tabPanels[1], Resource
						.getString("PHYSICAL_TAB_TEXT", "Physical"), 1);
		tabbedPane.validate();
		tabbedPane.repaint();
		validate();
		repaint();
	}

	/**
	 * Called after a rescan so cluster information is read again.
	 */
	public void refreshPeerServerNode() {
		clusterHelper = new SasClusterObjectHelper();
	}

	/**
	 * Depth-first search for the node whose helper has the given type and whose device object has
	 * the given ID; the first match is selected and true is returned.
	 */
	private boolean selectTreeNode(DeviceTree tree, DeviceTreeNode node,
			int nodeType, int objId, int topTabIndex) {
		// The row to select differs by tab: on the logical tab nodeindex counts every node entered
		// before the match in tree order, on others allNodeListener.rowNumber is used.
		if (node.getObjectManager().getType() == nodeType
				&& node.getObjectManager().getDeviceObject().getID() == objId) {
			// Clearing first makes the following row selection a change even if that row was
			// already selected.
			tree.setSelectionRow(-1);
			if (topTabIndex == 2)
			{
				tree.setSelectionRow(nodeindex);
				nodeindex = 0;
			} else {
				tree.setSelectionRow(allNodeListener.rowNumber);
			}
			return true;
		}
		// On the logical tab the counter rises once per child visited, including children of
		// subtrees with no match: for root, child A and A's child, a match on A's child gives row
		// 2.
		for (int i = 0; i < node.getChildCount(); i++) {
			if (topTabIndex == 2)
			{
				nodeindex++;
			}
			if (selectTreeNode(tree, (DeviceTreeNode) node.getChild(i),
					nodeType, objId, topTabIndex)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Builds a three-field log record for an action: the user name decoded as UTF-16LE, or empty;
	 * the local host address; and, for LOGON only, the access level token. Other actions leave the
	 * third field null.
	 */
	public void writeLog(String action) {
		String[] amessage = new String[3];
		amessage[0] = "";
		if (server.getUsrName() != null) {
			try {
				amessage[0] += new String(server.getUsrName(), "UTF-16LE");
			} catch (Exception e) {
			}
		}
		amessage[1] = "127.0.0.1";
		try {
			if (!VivaldiStartupDialog.isStandAloneMode)
				amessage[1] = FrameworkUtilities.getLocalHostAddress();
		} catch (Exception e) {
		}
		if (action.equals("LOGON")) {
			if (fullAccess) {
				amessage[2] = "$ACCESS_FULL";
			} else {
				amessage[2] = "$ACCESS_VIEW";
			}
		}
		// The logger turns the action and fields into an XML packet; non-CIMOM servers store it in
		// the kernel log, while for CIMOM servers it goes straight to the displayed log as an
		// event string.
		byte[] logPacket = logger.getXMLFromTagArray(logger.createTagArray(action, amessage));
		if (!server.isCIMOMServer()) {
			server.writeKernelLogRecord(logPacket);
		}
		else {
			String logStr = new String(logPacket);
			logger.updateKernelEvent(logStr);
		}
	}

	/**
	 * Saves the log as XML lines in a file chosen by the user. The suggested name is the host
	 * name, month, day and year joined by underscores with ".log"; the month gets 1 added because
	 * Calendar counts months from 0.
	 */
	public void saveLogInFile() {
		try {
			JFileChooser fileChooser = new JFileChooser();
			String storeFile = new String(server.getInformation()
					.getHostName()
					+ "_");
			Calendar systemCal = new GregorianCalendar();
			storeFile += (systemCal.get(Calendar.MONTH) + 1) + "_"
					+ systemCal.get(Calendar.DAY_OF_MONTH) + "_"
					+ systemCal.get(Calendar.YEAR) + ".log";
			fileChooser.setSelectedFile(new File(storeFile));
			int choice = fileChooser.showSaveDialog(getContentPane());
			if (choice != JFileChooser.APPROVE_OPTION)
				return;
			File selectedFile = fileChooser.getSelectedFile();
			// A new file is written at once; an existing one only after the overwrite
			// confirmation.
			if (!selectedFile.exists()
					|| CustomMsgBox
							.confirm(getContentPane(),
									Resource
											.getString(
													"MSG_CONFIRM_LOGOVERWRITE",
													"File already exists. Do you want to overwrite ?"))) {
				ArrayList buffers;
				byte[] cultureLang1 = java.util.Locale.getDefault()
						.getLanguage().getBytes();
				byte[] cultureCountry1 = new byte[2];

				byte[] tempCountry = java.util.Locale.getDefault().getCountry()
						.getBytes();

				System.arraycopy(tempCountry, 0, cultureCountry1, 0, Math.min(
						cultureCountry1.length, tempCountry.length));
				// The records are read again from the server, as many as the logger currently
				// counts, rather than taken from the display; any failure shows the cannot-save
				// message.
				buffers = server.readLogRecord(1, logger.getNumRecords(),
						cultureLang1, cultureCountry1);

				writeToFile(selectedFile, buffers);
			}
		} catch (Exception e) {
			e.printStackTrace();
			new CustomMsgBox(
					Resource
							.getString(
									"MSG_SAVELOG_INVALIDFILE",
									"Can not save to the file specified ! Device not ready !"));
		}
	}
	/**
	 * Same flow as saveLogInFile, but the suggested name ends in ".txt" and the records are
	 * written in readable form by writeToTextFile.
	 */
	public void saveLogInTextFile() {
		try {
			JFileChooser fileChooser = new JFileChooser();
			String storeFile = new String(server.getInformation()
					.getHostName()
					+ "_");
			Calendar systemCal = new GregorianCalendar();
			storeFile += (systemCal.get(Calendar.MONTH) + 1) + "_"
					+ systemCal.get(Calendar.DAY_OF_MONTH) + "_"
					+ systemCal.get(Calendar.YEAR) + ".txt";
			fileChooser.setSelectedFile(new File(storeFile));
			int choice = fileChooser.showSaveDialog(getContentPane());
			if (choice != JFileChooser.APPROVE_OPTION)
				return;
			File selectedFile = fileChooser.getSelectedFile();
			if (!selectedFile.exists()
					|| CustomMsgBox
							.confirm(getContentPane(),
									Resource
											.getString(
													"MSG_CONFIRM_LOGOVERWRITE",
													"File already exists. Do you want to overwrite ?"))) {
				ArrayList buffers;
				byte[] cultureLang1 = java.util.Locale.getDefault()
						.getLanguage().getBytes();
				byte[] cultureCountry1 = new byte[2];

				byte[] tempCountry = java.util.Locale.getDefault().getCountry()
						.getBytes();

				System.arraycopy(tempCountry, 0, cultureCountry1, 0, Math.min(
						cultureCountry1.length, tempCountry.length));
				buffers = server.readLogRecord(1, logger.getNumRecords(),
						cultureLang1, cultureCountry1);

				writeToTextFile(selectedFile, buffers,logger.getNumRecords());
			}
		} catch (Exception e) {
			e.printStackTrace();
			new CustomMsgBox(
					Resource
							.getString(
									"MSG_SAVELOG_INVALIDFILE",
									"Can not save to the file specified ! Device not ready !"));
		}
	}

	/**
	 * Writes one XML line per record, with the localized message first turned into numeric
	 * character references so the file holds only ASCII for that text.
	 */
	private void writeToFile(File file, ArrayList buffers) throws Exception {
		PrintWriter pw = new PrintWriter(new BufferedWriter(
				new FileWriter(file)));
		for (int i = 0; i < buffers.size(); i++) {
			String checkLocalize = ((LogXMLParser) buffers.get(i))
					.getTagValue("localizedMessage");
			String convertString = "";
			// Each char of the localized message becomes a numeric reference "&#N;", with N taken
			// from unsignedCharToInt, so the saved text carries no raw non-ASCII chars. If N is
			// 233 for a char, it is written as "&#233;".
			for (int j = 0; j < checkLocalize.length(); j++) {
				convertString += ("&#"
						+ NetworkToJavaConverter.unsignedCharToInt(checkLocalize
								.charAt(j)) + ";");
			}
			((LogXMLParser) buffers.get(i)).setTagValue("localizedMessage",
					convertString);
			String outputData = ((LogXMLParser) buffers.get(i)).getXML();
			String outputDataFinal = "";
			// Every "amp;" is skipped, turning each "&amp;#N;" back into "&#N;". For example,
			// "&amp;#65;" becomes "&#65;". Any other "amp;" in the XML is removed as well.
			for (int j = 0; j < outputData.length(); j++) {
				if (outputData.substring(j).startsWith("amp;"))
					j = j + 3;
				else
					outputDataFinal += outputData.charAt(j);
			}

			// Carriage return and line feed bytes are removed in place, compacting the array so
			// each record fits on one line: "a\r\nb" becomes "ab".
			byte[] k3 = outputDataFinal.getBytes();
			int l1 = 0, l2 = 0;
			while (l1 < k3.length && l2 < k3.length) {
				if (k3[l1] == 0x0A || k3[l1] == 0x0D)
					l1++;
				else {
					k3[l2++] = k3[l1++];
				}
			}
			// Only the first l2 bytes, the compacted part, are written.
			pw.println(new String(k3, 0, l2));
		}
		pw.close();
	}
	
	/**
	 * Writes a text report: a header line with product, version and generation time, a dashed
	 * underline, then for each record its ID, sequence number if present, time and message, with a
	 * blank line between records.
	 */
	public void writeToTextFile(File file, ArrayList buffers,int totalLogs) throws IOException
	{
		PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(file)));
			// The underline has one dash more than the header length: a 40-char header gives 41
			// dashes.
			pw.println(VivaldiStartupDialog.PRODUCT_INFO+" "+VivaldiStartupDialog.INSTALLER_VERSION+Resource.getString("MSG_TXTLOGFILE_HEADER", " Event Log - Generated on ")+new Date());
			int lengthOfHeader = VivaldiStartupDialog.PRODUCT_INFO.length()+1+VivaldiStartupDialog.INSTALLER_VERSION.length()+Resource.getString("MSG_TXTLOGFILE_HEADER", " Event Log - Generated on ").length()+ new Date().toString().length();
			StringBuffer headerBuff = new StringBuffer("-");
			
			for(int i=0;i < lengthOfHeader; i++)
			{
				headerBuff.append("-");
			}
			pw.println(headerBuff);		
		int count = totalLogs;
		for(int i = 0; i < buffers.size(); i++)
		{
			String logId = ((LogXMLParser) buffers.get(i)).getTagValue("id");
			--count; 
			String seqNumber = ((LogXMLParser) buffers.get(i)).getTagValue("seqNum");
			StringBuffer time= null;
			// With a day tag present, the time reads "dd-month-yyyy hh:mm:ss" from the record's
			// tags.
			if(((LogXMLParser)buffers.get(i)).getTagValue("dd") != null)
			{
				time = new StringBuffer(((LogXMLParser) buffers.get(i)).getTagValue("dd"));
				String month = ((LogXMLParser) buffers.get(i)).getTagValue("month");
				time.append("-"+month);
				time.append("-"+((LogXMLParser) buffers.get(i)).getTagValue("yyyy"));
				time.append(" "+((LogXMLParser) buffers.get(i)).getTagValue("hh"));
				time.append(":"+((LogXMLParser) buffers.get(i)).getTagValue("mm"));
				time.append(":"+((LogXMLParser) buffers.get(i)).getTagValue("ss"));
			}
			
			// Newlines in the message become spaces so each field stays on one line.
			String message = ((LogXMLParser) buffers.get(i)).getTagValue("localizedMessage").
							replace('\n', ' ');
			pw.println(Resource.getString("MSG_TXTFILE_ID", "ID = ")+logId);
			if(seqNumber != null)
			{
				pw.println(Resource.getString("MSG_TXTFILE_SEQNUM" , "SEQUENCE NUMBER = ")+seqNumber);
			}
			// When the day, month, year, hour and minute tags are all missing, the time is written
			// as "Not available".
			if(((LogXMLParser) buffers.get(i)).getTagValue("dd") == null 
					&& ((LogXMLParser) buffers.get(i)).getTagValue("month") == null
					&& ((LogXMLParser) buffers.get(i)).getTagValue("yyyy") == null
					&& ((LogXMLParser) buffers.get(i)).getTagValue("hh") == null
					&& ((LogXMLParser) buffers.get(i)).getTagValue("mm") == null )
			{
				if(((LogXMLParser) buffers.get(i)).getTagValue("dd") != null)
				{
					time = new StringBuffer(((LogXMLParser) buffers.get(i))
							.getTagValue("dd")+Resource.getString("TEXT_SEC_FRM_REBOOT", " seconds from reboot"));
				}
				else			
				{
					time = new StringBuffer(Resource.getString("TEXT_NOT_AVAILABLE", "Not available"));
				}
			}
			pw.println(Resource.getString("MSG_TXTFILE_TIME", "TIME = ")+time);
			pw.println(Resource.getString("MSG_TXTFILE_LOCALIZEDMSG", "LOCALIZED MESSAGE = ")+message);
			pw.println();
		}
		pw.close();
	}

	/**
	 * Clears the server's log after two confirmations, offering to save it first. The server clear
	 * runs before the display is cleared, so a failed clear leaves the display as it was; after a
	 * clear, a CLEAR record is written so the new log starts with it.
	 */
	public void clearLogRecords() {
		if (!CustomMsgBox
				.confirm(getContentPane(),
						Resource
								.getString(
										"MSG_CONFIRM_LOGDELETE",
										"This will delete the log. Are you sure ?")))
			return;
		// Saving here goes through saveLogInFile, so the user can still cancel the save and the
		// clear goes on.
		if (CustomMsgBox
				.confirm(getContentPane(),
						Resource
								.getString(
										"MSG_CONFIRM_LOGSAVE_BEFORE_DELETE",
										"Do you want to save the existing log ?"))) {
			saveLogInFile();
		}

		try {
			if (!server.isCIMOMServer()) {
				server.clearLogRecord();
			} else if (server.isCIMOMServer()) {
				server.clearCIMOMLogRecord();
			}
			logger.clear();
			writeLog("CLEAR");
		} catch (VKOperationFailedException ex) {
		}
	}

	/**
	 * Loads a saved log file, reading one XML record per line. Lines that fail to parse or have no
	 * attributes are skipped, and a read error keeps the records read so far.
	 */
	public void loadLogRecord() {
		ArrayList buffers = new ArrayList();

		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setMultiSelectionEnabled(false);
		int choice = fileChooser.showOpenDialog(getContentPane());
		if (choice == JFileChooser.CANCEL_OPTION)
			return;

		File selectedFile = fileChooser.getSelectedFile();
		try {
			BufferedReader rFile = new BufferedReader(new FileReader(
					selectedFile));
			String line = new String();
			while ((line = rFile.readLine()) != null) {

				try {
					LogXMLParser logs = new LogXMLParser(line);

					if (logs.getAttrCount() > 0)
						buffers.add(logs);
				} catch (Exception te) {

				}

			}
			rFile.close();
		} catch (Exception fioe) {

		}

		// The logger switches to file mode and is emptied even when no record was valid.
		logger.changeMode(1);
		logger.clear();
		// With no valid records only the status label changes; otherwise the records are shown and
		// Save, Save as Text and Clear are disabled.
		if (buffers.size() == 0) {
			logLabel.setText(Resource.getString("STATUS_LOG_FILE_ERROR",
					"No Valid Log found in ")
					+ selectedFile.getName());

		} else {
			logger.getInitialLog(buffers);
			logLabel.setText(Resource.getString("STATUS_LOG_LOCAL",
					"Displaying log from file ") + selectedFile.getName());
			logMenu.getItem(0).setEnabled(false);
			logMenu.getItem(1).setEnabled(false);
			logMenu.getItem(3).setEnabled(false);
		}
		// The Revert item is added only when the last Log menu item is not already it, so loading
		// several files in a row keeps a single Revert entry.
		if (!logMenu.getItem(logMenu.getItemCount() - 1).getText().equals(
				Resource.getResourceMnemonic(Resource.getString(
						"MENU_LOGREMOTE_TEXT", "Revert to Current Log"))[0])) {

			JMenuItem logRmtItem = new JMenuItem(Resource
					.getResourceMnemonic(Resource.getString(
							"MENU_LOGREMOTE_TEXT", "Revert to Current Log"))[0]);

			if (Resource.getResourceMnemonic(
					Resource.getString("MENU_LOGREMOTE_TEXT",
							"Revert to Current Log")).length == 2)
				logRmtItem
						.setMnemonic(Resource.getResourceMnemonic(Resource
								.getString("MENU_LOGREMOTE_TEXT",
										"Revert to Current Log"))[1]
								.charAt(0));
			logRmtItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					logMenu.remove(logMenu.getItemCount() - 1);
					logger.changeMode(0);
					logLabel.setText(Resource.getString("STATUS_LOG_SERVER",
							"Displaying log from server"));
					logMenu.getItem(0).setEnabled(true);
					logMenu.getItem(1).setEnabled(true);
					logMenu.getItem(3).setEnabled(fullAccess);
				}
			});
			logMenu.add(logRmtItem);

			logMenu.getItem(0).setEnabled(false);
			logMenu.getItem(1).setEnabled(false);
			logMenu.getItem(3).setEnabled(false);
		}

	}


	/**
	 * Like loadLogRecord, but the logger reads the CIM log file itself; on failure the status says
	 * no valid log and the display stays empty. Its Revert item re-enables only item 1.
	 */
	public void loadCIMLogRecord() {
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setMultiSelectionEnabled(false);
		int choice = fileChooser.showOpenDialog(getContentPane());
		if (choice == JFileChooser.CANCEL_OPTION)
			return;

		File selectedFile = fileChooser.getSelectedFile();
		logger.changeMode(1);
		logger.clear();
		if (logger.readCIMLogFromFile(selectedFile) == false) {
			logLabel.setText(Resource.getString("STATUS_LOG_FILE_ERROR",
					"No Valid Log found in ")
					+ selectedFile.getName());
			logger.clear();
		} else {
			logLabel.setText(Resource.getString("STATUS_LOG_LOCAL",
					"Displaying log from file ") + selectedFile.getName());
		}
		if (!logMenu.getItem(logMenu.getItemCount() - 1).getText().equals(
				Resource.getResourceMnemonic(Resource.getString(
						"MENU_LOGREMOTE_TEXT", "Revert to Current Log"))[0])) {
			JMenuItem logRmtItem = new JMenuItem(Resource
					.getResourceMnemonic(Resource.getString(
							"MENU_LOGREMOTE_TEXT", "Revert to Current Log"))[0]);
			if (Resource.getResourceMnemonic(
					Resource.getString("MENU_LOGREMOTE_TEXT",
							"Revert to Current Log")).length == 2)
				logRmtItem
						.setMnemonic(Resource.getResourceMnemonic(Resource
								.getString("MENU_LOGREMOTE_TEXT",
										"Revert to Current Log"))[1]
								.charAt(0));
			logRmtItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					logMenu.remove(logMenu.getItemCount() - 1);
					logger.changeMode(0);
					logMenu.getItem(1).setEnabled(true);
					logLabel.setText(Resource.getString("STATUS_LOG_SERVER",
							"Displaying log from server"));
				}
			});
			logMenu.add(logRmtItem);
			logMenu.getItem(1).setEnabled(false);
		}

	}

	public JMenu getLogMenu() {
		return logMenu;
	}

	public ServerObjectHelper getServerHelper() {
		return serverHelper;
	}

	public SasClusterObjectHelper getclusterHelper() {
		return clusterHelper;
	}

	/**
	 * Captures the current view so reboot or selectPreviousNode can restore it.
	 */
	public LastScreenPosition getLastScreenPosition() {
		LastScreenPosition position = new LastScreenPosition();
		position.topTabIndex = this.tabbedPane.getSelectedIndex();
		// On the dashboard the selected controller tab index is stored in
		// selectedTreeNodeObjectID, and 0 when there is no controller tab pane.
		if (position.topTabIndex == 0) {
			JTabbedPane controllerTabbedPane = ((DashboardPanel) tabPanels[0])
					.getControllerTabbedPane();
			if (controllerTabbedPane != null) {
				position.selectedTreeNodeObjectID = controllerTabbedPane
						.getSelectedIndex();
			} else {
				position.selectedTreeNodeObjectID = 0;
			}
		} else {
			DeviceTree tree = ((DevicePanel) tabPanels[position.topTabIndex])
					.getTree();
			// With no selected node or helper, the position is returned holding only the top tab.
			if (tree == null || tree.getSelectionCount() <= 0
					|| tree.getSelectedNode() == null)
				return position;
			GUIHelperInterface helper = tree.getSelectedNode()
					.getObjectManager();
			if (helper == null || helper.getDeviceObject() == null)
				return position;
			position.selectedTreeNodeType = helper.getType();
			position.selectedTreeNodeObjectID = helper.getDeviceObject()
					.getID();
			// The detail tab is -1 when no detail panel is current.
			if (getCurrentPanel() != null)
				position.detailPanelTabIndex = getCurrentPanel().getTabIndex();
			else
				position.detailPanelTabIndex = -1;
		}
		return position;
	}

	public void startPollThread() {
		// Polls the server every POLLING_PERIOD ms. A non-zero poll result counts as a lost
		// connection: connLost runs and the loop ends, so the thread finishes. The loop also ends
		// once pollThread is no longer this thread (Log Off clears it, a new login replaces it).
		pollThread = new Thread() {
			public void run() {
				boolean connOk = true;
				// pollLoggedInFramework is called each round; connLost runs on this thread, not on
				// the event thread.
				while (connOk && pollThread == this) {
					try {
						if (MainFrame.server.pollLoggedInFramework() != 0
								&& pollThread == this) {
							connLost();
							connOk = false;
						}

						// The flag set by requestPoll is cleared here and Thread.interrupted()
						// clears the thread's interrupt status, so an interrupt that came during
						// the poll does not cut short the next sleep, since that poll already
						// served it.
						if (pollThreadInterrupted) {
							pollThreadInterrupted = false;
							interrupted();
						}

						// An interrupt during the sleep lands in the catch, and the loop polls
						// again at once.
						sleep(MainFrame.POLLING_PERIOD);
					} catch (InterruptedException ie) {
						System.out.println("Poll thread interrupted");
					}
				}
			}
		};
		pollThread.start();
	}

	/**
	 * Wakes the poll thread for an immediate poll; later calls do nothing until the thread has
	 * cleared the flag.
	 */
	public void requestPoll() {
		if (!pollThreadInterrupted && pollThread != null) {
			pollThread.interrupt();
			pollThreadInterrupted = true;
		}
	}

	/**
	 * Logs out, ignoring failures, then asks whether to log in again: yes disposes the window,
	 * marks a relogin, and reopens the startup dialog; no disposes and ends the process.
	 */
	public void connLost() {
		try {
			server.logout();
		} catch (VKOperationFailedException e) {
		} catch (Exception ioe) {
		}
		if (CustomMsgBox.confirm(Resource.getString("MSG_CONN_LOST",
				"Connection to the server has been lost . Do you want to relogin ?")))
			{
			this.dispose();
			RemoteServerPanel.m_isRelogin = true;
			
			VivaldiStartupDialog.displayVivaldiStartupDialog(true);			
			
			}
		else {
			dispose();
			System.exit(0);
		}
	}

	public SASServer getServer() {
		return server;
	}

	public void setServer(SASServer server) {
		MainFrame.server = server;
	}

	/**
	 * busy and ready are used in pairs: the frame is disabled under a wait cursor during rescans
	 * and firmware updates.
	 */
	public void busy() {
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		setEnabled(false);
	}

	public void ready() {
		setCursor(Cursor.getDefaultCursor());
		setEnabled(true);
	}

	/**
	 * Picks the help page for what is selected: the server helper on the dashboard, or the
	 * selected tree node's helper on another tab. For controller-related helpers, isCSA is checked
	 * first, then adapter type 1, then any other type; the CCOH cache group has its own page and
	 * unknown types get the default.
	 */
	public String getHelpPage() {
		GUIHelperInterface helper = null;
		// On a tree tab this reads the selected node directly, so a tree without a selection
		// throws here.
		if (tabbedPane.getSelectedIndex() == 0) {
			helper = ((DashboardPanel) tabPanels[tabbedPane.getSelectedIndex()])
					.getServerObjectHelper();
		} else {
			helper = ((DevicePanel) tabPanels[tabbedPane.getSelectedIndex()])
					.tree.getSelectedNode().getObjectManager();
		}
		AdapterHelper adaps = null;
		// adapter type 1: MegaRAID controller
		if (helper instanceof AdapterHelper) {
			adaps = (AdapterHelper) helper;
			if (adaps.isCSA()) {
				return HelpContextResourse
						.getHelpPageName("MSM_CSA_MONITORING_CONTROLLERS_AND_THEIR_ATTACHED_DEVICES");
			} else if (((SASAdapter) adaps.getDeviceObject()).getAdapterType() == 1) {
				return HelpContextResourse
						.getHelpPageName("MR_MONITORING_CONTROLLERS");
			} else {
				return HelpContextResourse
						.getHelpPageName("IR_MONITORING_CONTROLLERS");
			}
		} else if (helper instanceof ArrayHelper) {
			adaps = (AdapterHelper) ((ArrayHelper) helper).getParent();
			if (adaps.isCSA()) {
				return HelpContextResourse
						.getHelpPageName("MSM_CSA_MONITORING_CONTROLLERS_AND_THEIR_ATTACHED_DEVICES");
			} else if (((SASAdapter) adaps.getDeviceObject()).getAdapterType() == 1) {
				return HelpContextResourse.getHelpPageName("");
			} else {
				return HelpContextResourse.getHelpPageName("");
			}

		} else if (helper instanceof BBUHelper) {
			adaps = (AdapterHelper) ((BBUHelper) helper).getParent();
			if (adaps.isCSA()) {
				return HelpContextResourse
						.getHelpPageName("MSM_CSA_MONITORING_SUPERCAP");
			} else if (((SASAdapter) adaps.getDeviceObject()).getAdapterType() == 1) {
				return HelpContextResourse
						.getHelpPageName("MR_MONITORING_BATTERY_BACKUP_UNITS");
			} else {
				return HelpContextResourse.getHelpPageName("");
			}

		} else if (helper instanceof EnclosureHelper) {
			adaps = (AdapterHelper) ((EnclosureHelper) helper).getParent();
			if (adaps.isCSA()) {
				return HelpContextResourse
						.getHelpPageName("MSM_CSA_MONITORING_ENCLOSURES");
			} else if (((SASAdapter) adaps.getDeviceObject()).getAdapterType() == 1) {
				return HelpContextResourse
						.getHelpPageName("MR_MONITORING_ENCLOSURES");
			} else {
				return HelpContextResourse
						.getHelpPageName("IR_MONITORING_ENCLOSURES");
			}

		} else if (helper instanceof LogicalDriveHelper) {
			adaps = (AdapterHelper) ((LogicalDriveHelper) helper).getParent();
			if (adaps.isCSA()) {
				return HelpContextResourse
						.getHelpPageName("MSM_CSA_MONITORING_VIRTUAL_DRIVES");
			} else if (((SASAdapter) adaps.getDeviceObject()).getAdapterType() == 1) {
				return HelpContextResourse
						.getHelpPageName("MR_MONITORING_VIRTUAL_DRIVES");
			} else {
				return HelpContextResourse
						.getHelpPageName("IR_MONITORING_VIRTUAL_DRIVES");
			}

		} else if (helper instanceof PhysicalDriveHelper) {
			adaps = (AdapterHelper) ((PhysicalDriveHelper) helper).getParent();
			if (adaps.isCSA()) {
				return HelpContextResourse
						.getHelpPageName("MSM_CSA_MONITORING_DRIVES");
			} else if (((SASAdapter) adaps.getDeviceObject()).getAdapterType() == 1) {
				return HelpContextResourse
						.getHelpPageName("MR_MONITORING_DRIVES");
			} else {
				return HelpContextResourse
						.getHelpPageName("IR_MONITORING_DRIVES_AND_OTHER_PHYSICAL_DEVICES");
			}

		} else if (helper instanceof PortHelper) {
			adaps = (AdapterHelper) ((PortHelper) helper).getParent();
			if (((SASAdapter) adaps.getDeviceObject()).getAdapterType() == 1) {
				return HelpContextResourse.getHelpPageName("");
			} else {
				return HelpContextResourse.getHelpPageName("");
			}

		}
		else if (helper instanceof ServerObjectHelper) {
			if (tabbedPane.getSelectedIndex() == 0) {
				return HelpContextResourse.getHelpPageName("MR_MEGARAID_STORAGE_MANAGER_MAIN_MENU_WINDOW");

			} else if (tabbedPane.getSelectedIndex() == 0) {
				return HelpContextResourse.getHelpPageName("MR_MEGARAID_STORAGE_MANAGER_MAIN_MENU_WINDOW");
			}
			
			 else {
				return HelpContextResourse
						.getHelpPageName("MR_MONITORING_CONTROLLERS_AND_ITS_ATTACHED_DEVICES");
			}

		} else if (helper instanceof CCOHCacheGroupHelper) {
			return HelpContextResourse
					.getHelpPageName("NYTRO_XD_CACHE_GROUP_NODE");
		} else {
			return HelpContextResourse.getHelpPageName("HELP_PAGE_DEFAULT");
		}
	}

	/**
	 * Handles the check box items that add or remove toolbar buttons: the item's text is mapped to
	 * a button ID, the ID is added to the shown set when checked if it is not already there, or
	 * removed when unchecked, and the toolbar is rebuilt. Unknown text yields -1 and changes
	 * nothing.
	 */
	class ToolBarListener implements ItemListener {
		private ServerObjectHelper servObj;

		private SASServer sasServObj;

		public ToolBarListener() {
		}

		public void itemStateChanged(ItemEvent evt) {
			JCheckBoxMenuItem source = (JCheckBoxMenuItem) evt.getSource();
			String itemName = source.getText();
			int operCode = -1;
			int toolButtonId = ToolBarHandler.getToolBarButtonId(itemName);
			if (toolButtonId != -1) {
				if (source.getState()) {
					if (!ToolBarHandler.getAddedToolButtons().contains(
							toolButtonId))
						ToolBarHandler.appendToolBarButton(toolButtonId);

				} else {
					ToolBarHandler.removeToolBarButton(new Integer(
							toolButtonId));
				}

				updateToolBar();
			}

		}
	}

	/**
	 * Dispatches Manage menu items and toolbar buttons by their numeric action command. The
	 * constructors store a helper or server, but actionPerformed fetches the current server helper
	 * first, so commands act on the server as it stands after any rescan or new login.
	 */
	class GroupMenuListener implements ActionListener {
		private ServerObjectHelper servObj;

		private SASServer sasServObj;

		public GroupMenuListener(ServerObjectHelper obj) {
			servObj = obj;
			if (servObj != null)
				sasServObj = (SASServer) servObj.getDeviceObject();
		}

		public GroupMenuListener(SASServer server)
		{
			sasServObj = server;
		}

		public GroupMenuListener() {
		}

		public void actionPerformed(ActionEvent evt) {
			servObj = getServerHelper();
			sasServObj = (SASServer) servObj.getDeviceObject();
			String operCode = evt.getActionCommand();
			int intOperCode = -1;
			try {
				intOperCode = Integer.parseInt(operCode);
			} catch (Exception ex) {
				System.out.println("Got exp" + ex.getMessage());
			}

			// Commands: 1001 rescan, 1002 servers dialog, 1003 exit, 1004 group consistency check,
			// 1005 group initialize, 3000 default help, 1123 show progress. Any other code,
			// including an unparsable command read as -1, does nothing.
			switch (intOperCode) {
			case 1001:

				// The frame stays disabled for the whole rescan; a failure shows a fatal message
				// and ends the process.
				busy();
				try {
					if (sasServObj == null && servObj != null)
						sasServObj = (SASServer) servObj.getDeviceObject();
					if (sasServObj != null)
						sasServObj.rescan();
					refreshPeerServerNode();
				} catch (VKOperationFailedException ex) {
					ex.printStackTrace();
					CustomMsgBox.errorMsg(ex);
					new CustomMsgBox(Resource.getString(
							"MSG_FATAL_RESCAN_ERROR",
							"Fatal error : rescan failed ! Exiting ... "));
					System.exit(0);
				} catch (Exception ex) {
					ex.printStackTrace();
					new CustomMsgBox(Resource.getString(
							"MSG_FATAL_RESCAN_ERROR",
							"Fatal error : rescan failed ! Exiting ... "));
					System.exit(0);
				}
				// After a rescan the helper is rebuilt, the tabs are rebuilt at the same screen
				// position, and event and log registration is redone for the new adapter helpers.
				// The rescan dropped the server's observers, this window among them.
				MainFrame.serverHelper = new ServerObjectHelper(sasServObj);
				// The tabs are rebuilt at the position captured just before, so the same tab, node
				// and detail tab come back when they still exist.
				reboot(getLastScreenPosition());
				server.RegistrationCommandForAEN();
				server.addObserver(MainFrame.this);
				logger.registerToServer(server,
						serverHelper.getAdapterHelpers());
				logger.registerToServer(server,
						serverHelper.getCCOHVirtualAdapHelper());

				ready();
				break;

			// Opens the startup dialog with false so another server can be chosen.
			case 1002:
				VivaldiStartupDialog.displayVivaldiStartupDialog(false);
				break;

			// Exit is cancelled when the current detail panel refuses to close; otherwise the
			// session logs out, the kernel is destroyed and the process ends.
			case 1003:
				if ((currentPanel != null) && (!currentPanel.canClose())) {
					break;
				} else {
					logOut();
					((RalviNex_2) server.parent()).destroyKernel();
					System.exit(0);
				}
				break;

			case 1004:
				new GroupConsistencyCheckDialog(serverHelper);
				break;

			case 1005:
				new GroupInitializeDialog(serverHelper);
				break;
				
			case 3000:
				HelpContext.executeHelpProcess(HelpContextResourse
						.getHelpPageName("HELP_PAGE_DEFAULT"));
				break;
			case 1123:
				new GroupShowProgressDialog(servObj);
				break;
			default :	break;

			}
		}

	}

	/**
	 * Creates every toolbar button, records it in the static maps by operation code, and adds to
	 * the bar only those in ToolBarHandler's added set, starting with a separator.
	 */
	private void populateToolBar() {
		ToolBarHandler.updateAddedOperations();
		JButton jbtnSep = ToolBarHandler.createToolBarButton(
				ToolBarHandler
						.getToolBarButtonIconStr(ToolBarHandler.SEPARATOR),
				false, false);
		toolBar.add(jbtnSep);
		// Server group operations: the rescan button gets false as its first flag when there is no
		// server helper, and true otherwise.
		int servOpers[] = ToolBarHandler.getToolBarGrpOperations();
		for (int i = 0; i < servOpers.length; i++) {
			int operCode = servOpers[i];
			JButton button = null;
			// the servers button is left out in stand-alone mode
			if (!(VivaldiStartupDialog.isStandAloneMode && operCode == 1002)) {
				// The progress button, code 1123, is stored and shown only when an adapter exists
				// whose isWarhawk is false; otherwise it is dropped.
				boolean enable = this.isNonWarhawkHBAExists();
				if (operCode == 1001 && serverHelper == null) {
					button = ToolBarHandler.createToolBarButton(
							operCode,
							ToolBarHandler.getToolBarButtonIconStr(operCode),
							"" + operCode,
							ToolBarHandler.getToolBarButtonName(operCode),
							false, false);
				} else {
					button = ToolBarHandler.createToolBarButton(
							operCode,
							ToolBarHandler.getToolBarButtonIconStr(operCode),
							"" + operCode,
							ToolBarHandler.getToolBarButtonName(operCode),
							true, false);
				}
				if (operCode == 1123) {
					if (enable) {
						button.addActionListener(new GroupMenuListener(
								serverHelper));
						toolBarServButtons.put(operCode, button);
						if (ToolBarHandler.getAddedToolButtons().contains(
								new Integer(operCode)))
							toolBar.add(button);
					}
				} else {
					button
							.addActionListener(new GroupMenuListener(
									serverHelper));
					toolBarServButtons.put(operCode, button);
					if (ToolBarHandler.getAddedToolButtons().contains(
							new Integer(operCode)))
						toolBar.add(button);
				}
			}
		}
		// Adapter operation buttons get false as their first flag and no listener here;
		// updateToolBar(helper) enables them and binds them to a controller when one is selected.
		int adapOpers[] = ToolBarHandler.getToolBarAdpOperations();
		for (int i = 0; i < adapOpers.length; i++) {
			int operCode = adapOpers[i];
			JButton button = null;
			button = ToolBarHandler.createToolBarButton(operCode,
					ToolBarHandler.getToolBarButtonIconStr(operCode), ""
							+ operCode, ToolBarHandler
							.getToolBarButtonName(operCode), false, false);
			toolBarAdpButtons.put(operCode, button);
			if (ToolBarHandler.getAddedToolButtons().contains(
					new Integer(operCode)))
				toolBar.add(button);
		}

		// Main operation buttons get true as their first flag and a GroupMenuListener.
		int mainOpers[] = ToolBarHandler.getToolBarMainOperations();
		for (int i = 0; i < mainOpers.length; i++) {
			int operCode = mainOpers[i];

			JButton button = ToolBarHandler.createToolBarButton(operCode,
					ToolBarHandler.getToolBarButtonIconStr(operCode), ""
							+ operCode, ToolBarHandler
							.getToolBarButtonName(operCode), true, false);
			button.addActionListener(new GroupMenuListener(serverHelper));
			toolBarMainButtons.put(operCode, button);
			if (ToolBarHandler.getAddedToolButtons().contains(
					new Integer(operCode)))
				toolBar.add(button);
		}
		// The "Add or Remove Buttons" button ends the toolbar.
		toolBar.add(getToolBarOption());
	}

	/**
	 * Matches the adapter buttons to the selected node: with a controller selected, each operation
	 * in toolBarEnabledOpers is enabled with a new listener bound to that controller, and other
	 * buttons are disabled. toolBarEnabledOpers must already hold the current panel's list.
	 */
	private void updateToolBar(GUIHelperInterface gUIHelperInterface) {
		AdapterHelper adphelper = null;

		// type 1: a controller is selected
		if (gUIHelperInterface.getType() == 1) {
			adphelper = (AdapterHelper) gUIHelperInterface;
		}

		ToolBarHandler.getToolBarGrpOperations();
		int[] adapOpers = ToolBarHandler.getToolBarAdpOperations();
		for (int i = 0; i < adapOpers.length; i++) {
			int operCode = adapOpers[i];
			JButton button = toolBarAdpButtons.get(operCode);
			if ((gUIHelperInterface.getType() == 1)
					&& toolBarEnabledOpers.contains(operCode)) {

				// All earlier listeners are removed first, so a click acts only on the controller
				// now selected and not also on earlier ones.
				ActionListener[] actionListener = button
						.getListeners(ActionListener.class);
				for (int index = 0; index < actionListener.length; index++) {
					button.removeActionListener(actionListener[index]);

				}
				button.addActionListener(new AdapterMenuListener(adphelper));
				button.setEnabled(true);
			} else {
				button.setEnabled(false);
			}
			toolBarAdpButtons.put(operCode, button);
		}
		updateToolBar();
	}

	/**
	 * Rebuilds the toolbar from the stored buttons: separator, server buttons, adapter buttons,
	 * main buttons, then the options button. A button is shown only when its action command, the
	 * operation code as text, is in the added set, so a command that is not an integer would throw
	 * here.
	 */
	public static void updateToolBar() {
		toolBar.removeAll();
		JButton jbtnSep = ToolBarHandler.createToolBarButton(
				ToolBarHandler
						.getToolBarButtonIconStr(ToolBarHandler.SEPARATOR),
				false, false);
		toolBar.add(jbtnSep);
		boolean addToolBButton = false;
		for (JButton button : toolBarServButtons.values()) {
			if (ToolBarHandler.getAddedToolButtons().contains(
					new Integer(button.getActionCommand()))) {
				toolBar.add(button);
				addToolBButton = true;
			}
		}

		boolean addadapButton = false;
		for (JButton button : toolBarAdpButtons.values()) {
			if (ToolBarHandler.getAddedToolButtons().contains(
					new Integer(button.getActionCommand()))) {
				toolBar.add(button);
				addToolBButton = true;
			}
		}
		for (JButton button : toolBarMainButtons.values()) {
			if (ToolBarHandler.getAddedToolButtons().contains(
					new Integer(button.getActionCommand()))) {
				toolBar.add(button);
				addToolBButton = true;
			}
		}
		toolBar.add(getToolBarOption());
		toolBar.revalidate();
		toolBar.repaint();
	}

	/**
	 * Returns the single options button, creating it on first use; a left click refreshes the
	 * added operations and opens the toolbar options dialog centred on screen.
	 */
	private static JButton getToolBarOption() {
		if (toolBarOptions != null)
			return toolBarOptions;
		toolBarOptions = new JButton();
		ImageIcon icon = Resource.getImage("ADDACTION");
		toolBarOptions.setIcon(icon);
		toolBarOptions.setToolTipText("Add or Remove Buttons");
		toolBarOptions.setEnabled(true);
		toolBarOptions.setFocusable(false);

		toolBarOptions.addMouseListener(new MouseAdapter() {

			public void mouseClicked(MouseEvent mEvent) {
				int mButton = mEvent.getButton();
				if (mButton == MouseEvent.BUTTON1) {
					ToolBarHandler.updateAddedOperations();
					ToolBarHandler ad = new ToolBarHandler();
					JDialog addDialog = ad.getToolBarOptionsDialog();
					addDialog.pack();
					GUIUtils.centerDialogOnScreen(addDialog);
					addDialog.setVisible(true);
				}

			}

		});

		return toolBarOptions;
	}

	public String getServerIP() {
		return getIP(server.getSvrWWN());
	}

	/**
	 * Returns the text before the first colon, so "host:port" gives "host" and text without a
	 * colon comes back whole; null or blank input gives "".
	 */
	private String getIP(String passedStr) {
		if (passedStr == null || passedStr.trim().length() == 0)
			return "";

		String ipStr = passedStr.split(":")[0];

		return ipStr;
	}

	/**
	 * True when at least one adapter's device object reports isWarhawk false; false when there is
	 * no server helper or no adapter.
	 */
	private boolean isNonWarhawkHBAExists() {
		boolean isNonWarhawkFound = false;
		if (serverHelper != null) {
			AdapterHelper[] adapHelpers = this.getServerHelper()
					.getAdapterHelpers();

			for (int no = 0; no < adapHelpers.length; no++) {
				if (!((SASAdapter) adapHelpers[no].getDeviceObject())
						.isWarhawk()) {
					isNonWarhawkFound |= true;
				}
			}
		}
		return isNonWarhawkFound;
	}

	public JMenu getToolsMenu() {
		return toolsMenu;
	}
	
	/**
	 * Observer callback from the server. Only notify code 1052673 carrying a NetworkPacket is
	 * handled: its buffer is decoded as an event detail from offset 0, and the event code decides
	 * whether the firmware update progress dialog opens or closes.
	 */
	public void update(Observable arg0, Object arg1) {
		NotifyObject notifyArg = (NotifyObject) arg1;
		NotifyObject logNotifyObj = null;
		LogXMLParser logEvent = null;
		NetworkPacket logArgs = null;

		if (notifyArg.getNotifyCode() == 1052673
				&& notifyArg.getNotifyObject() instanceof NetworkPacket) {
			byte[] DataBuff = ((NetworkPacket) notifyArg.getNotifyObject())
					.getDatabuffer();
			SL_EVENT_DETAIL_T eventDetail = new SL_EVENT_DETAIL_T(DataBuff, 0);
			int code = eventDetail.getevtDetail().getcode();

			// online firmware update started
			if (code == 0x01c3) {
				// The dialog is 400 by 200, centred from SCREEN_SIZE and then disabled under a
				// wait cursor; busy disables the frame until the finish event arrives.
				m_progressPanel = new VivaldiBaseDialog();
				m_progressPanel.setBackground(Color.WHITE);
				m_progressPanel.setSize(400, 200);
				m_progressPanel.setTitle(VivaldiStartupDialog.FRAME_TITLE);

				BouncingProgressBar b_progressPanel = new BouncingProgressBar();
				b_progressPanel.setProgressBarText(new JLabel(Resource
						.getString("MSG_RESETNOW_PROGRESS",
								"Online Firmware Update is in Progress...")));

				JPanel progressBar = b_progressPanel.getProgressbar();

				m_progressPanel.add(progressBar);
				m_progressPanel.setVisible(true);
				m_progressPanel
						.setLocation(
								(SCREEN_SIZE.width - m_progressPanel.getWidth())
										/ 2,
								(SCREEN_SIZE.height - m_progressPanel
										.getHeight()) / 2);
				m_progressPanel.setCursor(Cursor
						.getPredefinedCursor(Cursor.WAIT_CURSOR));
				m_progressPanel.setEnabled(false);
				busy();
			}
			// online firmware update finished
			if (code == 0x01c4) {
				// A finish event with no dialog open still calls ready, re-enabling the frame.
				if (m_progressPanel != null) {
					m_progressPanel.setVisible(false);
					m_progressPanel.dispose();
				}
				ready();
			}
		}
	}	
	
}
