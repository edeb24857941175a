package GUI;

import javax.swing.JTable;

/**
 * The table of discovered servers in the host view (RemoteServerPanel): one row per server of a
 * RemoteServerTableModel, with host name, IP address, operating system, health and, when a
 * server reports a cluster, its domain id.
 */
public class RemoteServerTable extends JTable
{
	private static final long serialVersionUID = 1L;

	/****************************************************************************
	 * Description		: Constructor
	 * Input			: model holding the discovered servers
	 ***************************************************************************/
	public RemoteServerTable(RemoteServerTableModel model)
	{
		// Columns, names and values all come from the model.
		super(model);
	}
}
