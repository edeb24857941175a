/*
 * Draws used and remaining cache as two textured slices of a 150-pixel full pie, based on a
 * percentage fixed at construction; the used slice is dark and the remaining slice is light.
 */
package GUI.CCOH;

import Utils.Resource;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.TexturePaint;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Cache Size Chart - CCOH Cache
 * */
public class CCOHCacheSizeChart extends JPanel
{
	private int m_iPercUsedCache = 0;

	/**
	 * Constructor 
	 * */
	public CCOHCacheSizeChart(int iPercUsedCache)
	{
		m_iPercUsedCache = iPercUsedCache;
	}

	/**
	 *  Paints the Chart Representation of Used Cache and remaining Cache based on percentage
	 *  */
	public void paint(Graphics g)
	{
		int x = 0, y = 0, width = 150, height = 150, startAngle = 0, arcAngle = 0, midAngle = 0;
		// Converts the percentage to degrees with integer math: 25 gives 25*360/100 = 90, leaving
		// 270 degrees for the remaining slice, which starts where the used slice ends.
		arcAngle = (m_iPercUsedCache * 360 / 100);
		midAngle = startAngle + arcAngle;
		int remainingArcAngle = 360 - arcAngle;
	 	
		Graphics2D g2 = (Graphics2D) g;
		
		BufferedImage bi1 = CCOHChartHelper.toBufferedImage(CCOHChartHelper.getImage(Resource.
		getString("DARKBLUE_ICON", "darkbluepattern.png")));
		Rectangle2D.Double rect1 = new Rectangle2D.Double(0, 0, 
		bi1.getWidth(), bi1.getHeight());
		// Each texture tile is the image's own size, so the pattern repeats at its natural scale
		// across the slice.
		g2.setPaint(new TexturePaint(bi1, rect1));
		g2.fillArc(x,y, width, height, startAngle, arcAngle);

		BufferedImage bi = CCOHChartHelper.toBufferedImage(CCOHChartHelper.getImage(Resource.
		getString("LIGHTBLUE_ICON", "lightbluepattern.png")));
		Rectangle2D.Double rect = new Rectangle2D.Double(0, 0, 
		bi.getWidth(), bi.getHeight());
		g2.setPaint(new TexturePaint(bi, rect));
		
		g2.fillArc(x,y, width, height, midAngle, remainingArcAngle);
	}
}
