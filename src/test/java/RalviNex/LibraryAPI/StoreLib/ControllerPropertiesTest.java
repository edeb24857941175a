/*
 * Round-trip tests for three controller structures. Each test builds a structure over a buffer,
 * changes some fields through setters, takes the bytes from getByteArray, and places them in a
 * command packet or a DCMD reply. It then parses a new structure from that buffer at the reply's
 * offset. Equal getters and equal byte arrays show that writing and reading agree on every field's
 * offset, and fields the GUI never touches come through too.
 */
package RalviNex.LibraryAPI.StoreLib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The controller settings the GUI reads, changes and sends back: what it sends must read back
 * unchanged where the controller (or a later read) parses it, including the values the GUI
 * never changes.
 */
public class ControllerPropertiesTest {

	/** A buffer whose bytes from offset on are 1, 2, 3 ... so every field starts non-zero. */
	private static byte[] patterned(int offset, int size) {
		// The array holds offset plus size so the structure's window at offset fits; the bytes
		// before offset stay zero.
		byte[] b = new byte[offset + size];
		// For example, patterned(32, 72) gives bytes 32 to 103 the values 1 to 72; the values stay
		// non-zero only while size is below 256, since (byte) 256 is 0.
		for (int i = 0; i < size; i++)
			b[offset + i] = (byte) (i + 1);
		return b;
	}

	@Test
	public void controllerPropertiesSentWithSetPropertiesReadBackTheSame() {
		// as cached in the controller information, at 1536
		MR_CTRL_PROP prop = new MR_CTRL_PROP(patterned(1536, 64), 1536);
		// These values differ from the patterned bytes at their fields, so reading them back shows
		// each setter wrote where its getter reads.
		prop.setrebuildRate((char) 30);
		prop.setpatrolReadRate((char) 31);
		prop.setbgiRate((char) 32);
		prop.setccRate((char) 33);
		prop.setreconRate((char) 34);
		prop.setcacheFlushInterval((char) 4);
		prop.setalarmEnable((char) 1);
		prop.setAbortCCOnError((byte) 1);
		prop.setspinDownTime((short) 90);
		// 0xFE as a signed byte is -2, which is why the read-back below expects -2.
		prop.setdefaultLdPSPolicy((byte) 0xFE);
		prop.getOnOffProperties_MR_CTRL_PROP().setEnableSpinDownUnconfigured(1);
		prop.getOnOffProperties_MR_CTRL_PROP().setdisableSpinDownHS(0);
		prop.getOnOffProperties_MR_CTRL_PROP().setSSDSmartErEnabled(1);
		prop.getOnOffProperties_MR_CTRL_PROP().setPreventPIImport(1);

		// The returned bytes are the 64-byte structure alone, without the zeros that patterned put
		// before offset 1536.
		byte[] sent = prop.getByteArray();
		assertEquals(64, sent.length);
		// command (1,2) carries it at 44, where the reply of (1,1) is read too
		byte[] packet = new SimpleCommandPacket((byte) 1, (byte) 2, 0, new byte[8], 64, sent).getByteArray();
		// If the packet's header were a different length, parsing at 44 would shift every field
		// and the comparisons below would fail.
		MR_CTRL_PROP back = new MR_CTRL_PROP(packet, 44);

		// seqNum is never set, so this checks that the patterned value is carried through
		// unchanged.
		assertEquals(prop.getseqNum(), back.getseqNum());
		assertEquals(30, back.getrebuildRate());
		assertEquals(31, back.getpatrolReadRate());
		assertEquals(32, back.getbgiRate());
		assertEquals(33, back.getccRate());
		assertEquals(34, back.getreconRate());
		assertEquals(4, back.getcacheFlushInterval());
		assertEquals(1, back.getalarmEnable());
		assertEquals(1, back.getAbortCCOnError());
		assertEquals(90, back.getspinDownTime());
		assertEquals(-2, back.getdefaultLdPSPolicy());
		assertTrue(back.getOnOffProperties_MR_CTRL_PROP().isSpinDownUnconfiguredDrivesEnabled());
		assertEquals(false, back.getOnOffProperties_MR_CTRL_PROP().isdisableSpinDownHS());
		assertTrue(back.getOnOffProperties_MR_CTRL_PROP().isSSDSmartErEnabled());
		// foreign virtual drives with protection information are protected (not imported)
		assertTrue(back.getOnOffProperties_MR_CTRL_PROP().isprotectForeignLDPI());
		// the values only the controller sets survive the trip
		assertEquals(prop.getspinupDriveCount(), back.getspinupDriveCount());
		assertEquals(prop.getspinupDelay(), back.getspinupDelay());
		assertEquals(prop.getclusterEnable(), back.getclusterEnable());
		assertEquals(prop.getcoercionMode(), back.getcoercionMode());
		assertEquals(prop.getdisableAutoRebuild(), back.getdisableAutoRebuild());
		assertEquals(prop.getdisableBatteryWarning(), back.getdisableBatteryWarning());
		assertEquals(prop.getrestoreHotSpareOnInsertion(), back.getrestoreHotSpareOnInsertion());
		assertEquals(prop.getexposeEnclosureDevices(), back.getexposeEnclosureDevices());
		assertEquals(prop.getdisabledLdPSInterval(), back.getdisabledLdPSInterval());
		assertEquals(prop.getdisabledLdPSTime(), back.getdisabledLdPSTime());
		assertEquals(prop.getOnOffProperties_MR_CTRL_PROP().getEnableJBOD(),
				back.getOnOffProperties_MR_CTRL_PROP().getEnableJBOD());
		// and a copy made from the bytes sends the same bytes again
		assertArrayEquals(sent, back.getByteArray());
	}

	/** What the controller returns for a DCMD read: the reply structure at 32. */
	private static byte[] dcmdCarrying(byte[] pData) {
		// The tests parse the reply at 32, directly after this 32-byte header, so that is where
		// the payload must land.
		SL_DCMD_INPUT_T dcmd = new SL_DCMD_INPUT_T(new byte[32], 0);
		dcmd.setopCode(0x010E0202);
		dcmd.setflags((char) 1);
		dcmd.setpData(pData);
		return dcmd.getByteArray();
	}

	@Test
	public void manufacturingDefaultsSentAfterASmartModeChangeReadBackTheSame() {
		MR_MFC_DEFAULTS mfc = new MR_MFC_DEFAULTS(patterned(32, 72), 32);
		// Only smartMode changes; every getter compared below must keep its patterned value
		// through the trip.
		mfc.setsmartMode((byte) 3);
		byte[] sent = mfc.getByteArray();
		assertEquals(72, sent.length);
		MR_MFC_DEFAULTS back = new MR_MFC_DEFAULTS(dcmdCarrying(sent), 32);

		assertEquals(3, back.getsmartMode());
		assertEquals(mfc.getsasAddr(), back.getsasAddr());
		assertEquals(mfc.getstripeSize(), back.getstripeSize());
		assertEquals(mfc.gettreatR1EAsR10(), back.gettreatR1EAsR10());
		assertEquals(mfc.getwriteBack(), back.getwriteBack());
		assertEquals(mfc.getcacheWhenBBUBad(), back.getcacheWhenBBUBad());
		assertEquals(mfc.getcachedIo(), back.getcachedIo());
		assertEquals(mfc.getdisablePowerSavings(), back.getdisablePowerSavings());
		assertEquals(mfc.getSnapVDSpace(), back.getSnapVDSpace());
		assertEquals(mfc.isBreakMirrorRAIDsupport(), back.isBreakMirrorRAIDsupport());
		assertEquals(mfc.isDisableJoinMirror(), back.isDisableJoinMirror());
		assertEquals(mfc.isEnableShieldState(), back.isEnableShieldState());
		assertEquals(mfc.isZeroBasedEnclEnumeration(), back.isZeroBasedEnclEnumeration());
		assertArrayEquals(sent, back.getByteArray());
	}

	@Test
	public void consistencyCheckScheduleSentReadsBackTheSame() {
		// The buffer is zero-filled, so every field not set below stays zero, and the final array
		// comparison checks that it stays so.
		MR_CC_SCHEDULE_PROPERTIES cc = new MR_CC_SCHEDULE_PROPERTIES(new byte[168], 0);
		short[] excluded = new short[64];
		excluded[0] = 3;
		// 0x1FF spans both bytes of the short, so reading it back checks that the two bytes are
		// kept in order.
		excluded[1] = 0x1FF;
		cc.setopMode((byte) 2);
		// Passing -1 checks that the value comes back signed, rather than as a large unsigned
		// number.
		cc.setexecFreq(-1); // continuous
		cc.setnextExec(0x2F000000);
		cc.setexcludeLdCount((char) 2);
		cc.setexcludedLD(excluded);
		byte[] sent = cc.getByteArray();
		assertEquals(168, sent.length);
		MR_CC_SCHEDULE_PROPERTIES back = new MR_CC_SCHEDULE_PROPERTIES(dcmdCarrying(sent), 32);

		assertEquals(2, back.getopMode());
		assertEquals(-1, back.getexecFreq());
		assertEquals(0x2F000000, back.getnextExec());
		assertEquals(2, back.getexcludeLdCount());
		// The whole 64-entry array is compared, so the 62 zero entries after the two set ones must
		// come back as zeros as well.
		assertArrayEquals(excluded, back.getexcludedLD());
		assertArrayEquals(sent, back.getByteArray());
	}
}
