package GUI;

import GUIHelper.GUIHelperInterface;

import RalviNex.Operations.OperationDetails;

import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The operations view of a detail panel: on the left the operations of the node's helper that
 * run a command (menu codes and separators are left to the detail panel's menu), on the right
 * the parameter panel of the selected operation. The detail panel's Go button calls
 * invokeOperation, which issues the selected operation the way the operation menu does: when it
 * is not disabled, its parameters are complete and the helper allows it (the helper asks for
 * confirmation where the operation needs it). Disabled operations are shown greyed.
 */
public class OperationViewPanel extends JPanel
{
	private GUIHelperInterface guiHelper;

	private Vector operations = new Vector();

	private JList operationList;

	private JPanel detailPane = new JPanel(new BorderLayout());

	private OperationDetailPanel detailPanel;

	/****************************************************************************
	 * Description		: Constructor; the list shows 10 rows
	 * Input			: helper of the node
	 ***************************************************************************/
	public OperationViewPanel(GUIHelperInterface guiHelper)
	{
		this(guiHelper, 10);
	}

	/****************************************************************************
	 * Description		: Constructor
	 * Input			: helper of the node, number of rows the list shows
	 ***************************************************************************/
	public OperationViewPanel(GUIHelperInterface guiHelper, int visibleRows)
	{
		super(new BorderLayout());
		this.guiHelper = guiHelper;

		ArrayList list = guiHelper.getOperationList();
		if (list != null)
		{
			for (int i = 0; i < list.size(); i++)
			{
				OperationDetails operation = (OperationDetails) list.get(i);
				// Separators ("---") and dummy commands are left out. Indices in this list
				// therefore differ from those in the helper's operation list, and
				// setSelectedOperation uses this list's indices.
				if (!"---".equals(operation.getName()) && !operation.isDummyCmd())
					operations.add(operation);
			}
		}

		// The list is filled once, so later changes to the helper's operations are not seen here.
		operationList = new JList(operations);
		operationList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		operationList.setVisibleRowCount(visibleRows);
		operationList.setCellRenderer(new DefaultListCellRenderer()
		{
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
					boolean cellHasFocus)
			{
				OperationDetails operation = (OperationDetails) value;
				// The operation's name is shown instead of its toString.
				super.getListCellRendererComponent(list, operation.getName(), index, isSelected, cellHasFocus);
				setToolTipText(operation.getDescription());
				// Disabled operations are only greyed and can still be selected. invokeOperation
				// refuses them.
				setEnabled(!operation.isDisabled());
				return this;
			}
		});
		operationList.addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				// Only the final selection event rebuilds the parameter panel, so dragging does
				// not rebuild it for every row passed.
				if (!e.getValueIsAdjusting())
					showDetails(getSelectedOperation());
			}
		});
		JScrollPane listScroll = new JScrollPane(operationList);
		listScroll.setBorder(BorderFactory.createTitledBorder(Resource.getString("LABEL_OPERATIONS_TEXT", "Operations")));

		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, listScroll, detailPane);
		split.setBorder(null);
		add(split, BorderLayout.CENTER);

		// Nothing is selected at first: the parameter panel shows its instruction text.
		showDetails(null);
	}

	/****************************************************************************
	 * Description		: shows the parameter panel of the operation; with none, the panel
	 *					  shows its instruction text
	 ***************************************************************************/
	private void showDetails(OperationDetails operation)
	{
		detailPane.removeAll();
		// A new parameter panel is built on every selection change, so parameters already entered
		// are dropped.
		detailPanel = new OperationDetailPanel(operation, guiHelper);
		detailPane.add(detailPanel, BorderLayout.CENTER);
		detailPane.validate();
		detailPane.repaint();
	}

	/****************************************************************************
	 * Description		: the selected operation, or null
	 ***************************************************************************/
	public OperationDetails getSelectedOperation()
	{
		return (OperationDetails) operationList.getSelectedValue();
	}

	/****************************************************************************
	 * Description		: selects the operation at this index of the list
	 ***************************************************************************/
	public void setSelectedOperation(int index)
	{
		// An index out of range clears the selection, and the listener then shows the instruction
		// text.
		if (index >= 0 && index < operations.size())
			operationList.setSelectedIndex(index);
		else
			operationList.clearSelection();
	}

	/****************************************************************************
	 * Description		: disables the selected operation in this view
	 ***************************************************************************/
	public void disableSelectedOperation()
	{
		OperationDetails operation = getSelectedOperation();
		if (operation != null)
			operation.setDisabled(true);
		// A repaint is enough because the renderer reads isDisabled each time it paints.
		operationList.repaint();
	}

	/****************************************************************************
	 * Description		: issues the selected operation when it is enabled, its parameters
	 *					  are complete and the helper allows it
	 ***************************************************************************/
	public void invokeOperation()
	{
		OperationDetails operation = getSelectedOperation();
		if (operation == null || operation.isDisabled() || detailPanel == null)
			return;
		// Readiness is checked first, so the helper never asks to confirm an operation whose
		// parameters are incomplete.
		if (detailPanel.isReady() && guiHelper.isOperationAllowed(operation.getOpcode()))
		{
			guiHelper.issueOperation(operation);
		}
	}
}
