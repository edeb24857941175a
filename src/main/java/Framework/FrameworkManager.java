/*
 * Starts the server process and routes framework-level request packets to their handlers. main
 * sets the JVM's SSL and IPv4 properties, creates the single instance, has PluginManager discover
 * and start plugins, then starts a NetworkManager listener chosen by the installation mode read
 * from a properties file. handleFrameworkCalls switches on a packet's request type. It either
 * builds the reply here, passes the packet to ClientManager or AccessControlManager, or hands it
 * to a plugin looked up by two integers. Replies are written back into the same packet's data
 * buffer, and list replies are a 4-byte count followed by fixed-size records.
 */
package Framework;

import Framework.AccessControllers.AccessControlManager;
import Framework.ClientManagers.ClientInfo;
import Framework.ClientManagers.ClientManager;
import Framework.Network.NetworkManager;
import Framework.Network.VivaldiFrameworkProtocolErrorException;
import Framework.PluginManagers.PluginDataInfo;
import Framework.PluginManagers.PluginInfo;
import Framework.PluginManagers.PluginInterface;
import Framework.PluginManagers.PluginManager;

import Services.CommonConstants;
import Services.FrameworkUtilities;
import Services.NetworkPacket;
import Services.NetworkToJavaConverter;
import Services.RoutingManager;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

public class FrameworkManager implements FrameworkInterface, CommonConstants{

	/**
	 * Set only by main; getFrameworkManager returns null until main has assigned it.
	 */
	private static FrameworkManager frameworkManager = null;
	
	/**
	 * Private, so the only instance is the one main creates.
	 */
	private FrameworkManager()
	{
		
	}
	
	public final static FrameworkManager getFrameworkManager()
	{
		return frameworkManager;
	}
	
	public static void main(String[] args)
	{
		// The key store and trust store both point to the same file in the working directory, and
		// are set before any listener starts.
		System.setProperty("javax.net.ssl.keyStore", System.getProperty("user.dir")+File.separator+"vivaldikeys");
		System.setProperty("javax.net.ssl.keyStorePassword", "KEYSTORE_PASSWORD");
		System.setProperty("javax.net.ssl.trustStore",System.getProperty("user.dir")+File.separator+"vivaldikeys");
		System.setProperty("java.net.preferIPv4Stack" , "true");
		
		System.out.println("MSM Framework version 3.1");
		// Created before plugin discovery, so plugins that call getFrameworkManager during
		// discovery or startup get the instance.
		frameworkManager = new FrameworkManager();
		System.out.println("frameworkManager1 :"+frameworkManager);
		PluginManager.discoverPlugins();
		System.out.println("doStartupOperations");
		PluginManager.doStartupOperations();			
		// Any mode other than 1, including the default 0 when no properties file is readable, uses
		// the no-argument NetworkManager; mode 1 passes true.
		if (getInstallationMode() != 1) {
			System.out.println("in full instalaltion mode");
			(new NetworkManager()).startListen();
		} else {
			System.out.println("in standalone mode");
			(new NetworkManager(true)).startListen();
		}
	}
	
	public FrameworkInfo getFrameworkInfo() 
	{
		return FrameworkInfo.getInstance();
	}

	/**
	 * Reply layout: a 4-byte plugin count, then each plugin's record back to back.
	 */
	public byte[] getPlugIns() 
	{
		PluginInfo [] plugInList = PluginManager.getPlugInList();
		if(plugInList == null)
		{
			// A null plugin list is answered with a 4-byte buffer holding count 0.
			byte [] buffer = new byte [4];
			NetworkToJavaConverter.intToByteArray(0, buffer);
			return buffer;
		}
		byte [] plugInbuff =  plugInList[0].converToBytetArray();
		// every entry is assumed to have the size of the first one
		int buffSize = plugInbuff.length;
		
		// Example: 3 plugins with 40-byte records give 3*40+4 = 124 bytes, with records at offsets
		// 4, 44 and 84.
		byte [] buffer = new byte [ plugInList.length * buffSize + 4];
		int position =0;
		
		NetworkToJavaConverter.intToByteArray(plugInList.length, buffer);
		position= position + 4;
		
		System.arraycopy(plugInbuff, 0, buffer, position, buffSize);
		
		position= position + buffSize;
		
		for(int i=1; i < plugInList.length; i++)
		{
			plugInbuff =  plugInList[i].converToBytetArray();
			System.arraycopy(plugInbuff, 0, buffer, position, buffSize);
			position= position + buffSize;
		}
		return buffer;
	}
	
	/**
	 * Replaces the host field of each plugin WWN with ip when it differs, keeping the other
	 * ":"-separated fields. It changes the array's elements in place, which is why
	 * getPlugIns(String) passes a deep copy.
	 */
	private PluginInfo [] updatePlugins(String ip,  PluginInfo [] plugIns)
	{
		if(plugIns != null)
		{
			for(int i=0; i < plugIns.length; i++)
			{
				PluginInfo pluginInfo = plugIns[i];
				if(!getIP(pluginInfo.getWWN()).equals(ip))
				{
					pluginInfo.setWWN(updateWWN(pluginInfo.getWWN(), ip));
				}
			}
		}
		return plugIns;
	}
	
	/**
	 * Same layout as getPlugIns(), but each WWN carries the given ip. The rewrite runs on a deep
	 * copy so PluginManager's own entries stay unchanged. If the copy throws, pInfoCopy stays null
	 * and the unmodified list is sent.
	 */
	public byte[] getPlugIns(String ip) 
	{
		PluginInfo [] plugIns = PluginManager.getPlugInList();
		PluginInfo [] pInfoCopy = null;
		try
		{
			pInfoCopy = (PluginInfo[]) FrameworkUtilities.deepCopy(plugIns);
			pInfoCopy =updatePlugins(ip, pInfoCopy);
		}
		catch(Exception ex)
		{
			System.out.println("got exception in cloning");
			ex.printStackTrace();
		}
		
		if(pInfoCopy == null)
		{
			System.out.println("got exception in cloning null");
			pInfoCopy = plugIns;
		}
		
		plugIns = PluginManager.getPlugInList();
		PluginInfo [] plugInList = pInfoCopy;
		
		if(plugInList == null)
		{
			byte [] buffer = new byte [4];
			NetworkToJavaConverter.intToByteArray(0, buffer);
			return buffer;
		}
		byte [] plugInbuff =  plugInList[0].converToBytetArray();
		int buffSize = plugInbuff.length;
	
		byte [] buffer = new byte [ plugInList.length * buffSize + 4];
		
		int position =0;
		NetworkToJavaConverter.intToByteArray(plugInList.length, buffer);
		position= position + 4;
		
		System.arraycopy(plugInbuff, 0, buffer, position, buffSize);
		
		position= position + buffSize;
		
		for(int i=1; i < plugInList.length; i++)
		{
			plugInbuff =  plugInList[i].converToBytetArray();
			System.arraycopy(plugInbuff, 0, buffer, position, buffSize);
			position= position + buffSize;
		}
		return buffer;
	}
	/**
	 * Same count-plus-records layout for clients. An empty client array yields only the 4-byte
	 * zero count.
	 */
	public byte[] getClientList() 
	{
		Object []  clientInfo = ClientManager.getClientList();
		
		byte [] clientBuff = null;
		
		int buffSize=0;
		if(clientInfo.length!=0)
		{
			clientBuff=  ((ClientInfo)clientInfo[0]).getBytes();
			buffSize = clientBuff.length;
		}
			
		
		byte [] buffer = new byte [ clientInfo.length * buffSize + 4];
		int position =0;
		
		NetworkToJavaConverter.intToByteArray(clientInfo.length, buffer);
		// Returning here keeps clientBuff, which is still null when there are no clients, from
		// reaching arraycopy.
		if(clientInfo.length==0)
			return buffer;
		
		position= position + 4;
		
		System.arraycopy(clientBuff, 0, buffer, position, buffSize);
		
		position= position + buffSize;
		
		for(int i=1; i < clientInfo.length; i++)
		{
			clientBuff =  ((ClientInfo)clientInfo[i]).getBytes();
			System.arraycopy(clientBuff, 0, buffer, position, buffSize);
			position= position + buffSize;
		}
		
		return buffer;
	}

	/**
	 * The request holds two ints at offsets 0 and 4, used as PluginManager lookup keys; case 263
	 * checks for at least 8 bytes first. The reply is status 1 alone when nothing matches, or
	 * status 0 followed by the plugin record.
	 */
	private void GetSpecifiedPlugin(NetworkPacket nPacket) 
	{
		
		byte [] buffer = nPacket.getDatabuffer();
		PluginInfo pinfo = PluginManager.getPluginInfo(NetworkToJavaConverter.byteArrayToInt(buffer) ,NetworkToJavaConverter.byteArrayToInt(buffer,4));
		
		if(pinfo == null)
		{
			buffer = new byte[4];
			NetworkToJavaConverter.intToByteArray(1,buffer );
			nPacket.setDatabuffer(buffer);
		}
		else
		{
			byte[] pinfobuff = pinfo.converToBytetArray();
			buffer = new byte[pinfobuff.length + 4];
			NetworkToJavaConverter.intToByteArray(0,buffer );
			System.arraycopy(pinfobuff,0,buffer,4,pinfobuff.length);
			nPacket.setDatabuffer(buffer);
		}
	}

	/**
	 * With no plugin at (0,2) the reply is a 4-byte zero. Otherwise the data buffer is replaced by
	 * the int 262 before wrapping it in PluginDataInfo, so the plugin receives that code instead
	 * of the original payload. A failed call leaves a null buffer.
	 */
	public void DiscoverRemoteFrameworks(NetworkPacket nPacket) 
	{
		PluginInterface plInter = PluginManager.getPluginInterface(0,2);
		byte [] buffer ;
		if(plInter== null)
		{
			buffer = new byte[4];
			NetworkToJavaConverter.intToByteArray(0,buffer );
			nPacket.setDatabuffer(buffer);
			return;
		}
		else
		{
			buffer = new byte[4];
			NetworkToJavaConverter.intToByteArray(262,buffer );
			nPacket.setDatabuffer(buffer);
			PluginDataInfo pdi = new PluginDataInfo(nPacket);
			boolean stat = plInter.processCommand(pdi);
			if(stat)
			{
				nPacket.setDatabuffer(pdi.getBuffer());
			}
			else
			{
				nPacket.setDatabuffer(null);
			}
		}
		
	}
	
	/**
	 * handleFrameworkCalls passes true for request 273 and false for 274, and turns a false result
	 * into a protocol error.
	 */
	private boolean stopDiscoveryOperation(boolean stop)
	{
		return PluginManager.stopNwPlugin(stop);
	}
	
	
	/**
	 * Lets callers route a command through RoutingManager. Only for commands 271 and 257 is the
	 * reply buffer copied back into data; for the others the caller gets only the flag. Any
	 * exception from routing yields false.
	 */
	public boolean ProcessCommand(int command, PluginDataInfo data) 
	{
		NetworkPacket nPacket = new NetworkPacket(command, data);
		
		try
		{
			RoutingManager.routeCall(nPacket);
			if(command==271 || command==257)
			{
				data.setBuffer(nPacket.getDatabuffer());
			}
			return true;
		}
		catch(Exception ex)
		{
			return false;
		}
	}
	
	public void handleFrameworkCalls(NetworkPacket nPacket)throws VivaldiFrameworkProtocolErrorException 
	{
		switch(nPacket.getRequestType())
		{
			// The host field of the receiver WWN is handed to getPlugIns(String), so the plugin
			// WWNs returned carry that host.
			case 259:
			{
				String ip= getIP(nPacket.getReceiverWWN());
				byte [] plugIns = getPlugIns(ip);
				nPacket.setDatabuffer(plugIns);
				break;
			}
			case 260:
			{
				byte [] clientInfo = getClientList();
				nPacket.setDatabuffer(clientInfo);
				break;
			}
			
			// These three request types go unchanged to ClientManager, which writes the reply into
			// the packet.
			case 257:
			{
				ClientManager.handleClientCall(nPacket);
				break;
			}
			case 258:
			{
				ClientManager.handleClientCall(nPacket);
				break;
			}
			case 268:
			{
				ClientManager.handleClientCall(nPacket);
				break;
			}
			// These three request types go unchanged to AccessControlManager.
			case 261:
			{
				AccessControlManager.handleClientCall(nPacket);
				break;
			}
			
			case 266:
			{
				AccessControlManager.handleClientCall(nPacket);
				break;
			}
			
			case 267:
			{
				AccessControlManager.handleClientCall(nPacket);
				break;
			}
			
			
			case 262:
			{
				DiscoverRemoteFrameworks(nPacket);
				break;
			}
			
			case 263:
			{
				byte [] request = nPacket.getDatabuffer();
				// At least 8 bytes are needed because GetSpecifiedPlugin reads two 4-byte ints.
				if(request == null || request.length < 8)
					throw new VivaldiFrameworkProtocolErrorException();
				GetSpecifiedPlugin(nPacket);
				break;
			}
			
			case 264:
			{
				byte []  buffer = new byte[4];
				// The reply is a single 4-byte port number obtained from NetworkManager.
				NetworkToJavaConverter.intToByteArray(NetworkManager.getAFreePort(),buffer);
				nPacket.setDatabuffer(buffer);
				break;
			}
			case 265:
			{
				
				// A fixed 32-byte field: the text bytes go at the start, the rest stays zero, and
				// the length guard truncates text longer than 32 bytes.
				byte []  buffer = new byte[32];
				byte [] verion="3.1".getBytes();
				System.arraycopy(verion,0,buffer,0,verion.length <= buffer.length ?verion.length : buffer.length);
				
				nPacket.setDatabuffer(buffer);
				break;
			}
			case 273:
			{
				System.out.println("inside handleFrameworkCalls NW_SHUTDOWN");
				boolean stat = stopDiscoveryOperation(true);
				if(!stat)
					throw new VivaldiFrameworkProtocolErrorException();
				break;
			}
			case 274:
			{
				System.out.println("inside handleFrameworkCalls NW_START");
				boolean stat = stopDiscoveryOperation(false);
				if(!stat)
					throw new VivaldiFrameworkProtocolErrorException();
				break;
			}
			case 275:
			{
				// The status is sent as the text "1" or "0" in a zero-padded 32-byte field.
				String status =	PluginManager.NCPStatus()?"1":"0";
				byte []	statbuffer = status.getBytes(); 
				byte []	buffer = new byte[32];
				System.arraycopy(statbuffer,0,buffer,0,statbuffer.length <= buffer.length ?statbuffer.length : buffer.length);
				nPacket.setDatabuffer(buffer);
				break;
			}
			case 269:
			case 270:
			case 271:
			case 272:
			{
				// Shared by four request types. A missing plugin gives a 4-byte zero, a failed
				// call a null buffer, and a successful one the plugin's buffer.
				PluginInterface plugInterface = PluginManager.getPluginInterface(1,6);
				if(plugInterface== null)
				{
					byte []  buffer = new byte[4];
					NetworkToJavaConverter.intToByteArray(0,buffer);
					nPacket.setDatabuffer(buffer);
					break;
				}
				PluginDataInfo dataInfo = new PluginDataInfo(nPacket);
				boolean stat = plugInterface.processCommand(dataInfo);
				if(stat)
				{
					nPacket.setDatabuffer(dataInfo.getBuffer());
				}
				else
				{
					nPacket.setDatabuffer(null);
				}
				break;
			}
			case 276:
			case 277:
			{
				// Requests 276, 277 and 279 are handled the same way, with the plugin at (0,11).
				PluginInterface plugInterface = PluginManager.getPluginInterface(0,11);
				if(plugInterface== null)
				{
					byte []  buffer = new byte[4];
					NetworkToJavaConverter.intToByteArray(0,buffer);
					nPacket.setDatabuffer(buffer);
					break;
				}
				PluginDataInfo dataInfo = new PluginDataInfo(nPacket);
				boolean stat = plugInterface.processCommand(dataInfo);
				if(stat)
				{
					nPacket.setDatabuffer(dataInfo.getBuffer());
				}
				else
				{
					nPacket.setDatabuffer(null);
				}
				break;
			}
			case 279:
			{
				PluginInterface plugInterface = PluginManager.getPluginInterface(0,11);
				if(plugInterface== null)
				{
					byte []  buffer = new byte[4];
					NetworkToJavaConverter.intToByteArray(0,buffer);
					nPacket.setDatabuffer(buffer);
					break;
				}
				PluginDataInfo dataInfo = new PluginDataInfo(nPacket);
				boolean stat = plugInterface.processCommand(dataInfo);
				if(stat)
				{
					nPacket.setDatabuffer(dataInfo.getBuffer());
				}
				else
				{
					nPacket.setDatabuffer(null);
				}
				break;
			}
			case 280:
			{
				PluginInterface plugInterface = PluginManager.getPluginInterface(0,11);
				if(plugInterface== null)
				{
					byte []  buffer = new byte[4];
					NetworkToJavaConverter.intToByteArray(0,buffer);
					nPacket.setDatabuffer(buffer);
					break;
				}
				// Unlike the cases above, success here replies with a 4-byte zero rather than the
				// plugin's buffer.
				boolean stat = plugInterface.processCommand(new PluginDataInfo(nPacket));
				if(stat)
				{
					byte []  buffer = new byte[4];
					NetworkToJavaConverter.intToByteArray(0,buffer);
					nPacket.setDatabuffer(buffer);
				}
				else
				{
					nPacket.setDatabuffer(null);
				}
				break;
			}
			
			case 278:
			{
				// The reply is a 4-byte zero whether or not a monitor plugin accepted the packet;
				// a failure is only logged.
				boolean stat=notifytoMonitors(nPacket);
				if(!stat)
					System.out.println("FrameworkManager.handleFrameworkCalls() not notified to Plugins regarding popup registration");
				byte []  buffer = new byte[4];
				NetworkToJavaConverter.intToByteArray(0,buffer);
				nPacket.setDatabuffer(buffer);
				break;
			}
			default:
			{
				throw new VivaldiFrameworkProtocolErrorException();
			}
		}
	}
	
	public static String getFrameworkWWN()
	{
		// The format is host:port:0; getIP and updateWWN split on ":" and treat the first field as
		// the host.
		return FrameworkUtilities.getLocalHostAddress() + ":" + NetworkManager.getPort() + ":" + 0;
	}
	
	/**
	 * Returns "" for null or blank input, otherwise the text before the first colon, e.g.
	 * "h:4000:0" gives "h".
	 */
	private String getIP(String rwn)
	{
		if(rwn !=null && rwn.trim().length()!=0)
			return rwn.split(":")[0];
		return "";
	}
	
	/**
	 * Example: rwn "a:4000:0" with ip "b" gives "b:4000:0". Blank rwn gives "" rather than ip, and
	 * String.split drops trailing empty fields, so "a:4000:" gives "b:4000".
	 */
	private String updateWWN(String rwn, String ip)
	{
		if(rwn !=null && rwn.trim().length()!=0)
		{
			String [] wwnSplit = rwn.split(":");
			String newWWN = ip;
			for(int i=1; i <  wwnSplit.length; i++)
			{
				newWWN += ":" + wwnSplit[i];
			}
			return newWWN ;
		}
		return "";
	}
	
	/**
	 * mode 0=> fullinstallation, 1=> standlone
	 */
	public static int getInstallationMode() {
		// Stays 0 when neither properties file can be read or parsed.
		int mode = 0;
		FileInputStream is = null;
		Properties properties = new Properties();

		try {
			System.getProperty("user.dir");

			is = new FileInputStream(".."+File.separator+"installationmode.properties");
			properties.load(is);
			String n = properties.getProperty("INSTALLATION_MODE");
			if (n != null) {

				mode = Integer.parseInt(n);
			}
			is.close();
		} catch (Exception e1) {
			try {
				is = new FileInputStream("installationmode.properties");
				properties.load(is);
				String n = properties.getProperty("INSTALLATION_MODE");
				if (n != null) {

					mode = Integer.parseInt(n);
				}
				is.close();
			} catch (Exception e) {
				mode = 0;
			}
		}

		return mode;
	}
	
/**
 * Needs at least 8 bytes. The int at offset 4 selects plugin type 11 or 8, and any other value
 * finds no plugin and returns false. Otherwise it returns the plugin's processCommand result.
 */
private boolean notifytoMonitors(NetworkPacket npacket)
	{
		byte[] data= npacket.getDatabuffer();
		if(data == null || data.length < 8)
			return false;
		int plugIntype = NetworkToJavaConverter.byteArrayToInt(data,4);

		System.out.println("FrameworkManager.notifytoMonitors()= "+NetworkToJavaConverter.byteArrayToInt(data,0));
		System.out.println("FrameworkManager.notifytoMonitors()== "+NetworkToJavaConverter.byteArrayToInt(data,4));
		// The third int is logged only when present, so short buffers are not read past their end.
		if(data.length >= 12)
			System.out.println("FrameworkManager.notifytoMonitors()=== "+NetworkToJavaConverter.byteArrayToInt(data,8));

		PluginInterface pi=null;
		if(plugIntype==11)
		 pi = PluginManager.getPluginInterface(0,11);
		else if(plugIntype==8)
		pi = PluginManager.getPluginInterface(0, 8);
		System.out.println("FrameworkManager.notifytoMonitors() 2");
		if(pi==null)
			return false;
		System.out.println("FrameworkManager.notifytoMonitors() plugin interface not null");

		System.out.println("FrameworkManager.notifytoMonitors() npacket.getDatabuffer().length "+npacket.getDatabuffer().length );
		PluginDataInfo pdi = new PluginDataInfo(npacket);
		System.out.println("FrameworkManager.notifytoMonitors() pluginDataInfo.getBuffer().length "+pdi.getBuffer().length );

		return pi.processCommand(pdi);
	}


	
}
