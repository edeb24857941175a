/*
 * Shows a modal dialog where the user picks one of three erase modes for a virtual drive and can
 * ask for the drive to be deleted after the erase. The constructor stores the helper, then builds
 * and shows the dialog. Because the dialog is modal and made visible at the end of buildUI, the
 * constructor does not return until the dialog closes. OK maps the selected radio button to mode
 * 0, 1 or 2 and asks the user to confirm. If confirmed, it fires an operation on the drive with
 * the mode as the argument and the delete choice as the parameter. Cancel only disposes.
 */
package GUI;

import GUIHelper.LogicalDriveHelper;

import RalviNex.Operations.OperationDetails;
import RalviNex.SASLogical.SASLogicalDrive;

import Utils.CustomMsgBox;
import Utils.GUIUtils;
import Utils.Resource;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * This dialog displays 3 radio button options for erase mode: Simple/Normal/Thorough
 * and user has to select an option before erase of VD
 */
public class LogicalDriveEraseDialog extends VivaldiBaseDialog {

	/**
	 * Member variables
	 */
	private JRadioButton simpleModeRadioButton = null;

	private JRadioButton normalModeRadioButton = null;

	private JRadioButton thoroughModeRadioButton = null;

	private JCheckBox deleteVDAfterErase = null;

	private LogicalDriveHelper m_ldHelper = null;

	/**
	 * Erase mode code sent as the operation argument: 0 Simple, 1 Normal, 2 Thorough, set from the
	 * selected radio button when OK is pressed.
	 */
	private int m_iEraseMode = 0;

	/**
	 * Mode name placed into the confirmation message, with a leading space added there.
	 */
	private String m_strEraseMode = "Simple";

	/**
	 * 1 when the delete checkbox is ticked at OK time, else 0; sent as the operation parameter.
	 */
	private byte m_deleteVDMode = 0;

	// Constructor
	public LogicalDriveEraseDialog(LogicalDriveHelper ldHelper) {

		// Must be set before buildUI, which ends by showing the modal dialog whose OK handler
		// reads m_ldHelper.
		this.m_ldHelper = ldHelper;
		buildUI();
	}

	/**
	 * Method to build the UI displayed within this dialog
	 */
	private void buildUI() {
		
		// Panel holding the contents of the dialog
		JPanel contentPanel = new JPanel();
		contentPanel.setLayout(new GridBagLayout());
		
		JPanel topPanel = null;
		ButtonGroup bGroup = new ButtonGroup();
		
		
		GridBagConstraints gbc = new GridBagConstraints();

		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = new Insets(15, 15, 0, 0);
		JLabel topLabel = new JLabel(Resource.getString("DESC_LD_ERASE"));
		contentPanel.add(topLabel, gbc);

		// Simple button details
		String strSimpleButton = Resource.getString("ERASE_MODE_SIMPLE_BUTTON");
		// Element 0 is the label text; a mnemonic is set only when the array has exactly two
		// elements, using the first character of the second element.
		String[] finalStrings = Resource.getResourceMnemonic(strSimpleButton);
		simpleModeRadioButton = new JRadioButton(finalStrings[0]);

		if(finalStrings.length == 2){
			
			//Set mnemonic
			simpleModeRadioButton.setMnemonic((finalStrings[1].charAt(0)));
		}
		
		// Preselecting Simple means the group always has one button selected, so one branch of the
		// OK handler always matches.
		simpleModeRadioButton.setSelected(true);
		gbc.gridy++;
		// Radio buttons sit 15 pixels from the left; their description labels use 35 so they
		// appear indented beneath them.
		gbc.insets = new Insets(0, 15, 0, 0);
		contentPanel.add(simpleModeRadioButton, gbc);
		bGroup.add(simpleModeRadioButton);

		gbc.gridy++;
		gbc.insets = new Insets(0, 35, 0, 15);
		topLabel = new JLabel(Resource.getString("LD_ERASE_MODE_SIMPLE_DESC"));
		contentPanel.add(topLabel, gbc);

		// Normal button details
		String strNormalButton = Resource.getString("ERASE_MODE_NORMAL_BUTTON");
		String[] finalNormalStrings = Resource.getResourceMnemonic(strNormalButton);
		normalModeRadioButton = new JRadioButton(finalNormalStrings[0]);

		if(finalNormalStrings.length == 2){
			//set mnemonic
			normalModeRadioButton.setMnemonic((finalNormalStrings[1].charAt(0)));
		}
		gbc.gridy++;
		gbc.insets = new Insets(0, 15, 0, 0);
		contentPanel.add(normalModeRadioButton, gbc);
		bGroup.add(normalModeRadioButton);

		gbc.gridy++;
		gbc.insets = new Insets(0, 35, 0, 15);
		topLabel = new JLabel(Resource.getString("LD_ERASE_MODE_NORMAL_DESC"));
		contentPanel.add(topLabel, gbc);

		// Thorough button details
		String strthoroughButton = Resource.getString("ERASE_MODE_THOROUGH_BUTTON");
		String[] finalThoroughStrings = Resource.getResourceMnemonic(strthoroughButton);
		thoroughModeRadioButton = new JRadioButton(finalThoroughStrings[0]);

		if(finalThoroughStrings.length == 2){
			//SetMnemonic
			thoroughModeRadioButton.setMnemonic((finalThoroughStrings[1].charAt(0)));
		}
		
		gbc.gridy++;
		gbc.insets = new Insets(0, 15, 0, 0);
		contentPanel.add(thoroughModeRadioButton, gbc);
		bGroup.add(thoroughModeRadioButton);

		gbc.gridy++;
		gbc.insets = new Insets(0, 35, 0, 15);
		topLabel = new JLabel(Resource.getString("LD_ERASE_MODE_THOROUGH_DESC"));
		contentPanel.add(topLabel, gbc);
		
		
		//Check box for deleting VD after erase.
		String deleteVDString = Resource.getString("CHECKBOX_DELETE_VD_AFTER_ERASE", "(D)elete Virtual Drive after Erase");
		finalStrings = Resource.getResourceMnemonic(deleteVDString);
		deleteVDAfterErase = new JCheckBox(finalStrings[0]);
		
		if(finalStrings.length == 2){
			deleteVDAfterErase.setMnemonic(finalStrings[1].charAt(0));
		}
		gbc.gridy++;
		gbc.insets = new Insets(0, 15, 0, 0);
		contentPanel.add(deleteVDAfterErase, gbc);
		
		
		
		// Panel for Cancel/OK
		JPanel buttonsPanel = new JPanel(new GridLayout(1, 2, 10, 10));

		String okButtonText = Resource.getString("OK_BUTTON_TEXT", "(O)K");
		String[] okMne = Resource.getResourceMnemonic(okButtonText);
		JButton okButton = new JButton(okMne[0]);
		
		String closeText =Resource.getString("BUTTON_CLOSE","(C)ancel");
		String[] closeMne = Resource.getResourceMnemonic(closeText);
		JButton closeButton = new JButton(closeMne[0]);
		
		buttonsPanel.add(okButton);
		buttonsPanel.add(closeButton);
		gbc.gridy++;
		// Only the button row is centred; every row above keeps the NORTHWEST anchor.
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.insets = new Insets(25, 0, 15, 0);
		contentPanel.add(buttonsPanel, gbc);

		closeButton.addActionListener(new ActionListener() {
			/**
			 * Method which gets called when this button is clicked
			 */
			public void actionPerformed(ActionEvent evt) {
				dispose();
			}
		});
		

		okButton.addActionListener(new ActionListener() {
			/**
			 * Method which gets called when this button is clicked
			 */
			public void actionPerformed(ActionEvent evt) {
				dispose();
				String strMessage = null;
				if (simpleModeRadioButton.isSelected() == true) {
					setEraseMode(0);
					m_strEraseMode = "Simple";
					m_iEraseMode= 0;
				} else if (normalModeRadioButton.isSelected() == true) {
					setEraseMode(1);
					m_strEraseMode = "Normal";
					m_iEraseMode = 1;
				} else if (thoroughModeRadioButton.isSelected() == true) {
					setEraseMode(2);
					m_strEraseMode = "Thorough";
					m_iEraseMode = 2;
				}
				
				// value[0] is the mode name and value[1] the drive description, filling
				// placeholders {0} and {1} in the MessageFormat pattern.
				Object[] value = new Object[2];
				StringBuffer temp = new StringBuffer();
				value[0] = temp.append(" ").append(m_strEraseMode);
				temp = new StringBuffer();
				
				// The checkbox sets the delete flag and picks which confirmation text is shown,
				// for example " Thorough" with delete ticked uses CONFIRM_LD_ERASE_DESC_NEW1.
				if (deleteVDAfterErase.isSelected()) {
					value[1] = temp.append(m_ldHelper.getDescription());
					m_deleteVDMode = 1;
					strMessage = MessageFormat.format(Resource.getString("CONFIRM_LD_ERASE_DESC_NEW1"), value);
				} else {
					value[1] = temp.append(m_ldHelper.getDescription());
					m_deleteVDMode = 0;
					strMessage = MessageFormat.format(Resource.getString("CONFIRM_LD_ERASE_DESC_NEW2"), value);
				}
				
				boolean bOK = CustomMsgBox.confirm(strMessage);

				// If the user declines, nothing is fired and the dialog stays closed.
				if (bOK == true) {
					dispose();

					//Fire operation on LD
					SASLogicalDrive ldNew = (SASLogicalDrive) m_ldHelper.getDeviceObject();
					
					OperationDetails operationDetails = 
							new OperationDetails(51577088, ldNew.getInformation());
					
					System.out.println("m_iEraseMode :" + m_iEraseMode);
					
					// With Normal selected and delete unticked, the operation carries argument 1
					// and parameter 0.
					operationDetails.setArgument(m_iEraseMode);
					operationDetails.setParameter(m_deleteVDMode);
					// A failure to fire the operation is printed to the console and reported
					// to the user in an error message.
					try {
						ldNew.fireOperation(operationDetails);
					} catch (Exception e1) {
						e1.printStackTrace();
						JOptionPane.showMessageDialog(null,
								Resource.getString("ERROR_LD_ERASE_FAILED", "Virtual Drive Erase failed."),
								Resource.getString("VIRTUAL_DRIVE_ERASE_TITLE", "Mode Selection - Virtual Drive Erase"),
								JOptionPane.ERROR_MESSAGE);
					}
				}
				
			}
		});
		add(contentPanel);
		setTitle(Resource.getString("VIRTUAL_DRIVE_ERASE_TITLE", "Mode Selection - Virtual Drive Erase"));
		// Modal plus setVisible at the end means setVisible blocks until dispose is called from
		// either button.
		setModal(true);
		setResizable(false);
		// pack sizes the dialog first so the centring below works with its final size.
		pack();

		// Center the Small dialog
		GUIUtils.centerDialogOnScreen(this);
		setVisible(true);
	}

	/**
	 * Stores the chosen mode code; the OK handler also assigns the same value directly.
	 */
	private void setEraseMode(int iOption) {

		m_iEraseMode = iOption;
	}
}
