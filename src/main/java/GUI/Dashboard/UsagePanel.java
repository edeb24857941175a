/*
 * Shows an adapter's capacity usage as a circle graphic with percentage labels, next to three text
 * labels for total, configured and unconfigured capacity. The constructor builds the whole layout
 * once through updatePanel, and only then registers this panel as an observer of the adapter
 * helper and of each of its physical drive helpers. Later notifications go to update, which reads
 * the figures again from the adapter helper, rebuilds only the left circle panel and replaces the
 * text of the three kept labels. Both paths use the same percentage and layout rules.
 */
package GUI.Dashboard;

import GUI.MainFrame;

import GUIHelper.AdapterHelper;
import GUIHelper.GUIHelperInterface;
import GUIHelper.PhysicalDriveHelper;

import KernelServices.NotifyObject;

import Services.KernelConstants;

import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

/**
 * Title: UsagePanel<BR>
 * Description: Class to display the usage of physical drives for an adapter.<BR>
 */
public class UsagePanel extends JPanel implements Observer {

	/**
	 * Source of both capacity figures and of the drive list to observe; it must be set before
	 * updatePanel runs, because updatePanel reads it at once.
	 */
	private AdapterHelper m_adapHelper = null;

	/**
	 * Holds the circle graphic and its percentage labels; it is kept as a field so update can
	 * clear and refill it without rebuilding the rest of the panel.
	 */
	JPanel m_leftPanel = new JPanel(new BorderLayout());

	/**
	 * The three capacity labels are created once and only have their text replaced later, so the
	 * right-hand panel built in updatePanel stays in use across notifications.
	 */
	private JLabel m_totalCapacityLabel = new JLabel();

	private JLabel m_ConfiguredcapacityLabel = new JLabel();

	private JLabel m_UnconfiguredcapacityLabel = new JLabel();

	/**
	 * Constructor to display the usage statistics
	 * 
	 * @param adapHelper
	 *            AdapterHelper with which this panel is associated.
	 */
	public UsagePanel(AdapterHelper adapHelper) {
		m_adapHelper = adapHelper;
		// The layout is built before observers are added, so a notification can only change labels
		// that are already in the panel.
		updatePanel();
		addObservers();
	}

	/**
	 * Method to update the panel information.
	 */
	public void updatePanel() {

		// Clears this panel's own children so a repeated call does not stack a second left and
		// right panel; m_leftPanel itself is not cleared here.
		removeAll();
		setBackground(MainFrame.BACKGROUND_COLOR);

		TitledBorder title = new TitledBorder(new LineBorder(Color.LIGHT_GRAY,
				1, true), Resource.getString("USAGE_TEXT", "Usage")); // NOI18N
		title.setTitleColor(MainFrame.TITLE_COLOR);

		setBorder(title);
		setLayout(new GridBagLayout());

		GridBagConstraints mainPanelConstraints = new GridBagConstraints();
		mainPanelConstraints.fill = GridBagConstraints.BOTH;
		mainPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
		mainPanelConstraints.gridx = 0;
		mainPanelConstraints.gridy = 0;
		mainPanelConstraints.insets = new Insets(5, 5, 5, 5);

		// Add the left panel.
		m_leftPanel.setBackground(MainFrame.BACKGROUND_COLOR);

		// Total and used figures come from the adapter helper and feed both the percentage and the
		// three text labels.
		long totalCapacity = m_adapHelper.getTotalCapacity();
		long usedCapacity = m_adapHelper.getUsedCapacity();

		int percentageUtil = 0;
		// A zero total leaves the percentage at 0 instead of dividing by zero; integer division
		// truncates, so 250 used of 1000 gives 25, and 999 of 1000 gives 99.
		if (totalCapacity != 0) {
			percentageUtil = (int) ((usedCapacity * 100) / totalCapacity);
		}

		// At 0% the top label is blank spaces rather than "0%", which keeps the row in place while
		// showing no used share.
		if (percentageUtil == 0) {
			JLabel jl = new JLabel("   ", null, SwingConstants.CENTER);
			m_leftPanel.add(jl, BorderLayout.PAGE_START);
		} else {
			JLabel jl = new JLabel(percentageUtil + "%", null,
					SwingConstants.CENTER);
			m_leftPanel.add(jl, BorderLayout.PAGE_START);
		}
		m_leftPanel.add(new UsageCirclePanel(percentageUtil),
				BorderLayout.CENTER);
		// Where the free-share label goes depends on the percentage: at 100% it is blank; below 64
		// it sits centred under the circle in a 100 by 130 panel; from 64 up it moves to the right
		// edge and the panel widens to 130 by 130. For example, 70% used shows "70%" on top and
		// "30%" to the right.
		if (percentageUtil == 100) {
			JLabel jl = new JLabel("   ", null, SwingConstants.CENTER);
			m_leftPanel.add(jl, BorderLayout.PAGE_END);
			m_leftPanel.setPreferredSize(new Dimension(100, 130));
		}else if (percentageUtil < 64) {
			JLabel jl = new JLabel((100 - percentageUtil) + "%", null, SwingConstants.CENTER);
			m_leftPanel.add(jl, BorderLayout.PAGE_END);
			m_leftPanel.setPreferredSize(new Dimension(100, 130));
		}else {
			JLabel jl = new JLabel((100 - percentageUtil) + "%", null, SwingConstants.LEFT);
			m_leftPanel.add(jl, BorderLayout.LINE_END);
			 m_leftPanel.setPreferredSize(new Dimension(130, 130));
		}
		// The left panel takes column 0 and the right label panel column 1 of the same row, and
		// both fill their cells.
		add(m_leftPanel, mainPanelConstraints);

		// Add the right panel
		mainPanelConstraints.gridx = 1;
		mainPanelConstraints.gridy = 0;
		// The left inset is 0 because the left panel already has a 5-pixel right inset.
		mainPanelConstraints.insets = new Insets(5, 0, 5, 5);
		JPanel rightPanel = new JPanel(new GridBagLayout());
		rightPanel.setBackground(MainFrame.BACKGROUND_COLOR);
		GridBagConstraints rightPanelConstraint = new GridBagConstraints();
		rightPanelConstraint.fill = GridBagConstraints.BOTH;
		rightPanelConstraint.anchor = GridBagConstraints.NORTHWEST;
		rightPanelConstraint.gridwidth = 1;
		rightPanelConstraint.gridheight = 1;
		rightPanelConstraint.gridx = 0;
		rightPanelConstraint.gridy = 0;
		rightPanelConstraint.insets = new Insets(0, 10, 5, 0);
		// Each label uses HTML so the caption and the converted size show on two lines.
		m_totalCapacityLabel.setText("<html>"
				+ Resource.getString("TOTAL_CAPACITY_TEXT", "Total capacity:")
				+ "<br></br>" + KernelConstants.getConvertedSize(totalCapacity) // NOI18N
				+ "</html>");
		rightPanel.add(m_totalCapacityLabel, rightPanelConstraint);

		rightPanelConstraint.gridx = 0;
		rightPanelConstraint.gridy = 1;
		rightPanelConstraint.insets = new Insets(5, 10, 5, 0);
		m_ConfiguredcapacityLabel
				.setText("<html>"
						+ Resource.getString("CONFIGURED_CAPACITY_TEXT",
								"Configured Capacity:") + "<br></br>"
						+ KernelConstants.getConvertedSize(usedCapacity)
						+ "</html>");
		m_ConfiguredcapacityLabel.setHorizontalAlignment(SwingConstants.LEFT);
		// Icon file names come from resources with fallback names; a null from getImageIcon leaves
		// the label without an icon.
		m_ConfiguredcapacityLabel.setIcon(getImageIcon(Resource.getString(
				"DARKBLUE_ICON", "darkbluepattern.png")));
		rightPanel.add(m_ConfiguredcapacityLabel, rightPanelConstraint);

		rightPanelConstraint.gridx = 0;
		rightPanelConstraint.gridy = 2;
		rightPanelConstraint.insets = new Insets(5, 10, 10, 0);
		// Unconfigured capacity is total minus used, so a total of 1000 with 250 used shows the
		// converted size of 750.
		m_UnconfiguredcapacityLabel.setText("<html>"
				+ Resource.getString("UNCONFIGURED_CAPACITY_TEXT",
						"Unconfigured Capacity:") + "<br></br>"
				+ KernelConstants.getConvertedSize(totalCapacity - usedCapacity)
				+ "</html>");
		m_UnconfiguredcapacityLabel
				.setHorizontalAlignment(SwingConstants.LEFT);
		m_UnconfiguredcapacityLabel.setIcon(getImageIcon(Resource.getString(
				"LIGHTBLUE_ICON", "lightbluepattern.png")));
		rightPanel.add(m_UnconfiguredcapacityLabel, rightPanelConstraint);
		add(rightPanel, mainPanelConstraints);
	}

	/**
	 * Method to get the ImageIcon associated the resource.
	 * 
	 * @param strResource
	 *            Name of the image whose icon is required.
	 */
	public ImageIcon getImageIcon(String strResource) {
		// The image is looked up on the system class path; any exception during lookup or loading
		// is caught and turned into a null return, which callers must accept.
		try {
			Image image = Toolkit.getDefaultToolkit().getImage(
					ClassLoader.getSystemResource(strResource));
			ImageIcon icon = new ImageIcon(image);
			return icon;
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Method to add observers for all the helper classes.
	 */
	private void addObservers() {
		// Registers this panel with the adapter helper and then with every physical drive helper
		// the adapter reports at that moment; it runs again on certain adapter notifications so
		// that drive helpers reported after the first call are observed too.
		m_adapHelper.addObserver(this);
		PhysicalDriveHelper[] physicalDrives = m_adapHelper
				.getPhysicalDrives();
		for (PhysicalDriveHelper physicalDriveHelper : physicalDrives) {
			physicalDriveHelper.addObserver(this);
		}
	}

	/**
	 * Method called when one or more observed objects have changed.
	 * 
	 * @param o
	 *            Observed Object.
	 * @param arg
	 *            NotifyObject representing object changed.
	 */
	@Override
	public void update(Observable o, Object arg) {
		// Expects every notification to carry a NotifyObject and to come from a
		// GUIHelperInterface; any other types would fail these casts.
		NotifyObject nObj = (NotifyObject) arg;
		// notify code relative to the GUI helper base code
		int notifyCode = nObj.getNotifyCode() - 1056768;
		GUIHelperInterface helper = (GUIHelperInterface) o;
		int percentageUtil = 0;

		// Drive notifications are matched on the code relative to the base, while adapter
		// notifications below compare the full code.
		if (helper instanceof PhysicalDriveHelper) {

			switch (notifyCode) {
			// Only these six relative codes trigger a refresh; every other drive notification
			// falls to the default and changes nothing.
			case 91:
			case 112:
			case 114:
			case 115:
			case 462:
			case 463:
				// The figures are read from the adapter helper rather than from the notifying
				// drive, since the display shows adapter-wide totals.
				long totalCapacity = m_adapHelper.getTotalCapacity();
				long usedCapacity = m_adapHelper.getUsedCapacity();
				// The left panel is emptied and refilled with a new circle and labels by the same
				// rules as updatePanel.
				m_leftPanel.removeAll();
				percentageUtil = 0;
				if (totalCapacity != 0) {
					percentageUtil = (int) ((usedCapacity * 100) / totalCapacity);
				}

				if (percentageUtil == 0) {
					JLabel jl = new JLabel("   ", null, SwingConstants.CENTER);
					m_leftPanel.add(jl, BorderLayout.PAGE_START);
				} else {
					JLabel jl = new JLabel(percentageUtil + "%", null,
							SwingConstants.CENTER);
					m_leftPanel.add(jl, BorderLayout.PAGE_START);
				}
				m_leftPanel
						.add(new UsageCirclePanel(percentageUtil), BorderLayout.CENTER);
				if (percentageUtil == 100) {
					JLabel jl = new JLabel("   ", null, SwingConstants.CENTER);
					m_leftPanel.add(jl, BorderLayout.PAGE_END);
					m_leftPanel.setPreferredSize(new Dimension(100, 130));
				} else if (percentageUtil < 64) {
					JLabel jl = new JLabel((100 - percentageUtil) + "%", null,
							SwingConstants.CENTER);
					m_leftPanel.add(jl, BorderLayout.PAGE_END);
					m_leftPanel.setPreferredSize(new Dimension(100, 130));
				} else {
					JLabel jl = new JLabel((100 - percentageUtil) + "%", null,
							SwingConstants.LEFT);
					m_leftPanel.add(jl, BorderLayout.LINE_END);
					 m_leftPanel.setPreferredSize(new Dimension(130, 130));
				}
				// Revalidate is needed after swapping children so the layout is worked out again
				// with the new preferred size; repaint then draws the result.
				m_leftPanel.revalidate();
				m_leftPanel.repaint();
				// Label text is replaced in place; the right panel itself is not rebuilt.
				m_totalCapacityLabel
						.setText("<html>"
								+ Resource.getString("TOTAL_CAPACITY_TEXT",
										"Total capacity:")
								+ "<br></br>"
								+ KernelConstants.getConvertedSize(totalCapacity)
								+ "</html>");
				m_totalCapacityLabel.repaint();
				m_ConfiguredcapacityLabel.setText("<html>"
						+ Resource.getString("CONFIGURED_CAPACITY_TEXT",
								"Configured Capacity:")
						+ "<br></br>"
						+ KernelConstants.getConvertedSize(usedCapacity)
						+ "</html>");
				m_ConfiguredcapacityLabel.repaint();
				m_UnconfiguredcapacityLabel.setText("<html>"
						+ Resource.getString("UNCONFIGURED_CAPACITY_TEXT",
								"Unconfigured Capacity:")
						+ "<br></br>"
						+ KernelConstants.getConvertedSize(totalCapacity
								- usedCapacity) + "</html>");
				m_UnconfiguredcapacityLabel.repaint();
				break;

			default:
				break;
			}
		} else if (helper instanceof AdapterHelper) {
			// Only these three adapter codes trigger the refresh; any other adapter notification
			// is ignored.
			if ((nObj.getNotifyCode() == 1056769)
					|| (nObj.getNotifyCode() == 1056770)
					|| (nObj.getNotifyCode() == 1056772)) {
				// Observers are added again first, so drive helpers the adapter now reports also
				// send notifications to this panel.
				addObservers();
				long totalCapacity = m_adapHelper.getTotalCapacity();
				long usedCapacity = m_adapHelper.getUsedCapacity();
				// The rest repeats the drive branch: recompute the percentage, rebuild the left
				// panel and reset the three labels.
				m_leftPanel.removeAll();
				percentageUtil = 0;
				if (totalCapacity != 0) {
					percentageUtil = (int) ((usedCapacity * 100) / totalCapacity);
				}
				if (percentageUtil == 0) {
					JLabel jl = new JLabel("   ", null, SwingConstants.CENTER);
					m_leftPanel.add(jl, BorderLayout.PAGE_START);
				} else {
					JLabel jl = new JLabel(percentageUtil + "%", null,
							SwingConstants.CENTER);
					m_leftPanel.add(jl, BorderLayout.PAGE_START);
				}
				m_leftPanel
						.add(new UsageCirclePanel(percentageUtil), BorderLayout.CENTER);
				if (percentageUtil == 100) {
					JLabel jl = new JLabel("   ", null, SwingConstants.CENTER);
					m_leftPanel.add(jl, BorderLayout.PAGE_END);
					m_leftPanel.setPreferredSize(new Dimension(100, 130));
				} else if (percentageUtil < 64) {
					JLabel jl = new JLabel((100 - percentageUtil) + "%", null,
							SwingConstants.CENTER);
					m_leftPanel.add(jl, BorderLayout.PAGE_END);
					m_leftPanel.setPreferredSize(new Dimension(100, 130));
				} else {
					JLabel jl = new JLabel((100 - percentageUtil) + "%", null,
							SwingConstants.LEFT);
					m_leftPanel.add(jl, BorderLayout.LINE_END);
					 m_leftPanel.setPreferredSize(new Dimension(130, 130));
				}
				m_leftPanel.revalidate();
				m_leftPanel.repaint();
				m_totalCapacityLabel
						.setText("<html>"
								+ Resource.getString("TOTAL_CAPACITY_TEXT",
										"Total capacity:")
								+ "<br></br>"
								+ KernelConstants.getConvertedSize(totalCapacity)
								+ "</html>");
				m_totalCapacityLabel.repaint();
				m_ConfiguredcapacityLabel.setText("<html>"
						+ Resource.getString("CONFIGURED_CAPACITY_TEXT",
								"Configured Capacity:")
						+ "<br></br>"
						+ KernelConstants.getConvertedSize(usedCapacity)
						+ "</html>");
				m_ConfiguredcapacityLabel.repaint();
				m_UnconfiguredcapacityLabel.setText("<html>"
						+ Resource.getString("UNCONFIGURED_CAPACITY_TEXT",
								"Unconfigured Capacity:")
						+ "<br></br>"
						+ KernelConstants.getConvertedSize(totalCapacity
								- usedCapacity) + "</html>");
				m_UnconfiguredcapacityLabel.repaint();
			}
		}
	}
}
