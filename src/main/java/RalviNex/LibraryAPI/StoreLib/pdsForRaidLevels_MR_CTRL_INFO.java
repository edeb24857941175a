package RalviNex.LibraryAPI.StoreLib;

/**
 * Smallest and largest drive counts per RAID level, 32 bytes at 1888 in the controller
 * information, one unsigned byte each:
 *   offset 0  min RAID 0        offset 1  max RAID 0
 *   offset 2  min RAID 1        offset 3  max RAID 1
 *   offset 4  min RAID 5        offset 5  reserved
 *   offset 6  min RAID 6        offset 7  reserved
 *   offset 8  min RAID 1E       offset 9  max RAID 1E
 *   offset 10 min RAID 1E RLQ0  offset 11 max RAID 1E RLQ0
 *   offset 12 reserved (20 bytes)
 */
public class pdsForRaidLevels_MR_CTRL_INFO {

    private int minPdRaidLevel_0;
    private int maxPdRaidLevel_0;
    private int minPdRaidLevel_1;
    private int maxPdRaidLevel_1;
    private int minPdRaidLevel_5;
    private int minPdRaidLevel_6;
    private int minPdRaidLevel_1E;
    private int maxPdRaidLevel_1E;
    private int minPdRaidLevel_1E_RLQ0;
    private int maxPdRaidLevel_1E_RLQ0;

    public pdsForRaidLevels_MR_CTRL_INFO(byte[] buffer, int offset) {
        // & 0xFF reads each count as unsigned, 0 to 255. Without it, a count of 128 or more would
        // come back negative.
        minPdRaidLevel_0 = buffer[offset] & 0xFF;
        maxPdRaidLevel_0 = buffer[offset + 1] & 0xFF;
        minPdRaidLevel_1 = buffer[offset + 2] & 0xFF;
        maxPdRaidLevel_1 = buffer[offset + 3] & 0xFF;
        minPdRaidLevel_5 = buffer[offset + 4] & 0xFF;
        // Offsets 5 and 7 are reserved, so RAID 5 and RAID 6 have a minimum but no maximum getter.
        minPdRaidLevel_6 = buffer[offset + 6] & 0xFF;
        minPdRaidLevel_1E = buffer[offset + 8] & 0xFF;
        maxPdRaidLevel_1E = buffer[offset + 9] & 0xFF;
        // The RLQ0 counts sit at 10 and 11. The 20 reserved bytes from offset 12 are not read.
        minPdRaidLevel_1E_RLQ0 = buffer[offset + 10] & 0xFF;
        maxPdRaidLevel_1E_RLQ0 = buffer[offset + 11] & 0xFF;
    }

    public int getMinPdRAIDLevel_0() {
        return minPdRaidLevel_0;
    }

    public int getMaxPdRAIDLevel_0() {
        return maxPdRaidLevel_0;
    }

    public int getMinPdRAIDLevel_1() {
        return minPdRaidLevel_1;
    }

    public int getMaxPdRAIDLevel_1() {
        return maxPdRaidLevel_1;
    }

    public int getMinPdRAIDLevel_5() {
        return minPdRaidLevel_5;
    }

    public int getMinPdRaidLevel_6() {
        return minPdRaidLevel_6;
    }

    public int getMinPdRAIDLevel_1E() {
        return minPdRaidLevel_1E;
    }

    public int getMaxPdRAIDLevel_1E() {
        return maxPdRaidLevel_1E;
    }

    public int getMinPdRaidLevel_1E_RLQ0() {
        return minPdRaidLevel_1E_RLQ0;
    }

    public int getMaxPdRaidLevel_1E_RLQ0() {
        return maxPdRaidLevel_1E_RLQ0;
    }
}
