/*
 * Turns the drive groups newly created in the configuration engine into a plain-text summary. The
 * constructor keeps the engine and its adapter helper. getConfigSummaryText then walks each new
 * drive group and each of its virtual drives, appending localized labels, tab runs and values
 * separated by line feeds. Capacities are formatted by KernelConstants.getConvertedSize, and the
 * text is rebuilt from the engine on each call.
 */
package GUI.CSA;

import GUI.VivaldiStartupDialog;
import GUI.venus.configuration.advanced.AdvanceConfigEngine;
import GUI.venus.configuration.advanced.DriveGroup;
import GUI.venus.configuration.advanced.VirtualDrive;

import GUIHelper.AdapterHelper;

import Services.KernelConstants;

import Utils.Resource;

import java.text.MessageFormat;
import java.util.List;

/**
 * <code>CSAConfigSummaryGenerator.java</code> is used to generate the
 * configuration summary.
 *
 */
public class CSAConfigSummaryGenerator
{
	//~ Static fields/initializers ---------------------------------------------------------------

    /**
     * for tabs
     */
    private static final String TABS_5 = "\t\t\t\t\t";
    /**
     * Each label is followed by one of these tab runs before its value.
     */
    private static final String TABS_4 = "\t\t\t\t";
    private static final String TABS_3 = "\t\t\t";
    private static final String TABS_2 = "\t\t";
    private static final String TABS_1 		= "\t";
    /**
     * Plain line feeds, unlike the carriage-return pair used in the cached virtual drive dialog.
     */
    private static final String NEW_LINE 		= "\n";

    //~ Instance fields ---------------------------------------------------------------------------

    private  AdvanceConfigEngine m_objAdvConfigEngine = null;
    private AdapterHelper m_objAdapterHelper = null;
    //~ Constructors ------------------------------------------------------------------------------

    /**
     * Creates an instance of CSAConfigSummaryGenerator.
     *
     */
    public CSAConfigSummaryGenerator(AdvanceConfigEngine advConfigEngine)
    {
    	m_objAdvConfigEngine = advConfigEngine;
    	m_objAdapterHelper = m_objAdvConfigEngine.getAdapterHelper();
    }

    //~ Methods -----------------------------------------------------------------------------------

    /**
     * Gets the configuration summary text to display it in the wizard.
     *
     * @return String
     */
    public String getConfigSummaryText()
    {
        VirtualDrive virtualDrive = null;
        StringBuffer summaryOfConfiguration = new StringBuffer();
        // A null list is treated like an empty one, and the result is then an empty string.
        List newlyCreatedDriveGroups = m_objAdvConfigEngine.getNewlyCreatedDriveGroups();
        for (byte i = 0; newlyCreatedDriveGroups != null && i < newlyCreatedDriveGroups.size(); i++)
        {
        	DriveGroup dg = (DriveGroup)newlyCreatedDriveGroups.get(i);
        	List virtualDrives = dg.getVirtualDrives();

        	// Drive groups without virtual drives only get the blank separator lines
        	if (null != virtualDrives && !virtualDrives.isEmpty())
            {
        	summaryOfConfiguration
            .append(Resource.getString("CSA_SUMMARY_TEXT_DG_NAME")).append(TABS_3)
            .append(dg.getDriveGroupName())
            .append(NEW_LINE)
            .append(Resource.getString("SUMMARY_TEXT_RAID_LEVEL"))
            .append(TABS_5)
            .append(dg.getRaidLevelString())// Add RAID level
            .append(NEW_LINE);

        	// Add no. of drives used
        	if(dg.getRaidLevel() <= 17)
        	{
	        	// Levels up to 17 print the drive count of the first span, so such a group needs
	        	// at least one span. For higher levels the line is skipped, and the NEW_LINE below
	        	// leaves a blank line after the RAID level.
	        	summaryOfConfiguration
	    		.append(Resource.getString("SUMMARY_NO_OF_DRIVES_USED"))
	            .append(TABS_4)
	            .append((dg.getSpans().get(0)).getNumberOfDrives());
        	}

        	summaryOfConfiguration
        	.append(NEW_LINE)
            .append(Resource.getString("SUMMARY_TEXT_TOTAL_CAPACITY"))
            .append(TABS_5)
            .append(KernelConstants.getConvertedSize(dg.getTotalCapacityInBlocks()))
            .append(NEW_LINE)
            .append(Resource.getString("SUMMARY_TEXT_FREE_CAPACITY"))
            .append(TABS_5)
            .append(KernelConstants.getConvertedSize(dg.getFreeSizeInBlocks()))
            .append(NEW_LINE);

        	// Each virtual drive block starts with a line feed, which also ends the write policy
        	// line of the drive before it.
        	for (byte j = 0; j < virtualDrives.size(); j++)
            {
                summaryOfConfiguration.append(NEW_LINE);

                virtualDrive = (VirtualDrive) virtualDrives.get(j);

                // Numbering is 1-based and restarts for each group: the first drive formats its
                // label with 1, the second with 2.
                Object vdNo[] = {
                                new Integer(j + 1)
                            };

                summaryOfConfiguration
                .append(MessageFormat.format(Resource.getString("CSA_SUMMARY_TEXT_VD_NAME"), vdNo));

                // On Solaris, one more tab follows the virtual drive label.
                if(VivaldiStartupDialog.isSolaris)
                	summaryOfConfiguration.append(TABS_4);
                else
                	summaryOfConfiguration.append(TABS_3);
                summaryOfConfiguration
                .append(virtualDrive.getName())
                .append(NEW_LINE);

                // The write policy label uses only the display text from getResourceMnemonic,
                // without its mnemonic part.
                summaryOfConfiguration
                .append(Resource.getString("SUMMARY_TEXT_CAPACITY"))
                .append(TABS_5)
                .append(KernelConstants.getConvertedSize(virtualDrive.getSize()))
                .append(NEW_LINE)

                // Write policy
                .append(Resource.getResourceMnemonic(Resource.getString("LABEL_WRITE_POLICY"))[0])
                .append(TABS_5);
	                // A policy of 0 prints Write Through and 1 prints Write Back. Any other value
	                // leaves the value after the tabs empty.
	                byte writePolicy = virtualDrive.getWritePolicy();
	                String policyStr = "";
	                if (writePolicy == 0)
	                {
	                  policyStr = Resource.getString("CACHECADE_WRITE_THROUGH","Write Through");
	                }
	                else if (writePolicy == 1)
	                {
	                  policyStr = Resource.getString("CACHECADE_WRITE_BACK","Write Back");
	                }
	                summaryOfConfiguration.append(policyStr);
                }
            }
            // Two line feeds close every group whether or not it had virtual drives, and they end
            // the last write policy line.
            summaryOfConfiguration.append(NEW_LINE).append(NEW_LINE);
        }

        return summaryOfConfiguration.toString();
    }
}
