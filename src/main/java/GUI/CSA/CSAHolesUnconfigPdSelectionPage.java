package GUI.CSA;

import static GUI.CSA.CreateCSACacheCadeWizardConstants.ADAPTER_HELPER;
import static GUI.CSA.CreateCSACacheCadeWizardConstants.ADVANCE_CONFIG_ENGINE;
import static GUI.CSA.CreateCSACacheCadeWizardConstants.CSA_HOLES_UNCONFIGPD_SELECTION_PAGE;
import static GUI.CSA.CreateCSACacheCadeWizardConstants.DGS_MODIFIED;
import static GUI.CSA.CreateCSACacheCadeWizardConstants.HOLE_AND_DG_VISITED;
import static GUI.CSA.CreateCSACacheCadeWizardConstants.HOLE_SELECTION_CHANGED;
import static GUI.CSA.CreateCSACacheCadeWizardConstants.SELECTED_SPAN_HOLE;

import GUI.venus.configuration.advanced.AdvanceConfigEngine;
import GUI.venus.configuration.advanced.DGHoleTableModel;
import GUI.venus.configuration.advanced.DriveGroup;
import GUI.venus.configuration.advanced.SpanHole;
import GUI.venus.configuration.advanced.VirtualDrive;
import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.AdapterHelper;
import GUIHelper.PhysicalDriveHelper;

import Utils.HelpContext;
import Utils.HelpContextResourse;
import Utils.HelpException;
import Utils.HelpInterface;
import Utils.Resource;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Wizard page where the user picks either a span hole of an SSD-only drive group
 * or the unconfigured drives for the CSA configuration.
 */

public class  CSAHolesUnconfigPdSelectionPage extends DefaultWizardPage implements HelpInterface
{
	/**
	 * Reads the adapter helper stored by the wizard; setUnconfiguredButton dereferences this
	 * field, so reinitialise must run before getContentPanel.
	 */
	private AdapterHelper m_adapterHelper = null;
	private CSADriveGroupSelectionPanel m_driveGroupSelectionPanel = null;
	private int holeCount ;
	private int rowCount;
	private AdvanceConfigEngine m_engine = null;
    private SpanHole m_currentlySelectedSpanHole= null;
    private DriveGroup m_currentlySelectedDG = null;
    private DGHoleTableModel m_dgHoleTableModel = null;
    
    public  CSAHolesUnconfigPdSelectionPage()
    {
    	super();
    }
 
	/**
     * Used to initialize the content of the wizard page
     * 
     */
    protected void reinitialise()
    {
        m_adapterHelper = (AdapterHelper) m_hmWizardData.get(ADAPTER_HELPER);
        m_strHelpFileName = "MSM_CSA_MANUAL_CONFIGURATION";
        
        // in case of back get the reference and initialize the data of table
        if(m_driveGroupSelectionPanel!=null)
        {
        	// if m_dgHoleTableModel is null try creating it 
        	if(m_dgHoleTableModel == null)
        	{
        		constructArrayHoleTableModelForCSA();
        	}
            m_driveGroupSelectionPanel.initData(m_dgHoleTableModel);
        }
        try {
			HelpContext.registerHelp(this);
		} catch (HelpException e) {
		
			e.printStackTrace();
		}
        
    } // end of reinitialise
 
    /**
     * Creates CSADriveGroupSelectionPanel and initializes it.
     * 
     */
    public JPanel getContentPanel()
    {
        if(m_driveGroupSelectionPanel==null)
        {	
        	constructArrayHoleTableModelForCSA();
        	m_driveGroupSelectionPanel = new CSADriveGroupSelectionPanel(m_dgHoleTableModel);
        }
        // onNext unboxes this flag without a null check, so it has to be stored here before the
        // first Next click.
        m_hmWizardData.put(HOLE_AND_DG_VISITED, false);
        setUnconfiguredButton();
    	m_driveGroupSelectionPanel.buildPanel();
    	m_driveGroupSelectionPanel.addItemListener(new RadioButtonItemListener());
    	m_driveGroupSelectionPanel.addListSelectionListener(new ArrayTableListListener());  
    	return m_driveGroupSelectionPanel;
    }// getContentPanel
    
    
    /**
     * Returns the 'page ID' mapped to this panel.
     * @return the page ID.
     */
    public String getPageID()
    {
        return CSA_HOLES_UNCONFIGPD_SELECTION_PAGE;
    }
    
    /**
     * Returns the 'page title' for this panel (used in the header/tree).
     * @return the tile.
     */
    public String getTitle()
    {
        return Resource.getString("CSA_HOLE_UNCONFIGPD_SELECTION_PAGE_TITLE");
    }
    
   public void setUnconfiguredButton()
    {
    	PhysicalDriveHelper[] unconfiguredGoodPdHelpersList = m_adapterHelper.getUnconfiguredGoodSSDDrives();
    	if( unconfiguredGoodPdHelpersList!=null)
    	{    		
    		// The helper returns null when no unconfigured SSD is eligible, so the flag is set only
    		// when there is one, and nothing here ever clears it.
    		m_driveGroupSelectionPanel.m_unconfigPds = true;
    	}
    	
    }

  /*
   * This method is called when next button is clicked. It records the chosen
   * span hole or the unconfigured drives option in the wizard data and
   * selects the next step.
   */
    public void onNext()
    {
    	// get the selection status i.e. it is selected or not
    	m_iTrigger =  m_driveGroupSelectionPanel.getSelectionOption();
    	// 0 is the span hole option and 1 the unconfigured drives option. Both are rewritten to 2
    	// or 3 before super.onNext so the base class can pick the next page.
    	if(m_iTrigger==0) // span hole option
    	{    
    		// get the  SpanHole	
    		SpanHole objSpanHoleTemp =  m_driveGroupSelectionPanel.getSelectedSpanHole();

    		// Get the Newly created Drive groups on the basis of both selections and check
    		// to make sure no selection is already done , if the selection is done the 
    		// user wants to change the previous selection made , so in that case remove
    		// the added ones from the engine & put the value for our own use
    		List lstAddedDriveGroups = m_engine.getNewlyCreatedDriveGroups();
    		// The flag is true only after a Next with the unconfigured drives option, so this
    		// clears the groups that path created before a hole is used.
    		if(lstAddedDriveGroups!=null && ((Boolean)m_hmWizardData.get(HOLE_AND_DG_VISITED)).booleanValue())
    		{
    			int iSize = lstAddedDriveGroups.size();
    			for(int iIndex =0; iIndex<iSize;iIndex++ )
    			{
    					// Takes index 0 on each pass with the size read up front, which relies on
    					// every removal shrinking the list returned by the engine.
    					m_engine.removeDriveGroup((DriveGroup)lstAddedDriveGroups.get(0));
    			}
    			m_hmWizardData.put(HOLE_AND_DG_VISITED, false);
    			m_hmWizardData.put(HOLE_SELECTION_CHANGED, true);
    		}
    		
    		// get SpanHole and check to make sure if if was already present,If it is not then add  
    		// the drive group to the engine else means the same span Hole is selected so do nothing
    		if(m_currentlySelectedSpanHole==null)
    		{
    			m_currentlySelectedSpanHole = objSpanHoleTemp;
    			m_currentlySelectedDG = m_currentlySelectedSpanHole.getSpan().getDriveGroup();
    			m_currentlySelectedDG.setSelectedSpanHoleIndex(m_currentlySelectedSpanHole.getFreeCapacityIndex());
    			
    			List lstBeforeAddingDG = m_engine.getNewlyCreatedDriveGroups();
    			// The hole's drive group is added only while the engine holds no newly created
    			// groups. Otherwise the existing ones are kept as they are.
    			if((lstBeforeAddingDG== null) || lstBeforeAddingDG.isEmpty()) // no previous selection done
    			{
    				m_engine.addNewDriveGroup(m_currentlySelectedDG);
    				m_currentlySelectedDG.setisSSC(true);
    			}
    			m_hmWizardData.put(SELECTED_SPAN_HOLE,m_currentlySelectedSpanHole);
    		}
    		else
    		{
    			// first get the drive group to which this drive is going to be added 
    			// to make it a new drive group or not
    			// second if holes are different remove the added virtual drive(s)
    			DriveGroup objRecoverDriveGroup = objSpanHoleTemp.getSpan().getDriveGroup();
    			if(m_currentlySelectedDG.equals(objRecoverDriveGroup))
    			{
    				// same drive group then check the holes if same do nothing  
    				if(!m_currentlySelectedSpanHole.equals(objSpanHoleTemp))
    				{
    					m_currentlySelectedDG.setSelectedSpanHoleIndex(objSpanHoleTemp.getFreeCapacityIndex());
    					m_currentlySelectedSpanHole = objSpanHoleTemp;
    					m_hmWizardData.put(HOLE_SELECTION_CHANGED, true);
    					// put the currently selected Span Hole
    					m_hmWizardData.put(SELECTED_SPAN_HOLE,m_currentlySelectedSpanHole);
    					// remove the virtual drives already created for this drive group
    					// and return their LD target ids to the engine
    					List lstVirtualDrives = objRecoverDriveGroup.getVirtualDrives();
    					if(lstVirtualDrives!= null && !lstVirtualDrives.isEmpty())
    					{   
    							for(int iLoop=0;iLoop< lstVirtualDrives.size();iLoop++)
    							{
    								VirtualDrive objVirtualDrive = (VirtualDrive)lstVirtualDrives.get(iLoop);
    								m_engine.returnLDTargetId(objVirtualDrive.getTargetId());
    							}
    							lstVirtualDrives.clear();
    					}
    				}
    				else // means it is same only 
    					m_hmWizardData.put(HOLE_SELECTION_CHANGED, false);
    			}
    			else
    			{
    				// old drive group is not required at this situation ,remove it 
    				m_engine.removeDriveGroup(m_currentlySelectedDG);
    				m_currentlySelectedDG = objRecoverDriveGroup;
    				m_currentlySelectedSpanHole = objSpanHoleTemp;
    				m_hmWizardData.put(HOLE_SELECTION_CHANGED, true);
    				// put the selected span hole
    				m_hmWizardData.put(SELECTED_SPAN_HOLE,m_currentlySelectedSpanHole);
    				m_currentlySelectedDG.setSelectedSpanHoleIndex(m_currentlySelectedSpanHole.getFreeCapacityIndex());
    				m_engine.addNewDriveGroup(m_currentlySelectedDG);
    				m_currentlySelectedDG.setisSSC(true);
    			}    				
    		}	
    		m_iTrigger = 2;
    	}	
    	else if(m_iTrigger==1) // unconfigured drives option
    	{
    		// Without this key, CSAVirtualDiskCreationPage takes its DGS_MODIFIED path instead of
    		// the hole path.
    		m_hmWizardData.remove(SELECTED_SPAN_HOLE); // nothing will be compared further
       		// Clearing the hole makes the next span hole choice go through the first-selection
       		// branch. m_currentlySelectedDG keeps its old reference.
       		m_currentlySelectedSpanHole = null;
			// Marks that a span hole chosen later must first drop the groups this option creates.
			m_hmWizardData.put(HOLE_AND_DG_VISITED, true);
    		if(m_currentlySelectedDG!=null)
    		{
    			//remove the drive group from the engine
    			m_engine.removeDriveGroup(m_currentlySelectedDG);
    		}
    		m_hmWizardData.put(DGS_MODIFIED, true);
    		m_iTrigger = 3;
    	}
    	
       super.onNext();
    } // end of the onNext()
    
    /*
     * This will construct DGHoleTableModel for CSA only as per one of the requirement
     * we need to reject the span Holes that are associated with drive group spanning
     * more than one span as well as those Span Hole's span does not have 100% SSDs
     * This will consturct table model containing Span Holes from Drive groups 
     * with 1 spans only and 100% SSDs
     * 
     */
    public void constructArrayHoleTableModelForCSA() 
    {
    	List lstHolesList = new ArrayList();
    	// Get All the drive groups form the advanced config engine
    	m_engine = (AdvanceConfigEngine)m_hmWizardData.get(ADVANCE_CONFIG_ENGINE);
		List lstExistingDG = m_engine.getExistingDriveGroups();
		if(lstExistingDG != null && !lstExistingDG.isEmpty()) 
		{
			for(byte bIndex = 0; bIndex < lstExistingDG.size(); bIndex++)
			{
				// Only drive groups with a span depth of 1 are considered.
				if(((DriveGroup)lstExistingDG.get(bIndex)).getSpanDepth()==1)
				{
					List lstSpanHoles = ((DriveGroup)lstExistingDG.get(bIndex)).getSpanHoles();
					if(lstSpanHoles!= null && !lstSpanHoles.isEmpty())
					{
						int iSSDCount = 0;
						int iPDCount  = 0;
						// Counts drives on the span of every hole. A group with two holes on a
						// four-drive span with three SSDs gives 6 SSDs of 8 drives and is left
						// out.
						for(int iLoop=0;iLoop<lstSpanHoles.size();iLoop++)
						{
							List phyicalCollection = ((SpanHole)lstSpanHoles.get(iLoop)).getSpan().getPhysicalDrivesList();
							iPDCount+=phyicalCollection.size();
							
							for(int iInnerIndex=0;iInnerIndex<phyicalCollection.size();iInnerIndex++)
							{
								if(((PhysicalDriveHelper)phyicalCollection.get(iInnerIndex)).isSSDDrive())
									iSSDCount++;
							}
						}
						// All-or-nothing: a group's holes are listed only when every counted drive
						// is an SSD.
						if(iSSDCount==iPDCount) 
						{	
							lstHolesList.addAll(lstSpanHoles);
						}	
					}
				}
			}
		}		
		// With no qualifying group the model is built on an empty list, not null.
		m_dgHoleTableModel = new DGHoleTableModel(lstHolesList);
    }
    
    public String getHelpPage()
    {
    	return HelpContextResourse.getHelpPageName(m_strHelpFileName);
    }

	/*
	 * This private class listen to the Jtable's rows selection i.e mouse clicks
	 */
	class ArrayTableListListener implements ListSelectionListener
	{
	    public void valueChanged(ListSelectionEvent e)
	    {
	    	JTable driveGroupTable =  m_driveGroupSelectionPanel.getDriveGroupTable();
	    	
	    		// Next stays enabled only while a table row is selected.
	    		if(driveGroupTable.getSelectedRow()==-1)
	    			setNextButtonStatus(false);
	    		else 
	    			setNextButtonStatus(true);
	    }

	}// end of the ArrayTableListListener
	
	
	/*
	 * Enables the drive group table while the radio button is selected and
	 * clears and disables it otherwise.
	 */
	class RadioButtonItemListener implements ItemListener
	{
	    public void itemStateChanged(ItemEvent ie)
	    {
	    	
	    	JRadioButton objEventButton = (JRadioButton)ie.getSource();
	    	JTable driveGroupTable =  m_driveGroupSelectionPanel.getDriveGroupTable();
	    	// While this button is selected, Next waits for a row to be picked in the table.
	    	if(objEventButton.isSelected())// if or radio button is selected
	    	{
	    		driveGroupTable.setEnabled(true);
	    		setNextButtonStatus(false);
	    	}
	    	else // if or radio button is not selected
	    	{ 
	    		// Clearing first lets the table's selection listener switch Next off before the
	    		// next line turns it back on. In the other order Next would stay disabled.
	    		driveGroupTable.clearSelection();// clear the selection till now
	    		driveGroupTable.setEnabled(false);
	    		setNextButtonStatus(true);
	    	}
	    }
	}// end of the itemListener class

}//end of CSAHolesUnconfigPdSelectionPage class
