package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * The holes of a snapshot repository virtual drive (space once given to a source drive), the
 * reply of DCMD 0x030F0C00 (mbox0 = the repository's target id). Little endian:
 *   offset 0  size                 (u32, bytes of the whole reply: 8 + 16 * numHoles; the
 *                                  client first asks with 40 bytes, reads this and asks again
 *                                  with this size)
 *   offset 4  numHoles             (u8)
 *   offset 5  reserved             (3 bytes)
 *   offset 8  recoverableholeInfo  [numHoles] (16 bytes each):
 *               +0  holeSize         (u64, in MB)
 *               +8  sourceTargetId   (u8, the source drive the hole belonged to)
 *               +9  holeRecoverable  (u8, 1 = a drive clean-up can recover it)
 *               +10 reserved         (6 bytes)
 */
public class MR_LD_SNAPSHOT_REPOSITORY_SPACE {

    /**
     * Kept as the raw byte, so 128 to 255 holes read negative through getNumHoles; callers need to
     * mask it with 0xFF.
     */
    private byte numHoles;
    private recoverableholeInfo_MR_LD_SNAPSHOT_REPOSITORY_SPACE[] recoverableholeInfo;

    public MR_LD_SNAPSHOT_REPOSITORY_SPACE(byte[] buffer, int offset) {
        numHoles = buffer[offset + 4];
        // Converted unsigned so the array size is 0 to 255 even when numHoles reads negative.
        int count = NetworkToJavaConverter.unsignedByteToInt(numHoles);
        recoverableholeInfo = new recoverableholeInfo_MR_LD_SNAPSHOT_REPOSITORY_SPACE[count];
        // Holes follow at 8 + 16 * i. Two holes sit at 8 and 24 and end at 40, so the first
        // 40-byte request holds up to two.
        for (int i = 0; i < count; i++)
            recoverableholeInfo[i] =
                new recoverableholeInfo_MR_LD_SNAPSHOT_REPOSITORY_SPACE(buffer, offset + 8 + i * 16);
    }

    public byte getNumHoles() {
        return numHoles;
    }

    public recoverableholeInfo_MR_LD_SNAPSHOT_REPOSITORY_SPACE[] getRecoverableholeInfo() {
        return recoverableholeInfo;
    }

    /**
     * One hole, 16 bytes at the offsets given above.
     */
    public static class recoverableholeInfo_MR_LD_SNAPSHOT_REPOSITORY_SPACE {

        private long holeSize;
        private byte sourceTargetId;
        private byte holeRecoverable;

        public recoverableholeInfo_MR_LD_SNAPSHOT_REPOSITORY_SPACE(byte[] buffer, int offset) {
            // In MB, unlike the 512-byte block sizes of the other snapshot records.
            holeSize = NetworkToJavaConverter.byteArrayToLong(buffer, offset);
            sourceTargetId = buffer[offset + 8];
            holeRecoverable = buffer[offset + 9];
        }

        public long getHoleSize() {
            return holeSize;
        }

        public byte getSourceTargetId() {
            return sourceTargetId;
        }

        public byte getHoleRecoverable() {
            return holeRecoverable;
        }
    }
}
