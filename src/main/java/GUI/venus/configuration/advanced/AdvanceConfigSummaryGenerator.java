/*
 * Builds the plain-text summary of a pending advanced configuration. For each pending drive group
 * from the engine that has virtual drives, it appends localized labels from Resource, each
 * followed by tab-aligned values. The values are the group name, RAID level, drive and span
 * counts, security method, optional power save and data protection lines, hot spare status,
 * capacities and then each virtual drive. The adapter helper is read from the engine's static
 * field, so it belongs to the most recently constructed engine.
 */
package GUI.venus.configuration.advanced;

import GUI.VivaldiStartupDialog;

import GUIHelper.AdapterHelper;

import Services.KernelConstants;

import Utils.Resource;

import java.text.MessageFormat;
import java.util.List;

/**
 * Generates the configuration summary based on the configuration.
 */
public class AdvanceConfigSummaryGenerator {

    /**
     * Tab runs that line values up after labels of different lengths; which run a line uses can
     * also depend on the operating system.
     */
    private final static String TABS_4 = "\t\t\t\t";
    private final static String TABS_3 = "\t\t\t";
    private final static String TABS_2 = "\t\t";
    private final static String NEW_LINE = "\n";
    private AdvanceConfigEngine m_engine = null;
    private AdapterHelper m_adapterHelper = null;

    /**
     * Constructor.
     */
    public AdvanceConfigSummaryGenerator(AdvanceConfigEngine engine) {
        m_engine = engine;
        m_adapterHelper = m_engine.getAdapterHelper();
    }

    /**
     * Returns the configuration summary.
     * @return configuration summary.
     */
    public String getConfigSummaryText() {
        DriveGroup driveGroup = null;
        StringBuffer summaryText = new StringBuffer();
        List dgList = m_engine.getNewlyCreatedDriveGroups();
        // Re-read on every call, because the static helper may have been replaced since
        // construction.
        m_adapterHelper = m_engine.getAdapterHelper();
        // When no drive group was added the new list is still null, and no drive group is
        // listed.
        for (byte i = 0; dgList != null && i < dgList.size(); i++) {
            driveGroup = (DriveGroup) dgList.get(i);
            List vDList = driveGroup.getVirtualDrives();
            // This block size is used for every size conversion in this group, including its
            // virtual drives.
            short blocks = driveGroup.getBlockSize();
            // A group without virtual drives adds only two line breaks and no details.
            if (vDList == null || vDList.isEmpty()) {
                summaryText.append(NEW_LINE);
                summaryText.append(NEW_LINE);
                continue;
            }
            summaryText.append(Resource.getString("SUMMARY_TEXT_DG_NAME"));
            summaryText.append(TABS_3);
            summaryText.append(driveGroup.getDriveGroupName());
            summaryText.append(NEW_LINE);
            summaryText.append(Resource.getString("SUMMARY_TEXT_RAID_LEVEL"));
            summaryText.append(TABS_4);
            summaryText.append(driveGroup.getRaidLevelString());
            summaryText.append(NEW_LINE);
            // A single span shows one drive count. Spanned groups show the first span's drive
            // count as the per-span count, plus the number of spans; for example, 2 spans of 3
            // drives print 3 and 2.
            if (driveGroup.getSpanDepth() == 1) {
                summaryText.append(Resource.getString("SUMMARY_NO_OF_DRIVES_USED"));
                summaryText.append(TABS_3);
                summaryText.append((driveGroup.getSpans().get(0)).getNumberOfDrives());
            } else {
                String OS = System.getProperty("os.name");
                summaryText.append(Resource.getString("SUMMARY_NO_OF_DRIVES_PER_SPAN"));

                // Alignment depends on os.name: two tabs after the per-span label on Windows,
                // three elsewhere.
                if (OS.contains("Windows")) {
                    summaryText.append(TABS_2);
                } else {
                    summaryText.append(TABS_3);
                }

                summaryText.append((driveGroup.getSpans().get(0)).getNumberOfDrives());
                summaryText.append(NEW_LINE);
                summaryText.append(Resource.getString("SUMMARY_NO_OF_SPANS"));
                summaryText.append(TABS_3);
                summaryText.append(driveGroup.getSpans().size());
            }
            summaryText.append(NEW_LINE);
            summaryText.append(Resource.getString("SUMMARY_TEXT_DRIVE_SECURITY_METHOD"));
            summaryText.append(TABS_3);
            byte encrptionMethodSupported = driveGroup.getEncrptionMethod();
            // Method 0 shows the no-encryption text, 2 the controller method text and 1 the
            // DESC_ENCRYPTION_METHOD_FDE text; any other value leaves the field empty after its
            // label.
            if (encrptionMethodSupported == 0) {
                summaryText.append(Resource.getString("TEXT_NO_ENCRYPTION"));
            } else if (encrptionMethodSupported == 2) {
                summaryText.append(Resource.getString("DESC_ENCRYPTION_METHOD_CTRL"));
            } else if (encrptionMethodSupported == 1) {
                summaryText.append(Resource.getString("DESC_ENCRYPTION_METHOD_FDE"));
            }
            summaryText.append(NEW_LINE);

            // The power save line appears only when configured drives support power saving and bit
            // 8 of disablePowerSavings is clear; for example, a value of 9 has that bit set, so
            // the line is left out.
            if (m_adapterHelper.isPowerSaveSupportedOnConfiguredDrives() && (m_adapterHelper.getMFCDefaults().getdisablePowerSavings() & 8) != 8) {
                summaryText.append(Resource.getString("DS_PS_POLICY_TEXT", "Power Save Policy:"));
                summaryText.append(TABS_3);
                summaryText.append(getPowerState(driveGroup.getPowerSavePolicy()));
                summaryText.append(NEW_LINE);
            }
            
            if (m_adapterHelper.isPIEnabledOnController() && m_adapterHelper.isPISupported()) {
                summaryText.append(Resource.getString("DATA_PROTECTION_TEXT", "Data Protection:"));
                // The tab count after this label depends on the platform: three tabs off Solaris,
                // three on Solaris 11 and four on other Solaris releases.
                if (!VivaldiStartupDialog.isSolaris) {
                    summaryText.append(TABS_3);
                } else {
                    if (m_adapterHelper.isSolaris11()) {
                        summaryText.append(TABS_3);
                    } else {
                        summaryText.append(TABS_4);
                    }
                }
                
                if (driveGroup.isPIEnabled()) {
                    summaryText.append(Resource.getString("", "Enabled"));
                } else {
                    summaryText.append(Resource.getString("", "Disabled"));
                }
                summaryText.append(NEW_LINE);
            }
            
            // Hot spare status is shown only on controllers that are not software RAID, and only
            // for RAID levels other than 0 and 64; it reads yes as soon as any span has a hot
            // spare assigned.
            if (!m_adapterHelper.isSWRController()) {
                if (driveGroup.getRaidLevel() != 0 && (driveGroup.getRaidLevel() != 64)) {
                    summaryText.append(Resource.getString("SUMMARY_TEXT_HOT_SPARE"));
                    summaryText.append(TABS_4);
                    List spanList = driveGroup.getSpans();
                    boolean isHotSpareAssigned = false;
                    for (int k = 0; k < spanList.size(); k++) {
                        Span span = (Span) spanList.get(k);
                        if (span.isHotSpareAssigned()) {
                            isHotSpareAssigned = true;
                            break;
                        }
                    }

                    if (isHotSpareAssigned) {
                        summaryText.append(Resource.getString("SUMMARY_TEXT_HSP_YES"));
                    } else {
                        summaryText.append(Resource.getString("SUMMARY_TEXT_HSP_NO"));
                    }
                    summaryText.append(NEW_LINE);
                }
            }

            summaryText.append(Resource.getString("SUMMARY_TEXT_TOTAL_CAPACITY"));
            if (!VivaldiStartupDialog.isSolaris) {
                summaryText.append(TABS_4);
            } else {
                if (m_adapterHelper.isSolaris11()) {
                    summaryText.append(TABS_3);
                } else {
                    summaryText.append(TABS_4);
                }
            }
            // Sizes in blocks are turned into display text by KernelConstants.getConvertedSize,
            // using the group's block size.
            summaryText.append(KernelConstants.getConvertedSize(driveGroup.getTotalCapacityInBlocks(), blocks));
            summaryText.append(NEW_LINE);
            summaryText.append(Resource.getString("SUMMARY_TEXT_FREE_CAPACITY"));
            if (!VivaldiStartupDialog.isSolaris) {
                summaryText.append(TABS_4);
            } else {
                if (m_adapterHelper.isSolaris11()) {
                    summaryText.append(TABS_3);
                } else {
                    summaryText.append(TABS_4);
                }
            }
            summaryText.append(KernelConstants.getConvertedSize(driveGroup.getFreeSizeInBlocks(), blocks));
            summaryText.append(NEW_LINE);


            // Virtual drives are numbered from 1; MessageFormat fills the resource pattern's first
            // argument with j + 1.
            for (byte j = 0; j < vDList.size(); j++) {
                summaryText.append(NEW_LINE);
                VirtualDrive vD = (VirtualDrive) vDList.get(j);
                Object[] params = new Object[1];
                params[0] = j + 1;
                summaryText.append(MessageFormat.format(Resource.getString("SUMMARY_TEXT_VD_NAME"), params));
                summaryText.append(TABS_3);
                summaryText.append(vD.getName());
                summaryText.append(NEW_LINE);
                summaryText.append(Resource.getString("SUMMARY_TEXT_CAPACITY"));
                summaryText.append(TABS_4);
                summaryText.append(KernelConstants.getConvertedSize(vD.getSize(), blocks));
            }
            summaryText.append(NEW_LINE);
            summaryText.append(NEW_LINE);
        }
        return summaryText.toString();
    }

    /**
     * Returns the display text of a power save policy value.
     */
    public String getPowerState(byte powerState) {
        // With PSMaxWithCache support, 6 shows Max without Cache and 5 falls to the default.
        // Without it, 5 shows Auto and 6 shows Max. For example, 5 yields No power saving in the
        // first case and Auto in the second.
        if (m_adapterHelper.isSupportPSMaxWithCache()) {
            switch (powerState) {
                case -2:
                    return Resource.getString("DS_NONE", "None");
                case 0:
                    return Resource.getString("DS_CTRL_DEF_TEXT", "Controller Defined");
                case 1:
                    return Resource.getString("DS_AUTO", "Auto");
                case 2:
                    return Resource.getString("DS_MAX", "Max");
                case 6:
                    return Resource.getString("DS_MAX_NO_CACHE", "Max without Cache");
                default:
                    return Resource.getString("TOOLTIP_POWER_SAVINGS_LEVEL_NONE", "No power saving");
            }
        } else {
            switch (powerState) {
                case -2:
                    return Resource.getString("DS_NONE", "None");
                case 0:
                    return Resource.getString("DS_CTRL_DEF_TEXT", "Controller Defined");
                case 1:
                case 5:
                    return Resource.getString("DS_AUTO", "Auto");
                case 2:
                case 6:
                    return Resource.getString("DS_MAX", "Max");
                default:
                    return Resource.getString("TOOLTIP_POWER_SAVINGS_LEVEL_NONE", "No power saving");
            }
        }
    }
}
