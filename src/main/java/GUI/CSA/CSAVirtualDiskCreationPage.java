/*
 * Hosts the CSA virtual-drive creation panel as a wizard page and keeps it in step with the
 * earlier hole or drive selection. reinitialise reads the adapter helper and configuration engine
 * from the shared wizard map. When the panel already exists, it reloads the panel's drive groups
 * if the SELECTED_SPAN_HOLE and HOLE_SELECTION_CHANGED flags or the DGS_MODIFIED flag call for it.
 * The panel reports whether Next may be enabled through ChangeEvents, which stateChanged forwards.
 */
package GUI.CSA;

import static GUI.CSA.CreateCSACacheCadeWizardConstants.ADAPTER_HELPER;
import static GUI.CSA.CreateCSACacheCadeWizardConstants.ADVANCE_CONFIG_ENGINE;
import static GUI.CSA.CreateCSACacheCadeWizardConstants.CSA_VD_CREATION_PAGE;
import static GUI.CSA.CreateCSACacheCadeWizardConstants.DGS_MODIFIED;
import static GUI.CSA.CreateCSACacheCadeWizardConstants.HOLE_SELECTION_CHANGED;
import static GUI.CSA.CreateCSACacheCadeWizardConstants.SELECTED_SPAN_HOLE;

import GUI.venus.configuration.advanced.AdvanceConfigEngine;
import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.AdapterHelper;

import Utils.HelpContext;
import Utils.HelpContextResourse;
import Utils.HelpException;
import Utils.HelpInterface;
import Utils.Resource;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * <b>CSAVirtualDiskCreationPage</b>  : This page will be shown for CSA 
 * vd creation it uses AdvanceConfigEngine and CSAVDCreationPanel
 * for some operation.
 *  
 * 
 */
public class CSAVirtualDiskCreationPage extends DefaultWizardPage implements
		ChangeListener,HelpInterface 
{
	
	private CSAVDCreationPanel m_objCSAVDCreationPanel = null;
	private AdapterHelper m_objAdapterHelper = null;
	private AdvanceConfigEngine m_objAdvConfigEngine = null;

	protected void reinitialise() 
	{		
		m_objAdapterHelper = (AdapterHelper) m_hmWizardData.get(ADAPTER_HELPER);
		m_strHelpFileName = "MSM_CSA_MANUAL_CONFIGURATION";
		m_objAdvConfigEngine = (AdvanceConfigEngine) m_hmWizardData.get(ADVANCE_CONFIG_ENGINE);

		
		// On the first visit there is no panel yet, so nothing is reloaded; getContentPanel builds
		// it from the current engine.
		if (m_objCSAVDCreationPanel != null)
		{
			// if hole selected previously then initialize with hole only
			if (m_hmWizardData.containsKey(SELECTED_SPAN_HOLE)) {
				// A missing flag counts as unchanged, so coming back to this page with the same
				// hole keeps the drive groups already shown.
				boolean holeSelectionChanged = false;
				if (m_hmWizardData.containsKey(HOLE_SELECTION_CHANGED)) {
					holeSelectionChanged = ((Boolean) m_hmWizardData
							.get(HOLE_SELECTION_CHANGED)).booleanValue();
				}
				if (holeSelectionChanged)
					m_objCSAVDCreationPanel.initDriveGroups();
			} else {
				//DG modified
				if (m_hmWizardData.containsKey(DGS_MODIFIED)) {
					// DGS_MODIFIED is removed after use so the reload happens once per change, not
					// on every later visit.
					m_objCSAVDCreationPanel.initDriveGroups();
					m_hmWizardData.remove(DGS_MODIFIED);
				}
			}
		}
		try {
			HelpContext.registerHelp(this);
		} catch (HelpException e) {
		
			e.printStackTrace();
		}		
		
	}

	public JPanel getContentPanel() 
	{		
		if (m_objCSAVDCreationPanel == null) 
		{			
			// Built once with the engine and helper that reinitialise last stored, and reused
			// until cleanUp discards it.
			m_objCSAVDCreationPanel = new CSAVDCreationPanel(m_objAdvConfigEngine, 
					                                          m_objAdapterHelper);
			// register change listener
			m_objCSAVDCreationPanel.addChangeListener(this);
			// next button starts disabled
			setNextButtonStatus(false);
			// use the panel's default button for this page
			setDefaultButton(m_objCSAVDCreationPanel.getDefaultButton());
		}
		return m_objCSAVDCreationPanel;
	}

	public String getPageID() 
	{
		return CSA_VD_CREATION_PAGE;
	}

	public String getTitle() 
	{
		return Resource.getString("CSA_ADVANCED_VD_CREATION_TITLE");
	}

	public void stateChanged(ChangeEvent event) 
	{
		// The panel carries the Next button's state in the event source, so a source other than a
		// Boolean would fail this cast.
		this.setNextButtonStatus(((Boolean) event.getSource()).booleanValue());
	}
	
	public void cleanUp()
	{
		if(m_objCSAVDCreationPanel != null)
		{
			m_objCSAVDCreationPanel.removeChangeListener(this);
			m_objCSAVDCreationPanel.cleanUp();
			m_objCSAVDCreationPanel = null;
		}
		super.cleanUp();
	}
	//method to get the help page for this page
	public String getHelpPage() 
	{
		return HelpContextResourse.getHelpPageName(m_strHelpFileName);
	}
}
