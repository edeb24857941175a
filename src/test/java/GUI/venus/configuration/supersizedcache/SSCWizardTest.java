package GUI.venus.configuration.supersizedcache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static plugins.ModalDialogs.button;
import static plugins.ModalDialogs.find;
import static plugins.ModalDialogs.onEdt;

import java.awt.Dialog;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import GUI.VivaldiStartupDialog;
import GUI.venus.configuration.advanced.AdvanceConfigEngine;
import GUI.venus.configuration.advanced.DriveGroup;
import GUI.venus.configuration.advanced.Span;
import GUI.venus.wizard.WizardController;
import GUIHelper.AdapterHelper;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;
import GUIHelper.ServerObjectHelper;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASLogicalDrive;
import Utils.Resource;
import plugins.ControllerSession;
import plugins.ModalDialogs;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/**
 * The SSD cache wizard against the simulated controller, page by page as
 * WizardController shows them, without showing them: the drive group page offers the eligible
 * SSDs only and the SSD cache RAID levels, keeps the finished groups within the controller's free
 * SSD cache size, and hands the engine SSD cache drive groups; the virtual drive page makes an SSD
 * cache virtual drive on them; the engine writes it as the summary page does. Also the menu gates
 * the GUI reads (SSD caching enabled, which virtual drives may be cached). Needs a display (the
 * pages are dialogs); each test deletes what it creates.
 */
public class SSCWizardTest
{
	@Rule
	public Timeout timeout = Timeout.seconds(120);

	private AdapterHelper m_adapterHelper;

	@Before
	public void setUp() throws Exception
	{
		// Without a display the test is skipped, not failed.
		Assume.assumeFalse("the wizard pages need a display", GraphicsEnvironment.isHeadless());
		// the strings of the OEM the GUI is started with (ajsgyqkj=71244), also when an earlier
		// test read them without it
		VivaldiStartupDialog.OEM_TYPE = 71244;
		// The file name is built from OEM_TYPE, so it is resource71244.ini.
		Resource.loadResource("resource" + VivaldiStartupDialog.OEM_TYPE + ".ini");
		m_adapterHelper = new ServerObjectHelper(ControllerSession.server()).getAdapterHelpers()[0];
	}

	/**
	 * The gates of "Create" (1141) and "Manage SSD Caching" (1164): SSD caching enabled, eligible
	 * unconfigured SSDs, and the virtual drives that may be cached: the mirror (the only virtual
	 * drive), none cached yet.
	 */
	@Test
	public void menuGates() throws Exception
	{
		assertTrue(m_adapterHelper.isSSCEnabled());
		assertFalse(m_adapterHelper.isCSA());
		PhysicalDriveHelper[] ssds = m_adapterHelper.getUnconfiguredGoodSSDDrives();
		assertEquals(2, ssds.length);
		ArrayList cacheable = m_adapterHelper.getSSCCacheableLDList(m_adapterHelper.getNonSSCDsList(), 0);
		assertEquals(1, cacheable.size());
		assertEquals(0, ((LogicalDriveHelper)cacheable.get(0)).getDeviceObject().getID());
		assertFalse(((LogicalDriveHelper)cacheable.get(0)).isLdCached());
	}

	/**
	 * The virtual drive menu offers "Enable SSD Caching" (1162) on a drive that may be cached
	 * and is not, "Disable SSD Caching" (1163) on a cached one; the drive's caching as
	 * LogicalDriveDetailPanel sets and unsets it.
	 */
	@Test
	public void enableAndDisableCachingOfAVirtualDrive() throws Exception
	{
		assertEquals(List.of(1162), cachingOperations(mirror(m_adapterHelper)));
		SASAdapter adapter = ControllerSession.adapter();
		// Drive 0 is marked as cached on the adapter. Only new helpers see it, so the adapter
		// helper is made again.
		adapter.setAssociatedLdIds(new byte[] { 0 });
		try
		{
			AdapterHelper cached = new ServerObjectHelper(ControllerSession.server()).getAdapterHelpers()[0];
			assertTrue(mirror(cached).isLdCached());
			assertEquals(List.of(1163), cachingOperations(mirror(cached)));
		}
		finally
		{
			// Caching is unset in finally, so later tests find the mirror uncached even when an
			// assertion fails.
			adapter.unsetAssociatedLdIds(new byte[] { 0 });
		}
		AdapterHelper uncached = new ServerObjectHelper(ControllerSession.server()).getAdapterHelpers()[0];
		assertFalse(mirror(uncached).isLdCached());
	}

	private static LogicalDriveHelper mirror(AdapterHelper adapterHelper)
	{
		for(LogicalDriveHelper ld : adapterHelper.getLogicalDrives())
		{
			if(ld.getDeviceObject().getID() == 0)
			{
				return ld;
			}
		}
		throw new AssertionError("no virtual drive 0");
	}

	/** @return the SSD caching items (1162, 1163) of the drive's menu */
	private static List<Integer> cachingOperations(LogicalDriveHelper ld)
	{
		List<Integer> opcodes = new ArrayList<Integer>();
		for(OperationDetails op : ld.getOperationList())
		{
			if(op.getOpcode() == 1162 || op.getOpcode() == 1163)
			{
				opcodes.add(op.getOpcode());
			}
		}
		return opcodes;
	}

	/**
	 * The whole wizard: RAID 0 of the larger SSD, one SSD cache virtual drive of all of it,
	 * written; the new virtual drive is an SSD cache drive, is not among the drives that may be
	 * cached, and uses the cache size. It is deleted again.
	 */
	@Test
	public void createSSDCache() throws Exception
	{
		HashMap data = wizardData();
		SSCDriveGroupCreationPage dgPage = new SSCDriveGroupCreationPage();
		// init runs on the event thread, as WizardController runs it.
		onEdt(() -> dgPage.init(data));
		SSCPDTableToTreePanel pdPanel = find(dgPage.getContentPanel(), SSCPDTableToTreePanel.class).get(0);
		SSCDriveGroupsTreePanel treePanel = find(dgPage.getContentPanel(), SSCDriveGroupsTreePanel.class).get(0);
		JTable table = find(pdPanel, JTable.class).get(0);
		JComboBox raidLevels = find(dgPage.getContentPanel(), JComboBox.class).get(0);

		// the eligible SSDs only, and the SSD cache RAID levels for two drives
		assertEquals(2, pdPanel.getUnconfiguredGoodPdListSize());
		for(PhysicalDriveHelper pd : pdPanel.getUnconfiguredGoodPdList())
		{
			assertTrue(pd.isSSDDrive());
		}
		List<Byte> levels = new ArrayList<Byte>();
		for(int i = 0; i < raidLevels.getItemCount(); i++)
		{
			levels.add((Byte)raidLevels.getItemAt(i));
		}
		assertEquals(List.of((byte)-1, (byte)0, (byte)1), levels);

		// This takes the index of the larger coerced size; on a tie it takes 1. The same index is
		// used as the table row.
		int large = pdPanel.getUnconfiguredGoodPdList().get(0).getInformation().getcoercedSize()
			> pdPanel.getUnconfiguredGoodPdList().get(1).getInformation().getcoercedSize() ? 0 : 1;
		PhysicalDriveHelper largeSsd = pdPanel.getUnconfiguredGoodPdList().get(large);
		// The button is found by the first mnemonic character of its resource text.
		AbstractButton add = button(pdPanel, Resource.getResourceMnemonic(Resource.getString("BUTTON_ADD_DRIVE"))[0]);
		onEdt(() -> {
			raidLevels.setSelectedItem(Byte.valueOf((byte)0));
			table.setRowSelectionInterval(large, large);
		});
		assertTrue("Add", add.isEnabled());
		onEdt(() -> add.doClick());
		// The added drive leaves the unconfigured list, so 2 become 1.
		assertEquals(1, pdPanel.getUnconfiguredGoodPdListSize());
		assertTrue("Create Drive Group", treePanel.m_createDriveGroupButton.isEnabled());
		onEdt(() -> treePanel.m_createDriveGroupButton.doClick());
		// a new, empty group follows the finished one
		assertEquals(2, treePanel.getDgCount());
		assertTrue(((DriveGroup)((DefaultMutableTreeNode)treePanel.getRootNode().getChildAt(0)).getUserObject()).isCompleted());
		assertTrue(treePanel.canMoreDgsBeCreated(false));

		// Next: the finished group goes to the engine as an SSD cache group (no page follows here)
		onEdt(() -> dgPage.onNext());
		AdvanceConfigEngine engine = (AdvanceConfigEngine)data.get("AdvanceConfigEngine");
		List<DriveGroup> groups = engine.getNewlyCreatedDriveGroups();
		assertEquals(1, groups.size());
		DriveGroup group = groups.get(0);
		assertTrue(group.isSSC());
		assertEquals(0, group.getRaidLevel());
		assertEquals(1, ((Span)group.getSpans().get(0)).getNumberOfDrives());

		SSCVirtualDiskCreationPage vdPage = new SSCVirtualDiskCreationPage();
		onEdt(() -> vdPage.init(data));
		SSCVDCreationPanel vdPanel = (SSCVDCreationPanel)vdPage.getContentPanel();
		assertFalse(vdPanel.isVDsAvailable());
		// The default button makes one virtual drive of the whole group, so none exist before and
		// one after.
		onEdt(() -> vdPanel.getDefaultButton().doClick());
		assertTrue(vdPanel.isVDsAvailable());
		assertEquals(1, group.getVirtualDrives().size());

		SSCConfigurationSummaryPage summaryPage = new SSCConfigurationSummaryPage();
		onEdt(() -> summaryPage.init(data));
		assertTrue(find(summaryPage.getContentPanel(), JTextArea.class).get(0).getText().length() > 0);

		// Finish writes the engine's configuration
		engine.writeConfiguration();
		SASLogicalDrive cache = awaitCache();
		assertNotNull("the SSD cache virtual drive", cache);
		try
		{
			AdapterHelper after = new ServerObjectHelper(ControllerSession.server()).getAdapterHelpers()[0];
			assertEquals(1, after.getSSCDs().length);
			// The list still holds only the mirror; the new cache drive is not among the drives
			// that may be cached.
			assertEquals(1, after.getSSCCacheableLDList(after.getNonSSCDsList(), 0).size());
			assertTrue(after.getAdapterInfo().getcurrentSSCsize() > 0);
			// The smaller SSD is still unconfigured.
			assertTrue(after.getUnconfiguredGoodSSDDrives().length == 1);
		}
		finally
		{
			// Deletion happens in finally, and the test waits for the cache size to return to 0,
			// so the next test has both SSDs free.
			cache.fireOperation(new OperationDetails(3, null));
			awaitNoCache();
		}
	}

	/**
	 * The wizard as "Create SSD Cache" (AdapterDetailPanel.CreateSSCAction, ActionsPanel) launches
	 * it: its pages shown one after the other by WizardController, the user's clicks on Add, Create
	 * Drive Group, Next, Create Virtual Drive, Next and Finish; Finish writes the SSD cache virtual
	 * drive and reports success. The virtual drive is deleted again.
	 */
	@Test
	public void wizardAsLaunched() throws Exception
	{
		WizardController wizard = new WizardController();
		HashMap data = wizard.getWizardData();
		data.put("AdapterHelper", m_adapterHelper);
		data.put("AdvanceConfigEngine", new AdvanceConfigEngine(m_adapterHelper));
		wizard.addPage(SSCHolesUnconfigPdSelectionPage.class.getName(), "SSCHolesUnconfigPdSelectionPage");
		wizard.addPage(SSCDriveGroupCreationPage.class.getName(), "SSCDriveGroupCreationPage");
		wizard.addPage(SSCVirtualDiskCreationPage.class.getName(), "SSCVirtualDiskCreationPage");
		wizard.addPage(SSCConfigurationSummaryPage.class.getName(), "SSCConfigurationSummaryPage");
		wizard.setFirstPage("SSCDriveGroupCreationPage");
		wizard.addPageTransition("SSCHolesUnconfigPdSelectionPage", 2, "SSCVirtualDiskCreationPage");
		wizard.addPageTransition("SSCHolesUnconfigPdSelectionPage", 3, "SSCDriveGroupCreationPage");
		wizard.addPageTransition("SSCDriveGroupCreationPage", 0, "SSCVirtualDiskCreationPage");
		wizard.addPageTransition("SSCVirtualDiskCreationPage", 0, "SSCConfigurationSummaryPage");
		// launchWizard blocks while its modal pages show, so it runs on its own thread and this
		// thread drives the pages. An exception there is only printed; the waits below then fail
		// on their timeouts.
		Thread launcher = new Thread(() -> {
			try
			{
				wizard.launchWizard();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		});
		launcher.start();
		// "(N)ext >" is the fallback when the resources lack the key. Its mnemonic letter finds
		// the button.
		String next = Resource.getResourceMnemonic(Resource.getString("BUTTON_NEXT_TEXT", "(N)ext >"))[0];

		SSCDriveGroupCreationPage dgPage = showing(SSCDriveGroupCreationPage.class);
		SSCPDTableToTreePanel pdPanel = find(dgPage.getContentPanel(), SSCPDTableToTreePanel.class).get(0);
		SSCDriveGroupsTreePanel treePanel = find(dgPage.getContentPanel(), SSCDriveGroupsTreePanel.class).get(0);
		JTable table = find(pdPanel, JTable.class).get(0);
		JComboBox raidLevels = find(dgPage.getContentPanel(), JComboBox.class).get(0);
		assertFalse("Next before a drive group", button(dgPage.getContentPane(), next).isEnabled());
		// All four steps run in one event-thread task, as a user's clicks would.
		onEdt(() -> {
			raidLevels.setSelectedItem(Byte.valueOf((byte)0));
			table.setRowSelectionInterval(0, 0);
			button(pdPanel, Resource.getResourceMnemonic(Resource.getString("BUTTON_ADD_DRIVE"))[0]).doClick();
			treePanel.m_createDriveGroupButton.doClick();
		});
		AbstractButton dgNext = button(dgPage.getContentPane(), next);
		assertTrue("Next after a drive group", dgNext.isEnabled());
		// invokeLater is used, not onEdt, because Next closes this modal page and opens the next
		// one; a call that waited for the click would block.
		SwingUtilities.invokeLater(() -> dgNext.doClick());

		SSCVirtualDiskCreationPage vdPage = showing(SSCVirtualDiskCreationPage.class);
		assertFalse("Next before a virtual drive", button(vdPage.getContentPane(), next).isEnabled());
		onEdt(() -> ((SSCVDCreationPanel)vdPage.getContentPanel()).getDefaultButton().doClick());
		AbstractButton vdNext = button(vdPage.getContentPane(), next);
		assertTrue("Next after a virtual drive", vdNext.isEnabled());
		SwingUtilities.invokeLater(() -> vdNext.doClick());

		SSCConfigurationSummaryPage summaryPage = showing(SSCConfigurationSummaryPage.class);
		AbstractButton finish = button(summaryPage.getContentPane(),
			Resource.getResourceMnemonic(Resource.getString("BUTTON_FINISH_TEXT", "(F)inish"))[0]);
		SwingUtilities.invokeLater(() -> finish.doClick());

		// the result: the success message, closed as the user closes it
		String title = Resource.getString("CSA_CONFIG_SUCCESS_TITLE");
		// Wait up to 30 seconds for the success dialog, matched by its title.
		Dialog shown = ModalDialogs.await("the success message", d -> d instanceof JDialog && title.equals(d.getTitle()), 30);
		// Disposing the message ends its modal loop; launchWizard then returns and the join
		// finishes.
		SwingUtilities.invokeLater(() -> shown.dispose());
		launcher.join(30000);
		assertFalse("the wizard ended", launcher.isAlive());

		SASLogicalDrive cache = awaitCache();
		assertNotNull("the SSD cache virtual drive", cache);
		cache.fireOperation(new OperationDetails(3, null));
		awaitNoCache();
	}

	/** @return the SSD cache virtual drive once the model shows it, or null after 30 seconds */
	private static SASLogicalDrive awaitCache() throws Exception
	{
		SASAdapter adapter = ControllerSession.adapter();
		long deadline = System.currentTimeMillis() + 30000;
		// Poll every 100 ms. After 30 seconds null is returned, and the caller's assertNotNull
		// fails.
		while(System.currentTimeMillis() < deadline)
		{
			try
			{
				for(Object ld : adapter.getSASObjectsArrayList(SASAdapter.SAS_OBJECT_LOGICAL_DEVICE))
				{
					if(((SASLogicalDrive)ld).getInformation().getldConfig().getparams().isSSCD())
					{
						return (SASLogicalDrive)ld;
					}
				}
			}
			catch(RuntimeException e)
			{
				// the model is being read again
			}
			Thread.sleep(100);
		}
		return null;
	}

	/** Waits until the model shows no SSD cache virtual drive and no cache size in use. */
	private static void awaitNoCache() throws Exception
	{
		SASAdapter adapter = ControllerSession.adapter();
		long deadline = System.currentTimeMillis() + 30000;
		while(System.currentTimeMillis() < deadline)
		{
			boolean cache = false;
			try
			{
				for(Object ld : adapter.getSASObjectsArrayList(SASAdapter.SAS_OBJECT_LOGICAL_DEVICE))
				{
					// |= keeps the flag true once any drive is an SSD cache drive.
					cache |= ((SASLogicalDrive)ld).getInformation().getldConfig().getparams().isSSCD();
				}
				// Deleting the cache drive is not enough; the adapter's SSD cache size in use must
				// also be back to 0.
				if(!cache && adapter.getInformation().getcurrentSSCsize() == 0)
				{
					return;
				}
			}
			catch(RuntimeException e)
			{
				// the model is being read again
			}
			Thread.sleep(100);
		}
		throw new AssertionError("the SSD cache virtual drive is still there");
	}

	/** @return the wizard page of the class once it shows; fails after 30 seconds */
	private static <T extends Dialog> T showing(Class<T> type) throws Exception
	{
		return type.cast(ModalDialogs.await(type.getSimpleName(), type::isInstance, 30));
	}

	/**
	 * The cache size limit of the drive group page: with the larger SSD (372.5 GiB) in a finished
	 * group the smaller one may still be added (the finished groups are within the 512 GiB); with
	 * both in finished groups (558.75 GiB) no drive may be added and no group made.
	 */
	@Test
	public void cacheSizeLimit() throws Exception
	{
		HashMap data = wizardData();
		SSCDriveGroupCreationPage dgPage = new SSCDriveGroupCreationPage();
		onEdt(() -> dgPage.init(data));
		SSCPDTableToTreePanel pdPanel = find(dgPage.getContentPanel(), SSCPDTableToTreePanel.class).get(0);
		SSCDriveGroupsTreePanel treePanel = find(dgPage.getContentPanel(), SSCDriveGroupsTreePanel.class).get(0);
		List<PhysicalDriveHelper> ssds = new ArrayList<PhysicalDriveHelper>(pdPanel.getUnconfiguredGoodPdList());
		// The smaller SSD is 558.75 - 372.5 = 186.25 GiB.
		int large = ssds.get(0).getInformation().getcoercedSize() > ssds.get(1).getInformation().getcoercedSize() ? 0 : 1;
		int small = 1 - large;

		onEdt(() -> {
			finishGroup(treePanel, ssds.get(large));
			// As Create Drive Group does, an empty group follows the finished one.
			treePanel.addDriveGroupNodeToTree();
		});
		// One finished group of 372.5 GiB stays within 512 GiB, so row small may still be added.
		assertTrue(treePanel.canPdsBeAdded(new int[] { small }));
		assertTrue(treePanel.canMoreDgsBeCreated(false));

		onEdt(() -> {
			finishGroup(treePanel, ssds.get(small));
			treePanel.addDriveGroupNodeToTree();
		});
		// Both finished groups make 558.75 GiB, over 512 GiB, so no drive may be added and no
		// further group made.
		assertFalse(treePanel.canPdsBeAdded(new int[] { small }));
		assertFalse(treePanel.canMoreDgsBeCreated(false));
	}

	/**
	 * The free-space page of the wizard is the CSA one: no one-span all-SSD drive group has free
	 * space here (the mirror is of hard drives), so the table is empty and the unconfigured drives
	 * are offered.
	 */
	@Test
	public void holesPage() throws Exception
	{
		HashMap data = wizardData();
		SSCHolesUnconfigPdSelectionPage page = new SSCHolesUnconfigPdSelectionPage();
		onEdt(() -> page.init(data));
		// The content panel is first built on the event thread; the next line reads the same
		// panel.
		onEdt(() -> page.getContentPanel());
		assertEquals("SSCHolesUnconfigPdSelectionPage", page.getPageID());
		assertEquals(0, find(page.getContentPanel(), JTable.class).get(0).getRowCount());
	}

	/** The drive as the only drive of the group being built, at RAID 0, and the group finished as Create Drive Group finishes it. */
	private static void finishGroup(SSCDriveGroupsTreePanel treePanel, PhysicalDriveHelper pd)
	{
		DriveGroup group = treePanel.getLastDgObject();
		group.setRaidLevel((byte)0);
		treePanel.addPdNodeToTree(pd, treePanel.getLastDgNode());
		// The capacity is set from the tree before the group is marked completed, so the size
		// checks count this group.
		group.setTotalCapacityInBlocks(treePanel.getTotalCapacityInBlocks(treePanel.getLastDgNode()));
		group.setAsCompleted(true);
	}

	private HashMap wizardData() throws Exception
	{
		// Each test gets a new controller and engine, so no drive groups carry over from an
		// earlier test.
		WizardController wizard = new WizardController();
		HashMap data = wizard.getWizardData();
		data.put("AdapterHelper", m_adapterHelper);
		data.put("AdvanceConfigEngine", new AdvanceConfigEngine(m_adapterHelper));
		return data;
	}
}
