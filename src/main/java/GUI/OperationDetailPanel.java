package GUI;

import GUI.security.ChangeEncyptionSettingsPanel;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
import GUIHelper.GUIHelperInterface;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;
import RalviNex.LibraryAPI.StoreLib.MR_CC_SCHEDULE_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_PROP;
import RalviNex.LibraryAPI.StoreLib.MR_FLASH_COMP_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PARAMETERS;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_PR_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_SAS_PHY_CONNECTION;
import RalviNex.LibraryAPI.StoreLib.MR_SAS_PHY_CONNECTIONS;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASArray;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASLogical.SASLogicalDriveOperationsAllowed;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Services.NetworkToJavaConverter;

import Utils.ColorHash;
import Utils.CustomComboBox;
import Utils.GUIUtils;
import Utils.MultiSelectList;
import Utils.Resource;

import Wizard.ConfigWizard.GUIData;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import RalviNex.LibraryAPI.StoreLib.MR_BBU_FW_STATUS;
import RalviNex.LibraryAPI.StoreLib.MR_PD_REF;
import RalviNex.LibraryAPI.StoreLib.MR_RECON;
import RalviNex.LibraryAPI.StoreLib.MR_SPARE;
import RalviNex.LibraryAPI.StoreLib.spareType_MR_SPARE;
import Utils.CustomMsgBox;
import Utils.VivaldiBaseOptionDialog;
import java.text.MessageFormat;
import java.util.Date;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * Body of the operation dialog. The constructor picks one editor layout from guiHelper.getType()
 * and opDetails.getOpcode(). Only the fields for that layout are created; the rest stay null. A
 * null opDetails shows only the instruction text.
 */
public class OperationDetailPanel extends JPanel {
    
    private OperationDetails opDetails;
    // create the GUI instance Helper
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
    boolean bbuPresent = false;
    /**
     * Upper bounds for the patrol read execution frequency spinners. See the worked numbers where
     * they are used.
     */
    private int EXE_FREQ_HOUR_MAX_VAL = 596522;
    private int EXE_FREQ_MIN_MAX_VAL = 59;
    private int EXE_FREQ_SEC_MAX_VAL = 59;
    private JRadioButton ccFixError, ccOnError;
    private JComboBox ccOption;
    private JCheckBox ccContinuous;
    private JComboBox ccMonth;
    private JComboBox ccDay;
    private JComboBox ccTime;
    private JButton ccAdvanced;
    private JComboBox ccYear;
    private ScheduleCCAdvanced scheduleAdvanced;
    private ItemListener ccMonthListener = null;
    private ItemListener ccContinuousListener = null;
    private ItemListener ccOptionListener = null;
    private ActionListener ccAdvancedListener = null;
    private JList physicalDrivesList = null;
    private Vector vecPhysicalDrives = null;
    private MR_CTRL_PROP propold;
    //BIOS UPDATE Radio button
    private JRadioButton objControllerFirmware,objBIOS,objEFIBSD;
    private JRadioButton objFCODE ;
    // holds the phylinkspeed table instance
    private JTable phyTable;
    private ChangeEncyptionSettingsPanel m_changeEncypSettingsPanel = null;
    private JLabel m_cmbBxWritePolicyDesc = new JLabel();
    public JPanel firmwarePanel;
    
    /**
     * Opens the link speed drop-down as soon as a column 2 cell is selected, so one click both
     * selects and opens it.
     */
    class SelectionListener implements ListSelectionListener 
    { 
        JTable table; 

        public SelectionListener(JTable table) { 
            this.table = table; 
        } 

        public void valueChanged(ListSelectionEvent e) { 
		// Intermediate events during a drag are ignored, and only the final selection is acted on.
		if (!e.getValueIsAdjusting())
		{
			// open the link speed combo box as soon as its cell is selected
			final int selectedColumn = table.getSelectedColumn();
			final int selectedRow = table.getSelectedRow();
			if(selectedColumn==2)
			{
				// The editor's component is fetched before editing starts, so its popup can be
				// shown once editCellAt has installed it.
				final TableCellEditor cellEditor = table.getCellEditor(selectedRow,selectedColumn);
				final JComboBox editor = (JComboBox)cellEditor.getTableCellEditorComponent(table,table.getValueAt(selectedRow, selectedColumn), true, selectedRow, selectedColumn); 
				table.editCellAt(selectedRow, selectedColumn);
				editor.setPopupVisible(true);    
			}
		} 
        } 
    } 
    
    /**
     * Cell editor for the link speed column. It returns its combo box only for column 2; any other
     * column gets the last component returned, which is null until column 2 is first edited.
     */
    class ComboEditor extends AbstractCellEditor implements TableCellEditor
    {
        JComboBox comboBox;
        Component component;
        public ComboEditor(String[] items)
        {
            comboBox = new JComboBox(items);
        }
        
        public Component getTableCellEditorComponent(JTable table, Object
                value, boolean isSelected, int row, int column) {
         switch (column) {
              case 2:
                comboBox.setSelectedItem(value); 
                component = comboBox;
                
                break;
          }
          return component;
        }
        
        /**
         * The edited value is the combo box's selected speed text.
         */
        public Object getCellEditorValue() {
            return comboBox.getSelectedItem();
        }        
    }
    
    /** Creates a new instance of OperationDetailPanel */
    public OperationDetailPanel(OperationDetails opDetails,GUIHelperInterface guiHelper) 
    {
        super();
        
        this.opDetails = opDetails;
        this.guiHelper = guiHelper;
        Font lblFont = this.getFont();

        // On non-Windows systems English uses bold Arial 12, or 10 when the screen is at most 800
        // pixels wide. Other languages go through GUIUtils.getDefaultFont, which takes the current
        // font name and the same sizes.
        if (!VivaldiStartupDialog.isWindows) {
	    if(Locale.getDefault().getLanguage() == Locale.ENGLISH.getLanguage()) {
		lblFont = new Font("Arial",Font.BOLD,12);	            
	    }
	    else {
	        lblFont = GUIUtils.getDefaultFont(15,this.getFont().getFontName(this.getLocale()),12,this);
	    }
        
	    if( (MainFrame.SCREEN_SIZE.width) <= 800){
	        if(Locale.getDefault().getLanguage() == Locale.ENGLISH.getLanguage()) { 
	            lblFont = new Font("Arial",Font.BOLD,10);
                }
	        else {
                    lblFont = GUIUtils.getDefaultFont(13, this.getFont().getFontName(), 10,this);
                }	
            }
	    this.setFont(lblFont);
            this.setBackground(ColorHash.getColor("PROPERTY_VIEW_COLOR1"));
        }

        setBorder(BorderFactory.createCompoundBorder( 
        BorderFactory.createEtchedBorder(), BorderFactory.createEmptyBorder(5,5,5,5))); 
        
        setLayout(new BorderLayout());
        
        if(opDetails!=null) 
        {
            // The constructor's gaps are replaced at once: 10 px horizontal and none vertical.
            GridLayout gl = new GridLayout(2,1,5,5);
            gl.setHgap(10);
            gl.setVgap(0);
            JPanel jPanel = new JPanel(gl);
            jPanel.setOpaque(false);
            // The operation description is shown read-only, wraps at word boundaries and uses no
            // border or background.
            JTextArea jTextArea1 = new JTextArea(Resource.getString("OPERATION_DESC_TEXT","Description : " )+this.opDetails.getDescription());
            jTextArea1.setFont(lblFont);
            jTextArea1.setWrapStyleWord(true);
            jTextArea1.setLineWrap(true);
            jTextArea1.setOpaque(false);
            jTextArea1.setBorder(BorderFactory.createEmptyBorder());
            jTextArea1.setEditable(false);
            jPanel.add(jTextArea1);
            add(jPanel,BorderLayout.NORTH);
            
            // Branches with type 1 cast guiHelper to AdapterHelper, type 2 to PhysicalDriveHelper,
            // and type 3 to LogicalDriveHelper. A mismatched helper fails with ClassCastException.
            if(guiHelper.getType() == 1 && opDetails.getOpcode() == 3)
            {		
                String firmware = Resource.getString("BUTTON_BROWSE_TEXT","Browse");
                // getResourceMnemonic yields the label text at index 0 and, when the array has
                // length 2, the mnemonic character at index 1. Every label in this class follows
                // that pattern.
                String[] firmwareMnemonics = Resource.getResourceMnemonic(firmware);
                JButton jButton1 = new JButton(firmwareMnemonics[0]);
                jButton1.setToolTipText(Resource.getString("BUTTON_BROWSE_TEXT_DSC","Browse"));
                if(firmwareMnemonics.length == 2){
                    jButton1.setMnemonic(firmwareMnemonics[1].charAt(0));
                }
                fwFileName = new JTextField(20);
                fwFileName.setToolTipText(Resource.getString("FILE_NAME_DSC","Enter Or Select File Name"));
                jButton1.addActionListener(new ActionListener(){
                    public void actionPerformed(ActionEvent evt) {
                        
                        final JFileChooser fc = new JFileChooser();
                        fc.setFileFilter(new FileFilter()
                        {
                            public boolean accept(File file)
                            {
                                // Directories are accepted so the user can browse into them. The
                                // extension test is case-insensitive because the path is
                                // upper-cased first.
                                if(file.isDirectory()|| file.getPath().toUpperCase().endsWith(".ROM")||file.getPath().toUpperCase().endsWith(".FW")||file.getPath().toUpperCase().endsWith(".BIN"))return true;
                                else return false;
                            }
        
                            public String getDescription()
                            {
                                return Resource.getString("LABEL_FILETYPE_FWFLASH","Firmware Flash Files(*.rom,*.fw,*.bin)");
                            }
                        });
                        int returnVal = fc.showOpenDialog(null);
                        if (returnVal == JFileChooser.APPROVE_OPTION) {
                            fwFileName.setText(fc.getSelectedFile().getPath());
                        }
                    }
                });
                
                String selectFile = Resource.getString("LABEL_SELECT_FILE_TEXT","File:");
                String[] selectFileMnemonics = Resource.getResourceMnemonic(selectFile);
                JLabel jLabel1 = new JLabel(selectFileMnemonics[0]);
                if(selectFileMnemonics.length == 2){
                    jLabel1.setDisplayedMnemonic(selectFileMnemonics[1].charAt(0));
                }
                jLabel1.setLabelFor(fwFileName);
                
                AdapterHelper aHelper = (AdapterHelper)guiHelper;
                
                firmwarePanel= new JPanel();
                this.setFont(lblFont);
                firmwarePanel.setOpaque(false);
                
                SASAdapter adapter = (SASAdapter)guiHelper.getDeviceObject();
                byte deviceType = adapter.getAdapterType();
                // Component versions and the component choice are offered only for adapter types 2
                // and 3. Other adapters get just the file field and Browse button.
                if((deviceType == 2) || (deviceType == 3)){
                    MR_CTRL_INFO mr_ctrlObj = aHelper.getAdapterInfo();
                    String appVersionCurrent ="";
                    String biosVersionCurrent ="";
                    String efibsdVersionCurrent ="";
                    String fcodeVersionCurrent ="";

                    MR_FLASH_COMP_INFO[] imgComp = mr_ctrlObj.getimageComponent_MR_CTRL_INFO();      
                     
                    // The loop stops at whichever is smaller, the array length or the reported
                    // component count. A count larger than the array cannot index past its end.
                    int MAX_IMAGE_COMPONENT_MINI_VER = Math.min(imgComp.length,mr_ctrlObj.getimageComponentCount());
                   
                    // Name and version both pass through Resource.zeroTrim. If a component name
                    // appears more than once, the last match wins.
                    for(int i = 0; i < MAX_IMAGE_COMPONENT_MINI_VER; i++){
                         if((Resource.zeroTrim(imgComp[i].getname())).equals("APP")){
                            appVersionCurrent = Resource.zeroTrim(imgComp[i].getversion());
                         }else  if((Resource.zeroTrim(imgComp[i].getname())).equals("BIOS")){
                            biosVersionCurrent = Resource.zeroTrim(imgComp[i].getversion());
                         }else  if((Resource.zeroTrim(imgComp[i].getname())).equals("EFI-BSD")){
                            efibsdVersionCurrent = Resource.zeroTrim(imgComp[i].getversion());
                         } else  if((Resource.zeroTrim(imgComp[i].getname())).equals("FCODE")){
                            fcodeVersionCurrent = Resource.zeroTrim(imgComp[i].getversion());
                         }
                    }
                    
                    // These two labels always show "NA", whatever was read above.
                    String efibsdVersion = "NA";
                    String fcodeVersion = "NA";
                    GridBagLayout gb1 = new GridBagLayout();
                    GridBagConstraints gc1 = new GridBagConstraints();
                    firmwarePanel.setLayout(gb1);
                    
                    gc1.gridwidth = 1; 
                    gc1.gridheight = 1;
                    gc1.weightx = 1.0;
                    gc1.weighty = 1.0;
                    gc1.fill = GridBagConstraints.NONE;
                    gc1.ipadx = 0;    
                    gc1.ipady = 0;
                    gc1.insets = new Insets(0,0,0,0);     
                    
                    gc1.gridx = 0;
                    gc1.gridy = 0;
                    gc1.anchor = GridBagConstraints.WEST;
                    
                    if(adapter.isWarhawk())
                    {
                        StringBuffer sbFwVersionCurrent = new StringBuffer(Resource.getString("CURRENT_FW_PKG_VERSION_TEXT", "Current Firmware Package Version: "));
                        sbFwVersionCurrent.append(Resource.zeroTrim(mr_ctrlObj.getfwPackageVersion()));
                        JLabel firmwarePkgVersion = new JLabel(sbFwVersionCurrent.toString());     
                        gc1.gridy = 1;
                        gc1.insets = new Insets(0,10,0,0);
                        firmwarePanel.add(firmwarePkgVersion,gc1);

                        StringBuffer appTemp = new StringBuffer(Resource.getString("CURRENT_VERSION_TEXT", "Current version: "));
                        appTemp.append(appVersionCurrent);
                        JLabel appVersion = new JLabel(appTemp.toString());     
                        gc1.gridy = 2;
                        gc1.insets = new Insets(0,10,0,0);
                        firmwarePanel.add(appVersion,gc1);

                        StringBuffer biosTemp = new StringBuffer(Resource.getString("CURRENT_BIOS_VERSION_TEXT", "Current BIOS Version: "));
                        biosTemp.append(biosVersionCurrent);                    
                        JLabel biosVersion = new JLabel(biosTemp.toString());     
                        gc1.gridy = 3;
                        gc1.insets = new Insets(0,10,0,0);
                        firmwarePanel.add(biosVersion,gc1);

                        StringBuffer efibsdTemp = new StringBuffer(Resource.getString("CURRENT_EFI_BSD_VERSION_TEXT", "Current EFI_BSD Version: "));
                        efibsdTemp.append(efibsdVersion);
                        JLabel efibsdVersionLabel = new JLabel(efibsdTemp.toString());     
                        gc1.gridy = 4;
                        gc1.insets = new Insets(0,10,0,0);
                        firmwarePanel.add(efibsdVersionLabel,gc1);

                        
                        gc1.gridy = 5;
                        firmwarePanel.add(fwFileName,gc1);
                        gc1.gridx = 1;
                        firmwarePanel.add(jButton1,gc1);

                        add(firmwarePanel,BorderLayout.WEST);   
                        // Sizes are scaled from a 1024x768 layout, multiplying before dividing.
                        // For example, a 1280x1024 screen gives 460*1280/1024 = 575 wide and
                        // 220*1024/768 = 293 high.
                        this.setPreferredSize(new Dimension(460*MainFrame.SCREEN_SIZE.width/1024,220*MainFrame.SCREEN_SIZE.height/768));
                    }
                    else
                    {
                        JLabel firmwareUpdate = new JLabel(Resource.getString("FIRMWARE_UPDATE_TEXT", "Firmware to update:"));
                        firmwarePanel.add(firmwareUpdate,gc1);

                        String ctemp = Resource.getString("CONTROLLER_FIRMWARE_TEXT", "Controller firmware");
                        String[] cFwMnemonics = Resource.getResourceMnemonic(ctemp);
                        objControllerFirmware = new JRadioButton(cFwMnemonics[0]);
                        if (cFwMnemonics.length == 2) {
                            objControllerFirmware.setMnemonic(cFwMnemonics[1].charAt(0));
                        }
                        objControllerFirmware.setSelected(true);
                        objControllerFirmware.setBackground(ColorHash.getColor("PROPERTY_VIEW_COLOR1"));
                        gc1.gridy = 1;
                        firmwarePanel.add(objControllerFirmware,gc1);
                        
                        // These radio buttons share no ButtonGroup. Each listener clears the other
                        // three so at most one stays selected.
                        objControllerFirmware.addActionListener(new ActionListener() {
                                public void actionPerformed(ActionEvent ae) {
                                    if(objControllerFirmware.isSelected())
                                    {
                                        objBIOS.setSelected(false);
                                        objEFIBSD.setSelected(false);
                                        objFCODE.setSelected(false);
                                    }
                                }
                            });
                        
                        StringBuffer version = new StringBuffer(Resource.getString("CURRENT_VERSION_TEXT", "Current version: "));
                        version.append(appVersionCurrent);                    
                        JLabel appVersion = new JLabel(version.toString());     
                        gc1.gridy = 2;
                        gc1.insets = new Insets(0,10,0,0);
                        firmwarePanel.add(appVersion,gc1);

                        String btemp = Resource.getString("MENU_LOAD_BIOS", "Load BIOS");
                        String[] bioMnemonics = Resource.getResourceMnemonic(btemp);
                        objBIOS = new JRadioButton(bioMnemonics[0]);
                        if (bioMnemonics.length == 2) {
                            objBIOS.setMnemonic(bioMnemonics[1].charAt(0));
                        }
                        objBIOS.setSelected(false);
                        objBIOS.setBackground(ColorHash.getColor("PROPERTY_VIEW_COLOR1"));
                        gc1.gridy = 3;
                        gc1.insets = new Insets(0,0,0,0);                        
                        firmwarePanel.add(objBIOS,gc1);
                        
                        objBIOS.addActionListener(new ActionListener() {
                                public void actionPerformed(ActionEvent ae) {
                                    if(objBIOS.isSelected())
                                    {
                                        objControllerFirmware.setSelected(false);
                                        objEFIBSD.setSelected(false);
                                        objFCODE.setSelected(false);
                                    }
                                }
                            });
                        
                        version = new StringBuffer(Resource.getString("CURRENT_VERSION_TEXT", "Current version: "));
                        version.append(biosVersionCurrent);                    
                        JLabel biosVersion = new JLabel(version.toString());     
                        gc1.gridy = 4;
                        gc1.insets = new Insets(0,10,0,0);
                        firmwarePanel.add(biosVersion,gc1);

                        String etemp = Resource.getString("EFI_BSD_TEXT", "EFI-BSD");
                        String[] eMnemonics = Resource.getResourceMnemonic(etemp);
                        objEFIBSD = new JRadioButton(eMnemonics[0]);
                        if (eMnemonics.length == 2) {
                            objEFIBSD.setMnemonic(eMnemonics[1].charAt(0));
                        }
                        objEFIBSD.setSelected(false);
                        objEFIBSD.setBackground(ColorHash.getColor("PROPERTY_VIEW_COLOR1"));
                        gc1.gridy = 5;
                        gc1.insets = new Insets(0,0,0,0);                        
                        firmwarePanel.add(objEFIBSD,gc1);
                            
                        objEFIBSD.addActionListener(new ActionListener() {
                                public void actionPerformed(ActionEvent ae) {
                                    if(objEFIBSD.isSelected())
                                    {
                                        objControllerFirmware.setSelected(false);
                                        objBIOS.setSelected(false);
                                        objFCODE.setSelected(false);
                                    }
                                }
                            });
                        
                        version = new StringBuffer(Resource.getString("CURRENT_VERSION_TEXT", "Current version: "));
                        version.append(efibsdVersion);                    
                        JLabel efibsdVersionCurr = new JLabel(version.toString());     
                        gc1.gridy = 6;
                        gc1.insets = new Insets(0,10,0,0);
                        firmwarePanel.add(efibsdVersionCurr,gc1);
                        
                        String ftemp = Resource.getString("FCODE_TEXT", "FCODE");
                        String[] fMnemonics = Resource.getResourceMnemonic(ftemp);
                        objFCODE = new JRadioButton(fMnemonics[0]);
                        if (fMnemonics.length == 2) {
                            objFCODE.setMnemonic(fMnemonics[1].charAt(0));
                        }
                        objFCODE.setSelected(false);
                        objFCODE.setBackground(ColorHash.getColor("PROPERTY_VIEW_COLOR1"));
                        gc1.gridy = 7;
                        gc1.insets = new Insets(0,0,0,0);                        
                        objFCODE.addActionListener(new ActionListener() {
                                public void actionPerformed(ActionEvent ae) {
                                    if(objFCODE.isSelected())
                                    {
                                        objControllerFirmware.setSelected(false);
                                        objBIOS.setSelected(false);
                                        objEFIBSD.setSelected(false);
                                    }
                                }
                            });

                        version = new StringBuffer(Resource.getString("CURRENT_VERSION_TEXT", "Current version: "));
                        version.append(fcodeVersion);                    
                        JLabel fcodeVersionLabel = new JLabel(version.toString());     
                        gc1.gridy = 8;
                        gc1.insets = new Insets(0,10,0,0);

                        
                        // Rows 8 and 9 are left empty, so the file field sits below a gap.
                        gc1.gridy = 10;
                        gc1.insets = new Insets(0,0,0,0);
                        firmwarePanel.add(jLabel1,gc1);
                        gc1.gridy = 11;
                        firmwarePanel.add(fwFileName,gc1);
                        gc1.gridx = 1;
                        firmwarePanel.add(jButton1,gc1);

                        add(firmwarePanel,BorderLayout.WEST);   
                        this.setPreferredSize(new Dimension(460*MainFrame.SCREEN_SIZE.width/1024,220*MainFrame.SCREEN_SIZE.height/768));
                    }
                }
                else
                {
                    firmwarePanel.add(jLabel1);
                    firmwarePanel.add(fwFileName);
                    firmwarePanel.add(jButton1);
                    add(firmwarePanel,BorderLayout.CENTER);
                    this.setPreferredSize(new Dimension(460*MainFrame.SCREEN_SIZE.width/1024,150*MainFrame.SCREEN_SIZE.height/768));
                }
            }
            else if(guiHelper.getType() == 1 && opDetails.getOpcode() == 2) {
                JPanel panel = new JPanel();
                GridBagLayout gb = new GridBagLayout();
                GridBagConstraints gc = new GridBagConstraints();
                int editorNo = 0;
                panel.setLayout(gb);
                // Spinner size scales from 60x20 at 1024x768. For example, a 1280-wide screen
                // gives 75 px.
                Dimension d = new Dimension((MainFrame.SCREEN_SIZE.width) * 60/1024, (MainFrame.SCREEN_SIZE.height) * 20 / 768);
                gc.gridx = 0;    
                gc.gridy = 0;
                gc.gridwidth = 1;
                gc.gridheight = 1;
                gc.weightx = 1.0;
                gc.weighty = 1.0;
                gc.fill = GridBagConstraints.NONE;
                gc.ipadx = 0;    
                gc.ipady = 0;
                gc.insets = new Insets(0,0,0,0);

                JFormattedTextField jtf = new JFormattedTextField();
                // Keep this load ahead of the rate editors. The rebuild, patrol, BGI, CC and
                // reconstruction spinners all read propold.
                propold =((AdapterHelper) this.guiHelper).getAdapterProperties();
                if (((AdapterHelper)guiHelper).getAdapterInfo().getadapterOperations_MR_CTRL_INFO().getrbldRate() != 0) { // Rebuilding rate supported
                    String stemp = Resource.getString("LABEL_REBUILDRATE_TEXT", "Rebuild Rate");
                    String[] rbldMnemonics = Resource.getResourceMnemonic(stemp);
                    JLabel rebuildRateLabel = new JLabel(rbldMnemonics[0] + " (%)  ");
                    if(rbldMnemonics.length == 2){
                        rebuildRateLabel.setDisplayedMnemonic(rbldMnemonics[1].charAt(0));
                    }
                    rebuildRateLabel.setFont(lblFont);
                    // Rates are percentages from 0 to 100 in steps of 1. SpinnerNumberModel throws
                    // IllegalArgumentException if the stored rate lies outside that range.
                    rebuildRate = new JSpinner(new SpinnerNumberModel((int)propold.getrebuildRate(), 0, 100, 1));
                    JComponent editor = rebuildRate.getEditor();
                    if(editor instanceof JSpinner.NumberEditor) {
                        jtf = ((JSpinner.NumberEditor)editor).getTextField();
                    }
                    // Typed characters that are not digits are consumed, so the text field takes
                    // digits only. The spinner model enforces the 0–100 range.
                    jtf.addKeyListener(new KeyAdapter(){
                        public void keyTyped( KeyEvent evt){
                            if (!(Character.isDigit(evt.getKeyChar())) && 
                                (evt.getKeyCode() != KeyEvent.VK_BACK_SPACE) &&
                                ((evt.getKeyCode() != KeyEvent.VK_DELETE))) 
                            {
                                evt.consume();
                            }
                        }
                    });
                    rebuildRateLabel.setLabelFor(rebuildRate);
                    rebuildRate.setPreferredSize(d);
                    rebuildRate.setToolTipText(Resource.getString("REBUIL_DRATE_DSC","Rebuild Rate"));
                    gc.gridx = 0;
                    gc.gridy = editorNo;
                    gc.anchor = GridBagConstraints.EAST;
                    panel.add(rebuildRateLabel, gc);
                    gc.gridx = 1;
                    gc.anchor = GridBagConstraints.WEST;
                    panel.add(rebuildRate, gc);
                    // editorNo counts the rate rows added so far. Unsupported rates leave no gap,
                    // because only supported rates take a row.
                    editorNo++;
                }
                if (((AdapterHelper)guiHelper).getAdapterInfo().getadapterOperations_MR_CTRL_INFO().getpatrolRate() != 0 ) { // Patrol rate supported
                    String stemp = Resource.getString("LABEL_PATROLREADRATE_TEXT", "Patrol Rate");
                    String[] patMnemonics = Resource.getResourceMnemonic(stemp);
                    JLabel patrolRateLabel = new JLabel(patMnemonics[0] + " (%)   ");
                    if(patMnemonics.length == 2){
                        patrolRateLabel.setDisplayedMnemonic(patMnemonics[1].charAt(0));
                    }
                    patrolRateLabel.setFont(lblFont);
                    prRate = new JSpinner(new SpinnerNumberModel((int)propold.getpatrolReadRate(),0, 100, 1));
                    JComponent editor = prRate.getEditor();
                    if(editor instanceof JSpinner.NumberEditor) {
                        jtf = ((JSpinner.NumberEditor)editor).getTextField();
                    }
                    jtf.addKeyListener(new KeyAdapter(){
                        public void keyTyped( KeyEvent evt){
                            if (!(Character.isDigit(evt.getKeyChar())) && 
                                (evt.getKeyCode() != KeyEvent.VK_BACK_SPACE) &&
                                ((evt.getKeyCode() != KeyEvent.VK_DELETE))) 
                            {
                                evt.consume();
                            }
                        }
                    });
                    patrolRateLabel.setLabelFor(prRate);
                    prRate.setPreferredSize(d);
                    prRate.setToolTipText(Resource.getString("PATROL_READRATE_DSC","Patrol Rate"));
                    gc.gridx = 0;
                    gc.gridy = editorNo;
                    gc.anchor = GridBagConstraints.EAST;
                    panel.add(patrolRateLabel, gc);
                    gc.gridx = 1;
                    gc.anchor = GridBagConstraints.WEST;
                    panel.add(prRate, gc);
                    editorNo++;
                }
                if (((AdapterHelper)guiHelper).getAdapterInfo().getadapterOperations_MR_CTRL_INFO().getbgiRate() != 0 ) { // BGI rate supported
                    String stemp = Resource.getString("LABEL_BGIRATE_TEXT", "BGI Rate");
                    String[] bgiMnemonics = Resource.getResourceMnemonic(stemp);
                    JLabel bgiRatelabel = new JLabel(bgiMnemonics[0] + " (%)   ");
                    if(bgiMnemonics.length == 2){
                        bgiRatelabel.setDisplayedMnemonic(bgiMnemonics[1].charAt(0));
                    }
                    bgiRatelabel.setFont(lblFont);
                    bgiRate = new JSpinner(new SpinnerNumberModel((int)propold.getbgiRate(), 0, 100, 1));
                    JComponent editor = bgiRate.getEditor();
                    if(editor instanceof JSpinner.NumberEditor) {
                        jtf = ((JSpinner.NumberEditor)editor).getTextField();
                    }
                    jtf.addKeyListener(new KeyAdapter(){
                        public void keyTyped( KeyEvent evt){
                            if (!(Character.isDigit(evt.getKeyChar())) && 
                                (evt.getKeyCode() != KeyEvent.VK_BACK_SPACE) &&
                                ((evt.getKeyCode() != KeyEvent.VK_DELETE))) 
                            {
                                evt.consume();
                            }
                        }
                    });
                    bgiRatelabel.setLabelFor(bgiRate);
                    bgiRate.setPreferredSize(d);
                    bgiRate.setToolTipText(Resource.getString("BGI_RATE_DSC","BGI Rate"));
                    gc.gridx = 0;
                    gc.gridy = editorNo;
                    gc.anchor = GridBagConstraints.EAST;
                    panel.add(bgiRatelabel, gc);
                    gc.gridx = 1;
                    gc.anchor = GridBagConstraints.WEST;
                    panel.add(bgiRate, gc);
                    editorNo++;
                }
                if (((AdapterHelper)guiHelper).getAdapterInfo().getadapterOperations_MR_CTRL_INFO().getccRate() != 0 ) { // CC rate supported
                    String stemp = Resource.getString("LABEL_CCRATE_TEXT", "Check Consistency Rate");
                    String[] ccMnemonics = Resource.getResourceMnemonic(stemp);
                    JLabel ccRatelabel = new JLabel(ccMnemonics[0] + " (%)   ");
                    if(ccMnemonics.length == 2){
                        ccRatelabel.setDisplayedMnemonic(ccMnemonics[1].charAt(0));
                    }
                    ccRatelabel.setFont(lblFont);
                    ccRate = new JSpinner(new SpinnerNumberModel((int)propold.getccRate(), 0, 100, 1));
                    JComponent editor = ccRate.getEditor();
                    if(editor instanceof JSpinner.NumberEditor) {
                        jtf = ((JSpinner.NumberEditor)editor).getTextField();
                    }
                    jtf.addKeyListener(new KeyAdapter(){
                        public void keyTyped( KeyEvent evt){
                            if (!(Character.isDigit(evt.getKeyChar())) && 
                                (evt.getKeyCode() != KeyEvent.VK_BACK_SPACE) &&
                                ((evt.getKeyCode() != KeyEvent.VK_DELETE))) 
                            {
                                evt.consume();
                            }
                        }
                    });
                    ccRatelabel.setLabelFor(ccRate);
                    ccRate.setPreferredSize(d);
                    ccRate.setToolTipText(Resource.getString("CC_RATE_DSC","Check Consistency Rate"));
                    gc.gridx = 0;
                    gc.gridy = editorNo;
                    gc.anchor = GridBagConstraints.EAST;
                    panel.add(ccRatelabel, gc);
                    gc.gridx = 1;
                    gc.anchor = GridBagConstraints.WEST;
                    panel.add(ccRate, gc);
                    editorNo++;
                }
                if (((AdapterHelper)guiHelper).getAdapterInfo().getadapterOperations_MR_CTRL_INFO().getreconRate() != 0 ) { // Recon rate supported
                    String stemp = Resource.getString("LABEL_RECONRATE_TEXT", "Reconstruction Rate");
                    String[] reconMnemonics = Resource.getResourceMnemonic(stemp);
                    JLabel recoRateLabel = new JLabel(reconMnemonics[0] + " (%)   ");
                    if(reconMnemonics.length == 2){
                        recoRateLabel.setDisplayedMnemonic(reconMnemonics[1].charAt(0));
                    }
                    recoRateLabel.setFont(lblFont);
                    reconRate = new JSpinner(new SpinnerNumberModel((int)propold.getreconRate(), 0, 100, 1));
                    JComponent editor = reconRate.getEditor();
                    if(editor instanceof JSpinner.NumberEditor) {
                        jtf = ((JSpinner.NumberEditor)editor).getTextField();
                    }
                    jtf.addKeyListener(new KeyAdapter(){
                        public void keyTyped( KeyEvent evt){
                            if (!(Character.isDigit(evt.getKeyChar())) && 
                                (evt.getKeyCode() != KeyEvent.VK_BACK_SPACE) &&
                                ((evt.getKeyCode() != KeyEvent.VK_DELETE))) 
                            {
                                evt.consume();
                            }
                        }
                    });
                    recoRateLabel.setLabelFor(reconRate);
                    reconRate.setPreferredSize(d);
                    reconRate.setToolTipText(Resource.getString("RECON_RATE_DSC","Reconstruction Rate"));
                    gc.gridx = 0;
                    gc.gridy = editorNo;
                    gc.anchor = GridBagConstraints.EAST;
                    panel.add(recoRateLabel, gc);
                    gc.gridx = 1;
                    gc.anchor = GridBagConstraints.WEST;
                    panel.add(reconRate, gc);
                    editorNo++;
                }
                this.setPreferredSize(new Dimension(460*MainFrame.SCREEN_SIZE.width/1024,200*MainFrame.SCREEN_SIZE.height/768));
                panel.setOpaque(false);
                add(panel,BorderLayout.CENTER);
            }
            else if(guiHelper.getType() == 2 && opDetails.getOpcode() == 11) {
                int i = 0;
                ArrayHelper[] arrayHelpers = ((AdapterHelper)guiHelper.getParent()).getArrays();
                ArrayList al = new ArrayList();
                for (i = 0; i < arrayHelpers.length; i++) {
                    // Only drive groups that accept this physical drive as a dedicated hot spare
                    // are listed. Several groups may be chosen together.
                    if(arrayHelpers[i].isPDEligibleforDHSP((PhysicalDriveHelper)guiHelper))
                        al.add(arrayHelpers[i]);
                }
                ArrayHelper[] al2 = new ArrayHelper[al.size()];
                al.toArray(al2);
                m_driveGroupsList = new JList(al2);
                m_driveGroupsList.setVisibleRowCount(5);
                m_driveGroupsList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
                // Spanned groups show the parent span ID before the group text. Both forms end
                // with the total capacity.
                class ArrayListRenderer extends DefaultListCellRenderer {
                    public Component getListCellRendererComponent(JList list,Object value,int index,boolean isSelected,boolean cellHasFocus) {
                        ArrayHelper arrayhelper = (ArrayHelper)value;
                        StringBuffer temp = new StringBuffer();
                        if (arrayhelper.getSpanDepth() > 1) {
                            temp.append(Resource.getString("SPANNED_DRIVE_GROUP_TEXT", "Spanned Drive Group"));
                            temp.append(" ");
                            temp.append(arrayhelper.getParentIDForSpan());
                            temp.append(", ");
                            temp.append(arrayhelper.getText());
                            temp.append(": " + arrayhelper.getTotalCapacity());
                        } else {
                            temp.append(arrayhelper.getText());
                            temp.append(": " + arrayhelper.getTotalCapacity());
                        }
                        JLabel l = (JLabel)super.getListCellRendererComponent(list,value,index,isSelected,cellHasFocus);
                        l.setText(temp.toString());
                        return l;
                    }
                }
                m_driveGroupsList.setCellRenderer(new ArrayListRenderer());
                String stemp = Resource.getString("LABEL_SELECT_DRIVE_GROUPS", "(S)elect drive group(s):");
                String[] diveGroupsMnemonics = Resource.getResourceMnemonic(stemp);
                JLabel text = new JLabel(diveGroupsMnemonics[0]);
                if(diveGroupsMnemonics.length == 2) {
                    if(diveGroupsMnemonics.length == 2)
                        text.setDisplayedMnemonic(diveGroupsMnemonics[1].charAt(0));
                }
                text.setLabelFor(m_driveGroupsList);
                JPanel panel = new JPanel(new GridBagLayout());
                GridBagConstraints grid = new GridBagConstraints();
                grid.gridx = 0;
                grid.gridy = 0;
                grid.insets = new Insets(5, 0, 1, 0);
                grid.anchor = GridBagConstraints.WEST;
                grid.fill = GridBagConstraints.BOTH;
                panel.add(new JLabel(Resource.getString("DEDICATED_HSP_DESC", "<html>A dedicated hot spare will only replace problematic drives on selected drive groups.<br><br></html>")), grid);
                grid.gridy = 1;
                panel.add(text, grid);
                grid.weightx = 1.0;
                grid.weighty = 1.0;
                grid.insets.bottom = 10;
                grid.gridy = 2;
                panel.add(new JScrollPane(m_driveGroupsList, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER), grid);      
                panel.setOpaque(false);
                add(panel, BorderLayout.CENTER);
            }
            else if(guiHelper.getType() == 1 && opDetails.getOpcode() == 18088704) { // Scheduled CC
                // The object is re-issued under a second opcode to load the schedule. The schedule
                // properties are read from the adapter only after this call returns.
                opDetails.setOpcode(18088448);
                guiHelper.issueOperation(opDetails);
                MR_CC_SCHEDULE_PROPERTIES mr_cc_sch_properties = ((SASAdapter)guiHelper.getDeviceObject()).getCCSchProperties();
                JPanel panel = new JPanel();
                GridBagLayout gb = new GridBagLayout();
                GridBagConstraints gc = new GridBagConstraints();
                panel.setLayout(gb);
                Dimension d = new Dimension((MainFrame.SCREEN_SIZE.width) * 100/1024, (MainFrame.SCREEN_SIZE.height) * 20 / 768);
                Dimension dDay = new Dimension((MainFrame.SCREEN_SIZE.width) * 50/1024, (MainFrame.SCREEN_SIZE.height) * 20 / 768);
                Dimension dYear = new Dimension((MainFrame.SCREEN_SIZE.width) * 70/1024, (MainFrame.SCREEN_SIZE.height) * 20 / 768);
                gc.gridx = 0;    
                gc.gridy = 0;
                gc.gridwidth = 1;
                gc.gridheight = 1;
                gc.weightx = 1.0;
                gc.weighty = 1.0;
                gc.fill = GridBagConstraints.NONE;
                gc.ipadx = 0;    
                gc.ipady = 0;
                gc.anchor = GridBagConstraints.WEST;
                gc.insets = new Insets(0,0,0,0);
                String stemp = Resource.getString("CTRL_OP_CC_RUN_TEXT", "Run consistency check:");
                String[] ccRunMnemonics = Resource.getResourceMnemonic(stemp);
                JLabel runConsistencyLabel = new JLabel(ccRunMnemonics[0]);
                runConsistencyLabel.setFont(lblFont);
                if(ccRunMnemonics.length == 2){
                    runConsistencyLabel.setDisplayedMnemonic(ccRunMnemonics[1].charAt(0));
                }
                String[] optionStr = {
                    Resource.getString("CTRL_OP_CC_OPTION_HOURLY","Hourly")
                    ,Resource.getString("CTRL_OP_CC_OPTION_DAILY","Daily")
                    ,Resource.getString("CTRL_OP_CC_OPTION_WEEKLY","Weekly")
                    ,Resource.getString("CTRL_OP_CC_OPTION_MONTHLY","Monthly")
                    ,Resource.getString("CTRL_OP_CC_OPTION_DISABLE","Disable")
                };

                ccOption = new CustomComboBox(optionStr);
                
                
                String stemp1 = Resource.getString("ABOUT_CC_ADVANCED_BUTTON_TEXT", "Advanced");
                String[] ccAdvanceMnemonics = Resource.getResourceMnemonic(stemp1);
                ccAdvanced  = new JButton(ccAdvanceMnemonics[0]);
                if(ccAdvanceMnemonics.length == 2){
                    ccAdvanced.setMnemonic(ccAdvanceMnemonics[1].charAt(0));
                }
                
                ccAdvanced.setToolTipText(Resource.getString("CTRL_BUTTON_CC_ADVANCED_DSC","Consistency Check Advanced Window"));
                
                ccAdvanced.setPreferredSize(d);
                ((AdapterHelper)this.guiHelper).getLogicalDrives();
                // Mode and excluded drives are handed over through static setters before any
                // Advanced window can be opened by the listener below. Each click builds a new
                // ScheduleCCAdvanced.
                ScheduleCCAdvanced.setMode(mr_cc_sch_properties.getopMode());
                ScheduleCCAdvanced.setexcludeCount(mr_cc_sch_properties.getexcludeLdCount());
                ScheduleCCAdvanced.setexclude(mr_cc_sch_properties.getexcludedLD());
                ccAdvancedListener = new ActionListener() {
                    public void actionPerformed(ActionEvent evt) 
                    {
                        scheduleAdvanced = new ScheduleCCAdvanced(OperationDetailPanel.this.guiHelper, OperationDetailPanel.this.opDetails);
                    }
                    
                };
                ccAdvanced.addActionListener(ccAdvancedListener);

                ccOption.setPreferredSize(d);
                ccOption.setToolTipText(Resource.getString("CTRL_OP_CC_OPTION_DSC","Consistency Check Opertaion Mode"));
                runConsistencyLabel.setLabelFor(ccOption);
                // Index 4 is "Disable" in optionStr, so the order of that array and this check
                // must change together. Disable turns off every schedule control except ccOption
                // itself and clears the continuous box.
                ccOptionListener = new ItemListener() {
                    public void itemStateChanged(ItemEvent ie) {
                        // ccContinuous, ccMonth, ccDay, ccYear and ccTime are created further
                        // down. An item event before they exist would reach null fields and end in
                        // this empty catch.
                        try {
                            if(ccOption.getSelectedIndex() == 4) { // Disable selected
                                ccContinuous.setEnabled(false);
                                ccMonth.setEnabled(false);
                                ccDay.setEnabled(false);
                                ccYear.setEnabled(false);
                                ccTime.setEnabled(false);
                                ccAdvanced.setEnabled(false);
                                ccOption.setEnabled(true);
                                ccContinuous.setSelected(false);
                            } else {
                                ccContinuous.setEnabled(true);
                                ccMonth.setEnabled(true);
                                ccDay.setEnabled(true);
                                ccYear.setEnabled(true);
                                ccTime.setEnabled(true);
                                ccAdvanced.setEnabled(true);
                            }
                        } catch (Exception ex) {}
                    }
                };
                gc.gridx = 0;
                gc.gridy = 0;
                panel.add(runConsistencyLabel, gc);
                gc.gridy = 1;
                ccOption.addItemListener(ccOptionListener);
                JPanel myPanel = new JPanel();
                ccAdvanced.setBounds(20,20,50,50);
                myPanel.add(ccOption);
                myPanel.add(Box.createRigidArea(new Dimension(5,0)));
                myPanel.add(ccAdvanced);
                myPanel.setOpaque(false);
                panel.add(myPanel, gc);

                String stemp2 = Resource.getString("CTRL_OP_CC_RUN_CONTINUOUS_TEXT", "Run consistency check continuously");
                String[] ccContinuesMnemonics = Resource.getResourceMnemonic(stemp2);
                ccContinuous = new JCheckBox(ccContinuesMnemonics[0]);
                if(ccContinuesMnemonics.length == 2){
                    ccContinuous.setMnemonic(ccContinuesMnemonics[1].charAt(0));
                }
                
                ccContinuous.setToolTipText(Resource.getString("CHECKBOX_CC_RUN_CONTINUOUS_DSC","consistency check continuously"));
                // While the box is checked the Hourly/Daily/... choice is disabled, since
                // continuous runs replace the interval.
                ccContinuousListener  = new ItemListener() {
                    public void itemStateChanged(ItemEvent ie) {
                        try {
                            if(ccContinuous.isSelected()) {
                                ccOption.setEnabled(false);
                            } else {
                                ccOption.setEnabled(true);
                            }
                        } catch (Exception ex) {}
                    }
                };
                ccContinuous.addItemListener(ccContinuousListener);
                gc.gridx = 0;
                gc.gridy = 2;
                panel.add(ccContinuous, gc);

                String stemp3 = Resource.getString("CTRL_OP_CC_START_DATE_TEXT", "Start on:");
                String[] ccDateMnemonics = Resource.getResourceMnemonic(stemp3);
                JLabel startsOnLabel = new JLabel(ccDateMnemonics[0]);
                startsOnLabel.setFont(lblFont);
                if(ccDateMnemonics.length == 2){
                    startsOnLabel.setDisplayedMnemonic(ccDateMnemonics[1].charAt(0));
                }
                gc.gridy = 3;
                gc.insets = new Insets(0,0,0,60);
                panel.add(startsOnLabel,gc);

                String[] mnth = {
                    Resource.getString("MONTH_JANUARY_TEXT","January")
                    ,Resource.getString("MONTH_FEBRUARY_TEXT","February")
                    ,Resource.getString("MONTH_MARCH_TEXT","March")
                    ,Resource.getString("MONTH_APRIL_TEXT","April")
                    ,Resource.getString("MONTH_MAY_TEXT","May")
                    ,Resource.getString("MONTH_JUNE_TEXT","June")
                    ,Resource.getString("MONTH_JULY_TEXT","July")
                    ,Resource.getString("MONTH_AUGUST_TEXT","August")
                    ,Resource.getString("MONTH_SEPTEMBER_TEXT","September")
                    ,Resource.getString("MONTH_OCTOBER_TEXT","October")
                    ,Resource.getString("MONTH_NOVEMBER_TEXT","November")
                    ,Resource.getString("MONTH_DECEMBER_TEXT","December")
                };
                ccMonth = new JComboBox(mnth);
                startsOnLabel.setLabelFor(ccMonth);
                ccMonth.setPreferredSize(d);
                // The day list length is the real maximum of the chosen month, taken in the
                // current year, or in the next year when today falls in January or February.
                // February gives 28 or 29 entries depending on that year. The listener runs for
                // both the deselect and the select event, rebuilding the list each time.
                ccMonthListener = new ItemListener() {
                    public void itemStateChanged(ItemEvent ie) {
                        try {
                            int month = ccMonth.getSelectedIndex();
                            GregorianCalendar cal = new GregorianCalendar();
                            if(cal.get(Calendar.MONTH) < 2) {
                                cal.set(Calendar.YEAR,cal.get(Calendar.YEAR)+1);
                            }
                            cal.set(Calendar.DAY_OF_MONTH,1);
                            cal.set(Calendar.MONTH,month);
                            int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
                            ccDay.removeAllItems();
                            for(int i=1;i<=days;++i) {
                                ccDay.addItem(new Integer(i).toString());
                            }
                        } catch(Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                };
                ccMonth.addItemListener(ccMonthListener);
                gc.gridy = 4;
                gc.insets = new Insets(0,0,0,0);
                ccDay = new JComboBox();
                ccDay.setPreferredSize(dDay);
                gc.fill = GridBagConstraints.NONE;
                ccYear = new JComboBox();
                ccYear.setPreferredSize(dYear);
                // Years offered run from the current year to ten years ahead, eleven entries in
                // all.
                int year = (new GregorianCalendar()).get(Calendar.YEAR);
                ccYear.addItem(year);
                for(int i=1;i<=10;++i) {
                    ccYear.addItem(year + i);
                }
                JPanel myPanel1 = new JPanel();
                myPanel1.add(ccMonth);
                myPanel1.add(ccDay);
                myPanel1.add(ccYear);
                myPanel1.setOpaque(false);
                panel.add(myPanel1, gc);

                String stemp4 = Resource.getString("CTRL_OP_CC_START_TIME_TEXT", "Start time:");
                String[] ccTimeMnemonics = Resource.getResourceMnemonic(stemp4);
                JLabel startsTimeLabel = new JLabel(ccTimeMnemonics[0]);
                startsTimeLabel.setFont(lblFont);
                if(ccTimeMnemonics.length == 2){
                    startsTimeLabel.setDisplayedMnemonic(ccTimeMnemonics[1].charAt(0));
                }
                gc.gridx = 0;
                gc.gridy = 5;
                gc.anchor = GridBagConstraints.WEST;
                gc.insets = new Insets(0,0,0,50);
                panel.add(startsTimeLabel,gc);

                ccTime = new JComboBox();
                String[] tm = {
                    "12:00",
                    "01:00",
                    "02:00",
                    "03:00",
                    "04:00",
                    "05:00",
                    "06:00",
                    "07:00",
                    "08:00",
                    "09:00",
                    "10:00",
                    "11:00"
                };
                // Entries run "12:00 AM" to "11:00 AM" and then "12:00 PM" to "11:00 PM", so the
                // list index equals the hour of the day from 0 to 23.
                for(int i=0;i<tm.length;++i)
                    ccTime.addItem(tm[i]+" "+Resource.getString("TIME_AM_TEXT","AM"));
                for(int i=0;i<tm.length;++i)
                    ccTime.addItem(tm[i]+" "+ Resource.getString("TIME_PM_TEXT","PM"));
                ccTime.setPreferredSize(d);
                startsTimeLabel.setLabelFor(ccTime);
                gc.gridy = 6;
                gc.insets = new Insets(0,0,0,0);
                panel.add(ccTime,gc);
                this.setPreferredSize(new Dimension(460*MainFrame.SCREEN_SIZE.width/1024,350*MainFrame.SCREEN_SIZE.height/768));
                panel.setOpaque(false);
                add(panel,BorderLayout.CENTER);
                // The combo box already selects January when it is built, and selecting an index
                // that is already selected fires no item event. Selecting index 1 and then index 0
                // forces two real changes, so ccMonthListener fills ccDay before the stored date
                // is applied below.
                ccMonth.setSelectedIndex(1);
                ccMonth.setSelectedIndex(0);
                // execFreq is in seconds: 3600 is one hour, 86400 one day and 604800 one week. Any
                // value from 2419200 (28 days) to 2678400 (31 days) counts as monthly, and -1
                // means continuous. Any other value leaves the option at its first entry.
                int execFreq = mr_cc_sch_properties.getexecFreq();
                if(execFreq == 3600) {
                    ccOption.setSelectedIndex(0);
                } else if(execFreq == 86400) {
                    ccOption.setSelectedIndex(1);
                } else if(execFreq == 604800) {
                    ccOption.setSelectedIndex(2);
                } else if(execFreq >= 2419200 && execFreq <= 2678400) {
                        ccOption.setSelectedIndex(3);
                } else if(execFreq == -1) {
                    // Checking the box runs ccContinuousListener, which disables ccOption.
                    ccContinuous.setSelected(true);
                }
                // the next execution time is given in seconds since 1 Jan 2000
                GregorianCalendar cal = new GregorianCalendar(2000,0,1,0,0,0);
                long offset = cal.getTimeInMillis();
                int month1,day1;
                String time;
                // nextExec counts seconds from the local midnight that starts 2000, so it is
                // scaled to milliseconds before being added to that epoch. For example, 3600
                // becomes 3,600,000 ms, which is 01:00 on 1 January 2000.
                long nextExec = mr_cc_sch_properties.getnextExec();
                nextExec *= 1000;
                TimeZone zone = TimeZone.getDefault();
                int dstSavings = zone.getDSTSavings();
                cal.setTimeInMillis((offset+nextExec));
                // In daylight time nextExec holds the DST saving that isReady added, so it is
                // taken off before the date and the hour are read: 23:00 in summer stays on its
                // own day.
                if (zone.inDaylightTime(cal.getTime())) {
                    cal.setTimeInMillis((offset+nextExec-dstSavings));
                }
                month1 = cal.get(Calendar.MONTH);
                day1 = cal.get(Calendar.DATE);
                // ccDay holds the strings "1" to the last day of the month, so day N sits at index
                // N-1. For example, nextExec = 86400 gives 2 January 2000, so month index 0 and
                // day index 1.
                day1--;
                year = cal.get(Calendar.YEAR);
                // The month must be set before the day. Every month change runs ccMonthListener,
                // which empties and refills ccDay and drops its selection.
                ccMonth.setSelectedIndex(month1);
                ccDay.setSelectedIndex(day1);
                // The entries are boxed Integers for the current year through ten years ahead. A
                // stored year outside that span matches nothing, and the current selection stays.
                ccYear.setSelectedItem(year);
                int hour = cal.get(Calendar.HOUR);
                // Calendar.HOUR gives 0 for both noon and midnight
                if(hour == 0) {
                    hour = 12;
                }
                // This string must match a ccTime entry character for character, including the
                // leading zero and the same localized AM/PM text. setSelectedItem on a
                // non-editable combo box leaves the selection unchanged when no entry matches. For
                // example, 14:00 becomes "02:00 PM".
                time = ((hour < 10) ? "0":"")+
                    (new Integer(hour)).toString()+":00 "+
                    ((cal.get(Calendar.AM_PM) == Calendar.AM)?Resource.getString("TIME_AM_TEXT","AM"):Resource.getString("TIME_PM_TEXT","PM"));
                ccTime.setSelectedItem(time);
                // This runs after the frequency has been applied, so opMode 0 always shows
                // Disable. The item listener then greys out the date, time, continuous and
                // Advanced controls.
                if(mr_cc_sch_properties.getopMode() == 0) {
                    ccOption.setSelectedIndex(4);
                }
                // opDetails belongs to the caller. The opcode swapped at the start of this branch
                // to fetch the schedule is put back here, so it must stay the last step of the
                // branch.
                opDetails.setOpcode(18088704);
            } 
            else if(guiHelper.getType() == 1 && opDetails.getOpcode() == 16908800) {
                
                JPanel panel = new JPanel(new GridLayout(2,1));
                panel.setBackground(ColorHash.getColor("PROPERTY_VIEW_COLOR1"));
                ButtonGroup bg = new ButtonGroup();
                ccOnError = new JRadioButton(Resource.getString("MSG_CC_ON_ERROR","Stop Consistency Check on Error"),false);
                ccFixError = new JRadioButton(Resource.getString("MSG_CC_FIX_ERROR","Continue Consistency Check and Fix Errors"),false);
                ccOnError.setBackground(ColorHash.getColor("PROPERTY_VIEW_COLOR1"));
                ccFixError.setBackground(ColorHash.getColor("PROPERTY_VIEW_COLOR1"));
                ccFixError.setToolTipText(Resource.getString("MSG_CC_FIX_ERROR_DSC","Continue Consistency Check and Fix Errors"));
                ccOnError.setToolTipText(Resource.getString("MSG_CC_ON_ERROR_DSC","Stop Consistency Check on Error"));
                // AbortCCOnError 1 selects stop-on-error and 0 selects continue-and-fix. Any other
                // value leaves both unselected.
                if(((AdapterHelper)guiHelper).getAdapterProperties().getAbortCCOnError() == 1) { 
                    ccOnError.setSelected(true);
                } else if(((AdapterHelper)guiHelper).getAdapterProperties().getAbortCCOnError() == 0) {    
                    ccFixError.setSelected(true);
                }
                JPanel panel1 = new JPanel();
                panel1.setOpaque(false);
                GridBagLayout gb = new GridBagLayout();
                GridBagConstraints gc = new GridBagConstraints();
                panel1.setLayout(gb);
                
                gc.gridx = 0;    
                gc.gridy = 0;
                gc.gridwidth = 1;
                gc.gridheight = 1;
                gc.weightx = 1.0;
                gc.weighty = 1.0;
                gc.fill = GridBagConstraints.NONE;
                gc.ipadx = 0;    
                gc.ipady = 0;
                gc.insets = new Insets(0,0,0,0);
                gc.anchor = GridBagConstraints.CENTER;
                
                bg.add(ccOnError);
                bg.add(ccFixError);
                
                panel.add(ccOnError);
                panel.add(ccFixError);
                FontMetrics fm = getFontMetrics(this.getFont());
                int fixErrorWidth = fm.stringWidth(Resource.getString("MSG_CC_FIX_ERROR","Continue Consistency Check and Fix Errors"));
                // The panel width fits the longer option text plus 60 px, so it is never
                // truncated.
                panel.setPreferredSize(new Dimension((fixErrorWidth+60),(int)panel.getPreferredSize().getHeight()));
                panel1.add(panel,gc);
                // Height is two text lines plus 200 px, and width is at least 450.
                int height = fm.getHeight()*2+100*2;
                this.add(panel1,BorderLayout.CENTER);
                int objWidth = this.getPreferredSize().width < 450 ? 450 : this.getPreferredSize().width;
                this.setPreferredSize(new Dimension(objWidth,height));                
            } 
            else if(this.guiHelper.getType() == 1 && this.opDetails.getOpcode() == 117506048) {
                AdapterHelper ahelper = (AdapterHelper)guiHelper;
                this.opDetails.setOpcode(117506048);
                MR_SAS_PHY_CONNECTIONS phyConnectionInfo = 
                    ((SASAdapter)guiHelper.getDeviceObject()).getPhyConnections();
                MR_SAS_PHY_CONNECTION[] mr_sas_phy_conn = phyConnectionInfo.getphy();
                int noOfphys = phyConnectionInfo.getcount();
                Object[][] rowData = new Object[noOfphys][3];  
                JPanel tablePanel = new JPanel();
                tablePanel.setOpaque(false);
                tablePanel.setLayout(new GridBagLayout());
                GridBagConstraints gc = new GridBagConstraints();
                JLabel phyDetails = new JLabel(Resource.getString("PHY_DETAILS","Phy Details:"));
                gc.anchor = GridBagConstraints.LINE_START;
                gc.gridx = 0;
                gc.gridy = 0;
                gc.gridwidth = 2;
                gc.insets = new Insets(5,10,10,0);
                tablePanel.add(phyDetails,gc);
                
                
                String[] columnNames = {
                    "SAS Address",
                    "Phy",
                    "Select Link Speed"};
                String[] driveSpeedStrings = new String[5];
                driveSpeedStrings[0] = "Auto";
                driveSpeedStrings[1] = "1.5Gbps";
                driveSpeedStrings[2] = "3.0Gbps";
                driveSpeedStrings[3] = "6.0Gbps";
                // "12.0Gbps" is offered only when the controller reports SAS_12G as 1. Otherwise
                // slot 4 of driveSpeedStrings stays null.
                int linkSpeed_12G = ahelper.getAdapterInfo().getdeviceInterface_MR_CTRL_INFO().getSAS_12G();
                if(1 == (linkSpeed_12G))
                {
                    driveSpeedStrings[4] = "12.0Gbps";
                }
                // One row per phy. The reported count sets the row total, so getphy() must hold at
                // least that many entries.
                for(int count=0; count<noOfphys; count++) {
                    long encSasAddr = mr_sas_phy_conn[count].getsasAddr();
                    // Long.toHexString prints the address unsigned with no leading zeros, so an
                    // address with the top bit set still shows as 16 hex digits.
                    rowData[count][0] = Long.toHexString(encSasAddr);
                    rowData[count][1] = count;
                    int phySpeed = ((int)mr_sas_phy_conn[count].getlinkSpeedControl());
                    ((AdapterHelper)guiHelper).phySpeed[count][0] = phySpeed;
                    // Setting codes 0, 1, 2, 4 and 8 map to Auto, 1.5, 3.0, 6.0 and 12.0 Gbps. Any
                    // other code leaves the speed cell null.
                    if(0 == phySpeed) {
                        rowData[count][2] = driveSpeedStrings[0];
                    } 
                    else if(1 == phySpeed) {
                            rowData[count][2] = driveSpeedStrings[1];
                    }
                    else if(2 == phySpeed) {
                            rowData[count][2] = driveSpeedStrings[2];
                    }
                    else if(4 == phySpeed) {
                            rowData[count][2] = driveSpeedStrings[3];
                    }
                    else if(8 == phySpeed) {
                            rowData[count][2] = driveSpeedStrings[4];
                    }
                }
                DefaultTableModel dtm = new DefaultTableModel(rowData, columnNames);
                
                phyTable = new JTable(dtm) {

                    public Component prepareRenderer(TableCellRenderer renderer,
                                                    int row,
                                                    int column)
                    {
                        Component comp = super.prepareRenderer(renderer, row, column);
                        // Even rows are light grey and odd rows white, always with black text.
                        if (row%2 == 0)
                        {
                            comp.setBackground(Color.lightGray);
                            comp.setForeground(Color.black);
                        }
                        else
                        {
                            comp.setBackground(Color.white);
                            comp.setForeground(Color.black);
                        }
                        
                        return comp;
                    }

                    // Only the link speed column can be edited. The address and phy number stay
                    // read-only.
                    public boolean isCellEditable(int row, int column) {
                        if (column == 0 || column == 1)
                        {
                            return false;
                        }
                        return true;
                    }

                };
                phyTable.setShowGrid(false);
                phyTable.setShowVerticalLines(true); 
                phyTable.setCellSelectionEnabled(true);
                phyTable.setSurrendersFocusOnKeystroke(true);
                phyTable.setShowHorizontalLines(true);
                phyTable.setRowMargin(1 + phyTable.getRowMargin());
                
                
                TableColumn column = phyTable.getColumnModel().getColumn(2);
                column.setCellRenderer(new ComboRenderer(driveSpeedStrings));
                column.setCellEditor(new ComboEditor(driveSpeedStrings));

                // One listener sits on both the row and the column selection models. Moving across
                // cells within the same row therefore also opens the speed popup.
                ListSelectionListener listener = (ListSelectionListener)new SelectionListener(phyTable); 
                phyTable.getSelectionModel().addListSelectionListener(listener); 
                phyTable.getColumnModel().getSelectionModel() 
                              .addListSelectionListener(listener);
                
                
                TableColumn stringImplColumn = null;
                for (int i = 0; i < 3; i++)
                {
                    stringImplColumn = phyTable.getColumnModel().getColumn(i);
                    if (i == 0)
                    {
                        stringImplColumn.setPreferredWidth(175);
                    }
                    else if (i == 1)
                    {
                        stringImplColumn.setPreferredWidth(30);
                    }
                }
                
                phyTable.setRowHeight(18);
                
                 TableColumn driveSpeedColumn = phyTable.getColumnModel().getColumn(2);
                 JComboBox driveSpeedComboBox = new JComboBox(driveSpeedStrings);
                 // This editor is the one column 2 finally uses. SelectionListener casts the
                 // component it returns to JComboBox, which holds for a DefaultCellEditor built on
                 // a combo box.
                 driveSpeedColumn.setCellEditor(new
                                      DefaultCellEditor(driveSpeedComboBox));
                
                JScrollPane scrollPane = new JScrollPane(phyTable,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
                
                 // The scroll pane gets a fixed size that depends on the platform, not the screen
                 // scaling used elsewhere.
                 if(VivaldiStartupDialog.isWindows)
                    scrollPane.setPreferredSize(new Dimension(400,110));
                else
                    scrollPane.setPreferredSize(new Dimension(550,130));
                scrollPane.setBackground(ColorHash.getColor("GRAPHICAL_VIEW_UNUSED"));
                gc.anchor = GridBagConstraints.LINE_START;
                gc.gridx = 0;
                gc.gridy = 1;
                gc.gridwidth = 2;
                gc.insets = new Insets(10,15,10,0);
                tablePanel.add(scrollPane,gc);
                add(tablePanel,BorderLayout.CENTER);
            } 
            else if(guiHelper.getType() == 3 && opDetails.getOpcode() == 2) 
            {
                JPanel panel = new JPanel();
                GridBagLayout gb = new GridBagLayout();
                GridBagConstraints gc = new GridBagConstraints();
                panel.setLayout(gb);
                panel.setOpaque(false);
                int editorNo = 0;
                gc.gridx = 0;    
                gc.gridy = editorNo;
                gc.gridwidth = 1;
                gc.gridheight = 1;
                gc.weightx = 1.0;
                gc.weighty = 1.0;
                gc.fill = GridBagConstraints.NONE;
                gc.ipadx = 0;    
                gc.ipady = 0;
                gc.insets = new Insets(0,0,0,0);
                SASLogicalDrive sasLogicalDrive = (SASLogicalDrive)guiHelper.getDeviceObject();
                boolean supportSSCWriteBack = ((AdapterHelper)guiHelper.getParent()).getAdapterInfo().getldOperations_MR_CTRL_INFO().isSupportSSCWriteBack();
                MR_LD_PROPERTIES mr_ld_properties = sasLogicalDrive.getInformation().getldConfig().getproperties();
                MR_LD_PARAMETERS mr_ld_params = sasLogicalDrive.getInformation().getldConfig().getparams();
                
                // SSCD drives get only a name and a default write policy. Other logical drives get
                // the full policy set further down.
                if(mr_ld_params.isSSCD())
                {
                   setPreferredSize(new Dimension(400,200));
                    byte ctlType = ((SASAdapter)sasLogicalDrive.parent()).getAdapterType();
                    if(ctlType == 2 || ctlType == 3) 
                    {
                        // these controller types get no editable properties
                    } else {
                        String lblname = Resource.getString("LABEL_LDNAME_TEXT", "Name : ");
                        String[] ldNamesMnemonics = Resource.getResourceMnemonic(lblname);
                        JLabel ldNamelbl = new JLabel(ldNamesMnemonics[0]);
                        if(ldNamesMnemonics.length == 2){
                            ldNamelbl.setDisplayedMnemonic(ldNamesMnemonics[1].charAt(0));
                        } 
                        ldNamelbl.setFont(lblFont);
                        ldName = new JTextField(15);
                        ldName.setToolTipText(Resource.getString("LD_NAME_DSC","Logical Drive Name"));
                        ldNamelbl.setLabelFor(ldName);
                        ldName.setFont(lblFont);
                        // When isLocaleSupportedForOEM() is false, the name field is disabled and
                        // left empty rather than showing the current name.
                        if(!Resource.isLocaleSupportedForOEM()) {
                            ldName.setEnabled(false);
                            ldName.setText("");
                        }
                        else {
                            // Typing stops at 15 characters. Backspace always passes, so the name
                            // can still be shortened.
                            ldName.addKeyListener(new KeyAdapter() {
                                public void keyTyped( KeyEvent evt){
                                    if (evt.getKeyChar() == KeyEvent.VK_BACK_SPACE) 
                                        return;

                                    if(ldName.getText().length() >= 15) {
                                        evt.consume();
                                    }
                                } 
                            });
                            // A null drive name leaves the field empty, and any other name is
                            // shown trimmed.
                            if(sasLogicalDrive.getName() == null ) {    
                            } else {
                                ldName.setText(sasLogicalDrive.getName().trim());
                            }
                        }
                        gc.gridx = 0;
                        gc.gridy = editorNo;
                        gc.anchor = GridBagConstraints.EAST;
                        panel.add(ldNamelbl, gc);
                        gc.gridx = 1;
                        gc.anchor = GridBagConstraints.WEST;
                        panel.add(ldName, gc);
                        editorNo++;
                        {
                            String  writePolicylbl = Resource.getString("LABEL_DEFWRITEPOLICY_TEXT", "Default Write Policy : ");
                            String[]  writePolicylbls = Resource.getResourceMnemonic(writePolicylbl);
                            JLabel writePolicyLabel = new JLabel(writePolicylbls[0]);
                            if(writePolicylbls.length == 2){
                                writePolicyLabel.setDisplayedMnemonic(writePolicylbls[1].charAt(0));
                            }
                            writePolicyLabel.setFont(lblFont);
                            Object writePolicyList[] = null;
                            LogicalDriveHelper ldh = (LogicalDriveHelper)guiHelper;
                            // Without SSC write-back support only Write Through (flag 0) is
                            // offered. CSA CacheCade or a PRL of 0 adds Write Back (flag 1).
                            // Otherwise Always Write Back (flag 17) is added as well.
                            if(!supportSSCWriteBack)
                            {
                                writePolicyList = new Object[1];
                                writePolicyList[0] = new GUIData(Resource.getString("CACHECADE_WRITE_THROUGH","Write Through"),0);
                            }
                            else if(ldh.isCSACacheCade() || mr_ld_params.getPRL() == 0)
                            {
                                writePolicyList = new Object[2];
                                writePolicyList[0] = new GUIData(Resource.getString("CACHECADE_WRITE_BACK","Write Back"),1);
                                writePolicyList[1] = new GUIData(Resource.getString("CACHECADE_WRITE_THROUGH","Write Through"),0);
                            }
                            else
                            {
                                writePolicyList = new Object[3];
                                writePolicyList[0] = new GUIData(Resource.getString("CACHECADE_WRITE_BACK","Write Back"),1);
                                writePolicyList[1] = new GUIData(Resource.getString("CACHECADE_WRITE_THROUGH","Write Through"),0);
                                writePolicyList[2] = new GUIData(Resource.getString("CACHECADE_ALWAYS_WRITE_BACK","Always Write Back"),17);
                            }
                            
                            writePolicy = new JComboBox(writePolicyList);
                            // The listener is added before the initial selection below.
                            // setSelectedIndex always fires an action event, so the description
                            // label is filled straight away.
                            writePolicy.addActionListener(new ActionListener(){
                                public void actionPerformed(ActionEvent evt) {
                                    int selItem = ((GUIData)writePolicy.getSelectedItem()).flag;
                                    String desc = null;
                                    if(selItem == 0)
                                    {
                                        desc = Resource.getString("CACHECADE_WRITE_THROUGH_SELECTED_DESC","<html>Write Through means that the cache can only be used for<br>reads. It will not support any writes.</html>");
                                    }
                                    else if(selItem == 17)
                                    {
                                        desc = Resource.getString("CACHECADE_ALWAYS_WRITE_BACK_SELECTED_DESC","<html>Always Write Back means that the cache can be used for<br>both read and write I/O,even if the CacheCade\u2122 Virtual Drive<br>enters into a degraded state (risking data loss).</html>");
                                    }
                                    else if(selItem == 1)
                                    {
                                        if(((LogicalDriveHelper)OperationDetailPanel.this.guiHelper).isCSACacheCade())
                                            desc = Resource.getString("CSA_CACHECADE_WRITE_BACK_SELECTED_DESC");
                                        else
                                        {
                                            SASLogicalDrive sasLD = (SASLogicalDrive)OperationDetailPanel.this.guiHelper.getDeviceObject();
                                            MR_LD_PARAMETERS mr_ld_params = sasLD.getInformation().getldConfig().getparams();
                                            if(mr_ld_params.getPRL() == 0)
                                                desc = Resource.getString("CACHECADE_WRITE_BACK_SELECTED_R0_DESC","<html>Write Back means that the cache can be used for both<br>read and write I/O.</html>");
                                            else
                                                desc = Resource.getString("CACHECADE_WRITE_BACK_SELECTED_DESC","<html>Write Back means that the cache can be used for both<br>read and write I/O.<br><br>Important: If the CacheCade\u2122 Virtual Drive becomes degraded,<br>the policy may temporarily change to read-only.</html>");
                                        }
                                    }
                                    m_cmbBxWritePolicyDesc.setText(desc);
                                }
                            });
                            // Default policy 1 selects Write Back at index 0, and 0 selects Write
                            // Through at index 1. Any other value selects index 2, which exists
                            // only in the three-entry list.
                            byte defPolicy = sasLogicalDrive.getDefaultWritePolicy();
                            writePolicy.setEnabled(supportSSCWriteBack);
                            if(!supportSSCWriteBack)
                                writePolicy.setSelectedIndex(0);
                            else if (defPolicy == 1)
                                writePolicy.setSelectedIndex(0);
                            else if (defPolicy == 0)
                                writePolicy.setSelectedIndex(1);
                            else
                                writePolicy.setSelectedIndex(2);
                            writePolicy.setFont(lblFont); 
                            writePolicy.setToolTipText(Resource.getString("DEFWRITE_POLICY_DSC","Default Write Policy"));
                            writePolicyLabel.setLabelFor(writePolicy);
                            gc.gridx = 0;
                            gc.gridy = editorNo;
                            gc.anchor = GridBagConstraints.EAST;
                           
			   // The rename operation is recognised by its localized name. In that case only the
			   // name row is added, but editorNo still advances so the row positions stay the
			   // same.
			   if(!this.opDetails.getName().equalsIgnoreCase(Resource.getString("TEXT_RENAME_VD","Rename Virtual Drive")))
                                panel.add(writePolicyLabel, gc);
                            
                            gc.gridx = 1;
                            gc.anchor = GridBagConstraints.WEST;
                            
                            if(!this.opDetails.getName().equalsIgnoreCase(Resource.getString("TEXT_RENAME_VD","Rename Virtual Drive")))
                                panel.add(writePolicy, gc);
                            
                            editorNo++;
                            gc.gridx = 0;
                            gc.gridy = editorNo;
                            gc.anchor = GridBagConstraints.EAST;
                            gc.gridwidth = 2;
                            if(!this.opDetails.getName().equalsIgnoreCase(Resource.getString("TEXT_RENAME_VD","Rename Virtual Drive")))
                                panel.add(m_cmbBxWritePolicyDesc, gc);
                            editorNo++;
                        } 
                    }
                    add(panel,BorderLayout.CENTER);
                    // For a rename the panel is shortened, since only the name row remains. For
                    // example, a 768-pixel-high screen gives 400*768/1368 = 224.
                    if(this.opDetails.getName().equalsIgnoreCase(Resource.getString("TEXT_RENAME_VD","Rename Virtual Drive")))
                        this.setPreferredSize(new Dimension(460*MainFrame.SCREEN_SIZE.width/1024,400*MainFrame.SCREEN_SIZE.height/1368));
                                     
                }
                else
                {
                    setPreferredSize(new Dimension(460*MainFrame.SCREEN_SIZE.width/1024,400*MainFrame.SCREEN_SIZE.height/768));
                    byte ctlType = ((SASAdapter)sasLogicalDrive.parent()).getAdapterType();
                    boolean isCache = false;
                    boolean isMaxVd = false;
                    // isCache is set when the controller reports memory as 0. That limits read,
                    // write and IO policy to their first option.
                    if(((SASAdapter)sasLogicalDrive.parent()).getInformation().gethwPresent_MR_CTRL_INFO().getmemory() == 0) {
                        isCache = true;
                    }
                    // isMaxVd is set for SWR controllers. It restores both read policies and
                    // narrows write policy and background init.
                    if(((AdapterHelper)guiHelper.getParent()).isSWRController()) {
                        isMaxVd = true;
                    }
                    if(ctlType == 2 || ctlType == 3) 
                    {
                        // these controller types get no editable properties
                    } else {
                        String lblname = Resource.getString("LABEL_LDNAME_TEXT", "Name : ");
                        String[] ldNamesMnemonics = Resource.getResourceMnemonic(lblname);
                        JLabel ldNamelbl = new JLabel(ldNamesMnemonics[0]);
                        if(ldNamesMnemonics.length == 2){
                            ldNamelbl.setDisplayedMnemonic(ldNamesMnemonics[1].charAt(0));
                        } 
                        ldNamelbl.setFont(lblFont);
                        ldName = new JTextField(15);
                        ldName.setToolTipText(Resource.getString("LD_NAME_DSC","Logical Drive Name"));
                        ldNamelbl.setLabelFor(ldName);
                        ldName.setFont(lblFont);
                        if(!Resource.isLocaleSupportedForOEM()) {
                            ldName.setEnabled(false);
                            ldName.setText("");
                        }
                        else {
                            ldName.addKeyListener(new KeyAdapter() {
                                public void keyTyped( KeyEvent evt){
                                    if (evt.getKeyChar() == KeyEvent.VK_BACK_SPACE) 
                                        return;

                                    if(ldName.getText().length() >= 15) {
                                        evt.consume();
                                    }
                                } 
                            });
                            if(sasLogicalDrive.getName() == null ) {    
                            } else {
                                ldName.setText(sasLogicalDrive.getName().trim());
                            }
                        }
                        gc.gridx = 0;
                        gc.gridy = editorNo;
                        gc.anchor = GridBagConstraints.EAST;
                        panel.add(ldNamelbl, gc);
                        gc.gridx = 1;
                        gc.anchor = GridBagConstraints.WEST;
                        panel.add(ldName, gc);
                        editorNo++;
                        String  readPolicylbl = Resource.getString("LABEL_READPOLICY_TEXT", "Read Policy : ");
                        String[]  readPolicylbls = Resource.getResourceMnemonic(readPolicylbl);
                        JLabel readPolicyLabel = new JLabel(readPolicylbls[0]);
                        if(readPolicylbls.length == 2){
                            readPolicyLabel.setDisplayedMnemonic(readPolicylbls[1].charAt(0));
                        }
                        readPolicyLabel.setFont(lblFont);
                        Object readPolicyList[] = null;
                        if(isCache == false || isMaxVd) {
                            readPolicyList = new Object[2];
                            readPolicyList[0] = new GUIData(Resource.getString("READ_AHEAD_NONE","No Read Ahead"),0 );
                            readPolicyList[1] = new GUIData(Resource.getString("READ_AHEAD_ALWAYS","Always Read Ahead"),4 );

                            // The entry whose flag equals the drive's current read policy is
                            // selected. With no match, the first entry stays.
                            readPolicy = new CustomComboBox(readPolicyList);
                            byte defReadPolicy = sasLogicalDrive.getReadPolicy();
                            for(int ii=0; ii<readPolicy.getItemCount(); ii++) {
                                if(((GUIData)(readPolicy.getItemAt(ii))).flag == defReadPolicy) {
                                    readPolicy.setSelectedIndex(ii);
                                    break;
                                }
                            }
                        } else {
                            readPolicyList = new Object[1];
                            readPolicyList[0] = new GUIData(Resource.getString("READ_AHEAD_NONE","No Read Ahead"),0 );

                            readPolicy = new CustomComboBox(readPolicyList);
                            readPolicy.setSelectedIndex(0);
                        }
                        readPolicyLabel.setLabelFor(readPolicy);
                        readPolicy.setFont(lblFont); 
                        readPolicy.setToolTipText(Resource.getString("READ_POLICY_DSC","Read Policy"));
                        gc.gridx = 0;
                        gc.gridy = editorNo;
                        gc.anchor = GridBagConstraints.EAST;
			if(!this.opDetails.getName().equalsIgnoreCase(Resource.getString("TEXT_RENAME_VD","Rename Virtual Drive")))
                            panel.add(readPolicyLabel, gc);
                            
                        gc.gridx = 1;
                        gc.anchor = GridBagConstraints.WEST;
                        if(!this.opDetails.getName().equalsIgnoreCase(Resource.getString("TEXT_RENAME_VD","Rename Virtual Drive")))
                            panel.add(readPolicy, gc);
			
                        editorNo++;
                        bbuPresent = false;
                        // bbuPresent becomes true only when the BBU lookup completes without
                        // throwing. Any exception leaves it false.
                        try {
                            ((AdapterHelper)guiHelper.getParent()).getBBU().getDeviceObject();
                            bbuPresent = true;
                        } catch(Exception ex) {}
                        String  writePolicylbl = Resource.getString("LABEL_DEFWRITEPOLICY_TEXT", "Default Write Policy : ");
                        String[]  writePolicylbls = Resource.getResourceMnemonic(writePolicylbl);
                        JLabel writePolicyLabel = new JLabel(writePolicylbls[0]);
                        if(writePolicylbls.length == 2){
                            writePolicyLabel.setDisplayedMnemonic(writePolicylbls[1].charAt(0));
                        }
                        writePolicyLabel.setFont(lblFont);
                        // SWR controllers offer Write Through (0) and Write Back (17). A write
                        // policy of 0 selects the first, and anything else selects the second.
                        if(isMaxVd) {
                            writePolicy = new JComboBox(new Object[] {
                                new GUIData(Resource.getString("WRITEPOLICY_WRITE_THROUGH","Write Through"),0),
                                new GUIData(Resource.getString("WRITE_BACK","Write Back"),17)
                            });
                            if (sasLogicalDrive.getWritePolicy() == 0) {
                                writePolicy.setSelectedIndex(0);
                            } else {
                                writePolicy.setSelectedIndex(1);
                            }
                        } else if(isCache) {
                            writePolicy = new JComboBox(new Object[] {    
                                new GUIData(Resource.getString("WRITEPOLICY_WRITE_THROUGH","Write Through"),0)
                            });
                            writePolicy.setSelectedIndex(0);
                        } else {
                            // Flags are 0, 17 and 1. Default policy 0 selects index 0, 1 selects
                            // index 2, and any other value selects index 1.
                            writePolicy = new JComboBox(new Object[] {
                                new GUIData(Resource.getString("WRITEPOLICY_WRITE_THROUGH","Write Through"),0),
                                new GUIData(Resource.getString("WRITE_BACK","Write Back"),17),
                                new GUIData(Resource.getString("WRITE_BACK_WITH_BBU","Write Back with BBU"),1)                
                            });
                            byte defPolicy = sasLogicalDrive.getDefaultWritePolicy();
                            if (defPolicy == 0) {
                                writePolicy.setSelectedIndex(0);
                            } else if (defPolicy == 1) {
                                writePolicy.setSelectedIndex(2);
                            } else
                                writePolicy.setSelectedIndex(1);
                        }
                        writePolicy.setFont(lblFont); 
                        writePolicy.setToolTipText(Resource.getString("DEFWRITE_POLICY_DSC","Default Write Policy"));
                        writePolicyLabel.setLabelFor(writePolicy);
                        gc.gridx = 0;
                        gc.gridy = editorNo;
                        gc.anchor = GridBagConstraints.EAST;
                        if(!this.opDetails.getName().equalsIgnoreCase(Resource.getString("TEXT_RENAME_VD","Rename Virtual Drive")))
                            panel.add(writePolicyLabel, gc);
                        gc.gridx = 1;
                        gc.anchor = GridBagConstraints.WEST;
                        if(!this.opDetails.getName().equalsIgnoreCase(Resource.getString("TEXT_RENAME_VD","Rename Virtual Drive")))
                            panel.add(writePolicy, gc);
                        editorNo++;
                        // The second increment leaves an empty grid row before the IO policy row.
                        editorNo++;
                        gc.gridwidth = 1;
                        String  ioPolicy = Resource.getString("PROPERTY_IOPOLICY_TEXT", "IO Policy");
                        String[]  ioPolicylbls = Resource.getResourceMnemonic(ioPolicy);
                        JLabel ioPolicyLabel = new JLabel(ioPolicylbls[0]+" : ");
                        if(ioPolicylbls.length == 2){
                            ioPolicyLabel.setDisplayedMnemonic(ioPolicylbls[1].charAt(0));
                        }
                        ioPolicyLabel.setFont(lblFont);
                        // IO policy flags are 0 and 96. The drive's current value picks the entry,
                        // and the first entry stays when nothing matches.
                        if(isCache == false) {
                            cachePolicy = new CustomComboBox(new Object[] {
                                new GUIData(Resource.getString("DIRECT_IO","Direct IO"),0),
                                new GUIData(Resource.getString("CACHED_IO","Cached IO"),96)
                                
                            });
                            byte defIOPolicy = sasLogicalDrive.getIOCachePolicy();
                            for(int ii=0; ii<cachePolicy.getItemCount(); ii++) {
                                if(((GUIData)(cachePolicy.getItemAt(ii))).flag == defIOPolicy) {
                                    cachePolicy.setSelectedIndex(ii);
                                    break;
                                }
                            }
                        } else {
                            cachePolicy = new CustomComboBox(new Object[] {    
                                new GUIData(Resource.getString("DIRECT_IO","Direct IO"),0)
                            });
                            cachePolicy.setSelectedIndex(0);
                        }
                        ioPolicyLabel.setLabelFor(cachePolicy);
                        cachePolicy.setFont(lblFont); 
                        cachePolicy.setToolTipText(Resource.getString("IO_POLICY_DSC","IO Policy"));
                        gc.gridx = 0;
                        gc.gridy = editorNo;
                        gc.anchor = GridBagConstraints.EAST;
			if(!this.opDetails.getName().equalsIgnoreCase(Resource.getString("TEXT_RENAME_VD","Rename Virtual Drive")))
                            panel.add(ioPolicyLabel, gc);
                        gc.gridx = 1;
                        gc.anchor = GridBagConstraints.WEST;
                        if(!this.opDetails.getName().equalsIgnoreCase(Resource.getString("TEXT_RENAME_VD","Rename Virtual Drive")))
                            panel.add(cachePolicy, gc);
			
                        editorNo++;
                        String  accessPolicylbl = Resource.getString("LABEL_ACCESSPOLICY_TEXT", "Access Policy : ");
                        String[]  accessPolicylbls = Resource.getResourceMnemonic(accessPolicylbl);
                        JLabel accessPolicyLabel = new JLabel(accessPolicylbls[0]);
                        if(accessPolicylbls.length == 2)
                        {
                            accessPolicyLabel.setDisplayedMnemonic(accessPolicylbls[1].charAt(0));
                        }
                        accessPolicyLabel.setFont(lblFont);
                        accessPolicy = new CustomComboBox(new Object[] {
                            new GUIData(Resource.getString("ACCESS_READ_WRITE","Read Write"),0),
                            new GUIData(Resource.getString("ACCESS_READ_ONLY","Read Only"),2),
                            new GUIData(Resource.getString("ACCESS_BLOCKED","Blocked"),3)                
                        });
                        accessPolicyLabel.setLabelFor(accessPolicy);
                        accessPolicy.setFont(lblFont); 
                        accessPolicy.setToolTipText(Resource.getString("ACCESS_POLICY_DSC","Access Policy"));
                        // Access policy flags 0, 2 and 3 are compared with the drive's stored
                        // value after widening the char to int.
                        char defAccePolicy = mr_ld_properties.getaccessPolicy();
                        for(int ii=0; ii<accessPolicy.getItemCount(); ii++) {
                            
                            if(((GUIData)(accessPolicy.getItemAt(ii))).flag ==(int) defAccePolicy) {
                                accessPolicy.setSelectedIndex(ii);
                                break;
                            }
                        }
                        gc.gridx = 0;
                        gc.gridy = editorNo;
                        gc.anchor = GridBagConstraints.EAST;
                        
			LogicalDriveHelper ldh = (LogicalDriveHelper)guiHelper;
                        boolean isBlockedDueToSSCDOffline = ldh.isBlockedDueToSSCDOffline();
                        boolean isBlockedDueToPeerUnavailability = ldh.isBlockedDueToPeerUnavailability();
                        
                       
                       // The access policy row is omitted only when both blocked conditions hold.
                       // In that case editorNo does not advance, so the next row moves up.
                       if(!this.opDetails.getName().equalsIgnoreCase(Resource.getString("TEXT_RENAME_VD","Rename Virtual Drive")) && (!isBlockedDueToSSCDOffline || !isBlockedDueToPeerUnavailability))
                            panel.add(accessPolicyLabel, gc);
                        gc.gridx = 1;
                        gc.anchor = GridBagConstraints.WEST;
                        
			if(!this.opDetails.getName().equalsIgnoreCase(Resource.getString("TEXT_RENAME_VD","Rename Virtual Drive")) && (!isBlockedDueToSSCDOffline || !isBlockedDueToPeerUnavailability))
                            panel.add(accessPolicy, gc);
                        
                        if(isBlockedDueToSSCDOffline && isBlockedDueToPeerUnavailability)
                        {}
                        else
                            editorNo++;
                    }
                    // The disk cache row appears only when the controller reports disk cache
                    // policy support. Adapter types 2 and 3 get no "Unchanged" choice.
                    if (((AdapterHelper)guiHelper.getParent()).getAdapterInfo().getldOperations_MR_CTRL_INFO().getdiskCachePolicy() != 0) {
                        String  diskCachePolicyString = Resource.getString("LABEL_DISKCACHEPOLICY_TEXT", "Disk Cache Policy : ");
                        String[]  diskCachePolicylbls = Resource.getResourceMnemonic(diskCachePolicyString);
                        JLabel diskCachePolicyLabel = new JLabel(diskCachePolicylbls[0]);
                        if(diskCachePolicylbls.length == 2) {
                            diskCachePolicyLabel.setDisplayedMnemonic(diskCachePolicylbls[1].charAt(0));
                        }
                        diskCachePolicyLabel.setFont(lblFont);
                        if(ctlType == 2 || ctlType == 3) 
                        {
                            diskCachePolicy = new CustomComboBox(new Object[] {
                                new GUIData(Resource.getString("DISK_CACHE_ENABLED","Enabled"),1),
                                new GUIData(Resource.getString("DISK_CACHE_DISABLED","Disabled"),2)                
                            });
                        }
                        else {
                            diskCachePolicy = new CustomComboBox(new Object[] {
                                new GUIData(Resource.getString("DISK_CACHE_UNCHANGED","Unchanged"),0),
                                new GUIData(Resource.getString("DISK_CACHE_ENABLED","Enabled"),1),
                                new GUIData(Resource.getString("DISK_CACHE_DISABLED","Disabled"),2)                
                            });
                        }
                        diskCachePolicyLabel.setLabelFor(diskCachePolicy);
                        diskCachePolicy.setFont(lblFont); 
                        diskCachePolicy.setToolTipText(Resource.getString("DISKCACHE_POLICY_DSC","Disk Cache Policy : "));
                        char defdiskCachePolicy =  mr_ld_properties.getdiskCachePolicy();
                        for(int jj=0; jj<diskCachePolicy.getItemCount(); jj++) {
                            if(((GUIData)(diskCachePolicy.getItemAt(jj))).flag ==(int) defdiskCachePolicy) {
                                diskCachePolicy.setSelectedIndex(jj);
                                break;
                            }
                        }
                        
                        gc.gridx = 0;
                        gc.gridy = editorNo;
                        gc.anchor = GridBagConstraints.EAST;
                        if(!this.opDetails.getName().equalsIgnoreCase(Resource.getString("TEXT_RENAME_VD","Rename Virtual Drive")))
                            panel.add(diskCachePolicyLabel, gc);
                        gc.gridx = 1;
                        gc.anchor = GridBagConstraints.WEST;
			
                        if(!this.opDetails.getName().equalsIgnoreCase(Resource.getString("TEXT_RENAME_VD","Rename Virtual Drive")))
                            panel.add(diskCachePolicy, gc);
                        editorNo++;
                        
                        SASLogicalDrive sasld = ((SASLogicalDrive)guiHelper.getDeviceObject());
                        // When isVDCompriseOfSSDDrives holds and the controller sets
                        // getBlockSSDWriteCacheChange to 1, the policy is forced to the first
                        // entry and locked.
                        if(isVDCompriseOfSSDDrives(sasld) && ((AdapterHelper)guiHelper.getParent()).getAdapterInfo().getadapterOperationsEx_MR_CTRL_INFO().getBlockSSDWriteCacheChange() == 1)
                        {
                            diskCachePolicy.setSelectedIndex(0);
                            diskCachePolicy.setEnabled(false);
                        }
                    }
                   
                    if(ctlType == 2 || ctlType == 3) 
                    {
                        // these controller types get no editable properties
                    } else {
                        String  bgInitString = Resource.getString("LABEL_BACKGROUNDINIT_TEXT", "Background Initialization :");
                        String[]  bgInitStringlbls = Resource.getResourceMnemonic(bgInitString);
                        JLabel bgInitLabel = new JLabel(bgInitStringlbls[0]);
                        if(bgInitStringlbls.length == 2) {
                            bgInitLabel.setDisplayedMnemonic(bgInitStringlbls[1].charAt(0));
                        }
                        bgInitLabel.setFont(lblFont);
                        byte RAIDLevel = sasLogicalDrive.getInformation().getldConfig().getparams().getPRL();
                        // SWR controllers with a PRL other than 5 are offered only Disabled (flag
                        // 1). Otherwise Enabled (flag 0) is also listed. The flag is matched
                        // against the stored noBGI value.
                        if(isMaxVd && RAIDLevel != 5) {
                            bgInit = new CustomComboBox(new Object[] {
                                new GUIData(Resource.getString("BGINIT_DISABLE","Disabled"),1)
                            });
                        } else {
                            bgInit = new CustomComboBox(new Object[] {
                                new GUIData(Resource.getString("BGINIT_DISABLE","Disabled"),1),
                                new GUIData(Resource.getString("DISK_CACHE_ENABLED","Enabled"),0)                
                            });
                        }
                        bgInitLabel.setLabelFor(bgInit);
                        bgInit.setFont(lblFont); 
                        bgInit.setToolTipText(Resource.getString("BACK_GROUNDINIT_DSC","Background Initialization"));
                        char defbgInit = mr_ld_properties.getnoBGI();
                        for(int jj=0; jj<bgInit.getItemCount(); jj++) {
                            if(((GUIData)(bgInit.getItemAt(jj))).flag == (defbgInit)) {
                                bgInit.setSelectedIndex(jj);
                                break;    
                            }    
                        }
                        gc.gridx = 0;
                        gc.gridy = editorNo;
                        gc.anchor = GridBagConstraints.EAST;
                        if(!this.opDetails.getName().equalsIgnoreCase(Resource.getString("TEXT_RENAME_VD","Rename Virtual Drive")))
                            panel.add(bgInitLabel, gc);
                        gc.gridx = 1;
                        gc.anchor = GridBagConstraints.WEST;
                        if(!this.opDetails.getName().equalsIgnoreCase(Resource.getString("TEXT_RENAME_VD","Rename Virtual Drive")))
                            panel.add(bgInit, gc);
                        editorNo++;
                        gc.gridx = 0;
                        // gc.gridy still holds editorNo from before the increment, so this lands
                        // on the row editorNo now points at.
                        gc.gridy++;
                        gc.anchor = GridBagConstraints.EAST;
                        LogicalDriveHelper ldh = (LogicalDriveHelper)guiHelper;
                        SASLogicalDriveOperationsAllowed ldAllowedOps = ((SASLogicalDrive)guiHelper.getDeviceObject()).getLDAllowedOps();
                        // Shared access is offered only when the adapter supports more than one HA
                        // node and the drive allows HA sharing. The box starts checked unless
                        // nonShared is 1.
                        if(((SASAdapter)sasLogicalDrive.parent()).getInformation().getmaxHANodes() > 1&&ldAllowedOps.isEnableHAShare())
                        {
                            m_exposetoOS = new JCheckBox();
                            byte nonShared = mr_ld_properties.getnonShared();
                            boolean bChecked  = false;
                            if(nonShared == 1)
                                bChecked = false;
                            else
                                bChecked = true;
                            m_exposetoOS.setSelected(bChecked);
                            String  exposetoOS = Resource.getString("LABEL_EXPOSE_VD_TO_OS", "Provide (S)hared Access");
                            String[]  exposetoOSlbls = Resource.getResourceMnemonic(exposetoOS);
                            m_exposetoOS.setText(exposetoOSlbls[0]);
                            if(exposetoOSlbls.length == 2) {
                                m_exposetoOS.setMnemonic(exposetoOSlbls[1].charAt(0));
                            }
                            if(!this.opDetails.getName().equalsIgnoreCase(Resource.getString("TEXT_RENAME_VD","Rename Virtual Drive")))
                                panel.add(m_exposetoOS,gc);
                        }
                        
                    }
                    add(panel,BorderLayout.CENTER);
                   if(this.opDetails.getName().equalsIgnoreCase(Resource.getString("TEXT_RENAME_VD","Rename Virtual Drive")))
                     this.setPreferredSize(new Dimension(460*MainFrame.SCREEN_SIZE.width/1024,400*MainFrame.SCREEN_SIZE.height/1368));
                }
            }
            else if(guiHelper.getType() == 3 && opDetails.getOpcode() == 9)
            {
                    // 0 when a full initialization is not allowed, so fast init is forced
                    int quickInitSettings = 1;
                    String cLearContent = Resource.getString("CHECKBOX_FASTINIT_TEXT", "Fast Initialization");
                    LogicalDriveHelper ldh = (LogicalDriveHelper)guiHelper; 
                    try
                    {
                        // If the allowed-operations lookup throws, quickInitSettings stays 1 and
                        // the checkbox remains editable.
                        if(((SASLogicalDrive)guiHelper.getDeviceObject()).getAllAllowedOperations().canfullFGDisallow()) 
                            quickInitSettings = 0;
                        
                    } catch(Exception e) {System.out.println("Exception in isfullFGDisallowed");}
                        String[] fastInitLblString = Resource.getResourceMnemonic(cLearContent);
                        quickInit = new JCheckBox(fastInitLblString[0]);
                        if(fastInitLblString.length == 2){
                            quickInit.setMnemonic(fastInitLblString[1].charAt(0));
                        }
                        quickInit.setFont(lblFont);
                        
                        quickInit.setToolTipText(Resource.getString("CHECKBOX_FASTINIT_DSC","Fast Initialization"));
                        quickInit.setOpaque(false);
                        // Fast init is forced on and locked. The black foreground keeps the
                        // disabled text readable.
                        if(quickInitSettings == 0) {
                            quickInit.setSelected(true);    
                            quickInit.setEnabled(false);
                            quickInit.setForeground(Color.BLACK);
                        }
                        JPanel p1 = new JPanel();
                        p1.add(quickInit);
                        p1.setOpaque(false);
                        add(p1);
                        this.setPreferredSize(new Dimension(460*MainFrame.SCREEN_SIZE.width/1024,120*MainFrame.SCREEN_SIZE.height/768));
            }
            else if(guiHelper.getType() == 2 && opDetails.getOpcode() == 3)
            {
                PhysicalDriveHelper pdHelper = (PhysicalDriveHelper)this.guiHelper;
                SASPhysicalDrive sasPD = (SASPhysicalDrive)pdHelper.getDeviceObject();
                int allowMixSSDHDDInLD = ((SASAdapter)sasPD.parent()).getInformation().getpdMixSupport_MR_CTRL_INFO().getallowMixSSDHDDInLD();
                int allowMixInLD = ((SASAdapter)sasPD.parent()).getInformation().getpdMixSupport_MR_CTRL_INFO().getallowMixInLD();
                int allowSSDMixInLD = ((SASAdapter)sasPD.parent()).getInformation().getpdMixSupport_MR_CTRL_INFO().getallowSSDMixInLD();
                ArrayHelper[] arrayHelpers = ((AdapterHelper)this.guiHelper.getParent()).getArrays();
                Vector eligibleArrays = new Vector();
                for(short ii = 0; ii < arrayHelpers.length; ii++) {
                    // An array qualifies only if it reports a missing drive and this drive is at
                    // least as large as the array's getSize().
                    if(((SASArray)arrayHelpers[ii].getDeviceObject()).checkForMissingPhysicalDrive() && sasPD.getSize() >= arrayHelpers[ii].getDeviceObject().getSize()) {
                        boolean eligible = true;
                        // Encrypted drive groups that accept only FDE drives reject a drive that
                        // is not FDE capable.
                        if(arrayHelpers[ii].isArrayEncrypted() && arrayHelpers[ii].isFDEOnlyDriveGroup() && !pdHelper.isFDECapable()) {
                            eligible = false;
                        }
                        if(eligible) {
                            // check the drive against the controller's drive mixing rules
                            PhysicalDriveHelper[] arrayPDs = arrayHelpers[ii].getPhysicalDrives();
                            for(short jj = 0; jj < arrayPDs.length; jj++) {
                                SASPhysicalDrive arrayPD = (SASPhysicalDrive)arrayPDs[jj].getDeviceObject();
                                if(arrayPD.getInformation().getUserDataBlockSize() != sasPD.getInformation().getUserDataBlockSize()) {
                                    eligible = false;
                                    break;
                                }
                                if(arrayPD.getMediatype() == 0 && sasPD.getMediatype() == 0) {
                                    if(allowMixInLD == 0 && arrayPD.getDriveType() != sasPD.getDriveType()) {
                                        eligible = false;
                                        break;
                                    }
                                } else if(arrayPD.getMediatype() == 0 && sasPD.getMediatype() == 1) {
                                    if(allowMixSSDHDDInLD == 0) {
                                        eligible = false;
                                        break;
                                    }
                                } else if(arrayPD.getMediatype() == 1 && sasPD.getMediatype() == 0) {
                                    if(allowMixSSDHDDInLD == 0) {
                                        eligible = false;
                                        break;
                                    }
                                } else if(arrayPD.getMediatype() == 1 && sasPD.getMediatype() == 1) {
                                    if(arrayHelpers[ii].isSSCD() && pdHelper.isIneligibleForSSCD()) {
                                        eligible = false;
                                        break;
                                    }
                                    if(allowSSDMixInLD == 0 && arrayPD.getDriveType() != sasPD.getDriveType()) {
                                        eligible = false;
                                        break;
                                    }
                                }
                            }
                        }
                        if(eligible) {
                            eligibleArrays.add(arrayHelpers[ii]);
                        }
                    }
                }
                arrayCmb = new CustomComboBox(eligibleArrays);
                arrayCmb.setFont(lblFont);
                arrayCmb.setToolTipText(Resource.getString("ARRAY_LIST_DSC","Array List"));
                phDriveCmb = new CustomComboBox();
                phDriveCmb.setFont(lblFont);
                phDriveCmb.setToolTipText(Resource.getString("PHYSICAL_DRIVE_DSC","PHYSICAL DRIVE"));
                // CustomComboBox picks the first eligible array on construction. Clearing it here
                // makes the selectedIndex(0) below a real change, so the item listener fills
                // phDriveCmb.
                arrayCmb.setSelectedIndex(-1);
                arrayCmb.addItemListener(new ItemListener() {
                    public void itemStateChanged(ItemEvent ie) {
                        ArrayHelper selArray = (ArrayHelper)arrayCmb.getSelectedItem();
                        phDriveCmb.removeAllItems();
                        // Each null slot in the array's drive rows is a missing position that can
                        // take this drive. The GUIData flag holds that row index. For example,
                        // rows [drive, null, drive] give one entry, "Row Index 1".
                        PhysicalDriveHelper[] rowDrives = selArray.getPhysicalDrivesforMissingDrives();
                        for(int i = 0; i < rowDrives.length; i++) {
                            if(rowDrives[i] == null) {
                                phDriveCmb.addItem(new GUIData(Resource.getString("TEXT_ARRAY_ROW","Row Index ") + i, i));
                            }
                        }
                        if(phDriveCmb.getItemCount() > 0) {
                            phDriveCmb.setSelectedIndex(0);
                        }
                    }
                });
                if(arrayCmb.getItemCount() > 0) {
                    arrayCmb.setSelectedIndex(0);
                }
                JPanel p1 = new JPanel();
                p1.setOpaque(false);
                p1.add(arrayCmb);
                p1.add(phDriveCmb);
                this.setPreferredSize(new Dimension(500*MainFrame.SCREEN_SIZE.width/1024,150*MainFrame.SCREEN_SIZE.height/768));
                add(p1,BorderLayout.CENTER);
            }
            else if(guiHelper.getType() == 2 && opDetails.getOpcode() == 21)
            {
                // getParam() must be a Vector of ArrayHelper here, because the renderer casts each
                // element.
                m_driveGroupsList = new JList((Vector)opDetails.getParam());
                m_driveGroupsList.setVisibleRowCount(5);
                m_driveGroupsList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
                class ArrayListRenderer extends DefaultListCellRenderer {
                    public Component getListCellRendererComponent(JList list,Object value,int index,boolean isSelected,boolean cellHasFocus) {
                        ArrayHelper arrayhelper = (ArrayHelper)value;
                        StringBuffer temp = new StringBuffer();
                        if (arrayhelper.getSpanDepth() > 1) {
                            temp.append(Resource.getString("SPANNED_DRIVE_GROUP_TEXT", "Spanned Drive Group"));
                            temp.append(" ");
                            temp.append(arrayhelper.getParentIDForSpan());
                            temp.append(": ");
                            temp.append(arrayhelper.getText(false));
                        } else {
                            temp.append(Resource.getString("LABEL_DRIVE_GROUP", "Drive Group:"));
                            temp.append(" " + arrayhelper.getDeviceObject().getID());
                        }
                        JLabel l = (JLabel)super.getListCellRendererComponent(list,value,index,isSelected,cellHasFocus);
                        l.setText(temp.toString());
                        return l;
                    }
                }
                m_driveGroupsList.setCellRenderer(new ArrayListRenderer());
                String[] diveGroupsMnemonics = Resource.getResourceMnemonic(Resource.getString("LABEL_SELECT_DRIVE_GROUPS"));
                JLabel text = new JLabel(diveGroupsMnemonics[0]);
                if(diveGroupsMnemonics.length == 2) {
                    text.setDisplayedMnemonic(diveGroupsMnemonics[1].charAt(0));
                }
                text.setLabelFor(m_driveGroupsList);
                JPanel panel = new JPanel(new GridBagLayout());
                GridBagConstraints grid = new GridBagConstraints();
                grid.gridx = 0;
                grid.gridy = 0;
                grid.insets = new Insets(5, 0, 1, 0);
                grid.anchor = GridBagConstraints.WEST;
                grid.fill = GridBagConstraints.BOTH;
                panel.add(new JLabel(Resource.getString("DEDICATED_HSP_DESC")), grid);
                grid.gridy = 1;
                panel.add(text, grid);
                grid.weightx = 1.0;
                grid.weighty = 1.0;
                grid.insets.bottom = 10;
                grid.gridy = 2;
                panel.add(new JScrollPane(m_driveGroupsList, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER), grid);
                panel.setOpaque(false);
                add(panel, BorderLayout.CENTER);
            }
            else if(guiHelper.getType() == 2 && opDetails.getOpcode() == 34275584)
            {
                PhysicalDriveHelper pdHelper = (PhysicalDriveHelper)guiHelper;
                JPanel panel = new JPanel();
                panel.setOpaque(false);
                GridBagLayout gb = new GridBagLayout();
                GridBagConstraints gc = new GridBagConstraints();
                panel.setLayout(gb);
                gc.gridx = 0;
                gc.gridy = 0;
                gc.fill = GridBagConstraints.BOTH;
                gc.weightx = 1.0;
                gc.weighty = 1.0;
                gc.insets = new Insets(5,5,5,5);
                gc.anchor = GridBagConstraints.WEST;
                panel.add(new JLabel(Resource.getString("SELECT_REPLACE","Select Replacement:")), gc);
                gc.gridy = 1;
                vecPhysicalDrives = pdHelper.getEligibleCopyBackDrives();
                // The list and panel are built only when at least one drive is eligible. Otherwise
                // physicalDrivesList stays null and nothing is added. List indices follow
                // vecPhysicalDrives, and the first entry starts selected.
                if(vecPhysicalDrives != null && vecPhysicalDrives.size() > 0) {
                    Vector pdTexts = new Vector();
                    for(int i = 0; i < vecPhysicalDrives.size(); i++) {
                        pdTexts.add(((PhysicalDriveHelper)vecPhysicalDrives.get(i)).getCopyBackPDText());
                    }
                    physicalDrivesList = new JList(pdTexts);
                    physicalDrivesList.setSelectedIndex(0);
                    physicalDrivesList.setVisibleRowCount(10);
                    physicalDrivesList.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                    panel.add(new JScrollPane(physicalDrivesList, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER), gc);
                    add(panel, BorderLayout.WEST);
                }
            }
            else if(guiHelper.getType() == 1 && opDetails.getOpcode() == 16)
            {
                // The operation is issued under opcode 15 first. After that, opDetails.getParam()
                // must hold an MR_PR_PROPERTIES, which the cast on the next line requires.
                this.opDetails.setOpcode(15);
                guiHelper.issueOperation(this.opDetails);                
                MR_PR_PROPERTIES mr_pr_prop = (MR_PR_PROPERTIES)this.opDetails.getParam();
                                
                
                JPanel panel = new JPanel();            
                GridBagLayout gb = new GridBagLayout();
                GridBagConstraints gc = new GridBagConstraints();
                panel.setLayout(gb);
                panel.setOpaque(false);
                
                gc.gridx = 0;    
                gc.gridy = 0;
                gc.gridwidth = 1;
                gc.gridheight = 1;
                gc.weightx = 1.0;
                gc.weighty = 1.0;
                gc.fill = GridBagConstraints.NONE;
                gc.ipadx = 0;    
                gc.ipady = 0;
                gc.insets = new Insets(0,0,0,0);
                
                
                String operationMode = Resource.getString("OPERATION_MODE_TEXT", "Operation Mode :");
                String[] opMnemonics = Resource.getResourceMnemonic(operationMode);
                JLabel jlblOperationMode = new JLabel(opMnemonics[0]);
                if(opMnemonics.length == 2){    
                    jlblOperationMode.setDisplayedMnemonic(opMnemonics[1].charAt(0));
                }
                jlblOperationMode.setFont(lblFont);
                
                String autoMode = Resource.getString("OPMODE_AUTO","Auto");
                String manualMode = Resource.getString("OPMODE_MANUAL","Manual");
                String disabledMode = Resource.getString("OPMODE_DISABLED","Disabled");
                
                String[] patrolMode = {
                    autoMode,
                    manualMode,
                    disabledMode
                };
                
                
                opMode = new CustomComboBox(patrolMode);
                opMode.setToolTipText(Resource.getString("OPMODE_DSC","Operation Mode"));
                // The mode is set before the listener is attached, so no action event fires for
                // it. The disabled state for mode 2 is therefore applied separately at the end of
                // this branch.
                opMode.setSelectedIndex(mr_pr_prop.getopMode());
                // Index 2 is "Disabled" in patrolMode. Choosing it turns off the PD count, the
                // frequency fields and every excluded-drive selection. Choosing Auto or Manual
                // re-enables them and selects every drive in listPanel.
                opMode.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        if(opMode.getSelectedIndex() != -1) {
                            if(opMode.getSelectedIndex() == 2)
                            {
                                maxPD.setEnabled(false);
                                for(int i =0;i<listPanel.getListCount() ; i++) {
                                    listPanel.setSelection(false,i);
                                }
                                freqContinuous.setEnabled(false);
                                freqHour.setEnabled(false);
                                freqMin.setEnabled(false);
                                freqSec.setEnabled(false);
                            } else {
                                maxPD.setEnabled(true);
                                for(int i =0;i<listPanel.getListCount() ; i++) {
                                    listPanel.setSelection(true,i);
                                }
                                freqContinuous.setEnabled(true);
                                freqHour.setEnabled(true);
                                freqMin.setEnabled(true);
                                freqSec.setEnabled(true);
                            }
                        }
                    }
                });
                jlblOperationMode.setLabelFor(opMode);
                gc.gridx = 0;
                gc.gridy = 0;
                gc.anchor = GridBagConstraints.EAST;
                panel.add(jlblOperationMode,gc);                                
                gc.gridx = 1;
                gc.anchor = GridBagConstraints.WEST;
                panel.add(opMode,gc);
                
                String maximumPD = Resource.getString("MAXPD_COUNT_TEXT", "Maximum PD Count for patrolling :");
                String[] maxPdMnemonics = Resource.getResourceMnemonic(maximumPD);
                JLabel maxPDCount = new JLabel(maxPdMnemonics[0]);
                if(maxPdMnemonics.length == 2){
                    maxPDCount.setDisplayedMnemonic(maxPdMnemonics[1].charAt(0));
                }
                maxPDCount.setFont(lblFont);
                // maxPD arrives as an unsigned char and is widened so values above 127 stay
                // positive.
                int nummaxPD = NetworkToJavaConverter.unsignedCharToInt(mr_pr_prop.getmaxPD());
                
                short nummaxPDs = ((AdapterHelper)guiHelper).getAdapterInfo().getMaxPDs();
                // The spinner range is 0 to one less than the controller's maximum PD count.
                // SpinnerNumberModel throws IllegalArgumentException if the stored count lies
                // outside that range.
                maxPD = new JSpinner(new SpinnerNumberModel(nummaxPD, 0, nummaxPDs-1, 1));
                maxPDCount.setLabelFor(maxPD);
                gc.gridx = 0;
                gc.gridy = 1;
                gc.anchor = GridBagConstraints.EAST;
                panel.add(maxPDCount,gc);
                gc.gridx = 1;
                gc.anchor = GridBagConstraints.WEST;
                panel.add(maxPD,gc);
                maxPD.setToolTipText(Resource.getString("MAXPD_COUNT_DSC","Maximum PD Count for patrolling"));
                LogicalDriveHelper[]ldhArr = ((AdapterHelper)guiHelper).getLogicalDrives();
                
                short[] arrax = mr_pr_prop.getexcludedLD();
                
                // A logical drive starts selected when its ID appears among the first
                // getexcludeLdCount() entries of getexcludedLD(). That count must not exceed the
                // array's length.
                listPanel =  new MultiSelectList(ldhArr); 
                for(int ii=0; ii<ldhArr.length; ii++) {
                    for(int jj=0; jj<mr_pr_prop.getexcludeLdCount(); jj++)
                    {
                        if(ldhArr[ii].getDeviceObject().getID() == arrax[jj]) {
                            listPanel.setSelectedIndex(ii,true);
                        }
                    }
                }
                
                listPanel.setTitle(Resource.getString("LABEL_SELECTLD_TEXT", "Select Excluded Virtual Disks :"));
                JScrollPane scrollPane = new JScrollPane(listPanel);
                // The excluded-drive list is fixed at 250x150 scaled from 1024x768, with the same
                // minimum and maximum so the grid cannot shrink or stretch it.
                scrollPane.setPreferredSize(new Dimension(250*MainFrame.SCREEN_SIZE.width/1024, 150*MainFrame.SCREEN_SIZE.height/768));
                scrollPane.setMaximumSize(scrollPane.getPreferredSize());
                scrollPane.setMinimumSize(scrollPane.getPreferredSize());
                gc.gridx = 0;
                gc.gridy = 2;
                gc.gridwidth = 3;
                gc.anchor = GridBagConstraints.CENTER;
                panel.add(scrollPane,gc);
                listPanel.setToolTipText(Resource.getString("LABEL_SELECTLD_DSC","Select Excluded Virtual Disks"));
                String continuousPatrolling = Resource.getString("LABEL_PATROL_CONTINUOUS", "Continuous Patrolling");
                String[] continuouspatrolMnemonics = Resource.getResourceMnemonic(continuousPatrolling);
                freqContinuous = new JCheckBox(continuouspatrolMnemonics[0]);
                if(continuouspatrolMnemonics.length == 2){
                    freqContinuous.setMnemonic(continuouspatrolMnemonics[1].charAt(0));
                }
                freqContinuous.setToolTipText(Resource.getString("CHECKBOX_PATROL_CONTINUOUS_DCS","Continuous Patrolling"));
                freqContinuous.setOpaque(false);
                gc.gridx = 0;
                gc.gridy = 3;
                gc.gridwidth = 3;
                gc.anchor = GridBagConstraints.CENTER;
                panel.add(freqContinuous, gc);
                
                
                String executionFrequency = Resource.getString("FREQUENCY_TEXT", "Execution Frequency :");
                String[] efreqMnemonics = Resource.getResourceMnemonic(executionFrequency);
                JLabel jlblExecutionFrequencyLabel = new JLabel(efreqMnemonics[0]);
                if(efreqMnemonics.length == 2){
                    jlblExecutionFrequencyLabel.setDisplayedMnemonic(efreqMnemonics[1].charAt(0));
                }
                jlblExecutionFrequencyLabel.setFont(lblFont);
                // The hour cap keeps hours, minutes and seconds together within an int of seconds:
                // 596522 * 3600 + 59 * 60 + 59 = 2,147,482,799, just under Integer.MAX_VALUE.
                freqHour = new JSpinner(new SpinnerNumberModel(0, 0, EXE_FREQ_HOUR_MAX_VAL, 1));
                jlblExecutionFrequencyLabel.setLabelFor(freqHour);
                freqMin = new JSpinner(new SpinnerNumberModel(0, 0, EXE_FREQ_MIN_MAX_VAL, 1));
                // Seconds start at 1, so an unchanged form means one second and not zero.
                freqSec = new JSpinner(new SpinnerNumberModel(1, 0, EXE_FREQ_SEC_MAX_VAL, 1));
                freqHour.setToolTipText(Resource.getString("FREQUENCY_HOUR_DSC","Execution Frequency Hours"));
                freqMin.setToolTipText(Resource.getString("FREQUENCY_MIN_DSC","Execution Frequency Minutes"));
                freqSec.setToolTipText(Resource.getString("FREQUENCY_SEC_DSC","Execution Frequency Seconds"));
                freqHour.addKeyListener(new KeyAdapter(){
                    public void keyTyped(KeyEvent key){
                        if((key.getKeyChar()>='0' && key.getKeyChar()<='9') || key.getKeyChar()=='\b');
                        else 
                            key.consume();
                    }
                });
                freqMin.addKeyListener(new KeyAdapter(){
                    public void keyTyped(KeyEvent key){
                        if((key.getKeyChar()>='0' && key.getKeyChar()<='9') || key.getKeyChar()=='\b');
                        else 
                            key.consume();
                    }
                });
                freqSec.addKeyListener(new KeyAdapter(){
                    public void keyTyped(KeyEvent key){
                        if((key.getKeyChar()>='0' && key.getKeyChar()<='9') || key.getKeyChar()=='\b');
                        else 
                            key.consume();
                    }
                });
                // Continuous patrolling has no interval, so the three frequency spinners are
                // disabled while it is checked.
                freqContinuous.addActionListener(new ActionListener(){
                    public void actionPerformed(ActionEvent evt) {
                        freqHour.setEnabled( !freqContinuous.isSelected() );
                        freqMin.setEnabled( !freqContinuous.isSelected() );
                        freqSec.setEnabled( !freqContinuous.isSelected() );
                    }
                });
                // A positive execFreq in seconds is split into the three spinners. For example,
                // 3725 gives 1 hour, 2 minutes and 5 seconds, and 45 fills only the seconds. Zero
                // leaves the defaults of 0 h 0 m 1 s, and -1 means continuous.
                if(mr_pr_prop.getexecFreq() > 0) {
                    int timesecs = mr_pr_prop.getexecFreq();
                    int hours = 0;
                    int mins = 0;
                    int secs = 0;
                    if(timesecs >= 3600)    {
                        hours = timesecs/3600;
                        timesecs = timesecs%3600;
                        freqHour.setValue(new Integer(hours));
                    }
                    if(timesecs >= 60 )    {
                        mins = timesecs/60;
                        timesecs = timesecs%60;
                        freqMin.setValue(new Integer(mins));
                    }
                    secs = timesecs;
                    freqSec.setValue(new Integer(secs));
                } else if(mr_pr_prop.getexecFreq() == -1) {
                    freqContinuous.setSelected(true);
                    freqHour.setEnabled(false);
                    freqMin.setEnabled(false);
                    freqSec.setEnabled(false);
                }
                gc.gridwidth = 1;
                gc.gridx = 0;
                gc.gridy = 4;
                gc.anchor = GridBagConstraints.EAST;
                panel.add(jlblExecutionFrequencyLabel,gc);
                
                gc.gridx = 1;
                gc.anchor = GridBagConstraints.WEST;
                JPanel panelExec = new JPanel();
                panelExec.setLayout(new FlowLayout());
                panelExec.setBackground(ColorHash.getColor("PROPERTY_VIEW_COLOR1"));
                panelExec.add(freqHour);
                panelExec.add(new JLabel(Resource.getString("FREQUENCY_TEXT_HOUR", "Hour")));
                panelExec.add(freqMin);
                panelExec.add(new JLabel(Resource.getString("FREQUENCY_TEXT_MINUTE", "Minute")));
                panelExec.add(freqSec);
                panelExec.add(new JLabel(Resource.getString("FREQUENCY_TEXT_SEC", "Second")));
                panel.add(panelExec,gc);
                this.setPreferredSize(new Dimension(700*MainFrame.SCREEN_SIZE.width/1024,400*MainFrame.SCREEN_SIZE.height/768));
                
                add(panel,BorderLayout.CENTER);
                // This repeats the listener's mode-2 handling for the initial state, because
                // setSelectedIndex ran before the listener existed. It also disables listPanel
                // itself, which the listener never does.
                if((int)mr_pr_prop.getopMode() == 2) {
                    maxPD.setEnabled(false);
                    listPanel.setEnabled(false);
                    for(int i =0;i<listPanel.getListCount() ; i++) {
                        listPanel.setSelection(false,i);
                    }
                    
                    freqContinuous.setEnabled(false);
                    freqHour.setEnabled(false);
                    freqMin.setEnabled(false);
                    freqSec.setEnabled(false);
                }
                // opDetails belongs to the caller. The opcode changed to 15 to load the patrol
                // properties is restored here, so this must stay the branch's last step.
                this.opDetails.setOpcode(16);
            }
             else if(guiHelper.getType() == 1 && opDetails.getOpcode() == 18153472) {
                // Encryption settings come entirely from ChangeEncyptionSettingsPanel, built for
                // the adapter helper.
                m_changeEncypSettingsPanel = new ChangeEncyptionSettingsPanel((AdapterHelper)guiHelper);
                add(m_changeEncypSettingsPanel,BorderLayout.WEST);
            }
             else if(guiHelper.getType() == 1 && opDetails.getOpcode() == 40)
             {
                    // The power-save settings are edited in ManagePowerSettingsPanel, a modal
                    // dialog made here as the controller menu makes it; isReady reads its choices
                    // over propold.
                    propold = ((AdapterHelper)guiHelper).getAdapterProperties();
                    m_managePowerSettingsPanel = new ManagePowerSettingsPanel((AdapterHelper)guiHelper,
                            ((SASAdapter)guiHelper.getDeviceObject()).getInformation().getpdOperations_MR_CTRL_INFO().isPowerStateForConfig());
             }
        }
        else
        {
            // With no operation chosen, only the instruction text is shown.
            JPanel jPanel = new JPanel(new GridLayout(2,1,0,5));
            jPanel.setOpaque(false);
            JLabel instructionLabel = new JLabel(Resource.getString("OPERATION_INSTRUCTION_TEXT","<html>Select an operation from the left and press go to<br>invoke the selected Operation !</html>"),JLabel.CENTER);
            instructionLabel.setFont(lblFont);
            jPanel.add(instructionLabel);
            add(jPanel,BorderLayout.NORTH);
        }
    }
     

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
            for (int cnt = 0; cnt < 8 && cnt < phyTable.getRowCount(); cnt++) {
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

    /**
     * This method will check for the FDE only drives and add it to the list and
     * return 
     * @param listOfDriveGroups
     * @return 
     */
    private Vector getFDEOnlyDriveGroupsList(Object[] listOfDriveGroups)
    {
        Vector driveGrp = new Vector();
        
        for (int i = 0; i < listOfDriveGroups.length; i++) {
            ArrayHelper arrayhelperObj = (ArrayHelper)listOfDriveGroups[i];
            if(arrayhelperObj.isFDEOnlyDriveGroup()) {
                driveGrp.add(arrayhelperObj.getDescription());
            }        
        }
        
        return driveGrp;
    }
    
   
    
    /**
     * This method will check for the PI N/W disabled drives and add it to the list and
     * return 
     * @param listOfDriveGroups
     * @return 
     */
    private Vector getPIDisabledDriveGroupsList(Object[] listOfDriveGroups)
    {
        Vector driveGrp = new Vector();
        
        for (int i = 0; i < listOfDriveGroups.length; i++) {
            ArrayHelper arrayhelperObj = (ArrayHelper)listOfDriveGroups[i];
            if(!arrayhelperObj.isArrayPIEnabled()) {
                driveGrp.add(arrayhelperObj.getDescription());
            }        
        }
        
        return driveGrp;
    }
    
    /**
     * return the value at the selected row and column on the 
     * jtable
     * @param phyLinkSpeedTable
     * @param selectedRow
     * @param selectedColumn
     * @return 
     */
    public Object GetData(JTable phyLinkSpeedTable, int selectedRow, int selectedColumn)
    { 
      Object value = phyLinkSpeedTable.getModel().getValueAt(selectedRow, selectedColumn);
      return value;
    }
    
    /**
     * This will return the speed selected on the jtable.
     * @param rowNumber
     * @return 
     */
    public int getSelectedSpeedFromJtable(int rowNumber)
    {
        
       int selectedValue = 0;
       String values[] = new String[]{"Auto","1.5Gbps","3.0Gbps","6.0Gbps","12.0Gbps"};
       
      Object value = phyTable.getModel().getValueAt(rowNumber, 2);
      
      if(value.equals(values[0]))
      {
          selectedValue = 0;
      }
      else if(value.equals(values[1]))
      { 
         selectedValue = 1;
      }
       else if(value.equals(values[2]))
      { 
         selectedValue = 2;
      }
      else if(value.equals(values[3]))
      { 
         selectedValue = 4;
      }
      else
      {
         selectedValue = 8;
      }
        
       return selectedValue;

    }
    
    
     /**
      * This function will check for whether the VD comprise of SSD drives
      * or not
      * @param logicaldrive
      * @return 
      */
    private boolean isVDCompriseOfSSDDrives(SASLogicalDrive logicaldrive)
    {
        boolean isSSDVD = false;
        
        /**
          * First get hold of the logical drive list, then do a
          * search on the logical drive source to findout the 
          * PDList comprising this particular VD. Since, now i 
          * have the PDList i'll search for the SSD disks, if 
          * simply found then it's a SSD VD, else it's not.
          */
         
         for (LogicalDriveHelper ldHelper : ((AdapterHelper)guiHelper.getParent()).getLogicalDrives()) {
             if(logicaldrive.getID() == ((SASLogicalDrive)ldHelper.getDeviceObject()).getID())
             // match found for the particular virtual drive for which this operation
             // is supposed to perform.
             {
                 // get the PD list for this particular LD
                PhysicalDriveHelper[] pdhelper  = ldHelper.getPDListInLd();
                
                // find for any one SSD drive
                for (PhysicalDriveHelper phyDrvhelper : pdhelper) {
                    if(phyDrvhelper.getmediaType()== '\u0001')
                    // drive is SSD
                    {
                        isSSDVD = true;
                        break;
                    }
                }
             }
             
         }
        
        
        return isSSDVD;
    }

    /**
     * Shows a combo box in the speed column and a label in the other columns.
     */
    class ComboRenderer implements TableCellRenderer {
        JLabel label = new JLabel();
        JComboBox comboBox;
        public ComboRenderer(String[] cellValues) {
            label.setOpaque(true);
            comboBox = new JComboBox(cellValues);
            comboBox.setBorder(BorderFactory.createEmptyBorder());
            Font comFont = UIManager.getFont("Table.font");
            label.setFont(comFont);
            comboBox.setFont(comFont);
        }
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex) {
            JComponent renderer = label;
            if((vColIndex == 2))
            {
                comboBox.setSelectedItem(value);
                renderer = comboBox;
            }
            else
            {
                label.setText((String) value);
            }
            if (isSelected) {
                renderer.setForeground(table.getSelectionForeground());
                renderer.setBackground(table.getSelectionBackground());
            } else {
                renderer.setForeground(table.getForeground());
                renderer.setBackground(table.getBackground());
            }
            if(renderer == label)
            {
                if (hasFocus) {
                    renderer.setRequestFocusEnabled(true);
                    label.setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
                    if (!isSelected && table.isCellEditable(rowIndex, vColIndex)) {
                        Color col;
                        col = UIManager.getColor("Table.focusCellForeground");
                        if (col != null) {
                            label.setForeground(col);
                        }
                        col = UIManager.getColor("Table.focusCellBackground");
                        if (col != null) {
                            label.setBackground(col);
                        }
                    }
                } else {
                    label.setBorder(noFocusBorder);
                }
            }
            return renderer;
        }
    }

   
    /* Class Variables */
    protected static final Border noFocusBorder = new EmptyBorder(0,0,0,0);
}
