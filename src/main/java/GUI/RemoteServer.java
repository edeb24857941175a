/*
 * Holds what is known about one discovered remote host: host name, address, OS, health text,
 * cluster ids, counts and health values for its Pds and Vds, a login count and the SASServer it
 * maps to. Most members are plain getters and setters. The static helpers turn a health id into an
 * icon or a localised label, and toString renders the main fields as underlined blue HTML for
 * display in a label.
 */
package GUI;

import RalviNex.SASServer;

import Utils.Resource;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class RemoteServer
{
    String hostName;
    String ipAddress;
    String osName;
    String health;
    /**
     * Only the six-argument constructor sets this list, and getClusterId iterates it, so it must
     * be non-null before that call.
     */
    ArrayList clusterId; 
    int healthId;
    int noOfPds;
    int pdHealth;
    int noOfVds;
    int vdHealth;
    int loginCnt = 0;
    boolean clusterSupported;
    /**
     * RemoteServerTableModel reads this on append to decide whether its cluster column is shown.
     */
    boolean maxHaNodes;
    public RemoteServer()
    {
    }

    public RemoteServer(String hostName, String ipAddress, String osName, String health, ArrayList clusterId, boolean maxHaNodes)
    {
        this.hostName = hostName;
        this.ipAddress =  ipAddress;
        this.osName = osName;
        this.health = health;
        this.clusterId = clusterId;
 this.maxHaNodes = maxHaNodes;
    }

    public boolean ismaxHaNodes()
    {
        return maxHaNodes;
    }

    public void setmaxHaNodes(boolean m)
    {
        maxHaNodes = m;
    }
    
    public void setHostName(String hname)
    {
        hostName = hname;
    }

    public void setIpAddress(String ipaddr)
    {
        ipAddress = ipaddr;
    }

    public void setOsName(String osname)
    {
        osName = osname;
    }

    public void setHealth(String health)
    {
        this.health = health;
    }

    public String getHealth()
    {
        return health;
    }

    public void setHealthId( int HealthId )
    {
        healthId = HealthId;
    }

    public int getHealthId()
    {
        return healthId;
    }
    
    /**
     * Ids 2 and 3 select the degraded and failed icons, while 1 and any unknown id fall back to
     * the default host icon.
     */
    public static ImageIcon getImageIcon( int healthId )
    {
        switch ( healthId )
        {
        case OPTIMAL:
            return defaultImage;
        case DEGRADED:
            return degradedImage;
        case FAILED:
            return failedImage;
        default:
            return defaultImage;
        }
    }

    /**
     * Each case looks up a resource key and falls back to the literal constant. Unknown ids are
     * reported as optimal, and DEGRADED falls back to the text Critical.
     */
    public static String getHealthStr( int healthId )
    {
        switch ( healthId )
        {
        case OPTIMAL:
            return Resource.getString( "STATUS_OPTIMAL", OPTIMALSTR );
        case DEGRADED:
            return Resource.getString( "CRTL" , DEGRADEDSTR );
        case FAILED:
            return Resource.getString( "STATUS_FAILED", FAILEDSTR );
        default:
            return Resource.getString( "STATUS_OPTIMAL", OPTIMALSTR );
        }        

    }

    public int getNoOfPds()
    {
        return noOfPds;
    }

    public void setNoOfPds( int NoOfPds )
    {
        noOfPds = NoOfPds;
    }

    public int getPdHealth()
    {
        return pdHealth;
    }

    public void setPdHealth( int pdHealth )
    {
        this.pdHealth = pdHealth;
    }

    public int getNoOfVds()
    {
        return noOfVds;
    }

    public void setNoOfVds( int NoOfVds )
    {
        noOfVds = NoOfVds;
    }

    public int getVdHealth()
    {
        return vdHealth;
    }

    public void setVdHealth( int vdHealth )
    {
        this.vdHealth = vdHealth;
    }    
    
    public boolean isCIMOMHost()
    {
        return false;
    }

    public String getHostName()
    {
        return hostName;
    }

    public String getIpAddress()
    {
        return ipAddress;    
    }

    public String getOsName()
    {
        return osName;
    }
    

    // HTML code to be set in JLabel
    public String toString()
    {
        // Fields are appended unescaped in host : address : OS : health order, and a null field
        // appears as the text null.
        StringBuffer str = new  StringBuffer(new String("<html><u><font color=#0000A0>"));
        str.append( hostName );
        str.append( " : " );
        str.append( ipAddress );
        str.append( " : " );
        str.append( osName );
        str.append( " : " );
        str.append( health );
        str.append( "<u></html>" );
   
        str.toString();
        JLabel label1=new JLabel(str.toString());
 
        // getText returns the text the label was built with, so the result is the HTML string
        // built above.
        return label1.getText();
    }

    public int getLoginCnt()
    {
        return loginCnt;
    }

    // Returns the last cluster id in the list, or "" if that entry is null
    public String  getClusterId()
    {
          // Keeps only the last element seen. An empty list returns the initial empty string, and
          // a null last element also yields an empty string even when earlier entries had values.
          int i =0; 
        StringBuffer str = new StringBuffer(40);
          String tempStr = new String(), proposedStr = new String();
          for( Iterator it = clusterId.iterator(); it.hasNext();)
          {
              proposedStr = (String)it.next();
              if(proposedStr != null)
                tempStr = proposedStr;
              else
                tempStr = "";
          }
           return tempStr;
    }

    public void setLoginCnt(int i)
    {
        loginCnt = i;
    }

    /**
     * Stays null until setServer is called.
     */
    SASServer server;

    public SASServer getServer()
    {
        return server;
    }

    public void setServer(SASServer server) {
        this.server = server;
    }


    /**
     * Health ids in numeric order are 1 optimal, 2 degraded and 3 failed, and these drive both
     * static helpers.
     */
    public static final int OPTIMAL = 1;
    public static final int FAILED = 3;
    public static final int DEGRADED = 2;
    public static final String OPTIMALSTR = "Optimal";
    public static final String FAILEDSTR = "Failed";
    public static final String DEGRADEDSTR = "Critical";
    /**
     * Icons are loaded once when the class is initialised and are shared by every instance through
     * getImageIcon.
     */
    private static ImageIcon defaultImage = Resource.getImage( "DEFAULT_HOST_IMAGE", "host.jpg" );
    private static ImageIcon degradedImage = Resource.getImage( "DEGRADED_IMAGE", "degraded.png" );
    private static ImageIcon failedImage = Resource.getImage( "FAILED_IMAGE", "failed.png" ); 
}
