/*
 * Builds the dashboard "Help" box, a titled panel of link-styled labels that each open a help
 * topic. The constructor reads the adapter kind once into fields: MegaRAID when the type code is
 * 1, Warhawk, and CSA. It then calls updatePanel, which uses those fields to decide which rows
 * appear. Each click handler writes a topic key into m_strHelpPage and passes getHelpPage() to
 * HelpContext.executeHelpProcess. getHelpPage() resolves that key to a page name through
 * HelpContextResourse.
 */
package GUI.Dashboard;

import GUI.MainFrame;

import GUIHelper.AdapterHelper;

import RalviNex.SASAdapter.SASAdapter;

import Utils.HelpContext;
import Utils.HelpContextResourse;
import Utils.HelpInterface;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

public class HelpPanel extends JPanel implements HelpInterface{
    
    /**
     * Supplies the device object, the adapter info and the CSA flag; the device object must be a
     * SASAdapter, or the casts in the constructor throw ClassCastException.
     */
    private AdapterHelper m_adapHelper = null;
    /**
     * Holds a topic key rather than a page name; each link click overwrites it just before
     * getHelpPage() resolves it.
     */
    private String m_strHelpPage;
    private boolean isAdapterMR = false;
    /**
     * Queried only for non-MegaRAID adapters, so it stays false whenever isAdapterMR is true; when
     * it is true, the create and premium rows are left out.
     */
    private boolean isWarhawk = false;
    /**
     * Checked first by every click handler except the premium one, so a CSA adapter gets MSM_CSA_
     * keys even if it is also MegaRAID.
     */
    private boolean m_isCSA = false;
    
    public HelpPanel(AdapterHelper l_adapHelper){
        m_adapHelper = l_adapHelper;
        // adapter type 1 is a MegaRAID adapter
        if (((SASAdapter)(m_adapHelper.getDeviceObject())).getAdapterType() == 1){
            isAdapterMR = true;
        }
        else{
            isAdapterMR = false;
        }
        
        if(!isAdapterMR) {
            isWarhawk = ((SASAdapter)(m_adapHelper.getDeviceObject())).isWarhawk();
        }
        m_isCSA = m_adapHelper.isCSA();
        // The flags must be set before this call, because updatePanel reads them to choose which
        // rows to build.
        updatePanel();
    }
    
    public void updatePanel(){
        // Clearing first lets updatePanel run again to rebuild the box without duplicating rows.
        this.removeAll();
        this.setBackground(MainFrame.BACKGROUND_COLOR);
        TitledBorder lTitledBorder = new TitledBorder(new LineBorder(Color.LIGHT_GRAY, 1, true),
                Resource.getString("HELP_TEXT", "Help"));
        lTitledBorder.setTitleColor(MainFrame.TITLE_COLOR);
        
        this.setBorder(lTitledBorder);
        this.setLayout(new BorderLayout());
        
        JPanel lTopPanel = new JPanel();
        lTopPanel.setBackground(MainFrame.BACKGROUND_COLOR);
        
        lTopPanel.setLayout(new GridBagLayout());
        
        // One constraint object is shared by all rows, and each row bumps gridy. That gives use at
        // 0, create at 1, premium at 2 and glossary at 3, or use at 0 and glossary at 1 when the
        // middle rows are skipped.
        GridBagConstraints lGbc = new GridBagConstraints();
        lGbc.gridx = 0;
        lGbc.gridy = 0;
        lGbc.fill = GridBagConstraints.HORIZONTAL;
        lGbc.insets = new Insets(5,0,0,5);
        lGbc.anchor = GridBagConstraints.NORTH;
        lGbc.weightx = 1.0;
        
        final String useText = Resource.getString("USE_MSM_TEXT", "How to use MSM?");
        // The anchor only supplies link styling, since a JLabel does not follow href; the mouse
        // listener below does the navigation.
        final JLabel lut = new JLabel("<html><body>&nbsp&nbsp&nbsp<a href=\"" + useText + "\">" + useText + "</a></body></html>");
        JPanel lUse = new JPanel(new FlowLayout(FlowLayout.LEFT));
        lUse.setBackground(MainFrame.BACKGROUND_COLOR);
        lUse.add(lut);
        
        lTopPanel.add(lUse, lGbc);
        
        // Key priority is CSA, then MegaRAID, then IR; for example, a non-CSA adapter of type 1
        // opens MR_MEGARAID_STORAGE_MANAGER_WINDOW.
        lut.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if(m_isCSA){
                    m_strHelpPage = "MSM_CSA_MEGARAID_STORAGE_MANAGER_WINDOW_AND_MENUS";
                }  
                else if (isAdapterMR){
                    m_strHelpPage = "MR_MEGARAID_STORAGE_MANAGER_WINDOW";
                }
                else{
                    m_strHelpPage = "IR_MEGARAID_STORAGE_MANAGER_WINDOW";
                }
                HelpContext.executeHelpProcess(getHelpPage());
            }
            // The cursor set on the label shows only while the pointer is over it, so no exit
            // handler is needed to restore it.
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                evt.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            }
        });
        
        
        // The create and premium rows appear only for non-Warhawk adapters that report a nonzero
        // maximum logical-drive count.
        if (!isWarhawk && (m_adapHelper.getAdapterInfo().getmaxLDs() != 0)){
            lGbc.gridy++;
            final String createText = Resource.getString("CREATE_VIRTUAL_DRIVE_TEXT", "How to create virtual drive?");
            final JLabel lcJlabel = new JLabel("<html><body>&nbsp&nbsp&nbsp<a href=\"" + createText + "\">" + createText + "</a></body></html>");
            
            JPanel lCreateText = new JPanel(new FlowLayout(FlowLayout.LEFT));
            lCreateText.setBackground(MainFrame.BACKGROUND_COLOR);
            lCreateText.add(lcJlabel);
            
            lTopPanel.add(lCreateText, lGbc);
            
            lcJlabel.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    if(m_isCSA){
                        m_strHelpPage = "MSM_CSA_CREATING_A_NEW_STORAGE_CONFIGURATION_USING_MSM";
                    }  
                    else if (isAdapterMR){
                        m_strHelpPage = "MR_CREATING_A_NEW_CONFIGURATION";
                    }
                    else{
                        m_strHelpPage = "IR_CREATING_A_NEW_CONFIGURATION";
                    }
                    HelpContext.executeHelpProcess(getHelpPage());
                }
                public void mouseEntered(java.awt.event.MouseEvent evt) {
                    evt.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                }
            });
            
            lGbc.gridy++;
            final String enablePremiumText = Resource.getString("ENABLE_PREMIUM_FEATURE_TEXT", "How to enable premium feature?");
            final JLabel cnJlabel = new JLabel("<html><body>&nbsp&nbsp&nbsp<a href=\"" + enablePremiumText + "\">" + enablePremiumText + "</a></body></html>");
            
            JPanel lpremiumFeatures = new JPanel(new FlowLayout(FlowLayout.LEFT));
            lpremiumFeatures.setBackground(MainFrame.BACKGROUND_COLOR);
            lpremiumFeatures.add(cnJlabel);
            // On CSA adapters the premium row is not added even though gridy was already advanced;
            // GridBagLayout gives a row with no components no height, so the glossary sits
            // directly below the create row.
            if(!m_adapHelper.isCSA()){
                lTopPanel.add(lpremiumFeatures, lGbc);
            }
            cnJlabel.addMouseListener(new MouseAdapter() {
                // Has no CSA branch: MegaRAID adapters open the advanced-software topic and all
                // others open HELP_PAGE_DEFAULT.
                public void mouseClicked(MouseEvent e) {
                    if(isAdapterMR){
                        m_strHelpPage = "MR_USING_THE_MEGARAID_ADVANCED_SOFTWARE";
                    }
                    else{
                        m_strHelpPage = "HELP_PAGE_DEFAULT";
                    }
                    HelpContext.executeHelpProcess(getHelpPage());
                }
                public void mouseEntered(java.awt.event.MouseEvent evt) {
                    evt.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                }
            });
        }  
        // Leaves a defined key in place, so getHelpPage() maps a known topic even before any link
        // is clicked.
        m_strHelpPage = "MR_USING_THE_MEGARAID_ADVANCED_SOFTWARE";
        lGbc.gridy++;
        final String glossaryText = Resource.getString("GLOSSARY_TEXT", "Glossary");
        final JLabel dcJlabel = new JLabel("<html><body>&nbsp&nbsp&nbsp<a href=\"" + glossaryText + "\">" + glossaryText  + "</a></body></html>");
        
        JPanel lGlossary = new JPanel(new FlowLayout(FlowLayout.LEFT));
        lGlossary.setBackground(MainFrame.BACKGROUND_COLOR);
        lGlossary.add(dcJlabel);
        
        lTopPanel.add(lGlossary, lGbc);
        
        dcJlabel.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if(m_isCSA){
                  m_strHelpPage = "MSM_CSA_GLOSSARY";    
                }  
                else if(isAdapterMR){
                    m_strHelpPage = "MR_GLOSSARY";
                }
                else{
                    m_strHelpPage = "IR_GLOSSARY";
                }
                HelpContext.executeHelpProcess(getHelpPage());
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                evt.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            }
        });
        
        
        // Placing the rows in NORTH keeps them at their preferred height at the top instead of
        // stretching to fill the box.
        this.add(lTopPanel, BorderLayout.NORTH);
        
        
    }
    /**
     * Satisfies HelpInterface by translating the current key through HelpContextResourse rather
     * than returning it raw.
     */
    public String getHelpPage(){
        
        return HelpContextResourse.getHelpPageName(m_strHelpPage);

    }
}
