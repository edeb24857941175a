package GUI.venus.configuration.simple;

import GUI.venus.configuration.advanced.AdvanceConfigEngine;
import GUI.venus.configuration.advanced.DedicatedHotSpare;
import GUI.venus.configuration.advanced.DriveGroup;
import GUI.venus.configuration.advanced.Span;
import GUI.venus.configuration.advanced.VirtualDrive;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
import GUIHelper.CapacityHelper;
import GUIHelper.PhysicalDriveHelper;

import KernelExceptions.VKInvalidOperationException;
import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;

import RalviNex.ConfigurationHelpers.ConfigurationNotAllowedException;
import RalviNex.ConfigurationHelpers.IlligalConfigOperationException;
import RalviNex.ConfigurationHelpers.InternalDataStructureCorruptionException;
import RalviNex.LibraryAPI.StoreLib.MR_MFC_DEFAULTS;
import RalviNex.SASAdapter.SASAdapter;

import Services.KernelConstants;

import Utils.CustomMsgBox;
import Utils.Resource;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries out the simple configuration mode. It either makes a new drive group of the drives the
 * simple parameters name, with the chosen number of virtual drives of the chosen capacity each and
 * the dedicated hot spare if there is one, or puts one virtual drive into a free capacity of an
 * existing drive group, as large as that capacity. The configuration is built with the advanced
 * mode's classes and sent by AdvanceConfigEngine as one add-configuration command. The virtual
 * drives get the settings the advanced mode proposes by default (the controller's default stripe
 * size and cache policies, no initialization).
 *
 * The simple mode's RAID level ids map to primary RAID levels: 0 to 0, 1 and 2 to 1, 3 and 4 to 5,
 * 5 and 6 to 6, 7 (RAID 1E) and 8 (RAID 10) to 17.
 */
public class SimpleConfigEngine extends SimpleConfigConstants
{
	private AdapterHelper m_adapterHelper = null;

	private SimpleConfigParams m_simpleConfigParams = null;

	/** The free capacity of the existing drive group to use, or null for a new drive group. */
	private CapacityHelper m_capacityHelper = null;

	/** The engine of the last configuration sent. */
	private AdvanceConfigEngine m_engine = null;

	public SimpleConfigEngine(AdapterHelper adapterHelper)
	{
		m_adapterHelper = adapterHelper;
	}

	/**
	 * An engine that puts one virtual drive into the given free capacity.
	 */
	public SimpleConfigEngine(AdapterHelper adapterHelper, CapacityHelper capacityHelper)
	{
		m_adapterHelper = adapterHelper;
		m_capacityHelper = capacityHelper;
	}

	/**
	 * The parameters of the new drive group (the virtual drive settings page's choices).
	 */
	public void setSimpleConfigParams(SimpleConfigParams simpleConfigParams)
	{
		m_simpleConfigParams = simpleConfigParams;
	}

	/**
	 * Builds the configuration and sends it to the controller.
	 *
	 * @return the message to show on success
	 */
	public String fireConfigCommand() throws VKOperationFailedException, VKNotRespondingException, VKInvalidOperationException,
			ConfigurationNotAllowedException, IlligalConfigOperationException, InternalDataStructureCorruptionException
	{
		// A fresh engine per call, so an earlier configuration is never sent again; it is kept for
		// enableSSDCaching.
		m_engine = new AdvanceConfigEngine(m_adapterHelper);
		if (m_capacityHelper != null)
			addVirtualDriveToExistingArray();
		else
			addNewDriveGroup();
		// Nothing reaches the controller before this; a failure throws, and no success message is
		// returned.
		m_engine.writeConfiguration();
		return Resource.getString("CONFIG_SUCCESS_MSG");
	}

	private void addNewDriveGroup()
	{
		// The simple parameters must be set before a new drive group is built.
		DriveGroup driveGroup = new DriveGroup(getPrimaryRaidLevel(m_simpleConfigParams.getRAIDLevel()));
		driveGroup.setAdapterHelper(m_adapterHelper);
		driveGroup.setBlockSize(m_simpleConfigParams.getBlockSize());
		driveGroup.setEncrptionMethod(m_simpleConfigParams.getDriveSecurityMethod());
		driveGroup.setPIEnable(m_simpleConfigParams.isDataProtectionSelected());

		Span span = new Span(driveGroup, m_simpleConfigParams.getPDListForDriveGroup());
		span.setSpanId(m_engine.getArrayReference());
		driveGroup.addSpan(span);
		// The span and drive group must be registered with the engine to be part of the command.
		m_engine.addNewSpan(span);
		m_engine.addNewDriveGroup(driveGroup);

		// Every virtual drive gets the same capacity; each call takes the next target id.
		for (int i = 0; i < m_simpleConfigParams.getNumVirtualDrives(); i++)
			driveGroup.addVirtualDrive(createVirtualDrive(driveGroup, m_simpleConfigParams.getCapacity()));

		PhysicalDriveHelper hotSpare = m_simpleConfigParams.getHotSpare();
		if (hotSpare != null)
		{
			DedicatedHotSpare dedicatedHotSpare = new DedicatedHotSpare(hotSpare, driveGroup);
			driveGroup.addDedicatedHotspare(dedicatedHotSpare);
			m_engine.addDedicatedHotSpare(dedicatedHotSpare);
		}
	}

	private void addVirtualDriveToExistingArray()
	{
		List<ArrayHelper> arrays = new ArrayList<ArrayHelper>();
		arrays.add(m_capacityHelper.getArrayHelper());
		DriveGroup driveGroup = new DriveGroup(arrays);
		driveGroup.setSelectedSpanHoleIndex((byte) m_capacityHelper.getFreeIndex());
		m_engine.addNewDriveGroup(driveGroup);
		// The single virtual drive takes all the free size of the selected hole.
		driveGroup.addVirtualDrive(createVirtualDrive(driveGroup, driveGroup.getFreeSizeInBlocks()));
	}

	/**
	 * A virtual drive of the given size with the next free target id and the default settings.
	 */
	private VirtualDrive createVirtualDrive(DriveGroup driveGroup, long size)
	{
		SASAdapter adapter = (SASAdapter) m_adapterHelper.getDeviceObject();
		MR_MFC_DEFAULTS mfcDefaults = m_engine.getmfcDefaults();
		boolean isTypeOne = adapter.getAdapterType() == 1;
		boolean isMemoryPresent = adapter.getInformation().gethwPresent_MR_CTRL_INFO().getmemory() != 0;

		byte targetId = m_engine.getLDTargetId();
		VirtualDrive virtualDrive = new VirtualDrive(driveGroup, targetId, size, "VD_" + targetId, mfcDefaults.getstripeSize());
		virtualDrive.setInitState((byte) 0);
		// Read policy 4 only on adapter type 1 with memory present; otherwise 0.
		virtualDrive.setReadPolicy((byte) (isTypeOne && isMemoryPresent ? 4 : 0));

		byte writePolicy = 0;
		// A non-zero write policy needs adapter type 1, memory or an SWR controller, and a
		// write-back default. It is 17 when the controller is SWR or cacheWhenBBUBad is 1, and 1
		// otherwise.
		if (isTypeOne && (isMemoryPresent || m_adapterHelper.isSWRController()) && mfcDefaults.getwriteBack() != 0)
		{
			if (m_adapterHelper.isSWRController() || mfcDefaults.getcacheWhenBBUBad() == 1)
				writePolicy = 17;
			else
				writePolicy = 1;
		}
		virtualDrive.setWritePolicy(writePolicy);
		// IO policy 96 only on adapter type 1 with memory and a cached IO default.
		virtualDrive.setIOPolicy((byte) (isTypeOne && isMemoryPresent && mfcDefaults.getcachedIo() != 0 ? 96 : 0));
		virtualDrive.setAccessPolicy((byte) 0);
		virtualDrive.setDiskCachePolicy((byte) 0);
		return virtualDrive;
	}

	/**
	 * The primary RAID level of a simple mode level id.
	 */
	private byte getPrimaryRaidLevel(int iRAIDLevel)
	{
		switch (iRAIDLevel)
		{
		case RAID_LEVEL_1:
		case RAID_LEVEL_1_WITH_HS:
			return 1;
		case RAID_LEVEL_5:
		case RAID_LEVEL_5_WITH_HS:
			return 5;
		case RAID_LEVEL_6:
		case RAID_LEVEL_6_WITH_HS:
			return 6;
		case RAID_LEVEL_1E:
		case RAID_LEVEL_10:
			// RAID 1E and RAID 10 both become level 17.
			return 17;
		default:
			return 0;
		}
	}

	/**
	 * Associates the virtual drives just created with SSD caching.
	 */
	public void enableSSDCaching()
	{
		// No configuration has been sent yet.
		if (m_engine == null)
			return;
		ArrayList<VirtualDrive> virtualDrives = m_engine.getVirtualDriveList();
		byte[] ldIds = new byte[virtualDrives.size()];
		for (int i = 0; i < ldIds.length; i++)
			ldIds[i] = virtualDrives.get(i).getTargetId();
		// No association is made when nothing was created.
		if (ldIds.length == 0)
			return;
		try
		{
			((SASAdapter) m_adapterHelper.getDeviceObject()).setAssociatedLdIds(ldIds);
		}
		catch (VKOperationFailedException e)
		{
			CustomMsgBox.errorMsg(e);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	// ---- the existing drive group (summary) ----

	/**
	 * The RAID level of the existing drive group, as a number (level 17 shows as 1).
	 */
	public int getRAIDLevelForExistingArray()
	{
		int raidLevel = m_capacityHelper.getRAIDLevelInfo();
		// This reverses the mapping of getPrimaryRaidLevel, where RAID 1E and 10 become 17.
		return (raidLevel == 17) ? 1 : raidLevel;
	}

	/**
	 * The capacity the new virtual drive gets, as text.
	 */
	public String getAvailableCapacityForFreeNode()
	{
		return KernelConstants.getConvertedSize(m_capacityHelper.getFreeSpaceInBlocks(1), m_capacityHelper.getUserDataBlockSize());
	}

	public boolean isHotSpareAssignedForExistingArray()
	{
		PhysicalDriveHelper[] spares = m_capacityHelper.getDedicatedSpares();
		// Null and an empty array both mean no hot spare.
		return spares != null && spares.length > 0;
	}

	/**
	 * The security of the existing drive group's virtual drives, as text.
	 */
	public String getDriveSecurityForExistingArray()
	{
		// Only the drive group's first virtual drive is read, so the group must hold at least one.
		byte encryptionType = m_capacityHelper.getSLArrayInfo().getldInfo()[0].getEncryptionType();
		if (encryptionType == 1)
			return Resource.getString("DESC_ENCRYPTION_METHOD_FDE");
		if (encryptionType == 2)
			return Resource.getString("DESC_ENCRYPTION_METHOD_CTRL");
		return Resource.getString("TEXT_NO_ENCRYPTION");
	}

	public int getNumPDsInExistingArray()
	{
		return m_capacityHelper.getSLArrayInfo().getarray().getnumDrives();
	}
}
