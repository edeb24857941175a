package GUIHelper;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_LD_TARGETID_LIST;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASAdapter.SASBatteryBackUp;
import RalviNex.SASLogical.SASArray;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASPhysical.SASCDROM;
import RalviNex.SASPhysical.SASEnclosure;
import RalviNex.SASPhysical.SASPhysicalDrive;
import RalviNex.SASPhysical.SASTape;
import Services.NetworkToJavaConverter;
import Utils.Resource;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Observable;

/**
 * Holds the helper objects for one adapter's devices. The device arrays start empty rather than
 * null, but arrayHelpers stays null until createArrays runs and bbuHelper stays null until
 * createBBU finds a battery.
 */
public class AdapterHelper extends Observable implements GUIHelperInterface {
	private SASAdapter adapter;
	private PhysicalDriveHelper[] pdHelpers = new PhysicalDriveHelper[0];
	private LogicalDriveHelper[] ldHelpers = new LogicalDriveHelper[0];
	private EnclosureHelper[] encHelpers = new EnclosureHelper[0];
	private PeerServerLdHelper[] peerServerLdHelper = new PeerServerLdHelper[0];
	private ArrayHelper[] arrayHelpers = null;
	private BBUHelper bbuHelper = null;
	private PortHelper[] portHelpers = new PortHelper[0];
	private MR_CTRL_INFO adapterInfo;
	private ArrayList peerLdArrayList = null;
	private CDROMHelper[] cdromHelper = new CDROMHelper[0];
	private TapeHelper[] tapeHelper = new TapeHelper[0];

	public void createPhysicalDrives() {
		PhysicalDriveHelper[] tempPdHelper;
		if (pdHelpers != null) {
			// Observers are detached from the old helpers before the array is replaced, so those
			// helpers stop notifying listeners.
			for (int i = 0; i < pdHelpers.length; i++)
				pdHelpers[i].deleteObservers();
		}
		try {
			ArrayList list = adapter
					.getSASObjectsArrayList((short) 4096);
			if ((list == null) || (list.size() <= 0)) {
				System.out.println("No Physical Drive found on Controller");

				tempPdHelper = new PhysicalDriveHelper[0];
				pdHelpers = tempPdHelper;
				return;
			}

			tempPdHelper = new PhysicalDriveHelper[list.size()];
			pdHelpers = tempPdHelper;
			for (int i = 0; i < tempPdHelper.length; i++)
				tempPdHelper[i] = new PhysicalDriveHelper(
						((SASPhysicalDrive) list.get(i)), this);
		} catch (Exception e) {
			System.out.println("ExcepTion while finding Physical Devices ...");
			e.printStackTrace();
		}
	}

	public PhysicalDriveHelper[] getPhysicalDrives() {
		return pdHelpers;
	}

	public PhysicalDriveHelper[] getLockedPhysicalDrives() {
		int count = 0;
		// The first pass only counts locked drives so the result array can be sized exactly. The
		// second pass fills it in the same order.
		for (int i = 0; i < pdHelpers.length; i++) {
			if ((((SASPhysicalDrive) pdHelpers[i].getDeviceObject())
					.getInformation().getSecurity_MR_PD_INFO().getLocked())) {
				count++;
			}
		}
		PhysicalDriveHelper[] helper = new PhysicalDriveHelper[count];
		int tempCount = 0;
		for (int i = 0; i < pdHelpers.length; i++) {
			if ((((SASPhysicalDrive) pdHelpers[i].getDeviceObject())
					.getInformation().getSecurity_MR_PD_INFO().getLocked())) {
				helper[tempCount] = pdHelpers[i];
				tempCount++;
			}
		}

		return helper;
	}

	public PhysicalDriveHelper[] getPhysicalDrives(int portNumber) {
		ArrayList list = new ArrayList();
		PhysicalDriveHelper[] tempPdHelper;
		try {
			// Returns null when no drives exist at all, but an empty array when drives exist and
			// none match the port.
			if (pdHelpers == null || pdHelpers.length <= 0) {
				
				return null;
			}

			for (int i = 0; i < pdHelpers.length; i++) {
				SASPhysicalDrive pd = (SASPhysicalDrive) (pdHelpers[i]
						.getDeviceObject());
				// With the flag at 0, the port is a bit in a mask; for example, port 2 tests bit
				// 0b100. Otherwise the drive's lower and upper port numbers are compared directly.
				if (adapterInfo.getadapterOperations_MR_CTRL_INFO().getSupportMoreThan8Phys() == 0) {
					if (((1 << portNumber) & pd.getInformation()
							.getconnectedAdapterPort()) != 0) {
						// Only drives whose enclosure ID reads as 0xFFFF are listed under the
						// port.
						if (NetworkToJavaConverter
								.unsignedIntToLong(pdHelpers[i]
										.getEnclosureID()) == 0xFFFF) {
							list.add(pdHelpers[i]);
						}
					}
				} else {
					if (pd.getAddress().getLowerPortNumber() == portNumber) {
						if (NetworkToJavaConverter
								.unsignedIntToLong(pdHelpers[i]
										.getEnclosureID()) == 0xFFFF) {
							list.add(pdHelpers[i]);
						}
					}
					// A drive whose lower and upper port numbers both equal portNumber passes both
					// tests and is added twice.
					if (pd.getAddress().getUpperPortNumber() == portNumber) {
						if (NetworkToJavaConverter
								.unsignedIntToLong(pdHelpers[i]
										.getEnclosureID()) == 0xFFFF) {
							list.add(pdHelpers[i]);
						}
					}
				}
			}

		} catch (Exception e) {
			System.out.println("ExcepTion while finding Physical Devices ...");
			e.printStackTrace();
		}
		tempPdHelper = new PhysicalDriveHelper[list.size()];
		for (int i = 0; i < tempPdHelper.length; i++) {
			tempPdHelper[i] = ((PhysicalDriveHelper) list.get(i));
		}
		return tempPdHelper;
	}

	public LogicalDriveHelper[] getLogicalDrives() {
		return ldHelpers;
	}

	public void createLogicalDrives() {
		LogicalDriveHelper[] tempLdHelper;
		if (ldHelpers != null) {
			for (int i = 0; i < ldHelpers.length; i++)
				ldHelpers[i].deleteObservers();
		}
		try {
			ArrayList list = adapter
					.getSASObjectsArrayList((short) 8192);
			if ((list == null) || (list.size() <= 0)) {
				System.out.println("No Logical Drive found on Controller");

				tempLdHelper = new LogicalDriveHelper[0];
				ldHelpers = tempLdHelper;
				return;
			}

			tempLdHelper = new LogicalDriveHelper[list.size()];
			ldHelpers = tempLdHelper;
			for (int i = 0; i < tempLdHelper.length; i++)
				tempLdHelper[i] = new LogicalDriveHelper(
						((SASLogicalDrive) list.get(i)), this);
		} catch (Exception e) {
			System.out.println("ExcepTion while finding Logical Devices ...");
			e.printStackTrace();
		}
	}

	public String getCOEmessage(String currentValue) {
		String message = null;
		// Integer.parseInt throws NumberFormatException on non-numeric input. Values other than 0
		// to 3 return null.
		switch (Integer.parseInt(currentValue)) {
		case 0:
			message = Resource.getString("STOP_ON_ERROR", "Stop On Errors");
			break;
		case 1:
			message = Resource.getString("PAUSE_ON_ERROR", "Pause On Errors");
			break;
		case 2:
			message = Resource.getString("IGNORE_ON_ERROR", "Ignore Errors");
			break;
		case 3:
			message = Resource.getString("SAFE_MODE_BOOT",
					"Safe Mode On Errors");
			break;
		}

		return message;
	}	

	public ArrayHelper[] getArrays() {
		return arrayHelpers;
	}

	public void createArrays() {
		try {
			ArrayList list = adapter
					.getSASObjectsArrayList((short) 16384);
			if ((list == null) || (list.size() <= 0)) {
				System.out.println("No Arrays found on Controller");

				ArrayHelper[] tempArrayHelper = new ArrayHelper[0];
				arrayHelpers = tempArrayHelper;
				return;
			}

			ArrayHelper[] tempArrayHelper = new ArrayHelper[list.size()];
			arrayHelpers = tempArrayHelper;
			for (int i = 0; i < tempArrayHelper.length; i++)
				tempArrayHelper[i] = new ArrayHelper(((SASArray) list.get(i)),
						this);
		} catch (Exception e) {
			System.out.println("ExcepTion while finding Arrays ...");
			e.printStackTrace();
		}
	}

	public void createPeerServerLogicalDrives() {

		MR_LD_TARGETID_LIST mR_LD_TARGETID_LIST = null;
		byte[] peerLogicalDrivesIds = null;

		peerLdArrayList = new ArrayList();
		try {
			mR_LD_TARGETID_LIST = ((SASAdapter) getDeviceObject())
					.getPeerServerLds();
			
			peerLogicalDrivesIds = mR_LD_TARGETID_LIST.getTargetId();
			// getCount bounds the loop, not the length of the ID array. Each ID is boxed as a
			// Byte, which the helper constructor below casts back.
			for (int count = 0; count < mR_LD_TARGETID_LIST.getCount(); count++) {
				peerLdArrayList.add(peerLogicalDrivesIds[count]);
				System.out.println("inside peer peerLogicalDrivesIds"
						+ peerLogicalDrivesIds[count]);
			}
		} catch (Exception e) {
			mR_LD_TARGETID_LIST = null;
		}

		try {
			if ((peerLdArrayList == null) || (peerLdArrayList.size() <= 0)) {
				System.out.println("No Logical Drive found on Controller");

				PeerServerLdHelper[] tempLdHelper = new PeerServerLdHelper[0];
				peerServerLdHelper = tempLdHelper;
				return;
			}

			PeerServerLdHelper[] tempLdHelper = new PeerServerLdHelper[peerLdArrayList
					.size()];
			peerServerLdHelper = tempLdHelper;
			for (int i = 0; i < peerLdArrayList.size(); i++)
				tempLdHelper[i] = new PeerServerLdHelper(this,
						(Byte) (peerLdArrayList.get(i)));
		} catch (Exception e) {
			System.out.println("ExcepTion while finding Logical Devices ...");
			e.printStackTrace();
		}
		getPeerServersLdAccess();

	}

	public ArrayList getPeerLdArrayList() {
		return peerLdArrayList;
	}

	public void setPeerLdArrayList(ArrayList peerLdArrayList) {
		this.peerLdArrayList = peerLdArrayList;
	}

	public PeerServerLdHelper[] getPeerServerLogicalDrives() {
		return peerServerLdHelper;

	}

	public HashMap getPeerServersLdAccess() {
		// Peer IDs come from createPeerServerLogicalDrives. That method must have run first, since
		// the list is used without a null check.
		ArrayList tempPeerLD = getPeerLdArrayList();
		HashMap hashMap = new HashMap();
		ArrayList tempSharedLD = new ArrayList();
		ArrayList tempExclusiveLD = new ArrayList();
		byte[] sharedLogicalDrivesIds = null;
		MR_LD_TARGETID_LIST mR_LD_TARGETID_LIST = null;

		try {
			mR_LD_TARGETID_LIST = ((SASAdapter) getDeviceObject())
					.getAllSharedLds();
			sharedLogicalDrivesIds = mR_LD_TARGETID_LIST.getTargetId();
			for (int count = 0; count < mR_LD_TARGETID_LIST.getCount(); count++) {
				tempSharedLD.add(sharedLogicalDrivesIds[count]);
				System.out.println("inside peer peerLogicalDrivesIds"
						+ sharedLogicalDrivesIds[count]);
			}
		} catch (Exception e) {
			mR_LD_TARGETID_LIST = null;
		}

		try {
			mR_LD_TARGETID_LIST = ((SASAdapter) getDeviceObject())
					.getAllSharedLds();
			sharedLogicalDrivesIds = mR_LD_TARGETID_LIST.getTargetId();
			for (int count = 0; count < mR_LD_TARGETID_LIST.getCount(); count++) {
				tempSharedLD.add(sharedLogicalDrivesIds[count]);
				System.out.println("inside peer peerLogicalDrivesIds"
						+ sharedLogicalDrivesIds[count]);
			}
		} catch (Exception e) {
			mR_LD_TARGETID_LIST = null;
		}

		for (int count = 0; count < tempPeerLD.size(); count++) {
			Iterator iterator1 = tempSharedLD.iterator();
			while (iterator1.hasNext()) {
				if (tempPeerLD.contains(((Byte) iterator1.next()))) {
					hashMap.put(tempPeerLD.get(count), "Shared");
				}
			}
			Iterator iterator2 = tempExclusiveLD.iterator();
			while (iterator2.hasNext()) {
				if (tempPeerLD.contains(((Byte) iterator2.next()))) {
					hashMap.put(tempPeerLD.get(count), "Exclusive");
				}
			}
		}
		// Keys are Byte IDs from the peer list and values are "Shared" or "Exclusive". IDs that
		// match neither list are absent.
		return hashMap;
	}

	public PortHelper[] getPorts() {
		return portHelpers;
	}

	public void createPorts() {
		int tempMaxPort;
		// The port count is the larger of the count derived from attached devices and the count
		// the adapter reports. The enclosure, drive, CD-ROM and tape helpers must be created
		// first, because getMaxPortCount reads those arrays.
		tempMaxPort = Math.max(getMaxPortCount(), adapter.getPortCount());
		// The count is narrowed to a byte, so values above 255 do not survive the cast.
		adapter.getInformation().getdeviceInterface_MR_CTRL_INFO()
				.setportCount((byte) tempMaxPort);
		adapter.setMaxPortCount(tempMaxPort);
		portHelpers = new PortHelper[tempMaxPort];
		for (int i = 0; i < portHelpers.length; i++) {
			portHelpers[i] = new PortHelper(this, i);
		}
	}

	public int getMaxPortCount() {
		int maxPortCount = 0;
		try {
			// Each helper catches its own exceptions and returns the highest count found before
			// the failure, so one bad device lowers the result only for its own list.
			maxPortCount = Math.max(maxPortCount, getHighestPortFromEnclosureList());
			maxPortCount = Math.max(maxPortCount, getHighestPortFromPDList());
			maxPortCount = Math.max(maxPortCount, getHighestPortFromCDROMList());
			maxPortCount = Math.max(maxPortCount, getHighestPortFromTapeList());

		} catch (Exception e) {
			System.out.println("Exception while finding max port count ...");
			e.printStackTrace();
		}		
		return maxPortCount;
	}

	private int getHighestPortFromEnclosureList() {
		int maxPortCount = 0;
		try {
			if (encHelpers == null || encHelpers.length <= 0)
				return maxPortCount;
			for (int i = 0; i < encHelpers.length; i++) {
				SASEnclosure encObj=((SASEnclosure)encHelpers[i].getDeviceObject());
				if(adapterInfo.getadapterOperations_MR_CTRL_INFO().getSupportMoreThan8Phys() == 0) {
					// Masking with 0xFF keeps only the low eight port bits and keeps the value
					// non-negative for the shift loop.
					int adapterPort=encObj.getInformation().getconnectedAdapterPort()& 0xFF;
					int portCount=0;
					if(adapterPort>0) {				
						// Counts how many shifts it takes to clear the mask, which is the index of
						// the highest set bit. For example, a mask of 0x0C (binary 1100) gives
						// portCount 3, so four ports are needed.
						while ((adapterPort >>= 1) != 0)
							portCount++;				    			    	  
						maxPortCount = Math.max(portCount + 1, maxPortCount);
					}
				}else {
					// Port numbers are zero-based, so 1 is added to turn the highest port seen
					// into a count.
					maxPortCount = Math.max(encObj.getAddress().getLowerPortNumber()+1, maxPortCount);
					maxPortCount = Math.max(encObj.getAddress().getUpperPortNumber()+1, maxPortCount);
				}				
			}
		} catch(Exception e) {		
		}		
		return maxPortCount;
	}

	private int getHighestPortFromPDList() {
		int maxPortCount = 0;
		try {
			if (pdHelpers == null || pdHelpers.length <= 0)
				return maxPortCount;
			for (int i = 0; i < pdHelpers.length; i++) {
				SASPhysicalDrive pdObj=((SASPhysicalDrive)pdHelpers[i].getDeviceObject());
				// if Enclosure Id is 0xFFFF then consider it for max Port Count
				if(NetworkToJavaConverter.unsignedIntToLong(pdObj.getInformation().getenclDeviceId()) == 0xFFFF) {
					if(adapterInfo.getadapterOperations_MR_CTRL_INFO().getSupportMoreThan8Phys() == 0) {
						int adapterPort=pdObj.getInformation().getconnectedAdapterPort()& 0xFF;
						int portCount=0;
						if(adapterPort>0) {			    	
							while ((adapterPort >>= 1) != 0)
								portCount++;
							maxPortCount = Math.max(portCount + 1, maxPortCount);
						}
					}else {
						maxPortCount = Math.max(pdObj.getAddress().getLowerPortNumber()+1, maxPortCount);
						maxPortCount = Math.max(pdObj.getAddress().getUpperPortNumber()+1, maxPortCount);
					}
				}
			}
		} catch(Exception e) {
			
		}		
		return maxPortCount;
	}	

	private int getHighestPortFromCDROMList() {
		int maxPortCount = 0;
		try {
			if (cdromHelper == null || cdromHelper.length <= 0)
				return maxPortCount;
			for (int i = 0; i < cdromHelper.length; i++) {
				SASCDROM cdromObject=((SASCDROM)cdromHelper[i].getDeviceObject());
				// if Enclosure Id is 0xFFFF then consider it for max Port Count
				if(NetworkToJavaConverter.unsignedIntToLong(cdromObject.getInformation().getenclDeviceId()) == 0xFFFF) {
					if(adapterInfo.getadapterOperations_MR_CTRL_INFO().getSupportMoreThan8Phys() == 0) {
						int adapterPort=cdromObject.getInformation().getconnectedAdapterPort()& 0xFF;
						int portCount=0;
						// Inside the enclosure ID check this second test always holds, so a zero
						// port mask still counts as port 0 and yields a count of 1.
						if(adapterPort>0 || NetworkToJavaConverter.unsignedIntToLong(cdromObject.getInformation().getenclDeviceId()) == 0xFFFF) {			    	
							while ((adapterPort >>= 1) != 0)
								portCount++;
							maxPortCount = Math.max(portCount + 1, maxPortCount);
						}
					}else {
						maxPortCount = Math.max(cdromObject.getAddress().getLowerPortNumber()+1, maxPortCount);
						maxPortCount = Math.max(cdromObject.getAddress().getUpperPortNumber()+1, maxPortCount);
					}
				}
			}
		} catch(Exception e) {
		
		}		
		return maxPortCount;
	}	

	private int getHighestPortFromTapeList() {
		int maxPortCount = 0;
		try {
			if (tapeHelper == null || tapeHelper.length <= 0)
				return maxPortCount;
			for (int i = 0; i < tapeHelper.length; i++) {
				SASTape tapeObject=((SASTape)tapeHelper[i].getDeviceObject());
				// if Enclosure Id is 0xFFFF then consider it for max Port Count
				if(NetworkToJavaConverter.unsignedIntToLong(tapeObject.getInformation().getenclDeviceId()) == 0xFFFF) {
					if(adapterInfo.getadapterOperations_MR_CTRL_INFO().getSupportMoreThan8Phys() == 0) {
						int adapterPort=tapeObject.getInformation().getconnectedAdapterPort()& 0xFF;
						int portCount=0;
						// Inside the enclosure ID check this second test always holds, so a zero
						// port mask still counts as port 0 and yields a count of 1.
						if(adapterPort>0 || NetworkToJavaConverter.unsignedIntToLong(tapeObject.getInformation().getenclDeviceId()) == 0xFFFF) {			    	
							while ((adapterPort >>= 1) != 0)
								portCount++;
							maxPortCount = Math.max(portCount + 1, maxPortCount);
						}
					}else {
						maxPortCount = Math.max(tapeObject.getAddress().getLowerPortNumber()+1, maxPortCount);
						maxPortCount = Math.max(tapeObject.getAddress().getUpperPortNumber()+1, maxPortCount);
					}
				}
			}
		} catch(Exception e) {
			
		}		
		return maxPortCount;
	}

	public BBUHelper getBBU() {
		return bbuHelper;
	}

	public void createBBU() {
		// Observers are detached from the old battery helper before it is replaced or cleared.
		if (bbuHelper != null)
			bbuHelper.deleteObservers();

		try {
			SASBatteryBackUp battery = adapter.getBBUObject();
			if (battery != null) {
				bbuHelper = new BBUHelper(this, battery);
			} else {
				bbuHelper = null;
			}
		} catch (Exception ex) {
			bbuHelper = null;
		}
	}

	public EnclosureHelper[] getEnclosures() {
		return encHelpers;
	}

	public EnclosureHelper[] getEnclosures(int portNumber) {
		ArrayList<EnclosureHelper> list = new ArrayList<EnclosureHelper>();

		try {
			// Returns null when no enclosures exist, but an empty array when none match the port.
			if (encHelpers == null || encHelpers.length <= 0)
				return null;

			for (int i = 0; i < encHelpers.length; i++) {
				SASEnclosure enc = (SASEnclosure) (encHelpers[i]
						.getDeviceObject());
				if (adapterInfo.getadapterOperations_MR_CTRL_INFO().getSupportMoreThan8Phys() == 0) {
					if (((1 << portNumber) & enc.getInformation()
							.getconnectedAdapterPort()) != 0) {
						list.add(encHelpers[i]);
					}
				} else {
					if (enc.getAddress().getLowerPortNumber() == portNumber) {
						list.add(encHelpers[i]);
					}
					if (enc.getAddress().getUpperPortNumber() == portNumber) {
						list.add(encHelpers[i]);
					}
				}
			}
		} catch (Exception e) {
			System.out.println("ExcepTion while finding Enclosures ...");
			e.printStackTrace();
		}

		EnclosureHelper[] helper = new EnclosureHelper[list.size()];
		for (int i = 0; i < helper.length; i++)
			helper[i] = list.get(i);

		return helper;
	}

	public void createEnclosures() {
		EnclosureHelper[] tempEncHelper;
		try {
			ArrayList listSES = adapter
					.getSASObjectsArrayList((short) 4109);
			ArrayList listSAFTE = adapter
					.getSASObjectsArrayList((short) 4127);

			// SES entries go first. SAFTE entries are then added only when the SES list does not
			// already hold them.
			if (((listSES == null) && (listSAFTE == null))
					|| ((listSES.size() <= 0) && (listSAFTE.size() <= 0))) {
				tempEncHelper = new EnclosureHelper[0];
				encHelpers = tempEncHelper;
				return;
			} else {
				// The array is sized for both lists, so any SAFTE entry skipped as a duplicate
				// leaves a null slot at the end.
				tempEncHelper = new EnclosureHelper[listSES.size()
						+ listSAFTE.size()];
				int pos = 0;
				for (int i = 0; i < listSES.size(); i++) {
					tempEncHelper[pos++] = new EnclosureHelper(
							((SASEnclosure) listSES.get(i)), this);
				}

				for (int i = 0; i < listSAFTE.size(); i++) {
					if (listSES != null) {
						if (!(listSES.contains(listSAFTE.get(i)))) {
							tempEncHelper[pos++] = new EnclosureHelper(
									((SASEnclosure) listSAFTE.get(i)), this);
						}
					}
				}
			}

			removePartnerEnclosure(tempEncHelper);
			assignBackplaneID(encHelpers);
		} catch (Exception e) {
			System.out.println("ExcepTion while finding Enclosures ...");
			e.printStackTrace();
		}
	}

}
