/*
 * Decodes a server's status reply into host, operating-system, logical-drive and cluster details,
 * with the IP address taken from the plugin WWN. All parsing happens in the constructor: the IP is
 * always set, but the other fields are filled only when the leading two-byte status is zero.
 * Otherwise they keep their null, zero, false or empty defaults, which the getters then return.
 */
package RalviNex;

import RalviNex.LibraryAPI.StoreLib.MSM_CLUSTERS_INFO;
import RalviNex.LibraryAPI.StoreLib.MSM_CLUSTER_INFO;

import Services.NetworkToJavaConverter;
import Services.WWNExtractor;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class SASServerInfo {

	public SASServerInfo(String storelibIRWWN, byte data[]) {
		WWNExtractor wwnExtractor = new WWNExtractor(storelibIRWWN);
		int ipFromWWN[] = wwnExtractor.getIP();

		IP = ipFromWWN[0] + "." + ipFromWWN[1] + "." + ipFromWWN[2] + "." + ipFromWWN[3];

		System.out.println("data[0] = "+data[0]);
		int status = (int) NetworkToJavaConverter.byteArrayToShort(data,0);
		if(0 == status) {
			// Fixed layout after the status: OS name in bytes 2–129, version in 130–161,
			// architecture in 162–193, each trimmed of padding.
			OSName              = (new String(data, 2, 128)).trim();
			System.out.println("OSName"+OSName);
			OSVersion           = (new String(data, 130, 32)).trim();
			OSArch              = (new String(data, 162, 32)).trim();
			MSM_CLUSTERS_INFO  clusters = null;
			try {
				// A buffer too short for the cluster block at 245 raises
				// ArrayIndexOutOfBoundsException, which is caught so cluster parsing is skipped
				// and the drive counts are still read.
				clusters = new MSM_CLUSTERS_INFO(data,245);
			}
			catch (ArrayIndexOutOfBoundsException e) {
				clusters = null;
			}

			if(clusters != null) {
				
				 MSM_CLUSTER_INFO cluster[] = clusters.getClusterinfo();
				
				 for(int i = 0;i<cluster.length;i++){
				
				byte s[] = cluster[i].getClusterIds();
				
				// Cluster ID as a hex string
				String string1 ="";
				
				for ( int j = 0; j < s.length; j++ ) {         
					
				    string1 = string1 + NetworkToJavaConverter.byteToHex( s[j] );
				}
				
				
				// Both flags are overwritten for each cluster, so after the loop they hold the
				// last cluster's values; an ID is kept only when that cluster's maxHaNodes flag is
				// true.
				this.clusterSupported = cluster[i].isclusterSupported();
				this.setmaxHaNodes(cluster[i].ismaxHaNodes());
				if(this.ismaxHaNodes())
					 {
					clusterList.add(string1);
					
					System.out.println("cluster[i].getClusterIds()"+cluster[i].getClusterIds());
					 }
				
				}
			}
			// The drive counts are four-byte ints right after the architecture field, at 194, 198,
			// 202 and 206.
			TotalLD             = NetworkToJavaConverter.byteArrayToInt(data, 192+2);
			TotalLDOnline       = NetworkToJavaConverter.byteArrayToInt(data, 192+6);
			TotalLDFailed           = NetworkToJavaConverter.byteArrayToInt(data, 192+10);
			TotalLDDegraded     = NetworkToJavaConverter.byteArrayToInt(data, 192+14);

			int    OEM_ID         = RalviNex_2.getOemType();

			if(OEM_ID == 0x0A01) {
				systemType = 4;
			} else {
				systemType = 0;
			}

			try {
				// If reading the 32-byte name at 211 throws StringIndexOutOfBoundsException, the
				// name is resolved from the IP instead, and a single space is stored when that
				// lookup fails.
				hostname = (new String(data, 192+19, 32)).trim();
			} catch(StringIndexOutOfBoundsException sioobe) {
				
				try {
					InetAddress address = InetAddress.getByName(IP);
					hostname = address.getHostName();
				} catch(UnknownHostException uhe) {
					hostname = " ";
				}
			}
		}
	}

	public String getHostName() {
		return hostname;
	}
	public String getIP() {
		return IP;
	}
	public String OperatingSystemName() {
		return OSName;
	}
	public String OperatingSystemVersion() {
		return OSVersion;
	}
	public String OperatingSystemArch() {
		return OSArch;
	}
	public boolean isFailedLogicalDrivePresent() {
		// Only a positive count reports a failed drive; zero or a negative value read from the
		// buffer counts as none.
		if (TotalLDFailed > 0) {
			return true;
		}
		return false;
	}
	public boolean isDegradedLogicalDrivePresent() {
		if (TotalLDDegraded > 0) {
			return true;
		}
		return false;
	}
	public int getLogicalDriveCount(){
		return TotalLD;
	}
	public int getLogicalDriveOnlineCount(){
		return TotalLDOnline;
	}
	public int getLogicalDriveFailedCount(){
		return TotalLDFailed;
	}
	public int getLogicalDriveDegradedCount(){
		return TotalLDDegraded;
	}

	public byte getSystemType() {
		return systemType;
	}

	public String getClusterId(){
		return cluster;
	}
	public ArrayList getClusterList(){
		return clusterList;
	}
	public void setClusterList(ArrayList clusterList){
		this.clusterList = clusterList;
	}
	
	public  boolean isclusterSupported(){
		return clusterSupported;
	}
	public  void setclusterSupported(boolean supported){
		System.out.println("support"+this.clusterSupported);
		this.clusterSupported = supported;
	}
	public boolean ismaxHaNodes() {
		return maxHaNodes;
	}
	public void setmaxHaNodes(boolean maxHaNodes) {
		this.maxHaNodes = maxHaNodes;
	}
	private String hostname = null;
	private String IP = null;
	private String OSName = null;
	private String OSVersion = null;
	private String OSArch = null;
	private String cluster = null;
	/**
	 * Holds the hex cluster ID strings gathered by the constructor; setClusterList swaps in the
	 * caller's list reference.
	 */
	ArrayList clusterList =new ArrayList();
	private int TotalLD = 0;
	private int TotalLDOnline = 0;
	private int TotalLDFailed = 0;
	private int TotalLDDegraded = 0;
	private byte systemType ;
	private boolean clusterSupported=false;
	private boolean maxHaNodes=false;
}
