package GUI;

/**
 * Size of the event-log tables (EventTable): their width and height in pixels. Column widths
 * scale from a layout 1024 pixels wide, so the tables are as wide as the screen, like the main
 * window's log (JLogger).
 */
public class VivaldiLogConfiguration
{
	/**
	 * Taken from MainFrame.SCREEN_SIZE once, when this class is loaded.
	 */
	public static int m_width = MainFrame.SCREEN_SIZE.width;
	public static int m_height = MainFrame.SCREEN_SIZE.height;
}
