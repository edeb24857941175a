package GUI.PremiumFeatures;

import GUI.venus.wizard.WizardController;

import GUIHelper.AdapterHelper;

import Utils.Resource;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JOptionPane;

/**
 * Key vault configuration of the premium features dialog, opened when the key vault holds the
 * keys of another controller (re-host) or when feature keys are kept in NVRAM only (secure).
 * A re-host is confirmed first; then the one-page wizard SecurePFWizard lists the features to
 * secure and, on Finish, secures the keys and refreshes the dialog. The constructor returns when
 * the wizard has ended.
 */
public class ConfigureKeyVaultPanel {

	/** Wizard page name of SecurePFWizard. */
	public static final String SECURE_FEATURE_PAGE = "SecureFeaturePage";

	/**
	 * @param owner the premium features dialog; the wizard refreshes it
	 * @param adapter the controller
	 * @param rehostNeeded the key vault belongs to another controller
	 * @param secureFeatures the PremiumFeatures kept in NVRAM only, or null
	 */
	public ConfigureKeyVaultPanel(PremiumFeaturesDialog owner, AdapterHelper adapter,
			boolean rehostNeeded, ArrayList secureFeatures) {
		if (rehostNeeded) {
			PFKeyController pfkey = owner.getPFKeyControllerHandle();
			// {0} is the key vault's serial number, {1} the controller's.
			Object[] arguments = { pfkey.getRaidKeySn(), pfkey.getCtrlSn() };
			String message = MessageFormat.format(Resource.getString("PFKEY_REHOST_TEXT",
					"<html>The key vault holds the premium feature keys of another controller (serial number {0}).<br>"
					+ "Do you want to re-host them to this controller (serial number {1})?</html>"), arguments);
			int answer = JOptionPane.showConfirmDialog(owner, message,
					Resource.getString("PFKEY_REHOST_TITLE", "Re-host Premium Features"),
					JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			// No or closing the question ends here, without the wizard.
			if (answer != JOptionPane.YES_OPTION)
				return;
		}

		// SecurePFWizard lists the features by name
		ArrayList<String> featureNames = new ArrayList<String>();
		// With a null list, the wizard still opens with no feature names.
		if (secureFeatures != null) {
			for (int i = 0; i < secureFeatures.size(); i++)
				featureNames.add(((PremiumFeature) secureFeatures.get(i)).getFeatureName());
		}

		try {
			WizardController wizardController = new WizardController();
			HashMap wizardData = wizardController.getWizardData();
			// the slots SecurePFWizard reads: 0 the controller, 1 this dialog, 2 the feature names
			wizardData.put(0, adapter);
			wizardData.put(1, owner);
			wizardData.put(2, featureNames);
			// The page name given to addPage and to setFirstPage must be the same.
			wizardController.addPage(SecurePFWizard.class.getName(), SECURE_FEATURE_PAGE);
			wizardController.setFirstPage(SECURE_FEATURE_PAGE);
			wizardController.launchWizard();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
