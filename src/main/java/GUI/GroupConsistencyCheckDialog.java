package GUI;

import GUIHelper.AdapterHelper;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.ServerObjectHelper;

import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASLogicalDrive;

import Utils.ColorHash;
import Utils.CustomTabbedPane;
import Utils.HelpContext;
import Utils.HelpContextResourse;
import Utils.HelpException;
import Utils.HelpInterface;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * This dialog contains the chkConsList of VDIs of all the controllers present and
 * facilitates the group consistency check
 */
public class GroupConsistencyCheckDialog extends VivaldiBaseDialog {

    /** "tabPane" is the container object for adding the tabs
     * (panels of TabbedPane)
     */
    private CustomTabbedPane tabPane = new CustomTabbedPane();

    /**
     * Mnemonics for labels
     */
    private String mnemonics[];

    /**
     * This constructor will initialize the Group Consistency check
     * dialog's UI components
     * @param serverHelper  this is the server helper object which Group
     *                      Consistency check will perform
     */
    public GroupConsistencyCheckDialog(ServerObjectHelper serverHelper) {
        super();
        setModal(true);
        setResizable(false);
        setTitle(Resource.getString("GRP_CONCHECK_TITLE",
                                    "Group Consistency Check"));
        // Scales a 600x500 layout designed for a 1024x768 screen to the actual screen. For
        // example, on a 1280x1024 screen this gives 750x666. Multiplying before dividing keeps the
        // integer arithmetic from truncating the ratio to zero.
        setSize(600 *
                MainFrame.SCREEN_SIZE.width / 1024,
                500 *
                MainFrame.SCREEN_SIZE.height / 768);
        // Centres the dialog, so it must run after setSize because it reads getWidth and
        // getHeight.
        setLocation( (MainFrame.SCREEN_SIZE.width - getWidth()) / 2,
                    (MainFrame.SCREEN_SIZE.height - getHeight()) / 2);

        // Add a tab for each controller that is not a Warhawk
        AdapterHelper[] adapterHelpers = serverHelper.getAdapterHelpers();

        // With no adapters there is nothing to show, so the dialog is disposed without ever being
        // displayed.
        if (adapterHelpers != null && adapterHelpers.length > 0) {
            for (int loop = 0; loop < adapterHelpers.length; loop++) {
                // Warhawk adapters get no tab. If every adapter is a Warhawk, the dialog still
                // opens, but with no tab pane added.
                if(!((SASAdapter) adapterHelpers[loop].getDeviceObject()).isWarhawk()){
                    tabPane.addTab(adapterHelpers[loop].getText(), new
                            AdapterCCTab(adapterHelpers[loop],this));
                    // Adding the same pane again on each pass is harmless, because Swing moves a
                    // component rather than duplicating it.
                    contentPane.add(tabPane, BorderLayout.CENTER);
                }
            }
            try {
                // A help registration failure is only logged, so the dialog still opens without
                // context help.
                HelpContext.registerHelp(this);
            } catch (HelpException ex) {
                ex.printStackTrace();
            }
            // The dialog is modal, so this call blocks the constructor until it closes.
            show();
        } else {
            dispose();
        }
    }

    /**
     *  This class is used ad the child panel of the group consistency
     *  check dialog.
     *
     */
    class AdapterCCTab extends JPanel implements HelpInterface {

      /**
         * Mnemonics for dilog button labels
         */
      private String mnemonics[];

      /** "allLogicalDrives" is the list of LogicalDriveHelper objects of
         * the controller given by the helper that support consistency check.
         */
        private ArrayList allLogicalDrives = new ArrayList();

        /** "allCheckBoxes[]" is the array of Type JCheckBox and stores all
         * the checks boxes created for all logical drives. Check Boxes are
         * created and new JCheckBox objects are instantiated for each logical
         * drive present in allLogicalDrives.
         */
        private JCheckBox allCheckBoxes[];

        private JPanel grid = new JPanel();

        private AdapterHelper m_adapterHelper;

        /** "m_deselectAll" is the button which is used for making all the
         * check boxes unselected.
         */
        private JButton m_deselectAll = null;

        /** "m_selectAll" is the button which is used for making all the
         * check boxes selected.
         */
        private JButton m_selectAll = null;

        /** "m_checkCons" starts a consistency check on the selected logical
         * drives and refreshes the tab.
         */
        private JButton m_checkCons = null;

        /**
         * Shared by every check box in this tab. It keeps the three buttons in step with the
         * number of boxes currently ticked, counted after the click has taken effect.
         */
        ActionListener CheckBoxActionListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int checkedCount = 0;
                int noOfCheckBoxes = allCheckBoxes.length;

                for (int loop = 0; loop < noOfCheckBoxes; loop++) {
                    if (allCheckBoxes[loop] != null) {
                        if (allCheckBoxes[loop].isSelected()) {
                            checkedCount++;
                        }
                    }
                }

                // Ticking a box always enables Start and Deselect All. Select All is disabled only
                // once every box is ticked.
                if (((AbstractButton)
                     e.getSource()).getModel().isSelected()) { // Checkbox Checked
                    m_checkCons.setEnabled(true);
                    m_deselectAll.setEnabled(true);
                    m_selectAll.setEnabled(true);

                    if (checkedCount == noOfCheckBoxes) {
                        m_selectAll.setEnabled(false);
                    }
                } else {
                    // Unticking the last box disables Start and Deselect All. Otherwise both stay
                    // enabled.
                    if (checkedCount == 0) {
                        m_checkCons.setEnabled(false); // Checkcons enable false
                        m_selectAll.setEnabled(true);
                        m_deselectAll.setEnabled(false);
                    } else if (checkedCount != 0) {
                        m_checkCons.setEnabled(true); // Checkcons enable true
                        m_selectAll.setEnabled(true);
                        m_deselectAll.setEnabled(true);
                    }
                }
            }
        };

      /**
       * This Constructor will check if any logical drive of a controller
       * supports Consistency check operation and create dialog UI components.
       * @param adapterHelper  helper object of controller whose logical
       *                       drive needs to be checked
       *
       * @param   parentPanel parent dialog of group consistency check
       *          dialog
       */
        public AdapterCCTab(AdapterHelper adapterHelper, GroupConsistencyCheckDialog parentPanel) {
            // This must be set before the refresh call below, because refresh reads the drives
            // from this helper.
            m_adapterHelper = adapterHelper;

            // Create and alignment of ui components of this child dialog
            grid.setLayout(new BoxLayout(grid, BoxLayout.PAGE_AXIS));
            grid.setBorder(BorderFactory.createTitledBorder(Resource.getString
                ("MSG_SELCCLDRIVE_TEXT",
                 "Select Virtual Disks :")));
            grid.setBackground(ColorHash.getColor("LIGHT_BACKGROUND"));

            setLayout(new BorderLayout());
            add(new JScrollPane(grid), BorderLayout.CENTER);

            JPanel buttonPanel = new JPanel();
            // The mnemonic array holds the label first and, when it has two entries, a mnemonic
            // character second. The field is reused for each button in turn.
            mnemonics = Resource.getResourceMnemonic(Resource.getString
                ("BUTTON_SELECTALL_TEXT",
                 "Select All"));
            m_selectAll = new JButton(mnemonics[0]);
            if (mnemonics.length == 2) {
                m_selectAll.setMnemonic(mnemonics[1].charAt(0));
            }
            m_selectAll.setToolTipText(Resource.getString
                ("BUTTON_SELECTALL_DSC",
                 "Select All"));

            mnemonics = Resource.getResourceMnemonic(Resource.getString
                ("BUTTON_DESELECTALL_TEXT",
                 "Deselect All"));
            m_deselectAll = new JButton(mnemonics[0]);
            if (mnemonics.length == 2) {
                m_deselectAll.setMnemonic(mnemonics[1].charAt(0));
            }
            m_deselectAll.setToolTipText(Resource.getString
                ("BUTTON_DESELECTALL_DSC",
                 "Deselect All"));

            mnemonics = Resource.getResourceMnemonic(Resource.getString
                ("BUTTON_START",
                 "Start"));
            m_checkCons = new JButton(mnemonics[0]);
            if (mnemonics.length == 2) {
                m_checkCons.setMnemonic(mnemonics[1].charAt(0));
            }
            m_checkCons.setToolTipText(Resource.getString
                ("BUTTON_CC_START_DSC",
                 "Consistency Check Start"));

            m_selectAll.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // This assumes refresh has already built allCheckBoxes, which the constructor
                    // does before the button can be clicked.
                    for (int loop = 0; loop < allCheckBoxes.length; loop++) {
                        allCheckBoxes[loop].setSelected(true);
                    }
                    m_selectAll.setEnabled(false);
                    m_deselectAll.setEnabled(true);
                    m_checkCons.setEnabled(true);
                }
            });

            m_deselectAll.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    for (int loop = 0; loop < allCheckBoxes.length; loop++) {
                        allCheckBoxes[loop].setSelected(false);
                    }
                    m_selectAll.setEnabled(true);
                    m_deselectAll.setEnabled(false);
                    m_checkCons.setEnabled(false);
                }
            });

            m_checkCons.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent evt) {
                  // A check box's index matches its drive's index in allLogicalDrives, because
                  // refresh fills both lists in the same pass.
                  for (int loop = 0; loop < allCheckBoxes.length; loop++) {
                         if (allCheckBoxes[loop] != null) {
                             if (allCheckBoxes[loop].isSelected()) {
                                 ( (LogicalDriveHelper) allLogicalDrives.get(
                                     loop)).
                                     issueOperation(new OperationDetails(
                                     6, null));
                             }
                         }
                    }
                    // Rebuilds the list after starting the checks, which clears every selection
                    // and resets the buttons.
                    refresh();
              }
          });

            // This must come after the buttons are created, because refresh enables and disables
            // them.
            refresh();

            mnemonics = Resource.getResourceMnemonic(Resource.getString
                ("BUTTON_CLOSE",
                 "Close"));
            JButton closeButton = new JButton(mnemonics[0]);
            if (mnemonics.length == 2) {
                closeButton.setMnemonic(mnemonics[1].charAt(0));
            }
            closeButton.setToolTipText(Resource.getString
                ("BUTTON_CLOSE_DSC",
                 "Close Consistency Check Operation"));

            // This will close group group consistency check dialog window
            closeButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Closes the parent dialog from any tab.
                    parentPanel.closeOpt();
                }
            });

            buttonPanel.add(m_selectAll);
            buttonPanel.add(m_deselectAll);
            buttonPanel.add(m_checkCons);
            buttonPanel.add(closeButton);
            add(buttonPanel, BorderLayout.SOUTH);
        }

        private void refresh() {
            // Clearing both lists first means repeated refreshes never duplicate drives or check
            // boxes.
            grid.removeAll();
            allLogicalDrives.clear();

            // Get a list LD helpers of the controller and filter the LD
            // helpers which support consistency check
            LogicalDriveHelper ldh[] = m_adapterHelper.getLogicalDrives();
            //To check wheteher there are any logical drives for performing consistency check or not
            if(ldh.length==0)
            {
              //If there are no logical drive in an adapter then all select all and deselct all buttons are disabled
              m_selectAll.setEnabled(false);
              m_deselectAll.setEnabled(false);
              m_checkCons.setEnabled(false);
            }else {
              // If drives exist, only Select All starts enabled, since no box is ticked yet. If
              // none of the drives allows the operation, Select All stays enabled while the list
              // is empty.
              m_selectAll.setEnabled(true);
              m_deselectAll.setEnabled(false);
              m_checkCons.setEnabled(false);
            }

            for (int loop = 0; loop < ldh.length; loop++) {
                try {
                    SASLogicalDrive sld = (SASLogicalDrive) ldh[loop].
                        getDeviceObject();
                    // Only drives that allow operation 6 are listed. A drive whose allowed
                    // operations throw while being read is left out.
                    if ( (sld.getAllAllowedOperations()).
                        isOperationAllowed(6)) {
                        allLogicalDrives.add(ldh[loop]);
                    }
                } catch (Exception exc) {
                    // drives whose allowed operations cannot be read are skipped
                }
            }

            // Sized after filtering, so it can be smaller than ldh.
            allCheckBoxes = new JCheckBox[allLogicalDrives.size()];

            // Create check boxes for logical drives that support Consistency check start operation.
            for (int loop = 0; loop < allCheckBoxes.length; loop++) {
                LogicalDriveHelper logicalHelper = (LogicalDriveHelper)
                    allLogicalDrives.get(loop);
                allCheckBoxes[loop] = new JCheckBox(logicalHelper.getText());
                allCheckBoxes[loop].setOpaque(false);
                allCheckBoxes[loop].addActionListener(CheckBoxActionListener);
                grid.add(allCheckBoxes[loop]);
            }

            // Needed because children were added or removed after the tab was already shown.
            validate();
            repaint();
        }

        /**
         * Implement the getHelpPage function for HelpInterface
         * to set the CSH for the extended Group Consistency Check Dialog
         * Help
         */
        public String getHelpPage() {
            String returnPage = null;
            // CSA adapters get their own help page. Both other branches look up the same page
            // name.
            if (m_adapterHelper.isCSA()) {
                returnPage = HelpContextResourse.getHelpPageName(
                    "MSM_CSA_RUNNING_A_GROUP_CONSISTENCY_CHECK");
            } else {
                if (((SASAdapter) m_adapterHelper.getDeviceObject()).
                    getAdapterType()
                    == 1) {
                    returnPage = HelpContextResourse.getHelpPageName(
                        "");
                } else {
                    returnPage = HelpContextResourse.getHelpPageName(
                        "");
                }
            }
            return returnPage;
        }
    }
}
