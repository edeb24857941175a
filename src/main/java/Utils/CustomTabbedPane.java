package Utils;

import javax.swing.JTabbedPane;

/**
 * The tabbed pane of the detail panels, dialogs and main window: a plain JTabbedPane in the
 * tab colour of the GUI's colour table.
 */
public class CustomTabbedPane extends JTabbedPane
{
	public CustomTabbedPane()
	{
		super();
		// The colour is read once here. A later rebuild of the colour table does not restyle panes
		// that already exist.
		setBackground(ColorHash.getColor("TAB_BKGROUND"));
	}
}
