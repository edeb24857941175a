package RalviNex.LibraryAPI.StoreLib;

/**
 * The GUID naming one foreign configuration, 24 bytes (the first 8 are shown as text):
 *   offset 0  headerGuid  (24 bytes)
 */
public class MR_DDF_HEADER_GUID {

    private byte[] headerGuid = new byte[24];

    public MR_DDF_HEADER_GUID(byte[] buffer, int offset) {
        System.arraycopy(buffer, offset, headerGuid, 0, headerGuid.length);
    }

    public byte[] getheaderGuid() {
        return headerGuid;
    }
}
