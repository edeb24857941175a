/*
 * Final wizard page that reads the mode and adapter from the shared wizard data map, builds
 * summary text with the simple or advanced summary generator, and on finish writes the
 * configuration through the matching engine. reinitialise must run before onNext and getHelpPage,
 * because it sets m_isSimple, the engines and the help topic key they use. After a successful
 * write, onNext shows a result dialog and, for suitable adapters, enables SSD caching or opens an
 * SSD or CSA caching dialog for the new virtual drives. The inner CreateVDAgainAction builds a
 * fresh WizardController with either the simple or the advanced page sequence and launches it.
 */
package GUI.venus.configuration;

import GUI.CSA.ManageCSACachingDialog;
import GUI.DrivesSpinUpProgressDialog;
import GUI.ManageSSDCachingDialog;
import GUI.venus.configuration.advanced.AdvanceConfigEngine;
import GUI.venus.configuration.advanced.AdvanceConfigSummaryGenerator;
import GUI.venus.configuration.advanced.DriveGroup;
import GUI.venus.configuration.advanced.DriveGroupCreationPage;
import GUI.venus.configuration.advanced.VirtualDiskCreationPage;
import GUI.venus.configuration.simple.SimpleConfigEngine;
import GUI.venus.configuration.simple.SimpleConfigParams;
import GUI.venus.configuration.simple.SimpleConfigSummaryGenerator;
import GUI.venus.configuration.simple.VirtualDriveSettingsPage;
import GUI.venus.wizard.DefaultWizardPage;
import GUI.venus.wizard.WizardController;
import GUI.venus.wizard.WizardNavigationException;

import GUIHelper.AdapterHelper;
import GUIHelper.CapacityHelper;
import GUIHelper.PhysicalDriveHelper;

import KernelExceptions.VKOperationFailedException;

import RalviNex.SASAdapter.SASAdapter;

import Utils.CustomMsgBox;
import Utils.HelpContext;
import Utils.HelpContextResourse;
import Utils.HelpException;
import Utils.HelpInterface;
import Utils.Resource;

import java.awt.Image;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * This is the last page of Configuration wizard. It has summary of the
 * Simple/Advanced configuration and Create button
 *  
 */
public class ConfigurationSummaryPage extends DefaultWizardPage implements
        HelpInterface {

    private AdapterHelper m_adapterHelper = null;

    private SimpleConfigParams m_simpleParams = null;

    private ConfigurationSummaryPanel m_summaryPanel = null;
    private AdvanceConfigEngine m_engine = null;
    private SimpleConfigEngine m_objSimpleConfigEngine = null;
    /**
     * Set only in simple mode when the wizard data has no DriveGroupData; it is the existing drive
     * group the simple engine configures into.
     */
    private CapacityHelper m_CapacityHelper = null;
    /**
     * True when SelectedMode is "Simple"; it decides which engine onNext writes with.
     */
    private boolean m_isSimple = false;

    public ConfigurationSummaryPage()
    {
        // Marks this page as the one that finishes the wizard.
        this.m_isFinishWizardPage = true;
    }

    /**
     * Rebuilds the summary from the current wizard data; the panel is created on the first call
     * and afterwards only has its text replaced.
     */
    protected void reinitialise()
    {
        String strSummary = null;

        Object temp = m_hmWizardData.get("SelectedMode");
        temp = m_hmWizardData.get("SelectedMode");
        // Any SelectedMode other than "Simple" is treated as advanced.
        if (temp.equals("Simple")) {
            m_isSimple = true;
        }
        else {
            m_isSimple = false;
        }
        m_adapterHelper = (AdapterHelper) m_hmWizardData.get("AdapterHelper");
        if (m_isSimple) {
            {
                temp = null;
                temp = m_hmWizardData.get("DriveGroupData");
                m_simpleParams = (SimpleConfigParams) temp;
                // DriveGroupData present means a new drive group built from the simple parameters;
                // absent means the simple configuration goes onto the existing drive group stored
                // under ArrayData.
                if (temp != null) {
                    m_objSimpleConfigEngine = new SimpleConfigEngine(
                            m_adapterHelper);
                    m_objSimpleConfigEngine
                            .setSimpleConfigParams(m_simpleParams);
                    strSummary = new SimpleConfigSummaryGenerator(
                            m_simpleParams, m_adapterHelper)
                            .getSummaryForNewDriveGroup();
                }
                else {
                    m_CapacityHelper = (CapacityHelper) m_hmWizardData
                            .get("ArrayData");
                    m_objSimpleConfigEngine = new SimpleConfigEngine(
                            m_adapterHelper, m_CapacityHelper);
                    strSummary = new SimpleConfigSummaryGenerator(
                            m_objSimpleConfigEngine, m_adapterHelper)
                            .getSummaryForExistingDriveGroup();
                }

                // Help topic is chosen in order: CSA adapters first, then adapter type 1,
                // otherwise the IR topic.
                if (m_adapterHelper.isCSA()) {
                    m_strHelpFileName = "MSM_CSA_CREATING_A_VIRTUAL_DRIVE_USING_SIMPLE_CONFIGURATION";
                }
                else if (((SASAdapter) m_adapterHelper.getDeviceObject())
                        .getAdapterType() == 1) {
                    m_strHelpFileName = "MR_CREATING_A_VIRTUAL_DRIVE_USING_SIMPLE_CONFIGURATION";
                }
                else {
                    m_strHelpFileName = "IR_CREATING_A_VIRTUAL_DRIVE_USING_SIMPLE_CONFIGURATION";
                }
            }
        }
        else {
        	// Advanced mode takes the AdvanceConfigEngine stored in the wizard data and summarizes
        	// the configuration it holds.
        	m_engine = (AdvanceConfigEngine) m_hmWizardData
    				.get("AdvanceConfigEngine");
    		AdvanceConfigSummaryGenerator objAdvanceConfigSummaryGenerator = new AdvanceConfigSummaryGenerator(
    				m_engine);
    		strSummary = objAdvanceConfigSummaryGenerator.getConfigSummaryText();

            if (m_adapterHelper.isCSA()) {
                m_strHelpFileName = "MSM_CSA_CREATING_A_VIRTUAL_DRIVE_USING_ADVANCED_CONFIGURATION";
            }
            else if (((SASAdapter) m_adapterHelper.getDeviceObject())
                    .getAdapterType() == 1) {
                m_strHelpFileName = "MR_CREATING_A_VIRTUAL_DRIVE_USING_ADVANCED_CONFIGURATION";
            }
            else {
                m_strHelpFileName = "IR_CREATING_A_VIRTUAL_DRIVE_USING_ADVANCED_CONFIGURATION";
            }
        }

        if (m_summaryPanel == null) {
            m_summaryPanel = new ConfigurationSummaryPanel(strSummary);
        }
        else {
            m_summaryPanel.setSummaryText(strSummary);
        }
	 // A help registration failure is only printed, not rethrown, so the summary is still shown.
	 try{
	 	HelpContext.registerHelp(this);
	 	}catch(HelpException help)
		{
			help.printStackTrace();
		}
    }

    public JPanel getContentPanel()
    {
        return m_summaryPanel;
    }

    public String getPageID()
    {
        return "ConfigurationSummaryPage";
    }

    public String getTitle()
    {
        return Resource.getString("CREATE_VD_CONFIG_SUMMARY_TITLE");
    }
    
    /**
     * Writes the configuration when the user finishes. A VKOperationFailedException is reported
     * through CustomMsgBox and leaves msg null; any other exception builds an error pane. In every
     * case the page is disposed and the wizard moves on.
     */
    public void onNext()
    {
        Image iconImage = Toolkit.getDefaultToolkit().getImage(Resource.getString("LSI_PROGRAM_ICON_16"));

        boolean bExceptionOccured = false;
        String dialogTitle = null;
        JOptionPane msg=null;
        if (m_isSimple) {
            msg = null;
            try {
                // The string returned by fireConfigCommand becomes the text of the success dialog.
                String result = m_objSimpleConfigEngine.fireConfigCommand();
                msg = new JOptionPane(result,JOptionPane.INFORMATION_MESSAGE);
                dialogTitle = Resource.getString("CONFIG_SUCCESS_TITLE");
            } catch (VKOperationFailedException vk) {
                CustomMsgBox.errorMsg(vk);
                vk.printStackTrace();
                bExceptionOccured = true;
            } catch (Exception ex) {
                msg = new JOptionPane("Cannot create configuration: "+ex.getMessage(),JOptionPane.ERROR_MESSAGE);
                dialogTitle = Resource.getString("CONFIG_FAILED_TITLE");
                ex.printStackTrace();
                bExceptionOccured = true;
            }
        } else {

            try {
            	// Showing progress dialog if drive is in low power state  
            	if(((SASAdapter) m_adapterHelper.getDeviceObject()).getInformation().getpdOperations_MR_CTRL_INFO().isPowerStateForConfig()){
            		List phyDrivesInPSM = m_engine.getPhysicalDrivesInPowerSaveMode();   
            		
            		if(phyDrivesInPSM.size() >0){
            			new DrivesSpinUpProgressDialog((SASAdapter) m_adapterHelper.getDeviceObject(),phyDrivesInPSM);
            		}
            	}                
                // Reached only if the spin-up step did not throw; the advanced path shows the
                // fixed CONFIG_SUCCESS_MSG rather than text from the engine.
                m_engine.writeConfiguration();
                msg = new JOptionPane(Resource.getString("CONFIG_SUCCESS_MSG"),JOptionPane.INFORMATION_MESSAGE);
                dialogTitle = Resource.getString("CONFIG_SUCCESS_TITLE");
            } catch (VKOperationFailedException vk) {
                CustomMsgBox.errorMsg(vk);
                vk.printStackTrace();
                bExceptionOccured = true;
            } catch (Exception ex) {
                msg = new JOptionPane("Cannot create configuration: "+ex.getMessage(),JOptionPane.ERROR_MESSAGE);
                dialogTitle = Resource.getString("CONFIG_FAILED_TITLE");
                ex.printStackTrace();
                bExceptionOccured = true;
            }

        }

        if (bExceptionOccured) {
            // The error was already shown when no message pane was built
            if (msg != null) {
                JDialog dialog = msg.createDialog(dialogTitle);
                dialog.setIconImage(iconImage);
                dialog.setVisible(true);
            }
            dispose();
            super.onNext();

        } else {
            // On success the try block always set msg, so no null check is needed here.
            JDialog dialog = msg.createDialog(dialogTitle);
            dialog.setIconImage(iconImage);
            dialog.setVisible(true);
            dispose();
            
            // Caching follow-up happens only for adapter type 1 with SSC enabled and SSC
            // association supported by the controller.
            if(((SASAdapter) m_adapterHelper.getDeviceObject())
                    .getAdapterType() == 1  && m_adapterHelper.isSSCEnabled() && m_adapterHelper.getAdapterInfo().getldOperations_MR_CTRL_INFO().isSupportSSCAssociation()){
                if(m_isSimple){
                    try{ 
                        // Waits two seconds before enabling SSD caching for the simple
                        // configuration; an interruption is ignored and the call still proceeds.
                        Thread.sleep(2000); 
                       } catch(InterruptedException e) 
                       {
                       
                       }
                    m_objSimpleConfigEngine.enableSSDCaching();
                }else{
                	if(m_adapterHelper.isCSA()){
                		// Only those virtual drives from the advanced engine that the adapter
                		// reports as cacheable are offered; an empty list opens no dialog.
                		ArrayList arrList = m_adapterHelper.getCSACacheableLDList(m_engine.getVirtualDriveList() ,1);
                		if(arrList.size()>0){
                			new ManageCSACachingDialog(m_adapterHelper,arrList,1);
                		}
                	}
                	else{
                		// Same filtering for non-CSA adapters, using the SSC cacheable list
                		// instead.
                		ArrayList arrList = m_adapterHelper.getSSCCacheableLDList(m_engine.getVirtualDriveList() ,1);
                		if(arrList.size()>0){
                			new ManageSSDCachingDialog(m_adapterHelper,arrList,1);
                		}
                	}                    
                }
            }

            super.onNext();

        }

    }

    public String getHelpPage()
    {
        // Uses the topic key chosen in reinitialise.
        return HelpContextResourse.getHelpPageName(m_strHelpFileName);
    }

    /*
     * Launches the configuration wizard again.
     */

    class CreateVDAgainAction implements Runnable {

        private AdapterHelper m_adapterHelp = null;

        private String m_strSelectedMode = null;

        /**
         * Keeps the adapter and the requested mode so run can build a new wizard later.
         */
        public CreateVDAgainAction(AdapterHelper adapterHelp,
                String strSelectedMode)
        {

            m_adapterHelp = adapterHelp;
            m_strSelectedMode = strSelectedMode;

        }

        /**
         * Seeds a new WizardController's data with the adapter and a confirmation title, then
         * picks the page set: simple pages only when Simple is requested and there is something to
         * select, otherwise the advanced sequence. Navigation and other exceptions are printed,
         * not rethrown.
         */
        public void run()
        {
            try {
                WizardController wizardController = null;
                boolean isFirst = false;
                boolean isExistingArrays = false;
                boolean bShowDriveSelPage = false;
                wizardController = new WizardController();
                HashMap hmParams = wizardController.getWizardData();
                hmParams.put("AdapterHelper", m_adapterHelp);
                hmParams.put("WarningDialogTitle", Resource.getString("CONFIG_CONFIRMATION_TITLE"));

                AdvanceConfigEngine engine = new AdvanceConfigEngine(
                        m_adapterHelp);
                
                PhysicalDriveHelper[] availDrives = m_adapterHelp.getUnconfiguredPhysicalDrives();
                // Unconfigured drives alone are enough to allow the drive selection page.
                if (availDrives != null && availDrives.length > 0) bShowDriveSelPage = true; 
                
                if (!m_adapterHelp.getCapacityHelpers().isEmpty()) {
                    // should check for span depth of existing drive groups. If
                    // span depth is more than 1, drive selection page is not
                    // shown.
                    List driveGrps = engine.getExistingDriveGroups();

                    // Any existing drive group makes the advanced wizard start on
                    // DriveGroupSelectionPage; a group with span depth 1 also lets the simple
                    // wizard start there. For groups with depths 2 and then 1, the loop stops at
                    // the second and sets isFirst.
                    if (driveGrps != null && (driveGrps.isEmpty() == false)) {
                        isExistingArrays = true;

                        // If a drive group with span depth 1, allow user to
                        // select the existing.
                        Iterator itr = driveGrps.iterator();
                        while (itr.hasNext()) {
                            DriveGroup driveGrp = (DriveGroup) itr.next();
                            if (driveGrp.getSpanDepth() == 1) {
                                isFirst = true;
                                bShowDriveSelPage = true;
                                break;
                            }

                        }

                    }

                }

                // When Simple is requested but there are neither unconfigured drives nor a
                // span-depth-1 group, control falls through to the advanced wizard instead.
                if (m_strSelectedMode.equals("Simple") && bShowDriveSelPage) {
                    // Simple wizard
                    hmParams.put("SimpleConfigEngine", new SimpleConfigEngine(
                            m_adapterHelp));
                    hmParams.put("SelectedMode", "Simple");
                    wizardController.addPage(
                            DriveGroupSelectionPage.class.getName(),
                            "DriveGroupSelectionPage");
                    wizardController.addPage(
                            VirtualDriveSettingsPage.class.getName(),
                            "VirtualDriveSettingsPage");
                    wizardController.addPage(
                            ConfigurationSummaryPage.class.getName(),
                            "ConfigurationSummaryPage");

                    // Without a reusable existing group, the simple wizard starts on
                    // VirtualDriveSettingsPage.
                    if (isFirst)
                        wizardController
                                .setFirstPage("DriveGroupSelectionPage");
                    else
                        wizardController
                                .setFirstPage("VirtualDriveSettingsPage");

                    // Transition key 1 leads from selection to settings; key 0 leads from settings
                    // to the summary.
                    wizardController.addPageTransition(
                            "DriveGroupSelectionPage",
                            1,
                            "VirtualDriveSettingsPage");
                    wizardController.addPageTransition(
                            "VirtualDriveSettingsPage",
                            0,
                            "ConfigurationSummaryPage");
                    wizardController.launchWizard();
                    // Returns so the advanced setup below is not also run.
                    return;

                }
                else {
                    // Advance wizard
                    hmParams.put("SelectedMode", "Advanced");
                    // The same engine that supplied the existing drive groups above goes to the
                    // advanced pages, and reinitialise reads it back for the summary.
                    hmParams.put("AdvanceConfigEngine", engine);
                    wizardController.addPage(
                            DriveGroupSelectionPage.class.getName(),
                            "DriveGroupSelectionPage");
                    wizardController.addPage(
                            DriveGroupCreationPage.class.getName(),
                            "AdvanceDGCreationPage");
                    wizardController.addPage(
                            VirtualDiskCreationPage.class.getName(),
                            "AdvanceVDCreationPage");
                    wizardController.addPage(
                            ConfigurationSummaryPage.class.getName(),
                            "ConfigurationSummaryPage");

                    if (isExistingArrays)
                        wizardController
                                .setFirstPage("DriveGroupSelectionPage");
                    else
                        wizardController.setFirstPage("AdvanceDGCreationPage");

                    // From selection, key 2 leads to virtual drive creation and key 3 to drive
                    // group creation; both creation pages continue with key 0.
                    wizardController.addPageTransition(
                            "DriveGroupSelectionPage",
                            2,
                            "AdvanceVDCreationPage");
                    wizardController.addPageTransition(
                            "DriveGroupSelectionPage",
                            3, "AdvanceDGCreationPage");
                    wizardController.addPageTransition("AdvanceDGCreationPage",
                            0, "AdvanceVDCreationPage");
                    wizardController.addPageTransition("AdvanceVDCreationPage",
                            0,
                            "ConfigurationSummaryPage");
                    wizardController.launchWizard();
                }
            } catch (WizardNavigationException wne) {
                wne.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
