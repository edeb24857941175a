/*
 * Draws cache hits and misses as two textured slices of a 150-pixel half pie, with hits in the
 * dark pattern and misses in the light one. The counts are fixed at construction, and paint
 * recomputes the split each time it runs.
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
 * Cache Hit And Missed Chart - CCOH Cache
 * */
public class CCOHCacheHitAndMissChart extends JPanel
{
	private long m_iHitCount = 0, m_iMissCount = 0;

	/**
	 * Constructor 
	 * */
	public CCOHCacheHitAndMissChart(long iHitCount, long iMissCount)
	{
		m_iHitCount = iHitCount;
		m_iMissCount = iMissCount;		
	}

	/**
	 *  Paints the Chart Representation of CCOH Cache Hit and Miss
	 *  */
	public void paint(Graphics g)
	{
		int x = 0, y = 0, width = 150, height=150, startAngle = 0, arcAngle = 0, midAngle = 0;
		try
		{
			// Gives the hits their share of 180 degrees, truncated: 30 hits and 10 misses give
			// 5400/40 = 135. If both counts are zero, the division throws and is caught, so the
			// hit arc stays 0 and misses fill the whole half.
			arcAngle = (int)(m_iHitCount * 180 / (m_iHitCount + m_iMissCount));
		}
		catch(ArithmeticException exc)
		{
			System.out.println("CCOHCacheHitAndMissChart Divide by 0 exception");
		}
		// The miss arc starts where the hit arc ends and takes the rest, so together the two span
		// 0 to 180 degrees, the upper half.
		midAngle = startAngle + arcAngle;
		int arcAngle1 = 180- arcAngle;
		
		Graphics2D g2 = (Graphics2D) g;
		
		BufferedImage bi1 = CCOHChartHelper.toBufferedImage(CCOHChartHelper.getImage(Resource.
		getString("DARKBLUE_ICON", "darkbluepattern.png")));
		Rectangle2D.Double rect1 = new Rectangle2D.Double(0, 0, 
		bi1.getWidth(), bi1.getHeight());
		g2.setPaint(new TexturePaint(bi1, rect1));
		g2.fillArc(x,y, width, height, startAngle, arcAngle);

		BufferedImage bi = CCOHChartHelper.toBufferedImage(CCOHChartHelper.getImage(Resource.
		getString("LIGHTBLUE_ICON", "lightbluepattern.png")));
		Rectangle2D.Double rect = new Rectangle2D.Double(0, 0, 
		bi.getWidth(), bi.getHeight());
		g2.setPaint(new TexturePaint(bi, rect));
		
		g2.fillArc(x,y, width, height, midAngle, arcAngle1);
	}
}
