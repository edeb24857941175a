/*
 * Shows a modal, read-only dialog listing the properties of each non-offline cached virtual drive
 * that the given cache group helper reports. The constructor first builds the whole text with
 * getSummaryServerProfile and stores it in m_strPropertyText. buildPanel then lays out a label, a
 * scrolling text area holding that text and a Close button, and makes the dialog visible. Because
 * the dialog is modal, the constructor does not return until Close disposes it.
 */
package GUI.CCOH;

import GUI.VivaldiBaseDialog;

import RalviNex.LibraryAPI.StoreLib.SL_CCOH_DEV_T;

import Utils.GUIUtils;
import Utils.Resource;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class CCOHViewCachedVDProperties extends VivaldiBaseDialog
{
	/**
	 * Holds the summary built in the constructor; buildPanel reads it, so it must be set before
	 * buildPanel runs.
	 */
	private String m_strPropertyText = null;
	private JTextArea m_taProperty = null;
	private JScrollPane m_propertyJSP = null;
	private static final String TABS_1 = "\t";
	/**
	 * Every summary line ends with this carriage-return, line-feed pair.
	 */
	private static final String NEW_LINE = "\r\n";

    public CCOHViewCachedVDProperties(final CCOHCacheGroupHelper cacheGroupHlp)
    {
    	m_strPropertyText = getSummaryServerProfile(cacheGroupHlp);
    	buildPanel();
    }

    private void buildPanel()
    {
    	GridBagConstraints gc = new GridBagConstraints();;
    	JPanel panel = new JPanel();
    	panel.setLayout(new GridBagLayout());
    	gc.anchor = GridBagConstraints.NORTHWEST;
    	gc.gridx = 0;
    	gc.gridy = 0;
    	gc.insets = new Insets(10, 15, 10, 0);

    	m_taProperty = new JTextArea(25,85);
    	m_taProperty.setText(m_strPropertyText);
    	m_taProperty.setEditable(false);
    	// getResourceMnemonic returns the display text first; when it yields a second element,
    	// that element's first character becomes the label's mnemonic, and setLabelFor makes that
    	// key move focus to the text area.
    	String []tempStr = Resource.getResourceMnemonic(Resource.getString("CACHED_VD_PROPERTIES_LABEL",
    			"Cached Virtual Drive (P)roperties:"));
    	JLabel proplabel = new JLabel(tempStr[0]);
    	if(tempStr.length == 2)
    	{
    		proplabel.setDisplayedMnemonic(tempStr[1].charAt(0));
    		proplabel.setLabelFor(m_taProperty);
    	}
    	panel.add(proplabel, gc);


    	m_propertyJSP = new JScrollPane(m_taProperty, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    	m_propertyJSP.setPreferredSize(new Dimension(600, 300));
    	// Putting the caret back at the start keeps the scroll pane showing the first drive's
    	// block rather than wherever setText left the caret.
    	m_taProperty.setCaretPosition(0);

        gc.gridy = 1;
        gc.insets = new Insets(0, 15, 10, 15);

        panel.add(m_propertyJSP, gc);

        tempStr = Resource.getResourceMnemonic(Resource.getString("CLOSE_TEXT",
 				"(C)lose"));
         JButton btnClose = new JButton(tempStr[0]);
         if(tempStr.length == 2)
         {
         	btnClose.setMnemonic(tempStr[1].charAt(0));
         }
         // Row 2 holds no component, and GridBagLayout gives an empty row no height, so the button
         // sits under the scroll pane with a 300-pixel left inset.
         gc.gridy = 3;
         gc.insets = new Insets(0, 300, 20, 0);
         panel.add(btnClose, gc);

         btnClose.addActionListener(new ActionListener()
         {
             public void actionPerformed(ActionEvent e)
             {
               // Disposing the dialog also ends the modal wait, so the constructor can return.
               dispose();
             }
         });

         add(panel);

         setTitle(Resource.getString("CACHED_VD_PROPERTIES_TITLE", "Cached Virtual Drive Properties"));
         // Because the dialog is modal, setVisible(true) below blocks, so pack and centering must
         // happen before it.
         setModal(true);
         setResizable(false);
         pack();
         GUIUtils.centerDialogOnScreen(this);
         setVisible(true);
    }

    /**
    * Builds a text summary of the properties of all non-offline cached virtual drives.
    * @return String Summary of the cached virtual drive properties.
    */
   public String getSummaryServerProfile(CCOHCacheGroupHelper cacheGrpHlp)
   {
       // Each drive becomes one block: its text and " --- ", then tab-indented lines for mapped
       // device ID, vendor, model and SCSI ID, then a blank line. Two drives give two such blocks
       // in list order, and an empty list gives an empty string.
       final ArrayList nonOfflineVDsList = cacheGrpHlp.getNonOfflineVDsList();
       int vdCount = nonOfflineVDsList.size();
       StringBuffer strBuf = new StringBuffer();
       SL_CCOH_DEV_T ccohDevInfo = null;
       for (int i = 0; i < vdCount; i++)
       {
    	   ccohDevInfo = (SL_CCOH_DEV_T)nonOfflineVDsList.get(i);
    	   strBuf.append(ccohDevInfo.getText());
    	   strBuf.append(" --- ");
    	   strBuf.append(NEW_LINE);
    	   strBuf.append(TABS_1);
    	   strBuf.append(Resource.getString("PROP_MAPPED_DEV_ID","Mapped Device ID:"));
    	   strBuf.append("  ");
    	   // A state of 2 prints the "Unassigned" text in place of a mapper path; every other
    	   // state prints getDevMapperPathText.
    	   if(ccohDevInfo.getDevState() == 2)
    	   {
    		   // This is not assigned in kernel yet so show this without mapper path.
    		   strBuf.append(Resource.getString("MAPPER_PATH_UNASSIGNED","Unassigned"));
    	   }
    	   else
    	   {
       	   		strBuf.append(ccohDevInfo.getDevMapperPathText());
    	   }
    	   strBuf.append(NEW_LINE);
    	   strBuf.append(TABS_1);
    	   strBuf.append(Resource.getString("PROP_VENDOR_ID","Vendor ID:"));
    	   strBuf.append("  ");
     	   strBuf.append(ccohDevInfo.getVendorText());
    	   strBuf.append(NEW_LINE);
    	   strBuf.append(TABS_1);
    	   strBuf.append(Resource.getString("PROP_MODEL","Model:"));
    	   strBuf.append("  ");
    	   strBuf.append(ccohDevInfo.getModelText());
    	   strBuf.append(NEW_LINE);
    	   strBuf.append(TABS_1);
    	   strBuf.append(Resource.getString("PROP_SCSI_ID","SCSI ID:"));
    	   strBuf.append("  ");
    	   strBuf.append(ccohDevInfo.getDevIdText());
    	   strBuf.append(NEW_LINE);
    	   strBuf.append(NEW_LINE);
       }
       return strBuf.toString();
   }
}
