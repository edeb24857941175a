/*
 * Final page of the premium-feature key wizard: it shows which features a key carries and their
 * current status, then applies the key. reinitialise must run first, since it pulls the adapter
 * helper, the known feature map, the key's feature info, the key string and the trial flag from
 * the shared wizard data and fills featureSummary. getContentPanel builds the panel once from that
 * list. onNext activates the key on non-Warhawk adapters, reports failures in dialogs, and calls
 * dispose only when activation did not throw.
 */
package GUI.PremiumFeatures;

import GUI.VivaldiStartupDialog;
import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.AdapterHelper;

import KernelExceptions.VKOperationFailedException;

import RalviNex.LibraryAPI.StoreLib.MR_PF_INFO;
import RalviNex.SASAdapter.SASAdapter;

import Services.NetworkToJavaConverter;

import Utils.HelpContextResourse;
import Utils.HelpInterface;
import Utils.Resource;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableRowSorter;

public class PFKeySummaryPage extends DefaultWizardPage implements HelpInterface {
	private static final long serialVersionUID = 1L;
	private JPanel m_contentPanel = null;
	/**
	 * Backing model for the summary table; buildPanel clears it and refills it from
	 * featureSummary.
	 */
	PFKeySetSummaryTableModel PFKeySetSummaryTableModelObj = new PFKeySetSummaryTableModel();

	/**
	 * Background for unselected rows 0, 2, 4 and so on.
	 */
	private static final Color EVEN_ROW_COLOR = new Color(241, 245, 250);

	private AdapterHelper adapter =null;
	
	HashMap <Short, PremiumFeature> features = null;
	MR_PF_INFO key_features = null;
	
	/**
	 * Rows appended by reinitialise, one for each premiumFeatureOrder type the key carries.
	 */
	ArrayList<PFKeyStatusSummary> featureSummary = new ArrayList<PFKeyStatusSummary>();
	
	String key =null;
	private boolean isTrialPresent;
	
	protected void reinitialise() {
		 // this is the finish page
		m_isFinishWizardPage = true;	
		// Wizard data slots: 0 is the adapter helper, 1 the active feature map, 2 or 5 the key
		// feature info depending on isWarhawk, 3 the key string and 4 the trial flag. Slot 4 is
		// unboxed, so it must hold a non-null Boolean.
		adapter = (AdapterHelper)m_hmWizardData.get(0);
		features = (HashMap <Short, PremiumFeature>)m_hmWizardData.get(1);
		
		if (adapter.isWarhawk())  {
			key_features = (MR_PF_INFO)m_hmWizardData.get(5);
			m_strHelpFileName = "NYTRO_XD_APPLYING_THE_ACTIVATION_KEY";

		}
		else {
		key_features = (MR_PF_INFO)m_hmWizardData.get(2);
		m_strHelpFileName = "HELP_PAGE_DEFAULT";
		}
		isTrialPresent = (Boolean)m_hmWizardData.get(4);
		System.out.println("isTrialPresent::"+isTrialPresent);
		key =(String)m_hmWizardData.get(3);
		for (int i=0; i < PFKeyController.premiumFeatureOrder.length; i++) {
			
			// for each feature in the key, show its current status if it is already known
			if(key_features.getFeatureStatus(PFKeyController.premiumFeatureOrder[i])) {
				
				PremiumFeature pf = features.get(PFKeyController.premiumFeatureOrder[i]);
				// A type the controller already has active shows its own name and status; an
				// unknown type is named by PFKeyController.getFeatureName and shown with status
				// false.
				if(pf != null) 
					featureSummary.add(new PFKeyStatusSummary(pf.getFeatureName(), pf.getFeatureStatus(), true));
				else
					featureSummary.add(new PFKeyStatusSummary(PFKeyController.getFeatureName(PFKeyController.premiumFeatureOrder[i]), false, true));
			}
		}
		
	}

	public JPanel getContentPanel() {
		// Built once and cached, so changes to featureSummary after the first call do not reach
		// the panel.
		if (m_contentPanel == null)
			buildPanel();
		return m_contentPanel;
	}

	private void buildPanel() {

		// GridBagConstraints object and JLabel object used for adding the
		// components to the panel
		GridBagConstraints oGridBagConstraints = null;
		JLabel oComponent = null;

		// m_contentPanel, the main panel to add all the sub panels to
		m_contentPanel = new JPanel(new GridBagLayout());

		// grid bag constraints for the configuration summary panel
		oGridBagConstraints = new GridBagConstraints();
		oGridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		oGridBagConstraints.gridx = 0;
		oGridBagConstraints.gridy = 0;
		oGridBagConstraints.insets = new Insets(10, 5, 0, 5);
		// Only non-Warhawk adapters get the description; when a trial key is present, the text
		// depends on whether the platform is Windows.
		if (!adapter.isWarhawk()) {
			String summText=Resource.getString("PFKEY_SUMMARY_DESC");
			
			if(isTrialPresent){
				if(VivaldiStartupDialog.isWindows) {	
					summText = Resource.getString("PFKEY_TRIAL_SUM_DESC");
				} else {
				summText = Resource.getString("PFKEY_TRIAL_SUM_DESC1");
				}
			} 	
			oComponent = new JLabel(summText);
			
			m_contentPanel.add(oComponent, oGridBagConstraints);
			
		}	
		final JPanel panel = new JPanel();
		
		final JLabel VaultKeyMessage = new JLabel(Resource.getString("PFKEY_TRIAL_TEXT"));
		panel.setBackground(new Color(255,255,160));
		panel.add(VaultKeyMessage);
		VaultKeyMessage.setHorizontalAlignment(SwingConstants.CENTER); 
		if(key_features != null) {
			System.out.println("pf action:" + key_features.getPfAction());
			// The yellow trial banner is placed only when the key's pfAction is 0x03; otherwise it
			// is built but never added.
			if(key_features.getPfAction() == 0x03) {
				oGridBagConstraints.gridy++;
				m_contentPanel.add(panel, oGridBagConstraints);
			}
			
		}
		JLabel panelSecond = new JLabel(Resource.getString("PFKEY_KEYVAULT_WARNING"));
		
		oGridBagConstraints.gridy++;

		String sumText = Resource.getString("CONFIG_SUMMARY_LABEL");
		// The first element is the label text; when there are two parts, the first character of
		// the second is the mnemonic.
		String[] str = Resource.getResourceMnemonic(sumText);
		oComponent = new JLabel(str[0]);
		if (str.length == 2)
			oComponent.setDisplayedMnemonic((str[1].charAt(0)));

		oGridBagConstraints.gridy++;

		m_contentPanel.add(oComponent, oGridBagConstraints);

		final JTable oConfigurationSummaryTable = new JTable(
				PFKeySetSummaryTableModelObj) {
			private static final long serialVersionUID = 1L;

			public boolean isCellEditable(int nRow, int nColumn) {
				return false;
			}

			public Component prepareRenderer(TableCellRenderer prxnRenderer,
					int nRow, int nColumn) {
				Component cmpReturn = super.prepareRenderer(prxnRenderer, nRow,
						nColumn);
				// Even-index rows get the stripe color unless selected; every other case falls
				// back to the table background.
				if (nRow % 2 == 0 && !isCellSelected(nRow, nColumn))
					cmpReturn.setBackground(EVEN_ROW_COLOR);
				else
					cmpReturn.setBackground(getBackground());
				return cmpReturn;
			}
		};

		oConfigurationSummaryTable.setRowSorter(new TableRowSorter<PFKeySetSummaryTableModel>(PFKeySetSummaryTableModelObj));
		oConfigurationSummaryTable.setFillsViewportHeight(true);
		oConfigurationSummaryTable.setCellSelectionEnabled(false);

		oComponent.setLabelFor(oConfigurationSummaryTable);

		// fill the table with the feature summary
		PFKeySetSummaryTableModelObj.clearPremiumFetaures();
		
		for(int i=0;i<featureSummary.size();i++) {
			System.out.println("feature Summary:" + featureSummary.get(i).toString());
			PFKeySetSummaryTableModelObj.appendPremiumFetaure(featureSummary.get(i));
			
		}
				
		JScrollPane oJScrollPane = new JScrollPane(oConfigurationSummaryTable,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		// fixed height for the viewable area
		Dimension oTableSize = oJScrollPane.getPreferredSize();
		// Keeps the preferred width but fixes the height at 170 pixels, so the table scrolls
		// instead of growing.
		oJScrollPane.setPreferredSize(new Dimension(oTableSize.width, 170));

		// add the summary table to the content panel
		oGridBagConstraints.gridy++;
		oGridBagConstraints.insets = new Insets(0, 5, 10, 5);
		
		m_contentPanel.add(oJScrollPane, oGridBagConstraints);
		// Runs last so the banner takes the content panel's preferred width once all parts are
		// added.
		panel.setPreferredSize(new Dimension(m_contentPanel.getPreferredSize().width, panel.getPreferredSize().height));

	}

	/**
	 * Warhawk adapters skip activation and go straight to dispose. Otherwise the key is sent once,
	 * the reply bytes are converted to retCode, and the same bytes are passed to
	 * convertByteToMR_PF_INFO.
	 */
	public void onNext() {
		
		SASAdapter sasAdapter=(SASAdapter)adapter.getDeviceObject();
		
		String rcString = null;
		int retCode = -1;

		if (!adapter.isWarhawk()) 
		{
		try {
		
			byte[] retBytes = sasAdapter.activateKeyInReal(key);
			retCode = NetworkToJavaConverter.byteArrayToInt(retBytes);
			
			sasAdapter.convertByteToMR_PF_INFO(retBytes);
								
		}catch (VKOperationFailedException vx) {
			String msg = "";
			String title = "";
			
			// 3: invalid key, 94: wrong product key, 4: invalid action sequence
			if(vx.GetErrorCode() == 3 || vx.GetErrorCode() == 94
					|| vx.GetErrorCode() == 4) {
			if(vx.GetErrorCode() == 3)
			
			{
				msg = Resource.getString("INVALID_PFK_MSG");
				title = Resource.getString("INVALID_PFK_TITLE");
				                        	 
			}else if(vx.GetErrorCode() == 94) {
				msg = Resource.getString("WRONG_PFK_MSG");
				title = Resource.getString("WRONG_PFK_TITLE");
				
			}
			else if(vx.GetErrorCode() == 4) {
				msg = Resource.getString("INVALID_SEQ_MSG");
				title = Resource.getString("INVALID_SEQ_TITLE");
				
			}
			
			
            // createDialog returns a modal dialog, so setVisible blocks until the user closes the
            // warning.
            JOptionPane optionPane = new JOptionPane(msg,JOptionPane.WARNING_MESSAGE);
    		JDialog testDialog_SubmitData = optionPane.createDialog(title);
    		testDialog_SubmitData.setIconImage(Toolkit.getDefaultToolkit().getImage(Resource.getString("LSI_PROGRAM_ICON_16")));
        	testDialog_SubmitData.setVisible(true);
         }
			// Returns for every VKOperationFailedException, including codes that show no dialog,
			// so dispose is skipped.
			return;
		}
	
		System.out.println("retCode="+retCode);
		// 89: a restart is needed to apply the key
		if (retCode == 89) {
			String msg = "";
			String title = "";
			
			msg = Resource.getString("RESTART_MSG");
			title = Resource.getString("RESTART_TITLE");
			
			
            JOptionPane optionPane = new JOptionPane(msg,JOptionPane.WARNING_MESSAGE);
    		JDialog testDialog_SubmitData = optionPane.createDialog(title);
    		testDialog_SubmitData.setIconImage(Toolkit.getDefaultToolkit().getImage(Resource.getString("LSI_PROGRAM_ICON_16")));
        	testDialog_SubmitData.setVisible(true);

		} 
		}
		dispose();
	}


	/**
	 * Fixed identifier for this wizard page.
	 */
	public String getPageID() {
		return "FeatureSummaryPage";
	}

	/**
	 * Reads adapter, so reinitialise must have run first; Warhawk adapters get their own title
	 * resource.
	 */
	public String getTitle() {
		String title = Resource.getString("PFK_SUMMARY_TITLE");
		if(adapter.isWarhawk())
			title = Resource.getString("IR_PFK_SUMMARY_TITLE");
		return title;
	}
	
	public String getHelpPage() 
	{
		
		// Uses the help file name chosen in reinitialise for the adapter type.
		return HelpContextResourse.getHelpPageName(m_strHelpFileName);
	}

}
