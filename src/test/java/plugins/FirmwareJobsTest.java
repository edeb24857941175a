package plugins;

import static org.junit.Assert.assertEquals;
import static plugins.MainWindow.state;

import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import RalviNex.LibraryAPI.StoreLib.MR_FLASH_COMP_INFO;
import RalviNex.SASAdapter.SASAdapter;
import Services.NetworkToJavaConverter;

/**
 * The controller firmware update through the GUI's model against the simulated
 * controller, in the steps FirmwareDialog takes on this controller: open, download, flash,
 * close. The whole image reaches the controller, also its last chunk when the image is not a
 * multiple of the 32 KiB download chunk: the version the controller reports afterwards lies in
 * that last part. The controller's firmware version is put back afterwards.
 */
public class FirmwareJobsTest
{
	/** a request the server never answers fails the test instead of stopping the build */
	@Rule
	public Timeout timeout = Timeout.seconds(60);

	/**
	 * @return a firmware image of the given size whose "APP" header (at 0) puts the 15-character
	 *         version at versionOffset, as FirmwareDialog.getNewFWVersion reads it
	 */
	static byte[] image(int size, int versionOffset, String version)
	{
		byte[] image = new byte[size];
		NetworkToJavaConverter.intToByteArray(0x32424F44, image, 0);
		System.arraycopy("APP ".getBytes(StandardCharsets.US_ASCII), 0, image, 16, 4);
		// The version must fit in the image: versionOffset + 15 <= size, or arraycopy throws.
		NetworkToJavaConverter.intToByteArray(size, image, 24);
		NetworkToJavaConverter.intToByteArray(versionOffset, image, 28);
		// Pads a shorter version with spaces to 15 characters; appVersion trims them off again.
		// Only the first 15 characters of a longer one are copied.
		byte[] text = String.format("%-15s", version).getBytes(StandardCharsets.US_ASCII);
		System.arraycopy(text, 0, image, versionOffset, 15);
		return image;
	}

	private static String appVersion(SASAdapter adapter) throws Exception
	{
		// Re-reads the controller's information so the version reported is the one after the
		// flash.
		adapter.createInformation();
		for(MR_FLASH_COMP_INFO component : adapter.getInformation().getimageComponent_MR_CTRL_INFO())
		{
			if(new String(component.getname()).trim().equals("APP"))
			{
				return new String(component.getversion()).trim();
			}
		}
		// Null when no "APP" component is reported, which makes the caller's assertEquals fail.
		return null;
	}

	private static void flash(SASAdapter adapter, byte[] image)
	{
		// The same control parameters go through open, download and flash in turn.
		byte[] controlParams = new byte[8];
		assertEquals(0, adapter.openMRCtrlFirmwareImage(image, controlParams));
		assertEquals(0, adapter.downloadMRCtrlFirmwareImage(image, controlParams));
		assertEquals(0, adapter.flashMRCtrlFirmwareImage(image, controlParams, false, false));
		adapter.closeFlash();
	}

	@Test
	public void wholeImageIsFlashed() throws Exception
	{
		SASAdapter adapter = ControllerSession.adapter();
		String before = state().firmwareVersion;
		try
		{
			// two whole chunks and 4464 bytes; the version lies in the last part
			flash(adapter, image(70000, 69000, "9.99.0-0123"));
			assertEquals("9.99.0-0123", appVersion(adapter));

			// an image smaller than one chunk
			flash(adapter, image(20000, 19000, "9.99.1-0001"));
			assertEquals("9.99.1-0001", appVersion(adapter));
		}
		finally
		{
			synchronized(state())
			{
				// The version is put back in the state directly, not by flashing again.
				state().firmwareVersion = before;
			}
		}
	}
}
