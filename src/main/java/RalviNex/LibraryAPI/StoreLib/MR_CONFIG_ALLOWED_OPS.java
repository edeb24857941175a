package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Configuration operations the controller allows now (DCMD 0x04070000; read at offset 32 of the
 * copied-back DCMD array), 36 bytes:
 *   offset 0  allowed-ops bits (4 bytes); bit 0 = clearing the configuration is allowed
 *   offset 4  reserved         (32 bytes, not read)
 */
public class MR_CONFIG_ALLOWED_OPS {

	private int allowedOps;

	public MR_CONFIG_ALLOWED_OPS(byte[] buffer, int offset) {
		allowedOps = NetworkToJavaConverter.byteArrayToInt(buffer, offset);
	}

	public boolean isClearConfigAllowed() {
		return (allowedOps & 0x1) != 0;
	}
}
