/*
 * Final wizard page that secures the premium features still listed as unsecured. reinitialise
 * takes three things from the wizard's shared data map: the adapter, the owning premium-features
 * dialog and the list of feature names. The content panel is built lazily on first request and
 * shows those names in a list that shows no selection highlight. When the user proceeds, onNext
 * asks the parent dialog's key controller to secure the features. It then refreshes the parent on
 * success, or warns on either of two result codes, and closes the page in every case.
 */
package GUI.PremiumFeatures;

import GUI.VivaldiStartupDialog;
import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.AdapterHelper;

import RalviNex.SASAdapter.SASAdapter;

import Utils.HelpContextResourse;
import Utils.HelpInterface;
import Utils.Resource;

import java.awt.Desktop;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

//The wizard page for securing the premium features
public class SecurePFWizard extends DefaultWizardPage implements HelpInterface {

    private JPanel m_contentPanel = null;
    private ArrayList<String> nonSecurePfs = new ArrayList<String>();
    private boolean needToSecurePF = false;
    private PremiumFeaturesDialog parent;
    private AdapterHelper adapter = null;

    /**
     * Must run before the first getContentPanel call, because buildUI reads nonSecurePfs; keys 0,
     * 1 and 2 of the wizard data must hold the adapter, the parent dialog and the feature-name
     * list, or the casts throw ClassCastException.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void reinitialise() {
        m_isFinishWizardPage = true;
        nonSecurePfs = (ArrayList<String>) m_hmWizardData.get(2);
        adapter = (AdapterHelper) m_hmWizardData.get(0);
        parent = (PremiumFeaturesDialog) m_hmWizardData.get(1);
        // The help topic depends on the adapter kind and is resolved later by getHelpPage.
        if (adapter.isWarhawk())
            m_strHelpFileName = "NYTRO_XD_APPLYING_THE_ACTIVATION_KEY";
        else
            m_strHelpFileName = "HELP_PAGE_DEFAULT";
    }

    @Override
    public JPanel getContentPanel() {
        // The panel is built only once, so later changes to nonSecurePfs are not shown in it.
        if (m_contentPanel == null) {
            buildUI();
        }

        return m_contentPanel;
    }

    public void buildUI() {
        m_contentPanel = new JPanel();

        m_contentPanel.setLayout(new GridBagLayout());

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.insets = new Insets(20, 10, 0, 10);

        gbc.fill = GridBagConstraints.HORIZONTAL;
        String text = Resource.getString("SECURE_FEATURES_WIZ_DESC");
        // Non-Windows hosts get an alternate description string.
        if (!VivaldiStartupDialog.isWindows)
            text = Resource.getString("SECURE_FEATURES_WIZ_DESC1");
        JLabel descLabel = new JLabel(text);
        m_contentPanel.add(descLabel, gbc);

        gbc.insets = new Insets(15, 10, 0, 10);

        text = Resource.getString("FEATURE_HEADING1", "(P)remium features:");

        String textParts[] = Resource.getResourceMnemonic(text);
        JLabel button = new JLabel(textParts[0]);

        // A mnemonic is set only when the resource splits into a text part and a mnemonic part;
        // the first character of the second part becomes the key.
        if (textParts.length == 2) {
            button.setDisplayedMnemonic(textParts[1].charAt(0));
        }
        gbc.gridy++;
        m_contentPanel.add(button, gbc);

        final JList featureList = new JList(nonSecurePfs.toArray());

        featureList.setVisibleRowCount(7);
        // Selection colours match the normal colours, so clicking an item shows no highlight and
        // the list reads as display-only.
        featureList.setSelectionBackground(featureList.getBackground());
        featureList.setSelectionForeground(featureList.getForeground());
        final JScrollPane listScroller = new JScrollPane(featureList,
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        gbc.gridy++;
        gbc.insets = new Insets(0, 7, 25, 10);

        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel.add(listScroller);
        // The label's mnemonic moves focus to the scroll pane that holds the list.
        button.setLabelFor(listScroller);

        m_contentPanel.add(panel, gbc);
    }

    @Override
    public void onNext() {
        SASAdapter sasAdapter = (SASAdapter) adapter.getDeviceObject();
        try {
            int premiumResult = parent.getPFKeyControllerHandle().securePremiumFeatures();
            // Zero means the features were secured, and the parent dialog refreshes its view; any
            // result code other than zero or the two below gets no message.
            if (premiumResult == 0) {

                parent.updateDialog();

            } else if (premiumResult == 93 || premiumResult == 33) {
                //Alert incompatible key vault
                final JOptionPane optionPane = new JOptionPane(
                    "Re-hosting cannot be completed because of the incompatible keyvault",
                    JOptionPane.WARNING_MESSAGE);
                // The dialog from createDialog is modal, so setVisible blocks until the user
                // closes the warning.
                final JDialog dialog = optionPane.createDialog("Incompatible Keyvault");
                dialog.setIconImage(
                    Toolkit.getDefaultToolkit().getImage(Resource.getString("LSI_PROGRAM_ICON_16")));
                dialog.setVisible(true);
            }
        } catch (Exception ae) {
            // Failures are only printed, and the page still disposes below.
            ae.printStackTrace();
        }

        // Reached on every path, including exceptions, so the page always closes after Next.
        dispose();

    }

    private URI getHelpURI() throws URISyntaxException {
        URI uri = new URI("http://support.example");
        return uri;
    }

    /**
     * Does nothing when the desktop API is unsupported and swallows browse failures, so the caller
     * gets no signal either way.
     */
    private static void open(URI uri) {
        if (Desktop.isDesktopSupported()) {
            Desktop desktop = Desktop.getDesktop();
            try {
                desktop.browse(uri);
            } catch (IOException e) {
            }
        }
    }

    @Override
    public String getPageID() {
        return "SecureFeaturePage";
    }

    @Override
    public String getTitle() {
        return Resource.getString("CONFIG_SECURE_TITLE");
    }

    private void updatePanel() {

    }

    @Override
    public String getHelpPage() {
        return HelpContextResourse.getHelpPageName(m_strHelpFileName);
    }
}
