/*
 * Holds one entry of the preserved-cache list: an ID, the display text that toString returns and,
 * when a drive helper is given, that helper with its device object and two blocked-access flags.
 * Entries built with a null helper keep null references, and both flags stay false.
 */
package GUI.PreservedCache;

import GUIHelper.LogicalDriveHelper;

import RalviNex.SASLogical.SASLogicalDrive;

public class ListItemData {
    private int m_id;
    private String m_text;
    private LogicalDriveHelper m_ldHelper = null;
    private SASLogicalDrive m_sasLD = null;
    private boolean m_isBlockedDueToSSCDOffline = false;
    private boolean m_isBlockedDuetoPeerunavailabality = false;

    public ListItemData(int id, String text, LogicalDriveHelper ldHelper) {
        m_id = id;
        m_text = text;

        if (ldHelper != null) {
            this.m_ldHelper = ldHelper;
            // The flags are read once here; later changes in the helper are not reflected in this
            // entry.
            this.m_sasLD = (SASLogicalDrive) m_ldHelper.getDeviceObject();
            this.m_isBlockedDueToSSCDOffline = m_ldHelper.isBlockedDueToSSCDOffline();
            this.m_isBlockedDuetoPeerunavailabality = m_ldHelper.isBlockedDueToPeerUnavailability();
        }
    }

    public int getId() {
        return m_id;
    }

    public String toString() {
        return m_text;
    }

    public LogicalDriveHelper getLDHelper() {
        return m_ldHelper;
    }

    public SASLogicalDrive getSASLD() {
        return m_sasLD;
    }

    public boolean isBlockedDueToSSCDOffline() {
        return m_isBlockedDueToSSCDOffline;
    }

    public boolean isM_isBlockedDuetoPeerunavailabality() {
        return m_isBlockedDuetoPeerunavailabality;
    }

}
