package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Snapshot state of one snapshot-enabled virtual drive, an entry of MR_LD_SNAPSHOT_ALL_INFO at a
 * stride of 280. 280 bytes, little endian:
 *   offset 0   params        MR_LD_SNAPSHOT_ENABLE_PARAMS (16 bytes, as given when enabling:
 *                            repository space and repository target id)
 *   offset 16  capacityLeft  (u16, share of the repository space still free, 65535 = all)
 *   offset 18  state         (u8, 0 = operational, other = not operational)
 *   offset 19  numPIT        (u8, PITs held, at most 8)
 *   offset 20  reserved      (4 bytes)
 *   offset 24  ldPitInfo     MR_LD_PIT_INFO[8] (32 bytes each; the first numPIT are valid)
 */
public class MR_LD_SNAPSHOT_INFO {

    private MR_LD_SNAPSHOT_ENABLE_PARAMS params;
    /**
     * An int, so the u16 maximum 65535 (all space free) stays positive.
     */
    private int capacityLeft;
    private byte state;
    private MR_LD_PIT_INFO[] ldPitInfo;

    public MR_LD_SNAPSHOT_INFO(byte[] buffer, int offset) {
        // The params are the first 16 bytes of this entry.
        params = new MR_LD_SNAPSHOT_ENABLE_PARAMS(buffer, offset);
        capacityLeft = NetworkToJavaConverter.byteArrayToUnsignedShort(buffer, offset + 16);
        state = buffer[offset + 18];
        // Read unsigned so a count above 127 does not turn negative. Only numPIT records are
        // decoded, so the array is shorter than 8 when fewer PITs exist; with numPIT 3 they start
        // at 24, 56 and 88.
        int numPIT = NetworkToJavaConverter.unsignedByteToInt(buffer[offset + 19]);
        ldPitInfo = new MR_LD_PIT_INFO[numPIT];
        for (int i = 0; i < numPIT; i++)
            ldPitInfo[i] = new MR_LD_PIT_INFO(buffer, offset + 24 + i * 32);
    }

    public MR_LD_SNAPSHOT_ENABLE_PARAMS getParams() {
        return params;
    }

    public int getCapacityLeft() {
        return capacityLeft;
    }

    public byte getState() {
        return state;
    }

    public MR_LD_PIT_INFO[] getLdPitInfo() {
        return ldPitInfo;
    }
}
