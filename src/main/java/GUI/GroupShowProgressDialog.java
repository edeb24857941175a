/*
 * Shows, in a modal dialog, one AdapterShowProgressTab per controller, and registers the dialog as
 * an observer of every adapter helper. refresh rebuilds the tabs and then subscribes;
 * stopObserving unsubscribes and calls cleanUp on the current tabs. When a type-1 helper sends
 * notify code 1056769 or 1056770, update calls stopObserving and then refresh, so the old tabs are
 * cleaned up before they are replaced. dispose also calls stopObserving, so closing the dialog
 * ends both the subscriptions and the tabs.
 */
package GUI;

import GUIHelper.AdapterHelper;
import GUIHelper.GUIHelperInterface;
import GUIHelper.ServerObjectHelper;

import KernelServices.NotifyObject;

import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import RalviNex.SASAdapter.SASAdapter;

import Utils.CustomTabbedPane;
import Utils.HelpContext;
import Utils.HelpContextResourse;
import Utils.HelpException;
import Utils.HelpInterface;
import Utils.Resource;

import java.awt.BorderLayout;
import java.util.Observable;
import java.util.Observer;

public class GroupShowProgressDialog
    extends VivaldiBaseDialog
    implements Observer, HelpInterface {

    /**
     * Helpers of the controllers shown in the tabs
     */
    private AdapterHelper adap[];
    private ServerObjectHelper server;
    private CustomTabbedPane tabpane = new CustomTabbedPane();
    /**
     * Indexed like adap: a tab is built for every adapter, including those left out of the tab
     * pane, so cleanUp reaches all of them.
     */
    private AdapterShowProgressTab[] adapterTabs;

    /**
     * Creates new form GroupShowProgressDialog
     * @param server ServerObjectHelper server
     */
    public GroupShowProgressDialog(ServerObjectHelper server) {
        super();

        this.server = server;
        setModal(true);
        setResizable(false);
        setTitle(Resource.getString("GRP_SHOWPROGRESS_TITLE",
                                    "Group Show Progress"));

        setSize(640 *
                MainFrame.SCREEN_SIZE.width / 1024,
                480 *
                MainFrame.SCREEN_SIZE.height / 768);
        setLocation( (MainFrame.SCREEN_SIZE.width - getWidth()) / 2,
                    (MainFrame.SCREEN_SIZE.height - getHeight()) / 2);
        // DISPOSE_ON_CLOSE makes closing the window go through the overridden dispose, which
        // unsubscribes from the helpers.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        contentPane.add(tabpane, BorderLayout.CENTER);
        refresh();

        try {
            HelpContext.registerHelp(this);
        } catch (HelpException ex) {
            ex.printStackTrace();
        }

        show();
    }

    /**
     * This will remove the dialogue observer as it won't exist further
     */
    public void dispose() {
        // Unsubscribing first keeps the helpers from calling update on a disposed dialog.
        stopObserving();
        super.dispose();
    }

    /**
     * @param mI Observable mI , Object nI
     * When the Observable object's mI notifies that it has changed
     * this update function will be called
     */
    public void update(Observable mI, Object nI) {
        GUIHelperInterface guihi = (GUIHelperInterface) mI;
        NotifyObject notifyInfo = (NotifyObject) nI;
        // The event detail is used only to print the event description to the console.
        MR_EVT_DETAIL evtDetail = (MR_EVT_DETAIL) notifyInfo.getNotifyObject();
        if (evtDetail != null) {
            System.out.println("GroupShowProgress Received AEN : " +
                               (new String(evtDetail.getdescription())).trim());
        }
        // Only helpers of type 1 are acted on; notifications from any other type are ignored.
        int type = guihi.getType();

        switch (type) {
            case 1:

                switch (notifyInfo.getNotifyCode()) {
                    case 1056769:
                    case 1056770:
                        stopObserving();
                        refresh();
                        break;
                }
                break;
        }
    }
  //End update

    private void stopObserving() {
        if (adap != null) {
            for (int loop = 0; loop < adap.length; loop++) {
                adap[loop].deleteObserver(this);
            }
        }
        // adapterTabs stays null until refresh has found at least one adapter.
        if(adapterTabs==null)
            return ;
        else {
        for (int loop = 0; loop < adapterTabs.length; loop++) {
            adapterTabs[loop].cleanUp();
        }
        }
    }
    private void refresh() {
        int loop;
        adap = server.getAdapterHelpers();
        if (adap != null && adap.length > 0) {
            // Old tabs are removed only when adapters exist; otherwise the dialog is disposed.
            tabpane.removeAll();
            adapterTabs = new AdapterShowProgressTab[adap.length];
            for (loop = 0; loop < adap.length; loop++) {

                    adapterTabs[loop] = new AdapterShowProgressTab(adap[loop],
                        this);
                    if(!((SASAdapter) adap[loop].getDeviceObject()).isWarhawk()){
                      // Adapters reporting a maximum of zero logical drives get a tab object but
                      // no visible tab.
                      if(adap[loop].getAdapterInfo().getmaxLDs() != 0){
                        adapterTabs[loop].setToolTipText(adap[loop].getText());
                        tabpane.addTab(adap[loop].getText(),
                        adapterTabs[loop]);
                      }
                    }
            }

            validate();
            repaint();

            // Subscribing happens after the tabs exist. A repeated refresh re-adds the same dialog
            // as an observer to each helper that stopObserving removed it from.
            for (loop = 0; loop < adap.length; loop++) {
                adap[loop].addObserver(this);
            }
        } else {
            dispose();
        }
    }

  /**
     * Implement the getHelpPage() function for HelpInterface
     * to set the CSH for the extended show progress Dialog Help
     */
    public String getHelpPage() {
        // The CSA help page is chosen if any adapter is CSA; otherwise the page for the empty key
        // is returned.
        for (int i = 0; i < adap.length; i++) {
            if (adap[i].isCSA()) {
                return HelpContextResourse.getHelpPageName(
                    "MSM_CSA_GROUP_SHOW_PROGRESS");
            }
        }
        return HelpContextResourse.getHelpPageName("");
    }
}
