package GUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Legend of a graphical view: for each colour a small square of it followed by its name, in one
 * row.
 */
public class GraphicalViewColorCodes extends JPanel
{
	/****************************************************************************
	 * Description		: Constructor
	 * Input			: the colours and their names, entry i of one naming entry i of the
	 *					  other
	 ***************************************************************************/
	public GraphicalViewColorCodes(Color[] colors, String[] names)
	{
		super(new FlowLayout(FlowLayout.LEFT, 15, 5));
		// Entries are paired up to the shorter array, and the extra entries of the longer one are
		// dropped.
		for (int i = 0; i < colors.length && i < names.length; i++)
		{
			add(new JLabel(names[i], new ColorSquare(colors[i]), JLabel.LEFT));
		}
	}

	/**
	 * A 12 by 12 square of one colour with a dark outline.
	 */
	private static class ColorSquare implements Icon
	{
		private Color color;

		ColorSquare(Color color)
		{
			this.color = color;
		}

		public void paintIcon(Component c, Graphics g, int x, int y)
		{
			g.setColor(color);
			g.fillRect(x, y, 12, 12);
			g.setColor(Color.DARK_GRAY);
			// drawRect covers width + 1 pixels, so 11 keeps the outline inside the 12-pixel
			// square.
			g.drawRect(x, y, 11, 11);
		}

		public int getIconWidth()
		{
			return 12;
		}

		public int getIconHeight()
		{
			return 12;
		}
	}
}
