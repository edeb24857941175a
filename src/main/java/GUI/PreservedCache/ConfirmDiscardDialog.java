package GUI.PreservedCache;

import GUI.VivaldiStartupDialog;

import Utils.Resource;
import Utils.VivaldiBaseOptionDialog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Modal confirmation whose Yes button stays disabled until the checkbox is ticked.
 */
public class ConfirmDiscardDialog extends VivaldiBaseOptionDialog {

    /**
     * A nonzero value selects TEXT1 and zero selects TEXT2.
     */
    public ConfirmDiscardDialog(int foriegnCfgImport) {
        super(VivaldiStartupDialog.mainScreen);

        initUI(Resource.getString("TITLE_DISCARD_PINNED_CACHE", "Confirm Discard Preserved Cache"),
            JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
        setModalProperty(true);
        setModal(true);
        setResizable(false);

        // get local amptext
        String tempString = Resource.getString("CONFIRM_TEXT_WITH_MNEMONIC", "(C)onfirm");

        String retString[] = Resource.getResourceMnemonic(tempString);
        final JCheckBox l_chkConfirmation = new JCheckBox(retString[0]);
        if (retString.length == 2) {
            l_chkConfirmation.setMnemonic(retString[1].charAt(0));
        }
        JPanel panel = new JPanel();
        // define grid bag layout and grid bag constraints used to lay out the custom panel
        GridBagConstraints gbc = new GridBagConstraints();
        GridBagLayout gbl = new GridBagLayout();
        panel.setLayout(gbl);

        // set up the grid bag constraints for the first label
        gbc.gridwidth = 11;
        gbc.gridheight = 1;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.ipadx = 0;
        gbc.ipady = 0;
        gbc.insets = new Insets(0, 0, 10, 10);
        gbc.gridx = 0;
        gbc.gridy = 0;

        String confirmText;

        confirmText = "";

        if (foriegnCfgImport != 0) {
            confirmText = Resource.getString("CONFIRM_DISCARD_PRESERVED_CACHE_TEXT1");
        } else {
            confirmText = Resource.getString("CONFIRM_DISCARD_PRESERVED_CACHE_TEXT2");
        }
        // add the first label to the jpanel
        panel.add(new JLabel(confirmText), gbc);

        // add the confirmation check box to the jpanel
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridx = 0;
        // A negative gridy acts as RELATIVE, so the checkbox goes on the row after the label.
        gbc.gridy = -1;
        gbc.fill = GridBagConstraints.NONE;
        panel.add(l_chkConfirmation, gbc);

        // Yes follows the checkbox on every toggle, so unticking disables it again.
        l_chkConfirmation.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                setYesEnabled(l_chkConfirmation.isSelected());
            }
        });

        // set the jpanel for display in the custom dialog
        setPanel(panel);
        // Yes starts disabled, so the user must tick the box first. buildUI comes after setPanel
        // so the panel is part of the built dialog.
        setYesEnabled(false);
        super.buildUI();
    }
}
