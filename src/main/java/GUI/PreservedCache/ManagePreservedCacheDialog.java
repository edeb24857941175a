/*
 * Modal dialog that lists virtual drives for which the controller holds preserved cache and lets
 * the user discard that cache. RefreshDriveListBox queries the controller for a bitmap of affected
 * drive IDs and matches each set bit against the adapter's logical-drive helpers. It then fills
 * the shared list model with ListItemData entries and updates the explanatory label. Discarding
 * sorts the selection into missing, blocked and ordinary drives, confirms with the user and issues
 * the matching controller operations. The list is then rebuilt, and the dialog closes once nothing
 * remains. The constructor shows the dialog itself and blocks until it closes.
 */
package GUI.PreservedCache;

import GUI.VivaldiBaseDialog;
import GUI.VivaldiStartupDialog;

import GUIHelper.AdapterHelper;
import GUIHelper.LogicalDriveHelper;

import RalviNex.Operations.OperationDetails;
import RalviNex.SASLogical.SASLogicalDrive;

import Utils.GUIUtils;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ManagePreservedCacheDialog extends VivaldiBaseDialog {
    /**
     * Backing model shared by RefreshDriveListBox, which clears and refills it, and the JList
     * built in the constructor.
     */
    private DefaultListModel m_model = new DefaultListModel();
    private final AdapterHelper m_adapter;
    /**
     * Snapshot of the adapter's logical drives taken once in the constructor; each refresh matches
     * against it and does not reread the adapter.
     */
    private LogicalDriveHelper[] m_ldHelper;
    private JList m_listPanel;
    /**
     * Recomputed on each refresh; true when any listed drive's helper reports it blocked by an
     * offline SSCD, and it selects the label text.
     */
    private boolean m_isAccessBlockedVDsPresent = false;
    private boolean m_isAccessBlockedVDsPresentDueToPeerUnavailabality = false;
    private JLabel m_managePreservedCacheLabel = new JLabel();

    /**
     * Marker text used both to build entries for drives without a helper and to recognise those
     * entries later by substring in OnDiscardButton.
     */
    private String m_strMissingState = Resource.getString("LDRIVE_MISSING", "Missing");

    public ManagePreservedCacheDialog(final AdapterHelper aobj) {
        m_adapter = aobj;

        String discardCacheTextWithMnemonic =
            Resource.getString("DISCARD_PRESERVED_CACHE_BUTTON_TEXT", "Discard Cache");
        String labelText[] = Resource.getResourceMnemonic(discardCacheTextWithMnemonic);
        final JButton discardCacheButton = new JButton(labelText[0]);
        if (labelText.length == 2) {
            discardCacheButton.setMnemonic(labelText[1].charAt(0));
        }
        String BUTTON_CLOSE_TEXT =
            Resource.getString("BUTTON_CLOSE_TEXT_WITH_MNEMONIC", "Close");
        labelText = Resource.getResourceMnemonic(BUTTON_CLOSE_TEXT);
        final JButton closeButton = new JButton(labelText[0]);
        if (labelText.length == 2) {
            closeButton.setMnemonic(labelText[1].charAt(0));
        }

        // Get all the Logical Drives of the Controller
        m_ldHelper = m_adapter.getLogicalDrives();

        m_model = new DefaultListModel();
        // The model must be filled before the list is built; with no affected drives the dialog is
        // disposed, and the constructor returns without building or showing anything.
        int numberOfDrives = RefreshDriveListBox();
        if (numberOfDrives == 0) {
            dispose();
            return;
        }

        // Put all the list items into the list panel
        m_listPanel = new JList(m_model);
        // The prototype value fixes the cell width and height, so the sizing below does not depend
        // on the actual entry texts.
        m_listPanel.setPrototypeCellValue("Virtual Drive: 99, NAME 99, 5000MB, Offline");

        final Rectangle cellBounds = m_listPanel.getCellBounds(0, 1);
        final Dimension anotherDimension = new Dimension();
        // Minimum height is six times the height of the bounds covering the first two cells; for
        // example, a 32-pixel span gives 192 pixels.
        anotherDimension.height = cellBounds.height * 6;
        anotherDimension.width = cellBounds.width;
        m_listPanel.setMinimumSize(anotherDimension);

        final JScrollPane scrollPane1 = new JScrollPane(m_listPanel);

        String vdText =
            Resource.getString("VIRTUAL_DRIVES_LABEL", "Virtual drives with preserved cache:");
        labelText = Resource.getResourceMnemonic(vdText);
        final JLabel vdLable = new JLabel(labelText[0]);
        if (labelText.length == 2) {
            vdLable.setDisplayedMnemonic(labelText[1].charAt(0));
        }
        // The label's mnemonic moves focus to the list.
        vdLable.setLabelFor(m_listPanel);

        // add all controls to one panel without any border
        final JPanel panel1 = new JPanel();
        final GridBagLayout gridbag = new GridBagLayout();
        final GridBagConstraints constraints1 = new GridBagConstraints();
        panel1.setLayout(gridbag);
        String label =
            Resource.getString("ADAPTER_TEXT", "Controller") + ":  "
                    + Resource.zeroTrim(m_adapter.getAdapterInfo().getproductName());
        constraints1.gridwidth = 11;
        constraints1.weightx = 1.0;
        constraints1.fill = GridBagConstraints.BOTH;
        constraints1.insets = new Insets(0, 25, 0, 25);
        constraints1.gridx = 0;
        constraints1.gridy = 1;
        panel1.add(new JLabel(label), constraints1);

        constraints1.gridwidth = GridBagConstraints.REMAINDER;
        constraints1.weightx = 1.0;
        constraints1.fill = GridBagConstraints.BOTH;
        // The same Insets object is changed between add calls; GridBagLayout copies the
        // constraints when a component is added, so each change affects only components added
        // after it.
        constraints1.insets.bottom = 10;
        constraints1.insets.top = 10;
        constraints1.gridx = 0;
        constraints1.gridy = GridBagConstraints.RELATIVE;
        constraints1.gridwidth = GridBagConstraints.REMAINDER;
        panel1.add(m_managePreservedCacheLabel, constraints1);

        constraints1.gridwidth = GridBagConstraints.REMAINDER;
        constraints1.gridy = GridBagConstraints.RELATIVE;
        constraints1.insets.bottom = 0;
        panel1.add(vdLable, constraints1);
        constraints1.insets.top = 0;
        panel1.add(scrollPane1, constraints1);

        contentPane.add(panel1, BorderLayout.CENTER);

        constraints1.insets.top = 15;
        constraints1.anchor = GridBagConstraints.WEST;
        constraints1.gridwidth = GridBagConstraints.REMAINDER;
        constraints1.gridx = 0;
        constraints1.gridy = GridBagConstraints.RELATIVE;
        constraints1.fill = GridBagConstraints.NONE;
        panel1.add(discardCacheButton, constraints1);

        contentPane.add(panel1, BorderLayout.CENTER);

        final JPanel panel = new JPanel(new FlowLayout());
        panel.add(closeButton);
        contentPane.add(panel, BorderLayout.SOUTH);

        // Starts disabled and then follows the selection: enabled whenever at least one item is
        // selected.
        discardCacheButton.setEnabled(false);

        m_listPanel.addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent e) {
                if (m_listPanel.getSelectedIndex() != -1) {
                    discardCacheButton.setEnabled(true);
                } else {
                    discardCacheButton.setEnabled(false);
                }
            }
        });

        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                OnCloseButton();
            }
        });

        discardCacheButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                OnDiscardButton(); // Update to the Kernel
                // The list is rebuilt after every discard attempt, including one the user
                // declined; when no affected drives remain, the dialog closes.
                if (RefreshDriveListBox() == 0) {
                    dispose();
                }
            }
        });

        setTitle(Resource.getString("TITLE_MANAGE_PRESERVED_CACHE", "Manage Preserved Cache"));
        setModal(true);
        setResizable(false);
        scrollPane1.setFocusable(true);
        pack();
        GUIUtils.centerDialogOnScreen(this);
        // Because the dialog is modal, setVisible blocks here until the dialog is disposed.
        setVisible(true);
    }

    private void OnCloseButton() {
        // get local amptext
        StringBuffer temp = new StringBuffer();

        temp.append(Resource.getString("RETAIN_PRESERVED_CACHE",
            "Controller will retain the remaining preserved cache."));

        // The dialog is disposed first, and then a modal warning tells the user that the remaining
        // cache is kept.
        dispose();

        JOptionPane.showMessageDialog(VivaldiStartupDialog.mainScreen, temp.toString(),
            Resource.getString("PRESERVED_CACHE_RETAINED_TITLE", "Preserved Cache Retained"),
            JOptionPane.WARNING_MESSAGE);
    }

    private int RefreshDriveListBox() {
        // rebuild the data structure
        m_model.clear();

        // Both flags are recomputed from scratch on each refresh.
        m_isAccessBlockedVDsPresent = false;
        m_isAccessBlockedVDsPresentDueToPeerUnavailabality = false;
        long driveBitmap = 0;

        // The result comes back through getParam as a Long bitmap, in which each set bit is the ID
        // of a drive with preserved cache.
        OperationDetails ods =
            new OperationDetails(51183616, "", "",
                    true);

        ods.setOpcode(51183616);
        m_adapter.issueOperation(ods);

        driveBitmap = (Long) ods.getParam();

        // if no drives with preserved cache return
        if (driveBitmap == 0) {
            // Returns before updateLabel, so the label keeps its previous text; callers dispose
            // the dialog in this case.
            return 0;
        }

        char drivesInController = m_adapter.getAdapterInfo().getmaxLDs();

        // Get All Missing Drives from LogicalDriveHelper.
        for (int index = 0; index < drivesInController && index < Long.SIZE; index++) {
            long mask = 1L << index;

            long id = 0;
            boolean isStillMissing = false;
            LogicalDriveHelper vdHelper = null;
            SASLogicalDrive sasLD;

            if ((mask & driveBitmap) == 0) {
                continue;
            }

            // Linear search for a helper whose device ID equals the bit index; the first match
            // wins.
            for (int TempIndex = 0; TempIndex < m_ldHelper.length; TempIndex++) {
                id = m_ldHelper[TempIndex].getDeviceObject().getID();

                if (id == index) {
                    isStillMissing = true;
                    vdHelper = m_ldHelper[TempIndex];
                    break;
                }

            }
            // A matching helper supplies the entry's ID, text and blocked flags; otherwise the
            // entry gets a null helper and text ending in the missing-state marker.
            if (isStillMissing == true) {
                sasLD = (SASLogicalDrive) vdHelper.getDeviceObject();

                // The flags only turn on during a pass, never off; once both are set, this check
                // is skipped.
                if (m_isAccessBlockedVDsPresent == false || !m_isAccessBlockedVDsPresentDueToPeerUnavailabality) {
                    m_isAccessBlockedVDsPresent =
                        m_isAccessBlockedVDsPresent || vdHelper.isBlockedDueToSSCDOffline();
                    m_isAccessBlockedVDsPresentDueToPeerUnavailabality =
                        m_isAccessBlockedVDsPresentDueToPeerUnavailabality || vdHelper.isBlockedDueToPeerUnavailability();
                }
                // add the item to the list
                m_model.addElement(new ListItemData((int) sasLD.getID(), vdHelper.getText(),
                    vdHelper));
            } else {
                m_model.addElement(new ListItemData(index, Resource.getString("LDRIVE_TEXT",
                    "Virtual Drive")
                        + ":  "
                        + index
                        + ", "
                        + m_strMissingState, null));
            }
        }
        updateLabel();
        // Every set bit within range adds exactly one entry, so this count equals the number of
        // such bits.
        return m_model.size();
    }

    /**
     * Entries whose text contains the missing marker count as missing, entries with either blocked
     * flag count as blocked, and the rest are collected into listModel for deletion; a missing
     * entry never reaches the other checks.
     */
    private void OnDiscardButton() {
        Object[] selectedValues = m_listPanel.getSelectedValues();
        boolean hasMissing = false;
        boolean hasDeletable = false;
        boolean hasBlocked = false;

        DefaultListModel listModel = new DefaultListModel();

        // Check validity of list
        for (int i = 0; i < selectedValues.length; i++) {
            if (selectedValues[i].toString().contains(m_strMissingState)) {
                hasMissing = true;
            } else if (((ListItemData) selectedValues[i]).isBlockedDueToSSCDOffline()
                    || ((ListItemData) selectedValues[i]).isM_isBlockedDuetoPeerunavailabality()) {
                hasBlocked = true;
            } else {
                hasDeletable = true;
                listModel.addElement(selectedValues[i]);
            }
        }
        // Missing or blocked items first need one shared confirmation; declining it returns before
        // any deletable items are handled as well.
        if (hasMissing || hasBlocked) {
            int foriegnCfgImport =
                m_adapter.getAdapterInfo().getadapterOperations_MR_CTRL_INFO()
                        .getforeignConfigImport();

            // The foreign-config-import value only chooses which warning text the confirmation
            // dialog shows.
            ConfirmDiscardDialog discardDialog =
                new ConfirmDiscardDialog(foriegnCfgImport);
            int retVal = discardDialog.getSelectedOption();

            if (retVal != JOptionPane.YES_OPTION) {
                return;
            }
            for (int i = 0; i < selectedValues.length; i++) {
                if (selectedValues[i].toString().contains(m_strMissingState)) {

                    // Missing drives are discarded by a controller operation keyed by the entry's
                    // ID; blocked drives instead clear blocked access on the drive object captured
                    // from their helper, the only source of the blocked flags.
                    OperationDetails ods =
                        new OperationDetails(51183872,
                                "", "", ((ListItemData) selectedValues[i]).getId());

                    m_adapter.issueOperation(ods);
                } else if (((ListItemData) selectedValues[i]).isBlockedDueToSSCDOffline()
                        || ((ListItemData) selectedValues[i]).isM_isBlockedDuetoPeerunavailabality()) {
                    ((ListItemData) selectedValues[i]).getSASLD().clearBlockedAccess();
                }
            }
        }

        // Deletable entries were always built with a helper, because entries without one carry the
        // missing marker, so getLDHelper is non-null in the loop below.
        if (hasDeletable) {
            DeleteOfflineVirtualDrives deleteDialog =
                new DeleteOfflineVirtualDrives(m_adapter, listModel);
            int retVal = deleteDialog.getSelectedOption();

            if (retVal != JOptionPane.YES_OPTION) {
                return;
            }

            // One operation is issued for each entry through its own drive helper, and its outcome
            // is not checked.
            for (int i = 0; i < listModel.size(); i++) {
                OperationDetails ods =
                    new OperationDetails(3, "", "",
                            null);
                ((ListItemData) listModel.getElementAt(i)).getLDHelper().issueOperation(ods);
            }
        }
    }

    /**
     * Only the SSCD-offline flag selects the text; the peer-unavailability flag computed alongside
     * it has no effect here.
     */
    private void updateLabel() {
        StringBuffer temp = new StringBuffer();
        // get local amptext
        if (m_isAccessBlockedVDsPresent) {
            temp.append(Resource
                    .getString(
                        "MANAGE_PRESERVED_CACHE_TEXT_NEW1",
                        "<html>The controller lost access to one or more drives. When access to the drives<br>was lost, the system preserved the data in the cache.<br><br>Some virtual drives are in blocked access state due to loss of associated<br>CacheCade\u2122 - SSD Caching virtual drive(s).<br><br>The preserved cache will persist until you import the relevant virtual drives<br>or discard the cache. As long as there is preservedcache, you will not be<br>able to perform certain operations on virtual drives.<br></html>"));
            m_managePreservedCacheLabel.setText(temp.toString());
        } else {
            temp.append(Resource
                    .getString(
                        "MANAGE_PRESERVED_CACHE_TEXT_NEW2",
                        "<html>The controller lost access to one or more drives. When access to the drives<br>was lost, the system preserved the data in the cache.<br><br>The preserved cache will persist until you import the relevant virtual drives<br>or discard the cache. As long as there is preservedcache, you will not be<br>able to perform certain operations on virtual drives.<br></html>"));
            m_managePreservedCacheLabel.setText(temp.toString());
        }
    }
}
