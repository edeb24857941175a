package RalviNex.LibraryAPI.StoreLib;

/**
 * Battery manufacturing (FRU) record (DCMD 0x010E0302; read at offset 32 of the copied-back DCMD
 * array), 32 bytes. No caller reads any of its fields, so none is decoded.
 */
public class MR_MFC_MFG_2 {

	/**
	 * Neither argument is read; the object holds no data.
	 */
	public MR_MFC_MFG_2(byte[] buffer, int offset) {
	}
}
