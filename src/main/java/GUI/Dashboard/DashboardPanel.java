package GUI.Dashboard;

import GUI.MainFrame;
import GUI.VivaldiStartupDialog;

import GUIHelper.AdapterHelper;
import GUIHelper.ServerObjectHelper;

import Utils.CustomTabbedPane;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 * DashboardPanel appears in each tab of Dashboard screen
 *
 *
 */
public class DashboardPanel extends JPanel {
    
    private ServerObjectHelper m_servObjHelper = null;
    CustomTabbedPane m_controllerTabbedPane = null;
    
    /**
     * Constructor
     *
     * @param helper Reference of ServerObjectHelper class
     */
    public DashboardPanel(ServerObjectHelper helper){
        m_servObjHelper = helper;
        updateControllerTabs(m_servObjHelper);
    }
    
    public ServerObjectHelper getServerObjectHelper(){
        
        return m_servObjHelper;
    }
    
    /**
     *
     * Creates tabs for each controllers installed in system. Retrieves each controller's
     * details from its AdapterHelper (eg. controller properties, usage, actions, etc.)
     *
     */
    public void updateControllerTabs(ServerObjectHelper helper) {
        
        // Rebuilds every tab from scratch, so old ControllerTabPanel instances and the previous
        // tabbed pane are dropped.
        removeAll();
        
        m_servObjHelper = helper;
        
        setBackground(MainFrame.BACKGROUND_COLOR);
        JPanel topJPanel = new JPanel();
        topJPanel.setLayout(new BorderLayout());
        
        AdapterHelper adapHelper[] = m_servObjHelper.getAdapterHelpers();
        int count = adapHelper.length;
        
        // With no adapters count is 0, and the tabbed pane is added with no tabs.
        ControllerTabPanel controllerTabPanel[] = new ControllerTabPanel[count];
        
        
        m_controllerTabbedPane  = new  CustomTabbedPane();
        ImageIcon icon;
        
        for( int j = 0; j < count; j++) {
            // Each controller has a tab, so craete these TABS
            controllerTabPanel[j] = new ControllerTabPanel( adapHelper[j] );
            // Put the Controller Panel in a scroll panel
            int resHeight = 0;
            int resWidth = 0;
            JScrollPane tabJSP = new JScrollPane(controllerTabPanel[j]);
            // If the screen height is too small then show the Vertical Scroll Bar
            if( (MainFrame.SCREEN_SIZE.height - 320) < 450) {
                resHeight = MainFrame.SCREEN_SIZE.height - 372;
                tabJSP.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            } else {
                resHeight = 450;
            }
            
            // Below 1046 pixels wide the controller grid does not fit, so a horizontal scroll bar
            // is forced.
            if(MainFrame.SCREEN_SIZE.width < 1046) {
                tabJSP.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
            }
            
            tabJSP.setPreferredSize(new Dimension(MainFrame.SCREEN_SIZE.width, resHeight));
            tabJSP.setBackground(MainFrame.BACKGROUND_COLOR);
            
            // Change the TAB Title to - Controller : <Controller Name>
            String tempTitle = Resource.getString("CONTROLLER_TEXT", "Controller:") + " "+ adapHelper[j].getText();
            
            icon = getImageIcon ( adapHelper[j].getDashboardStatusIcon() );
            
            m_controllerTabbedPane.addTab( tempTitle, icon, tabJSP, tempTitle);
            
            // add the controller tabbed panel reference so that it can be used
            // in properties panel of the controller
            controllerTabPanel[j].setControllerTabbedPane(m_controllerTabbedPane, j );
            
        }
        
        // Put the tabbed panel in the top panel
        topJPanel.add(m_controllerTabbedPane, BorderLayout.WEST);
        
        setLayout(new BorderLayout());
        // Put the top panel at the north
        add(topJPanel, BorderLayout.NORTH);
    }
    
    /**
     * Resizes and repaints the selected tab panel for the current dashboard size.
     *
     */
    public void repaintControllerTabs() {
        
        int resHeight = 0;
        int resWidth = 0;
        
        // Only the selected tab is resized; other tabs keep their sizes until they are selected
        // and this runs again.
        JScrollPane selTabJSP = (JScrollPane)m_controllerTabbedPane.getSelectedComponent();
        if (selTabJSP == null) {
            return;
        }
        
        // If the screen height is too small then show the Vertical Scroll Bar
        if( (MainFrame.DASHBOARD_SCREEN_SIZE.height - 320) < 450) {
            // Same rule as in updateControllerTabs, but based on the dashboard size. Example:
            // height 760 gives 440 < 450, so the height is 388.
            resHeight = MainFrame.DASHBOARD_SCREEN_SIZE.height - 372;
            selTabJSP.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        } else {
            resHeight = 450;
        }
        
        if(MainFrame.DASHBOARD_SCREEN_SIZE.width < 1046) {
            selTabJSP.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        }
        
        // 10 pixels narrower than the dashboard to leave room for the frame edges.
        selTabJSP.setPreferredSize(new Dimension((MainFrame.DASHBOARD_SCREEN_SIZE.width - 10), resHeight));
        selTabJSP.setBackground(MainFrame.BACKGROUND_COLOR);
        
        selTabJSP.validate();
        selTabJSP.repaint();
        selTabJSP.updateUI();
        
        m_controllerTabbedPane.validate();
        m_controllerTabbedPane.repaint();
        m_controllerTabbedPane.updateUI();
        
        if(VivaldiStartupDialog.mainScreen != null) {
            VivaldiStartupDialog.mainScreen.repaint();
        }
        
    }
    
    
    public JTabbedPane getControllerTabbedPane(){
        return m_controllerTabbedPane;
    }
    
    /**
     * Returns null if the resource can't be loaded; ImageIcon accepts a null icon when adding a
     * tab.
     */
    public ImageIcon getImageIcon(String file_name) {
        try {
            return new ImageIcon(Toolkit.getDefaultToolkit().getImage(
                    ClassLoader.getSystemResource(file_name)));
        } catch (Exception e) {
            return null;
        }
        
    }
}
