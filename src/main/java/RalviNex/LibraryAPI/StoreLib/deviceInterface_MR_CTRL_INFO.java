/*
 * Decodes a controller device-interface block from a raw byte buffer. Bits of the first byte
 * become per-interface flags, and a port count and eight 64-bit port addresses follow at fixed
 * offsets. All decoding happens once in the constructor, and the getters hand back what it stored.
 * The arrays are returned as the live fields, so a caller that modifies them changes this object.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class deviceInterface_MR_CTRL_INFO {

    private char SPI;
    private char SAS_3G;
    private char SATA_1_5G;//(1.5 Gbps)
    private char SATA_3G;//(3.0 Gbps)
    private char reserved0;
    private byte[] reserved1 = new byte[6];
    private byte portCount;
    private long[] portAddr = new long[8];
    private byte SAS_6G;//(6.0 Gbps)
    private byte SAS_12G = 0;//(12.0 Gbps)

    /**
     * The buffer must hold bytes through offset+7 for the direct reads, plus eight 8-byte port
     * addresses that start at offset+8 and run through offset+71.
     */
    public deviceInterface_MR_CTRL_INFO(byte[] megaraidStructByteStream, int offset) {
        int bit = 0;
        // Each flag is 1 when its bit of the first byte is set and otherwise keeps its default 0.
        // Bits 0 to 5 map, in order, to SPI, SAS 3G, SATA 1.5G, SATA 3G, SAS 6G and SAS 12G.
        if ((megaraidStructByteStream[offset] & 1 << bit) != 0) {
            SPI = 1;
        }
        bit++;
        if ((megaraidStructByteStream[offset] & 1 << bit) != 0) {
            SAS_3G = 1;
        }
        bit++;
        if ((megaraidStructByteStream[offset] & 1 << bit) != 0) {
            SATA_1_5G = 1;
        }
        bit++;
        if ((megaraidStructByteStream[offset] & 1 << bit) != 0) {
            SATA_3G = 1;
        }
        bit++;
        if ((megaraidStructByteStream[offset] & 1 << bit) != 0) {
            SAS_6G = 1;
        }
        bit++;
        if ((megaraidStructByteStream[offset] & 1 << bit) != 0) {
            SAS_12G = 1;
        }
        bit++;
        // Unlike the flags, this keeps the masked value itself, so a set bit 6 yields 64 rather
        // than 1.
        reserved0 = (char) (megaraidStructByteStream[offset] & 1 << bit);
        bit += 2;
        offset += 1;
        int x = 0;
        // Skips the six reserved bytes, so the port count is read from offset+7 and the addresses
        // begin at offset+8, spaced 8 bytes apart.
        offset += 6;
        portCount = megaraidStructByteStream[offset];
        offset += 1;
        for (int y = 0; y < portAddr.length; y++)
        {
            portAddr[y] = NetworkToJavaConverter.byteArrayToLong(megaraidStructByteStream, offset + y * 8);
        }
        offset += 64;
    }

    public char getSPI() {
        return SPI;
    }

    public char getSAS_3G() {
        return SAS_3G;
    }

    public char getSATA_1_5G() {
        return SATA_1_5G;
    }

    public char getSATA_3G() {
        return SATA_3G;
    }

    public char getreserved0() {
        return reserved0;
    }

    public byte[] getreserved1() {
        return reserved1;
    }

    public byte getportCount() {
        return portCount;
    }

    public long[] getportAddr() {
        return portAddr;
    }

    private void setSPI(char SPI) {
        this.SPI = SPI;
    }

    private void setSAS_3G(char SAS_3G) {
        this.SAS_3G = SAS_3G;
    }

    private void setSATA_1_5G(char SATA_1_5G) {
        this.SATA_1_5G = SATA_1_5G;
    }

    private void setSATA_3G(char SATA_3G) {
        this.SATA_3G = SATA_3G;
    }

    public void setportCount(byte portCount) {
        this.portCount = portCount;
    }

    private void setportAddr(long[] portAddr) {
        this.portAddr = portAddr;
    }

    public byte getSAS_6G() {
        return SAS_6G;
    }

    public byte getSAS_12G() {
        return SAS_12G;
    }

    public void setSAS_6G(byte sas_6G) {
        this.SAS_6G = sas_6G;
    }

    public void setSAS_12G(byte sas_12G) {
        this.SAS_12G = sas_12G;
    }

}
