package GUI.venus.configuration.advanced;

import GUIHelper.AdapterHelper;

import javax.swing.DefaultComboBoxModel;

/**
 * The drive security choices of a new drive group, as Byte items: -1 (none chosen yet), 0 no
 * encryption, 1 full disk encryption by the drives when the unconfigured drives allow it, and 2
 * encryption by the controller when the controller does not secure drives by FDE only. The value
 * chosen becomes the drive group's encryption type.
 */
public class DriveSecurityComboBoxModel extends DefaultComboBoxModel
{
	public static final byte DRIVE_SECURITY_SELECT = -1;

	private AdapterHelper m_adapterHelper = null;

	public DriveSecurityComboBoxModel(AdapterHelper adapterHelper, boolean isFDEPossible)
	{
		m_adapterHelper = adapterHelper;
		updateDriveSecurityModel(isFDEPossible);
	}

	/**
	 * Rebuilds the choices; FDE is offered only when isFDEPossible.
	 */
	public void updateDriveSecurityModel(boolean isFDEPossible)
	{
		if (getSize() > 0)
			removeAllElements();
		// The "no choice yet" entry is added first, so an empty model ends up with it selected,
		// because DefaultComboBoxModel selects the first element added to an empty model.
		addElement(Byte.valueOf(DRIVE_SECURITY_SELECT));
		addElement(Byte.valueOf((byte) 0));
		if (isFDEPossible)
			addElement(Byte.valueOf((byte) 1));
		// Controller encryption is offered even when FDE is not possible; it is left out only when
		// the controller secures drives by FDE alone.
		if (!m_adapterHelper.isOnlyFDESupported())
			addElement(Byte.valueOf((byte) 2));
	}
}
