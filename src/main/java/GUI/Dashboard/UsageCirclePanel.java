package GUI.Dashboard;

import GUI.MainFrame;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

/**
 * The circle of the dashboard's usage panel: a pie whose dark blue part is the configured share
 * of the controller's drive capacity and whose light blue part is the unconfigured rest, the
 * colours of the panel's "Configured" and "Unconfigured" legend. The configured part starts at
 * twelve o'clock and runs clockwise.
 */
public class UsageCirclePanel extends JPanel
{
	private static final Color CONFIGURED_COLOR = new Color(0, 51, 153);

	private static final Color UNCONFIGURED_COLOR = new Color(153, 204, 255);

	private int percentage;

	/****************************************************************************
	 * Description		: Constructor
	 * Input			: configured share in percent, 0 to 100
	 ***************************************************************************/
	public UsageCirclePanel(int percentage)
	{
		// Clamped to 0..100: -5 draws as 0 and 130 as 100.
		this.percentage = Math.max(0, Math.min(100, percentage));
		setBackground(MainFrame.BACKGROUND_COLOR);
		setPreferredSize(new Dimension(80, 80));
	}

	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// Leaves a 2-pixel margin on each side so the outline is not clipped. An 80x80 panel gives
		// diameter 76 at x = y = 2.
		int diameter = Math.min(getWidth(), getHeight()) - 4;
		// A panel too small for a circle draws nothing.
		if (diameter <= 0)
			return;
		int x = (getWidth() - diameter) / 2;
		int y = (getHeight() - diameter) / 2;
		g2.setColor(UNCONFIGURED_COLOR);
		g2.fillOval(x, y, diameter, diameter);
		// Angles are counter-clockwise from three o'clock: start at 90 and sweep a negative
		// angle. 25% sweeps -90 degrees.
		int sweep = percentage * 360 / 100;
		// The sweep rounds down: 33% gives 118 degrees. At 0% no arc is drawn and the circle is
		// all light blue.
		if (sweep > 0)
		{
			g2.setColor(CONFIGURED_COLOR);
			g2.fillArc(x, y, diameter, diameter, 90, -sweep);
		}
		// The outline is drawn last, over both parts.
		g2.setColor(Color.GRAY);
		g2.drawOval(x, y, diameter, diameter);
	}
}
