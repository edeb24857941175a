/*
 * Decodes a controller hardware-presence block into int flags. The constructor reads one int at
 * the given offset and takes bits 0 to 7 from it. It then reads a second int starting one byte
 * later and takes bits 0 to 4 from that. Each flag holds whatever KernelConstants.getBitValue
 * returns for its position. Fields start at 0, and the public setters let callers overwrite
 * decoded values afterwards.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

public class hwPresent_MR_CTRL_INFO {

    private int bbu = 0;
    private int alarm = 0;
    private int nvram = 0;
    private int uart = 0;
    private int memory = 0;
    private int flash = 0;
    private int TPM = 0;
    private int expander = 0;
    private int upgradeKey = 0;
    private int upgradeKeyNotSupported = 0;
    private int tempSensorROC = 0;
    private int tempSensorCtrl = 0;
    private int ssmSupport = 0;

    /**
     * The buffer must cover both int reads, and the second one starts at offset+1.
     */
    public hwPresent_MR_CTRL_INFO(byte[] megaraidStructByteStream, int offset) {
        int bit = 0;
        // Bits 0 through 7 of this int feed bbu, alarm, nvram, uart, memory, flash, TPM and
        // expander, in that order.
        int dataInt = NetworkToJavaConverter.byteArrayToInt(megaraidStructByteStream, offset);
        setbbu(KernelConstants.getBitValue(dataInt, bit));
        bit += 1;
        setalarm(KernelConstants.getBitValue(dataInt, bit));
        bit += 1;
        setnvram(KernelConstants.getBitValue(dataInt, bit));
        bit += 1;
        setuart(KernelConstants.getBitValue(dataInt, bit));
        bit += 1;
        setmemory(KernelConstants.getBitValue(dataInt, bit));
        bit += 1;
        setflash(KernelConstants.getBitValue(dataInt, bit));
        bit += 1;
        setTPM(KernelConstants.getBitValue(dataInt, bit));
        bit += 1;
        setExpander(KernelConstants.getBitValue(dataInt, bit));
        // Advancing by one byte rather than four makes the second int overlap the first. The byte
        // order NetworkToJavaConverter uses decides which source bits land at positions 0 to 4.
        offset += 1;
        int x = 0;
        dataInt = NetworkToJavaConverter.byteArrayToInt(megaraidStructByteStream, offset);
        // The second group uses its own counter, starting again at bit 0: upgradeKey,
        // upgradeKeyNotSupported, tempSensorROC, tempSensorCtrl and ssmSupport take bits 0 to 4.
        setUpgradeKey(KernelConstants.getBitValue(dataInt, x));
        x++;
        setUpgradeKeyNotSupported(KernelConstants.getBitValue(dataInt, x));
        x++;
        setTempSensorRoc(KernelConstants.getBitValue(dataInt, x));
        x++;
        setTempSensorCtrl(KernelConstants.getBitValue(dataInt, x));
        x++;
        setSSMSupport(KernelConstants.getBitValue(dataInt, x));
    }

    public int getbbu() {
        return bbu;
    }

    public int getalarm() {
        return alarm;
    }

    public int getnvram() {
        return nvram;
    }

    public int getuart() {
        return uart;
    }

    public int getmemory() {
        return memory;
    }

    public int getflash() {
        return flash;
    }

    public int getTPM() {
        return TPM;
    }

    public int getExpander() {
        return expander;
    }

    public int getUpgradeKeyNotSupported() {
        return upgradeKeyNotSupported;
    }

    private void setbbu(int bbu) {
        this.bbu = bbu;
    }

    private void setalarm(int alarm) {
        this.alarm = alarm;
    }

    private void setnvram(int nvram) {
        this.nvram = nvram;
    }

    private void setuart(int uart) {
        this.uart = uart;
    }

    private void setmemory(int memory) {
        this.memory = memory;
    }

    /**
     * This setter is public, unlike the setters for the first five flags and expander, so flash,
     * TPM and the second-group flags can be changed after decoding.
     */
    public void setflash(int flash) {
        this.flash = flash;
    }

    private void setExpander(int expander) {
        this.expander = expander;
    }

    public void setTPM(int TPM) {
        this.TPM = TPM;
    }

    public void setUpgradeKeyNotSupported(int upgradeKeyNotSupported) {
        this.upgradeKeyNotSupported = upgradeKeyNotSupported;
    }

    public int getUpgradeKey() {
        return upgradeKey;
    }

    public void setUpgradeKey(int upgradeKey) {
        this.upgradeKey = upgradeKey;
    }

    public int getTempSensorROC() {
        return tempSensorROC;
    }

    public void setTempSensorRoc(int tempSensorRoc) {
        this.tempSensorROC = tempSensorRoc;
    }

    public int getTempSensorCtrl() {
        return tempSensorCtrl;
    }

    public void setTempSensorCtrl(int tempSensorCtrl) {
        this.tempSensorCtrl = tempSensorCtrl;
    }

    public int getSSMSupport()
    {
        return ssmSupport;
    }

    public void setSSMSupport(int ssmSupport)
    {
        this.ssmSupport = ssmSupport;
    }

}
