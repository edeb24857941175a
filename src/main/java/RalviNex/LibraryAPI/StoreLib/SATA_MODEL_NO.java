package RalviNex.LibraryAPI.StoreLib;

/**
 * Model number of a SATA drive: the 40 characters of words 27-46 of the ATA IDENTIFY DEVICE data,
 * already put back in reading order by the caller (the drive sends each 16-bit word with its two
 * characters swapped). 40 bytes:
 *   offset 0  modelNumber (40 ASCII bytes, space padded)
 */
public class SATA_MODEL_NO {

    private byte[] modelNumber = new byte[40];

    public SATA_MODEL_NO(byte[] buffer, int offset) {
        // Copies exactly 40 bytes, so the buffer must hold offset + 40 bytes or arraycopy throws
        // IndexOutOfBoundsException.
        System.arraycopy(buffer, offset, modelNumber, 0, modelNumber.length);
    }
}
