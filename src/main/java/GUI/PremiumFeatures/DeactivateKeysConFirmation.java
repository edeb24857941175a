package GUI.PremiumFeatures;

import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Toolkit;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Modal Yes/No confirmation before the trial premium-feature keys are deactivated: it lists the
 * trial features that stop working. getSelectedOption gives the JOptionPane value of the answer
 * (0 for Yes); the constructor returns when the dialog is closed.
 */
public class DeactivateKeysConFirmation {

	/**
	 * Kept when the dialog is closed without pressing a button.
	 */
	private int selectedOption = JOptionPane.CLOSED_OPTION;

	/**
	 * @param owner the dialog the confirmation is shown over
	 * @param trialFeatureNames the names of the trial features
	 */
	public DeactivateKeysConFirmation(Component owner, ArrayList trialFeatureNames) {
		JPanel panel = new JPanel(new BorderLayout(0, 10));
		panel.add(new JLabel(Resource.getString("DEACTIVATE_TRIAL_TEXT",
				"<html>The trial keys will be deactivated. These trial features stop working:</html>")),
				BorderLayout.NORTH);
		// trialFeatureNames must not be null.
		JList list = new JList(trialFeatureNames.toArray());
		// One to six visible rows: an empty list still shows one row, and more than six scroll.
		list.setVisibleRowCount(Math.min(Math.max(trialFeatureNames.size(), 1), 6));
		panel.add(new JScrollPane(list), BorderLayout.CENTER);
		panel.add(new JLabel(Resource.getString("DEACTIVATE_TRIAL_CONFIRM",
				"Are you sure you want to deactivate the trial keys?")), BorderLayout.SOUTH);

		JOptionPane optionPane = new JOptionPane(panel, JOptionPane.WARNING_MESSAGE, JOptionPane.YES_NO_OPTION);
		JDialog dialog = optionPane.createDialog(owner,
				Resource.getString("DEACTIVATE_TRIAL_TITLE", "Confirm Deactivate Trial Keys"));
		dialog.setIconImage(Toolkit.getDefaultToolkit().getImage(Resource.getString("LSI_PROGRAM_ICON_16")));
		dialog.setVisible(true);
		// setVisible blocks until the modal dialog closes; only then is it disposed.
		dialog.dispose();

		Object value = optionPane.getValue();
		// Closing the window leaves a value that is not an Integer, so the closed option stays.
		if (value instanceof Integer)
			selectedOption = ((Integer) value).intValue();
	}

	/** @return JOptionPane.YES_OPTION, NO_OPTION or CLOSED_OPTION */
	public int getSelectedOption() {
		return selectedOption;
	}
}
