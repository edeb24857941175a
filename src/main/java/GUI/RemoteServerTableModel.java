/*
 * Backs a JTable listing discovered remote servers, with one RemoteServer per row held in a
 * Vector. Rows arrive through appendRemoteServer, which fires a row-inserted event and then,
 * depending on the appended server's maxHaNodes flag, a structure change that shows or hides the
 * fifth, cluster-id column. getValueAt maps the columns to host name, underlined address HTML, OS,
 * the Vd health number as text, and the cluster id.
 */
package GUI;

import Utils.Resource;

import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.table.AbstractTableModel;

/*******************************************************************************
 * RemoteServerTableModel 
 * Custom Table model for storing remote servers.
 * It is being used in remote host discovery dialog.
 ******************************************************************************/

public class RemoteServerTableModel extends AbstractTableModel
{

    private static final long serialVersionUID = 1L;

    private String tableHeaderHost = Resource. getString( "LABEL_HOSTNAME_TEXT" );

    private String tableHeaderIP = Resource. getString( "SORTBYCOMBO_IPADDRESS_TEXT" );

    private String tableHeaderOS = Resource. getString( "PROPERTY_HOSTOS_TEXT" );

    private String tableHeaderHealth = Resource. getString( "LABEL_HEALTH_TEXT" );
    private String tableHeaderCluster = Resource.getString( "PROPERTY_CLUSTER_ID", "Domain ID" );
    /**
     * The cluster-column state belongs to this table model instance. It is
     * set by whichever server was appended last.
     */
    private Boolean maxHaNodes = false;
    /**
     * Header order defines the column indices. The cluster header is last, so getColumnCount can
     * hide it by trimming one column.
     */
    private String remoteServerHeader[] = { tableHeaderHost, tableHeaderIP, tableHeaderOS, tableHeaderHealth, tableHeaderCluster };
    private String remoteServerHeader1[] = null;
    private Class m_colTypes[] = { Object. class, Object. class, Object. class, Integer. class, Object. class, Integer. class };
    /**
     * The Vector constructor stores the caller's vector itself and getServerVector hands it back,
     * so changes made through those references bypass the table events fired here.
     */
    Vector remoteServer = new Vector();
    private ImageIcon defaultImage = Resource. getImage( "DEFAULT_HOST_IMAGE", "host.jpg" );
    private ImageIcon degradedImage = Resource. getImage( "DEGRADED_IMAGE", "degraded.png" );
    private ImageIcon failedImage = Resource. getImage( "FAILED_IMAGE", "failed.png" );

    public RemoteServerTableModel(Vector remoteServer)
    {
        this.remoteServer = remoteServer;
    }

    public RemoteServerTableModel()
    {
    }

    public void appendRemoteServer(int loginCnt , RemoteServer server)
    {
        int index;
        remoteServer.addElement(server);
        System.out.println("server" +server);

        // The insert event is fired before maxHaNodes is updated, so listeners see the old column
        // count for the new row.
        fireTableRowsInserted(remoteServer.size() - 1, remoteServer.size() - 1);
        // Appending a server without maxHaNodes hides the cluster column again for every row. A
        // structure event is fired when that changes the column count.
        Boolean previous = maxHaNodes;
        maxHaNodes = server.ismaxHaNodes();
        // The cluster column is only shown when maxHaNodes is set
        if(maxHaNodes || !maxHaNodes.equals(previous))
        {
           index = getColumnCount();
           
           // Any exception raised while listeners handle the structure change is caught here, so
           // the append still completes.
           try
        {
              fireTableStructureChanged();
     }
           catch(Exception e)
           {
            }
        }
        
    }

    public void clearRemoteServer()
    {
        int size = remoteServer.size();
        // Skipping an empty vector avoids firing a delete event for the range 0 to -1.
        if (size > 0)
        {
            remoteServer.clear();
            fireTableRowsDeleted(0, size -1);
        }
    }

    public int getColumnCount()
    {
        // Returns five columns when the cluster column is shown and four when it is not.
        if(maxHaNodes)
          return remoteServerHeader.length;
        return remoteServerHeader.length -1;
    }

    public int getRowCount()
    {
        return remoteServer.size();
    }

    public String getColumnName(int col)
    {
        return remoteServerHeader[col];
    }

    public Class getColumnClass(int col)
    {
        return m_colTypes[col];
    }

    public Object getValueAt(int row, int col)
    {
        RemoteServer server =  (RemoteServer)remoteServer.elementAt(row);
        switch (col)
        {
        case 0:
            return server.getHostName();
            
        case 1:
          
           StringBuffer buf = new StringBuffer();
           buf.append( "<html><u><font color=#0000A0>" );
           buf.append( server.getIpAddress() );
           buf.append( "<u></html>" );
         
           return buf.toString();
        case 2:
            return server.getOsName();
       
        case 3:
          
            // The health column shows the Vd health number as text, so 2 becomes the string 2,
            // rather than the health field.
            return "" + server.getVdHealth();

        case 4:
           
            return server.getClusterId();

        default:
            return new String();
        }
    }

    public RemoteServer getServer(int row)
    {
        return(RemoteServer)remoteServer.elementAt(row);
    }

    public Vector getServerVector()
    {
        return remoteServer;
    }
    
    /**
     * These column indices match cases 1 and 3 of getValueAt.
     */
    public static final int IPADDRESSCOL = 1;
    public static final int HEALTHCOL = 3;    
}
