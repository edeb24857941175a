/*
 * Builds and shows a modal dialog that lists one adapter's premium features, its safe ID and its
 * serial number, with buttons to run an activation wizard, configure the key vault and deactivate
 * trial keys. init lays out every component and reads all feature data through a controller that
 * getPFKeyControllerHandle creates lazily and caches in pfkeyHandle. updateDialog drops that cache
 * so the next read sees fresh controller state, then refills the table model and re-evaluates the
 * button states. The online-change flag read in init chooses between a full layout and a shorter
 * read-only one, and m_isWarpDrive switches texts, help page and which links and buttons are
 * built. When the window opens, a key vault panel is launched automatically if a rehost or secure
 * features are needed.
 */
package GUI.PremiumFeatures;

import GUI.VivaldiBaseDialog;
import GUI.VivaldiStartupDialog;
import GUI.venus.wizard.WizardController;
import GUI.venus.wizard.WizardNavigationException;

import GUIHelper.AdapterHelper;

import RalviNex.SASAdapter.SASAdapter;

import Utils.GUIUtils;
import Utils.HelpContext;
import Utils.HelpContextResourse;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.ScrollPane;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * init builds the UI and ends by making this modal dialog visible, so a constructor that calls
 * init does not return until the dialog is closed.
 */
public class PremiumFeaturesDialog extends VivaldiBaseDialog{

	private static final long serialVersionUID = 1L;

	/**
	 * Outer panel holding the scrolling content and the Close/Help row; init clears it before
	 * rebuilding, and getPFKeyPanel hands it out.
	 */
	JPanel basePanel = new JPanel();

	JPanel mainPanel = new JPanel();

	/**
	 * Cached controller; null means the next getPFKeyControllerHandle call builds a new one from
	 * the adapter, which is how init and updateDialog force a fresh read.
	 */
	private PFKeyController pfkeyHandle;

	private AdapterHelper adpHelperObj;
	
	/**
	 * Shared by featureTable and its row sorter; it is always refilled by clearing it and then
	 * appending features in the controller's list order.
	 */
	private PremiumFeatureTableModel pfkeyTableModel = new PremiumFeatureTableModel();
	
	private final static Color EVEN_ROW_COLOR = new Color(241, 245, 250);

	/**
	 * Key resolved to a page name by getHelpPage; init replaces it in the m_isWarpDrive case
	 * before the Help button can use it.
	 */
	private String m_strHelpPage = "MR_MANAGING_MEGARAID_ADVANCED_SOFTWARE";
    
    // Resource ID for wizard page names	    
    public static final String KEY_ACTIVATION_PAGE   = "KeyActivationPage";
    /**
     * Names under which the two wizard pages are registered, set as first page and linked by the
     * transition in the enable button's listener.
     */
    public static final String FEATURE_SUMMARY_PAGE   = "FeatureSummaryPage";

	/**
	 * These ints are autoboxed into Integer keys of the wizard data map; the enable button puts
	 * only ADAPTER_HELPER, CURRENT_FEATURES and TRIAL_STATUS.
	 */
	public static final int ADAPTER_HELPER = 0;
	public static final int CURRENT_FEATURES = 1; 
	public static final int KEY_FEATURES = 2;
	public static final int KEY_STR = 3;
	public static final int TRIAL_STATUS = 4;
	public static final int KEY_FEATURES_IR = 5;
	JTable featureTable;
	JLabel featurelicenseDesc;
	JLabel PFKeyViewLabel;
	/**
	 * Scratch array reused for every label: entry 0 is the display text and, when a second entry
	 * exists, its first char becomes the mnemonic.
	 */
	String[] mnemonics;
	JButton keyEnableButton;
	JLabel featureDesc;
	JButton helpButton;
	/**
	 * Stays null when m_isWarpDrive is set, because init only creates it in the other case;
	 * updateDialog and the focus list check for null.
	 */
	private JButton deactivateTrialButton = null;
	private JButton configureKeyVault = null;
	/**
	 * A field rather than a local so that updateDialog can rewrite the safe ID after a key change.
	 */
	private JTextField safeIdText = new JTextField(40);
	/**
	 * Set to this near the end of init and used as the parent and close target by the listeners,
	 * which only run after init has assigned it.
	 */
	private PremiumFeaturesDialog pfkDialog = null;
	JLabel tipsLinkButton;
    JPanel temp ;
    /**
     * Only the single-argument constructor sets this; the other constructors leave it false.
     */
    private boolean m_isWarpDrive = false;

	public PremiumFeaturesDialog(){
		init();
	}

	/**
	 * The isWarhawk flag must be read before init, since init picks texts, help page and layout
	 * from m_isWarpDrive.
	 */
	public PremiumFeaturesDialog(AdapterHelper adpHelperObj) {
		this.adpHelperObj = adpHelperObj;
    	m_isWarpDrive = this.adpHelperObj.isWarhawk();
		init();
	}

	/**
	 * With doInit false nothing is built, so a caller can set the helper later with setAdpObj and
	 * then call initialize; m_isWarpDrive stays false on this path.
	 */
	public PremiumFeaturesDialog(AdapterHelper adpHelperObj,boolean doInit) {
		this.adpHelperObj = adpHelperObj;
		if (doInit)
		{
		init();
		}
	}

	public  static void main(String[] args){
		new PremiumFeaturesDialog();
	}

	/**
	 * Lets a caller embed the content; the panel is empty until init has run.
	 */
	public JPanel getPFKeyPanel(){
	return basePanel;
	}

	private void init(){
		// Clearing the panel and the cached controller lets a repeated init rebuild from freshly
		// read controller data.
		basePanel.removeAll();
		pfkeyHandle=null;

		basePanel.setLayout(new GridBagLayout());
		GridBagConstraints baseGC = new GridBagConstraints();
		baseGC.anchor = GridBagConstraints.NORTHWEST;

		
		mainPanel.setLayout(new GridBagLayout());
		GridBagConstraints mainGC = new GridBagConstraints();
		mainGC.anchor = GridBagConstraints.NORTHWEST;

		// A value of 1 selects the read-only layout and the boot titles below; any other value
		// gives the full layout with key entry and buttons.
		int disableOnlinePFKChange = adpHelperObj.getAdapterInfo().getadapterOperationsEx_MR_CTRL_INFO().getDisableOnlinePFKChange();

		if (m_isWarpDrive)
		{
			PFKeyViewLabel = new JLabel(Resource.getString("IR_PFKEY_VIEW_TEXT"));
			
			m_strHelpPage = "NYTRO_XD_APPLYING_THE_ACTIVATION_KEY";
		}
		else
		{
			PFKeyViewLabel = new JLabel(Resource.getString("PFKEY_VIEW_TEXT", "A premium feature is a special function that may not be available in the standard configuration of the controller."));
		}

		// Avoid over wide static texts
		int staticTextWidth = PFKeyViewLabel.getPreferredSize().width;

		// The benefits link is not shown for WarpDrive
		if (!m_isWarpDrive)
		{
        // temp exists only when m_isWarpDrive is false, and both layouts add it only under that
        // same condition.
        temp = new JPanel(new FlowLayout(FlowLayout.RIGHT));

		JLabel label = new JLabel(Resource.getString("PFKEY_BENEFITS_HELP", "<html><a href=>Benefits of each premium feature</a></html>"));

		label.setHorizontalAlignment(SwingConstants.LEFT);
		label.setOpaque(false);
		try {
			// The tooltip shows the target URI; a malformed resource string is swallowed and
			// simply leaves the link without a tooltip.
			label.setToolTipText(getBenefitsURI().toString());
		} catch (URISyntaxException e1) {
		}
		// Click opens the URI in the default browser through open, and hovering switches to a hand
		// cursor so the label behaves like a link.
		label.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent event) {
				try {
					PremiumFeaturesDialog.open(getBenefitsURI());
				} catch (URISyntaxException e) {
				}
			}
			public void mouseEntered(MouseEvent event) {
				event.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			}
		});

		temp.add(label);
		// Matching the description label's width makes the right-aligned link end at the same edge
		// as the text above it.
		temp.setPreferredSize(new Dimension(PFKeyViewLabel.getPreferredSize().width,temp.getPreferredSize().height));
		}

		
		mainGC.gridy++;
		String featTableHead = null;
		
		if(m_isWarpDrive)
		{
			featTableHead = Resource.getString("IR_PFKEY_FEATURES_HEADING");
			
		} else 
		{
				featTableHead = Resource.getString("PFKEY_FEATURES_HEADING", "(A)ctivated MegaRAID Advanced Software Options:");
		}
		// When the heading string yields two entries, the second supplies the mnemonic, and
		// setLabelFor below moves focus to featureTable when it is pressed.
		mnemonics = Resource.getResourceMnemonic(featTableHead);
		JLabel tableHeading = new JLabel(mnemonics[0]);
		tableHeading.setVerticalTextPosition(SwingConstants.TOP);
        if (mnemonics.length == 2 )
            tableHeading.setDisplayedMnemonic(mnemonics[1].charAt(0));

        // Anonymous table that makes every cell read-only and stripes rows in prepareRenderer.
        featureTable= new JTable(pfkeyTableModel){
			public boolean isCellEditable(int row, int column) {
				return false;
			}

			// Renderer components are reused across rows, so every call sets a background: e.g.
			// view rows 0, 2 and 4 get EVEN_ROW_COLOR unless selected or Windows high contrast is
			// on, and all others get the table background again.
			public Component prepareRenderer(TableCellRenderer renderer, int row, int column)
			{
				Component c = super.prepareRenderer(renderer, row, column);
				Boolean highContrastDesktopProperty = false; 
				if(VivaldiStartupDialog.isWindows)
				{
					highContrastDesktopProperty= (Boolean)Toolkit.getDefaultToolkit().getDesktopProperty("win.highContrast.on");
				}
				if( row%2 == 0 && !isCellSelected(row, column)  && !highContrastDesktopProperty)
				c.setBackground(EVEN_ROW_COLOR);
				else
				c.setBackground(getBackground());

				return c;
			}
        }; 
        
        // Sorting by header click reorders view rows only; the striping above works on view
        // indices, so it stays alternating after a sort.
        TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(pfkeyTableModel);
        featureTable.setRowSorter(sorter);
        
        featureTable.setFillsViewportHeight(true);
		tableHeading.setLabelFor(featureTable);
		featureTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// With cell selection off and single selection mode, a click selects one whole row.
		featureTable.setCellSelectionEnabled(false);

		//set the model in the table with the values
		pfkeyTableModel.clearPremiumFeatures();
		// Each element of the controller's list is cast to PremiumFeature before being appended to
		// the model.
		ArrayList featureList = getPFKeyControllerHandle().getFeatureList();
		for (int i=0;i < featureList.size();i++)
		{
			PremiumFeature pf = (PremiumFeature)featureList.get(i);
            pfkeyTableModel.appendPremiumFetaure(pf);
        }
		
		        if (getPFKeyControllerHandle().isKeyvaultAccessible() == false)
		        {
		        	// there is a key vault problem - hide the secure icon column
		        	featureTable.removeColumn(featureTable.getColumnModel().getColumn(2));
		        }
				JScrollPane scrollPane = new JScrollPane(featureTable,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
				
				// The table is sized to the description label's width so the content does not grow
				// wider than that text.
				scrollPane.setPreferredSize(new Dimension(staticTextWidth,102));
				String featDesText = Resource.getString("PFKEY_FEATURES_DES");
		        if(m_isWarpDrive)
		        {
		        	featDesText = Resource.getString("IR_PFKEY_FEATURES_DES");
		        }
				featureDesc = new JLabel(featDesText);
				
				
				try {
					featurelicenseDesc = new JLabel (Resource.getString("PFKEY_LICENSE_DES"));
					featurelicenseDesc.setBorder(null);
					featurelicenseDesc.setOpaque(false);
					try {
						// Same link pattern as the benefits label, pointing at the help URI.
						featurelicenseDesc.setToolTipText(getHelpURI().toString());
					} catch (URISyntaxException e1) {
					}
					featurelicenseDesc.addMouseListener(new MouseAdapter() {
						public void mouseClicked(MouseEvent event) {
							try {
								PremiumFeaturesDialog.open(getHelpURI());
							} catch (URISyntaxException e) {
							}
						}
						public void mouseEntered(MouseEvent event) {
							event.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
						}
					});


				} catch (Exception e) {
				}

                //Now do the Safe ID
				mnemonics = Resource.getResourceMnemonic(Resource.getString("SAFE_ID_LABEL"));
				JLabel safeIdLabel = new JLabel(mnemonics[0]);
		        if (mnemonics.length == 2 )
		            safeIdLabel.setDisplayedMnemonic(mnemonics[1].charAt(0));

		        // The text field is not editable but still allows selecting and copying the safe
		        // ID.
		        String safeIdStr = getPFKeyControllerHandle().getSafeIdStr();
				safeIdText.setText(safeIdStr);
				safeIdText.setEditable(false);
		        safeIdLabel.setLabelFor(safeIdText);

				//Now do the Controller Serial Number
				mnemonics = Resource.getResourceMnemonic(Resource.getString("CTRL_SERIAL_NO"));
				JLabel ctrlSnLabel = new JLabel(mnemonics[0]);
		        if (mnemonics.length == 2 )
		            ctrlSnLabel.setDisplayedMnemonic(mnemonics[1].charAt(0));

		        // Starts from the controller's serial number; in the m_isWarpDrive case it is
		        // replaced by the adapter's serialNo bytes, decoded with the platform charset and
		        // trimmed, and an exception there keeps the controller value.
		        String ctrlSn = getPFKeyControllerHandle().getCtrlSn();
		        // WarpDrive takes the serial number from the adapter info
		        if(m_isWarpDrive)
		        {
		        	try
		        	{
		        	ctrlSn = new String(adpHelperObj.getAdapterInfo().getserialNo()).trim();
		        	}catch(Exception exObj){
		        		System.out.println("PremiumFeaturesDialog.init() - getserialNo throws exception for Warpdrive");
		        	}
		        }
				JTextField ctrlSnText = new JTextField(40);
		        ctrlSnText.setText(ctrlSn);
		        ctrlSnText.setEditable(false);
		        ctrlSnLabel.setLabelFor(ctrlSnText);

				JPanel keyEnablePanel = new JPanel(new BorderLayout());
				JPanel pfkActivPanel = new JPanel();
				mnemonics = Resource.getResourceMnemonic(Resource.getString("ENABLE_BUTTON"));		
				keyEnableButton = new JButton(mnemonics[0]);
		        keyEnableButton.setMnemonic(mnemonics[1].charAt(0));
		        pfkActivPanel.add(keyEnableButton);				        
		        keyEnablePanel.add(pfkActivPanel, BorderLayout.WEST );

		// Builds a two-page wizard over a shared data map, runs it, and then calls updateDialog so
		// the table, safe ID and buttons reflect any newly activated keys.
		keyEnableButton.addActionListener(new ActionListener (){

			public void actionPerformed (ActionEvent e) {
				try {
					
					WizardController pfkeyWizardController = new WizardController();
					HashMap wizardData = pfkeyWizardController.getWizardData();
					
					wizardData.put(ADAPTER_HELPER,adpHelperObj);
					// CURRENT_FEATURES and TRIAL_STATUS are read from the controller at click
					// time, so they match the state after any earlier refresh.
					wizardData.put(CURRENT_FEATURES, getPFKeyControllerHandle().getFeatureMap());
					wizardData.put(TRIAL_STATUS,getPFKeyControllerHandle().isTrialFeaturePresent());
					if(m_isWarpDrive)
					{
						wizardData.put("WarningDialogTitle",Resource.getString("IR_PFK_ACTIV_WARNING_TITLE"));	
					}else
					{
						wizardData.put("WarningDialogTitle",Resource.getString("ACTIV_WARNING_TITLE"));
					}
					pfkeyWizardController.addPage(PFKeyActivationPage.class.getName(), KEY_ACTIVATION_PAGE);
					pfkeyWizardController.addPage(PFKeySummaryPage.class.getName(), FEATURE_SUMMARY_PAGE);
					pfkeyWizardController.setFirstPage(KEY_ACTIVATION_PAGE );
					
					// The only transition registered: the activation page, given the value 1,
					// moves on to the summary page.
					pfkeyWizardController.addPageTransition(KEY_ACTIVATION_PAGE, 1, FEATURE_SUMMARY_PAGE);
					pfkeyWizardController.launchWizard();
					updateDialog();
				} catch (WizardNavigationException e2) {
					e2.printStackTrace();
				} catch (Exception e1) {
				e1.printStackTrace();
				}
			}
		});


		JPanel vaultPanel = new JPanel();
		mnemonics = Resource.getResourceMnemonic(Resource.getString("CONFIG_KEY_VAULT"));	
		configureKeyVault = new JButton(mnemonics[0]);
        configureKeyVault.setMnemonic(mnemonics[1].charAt(0));
        // Shown only when a rehost or secure features are needed; updateDialog re-evaluates the
        // same condition after changes.
        if(isRehostNeeded() || isSecureFeaturesNeeded())
        {
        	configureKeyVault.setVisible(true);
        }else
        {
        	configureKeyVault.setVisible(false);
        }

		// Re-checks both conditions at click time; the secure feature list is only fetched when
		// NVRAM features are present, so a rehost on its own passes a null list.
		configureKeyVault.addActionListener(new ActionListener (){
			public void actionPerformed(ActionEvent e){
				boolean rehostFlag = false;
                boolean nvramFlag =false;
                
                if(isRehostNeeded())
                {
                	rehostFlag = true;
                }
                
                if(isSecureFeaturesNeeded())
                {
                	nvramFlag = true;
                }
                
                if(rehostFlag || nvramFlag)
    			{
    				
                	ArrayList secureFeaturesList = null;
        			if(nvramFlag)
        			{
        				secureFeaturesList = getPFKeyControllerHandle().getNvramFeatureList();
        			}
        			new ConfigureKeyVaultPanel(pfkDialog,adpHelperObj,rehostFlag, secureFeaturesList);
    			}
			}});

		vaultPanel.add(configureKeyVault);
				
		// Everything from here to the end of this block is built only when m_isWarpDrive is false:
		// the deactivate button, the placement of vaultPanel into keyEnablePanel and the tips
		// link.
		if(!m_isWarpDrive)
		{
		mnemonics = Resource.getResourceMnemonic(Resource.getString("DEACTIVATE_BUTTON"));	
		deactivateTrialButton = new JButton(mnemonics[0]);
        deactivateTrialButton.setMnemonic(mnemonics[1].charAt(0));
        // Enabled only when a trial feature exists and time remains, e.g. a remaining time of 0
        // leaves it disabled.
        if(getPFKeyControllerHandle().isTrialFeaturePresent() 
        		&& getPFKeyControllerHandle().getTimeRemaining() > 0){
        	deactivateTrialButton.setEnabled(true);
        }
        else{
        	deactivateTrialButton.setEnabled(false);
        }
		// Collects the trial feature names for the confirmation dialog; only option 0 triggers
		// deactivation, and any exception during it is swallowed without a refresh.
		deactivateTrialButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent actionEvent){
				ArrayList trialFeatureList = getPFKeyControllerHandle().getTrialFeatureList();
				ArrayList trialFeaturesNames = new ArrayList();
				for(int i=0;i<trialFeatureList.size();i++){
					PremiumFeature pf = (PremiumFeature)trialFeatureList.get(i);
					trialFeaturesNames.add(pf.getFeatureName());
				}
				System.out.println("trial features::" + trialFeaturesNames);
				DeactivateKeysConFirmation revokedongfrm = new DeactivateKeysConFirmation(pfkDialog,trialFeaturesNames);
				int choosedOption = revokedongfrm.getSelectedOption();

				if(choosedOption == 0){
					int retval = 0;
					try{
						retval = getPFKeyControllerHandle().deActivateTrialKey();

						// 'Y' means a restart is required
						if(retval == 'Y')
						{
							JOptionPane trialPane = new JOptionPane(Resource.getString("RESTART_MSG"), JOptionPane.WARNING_MESSAGE);
							JDialog dialga = trialPane.createDialog(Resource.getString("RESTART_TITLE"));

							dialga.setIconImage(Toolkit.getDefaultToolkit().getImage(Resource.getString("LSI_PROGRAM_ICON_16")));
							dialga.setVisible(true);
						}

						// Return values 'Y' and 0 refresh the dialog; any other value leaves the
						// shown data unchanged.
						if(retval == 'Y' || retval == 0 ){
							updateDialog();
						}
					}
					catch(Exception ex){}
				}
			}
		});
		vaultPanel.add(deactivateTrialButton);
		keyEnablePanel.add(vaultPanel, BorderLayout.EAST);
		
        
         // Same width matching as the benefits link, so the button row spans the description text.
         keyEnablePanel.setPreferredSize(new Dimension(PFKeyViewLabel.getPreferredSize().width,keyEnablePanel.getPreferredSize().height));
         mainGC.gridy++;
		 mainGC.insets = new Insets(5, 10, 5, 10);
		
		mainGC.gridy++;
		
		try {
			tipsLinkButton = new JLabel ();
			tipsLinkButton.setText(Resource.getString("PFKEY_TIPS_LINK"));
			tipsLinkButton.setBorder(null);
			tipsLinkButton.setOpaque(false);
			try {
				tipsLinkButton.setToolTipText(getKeyMgrURI().toString());
			} catch (URISyntaxException e1) {
			}
			tipsLinkButton.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent event) {
					try {
						PremiumFeaturesDialog.open(getKeyMgrURI());
					} catch (URISyntaxException e) {
					}
				}
				public void mouseEntered(MouseEvent event) {
					event.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				}
			});

			
		} catch (Exception e) {
		}
			
		}

			// Full layout: rows are added top to bottom by advancing gridy, with tighter insets
			// joining each label to its field.
			if (disableOnlinePFKChange != 1) {
			mainGC.gridx = 0;
			mainGC.gridy = 0;
			mainGC.insets = new Insets(5, 10, 5, 10);
			mainPanel.add(PFKeyViewLabel);
			
			if(!m_isWarpDrive)
			{
				mainGC.gridy++;
				mainGC.insets = new Insets(0, 10, 0, 10);
				mainPanel.add(temp, mainGC);
			}
			
			mainGC.gridy++;
			mainPanel.add(tableHeading, mainGC);
			mainGC.gridy++;
			mainGC.insets = new Insets(0, 10, 5, 10);
			mainPanel.add(scrollPane, mainGC);
			mainGC.gridy++;
			mainGC.insets = new Insets(5, 10, 5, 10);
			mainPanel.add(featureDesc, mainGC);
			mainGC.gridy++;
			mainGC.insets = new Insets(5, 10, 5, 10);
			mainPanel.add(featurelicenseDesc, mainGC);
			mainGC.gridy++;
			mainGC.insets = new Insets(5, 10, 0, 10);
			mainPanel.add(safeIdLabel, mainGC);
			mainGC.gridy++;
			mainGC.insets = new Insets(0, 10, 0, 10);
			mainPanel.add(safeIdText, mainGC);
			mainGC.gridy++;
			mainGC.insets = new Insets(5, 10, 0, 10);
			mainPanel.add(ctrlSnLabel, mainGC);
			mainGC.gridy++;
			mainGC.insets = new Insets(0, 10, 0, 10);
			mainPanel.add(ctrlSnText, mainGC);
			mainGC.gridy++;
			mainGC.insets = new Insets(5, 10, 5, 10);
			mainPanel.add(keyEnablePanel, mainGC);
			if(!m_isWarpDrive)
			{
				mainGC.gridy++;
				mainPanel.add(tipsLinkButton, mainGC);
			}
  		}
			else{
				System.out.println("inside boot time");
				// Read-only layout swaps in a different description and shows only the link,
				// heading and table, with no serial fields or buttons.
				PFKeyViewLabel = new JLabel(Resource.getString("PFKEY_VIEW_TEXT_ONLINEENABLED",
										"Shows a preview of MegaRAID Advanced Software Options features or special functionalities enabled on the controller."));
				mainGC.gridx = 0;
			mainGC.gridy = 0;
			mainGC.insets = new Insets(5, 10, 5, 10);
			mainPanel.add(PFKeyViewLabel);
			
			if(!m_isWarpDrive)
			{
				mainGC.gridy++;
				mainGC.insets = new Insets(0, 10, 0, 10);
				mainPanel.add(temp, mainGC);
			}
			
			mainGC.gridy++;
			mainPanel.add(tableHeading, mainGC);
			mainGC.gridy++;
			mainGC.insets = new Insets(0, 10, 5, 10);
			mainPanel.add(scrollPane, mainGC);

			mainGC.gridy++;
			mainGC.insets = new Insets(5, 10, 5, 10);
			}

				// The Close/Help row sits outside the scroll pane, so it stays visible however far
				// the content scrolls.
				JPanel panel3 = new JPanel(new FlowLayout(FlowLayout.CENTER));

				//Creating close button
				mnemonics = Resource.getResourceMnemonic(Resource.getString("CLOSE_TEXT","(C)lose"));
				JButton PFKCloseButton = new JButton(mnemonics[0]);
		        if (mnemonics.length == 2 )
		        	PFKCloseButton.setMnemonic(mnemonics[1].charAt(0));
				panel3.add(PFKCloseButton);
				PFKCloseButton.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e)
					{
						// Disposing the modal dialog ends the blocking setVisible call at the end
						// of init.
						pfkDialog.dispose();
					}
				});

				//Creating Help button
				mnemonics = Resource.getResourceMnemonic(Resource.getString("MENU_HELP_TEXT","(H)elp"));
				helpButton = new JButton(mnemonics[0]);
		        if (mnemonics.length == 2 )
		        	helpButton.setMnemonic(mnemonics[1].charAt(0));
				panel3.add(helpButton);
				helpButton.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e)
					{
						HelpContext.executeHelpProcess(getHelpPage());

					}
				});

				panel3.setPreferredSize(new Dimension(650,35));		

				// Four titles are possible, chosen by m_isWarpDrive and by whether online changes
				// are allowed.
				if (m_isWarpDrive)
  	        {
  		
  	        	String str; 
  	        	if (disableOnlinePFKChange != 1)
  	        	{
  	        		str = Resource.getString("IR_MANAGE_ADV_SOFTWARE_OPTIONS_TITLE");
  	        	}
  	        	else
  	        	{
  	        		str = Resource.getString("IR_ADV_SOFTWARE_OPTIONS_TITLE");
  	        	}
  	        	
  	        	mnemonics = Resource.getResourceMnemonic(str);
  	        } else {
  	        	if (disableOnlinePFKChange != 1)
  	        	{
  	        		mnemonics = Resource.getResourceMnemonic(Resource.getString("PFKEY_TITLE","Manage Premium Features"));
  	        	}
  	        	else
  	        	{
  	        		mnemonics = Resource.getResourceMnemonic(Resource.getString("PFKEY_TITLE_BOOT","Premium Features"));
  	        	}
  	        }
  	        setTitle(mnemonics[0]);
  	        // Modality must be set before setVisible so that showing the dialog blocks the caller.
  	        this.setModal(true);
             
  	        // An AWT ScrollPane with a fixed preferred size wraps mainPanel, so a layout taller
  	        // than the viewport scrolls instead of growing the dialog.
  	        ScrollPane sp = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED );
            
  	        sp.add(mainPanel);
            sp.setPreferredSize(new Dimension(650,400));

			baseGC.gridx=0;
		baseGC.gridy = 0;
		basePanel.add(sp,baseGC);
		baseGC.gridy++;
		basePanel.add(panel3,baseGC);
		add(basePanel,BorderLayout.CENTER);
		
		// pack computes the size from the preferred sizes set above, and it must come before
		// centering, which uses that size.
		pack();

		pfkDialog = this;
		GUIUtils.centerDialogOnScreen(pfkDialog);

        // On first open, launches the key vault panel under the same rules as the Configure
        // button, after logging both serial numbers.
        this.addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent e)
			{
                boolean rehostFlag = false;
                boolean nvramFlag =false;

                System.out.println("getPFKeyControllerHandle().getRaidKeySn()=" +getPFKeyControllerHandle().getRaidKeySn());
                System.out.println("getPFKeyControllerHandle().getCtrlSn()="+ getPFKeyControllerHandle().getCtrlSn());

                if(isRehostNeeded())
                {
                	rehostFlag = true;
                	System.out.println("rehostFlag="+rehostFlag);
                }
                
                if(isSecureFeaturesNeeded())
                {
                	nvramFlag = true;
                }
	            
				if(rehostFlag || nvramFlag)
				{
	                ArrayList secureFeaturesList = null;
					if(nvramFlag)
					{
						secureFeaturesList = getPFKeyControllerHandle().getNvramFeatureList();
					}
					new ConfigureKeyVaultPanel(pfkDialog,adpHelperObj,rehostFlag, secureFeaturesList);
				}
                
			}
		});
        keyEnableButton.requestFocusInWindow();

		ArrayList list = new ArrayList();
		list.add(featureTable);
		list.add(featureDesc);
		list.add(safeIdText);
		list.add(keyEnableButton);
		
		//The Deactivate button will not be present for Warpdrive. Under this situation, we need to null check it
		if(deactivateTrialButton !=null )
		{
			list.add(deactivateTrialButton);
		}
		list.add(helpButton);

		// The dialog keeps its packed size, and because it is modal, setVisible does not return
		// until it is closed.
		setResizable(false);
		setVisible(true);
		keyEnableButton.requestFocusInWindow();
	}

	/**
	 * Does nothing when the desktop API is unsupported, and ignores failures to launch the
	 * browser.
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

	public String getHelpPage(){
     return HelpContextResourse.getHelpPageName(m_strHelpPage);
	}
	
	/**
	 * Each link URI comes from a resource string; a malformed string throws URISyntaxException,
	 * which every caller swallows.
	 */
	private URI getBenefitsURI() throws URISyntaxException{
		String uriText = Resource.getString("PFKEY_FEATURES_BENEFIT_URI");
		return new URI(uriText);
	}

	private URI getHelpURI() throws URISyntaxException{
		String uriText = Resource.getString("PFKEY_FEATURES_HELP_URI");
		return new URI(uriText);
	}

	private URI getKeyMgrURI() throws URISyntaxException{
		String uriText = Resource.getString("PFKEY_FEATURES_KEYMGR_URI");
		return new URI(uriText);
	}
	
	/**
	 * Every controller read in this class goes through here, so one controller instance is shared
	 * until init or updateDialog resets pfkeyHandle; the adapter's device object is cast to
	 * SASAdapter.
	 */
	public PFKeyController getPFKeyControllerHandle(){

		if(pfkeyHandle == null){
			pfkeyHandle = new PFKeyController((SASAdapter)adpHelperObj.getDeviceObject());
		}
		return pfkeyHandle;
	}
	
	/**
	 * Takes effect on the next init or initialize, which also drops the cached controller.
	 */
	public void setAdpObj(AdapterHelper adpHelperObj) {
		this.adpHelperObj = adpHelperObj;		
	}
	
	/**
	 * Public entry for building the UI after the deferred constructor.
	 */
	public void initialize()
	{
		init();
	}
	
	/**
	 * Resetting the cache first makes every read below come from a newly created controller; the
	 * serial number field is not refreshed here.
	 */
	public void updateDialog()
	{
		pfkeyHandle = null;
		pfkeyTableModel.clearPremiumFeatures();
		ArrayList featureList = getPFKeyControllerHandle().getFeatureList();
		for (int i=0;i < featureList.size();i++)
		{
			PremiumFeature pf = (PremiumFeature)featureList.get(i);
            pfkeyTableModel.appendPremiumFetaure(pf);
        }
		String safeIdStr = getPFKeyControllerHandle().getSafeIdStr();
		safeIdText.setText(safeIdStr);
		if(deactivateTrialButton != null)
		{
		if(getPFKeyControllerHandle().isTrialFeaturePresent() && getPFKeyControllerHandle().getTimeRemaining() > 0){
        	deactivateTrialButton.setEnabled(true);
        }        
        else{
        	deactivateTrialButton.setEnabled(false);        	
        }
		}
		//Reevaluate the state of the "Configure KeyVault" button
		if(isRehostNeeded() || isSecureFeaturesNeeded())
        {
        	configureKeyVault.setVisible(true);
        }else
        {
        	configureKeyVault.setVisible(false);
        }
	}

	/**
	 * True only when the vault is accessible, the raid key serial is not blank and it differs from
	 * the controller serial; e.g. "B2" against "A1" gives true, equal values or a blank key give
	 * false, and the comparison itself is untrimmed.
	 */
	private boolean isRehostNeeded()
	{
		    boolean rehostFlag = false;
		    if(getPFKeyControllerHandle().isKeyvaultAccessible() && !getPFKeyControllerHandle().getRaidKeySn().trim().equals("") )
		    {
              if(!(getPFKeyControllerHandle().getRaidKeySn().equals(getPFKeyControllerHandle().getCtrlSn())))
            	  rehostFlag = true;
		    }
		
		return rehostFlag;
	}

	/**
	 * True only when an NVRAM feature is present and the key vault is accessible at the same time.
	 */
	private boolean isSecureFeaturesNeeded()
	{
		if( getPFKeyControllerHandle().isNvramFeaturePresent() && getPFKeyControllerHandle().isKeyvaultAccessible())
		{
			return true;
		}
		return false;
	}
	

}
