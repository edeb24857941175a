/*
 * Builds a wizard page where the user supplies an activation key either by typing it or by
 * pointing to an XML file that holds it, then applies that key through the SAS adapter when Next
 * is pressed. reinitialise takes the AdapterHelper from wizard data slot 0, and getContentPanel
 * builds the Swing panel lazily on its first call, so reinitialise must run before the panel is
 * built or the title is read. The two radio buttons share one ButtonGroup, and itemStateChanged
 * enables only the inputs of the selected mode. Key listeners and the browse action switch the
 * Next button on and off. onNext reads the key, calls activateKeyInReal or activateKeyInTrial
 * depending on isWarhawk, stores the results in the shared wizard data map, and advances only on
 * success.
 */
package GUI.PremiumFeatures;

import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.AdapterHelper;

import KernelExceptions.VKOperationFailedException;

import RalviNex.LibraryAPI.StoreLib.MR_PF_INFO;
import RalviNex.SASAdapter.SASAdapter;

import Utils.CustomFileFilter;
import Utils.HelpContextResourse;
import Utils.HelpInterface;
import Utils.Resource;
import Utils.XMLTranslate;

import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Acts as its own ItemListener for both radio buttons, so all mode-switching logic lives in
 * itemStateChanged.
 */
public class PFKeyActivationPage extends DefaultWizardPage implements HelpInterface, ItemListener
{

    private static final long serialVersionUID = 1L;

    private JPanel              m_contentPanel = null;
    private ButtonGroup         activationGrp  = new ButtonGroup( );
    /**
     * Placeholder instances: buildPanel replaces both radio buttons with labelled ones before
     * adding them to the group and registering listeners, so only the new objects are ever shown
     * or compared in itemStateChanged.
     */
    private JRadioButton        xmlRadio       = new JRadioButton( );
    private JRadioButton        keyRadio       = new JRadioButton( );
    private JPanel              keyPanel       = new JPanel( new GridBagLayout( ) );
    private JPanel              xmlPanel       = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
    private JTextField          xmlFileText    = new JTextField( 40 );
    private JTextField          keyText        = new JTextField( 40 );
    private JButton             browseButton   = new JButton( );
    /**
     * Null until reinitialise runs; buildPanel, getTitle and onNext all dereference it.
     */
    private AdapterHelper       adapter        = null;

    /**
     * Reinitialize the adapter and the default help page
     * for this page
     */
    @Override
    protected void reinitialise( )
    {
        // Slot 0 of the shared wizard data map must hold an AdapterHelper, or this cast throws
        // ClassCastException.
        adapter = (AdapterHelper) m_hmWizardData.get( 0 );
        // This is the default help key; buildPanel overrides it for isWarhawk adapters, and
        // getHelpPage resolves whichever value is current.
        m_strHelpFileName = "HELP_PAGE_DEFAULT";
    }

    @Override
    public JPanel getContentPanel( )
    {
        // The panel is built once and cached, so later calls return the same components with their
        // current contents and selection.
        if( m_contentPanel == null )
            buildPanel( );

        return m_contentPanel;
    }

    /**
     * This methods builds the panel and sets the appropriate resource
     * values.
     */
    private void buildPanel( )
    {
        String[] labels = null;

        m_contentPanel = new JPanel( new GridBagLayout( ) );

        // One constraints object is reused for every row of the main panel, and each add is placed
        // by bumping gridy, so the order of the adds below fixes the vertical layout.
        GridBagConstraints labelC = new GridBagConstraints( );
        labelC.anchor = GridBagConstraints.NORTHWEST;
        labelC.gridx = 0;
        labelC.gridy = 0;
        labelC.insets = new Insets( 10, 15, 0, 5 );

        String desc = Resource.getString( "PFKEY_ACTIVATION_DESC" );

        if( adapter.isWarhawk( ) ) {
            desc = Resource.getString( "IR_PFKEY_ACTIVATION_DESC" );
            m_strHelpFileName = "NYTRO_XD_APPLYING_THE_ACTIVATION_KEY";
        }

        JLabel label1 = new JLabel( desc );
        m_contentPanel.add( label1, labelC );

        labelC.gridy++;
        labelC.insets = new Insets( 5, 15, 5, 10 );
        // Any exception while building the clickable license label is swallowed and that row is
        // simply left out, so the rest of the page still builds.
        try {
            JLabel text1 = new JLabel( Resource.getString( "PFKEY_LICENSE_DES" ) );
            text1.setBorder( null );
            text1.setOpaque( false );

            // tooltip
            try {
                // The tooltip shows the help URI as plain text; if the resource string is not a
                // valid URI, the tooltip is skipped.
                text1.setToolTipText( getHelpURI( ).toString( ) );
            } catch( URISyntaxException e ) {
            }
            text1.addMouseListener( new MouseAdapter( ) {
                @Override
                public void mouseClicked( MouseEvent e )
                {
                    try {
                        // Each click re-reads and re-parses the URI and hands it to open, which
                        // launches the system browser.
                        open( getHelpURI( ) );
                    } catch( URISyntaxException xcp ) {
                    }
                }

                @Override
                public void mouseEntered( MouseEvent e ) // mouse enter
                {
                    e.getComponent( ).setCursor( Cursor.getPredefinedCursor( Cursor.HAND_CURSOR ) );

                }
            } );
            m_contentPanel.add( text1, labelC );
        } catch( Exception e ) {
        }

        labelC.gridy++;
        labelC.insets = new Insets( 10, 15, 0, 5 );
        JLabel activationMode = new JLabel( Resource.getString( "PFKEY_ACTIVATION_MODE" ) );
        m_contentPanel.add( activationMode, labelC );

        // labels[0] is the text to display, and labels[1], when present, supplies the mnemonic
        // from its first character; the same pattern is repeated for every label below.
        labels = Resource.getResourceMnemonic( Resource.getString( "PFKEY_ACTIVATION_KEY_TEXT",
                "(E)nter a activation key:" ) );
        keyRadio = new JRadioButton( labels[0] );
        if( labels.length > 1 )
            keyRadio.setMnemonic( labels[1].charAt( 0 ) );

        labelC.gridy++;
        // The second increment leaves an empty grid row between the mode heading and the key radio
        // button; GridBagLayout gives an empty row no height.
        labelC.gridy++;
        labelC.insets = new Insets( 10, 15, 0, 5 );
        keyRadio.addItemListener( this );
        activationGrp.add( keyRadio );
        m_contentPanel.add( keyRadio, labelC );

        // key Panel

        GridBagConstraints keyC = new GridBagConstraints( );
        // keyPanel uses its own constraints, so its label and text field stack in its own column 0
        // independent of the main grid.
        keyC.anchor = GridBagConstraints.NORTHWEST;
        keyC.gridx = 0;
        keyC.gridy = 0;
        keyC.insets = new Insets( 0, 5, 0, 5 );

        labels = Resource.getResourceMnemonic( Resource.getString( "PFKEY_FEATURE", "(A)ctivation Key:" ) );

        JLabel keyLabel = new JLabel( labels[0] );
        if( labels.length == 2 )
            keyLabel.setDisplayedMnemonic( labels[1].charAt( 0 ) );

        keyPanel.add( keyLabel, keyC );

        keyC.insets = new Insets( 0, 5, 5, 5 );
        keyLabel.setLabelFor( keyText );
        keyC.gridy++;

        // Starts disabled; itemStateChanged enables it once keyRadio becomes selected.
        keyText.setEnabled( false );
        keyText.addKeyListener( new KeyAdapter( ) {
            @Override
            public void keyReleased( KeyEvent evt )
            {
                JTextField tf = (JTextField) evt.getSource( );
                String feature = tf.getText( );
                // Next is enabled only when the trimmed text is exactly 40 characters. Longer
                // input is cut back to its first 40 characters and Next is enabled, so 42 typed
                // characters become 40. Anything shorter, including blank text, keeps Next off.
                if( feature.equals( "" ) ) {
                    setNextButtonStatus( false );
                } else if( feature.trim( ).length( ) == 40 ) {
                    setNextButtonStatus( true );
                } else if( feature.trim( ).length( ) > 40 ) {
                    tf.setText( tf.getText( ).substring( 0, 40 ) );
                    setNextButtonStatus( true );
                } else
                    setNextButtonStatus( false );

            }
        } );
        keyPanel.add( keyText, keyC );

        // key radio panel ends

        // xml radio starts
        labelC.insets = new Insets( 0, 25, 0, 5 );
        labelC.gridy++;
        // keyPanel takes the row just below keyRadio, indented by its left inset so it reads as
        // that option's input.
        m_contentPanel.add( keyPanel, labelC );

        labels = Resource.getResourceMnemonic( Resource.getString( "PFKEY_ACTIVATION_XML_TEXT",
                "(S)elect the feature key XML file" ) );

        xmlRadio = new JRadioButton( labels[0] );
        if( labels.length > 1 )
            xmlRadio.setMnemonic( labels[1].charAt( 0 ) );
        labelC.gridy++;

        activationGrp.add( xmlRadio );
        // Left unselected here; keyRadio becomes the default selection later through invokeLater.
        xmlRadio.setSelected( false );
        xmlRadio.addItemListener( this );

        JPanel tipPanel = new JPanel( );
        JButton tip = new JButton( );

        ImageIcon img = Resource.getImage( "TIPIMAGE", "Help16.png" );
        tip.setOpaque( false );
        tip.setIcon( img );
        tip.setBorderPainted( false );
        tip.setContentAreaFilled( false );
        tip.setHorizontalAlignment( SwingConstants.LEFT );
        tip.addActionListener( new ActionListener( ) {
            @Override
            public void actionPerformed( ActionEvent e )
            {
                // the tip button only shows its tooltip
            }
        } );
        tip.setToolTipText( Resource.getString( "XML_TOOLTIP", "How can I get an Activation key file?" ) );

        tipPanel.add( xmlRadio );
        tipPanel.add( tip );

        labelC.insets = new Insets( 5, 10, 0, 5 );
        m_contentPanel.add( tipPanel, labelC );

        // end of xml radio

        //
        // XML Panel starts

        labels = Resource.getResourceMnemonic( Resource.getString( "FILE_PATH", "File (p)ath" ) );

        JLabel filePath = new JLabel( labels[0] );
        if( labels.length > 1 )
            filePath.setDisplayedMnemonic( labels[1].charAt( 0 ) );

        labelC.gridy++;
        labelC.insets = new Insets( 0, 30, 0, 5 );
        m_contentPanel.add( filePath, labelC );

        // Disabled until xmlRadio is selected; itemStateChanged drives its enabled state together
        // with the browse button.
        xmlFileText.setEnabled( false );
        xmlFileText.addKeyListener( new KeyAdapter( ) {
            @Override
            public void keyReleased( KeyEvent evt )
            {
                JTextField tf = (JTextField) evt.getSource( );
                String feature = tf.getText( );
                // Any non-empty text, even whitespace, enables Next; the file itself is not read
                // until onNext parses it.
                if( feature.equals( "" ) ) {
                    setNextButtonStatus( false );
                } else {
                    setNextButtonStatus( true );
                }

            }
        } );
        filePath.setLabelFor( xmlFileText );
        xmlPanel.add( xmlFileText );

        labels = Resource.getResourceMnemonic( Resource.getString( "BUTTON_BROWSE_TEXT", "(B)rowse..." ) );

        // A trailing "... " is appended to whatever text the resource lookup returns.
        browseButton = new JButton( labels[0] + "... " );
        if( labels.length > 1 )
            browseButton.setMnemonic( labels[1].charAt( 0 ) );

        browseButton.setEnabled( false );
        browseButton.addActionListener( new ActionListener( ) {
            @Override
            public void actionPerformed( ActionEvent e )
            {
                try {
                    // A new chooser is created on each click, and the XML filter is added as an
                    // extra choice next to the chooser's default accept-all filter.
                    JFileChooser fc = new JFileChooser( );
                    CustomFileFilter xmlFilter = new CustomFileFilter( new String[] { "xml" } );
                    fc.addChoosableFileFilter( xmlFilter );
                    int fcusr = fc.showOpenDialog( PFKeyActivationPage.this );
                    // Only an approved choice fills the path field with the absolute path and
                    // enables Next; cancelling leaves both unchanged.
                    if( fcusr == JFileChooser.APPROVE_OPTION ) {
                        File feature = fc.getSelectedFile( );
                        xmlFileText.setText( feature.getAbsolutePath( ) );
                        setNextButtonStatus( true );

                    }

                } catch( Exception ex ) {
                    ex.printStackTrace( );
                }
            }
        } );

        xmlPanel.add( browseButton );

        labelC.gridy++;
        labelC.insets = new Insets( 0, 25, 10, 5 );
        m_contentPanel.add( xmlPanel, labelC );

        // Next starts disabled; only the key listeners and the browse action turn it on.
        setNextButtonStatus( false );

        // Selecting keyRadio is deferred until the current event finishes, by which time the panel
        // has been returned to the caller. The resulting SELECTED event runs itemStateChanged,
        // which enables keyText and requests focus for it.
        SwingUtilities.invokeLater( new Runnable( ) {
            @Override
            public void run( )
            {
                keyRadio.setSelected( true );
            }
        } );
    }

    @Override
    public void onNext( )
    {
        m_iTrigger = 0;
        String lKey = "";
        if( xmlRadio.isSelected( ) ) {
            // The chosen file is queried for its ActivationKey element. A null or blank result
            // shows a modal warning, refocuses the path field, disables Next and stays on this
            // page.
            lKey = XMLTranslate.getElement( xmlFileText.getText( ), "ActivationKey" );
            if( lKey == null || lKey.trim( ).isEmpty( ) ) {
                String message = Resource.getString( "WRONG_PFK_XML_MSG" );
                String title = Resource.getString( "WRONG_PFK_XML_TITLE" );
                JDialog dialog = new JOptionPane( message, JOptionPane.WARNING_MESSAGE ).createDialog( title );
                dialog.setIconImage( Toolkit.getDefaultToolkit( ).getImage(
                        Resource.getString( "LSI_PROGRAM_ICON_16" ) ) );
                dialog.setVisible( true );
                xmlFileText.requestFocus( );
                setNextButtonStatus( false );
                return;
            }
        } else
            lKey = keyText.getText( );

        // Check Next button is for Premium features key activation Or Trial Key
        SASAdapter sasAdapter = (SASAdapter) adapter.getDeviceObject( );
        // The adapter decides the route. isWarhawk adapters apply the key with activateKeyInReal
        // and then re-read the active features; the others use activateKeyInTrial, which returns
        // the feature info directly. The two routes store that info under different wizard data
        // keys, 5 versus 2, while both put the key under 3.
        if( sasAdapter.isWarhawk( ) ) {
            try {
                sasAdapter.activateKeyInReal( lKey );
                MR_PF_INFO PFInfo = sasAdapter.getPremiumFeatures( ).getActiveFeatures( );
                m_hmWizardData.put( 5, PFInfo );
                m_hmWizardData.put( 3, lKey );

            } catch( VKOperationFailedException pfEx ) {
                String message = "";
                String title = "";
                // Codes 3, 94 and 4 each select their own message and title pair, and any other
                // code falls back to the generic apply-failed pair. The dialog is modal, and the
                // return afterwards keeps the wizard on this page without changing Next.
                if( pfEx.GetErrorCode( ) == 3 ) {
                    message = Resource.getString( "INVALID_PFK_MSG" );
                    title = Resource.getString( "INVALID_PFK_TITLE" );
                } else if( pfEx.GetErrorCode( ) == 94 ) {
                    message = Resource.getString( "WRONG_PFK_MSG" );
                    title = Resource.getString( "WRONG_PFK_TITLE" );
                } else if( pfEx.GetErrorCode( ) == 4 ) {
                    message = Resource.getString( "INVALID_SEQ_MSG" );
                    title = Resource.getString( "INVALID_SEQ_TITLE" );
                } else {

                    message = Resource.getString( "IR_APPLY_PFK_FAILED_MESSAGE" );
                    title = Resource.getString( "IR_APPLY_PFK_FAILED_TITLE" );
                }

                JDialog dialog = new JOptionPane( message, JOptionPane.WARNING_MESSAGE ).createDialog( title );
                dialog.setIconImage( Toolkit.getDefaultToolkit( ).getImage(
                        Resource.getString( "LSI_PROGRAM_ICON_16" ) ) );
                dialog.setVisible( true );
                return;

            }
        } else {
            MR_PF_INFO PFInfo = null;
            try {
                PFInfo = sasAdapter.activateKeyInTrial( lKey );
            } catch( VKOperationFailedException pfEx ) {
                String message = "";
                String title = "";
                // Only codes 3, 94 and 4 get a dialog here. Any other code returns without one,
                // leaving the page and the Next button as they were.
                if( pfEx.GetErrorCode( ) == 3
                        || pfEx.GetErrorCode( ) == 94
                        || pfEx.GetErrorCode( ) == 4 ) {

                    if( pfEx.GetErrorCode( ) == 3 ) {
                        message = Resource.getString( "INVALID_PFK_MSG" );
                        title = Resource.getString( "INVALID_PFK_TITLE" );
                    } else if( pfEx.GetErrorCode( ) == 94 ) {
                        message = Resource.getString( "WRONG_PFK_MSG" );
                        title = Resource.getString( "WRONG_PFK_TITLE" );
                    } else if( pfEx.GetErrorCode( ) == 4 ) {
                        message = Resource.getString( "INVALID_SEQ_MSG" );
                        title = Resource.getString( "INVALID_SEQ_TITLE" );
                    }
                } else
                    return;
                JDialog dialog = new JOptionPane( message, JOptionPane.WARNING_MESSAGE ).createDialog( title );
                dialog.setIconImage( Toolkit.getDefaultToolkit( ).getImage(
                        Resource.getString( "LSI_PROGRAM_ICON_16" ) ) );
                dialog.setVisible( true );
                keyText.requestFocus( );
                // After the warning, Next is disabled and focus moves to keyText, whichever mode
                // supplied the key.
                setNextButtonStatus( false );
                return;

            }
            // Reached only when activateKeyInTrial did not throw, so later pages see feature info
            // and key only for a key that was applied.
            m_hmWizardData.put( 2, PFInfo );
            m_hmWizardData.put( 3, lKey );

        }
        // Reached only after a successful activation on either route; the base class then advances
        // the wizard with the data stored above.
        super.onNext( );

    }

    private java.net.URI getHelpURI( ) throws URISyntaxException
    {
        // The URI text comes from resources; a malformed value throws URISyntaxException, which
        // both callers catch and ignore.
        String s = Resource.getString( "PFKEY_FEATURES_HELP_URI" );

        return new java.net.URI( s );
    }

    private static void open( java.net.URI uri )
    {
        // Does nothing when Desktop is unsupported, and an IOException from browse is ignored, so
        // a failed open gives the user no feedback.
        if( Desktop.isDesktopSupported( ) ) {
            Desktop desktop = Desktop.getDesktop( );
            try {
                desktop.browse( uri );
            } catch( IOException e ) {
            }
        }
    }

    /**
     * To get the respective page identification name
     * 
     */
    @Override
    public String getPageID( )
    {
        // A constant identifier, independent of the adapter type.
        return ( "KeyActivationPage" );
    }

    /**
     * To get title of the page
     */
    @Override
    public String getTitle( )
    {
        // As in buildPanel, isWarhawk adapters get their own resource key, so the title matches
        // the description shown on the page.
        String desc = Resource.getString( "PFK_CHOOSE_MODE_TITLE" );
        if( adapter.isWarhawk( ) ) {
            desc = Resource.getString( "IR_PFK_CHOOSE_MODE_TITLE" );
        }
        return desc;
    }

    /*
     * Intentionally empty.
     */
    private void updatePanel( )
    {

    }

    @Override
    public String getHelpPage( )
    {
        // Resolves whatever m_strHelpFileName holds: the default set in reinitialise, or the value
        // buildPanel chose for isWarhawk adapters.
        return HelpContextResourse.getHelpPageName( m_strHelpFileName );
    }

    @Override
    public void itemStateChanged( ItemEvent ie )
    {
        // Only SELECTED events act. The DESELECTED event that the group fires for the other button
        // is not needed, because each branch already disables the other mode's inputs.
        Object src = ie.getItem( );
        if( ie.getStateChange( ) == ItemEvent.SELECTED ) {

            // Switching mode does not re-evaluate the Next button, so it keeps whatever state the
            // last listener or action set.
            if( src == xmlRadio ) {
                browseButton.setEnabled( true );
                xmlFileText.setEnabled( true );
                xmlFileText.requestFocus( );
                keyText.setEnabled( false );
            } else if( src == keyRadio ) {
                keyText.setEnabled( true );
                keyText.requestFocus( );
                browseButton.setEnabled( false );
                xmlFileText.setEnabled( false );
            }

        }

    }
}
