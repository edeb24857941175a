package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Event log sequence numbers, the reply of (7,0), 20 bytes, little endian:
 *   offset 0   newestSeqNum   (u32)
 *   offset 4   oldestSeqNum   (u32)
 *   offset 8   clearSeqNum    (u32, last log clear)
 *   offset 12  shutdownSeqNum (u32, last clean shutdown)
 *   offset 16  bootSeqNum     (u32, this session's boot)
 */
public class MR_EVT_LOG_INFO {
    private int newestSeqNum;
    private int oldestSeqNum;
    private int clearSeqNum;
    private int shutdownSeqNum;
    private int bootSeqNum;

    public MR_EVT_LOG_INFO(byte[] ipBuff, int offset) {
        // All five are u32 held in signed ints; past 0x7FFFFFFF they read negative, so order them
        // with Integer.compareUnsigned rather than < or >.
        newestSeqNum = NetworkToJavaConverter.byteArrayToInt(ipBuff, offset);
        oldestSeqNum = NetworkToJavaConverter.byteArrayToInt(ipBuff, offset + 4);
        clearSeqNum = NetworkToJavaConverter.byteArrayToInt(ipBuff, offset + 8);
        shutdownSeqNum = NetworkToJavaConverter.byteArrayToInt(ipBuff, offset + 12);
        bootSeqNum = NetworkToJavaConverter.byteArrayToInt(ipBuff, offset + 16);
    }

    public int getnewestSeqNum() {
        return newestSeqNum;
    }

    public int getoldestSeqNum() {
        return oldestSeqNum;
    }

    public int getclearSeqNum() {
        return clearSeqNum;
    }

    public int getshutdownSeqNum() {
        return shutdownSeqNum;
    }

    public int getbootSeqNum() {
        return bootSeqNum;
    }
}
