/*
 * Wraps one storage-management helper as a node of the device tree and builds the node's children
 * from it, either as a physical tree through init or as a logical tree through
 * initializeLogicalView. The constructor maps the helper's type code to the class name of a detail
 * panel, and toString, getIcon and getToolTipText take their display from the helper. init
 * collects child helpers by type (adapters under a server, devices under an adapter or enclosure,
 * servers under a cluster), sets each child's parent link and recurses into it.
 * initializeLogicalView instead nests arrays, spanned drive groups, virtual drives, physical
 * drives, spares and free-capacity segments under grouping nodes backed by ContainerNodeHelper.
 * Static maps record which virtual drives were already placed and the drives of spanned
 * sub-arrays, so clearm_ldHashmap must run before a logical rebuild for previously placed virtual
 * drives to reappear.
 */
package GUI;

import GUI.CCOH.CCOHCacheGroupHelper;
import GUI.CCOH.CCOHDeviceHelper;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
import GUIHelper.BBUHelper;
import GUIHelper.CDROMHelper;
import GUIHelper.ContainerNodeHelper;
import GUIHelper.EnclosureHelper;
import GUIHelper.GUIHelperInterface;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PeerServerLdHelper;
import GUIHelper.PeerVirtualAdapterHelper;
import GUIHelper.PhysicalDriveHelper;
import GUIHelper.SasClusterObjectHelper;
import GUIHelper.ServerObjectHelper;
import GUIHelper.SpannedDriveGroupHelper;
import GUIHelper.TapeHelper;

import RalviNex.SASLogical.SASArray;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASPhysical.SASEnclosure;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

import Utils.DoubleIcons;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.ImageIcon;

public class DeviceTreeNode implements Observer {

	/**
	 * With a null helper the constructor returns early and the detail class name stays null; type
	 * codes not listed in the switch also leave it null.
	 */
	public DeviceTreeNode(GUIHelperInterface guihelpers, boolean logicalView) {
		objectMgr = guihelpers;
		this.logicalView = logicalView;

		if (objectMgr == null) {
			return;
		}

		switch (objectMgr.getType()) {
		case 0:
			setDetailClassName("GUI.ServerDetailPanel");
			break;

		case 1:
			setDetailClassName("GUI.AdapterDetailPanel");
			break;

		case 2:

			setDetailClassName("GUI.PhysicalDriveDetailPanel");

			break;

		case 4:
			setDetailClassName("GUI.ArrayDetailPanel");
			break;

		// Type codes 3 and 12 share the logical drive panel.
		case 3:
		case 12:

			setDetailClassName("GUI.LogicalDriveDetailPanel");

			break;

		case 7:
			setDetailClassName("GUI.BBUDetailPanel");
			break;

		case 6:
			setDetailClassName("GUI.EnclosureDetailPanel");
			break;

		case 9:
			setDetailClassName("GUI.CDROMDetailPanel");
			break;
		case 10:
			setDetailClassName("GUI.TapeDetailPanel");
			break;
		case 13:
			setDetailClassName("GUI.SpannedDriveGroupDetailPanel");
			break;
		case 14:
			setDetailClassName("GUI.CCOH.CCOHCacheGroupDetailPanel");
			break;
		case 15:
			setDetailClassName("GUI.ClusterDetailPanel");
			break;
		default:
			break;

		}
	}

	@Override
	public String toString() {

		// A physical drive (type 2) under an array node (type 4) takes its label from the drive
		// helper for the current view; when the drive's state is 2 it is first bound to the parent
		// array's helper. m_parent is set only by init, so nodes built by initializeLogicalView
		// skip this branch.
		if((this.objectMgr.getType()==2) &&(((DeviceTreeNode) m_parent) != null)  &&(((DeviceTreeNode) m_parent).getObjectManager().getType()==4)) {
			DeviceTreeNode arrayHelper = ((DeviceTreeNode) m_parent);

			PhysicalDriveHelper drivehelper = (PhysicalDriveHelper) this.objectMgr;

			if(drivehelper.getDeviceObject().getState() == 2)
				drivehelper.setArrayHelper((ArrayHelper) arrayHelper.getObjectManager());

			return drivehelper.getText(logicalView);
		} else  if((this.objectMgr.getType()==2) &&
		(this.objectMgr.getParent().getType() == 1)){
			// Otherwise a drive whose helper parent is an adapter (type 1) also gets the
			// view-specific label; every other node uses the helper's plain text.
			PhysicalDriveHelper drivehelper = (PhysicalDriveHelper) this.objectMgr;

			return drivehelper.getText(logicalView);
		}else
			return this.objectMgr.getText();
	}

	/**
	 * Returns the text to be used for the tool tip in the device tree.
	 * 
	 */
	public String getToolTipText() {
		return objectMgr.getDescription();
	}

	/**
	 * Returns the icon that represents the node on the device tree
	 * 
	 */
	public ImageIcon getIcon() {

		if (objectMgr.getIcon() == null)
			return null;
		else
			return objectMgr.getIcon();

	}

	public ImageIcon getStatusIcon() {

		// Returns null unless the helper has both a base icon and a status icon; any exception
		// while composing them with DoubleIcons also yields null.
		if (objectMgr.getStatusIcon() == null
				|| objectMgr.getIcon() == null) {
			return null;
		} else {
			try {
				return new DoubleIcons(objectMgr.getIcon(),
						objectMgr.getStatusIcon(), 1);
			} catch (Exception e) {
				return null;
			}
		}

	}

	/**
	 * Stores the parent node of this node.
	 *  
	 */
	public void setParentObject(Object parent) {
		// Only init sets this, for the children it creates; toString and getRowIndex read it.
		m_parent = parent;
	}

	public Object getParentObject() {
		return m_parent;
	}

	/**
	 * Out-of-range indexes, negatives included, return null instead of throwing.
	 */
	public Object getChild(int i) {
		if ((i >= 0) && (i < m_childComponentList.size())) {
			return m_childComponentList.get(i);
		}

		return null;
	}

	public int getChildCount() {
		return m_childComponentList.size();
	}

	/**
	 * Uses equals on the child list and returns -1 for a node that is not a child.
	 */
	public int getIndexOfChild(Object obj) {
		return m_childComponentList.indexOf(obj);
	}

	/**
	 * A node reports itself a leaf until init or initializeLogicalView fills its children.
	 */
	public boolean isLeaf() {
		if (m_childComponentList.size() > 0) {
			return false;
		}

		return true;
	}

	public void setDetailClassName(String detailClassName) {
		this.detailClassName = detailClassName;
	}

	public String getDetailClassName() {
		return detailClassName;
	}

	public GUIHelperInterface getObjectManager() {
		return objectMgr;
	}

	/**
	 * Writes a static field shared by every node; init sets it from each adapter it visits, so the
	 * last adapter initialised wins.
	 */
	public void setsupportMultiPath(int supportsMultiPath) {
		DeviceTreeNode.supportsMultiPath = supportsMultiPath;
	}

	public int getsupportMultiPath() {
		return supportsMultiPath;
	}

	/**
	 * Also static, so one value is shared by all nodes.
	 */
	public void setenclosureIndexEqual(boolean enclosureIndexEqual) {
		DeviceTreeNode.enclosureIndexEqual = enclosureIndexEqual;
	}

	public boolean getenclosureIndexEqual() {
		return enclosureIndexEqual;
	}

	/**
	 * Rebuilds this node's children as the logical view. The argument supplies the server whose
	 * cache group and adapters are shown and must be a ServerObjectHelper; this node's own helper
	 * only decides whether the cluster branch runs.
	 */
	public void initializeLogicalView(GUIHelperInterface objectMgr) {
		// Clears only this node's children; the static virtual-drive map keeps its earlier
		// entries.
		m_childComponentList.clear();
		AdapterHelper[] helpers = null;
		if (this.objectMgr instanceof SasClusterObjectHelper) {
			ServerObjectHelper[] helperLocal = ((SasClusterObjectHelper) this.objectMgr)
			.getServerHelpers();

			// For each logged-in server in the cluster, the cache-group and adapter subtrees are
			// read from the argument. Servers that are not logged in contribute their peer virtual
			// adapters instead.
			for (int areaCount = 0; areaCount < helperLocal.length; areaCount++) {
				if (helperLocal[areaCount].isM_isLoggedinServer()) {
					if(((ServerObjectHelper)objectMgr).isCCOHinitialised()){
						// The cache group node gets one placeholder child per cached device in its
						// non-offline list.
						CCOHCacheGroupHelper cacheGrpHelper = ((ServerObjectHelper)objectMgr).getCCOHVirtualAdapHelper().getCacheGroupHelper();
						if(cacheGrpHelper != null){
							DeviceTreeNode cacheGroupNode = new DeviceTreeNode(cacheGrpHelper,true);
							m_childComponentList.add(cacheGroupNode);
							
							ArrayList nonOfflineCDHelperList = cacheGrpHelper.getNonOfflineCDHelperList();
							for(int index=0;index<nonOfflineCDHelperList.size();index++)
								cacheGroupNode.addCachedDeviceDummyNode((CCOHDeviceHelper)nonOfflineCDHelperList.get(index));
						}
					}
					
					helpers = ((ServerObjectHelper) objectMgr)
					.getAdapterHelpers();
					// Per adapter: spanned arrays (span depth above 1) become drive-group nodes
					// unless every virtual drive on them was already placed, other arrays get full
					// array subtrees, and then global spares and unconfigured drives each get a
					// container only when non-empty.
					for (int i = 0; i < helpers.length; i++) {
						DeviceTreeNode adpNode = new DeviceTreeNode(
								helpers[i], logicalView);
						m_childComponentList.add(adpNode);
						helpers[i].getLogicalDrives();
						ArrayHelper[] arr = helpers[i].getArrays();
						for (int j = 0; j < arr.length; j++) {

							// Example: two arrays with span depth 2 sharing the same virtual
							// drives: the first builds a group and records those drives, so
							// callCheckSpannedArrays returns true for the second and it is
							// skipped.
							if (arr[j].getSpanDepth() > 1) {
								if (!callCheckSpannedArrays(arr[j]))
									adpNode.addChildNodes(arr[j], null, 13);
							} else {
								// addUnspannedArrays runs on adpNode, so adpNode's own
								// m_arrHashmap keeps an array from being added twice under this
								// adapter.
								adpNode.addUnspannedArrays(arr[j]);
							}
						}
						adpNode.addChildNodes(helpers[i], null, 4);

						adpNode.addChildNodes(helpers[i], null, 6);
					}
				} else {
					PeerVirtualAdapterHelper[] peerVirtualAdpHelpers = helperLocal[areaCount].getPeerVirtualAdapterHelpers();

					// Each peer virtual adapter node lists its peer virtual drives as type-16
					// container nodes; a null peer list adds none.
					for (int count = 0; count < peerVirtualAdpHelpers.length; count++) {
						DeviceTreeNode peerAdpNode = new DeviceTreeNode(
								peerVirtualAdpHelpers[count], true);
						m_childComponentList.add(peerAdpNode);
						PeerServerLdHelper[] peerServerLdHelper = peerVirtualAdpHelpers[count].getPeerServerLdHelper();
						if(peerServerLdHelper != null){
							for(int ccount = 0; ccount < peerServerLdHelper.length; ccount++){

								peerAdpNode.addDummyPeerLdHelper(peerServerLdHelper[ccount]);
							}
						}
					}

				}
			}
			// Returns so the single-server branch below does not also run.
			return;
		} else {
			// Same build for a plain server; the argument is cast to ServerObjectHelper here as
			// well.
			if(((ServerObjectHelper)objectMgr).isCCOHinitialised()){
				CCOHCacheGroupHelper cacheGrpHelper = ((ServerObjectHelper)objectMgr).getCCOHVirtualAdapHelper().getCacheGroupHelper();
				if(cacheGrpHelper != null){
					DeviceTreeNode cacheGroupNode = new DeviceTreeNode(cacheGrpHelper,true);
					m_childComponentList.add(cacheGroupNode);
					
					ArrayList nonOfflineCDHelperList = cacheGrpHelper.getNonOfflineCDHelperList();
					for(int index=0;index<nonOfflineCDHelperList.size();index++)
						cacheGroupNode.addCachedDeviceDummyNode((CCOHDeviceHelper)nonOfflineCDHelperList.get(index));
				}
			}
			
			
			helpers = ((ServerObjectHelper) objectMgr).getAdapterHelpers();
			for (int i = 0; i < helpers.length; i++) {
				DeviceTreeNode adpNode = new DeviceTreeNode(helpers[i],
						logicalView);
				m_childComponentList.add(adpNode);
				helpers[i].getLogicalDrives();
				ArrayHelper[] arr = helpers[i].getArrays();
				for (int j = 0; j < arr.length; j++) {

					if (arr[j].getSpanDepth() > 1) {
						if (!callCheckSpannedArrays(arr[j]))
							adpNode.addChildNodes(arr[j], null, 13);
					} else {
						adpNode.addUnspannedArrays(arr[j]);
					}
				}

				adpNode.addChildNodes(helpers[i], null, 4);

				adpNode.addChildNodes(helpers[i], null, 6);
			}
		}
	}

	/**
	 * True only when the array reports at least one free segment. Any exception while reading the
	 * array information is printed and treated as no free capacity.
	 */
	private boolean isFreeCapacityAvailable(GUIHelperInterface objectMgr) {
		try {
			SASArray dev = (SASArray) ((ArrayHelper) objectMgr)
			.getDeviceObject();
			if (dev.getSLArrayInformation().getfreeCount() <= 0) {
				return false;
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Adds one type-8 node per free segment, with index i matching the segment's position and
	 * labelled with that segment's RAID-specific block count converted using the array's block
	 * size. Null input adds nothing. An exception is printed and keeps the nodes added so far.
	 */
	private void addFreeCapacityNodes(GUIHelperInterface objectMgr) {
		try {
			if (objectMgr != null) {
				SASArray dev = (SASArray) ((ArrayHelper) objectMgr)
				.getDeviceObject();

				int count = dev.getSLArrayInformation().getfreeCount();

				for (int i = 0; i < count; i++) {
					String freeCapacity = KernelConstants
					.getConvertedSize(((ArrayHelper) objectMgr)
							.getRaidSpecificFreeSpaceInBlocks(i),
							((ArrayHelper) objectMgr).getBlockSize());

					DeviceTreeNode freeCapacityNode = new DeviceTreeNode(
							new ContainerNodeHelper(objectMgr, freeCapacity,
									8, i),
									true);
					m_childComponentList.add(freeCapacityNode);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Returns the total of all free segments as a display size, or an empty string for null input
	 * or on any exception. Example: segments of 1000 and 3000 blocks give 4000 blocks, which are
	 * converted with the block size. The total is kept in a long.
	 */
	private String getTotalFreeCapacity(GUIHelperInterface objectMgr) {
		try {
			if (objectMgr == null) {
				return "";
			}
			long count = 0;

			// Sum the free blocks, then convert the total to a size
			SASArray arrayDev = (SASArray) ((ArrayHelper) objectMgr)
			.getDeviceObject();
			int freeCount = arrayDev.getSLArrayInformation().getfreeCount();
			for (int i = 0; i < freeCount; i++) {
				count += ((ArrayHelper) objectMgr)
				.getRaidSpecificFreeSpaceInBlocks(i);
			}

			String freeCapacity = KernelConstants.getConvertedSize(count,
					((ArrayHelper) objectMgr).getBlockSize());
			return freeCapacity;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Unconfigured means drive state 0 or 1. This test must match getUnconfigPDcount, which
	 * decides whether the container exists at all.
	 */
	private void addUnconfiguredPhysicalDrives(GUIHelperInterface objectMgr) {
		PhysicalDriveHelper pdhelpers[] = ((AdapterHelper) objectMgr)
		.getPhysicalDrives();
		for (int i = 0; i < pdhelpers.length; i++) {
			SASPhysicalDrive pd = (SASPhysicalDrive) pdhelpers[i]
			                                                   .getDeviceObject();
			if (pd.getState() == 0
					|| pd.getState() == 1) {
				DeviceTreeNode unconfgNode = new DeviceTreeNode(pdhelpers[i],
						true);
				m_childComponentList.add(unconfgNode);
			}
		}
	}

	/**
	 * Counts with the same state test as addUnconfiguredPhysicalDrives.
	 */
	private int getUnconfigPDcount(GUIHelperInterface objectMgr) {
		int count = 0;
		PhysicalDriveHelper pdhelpers[] = ((AdapterHelper) objectMgr)
		.getPhysicalDrives();
		for (int i = 0; i < pdhelpers.length; i++) {
			SASPhysicalDrive pd = (SASPhysicalDrive) pdhelpers[i]
			                                                   .getDeviceObject();
			if (pd.getState() == 0
					|| pd.getState() == 1) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Counts SSCD virtual drives across all the adapter's arrays. addSSCDDrives adds the same set,
	 * so this count decides whether the type-9 container is created.
	 */
	private int getSSCDcount(GUIHelperInterface objectMgr)
	{
		int count = 0;
		ArrayHelper [] arrays=((AdapterHelper) objectMgr).getArrays();
		ArrayList sscdlist=new ArrayList();

		for(int i = 0; i < arrays.length; i++)
		{
			LogicalDriveHelper[] helpers = arrays[i].getLogicalDriveHelpers();
			for(int ldcount = 0; ldcount < helpers.length; ldcount++)
			{
				if(helpers[ldcount].isSSCD()) 
				{
					sscdlist.add(helpers[ldcount]);
					count++;
				}	
			}
		}
		return count;
	}

	/**
	 * A null or empty spare list adds nothing.
	 */
	private void addGlobalHotSpares(GUIHelperInterface objectMgr) {
		PhysicalDriveHelper helpers[] = ((AdapterHelper) objectMgr)
		.getGlobalSpares();
		if (helpers != null && helpers.length > 0) {
			for (int i = 0; i < helpers.length; i++) {
				DeviceTreeNode gloablSpareNode = new DeviceTreeNode(helpers[i],
						true);
				m_childComponentList.add(gloablSpareNode);
			}
		}

	}

	/**
	 * The helper array must be non-null; each drive becomes a leaf node.
	 */
	private void addPhysicalDrives(PhysicalDriveHelper[] helpers) {
		for (int i = 0; i < helpers.length; i++) {
			DeviceTreeNode phyDriveNode = new DeviceTreeNode(helpers[i], true);
			m_childComponentList.add(phyDriveNode);
		}

	}

	private void addDedicatedHotSpares(PhysicalDriveHelper[] helpers) {
		if (helpers != null && helpers.length > 0) {
			for (int i = 0; i < helpers.length; i++) {
				DeviceTreeNode dedicatedSpareNode = new DeviceTreeNode(
						helpers[i], true);
				m_childComponentList.add(dedicatedSpareNode);
			}
		}

	}

	/**
	 * Creates one grouping node of the given container type under this node and fills it. obj and
	 * helpers mean different things per type: 1 takes an array helper or a list of virtual drives,
	 * 2 a drive array or a list of sub-arrays, 3 dedicated spares, 4, 6 and 9 an adapter, 5 and 13
	 * an array. Types 4, 6 and 9 add nothing when nothing matches, and unknown types do nothing.
	 */
	private void addChildNodes(Object obj, PhysicalDriveHelper[] helpers,
			int containerType) {

		DeviceTreeNode containerNode = null;
		switch (containerType) {
		case 1:

			if (obj instanceof GUIHelperInterface) {
				containerNode = new DeviceTreeNode(
						new ContainerNodeHelper((GUIHelperInterface) obj, 1),
								true);
				m_childComponentList.add(containerNode);
				containerNode.addVirtualDrives((GUIHelperInterface) obj);
			} else if (obj instanceof ArrayList) {
				containerNode = new DeviceTreeNode(
						new ContainerNodeHelper(null, 1),
								true);
				m_childComponentList.add(containerNode);
				containerNode.addVirtualDrives((ArrayList) obj);
			}

			break;
		case 2:
			// A drive array takes priority over obj. With both null, or obj not a list, no
			// container is added.
			if (helpers != null) {
				containerNode = new DeviceTreeNode(new ContainerNodeHelper(
						(GUIHelperInterface) obj, 2), true);
				m_childComponentList.add(containerNode);
				containerNode.addPhysicalDrives(helpers);
			} else if (obj != null && obj instanceof ArrayList) {
				containerNode = new DeviceTreeNode(new ContainerNodeHelper(null,
						2), true);
				m_childComponentList.add(containerNode);
				containerNode.addArrayNodes((ArrayList) obj);
			}
			break;
		case 3:

			// Created even when helpers is null or empty; in that case addDedicatedHotSpares adds
			// no children. Callers in this class check for a non-empty list first.
			containerNode = new DeviceTreeNode(new ContainerNodeHelper(
					(GUIHelperInterface) obj, 3), true);
			m_childComponentList.add(containerNode);
			containerNode.addDedicatedHotSpares(helpers);

			break;
		case 4:
			if (((AdapterHelper) obj).getGlobalSpares() != null
					&& ((AdapterHelper) obj).getGlobalSpares().length > 0) {
				containerNode = new DeviceTreeNode(new ContainerNodeHelper(
						(GUIHelperInterface) obj, 4), true);
				m_childComponentList.add(containerNode);
				containerNode.addGlobalHotSpares((GUIHelperInterface) obj);
			}

			break;
		case 5:

			// The container's label is the total free capacity, and each segment then becomes a
			// child.
			containerNode = new DeviceTreeNode(new ContainerNodeHelper(
					(GUIHelperInterface) obj,
					getTotalFreeCapacity((GUIHelperInterface) obj),
					5, 0), true);
			m_childComponentList.add(containerNode);
			containerNode.addFreeCapacityNodes((GUIHelperInterface) obj);
			break;
		case 6:

			if (getUnconfigPDcount((GUIHelperInterface) obj) > 0) {
				containerNode = new DeviceTreeNode(new ContainerNodeHelper(
						(GUIHelperInterface) obj, 6), true);
				m_childComponentList.add(containerNode);
				containerNode
				.addUnconfiguredPhysicalDrives((GUIHelperInterface) obj);
			}

			break;
		case 9:
			// Adding container for SSCD Virtual Drives

			if(getSSCDcount((GUIHelperInterface) obj) >0){
				containerNode = new DeviceTreeNode(new ContainerNodeHelper(
						(GUIHelperInterface) obj, 9), true);
				m_childComponentList.add(containerNode);
				containerNode
				.addSSCDDrives((GUIHelperInterface) obj);
			}

			break;

		case 13:

			ArrayHelper arr = (ArrayHelper) obj;
			System.out.println("arr.getSpanDepth()/2"
					+ arr.getSpanDepth() / 2);
			// Each spanned group takes this node's current spannedDrivegroupCount and then
			// increments it, so the first group on an adapter is 0 and the second is 1. That
			// number is passed on and stamped onto the group's sub-arrays.
			containerNode = new DeviceTreeNode(
					new SpannedDriveGroupHelper((GUIHelperInterface) obj,
							spannedDrivegroupCount, 13), true);
			spannedDrivegroupCount++;
			m_childComponentList.add(containerNode);
			containerNode.addSpannedArrays((GUIHelperInterface) obj,
					spannedDrivegroupCount - 1);
			// Free capacity hangs under the group node, not under the adapter.
			if (isFreeCapacityAvailable((GUIHelperInterface) obj)) {
				containerNode
				.addChildNodes(
						(GUIHelperInterface) obj,
						null,
						5);
			}

			break;

		default:
			break;

		}
	}

	/**
	 * A cached device appears as a childless type-10 container wrapping its helper.
	 */
	private void addCachedDeviceDummyNode(CCOHDeviceHelper cachedDevHelper){
		DeviceTreeNode cachedDeviceNode = new DeviceTreeNode(new ContainerNodeHelper(10,cachedDevHelper),true);
		m_childComponentList.add(cachedDeviceNode);
	}

	private void addDummyPeerLdHelper(PeerServerLdHelper peerLdHelper){
		DeviceTreeNode peerVdNode = new DeviceTreeNode(new ContainerNodeHelper(peerLdHelper, 16,true),true);
		m_childComponentList.add(peerVdNode);
	}

	/**
	 * Builds a full array subtree once per array for this node: the array node, its virtual
	 * drives, a physical-drive container, dedicated spares and free capacity when present.
	 */
	private void addUnspannedArrays(GUIHelperInterface obj) {
		if (!m_arrHashmap.containsKey((ArrayHelper) obj)) {

			DeviceTreeNode arr = new DeviceTreeNode((ArrayHelper) obj, true);
			m_childComponentList.add(arr);
			m_arrHashmap.put((ArrayHelper) obj, true);

			LogicalDriveHelper[] ld = ((ArrayHelper) obj)
			.getLogicalDriveHelpers();

			if (ld != null) {
				// When the first virtual drive is SSCD, the drives go straight under the array
				// node; otherwise they sit inside a type-1 container.
				if (ld[0].isSSCD()) {
					arr.addVirtualDrives(obj);
				} else {
					arr.addChildNodes((ArrayHelper) obj, null, 1);
				}
			}

			// obj is null here, so a null physical-drive list adds no container.
			arr.addChildNodes(null, ((ArrayHelper) obj).getPhysicalDrives(), 2);

			PhysicalDriveHelper[] spare = ((ArrayHelper) obj)
			.getDedicatedSpares();

			if (spare != null && spare.length > 0) {
				arr.addChildNodes(null, spare, 3);
			}

			if (isFreeCapacityAvailable(obj))
				arr.addChildNodes(obj, null, 5);

		}
	}

	/**
	 * Sorts the array's virtual drives by ID in place, then adds each drive not yet in the static
	 * m_ldHashmap and records it. A drive placed earlier anywhere in the tree, including in an
	 * earlier build that was not cleared, is skipped.
	 */
	private void addVirtualDrives(GUIHelperInterface obj) {

		LogicalDriveHelper[] allVirDrives = ((ArrayHelper) obj)
		.getLogicalDriveHelpers();
		sortVirtualDrives(allVirDrives);
		int len = allVirDrives.length;
		for (int i = 0; i < len; i++) {
			if (!m_ldHashmap.containsKey(allVirDrives[i])) {
				m_ldHashmap.put(allVirDrives[i], true);
				DeviceTreeNode virDrive = new DeviceTreeNode(
						allVirDrives[i], true);
				m_childComponentList.add(virDrive);
			}
		}
	}

	/**
	 * Adds every SSCD virtual drive of every array on the adapter, in array order.
	 */
	private void addSSCDDrives(GUIHelperInterface obj)
	{
		ArrayHelper [] arrays=((AdapterHelper) obj).getArrays();
		ArrayList sscdlist=new ArrayList();
		for(int i = 0; i < arrays.length; i++)
		{
			LogicalDriveHelper[] helpers = arrays[i].getLogicalDriveHelpers();
			for(int ldcount = 0; ldcount < helpers.length; ldcount++)
			{
				if(helpers[ldcount].isSSCD())
				{
					DeviceTreeNode sscdNode = new DeviceTreeNode(
							helpers[ldcount], true);
					m_childComponentList.add(sscdNode);
				}
			}
		}	
	}

	/**
	 * The list version sorts the list in place and adds every entry without consulting
	 * m_ldHashmap; addSpannedArrays has already filtered and recorded these entries.
	 */
	private void addVirtualDrives(ArrayList obj) {

		sortVirtualDrives(obj);

		int len = obj.size();
		for (int i = 0; i < len; i++) {
			DeviceTreeNode arrayNode = new DeviceTreeNode(
					(GUIHelperInterface) obj.get(i), true);
			m_childComponentList.add(arrayNode);
		}
	}

	/**
	 * Orders helpers by their logical drive ID using a TreeMap, so IDs must be mutually
	 * comparable. With a duplicate ID the later helper replaces the earlier one. Example: IDs
	 * [3,1,3] give map {1,3}, so only slots 0 and 1 are rewritten and slot 2 keeps its old helper.
	 */
	public void sortVirtualDrives (LogicalDriveHelper[] allVirDrives)
	{

		TreeMap map = new TreeMap();
		for (int i=0; i<allVirDrives.length; i++)
		{
			map.put (((SASLogicalDrive)allVirDrives[i].getDeviceObject()).getID(), allVirDrives[i]);
		}
		Iterator iter = map.keySet().iterator();
		int cnt = 0;
		while (iter.hasNext())
		{
			allVirDrives[cnt] = (LogicalDriveHelper)map.get(iter.next());
			cnt++;
		}

	}

	/**
	 * Copies the list into an array, sorts it, then refills the list in sorted order. Every
	 * element must be a LogicalDriveHelper.
	 */
	public void sortVirtualDrives (ArrayList allVirDrives)
	{
		LogicalDriveHelper[] tmp = new LogicalDriveHelper[allVirDrives.size()];
		for (int i=0; i<allVirDrives.size(); i++)
		{
			tmp[i] = (LogicalDriveHelper)allVirDrives.get(i);
		}

		sortVirtualDrives (tmp);
		allVirDrives.clear();
		for (int i=0; i<tmp.length; i++)
		{
			allVirDrives.add (tmp[i]);
		}
	}

	/**
	 * Builds the sub-array nodes of a spanned group. Their drives and spares come from the static
	 * maps filled by addSpannedArrays, and a missing entry just leaves that part out.
	 */
	private void addArrayNodes(ArrayList obj) {

		for (int i = 0; i < obj.size(); i++) {
			DeviceTreeNode arrayNode = new DeviceTreeNode(
					(GUIHelperInterface) obj.get(i), true);
			m_childComponentList.add(arrayNode);

			PhysicalDriveHelper[] pd = (PhysicalDriveHelper[]) m_arraypdHashmap
			.get((ArrayHelper) obj.get(i));

			if (pd != null) {
				arrayNode.addPhysicalDrives(pd);
			}

			PhysicalDriveHelper[] spare = (PhysicalDriveHelper[]) m_arraydedicatedpdHashMap
			.get((ArrayHelper) obj.get(i));
			if (spare != null && spare.length > 0) {
				arrayNode.addChildNodes(null, spare, 3);
			}

		}
	}

	/**
	 * Collects the spanned array's unplaced virtual drives, and for each one its sub-arrays not
	 * yet seen by this group node. It stamps the sub-arrays with the group number and stores their
	 * drives and spares in the static maps for addArrayNodes.
	 */
	private void addSpannedArrays(GUIHelperInterface obj, int drvGroupNumber) {
		ArrayList virDrives = new ArrayList();
		ArrayList arrays = new ArrayList();

		LogicalDriveHelper[] allVirDrives = ((ArrayHelper) obj)
		.getLogicalDriveHelpers();

		for (int i = 0; i < allVirDrives.length; i++) {
			if (!m_ldHashmap.containsKey(allVirDrives[i])) {
				virDrives.add(allVirDrives[i]);
				m_ldHashmap.put(allVirDrives[i], true);
				ArrayHelper subArrays[] = allVirDrives[i].getArrays();
				// count is the run of leading sub-arrays already recorded; if all are recorded,
				// the drive adds no sub-arrays. m_arrHashmap here belongs to the group node, so it
				// only tracks sub-arrays within this group.
				int count = 0;
				for (int j = 0; j < subArrays.length; j++) {
					if (m_arrHashmap.containsKey(subArrays[j])) {
						count++;
					} else {
						break;
					}
				}

				if (count != subArrays.length) {
					for (int m = 0; m < subArrays.length; m++) {
						if (!m_arrHashmap.containsKey(subArrays[m])) {
							subArrays[m].setParentIdForSpan(drvGroupNumber);
							arrays.add(subArrays[m]);
							m_arrHashmap.put(subArrays[m], true);
							PhysicalDriveHelper[] pd = subArrays[m]
							                                     .getPhysicalDrives();
							m_arraypdHashmap.put(subArrays[m], pd);
							PhysicalDriveHelper[] spare = subArrays[m]
							                                       .getDedicatedSpares();
							if (spare != null && spare.length > 0) {
								m_arraydedicatedpdHashMap.put(subArrays[m],
										spare);
							}
						}
					}
				}
			}
		}

		// The virtual drives and the sub-arrays each get one container, even when a list is empty.
		addChildNodes(virDrives, null, 1);
		addChildNodes(arrays, null, 2);
	}

	/**
	 * Counts the leading virtual drives already in m_ldHashmap and stops at the first missing one.
	 * It returns true only if all are placed, so an array with no virtual drives also returns
	 * true. Example: drives [A,B] with only A recorded gives count 1, not 2, so false.
	 */
	private boolean callCheckSpannedArrays(GUIHelperInterface obj) {
		int count = 0;
		LogicalDriveHelper[] allVirDrives = ((ArrayHelper) obj)
		.getLogicalDriveHelpers();

		for (int i = 0; i < allVirDrives.length; i++) {
			if (m_ldHashmap.containsKey(allVirDrives[i])) {
				count++;
			} else {
				break;
			}
		}

		if (count == allVirDrives.length) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Builds the physical view: it picks child helpers by this node's type code, rebuilds the
	 * child list from them and recurses.
	 */
	public void init() {

		GUIHelperInterface[] helpers = null;
		switch (objectMgr.getType()) {

		case 0:

			// A server that is not the logged-in one shows its peer virtual adapters instead of
			// local adapters.
			if (!(((ServerObjectHelper) objectMgr).isM_isLoggedinServer())) {
				helpers = ((ServerObjectHelper) objectMgr)
				.getPeerVirtualAdapterHelpers();

			} else {
				helpers = ((ServerObjectHelper) objectMgr)
				.getAdapterHelpers();
			}
			break;
		case 1: {
			setsupportMultiPath(((AdapterHelper)objectMgr).getAdapterInfo().getadapterOperations_MR_CTRL_INFO().getsupportMultipath());
			BBUHelper bbu = ((AdapterHelper) objectMgr).getBBU();
			CDROMHelper[] ghostCDROMs = ((AdapterHelper) objectMgr).getGhostCDROMs();
			EnclosureHelper[] encs = ((AdapterHelper) objectMgr).getEnclosures();

			// Backplanes with no physical drives are dropped before counting.
			EnclosureHelper[] newEncs = updateEnclosureList(encs);

			PhysicalDriveHelper[] ghostPDs = ((AdapterHelper) objectMgr).getPhysicalDrives();
			CDROMHelper[] cds=((AdapterHelper) objectMgr).getCDROMs();
			TapeHelper[] tapes=((AdapterHelper) objectMgr).getTapes();
			int count = 0;
			// size is an upper bound. Example: 1 ghost CD-ROM, a BBU, 2 enclosures and 3 drives
			// (one with ID 65535) give 7 slots, filled as CD-ROM, drive, enclosure, enclosure,
			// null, null, BBU.
			int size = ghostCDROMs.length;
			if(bbu != null) size++;
			if(newEncs != null) size+=newEncs.length;
			if(ghostPDs != null) size+=ghostPDs.length;
			if(cds != null) size+=cds.length;
			if(tapes != null) size+=tapes.length;
			helpers = new GUIHelperInterface[size];
			for(int cntrl=0; cntrl < ghostCDROMs.length; cntrl++) {
				helpers[count++] = ghostCDROMs[cntrl];
			}
			if( ghostPDs != null ) {
				for (int cntrl=0; cntrl<ghostPDs.length;cntrl++) {
					// Drives, tapes and CD-ROMs go directly under the adapter only when their
					// enclosure ID, read as unsigned, equals 65535; the rest are picked up by
					// enclosure nodes in case 6.
					if(NetworkToJavaConverter.unsignedIntToLong(ghostPDs[cntrl].getEnclosureID()) ==65535) 
						helpers[count++]=(GUIHelperInterface)ghostPDs[cntrl];
				}
			}
			if(newEncs != null) {
				for(int cntrl=0; cntrl < newEncs.length; cntrl++) {
					helpers[count++] = newEncs[cntrl];
				}
			}

			if( tapes != null ) {
				for (int cntrl=0; cntrl<tapes.length;cntrl++) {
					if(NetworkToJavaConverter.unsignedIntToLong(tapes[cntrl].getEnclosureID()) ==65535) {
						helpers[count++]=(GUIHelperInterface)tapes[cntrl];
					}
				}
			}
			
			if( cds != null ) {
				for (int cntrl=0; cntrl<cds.length;cntrl++) {
					if(NetworkToJavaConverter.unsignedIntToLong(cds[cntrl].getEnclosureID()) ==65535)
					{
						helpers[count++]=(GUIHelperInterface)cds[cntrl];
					}
				}
			}

			if(bbu != null) {
				// The BBU always takes the last slot. Since size counted it, earlier fills never
				// reach that slot, and any slots left unused stay null and are skipped below.
				helpers[helpers.length-1] = bbu;
			}
			
			break;
		}

		case 6 :

			PhysicalDriveHelper[] pds = ((EnclosureHelper) objectMgr).getPhysicalDrives();
			CDROMHelper[] cds = ((EnclosureHelper) objectMgr).getCDROMs();
			TapeHelper[] tapes = ((EnclosureHelper) objectMgr).getTapes();
			ArrayList ghostList = new ArrayList();
			SASEnclosure enclosure = (SASEnclosure) objectMgr.getDeviceObject();

			if ( pds != null ) {
				for ( int cntr = 0; cntr<pds.length;cntr++) {


					// A drive belongs here when its unsigned enclosure ID equals this enclosure's
					// device ID, or its raw ID equals the partner's device ID, and its unsigned ID
					// is not 65535.
					if(((NetworkToJavaConverter.unsignedIntToLong(pds[cntr].getEnclosureID()) == enclosure.getDeviceId()) || (pds[cntr].getEnclosureID() == enclosure.getInformation().getenclPartnerDeviceId())) && (NetworkToJavaConverter.unsignedIntToLong(pds[cntr].getEnclosureID())!=65535)) {
						ghostList.add(pds[cntr]);
					}
				}
			}

			// CD-ROMs and tapes are screened only against 65535; they are not matched to this
			// enclosure's IDs.
			if ( cds!= null) {
				for (int cntr=0; cntr<cds.length; cntr++) {
					if(NetworkToJavaConverter.unsignedIntToLong(cds[cntr].getEnclosureID())!=65535) {
						ghostList.add(cds[cntr]);
					}
				}
			}

			if(tapes!=null) {
				for(int cntr=0; cntr<tapes.length; cntr++) {
					if(NetworkToJavaConverter.unsignedIntToLong(tapes[cntr].getEnclosureID())!=65535) {
						ghostList.add(tapes[cntr]);
					}
				}
			}

			helpers = new GUIHelperInterface[ghostList.size()];

			for(int cntr=0; cntr<ghostList.size(); cntr++) {
				helpers[cntr] = (GUIHelperInterface)ghostList.get(cntr);
			}

			break;

		case 15:
			if (objectMgr instanceof SasClusterObjectHelper) {
				helpers = ((SasClusterObjectHelper) objectMgr)
				.getServerHelpers();
			}

			break;

		default:
			break;

		}


		// Children are rebuilt from scratch on every call.
		m_childComponentList.clear();

		if (helpers != null && helpers.length > 0) {
			for (int i = 0; i < helpers.length; ++i) {
				// Skips the null slots left by filtered devices in the adapter case.
				if (helpers[i] != null) {
					DeviceTreeNode node = new DeviceTreeNode(helpers[i],
							logicalView);
					node.setParentObject(this);
					m_childComponentList.add(node);

					// The recursion builds the whole physical subtree; helpers whose types are not
					// handled above become leaf nodes.
					node.init();
				}
			}
		}

	}

	/**
	 * Empty, so notifications from an Observable leave the node unchanged.
	 */
	@Override
	public void update(Observable observed, Object arguments) {
	}

	/**
	 * Adds one per ancestor level plus the node's position among its siblings; descendants of
	 * earlier siblings are not counted. Example: root 0, its second child 0+1+1=2, and that
	 * child's first child 2+1+0=3.
	 */
	public int getRowIndex() {

		if (getParentObject() == null) {
			return 0;
		} else {
			DeviceTreeNode parentNode = (DeviceTreeNode) getParentObject();

			return parentNode.getRowIndex() + 1
			+ parentNode.getIndexOfChild(this);
		}

	}

	/**
	 * Resets the static virtual-drive map shared by all nodes.
	 */
	public void clearm_ldHashmap() {
		m_ldHashmap.clear();
	}

	/**
	 * Keeps every enclosure that is not a backplane and each backplane with at least one physical
	 * drive, in input order. encs must be non-null.
	 */
	private EnclosureHelper[] updateEnclosureList(EnclosureHelper[] encs)
	{
		int count = 0;
		Vector newEnc=new Vector();
		for(int i =0; i < encs.length; i++ )
		{
			if(encs[i].isBackplane())
			{
				PhysicalDriveHelper[] pds = encs[i].getPhysicalDrives();
				if(pds != null && pds.length > 0)
				{
					newEnc.add(encs[i]);
				}
			}
			else
			{
				newEnc.add(encs[i]);
			}
		}
		EnclosureHelper[] finEnc = new EnclosureHelper[newEnc.size()];
		for(int i = 0; i < newEnc.size(); i++)
		{
			if(encs[i]!=null)
			{
				finEnc[i] = (EnclosureHelper)newEnc.get(i);
			}
		}
		return finEnc;
	}

	/**
	 * Ordered children; the tree model reads them by index.
	 */
	private ArrayList m_childComponentList = new ArrayList();
	private String detailClassName;
	private GUIHelperInterface objectMgr;

	/**
	 * Parent node, set only by init.
	 */
	private Object m_parent;

	/**
	 * Selects the drive label variant in toString and is passed on to children built by init and
	 * to adapter nodes.
	 */
	private boolean logicalView;

	static int supportsMultiPath = 0;
	private LogicalDriveHelper[] ldHelpers = new LogicalDriveHelper[] {};
	/**
	 * Static and shared by every node, so it persists across rebuilds until clearm_ldHashmap is
	 * called.
	 */
	private static HashMap m_ldHashmap = new HashMap();
	/**
	 * Per node: adapter nodes use it for unspanned arrays, and group nodes use it for their
	 * sub-arrays.
	 */
	private HashMap m_arrHashmap = new HashMap();
	/**
	 * Static: addSpannedArrays writes each sub-array's physical drives here and addArrayNodes
	 * reads them back.
	 */
	private static HashMap m_arraypdHashmap = new HashMap();
	private static HashMap m_arraydedicatedpdHashMap = new HashMap();

	/**
	 * Per node, so group numbering restarts at 0 on each adapter node.
	 */
	private int spannedDrivegroupCount = 0;
	static boolean enclosureAdded = false;
	static boolean enclosureIndexEqual = false;
	public static int deviceId;
}
