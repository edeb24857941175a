package GUI;

import KernelServices.NotifyObject;
import KernelServices.SimpleStatusNotification;

import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

/**
 * The start-up window: the splash image with a one-line message under it. There is one window
 * for the whole program. While the main screen is being built it observes the kernel and shows
 * the status notifications (code 2101251) as the message.
 */
public class SplashScreenWindow extends JWindow implements Observer
{
	/**
	 * The one window of the program; getSplashScreen creates it on the first call and afterwards
	 * always returns this same window.
	 */
	private static SplashScreenWindow splashScreen = null;

	private JLabel imageLabel = new JLabel();
	/**
	 * A single space rather than empty text, so the label has a line's height when the window is
	 * packed before any message arrives.
	 */
	private JLabel messageLabel = new JLabel(" ", SwingConstants.CENTER);

	private SplashScreenWindow()
	{
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder(BorderFactory.createEtchedBorder());
		panel.add(imageLabel, BorderLayout.CENTER);
		messageLabel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		panel.add(messageLabel, BorderLayout.SOUTH);
		getContentPane().add(panel);
	}

	/****************************************************************************
	 * Description		: the program's splash window, created on the first call
	 ***************************************************************************/
	public static SplashScreenWindow getSplashScreen()
	{
		if (splashScreen == null)
		{
			splashScreen = new SplashScreenWindow();
		}
		return splashScreen;
	}

	/****************************************************************************
	 * Description		: shows the window centred on the screen
	 * Input			: OEM type; the resource file read for the image is already the one of
	 *					  this OEM type, so the type selects nothing further here
	 ***************************************************************************/
	public void displaySplasScreen(int oemType)
	{
		// A missing SPLASH_IMAGE entry leaves the window with the message only.
		ImageIcon image = Resource.getImage("SPLASH_IMAGE");
		// The icon is set before showCentred, so that pack() sizes the window around the image.
		imageLabel.setIcon(image);
		showCentred();
	}

	/****************************************************************************
	 * Description		: sets the message line
	 ***************************************************************************/
	public void setMessage(String message)
	{
		messageLabel.setText(message);
	}

	/****************************************************************************
	 * Description		: hides the window; it can be shown again later
	 ***************************************************************************/
	public void hideSplashScreen()
	{
		setVisible(false);
	}

	/****************************************************************************
	 * Description		: kernel notifications while the main screen is built: each status
	 *					  notification becomes the message, and shows the window if hidden
	 ***************************************************************************/
	public void update(Observable observable, Object object)
	{
		// Anything but a NotifyObject with code 2101251 is ignored; the instanceof test comes
		// first so that the cast cannot fail.
		if (!(object instanceof NotifyObject) || ((NotifyObject) object).getNotifyCode() != 2101251)
			return;
		Object notification = ((NotifyObject) object).getNotifyObject();
		if (!(notification instanceof SimpleStatusNotification))
			return;

		String message;
		switch (((SimpleStatusNotification) notification).getStatus())
		{
			case 4098:
				message = Resource.getString("SPLASH_MSG_PLUGIN_FOUND", "Finding the server's plugins...");
				break;
			case 4099:
				message = Resource.getString("SPLASH_MSG_SERVER_INFO", "Reading server information...");
				break;
			case 4100:
				message = Resource.getString("SPLASH_MSG_ACCESS_MODE", "Requesting access to the server...");
				break;
			case 8193:
				message = Resource.getString("SPLASH_MSG_CONTROLLER_INFO", "Reading controller information...");
				break;
			case 8194:
				message = Resource.getString("SPLASH_MSG_PHYSICAL_DRIVES", "Reading physical drives...");
				break;
			case 8195:
				message = Resource.getString("SPLASH_MSG_VIRTUAL_DRIVES", "Reading virtual drives...");
				break;
			case 8196:
				message = Resource.getString("SPLASH_MSG_BBU", "Reading battery information...");
				break;
			// An unlisted status changes neither the message nor the window's visibility.
			default:
				return;
		}
		setMessage(message);
		// A window that is already visible is neither packed nor moved again, so it keeps the size
		// of its first pack.
		if (!isVisible())
			showCentred();
	}

	private void showCentred()
	{
		// pack() must come first: the centring below reads the width and height that pack() sets.
		pack();
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		// Example: a 1280x1024 screen and a 400x300 window give the location (440, 362).
		setLocation((screen.width - getWidth()) / 2, (screen.height - getHeight()) / 2);
		setVisible(true);
	}
}
