/*
 * Holds logical-drive properties as a 32-byte record that can be both decoded and encoded. update
 * reads a four-byte MR_LD_REF, a 16-byte name, five one-byte policy values, a flag byte and two
 * power-save policy bytes. getByteArray writes the same fields back at the same positions, so the
 * two methods must change together. Setters let a caller start from the no-argument constructor or
 * from a decoded instance, adjust values, and then encode.
 */
package RalviNex.LibraryAPI.StoreLib;

import java.util.Arrays;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

@SuppressWarnings("unused")
public class MR_LD_PROPERTIES {
    private MR_LD_REF ldRef;
    private byte[] name = new byte[16];
    private char defaultCachePolicy;
    private char accessPolicy;
    private char diskCachePolicy;
    private char currentCachePolicy;
    private char noBGI;

    private byte autoSnapshot;
    private byte disableAutoDeleteOldestPIT;
    private byte nonShared;
    private byte defaultPSPolicy;
    private byte currentPSPolicy;
    private byte reserved[] = new byte[4];

    public MR_LD_PROPERTIES(byte[] ipBuff, int offset) {
        update(ipBuff, offset);
    }

    public void update(byte[] ipBuff, int offset) {

        // Reusing the existing ldRef keeps references handed out by getldRef pointing at current
        // data across updates.
        if (ldRef == null)
            ldRef = new MR_LD_REF(ipBuff, offset);
        else
            ldRef.update(ipBuff, offset);

        offset += 4;

        //byte name[16]; copied up to the first zero byte
        Arrays.fill(name, (byte) 0);
        // The array was zeroed just above so that bytes from a longer earlier name cannot survive;
        // for input "DATA" followed by a zero byte, name ends up as those four bytes plus twelve
        // zeros.
        int k = 0;
        for (int i = 0; i < name.length; i++) {
            if (ipBuff[offset + i] == 0)
                break;
            name[k++] = ipBuff[offset + i];
        }

        // Advancing by the full 16 bytes, wherever the copy stopped, keeps the policy bytes
        // aligned at record offsets 20 to 24.
        offset += 16;

        // defaultCachePolicy, accessPolicy, diskCachePolicy, currentCachePolicy, noBGI: one byte each
        defaultCachePolicy = (char) ipBuff[offset];
        offset += 1;
        accessPolicy = (char) ipBuff[offset];
        offset += 1;
        diskCachePolicy = (char) ipBuff[offset];
        offset += 1;
        currentCachePolicy = (char) ipBuff[offset];
        offset += 1;
        noBGI = (char) ipBuff[offset];
        offset += 1;

        /*
         * One byte holding three flag bits:
         * bit 0 autoSnapshot, bit 1 disableAutoDeleteOldestPIT, bit 2 nonShared
         * */
        autoSnapshot = KernelConstants.getBitValue(ipBuff[offset], 0);
        disableAutoDeleteOldestPIT = KernelConstants.getBitValue(ipBuff[offset], 1);
        nonShared = KernelConstants.getBitValue(ipBuff[offset], 2);
        offset += 1;

        defaultPSPolicy = ipBuff[offset];
        offset += 1;
        currentPSPolicy = ipBuff[offset];
        // The step of 4 covers currentPSPolicy plus three trailing bytes, so the record ends 32
        // bytes after its start.
        offset += 4;
    }

    /**
     * Builds a blank instance with a fresh MR_LD_REF so getByteArray can run without a decoded
     * buffer; name stays all zero and the other fields keep Java's default of zero.
     */
    public MR_LD_PROPERTIES() {

        ldRef = new MR_LD_REF();
    }

    public MR_LD_REF getldRef() {
        return ldRef;
    }

    public byte[] getname() {
        return name;
    }

    public char getdefaultCachePolicy() {
        return defaultCachePolicy;
    }

    public char getaccessPolicy() {
        return accessPolicy;
    }

    public char getdiskCachePolicy() {
        return diskCachePolicy;
    }

    public char getcurrentCachePolicy() {
        return currentCachePolicy;
    }

    public char getnoBGI() {
        return noBGI;
    }

    public byte getautoSnapshot() {
        return autoSnapshot;
    }

    public byte getdisableAutoDeleteOldestPIT() {
        return disableAutoDeleteOldestPIT;
    }

    public byte getdefaultPSPolicy() {
        return defaultPSPolicy;
    }

    public byte getcurrentPSPolicy() {
        return currentPSPolicy;
    }


    public byte getnonShared() {
        return nonShared;
    }

    public byte[] getreserved() {
        return reserved;
    }

    /**
     * Encodes into a new 32-byte array whose layout mirrors update, leaving bytes 28 to 31 zero.
     * The ldRef array must supply at least 4 bytes; name is always the fixed 16-byte array,
     * because both setname and update copy into it.
     */
    public byte[] getByteArray() {
        byte[] temp = new byte[32];

        int start = 0;

        byte[] temp2 = getldRef().getByteArray();
        System.arraycopy(temp2, 0, temp, start, 4);
        start += 4;
        System.arraycopy(getname(), 0, temp, start, 16);
        start += 16;
        temp[start] = (byte) getdefaultCachePolicy();
        start += 1;
        temp[start] = (byte) getaccessPolicy();
        start += 1;
        temp[start] = (byte) getdiskCachePolicy();
        start += 1;
        temp[start] = (byte) getcurrentCachePolicy();
        start += 1;
        temp[start] = (byte) getnoBGI();
        start += 1;
        // The flags are ORed into one byte at bits 0, 1 and 2, matching the positions update
        // reads; with autoSnapshot 1, disableAutoDeleteOldestPIT 0 and nonShared 1 the byte is 5.
        // Each flag must be 0 or 1, since a larger value would spill into the neighbouring bits.
        temp[start] = (byte) (getautoSnapshot()
                | getdisableAutoDeleteOldestPIT() << 1
                | getnonShared() << 2);
        start += 1;
        temp[start] = getdefaultPSPolicy();
        start += 1;
        temp[start] = getcurrentPSPolicy();
        start += 4;
        return temp;
    }

    public void setldRef(MR_LD_REF ldRef) {
        this.ldRef = ldRef;
    }

    public void setname(byte[] name) {
        // Clears the 16 bytes by writing an int zero at offsets 0, 4, 8 and 12, then copies at
        // most 16 bytes into the existing array: a 20-byte input is cut to 16, and a 5-byte input
        // leaves bytes 5 to 15 zero.
        for (int i = 0; i < 16; i += 4)
            NetworkToJavaConverter.intToByteArray(0, this.name, i);
        System.arraycopy(name, 0, this.name, 0, Math.min(name.length, this.name.length));

    }

    public void setdefaultCachePolicy(char defaultCachePolicy) {
        this.defaultCachePolicy = defaultCachePolicy;
    }

    public void setaccessPolicy(char accessPolicy) {
        this.accessPolicy = accessPolicy;
    }

    public void setdiskCachePolicy(char diskCachePolicy) {
        this.diskCachePolicy = diskCachePolicy;
    }

    public void setcurrentCachePolicy(char currentCachePolicy) {
        this.currentCachePolicy = currentCachePolicy;
    }

    public void setnoBGI(char noBGI) {
        this.noBGI = noBGI;
    }

    public void setautoSnapshot(byte autoSnapshot) {
        this.autoSnapshot = autoSnapshot;
    }

    public void setdisableAutoDeleteOldestPIT(byte disableAutoDeleteOldestPIT) {
        this.disableAutoDeleteOldestPIT = disableAutoDeleteOldestPIT;
    }

    public void setdefaultPSPolicy(byte defaultPSPolicy) {
        this.defaultPSPolicy = defaultPSPolicy;
    }

    public void setdcurrentPSPolicy(byte currentPSPolicy) {
        this.currentPSPolicy = currentPSPolicy;
    }

    public void setreserved(byte[] reserved) {
        this.reserved = reserved;
    }

    public void setnonShared(byte nonShared) {
        this.nonShared = nonShared;
    }

}
