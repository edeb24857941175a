package RalviNex.LibraryAPI.StoreLib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

import Services.NetworkToJavaConverter;

/**
 * The pass-through structs the GUI builds, sends with getByteArray() and reads back from the
 * copied-back reply with the (byte[], int) constructor: what it sends must read back the same,
 * at the offsets the controller side uses.
 */
public class PassThroughStructsTest {

    @Test
    public void scsiRequestReadsBackThroughTheReplyForm() {
        // MODE SELECT(6) with a 12-byte parameter list, as setModePage builds it
        byte[] cdb = { 21, 0x11, 0, 0, 12, 0 };
        byte[] parameters = { 0, 0, 0, 0, (byte) 0x9C, 10, 1, 2, 3, 4, 5, 6 };
        SL_SCSI_PASSTHRU_T request = new SL_SCSI_PASSTHRU_T((short) 300, (byte) 1, (byte) 0,
                (byte) 1, (short) 6, cdb, parameters.length, parameters);

        byte[] sent = request.getByteArray();
        // 64 header bytes followed by the data.
        assertEquals(64 + 12, sent.length);
        // targetId is a u16 @0, cdbLength @5, the CDB @8. 300 is above 255, so both bytes are
        // checked.
        assertEquals(300, NetworkToJavaConverter.byteArrayToShort(sent, 0));
        assertEquals(1, sent[4]);
        assertEquals(6, sent[5]);
        assertArrayEquals(cdb, Arrays.copyOfRange(sent, 8, 14));

        SL_SCSI_PASSTHRU_T back = new SL_SCSI_PASSTHRU_T(sent, 0);
        assertEquals(300, back.gettargetId());
        assertEquals(12, back.getdataSize());
        assertArrayEquals(parameters, back.getdata());
        assertArrayEquals(sent, back.getByteArray());
    }

    @Test
    public void scsiReplyCarriesStatusSenseAndData() {
        // MODE SENSE(6) of 64 bytes, as getModePage builds it; the controller fills the reply
        byte[] cdb = { 26, 0, 0x1C, 0, 64, 0 };
        byte[] sent = new SL_SCSI_PASSTHRU_T((short) 5, (byte) 1, (byte) 0, (byte) 2, (short) 6,
                cdb, 64, new byte[64]).getByteArray();
        // As the controller fills the reply: scsiStatus @24, sense @32, data @64.
        sent[24] = 2;
        // 0x70 is the fixed-format current-error sense response code.
        sent[32] = 0x70;
        sent[64] = 0x1C;
        // The last data byte, so a short read of the data fails.
        sent[64 + 63] = 0x55;

        SL_SCSI_PASSTHRU_T reply = new SL_SCSI_PASSTHRU_T(sent, 0);
        assertEquals(2, reply.getscsiStatus());
        assertEquals(0x70, reply.getpRequestSenseData()[0]);
        assertEquals(64, reply.getdata().length);
        assertEquals(0x1C, reply.getdata()[0]);
        assertEquals(0x55, reply.getdata()[63]);
    }

    @Test
    public void stpIdentifyRequestCarriesTheFisAndReadsBack() {
        // ATA IDENTIFY DEVICE, as getInquiryDataForSataPD builds it
        REGISTER_HOST_TO_DEVICE_FIS_LBA48 fis = new REGISTER_HOST_TO_DEVICE_FIS_LBA48();
        // 0x27 is the register host-to-device FIS type; 0x80 marks the command register update;
        // 0xEC is IDENTIFY DEVICE.
        fis.setFISType((byte) 0x27);
        fis.setCommandBit((byte) 0x80);
        fis.setCommand((byte) 0xEC);
        byte[] fisBytes = fis.getByteArray();
        // setfis takes 10 16-bit words (20 bytes). Joining and splitting them with the same
        // converter must keep byte order, which the checks at 8-10 prove.
        short[] fisWords = new short[10];
        for (int i = 0, j = 0; i < fisBytes.length; j++, i += 2)
            fisWords[j] = NetworkToJavaConverter.byteArrayToShort(fisBytes, i);

        SL_STP_PASSTHRU_T request = new SL_STP_PASSTHRU_T();
        request.setdir((byte) 2);
        request.settargetId((byte) 9);
        request.settimeout((short) 10);
        request.setstpFlags(17);
        request.setfis(fisWords);
        request.setfisResponseBuffer(new byte[20]);
        request.setfisResponseLen((short) 20);
        request.setdata(new byte[512]);
        request.setdataLen(512);

        byte[] sent = request.getByteArray();
        // 56 header bytes plus the 512 data bytes; the response buffer adds nothing to the sent
        // length.
        assertEquals(56 + 512, sent.length);
        // targetId @0, dir @1, FIS @8, dataLen as a u32 @52.
        assertEquals(9, sent[0]);
        assertEquals(2, sent[1]);
        assertEquals(0x27, sent[8]);
        assertEquals((byte) 0x80, sent[9]);
        assertEquals((byte) 0xEC, sent[10]);
        assertEquals(512, NetworkToJavaConverter.byteArrayToInt(sent, 52));

        // the controller returns the identify data; the model number sits at data bytes 54-93
        byte[] model = "MODEL X".getBytes();
        System.arraycopy(model, 0, sent, 56 + 54, model.length);
        SL_STP_PASSTHRU_T reply = new SL_STP_PASSTHRU_T(sent, 0);
        assertEquals(9, reply.gettargetId());
        assertEquals(512, reply.getdata().length);
        assertArrayEquals(model, Arrays.copyOfRange(reply.getdata(), 54, 54 + model.length));
        // Reading back the modified bytes must reproduce them exactly, data included.
        assertArrayEquals(sent, reply.getByteArray());
    }
}
