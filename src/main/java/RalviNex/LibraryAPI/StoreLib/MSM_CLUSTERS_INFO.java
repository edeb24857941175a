package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * The clusters the server belongs to, read at 245 of the system-information reply, little
 * endian:
 *   offset 0  count    (4 bytes)
 *   offset 4  cluster  (count x 18 bytes, MSM_CLUSTER_INFO)
 * The 400-byte reply leaves room for 8 clusters; a count that runs past the buffer throws
 * ArrayIndexOutOfBoundsException.
 */
public class MSM_CLUSTERS_INFO {

    private MSM_CLUSTER_INFO[] clusterInfo;

    public MSM_CLUSTERS_INFO(byte[] buffer, int offset) {
        int count = NetworkToJavaConverter.byteArrayToInt(buffer, offset);
        clusterInfo = new MSM_CLUSTER_INFO[count];
        // Entries follow the 4-byte count at 18-byte steps, so entry 2 sits at offset + 4 + 36 =
        // offset + 40.
        for (int i = 0; i < count; i++)
            clusterInfo[i] = new MSM_CLUSTER_INFO(buffer, offset + 4 + i * 18);
    }

    public MSM_CLUSTER_INFO[] getClusterinfo() {
        return clusterInfo;
    }
}
