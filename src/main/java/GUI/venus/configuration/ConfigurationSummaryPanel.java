package GUI.venus.configuration;

import GUI.CSA.CSAConfigurationSummaryPanel;

import Utils.Resource;

/**
 * The summary panel of the configuration wizard's last page: a description and the configuration
 * summary text. It is the SSD cache wizard's summary panel with the configuration wizard's
 * description.
 */
public class ConfigurationSummaryPanel extends CSAConfigurationSummaryPanel
{
	public ConfigurationSummaryPanel(String strSummary)
	{
		// The summary text goes to the parent as given; only the description differs from the SSD
		// cache wizard's.
		super(strSummary, Resource.getString("CONFIG_SUMMARY_DESC", "Review the configuration below before you apply it."));
	}
}
