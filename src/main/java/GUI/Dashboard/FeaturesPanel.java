/*
 * Shows a controller's feature states in a titled dashboard box and keeps some of them current
 * from controller events. updatePanel picks one of two layouts. When the controller supports
 * premium feature keys, it lists the features from a lazily created PFKeyController, each marked
 * enabled, plus a link whose click builds a PremiumFeaturesDialog unless the helper is view-only.
 * Otherwise it fills a fixed seven-row table of on/off features read from the controller info and
 * properties. The constructor registers the panel as an observer of the helper, and update
 * rewrites the alarm, cluster and unconfigured-spin-down labels when matching event codes arrive.
 */
package GUI.Dashboard;

import GUI.MainFrame;
import GUI.PremiumFeatures.PFKeyController;
import GUI.PremiumFeatures.PremiumFeature;
import GUI.PremiumFeatures.PremiumFeaturesDialog;

import GUIHelper.AdapterHelper;
import GUIHelper.GUIHelperInterface;

import KernelServices.NotifyObject;

import RalviNex.LibraryAPI.StoreLib.MR_CTRL_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_PROP;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import RalviNex.SASAdapter.SASAdapter;

import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

/**
 * Features panel displays information of features enabled such as Alarm, Recovery, 
 * Drive security, Cluster etc
 *
 *
 */
public class FeaturesPanel extends JPanel implements Observer {
    
    /**
     * The helper for the one controller shown; it is also the observable this panel listens to.
     */
    private AdapterHelper   m_adapHelper     = null;
    /**
     * Controller info and properties are fetched once in the constructor, and the fixed table and
     * update read these same objects rather than asking the helper again.
     */
    private MR_CTRL_INFO    m_adapterInfo    = null;
    private MR_CTRL_PROP    m_adapterProp    = null;
    
    String m_StringEnabled = Resource.getString("ENABLED_TEXT", "Enabled");
    String m_StringDisabled  = Resource.getString("DISABLED_TEXT", "Disabled");
    
    /**
     * The value labels are fields rather than locals so that update can change their text after
     * the table is built.
     */
    private JLabel m_alarmLabelValue = new JLabel();
    private JLabel m_recoveryLabelValue = new JLabel();
    private JLabel m_sscLabelValue = new JLabel();
    private JLabel m_driveSecurityLabelValue = new JLabel();
    private JLabel m_UnconfSpinDownLabelValue = new JLabel();
    private JLabel m_HSPSpinDownLabelValue = new JLabel();
    private JLabel m_clusterLabelValue = new JLabel();
    /**
     * Created on first use by getPFKeyControllerHandle and reused afterwards.
     */
    private PFKeyController pfkeyHandle;
    
    /**
     * Text of the premium-features link, set each time the link row is built.
     */
    String link = null;
    
    /**
     * Constructor
     */
    public FeaturesPanel(AdapterHelper adapHelper){
        this.m_adapHelper = adapHelper;
        m_adapterInfo = this.m_adapHelper.getAdapterInfo();
        m_adapterProp = this.m_adapHelper.getAdapterProperties();
        // update filters out anything that is not a controller event from an AdapterHelper, so
        // registering here is safe to do before the first layout.
        m_adapHelper.addObserver(this);
        updatePanel();
    }
    
    /**
     * Updates the panel with latest information. Shows premium features when supported,
     * otherwise features like Alarm, Recovery, Cluster
     */
    public void updatePanel(){
        
        // The branch is chosen on every refresh from fresh adapter info, not from the
        // m_adapterInfo captured in the constructor.
        if(m_adapHelper.getAdapterInfo().getadapterOperations_MR_CTRL_INFO().isPFKSupported()) {
            
            // Both branches clear the panel first, so repeated refreshes rebuild the contents
            // rather than append to them.
            removeAll();
            
            setBackground(MainFrame.BACKGROUND_COLOR);
            TitledBorder tb = new TitledBorder(new LineBorder(Color.LIGHT_GRAY, 1, true),
            Resource.getString("PREMIUM_FEATURES_TEXT", "PremiumFeatures")); //NOI18N
            tb.setTitleColor(MainFrame.TITLE_COLOR);
            setBorder(tb);
            
            // Every entry from the cached key controller is shown as enabled; there is no
            // per-feature state check.
            ArrayList<PremiumFeature> list = getPFKeyControllerHandle().getFeatureList();
            
            setLayout(new BorderLayout());
            
            JPanel tempPanel =  new JPanel();
            tempPanel.setBackground(MainFrame.BACKGROUND_COLOR);
            
            // Each feature takes one GridBagLayout row, with its name in column 0 and its status
            // in column 1, 5-pixel insets and horizontal fill.
            tempPanel.setLayout(new GridBagLayout());
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.insets = new Insets(5,5,5,5);
            constraints.anchor = GridBagConstraints.NORTH;
            constraints.weightx = 1;
            
            // In view-only mode the management link is left out and only the list is shown.
            boolean viewOnly = m_adapHelper.isViewOnlyMode();
            
            for(int i = 0; i < list.size(); i ++) {
                
                JLabel featureLabel = new JLabel();
                featureLabel.setText(list.get(i).getFeatureName());
                tempPanel.add(featureLabel, constraints);
                
                // The same tempPanel is re-added on each pass; adding a component that is already
                // present just keeps it as the NORTH child.
                add(tempPanel, BorderLayout.NORTH);
                
                constraints.gridx = constraints.gridx + 1;
                
                JLabel statusLabel = new JLabel();
                statusLabel.setText(m_StringEnabled);
                tempPanel.add(statusLabel, constraints);
                
                add(tempPanel, BorderLayout.NORTH);
                
                // Returns to column 0 on the next row. With two features the rows are 0 and 1, and
                // the link row lands at gridy 2, column 0.
                constraints.gridx = 0;
                constraints.gridy ++;
                
            }
            
            // The support check repeats the outer condition, so in practice only viewOnly gates
            // this block.
            if( !viewOnly && m_adapHelper.getAdapterInfo().getadapterOperations_MR_CTRL_INFO().isPFKSupported()) {
                // Link title depends on whether online premium feature key changes are disabled
                String[] titleStr;
                
                // A DisableOnlinePFKChange value of 1 selects the shorter title; any other value
                // keeps the manage title.
                if(m_adapHelper.getAdapterInfo().getadapterOperationsEx_MR_CTRL_INFO().getDisableOnlinePFKChange() != 1) {
                    titleStr = Resource.getResourceMnemonic(Resource.getString("PFKEY_TITLE", "Manage Premium Features")); // NOI18N
                } else {
                    titleStr = Resource.getResourceMnemonic(Resource.getString("PFKEY_TITLE_BOOT", "Premium Features")); // NOI18N
                }
                
                // Only the first element returned by getResourceMnemonic is used as the visible
                // link text.
                link = titleStr[0];
                
                JLabel linkLabel = new JLabel();
                
                // The anchor markup only styles the label as a link; clicks are handled by the
                // mouse listener, not by the href.
                linkLabel.setText("<html><body><" + "a href=\"" + link + "\">"+ link + "</a></body></html>");
                
                // Adds the mouse listener for the openpremiumFeaturesDialog link
                linkLabel.addMouseListener(new MouseAdapter() {
                    
                    public void mouseClicked(MouseEvent e) {
                        System.out.println("inside mouse click");
                        
                        // Each click builds a new PremiumFeaturesDialog for this adapter.
                        PremiumFeaturesDialog premiumFeaturesDialog = new PremiumFeaturesDialog(m_adapHelper);
                        
                    }
                    
                    // Sets the hand cursor on the label itself, so it shows whenever the pointer
                    // is over the link.
                    public void mouseEntered(MouseEvent e) {
                        e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                    }
                });
                
                JPanel linkPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
                linkPanel.setBackground(MainFrame.BACKGROUND_COLOR);
                linkPanel.add(linkLabel);
                
                // The link goes in a centred row below the features. When the list is empty the
                // loop never added tempPanel, so the check that follows adds it to hold the link
                // alone. If the helper is also view-only, only the border shows.
                tempPanel.add(linkPanel, constraints);
                constraints.gridy ++;
                
                // Adds the manage Premium features panel to the panel.
                if(list.size()==0)
                    add(tempPanel, BorderLayout.NORTH);
            }
            
        } else {
            
            // This is the fixed table for controllers without feature-key support.
            removeAll();
            
            setBackground(MainFrame.BACKGROUND_COLOR);
            TitledBorder tb = new TitledBorder(new LineBorder(Color.LIGHT_GRAY, 1, true),
            Resource.getString("FEATURES_TEXT", "Features")); //NOI18N
            tb.setTitleColor(MainFrame.TITLE_COLOR);
            setBorder(tb);
            
            // Features table has 7 rows and 2 columns
            setLayout(new GridLayout(7,2, 0,0));
            
            // Each feature adds a left-aligned name and then a centred value, filling one row of
            // the 7-by-2 grid, so the order of add calls fixes the row order.
            JLabel alarmLabel = new JLabel(Resource.getString("ALARM_TEXT", "Alarm:"),SwingConstants.LEFT);
            add(alarmLabel);
            // Any nonzero alarm flag reads as Enabled; 0x00 reads as Disabled.
            m_alarmLabelValue.setText(m_adapterProp.getalarmEnable() != 0x00 ? m_StringEnabled : m_StringDisabled);
            m_alarmLabelValue.setHorizontalAlignment(SwingConstants.CENTER);
            add(m_alarmLabelValue);
            
            JLabel recoveryLabel = new JLabel(Resource.getString("MEGARAID_RECOVERY_TEXT", "MegaRAID recovery:"),SwingConstants.LEFT);
            add(recoveryLabel);
            // Recovery shows as enabled when the controller reports snapshot support.
            m_recoveryLabelValue.setText(m_adapterInfo.getadapterOperations_MR_CTRL_INFO().isSupportSnapshot() ? m_StringEnabled : m_StringDisabled);
            m_recoveryLabelValue.setHorizontalAlignment(SwingConstants.CENTER);
            add(m_recoveryLabelValue);

            JLabel ssCacheLabel = new JLabel(Resource.getString("SUPER_SIZED_CACHE_TEXT", "CacheCade\u2122:"),SwingConstants.LEFT);
            add(ssCacheLabel);
            // A nonzero maximum CacheCade size counts as enabled.
            m_sscLabelValue.setText(m_adapterInfo.getMaxSSCsize() != 0 ? m_StringEnabled : m_StringDisabled);
            m_sscLabelValue.setHorizontalAlignment(SwingConstants.CENTER);
            add(m_sscLabelValue);
            
            JLabel driveSecurityLabel = new JLabel(Resource.getString("DRIVE_SECURITY_TEXT", "Drive security:"),SwingConstants.LEFT); 
            add(driveSecurityLabel); 
            // Drive security follows whether the helper reports an assigned lock key.
            m_driveSecurityLabelValue.setText(m_adapHelper.isLockKeyAssigned() ? m_StringEnabled : m_StringDisabled);
            m_driveSecurityLabelValue.setHorizontalAlignment(SwingConstants.CENTER);
            add(m_driveSecurityLabelValue);

            JLabel UnconfgoodSpinDownLabel = new JLabel(Resource.getString("UNCONFGOOD_SPIN_DOWN_TEXT", "Unconfigured good spin down:"),SwingConstants.LEFT); 
            add(UnconfgoodSpinDownLabel); 
            m_UnconfSpinDownLabelValue.setText(m_adapterProp.getOnOffProperties_MR_CTRL_PROP().isSpinDownUnconfiguredDrivesEnabled() ? m_StringEnabled : m_StringDisabled);
            m_UnconfSpinDownLabelValue.setHorizontalAlignment(SwingConstants.CENTER);
            add(m_UnconfSpinDownLabelValue);

            JLabel HSPSpinDownLabel = new JLabel(Resource.getString("HSP_SPIN_DOWN_TEXT", "Hot spare spin down:"),SwingConstants.LEFT); 
            add(HSPSpinDownLabel); 
            // The flag is inverted: isdisableSpinDownHS true shows Disabled, and false shows
            // Enabled.
            m_HSPSpinDownLabelValue.setText(m_adapterProp.getOnOffProperties_MR_CTRL_PROP().isdisableSpinDownHS() ? m_StringDisabled : m_StringEnabled);
            m_HSPSpinDownLabelValue.setHorizontalAlignment(SwingConstants.CENTER);
            add(m_HSPSpinDownLabelValue);

            JLabel clusterLabel = new JLabel(Resource.getString("CLUSTER_TEXT", "Cluster:"),SwingConstants.LEFT);
            add(clusterLabel);
            m_clusterLabelValue.setText(m_adapterProp.getclusterEnable() != 0x00 ? m_StringEnabled : m_StringDisabled);
            m_clusterLabelValue.setHorizontalAlignment(SwingConstants.CENTER);
            add(m_clusterLabelValue);
            
        }
    }
    
    /**
     * Casts the device object to SASAdapter and builds the key controller from it once; later
     * calls return the same instance.
     */
    private PFKeyController getPFKeyControllerHandle(){
        if(pfkeyHandle == null){
            pfkeyHandle = new PFKeyController((SASAdapter)m_adapHelper.getDeviceObject());
        }
        return pfkeyHandle;
    }
    
    /**
     * Loads an icon from the system class path; any exception while loading yields null.
     */
    public ImageIcon getImageIcon(String file_name) {
        try {
            return new ImageIcon(Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource(file_name)));
        } catch (Exception e) {
            return null;
        }
    }
    
    
    /**
     * Refreshes the alarm, cluster and unconfigured spin down labels when the
     * matching controller event arrives
    * @param obj NotifyObject carrying an MR_EVT_DETAIL when events are added
     */
    public void update(Observable observable, Object obj) {
        
        // Null payloads, NotifyObjects that do not carry an MR_EVT_DETAIL, and observables that
        // are not AdapterHelper all return early.
        if(obj == null) {
            return;
        }
        
        NotifyObject notifyObject = (NotifyObject) obj;
        
        if (! (notifyObject.getNotifyObject() instanceof MR_EVT_DETAIL) ) {
            return; // THis is not called for Other than MR_EVT_DETAIL
        }
        
        // The observable is cast to GUIHelperInterface first; the AdapterHelper check below
        // narrows it further.
        GUIHelperInterface adapHelper = (GUIHelperInterface)observable;
        
        MR_EVT_DETAIL evt = (MR_EVT_DETAIL)notifyObject.getNotifyObject();
        
        if(evt == null || !(adapHelper instanceof AdapterHelper)) {
            return;
        }
        
        // Codes that are not listed are ignored. Each case re-reads its flag from the properties
        // object held since construction and repaints only its own label.
        switch (evt.getcode()) {
            // alarm enabled / disabled
            case 7:
            case 8:
                // Codes 7 and 8 both re-read the same alarm flag, so either one shows Enabled for
                // any nonzero value now held and Disabled for 0x00.
                m_alarmLabelValue.setText(m_adapterProp.getalarmEnable() != 0x00 ? m_StringEnabled : m_StringDisabled);
                m_alarmLabelValue.repaint();
                break;
                
            // clustering enabled / disabled
            case 191:
            case 192:
                m_clusterLabelValue.setText(m_adapterProp.getclusterEnable() != 0x00 ? m_StringEnabled : m_StringDisabled);
                m_clusterLabelValue.repaint();
                break;
                
            // spin down of unconfigured drives changed
            case 303:
                // Only the unconfigured-drive setting is refreshed here; the hot spare spin-down
                // label keeps the value from the last updatePanel.
                m_UnconfSpinDownLabelValue.setText(m_adapterProp.getOnOffProperties_MR_CTRL_PROP().isSpinDownUnconfiguredDrivesEnabled() ? m_StringEnabled : m_StringDisabled);
                m_UnconfSpinDownLabelValue.repaint();
                break;
        }
    }
    
}
