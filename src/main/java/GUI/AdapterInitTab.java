/*
 * Shows the virtual disks of one adapter as check boxes and starts initialization on the ones the
 * user ticks, with an optional fast mode. refresh rebuilds the grid from the adapter's current
 * drives that allow operation 9, keeps allLogicalDrives and allCheckBoxes aligned by index, and
 * registers the panel as an observer of each drive. The check-box and select/deselect handlers
 * keep the button states in step with the selection, rebuild m_selectedLdList, then let
 * allowFullFGInit decide whether fast mode is forced. Start checks that the ticked drives still
 * exist, asks the user to confirm data loss, issues the operation on non-OS drives and reports OS
 * drives. Drive notifications trigger a refresh that keeps the ticked drives ticked.
 */
package GUI;

import GUIHelper.AdapterHelper;
import GUIHelper.GUIHelperInterface;
import GUIHelper.LogicalDriveHelper;

import KernelServices.NotifyObject;

import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASLogicalDrive;

import Utils.ColorHash;
import Utils.CustomMsgBox;
import Utils.HelpContextResourse;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

class AdapterInitTab extends JPanel implements Observer {
   /**
    * Helpers whose device allows operation 9, filled only by refresh; entry i belongs to
    * allCheckBoxes[i].
    */
   private ArrayList allLogicalDrives = new ArrayList();
   /**
    * Same length as allLogicalDrives; an entry stays null for a drive listed in OSLogicalDrives,
    * so every loop over it tests for null.
    */
   private JCheckBox[] allCheckBoxes;
   private JCheckBox fastInit;
   private AdapterHelper m_adapterHelper;
   private JPanel grid = new JPanel();
   /**
    * Scratch array reused for each label: element 0 is the caption, and the first character of an
    * optional element 1 becomes the mnemonic.
    */
   private String[] mnemonics;
   private final GroupInitializeDialog parent;
   private JButton m_deselectAll = null;
   private JButton m_selectAll = null;
   private JButton m_checkCons = null;
   /**
    * Drives found to be OS drives when Start was pressed; entries are only ever added here, so
    * refresh leaves those drives without a check box from then on.
    */
   private ArrayList<LogicalDriveHelper> OSLogicalDrives = new ArrayList<LogicalDriveHelper>();
   /**
    * IDs of the ticked drives, saved by setSelectedLdIdList just before a notification-driven
    * refresh so that refresh can tick them again; update clears it afterwards.
    */
   private ArrayList selectedLdIdList = new ArrayList();
   /**
    * Ticked helpers, replaced as a whole by setSelectedLdList and read only by allowFullFGInit.
    */
   private ArrayList<LogicalDriveHelper> m_selectedLdList = new ArrayList<LogicalDriveHelper>();
   /**
    * Shared by every drive check box. Example: with three boxes, ticking the third so that three
    * are ticked enables Start and Deselect All and disables Select All; unticking the last ticked
    * box leaves a count of 0 and disables Start and Deselect All.
    */
   ActionListener CheckBoxActionListener = new ActionListener() {
      public void actionPerformed(ActionEvent actionEvent) {
         int selectedCount = AdapterInitTab.this.getNumSelectedVDs();
         if (((AbstractButton)actionEvent.getSource()).getModel().isSelected()) {
            AdapterInitTab.this.m_checkCons.setEnabled(true);
            AdapterInitTab.this.m_deselectAll.setEnabled(true);
            AdapterInitTab.this.m_selectAll.setEnabled(true);
            if (selectedCount == AdapterInitTab.this.allCheckBoxes.length) {
               AdapterInitTab.this.m_selectAll.setEnabled(false);
            }
         } else if (selectedCount == 0) {
            AdapterInitTab.this.m_checkCons.setEnabled(false);
            AdapterInitTab.this.m_selectAll.setEnabled(true);
            AdapterInitTab.this.m_deselectAll.setEnabled(false);
         } else if (selectedCount != 0) {
            AdapterInitTab.this.m_checkCons.setEnabled(true);
            AdapterInitTab.this.m_selectAll.setEnabled(true);
            AdapterInitTab.this.m_deselectAll.setEnabled(true);
         }

         // setSelectedLdList must run first, because allowFullFGInit reads the list it builds.
         AdapterInitTab.this.setSelectedLdList();
         AdapterInitTab.this.allowFullFGInit();
      }
   };

   public AdapterInitTab(AdapterHelper adapterHelper,
         GroupInitializeDialog parent) {
      this.m_adapterHelper = adapterHelper;
      this.parent = parent;
      JPanel north = new JPanel(new BorderLayout());
      // Axis value 3 is BoxLayout.PAGE_AXIS, so the check boxes stack vertically.
      this.grid.setLayout(new BoxLayout(this.grid, 3));
      this.grid.setBorder(BorderFactory.createTitledBorder(Resource.getString(
            "MSG_SELCCLDRIVE_TEXT", "Select Virtual Disks :")));
      this.grid.setBackground(ColorHash.getColor("LIGHT_BACKGROUND"));
      this.setLayout(new BorderLayout());
      // "Center" and "South" are BorderLayout constraint names.
      north.add(new JScrollPane(this.grid), "Center");
      JPanel checkBoxPanel = new JPanel();
      checkBoxPanel.setBackground(ColorHash
            .getColor("LIGHT_BACKGROUND"));
      checkBoxPanel.setBorder(BorderFactory.createTitledBorder(Resource
            .getString("MSG_INITTYPE_TEXT", "Initialization Type :")));
      this.mnemonics = Resource.getResourceMnemonic(Resource.getString(
            "GRPINIT_CHECKBOX_FASTINIT_TEXT", "Fast Initialization"));
      this.fastInit = new JCheckBox(this.mnemonics[0]);
      this.fastInit.setToolTipText(Resource.getString(
            "GRPINIT_CHECKBOX_FASTINIT_DSC", "Fast Initialization"));
      // The second element is there only when the resource text defines a mnemonic; the length
      // check avoids indexing past the array.
      if (this.mnemonics.length == 2) {
         this.fastInit.setMnemonic(this.mnemonics[1].charAt(0));
      }

      this.fastInit.setOpaque(false);
      checkBoxPanel.add(this.fastInit);
      north.add(checkBoxPanel, "South");
      this.add(north, "Center");
      JPanel buttonPanel = new JPanel();
      this.mnemonics = Resource.getResourceMnemonic(Resource.getString(
            "BUTTON_SELECTALL_TEXT", "Select All"));
      this.m_selectAll = new JButton(this.mnemonics[0]);
      if (this.mnemonics.length == 2) {
         this.m_selectAll.setMnemonic(this.mnemonics[1].charAt(0));
      }

      this.m_selectAll.setToolTipText(Resource.getString(
            "BUTTON_SELECTALL_DSC", "Select All"));
      this.mnemonics = Resource.getResourceMnemonic(Resource.getString(
            "BUTTON_DESELECTALL_TEXT", "Deselect All"));
      this.m_deselectAll = new JButton(this.mnemonics[0]);
      if (this.mnemonics.length == 2) {
         this.m_deselectAll.setMnemonic(this.mnemonics[1].charAt(0));
      }

      this.m_deselectAll.setToolTipText(Resource.getString(
            "BUTTON_DESELECTALL_DSC", "Deselect All"));
      // Ticks every non-null box and sets the button states directly instead of counting them
      // again.
      this.m_selectAll.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent actionEvent) {
            for (int i = 0; i < AdapterInitTab.this.allCheckBoxes.length; ++i) {
               if (AdapterInitTab.this.allCheckBoxes[i] != null) {
                  AdapterInitTab.this.allCheckBoxes[i].setSelected(true);
               }
            }

            AdapterInitTab.this.m_selectAll.setEnabled(false);
            AdapterInitTab.this.m_deselectAll.setEnabled(true);
            AdapterInitTab.this.m_checkCons.setEnabled(true);
            AdapterInitTab.this.setSelectedLdList();
            AdapterInitTab.this.allowFullFGInit();
         }
      });
      this.mnemonics = Resource.getResourceMnemonic(Resource.getString(
            "BUTTON_START", "Start"));
      // Start button; its handler below issues the initialization.
      this.m_checkCons = new JButton(this.mnemonics[0]);
      if (this.mnemonics.length == 2) {
         this.m_checkCons.setMnemonic(this.mnemonics[1].charAt(0));
      }

      this.m_checkCons.setToolTipText(Resource.getString(
            "BUTTON_INIT_START_DSC", "Intialization Start"));
      // Clears every box, which leaves nothing for Start to act on, so Start and Deselect All are
      // disabled.
      this.m_deselectAll.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent actionEvent) {
            for (int i = 0; i < AdapterInitTab.this.allCheckBoxes.length; ++i) {
               if (AdapterInitTab.this.allCheckBoxes[i] != null) {
                  AdapterInitTab.this.allCheckBoxes[i].setSelected(false);
               }
            }

            AdapterInitTab.this.m_selectAll.setEnabled(true);
            AdapterInitTab.this.m_deselectAll.setEnabled(false);
            AdapterInitTab.this.m_checkCons.setEnabled(false);
            AdapterInitTab.this.setSelectedLdList();
            AdapterInitTab.this.allowFullFGInit();
         }
      });
      this.m_checkCons.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent actionEvent) {
            // Fetched again here so that the ticked drives can be compared with the adapter's
            // current drives rather than the list taken at the last refresh.
            LogicalDriveHelper[] ldArray = AdapterInitTab.this.m_adapterHelper
                  .getLogicalDrives();
            // Observers are removed first so notifications cannot rebuild allCheckBoxes and
            // allLogicalDrives while the loops below index into them. The refresh at the end, or
            // startObserving on an early return, adds them back.
            AdapterInitTab.this.stopObserving();
            boolean refreshRequired = false;

            LogicalDriveHelper helper;
            int i;
            SASLogicalDrive ld;
            // First pass only checks for stale drives, so an early return happens before any
            // operation has been issued.
            for (i = 0; i < AdapterInitTab.this.allCheckBoxes.length; ++i) {
               if (AdapterInitTab.this.allCheckBoxes[i] != null
                     && AdapterInitTab.this.allCheckBoxes[i]
                           .isSelected()) {
                  helper = (LogicalDriveHelper) AdapterInitTab.this.allLogicalDrives
                        .get(i);

                  // The drive is stale if it no longer appears in the adapter's current list
                  for (int j = 0; j < ldArray.length; ++j) {
                     ld = (SASLogicalDrive) ldArray[j]
                           .getDeviceObject();
                     // A match resets the flag and ends the search; each drive that doesn't match
                     // sets it, so after the loop the flag is true only when no current drive has
                     // this ID.
                     if (ld.getID() == ((SASLogicalDrive) helper
                           .getDeviceObject()).getID()) {
                        refreshRequired = false;
                        break;
                     }

                     refreshRequired = true;
                  }

                  // Example: a ticked drive with ID 4 while the adapter now lists IDs 1 and 2 sets
                  // the flag. If the user agrees, refresh rebuilds the grid; if not, observing
                  // resumes with the grid unchanged. In both cases nothing is issued.
                  if (refreshRequired == true) {
                     boolean choice = CustomMsgBox
                           .confirm(Resource
                                 .getString(
                                       "MSG_LDINIT_REFRSH_VD",
                                       "VD list is not updated! Do you want to update?"));
                     if (!choice) {
                        AdapterInitTab.this.startObserving();
                        return;
                     }

                     AdapterInitTab.this.refresh();
                     return;
                  }
               }
            }

            // The data-loss prompt appears only when at least one box is ticked; the second
            // argument 2 is passed to confirm as given.
            if (AdapterInitTab.this.getNumSelectedVDs() > 0) {
               boolean answer = CustomMsgBox
                     .confirm(
                           Resource.getString("MSG_LDINIT_DATA_LOST",
                                 "Initialization will result in data loss on the selected Virtual Disk(s). Proceed ?"),
                           2);
               if (!answer) {
                  AdapterInitTab.this.startObserving();
                  return;
               }
            }

            ArrayList<LogicalDriveHelper> lDriveInitArrayList = new ArrayList<LogicalDriveHelper>();
            // Second pass: OS drives are collected for the message and all other ticked drives get
            // operation 9 at once.
            for (i = 0; i < AdapterInitTab.this.allCheckBoxes.length; ++i) {
               if (AdapterInitTab.this.allCheckBoxes[i] != null
                     && AdapterInitTab.this.allCheckBoxes[i]
                           .isSelected()) {
                  helper = (LogicalDriveHelper) AdapterInitTab.this.allLogicalDrives
                        .get(i);
                  if (helper.isOSDrive()) {
                     lDriveInitArrayList.add(helper);
                     AdapterInitTab.this.OSLogicalDrives.add(helper);
                  } else {
                     // The Boolean passed is the opposite of the fast check box: true when fast
                     // initialization is unticked.
                     helper.issueOperation(new OperationDetails(9,
                           new Boolean(
                                 !AdapterInitTab.this.fastInit
                                       .isSelected())));
                  }
               }
            }

            // Example: OS drives with IDs 3 and 5 build "3,5,", lose the trailing comma, and,
            // because size is 2, use the plural message.
            int size = lDriveInitArrayList.size();
            if (size > 0) {
               StringBuffer strVdList = new StringBuffer();

               for (short j = 0; j < size; ++j) {
                  strVdList
                        .append(
                              "" + lDriveInitArrayList
                                    .get(j).getDeviceObject()
                                    .getID()).append(",");
               }

               // size is at least 1 in this branch, so the buffer always ends with the comma being
               // removed.
               strVdList.deleteCharAt(strVdList.length() - 1);
               Object[] objParams = new Object[] { new String(
                     strVdList.toString()) };
               if (size > 1) {
                  new CustomMsgBox(
                        MessageFormat
                              .format(
                                    Resource.getString(
                                          "DS_NO_INIT_OS_VD_S",
                                          "Virtual Drives({0}) are OS drives. These virtual drives cannot be initialized."),
                                    objParams));
               } else {
                  new CustomMsgBox(
                        MessageFormat
                              .format(
                                    Resource.getString(
                                          "DS_NO_INIT_OS_VD",
                                          "Virtual Drive({0}) is an OS drive. This virtual drive cannot be initialized."),
                                    objParams));
               }
            }

            // Refreshing here drops the OS drives just recorded from the grid and registers the
            // observers again.
            AdapterInitTab.this.refresh();
         }
      });
      // Must follow the creation of the three buttons, because refresh sets their enabled state.
      this.refresh();
      this.mnemonics = Resource.getResourceMnemonic(Resource.getString(
            "BUTTON_CLOSE", "Close"));
      JButton closeButton = new JButton(this.mnemonics[0]);
      if (this.mnemonics.length == 2) {
         closeButton.setMnemonic(this.mnemonics[1].charAt(0));
      }

      closeButton.setToolTipText(Resource.getString(
            "BUTTON_CLOSE_DSC_1", "Close Intialization Operation"));
      closeButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent actionEvent) {
            // Closing is left to the owning dialog.
            AdapterInitTab.this.parent.closeOpt();
         }
      });
      buttonPanel.add(this.m_selectAll);
      buttonPanel.add(this.m_deselectAll);
      buttonPanel.add(this.m_checkCons);
      buttonPanel.add(closeButton);
      this.add(buttonPanel, "South");
   }

   /**
    * Counts ticked boxes and skips null entries.
    */
   private int getNumSelectedVDs() {
      int numSelected = 0;
      int length = this.allCheckBoxes.length;

      for (int i = 0; i < length; ++i) {
         if (this.allCheckBoxes[i] != null
               && this.allCheckBoxes[i].isSelected()) {
            ++numSelected;
         }
      }

      return numSelected;
   }

   /**
    * Rebuilds the grid from the adapter's drives and resets the button states, then ticks again
    * any drive whose ID is in selectedLdIdList.
    */
   private void refresh() {
      this.grid.removeAll();
      this.allLogicalDrives.clear();
      LogicalDriveHelper[] ldArray = this.m_adapterHelper
            .getLogicalDrives();
      // With no drives every button is disabled; otherwise only Select All starts enabled, until a
      // ticked box is restored below.
      if (ldArray.length == 0) {
         this.m_selectAll.setEnabled(false);
         this.m_deselectAll.setEnabled(false);
         this.m_checkCons.setEnabled(false);
      } else {
         this.m_selectAll.setEnabled(true);
         this.m_deselectAll.setEnabled(false);
         this.m_checkCons.setEnabled(false);
      }

      for (int i = 0; i < ldArray.length; ++i) {
         // Any exception while reading a drive's allowed operations leaves that drive out of the
         // grid without notice.
         try {
            if (((SASLogicalDrive) ldArray[i].getDeviceObject())
                  .getAllAllowedOperations().isOperationAllowed(9)) {
               this.allLogicalDrives.add(ldArray[i]);
            }
         } catch (Exception e) {
         }
      }

      // Sized to the filtered list, which keeps the index alignment the other methods rely on.
      this.allCheckBoxes = new JCheckBox[this.allLogicalDrives.size()];

      // OS drives get no check box, leaving a null entry in allCheckBoxes
      LogicalDriveHelper ld;
      for (int i = 0; i < this.allCheckBoxes.length; ++i) {
         ld = (LogicalDriveHelper) this.allLogicalDrives.get(i);
         if (!this.OSLogicalDrives.contains(ld)) {
            this.allCheckBoxes[i] = new JCheckBox(ld.getText());
            this.allCheckBoxes[i]
                  .addActionListener(this.CheckBoxActionListener);
            this.allCheckBoxes[i].setOpaque(false);
            this.grid.add(this.allCheckBoxes[i]);
            // Matches on the IDs saved by setSelectedLdIdList, so a ticked drive stays ticked
            // across a rebuild even though its check box is new.
            if (this.selectedLdIdList.contains(ld.getDeviceObject()
                  .getID())) {
               this.allCheckBoxes[i].setSelected(true);
               this.m_checkCons.setEnabled(true);
               this.m_deselectAll.setEnabled(true);
            }
         }
      }

      // Lays out the newly added check boxes and repaints them.
      this.validate();
      this.repaint();

      // Every refresh ends by observing again, which undoes the stopObserving done by the callers.
      this.startObserving();

   }

   /**
    * Ignores notifications without event detail and those with codes 52, 65, 69 or 77. Any other
    * code saves the ticked IDs, rebuilds the grid without observing during the rebuild, and then
    * clears the saved IDs.
    */
   public void update(Observable o, Object arg) {
      GUIHelperInterface helper = (GUIHelperInterface) o;
      NotifyObject notObj = (NotifyObject) arg;
      MR_EVT_DETAIL evtDetail = (MR_EVT_DETAIL) notObj.getNotifyObject();
      if (evtDetail == null) {
         return;
      }
      System.out.println("GroupInit Received AEN : "
            + new String(evtDetail.getdescription()).trim());

      switch (evtDetail.getcode()) {
      case 52:
      case 65:
      case 69:
      case 77:
         break;
      default:
         this.stopObserving();
         // Must come before refresh, which replaces allCheckBoxes and would lose the current
         // ticks.
         this.setSelectedLdIdList();
         this.refresh();
         this.selectedLdIdList.clear();
      }

   }

   /**
    * Removes the panel from the drives the adapter reports now, reading the list again on each
    * pass.
    */
   private void stopObserving() {
      for (int i = 0; i < this.m_adapterHelper.getLogicalDrives().length; ++i) {
         this.m_adapterHelper.getLogicalDrives()[i].deleteObserver(this);
      }

   }

   /**
    * Registers the panel on each drive the adapter reports now.
    */
   private void startObserving() {
      for (int i = 0; i < this.m_adapterHelper.getLogicalDrives().length; ++i) {
         this.m_adapterHelper.getLogicalDrives()[i].addObserver(this);
      }

   }

   /**
    * Uses the CSA help page when the adapter reports CSA; otherwise looks a page up after checking
    * the adapter type.
    */
   public String getHelpPage() {
      if (this.m_adapterHelper.isCSA()) {
         return HelpContextResourse
               .getHelpPageName("MSM_CSA_RUNNING_A_GROUP_INITIALIZATION");
      } else {
         return ((SASAdapter) this.m_adapterHelper.getDeviceObject())
               .getAdapterType() == 1 ? HelpContextResourse
               .getHelpPageName("") : HelpContextResourse
               .getHelpPageName("");
      }
   }

   /**
    * Only appends; it relies on update clearing the list after the refresh that uses it.
    */
   public void setSelectedLdIdList() {
      for (int i = 0; i < this.allCheckBoxes.length; ++i) {
         LogicalDriveHelper ld = (LogicalDriveHelper) this.allLogicalDrives
               .get(i);
         if (this.allCheckBoxes[i] != null && this.allCheckBoxes[i].isSelected()) {
            this.selectedLdIdList.add(new Short(ld.getDeviceObject()
                  .getID()));
         }
      }

   }

   /**
    * Builds a new list on each call instead of clearing the old one.
    */
   public void setSelectedLdList() {
      this.m_selectedLdList = new ArrayList<LogicalDriveHelper>();

      for (int i = 0; i < this.allCheckBoxes.length; ++i) {
         LogicalDriveHelper ld = (LogicalDriveHelper) this.allLogicalDrives
               .get(i);
         if (this.allCheckBoxes[i] != null && this.allCheckBoxes[i].isSelected()) {
            this.m_selectedLdList.add(ld);
         }
      }

   }

   /**
    * Re-evaluates the fast option whenever the selection changes. Example: ticking two drives
    * where only one reports canfullFGDisallow still forces fast initialization.
    */
   private void allowFullFGInit() {
      SASLogicalDrive ld = null;
      boolean fullFGRequired = false;

      for (int i = 0; i < this.m_selectedLdList.size(); ++i) {
         LogicalDriveHelper helper = this.m_selectedLdList
               .get(i);

         try {
            ld = (SASLogicalDrive) helper.getDeviceObject();
            if (ld.getAllAllowedOperations().canfullFGDisallow()) {
               fullFGRequired = true;
            }
         } catch (Exception e) {
            // A drive whose allowed operations can't be read is skipped after the stack trace is
            // printed.
            e.printStackTrace();
         }
      }

      // Any selected drive that disallows full initialization forces fast initialization
      if (fullFGRequired) {
         // Ticks fast mode and locks it, keeping the text black so that it doesn't look greyed
         // out.
         this.fastInit.setSelected(true);
         this.fastInit.setEnabled(false);
         this.fastInit.setForeground(Color.BLACK);
      } else {
         // Unticks and unlocks fast mode, so any earlier fast choice is reset on each selection
         // change.
         this.fastInit.setSelected(false);
         this.fastInit.setEnabled(true);
      }

   }
}
