package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Information on one device (drive, enclosure, CD-ROM, tape, processor), the reply of (2,0) read
 * at offset 44. 516 bytes, little endian:
 *   offset 0    ref                       MR_PD_REF (4 bytes: device id, sequence number)
 *   offset 4    inquiryData               (96 bytes, SCSI INQUIRY data: vendor at 8-15, product at
 *                                          16-31, revision at 32-35, serial number at 36-55)
 *   offset 100  scsiDevType               (u8: 0 disk, 1 tape, 3 processor, 5 CD-ROM,
 *                                          13 enclosure, 31 virtual enclosure)
 *   offset 101  connectedAdapterPort      (u8, bit n set: attached to controller port n)
 *   offset 102  notSupported              (u8, 1 = the controller does not support the drive)
 *   offset 103  notCertified              (u8, 1 = not certified)
 *   offset 104  mediaErrCount             (u32)
 *   offset 108  otherErrCount             (u32)
 *   offset 112  predFailCount             (u32)
 *   offset 116  fwState                   (u16: 0x00 unconfigured good, 0x01 unconfigured bad,
 *                                          0x02 hot spare, 0x10 offline, 0x11 failed, 0x14 rebuild,
 *                                          0x18 online, 0x20 copyback, 0x40 system (JBOD);
 *                                          shield states 0x80, 0x82, 0x90, 0xC0)
 *   offset 118  state                     (2 bytes: pdType_MR_PD_INFO)
 *   offset 120  disabledForRemoval        (u8, 1 = prepared for removal)
 *   offset 121  linkSpeed                 (u8, negotiated: 0 unknown, 1 1.5, 2 3, 3 6, 4 12 Gb/s)
 *   offset 122  deviceSpeed               (u8, same codes)
 *   offset 123  mediaType                 (u8: 0 rotating, 1 SSD, 2 flash module)
 *   offset 124  interfaceType             (u8, as pdType intf, for devices other than disks)
 *   offset 125  powerState                (s8: 0 on, 1 power save, -1 changing)
 *   offset 126  temperature               (s8, degrees Celsius)
 *   offset 127  emulatedBlockSize         (u8, physical sector = logical sector << this)
 *   offset 128  rawSize                   (u64, blocks)
 *   offset 136  nonCoercedSize            (u64, blocks)
 *   offset 144  coercedSize               (u64, blocks)
 *   offset 152  enclDeviceId              (u16, 0xFFFF = in no enclosure)
 *   offset 154  enclIndex                 (u8)
 *   offset 155  slotNumber                (u8)
 *   offset 156  enclPartnerDeviceId       (u16, 0xFFFF = none)
 *   offset 158  copyBackPartnerId         (u16, device id of the copyback partner)
 *   offset 160  userDataBlockSize         (u16, logical sector size in bytes)
 *   offset 162  shieldCounter             (u8)
 *   offset 163  sharedPD                  (u8, 1 = shared with another controller)
 *   offset 164  shieldDiagCompletionTime  MR_TIME_STAMP (8 bytes)
 *   offset 172  security                  (1 byte: security_MR_PD_INFO)
 *   offset 173  reserved                  (3 bytes)
 *   offset 176  properties                (2 bytes: properties_MR_PD_INFO)
 *   offset 178  reserved                  (6 bytes)
 *   offset 184  pathInfo                  (24 bytes: pathInfo_MR_PD_INFO)
 *   offset 208  progInfo                  MR_PD_PROGRESS (32 bytes)
 *   offset 240  reserved                  (276 bytes)
 */
public class MR_PD_INFO {

    private MR_PD_REF ref;
    private byte[] inquiryData = new byte[96];
    private char scsiDevType;
    private char connectedAdapterPort;
    private char notSupported;
    private char notCertified;
    private int mediaErrCount;
    private int otherErrCount;
    private int predFailCount;
    private short fwState;
    private state_MR_PD_INFO state;
    private char disabledForRemoval;
    private char linkSpeed;
    private char deviceSpeed;
    private char mediaType;
    private byte interfaceType;
    private byte powerState;
    private byte temperature;
    private byte emulatedBlockSize;
    private long rawSize;
    private long nonCoercedSize;
    private long coercedSize;
    private short enclDeviceId;
    private char enclIndex;
    private char slotNumber;
    private short enclPartnerDeviceId;
    private short copyBackPartnerId;
    private short userDataBlockSize;
    private short shieldCounter;
    private boolean sharedPD;
    private MR_TIME_STAMP shieldDiagCompletionTime;
    private security_MR_PD_INFO security;
    private properties_MR_PD_INFO properties;
    private pathInfo_MR_PD_INFO pathInfo;
    private MR_PD_PROGRESS progInfo;

    public MR_PD_INFO(byte[] buffer, int offset) {
        ref = new MR_PD_REF(buffer, offset);
        // A copy of the 96 INQUIRY bytes. Since the data starts at 4, the vendor field lies at
        // record offsets 12 to 19.
        System.arraycopy(buffer, offset + 4, inquiryData, 0, inquiryData.length);
        // The one-byte fields are masked so they read 0 to 255 rather than sign-extending into
        // large char values.
        scsiDevType = (char) (buffer[offset + 100] & 0xFF);
        connectedAdapterPort = (char) (buffer[offset + 101] & 0xFF);
        notSupported = (char) (buffer[offset + 102] & 0xFF);
        notCertified = (char) (buffer[offset + 103] & 0xFF);
        // The counters are signed ints, so a count above 2147483647 reads negative.
        mediaErrCount = NetworkToJavaConverter.byteArrayToInt(buffer, offset + 104);
        otherErrCount = NetworkToJavaConverter.byteArrayToInt(buffer, offset + 108);
        predFailCount = NetworkToJavaConverter.byteArrayToInt(buffer, offset + 112);
        // A signed short; every listed state is below 0x8000, so each compares as a positive
        // value.
        fwState = NetworkToJavaConverter.byteArrayToShort(buffer, offset + 116);
        // The state record and its pdType share the 2 bytes at 118.
        state = new state_MR_PD_INFO(buffer, offset + 118);
        disabledForRemoval = (char) (buffer[offset + 120] & 0xFF);
        linkSpeed = (char) (buffer[offset + 121] & 0xFF);
        deviceSpeed = (char) (buffer[offset + 122] & 0xFF);
        mediaType = (char) (buffer[offset + 123] & 0xFF);
        // Kept as signed bytes: powerState -1 means changing, and temperature covers -128 to 127
        // degrees.
        interfaceType = buffer[offset + 124];
        powerState = buffer[offset + 125];
        temperature = buffer[offset + 126];
        // A shift count: 512-byte logical sectors with a value of 3 give 512 << 3 = 4096-byte
        // physical sectors.
        emulatedBlockSize = buffer[offset + 127];
        // The three sizes are in blocks and read into signed longs.
        rawSize = NetworkToJavaConverter.byteArrayToLong(buffer, offset + 128);
        nonCoercedSize = NetworkToJavaConverter.byteArrayToLong(buffer, offset + 136);
        coercedSize = NetworkToJavaConverter.byteArrayToLong(buffer, offset + 144);
        // Signed, so 0xFFFF (no enclosure) reads as -1; the same holds for enclPartnerDeviceId.
        enclDeviceId = NetworkToJavaConverter.byteArrayToShort(buffer, offset + 152);
        enclIndex = (char) (buffer[offset + 154] & 0xFF);
        slotNumber = (char) (buffer[offset + 155] & 0xFF);
        enclPartnerDeviceId = NetworkToJavaConverter.byteArrayToShort(buffer, offset + 156);
        copyBackPartnerId = NetworkToJavaConverter.byteArrayToShort(buffer, offset + 158);
        // A signed short, so 512 and 4096 read as they are, while sizes above 32767 would read
        // negative.
        userDataBlockSize = NetworkToJavaConverter.byteArrayToShort(buffer, offset + 160);
        // Masked into a short so the counter reads 0 to 255.
        shieldCounter = (short) (buffer[offset + 162] & 0xFF);
        // Any non-zero byte counts as shared, not only 1.
        sharedPD = buffer[offset + 163] != 0;
        shieldDiagCompletionTime = new MR_TIME_STAMP(buffer, offset + 164);
        security = new security_MR_PD_INFO(buffer, offset + 172);
        // properties at 176 skips the 3 reserved bytes after security, and pathInfo at 184 skips 6
        // more.
        properties = new properties_MR_PD_INFO(buffer, offset + 176);
        pathInfo = new pathInfo_MR_PD_INFO(buffer, offset + 184);
        // progInfo ends at 240; the 276 reserved bytes up to 516 are not read.
        progInfo = new MR_PD_PROGRESS(buffer, offset + 208);
    }

    public MR_PD_REF getref() {
        return ref;
    }

    /**
     * The internal array, not a copy, so writing to it changes this record.
     */
    public byte[] getinquiryData() {
        return inquiryData;
    }

    public char getscsiDevType() {
        return scsiDevType;
    }

    public char getconnectedAdapterPort() {
        return connectedAdapterPort;
    }

    public char getnotSupported() {
        return notSupported;
    }

    public char getNotCertified() {
        return notCertified;
    }

    public int getmediaErrCount() {
        return mediaErrCount;
    }

    /**
     * Counted up by the medium-error event; the next (2,0) reply replaces it.
     */
    public void setMediaErrCount(int mediaErrCount) {
        this.mediaErrCount = mediaErrCount;
    }

    public int getotherErrCount() {
        return otherErrCount;
    }

    public int getpredFailCount() {
        return predFailCount;
    }

    public short getfwState() {
        return fwState;
    }

    /**
     * Set from state-change events; the next (2,0) reply replaces it.
     */
    public void setfwState(short fwState) {
        this.fwState = fwState;
    }

    public state_MR_PD_INFO getstate_MR_PD_INFO1() {
        return state;
    }

    public char getdisabledForRemoval() {
        return disabledForRemoval;
    }

    public char getlinkSpeed() {
        return linkSpeed;
    }

    public char getdeviceSpeed() {
        return deviceSpeed;
    }

    public char getmediatype() {
        return mediaType;
    }

    public byte getInterfaceType() {
        return interfaceType;
    }

    public byte getPowerState() {
        return powerState;
    }

    /**
     * Set from the power-state event; the next (2,0) reply replaces it.
     */
    public void setPowerState(byte powerState) {
        this.powerState = powerState;
    }

    public byte gettemperature() {
        return temperature;
    }

    public byte getEmulatedBlockSize() {
        return emulatedBlockSize;
    }

    public long getrawSize() {
        return rawSize;
    }

    public long getnonCoercedSize() {
        return nonCoercedSize;
    }

    public long getcoercedSize() {
        return coercedSize;
    }

    public short getenclDeviceId() {
        return enclDeviceId;
    }

    public char getenclIndex() {
        return enclIndex;
    }

    public char getslotNumber() {
        return slotNumber;
    }

    public short getenclPartnerDeviceId() {
        return enclPartnerDeviceId;
    }

    public short getcopyBackPartnerId() {
        return copyBackPartnerId;
    }

    public short getUserDataBlockSize() {
        return userDataBlockSize;
    }

    public short getShieldCounter() {
        return shieldCounter;
    }

    public boolean isSharedPD() {
        return sharedPD;
    }

    public MR_TIME_STAMP getShieldDiagCompletionTime() {
        return shieldDiagCompletionTime;
    }

    public security_MR_PD_INFO getSecurity_MR_PD_INFO() {
        return security;
    }

    public properties_MR_PD_INFO getproperties_MR_PD_INFO() {
        return properties;
    }

    public pathInfo_MR_PD_INFO getpathInfo_MR_PD_INFO1() {
        return pathInfo;
    }

    public MR_PD_PROGRESS getprogInfo() {
        return progInfo;
    }

    /**
     * Replaced by the reply of (2,7).
     */
    public void setprogInfo(MR_PD_PROGRESS progInfo) {
        this.progInfo = progInfo;
    }

    /**
     * The drive's state record (2 bytes), which holds its pdType_MR_PD_INFO.
     */
    public static class state_MR_PD_INFO {

        private pdType_MR_PD_INFO pdType;

        /**
         * Package-private, so only code of this package builds it.
         */
        state_MR_PD_INFO(byte[] buffer, int offset) {
            pdType = new pdType_MR_PD_INFO(buffer, offset);
        }

        public pdType_MR_PD_INFO getpdType_MR_PD_INFO1() {
            return pdType;
        }
    }

    /**
     * The device's paths to the controller, 24 bytes:
     *   offset 0  count              (u8, paths in use, at most 2)
     *   offset 1  connectorIndex[2]  (u8 each, controller connector per path; 0xFF = none)
     *   offset 3  reserved           (5 bytes)
     *   offset 8  sasAddr[2]         (u64 each, SAS address per path)
     */
    public static class pathInfo_MR_PD_INFO {

        private char count;
        private byte[] connectorIndex = new byte[2];
        private long[] sasAddr = new long[2];

        /**
         * count is masked to 0 to 255; connectorIndex stays signed, so 0xFF (none) reads as -1.
         */
        pathInfo_MR_PD_INFO(byte[] buffer, int offset) {
            count = (char) (buffer[offset] & 0xFF);
            connectorIndex[0] = buffer[offset + 1];
            connectorIndex[1] = buffer[offset + 2];
            // Both path slots are decoded whatever count says; only the first count of them are in
            // use.
            sasAddr[0] = NetworkToJavaConverter.byteArrayToLong(buffer, offset + 8);
            sasAddr[1] = NetworkToJavaConverter.byteArrayToLong(buffer, offset + 16);
        }

        public char getcount() {
            return count;
        }

        /**
         * These are the internal arrays, not copies, so changing them changes this record.
         */
        public byte[] getconnectorIndex() {
            return connectorIndex;
        }

        public long[] getsasAddr() {
            return sasAddr;
        }
    }
}
