package plugins;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * For tests of the GUI's modal dialogs: a dialog blocks the event-queue task that shows it, so
 * the test starts that task with later(), waits in its own thread for the dialog with await(),
 * reads it and presses its buttons with onEdt().
 */
public class ModalDialogs
{
	/** the first failure of a task started with later() */
	private static final AtomicReference<Throwable> failure = new AtomicReference<Throwable>();

	/** Runs the task on the event queue and waits for it. */
	public static void onEdt(Runnable task) throws Exception
	{
		// Must not be called on the event-queue thread, where invokeAndWait throws an Error. A
		// task's exception comes back wrapped in InvocationTargetException.
		SwingUtilities.invokeAndWait(task);
	}

	/** Starts the task on the event queue without waiting (a task that shows a modal dialog). */
	public static void later(Runnable task)
	{
		// The record is cleared at each later(), so failure() reports only tasks started since the
		// last call.
		failure.set(null);
		SwingUtilities.invokeLater(() -> {
			try
			{
				task.run();
			}
			catch(Throwable t)
			{
				// Throwable is caught so that the failure is kept for await()'s message instead of
				// going to the event queue's handler.
				failure.compareAndSet(null, t);
			}
		});
	}

	/** @return the failure of the last task started with later(), or null */
	public static Throwable failure()
	{
		return failure.get();
	}

	/**
	 * @return the first shown dialog the test accepts, waiting up to the given seconds
	 * @throws AssertionError when none is shown in time
	 */
	public static Dialog await(String what, Predicate<Dialog> test, int seconds) throws Exception
	{
		// With 1000L the product is a long. For example, 30 s gives 30000 ms.
		long end = System.currentTimeMillis() + seconds * 1000L;
		while(System.currentTimeMillis() < end)
		{
			for(Window window : Window.getWindows())
			{
				// isShowing leaves out dialogs that were disposed or hidden but are still listed
				// by getWindows.
				if(window instanceof Dialog && window.isShowing() && test.test((Dialog)window))
				{
					// let it finish showing
					onEdt(() -> {});
					return (Dialog)window;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog shown: " + what + (failure() == null ? "" : " (" + failure() + ")"));
	}

	/** @return true when no dialog the test accepts is shown, after waiting up to the given seconds */
	public static boolean gone(Predicate<Dialog> test, int seconds) throws Exception
	{
		long end = System.currentTimeMillis() + seconds * 1000L;
		while(true)
		{
			// Runs pending event-queue work first, so a dispose queued just before has taken
			// effect.
			onEdt(() -> {});
			boolean shown = false;
			for(Window window : Window.getWindows())
			{
				shown |= window instanceof Dialog && window.isShowing() && test.test((Dialog)window);
			}
			if(!shown)
			{
				return true;
			}
			if(System.currentTimeMillis() > end)
			{
				return false;
			}
			Thread.sleep(100);
		}
	}

	/** @return the components of the type in the container, at any depth */
	public static <T> List<T> find(Container container, Class<T> type)
	{
		List<T> found = new ArrayList<T>();
		// Only the children are searched, at any depth; the container itself is never returned.
		for(Component component : container.getComponents())
		{
			if(type.isInstance(component))
			{
				found.add(type.cast(component));
			}
			if(component instanceof Container)
			{
				found.addAll(find((Container)component, type));
			}
		}
		return found;
	}

	/** @return the button with this text, or null */
	public static AbstractButton button(Container container, String text)
	{
		for(AbstractButton button : find(container, AbstractButton.class))
		{
			if(text.equals(button.getText()))
			{
				return button;
			}
		}
		return null;
	}

	/** @return the message of the dialog's option pane, or null when it has none */
	public static Object message(Dialog dialog)
	{
		List<JOptionPane> panes = find(dialog, JOptionPane.class);
		return panes.isEmpty() ? null : panes.get(0).getMessage();
	}

	/** @return a test for a shown option-pane dialog (message box or confirmation) */
	public static Predicate<Dialog> optionPane()
	{
		return dialog -> !find(dialog, JOptionPane.class).isEmpty();
	}

	/**
	 * Chooses the file in the file window shown (waiting up to the given seconds for it) and
	 * approves it; fails when the window is still shown 10 seconds later.
	 */
	public static void chooseFile(File file, int seconds) throws Exception
	{
		Dialog window = await("the file window", d -> !find(d, JFileChooser.class).isEmpty(), seconds);
		// Selecting and approving happen in one event-queue task.
		JFileChooser chooser = find(window, JFileChooser.class).get(0);
		onEdt(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
		if(!gone(d -> d == window, 10))
		{
			throw new AssertionError("the file window is still shown");
		}
	}
}
