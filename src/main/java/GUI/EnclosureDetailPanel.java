package GUI;

import GUIHelper.EnclosureHelper;

import Utils.CustomTabbedPane;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Detail view of an enclosure or backplane: a Properties tab built from the helper's property
 * list and, when the enclosure reports its status, a Graphical View tab with its temperature
 * sensors, fans, power supplies and voltage sensors (EnclosureGraphicalView). An enclosure has
 * no operations. The panel observes the helper from construction until canClose and is rebuilt
 * on each of its notifications.
 */
public class EnclosureDetailPanel extends DetailPanel
{
	private CustomTabbedPane tabbedPane = new CustomTabbedPane();

	private JPanel propertiesTab = new JPanel(new BorderLayout());

	private JPanel graphicalTab = new JPanel(new FlowLayout(FlowLayout.LEFT));

	private JScrollPane graphicalScroll = new JScrollPane(graphicalTab);

	private EnclosureHelper enclosure;

	public EnclosureDetailPanel(EnclosureHelper enclosure, MainFrame mainScreen)
	{
		super(enclosure, mainScreen);
		this.enclosure = enclosure;
		tabbedPane.addTab(Resource.getString("PROPERTY_TAB_TEXT", "Properties"), null,
				new JScrollPane(propertiesTab), Resource.getString("PROPERTY_TAB_TEXT", "Properties"));
		add(tabbedPane, BorderLayout.CENTER);
		init();
		enclosure.addObserver(this);
	}

	/****************************************************************************
	 * Description		: (re)builds both tabs from the helper; the graphical tab is there
	 *					  only while the enclosure reports a status
	 ***************************************************************************/
	public void init()
	{
		propertiesTab.removeAll();
		propertiesTab.add(new PropertyViewPanel(enclosure.getPropertyList()), BorderLayout.NORTH);

		// The graphical tab is emptied on every rebuild, so its view always matches the current
		// status.
		graphicalTab.removeAll();
		// The tab's index is looked up so the tab is added only once and removed only when
		// present.
		int graphicalIndex = tabbedPane.indexOfComponent(graphicalScroll);
		// Either the extended or the plain status is enough to show the graphical view.
		if (enclosure.getEnclosureStatusEx() != null || enclosure.getEnclosureStatus() != null)
		{
			graphicalTab.add(new EnclosureGraphicalView(enclosure));
			if (graphicalIndex < 0)
				tabbedPane.addTab(Resource.getString("GRAPHICAL_TAB_TEXT", "Graphical View"), null,
						graphicalScroll, Resource.getString("GRAPHICAL_TAB_TEXT", "Graphical View"));
		}
		else if (graphicalIndex >= 0)
		{
			tabbedPane.removeTabAt(graphicalIndex);
		}
		validate();
		repaint();
	}

	public boolean canClose()
	{
		// After this, notifications no longer rebuild the panel. It always returns true, so the
		// panel never holds a close back.
		enclosure.deleteObserver(this);
		return true;
	}

	public void gotoTab(int tabIndex)
	{
		// An index outside the tabs present is ignored, for example the graphical tab while the
		// enclosure reports no status.
		if (tabIndex >= 0 && tabIndex < tabbedPane.getTabCount())
			tabbedPane.setSelectedIndex(tabIndex);
	}

	public int getTabIndex()
	{
		return tabbedPane.getSelectedIndex();
	}
}
