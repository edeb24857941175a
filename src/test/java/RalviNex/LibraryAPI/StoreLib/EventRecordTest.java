/*
 * Builds controller event records byte by byte and reads them back through the event classes,
 * checking the offset and signedness of each field. `record` lays out a 256-byte header and
 * `callback` wraps it behind a 12-byte callback header. `parse` and `wh` then read the wrapped
 * record at offset 12, as the event handlers and the event log do. The small writers `i16`, `i32`,
 * `i64` and `text` return the array they were given, so several fields can be set in one nested
 * expression. Each test builds fresh arrays, so no test depends on another's state.
 */
package RalviNex.LibraryAPI.StoreLib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.function.Function;

import org.junit.Test;

import RalviNex.LibraryAPI.StoreLib.Constants.MR_EVT_ARGS;
import Services.NetworkToJavaConverter;

/**
 * The event record as the controller writes it (256 bytes: header, 96-byte argument union @32,
 * description @128) read back the way the event handlers and the event log read it: through the
 * 4098 callback buffer, an event list, and the argument layout each argType names.
 */
public class EventRecordTest {

    /**
     * Offset of the 96-byte argument union inside a record; `parse`, `wh` and the direct `r[ARGS +
     * n]` writes all rely on it, so a change here shifts every argument test.
     */
    private static final int ARGS = 32;

    /** A record with its header filled, at offset 0 of a 256-byte array. */
    private static byte[] record(int seq, int time, int code, int locale, int cls, int argType) {
        // A fresh zeroed array, so every byte not written below reads as zero, including the whole
        // argument union and the description.
        byte[] r = new byte[256];
        NetworkToJavaConverter.intToByteArray(seq, r, 0);
        NetworkToJavaConverter.intToByteArray(time, r, 4);
        NetworkToJavaConverter.intToByteArray(code, r, 8);
        // The cast keeps only the low 16 bits, so a locale of 0xFFFF is stored as the short -1;
        // that is why the hardware-monitor test expects `getlocale()` to return -1.
        NetworkToJavaConverter.unsignedShortTobyteArray((short) locale, r, 12);
        // Byte 14 is left zero; class sits at 15 and argType at 16, just before the argument union
        // starts at 32.
        r[15] = (byte) cls;
        r[16] = (byte) argType;
        return r;
    }

    /** The 4098 callback buffer: status @0, ctrlId @4, handle @8, the record @12. */
    private static byte[] callback(int ctrlId, byte[] record) {
        // 12 header bytes plus one record gives 268, the length the callback test expects from
        // `SL_EVENT_DETAIL_T.getByteArray()`.
        byte[] buf = new byte[12 + 256];
        // Status at bytes 0-3 is left zero; only the controller id and handle are written.
        NetworkToJavaConverter.intToByteArray(ctrlId, buf, 4);
        // A nonzero handle at bytes 8-11, between the controller id and the record.
        NetworkToJavaConverter.intToByteArray(0x55, buf, 8);
        // The record starts at 12, which is why readers of this buffer construct `MR_EVT_DETAIL`
        // and `MR_EVT_WH_DETAIL` at offset 12.
        System.arraycopy(record, 0, buf, 12, 256);
        return buf;
    }

    /** Reads an event of this argType whose argument union holds args, as SASAdapter.handleAEN does. */
    private static args_MR_EVT_DETAIL parse(int argType, byte[] args) {
        // Every header field except argType is fixed, so a failing assertion in a caller points at
        // the argument layout rather than the header.
        byte[] r = record(1, 0, 0, 0, 0, argType);
        // `args` may be shorter than 96 bytes; the rest of the union stays zero, so layouts that
        // read past the given bytes see zeros.
        System.arraycopy(args, 0, r, ARGS, args.length);
        // Offset 12 skips the callback header, reading the record exactly where `callback` placed
        // it.
        MR_EVT_DETAIL evt = new MR_EVT_DETAIL(callback(0, r), 12);
        // Confirms the header offset before the argument union is used, so a shifted header fails
        // here and not inside a layout getter.
        assertEquals(argType, evt.getargType());
        // Returns the union view; callers pick the layout getter that matches the argType they
        // passed.
        return evt.getargs_MR_EVT_DETAIL1();
    }

    /**
     * Returns the same array so writes nest; for example, `i32(i32(a, 4, 1), 8, 2)` sets the inner
     * field first, then the outer one, before the array reaches `parse`.
     */
    private static byte[] i32(byte[] a, int off, int v) {
        NetworkToJavaConverter.intToByteArray(v, a, off);
        return a;
    }

    /**
     * 8-byte counterpart of `i32`, used for LBAs and SAS addresses that need more than 32 bits.
     */
    private static byte[] i64(byte[] a, int off, long v) {
        NetworkToJavaConverter.LongToByteArray(v, a, off);
        return a;
    }

    /**
     * The short cast keeps the low 16 bits, so every value the tests pass (at most 0x1028) is
     * stored unchanged.
     */
    private static byte[] i16(byte[] a, int off, int v) {
        NetworkToJavaConverter.unsignedShortTobyteArray((short) v, a, off);
        return a;
    }

    /**
     * Copies `s.length()` bytes of the encoded text; for the ASCII strings used here that equals
     * the byte count, and the bytes after the text stay zero.
     */
    private static byte[] text(byte[] a, int off, String s) {
        System.arraycopy(s.getBytes(), 0, a, off, s.length());
        return a;
    }

    /**
     * `trim()` removes characters at or below U+0020, which includes the zero padding after the
     * text, so a zero-filled name compares equal to its plain string.
     */
    private static String str(byte[] b) {
        return new String(b).trim();
    }

    /**
     * Follows the event-log path: the sequence-number reply, the class/locale filter, then the
     * list of records returned by the DCMD.
     */
    @Test
    public void eventLogIsReadFromSequenceInfoFilterAndAListOfRecords() {
        // (7,0) reply: newest, oldest, clear, shutdown, boot seqNums @44.
        byte[] reply = new byte[44 + 20];
        // Writes 100 through 104 at offsets 44, 48, 52, 56 and 60, filling the 20 bytes after the
        // header exactly.
        for (int i = 0; i < 5; i++)
            i32(reply, 44 + 4 * i, 100 + i);
        // Offset 44 matches where the loop wrote, so each getter's distinct value proves its
        // position in the order given above.
        MR_EVT_LOG_INFO info = new MR_EVT_LOG_INFO(reply, 44);
        assertEquals(100, info.getnewestSeqNum());
        assertEquals(101, info.getoldestSeqNum());
        assertEquals(102, info.getclearSeqNum());
        assertEquals(103, info.getshutdownSeqNum());
        assertEquals(104, info.getbootSeqNum());

        // The filter goes into mbox[1] as one u32: locale in the low 16 bits, class in the top byte,
        // as the register entry writes them; the controller's copy reads back the same.
        MR_EVT_CLASS_LOCALE filter = new MR_EVT_CLASS_LOCALE();
        // 0x8041 does not fit in a positive short and becomes -32703; the read-back below compares
        // against the same cast.
        filter.setlocale((short) 0x8041);
        // -1 sets every bit of the class byte, giving the 0xFF in the top byte of the expected
        // word.
        filter.seteventClass((byte) -1);
        assertEquals(0xFF008041, NetworkToJavaConverter.byteArrayToInt(filter.getByteArray()));
        MR_EVT_CLASS_LOCALE read = new MR_EVT_CLASS_LOCALE(filter.getByteArray(), 0);
        assertEquals((short) 0x8041, read.getlocale());
        // The class comes back as -1, not 255, so `geteventClass()` returns the signed byte.
        assertEquals(-1, read.geteventClass());

        // DCMD reply copied back at 32: count @0, records @8 with a 256-byte stride.
        byte[] dcmd = new byte[32 + 8 + 2 * 256];
        // Count 2 at offset 32, with the records starting 8 bytes later at 40.
        i32(dcmd, 32, 2);
        // Seq 7, time 86400, code 0x71, locale 2, class 1, with "first" written at the description
        // offset 128.
        byte[] first = text(record(7, 86400, 0x71, 2, 1, MR_EVT_ARGS.MR_EVT_ARGS_NONE), 128, "first");
        byte[] second = text(record(8, 86401, 0x72, 64, 3, MR_EVT_ARGS.MR_EVT_ARGS_NONE), 128, "second");
        second[ARGS + 95] = 'z'; // last byte of the argument union, not of the description
        // First record at 40 = 32 + 8.
        System.arraycopy(first, 0, dcmd, 40, 256);
        // Second record at 296, one 256-byte stride after the first.
        System.arraycopy(second, 0, dcmd, 40 + 256, 256);
        MR_EVT_LIST list = new MR_EVT_LIST(dcmd, 32);
        assertEquals(2, list.getcount());
        assertEquals(2, list.getEvent().length);
        // Reading element 1 proves the list steps by 256; a wrong stride would land inside the
        // first record or its zero padding.
        MR_EVT_DETAIL e = list.getEvent()[1];
        assertEquals(8, e.getseqNum());
        assertEquals(86401, e.gettimeStamp());
        assertEquals(0x72, e.getcode());
        assertEquals(64, e.getcl().getlocale());
        assertEquals(3, e.getcl().geteventClass());
        // 256 - 128 = 128, so the description runs from 128 to the end of the record.
        assertEquals(128, e.getdescription().length);
        // If the description began even one byte early, it would include the 'z' at 127, and the
        // trimmed string would no longer equal "second".
        assertEquals("second", str(e.getdescription()));
        assertEquals("first", str(list.getEvent()[0].getdescription()));
        assertEquals(7, list.getEvent()[0].getseqNum());
    }

    @Test
    public void callbackBufferCarriesControllerAndRecordAlsoForHardwareMonitorEvents() {
        // Seq 9, time 5, code 0xFFFB, locale 0xFFFF, class 0, argType 5; per the comment below, 5
        // selects the temperature layout.
        byte[] r = record(9, 5, 0xFFFB, 0xFFFF, 0, 5);
        // temperature: pd @0, flags @4, sensorOrSlot @5, currTemp @6, thresholdTemp @7
        r[ARGS] = 0x21;
        r[ARGS + 4] = 1;
        r[ARGS + 5] = 2;
        r[ARGS + 6] = 60;
        // Stored as the signed byte -5; the assertion below shows `getThresholdTemp()` keeps the
        // sign.
        r[ARGS + 7] = -5;
        // Constructed at offset 0 because this type covers the callback header as well as the
        // record.
        SL_EVENT_DETAIL_T t = new SL_EVENT_DETAIL_T(callback(0x01000003, r), 0);
        assertEquals(0x01000003, t.getctrlId());
        assertEquals(9, t.getevtDetail().getseqNum());
        assertEquals(0xFFFB, t.getevtDetail().getcode());
        // Locale 0xFFFF was stored as a 16-bit value and reads back as -1, so `getlocale()` is
        // signed.
        assertEquals(-1, t.getevtDetail().getcl().getlocale());
        assertEquals(268, t.getByteArray().length);
        // The record region of the rebuilt array matches the original record byte for byte, so the
        // 12-byte header did not shift it.
        assertArrayEquals(r, Arrays.copyOfRange(t.getByteArray(), 12, 268));

        // JLogger reads the hardware-monitor arguments from getByteArray() at 12.
        MR_EVT_WH_DETAIL.Temperature_args_MR_EVT_WH_DETAIL temp = new MR_EVT_WH_DETAIL(t.getByteArray(), 12)
            .getargs_MR_EVT_WH_DETAIL1().getTemperature_args_MR_EVT_WH_DETAIL1();
        // Only byte 0 was written, with 0x21, and it reads back as the device id.
        assertEquals(0x21, temp.getPd().getdeviceId());
        assertEquals(1, temp.getFlags());
        assertEquals(2, temp.getSensorOrSlot());
        assertEquals(60, temp.getCurrTemp());
        assertEquals(-5, temp.getThresholdTemp());
    }

    /**
     * Fixed code 0xFFF2 and the path through `SL_EVENT_DETAIL_T.getByteArray()` at 12, the same
     * route the temperature check above takes, so only argType and the argument bytes vary.
     */
    private static MR_EVT_WH_DETAIL.args_MR_EVT_WH_DETAIL wh(int argType, byte[] args) {
        byte[] r = record(1, 0, 0xFFF2, 0, 0, argType);
        System.arraycopy(args, 0, r, ARGS, args.length);
        return new MR_EVT_WH_DETAIL(new SL_EVENT_DETAIL_T(callback(0, r), 0).getByteArray(), 12)
            .getargs_MR_EVT_WH_DETAIL1();
    }

    /**
     * Checks the remaining hardware-monitor argTypes, each with distinct values, so a swapped
     * field would fail.
     */
    @Test
    public void hardwareMonitorArgumentLayouts() {
        // 1 drive life: pd @0, slotId @4, driveLife @6, warningLevel @8, errorLevel @10
        MR_EVT_WH_DETAIL.SlotDriveLife_args_MR_EVT_WH_DETAIL life = wh(1,
            i16(i16(i16(i16(i16(new byte[12], 0, 0x22), 4, 3), 6, 90), 8, 20), 10, 5))
            .getSlotDriveLife_args_MR_EVT_WH_DETAIL1();
        // The nested `i16` calls wrote 0x22 @0, 3 @4, 90 @6, 20 @8 and 5 @10 into a 12-byte array,
        // matching the offsets listed above.
        assertEquals(0x22, life.getPd().getdeviceId());
        assertEquals(3, life.getSlotId());
        assertEquals(90, life.getDriveLife());
        assertEquals(20, life.getWarningLevel());
        assertEquals(5, life.getErrorLevel());
        // 2 drive throttle: pd @0, slotId @4, throttle @6
        MR_EVT_WH_DETAIL.SlotThrottle_args_MR_EVT_WH_DETAIL thr = wh(2,
            i16(i16(i16(new byte[8], 0, 0x23), 4, 4), 6, 50)).getSlotThrottle_args_MR_EVT_WH_DETAIL1();
        assertEquals(0x23, thr.getPd().getdeviceId());
        assertEquals(4, thr.getSlotId());
        assertEquals(50, thr.getThrottle());
        // 3 temperature threshold: sensorNum @0, thresholdsExceeded @2, temperature @4
        byte[] th = i16(i16(new byte[6], 2, 3), 4, 71);
        // The sensor number is a single byte, so it is set directly rather than through `i16`,
        // which would also write byte 1.
        th[0] = 6;
        MR_EVT_WH_DETAIL.TempThreshold_args_MR_EVT_WH_DETAIL tt = wh(3, th).getTempThreshold_args_MR_EVT_WH_DETAIL1();
        assertEquals(6, tt.getSensorNum());
        assertEquals(3, tt.getThresholdsExceeded());
        assertEquals(71, tt.getTemperature());
        // 4 available power: percentThrottle @0, pciSlotAvailPower @2
        MR_EVT_WH_DETAIL.Throttle_args_MR_EVT_WH_DETAIL pw = wh(4, i16(i16(new byte[4], 0, 25), 2, 75))
            .getThrottle_args_MR_EVT_WH_DETAIL1();
        assertEquals(25, pw.getPercentThrottle());
        assertEquals(75, pw.getPciSlotAvailPower());
        // 7 duplicate device id: pd @0, enclIndex @4, slotNumber @5
        byte[] dup = i16(new byte[6], 0, 0x24);
        dup[4] = 1;
        dup[5] = 9;
        MR_EVT_WH_DETAIL.PdArg_args_MR_EVT_WH_DETAIL pd = wh(7, dup).getPdArg_args_MR_EVT_WH_DETAIL1();
        assertEquals(0x24, pd.getPd().getdeviceId());
        assertEquals(1, pd.getEnclIndex());
        assertEquals(9, pd.getSlotNumber());
        // 8 key fault: slotId @0
        assertEquals(7, wh(8, i16(new byte[2], 0, 7)).getCtrl_Pfk_args_MR_EVT_WH_DETAIL().getSlotId());
    }

    /**
     * Covers every argType that names a virtual drive, then the extra fields of each layout.
     */
    @Test
    public void virtualDriveArgumentsStartWithTheDrive() {
        // Every layout that names a VD has it first; ids above 127 stay positive.
        int[] withLd = { MR_EVT_ARGS.MR_EVT_ARGS_LD, MR_EVT_ARGS.MR_EVT_ARGS_LD_COUNT,
            MR_EVT_ARGS.MR_EVT_ARGS_LD_LBA, MR_EVT_ARGS.MR_EVT_ARGS_LD_OWNER,
            MR_EVT_ARGS.MR_EVT_ARGS_LD_LBA_PD_LBA, MR_EVT_ARGS.MR_EVT_ARGS_LD_PROG,
            MR_EVT_ARGS.MR_EVT_ARGS_LD_STATE, MR_EVT_ARGS.MR_EVT_ARGS_LD_STRIP,
            MR_EVT_ARGS.MR_EVT_ARGS_LD_PROP, MR_EVT_ARGS.MR_EVT_ARGS_LD_PROP_PS,
            MR_EVT_ARGS.MR_EVT_ARGS_LD_LD, MR_EVT_ARGS.MR_EVT_ARGS_LD_PIT, MR_EVT_ARGS.MR_EVT_ARGS_LD_VIEW };
        for (int type : withLd) {
            byte[] a = new byte[96];
            // 200 is stored as the byte -56; expecting 200 back shows `gettargetId()` treats the
            // byte as unsigned.
            a[0] = (byte) 200;
            assertEquals("argType " + type, 200, parse(type, a).getld().gettargetId());
        }

        byte[] a = new byte[96];
        // Byte 1 follows the target id; any nonzero value there reads as remote, and the all-zero
        // array below reads as local.
        a[1] = 1;
        assertTrue(parse(MR_EVT_ARGS.MR_EVT_ARGS_LD, a).getld().getIsRemote());
        assertFalse(parse(MR_EVT_ARGS.MR_EVT_ARGS_LD, new byte[96]).getld().getIsRemote());

        assertEquals(6, parse(MR_EVT_ARGS.MR_EVT_ARGS_LD_COUNT, i32(new byte[96], 4, 6))
            .getldCount_args_MR_EVT_DETAIL1().getcount());
        // 0x123456789 needs 33 bits, so this fails unless all 8 bytes at offset 8 are read.
        assertEquals(0x123456789L, parse(MR_EVT_ARGS.MR_EVT_ARGS_LD_LBA, i64(new byte[96], 8, 0x123456789L))
            .getldLba_args_MR_EVT_DETAIL1().getlba());
        ldOwner_args_MR_EVT_DETAIL owner = parse(MR_EVT_ARGS.MR_EVT_ARGS_LD_OWNER,
            i32(i32(new byte[96], 4, 1), 8, 2)).getldOwner_args_MR_EVT_DETAIL1();
        assertEquals(1, owner.getprevOwner());
        assertEquals(2, owner.getnewOwner());
        ldLbaPdLba_args_MR_EVT_DETAIL lp = parse(MR_EVT_ARGS.MR_EVT_ARGS_LD_LBA_PD_LBA,
            i64(i64(i16(new byte[96], 4, 0x31), 8, 0x100), 16, 0x200)).getldLbaPdLba_args_MR_EVT_DETAIL1();
        assertEquals(0x31, lp.getpd().getdeviceId());
        assertEquals(0x100, lp.getldLba());
        assertEquals(0x200, lp.getpdLba());
        ldState_args_MR_EVT_DETAIL st = parse(MR_EVT_ARGS.MR_EVT_ARGS_LD_STATE,
            i32(i32(new byte[96], 4, 3), 8, 2)).getldState_args_MR_EVT_DETAIL1();
        assertEquals(3, st.getprevState());
        assertEquals(2, st.getnewState());
        assertEquals(77, parse(MR_EVT_ARGS.MR_EVT_ARGS_LD_STRIP, i64(new byte[96], 8, 77))
            .getldStrip_args_MR_EVT_DETAIL1().getstrip());
        // properties before @4 and after @36, each with its name 4 bytes in
        ldProp_args_MR_EVT_DETAIL prop = parse(MR_EVT_ARGS.MR_EVT_ARGS_LD_PROP,
            text(text(new byte[96], 8, "old"), 40, "new")).getldProp_args_MR_EVT_DETAIL1();
        assertEquals("old", str(prop.getprevProp().getname()));
        assertEquals("new", str(prop.getnewProp().getname()));

        // Five bytes: the first drive's target 1 @0 and the provider drive's target 201 @4; 201
        // again checks the unsigned read.
        assertEquals(201, parse(MR_EVT_ARGS.MR_EVT_ARGS_LD_LD, new byte[] { 1, 0, 0, 0, (byte) 201 })
            .getLD_ld_MR_EVT_DETAIL1().getProviderLd().gettargetId());
        assertEquals(1000, parse(MR_EVT_ARGS.MR_EVT_ARGS_LD_PIT, i32(new byte[96], 4, 1000))
            .getMR_EVT_ARGS_LD_PIT().getPitRtc());
        MR_EVT_ARGS_LD_VIEW view = parse(MR_EVT_ARGS.MR_EVT_ARGS_LD_VIEW, i32(i32(new byte[96], 4, 1000), 8, 2000))
            .getView_args_MR_EVT_DETAIL1();
        assertEquals(1000, view.getPitRtc());
        assertEquals(2000, view.getViewRtc());
        // progress (u16 done, u16 elapsedSecs) after the drive, or after the drive and PIT time
        assertEquals(90, parse(MR_EVT_ARGS.MR_EVT_ARGS_LD_PROG, i16(new byte[96], 6, 90))
            .getldProg_args_MR_EVT_DETAIL1().getprog().getelapsedSecs());
        // A 12-byte array: target 4 @0, PIT time 1000 @4 and elapsedSecs 91 @10, so the progress
        // pair starts at 8, four bytes later than in `LD_PROG`.
        ldSnapProg_args_MR_EVT_DETAIL snap = parse(MR_EVT_ARGS.MR_EVT_ARGS_LD_SNAP_PROG,
            i16(i32(new byte[] { 4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, 4, 1000), 10, 91)).getldSnapProg_args_MR_EVT_DETAIL();
        assertEquals(4, snap.getld().gettargetId());
        assertEquals(1000, snap.getpitRtc());
        assertEquals(91, snap.getprog().getelapsedSecs());
    }

    /**
     * Covers the drive argTypes, first through the shared `getpd()`, then through the parts that
     * carry the drive themselves.
     */
    @Test
    public void driveArgumentsStartWithTheDrive() {
        // Layouts that name a drive first; getpd() gives it where the handlers look for it.
        int[] withPd = { MR_EVT_ARGS.MR_EVT_ARGS_CDB_SENSE, MR_EVT_ARGS.MR_EVT_ARGS_PD,
            MR_EVT_ARGS.MR_EVT_ARGS_PD_ERR, MR_EVT_ARGS.MR_EVT_ARGS_PD_LBA, MR_EVT_ARGS.MR_EVT_ARGS_PD_LBA_LD,
            MR_EVT_ARGS.MR_EVT_ARGS_PD_PROG, MR_EVT_ARGS.MR_EVT_ARGS_PD_STATE,
            MR_EVT_ARGS.MR_EVT_ARGS_PD_POWER_STATE, MR_EVT_ARGS.MR_EVT_ARGS_PD_INDEX,
            MR_EVT_ARGS.MR_EVT_ARGS_PD_LBA_LBA, MR_EVT_ARGS.MR_EVT_ARGS_PD_MISSING };
        // Each layout gets the same 0x123 at offset 0, a value above one byte, so a one-byte read
        // would fail.
        for (int type : withPd)
            assertEquals("argType " + type, 0x123, parse(type, i16(new byte[96], 0, 0x123)).getpd().getdeviceId());
        // the others expose it through their own part
        Object[][] own = {
            { MR_EVT_ARGS.MR_EVT_ARGS_PD_SPARE, (Function<args_MR_EVT_DETAIL, MR_EVT_ARG_PD>) x -> x.getArgs_pd_Spare().getPd() },
            { MR_EVT_ARGS.MR_EVT_ARGS_PD_PD, (Function<args_MR_EVT_DETAIL, MR_EVT_ARG_PD>) x -> x.getpdPair_args_MR_EVT_DETAIL1().getsrcPd() },
            { MR_EVT_ARGS.MR_EVT_ARGS_PD_FRU, (Function<args_MR_EVT_DETAIL, MR_EVT_ARG_PD>) x -> x.getpdFRU_args_MR_EVT_DETAIL().getpd() },
            { MR_EVT_ARGS.MR_EVT_ARGS_PD_PATHINFO, (Function<args_MR_EVT_DETAIL, MR_EVT_ARG_PD>) x -> x.getPdPath_args_MR_EVT_DETAIL1().getpd() },
            { MR_EVT_ARGS.MR_EVT_ARGS_KEYINFO, (Function<args_MR_EVT_DETAIL, MR_EVT_ARG_PD>) x -> x.getkeyInfo_args_MR_EVT_DETAIL().getpd() },
            { MR_EVT_ARGS.MR_EVT_ARGS_PD_TEMPERATURE, (Function<args_MR_EVT_DETAIL, MR_EVT_ARG_PD>) x -> x.getPDTemp_args_MR_EVT_DETAIL().getPd() },
            { MR_EVT_ARGS.MR_EVT_ARGS_DFF_LIFE, (Function<args_MR_EVT_DETAIL, MR_EVT_ARG_PD>) x -> x.getPDLife_Args_MR_EVT_DETAIL().getPd() } };
        // The array stores the lambdas as Object, so each must be cast back to its Function type
        // before use.
        for (Object[] c : own) {
            @SuppressWarnings("unchecked")
            Function<args_MR_EVT_DETAIL, MR_EVT_ARG_PD> pd = (Function<args_MR_EVT_DETAIL, MR_EVT_ARG_PD>) c[1];
            // `c[0]` is unboxed to the argType; the drive id 0x123 is written at 0 for each case,
            // as in the loop above.
            assertEquals("argType " + c[0], 0x123, pd.apply(parse((Integer) c[0], i16(new byte[96], 0, 0x123))).getdeviceId());
        }

        // sense data: cdbLength @4, senseLength @5, cdb @8, sense @24, sasAddress @88
        byte[] s = i64(new byte[96], 88, 0x5000C50012345678L);
        s[4] = 10;
        s[5] = 18;
        s[8] = 0x28;
        // Sense bytes 12 and 13 sit at 24 + 12 = 36 and 37 of the union, checked below as indexes
        // 12 and 13 of `getsense()`.
        s[24 + 12] = 0x04;
        s[24 + 13] = 0x01;
        cdbSense_args_MR_EVT_DETAIL cs = parse(MR_EVT_ARGS.MR_EVT_ARGS_CDB_SENSE, s).getcdbSense_args_MR_EVT_DETAIL1();
        assertEquals(10, cs.getcdbLength());
        assertEquals(18, cs.getsenseLength());
        assertEquals(0x28, cs.getcdb()[0]);
        assertEquals(0x04, cs.getsense()[12]);
        assertEquals(0x01, cs.getsense()[13]);
        assertEquals(0x5000C50012345678L, cs.getsasAddress());

        pdErr_args_MR_EVT_DETAIL err = parse(MR_EVT_ARGS.MR_EVT_ARGS_PD_ERR, i64(i32(new byte[96], 4, 9), 8, 0x77L))
            .getpdErr_args_MR_EVT_DETAIL1();
        assertEquals(9, err.geterr());
        assertEquals(0x77L, err.getsasAddr());
        assertEquals(0x400L, parse(MR_EVT_ARGS.MR_EVT_ARGS_PD_LBA, i64(new byte[96], 8, 0x400L))
            .getpdLba_args_MR_EVT_DETAIL1().getlba());
        // Target 3 @4 and LBA 0x500 @8, with the drive id at 0 left zero.
        pdLbaLd_args_MR_EVT_DETAIL pl = parse(MR_EVT_ARGS.MR_EVT_ARGS_PD_LBA_LD, i64(new byte[] { 0, 0, 0, 0, 3, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, 8, 0x500L))
            .getpdLbaLd_args_MR_EVT_DETAIL1();
        assertEquals(3, pl.getld().gettargetId());
        assertEquals(0x500L, pl.getlba());
        assertEquals(92, parse(MR_EVT_ARGS.MR_EVT_ARGS_PD_PROG, i16(new byte[96], 6, 92))
            .getpdProg_args_MR_EVT_DETAIL1().getprog().getelapsedSecs());
        // Both argTypes share one layout and are read through the same getter.
        for (int type : new int[] { MR_EVT_ARGS.MR_EVT_ARGS_PD_STATE, MR_EVT_ARGS.MR_EVT_ARGS_PD_POWER_STATE }) {
            pdState_args_MR_EVT_DETAIL ps = parse(type, i32(i32(new byte[96], 4, 0), 8, 0x18)).getpdState_args_MR_EVT_DETAIL1();
            assertEquals(0, ps.getprevState());
            assertEquals(0x18, ps.getnewState());
        }
        assertEquals(4, parse(MR_EVT_ARGS.MR_EVT_ARGS_PD_INDEX, i32(new byte[96], 4, 4))
            .getPdIndex_args_MR_EVT_DETAIL1().getIndex());
        pdLbaLba_args_MR_EVT_DETAIL ll = parse(MR_EVT_ARGS.MR_EVT_ARGS_PD_LBA_LBA, i64(i64(new byte[96], 8, 1L), 16, 2L))
            .getpdLbaLba_args_MR_EVT_DETAIL1();
        assertEquals(1L, ll.getpdlba1());
        assertEquals(2L, ll.getpdlba2());
        pdMissing_args_MR_EVT_DETAIL miss = parse(MR_EVT_ARGS.MR_EVT_ARGS_PD_MISSING, i16(i16(new byte[96], 4, 2), 6, 1))
            .getpdMissing_args_MR_EVT_DETAIL1();
        assertEquals(2, miss.getar());
        assertEquals(1, miss.getrow());
        // copyback pair: source @0, destination @4, the same through both parts
        args_MR_EVT_DETAIL pair = parse(MR_EVT_ARGS.MR_EVT_ARGS_PD_PD, i16(i16(new byte[96], 0, 0x11), 4, 0x12));
        // The destination at offset 4 must read the same through both part getters.
        assertEquals(0x12, pair.getpdPair_args_MR_EVT_DETAIL1().getdestPd().getdeviceId());
        assertEquals(0x12, pair.getArgs_pd_pd().getDestPd().getdeviceId());
        assertEquals("FRU-1", str(parse(MR_EVT_ARGS.MR_EVT_ARGS_PD_FRU, text(new byte[96], 4, "FRU-1"))
            .getpdFRU_args_MR_EVT_DETAIL().getFRU()));
        pdPath_args_MR_EVT_DETAIL path = parse(MR_EVT_ARGS.MR_EVT_ARGS_PD_PATHINFO, i64(i32(new byte[96], 4, 1), 8, 0x88L))
            .getPdPath_args_MR_EVT_DETAIL1();
        assertEquals(1, path.getPath());
        assertEquals(0x88L, path.getsasAddr());
        // Key type @4 and key-id length @5, each a single byte.
        byte[] k = new byte[96];
        k[4] = 2;
        k[5] = 16;
        keyInfo_args_MR_EVT_DETAIL key = parse(MR_EVT_ARGS.MR_EVT_ARGS_KEYINFO, k).getkeyInfo_args_MR_EVT_DETAIL();
        assertEquals(2, key.getkeytype());
        assertEquals(16, key.getkeyIdLength());
        assertEquals(45, parse(MR_EVT_ARGS.MR_EVT_ARGS_PD_TEMPERATURE, i32(new byte[96], 8, 45))
            .getPDTemp_args_MR_EVT_DETAIL().getTemperature());
        // Life 80 @4, warning 20 @5 and critical 10 @6, each a single byte.
        byte[] l = new byte[96];
        l[4] = 80;
        l[5] = 20;
        l[6] = 10;
        PDLife_Args_MR_EVT_DETAIL life = parse(MR_EVT_ARGS.MR_EVT_ARGS_DFF_LIFE, l).getPDLife_Args_MR_EVT_DETAIL();
        assertEquals(80, life.getLife());
        assertEquals(20, life.getWarningLevel());
        assertEquals(10, life.getCriticalLevel());
        // The drive-address layout also takes its device id from offset 0.
        assertEquals(0x44, parse(MR_EVT_ARGS.MR_EVT_ARGS_PD_ADDRESS, i16(new byte[96], 0, 0x44))
            .getpdAddress().getdeviceId());
    }

    /**
     * Covers the argTypes that describe the controller rather than a drive.
     */
    @Test
    public void controllerArguments() {
        pci_args_MR_EVT_DETAIL pci = parse(MR_EVT_ARGS.MR_EVT_ARGS_PCI,
            i16(i16(i16(i16(new byte[96], 0, 0x1000), 2, 0x79), 4, 0x1028), 6, 0x1F)).getpci_args_MR_EVT_DETAIL1();
        assertEquals(0x1000, pci.getvendorId());
        assertEquals(0x79, pci.getdeviceId());
        assertEquals(0x1028, pci.getsubVendorId());
        assertEquals(0x1F, pci.getsubDeviceId());
        assertEquals(30, parse(MR_EVT_ARGS.MR_EVT_ARGS_RATE, i32(new byte[96], 0, 30)).getrate());
        // Stored as the 32-bit -2 and read back as -2L, so `getgeneric()` sign-extends.
        assertEquals(-2L, parse(MR_EVT_ARGS.MR_EVT_ARGS_GENERIC, i32(new byte[96], 0, -2)).getgeneric());
        // the text fills the whole union
        byte[] full = new byte[96];
        // Every byte is nonzero, so there is no terminator, and `getstr()` must return all 96
        // bytes.
        Arrays.fill(full, (byte) 'x');
        assertArrayEquals(full, parse(MR_EVT_ARGS.MR_EVT_ARGS_STR, full).getstr());
        time_args_MR_EVT_DETAIL time = parse(MR_EVT_ARGS.MR_EVT_ARGS_TIME, i32(i32(new byte[96], 0, 1000), 4, 60))
            .gettime_args_MR_EVT_DETAIL1();
        assertEquals(1000, time.getrtc());
        assertEquals(60, time.getelapsedSeconds());
        // ecar 5 @0, elog 6 @4, text @8.
        ecc_args_MR_EVT_DETAIL ecc = parse(MR_EVT_ARGS.MR_EVT_ARGS_ECC, text(i32(i32(new byte[96], 0, 5), 4, 6), 8, "ecc"))
            .getecc_args_MR_EVT_DETAIL1();
        assertEquals(5, ecc.getecar());
        assertEquals(6, ecc.getelog());
        assertEquals("ecc", str(ecc.getstr()));
        diagPass_args_MR_EVT_DETAIL pass = parse(MR_EVT_ARGS.MR_EVT_ARGS_DIAG_PASS, text(i32(new byte[96], 0, 3), 4, "mem"))
            .getdiagPass_args_MR_EVT_DETAIL();
        assertEquals(3, pass.getpassCount());
        assertEquals("mem", str(pass.getstr()));
        diagFail_args_MR_EVT_DETAIL fail = parse(MR_EVT_ARGS.MR_EVT_ARGS_DIAG_FAIL,
            text(i32(i32(i32(i32(new byte[96], 0, 3), 4, 0x10), 8, 0xAA), 12, 0xAB), 16, "mem"))
            .getdiagFail_args_MR_EVT_DETAIL();
        assertEquals(3, fail.getpassCount());
        assertEquals(0x10, fail.getoffset());
        assertEquals(0xAA, fail.getgoodData());
        assertEquals(0xAB, fail.getbadData());
        assertEquals("mem", str(fail.getstr()));
        // A 2-byte array: port 1 @0, phy 7 @1.
        portPhy_args_MR_EVT_DETAIL pp = parse(MR_EVT_ARGS.MR_EVT_ARGS_PORT_PHY, new byte[] { 1, 7 })
            .getportPhy_args_MR_EVT_DETAIL1();
        assertEquals(1, pp.getport());
        assertEquals(7, pp.getphy());
        byte[] pf = new byte[96];
        // The action byte sits at offset 4 of the premium-feature info.
        pf[4] = 3;
        assertEquals(3, parse(MR_EVT_ARGS.MR_EVT_ARGS_PFINFO, pf).getpfInfo().getPfAction());

        // bitmap: count @0, bytes @4; bit n of byte k stands for id k*8+n, so a byte keeps 0-255
        byte[] bits = new byte[96];
        bits[0] = 2;
        bits[4] = 0x01;
        // Stored as the byte -127; by the rule above, byte 0 = 0x01 marks id 0, and byte 1 = 0x81
        // marks ids 8 and 15.
        bits[5] = (byte) 0x81;
        MR_EVT_ARGS_BITMAP map = parse(MR_EVT_ARGS.MR_EVT_ARGS_BITMAP, bits).getArgsBitmap();
        assertEquals(2, map.getCount());
        assertEquals(0x01, map.getEvtBitmap()[0]);
        assertEquals(0x81, map.getEvtBitmap()[1]);
    }
}
