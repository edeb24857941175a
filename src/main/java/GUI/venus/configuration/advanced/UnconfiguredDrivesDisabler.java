/*
 * Greys out rows of the unconfigured-drive table according to the current drive selection or RAID
 * level. Each trigger builds a list of model row indices to disable, converts them to view
 * indices, stores them on the shared UnconfiguredDrivesTableModel and fires row updates so the
 * renderer redraws those rows. While any rows are disabled, sorting on columns 1 and 2 is switched
 * off; when none qualify, reset clears the list, repaints every row and turns sorting back on. The
 * table's model must be an UnconfiguredDrivesTableModel and its row sorter a TableRowSorter, or
 * the casts throw ClassCastException.
 */
package GUI.venus.configuration.advanced;

import GUIHelper.AdapterHelper;
import GUIHelper.PhysicalDriveHelper;

import RalviNex.LibraryAPI.StoreLib.MR_CTRL_INFO;
import RalviNex.SASPhysical.SASPhysicalDrive;

import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.table.TableRowSorter;

public class UnconfiguredDrivesDisabler
{
	private JTable						m_unconfiguredDrivesTable			= null;
	private AdapterHelper				m_adapterHelper						= null;
	private UnconfiguredDrivesTableModel m_unconfiguredDrivesTableModel		= null;

	public UnconfiguredDrivesDisabler(JTable unConfiguredDrivesTable, AdapterHelper adapterHelper)
	{
		m_unconfiguredDrivesTable = unConfiguredDrivesTable;
		m_adapterHelper = adapterHelper;
		// The model is cached once, so a later setModel on the table is not seen here.
		m_unconfiguredDrivesTableModel = ((UnconfiguredDrivesTableModel) m_unconfiguredDrivesTable.getModel());
	}

	/**
	 * A position in selectedPDList is used directly as a model row index, so the list must be in
	 * model row order. For enclosure device drives a row stays enabled only if the drive is both
	 * FDE and PI capable; otherwise FDE capability alone is enough. For example, with enclDevicePd
	 * true, an FDE-capable drive without PI at position 2 adds row 2.
	 */
	public void driveSecurityTrigger(ArrayList<PhysicalDriveHelper> selectedPDList, boolean enclDevicePd)
	{
		int numSelectedPDs = selectedPDList.size();
		ArrayList<Integer> disableRows = new ArrayList<Integer>();

		if (enclDevicePd)
		{
			for (int index = 0; index < numSelectedPDs; index++)
			{
				if (selectedPDList.get(index).isFDECapable()
						&& selectedPDList.get(index).isPDPICapable())
				{
					continue;
				}

				disableRows.add(new Integer(index));
			}
		}
		else if (!enclDevicePd)
		{
			for (int index = 0; index < numSelectedPDs; index++)
			{
				if (selectedPDList.get(index).isFDECapable())
				{
					continue;
				}

				disableRows.add(new Integer(index));
			}
		}

		int numRowToDisable = disableRows.size();

		// The stored indices are view positions, so columns 1 and 2 stop being sortable; a re-sort
		// on them would move rows away from the stored positions.
		if (numRowToDisable > 0)
		{
			((TableRowSorter<?>) m_unconfiguredDrivesTable.getRowSorter()).setSortable(1, false);
			((TableRowSorter<?>) m_unconfiguredDrivesTable.getRowSorter()).setSortable(2, false);

			// Conversion must come before setDisableRows because the renderer compares against the
			// view row it is painting.
			ArrayList<Integer> rowsToDisableInView = convertRowIndexToView(disableRows);

			m_unconfiguredDrivesTableModel.setDisableRows(rowsToDisableInView);

			for (int index = 0; index < numRowToDisable; index++)
			{
				// Each disabled row gets its own update event so only those rows are redrawn
				// greyed.
				m_unconfiguredDrivesTableModel.fireTableRowsUpdated(rowsToDisableInView.get(index),
						rowsToDisableInView.get(index));
			}
		}
		else
		{
			// An empty result clears any earlier disabling rather than leaving a stale list in the
			// model.
			reset();
			((TableRowSorter<?>) m_unconfiguredDrivesTable.getRowSorter()).setSortable(1, true);
			((TableRowSorter<?>) m_unconfiguredDrivesTable.getRowSorter()).setSortable(2, true);
		}
	}

	/**
	 * Compares every selected drive with currentSelectedDrive using the controller's mixing flags,
	 * where 0 means the mix is not allowed. Two HDDs of different drive type are disabled when
	 * allowMixInLD is 0, an HDD paired with an SSD when allowMixSSDHDDInLD is 0, and two SSDs of
	 * different drive type when allowSSDMixInLD is 0. A media type other than 0 or 1 skips these
	 * checks.
	 */
	public void driveMixingTrigger(ArrayList<PhysicalDriveHelper> selectedPDList,
			PhysicalDriveHelper currentSelectedDrive)
	{
		MR_CTRL_INFO ctrlInfo = m_adapterHelper.getAdapterInfo();
		int allowMixSsdHdd = ctrlInfo.getpdMixSupport_MR_CTRL_INFO().getallowMixSSDHDDInLD();
		int allowMixInDifferentLd = ctrlInfo.getpdMixSupport_MR_CTRL_INFO().getallowMixInLD();
		int allowSSDMixinLd = ctrlInfo.getpdMixSupport_MR_CTRL_INFO().getallowSSDMixInLD();

		int currentSelectedBlockSize;
		int numSelectedPDs = selectedPDList.size();

		// Both drive objects must be SASPhysicalDrive instances or the casts throw.
		SASPhysicalDrive currentSelectedPd = (SASPhysicalDrive) currentSelectedDrive.getDeviceObject();
		byte currentSelectedPDMediaType = currentSelectedPd.getMediatype();

		currentSelectedBlockSize = currentSelectedPd.getInformation().getUserDataBlockSize();

		ArrayList<Integer> disableRows = new ArrayList<Integer>();

		// media type 0 is HDD, 1 is SSD
		for (int index = 0; index < numSelectedPDs; index++)
		{
			SASPhysicalDrive selectedPd = (SASPhysicalDrive) selectedPDList.get(index).getDeviceObject();
			byte selectedPDMediatype = selectedPd.getMediatype();

			if (selectedPDMediatype == 0
					&& currentSelectedPDMediaType == 0)
			{
				if (allowMixInDifferentLd == 0)
				{
					if (selectedPd.getDriveType() != currentSelectedPd.getDriveType())
					{
						disableRows.add(new Integer(index));
					}
				}
			}
			else if (selectedPDMediatype == 0
					&& currentSelectedPDMediaType == 1)
			{
				if (allowMixSsdHdd == 0)
				{
					disableRows.add(new Integer(index));
				}
			}
			else if (selectedPDMediatype == 1
					&& currentSelectedPDMediaType == 0)
			{
				if (allowMixSsdHdd == 0)
				{
					disableRows.add(new Integer(index));
				}
			}
			else if (selectedPDMediatype == 1
					&& currentSelectedPDMediaType == 1)
			{
				if (allowSSDMixinLd == 0)
				{
					if (selectedPd.getDriveType() != currentSelectedPd.getDriveType())
					{
						disableRows.add(new Integer(index));
					}
				}
			}

			// Runs for every drive whatever its media type, so a 4096-byte drive is disabled
			// against a 512-byte current drive. A row failing both a mix check and this check is
			// added twice.
			if (selectedPd.getInformation().getUserDataBlockSize() != currentSelectedBlockSize)
			{
				disableRows.add(new Integer(index));
			}
		}

		int numRowToDisable = disableRows.size();

		if (numRowToDisable > 0)
		{
			((TableRowSorter<?>) m_unconfiguredDrivesTable.getRowSorter()).setSortable(1, false);
			((TableRowSorter<?>) m_unconfiguredDrivesTable.getRowSorter()).setSortable(2, false);

			ArrayList<Integer> rowsToDisableInView = convertRowIndexToView(disableRows);

			m_unconfiguredDrivesTableModel.setDisableRows(rowsToDisableInView);

			for (int index = 0; index < numRowToDisable; index++)
			{
				m_unconfiguredDrivesTableModel.fireTableRowsUpdated(rowsToDisableInView.get(index),
						rowsToDisableInView.get(index));
			}
		}
		else
		{
			reset();
			((TableRowSorter<?>) m_unconfiguredDrivesTable.getRowSorter()).setSortable(1, true);
			((TableRowSorter<?>) m_unconfiguredDrivesTable.getRowSorter()).setSortable(2, true);
		}
	}

	/**
	 * The grouping reports model row indices in its own drive list's order; those must match the
	 * table model's rows.
	 */
	public void raidLevelTrigger(UnconfiguredDrivesGrouping unchdPdGrps, byte raidLevel)
	{
		ArrayList<Integer> rowsToDisable = unchdPdGrps.getDisableRows(raidLevel);

		int numRowToDisable = rowsToDisable.size();

		if (numRowToDisable > 0)
		{
			((TableRowSorter<?>) m_unconfiguredDrivesTable.getRowSorter()).setSortable(1, false);
			((TableRowSorter<?>) m_unconfiguredDrivesTable.getRowSorter()).setSortable(2, false);
			ArrayList<Integer> rowsToDisableInView = convertRowIndexToView(rowsToDisable);
			m_unconfiguredDrivesTableModel.setDisableRows(rowsToDisableInView);

			for (int index = 0; index < numRowToDisable; index++)
			{
				m_unconfiguredDrivesTableModel.fireTableRowsUpdated(rowsToDisableInView.get(index),
						rowsToDisableInView.get(index));
			}
		}
		else
		{
			reset();
			((TableRowSorter<?>) m_unconfiguredDrivesTable.getRowSorter()).setSortable(1, true);
			((TableRowSorter<?>) m_unconfiguredDrivesTable.getRowSorter()).setSortable(2, true);
		}
	}

	/**
	 * Disables rows only for enclosure device drives; with enclDevicePd false the list stays empty
	 * and the table is reset. A protected selection needs FDE and PI capability, an unprotected
	 * one PI capability alone.
	 */
	public void protectedTrigger(ArrayList<PhysicalDriveHelper> selectedPDList, boolean fdeProtected,
			boolean enclDevicePd)
	{
		int numSelectedPDs = selectedPDList.size();

		ArrayList<Integer> disableRows = new ArrayList<Integer>();

		if (enclDevicePd)
		{
			if (fdeProtected)
			{
				for (int index = 0; index < numSelectedPDs; index++)
				{
					if (selectedPDList.get(index).isFDECapable()
							&& selectedPDList.get(index).isPDPICapable())
					{
						continue;
					}

					disableRows.add(new Integer(index));
				}
			}
			else if (fdeProtected == false)
			{
				for (int index = 0; index < numSelectedPDs; index++)
				{
					if (selectedPDList.get(index).isPDPICapable() == true)
					{
						continue;
					}

					disableRows.add(new Integer(index));
				}
			}
		}

		int numRowToDisable = disableRows.size();

		if (numRowToDisable > 0)
		{
			((TableRowSorter<?>) m_unconfiguredDrivesTable.getRowSorter()).setSortable(1, false);
			((TableRowSorter<?>) m_unconfiguredDrivesTable.getRowSorter()).setSortable(2, false);

			ArrayList<Integer> rowsToDisableInView = convertRowIndexToView(disableRows);

			m_unconfiguredDrivesTableModel.setDisableRows(rowsToDisableInView);

			for (int index = 0; index < numRowToDisable; index++)
			{
				m_unconfiguredDrivesTableModel.fireTableRowsUpdated(rowsToDisableInView.get(index),
						rowsToDisableInView.get(index));
			}
		}
		else
		{
			reset();
			((TableRowSorter<?>) m_unconfiguredDrivesTable.getRowSorter()).setSortable(1, true);
			((TableRowSorter<?>) m_unconfiguredDrivesTable.getRowSorter()).setSortable(2, true);

		}
	}

	/**
	 * A null list is read by the renderer as no disabled rows. Updates are fired for every view
	 * row so rows disabled earlier are redrawn enabled.
	 */
	public void reset()
	{
		m_unconfiguredDrivesTableModel.setDisableRows(null);
		int numRows = m_unconfiguredDrivesTable.getRowCount();
		for (int i = 0; i < numRows; i++)
		{
			m_unconfiguredDrivesTableModel.fireTableRowsUpdated(i, i);
		}
		((TableRowSorter<?>) m_unconfiguredDrivesTable.getRowSorter()).setSortable(1, true);
		((TableRowSorter<?>) m_unconfiguredDrivesTable.getRowSorter()).setSortable(2, true);
	}

	/**
	 * Keeps input order; with a sorter, a model row hidden by a filter maps to -1.
	 */
	public ArrayList<Integer> convertRowIndexToView(ArrayList<Integer> rowsToDisable)
	{
		int numRowToDisable = rowsToDisable.size();
		ArrayList<Integer> rowsToDisableInView = new ArrayList<Integer>();
		for (int index = 0; index < numRowToDisable; index++)
		{
			rowsToDisableInView.add(new Integer(m_unconfiguredDrivesTable.convertRowIndexToView(rowsToDisable
					.get(index).intValue())));
		}

		return rowsToDisableInView;
	}
}
