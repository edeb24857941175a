package plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static plugins.MainWindow.state;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import KernelExceptions.VKOperationFailedException;
import RalviNex.LibraryAPI.StoreLib.MR_CC_SCHEDULE_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_PR_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.security_MR_PD_INFO;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASLogical.SASLogicalDriveOperationsAllowed;
import RalviNex.SASPhysical.SASPhysicalDrive;

/**
 * The controller settings jobs through the GUI's model against the simulated controller in the
 * server of this JVM: drive security (create, verify, change and destroy the security key, as
 * the security windows send them), the patrol-read properties and the consistency-check schedule
 * written and read back, and which background operations may be suspended. Each test leaves the
 * state as it found it.
 */
public class ControllerSettingsJobsTest
{
	/** a request the server never answers fails the test instead of stopping the build */
	@Rule
	public Timeout timeout = Timeout.seconds(90);

	/** How long the model may take to follow an event. */
	static final long EVENT_WAIT_MILLIS = 10000;

	/**
	 * Drive security, as SecurityBasedOperations sends it: the controller offers it and suggests a
	 * key and a key id; a key is created with a pass phrase (AdapterHelper.fireCreateKeyOperation's
	 * list: key id, key, pass phrase) and the controller shows it assigned; an empty key is
	 * refused; only the right key verifies; a change of key with a wrong current key is refused,
	 * with the right one it takes the new key, key id and no pass phrase
	 * (AdapterHelper.fireRekeyOperation); the key cannot be destroyed while a virtual drive is
	 * secured, whose drives then show secured, and then can.
	 */
	@Test
	public void securityKeyIsCreatedChangedAndDestroyed() throws Exception
	{
		// The information is read again before each group of checks, so they see the controller
		// after the last change.
		SASAdapter adapter = ControllerSession.adapter();
		adapter.createInformation();
		assertTrue(adapter.getInformation().getadapterOperations_MR_CTRL_INFO().isSupportSecurity());
		assertFalse(adapter.getInformation().getadapterOperations_MR_CTRL_INFO().isSupportEKM());
		assertFalse(adapter.getInformation().getAdapterStatus_MR_CTRL_INFO().isLockKeyAssigned());
		assertEquals(0, adapter.getInformation().getLockKeyBinding());

		String suggested = adapter.suggestPassPhrase();
		// The suggested pass phrase is 32 printable characters, with space (0x20) and DEL (0x7F)
		// left out.
		assertEquals(32, suggested.length());
		for(char c : suggested.toCharArray())
		{
			assertTrue("printable: " + (int)c, c > 0x20 && c < 0x7F);
		}
		String suggestedId = adapter.getKeyIDForDevice(false, 0xFFFF);
		assertNotNull(suggestedId);
		assertTrue(suggestedId.length() > 0);

		// With a null pass phrase, list() leaves it out, so this request carries only the key id
		// and the empty key.
		assertNull("an empty key was taken", adapter.createKey(new OperationDetails(18153728, list("ID-0", "", null)), false, false));

		String key = "Key-One-2026!";
		assertNotNull(adapter.createKey(new OperationDetails(18153728, list("ID-1", key, "pass phrase 1")), false, false));
		// The outer finally destroys the key even when a check fails, so later tests start with no
		// key assigned.
		try
		{
			adapter.createInformation();
			assertTrue(adapter.getInformation().getAdapterStatus_MR_CTRL_INFO().isLockKeyAssigned());
			// AdapterHelper.isPassPhraseUsed: binding 2 or 3
			assertEquals(2, adapter.getInformation().getLockKeyBinding());
			assertEquals("ID-1", adapter.getKeyIDForDevice(false, 0xFFFF));
			assertFalse(adapter.authenticate("Key-Two"));
			assertTrue(adapter.authenticate(key));

			try
			{
				// A change with a wrong current key must throw INVALID_PARAMETER and leave the old
				// key in place, which the next authenticate confirms.
				adapter.rekeyController("Wrong-Key", "Key-Two-2026!", null, "ID-2", false);
				fail("a change with a wrong current key was taken");
			}
			catch(VKOperationFailedException e)
			{
				assertEquals(CommandFamily.INVALID_PARAMETER, e.GetErrorCode());
			}
			assertTrue(adapter.authenticate(key));

			adapter.rekeyController(key, "Key-Two-2026!", null, "ID-2", false);
			// The final check after the destroy must use the key that was last set.
			key = "Key-Two-2026!";
			adapter.createInformation();
			// With no pass phrase in the change, the binding goes from 2 to 1.
			assertEquals(1, adapter.getInformation().getLockKeyBinding());
			assertEquals("ID-2", adapter.getKeyIDForDevice(false, 0xFFFF));
			assertTrue(adapter.authenticate(key));
			assertFalse(adapter.authenticate("Key-One-2026!"));

			// a secured virtual drive keeps the key; its self-encrypting members show secured
			ControllerState state = state();
			// The state is changed under its own lock, the same lock ControllerStateGuard takes.
			synchronized(state)
			{
				state.virtualDrive(0).params.setEncryptionType((byte)1);
			}
			try
			{
				// While a virtual drive is secured, destroyLockKey returns false and the key
				// stays.
				assertFalse(adapter.destroyLockKey());
				// The checks below expect drive 0 to be a self-encrypting member of virtual drive
				// 0.
				SASPhysicalDrive member = ConfigurationJobsTest.drive(adapter, 0);
				member.refresh();
				security_MR_PD_INFO security = member.getInformation().getSecurity_MR_PD_INFO();
				assertTrue(security.getFDECapable());
				assertTrue(security.getSecured());
			}
			finally
			{
				synchronized(state)
				{
					// This must run before the outer finally. Otherwise destroyLockKey there
					// returns false, as it did above.
					state.virtualDrive(0).params.setEncryptionType((byte)0);
				}
			}
		}
		finally
		{
			// This runs whether or not the checks above pass.
			assertTrue(adapter.destroyLockKey());
		}
		// the controller's event (296) makes the model read the key state again
		long deadline = System.currentTimeMillis() + EVENT_WAIT_MILLIS;
		// This polls the model without calling createInformation, so only the event can clear the
		// flag. It checks every 100 ms until EVENT_WAIT_MILLIS.
		while(adapter.getInformation().getAdapterStatus_MR_CTRL_INFO().isLockKeyAssigned())
		{
			assertTrue("the model still shows the key", System.currentTimeMillis() < deadline);
			Thread.sleep(100);
		}
		// After the destroy, the last key no longer verifies.
		assertFalse(adapter.authenticate(key));
	}

	/**
	 * "Set Patrol Read Properties" (operation 16 with the MR_PR_PROPERTIES that
	 * OperationDetailPanel builds from operation 15): manual mode, 8 drives at a time, virtual
	 * drive 0 left out, every 1 h 2 min 5 s; operation 15 gives them back, and the model takes
	 * them from event 304. The old properties are set again.
	 */
	@Test
	public void patrolReadPropertiesAreWrittenAndReadBack() throws Exception
	{
		SASAdapter adapter = ControllerSession.adapter();
		// The old properties are read first so the finally can write them back.
		MR_PR_PROPERTIES old = readPatrolRead(adapter);
		// The copy starts from the old bytes, so fields not set here keep their values; the
		// nextExec check below relies on that.
		MR_PR_PROPERTIES changed = new MR_PR_PROPERTIES(old.getByteArray(), 0);
		changed.setopMode((char)1);
		changed.setmaxPD((char)8);
		changed.setexcludeLdCount((char)1);
		changed.setexcludedLD(new short[] {0});
		// 3725 s = 3600 + 120 + 5, that is 1 h 2 min 5 s.
		changed.setexecFreq(3725);
		adapter.fireOperation(new OperationDetails(16, changed));
		try
		{
			MR_PR_PROPERTIES back = readPatrolRead(adapter);
			assertEquals(1, back.getopMode());
			assertEquals(8, back.getmaxPD());
			assertEquals(1, back.getexcludeLdCount());
			assertEquals(0, back.getexcludedLD()[0]);
			assertEquals(3725, back.getexecFreq());
			// Writing the properties does not move the next run.
			assertEquals(old.getnextExec(), back.getnextExec());
			long deadline = System.currentTimeMillis() + EVENT_WAIT_MILLIS;
			// This is the model's cached copy, apart from the direct read through operation 15.
			while(adapter.getPatrolReadProperties().getexecFreq() != 3725)
			{
				assertTrue("the model did not take the properties", System.currentTimeMillis() < deadline);
				Thread.sleep(100);
			}
		}
		finally
		{
			// This runs even when a check fails, so the old properties are always written back.
			adapter.fireOperation(new OperationDetails(16, old));
		}
		assertEquals(old.getexecFreq(), readPatrolRead(adapter).getexecFreq());
	}

	/**
	 * "Schedule Consistency Check" (18088704 with MR_CC_SCHEDULE_PROPERTIES): the next run as
	 * OperationDetailPanel counts it, seconds from 1 January 2000 00:00 local time (plus the
	 * daylight saving when the run falls in it), here 5 March of next year at 14:00; weekly;
	 * sequential (the mode the schedule takes when ScheduleCCAdvanced has none); virtual drive 0
	 * left out. The controller gives all of it back, and the seconds count back from the same
	 * reference give the chosen run (AdapterHelper's confirmation). The old schedule is set again.
	 */
	@Test
	public void consistencyCheckScheduleIsWrittenAndReadBack() throws Exception
	{
		SASAdapter adapter = ControllerSession.adapter();
		MR_CC_SCHEDULE_PROPERTIES old = adapter.getScheduleCCProperties();
		MR_CC_SCHEDULE_PROPERTIES schedule = new MR_CC_SCHEDULE_PROPERTIES(old.getByteArray(), 0);
		// March of next year is always in the future.
		Calendar run = new GregorianCalendar(new GregorianCalendar().get(Calendar.YEAR) + 1, Calendar.MARCH, 5, 14, 0, 0);
		long reference = new GregorianCalendar(2000, 0, 1, 0, 0, 0).getTimeInMillis();
		// Both values are in local time. For example, a run on 2 January 2000 at 00:00 gives
		// 86400.
		long nextExec = run.getTimeInMillis() / 1000L - reference / 1000L;
		// When the run falls in daylight saving, its savings are added, commonly 3600 s.
		if(java.util.TimeZone.getDefault().inDaylightTime(run.getTime()))
		{
			nextExec += java.util.TimeZone.getDefault().getDSTSavings() / 1000;
		}
		// The int cast holds while fewer than 2^31 seconds, about 68 years, lie between the
		// reference and the run.
		schedule.setnextExec((int)nextExec);
		// 604800 = 7 × 24 × 3600, one week.
		schedule.setexecFreq(604800);
		schedule.setopMode((byte)2);
		schedule.setexcludeLdCount((char)1);
		schedule.setexcludedLD(new short[] {0});
		adapter.fireOperation(new OperationDetails(18088704, schedule));
		try
		{
			MR_CC_SCHEDULE_PROPERTIES back = adapter.getScheduleCCProperties();
			assertEquals(2, back.getopMode());
			assertEquals(1, back.getexcludeLdCount());
			assertEquals(0, back.getexcludedLD()[0]);
			assertEquals(604800, back.getexecFreq());
			assertEquals(nextExec, back.getnextExec());

			Calendar shown = new GregorianCalendar(2000, 0, 1, 0, 0, 0);
			long millis = reference + back.getnextExec() * 1000L;
			shown.setTimeInMillis(millis);
			// This takes off the savings added before the write, so the time shown equals the
			// chosen run.
			if(java.util.TimeZone.getDefault().inDaylightTime(shown.getTime()))
			{
				shown.setTimeInMillis(millis - java.util.TimeZone.getDefault().getDSTSavings());
			}
			assertEquals(run.getTime(), shown.getTime());
		}
		finally
		{
			// This runs even when a check fails, so the old schedule is always set again.
			adapter.fireOperation(new OperationDetails(18088704, old));
		}
		assertEquals(old.getnextExec(), adapter.getScheduleCCProperties().getnextExec());
	}

	/**
	 * What Show Progress may suspend: a running consistency check (allowed-ops bits 17 / 18;
	 * OperationProgressBar's Suspend button sends suspendcc(false), its Resume button
	 * suspendcc(true)), which the model then shows paused; a running initialization offers
	 * neither and is not suspended; patrol read is suspended only while it runs.
	 */
	@Test
	public void onlySuspendableOperationsAreSuspended() throws Exception
	{
		SASAdapter adapter = ControllerSession.adapter();
		SASLogicalDrive vd = VirtualDriveJobsTest.mirror();
		assertTrue(vd.getAllAllowedOperations().isOperationAllowed(6));
		// The check is started here and stopped in the finally with 7, so the mirror is left idle.
		vd.fireOperation(new OperationDetails(6, null));
		try
		{
			SASLogicalDriveOperationsAllowed allowed = VirtualDriveJobsTest.mirror().getAllAllowedOperations();
			assertTrue(allowed.issuspendCCBGI());
			assertFalse(allowed.isresumeCCBGI());
			// Only suspend is allowed while the check runs; after suspendcc(false) only resume is,
			// and suspendcc(true) turns it back.
			assertTrue(VirtualDriveJobsTest.mirror().suspendcc(false));
			allowed = VirtualDriveJobsTest.mirror().getAllAllowedOperations();
			assertFalse(allowed.issuspendCCBGI());
			assertTrue(allowed.isresumeCCBGI());
			SASLogicalDrive paused = VirtualDriveJobsTest.mirror();
			// The pause flag in the progress info is checked only after a refresh.
			paused.refresh();
			assertTrue(paused.getInformation().getprogInfo().getpause_MR_LD_PROGRESS1().getcc());
			assertTrue(VirtualDriveJobsTest.mirror().suspendcc(true));
			assertTrue(VirtualDriveJobsTest.mirror().getAllAllowedOperations().issuspendCCBGI());
		}
		finally
		{
			// "Stop Consistency Check" (7, the abort code of the check's progress bar)
			VirtualDriveJobsTest.mirror().fireOperation(new OperationDetails(7, null));
		}

		// 9 starts the initialization checked below, and 10 in the finally ends it.
		VirtualDriveJobsTest.mirror().fireOperation(new OperationDetails(9, Boolean.TRUE));
		try
		{
			SASLogicalDriveOperationsAllowed allowed = VirtualDriveJobsTest.mirror().getAllAllowedOperations();
			assertFalse(allowed.issuspendCCBGI());
			assertFalse(allowed.isresumeCCBGI());
			assertFalse(allowed.issuspendRecon());
			// A refused suspend returns false.
			assertFalse(VirtualDriveJobsTest.mirror().suspendcc(false));
		}
		finally
		{
			VirtualDriveJobsTest.mirror().fireOperation(new OperationDetails(10, null));
		}

		// no patrol read runs: there is none to suspend (AdapterShowProgressTab's button)
		ControllerState state = state();
		synchronized(state)
		{
			// With no patrol read running, suspendPR must return false.
			assertEquals(0, state.patrolReadState);
		}
		assertFalse(adapter.suspendPR(false));
	}

	private static ArrayList list(String keyId, String key, String passPhrase)
	{
		ArrayList list = new ArrayList();
		list.add(keyId);
		list.add(key);
		if(passPhrase != null)
		{
			list.add(passPhrase);
		}
		return list;
	}

	private static MR_PR_PROPERTIES readPatrolRead(SASAdapter adapter) throws Exception
	{
		OperationDetails get = new OperationDetails(15, null);
		adapter.fireOperation(get);
		return (MR_PR_PROPERTIES)get.getParam();
	}
}
