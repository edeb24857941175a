/*
 * Wizard page for the virtual drive creation step of advanced configuration. It builds a
 * VDCreationPanel on first request from the adapter helper and config engine kept in the shared
 * wizard data map, and turns the Boolean change events the panel fires into the Next button's
 * state. reinitialise reads those two objects from the map and picks a help topic by adapter kind.
 * It reloads the panel's drive groups when map flags say they changed, and registers the page for
 * context help. cleanUp detaches and drops the panel, so the next getContentPanel builds a fresh
 * one.
 */
package GUI.venus.configuration.advanced;

import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.AdapterHelper;

import RalviNex.SASAdapter.SASAdapter;

import Utils.HelpContext;
import Utils.HelpContextResourse;
import Utils.HelpException;
import Utils.HelpInterface;
import Utils.Resource;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class 
VirtualDiskCreationPage extends DefaultWizardPage
							implements ChangeListener, HelpInterface 
{
	private VDCreationPanel m_vdCreationPanel 	= null;
	private AdapterHelper m_adapterHelper 		= null;
	private AdvanceConfigEngine m_engine 		= null;
	
	
	protected void 
	reinitialise() 
	{
		m_adapterHelper 	= (AdapterHelper)m_hmWizardData.get("AdapterHelper");
		
		// The help topic is chosen in order: CSA first, then SAS adapter type 1, then every other
		// adapter.
		if ( m_adapterHelper.isCSA() )
		{
			m_strHelpFileName = "MSM_CSA_CREATING_A_VIRTUAL_DRIVE_USING_ADVANCED_CONFIGURATION";
		}
		else if ( ((SASAdapter)m_adapterHelper.getDeviceObject()).getAdapterType() == 1 )
		{
			m_strHelpFileName = "MR_CREATING_A_VIRTUAL_DRIVE_USING_ADVANCED_CONFIGURATION";
		}
		else
		{
			m_strHelpFileName = "IR_CREATING_A_VIRTUAL_DRIVE_USING_ADVANCED_CONFIGURATION";
		}
		
		m_engine 			= (AdvanceConfigEngine)m_hmWizardData.get("AdvanceConfigEngine");
				
		// With no panel yet there is nothing to refresh, because getContentPanel will build it
		// from current data.
		if ( m_vdCreationPanel != null )
		{
			if ( m_hmWizardData.containsKey("SelectedSpanHole") )
			{
				boolean bHoleSelectionChanged = false;
				
				if ( m_hmWizardData.containsKey("HoleSelectionChanged") )
				{
					bHoleSelectionChanged = ((Boolean)m_hmWizardData.get("HoleSelectionChanged")).booleanValue(); 
				}
				
				// A selected span hole forces a reload only when HoleSelectionChanged is true.
				// That flag is read here but not removed.
				if ( bHoleSelectionChanged )
				{
					m_vdCreationPanel.initDriveGroups();
				}
			}
			else if ( m_hmWizardData.containsKey("DGsModified") )
			{
				// If from here
				// 		dg is added
				// 		wizard is cleared and refreshed via history
				// 		wizard is reinitialised
				// we need to load the drive groups again.
				
				m_vdCreationPanel.initDriveGroups();
				// The flag is removed after reloading so later reinitialise calls do not reload
				// the drive groups again until the flag is set anew.
				m_hmWizardData.remove("DGsModified");
			}
		}
		
		try
		{
			HelpContext.registerHelp(this);
		}
		catch ( HelpException e )
		{
			e.printStackTrace();
		}
	}

	
	public JPanel 
	getContentPanel() 
	{
		// The panel uses the helper and engine that reinitialise stored; if this ran first, both
		// would be passed as null.
		if ( m_vdCreationPanel == null )	
		{
			m_vdCreationPanel = new VDCreationPanel(m_engine, m_adapterHelper);
			m_vdCreationPanel.addChangeListener(this);
			// Next stays disabled until the panel reports a valid state through stateChanged.
			setNextButtonStatus(false);
			setDefaultButton(m_vdCreationPanel.getDefaultButton());
		}
		
		return m_vdCreationPanel;
	}

	
	public String 
	getPageID() 
	{
		return "AdvanceVDCreationPage";
	}

	
	public String 
	getTitle() 
	{
		return Resource.getString("ADVANCED_VD_CREATION_TITLE");
	}


	
	public void 
	stateChanged(ChangeEvent event) 
	{
		// The panel sends a Boolean as the event source rather than itself; any other source type
		// would throw ClassCastException here.
		setNextButtonStatus(((Boolean)event.getSource()).booleanValue());
	}

	
	public void
	cleanUp()
	{
		if ( m_vdCreationPanel != null )
		{
			// The listener is removed before the panel's own cleanUp so no late event reaches this
			// page.
			m_vdCreationPanel.removeChangeListener(this);
			m_vdCreationPanel.cleanUp();
			m_vdCreationPanel = null;
		}
		
		super.cleanUp();
	}

	 
    public String 
    getHelpPage()
    {
        return HelpContextResourse.getHelpPageName(m_strHelpFileName);
    }
}
