/*
 * Shows a cluster object's property list in a panel with one Properties tab; the constructor
 * stores the helper, casts it to SasClusterObjectHelper and then calls init to build the layout.
 */
package GUI;

import GUIHelper.GUIHelperInterface;
import GUIHelper.SasClusterObjectHelper;

import Utils.CustomTabbedPane;
import Utils.Resource;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class ClusterDetailPanel extends DetailPanel{

    private CustomTabbedPane tabbedPane = new CustomTabbedPane();
        private GUIHelperInterface obj;
    private boolean viewOnly=false;
    private SasClusterObjectHelper m_objClusterObjectHelper;
    public ClusterDetailPanel(GUIHelperInterface obj,
                        MainFrame mainF) {

        super(obj,mainF);

    	this.obj = obj;

    	// The cast throws ClassCastException unless the helper passed in is a
    	// SasClusterObjectHelper.
    	m_objClusterObjectHelper = (SasClusterObjectHelper)obj;

        init();
    }

    public void init() {
        // removeAll empties the panel, but tabbedPane is a field kept across calls, so each
        // further call adds one more Properties tab to it.
        this.removeAll();
        PropertyViewPanel prop = new PropertyViewPanel(obj.getPropertyList());
         JPanel propTabb=new JPanel(new BorderLayout());
	tabbedPane.addTab(Resource.getString("PROPERTY_TAB_TEXT", "Properties"),
                                 null,
                                 new JScrollPane(propTabb),
                                 Resource.getString("PROPERTY_TAB_TEXT", "Properties"));
         propTabb.add(prop,BorderLayout.NORTH);
        add(tabbedPane,BorderLayout.CENTER);
    }



    /**
     * Checks it is ok to close this panel
     * @return true if ok, else false
     */
    public boolean canClose() {
        return true;
    }
}
