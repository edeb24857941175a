/*
 * Shows the details of a server node. init builds a single Properties tab holding a
 * PropertyViewPanel of the helper's property list inside a scroll pane. The constructor casts the
 * helper to ServerObjectHelper, and the server's access mode decides whether operations are
 * offered. populateOperationMenu adds a Create Cache Group item for opcode 1169 that opens a
 * CCOHBaseDialog, and getSubMenu finds a submenu by its component name.
 */
package GUI;

import GUI.CCOH.CCOHBaseDialog;

import GUIHelper.CCOHVirtualAdapterHelper;
import GUIHelper.GUIHelperInterface;
import GUIHelper.ServerObjectHelper;

import RalviNex.Operations.OperationDetails;
import RalviNex.SASServer;
import RalviNex.VirtualAdapter;

import Utils.CustomTabbedPane;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class ServerDetailPanel extends DetailPanel
{

    private CustomTabbedPane tabbedPane = new CustomTabbedPane();

    private GUIHelperInterface obj;
    private boolean viewOnly = false;
    private ServerObjectHelper m_objServerObjectHelper; 
    public ServerDetailPanel(GUIHelperInterface obj,MainFrame m)
    {

        super(obj, m);
        this.obj = obj;
        // The helper must be a ServerObjectHelper; any other GUIHelperInterface fails this cast.
        m_objServerObjectHelper = ( ServerObjectHelper )obj;
        init();
    }

    public void init()
    {

        // Access mode 1 marks the server view-only and suppresses menu operations, and any other
        // value allows them.
        viewOnly = ((SASServer)obj.getDeviceObject()).getAccMode() == 1 ? true : false;
        removeAll();
        PropertyViewPanel propertypanel = new PropertyViewPanel(obj.getPropertyList());
        JPanel tabpanel = new JPanel(new BorderLayout());
        tabbedPane.addTab( Resource.getString("PROPERTY_TAB_TEXT","Properties") , null,new JScrollPane(tabpanel), Resource.getString("PROPERTY_TAB_TEXT","Properties"));
        // NORTH keeps the property panel at its preferred height at the top instead of stretching
        // it to fill the scroll viewport.
        tabpanel.add(propertypanel,BorderLayout.NORTH);
        add(tabbedPane, "Center");
    }

    public boolean canClose()
    {
        return true;
    }

    //for operation handling
    public void populateOperationMenu(JMenu oprMenu,OperationDetails opDetails)
    {
        if( oprMenu == null )
            return;
        
        JMenu oprTempMenu = null;
        JMenuItem oprTemp = null;
        // 1169: create cache group operation
        if(!viewOnly && m_objServerObjectHelper.canCreateCacheGroup() && opDetails.getOpcode() == 1169 )
        {
            // The device object of this helper must be a VirtualAdapter for the licence check
            // below; opDetails is only read once the view and capability checks have passed.
            final CCOHVirtualAdapterHelper ccohHelper = m_objServerObjectHelper.getCCOHVirtualAdapHelper();
            String tempOpName = Resource.getString("OPERATION_CREATE_CACHE_GROUP", "(C)reate Cache Group" );
            // getResourceMnemonic splits the resource text into the label at index 0 and, when
            // there are two elements, a mnemonic taken as the first character of index 1.
            String[] opNameStr = Resource.getResourceMnemonic(tempOpName);
            oprTemp = new JMenuItem( opNameStr[0] );
            if ( opNameStr.length == 2 )
                oprTemp.setMnemonic( opNameStr[ 1 ].charAt( 0 ) );
                    
            oprMenu.add(oprTemp);
            // The item is added even without a licence, but it stays disabled until the adapter
            // reports one.
            oprTemp.setEnabled(((VirtualAdapter)ccohHelper.getDeviceObject()).isCCOHLicenseFound());
            // The opcode is carried as text in the action command, for example 1169.
            oprTemp.setActionCommand( opDetails.getOpcode()+ "");
            oprTemp.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // ccohHelper is final so the listener can capture it, and each click opens a
                    // new dialog.
                    new CCOHBaseDialog( ccohHelper);
                }
            });              
        }
    }
    
    public JMenu getSubMenu(JMenu menu)
    {
        
        int menuCount = menu.getItemCount();
        JMenu tempMenu = null;
        for( int i=0; i < menuCount; i++)
        {
            // Only submenus are checked; plain items and separators are skipped. If no submenu
            // is named "Server", null is returned.
            if( !(menu.getItem(i) instanceof JMenu) )
                continue;
            tempMenu = (JMenu)menu.getItem(i);
            // Matching uses the component name set with setName, trimmed, not the visible menu
            // text, and the first match wins.
            if( tempMenu.getName() != null && tempMenu.getName().trim().equals("Server"))
                return tempMenu;
        }
        return null;
    
    }        
}
