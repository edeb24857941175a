/*
 * Builds the preview step of the cache group dialog: a read-only summary of the pending
 * configuration, a data-loss warning, and a Continue check box that gates the dialog's Next
 * button. The constructor takes the configuration engine from the owning dialog before building,
 * because the summary text is generated from it during layout. update() regenerates the summary
 * and clears the check box whenever the configuration may have changed, so the user must confirm
 * again. The remaining methods answer the dialog's help and navigation queries, with the help page
 * chosen by the engine's selected mode.
 */
package GUI.CCOH;

import GUIHelper.AdapterHelper;

import RalviNex.LibraryAPI.StoreLib.SL_CCOH_DEV_T;

import Services.KernelConstants;

import Utils.HelpContextResourse;
import Utils.HelpInterface;
import Utils.Resource;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public class CCOHPreviewPanel extends JPanel implements HelpInterface 
{
	private static final String NEW_LINE = "\n";
	private CCOHBaseDialog m_ccohBaseDialog=      null;
	private CCOHConfigurationEngine m_ccohConfigEngine = null;
	/**
	 * Never reassigned in this class, so isChanged() always reports true.
	 */
	private boolean		 m_isChanged=             true;
	private JTextArea m_taSummary=                    null;
  /**
   * Mirrors the Continue check box; set by its listener and cleared by update().
   */
  private boolean   m_isNextButtonEnabled=          false;
  private JCheckBox m_continueChkBox=                   null;
	// ---------------------------------------------------------------------------------------------------------

  public CCOHPreviewPanel(CCOHBaseDialog ccohBaseDialog)
	{
		m_ccohBaseDialog=     ccohBaseDialog;
		// Must be read before buildPanel(), since getConfigSummaryText() dereferences the engine
		// while the panel is being laid out.
		m_ccohConfigEngine = m_ccohBaseDialog.getCCOHConfigEngine();
    buildPanel();
	}
	// ---------------------------------------------------------------------------------------------------------
  
	private void buildPanel()
	{
		JLabel summaryLabelString= null;
    //Initially disable the Next button
    m_ccohBaseDialog.setNextButtonEnabled(false);
		// One column at gridx 0; gridy advances per component: label row 0, summary row 1, warning
		// row 2, check box row 3.
		GridBagConstraints  gc= new GridBagConstraints();
  	setLayout(new GridBagLayout());
  	gc.anchor = GridBagConstraints.NORTHWEST;
  	gc.fill = GridBagConstraints.BOTH;
  	int x = 0;
  	int y = 0;
    // Summary
  	gc.gridx = x;
  	gc.gridy = y;
    gc.insets= new Insets(10, 15, 10, 0);
    m_taSummary= new JTextArea(14, 70);
    m_taSummary.setText(getConfigSummaryText());
    m_taSummary.setEditable(false); 
    String summaryStorage= Resource.getString("PREVIEW_PANEL_MSG1", "(P)review:");
    // When two entries come back, the first is the label text and the first character of the
    // second is used as the mnemonic; otherwise the label has no mnemonic.
    String resource[] = Resource.getResourceMnemonic(summaryStorage);
    summaryLabelString= new JLabel(resource[0]);
    if(resource.length== 2)// there is a mnemonic 
    {
      summaryLabelString.setDisplayedMnemonic(resource[1].charAt(0));
      // Ties the mnemonic to the text area so the key moves focus to the summary.
      summaryLabelString.setLabelFor(m_taSummary);
    }
    add(summaryLabelString, gc);
    JScrollPane jspScrollPane= new JScrollPane(m_taSummary, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    jspScrollPane.setPreferredSize(new Dimension(600, 300));
    gc.gridy++;
    gc.insets= new Insets(0, 15, 5, 15);
    add(jspScrollPane, gc);
    
    //Needs attention text
  	gc.gridy++;
  	gc.insets= new Insets(0, 15, 5, 15);
    String needsAttentionText =Resource.getString("PREVIEW_PANEL_MSG2", "Important Note: Any data that currently resides on the listed cache devices will be permanently deleted.");
    JLabel attentionLabel= new JLabel(needsAttentionText, getImageIcon(Resource.getString("NEEDS_ATTENTION_ICON", "NeedAtten.png")), SwingConstants.LEFT);
    add(attentionLabel, gc);
    
  	gc.gridy++;
    gc.insets= new Insets(0, 15, 10, 15);
    String continueText= Resource.getString("PREVIEW_PANEL_MSG3", "(C)ontinue");
    String continueResource[] = Resource.getResourceMnemonic(continueText);
    m_continueChkBox= new JCheckBox(continueResource[0]);
    if(continueResource.length== 2)// there is a mnemonic 
    {
      m_continueChkBox.setMnemonic(continueResource[1].charAt(0));
    }
    m_continueChkBox.setBackground(getBackground());
  	add(m_continueChkBox, gc);
    // Next is enabled only while the box is ticked; unticking disables it again and keeps
    // m_isNextButtonEnabled in step.
    m_continueChkBox.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent ae)
      {
        if(m_continueChkBox.isSelected())
        {
          m_isNextButtonEnabled= true;
          m_ccohBaseDialog.setNextButtonEnabled(true);
        }
        else
        {
          m_isNextButtonEnabled= false;
          m_ccohBaseDialog.setNextButtonEnabled(false);
        }
      }
    });

	} // End buildPanel
  
  /**
   * Update the Preview Panel properties based on the new data
   */
  public void update()
  {
    m_taSummary.setText(getConfigSummaryText());  
    // setSelected does not fire action listeners, so only the flag is cleared here; the dialog's
    // Next button is not touched by this call.
    m_continueChkBox.setSelected(false); 
    m_isNextButtonEnabled= false;
  }
  // ------------------------------------------------------------------------------------------------------ 
  
  public String getConfigSummaryText()
  { 
    // Example output with mode 1, two added devices and no drives: capacity line, "Configuration
    // method: Automatic", blank line, "Cache devices (2):", two device lines, blank line, "Cached
    // virtual drives (0):".
    StringBuffer stringBuffer= new StringBuffer();
    ArrayList arrayListOfNewCDs= m_ccohConfigEngine.getHelpersForCacheDevsAdded();
    // Total CG capacity
    stringBuffer.append(Resource.getString("PREVIEW_PANEL_TOTAL_CG_CAPACITY", "Total cache group capacity:"));
    stringBuffer.append(" ");
    // The capacity covers only the cache devices being added, converted from helpers to device
    // objects before totalling.
    stringBuffer.append(KernelConstants.getConvertedSize(m_ccohConfigEngine.getTotalCapacity(m_ccohConfigEngine.getCDListForHelpers(arrayListOfNewCDs))));
    stringBuffer.append(NEW_LINE);
    // Configuration method : Automatic or manual
    stringBuffer.append(Resource.getString("PREVIEW_PANEL_CONFIGURATION_METHOD", "Configuration method:"));
    stringBuffer.append(" ");
    // Mode 1 prints Automatic; any other value prints Manual.
    if(m_ccohConfigEngine.getSelectedmode() == 1)
    {
      stringBuffer.append(Resource.getString("PREVIEW_PANEL_AUTOMATIC", "Automatic"));
    }
    else
    {
      stringBuffer.append(Resource.getString("PREVIEW_PANEL_MANUAL", "Manual"));
    }
    stringBuffer.append(NEW_LINE);
    stringBuffer.append(NEW_LINE);
    // Cache Devices added
    int noOfHelpers= arrayListOfNewCDs.size();
    stringBuffer.append(Resource.getString("PREVIEW_PANEL_CACHE_DEVICES", "Cache devices") + " (" + noOfHelpers + "):");
    stringBuffer.append(NEW_LINE);
    for(int i= 0; i< noOfHelpers; i++)
    {
      stringBuffer.append(m_ccohConfigEngine.getHelperCDText((AdapterHelper)arrayListOfNewCDs.get(i)));
      stringBuffer.append(NEW_LINE);
    }
    stringBuffer.append(NEW_LINE);
    // Virtual drives added
    ArrayList arrayListOfVDsAdded= m_ccohConfigEngine.getVirtualDrivesAdded();
    int noOfVDsAdded= arrayListOfVDsAdded.size();
    stringBuffer.append(Resource.getString("PREVIEW_PANEL_CACHED_VDS", "Cached virtual drives") + " (" + noOfVDsAdded + "):");
    stringBuffer.append(NEW_LINE);
    for(int i= 0; i< noOfVDsAdded; i++)
    {
      // Entries are cast to SL_CCOH_DEV_T, so the engine's list must hold only that type.
      stringBuffer.append(((SL_CCOH_DEV_T)arrayListOfVDsAdded.get(i)).getText());
      stringBuffer.append(NEW_LINE);
    }
    
    return stringBuffer.toString();
  }
  // ------------------------------------------------------------------------------------------------------ 
  
  private ImageIcon getImageIcon(String imgFilePath)
  {
    ImageIcon imageIcon=null;
    // Any exception while loading yields null, and the JLabel then shows its text without an icon.
    try
    {
      imageIcon= new ImageIcon(Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource(imgFilePath)));
    }
    catch(Exception e)
    {
      imageIcon= null;
    }
    return imageIcon;
  } // End getImageIcon
  // ---------------------------------------------------------------------------------------------------------

	public String getHelpPage()
	{
		// Mode 1 selects the automatic-mode help page; every other mode gets the manual-mode page.
		if(m_ccohConfigEngine.getSelectedmode() == 1)
			return HelpContextResourse.getHelpPageName("NYTRO_XD_PREVIEW_AUTOMATIC_MODE");

		return HelpContextResourse.getHelpPageName("NYTRO_XD_PREVIEW_MANUAL_MODE");
	}
	// ---------------------------------------------------------------------------------------------------------

	public String getDescription()
	{
		return "This is PREVIEW_PANEL";
	}
	// ---------------------------------------------------------------------------------------------------------

	public JButton getDefaultButton()
	{
    return m_ccohBaseDialog.getNextButton();
	}
	// ---------------------------------------------------------------------------------------------------------

	public byte getPageId()
	{
		return 4;
	}
	// ---------------------------------------------------------------------------------------------------------

	public boolean isChanged()
	{
		return m_isChanged;
	}
	// ---------------------------------------------------------------------------------------------------------
  
  public boolean isNextButtonEnabled()
  {
    return m_isNextButtonEnabled;
  }
}
