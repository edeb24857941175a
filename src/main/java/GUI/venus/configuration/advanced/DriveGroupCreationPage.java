package GUI.venus.configuration.advanced;

import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.AdapterHelper;
import GUIHelper.PhysicalDriveHelper;

import RalviNex.LibraryAPI.StoreLib.pdsForRaidLevels_MR_CTRL_INFO;
import RalviNex.SASAdapter.SASAdapter;

import Utils.HelpContext;
import Utils.HelpContextResourse;
import Utils.HelpException;
import Utils.HelpInterface;
import Utils.Resource;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Wizard page of the advanced configuration mode where the user builds new drive groups: RAID
 * level, security, data protection, power save policy and drives (AdvancedDriveGroupSettings). On
 * Next each completed drive group of the tree that the engine does not hold yet gets its spans,
 * each with an array reference from the engine, and is added to the engine; the virtual drive
 * page follows (trigger 0). Any change of the tree tells the virtual drive page to reload its
 * drive groups ("DGsModified").
 */
public class DriveGroupCreationPage extends DefaultWizardPage implements TreeModelListener, HelpInterface
{
	private AdapterHelper m_adapterHelper = null;

	private AdvanceConfigEngine m_engine = null;

	private AdvancedDriveGroupSettings m_advancedDGSettings = null;

	protected void reinitialise()
	{
		m_engine = (AdvanceConfigEngine) m_hmWizardData.get("AdvanceConfigEngine");
		m_adapterHelper = AdvanceConfigEngine.getAdapterHelper();

		// Adapter type 1 gets one help page, and every other type gets the other.
		if (((SASAdapter) m_adapterHelper.getDeviceObject()).getAdapterType() == 1)
			m_strHelpFileName = "MR_CREATING_A_VIRTUAL_DRIVE_USING_ADVANCED_CONFIGURATION";
		else
			m_strHelpFileName = "IR_CREATING_A_VIRTUAL_DRIVE_USING_ADVANCED_CONFIGURATION";

		// The settings are built once; Next waits for a completed drive group.
		if (m_advancedDGSettings == null)
		{
			m_advancedDGSettings = new AdvancedDriveGroupSettings(m_engine, this);
			// The listener is registered only when the settings are first built, so passing the
			// page again adds no second listener.
			m_advancedDGSettings.getDgTreePanel().getDriveGroupsTree().getModel().addTreeModelListener(this);
			setNextButtonStatus(false);
		}

		try
		{
			HelpContext.registerHelp(this);
		}
		catch (HelpException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Adds the completed drive groups to the engine. A group of level 17 or below gets one span of
	 * its drives (RAID 1 becomes level 17 when it has more drives than RAID 1 allows), a spanned
	 * group one span per span node.
	 */
	public void onNext()
	{
		DefaultMutableTreeNode rootNode = m_advancedDGSettings.getDgTreePanel().getRootNode();
		List newDriveGroups = m_engine.getNewlyCreatedDriveGroups();
		pdsForRaidLevels_MR_CTRL_INFO pdsForRaidLevels = m_adapterHelper.getAdapterInfo().getpdsForRaidLevels_MR_CTRL_INFO();

		for (int i = 0; i < rootNode.getChildCount(); i++)
		{
			DefaultMutableTreeNode dgNode = (DefaultMutableTreeNode) rootNode.getChildAt(i);
			DriveGroup driveGroup = (DriveGroup) dgNode.getUserObject();
			// Only completed groups, and each once when the page is passed again.
			if (!driveGroup.isCompleted() || (newDriveGroups != null && newDriveGroups.contains(driveGroup)))
				continue;

			ArrayList<List<PhysicalDriveHelper>> spanDrives = new ArrayList<List<PhysicalDriveHelper>>();
			if (driveGroup.getRaidLevel() <= 17)
			{
				spanDrives.add(m_advancedDGSettings.getDgTreePanel().getPdList(dgNode));
				int numDrives = dgNode.getChildCount();
				// This is decided before the spans are made, so such a RAID 1 group enters the
				// engine as level 17.
				if (driveGroup.getRaidLevel() == 1 && numDrives > pdsForRaidLevels.getMaxPdRAIDLevel_1()
						&& numDrives >= pdsForRaidLevels.getMinPdRaidLevel_1E_RLQ0())
					driveGroup.setRaidLevel((byte) 17);
			}
			else
			{
				for (int j = 0; j < dgNode.getChildCount(); j++)
					spanDrives.add(m_advancedDGSettings.getDgTreePanel().getPdList((DefaultMutableTreeNode) dgNode.getChildAt(j)));
			}

			// Every completed group has a drive. The first drive's user data block size stands for
			// the whole group.
			driveGroup.setBlockSize(spanDrives.get(0).get(0).getUserDataBlockSize());
			for (int j = 0; j < spanDrives.size(); j++)
			{
				Span span = new Span(driveGroup, spanDrives.get(j));
				// Each span takes a new array reference from the engine before it is added.
				// DedicatedHotSpare writes these ids as its array references.
				span.setSpanId(m_engine.getArrayReference());
				driveGroup.addSpan(span);
				m_engine.addNewSpan(span);
			}
			// Once the group is in the engine, it is skipped when Next is pressed again.
			m_engine.addNewDriveGroup(driveGroup);
		}

		// Trigger 0 leads to the virtual drive page.
		m_iTrigger = 0;
		super.onNext();
	}

	public JPanel getContentPanel()
	{
		return m_advancedDGSettings.getContentPanel();
	}

	public String getPageID()
	{
		return "AdvanceDGCreationPage";
	}

	public String getTitle()
	{
		return Resource.getString("ADVANCED_DG_CREATION_TITLE", "Create Virtual Drive - Drive Group Settings");
	}

	public void treeNodesChanged(TreeModelEvent e)
	{
		// Any tree change makes the virtual drive page rebuild its drive group list.
		m_hmWizardData.put("DGsModified", true);
	}

	public void treeNodesInserted(TreeModelEvent e)
	{
		m_hmWizardData.put("DGsModified", true);
	}

	public void treeNodesRemoved(TreeModelEvent e)
	{
		m_hmWizardData.put("DGsModified", true);
	}

	public void treeStructureChanged(TreeModelEvent e)
	{
		m_hmWizardData.put("DGsModified", true);
	}

	public String getHelpPage()
	{
		return HelpContextResourse.getHelpPageName(m_strHelpFileName);
	}
}
