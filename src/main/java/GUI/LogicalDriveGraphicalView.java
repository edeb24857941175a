package GUI;

import GUIHelper.LogicalDriveHelper;

import RalviNex.SASLogical.SASArray;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Services.UsageInfo;

import Utils.ColorHash;
import Utils.Resource;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Graphical view of one virtual drive: for each span, the drive group it lies on and a bar for
 * each member drive of that group, in which the blocks the virtual drive uses on the drive (the
 * same on every member of a span) are drawn in the legend's colour.
 */
public class LogicalDriveGraphicalView extends JPanel
{
	private static final int BAR_HEIGHT = 18;

	private static final int ROW_HEIGHT = 24;

	private static final int MARGIN = 10;

	private LogicalDriveHelper logi;

	/****************************************************************************
	 * Description		: Constructor
	 * Input			: helper of the virtual drive
	 ***************************************************************************/
	public LogicalDriveGraphicalView(LogicalDriveHelper logi)
	{
		this.logi = logi;
		setOpaque(false);
		int rows = 0;
		Vector spans = logi.getDiskDetails();
		for (int i = 0; i < spans.size(); i++)
		{
			SASArray array = (SASArray) ((UsageInfo) spans.get(i)).getOwner();
			// one row for the drive group's name and one per member drive
			rows += 1 + (array == null ? 0 : array.getPhysicalDriveList().length);
		}
		// The width is 400/1024 of the screen width, for example 500 px on a screen 1280 px wide.
		setPreferredSize(new Dimension(MainFrame.SCREEN_SIZE.width * 400 / 1024, rows * ROW_HEIGHT + 2 * MARGIN));
		setToolTipText(logi.getText());
	}

	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		FontMetrics fm = g.getFontMetrics();
		String driveText = Resource.getString("LABEL_DEVICE_ID_TEXT", "Device ID") + " ";
		// The label column is sized for "Device ID 00000", so IDs of up to five digits fit.
		int labelWidth = fm.stringWidth(driveText + "00000") + MARGIN;
		int barWidth = getWidth() - labelWidth - 2 * MARGIN;
		// If the panel is too narrow for any bar, nothing is drawn.
		if (barWidth <= 0)
			return;
		Vector spans = logi.getDiskDetails();
		int y = MARGIN;
		for (int i = 0; i < spans.size(); i++)
		{
			UsageInfo span = (UsageInfo) spans.get(i);
			SASArray array = (SASArray) span.getOwner();
			if (array == null)
				continue;
			g.setColor(getForeground());
			g.drawString(Resource.getString("DRIVE_GROUP_TEXT", "Drive Group") + ": " + array.getID(), MARGIN, y + fm.getAscent());
			y += ROW_HEIGHT;
			SASPhysicalDrive[] pds = array.getPhysicalDriveList();
			for (int j = 0; j < pds.length; j++)
			{
				g.setColor(getForeground());
				g.drawString(driveText + pds[j].getDeviceId(), MARGIN, y + fm.getAscent());
				long total = pds[j].getInformation().getcoercedSize();
				int x = MARGIN + labelWidth;
				g.setColor(Color.WHITE);
				g.fillRect(x, y, barWidth, BAR_HEIGHT);
				// A drive of size 0 shows an empty bar, which also avoids dividing by zero.
				if (total > 0)
				{
					// Start and end are clamped to the drive size and scaled to the bar. For
					// example, total 1000, bar 200, start 250, end 750 gives x1 50 and x2 150.
					int x1 = (int) (Math.min(span.getStart(), total) * barWidth / total);
					int x2 = (int) (Math.min(span.getEnd(), total) * barWidth / total);
					g.setColor(ColorHash.getColor("GRAPHICAL_VIEW_USED"));
					// At least 1 pixel is drawn, so a very small use still shows.
					g.fillRect(x + x1, y, Math.max(1, x2 - x1), BAR_HEIGHT);
				}
				g.setColor(Color.DARK_GRAY);
				// Width and height minus 1 keep the outline inside the filled bar.
				g.drawRect(x, y, barWidth - 1, BAR_HEIGHT - 1);
				y += ROW_HEIGHT;
			}
		}
	}
}
