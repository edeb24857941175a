package GUI;

import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Details of one event of the event log, opened by a double click on its row (JLogger): its ID,
 * error level, date and time, and its whole description. The row's values come in the log
 * table's column order: ID, error level (a list of its text and its level number, or a text for
 * rows read from a text log), date / time, description, serial (not shown). The dialog is modal:
 * the constructor returns once it is closed.
 */
public class LogDetailsDialog extends VivaldiBaseDialog
{
	private static final long serialVersionUID = 1L;

	/****************************************************************************
	 * Description		: Constructor; shows the event and waits until it is closed
	 * Input			: events, the values of the event's row in the log table's column order
	 ***************************************************************************/
	public LogDetailsDialog(Object[] events)
	{
		super(VivaldiStartupDialog.mainScreen);

		setTitle(Resource.getString("LOG_DETAILS_TITLE", "Event Details"));

		// For rows from the controller the level is a list whose first entry is its text. For
		// text-log rows it is already text.
		Object level = events[1];
		// An empty list is shown as it stands, in its toString form.
		if (level instanceof ArrayList && !((ArrayList) level).isEmpty())
		{
			level = ((ArrayList) level).get(0);
		}

		JPanel content = new JPanel(new GridBagLayout());
		content.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(0, 4, 8, 8);
		gbc.gridy = 0;
		// events must hold at least four entries (ID, level, date/time, description). The serial
		// at index 4 is not shown.
		addField(content, gbc, Resource.getString("LOGGERHEADER_SEQUENCENO_TEXT", "ID"), events[0]);
		addField(content, gbc, Resource.getString("LOGGERHEADER_ERRORLEVEL_TEXT", "Error Level"), level);
		addField(content, gbc, Resource.getString("LOGGERHEADER_DATETIME_TEXT", "Date / Time"), events[2]);

		// The description may be long: it wraps in a scrolled area.
		gbc.gridx = 0;
		// addField left gridx at 1 and weightx at 1, so both are reset for the label column.
		gbc.weightx = 0;
		content.add(new JLabel(Resource.getString("LOGGERHEADER_DESCRIPTION_TEXT", "Description")), gbc);
		JTextArea description = new JTextArea(text(events[3]), 5, 40);
		description.setEditable(false);
		description.setLineWrap(true);
		description.setWrapStyleWord(true);
		// Puts the caret at the start so the scrolled area opens at the beginning of a long
		// description.
		description.setCaretPosition(0);
		gbc.gridx = 1;
		gbc.weightx = 1;
		// Extra height and width go to the description when the dialog grows.
		gbc.weighty = 1;
		gbc.fill = GridBagConstraints.BOTH;
		content.add(new JScrollPane(description), gbc);

		JButton okButton = new JButton(Resource.getString("BUTTON_LABEL_OK", "OK"));
		okButton.addActionListener(e -> dispose());
		JPanel southPanel = new JPanel();
		southPanel.add(okButton);
		getRootPane().setDefaultButton(okButton);

		contentPane.add(content, BorderLayout.CENTER);
		contentPane.add(southPanel, BorderLayout.SOUTH);

		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setModal(true);
		pack();
		setLocationRelativeTo(getOwner());
		setVisible(true);
	}

	/****************************************************************************
	 * Description		: adds a label and its read-only value as the next row
	 ***************************************************************************/
	private void addField(JPanel panel, GridBagConstraints gbc, String label, Object value)
	{
		gbc.gridx = 0;
		gbc.weightx = 0;
		panel.add(new JLabel(label), gbc);
		JTextField field = new JTextField(text(value), 25);
		field.setEditable(false);
		gbc.gridx = 1;
		gbc.weightx = 1;
		panel.add(field, gbc);
		// Moving to the next row lets each call add one row, so the description lands in row 3,
		// after the three fields.
		gbc.gridy++;
	}

	/****************************************************************************
	 * Description		: the text of a value of the row, "" for none
	 ***************************************************************************/
	private static String text(Object value)
	{
		// A null value shows as an empty field rather than the text "null".
		return (value == null) ? "" : value.toString();
	}

	/****************************************************************************
	 * Description		: Enter closes the dialog
	 ***************************************************************************/
	protected void performEnterAction()
	{
		dispose();
	}
}
