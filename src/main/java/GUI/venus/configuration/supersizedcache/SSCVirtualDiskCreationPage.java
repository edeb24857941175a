package GUI.venus.configuration.supersizedcache;

import static GUI.CSA.CreateCSACacheCadeWizardConstants.ADAPTER_HELPER;
import static GUI.CSA.CreateCSACacheCadeWizardConstants.ADVANCE_CONFIG_ENGINE;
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
 * Page of the SSD cache wizard (a controller without SSM hardware) where the SSD cache virtual
 * drives are made on the new drive groups, with SSCVDCreationPanel. It reads the wizard data under
 * the keys of the CSA wizard, whose drive selection page the SSD cache wizard shares: when the
 * chosen free space or the drive groups changed since the last visit, the panel starts again from
 * the engine's new drive groups. Next is enabled while at least one virtual drive exists.
 */
public class SSCVirtualDiskCreationPage extends DefaultWizardPage implements ChangeListener, HelpInterface
{
    private SSCVDCreationPanel m_vdCreationPanel = null;
    private AdapterHelper m_adapterHelper = null;
    private AdvanceConfigEngine m_engine = null;

    /**
     * Reads the adapter helper and engine from the wizard data on every call, so a revisit uses
     * what the data holds now. getContentPanel builds the panel from these fields, so this must
     * run before the first call.
     */
    protected void reinitialise()
    {
        m_adapterHelper = (AdapterHelper) m_hmWizardData.get(ADAPTER_HELPER);
        m_engine = (AdvanceConfigEngine) m_hmWizardData.get(ADVANCE_CONFIG_ENGINE);
        m_strHelpFileName = "MR_CREATING_A_VIRTUAL_DRIVE_USING_ADVANCED_CONFIGURATION";

        // Only a revisit has a panel; the first visit builds it in getContentPanel.
        if (m_vdCreationPanel != null)
        {
            // A chosen hole takes priority: while SELECTED_SPAN_HOLE is present, DGS_MODIFIED is
            // neither looked at nor removed.
            if (m_hmWizardData.containsKey(SELECTED_SPAN_HOLE))
            {
                // free space chosen: start again only when another hole was chosen
                if (m_hmWizardData.containsKey(HOLE_SELECTION_CHANGED)
                        && ((Boolean) m_hmWizardData.get(HOLE_SELECTION_CHANGED)).booleanValue())
                    m_vdCreationPanel.initDriveGroups();
            }
            else if (m_hmWizardData.containsKey(DGS_MODIFIED))
            {
                // new drive groups changed: start again once for this change
                m_vdCreationPanel.initDriveGroups();
                // Removed so that later revisits keep the panel's virtual drives unless the drive
                // groups change again.
                m_hmWizardData.remove(DGS_MODIFIED);
            }
        }
        try
        {
            // A failed help registration is printed only, and the page still shows.
            HelpContext.registerHelp(this);
        }
        catch (HelpException e)
        {
            e.printStackTrace();
        }
    }

    public JPanel getContentPanel()
    {
        if (m_vdCreationPanel == null)
        {
            m_vdCreationPanel = new SSCVDCreationPanel(m_engine, m_adapterHelper);
            m_vdCreationPanel.addChangeListener(this);
            // Next waits for the first virtual drive
            setNextButtonStatus(false);
            setDefaultButton(m_vdCreationPanel.getDefaultButton());
        }
        return m_vdCreationPanel;
    }

    public String getPageID()
    {
        return "SSCVirtualDiskCreationPage";
    }

    public String getTitle()
    {
        return Resource.getString("SSC_ADVANCED_VD_CREATION_TITLE", "Create SSD Cache - Virtual Drive Creation");
    }

    /**
     * The panel's change events carry a Boolean source: whether any virtual drive exists.
     */
    public void stateChanged(ChangeEvent event)
    {
        // Any other source type throws ClassCastException.
        setNextButtonStatus(((Boolean) event.getSource()).booleanValue());
    }

    public void cleanUp()
    {
        if (m_vdCreationPanel != null)
        {
            // The listener is removed before the panel is cleaned up. Clearing the field makes the
            // next getContentPanel build a new panel.
            m_vdCreationPanel.removeChangeListener(this);
            m_vdCreationPanel.cleanUp();
            m_vdCreationPanel = null;
        }
        super.cleanUp();
    }

    public String getHelpPage()
    {
        // Uses the name set by reinitialise. It is null before the first reinitialise.
        return HelpContextResourse.getHelpPageName(m_strHelpFileName);
    }
}
