package plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static plugins.MainWindow.state;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import KernelExceptions.VKOperationFailedException;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_PROP;
import RalviNex.LibraryAPI.StoreLib.MR_PF_LIST;
import RalviNex.LibraryAPI.StoreLib.MR_PF_INFO;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASAdapter.SASBatteryBackUp;
import RalviNex.SASLogical.SASArray;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASPhysical.SASEnclosure;
import RalviNex.SASPhysical.SASPhysicalDrive;

/**
 * The controller jobs through the GUI's model against the simulated controller in the server of
 * this JVM: the adapter and its devices as the controller's state holds them, the refused
 * premium-feature key, and a task rate set and read back. Other tests may have changed the
 * state before, so the model is compared with the state as it is now.
 */
public class ControllerJobsTest
{
	/** a request the server never answers fails the test instead of stopping the build */
	@Rule
	public Timeout timeout = Timeout.seconds(60);

	@Test
	public void adapterModelShowsTheControllerState() throws Exception
	{
		// The simulated controller is the server's only adapter, and ControllerSession.adapter()
		// takes index 0.
		assertEquals(1, ControllerSession.server().getAdapterArrayList().size());
		SASAdapter adapter = ControllerSession.adapter();
		// Other tests may have changed the controller, so the model reads it again before the
		// comparison.
		adapter.refresh();
		ControllerState state = state();
		// The state is read under its own lock for the whole comparison, as the other tests read
		// it.
		synchronized(state)
		{
			// drives: each one with its interface, media and state
			List drives = adapter.getSASObjectsArrayList(SASAdapter.SAS_OBJECT_PHYSICAL_DISKS);
			assertEquals(state.drives().size(), drives.size());
			for(Object object : drives)
			{
				SASPhysicalDrive pd = (SASPhysicalDrive)object;
				Drive drive = state.drive(pd.getDeviceId());
				assertNotNull("drive " + pd.getDeviceId(), drive);
				assertEquals(drive.intf, pd.getDriveType());
				assertEquals(drive.mediaType, pd.getMediatype());
				assertEquals(drive.fwState, pd.getInformation().getfwState());
			}
			// These pin the simulated layout, so the loop above covers both SAS and SATA drives
			// and an SSD.
			assertEquals(Drive.SAS, state.drive(0).intf);
			assertEquals(Drive.SSD, state.drive(4).mediaType);
			assertEquals(Drive.SATA, state.drive(5).intf);

			// virtual drives: RAID level and member drives
			List vds = adapter.getSASObjectsArrayList(SASAdapter.SAS_OBJECT_LOGICAL_DEVICE);
			assertEquals(state.virtualDrives().size(), vds.size());
			for(Object object : vds)
			{
				SASLogicalDrive ld = (SASLogicalDrive)object;
				VirtualDrive vd = state.virtualDrive(ld.getID());
				assertNotNull("virtual drive " + ld.getID(), vd);
				assertEquals(vd.params.getPRL(), ld.getRAIDLevelInfo().getPRL());
				// A virtual drive's members are the members of every span's group summed: two
				// spans over 2-drive groups give 4.
				int members = 0;
				for(VirtualDrive.Span span : vd.spans())
				{
					members += span.group.members().size();
				}
				assertEquals(members, ld.getConstituentPDList().size());
			}

			// drive groups
			List arrays = adapter.getSASObjectsArrayList(SASAdapter.SAS_OBJECT_ARRAY);
			assertEquals(state.arrays().size(), arrays.size());
			for(Object object : arrays)
			{
				SASArray array = (SASArray)object;
				assertEquals(state.array(array.getArrayRef()).members().size(), array.getPhysicalDriveArrayList().size());
			}

			// the enclosure and the battery
			List enclosures = adapter.getSASObjectsArrayList(SASAdapter.SAS_OBJECT_PHYSICAL_ENCLOSURES);
			assertEquals(1, enclosures.size());
			SASEnclosure enclosure = (SASEnclosure)enclosures.get(0);
			assertEquals(state.enclosure.deviceId, enclosure.getDeviceId());
			// The simulated enclosure always has 12 slots; this is not read from the state.
			assertEquals(12, enclosure.getStatusInformation().getslotCount());
			SASBatteryBackUp battery = adapter.getBBUObject();
			assertEquals(state.battery.type, battery.getInformation().getStatus().getbatteryType());
			assertEquals(state.battery.relativeCharge, battery.getInformation().getCapacityInfo().getrelativeStateOfCharge());
		}
	}

	@Test
	public void premiumFeatureKeyIsRefused() throws Exception
	{
		SASAdapter adapter = ControllerSession.adapter();
		String key = "A1B2C3D4E5F6G7H8I9J0K1L2M3N4O5P6Q7R8S9T0";
		// PFKeyActivationPage: activateKeyInTrial on this controller, activateKeyInReal on others
		for(boolean trial : new boolean[] {true, false})
		{
			try
			{
				if(trial)
				{
					adapter.activateKeyInTrial(key);
				}
				else
				{
					adapter.activateKeyInReal(key);
				}
				// fail throws an AssertionError, which the catch below does not take, so an
				// accepted key fails the test.
				fail("the key was accepted");
			}
			catch(VKOperationFailedException e)
			{
				// 3: the page shows "invalid activation key"
				assertEquals(3, e.GetErrorCode());
			}
		}
		// After both refusals, no feature from 1 to 15 may be on in either the active or the trial
		// set.
		MR_PF_LIST features = adapter.getPremiumFeatures();
		List<MR_PF_INFO> sets = new ArrayList<MR_PF_INFO>();
		sets.add(features.getActiveFeatures());
		sets.add(features.getTrialFeatures());
		for(MR_PF_INFO set : sets)
		{
			for(short feature = 1; feature <= 15; feature++)
			{
				assertFalse("feature " + feature, set.getFeatureStatus(feature));
			}
		}
	}

	@Test
	public void taskRateIsSetAndReadBack() throws Exception
	{
		SASAdapter adapter = ControllerSession.adapter();
		// This reads the controller again so that getproperties holds the current rate.
		adapter.createInformation();
		MR_CTRL_PROP old = adapter.getInformation().getproperties();
		// The new rate always differs from the current one, so the write shows: 45, or 46 when it
		// is already 45.
		int rate = old.getrebuildRate() == 45 ? 46 : 45;
		// as OperationDetailPanel builds the rates dialog's operation
		MR_CTRL_PROP changed = new MR_CTRL_PROP(old.getByteArray(), 0);
		changed.setrebuildRate((char)rate);
		OperationDetails set = new OperationDetails(2, "", "", null);
		set.setParameter(changed);
		adapter.fireOperation(set);
		try
		{
			// The read goes through a second operation, and the adapter fills its parameter.
			OperationDetails get = new OperationDetails(1, null);
			adapter.fireOperation(get);
			assertEquals(rate, ((MR_CTRL_PROP)get.getParam()).getrebuildRate());
			adapter.createInformation();
			assertEquals(rate, adapter.getInformation().getproperties().getrebuildRate());
			// The consistency-check rate must be unchanged, so the write touched only the rebuild
			// rate.
			assertEquals(old.getccRate(), adapter.getInformation().getproperties().getccRate());
		}
		finally
		{
			// The old properties go back even when an assertion above fails, for the tests that
			// come after.
			OperationDetails restore = new OperationDetails(2, "", "", null);
			restore.setParameter(old);
			adapter.fireOperation(restore);
		}
	}
}
