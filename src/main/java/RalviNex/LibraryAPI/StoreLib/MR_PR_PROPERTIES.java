/*
 * Maps a fixed 208-byte record to fields and back: four single-byte values, 64 16-bit excludedLD
 * entries, the 32-byte curPdMap and lastPdMap, and three 32-bit values. The constructor walks the
 * buffer at fixed offsets, and getByteArray writes the same fields at the same offsets, so the two
 * must change together. The setters replace fields between parsing and writing.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class MR_PR_PROPERTIES {

    private char opMode;
    private char maxPD;
    private char reserved;
    private char excludeLdCount;
    /**
     * Array sizes fix the layout: 64 shorts take 128 bytes, and each 256/8 = 32-byte map holds 256
     * bits.
     */
    private short[] excludedLD = new short[64];
    private byte[] curPdMap = new byte[256/8];
    private byte[] lastPdMap = new byte[256/8];
    private int nextExec;
    private int execFreq;
    private int clearFreq;


    /**
     * Reads 208 bytes from offset: 4 single bytes, then 128, 32 and 32 bytes, then 3 × 4.
     */
    public MR_PR_PROPERTIES(byte[] bArray, int offset)
    {
        int j = 0;
        opMode = (char) bArray[offset];
        offset += 1;
        maxPD = (char) (bArray[offset] &  0xff);
        offset += 1;
        reserved =(char)  bArray[offset];
        offset += 1;
        excludeLdCount = (char) bArray[offset];
        offset += 1;

        // j advances with i, so entry n is read from offset + 2n; the loop fills all 64 slots
        // whatever excludeLdCount says.
        for ( int i = 0; i < excludedLD.length; i++)
            excludedLD[j] =  NetworkToJavaConverter.byteArrayToShort(bArray, offset + j++ * 2);

        // Skips the 64 × 2 = 128 bytes just read, because the loop reads relative to offset
        // without moving it.
        offset = offset + 128;
        for (int k=0; k < curPdMap.length; k++)
            curPdMap[k] =  bArray[offset + k];
        offset = offset + 32;
        for (int l=0; l < lastPdMap.length; l++)
            lastPdMap[l] =  bArray[offset + l];
        offset = offset + 32;

        setnextExec(NetworkToJavaConverter.byteArrayToInt(bArray, offset));
        offset +=4;
        setexecFreq(NetworkToJavaConverter.byteArrayToInt(bArray, offset));
        offset +=4;
        setclearFreq(NetworkToJavaConverter.byteArrayToInt(bArray, offset));
        offset +=4;


    }

    public char getopMode(){
        return opMode;
    }
    public char getReserved(){
        return reserved;
    }
    public char getmaxPD(){
        return maxPD;
    }
    public char getexcludeLdCount(){
        return excludeLdCount;
    }
    /**
     * Array getters return the stored array itself, so a caller's changes alter this object and
     * what getByteArray writes.
     */
    public short[] getexcludedLD(){
        return excludedLD;
    }

    public byte[] getcurPdMap(){
        return curPdMap;
    }

    public byte[] getlastPdMap(){
        return lastPdMap;
    }

    public int getnextExec(){
        return nextExec;
    }

    public int getexecFreq(){
        return execFreq;
    }

    public int getclearFreq(){
        return clearFreq;
    }

    public byte[] getByteArray(){
        byte[] bArray =  new byte[208];

        int offset = 0;
        bArray[offset] = (byte) this.getopMode();
        offset += 1;
        bArray[offset] = (byte) this.getmaxPD();
        offset += 1;
        bArray[offset] = (byte) this.getReserved();
        offset += 1;
        bArray[offset] =   (byte) this.getexcludeLdCount();
        offset += 1;
        int k = 0;
        for (int i=0; i < excludedLD.length; i++) {
            NetworkToJavaConverter.shortTobyteArray(excludedLD[i], bArray, offset + k*2);
            k++;
        }
        offset = offset +128;
        for (int i=0; i < curPdMap.length;i++ )
        {
            bArray[offset + i] = curPdMap[i];
        }
        offset = offset + 32;
        for (int i=0; i < lastPdMap.length; i++)
        {
            bArray[offset + i] = lastPdMap[i];
        }
        offset = offset + 32;
        NetworkToJavaConverter.intToByteArray(this.getnextExec(), bArray, offset );
        offset += 4;
        NetworkToJavaConverter.intToByteArray(this.getexecFreq(), bArray, offset);
        offset += 4;
        NetworkToJavaConverter.intToByteArray(this.getclearFreq(), bArray, offset);
        offset += 4;

        return bArray;







    }



    public void setopMode(char opMode) {
        this.opMode = opMode;
    }

    public void setmaxPD(char maxPD) {
        this.maxPD = maxPD;
    }

    public void setexcludeLdCount(char excludeLdCount) {
        this.excludeLdCount = excludeLdCount;
    }

    /**
     * Stores the given array by reference and does not check its length.
     */
    public void setexcludedLD(short[] excludedLD) {
        this.excludedLD = excludedLD;
    }

    public void setcurPdMap(byte[] curPdMap) {
        this.curPdMap = curPdMap;
    }

    public void setlastPdMap(byte[] lastPdMap) {
        this.lastPdMap = lastPdMap;
    }

    public void setnextExec(int nextExec) {
        this.nextExec = nextExec;
    }

    public void setexecFreq(int execFreq) {
        this.execFreq = execFreq;
    }

    public void setclearFreq(int clearFreq) {
        this.clearFreq = clearFreq;
    }
}


/*	unsigned char        opMode;
	unsigned char        maxPD;
	unsigned char        reserved;
	unsigned char        excludeLdCount;
	U16                  excludedLD[64];
	MR_PD_BITMAP         curPdMap;
	MR_PD_BITMAP         lastPdMap;
	U32                  nextExec;
	U32                  execFreq;
	U32                  clearFreq;

	} MR_PR_PROPERTIES;	*/
