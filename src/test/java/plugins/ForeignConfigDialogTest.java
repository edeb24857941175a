package plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static plugins.MainWindow.state;

import java.awt.Dialog;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import GUIHelper.AdapterHelper;
import GUIHelper.ServerObjectHelper;
import RalviNex.LibraryAPI.StoreLib.MR_CONFIG_DATA;
import RalviNex.LibraryAPI.StoreLib.MR_FOREIGN_CFG_GUIDS;
import RalviNex.LibraryAPI.StoreLib.MR_LD_CONFIG;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PARAMETERS;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_PD_REF;
import RalviNex.LibraryAPI.StoreLib.pd_MR_ARRAY;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import Wizard.ForeignConfigWizard.BaseForeignConfigDialog;
import Wizard.ForeignConfigWizard.ForeignConfigDetectedDialog;
import Wizard.ForeignConfigWizard.GUIData;

/**
 * The foreign-configuration job in the GUI against the simulated controller: the dialog a
 * scan opens lists the configurations found, and the preview (ImportForeignConfigDialog's tree,
 * built by BaseForeignConfigDialog from the configuration the controller would have after the
 * import) shows the controller's own drive group and hot spare beside the foreign drive group,
 * its virtual drive and its foreign drives. Nothing is imported or cleared here. When an earlier
 * test has imported the controller's foreign RAID 1, an equal one is made on two unconfigured
 * drives for the test and removed again. Needs a display (the dialogs are windows).
 */
public class ForeignConfigDialogTest
{
	/** the tree node kinds of BaseForeignConfigDialog */
	private static final int ARRAY_NODE = 1;
	/**
	 * These values have to match the flags BaseForeignConfigDialog puts on its nodes; the tree
	 * checks compare against them.
	 */
	private static final int LDRIVE_NODE = 3;
	private static final int GLOBAL_HOTSPARE_NODE = 5;
	private static final int ADAPTER_NODE = 6;
	private static final int PHDRIVE_NODE_ONLINE = 7;
	private static final int PHDRIVE_NODE_FOREIGN = 11;
	private static final int TYPE_CONTAINER_VIRTUALDRIVES = 14;
	private static final int TYPE_CONTAINER_DRIVES = 15;
	private static final int TYPE_CONTAINER_GLOBALHOTSPARES = 17;

	@Rule
	public Timeout timeout = Timeout.seconds(120);

	/**
	 * Null when the controller already had a foreign configuration; tearDown removes only what
	 * setUp made.
	 */
	private ForeignConfiguration made;

	private AdapterHelper helper;

	@Before
	public void setUp() throws Exception
	{
		Assume.assumeFalse("the dialogs need a display", GraphicsEnvironment.isHeadless());
		SASAdapter adapter = ControllerSession.adapter();
		ControllerState state = state();
		synchronized(state)
		{
			// A foreign configuration already present is used as it is; only an empty list gets
			// one made.
			if(state.foreignConfigurations().isEmpty())
			{
				made = foreignMirror(state);
			}
		}
		// Refreshed so the adapter sees the changed state before the helper is built from it.
		adapter.refresh();
		helper = new ServerObjectHelper(ControllerSession.server()).getAdapterHelpers()[0];
	}

	@After
	public void tearDown() throws Exception
	{
		if(made == null)
		{
			return;
		}
		ControllerState state = state();
		synchronized(state)
		{
			// The drives lose their foreign mark before the configuration goes, so they are
			// unconfigured good drives again.
			for(Drive drive : made.drives())
			{
				drive.foreign = false;
			}
			state.foreignConfigurations().remove(made);
			state.configChanged("Foreign configuration of the test removed");
		}
		ControllerSession.adapter().refresh();
	}

	/**
	 * @return a foreign RAID 1 named as another controller would, on two unconfigured good drives
	 *         of the same size, added to the state
	 */
	private static ForeignConfiguration foreignMirror(ControllerState state)
	{
		List<Drive> pair = new ArrayList<Drive>();
		for(Drive drive : state.drives())
		{
			// Only unconfigured good drives that are not already foreign can join the mirror.
			if(drive.fwState != Drive.UNCONFIGURED_GOOD || drive.foreign)
			{
				continue;
			}
			for(Drive other : state.drives())
			{
				// pair.isEmpty() keeps the first matching pair; later matches add nothing. Equal
				// raw sizes let one span cover the whole group.
				if(pair.isEmpty() && other != drive && other.fwState == Drive.UNCONFIGURED_GOOD && !other.foreign
					&& other.rawSize == drive.rawSize)
				{
					pair.add(drive);
					pair.add(other);
				}
			}
		}
		// Skipped, not failed, when the simulated controller has no such pair.
		Assume.assumeTrue("two unconfigured drives of one size", pair.size() == 2);
		ForeignConfiguration foreign = new ForeignConfiguration("TESTFCFG");
		DriveGroup group = new DriveGroup(pair);
		foreign.arrays.add(group);
		MR_LD_PROPERTIES properties = new MR_LD_PROPERTIES();
		properties.setname("Data".getBytes());
		properties.setdefaultCachePolicy((char)0x05);
		properties.setcurrentCachePolicy((char)0x05);
		MR_LD_PARAMETERS params = new MR_LD_PARAMETERS();
		params.setPRL((char)1);
		params.setstripeSize((char)7);
		params.setnumDrives((char)2);
		params.setISConsistent((char)1);
		VirtualDrive vd = new VirtualDrive(0, properties, params);
		// One span over the whole group, from 0 to its size.
		vd.spans.add(new VirtualDrive.Span(group, 0, group.size));
		foreign.virtualDrives.add(vd);
		for(Drive drive : pair)
		{
			// The drives are marked foreign only once the configuration is built.
			drive.foreign = true;
		}
		state.foreignConfigurations().add(foreign);
		state.configChanged("Foreign configuration of the test");
		return foreign;
	}

	/** BaseForeignConfigDialog's scan, preview and tree, without showing it */
	private static class Preview extends BaseForeignConfigDialog
	{
		/**
		 * Never shown: the subclass only reaches the dialog's scan, preview and tree methods.
		 */
		Preview(AdapterHelper helper)
		{
			super(helper);
		}

		MR_FOREIGN_CFG_GUIDS scan()
		{
			getGUIDList();
			return guidList;
		}

		MR_CONFIG_DATA preview(int index) throws Exception
		{
			return readConfigAfterImport(index);
		}

		DefaultMutableTreeNode tree(MR_CONFIG_DATA config)
		{
			return createTreeStructure(config);
		}
	}

	private static MR_FOREIGN_CFG_GUIDS scan(SASAdapter adapter) throws Exception
	{
		// After fireConfigOperation, the operation's param holds the scan result.
		OperationDetails scan = new OperationDetails(3, null);
		adapter.fireConfigOperation(scan);
		return (MR_FOREIGN_CFG_GUIDS)scan.getParam();
	}

	private static GUIData data(Object node)
	{
		return (GUIData)((DefaultMutableTreeNode)node).getUserObject();
	}

	/**
	 * Returns the first child with the given flag, or null when there is none.
	 */
	private static DefaultMutableTreeNode child(DefaultMutableTreeNode node, int flag)
	{
		for(int i = 0; i < node.getChildCount(); i++)
		{
			if(data(node.getChildAt(i)).flag == flag)
			{
				return (DefaultMutableTreeNode)node.getChildAt(i);
			}
		}
		return null;
	}

	/**
	 * The preview of the last foreign configuration: the controller at the root; a drive group
	 * for each array of the merged configuration, the foreign one with its virtual drive (the
	 * target id it gets) and its two drives shown as foreign; the controller's own group with
	 * online drives; the global hot spare.
	 */
	@Test
	public void previewShowsTheForeignConfiguration() throws Exception
	{
		ControllerState state = state();
		List<Integer> foreignIds = new ArrayList<Integer>();
		int arrays;
		int hotSpares = 0;
		synchronized(state)
		{
			// The last configuration in the state is taken to be the last one the scan lists,
			// index count - 1.
			ForeignConfiguration foreign = state.foreignConfigurations().get(state.foreignConfigurations().size() - 1);
			for(Drive drive : foreign.drives())
			{
				foreignIds.add(drive.deviceId);
			}
			// The merged configuration holds the controller's own arrays plus the foreign ones.
			arrays = state.arrays().size() + foreign.arrays.size();
			for(Drive drive : state.drives())
			{
				// Dedicated spares are not counted: only global hot spares go under the spares
				// container.
				hotSpares += drive.fwState == Drive.HOT_SPARE && !drive.dedicatedSpare ? 1 : 0;
			}
		}

		// Set before the dialog is built, as the tree's nodes get the helper from GUIData.
		GUIData.setAdapterHelper(helper);
		// One-element arrays let the lambdas run on the event thread hand back what they make.
		Preview[] dialog = new Preview[1];
		ModalDialogs.onEdt(() -> dialog[0] = new Preview(helper));
		try
		{
			MR_FOREIGN_CFG_GUIDS guids = dialog[0].scan();
			assertNotNull(guids);
			int index = guids.getcount() - 1;
			assertEquals(guids.getcount(), guids.getguid().length);
			MR_CONFIG_DATA merged = dialog[0].preview(index);
			// The foreign virtual drive is taken as the last one in the merged configuration.
			MR_LD_CONFIG foreignVd = merged.getld()[merged.getlogDrvCount() - 1];
			DefaultMutableTreeNode[] root = new DefaultMutableTreeNode[1];
			ModalDialogs.onEdt(() -> root[0] = dialog[0].tree(merged));

			assertEquals(ADAPTER_NODE, data(root[0]).flag);
			assertTrue(String.valueOf(data(root[0])).startsWith(state.productName));
			int groups = 0;
			boolean foreignShown = false;
			for(int i = 0; i < root[0].getChildCount(); i++)
			{
				DefaultMutableTreeNode group = (DefaultMutableTreeNode)root[0].getChildAt(i);
				if(data(group).flag != ARRAY_NODE)
				{
					continue;
				}
				groups++;
				DefaultMutableTreeNode vds = child(group, TYPE_CONTAINER_VIRTUALDRIVES);
				DefaultMutableTreeNode drives = child(group, TYPE_CONTAINER_DRIVES);
				assertNotNull(vds);
				assertNotNull(drives);
				// Only the first virtual drive of each group is checked.
				assertEquals(LDRIVE_NODE, data(vds.getChildAt(0)).flag);
				MR_LD_CONFIG ld = (MR_LD_CONFIG)data(vds.getChildAt(0)).value;
				// The foreign group is recognised by the target id its virtual drive gets.
				if(ld.getproperties().getldRef().gettargetId() == foreignVd.getproperties().getldRef().gettargetId())
				{
					foreignShown = true;
					assertTrue(String.valueOf(data(vds.getChildAt(0))).startsWith("Virtual Drive: "
						+ (int)foreignVd.getproperties().getldRef().gettargetId() + ", Data, "));
					assertEquals(2, drives.getChildCount());
					for(int d = 0; d < drives.getChildCount(); d++)
					{
						assertEquals(PHDRIVE_NODE_FOREIGN, data(drives.getChildAt(d)).flag);
						pd_MR_ARRAY member = (pd_MR_ARRAY)data(drives.getChildAt(d)).value;
						assertTrue(foreignIds.contains((int)member.getref().getdeviceId()));
					}
				}
				else
				{
					for(int d = 0; d < drives.getChildCount(); d++)
					{
						assertEquals(PHDRIVE_NODE_ONLINE, data(drives.getChildAt(d)).flag);
					}
				}
			}
			assertTrue("the foreign drive group is shown", foreignShown);
			assertEquals(arrays, groups);
			DefaultMutableTreeNode spares = child(root[0], TYPE_CONTAINER_GLOBALHOTSPARES);
			// Without global hot spares, the spares container is not checked.
			if(hotSpares > 0)
			{
				assertNotNull(spares);
				assertEquals(hotSpares, spares.getChildCount());
				assertEquals(GLOBAL_HOTSPARE_NODE, data(spares.getChildAt(0)).flag);
				assertTrue(data(spares.getChildAt(0)).value instanceof MR_PD_REF);
			}
		}
		finally
		{
			// Disposed on the event thread in finally, also when an assertion fails.
			ModalDialogs.onEdt(() -> dialog[0].dispose());
		}
	}

	/**
	 * The dialog a scan opens lists each configuration found as "Configuration n" (all of them
	 * first when there are several); Cancel closes it and leaves the configurations as they were.
	 */
	@Test
	public void detectedDialogListsTheConfigurations() throws Exception
	{
		SASAdapter adapter = ControllerSession.adapter();
		MR_FOREIGN_CFG_GUIDS guids = scan(adapter);
		int count = guids.getcount();
		assertTrue(count > 0);

		ModalDialogs.later(() -> new ForeignConfigDetectedDialog(helper, guids));
		Dialog dialog = ModalDialogs.await("foreign configurations found", d -> d instanceof ForeignConfigDetectedDialog, 30);
		JComboBox combo = ModalDialogs.find(dialog, JComboBox.class).get(0);
		// With several configurations "All Configurations" comes first. For 2 found, there are 3
		// items and the configurations sit at 1 and 2.
		int first = count > 1 ? 1 : 0;
		assertEquals(count + first, combo.getItemCount());
		if(count > 1)
		{
			assertEquals("All Configurations", String.valueOf(combo.getItemAt(0)));
		}
		for(int i = 0; i < count; i++)
		{
			assertTrue(String.valueOf(combo.getItemAt(first + i)).startsWith("Configuration " + (i + 1)));
		}
		ModalDialogs.onEdt(() -> ModalDialogs.button(dialog, "Cancel").doClick());
		assertTrue(ModalDialogs.gone(d -> d instanceof ForeignConfigDetectedDialog, 10));
		// An unchanged count on a new scan shows Cancel neither imported nor cleared anything.
		assertEquals(count, scan(adapter).getcount());
	}
}
