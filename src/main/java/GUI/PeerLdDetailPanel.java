/*
 * Shows a peer logical drive's properties in a single-tab pane. The constructor casts the helper
 * and calls init. init clears the panel, pins a PropertyViewPanel built from the helper's property
 * list to the top of a scrolling Properties tab, and places the tabbed pane in the centre.
 */
package GUI;

import GUIHelper.GUIHelperInterface;
import GUIHelper.PeerServerLdHelper;

import Utils.CustomTabbedPane;
import Utils.Resource;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/*
 * This panel displays the Property Panel of a peer logical drive.
 */
public class PeerLdDetailPanel extends DetailPanel {
	private CustomTabbedPane tabbedPane = new CustomTabbedPane();
	private GUIHelperInterface obj;
	private boolean viewOnly = false;
	private PeerServerLdHelper m_peerLdHelper;
	
	public PeerLdDetailPanel (GUIHelperInterface obj, MainFrame mainScreen) {
		super(obj, mainScreen);
		this.obj = obj;
		// The cast expects obj to be a PeerServerLdHelper; any other helper type throws
		// ClassCastException during construction.
		m_peerLdHelper = (PeerServerLdHelper)obj;
		init();
	}
	
	public void init () {
		this.removeAll();
		PropertyViewPanel propView = new PropertyViewPanel(obj.getPropertyList());
		JPanel tabbedPane_propPanel = new JPanel(new BorderLayout());
		tabbedPane.addTab(Resource.getString("PROPERTY_TAB_TEXT", "Properties"), null, new JScrollPane(tabbedPane_propPanel), Resource.getString("PROPERTY_TAB_TEXT", "Properties"));
		tabbedPane_propPanel.add(propView, BorderLayout.NORTH);
		add(tabbedPane
				, BorderLayout.CENTER
				);
	}

	public boolean canClose() {
		return true;
	}
	
}
