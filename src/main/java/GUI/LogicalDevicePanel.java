/*
 * Builds the root node of the logical-device tree from the main screen's server helper. When the
 * server's information reports ismaxHaNodes, the root is the server helper if the cluster holds
 * exactly one server, otherwise the cluster helper. In every branch the node's logical-drive map
 * is cleared and the logical view is filled from the server helper.
 */
package GUI;

import GUIHelper.SasClusterObjectHelper;
import GUIHelper.ServerObjectHelper;

import RalviNex.SASServer;

public class LogicalDevicePanel extends DevicePanel {

  public LogicalDevicePanel(MainFrame mainScreen) {
    super(mainScreen);
  }

  public DeviceTreeNode constructTree() {
    DeviceTreeNode dtn = null;
    SASServer server = null;

    ServerObjectHelper serverHelper = mainScreen.getServerHelper();

    SasClusterObjectHelper  SasclusterHelper = null;
    server = (SASServer)serverHelper.getDeviceObject();
    if(server.getInformation().ismaxHaNodes())
    {
        SasclusterHelper = mainScreen.getclusterHelper();
        if(SasclusterHelper.getServerHelpers().length==1)
        {
          dtn = new DeviceTreeNode(serverHelper, false);
        }
        else
        {
          dtn = new DeviceTreeNode(SasclusterHelper, false);
        }
        // Clearing before initializing means logical drives from an earlier build are not carried
        // over into the new tree.
        dtn.clearm_ldHashmap();
        dtn.initializeLogicalView(serverHelper);
      }
      else
      {
        dtn = new DeviceTreeNode(serverHelper, false);
        dtn.clearm_ldHashmap();
        dtn.initializeLogicalView(serverHelper);
      }
    return dtn;
  }
}
