/*
 * Shows a modal Yes/No question and reports whether Yes was chosen. YesNoDialog builds a
 * JOptionPane with string options and wraps it in a dialog. It then passes the dialog to
 * addMnemonicsToButtons, which flattens the component tree and sets a mnemonic on each button
 * whose text matches a label.
 */
package Utils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class OptionDialog
{
	/**
	 * Hold the title and message of the latest YesNoDialog call.
	 */
	private String m_strTitle = null;
	private String m_msg = null;

	public boolean YesNoDialog(String a_strTitle,
	                           String a_strmsg,
	                           boolean a_blnYesFocusFlag)
	{
		m_strTitle = a_strTitle;
		m_msg = a_strmsg;

		Object[] answerOptions = null;
		// Parallel to answerOptionsStrings: the key at index k becomes the mnemonic of the button
		// labelled with string k.
		int[] nEventsArray = {KeyEvent.VK_Y,KeyEvent.VK_N};

		String[] answerOptionsStrings = {"Yes","No"};

		JDialog dialog;
		JOptionPane optionPane;
		// The flag only chooses the initial value, which makes Yes or No the default button.
		if(a_blnYesFocusFlag)
		{
			optionPane = new JOptionPane(m_msg,
			                             JOptionPane.INFORMATION_MESSAGE,
			                             JOptionPane.YES_NO_OPTION,
			                             null,
			                             answerOptionsStrings,
			                             answerOptionsStrings[0]);
	        }
	    else
	    {
	    	optionPane = new JOptionPane(m_msg,
			                             JOptionPane.INFORMATION_MESSAGE,
			                             JOptionPane.YES_NO_OPTION,
			                             null,
			                             answerOptionsStrings,
			                             answerOptionsStrings[1]);
	    }

		// createDialog returns a modal dialog, so setVisible below blocks until the user answers
		// or closes it.
		dialog= optionPane.createDialog(null,m_strTitle);
		dialog.setIconImage(Toolkit.getDefaultToolkit().getImage(Resource.getString(
															"LSI_PROGRAM_ICON_16")));
		// Call the static method.
		addMnemonicsToButtons(dialog,answerOptionsStrings,nEventsArray);
		dialog.setVisible(true);
		Object selectedValue = optionPane.getValue();

		// Closing the dialog without a button leaves no option string selected, so that counts as
		// No.
		if (selectedValue instanceof String &&
		      ((String)selectedValue).toString().equals(answerOptionsStrings[0]))
		{
			return true;
		}
		else
		{
			return false;
		}
    }
    /**************************************************************************
	 * description	: Adds mnemonics to button that contain some content in the parent frame.
	 * list of API	: getAllSubComponents()
	 **************************************************************************/
	public static void addMnemonicsToButtons(Component frame, String[] keysForButtonsThatHavetheKeysInThem, int[] values)
	{
		// Button text must match a label exactly, and null text counts as empty. For "No" the loop
		// finds k = 1 and sets VK_N.
		Component[] components = getAllSubComponents(frame);
		int len = components.length;
		for(int i = 0; i < len; i++)
		{
			if(components[i] instanceof AbstractButton)
			{
				AbstractButton button = (AbstractButton) components[i];
				String text = button.getText();
				if(text == null)
					text = "";
				int keyLength = keysForButtonsThatHavetheKeysInThem.length;
				for(int k=0; k < keyLength; k++)
				{
					if(text.equals(keysForButtonsThatHavetheKeysInThem[k]))
						button.setMnemonic(values[k]);
				}
			}
		}
	}

	public static Component[] getAllSubComponents(Component container)
	{
		// Lists every descendant of the given component, excluding the component itself,
		// depth-first.
		Vector comps = new Vector();
		addSubComponentsToVector(container, comps);
		int size = comps.size();
		Component[] components = new Component[size];
		for(int count = 0; count < size; count++)
		{
			components[count] = (Component) comps.elementAt(count);
		}
		comps.removeAllElements();

		return components;
	}

	/**************************************************************************
	 * description	: Recursive function
	 **************************************************************************/
	private static void addSubComponentsToVector(Component component, Vector comps)
	{
		if (component == null)
			return;
		if (component instanceof Container)
		{
			Component[] myComps = ((Container)component).getComponents();
			for(int i=0; i<myComps.length; i++)
			{
				// Each child is added before its own descendants.
				comps.addElement(myComps[i]);
				if(myComps[i] instanceof Container)
				{
					addSubComponentsToVector(myComps[i], comps);
				}
			}

		}
	}
}
