package GUI;

import GUIHelper.AdapterHelper;

import RalviNex.Operations.OperationDetails;

import Utils.GUIUtils;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The controller menu's "Set Patrol Read Properties" window: the patrol-read editor of the
 * operation view (OperationDetailPanel for controller operation 16: mode, drives patrolled at a
 * time, excluded virtual drives, execution frequency; it reads the properties with operation 15)
 * in a modal window of its own. OK sends the properties (operation 16) when the editor's values
 * are complete and the controller allows the operation, and closes the window; Cancel closes it.
 * The constructor shows the window.
 */
public class PatrolReadPropDialog extends VivaldiBaseDialog
{
	private AdapterHelper m_adapter;
	private OperationDetails m_operation;
	private OperationDetailPanel m_editor;

	/****************************************************************************
	 * Description		: Constructor; shows the window and returns when it is closed
	 * Input			: the controller's helper
	 ***************************************************************************/
	public PatrolReadPropDialog(AdapterHelper adapter)
	{
		// The main screen owns the window, so the modal window blocks it while open.
		super(VivaldiStartupDialog.mainScreen);
		m_adapter = adapter;
		// getResourceMnemonic splits off the mnemonic; element 0 is the text alone, the only part
		// a title can use.
		setTitle(Resource.getResourceMnemonic(Resource.getString("PR_SET_PROPERTIES",
				"(S)et Patrol Read Properties..."))[0]);

		// The editor is built from this operation, so opcode 16 decides which properties it edits
		// and what OK sends.
		m_operation = new OperationDetails(16, "Set Patrol Read Properties",
				"Sets the mode, rate and schedule of patrol read and the drives it checks.", null);
		m_editor = new OperationDetailPanel(m_operation, adapter);

		String[] okText = Resource.getResourceMnemonic(Resource.getString("ABOUT_OKBUTTON_TEXT", "(O)K"));
		JButton okButton = new JButton(okText[0]);
		// A mnemonic is set only when the text carries one; a text without one gives a one-element
		// array.
		if(okText.length == 2)
			okButton.setMnemonic(okText[1].charAt(0));
		String[] cancelText = Resource.getResourceMnemonic(Resource.getString("BUTTON_CLOSE", "(C)ancel"));
		JButton cancelButton = new JButton(cancelText[0]);
		if(cancelText.length == 2)
			cancelButton.setMnemonic(cancelText[1].charAt(0));
		okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// isReady fills the operation with the edited MR_PR_PROPERTIES; with an input it
				// refuses (a zero frequency) the window stays open
				if(m_editor.isReady() && m_adapter.isOperationAllowed(m_operation.getOpcode()))
				{
					// The window closes before the operation is sent; the constructor's setVisible
					// returns only after this listener has finished. When the controller does not
					// allow the opcode, nothing is sent and the window stays open.
					dispose();
					m_adapter.issueOperation(m_operation);
				}
			}
		});
		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				dispose();
			}
		});
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);

		contentPane.add(m_editor, BorderLayout.CENTER);
		contentPane.add(buttonPanel, BorderLayout.SOUTH);
		// Modal before setVisible, so setVisible blocks; pack before centring, so the size is
		// known.
		setModal(true);
		pack();
		GUIUtils.centerDialogOnScreen(this);
		setVisible(true);
	}
}
