/*
 * Panel for one wizard page where the user moves cache devices between two tables: devices that
 * can still be added (left) and devices in the cache group (right). Each table's model wraps one
 * of two helper lists taken from the configuration engine. Add and Remove move the selected
 * helpers from one list to the other, refresh both models, write the resulting device lists back
 * to the engine, then recompute the device count and capacity and refresh the labels. Add is
 * enabled only while the count and capacity limits allow it, and each Add must also pass a
 * capacity-exceeded dialog and a data-detected dialog. Selection listeners keep only one table
 * selected at a time, and the panel drives the base dialog's Next button, enabling it after an Add
 * and disabling it when the group becomes empty.
 */
package GUI.CCOH;

import GUI.DefaultNoOptionDialog;

import GUIHelper.AdapterHelper;

import RalviNex.LibraryAPI.StoreLib.Constants.SL_CCOH_DEV_CONTENT;
import RalviNex.LibraryAPI.StoreLib.SL_CCOH_CG_LIMITS_T;
import RalviNex.LibraryAPI.StoreLib.SL_CCOH_DEV_T;

import Services.KernelConstants;

import Utils.HelpContextResourse;
import Utils.HelpInterface;
import Utils.Resource;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

public class CCOHCacheGroupPanel extends JPanel implements HelpInterface {

	/**
	 * Set only by a successful Add and cleared only by reset(); a Remove alone does not set it.
	 */
	private boolean m_isChanged = false;
	/**
	 * Tracks the value last pushed to the base dialog's Next button, so isNextButtonEnabled() can
	 * report it without asking the dialog.
	 */
	private boolean m_isNextButtonEnabled = false;

	/*
	 * CCOH Cache Group Model Declaration
	 */

	private CCOHCacheDevicesTableModel m_cacheDevicesTableModel = null;
	/**
	 * Both models are the same class; each wraps one of the two lists below and is refreshed
	 * through updateModel after every move.
	 */
	private CCOHCacheDevicesTableModel m_cacheGroupTableModel = null;

	/*
	 * CCOH Cache Group Generic Table Declaration.
	 */

	private JTable m_cacheDevicesTable = new JTable();
	private JTable m_cacheGroupTable = new JTable();

	/*
	 * Cache Devices / Cache Group Table's List.
	 */
	private ArrayList<AdapterHelper> m_cacheDevicesList = null;
	/**
	 * Table rows, once converted to model order, are used directly as indexes into these lists, so
	 * each list's order must match its model's row order.
	 */
	private ArrayList<AdapterHelper> m_cacheGroupList = null;

	/*
	 * Add and Remove Button Declarations.
	 */

	private JButton m_addButton = new JButton();
	private JButton m_removeButton = new JButton();

	private CCOHBaseDialog m_ccohBaseDialog = null;
	private CCOHConfigurationEngine m_ccohConfigEngine = null;

	/*
	 * Labels to hold the values of Capacity data
	 * (Total CacheDevices, Total CacheGroup Capacity, Supported Capacity)
	 */

	private JLabel m_totalcachedeviceslabel = new JLabel();
	private JLabel m_totalcgcapacitylabel = new JLabel();
	private JLabel m_maxallowedcapacitylabel = new JLabel();

	/**
	 * Read once in the constructor from the cache group limits and never refreshed afterwards.
	 */
	private int m_MaxCacheDevicesSupported = 0;
	private long m_MaxCacheCapacitySupported = 0;

	/**
	 * Both start at zero and change only in updateCGdata, which runs after Add, after Remove and
	 * in reset(); canCDsBeAdded and the capacity dialog read them.
	 */
	private int m_totalcachedevices = 0;
	private long m_totalcgcapacity = 0;

	/*
	 * Constructor.
	 */

	public CCOHCacheGroupPanel(CCOHBaseDialog ccohBaseDialog) {
		super();
		m_ccohBaseDialog = ccohBaseDialog;
		// The engine must be fetched first because both lists and the table contents come from it.
		m_ccohConfigEngine = m_ccohBaseDialog.getCCOHConfigEngine();
		m_cacheDevicesList = m_ccohConfigEngine
				.getHelpersForCacheDevsToBeAdded();
		m_cacheGroupList = m_ccohConfigEngine.getHelpersForCacheDevsAdded();
		// The limits are read before buildpanel() because buildpanel() prints the maximum capacity
		// label.
		SL_CCOH_CG_LIMITS_T limits = m_ccohBaseDialog.getVirtualAdapterHelper().getCacheGroupLimits();
		m_MaxCacheCapacitySupported = limits.getMaxCacheCapacitySupported();
		m_MaxCacheDevicesSupported = limits.getMaxCacheDevicesSupported();
		buildpanel();
	}

	/*
	 * Build the CCOHCacheGroup Panel.
	 */

	@SuppressWarnings("serial")
	private void buildpanel() {

		setLayout(new GridBagLayout());

		// Next always starts disabled here, even if the cache group list already holds devices;
		// only an Add enables it.
		m_ccohBaseDialog.setNextButtonEnabled(false);
		m_isNextButtonEnabled = false;

		GridBagConstraints newGbc = new GridBagConstraints();
		newGbc.anchor = GridBagConstraints.LINE_START;
		newGbc.gridx = 0;
		newGbc.gridy = 0;
		// The layout uses six columns: columns 0-2 hold the cache devices side and columns 3-5
		// hold the cache group side, so this message spans both.
		newGbc.gridwidth = 6;
		newGbc.insets = new Insets(10, 15, 20, 15);
		this.add(
			new JLabel(
				Resource.getString(
					"CACHE_GROUP_PANEL_MSG",
					"Select the cache devices to include in the cache group.")),
			newGbc);

		String[] labelMnemonic = null;

		labelMnemonic =
			Resource.getResourceMnemonic(
				Resource.getString("CACHE_GROUP_PANEL_CACHE_DEVICES", "(C)ache devices:"));

		JLabel lbl = new JLabel(labelMnemonic[0]);
		// getResourceMnemonic returns the display text first; a second element, when present,
		// supplies the mnemonic character, and with one element no mnemonic is set.
		if (labelMnemonic.length == 2) {
			lbl.setDisplayedMnemonic(labelMnemonic[1].charAt(0));
		}
		newGbc.gridwidth = 1;
		newGbc.gridx = 0;
		newGbc.gridy = 1;
		newGbc.insets = new Insets(0, 15, 0, 0);
		this.add(lbl, newGbc);

		String[] labelMnemonic1 =
			Resource.getResourceMnemonic(Resource.getString("CACHE_GROUP_PANEL_CACHE_GROUP", "Cache gr(o)up:"));

		JLabel lbl2 = new JLabel(labelMnemonic1[0]);
		if (labelMnemonic1.length == 2) {
			lbl2.setDisplayedMnemonic(labelMnemonic1[1].charAt(0));
		}
		newGbc.gridx = 3;
		newGbc.gridy = 1;
		newGbc.insets = new Insets(0, 0, 0, 0);
		this.add(lbl2, newGbc);

		/*
		 * Cache Devices Table Model, built from the list of
		 * cache devices that can still be added.
		 */

		m_cacheDevicesTableModel = new CCOHCacheDevicesTableModel(m_cacheDevicesList);
		if (m_cacheDevicesTableModel != null) {
			m_cacheDevicesTable.setModel(m_cacheDevicesTableModel);
		}
		m_cacheDevicesTable.setShowGrid(false);
		m_cacheDevicesTable.setCellSelectionEnabled(false);;
		m_cacheDevicesTable.setRowSelectionAllowed(true);
		m_cacheDevicesTable.setColumnSelectionAllowed(false);
		// Multiple-interval selection lets one Add or Remove click move several devices at once.
		m_cacheDevicesTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		m_cacheDevicesTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// With a row sorter, view row order can differ from model order, which is why both button
		// handlers call convertRowIndexToModel before indexing the lists.
		m_cacheDevicesTable.setAutoCreateRowSorter(true);
		(m_cacheDevicesTable.getTableHeader())
				.setResizingAllowed(true);
		TableColumn selectedCacheDevicesTableColumn = m_cacheDevicesTable
				.getColumnModel().getColumn(0);
		selectedCacheDevicesTableColumn.setPreferredWidth(298);
		m_cacheDevicesTable.setAutoscrolls(true);
		(m_cacheDevicesTable.getTableHeader()).setReorderingAllowed(false);
		// This runs before the selection listener is attached, so it fires no listener; the
		// selection is cleared and set again at the end of buildpanel().
		m_cacheDevicesTable.changeSelection(0, 0, true, false);
		CCOHTableRenderer ctRenderer = new CCOHTableRenderer(m_ccohConfigEngine);
		// One renderer instance, built from the engine, draws AdapterHelper cells in both tables.
		m_cacheDevicesTable.setDefaultRenderer(AdapterHelper.class, ctRenderer);
		m_cacheDevicesTable.getSelectionModel().addListSelectionListener(
				new cacheDevicesTableListSelectionListener());
		lbl.setLabelFor(m_cacheDevicesTable);

		JScrollPane selectedCacheDevicesScrollPane = new JScrollPane(
				m_cacheDevicesTable, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		selectedCacheDevicesScrollPane.setPreferredSize(new Dimension(300, 125));
		newGbc.gridwidth = 3;
		newGbc.gridy = 2;
		newGbc.gridx = 0;
		newGbc.insets = new Insets(0, 15, 5, 10);
		this.add(selectedCacheDevicesScrollPane,newGbc);

		m_cacheGroupTableModel = new CCOHCacheDevicesTableModel(m_cacheGroupList);
		if (m_cacheGroupTableModel != null) {
			m_cacheGroupTable.setModel(m_cacheGroupTableModel);
		}
		m_cacheGroupTable.setShowGrid(false);
		m_cacheGroupTable.setCellSelectionEnabled(false);
		m_cacheGroupTable.setRowSelectionAllowed(true);
		m_cacheGroupTable.setColumnSelectionAllowed(false);
		m_cacheGroupTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		m_cacheGroupTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		m_cacheGroupTable.setAutoCreateRowSorter(true);
		(m_cacheGroupTable.getTableHeader())
				.setResizingAllowed(true);
		TableColumn selectedCacheGroupTableColumn = m_cacheGroupTable
				.getColumnModel().getColumn(0);
		selectedCacheGroupTableColumn.setPreferredWidth(298);
		m_cacheGroupTable.setAutoscrolls(true);
		(m_cacheGroupTable.getTableHeader()).setReorderingAllowed(false);
		// The group table's listener is not attached yet, so this toggle does not change the
		// buttons.
		m_cacheGroupTable.changeSelection(0, 0, true, false);
		m_cacheGroupTable.setDefaultRenderer(AdapterHelper.class, ctRenderer);
		m_cacheGroupTable.getSelectionModel().addListSelectionListener(
				new cacheGroupTableListSelectionListener());
		lbl2.setLabelFor(m_cacheGroupTable);

		JScrollPane selectedCacheGroupScrollPane = new JScrollPane(
				m_cacheGroupTable, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		selectedCacheGroupScrollPane.setPreferredSize(new Dimension(300, 125));
		m_cacheGroupTable.setBackground(Color.WHITE);
		selectedCacheGroupScrollPane.setBackground(Color.WHITE);
		newGbc.gridwidth = 3;
		newGbc.gridy = 2;
		newGbc.gridx = 3;
		newGbc.insets = new Insets(0, 0, 5, 15);
		this.add(selectedCacheGroupScrollPane,newGbc);

		newGbc.anchor = GridBagConstraints.CENTER;

		JPanel buttonPanel = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();

		labelMnemonic =
			Resource.getResourceMnemonic(Resource.getString("CCOH_ADD_BUTTON", "(A)dd >"));

		m_addButton.setText(labelMnemonic[0]);
		if (labelMnemonic.length == 2) {
				m_addButton.setMnemonic(labelMnemonic[1].charAt(0));
		}
		// Add starts out matching whatever selection exists now; the final selection made at the
		// end of buildpanel() goes through the listener and settles it.
		boolean isCedevSelected = m_cacheDevicesTable.getSelectedRowCount() > 0;
		m_addButton.setEnabled(isCedevSelected);
		newGbc.gridwidth = 1;
		gbc.gridx = 2;
		gbc.gridy = 0;
		gbc.insets = new Insets(0, 25, 0, 10);
		buttonPanel.add(m_addButton, gbc);

		labelMnemonic =
			Resource.getResourceMnemonic(Resource.getString("CCOH_REMOVE_BUTTON", "< (R)emove"));

		m_removeButton.setText(labelMnemonic[0]);
		if (labelMnemonic.length == 2) {
			m_removeButton.setMnemonic(labelMnemonic[1].charAt(0));
		}

		// Remove starts disabled because nothing in the group table is selected at this point.
		m_removeButton.setEnabled(false);
		gbc.gridx = 3;
		gbc.insets = new Insets(0, 0, 0, 20);
		buttonPanel.add(m_removeButton, gbc);

		newGbc.gridwidth = 6;
		newGbc.gridy = 3;
		newGbc.gridx = 0;
		newGbc.insets = new Insets(0, 15, 10, 0);
		this.add(buttonPanel, newGbc);

		/*
		 * Add the Labels to the Panel created which will
		 * display the Total Cache Devices, Total Cache
		 * Group Capacity, Maximum Allowed Capacity.
		 */

		newGbc.anchor = GridBagConstraints.LINE_START;
		newGbc.gridwidth = 1;
		newGbc.gridy = 4;
		newGbc.gridx = 3;
		newGbc.insets = new Insets(0, 0, 0, 0);
		this.add(
			new JLabel(Resource.getString("CACHE_GROUP_PANEL_TOTAL_CACHE_DEVICES",
					"Total cache devices:")), newGbc);

		newGbc.gridwidth = 2;
		newGbc.gridy = 4;
		newGbc.gridx = 4;
		newGbc.insets = new Insets(0, 0, 0, 15);
		// The count and capacity values are still zero here; the labels show real values only
		// after updateCapacityLabels runs.
		m_totalcachedeviceslabel.setText(" " + m_totalcachedevices);
		this.add(m_totalcachedeviceslabel, newGbc);

		newGbc.gridwidth = 1;
		newGbc.gridy = 5;
		newGbc.gridx = 3;
		newGbc.insets = new Insets(0, 0, 0, 0);
		this.add(
			new JLabel(
				Resource.getString(
					"CACHE_GROUP_PANEL_MSG_TOTAL_CG_CAPACITY",
					"Total cache group capacity:")),
			newGbc);

		newGbc.gridwidth = 2;
		newGbc.gridy = 5;
		newGbc.gridx = 4;
		newGbc.insets = new Insets(0, 0, 0, 15);
		m_totalcgcapacitylabel.setText(" "
				+ KernelConstants.getConvertedSize(m_totalcgcapacity));
		this.add(m_totalcgcapacitylabel, newGbc);

		newGbc.gridwidth = 1;
		newGbc.gridy = 6;
		newGbc.gridx = 3;
		newGbc.insets = new Insets(0, 0, 30, 0);
		this.add(
			new JLabel(
				Resource.getString(
					"CACHE_GROUP_PANEL_MAX_ALLOWED_CAPACITY",
					"Maximum allowed capacity:")),
			newGbc);

		newGbc.gridwidth = 2;
		newGbc.gridy = 6;
		newGbc.gridx = 4;
		newGbc.insets = new Insets(0, 0, 30, 15);
		// Only the maximum label is set just once, because the limit it shows never changes after
		// construction.
		m_maxallowedcapacitylabel
			.setText(" " + KernelConstants.getConvertedSize(m_MaxCacheCapacitySupported));
		this.add(m_maxallowedcapacitylabel, newGbc);

		/* Added the ActionListeners for the AddButton */
		m_addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int[] selectedCDRows = m_cacheDevicesTable.getSelectedRows();
				int cdItemCount = selectedCDRows.length;
				ArrayList<AdapterHelper> listOfHelpers = new ArrayList<AdapterHelper>();
				for (int i = 0; i < cdItemCount; i++) {
					// Each view index is overwritten in place with its model index, so the helper
					// taken from m_cacheDevicesList is the row the user actually sees selected.
					selectedCDRows[i] =
						m_cacheDevicesTable.convertRowIndexToModel(selectedCDRows[i]);
					listOfHelpers.add(m_cacheDevicesList.get(selectedCDRows[i]));
				}
				// The && short-circuits: the data-detected dialog appears only if the capacity
				// check passed, and the devices move only if both return true.
				if (checkAndShowMaxCapExcdedDlg(listOfHelpers) && checkAndShowFileSystemDlg(listOfHelpers)) {
					// Add to the group first, then remove from the available list; removeAll
					// matches helpers by equals.
					m_cacheGroupList.addAll(listOfHelpers);
					m_cacheDevicesList.removeAll(listOfHelpers);
					m_cacheDevicesTableModel.updateModel(m_cacheDevicesList);
					m_cacheGroupTableModel.updateModel(m_cacheGroupList);
					m_isChanged = true;
					// Both buttons are turned off because the refreshed models leave the old
					// selection meaningless; a new selection turns them back on through the
					// listeners.
					m_addButton.setEnabled(false);
					m_removeButton.setEnabled(false);
					m_ccohBaseDialog.setNextButtonEnabled(true);
					m_isNextButtonEnabled = true;
					/*
					 *  Update the configuration engine's lists of
					 *  added and to-be-added cache devices.
					 */
					ArrayList<SL_CCOH_DEV_T> cdList = m_ccohConfigEngine.getCDListForHelpers(m_cacheGroupList);
					// The engine receives whole replacement lists for both sides, not just the
					// moved devices.
					m_ccohConfigEngine.setCacheDevsAdded(cdList);
					cdList = m_ccohConfigEngine.getCDListForHelpers(m_cacheDevicesList);
					m_ccohConfigEngine.setCacheDevsToBeAdded(cdList);
					// Must run after setCacheDevsAdded, because updateCGdata reads the group
					// capacity back from the engine.
					updateCGdata();
					updateCapacityLabels();
				}
			}
		});

		/* Added the ActionListeners for the RemoveButton */
		m_removeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int[] selectedCGRows = m_cacheGroupTable.getSelectedRows();
				int cgItemCount = selectedCGRows.length;
				ArrayList<AdapterHelper> listOfHelpers = new ArrayList<AdapterHelper>();
				for (int i = 0; i < cgItemCount; i++) {
					selectedCGRows[i] =
						m_cacheGroupTable.convertRowIndexToModel(selectedCGRows[i]);
					listOfHelpers.add(m_cacheGroupList.get(selectedCGRows[i]));
				}
				m_cacheDevicesList.addAll(listOfHelpers);
				m_cacheGroupList.removeAll(listOfHelpers);
				m_cacheDevicesTableModel.updateModel(m_cacheDevicesList);
				m_cacheGroupTableModel.updateModel(m_cacheGroupList);
				// Next is disabled only when the group becomes empty; a Remove never turns it back
				// on.
				if ( m_cacheGroupList.size() == 0) {
					m_ccohBaseDialog.setNextButtonEnabled(false);
					m_isNextButtonEnabled = false;
				}
				m_removeButton.setEnabled(false);
				m_addButton.setEnabled(false);
				/*
				 *  Update the configuration engine's lists of
				 *  added and to-be-added cache devices.
				 */
				ArrayList<SL_CCOH_DEV_T> cdList = m_ccohConfigEngine.getCDListForHelpers(m_cacheGroupList);
				m_ccohConfigEngine.setCacheDevsAdded(cdList);
				cdList = m_ccohConfigEngine.getCDListForHelpers(m_cacheDevicesList);
				m_ccohConfigEngine.setCacheDevsToBeAdded(cdList);
				// This recomputes from the engine list that was just replaced, as in the Add
				// handler.
				updateCGdata();
				updateCapacityLabels();
			}
		});

		m_cacheGroupTable.clearSelection();
		m_cacheDevicesTable.clearSelection();
		// Selecting row 0 fires the cache devices listener, which enables Add only if
		// canCDsBeAdded(1) holds; with an empty list nothing is selected and Add stays off.
		if (m_cacheDevicesList.size() > 0) {
			m_cacheDevicesTable.setRowSelectionInterval(0, 0);
		}
	}

	/*
	 * Check the projected Cache Group capacity against the supported
	 * capacity. Show the dialog if it is exceeded.
	 */

	private boolean checkAndShowMaxCapExcdedDlg(ArrayList<AdapterHelper> helperList) {
		ArrayList<SL_CCOH_DEV_T> cdList = m_ccohConfigEngine.getCDListForHelpers(helperList);
		// This is the capacity of only the helpers being added; the group's current total is added
		// on the next line.
		long cgCapacity = m_ccohConfigEngine.getTotalCapacity(cdList);
		long projectedCapacity = m_totalcgcapacity + cgCapacity;

		// Reaching exactly the maximum is allowed. For example, current 200, selected 100 and max
		// 256 gives 300, which is over the limit, so the dialog is shown.
		if ((projectedCapacity <= m_MaxCacheCapacitySupported)) {
			return true;
		} else {

			Object args[] = new Object[2];
			args[0] = KernelConstants.getConvertedSize(m_MaxCacheCapacitySupported);
			args[1] = KernelConstants.getConvertedSize(projectedCapacity);
			// args[0] and args[1] fill the resource message's placeholders with the converted
			// maximum and projected sizes.
			String message = MessageFormat.format(Resource.getString("CACHE_GROUP_PANEL_WARNING_MSG_NEW"),args);
			DefaultNoOptionDialog noOption =
				new DefaultNoOptionDialog(
						Resource.getString("CACHE_GROUP_PANEL_WARNING_TITLE1", "Maximum Capacity Exceeded"),
						message,
						JOptionPane.WARNING_MESSAGE);

			// The dialog's result decides the outcome: true lets the Add go ahead, false cancels
			// it.
			return noOption.getOptionPaneValue();
		}
	}

	/*
	 * Warn before adding devices that hold data which will be erased.
	 */

	private boolean checkAndShowFileSystemDlg(ArrayList<AdapterHelper> listOfHelpers) {
		// The device list is read back by position alongside listOfHelpers (see getHelperCDText
		// below), so both must hold the same number of items in the same order.
		ArrayList<SL_CCOH_DEV_T> cdList = m_ccohConfigEngine.getCDListForHelpers(listOfHelpers);
		int cdCount = cdList.size();
		boolean showmsg=false, dataFound = false;
		SL_CCOH_DEV_T cacheDev = null;
		SL_CCOH_DEV_CONTENT devContent = null;

		StringBuffer buf = new StringBuffer();
		buf.append("<html>");

		for (int i=0; i<cdCount; i++) {
			// Reset for each device; it controls whether the next content item is preceded by a
			// comma separator.
			showmsg=false;
			cacheDev = cdList.get(i);
			devContent = cacheDev.getDevContent();
			// A device is skipped when its state equals 1 or when no content is detected; only the
			// remaining devices are listed and count as data found.
			if ((cacheDev.getDevState() != 1) &&
					!(devContent.isNoContentDetected()) ) {
				dataFound = true;
				buf.append(m_ccohConfigEngine.getHelperCDText(listOfHelpers.get(i)));
				buf.append("<br>");
				buf.append("Contains: ");

				// Each flag that is set adds one item. For example, a device with both foreign and
				// file-system content gets "<b>Foreign configuration</b>, File system".
				if (devContent.isForeign()) {
					if (showmsg) {
						buf.append(", ");
					} else {showmsg=true;}
					buf.append("<b>");
					buf.append(Resource.getString("CCOH_DEV_FOREIGN","Foreign configuration"));
					buf.append("</b>");
				}
				if (devContent.isMbr()) {
					if (showmsg) {
						buf.append(", ");
					} else {showmsg=true;}
					buf.append(Resource.getString("CCOH_DEV_MBR","Boot data"));
				}
				if (devContent.isSwap()) {
					if (showmsg) {
						buf.append(", ");
					} else {showmsg=true;}
					buf.append(Resource.getString("CCOH_DEV_SWAP","Swap data"));
				}
				if (devContent.isLvm2Member()) {
					if (showmsg) {
						buf.append(", ");
					} else {showmsg=true;}
					buf.append(
							Resource.getString("CCOH_DEV_LVM2_MEMBER","LVM2 member"));
				}
				if (devContent.isFileSystem()) {
					if (showmsg) {
						buf.append(", ");
					} else {showmsg=true;}
					buf.append(Resource.getString("CCOH_DEV_FILE_SYSTEM","File system"));
				}
				if (devContent.isContentUnknown()) {
					if (showmsg) {
						buf.append(", ");
					} else {showmsg=true;}
					buf.append(Resource.getString("CCOH_DEV_UNKNOWN","Unknown data"));
				}

				// The blank lines separate one device's entry from the next in the HTML message.
				buf.append("<br><br>");
			}
		}

		// The dialog appears only if at least one device was listed; the default text supplies the
		// closing html tag.
		if (dataFound) {
			buf.append(
					Resource.getString("CACHE_GROUP_PANEL_WARNING_MSG4",
					"All data on the selected cache device(s) will " +
					"be permanently deleted.<br><br>" +
					"Are you sure you want to permanently delete " +
					"all the data on the<br>selected cache device(s)?<br><br>" +
					"</html>"));

			DefaultNoOptionDialog noOption =
				new DefaultNoOptionDialog(
						Resource.getString(
							"CACHE_GROUP_PANEL_WARNING_TITLE2",
							"Data Detected"
							),
						buf.toString(),
						JOptionPane.WARNING_MESSAGE);

			// As with the capacity dialog, true continues the Add and false cancels it.
			return noOption.getOptionPaneValue();
		}

		// Nothing to warn about, so the Add proceeds without a dialog.
		return true;
	}

	public String getHelpPage() {
		return HelpContextResourse
				.getHelpPageName("NYTRO_XD_ADDING_THE_CACHE_DEVICES");
	}

	public JButton getDefaultButton() {
		return null;
	}

	public byte getPageId() {

		return 2;
	}

	public boolean isChanged() {

		return m_isChanged;
	}

	/*
	 * Method to update the total device count and cache group capacity
	 * from this panel's list and the CCOHConfigurationEngine.
	 */

	private void updateCGdata() {

			// The count comes from this panel's list, but the capacity comes from the engine's
			// added list, so callers must update the engine first.
			m_totalcachedevices = m_cacheGroupList.size();
			m_totalcgcapacity =
				m_ccohConfigEngine.getTotalCapacity(m_ccohConfigEngine.getCacheDevsAdded());
		}

	/*
	 * Method to update the Capacity Labels whenever the lists are
	 * modified. In this panel, it is invoked when the buttons are
	 * pressed.
	 */

	private void updateCapacityLabels() {

		// Only the two changing labels are refreshed; the maximum label stays as it was set in
		// buildpanel().
		m_totalcachedeviceslabel.setText(" " + m_totalcachedevices);
		m_totalcgcapacitylabel.setText(" "
				+ KernelConstants.getConvertedSize(m_totalcgcapacity));

	}

	/*
	 * Method to decide whether the addButton can be enabled. Checks
	 * that the cache group is below the supported capacity and that
	 * adding the selected number of devices stays within the supported
	 * device count.
	 * INPUT : int number of selected devices.
	 * OUTPUT : boolean true or false.
	 */

	private boolean canCDsBeAdded(int selCount) {

		// This checks the current capacity, not the projected one; the projected total is checked
		// later by checkAndShowMaxCapExcdedDlg. For example, total 3, selCount 2 and max 4 gives
		// 5, which is over the limit, so Add stays disabled. Once capacity equals the maximum, the
		// strict < blocks further adds.
		if (m_totalcgcapacity < m_MaxCacheCapacitySupported &&
				(m_totalcachedevices + selCount) <= m_MaxCacheDevicesSupported) {
			return true;
		}
		return false;
	}

	public boolean isNextButtonEnabled() {

		return m_isNextButtonEnabled;
	}

	/**
	 * Internal Classes.
	 *
	 * cacheGroupTableListSelectionListener. cacheDevicesTableListSelectionListener.
	 */

	class cacheGroupTableListSelectionListener implements ListSelectionListener {

		public void valueChanged(ListSelectionEvent e) {
			boolean isSelItem = m_cacheGroupTable.getSelectedRows().length > 0;
			if (isSelItem) {
				// Clearing the other table fires its listener synchronously, and that listener
				// turns Remove off; the setEnabled calls below run after it, so the final button
				// state is the one set here.
				m_cacheDevicesTable.clearSelection();
			}
			m_addButton.setEnabled(false);
			m_removeButton.setEnabled(isSelItem);
		}
	}

	class cacheDevicesTableListSelectionListener implements ListSelectionListener {

		public void valueChanged(ListSelectionEvent e) {
			int selCount = m_cacheDevicesTable.getSelectedRows().length;
			if (selCount > 0) {
				m_cacheGroupTable.clearSelection();
			}
			// Add needs a non-empty selection that also fits within the device-count and capacity
			// limits.
			m_addButton.setEnabled(selCount > 0 && canCDsBeAdded(selCount));
			m_removeButton.setEnabled(false);
		}
	}

	/**
	 * reset() restores the flags and refreshes the figures and selection from the current lists;
	 * it moves no devices back and does not touch the base dialog's Next button.
	 */
	public void reset() {
		m_isNextButtonEnabled = false;
		m_isChanged = false;
		updateCGdata();
		updateCapacityLabels();
		m_cacheGroupTable.clearSelection();
		m_cacheDevicesTable.clearSelection();
		// As at the end of buildpanel(), selecting the first row runs the listener so the Add
		// button matches the limits again.
		if (m_cacheDevicesList.size() > 0) {
			m_cacheDevicesTable.setRowSelectionInterval(0, 0);
		}
	}
}
