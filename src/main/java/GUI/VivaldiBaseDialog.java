package GUI;

import Utils.GUIUtils;
import Utils.HelpContextResourse;
import Utils.HelpInterface;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Base of the application's dialogs. Through EscapeDialog it closes on Escape (closeOpt, asking
 * warningDialog first) and hands Enter to performEnterAction. It shows the product banner at the
 * top of its content pane (a BorderLayout panel, which subclasses fill) and, as a HelpInterface,
 * gives a default help page that dialogs with a page of their own replace by overriding
 * getHelpPage.
 */
public class VivaldiBaseDialog extends EscapeDialog implements HelpInterface
{
	/**
	 * Set once at start-up from the VENUS system property; false when the property is absent.
	 */
	public static boolean VENUS_FLAG = false;

	/** The dialog's content pane; subclasses add their components to it. */
	protected JPanel contentPane;

	/** The product banner across the top of the dialog; a subclass may put its own in its place. */
	protected VivaldiBrandingPanel banner;

	/****************************************************************************
	 * Description		: Constructor for a dialog without an owner
	 ***************************************************************************/
	public VivaldiBaseDialog()
	{
		this(null);
	}

	/****************************************************************************
	 * Description		: Constructor
	 * Input			: owner(null if no parent)
	 ***************************************************************************/
	public VivaldiBaseDialog(Frame owner)
	{
		super(owner);
		// A dialog's default content pane is a JPanel that already has a BorderLayout.
		contentPane = (JPanel) getContentPane();
		// Each dialog gets a banner panel of its own, since a Swing component can sit in only one
		// container at a time.
		banner = VivaldiBrandingPanel.getInstance().getBannerPanel();
		// NORTH holds the banner. showModal fills CENTER and SOUTH, and BorderLayout keeps one
		// component per region.
		contentPane.add(banner, BorderLayout.NORTH);
	}

	/****************************************************************************
	 * Description		: help page shown for this dialog on F1 or its Help button
	 * Output			: the default help page; dialogs with a page of their own override this
	 ***************************************************************************/
	public String getHelpPage()
	{
		return HelpContextResourse.getHelpPageName("HELP_PAGE_DEFAULT");
	}

	/****************************************************************************
	 * Description		: shows the dialog modal at the centre of the screen, the panel
	 *					  above a centred row of the buttons; returns when it is closed
	 ***************************************************************************/
	protected void showModal(JPanel panel, JButton... buttons)
	{
		// With no buttons the row stays empty.
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		for (JButton button : buttons)
		{
			buttonPanel.add(button);
		}
		contentPane.add(panel, BorderLayout.CENTER);
		contentPane.add(buttonPanel, BorderLayout.SOUTH);
		// Modal, so setVisible(true) below blocks until the dialog is hidden or disposed.
		setModal(true);
		setResizable(false);
		// pack comes before centring because the centre position is worked out from the packed
		// size.
		pack();
		GUIUtils.centerDialogOnScreen(this);
		setVisible(true);
	}
}
