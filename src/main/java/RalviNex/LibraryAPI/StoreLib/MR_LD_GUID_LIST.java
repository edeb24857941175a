package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * The GUIDs of the virtual drives (reply of the LD GUID command, whose buffer the GUI sizes at
 * 200 bytes per virtual drive), little endian:
 *   offset 0  count     (4 bytes)
 *   offset 4  reserved  (4 bytes)
 *   offset 8  guidList  MR_LD_GUID[count] (28 bytes each)
 */
public class MR_LD_GUID_LIST {

    private MR_LD_GUID[] guidList;

    public MR_LD_GUID_LIST(byte[] buffer, int offset) {
        // The count is not kept; the array length stands for it. Entry i is at 8 + 28 * i, e.g. i
        // = 2 at 64. A negative count throws NegativeArraySizeException.
        guidList = new MR_LD_GUID[NetworkToJavaConverter.byteArrayToInt(buffer, offset)];
        for (int i = 0; i < guidList.length; i++)
            guidList[i] = new MR_LD_GUID(buffer, offset + 8 + 28 * i);
    }

    public int getcount() {
        return guidList.length;
    }

    public MR_LD_GUID[] getguidList() {
        return guidList;
    }
}
