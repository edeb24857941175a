/*
 * Holds one bucket of physical drives that share a group index, together with the mixing and
 * PI-only flags under which the bucket was built. PhysicalDriveGroupsCreator creates each group
 * empty with a fixed ID and then fills it through addPDToGroup. The sub-group count starts at zero
 * and is only changed by whoever calls setNumSubGroups. toString gives a readable dump of the
 * flags, every member drive and the counts.
 */
package GUI.venus.configuration.simple;

import GUIHelper.PhysicalDriveHelper;

import java.util.ArrayList;

public class PDGroup {

    /**
     * Index of this group among the eight buckets built by PhysicalDriveGroupsCreator, so it runs
     * from 0 to 7.
     */
    int m_iGroupID;    

    boolean m_isDriveMixingUsed;
    boolean m_containsOnlyPIDrives;                        

    /**
     * Drives are kept in the order they were added; duplicates are not checked.
     */
    ArrayList<PhysicalDriveHelper> m_objPDListForGroup;

    int m_iNumSubGroups;

    public PDGroup(int iGroupID, boolean isDriveMixingUsed, boolean containsOnlyPIDrives) {        
        m_objPDListForGroup = new ArrayList<PhysicalDriveHelper>();
        m_iNumSubGroups = 0;

        m_iGroupID = iGroupID;
        m_isDriveMixingUsed = isDriveMixingUsed;
        m_containsOnlyPIDrives = containsOnlyPIDrives;
    }

    public int getGroupID() {
        return m_iGroupID;
    }

    public boolean isDriveMixingUsed() {
        return m_isDriveMixingUsed;
    }

    public boolean containsOnlyPIDrives() {
        return m_containsOnlyPIDrives;
    }    

    /**
     * Returns the group's own list rather than a copy, so callers that modify it change this
     * group's membership.
     */
    public ArrayList<PhysicalDriveHelper> getPDListForGroup() {
        return m_objPDListForGroup;
    }

    public void addPDToGroup(PhysicalDriveHelper objPhysicalDrive) {
        m_objPDListForGroup.add(objPhysicalDrive);
    }

    public void setNumSubGroups(int numSubGroups) {
        m_iNumSubGroups = numSubGroups;
    }

    public int getNumSubGroups() {
        return m_iNumSubGroups;
    }    

    public String toString() {

        StringBuffer sbPDGroup = new StringBuffer("\nPD Group\n");
        sbPDGroup.append("Group ID :: ").append(getGroupID()).append("\n");
        sbPDGroup.append("Drive Type Mixing :: ").append(isDriveMixingUsed() ? "YES" : "NO").append("\n");
        sbPDGroup.append("PI Only Group :: ").append(containsOnlyPIDrives() ? "YES" : "NO").append("\n");
        
        sbPDGroup.append("List of PDs in the Group \n");
        ArrayList listPD = getPDListForGroup();
        for (int iPD=0; iPD < listPD.size(); iPD++) {
            sbPDGroup.append(((PhysicalDriveHelper)listPD.get(iPD)).toString());
            sbPDGroup.append("\n");
        }

        sbPDGroup.append("\nNumber of PDs in the group :: ").append(listPD.size()).append("\n");

        sbPDGroup.append("Number of SubGroups :: ").append(getNumSubGroups()).append("\n");

        // The whole dump is upper-cased, including each drive's own toString text.
        return sbPDGroup.toString().toUpperCase();
    
    }

}
