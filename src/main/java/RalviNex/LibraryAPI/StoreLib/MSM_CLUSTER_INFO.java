/*
 * Holds a 16-byte cluster ID, a cluster-supported flag and a maximum HA node count, read from or
 * written to an 18-byte layout. ID bytes occupy 0–15, the flag byte 16 and the count byte 17. One
 * constructor parses a buffer, the other takes the values directly, and getbytearray rebuilds the
 * layout.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class MSM_CLUSTER_INFO {
    private byte[] clusterIds = new byte[16];

    private byte clusterSupported = 0;
    private byte maxHaNodes = 0;

    public MSM_CLUSTER_INFO(byte[] bArray, int offset)
    {

         // Copying into a new array keeps later writes to bArray from changing the stored ID.
         byte[] clusterIdsTemp = new byte[16];
        for (int i = 0; i < 16; i++)
        {
            clusterIdsTemp[i] = bArray[offset + i];

        }
        setClusterIds(clusterIdsTemp);


        setclusterSupported(bArray[offset + 16]);
        setmaxHaNodes(bArray[offset + 17]);


    }

    /**
     * Stores clusterIds1 by reference; getbytearray later reads its first 16 entries, so it needs
     * at least 16.
     */
    public MSM_CLUSTER_INFO(byte [] clusterIds1, byte clusterSupported1, byte maxHaNodes1)
    {
        setClusterIds(clusterIds1);
        setclusterSupported(clusterSupported1);
        setmaxHaNodes(maxHaNodes1);
    }

    public byte[] getbytearray() {

        byte[] bArray = new byte[18];
        for (int i =0; i < 16; i++)
        {
            System.out.println("clusterIds[" + i + "] = " + clusterIds[i]);
        }

        for ( int i = 0; i < 16; i++){
            System.out.println("adding contents...");
            bArray[i] = clusterIds[i];
        }

        bArray[16] = clusterSupported;
        bArray[17] = maxHaNodes;

        return bArray;

    }



    public byte[] getClusterIds() {
        String clusterId = "";
        for ( int i=0; i < clusterIds.length; i++)
        {
            clusterId = clusterId +Services.NetworkToJavaConverter.byteToHex(clusterIds[i]);

        }

        return clusterIds;
    }

    public void setClusterIds(byte[] clusterIds) {
        this.clusterIds = clusterIds;
    }



    /**
     * Only a value of exactly 1 counts as supported; 2 or any other value gives false.
     */
    public boolean isclusterSupported() {
        if (clusterSupported == 1)
        {
            return true;
        }else{
            return false;

        }
    }

    public void setclusterSupported(byte clusterSupported) {
        this.clusterSupported = clusterSupported;
    }

    /**
     * True only for a count of 2 or more; the byte is signed, so stored values 0x80–0xFF read as
     * negative and give false.
     */
    public boolean ismaxHaNodes() {
        if (maxHaNodes > 1)
        {
            return true;
        }else{
            return false;

        }
    }

    public void setmaxHaNodes(byte maxHaNodes) {
        this.maxHaNodes = maxHaNodes;
    }
}
