package GUI.PreservedCache;

import GUI.VivaldiStartupDialog;

import GUIHelper.AdapterHelper;

import Utils.Resource;
import Utils.VivaldiBaseOptionDialog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Modal Yes/No confirmation before the offline virtual drives chosen in Manage Preserved Cache
 * are deleted to discard their preserved cache: it lists the drives (ListItemData entries) and
 * warns that their data is lost. getSelectedOption gives the answer; the constructor returns when
 * the dialog is closed.
 */
public class DeleteOfflineVirtualDrives extends VivaldiBaseOptionDialog {

    public DeleteOfflineVirtualDrives(AdapterHelper adapter, DefaultListModel drives) {
        // The main screen owns the modal dialog.
        super(VivaldiStartupDialog.mainScreen);

        initUI(Resource.getString("TITLE_DELETE_OFFLINE_VDS", "Confirm Delete Virtual Drives"),
            JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
        setModalProperty(true);
        setResizable(false);

        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        // Every row is in column 0, stretched across; the insets leave 10 pixels below and right
        // of each.
        gbc.insets = new Insets(0, 0, 10, 10);

        panel.add(new JLabel(Resource.getString("ADAPTER_TEXT", "Controller") + ":  "
                + Resource.zeroTrim(adapter.getAdapterInfo().getproductName())), gbc);

        gbc.gridy++;
        panel.add(new JLabel(Resource.getString("DELETE_OFFLINE_VDS_TEXT",
            "<html>To discard their preserved cache, these virtual drives will be deleted.<br>"
                    + "All data on them will be lost.</html>")), gbc);

        // The list shows the given model itself, so entries added to it later appear in the list.
        JList list = new JList(drives);
        // One to six visible rows; more than six scroll.
        list.setVisibleRowCount(Math.min(Math.max(drives.size(), 1), 6));
        gbc.gridy++;
        panel.add(new JScrollPane(list), gbc);

        gbc.gridy++;
        panel.add(new JLabel(Resource.getString("DELETE_OFFLINE_VDS_CONFIRM",
            "Are you sure you want to delete these virtual drives?")), gbc);

        setPanel(panel);
        // Called last, after the panel is set.
        buildUI();
    }
}
