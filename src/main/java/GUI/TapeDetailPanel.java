package GUI;

import GUIHelper.TapeHelper;

/**
 * Detail view of a tape drive: a Properties tab built from the helper's property list, as for an
 * optical drive. The device has no operations and its helper sends no notifications, so the
 * panel is built once.
 */
public class TapeDetailPanel extends CDROMDetailPanel
{
	public TapeDetailPanel(TapeHelper helper, MainFrame mainScreen)
	{
		// CDROMDetailPanel does all the building, using the tape helper.
		super(helper, mainScreen);
	}
}
