package Utils;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Option dialog built around a caller's panel: the panel is shown in a JOptionPane with the
 * buttons of the chosen option type, and the pressed button's JOptionPane value is kept for
 * getSelectedOption. Subclasses call initUI, setPanel and then buildUI, which shows the dialog.
 */
public class VivaldiBaseOptionDialog extends JDialog
{
	private JPanel panel = null;
	private int optionType = JOptionPane.DEFAULT_OPTION;
	private int messageType = JOptionPane.PLAIN_MESSAGE;
	/**
	 * buildUI applies this value. The dialog is not modal unless setModalProperty(true) is called
	 * before buildUI.
	 */
	private boolean modalProperty = false;

	/** Yes (or OK) first, then No or Cancel where the option type has one. */
	private JButton[] buttons = null;

	/** Stays CLOSED_OPTION when the window is closed without pressing a button. */
	private int selectedOption = JOptionPane.CLOSED_OPTION;

	/****************************************************************************
	 * Description		: Constructor for subclasses that call initUI themselves
	 * Input			: owner frame
	 ***************************************************************************/
	public VivaldiBaseOptionDialog(Frame owner)
	{
		super(owner);
		// Closing the window disposes the dialog and leaves selectedOption as CLOSED_OPTION.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	/****************************************************************************
	 * Description		: Constructor; the caller shows the dialog with buildUI
	 * Input			: owner frame, title, panel to show, JOptionPane option and message types
	 ***************************************************************************/
	public VivaldiBaseOptionDialog(Frame owner, String title, JPanel panel, int optionType, int messageType)
	{
		this(owner);
		// initUI creates the buttons that buildUI needs, so it has to run before buildUI.
		initUI(title, optionType, messageType);
		setPanel(panel);
	}

	/****************************************************************************
	 * Description		: sets the title and types and creates the buttons of the option type
	 * Input			: title, JOptionPane option type, JOptionPane message type
	 ***************************************************************************/
	public void initUI(String title, int optionType, int messageType)
	{
		setTitle(title);
		this.optionType = optionType;
		this.messageType = messageType;

		// Each button records a JOptionPane constant, so callers compare getSelectedOption against
		// those constants.
		switch (optionType)
		{
			case JOptionPane.YES_NO_OPTION:
				buttons = new JButton[] {
						createButton(Resource.getString("BUTTON_YES_TEXT", "Yes"), JOptionPane.YES_OPTION),
						createButton(Resource.getString("BUTTON_NO_TEXT", "No"), JOptionPane.NO_OPTION) };
				break;

			case JOptionPane.OK_CANCEL_OPTION:
				buttons = new JButton[] {
						createButton(Resource.getString("ABOUT_OKBUTTON_TEXT", "OK"), JOptionPane.OK_OPTION),
						createButton(Resource.getString("BUTTON_LABEL_CANCEL", "Cancel"), JOptionPane.CANCEL_OPTION) };
				break;

			// DEFAULT_OPTION, and any other type, shows a single OK button.
			default:
				buttons = new JButton[] {
						createButton(Resource.getString("ABOUT_OKBUTTON_TEXT", "OK"), JOptionPane.OK_OPTION) };
				break;
		}
	}

	/****************************************************************************
	 * Description		: a button that records its value and closes the dialog
	 ***************************************************************************/
	private JButton createButton(String text, final int value)
	{
		// Entry 0 is the label; a second entry gives the mnemonic.
		String[] mnemonicText = Resource.getResourceMnemonic(text);
		JButton button = new JButton(mnemonicText[0]);
		if (mnemonicText.length == 2)
			button.setMnemonic(mnemonicText[1].charAt(0));
		button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Recorded before dispose, so a modal buildUI returns with the answer already set.
				selectedOption = value;
				dispose();
			}
		});
		return button;
	}

	/****************************************************************************
	 * Description		: whether buildUI shows the dialog modal
	 ***************************************************************************/
	public void setModalProperty(boolean modal)
	{
		modalProperty = modal;
	}

	/****************************************************************************
	 * Description		: enables or disables the Yes (or OK) button; call after initUI
	 ***************************************************************************/
	public void setYesEnabled(boolean enabled)
	{
		// Index 0 is Yes or OK in every option type. Before initUI, buttons is null and this call
		// throws NullPointerException.
		buttons[0].setEnabled(enabled);
	}

	/****************************************************************************
	 * Description		: the panel shown as the dialog's message
	 ***************************************************************************/
	public void setPanel(JPanel panel)
	{
		this.panel = panel;
	}

	/****************************************************************************
	 * Description		: puts the panel and buttons in the dialog and shows it; a modal dialog
	 *					  returns from here once a button is pressed or the window is closed
	 ***************************************************************************/
	public void buildUI()
	{
		// The buttons are passed as the options, so JOptionPane shows them in place of its own.
		// buttons[0] is the initial value and gets the focus.
		JOptionPane optionPane = new JOptionPane(panel, messageType, optionType, null, buttons, buttons[0]);
		setContentPane(optionPane);
		// Modality must be set before setVisible. A modal dialog blocks in setVisible(true) until
		// it closes.
		setModal(modalProperty);
		// pack sizes the dialog to the panel and buttons before it is centred on the owner.
		pack();
		setLocationRelativeTo(getOwner());
		setVisible(true);
	}

	/****************************************************************************
	 * Description		: the JOptionPane value of the pressed button
	 * Output			: YES_OPTION/OK_OPTION, NO_OPTION, CANCEL_OPTION or CLOSED_OPTION
	 ***************************************************************************/
	public int getSelectedOption()
	{
		return selectedOption;
	}
}
