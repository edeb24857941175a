package GUI.Dashboard;

import GUI.VivaldiBaseDialog;
import GUI.VivaldiStartupDialog;

import Utils.GUIUtils;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The server profile the dashboard's "View server profile" link shows: a modal window with the
 * plain-text profile ServerProfileSummaryGenerator builds (server, driver, controller, battery,
 * enclosures and devices, laid out with tabs), read-only, and an OK button. It shows itself when
 * it is made and returns when the user closes it.
 */
public class ServerProfileSummaryPanel extends VivaldiBaseDialog
{
	/****************************************************************************
	 * Description		: Constructor; shows the profile
	 * Input			: the profile text, lines ending in CR LF
	 ***************************************************************************/
	public ServerProfileSummaryPanel(String summary)
	{
		super(VivaldiStartupDialog.mainScreen);
		setTitle(Resource.getString("SERVER_PROFILE_TITLE", "Server Profile"));

		// Null shows an empty profile. The text area splits lines on LF, so the CR of each CR LF
		// is removed rather than kept in the text.
		JTextArea text = new JTextArea(summary == null ? "" : summary.replace("\r\n", "\n"));
		text.setEditable(false);
		// The profile lines its columns up with tabs; a fixed-width font with tab stops every 8
		// characters keeps them aligned.
		text.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
		text.setTabSize(8);
		// Puts the caret at the start, so the view opens at the top of the text.
		text.setCaretPosition(0);
		JScrollPane scroll = new JScrollPane(text);
		// Limits the size pack uses; otherwise the window would grow to fit the whole text.
		scroll.setPreferredSize(new Dimension(640, 420));
		JPanel textPanel = new JPanel(new BorderLayout());
		textPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		textPanel.add(scroll, BorderLayout.CENTER);
		contentPane.add(textPanel, BorderLayout.CENTER);

		JButton okButton = new JButton(Resource.getString("ABOUT_OKBUTTON_TEXT", "OK"));
		okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Disposing ends the modal setVisible below, and the constructor returns.
				dispose();
			}
		});
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		buttonPanel.add(okButton);
		contentPane.add(buttonPanel, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(okButton);

		setModal(true);
		pack();
		GUIUtils.centerDialogOnScreen(this);
		// Blocks here until the user closes the window.
		setVisible(true);
	}
}
