package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * State of a capacitor pack (battery type 6), 4 bytes (part of detail_MR_BBU_STATUS):
 *   offset 0  capacitance          (1 byte, percent; above 100 is shown as 100)
 *   offset 1  reserved             (1 byte)
 *   offset 2  computedPackEnergy   (u16, joules)
 */
public class MR_TMMC_STATE {

    private short capacitance;
    private short computedPackEnergy;

    public MR_TMMC_STATE(byte[] buffer, int offset) {
        // The percentage is stored uncapped. The limit of 100 is applied only in what is shown.
        capacitance = NetworkToJavaConverter.getUnsignedVal(buffer[offset]);
        // This is read as a signed short, so an energy above 32767 J reads negative.
        computedPackEnergy = NetworkToJavaConverter.byteArrayToShort(buffer, offset + 2);
    }

    public short getcapacitance() {
        return capacitance;
    }

    public short getComputedPackEnergy() {
        return computedPackEnergy;
    }
}
