package GUI;

import RalviNex.SASServer;

import Utils.ColorHash;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * Login dialog of the host view: asks for the user name and password on the selected server and
 * for the login mode, full access or view only. It only collects the values; RemoteServerPanel
 * adds the actions to its Login and Cancel buttons, reads the values back (getUserName,
 * getPassword, getLoginMode), shows it again after a failed try and disposes it after a login.
 * The dialog is modal: show() returns once it is hidden or disposed.
 */
public class AuthenticationDialog extends VivaldiBaseDialog
{
	private static final long serialVersionUID = 1L;

	private JTextField userName;
	private JPasswordField password;
	private JRadioButton fullAccessRadio;
	private JRadioButton viewOnlyRadio;

	/** The button Enter presses; a button with focus takes the place of the Login button. */
	private JButton defaultButton;

	/** Login button; RemoteServerPanel adds the action that logs in. */
	public JButton loginButton;

	/** Cancel button; RemoteServerPanel adds the action that closes the dialog. */
	public JButton cancelButton;

	/****************************************************************************
	 * Description		: Constructor
	 * Input			: remoteServer, the server to log in to (its host name and IP address
	 *					  are shown)
	 ***************************************************************************/
	public AuthenticationDialog(RemoteServer remoteServer)
	{
		// The dialog is made with no owner window.
		super(null);

		setTitle(Resource.getString("AUTHENTICATION_DIALOG_TITLE", "Enter User Name & Password"));

		JPanel content = new JPanel(new GridBagLayout());
		content.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new Insets(0, 4, 10, 10);
		gbc.gridx = 0;
		gbc.gridy = 0;

		// The server being logged in to
		String[] labelMnemonic;
		JLabel serverLabel = new JLabel(Resource.getString("AUTHENTICATION_SERVER_TEXT", "Server:"));
		content.add(serverLabel, gbc);
		gbc.gridx = 1;
		String server = remoteServer.getHostName() + " (" + remoteServer.getIpAddress() + ")";
		content.add(new JLabel(server), gbc);

		// User name
		userName = new JTextField(15);
		// Entry 0 is the label text; a second entry, when present, holds the mnemonic character.
		labelMnemonic = Resource.getResourceMnemonic(Resource.getString("USERNAME_TEXT", "User Name:"));
		JLabel userNameLabel = new JLabel(labelMnemonic[0], SwingConstants.LEFT);
		if (labelMnemonic.length == 2)
		{
			userNameLabel.setDisplayedMnemonic(labelMnemonic[1].charAt(0));
		}
		// The label's mnemonic moves the focus to the user name field.
		userNameLabel.setLabelFor(userName);
		gbc.gridx = 0;
		gbc.gridy++;
		content.add(userNameLabel, gbc);
		gbc.gridx = 1;
		content.add(userName, gbc);

		// Password
		password = new JPasswordField(15);
		labelMnemonic = Resource.getResourceMnemonic(Resource.getString("PASSWORD_TEXT", "Password:"));
		JLabel passwordLabel = new JLabel(labelMnemonic[0], SwingConstants.LEFT);
		if (labelMnemonic.length == 2)
		{
			passwordLabel.setDisplayedMnemonic(labelMnemonic[1].charAt(0));
		}
		// The label's mnemonic moves the focus to the password field.
		passwordLabel.setLabelFor(password);
		gbc.gridx = 0;
		gbc.gridy++;
		content.add(passwordLabel, gbc);
		gbc.gridx = 1;
		content.add(password, gbc);

		// Login mode: full access (0) or view only (1); full access is the default.
		labelMnemonic = Resource.getResourceMnemonic(Resource.getString("LOGIN_MODE_TEXT", "Login Mode:"));
		// Only the text is used: this label gets no mnemonic and labels no single control.
		JLabel modeLabel = new JLabel(labelMnemonic[0], SwingConstants.LEFT);
		labelMnemonic = Resource.getResourceMnemonic(Resource.getString("LOGIN_MODE_FULL_ACCESS_TEXT", "(F)ull Access"));
		fullAccessRadio = new JRadioButton(labelMnemonic[0]);
		if (labelMnemonic.length == 2)
		{
			fullAccessRadio.setMnemonic(labelMnemonic[1].charAt(0));
		}
		labelMnemonic = Resource.getResourceMnemonic(Resource.getString("LOGIN_MODE_VIEW_ONLY_TEXT", "(V)iew Only"));
		viewOnlyRadio = new JRadioButton(labelMnemonic[0]);
		if (labelMnemonic.length == 2)
		{
			viewOnlyRadio.setMnemonic(labelMnemonic[1].charAt(0));
		}
		// The group keeps at most one mode selected, and after setSelected below exactly one, so
		// getLoginMode reads one of the two.
		ButtonGroup modeGroup = new ButtonGroup();
		modeGroup.add(fullAccessRadio);
		modeGroup.add(viewOnlyRadio);
		fullAccessRadio.setSelected(true);
		JPanel modePanel = new JPanel(new GridBagLayout());
		GridBagConstraints modeGbc = new GridBagConstraints();
		modeGbc.anchor = GridBagConstraints.WEST;
		modeGbc.gridx = 0;
		modePanel.add(fullAccessRadio, modeGbc);
		modeGbc.gridx = 1;
		modePanel.add(viewOnlyRadio, modeGbc);
		gbc.gridx = 0;
		gbc.gridy++;
		content.add(modeLabel, gbc);
		gbc.gridx = 1;
		content.add(modePanel, gbc);

		serverLabel.setForeground(ColorHash.getColor("LABEL_FRGROUND_ON_BLUE"));
		userNameLabel.setForeground(ColorHash.getColor("LABEL_FRGROUND_ON_BLUE"));
		passwordLabel.setForeground(ColorHash.getColor("LABEL_FRGROUND_ON_BLUE"));
		modeLabel.setForeground(ColorHash.getColor("LABEL_FRGROUND_ON_BLUE"));

		// Login and Cancel buttons
		labelMnemonic = Resource.getResourceMnemonic(Resource.getString("BUTTON_LOGIN_TEXT", "Login"));
		loginButton = new JButton(labelMnemonic[0]);
		if (labelMnemonic.length == 2)
		{
			loginButton.setMnemonic(labelMnemonic[1].charAt(0));
		}
		// The text is used as it comes, with no mnemonic taken from it.
		cancelButton = new JButton(Resource.getString("BUTTON_CANCEL_TEXT", "Cancel"));
		JPanel southPanel = new JPanel();
		southPanel.add(loginButton);
		southPanel.add(cancelButton);

		// Enter presses the Login button, or the button that has the focus.
		defaultButton = loginButton;
		getRootPane().setDefaultButton(defaultButton);
		// Attached only to the Login and Cancel buttons, so the source of every event is a JButton
		// and the cast below holds.
		FocusAdapter focusListener = new FocusAdapter()
		{
			public void focusGained(FocusEvent e)
			{
				defaultButton = (JButton) e.getSource();
				getRootPane().setDefaultButton(defaultButton);
			}

			// When a button loses the focus, Enter goes back to meaning Login.
			public void focusLost(FocusEvent e)
			{
				setButtonFocus();
			}
		};
		loginButton.addFocusListener(focusListener);
		cancelButton.addFocusListener(focusListener);

		contentPane.add(content, BorderLayout.CENTER);
		contentPane.add(southPanel, BorderLayout.SOUTH);

		// Closing the window is the same as Cancel, so the caller's Cancel action runs.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				// doClick runs the action listeners the caller added to Cancel, exactly as a mouse
				// click would.
				cancelButton.doClick();
			}
		});

		// Must be modal before it is shown, so that show() blocks the caller until the dialog is
		// hidden or disposed.
		setModal(true);
		pack();
		setResizable(false);
		// Typing starts in the user name field.
		userName.requestFocus();
	}

	/****************************************************************************
	 * Description		: the user name as typed
	 ***************************************************************************/
	public String getUserName()
	{
		// Returned untrimmed; an empty field gives "".
		return userName.getText();
	}

	/****************************************************************************
	 * Description		: the password as typed
	 ***************************************************************************/
	public String getPassword()
	{
		// Copies the field's characters into a String; an empty field gives "".
		return new String(password.getPassword());
	}

	/****************************************************************************
	 * Description		: the chosen login mode
	 * Output			: SASServer.FULL_ACCESS (0) or SASServer.VIEW_ONLY_ACCESS (1)
	 ***************************************************************************/
	public byte getLoginMode()
	{
		// Only the view-only button is tested, so any other state yields full access.
		if (viewOnlyRadio.isSelected())
		{
			return SASServer.VIEW_ONLY_ACCESS;
		}
		return SASServer.FULL_ACCESS;
	}

	/****************************************************************************
	 * Description		: makes the Login button the default button again (after a failed try)
	 ***************************************************************************/
	public void setButtonFocus()
	{
		// Also called when a button loses the focus.
		defaultButton = loginButton;
		getRootPane().setDefaultButton(defaultButton);
	}

	/****************************************************************************
	 * Description		: Escape is the same as Cancel
	 ***************************************************************************/
	public void closeOpt()
	{
		// Runs the caller's Cancel action, the same path as closing the window.
		cancelButton.doClick();
	}
}
