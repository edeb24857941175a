/*
 * Shows a cache group's statistics as two chart-and-legend panels below a refresh button. The
 * constructor and the button both call updatePanel. It reads a fresh stats object from the
 * helper's device and copies its four counts into fields through initConstants. It then rebuilds
 * each sub-panel from those fields and finally re-lays out the whole tab in buildUI. The two
 * sub-panels are created once as fields and emptied with removeAll before each rebuild, so
 * repeated refreshes do not stack old children.
 */
package GUI.CCOH;

import RalviNex.LibraryAPI.StoreLib.SL_CCOH_CG_STATS_T;
import RalviNex.VirtualAdapter;

import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

/** 
 * CCOH Cache Group Performance Tab 
 * */
@SuppressWarnings("serial")
public class CCOHCacheGroupPerformanceTab extends JPanel
{
	 
	/**
	 * Supplies the device whose stats are read; it is set once in the constructor and used on
	 * every refresh.
	 */
	CCOHCacheGroupHelper m_objCacheGroupHelper = null;	
	/**
	 * Holds the latest stats read by updatePanel, which initConstants then consumes; when it is
	 * null, the count fields keep their earlier values.
	 */
	SL_CCOH_CG_STATS_T m_objCGStats = null;										 	
	/**
	 * Both sub-panels live for the life of the tab; each refresh clears and refills their children
	 * and re-sets their border, size and layout.
	 */
	JPanel m_objCacheSizePanel = new JPanel();
	JPanel m_objHitAndMissPanel = new JPanel();
	JButton m_refreshButton = new JButton();
	
	//CCOH Cache Group Constant Data
	long m_iUsedCache = 0, m_iTotalCache = 0, m_iCacheHit = 0, m_iCacheMiss = 0;
	
	/**
	 * Constructor
	 * */
	public CCOHCacheGroupPerformanceTab(CCOHCacheGroupHelper ah)
	{
		 m_objCacheGroupHelper = ah;
			
		 String strRefreshCGMnemonics [] = null;		 
		 // The resource string is split into display text and, when present, a second element
		 // whose first character becomes the mnemonic; a one-element result leaves no mnemonic
		 // set.
		 strRefreshCGMnemonics = Resource.getResourceMnemonic(Resource.getString("REFRESH_PROPERTIES", 
						"(R)efresh")); 
		 m_refreshButton.setText(strRefreshCGMnemonics[0]);
		 m_refreshButton.setIcon(getImageIcon(Resource.getString("REFRESHIMAGE")));
		 if(strRefreshCGMnemonics.length== 2)
				m_refreshButton.setMnemonic(strRefreshCGMnemonics[1].charAt(0)); 	
			m_refreshButton.setEnabled(true);
		    // Clicking repeats the whole read-and-rebuild cycle on demand.
		    m_refreshButton.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						updatePanel();						
					}
				}); 
		// Fills the panels once, so the tab shows data before any click.
		updatePanel();
	}

	/**
	 * Reloads the cache group statistics and rebuilds the graphical panels
	 * */
	public void updatePanel() 
	{		
		// The helper's device object is cast to VirtualAdapter to reach the stats call.
		m_objCGStats = ((VirtualAdapter)m_objCacheGroupHelper.
				getCCOHVirtualAdapterHelper().getDeviceObject()).
					getCacheGroupStats();
		// The counts must be refreshed before the builders run, since both panels read only the
		// fields.
		initConstants();
		m_objCacheSizePanel.removeAll();
		buildCacheSizePanel();
		
		m_objHitAndMissPanel.removeAll();
		buildCacheHitAndMissPanel();
		
		buildUI();
	}

	/**
	 * Cache size pie chart with used and remaining percentages 
	 * */
	private void buildCacheSizePanel()
	{		
		int iPercUsedCache = 0;
		int iPercRemCache = 0;
		
		try
		{
			// Integer division truncates: 30 used of 120 total gives 3000/120 = 25. A zero total
			// makes the long division throw; the exception is caught, leaving the used share at 0
			// and the remaining share at 100.
			iPercUsedCache = (int)((m_iUsedCache * 100)/ m_iTotalCache);		
		}
		catch(ArithmeticException exc)
		{
			System.out.println("Total Cache is 0 - Divide by 0 Exception");
		}

		// The two shares always sum to 100, so the chart's two arcs cover the full circle.
		iPercRemCache = 100 - iPercUsedCache;

		JPanel objLeftPanel = new JPanel ();
		JPanel objRigtPanel = new JPanel ();
		JLabel objLeftPanelLabel = null;
		JLabel objRigtPanelLabel = null;
		GridBagConstraints gridBagConstraints = null;

		objLeftPanel.setLayout (new BorderLayout() );		
		
		TitledBorder objLeftPanelBorder = null;
		objLeftPanelBorder = new TitledBorder(new LineBorder(Color.LIGHT_GRAY,1,true), 
				Resource.getString("LABEL_CACHE_SIZE"));
		objLeftPanelBorder.setTitleColor(Color.BLACK);
		
		m_objCacheSizePanel.setBorder ( objLeftPanelBorder );
		m_objCacheSizePanel.setPreferredSize(new Dimension (350 , 190) );		
		
		
		//Left Part - PieChart
		objLeftPanel.add(new CCOHCacheSizeChart(iPercUsedCache), BorderLayout.CENTER);
		objLeftPanel.setPreferredSize(new Dimension (150,150) );
		
		//Rigth Part  
		gridBagConstraints = new GridBagConstraints ();
		// Both legend labels share one constraints object and only gridy changes between them,
		// which stacks them in column 0 with a 10-pixel left inset.
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;  // 1st line
		gridBagConstraints.insets = new Insets ( 0, 10, 5, 0);
		objRigtPanel.setLayout(new GridBagLayout());
		objLeftPanelLabel = new JLabel ( Resource.getString("LABEL_USED_CACHE ", "Used Cache : ") + 
				iPercUsedCache + " %");
		objLeftPanelLabel.setIcon(getImageIcon(Resource.getString("DARKBLUE_ICON", 
		"darkbluepattern.png"))); 
		// Legend icons use the same pattern images as the chart textures: dark for the first
		// slice, light for the second.
		objRigtPanel.add(objLeftPanelLabel, gridBagConstraints);
		
		gridBagConstraints.gridy = 1;  // 2nd Line
		objRigtPanelLabel = new JLabel(Resource.getString("LABEL_REMAINING_CACHE",
				"Remaining Cache : ")+ iPercRemCache + " %");		
		objRigtPanelLabel.setIcon(getImageIcon(Resource.getString("LIGHTBLUE_ICON", 
			"lightbluepattern.png")));
		objRigtPanel.add(objRigtPanelLabel, gridBagConstraints);	   
		
		//Added to CacheSizePanel
		m_objCacheSizePanel.setLayout(new GridBagLayout());		
		// A fresh constraints object drops the fill and insets used for the legend; the chart then
		// goes in column 0 and the legend in column 1.
		gridBagConstraints = new GridBagConstraints ();			
		gridBagConstraints.gridx = 0;
		m_objCacheSizePanel.add(objLeftPanel, gridBagConstraints);
		
		gridBagConstraints.gridx = 1;
		m_objCacheSizePanel.add(objRigtPanel, gridBagConstraints);
			
	}
		
	/**
	 * Cache hit and miss pie chart with the counts 
	 * */
	private void buildCacheHitAndMissPanel()
	{	
		// Uses the same layout as the cache size panel, but the legend shows raw hit and miss
		// counts, and the chart computes its own split from them.
		JPanel objLeftPanel = new JPanel ();
		JPanel objRigtPanel = new JPanel ();
		JLabel objLeftPanelLabel = null;
		JLabel objRigtPanelLabel = null;
		GridBagConstraints gridBagConstraints = null;
		objLeftPanel.setLayout (new BorderLayout() );		
		
		TitledBorder objLeftPanelBorder = null;
		objLeftPanelBorder = new TitledBorder(new LineBorder(Color.LIGHT_GRAY,1,true), 
				Resource.getString("LABEL_CACHE_HIT_AND_MISS", "Cache Hit And Miss"));
		objLeftPanelBorder.setTitleColor(Color.BLACK);
		
		m_objHitAndMissPanel.setBorder ( objLeftPanelBorder );
		m_objHitAndMissPanel.setPreferredSize(new Dimension (350 , 190) );			
		//Left Part - PieChart
		objLeftPanel.add(new CCOHCacheHitAndMissChart(m_iCacheHit, m_iCacheMiss), BorderLayout.CENTER);
		objLeftPanel.setPreferredSize(new Dimension (150,150) );
		
		//Rigth Part  
		gridBagConstraints = new GridBagConstraints ();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;  // 1st line
		gridBagConstraints.insets = new Insets ( 0, 10, 5, 0);
		objRigtPanel.setLayout(new GridBagLayout());
		objLeftPanelLabel = new JLabel ( Resource.getString("LABEL_CACHE_HIT", "Cache Hit: ") + 
				m_iCacheHit);
		objLeftPanelLabel.setIcon(getImageIcon(Resource.getString("DARKBLUE_ICON", 
		"darkbluepattern.png"))); 
		objRigtPanel.add(objLeftPanelLabel, gridBagConstraints);
		
		gridBagConstraints.gridy = 1;  // 2nd Line
		objRigtPanelLabel = new JLabel(Resource.getString("LABEL_CACHE_MISS",
				"Cache Miss: ")+ m_iCacheMiss);		
		objRigtPanelLabel.setIcon(getImageIcon(Resource.getString("LIGHTBLUE_ICON",
			"lightbluepattern.png")));
		objRigtPanel.add(objRigtPanelLabel, gridBagConstraints);	
		
		//Added to HitAndMissPanel
		m_objHitAndMissPanel.setLayout(new GridBagLayout());		
		gridBagConstraints = new GridBagConstraints ();		
		gridBagConstraints.gridx = 0;
		m_objHitAndMissPanel.add(objLeftPanel, gridBagConstraints);		
		gridBagConstraints.gridx = 1;
		m_objHitAndMissPanel.add(objRigtPanel, gridBagConstraints);		
	}
	
	/**
	 * Build the UI 
	 * */
	private void buildUI()
	{
		// Every child is removed and re-added so the tab's layout picks up the rebuilt sub-panels
		// in a fixed order: button, size panel, hit-and-miss panel.
		this.removeAll();
		this.setLayout(new GridBagLayout());
		GridBagConstraints gbConstraint = new GridBagConstraints();
		
		gbConstraint.anchor = GridBagConstraints.NORTHEAST;		
		gbConstraint.gridy = 0;		
		this.add(m_refreshButton, gbConstraint);
		
		gbConstraint.anchor = GridBagConstraints.NORTHWEST;		
		gbConstraint.gridy = 1;
		this.add(m_objCacheSizePanel, gbConstraint);

		gbConstraint.gridy = 2;
		this.add(m_objHitAndMissPanel, gbConstraint);
		
		// validate re-runs layout after the children changed while the tab may already be visible;
		// repaint then redraws the charts with the new values.
		this.validate();
		repaint();
	}
	
	/**
	 * Initalize all constants  
	 * */
	private void initConstants()
	{
		// A null stats object leaves the previous counts in place, and those start at zero.
		if(m_objCGStats != null)
		{
			m_iUsedCache = m_objCGStats.getCacheSizeInUse();
			m_iTotalCache = m_objCGStats.getTotalCacheSize();
			m_iCacheHit = m_objCGStats.getCacheHits();
			m_iCacheMiss = m_objCGStats.getCacheMisses();			
		}		
	}
	
	/**
	 * To get the image icon 
	 * */
	public ImageIcon getImageIcon(String  gifFileName)
	{
		// The name is looked up through the system class loader; any exception yields null, and a
		// label given null then shows no icon.
		try 
		{
			return (new ImageIcon(Toolkit.getDefaultToolkit().getImage(
			ClassLoader.getSystemResource(gifFileName))));
		} 
		catch(Exception exception ) 
		{
			return (null);
		}
	}

}
