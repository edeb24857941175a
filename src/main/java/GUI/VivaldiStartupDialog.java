/*
 * Runs the startup sequence of the management GUI: `main` parses command-line arguments into
 * static fields, then builds this dialog, which picks product text and colours, works out the
 * stand-alone mode and chooses one of two paths. Without external-launch arguments it shows a
 * `RemoteServerPanel` that scans from a command-line or local IP address. With them it connects to
 * a single server through the static `kernel`, validates the passed key and opens `MainFrame`
 * directly. `main` must fill `OEM_TYPE`, `cmdLine`, `optExtLunch` and the credential flags before
 * the constructor reads them. Afterwards `vivaldiObj` and `serverPanel` let other screens hide,
 * redisplay or rescan the dialog.
 */
package GUI;

import Framework.Configurator.ConfiguratorManager;
import Framework.Network.VivaldiFrameworkProtocolErrorException;

import KernelExceptions.VKOperationFailedException;

import RalviNex.RalviNex_2;
import RalviNex.SASServer;

import Services.FrameworkUtilities;

import Utils.ColorHash;
import Utils.ConfigRepository;
import Utils.CustomMsgBox;
import Utils.HelpContext;
import Utils.HelpContextResourse;
import Utils.HelpException;
import Utils.Resource;

import com.sun.security.auth.module.NTSystem;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.UIDefaults;
import javax.swing.UIManager;

public class VivaldiStartupDialog extends VivaldiBaseDialog {

	private ColorHash colorHash;

	public static boolean isStartupScreen;
	public static boolean isStandAloneMode = false;
	public static boolean isLocalStandAlone = false;
	public static boolean isLocalModeWithRemote = false;

	public static MainFrame mainScreen = null;
	public static String PRODUCT_INFO;
	public static String VERSION_INFO;
	public static String FRAME_TITLE;
	public static String INSTALLER_VERSION;

	public final static String VERSION_KEY = "INSTALLER_VERSION";
	public final static String LOCAL_HOST_IP_ADDRESS = FrameworkUtilities.getLocalHostAddress();

	private static String GUI_VERSION;

	private final String MSM_BASE_VERSION = "2.90";
	private final String MSM_BUILD_VERSION = "";
	private final String MSM_BASE_VERSION_LSI = "2.90";
	private final String MSM_BASE_VERSION_DELL = "2.90";
	private final String MSM_BASE_VERSION_INTEL = "2.90-00";

	public final static String OEM_IDENTIFIER_STRING = "ajsgyqkj";
	public final static String OEM_HAMR_STRING = "UseSystemCredential";
	public final static String OEM_HAMR_STRING_EMAIL = "EmailConfigure";

	public static int OEM_TYPE;

	public static String[] cmdLine = null;

	public static SplashScreenWindow spalshScreen = null;

	public static final String SIGNATURE_KEY = "signatureKey";
	public static final String SIGNATURE_IP = "signatureIP";
	public static final String SIGNATURE_MODE = "signatureMode";

	public static String[] optExtLunch = null;

	public static RalviNex_2 kernel;
	private AuthenticationDialog auth;
	private SASServer externalhost = null;

	public static boolean isWindows = false;
	public static boolean isSolaris = false;
	
	public static boolean m_isRelogin = false;

	private static VivaldiStartupDialog vivaldiObj;

	private static RemoteServerPanel serverPanel;
	
	public static boolean isadministrator = false;
	static boolean UseSystemCredential = false;
	static boolean useEmailCOnfigurator = false;
	static boolean closeonLogoff = false;
	
	public VivaldiStartupDialog(boolean isStartupScreen)
	{
		// `mainScreen` is still null when `main` builds the first dialog, because it is only
		// assigned later, in the external-launch branch.
		super(mainScreen);
		String OS = System.getProperty("os.name");
		ConfiguratorManager.initilaize();
		if(OS.contains("Windows"))
		{	
			isWindows = true;
		}
		
		if (isWindows)
        {
            colorHash = new ColorHash( true );
        }
        else
        {
            colorHash = new ColorHash();
        }
		
		if (OS.contains("Sun"))
		{
			isSolaris = true;
		}
		
		// `OEM_TYPE` was set by `main` to one of three accepted values. Any other value, including
		// the default 0, falls into the last branch.
		if (OEM_TYPE == 98761)
		{
			PRODUCT_INFO = Resource.getString("PRODUCT_INFO1", "RAID Web Console 2");
			VERSION_INFO = MSM_BASE_VERSION_INTEL;
		}
		else if (OEM_TYPE == 2561)
		{
			PRODUCT_INFO = Resource.getString("PRODUCT_INFO2", "Dell SAS RAID Storage Manager");
			VERSION_INFO = MSM_BASE_VERSION_DELL;
		}
		else
		{
			PRODUCT_INFO = Resource.getString("PRODUCT_INFO", "MegaRAID Storage Manager");
			VERSION_INFO = MSM_BASE_VERSION_LSI;
		}
		
		// The installer version is looked up under the OEM type as a string, and `GUI_VERSION`
		// (from the system property read in `main`) is passed as the third argument. `FRAME_TITLE`
		// and this dialog's own title are then built from it.
		INSTALLER_VERSION = ConfigRepository.get(new Integer(OEM_TYPE).toString(), VERSION_KEY, GUI_VERSION);
		FRAME_TITLE = PRODUCT_INFO + " - " + INSTALLER_VERSION;
		
		String title = PRODUCT_INFO + " " + INSTALLER_VERSION + " - " + Resource.getString("HOSTVIEW_SCREEN_TITLE", "Host View"); 

		RalviNex_2.setOemType(OEM_TYPE);

		if(closeonLogoff)
		{
			closeOpt();
		}
		// Set the Look and Feel to the native system look.
		setLookAndFeel();

		// A static flag is assigned here because `closeOpt` and `displayVivaldiStartupDialog` read
		// it to decide between exiting the JVM and only disposing.
		VivaldiStartupDialog.isStartupScreen = isStartupScreen;

		setTitle(title);

		// `UIManager` defaults only affect components created afterwards, so these overrides must
		// come before `RemoteServerPanel` is built below.
		if (OS.contains("Windows"))
		{
			 UIManager.put("TabbedPane.selected", colorHash.getColor("TAB_BKGROUND"));
		}
		else
		{
			UIManager.put("TabbedPane.selected", colorHash.getColor("TAB_BKGROUND"));
			UIManager.put("TabbedPane.background", colorHash.getColor("TAB_BKGROUND"));
			UIManager.put("Panel.background", colorHash.getColor("GENERAL_BKGROUND"));
			UIManager.put("RadioButton.background", colorHash.getColor("GENERAL_BKGROUND"));
			UIManager.put("RadioButton.disabledText", colorHash.getColor("DISABLED_TEXT"));
			UIManager.put("OptionPane.background", colorHash.getColor("GENERAL_BKGROUND"));
			UIManager.put("ScrollBar.thumb", colorHash.getColor("GENERAL_BKGROUND"));
			UIManager.put("SplitPane.background", colorHash.getColor("GENERAL_BKGROUND"));
			UIManager.put("TitledBorder.border", BorderFactory.createEtchedBorder());
		}

		contentPane.setBackground(colorHash.getColor("GENERAL_BKGROUND"));

		isadministrator=isAdministrator();
		
		// `isStandAloneMode` ends up true if the system-credential argument was true, the OEM type
		// is 2561, or the properties file gives mode 1 or 2. Mode 1 is also passed to the kernel
		// class.
		if(UseSystemCredential)
		{
			isStandAloneMode = true;
		}
		int installationMode = getInstallationMode();
        if(installationMode == 1){
            isLocalStandAlone = true;
            RalviNex_2.setLocalStandAlone(isLocalStandAlone);
        } else if(installationMode == 2){
            isLocalModeWithRemote = true;
        }
		
		if (OEM_TYPE == 2561 || isLocalStandAlone || isLocalModeWithRemote)
		{
			isStandAloneMode = true;
		}

		// `optExtLunch` stays null unless `main` saw a `signatureKey` argument followed by its
		// companions, so this branch is the interactive server-selection path.
		if (optExtLunch == null)
		{	
			String ip = "";
			// The last free command-line argument is used only if it is a valid dotted quad.
			// Otherwise the local host address is used.
			if (cmdLine != null && cmdLine.length >= 1 && cmdLine[0] != null && isValidIPAddress(cmdLine[0].trim()))
			{
				ip = cmdLine[0].trim();
			}
			else
			{
				ip = LOCAL_HOST_IP_ADDRESS;
			}
			
			serverPanel = new RemoteServerPanel(ip, true);
			contentPane.add(serverPanel.getMainPanel(), BorderLayout.CENTER);

			// `pack` computes the preferred size first. The target size then scales 660x530 from a
			// 1024x768 screen: on 1280x1024 it is 1280*660/1024=825 by 1024*530/768=706. It grows
			// to the packed size plus 10/40 pixels if that is larger.
			this.pack();
			
			int width = (MainFrame.SCREEN_SIZE.width*660)/1024;
			int height = (MainFrame.SCREEN_SIZE.height*530)/768;
			
			if(height < (getSize().getHeight()))
			{
				height = (int) getSize().getHeight() + 40;
			} 			
			if(width < (getSize().getWidth()))
			{
				width = (int) getSize().getWidth() + 10;
			}
			
			setSize(width, height);

			setLocation((MainFrame.SCREEN_SIZE.width - getWidth()) / 2, (MainFrame.SCREEN_SIZE.height - getHeight()) / 2);
			
			setResizable(false);

			// Closing this dialog ends the whole program, not just the window.
			addWindowListener(new WindowAdapter()
			{
				// close the frame, exit the program.
				public void windowClosing(WindowEvent e)
				{
					VivaldiStartupDialog.this.dispose();
					System.exit(0);
				}
			});
			spalshScreen.hideSplashScreen();
			// In stand-alone mode the dialog is never shown, but the scan below still runs.
			if (!isStandAloneMode)
			{
				setVisible(true);
			}

			// An empty `ip` can only come from an empty `LOCAL_HOST_IP_ADDRESS`. In that case a
			// stored `PERSISTENT_REM_FW_IP` is put into the panel first. Every path ends with
			// `initiateScan`.
			if (!isStandAloneMode && ip.equals(""))
			{
				String persistentIP = ConfigRepository.get(new Integer(OEM_TYPE).toString(), "PERSISTENT_REM_FW_IP");
				if (!persistentIP.equals(""))
				{
					serverPanel.setIpAddress(persistentIP);
					serverPanel.initiateScan();
				}
				else
				{
					serverPanel.initiateScan();
				}
			}
			else
			{
				serverPanel.initiateScan();
			}
		}
		else
		{
			
			try
			{
				// `findServerExistence` itself exits the JVM on connection failure and returns
				// null on a version mismatch. The null case also exits here after hiding the
				// splash.
				externalhost = findServerExistence();
			if (externalhost != null){
				// `optExtLunch[0]` holds the signature key and `optExtLunch[2]` the login mode
				// text, which is turned into 0 or 1.
				externalhost.validatePassKey(optExtLunch[0], getLoginModeInByte(optExtLunch[2]));
				spalshScreen.hideSplashScreen();
				}
			else
			{
				spalshScreen.hideSplashScreen();
				System.exit(0);
			}
				
				// The stand-alone flag set here makes `displayVivaldiStartupDialog` rebuild the
				// dialog later instead of showing the scan panel.
				mainScreen = new MainFrame(externalhost, getLoginModeInByte(optExtLunch[2]));
				isStandAloneMode = true;
				mainScreen.setStandAloneMode(isStandAloneMode);

			}
			catch (VKOperationFailedException sup)
			{
				// Each case shows a message or logs, and then the `System.exit` after the switch
				// ends the program, whatever the code was.
				switch (sup.GetErrorCode())
				{
				case 4122:
					new CustomMsgBox(auth, Resource.getString("MSG_LOGIN_FAILURE", "Login failed : Invalid username or password !"));
					break;
				case 4127:
					new CustomMsgBox(auth, Resource.getString("MSG_EXTERNAL_LUNCH_TIMEOUT", "Login failed : Due to timeout!"));
					break;
				case 4096:
					
                                        // For code 4096 a message is shown only when the operation
                                        // is 2 or 3. Otherwise the program exits silently.
                                        if(sup.GetOperation()==2 || sup.GetOperation()==3)
                                              new CustomMsgBox(auth, Resource.getString("MSG_NOADMIN_RIGHT", "This user does not have Administrator right for this system !"));
					
					break;
				case 4101:
					// A DENY kernel log record is written with the user name decoded from UTF-16LE
					// bytes and the local host address. A failed decode leaves the name empty.
					JLogger logger = new JLogger();
					String[] acc = new String[2];
					acc[0] = "";
					acc[1] = "127.0.0.1";

					if (externalhost.getUsrName() != null)
					{
						try
						{
							acc[0] += new String(externalhost.getUsrName(), "UTF-16LE");
						}
						catch (Exception ex)
						{}
					}

					try
					{
						acc[1] = VivaldiStartupDialog.LOCAL_HOST_IP_ADDRESS;
					}
					catch (Exception ex)
					{}

					externalhost.writeKernelLogRecord(logger.getXMLFromTagArray(logger.createTagArray("DENY", acc)));
					
					// The other user's address is the text before the first colon of the
					// exception's object, so "a:b" shows "a".
					new CustomMsgBox(auth, Resource.getString("MSG_FULLACCESS_DENIED", "<html>Full Access denied because another user is logged in<br>"
							+ " with full access from IP Address : ")+sup.GetObject().toString().split(":")[0]);
					break;
				default:
					// The error is shown first, then a logout is attempted and any failure of it
					// is ignored.
					CustomMsgBox.errorMsg(sup);
					try{
					externalhost.logout();
					}catch(Exception exc){}
					sup.printStackTrace();
				}
				System.exit(0);
			}
			catch (Exception e)
			{
				// Any non-kernel exception during external login gets one generic message and
				// exits.
				new CustomMsgBox(auth, Resource.getString("MSG_LOGIN_EXFAILURE", "Login failed : Exception while login !"));
				e.printStackTrace();
				System.exit(0);
			}
		}

		try
		{
			// Failure to register help is only printed, and construction continues.
			HelpContext.registerHelp(this);
		}
		catch (HelpException he)
		{
			he.printStackTrace();
		}

		setModal(true);
	}
	
	/**
	 * Runs once when the class loads, before `main`, so every button is pressed and released by
	 * ENTER as well as SPACE.
	 */
	static
	{
		UIManager.getDefaults().put("Button.focusInputMap",
				new UIDefaults.LazyInputMap(
		new Object[]{"ENTER", "pressed", "released ENTER", "released", "SPACE", "pressed", "released SPACE", "released"}));
	}
	
	public static void main(String[] args)
	{		
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		
		// Screens narrower than 800 or shorter than 600 pixels are rejected before any argument is
		// parsed.
		if(((int)screenSize.getWidth() < 800)|| ((int)screenSize.getHeight() < 600))
		{
			new CustomMsgBox(Resource.getString("MSG_RESOLUTION_NOT_SUPPORTED", "System resolution not supported !"));
			System.exit(0);
		}
				boolean arguValid = false;
				
				try
				{
					// An absent property does not throw: `GUI_VERSION` becomes null and `new
					// Boolean(null)` is false. The fallback values apply only when reading the
					// properties throws.
					GUI_VERSION = System.getProperty("GUI_VERSION");
					VENUS_FLAG=new Boolean(System.getProperty("VENUS"));
					System.err.println("VENUS_FLAG "+VENUS_FLAG);
					
				}
				catch (Exception e)
				{
					GUI_VERSION = "8.00-05";
					VENUS_FLAG=false;
					System.err.println("VENUS_FLAG Exception flag "+VENUS_FLAG);
					
				}

				for (int index = 0; index < args.length; ++index)
				{
					// An OEM argument is "identifier=value". Only the three listed values are
					// accepted; any other value clears `arguValid`, and a later OEM argument
					// overrides an earlier one.
					if (args[index].startsWith(OEM_IDENTIFIER_STRING))
					{
						StringTokenizer stringTokens = new StringTokenizer(args[index], "=");
						stringTokens.nextToken();
						String temp = stringTokens.nextToken();
						arguValid = true;
						
						if (temp.equals("98761"))
						{
							OEM_TYPE = 98761;
						}
						else if (temp.equals("2561"))
						{
							OEM_TYPE = 2561;
						}
						else
						if (temp.equals("71244"))
						{	OEM_TYPE = 71244;
						}
						else
						{
							arguValid = false;
						}
					}
					else
					{
					if(args[index].startsWith(OEM_HAMR_STRING)){
						StringTokenizer  stringTokens = new StringTokenizer(args[index], "=");
						stringTokens.nextToken();
						String temp = stringTokens.nextToken();
						// Any value other than "true" (case ignored) turns the flag off, so "TRUE"
						// enables it and "yes" disables it.
						if(temp.equalsIgnoreCase("true"))
						{
							UseSystemCredential = true;
						}
						else
						{
							UseSystemCredential = false;
						}
						System.out.println("UseSystemCredential"+UseSystemCredential);
					}
					else if(args[index].startsWith(OEM_HAMR_STRING_EMAIL)){
						StringTokenizer  stringTokens = new StringTokenizer(args[index], "=");
						stringTokens.nextToken();
						String temp = stringTokens.nextToken();
						if(temp.equalsIgnoreCase("true"))
						{
							useEmailCOnfigurator = true;
						}
						else
						{
							useEmailCOnfigurator = false;
						}
						System.out.println("useEmailCOnfigurator"+useEmailCOnfigurator);
					}
					
					else if (args[index].startsWith(SIGNATURE_KEY))
					{
						// `signatureKey` must be followed by `signatureIP`, `signatureMode` and
						// one more argument. A missing one throws an index exception, which shows
						// "Invalid input parameter" and exits. Wrong prefixes are silently
						// ignored.
						try
						{
							if (args[index + 1].startsWith(SIGNATURE_IP))
							{
								try
								{
									if (args[index + 2].startsWith(SIGNATURE_MODE))
									{
										parseStringForExternalLunch(args[index], args[index + 1], args[index + 2],args[index+3]);
									}
								}
								catch (Exception e)
								{
									new CustomMsgBox("Invalid input parameter");
									System.exit(0);
								}
							}
						}
						catch (Exception e)
						{
							new CustomMsgBox("Invalid input parameter");
							System.exit(0);
						}
					}
					else
					{
						// Any unrecognised argument replaces `cmdLine`, so only the last one
						// survives. The three arguments consumed with `signatureKey` are visited
						// again by the loop and land here too, but the constructor reads `cmdLine`
						// only when `optExtLunch` is null.
						cmdLine = new String[1];
						cmdLine[0] = args[index];
					}
					}
				}

				spalshScreen = SplashScreenWindow.getSplashScreen();
				// The message is applied only if the splash window is already visible, as
				// `setSplashScreenMessage` checks.
				setSplashScreenMessage(Resource.getString("SPLASH_MSG_GUI_STARTING", "Starting Vivaldi GUI..."));

				// Without a valid OEM argument no dialog is built, and `main` returns after the
				// message.
				if (arguValid)
				{
					spalshScreen.displaySplasScreen(OEM_TYPE);

					vivaldiObj = new VivaldiStartupDialog(true);
				}
				else
				{
					new CustomMsgBox("Invalid input parameter");
				}
	}

	private void setLookAndFeel()
	{
		try
		{           
			if (isWindows)
				UIManager.setLookAndFeel(com.sun.java.swing.plaf.windows.WindowsLookAndFeel.class.getName());
			else
			{
				// Outside Windows the first installed look and feel is used. On any failure the
				// stack trace is printed and the current one stays.
				UIManager.setLookAndFeel(UIManager.getInstalledLookAndFeels()[0].getClassName());
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private static boolean isValidIPAddress(String ipaddress)
	{
		int val = 0;
		StringTokenizer stringTokens = new StringTokenizer(ipaddress, ".");
		if (stringTokens.countTokens() != 4) return false;
		while (stringTokens.hasMoreTokens())
		{
			try
			{
				val = Integer.parseInt(stringTokens.nextToken());
				if (!(val >= 0 && val <= 255)) return false;
			}
			catch (Exception ex)
			{
				return false;
			}
		}
		return true;
	}

	private static void setSplashScreenMessage(String message)
	{
		if (spalshScreen != null && spalshScreen.isVisible())
		{
			if (message == null || message.trim().length() == 0) message = "";
			spalshScreen.setMessage(message);
		}
	}

	public SASServer findServerExistence()
	{
		SASServer server = null;
		try
		{
			try
			{
				// `kernel` is static and created once. Later calls reuse it and ignore a changed
				// `optExtLunch[1]`.
				if (kernel == null)
				{
					// The address from the external-launch arguments is used only if it is a valid
					// dotted quad. Otherwise the kernel's default instance is requested.
					if (isValidIPAddress(optExtLunch[1].trim()))
						kernel = RalviNex_2.getInstance(optExtLunch[1].trim());
					else
						kernel = RalviNex_2.getInstance();
				}
			}
			catch (VivaldiFrameworkProtocolErrorException e)
			{
				new CustomMsgBox(Resource.getString("MSG_VERSION_MISMATCH", "Mismatch in versions."));
				return null;
			} 
			// Any failure here or in creating the kernel, other than a version mismatch, ends the
			// JVM instead of returning.
			server = kernel.getSingleServer();
		}
		catch (Exception ex)
		{
			/* Fatal Error : Can not create RalviNex object ! */
			new CustomMsgBox(VivaldiStartupDialog.this, Resource.getString("MSG_NO_CONNECTION", "Fatal Error : Cannot connect to Framework !"));
			System.out.println("Fatal Error : Can not create RalviNex object !");
			ex.printStackTrace();
			System.out.println("Terminating ....");
			System.exit(0);
		}
		return server;
	}
	
	public byte getLoginModeInByte(String strLoginMode) {
		// Only "0" after trimming gives 0; any other text, such as "2", gives 1. A null argument
		// throws.
		if (strLoginMode.trim().equals("0"))
			return (byte) 0;
		return (byte) 1;
	}

	/*
	 * Parses the external launch arguments (signature key, IP address and
	 * login mode) into optExtLunch.
	 */
	public static void parseStringForExternalLunch(String argskey, String argsIP, String argsMode, String argscred)
	{
		// Each argument is "name=value" and the second "="-delimited token is kept, so a value
		// containing "=" is cut at it: "signatureIP=a=b" stores "a".
		optExtLunch = new String[4];
		StringTokenizer stringTokens = new StringTokenizer(argskey, "=");
		stringTokens.nextToken();
		//initializes signature key
		optExtLunch[0] = stringTokens.nextToken();
		StringTokenizer stringTokens1 = new StringTokenizer(argsIP, "=");
		stringTokens1.nextToken();
		//initializes ip address
		optExtLunch[1] = stringTokens1.nextToken();
		StringTokenizer stringTokens3 = new StringTokenizer(argsMode, "=");
		stringTokens3.nextToken();
		optExtLunch[2] = stringTokens3.nextToken();
		
		System.out.println("systemcred"+argscred);
                            StringTokenizer stringTokens4 = new StringTokenizer(argscred, "=");
                            stringTokens4.nextToken();
                            optExtLunch[3] = stringTokens4.nextToken();
	}

	/**
	 * Returns the help page for the work space.
	 */
	public String getHelpPage()
	{
		return HelpContextResourse.getHelpPageName("MR_LOGGING_IN_TO_A_SERVER");
	}
	
	private String getIP(String info)
	{
		// Returns the text before the first colon, so "host:port" gives "host". Null or blank
		// input gives an empty string.
		if (info == null || info.trim().length() == 0) return "";
		String[] attribute = info.split(":");
		return attribute[0];
	}

	// Overriding closeOpt method to destroy the RalviNex
	public void closeOpt()
	{
		// Only the startup instance destroys the shared kernel and exits. A dialog built with
		// false is just disposed.
		if (isStartupScreen)
		{
			if (VivaldiStartupDialog.kernel != null) VivaldiStartupDialog.kernel.destroyKernel();
			super.closeOpt();

			System.exit(0);
		}
		else
		{
			this.dispose();
		}
	}

	public static void hideVivaldiStartupDialog()
	{
		// Assumes `vivaldiObj` was already built by `main` or `displayVivaldiStartupDialog`.
		vivaldiObj.setVisible(false);
	}

	public static void displayVivaldiStartupDialog(boolean isStartupScreen)
	{
		// Outside stand-alone mode the existing dialog is rescanned with false and shown again. In
		// stand-alone mode a whole new dialog is built, which reruns all constructor logic.
		if (!VivaldiStartupDialog.isStandAloneMode)
		{
			VivaldiStartupDialog.isStartupScreen = isStartupScreen;
			getRemoteServerPanel().initiateScan(false);

			vivaldiObj.setVisible(true);
		}
		else
		{
			vivaldiObj = new VivaldiStartupDialog(true);
		}	
	}

	public static VivaldiStartupDialog getVivaldiStartupDialogObj()
	{
		return vivaldiObj;
	} 

	public static RemoteServerPanel getRemoteServerPanel()
	{
		return serverPanel;
	}

	private boolean isCIMOMServerAlreadyAddded(ArrayList serverList, String ip)
	{
		SASServer server = null;

		// Matches entries by their CIMOM IP. The list must not be null, unlike in the method
		// below.
		if(!serverList.isEmpty())
		{
			for(Iterator i = serverList.iterator();i.hasNext();)
			{
				server = (SASServer) i.next();

				if(ip.equals(server.getCIMOMIP()))
				{
					return true;
				}
			}
		}

		return false;
	}

	private boolean isCIMOMServerAlreadyAddedAsNormalServer(ArrayList serverList, String ip)
	{
		SASServer server = null;

		if(serverList != null && !serverList.isEmpty())
		{
			for(Iterator i = serverList.iterator();i.hasNext();)
			{
				server = (SASServer) i.next();

				// Matches by the IP in each server's information, and a null or empty list gives
				// false.
				if(ip.equals(server.getInformation().getIP()))
				{
					return true;
				}
			}
		}

		return false;
	}

	public static boolean isValidCmdIP()
	{
		// Applies the same rule the constructor uses to choose the panel's initial IP.
		if (cmdLine != null && cmdLine.length >= 1 && cmdLine[0] != null && isValidIPAddress(cmdLine[0].trim()))
		{
			return true;
		}
		else return false;
	}
	public int getInstallationMode(){
		int mode = 0;
		Properties props = new Properties();
		FileInputStream in = null;
            try {
                    in = new FileInputStream("installationmode.properties");
                    props.load(in);
                    String installationmode = props.getProperty("INSTALLATION_MODE");
                    if(installationmode != null)
                        mode = Integer.parseInt(installationmode);
                    in.close();
            } catch (Exception e) {
            	mode = 0;
            	System.out.println("got Exception while converting String to int" + e.getMessage());
                }
            return mode;
        }

        public static boolean isAdministrator()
        {
        	 String OS = System.getProperty("os.name");
        	 // `NTSystem` is only used on Windows, where the user's group SIDs are searched. Every
        	 // other OS reports non-administrator.
        	 if(OS.toUpperCase().contains("WINDOWS")){
        	boolean isUserAdmin = false;
            NTSystem sys = new NTSystem();
            String[] groups = sys.getGroupIDs();
            for (String group:groups) {
            	System.out.println("group"+group);
            	// well-known SID of the built-in Administrators group
            	if(group.equals("S-1-5-32-544")){
                isUserAdmin =true;
                break;
            	}
            }
                                                return isUserAdmin;
        	 }
                 else
                 return false;
        }

}
