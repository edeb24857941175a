package GUI.venus.configuration;

import GUI.venus.configuration.advanced.AdvanceConfigEngine;
import GUI.venus.configuration.advanced.DGHoleTableModel;
import GUI.venus.configuration.advanced.DriveGroup;
import GUI.venus.configuration.advanced.SpanHole;
import GUI.venus.configuration.advanced.VirtualDrive;
import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.AdapterHelper;
import GUIHelper.CapacityHelper;
import GUIHelper.PhysicalDriveHelper;

import RalviNex.SASAdapter.SASAdapter;

import Utils.HelpContext;
import Utils.HelpContextResourse;
import Utils.HelpException;
import Utils.HelpInterface;
import Utils.Resource;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

/**
 * Wizard page where the user chooses whether the new virtual drive goes into free capacity of an
 * existing drive group or into a new drive group of unconfigured drives.
 *
 * In simple mode the table lists the free capacities of drive groups of one span (CapacityHelper
 * rows); an existing one goes into the wizard data as "ArrayData" and Next leads to the summary
 * (trigger 0), a new drive group to the virtual drive settings (trigger 1).
 *
 * In advanced mode the table lists the holes of the engine's existing drive groups; the drive group
 * of the chosen hole is added to the engine with that hole selected ("SelectedSpanHole",
 * "HoleSelectionChanged") and Next leads to the virtual drive page (trigger 2); a new drive group
 * leads to the drive group page (trigger 3, "DGsModified"). Switching between the two removes what
 * the other choice had put into the engine.
 */
public class DriveGroupSelectionPage extends DefaultWizardPage implements HelpInterface
{
	/** Set while the new drive groups of the advanced mode may be in the engine. */
	private static final String HOLE_AND_DG_VISITED = "HoleAndGDVisited";

	private AdapterHelper m_adapterHelper = null;

	private AdvanceConfigEngine m_engine = null;

	private boolean m_isSimple = true;

	private JPanel m_contentPanel = null;

	private JRadioButton m_availableCapacityRadioButton = new JRadioButton();

	private JRadioButton m_unconfiguredDrivesRadioButton = new JRadioButton();

	private JTable m_driveGroupTable = new JTable();

	private AbstractTableModel m_tableModel = null;

	private SpanHole m_currentlySelectedSpanHole = null;

	private DriveGroup m_currentlySelectedDG = null;

	/**
	 * The free capacities the simple mode can put a virtual drive into: those of arrays of one span
	 * (not SSD cache arrays) that hold virtual drives (their RAID level) and can hold another one.
	 */
	static ArrayList<CapacityHelper> getCapacityHelpersForSimpleMode(AdapterHelper adapterHelper)
	{
		ArrayList<CapacityHelper> capacityHelpers = new ArrayList<CapacityHelper>();
		ArrayList<CapacityHelper> all = adapterHelper.getCapacityHelpers();
		for (int i = 0; i < all.size(); i++)
		{
			CapacityHelper capacityHelper = all.get(i);
			// An array already holding MAX_LDS_PER_ARRAY virtual drives is left out even with free
			// blocks. One with no virtual drive is left out as well.
			if (capacityHelper.getArrayHelper().getSpanDepth() == 1 && !capacityHelper.getArrayHelper().isSSCD()
					&& capacityHelper.getSLArrayInfo().getldCount() > 0
					&& capacityHelper.getSLArrayInfo().getldCount() < adapterHelper.MAX_LDS_PER_ARRAY
					&& capacityHelper.getFreeSpaceInBlocks(1) > 0)
				capacityHelpers.add(capacityHelper);
		}
		return capacityHelpers;
	}

	protected void reinitialise()
	{
		m_adapterHelper = (AdapterHelper) m_hmWizardData.get("AdapterHelper");
		m_engine = (AdvanceConfigEngine) m_hmWizardData.get("AdvanceConfigEngine");
		// Any value but "Simple", a missing one included, means advanced mode.
		m_isSimple = "Simple".equals(m_hmWizardData.get("SelectedMode"));

		String prefix;
		// Adapter type 1 takes the MR_ help pages, every other type the IR_ ones.
		if (((SASAdapter) m_adapterHelper.getDeviceObject()).getAdapterType() == 1)
			prefix = "MR_";
		else
			prefix = "IR_";
		m_strHelpFileName = prefix + (m_isSimple ? "CREATING_A_VIRTUAL_DRIVE_USING_SIMPLE_CONFIGURATION"
				: "CREATING_A_VIRTUAL_DRIVE_USING_ADVANCED_CONFIGURATION");

		// Set only on the first visit. Later visits keep the value that onNext and selectHole
		// leave.
		if (!m_hmWizardData.containsKey(HOLE_AND_DG_VISITED))
			m_hmWizardData.put(HOLE_AND_DG_VISITED, false);

		if (m_isSimple)
		{
			m_tableModel = new ArrayTableModel(getCapacityHelpersForSimpleMode(m_adapterHelper));
		}
		else
		{
			// The holes of all existing groups in one flat list. No existing groups gives an empty
			// table.
			List holes = new ArrayList();
			List existing = m_engine.getExistingDriveGroups();
			if (existing != null)
			{
				for (int i = 0; i < existing.size(); i++)
					holes.addAll(((DriveGroup) existing.get(i)).getSpanHoles());
			}
			m_tableModel = new DGHoleTableModel(holes);
		}
		m_driveGroupTable.setModel(m_tableModel);

		boolean isNewPossible;
		if (m_isSimple)
		{
			isNewPossible = ModeSelectionPage.isSimpleNewDriveGroupPossible(m_adapterHelper);
		}
		else
		{
			PhysicalDriveHelper[] drives = m_adapterHelper.getUnconfiguredPhysicalDrives();
			// The advanced mode also needs the engine to take another span.
			isNewPossible = drives != null && drives.length > 0 && m_engine.canAddNewSpan();
		}
		m_unconfiguredDrivesRadioButton.setEnabled(isNewPossible);
		// The new group is preselected only when the table is empty. If neither choice is usable,
		// existing capacity stays selected with no row, and Next stays disabled.
		if (m_tableModel.getRowCount() == 0 && isNewPossible)
			m_unconfiguredDrivesRadioButton.setSelected(true);
		else
			m_availableCapacityRadioButton.setSelected(true);
		m_availableCapacityRadioButton.setEnabled(m_tableModel.getRowCount() > 0);
		if (m_availableCapacityRadioButton.isSelected() && m_tableModel.getRowCount() > 0)
			m_driveGroupTable.changeSelection(0, 0, false, false);
		// Called here as well because setSelected fires no event when the state is unchanged, as
		// on a revisit.
		updateState();

		try
		{
			HelpContext.registerHelp(this);
		}
		catch (HelpException e)
		{
			e.printStackTrace();
		}
	}

	public JPanel getContentPanel()
	{
		if (m_contentPanel == null)
			buildPanel();
		return m_contentPanel;
	}

	private void buildPanel()
	{
		m_contentPanel = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = new Insets(10, 15, 10, 0);
		m_contentPanel.add(new JLabel(Resource.getString("DESC_WHERE_TO_CREATE", "Choose where to create the virtual drive.")), gbc);

		ButtonGroup group = new ButtonGroup();
		String[] mnemonics = Resource.getResourceMnemonic(Resource.getString("LABEL_AVAILABLE_CAPACITY_ON_DG"));
		m_availableCapacityRadioButton.setText(mnemonics[0]);
		if (mnemonics.length == 2)
			m_availableCapacityRadioButton.setMnemonic(mnemonics[1].charAt(0));
		group.add(m_availableCapacityRadioButton);
		gbc.gridy++;
		gbc.insets = new Insets(0, 10, 5, 0);
		m_contentPanel.add(m_availableCapacityRadioButton, gbc);

		mnemonics = Resource.getResourceMnemonic(Resource.getString("LABEL_SELECT_A_DG"));
		JLabel tableLabel = new JLabel(mnemonics[0]);
		if (mnemonics.length == 2)
		{
			tableLabel.setDisplayedMnemonic(mnemonics[1].charAt(0));
			// The label points at the table only when a mnemonic is marked, so that key moves
			// focus to it.
			tableLabel.setLabelFor(m_driveGroupTable);
		}
		gbc.gridy++;
		gbc.insets = new Insets(0, 40, 0, 0);
		m_contentPanel.add(tableLabel, gbc);

		m_driveGroupTable.setShowGrid(false);
		// Whole rows, one at a time, so getSelectedRow names the single capacity or hole that
		// onNext uses.
		m_driveGroupTable.setCellSelectionEnabled(false);
		m_driveGroupTable.setRowSelectionAllowed(true);
		m_driveGroupTable.setColumnSelectionAllowed(false);
		m_driveGroupTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_driveGroupTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		m_driveGroupTable.getTableHeader().setReorderingAllowed(false);
		m_driveGroupTable.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				updateState();
			}
		});
		JScrollPane tableScroller = new JScrollPane(m_driveGroupTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		tableScroller.setPreferredSize(new Dimension(500, 100));
		gbc.gridy++;
		gbc.insets = new Insets(0, 40, 15, 110);
		m_contentPanel.add(tableScroller, gbc);

		mnemonics = Resource.getResourceMnemonic(Resource.getString("LABEL_USE_FREE_DRIVES",
				"Create a new drive group with (u)nconfigured drives"));
		m_unconfiguredDrivesRadioButton.setText(mnemonics[0]);
		if (mnemonics.length == 2)
			m_unconfiguredDrivesRadioButton.setMnemonic(mnemonics[1].charAt(0));
		group.add(m_unconfiguredDrivesRadioButton);
		gbc.gridy++;
		gbc.insets = new Insets(0, 10, 60, 0);
		m_contentPanel.add(m_unconfiguredDrivesRadioButton, gbc);

		// One listener serves both buttons: choosing the new drive group deselects this one, which
		// fires it. A left-over row is cleared so it cannot be used.
		m_availableCapacityRadioButton.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				if (!m_availableCapacityRadioButton.isSelected())
					m_driveGroupTable.clearSelection();
				updateState();
			}
		});

		updateState();
	}

	/**
	 * The table can be used while the existing capacity is chosen; Next needs a row then.
	 */
	private void updateState()
	{
		boolean useExisting = m_availableCapacityRadioButton.isSelected();
		m_driveGroupTable.setEnabled(useExisting);
		// Existing capacity chosen with no row gives a disabled Next; the new drive group choice
		// always enables it.
		setNextButtonStatus(!useExisting || m_driveGroupTable.getSelectedRow() != -1);
	}

	public void onNext()
	{
		boolean useExisting = m_availableCapacityRadioButton.isSelected();
		if (m_isSimple)
		{
			if (useExisting)
			{
				// Next needs a selected row for this choice, so getSelectedRow is never -1 here.
				m_hmWizardData.put("ArrayData",
						((ArrayTableModel) m_tableModel).getCapacityHelperForRow(m_driveGroupTable.getSelectedRow()));
				// Data of the other choice is removed so the later pages see only this one.
				m_hmWizardData.remove("DriveGroupData");
				m_iTrigger = 0;
			}
			else
			{
				m_hmWizardData.remove("ArrayData");
				m_iTrigger = 1;
			}
		}
		else if (useExisting)
		{
			selectHole(((DGHoleTableModel) m_tableModel).getSelectedHole(m_driveGroupTable.getSelectedRow()));
			m_iTrigger = 2;
		}
		else
		{
			// The drive group page builds new drive groups; the hole's drive group leaves the
			// engine.
			m_hmWizardData.remove("SelectedSpanHole");
			m_currentlySelectedSpanHole = null;
			// Tells selectHole that the drive group page may have put new drive groups into the
			// engine.
			m_hmWizardData.put(HOLE_AND_DG_VISITED, true);
			if (m_currentlySelectedDG != null)
				m_engine.removeDriveGroup(m_currentlySelectedDG);
			m_hmWizardData.put("DGsModified", true);
			m_iTrigger = 3;
		}
		super.onNext();
	}

	/**
	 * Puts the drive group of the hole into the engine with the hole selected. New drive groups
	 * made on the drive group page before leave the engine first; choosing another hole of the
	 * same group drops the virtual drives planned in the old one.
	 */
	private void selectHole(SpanHole spanHole)
	{
		List newDriveGroups = m_engine.getNewlyCreatedDriveGroups();
		if (newDriveGroups != null && ((Boolean) m_hmWizardData.get(HOLE_AND_DG_VISITED)).booleanValue())
		{
			// Ends only because removeDriveGroup takes each group out of this same list; always
			// taking index 0 skips none.
			while (!newDriveGroups.isEmpty())
				m_engine.removeDriveGroup((DriveGroup) newDriveGroups.get(0));
			m_hmWizardData.put(HOLE_AND_DG_VISITED, false);
			m_hmWizardData.put("HoleSelectionChanged", true);
		}

		DriveGroup driveGroup = spanHole.getSpan().getDriveGroup();
		// No hole chosen yet, or the new-group path cleared it.
		if (m_currentlySelectedSpanHole == null)
		{
			m_currentlySelectedSpanHole = spanHole;
			m_currentlySelectedDG = driveGroup;
			driveGroup.setSelectedSpanHoleIndex(spanHole.getFreeCapacityIndex());
			newDriveGroups = m_engine.getNewlyCreatedDriveGroups();
			// The hole's group joins the engine only when no new drive groups are there.
			if (newDriveGroups == null || newDriveGroups.isEmpty())
				m_engine.addNewDriveGroup(driveGroup);
			m_hmWizardData.put("SelectedSpanHole", spanHole);
		}
		else if (m_currentlySelectedDG == driveGroup)
		{
			if (m_currentlySelectedSpanHole != spanHole)
			{
				driveGroup.setSelectedSpanHoleIndex(spanHole.getFreeCapacityIndex());
				m_currentlySelectedSpanHole = spanHole;
				m_hmWizardData.put("HoleSelectionChanged", true);
				m_hmWizardData.put("SelectedSpanHole", spanHole);
				// The planned virtual drives were for the old hole, so they are dropped and their
				// target ids are given back to the engine.
				List virtualDrives = driveGroup.getVirtualDrives();
				if (virtualDrives != null)
				{
					for (int i = 0; i < virtualDrives.size(); i++)
						m_engine.returnLDTargetId(((VirtualDrive) virtualDrives.get(i)).getTargetId());
					virtualDrives.clear();
				}
			}
			else
			{
				// Same hole again: later pages keep what was planned.
				m_hmWizardData.put("HoleSelectionChanged", false);
			}
		}
		else
		{
			// The old group leaves before the new one joins, so the old hole's group does not stay
			// in the engine.
			m_engine.removeDriveGroup(m_currentlySelectedDG);
			m_currentlySelectedDG = driveGroup;
			m_currentlySelectedSpanHole = spanHole;
			m_hmWizardData.put("HoleSelectionChanged", true);
			m_hmWizardData.put("SelectedSpanHole", spanHole);
			driveGroup.setSelectedSpanHoleIndex(spanHole.getFreeCapacityIndex());
			m_engine.addNewDriveGroup(driveGroup);
		}
	}

	public String getPageID()
	{
		return "DriveGroupSelectionPage";
	}

	public String getTitle()
	{
		return Resource.getString("DG_SELECTION_PAGE_TITLE", "Create Virtual Drive - Drive Group Selection");
	}

	public String getHelpPage()
	{
		return HelpContextResourse.getHelpPageName(m_strHelpFileName);
	}
}
