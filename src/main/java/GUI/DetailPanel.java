package GUI;

import GUIHelper.GUIHelperInterface;

import RalviNex.Operations.OperationDetails;

import Utils.GUIUtils;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

/**
 * Base of the panels the main screen shows on the right for the selected tree node. It lays out
 * with a BorderLayout, observes the node's helper (subclasses register it), and fills the node's
 * submenu of the main screen's operation menu: operations that send no command of their own
 * (dummy operations) are left to the subclass's populateOperationMenu, every other operation gets
 * an item that opens the operation's parameter panel and issues it through the helper.
 * The main screen builds subclasses by reflection with a (helper, MainFrame) constructor.
 */
public abstract class DetailPanel extends JPanel implements Observer
{
	protected GUIHelperInterface guiHelper;

	protected MainFrame mainScreen;

	/** Opcodes of the command operations setOperationMenu put in the menu. */
	private ArrayList enabledOperations = new ArrayList();

	/****************************************************************************
	 * Description		: Constructor
	 * Input			: helper of the node shown, the main screen
	 ***************************************************************************/
	public DetailPanel(GUIHelperInterface guiHelper, MainFrame mainScreen)
	{
		super(new BorderLayout());
		this.guiHelper = guiHelper;
		this.mainScreen = mainScreen;
	}

	/****************************************************************************
	 * Description		: (re)builds the panel's contents from the helper
	 ***************************************************************************/
	public abstract void init();

	/****************************************************************************
	 * Description		: called before the main screen drops the panel
	 * Output			: true if the panel may close
	 ***************************************************************************/
	public abstract boolean canClose();

	/****************************************************************************
	 * Description		: selects a tab; panels without tabs ignore it
	 ***************************************************************************/
	public void gotoTab(int tabIndex)
	{
	}

	/****************************************************************************
	 * Description		: index of the selected tab; 0 for panels without tabs
	 ***************************************************************************/
	public int getTabIndex()
	{
		return 0;
	}

	/****************************************************************************
	 * Description		: this panel's submenu of the main screen's operation menu
	 * Output			: the submenu, or null when the panel has none
	 ***************************************************************************/
	public JMenu getSubMenu(JMenu operationMenu)
	{
		return null;
	}

	/****************************************************************************
	 * Description		: adds the item of a dummy operation to the submenu, if it applies
	 ***************************************************************************/
	public void populateOperationMenu(JMenu subMenu, OperationDetails operation)
	{
	}

	/****************************************************************************
	 * Description		: opcodes of the operations offered in the menu, for the toolbar
	 ***************************************************************************/
	public ArrayList getEnabledOpers()
	{
		// This is the live list: setOperationMenu clears and refills it.
		return enabledOperations;
	}

	public GUIHelperInterface getGUIHelperInterface()
	{
		return guiHelper;
	}

	/****************************************************************************
	 * Description		: refills this panel's submenu from the helper's operation list and
	 *					  enables it when it has items; only while this is the panel shown
	 ***************************************************************************/
	public void setOperationMenu()
	{
		// A panel that is not on screen must not change the menu of the one that is.
		if (mainScreen.getCurrentPanel() != this)
			return;
		// The base getSubMenu returns null, so panels that do not override it leave the menu
		// alone.
		JMenu subMenu = getSubMenu(mainScreen.getDynamicMenu());
		if (subMenu == null)
			return;

		// The submenu and the opcode list are cleared together, so a refill neither duplicates
		// items nor keeps opcodes from an older list.
		subMenu.removeAll();
		enabledOperations.clear();
		ArrayList operations = guiHelper.getOperationList();
		// A null operation list leaves the submenu empty, and it is disabled below.
		if (operations != null)
		{
			for (int i = 0; i < operations.size(); i++)
			{
				// Final so the item's listener can refer to it.
				final OperationDetails operation = (OperationDetails) operations.get(i);
				// The name "---" marks a separator. It is checked before the dummy flag, so such
				// an entry is never passed to populateOperationMenu.
				if ("---".equals(operation.getName()))
				{
					subMenu.addSeparator();
				}
				else if (operation.isDummyCmd())
				{
					// Dummy operations never reach enabledOperations, which is private to this
					// class.
					populateOperationMenu(subMenu, operation);
				}
				else
				{
					JMenuItem item = new JMenuItem(operation.getName());
					item.setMnemonic(operation.getMnemonics());
					item.setToolTipText(operation.getDescription());
					// The opcode as decimal text.
					item.setActionCommand(operation.getOpcode() + "");
					item.addActionListener(new ActionListener()
					{
						public void actionPerformed(ActionEvent e)
						{
							showOperationDialog(operation);
						}
					});
					// An operation the helper marks disabled is shown but cannot be chosen.
					item.setEnabled(!operation.isDisabled());
					subMenu.add(item);
					// Disabled operations are left out, so the toolbar does not offer them.
					if (!operation.isDisabled())
						enabledOperations.add(Integer.valueOf(operation.getOpcode()));
				}
			}
		}
		// Separators count as items here.
		subMenu.setEnabled(subMenu.getItemCount() > 0);
	}

	/****************************************************************************
	 * Description		: modal dialog with the operation's parameter panel; OK issues the
	 *					  operation when the panel is complete and the helper allows it
	 ***************************************************************************/
	private void showOperationDialog(final OperationDetails operation)
	{
		// A new dialog is built for each choice of the menu item.
		final VivaldiBaseDialog dialog = new VivaldiBaseDialog(mainScreen);
		dialog.setTitle(operation.getName());
		final OperationDetailPanel operationPanel = new OperationDetailPanel(operation, guiHelper);
		dialog.getContentPane().add(operationPanel, BorderLayout.CENTER);

		String[] okText = Resource.getResourceMnemonic(Resource.getString("ABOUT_OKBUTTON_TEXT", "OK"));
		JButton okButton = new JButton(okText[0]);
		if (okText.length == 2)
			okButton.setMnemonic(okText[1].charAt(0));
		okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// isOperationAllowed asks the user to confirm where the operation needs it.
				if (operationPanel.isReady() && guiHelper.isOperationAllowed(operation.getOpcode()))
				{
					guiHelper.issueOperation(operation);
				}
				dialog.dispose();
			}
		});

		String[] cancelText = Resource.getResourceMnemonic(Resource.getString("BUTTON_LABEL_CANCEL", "Cancel"));
		JButton cancelButton = new JButton(cancelText[0]);
		if (cancelText.length == 2)
			cancelButton.setMnemonic(cancelText[1].charAt(0));
		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				dialog.dispose();
			}
		});

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		dialog.getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		dialog.setModal(true);
		dialog.pack();
		GUIUtils.centerDialogOnScreen(dialog);
		// Modal: returns when the dialog is closed.
		dialog.setVisible(true);
	}

	/****************************************************************************
	 * Description		: the helper changed: rebuild the panel and its menu
	 ***************************************************************************/
	public void update(Observable observable, Object object)
	{
		// The contents are rebuilt before the menu. setOperationMenu does nothing unless this
		// panel is the one shown.
		init();
		setOperationMenu();
		validate();
		repaint();
	}
}
