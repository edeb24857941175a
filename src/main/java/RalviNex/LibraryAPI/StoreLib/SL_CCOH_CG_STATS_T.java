package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Use and hit statistics of a host-cache group, the reply of command (11,10) at offset 44,
 * 368 bytes (the size the client asks for), little endian:
 *   offset 0   totalCacheSize  (u64, in 512-byte blocks)
 *   offset 8   cacheSizeInUse  (u64, in 512-byte blocks)
 *   offset 16  cacheHits       (u64, count)
 *   offset 24  cacheMisses     (u64, count)
 *   offset 32  reserved        (336 bytes)
 */
public class SL_CCOH_CG_STATS_T {

    private long totalCacheSize;
    private long cacheSizeInUse;
    private long cacheHits;
    private long cacheMisses;

    /**
     * Only the first 32 of the 368 bytes are read; the reserved tail is ignored.
     */
    public SL_CCOH_CG_STATS_T(byte[] buffer, int offset) {
        totalCacheSize = NetworkToJavaConverter.byteArrayToLong(buffer, offset);
        cacheSizeInUse = NetworkToJavaConverter.byteArrayToLong(buffer, offset + 8);
        cacheHits = NetworkToJavaConverter.byteArrayToLong(buffer, offset + 16);
        cacheMisses = NetworkToJavaConverter.byteArrayToLong(buffer, offset + 24);
    }

    public long getTotalCacheSize() {
        return totalCacheSize;
    }

    public long getCacheSizeInUse() {
        return cacheSizeInUse;
    }

    /**
     * Hits and misses are raw counts. A hit ratio is hits / (hits + misses), e.g. 300 hits and 100
     * misses give 0.75; with both zero there is no ratio.
     */
    public long getCacheHits() {
        return cacheHits;
    }

    public long getCacheMisses() {
        return cacheMisses;
    }
}
