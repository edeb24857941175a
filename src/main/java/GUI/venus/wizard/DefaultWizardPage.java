/*
 * Provides the shared frame for modal wizard page dialogs. Subclasses supply the content panel,
 * page ID and title, and this class places the Cancel, Back, Next or Finish, and Help buttons
 * around that panel. init must run before any navigation, because it takes the WizardController
 * out of the shared wizard data map, and the button handlers rely on that controller. Button
 * clicks reach actionPerformed, which routes them to onBack, onNext, onCancel or onHelp; those
 * handlers dispose this dialog and hand navigation or teardown to the controller.
 */
package GUI.venus.wizard;

import GUI.VivaldiBaseDialog;
import GUI.VivaldiStartupDialog;

import Utils.CustomJOptionDialog;
import Utils.GUIUtils;
import Utils.HelpContext;
import Utils.HelpContextResourse;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JPanel;

public abstract class DefaultWizardPage extends VivaldiBaseDialog implements
		IWizardPage, ActionListener {

	protected String m_strDesc = null;

	protected HashMap m_hmWizardData = null;

	protected WizardController m_WizardController = null;

	/**
	 * When true, the forward button is labelled Finish, and onNext ends the wizard through the
	 * controller's cleanUp instead of moving to another page.
	 */
	protected boolean m_isFinishWizardPage = false;

	private boolean m_isStartWizardPage = false;

	/**
	 * Passed to showNextPage to pick the following page. A value of -1 makes Next do nothing, so
	 * the dialog stays open.
	 */
	protected int m_iTrigger = 0;

	public boolean m_iMRpresent = false;

	/**
	 * onHelp opens this key, while getHelpPage resolves m_strHelpPage; both start with the same
	 * key, so a subclass that changes one should check the other.
	 */
	protected String m_strHelpFileName = "MR_SNAPSHOT_REPOSITORY";

    protected String m_strHelpPage = "MR_SNAPSHOT_REPOSITORY";
    
	private JButton m_btnNext = null;

	private JButton m_btnBack = null;

	private JButton m_btnCancel = null;

	private JButton m_btnHelp = null;

	/**
	 * Stored apart from the button so that setNextButtonStatus can be called before showWizardPage
	 * creates the button; the stored state is applied when the button is built.
	 */
	private boolean m_nextButtonState = true;

	/**
	 * Guards the one-time construction of the button bar, so a page shown again through Back keeps
	 * its existing buttons and listeners instead of adding duplicates.
	 */
	private boolean m_isPageVisited = false;

	private JButton m_btnDefault = null;
	
	public static final String WARNING_DIALOG_TITLE = "WarningDialogTitle";
	
	/**
	 * Cached from the wizard data the first time Cancel asks for confirmation.
	 */
	private String m_strWarningDialogTitle = null;

	public abstract JPanel getContentPanel();

	public abstract String getPageID();

	public abstract String getTitle();

    public String getHelpPage() {
        return HelpContextResourse.getHelpPageName(m_strHelpPage);
    }

	/**
	 * Builds the layout only on the first call. On every call it refreshes the title and the
	 * default button, then packs, centres and shows the dialog. Because the dialog is modal,
	 * setVisible does not return until the page is hidden or disposed.
	 */
	public void showWizardPage() {

		if (m_isPageVisited == false) {

			String[] strArray = null;
			JPanel panel = new JPanel();
			panel.setLayout(new FlowLayout(FlowLayout.RIGHT));
			String strTemp = Resource.getString("BUTTON_CANCEL_TEXT", "Cancel");
			m_btnCancel = new JButton(strTemp);
			strTemp = Resource.getString("BUTTON_BACK_TEXT", "< (B)ack");
			// getResourceMnemonic splits the label; when it yields two parts, the first character
			// of the second part becomes the keyboard mnemonic.
			strArray = Resource.getResourceMnemonic(strTemp);
			m_btnBack = new JButton(strArray[0]);
			if (strArray.length == 2) {
				m_btnBack.setMnemonic((strArray[1]).charAt(0));
			}

			strTemp = Resource.getString("MENU_HELP_TEXT", "(H)elp");
			strArray = Resource.getResourceMnemonic(strTemp);
			m_btnHelp = new JButton(strArray[0]);
			if (strArray.length == 2) {
				m_btnHelp.setMnemonic((strArray[1]).charAt(0));
			}
			m_btnHelp.addActionListener(this);

			if (m_isFinishWizardPage) {
				strTemp = Resource.getString("BUTTON_FINISH_TEXT", "(F)inish");
			} else {
				strTemp = Resource.getString("BUTTON_NEXT_TEXT", "(N)ext >");
			}
			strArray = Resource.getResourceMnemonic(strTemp);
			m_btnNext = new JButton(strArray[0]);
			if (strArray.length == 2) {
				m_btnNext.setMnemonic((strArray[1]).charAt(0));
			}

			m_btnNext.setEnabled(m_nextButtonState);

			getRootPane().setDefaultButton(m_btnNext);

			panel.add(m_btnCancel);
			m_btnCancel.addActionListener(this);
			// The Back button is left out only if setAsFirstPage(true) was called before the first
			// showing, because later calls do not rebuild the bar.
			if (!m_isStartWizardPage) {
				panel.add(m_btnBack);
				m_btnBack.addActionListener(this);
			}
			
			panel.add(m_btnNext);
			panel.add(m_btnHelp);
			m_btnNext.addActionListener(this);
			contentPane.add(getContentPanel(), BorderLayout.CENTER);
			contentPane.add(panel, BorderLayout.SOUTH);

			m_isPageVisited = true;
			setResizable(false);
			setModal(true);
		}
		setTitle(getTitle());
		// A button registered through setDefaultButton takes over the Enter key; otherwise Next
		// stays the default.
		if(m_btnDefault!=null){
			getRootPane().setDefaultButton(m_btnDefault);
		}
		else{
			getRootPane().setDefaultButton(m_btnNext);
		}
		pack();
		
		GUIUtils.centerDialogOnScreen(this);
		setVisible(true);
	}

	public String getDescription() {
		return m_strDesc;
	}

	public HashMap getwizardData() {
		return m_hmWizardData;
	}

	public void init(HashMap hmWizardData) {
		m_hmWizardData = hmWizardData;
		m_WizardController = (WizardController) m_hmWizardData
				.get("WizardController");
		reinitialise();
	}

	protected void reinitialise() {

	}

	/**
	 * The page is disposed before the controller is asked for the previous page, so if the
	 * controller throws, the exception is printed and this page stays closed.
	 */
	public void onBack() {
		dispose();
		try {
			m_WizardController.showPreviousPage();
		} catch (WizardNavigationException e) {
			e.printStackTrace();
		}
	}

	public void onNext() {
		if (!m_isFinishWizardPage) {
			try {
				// A trigger of -1 skips both dispose and navigation, which lets a subclass block
				// progress while the page stays open.
				if (m_iTrigger != -1) {
					dispose();
					m_WizardController.showNextPage(m_iTrigger);
				}
			} catch (WizardNavigationException e) {
				e.printStackTrace();
			}
		} else {
			dispose();
			m_WizardController.cleanUp();
		}
	}

	public void onCancel() {
		// Cancel closes the wizard only when the user confirms in warningDialog; any other answer
		// leaves the page showing.
		if (this.warningDialog()) {
			dispose();
			m_WizardController.cleanUp();
		}
	}

	public void cleanUp() {
		dispose();
	}

	public void onHelp() {
		HelpContext
				.executeHelpProcess(HelpContextResourse.getHelpPageName(m_strHelpFileName));
	}

	public void actionPerformed(ActionEvent objActionEvent) {
		if (objActionEvent.getSource().equals(m_btnBack)) {
			onBack();
		} else if (objActionEvent.getSource().equals(m_btnNext)) {
			onNext();
		} else if (objActionEvent.getSource().equals(m_btnCancel)) {
			onCancel();
		} else if (objActionEvent.getSource().equals(m_btnHelp)) {
			onHelp();
		}
	}

	public void setNextButtonStatus(boolean isEnabled) {
		m_nextButtonState = isEnabled;
		if (m_btnNext != null) {
			m_btnNext.setEnabled(m_nextButtonState);
		}
	}

	public void setDefaultButton(JButton button) {
		m_btnDefault = button;
	}

	public void setAsFirstPage(boolean status) {
		m_isStartWizardPage = status;
	}
	/**
	 * The title is the startup frame title unless the wizard data holds a non-empty
	 * WARNING_DIALOG_TITLE entry; that entry's toString is cached on first use. Returns true only
	 * when the confirmation dialog yields the Integer 0; any other result, including one that is
	 * not an Integer, returns false.
	 */
	protected boolean warningDialog()
	{
		String warningDialogTitle = VivaldiStartupDialog.FRAME_TITLE;
		if(m_strWarningDialogTitle == null && m_hmWizardData.containsKey(WARNING_DIALOG_TITLE)){
			m_strWarningDialogTitle = m_hmWizardData.get(WARNING_DIALOG_TITLE).toString();
		}
		if(m_strWarningDialogTitle != null&& m_strWarningDialogTitle.length() > 0){
			warningDialogTitle = m_strWarningDialogTitle;
		}
	 
	     Image icon = Toolkit.getDefaultToolkit().getImage(
	       Resource.getString("LSI_PROGRAM_ICON_16"));
	     
	     Object value = new CustomJOptionDialog(warningDialogTitle, icon,
	       Resource.getString("CONFIG_CANCEL_MSG"),
	       3, 0,
	       1).showDialog();
	     if (value instanceof Integer && ((Integer) value).intValue() == 0) {
	      return true;
	     }
	     
	    
	    return false;
	}
}
