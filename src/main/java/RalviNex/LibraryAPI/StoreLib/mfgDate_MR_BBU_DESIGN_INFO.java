/*
 * Unpacks a manufacturing date stored as bit fields of one int. The day comes from the lowest
 * bits, and after shifting, the month and then the year.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

public class mfgDate_MR_BBU_DESIGN_INFO {

    private int day;
    private int month;
    private int year;
    private int reserved;

    public mfgDate_MR_BBU_DESIGN_INFO(byte[] dataReceived, int offset) {
        int dataInt = NetworkToJavaConverter.byteArrayToInt(dataReceived, offset);
        this.setday(KernelConstants.getBitsValue(dataInt, (short) 0, (short) 4));
        // Shifting by 5 and then by 4 moves the month and year fields down to bit 0 for the next
        // extraction, which implies a 5-bit day and a 4-bit month. >> keeps the sign bit.
        dataInt = dataInt >> 5;
        setmonth(KernelConstants.getBitsValue(dataInt, (short) 0, (short) 3));
        dataInt = dataInt >> 4;
        setyear(KernelConstants.getBitsValue(dataInt, (short) 0, (short) 15));
    }

    public int getday() {
        return day;
    }

    // Returns the month as 0-11
    public int getmonth() {
        // A stored 3 returns 2, while 0 passes through unchanged instead of becoming -1.
        if (month > 0) {
            return month - 1;
        }

        return month;
    }

    public int getyear() {
        return year;
    }

    public int getreserved() {
        return reserved;
    }

    public void setday(int day) {
        this.day = day;
    }

    public void setmonth(int month) {
        this.month = month;
    }

    public void setyear(int year) {
        this.year = year;
    }

    public void setreserved(int reserved) {
        this.reserved = reserved;
    }
}
