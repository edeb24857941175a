package GUI;

import RalviNex.PluginInfo;
import RalviNex.SASServer;

import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Modal dialog with the versions of the server the GUI is logged in to: the framework's version
 * and, for each plugin of the framework, its name and version. It is built here and shown by the
 * caller, which places it first.
 */
public class VersionDetailsDialog extends VivaldiBaseDialog
{
	/****************************************************************************
	 * Description		: Constructor; reads the versions from the server
	 * Input			: the server
	 ***************************************************************************/
	public VersionDetailsDialog(SASServer server)
	{
		setTitle(Resource.getString("VERSION_DETAILS_TITLE", "Version Details"));

		DefaultTableModel model = new DefaultTableModel()
		{
			// Cells are read-only; the table only displays the versions.
			public boolean isCellEditable(int row, int column)
			{
				return false;
			}
		};
		model.addColumn(Resource.getString("VERSION_COMPONENT_TEXT", "Component"));
		model.addColumn(Resource.getString("VERSION_TEXT", "Version"));

		// The framework answers its version as text padded with NULs; null when it gave none.
		String frameworkVersion = server.getFrameworkVersion();
		// NULs become spaces and the ends are trimmed, e.g. "x.y\0\0" gives "x.y"; null gives an
		// empty cell.
		frameworkVersion = (frameworkVersion == null) ? "" : frameworkVersion.replace('\0', ' ').trim();
		model.addRow(new Object[] { Resource.getString("VERSION_FRAMEWORK_TEXT", "Framework"), frameworkVersion });

		PluginInfo[] plugins = server.getPluginList();
		// A null plugin list leaves the framework row alone in the table.
		if (plugins != null)
		{
			for (int i = 0; i < plugins.length; i++)
			{
				// The version is turned into text, so that both columns hold strings.
				model.addRow(new Object[] { plugins[i].getName(), "" + plugins[i].getVersion() });
			}
		}

		JTable table = new JTable(model);
		table.getTableHeader().setReorderingAllowed(false);
		// Rows cannot be selected; the table is only for reading.
		table.setRowSelectionAllowed(false);
		JScrollPane scroll = new JScrollPane(table);
		// A fixed viewport size; with many plugins the table scrolls.
		scroll.setPreferredSize(new Dimension(380, 180));
		JPanel tablePanel = new JPanel(new BorderLayout());
		tablePanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		tablePanel.add(scroll, BorderLayout.CENTER);
		contentPane.add(tablePanel, BorderLayout.CENTER);

		JButton okButton = new JButton(Resource.getString("ABOUT_OKBUTTON_TEXT", "OK"));
		okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				dispose();
			}
		});
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		buttonPanel.add(okButton);
		contentPane.add(buttonPanel, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(okButton);

		// Modal, so when the caller shows the dialog, the caller blocks until OK disposes it.
		setModal(true);
		setResizable(false);
		// Packed here, so the caller can place the dialog by its final size before showing it.
		pack();
	}
}
