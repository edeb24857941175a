package GUI;

import RalviNex.SASServer;

import Utils.ColorHash;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Modal dialog showing the product title, client build and copyright line,
 * with a button that opens the server version details.
 *
 */
public class AboutDialog extends VivaldiBaseDialog {

    private String[] mnemonics;
    private JPanel aboutPanel = new JPanel(new BorderLayout());
    private JLabel aboutText = new JLabel();
    private JButton okButton = new JButton(Resource.getString("ABOUT_OKBUTTON_TEXT", "OK"));
    private JButton infoButton;
    private SASServer server;


    public AboutDialog(SASServer server) {
        // The resource text is split into a label and, when two parts come back, a mnemonic taken
        // from the first character of the second part.
        mnemonics = Resource.getResourceMnemonic(Resource.getString("ABOUT_SERVERINFO_TEXT","Server Info"));
        infoButton = new JButton(mnemonics[0]);
        if(mnemonics.length == 2)
            infoButton.setMnemonic(mnemonics[1].charAt(0));
        this.server = server;
        setTitle(VivaldiStartupDialog.FRAME_TITLE);
        Calendar cal = Calendar.getInstance();
        aboutText.setText("<html><h3>" + VivaldiStartupDialog.FRAME_TITLE + "</h3>" +
                Resource.getString("MSG_ABOUT_LINE1", "Client Build : ") + VivaldiStartupDialog.VERSION_INFO + "<br>" +
                Resource.getString("MSG_ABOUT_LINE2", "Copyright \u00a9 ") + cal.get(Calendar.YEAR) + " " +
                Resource.getString("MSG_ABOUT_LINE2_LSI", "Example Corporation. All Rights Reserved.") + "<br>"+
                "</html>");
        aboutText.setOpaque(true);
        aboutText.setHorizontalAlignment(SwingConstants.CENTER);
        aboutText.setBorder(BorderFactory.createEtchedBorder());
        aboutText.setBackground(ColorHash.getColor("LIGHT_BACKGROUND"));
        aboutPanel.add(aboutText,BorderLayout.CENTER);
        contentPane.add(aboutPanel,BorderLayout.CENTER);

        JPanel southPanel = new JPanel(new FlowLayout());
        southPanel.add(infoButton);
        southPanel.add(okButton);
        contentPane.add(southPanel,BorderLayout.SOUTH);

        setModal(true);
        setResizable(false);
        // Smaller screens get larger fractions: on 1280 by 1024 the size is 1280*412/1024 = 515 by
        // 1024*250/768 = 333, while on 800 by 600 it is 800*480/1024 = 375 by 600*300/768 = 234.
        int heightFactor = 250;
        if(MainFrame.SCREEN_SIZE.height > 700)
            heightFactor = 250;
        else
            heightFactor = 300;
        int widthFactor = 412;
        if(MainFrame.SCREEN_SIZE.width > 1000)
            widthFactor = 412;
        else
            widthFactor = 480;
        setSize((MainFrame.SCREEN_SIZE.width * widthFactor)/1024,(MainFrame.SCREEN_SIZE.height * heightFactor)/768);

        // Pressing Enter triggers OK.
        getRootPane().setDefaultButton(okButton);

        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                AboutDialog.this.dispose();
            }
        });

        infoButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent ae){
                // A new dialog is built on each click and centered using its own size.
                VersionDetailsDialog dialog = new VersionDetailsDialog(AboutDialog.this.server);
                dialog.setLocation((MainFrame.SCREEN_SIZE.width-dialog.getWidth())/2,(MainFrame.SCREEN_SIZE.height-dialog.getHeight())/2);

                dialog.show();
            }
        });
    }
}
