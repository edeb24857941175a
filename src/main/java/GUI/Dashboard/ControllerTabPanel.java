/*
 * Builds one controller's dashboard tab: a two-row grid of summary boxes chosen by controller kind
 * and by whether the controller supports logical drives. addPanels creates each box on first use
 * and, on later calls, asks the cached box to refresh itself, then lays out a fresh grid. Warhawk
 * controllers get properties, an optional premium-features box, help and a blank filler. Other
 * controllers get properties, then usage, background operations and (except CSA) features when
 * logical drives exist, then actions and help. setControllerTabbedPane forwards to the properties
 * box, which the constructor's addPanels call always creates.
 */
package GUI.Dashboard;

import GUI.MainFrame;

import GUIHelper.AdapterHelper;

import RalviNex.SASAdapter.SASAdapter;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * ControllerTabPanel appears inside in each tab of dashboard screen
 *
 *
 */
public class ControllerTabPanel extends JPanel {
    
    private AdapterHelper m_adapHelper = null;
    private PropertiesPanel m_PropertiesPanel = null;
    private UsagePanel m_UsagePanel = null;
    private BackgroundOperationsPanel m_BackgroundOperationsPanel = null;
    private FeaturesPanel m_FeaturesPanel = null;
    private ActionsPanel m_ActionsPanel = null;
    private HelpPanel m_HelpPanel = null;
    private IRPremiumFeaturesPanel m_irPremiumFeaturesPanel = null;
    
    /**
     * Constructor of ControllerTabPanel
     *
     * @param adapHelper AdapterHelper object for each controller
     */
    public ControllerTabPanel(AdapterHelper adapHelper){
        m_adapHelper = adapHelper;
        addPanels();
    }
    
    /**
     *
     * Retrieves the details of the panel based on the adapHelper object and 
     * decides to add Usage, Background Operations, Features Panel depending on the controller model
     *
     */
    public void addPanels(){
        removeAll();
        setBackground(MainFrame.BACKGROUND_COLOR);
        setLayout(new BorderLayout()); 
        
        SASAdapter sas = null;
        // The maximum logical-drive count reported by the controller; zero hides the usage,
        // background operations and features boxes.
        char ldCount = m_adapHelper.getAdapterInfo().getmaxLDs();
        
        // The device object is treated as a SASAdapter, and its isWarhawk and isCSA flags drive
        // every choice below.
        if(m_adapHelper.getDeviceObject() != null) {
            sas = (SASAdapter)m_adapHelper.getDeviceObject();
        }
        
        // Two rows with 10-pixel gaps. Because rows is non-zero, GridLayout derives the column
        // count from the number of children, so five children give three columns.
        JPanel  tempPanel = new JPanel(new GridLayout(2,3,10,10));
        tempPanel.setBackground(MainFrame.BACKGROUND_COLOR);
        
        // Each box is created once and cached in its field, so repeat calls to addPanels refresh
        // it instead of replacing it.
        if(m_PropertiesPanel == null) {
            m_PropertiesPanel = new PropertiesPanel(m_adapHelper);
        } else {
            m_PropertiesPanel.updatePanel();
        }
        // Only for non-Warhawk controllers that support logical drives
        if(!sas.isWarhawk() && ldCount != 0) {
            if(m_UsagePanel == null) {
                m_UsagePanel = new UsagePanel(m_adapHelper); 
            } else {
                m_UsagePanel.updatePanel();
            }
        }
        
        // Only for non-Warhawk controllers that support logical drives
        if(!sas.isWarhawk() && ldCount != 0) {
            if(m_BackgroundOperationsPanel == null) {
                m_BackgroundOperationsPanel = new BackgroundOperationsPanel(m_adapHelper);
            } else {
                m_BackgroundOperationsPanel.updatePanel();
            }
        }
        
         // Not for CSA or Warhawk controllers
        if(!sas.isWarhawk() && !sas.isCSA() && ldCount != 0) {
            if(m_FeaturesPanel == null) {
                m_FeaturesPanel = new FeaturesPanel(m_adapHelper);
            } else {
                m_FeaturesPanel.updatePanel();
            }
        }
           
        // Not for Warhawk controllers
        if(!sas.isWarhawk()) {
            if(m_ActionsPanel == null) {
                m_ActionsPanel = new ActionsPanel(m_adapHelper);
            } else {
                m_ActionsPanel.updatePanel();
            }
        }
        
        if(m_HelpPanel == null) {
            m_HelpPanel = new HelpPanel(m_adapHelper);
        } else {
            m_HelpPanel.updatePanel();
        }
        
        // Only for Warhawk controllers with premium feature key support
        if(sas.isWarhawk() && m_adapHelper.getAdapterInfo().getadapterOperations_MR_CTRL_INFO().isPFKSupported()) {
            if(m_irPremiumFeaturesPanel == null) {
                m_irPremiumFeaturesPanel = new IRPremiumFeaturesPanel(m_adapHelper);
            } else {
                m_irPremiumFeaturesPanel.updatePanel();
            }
        }
        
        tempPanel.add(m_PropertiesPanel);
      
        // The layout conditions mirror the creation conditions above within the same call, so
        // usage and background operations are non-null here.
        if(!sas.isWarhawk()) {
            if(ldCount != 0) {
                tempPanel.add(m_UsagePanel);
                tempPanel.add(m_BackgroundOperationsPanel);
                
                // This stays null for CSA controllers, which skip the features box even when
                // logical drives exist.
                if(m_FeaturesPanel != null) {
                    tempPanel.add(m_FeaturesPanel);
                }
            }
            
            tempPanel.add(m_ActionsPanel);
            tempPanel.add(m_HelpPanel);
        } else {
            
            if(m_irPremiumFeaturesPanel != null) {
                tempPanel.add(m_irPremiumFeaturesPanel);
            }
            
            tempPanel.add(m_HelpPanel);
            // Empty panel filling the next grid cell
            JPanel emptyPanel = new JPanel();
            // A blank filler cell painted in the dashboard background colour.
            emptyPanel.setBackground(MainFrame.BACKGROUND_COLOR);
            tempPanel.add(emptyPanel);
        }
        
        // BEFORE_LINE_BEGINS puts the grid at the line-start edge, which is the left side in
        // left-to-right orientation, so it keeps its preferred width instead of filling the tab.
        add(tempPanel, BorderLayout.BEFORE_LINE_BEGINS);
    } 
    
    /**
     * Passes the enclosing tab pane and this tab's index to the properties box, which is always
     * set because the constructor runs addPanels first.
     */
    public void setControllerTabbedPane(JTabbedPane m_controllerTabbedPane, int num) {
        m_PropertiesPanel.setControllerTabbedPane(m_controllerTabbedPane , num );
    }
    
    
}
