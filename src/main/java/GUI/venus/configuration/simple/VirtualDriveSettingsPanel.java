/*
 * Builds the Swing settings page that lets a user pick drive mixing, data protection, RAID level,
 * hot spare, drive security, migration, virtual drive count and capacity for a new configuration.
 * The constructor reads the adapter once: security and lock-key state, the traits of each
 * unconfigured drive, the controller's mix-support flags and its HA node count. From these it sets
 * the flags that decide which rows buildPanel shows and enables. buildPanel must run next; it lays
 * the rows out top to bottom in one GridBagLayout, and each list it loads depends on the value
 * picked in the list before it. It also replaces the three combo boxes with new instances, so the
 * add…Listener methods only reach the visible combos if they are called after buildPanel.
 */
package GUI.venus.configuration.simple;

import GUIHelper.AdapterHelper;
import GUIHelper.PhysicalDriveHelper;

import RalviNex.SASAdapter.SASAdapter;

import Utils.Resource;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel whose public components and flags are read by outside code, while the dependent lists come
 * from the VirtualDriveSettingsData it holds.
 */
public class VirtualDriveSettingsPanel extends JPanel 
{
    /**
     * Scratch result of Resource.getResourceMnemonic, reused row by row: element 0 is the visible
     * text, and element 1, when the array has two entries, supplies the mnemonic character.
     */
    private String[] mnemonics = null;

 
    /**
     * One constraints object shared by every add call, which works because GridBagLayout stores a
     * copy of the constraints given to it; gridy is moved forward with ++ so that rows stay
     * contiguous whichever optional rows were skipped.
     */
    private GridBagConstraints gbc  = new GridBagConstraints();
    
    /**
     * Added to the panel in buildPanel and then disabled there.
     */
    public javax.swing.JCheckBox hotSpareCheckbox = new javax.swing.JCheckBox();
    
    public javax.swing.JCheckBox driveTypeMixingCheckbox = new javax.swing.JCheckBox();
    
    public javax.swing.JCheckBox dataProtectionCheckbox = new javax.swing.JCheckBox();
    
    public javax.swing.JLabel driveTypeMixingIcon = new javax.swing.JLabel();
    
    public javax.swing.JLabel raidLevelIcon = new javax.swing.JLabel();
    
    public javax.swing.JLabel hotSpareIcon = new javax.swing.JLabel();
    
    public javax.swing.JLabel driveSecurityIcon = new javax.swing.JLabel();
    
    private javax.swing.JLabel virtualDriveIcon = new javax.swing.JLabel();
    
    private javax.swing.JLabel capacityIcon = new javax.swing.JLabel();
    
    /**
     * Text is filled from getRaidLevelDescription; package-private so that code in this package
     * can update it when the RAID level changes.
     */
    final javax.swing.JLabel raidLevelLabelDescription = new javax.swing.JLabel();
    
    public javax.swing.JCheckBox driveSecurityCheckBox = new javax.swing.JCheckBox();
    
    /**
     * Common 32x32 preferred size given to every icon label in the third column's neighbour
     * column.
     */
    private Dimension iconDimensions = new Dimension(32,32);

    /**
     * Placeholder instance; buildPanel swaps in a new combo built from the supported RAID levels.
     */
    public javax.swing.JComboBox raidLevelCombo = new javax.swing.JComboBox();
    
    public javax.swing.JComboBox virtualDrivesCombo = new javax.swing.JComboBox();
    
    public javax.swing.JComboBox capacityCombo = new javax.swing.JComboBox();
    
    /**
     * Shown, preselected, only when m_ismigrationAllowed is true at the time buildPanel runs.
     */
    private JCheckBox m_migrateVDCheckBox = new JCheckBox();
    
    private JCheckBox m_exposetoOS = new JCheckBox();
    
    private AdapterHelper m_objAdapterHelper = null;
    
    /**
     * Source of the supported RAID levels, the VD counts per level and the capacities per level
     * and count.
     */
    private VirtualDriveSettingsData m_objVDSettingsData = null;
    
    /**
     * Set in the constructor; when true, buildPanel adds the mixing checkbox row with its
     * drive-type summary.
     */
    public boolean m_isMixingAllowed = false;
    
    /**
     * Copied from the controller; the data protection row also needs the adapter to report PI
     * drives.
     */
    public boolean m_isPISupported = false;
    
    private boolean m_hotSpare = false;
    
    /**
     * True only when the controller supports security and has a lock key, and, for FDE-only
     * controllers, when at least one unconfigured non-foreign FDE drive exists; false leaves the
     * security checkbox disabled.
     */
    private boolean m_driveSecurity = false;
    
    
    /**
     * Values of the first selection made in buildPanel; no code in this class changes them after
     * that.
     */
    private int m_iRAIDLevel;
    
    private int m_iNumVDs;
    
    private String m_lCapacity;
    
    /**
     * Starts false and nothing in this class sets it, so a caller has to set it before buildPanel
     * for the migrate row to appear.
     */
    public boolean m_ismigrationAllowed = false;
    
    /**
     * Set true by the constructor when the adapter reports more than one HA node.
     */
    public boolean m_iexposedtoOs = false;
    
    /**
     * The eight flags below come in pairs filled by the constructor's scan of unconfigured drives;
     * a pair with both flags true means that trait is mixed among the drives, and an empty drive
     * list leaves all eight false.
     */
    private boolean SSD = false;
    
    private boolean HDD = false;
    
    private boolean SAS = false;
    
    private boolean SATA = false;
    
    private boolean FDE = false;
    
    private boolean nonFDE = false;
    
    private boolean BLOCKSIZE_4K = false;
    
    private boolean BLOCKSIZE_512 = false;
    

    /**
     * Decides, from live adapter data, which options this panel can offer; buildPanel is what
     * turns those decisions into components.
     */
    public VirtualDriveSettingsPanel(AdapterHelper p_objAdapterHelper) 
    {
        m_objAdapterHelper = p_objAdapterHelper;
        
        m_objVDSettingsData = new VirtualDriveSettingsData(m_objAdapterHelper);
        
        this.m_isPISupported = m_objAdapterHelper.isPIEnabledOnController();

        //if selected controller supports security and lockkey is assigned
        //then only r we allowed to select security option
        //In case of non-fde controller, if fde drives are present then only
        // security option is selectable.
        if(m_objAdapterHelper.isSecuritySupported() && m_objAdapterHelper.isLockKeyAssigned())
        {
            // On FDE-only controllers a lock key alone is not enough; getFDEPdCount must also find
            // at least one usable FDE drive.
            if(m_objAdapterHelper.isOnlyFDESupported())
            {
                if(getFDEPdCount() > 0)
                {
                    m_driveSecurity = true;
                }
            }
            else
            {
                m_driveSecurity = true;
            }
        }
        
        // Each drive sets exactly one flag in every pair: media type 0x00 marks HDD and any other
        // value SSD, PD type 0x03 marks SATA and any other SAS, and a user block size of exactly
        // 4096 marks 4K while any other size counts as 512.
        PhysicalDriveHelper[] pdArray = m_objAdapterHelper.getUnconfiguredPhysicalDrives();
        
        for(int iLoop = 0;iLoop < pdArray.length; iLoop++)
        {
            if(pdArray[iLoop].getmediaType() == 0x00)
                HDD = true;
            else
                SSD = true;
            
            if(pdArray[iLoop].getPdType() == 0x03)
                SATA = true;
            else
                SAS = true;
            
            if(pdArray[iLoop].isFDECapable())
                FDE = true;
            else
               nonFDE = true;
            
            if(pdArray[iLoop].getUserDataBlockSize() == 4096)
                BLOCKSIZE_4K = true;
            else
                BLOCKSIZE_512 = true;
            
        }
        
        // Controller-reported mix capabilities; only the value 0x01 is treated as permission
        // below.
        int allowMixSSDHDDInLD,allowMixInLD, allowSSDMixInLD;
        
        allowMixSSDHDDInLD = ((SASAdapter)m_objAdapterHelper.getDeviceObject()).getInformation().getpdMixSupport_MR_CTRL_INFO().getallowMixSSDHDDInLD();
        allowMixInLD = ((SASAdapter)m_objAdapterHelper.getDeviceObject()).getInformation().getpdMixSupport_MR_CTRL_INFO().getallowMixInLD();    
        allowSSDMixInLD = ((SASAdapter)m_objAdapterHelper.getDeviceObject()).getInformation().getpdMixSupport_MR_CTRL_INFO().getallowSSDMixInLD();
           
        // Mixing is offered when a controller flag allows it and the drives mix HDD/SSD or
        // SAS/SATA, or whenever they mix FDE and non-FDE, but never when both 4K and 512 block
        // sizes are present. For example, SAS HDDs with SATA HDDs, allowMixInLD = 0x01 and all
        // 512-byte blocks give true. The unbraced outer if governs the inner one.
        if(((allowMixSSDHDDInLD == 0x01 || allowMixInLD == 0x01 || allowSSDMixInLD == 0x01 ) && (HDD & SSD || SAS & SATA)) || FDE & nonFDE)
             if(!(BLOCKSIZE_4K & BLOCKSIZE_512)) 
                 m_isMixingAllowed = true;
        
        if(m_objAdapterHelper.getAdapterInfo().getmaxHANodes() > 0x01)
             m_iexposedtoOs = true;
    }
    
    /**
     * Lays out all rows in a fixed order: header, optional mixing, optional data protection, RAID,
     * hot spare, security, optional migration, VD count and capacity. Each row uses column 0 for
     * the control, column 1 for an icon and column 2 for a description.
     */
    public void buildPanel() 
    {
    	
        setLayout(new GridBagLayout());
        
        gbc.fill = java.awt.GridBagConstraints.NONE;
        
        gbc.anchor = java.awt.GridBagConstraints.NORTHWEST;
        
        gbc.gridx = 0;
        
        gbc.gridy = 0;
        
        // The header spans four columns so that it sits above all three row columns.
        gbc.gridwidth = 4;
        
        gbc.insets = new Insets(0, 15, 20, 0);
        
        
     
        add(new JLabel(Resource.getString("VD_SETTINGS_LABEL", "<html>Use the suggested virtual drive settings or change them if needed.</html>")), gbc);
        
        
        // Row 1 when present; later rows advance gridy from wherever this leaves it.
        if(m_isMixingAllowed)
        {
            gbc.gridx = 0;
            gbc.gridy = 1;
            gbc.gridwidth = 1;
            gbc.insets = new Insets(0, 10, 30, 0);
            mnemonics = Resource.getResourceMnemonic(Resource.getString("MIXING_CHECKBOX", "(U)se the drive type mixing."));
        
            driveTypeMixingCheckbox.setText(mnemonics[0]);
        
            if(mnemonics.length == 2) 
            {
                driveTypeMixingCheckbox.setMnemonic(mnemonics[1].charAt(0));
            }
            add(driveTypeMixingCheckbox, gbc);   
            // Same row, next column: the icon goes to column 1 and the description to column 2.
            gbc.gridx = 1;
            
            gbc.insets = new Insets(0, 0, 10, 0);
        
            driveTypeMixingIcon.setIcon(Resource.getImage("DRIVE_TYPE_DISABLE_ICON","Drive_Type_Dis.png"));
        
            driveTypeMixingIcon.setPreferredSize(iconDimensions); 
            add(driveTypeMixingIcon, gbc);
        
            gbc.gridx = 2;
        
            gbc.insets = new Insets(0, 0, 10, 0);
        
            // Summary built from the scan flags. For example, HDD and SSD drives, all SAS, mixed
            // FDE and non-FDE give the defaults "HDD/SSD-", "SAS-", "FDE/non-FDE " between the two
            // fixed parts. The row only exists when some mix was found, so at least one drive has
            // been scanned.
            StringBuffer buffer = new StringBuffer();
            
            buffer.append(Resource.getString("MIXING_DESC1", "<html>The application has detected "));
            
            if(HDD & SSD)
                buffer.append(Resource.getString("HDD_SSD","HDD/SSD-"));
            else if(HDD) 
                buffer.append(Resource.getString("HDD","HDD-"));
            else 
                buffer.append(Resource.getString("SSD","SSD-"));
            
            if(SAS & SATA)
                buffer.append(Resource.getString("SAS_SATA","SAS/SATA-")); 
            else if(SAS) 
                buffer.append(Resource.getString("SAS","SAS-"));
            else 
                buffer.append(Resource.getString("SATA","SATA-"));
                
               if(FDE & nonFDE)
                  buffer.append(Resource.getString("FDE_NONFDE","FDE/non-FDE ")); 
               else if(FDE) 
                   buffer.append(Resource.getString("FDE","FDE "));
               else 
                   buffer.append(Resource.getString("NONFDE","non-FDE ")); 
                
            buffer.append(Resource.getString("MIXING_DESC2", "mixed drives in the controller."
                    + "Use the check box for<br> drive type mixing if you need."
                    + "For best result drive type mixing are not recommended.</html>"));  
            
            add(new JLabel(buffer.toString()), gbc);
            
            
        }
        // Shown only when the controller has PI enabled and the adapter also reports PI drives;
        // without the mixing row, gridy moves from 0 to 1 here.
        if(m_isPISupported == true && m_objAdapterHelper.containsPIDrives() == true)
        {
            gbc.gridx = 0;
        
            gbc.gridy++;
        
            gbc.gridwidth = 1;
        
            gbc.insets = new Insets(0, 10, 30, 0);
            
            mnemonics = Resource.getResourceMnemonic(Resource.getString("DATA_PROTECTION_CHECKBOX", "Use data (p)rotection"));
        
            dataProtectionCheckbox.setText(mnemonics[0]);
        
            if(mnemonics.length == 2) 
            {
                dataProtectionCheckbox.setMnemonic(mnemonics[1].charAt(0));
            }
            add(dataProtectionCheckbox, gbc);
        
            // This row has no icon, so column 1 stays empty.
            gbc.gridx = 2;
        
            gbc.insets = new Insets(0, 0, 10, 0);
            
            StringBuffer buffer = new StringBuffer();
            
            buffer.append(Resource.getString("DATA_PROTECTION_DESC", 
                  "<html>Data Protection is a guard that detects corruption of data on media; thereby preventing<br>" +
                  "system errors caused by silent data corruption (SDC).</html>"));
            
            add(new JLabel(buffer.toString()), gbc);
                
        }
        
        gbc.gridx = 0;
        
        gbc.gridy++;
        
        gbc.gridwidth = 3;
        
        gbc.insets = new Insets(0, 15, 10, 0);
        
            
        add(new JLabel(Resource.getString("RAID_HEADING", "<html>Pick a RAID level to specify the amount of fault tolerance"
    	        + " and performance for the virtual drive(s).</html>")), gbc);
        
        gbc.gridy++;
        
        gbc.gridwidth = 1;
        
        gbc.insets = new Insets(0, 15, 0, 0);
        
        mnemonics = Resource.getResourceMnemonic(Resource.getString("RAID_LABEL", "(R)AID level:"));
        
        JLabel label = new JLabel(mnemonics[0]);
      
        add(label, gbc);
        
        
        gbc.gridy++;
        
        gbc.gridwidth = 3;
        
        gbc.insets = new Insets(0, 15, 20, 0);
        
        // removeHotRAIDs edits this same Vector in place, so the combo and the index lookup below
        // both see the filtered list.
        Vector raidLevelList = m_objVDSettingsData.getSupportedRAIDLevels();
        
        removeHotRAIDs(raidLevelList);
        
        // Replaces the field's earlier combo, so any listener already attached to the old one
        // never reaches the visible control.
        raidLevelCombo = new JComboBox(raidLevelList);
        
        raidLevelCombo.setRenderer(new RAIDComboBoxRenderer()); 
      
        add(raidLevelCombo, gbc);
        
        if(mnemonics.length == 2)
        {
        	label.setDisplayedMnemonic(mnemonics[1].charAt(0));
        	label.setLabelFor(raidLevelCombo);
        }
        // A combo built from a non-empty Vector selects index 0, so this records the first level;
        // an empty list gives index -1, and Vector.get then throws.
        m_iRAIDLevel = ((Integer)raidLevelList.get(raidLevelCombo.getSelectedIndex())).intValue();
        gbc.gridx = 1;
        
        gbc.gridwidth = 1;
    
        gbc.insets = new Insets(0, 0, 10, 0);
       
        // The initial icon and text are the level-0 entries, taken straight from the resource
        // keys.
        raidLevelIcon.setIcon(Resource.getImage("RAID0_ICON","R0.png"));
        
        raidLevelIcon.setPreferredSize(iconDimensions);
        
        add(raidLevelIcon, gbc);  
    	
        gbc.gridx = 2;
        
        gbc.insets = new Insets(0, 0, 10, 0);
        
        raidLevelLabelDescription.setText(getRaidLevelDescription(0));
         
        add(raidLevelLabelDescription, gbc);
        
        gbc.gridx = 0;
        
        gbc.gridy++;
        
        gbc.insets = new Insets(0, 10, 15, 50);
        
        mnemonics = Resource.getResourceMnemonic(Resource.getString("HOTSPARE_CHECBOX", "Assign a h(o)t spare"));
        
        hotSpareCheckbox.setText(mnemonics[0]);
        
        if(mnemonics.length == 2)
    	{
    	      hotSpareCheckbox.setMnemonic(mnemonics[1].charAt(0));
    	}
    	// Listeners added through addhotSpareActionListener still attach, but the disabled box
    	// cannot be clicked by the user.
    	add(hotSpareCheckbox, gbc);
    	//hotSpare option is disabled
    	hotSpareCheckbox.setEnabled(false);
        
    	gbc.gridx = 1;
    
    	gbc.insets = new Insets(0, 0, 0, 10);
    	
    	hotSpareIcon.setIcon(Resource.getImage("HOTSPARE_DISABLE_ICON","HotSpare_New_Dis.png"));
        
    	hotSpareIcon.setPreferredSize(iconDimensions);
        
    	add(hotSpareIcon, gbc);
    	
    	gbc.gridx = 2;
    
    	gbc.insets = new Insets(0, 0, 0, 10);
    	add(new JLabel(Resource.getString("HOTSPARE_DESC",
    	        "<html>Hot spare will be assigned depending upon the availability of eligible hot spare candidate drives.A hot "
                + "<br>spare drive takes over a failed drive and ensures that the data remains intact.</html>")), gbc);
    	
    	gbc.gridx = 0;
        
    	gbc.gridy++;
            
    	gbc.insets = new Insets(0, 10, 20, 0);
    	
    	mnemonics = Resource.getResourceMnemonic(Resource.getString("SECURITY_CHECKBOX", "Use drive (s)ecurity"));
        
    	driveSecurityCheckBox.setText(mnemonics[0]);
      
    	if(mnemonics.length == 2)
    	{
    		driveSecurityCheckBox.setMnemonic(mnemonics[1].charAt(0));
    	}
    	// only for lockkey assigned controllers, security cb is enabled
    	add(driveSecurityCheckBox, gbc);
    	// Enabled only when the constructor granted m_driveSecurity.
    	if(!m_driveSecurity)
    	      driveSecurityCheckBox.setEnabled(false);
        
    	gbc.gridx = 1;
    
    	gbc.insets = new Insets(0, 0, 0, 10);
        
        driveSecurityIcon.setIcon(Resource.getImage("NO_ENCRYPTION_ICON","decrypt.png"));
        
    	driveSecurityIcon.setPreferredSize(iconDimensions);
        
    	add(driveSecurityIcon, gbc);	
        
        gbc.gridx = 2;
        
        gbc.insets = new Insets(0, 0, 0, 10);
        add(new JLabel(Resource.getString("SECURTIY_DESC", 
                "<html>Drive security method will be assigned depending upon the controller settings.The drive security will<br>make " +
                "the virtual drive secure by applying encryption logic to the data in the drive</html>")), gbc);
            
        // Optional row whose checkbox starts checked; its description text comes from a key given
        // without a default.
        if(m_ismigrationAllowed)
        {
                gbc.gridy++;
        
                gbc.gridx = 0;
        
                gbc.gridwidth = 18;
                
                gbc.insets =  new Insets(0,10,0,0);
                
                m_migrateVDCheckBox.setSelected(true);
                
                mnemonics = Resource.getResourceMnemonic(Resource.getString("LABEL_MIGRATE_VD", "(M)igrate Virtual Drive(s) on failover"));
                
                m_migrateVDCheckBox.setText(mnemonics[0]);
                
                if(mnemonics.length == 2){
                    m_migrateVDCheckBox.setMnemonic(mnemonics[1].charAt(0));
                }
                add(m_migrateVDCheckBox,gbc);
                
                gbc.gridx = 2;
                gbc.gridwidth = 18;
                JLabel migrationLabel = new JLabel();
                migrationLabel.setText(Resource.getString("DESC_MIGRATE_VD_SIMPLE"));
                add(migrationLabel,gbc);
           
        }
        
        gbc.gridx = 0;
            
        gbc.gridy++;
        
        gbc.insets = new Insets(0,15,0,0);
        mnemonics = Resource.getResourceMnemonic(Resource.getString("VIRTUAL_DRIVE_LABEL", "(V)irtual drives:"));
        
        JLabel virtualDriveLabel = new JLabel(mnemonics[0]);
        
        add(virtualDriveLabel, gbc);
        
        gbc.gridy++;
        
        gbc.gridwidth = 1;
    
        gbc.insets = new Insets(0, 15, 20, 0);
        
        // The VD count choices depend on the RAID level recorded above, so this row must come
        // after the RAID row.
        Vector numVirtualDrives = m_objVDSettingsData.getNumVDsForRAIDLevel(m_iRAIDLevel);
        
        virtualDrivesCombo = new JComboBox(numVirtualDrives);
      
        add(virtualDrivesCombo, gbc);
        
        if(mnemonics.length == 2)
        {
        	virtualDriveLabel.setDisplayedMnemonic(mnemonics[1].charAt(0));
        	virtualDriveLabel.setLabelFor(virtualDrivesCombo);
        }
        
        // Same rule as the RAID list: the list must be non-empty, or get(-1) throws.
        m_iNumVDs = ((Integer)numVirtualDrives.get(virtualDrivesCombo.getSelectedIndex())).intValue();
        
        gbc.gridx = 1;
    
        gbc.insets = new Insets(0, 0, 0, 10);
        virtualDriveIcon.setIcon(Resource.getImage("VIRTUAL_DRIVE_ICON","virtualdrive.png"));
        
        virtualDriveIcon.setPreferredSize(iconDimensions);
        
        add(virtualDriveIcon, gbc);
        
        gbc.gridx = 2;
        
        gbc.insets = new Insets(0, 0, 0, 10);
        
        add(new JLabel(Resource.getString("VIRTUAL_DESC", "<html>Select number of virtual drives to create.</html>")), gbc);
        
        gbc.gridx = 0;
        
        gbc.gridy++;
       
        gbc.insets = new Insets(0, 15, 0, 0);
        
        mnemonics = Resource.getResourceMnemonic(Resource.getString("CAPACITY_LABEL", "(C)apacity:"));
       
        JLabel capacityLabel = new JLabel(mnemonics[0]);
        
        add(capacityLabel, gbc);
        
        gbc.gridy++;
       
        gbc.insets = new Insets(0, 15, 50, 0);
        
        // Inner-class instance bound to m_objVDSettingsData; it computes the capacity choices for
        // the recorded level and VD count.
        VirtualDriveSettingsData.CapacitiesForRaidLevelAndNumVDs newCfRaidLevel = m_objVDSettingsData.new CapacitiesForRaidLevelAndNumVDs(m_iRAIDLevel,m_iNumVDs);
        
        Vector capacityList = newCfRaidLevel.getCapacitiesInUnits();
        
        capacityCombo = new JComboBox(capacityList);
        capacityCombo.setRenderer(new CapacityComboBoxRenderer());
        // Preselects the last entry; an empty list makes this index -1, which clears the
        // selection, and the get below then throws.
        capacityCombo.setSelectedIndex(capacityList.size() - 1);
       
        add(capacityCombo, gbc);
        
        if(mnemonics.length == 2)
        {
        	capacityLabel.setDisplayedMnemonic(mnemonics[1].charAt(0));
        	capacityLabel.setLabelFor(capacityCombo);
        }
        
        // Capacity entries are stored as Strings, not numbers.
        m_lCapacity = (String)capacityList.get(capacityCombo.getSelectedIndex());
        
        gbc.gridx = 1;
    
        gbc.insets = new Insets(0, 0, 0, 10);
        capacityIcon.setIcon(Resource.getImage("CAPACITY_ICON", "capacity.png"));
        
        capacityIcon.setPreferredSize(iconDimensions);
        
        add(capacityIcon, gbc);    
        
        gbc.gridx = 2;
        
        gbc.insets = new Insets(0, 0, 0, 10);
        add(new JLabel(Resource.getString("CAPACTIY_DESC", "<html>Select the capacity for the virtual drive(s).Each virtual drive will have the same capacity.</html>")), gbc);    
    }
    
   
    
 /**
  * Removes the values 2, 4 and 6 from the given Vector itself and returns that same instance, so
  * the caller's list changes too. removeElement drops only the first match, so a value present
  * twice would remain once, and values that are absent are skipped by the contains checks.
  */
 public Vector<Integer> removeHotRAIDs(Vector<Integer> raidLevels) 
    {
        	Vector<Integer> list = new Vector<Integer>();
            
            list = raidLevels;

            if(list.contains(new Integer(2)))
               list.removeElement(new Integer(2));

             if(list.contains(new Integer(4)))
               list.removeElement(new Integer(4));

             if(list.contains(new Integer(6)))
               list.removeElement(new Integer(6));
            
            return list;
        
    
    }
    
    /**
     * Attaches to whichever combo instance the field holds now; call after buildPanel, which
     * replaces the combo.
     */
    public void addRaidLevelComboBoxItemListener(ItemListener p_objListener)
    {
    	raidLevelCombo.addItemListener(p_objListener);
    	
    }
    
    /**
     * Same ordering rule as the RAID combo: only the combo created by buildPanel is shown.
     */
    public void addVirtualDriveComboBoxItemListener(ItemListener p_objListener)
    {
    	virtualDrivesCombo.addItemListener(p_objListener);
    }
   
    /**
     * Targets the same checkbox as adddriveTypeMixingItemListener; calling both registers the
     * listener twice. It attaches even when the mixing row is not shown.
     */
    public void addDriveMixingItemListener(ItemListener p_objListener)
    {
        driveTypeMixingCheckbox.addItemListener(p_objListener);
    }
    
    /**
     * An ActionListener fires on user clicks, not on setSelected, and this box is disabled in
     * buildPanel.
     */
    public void addhotSpareActionListener(ActionListener p_objListener)
    {
        //Hot spare check box
        hotSpareCheckbox.addActionListener(p_objListener);
    }
    
    /**
     * Item events also fire on programmatic setSelected calls, even while the box is disabled.
     */
    public void adddriveSecurityItemListener(ItemListener p_objListener)
    {
        //Drive security check box
        driveSecurityCheckBox.addItemListener(p_objListener);
    }
    
    public void adddriveTypeMixingItemListener(ItemListener p_objListener)
    {
        driveTypeMixingCheckbox.addItemListener(p_objListener);
    }
    
    /**
     * The capacity combo is also rebuilt in buildPanel, so register after it.
     */
    public void addCapacityComboboxItemListener(ItemListener p_objListener)
    {
    	capacityCombo.addItemListener(p_objListener);
    }   
    
    /**
     * Attaches even when the data protection row is not added to the panel.
     */
    public void addDataProtectionItemListener(ItemListener p_objListener)
    {
        dataProtectionCheckbox.addItemListener(p_objListener);
    }
    
    /**
     * Returns the held data object itself, so callers can ask it for new VD counts or capacities
     * after a selection changes.
     */
    public VirtualDriveSettingsData getVDSettingsData()
    {
    	return m_objVDSettingsData;
    }
    
    /**
     * Maps RAID codes to description text in pairs: 0 alone, 1 and 2, 3 and 4, 5 and 6, then 7 and
     * 8 alone. For example, 2 returns the RAID1_DESC text. Codes 7 and 8 read their keys with no
     * default, and any other code returns an empty string.
     */
    public String getRaidLevelDescription(int p_iRaidLevel)
    {	
       String strDesc = "";
        
    	switch(p_iRaidLevel)
    	{
            case 0:
    	      
                strDesc = Resource.getString("RAID0_DESC", "This RAID level is suitable for high performance with zero data redundancy."
                            + "Choose this option<br>only for non-critical data.</html>");
  		      break;
	  		      
            case 1:
            case 2:
                
                strDesc = Resource.getString("RAID1_DESC", "<html>\"Disk mirroring\" "
    		      		+ "This RAID level is suitable for high redundancy and performance.</html>");
  		      break;
	  		      
            case 3:
            case 4:
               
                strDesc = Resource.getString("RAID5_DESC", "<html>This RAID level is suitable for multi-user environments"
    		      		+ "(database or file system) with large IO size<br>"
    		      		+ "and high proportion of read activity.</html>");
  		      break;
	  		      
            case 5:
            case 6:
            
                strDesc = Resource.getString("RAID6_DESC", "<html>This RAID level is suitable for environments requiring redundancy "
  		      			+ "protection beyond RAID 5, but not requiring<br>"
  		      			+ " high write performance.</html>");
  		      break;
	  		      
            case 7:
                
                strDesc = Resource.getString("RAID1E_DESC");
  		      break;
	  		      
            case 8:
                
                strDesc = Resource.getString("RAID10_DESC");
            break;
	  	      		
    	}
    	
        return strDesc;
    }
    
    /**
     * Uses the same code grouping as getRaidLevelDescription, so icon and text stay matched for
     * any code; codes outside 0 to 8 fall to the default lookup.
     */
    public ImageIcon getRaidLevelIcon(int p_iRaidLevel)
    {	
	   ImageIcon icon = null;
	    
	   switch(p_iRaidLevel)
       {
		      case 0:
		    	  icon = Resource.getImage("RAID0_ICON","R0.png");
 		      
 		      break;
 		      case 1:
		      case 2:
		    	  icon = Resource.getImage("RAID1_ICON","R1.png");
 		      
 		      break;
 		      case 3:
		      case 4:
		    	  icon = Resource.getImage("RAID5_ICON","R5.png");
 		      
 		      break;
 		      case 5:
		      case 6:
		    	  icon = Resource.getImage("RAID6_ICON","R6.png");
 		      
 		      break;   
 		      case 7:
		    	  icon = Resource.getImage("RAID1E_ICON");
 		      
 		      break;
 		      case 8:
		    	  icon = Resource.getImage("RAID10_ICON");
 		      
 		      break;
 		      default:
		    	  icon = Resource.getImage("");
 		        
       }
    	
       return icon;
    }
    
    /**
     * Counts unconfigured drives that are FDE-capable and not foreign, querying the adapter again
     * on each call; no drives gives 0. The constructor uses it to decide drive security on
     * FDE-only controllers.
     */
    public int getFDEPdCount() 
    {
    PhysicalDriveHelper[] pdList = m_objAdapterHelper.getUnconfiguredPhysicalDrives();
    int fdePdCount = 0;
    for (int loop = 0; loop < pdList.length; loop++) {
        if ((pdList[loop].isFDECapable()) && !(pdList[loop].isForeign())) {
            fdePdCount++;
        }
    }
    return fdePdCount;
    }
    
}
