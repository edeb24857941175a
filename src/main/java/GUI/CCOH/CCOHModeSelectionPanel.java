/*
 * Builds the first page of a cache group wizard, where the user picks Automatic or Manual
 * configuration and, for Automatic, which category of virtual drives to cache. At construction it
 * asks the configuration engine which drives exist, and from that derives which byte options the
 * combo box offers and whether the user may change them. Listeners record the chosen category in
 * m_selectedComboBoxOption and set m_isChanged when the user touches a control; the wizard reads
 * both through the public getters. If the engine does not allow automatic configuration, the
 * Automatic choice is greyed out and Manual is preselected.
 */
package GUI.CCOH;

import Utils.HelpContextResourse;
import Utils.HelpInterface;
import Utils.Resource;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class CCOHModeSelectionPanel extends JPanel implements HelpInterface
{
   /**
    * The owning wizard dialog, which supplies the engine and the Next button.
    */
   private CCOHBaseDialog m_ccohBaseDialog = null;
   private CCOHConfigurationEngine m_ccohConfigEngine = null;
   /**
    * Set only by user actions, after the initial state is built.
    */
   private boolean m_isChanged = false;
   private JRadioButton m_AutomaticRadioButton = null;
   private JLabel m_AutomaticLabel = null;
   private JComboBox m_VDsToCacheCombobox = null;
   private JRadioButton m_ManualRadioButton = null;
   //Initially assume that no vds (das or san) are available
   private boolean m_isVDExists = false;
   private boolean m_isDASVDExists = false;
   private boolean m_isSANVDExists = false;
   /**
    * True only when both local (DAS) and SAN drives exist, the one case in which there is a
    * category to choose.
    */
   private boolean m_isComboboxEnabled = false;
   public static final byte NONE = 0;
   public static final byte ALL = 1;
   public static final byte LOCAL_VDS = 2;
   /**
    * These codes are stored in the combo box as Byte items and drawn by CCOHVDsToCacheRenderer.
    */
   public static final byte SAN_VDS = 3;

   /**
    * Mirrors the combo box selection; it keeps its value when Manual is chosen.
    */
   private byte m_selectedComboBoxOption = NONE;

   public CCOHModeSelectionPanel(CCOHBaseDialog cCOHBaseDialog)
   {
      m_ccohBaseDialog = cCOHBaseDialog;
      m_ccohConfigEngine = m_ccohBaseDialog.getCCOHConfigEngine();
      m_isVDExists = m_ccohConfigEngine.getVirtualDrivesInSystem().size()>0;
      m_isDASVDExists =
            m_ccohConfigEngine.getDASVirtualDrives().size()>0;
      m_isSANVDExists =
            m_ccohConfigEngine.getSANVirtualDrives().size()>0;
      // Example: two DAS drives and no SAN drives give false, so the box offers only LOCAL_VDS and
      // stays disabled.
      m_isComboboxEnabled = m_isVDExists && m_isDASVDExists && m_isSANVDExists;
      buildpanel();
   }

   private void buildpanel()
   {
      // Building also enables the dialog's Next button, so the page can always be left with its
      // default choice.
      GridBagConstraints constraints = null;
      ButtonGroup bg = null;

      // Enable next button
      m_ccohBaseDialog.setNextButtonEnabled(true);

      // Create a button group for Use cases
      bg = new ButtonGroup();

      setLayout(new GridBagLayout());

      // Each component below moves down one grid row and is anchored top-left.
      constraints = new GridBagConstraints();
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.gridx = 0;
      constraints.gridy = 0;
      constraints.insets = new Insets(0,15,10,0);

      // First Label of this wizard
      add(new JLabel(Resource.getString("MODE_SELECTION_PANEL_MSG1",
         "This wizard will create and configure a new cache group.")),
         constraints);

      constraints.gridy ++;
      constraints.insets = new Insets(0,15,0,0);

      add(new JLabel(Resource.getString("MODE_SELECTION_PANEL_MSG2",
         "Select the configuration method:")), constraints);

      String values[] = Resource.getResourceMnemonic(Resource.getString(
                        "MODE_SELECTION_PANEL_AUTOMATIC",
                        "(A)utomatic (Recommended)"));

      m_AutomaticRadioButton = new JRadioButton(values[0]);
      if(values.length == 2)
         m_AutomaticRadioButton.setMnemonic(values[1].charAt(0));

      m_AutomaticRadioButton.setToolTipText(values[0]);
      constraints.gridy++;
      constraints.insets = new Insets(0,15,0,0);
      add(m_AutomaticRadioButton, constraints);
      bg.add(m_AutomaticRadioButton);

      constraints.gridy++;
      constraints.insets = new Insets(0,35,5,70);

      m_AutomaticLabel = new JLabel(Resource.getString(
         "MODE_SELECTION_PANEL_AUTOMATIC_MSG1",
         "<html>Automatically creates the cache group. Pick the virtual " +
         "drives to be cached from<br>the following categories of eligible " +
         "virtual drives:</html>"));
   
      add(m_AutomaticLabel, constraints );

      m_VDsToCacheCombobox = new JComboBox();
      //set the renderer for the combo box
      m_VDsToCacheCombobox.setRenderer(new CCOHVDsToCacheRenderer());
      //If vds exist then fill the combobox with the available categories
      if(m_isVDExists){
          //If there are local and san vds available then add all 3 options
          if(m_isComboboxEnabled){
              m_VDsToCacheCombobox.addItem(ALL);
              m_VDsToCacheCombobox.addItem(LOCAL_VDS);
              m_VDsToCacheCombobox.addItem(SAN_VDS);
              //add all vds is selected initially
              m_selectedComboBoxOption = ALL;
          }
          else if(m_isDASVDExists){
              m_VDsToCacheCombobox.addItem(LOCAL_VDS);
              m_selectedComboBoxOption = LOCAL_VDS;
          }else if(m_isSANVDExists){
              m_VDsToCacheCombobox.addItem(SAN_VDS);
              m_selectedComboBoxOption = SAN_VDS;
          }
      }
      //If there are no vds at all then simply add none item to the
      //combobox and disable it
      else{
          m_VDsToCacheCombobox.addItem(NONE);
          m_selectedComboBoxOption = NONE;
      }
         
      // Enabled only when both categories exist; with a single option there is nothing to choose.
      m_VDsToCacheCombobox.setEnabled(m_isComboboxEnabled);
      constraints.gridy++;
      constraints.insets = new Insets(0,35,20,70);
      add(m_VDsToCacheCombobox, constraints);

      values = Resource.getResourceMnemonic(Resource.getString(
                        "MODE_SELECTION_PANEL_MANUAL",
                        "(M)anual"));
      m_ManualRadioButton = new JRadioButton(values[0]);
      if(values.length == 2)
         m_ManualRadioButton.setMnemonic(values[1].charAt(0));

      m_ManualRadioButton.setToolTipText(values[0]);
      constraints.gridy++;
      constraints.insets = new Insets(0,15,0,0);
      add(m_ManualRadioButton, constraints);
      bg.add(m_ManualRadioButton);

      constraints.gridy++;
      constraints.insets = new Insets(0,35,120,70);
      // The final label spans five columns, and its large bottom inset pads the page.
      constraints.gridwidth = 5;
      add(new JLabel(Resource.getString("MODE_SELECTION_PANEL_MANUAL_MSG",
                "Manually create the cache group and choose the specific " +
                "virtual drives to cache")), constraints);

      if(m_ccohConfigEngine.isAutomaticConfigAllowed())
        m_AutomaticRadioButton.setSelected(true);
      else
      {
        m_AutomaticRadioButton.setEnabled(false);
        // The combo box is disabled regardless of the drive categories, and the description is
        // swapped for grey text.
        m_VDsToCacheCombobox.setEnabled(false);

        m_AutomaticLabel.setText(Resource.getString(
         "MODE_SELECTION_PANEL_AUTOMATIC_MSG2",
         "<html><font color=gray>Automatically creates the cache group. Pick" +
         " the virtual drives to be cached from<br>the following categories " +
         "of eligible virtual drives:</html>"));
   
        m_ManualRadioButton.setSelected(true);
      }

      // The initial selections above are not user changes; the listeners are attached only after
      // this point.
      m_isChanged = false;

      // Listen for action performed
      m_AutomaticRadioButton.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent ae)
         {
            // Re-enables the combo box only when both categories exist.
            m_VDsToCacheCombobox.setEnabled(m_isComboboxEnabled);
            if(m_isComboboxEnabled)
                 //give focus to combo box
                 m_VDsToCacheCombobox.requestFocusInWindow();
            // Mark the panel as changed
            m_isChanged = true;
         }
      });
      
      //focus listener for the automatic radio button
      m_AutomaticRadioButton.addFocusListener(new FocusListener(){
          public void focusGained(FocusEvent fe){
             //If automatic radio button is selected and the combo box is enabled
             //then give focus to the combo box
             if(m_AutomaticRadioButton.isSelected() && m_isComboboxEnabled)
                 m_VDsToCacheCombobox.requestFocusInWindow();
         }
         public void focusLost(FocusEvent fe){ //Overridden method
         }    
      });
   
      m_ManualRadioButton.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent ae)
         {
            // Disables the combo box but keeps the last selected option.
            m_VDsToCacheCombobox.setEnabled(false);
            // Mark the panel as changed
            m_isChanged = true;
         }
      });

      m_VDsToCacheCombobox.addItemListener(new ItemListener(){
         public void itemStateChanged(ItemEvent ie){
             //remember the selected option
             if(m_VDsToCacheCombobox.getSelectedIndex()!=-1){
                 m_isChanged = true;
                 // JComboBox fires DESELECTED for the old item before SELECTED for the new one, so
                 // after both events this holds the new item.
                 m_selectedComboBoxOption = (Byte)ie.getItem();
             }
         }
      });
   }

   public boolean isAutomaticRadioButtonSelected()
   {
      return (m_AutomaticRadioButton.isSelected());
   }

   public boolean isManualRadioButtonSelected()
   {
      return (m_ManualRadioButton.isSelected());
   }

   public String getHelpPage()
   {
      return HelpContextResourse.getHelpPageName(
                                 "NYTRO_XD_CREATING_A_CACHE_GROUP");
   }

   public JButton getDefaultButton()
   {
      return m_ccohBaseDialog.getNextButton();
   }

   /**
    * A fixed id of 1 for this page.
    */
   public byte getPageId()
   {
      return 1;
   }

   //Returns true if panel has been changed
   public boolean isChanged()
   {        
      return m_isChanged;
   }

   //Returns selected combo box option
   public byte getSelectedComboBoxOption()
   {
     // If the user changes nothing, this is the default set while building: ALL, LOCAL_VDS,
     // SAN_VDS or NONE.
     return m_selectedComboBoxOption;
    }
}
