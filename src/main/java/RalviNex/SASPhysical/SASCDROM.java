package RalviNex.SASPhysical;

import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;

import RalviNex.AENHandlerInterface;
import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.MR_PD_ADDRESS;
import RalviNex.SASAdapter.SASAdapter;

/**
 * An optical drive (SCSI device type 5) on a SASAdapter. It is a plain physical device: the
 * adapter creates it from its device list, and the device information is read by the inherited
 * refresh().
 */
public class SASCDROM extends SASPhysicalDevice implements ISASObject, AENHandlerInterface
{
	/**
	 * sasObj must be a SASAdapter. The constructor calls refresh(), so a failed command makes
	 * construction throw and the adapter leaves the device out of its list.
	 */
	public SASCDROM(short id, short deviceId, ISASObject sasObj, MR_PD_ADDRESS pdAddress) throws VKNotRespondingException, VKOperationFailedException
	{
		// The cast throws ClassCastException when sasObj is not a SASAdapter, before any command
		// is sent to the device.
		super(id, deviceId, (SASAdapter)sasObj, pdAddress);

		// This call comes after super(), so the id, adapter and address passed there are already
		// set when refresh() runs.
		refresh();
	}
}
