/*
 * Binds an F1 help key to Swing windows and runs an external help script for the page each window
 * names. registerHelp accepts only containers implementing HelpInterface. It adds a menu item
 * carrying the F1 accelerator and records the container and item as a pair in two maps on one
 * shared instance. When the item fires, executeHelp maps it back to its container and asks for the
 * help page. executeHelpProcess then picks a help directory by matching substrings of that page
 * and starts a platform-specific script.
 */
package Utils;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class HelpContext
{
	public static final byte MSM_HELP = 0;
	public static final byte MR_HELP = 1;
	public static final byte IR_HELP = 2;

	public static final byte NYTRO_XD_HELP = 3;		// nytro xd
	public static final byte CSA_HELP = 4;

	/**
	 * Single shared instance; the static methods and every F1 listener reach the two maps through
	 * it.
	 */
	private static final HelpContext c_HelpContext = new HelpContext();

	/**
	 * Both maps hold the same pairs in opposite directions, and addToMap and deleteFromMap change
	 * them together.
	 */
	private HashMap i_hashMapMenuVsContainer = new HashMap();
	private HashMap i_hashMapContainerVsMenu = new HashMap();

	private HelpContext()
	{
	}

	private void deleteFromMap(final Container a_Container)
	{
		if(a_Container == null)
			return;

		// The value removed from the container map is the container's menu item, which is then
		// dropped from the item map. The item stays in the component tree, but executeHelp ignores
		// it from then on.
		if(i_hashMapContainerVsMenu.containsKey(a_Container))
		{
			i_hashMapMenuVsContainer.remove(i_hashMapContainerVsMenu.remove(a_Container));
		}
	}

	private void addToMap(final Container a_Container, final JMenuItem a_MenuItem)
	{
		if(a_Container == null)
			return;

		i_hashMapContainerVsMenu.put(a_Container,a_MenuItem);
		i_hashMapMenuVsContainer.put(a_MenuItem,a_Container);
	}

	public static void registerHelp(final Container a_Container)
		throws HelpException
	{

		// executeHelp later casts the container to HelpInterface to fetch its page, so only such
		// containers are accepted.
		if(!(a_Container instanceof HelpInterface))
		{
			 throw new HelpException();
		}

		final JMenuItem menuItemHelp = new JMenuItem();
		menuItemHelp.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1,0));
		menuItemHelp.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					c_HelpContext.executeHelp(ae.getSource());
				}
			});
		menuItemHelp.setVisible(true);

		// JComponents hold the item directly, while dialogs and frames hold it in their layered
		// pane. Any other container gets no item in its tree but is still recorded in the maps.
		if((a_Container instanceof JComponent))
		{
			a_Container.add(menuItemHelp);
		}
		else if(a_Container instanceof JDialog)
		{
			((JDialog)a_Container).getLayeredPane().add(menuItemHelp);
		}
		else if(a_Container instanceof JFrame)
		{
			((JFrame)a_Container).getLayeredPane().add(menuItemHelp);
		}

		c_HelpContext.addToMap(a_Container,menuItemHelp);
	}

	public static void unregisterHelp(final Container a_Container)
	{
		c_HelpContext.deleteFromMap(a_Container);
	}

	private void executeHelp(Object a_Source)
	{
		// Skips sources that are not registered items, including items of containers passed to
		// unregisterHelp.
		if(!(a_Source instanceof JMenuItem) || !i_hashMapMenuVsContainer.containsKey(a_Source))
		{
			return;
		}

		final Container container = (Container)i_hashMapMenuVsContainer.get(a_Source);
		if(!(container instanceof HelpInterface))
		{
			return;
		}

		final String strHelpPage = ((HelpInterface)container).getHelpPage();
		executeHelpProcess(strHelpPage);
	}

	public static void executeHelpProcess(String a_strHtmlHelpPage)
	{

        try
        {
            final String strOSName = System.getProperty("os.name").toUpperCase();
            String strCommandLine = null;
            // Branches are tested in order and the first match wins, so a blank page falls back to
            // msmHELP.htm. A page containing "nytroxdindex.html" is caught before the
            // "MSM_NYTRO_XD_" check.
            if(a_strHtmlHelpPage == null || a_strHtmlHelpPage.trim().length() == 0)
            {
                System.out.println("code should not reach here - HelpContext.executeHelpProcess()");
                System.out.println(" a_strHtmlHelpPage == null || a_strHtmlHelpPage.trim().length() == 0 ");
                System.out.println("string html page is null");
            	if(strOSName.startsWith("WINDOWS"))
                    strCommandLine = "starthelp.bat " + GUIUtils.getLocaleSpecificDirectory(MSM_HELP) + " " + "msmHELP.htm";
                else
                    strCommandLine = "./starthelp.sh " + GUIUtils.getLocaleSpecificDirectory(MSM_HELP) +
                    					" " +"msmHELP.htm";
            }
            else if (a_strHtmlHelpPage.contains("msmHELP"))
            {
            	if(strOSName.startsWith("WINDOWS"))
                    strCommandLine = "starthelp.bat " + GUIUtils.getLocaleSpecificDirectory(MSM_HELP) + " " + "msmHELP.htm";
                else
                    strCommandLine = "./starthelp.sh " + GUIUtils.getLocaleSpecificDirectory(MSM_HELP) + " " + "msmHELP.htm";
            }

            else if (a_strHtmlHelpPage.contains("nytroxdindex.html"))
            {
            	// Index pages open the fixed name index.html instead of the page string passed in.
            	if(strOSName.startsWith("WINDOWS"))
                    strCommandLine = "starthelp.bat " + GUIUtils.getLocaleSpecificDirectory(NYTRO_XD_HELP) + " " + "index.html";
                else
                    strCommandLine = "./starthelp.sh " + GUIUtils.getLocaleSpecificDirectory(NYTRO_XD_HELP) + " " + "index.html";
            }

            else if (a_strHtmlHelpPage.contains("csaindex.html"))
            {
            	if(strOSName.startsWith("WINDOWS"))
                    strCommandLine = "starthelp.bat " + GUIUtils.getLocaleSpecificDirectory(CSA_HELP) + " " + "index.html";
                else
                    strCommandLine = "./starthelp.sh " + GUIUtils.getLocaleSpecificDirectory(CSA_HELP) + " " + "index.html";
            }

            else if (a_strHtmlHelpPage.contains("MSM_MR"))
            {
            	// Topic pages pass the caller's page string unchanged as the second script
            	// argument, after the matched help constant's directory.
            	if(strOSName.startsWith("WINDOWS"))
                    strCommandLine = "starthelp.bat " + GUIUtils.getLocaleSpecificDirectory(MR_HELP) + " " + a_strHtmlHelpPage;
                else
                    strCommandLine = "./starthelp.sh " + GUIUtils.getLocaleSpecificDirectory(MR_HELP) + " " + a_strHtmlHelpPage;
            }
            else if (a_strHtmlHelpPage.contains("MSM_IR"))
            {
            	if(strOSName.startsWith("WINDOWS"))
                    strCommandLine = "starthelp.bat " + GUIUtils.getLocaleSpecificDirectory(IR_HELP) + " " + a_strHtmlHelpPage;
                else
                    strCommandLine = "./starthelp.sh " + GUIUtils.getLocaleSpecificDirectory(IR_HELP) + " " + a_strHtmlHelpPage;
            }

            else if (a_strHtmlHelpPage.contains("MSM_NYTRO_XD_"))
            {

            	if(strOSName.startsWith("WINDOWS"))
                    strCommandLine = "starthelp.bat " + GUIUtils.getLocaleSpecificDirectory(NYTRO_XD_HELP) + " " + a_strHtmlHelpPage;
                else
                    strCommandLine = "./starthelp.sh " + GUIUtils.getLocaleSpecificDirectory(NYTRO_XD_HELP) + " " + a_strHtmlHelpPage;
            }


            else if (a_strHtmlHelpPage.contains("MSM_CSA_")|| a_strHtmlHelpPage.contains("Nytro_topic"))
            {
            	// Both "MSM_CSA_" and "Nytro_topic" pages use the CSA_HELP directory.
            	if(strOSName.startsWith("WINDOWS"))
                    strCommandLine = "starthelp.bat " + GUIUtils.getLocaleSpecificDirectory(CSA_HELP) + " " + a_strHtmlHelpPage;
                else
                    strCommandLine = "./starthelp.sh " + GUIUtils.getLocaleSpecificDirectory(CSA_HELP) + " " + a_strHtmlHelpPage;
            }

            // If no branch matched, strCommandLine is still null, so exec throws and the catch
            // reports it. exec(String) splits on whitespace and does not wait for the script.
            Runtime.getRuntime().exec(strCommandLine);

        }
        catch(Exception e)
        {
        	// Exceptions are printed and not rethrown to the caller.
        	e.printStackTrace();
        }
	}
}
