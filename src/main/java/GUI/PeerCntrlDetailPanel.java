package GUI;

import GUIHelper.GUIHelperInterface;
import GUIHelper.PeerVirtualAdapterHelper;

import Utils.CustomTabbedPane;
import Utils.Resource;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The <code>PeerCntrlDetailPanel</code> 
 * class is used to display th epanel of details corresponding to a PeerController Helper.
 *
 */
public class PeerCntrlDetailPanel extends DetailPanel
{
    private CustomTabbedPane       tabbedPane      = new CustomTabbedPane();
       
    private PeerVirtualAdapterHelper       m_objAdpterHelper;

    private GUIHelperInterface obj;
    
    private boolean viewOnly = false;
    
    public PeerCntrlDetailPanel(GUIHelperInterface obj, MainFrame frame)
    {
        super(obj, frame);
        this.obj = obj;
        // obj must be a PeerVirtualAdapterHelper, or the cast throws ClassCastException.
        m_objAdpterHelper = (PeerVirtualAdapterHelper)obj;
        
    }

    /**
     * This method initializes the controller details panel
     */
    public void init()
    {
        // Clears earlier content before rebuilding. The tabbed pane is a field and is not cleared,
        // so each call to init adds one more Properties tab.
        this.removeAll();
        
        PropertyViewPanel propPanel = new PropertyViewPanel(obj.getPropertyList());
                        
        JPanel holderPanel = new JPanel(new BorderLayout());
        // creating the Properties tab which have the gernal Controller information
        tabbedPane.addTab(Resource.getString("PROPERTY_TAB_TEXT", "Properties"), null, new JScrollPane(holderPanel),
                          Resource.getString("PROPERTY_TAB_TEXT", "Properties"));
        
        // Placing the properties at NORTH keeps them at their preferred height rather than
        // stretching them to fill the scroll pane.
        holderPanel.add(propPanel, BorderLayout.NORTH);
        
        add(tabbedPane, BorderLayout.CENTER);

    }


    /**
     * Always returns true
     *
     * @return true
     */
    public boolean canClose()
    {
        // This panel holds no pending edits, so it never blocks closing.
        return true;
    }

}
