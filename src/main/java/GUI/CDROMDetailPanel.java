package GUI;

import GUIHelper.GUIHelperInterface;

import Utils.CustomTabbedPane;
import Utils.Resource;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Detail view of an optical drive: a Properties tab built from the helper's property list. The
 * device has no operations and its helper sends no notifications, so the panel is built once.
 */
public class CDROMDetailPanel extends DetailPanel
{
	private CustomTabbedPane tabbedPane = new CustomTabbedPane();

	private JPanel propertiesTab = new JPanel(new BorderLayout());

	/** helper: the drive's CDROMHelper (a TapeHelper for TapeDetailPanel) */
	public CDROMDetailPanel(GUIHelperInterface helper, MainFrame mainScreen)
	{
		super(helper, mainScreen);
		// The tab title doubles as its tool tip.
		tabbedPane.addTab(Resource.getString("PROPERTY_TAB_TEXT", "Properties"), null,
				new JScrollPane(propertiesTab), Resource.getString("PROPERTY_TAB_TEXT", "Properties"));
		add(tabbedPane, BorderLayout.CENTER);
		init();
	}

	public void init()
	{
		// Clears the old view first, so that a repeated init replaces the property view instead of
		// adding a second one.
		propertiesTab.removeAll();
		propertiesTab.add(new PropertyViewPanel(guiHelper.getPropertyList()), BorderLayout.NORTH);
		// Lays out the new children.
		validate();
		repaint();
	}

	public boolean canClose()
	{
		// Nothing on this panel needs saving, so it always lets the main screen close it.
		return true;
	}
}
