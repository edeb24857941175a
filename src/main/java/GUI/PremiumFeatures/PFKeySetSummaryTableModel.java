/*
 * The summary page fills the rows by clearing and then appending, and each change fires the
 * matching table event so an attached JTable redraws; getValueAt turns the two booleans of a row
 * into Enabled or Disabled text.
 */
package GUI.PremiumFeatures;

import Utils.Resource;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * Read-only table model of the activation summary page: one row per premium feature of the
 * entered key (PFKeyStatusSummary) with its status now and after the key is applied.
 */
public class PFKeySetSummaryTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Titles are looked up once, when the class loads, and their count of three sets
	 * getColumnCount.
	 */
	private static final String[] COLUMN_NAMES = {
		Resource.getString("PF_COLUMN_FEATURE", "Premium Feature"),
		Resource.getString("PF_COLUMN_CURRENT_STATUS", "Current Status"),
		Resource.getString("PF_COLUMN_STATUS_AFTER", "Status After Activation") };

	private ArrayList<PFKeyStatusSummary> summaries = new ArrayList<PFKeyStatusSummary>();

	public void clearPremiumFetaures() {
		summaries.clear();
		fireTableDataChanged();
	}

	/**
	 * After add, the new row's index is size() - 1, so the first append reports rows 0 to 0.
	 */
	public void appendPremiumFetaure(PFKeyStatusSummary summary) {
		summaries.add(summary);
		fireTableRowsInserted(summaries.size() - 1, summaries.size() - 1);
	}

	public int getColumnCount() {
		return COLUMN_NAMES.length;
	}

	public int getRowCount() {
		return summaries.size();
	}

	public String getColumnName(int col) {
		return COLUMN_NAMES[col];
	}

	public boolean isCellEditable(int row, int col) {
		return false;
	}

	/**
	 * Any column past 1 falls to the default branch and shows the status after activation; a row
	 * out of range makes ArrayList.get throw.
	 */
	public Object getValueAt(int row, int col) {
		PFKeyStatusSummary summary = summaries.get(row);
		switch (col) {
		case 0:
			return summary.getFeatureName();
		case 1:
			return statusText(summary.getCurrentStatus());
		default:
			return statusText(summary.getStatusAfterActivation());
		}
	}

	private static String statusText(boolean enabled) {
		return enabled ? Resource.getString("ENABLED_TEXT", "Enabled")
				: Resource.getString("DISABLED_TEXT", "Disabled");
	}
}
