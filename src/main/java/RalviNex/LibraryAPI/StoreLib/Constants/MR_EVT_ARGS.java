/*
 * Holds only int constants, one per argument layout, numbered from 0x00 to 0x2D with no gaps and
 * no repeats, so there are 46 of them and the class keeps no state and has no methods.
 */
package RalviNex.LibraryAPI.StoreLib.Constants;

/**
 * Names of the event argument types: the argType byte of an event record (MR_EVT_DETAIL @16)
 * tells how its 96-byte argument union @32 is laid out. The values are the ones
 * args_MR_EVT_DETAIL decodes and the event log viewer switches on.
 */
public class MR_EVT_ARGS {
    /**
     * Each value is compared with the argType byte as the record holds it, so it must equal the
     * number the controller sends; changing a value here changes which layout a record is decoded
     * with.
     */
    public static final int MR_EVT_ARGS_NONE = 0x00;
    public static final int MR_EVT_ARGS_CDB_SENSE = 0x01;
    public static final int MR_EVT_ARGS_LD = 0x02;
    public static final int MR_EVT_ARGS_LD_COUNT = 0x03;
    public static final int MR_EVT_ARGS_LD_LBA = 0x04;
    public static final int MR_EVT_ARGS_LD_OWNER = 0x05;
    public static final int MR_EVT_ARGS_LD_LBA_PD_LBA = 0x06;
    public static final int MR_EVT_ARGS_LD_PROG = 0x07;
    public static final int MR_EVT_ARGS_LD_STATE = 0x08;
    public static final int MR_EVT_ARGS_LD_STRIP = 0x09;
    public static final int MR_EVT_ARGS_PD = 0x0A;
    public static final int MR_EVT_ARGS_PD_ERR = 0x0B;
    public static final int MR_EVT_ARGS_PD_LBA = 0x0C;
    public static final int MR_EVT_ARGS_PD_LBA_LD = 0x0D;
    public static final int MR_EVT_ARGS_PD_PROG = 0x0E;
    public static final int MR_EVT_ARGS_PD_STATE = 0x0F;
    /**
     * 0x10 is 16: the values count up by one from 0x00 in the order they are listed, so a
     * constant's decimal value is its position in this list, counting from 0.
     */
    public static final int MR_EVT_ARGS_PCI = 0x10;
    public static final int MR_EVT_ARGS_RATE = 0x11;
    public static final int MR_EVT_ARGS_STR = 0x12;
    public static final int MR_EVT_ARGS_TIME = 0x13;
    public static final int MR_EVT_ARGS_ECC = 0x14;
    public static final int MR_EVT_ARGS_LD_PROP = 0x15;
    public static final int MR_EVT_ARGS_PD_SPARE = 0x16;
    public static final int MR_EVT_ARGS_PD_INDEX = 0x17;
    public static final int MR_EVT_ARGS_DIAG_PASS = 0x18;
    public static final int MR_EVT_ARGS_DIAG_FAIL = 0x19;
    public static final int MR_EVT_ARGS_PD_LBA_LBA = 0x1A;
    public static final int MR_EVT_ARGS_PORT_PHY = 0x1B;
    public static final int MR_EVT_ARGS_PD_MISSING = 0x1C;
    public static final int MR_EVT_ARGS_PD_ADDRESS = 0x1D;
    public static final int MR_EVT_ARGS_BITMAP = 0x1E;
    public static final int MR_EVT_ARGS_CONNECTOR = 0x1F;
    public static final int MR_EVT_ARGS_PD_PD = 0x20;
    public static final int MR_EVT_ARGS_PD_FRU = 0x21;
    public static final int MR_EVT_ARGS_PD_PATHINFO = 0x22;
    public static final int MR_EVT_ARGS_PD_POWER_STATE = 0x23;
    public static final int MR_EVT_ARGS_GENERIC = 0x24;
    public static final int MR_EVT_ARGS_KEYINFO = 0x25;
    public static final int MR_EVT_ARGS_LD_LD = 0x26;
    public static final int MR_EVT_ARGS_LD_PIT = 0x27;
    public static final int MR_EVT_ARGS_LD_VIEW = 0x28;
    public static final int MR_EVT_ARGS_LD_SNAP_PROG = 0x29;
    public static final int MR_EVT_ARGS_PFINFO = 0x2A;
    public static final int MR_EVT_ARGS_LD_PROP_PS = 0x2B;
    public static final int MR_EVT_ARGS_PD_TEMPERATURE = 0x2C;
    /**
     * 0x2D is 45, the highest value, so an argType byte above 45 matches none of these names.
     */
    public static final int MR_EVT_ARGS_DFF_LIFE = 0x2D;
}
