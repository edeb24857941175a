package GUI;

import Utils.Resource;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Modal Yes/No question whose focus starts on No, so pressing Enter at once answers No. The
 * constructor shows the dialog and returns once the user has answered; getOptionPaneValue then
 * tells whether the answer was Yes.
 */
public class DefaultNoOptionDialog extends JDialog
{
	private JOptionPane optionPane;

	/****************************************************************************
	 * Description		: Constructor; shows the question and waits for the answer
	 * Input			: title, message, JOptionPane message type (icon)
	 ***************************************************************************/
	public DefaultNoOptionDialog(String title, String message, int messageType)
	{
		// Modal, owned by the main screen.
		super(VivaldiStartupDialog.mainScreen, title, true);

		// Entry 0 is the label; a second entry gives the mnemonic.
		String[] yesText = Resource.getResourceMnemonic(Resource.getString("BUTTON_YES_TEXT", "Yes"));
		JButton yesButton = new JButton(yesText[0]);
		if (yesText.length == 2)
			yesButton.setMnemonic(yesText[1].charAt(0));

		String[] noText = Resource.getResourceMnemonic(Resource.getString("BUTTON_NO_TEXT", "No"));
		JButton noButton = new JButton(noText[0]);
		if (noText.length == 2)
			noButton.setMnemonic(noText[1].charAt(0));

		// No is the initial value, so it takes the focus when the dialog opens.
		optionPane = new JOptionPane(message, messageType, JOptionPane.YES_NO_OPTION, null,
				new Object[] { yesButton, noButton }, noButton);

		yesButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The value is set before dispose, so getOptionPaneValue can read it after the
				// constructor returns.
				optionPane.setValue(Integer.valueOf(JOptionPane.YES_OPTION));
				dispose();
			}
		});
		noButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				optionPane.setValue(Integer.valueOf(JOptionPane.NO_OPTION));
				dispose();
			}
		});
		addWindowListener(new WindowAdapter()
		{
			public void windowOpened(WindowEvent e)
			{
				// Focus goes to No only once the window is open, so the request reaches a button
				// that is showing.
				optionPane.selectInitialValue();
			}
		});

		// Closing the window leaves no Integer value, which counts as No.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setContentPane(optionPane);
		setResizable(false);
		pack();
		// Centred over the main screen.
		setLocationRelativeTo(getOwner());
		// Modal: blocks until a button is pressed or the window is closed; both dispose the dialog.
		setVisible(true);
	}

	/****************************************************************************
	 * Description		: the user's answer
	 * Output			: true if the user chose Yes
	 ***************************************************************************/
	public boolean getOptionPaneValue()
	{
		Object value = optionPane.getValue();
		// The instanceof check makes a value that is not an Integer, as after closing the window,
		// count as No.
		return value instanceof Integer && ((Integer) value).intValue() == JOptionPane.YES_OPTION;
	}
}
