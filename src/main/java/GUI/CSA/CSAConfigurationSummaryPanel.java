/*
 * Read-only panel that stacks a description label, a captioned label and a scrollable text area
 * with the summary in a single GridBagLayout column. The public constructor takes its description
 * from resources, while the protected one lets a subclass pass its own. setSummaryText replaces
 * the shown text after construction.
 */
package GUI.CSA;

import Utils.Resource;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * UI panel which shown configured volume summary 
 * 
 * 
 */

public class CSAConfigurationSummaryPanel extends JPanel
{
    
    /**
     * Summary text
     */
    private String m_strSummaryText = null;
    
    /**
     * Summary text area
     */
    private JTextArea m_objSummaryTextArea = null;

    /**
     * CSAConfigurationSummaryPanel - Constructor
     * @param strSummary
     */
    public CSAConfigurationSummaryPanel(String strSummary)
    {   
        // Uses the CSA description text from resources.
        this(strSummary, Resource.getString("CSA_CONFIG_SUMMARY_DESC"));
    }

    /**
     * The same panel with another description above the summary (the configuration wizard's
     * ConfigurationSummaryPanel).
     */
    protected CSAConfigurationSummaryPanel(String strSummary, String strDescription)
    {   
        super();
        
        m_strSummaryText = strSummary;
        // buildPanel copies m_strSummaryText into the text area, so the field must be assigned
        // before it is called.
        buildPanel(strDescription);
    }
    
    /**
     * buildPanel
     * 
     */
    private void buildPanel(String strDescription)
    {
        GridBagConstraints objConstraint = new GridBagConstraints();

        setLayout(new GridBagLayout());

        objConstraint.anchor = GridBagConstraints.NORTHWEST;
        objConstraint.fill = GridBagConstraints.BOTH;

        //-----------The summary description label---------------
        objConstraint.gridx = 0;
        objConstraint.gridy = 0;
        objConstraint.insets = new Insets(10, 15, 10, 0);
        // Row 0 holds the description. The rows below are added by incrementing gridy.
        add(new JLabel(strDescription),objConstraint);
        
        // Construct the text Area
        m_objSummaryTextArea = new JTextArea(14,82);
        // Later updates go directly to the text area, so m_strSummaryText keeps only the text
        // given to the constructor.
        m_objSummaryTextArea.setText(m_strSummaryText);
        m_objSummaryTextArea.setEditable(false);

        objConstraint.gridy += 1;
        objConstraint.insets = new Insets(0, 15, 10, 0);
        
        // Index 0 is the label text. A second entry, when present, supplies the mnemonic
        // character.
        String[] strings = Resource.getResourceMnemonic(
                Resource.getString("CONFIG_SUMMARY_LABEL"));
        JLabel textAreaLabel = new JLabel(strings[0]);
        // A mnemonic is set, and the label tied to the text area so the key moves focus there,
        // only when the resource yields two parts.
        if(strings.length == 2)
        {
            textAreaLabel.setDisplayedMnemonic(strings[1].charAt(0));
            textAreaLabel.setLabelFor(m_objSummaryTextArea);
        }        
        add(textAreaLabel,objConstraint);
        
        JScrollPane jspForText = new JScrollPane(m_objSummaryTextArea,
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        objConstraint.gridy += 1;
        // The extra right inset keeps the scroll pane clear of the panel edge.
        objConstraint.insets = new Insets(0, 15, 10, 15);
        add(jspForText, objConstraint);       
    }
    
    /**
     * setSummaryText
     * @param strSummary
     */
    public void setSummaryText(String strSummary)
    {
        // Only the text area is changed; the m_strSummaryText field is not updated.
        m_objSummaryTextArea.setText(strSummary);
    }
}
