package RalviNex.LibraryAPI.StoreLib.Constants;

/**
 * Fixed values of the controller library that the GUI works with.
 */
public class StoreLibConstants {

    /**
     * Space, in 512-byte blocks, that a snapshot repository drive always keeps for the host's
     * metadata and that no repository can use: 2097152 blocks = 1 GiB. The snapshot wizard
     * subtracts it, together with the repository's holes converted to blocks, from the drive's
     * size in blocks (MR_LD_INFO.getsize()) to get the free space offered.
     */
    public static final long OS_METADATA_SIZE_ON_REP = 2097152L;
}
