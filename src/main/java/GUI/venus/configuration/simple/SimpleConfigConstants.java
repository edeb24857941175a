/*
 * Shared numeric constants for simple configuration: controller and array limits, RAID-level
 * selection codes, and drive-type values that PhysicalDriveGroupsCreator ORs into group indexes.
 */
package GUI.venus.configuration.simple;

public class SimpleConfigConstants {	

    //Maximum Virtual Drives on a Controller.
    public static final int MAX_VIRTUAL_DRIVES_PER_CONTROLLER = 64;

    //Maximum PDs per Virtual Drive
    public static final int MAX_PD_PER_ARRAY = 32;    

	/**
	 * These are sequential codes, not RAID numbers; the hot-spare variants sit between the plain
	 * levels.
	 */
	public static final int RAID_LEVEL_0 = 0;
	public static final int RAID_LEVEL_1 = 1;
	public static final int RAID_LEVEL_1_WITH_HS = 2;
	
	public static final int RAID_LEVEL_5 = 3;
	public static final int RAID_LEVEL_5_WITH_HS = 4;
	
	public static final int RAID_LEVEL_6 = 5;
	public static final int RAID_LEVEL_6_WITH_HS = 6;
	
	public static final int RAID_LEVEL_1E = 7;
	public static final int RAID_LEVEL_10 = 8;

	/**
	 * Values ORed into a 0 to 7 group index. DRIVE_TYPE_4K is 3, which sets the same bits as
	 * FDE|SSD.
	 */
	public static final int DRIVE_TYPE_SAS = 4;
	public static final int DRIVE_TYPE_FDE = 2;
	public static final int DRIVE_TYPE_SSD = 1;
	public static final int DRIVE_TYPE_4K = 3;
	
}
