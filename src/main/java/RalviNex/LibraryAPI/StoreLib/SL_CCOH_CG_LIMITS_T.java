package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Limits of a host-cache group, the reply of command (11,0) at offset 44, 32 bytes, little
 * endian:
 *   offset 0   maxCacheDevicesSupported   (u32, cache devices a group may hold)
 *   offset 4   maxVirtualDrivesSupported  (u32, drives a group may cache)
 *   offset 8   maxCacheCapacitySupported  (u64, in 512-byte blocks, like SL_CCOH_DEV_T capacity)
 *   offset 16  reserved                   (16 bytes)
 */
public class SL_CCOH_CG_LIMITS_T {

    private int maxCacheDevicesSupported;
    private int maxVirtualDrivesSupported;
    private long maxCacheCapacitySupported;

    /**
     * Only the first 16 bytes are read; the 16 reserved bytes are skipped.
     */
    public SL_CCOH_CG_LIMITS_T(byte[] buffer, int offset) {
        maxCacheDevicesSupported = NetworkToJavaConverter.byteArrayToInt(buffer, offset);
        maxVirtualDrivesSupported = NetworkToJavaConverter.byteArrayToInt(buffer, offset + 4);
        // This is a block count. In bytes it is this value times 512, e.g. 2097152 blocks make 1
        // GiB.
        maxCacheCapacitySupported = NetworkToJavaConverter.byteArrayToLong(buffer, offset + 8);
    }

    public int getMaxCacheDevicesSupported() {
        return maxCacheDevicesSupported;
    }

    public int getMaxVirtualDrivesSupported() {
        return maxVirtualDrivesSupported;
    }

    public long getMaxCacheCapacitySupported() {
        return maxCacheCapacitySupported;
    }
}
