/*
 * Holds the keys that the CSA wizard pages use for their shared data map, and the IDs each page
 * returns from getPageID.
 */
package GUI.CSA;

/**
 * <code>CreateCSACacheCadeWizardConstants</code> is interface.
 * This holds the CSA Wizard Constants
 * 
 */

public interface CreateCSACacheCadeWizardConstants 
{
    static final String ADAPTER_HELPER  ="AdapterHelper";
    static final String ADVANCE_CONFIG_ENGINE = "AdvanceConfigEngine";
    /**
     * These flag keys are put by one page and read or removed by another, so both sides must use
     * these names.
     */
    static final String DGS_MODIFIED = "DGsModified";
    static final String HOLE_AND_DG_VISITED = "HoleAndGDVisited";
    static final String HOLE_SELECTION_CHANGED = "HoleSelectionChanged";
    static final String SELECTED_SPAN_HOLE = "SelectedSpanHole";
   
    // Page IDs
    static final String CSA_DRIVE_CREATION_PAGE = "CSADriveGroupCreationPage";
    static final String CSA_VD_CREATION_PAGE    = "CSAVirtualDiskCreationPage";
    static final String CSA_SUMMARY_PAGE = "CSAConfigurationSummaryPage";
    static final String CSA_HOLES_UNCONFIGPD_SELECTION_PAGE = "CSAHolesUnconfigPdSelectionPage";
}
