/*
 * Final wizard page that turns the pending CSA configuration held in the shared
 * AdvanceConfigEngine into a text summary, then writes that configuration when Next is pressed.
 * reinitialise reads the engine from the wizard data map and regenerates the summary through
 * CSAConfigSummaryGenerator. It creates the panel on the first visit and only swaps its text on
 * later visits. onNext relies on reinitialise having stored the engine, and it reports the write
 * result in a modal dialog before leaving the page.
 */
package GUI.CSA;

import GUI.venus.configuration.advanced.AdvanceConfigEngine;
import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.AdapterHelper;

import KernelExceptions.VKOperationFailedException;

import Utils.HelpContext;
import Utils.HelpContextResourse;
import Utils.HelpException;
import Utils.HelpInterface;
import Utils.Resource;

import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Wizard page which shows up the configuration summary for CSA managed volume.
 * 
 * 
 */
public class CSAConfigurationSummaryPage extends DefaultWizardPage implements
        HelpInterface {

    /**
     * AdapterHelper instance
     */
    private AdapterHelper m_objAdapterHelper = null;

    /**
     * Configuration summary panel
     */
    private CSAConfigurationSummaryPanel m_objSummaryPanel = null;

    /**
     * Advanced config engine to be use
     */
    private AdvanceConfigEngine m_objAdvConfigEngine = null;

    /**
     * CSAConfigurationSummaryPage - constructor
     */
    public CSAConfigurationSummaryPage() {

        super();
        // Flags this page as the one that finishes the wizard.
        this.m_isFinishWizardPage = true;
    }

    /**
     * @see GUI.venus.wizard.AbstractWizardPage#reinitialise()
     */
    protected void reinitialise() {

        CSAConfigSummaryGenerator objSummaryGenerator = null;
        String strSummary;

        m_objAdapterHelper = (AdapterHelper) m_hmWizardData.get("AdapterHelper");

        // An earlier page must have put the engine into the wizard data under this key; both the
        // summary and the write in onNext use it.
        m_objAdvConfigEngine = (AdvanceConfigEngine) m_hmWizardData.get("AdvanceConfigEngine");

        m_strHelpFileName = "MSM_CSA_MANUAL_CONFIGURATION";

        objSummaryGenerator = new CSAConfigSummaryGenerator(m_objAdvConfigEngine);

        // The summary is rebuilt on every visit, so going back and changing drive groups is
        // reflected here.
        strSummary = objSummaryGenerator.getConfigSummaryText();

        // The panel is built once and reused, so getContentPanel keeps returning the same
        // instance; before the first reinitialise it returns null.
        if (m_objSummaryPanel == null) {
            m_objSummaryPanel = new CSAConfigurationSummaryPanel(strSummary);
        } else {
            m_objSummaryPanel.setSummaryText(strSummary);
        }
        
        // A help registration failure is only printed and does not stop the page from showing.
        try {
			HelpContext.registerHelp(this);
		} catch (HelpException e) {
			e.printStackTrace();
		}
    }

    /**
     * @see GUI.venus.wizard.AbstractWizardPage#getContentPanel()
     */
    public JPanel getContentPanel() {

        return m_objSummaryPanel;
    }

    /**
     * @see GUI.venus.wizard.AbstractWizardPage#getPageID()
     */
    public String getPageID() {

        return "CSAConfigurationSummaryPage";
    }

    /**
     * @see GUI.venus.wizard.AbstractWizardPage#getTitle()
     */
    public String getTitle() {

        return Resource.getString("CSA_CREATE_VD_CONFIG_SUMMARY_TITLE");
    }

    /**
     * @see GUI.venus.wizard.AbstractWizardPage#onNext()
     */
    public void onNext() {

        JOptionPane optionPane = null;
        String strTitle = null;
        Image errorIcon = null;
        boolean error = false;

        //Get the program icon for the result dialog
        errorIcon = Toolkit.getDefaultToolkit().getImage(
                Resource.getString("LSI_PROGRAM_ICON_16"));

        // The same program icon is set on the dialog whether the write succeeds or fails.
        try {

            //Write the configuration
            m_objAdvConfigEngine.writeConfiguration();

            optionPane = new JOptionPane(Resource
                    .getString("CSA_CONFIG_SUCCESS_MSG"),
                    JOptionPane.INFORMATION_MESSAGE);
            strTitle = Resource.getString("CSA_CONFIG_SUCCESS_TITLE");

        } catch (VKOperationFailedException e) {

            // The kernel error code is shown in hex, so a code of 255 appears as "ff".
            optionPane = new JOptionPane("Cannot create configuration: "
                    + Integer.toHexString(e.GetErrorCode()),
                    JOptionPane.ERROR_MESSAGE);
            strTitle = Resource.getString("CONFIG_FAILED_TITLE");
            e.printStackTrace();
            error = true;
            
        } catch (Exception e) {

            // Any other exception shows its message, which may be null and then appears as "null".
            optionPane = new JOptionPane("Cannot create configuration: "
                    + e.getMessage(), JOptionPane.ERROR_MESSAGE);
            strTitle = Resource.getString("CONFIG_FAILED_TITLE");
            e.printStackTrace();
            error = true;
        }

        // Both branches run the same steps, so the wizard leaves this page whether or not the
        // write succeeded.
        if (error) {
            final JDialog jDialog = optionPane.createDialog(strTitle);
            jDialog.setIconImage(errorIcon);
            // A dialog from JOptionPane.createDialog is modal, so dispose and onNext run only
            // after the user closes it.
            jDialog.setVisible(true);

            // Super class method call
            dispose();
            super.onNext();

        } else {
            final JDialog jDialog = optionPane.createDialog(strTitle);
            jDialog.setIconImage(errorIcon);
            jDialog.setVisible(true);

            // Super class method call
            dispose();
            super.onNext();
        }
    }

    /**
     * @see Utils.HelpInterface#getHelpPage()
     */
    public String getHelpPage() {

        // Resolves the help page from the key set in reinitialise.
        return HelpContextResourse.getHelpPageName(m_strHelpFileName);
    }
}
