package RalviNex.LibraryAPI.StoreLib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import Services.NetworkToJavaConverter;

import java.util.Arrays;

import org.junit.Test;

/**
 * What the two command envelopes put on the wire: the 44-byte command packet header with its
 * data area, and the 32-byte DCMD header with its data buffer.
 */
public class CommandEnvelopesTest {

	/**
	 * Two different patterns, so a parameter written to the other's slot fails the check.
	 */
	private static final byte[] P1 = { 1, 2, 3, 4, 5, 6, 7, 8 };
	private static final byte[] P2 = { 9, 10, 11, 12, 13, 14, 15, 16 };

	private static byte[] range(byte[] b, int from, int length) {
		return Arrays.copyOfRange(b, from, from + length);
	}

	@Test
	public void commandPacketPutsEveryArgumentAtItsHeaderOffset() {
		byte[] data = { 0x11, 0x22, 0x33 };
		// Arguments map to header offsets: first byte at 4, second at 5, the int at 8, param1 at
		// 12, param2 at 20, dataSize at 32, data from 44.
		byte[] p = new SimpleCommandPacket((byte) 3, (byte) 9, 0x01000002, P1, P2, 3, data).getByteArray();

		assertEquals(44 + 3, p.length);
		// The first four bytes stay zero.
		assertEquals(0, NetworkToJavaConverter.byteArrayToInt(p, 0));
		assertEquals(3, p[4]);
		assertEquals(9, p[5]);
		assertEquals(0x01000002, NetworkToJavaConverter.byteArrayToInt(p, 8));
		assertArrayEquals(P1, range(p, 12, 8));
		assertArrayEquals(P2, range(p, 20, 8));
		assertEquals(3, NetworkToJavaConverter.byteArrayToInt(p, 32));
		assertArrayEquals(data, range(p, 44, 3));

		// forms without a param leave it zero; setCmdParamUsage fills param1 only
		SimpleCommandPacket query = new SimpleCommandPacket((byte) 0, (byte) 8, 0, 16);
		query.setCmdParamUsage(P1);
		p = query.getByteArray();
		assertArrayEquals(P1, range(p, 12, 8));
		assertArrayEquals(new byte[8], range(p, 20, 8));
	}

	@Test
	public void dataAreaIsTheLargerOfSizeAndData() {
		// no data: a zeroed reply area of the size asked for
		byte[] p = new SimpleCommandPacket((byte) 1, (byte) 0, 0, P1, 2048).getByteArray();
		assertEquals(44 + 2048, p.length);
		assertEquals(2048, NetworkToJavaConverter.byteArrayToInt(p, 32));
		assertArrayEquals(new byte[2048], range(p, 44, 2048));

		// data shorter than size: copied, then zeros up to size
		p = new SimpleCommandPacket((byte) 11, (byte) 6, 0x02FFFFFF, P1, 8, new byte[] { 7, 7 }).getByteArray();
		assertEquals(44 + 8, p.length);
		assertArrayEquals(new byte[] { 7, 7, 0, 0, 0, 0, 0, 0 }, range(p, 44, 8));

		// data longer than size: all of it is sent and dataSize says so
		byte[] longer = new byte[40];
		Arrays.fill(longer, (byte) 5);
		p = new SimpleCommandPacket((byte) 9, (byte) 29, 0, 4, longer).getByteArray();
		assertEquals(44 + 40, p.length);
		// dataSize at 32 reports the 40 bytes sent, not the 4 asked for.
		assertEquals(40, NetworkToJavaConverter.byteArrayToInt(p, 32));
		assertArrayEquals(longer, range(p, 44, 40));
	}

	@Test
	public void dcmdHeaderCarriesOpcodeFlagsMailboxAndLengthBeforeTheData() {
		// Built on 32 zero bytes, so every field not set reads 0.
		SL_DCMD_INPUT_T dcmd = new SL_DCMD_INPUT_T(new byte[32], 0);
		dcmd.setopCode(0x010E0201);
		dcmd.setflags((char) 3);
		dcmd.setmbox(new int[] { -1, 0x1234, 7, 99 }); // only three mailbox words exist
		dcmd.setpData(new byte[] { 1, 2, 3, 4, 5 });
		byte[] b = dcmd.getByteArray();

		assertEquals(32 + 5, b.length);
		// a status of 0 at the start: an echo of the request reads as success
		assertEquals(0, NetworkToJavaConverter.byteArrayToInt(b, 0));
		// Offsets: status 0, opcode 4, flags 8, mailbox words 12, 16 and 20, transfer length 24,
		// data from 32.
		assertEquals(0x010E0201, NetworkToJavaConverter.byteArrayToInt(b, 4));
		assertEquals(3, b[8]);
		// -1 comes back as all ones, so mailbox words are written as whole signed ints.
		assertEquals(-1, NetworkToJavaConverter.byteArrayToInt(b, 12));
		assertEquals(0x1234, NetworkToJavaConverter.byteArrayToInt(b, 16));
		assertEquals(7, NetworkToJavaConverter.byteArrayToInt(b, 20));
		assertEquals(5, NetworkToJavaConverter.byteArrayToInt(b, 24));
		assertArrayEquals(new byte[] { 1, 2, 3, 4, 5 }, range(b, 32, 5));

		// a shorter mailbox clears the words it does not give
		dcmd.setmbox(new int[] { 4 });
		b = dcmd.getByteArray();
		assertEquals(4, NetworkToJavaConverter.byteArrayToInt(b, 12));
		assertEquals(0, NetworkToJavaConverter.byteArrayToInt(b, 16));
		assertEquals(0, NetworkToJavaConverter.byteArrayToInt(b, 20));
	}

	@Test
	public void transferLengthIsTheLaterOfSetpDataAndSetdataTransferLength() {
		SL_DCMD_INPUT_T before = new SL_DCMD_INPUT_T(new byte[32], 0);
		before.setdataTransferLength(72);
		before.setpData(new byte[5]);
		byte[] b = before.getByteArray();
		// setpData came last and set the length to the data's 5 bytes, replacing 72.
		assertEquals(5, NetworkToJavaConverter.byteArrayToInt(b, 24));
		assertEquals(32 + 5, b.length);

		SL_DCMD_INPUT_T after = new SL_DCMD_INPUT_T(new byte[32], 0);
		after.setpData(new byte[8]);
		after.setdataTransferLength(72);
		b = after.getByteArray();
		assertEquals(72, NetworkToJavaConverter.byteArrayToInt(b, 24));
		// the buffer stays the size of the data
		assertEquals(32 + 8, b.length);
	}

	@Test
	public void dcmdHeaderReadsBackAtAnOffset() {
		SL_DCMD_INPUT_T dcmd = new SL_DCMD_INPUT_T(new byte[32], 0);
		dcmd.setopCode(0x03010100);
		dcmd.setflags((char) 2);
		dcmd.setmbox(new int[] { 2, 1, 0 });
		dcmd.setpData(new byte[256]);
		byte[] b = dcmd.getByteArray();

		byte[] shifted = new byte[12 + 32];
		System.arraycopy(b, 0, shifted, 12, 32);
		// Reading at offset 12 gives back the 32 header bytes only; the 256 bytes the length field
		// names are not part of the result.
		assertArrayEquals(range(b, 0, 32), new SL_DCMD_INPUT_T(shifted, 12).getByteArray());
	}
}
