/*
 * Builds the wizard panel that enables snapshots on one logical drive by choosing another drive on
 * the same adapter as its snapshot repository and a repository size. The panel fills a shared
 * Vector of eligible drives, sorted by free capacity with the largest first, and shows it in a
 * table whose model reads that same Vector. Selecting a row enables Next, the size spinner and the
 * unit combo, and seeds the spinner with a default capacity. The spinner, the unit combo and the
 * key listener convert sizes through KernelConstants and refresh a note that estimates how much
 * data may change per snapshot. Adapter notifications and the Create VD button fire table changes,
 * and tableChanged then re-runs the eligibility filter; callers read the result through
 * getRequiredSize and getChosenRepository.
 */
package Snapshot;

import GUI.venus.configuration.ConfigurationSummaryPage;
import GUI.venus.configuration.DriveGroupSelectionPage;
import GUI.venus.configuration.ModeSelectionPage;
import GUI.venus.configuration.advanced.AdvanceConfigEngine;
import GUI.venus.configuration.advanced.DriveGroupCreationPage;
import GUI.venus.configuration.advanced.VirtualDiskCreationPage;
import GUI.venus.configuration.simple.SimpleConfigEngine;
import GUI.venus.configuration.simple.VirtualDriveSettingsPage;
import GUI.venus.wizard.DefaultWizardPage;
import GUI.venus.wizard.WizardController;
import GUI.venus.wizard.WizardNavigationException;

import GUIHelper.AdapterHelper;
import GUIHelper.EnclosureHelper;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;

import KernelExceptions.VKOperationFailedException;

import KernelServices.NotifyObject;

import RalviNex.LibraryAPI.StoreLib.Constants.StoreLibConstants;
import RalviNex.LibraryAPI.StoreLib.MR_LD_SNAPSHOT_REPOSITORY_SPACE;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASLogicalDrive;

import Services.KernelConstants;

import Utils.Resource;

import Wizard.UnitsComboBoxModel;
import Wizard.UnitsRenderer;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

public class EnableSnapshotPanel extends JPanel implements
        ListSelectionListener,
        TableModelListener,
        Observer {

    /**
     * The drive whose snapshot is being enabled; its parent is cast to AdapterHelper to reach the
     * other drives, and its block size is used for every size conversion.
     */
    private LogicalDriveHelper m_ldHelper = null;
    private SpinnerNumberModel percentSpinnerModel = null;
    private JSpinner percentSpinner = null;
    private JComboBox unitComboBox = null;
    private UnitsComboBoxModel m_unitsComboModel = null;
    /**
     * Unit code that the spinner value is currently expressed in; UnitsChangeItemListener converts
     * from it and getRequiredSize reads it.
     */
    private int m_iCurrentUnit = 3; // GB is default;
    /**
     * Free blocks on the selected (or first) repository candidate, refreshed from
     * getAvailableCapacity before each use.
     */
    private long availableSize = 0;
    /**
     * Pair from KernelConstants.getSizeAndUnit: index 0 is the amount, index 1 is the unit code.
     */
    private double size[] = new double[2];
    /**
     * Smaller of the candidate's free blocks and the default repository capacity derived from
     * controller defaults in valueChanged.
     */
    private long defaultavailableSize = 0;
    private double defaultSize[] = new double[2];
    private JLabel notesLabel = new JLabel();
    private SnapRepositoryTabelModel snapRepositoryModel = null;
    private JTable snapRepositoryTable = null;
    private JButton createVdButton = null;
    /**
     * Eligible repository drives; the table model holds this same Vector, so setEligibleLds
     * refills it in place and the table sees the new rows without being rebuilt.
     */
    private Vector<LogicalDriveHelper> ldHelpers = new Vector<LogicalDriveHelper>();
    private DefaultWizardPage m_wizardpage = null;

    /**
     * Next stays disabled until the user picks a repository row in valueChanged.
     */
    public EnableSnapshotPanel(LogicalDriveHelper ldHelper,
            DefaultWizardPage wizardPage) {
        super();
        m_wizardpage = wizardPage;
        m_wizardpage.setNextButtonStatus(false);

        m_ldHelper = ldHelper;
        // Registers this panel on the adapter and its devices so update() can refresh the table
        // when they change.
        addObservers();

        JPanel panel = null;
        panel = new JPanel();
        panel.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        //set the current virtual drive name
        JLabel vdNameLabel = new JLabel(m_ldHelper.getText());
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.insets = new Insets(10, 10, 0, 0);
        gbc.anchor = GridBagConstraints.WEST;
        panel.add(vdNameLabel, gbc);


        StringBuffer notesBuffer = new StringBuffer();
        notesBuffer.append(Resource.getString("ENABLE_SNAPSHOT_DESC"));

        gbc.gridy++;
        String notesWithMnemonic = notesBuffer.toString();
        gbc.insets = new Insets(10, 10, 0, 0);
        panel.add(new JLabel(notesWithMnemonic), gbc);

        //Creating repository table
        String temp[] = Resource.getResourceMnemonic(Resource.getString("SNAPSHOT_REPOSITORY_LABEL", "(S)napshot Repository:"));

        JLabel reqSizeLable = new JLabel(temp[0]);
        if (temp.length == 2) {
            reqSizeLable.setDisplayedMnemonic(temp[1].charAt(0));
        }
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridx = 0;
        gbc.gridy++;
        gbc.insets = new Insets(10, 15, 0, 0);
        panel.add(reqSizeLable, gbc);

        // Must run before the model is built so the shared Vector already holds the candidate
        // rows.
        setEligibleLds();

        snapRepositoryModel = new SnapRepositoryTabelModel(ldHelpers);
        // The panel listens to its own model: every fireTableDataChanged reaches tableChanged,
        // which re-filters the candidates.
        snapRepositoryModel.addTableModelListener(this);

        snapRepositoryTable = new JTable(snapRepositoryModel);
        snapRepositoryTable.setCellSelectionEnabled(false);
        snapRepositoryTable.setColumnSelectionAllowed(false); // Enable row selection
        snapRepositoryTable.setRowSelectionAllowed(true);
        snapRepositoryTable.getSelectionModel().addListSelectionListener(this);
        // Single selection guarantees exactly one chosen repository.
        snapRepositoryTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        snapRepositoryTable.getTableHeader().setReorderingAllowed(false);
        snapRepositoryTable.getTableHeader().setResizingAllowed(true);

        reqSizeLable.setLabelFor(snapRepositoryTable);

        gbc.gridy++;
        gbc.gridy++;
        gbc.gridy++;
        gbc.insets = new Insets(10, 15, 0, 10);

        JScrollPane driveTableScrollPane = new JScrollPane(
                snapRepositoryTable);
        panel.add(driveTableScrollPane, gbc);
        // Keeps the table about five rows tall, whatever the number of candidates.
        driveTableScrollPane.setPreferredSize(
                new Dimension(driveTableScrollPane.getPreferredSize().width,
                snapRepositoryTable.getRowHeight() * 5));

        //Setting up create VD button
        String temp_createVd[] = Resource.getResourceMnemonic(Resource.getString("CREATE_VD_TEXT"));
        createVdButton = new JButton(temp_createVd[0]);
        if (temp_createVd.length == 2) {
            createVdButton.setMnemonic(temp_createVd[1].charAt(0));
        }
        gbc.gridy++;
        gbc.insets = new Insets(10, 350, 0, 0);
        panel.add(createVdButton, gbc);

        createVdButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // After the configuration wizard returns, firing a data change re-runs
                // setEligibleLds, so a newly created drive can appear in the list.
                CreateVd();
                snapRepositoryModel.fireTableDataChanged();
            }
        });

        StringBuffer notesBuffer2 = new StringBuffer();
        notesBuffer2.append(Resource.getString("ENABLE_SNAPSHOT_DESC_CONTINUED"));

        gbc.gridy++;
        String notesWithMnemonic2 = notesBuffer2.toString();
        gbc.insets = new Insets(10, 10, 0, 0);
        panel.add(new JLabel(notesWithMnemonic2), gbc);

        String[] temp2 = Resource.getResourceMnemonic(Resource.getString("LABEL_SELECT_CAPACITY"));
        JLabel spinnerLabel = new JLabel(temp2[0]);
        if (temp2.length == 2) {
            spinnerLabel.setDisplayedMnemonic(temp2[1].charAt(0));
        }

        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridx = 0;
        gbc.gridy++;
        gbc.insets = new Insets(10, 15, 0, 0);
        panel.add(spinnerLabel, gbc);

        // The maximum of 100 is only a starting bound; the change listener replaces it with the
        // candidate's free capacity in the selected unit.
        percentSpinnerModel = new SpinnerNumberModel(1.0, 1.0, 100, 1);
        percentSpinner = new JSpinner(percentSpinnerModel);
        percentSpinnerModel.setMinimum(1.0);

        gbc.gridy++;
        gbc.insets = new Insets(10, 15, 0, 0);
        panel.add(percentSpinner, gbc);

        spinnerLabel.setLabelFor(percentSpinner);

        // Set before the change listener is attached, so no note is computed here; the spinner
        // stays disabled until a row is selected.
        percentSpinnerModel.setValue(0);

        m_unitsComboModel = new UnitsComboBoxModel(-1);

        percentSpinner.setEnabled(false);
        percentSpinner.setPreferredSize(
                new Dimension(
                percentSpinner.getPreferredSize().width * 2,
                percentSpinner.getPreferredSize().height));

        percentSpinnerModel.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent e) {

                // Free capacity is recomputed on every change because the selected row may differ
                // from the last call.
                availableSize = getAvailableCapacity();
                size = KernelConstants.getSizeAndUnit(availableSize, m_ldHelper.getBlockSize());
                // Any unit code of 4 or more is folded back to code 3, and the amount is converted
                // to match, so the maximum stays in the same unit range as the free space shown.
                if (size[1] >= 4) {

                    // This is a special case like for logical Device of 129 GB
                    // if 130 GB of data is free in Logical device so when atlimit reached
                    // it will show diff GB and so if TB because diff GB and so TB shows different
                    // value which should shows similar to Free space
                    size[1] = 3;
                    size[0] = KernelConstants.getSizeInSpecifiedUnit(size[0],
                            4,
                            3,
                            m_ldHelper.getBlockSize());
                }

                // Going through a string accepts the value whether the model currently holds an
                // Integer or a Double.
                double value = Double.parseDouble(percentSpinner.getValue() + "");

                // The maximum is expressed in the unit picked in the combo, converting the free
                // capacity only when its unit differs.
                if ((Integer) unitComboBox.getSelectedItem() == (int) size[1]) {
                    percentSpinnerModel.setMaximum(size[0]);
                } else {
                    percentSpinnerModel.setMaximum(KernelConstants.getSizeInSpecifiedUnit(size[0],
                            (int) size[1], ((Integer) unitComboBox.getSelectedItem()), m_ldHelper.getBlockSize()));

                }
                System.out.println("percentSpinnerModel. " + percentSpinnerModel.getMaximum());

                // Note percentage: repository blocks divided by 8 snapshots, times 100, divided by
                // the source drive size in blocks. For example, 400,000 blocks against a
                // 1,000,000-block source gives 400000/8 = 50000, times 100 = 5,000,000, divided by
                // 1,000,000 = 5 %. Integer division truncates at each step.
                long sizeInBlocks = KernelConstants.getSizeInBlocks(value,
                        (Integer) unitComboBox.getSelectedItem(),
                        m_ldHelper.getBlockSize());

                sizeInBlocks = sizeInBlocks / 8;
                sizeInBlocks = sizeInBlocks * 100;
                sizeInBlocks = sizeInBlocks / ((SASLogicalDrive) m_ldHelper.getDeviceObject()).getSize();
                StringBuffer notesBuffer = new StringBuffer("(Approximately " + sizeInBlocks + "% " + "of data may change for each of 8 snapshots)");
                notesLabel.setText(notesBuffer.toString());
            }
        });

        // Created after the spinner listener is registered; that listener reads unitComboBox only
        // when it fires, which happens after the panel is built.
        unitComboBox = new JComboBox<Integer>(m_unitsComboModel);
        unitComboBox.setRenderer(new UnitsRenderer());

        unitComboBox.addItemListener(new UnitsChangeItemListener());

        unitComboBox.setEnabled(false);
        unitComboBox.setSelectedItem((int) defaultSize[1] - 1);

        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridx = 0;
        gbc.insets = new Insets(10, 120, 0, 0);
        panel.add(unitComboBox, gbc);


        // availableSize is still 0 at this point because no spinner change has fired, so the first
        // note reads 0 % until a row is selected.
        long sizeInBlocks1 = availableSize / 8;

        sizeInBlocks1 = sizeInBlocks1 * 100;
        sizeInBlocks1 = sizeInBlocks1 / ((SASLogicalDrive) m_ldHelper.getDeviceObject()).getSize();
        StringBuffer notesBuffer1 = new StringBuffer("(Approximately " + sizeInBlocks1 + "% " + "of data may change for each of 8 snapshots)");
        notesLabel.setText(notesBuffer1.toString());
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridy++;
        gbc.insets = new Insets(10, 20, 0, 0);
        panel.add(notesLabel, gbc);

        // When the spinner editor is not a NumberEditor, the key listener below goes onto this
        // detached field and never sees the user's typing.
        JFormattedTextField textField = new JFormattedTextField();
        JComponent comp = percentSpinner.getEditor();
        if (comp instanceof JSpinner.NumberEditor) {
            textField =
                    ((JSpinner.NumberEditor) comp).getTextField();
        }

        textField.addKeyListener(new KeyAdapter() {

            @Override
            public void keyTyped(KeyEvent e) {


                // Characters other than digits and '.' are consumed so they never reach the
                // spinner text.
                if (!(Character.isDigit(e.getKeyChar())) && e.getKeyChar() != '.'
                        && e.getKeyCode() != KeyEvent.VK_BACK_SPACE && e.getKeyCode() != KeyEvent.VK_DELETE) {
                    e.consume();



                }


            }

            // Clamps typed input: it recomputes the free capacity in the combo's unit, ignores
            // empty text, and resets the field to that maximum when the text cannot be parsed,
            // exceeds it, or is below 1. With a 50 GB maximum, typing 70 or 0.5 both reset the
            // field to 50.
            public void keyReleased(KeyEvent e) {
                availableSize = getAvailableCapacity();

                size = KernelConstants.getSizeAndUnit(availableSize, m_ldHelper.getBlockSize());
                JFormattedTextField textField =
                        ((JSpinner.NumberEditor) percentSpinner.getEditor()).getTextField();
                if (textField.getText().length() == 0) {
                    return;
                }
                System.out.println("(Integer) m_unitsComboModel.getSelectedItem() " + (Integer) unitComboBox.getSelectedItem());
                int unitInt = (Integer) unitComboBox.getSelectedItem();
                // Converts the free capacity into the combo's unit so the comparison below uses
                // the same unit; unlike the change listener, no fold to unit code 3 happens here.
                size[0] = KernelConstants.getSizeInSpecifiedUnit(size[0], (int) size[1], unitInt, m_ldHelper.getBlockSize());
                size[1] = unitInt;
                Double enteredInput = null;
                try {
                    enteredInput = new Double(textField.getText());
                } catch (NumberFormatException ex) {

                    textField.setText(size[0] + "");
                    percentSpinner.setValue(size[0]);
                    return;

                }

                if (enteredInput > size[0]) {
                    textField.setText(size[0] + "");
                    percentSpinner.setValue(size[0]);
                } else if (enteredInput < 1) {
                    textField.setText(size[0] + "");
                    percentSpinner.setValue(size[0]);
                }


            }
        });

        add(panel);

        // disable the create button if configuration is not allowed
        if ((isConfigAllowed() & 1) != 1) {
            createVdButton.setEnabled(false);
        }
    }

        /**
         * Runs on selection change. The default repository capacity is the source size divided by
         * 100, times the controller's snapVDSpace percentage, times 5. For example, 10,000,000
         * blocks with snapVDSpace 10 gives 100,000 × 10 × 5 = 5,000,000 blocks. If reading the
         * defaults throws, the default stays 0.
         */
        public void valueChanged(ListSelectionEvent e) {

        long defaultRepCpacity=0;
         try
         {
                byte snapVDSpace = ((SASAdapter) ((SASLogicalDrive) m_ldHelper.getDeviceObject()).parent()).getMFCDefaults().getSnapVDSpace();
                defaultRepCpacity=((SASLogicalDrive) m_ldHelper.getDeviceObject()).getSize();
               defaultRepCpacity=((defaultRepCpacity/100)*snapVDSpace );
               defaultRepCpacity=defaultRepCpacity*5;
         }catch(Exception ex)
         {}
        // A cleared selection disables Next only; the spinner and combo keep the state they had.
        if (snapRepositoryTable.getSelectedRow() == -1) {
            m_wizardpage.setNextButtonStatus(false);
            return;
        }
        m_wizardpage.setNextButtonStatus(true);
         percentSpinner.setEnabled(true);
        unitComboBox.setEnabled(true);
        availableSize = getAvailableCapacity();
        size = KernelConstants.getSizeAndUnit(availableSize, m_ldHelper.getBlockSize());
        if (size[1] >= 4) {

            // This is a special case like for logical Device of 129 GB
            // if 130 GB of data is free in Logical device so when atlimit reached
            // it will show diff GB and so if TB because diff GB and so TB shows different
            // value which should shows similar to Free space
            size[1] = 3;
            size[0] = KernelConstants.getSizeInSpecifiedUnit(size[0],
                    4,
                    3,
                    m_ldHelper.getBlockSize());
        }

        int rowNumber = snapRepositoryTable.getSelectedRow();

        if (rowNumber == -1) {
            rowNumber =0;
        }

  // The default never exceeds the candidate's free space: with 3,000,000 free blocks and the
  // 5,000,000 example above, the default is 3,000,000.
  defaultavailableSize = Math.min(availableSize, defaultRepCpacity);


        defaultSize = KernelConstants.getSizeAndUnit(defaultavailableSize, m_ldHelper.getBlockSize());
        if (defaultSize[1] >= 4) {

            // This is a special case like for logical Device of 129 GB
            // if 130 GB of data is free in Logical device so when atlimit reached
            // it will show diff GB and so if TB because diff GB and so TB shows different
            // value which should shows similar to Free space
            defaultSize[1] = 3;
            defaultSize[0] = KernelConstants.getSizeInSpecifiedUnit(defaultSize[0],
                    4,
                    3,
                    m_ldHelper.getBlockSize());
        }
        // Recording the default's unit before selecting it in the combo means the item listener
        // sees no unit change and leaves the spinner value unconverted.
        m_iCurrentUnit = (int) defaultSize[1];

        if (m_unitsComboModel == null) {
            m_unitsComboModel = new UnitsComboBoxModel((int) size[1]);
        } else {
            // The combo model gets the unit of the free capacity, while the selection below uses
            // the unit of the default, which can be smaller.
            m_unitsComboModel.setUnit((int) size[1]);
        }

        m_unitsComboModel.setSelectedItem((int) defaultSize[1]);
        // Setting the value fires the spinner listener, which recomputes the maximum and the note;
        // the note is then overwritten below using the default size.
        percentSpinnerModel.setValue(defaultSize[0]);

        // Same 8-snapshot percentage formula as the spinner listener, applied to the default size
        // in blocks.
        long defaultavailableSizeTemp = defaultavailableSize / 8;
        defaultavailableSizeTemp = defaultavailableSizeTemp * 100;

        defaultavailableSizeTemp = defaultavailableSizeTemp / ((SASLogicalDrive) m_ldHelper.getDeviceObject()).getSize();
        StringBuffer notesBuffer = new StringBuffer("(Approximately " + defaultavailableSizeTemp + "% " + "of data may change for each of 8 snapshots)");
        notesLabel.setText(notesBuffer.toString());
    }

        /**
         * Free capacity of the selected row, or of row 0 when nothing is selected. It subtracts
         * the fixed OS metadata size, plus, when the drive is already a snapshot repository, the
         * summed recoverable hole sizes converted from unit code 2 to blocks. Hole sizes are
         * converted using the source drive's block size.
         */
        public long getAvailableCapacity() {

        long freeSpace = 0;
        long holesize=0;
        int rowNumber = snapRepositoryTable.getSelectedRow();

        if (rowNumber == -1) {
            rowNumber = 0;
        }
        LogicalDriveHelper ldHelper = ldHelpers.get(rowNumber);

        if (((SASLogicalDrive) ldHelper.getDeviceObject()).getInformation().getsnapshotRepository() == 1) {
            MR_LD_SNAPSHOT_REPOSITORY_SPACE snapshotRepositorySpace = null;

            snapshotRepositorySpace = ((SASLogicalDrive) ldHelper.getDeviceObject()).getSnapshotRepositorySpace();


            byte numberOfHoles = snapshotRepositorySpace.getNumHoles();
            for (byte i = 0; i < numberOfHoles; i++) {
                holesize=holesize+ snapshotRepositorySpace.getRecoverableholeInfo()[i].getHoleSize();
            }
            holesize=KernelConstants.getSizeInBlocks(holesize, 2, m_ldHelper.getBlockSize());
        }
       // reduce size of meta data from lds
        freeSpace=((SASLogicalDrive) ldHelper.getDeviceObject()).getInformation().getsize()-holesize-StoreLibConstants.OS_METADATA_SIZE_ON_REP;

        return freeSpace;
    }

    /**
     * Same calculation for a given candidate; the table's available-capacity column and
     * RepositorySizeComparator use it.
     */
    public long getAvailableCapacity(LogicalDriveHelper ldHelper) {

        long freeSpace = 0;
        long holesize=0;

        if (((SASLogicalDrive) ldHelper.getDeviceObject()).getInformation().getsnapshotRepository() == 1) {
            MR_LD_SNAPSHOT_REPOSITORY_SPACE snapshotRepositorySpace = null;

            snapshotRepositorySpace = ((SASLogicalDrive) ldHelper.getDeviceObject()).getSnapshotRepositorySpace();


            byte numberOfHoles = snapshotRepositorySpace.getNumHoles();
            for (byte i = 0; i < numberOfHoles; i++) {
                holesize=holesize+ snapshotRepositorySpace.getRecoverableholeInfo()[i].getHoleSize();
            }
            holesize=KernelConstants.getSizeInBlocks(holesize, 2, m_ldHelper.getBlockSize());
        }
        // reduce size of meta data from lds
        freeSpace=((SASLogicalDrive) ldHelper.getDeviceObject()).getInformation().getsize()-holesize-StoreLibConstants.OS_METADATA_SIZE_ON_REP;

        return freeSpace;

    }

        /**
         * Fired by the model after Create VD and after adapter notifications; the shared Vector is
         * refilled and re-sorted before the model rebinds to it.
         */
        public void tableChanged(TableModelEvent e) {

        setEligibleLds();
        snapRepositoryModel.updateModel();
    }

        /**
         * Keeps a drive only if it is not the source, is not snapshot-enabled, has no SSCD flag,
         * has the same PI flag as the source, has a state other than 0, and is not the boot
         * target. When the source is encrypted, the candidate must be encrypted too.
         */
        public void setEligibleLds() {

        LogicalDriveHelper[] ldHelper = ((AdapterHelper) (this.m_ldHelper.getParent())).getLogicalDrives();
        short m_primaryOSDriveID = 0;

        try {
            // If reading the boot target fails, the ID stays 0, so a drive with ID 0 is excluded.
            m_primaryOSDriveID = ((SASAdapter) ((SASLogicalDrive) (this.m_ldHelper.getDeviceObject())).parent()).getBIOSData().getbootTargetId();
        } catch (VKOperationFailedException ex) {
            ex.printStackTrace();
        }

        int count = 0;

        boolean ldEncrypted = m_ldHelper.isEncrypted();
        ldHelpers.removeAllElements();

        for (int i = 0; i < ldHelper.length; i++) {
            //skip the source drive itself and drives that cannot hold its repository
            if (((SASLogicalDrive) (m_ldHelper.getDeviceObject())).getID() != ((SASLogicalDrive) (ldHelper[i].getDeviceObject())).getID()) {

                if (((SASLogicalDrive) (ldHelper[i].getDeviceObject())).getInformation().getldConfig().getparams().getSnapshotEnabled() != 1) {

                    if (((SASLogicalDrive) (ldHelper[i].getDeviceObject())).getInformation().getldConfig().getparams().getisSSCD() != 1) {

                        // Together with the next check, this rejects any PI mismatch, where one
                        // drive has the flag at 1 and the other at 0.
                        if (!((((SASLogicalDrive) (m_ldHelper.getDeviceObject())).getInformation().getldConfig().getparams().getPIEnabled() == 1)
                                && ((SASLogicalDrive) (ldHelper[i].getDeviceObject())).getInformation().getldConfig().getparams().getPIEnabled() == 0)) {

                            if (!((((SASLogicalDrive) (m_ldHelper.getDeviceObject())).getInformation().getldConfig().getparams().getPIEnabled() == 0)
                                    && ((SASLogicalDrive) (ldHelper[i].getDeviceObject())).getInformation().getldConfig().getparams().getPIEnabled() == 1)) {

                                if (((SASLogicalDrive) (ldHelper[i].getDeviceObject())).getInformation().getldConfig().getparams().getstate() != 0) {

                                    if (((SASLogicalDrive) (ldHelper[i].getDeviceObject())).getID() != m_primaryOSDriveID) {
                                        if (ldEncrypted) {
                                            if (ldHelper[i].isEncrypted()) {
                                                ldHelpers.add(ldHelper[i]);
                                            }
                                        } else {
                                            ldHelpers.add(ldHelper[i]);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }
        // Largest free capacity first, so row 0, used whenever no row is selected, is the roomiest
        // candidate.
        Collections.sort(ldHelpers, new RepositorySizeComparator());
    }

        /**
         * Launches the drive configuration wizard with both the simple and the advanced engines.
         * Mode selection outcome 0 leads to drive group selection, 1 to virtual drive settings and
         * 2 to advanced drive group creation. Every route ends at the summary page. Failures are
         * only printed.
         */
        public void CreateVd() {
        try {

            SimpleConfigEngine cfgEngine = new SimpleConfigEngine((AdapterHelper) this.m_ldHelper.getParent());
            AdvanceConfigEngine advcfgEngine = new AdvanceConfigEngine((AdapterHelper) this.m_ldHelper.getParent());
            WizardController controller = new WizardController();
            HashMap wizardData = controller.getWizardData();

            wizardData.put("isSimpleAllowed", true);
            wizardData.put("SimpleConfigEngine", cfgEngine);
            wizardData.put("AdapterHelper",
                    (AdapterHelper) this.m_ldHelper.getParent());

            wizardData.put("WarningDialogTitle",
                    Resource.getString("CONFIG_CONFIRMATION_TITLE"));

            wizardData.put("AdvanceConfigEngine", advcfgEngine);


            controller.addPage(ModeSelectionPage.class.getName(), "ModeSelectionPage");
            controller.addPage(DriveGroupSelectionPage.class.getName(), "DriveGroupSelectionPage");
            controller.addPage(VirtualDriveSettingsPage.class.getName(), "VirtualDriveSettingsPage");
            controller.addPage(DriveGroupCreationPage.class.getName(), "AdvanceDGCreationPage");
            controller.addPage(VirtualDiskCreationPage.class.getName(), "AdvanceVDCreationPage");
            controller.addPage(ConfigurationSummaryPage.class.getName(), "ConfigurationSummaryPage");

            controller.setFirstPage("ModeSelectionPage");

            controller.addPageTransition("ModeSelectionPage",
                    0, "DriveGroupSelectionPage");
            controller.addPageTransition("ModeSelectionPage",
                    1, "VirtualDriveSettingsPage");
            controller.addPageTransition("DriveGroupSelectionPage",
                    0, "ConfigurationSummaryPage");
            controller.addPageTransition("DriveGroupSelectionPage",
                    1, "VirtualDriveSettingsPage");
            controller.addPageTransition("VirtualDriveSettingsPage",
                    0, "ConfigurationSummaryPage");
            //advance mode
            controller.addPageTransition("ModeSelectionPage",
                    2, "AdvanceDGCreationPage");
            controller.addPageTransition("DriveGroupSelectionPage",
                    2, "AdvanceVDCreationPage");
            controller.addPageTransition("DriveGroupSelectionPage",
                    3, "AdvanceDGCreationPage");
            controller.addPageTransition("AdvanceDGCreationPage",
                    0, "AdvanceVDCreationPage");
            controller.addPageTransition("AdvanceVDCreationPage",
                    0, "ConfigurationSummaryPage");


            controller.launchWizard();
        } catch (WizardNavigationException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Read-only table over the panel's shared Vector with four string columns: name, state,
     * available capacity and total capacity.
     */
    public class SnapRepositoryTabelModel extends AbstractTableModel {

        private Vector<LogicalDriveHelper> m_ldHelpers = null;

        public SnapRepositoryTabelModel(Vector<LogicalDriveHelper> ldHelpers) {
            super();
            m_ldHelpers = ldHelpers;
        }

        public int getColumnCount() {
            return 4;
        }

        public int getRowCount() {
            return m_ldHelpers.size();
        }

        public Object getValueAt(int row, int column) {

            String cellValue = null;
            LogicalDriveHelper ldHelper = m_ldHelpers.get(row);

             // Column 0 is tested separately from the else-if chain; the chain does not match 0,
             // so the name survives.
             if (column == 0) {
                cellValue = ((SASLogicalDrive) ldHelper.getDeviceObject()).getName();
            }
            if (column == 1) {
                cellValue = ldHelper.getState();
            } else if (column == 2) {
                // Available capacity is recomputed from the device on each cell render, not
                // cached.
                cellValue = KernelConstants.getConvertedSize(getAvailableCapacity(ldHelper),
                        ldHelper.getBlockSize());
            } else if (column == 3) {
                cellValue = KernelConstants.getConvertedSize(
                        ((SASLogicalDrive) ldHelper.getDeviceObject()).getSize(), ldHelper.getBlockSize());
            }
            return cellValue;
        }

        @Override
        public Class<?> getColumnClass(int columnIndex) {
            return super.getColumnClass(columnIndex);
        }

        @Override
        public String getColumnName(int columnIndex) {
            String columnName = null;

                     if (columnIndex == 0) {
                columnName = Resource.getString("NAME");
            }
            if (columnIndex == 1) {
                columnName = Resource.getString("STATUS");
            } else if (columnIndex == 2) {
                columnName = Resource.getString("AVAILABLE_CAPACITY_TEXT");
            } else if (columnIndex == 3) {
                columnName = Resource.getString("PROPERTY_TOTAL_CAPACITY_TEXT");
            }

            return columnName;
        }

        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            return false;
        }

        public int getSelectedRowCount() {

            return 1;
        }

        /**
         * Rebinds to the panel's Vector, which is the same object after setEligibleLds refills it.
         * This method can only disable Create VD, never re-enable it.
         */
        public void updateModel() {

            m_ldHelpers = ldHelpers;
            if ((isConfigAllowed() & 1) != 1) {
                createVdButton.setEnabled(false);
            }

        }
    }

    /**
     * Orders candidates by descending available capacity; equal sizes keep their relative order
     * because Collections.sort is stable.
     */
    class RepositorySizeComparator implements Comparator {

        public int compare(Object o1, Object o2) {

            long size1 = getAvailableCapacity((LogicalDriveHelper) o1);
            long size2 = getAvailableCapacity((LogicalDriveHelper) o2);

            if (size1 < size2) {
                return 1;
            } else if (size1 > size2) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    class UnitsChangeItemListener implements ItemListener {

        /**
         * A combo change fires deselect and select events. The deselected item equals
         * m_iCurrentUnit and is ignored; the selected item converts the spinner value into the new
         * unit. When the value is 0 or less, nothing is converted and the unit is not recorded.
         */
        public void itemStateChanged(ItemEvent ie) {

            if (unitComboBox.getSelectedIndex() != -1) {
                int newUnit = (Integer) ie.getItem();

                if (newUnit != m_iCurrentUnit) {
                    double value = Double.parseDouble(percentSpinner.getValue() + "");
                    if (value > 0) {
                        value = KernelConstants.getSizeInSpecifiedUnit(value,
                                m_iCurrentUnit,
                                newUnit,
                                m_ldHelper.getBlockSize());
                        percentSpinnerModel.setValue(value);
                        m_iCurrentUnit = newUnit;
                    }
                }
            }
        }
    }

    /**
     * Converts the spinner amount from m_iCurrentUnit to blocks; the value is cast to Double.
     */
    public double getRequiredSize() {
        return KernelConstants.getSizeInBlocks(
                ((Double) percentSpinner.getValue()).doubleValue(),
                m_iCurrentUnit,
                m_ldHelper.getBlockSize());
    }

    /**
     * Falls back to row 0, the candidate with the largest free capacity, when nothing is selected.
     */
    public LogicalDriveHelper getChosenRepository() {
        int rowNumber = snapRepositoryTable.getSelectedRow();

        if (rowNumber == -1) {
            rowNumber = 0;
        }
        return ((ldHelpers.get(rowNumber)));
    }

    /**
     * The switch has only a default branch, so every notification refreshes the table, and
     * tableChanged then re-filters the candidates.
     */
    public void update(Observable o, Object arg) {
        int notifyCode = ((NotifyObject) arg).getNotifyCode();
        int iCompare = notifyCode - 1056768;
        switch (iCompare) {



            default:
                snapRepositoryModel.fireTableDataChanged();
        }
    }

    /**
     * Asks the adapter through a configuration operation and reads the Integer result from its
     * parameter; any exception leaves the result at 0.
     */
    private int isConfigAllowed() {
        OperationDetails opnDetails = new OperationDetails(
                9, null);
        int isConfigAllowed = 0;
        try {
            ((SASAdapter) ((SASLogicalDrive) m_ldHelper.getDeviceObject()).parent()).fireConfigOperation(
                    opnDetails);
            isConfigAllowed = (Integer) (opnDetails.getParam());
        } catch (Exception e) {
        }
        return isConfigAllowed;
    }

   /**
    * Registers on the adapter and on the physical drives, enclosures and logical drives it reports
    * at construction time, so changes to any of them reach update().
    */
   private void addObservers() {

        ((AdapterHelper) (this.m_ldHelper.getParent())).addObserver(this);
        PhysicalDriveHelper[] pdHelpers = (((AdapterHelper) (this.m_ldHelper.getParent())).getPhysicalDrives());
        for (PhysicalDriveHelper pdHelper : pdHelpers) {
            pdHelper.addObserver(this);
        }
        EnclosureHelper[] enclosurehelpers = (((AdapterHelper) (this.m_ldHelper.getParent())).getEnclosures());
        for (EnclosureHelper enclosureHelper : enclosurehelpers) {
            enclosureHelper.addObserver(this);
        }
        LogicalDriveHelper[] ldHelpers = (((AdapterHelper) (this.m_ldHelper.getParent())).getLogicalDrives());
        for (LogicalDriveHelper logicalDriveHelper : ldHelpers) {
            logicalDriveHelper.addObserver(this);
        }

    }
}
