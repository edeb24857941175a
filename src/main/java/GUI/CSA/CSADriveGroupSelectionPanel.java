/*
 * Panel with two radio buttons: one uses free space in an existing drive group chosen from a
 * single-selection table, the other uses unconfigured drives. It gives its owner the chosen option
 * and the selected row. The constructor only stores the table model, and buildPanel must be called
 * to lay out the components; initData can swap the model later. The getters depend on the model's
 * concrete type: getSelectedDriveGroup casts it to ArrayTableModel and getSelectedSpanHole to
 * DGHoleTableModel, so each works only with the matching model.
 */
package GUI.CSA;

import GUI.venus.configuration.ArrayTableModel;
import GUI.venus.configuration.advanced.DGHoleTableModel;
import GUI.venus.configuration.advanced.SpanHole;

import GUIHelper.ArrayHelper;
import GUIHelper.CapacityHelper;

import Utils.Resource;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

/**
 * User interface where the user can select whether a csa managed virtual disk
 * should be created in a new drive group or whether it should be created in an
 * existing drive group.
 */
public class CSADriveGroupSelectionPanel extends JPanel {

	/**
	 * Option to use available capacity on an existing drive group
	 */
	private JRadioButton availableCapacityRadioButton = new JRadioButton();

	/**
	 * Option to use unconfigured drives
	 */
	private JRadioButton unconfiguredCapacityRadioButton = new JRadioButton();

	/**
	 * Table of existing drive groups
	 */
	private JTable arrayTable = new JTable();

	/**
	 * Whether unconfigured drives are available
	 */
	public boolean m_unconfigPds = false;

	// Table Data

	/**
	 * ArrayHelper[]
	 */
	public ArrayHelper[] arrayHelpers = null;

	/**
	 * Model of the drive group table
	 */
	private AbstractTableModel m_arrayHoleTableModel = null;

	/**
	 * @param objArrayHoleTableModel
	 */
	public CSADriveGroupSelectionPanel(AbstractTableModel objArrayHoleTableModel) {

		super();

		// The model is not applied to the table until buildPanel or initData runs.
		m_arrayHoleTableModel = objArrayHoleTableModel;
	}

	/**
	 * @param objArrayHoleTableModel
	 */
	public void initData(AbstractTableModel objArrayHoleTableModel) {

		// Replaces the model and applies it at once; later calls to the getters cast this new
		// model.
		m_arrayHoleTableModel = objArrayHoleTableModel;
		arrayTable.setModel(m_arrayHoleTableModel);
	}

	/**
	 * buildPanel
	 */
	public void buildPanel() {
		// The group makes the two radio buttons mutually exclusive.
		ButtonGroup radioButtonGroup = new ButtonGroup();

		setLayout(new GridBagLayout());

		GridBagConstraints objConstraint = new GridBagConstraints();

		objConstraint.anchor = GridBagConstraints.NORTHWEST;
		objConstraint.gridx = 0;
		objConstraint.gridy = 0;

		objConstraint.insets = new Insets(10, 15, 10, 0);
		add(new JLabel(Resource.getString("CSA_DESC_WHERE_TO_CREATE")),
				objConstraint);

		objConstraint.gridy += 1;
		objConstraint.insets = new Insets(0, 10, 5, 0);

		// Add the available capacity option
		String[] strings = Resource
				.getResourceMnemonic(Resource
						.getString("LABEL_AVAILABLE_CAPACITY_ON_DG"));
		availableCapacityRadioButton.setText(strings[0]);
		// A mnemonic is set only when the resource yields a second part.
		if (strings.length == 2) {
			availableCapacityRadioButton.setMnemonic(strings[1].charAt(0));
		}
		radioButtonGroup.add(availableCapacityRadioButton);
		add(availableCapacityRadioButton, objConstraint);

		JLabel jobDescriptionLabel;
		strings = Resource.getResourceMnemonic(Resource
				.getString("LABEL_SELECT_A_DG"));
		jobDescriptionLabel = new JLabel(strings[0]);
		if (strings.length == 2) {
			jobDescriptionLabel.setDisplayedMnemonic(strings[1].charAt(0));
			// The label is tied to the table, so its mnemonic focuses the table, only when a
			// mnemonic exists.
			jobDescriptionLabel.setLabelFor(arrayTable);
		}

		objConstraint.gridy += 1;
		objConstraint.insets = new Insets(0, 40, 0, 0);
		add(jobDescriptionLabel, objConstraint);

		// With a null model the table keeps the default empty model of JTable.
		if (m_arrayHoleTableModel != null) {
			arrayTable.setModel(m_arrayHoleTableModel);
		}

		arrayTable.setShowGrid(false);
		arrayTable.setCellSelectionEnabled(false);
		arrayTable.setRowSelectionAllowed(true);
		arrayTable.setColumnSelectionAllowed(false);
		arrayTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		arrayTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		arrayTable.setAutoscrolls(true);
		arrayTable.getTableHeader().setReorderingAllowed(false);
		// With toggle true and extend false, this toggles the selection of the first row, which
		// selects it on a table with nothing selected yet.
		arrayTable
				.changeSelection(
						0,
						0,
						true,
						false);

		JScrollPane jscrArrayTable = new JScrollPane(arrayTable,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		// Fixes the scroll area's preferred size at 500 by 100 pixels.
		jscrArrayTable.setPreferredSize(new Dimension(500, 100));

		objConstraint.gridy += 1;

		objConstraint.insets = new Insets(0, 40, 15, 110);
		add(jscrArrayTable, objConstraint);

		strings = Resource.getResourceMnemonic(Resource
				.getString("CSA_LABEL_USE_FREE_DRIVES"));
		unconfiguredCapacityRadioButton.setText(strings[0]);
		if (strings.length == 2) {
			unconfiguredCapacityRadioButton.setMnemonic(strings[1].charAt(0));
		}

		// The existing-group option is selected by default, so getSelectionOption returns 0 until
		// the user picks the other option.
		availableCapacityRadioButton.setSelected(true);
		radioButtonGroup.add(unconfiguredCapacityRadioButton);
		objConstraint.gridy += 1;
		objConstraint.insets = new Insets(0, 10, 120, 0);
		add(unconfiguredCapacityRadioButton, objConstraint);
		// The enabled state is read once here, so m_unconfigPds must be set before buildPanel;
		// later changes to it have no effect.
		unconfiguredCapacityRadioButton.setEnabled(m_unconfigPds);
	}

	/**
	 * getSelectionOption
	 * 
	 * @return byte 0 for available capacity, 1 for unconfigured drives
	 */
	public byte getSelectionOption() {

		byte bySelectionOption = 0;

		// Because the buttons share a group, anything other than the first option being selected
		// returns 1.
		if (availableCapacityRadioButton.isSelected()) {
			bySelectionOption = 0;
		} else {
			bySelectionOption = 1;
		}

		return bySelectionOption;
	}

	/**
	 * addItemListener
	 * 
	 * @param itemListener
	 *            ItemListener
	 */
	public void addItemListener(ItemListener itemListener) {

		// The listener goes only on the first button. When the group deselects that button as the
		// other is chosen, the listener receives a DESELECTED event, so it sees both switches.
		availableCapacityRadioButton.addItemListener(itemListener);
	}

	/**
	 * addListSelectionListener
	 * 
	 * @param listSelectionListener
	 */
	public void addListSelectionListener(
			ListSelectionListener listSelectionListener) {

		// If the listener is added before buildPanel, it also fires for the initial
		// changeSelection made there.
		arrayTable.getSelectionModel().addListSelectionListener(
				listSelectionListener);
	}

	/**
	 * @return the drive group table
	 */
	public JTable getDriveGroupTable() {
		return arrayTable;
	}

	/**
	 * getSelectedDriveGroup
	 * 
	 * @return CapacityHelper
	 */
	public CapacityHelper getSelectedDriveGroup() {

		// With no row selected, getSelectedRow returns -1 and that value is passed on to the model
		// unchanged.
		ArrayTableModel arrayTableModel = (ArrayTableModel) m_arrayHoleTableModel;
		return arrayTableModel.getCapacityHelperForRow(arrayTable
				.getSelectedRow());
	}

	/**
	 * getSelectedSpanHole
	 * 
	 * @return SpanHole
	 */
	public SpanHole getSelectedSpanHole() {

		SpanHole driveGroupHole = null;

		// Returns null when no model has been set.
		if (m_arrayHoleTableModel != null) {
			DGHoleTableModel driveGroupTableModel = (DGHoleTableModel) m_arrayHoleTableModel;
			driveGroupHole = driveGroupTableModel.getSelectedHole(arrayTable
					.getSelectedRow());
		}

		return driveGroupHole;
	}
}
