/*
 * Turns controller menu commands for one adapter into dialogs, wizards and direct controller
 * operations. The action command string is parsed as an integer and switched on, and most cases
 * just build a dialog or page around the shared AdapterHelper. Clearing the configuration is
 * handled inline: it checks for OS drives, builds an HTML confirmation message, and fires the
 * clear, falling back to showConfirmLossOfCache when that attempt fails with error code 102. The
 * configuration wizard case fills the shared wizard data, registers pages and index-based
 * transitions, and uses isConversionAllowedJBODtoUCG to decide whether the JBOD conversion page
 * comes first.
 */
package GUI;

import GUI.CSA.ManageCSACachingDialog;
import GUI.PreservedCache.ManagePreservedCacheDialog;
import GUI.PreservedCache.PreservedCachePresent;
import GUI.security.DisableEncryptionErrorDialog;
import GUI.venus.configuration.ConfigurationSummaryPage;
import GUI.venus.configuration.DriveGroupSelectionPage;
import GUI.venus.configuration.JBODToUnconfiguredGoodConversion;
import GUI.venus.configuration.ModeSelectionPage;
import GUI.venus.configuration.advanced.AdvanceConfigEngine;
import GUI.venus.configuration.advanced.DriveGroupCreationPage;
import GUI.venus.configuration.advanced.VirtualDiskCreationPage;
import GUI.venus.configuration.simple.SimpleConfigEngine;
import GUI.venus.configuration.simple.VirtualDriveSettingsPage;
import GUI.venus.wizard.WizardController;
import GUI.venus.wizard.WizardNavigationException;

import GUIHelper.AdapterHelper;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;

import KernelExceptions.VKOperationFailedException;

import RalviNex.LibraryAPI.StoreLib.SL_DRIVE_DISTRIBUTION_T;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;

import Utils.CustomMsgBox;
import Utils.Resource;

import Wizard.ForeignConfigWizard.ForeignConfigActionListener;
import Wizard.controllerSecurityWizard.EKMS.ChangeSecuritySettingsPage;
import Wizard.controllerSecurityWizard.EKMS.KeyManagementModeSelectionPage;
import Wizard.controllerSecurityWizard.SecurityBasedOperations;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JOptionPane;

public class AdapterMenuListener implements ActionListener {
	/**
	 * Set once at construction; every menu command acts on this adapter.
	 */
	private AdapterHelper adapter;

	public AdapterMenuListener(AdapterHelper adapter) {
		this.adapter = adapter;
	}

	public void actionPerformed(ActionEvent ae) {
		String sMenuCmd = ae.getActionCommand();
		int cmd = -1;
		try {
			// A non-numeric command is swallowed here and cmd stays -1, which matches no case, so
			// the event does nothing.
			cmd = Integer.parseInt(sMenuCmd);
		} catch (Exception exc) {
		}
		switch (cmd) {
		case 3: // firmware update
			boolean isPinnedCache = false;
			isPinnedCache = adapter.getAdapterInfo().getCacheIsPinned() == 1;
			// Only a pinned-cache value of exactly 1 blocks the firmware dialog and shows the
			// preserved cache notice instead; the clear-configuration case below tests for any
			// nonzero value.
			if (isPinnedCache)
				new PreservedCachePresent();
			else
				new FirmwareDialog(adapter);
			break;
		case 1129: // patrol read properties
			try {
				new PatrolReadPropDialog(adapter);
			} catch (Exception exc) {
				exc.printStackTrace();
			}
			break;
		case 1118: // clear configuration
			// query the OS drive distribution before allowing the clear
			OperationDetails odMR_FILE_MANAGEMENT = new OperationDetails(
					12, null);
			// Any exception while querying the drive distribution lands in the empty catch, so the
			// OS-drive check is skipped and the flow goes on to the confirmation.
			try {
				((SASAdapter) adapter.getDeviceObject())
						.fireOperation(odMR_FILE_MANAGEMENT);
				// fireOperation leaves its result in the operation's param, so the drive
				// distribution is read back from the same OperationDetails object.
				SL_DRIVE_DISTRIBUTION_T drive_distribution_t = (SL_DRIVE_DISTRIBUTION_T) odMR_FILE_MANAGEMENT
						.getParam();
				LogicalDriveHelper m_LogicalDrives[] = adapter
						.getLogicalDrives();
				for (int i = 0; i < m_LogicalDrives.length; i++) {
					boolean isOsDrive = m_LogicalDrives[i]
							.isOSDrive(drive_distribution_t);
					// The first OS drive found ends the whole command with a message and no
					// confirmation; the configuration is never cleared in that case.
					if (isOsDrive) {
						new CustomMsgBox(Resource.getString("MSG_CONFIG_OS_DRIVE_PRESENT","This configuration contains atleast one OS drive. Configuration can not be cleared."));
						return;
					}
				}
			} catch (Exception kex) {
			}
			StringBuffer sb = new StringBuffer(Resource.getString(
							"MSG_DELETE_CONFIG","<html>" +
							"You have chosen to clear the configuration.  This will<br>" +
							"destroy all virtual disks.  All data on all virtual disks<br>" +
							"will be lost"));
			String title = Resource.getString(
					"MSG_DELETE_CONFIG_CONFIRM_TITLE",
					"Confirm Clear Configuration");
			boolean bd;
			// The cache clause is inserted before the closing period appended below, so the
			// sentence reads "...will be lost and the preserved cache will be discarded."
			if (adapter.getAdapterInfo().getCacheIsPinned() != 0)
				sb.append(
						" "
								+ Resource
										.getString(
												"MSG_DELETE_CONFIG2",
												"and the preserved cache will be<br>discarded"));
			SASAdapter sasAdapter = (SASAdapter) adapter.getDeviceObject();
			sb.append(".<br>");
			sb.append("<br>");
			// Adapter type 1 also checks whether the controller allows a clear; every other type
			// goes straight to the standard question and the configuration operation.
			if (sasAdapter.getAdapterType() == 1) {
				// If the clear is allowed, the standard question is used and the clear goes
				// through fireConfigOperation. Otherwise a cached-data warning is appended, a help
				// key is passed to the dialog, and clearConfiguration is called directly.
				if (sasAdapter.getMrConfigAlloweOps().isClearConfigAllowed()) {
					sb
							.append(Resource
									.getString(
											"MSG_DELETE_CONFIG3",
											"Are you sure you want to clear the configuration?</html>"));
					bd = CustomMsgBox.confirmWithCheck(
							VivaldiStartupDialog.mainScreen, title, sb
									.toString());
					if (bd) {
						try {
							OperationDetails odCLEAR_CONFIG = new OperationDetails(
									2, null);
							sasAdapter.fireConfigOperation(odCLEAR_CONFIG);
						} catch (VKOperationFailedException okex) {
							// Error code 102 is not shown as an error. It leads to a second
							// confirmation about cached data, which clears again through
							// clearConfiguration if the user agrees. Any other code is reported.
							if (okex.GetErrorCode() == 102)
								showConfirmLossOfCache(sasAdapter);
							else {
								CustomMsgBox.errorMsg(okex);
								okex.printStackTrace();
							}
						} catch (Exception exc) {
							new CustomMsgBox(
									Resource
											.getString("MSG_CLEARCONFIG_FAILED",
													"Clear Configuration failed : Unknown Exception"));
							exc.printStackTrace();
						}
					}
				} else {
					sb
							.append(Resource
									.getString(
											"MSG_DELETE_CONFIG4",
											"Note: There is currently data stored in the cache. Clearing<br>" +
			    "the configuration will permanently delete the cached data.<br>"+
			    "<br>Are you sure you want to clear the configuration and<br>"+
			   "permanently lose the cached data?<br><br></html>"));
					bd = CustomMsgBox.confirmWithCheck(
									VivaldiStartupDialog.mainScreen,
									title,
									sb.toString(),
									"MR_CLEARING_CONFIGURATION_ON_CACHECADE_PRO_2.0_VIRTUAL_DRIVES");
					if (bd) {
						try {
							sasAdapter.clearConfiguration();
						} catch (VKOperationFailedException okex) {
							CustomMsgBox.errorMsg(okex);
							okex.printStackTrace();
						}
					}
				}
			} else {
				// This is the same flow as the allowed branch, except that every
				// VKOperationFailedException, including code 102, is reported as an error and
				// nothing is asked again.
				sb
						.append(Resource
								.getString(
										"MSG_DELETE_CONFIG3",
										"Are you sure you want to clear the configuration?</html>"));
				bd = CustomMsgBox
						.confirmWithCheck(VivaldiStartupDialog
								.mainScreen, title, sb.toString());
				if (bd) {
					try {
						OperationDetails odCLEAR_CONFIG = new OperationDetails(
								2, null);
						sasAdapter.fireConfigOperation(odCLEAR_CONFIG);
					} catch (VKOperationFailedException okex) {
						CustomMsgBox.errorMsg(okex);
						okex.printStackTrace();
					} catch (Exception exc) {
						new CustomMsgBox(Resource.getString(
										"MSG_CLEARCONFIG_FAILED",
										"Clear Configuration failed : Unknown Exception"));
						exc.printStackTrace();
					}
				}
			}
			break;
		case 1119: // manage preserved cache
			try {
				new ManagePreservedCacheDialog(adapter);
			} catch (Exception exc) {
				exc.printStackTrace();
			}
			break;
		case 1120: // change security key
			// When EKMS is not possible, both this case and 1122 open SecurityBasedOperations with
			// false, so the two menu items behave the same.
			if (adapter.isEKMSPossible()) {
				new KeyManagementModeSelectionPage(adapter);
			} else {
				new SecurityBasedOperations(adapter, false);
			}
			break;
		case 1122: // change security settings
			if (adapter.isEKMSPossible()) {
				new ChangeSecuritySettingsPage(adapter);
			} else {
				new SecurityBasedOperations(adapter, false);
			}
			break;
		case 1121: // disable drive security
			
			Vector securedArrays = adapter.getSecuredArrays();
			// If any secured arrays exist, only the error dialog listing them is shown; drive
			// security is not disabled.
			if(securedArrays != null && securedArrays.size() > 0)
				new DisableEncryptionErrorDialog(adapter, securedArrays);
			else
			{
				StringBuffer confirmationMsg = new StringBuffer(Resource.getString("LABEL_CONTROLLER", "Controller:"));
				confirmationMsg.append(" ");
				confirmationMsg.append(adapter.getText());
				confirmationMsg.append("\n\n");
				Object[] keys = new Object[1];
				boolean isDriveFDECapable = false;
				PhysicalDriveHelper[] physicalDrives = adapter.getPhysicalDrives();
				// The scan stops at the first FDE-capable drive. keys[0] becomes a space plus the
				// erase warning, or an empty string when no drive is FDE-capable, and fills the
				// first placeholder of MESSAGE_CONFIRM_DISABLE_ENCRYPTION.
				for(int count = 0; count < physicalDrives.length; count++)
				{
					if(physicalDrives[count].isFDECapable())
					{
						isDriveFDECapable = true;
						break;
					}
				}
				keys[0] = isDriveFDECapable ? " " + Resource.getString("MESSAGE_ALL_FDE_DRIVES_ERASED") : "";
				confirmationMsg.append(MessageFormat.format(Resource.getString("MESSAGE_CONFIRM_DISABLE_ENCRYPTION"), keys));
				int confirmationDiag = JOptionPane.showConfirmDialog(VivaldiStartupDialog.mainScreen, confirmationMsg.toString(),
									Resource.getString("TITLE_CONFIRM_DISABLE_DRIVE_SECURITY", "Confirm Disable Drive Security"),
									JOptionPane.YES_NO_OPTION,
									JOptionPane.WARNING_MESSAGE);
				// Only YES destroys the key; NO or closing the dialog leaves security unchanged.
				if(confirmationDiag == JOptionPane.YES_OPTION)
					adapter.fireDestroyKeyOperation();
			}
			
			break;
		case 1116: // add configuration from file
			ConfigFileManager arrayConfiguration = new ConfigFileManager(adapter);
			boolean b = arrayConfiguration.loadConfig();
			// A false result gives only a generic failure message. The variable b is reused by the
			// save case because all cases share one switch scope.
			if (!b)
				new CustomMsgBox(Resource.getString("MSG_FAIL_ADD_CONFIG",
						"Add configuration failed"));
			break;
		case 1117: // save configuration to file
			ConfigFileManager saveConfiguration = new ConfigFileManager(
					adapter);
			b = saveConfiguration.saveConfig();
			if (!b)
				new CustomMsgBox(Resource.getString("MSG_FAIL_SAVE_CONFIG",
						"Save configuration failed"));
			break;
		case 1115: // foreign configuration
			ForeignConfigActionListener foreignConfigListener = new ForeignConfigActionListener(
					adapter);
			// The original event is forwarded, so the foreign configuration listener sees the same
			// action command.
			foreignConfigListener.actionPerformed(ae);
			break;
		case 1157: // make drives unconfigured good
			try {
				new makeDrivesUnconfiguredGood(adapter);
			} catch (Exception exc) {
				exc.printStackTrace();
			}
			break;
		case 1100: // configuration wizard
			try{
				SimpleConfigEngine simpleConfig = null;
				AdvanceConfigEngine advanceConfig = null;
				WizardController wizardController = null;
				simpleConfig = new SimpleConfigEngine(adapter);
				advanceConfig = new AdvanceConfigEngine(adapter);
				
				wizardController = new WizardController();
				// The map belongs to the controller and is filled before any page is registered or
				// the wizard is launched.
				HashMap wizardData = wizardController.getWizardData();
				wizardData.put("isSimpleAllowed",true);
				wizardData.put("SimpleConfigEngine",simpleConfig);
				
				if(isConversionAllowedJBODtoUCG()) {
					// The adapter is stored under the conversion key only when conversion is
					// allowed. The conversion page is registered every time, but it is reached
					// only when it is the first page.
					wizardData.put("JBODToUnconfiguredGoodConversion",adapter);	
				}

				wizardData.put("AdapterHelper",adapter);
				wizardData.put("WarningDialogTitle",Resource.getString("CONFIG_CONFIRMATION_TITLE"));
				wizardData.put("AdvanceConfigEngine",advanceConfig);
				
				wizardController.addPage(JBODToUnconfiguredGoodConversion.class.getName(),"JBODToUnconfiguredGoodConversion");				 
				wizardController.addPage(ModeSelectionPage.class.getName(), "ModeSelectionPage");
				wizardController.addPage(DriveGroupSelectionPage.class.getName(), "DriveGroupSelectionPage");
				wizardController.addPage(VirtualDriveSettingsPage.class.getName(), "VirtualDriveSettingsPage");
				wizardController.addPage(DriveGroupCreationPage.class.getName(), "AdvanceDGCreationPage" );
				wizardController.addPage(VirtualDiskCreationPage.class.getName(), "AdvanceVDCreationPage");
				wizardController.addPage(ConfigurationSummaryPage.class.getName(), "ConfigurationSummaryPage");
			
				// The same check is made again to pick the first page; its only outgoing
				// transition, index 0, leads to ModeSelectionPage.
				if(isConversionAllowedJBODtoUCG()) {
					wizardController.setFirstPage("JBODToUnconfiguredGoodConversion");
					wizardController.addPageTransition("JBODToUnconfiguredGoodConversion", 0,"ModeSelectionPage");
				} else {
					wizardController.setFirstPage("ModeSelectionPage");	
				}

				// Transitions are keyed by source page and index. From ModeSelectionPage, 0 leads
				// to DriveGroupSelectionPage, 1 to VirtualDriveSettingsPage and 2 to
				// AdvanceDGCreationPage. For example, index 2 follows the path
				// AdvanceDGCreationPage, AdvanceVDCreationPage, ConfigurationSummaryPage.
				wizardController.addPageTransition("ModeSelectionPage", 0,"DriveGroupSelectionPage");
				wizardController.addPageTransition("ModeSelectionPage", 1,"VirtualDriveSettingsPage");
				wizardController.addPageTransition("DriveGroupSelectionPage", 0, "ConfigurationSummaryPage");
				wizardController.addPageTransition("DriveGroupSelectionPage", 1, "VirtualDriveSettingsPage");
				wizardController.addPageTransition("VirtualDriveSettingsPage", 0, "ConfigurationSummaryPage");
				wizardController.addPageTransition("ModeSelectionPage", 2,"AdvanceDGCreationPage");
				wizardController.addPageTransition("DriveGroupSelectionPage", 2,"AdvanceVDCreationPage");
				wizardController.addPageTransition("DriveGroupSelectionPage", 3,"AdvanceDGCreationPage");
				wizardController.addPageTransition("AdvanceDGCreationPage", 0, "AdvanceVDCreationPage");
				wizardController.addPageTransition("AdvanceVDCreationPage", 0, "ConfigurationSummaryPage");
				
				// Launching must come after all pages and transitions are registered; navigation
				// and other exceptions are only printed.
				wizardController.launchWizard();
			} catch (WizardNavigationException we) {
				we.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 1160: // manage power settings
			boolean isAutoSpinDown = false;
			SASAdapter devObject = (SASAdapter) adapter.getDeviceObject();
			// The controller's power-state-for-config flag is passed to the panel as the auto
			// spin-down setting.
			isAutoSpinDown = devObject.getInformation()
					.getpdOperations_MR_CTRL_INFO()
					.isPowerStateForConfig();
			new ManagePowerSettingsPanel(adapter, isAutoSpinDown);
			break;
		case 1173: // CSA caching
			// The cacheable list is built from the non-SSCD list with 0, and the same 0 is passed
			// to the dialog.
			ArrayList cacheAbleLDs = adapter.getCSACacheableLDList(adapter
					.getNonSSCDsList(), 0);
			new ManageCSACachingDialog(adapter, cacheAbleLDs,
					0);
			break;
		case 1164: // SSD caching
			// Reuses the list declared in the CSA caching case; both cases share the switch
			// scope.
			cacheAbleLDs = adapter.getSSCCacheableLDList(adapter
					.getNonSSCDsList(), 0);
			new ManageSSDCachingDialog(adapter, cacheAbleLDs,
					0);
			break;
		}
	}

	/**
	 * Returns true only when JBOD is enabled (value 1), the count of unconfigured and online
	 * drives is below the controller's maximum, and at least one system drive exists.
	 */
	private boolean isConversionAllowedJBODtoUCG() {
		boolean isConversionAllowed = false;
		if(adapter.getAdapterProperties().getOnOffProperties_MR_CTRL_PROP().getEnableJBOD() == 1) {
			int unconfiguredAndOnlinePdCnt = adapter.findunconfiguredAndOnlinePdCnt();
			PhysicalDriveHelper[] sysDrvList = adapter.getSystemDrivesList();
			int sysDrvLength = 0;
			// A null system drive list counts as zero drives, which makes conversion not allowed.
			if(null != sysDrvList) {
				sysDrvLength = sysDrvList.length;	
			}
			// Example: with a maximum of 32, a count of 10 and 2 system drives, the result is
			// true. A count of 32, or no system drives, gives false.
			if(!(unconfiguredAndOnlinePdCnt >= adapter.getAdapterInfo().getmaxConfigurablePds()) && !(sysDrvLength == 0)) {
				isConversionAllowed = true;		
			}
		} 
		return isConversionAllowed;
	}
	
	/**
	 * Second confirmation used after error code 102. It shows the cached-data warning with the
	 * HELP_PAGE_DEFAULT help key and acts on the SASAdapter passed in, not on the helper field.
	 */
	private void showConfirmLossOfCache(SASAdapter adapter2) {
		boolean bd;
		String title;
		title = Resource.getString("MSG_DELETE_CONFIG_CONFIRM_TITLE",
				"Confirm Clear Configuration");
		String msg = Resource
				.getString(
						"MSG_DELETE_CONFIG5",
						"<html>There is currently data stored in the cache. Clearing the<br>"+
			    "configuration will permanently delete the cached data.<br>"+
			"<br>Are you sure you want to clear the configuration and<br>"+
			"permanently lose the cached data?<br><br></html>");
		bd = CustomMsgBox.confirmWithCheck(VivaldiStartupDialog
                .mainScreen, title, msg, "HELP_PAGE_DEFAULT");
			
		if(bd){
			try {
				// The retry goes through clearConfiguration instead of the configuration
				// operation. Its failure is reported and not retried.
				adapter2.clearConfiguration();
			} catch (VKOperationFailedException okex) {
				CustomMsgBox.errorMsg(okex);
				okex.printStackTrace();
			}
		}
	}
}
