package GUI;

import Utils.PropertiesFileHandler;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * The buttons of the main window's toolbar: their codes (the same action commands as the
 * Manage menu and the controller menu use), names and icons, which of them the user has chosen
 * to show, and the "Add or Remove Buttons" dialog in which the user chooses. The choice is kept
 * in the GUI's settings file (msm.properties, key TOOLBAR_BUTTONS, the codes separated by
 * commas); until the user chooses, every button is shown.
 * Three groups: server buttons (refresh, servers, show progress), controller buttons (enabled
 * while a controller is selected) and main buttons (help).
 */
public class ToolBarHandler
{
	/** Code of the separator at the start of the toolbar. */
	public static final int SEPARATOR = -1;

	/**
	 * The order of each group is the order of the default choice and of the dialog's items. Every
	 * code here needs a case in getToolBarButtonName, because getToolBarButtonId calls equals on
	 * that name.
	 */
	private static final int[] GRP_OPERATIONS = { 1001, 1002, 1123 };

	private static final int[] ADP_OPERATIONS = { 1100, 1115, 1116, 1117, 1118, 3 };

	private static final int[] MAIN_OPERATIONS = { 3000 };

	private static final String SETTINGS_FILE = "msm.properties";

	private static final String SETTINGS_KEY = "TOOLBAR_BUTTONS";

	/** Codes of the buttons shown, in the order they were added. */
	private static ArrayList<Integer> addedToolButtons = new ArrayList<Integer>();

	public static int[] getToolBarGrpOperations()
	{
		return GRP_OPERATIONS;
	}

	public static int[] getToolBarAdpOperations()
	{
		return ADP_OPERATIONS;
	}

	public static int[] getToolBarMainOperations()
	{
		return MAIN_OPERATIONS;
	}

	/****************************************************************************
	 * Description		: the codes of the buttons the user chose to show
	 ***************************************************************************/
	public static ArrayList<Integer> getAddedToolButtons()
	{
		return addedToolButtons;
	}

	/****************************************************************************
	 * Description		: reads the chosen buttons from the settings file; every button when
	 *					  the file holds no choice
	 ***************************************************************************/
	public static void updateAddedOperations()
	{
		ArrayList<Integer> added = new ArrayList<Integer>();
		String value = new PropertiesFileHandler(SETTINGS_FILE).getProperty(SETTINGS_KEY);
		// Null only when the key is absent. An empty value (the user removed every button) has no
		// tokens and gives an empty list, not every button.
		if (value == null)
		{
			addAll(added, GRP_OPERATIONS);
			addAll(added, ADP_OPERATIONS);
			addAll(added, MAIN_OPERATIONS);
		}
		else
		{
			StringTokenizer tokens = new StringTokenizer(value, ",");
			while (tokens.hasMoreTokens())
			{
				try
				{
					int code = Integer.parseInt(tokens.nextToken().trim());
					// Codes with no button name are dropped, and so are repeats; the order of the
					// file is kept.
					if (getToolBarButtonName(code) != null && !added.contains(code))
						added.add(code);
				}
				catch (NumberFormatException e)
				{
					// an entry that is no number is skipped
				}
			}
		}
		// Assigned only after the whole list is built, so readers never see a half-filled list.
		addedToolButtons = added;
	}

	private static void addAll(ArrayList<Integer> list, int[] codes)
	{
		for (int i = 0; i < codes.length; i++)
			list.add(codes[i]);
	}

	/****************************************************************************
	 * Description		: shows the button of this code from now on
	 ***************************************************************************/
	public static void appendToolBarButton(int code)
	{
		// No duplicate is added, but the settings file is written either way.
		if (!addedToolButtons.contains(code))
			addedToolButtons.add(code);
		save();
	}

	/****************************************************************************
	 * Description		: stops showing the button of this code
	 ***************************************************************************/
	public static void removeToolBarButton(Integer code)
	{
		// The parameter is an Integer so that remove takes the object overload and removes by
		// value; an int would pick remove(int) and remove by index.
		addedToolButtons.remove(code);
		save();
	}

	private static void save()
	{
		// Joins the codes with commas, e.g. [1001, 3000] gives "1001,3000", the format
		// updateAddedOperations reads back.
		StringBuffer value = new StringBuffer();
		for (int i = 0; i < addedToolButtons.size(); i++)
		{
			if (i > 0)
				value.append(",");
			value.append(addedToolButtons.get(i));
		}
		// Every save writes the whole list.
		new PropertiesFileHandler(SETTINGS_FILE).setProperty(SETTINGS_KEY, value.toString());
	}

	/****************************************************************************
	 * Description		: name of a button, its tool tip and its item in the options dialog
	 * Output			: the name, or null for a code that is no button
	 ***************************************************************************/
	public static String getToolBarButtonName(int code)
	{
		String text;
		switch (code)
		{
			case 1001:
				text = Resource.getString("MENU_RESCAN_TEXT", "Refresh");
				break;
			case 1002:
				text = Resource.getString("SERVERS_BUTTON_TEXT", "Servers");
				break;
			case 1123:
				text = Resource.getString("MENU_GRPROGRESS_TEXT", "Show Progress");
				break;
			case 1100:
				text = Resource.getString("OPERATION_CREATE_VD", "Create Virtual Drive");
				break;
			case 1115:
				text = Resource.getString("MENU_FOREIGN_CONFIG", "Scan For Foreign Configuration");
				break;
			case 1116:
				text = Resource.getString("MENU_ADD_CONFIG", "Add Configuration from file");
				break;
			case 1117:
				text = Resource.getString("MENU_SAVE_CONFIG", "Save Configuration to file");
				break;
			case 1118:
				text = Resource.getString("MENU_CLEAR_CONFIG", "Clear Configuration");
				break;
			case 3:
				text = Resource.getString("ADAPTER_OPERATION_4", "Update Controller Firmware");
				break;
			case 3000:
				text = Resource.getString("MENU_HELP_TEXT", "Help");
				break;
			default:
				return null;
		}
		// the mnemonic mark "(X)" of a menu text is left out
		return Resource.getResourceMnemonic(text)[0];
	}

	/****************************************************************************
	 * Description		: the code of the button with this name
	 * Output			: the code, or -1 when no button has the name
	 ***************************************************************************/
	public static int getToolBarButtonId(String name)
	{
		// Searched in group order; if two buttons have the same resource name, the first one wins.
		int[][] groups = { GRP_OPERATIONS, ADP_OPERATIONS, MAIN_OPERATIONS };
		for (int g = 0; g < groups.length; g++)
		{
			for (int i = 0; i < groups[g].length; i++)
			{
				if (getToolBarButtonName(groups[g][i]).equals(name))
					return groups[g][i];
			}
		}
		return -1;
	}

	/****************************************************************************
	 * Description		: image file of a button's icon, or of the separator
	 ***************************************************************************/
	public static String getToolBarButtonIconStr(int code)
	{
		switch (code)
		{
			case SEPARATOR:
				return Resource.getString("TOOLBAR_SEPARATOR_IMAGE", "separator.png");
			case 1001:
				return Resource.getString("REFRESHIMAGE", "refresh.png");
			case 1002:
				return Resource.getString("SERVER_IMAGE", "server.png");
			case 1123:
				return Resource.getString("ICON_SPIN_PROGRESS", "spin_progress.png");
			case 1100:
				return Resource.getString("TOOLBAR_CREATE_VD_IMAGE", "virtualdrive.png");
			case 1115:
				return Resource.getString("TOOLBAR_FOREIGN_CONFIG_IMAGE", "foreign_drive.png");
			case 1116:
				return Resource.getString("TOOLBAR_ADD_CONFIG_IMAGE", "configured.png");
			case 1117:
				return Resource.getString("TOOLBAR_SAVE_CONFIG_IMAGE", "configured_drives.png");
			case 1118:
				return Resource.getString("TOOLBAR_CLEAR_CONFIG_IMAGE", "unconfigured_drives.png");
			case 3:
				return Resource.getString("TOOLBAR_FIRMWARE_IMAGE", "controller_standard.png");
			case 3000:
				return Resource.getString("TIPIMAGE", "Help16.png");
			// Null for an unknown code; loadIcon turns that into a button with no icon.
			default:
				return null;
		}
	}

	/****************************************************************************
	 * Description		: a toolbar button that runs no command (the separator)
	 ***************************************************************************/
	public static JButton createToolBarButton(String iconStr, boolean enabled, boolean focusable)
	{
		JButton button = new JButton(loadIcon(iconStr));
		button.setEnabled(enabled);
		button.setFocusable(focusable);
		// No border and no filled area, so the separator reads as a divider rather than a button.
		button.setBorderPainted(false);
		button.setContentAreaFilled(false);
		return button;
	}

	/****************************************************************************
	 * Description		: a toolbar button
	 * Input			: code, icon image, action command (the code as text; the main window
	 *					  reads the code back from it), tool tip, enabled, focusable
	 ***************************************************************************/
	public static JButton createToolBarButton(int code, String iconStr, String actionCommand, String toolTip,
			boolean enabled, boolean focusable)
	{
		JButton button = new JButton(loadIcon(iconStr));
		button.setActionCommand(actionCommand);
		button.setToolTipText(toolTip);
		button.setEnabled(enabled);
		button.setFocusable(focusable);
		return button;
	}

	private static ImageIcon loadIcon(String iconStr)
	{
		if (iconStr == null)
			return null;
		// The image is looked up by name on the system class path; a missing file gives a button
		// without an icon, not an exception.
		URL url = ClassLoader.getSystemResource(iconStr);
		if (url == null)
			return null;
		return new ImageIcon(Toolkit.getDefaultToolkit().getImage(url));
	}

	/****************************************************************************
	 * Description		: the "Add or Remove Buttons" dialog: one check item per button,
	 *					  checked when the button is shown; checking or clearing an item
	 *					  adds or removes the button at once through the main window's
	 *					  toolbar listener
	 * Output			: the dialog, not yet shown
	 ***************************************************************************/
	public JDialog getToolBarOptionsDialog()
	{
		// This may be null, and is checked below. The dialog then has no owner, and its items get
		// no listener, so checking them changes nothing.
		MainFrame mainScreen = VivaldiStartupDialog.mainScreen;
		// Modal: showing the dialog blocks the caller until Close disposes it.
		final JDialog dialog = new JDialog(mainScreen, Resource.getString("TOOLBAR_OPTIONS_TITLE", "Add or Remove Buttons"), true);

		ArrayList<Integer> codes = new ArrayList<Integer>();
		for (int i = 0; i < GRP_OPERATIONS.length; i++)
		{
			// as on the toolbar, no servers button in stand-alone mode
			if (!(VivaldiStartupDialog.isStandAloneMode && GRP_OPERATIONS[i] == 1002))
				codes.add(GRP_OPERATIONS[i]);
		}
		addAll(codes, ADP_OPERATIONS);
		addAll(codes, MAIN_OPERATIONS);

		// One row per item, in a single column.
		JPanel itemPanel = new JPanel(new GridLayout(codes.size(), 1));
		itemPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		for (int i = 0; i < codes.size(); i++)
		{
			int code = codes.get(i);
			JCheckBoxMenuItem item = new JCheckBoxMenuItem(getToolBarButtonName(code),
					loadIcon(getToolBarButtonIconStr(code)), addedToolButtons.contains(code));
			if (mainScreen != null)
				item.addItemListener(mainScreen.new ToolBarListener());
			itemPanel.add(item);
		}

		String[] closeText = Resource.getResourceMnemonic(Resource.getString("BUTTON_CLOSE_TEXT", "Close"));
		JButton closeButton = new JButton(closeText[0]);
		// getResourceMnemonic gives the text alone, or the text and its mnemonic; a mnemonic is
		// set only in the second case.
		if (closeText.length == 2)
			closeButton.setMnemonic(closeText[1].charAt(0));
		closeButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				dialog.dispose();
			}
		});
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		buttonPanel.add(closeButton);

		dialog.getContentPane().setLayout(new BorderLayout());
		dialog.getContentPane().add(itemPanel, BorderLayout.CENTER);
		dialog.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		dialog.setResizable(false);
		return dialog;
	}
}
