/*
 * This wizard page lists the adapter's system drives and lets the user convert selected ones to
 * unconfigured good drives, or opt out with a checkbox. buildPanel takes the adapter helper from
 * the shared wizard data, works out a cap on drives and an eligible count, and lays out the
 * labels, list, checkbox and Convert button. Three listeners share the status flags and counts:
 * the selection handler checks the cap before enabling Convert, the checkbox locks the list, and
 * the Convert listener runs onConvert, then reloads the list and recomputes the counts.
 */
package GUI.venus.configuration;

import GUI.venus.configuration.advanced.AdvanceConfigEngine;
import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.AdapterHelper;
import GUIHelper.PhysicalDriveHelper;

import RalviNex.Operations.OperationDetails;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Utils.HelpContext;
import Utils.HelpContextResourse;
import Utils.HelpException;
import Utils.HelpInterface;
import Utils.Resource;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class JBODToUnconfiguredGoodConversion extends DefaultWizardPage implements HelpInterface 
{	
	private AdapterHelper m_adapterHelper = null;
	private JPanel m_contentPanel = null;
	private JCheckBox doNotConvertJBODsCheckBox = new JCheckBox();
	/**
	 * Index-aligned with the rows of modelList, since onConvert maps selected list indices
	 * straight into this array, so both must be refilled together.
	 */
	PhysicalDriveHelper[] pdHelpers = null;
	private JList jbodList = null;
	boolean nextButtonStatus = false;
	AdvanceConfigEngine advEngine = null;
	private JButton convertButton = new JButton();
	/**
	 * Last verdict of the selection handler; the checkbox listener reads it before re-enabling
	 * Convert.
	 */
	boolean convertButtonStatus = false;
	private DefaultListModel modelList = new DefaultListModel();
	int unconfiguredPDCount;
	int maxPDs;
	int JBODCount;
	JLabel eligibleJBODSDesc = new JLabel();
	/**
	 * Number of 100 ms polls allowed per drive while waiting for its state to change.
	 */
	int timeout = 5;
	int systemPDCount;
	
	protected void reinitialise() {}

	/**
	 * The panel is built lazily on first request, so buildPanel and its listener registration run
	 * only once per page instance.
	 */
	public JPanel getContentPanel() 
	{		
		if(m_contentPanel == null)
		{						
			buildPanel();
		}		
		return m_contentPanel;
	}
	
	public String getPageID() 
	{
		return "JBODToUnconfiguredGoodConversion";
	}
	
	public String getTitle() 
	{
		return Resource.getString("JBOD_CONVERT_UNCONF_GOOD_PAGE_TITLE");
	}
	
	/**
	 * Does nothing when the opt-out box is ticked; all conversion requests are issued before any
	 * waiting starts.
	 */
	public void onConvert() {
		if(!(doNotConvertJBODsCheckBox.isSelected()))
		{
			int[] toBeConfiguredFDs = jbodList.getSelectedIndices();
			
			for (int k = 0; k < toBeConfiguredFDs.length; k++) {
				changeJBODtoUCG(pdHelpers[toBeConfiguredFDs[k]]);
			}
			
			// Wait a short while for each drive to leave the JBOD state
			for (int k = 0; k < toBeConfiguredFDs.length; k++) 
			{
				int l;
				// With timeout 5 this allows at most five 100 ms sleeps, about half a second per
				// drive; the loop stops early once the state reads 0 and reports nothing if it
				// never does.
				for (l = 0; (l < timeout) 
					&& ((byte)pdHelpers[toBeConfiguredFDs[k]].getDeviceObject().getState() != 0); ++l) 
				{
					try 
					{
						// Interruptions and other sleep failures are ignored, so polling simply
						// moves on.
						Thread.currentThread(); Thread.sleep(100L);
					} 
					catch (Exception e) 
					{
				
					}
				}
			}
			
			// Removes every row between the lowest and highest selected index.
			if(!jbodList.getSelectionModel().isSelectionEmpty()) {
				modelList.removeRange(jbodList.getMinSelectionIndex(), jbodList.getMaxSelectionIndex());
			}
		}
		
	}
	
	public void onNext()
	{
		super.onNext();		
	}	
	
	private void buildPanel()
	{	
		// The wizard data must hold an AdapterHelper under this page's ID, as it is dereferenced
		// below without a check.
		m_adapterHelper = (AdapterHelper) m_hmWizardData.get("JBODToUnconfiguredGoodConversion");
		
		try 
		{
			advEngine = new AdvanceConfigEngine(m_adapterHelper);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		// Takes the smaller of the configurable limit and the drives present: a limit of 32 with
		// 12 drives present gives maxPDs 12.
		maxPDs = (m_adapterHelper.getAdapterInfo().getmaxConfigurablePds() < m_adapterHelper.getAdapterInfo().getpdDiskPresentCount()) ? m_adapterHelper.getAdapterInfo().getmaxConfigurablePds() : new Long(m_adapterHelper.getAdapterInfo().getpdDiskPresentCount()).intValue();
		
		unconfiguredPDCount = 0;
		
		if(m_adapterHelper.getUnconfiguredPhysicalDrives() != null)
			unconfiguredPDCount = m_adapterHelper.getUnconfiguredPhysicalDrives().length;
		
		// Controls are disabled only when there are no unconfigured drives and the engine also
		// reports that no configuration can be created.
		if(unconfiguredPDCount <= 0 && !advEngine.canCreateConfig())
		{
			convertButtonStatus = false;
			nextButtonStatus = false;
			doNotConvertJBODsCheckBox.setEnabled(false);
		}
		else
		{
			convertButtonStatus = true;
			nextButtonStatus = true;
			doNotConvertJBODsCheckBox.setEnabled(true);
		}
		
		// Next stays off when the unconfigured drive list exists but is empty, even if the branch
		// above enabled it.
		if(m_adapterHelper.getUnconfiguredPhysicalDrives() != null && m_adapterHelper.getUnconfiguredPhysicalDrives().length < 1)
		{
			nextButtonStatus = false;
		}
		
		setNextButtonStatus(nextButtonStatus);
			
		m_contentPanel = new JPanel(new GridBagLayout());
		GridBagConstraints contentPanelConstraints = new GridBagConstraints();
		
		JLabel jbodConvertDesc = new JLabel(Resource.getString("JBOD_CONVERT_UNCONF_GOOD_DESC", "One or more JBODs were detected in the system. In order to convert JBOD(s) to Unconfigured Good drive(s), " +
				"choose\nthe drive(s) from the table below."));						
		contentPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
		contentPanelConstraints.gridx = 0;
		contentPanelConstraints.gridy = 0;
		contentPanelConstraints.gridwidth = 2;
		contentPanelConstraints.insets = new Insets(5, 10, 10, 0);
		
		m_contentPanel.add(jbodConvertDesc, contentPanelConstraints);
		
		JLabel maxAllowedUCG = new JLabel(Resource.getString("MAX_ALLOWED_UCG", "Maximum number of Unconfigured Good drives allowed on this controller: ") + m_adapterHelper.getAdapterInfo().getmaxConfigurablePds());
		contentPanelConstraints.gridy++;
		contentPanelConstraints.gridwidth = 2;
		contentPanelConstraints.insets = new Insets(5, 10, 10, 0);		
		m_contentPanel.add(maxAllowedUCG, contentPanelConstraints);
		
		// With maxPDs 12 and 4 drives already unconfigured or online, 8 drives are shown as
		// eligible.
		JBODCount = maxPDs - getunconfiguredandOnlinePDCnt();
		
		String eligibleJBODSDescMessage = Resource.getString("ELIGIBLE_JBOD_DESC","Eligible number of JBOD(s) for conversion: ") + JBODCount;
		
		eligibleJBODSDesc = new JLabel(eligibleJBODSDescMessage);
		contentPanelConstraints.gridy++;
		contentPanelConstraints.gridwidth = 2;
		m_contentPanel.add(eligibleJBODSDesc, contentPanelConstraints);
		
		// Element 0 becomes the label text; element 1, when present, supplies the mnemonic key.
		String[] mnemonicArray = Resource.getResourceMnemonic(Resource.getString("JBOD_DRIVES", "(J)BOD Drives:"));
		JLabel jbodListlabel = new JLabel(mnemonicArray[0]);

		if(mnemonicArray.length == 2)
		{
			jbodListlabel.setDisplayedMnemonic(mnemonicArray[1].charAt(0));
		}

		contentPanelConstraints.gridy++;
		contentPanelConstraints.gridwidth = 2;
		m_contentPanel.add(jbodListlabel, contentPanelConstraints);
		
		// List rows are added in the same order as this array, keeping indices aligned.
		pdHelpers = m_adapterHelper.getSystemDrivesList();
		
		int l = pdHelpers.length;
		
		String[] pdNames = new String[l];
		for (int i = 0 ; i < l; i++)
		{
			pdNames[i] = "";
			pdNames[i] = pdHelpers[i].getText(true);
			modelList.addElement(pdNames[i]);
		}
		
		jbodList = new JList(modelList);
		jbodList.setVisibleRowCount(5);
		// Multiple-interval selection lets the user pick non-adjacent drives in one conversion.
		jbodList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		contentPanelConstraints.gridy++;
		contentPanelConstraints.gridwidth = 2;
		JScrollPane virtualDiskListScrollPane = new JScrollPane(jbodList);
		m_contentPanel.add(virtualDiskListScrollPane, contentPanelConstraints);
		jbodList.addListSelectionListener(new ListSelectionHandler());
		
		mnemonicArray = Resource.getResourceMnemonic(Resource.getString("DO_NOT_CONVERT_JBOD_DESC", "(D)o not convert JBOD drives to unconfigured good drives."));
		
		doNotConvertJBODsCheckBox.setText(mnemonicArray[0]);
		if(mnemonicArray.length == 2)
		{
			doNotConvertJBODsCheckBox.setMnemonic(mnemonicArray[1].charAt(0));
		}
		contentPanelConstraints.gridy++;
		contentPanelConstraints.gridwidth = 2;
		contentPanelConstraints.insets = new Insets(5, 10, 10, 0);	
		m_contentPanel.add(doNotConvertJBODsCheckBox, contentPanelConstraints);	
		doNotConvertJBODsCheckBox.addActionListener(new checkBoxListener());
		
		mnemonicArray = Resource.getResourceMnemonic(Resource.getString("JBOD_CONVERT_BUTTON_TEXT","(C)onvert"));
		
		convertButton.setText(mnemonicArray[0]);
		if(mnemonicArray.length == 2)
		{
			convertButton.setMnemonic(mnemonicArray[1].charAt(0));
		}
		
		contentPanelConstraints.gridy++;
		m_contentPanel.add(convertButton, contentPanelConstraints);
		// Convert starts disabled; only the selection handler and checkbox listener turn it on.
		convertButton.setEnabled(false);
		convertButton.addActionListener(new convertButtonListener());
		convertButton.setToolTipText(Resource.getString("", "Convert selected JBOD drive(s) to Unconfigured Good drive(s)"));
			
		try 
		{
			HelpContext.registerHelp(this);
		} 
		catch (HelpException e) 
		{
			e.printStackTrace();
		}
	}
	
	public int getunconfiguredandOnlinePDCnt()
	{
		int unconfiguredandOnlinePDCount = 0;
		return m_adapterHelper.findunconfiguredAndOnlinePdCnt();
	}
	
	public void cleanUp()
	{
		super.cleanUp();
	}
	
	public String getHelpPage()
	{
		return HelpContextResourse.getHelpPageName(m_strHelpFileName);
	}
	
	/**
	 * Exceptions are printed and swallowed, so onConvert carries on with the remaining drives.
	 */
	public void changeJBODtoUCG(PhysicalDriveHelper pdHelper) 
	{
		// Operation 19 with parameter 2 requests the unconfigured good state
		OperationDetails setPD = new OperationDetails(19, "", "", null);
		setPD.setParameter((byte) 2);
		
		try
		{
			((SASPhysicalDrive)pdHelper.getDeviceObject()).fireOperation(setPD);
		}	
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Only writes a message to standard output when the drive's state is not 0; nothing is
	 * changed.
	 */
	public void checkPDState(PhysicalDriveHelper pdHelper) 
	{
		if (((SASPhysicalDrive)pdHelper.getDeviceObject()).getState() != 0) 
		{
			System.out.println("PD " + pdHelper.getDeviceID() + " state still didn't changed from JBOD to UCG");
		}
	}
	
	/**
	 * Ticking locks the list and Convert; unticking re-enables Convert only when rows are
	 * selected, the eligible count is positive and the last selection check passed.
	 */
	class checkBoxListener implements ActionListener 
	{
		public void actionPerformed(ActionEvent e) 
		{
			AbstractButton abstractButton = (AbstractButton) e.getSource();
		    ButtonModel buttonModel = abstractButton.getModel();
		    if(buttonModel.isSelected())
		    {
		    	jbodList.setEnabled(false);
		    	convertButton.setEnabled(false);
		    }
		    else
		    {
		    	jbodList.setEnabled(true);
		    	if(jbodList.getSelectedIndices().length > 0 && JBODCount > 0 && convertButtonStatus) {
		    		convertButton.setEnabled(true);
		    	} else {
		    		convertButton.setEnabled(false);
		    	}
		    }
		}
	}
	
	/**
	 * Next is disabled and a wait cursor shown while conversion runs; afterwards the list is
	 * rebuilt from a fresh drive list so its rows stay aligned with pdHelpers.
	 */
	class convertButtonListener implements ActionListener 
	{
		public void actionPerformed(ActionEvent e) 
		{
			convertButton.setEnabled(false);
			setNextButtonStatus(false);
			m_contentPanel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			onConvert();
			modelList.removeAllElements();
			
			try {
				pdHelpers = m_adapterHelper.getSystemDrivesList();
				if (pdHelpers != null)
					systemPDCount = pdHelpers.length;
			} catch (NullPointerException npe) {
				systemPDCount = 0;
			}
			
			if(systemPDCount != 0) {
				String[] pdNames = new String[systemPDCount];
				for(int i=0; i < systemPDCount; i++) {
					pdNames[i] = "";
					pdNames[i] = pdHelpers[i].getText(true);
					modelList.addElement(pdNames[i]);
				}
			}
			m_contentPanel.setCursor(Cursor.getDefaultCursor());
			// Clearing the selection and the flag keeps Convert off until the user picks drives
			// again.
			jbodList.setSelectedIndex(-1);
			convertButtonStatus = false;
			
			setNextButtonStatus(true);
			doNotConvertJBODsCheckBox.setEnabled(true);
			
			if(m_adapterHelper.getUnconfiguredPhysicalDrives() != null)
				unconfiguredPDCount = m_adapterHelper.getUnconfiguredPhysicalDrives().length;
			
			// Recomputed because the conversion changes how many drives are unconfigured or
			// online.
			maxPDs = (m_adapterHelper.getAdapterInfo().getmaxConfigurablePds() < m_adapterHelper.getAdapterInfo().getpdDiskPresentCount()) ? 
					m_adapterHelper.getAdapterInfo().getmaxConfigurablePds() : new Long(m_adapterHelper.getAdapterInfo().getpdDiskPresentCount()).intValue();
			JBODCount = maxPDs - getunconfiguredandOnlinePDCnt();
			eligibleJBODSDesc.setText(Resource.getString("ELIGIBLE_JBOD_DESC","Eligible number of JBOD(s) for conversion: ") + JBODCount);
			
			// With nothing left eligible, both the list and the opt-out box are locked.
			if(JBODCount == 0)
			{
				jbodList.setEnabled(false);
				doNotConvertJBODsCheckBox.setEnabled(false);
			}
		}
	}
	
	/**
	 * Decides whether Convert is enabled for the current selection; any failed rule turns the flag
	 * off, and only the final value reaches the button.
	 */
	class ListSelectionHandler implements ListSelectionListener 
	{
		public void valueChanged(ListSelectionEvent e) 
		{
			// Skips the intermediate events fired while a selection is still being dragged.
			if(!e.getValueIsAdjusting())
			{
				if(jbodList.getSelectedIndices().length > 0)
				{
					convertButtonStatus = true;
					
					if(jbodList.getSelectedIndices().length > maxPDs) 
					{
						convertButtonStatus = false;
					}
					
					// Once unconfigured drives already reach the cap, the list is locked against
					// further choices.
					if(unconfiguredPDCount >= maxPDs) 
					{
						doNotConvertJBODsCheckBox.setEnabled(true);
						jbodList.setEnabled(false);
						convertButtonStatus = false;
						
					}
					
					if(unconfiguredPDCount >= 0) 
					{
						// Selected rows plus existing unconfigured drives must fit the cap: with
						// maxPDs 8 and 5 unconfigured, selecting 4 gives 9 and disables Convert.
						if(((jbodList.getSelectedIndices().length) + unconfiguredPDCount) > maxPDs)
						{
							convertButtonStatus = false;
						}
					}
					
					if(jbodList.getSelectedIndex() == -1)
					{
						convertButtonStatus = false;
					}
					
					convertButton.setEnabled(convertButtonStatus);
				}
				else
				{
					convertButtonStatus = false;
					convertButton.setEnabled(convertButtonStatus);
					// With an empty selection, Next is allowed only when unconfigured drives
					// already exist.
					if(unconfiguredPDCount > 0)
					{
						setNextButtonStatus(true);
					}
					else
					{
						setNextButtonStatus(false);
					}
				}
			}
		}
	}
}
