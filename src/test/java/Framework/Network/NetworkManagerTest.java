/*
 * Tests that the 60-byte header and payload written by NetworkPacket.getByteArray are parsed back
 * by NetworkManager.readNetworkPacketFromInputStream, including several packets on one stream, a
 * zero length and malformed input. The header helper lays out fields by hand, and the read helper
 * wraps a byte array as the stream.
 */
package Framework.Network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import org.junit.Test;

import Services.NetworkPacket;
import Services.NetworkToJavaConverter;

/**
 * Reading packets off the wire: what NetworkPacket.getByteArray writes,
 * NetworkManager.readNetworkPacketFromInputStream reads back.
 */
public class NetworkManagerTest
{
	private static final String SENDER = "192.168.10.20:49258:7";
	private static final String RECEIVER = "10.0.0.1:3071:0";

	private static byte[] header(int type, int length)
	{
		// Layout used here: request type at offset 0, sender WWN in bytes 4–27, receiver WWN in
		// bytes 28–51, payload length at 56; bytes 52–55 stay zero.
		byte[] header = new byte[60];
		NetworkToJavaConverter.intToByteArray(type, header, 0);
		System.arraycopy(NetworkPacket.convertWWNStringToByteArray(SENDER), 0, header, 4, 24);
		System.arraycopy(NetworkPacket.convertWWNStringToByteArray(RECEIVER), 0, header, 28, 24);
		NetworkToJavaConverter.intToByteArray(length, header, 56);
		return header;
	}

	private static NetworkPacket read(byte[] wire) throws IOException
	{
		return NetworkManager.readNetworkPacketFromInputStream(new DataInputStream(new ByteArrayInputStream(wire)));
	}

	private static void assertRefused(byte[] wire)
	{
		try
		{
			// Reaching fail means the reader accepted bad input, so only an IOException passes.
			read(wire);
			fail("an IOException was expected");
		}
		catch(IOException expected)
		{
		}
	}

	@Test
	public void packetWrittenByGetByteArrayReadsBack() throws IOException
	{
		byte[] data = new byte[20000]; // more than one 8192-byte chunk
		for(int i = 0; i < data.length; i++)
		{
			// A varying pattern (i=1 gives 31, i=9 gives 279 cast to 23), so bytes misplaced
			// across chunk boundaries would not compare equal.
			data[i] = (byte) (i * 31);
		}
		// The header says length 0, yet all 20000 bytes must come back, so the written length has
		// to follow the buffer set afterwards.
		NetworkPacket sent = new NetworkPacket(header(4099, 0), null);
		sent.setDatabuffer(data);
		sent.setFrameworkError(2);

		NetworkPacket received = read(sent.getByteArray());

		assertEquals(4099, received.getRequestType());
		assertEquals(SENDER, received.getSenderWWN());
		assertEquals(RECEIVER, received.getReceiverWWN());
		assertEquals(2, received.getFrameworkError());
		assertArrayEquals(data, received.getDatabuffer());
	}

	@Test
	public void packetsOnOneStreamAreReadOneAfterAnother() throws IOException
	{
		NetworkPacket first = new NetworkPacket(header(261, 0), new byte[] {1, 2, 3, 4});
		NetworkPacket second = new NetworkPacket(header(267, 0), new byte[] {5, 6});
		byte[] a = first.getByteArray();
		byte[] b = second.getByteArray();
		byte[] wire = new byte[a.length + b.length];
		System.arraycopy(a, 0, wire, 0, a.length);
		System.arraycopy(b, 0, wire, a.length, b.length);
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(wire));

		// The first read must consume exactly its own bytes, or the second read would not start at
		// the next header.
		assertArrayEquals(new byte[] {1, 2, 3, 4}, NetworkManager.readNetworkPacketFromInputStream(in).getDatabuffer());
		NetworkPacket next = NetworkManager.readNetworkPacketFromInputStream(in);
		assertEquals(267, next.getRequestType());
		assertArrayEquals(new byte[] {5, 6}, next.getDatabuffer());
	}

	@Test
	public void zeroLengthGivesNullPayload() throws IOException
	{
		assertNull(read(header(265, 0)).getDatabuffer());
		// an empty array written back is also sent as length 0
		assertNull(read(new NetworkPacket(header(265, 0), new byte[0]).getByteArray()).getDatabuffer());
	}

	@Test
	public void badLengthOrShortStreamIsRefused()
	{
		// A negative length is refused.
		assertRefused(header(2, -1));

		byte[] shortPayload = new byte[60 + 10];
		// The header promises 11 payload bytes but only 10 follow.
		System.arraycopy(header(2, 11), 0, shortPayload, 0, 60);
		assertRefused(shortPayload);

		byte[] shortHeader = new byte[59];
		// The stream ends one byte before the header is complete.
		System.arraycopy(header(2, 0), 0, shortHeader, 0, 59);
		assertRefused(shortHeader);
	}
}
