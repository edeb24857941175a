/*
 * Shows a modal dialog that lists the adapter's system drives, lets the user pick several, and
 * converts each picked drive by firing an operation on its SAS physical drive object when OK is
 * pressed. The constructor computes a drive limit from adapter info and builds the labels, list
 * and buttons. Because it calls setModal(true) and setVisible(true), it returns only after the
 * dialog closes. A selection listener decides whether OK is enabled by comparing the selection
 * against that limit. Row i of the list corresponds to element i of pdHelpers.
 */
package GUI;

import GUI.venus.configuration.advanced.AdvanceConfigEngine;
import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.AdapterHelper;
import GUIHelper.PhysicalDriveHelper;

import RalviNex.Operations.OperationDetails;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Utils.GUIUtils;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class makeDrivesUnconfiguredGood extends VivaldiBaseDialog
{

  /**
   * The constructor replaces this initial button before use, so listeners and enabling apply only
   * to the replacement.
   */
  private JButton           m_okButton    = new JButton();
  JPanel                    mainPanel     = new JPanel();

  private AdapterHelper     m_AdapterHelper     = null;
  private DefaultWizardPage m_defWizardPage  = null;
  private JList             jbodList = null;
  /**
   * Same order as the list rows, so selected list indices index straight into this array.
   */
  PhysicalDriveHelper pdHelpers[] = null;
  private JPanel            m_contentPanel     = null;
  boolean okButtonStatus = false;
  /**
   * Count of drives returned by getUnconfiguredPhysicalDrives, left at 0 when that returns null.
   */
  int unconfiguredPDCount;
  AdvanceConfigEngine advEngine = null;

  /**
   * For example, a configurable maximum of 16 with 10 drives present gives 10.
   */
  int maxPDs;

  public makeDrivesUnconfiguredGood( AdapterHelper adapterInfo )
  {
    super( VivaldiStartupDialog.mainScreen );
    m_AdapterHelper = adapterInfo;
    Object model = null;
    // The limit is the smaller of the configurable maximum and the drives present.
    maxPDs = m_AdapterHelper.getAdapterInfo().getmaxConfigurablePds() < m_AdapterHelper.getAdapterInfo().getpdDiskPresentCount() ? m_AdapterHelper.getAdapterInfo().getmaxConfigurablePds() : (int) m_AdapterHelper.getAdapterInfo().getpdDiskPresentCount();
      
    mainPanel.setLayout( new GridBagLayout() );
    GridBagConstraints c = new GridBagConstraints();
    JLabel desc = new JLabel( Resource.getString("JBOD_CONVERT_DESC","In order to convert JBOD(s) to Unconfigured Gooddrive(s), choose the drive(s) from the table below.") );
    c.anchor = GridBagConstraints.NORTHWEST;
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 2;
    c.insets = new Insets( 5,10,10,0 );
    mainPanel.add( desc,c );

    JLabel maxPdCnt = new JLabel( Resource.getString("MAX_ALLOWED_UCG","Maximum number of Unconfigured Good drives allowed on this controller: ") + m_AdapterHelper.getAdapterInfo().getmaxConfigurablePds() ); 
    c.gridy++; 
    c.gridwidth = 2;
    c.insets = new Insets( 5,10,10,0 ); 
    mainPanel.add( maxPdCnt,c );
    
    // With a limit of 10 and 3 drives unconfigured or online, this shows 7. It goes negative if
    // that count already exceeds the limit.
    int eligiblePdsDiff = maxPDs - getunconfiguredandOnlinePDCnt();
    JLabel eligibleJBOD = new JLabel( Resource.getString("ELIGIBLE_JBOD_DESC ", "Eligible number of JBOD(s) for conversion: ") + eligiblePdsDiff);
    c.gridy++;
    c.gridwidth = 2;
    mainPanel.add(eligibleJBOD, c);
    
    // When the resource yields two parts, the first character of the second part becomes the
    // label's keyboard mnemonic.
    String[] jbodMnemonic = Resource.getResourceMnemonic(Resource.getString("JBOD_DRIVES", "(J)BOD Drives:"));
    JLabel  jbodLabel = new JLabel(jbodMnemonic[0]);
  
    if (jbodMnemonic.length == 2)
    	jbodLabel.setDisplayedMnemonic( jbodMnemonic[1].charAt(0));
    c.gridy++;
    c.gridwidth = 2;
 
    mainPanel.add(jbodLabel,c);

    pdHelpers = m_AdapterHelper.getSystemDrivesList();
    int pdCnt = pdHelpers.length;
    String pdText[] = new String[pdCnt];
    // Each row shows the helper's text, built in array order so rows and helpers stay aligned.
    for ( int i = 0; i < pdCnt ; i++ )
    {
      pdText[i]= ""; 
      pdText[i] = pdHelpers[i].getText(true);
        
    }
    jbodList = new JList( pdText );
    jbodList.setVisibleRowCount(5);
    jbodList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    c.gridy++;
    c.gridwidth = 2;
  
    JScrollPane listScroll = new JScrollPane( jbodList);
    
    mainPanel.add(listScroll, c);
 
    // Selection events arrive only once the dialog is visible, so m_okButton already refers to the
    // final button when the handler uses it.
    jbodList.addListSelectionListener(new ListSelectionHandler());
    unconfiguredPDCount = 0;
    try
    {

      // If construction throws, advEngine stays null, which the next check treats as unable to
      // create a configuration.
      advEngine = new AdvanceConfigEngine(m_AdapterHelper);
      
    }
    catch ( Exception e )
    {
      e.printStackTrace();
    }
    if ( m_AdapterHelper.getUnconfiguredPhysicalDrives() != null )
     {
      unconfiguredPDCount = m_AdapterHelper.getUnconfiguredPhysicalDrives().length ;
      
     }
 
    // This status is true when unconfigured drives exist or the engine can create a configuration.
    // The selection handler later recomputes it.
    if ( unconfiguredPDCount <= 0 && ( advEngine == null || !advEngine.canCreateConfig() ) )
    {
      okButtonStatus = false;
    }
    else
    {
      okButtonStatus = true;
    }

   c.gridy++;
   c.anchor = GridBagConstraints.CENTER;

    JPanel buttonPanel = new JPanel(new GridLayout(1,2,10,10));
   
    String[] minSLMnemonic = Resource.getResourceMnemonic( Resource.getString("ABOUT_OKBUTTON_TEXT","OK") );
    m_okButton = new JButton( minSLMnemonic[0] );
    // Pressing Enter in the dialog triggers OK.
    getRootPane().setDefaultButton( m_okButton );
    String[] closeMnemonic = Resource.getResourceMnemonic( Resource.getString("BUTTON_CLOSE","Cancel") );
    JButton closeButton = new JButton( closeMnemonic[0] );
    
    buttonPanel.add(m_okButton);
   // OK starts disabled whatever okButtonStatus holds. Only the selection handler enables it.
   m_okButton.setEnabled(false);

    buttonPanel.add(closeButton);
    mainPanel.add(buttonPanel,c);

    closeButton.addActionListener( new ActionListener()  
    {
      public void actionPerformed( ActionEvent e )
      {
        dispose();
                   
      }
    });
    m_okButton.addActionListener( new ActionListener() 
       {
         public void actionPerformed( ActionEvent e )
         {
           // Drives are converted one at a time in selection order. A failure is printed inside
           // changeJBODtoUCG and the loop goes on to the next drive.
           int jbodCount[] = jbodList.getSelectedIndices() ;
           for( int i=0; i<jbodCount.length; i++ )
           {
             changeJBODtoUCG( pdHelpers[jbodCount[i]] );
           }
           dispose();
         }
       });
 

    setTitle( Resource.getString( "MENU_MAKE_DRIVES_UCG", "Make Unconfigured Good" ) );
    
    // Setting modal before setVisible makes the constructor block here until dispose is called.
    setModal( true );
    setResizable( false );
    add( mainPanel,BorderLayout.CENTER );
    this.pack();
    GUIUtils.centerDialogOnScreen( this );
    this.setVisible( true );
  }

  /**
   * Delegates to the adapter helper. It runs at construction and on each settled selection change.
   */
  public int getunconfiguredandOnlinePDCnt()
  {
     int cnt=0;
     return m_AdapterHelper.findunconfiguredAndOnlinePdCnt();
  } 

  /**
   * Sends the operation to the drive's device object cast to SASPhysicalDrive. Any exception,
   * including a failed cast, is caught and printed, so callers never see an error.
   */
  public void  changeJBODtoUCG( PhysicalDriveHelper pdHelper )
  {
    // Convert-device operation; parameter 2 selects the Unconfigured Good target state.
    OperationDetails opDet = new OperationDetails( 19,"","",null );
    opDet.setParameter( (byte) 2 );
    try
    {
      ((SASPhysicalDrive) pdHelper.getDeviceObject()).fireOperation( opDet ); 
    }
    catch ( Exception e )
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Recomputes OK's enabled state after each settled selection change. Each check below can only
   * clear the status set when something is selected.
   */
  class ListSelectionHandler implements ListSelectionListener
  {
    public void valueChanged( ListSelectionEvent e )
    {
      if ( e.getValueIsAdjusting() == false)
      {
        if ( jbodList.getSelectedIndices().length > 0 )
        {
          okButtonStatus = true;
          // Selecting more drives than the limit disables OK.
          if (jbodList.getSelectedIndices().length>maxPDs)
          {
              okButtonStatus = false;
           
          }
          // Once the unconfigured count has reached the limit, the list itself is disabled, so the
          // selection can no longer change.
          if ( (unconfiguredPDCount >= maxPDs) )
          {
            jbodList.setEnabled(false);
            okButtonStatus= false;
           
          }
          // Block when the selection plus the drives already unconfigured or online would pass the limit.
          // For example, with maxPDs 8 and 5 unconfigured or online, selecting 4 gives 9, so OK stays
          // disabled.
          if ( ( (unconfiguredPDCount >= 0) && ((jbodList.getSelectedIndices().length)+ getunconfiguredandOnlinePDCnt() ) > maxPDs ) )
          {
            okButtonStatus = false;
            
          }
          if ( jbodList.getSelectedIndex() == -1 )
          {
            okButtonStatus = false;

          }

          m_okButton.setEnabled( okButtonStatus );
        } 
        else
        {
          // An empty selection always leaves OK disabled.
          okButtonStatus = false;
          m_okButton.setEnabled( okButtonStatus );
          
        }
      }
         
    }
  }
}
