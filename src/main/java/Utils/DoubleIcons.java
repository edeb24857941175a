package Utils;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.GrayFilter;
import javax.swing.ImageIcon;

/**
 * An icon made of two icons: a device icon with a status or state icon (degraded, failed, power
 * save, ...) drawn over its lower right corner. Both are painted into one image, so it can be used
 * wherever an ImageIcon is.
 */
public class DoubleIcons extends ImageIcon
{
	/**
	 * a_iPosition places the second icon; the one placement the callers use, 1, draws it over the
	 * first icon, aligned with the first icon's lower right corner.
	 */
	public DoubleIcons(ImageIcon a_MainIcon, ImageIcon a_OverlayIcon, int a_iPosition)
	{
		// Each side is the larger of the two icons' sides, and at least 1, because BufferedImage
		// rejects a size of 0. For example, 16x16 and 8x8 give 16x16.
		int width = Math.max(1, Math.max(a_MainIcon.getIconWidth(), a_OverlayIcon.getIconWidth()));
		int height = Math.max(1, Math.max(a_MainIcon.getIconHeight(), a_OverlayIcon.getIconHeight()));

		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics g = image.getGraphics();
		if(a_MainIcon.getImage() != null)
			g.drawImage(a_MainIcon.getImage(), 0, 0, null);
		// The overlay's lower right corner meets the image's lower right corner. An 8x8 overlay on
		// a 16x16 image is drawn at (8, 8).
		if(a_OverlayIcon.getImage() != null)
			g.drawImage(a_OverlayIcon.getImage(), width - a_OverlayIcon.getIconWidth(),
				height - a_OverlayIcon.getIconHeight(), null);
		g.dispose();

		setImage(image);
	}

	/**
	 * Turns this icon, in place, into its greyed disabled form.
	 */
	public void disableIcons()
	{
		// The coloured image is replaced and cannot be restored from this icon.
		setImage(GrayFilter.createDisabledImage(getImage()));
	}
}
