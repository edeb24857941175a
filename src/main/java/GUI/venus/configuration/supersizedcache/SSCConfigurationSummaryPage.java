package GUI.venus.configuration.supersizedcache;

import GUI.CSA.CSAConfigurationSummaryPage;

/**
 * Last page of the SSD cache wizard (a controller without SSM hardware): it shows the new SSD
 * cache drive groups and virtual drives of the configuration engine and, on Finish, writes them to
 * the controller and reports the result. All of that is the CSA summary page it extends; this page
 * differs only in its page name and its help.
 */
public class SSCConfigurationSummaryPage extends CSAConfigurationSummaryPage
{
    public SSCConfigurationSummaryPage()
    {
        super();
    }

    /**
     * Builds the summary as the CSA page does, then points the help at the controller's
     * configuration help.
     */
    protected void reinitialise()
    {
        super.reinitialise();
        // Set after super.reinitialise, so it replaces any help name the CSA page sets.
        m_strHelpFileName = "MR_CREATING_A_VIRTUAL_DRIVE_USING_ADVANCED_CONFIGURATION";
    }

    public String getPageID()
    {
        return "SSCConfigurationSummaryPage";
    }
}
