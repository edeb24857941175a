package GUI;

import GUIHelper.BBUHelper;

import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASBatteryBackUp;

import Utils.CustomTabbedPane;
import Utils.Resource;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** 
 * The Class BBUDetailPanel.
 */
public class BBUDetailPanel extends DetailPanel 
{
	
	/** The tabbed pane. */
	private CustomTabbedPane tabbedPane = new CustomTabbedPane();
    
	/** The properties tab. */
	private JPanel propertiesTab = new JPanel();
    
    /** The op view. */
    private OperationViewPanel opView;
    
    /** The BBU. */
    private BBUHelper BBU;
    
    /** The mnimonics. */
    private String[] mnimonics = null;
    
	/** The l obj set BBU menu item. */
	private JMenuItem l_objSetBBUMenuItem = null;
	
	/** The enabled operations. */
	private ArrayList enabledOperations = new ArrayList();
    
    /**
     * Instantiates a new BBU detail panel.
     * 
     * @param configTreeNode the config tree node
     * @param mainFrame the main frame
     */
    public BBUDetailPanel(BBUHelper configTreeNode, MainFrame mainFrame) 
    {
        // The properties tab is tab 0 of this pane.
        super(configTreeNode, mainFrame);
        this.BBU = configTreeNode;
        tabbedPane.addTab(Resource.getString("PROPERTY_TAB_TEXT", "Properties"), null, new JScrollPane(
                propertiesTab), Resource.getString("PROPERTY_TAB_TEXT", "Properties"));
        add(tabbedPane, BorderLayout.CENTER);
        // The layout must be set before init() adds the property view at BorderLayout.NORTH.
        propertiesTab.setLayout(new BorderLayout());
        init();
		// This is paired with deleteObserver() in canClose().
		BBU.addObserver(this);
    }

	/** The init for the detail panel (non-Javadoc)
	 * @see GUI.DetailPanel#init()
	 */
	public void init() {
		// Clearing first keeps repeated init() calls from stacking property views.
		propertiesTab.removeAll();
		PropertyViewPanel pvp = null;
		pvp = new PropertyViewPanel(BBU.getPropertyList());
			propertiesTab.add(pvp, BorderLayout.NORTH);
	}
	
	/** The canClose for the Panel (non-Javadoc)
	 * @see GUI.DetailPanel#canClose()
	 */
	public boolean canClose() {
		BBU.deleteObserver(this);
		return true;
	}

	/** The gotoTab for the Panel (non-Javadoc)
	 * @see GUI.DetailPanel#gotoTab(int)
	 */
	public void gotoTab(int tabTobeVisible) {
		tabbedPane.setSelectedIndex(tabTobeVisible);
	}

	/** The populateMenu for Menubar (non-Javadoc)
	 * @see GUI.DetailPanel#getSubMenu(javax.swing.JMenu)
	 */
	public JMenu getSubMenu(JMenu mainMenuObj) {
		int itemcount = mainMenuObj.getItemCount();
		JMenu subMenuObject = null;
		for (int i = 0; i < itemcount; i++) {
			subMenuObject = (JMenu) mainMenuObj.getItem(i);
			// The same lookup rule applies as elsewhere: every item must be a named JMenu, and the
			// last item is returned if none is named "BBU".
			if (subMenuObject.getName().trim().equals("BBU")) {
				return subMenuObject;
			}
		}
		return subMenuObject;

	}

	/** The populateMenu for Menubar (non-Javadoc)
	 * @see GUI.DetailPanel#populateOperationMenu(javax.swing.JMenu, RalviNex.Operations.OperationDetails)
	 */
	public void populateOperationMenu(JMenu objMenu,OperationDetails od) {
		if (objMenu == null) {return;}
		switch (od.getOpcode()) 
		{
		case 1167:
		{
			// Opcode 1167 is offered only when the battery allows operation 4. Otherwise the
			// method returns without adding anything.
			if(!((SASBatteryBackUp)BBU.getDeviceObject()).isOperationAllowed(4))
				return;		
			String[] menuMnemonics = Resource.getResourceMnemonic(Resource.getString("BBU_OPERATION_SET_LEARN_PROP", "Set Learn Cycle Properties"));
			l_objSetBBUMenuItem = new JMenuItem();
			l_objSetBBUMenuItem.setText(menuMnemonics[0]);
			if (menuMnemonics.length == 2) {
				l_objSetBBUMenuItem.setMnemonic((menuMnemonics[1]).charAt(0));
			}
			// The action command carries the opcode as a decimal string, which BBUMenuListener
			// parses to choose its case. The two sets of values must match.
			l_objSetBBUMenuItem.setActionCommand("1167");
			l_objSetBBUMenuItem.addActionListener(new BBUMenuListener(BBU));
			// An entry is appended on every call, so repeated population records the same code
			// more than once.
			enabledOperations.add(Integer.valueOf(1167));
			objMenu.add(l_objSetBBUMenuItem);
			break;
		}

		case 1168:
		{
			// Opcode 1168 has no allowed-operation check here.
			String[] menuMnemonics = Resource.getResourceMnemonic(Resource.getString("BBU_OPERATION_START_LEARN", "(S)tart Manual Learn Cycle"));
			l_objSetBBUMenuItem = new JMenuItem();
			l_objSetBBUMenuItem.setText(menuMnemonics[0]);
			if (menuMnemonics.length == 2) {
				l_objSetBBUMenuItem.setMnemonic((menuMnemonics[1]).charAt(0));
			}
			l_objSetBBUMenuItem.setActionCommand("1168");
			l_objSetBBUMenuItem.addActionListener(new BBUMenuListener(BBU));
			enabledOperations.add(Integer.valueOf(1168));
			objMenu.add(l_objSetBBUMenuItem);
			break;
		}
		default:
			break;
		}
	}

	/** The getEnabledOpers for Menubar (non-Javadoc)
	 * @see GUI.DetailPanel#getEnabledOpers()
	 */
	public ArrayList getEnabledOpers() {
		System.out.println("inside adapetr getEnabledOpers");
		// The live list is returned, not a copy.
		return enabledOperations;
	}
}
