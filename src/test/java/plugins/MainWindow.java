package plugins;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;

import org.junit.Assume;

import Framework.PluginManagers.PluginManager;
import GUI.DeviceTree;
import GUI.DeviceTreeNode;
import GUI.GroupShowProgressDialog;
import GUI.MainFrame;
import GUI.VivaldiStartupDialog;
import GUI.OperationDetailPanel;
import GUIHelper.GUIHelperInterface;
import GUIHelper.OperationProgressBar;

/**
 * The main window (MainFrame) on the simulated controller, opened as the startup dialog opens it
 * after the administrator's login (on the model tests' session, ControllerSession), for tests
 * that run jobs from its operation menu ("Go To") the way a user does: select a node of the
 * physical or logical tree, choose an item of the node's submenu, answer the dialogs, and follow
 * the controller's state. open() in @BeforeClass, close() in @AfterClass: close logs off as the
 * window's Log Off does, which detaches the window's helpers from the adapters (the next
 * ControllerSession.server() logs in again with new adapters).
 *
 * The window is GUI.MainWindowSession's (it does not poll the server).
 */
class MainWindow
{
	static MainFrame frame;

	private static boolean fullAccess;

	static void open() throws Exception
	{
		Assume.assumeFalse("the main window needs a display", GraphicsEnvironment.isHeadless());
		// The OEM type is set before its resource file is loaded and before the window is created.
		VivaldiStartupDialog.OEM_TYPE = 71244;
		Utils.Resource.loadResource("resource71244.ini");
		// Kept so that close() can put the static back once the class's tests are done.
		fullAccess = MainFrame.fullAccess;
		RalviNex.SASServer server = ControllerSession.server();
		frame = GUI.MainWindowSession.window(server);
		// The static is written on the event queue, like the rest of the window's Swing state.
		ModalDialogs.onEdt(() -> VivaldiStartupDialog.mainScreen = frame);
	}

	static void close() throws Exception
	{
		// @AfterClass runs even when open() was skipped without a display or failed before the
		// window existed.
		if(frame == null)
		{
			return;
		}
		ModalDialogs.onEdt(() -> {
			// Logging off comes before dispose, so the window's helpers are detached from the
			// adapters while the window still exists.
			frame.logOut();
			frame.dispose();
			VivaldiStartupDialog.mainScreen = null;
		});
		frame = null;
		MainFrame.fullAccess = fullAccess;
	}

	/** Closes the dialogs a failed test left open (the window itself stays). */
	static void closeDialogs() throws Exception
	{
		// Five passes 100 ms apart: closing a modal dialog lets the task it blocked go on, and
		// that task may show the next dialog.
		for(int i = 0; i < 5; i++)
		{
			ModalDialogs.onEdt(() -> {
				for(java.awt.Window window : java.awt.Window.getWindows())
				{
					if(window instanceof Dialog && window.isShowing())
					{
						window.dispose();
					}
				}
			});
			Thread.sleep(100);
		}
	}

	/** @return the simulated controller's state (lock it to read or change it) */
	static ControllerState state()
	{
		return ((ControllerLibraryPlugin)PluginManager.getPluginInterface(1, 2)).state();
	}

	/**
	 * Selects the first node of the tab's tree (1 physical, 2 logical) whose helper the test
	 * accepts, as a click does, which shows its detail panel and fills its operation submenu
	 * (on the event queue).
	 * @return the node's helper, or null when the tree has no such node now or the window does
	 *         not show its detail panel
	 */
	private static <T extends GUIHelperInterface> T selectNow(int tab, Class<T> type, Predicate<T> which)
	{
		// none while the window rebuilds its tabs after a configuration event
		JTabbedPane tabs = ModalDialogs.find(frame.getContentPane(), JTabbedPane.class).stream()
			.filter(pane -> pane.getTabCount() == 3).findFirst().orElse(null);
		if(tabs == null)
		{
			return null;
		}
		tabs.setSelectedIndex(tab);
		DeviceTree tree = tab == 1 ? frame.getPhysicalTree() : frame.getLogicalTree();
		// Only the rows the tree shows count, so a node under a collapsed parent is never found.
		for(int row = 0; row < tree.getRowCount(); row++)
		{
			GUIHelperInterface helper = ((DeviceTreeNode)tree.getPathForRow(row).getLastPathComponent()).getObjectManager();
			if(type.isInstance(helper) && which.test(type.cast(helper)))
			{
				// Clearing first makes selecting an already selected row a new selection, so the
				// window rebuilds the node's panel and menu.
				tree.clearSelection();
				tree.setSelectionRow(row);
				// the menu is the node's only when the window shows the node's detail panel (not
				// while it rebuilds its trees)
				return frame.getCurrentPanel() != null && frame.getCurrentPanel().getGUIHelperInterface() == helper ? type.cast(helper) : null;
			}
		}
		return null;
	}

	/** @return the texts of the enabled items of the submenu ("Physical Drive", "Virtual Drive", ...) */
	static List<String> items(String submenu) throws Exception
	{
		// Filled on the event queue; invokeAndWait returns only after the task has finished, so
		// the list is complete when it is read here.
		List<String> texts = new ArrayList<String>();
		ModalDialogs.onEdt(() -> {
			for(JMenuItem item : menuItems(submenu))
			{
				if(item.isEnabled())
				{
					texts.add(item.getText());
				}
			}
		});
		return texts;
	}

	private static List<JMenuItem> menuItems(String submenu)
	{
		List<JMenuItem> items = new ArrayList<JMenuItem>();
		JMenu operations = frame.getDynamicMenu();
		for(int i = 0; i < operations.getItemCount(); i++)
		{
			JMenu menu = (JMenu)operations.getItem(i);
			// Submenus are matched by component name, not by their shown text.
			if(submenu.equals(menu.getName()) && menu.isEnabled())
			{
				for(int j = 0; j < menu.getItemCount(); j++)
				{
					// JMenu.getItem gives null for separators.
					if(menu.getItem(j) != null)
					{
						items.add(menu.getItem(j));
					}
				}
			}
		}
		return items;
	}

	/**
	 * Selects the node again until its submenu has (or, for present false, no longer has) the
	 * item: the window follows the controller's events in its own time.
	 * @return the node's helper
	 */
	static <T extends GUIHelperInterface> T awaitItem(int tab, Class<T> type, Predicate<T> which, String submenu,
		String item, boolean present) throws Exception
	{
		AtomicReference<T> helper = new AtomicReference<T>();
		awaitMenu(tab, type, which, submenu, item, present, helper);
		return helper.get();
	}

	/**
	 * awaitItem(), for the whole submenu.
	 * @return the enabled items of the node's submenu, read with the node selected
	 */
	static <T extends GUIHelperInterface> List<String> awaitMenu(int tab, Class<T> type, Predicate<T> which, String submenu,
		String item, boolean present, AtomicReference<T> helper) throws Exception
	{
		// Each wait is 30 s, within the tests' 120 s timeout.
		long deadline = System.currentTimeMillis() + 30000;
		while(true)
		{
			List<String> texts = new ArrayList<String>();
			// The node is selected and its menu read in one event-queue task, so no controller
			// event can rebuild the menu between the two.
			ModalDialogs.onEdt(() -> {
				helper.set(selectNow(tab, type, which));
				for(JMenuItem entry : helper.get() == null ? new ArrayList<JMenuItem>() : menuItems(submenu))
				{
					if(entry.isEnabled())
					{
						texts.add(entry.getText());
					}
				}
			});
			// (an empty menu is one the window is rebuilding)
			if(helper.get() != null && !texts.isEmpty() && texts.contains(item) == present)
			{
				return texts;
			}
			if(System.currentTimeMillis() > deadline)
			{
				throw new AssertionError("the " + submenu + " menu " + (present ? "has no " : "still has ") + item + ": " + texts);
			}
			Thread.sleep(200);
		}
	}

	/**
	 * Selects the node and chooses the enabled item of its submenu, as clicks do (the item's
	 * dialogs may be modal), once the submenu has it: the window follows the controller's events
	 * in its own time and rebuilds its menu on them.
	 * @return the node's helper
	 */
	static <T extends GUIHelperInterface> T choose(int tab, Class<T> type, Predicate<T> which, String submenu, String text) throws Exception
	{
		long deadline = System.currentTimeMillis() + 30000;
		while(true)
		{
			AtomicReference<T> chosen = new AtomicReference<T>();
			java.util.concurrent.CountDownLatch looked = new java.util.concurrent.CountDownLatch(1);
			// Runs with later(), not onEdt(): the item's action may show a modal dialog and block
			// this task until the dialog closes.
			ModalDialogs.later(() -> {
				JMenuItem found = null;
				try
				{
					T helper = selectNow(tab, type, which);
					for(JMenuItem item : helper == null ? new ArrayList<JMenuItem>() : menuItems(submenu))
					{
						if(found == null && item.isEnabled() && text.equals(item.getText()))
						{
							found = item;
						}
					}
					// Stays null unless the item was found, which makes the loop look again.
					chosen.set(found == null ? null : helper);
				}
				catch(RuntimeException e)
				{
					// the window is rebuilding its trees: look again
					found = null;
				}
				finally
				{
					// Counted down before the click and even when the lookup fails, so the wait
					// below never depends on a dialog the click opens.
					looked.countDown();
				}
				if(found != null)
				{
					// This call is outside the try, so an exception from the item's action is
					// recorded by later() and shows up in failure().
					found.doClick();
				}
			});
			// This wait has no timeout of its own; only the test's timeout rule bounds it.
			looked.await();
			if(chosen.get() != null)
			{
				return chosen.get();
			}
			if(System.currentTimeMillis() > deadline)
			{
				throw new AssertionError("the " + submenu + " menu has no " + text + ": " + items(submenu));
			}
			Thread.sleep(200);
		}
	}

	/** @return the shown operation dialog (the operation's parameter panel with OK and Cancel) */
	static Dialog operationDialog() throws Exception
	{
		return ModalDialogs.await("the operation dialog", d -> !ModalDialogs.find(d, OperationDetailPanel.class).isEmpty(), 30);
	}

	/** Presses the button of the shown dialog, as a click does. */
	static void press(Dialog dialog, String button) throws Exception
	{
		AbstractButton pressed = ModalDialogs.button(dialog, button);
		if(pressed == null)
		{
			throw new AssertionError("no button " + button + " in " + dialog.getTitle());
		}
		// The click may open a modal dialog, so it is only queued here.
		ModalDialogs.later(() -> pressed.doClick());
	}

	/**
	 * Answers the next message box or confirmation: ticks its Confirm box when it has one, then
	 * presses the button.
	 * @return its message
	 */
	static Object answer(String button) throws Exception
	{
		// The message is read before pressing, because the box is gone afterwards.
		Dialog box = ModalDialogs.await("a confirmation", ModalDialogs.optionPane(), 30);
		Object message = ModalDialogs.message(box);
		ModalDialogs.onEdt(() -> {
			// Every check box in the box that is not yet ticked gets ticked, not only one labelled
			// Confirm.
			for(JCheckBox check : ModalDialogs.find(box, JCheckBox.class))
			{
				if(!check.isSelected())
				{
					check.doClick();
				}
			}
		});
		press(box, button);
		// Waits up to 30 s for the box to close, but returns the message even when it is still
		// shown.
		long deadline = System.currentTimeMillis() + 30000;
		while(box.isShowing() && System.currentTimeMillis() < deadline)
		{
			Thread.sleep(50);
		}
		return message;
	}

	/**
	 * Aborts an operation in the main window's progress view (Manage > Show Progress): presses
	 * the Abort button of the progress bar of the device whose helper the test accepts, confirms,
	 * and closes the view.
	 */
	static void abortInProgressView(Predicate<GUIHelperInterface> which) throws Exception
	{
		AtomicReference<JMenuItem> showProgress = new AtomicReference<JMenuItem>();
		long end = System.currentTimeMillis() + 30000;
		// the window rebuilds its menu bar on the controller's events
		while(showProgress.get() == null)
		{
			ModalDialogs.onEdt(() -> {
				for(JMenuBar bar : ModalDialogs.find(frame.getContentPane(), JMenuBar.class))
				{
					for(int i = 0; i < bar.getMenuCount(); i++)
					{
						for(Component item : bar.getMenu(i).getMenuComponents())
						{
							// The item is matched by its action command, not by its text.
							if(item instanceof JMenuItem && "1123".equals(((JMenuItem)item).getActionCommand()))
							{
								showProgress.set((JMenuItem)item);
							}
						}
					}
				}
			});
			if(showProgress.get() == null && System.currentTimeMillis() > end)
			{
				throw new AssertionError("no Show Progress in the main window's menus");
			}
			Thread.sleep(100);
		}
		// The progress view is modal, so it is opened from a queued task.
		ModalDialogs.later(() -> showProgress.get().doClick());
		Dialog view = ModalDialogs.await("the progress view", d -> d instanceof GroupShowProgressDialog, 30);
		try
		{
			AtomicReference<AbstractButton> abort = new AtomicReference<AbstractButton>();
			long deadline = System.currentTimeMillis() + 30000;
			while(abort.get() == null)
			{
				ModalDialogs.onEdt(() -> {
					for(OperationProgressBar bar : ModalDialogs.find(view, OperationProgressBar.class))
					{
						// When several bars match, the last one wins.
						if(which.test(helperOf(bar)) && ModalDialogs.button(bar, "Abort") != null)
						{
							abort.set(ModalDialogs.button(bar, "Abort"));
						}
					}
				});
				if(abort.get() == null && System.currentTimeMillis() > deadline)
				{
					throw new AssertionError("the progress view shows no operation to abort");
				}
				Thread.sleep(100);
			}
			ModalDialogs.later(() -> abort.get().doClick());
			// The abort asks for confirmation, which is answered here.
			answer("Yes");
			// Lets the events queued by the abort run before the view is disposed.
			ModalDialogs.onEdt(() -> {});
		}
		finally
		{
			// The view is closed even when no bar could be aborted.
			ModalDialogs.onEdt(() -> view.dispose());
		}
	}

	private static GUIHelperInterface helperOf(OperationProgressBar bar)
	{
		try
		{
			// The progress bar's private field "helper" is read by reflection. Renaming that field
			// makes every abort fail with an AssertionError.
			return (GUIHelperInterface)field(bar, "helper");
		}
		catch(Exception e)
		{
			throw new AssertionError(e);
		}
	}

	/** @return the value of the object's field (of its class or a superclass) */
	static Object field(Object object, String name) throws Exception
	{
		// The search walks up the class chain, so a subclass field hides a superclass field of the
		// same name.
		for(Class<?> type = object.getClass(); type != null; type = type.getSuperclass())
		{
			try
			{
				java.lang.reflect.Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(object);
			}
			catch(NoSuchFieldException e)
			{
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}

	/** @return the texts of the controller's events after the sequence number */
	static List<String> eventsAfter(int seqNum)
	{
		List<String> texts = new ArrayList<String>();
		ControllerState state = state();
		// The state is locked while reading, as state() asks.
		synchronized(state)
		{
			for(byte[] record : state.events().list(seqNum + 1, 0xFFFF, -1, 1000))
			{
				// Each record's text is 127 ASCII bytes from offset 128, with the padding trimmed.
				// A record shorter than 255 bytes throws.
				texts.add(new String(record, 128, 127, java.nio.charset.StandardCharsets.US_ASCII).trim());
			}
		}
		return texts;
	}

	/** @return the sequence number of the controller's newest event */
	static int newestEvent()
	{
		ControllerState state = state();
		synchronized(state)
		{
			return state.events().newestSeqNum();
		}
	}

	/** Waits until the controller's state meets the condition (read with the state locked). */
	static void awaitState(String what, Predicate<ControllerState> condition) throws Exception
	{
		ControllerState state = state();
		long deadline = System.currentTimeMillis() + 30000;
		while(true)
		{
			// The lock is held only for the check and is released during the sleep, so the
			// simulated controller can change the state.
			synchronized(state)
			{
				if(condition.test(state))
				{
					return;
				}
			}
			if(System.currentTimeMillis() > deadline)
			{
				// The message carries the last ten or so events and any failure of a later() task,
				// which is often the cause.
				List<String> events = eventsAfter(newestEvent() - 10);
				throw new AssertionError("the controller did not reach: " + what + (ModalDialogs.failure() == null ? "" : " (" + ModalDialogs.failure() + ")")
					+ "; its last events: " + events);
			}
			Thread.sleep(100);
		}
	}
}
