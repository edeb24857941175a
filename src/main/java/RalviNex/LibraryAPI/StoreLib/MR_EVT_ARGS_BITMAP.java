package RalviNex.LibraryAPI.StoreLib;

/**
 * Event arguments carrying a bit map of drive ids (argType 0x1E), 96 bytes (the whole argument
 * union):
 *   offset 0  count     (u8, number of bit-map bytes in use)
 *   offset 1  reserved  (3 bytes)
 *   offset 4  evtBitmap (92 bytes; bit n of byte k stands for id k * 8 + n)
 * Each bit-map byte is kept as a char holding 0-255.
 */
public class MR_EVT_ARGS_BITMAP {
    private byte count;
    private char[] evtBitmap = new char[92];

    public MR_EVT_ARGS_BITMAP(byte[] ipBuff, int offset) {
        count = ipBuff[offset];
        for (int i = 0; i < evtBitmap.length; i++) {
            evtBitmap[i] = (char) (ipBuff[offset + 4 + i] & 0xFF);
        }
    }

    public byte getCount() {
        return count;
    }

    public char[] getEvtBitmap() {
        return evtBitmap;
    }
}
