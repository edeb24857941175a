/*
 * Shows a tree preview of the foreign configuration chosen by guidIndex and imports it when the
 * user confirms. The constructor loads the configuration through refreshTree, and it builds and
 * shows the dialog only if that succeeds. It adds a warning banner when data-protection-enabled
 * virtual drives would be imported onto a controller without that ability. On accept,
 * acceptImportedConfiguration checks the logical drive limit, fires the import operation, then
 * rescans for foreign configurations to report the outcome or offer another import.
 */
package Wizard.ForeignConfigWizard;

import GUI.VivaldiStartupDialog;

import GUIHelper.AdapterHelper;

import KernelExceptions.VKOperationFailedException;

import RalviNex.LibraryAPI.StoreLib.MR_CONFIG_DATA;
import RalviNex.LibraryAPI.StoreLib.MR_FOREIGN_CFG_GUIDS;
import RalviNex.LibraryAPI.StoreLib.MR_LD_CONFIG;
import RalviNex.Operations.OperationDetails;

import Utils.CustomMsgBox;
import Utils.HelpContextResourse;
import Utils.Resource;

import Wizard.BaseWizardDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class ImportForeignConfigDialog extends BaseForeignConfigDialog
{
	private JTree tree;
	
	private DefaultTreeModel treeModel;
	
	private JButton acceptButton;
	
	private JButton cancelButton;
	
	private String [] mnemonics;
	
	JPanel PImsgPanel = new JPanel();
	
	/**
	 * Index to be imported - ALL is represented by 0xFF
	 */
	private int guidIndex;
	
	/**
	 * Filled by refreshTree; later read by getPIEnabledForeignVds and passed to the import
	 * operation, so refreshTree must succeed first.
	 */
	private MR_CONFIG_DATA cfgData;
	
	private AdapterHelper adapterhelp;
	
	
	/**
	 * Foreign Configuration Import dialog 
	 * 
	 * @param adapterHelper
	 * @param guidIndex - selected guid
	 */
	public ImportForeignConfigDialog(AdapterHelper adapterHelper , int guidIndex)
	{
		super(adapterHelper);
		tree = new JTree();
		this.adapterhelp = adapterHelper;

		this.guidIndex = guidIndex;
		
		
		// On failure the constructor returns before adding the tree or buttons and before show, so
		// the dialog is never displayed.
		if(!refreshTree())
			return ;
		
		ArrayList piList = getPIEnabledForeignVds();
		// The banner appears only when at least one foreign drive has data protection enabled and
		// the controller either does not support it or has it disabled.
		if((!adapterhelp.isPISupported() || !adapterhelp.isPIEnabledOnController()) && piList.size()>0)
		{				
			StringBuffer pdList = new StringBuffer();
			for (short i=0;i<piList.size();i++)
			{
				pdList.append((int) ((MR_LD_CONFIG)piList.get(i)).getproperties().getldRef().gettargetId());
				pdList.append(",");
			}
			// Removes the trailing comma; the list is non-empty here because of the size check
			// above.
			pdList.deleteCharAt(pdList.length()-1);
			
			PImsgPanel.setBackground(new Color(255,255,160));
			
			JLabel msglabel = new JLabel();
			PImsgPanel.add(msglabel);
			msglabel.setHorizontalAlignment(JLabel.CENTER);
			msglabel.setText(
					Resource.getString("",
							"<html>This configuration contains virtual drive(s) that are data protection enabled. If you import data protection enabled virtual drives <br> on this controller, you will lose the data protection information because the controller is not capable of data protection.<br></html>"));
			PImsgPanel.setVisible(true);
			contentPane.add(PImsgPanel, BorderLayout.NORTH);
			
		}
		
		tree.setCellRenderer(renderer);
		

		contentPane.add(new JScrollPane(tree), BorderLayout.CENTER);
		

		
		JPanel okCancelPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		
		// The resource string is split into the label and an optional mnemonic character; a
		// mnemonic is set only when two parts come back.
		mnemonics  = Resource.getResourceMnemonic(Resource.getString("BUTTON_ACCEPT_TEXT","Accept"));
		acceptButton = new JButton(mnemonics[0]); // Accept
		if(mnemonics.length == 2)
			acceptButton.setMnemonic(mnemonics[1].charAt(0));
		acceptButton.setToolTipText(Resource.getString("BUTTON_ACCEPT_DSC","Accept"));
		mnemonics  = Resource.getResourceMnemonic(Resource.getString("BUTTON_CANCEL_TEXT","Cancel"));
		cancelButton = new JButton(mnemonics[0]); //Cancel
		if(mnemonics.length == 2)
			cancelButton.setMnemonic(mnemonics[1].charAt(0));
		cancelButton.setToolTipText(Resource.getString("BUTTON_CANCEL_DSC","Cancel"));
		
		okCancelPanel.add(acceptButton);
		okCancelPanel.add(cancelButton);
		
		cancelButton.addActionListener
		(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					dispose();
				}
			}
		);
		
		acceptButton.addActionListener
		(
				new ActionListener()
				{
			
					public void actionPerformed(ActionEvent ae)
					{
						int response = JOptionPane.showConfirmDialog(VivaldiStartupDialog.mainScreen , 
														             Resource.getString("MSG_IMPORT_FOREIGN_CONFIG" ,"<html>This operation cannot be reversed after it is started.<br>Are you sure you want to import the configuration?</html>" ),
														             Resource.getString("FOREIGN_CONFIG_IMPORT_TITLE","Foreign Config - Import"),  JOptionPane.YES_NO_OPTION,
                                                                     JOptionPane.QUESTION_MESSAGE);
						// Only a Yes answer imports; the dialog is disposed after the import
						// attempt.
						if (response == JOptionPane.YES_OPTION) 
						{
							acceptImportedConfiguration();
							dispose();
						}
						else
							return;						
					}
				}
		);
		

		contentPane.add(okCancelPanel, BorderLayout.SOUTH);
		
		show();

	}

	
	private boolean refreshTree()
	{
		try
		{
			// Reads the configuration for the selected index; the tree shown is built from this
			// result.
			cfgData = readConfigAfterImport(guidIndex);
			if(!validMergedData(cfgData))
				return false;
			if( cfgData == null )
				return false;
			
			DefaultMutableTreeNode root = createTreeStructure( cfgData );
			
			treeModel = new DefaultTreeModel(root);            
			tree.setModel(treeModel);
			BaseWizardDialog.expandTree(tree);
			tree.repaint();
			return true;
		}
		catch(VKOperationFailedException voe)
		{
			voe.printStackTrace();
			CustomMsgBox.errorMsg(voe);
			return false;
		}
		catch( Exception sce )
		{
			sce.printStackTrace();
			new CustomMsgBox(this, Resource.getString("MSG_FAILED_FOREIGNCFG", "Can not read Foreign Config !" ));
			return false;
		}
				
	}
	/**
	 * Collects the drives whose PIEnabled flag is 1, scanning the whole ld array rather than
	 * logDrvCount entries.
	 */
	ArrayList<MR_LD_CONFIG> getPIEnabledForeignVds()
	{
		ArrayList<MR_LD_CONFIG> PIEnabled = new ArrayList();
		
		MR_LD_CONFIG[] mr_ld = cfgData.getld();
		
		for(short i = 0;i<mr_ld.length;i++)
		{
			if(mr_ld[i].getparams().getPIEnabled() == 1)
				PIEnabled.add(mr_ld[i]);
		}
		return PIEnabled;
	}
	
	
	private void acceptImportedConfiguration()
	{
		// Import parameters go in order: the configuration data, then the index boxed as a Short.
		ArrayList list = new ArrayList();
		list.add(cfgData);
		list.add(new Short((short)guidIndex));
		OperationDetails details = new OperationDetails( 6 , list );
		
		// This operation returns the current foreign GUID list through getParam; its count is
		// taken before the import so the total can be reported later.
		OperationDetails foreign_detect = new OperationDetails( 3 , null);
		try
		{adapter.fireConfigOperation(foreign_detect);}
		catch(Exception e){e.printStackTrace();};
		int total_guid = ((MR_FOREIGN_CFG_GUIDS)foreign_detect.getParam()).getcount();
		
		int noOfLds = adapter.readLDCount();
		int noImp = cfgData.getlogDrvCount();
		// When importing all configurations (255), the controller's current drive count is
		// ignored. For a single index, 60 existing plus 5 imported gives 65, which exceeds 64, so
		// the import is refused.
		if(guidIndex == 255)
			noOfLds = 0;
		if(noOfLds + noImp > 64)
			{
			new CustomMsgBox(this,Resource.getString("MSG_IMPORT_FOREIGNCFG_FAILED_MAXVD","Cannot import the remaining foreign configuration. \n Because, the number of Logical Drives supported by " +
					"\nController has been exceeded!"));
			return;
			}
		try
		{adapter.fireConfigOperation(details);}
		catch(Exception ie)
		{
			ie.printStackTrace();
			new CustomMsgBox(this, Resource.getString("MSG_IMPORT_FOREIGNCFG_FAILED", "Import foreign configuration failed !"));
			return ;
		}
		
		// After a successful import, the code rescans for foreign configurations to find any that
		// remain.
		try
		{                                     
			dispose();
			foreign_detect = new OperationDetails( 3 , null);
			adapter.fireConfigOperation(foreign_detect);
			MR_FOREIGN_CFG_GUIDS fc_guids = (MR_FOREIGN_CFG_GUIDS)foreign_detect.getParam();
			if(fc_guids != null && fc_guids.getcount() > 0){
				// The total is the count before the import plus the count still present, so 3
				// before and 1 left gives "1 out of 4".
				total_guid += fc_guids.getcount();
				if(guidIndex == 255){
					int noOfFC = fc_guids.getcount();
					StringBuffer msg = new StringBuffer();
					msg.append(noOfFC);
					msg.append(Resource.getString("OUT_OF" ," out of "));
					msg.append(total_guid);
					msg.append(Resource.getString("FAILED_TO_IMPORT",	" configurations failed to import."));

					new CustomMsgBox(this,msg, 0);
					return;
				}
				else
				{
					// For a single-index import, leftover configurations are not failures; the
					// user may open a new detection dialog for them.
					if(CustomMsgBox.confirm(Resource.getString("MSG_IMPORT_FOREIGNCFG_SUCCESS_RESCAN",
							"<html>Foreign Configuration was imported successfully. <br>More foreign configurations were detected.<br>Would you like to re-scan for foreign configurations?<br><br></html>"),JOptionPane.INFORMATION_MESSAGE))
					{
						new ForeignConfigDetectedDialog(adapterhelp, fc_guids); 
						
					}
					return;				
				}  
			}
			
		}
		catch(Exception e){};
		
			// Reached when no foreign configurations remain or the rescan throws, so success is
			// reported in both cases.
			new CustomMsgBox(this, Resource.getString("MSG_IMPORT_FOREIGNCFG_SUCCESS", "Foreign Configuration was imported successfully."), 1);
		

	}
	
	/**
	 * Returns the help page name for this dialog from its resource key.
	 */
	public String getHelpPage()
	{
		return HelpContextResourse.getHelpPageName("HELP_PAGE_IMPORT_FOREIGN_CONFIG_DIALOG");
	}
}
