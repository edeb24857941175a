package GUI;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JDialog;

/**
 * Base dialog that closes on Escape and hands Enter to subclasses. It does this by attaching
 * itself as a key listener to every component in its tree, including components added later.
 */
public class EscapeDialog extends JDialog implements ContainerListener, KeyListener
{
	private int msgDiaVisible;
	
	/****************************************************************************
	 * Description		: Constructor
	 * Input			: owner(null if no parent)
	 ***************************************************************************/
	public EscapeDialog(Frame owner)
	{
		super(owner);
		// assigning the close operation listener to this components and
		// its children
		addKeyAndContainerListenerRecursively(this);
		// Assigns the field to itself, so it keeps its default of 0 until setMmsgDiaVisible is
		// called.
		msgDiaVisible = msgDiaVisible;
	}
	
	/****************************************************************************
	 * Description		: keyListener to all the component and its children
	 * Input			: Component(JComponent,JPanel,etc)
	 ***************************************************************************/
	private void addKeyAndContainerListenerRecursively(Component component)
	{
		// remove the old Listener from the component
		component.removeKeyListener(this);
		// Removing first means a component reached twice never gets the listener twice, so one key
		// press never fires twice.
		component.addKeyListener(this);
		// Registering as container listener on each nested container means components added deep
		// in the tree later get the key listener as well.
		if (component instanceof Container)
		{
			Container container = (Container) component;
			// remove the old listener from the component
			container.removeContainerListener(this);
			// add the listener
			container.addContainerListener(this);
			// then go through the children
			Component[] children = container.getComponents();
			for (int i = 0; i < children.length; i++)
			{
				// Recursively call the method on the children
				addKeyAndContainerListenerRecursively(children[i]);
			}
		}
	}

	/****************************************************************************
	 * Description		: removes keyListener from the component and its children
	 * Input			: Component(JComponent,JPanel,etc)
	 ***************************************************************************/	
	private void removeKeyAndContainerListenerRecursively(Component component)
	{
		// Mirrors the add walk, so removed subtrees no longer forward keys to this dialog.
		component.removeKeyListener(this);
		if (component instanceof Container)
		{
			Container container = (Container) component;
			container.removeContainerListener(this);
			Component[] children = container.getComponents();
			for (int i = 0; i < children.length; i++)
			{
				removeKeyAndContainerListenerRecursively(children[i]);
			}
		}
	}
	
	/****************************************************************************
	 * Description		: sets the message dialog visibility flag
	 * Input			: integer value
	 ***************************************************************************/
	public void setMmsgDiaVisible(int vIsible)
	{
		msgDiaVisible = vIsible;
	}
	
	/****************************************************************************
	 * Description		: ContainerListener
	 * Input			: ContainerEvent
	 ***************************************************************************/
	public void componentAdded(ContainerEvent ce)
	{
		// this method is called when a container adds a component
		addKeyAndContainerListenerRecursively(ce.getChild());
	}

	/****************************************************************************
	 * Description		: ContainerListener
	 * Input			: ContainerEvent
	 ***************************************************************************/
	public void componentRemoved(ContainerEvent ce)
	{
		// this is called when a component is removed
		removeKeyAndContainerListenerRecursively(ce.getChild());
	}

	/****************************************************************************
	 * Description		: KeyListener
	 * Input			: KeyEvent
	 ***************************************************************************/
	public void keyPressed(KeyEvent e)
	{
		int keyCode = e.getKeyCode();
		// Escape and Enter are checked separately. Both are handled only from keyPressed, and only
		// on the component that has focus.
		if (keyCode == KeyEvent.VK_ESCAPE)
		{
			closeOpt();
		}
		if(keyCode == KeyEvent.VK_ENTER)
		{
			performEnterAction();
		}
	}

	/****************************************************************************
	 * Description		: KeyListener
	 * Input			: KeyEvent
	 ***************************************************************************/
	public void keyReleased(KeyEvent e)
	{}

	/****************************************************************************
	 * Description		: KeyListener
	 * Input			: KeyEvent
	 ***************************************************************************/
	public void keyTyped(KeyEvent e)
	{}
	
	/****************************************************************************
	 * Description		: to perform ENTER action
	 * Input			: none
	 ***************************************************************************/
	protected void performEnterAction()
	{}
	
	/****************************************************************************
	 * Description		: shows the message before performing action
	 * Input			: none
	 ***************************************************************************/
	protected boolean warningDialog()
	{
		// Subclasses override this to ask for confirmation. Returning false keeps the dialog open.
		return true;
	}
	
	/****************************************************************************
	 * Description		: closes the dialog box
	 * Input			: none
	 ***************************************************************************/
	public void closeOpt()
	{
		if(warningDialog())
		{
			// dispose runs only after warningDialog agrees.
			this.dispose();
		}
	}
}
