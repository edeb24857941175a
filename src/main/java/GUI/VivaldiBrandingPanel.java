package GUI;

import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * A panel showing the product banner, the image named by BANNER_IMAGE in the resource file (so
 * each OEM's resource file brings its own; a missing entry gives an empty banner). The shared
 * instance from getInstance hands out new banner panels, one for each place that shows a banner,
 * and the small banner that the main screen shows beside its tabs (SMALL_BANNER_IMAGE).
 */
public class VivaldiBrandingPanel extends JPanel
{
	/**
	 * Holds the two images, read once from the resource file and shared by every banner panel.
	 */
	private static VivaldiBrandingPanel brandingPanel = null;

	private ImageIcon banner;
	private ImageIcon smallBanner;

	private VivaldiBrandingPanel(ImageIcon banner, ImageIcon smallBanner, int alignment)
	{
		super(new BorderLayout());
		this.banner = banner;
		this.smallBanner = smallBanner;
		add(new JLabel(banner, alignment), BorderLayout.CENTER);
	}

	/****************************************************************************
	 * Description		: the shared instance, created on the first call
	 ***************************************************************************/
	public static VivaldiBrandingPanel getInstance()
	{
		if (brandingPanel == null)
		{
			brandingPanel = new VivaldiBrandingPanel(Resource.getImage("BANNER_IMAGE"),
					Resource.getImage("SMALL_BANNER_IMAGE"), SwingConstants.LEADING);
		}
		return brandingPanel;
	}

	/****************************************************************************
	 * Description		: a new banner panel, the image at its leading edge
	 ***************************************************************************/
	public VivaldiBrandingPanel getBannerPanel()
	{
		// LEADING follows the component orientation: the left edge in left-to-right locales, the
		// right edge in right-to-left ones.
		return getBannerPanel(SwingConstants.LEADING);
	}

	/****************************************************************************
	 * Description		: a new banner panel
	 * Input			: SwingConstants horizontal alignment of the image (0 is CENTER)
	 ***************************************************************************/
	public VivaldiBrandingPanel getBannerPanel(int alignment)
	{
		// A new panel per call, since one Swing component cannot be shown in two containers at
		// once.
		return new VivaldiBrandingPanel(banner, smallBanner, alignment);
	}

	/****************************************************************************
	 * Description		: a panel that paints the small banner in its top right corner; the
	 *					  caller lays out its own components over it, and the banner shows where
	 *					  they leave the panel uncovered (beside a row of tabs)
	 ***************************************************************************/
	public JPanel getSmallBanner()
	{
		return new JPanel()
		{
			protected void paintComponent(Graphics g)
			{
				// The background is painted first so the image lands on top of it.
				super.paintComponent(g);
				if (smallBanner != null)
				{
					// The image's right edge meets the panel's: a 900-pixel panel and a 200-pixel
					// image draw at x 700. A panel narrower than the image clips its left part.
					g.drawImage(smallBanner.getImage(), getWidth() - smallBanner.getIconWidth(), 0, this);
				}
			}
		};
	}

	/****************************************************************************
	 * Description		: size of the banner image; 0 x 0 when there is none
	 ***************************************************************************/
	public Dimension getDimension()
	{
		if (banner == null)
			return new Dimension(0, 0);
		return new Dimension(banner.getIconWidth(), banner.getIconHeight());
	}
}
