/*
 * Decodes a 388-byte logical-drive information record from a byte buffer. update walks the buffer
 * in a fixed order: it hands the first 256 bytes to MR_LD_CONFIG and 36 bytes at offset 264 to
 * MR_LD_PROGRESS, then reads the owner id, flag bits, a 64-byte VPD page and a power state byte.
 * The constructor delegates to update. Repeated update calls refill the nested objects in place
 * instead of replacing them, so references obtained from getldConfig or getprogInfo stay valid and
 * show the new values.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

@SuppressWarnings("unused")
public class MR_LD_INFO {

    private MR_LD_CONFIG ldConfig;
    private long size;
    private MR_LD_PROGRESS progInfo;
    private short clusterOwnerDeviceId;
    private byte reconstructActive;
    private byte snapshotRepository;
    private byte autoSnapshotEnabled;
    private byte peerHasExclusiveAccess;

    private byte powerState = 0;

    private byte reserved1[] = new byte[2];
    private byte logicalVPDPage83[] = new byte[64];
    private byte reserved2[] = new byte[16];

    public static final short MR_LD_INVALID = 0xFF;

    public MR_LD_INFO(byte[] ipBuff, int offset) {

        update(ipBuff, offset);
    }

    public void update(byte[] ipBuff, int offset) {

        if (ldConfig == null)
            ldConfig = new MR_LD_CONFIG(ipBuff, offset);
        else
            ldConfig.update(ipBuff, offset);

        // ldConfig spans bytes 0 to 255 of the record, so size is read at 256 and progInfo starts
        // at 264.
        offset += 256;
        //long size;
        setsize(NetworkToJavaConverter.byteArrayToLong(ipBuff, offset));
        offset += 8;
        //	MR_LD_PROGRESS	ProgInfo;
        if (progInfo == null)
            progInfo = new MR_LD_PROGRESS(ipBuff, offset);
        else
            progInfo.update(ipBuff, offset);

        // With a record starting at 0, the owner id comes from bytes 300-301 and reconstructActive
        // from byte 302.
        offset += 36;
        // Should be initialized to MR_LD_INVALID if not valid
        setclusterOwnerDeviceId(NetworkToJavaConverter.byteArrayToShort(ipBuff, offset));
        offset += 2;
        reconstructActive = ipBuff[offset];
        offset++;
        int index = 0;
        // Byte 303 packs three flags. The post-incremented index passes positions 0, 1 and 2 to
        // getBitValue in field order, so reordering these lines changes which bit each field
        // receives.
        byte tempName = ipBuff[offset];
        snapshotRepository = KernelConstants.getBitValue(tempName, index++);
        autoSnapshotEnabled = KernelConstants.getBitValue(tempName, index++);
        setPeerHasExclusiveAccess(KernelConstants.getBitValue(tempName, index++));

        offset += 1;

        for (int i = 0; i < logicalVPDPage83.length; i++)
            logicalVPDPage83[i] = ipBuff[offset + i];
        // After the 64-byte page the code skips 4 more bytes, so powerState is read at record
        // offset 372, and the final skip of 16 brings the end to 388.
        offset += 64;
        offset += 4; //byte reserved1[4]
        powerState = ipBuff[offset];
        offset += 16; //byte reserved2[16];


    }

    public MR_LD_CONFIG getldConfig() {
        return ldConfig;
    }

    public long getsize() {
        return size;
    }

    public MR_LD_PROGRESS getprogInfo() {
        return progInfo;
    }

    public short getclusterOwnerDeviceId() {
        return clusterOwnerDeviceId;
    }

    public byte getreconstructActive() {
        return reconstructActive;
    }

    public byte getsnapshotRepository() {
        return snapshotRepository;
    }

    public byte getautoSnapshotEnabled() {
        return autoSnapshotEnabled;
    }

    public byte[] getreserved1() {
        return reserved1;
    }

    public byte[] getlogicalVPDPage83() {
        return logicalVPDPage83;
    }

    public byte getPowerState() {
        return powerState;
    }

    public byte[] getreserved2() {
        return reserved2;
    }


    public void setldConfig(MR_LD_CONFIG ldConfig) {
        this.ldConfig = ldConfig;
    }

    public void setsize(long size) {
        this.size = size;
    }

    public void setprogInfo(MR_LD_PROGRESS progInfo) {
        this.progInfo = progInfo;
    }

    public void setclusterOwnerDeviceId(short clusterOwnerDeviceId) {
        this.clusterOwnerDeviceId = clusterOwnerDeviceId;
    }


    public void setreserved1(byte[] reserved1) {
        this.reserved1 = reserved1;
    }

    public void setlogicalVPDPage83(byte[] logicalVPDPage83) {
        this.logicalVPDPage83 = logicalVPDPage83;
    }

    public void setPowerState(byte powerState) {
        this.powerState = powerState;
    }

    public void setreserved2(byte[] reserved2) {
        this.reserved2 = reserved2;
    }

    public byte getPeerHasExclusiveAccess() {
        return peerHasExclusiveAccess;
    }

    public void setPeerHasExclusiveAccess(byte peerHasExclusiveAccess) {
        this.peerHasExclusiveAccess = peerHasExclusiveAccess;
    }


}
