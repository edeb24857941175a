package GUI.PreservedCache;

import GUI.VivaldiStartupDialog;

import Utils.Resource;
import Utils.VivaldiBaseOptionDialog;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Modal notice shown instead of an operation that the controller does not allow while it holds
 * preserved (pinned) cache: it tells the user to import or discard the preserved cache first.
 * The constructor returns when the notice is closed.
 */
public class PreservedCachePresent extends VivaldiBaseOptionDialog {

    public PreservedCachePresent() {
        super(VivaldiStartupDialog.mainScreen);

        initUI(Resource.getString("PRESERVED_CACHE_PRESENT_TITLE", "Preserved Cache Present"),
            JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE);
        setModalProperty(true);
        setResizable(false);

        // Default flow layout, holding the one label.
        JPanel panel = new JPanel();
        panel.add(new JLabel(Resource.getString("PRESERVED_CACHE_PRESENT_TEXT",
            "<html>The controller holds preserved cache for virtual drives that are offline or missing.<br>"
                    + "This operation is not allowed while there is preserved cache.<br><br>"
                    + "Import the virtual drives or discard their preserved cache with<br>"
                    + "Manage Preserved Cache, then try again.</html>")));
        setPanel(panel);
        buildUI();
    }
}
