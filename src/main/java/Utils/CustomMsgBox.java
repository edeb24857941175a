/*
 * Shows the application's modal Swing dialogs: plain message boxes opened by constructing this
 * class, yes/no confirmations, and confirmations whose Yes button stays disabled until a check box
 * is ticked. Most helpers use VivaldiStartupDialog.mainScreen as the parent and
 * VivaldiStartupDialog.FRAME_TITLE as the title when the caller gives neither. errorMsg turns the
 * code carried by a VKOperationFailedException into localized text through Resource and shows it
 * through the single-argument constructor. The check-box dialogs build their own buttons, hand
 * them to a JOptionPane as custom options, and block in setVisible(true) until a button listener
 * disposes the dialog. A small local holder class carries the answer from that listener back to
 * the return statement.
 */
package Utils;

import GUI.VivaldiStartupDialog;

import KernelExceptions.VKOperationFailedException;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * The object holds no state; the dialog opens inside the constructor, and `new` returns only once
 * the user has closed the modal box.
 */
public class CustomMsgBox {

	/**
	 * Prints msg to standard output, then shows it with the error icon; s can be any object, and
	 * its toString() becomes the window title.
	 */
	public CustomMsgBox(Component parent, Object msg, Object s) {
		System.out.println("Message = " + msg);
		// A null title becomes a single space so that s.toString() below cannot throw a
		// NullPointerException.
		if (s == null) {
			s = new String(" ");
		}
		JOptionPane.showMessageDialog(parent, msg, s.toString(),
				JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Works like the three-argument form, except the caller picks the JOptionPane message type
	 * (for example WARNING_MESSAGE) and nothing is printed.
	 */
	public CustomMsgBox(Component parent, Object msg, Object s, int msgType) {
		if (s == null) {
			s = new String(" ");
		}
		JOptionPane.showMessageDialog(parent, msg, s.toString(), msgType);
	}

	public CustomMsgBox(Object msg) {
		// Goes through the three-argument constructor, so the text is also printed and the error
		// icon is always used.
		this(VivaldiStartupDialog.mainScreen, msg, VivaldiStartupDialog.FRAME_TITLE);
	}

	public CustomMsgBox(Component parent, Object msg, int msgType) {
		// Goes through the four-argument constructor, so the caller's icon is kept and nothing is
		// printed.
		this(parent, msg, VivaldiStartupDialog.FRAME_TITLE, msgType);
	}

	public CustomMsgBox(Component parent, Object msg) {
		// Goes through the three-argument constructor, so this form also prints the text and uses
		// the error icon.
		this(parent, msg, VivaldiStartupDialog.FRAME_TITLE);
	}

	public static boolean confirm(String s) {
		return confirm(VivaldiStartupDialog.mainScreen, s);
	}

	public static boolean confirm(String s, int msgType) {
		return confirm(VivaldiStartupDialog.mainScreen, s, msgType);
	}

	/**
	 * Only an explicit Yes gives true; No, and closing the window (which showConfirmDialog reports
	 * as CLOSED_OPTION), both give false.
	 */
	public static boolean confirm(Component parent, String s) {
		if (JOptionPane.showConfirmDialog(parent, s, VivaldiStartupDialog.FRAME_TITLE,
				JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * msgType chooses only the icon; the buttons stay Yes and No.
	 */
	public static boolean confirm(Component parent, String s, int msgType) {
		if (JOptionPane.showConfirmDialog(parent, s, VivaldiStartupDialog.FRAME_TITLE,
				JOptionPane.YES_NO_OPTION, msgType) == JOptionPane.YES_OPTION) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Same as the overload above, but the caller supplies the title instead of the application
	 * frame title.
	 */
	public static boolean confirm(Component parent, String s, String frametitle,
			int msgType) {
		if (JOptionPane.showConfirmDialog(parent, s, frametitle,
				JOptionPane.YES_NO_OPTION, msgType) == JOptionPane.YES_OPTION) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Builds the text for a failed kernel operation and shows it in an error box on the main
	 * screen. For example, code 0x8002 skips the low-code lookup and gets the MSG_INIT_FAILED
	 * text. A code with no matching case gets the generic text with its hex value attached.
	 */
	public static void errorMsg(VKOperationFailedException ex) {

		String msg = "";
		// Stays false unless both low-code lookups below return non-empty text; while it is false,
		// the switch decides the message.
		boolean foundError = false;
		int errorCode = ex.GetErrorCode();

		// Low codes are MFI status values with their own resource strings
		if (errorCode <= 0x00FF) {
			// The key is the decimal form of the code; for example, code 12 is looked up as "12",
			// not as "0xC".
			String errormgs = Resource
					.getMfiStatString(Integer.toString(errorCode));
			if (errormgs != null && !errormgs.equals("")) {
				// The first lookup's text, with every space removed, is itself used as the key for
				// a second lookup in the same table. The second lookup's result is what gets
				// shown.
				msg = errormgs.replace(" ", "");
				msg = Resource.getMfiStatString(msg);
				if (msg != null && !msg.equals(""))
					foundError = true;
			}
		}

		// Both codes above 0xFF and low codes whose two lookups found nothing reach this switch.
		// Negative codes also pass the <= 0x00FF test, so they are tried as low codes first.
		if (foundError == false) {

			// Each case passes a resource key together with an English text. Some codes share one
			// key, so they show identical wording.
			switch (errorCode) {

			// Appends the code as hex. Integer.toHexString writes lowercase digits without leading
			// zeros, so 0x1A2B becomes "0x1a2b" and -1 becomes "0xffffffff".
			default:
				msg = Resource.getString("MSG_UNKNOWN_ERROR",
						"Operation Failed")
						+ " : ErrorCode = " + "0x"
						+ Integer.toHexString(errorCode);
				break;

			case 0x8000:
				// This code yields an empty string, and the box below is still shown with that
				// empty text.
				msg = ""; // PASS
				break;

			case 0x8002:
				msg = Resource.getString("MSG_INIT_FAILED",
						"Storelib Initialization failed");
				break;

			case 0x8001:
				msg = Resource.getString("MSG_INIT_NOT_DONE",
						"Storelib Initialization not completed");
				break;

			case 0x8009:
				msg = Resource.getString("MSG_OP_TIMEDOUT",
						"Command to driver timed out");
				break;

			case 0x8102:
				msg = Resource.getString("MSG_IR_CMD_FAILED",
						"Command to MPT failed");
				break;

			case 0x800A:
				msg = Resource.getString("MSG_INVALID_CTRL",
						"Incorrect controller number specified");
				break;

			case 0x800B:
				msg = Resource.getString("MSG_INVALID_DATA",
						"Invalid data sent to driver");
				break;

			case 0x8101:
				msg = Resource.getString("MSG_INVALID_SPAN_DEPTH",
						"Incorrect Span Depth");
				break;

			// Shares the MSG_INVALID_DATA key with 0x800B, so both codes read the same.
			case 0x800C:
				msg = Resource.getString("MSG_INVALID_DATA",
						"Invalid data sent to driver");
				break;

			case 0x800D:
				msg = Resource.getString("MSG_INVALID_CMD",
						"Invalid Operation");
				break;

			// Shares the MSG_INVALID_CMD key with 0x800D.
			case 0x800E:
				msg = Resource.getString("MSG_INVALID_CMD",
						"Invalid Operation");
				break;

			// Six consecutive codes, 0x800F through 0x8014, fall through to one shared flash-image
			// message.
			case 0x800F:
			case 0x8010:
			case 0x8011:
			case 0x8012:
			case 0x8013:
			case 0x8014:
				msg = Resource.getString("MSG_INVALID_FLASH_IMAGE",
						"The firmware flash image is invalid");
				break;

			case 0x801B:
				msg = Resource
						.getString("MSG_MAXEVENT_EXCEEDED",
								"The maximum number of events that can be retrieved has exceeded");
				break;

			case 0x8103:
				msg = Resource.getString("MSG_IR_MAX_PHYSDISK_EXCEEDED",
						"IOC cannot support more Physical Disks");
				break;

			case 0x8104:
				msg = Resource.getString("MSG_INVALID_DIR",
						"Invalid direction was passed in");
				break;

			case 0x801C:
				msg = Resource
						.getString("MSG_LDOS_MAP_INCOMPLETE",
								"The VD to OS drive mapping is not complete. This will happen when fw reports");
				break;

			case 0x8018:
				msg = Resource.getString("MSG_MUTEX_CREATE_FAILED",
						"Mutex creation failed");
				break;

			case 0x801D:
				msg = Resource.getString("MSG_THREAD_CREATE_FAILED",
						"Thread creation failed");
				break;

			case 0x8017:
				msg = Resource.getString("MSG_CMDFAILED_OS",
						"Command failed by Operating System");
				break;

			case 0x8015:
				msg = Resource.getString("MSG_MEMALOC_FAILED",
						"Failed to allocate memory");
				break;

			case 0x8016:
				msg = Resource.getString("MSG_MEMFREE_FAILED",
						"Failed to free memory");
				break;

			case 0x8019:
				msg = Resource.getString("MSG_INAVLID_PARAM",
						"The input parameter to the command was invalid");
				break;

			case 0x801E:
				msg = Resource.getString("MSG_LINUX_LIBSYSFS_MISSING",
						"libsysfs is not present in the system");
				break;

			case 0x801F:
				msg = Resource.getString("MSG_LINUX_SYSFS_NOTMOUNTED",
						"sysfs is not mounted in the system");
				break;

			case 0x8020:
				msg = Resource.getString("MSG_LINUX_SCSIMAP_FAILED",
						"The SCSI device to scsi address mapping failed");
				break;

			case 0x8021:
				msg = Resource.getString("MSG_LINUX_SYSFS_ERROR",
						"An error occurred while accessing sysfs");
				break;

			case 0x8107:
				msg = Resource.getString("MSG_DEVICE_NOT_IN_ENCLOSURE",
						"Device not within an enclosure");
				break;

			case 0x8105:
				msg = Resource.getString("MSG_RESYNC_PROGRESS",
						"Resync operation in progress");
				break;

			case 0x8106:
				msg = Resource.getString("MSG_NOT_USED_1", "Unknown Error");
				break;

			case 0x801A:
				msg = Resource.getString("MSG_INIT_NOT_COMPLETED",
						"Initialization was not yet completed.");
				break;

			case 0x8108:
				msg = Resource.getString("MSG_PD_NOT_IN_LD",
						"PD is not part of a volume");
				break;

			case 0x8023:
				msg = Resource
						.getString("MSG_GET_PARTITION_FAILED",
								"Failed to get partition. Partition may not exist");
				break;

			case 0x8022:
				msg = Resource.getString("MSG_SCSINAME_FAILED",
						"Failed to get SCSI device name");
				break;

			case 0x8109:
				msg = Resource.getString("MSG_INVALID_FW_FLASH_IMAGE_CHECK_SUM",
						"The firmware flash image checksum is invalid");
				break;

			case 0x810A:
				msg = Resource
						.getString("MSG_INVALID_FW_FLASH_IMAGE_PRODUCT_ID",
								"The firmware flash image product Id is invalid");
				break;

			case 0x810B:
				msg = Resource.getString("MSG_INVALID_FW_FLASH_IMAGE_NVDATA",
						"The firmware flash image attached NVDATA is invalid");
				break;

			case 0x810C:
				msg = Resource.getString(
						"MSG_INVALID_BIOS_FLASH_IMAGE_SIGNATURE",
						"The BIOS flash image signature is invalid");
				break;

			case 0x810D:
				msg = Resource.getString("MSG_INVALID_BIOS_FLASH_IMAGE_CHECK_SUM",
						"The BIOS flash image checksum is invalid");
				break;

			case 0x810E:
				msg = Resource
						.getString("MSG_INVALID_BIOS_FLASH_IMAGE",
								"The BIOS flash image is invalid. Possible reasons may be due to invalid PCI Device Id, PCI type or PCIR offset");
				break;

			case 0x810F:
				msg = Resource
						.getString(
								"MSG_FW_FLASH_IMAGE_INCOMPATIBLE_CHIP_AND_REVISION",
								"Chip and revision is not matching");
				break;

			case 0x8110:
				msg = Resource.getString(
						"MSG_FW_FLASH_IMAGE_INCOMPATIBLE_FLASH_MEMORY",
						"Flash memory size is not matching.");
				break;

			case 0x8111:
				msg = Resource.getString("MSG_INVALID_CONFIG_PAGE_REQUESTED",
						"Invalid configuration page was requested and request failed by StorelibIR");
				break;

			case 0x8112:
				msg = Resource
						.getString(
								"MSG_DEVICE_ENCLOSURE_UNKNOWN_TYPE",
								"Device is within an enclosure but enclosure management type is unknown, hence can not send request to enclosure");
				break;

			// Codes 0x6001 through 0x600F each have their own resource key in this group.
			case 0x6001:
				msg = Resource.getString("MSG_CCOH_NOT_INITIALIZED",
						"CCoH not initialized/installed on the system.");
				break;

			case 0x6002:
				msg = Resource.getString("MSG_CCOH_NO_VALID_CFG",
						"No valid CCoH configuration exists on the system.");
				break;

			case 0x6003:
				msg = Resource.getString("MSG_CCOH_NO_CACHE_DEV",
						"No cache device has been configured or found.");
				break;

			case 0x6004:
				msg = Resource
						.getString("MSG_CCOH_ADD_VD_FAILED",
								"Failed to add Virtual Drive to cache group. Check if the device is already active.");
				break;

			case 0x6005:
				msg = Resource
						.getString("MSG_CCOH_REMOVE_VD_FAILED",
								"Failed to remove Virtual Drive from cache group. Check if the device is already active.");
				break;

			case 0x6006:
				msg = Resource
						.getString("MSG_CCOH_INIT_FAILED",
								"Failed to add CCOH as controller type, maybe ccohcfg driver is not loaded.");
				break;

			case 0x6007:
				msg = Resource.getString("MSG_CCOH_INVALID_OPERATION",
						"Invalid operation requested by application.");
				break;

			case 0x6008:
				msg = Resource.getString("MSG_CCOH_DEV_EXIST",
						"Device already exists.");
				break;

			case 0x6009:
				msg = Resource
						.getString("MSG_CCOH_MAX_LIMIT",
								"Maximum cache device / virtual drive / cache capacity reached.");
				break;

			case 0x600A:
				msg = Resource.getString("MSG_CCOH_LICENSE_NOT_FOUND",
						"CCOH license not found.");
				break;

			case 0x600B:
				msg = Resource.getString("MSG_CCOH_DEV_BUSY",
						"Device is in use and hence remove operation failed.");
				break;

			case 0x600C:
				msg = Resource.getString("MSG_CCOH_UNIQUEID_NOT_SUPPORTED",
						"Host not having unique id (BIOS UUID).");
				break;

			case 0x600D:
				msg = Resource.getString("MSG_CCOH_FW_VERSION_NOT_SUPPORTED",
						"FW version on cache device not supported.");
				break;

			case 0x600E:
				msg = Resource.getString("MSG_CCOH_DEV_NOT_EXIST",
						"Device does not exist in configuration.");
				break;

			case 0x600F:
				msg = Resource.getString("MSG_CCOH_VDS_CONFIGURED",
						"VDs existing in configuration.");
				break;

			// Codes 0x500A through 0x5015 each have their own resource key in this group.
			case 0x500A:
				msg = Resource.getString("MSG_WH_INVALID_PACKAGE_SIGNATURE",
						"Package signature is invalid");
				break;

			case 0x500B:
				msg = Resource.getString("MSG_WH_INVALID_PACKAGE_CHECK_SUM",
						"Package Checksum is invalid");
				break;

			case 0x500C:
				msg = Resource.getString("MSG_WH_INCOMPATIBLE_PACKAGE_TYPE",
						"Package signature is incompatible");
				break;

			case 0x500D:
				msg = Resource.getString("MSG_WH_INVALID_PACKAGE_CONTENTS",
						"Package contents are invalid");
				break;

			case 0x500E:
				msg = Resource.getString("MSG_WH_INVALID_PACKAGE_SIZE",
						"Package size is invalid");
				break;

			case 0x500F:
				msg = Resource.getString("MSG_WH_INCOMPATIBLE_DEVICE_ID",
						"Package is incompatible with board device ID");
				break;

			case 0x5010:
				msg = Resource.getString("MSG_WH_PACKAGE_INVALID_IMAGE",
						"The package is invalid. It does not contain required components.");
				break;

			case 0x5011:
				msg = Resource.getString("MSG_WH_PACKAGE_DOWNGRADE_NOT_ALLOWED",
						"Package Downgrade not allowed");
				break;

			case 0x5012:
				msg = Resource.getString("MSG_WH_PD_FW_DOWNLOAD_NOT_ALLOWED",
						"One or more physical drives did not allow firmware download");
				break;

			case 0x5013:
				msg = Resource.getString("MSG_WH_INCOMPATIBLE_PACKAGE_HEADER_VER",
						"Package is not compatible with current release");
				break;

			case 0x5014:
				msg = Resource.getString("MSG_WH_INCOMPATIBLE_PACKAGE_TYPE_SUB_ID",
						"Package Type is not compatible with board's sub system ID");
				break;

			case 0x5015:
				msg = Resource.getString("MSG_WH_INCOMPATIBLE_PACKAGE_NAME",
						"Package Name is not compatible with Package Name of the existing package on board");
				break;
			}
		}

		// The single-argument constructor supplies the main screen as parent and the frame title,
		// prints the text, and uses the error icon.
		new CustomMsgBox((Object) msg);

	}

	/**
	 * Here s is the title and msg is the body. The result is true only when the user ticks the
	 * check box and then presses Yes.
	 */
	public static boolean confirmWithCheck(Component parent, String s,
			String msg) {
		// The button listeners are anonymous classes, which can capture only effectively final
		// locals. A mutable holder lets them pass the answer back. It starts at false, so closing
		// the window from its title bar returns false.
		class ButtonStatus {
			private boolean l_boolButtonStatus;

			public ButtonStatus() {
				l_boolButtonStatus = false;
			}

			public void setButtonStatus(boolean l_boolButtonStatus) {
				this.l_boolButtonStatus = l_boolButtonStatus;
			}

			public boolean getButtonStatus() {
				return l_boolButtonStatus;
			}

		}
		// A null title becomes a space so s.toString() can be called when the dialog is created.
		if (s == null) {
			s = new String(" ");
		}

		// A null or blank body returns false at once, without showing any dialog.
		if (msg == null || msg.trim().length() == 0) {
			return false;
		}

		final JOptionPane m_objMessage;
		final JDialog l_objConfirmDialog;

		// Each label is read with getString using an English fallback, then split by
		// getResourceMnemonic. Element 0 is the button text. When exactly two elements come back,
		// the first character of element 1 becomes the keyboard mnemonic.
		String[] l_strConfirm = Resource.getResourceMnemonic(Resource.getString("BUTTON_YES_TEXT", "Yes"));
		JButton l_btnOk = new JButton(l_strConfirm[0]);
		if (l_strConfirm.length == 2) {
			l_btnOk.setMnemonic(l_strConfirm[1].charAt(0));
		}

		String[] l_strCancel = Resource.getResourceMnemonic(Resource.getString("BUTTON_NO_TEXT", "No"));
		JButton l_btnCancel = new JButton(l_strCancel[0]);
		if (l_strCancel.length == 2) {
			l_btnCancel.setMnemonic(l_strCancel[1].charAt(0));
		}

		String[] l_strConfirmText = Resource
				.getResourceMnemonic(Resource.getString("CONFIRM_TEXT_WITH_MNEMONIC", "(C)onfirm"));
		JCheckBox l_chkConfirmation = new JCheckBox(
				l_strConfirmText[0]);
		if (l_strConfirmText.length == 2) {
			l_chkConfirmation.setMnemonic(l_strConfirmText[1].charAt(0));
		}

		// A run of spaces that pads the gap between the check box and the buttons in the option
		// row.
		JLabel l_lblformat = new JLabel("                 ");

		// JOptionPane puts Component options into its button row as they are. The outcome
		// therefore comes from these buttons' own listeners, not from the pane's value.
		Object[] options = { (Object) l_chkConfirmation, (Object) l_lblformat,
				(Object) l_btnOk, (Object) l_btnCancel };

		ButtonStatus l_boolButtonStatus = new ButtonStatus();

		// Yes starts disabled. The item listener below enables it while the box is ticked and
		// disables it again when the box is cleared.
		l_btnOk.setEnabled(false);

		l_chkConfirmation.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (l_chkConfirmation.isSelected() == false) {
					l_btnOk.setEnabled(false);
				} else {
					l_btnOk.setEnabled(true);
				}

			}

		});
		m_objMessage = new JOptionPane(msg, JOptionPane.WARNING_MESSAGE,
				JOptionPane.OK_CANCEL_OPTION, null, options);

		// createDialog gives a modal dialog, so setVisible(true) further down blocks until the
		// dialog is disposed or closed.
		l_objConfirmDialog = m_objMessage.createDialog(parent,
				s.toString());

		// Gives the check box the pane's background so it matches the area around the buttons.
		l_chkConfirmation.setBackground(m_objMessage.getBackground());

		l_btnOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// dispose ends the wait in setVisible. The flag set on the next line still lands
				// before the waiting call returns, because both steps run inside the same event
				// handler.
				l_objConfirmDialog.dispose();
				l_boolButtonStatus.setButtonStatus(true);
			}
		});

		l_btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				l_objConfirmDialog.dispose();
				l_boolButtonStatus.setButtonStatus(false);
			}
		});
		// Blocks here until Yes, No or the window's close control ends the dialog; then it returns
		// the holder's value.
		l_objConfirmDialog.setVisible(true);
		return l_boolButtonStatus.getButtonStatus();
	}

	/**
	 * In this overload the roles of the strings are swapped: msg is the title and s is the body.
	 * It also adds a Help button.
	 */
	public static boolean confirmWithCheck(Component parent, String msg,
			String s, String helpPage) {
		class ButtonStatus {
			private boolean l_boolButtonStatus;

			public ButtonStatus() {
				l_boolButtonStatus = false;
			}

			public void setButtonStatus(boolean l_boolButtonStatus) {
				this.l_boolButtonStatus = l_boolButtonStatus;
			}

			public boolean getButtonStatus() {
				return l_boolButtonStatus;
			}

		}
		// A null title becomes a space so msg.toString() can be called when the dialog is created.
		if (msg == null) {
			msg = new String(" ");
		}

		// A null or blank body returns false without showing a dialog.
		if (s == null || s.trim().length() == 0) {
			return false;
		}

		final JOptionPane m_objMessage;
		final JDialog l_objConfirmDialog;

		String[] l_strConfirm = Resource.getResourceMnemonic(Resource.getString("BUTTON_YES_TEXT", "Yes"));
		JButton l_btnOk = new JButton(l_strConfirm[0]);
		if (l_strConfirm.length == 2) {
			l_btnOk.setMnemonic(l_strConfirm[1].charAt(0));
		}

		String[] l_strCancel = Resource.getResourceMnemonic(Resource.getString("BUTTON_NO_TEXT", "No"));
		JButton l_btnCancel = new JButton(l_strCancel[0]);
		if (l_strCancel.length == 2) {
			l_btnCancel.setMnemonic(l_strCancel[1].charAt(0));
		}

		String[] l_strConfirmText = Resource
				.getResourceMnemonic(Resource.getString("CONFIRM_TEXT_WITH_MNEMONIC", "(C)onfirm"));
		JCheckBox l_chkConfirmation = new JCheckBox(
				l_strConfirmText[0]);
		if (l_strConfirmText.length == 2) {
			l_chkConfirmation.setMnemonic(l_strConfirmText[1].charAt(0));
		}

		JLabel l_lblformat = new JLabel("                 ");

		// The Help label goes through the same text-and-mnemonic split as the other buttons.
		String[] l_strHelp = Resource.getResourceMnemonic(Resource.getString("HELP_BUTTON_TEXT", "(H)elp"));
		JButton l_btnHelp = new JButton(l_strHelp[0]);
		if (l_strHelp.length == 2) {
			l_btnHelp.setMnemonic(l_strHelp[1].charAt(0));
		}
		Object[] options = { (Object) l_chkConfirmation, (Object) l_lblformat,
				(Object) l_btnOk, (Object) l_btnCancel, (Object) l_btnHelp };

		ButtonStatus l_boolButtonStatus = new ButtonStatus();

		l_btnOk.setEnabled(false);

		l_chkConfirmation.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (l_chkConfirmation.isSelected() == false) {
					l_btnOk.setEnabled(false);
				} else {
					l_btnOk.setEnabled(true);
				}

			}

		});
		// s is the body here and msg the title, matching the swapped parameters.
		m_objMessage = new JOptionPane(s, JOptionPane.WARNING_MESSAGE,
				JOptionPane.OK_CANCEL_OPTION, null, options);

		l_objConfirmDialog = m_objMessage.createDialog(parent,
				msg.toString());

		l_chkConfirmation.setBackground(m_objMessage.getBackground());

		l_btnOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				l_objConfirmDialog.dispose();
				l_boolButtonStatus.setButtonStatus(true);
			}
		});

		l_btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				l_objConfirmDialog.dispose();
				l_boolButtonStatus.setButtonStatus(false);
			}
		});

		// Help does not dispose the dialog, so the confirmation stays open while the help page
		// opens. The page key is mapped to a page name and then passed to HelpContext.
		l_btnHelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String l_hpPageName = HelpContextResourse
						.getHelpPageName(helpPage);
				HelpContext.executeHelpProcess(l_hpPageName);
			}
		});

		l_objConfirmDialog.setVisible(true);
		return l_boolButtonStatus.getButtonStatus();
	}

	/**
	 * Returns two flags: element 0 is whether the force check box was ticked, and element 1 is
	 * whether Yes was pressed. Yes again needs the confirmation box ticked first.
	 */
	public static boolean[] confirmWithForceCheck(Component parent, String s,
			String msg, String forceOpnStr, String helpFiePage, String helpPage) {
		// Both flags start false; a blank body returns them unchanged, and no dialog is shown.
		boolean[] retValue = new boolean[2];
		retValue[0] = false;
		retValue[1] = false;
		class ButtonStatus {
			private boolean l_boolButtonStatus;

			public ButtonStatus() {
				l_boolButtonStatus = false;
			}

			public void setButtonStatus(boolean l_boolButtonStatus) {
				this.l_boolButtonStatus = l_boolButtonStatus;
			}

			public boolean getButtonStatus() {
				return l_boolButtonStatus;
			}

		}
		// A null title becomes a space so s.toString() can be called when the dialog is created.
		if (s == null) {
			s = new String(" ");
		}

		if (msg == null || msg.trim().length() == 0) {
			return retValue;
		}

		final JOptionPane m_objMessage;
		final JDialog l_objConfirmDialog;

		String[] l_strConfirm = Resource.getResourceMnemonic(Resource.getString("BUTTON_YES_TEXT", "Yes"));
		JButton l_btnOk = new JButton(l_strConfirm[0]);
		if (l_strConfirm.length == 2) {
			l_btnOk.setMnemonic(l_strConfirm[1].charAt(0));
		}

		String[] l_strCancel = Resource.getResourceMnemonic(Resource.getString("BUTTON_NO_TEXT", "No"));
		JButton l_btnCancel = new JButton(l_strCancel[0]);
		if (l_strCancel.length == 2) {
			l_btnCancel.setMnemonic(l_strCancel[1].charAt(0));
		}

		String[] l_strConfirmText = Resource
				.getResourceMnemonic(Resource.getString("CONFIRM_TEXT_WITH_MNEMONIC", "(C)onfirm"));
		JCheckBox l_chkConfirmation = new JCheckBox(
				l_strConfirmText[0]);
		if (l_strConfirmText.length == 2) {
			l_chkConfirmation.setMnemonic(l_strConfirmText[1].charAt(0));
		}

		JLabel l_lblformat = new JLabel("                 ");

		String[] l_strHelp = Resource.getResourceMnemonic(Resource.getString("HELP_BUTTON_TEXT", "(H)elp"));
		JButton l_btnHelp = new JButton(l_strHelp[0]);
		if (l_strHelp.length == 2) {
			l_btnHelp.setMnemonic(l_strHelp[1].charAt(0));
		}

		// All controls go into one GridBagLayout panel: the force box on top, the helpFiePage
		// label below it, and a row of five controls at the bottom.
		JPanel pnlMain = new JPanel(new GridBagLayout());
		GridBagConstraints cs = new GridBagConstraints();
		// The force box spans all five columns. It is anchored to the top and stretched
		// horizontally, with 5-pixel insets on every side.
		cs.gridwidth = 5;
		cs.gridx = 0;
		cs.gridy = 0;
		cs.insets = new Insets(5, 5, 5, 5);
		cs.anchor = GridBagConstraints.NORTH;
		cs.fill = GridBagConstraints.HORIZONTAL;
		cs.weightx = 1;

		// forceOpnStr is split into text and mnemonic directly, without a getString lookup, so the
		// caller passes display text rather than a resource key.
		String[] mnemonicText = Resource
				.getResourceMnemonic(forceOpnStr);

		JCheckBox chkForceOpnText = new JCheckBox(mnemonicText[0]);
		if (mnemonicText.length == 2) {
			chkForceOpnText.setMnemonic(mnemonicText[1].charAt(0));
		}
		pnlMain.add(chkForceOpnText, cs);

		// The same constraints object is reused, so each field that must change is set again
		// before every add. Rows 1 and 3 hold nothing, and GridBagLayout gives empty rows no
		// height.
		cs.gridwidth = 5;
		cs.gridx = 0;
		cs.gridy = 2;

		pnlMain.add(new JLabel(helpFiePage), cs);

		// The bottom row places the check box, spacer, Yes, No and Help in columns 0 to 4, each
		// one column wide.
		cs.gridwidth = 1;
		cs.gridx = 0;
		cs.gridy = 4;
		pnlMain.add(l_chkConfirmation, cs);
		cs.gridwidth = 1;
		cs.gridx = 1;
		cs.gridy = 4;
		pnlMain.add(l_lblformat, cs);
		cs.gridwidth = 1;
		cs.gridx = 2;
		cs.gridy = 4;
		pnlMain.add(l_btnOk, cs);
		cs.gridwidth = 1;
		cs.gridx = 3;
		cs.gridy = 4;
		pnlMain.add(l_btnCancel, cs);
		cs.gridwidth = 1;
		cs.gridx = 4;
		cs.gridy = 4;
		pnlMain.add(l_btnHelp, cs);

		// The whole panel is the only option, so the pane's button area shows exactly this panel
		// and no buttons of its own.
		Object[] options = { (Object) pnlMain };

		ButtonStatus l_boolButtonStatus = new ButtonStatus();

		l_btnOk.setEnabled(false);

		l_chkConfirmation.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (l_chkConfirmation.isSelected() == false) {
					l_btnOk.setEnabled(false);
				} else {
					l_btnOk.setEnabled(true);
				}

			}

		});
		m_objMessage = new JOptionPane(msg, JOptionPane.WARNING_MESSAGE,
				JOptionPane.OK_CANCEL_OPTION, null, options);

		l_objConfirmDialog = m_objMessage.createDialog(parent,
				s.toString());

		l_chkConfirmation.setBackground(m_objMessage.getBackground());

		l_btnOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				l_objConfirmDialog.dispose();
				l_boolButtonStatus.setButtonStatus(true);
			}
		});

		l_btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				l_objConfirmDialog.dispose();
				l_boolButtonStatus.setButtonStatus(false);
			}
		});

		l_btnHelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String l_hpPageName = HelpContextResourse
						.getHelpPageName(helpPage);
				HelpContext.executeHelpProcess(l_hpPageName);
			}
		});

		l_objConfirmDialog.setVisible(true);
		// The force box is read after the dialog closes, whatever the answer was. For example,
		// ticking it and then pressing No returns {true, false}.
		retValue[0] = chkForceOpnText.isSelected();
		retValue[1] = l_boolButtonStatus.getButtonStatus();
		return retValue;
	}

	/**
	 * Plain OK/Cancel confirmation with the information icon and no check box; OK is usable right
	 * away.
	 */
	public static boolean confirmWithOkCancelCheck(Component parent, String s,
			String msg) {
		class ButtonStatus {
			private boolean l_boolButtonStatus;

			public ButtonStatus() {
				l_boolButtonStatus = false;
			}

			public void setButtonStatus(boolean l_boolButtonStatus) {
				this.l_boolButtonStatus = l_boolButtonStatus;
			}

			public boolean getButtonStatus() {
				return l_boolButtonStatus;
			}

		}
		if (s == null) {
			s = new String(" ");
		}

		// A null or blank body returns false without showing a dialog.
		if (msg == null || msg.trim().length() == 0) {
			return false;
		}

		final JDialog l_objConfirmDialog;
		String[] l_strOk = Resource.getResourceMnemonic(Resource.getString("ABOUT_OKBUTTON_TEXT", "OK"));
		JButton l_btnOk = new JButton(l_strOk[0]);
		if (l_strOk.length == 2) {
			l_btnOk.setMnemonic(l_strOk[1].charAt(0));
		}

		String[] l_strCancel = Resource.getResourceMnemonic(Resource.getString("BUTTON_LABEL_CANCEL", "Cancel"));
		JButton l_btnCancel = new JButton(l_strCancel[0]);
		if (l_strCancel.length == 2) {
			l_btnCancel.setMnemonic(l_strCancel[1].charAt(0));
		}

		// Passing l_btnOk as the initial value makes JOptionPane give it the first focus.
		Object[] options = { (Object) l_btnOk, (Object) l_btnCancel };
		final JOptionPane m_objMessage = new JOptionPane(msg,
				JOptionPane.INFORMATION_MESSAGE, JOptionPane.OK_CANCEL_OPTION, null,
				options, (Object) l_btnOk);

		l_objConfirmDialog = m_objMessage.createDialog(parent,
				s.toString());

		// Mutable holder that starts at false; closing the window without pressing a button leaves
		// it false.
		ButtonStatus l_boolButtonStatus = new ButtonStatus();

		l_btnOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				l_objConfirmDialog.dispose();
				l_boolButtonStatus.setButtonStatus(true);
			}
		});

		l_btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				l_objConfirmDialog.dispose();
				l_boolButtonStatus.setButtonStatus(false);
			}
		});

		// Blocks until OK, Cancel or the close control ends the dialog.
		l_objConfirmDialog.setVisible(true);
		return l_boolButtonStatus.getButtonStatus();
	}

	/**
	 * Puts the caller's panel into a modal child dialog of parent, sizes it with pack, and centers
	 * it through GUIUtils. setVisible blocks until the dialog closes, and the return value is
	 * false every time.
	 */
	public static boolean confirmWithCheck(JDialog parent, String title,
			String Message, JPanel panel) {
		JDialog dialog = new JDialog(parent);
		
		dialog.add(panel);
		dialog.setTitle(title);
		dialog.setModal(true);
		dialog.pack();
		GUIUtils.centerDialogOnScreen(dialog, parent);
		dialog.setVisible(true);

		return false;
	}

	/**
	 * Same gated Yes/No flow, but the body comes first and the check box uses the CONFIRM_TEXT
	 * key. s is passed straight to createDialog as the title.
	 */
	public static boolean confirmWithCheck(String msg, Component parent, String s) {

		class ButtonStatus {
			private boolean l_boolButtonStatus;

			public ButtonStatus() {
				l_boolButtonStatus = false;
			}

			public void setButtonStatus(boolean l_boolButtonStatus) {
				this.l_boolButtonStatus = l_boolButtonStatus;
			}

			public boolean getButtonStatus() {
				return l_boolButtonStatus;
			}

		}
		// A null or blank body returns false without showing a dialog.
		if (msg == null || msg.trim().length() == 0) {
			return false;
		}

		final JOptionPane m_objMessage;
		final JDialog l_objConfirmDialog;

		String[] l_strConfirm = Resource.getResourceMnemonic(Resource.getString("BUTTON_YES_TEXT", "Yes"));
		JButton l_btnOk = new JButton(l_strConfirm[0]);
		if (l_strConfirm.length == 2) {
			l_btnOk.setMnemonic(l_strConfirm[1].charAt(0));
		}

		String[] l_strCancel = Resource.getResourceMnemonic(Resource.getString("BUTTON_NO_TEXT", "No"));
		JButton l_btnCancel = new JButton(l_strCancel[0]);
		if (l_strCancel.length == 2) {
			l_btnCancel.setMnemonic(l_strCancel[1].charAt(0));
		}

		String[] l_strConfirmText = Resource
				.getResourceMnemonic(Resource.getString("CONFIRM_TEXT", "Confirm"));
		JCheckBox l_chkConfirmation = new JCheckBox(
				l_strConfirmText[0]);
		if (l_strConfirmText.length == 2) {
			l_chkConfirmation.setMnemonic(l_strConfirmText[1].charAt(0));
		}

		JLabel l_lblformat = new JLabel("                 ");

		Object[] options = { (Object) l_chkConfirmation, (Object) l_lblformat,
				(Object) l_btnOk, (Object) l_btnCancel };

		ButtonStatus l_boolButtonStatus = new ButtonStatus();

		l_btnOk.setEnabled(false);

		l_chkConfirmation.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (l_chkConfirmation.isSelected() == false) {
					l_btnOk.setEnabled(false);
				} else {
					l_btnOk.setEnabled(true);
				}

			}

		});
		m_objMessage = new JOptionPane(msg, JOptionPane.WARNING_MESSAGE,
				JOptionPane.OK_CANCEL_OPTION, null, options);

		l_objConfirmDialog = m_objMessage.createDialog(parent,
				s);

		l_chkConfirmation.setBackground(m_objMessage.getBackground());

		l_btnOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				l_objConfirmDialog.dispose();
				l_boolButtonStatus.setButtonStatus(true);
			}
		});

		l_btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				l_objConfirmDialog.dispose();
				l_boolButtonStatus.setButtonStatus(false);
			}
		});
		l_objConfirmDialog.setVisible(true);
		return l_boolButtonStatus.getButtonStatus();
	}

	/**
	 * Single-argument form of the gated confirmation; the parent and title always come from
	 * VivaldiStartupDialog.
	 */
	public static boolean confirmWithCheck(String message) {
		class ButtonStatus {
			private boolean l_boolButtonStatus;

			public ButtonStatus() {
				l_boolButtonStatus = false;
			}

			public void setButtonStatus(boolean l_boolButtonStatus) {
				this.l_boolButtonStatus = l_boolButtonStatus;
			}

			public boolean getButtonStatus() {
				return l_boolButtonStatus;
			}

		}
		// A null or blank message returns false without showing a dialog.
		if (message == null || message.trim().length() == 0) {
			return false;
		}

		final JOptionPane m_objMessage;
		final JDialog l_objConfirmDialog;

		String[] l_strConfirm = Resource.getResourceMnemonic(Resource.getString("BUTTON_YES_TEXT", "Yes"));
		JButton l_btnOk = new JButton(l_strConfirm[0]);
		if (l_strConfirm.length == 2) {
			l_btnOk.setMnemonic(l_strConfirm[1].charAt(0));
		}

		String[] l_strCancel = Resource.getResourceMnemonic(Resource.getString("BUTTON_NO_TEXT", "No"));
		JButton l_btnCancel = new JButton(l_strCancel[0]);
		if (l_strCancel.length == 2) {
			l_btnCancel.setMnemonic(l_strCancel[1].charAt(0));
		}

		String[] l_strConfirmText = Resource
				.getResourceMnemonic(Resource.getString("CONFIRM_TEXT", "Confirm"));
		JCheckBox l_chkConfirmation = new JCheckBox(
				l_strConfirmText[0]);
		if (l_strConfirmText.length == 2) {
			l_chkConfirmation.setMnemonic(l_strConfirmText[1].charAt(0));
		}

		JLabel l_lblformat = new JLabel("                 ");

		Object[] options = { (Object) l_chkConfirmation, (Object) l_lblformat,
				(Object) l_btnOk, (Object) l_btnCancel };

		ButtonStatus l_boolButtonStatus = new ButtonStatus();

		l_btnOk.setEnabled(false);

		l_chkConfirmation.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (l_chkConfirmation.isSelected() == false) {
					l_btnOk.setEnabled(false);
				} else {
					l_btnOk.setEnabled(true);
				}

			}

		});
		m_objMessage = new JOptionPane(message, JOptionPane.WARNING_MESSAGE,
				JOptionPane.OK_CANCEL_OPTION, null, options);

		// The parent and title are fixed here rather than supplied by the caller.
		l_objConfirmDialog = m_objMessage.createDialog(VivaldiStartupDialog.mainScreen,
				VivaldiStartupDialog.FRAME_TITLE);

		l_chkConfirmation.setBackground(m_objMessage.getBackground());

		l_btnOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				l_objConfirmDialog.dispose();
				l_boolButtonStatus.setButtonStatus(true);
			}
		});

		l_btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				l_objConfirmDialog.dispose();
				l_boolButtonStatus.setButtonStatus(false);
			}
		});

		l_objConfirmDialog.setVisible(true);
		return l_boolButtonStatus.getButtonStatus();
	}

	/**
	 * Returns a MsgBoxReturn that carries the Yes/No answer as its result and the state of the
	 * caller-labelled check box as its force bit.
	 */
	public static MsgBoxReturn confirmWithCheck(String msg, String chkBoxMsg) {

		class ButtonStatus {
			private boolean l_boolButtonStatus;

			public ButtonStatus() {
				l_boolButtonStatus = false;
			}

			public void setButtonStatus(boolean l_boolButtonStatus) {
				this.l_boolButtonStatus = l_boolButtonStatus;
			}

			public boolean getButtonStatus() {
				return l_boolButtonStatus;
			}

		}
		// For a blank msg only the result is set, to false, and no dialog is shown.
		MsgBoxReturn temp = new MsgBoxReturn();
		if (msg == null || msg.trim().length() == 0) {
			temp.setResult(false);
			return temp;
		}

		final JOptionPane m_objMessage;
		final JDialog l_objConfirmDialog;

		String[] l_strConfirm = Resource.getResourceMnemonic(Resource.getString("BUTTON_YES_TEXT", "Yes"));
		JButton l_btnOk = new JButton(l_strConfirm[0]);
		if (l_strConfirm.length == 2) {
			l_btnOk.setMnemonic(l_strConfirm[1].charAt(0));
		}

		String[] l_strCancel = Resource.getResourceMnemonic(Resource.getString("BUTTON_NO_TEXT", "No"));
		JButton l_btnCancel = new JButton(l_strCancel[0]);
		if (l_strCancel.length == 2) {
			l_btnCancel.setMnemonic(l_strCancel[1].charAt(0));
		}

		// chkBoxMsg is split into text and mnemonic directly, without a getString lookup.
		String[] l_strConfirmText = Resource.getResourceMnemonic(chkBoxMsg);
		JCheckBox l_chkConfirmation = new JCheckBox(
				l_strConfirmText[0]);
		if (l_strConfirmText.length == 2) {
			l_chkConfirmation.setMnemonic(l_strConfirmText[1].charAt(0));
		}

		JLabel l_lblformat = new JLabel("                 ");

		Object[] options = { (Object) l_chkConfirmation, (Object) l_lblformat,
				(Object) l_btnOk, (Object) l_btnCancel };

		ButtonStatus l_boolButtonStatus = new ButtonStatus();

		// In this overload the check box does not gate Yes. The force bit follows the box state,
		// 1 when ticked and 0 when unticked.
		l_chkConfirmation.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// setForceBit runs only when the box changes state. If the user never touches the
				// box, the force bit keeps whatever value MsgBoxReturn starts with.
				temp.setForceBit(l_chkConfirmation.isSelected() ? 1 : 0);

			}

		});
		m_objMessage = new JOptionPane(msg, JOptionPane.WARNING_MESSAGE,
				JOptionPane.OK_CANCEL_OPTION, null, options);

		l_objConfirmDialog = m_objMessage.createDialog(VivaldiStartupDialog.mainScreen,
				VivaldiStartupDialog.FRAME_TITLE);

		l_chkConfirmation.setBackground(m_objMessage.getBackground());

		l_btnOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				l_objConfirmDialog.dispose();
				l_boolButtonStatus.setButtonStatus(true);
			}
		});

		l_btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				l_objConfirmDialog.dispose();
				l_boolButtonStatus.setButtonStatus(false);
			}
		});

		l_objConfirmDialog.setVisible(true);
		// The result is recorded after the blocking call returns. Pressing No or closing the
		// window gives false, and the force bit keeps its last value either way.
		temp.setResult(l_boolButtonStatus.getButtonStatus());

		return temp;
	}

}
