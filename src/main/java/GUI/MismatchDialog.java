/*
 * Shows a modal dialog listing which of four cluster compatibility flags, read from the cluster
 * part of the controller info, are set to 1. Each such flag adds a numbered line. A banner and a
 * caption sit on top, the list in a scroll pane in the middle and a Close button at the bottom,
 * with the size derived from the screen size.
 */
package GUI;

import RalviNex.LibraryAPI.StoreLib.MR_CTRL_INFO;
import RalviNex.LibraryAPI.StoreLib.cluster_MR_CTRL_INFO;

import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * <p>Description: This class is used to display the reasons why the cluster nodes are incompatible</p>
 */

public class MismatchDialog extends VivaldiBaseDialog
{


    /**
     * Close button. Its listener only disposes the dialog.
     */
    private JButton  okButton           = new JButton(Resource.getString("ABOUT_CLOSE_TEXT", "Close"));
 
    
    public MismatchDialog(MR_CTRL_INFO ctrlinfo )
    {
        setTitle(Resource.getString("MIMATCH_DAILOG_TITLE", "Incompatible Cluster Nodes - Details"));

        JLabel tagLabel = new JLabel(Resource.getString("MISMATCH_DAILOG_LABEL", "The Cluster Nodes are incompatible due to mismatch in:"));
               
        cluster_MR_CTRL_INFO clustrInfo = ctrlinfo.getcluster_MR_CTRL_INFO();
        ArrayList mismatchList = new ArrayList();
        
        // Only the value 1 counts as a mismatch; any other value adds no line.
        if ( clustrInfo.getCtrlPropIncompatible() == 1 )
        {
          mismatchList.add(new String(Resource.getString("MISMATCH_CTRL_PROP", "Ctroller properties")));
        }

        if ( clustrInfo.getFwVersionMismatch() == 1 )
        {
          mismatchList.add(new String(Resource.getString("MISMATCH_FW_VERSION", "Firmware version")));
        }
        
        if ( clustrInfo.getHwIncompatible() == 1 )
        {
           mismatchList.add(new String(Resource.getString("MISMATCH_CTRL_HARDWARE", " Controller hardware ")));
        }

        if ( clustrInfo.getPremiumFeatureMismatch() == 1 )
        {
            mismatchList.add(new String(Resource.getString("MISMATCH_PREMIUM_FEATURE", "Premium features ")));
        }
        
        // The grid has 8 more rows than there are mismatches, so the labels sit at the top with
        // blank rows below them.
        JPanel propertyPanel = new JPanel(new java.awt.GridLayout(mismatchList.size() + 8, 0,0,0));
        
        for (int index = 0; index < mismatchList.size(); index++)
        {
            // Numbering starts at 1, for example "1) Firmware version".
            JLabel lab = new JLabel((index + 1) +") "+  (String)mismatchList.get(index));
            propertyPanel.add(lab);
        }
    
        JPanel buttonPanel = new JPanel();
        buttonPanel.add(okButton);
        
        propertyPanel.setBackground(Color.white);
     
        JPanel topPanel = new JPanel(new java.awt.GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx=0;
        gbc.gridy=0;
        gbc.weightx = 1.0;
        gbc.insets = new Insets(0,0,0,35);
        topPanel.add(VivaldiBrandingPanel.getInstance().getBannerPanel(0), gbc);
        gbc.gridy++;
        gbc.insets = new Insets(10,0,10,175);
        topPanel.add(tagLabel, gbc);
     
        contentPane.add(topPanel,BorderLayout.NORTH);
        contentPane.add(new JScrollPane(propertyPanel));
        contentPane.add(buttonPanel,BorderLayout.SOUTH);
   
        setModal(true);
        setResizable(false);
        
        // setting the size in relation with respect to proportional width and height
        int hRatio = MainFrame.SCREEN_SIZE.height > 700?400:300; 
        // Example: on a 1280x1024 screen the width is 1280*301/1024 = 376 and the height is
        // 1024*400/768 = 533.
        int wRatio = MainFrame.SCREEN_SIZE.width > 1000 ?301:150;
        
        int width = MainFrame.SCREEN_SIZE.width * wRatio /1024;
        int height = MainFrame.SCREEN_SIZE.height * hRatio /768;
        setSize(width,height);
        
        // Close disposes the dialog, which ends the modal wait.
        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                dispose();
            }
        });

    }
}
