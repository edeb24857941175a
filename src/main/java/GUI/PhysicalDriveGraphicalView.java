package GUI;

import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;

import Services.KernelConstants;
import Services.UsageInfo;

import Utils.ColorHash;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Graphical view of one physical drive: a bar for the whole drive in which the space virtual
 * drives use is drawn configured (or selected, for the virtual drive highlighted), the space a
 * drive group could still use available, and the space no virtual drive can use (beyond the
 * drive group's size, or beyond the drive's coerced size) reserved. The colours are those of the
 * legend the detail panel shows beside it.
 */
public class PhysicalDriveGraphicalView extends JPanel
{
	private static final int BAR_HEIGHT = 40;

	private static final int MARGIN = 10;

	private PhysicalDriveHelper phy;

	/** Device object of the highlighted virtual drive, or null. */
	private Object highlighted = null;

	/****************************************************************************
	 * Description		: Constructor
	 * Input			: helper of the drive
	 ***************************************************************************/
	public PhysicalDriveGraphicalView(PhysicalDriveHelper phy)
	{
		this.phy = phy;
		setOpaque(false);
		// 400 by 60 pixels on a 1024 by 768 screen, scaled to the screen's width.
		setPreferredSize(new Dimension(MainFrame.SCREEN_SIZE.width * 400 / 1024, BAR_HEIGHT + 2 * MARGIN + 20));
		setToolTipText(phy.getText());
	}

	/****************************************************************************
	 * Description		: highlights the space the virtual drive uses on this drive
	 * Input			: the virtual drive, or null to highlight none
	 ***************************************************************************/
	public void highLightLogicalDrive(LogicalDriveHelper ld)
	{
		highlighted = (ld == null) ? null : ld.getDeviceObject();
		repaint();
	}

	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		int width = getWidth() - 2 * MARGIN;
		// Zero or less before the first layout; nothing is drawn then.
		if (width <= 0)
			return;
		long rawSize = phy.getInformation().getrawSize();
		long coercedSize = phy.getInformation().getcoercedSize();
		// Without a raw size the coerced size is the scale; with neither, nothing is drawn, which
		// also keeps fill from dividing by zero.
		if (rawSize <= 0)
			rawSize = coercedSize;
		if (rawSize <= 0)
			return;

		// everything up to the coerced size is available until an extent says otherwise
		fill(g, 0, coercedSize, rawSize, width, ColorHash.brighterColor(ColorHash.getColor("GRAPHICAL_VIEW_UNUSED"), -30));
		// The reserved tail from the coerced to the raw size; fill draws nothing when the coerced
		// size is not below the raw size.
		fill(g, coercedSize, rawSize, rawSize, width, ColorHash.getColor("GRAPHICAL_VIEW_UNUSABLE"));

		// Extents are drawn after the base fills so they paint over them; a later extent paints
		// over an earlier one it overlaps.
		Vector extents = phy.getUsageDetails();
		if (extents != null)
		{
			for (int i = 0; i < extents.size(); i++)
			{
				UsageInfo extent = (UsageInfo) extents.get(i);
				Color color;
				// The owner is compared by identity with the highlighted drive's device object.
				if (extent.getOwner() == null)
					color = ColorHash.getColor("GRAPHICAL_VIEW_UNUSABLE");
				else if (extent.getOwner() == highlighted)
					color = ColorHash.getColor("GRAPHICAL_VIEW_HIGHLIGHTED");
				else
					color = ColorHash.getColor("GRAPHICAL_VIEW_USED");
				fill(g, extent.getStart(), extent.getEnd(), rawSize, width, color);
			}
		}

		g.setColor(Color.DARK_GRAY);
		g.drawRect(MARGIN, MARGIN, width - 1, BAR_HEIGHT - 1);
		String size = KernelConstants.getConvertedSize(rawSize, phy.getUserDataBlockSize());
		FontMetrics fm = g.getFontMetrics();
		g.setColor(getForeground());
		g.drawString(size, MARGIN + (width - fm.stringWidth(size)) / 2, MARGIN + BAR_HEIGHT + fm.getAscent() + 2);
	}

	/**
	 * Fills the part of the bar from block start up to block end, of total blocks.
	 */
	private void fill(Graphics g, long start, long end, long total, int width, Color color)
	{
		if (end <= start)
			return;
		// Positions are clamped to the total and multiplied before dividing. Example: block 500 of
		// 1000 on a 380-pixel bar gives x = 190.
		int x1 = (int) (Math.min(start, total) * width / total);
		int x2 = (int) (Math.min(end, total) * width / total);
		g.setColor(color);
		// At least one pixel wide, so a tiny extent stays visible.
		g.fillRect(MARGIN + x1, MARGIN, Math.max(1, x2 - x1), BAR_HEIGHT);
	}
}
