/*
 * Shows a controller's background operations inside a titled, bordered dashboard box that wraps a
 * single ProgressPanels child. The constructor stores the helper and builds the contents at once.
 * Later updatePanel calls rebuild the border and layout but keep the same ProgressPanels,
 * refreshing it with the stored helper.
 */
package GUI.Dashboard;

import GUI.MainFrame;

import GUIHelper.AdapterHelper;

import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

/**
 * Background Operations panel shown on the dashboard screen
 *
 *
 */
public class BackgroundOperationsPanel extends JPanel {
    
    private AdapterHelper m_adapHelper = null;
    private ProgressPanels m_progPanels = null;
    
    /**
     * Constructor
     */
    public BackgroundOperationsPanel(AdapterHelper adapHelper){
        m_adapHelper = adapHelper;
        updatePanel();
    }
    
    /**
     * Retrieve the contents of the passed adapHelper object and adds background ops panel
     */
    public void updatePanel(){
        
        removeAll();
        setBackground(MainFrame.BACKGROUND_COLOR);
        TitledBorder tb = new TitledBorder(new LineBorder(Color.LIGHT_GRAY, 1, true),
        Resource.getString("BACKGROUND_OPERATIONS_TEXT", "Background Operations")); // NOI18N 
        tb.setTitleColor(MainFrame.TITLE_COLOR);
        setBorder(tb); 
        
        setLayout(new BorderLayout());
        
        // The child is created on the first call only; later calls refresh that same instance and
        // re-add it after removeAll.
        if(m_progPanels == null) {
            m_progPanels = new ProgressPanels(m_adapHelper);
        } else {
            m_progPanels.updatePanel(m_adapHelper);
        }
        
        add(m_progPanels, BorderLayout.CENTER);
        
        
    }// end of updatePanel 
    
    
}
