package configurators;

import Framework.Configurator.ComponentAccessHelper;
import Framework.Configurator.ComponentDescriptor;
import Framework.Configurator.ConfiguratorInfo;
import Framework.Configurator.ConfiguratorInterface;
import Framework.Configurator.LoggedInServerInfo;

import KernelExceptions.VKInvalidOperationException;
import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;

import Services.CommonConstants;
import Services.NetworkDataPacket;
import Services.NetworkToJavaConverter;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Stand-in for the monitor's alert configurator ("Monitor Configure Alerts"), a plug-in of the
 * server's monitor that the GUI runs from its Tools menu (and at once in e-mail configuration
 * mode). It reads the alert settings of the monitor plugin (0,8, stubs/plugins/MonitorPlugin)
 * through its ComponentAccessHelper, shows them, one event code a row with its severity and
 * whether the event log shows it, and writes them back on Save (full access only).
 * The GUI finds it by its class file in the configurators folder of its working folder.
 */
public class MonitorAlertConfigurator implements ConfiguratorInterface
{
	/** The monitor's function that writes alert settings (MonitorPlugin.SET_ALERT_SETTINGS) */
	private static final int SET_ALERT_SETTINGS = 10;

	private static final String[] SEVERITIES = {"Information", "Warning", "Critical", "Fatal", "Dead"};

	/** The event texts of the GUI's event log, by event code, for the settings' descriptions */
	private static final String EVENT_TEXTS = "Languages/en/MR_Events.properties";

	/** The error of the last Save, thrown from invoke once the window is closed */
	private Exception saveError;

	public ComponentDescriptor[] getComponentList()
	{
		return new ComponentDescriptor[] {new ComponentDescriptor(ComponentDescriptor.PLUGIN_COMPONENT,
				CommonConstants.MAJOR_NUMBER_CORE, CommonConstants.MINOR_NUMBER_MONITOR)};
	}

	public ConfiguratorInfo getConfiguratorInfo()
	{
		return new ConfiguratorInfo("Monitor Configure Alerts");
	}

	public void invoke(LoggedInServerInfo serverInfo, ComponentAccessHelper[] componentHelpers, Container frame)
			throws VKNotRespondingException, VKInvalidOperationException, VKOperationFailedException
	{
		ComponentAccessHelper monitor = null;
		for(int i = 0; i < componentHelpers.length; i++)
		{
			if(componentHelpers[i] != null
					&& componentHelpers[i].getComponentDescriptor().getMinorGroup() == CommonConstants.MINOR_NUMBER_MONITOR)
			{
				monitor = componentHelpers[i];
			}
		}
		if(monitor == null)
		{
			throw new VKOperationFailedException(4096);
		}

		// read the settings: i32 status @0, i32 count @8, then i32 size and "code=level;severity"
		byte[] request = new byte[4];
		NetworkToJavaConverter.intToByteArray(CommonConstants.GET_VIVALDI_LOG_CFG_AS_ARRAY_LIST, request, 0);
		NetworkDataPacket packet = new NetworkDataPacket(request);
		monitor.processCommand(packet);
		byte[] reply = packet.getDataBuffer();
		if(reply == null || reply.length < 12 || NetworkToJavaConverter.byteArrayToInt(reply, 0) != 0)
		{
			throw new VKOperationFailedException(4096);
		}
		Properties texts = new Properties();
		try(InputStream in = getClass().getClassLoader().getResourceAsStream(EVENT_TEXTS))
		{
			if(in != null)
			{
				texts.load(new InputStreamReader(in, StandardCharsets.UTF_8));
			}
		}
		catch(Exception e)
		{
			System.out.println("MonitorAlertConfigurator: no event texts: " + e);
		}
		DefaultTableModel model = new DefaultTableModel(
				new Object[] {"Event ID", "Description", "Severity", "Shown in the event log"}, 0)
		{
			public boolean isCellEditable(int row, int column)
			{
				return column >= 2;
			}

			public Class getColumnClass(int column)
			{
				return (column == 3) ? Boolean.class : Object.class;
			}
		};
		int count = NetworkToJavaConverter.byteArrayToInt(reply, 8);
		int offset = 12;
		for(int i = 0; i < count; i++)
		{
			int size = NetworkToJavaConverter.byteArrayToInt(reply, offset);
			String setting = new String(reply, offset + 4, size, StandardCharsets.US_ASCII);
			offset += 4 + size;
			int equals = setting.indexOf('=');
			int semicolon = setting.indexOf(';');
			if(equals < 0 || semicolon < equals)
			{
				continue;
			}
			Integer code = Integer.valueOf(setting.substring(0, equals).trim());
			int level = Integer.parseInt(setting.substring(equals + 1, semicolon).trim());
			int severity = Integer.parseInt(setting.substring(semicolon + 1).trim());
			String text = texts.getProperty(code.toString());
			model.addRow(new Object[] {code, (text == null) ? "" : text.replaceAll("\\{\\d+\\}", "..."),
					SEVERITIES[Math.max(0, Math.min(severity, SEVERITIES.length - 1))], Boolean.valueOf(level != 0)});
		}

		final JDialog dialog = new JDialog((frame instanceof Frame) ? (Frame)frame : null, true);
		dialog.setTitle(getConfiguratorInfo().getName() + " - " + serverInfo.getFrameworkInfo().getHostName());
		JTable table = new JTable(model);
		table.getTableHeader().setReorderingAllowed(false);
		table.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(new JComboBox(SEVERITIES)));
		table.getColumnModel().getColumn(0).setPreferredWidth(60);
		table.getColumnModel().getColumn(1).setPreferredWidth(420);
		JScrollPane scroll = new JScrollPane(table);
		scroll.setPreferredSize(new Dimension(760, 400));

		final ComponentAccessHelper target = monitor;
		JButton save = new JButton("Save");
		save.setEnabled(serverInfo.getAccessMode() == 0);
		save.addActionListener(e -> {
			if(table.isEditing())
			{
				table.getCellEditor().stopCellEditing();
			}
			saveError = null;
			try
			{
				write(target, model);
			}
			catch(Exception ex)
			{
				saveError = ex;
			}
			dialog.dispose();
		});
		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(e -> dialog.dispose());
		JPanel buttons = new JPanel();
		buttons.add(save);
		buttons.add(cancel);

		JPanel content = new JPanel(new BorderLayout());
		content.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		content.add(scroll, BorderLayout.CENTER);
		content.add(buttons, BorderLayout.SOUTH);
		dialog.setContentPane(content);
		dialog.pack();
		dialog.setLocationRelativeTo(frame);
		saveError = null;
		dialog.setVisible(true);

		if(saveError instanceof VKNotRespondingException)
			throw (VKNotRespondingException)saveError;
		if(saveError instanceof VKInvalidOperationException)
			throw (VKInvalidOperationException)saveError;
		if(saveError != null)
			throw new VKOperationFailedException(4096);
	}

	/**
	 * Writes every row back to the monitor as "code=level;severity" (level 1 shown, 0 not).
	 */
	private static void write(ComponentAccessHelper monitor, DefaultTableModel model)
			throws VKNotRespondingException, VKInvalidOperationException, VKOperationFailedException
	{
		ArrayList<byte[]> texts = new ArrayList<byte[]>();
		int length = 12;
		for(int row = 0; row < model.getRowCount(); row++)
		{
			int severity = 0;
			for(int s = 0; s < SEVERITIES.length; s++)
			{
				if(SEVERITIES[s].equals(model.getValueAt(row, 2)))
				{
					severity = s;
				}
			}
			int level = Boolean.TRUE.equals(model.getValueAt(row, 3)) ? 1 : 0;
			byte[] text = (model.getValueAt(row, 0) + "=" + level + ";" + severity).getBytes(StandardCharsets.US_ASCII);
			texts.add(text);
			length += 4 + text.length;
		}
		byte[] request = new byte[length];
		NetworkToJavaConverter.intToByteArray(SET_ALERT_SETTINGS, request, 0);
		NetworkToJavaConverter.intToByteArray(texts.size(), request, 8);
		int offset = 12;
		for(byte[] text : texts)
		{
			NetworkToJavaConverter.intToByteArray(text.length, request, offset);
			System.arraycopy(text, 0, request, offset + 4, text.length);
			offset += 4 + text.length;
		}
		NetworkDataPacket packet = new NetworkDataPacket(request);
		monitor.processCommand(packet);
		byte[] reply = packet.getDataBuffer();
		if(reply == null || reply.length < 4 || NetworkToJavaConverter.byteArrayToInt(reply, 0) != 0)
		{
			throw new VKOperationFailedException(4096);
		}
	}
}
