package RalviNex.LibraryAPI.StoreLib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

import Services.NetworkToJavaConverter;

/**
 * The snapshot structures the GUI fills and sends: what getByteArray writes reads back the same,
 * and where the controller reports a structure back, it reads at the same offsets.
 */
public class SnapshotStructsTest {

    @Test
    public void enableParamsReadBackTheSameAlsoInsideTheSnapshotInfo() {
        // As SASLogicalDrive.enableSnapshot fills them; the size needs more than 32 bits.
        MR_LD_SNAPSHOT_ENABLE_PARAMS params = new MR_LD_SNAPSHOT_ENABLE_PARAMS();
        // 0x123456789 needs 33 bits, so a size kept in 32 bits would lose its top bit and fail the
        // check below.
        params.setSize(0x123456789L);
        params.settargetIDforSnapshot((byte) 7);
        params.setEnableAutoSnapShot((byte) 1);
        byte[] sent = params.getByteArray();

        MR_LD_SNAPSHOT_ENABLE_PARAMS read = new MR_LD_SNAPSHOT_ENABLE_PARAMS(sent, 0);
        assertEquals(0x123456789L, read.getSize());
        assertEquals(7, read.getTargetIDforSnapshot());
        // The auto-snapshot flag is checked as raw byte 9, as no getter for it is read here.
        assertEquals(1, sent[9]);
        assertArrayEquals(sent, read.getByteArray());

        // The controller reports the same bytes back as the params of the drive's snapshot info,
        // in a reply the DCMD copies to offset 32: size, count 1, then the entry.
        byte[] reply = new byte[32 + 8 + 280];
        // The size counts the header and the entry (8 + 280 = 288); the count at 36 says one entry
        // follows at 40.
        NetworkToJavaConverter.intToByteArray(8 + 280, reply, 32);
        NetworkToJavaConverter.intToByteArray(1, reply, 36);
        // The enable params are the first bytes of the entry, so they are copied to its start.
        System.arraycopy(sent, 0, reply, 40, sent.length);
        MR_LD_SNAPSHOT_ENABLE_PARAMS reported =
            new MR_LD_SNAPSHOT_ALL_INFO(reply, 32).getSnapshotInfo()[0].getParams();
        assertArrayEquals(sent, reported.getByteArray());
    }

    @Test
    public void pitViewParamsKeepTheirFieldsInA72ByteEntry() {
        // A 4-byte drive reference, the same bytes written at the start of the view entry.
        MR_LD_REF ldRef = new MR_LD_REF(new byte[] { 5, 0, 0x34, 0x12 }, 0);
        // Laid out sec, min, hour, day, month, reserved, year (LE), as the time-stamp test sets
        // out.
        byte[] time = { 1, 2, 3, 4, 5, 0, (byte) 0xDC, 0x07 };

        // As SASLogicalDrive.createView fills them.
        MR_LD_SNAPSHOT_PIT_VIEW_PARAMS view = new MR_LD_SNAPSHOT_PIT_VIEW_PARAMS();
        view.setViewName("view1".getBytes());
        view.setPITCreationTime(new MR_TIME_STAMP(time, 0));
        view.setldRef(ldRef);
        view.setaccessPolicy((byte) 2);
        view.setViewSize(0x200000000L);
        byte[] sent = view.getByteArray();

        // 72 bytes: reference 0-3, access policy 4, view size 8-15, PIT time 16-23, PIT name
        // 24-47, view name 48-71.
        assertEquals(72, sent.length);
        assertArrayEquals(ldRef.getByteArray(), Arrays.copyOfRange(sent, 0, 4));
        assertEquals(2, sent[4]);
        // 0x200000000 is above 32 bits, so the size must be read as the full 8 bytes at 8.
        assertEquals(0x200000000L, NetworkToJavaConverter.byteArrayToLong(sent, 8));
        assertArrayEquals(time, new MR_TIME_STAMP(sent, 16).getByteArray());
        assertArrayEquals(Arrays.copyOf("view1".getBytes(), 24), Arrays.copyOfRange(sent, 48, 72));

        // As SASAdapter.createConcurrentPITs fills them: a name only, no PIT time; a name longer
        // than 24 bytes is cut, so each entry stays 72 bytes.
        MR_LD_SNAPSHOT_PIT_VIEW_PARAMS pit = new MR_LD_SNAPSHOT_PIT_VIEW_PARAMS();
        pit.setPITName("a-point-in-time-name-longer-than-24".getBytes());
        pit.setldRef(ldRef);
        byte[] pitSent = pit.getByteArray();

        assertEquals(72, pitSent.length);
        // With no PIT time set, its 8 bytes stay zero.
        assertArrayEquals(new byte[8], Arrays.copyOfRange(pitSent, 16, 24));
        // Only the first 24 bytes of the name are kept, so the view name at 48 is not overwritten.
        assertArrayEquals("a-point-in-time-name-lon".getBytes(), Arrays.copyOfRange(pitSent, 24, 48));
    }

    @Test
    public void scheduleReadChangedAndSentReadsBackTheSame() {
        // As SASLogicalDrive reads it (at offset 32 of the copied-back DCMD) and then turns the
        // schedule on before sending it.
        byte[] reply = new byte[32 + 8];
        // The exec frequency is the int at the struct's start (offset 32 of the reply); the other
        // 4 bytes are zero.
        NetworkToJavaConverter.intToByteArray(86400, reply, 32);
        MR_SNAPSHOT_SCHEDULE_PROPERTIES props = new MR_SNAPSHOT_SCHEDULE_PROPERTIES(reply, 32);
        props.setState((byte) 1);
        byte[] sent = props.getByteArray();

        // 8 bytes: the int exec frequency at 0, then the state byte at 4.
        assertEquals(8, sent.length);
        MR_SNAPSHOT_SCHEDULE_PROPERTIES read = new MR_SNAPSHOT_SCHEDULE_PROPERTIES(sent, 0);
        assertEquals(86400, read.getExecFreq());
        assertEquals(1, sent[4]);
        assertArrayEquals(sent, read.getByteArray());
    }
}
