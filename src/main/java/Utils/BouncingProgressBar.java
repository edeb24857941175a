package Utils;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Progress display for work of unknown length: a text above an indeterminate ("bouncing")
 * progress bar, both on one panel that the caller places.
 */
public class BouncingProgressBar
{
	private JPanel m_panel = new JPanel(new BorderLayout(0, 5));
	private JProgressBar m_progressBar = new JProgressBar();
	private JLabel m_lblText = null;

	public BouncingProgressBar()
	{
		m_progressBar.setIndeterminate(true);
		m_panel.add(m_progressBar, BorderLayout.CENTER);
	}

	/**
	 * Replaces the text shown above the bar.
	 */
	public void setProgressBarText(JLabel a_lblText)
	{
		// Only one label sits in NORTH, so the old label is taken out before the new one goes in.
		if(m_lblText != null)
			m_panel.remove(m_lblText);
		m_lblText = a_lblText;
		m_panel.add(m_lblText, BorderLayout.NORTH);
		// The panel may already be showing, so revalidate lays out the new label and repaint
		// clears the old one.
		m_panel.revalidate();
		m_panel.repaint();
	}

	/**
	 * Returns the panel holding the text and the bar; it is the same panel on every call.
	 */
	public JPanel getProgressbar()
	{
		return m_panel;
	}
}
