/*
 * Checks the two forms of a WWN: text ip:port:id and a 24-byte block holding the address text,
 * then the port and id as ints at fixed offsets, which can be read from any offset of a larger
 * buffer.
 */
package Services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The two forms of a WWN: text <code>ip:port:id</code> and 24 bytes.
 */
public class NetworkPacketTest
{
	@Test
	public void wwnBytesFollowTheLayout()
	{
		byte[] bytes = NetworkPacket.convertWWNStringToByteArray("1.2.3.4:3071:5");
		byte[] expected = new byte[24];
		System.arraycopy("1.2.3.4".getBytes(), 0, expected, 0, 7);
		// The address text fills bytes 0 to 15, padded with zeros after its 7 bytes, and the port
		// (16) and id (20) take 4 bytes each: 16 + 4 + 4 = 24.
		NetworkToJavaConverter.intToByteArray(3071, expected, 16);
		NetworkToJavaConverter.intToByteArray(5, expected, 20);
		assertArrayEquals(expected, bytes);
	}

	@Test
	public void wwnIsReadAtAnOffset()
	{
		// A count of 2, then two entries back to back: the first at offset 4, the second at 4 + 24
		// = 28.
		byte[] buffer = new byte[4 + 2 * 24];
		NetworkToJavaConverter.intToByteArray(2, buffer, 0);
		System.arraycopy(NetworkPacket.convertWWNStringToByteArray("172.16.0.9:49300:3"), 0, buffer, 4, 24);
		System.arraycopy(NetworkPacket.convertWWNStringToByteArray("172.16.0.10:3071:0"), 0, buffer, 28, 24);

		assertEquals("172.16.0.9:49300:3", NetworkPacket.convertByteArrayToWWNString(buffer, 4));
		assertEquals("172.16.0.10:3071:0", NetworkPacket.convertByteArrayToWWNString(buffer, 28));
	}

	@Test
	public void missingWwnIsAllZeroAndReadsBackEmpty()
	{
		assertArrayEquals(new byte[24], NetworkPacket.convertWWNStringToByteArray(null));
		assertArrayEquals(new byte[24], NetworkPacket.convertWWNStringToByteArray(""));
		assertEquals("", NetworkPacket.convertByteArrayToWWNString(new byte[30], 6));
	}

	@Test
	public void extractorSplitsAWwnReadFromBytes()
	{
		// The text goes through the byte form and back before it is split.
		byte[] bytes = NetworkPacket.convertWWNStringToByteArray("192.168.1.254:49259:4");
		WWNExtractor extractor = new WWNExtractor(NetworkPacket.convertByteArrayToWWNString(bytes, 0));

		assertArrayEquals(new int[] { 192, 168, 1, 254 }, extractor.getIP());
		assertEquals("49259", extractor.getPort());
		assertEquals("4", extractor.getID());
	}
}
