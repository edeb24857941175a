package RalviNex.LibraryAPI.StoreLib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import Services.NetworkToJavaConverter;

/**
 * The configuration the GUI builds and sends (add configuration, the saved configuration file)
 * reads back the same through the reply constructors, and the parts it sends alone (a spare, a
 * reconstruction request) keep their fields at the offsets the controller reads.
 */
public class ConfigurationStructsTest {

    /** An array as the array-info reply (read at 44) reports it; DriveGroup sends it on. */
    private static MR_ARRAY arrayFromArrayInfoReply(short arrayRef, long size, short... deviceIds) {
        // The MR_ARRAY sits at 44; its size is at 0, drive count at 8, arrayRef at 10 and one
        // 8-byte drive entry per device from 16.
        byte[] reply = new byte[2368];
        NetworkToJavaConverter.LongToByteArray(size, reply, 44);
        reply[44 + 8] = (byte) deviceIds.length;
        NetworkToJavaConverter.shortTobyteArray(arrayRef, reply, 44 + 10);
        for (int i = 0; i < deviceIds.length; i++) {
            int slot = 44 + 16 + 8 * i;
            NetworkToJavaConverter.shortTobyteArray(deviceIds[i], reply, slot);
            // Sequence numbers 100, 101, ... tell the entries apart; a1's second drive reads back
            // 101.
            NetworkToJavaConverter.shortTobyteArray((short) (100 + i), reply, slot + 2);
            reply[slot + 4] = 0x18;
        }
        return new SL_ARRAY_INFO_T(reply, 44).getarray();
    }

    /** As VirtualDrive.getMRLDConfig fills it: parameters, properties, one span per array. */
    private static MR_LD_CONFIG ldConfig(char targetId, String name, int raidLevel, long startBlock,
            long numBlocks, MR_ARRAY... arrays) {
        MR_LD_PARAMETERS params = new MR_LD_PARAMETERS();
        params.setPRL((char) raidLevel);
        // RAID level 5 gets RLQ 3, others 0; the drive-info test expects the 3.
        params.setRLQ((char) (raidLevel == 5 ? 3 : 0));
        params.setSRL((char) 0);
        params.setstripeSize((char) 7);
        // Every span is given the drive count of the first array.
        params.setnumDrives(arrays[0].getnumDrives());
        // spanDepth equals the number of arrays, one span each.
        params.setspanDepth((char) arrays.length);
        params.setstate((char) 3);
        params.setinitState((char) 1);
        params.setEncryptionType((byte) 2);
        params.setisSSCd((byte) 0);
        params.setPIType((byte) 8);

        MR_LD_PROPERTIES props = new MR_LD_PROPERTIES();
        props.setname(name.getBytes());
        props.setdefaultCachePolicy((char) 0x11);
        props.setaccessPolicy((char) 0);
        props.setnonShared((byte) 1);
        props.getldRef().settargetId(targetId);

        MR_LD_CONFIG ld = new MR_LD_CONFIG();
        ld.setparams(params);
        ld.setproperties(props);
        for (int i = 0; i < arrays.length; i++) {
            // MR_LD_CONFIG already holds its span slots; the loop fills the first arrays.length of
            // them, each with the same block range.
            MR_SPAN span = ld.getspan()[i];
            span.setstartBlock(startBlock);
            span.setarrayRef(arrays[i].getarrayRef());
            span.setnumBlocks(numBlocks);
        }
        return ld;
    }

    /** As OperationDetailPanel fills it for a dedicated spare. */
    private static MR_SPARE dedicatedSpare(short deviceId, short seqNum, short... arrayRefs) {
        MR_SPARE spare = new MR_SPARE(new MR_PD_REF(deviceId, seqNum));
        spare.setarrayRef(arrayRefs, (byte) arrayRefs.length);
        spare.getspareType_MR_SPARE1().setisDedicated((char) 1);
        return spare;
    }

    /** As AdvanceConfigEngine.writeConfiguration puts it together. */
    private static MR_CONFIG_DATA twoArraysTwoDrivesOneSpare() {
        // Arrays 0 and 1 with two drives each: devices 4 and 5, then 6 and 7.
        MR_ARRAY a0 = arrayFromArrayInfoReply((short) 0, 0x2000000L, (short) 4, (short) 5);
        MR_ARRAY a1 = arrayFromArrayInfoReply((short) 1, 0x1000000L, (short) 6, (short) 7);
        MR_CONFIG_DATA config = new MR_CONFIG_DATA();
        config.setarray(new MR_ARRAY[] { a0, a1 });
        // The second drive starts where the first ends and holds 0x100000000 blocks, one past the
        // 32-bit range, so only a 64-bit field reads it back.
        config.setld(new MR_LD_CONFIG[] {
            ldConfig((char) 0, "spanned", 0x11, 0L, 0x800000L, a0, a1),
            ldConfig((char) 1, "second", 0x11, 0x800000L, 0x100000000L, a0, a1) });
        // Device 9, sequence 3, dedicated to both arrays.
        config.setspare(new MR_SPARE[] { dedicatedSpare((short) 9, (short) 3, (short) 0, (short) 1) });
        return config;
    }

    @Test
    public void builtConfigurationReadsBackTheSameAtTheReplyOffset() {
        byte[] sent = twoArraysTwoDrivesOneSpare().getByteArray();

        // The size the client negotiates with is the whole structure: header, arrays, drives, spare.
        assertEquals(16 + 2 * 272 + 2 * 256 + 40, sent.length);
        // The leading int holds that total: 16 + 544 + 512 + 40 = 1112.
        assertEquals(sent.length, NetworkToJavaConverter.byteArrayToInt(sent, 0));

        // Placed at 44, where replies carry their data, so it is read as the reply constructor
        // reads it.
        byte[] reply = new byte[44 + sent.length];
        System.arraycopy(sent, 0, reply, 44, sent.length);
        MR_CONFIG_DATA read = new MR_CONFIG_DATA(reply, 44);

        assertEquals(2, read.getarrayCount());
        assertEquals(2, read.getlogDrvCount());
        assertEquals(1, read.getsparesCount());

        MR_ARRAY a1 = read.getarray()[1];
        assertEquals(1, a1.getarrayRef());
        assertEquals(0x1000000L, a1.getsize());
        assertEquals(2, a1.getnumDrives());
        assertEquals(7, a1.getpd_MR_ARRAY1()[1].getref().getdeviceId());
        assertEquals(101, a1.getpd_MR_ARRAY1()[1].getref().getseqNum());
        assertEquals(0x18, a1.getpd_MR_ARRAY1()[1].getfwState());

        MR_LD_CONFIG ld = read.getld()[1];
        assertEquals(1, ld.getproperties().getldRef().gettargetId());
        assertEquals("second", new String(ld.getproperties().getname()).trim());
        assertEquals(0x11, ld.getproperties().getdefaultCachePolicy());
        assertEquals(1, ld.getproperties().getnonShared());
        MR_LD_PARAMETERS params = ld.getparams();
        assertEquals(0x11, params.getPRL());
        assertEquals(7, params.getstripeSize());
        assertEquals(2, params.getnumDrives());
        assertEquals(2, params.getspanDepth());
        assertEquals(3, params.getstate());
        assertEquals(1, params.getinitState());
        assertEquals(2, params.getEncryptionType());
        // PI type 8 is what the GUI sends for "protection on"; it reads back as enabled.
        assertEquals(1, params.getPIEnabled());
        assertEquals(0x800000L, ld.getspan()[1].getstartBlock());
        assertEquals(0x100000000L, ld.getspan()[1].getnumBlocks());
        assertEquals(1, ld.getspan()[1].getarrayRef());

        MR_SPARE spare = read.getspare()[0];
        assertEquals(9, spare.getref().getdeviceId());
        assertEquals(1, spare.getspareType_MR_SPARE1().getisDedicated());
        assertEquals(2, spare.getarrayCount());
        assertEquals(1, spare.getarrayRef()[1]);

        // Writing what was read yields the sent bytes again, so no field is dropped or moved.
        assertArrayEquals(sent, read.getByteArray());
    }

    @Test
    public void savedConfigurationSendsTheSequenceNumbersSetAfterLoading() {
        // ConfigFileManager.loadConfig reads the file bytes at 0, validateConfigData puts the
        // drives' current sequence numbers into the references, and then the bytes are sent.
        MR_CONFIG_DATA loaded = new MR_CONFIG_DATA(twoArraysTwoDrivesOneSpare().getByteArray(), 0);
        // Array 0's second drive is device 5; only its sequence number changes.
        loaded.getarray()[0].getpd_MR_ARRAY1()[1].getref().setseqNum((short) 55);
        loaded.getspare()[0].getref().setseqNum((short) 66);
        loaded.getld()[0].getproperties().getldRef().setseqNum((short) 0);

        // Serialising and reading again checks that the changes reach the bytes sent, not only the
        // objects.
        MR_CONFIG_DATA sent = new MR_CONFIG_DATA(loaded.getByteArray(), 0);
        assertEquals(55, sent.getarray()[0].getpd_MR_ARRAY1()[1].getref().getseqNum());
        assertEquals(5, sent.getarray()[0].getpd_MR_ARRAY1()[1].getref().getdeviceId());
        assertEquals(66, sent.getspare()[0].getref().getseqNum());
        assertEquals(0, sent.getld()[0].getproperties().getldRef().getseqNum());

        // Without spares (AdvanceConfigEngine leaves them unset) the spare list is empty, not null.
        MR_CONFIG_DATA noSpares = new MR_CONFIG_DATA();
        noSpares.setld(loaded.getld());
        MR_CONFIG_DATA readBack = new MR_CONFIG_DATA(noSpares.getByteArray(), 0);
        assertEquals(0, readBack.getspare().length);
        assertEquals(0, readBack.getarray().length);
        assertEquals(2, readBack.getld().length);
    }

    @Test
    public void spareSentAloneIsReadAtTheSameOffsetsInRepliesAndEvents() {
        // The make-spare command sends these 40 bytes; the spare-details reply (at 44) and the
        // spare event argument (4 bytes after the drive) carry the same layout.
        byte[] sent = dedicatedSpare((short) 0x1234, (short) 2, (short) 3, (short) 5, (short) 8).getByteArray();
        assertEquals(40, sent.length);
        // The first 4 bytes are the drive reference exactly as MR_PD_REF writes it.
        assertArrayEquals(new MR_PD_REF((short) 0x1234, (short) 2).getByteArray(),
            Arrays.copyOfRange(sent, 0, 4));

        byte[] reply = new byte[44 + 40];
        System.arraycopy(sent, 0, reply, 44, 40);
        MR_SPARE details = new MR_SPARE(reply, 44);
        assertEquals(3, details.getarrayCount());
        assertEquals(8, details.getarrayRef()[2]);
        // Slots past arrayCount stay 0.
        assertEquals(0, details.getarrayRef()[3]);
        assertArrayEquals(sent, details.getByteArray());

        byte[] eventArgs = new byte[96];
        System.arraycopy(sent, 0, eventArgs, 4, 40);
        MR_SPARE fromEvent = new pdSpare_args_MR_EVT_DETAIL(eventArgs, 0).getpdSpare();
        assertEquals(0x1234, fromEvent.getref().getdeviceId());
        assertEquals(1, fromEvent.getspareType_MR_SPARE1().getisDedicated());

        // A global spare (OperationDetailPanel, make-spare check) keeps both flags at 0.
        MR_SPARE global = new MR_SPARE(new MR_SPARE(new MR_PD_REF((short) 1, (short) 0)).getByteArray(), 0);
        assertEquals(0, global.getspareType_MR_SPARE1().getisDedicated());
        assertEquals(0, global.getarrayCount());
    }

    @Test
    public void reconstructionRequestCarriesTheDrivesReference() {
        // As OperationDetailPanel and LogicalDriveHelper fill it, from the drive's own reference.
        MR_LD_REF ldRef = new MR_LD_REF(new byte[] { 12, 0, 0x34, 0x12 }, 0);
        MR_RECON recon = new MR_RECON();
        recon.setldRef(ldRef);
        recon.setoperation((byte) 0);
        byte[] sent = recon.getByteArray();

        // The request is 136 bytes and starts with the 4-byte reference.
        assertEquals(136, sent.length);
        assertArrayEquals(new byte[] { 12, 0, 0x34, 0x12 }, Arrays.copyOfRange(sent, 0, 4));
        assertEquals(0x1234000C, NetworkToJavaConverter.byteArrayToInt(ldRef.getByteArray()));

        byte[] reply = new byte[44 + 136];
        System.arraycopy(sent, 0, reply, 44, 136);
        assertArrayEquals(sent, new MR_RECON(reply, 44).getByteArray());
    }

    @Test
    public void driveConfigFillsTheFirst256BytesOfTheDriveInfo() {
        MR_ARRAY a0 = arrayFromArrayInfoReply((short) 4, 0x2000000L, (short) 1, (short) 2, (short) 3);
        // Target id 200 is above 127; RAID level 5 over three drives in one span.
        MR_LD_CONFIG built = ldConfig((char) 200, "vd", 5, 0L, 0x400000L, a0);
        byte[] config = built.getByteArray();
        assertEquals(256, config.length);

        // The drive-info reply (at 44): config, u64 size, then the 36-byte progress.
        byte[] reply = new byte[44 + 388];
        System.arraycopy(config, 0, reply, 44, 256);
        int progress = 44 + 264;
        reply[progress] = 0x02;                                    // active: bgi
        // 0x8000 of 65535 is 32768 / 65535, about 50.0 %.
        NetworkToJavaConverter.shortTobyteArray((short) 0x8000, reply, progress + 8);
        NetworkToJavaConverter.shortTobyteArray((short) 100, reply, progress + 10);
        reply[progress + 28] = 0x01;                               // pause: cc
        // Cluster owner device id at 300, after config, size and progress (256 + 8 + 36).
        NetworkToJavaConverter.shortTobyteArray((short) 7, reply, 44 + 300);

        MR_LD_INFO info = new MR_LD_INFO(reply, 44);
        MR_LD_PARAMETERS params = info.getldConfig().getparams();
        assertEquals(5, params.getPRL());
        assertEquals(3, params.getRLQ());
        assertEquals(3, params.getnumDrives());
        assertEquals(1, params.getspanDepth());
        assertEquals(4, info.getldConfig().getspan()[0].getarrayRef());
        assertArrayEquals(config, info.getldConfig().getByteArray());
        // A target id above 127 stays the same byte on the wire, as the mailbox int carries it.
        assertEquals((byte) 200, info.getldConfig().getproperties().getldRef().getByteArray()[0]);

        MR_LD_PROGRESS prog = info.getprogInfo();
        assertTrue(prog.getactive_MR_LD_PROGRESS1().getbgi());
        assertTrue(!prog.getactive_MR_LD_PROGRESS1().getcc());
        assertTrue(prog.getpause_MR_LD_PROGRESS1().getcc());
        // progress is a fraction of 65535, shown as a percentage
        assertEquals(50.0, prog.getbgi().getprogress(), 0.01);
        assertEquals(100, prog.getbgi().getelapsedSecs());
        // Nothing in the reply holds 99; it follows from 100 s elapsed at about half done.
        assertEquals(99, prog.getbgi().getEstimatedSecs());
        assertEquals(7, info.getclusterOwnerDeviceId());
    }
}
