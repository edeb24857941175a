/*
 * Builds a modal LDAP login form whose server address, user name, password, distinguished name and
 * port are prefilled from VivaldiStartupSettings and can be written back with setLDAPProperties.
 * The constructor first lays out the widgets in addComponents and then loads saved values in
 * getLDAPProperties, because the fields must exist before they can be filled. Key releases in the
 * text fields and toggles of the default-port check box decide whether Login is enabled, and every
 * field must be non-blank for that. Closing the window and closeOpt both click Cancel. A shared
 * focus listener moves the Enter-key default button between Login and whichever button has focus,
 * and callers read the entries through the getters once the dialog returns.
 */
package GUI.LDAP;

import GUI.MainFrame;
import GUI.VivaldiBaseDialog;
import GUI.VivaldiStartupDialog;
import GUI.VivaldiStartupSettings;

import Utils.ColorHash;
import Utils.CustomJOptionDialog;
import Utils.HelpContextResourse;
import Utils.HelpInterface;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 ****************************************************************************
 * <p><b>File:</b> LDAPLoginDialog.java </p>
 * <p><b>Description:</b>
 * Dialog to display the login screen of LDAP
 * </p>
 *
 ****************************************************************************
 */
public class LDAPLoginDialog extends VivaldiBaseDialog implements HelpInterface
{

    //======================================================================== 
    // Private Members
    //======================================================================== 
    private JLabel ldapServerIPLabel;

    /**
     * Server address; keyReleased and getLoginButtonState require it to be non-blank after
     * trimming.
     */
    private JTextField ldapServerIP;
    private JLabel userNameLabel;

    private JTextField userName;
    private JLabel passwordLabel;

    private JPasswordField password;
    private JLabel domainLabel;

    private JTextField domain;

    private JLabel portLabel;
    /**
     * Port text; disabled and forced to DEFAULT_PORT while defaultPortCheckBox is selected,
     * editable otherwise.
     */
    private JTextField port;
    /**
     * Starts selected; while it is selected getPort returns DEFAULT_PORT whatever the port text
     * says.
     */
    private JCheckBox defaultPortCheckBox;

    private JCheckBox rememberCheckBox;
    /**
     * Root pane of this dialog, fetched in addComponents and used whenever the Enter-key default
     * button is switched.
     */
    private JRootPane rootPane;

    /**
     * Button that Enter currently triggers: Login, except while another button holds focus.
     */
    private JButton defaultButton;
    private JPanel content = new JPanel();
    private JPanel defaultpanel = new JPanel();
    
    /**
     * Mirrors rememberCheckBox through its item listener so isRememberCheckBoxSelected can report
     * it.
     */
    private boolean isRememeberChkSelected = false;

    //======================================================================== 
    // Public Members
    //======================================================================== 
    public JButton loginButton;
    /**
     * Public so callers can attach the Login and Cancel actions; window closing and closeOpt reach
     * Cancel through doClick, so one listener covers all three ways out.
     */
    public JButton cancelButton;

    /**
     * Port used while the default check box is selected; getPort parses it to 389.
     */
    public final static String DEFAULT_PORT = "389";

    //------------------------------------------------------------------------
    /**
     * Constructor
     */
    //------------------------------------------------------------------------
    public LDAPLoginDialog()
    {
        super(null);

        // addComponents must run first: getLDAPProperties writes into the fields it creates, and
        // they would still be null otherwise.
        addComponents();
        getLDAPProperties();
        
        contentPane.add(content, BorderLayout.CENTER);

        // Modal, so showing the dialog blocks the caller until it is hidden, and the getters can
        // be read right after.
        setModal(true);

        // Closing the window is the same as Cancel, so the caller's Cancel action runs and
        // discovery does not go on without an LDAP connection.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                cancelButton.doClick();
            }
        });

        // xDim ends up as the height share and yDim as the width share of a 1024x768 reference
        // screen. For example, on a 1280x1024 screen the height is above 900, so xDim is 225, and
        // the width is above 1100, so yDim is 412; setSize then gets 1280*412/1024 = 515 by
        // 1024*225/768 = 300.
        int xDim;

        // Set size and position
        if (MainFrame.SCREEN_SIZE.height > 700)
        {
            xDim = MainFrame.SCREEN_SIZE.height > 900 ? 225 : 275;
        }
        else
        {
            xDim = 310;
        }

        int yDim;
        // For this OEM type the width share is fixed at 500 and the banner is widened to the same
        // value while keeping its current height.
        if (VivaldiStartupDialog.OEM_TYPE == 98761)
        {
            yDim = 500;
            banner.setPreferredSize(new Dimension(yDim,
                    (int)banner.getDimension().getHeight()));
        }
        else
        {
            yDim = MainFrame.SCREEN_SIZE.width > 1100 ? 412 : 450;
        }
       
        
        // Scales the reference size to the real screen with integer division, truncating any
        // fraction.
        setSize( (MainFrame.SCREEN_SIZE.width * yDim) / 1024,
                (MainFrame.SCREEN_SIZE.height * xDim) / 768);

        // pack then sets the size to the preferred size of the laid-out contents, and the dialog
        // cannot be resized by the user afterwards.
        pack();
        setResizable(false);

        ldapServerIP.requestFocus();
    } // Constructor

    //------------------------------------------------------------------------
    /**
     * Add GUI components to this dialog
     */
    //------------------------------------------------------------------------
    private void addComponents()
    {
        ldapServerIP = new JTextField(15);
        userName = new JTextField(15);
        password = new JPasswordField(15);
        domain = new JTextField(15);
        
        // The dialog is the key listener of these four fields, so keyReleased re-evaluates the
        // Login button after every key release in them.
        ldapServerIP.addKeyListener(this);
        userName.addKeyListener(this);
        password.addKeyListener(this);
        domain.addKeyListener(this);
             
        // Resource.getResourceMnemonic returns the display text first and, when a mnemonic is
        // defined, its character second; each length check below guards against a one-element
        // array.
        String[] labelMnemonic;

        // Login button
        labelMnemonic =
            Resource.getResourceMnemonic(Resource.getString
                (	"BUTTON_LOGIN_TEXT", "Login"));
                
        loginButton = new JButton(labelMnemonic[0]);
        if (labelMnemonic.length == 2)
        {
            loginButton.setMnemonic(labelMnemonic[1].charAt(0));
        }

        // Cancel button
        cancelButton = new JButton(Resource.getString
                ("BUTTON_CANCEL_TEXT", "Cancel"));

        // Server IP Address
        labelMnemonic = Resource.getResourceMnemonic(Resource.getString
                (	"LDAP_SERVERIP_TEXT", "LDAP Server IP Address:"));
        ldapServerIPLabel = new JLabel(labelMnemonic[0],
                SwingConstants.LEFT);
        if (labelMnemonic.length == 2)
        {
            ldapServerIPLabel.setDisplayedMnemonic(labelMnemonic[1].charAt(0));
        }

        // User Name
        labelMnemonic = Resource.getResourceMnemonic(Resource.getString
                ("USERNAME_TEXT", "User Name:"));
        userNameLabel = new JLabel(labelMnemonic[0],
                SwingConstants.LEFT);
        if (labelMnemonic.length == 2)
        {
            userNameLabel.setDisplayedMnemonic(labelMnemonic[1].charAt(0));
        }
        userNameLabel.setLabelFor(userName);

        // Password
        labelMnemonic = Resource.getResourceMnemonic(Resource.getString
                ("PASSWORD_TEXT", "Password:"));
        passwordLabel = new JLabel(labelMnemonic[0],
                SwingConstants.LEFT);
        if (labelMnemonic.length == 2)
        {
            passwordLabel.setDisplayedMnemonic(labelMnemonic[1].charAt(0));
        }
        passwordLabel.setLabelFor(password);

        // Port
        labelMnemonic = Resource.getResourceMnemonic(Resource.getString
                ("DEFAULT_PORT_TEXT", "Port:"));
        portLabel = new JLabel(labelMnemonic[0]);

        if (labelMnemonic.length == 2)
        {
            portLabel.setDisplayedMnemonic(labelMnemonic[1].charAt(0));
        }
        
        labelMnemonic = Resource.getResourceMnemonic(Resource.getString
                ("DEFAULT_PORT_CHECKBOX_TEXT", "Use Default Port"));

        defaultPortCheckBox = new JCheckBox(labelMnemonic[0]);
        if (labelMnemonic.length == 2)
        {
            defaultPortCheckBox.setMnemonic(labelMnemonic[1].charAt(0));
        }
        // Selected by default, so the port stays 389 unless getLDAPProperties finds a different
        // saved port.
        defaultPortCheckBox.setSelected(true);

        // Five columns are enough for any TCP port number up to 65535.
        port = new JTextField(5);
        port.setEnabled(false);
        port.setText(DEFAULT_PORT);
        
        // Re-evaluates the Login button whenever the default-port option is toggled, because
        // toggling changes the port text without a key event.
        defaultPortCheckBox.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent arg0)
            {
                // Going back to the default forces the port text to 389, so this branch needs no
                // port check and can enable Login when the other four fields are filled.
                if (defaultPortCheckBox.isSelected())
                {
                    port.setEnabled(false);
                    port.setText(DEFAULT_PORT);
                    if (ldapServerIP.getText().trim().equals("") 
                            || domain.getText().trim().equals("") 
                            || userName.getText().trim().equals("")
                            || new String(password.getPassword()).trim().equals(""))
                    {
                        loginButton.setEnabled(false);
                    }
                    else
                    {
                        loginButton.setEnabled(true);
                    }
                }
                else
                {
                    // Leaving the default loads the saved port from the settings into the now
                    // editable field, replacing the 389 shown before.
                    port.setEnabled(true);
                    port.setText(VivaldiStartupSettings.getLDAPServerPort());
                    // This branch only disables Login when a field is blank; enabling it again is
                    // left to keyReleased.
                    if (ldapServerIP.getText().trim().equals("") 
                            || port.getText().trim().equals("") 
                            || domain.getText().trim().equals("") 
                            || userName.getText().trim().equals("") 
                            || new String(password.getPassword()).trim().equals(""))
                    {
                        loginButton.setEnabled(false);
                    }                    
                }
            } 
        });

        // Domain
        labelMnemonic = Resource.getResourceMnemonic(Resource.getString
                ("DISTINGUISHED_NAME_TEXT", "Distinguished Name:"));
        domainLabel = new JLabel(labelMnemonic[0],
                SwingConstants.LEFT);
        if (labelMnemonic.length == 2)
        {
            domainLabel.setDisplayedMnemonic(labelMnemonic[1].charAt(0));
        }
        domainLabel.setLabelFor(domain);

        // Set the dialog's title
        setTitle(Resource.getString("LDAP_AUTHENTICATE_DIALOG_TITLE",
                "LDAP Login"));

        // A two-column grid: labels at gridx 0, inputs at gridx 1, and gridy grows by one for each
        // row.
        content.setLayout(new GridBagLayout());

        // Add components to the dialog
        GridBagConstraints gbConstraints = new GridBagConstraints();
        // The bottom inset of 14 spaces the rows apart; the hint row below uses 5 instead, so it
        // sits closer to the server field above it.
        gbConstraints.insets = new Insets(0, 4, 14, 10);
        gbConstraints.anchor = GridBagConstraints.NORTHWEST;
        gbConstraints.gridx = 0;
        gbConstraints.gridy = 0;
        content.add(ldapServerIPLabel, gbConstraints);
        gbConstraints.gridx += 1;
        content.add(ldapServerIP, gbConstraints);
        
        // Hint text explaining which credentials to use
        String tooltipCaption = Resource.getString("LDAP_LOGIN_TIP", 
                "<html>Use your LDAP server <br> credentials to login</html>");
       
        // The hint is an HTML label placed in the input column directly under the server field.
        JLabel toolTipIconLabel = new JLabel();
       
        toolTipIconLabel.setText(tooltipCaption);
        gbConstraints.gridy += 1;
        gbConstraints.insets = new Insets(0, 4, 5, 10);
        content.add(toolTipIconLabel, gbConstraints);
        gbConstraints.insets = new Insets(0, 4, 14, 10);
        gbConstraints.gridx = 0;
        gbConstraints.gridy += 1;
        content.add(userNameLabel, gbConstraints);
        // The user name shares its cell with the help button through a left-aligned flow panel;
        // the cell's left inset is set to 0 while this panel is added and restored to 4
        // afterwards.
        final JPanel lPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        lPanel.add(userName);
        
        // A borderless, transparent icon button that opens the login tips from the resources in a
        // custom option dialog.
        JButton helpButton = new JButton();
        ImageIcon lImageIcon = Resource.getImage("TIPIMAGE", "Help16.png");
        helpButton.setOpaque(false);
        helpButton.setIcon(lImageIcon);
        helpButton.setBorderPainted(false);
        helpButton.setContentAreaFilled(false);
        helpButton.setHorizontalAlignment(SwingConstants.LEFT);
      
        helpButton.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent evt)
        {
            String message = Resource.getString("LDAP_DIALOG_TIPS_TO_LOGIN");
            Image programImage = Toolkit.getDefaultToolkit().getImage(
                    Resource.getString("LSI_PROGRAM_ICON_16"));
            CustomJOptionDialog.showDialog(
                    Resource.getString("LDAP_DIALOG_TIPS_TO_LOGIN_TITLE"), 
                    programImage,
                     message, 1, 99, 99);
        }
        });
        lPanel.add(helpButton);
        gbConstraints.gridx += 1;
        gbConstraints.insets = new Insets(0, 0, 14, 10);
        content.add(lPanel, gbConstraints);
        gbConstraints.insets = new Insets(0, 4, 14, 10);
        gbConstraints.gridx = 0;
        gbConstraints.gridy += 1;
        content.add(passwordLabel, gbConstraints);
        gbConstraints.gridx += 1;
        // Tab from the user name goes straight to the password, skipping the help button that sits
        // in the same panel.
        userName.setNextFocusableComponent(password);

        content.add(password, gbConstraints);

        // Add Distinguished Name
        gbConstraints.insets = new Insets(0, 4, 14, 10);
        gbConstraints.gridx = 0;
        gbConstraints.gridy += 1;
        content.add(domainLabel, gbConstraints);
        gbConstraints.gridx += 1;

        content.add(domain,gbConstraints);
        gbConstraints.gridx = 0;
        gbConstraints.gridy += 1;
        defaultpanel.setLayout(new BorderLayout());

        // Right-aligned panel that keeps the port label and field together in the input column of
        // the check box row.
        JPanel portPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        portPanel.add(portLabel);
        portPanel.add(port);
        
        content.add(defaultPortCheckBox, gbConstraints);
        gbConstraints.gridx += 1;
        content.add(portPanel, gbConstraints);
        
        gbConstraints.gridx = 0;
        gbConstraints.insets = new Insets(0, 4, 14, 10);
        gbConstraints.gridy += 1;
        
        // Create the "Remember my login details" checkbox
        labelMnemonic = Resource.getResourceMnemonic(Resource.getString
                ("REMEMBER_CHECKBOX_TEXT", "Remember my Login Details"));
        rememberCheckBox = new JCheckBox(labelMnemonic[0]);
        if (labelMnemonic.length == 2)
        {
            rememberCheckBox.setMnemonic(labelMnemonic[1].charAt(0));
        }
        content.add(rememberCheckBox, gbConstraints);
        
        // Records every selection change so the choice can be queried after the dialog closes.
        rememberCheckBox.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent evt)
            {
                if(evt.getStateChange() == ItemEvent.SELECTED)
                {
                    isRememeberChkSelected = true;
                }
                else
                {
                    isRememeberChkSelected = false;
                }
            }
        });
        // These four labels take their foreground color from ColorHash by key; domainLabel keeps
        // its default color.
        userNameLabel.setForeground(ColorHash.getColor("LABEL_FRGROUND_ON_BLUE"));
        // The root pane is fetched here because the default-button assignment below and the focus
        // listener both use it.
        rootPane = getRootPane();
        ldapServerIPLabel.setForeground(ColorHash.getColor("LABEL_FRGROUND_ON_BLUE"));
        passwordLabel.setForeground(ColorHash.getColor("LABEL_FRGROUND_ON_BLUE"));
        portLabel.setForeground(ColorHash.getColor("LABEL_FRGROUND_ON_BLUE"));
        
        // Add border to the dialog
        content.setBorder(BorderFactory.
                createEmptyBorder(5, 5, 5, 5));

        // Add buttons to this dialog
        JPanel southPanel = new JPanel();
        southPanel.add(loginButton);
        southPanel.add(cancelButton);

        // Make the Login button the default button for this dialog
        defaultButton = loginButton;
        // Login starts as the Enter-key default.
        rootPane.setDefaultButton(defaultButton);

        // Add a focus listener to text fields and all buttons
        // restricted to the dialog.
        FocusAdapter focusListener = new FocusAdapter()
        {

            /**
             * Called when one of the buttons in the dialog gains focus.
             * Make the button the default button.
             */
            public void focusGained(FocusEvent e)
            {

                // Type is textfield
                if (e.getSource() instanceof JTextField)
                {
                    // Selects the whole text on focus so that typing replaces the previous entry;
                    // only userName and password get this listener, and a JPasswordField passes
                    // this instanceof test because it extends JTextField.
                    JTextField tf = (JTextField)e.getSource();
                    tf.setSelectionStart(0);
                    tf.setSelectionEnd(tf.getText().length());
                } // Type is button
                else if (e.getSource() instanceof JButton)
                {
                    // A focused button becomes the default, so pressing Enter while Cancel has
                    // focus cancels instead of logging in.
                    defaultButton = (JButton)e.getSource();
                    rootPane.setDefaultButton(defaultButton);
                }
            } // focusGained(..)

            /**
             * Called when one of the buttons in the dialog loses focus.
             * Make the login button the default button.
             */
            public void focusLost(FocusEvent e)
            {
                // Set the login button as the default button
                if (e.getSource() instanceof JButton)
                {
                    defaultButton = loginButton;
                    rootPane.setDefaultButton(defaultButton);
                }
            } // focusLost(..)
        }; // FocusAdapter()

        userName.addFocusListener(focusListener);
        password.addFocusListener(focusListener);

        loginButton.addFocusListener(focusListener);
        cancelButton.addFocusListener(focusListener);

        // Buttons go to the south of the base dialog's content pane, while the constructor adds
        // the form itself to the center.
        contentPane.add(southPanel, BorderLayout.SOUTH);

    } // addComponents()

    //------------------------------------------------------------------------
    /**
     * This method gets the LDAP properties from Vsettings
     */
    //------------------------------------------------------------------------
    private void getLDAPProperties()
    {
        // Each text field is filled from the saved settings; the port only changes the defaults
        // set up in addComponents.
        ldapServerIP.setText(VivaldiStartupSettings.getLDAPServerIP());
        userName.setText(VivaldiStartupSettings.getLDAPServerUserName());
        password.setText(VivaldiStartupSettings.getLDAPServerPassword());
        domain.setText(VivaldiStartupSettings.getLDAPServerDomainName());
        String portString = VivaldiStartupSettings.getLDAPServerPort();
    
        // A null or "389" saved port keeps the check box selected and the field disabled at 389;
        // any other value, say "636", is shown in an enabled field with the check box cleared.
        if(portString != null)
        {
            if(!portString.equals(DEFAULT_PORT))    
            {
                port.setText(portString);
                port.setEnabled(true);
                defaultPortCheckBox.setSelected(false);
            } 
        }
        
    } // getLDAPProperties()

    //------------------------------------------------------------------------
    /**
     * This method sets the LDAP properties to Vsettings
     */
    //------------------------------------------------------------------------
    public void setLDAPProperties()
    {
        // Writes the field texts back exactly as entered, without trimming; the port text is "389"
        // whenever the default check box is selected, because the field is reset to it then.
        VivaldiStartupSettings.setLDAPServerIP(ldapServerIP.getText());
        VivaldiStartupSettings.setLDAPServerUserName(userName.getText());
        VivaldiStartupSettings.setLDAPServerPassword(
                new String(password.getPassword()));
        VivaldiStartupSettings.setLDAPServerDomainName(domain.getText());
        VivaldiStartupSettings.setLDAPServerPort(port.getText());

    } // setLDAPProperties()

    //------------------------------------------------------------------------
    /**
     * This method enables/disables the login button, when required fields are
     * filled.
     */
    //------------------------------------------------------------------------
    public void keyReleased(KeyEvent e)
    {
	    // Login is enabled only when all five fields hold something besides whitespace; for
	    // example, a user name of three spaces trims to an empty string and disables it.
	    if (ldapServerIP.getText().trim().equals("") 
	            || port.getText().trim().equals("") 
	            || domain.getText().trim().equals("") 
		    || userName.getText().trim().equals("")
		    || new String(password.getPassword()).trim().equals(""))
        {
            loginButton.setEnabled(false);
        }
        else
        {
            loginButton.setEnabled(true);
        }

    } // keyReleased(..)

    //------------------------------------------------------------------------
    /**
     * To check whether to enable/disable login button
     */
    //------------------------------------------------------------------------
    public boolean getLoginButtonState()
    {

        // Same five-field test as keyReleased, but returned instead of applied to the button, so
        // callers can check it without a key event.
        boolean result = true;

    	    if (ldapServerIP.getText().trim().equals("") 
    	            || port.getText().trim().equals("") 
    	            || domain.getText().trim().equals("") 
    		    || userName.getText().trim().equals("")
    		    || new String(password.getPassword()).trim().equals(""))
            result = false;

        return result;

    } // getLoginButtonState()

    //========================================================================
    // Getter Methods
    //========================================================================

    //------------------------------------------------------------------------
    /**
     * This method returns Server IP address
     */
    //------------------------------------------------------------------------
    public String getServerIP()
    {
        return ldapServerIP.getText();
   
    }// getServerIP() 
    
    //------------------------------------------------------------------------
    /**
     * This method returns User name
     */
    //------------------------------------------------------------------------
    public String getUserName()
    {
        return userName.getText();
    } // getUserName()

    //------------------------------------------------------------------------
    /**
     * This method returns Password
     */
    //------------------------------------------------------------------------
    public String getPassword()
    {
        // Builds a new String from the password field's character array on every call.
        return new String(password.getPassword());
    } // getPassword()
    
    //------------------------------------------------------------------------
    /**
     * This method returns Domain
     */
    //------------------------------------------------------------------------
    public String getDomain()
    {
        return domain.getText();
    } // getDomain()
    
    //------------------------------------------------------------------------
    /**
     * This method returns Port
     */
    //------------------------------------------------------------------------
    public Integer getPort()
    {
        // Returns 389 while the default is selected; otherwise Integer.valueOf parses the field
        // text, which throws NumberFormatException for empty or non-numeric text and does not
        // trim, so " 636" also throws.
        if(defaultPortCheckBox.isSelected())
        {
            return Integer.valueOf(DEFAULT_PORT);
        }
        else
        {
            return Integer.valueOf(port.getText());
        }    
      
    } // getPort()

    //======================================================================== 
    // Help Handler
    //======================================================================== 
    public String getHelpPage()
    {
        // Supplies the help page name for the LDAP support context, as required by HelpInterface.
        return HelpContextResourse.getHelpPageName("MR_LDAP_SUPPORT");
    } // getHelpPage(..)

    //------------------------------------------------------------------------
    /**
     * Escape is the same as Cancel (see the constructor)
     */
    //------------------------------------------------------------------------
    public void closeOpt()
    {
        cancelButton.doClick();
    }

    public void setButtonFocus()
    {
        // Restores Login as the Enter-key default, the same state focusLost sets when a button
        // loses focus.
        defaultButton = loginButton;
        rootPane.setDefaultButton(defaultButton);
    }

    public void setUserName(JTextField userName)
    {
        // Only the reference changes; from then on the getters and the blank-field checks read
        // whichever field was set last.
        this.userName = userName;
    }

    public void setPassword(JPasswordField password)
    {
        this.password = password;
    }

    public void setDomain(JTextField domain)
    {
        this.domain = domain;
    }

    public void setPort(JTextField port)
    {
        this.port = port;
    }
    
    public boolean isRememberCheckBoxSelected()
    {
        // Reflects the last state change of the remember check box; false until it is first
        // selected.
        return isRememeberChkSelected;
    }
    
   

} // LDAPLoginDialog class
