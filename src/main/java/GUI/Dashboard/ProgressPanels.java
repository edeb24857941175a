/*
 * Keeps a dashboard panel of progress bars for virtual and physical drives in step with
 * notifications from an adapter helper and its drive helpers. A full refresh re-reads both drive
 * lists from the adapter, builds one ProgressBars for each drive that reports progress, and
 * subscribes this panel to every drive. Between refreshes, update adds or removes single bars in
 * response to drive events. The progHash map and the two counters are shared state that must
 * always match the bars currently shown.
 */
package GUI.Dashboard;

import GUI.GroupShowProgressDialog;
import GUI.MainFrame;

import GUIHelper.AdapterHelper;
import GUIHelper.GUIHelperInterface;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;
import GUIHelper.ServerObjectHelper;

import KernelServices.NotifyObject;

import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Utils.Resource;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

/**
 * Acts as the Observer for both the adapter helper and each drive helper, and tells the two
 * sources apart by the Observable's type inside update.
 */
public class ProgressPanels extends JPanel implements Observer {

	/**
	 * Zero rows and one column lets any number of bars stack vertically, with a 20-pixel gap
	 * between them.
	 */
	private JPanel m_physicalPart = new JPanel(new GridLayout(0, 1, 0, 20));
	private JPanel m_virtualPart = new JPanel(new GridLayout(0, 1, 0, 20));
	JScrollPane m_virtualScrollPane = null;
	JScrollPane m_physicalScrollPane = null;

	/**
	 * Element 0 is used as the label's text prefix; element 1, when the array has exactly two
	 * parts, supplies the mnemonic character.
	 */
	private String[] m_virtualMnemonics = Resource.getResourceMnemonic(Resource.getString("VDOP_PROGRESS_TEXT", "(V)irtual drive operations in progress"));
	private String[] m_physicalMnemonics = Resource.getResourceMnemonic(Resource.getString("PDOP_PROGRESS_TEXT", "(P)hysical drive operations in progress"));

	JLabel m_virtualScrollPaneLabel = new JLabel();
	JLabel m_physicalScrollPaneLabel = new JLabel();

	/**
	 * These counts are the numbers shown in the labels; update raises and lowers them one at a
	 * time, and refresh resets them to the actual count.
	 */
	private int m_prevVirtualCount = 0;
	private int m_prevPhysicalCount = 0;

	private LogicalDriveHelper[] logi;
	private PhysicalDriveHelper[] phys;
	private AdapterHelper m_adapterHelper;
	
	//added to associate progress bars with different objects
	private Hashtable progHash = new Hashtable();

	/**
	 * The panel is built first, which fills logi and phys through refresh, and only then is it
	 * subscribed to the adapter, so any notification finds those arrays already set.
	 */
	public ProgressPanels(AdapterHelper adapterHelper) {
		m_adapterHelper = adapterHelper;
		updatePanel(m_adapterHelper);
		m_adapterHelper.addObserver(this);
	}

	/**
	 * Rebuilds the whole layout from the stored adapter helper and ends with refresh, so the bars
	 * and counts are current once it returns.
	 */
	public void updatePanel(AdapterHelper adapterHelper) {
		removeAll();

		// The old scroll panes are emptied so the shared inner panels are released before new
		// panes wrap them again.
		if (m_virtualScrollPane != null) m_virtualScrollPane.removeAll();
		if (m_physicalScrollPane != null) m_physicalScrollPane.removeAll();

		setBackground(MainFrame.BACKGROUND_COLOR);
		setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();

		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.gridwidth = 1;

		m_virtualPart.setBackground(MainFrame.BACKGROUND_COLOR);
		m_virtualScrollPane = new JScrollPane(m_virtualPart,
		                                      ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
		                                      ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		m_virtualScrollPane.setPreferredSize( new Dimension(250, 60));
		// The label text is not set here; updateLDProgress sets it to the prefix plus the count.
		if (m_virtualMnemonics.length == 2) {
			m_virtualScrollPaneLabel.setDisplayedMnemonic(m_virtualMnemonics[1].charAt(0));
			m_virtualScrollPaneLabel.setLabelFor(m_virtualScrollPane);
		}

		// Each label takes one grid row and each pane five: virtual label in row 0, its pane in
		// rows 1 to 5, physical label in row 6, its pane in rows 7 to 11, and the link from row
		// 12.
		c.gridx = 0;
		c.gridy = 0;
		c.gridheight = 1;
		c.insets = new Insets(5, 5, 0, 5);
		add(m_virtualScrollPaneLabel, c);

		c.gridx = 0;
		c.gridy = 1;
		c.gridheight = 5;
		c.insets = new Insets(5, 5, 0, 5);
		add(m_virtualScrollPane, c);

		m_physicalPart.setBackground(MainFrame.BACKGROUND_COLOR);
		m_physicalScrollPane = new JScrollPane(m_physicalPart,
		                                       ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
		                                       ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		m_physicalScrollPane.setPreferredSize(new Dimension(250, 60));
		if (m_physicalMnemonics.length == 2) {
			m_physicalScrollPaneLabel.setDisplayedMnemonic(m_physicalMnemonics[1].charAt(0));
			m_physicalScrollPaneLabel.setLabelFor(m_physicalScrollPane);
		}

		c.gridx = 0;
		c.gridy = 6;
		c.gridheight = 1;
		c.insets = new Insets(5, 5, 0, 5);
		add(m_physicalScrollPaneLabel, c);

		c.gridx = 0;
		c.gridy = 7;
		c.gridheight = 5;
		c.insets = new Insets(5, 5, 0, 5);
		add(m_physicalScrollPane, c);

		// More details
		c.gridx = 0;
		c.gridy = 12;
		c.gridheight = 5;
		c.insets = new Insets(5, 5, 5, 5);
		String moreText = Resource.getString("MORE_DETAILS_TEXT", "More details");
		JLabel text = new JLabel("<html><body><a href=\"" + moreText + "\">" + moreText + "</a></body></html>");

		// A click opens the group progress dialog for the adapter's parent, which is cast to
		// ServerObjectHelper.
		text.addMouseListener(new MouseAdapter() {
			public void  mouseClicked(MouseEvent event) {
				new GroupShowProgressDialog(((ServerObjectHelper) m_adapterHelper.getParent()));
			}

			// The cursor is set on the label itself, so it shows whenever the pointer is over the
			// link.
			public void  mouseEntered(MouseEvent event) {
				event.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			}
		});
		add(text, c);
		refresh();
	}

	/**
	 * Rebuilds the virtual list from logi, adding a bar only for drives whose getProgressInfo is
	 * non-null; a drive that throws is skipped and not counted. With three drives of which one
	 * reports progress, the label reads prefix plus ": 1".
	 */
	private void updateLDProgress() {
		int actual = 0;
		m_virtualPart.removeAll();

		for (int i = 0; i < logi.length; i++) {
			try {
				if (logi[i].getProgressInfo() != null) {
					ProgressBars pb = new ProgressBars(logi[i]);
					progHash.put(logi[i], pb);
					m_virtualPart.add(pb);
					actual++;
				}
			} catch (Exception e) {
			}
		}
		m_prevVirtualCount = actual;
		m_virtualScrollPaneLabel.setText(m_virtualMnemonics[0] + ": " + m_prevVirtualCount);
		m_virtualPart.validate();
		m_virtualPart.repaint();
	}

	/**
	 * Same as updateLDProgress, but for the physical drives in phys, the physical panel and the
	 * physical label.
	 */
	private void updatePDProgress() {
		int actual = 0;
		m_physicalPart.removeAll();
		for (int i = 0; i < phys.length; i++) {
			try {
				if (phys[i].getProgressInfo() != null) {

					ProgressBars pb = new ProgressBars(phys[i]);
					progHash.put(phys[i], pb);
					m_physicalPart.add(pb);
					actual++;
				}
			} catch (Exception e) {
			}
		}
		m_prevPhysicalCount = actual;
		m_physicalScrollPaneLabel.setText(m_physicalMnemonics[0] + ": " + m_prevPhysicalCount);
		m_physicalPart.validate();
		m_physicalPart.repaint();
	}

	@Override
	public void update(Observable o, Object arg) {
		// Event number relative to the base notify code
		NotifyObject notifyObject = (NotifyObject) arg;
		// Drive events are handled relative to the base code; for example, a notify code of
		// 1056814 gives event 46.
		int event = (notifyObject.getNotifyCode() - 1056768);
		GUIHelperInterface obj = (GUIHelperInterface) o;
		MR_EVT_DETAIL detail = (MR_EVT_DETAIL) notifyObject.getNotifyObject();
		// Adapter notifications are matched on raw notify codes and on the detail's code; any
		// other source is matched on the relative event number in the else branch.
		if (o instanceof AdapterHelper) {
			if ((notifyObject.getNotifyCode() == 1056769) ||
			    (notifyObject.getNotifyCode() == 1056770) ||
			    (notifyObject.getNotifyCode() == 1056772)) {
				refresh();
			}
			// A null detail skips the detail switch, so only the three raw codes above can trigger
			// a refresh.
			if (detail != null) {
				switch (detail.getcode()) {
					case 36:
					case 38:
						refresh();
						validate();
						repaint();
						break;
					case 279:
					case 37:
					case 39:
						refresh();
						break;
					case 35:
						// Re-reads the physical drives and zeroes the patrol value in the active
						// progress record of each drive in state 24 or 2, then rebuilds from that
						// state.
						phys = m_adapterHelper.getPhysicalDrives();
						int numPhys = phys.length;
						for (int i = 0; i < numPhys; i++) {
							short deviceState = ((SASPhysicalDrive) phys[i].getDeviceObject()).getState();
							if (((deviceState == 24) || (deviceState == 2))) {
								phys[i].getInformation().getprogInfo().getactive_MR_PD_PROGRESS1().setpatrol((short)0);
							}
						}
						refresh();
						break;
					case 419:
						refresh();
						break;
				}
			}
		} else {
			// Any exception thrown while handling a drive event ends handling silently and leaves
			// the panel as it was at that point.
			try {
				switch (event) {
					// Operation ended: drop its progress bar
					case 46:
					case 48:
					case 49:
					case 51:
					case 56:
					case 58:
					case 59:
					case 61:
					case 62:
					case 67:
					case 68:
					case 72:
					case 74:
					case 75:
					case 98:
					case 100:
					case 101:
					case 102:
					case 107:
					case 277:
					case 278:
					case 282:
					case 293:
					case 294:
					case 295:
					case 420:
					case 421:
					case 424:
					case 425:
					case 426:
					case 429:
					case 436:
					case 437:
					case 439:
					case 445:
					
						// Only a tracked drive is handled: its bar is removed, and the counter and
						// panel matching its helper type are updated.
						if (progHash.containsKey(obj)) {
							ProgressBars pb = (ProgressBars) progHash.get(obj);
							pb.remove();

							if (obj instanceof LogicalDriveHelper) {
								m_prevVirtualCount--;
								m_virtualScrollPaneLabel.setText(m_virtualMnemonics[0] + ": " + m_prevVirtualCount);
								m_virtualScrollPaneLabel.repaint();
								m_virtualPart.remove(pb);
							} else if (obj instanceof PhysicalDriveHelper) {
								m_prevPhysicalCount--;
								m_physicalScrollPaneLabel.setText(m_physicalMnemonics[0] + ": " + m_prevPhysicalCount);
								m_physicalScrollPaneLabel.repaint();
								m_physicalPart.remove(pb);
							}
							progHash.remove(obj);
							validate();
							repaint();
						}
						break;

					// Operation running: add a progress bar if missing
					case 52:
					case 53:
					case 65:
					case 66:
					case 69:
					case 71:
					case 77:
					case 80:
					case 103:
					case 105:
					case 106:
					case 276:
					case 281:
					case 422:
					case 423:
					case 427:
					case 435:
					case 438:
					
						// A bar is added only when the drive reports progress and has none yet, so
						// repeated events for the same drive do not create duplicates.
						if (obj.getProgressInfo() != null) {
							if (!progHash.containsKey(obj)) {
								System.out.println("here... ");
								ProgressBars pb = new ProgressBars(obj);
								progHash.put(obj, pb);

								if (obj instanceof LogicalDriveHelper) {
									m_prevVirtualCount++;
									m_virtualScrollPaneLabel.setText(m_virtualMnemonics[0] + ": " + m_prevVirtualCount);
									m_virtualScrollPaneLabel.repaint();
									m_virtualPart.add(pb);
									m_virtualPart.validate();
									m_virtualPart.repaint();
								} else if (obj instanceof PhysicalDriveHelper) {
									m_prevPhysicalCount++;
									m_physicalScrollPaneLabel.setText(m_physicalMnemonics[0] + ": " + m_prevPhysicalCount);
									m_physicalScrollPaneLabel.repaint();
									m_physicalPart.add(pb);
									m_physicalPart.validate();
									m_physicalPart.repaint();
								}
							}
						}
						break;

					case 408: // EVT_PD_FASTPATH_IO_THROTTLED
					case 407: // EVT_LD_FASTPATH_IO_THROTTLED
					case 409: // EVT_LD_FASTPATH_IO_NON_FASTPATH
					case 411:
					case 78:
					case 104:
					case 280:

						// These codes rebuild everything rather than patching a single bar.
						refresh();
						validate();
						repaint();
						break;

					case 412:
					case 410:
					case 413: // EVT_PD_OFFLINE
						refresh();
						validate();
						repaint();
						break;

					case 414: // EVT_CTRL_HOST_XFER_RATE_CHANGED
					case 415: // EVT_CTRL_PCI_XFER_RATE_CHANGED
					case 416: // EVT_CTRL_IO_BUS_XFER_RATE_CHANGED
					case 417: // EVT_CTRL_SATA_XFER_RATE_CHANGED
					case 418: // EVT_CTRL_PD_XFER_RATE_CHANGED
						refresh();
						break;
					
					case 428: // Secure erase started: show it on the VD and drop stopped patrol reads of its PDs
						ProgressBars pb;
						// A drive that already has a bar needs no further work.
						if(progHash.containsKey(obj)){
							break;
						}else {
							pb = new ProgressBars(obj);
						}
						if (obj instanceof LogicalDriveHelper) {
							if(!progHash.containsKey(obj)){
								progHash.put(obj, pb);
								m_prevVirtualCount++;
								m_virtualScrollPaneLabel.setText(m_virtualMnemonics[0] + ": " + m_prevVirtualCount);
								m_virtualScrollPaneLabel.repaint();
								m_virtualPart.add(pb);
								m_virtualPart.validate();
								m_virtualPart.repaint();
								// For each physical drive in this virtual drive whose patrol read
								// was stopped by secure erase, its tracked bar is removed and the
								// physical count lowered; the loop ends at the first such drive
								// that has no bar.
								PhysicalDriveHelper[] physicalDrives = ((LogicalDriveHelper) obj).getPDListInLd();
								for(int i = 0; i < physicalDrives.length;i ++){
									PhysicalDriveHelper physicalDrive = physicalDrives[i];
									if(((SASPhysicalDrive)physicalDrive.getDeviceObject()).isPRStoppedBySecureErase()){
										if(progHash.containsKey(physicalDrive)){
											ProgressBars prevPB = (ProgressBars) progHash.get(physicalDrive);
											prevPB.remove();
											progHash.remove(physicalDrive);
											m_physicalPart.remove(prevPB);
											m_prevPhysicalCount--;
										}else{
											break;
										}
									}
								}
								// The physical label is updated once, after all removals.
								m_physicalScrollPaneLabel.setText(m_physicalMnemonics[0] + ": " + m_prevPhysicalCount);
								m_physicalScrollPaneLabel.repaint();
								validate();
								repaint();
								break;
							}else{
								break;
							}
						}
						break;
						
					case 94: // Patrol Read Progress
					
						// A patrol progress of 100 removes the drive's bar; any lower value is
						// handled like the running-operation case and adds a bar if none exists.
						if((int) ((PhysicalDriveHelper) obj).getInformation().getprogInfo().getpatrol().getprogress() == 100){
							if(progHash.containsKey(obj)){
								ProgressBars prevPB = (ProgressBars) progHash.get(obj);
								prevPB.remove();
								if(obj instanceof PhysicalDriveHelper){
									m_prevPhysicalCount--;
									m_physicalScrollPaneLabel.setText(m_physicalMnemonics[0] + ": " + m_prevPhysicalCount);
									m_physicalScrollPaneLabel.repaint();
									m_physicalPart.remove(prevPB);
								}
								progHash.remove(obj);
								validate();
								repaint();
							}
						}else{
							if (obj.getProgressInfo() != null) {
								if (!progHash.containsKey(obj)) {
									pb = new ProgressBars(obj);
									progHash.put(obj, pb);

									if (obj instanceof LogicalDriveHelper) {
										m_prevVirtualCount++;
										m_virtualScrollPaneLabel.setText(m_virtualMnemonics[0] + ": " + m_prevVirtualCount);
										m_virtualScrollPaneLabel.repaint();
										m_virtualPart.add(pb);
										m_virtualPart.validate();
										m_virtualPart.repaint();
									} else if (obj instanceof PhysicalDriveHelper) {
										m_prevPhysicalCount++;
										m_physicalScrollPaneLabel.setText(m_physicalMnemonics[0] + ": " + m_prevPhysicalCount);
										m_physicalScrollPaneLabel.repaint();
										m_physicalPart.add(pb);
										m_physicalPart.validate();
										m_physicalPart.repaint();
									}
								}
							}
						}
						break;
				}
			} catch (Exception e) {
			}
		}

	}

	/**
	 * The map is cleared before the rebuild because both update methods put fresh bars into it.
	 * After the rebuild, this panel subscribes to every current drive so that their events reach
	 * the else branch of update.
	 */
	private void refresh() {
		progHash.clear();
		logi = m_adapterHelper.getLogicalDrives();
		phys = m_adapterHelper.getPhysicalDrives();

		updateLDProgress();
		updatePDProgress();
		for (int i = 0; i < logi.length; i++) {
			logi[i].addObserver(this);
		}

		for (int i = 0; i < phys.length; i++) {
			phys[i].addObserver(this);
		}
	}
}
