package Utils;

import java.awt.Color;
import java.awt.SystemColor;
import java.util.HashMap;

/**
 * The colour table of the GUI: every panel asks it for a colour by name (for example
 * "GENERAL_BKGROUND" or "PROPERTY_VIEW_COLOR1"). The startup dialog builds it once, for the
 * native Windows look or for the other platforms.
 */
public class ColorHash
{
	/**
	 * Maps a colour name to its Color. fillColors builds a new map and replaces this one whole; it
	 * never changes it in place.
	 */
	private static HashMap c_hashColors = null;

	/**
	 * Builds the table for the non-Windows look.
	 */
	public ColorHash()
	{
		this(false);
	}

	/**
	 * Builds the table; on Windows the backgrounds follow the system colours of the native look.
	 */
	public ColorHash(boolean a_bWindows)
	{
		fillColors(a_bWindows);
	}

	private static void fillColors(boolean a_bWindows)
	{
		HashMap colors = new HashMap();

		if(a_bWindows)
		{
			// This stores a plain Color with the system colour's RGB, not the SystemColor object
			// itself.
			colors.put("GENERAL_BKGROUND", new Color(SystemColor.control.getRGB()));
			colors.put("TAB_BKGROUND", new Color(SystemColor.control.getRGB()));
			colors.put("DISABLED_TEXT", new Color(SystemColor.textInactiveText.getRGB()));
		}
		else
		{
			colors.put("GENERAL_BKGROUND", new Color(236, 236, 236));
			colors.put("TAB_BKGROUND", new Color(224, 228, 236));
			colors.put("DISABLED_TEXT", new Color(128, 128, 128));
		}

		colors.put("LIGHT_BACKGROUND", Color.WHITE);

		// The property view alternates these two colours row by row.
		colors.put("PROPERTY_VIEW_COLOR1", Color.WHITE);
		colors.put("PROPERTY_VIEW_COLOR2", new Color(235, 240, 248));

		// Graphical view of a drive: configured, available, reserved and selected space.
		colors.put("GRAPHICAL_VIEW_USED", new Color(70, 110, 190));
		colors.put("GRAPHICAL_VIEW_UNUSED", new Color(200, 225, 200));
		colors.put("GRAPHICAL_VIEW_UNUSABLE", new Color(160, 160, 160));
		colors.put("GRAPHICAL_VIEW_HIGHLIGHTED", new Color(250, 200, 60));

		colors.put("LABEL_FRGROUND_ON_BLUE", new Color(0, 0, 128));

		// Text colours of the event log rows, by severity: info, warning, error, fatal, dead.
		colors.put("LOG_INFO_COLOR", Color.BLACK);
		colors.put("LOG_WARNING_COLOR", new Color(200, 120, 0));
		colors.put("LOG_ERROR_COLOR", new Color(220, 0, 0));
		colors.put("LOG_FATAL_COLOR", new Color(140, 0, 0));
		colors.put("LOG_DEAD_COLOR", new Color(110, 110, 110));

		// The table is published only once every colour is in it.
		c_hashColors = colors;
	}

	/**
	 * Returns the colour of the given name, or null for an unknown name. Before the startup
	 * dialog builds the table, the non-Windows colours are used.
	 */
	public static Color getColor(String a_strName)
	{
		// A lookup before any ColorHash is made fills the non-Windows table. A later constructor
		// call replaces that table.
		if(c_hashColors == null)
		{
			fillColors(false);
		}
		return (Color)c_hashColors.get(a_strName);
	}

	/**
	 * Returns the colour with a_iAmount added to each of its red, green and blue parts, kept
	 * within 0..255; a negative amount gives a darker colour.
	 */
	public static Color brighterColor(Color a_Color, int a_iAmount)
	{
		// Each part is clamped on its own. For example, (250, 100, 10) with +20 gives (255, 120,
		// 30), and with -20 gives (230, 80, 0).
		int red = Math.max(0, Math.min(255, a_Color.getRed() + a_iAmount));
		int green = Math.max(0, Math.min(255, a_Color.getGreen() + a_iAmount));
		int blue = Math.max(0, Math.min(255, a_Color.getBlue() + a_iAmount));
		return new Color(red, green, blue);
	}
}
