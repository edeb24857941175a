package GUI;

import GUI.security.ChangeEncyptionSettingsPanel;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
import GUIHelper.GUIHelperInterface;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;

import RalviNex.LibraryAPI.StoreLib.MR_BBU_FW_STATUS;
import RalviNex.LibraryAPI.StoreLib.MR_CC_SCHEDULE_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_PROP;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PARAMETERS;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_PD_REF;
import RalviNex.LibraryAPI.StoreLib.MR_PR_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_RECON;
import RalviNex.LibraryAPI.StoreLib.MR_SPARE;
import RalviNex.LibraryAPI.StoreLib.spareType_MR_SPARE;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASPhysical.SASPhysicalDrive;
import Utils.CustomMsgBox;
import Utils.MultiSelectList;
import Utils.Resource;
import Utils.VivaldiBaseOptionDialog;

import Wizard.ConfigWizard.GUIData;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Vector;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;

public class OperationDetailPanel extends JPanel {

    private OperationDetails opDetails;
    private GUIHelperInterface guiHelper;
    private JTextField fwFileName;
    private JCheckBox quickInit;
    private JComboBox arrayCmb;
    private JComboBox phDriveCmb;
    private JSpinner maxPD;
    private JSpinner rebuildRate;
    private JSpinner prRate;
    private JSpinner bgiRate;
    private JSpinner ccRate;
    private JSpinner reconRate;
    private JSpinner freqHour;
    private JSpinner freqMin;
    private JSpinner freqSec;
    private JCheckBox freqContinuous;
    private JComboBox opMode;
    private MultiSelectList listPanel;
    private JList m_driveGroupsList = null;
    private JTextField ldName;
    private JComboBox readPolicy;
    private JComboBox writePolicy;
    private JComboBox accessPolicy;
    private JComboBox diskCachePolicy;
    private JComboBox cachePolicy;
    private JComboBox bgInit;
    private static JCheckBox m_exposetoOS;
    private JRadioButton ccFixError;
    private JComboBox ccOption;
    private JCheckBox ccContinuous;
    private JComboBox ccMonth;
    private JComboBox ccDay;
    private JComboBox ccTime;
    private JComboBox ccYear;
    private JList physicalDrivesList = null;
    private Vector vecPhysicalDrives = null;
    private MR_CTRL_PROP propold;
    //BIOS UPDATE Radio button
    private JRadioButton objControllerFirmware;
    private JRadioButton objBIOS;
    private JRadioButton objEFIBSD;
    private JRadioButton objFCODE;
    private ChangeEncyptionSettingsPanel m_changeEncypSettingsPanel = null;
    private ManagePowerSettingsPanel m_managePowerSettingsPanel = null;

    public boolean isReady() {
        if (guiHelper.getType() == 1 && opDetails.getOpcode() == 3) {
            File f = new File(fwFileName.getText());
            boolean invalidFile = true;
            if (f.exists()) {
                String prefix = "0";
                String Flashtype = Resource.getString("CONTOLLER_FIRMWARE", "controller firmware");
                if (f.isFile()) {
                    SASAdapter adapter = (SASAdapter) guiHelper.getDeviceObject();
                    if (adapter.getAdapterType() == 1) {
                        if (f.getPath().toUpperCase().endsWith(".ROM")) {
                            invalidFile = false;
                        }
                    } else if ((adapter.getAdapterType() == 2) || (adapter.getAdapterType() == 3)) {
                        if (adapter.isWarhawk() == true) {
                            invalidFile = false;   //No file validation for Warhawk
                        } else {
                            if (objControllerFirmware.isSelected()) {
                                invalidFile = false;
                            } else if (objBIOS.isSelected()) {
                                Flashtype = Resource.getString("BIOS_TEXT", "BIOS");
                                prefix = "1";
                                if (f.getPath().toUpperCase().endsWith(".ROM")) {
                                    invalidFile = false;
                                }
                            } else if (objEFIBSD.isSelected()) {
                                Flashtype = Resource.getString("EFI_BSD_TEXT", "EFI-BSD");
                                prefix = "3";
                                if (f.getPath().toUpperCase().endsWith(".ROM")) {
                                    invalidFile = false;
                                }
                            } else if (objFCODE.isSelected()) {
                                Flashtype = Resource.getString("FCODE_TEXT", "FCODE");
                                prefix = "2";
                                if (f.getPath().toUpperCase().endsWith(".ROM")) {
                                    invalidFile = false;
                                }
                            }
                        }
                    }
                }
                if (invalidFile == true) {
                    String FWString = Resource.getString("NO_FIRMWARE_FILE1", "The specified file is not a valid ") + Flashtype
                            + Resource.getString("NO_FIRMWARE_FILE2", "file. Please check the file path and try again.");
                    new CustomMsgBox(this, FWString);
                    return false;
                } else {
                    long size = f.length() / 1024;   // Size in kb
                    if (size >= 16384) { // 16 MB
                        new CustomMsgBox(Resource.getString("16MB_FLASH_IMAGE_CAPACITY_EXCEEDED", "<html>This file exceeds the 16 MB size limit. <br><br>Please select a firmware image with size less than 16 MB.<br><br></html>"));
                        return false;
                    } else {
                        // The flash type prefix goes ahead of the file path
                        opDetails.setParameter(prefix + fwFileName.getText());

                        return true;
                    }
                }

            } else {
                new CustomMsgBox(this, Resource.getString("FIRMWARE_FILE_NOT_FOUND", "The specified file could not be found. \n Please check the file path and try again."));
                return false;
            }
        } else if (guiHelper.getType() == 1 && opDetails.getOpcode() == 2) {
            try {
                MR_CTRL_PROP cp = new MR_CTRL_PROP(propold.getByteArray(), 0);
                if (rebuildRate != null) {
                    cp.setrebuildRate((char) ((Integer) rebuildRate.getValue()).intValue());
                }
                if (bgiRate != null) {
                    cp.setbgiRate((char) ((Integer) bgiRate.getValue()).intValue());
                }
                if (ccRate != null) {
                    cp.setccRate((char) ((Integer) ccRate.getValue()).intValue());
                }

                if (prRate != null) {
                    cp.setpatrolReadRate((char) ((Integer) prRate.getValue()).intValue());
                }
                if (reconRate != null) {
                    cp.setreconRate((char) ((Integer) reconRate.getValue()).intValue());
                }
                opDetails.setParameter(cp);
                opDetails.setBatchOperation(true);
            } catch (Exception e) {
                new CustomMsgBox(Resource.getString("MSG_INVALID_INPUT", "Invalid input specified !"));
                return false;
            }
        } else if (guiHelper.getType() == 1 && opDetails.getOpcode() == 117506048) {
            AdapterHelper ah = ((AdapterHelper) guiHelper);
            for (int cnt = 0; cnt < 8; cnt++) {
                ah.phySpeed[cnt][1] = getSelectedSpeedFromJtable(cnt);
            }
            return true;
        } else if (guiHelper.getType() == 1 && opDetails.getOpcode() == 16) {
            try {
                if (guiHelper.isOperationAllowed(15)) {
                    // Fetch the current patrol read properties first
                    opDetails.setOpcode(15);
                    guiHelper.issueOperation(opDetails);
                    MR_PR_PROPERTIES mrpr = (MR_PR_PROPERTIES) opDetails.getParam();
                    opDetails.setOpcode(16);
                    mrpr.setopMode((char) opMode.getSelectedIndex());
                    mrpr.setmaxPD((char) ((Integer) maxPD.getValue()).byteValue());
                    if (listPanel != null) {
                        Object[] errIgnore = listPanel.getSelectedObjects();
                        mrpr.setexcludeLdCount((char) errIgnore.length);
                        short[] excludedLds = new short[errIgnore.length];
                        for (int idx = 0; idx < excludedLds.length; idx++) {
                            LogicalDriveHelper ldh = (LogicalDriveHelper) errIgnore[idx];
                            excludedLds[idx] = ldh.getDeviceObject().getID();
                        }
                        mrpr.setexcludedLD(excludedLds);
                    }
                    if (freqContinuous.isSelected()) {
                        mrpr.setexecFreq(-1);
                    } else {
                        if ((((Integer) freqHour.getValue()).intValue() == 0)
                                && (((Integer) freqMin.getValue()).intValue() == 0)
                                && (((Integer) freqSec.getValue()).intValue() == 0)) {
                            new CustomMsgBox(VivaldiStartupDialog.mainScreen, Resource.getString("MSG_EXECUTION_FRE_NOZERO_VAL", "Execution frequency can't be zero second!"));
                            return false;
                        }
                        int sec = (((Integer) freqHour.getValue()).intValue() * 3600) + (((Integer) freqMin.getValue()).intValue() * 60) + ((Integer) freqSec.getValue()).intValue();
                        mrpr.setexecFreq(sec);
                    }
                    opDetails.setParameter(mrpr);
                }
                return true;
            } catch (Exception e) {
                return false;
            }
        } else if (guiHelper.getType() == 1 && opDetails.getOpcode() == 18088704) {
            boolean advanced = false;

            try {
                MR_CC_SCHEDULE_PROPERTIES ccprop = ((SASAdapter) guiHelper.getDeviceObject()).getCCSchProperties();
                opDetails.setOpcode(18088704);

                if (ccContinuous.isSelected()) {
                    ccprop.setexecFreq(-1);
                } else {
                    // Execution frequency in seconds
                    switch (ccOption.getSelectedIndex()) {
                        case 0:
                            ccprop.setexecFreq(3600);
                            break;

                        case 1:
                            ccprop.setexecFreq(86400);
                            break;

                        case 2:
                            ccprop.setexecFreq(604800);
                            break;

                        case 3:
                            ccprop.setexecFreq(2592000);
                            break;

                        case 4:
                            advanced = true;
                            ccprop.setopMode((byte) 0);
                            ScheduleCCAdvanced.setMode(ccprop.getopMode());

                            break;
                    }
                }
                int month = ccMonth.getSelectedIndex();
                int day = ccDay.getSelectedIndex() + 1;
                String strYear = ccYear.getSelectedItem().toString();
                String timeStr = ccTime.getSelectedItem().toString();
                Integer annum = new Integer(strYear);
                Integer hour = new Integer(timeStr.substring(0, 2));
                boolean pm = false;
                if (ccTime.getSelectedIndex() > 11) {
                    pm = true;
                }

                if ((pm == true) && (hour != 12)) {
                    hour += 12;
                }
                if ((pm == false) && (hour == 12)) {
                    hour -= 12;
                }
                Calendar cal = new GregorianCalendar();

                // A date in the past, or the current hour, is rejected
                if (advanced == false) {
                    if (cal.get(Calendar.YEAR) == annum) {

                        if (month < cal.get(Calendar.MONTH)) {
                            new CustomMsgBox(this, Resource.getString("MSG_CCSCHEDULE_DATE", "The specified date occurs in the past"), 1);
                            return false;
                        }

                        if ((month == cal.get(Calendar.MONTH))
                                && (day < cal.get(Calendar.DATE))) {
                            new CustomMsgBox(this, Resource.getString("MSG_CCSCHEDULE_DATE", "The specified date occurs in the past"), 1);
                            return false;
                        }

                        if ((month == cal.get(Calendar.MONTH))
                                && (day == cal.get(Calendar.DATE))
                                && (hour <= cal.get(Calendar.HOUR_OF_DAY))) {
                            new CustomMsgBox(this, Resource.getString("MSG_CCSCHEDULE_DATE", "The specified date occurs in the past"), 1);
                            return false;
                        }

                    }
                    cal.set(Calendar.YEAR, annum);
                    cal.set(Calendar.MONTH, month);
                    cal.set(Calendar.DATE, day);
                    cal.set(Calendar.HOUR_OF_DAY, hour);
                    cal.set(Calendar.MINUTE, 0);
                    cal.set(Calendar.SECOND, 0);
                    Calendar cal2 = new GregorianCalendar(2000, 0, 1, 0, 0, 0);   //1st Jan 2000

                    TimeZone tz = TimeZone.getDefault();
                    Date dt2 = cal.getTime();
                    long epoch = cal2.getTimeInMillis();
                    long limit_1 = epoch / 1000L;
                    epoch = cal.getTimeInMillis();
                    long hour1 = epoch / 1000L;
                    long hour_ = hour1 - limit_1;

                    if (tz.inDaylightTime(dt2)) {
                        hour_ += tz.getDSTSavings() / 1000;
                    }

                    ccprop.setnextExec((int) hour_);
                    ccprop.setexcludeLdCount(ScheduleCCAdvanced.getexcludedLDCount());
                    ccprop.setexcludedLD(ScheduleCCAdvanced.getexcluded());
                    if (ScheduleCCAdvanced.getOpMode() == '\0') {
                        ScheduleCCAdvanced.setMode((byte) 2);
                    }
                    ccprop.setopMode(ScheduleCCAdvanced.getOpMode());
                } // if(advanced ==false)

                opDetails.setParameter(ccprop);
            } catch (Exception e) {
                return false;
            }
        } else if (guiHelper.getType() == 3 && opDetails.getOpcode() == 2) {
            SASLogicalDrive vd = (SASLogicalDrive) guiHelper.getDeviceObject();
            MR_LD_PARAMETERS ldParams = vd.getInformation().getldConfig().getparams();

            MR_LD_PROPERTIES mr_LD_PROPERTIES = vd.getInformation().getldConfig().getproperties();
            AdapterHelper adapterHelper = ((AdapterHelper) guiHelper.getParent());
            if (adapterHelper.isCSA()) {
                if (ldName.getText().length() > 15) {
                    new CustomMsgBox(this, Resource.getString("CSA_MSG_BIG_LD_NAME"));
                    return false;
                } else {
                    mr_LD_PROPERTIES.setname(ldName.getText().getBytes());

                }
                int newWritePolicy = ((GUIData) writePolicy.getSelectedItem()).flag;
                if (((SASLogicalDrive) guiHelper.getDeviceObject()).getDefaultWritePolicy() != newWritePolicy) {
                    String title = null;
                    String desc = null;
                    if (ldParams.getPRL() == 0 && newWritePolicy == 1) {
                        title = Resource.getString("TITLE_CSA_CACHECADE_WRITE_BACK_SELECTED");
                        desc = Resource.getString("CSA_CACHECADE_WRITE_BACK_SELECTED_WARNING");
                        if (opDetails.getName().equalsIgnoreCase(Resource.getString("TEXT_RENAME_VD", "Rename Virtual Drive")) == false) {
                            if (JOptionPane.showConfirmDialog(null, desc, title, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.NO_OPTION) {
                                return false;
                            }
                        }
                    }

                }
                mr_LD_PROPERTIES.setdefaultCachePolicy((char) (byte) (vd.getReadPolicy() | newWritePolicy | vd.getIOCachePolicy()));
                opDetails.setParameter(mr_LD_PROPERTIES);

            } else if (ldParams.isSSCD()) {
                if (ldName.getText().length() > 15) {
                    new CustomMsgBox(this, Resource.getString("MSG_BIG_LDNAME", "Virtual Disk Name is too big !"));
                    return false;
                } else {
                    mr_LD_PROPERTIES.setname(ldName.getText().getBytes());
                }
                int newWritePolicy = ((GUIData) writePolicy.getSelectedItem()).flag;
                if (((SASLogicalDrive) guiHelper.getDeviceObject()).getDefaultWritePolicy() != newWritePolicy) {
                    String title = null;
                    String desc = null;

                    if (newWritePolicy == 17) {
                        title = Resource.getString("TITLE_CACHECADE_ALWAYS_WRITE_BACK_SELECTED", "Always Write Back Selected");
                        desc = Resource.getString("CACHECADE_ALWAYS_WRITE_BACK_SELECTED_WARNING", "<html>Always Write Back means that the cache can be used for both read and write I/O,<br>even if the CacheCade\u2122 Virtual Drive enters into a degraded state (risking data loss).<br><br>Are you sure you want to select Always Write Back mode?<br><br></html>");
                        if (opDetails.getName().equalsIgnoreCase(Resource.getString("TEXT_RENAME_VD", "Rename Virtual Drive")) == false) {
                            if (JOptionPane.showConfirmDialog(null, desc, title, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.NO_OPTION) {
                                return false;
                            }
                        }
                    } else if (ldParams.getPRL() == 0 && newWritePolicy == 1) {
                        title = Resource.getString("TITLE_CACHECADE_WRITE_BACK_SELECTED", "Write Back Selected");
                        desc = Resource.getString("CACHECADE_WRITE_BACK_SELECTED_WARNING", "<html>Selecting Write Back policy for RAID 0 CacheCade\u2122 SSD-Caching Virtual Drive,<br>may result in data loss, if any of the participating SSD drives fail.<br><br>Are you sure you want to proceed?<br><br></html>");
                        if (opDetails.getName().equalsIgnoreCase(Resource.getString("TEXT_RENAME_VD", "Rename Virtual Drive")) == false) {
                            if (JOptionPane.showConfirmDialog(null, desc, title, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.NO_OPTION) {
                                return false;
                            }
                        }
                    }

                }
                mr_LD_PROPERTIES.setdefaultCachePolicy((char) (byte) (vd.getReadPolicy() | newWritePolicy | vd.getIOCachePolicy()));
                opDetails.setParameter(mr_LD_PROPERTIES);
            } else {
                SASAdapter adapter = (SASAdapter) vd.parent();
                MR_LD_PROPERTIES prop = new MR_LD_PROPERTIES(mr_LD_PROPERTIES.getByteArray(), 0);
                if ((adapter.getAdapterType() == 2) || (adapter.getAdapterType() == 3)) {
                    int dcp = ((GUIData) diskCachePolicy.getSelectedItem()).flag;
                    if (dcp == 1) {
                        if (!CustomMsgBox.confirm(Resource.getString("MSG_WRITE_CACHE_ENABLE_WARNING", "<html>You have elected to enable caching for the virtual disk. Data may<br>be lost or corrupted in the event of a sudden power lost when<br>caching is enabled on a volume with mirroring properties.<br>Are you sure you want to enable caching?</html>"))) {
                            return false;
                        }
                    }
                    prop.setdiskCachePolicy((char) (dcp));
                    opDetails.setParameter(prop);
                    return true;
                } else if (ldName.getText().length() > 15) {
                    new CustomMsgBox(this, Resource.getString("MSG_BIG_LDNAME", "Virtual Disk Name is too big !"));
                    return false;
                } else {
                    prop.setname(ldName.getText().getBytes());
                }
                int newReadPolicy = ((GUIData) readPolicy.getSelectedItem()).flag;
                int newWritePolicy = ((GUIData) writePolicy.getSelectedItem()).flag;
                if (((SASLogicalDrive) guiHelper.getDeviceObject()).getDefaultWritePolicy() != newWritePolicy) {
                    String title = null;
                    String desc = null;

                    if (newWritePolicy == 0) {
                        title = Resource.getString("TITLE_WRITE_THROUGH_SELECTED");
                        desc = Resource.getString("WRITE_THROUGH_SELECTED_DESC");
                    } else if (newWritePolicy == 17) {
                        title = Resource.getString("TITLE_ALWAYS_WRITE_BACK_SELECTED");
                        desc = Resource.getString("ALWAYS_WRITE_BACK_SELECTED_DESC");
                    } else if (newWritePolicy == 1) {
                        title = Resource.getString("TITLE_WRITE_BACK_WITH_BBU_SELECTED");
                        desc = Resource.getString("WRITE_BACK_WITH_BBU_SELECTED_DESC");
                        if (adapter.getInformation().gethwPresent_MR_CTRL_INFO().getbbu() != 0) {
                            char batteryType = '\u0005';
                            MR_BBU_FW_STATUS status = null;
                            try {
                                batteryType = adapter.getBBUObject().getInformation().getStatus().getbatteryType();
                                status = adapter.getBBUObject().getStatus().getMrbbufwStatus();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            if (status != null) {
                                if (status.getreplacePack() || status.getremainingCapacityLow()) {
                                    desc = Resource.getString("WRITE_BACK_WITH_BBU_SELECTED_NO_OR_BAD_BATTERY_DESC");
                                } else if (batteryType == '\u0001') {
                                    if (status.getlearnCycleRequested() || status.getlearnCycleActive() || status.getdischargeActive()) {
                                        desc = Resource.getString("WRITE_BACK_WITH_BBU_SELECTED_NO_OR_BAD_BATTERY_DESC");
                                    }
                                }
                            }

                            LogicalDriveHelper[] ldhselected = ((AdapterHelper) guiHelper.getParent()).getLogicalDrives();
                            int i = 0;
                            for (i = 0; i < ldhselected.length; i++) {
                                if (((SASLogicalDrive) ldhselected[i].getDeviceObject()).getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getrecon()) {
                                    desc = Resource.getString("RECONSTRUCTION_IN_PROGRESS");
                                    break;
                                }
                            }
                            if (i < ldhselected.length) {
                                if (opDetails.getName().equalsIgnoreCase(Resource.getString("TEXT_RENAME_VD", "Rename Virtual Drive")) == false) {
                                    JOptionPane.showMessageDialog(null, desc, title, JOptionPane.ERROR_MESSAGE, UIManager.getIcon("OptionPane.warningIcon"));
                                    return false;
                                }
                            }

                        } else {
                            desc = Resource.getString("WRITE_BACK_WITH_BBU_SELECTED_NO_OR_BAD_BATTERY_DESC");
                        }

                    }
                    if ((opDetails.getName().equalsIgnoreCase(Resource.getString("TEXT_RENAME_VD", "Rename Virtual Drive")) == false)) {
                        if (JOptionPane.showConfirmDialog(null, desc, title, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.NO_OPTION) {
                            return false;
                        }
                    }
                }
                prop.setdefaultCachePolicy((char) (byte) (newReadPolicy | newWritePolicy | ((GUIData) cachePolicy.getSelectedItem()).flag));
                prop.setaccessPolicy((char) ((GUIData) accessPolicy.getSelectedItem()).flag);
                if (diskCachePolicy != null) {
                    prop.setdiskCachePolicy((char) ((GUIData) diskCachePolicy.getSelectedItem()).flag);
                }
                prop.setnoBGI((char) ((GUIData) bgInit.getSelectedItem()).flag);

                opDetails.setParameter(prop);

                // nonShared is cleared when the drive is exposed to the OS
                if (m_exposetoOS != null) {
                    if (m_exposetoOS.isSelected()) {
                        prop.setnonShared((byte) 0);
                        opDetails.setParameter(prop);
                    } else {
                        prop.setnonShared((byte) 1);
                        opDetails.setParameter(prop);
                    }
                }
            }
        } else if ((guiHelper.getType() == 3)
                && (opDetails.getOpcode() == 9)) {
            opDetails.setParameter(new Boolean(!quickInit.isSelected()));
        } else if ((guiHelper.getType() == 2)
                && (opDetails.getOpcode() == 3)) {
            if ((arrayCmb.getSelectedIndex() >= 0) && (phDriveCmb.getSelectedIndex() >= 0)) {
                ArrayList lst = new ArrayList();
                lst.add(new Byte((byte) ((ArrayHelper) arrayCmb.getSelectedItem()).getDeviceObject().getID()));
                lst.add(new Byte((byte) ((GUIData) phDriveCmb.getSelectedItem()).flag));
                opDetails.setParameter(lst);
                return true;
            } else {
                new CustomMsgBox(this, Resource.getString("MSG_NOARRAY_SELECTED", "Please specify an array !"));
                return false;
            }
        } else if ((guiHelper.getType() == 3) && (opDetails.getOpcode() == 51249152)) {
            if (!CustomMsgBox.confirm(Resource.getString("MSG_CLEAR_BAD_BLOCK_WARNING", "<html>This operation will be destructive to data. Make sure the<br>bad blocks do not affect data before you clear them.<br><br>Are you sure you want to clear bad blocks?</html>"))) {
                return false;
            }
        } else if ((guiHelper.getType() == 2) && (opDetails.getOpcode() == 11)) {
            ArrayHelper ah = null;
            if (m_driveGroupsList.getSelectedIndices().length <= 0) {
                new CustomMsgBox(VivaldiStartupDialog.mainScreen, Resource.getString("MSG_NOARRAY_SELECTED", "Please specify an array !"));
                return false;
            } else if (m_driveGroupsList.getSelectedIndices().length > 16) {
                new CustomMsgBox(VivaldiStartupDialog.mainScreen, Resource.getString("MSG_MAX_SELECTED_ARRAYS", "Dedicated Hotspare can't be created for more than 16 arrays !"));
                return false;
            }
            Object[] selectedArrays = m_driveGroupsList.getSelectedValues();
            PhysicalDriveHelper driveHelper = (PhysicalDriveHelper) guiHelper;
            boolean nonFDEDgExists = false;
            if (driveHelper.isEncrypted()) {
                for (int cnt = 0; cnt < selectedArrays.length; cnt++) {
                    ArrayHelper arrayHlpr = (ArrayHelper) selectedArrays[cnt];

                    if (arrayHlpr.isFDEEncrypted() == false) {
                        nonFDEDgExists = true;
                    }
                }
                if (nonFDEDgExists == true) {
                    String desc = Resource.getString("WARN_REPROVISIONING_ON_SECURED_FDE_DISK");
                    String title = Resource.getString("TITLE_WARN_REPROVISIONING_ON_SECURED_FDE_DISK");
                    int option = JOptionPane.showConfirmDialog(null, desc, title, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                    if (option == JOptionPane.NO_OPTION) {
                        return false;
                    }
                }
            }
            if (driveHelper.isPDPICapable() == true) {
                Vector PIDisabledDG = getPIDisabledDriveGroupsList(selectedArrays);
                if (PIDisabledDG.size() > 0) {
                    String desc = null;
                    String title = Resource.getString("TITLE_ASSIGN_DEDICATED_HOTSPARE_CONFIRMATION");
                    {
                        Object[] args = new Object[4];
                        args[0] = driveHelper.getDescription();
                        StringBuffer sb = new StringBuffer();
                        String DGName = "";
                        if (PIDisabledDG.size() > 1) {
                            for (int cnt = 0; cnt < PIDisabledDG.size(); cnt++) {
                                DGName = sb.append(PIDisabledDG.get(cnt)).toString();
                            }
                        }
                        args[1] = DGName;
                        System.out.println("size ==" + PIDisabledDG.size() + driveHelper.getDescription());
                        args[2] = driveHelper.getDescription();
                        args[3] = driveHelper.getDescription();
                        desc = MessageFormat.format(Resource.getString("WARN_ASSIGN_DEDICATED_HOTSPARE_CONFIRMATION"), args);

                    }
                    int option = JOptionPane.showConfirmDialog(null, desc, title, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                    if (option == JOptionPane.NO_OPTION) {
                        return false;
                    }
                }

            }
            ArrayList lst = new ArrayList();
            Object[] strArray = m_driveGroupsList.getSelectedValues();
            for (int cnt = 0; cnt < strArray.length; cnt++) {
                ah = (ArrayHelper) strArray[cnt];
                lst.add(new Short(ah.getDeviceObject().getID()));
                opDetails.setParameter(lst);
            }
        } else if ((guiHelper.getType() == 2) && ((opDetails.getOpcode() == 20)
                || (opDetails.getOpcode() == 21))) {
            String desc = null;
            String title = null;
            PhysicalDriveHelper driveHelper = null;
            boolean nonFDEDgExists = false;
            Object[] selectedArrays = null;
            short[] arraryList = null;
            if (opDetails.getOpcode() == 21) {
                //Secure Hot spare creation.
                //Select prompt the user asking for list of arrays
                //when the prompt has no arrays selected, throw warning to the user.
                //when maximum of 16 arrays are not exceeded, allow to create Dedicated Hot spare
                if (m_driveGroupsList.getSelectedIndices().length <= 0) {
                    new CustomMsgBox(VivaldiStartupDialog.mainScreen, Resource.getString("MSG_NOARRAY_SELECTED", "Please specify an array !"));
                    return false;
                } else if (m_driveGroupsList.getSelectedIndices().length > 16) {
                    new CustomMsgBox(VivaldiStartupDialog.mainScreen, Resource.getString("MSG_MAX_SELECTED_ARRAYS", "Dedicated Hotspare can't be created for more than 16 arrays !"));
                    return false;
                }
                selectedArrays = m_driveGroupsList.getSelectedValues();
                driveHelper = (PhysicalDriveHelper) guiHelper;
                nonFDEDgExists = false;
                if (driveHelper.isEncrypted()) {
                    for (int cnt = 0; cnt < selectedArrays.length; cnt++) {
                        ArrayHelper arrayHlpr = (ArrayHelper) selectedArrays[cnt];
                        if (arrayHlpr.isFDEEncrypted() == false) {
                            nonFDEDgExists = true;
                        }
                    }
                    if (nonFDEDgExists == true) {
                        desc = Resource.getString("WARN_REPROVISIONING_ON_SECURED_FDE_DISK");
                        title = Resource.getString("TITLE_WARN_REPROVISIONING_ON_SECURED_FDE_DISK");
                        int option = JOptionPane.showConfirmDialog(null, desc, title, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                        if (option == JOptionPane.NO_OPTION) {
                            return false;
                        }
                    }
                }
                if (driveHelper.isPDPICapable() == true) {
                    Vector PIDisabledDG = getPIDisabledDriveGroupsList(selectedArrays);
                    if (PIDisabledDG.size() > 0) {
                        StringBuffer sb = new StringBuffer(Resource.getString("WARN_ASSIGN_DEDICATED_HOTSPARE_CONFIRMATION1"));
                        sb.append(" ").append(driveHelper.getDescription()).append(" ").append(Resource.getString("WARN_ASSIGN_DEDICATED_HOTSPARE_CONFIRMATION2"));
                        if (PIDisabledDG.size() > 1) {
                            sb.append(Resource.getString("WARN_ASSIGN_DEDICATED_HOTSPARE_CONFIRMATION3"));
                        }
                        for (int cnt = 0; cnt < PIDisabledDG.size(); cnt++) {
                            sb.append(PIDisabledDG.get(cnt)).append(Resource.getString("WARN_ASSIGN_DEDICATED_HOTSPARE_CONFIRMATION3"));
                        }
                        sb.append(Resource.getString("WARN_ASSIGN_DEDICATED_HOTSPARE_CONFIRMATION4")).append(driveHelper.getDescription()).append(Resource.getString("WARN_ASSIGN_DEDICATED_HOTSPARE_CONFIRMATION3"));
                        if (PIDisabledDG.size() == 1) {
                            sb.append(Resource.getString("WARN_ASSIGN_DEDICATED_HOTSPARE_CONFIRMATION5"));
                        } else {
                            sb.append(Resource.getString("WARN_ASSIGN_DEDICATED_HOTSPARE_CONFIRMATION6"));
                        }
                        sb.append(" ").append(Resource.getString("WARN_ASSIGN_DEDICATED_HOTSPARE_CONFIRMATION7")).append(" ").append(driveHelper.getDescription()).append(" ").append(Resource.getString("WARN_ASSIGN_DEDICATED_HOTSPARE_CONFIRMATION3"));
                        sb.append(Resource.getString("WARN_ASSIGN_DEDICATED_HOTSPARE_CONFIRMATION8"));
                        desc = sb.toString();
                        title = Resource.getString("TITLE_ASSIGN_DEDICATED_HOTSPARE_CONFIRMATION");
                        int option = JOptionPane.showConfirmDialog(null, desc, title, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                        if (option == JOptionPane.NO_OPTION) {
                            return false;
                        }
                    }
                }
                arraryList = new short[selectedArrays.length];
                for (int cnt = 0; cnt < selectedArrays.length; cnt++) {
                    arraryList[cnt] = ((ArrayHelper) selectedArrays[cnt]).getDeviceObject().getID();
                }
            }
            if (opDetails.getOpcode() == 20) {
                //create Global HS
                //Get the list of FDE encrypted drive groups. Issue a warning message to the user
                //in that the created global hot spare supports only secure FDE Drive groups.
                //The operation is finally issued to firmware irrespective of user response to this warning message.
                driveHelper = (PhysicalDriveHelper) guiHelper;
                Vector fdeList = ((AdapterHelper) driveHelper.getParent()).getFDEEncryptedDriveGroups();
                if ((fdeList.isEmpty() == false) && (driveHelper.isFDECapable() == false)) {
                    title = Resource.getString("NON_FDE_GLOBAL_HS_TITLE", "Non-FDE Global Hot Spare");
                    JPanel fdePanel = new JPanel();
                    fdePanel.setLayout(new GridBagLayout());
                    GridBagConstraints gbc = new GridBagConstraints();

                    gbc.gridx = 0;
                    gbc.gridy = 0;
                    gbc.insets = new Insets(5, 10, 5, 10);
                    gbc.fill = GridBagConstraints.BOTH;
                    JLabel lbl = new JLabel(Resource.getString("NON_FDE_GLOBAL_HS_DESC"));
                    fdePanel.add(lbl, gbc);

                    String[] ldLabel = Resource.getResourceMnemonic(Resource.getString("FDE_DRIVE_GRP_LABEL", "FDE Drive Groups: "));
                    lbl = new JLabel();
                    lbl.setText(ldLabel[0]);
                    if (ldLabel.length == 2) {
                        lbl.setDisplayedMnemonic(ldLabel[1].charAt(0));
                    }
                    gbc.gridy = 1;
                    fdePanel.add(lbl, gbc);

                    JList lst = new JList(fdeList);
                    lst.setVisibleRowCount(5);
                    lst.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                    JScrollPane scrollPane = new JScrollPane(lst, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
                    gbc.gridy = 2;
                    fdePanel.add(scrollPane, gbc);
                    VivaldiBaseOptionDialog dialog = new VivaldiBaseOptionDialog(VivaldiStartupDialog.mainScreen, title, fdePanel, JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE);
                    dialog.buildUI();
                }

                Vector dgs = new Vector();
                PhysicalDriveHelper driveHlpr = (PhysicalDriveHelper) guiHelper;
                SASPhysicalDrive pd = (SASPhysicalDrive) ((PhysicalDriveHelper) guiHelper).getDeviceObject();
                AdapterHelper adapterHelper = (AdapterHelper) driveHlpr.getParent();
                ArrayHelper[] arrays = adapterHelper.getArrays();
                int allowMixSSDHDDInLD = ((SASAdapter) pd.parent()).getInformation().getpdMixSupport_MR_CTRL_INFO().getallowMixSSDHDDInLD();
                int allowMixInLD = ((SASAdapter) pd.parent()).getInformation().getpdMixSupport_MR_CTRL_INFO().getallowMixInLD();
                int allowSSDMixInLD = ((SASAdapter) pd.parent()).getInformation().getpdMixSupport_MR_CTRL_INFO().getallowSSDMixInLD();
                for (int cnt = 0; cnt < arrays.length; cnt++) {
                    LogicalDriveHelper[] ldHlprs = arrays[cnt].getLogicalDriveHelpers();
                    MR_LD_PARAMETERS mr_LD_PARAMETERS = ((SASLogicalDrive) ldHlprs[0].getDeviceObject()).getInformation().getldConfig().getparams();
                    if (mr_LD_PARAMETERS.getPRL() != 0) {
                        // Iterate thru the Physical drives and check for uniformity.
                        PhysicalDriveHelper[] phDriveHlprs = arrays[cnt].getPhysicalDrives();
                        for (int jj = 0; jj < phDriveHlprs.length; jj++) {
                            SASPhysicalDrive phy = (SASPhysicalDrive) phDriveHlprs[jj].getDeviceObject();
                            if ((phDriveHlprs[jj].getmediaType() == '\0')
                                    && (pd.getMediatype() == '\0')) {
                                // HDD and HDD
                                if (allowMixInLD == 0) {
                                    if (phy.getDriveType() != pd.getDriveType()) {
                                        dgs.add(arrays[cnt].getDescription());
                                        break;
                                    }
                                }

                            } else if ((phDriveHlprs[jj].getmediaType() == '\0')
                                    && (pd.getMediatype() == '\1')) {
                                // HDD and SSD
                                if (allowMixSSDHDDInLD == 0) {
                                    dgs.add(arrays[cnt].getDescription());
                                    break;
                                }

                            } else if ((phDriveHlprs[jj].getmediaType() == '\1')
                                    && (pd.getMediatype() == '\0')) {
                                // SSD and HDD
                                if (allowMixSSDHDDInLD == 0) {
                                    dgs.add(arrays[cnt].getDescription());
                                    break;
                                }

                            } else if ((phDriveHlprs[jj].getmediaType() == '\1')
                                    && (pd.getMediatype() == '\1')) {
                                // SSD and SSD
                                if (allowSSDMixInLD == 0) {
                                    if (phy.getDriveType() != pd.getDriveType()) {
                                        dgs.add(arrays[cnt].getDescription());
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                if (!dgs.isEmpty()) {
                    new UnprotectedDriveGroupsDialog(dgs, driveHlpr.getmediaType(), driveHlpr.getPDDriveType());
                }
            }

            char isDedicated = (opDetails.getOpcode() == 20) ? 0 : (char) 1;
            MR_SPARE spare = new MR_SPARE(new MR_PD_REF(((SASPhysicalDrive) ((PhysicalDriveHelper) guiHelper).getDeviceObject()).getDeviceId(), ((SASPhysicalDrive) ((PhysicalDriveHelper) guiHelper).getDeviceObject()).getSeqNum()));
            if ((selectedArrays != null) && (arraryList != null)) {
                spare.setarrayRef(arraryList, (byte) selectedArrays.length);
            }
            spareType_MR_SPARE spv = spare.getspareType_MR_SPARE1();
            spv.setisDedicated(isDedicated); //0 -global HS, 1- dedicated.
            spv.setisEnclAffinity(spv.getisEnclAffinity());
            opDetails.setOpcode(67371008);
            opDetails.setParameter(spare);
        } else if ((guiHelper.getType() == 1) && (opDetails.getOpcode() == 16908800)) {
            opDetails.setOpcode(16908544);
            MR_CTRL_PROP cp = ((AdapterHelper) guiHelper).getCtrlProperties(opDetails);
            opDetails.setOpcode(16908800);

            char fixErr = (char) (ccFixError.isSelected() ? 0 : 1);
            cp.setAbortCCOnError((byte) fixErr);
            opDetails.setParameter(cp);

        } else if ((guiHelper.getType() == 2) && (opDetails.getOpcode() == 34275584)) {
            int selectedRow = physicalDrivesList.getSelectedIndex();
            if (selectedRow == -1) {
                new CustomMsgBox(this, Resource.getString("MSG_SELECT_DESTINATION_COPYBACK_DRIVE", "Please select atleast one destination drive to Replace."));
                return false;
            }
            PhysicalDriveHelper phdrivehelper = (PhysicalDriveHelper) vecPhysicalDrives.get(selectedRow);
            SASPhysicalDrive sasphdrv = (SASPhysicalDrive) guiHelper.getDeviceObject();
            SASPhysicalDrive sasdestphdrv = (SASPhysicalDrive) phdrivehelper.getDeviceObject();
            ArrayList drives = new ArrayList();
            drives.add(sasdestphdrv); // Destination drive
            drives.add(sasphdrv); // Source drive
            drives.add(phdrivehelper); // Destination Drive Helper
            opDetails.setParameter(drives);

        } else if ((guiHelper.getType() == 1) && (opDetails.getOpcode() == 18153472)) {
            m_changeEncypSettingsPanel.launchSelectedOpDialog();
        } else if ((guiHelper.getType() == 1) && (opDetails.getOpcode() == 40)) {
            MR_CTRL_PROP cprop = new MR_CTRL_PROP(propold.getByteArray(), 0);
            if (((SASAdapter) ((AdapterHelper) guiHelper).getDeviceObject()).getInformation().getpdOperations_MR_CTRL_INFO().isPowerStateForConfig()) {
                cprop.getOnOffProperties_MR_CTRL_PROP().setEnableSpinDownUnconfigured((m_managePowerSettingsPanel.getSelectedPowerSaveMode()) ? 1 : 0);
            } else {
                cprop.setspinDownTime((short) (m_managePowerSettingsPanel.getSpinDownDelayTime()));
            }
            opDetails.setParameter(cprop);
        } else if ((guiHelper.getType() == 3) && (opDetails.getOpcode() == 12)) {
            SASLogicalDrive sasVD = (SASLogicalDrive) guiHelper.getDeviceObject();
            MR_RECON recon = new MR_RECON();
            recon.setldRef(sasVD.getInformation().getldConfig().getproperties().getldRef());
            recon.setoperation((byte) 0);
            opDetails.setParameter(recon);

        }
        return true;
    }
}
