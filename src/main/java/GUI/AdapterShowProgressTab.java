/*
 * Shows one progress bar for each drive with an ongoing operation, with virtual disks in the left
 * column and physical drives in the right, and a button strip below for Close, Abort All,
 * Suspend/Resume All and patrol read suspend/resume. The tab observes the adapter helper and every
 * logical and physical drive helper. update either adds and removes single bars or calls refresh,
 * which rebuilds both columns from freshly read drive arrays. progHash maps each drive helper to
 * its bar, and the button handlers, the enable checks and update all read it. cleanUp undoes the
 * observer registrations made by the constructor and by refresh.
 */
package GUI;

import GUIHelper.AdapterHelper;
import GUIHelper.GUIHelperInterface;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.OperationProgressBar;
import GUIHelper.PhysicalDriveHelper;

import KernelServices.NotifyObject;

import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Utils.ColorHash;
import Utils.CustomMsgBox;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

/**
 * Tab panel that observes the adapter helper and the drive helpers, keeping the bars and the
 * button states in step with their notifications.
 */
public class AdapterShowProgressTab extends JPanel implements Observer {
    /**
     * Single-column grid with any number of rows and a 20-pixel vertical gap, so each bar added
     * becomes a new row.
     */
    private JPanel physicalPart = new JPanel (new GridLayout(0, 1, 0, 20));
    private JPanel virtualPart = new JPanel (new GridLayout(0, 1, 0, 20));

    /**
     * Drive helper arrays as read at the last refresh; the can-disable checks and isPRavailable
     * iterate them, so they must be set before any of those run.
     */
    private LogicalDriveHelper [] logi;
    private PhysicalDriveHelper [] phys;

    private AdapterHelper adapter;

    /**
     * Kept as fields so that update can enable and disable them after construction.
     */
    JButton resumeallButton;
    JButton suspendallButton;
    JButton suspendPRButton;
    JButton resumePRButton;
    JButton abortAllButton;

    /**
     * Set true only when every bar present at construction reports paused.
     */
    boolean suspendallenabled=false;


    /**
     * Key is a drive helper (an Observable), value is its OperationProgressBar; add paths check
     * containsKey first, so a helper has at most one bar.
     */
    private Hashtable progHash = new Hashtable ();
    /**
     * Owning dialog; the Close handler casts it to GroupShowProgressDialog, so it must be of that
     * type.
     */
    private VivaldiBaseDialog iGroupprogressDialog = null;
    JScrollPane m_virtualScrollPane = null;

    /**
     * Order matters: register on the adapter, build the split view, call refresh to fill logi,
     * phys and progHash, then build buttons whose visibility and enabled state depend on what
     * refresh found.
     */
    public AdapterShowProgressTab(AdapterHelper adapter,VivaldiBaseDialog progDialog) {
        iGroupprogressDialog = progDialog;
        this.adapter = adapter;
        // Adapter-level events reach update from here on; the drive helpers are registered later,
        // inside refresh.
        this.adapter.addObserver(this);
        setLayout(new BorderLayout ());

	virtualPart.setBorder(BorderFactory.createTitledBorder(Resource.getString ("MSG_LDPROGRESS_TEXT","Ongoing Operations on Virtual Disks")));
	physicalPart.setBorder(BorderFactory.createTitledBorder(Resource.getString ("MSG_PDPROGRESS_TEXT",  "Ongoing Operations on Physical Drives"))); 

        physicalPart.setBackground(ColorHash.getColor ("LIGHT_BACKGROUND"));
        virtualPart.setBackground(ColorHash.getColor ("LIGHT_BACKGROUND"));
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(virtualPart), new JScrollPane(physicalPart));
        // Divider at 320/1024 of the screen width, multiplied before dividing to keep integer
        // precision; a 1280-pixel screen gives 1280*320/1024 = 400 pixels.
        split.setDividerLocation(MainFrame.SCREEN_SIZE.width * 320/1024);
        this.add(split, BorderLayout.CENTER);

        // Must run before the checks below, which read progHash, logi and phys; at this point
        // suspendallButton is still null, which updateLDProgress guards against.
        refresh();
	Object[] pow;
	JPanel panel = new JPanel();
        
        // The result holds the button text first and, when the label carries one, a second element
        // whose first character becomes the mnemonic; the length check covers labels without it.
        String[] strings = Resource.getStringWithMnemonic (Resource.getString ("BUTTON_CLOSE_TEXT", "Close[C]"));
	JButton b = new JButton (strings [0]);
        
        if (strings.length == 2) {
            b.setMnemonic (strings [1].charAt (0));
        }
        
        b.setToolTipText (Resource.getString ("BUTTON_CLOSE_DSC_2", "Close progress window"));
        b.addActionListener (
            new ActionListener () {
                // Close hands control to the owning dialog, which does the closing.
                public void actionPerformed (final ActionEvent evt) {
                   ((GroupShowProgressDialog)iGroupprogressDialog).closeOpt();
                }
            }
        );         
        String[] strings1 = Resource.getStringWithMnemonic (Resource.getString ("BUTTON_ABORTALL_TEXT", "Abort All[A]"));
	abortAllButton = new JButton (strings1 [0]);
        
        if (strings1.length == 2) {
            abortAllButton.setMnemonic (strings1 [1].charAt (0));
        }
        
        //add check for view only mode in this class
        abortAllButton.setVisible(VivaldiStartupDialog.mainScreen.fullAccess);
        abortAllButton.setToolTipText (Resource.getString ("BUTTON_ABORTALL_DSC","Abort All"));
        abortAllButton.addActionListener (
            new ActionListener ()	
            {
                public void actionPerformed (final ActionEvent evt) {
		     // Snapshot of the bars taken at click time; the confirmation is asked only when at
		     // least one bar exists, and with none the loop does nothing.
		     Object[] pow=progHash.values().toArray();
                     if(pow.length>0)
                     {
                     	if(!CustomMsgBox.confirm(Resource.getString ("MSG_ABORTALL_CONFIRM", "This will abort all the operations shown above ! Are you sure ?")))
                     		  return;
                     }
                     // kill is called on each bar in turn; what each bar does with it is up to
                     // OperationProgressBar.
                     for(int i=0;i < pow.length;i++)
                        {
                                 ((OperationProgressBar)pow[i]).kill();
                        }
               }
            }
        );         

        	
        String[] strings2 = Resource.getStringWithMnemonic (Resource.getString ("BUTTON_RESUMEALL_TEXT", "Resume All[R]"));
        resumeallButton =new JButton (strings2 [0]);
        if (strings2.length == 2) {
            resumeallButton.setMnemonic (strings2 [1].charAt (0));
        }
        String[] strings3 = Resource.getStringWithMnemonic (Resource.getString ("BUTTON_SUSPENDALL_TEXT", "Suspend All[u]"));
        suspendallButton = new JButton (strings3 [0]);
        if (strings3.length == 2) {
            suspendallButton.setMnemonic (strings3 [1].charAt (0));
        }
        
        String[] strings4 = Resource.getStringWithMnemonic (Resource.getString ("BUTTON_PRSUSPEND_TEXT", "Suspend Patrol Read[P]"));
        suspendPRButton = new JButton (strings4 [0]);
        if (strings4.length == 2) {
            suspendPRButton.setMnemonic (strings4 [1].charAt (0));
        }        
        String[] strings5 = Resource.getStringWithMnemonic (Resource.getString ("BUTTON_PRRESUME_TEXT", "Resume Patrol Read[P]"));
        resumePRButton= new JButton (strings5 [0]);
        if (strings5.length == 2) {
            resumePRButton.setMnemonic (strings5 [1].charAt (0));
        }
        //add check for view only mode in this class
        if (adapter.getAdapterInfo().getadapterOperationsEx_MR_CTRL_INFO().getSupportSuspendResumeBGops() != 0)
        {
        	// Listeners for Resume All, Suspend All and the patrol read pair are attached only
        	// when the controller reports a nonzero suspend/resume background-ops flag; the same
        	// flag also gates adding these buttons to the strip further down.
        	resumeallButton.setVisible(VivaldiStartupDialog.mainScreen.fullAccess);
        	resumeallButton.setToolTipText (Resource.getString ("BUTTON_RESUMEALL_DSC","Resume All"));
        	resumeallButton.addActionListener (	
        		new ActionListener ()	
               		 {
                   		 public void actionPerformed (final ActionEvent evt) {
				 // Same snapshot-and-confirm pattern as Abort All; the resume handler passes true
				 // to suspendresume.
				 Object[] pow=progHash.values().toArray();
                    		 if(pow.length>0)
                    		 {
                     			if(!CustomMsgBox.confirm(Resource.getString ("MSG_RESUMEALL_CONFIRM", "This will resume all the operations shown above ! Are you sure ?")))
                     				 return;
                     	 	 }
                     		for(int i=0;i < pow.length;i++)
                        		{
                                	((OperationProgressBar)pow[i]).suspendresume(true);
                        		}
        			}
          			}
        	);         
		    //add check for view only mode in this class
		     suspendallButton.setVisible(VivaldiStartupDialog.mainScreen.fullAccess);
		     suspendallButton.setToolTipText (Resource.getString ("BUTTON_SUSPENDALL_DSC","Suspend All"));
		     suspendallButton.addActionListener (
		           new ActionListener ()
		           {
		               public void actionPerformed (final ActionEvent evt) {
				    // Mirror of the resume handler, passing false to suspendresume for each bar.
				    Object[] pow=progHash.values().toArray();
		            	    if(pow.length>0)
                            	    {
                     			if(!CustomMsgBox.confirm(Resource.getString ("MSG_SUSPENDALL_CONFIRM", "This will suspend all the operations shown above ! Are you sure ?")))
                     				    return;
                     	 	    }
                     		    for(int i=0;i < pow.length;i++)
                        		{
                                		 ((OperationProgressBar)pow[i]).suspendresume(false);
                        		}
		                }
		           }
		);         
		 //add check for view only mode in this class
		suspendPRButton.setVisible(VivaldiStartupDialog.mainScreen.fullAccess);
                suspendPRButton.setToolTipText (Resource.getString ("BUTTON_SUSPENDPR_DSC","Suspend Patrol Read"));
                suspendPRButton.addActionListener (
                    new ActionListener ()
                   {
                       // Patrol read is suspended through the adapter device object, not per bar;
                       // suspendPR(false) is used here and suspendPR(true) in the resume handler.
                       // Confirmation is asked only while bars are shown.
                       public void actionPerformed (final ActionEvent evt) {
                            //suspend our PR operation                 
                	     if(progHash.values().toArray().length>0)
                             {
                     	     	if(!CustomMsgBox.confirm(Resource.getString ("MSG_SUSPENDALL_CONFIRM", "This will suspend all the operations shown above ! Are you sure ?")))
                     	     	return;
                     	     }
                     	    ((SASAdapter)adapter.getDeviceObject()).suspendPR(false);
                
                        }
                   }
                 );
                  //add check for view only mode in this class
                 resumePRButton.setVisible(VivaldiStartupDialog.mainScreen.fullAccess);
                    resumePRButton.setToolTipText (Resource.getString ("BUTTON_RESUMEPR_DSC","Resume Patrol Read"));
                    resumePRButton.addActionListener (
                         new ActionListener ()
			{
                 		public void actionPerformed (final ActionEvent evt) {
				
				    if (progHash.values ().toArray ().length>0)
                                    {
                     		    if(!CustomMsgBox.confirm(Resource.getString ("MSG_RESUMEALL_CONFIRM", "This will resume all the operations shown above ! Are you sure ?")))
                     		    return;
                     	 
                     	 	    }
                	    ((SASAdapter)adapter.getDeviceObject()).suspendPR(true);
			
				}
                         }
    		    );
        }
	// True once any bar reports canKill; decides whether Abort All is added to the strip.
	boolean checkAbortAll=false;
        pow=progHash.values().toArray();
	if(pow != null && pow.length > 0)
	{
		for(int i=0;i<pow.length;i++)
		{
		    if(((OperationProgressBar)pow[i]).canKill())
		    {
        	    checkAbortAll=true;
		     break;
                     }
                }
        }
	// True once any bar reports cansuspendresumeall; decides whether Suspend All and Resume All
	// are added.
	boolean checkSuspendAll=false;
        pow=progHash.values().toArray();
	if(pow != null && pow.length > 0)
	{
		for(int i=0;i<pow.length;i++)
		{
		    if(((OperationProgressBar)pow[i]).cansuspendresumeall())
		    {
        	    checkSuspendAll=true;
		     break;
                     }
                }
        }
        // Becomes 1 as soon as a bar reporting checkIfPaused is found, and stays 0 when there are
        // no bars.
        int checkSuspAll=0;
	if(pow != null && pow.length > 0)
	{
		for(int i=0;i<pow.length;i++)
		{
		        if(((OperationProgressBar)pow[i]).checkIfPaused())
		         {
		                checkSuspAll=(checkSuspAll==0)?1:checkSuspAll;
                   		break;
		         }
		}
			
	}
	// count tallies paused bars, and suspendallenabled is set only when it reaches pow.length;
	// with 3 bars all paused it is set on the third, with 2 of 3 paused it stays false.
	int count=0;
	if(pow != null && pow.length > 0)
        {
                for(int i=0;i<pow.length;i++)
                {
                        if(((OperationProgressBar)pow[i]).checkIfPaused())
                         {
                                checkSuspAll=(checkSuspAll==0)?1:checkSuspAll;
                                break;
                         }
                }
		for(int i=0;i<pow.length;i++)
                {
                        if(((OperationProgressBar)pow[i]).checkIfPaused())
                         {
                                count = count+1;
				if(count==pow.length)
				{        
                                 suspendallenabled=true;
				}
                         }
                }
        }
       	// Close is always present; every other button is added only under the conditions below.
       	panel.add(b);
        // Suspend/Resume All appear only for adapter types other than 2 and 3, with the support
        // flag set and a bar that allows suspend/resume-all. Both get disabled when both checks
        // hold, otherwise at most one of them.
        if(((SASAdapter)adapter.getDeviceObject()).getAdapterType() != 2 &&
		((SASAdapter)adapter.getDeviceObject()).getAdapterType() != 3  && adapter.getAdapterInfo().getadapterOperationsEx_MR_CTRL_INFO().getSupportSuspendResumeBGops() != 0)
	{
        	            if (checkSuspendAll )
                         {
                        	if(canDisableSuspendAll() && canDisableResumeAll()){
                                	suspendallButton.setEnabled(false);
					resumeallButton.setEnabled(false);
				}else if(canDisableSuspendAll())
                                    	suspendallButton.setEnabled(false);
				else if(canDisableResumeAll())
                                     resumeallButton.setEnabled(false);
                        	panel.add(suspendallButton);
                        	panel.add(resumeallButton);
                         }
	}
        // Abort All uses the same adapter-type exclusion but needs a killable bar instead of the
        // support flag.
        if(((SASAdapter)adapter.getDeviceObject()).getAdapterType() != 2 &&
		((SASAdapter)adapter.getDeviceObject()).getAdapterType() != 3 &&  checkAbortAll )
	{
      	 panel.add(abortAllButton);
	}
	
	// Both patrol read checks run even when isPRavailable then turns out false, and each can call
	// PRprogAdd or PRprogRemove on every bar while it scans.
	if(!adapter.isSWRController() && adapter.getAdapterInfo().getadapterOperationsEx_MR_CTRL_INFO().getSupportSuspendResumeBGops() != 0)
	{
			boolean canDisableSuspendPR=canDisableSuspendPR();
			boolean canDisableResumePR=canDisableResumePR();
               	 	if(isPRavailable()){
			     
				if(canDisableSuspendPR){
				      	suspendPRButton.setEnabled(false);
				 }
				if(canDisableResumePR){
				       	resumePRButton.setEnabled(false);
				 }

				        panel.add(suspendPRButton);
				        panel.add(resumePRButton);
			 }
	}
		    // Preferred height of 50 keeps the button strip short under the split view, and it
		    // scrolls if the buttons do not fit.
		    m_virtualScrollPane = new JScrollPane(panel,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		    m_virtualScrollPane.setPreferredSize(new Dimension (250,50));
		    this.add(m_virtualScrollPane, BorderLayout.SOUTH);
       }

   /**
    * Scans logical drives, then physical drives. Returns false at the first blocking case, true
    * early when an LD doing fgi, recon or erase, or an LD whose progress state is true, has a
    * member PD whose state is true, and otherwise true only if some progress was seen. With no
    * drives at all it returns false. An exception on one LD is printed and that LD is skipped.
    */
   private boolean canDisableSuspendAll()
   {boolean foundProgresses=false;
	for(int j=0 ;j < logi.length;j++)
        {   
	  try
	  {
		    SASLogicalDrive ld = (SASLogicalDrive)logi[j].getDeviceObject();
		    // An LD without progress of its own is judged by its member PDs: a PD with progress
		    // whose state is false and whose active patrol flag is not 1 blocks, while any other
		    // PD with progress counts as found.
		    if(logi[j].getProgressInfo() == null)
		    {
			//PR might be running in this logical drive.
			for(PhysicalDriveHelper pd : logi[j].getPDListInLd())
			{       
				if(pd.getProgressInfo() != null)
				{
					if(!(pd.getProgressInfo().state) && pd.getInformation().getprogInfo().getactive_MR_PD_PROGRESS1().getpatrol() != 1)
					{
						foundProgresses= false;
				                return false;
					}
					foundProgresses = true;
				}
			}
		    	continue;
		    }
                // A disassociating LD only counts as found and never blocks.
                if(ld.getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getdisassociate())
                {
                   foundProgresses= true;
                   continue;
                }
		// For fgi, recon or erase, a member PD whose state is true ends the scan with true; every
		// other member PD, with or without progress, counts as found.
		if(ld.getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getfgi() || ld.getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getrecon() || ld.getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().geterase())
                {
                    for(PhysicalDriveHelper pd : logi[j].getPDListInLd())
                    {       
			    if(pd.getProgressInfo() != null)
			    { 
				if(pd.getProgressInfo().state)
                        	{
                          	    foundProgresses=true;
				    return true;
                        	}
				foundProgresses= true;
			    }
			    else
				foundProgresses= true;
                    }
                   continue;
                }

		// An LD whose own state is true: a member PD whose state is true ends with true, and a PD
		// without progress counts as found.
		if(logi[j].getProgressInfo().state)
		{
		  for(PhysicalDriveHelper pd : logi[j].getPDListInLd())
		  {
			    if(pd.getProgressInfo() != null)
			    {
                            if(pd.getProgressInfo().state)
                            {
                                foundProgresses=true;
                                return true;
                            }
			    }
			    else
			     foundProgresses=true;
		  }
		  continue;
		}
		// Reached only for an LD with progress whose state is false and that is none of the cases
		// above, so such an LD alone gives false.
		return false;
          }catch(Exception e)
          {
             e.printStackTrace();
          }
         }
         

       // Every physical drive with progress counts as found, except that one whose state is false
       // and whose active copy-back flag is 1 gives false. Example: one LD with state true and one
       // member PD without progress, and no other PD progress, ends with found true and returns
       // true.
       for(int j=0;j < phys.length;j++)
       {
          if(phys[j].getProgressInfo() != null)
          {
             if(!phys[j].getProgressInfo().state)
	     {
		 if(phys[j].getInformation().getprogInfo().getactive_MR_PD_PROGRESS1().getCopyBack() == 1)
		   return false;
	     }
	     foundProgresses=true;
	 }
       }
	  if(foundProgresses)
            return true;
	  else
		return false;
     }

   /**
    * Counterpart of canDisableSuspendAll with the state tests inverted: an LD without progress is
    * blocked by a member PD whose state is true and is not on patrol, an LD whose state is false
    * returns true at a member PD whose state is true, and a physical drive blocks when its state
    * is true and copy-back is 1. Returns true only if some progress was found; with no drives it
    * is false.
    */
   private boolean canDisableResumeAll()
   {
       boolean foundProgresses=false;
              for(int i=0;i < logi.length;i++)
              {
               try
               {
                    SASLogicalDrive ld = (SASLogicalDrive)logi[i].getDeviceObject();
		    if(logi[i].getProgressInfo() == null)
		    {
					        //PR might be running in this logical drive.
					        for(PhysicalDriveHelper pd : logi[i].getPDListInLd())
					        {
					                if(pd.getProgressInfo() != null)
					                {
					                     if(pd.getProgressInfo().state && pd.getInformation().getprogInfo().getactive_MR_PD_PROGRESS1().getpatrol() != 1)
					                     {
					                             foundProgresses= false;
					                             return false;
					                     }
					                     foundProgresses = true;
					                }
					        }
					    continue;
		    }
                    // A disassociating LD counts as found and is never judged further.
                    if(ld.getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getdisassociate())
                    {
                       foundProgresses= true;
                       continue;
                    }
		    // An LD whose state is false: any member PD whose state is true ends the scan with
		    // true, and a PD without progress counts as found.
		    if(!logi[i].getProgressInfo().state)
		    {
		       for(PhysicalDriveHelper pd : logi[i].getPDListInLd())
		       {
			    if(pd.getProgressInfo() != null)
                            {
				if(pd.getProgressInfo().state)
                                {
                                       foundProgresses=true;
                                       return true;
                                }
                            }
	  		    else
	  		    	foundProgresses=true;
           	     }
		     continue;
		    }
		    if(!logi[i].getProgressInfo().state)
		    {
		     for(PhysicalDriveHelper pd : logi[i].getPDListInLd())
		     {
		    			if(pd.getProgressInfo() != null)
					{
					    if(pd.getProgressInfo().state)
				    		{
				                       foundProgresses=true;
						       return true;
				    		}
					    foundProgresses=false;
						
					}
		     }
		    continue;
		  }
		   // Reached for an LD with progress whose state is true and that is not disassociating,
		   // which makes the result false.
		   return false; 
               }catch(Exception e)
               {
                  e.printStackTrace();
               }
	     }
         // Any physical drive with progress counts as found, except that state true together with
         // copy-back 1 gives false at once.
         for(int i=0;i < phys.length;i++)
         {
        	 if(phys[i].getProgressInfo() != null)
         	 {
                     if(phys[i].getProgressInfo().state)
                     {
			   if(phys[i].getInformation().getprogInfo().getactive_MR_PD_PROGRESS1().getCopyBack() == 1)
			     return false;
                     }    
			 foundProgresses=true;
         	 }
         }
	   if(foundProgresses)
            return true;
	   else
		return false;
   }

   /**
    * True as soon as a physical drive has progress info and an active patrol flag of 1; decides
    * whether the patrol read pair is shown at all.
    */
   private boolean isPRavailable()
   {
		    for(int i = 0;i < phys.length; i++)
		    {
               	      if(phys[i].getProgressInfo() != null)
		          {
				if(phys[i].getInformation().getprogInfo().getactive_MR_PD_PROGRESS1().getpatrol() == 1)
				{
			   		return true;
				}
		    	     }
                    }
       return false;
   }

   /**
    * Only the first physical drive with progress and an active patrol flag of 1 decides the
    * result. If its state is true the result is true. If its state is false, PRprogAdd is called
    * on every bar and the result is false. With no such drive the result is false.
    */
   private boolean canDisableSuspendPR()
   {
		boolean isThereAnyPRrunning=false;
                    for(int i = 0; i < phys.length; i++)
		    {
               	      if(phys[i].getProgressInfo() != null)
		      {
				if(phys[i].getInformation().getprogInfo().getactive_MR_PD_PROGRESS1().getpatrol() == 1)
				{
			   		if(!phys[i].getProgressInfo().state)
					{
				  		Object[] pows = progHash.values().toArray();
					        for(int j=0;j < pows.length;j++)
					        {
					          ((OperationProgressBar)pows[j]).PRprogAdd();
					        }
				  		return isThereAnyPRrunning;
					}
					return true;
				}
		     	}
                    }           
	  return isThereAnyPRrunning;
   }

   /**
    * Mirror of canDisableSuspendPR: at the first patrolling drive, state false gives true, and
    * state true calls PRprogRemove on every bar and gives false. With no patrolling drive the
    * result is false.
    */
   private boolean canDisableResumePR()
   {
	boolean isThereAnyPRsuspended=false;
        for(int i = 0;i < phys.length; i++)
	{
                   if(phys[i].getProgressInfo() != null)
		   {
			if(phys[i].getInformation().getprogInfo().getactive_MR_PD_PROGRESS1().getpatrol() == 1)
			{
			   if(phys[i].getProgressInfo().state)
			   {
				Object[] pows = progHash.values().toArray();
				for(int j=0;j < pows.length;j++)
				{
					((OperationProgressBar)pows[j]).PRprogRemove();
				}
                                return isThereAnyPRsuspended;
			   }
			    return true;
			}
		   }
	}
     return isThereAnyPRsuspended;
   }

   /**
    * Empties the virtual column and adds a bar for each LD that has progress info, recording it in
    * progHash. If canDisableSuspendAll holds during any iteration, Suspend All is disabled after
    * the loop.
    */
   private void updateLDProgress ()  {
    	int numberOfAddedOperations = 0;
    	boolean enableSuspendAll = false;
   	virtualPart.removeAll();

        for ( int i = 0; i < logi.length; i++) {
            // An exception on one LD is printed and that LD simply gets no bar; the remaining LDs
            // are still processed.
            try  {
		if(logi [i].getProgressInfo () != null) {
		    OperationProgressBar oper = new OperationProgressBar(logi [i]);
		    SASLogicalDrive ld = (SASLogicalDrive)logi[i].getDeviceObject();
		    if(canDisableSuspendAll())
                       enableSuspendAll = true;
		    progHash.put (logi [i], oper);
		    virtualPart.add (oper);
		    numberOfAddedOperations++;
                }
             }catch (Exception ex) {
		ex.printStackTrace ();
             }
          }
         // The null check matters because the constructor's first refresh runs before
         // suspendallButton is created.
         if(enableSuspendAll && suspendallButton != null)
	 {
	 	suspendallButton.setEnabled(false);
	 }
	 // validate and repaint are needed after removeAll and add so the grid lays out the new set of
	 // bars.
	 virtualPart.validate();
 	 virtualPart.repaint();
   }
    
   /**
    * Same rebuild for physical drives; an exception on one drive is swallowed, so that drive just
    * gets no bar.
    */
   private void updatePDProgress () {
        int numberOfAddedOperations = 0;
	physicalPart.removeAll();
        for ( int i = 0; i < phys.length; i++) {
		try  {
	             if(phys[i].getProgressInfo () != null) {
                          OperationProgressBar oper = new OperationProgressBar(phys[i]);
                          progHash.put (phys[i], oper);
			  physicalPart.add (oper);
			  numberOfAddedOperations++;
             	     }
        	}catch (Exception ex) {}
      }
      physicalPart.validate ();
      physicalPart.repaint (); 
   }

    /**
     * Any notification whose event detail is null is ignored, drive notifications included.
     * Adapter notifications are switched on the event detail code, and drive notifications on
     * jniCode.
     */
    public void update(Observable o, Object obj) {
        NotifyObject nObj = (NotifyObject) obj;
	// The notify code is offset by 0x102000 so the cases below use small numbers; 0x10202E gives
	// 46, which falls in the bar-removal group.
	int jniCode = nObj.getNotifyCode () - 0x102000;
	GUIHelperInterface helper=(GUIHelperInterface)o; 
        	OperationProgressBar oper;
        	MR_EVT_DETAIL evtDetail = (MR_EVT_DETAIL)nObj.getNotifyObject ();
		if(evtDetail != null)
		{	
			if (o instanceof AdapterHelper && evtDetail != null) {
	                     switch (evtDetail.getcode()) {
			           case 35 :
		                    {
					// Reads the physical drives first so the patrol flags can be cleared on the
					// current helpers, then refresh rebuilds everything.
					phys = adapter.getPhysicalDrives();
					for(int i=0;i < phys.length;i++)
					{
					    short state = ((SASPhysicalDrive)phys[i].getDeviceObject()).getState();
					    // drives in these states no longer run a patrol read
					    if(state == 24 || state == 2)
					    {
					        phys[i].getInformation().getprogInfo().getactive_MR_PD_PROGRESS1().setpatrol(0);
					        phys[i].getInformation().getprogInfo().getpause_MR_PD_PROGRESS1().setpatrol(0);
					    }
					}
		           	 	// refresh rereads the drive arrays and rebuilds both columns, so the bars
		           	 	// reflect the cleared patrol flags.
		           	 	refresh();
			   		break;
			  	     }

               	  	    case 36 :
				 {
				    // Resume patrol read is enabled first, then refresh gives the checks new drive
				    // data. When both checks hold, both buttons are left as they are; otherwise
				    // each check that holds disables its button.
				    resumePRButton.setEnabled(true);
				  refresh();
                            		// Both checks are always evaluated, so their PRprogAdd or
                            		// PRprogRemove side effects on the bars happen before the
                            		// test.
                            		boolean canDisableSuspendPR=canDisableSuspendPR();
                            		boolean canDisableResumePR=canDisableResumePR();
							        
                            		if(canDisableSuspendPR && canDisableResumePR){
                                		   break;
                            		}
                           		if(canDisableSuspendPR){
                                 		suspendPRButton.setEnabled(false);
                    				}
                            		if(canDisableResumePR){
                                		resumePRButton.setEnabled(false);
                            		}
                               break;
                          }

			    // These codes, and 419 below, only need a full rebuild.
			    case 37 :
			    case 39 :
				 refresh();
                                 break; 

	                  case 38 :
	                      {
				     // Mirror of case 36 with Suspend enabled first; when only the suspend check
				     // holds, Suspend is disabled and the resume check is not consulted.
				     suspendPRButton.setEnabled(true);
				     refresh();
                            		boolean canDisableSuspendPR=canDisableSuspendPR();
                            		boolean canDisableResumePR=canDisableResumePR();
							        
                            		if(canDisableSuspendPR && canDisableResumePR){
                                		   break;
                            		}
                           		if(canDisableSuspendPR){
                                 		suspendPRButton.setEnabled(false);
        	                         	break;
                          		}
                            		if(canDisableResumePR){
                                		resumePRButton.setEnabled(false);
                            		}
                            		break;
	                    }

			    case 419 :
				 refresh();
                                 break;

			    default: break;
		}
			}
				else
                	     {
		
                    	   try {
	                  switch (jniCode) {
                            case 46:
                            case 48:
                            case 49:
                            case 51:
                            case 56:
                            case 58:
                            case 59:
                            case 61:
                            case 62:
                            case 67:
                            case 68:
                            case 72:
                            case 74:
                            case 75:
                            case 98:
                            case 100:
                            case 101:
                            case 102:
                            case 107:
                            case 277:
                            case 278:
                            case 282:
                            case 293:
                            case 294:
                            case 295:
                            case 420:
                            case 421:
                            case 424:
                            case 425:
                            case 426:
                            case 429:
                            case 436:
                            case 437:
                            case 439:
                                  // Removal group: a helper that has a bar loses it from its
                                  // column and from progHash, and the whole tab is laid out again.
                                  // A helper without a bar is left alone.
                                  if(progHash.containsKey (o)) {
                                        oper = (OperationProgressBar)progHash.get (o);
                                        // remove is called before the panel removal, so the bar
                                        // can do its own teardown first.
                                        oper.remove ();
					if( o instanceof LogicalDriveHelper)
					{
                                        	virtualPart.remove (oper);
					}
					else if (o instanceof PhysicalDriveHelper)
					{
                                        	physicalPart.remove (oper);
					}
                                        progHash.remove (o);
                                        validate ();
                                        repaint ();
                                    } 
                                    
                                    break;

                                case 52:
                                case 53:
                                case 65:
                                case 66:
                                case 69:
                                case 71:
                                case 77:
                                case 80:
                                case 103:
                                case 105:
                                case 106:
                                case 276:
                                case 279:
                                case 281:
                                case 422:
                                case 427:
                                case 435:
                                case 438:
                              
                                    // Add group: a bar is created only when the helper reports
                                    // progress and has none yet, so repeated notifications never
                                    // duplicate a bar.
                                    if(helper. getProgressInfo () != null) {
                                        if (!progHash.containsKey (o)) {
                                            
                                            oper = new OperationProgressBar ((GUIHelperInterface)o);
					
                                            progHash.put (o, oper);
                                            
                                            if(o instanceof LogicalDriveHelper) {
                                                virtualPart.add (oper);
						virtualPart.validate();
						virtualPart.repaint();
                                            }
                                            else if (o instanceof PhysicalDriveHelper)
		                            {
        	                              physicalPart.add (oper);
                	                      physicalPart.validate ();
                        	              physicalPart.repaint ();
                                            }
					}
                                        } 
                                    break;
                                case 78:
                                case 104:
                                case 280:
                                case 408:
                                case 410:
					// Suspend All and Abort All are re-enabled before refresh, then the same
					// disable rules as in the constructor are applied to the new state; Resume All
					// is only ever disabled here, never re-enabled.
					suspendallButton.setEnabled(true);
					abortAllButton.setEnabled(true);
				        refresh();
	            			if(canDisableSuspendAll() && canDisableResumeAll()){
	                		suspendallButton.setEnabled(false);
                            		resumeallButton.setEnabled(false);
	            			}else if(canDisableSuspendAll())
	                			suspendallButton.setEnabled(false);
                				else if(canDisableResumeAll())
	                			resumeallButton.setEnabled(false);
                                 break;

				case 94:
                                        // The cast means this code is only handled for physical
                                        // drive helpers; for any other helper the resulting
                                        // exception is caught and printed below.
                                        PhysicalDriveHelper pd = (PhysicalDriveHelper)o;
                                        // Patrol progress is cast to int and compared with 100:
                                        // any other value adds a bar as in the add group, and
                                        // exactly 100 removes the drive's bar.
                                        if((int)pd.getInformation().getprogInfo().getpatrol().getprogress() != 100)  
                                        {        

                                                if(helper. getProgressInfo () != null) {
			                        if (!progHash.containsKey (o)) {

	                                            oper = new OperationProgressBar ((GUIHelperInterface)o);

        	                                    progHash.put (o, oper);

                	                            if(o instanceof LogicalDriveHelper) {
                        	                        virtualPart.add (oper);
                                	                virtualPart.validate();
                                        	        virtualPart.repaint();
                                                    }
                                          	else if (o instanceof PhysicalDriveHelper)
                                           	{
                                                    physicalPart.add (oper);
                                                    physicalPart.validate ();
                                                    physicalPart.repaint ();
                                                }
                                         	}
                                        }
                                    }
                                    else
                                    {
                                        if(progHash.containsKey (o)) {
                                                oper = (OperationProgressBar)progHash.get (o);
                                                oper.remove ();
                                        	if (o instanceof PhysicalDriveHelper)
                                        	{
                                               		physicalPart.remove (oper);
					}
                                                progHash.remove (o);
                                                validate ();
                                                repaint ();
                                    	}
                                    }
                                    break;

                                // Mirror of the group above: Resume All is re-enabled, then
                                // refresh and the same disable rules run.
                                case 407:
                                case 409:
                                case 411:
                                case 412:
                                case 413:
						 resumeallButton.setEnabled(true);
                                                 refresh();

					   if(canDisableSuspendAll() && canDisableResumeAll()){
           		 			suspendallButton.setEnabled(false);
                     resumeallButton.setEnabled(false);
					   }
					   else if(canDisableSuspendAll())
           		 			suspendallButton.setEnabled(false);
					   else if(canDisableResumeAll())
            		 			resumeallButton.setEnabled(false);
							 
                                            break;

                                // These codes only need a full rebuild.
                                case 414:
                                case 415:
                                case 416:
                                case 417:
                                case 418:
                                    refresh();
                                    break;

                                default: break;
	            	    }
	                   }catch (Exception ex) { ex.printStackTrace (); }
        	  }
	      }
    }

/**
 * Drive helpers are unregistered first, then the adapter, then every bar is detached from its
 * helper, so no further update reaches this tab or its bars.
 */
public void cleanUp () {
	stopObserving ();
	adapter.deleteObserver (this);
        detachBars ();
    }
    
    /**
     * refresh rebuilds all state. It detaches old bars and helpers, empties progHash and rereads the drive arrays before the
     * panels are rebuilt, so no bar from an old drive list survives. addObserver on a
     * java.util.Observable ignores an observer that is already registered, so repeated refreshes
     * do not stack registrations.
     */
    private void refresh () {
        // Old helpers must be unregistered while logi and phys still point at them; after the
        // reassignment below they could no longer be reached, and this tab would remain registered
        // on them.
        stopObserving ();
        detachBars ();
        logi = adapter.getLogicalDrives ();
	phys = adapter.getPhysicalDrives ();
	// progHash was emptied by detachBars just above, so both columns and the map are rebuilt
	// together from the new arrays.
	updateLDProgress ();
        updatePDProgress ();
	// Registration happens after the bars are built, so notifications arrive only once the new
	// bars are in place.
	for (int i = 0; i <logi.length; i++) {
            logi [i].addObserver (this);
        }

        for (int i = 0; i < phys.length; i++) {
                phys [i].addObserver (this);
        }
    }

    /**
     * The null checks cover the first refresh, which runs before logi and phys have ever been
     * assigned.
     */
    private void stopObserving () {
	if (logi != null) {
            for (int i = 0; i < logi.length; i++) {
                logi [i].deleteObserver (this);
            }
	}
	if (phys != null) {
        	for (int i = 0; i <phys.length; i++) {
        	    phys [i].deleteObserver (this);
        	}
	}
    }    

    /**
     * Each bar is unregistered from the helper it observes before the map is cleared; the bars
     * themselves are not taken off the panels here, since updateLDProgress and updatePDProgress
     * empty the columns.
     */
    private void detachBars () {
        Enumeration en = progHash.keys ();
        while (en.hasMoreElements ()) {
            // Keys are drive helpers, so the cast to Observable holds for every entry this class
            // puts into the map.
            Observable o = (Observable)en.nextElement ();
            Observer oper = (Observer)progHash.get (o);
            if (oper != null)
                o.deleteObserver (oper);
        }
        progHash.clear ();
    }
  }
