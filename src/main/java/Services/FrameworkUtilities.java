package Services;

import Framework.FrameworkManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;

/**
 * The host address is cached in static fields shared by the whole JVM. setFoundAddress(false)
 * makes the next getLocalHostAddress call scan the interfaces again.
 */
public class FrameworkUtilities 
{
	// Cached host address
	private static String hostAddress = null;

	// Indicates address has been fetched
	private static boolean foundAddress = false;

	public static final String LOOP_BACK_ADDRESS = "127.0.0.1";

	/**
	 * If this address is found, the loopback address is used instead.
	 */
	public static final String WRONG_LOOP_BACK_ADDRESS = "127.0.0.2";
	/**
	 * Holds the last non-loopback address seen by checkIfLocalAddress, and keeps it between calls.
	 */
	private static String HOST_IP_ADDRESS = ""; 


	/** This method returns the host  address of the system
	 *
	 * @return address - The current host address
	 */
	public static String getLocalHostAddress()
	{
		// Installation mode 1 always reports the loopback address
		int iInstallationMoode = FrameworkManager.getInstallationMode(); 

		try 
		{			
			// Fetch address only if not already fetched
			if(!foundAddress)
			{	
				// The scan does not stop at the first match, so the last non-loopback IPv4 address
				// found wins. In installation mode 1 the loopback address is stored instead.
				// Errors are ignored and leave hostAddress as it was.
				try
				{
					for	(Enumeration iNIP = NetworkInterface.getNetworkInterfaces(); iNIP.hasMoreElements();) 
					{
						NetworkInterface nI = ((NetworkInterface)iNIP.nextElement());
						for (Enumeration iIP = nI.getInetAddresses(); iIP.hasMoreElements();) 
						{
							InetAddress address = (InetAddress) iIP.nextElement();
							if (!address.isLoopbackAddress() && (address instanceof Inet4Address))
							{
								if(iInstallationMoode == 1){
									hostAddress = LOOP_BACK_ADDRESS;
									foundAddress = true;
								}
								else{
									hostAddress = address.getHostAddress();
									foundAddress = true;   
								}
							}
						}	
					}
				}
				catch(Exception e)
				{
				}

			}			

			// if address is null and if you do not get address using above code then get address will give loop back address
			if(hostAddress == null)
			{
				// This may be because there are no active network interfaces such as LAN connected  
				InetAddress address = getInetAddress();
				// getInetAddress returns null when no IPv4 loopback interface exists. hostAddress
				// then stays null, and getByName(null) resolves to the loopback address.
				if(address != null)
				{
					hostAddress = address.getHostAddress();
				}
				System.out.println("hostAddress is null so got the loopback address :"+hostAddress);
				foundAddress = true;
			}
			InetAddress iNtAddr = InetAddress.getByName(hostAddress);		
			// This probe runs on every call, cached or not, and can block for up to 3000 ms. When
			// it fails, the first non-loopback IPv4 address from a fresh scan is returned without
			// updating the cache. If there is none, the cached value is used.
			boolean conn = iNtAddr.isReachable(3000);
			if(conn == false)
			{
				System.out.println("conn==:"+conn);
				try
				{
					for	(Enumeration iNIP = NetworkInterface.getNetworkInterfaces(); iNIP.hasMoreElements();) 
					{
						NetworkInterface nI = ((NetworkInterface)iNIP.nextElement());
						for (Enumeration iIP = nI.getInetAddresses(); iIP.hasMoreElements();) 
						{
							InetAddress address = (InetAddress) iIP.nextElement();
							if (!address.isLoopbackAddress() && (address instanceof Inet4Address))
							{
								if(iInstallationMoode == 1){
									return LOOP_BACK_ADDRESS;
								}
								else{
									return address.getHostAddress();
								}
							}
						}	
					}
				}catch(Exception e){
					return null;
				}
			}
		} 
		catch (UnknownHostException e) 
		{			
			if(hostAddress == null){
				try{
					for	(Enumeration iNIP = NetworkInterface.getNetworkInterfaces(); iNIP.hasMoreElements();) 
					{
						NetworkInterface nI = ((NetworkInterface)iNIP.nextElement());
						for (Enumeration iIP = nI.getInetAddresses(); iIP.hasMoreElements();) 
						{
							InetAddress address = (InetAddress) iIP.nextElement();
							if (!address.isLoopbackAddress() && (address instanceof Inet4Address))
							{

								if(iInstallationMoode == 1)
								{
										return LOOP_BACK_ADDRESS;
								}
								else
								{
										return address.getHostAddress();
								}
							}
						}	
					}
					return LOOP_BACK_ADDRESS;
				}catch(Exception e1){
					return null;
				}
			}
		}
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		
		// If we get this address, then we will consider the loopback address
		if (hostAddress.equalsIgnoreCase(WRONG_LOOP_BACK_ADDRESS)){
			return LOOP_BACK_ADDRESS;
		}
		else{			
			if(iInstallationMoode == 1){
				return LOOP_BACK_ADDRESS;
			}
			else{
				return hostAddress;   
			}			
		}
	}

	
	/**
	 * Never returns an empty list. The loopback address is added when no non-loopback IPv4 address
	 * exists, or when enumeration fails; in the second case it follows any addresses already
	 * collected.
	 */
	public static ArrayList<String> getLocalHostAddressList() {
		ArrayList<String> hostAddrList = new ArrayList<String>();
		try{
			for (Enumeration iNIP = NetworkInterface.getNetworkInterfaces(); iNIP.hasMoreElements();) 
			{
				NetworkInterface nI = ((NetworkInterface)iNIP.nextElement());
				for (Enumeration iIP = nI.getInetAddresses(); iIP.hasMoreElements();) 
				{
					InetAddress address = (InetAddress) iIP.nextElement();
					if (!address.isLoopbackAddress() && (address instanceof Inet4Address))
					{
						hostAddrList.add(address.getHostAddress());
					}
				}
			}
		}
		catch(Exception e){
			hostAddrList.add(LOOP_BACK_ADDRESS);
			return hostAddrList;
		}
		
		if(hostAddrList.size() == 0)
			hostAddrList.add(LOOP_BACK_ADDRESS);
		return hostAddrList;
	}
	
	/**
	 * Compares against every address, IPv6 and loopback included. Also returns true when ipAddress
	 * equals the last non-loopback address remembered from this or an earlier call. A null
	 * argument gives false.
	 */
	public static boolean checkIfLocalAddress(String ipAddress)
	{
        try
		{
			for	(Enumeration iNIP = NetworkInterface.getNetworkInterfaces(); iNIP.hasMoreElements();) 
			{
				NetworkInterface nI = ((NetworkInterface)iNIP.nextElement());
				for (Enumeration iIP = nI.getInetAddresses(); iIP.hasMoreElements();) 
				{
					InetAddress address = (InetAddress) iIP.nextElement();
					String currentadd = address.getHostAddress();
					if(!currentadd.equals(LOOP_BACK_ADDRESS))
					{
						HOST_IP_ADDRESS = currentadd;
					}
					if (currentadd.equals(ipAddress))
					{	
						return true;
					}
				}	
			}
		}
		catch(Exception E)
		{}
		if(HOST_IP_ADDRESS.equals(ipAddress)){
			return true;
		}
		return false;
	}
	
	
	/**
	 * This method gets a deep copy of the Objects. It is used to get copy of ArrayLists also.
	 * @param object
	 * @return
	 * @throws Exception
	 */
	public static Object deepCopy(Object object) throws Exception
	{
		// The object and everything it references must be Serializable; otherwise the exception is
		// printed and rethrown. Both streams are closed either way.
		ObjectOutputStream outputStream = null;
		ObjectInputStream inputStream = null ;
		try {

			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			outputStream = new ObjectOutputStream(bos);
			outputStream.writeObject(object);
			outputStream.flush();
			ByteArrayInputStream bin = new ByteArrayInputStream(bos.toByteArray());
			inputStream = new ObjectInputStream(bin);
			return inputStream.readObject();

		}catch (Exception E){
			System.out.println("Exception in ObjectCloner = " + E);
			throw(E);
		}finally
		{
			if(outputStream != null)
				outputStream.close();
			if(inputStream != null)
				inputStream.close();
		}
	}

	/** This method returns the IPv4 loopback address of the system
	 *
	 * @return InetAddress - Returns the loopback address, or null if none is found
	 */
	public static InetAddress getInetAddress()
	{
		InetAddress inetAddress = null;
		try
		{
			// Returns the first IPv4 loopback address found, or null if there is none or
			// enumeration fails.
			for	(Enumeration iNIP = NetworkInterface.getNetworkInterfaces(); iNIP.hasMoreElements();) 
			{
				NetworkInterface nI = ((NetworkInterface)iNIP.nextElement());
				for (Enumeration iIP = nI.getInetAddresses(); iIP.hasMoreElements();) 
				{
					InetAddress addr = (InetAddress) iIP.nextElement();
					if (addr.isLoopbackAddress() && (addr instanceof Inet4Address))
					{
						inetAddress = addr;
						return inetAddress;
					}
				}
			}

		}
		catch (Exception UE) 
		{
		}
		return inetAddress;
	}

	public static boolean isFoundAddress() {
		return foundAddress;
	}

	public static void setFoundAddress(boolean foundAddress) {
		FrameworkUtilities.foundAddress = foundAddress;
	}
}
