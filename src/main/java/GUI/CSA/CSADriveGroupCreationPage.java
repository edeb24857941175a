/*
 * Wizard page where the user builds drive groups in a tree held by CSAAdvancedDriveGroupSettings.
 * On Next, each finished group becomes a CSA drive group registered in the shared
 * AdvanceConfigEngine. reinitialise takes the engine from the wizard data and creates the settings
 * panel once, with Next disabled. On later visits it attaches this page to the tree model, so any
 * tree change sets "DGsModified" in the wizard data. onNext walks the root's child nodes, each
 * holding a DriveGroup whose children hold PhysicalDriveHelper objects. For every group not yet in
 * the engine's list, it builds one Span from those drives and adds the group to the engine.
 */
package GUI.CSA;

import GUI.venus.configuration.advanced.AdvanceConfigEngine;
import GUI.venus.configuration.advanced.DriveGroup;
import GUI.venus.configuration.advanced.Span;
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
 * Creates and handles all components required for the Drive Group Creation panel.
 * 
 * 
 */
public class CSADriveGroupCreationPage extends DefaultWizardPage implements
		TreeModelListener, HelpInterface {

	/**
	 * AdapterHelper
	 */
	private AdapterHelper m_objAdapterHelper = null;

	/**
	 * AdvanceConfigEngine
	 */
	private AdvanceConfigEngine m_objAdvConfigEngine = null;

	/*
	 * Advanced drive group settings panel
	 */
	private CSAAdvancedDriveGroupSettings m_csaAdvancedDGSettings = null;

	/**
	 * @see GUI.venus.wizard.AbstractWizardPage#reinitialise()
	 */
	protected void reinitialise() {

		m_objAdvConfigEngine = (AdvanceConfigEngine) m_hmWizardData
				.get("AdvanceConfigEngine");
		// The adapter helper comes from the engine's static getter, not from the wizard data.
		m_objAdapterHelper = AdvanceConfigEngine.getAdapterHelper();
		m_strHelpFileName = "MSM_CSA_MANUAL_CONFIGURATION";

		if (m_csaAdvancedDGSettings == null) {
			m_csaAdvancedDGSettings = new CSAAdvancedDriveGroupSettings(
					m_objAdvConfigEngine, this);
			// Next starts disabled when the settings panel is first built.
			setNextButtonStatus(false);
		} else {
			// This listener is added again on every revisit, so it can be registered more than
			// once. Each handler only sets the same flag, so repeated calls change nothing.
			m_csaAdvancedDGSettings.getDgTreePanel().getDriveGroupsTree()
					.getModel().addTreeModelListener(this);
		}

		try {
			HelpContext.registerHelp(this);
		} catch (HelpException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds a span of the assigned drives to each completed drive group that is
	 * not yet registered and registers it as a new CacheCade drive group.
	 * 
	 * @see GUI.venus.wizard.AbstractWizardPage#onNext()
	 */
	public void onNext() {

		DriveGroup objCurrentDriveGroup = null;
		DefaultMutableTreeNode objRootNode = m_csaAdvancedDGSettings
				.getDgTreePanel().getRootNode();

		// The root must hold at least one group node, because getChildAt(childCount - 1) throws on
		// an empty root.
		int childCount = objRootNode.getChildCount();

		DefaultMutableTreeNode driveGroupNode = (DefaultMutableTreeNode) objRootNode
				.getChildAt(childCount - 1);

		objCurrentDriveGroup = (DriveGroup) driveGroupNode.getUserObject();

        // With three group nodes where the last is incomplete, childCount drops to 2 and only the
        // first two are processed.
        if(!objCurrentDriveGroup.isCompleted())
        {
            //The last dg is the empty one which we do not need.
            childCount--;
        }

		// Groups already in this list are skipped, so pressing Next again after going back does
		// not add a group a second time.
		List listNew = m_objAdvConfigEngine.getNewlyCreatedDriveGroups();

		for (int i = 0; i < childCount; i++) {
			driveGroupNode = (DefaultMutableTreeNode) objRootNode.getChildAt(i);
			objCurrentDriveGroup = (DriveGroup) driveGroupNode.getUserObject();
			
			// Only groups whose RAID level value is at most 17 are processed; 17 is also the value
			// set below when the level is switched.
			if((listNew == null || listNew.isEmpty() || !listNew.contains(objCurrentDriveGroup)) && objCurrentDriveGroup.getRaidLevel() <= 17) {
				
				ArrayList<PhysicalDriveHelper> pdList = new ArrayList<PhysicalDriveHelper>();
				int pdCount = driveGroupNode.getChildCount();
				
				// Drives are collected in tree order, and that order is the order they have in the
				// span.
				for (int k = 0; k < pdCount; k++) {
	                
				    DefaultMutableTreeNode pdNode = (DefaultMutableTreeNode) driveGroupNode.getChildAt(k);
	                PhysicalDriveHelper pd = (PhysicalDriveHelper) pdNode.getUserObject();
	                pdList.add(pd);
	            }
				
				// Switch RAID 1 to RAID 1E when the drive count exceeds the RAID 1 maximum
				pdsForRaidLevels_MR_CTRL_INFO pdsRaidCount = ((SASAdapter)m_objAdapterHelper.getDeviceObject()).getInformation().getpdsForRaidLevels_MR_CTRL_INFO();
				// For example, if the RAID 1 maximum is 2 and the level 1E minimum is 3, a RAID 1
				// group with 4 drives becomes level 17, while one with 2 drives keeps level 1.
				if (objCurrentDriveGroup.getRaidLevel() == 1 && 
						pdList.size() > pdsRaidCount.getMaxPdRAIDLevel_1() && 
						pdList.size() >= pdsRaidCount.getMinPdRaidLevel_1E_RLQ0()) 
				{
				    
				    objCurrentDriveGroup.setRaidLevel((byte) 17);
				}

				Span span = new Span(objCurrentDriveGroup, pdList);
                // Each span takes its id from the engine's array reference.
                span.setSpanId(m_objAdvConfigEngine.getArrayReference());
	            objCurrentDriveGroup.addSpan(span);
	            // These flags mark the group as a CSA group before it is registered.
	            objCurrentDriveGroup.setisSSC(true);
	            objCurrentDriveGroup.setIsCSACacheCade(true);
	            
	            // Registers the group with the shared engine, from which the summary page later
	            // builds its text and writes the configuration.
	            m_objAdvConfigEngine.addNewDriveGroup(objCurrentDriveGroup);
			}
		}

		super.onNext();
	}

	/**
	 * @see GUI.venus.wizard.AbstractWizardPage#getContentPanel()
	 */
	public JPanel getContentPanel() {

		// Valid only after reinitialise has created the settings panel.
		return m_csaAdvancedDGSettings.getContentPanel();
	}

	/**
	 * @see GUI.venus.wizard.AbstractWizardPage#getPageID()
	 */
	public String getPageID() {

		return "CSADriveGroupCreationPage";
	}

	/**
	 * @see GUI.venus.wizard.AbstractWizardPage#getTitle()
	 */
	public String getTitle() {

		return Resource.getString("CSA_DRIVE_GROUP_SELECTION_PAGE_TITLE");
	}

	/**
	 * @see javax.swing.event.TreeModelListener#treeNodesChanged(javax.swing.event.TreeModelEvent)
	 */
	public void treeNodesChanged(TreeModelEvent e) {
		// All four tree handlers set the same flag, so any insert, removal, change or restructure
		// counts as a modification.
		m_hmWizardData.put("DGsModified", true);
	}

	/**
	 * @see javax.swing.event.TreeModelListener#treeNodesInserted(javax.swing.event.TreeModelEvent)
	 */
	public void treeNodesInserted(TreeModelEvent e) {
		m_hmWizardData.put("DGsModified", true);
	}

	/**
	 * @see javax.swing.event.TreeModelListener#treeNodesRemoved(javax.swing.event.TreeModelEvent)
	 */
	public void treeNodesRemoved(TreeModelEvent e) {
		m_hmWizardData.put("DGsModified", true);

	}

	/**
	 * @see javax.swing.event.TreeModelListener#treeStructureChanged(javax.swing.event.TreeModelEvent)
	 */
	public void treeStructureChanged(TreeModelEvent e) {
		m_hmWizardData.put("DGsModified", true);
	}

	/**
	 * @see GUI.venus.wizard.AbstractWizardPage#cleanUp()
	 */
	public void cleanUp() {
		super.cleanUp();
	}

	/**
	 * @see Utils.HelpInterface#getHelpPage()
	 */
	public String getHelpPage() {

		return HelpContextResourse.getHelpPageName(m_strHelpFileName);
	}
}
