package GUI.venus.configuration.supersizedcache;

import GUI.CSA.CSAHolesUnconfigPdSelectionPage;

/**
 * Page of the SSD cache wizard (a controller without SSM hardware) where the user picks either the
 * free space of a one-span drive group made only of SSDs, or the unconfigured drives, for the new
 * SSD cache virtual drive. The choice, its rules and the wizard data it leaves for the next pages
 * are those of the CSA page it extends (the same keys, and triggers 2 and 3 for the two choices);
 * this page differs only in its page name and its help.
 */
public class SSCHolesUnconfigPdSelectionPage extends CSAHolesUnconfigPdSelectionPage
{
    public SSCHolesUnconfigPdSelectionPage()
    {
        super();
    }

    /**
     * Reads the wizard data as the CSA page does, then points the help at the controller's
     * configuration help.
     */
    protected void reinitialise()
    {
        super.reinitialise();
        // Set after super.reinitialise, so it replaces any help name the CSA page sets there.
        m_strHelpFileName = "MR_CREATING_A_VIRTUAL_DRIVE_USING_ADVANCED_CONFIGURATION";
    }

    public String getPageID()
    {
        // Page ID of its own, apart from the CSA page it extends.
        return "SSCHolesUnconfigPdSelectionPage";
    }
}
