package Wizard.ConfigWizard;

/**
 * A value shown in a list or combo box together with an int flag that the caller reads back from
 * the selected item (a policy code, a row index, ...). It is the same thing as the foreign
 * configuration wizard's GUIData, which shows a plain value by its toString, so it is that class
 * under this package's name.
 */
public class GUIData extends Wizard.ForeignConfigWizard.GUIData
{
	public GUIData(Object value, int flag)
	{
		// Adds nothing, so both wizards share one display and flag behaviour.
		super(value, flag);
	}
}
