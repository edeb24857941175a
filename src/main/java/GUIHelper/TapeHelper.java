package GUIHelper;

import RalviNex.SASPhysical.SASPhysicalDevice;
import RalviNex.SASPhysical.SASTape;

import Utils.Resource;

import javax.swing.ImageIcon;

/**
 * Tree helper for a tape drive: as the optical drive's CDROMHelper, with the tape's text, type
 * and icon. It offers no operations and ignores update notifications.
 */
public class TapeHelper extends CDROMHelper {

	public TapeHelper(SASTape ph, AdapterHelper parent) {
		super(ph, parent);
	}

	/**
	 * Example: "Tape Drive: 12, SAS, " followed by the product info.
	 */
	public String getText() {
		// The constructor only takes a SASTape, so this cast gives the id and product info of that
		// tape.
		SASPhysicalDevice tape = (SASPhysicalDevice) getDeviceObject();
		return (Resource.getString("DEV_TAPE_DRIVE_TEXT", "Tape Drive")
				+ ": " + tape.getDeviceId() + ", " + getCDRomType() + ", " + tape.getProductInfo());
	}

	/**
	 * Fixed type code for this helper kind.
	 */
	public byte getType() {
		return 10;
	}

	public ImageIcon getIcon() {
		// Replaces the inherited icon with the tape image, falling back to tape.png.
		return getImageIcon(Resource.getString("TAPE_IMAGE", "tape.png"));
	}
}
