/*
 * Builds the dashboard "Advanced Software Options" box for an adapter. It shows one row per
 * premium feature taken from a PFKeyController, each labelled Enabled. Outside view-only mode it
 * adds a link-styled label that opens PremiumFeaturesDialog. updatePanel begins with removeAll, so
 * it can be called again to rebuild the box. The controller is created lazily from the adapter's
 * device object and reused across rebuilds.
 */
package GUI.Dashboard;

import GUI.MainFrame;
import GUI.PremiumFeatures.PFKeyController;
import GUI.PremiumFeatures.PremiumFeature;
import GUI.PremiumFeatures.PremiumFeaturesDialog;

import GUIHelper.AdapterHelper;

import RalviNex.SASAdapter.SASAdapter;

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
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

public class IRPremiumFeaturesPanel   extends JPanel implements Observer {
    
    private String m_StringEnabled = Resource.getString("ENABLED_TEXT", "Enabled");
    private String m_StringDisabled = Resource.getString("DISABLED_TEXT", "Disabled");
    private AdapterHelper m_adapHelper = null;
    private PFKeyController pfkeyHandle;
    
    /** Creates a new instance of IRPremiumFeaturesPanel */
    public IRPremiumFeaturesPanel(AdapterHelper l_adapHelper) {
        m_adapHelper = l_adapHelper;
        updatePanel();
    }
    
    public void updatePanel(){
        this.removeAll();
        this.setBackground(MainFrame.BACKGROUND_COLOR);
        
        TitledBorder lTitledBorder = new TitledBorder(new LineBorder(Color.LIGHT_GRAY, 1, true),
                Resource.getString("IR_ADV_SOFWARE_OPTIONS_TEXT", "Advanced Software Options"));
        lTitledBorder.setTitleColor(MainFrame.TITLE_COLOR);
        
        this.setBorder(lTitledBorder);
        // The list is raw, and each element is cast to PremiumFeature in the loop below, so any
        // other element type throws ClassCastException.
        ArrayList lFeatureList = getPFKeyControllerHandle().getFeatureList();
        this.setLayout(new BorderLayout());
        
        JPanel lTopPanel = new JPanel();
        lTopPanel.setBackground(MainFrame.BACKGROUND_COLOR);
        
        lTopPanel.setLayout(new GridBagLayout());
        
        GridBagConstraints lGbc = new GridBagConstraints();
        lGbc.gridx = 0;
        lGbc.gridy = 0;
        lGbc.fill = GridBagConstraints.HORIZONTAL;
        lGbc.insets = new Insets(5,5,5,5);
        lGbc.anchor = GridBagConstraints.NORTH;
        lGbc.weightx = 1.0;
        
       
        // Each feature takes one row, with the name in column 0 and the state in column 1; gridx
        // then resets and gridy advances. For example, two features fill rows 0 and 1, and the
        // link lands on row 2.
        for(int i=0; i < lFeatureList.size(); i++){
            JLabel lFeatureName = new JLabel();
            lFeatureName.setText(((PremiumFeature)lFeatureList.get(i)).getFeatureName());
            
            lTopPanel.add(lFeatureName, lGbc);
            
            lGbc.gridx++;
            
            JLabel lFeatureState = new JLabel();
            lFeatureState.setText(m_StringEnabled);
            
            lTopPanel.add(lFeatureState, lGbc);
            
            lGbc.gridx = 0;
            lGbc.gridy++;
            
            // Re-adding the same panel moves it rather than duplicating it. With an empty list in
            // view-only mode the top panel is never added, so the box shows only its border.
            this.add(lTopPanel, BorderLayout.NORTH);
            
            
        }
        if(!(m_adapHelper.isViewOnlyMode())) {
            m_adapHelper.getAdapterInfo().getadapterOperationsEx_MR_CTRL_INFO().getDisableOnlinePFKChange();                         
            int lOnlinePFKCapable = m_adapHelper.getAdapterInfo().getadapterOperationsEx_MR_CTRL_INFO().getDisableOnlinePFKChange();                                             
            // Inverts the disable flag, so 1 becomes 0 and any other value becomes 1. For example,
            // a flag of 0 yields 1 and the "Manag(e)" text.
            lOnlinePFKCapable = (lOnlinePFKCapable == 1) ? 0 : 1;                                       
                
            String[] advSoft;
            if (lOnlinePFKCapable != 0) {                 
                advSoft =  Resource.getResourceMnemonic(Resource.getString("IR_MANAGE_ADV_SOFTWARE_OPTIONS_TEXT", "Manag(e) Advanced Software Options"));      
            } else {
                advSoft = Resource.getResourceMnemonic(Resource.getString("IR_ADV_SOFTWARE_OPTIONS_TEXT", "(A)dvanced Software Options"));
            }
            // Only the first element returned by the mnemonic split is shown as the link text.
            String mes = advSoft[0];
            final JLabel advancedSoftwareOptions = new JLabel();
            advancedSoftwareOptions.setText("<html><body><a href=\"" + mes + "\">" + mes + "</a></body></html>");
            
            advancedSoftwareOptions.addMouseListener(new MouseAdapter() {
                // Each click constructs a new PremiumFeaturesDialog for this adapter helper.
                public void mouseClicked(MouseEvent e) {
                    PremiumFeaturesDialog ad = new PremiumFeaturesDialog(m_adapHelper);
                }
                
                
                
                
                public void mouseEntered(java.awt.event.MouseEvent evt) {
                    evt.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                }
            });
            JPanel lPfkeyPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
            lPfkeyPanel.setBackground(MainFrame.BACKGROUND_COLOR);
            lPfkeyPanel.add(advancedSoftwareOptions);
            lGbc.gridx = 0;
            lGbc.gridy++;
            lTopPanel.add(lPfkeyPanel,lGbc);
            this.add(lTopPanel, BorderLayout.NORTH);
            
            
        }
        
    }
    /**
     * Builds the controller on first call from the device object, which must be a SASAdapter;
     * later calls reuse the same instance.
     */
    private PFKeyController getPFKeyControllerHandle(){
        if(pfkeyHandle == null){
            pfkeyHandle = new PFKeyController((SASAdapter)m_adapHelper.getDeviceObject());
        }
        return pfkeyHandle;
    }
    public void update(Observable o, Object arg) {
        
    }
    
}
