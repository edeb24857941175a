package GUI.venus.configuration.advanced;

import GUIHelper.AdapterHelper;
import GUIHelper.PhysicalDriveHelper;

import RalviNex.LibraryAPI.StoreLib.MR_BBU_FW_STATUS;
import RalviNex.LibraryAPI.StoreLib.stripeSizeOptions_MR_CTRL_INFO;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.RalviNex_2;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Services.KernelConstants;

import Utils.CustomMsgBox;
import Utils.Resource;

import Wizard.UnitsComboBoxModel;
import Wizard.UnitsRenderer;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Panel to be displayed while creating a Virtual Drive. It displays the list of
 * Drive Groups in which the Virtual Drive is to be created and also has the
 * visual elements for capturing Virtual Drive parameters. The Virtual Drive
 * parameter visual elements are displayed only when the Drive Group state shows
 * that it is possible to add a Virtual Drive into it.
 */
public class VDCreationPanel extends JPanel implements AncestorListener
{
	/**
	 * AdapterHelper object associated with the adapter on which DG & VD
	 * configuration is current being done.
	 */
	private AdapterHelper m_adapterHelper = null;

	/**
	 * AdvanceConfigEngine responsible executing commands in order to reflect
	 * the configuration done in the panel.
	 */
	private AdvanceConfigEngine m_engine = null;

	/**
	 * JTree enabling visual display and selection of DriveGroup, VirtualDrive
	 * and FreeSpace objects.
	 */
	private DGVDTreePanel m_dgTreePanel = null;

	/**
	 * JTextField for user input of Virtual Drive name.
	 */
	private JTextField m_tfVDName = null;

	/**
	 * Suggested Virtual Drive name based on the LD get Target ID response.
	 */
	private String m_strSuggestedVDName = null;

	/**
	 * Model for Spinner enabling user input of capacity value.
	 */
	private SpinnerNumberModel m_capacitySpinnerModel = null;

	/**
	 * Spinner enabling user input of capacity value.
	 */
	private JSpinner m_capacitySpinner = null;

	/**
	 * ComboBoxModel for capacity units.
	 */
	private UnitsComboBoxModel m_unitsComboModel = null;

	/**
	 * ComboBox for disaplying the capacity units.
	 */
	private JComboBox m_cmbBxUnits = null;

	/**
	 * Current selected unit in the capacity spinner.
	 */
	private int m_iCurrentUnit = 3;

	/**
	 * Capacity value and unit pair for Maximum allowed Virtual Drive capacity.
	 */
	private double[] m_dMaxSizeAndUnit = null;

	/**
	 * Capacity value and unit pair for minimum allowed Virtual Drive capacity.
	 */
	private double[] m_dMinSizeAndUnit = null;

	/**
	 * JComboBox for user input of initialization state for Virtual Drive.
	 */
	@SuppressWarnings("rawtypes")
	private JComboBox m_cmbBxInitState = null;

	/**
	 * JComboBox for user input of Stripe Size for Virtual Drive.
	 */
	@SuppressWarnings("rawtypes")
	private JComboBox m_cmbBxStripeSize = null;

	/**
	 * ComboBoxModel for stripe sizes.
	 */
	@SuppressWarnings("rawtypes")
	private DefaultComboBoxModel m_stripeSizeModel = null;

	/**
	 * Minimum stripe size supported by the adapter.
	 */
	private byte m_bMinStripeSize = 0;

	/**
	 * Maximum stripe size supported by the adapter.
	 */
	private byte m_bMaxStripeSize = 0;

	/**
	 * Default stripe size of the adapter.
	 */
	private byte m_bDefStripeSize = 0;

	/**
	 * JComboBox for user input of Read Policy for Virtual Drive.
	 */
	@SuppressWarnings("rawtypes")
	private JComboBox m_cmbBxReadPolicy = null;

	/**
	 * JComboBox for user input of Write Policy for Virtual Drive.
	 */
	@SuppressWarnings("rawtypes")
	private JComboBox m_cmbBxWritePolicy = null;

	/**
	 * JComboBox for user input of IO Policy for Virtual Drive.
	 */
	@SuppressWarnings("rawtypes")
	private JComboBox m_cmbBxIOPolicy = null;

	/**
	 * JComboBox for user input of Access Policy for Virtual Drive.
	 */
	@SuppressWarnings("rawtypes")
	private JComboBox m_cmbBxAccessPolicy = null;

	/**
	 * JComboBox for specifying Disk Cache Policy.
	 */
	@SuppressWarnings("rawtypes")
	private JComboBox m_cmbBxDiskCachePolicy = null;

	/**
	 * CheckBox for specifying the Virtual Drive exposed to Remote OS in HA
	 * (High Availability) configuration.
	 */
	private JCheckBox m_chkBxExposeVd = new JCheckBox();

	/**
	 * Button to create the Virtual Drive with user specified parameters.
	 */
	private JButton m_btnCreateVirtualDrive = null;

	/**
	 * Button to update the Virtual Drive with user specified parameters.
	 */
	private JButton m_btnUpdateVirtualDrive = null;

	/**
	 * Button to remove existing Virtual Drives.
	 */
	private JButton m_btnRemoveVirtualDrive = null;

	/**
	 * Selected Drive Group in which the Virtual Drive wiil be created.
	 */
	private DriveGroup m_selDriveGroup = null;
	private DriveGroup m_selDriveGroupall = null;

	/**
	 * Handle to the listener to listen to changes in the configuration pane.
	 * This panel generates a ChangeEvent with true/false values indicating
	 * whether virtual drives are available/present or not.
	 * 
	 * @see VDCreationPanel#generateChangeEvent()
	 */
	private List<ChangeListener> m_changeListeners = null;

	/**
	 * TreeSelectionListener attached to drive group tree panel. This listener
	 * is attached/detached when reset panel to/from newly created Drive Group
	 * list.
	 * 
	 * @see VDCreationPanel#initDriveGroups()
	 */
	private DriveGroupTreeSelectionListener m_dgTreeSelectionListener = null;

	private boolean m_memoryAbsent = false;

	private boolean m_controllerisSWR = false;
	private boolean isPIEnabled = false;

	/**
	 * Constructor - Parameterized
	 * 
	 * @param engine
	 *            AdvanceConfigEngine
	 * @param adapterHelper
	 *            AdapterHelper object representing the adapter on which DG & VD
	 *            configuration is being done.
	 */
	public VDCreationPanel(AdvanceConfigEngine engine,
			AdapterHelper adapterHelper)
	{
		m_engine = engine;
		m_adapterHelper = adapterHelper;

		if (((SASAdapter) m_adapterHelper.getDeviceObject())
				.getInformation().gethwPresent_MR_CTRL_INFO().getmemory() == 0)
			m_memoryAbsent = true;

		if (m_adapterHelper.isSWRController())
			m_controllerisSWR = true;

		byte ldTargetId = m_engine.getLDTargetId();
		m_strSuggestedVDName ="VD_"+ Byte.toString( ldTargetId);
		m_engine.returnLDTargetId(ldTargetId);

		List newlyCreatedDriveGroups = m_engine.getNewlyCreatedDriveGroups();
		m_selDriveGroup = (DriveGroup)newlyCreatedDriveGroups.get(0);
		isPIEnabled = ((DriveGroup)newlyCreatedDriveGroups.get(0)).isPIEnabled();
		m_dgTreePanel = new DGVDTreePanel(m_adapterHelper,
				newlyCreatedDriveGroups, false);

		m_dgTreePanel.getDriveGroupTree().getModel().
		addTreeModelListener(new DriveGroupTreeModelListener());
		m_dgTreeSelectionListener = new DriveGroupTreeSelectionListener();
		m_dgTreePanel.addTreeSelectionListener(m_dgTreeSelectionListener);
		buildPanel();
		if(((SASAdapter) m_adapterHelper.getDeviceObject()).getAdapterType()==2 || ((SASAdapter) m_adapterHelper.getDeviceObject()).getAdapterType()==3)
		{
			m_capacitySpinner.setEnabled(false);
			m_cmbBxUnits.setEnabled(false);
			m_cmbBxInitState.setEnabled(false);
			m_cmbBxStripeSize.setEnabled(false);
			m_cmbBxReadPolicy.setEnabled(false);
			m_cmbBxWritePolicy.setEnabled(false);
			m_cmbBxIOPolicy.setEnabled(false);
			m_cmbBxAccessPolicy.setEnabled(false);
			m_cmbBxDiskCachePolicy.setEnabled(false);
			m_btnUpdateVirtualDrive.setVisible(false);
		}

	}

	/**
	 * Method to re-initialize the panel when the data is shown for creating new
	 * Drive Groups.
	 */
	public void initDriveGroups()
	{
		m_dgTreePanel.removeTreeSelectionListener(m_dgTreeSelectionListener);
		List newlyCreatedDriveGroups = m_engine.getNewlyCreatedDriveGroups();
		m_dgTreePanel.initData(newlyCreatedDriveGroups);
		m_dgTreePanel.addTreeSelectionListener(m_dgTreeSelectionListener);
		m_selDriveGroup = (DriveGroup)newlyCreatedDriveGroups.get(0);
		m_dgTreePanel.selectFirstFreeDGNode();
	}

	/**
	 * Method to build the panel. This method internally calls other private
	 * methods to create the panel components.
	 */
	private void buildPanel()
	{
		JPanel vdParamPanel = null;
		JButton btnRemoveVirtualDrive = null;

		this.setLayout(new GridBagLayout());
		GridBagConstraints gbConstraints = new GridBagConstraints();
		gbConstraints.gridx = 0;
		gbConstraints.gridy = 0;
		gbConstraints.fill = GridBagConstraints.BOTH;
		gbConstraints.anchor = GridBagConstraints.WEST;
		gbConstraints.insets = new Insets(5, 10, 0, 10);
		this.add(new JLabel(Resource.getString("LABEL_SPECIFY_PARAMS")),
				gbConstraints);

		gbConstraints.gridx = 1;
		String[] arrSplitString = Resource
				.getResourceMnemonic(Resource.getString("LABEL_DRIVE_GROUPS"));
		JLabel lblDriveGroup = new JLabel(arrSplitString[0]);
		if (arrSplitString.length == 2)
		{
			lblDriveGroup.setDisplayedMnemonic(arrSplitString[1].charAt(0));
			lblDriveGroup.setLabelFor(m_dgTreePanel.getDriveGroupTree());
		}
		this.add(lblDriveGroup, gbConstraints);

		gbConstraints.gridx = 0;
		gbConstraints.gridy = 1;
		vdParamPanel = getVDParamPanel();
		this.add(vdParamPanel, gbConstraints);

		gbConstraints.gridx = 1;
		this.add(m_dgTreePanel, gbConstraints);

		gbConstraints.gridx = 0;
		gbConstraints.gridy = 2;
		JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		arrSplitString = Resource.getResourceMnemonic(Resource
				.getString("BUTTON_CREATE_VD"));
		m_btnCreateVirtualDrive = new JButton(arrSplitString[0]);

		if (arrSplitString.length == 2)
		{
			m_btnCreateVirtualDrive.setMnemonic(arrSplitString[1].charAt(0));
		}
		arrSplitString = Resource.getResourceMnemonic(Resource
				.getString("BUTTON_UPDATE_VD"));
		m_btnUpdateVirtualDrive = new JButton(arrSplitString[0]);

		if (arrSplitString.length == 2)
		{
			m_btnUpdateVirtualDrive.setMnemonic(arrSplitString[1].charAt(0));
		}

		btnPanel.add(m_btnUpdateVirtualDrive);
		btnPanel.add(m_btnCreateVirtualDrive);

		m_btnCreateVirtualDrive.addActionListener(new CreateVDAction());
		m_btnUpdateVirtualDrive.addActionListener(new UpdateVDAction());

		this.add(btnPanel, gbConstraints);

		gbConstraints.gridx = 1;
		gbConstraints.fill = GridBagConstraints.NONE;
		arrSplitString = Resource.getResourceMnemonic(Resource
				.getString("BUTTON_REMOVE_VD"));
		btnRemoveVirtualDrive = new JButton(arrSplitString[0]);
		if (arrSplitString.length == 2)
		{
			btnRemoveVirtualDrive.setMnemonic(arrSplitString[1].charAt(0));
		}
		btnRemoveVirtualDrive.addActionListener(new DeleteVDAction());
		m_btnRemoveVirtualDrive = btnRemoveVirtualDrive;
		this.add(btnRemoveVirtualDrive, gbConstraints);
		DefaultMutableTreeNode selNode = (DefaultMutableTreeNode) m_dgTreePanel
				.getDriveGroupTree().getLeadSelectionPath()
				.getLastPathComponent();

		Object userObj = selNode.getUserObject();
		if (userObj instanceof DriveGroup)
		{
			if (((DriveGroup) userObj).canAddVD())
			{
				btnRemoveVirtualDrive.setEnabled(false);
				m_btnCreateVirtualDrive.setEnabled(true);
				m_btnUpdateVirtualDrive.setEnabled(false);
			}
			else
			{
				btnRemoveVirtualDrive.setEnabled(false);
				m_btnCreateVirtualDrive.setEnabled(false);
				m_btnUpdateVirtualDrive.setEnabled(false);
			}
		}
		else
		{
			btnRemoveVirtualDrive.setEnabled(false);
			m_btnCreateVirtualDrive.setEnabled(false);
			m_btnUpdateVirtualDrive.setEnabled(false);
		}
		m_btnCreateVirtualDrive.addAncestorListener(this);
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.event.AncestorListener#ancestorAdded(javax.swing.event.AncestorEvent)
	 */
	@Override
	public void ancestorAdded(AncestorEvent event)
	{
		if (m_btnCreateVirtualDrive.isEnabled())
		{
			m_btnCreateVirtualDrive.requestFocusInWindow();
		}
		else
		{
			m_tfVDName.requestFocusInWindow();
		}
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.event.AncestorListener#ancestorMoved(javax.swing.event.AncestorEvent)
	 */
	@Override
	public void ancestorMoved(AncestorEvent event)
	{
	}

	/**
	 * @see javax.swing.event.AncestorListener#ancestorRemoved(javax.swing.event.AncestorEvent)
	 */
	@Override
	public void ancestorRemoved(AncestorEvent event)
	{
	}

	/**
	 * Method to create the GUI elements that enable capturing configuration
	 * parameters of the Virtual Drive.
	 * 
	 * @return JPanel container for Virtual Drive configuration parameters.
	 * @see VDSettingsPanelRenderers
	 */
	@SuppressWarnings("unchecked")
	private JPanel getVDParamPanel()
	{
		String[] arrSplitString = null;

		VDSettingsPanelRenderers renderers = new VDSettingsPanelRenderers();

		SASAdapter sasAdapter = (SASAdapter) m_adapterHelper.getDeviceObject();

		byte raidLevel = m_selDriveGroup.getRaidLevel();
		System.out.println("m_selDriveGroup.getDriveGroupName() in getVDParamPanel()" 
		+ m_selDriveGroup.getDriveGroupName());
		Object[] tempObjectData = null;
		m_tfVDName = new JTextField(15);
		m_tfVDName.setText(m_strSuggestedVDName);
		arrSplitString = Resource.getResourceMnemonic(Resource
				.getString("LABEL_VD_NAME"));
		JLabel lblVDName = new JLabel(arrSplitString[0]);
		if (arrSplitString.length == 2)
		{
			lblVDName.setDisplayedMnemonic(arrSplitString[1].charAt(0));
			lblVDName.setLabelFor(m_tfVDName);
		}
		m_tfVDName.addKeyListener(new KeyListener()
		{

			public void keyTyped(KeyEvent e)
			{


			}


			public void keyPressed(KeyEvent e)
			{


			}


			public void keyReleased(KeyEvent e)
			{
				if(m_tfVDName.getText().length()>15)
				{
					CustomMsgBox msg=new CustomMsgBox("Virtual Drive Name cannot exceed more than 15 characters");
					m_tfVDName.setText(m_tfVDName.getText().substring(0, 15));

				}
			}

		});

		JPanel capacityPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		Capacity capObj = m_selDriveGroup.getCapacity();

		m_dMaxSizeAndUnit = KernelConstants.getSizeAndUnit(capObj
				.getMaxSizeInBlocks(), m_selDriveGroup.getBlockSize());
		m_dMinSizeAndUnit = KernelConstants.getSizeAndUnit(capObj
				.getMinSizeInBlocks(), m_selDriveGroup.getBlockSize());

		if (m_dMaxSizeAndUnit[1] != m_dMinSizeAndUnit[1])
		{
			m_dMinSizeAndUnit[0] = KernelConstants.getSizeInSpecifiedUnit(
					m_dMinSizeAndUnit[0], (int) m_dMinSizeAndUnit[1],
					(int) m_dMaxSizeAndUnit[1], m_selDriveGroup.getBlockSize());
			m_dMinSizeAndUnit[1] = m_dMaxSizeAndUnit[1];
		}
		m_iCurrentUnit = (int) m_dMaxSizeAndUnit[1];
		m_unitsComboModel = new UnitsComboBoxModel((int) m_dMaxSizeAndUnit[1]);

		m_capacitySpinnerModel = new SpinnerNumberModel(m_dMaxSizeAndUnit[0],
				m_dMinSizeAndUnit[0], m_dMaxSizeAndUnit[0], 1.0);

		m_capacitySpinner = new JSpinner(m_capacitySpinnerModel);

		arrSplitString = Resource.getResourceMnemonic(Resource
				.getString("LABEL_CAPACITY"));
		JLabel lblCapacity = new JLabel(arrSplitString[0]);
		if (arrSplitString.length == 2)
		{
			lblCapacity.setDisplayedMnemonic(arrSplitString[1].charAt(0));
			lblCapacity.setLabelFor(m_capacitySpinner);
		}
		m_cmbBxUnits = new JComboBox(m_unitsComboModel);
		m_cmbBxUnits.setRenderer(new UnitsRenderer());
		m_cmbBxUnits.addItemListener(new UnitsChangeItemListener());

		arrSplitString = Resource.getResourceMnemonic(Resource
				.getString("LABEL_UNITS"));
		JLabel lblUnits = new JLabel(arrSplitString[0]);
		if (arrSplitString.length == 2)
		{
			lblUnits.setDisplayedMnemonic(arrSplitString[1].charAt(0));
			lblUnits.setLabelFor(m_cmbBxUnits);
		}
		capacityPanel.add(m_capacitySpinner);
		capacityPanel.add(lblUnits);
		capacityPanel.add(m_cmbBxUnits);

		if ( isPIEnabled && (raidLevel == 6 || raidLevel == 70 )){
				tempObjectData = new Object[] { new Byte((byte) 0),
						new Byte((byte) 1) };
				m_cmbBxInitState = new JComboBox(tempObjectData);
		}else{
				tempObjectData = new Object[] { new Byte((byte) 0),
						new Byte((byte) 1), new Byte((byte) 2) };
				m_cmbBxInitState = new JComboBox(tempObjectData);
		}
		m_cmbBxInitState.setRenderer(renderers.new InitStateRenderer());
		arrSplitString = Resource.getResourceMnemonic(Resource
				.getString("LABEL_INIT_STATE"));
		JLabel lblInitState = new JLabel(arrSplitString[0]);
		if (arrSplitString.length == 2)
		{
			lblInitState.setDisplayedMnemonic(arrSplitString[1].charAt(0));
			lblInitState.setLabelFor(m_cmbBxInitState);
		}

		stripeSizeOptions_MR_CTRL_INFO stripeSizeInfo = sasAdapter
				.getInformation().getstripeSizeOptions_MR_CTRL_INFO();

		m_bMinStripeSize = ((byte) stripeSizeInfo.getmin());
		m_bMaxStripeSize = ((byte) stripeSizeInfo.getmax());
		Object[] objSSs = new Object[((m_bMaxStripeSize - m_bMinStripeSize) + 1)];
		for (byte bCtr = 0, bSSSize = m_bMinStripeSize; bSSSize <= m_bMaxStripeSize; bSSSize++)
		{
			objSSs[bCtr++] = new Byte(bSSSize);
		}

		m_stripeSizeModel = new DefaultComboBoxModel(objSSs);
		m_cmbBxStripeSize = new JComboBox(m_stripeSizeModel);
		m_cmbBxStripeSize.setRenderer(renderers.new StripeSizeRenderer());

		m_bDefStripeSize = m_engine.getmfcDefaults().getstripeSize();
		if (m_bMinStripeSize <= m_bDefStripeSize
				&& m_bMaxStripeSize >= m_bDefStripeSize)
		{
			m_cmbBxStripeSize.setSelectedItem(new Byte(m_bDefStripeSize));
		}
		arrSplitString = Resource.getResourceMnemonic(Resource
				.getString("LABEL_STRIPE_SIZE"));
		JLabel lblStripeSize = new JLabel(arrSplitString[0]);
		if (arrSplitString.length == 2)
		{
			lblStripeSize.setDisplayedMnemonic(arrSplitString[1].charAt(0));
			lblStripeSize.setLabelFor(m_cmbBxStripeSize);
		}
		int numSpan = (m_selDriveGroup.getSpans().get(0))
				.getNumberOfDrives();

		if (numSpan == 3 && (raidLevel == 6 || raidLevel == 70))
		{
			int oldindex = m_stripeSizeModel.getIndexOf(new Byte((byte) 4));
			if (oldindex != -1)
				m_stripeSizeModel.removeElementAt(oldindex);
		}

		if ((m_memoryAbsent) && (!m_controllerisSWR))
		{
			tempObjectData = new Object[] { new Byte((byte) 0) };
			m_cmbBxReadPolicy = new JComboBox(tempObjectData);
			m_cmbBxReadPolicy.setSelectedIndex(0);
		}
		else
		{
			tempObjectData = new Object[] { new Byte((byte) 0),
					new Byte((byte) 4) };
			m_cmbBxReadPolicy = new JComboBox(tempObjectData);

			if (((SASAdapter) m_adapterHelper.getDeviceObject()).getAdapterType() == 1)
			{
				m_cmbBxReadPolicy.setSelectedIndex(1);
			}

		}
		arrSplitString = Resource.getResourceMnemonic(Resource
				.getString("LABEL_READ_POLICY"));
		JLabel lblReadPolicy = new JLabel(arrSplitString[0]);
		if (arrSplitString.length == 2)
		{
			lblReadPolicy.setDisplayedMnemonic(arrSplitString[1].charAt(0));
			lblReadPolicy.setLabelFor(m_cmbBxReadPolicy);
		}
		m_cmbBxReadPolicy.setRenderer(renderers.new LDReadPolicyRenderer());
		if (m_controllerisSWR)
		{
			tempObjectData = new Object[] { new Byte((byte) 0),
					new Byte((byte) 17) };
			m_cmbBxWritePolicy = new JComboBox(tempObjectData);
			if (m_engine.getmfcDefaults().getwriteBack() == 0)
				m_cmbBxWritePolicy.setSelectedIndex(0);
			else
				m_cmbBxWritePolicy.setSelectedIndex(1);
		}
		else if (m_memoryAbsent)
		{
			tempObjectData = new Object[] { new Byte((byte) 0) };
			m_cmbBxWritePolicy = new JComboBox(tempObjectData);
			m_cmbBxWritePolicy.setSelectedIndex(0);
		}
		else
		{
			tempObjectData = new Object[] { new Byte((byte) 0),
					new Byte((byte) 17), new Byte((byte) 1) };
			m_cmbBxWritePolicy = new JComboBox(tempObjectData);
			if (((SASAdapter) m_adapterHelper.getDeviceObject()).getAdapterType() == 1)
			{
				if (RalviNex_2.getOemType() == 2561)
				{
					if (raidLevel == 0)
					{
						m_cmbBxWritePolicy.setSelectedIndex(2);
					}
					else
					{
						if (m_engine.getmfcDefaults().getwriteBack() == 0)
							m_cmbBxWritePolicy.setSelectedIndex(0);
						else if (m_engine.getmfcDefaults()
								.getcacheWhenBBUBad() == 1)
							m_cmbBxWritePolicy.setSelectedIndex(1);
						else
							m_cmbBxWritePolicy.setSelectedIndex(2);
					}
				}
				else
				{
					if (m_engine.getmfcDefaults().getwriteBack() == 0)
						m_cmbBxWritePolicy.setSelectedIndex(0);
					else if (m_engine.getmfcDefaults().getcacheWhenBBUBad() == 1)
						m_cmbBxWritePolicy.setSelectedIndex(1);
					else
						m_cmbBxWritePolicy.setSelectedIndex(2);
				}

			}

		}
		arrSplitString = Resource.getResourceMnemonic(Resource
				.getString("LABEL_WRITE_POLICY"));
		JLabel lblWritePolicy = new JLabel(arrSplitString[0]);
		if (arrSplitString.length == 2)
		{
			lblWritePolicy.setDisplayedMnemonic(arrSplitString[1].charAt(0));
			lblWritePolicy.setLabelFor(m_cmbBxWritePolicy);
		}
		m_cmbBxWritePolicy.setRenderer(renderers.new LDWritePolicyRenderer());

		if (m_memoryAbsent)
		{
			tempObjectData = new Object[] { new Byte((byte) 0) };
			m_cmbBxIOPolicy = new JComboBox(tempObjectData);
			m_cmbBxIOPolicy.setSelectedIndex(0);
		}
		else
		{
			tempObjectData = new Object[] { new Byte((byte) 0),
					new Byte((byte) 96) };
			m_cmbBxIOPolicy = new JComboBox(tempObjectData);
			if (((SASAdapter) m_adapterHelper.getDeviceObject()).getAdapterType() == 1)
			{
				int cachedIo = (int) (m_engine.getmfcDefaults().getcachedIo());
				m_cmbBxIOPolicy.setSelectedIndex(cachedIo);
			}
		}

		arrSplitString = Resource.getResourceMnemonic(Resource
				.getString("LABEL_IO_POLICY"));
		JLabel lblIOPolicy = new JLabel(arrSplitString[0]);
		if (arrSplitString.length == 2)
		{
			lblIOPolicy.setDisplayedMnemonic(arrSplitString[1].charAt(0));
			lblIOPolicy.setLabelFor(m_cmbBxIOPolicy);
		}

		m_cmbBxIOPolicy.setRenderer(renderers.new LDIOPolicyRenderer());

		tempObjectData = new Object[] { new Byte((byte) 0),
				new Byte((byte) 2), new Byte((byte) 3) };
		m_cmbBxAccessPolicy = new JComboBox(tempObjectData);
		arrSplitString = Resource.getResourceMnemonic(Resource
				.getString("LABEL_ACCESS_POLICY"));
		JLabel lblAccessPolicy = new JLabel(arrSplitString[0]);
		if (arrSplitString.length == 2)
		{
			lblAccessPolicy.setDisplayedMnemonic(arrSplitString[1].charAt(0));
			lblAccessPolicy.setLabelFor(m_cmbBxAccessPolicy);
		}
		m_cmbBxAccessPolicy.setRenderer(renderers.new LDAccessPolicyRenderer());

		tempObjectData = new Object[] { new Byte((byte) 0),
				new Byte((byte) 1), new Byte((byte) 2) };
		m_cmbBxDiskCachePolicy = new JComboBox(tempObjectData);
		if (m_engine.getCurrentAdapter().getAdapterType() == 2
				|| m_engine.getCurrentAdapter().getAdapterType() == 3)
		{
			m_cmbBxDiskCachePolicy.setSelectedIndex(0);
		}
		else
		{
			m_cmbBxDiskCachePolicy.setSelectedIndex(0);
		}
		arrSplitString = Resource.getResourceMnemonic(Resource
				.getString("LABEL_DISK_CACHE_POLICY"));
		JLabel lblDiskCachePolicy = new JLabel(arrSplitString[0]);
		if (arrSplitString.length == 2)
		{
			lblDiskCachePolicy
					.setDisplayedMnemonic(arrSplitString[1].charAt(0));
			lblDiskCachePolicy.setLabelFor(m_cmbBxDiskCachePolicy);
		}

		m_cmbBxDiskCachePolicy.setRenderer(renderers.new PDCachePolicyRenderer());
		DefaultMutableTreeNode selNode = (DefaultMutableTreeNode) m_dgTreePanel
				.getDriveGroupTree().getLeadSelectionPath()
				.getLastPathComponent();

		Object userObj = selNode.getUserObject();

		if (isVDCompriseOfSSDDrives(m_selDriveGroup) && 
				(m_adapterHelper.getAdapterInfo().getadapterOperationsEx_MR_CTRL_INFO().getBlockSSDWriteCacheChange() == 1))
		{
			m_cmbBxDiskCachePolicy.setEnabled(false);
		}
		else
		{
			m_cmbBxDiskCachePolicy.setEnabled(true);
		}

		JPanel parsPanel = new JPanel(new GridBagLayout());
		GridBagConstraints gbConstraints = new GridBagConstraints();

		arrSplitString = Resource.getResourceMnemonic(Resource.getString(
				"LABEL_EXPOSE_VD_TO_OS", "(G)rant access to remote OS"));
		m_chkBxExposeVd = new JCheckBox(arrSplitString[0]);
		m_chkBxExposeVd.setSelected(true);
		m_chkBxExposeVd.setText(arrSplitString[0]);
		if (arrSplitString.length == 2)
		{
			m_chkBxExposeVd.setMnemonic(arrSplitString[1].charAt(0));
		}
		byte rowNo = 0;

		gbConstraints.gridx = 0;
		gbConstraints.gridy = rowNo++;
		gbConstraints.anchor = GridBagConstraints.WEST;
		gbConstraints.insets = new Insets(5, 0, 10, 10);
		parsPanel.add(lblVDName, gbConstraints);

		gbConstraints.gridx = 1;
		parsPanel.add(m_tfVDName, gbConstraints);

		gbConstraints.gridy = rowNo++;
		parsPanel.add(capacityPanel, gbConstraints);
		gbConstraints.gridx = 0;
		parsPanel.add(lblCapacity, gbConstraints);

		gbConstraints.gridy = rowNo++;
		parsPanel.add(lblInitState, gbConstraints);
		gbConstraints.gridx = 1;
		parsPanel.add(m_cmbBxInitState, gbConstraints);

		gbConstraints.gridy = rowNo++;
		parsPanel.add(m_cmbBxStripeSize, gbConstraints);
		gbConstraints.gridx = 0;
		parsPanel.add(lblStripeSize, gbConstraints);

		gbConstraints.gridy = rowNo++;
		parsPanel.add(lblReadPolicy, gbConstraints);
		gbConstraints.gridx = 1;
		parsPanel.add(m_cmbBxReadPolicy, gbConstraints);

		gbConstraints.gridy = rowNo++;
		parsPanel.add(m_cmbBxWritePolicy, gbConstraints);
		gbConstraints.gridx = 0;
		parsPanel.add(lblWritePolicy, gbConstraints);

		gbConstraints.gridy = rowNo++;
		parsPanel.add(lblIOPolicy, gbConstraints);
		gbConstraints.gridx = 1;
		parsPanel.add(m_cmbBxIOPolicy, gbConstraints);

		gbConstraints.gridy = rowNo++;
		parsPanel.add(m_cmbBxAccessPolicy, gbConstraints);
		gbConstraints.gridx = 0;
		parsPanel.add(lblAccessPolicy, gbConstraints);

		gbConstraints.gridy = rowNo++;
		parsPanel.add(lblDiskCachePolicy, gbConstraints);
		gbConstraints.gridx = 1;
		parsPanel.add(m_cmbBxDiskCachePolicy, gbConstraints);

		if(m_adapterHelper.getAdapterInfo().getmaxHANodes() > 1)	
		{
			gbConstraints.gridx = 0;
			gbConstraints.gridy = rowNo++;
			parsPanel.add(m_chkBxExposeVd, gbConstraints);
		}
		return parsPanel;
	}

	/**
	 * Method to reset the Virtual Drive configuration panel to default values
	 * based on the newly selected Drive Group. The values are based on the Drive
	 * Group and Adapter configuration data.
	 */
	@SuppressWarnings("unchecked")
	private void resetVDPanelToSelectedDriveGroup()
	{
		System.out.println("VDCreationPanel.resetVDPanelToDGDefault()");

		// Reset VD Name to a suggested value
		if (m_engine.canAddNewVirtualDrive())
		{
			byte ldTargetId = m_engine.getLDTargetId();
			m_strSuggestedVDName ="VD_"+ Byte.toString( ldTargetId);
			m_engine.returnLDTargetId(ldTargetId);
		}
		m_tfVDName.setText(m_strSuggestedVDName);

		System.out.println("m_selDriveGroup in resetVDPanelToSelectedDriveGroup:" + m_selDriveGroup.getDriveGroupName());
		// Reset Init State depends on the Drive Group level.
		byte raidLevel = m_selDriveGroup.getRaidLevel();
		if (m_selDriveGroup.isPIEnabled() && ( raidLevel == 6 || raidLevel == 70 )){
			m_cmbBxInitState.removeAllItems();
			m_cmbBxInitState.addItem(new Byte((byte) 0));
			m_cmbBxInitState.addItem(new Byte((byte) 1));
		}else{
			m_cmbBxInitState.removeAllItems();
			m_cmbBxInitState.addItem(new Byte((byte) 0));
			m_cmbBxInitState.addItem(new Byte((byte) 1));
			m_cmbBxInitState.addItem(new Byte((byte) 2));
		}

		int oldindex = m_stripeSizeModel.getIndexOf(new Byte((byte) 4));  
		if ( (raidLevel == 6 || raidLevel == 70))
		{
			int numSpan = (m_selDriveGroup.getSpans().get(0)).getNumberOfDrives();
			if (numSpan == 3)
			{
				if (oldindex != -1)
					m_stripeSizeModel.removeElementAt(oldindex);

			}
			else
			{
				if (oldindex == -1)
					m_stripeSizeModel.insertElementAt(new Byte((byte) 4), 0);

			}

		}
		else
		{
			if (!m_controllerisSWR)
			{
				if (oldindex == -1)
					m_stripeSizeModel.insertElementAt(new Byte((byte) 4), 0);

			}

		}

		// Reset Stripe Size based on the adapter information.
		m_cmbBxStripeSize.setSelectedItem(new Byte(m_bDefStripeSize));
		m_cmbBxInitState.setSelectedIndex(0);
		if (((SASAdapter) m_adapterHelper.getDeviceObject()).getAdapterType() == 1)
		{

			if (m_memoryAbsent)
			{
				if (m_adapterHelper.isSWRController())
					m_cmbBxReadPolicy.setSelectedIndex(1);
				else
					m_cmbBxReadPolicy.setSelectedIndex(0);
			}
			else
				m_cmbBxReadPolicy.setSelectedIndex(1);
		}
		if (((SASAdapter) m_adapterHelper.getDeviceObject()).getAdapterType() == 1)
		{
			if (m_adapterHelper.isSWRController())
			{
				if (m_engine.getmfcDefaults().getwriteBack() == 0)
					m_cmbBxWritePolicy.setSelectedIndex(0);
				else
					m_cmbBxWritePolicy.setSelectedIndex(1);
			}
			if (((SASAdapter) m_adapterHelper.getDeviceObject()).getInformation().gethwPresent_MR_CTRL_INFO().getmemory() == 0
					&& !m_adapterHelper.isSWRController())
			{
				m_cmbBxWritePolicy.setSelectedIndex(0);
			}
			else
			{
				if (m_engine.getmfcDefaults().getwriteBack() == 0)
					m_cmbBxWritePolicy.setSelectedIndex(0);
				else if (m_engine.getmfcDefaults().getcacheWhenBBUBad() == 1)
					m_cmbBxWritePolicy.setSelectedIndex(1);
				else if (!m_adapterHelper.isSWRController())
					m_cmbBxWritePolicy.setSelectedIndex(2);

			}

		}
		if (((SASAdapter) m_adapterHelper.getDeviceObject()).getAdapterType() == 1)
		{
			if (m_memoryAbsent)
				m_cmbBxIOPolicy.setSelectedIndex(0);
			else
				m_cmbBxIOPolicy.setSelectedIndex((int) m_engine
						.getmfcDefaults().getcachedIo());
		}
		m_cmbBxAccessPolicy.setSelectedIndex(0);
		if (m_engine.getCurrentAdapter().getAdapterType() == 2
				|| m_engine.getCurrentAdapter().getAdapterType() == 3)
		{
			m_cmbBxDiskCachePolicy.setSelectedIndex(0);
		}
		else
		{
			if (m_adapterHelper.isSWRController())
				m_cmbBxDiskCachePolicy.setSelectedIndex(1);
			else
				m_cmbBxDiskCachePolicy.setSelectedIndex(0);
		}

		if (isVDCompriseOfSSDDrives(m_selDriveGroup) && 
				(m_adapterHelper.getAdapterInfo().getadapterOperationsEx_MR_CTRL_INFO().getBlockSSDWriteCacheChange() == 1))
		{
			m_cmbBxDiskCachePolicy.setSelectedIndex(0);
			m_cmbBxDiskCachePolicy.setEnabled(false);
		}
		else
		{
			m_cmbBxDiskCachePolicy.setEnabled(true);

		}
		if (m_engine.canAddNewVirtualDrive() && m_selDriveGroup.canAddVD())
		{
			Capacity capObj = m_selDriveGroup.getCapacity();

			m_dMaxSizeAndUnit = KernelConstants.getSizeAndUnit(capObj
					.getMaxSizeInBlocks(), m_selDriveGroup.getBlockSize());
			m_dMinSizeAndUnit = KernelConstants.getSizeAndUnit(capObj
					.getMinSizeInBlocks(), m_selDriveGroup.getBlockSize());

			if (m_dMaxSizeAndUnit[1] != m_dMinSizeAndUnit[1])
			{
				m_dMinSizeAndUnit[0] = KernelConstants.getSizeInSpecifiedUnit(
						m_dMinSizeAndUnit[0], (int) m_dMinSizeAndUnit[1],
						(int) m_dMaxSizeAndUnit[1], m_selDriveGroup.getBlockSize());
				m_dMinSizeAndUnit[1] = m_dMaxSizeAndUnit[1];
			}
			m_capacitySpinnerModel.setValue(0);

			m_unitsComboModel.setUnit((int) m_dMaxSizeAndUnit[1]);
			m_iCurrentUnit = (int) m_dMaxSizeAndUnit[1];
			m_unitsComboModel.setSelectedItem(m_iCurrentUnit);

			m_capacitySpinnerModel.setMaximum(m_dMaxSizeAndUnit[0]);
			m_capacitySpinnerModel.setMinimum(m_dMinSizeAndUnit[0]);
			m_capacitySpinnerModel.setValue(m_dMaxSizeAndUnit[0]);
		}
		else
		{
			// As the selected Drive Group does not permit adding of Virtual
			// Drive, set the value of spinner to zero.
			m_capacitySpinnerModel.setValue(0);
			m_btnCreateVirtualDrive.setEnabled(false);
		}
	}

	/**
	 * Method to reset the Virtual Drive parameter panel to the specified Virtual
	 * Drive's configuration parameter.
	 * 
	 * @param virtualDrive
	 *            VirtualDrive representing the default values to reset the
	 *            panel.
	 */
	@SuppressWarnings("unchecked")
	private void resetVDPanelToVirtualDrive(VirtualDrive virtualDrive)
	{
		m_tfVDName.setText(virtualDrive.getName());

		// Reset Init State depends on the Drive Group level.
		byte raidLevel = virtualDrive.getDriveGroup().getRaidLevel();
		if (virtualDrive.getDriveGroup().isPIEnabled() && ( raidLevel == 6 || raidLevel == 70 )){
			m_cmbBxInitState.removeAllItems();
			m_cmbBxInitState.addItem(new Byte((byte) 0));
			m_cmbBxInitState.addItem(new Byte((byte) 1));
		}else{
			m_cmbBxInitState.removeAllItems();
			m_cmbBxInitState.addItem(new Byte((byte) 0));
			m_cmbBxInitState.addItem(new Byte((byte) 1));
			m_cmbBxInitState.addItem(new Byte((byte) 2));
		}
		m_cmbBxInitState.setSelectedItem(virtualDrive.getInitState());
		
		int oldindex = m_stripeSizeModel.getIndexOf(new Byte((byte) 4));   
		if ( (raidLevel == 6 || raidLevel == 70))
		{
			int numSpan = (virtualDrive.getDriveGroup().getSpans().get(0)).getNumberOfDrives();
			if (numSpan == 3)
			{
				if (oldindex != -1)
					m_stripeSizeModel.removeElementAt(oldindex);

			}
			else
			{
				if (oldindex == -1)
					m_stripeSizeModel.insertElementAt(new Byte((byte) 4), 0);

			}

		}	else	{
			if (!m_controllerisSWR)
			{
				if (oldindex == -1)
					m_stripeSizeModel.insertElementAt(new Byte((byte) 4), 0);

			}

		}
		
		// Reset Stripe Size based on the VD object's information.
		m_cmbBxStripeSize.setSelectedItem(virtualDrive.getStripeSize());

		// Reset the other properties to the VD object's values.
		m_cmbBxReadPolicy.setSelectedItem(virtualDrive.getReadPolicy());
		m_cmbBxWritePolicy.setSelectedItem(virtualDrive.getWritePolicy());
		m_cmbBxIOPolicy.setSelectedItem(virtualDrive.getIOPolicy());
		m_cmbBxAccessPolicy.setSelectedItem(virtualDrive.getAccessPolicy());
		m_cmbBxDiskCachePolicy.setSelectedItem(virtualDrive
				.getDiskCachePolicy());

		double[] dSizeAndUnit = KernelConstants.getSizeAndUnit(virtualDrive
				.getSize(), m_selDriveGroup.getBlockSize());
		Capacity dgCapacityObj = virtualDrive.getDriveGroup().getCapacity();

		m_dMinSizeAndUnit = KernelConstants.getSizeAndUnit(dgCapacityObj
				.getMinSizeInBlocks(), m_selDriveGroup.getBlockSize());
		if (dgCapacityObj.getMaxSizeInBlocks() != 0)
		{
			m_dMaxSizeAndUnit = KernelConstants.getSizeAndUnit(dgCapacityObj
					.getMaxSizeInBlocks()
					+ virtualDrive.getSize(), m_selDriveGroup.getBlockSize());
			int iPrevUnit = (int) m_dMaxSizeAndUnit[1];

			if (dSizeAndUnit[1] == m_dMinSizeAndUnit[1])
			{
				m_dMaxSizeAndUnit[0] = KernelConstants.getSizeInSpecifiedUnit(
						m_dMaxSizeAndUnit[0], (int) m_dMaxSizeAndUnit[1],
						(int) m_dMinSizeAndUnit[1], m_selDriveGroup.getBlockSize());
				m_dMaxSizeAndUnit[1] = m_dMinSizeAndUnit[1];
			}
			else if (dSizeAndUnit[1] == m_dMaxSizeAndUnit[1])
			{
				m_dMinSizeAndUnit[0] = KernelConstants.getSizeInSpecifiedUnit(
						m_dMinSizeAndUnit[0], (int) m_dMinSizeAndUnit[1],
						(int) m_dMaxSizeAndUnit[1], m_selDriveGroup.getBlockSize());
				m_dMinSizeAndUnit[1] = m_dMaxSizeAndUnit[1];
			}
			else
			{
				m_dMinSizeAndUnit[0] = KernelConstants.getSizeInSpecifiedUnit(
						m_dMinSizeAndUnit[0], (int) m_dMinSizeAndUnit[1],
						(int) dSizeAndUnit[1], m_selDriveGroup.getBlockSize());
				m_dMaxSizeAndUnit[0] = KernelConstants.getSizeInSpecifiedUnit(
						m_dMaxSizeAndUnit[0], (int) m_dMaxSizeAndUnit[1],
						(int) dSizeAndUnit[1], m_selDriveGroup.getBlockSize());
				m_dMinSizeAndUnit[1] = dSizeAndUnit[1];
				m_dMaxSizeAndUnit[1] = dSizeAndUnit[1];
			}
			m_capacitySpinnerModel.setValue(0);

			m_iCurrentUnit = (int) m_dMaxSizeAndUnit[1];
			if (KernelConstants.getSizeInSpecifiedUnit(dSizeAndUnit[0],
					(int) dSizeAndUnit[1], iPrevUnit, m_selDriveGroup.getBlockSize()) == 0)
				iPrevUnit--;
			m_unitsComboModel.setUnit(iPrevUnit);
			m_cmbBxUnits.setSelectedItem(m_iCurrentUnit);
			m_capacitySpinnerModel.setValue(dSizeAndUnit[0]);
			m_capacitySpinnerModel.setMinimum(m_dMinSizeAndUnit[0]);
			m_capacitySpinnerModel.setMaximum(m_dMaxSizeAndUnit[0]);
		}
		else
		{
			m_capacitySpinnerModel.setValue(0);
			m_dMaxSizeAndUnit[0] = dSizeAndUnit[0];
			m_dMaxSizeAndUnit[1] = dSizeAndUnit[1];

			if (m_dMaxSizeAndUnit[1] != m_dMinSizeAndUnit[1])
			{
				m_dMinSizeAndUnit[0] = KernelConstants.getSizeInSpecifiedUnit(
						m_dMinSizeAndUnit[0], (int) m_dMinSizeAndUnit[1],
						(int) m_dMaxSizeAndUnit[1], m_selDriveGroup.getBlockSize());
				m_dMinSizeAndUnit[1] = m_dMaxSizeAndUnit[1];
			}
			int iPrevUnit = (int) m_dMaxSizeAndUnit[1];
			m_iCurrentUnit = (int) m_dMaxSizeAndUnit[1];
			m_unitsComboModel.setUnit(iPrevUnit);
			m_cmbBxUnits.setSelectedItem(m_iCurrentUnit);
			m_capacitySpinnerModel.setValue(dSizeAndUnit[0]);
			m_capacitySpinnerModel.setMinimum(m_dMinSizeAndUnit[0]);
			m_capacitySpinnerModel.setMaximum(m_dMaxSizeAndUnit[0]);
		}
		m_chkBxExposeVd.setSelected(virtualDrive.isM_accessToRemoteOs());

	}

	/**
	 * Method to reset the Virtual Drive configuration panel to default values.
	 * The default values are hard coded in this method.
	 */
	private void resetPanel()
	{
		m_tfVDName.setText("");
		// Reset Init State to default.
		m_cmbBxInitState.setSelectedIndex(0);
		// Reset Stripe Size based on the adapter information.
		m_cmbBxStripeSize.setSelectedItem(m_bDefStripeSize);

		if (((SASAdapter) m_adapterHelper.getDeviceObject()).getAdapterType() == 1)
		{
			if (m_memoryAbsent)
				m_cmbBxReadPolicy.setSelectedIndex(0);
			else
				m_cmbBxReadPolicy.setSelectedIndex(1);

		}
		if (((SASAdapter) m_adapterHelper.getDeviceObject()).getAdapterType() == 1)
		{

			if (m_memoryAbsent)
				m_cmbBxWritePolicy.setSelectedIndex(0);
			else
			{
				if (m_engine.getmfcDefaults().getwriteBack() == 0)
					m_cmbBxWritePolicy.setSelectedIndex(0);
				else if (m_engine.getmfcDefaults().getcacheWhenBBUBad() == 1)
					m_cmbBxWritePolicy.setSelectedIndex(1);
				else
					m_cmbBxWritePolicy.setSelectedIndex(2);
			}

		}
		if (((SASAdapter) m_adapterHelper.getDeviceObject()).getAdapterType() == 1)
		{
			if (m_memoryAbsent)
				m_cmbBxIOPolicy.setSelectedIndex(0);
			else
				m_cmbBxIOPolicy.setSelectedIndex((int) m_engine
						.getmfcDefaults().getcachedIo());
		}

		m_cmbBxAccessPolicy.setSelectedIndex(0);
		m_cmbBxDiskCachePolicy.setSelectedIndex(0);
		m_capacitySpinnerModel.setValue(0);

	}

	/**
	 * Helper method to generate a ChangeEvent indicating whether any virtual
	 * drives are available. This method is called by various Drive Group and
	 * Virtual Drive operations performed by this panel like Adding and Deleting
	 * of Drive Groups or Virtual Drives.
	 */
	private void generateChangeEvent()
	{
		if (m_changeListeners == null)
		{

		}
		else
		{
			for (int i = 0; i < m_changeListeners.size(); i++)
			{
				ChangeListener temp = m_changeListeners
						.get(i);
				temp.stateChanged(new ChangeEvent(new Boolean(isVDsAvailable())));
			}
		}

	}

	/**
	 * Method to add a ChangeListener to this panel. This method enables
	 * listening to ChangeEvent arising out of Drive Group and Virtual Drive DG
	 * and VD operations. The ChangeEvent generated from this panel indicates
	 * whether there are any virtual drives available for configuration or not.
	 * 
	 * @param listener
	 *            ChangeListener being added
	 * @see VDCreationPanel#generateChangeEvent()
	 */
	public void addChangeListener(ChangeListener listener)
	{
		if (m_changeListeners == null)
		{
			m_changeListeners = new ArrayList<ChangeListener>();
		}
		m_changeListeners.add(listener);
	}

	/**
	 * Method to remove a ChangeListener from this panel.
	 * 
	 * @param listener
	 *            ChangeListener to be removed.
	 * @see VDCreationPanel#addChangeListener(ChangeListener)
	 */
	public void removeChangeListener(ChangeListener listener)
	{
		if (m_changeListeners == null || !m_changeListeners.contains(listener))
		{
			return;
		}
		m_changeListeners.remove(listener);
	}

	/**
	 * Method called on the close of the panel. This method performs the clean
	 * process by removing the TreeSelectionListener added to the DG Tree panel.
	 */
	public void cleanUp()
	{
		if (m_dgTreePanel != null)
		{
			m_dgTreePanel
					.removeTreeSelectionListener(m_dgTreeSelectionListener);
		}
	}

	/**
	 * Method to determine whether Virtual Drives are present in any of the
	 * listed Drive Groups. If any one of the Drive Group has Virtual Drives
	 * present, method returns true. If none of the Drive Groups has Virtual
	 * Drives, then method returns false.
	 * 
	 * @return true, if Virtual Drives are present, else false.
	 */
	@SuppressWarnings("unchecked")
	public boolean isVDsAvailable()
	{
		DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) ((DefaultTreeModel) m_dgTreePanel
				.getDriveGroupTree().getModel()).getRoot();
		int rowCtr = rootNode.getChildCount();

		boolean vdsAvailable = false;

		for (int i = 0; i < rowCtr; i++)
		{
			DefaultMutableTreeNode tempNode = (DefaultMutableTreeNode) rootNode
					.getChildAt(i);
			DriveGroup tempDG = (DriveGroup) tempNode.getUserObject();
			List vdsList = tempDG.getVirtualDrives();
			if (vdsList == null || vdsList.isEmpty())
			{
				continue;
			}
			vdsAvailable = true;
			break;
		}
		return vdsAvailable;
	}

	/**
	 * Method to get this panel's default button.
	 * 
	 * @return JButton default button for this panel.
	 */
	public JButton getDefaultButton()
	{
		return m_btnCreateVirtualDrive;
	}

	/**
	 * Main method for testing purpose only.
	 */
	public static void main(String[] args)
	{
		try
		{
			UIManager.setLookAndFeel(WindowsLookAndFeel.class
					.getName());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		JFrame f = new JFrame("VD and DG Panel.");
		f.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
		VDCreationPanel panel = new VDCreationPanel(null, null);
		f.getContentPane().add(panel);
		f.pack();
		f.setVisible(true);
	}

	/**
	 * Method containing code test PRL0 configuration.
	 */
	public void testPRL056()
	{

		DriveGroup dg = new DriveGroup((byte) 0);
		m_engine.addNewDriveGroup(dg);
		List driveGroups = m_engine.getNewlyCreatedDriveGroups();

		PhysicalDriveHelper pdHelpers[] = m_adapterHelper.getPhysicalDrives();

		List physicalDrives = new ArrayList();
		physicalDrives.add(pdHelpers[0]);
		physicalDrives.add(pdHelpers[1]);

		m_selDriveGroup = (DriveGroup) driveGroups.get(0);
		Span span = new Span(m_selDriveGroup, physicalDrives);
		span.setSpanId((byte) 0);
		m_selDriveGroup.addSpan(span);
		m_engine.addNewSpan(span);

	}

	/**
	 * Method containing code test R50 configuration.
	 */
	private void testR50()
	{
		DriveGroup dg = new DriveGroup((byte) 70);
		m_engine.addNewDriveGroup(dg);

		PhysicalDriveHelper pdHelpers[] = m_adapterHelper.getPhysicalDrives();
		List driveGrps = m_engine.getNewlyCreatedDriveGroups();
		m_selDriveGroup = (DriveGroup) driveGrps.get(0);

		List physicalDrives = new ArrayList();

		physicalDrives.add(pdHelpers[3]);
		physicalDrives.add(pdHelpers[4]);
		physicalDrives.add(pdHelpers[5]);

		Span span = new Span(m_selDriveGroup, physicalDrives);
		span.setSpanId((byte) 0);
		m_selDriveGroup.addSpan(span);
		m_engine.addNewSpan(span);

		physicalDrives = new ArrayList();

		physicalDrives.add(pdHelpers[6]);
		physicalDrives.add(pdHelpers[7]);
		physicalDrives.add(pdHelpers[8]);

		span = new Span(m_selDriveGroup, physicalDrives);
		span.setSpanId((byte) 1);
		m_selDriveGroup.addSpan(span);
		m_engine.addNewSpan(span);
	}

	/**
	 * Method containing code test R10 configuration.
	 */
	private void testR10()
	{
		DriveGroup dg = new DriveGroup((byte) 65);
		m_engine.addNewDriveGroup(dg);
		PhysicalDriveHelper pdHelpers[] = m_adapterHelper.getPhysicalDrives();
		List driveGrps = m_engine.getNewlyCreatedDriveGroups();
		m_selDriveGroup = (DriveGroup) driveGrps.get(0);

		List physicalDrives = new ArrayList();

		physicalDrives.add(pdHelpers[3]);
		physicalDrives.add(pdHelpers[4]);

		Span span = new Span(m_selDriveGroup, physicalDrives);
		span.setSpanId((byte) 0);
		m_selDriveGroup.addSpan(span);
		m_engine.addNewSpan(span);

		physicalDrives = new ArrayList();

		physicalDrives.add(pdHelpers[6]);
		physicalDrives.add(pdHelpers[7]);

		span = new Span(m_selDriveGroup, physicalDrives);
		span.setSpanId((byte) 1);
		m_selDriveGroup.addSpan(span);
		m_engine.addNewSpan(span);
	}

	/**
	 * Method containing code test R00 configuration.
	 */
	private void testR00()
	{
		DriveGroup dg = new DriveGroup((byte) 64);
		m_engine.addNewDriveGroup(dg);
		PhysicalDriveHelper pdHelpers[] = m_adapterHelper.getPhysicalDrives();
		List driveGrps = m_engine.getNewlyCreatedDriveGroups();
		m_selDriveGroup = (DriveGroup) driveGrps.get(0);

		List physicalDrives = new ArrayList();

		physicalDrives.add(pdHelpers[3]);
		physicalDrives.add(pdHelpers[4]);
		physicalDrives.add(pdHelpers[5]);

		Span span = new Span(m_selDriveGroup, physicalDrives);
		span.setSpanId((byte) 0);
		m_selDriveGroup.addSpan(span);
		m_engine.addNewSpan(span);

		physicalDrives = new ArrayList();

		physicalDrives.add(pdHelpers[6]);
		physicalDrives.add(pdHelpers[7]);
		physicalDrives.add(pdHelpers[8]);

		span = new Span(m_selDriveGroup, physicalDrives);
		span.setSpanId((byte) 1);
		m_selDriveGroup.addSpan(span);
		m_engine.addNewSpan(span);

	}

	/**
	 * Helper class to handle changes to the panel's DG Tree.
	 */
	class DriveGroupTreeModelListener implements TreeModelListener
	{
		public void treeNodesChanged(TreeModelEvent e)
		{
			// Whenever the DG Tree has new data added (i.e. addition of VD),
			// the change event is forwarded generically.
			generateChangeEvent();
		}

		public void treeNodesInserted(TreeModelEvent e)
		{
			// Whenever the DG Tree has something added (i.e. Addition of VD
			// node), generate the change event.
			generateChangeEvent();
		}

		public void treeNodesRemoved(TreeModelEvent e)
		{
			// Whenever the DG Tree suffers deletion (deletion of VD nodes),
			// generate the change event.
			generateChangeEvent();
		}

		public void treeStructureChanged(TreeModelEvent e)
		{
			// No Change will occur in the structure while configuring the
			// Virtual Drives. So for completeness sake the event is forwarded.
			generateChangeEvent();
		}
	}

	/**
	 * ItemListener added to the Units ComboBox. The main purpose of this
	 * listener is to change the units and recalculate the spinner borders based
	 * on the newly seleted unit from the ComboBox.
	 */
	class UnitsChangeItemListener implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			if (m_cmbBxUnits.getSelectedIndex() == -1)
				return;

			int iUnitId = ((Integer) e.getItem()).intValue();

			// Convert the spinner value and the min/max bounds to the newly
			// selected unit.
			if (iUnitId != m_iCurrentUnit)
			{
				double dSpinnerVal = Double.parseDouble(m_capacitySpinner
						.getValue()
						+ "");

				if (dSpinnerVal > 0)
				{
					double dNewSpinnerVal = KernelConstants
							.getSizeInSpecifiedUnit(dSpinnerVal,
									m_iCurrentUnit, iUnitId, m_selDriveGroup
											.getBlockSize());

					double dMinVal = KernelConstants.getSizeInSpecifiedUnit(
							m_dMinSizeAndUnit[0],
							(int) m_dMinSizeAndUnit[1], iUnitId, m_selDriveGroup
									.getBlockSize());
					double dMaxVal = KernelConstants.getSizeInSpecifiedUnit(
							m_dMaxSizeAndUnit[0],
							(int) m_dMaxSizeAndUnit[1], iUnitId, m_selDriveGroup
									.getBlockSize());

					m_dMinSizeAndUnit[0] = dMinVal;
					m_dMaxSizeAndUnit[0] = dMaxVal;
					m_dMaxSizeAndUnit[1] = iUnitId;
					m_dMinSizeAndUnit[1] = iUnitId;

					m_capacitySpinnerModel.setValue(dNewSpinnerVal);

					m_capacitySpinnerModel.setMaximum(m_dMaxSizeAndUnit[0]);
					m_capacitySpinnerModel.setMinimum(m_dMinSizeAndUnit[0]);
					m_iCurrentUnit = iUnitId;
				}
			}
		}

	}

	/**
	 * ActionListener to listen to delete of Virtual Drives.
	 */
	class DeleteVDAction implements ActionListener
	{
		@SuppressWarnings("unchecked")
		public void actionPerformed(ActionEvent e)
		{

			DefaultMutableTreeNode selNode = (DefaultMutableTreeNode) m_dgTreePanel
					.getDriveGroupTree().getLeadSelectionPath()
					.getLastPathComponent();
			VirtualDrive vd = (VirtualDrive) selNode.getUserObject();
			byte targetId = vd.getTargetId();
			m_engine.returnLDTargetId(targetId);
			DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) selNode
					.getParent();
			DriveGroup dg = (DriveGroup) parentNode.getUserObject();
			dg.removeVirtualDrive(vd);

			m_dgTreePanel.removeCurrentlySelectedVirtualDrive();
		}

	}

	/**
	 * ActionListener to listen to changes in the Virtual Drive configuration
	 * parameters. Invoked when Update VD button is clicked.
	 */
	@SuppressWarnings("unchecked")
	class UpdateVDAction implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{

			DefaultMutableTreeNode selNode = (DefaultMutableTreeNode) m_dgTreePanel
					.getDriveGroupTree().getLeadSelectionPath()
					.getLastPathComponent();
			VirtualDrive vd = (VirtualDrive) selNode.getUserObject();
			DefaultMutableTreeNode dgNode = (DefaultMutableTreeNode) selNode
					.getParent();
			DriveGroup dg = (DriveGroup) dgNode.getUserObject();

			// The Drive Group is updated only if the size or the stripe size
			// of the VD changed.
			long vdSize = vd.getSize();
			byte stripeSize = vd.getStripeSize();
			String vdName = m_tfVDName.getText().trim();
			if (vdName.length() == 0)
			{
				vdName = "Virtual Drive_" + (vd.getTargetId());
			}
			vd.setName(vdName);
			if (m_engine.getCurrentAdapter().getAdapterType() == 1)
			{
				byte writePolicy = ((Byte) m_cmbBxWritePolicy.getSelectedItem()).byteValue();

				String title = null;
				String descn = null;

				if (vd.getWritePolicy() != writePolicy)
				{
					if (writePolicy == 0)
					{
						// #define WRITE_THROUGH 0
						title = Resource
								.getString("TITLE_WRITE_THROUGH_SELECTED");
						descn = Resource
								.getString("WRITE_THROUGH_SELECTED_DESC");
					}
					else if (writePolicy == 17)
					{
						// #define ALWAYS_WRITE_BACK 17
						title = Resource
								.getString("TITLE_ALWAYS_WRITE_BACK_SELECTED");
						descn = Resource
								.getString("ALWAYS_WRITE_BACK_SELECTED_DESC");
					}
					else if (writePolicy == 1)
					{
						// #define WRITE_BACK_WITH_BBU 1
						title = Resource
								.getString("TITLE_WRITE_BACK_WITH_BBU_SELECTED");
						descn = Resource
								.getString("WRITE_BACK_WITH_BBU_SELECTED_DESC");

						if (m_adapterHelper.getAdapterInfo()
								.gethwPresent_MR_CTRL_INFO().getbbu() == 0)
						{
							descn = Resource
									.getString("WRITE_BACK_WITH_BBU_SELECTED_NO_OR_BAD_BATTERY_DESC");
						}
						else
						{

							MR_BBU_FW_STATUS bbuinfo = null;
							char m_battype = '\u0005';
							try
							{
								m_battype = ((SASAdapter) m_adapterHelper
										.getDeviceObject()).getBBUObject()
										.getInformation().getStatus()
										.getbatteryType();
								bbuinfo = ((SASAdapter) m_adapterHelper
										.getDeviceObject()).getBBUObject()
										.getStatus().getMrbbufwStatus();
							}
							catch (Exception ex)
							{
								ex.printStackTrace();
							}

							if (bbuinfo != null)
							{
								if ((bbuinfo.getreplacePack() == true)
										|| (bbuinfo.getremainingCapacityLow() == true))
								{
									descn = Resource
											.getString("WRITE_BACK_WITH_BBU_SELECTED_NO_OR_BAD_BATTERY_DESC");

								}
								else if (m_battype == '\u0001')
								{
									if (bbuinfo.getlearnCycleRequested()
											|| bbuinfo.getlearnCycleActive()
											|| bbuinfo.getdischargeActive())
										descn = Resource
												.getString("WRITE_BACK_WITH_BBU_SELECTED_NO_OR_BAD_BATTERY_DESC");

								}
							}
						}
					}
					int reply = JOptionPane.showConfirmDialog(null, descn,
							title, JOptionPane.YES_NO_OPTION,
							JOptionPane.WARNING_MESSAGE);

					if (reply != javax.swing.JOptionPane.YES_OPTION)
					{
						return;
					}
				}
			}
			Object capValue = m_capacitySpinner.getValue();
			Object units = m_cmbBxUnits.getSelectedItem();

			double[] sizeAndUnit = KernelConstants.getSizeAndUnit(vdSize,
					m_selDriveGroup.getBlockSize());
			double spinnerValue = Double.parseDouble(capValue + "");
			double spinnerUnit = ((Integer) units).intValue();
			long spinnerSizeInBlocks = KernelConstants.getSizeInBlocks(
					(spinnerValue), (int) spinnerUnit, dg.getBlockSize());

			if (sizeAndUnit[1] != spinnerUnit)
			{
				sizeAndUnit[0] = KernelConstants.getSizeInSpecifiedUnit(
						sizeAndUnit[0], (int) sizeAndUnit[1], (int) spinnerUnit,
						m_selDriveGroup.getBlockSize());
				sizeAndUnit[1] = spinnerUnit;

				if (dg.getFreeSizeInBlocks() != 0)
				{
					long dgMaxSize = KernelConstants.getSizeInBlocks(
							m_dMaxSizeAndUnit[0],
							(int) m_dMaxSizeAndUnit[1],
							dg.getBlockSize());
					if (spinnerSizeInBlocks == dgMaxSize)
						spinnerSizeInBlocks = dg.getFreeSizeInBlocks()
								+ vdSize;
				}
				else
				{
					if (spinnerValue == sizeAndUnit[0])
						spinnerSizeInBlocks = vdSize;
				}
			}
			else
			{
				if (spinnerValue == sizeAndUnit[0])
					spinnerSizeInBlocks = vdSize;
				else if (dg.getFreeSizeInBlocks() != 0)
				{
					long dgMaxSize = KernelConstants.getSizeInBlocks(
							m_dMaxSizeAndUnit[0],
							(int) m_dMaxSizeAndUnit[1],
							dg.getBlockSize());
					if (spinnerSizeInBlocks == dgMaxSize)
						spinnerSizeInBlocks = dg.getFreeSizeInBlocks()
								+ vdSize;
				}
			}
			if (spinnerSizeInBlocks != vdSize)
			{
				vd.setSize(spinnerSizeInBlocks);
			}

			vd.setInitState((byte) m_cmbBxInitState.getSelectedIndex());
			byte value_StripeSize = ((Byte) m_cmbBxStripeSize
					.getSelectedItem()).byteValue();
			if (value_StripeSize != stripeSize)
			{
				vd.setStripeSize(value_StripeSize);
			}
			vd.setReadPolicy(((Byte) m_cmbBxReadPolicy.getSelectedItem())
					.byteValue());
			vd.setWritePolicy(((Byte) m_cmbBxWritePolicy.getSelectedItem())
					.byteValue());
			vd.setIOPolicy(((Byte) m_cmbBxIOPolicy.getSelectedItem())
					.byteValue());
			vd.setAccessPolicy(((Byte) m_cmbBxAccessPolicy.getSelectedItem())
					.byteValue());
			vd.setDiskCachePolicy(((Byte) m_cmbBxDiskCachePolicy.getSelectedItem())
					.byteValue());

			vd.setM_accessToRemoteOs(m_chkBxExposeVd.isSelected());

			if (vdSize != spinnerSizeInBlocks || stripeSize != value_StripeSize)
			{
				dg.updateVirtualDrive(vd, vdSize);
			}

			m_dgTreePanel.updateCurrentlySelectedVirtualDrive();
		}
	}

	/**
	 * ActionListener to listen to Create Virtual Drive button click.
	 */
	@SuppressWarnings("unchecked")
	class CreateVDAction implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			if (((SASAdapter) m_adapterHelper.getDeviceObject()).getAdapterType() == 1)
			{
				byte writePolicy1 = ((Byte) m_cmbBxWritePolicy.getSelectedItem()).byteValue();

				String title1 = null;
				String descn1 = null;

				if (writePolicy1 == 0)
				{
					// #define WRITE_THROUGH 0
					title1 = Resource.getString("TITLE_WRITE_THROUGH_SELECTED");
					descn1 = Resource
							.getString("WRITE_THROUGH_SELECTED_DESC");
				}
				else if (writePolicy1 == 17)
				{
					// #define ALWAYS_WRITE_BACK 17
					title1 = Resource
							.getString("TITLE_ALWAYS_WRITE_BACK_SELECTED");
					descn1 = Resource
							.getString("ALWAYS_WRITE_BACK_SELECTED_DESC");
				}
				else if (writePolicy1 == 1)
				{
					// #define WRITE_BACK_WITH_BBU 1
					title1 = Resource
							.getString("TITLE_WRITE_BACK_WITH_BBU_SELECTED");
					descn1 = Resource
							.getString("WRITE_BACK_WITH_BBU_SELECTED_DESC");

					if (m_adapterHelper.getAdapterInfo()
							.gethwPresent_MR_CTRL_INFO().getbbu() == 0)
					{
						descn1 = Resource
								.getString("WRITE_BACK_WITH_BBU_SELECTED_NO_OR_BAD_BATTERY_DESC");
					}
					else
					{
						MR_BBU_FW_STATUS bbuinfo = null;
						char m_battype = '\u0005';
						try
						{
							m_battype = ((SASAdapter) m_adapterHelper
									.getDeviceObject()).getBBUObject()
									.getInformation().getStatus()
									.getbatteryType();
							bbuinfo = ((SASAdapter) m_adapterHelper.getDeviceObject())
									.getBBUObject().getStatus().getMrbbufwStatus();
						}
						catch (Exception ex)
						{
							ex.printStackTrace();
						}
						if (bbuinfo != null)
						{
							if ((bbuinfo.getreplacePack() == true)
									|| (bbuinfo.getremainingCapacityLow() == true))
							{
								descn1 = Resource
										.getString("WRITE_BACK_WITH_BBU_SELECTED_NO_OR_BAD_BATTERY_DESC");

							}
							else if (m_battype == '\u0001')
							{
								if (bbuinfo.getlearnCycleRequested()
										|| bbuinfo.getlearnCycleActive()
										|| bbuinfo.getdischargeActive())
									descn1 = Resource
											.getString("WRITE_BACK_WITH_BBU_SELECTED_NO_OR_BAD_BATTERY_DESC");

							}
						}
					}
				}

				int reply = JOptionPane.showConfirmDialog(null, descn1, title1,
						JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);

				if (reply != javax.swing.JOptionPane.YES_OPTION)
				{
					return;
				}

			}

			DefaultMutableTreeNode selNode = (DefaultMutableTreeNode) m_dgTreePanel
					.getDriveGroupTree().getLeadSelectionPath()
					.getLastPathComponent();
			DriveGroup dg = (DriveGroup) selNode.getUserObject();

			double value = Double.parseDouble(m_capacitySpinner.getValue()
					+ "");
			int unit = ((Integer) m_cmbBxUnits.getSelectedItem()).intValue();

			long size = KernelConstants.getSizeInBlocks(value, unit, dg.getBlockSize());

			long maxSizeInBlocks = KernelConstants.getSizeInBlocks(
					m_dMaxSizeAndUnit[0], (int) m_dMaxSizeAndUnit[1],
					dg.getBlockSize());
			if (size == maxSizeInBlocks)
				size = dg.getFreeSizeInBlocks();

			byte targetId = m_engine.getLDTargetId();

			byte stripeSize = ((Byte) m_cmbBxStripeSize.getSelectedItem())
					.byteValue();
			String name = m_tfVDName.getText().trim();
			if (name.length() == 0)
			{
				name = m_strSuggestedVDName;
			}
			if (name.length() > 15)
			{
				name = name.substring(0, 15);
			}
			VirtualDrive vd = new VirtualDrive(dg, targetId, size, name,
					stripeSize);

			vd.setInitState((byte) m_cmbBxInitState.getSelectedIndex());
			vd.setReadPolicy(((Byte) m_cmbBxReadPolicy.getSelectedItem())
					.byteValue());
			vd.setWritePolicy(((Byte) m_cmbBxWritePolicy.getSelectedItem())
					.byteValue());
			vd.setIOPolicy(((Byte) m_cmbBxIOPolicy.getSelectedItem())
					.byteValue());
			vd.setAccessPolicy(((Byte) m_cmbBxAccessPolicy.getSelectedItem())
					.byteValue());
			vd.setDiskCachePolicy(((Byte) m_cmbBxDiskCachePolicy.getSelectedItem())
					.byteValue());



			vd.setM_accessToRemoteOs(m_chkBxExposeVd.isSelected());
			dg.addVirtualDrive(vd);

			m_dgTreePanel.updateCurrentlySelectedVirtualDrive();
			m_dgTreePanel.addVirtualDrive(selNode, vd);

			m_chkBxExposeVd.setSelected(true);
			resetVDPanelToSelectedDriveGroup();
		}
	}

	/**
	 * TreeSelectionListener to selected Drive Group in which the new Virtual
	 * Drive is added.
	 * 
	 * @see VDCreationPanel#resetVDPanelToSelectedDriveGroup()
	 * @see VDCreationPanel#resetVDPanelToVirtualDrive(VirtualDrive)
	 */
	@SuppressWarnings("unchecked")
	class DriveGroupTreeSelectionListener implements
			TreeSelectionListener
	{
		public void valueChanged(TreeSelectionEvent e)
		{
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.getPath()
					.getLastPathComponent();
			Object userObj = node.getUserObject();
			if (userObj instanceof DriveGroup)
			{
				if (!m_engine.canAddNewVirtualDrive()
						|| !((DriveGroup) userObj).canAddVD())
				{
					m_btnCreateVirtualDrive.setEnabled(false);
					m_btnUpdateVirtualDrive.setEnabled(false);
					m_btnRemoveVirtualDrive.setEnabled(false);
					resetPanel();
					return;
				}
				m_btnCreateVirtualDrive.setEnabled(true);
				m_btnUpdateVirtualDrive.setEnabled(false);
				m_btnRemoveVirtualDrive.setEnabled(false);
				m_selDriveGroup = (DriveGroup) userObj;
				resetVDPanelToSelectedDriveGroup();
			}
			else if (userObj instanceof VirtualDrive)
			{
				m_btnCreateVirtualDrive.setEnabled(false);
				m_btnUpdateVirtualDrive.setEnabled(true);
				m_btnRemoveVirtualDrive.setEnabled(true);
				VirtualDrive vd = (VirtualDrive) userObj;
				resetVDPanelToVirtualDrive(vd);
			}
			else
			{
				m_btnRemoveVirtualDrive.setEnabled(false);
				m_btnCreateVirtualDrive.setEnabled(false);
				m_btnUpdateVirtualDrive.setEnabled(false);
				resetPanel();
			}
		}
	}

	public boolean isVDCompriseOfSASDrives()
	{
		List spans = m_selDriveGroup.getSpans();

		List pdHelpers = null;
		for (int i = 0; i < spans.size(); i++)
		{
			pdHelpers = ((Span) spans.get(i)).getPhysicalDrivesList();

			for (int j = 0; j < pdHelpers.size(); j++)
			{
				SASPhysicalDrive sasPd = (SASPhysicalDrive) ((PhysicalDriveHelper) pdHelpers
						.get(j)).getDeviceObject();

				if (sasPd.getDriveType() != 2)
				{
					return false;
				}
			}

		}

		return true;

	}

	public boolean isVDCompriseOfSATADrives()
	{

		List spans = m_selDriveGroup.getSpans();

		List pdHelpers = null;
		for (int i = 0; i < spans.size(); i++)
		{
			pdHelpers = ((Span) spans.get(i)).getPhysicalDrivesList();

			for (int j = 0; j < pdHelpers.size(); j++)
			{
				SASPhysicalDrive sasPd = (SASPhysicalDrive) ((PhysicalDriveHelper) pdHelpers
						.get(j)).getDeviceObject();

				if (sasPd.getDriveType() != 3)
				{
					return false;
				}
			}

		}

		return true;

	}

	public boolean isVDCompriseOfSSDDrives(DriveGroup dd)
	{

		List spans = dd.getSpans();
		System.out.println("m_selDriveGroup.getDriveGroupName() :" + dd.getDriveGroupName());
		List pdHelpers = null;
		for (int i = 0; i < spans.size(); i++)
		{
			pdHelpers = ((Span) spans.get(i)).getPhysicalDrivesList();

			for (int j = 0; j < pdHelpers.size(); j++)
			{
				SASPhysicalDrive sasPd = (SASPhysicalDrive) ((PhysicalDriveHelper) pdHelpers
						.get(j)).getDeviceObject();

				if (sasPd.getMediatype() == 1)
				{
					return true;
				}
			}

		}

		return false;
	}

}
