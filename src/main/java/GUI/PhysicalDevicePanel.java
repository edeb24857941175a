/*
 * Builds the root node of the physical device tree. When the server's information reports
 * ismaxHaNodes and the cluster helper lists more than one server, the root is the cluster helper.
 * With exactly one server, or when that flag is off, the root is the server helper itself.
 */
package GUI;

import GUIHelper.SasClusterObjectHelper;
import GUIHelper.ServerObjectHelper;

import RalviNex.SASServer;

public class PhysicalDevicePanel extends DevicePanel {

    public PhysicalDevicePanel(MainFrame mainScreen) {
        super(mainScreen);
    }

    @Override
    public DeviceTreeNode constructTree() {
        ServerObjectHelper serverHelper = mainScreen.getServerHelper();
        DeviceTreeNode rootNode = null;
        SASServer server = ((SASServer) serverHelper.getDeviceObject());
        if (server.getInformation().ismaxHaNodes()) {
            SasClusterObjectHelper sasClusterHelper = mainScreen.getclusterHelper();
            ServerObjectHelper[] serverHelpers = sasClusterHelper.getServerHelpers();
            if (serverHelpers.length == 1) {
                rootNode = new DeviceTreeNode(serverHelper, false);
            } else {
                rootNode = new DeviceTreeNode(sasClusterHelper, false);
            }
        } else {
            rootNode = new DeviceTreeNode(serverHelper, false);
        }
        // The node is initialised here, so callers receive a populated tree.
        rootNode.init();
        return rootNode;
    }

}
