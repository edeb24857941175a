/*
 * Builds a titled dashboard panel that summarizes one storage controller from an AdapterHelper,
 * and keeps it current by observing that helper and its physical drive, enclosure, logical drive
 * and BBU helpers. The constructor reads the device object once to choose between two layouts. The
 * isWarhawk layout has rows for controller status, SSD life, life curve, capacity, alarm and
 * auxiliary power. The standard layout has status, an optional HA cluster row, and counts of
 * enclosures, backplanes, drives, drive groups and virtual drives. update() either rebuilds the
 * whole panel (isWarhawk) or patches single value labels, and in most paths also copies the status
 * icon onto a controller tab. That tab must first be supplied through setControllerTabbedPane.
 */
package GUI.Dashboard;

import GUI.MainFrame;

import GUIHelper.AdapterHelper;
import GUIHelper.BBUHelper;
import GUIHelper.EnclosureHelper;
import GUIHelper.GUIHelperInterface;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;

import KernelServices.NotifyObject;

import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASPhysical.SASPhysicalDevice;

import Services.KernelConstants;

import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

/*
 * PropertiesPanel.java
 *  
 * Contains storage status as well as number of logical and physical 
 * drives present for the controller.
 * 
 */

public class PropertiesPanel extends JPanel implements Observer 
{
	/**
	 * Supplies every value shown here. It is set once in the constructor and is the root that
	 * addObservers registers on.
	 */
	private AdapterHelper m_adapHelper = null;
	/**
	 * Standard-layout rebuilds replace this field with a new JLabel, so update() sets the icon on
	 * whichever instance was added last.
	 */
	private JLabel m_statusLabeltext = new JLabel();
	private JLabel m_statusLabelValue = new JLabel();
	private JLabel m_statusHAClustertext = new JLabel();
	private JLabel m_HAClusterValue = new JLabel();
	private JLabel m_enclosuresLabelValue = new JLabel();
	private JLabel m_backplanesLabelValue = new JLabel();
	private JLabel m_drivesLabelValue = new JLabel();
	private JLabel m_driveGroupsLabelValue = new JLabel();
	private JLabel m_virtualDrivesLabelValue = new JLabel();
	/**
	 * Assigned only when the helper has a device object; otherwise both fields keep their defaults
	 * and the isWarhawk-guarded getters never touch adapter.
	 */
	SASAdapter adapter = null;
	private boolean isWarhawk = false;

	/* for Warhawk */
	private JLabel m_ssdLifeLeftTxt = new JLabel();
	private JLabel m_ssdLifeLeftVal = new JLabel();
	private JLabel m_vdPermissionTxt = new JLabel();
	private JLabel m_vdPermissionVal = new JLabel();
	private JLabel m_totalCapacityTxt = new JLabel();
	private JLabel m_totalCapacityVal = new JLabel();
	private JLabel m_ddStatusTxt = new JLabel();
	private JLabel m_ddStatusVal = new JLabel();
	private JLabel m_alarmPresentTxt = new JLabel();
	private JLabel m_alarmPresentVal = new JLabel();
	private JLabel m_lifeCurveStatusTxt = new JLabel();
	private JLabel m_lifeCurveStatusVal = new JLabel();
	private JLabel m_auxiliaryPowerTxt = new JLabel();
	private JLabel m_auxiliaryPowerVal = new JLabel();

	/**
	 * Target tab whose icon mirrors the dashboard status. It stays null until
	 * setControllerTabbedPane is called, and update() dereferences it in most branches.
	 */
	private JTabbedPane m_ctrlTabbedPane = null;
	private int m_index = 0;

	public PropertiesPanel(AdapterHelper adapHelper) 
	{
		m_adapHelper = adapHelper;

		// The device object is cast to SASAdapter, so the helper must wrap that type for the
		// isWarhawk check to run.
		if(m_adapHelper.getDeviceObject() != null) {
			adapter = (SASAdapter)m_adapHelper.getDeviceObject();
			isWarhawk = adapter.isWarhawk();
		}
		// Builds the labels before registering for notifications, so the value labels update()
		// writes to are already filled.
		updatePanel();
		addObservers();
	}

	/**
	 * Rebuilds every child component from current helper data. It can run repeatedly because it
	 * starts by clearing the panel, and update() calls it again on each isWarhawk notification.
	 */
	public void updatePanel() 
	{
		// Without this, every isWarhawk rebuild would append another full set of rows to the grid.
		removeAll();

		setBackground(MainFrame.BACKGROUND_COLOR);

		TitledBorder tb = new TitledBorder(new LineBorder(
									Color.LIGHT_GRAY, 1, true), 
									Resource.getString("PROPERTIES_TEXT",
									"Properties"));
		tb.setTitleColor(MainFrame.TITLE_COLOR);
		setBorder(tb);

		// Both branches build an 8-row, 2-column grid with a 5-pixel horizontal gap. Because the
		// row count is fixed, GridLayout derives the columns from the component count: 13
		// components give (13+7)/8 = 2 columns, so each text label sits beside its value.
		if(isWarhawk)
			setLayout(new GridLayout(8, 2, 5, 0));
		else
			setLayout(new GridLayout(8, 2, 5, 0));

		// Holds the server-profile link in a single horizontally stretched cell at the top of its
		// own GridBagLayout.
		JPanel connectPanel = new JPanel();
		connectPanel.setBackground(MainFrame.BACKGROUND_COLOR);
		connectPanel.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(5, 0, 0, 5);
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.weightx = 1.0;

		if(isWarhawk) 
		{
			// Refreshes the helper's cached status before the status icon is read below.
			m_adapHelper.updateDashboardStatus();

			m_ddStatusTxt.setText(Resource.getString(
										"PROPERTY_DD_STATUS_TEXT", 
										"Controller Status"));
			m_ddStatusTxt.setHorizontalAlignment(SwingConstants.LEFT);
			add(m_ddStatusTxt);
			// getDDStatus returns null for codes other than 0, 1, 2 and 255, which leaves this
			// label without text.
			m_ddStatusVal.setText(getDDStatus());
			m_ddStatusVal.setHorizontalAlignment(SwingConstants.LEFT);
			m_ddStatusVal.setIcon(getImageIcon(
										m_adapHelper.getDashboardStatusIcon()));
			m_ddStatusVal.repaint();
			add(m_ddStatusVal);

			m_ssdLifeLeftTxt.setText(Resource.getString(
										"PROPERTY_SSD_LIFE_LEFT_TEXT", 
										"SSD Life Left"));
			m_ssdLifeLeftTxt.setHorizontalAlignment(SwingConstants.LEFT);
			add(m_ssdLifeLeftTxt);
			// Joins the percentage with its threshold band. For example, 80 left with a warning
			// threshold of 20 reads "80 % - Optimal" with the default strings.
			m_ssdLifeLeftVal.setText(adapter.getWhDDInfo().getSSDLifeLeft()+
										" %"+" - "+getSSDLifeLeftStatus());
			m_ssdLifeLeftVal.setHorizontalAlignment(SwingConstants.LEFT);
			add(m_ssdLifeLeftVal);

			m_lifeCurveStatusTxt.setText(Resource.getString(
										"PROPERTY_LIFE_CURVE_STATUS_TEXT",
										"Life Curve Status"));
			m_lifeCurveStatusTxt.setHorizontalAlignment(SwingConstants.LEFT);
			add(m_lifeCurveStatusTxt);
			m_lifeCurveStatusVal.setText(getLifeCurveStatus());
			m_lifeCurveStatusVal.setHorizontalAlignment(SwingConstants.LEFT);
			add(m_lifeCurveStatusVal);

			m_totalCapacityTxt.setText(Resource.getString(
										"TOTAL_CAPACITY_TEXT", 
										"Total capacity"));
			m_totalCapacityTxt.setHorizontalAlignment(SwingConstants.LEFT);
			add(m_totalCapacityTxt);
			// The raw capacity is formatted for display by KernelConstants.getConvertedSize.
			long capacity = m_adapHelper.getTotalCapacity();
			m_totalCapacityVal.setText(KernelConstants.getConvertedSize(
										capacity));
			m_totalCapacityVal.setHorizontalAlignment(SwingConstants.LEFT);
			add(m_totalCapacityVal);

			m_alarmPresentTxt.setText(Resource.getString(
										"PROPERTY_ISALARMPRESENT_TEXT", 
										"Alarm Present"));
			m_alarmPresentTxt.setHorizontalAlignment(SwingConstants.LEFT);
			add(m_alarmPresentTxt);
			// Any nonzero alarm value shows Yes; only zero shows No.
			if(m_adapHelper.getAdapterInfo().gethwPresent_MR_CTRL_INFO().getalarm()
										!= 0)
				m_alarmPresentVal.setText(Resource.getString(
										"PROPERTY_YES_TEXT","Yes"));
			else
				m_alarmPresentVal.setText(Resource.getString(
										"PROPERTY_NO_TEXT","No"));
			m_alarmPresentVal.setHorizontalAlignment(SwingConstants.LEFT);
			add(m_alarmPresentVal);
			m_auxiliaryPowerTxt.setText(Resource.getString(
										"PROPERTY_AUX_POW_TEXT",
										"Auxiliary Power"));
			m_auxiliaryPowerTxt.setHorizontalAlignment(
										SwingConstants.LEFT);
			add(m_auxiliaryPowerTxt);
			m_auxiliaryPowerVal.setText(getAuxPowPresent());
			m_auxiliaryPowerVal.setHorizontalAlignment(
										SwingConstants.LEFT);
			add(m_auxiliaryPowerVal);
		}
		else 
		{
			// A fresh label is created on each rebuild so it picks up the helper's current icon.
			m_statusLabeltext = new JLabel(Resource.getString(
										"STATUS_TEXT", 
										"Status:"), m_adapHelper.getIcon(), 
										JLabel.LEFT);
			add(m_statusLabeltext);

			// Must run before the status string and icon are read, because both come from the
			// state this call refreshes.
			m_adapHelper.updateDashboardStatus();
			m_statusLabelValue.setText(m_adapHelper.getDashboardStatusString());
			m_statusLabelValue.setHorizontalAlignment(SwingConstants.LEFT);
			m_statusLabelValue.setIcon(getImageIcon(
										m_adapHelper.getDashboardStatusIcon()));
			add(m_statusLabelValue);

			// The HA row appears only when the controller reports more than one HA node. Otherwise
			// m_HAClusterValue is never added to the panel.
			if((m_adapHelper.getAdapterInfo().getmaxHANodes()) > 1) {
				// Normalizes both cluster flags to 0 or 1; only a raw value of exactly 1 counts as
				// set.
				int clusterActive = (m_adapHelper.getAdapterInfo().getcluster_MR_CTRL_INFO()
											.getclusterActive() == 1)? 1: 0;
				int clusterPeerMismatch = (m_adapHelper.getAdapterInfo().getcluster_MR_CTRL_INFO()
											.getClusterPeerMismatch() == 1)?1: 0;
				add(new JLabel(Resource.getString(
										"HIGH_AVAILABILITY_TEXT",
										"High Availability Cluster:"),
										getImageIcon(Resource.getString(
										"HIGH_AVAILABILITY_IMAGE",
										"HA_cluster.jpg")), JLabel.LEFT));

				// Active without a mismatch shows Active. Inactive shows Inactive whatever the
				// mismatch flag says. Active with a mismatch shows Incompatible. Together the
				// three branches cover every flag combination.
				if(clusterActive != 0 && clusterPeerMismatch == 0)
					m_HAClusterValue.setText(Resource.getString("HA_ACTIVE",
										"Active"));
				else if(clusterActive == 0)
					m_HAClusterValue.setText(Resource.getString("HA_INACTIVE",
										"Inactive"));
				else if(clusterActive != 0 && clusterPeerMismatch != 0)
					m_HAClusterValue.setText(Resource.getString("HA_INCOMPATIBLE",
										"Incompatible"));
				add(m_HAClusterValue);
			}
			add(new JLabel(Resource.getString(
										"ENCLOSURES_TEXT", 
										"Enclosures:"), 
										getImageIcon(Resource.getString(
										"ENCLOSURE_IMAGE", 
										"enclosure.png")), JLabel.LEFT));
			// Concatenating with "" turns the int count into label text.
			m_enclosuresLabelValue.setText(""+m_adapHelper.getEnclosureCount());
			add(m_enclosuresLabelValue);

			add(new JLabel(Resource.getString(
										"BACKPLANES_TEXT", 
										"Backplanes:"), 
										getImageIcon(Resource.getString(
										"BACKPLANE_IMAGE", 
										"backplane.png")), JLabel.LEFT));
			m_backplanesLabelValue.setText(""+m_adapHelper.getBackplaneCount());
			add(m_backplanesLabelValue);

			add(new JLabel(Resource.getString(
										"DRIVES_TEXT", 
										"Drives:"), 
										getImageIcon(Resource.getString(
										"UNCONFIGURED_IMAGE", 
										"unconfigured.png")), JLabel.LEFT));
			m_drivesLabelValue.setText(""+m_adapHelper.getPhysicalDrives().
										length);
			add(m_drivesLabelValue);

			// Compares maxLDs with the char zero, i.e. the value 0. Drive-group and virtual-drive
			// rows appear only when logical drives are allowed, so the grid holds two fewer pairs
			// otherwise.
			if(m_adapHelper.getAdapterInfo().getmaxLDs() != '\0') 
			{
				add(new JLabel(Resource.getString(
										"DRIVE_GROUPS_TEXT",
										"Drive groups:"), 
										getImageIcon(Resource.getString(
										"ARRAY_IMAGE", 
										"array.png")), JLabel.LEFT));
				m_driveGroupsLabelValue.setText(""+m_adapHelper.getArrays().
										length);
				add(m_driveGroupsLabelValue);

				add(new JLabel(Resource.getString(
										"VIRTUAL_DRIVES_TEXT", 
										"Virtual drives:"),
										getImageIcon(Resource.getString(
										"VOLUME_IMAGE", 
										"volume.png")), JLabel.LEFT));
				m_virtualDrivesLabelValue.setText(""+m_adapHelper.
										getLogicalDrives().length);
				add(m_virtualDrivesLabelValue);
			}
		}
		// The same resource string serves as both the href and the visible text; the click is
		// handled by the mouse listener, not by the link.
		final String link = 
			Resource.getString("SERVER_PROFILE_TEXT", 
										"View server profile");
		final JLabel label = new JLabel("<html><body>&nbsp&nbsp&nbsp<a "
								+ "href=\"" + link + "\">" + link + "</a>"
								+ "</body></html>");
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel.setBackground(MainFrame.BACKGROUND_COLOR);
		panel.add(label);
		connectPanel.add(panel, gbc);
		// Each click builds a new summary generator from the helper and opens a new
		// ServerProfileSummaryPanel with its result.
		label.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent me) {
				ServerProfileSummaryGenerator serverProfileSummaryGenerator = 
											new ServerProfileSummaryGenerator(
											m_adapHelper);
				new ServerProfileSummaryPanel(
											serverProfileSummaryGenerator.
											getSummaryServerProfile());
			};
			public void mouseEntered(MouseEvent me) {
				me.getComponent().setCursor(
						Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			}
		});
		// GridLayout ignores the BorderLayout constraint, so the link panel takes the next free
		// grid cell after the last value label.
		add(connectPanel, BorderLayout.NORTH);
	}

	/**
	 * Resolves the path through the system class loader and loads it with the default Toolkit. Any
	 * exception thrown yields null, which JLabel and JTabbedPane accept as "no icon".
	 */
	public ImageIcon getImageIcon(String imagePath)
	{
		ImageIcon temp = null;
		try
		{
			temp = new ImageIcon(
				Toolkit.getDefaultToolkit().getImage(
                	ClassLoader.getSystemResource(imagePath)));
		}
		catch(Exception e)
		{
			temp=null;
		}
		return temp;
	}

	/**
	 * The index identifies which tab of ctrlTabbedPane gets its icon replaced whenever the status
	 * changes.
	 */
	public void setControllerTabbedPane(JTabbedPane ctrlTabbedPane, 
										int index) 
	{
		m_ctrlTabbedPane = ctrlTabbedPane;
		m_index = index;
	}

	/**
	 * Registers this panel on the adapter helper and on every child helper it currently returns.
	 * update() calls it again for adapter notification offsets 1 to 4, so helpers created since
	 * the last call also report here.
	 */
	private void addObservers() 
	{
		m_adapHelper.addObserver(this);
		PhysicalDriveHelper[] phyDrvs = m_adapHelper.getPhysicalDrives();
		for(PhysicalDriveHelper phyDrive : phyDrvs)
			phyDrive.addObserver(this);
		EnclosureHelper[] encs = m_adapHelper.getEnclosures();
		for(EnclosureHelper enc : encs)
			enc.addObserver(this);
		LogicalDriveHelper[] logDrives = m_adapHelper.getLogicalDrives();
		for(LogicalDriveHelper logDrive : logDrives)
			logDrive.addObserver(this);

		// A controller may have no BBU helper, hence the null check.
		BBUHelper bhelper = m_adapHelper.getBBU();
		if(bhelper != null)
			bhelper.addObserver(this);
	}

	/**
	 * Ignores notifications without an argument. Otherwise the argument must be a NotifyObject
	 * whose payload is an MR_EVT_DETAIL or null, and the source must implement GUIHelperInterface,
	 * or the casts throw.
	 */
	public void update(Observable obj, Object arg) 
	{
		if (arg == null) return;
		NotifyObject no = (NotifyObject)arg;
		MR_EVT_DETAIL detail = (MR_EVT_DETAIL)no.getNotifyObject();
		GUIHelperInterface obs = (GUIHelperInterface)obj;

		if(isWarhawk) 
		{
			// A null detail is treated as code 0 and falls to the default case.
			switch(detail != null ? detail.getcode() : 0)
			{
			   // These two codes store the values 100 and 90, the only life-curve values
			   // getLifeCurveStatus maps to specific text, so the rebuild below shows the matching
			   // row.
			   case 65534:
					adapter.getWhDDInfo().setLifeCurveStatus(
											(short)100);
					break;

			   case 65535:
					adapter.getWhDDInfo().setLifeCurveStatus(
											(short)90);
					break;

			   default:
					break;
			}
			// Every isWarhawk notification rebuilds the whole panel, whatever its source or code.
			updatePanel();
			m_ctrlTabbedPane.setIconAt(m_index, 
										getImageIcon(
										m_adapHelper.getDashboardStatusIcon()));
			m_ctrlTabbedPane.repaint();

		} 
		else if(obs instanceof PhysicalDriveHelper) 
		{
			// Subtracts a fixed base, so case labels are offsets from it. For example, notify code
			// 1056768+91 selects case 91.
			switch(no.getNotifyCode()- 1056768)
			{
				case 91:
				case 112:
				case 462:
				case 463:
					m_drivesLabelValue.setText(""+m_adapHelper.getPhysicalDrives().
										length);
					m_drivesLabelValue.repaint();
					m_enclosuresLabelValue.setText(""+m_adapHelper.getEnclosureCount());
					m_enclosuresLabelValue.repaint();
					m_backplanesLabelValue.setText(""+m_adapHelper.getBackplaneCount());
					m_backplanesLabelValue.repaint();
					// counts updated; the status refresh below applies as well
				case 114:
				// Status-only offsets land here directly; the count offsets above fall through to
				// reach here too.
				case 115:
					m_adapHelper.updateDashboardStatus();
					m_statusLabelValue.setText(m_adapHelper.getDashboardStatusString());
					m_statusLabelValue.setIcon(getImageIcon(
						m_adapHelper.getDashboardStatusIcon()));
					m_statusLabelValue.repaint();
					// Keeps the controller tab's icon in step with the status icon just shown.
					m_ctrlTabbedPane.setIconAt(m_index, 
										getImageIcon(
										m_adapHelper.getDashboardStatusIcon()));
					m_ctrlTabbedPane.repaint();
					break;
			}
		}
		else if(obs instanceof BBUHelper) 
		{
			// Any BBU notification refreshes the status, without checking its code.
			m_adapHelper.updateDashboardStatus();
			m_statusLabelValue.setText(m_adapHelper.getDashboardStatusString());
			m_statusLabelValue.setIcon(getImageIcon(
				m_adapHelper.getDashboardStatusIcon()));
			m_statusLabelValue.repaint();
			m_ctrlTabbedPane.setIconAt(m_index, 
										getImageIcon(
										m_adapHelper.getDashboardStatusIcon()));
			m_ctrlTabbedPane.repaint();
		}
		else if(obs instanceof EnclosureHelper) 
		{
			// Any enclosure notification refreshes only the status, not the enclosure or backplane
			// counts.
			m_adapHelper.updateDashboardStatus();
			m_statusLabelValue.setText(m_adapHelper.getDashboardStatusString());
			m_statusLabelValue.setIcon(getImageIcon(
									m_adapHelper.getDashboardStatusIcon()));
			m_statusLabelValue.repaint();
			m_ctrlTabbedPane.setIconAt(m_index, 
										getImageIcon(
										m_adapHelper.getDashboardStatusIcon()));
			m_ctrlTabbedPane.repaint();
		} 
		else if(obs instanceof LogicalDriveHelper) 
		{
			// Offset 81 refreshes only the status, while 138 and 139 refresh only the drive-group
			// and virtual-drive counts.
			switch(no.getNotifyCode()- 1056768)
			{
				case 81:
					m_adapHelper.updateDashboardStatus();
					m_statusLabelValue.setText(m_adapHelper.getDashboardStatusString());
					m_statusLabelValue.setIcon(getImageIcon(
						m_adapHelper.getDashboardStatusIcon()));
					m_statusLabelValue.repaint();
					m_ctrlTabbedPane.setIconAt(m_index, 
													getImageIcon(
													m_adapHelper.getDashboardStatusIcon()));
					m_ctrlTabbedPane.repaint();
					break;
				case 138:
				case 139:
					m_driveGroupsLabelValue.setText(""+m_adapHelper.getArrays().
										length);
					m_driveGroupsLabelValue.repaint();
					m_virtualDrivesLabelValue.setText(""+m_adapHelper.
										getLogicalDrives().length);
					m_virtualDrivesLabelValue.repaint();
					break;
			}
		} 
		else if(obs instanceof AdapterHelper) 
		{
			// These two detail codes swap the icon on the status text label, which updatePanel
			// recreates on each rebuild.
			if(detail != null)
				if((detail.getcode() == 308) ||
				   (detail.getcode() == 314))
				{
					m_statusLabeltext.setIcon(m_adapHelper.getIcon());
					m_statusLabeltext.repaint();
				}
			// Recomputes the HA cluster text with the same three-way rule updatePanel uses.
			if(detail != null && (detail.getcode() == 460 ||
				detail.getcode() == 461))
			{
				int clusterActive = (m_adapHelper.getAdapterInfo().getcluster_MR_CTRL_INFO()
											.getclusterActive() == 1)? 1: 0;
				int clusterPeerMismatch = (m_adapHelper.getAdapterInfo().getcluster_MR_CTRL_INFO()
											.getClusterPeerMismatch() == 1)?1: 0;
				if(clusterActive != 0 && clusterPeerMismatch == 0)
					m_HAClusterValue.setText(Resource.getString("HA_ACTIVE",
											"Active"));
				else if(clusterActive == 0)
					m_HAClusterValue.setText(Resource.getString("HA_INACTIVE",
											"Inactive"));
				else if(clusterActive != 0 && clusterPeerMismatch != 0)
					m_HAClusterValue.setText(Resource.getString("HA_INCOMPATIBLE",
											"Incompatible"));
				m_HAClusterValue.repaint();
			}

			// Uses the same base subtraction as the drive helpers. Offsets 1 to 4 re-register
			// observers before reading the helper arrays, so new child helpers report here. Other
			// offsets change nothing beyond the detail-code updates above.
			switch(no.getNotifyCode()- 1056768)
			{
				case 3 :
					addObservers();
					m_adapHelper.updateDashboardStatus();
					m_statusLabelValue.setText(m_adapHelper.getDashboardStatusString());
					m_statusLabelValue.setIcon(getImageIcon(
						m_adapHelper.getDashboardStatusIcon()));
					m_statusLabelValue.repaint();
					m_ctrlTabbedPane.setIconAt(m_index, 
										getImageIcon(
										m_adapHelper.getDashboardStatusIcon()));
					m_ctrlTabbedPane.repaint();
					break;

				case 2 :
					addObservers();
					m_drivesLabelValue.setText(""+m_adapHelper.getPhysicalDrives().
										length);
					m_drivesLabelValue.repaint();
					m_enclosuresLabelValue.setText(""+m_adapHelper.getEnclosureCount());
					m_enclosuresLabelValue.repaint();
					m_backplanesLabelValue.setText(""+m_adapHelper.getBackplaneCount());
					m_backplanesLabelValue.repaint();
					m_adapHelper.updateDashboardStatus();
					m_statusLabelValue.setText(m_adapHelper.getDashboardStatusString());
					m_statusLabelValue.setIcon(getImageIcon(
						m_adapHelper.getDashboardStatusIcon()));
					m_statusLabelValue.repaint();
					m_ctrlTabbedPane.setIconAt(m_index, 
										getImageIcon(
										m_adapHelper.getDashboardStatusIcon()));
					m_ctrlTabbedPane.repaint();
					break;
					
				// Offsets 1 and 4 both refresh the logical counts and the status.
				case 1 :
				case 4 :
					addObservers();
					m_driveGroupsLabelValue.setText(""+m_adapHelper.getArrays().
										length);
					m_driveGroupsLabelValue.repaint();
					m_virtualDrivesLabelValue.setText(""+m_adapHelper.
										getLogicalDrives().length);
					m_virtualDrivesLabelValue.repaint();
					m_adapHelper.updateDashboardStatus();
					m_statusLabelValue.setText(m_adapHelper.getDashboardStatusString());
					m_statusLabelValue.setIcon(getImageIcon(
						m_adapHelper.getDashboardStatusIcon()));
					m_statusLabelValue.repaint();
					m_ctrlTabbedPane.setIconAt(m_index, 
										getImageIcon(
										m_adapHelper.getDashboardStatusIcon()));
					m_ctrlTabbedPane.repaint();
					break;
			}
		}
	}

	/**
	 * Returns Read-Write only when SSD life left is strictly above the error threshold; a value
	 * equal to the threshold gives Read-Only. Returns null when isWarhawk is false.
	 */
	public String getVDWritePermission()
	{
		String vdWritePerm = null;

		if(isWarhawk)
		{
			if(adapter.getWhDDInfo().getSSDLifeLeft() >
										adapter.getWhDDInfo().getDriveLifeErrorThreshold())
					vdWritePerm = Resource.getString(
										"PROPERTY_VD_READ_WRITE_PERMISSION_TEXT",
										"Read-Write");
			else
				vdWritePerm = Resource.getString(
										"PROPERTY_VD_READ_ONLY_PERMISSION_TEXT",
										"Read-Only");
		}
		return vdWritePerm;
	}

	/**
	 * A stored status of 100 means no throttling and any value other than 100 or 90 gives Unknown.
	 * For 90 it counts the physical drives whose own SSD life-curve status is 90. Returns null
	 * when isWarhawk is false.
	 */
	public String getLifeCurveStatus()
	{
		String lcStatus = null;
		ArrayList<SASPhysicalDevice> alPhyDrives = null;

		if(isWarhawk)
		{
			short lfstatus = adapter.getWhDDInfo().getLifeCurveStatus();

			if(lfstatus == 100)
				lcStatus = Resource.getString(
										"PROPERTY_NO_SSD_THROTTLING_TEXT",
										"No SSD is being throttled");
			else if (lfstatus == 90)
			{
				try
				{
					int throttledCount = 0;
					// Any exception while listing or inspecting the drives is printed and leaves
					// the result null.
					alPhyDrives = (ArrayList<SASPhysicalDevice>) adapter.getSASObjectsArrayList(
										(short) 4096);
					for(SASPhysicalDevice phyDrive : alPhyDrives)
					{
						if(phyDrive.getSSDInformation().getLifeCurveStatus() ==
										90)
							throttledCount++;
					}
					// Counts above one take the plural suffix: 3 gives "3 SSDs throttling", while
					// 0 or 1 stay singular.
					if(throttledCount > 1)
						lcStatus = throttledCount+" "
									+Resource.getString("SSD_TEXT","SSD")
									+"s "
									+Resource.getString("THROTTLING_TEXT","throttling");
					else
						lcStatus = throttledCount+" "
									+Resource.getString("SSD_TEXT","SSD")
									+" "
									+Resource.getString("THROTTLING_TEXT","throttling");
				}catch(Exception e){e.printStackTrace();}
			}
			else
				lcStatus = Resource.getString(
										"PROPERTY_DD_UNKNOWN_TEXT",
										"Unknown");
		}
		return lcStatus;
	}

	/**
	 * Maps 0, 1 and 255 to Not Present, Present and Not Supported; any other value gives Unknown,
	 * and the method returns null when isWarhawk is false.
	 */
	public String getAuxPowPresent()
	{
		String auxpp = null;
		if(isWarhawk)
		{
			short auxPow = adapter.getWhDDInfo().getAuxiliaryPowerPresent();

			if(auxPow == 0)
				auxpp = Resource.getString(
										"PROPERTY_AUX_POW_NOT_PRESENT_TEXT",
										"Not Present");
			else if (auxPow == 1)
				auxpp = Resource.getString(
										"PROPERTY_AUX_POW_PRESENT_TEXT",
										"Present");
			else if (auxPow == 255)
				auxpp = Resource.getString(
										"PROPERTY_AUX_POW_NOT_SUPPORTED_TEXT",
										"Not Supported");
			else
				auxpp = Resource.getString(
										"PROPERTY_DD_UNKNOWN_TEXT",
										"Unknown");
		}
		return auxpp;
	}

	/**
	 * Maps 0, 1, 2 and 255 to Good, Warning, Error and Unknown. Any other code, or isWarhawk being
	 * false, leaves the result null.
	 */
	public String getDDStatus()
	{
		String ddStatus = null;

		if(isWarhawk)
		{
			int dctrlstatus = adapter.getWhDDInfo().getDDStatus();

			if(dctrlstatus == 0)
				ddStatus = Resource.getString(
										"PROPERTY_DD_STATUS_GOOD_TEXT",
										"Good");
			else if (dctrlstatus == 1)
				ddStatus = Resource.getString(
										"PROPERTY_DD_STATUS_WARNING_TEXT",
										"Warning");
			else if (dctrlstatus == 2)
				ddStatus = Resource.getString(
										"PROPERTY_DD_STATUS_ERROR_TEXT",
										"Error");
			else if (dctrlstatus == 255)
				ddStatus = Resource.getString(
										"PROPERTY_DD_STATUS_UNKNOWN_TEXT",
										"Unknown");
		}
		return ddStatus; 
	}

	/**
	 * Sorts SSD life left into three bands. With a warning threshold of 20 and an error threshold
	 * of 10, a value of 50 is Optimal, 20 or 15 Needs Attention, and 10 or below Exhausted.
	 */
	public String getSSDLifeLeftStatus()
	{
		String ssdStatus = null;

		if(isWarhawk)
		{
			int ssdLife = adapter.getWhDDInfo().getSSDLifeLeft();
			if(ssdLife > adapter.getWhDDInfo().getDriveLifeWarningThreshold())
				ssdStatus = Resource.getString(
										"PROPERTY_SSD_LIFE_LEFT_OPTIMAL_TEXT",
										"Optimal");
			else if((ssdLife <= adapter.getWhDDInfo().getDriveLifeWarningThreshold()) &&
					ssdLife > adapter.getWhDDInfo().getDriveLifeErrorThreshold())
				ssdStatus = Resource.getString(
										"PROPERTY_SSD_LIFE_LEFT_NEEDS_ATTENTION_TEXT",
										"Needs Attention");
			else
				ssdStatus = Resource.getString(
										"STATUS_EXHAUSTED",
										"Exhausted");
		} 
		return ssdStatus;
	}
}
