/*
 * Builds the server-domain node of the GUI tree. The constructor reads the logged-in server from
 * the kernel singleton, takes its cluster ID and its adapters' cluster-active flag, and then calls
 * CreateserverObjectHelpers. That method picks the servers of the same domain and wraps each one
 * in a ServerObjectHelper: the logged-in server gets a full helper, kept in
 * loggedInServerObjHelper, and the other members get peer helpers. The text, description and
 * property methods report the cluster ID read at construction.
 */
package GUIHelper;

import Framework.Network.VivaldiFrameworkProtocolErrorException;

import KernelExceptions.VKOperationFailedException;

import KernelServices.NotifyObject;

import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.RalviNex_2;
import RalviNex.SASServer;

import Utils.Resource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Observable;

import javax.swing.ImageIcon;

public class SasClusterObjectHelper extends Observable implements GUIHelperInterface{

	RalviNex_2 kernel = null;
	private ServerObjectHelper[]  ser = null;
	private ArrayList servers = null;
	public SASServer loggedInServer = null;
	ServerObjectHelper loggedInServerObjHelper = null;
	private RalviNex_2 ralvinex = null;
	private ArrayList haDomainServers = null;
	private String clusterId = null;
	private boolean isLoggedinServer = true;
	/**
	 * Adapters of the logged-in server, read once in the constructor and reused by
	 * getPropertyList.
	 */
	ArrayList adapList = null;
	
	/**
	 * A value of 1 makes CreateserverObjectHelpers search for other domain members; any other
	 * value keeps only the logged-in server.
	 */
	int peerNodeActive = 0;
	
	public SasClusterObjectHelper() {
		
		try {
			kernel = RalviNex_2.getInstance();
		} catch (VKOperationFailedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}catch (VivaldiFrameworkProtocolErrorException e) {
			e.printStackTrace();
		}
		loggedInServer = kernel.getLoggedinServer();
		
		adapList = loggedInServer.getAdapterArrayList();
		
		SASAdapter adapter = null;
		ArrayList serList = new ArrayList();
		ArrayList clusterList = kernel.getLoggedinServer().getInformation().getClusterList();
		// Only the last entry is kept, so a list of "A","B" gives the cluster ID "B"; an empty
		// list leaves it null.
		for(Iterator i = clusterList.iterator(); i.hasNext();){
			clusterId = (String) i.next();
		}
		
		// The flag of the last adapter wins; with no adapters it stays 0.
		for(int apap = 0 ; apap < adapList.size();apap++){
			adapter = (SASAdapter)adapList.get(apap);
			peerNodeActive = adapter.getInformation().getcluster_MR_CTRL_INFO().getclusterActive();
			
		}
		
		setPeerNodeActive(peerNodeActive);
		
		CreateserverObjectHelpers();
	}
	
	public SASServer getLoggedInServer(){
		return loggedInServer;
	}
	
	public void setLoggedInServer(SASServer objServer){
		loggedInServer = objServer;
	}
	
	/**
	 * Rebuilds ser from the kernel's current server list. The logged-in server goes first, then
	 * each other server that has ismaxHaNodes set and whose last cluster ID equals clusterId. If
	 * the flag is 1 but the logged-in server lacks ismaxHaNodes, the domain list stays empty and
	 * ser gets length 0.
	 */
	public void CreateserverObjectHelpers(){
		
		if(servers != null) servers.clear();
		servers = kernel.getSASServerArrayList();
		haDomainServers = new ArrayList();
		
		if(peerNodeActive == 1){ // means it is part of HA domain;
			ArrayList clReturn = new ArrayList();
			if(loggedInServer.getInformation().ismaxHaNodes()){
				haDomainServers.add(loggedInServer); // By default loggedin server will come in the list of HADomain Servers.
			
				for(int serNo=0;serNo<servers.size();serNo++){
					SASServer server = (SASServer) servers.get(serNo);
					if(server.getInformation().ismaxHaNodes()){
						String list = null;
						for(Iterator sr = server.getInformation().getClusterList().iterator(); sr.hasNext();){
							list = (String) sr.next();
						}
						if(clusterId.equals(list)){
							if(server!= loggedInServer){
								haDomainServers.add(server);
							}
						}
					}
				}
			}
		}
		else{
			haDomainServers.clear();
			haDomainServers.add(loggedInServer);
			
		}
		if(servers != null && servers.size() > 0) {
			// ser is replaced before the loop, so getServerHelpers().length below is the domain
			// size: with three domain servers each peer helper gets the count 3.
			ser = new ServerObjectHelper[haDomainServers.size()];
			
			for(int serNo=0;serNo<ser.length;serNo++) {
				// Compares by reference with the kernel's logged-in server rather than the
				// loggedInServer field; only that object gets the full helper.
				if (kernel.getLoggedinServer() == (SASServer) haDomainServers.get(serNo)) {
					isLoggedinServer = true;
					ser[serNo] = new ServerObjectHelper((SASServer) haDomainServers.get(serNo));
					loggedInServerObjHelper = ser[serNo];
				} else {
					isLoggedinServer = false;
					ser[serNo] = new ServerObjectHelper((SASServer) haDomainServers.get(serNo),isLoggedinServer,loggedInServer,getServerHelpers().length);
				}
			}
			return;
		}
		// With no servers known to the kernel, ser becomes empty and loggedInServerObjHelper keeps
		// its earlier value.
		System.out.println("No Server found !");
		ser = new ServerObjectHelper[0];
		
	}
	
	public ServerObjectHelper getLoggedInServerObjHelper() {
				return loggedInServerObjHelper;
	}

	public void setLoggedInServerObjHelper(
			ServerObjectHelper loggedInServerObjHelper) {
		this.loggedInServerObjHelper = loggedInServerObjHelper;
	}
	
	public ServerObjectHelper[] getServerHelpers() {
		return ser;
	}
	
	/**
	 * Events without an MR_EVT_DETAIL payload are dropped; the switch has only a default branch,
	 * so other events change no state either.
	 */
	public void update(Observable o, Object arg) {
		NotifyObject notifyObj = (NotifyObject) arg;
		// notify code relative to the cluster notification base
		int notifycode = notifyObj.getNotifyCode() - 1056768;
		MR_EVT_DETAIL details = (MR_EVT_DETAIL) notifyObj.getNotifyObject();
		if (details == null)
			return;

		switch (notifycode) {
		default:
			break;

		}

	
		
	}

	public int getPeerNodeActive() {
		return peerNodeActive;
	}

	public void setPeerNodeActive(int peerNodeActive) {
		this.peerNodeActive = peerNodeActive;
	}

	@Override
	public ImageIcon getIcon() {
		return null;
	}

	@Override
	public ISASObject getDeviceObject() {
		return null;
	}

	@Override
	public String getDescription() {
		return getText();
	}

	@Override
	public GUIHelperInterface getParent() {
		return null;
	}

	@Override
	public ProgressInfo getProgressInfo() {
		return null;
	}

	/**
	 * Returns two rows: the domain ID, and the tagged-server count taken from getmaxHANodes of the
	 * last adapter, which stays null when there are no adapters.
	 */
	@Override
	public ArrayList getPropertyList() {

		ArrayList properties = new ArrayList();
		PropertyInfo property = new PropertyInfo();
		property.name = Resource.getString("PROPERTY_CLUSTER_ID","DomainId");
		property.value = this.clusterId;
		property.description = Resource.getString("PROPERTY_CLUSTER_ID", "DomainId");
		properties.add(property);
		
		PropertyInfo property1 = new PropertyInfo();
		property1.name = Resource.getString("NO_SEREVRS_TAGGED","No. of Servers Tagged");
		String value = null;
		for(int i=0;i<adapList.size();i++){
			SASAdapter adapter = (SASAdapter)adapList.get(i);
			int maxNoHa = adapter.getInformation().getmaxHANodes();
			value = maxNoHa+"";
		}
		property1.value = value;
		property1.description = Resource.getString("NO_SEREVRS_TAGGED","No. of Servers Tagged");
		properties.add(property1);
		
		return properties;
	}

	@Override
	public ArrayList getOperationList() {
		return null;
	}

	@Override
	public boolean isOperationAllowed(int i) {
		return false;
	}

	@Override
	public int getStatus() {
		return 0;
	}

	@Override
	public void setStatus(int i) {
		
	}

	@Override
	public byte getType() {
		return 15;
	}

	/**
	 * With a cluster ID of "7" and the default resource text this yields "Server Domain:7".
	 */
	@Override
	public String getText() {
		return Resource.getString("SERVER_DOMAIN","Server Domain") + ":" + this.clusterId;
	}
	
	public String toString() {
		return getText();
	} 

	@Override
	public ImageIcon getStatusIcon() {
		return null;
	}

	@Override
	public void issueOperation(OperationDetails operationDetails) {
		
	}

}
