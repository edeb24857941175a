package GUI.PremiumFeatures;

import Utils.Resource;

import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.table.AbstractTableModel;

/**
 * Read-only table model of the premium features dialog: one row per active premium feature with
 * its name, its status (enabled, or trial with the time left; a note when the firmware cannot use
 * it), an icon when its key is secured in the key vault (column 2, which the dialog hides when
 * the key vault cannot be reached) and where its key is kept.
 */
public class PremiumFeatureTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	private static final String[] COLUMN_NAMES = {
		Resource.getString("PF_COLUMN_FEATURE", "Premium Feature"),
		Resource.getString("PF_COLUMN_STATUS", "Status"),
		Resource.getString("PF_COLUMN_SECURED", "Secured"),
		Resource.getString("PF_COLUMN_LOCATION", "Stored In") };

	private ArrayList<PremiumFeature> premiumFeatures = new ArrayList<PremiumFeature>();

	/**
	 * Loaded on first use, then shared by every row.
	 */
	private ImageIcon securedIcon = null;

	public void clearPremiumFeatures() {
		premiumFeatures.clear();
		fireTableDataChanged();
	}

	public void appendPremiumFetaure(PremiumFeature pf) {
		premiumFeatures.add(pf);
		fireTableRowsInserted(premiumFeatures.size() - 1, premiumFeatures.size() - 1);
	}

	public int getColumnCount() {
		return COLUMN_NAMES.length;
	}

	public int getRowCount() {
		return premiumFeatures.size();
	}

	public String getColumnName(int col) {
		return COLUMN_NAMES[col];
	}

	public Class<?> getColumnClass(int col) {
		// Icon class makes JTable draw column 2 as an image; a null cell is left blank.
		return col == 2 ? Icon.class : String.class;
	}

	public boolean isCellEditable(int row, int col) {
		return false;
	}

	public Object getValueAt(int row, int col) {
		PremiumFeature pf = premiumFeatures.get(row);
		switch (col) {
		case 0:
			return pf.getFeatureName();
		case 1:
			return getStatusText(pf);
		case 2:
			return pf.isStoredInKeyVault() ? getSecuredIcon() : null;
		default:
			return pf.getLocationStr();
		}
	}

	private String getStatusText(PremiumFeature pf) {
		String status;
		// The trial text is used only for a real trial feature; one also in a key or factory set
		// shows enabled or disabled.
		if (pf.isRealTrialFeature()) {
			// With a validity of 12 this reads "Trial (12 days remaining)"; MessageFormat formats
			// the number by the locale.
			Object[] arguments = { Integer.valueOf(pf.getValidity()) };
			status = MessageFormat.format(Resource.getString("PF_STATUS_TRIAL",
					"Trial ({0} days remaining)"), arguments);
		} else {
			status = pf.getFeatureStatus() ? Resource.getString("ENABLED_TEXT", "Enabled")
					: Resource.getString("DISABLED_TEXT", "Disabled");
		}
		// Appended to either text, for example "Enabled (not supported by the firmware)".
		if (!pf.isFWSupported())
			status += " " + Resource.getString("PF_STATUS_NOT_SUPPORTED", "(not supported by the firmware)");
		return status;
	}

	private ImageIcon getSecuredIcon() {
		if (securedIcon == null)
			securedIcon = Resource.getImage("PF_SECURED_IMAGE", "controller_lock.png");
		return securedIcon;
	}
}
