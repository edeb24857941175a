/*
 * Builds and shows a modal dialog that reads a storage controller's power-save settings through
 * the AdapterHelper, lets the user edit them, and sends the edited controller properties back as
 * an operation. The constructor runs one of two layouts. When useForconfig is true it shows a
 * single unconfigured-drive checkbox. Otherwise it shows spin-down checkboxes for unconfigured,
 * hot-spare and configured drives, a standby-time combo, a power-save policy combo and an optional
 * Advanced button, and listeners keep these enabled in step with the checkboxes. On OK, the
 * selected values are written into the MR_CTRL_PROP returned by getAdapterProperties() and passed
 * to issueOperation().
 */
package GUI;

import GUIHelper.AdapterHelper;

import RalviNex.LibraryAPI.StoreLib.MR_CTRL_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_PROP;
import RalviNex.LibraryAPI.StoreLib.MR_MFC_DEFAULTS;
import RalviNex.Operations.OperationDetails;

import Utils.GUIUtils;
import Utils.OptionDialog;
import Utils.Resource;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;

public class ManagePowerSettingsPanel extends VivaldiBaseDialog {
    private JCheckBox m_chkBxPowerSave = null;
    private JPanel m_spin_down_panel = null;
    private JSpinner delayTimeSpinner = null;
    private JLabel powerSaveModeDesc = null;
    private JComboBox powerSaveModeCombo = null;
    /**
     * Created only in the non-config layout, so it stays null when the dialog is built with
     * useForconfig true.
     */
    JComboBox driveStandbyTimeCombo = null;
    private JButton advancedButton = null;
    private JCheckBox unconfigdrivesSpindownChkbox = null;
    private JCheckBox configdrivesSpindownChkbox = null;
    private JCheckBox hotSpareSpindownChkbox = null;
    /**
     * Reused for every label; each getResourceMnemonic result is read as index 0 for the label
     * text and, when two entries come back, the first character of index 1 for the mnemonic.
     */
    private String[] strMnemonics = null;
    /**
     * Set only when the helper reports power-save support on configured drives. It decides whether
     * the configured-drive checkbox, the policy combo and the Advanced button are added, and
     * whether OK writes the default LD policy.
     */
    private boolean m_configuredDriveSpinDownPossible = false;
    /**
     * Bit flags from the MFC defaults. If getMFCDefaults() returns null, this stays 0 and every
     * bit test below reads as clear.
     */
    private short mfcDisablePowerSavings = 0;
    private AdapterHelper m_helper = null;
    /**
     * Chooses between the single-checkbox layout (true) and the full spin-down layout (false).
     * Both the constructor and the OK handler branch on it.
     */
    boolean m_powerStateforConfig = false;
    
    
    /**
     * Builds the whole dialog, wires its listeners and then makes it visible. Because the dialog
     * is modal, setVisible blocks the caller until the dialog is disposed.
     */
    public ManagePowerSettingsPanel(AdapterHelper helper, boolean useForconfig) {
        m_helper = helper;
        m_powerStateforConfig = useForconfig;
        
        MR_MFC_DEFAULTS mfcProps = m_helper.getMFCDefaults();
        
        if (mfcProps != null) {
            mfcDisablePowerSavings = mfcProps.getdisablePowerSavings();
        }
        
        // Read once here to seed the initial control states. The OK handler fetches the properties
        // again before it writes the user's choices.
        MR_CTRL_PROP adpProp = m_helper.getAdapterProperties();
        JPanel masterPanel = new JPanel();
        masterPanel.setLayout(new GridBagLayout());
        // A single GridBagConstraints is shared by every add; each row advances gridy, and gridx,
        // insets and anchor are changed in place, so the order of the adds below fixes the layout.
        GridBagConstraints cs = new GridBagConstraints();
        Dimension defDimension = new Dimension(125, 25);
        cs.gridx = 0;
        cs.gridy = 0;
        cs.anchor = GridBagConstraints.NORTHWEST;
        cs.fill = GridBagConstraints.NONE;
        cs.gridwidth = 5;
        cs.insets = new Insets(5, 5, 0, 0);
        JLabel powerSaveDesc = new JLabel();
        
        // One specific OEM type gets its own description text with a built-in fallback; every
        // other type uses the generic resource key.
        if (VivaldiStartupDialog.OEM_TYPE == 71244)
            powerSaveDesc.setText(Resource.getString("DS_DESC_CTRL",
                                                          "<html>Power save (Dimmer Switch\u2122) technology that conserves energy by "
                                                          + "spinning down idle drives.The controller<br>will automatically spin up those drives "
                                                          + "from power save mode whenever necessary.</html>"));
        else
            powerSaveDesc.setText(Resource.getString("POWER_SAVE_MODE_DESC_OTHERS"));
        
        masterPanel.add(powerSaveDesc, cs);
        cs.gridy++;
        
        if (m_powerStateforConfig) {
            String strMnemonics[] = Resource.getResourceMnemonic(Resource.getString(
                    "ALLOW_POWERSAVE_MODE", "Allow (u)nconfigured drives to enter powersave mode."));
            m_chkBxPowerSave = new JCheckBox(strMnemonics[0]);
            if (strMnemonics.length == 2)
                m_chkBxPowerSave.setMnemonic(strMnemonics[1].charAt(0));
            
            // Starts from the controller's current unconfigured-drive spin-down flag, so pressing
            // OK with no change writes the same value back.
            m_chkBxPowerSave
                    .setSelected(adpProp.getOnOffProperties_MR_CTRL_PROP().isSpinDownUnconfiguredDrivesEnabled());
            m_chkBxPowerSave.setOpaque(false);
            masterPanel.add(m_chkBxPowerSave, cs);
        } else {
            
            JLabel powerSaveModetext = new JLabel(Resource.getString("SPECIFY_POWER_SAVE_SETTINGS",
                                                                            "Specify the power save settings below:"));
            masterPanel.add(powerSaveModetext, cs);
            
            JLabel descrlbl = new JLabel(Resource.getString("DS_SPIN_DOWN", "Spin Down"));
            cs.insets = new Insets(5, 5, 0, 0);
            cs.gridy++;
            masterPanel.add(powerSaveModetext, cs);
            
            // The same mnemonic-splitting pattern repeats for every labelled control below.
            strMnemonics = Resource
                    .getResourceMnemonic(Resource.getString("DS_UG_DRIVES", "(U)nconfigured Drives"));
            unconfigdrivesSpindownChkbox = new JCheckBox(strMnemonics[0]);
            if (strMnemonics.length == 2)
                unconfigdrivesSpindownChkbox.setMnemonic(strMnemonics[1].charAt(0));
            
            cs.insets = new Insets(5, 5, 0, 0);
            cs.gridy++;
            masterPanel.add(unconfigdrivesSpindownChkbox, cs);
            if (adpProp.getOnOffProperties_MR_CTRL_PROP().isSpinDownUnconfiguredDrivesEnabled())
                unconfigdrivesSpindownChkbox.setSelected(true);
            
            strMnemonics = Resource
                    .getResourceMnemonic(Resource.getString("DS_HS_DRIVES", "(H)ot spare Drives"));
            hotSpareSpindownChkbox = new JCheckBox(strMnemonics[0]);
            if (strMnemonics.length == 2)
                hotSpareSpindownChkbox.setMnemonic(strMnemonics[1].charAt(0));
            
            // The hot-spare state is read from the adapter info's embedded properties, not from
            // adpProp.
            MR_CTRL_INFO adpinfo = m_helper.getAdapterInfo();
            
            cs.insets = new Insets(5, 5, 0, 0);
            cs.gridy++;
            masterPanel.add(hotSpareSpindownChkbox, cs);
            // The stored flag means "disable", so the checkbox is checked when that flag is clear.
            if (!adpinfo.getproperties().getOnOffProperties_MR_CTRL_PROP().isdisableSpinDownHS())
                hotSpareSpindownChkbox.setSelected(true);
            
            strMnemonics = Resource
                    .getResourceMnemonic(Resource.getString("DS_CONF_DRIVES", "(C)onfigured Drives"));
            // The configured-drive checkbox is always created, even when it is never added to the
            // panel. In that case it stays unselected and never keeps the standby or policy
            // controls enabled.
            configdrivesSpindownChkbox = new JCheckBox(strMnemonics[0]);
            if (strMnemonics.length == 2)
                configdrivesSpindownChkbox.setMnemonic(strMnemonics[1].charAt(0));
            
            if (m_helper.isPowerSaveSupportedOnConfiguredDrives()) {
                m_configuredDriveSpinDownPossible = true;
            }
            
            if (m_configuredDriveSpinDownPossible) {
                cs.insets = new Insets(5, 5, 0, 0);
                cs.gridy++;
                masterPanel.add(configdrivesSpindownChkbox, cs);
                
                // 0xFE means power save is off for configured drives
                if (adpProp.getdefaultLdPSPolicy() != (byte) 0xFE)
                    configdrivesSpindownChkbox.setSelected(true);
            }
            
            strMnemonics = Resource
                    .getResourceMnemonic(Resource.getString("SPECIFY_DRIVE_STANDBY_TIME", "(D)rive standby time:"));
            JLabel dispActText = new JLabel(strMnemonics[0]);
            
            if (strMnemonics.length == 2)
                dispActText.setDisplayedMnemonic(strMnemonics[1].charAt(0));
            
            cs.gridy++;
            cs.insets = new Insets(10, 5, 0, 0);
            masterPanel.add(dispActText, cs);
            
            // The 26 entries must keep this order, because the index mapping below and the parsing
            // in the OK handler both depend on positions and leading digits.
            String defaultItems[] = new String[26];
            defaultItems[0] = Resource.getString("TEXT_THIRTY", "30 mins");
            defaultItems[1] = Resource.getString("TEXT_ONE", "01 hour");
            defaultItems[2] = Resource.getString("TEXT_ONE_THIRTY", "01.5 hours");
            defaultItems[3] = Resource.getString("TEXT_TWO", "02 hours");
            defaultItems[4] = Resource.getString("TEXT_THREE", "03 hours");
            defaultItems[5] = Resource.getString("TEXT_FOUR", "04 hours");
            defaultItems[6] = Resource.getString("TEXT_FIVE", "05 hours");
            defaultItems[7] = Resource.getString("TEXT_SIX", "06 hours");
            defaultItems[8] = Resource.getString("TEXT_SEVEN", "07 hours");
            defaultItems[9] = Resource.getString("TEXT_EIGHT", "08 hours");
            defaultItems[10] = Resource.getString("TEXT_NINE", "09 hours");
            defaultItems[11] = Resource.getString("TEXT_TEN", "10 hours");
            defaultItems[12] = Resource.getString("TEXT_ELEVEN", "11 hours");
            defaultItems[13] = Resource.getString("TEXT_TWELVE", "12 hours");
            defaultItems[14] = Resource.getString("TEXT_THIRTEEN", "13 hours");
            defaultItems[15] = Resource.getString("TEXT_FOURTEEN", "14 hours");
            defaultItems[16] = Resource.getString("TEXT_FIFTEEN", "15 hours");
            defaultItems[17] = Resource.getString("TEXT_SIXTEEN", "16 hours");
            defaultItems[18] = Resource.getString("TEXT_SEVENTEEN", "17 hours");
            defaultItems[19] = Resource.getString("TEXT_EIGHTEEN", "18 hours");
            defaultItems[20] = Resource.getString("TEXT_NINETEEN", "19 hours");
            defaultItems[21] = Resource.getString("TEXT_TWENTY", "20 hours");
            defaultItems[22] = Resource.getString("TEXT_TWENTY_ONE", "21 hours");
            defaultItems[23] = Resource.getString("TEXT_TWENTY_TWO", "22 hours");
            defaultItems[24] = Resource.getString("TEXT_TWENTY_THREE", "23 hours");
            defaultItems[25] = Resource.getString("TEXT_TWENTY_FOUR", "24 hours");
            
            driveStandbyTimeCombo = new JComboBox(defaultItems);
            driveStandbyTimeCombo.setPreferredSize(defDimension);
            dispActText.setLabelFor(driveStandbyTimeCombo);
            // Maps the stored spin-down time in minutes to a combo index: 30 gives 0, 60 gives 1
            // and 90 gives 2. Any other value falls to the whole-hour formula, so 120 gives
            // 120/60+1 = 3 ("02 hours") and 1440 gives 25 ("24 hours").
            short timetType = adpProp.getspinDownTime();
            byte combo_index_select = 0;
            if (timetType == 60)
                combo_index_select = 1;
            else if (timetType == 90)
                combo_index_select = 2;
            else if (timetType == 30)
                combo_index_select = 0;
            else {
                combo_index_select = (byte) (timetType / 60 + 1);
            }
            driveStandbyTimeCombo.setSelectedIndex(combo_index_select);
            cs.gridy++;
            cs.insets = new Insets(0, 5, 0, 0);
            masterPanel.add(driveStandbyTimeCombo, cs);
            // Initial enable state follows the same rule as the checkbox listeners below: the
            // standby time is editable only while at least one spin-down checkbox is checked.
            if (!unconfigdrivesSpindownChkbox.isSelected() && !hotSpareSpindownChkbox.isSelected()
                    && !configdrivesSpindownChkbox.isSelected()) {
                driveStandbyTimeCombo.setEnabled(false);
            } else {
                driveStandbyTimeCombo.setEnabled(true);
            }
            JLabel warntext = new JLabel(Resource.getString("SPECIFY_SPIN_DOWN_TEXT_NEW",
                                                                                  "<html>Ensure that if the drives are idle for the specified time, "
                                                                                  + "then the drives will go to power<br>save mode.</html>"));
            // The warning text goes in column 1 on the same row as the standby combo, with a
            // 135-pixel left inset that clears the 125-pixel-wide combo.
            cs.gridx = 1;
            cs.insets = new Insets(0, 135, 0, 0);
            masterPanel.add(warntext, cs);
            
            strMnemonics = Resource.getResourceMnemonic(Resource.getString("SELECT_POWER_SAVE_MODE",
                                                             "(S)elect power save mode:"));
            JLabel selectpwrtext = new JLabel(strMnemonics[0]);
            
            if (strMnemonics.length == 2)
                selectpwrtext.setDisplayedMnemonic(strMnemonics[1].charAt(0));
            
            ArrayList<Byte> psPolicy = new ArrayList<Byte>();
            
            // carry the current cache-disable bit into each offered policy
            byte dontCacheBitVal = (byte) (adpProp.getdefaultLdPSPolicy() & 4);
            System.out.println("dontCacheBitVal==" + dontCacheBitVal);
            
            // Auto is always offered. With the bit clear (for example, policy 1), the candidates
            // are 1 and 2. With it set (for example, policy 6 = binary 110, bit value 4), XOR
            // gives 1^4 = 5 and 2^4 = 6.
            psPolicy.add((byte) (1 ^ dontCacheBitVal));
            
            // The Max entry is offered only while bit 4 (value 16) of the MFC flags is clear.
            if ((mfcDisablePowerSavings & (1 << 4)) != (1 << 4)) {
                psPolicy.add((byte) (2 ^ dontCacheBitVal));
            }
            
            System.out.println("propold.getdefaultLdPSPolicy()==" + adpProp.getdefaultLdPSPolicy());
            
            System.out.println("propold.getdefaultLdPSPolicy()==" + adpProp.getdefaultLdPSPolicy());
            // Policy 6 is added as a literal, with no cache bit XORed in, when the helper supports
            // max-with-cache and the OEM type is not the one excluded here.
            if (m_helper.isSupportPSMaxWithCache() && VivaldiStartupDialog.OEM_TYPE != 2561) {
                psPolicy.add((byte) (6));
            }
            
            PowerSaveComboBoxModel psComboModel = new PowerSaveComboBoxModel(psPolicy);
            powerSaveModeCombo = new JComboBox();
            
            powerSaveModeCombo.setPreferredSize(defDimension);
            powerSaveModeCombo.setModel(psComboModel);
            powerSaveModeCombo.setRenderer(new PowerSaveComboBoxRenderer());
            selectpwrtext.setLabelFor(powerSaveModeCombo);
            // The stored byte is autoboxed to a Byte and matched against the model by equals. If
            // it is not among the offered values (for example, the 0xFE off marker), JComboBox
            // leaves the model's first entry selected.
            powerSaveModeCombo.setSelectedItem(adpProp.getdefaultLdPSPolicy());
            
            // Only policies 5 and 6 have description text, so selecting 1 or 2 leaves this label
            // empty.
            powerSaveModeDesc = new JLabel(
                    getPowerSaveModeDescription(((Byte) powerSaveModeCombo.getSelectedItem()).byteValue()));
            
            // The policy label, combo and description are added only when configured-drive
            // spin-down is supported, even though they are built in every non-config layout.
            if (m_configuredDriveSpinDownPossible) {
                
                cs.gridy++;
                cs.insets = new Insets(10, 5, 0, 0);
                masterPanel.add(selectpwrtext, cs);
                cs.gridy++;
                cs.insets = new Insets(0, 5, 0, 0);
                masterPanel.add(powerSaveModeCombo, cs);
                cs.gridx = 1;
                cs.insets = new Insets(0, 135, 0, 0);
                masterPanel.add(powerSaveModeDesc, cs);
            }
            
            strMnemonics = Resource.getResourceMnemonic(Resource.getString("DS_ADVANCED", "(A)dvanced..."));
            advancedButton = new JButton(strMnemonics[0]);
            if (strMnemonics.length == 2)
                advancedButton.setMnemonic(strMnemonics[1].charAt(0));
            
            // Shows Advanced only if bit 0x40 of the MFC flags is set. The separate -1 test
            // excludes the all-bits-set short value, which would otherwise pass the mask check.
            if (m_configuredDriveSpinDownPossible && mfcDisablePowerSavings != -1
                    && (mfcDisablePowerSavings & 0x40) != 0) {
                cs.gridx = 0;
                cs.gridy++;
                cs.insets = new Insets(10, 5, 0, 0);
                masterPanel.add(advancedButton, cs);
            }
            
            // The policy combo and the Advanced button depend only on the configured-drive
            // checkbox, unlike the standby combo.
            if (configdrivesSpindownChkbox.isSelected()) {
                powerSaveModeCombo.setEnabled(true);
                advancedButton.setEnabled(true);
            } else {
                powerSaveModeCombo.setEnabled(false);
                advancedButton.setEnabled(false);
            }
            
            // Checking a box enables the standby combo. Unchecking disables it only when the other
            // two boxes are also unchecked.
            unconfigdrivesSpindownChkbox.addActionListener(new ActionListener() {
                @Override
                        public void actionPerformed(ActionEvent e) {
                    if (unconfigdrivesSpindownChkbox.isSelected()) {
                        driveStandbyTimeCombo.setEnabled(true);
                    } else {
                        if (!hotSpareSpindownChkbox.isSelected() && !configdrivesSpindownChkbox.isSelected())
                            driveStandbyTimeCombo.setEnabled(false);
                    }
                    
                }
            });
            
            hotSpareSpindownChkbox.addActionListener(new ActionListener() {
                @Override
                        public void actionPerformed(ActionEvent e) {
                    if (hotSpareSpindownChkbox.isSelected()) {
                        driveStandbyTimeCombo.setEnabled(true);
                    } else {
                        if (!unconfigdrivesSpindownChkbox.isSelected() && !configdrivesSpindownChkbox.isSelected())
                            driveStandbyTimeCombo.setEnabled(false);
                    }
                }
            });
            
            // Besides the shared standby-combo rule, this listener also toggles the policy combo
            // and the Advanced button directly with the configured-drive box.
            configdrivesSpindownChkbox.addActionListener(new ActionListener() {
                @Override
                        public void actionPerformed(ActionEvent e) {
                    if (configdrivesSpindownChkbox.isSelected()) {
                        driveStandbyTimeCombo.setEnabled(true);
                        powerSaveModeCombo.setEnabled(true);
                        advancedButton.setEnabled(true);
                        
                    } else {
                        powerSaveModeCombo.setEnabled(false);
                        advancedButton.setEnabled(false);
                        if (!unconfigdrivesSpindownChkbox.isSelected() && !hotSpareSpindownChkbox.isSelected())
                            driveStandbyTimeCombo.setEnabled(false);
                    }
                }
            });
            
            // Keeps the description label in step with the selected policy, using the same lookup
            // as the initial text.
            powerSaveModeCombo.addActionListener(new ActionListener() {
                @Override
                        public void actionPerformed(ActionEvent e) {
                    powerSaveModeDesc.setText(getPowerSaveModeDescription(((Byte) powerSaveModeCombo.getSelectedItem()).byteValue()));
                    
                }
            });
            
            driveStandbyTimeCombo.addActionListener(new ActionListener() {
                @Override
                        public void actionPerformed(ActionEvent e) {
                    
                }
            });
            
            // Opens the schedule dialog with the same helper; nothing from it is read back here.
            advancedButton.addActionListener(new ActionListener() {
                @Override
                        public void actionPerformed(ActionEvent e) {
                    new AdvancedPowerSettingsSchedule(m_helper);
                }
            });
            
        }
        
        // The buttons are built in both layouts. Only the text part of each mnemonic pair is used,
        // so these buttons get no keyboard mnemonic.
        JPanel buttonPanel = new JPanel(new GridLayout(1, 2, 10, 10));
        strMnemonics = Resource.getResourceMnemonic(Resource.getString("ABOUT_OKBUTTON_TEXT", "(O)K"));
        JButton okButton = new JButton(strMnemonics[0]);
        strMnemonics = Resource.getResourceMnemonic(Resource.getString("BUTTON_CLOSE", "(C)ancel"));
        JButton cancelButton = new JButton(strMnemonics[0]);
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        
        cancelButton.addActionListener(new ActionListener() {
            @Override
                    public void actionPerformed(ActionEvent e) {
                // Whether Cancel closes the dialog depends entirely on warningDialog() returning
                // true.
                if (warningDialog()) {
                    dispose();
                }
            }
        });
        
        okButton.addActionListener(new ActionListener() {
            @Override
                    public void actionPerformed(ActionEvent evet) {
                
                // Config layout: only the unconfigured-drive spin-down flag is changed on freshly
                // fetched properties before the operation is issued, with no confirmation prompt.
                if (m_powerStateforConfig) {
                    OperationDetails operDetails = new OperationDetails(40, "", "", null);
                    MR_CTRL_PROP powerSaveProperties = m_helper.getAdapterProperties();
                    powerSaveProperties.getOnOffProperties_MR_CTRL_PROP().setEnableSpinDownUnconfigured(m_chkBxPowerSave.isSelected()? 1 : 0);                            
                    operDetails.setParameter(powerSaveProperties);
                    m_helper.issueOperation(operDetails);                            
                    dispose();
                } else {
                    
                    String title = null, message = null;
                    // The confirmation text depends on whether every spin-down box is unchecked,
                    // which would leave no drive type with power savings.
                    if (!unconfigdrivesSpindownChkbox.isSelected() && !hotSpareSpindownChkbox.isSelected()
                            && !configdrivesSpindownChkbox.isSelected()) {
                        title = Resource.getString("\t",
                                                          "Power Save Settings - Confirmation");
                        message = Resource.getString("DS_PS_CONFIRM_MSG", "<html>The system will not have "
                                                          + "power savings for any of the drives.<br>Are you sure you want to proceed?");
                    } else {
                        
                        title = Resource.getString("DS_PS_SAVED_CONFIRM_TITLE",
                                                         "Power Save Settings Saved - Confirmation");
                        message = Resource.getString("DS_PS_SAVED_CONFIRM_MSG", "<html>Do you want "
                                                         + "to save the changes you have made to power<br>save settings?<html>");
                    }
                    
                    // If the user answers No, the handler returns with the dialog still open and
                    // nothing sent. On Yes, the dialog is disposed first and the remaining lines
                    // still run to build and issue the operation.
                    if (new OptionDialog().YesNoDialog(title, message, true)) {
                        dispose();
                    } else
                        return;
                    OperationDetails operDetails = new OperationDetails(40, "", "", null);
                    MR_CTRL_PROP powerSaveProperties = m_helper.getAdapterProperties();
                    
                    if(m_powerStateforConfig) {
                        powerSaveProperties.getOnOffProperties_MR_CTRL_PROP().setEnableSpinDownUnconfigured( unconfigdrivesSpindownChkbox.isSelected()?1:0);
                    } else {
                    
                    powerSaveProperties.getOnOffProperties_MR_CTRL_PROP().setEnableSpinDownUnconfigured( unconfigdrivesSpindownChkbox.isSelected()?1:0);
                    // The hot-spare flag is stored inverted, so an unchecked box writes 1.
                    powerSaveProperties.getOnOffProperties_MR_CTRL_PROP().setdisableSpinDownHS( (!hotSpareSpindownChkbox.isSelected()) ? 1 : 0);
                    // With every box unchecked, the spin-down time is not written and the
                    // controller's previous value is kept.
                    if (unconfigdrivesSpindownChkbox.isSelected() || hotSpareSpindownChkbox.isSelected() || configdrivesSpindownChkbox.isSelected()) {
                        // standby time in minutes, parsed from the leading two digits of the selected entry
                        String timestr = driveStandbyTimeCombo.getSelectedItem().toString();
                        // Worked examples: "30 mins" gives 30 and is kept as minutes; "02 hours"
                        // gives 2, then 120; "01.5 hours" gives 1, then 60, plus 30 for the dot,
                        // so 90. These are the inverses of the index mapping in the constructor.
                        int time = new Integer(timestr.substring(0, 2));
                        if (time == 30 || time == 45)
                            time = time;
                        else {
                            time *= 60;
                            if (timestr.contains("."))
                                time += 30;
                        }
                        powerSaveProperties.setspinDownTime((short)time);
                     
                    }

                    // When configured-drive spin-down is unsupported, the policy field is left as
                    // fetched. Otherwise it gets the chosen policy, or the 0xFE off marker when
                    // the box is unchecked.
                    if (m_configuredDriveSpinDownPossible) {
                        if (configdrivesSpindownChkbox.isSelected()) {
                            // The combo's items are Byte objects, so the cast matches what the
                            // model holds.
                            powerSaveProperties.setdefaultLdPSPolicy((Byte)powerSaveModeCombo.getSelectedItem());
                        } else {
                            powerSaveProperties.setdefaultLdPSPolicy((byte)0xFE);
                        }
                    }
                    }
                    // The same properties object now carries every change. The operation is issued
                    // only on this path, after the user confirmed.
                    operDetails.setParameter(powerSaveProperties);
                    m_helper.issueOperation(operDetails);                    
                }
                
            }
        });
        // The button row is centred below the last row the layout used, whichever layout was
        // built.
        cs.anchor = GridBagConstraints.CENTER;
        cs.gridx = 0;
        cs.gridy++;
        cs.insets = new Insets(15, 0, 10, 0);  
        masterPanel.add(buttonPanel, cs);
        
        add(masterPanel);
        this.setTitle(Resource.getString("DS_PS_TITLE", "Manage Power Save Settings"));
        // Modal, so the setVisible call at the end of the constructor blocks until dispose is
        // called from Cancel or OK.
        this.setModal(true);
        this.setResizable(false);
        this.pack();
        GUIUtils.centerDialogOnScreen(this);
        this.setVisible(true);
    }
    
    /**
     * Only policy 6 and policy 5 return text. Policy 6 uses different wording depending on
     * max-with-cache support, and every other value, including 1 and 2, yields an empty string.
     */
    public String getPowerSaveModeDescription(int powerSaveMode) {
        
        String text = "";
        switch(powerSaveMode) {
            case 6:
                if (m_helper.isSupportPSMaxWithCache())
                    text = Resource.getString("DS_MAX_DESC", "<html>This option ensures "
                        + "that the system will save maximum power by caching<br>data and avoid "
                        + "spinning up online drives when possible.</html>");
                else
                    text = Resource.getString("DS_SSM_MAX_DESC", "<html>This option "
                        + "ensures that the system will save maximum power by <br>spinning down "
                        + "online drives when possible.</html>");
                break;
            case 5:
                text = Resource.getString("DS_AUTO_DESC", "<html>This option ensures "
                        + "that the system will decide the best power saving<br>settings for the online drives.</html>");
                
                break;
            default:
                text = "";
                
                break;
        }
        
        return text;
    }

    /**
     * @return whether the power save check box is selected
     */
    public boolean getSelectedPowerSaveMode() {
        // m_chkBxPowerSave exists only in the config layout, so this is usable only on a dialog
        // built with useForconfig true.
        return m_chkBxPowerSave.isSelected();
    }

    /**
     * @return the value of the delayTimeSpinner
     */
    public int getSpinDownDelayTime() {
        return (Integer) delayTimeSpinner.getValue();
    }
    
    /**
     * Creates a dialog from the given option pane, parented to this dialog, sets the program icon
     * named in the resources, and shows it.
     */
    private void createDialog(JOptionPane pane, String title) {
        
        JDialog dialog = pane.createDialog(ManagePowerSettingsPanel.this, title);
        dialog.setIconImage(Toolkit.getDefaultToolkit().getImage(Resource.getString("LSI_PROGRAM_ICON_16")));
        dialog.setVisible(true);
    }
    
    /**
     * Holds the offered policy bytes in list order. When the first element is added,
     * DefaultComboBoxModel selects it, which is the fallback selection described in the
     * constructor.
     */
    public class PowerSaveComboBoxModel extends DefaultComboBoxModel {
        
        public PowerSaveComboBoxModel(ArrayList<Byte> values) {
            
            updateModel(values);
            
        }
        
        /**
         * Clears any existing entries first, so calling it again replaces the list instead of
         * appending to it.
         */
        private void updateModel(ArrayList<Byte> models) {
            
            if (getSize() > 0)
                removeAllElements();
            
            for (short i = 0; i < models.size(); i++)
                addElement(models.get(i));
        }
    }
    
    /**
     * Displays policy bytes by name rather than by number. Values it does not recognise keep the
     * default text from the superclass, which is the byte's decimal string.
     */
    public class PowerSaveComboBoxRenderer extends DefaultListCellRenderer {
        
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                boolean cellHasFocus) {
            
            JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            byte mode;
            if (value != null) {
                mode = (Byte) value;
                // Both the plain and the cache-bit variant of each policy share a name: 1 and 5
                // show as Auto, and 2 and 6 show as Max.
                if ((mode == 1) || (mode == 5)) {
                    label.setText(Resource.getString("DS_AUTO", "Auto"));
                } else if ((mode == 2) || (mode == 6)) {
                    label.setText(Resource.getString("DS_MAX", "Max"));
                }
            }
            
            return label;
        }
        
    }

}
