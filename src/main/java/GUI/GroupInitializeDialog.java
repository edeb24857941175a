/*
 * Opens a modal "Group Initialization" dialog with one AdapterInitTab per controller whose
 * SASAdapter is not flagged isWarhawk, each tab getting this dialog as its parent. The size is
 * scaled from a 1024x768 reference and the dialog is centred; with no adapter helpers it is
 * disposed without being shown.
 */
package GUI;

import GUIHelper.AdapterHelper;
import GUIHelper.ServerObjectHelper;

import RalviNex.SASAdapter.SASAdapter;

import Utils.CustomTabbedPane;
import Utils.HelpContext;
import Utils.HelpException;
import Utils.Resource;

import java.awt.BorderLayout;

public class GroupInitializeDialog extends VivaldiBaseDialog {
    private CustomTabbedPane tabPane = new CustomTabbedPane();

    public GroupInitializeDialog(ServerObjectHelper serverHelper) {
        super();
        setModal(true);
        setResizable(false);
        setTitle(Resource.getString("GRP_INITDLG_TITLE",
                                    "Group Initialization"));
        // Integer arithmetic scales the reference size; on a 1280x1024 screen the width is
        // 600*1280/1024 = 750 and the height is 500*1024/768 = 666.
        setSize(600 *
                MainFrame.SCREEN_SIZE.width / 1024,
                500 *
                MainFrame.SCREEN_SIZE.height /
                768);
        setLocation( (MainFrame.SCREEN_SIZE.width - getWidth()) / 2,
                    (MainFrame.SCREEN_SIZE.height - getHeight()) / 2);
        AdapterHelper[] adapterHelpers = serverHelper.getAdapterHelpers();

        if (adapterHelpers != null && adapterHelpers.length > 0) {
            for (int loop = 0; loop < adapterHelpers.length; loop++) {
                if(!((SASAdapter) adapterHelpers[loop].getDeviceObject()).isWarhawk()){
                    tabPane.addTab(adapterHelpers[loop].getText(), new
                            AdapterInitTab(adapterHelpers[loop],this));
                    // The tab pane is added inside the loop, so if every adapter is a Warhawk it
                    // is never added and the dialog shows an empty content pane.
                    contentPane.add(tabPane, BorderLayout.CENTER);
                }
            }
            try {
                HelpContext.registerHelp(this);
            } catch (HelpException ex) {
                ex.printStackTrace();
            }
            show();
        } else {
            dispose();
        }
    }
}
