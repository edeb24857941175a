/*
 * Shows a dialog listing high availability clusters and their servers, and hands a chosen server
 * to the RemoteServerPanel's tryToConnect. The constructor passes a map from cluster name to an
 * ArrayList of RemoteServer objects into addComponets, which flattens it into one JList model
 * mixing String rows (cluster headers and blank spacers) with RemoteServer rows. Two renderers are
 * chained on the list: a ComboSeparatorsRenderer subclass draws a line under each header and
 * delegates the row itself to SelectedListCellRenderer. A single click on a server row connects at
 * once, while valueChanged and the login button go through the static remoteServer field.
 */
package GUI;

import Utils.HelpContext;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.ListCellRenderer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Lists the servers of each high availability cluster; clicking
 * a server tries to log in to it.
 */
public class ClusteredServersDialog extends VivaldiBaseDialog implements ListSelectionListener
{
    /**
     * Holds this dialog so the anonymous listeners, where this means the listener itself, can
     * dispose it.
     */
    public ClusteredServersDialog psDialog = null;
    private JLabel hostName;
    private JButton loginButton;
    private JButton closeButton;
    private JButton helpButton;
    private RemoteServerPanel remoteobj;  
    private JList list;
    private DefaultListModel listModel;
    /**
     * Static, so the server last stored by setRemoteServerObject is shared by every instance of
     * the dialog and outlives any one of them.
     */
    private static RemoteServer remoteServer;

    public ClusteredServersDialog(HashMap map, RemoteServerPanel remoteobj)
    {
        psDialog = this;
        this.remoteobj = remoteobj;
        addComponets(map);
    }

    public void addComponets(HashMap map)
    {
        listModel = new DefaultListModel();	
        String[] resource;
        // getResourceMnemonic yields the label text in element 0; only when it returns two
        // elements is the first character of element 1 used as the mnemonic, so a one-element
        // result gives a button with no mnemonic.
        resource = Resource.getResourceMnemonic(Resource.getString("BUTTON_LOGIN_TEXT", "Login"));
        loginButton = new JButton(resource[0]);
        if(resource.length == 2)
        {
             loginButton.setMnemonic(resource[1].charAt(0));
        }

        resource = Resource.getResourceMnemonic(Resource.getString("HELP_BUTTON_TEXT", "(H)elp"));
        helpButton = new JButton(resource[0]);
        if(resource.length == 2)
        {
             helpButton.setMnemonic(resource[1].charAt(0));
        }

         resource = Resource.getResourceMnemonic(Resource.getString("CLOSE_TEXT ", "(C)lose"));
        closeButton = new JButton(resource[0]);
        if(resource.length == 2)
        {
             closeButton.setMnemonic(resource[1].charAt(0));
        }

        helpButton.addActionListener(new ActionListener()
        {
           public void actionPerformed(ActionEvent ae)
            {
                  HelpContext.executeHelpProcess(getHelpPage());
            }
        });


        JPanel jpMain = new JPanel();
        jpMain.setLayout(new BorderLayout(5,10));
	JPanel panelLeft = new JPanel(new BorderLayout());
        setTitle("View Clustered Servers");

        JLabel infoText = new JLabel("Click on the Clusterted Server link to log in.                                  ");
        // Space-filled labels on the west and east edges act as side margins around the list.
        JLabel jlLeft = new JLabel("       ");
        JLabel jlRight = new JLabel("       ");
        jpMain.add(jlLeft, BorderLayout.LINE_START);
	jpMain.add(jlRight, BorderLayout.EAST);

	JPanel TopLeftPanel = new JPanel(new GridBagLayout());
	GridBagConstraints c = new GridBagConstraints();

        c.anchor = GridBagConstraints.NORTH;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridx =0;
        c.gridy=0;
        c.insets = new Insets(10,0,0,30);

        resource = Resource.getResourceMnemonic(Resource.getString("TITLE_CLUSTER_DIALOG", "Clustered Servers:               "));
        JLabel clustersLabel = new JLabel(resource[0]);
        if(resource.length == 2)
        {
             clustersLabel.setDisplayedMnemonic(resource[1].charAt(0));
        }

	TopLeftPanel.add(infoText,c);

        c.gridy++;
        c.insets = new Insets(20,0,0,0);
	TopLeftPanel.add(clustersLabel,c);

        // Clusters come out in HashMap key order, which is not defined. Example: cluster A with
        // two servers and cluster B with one give six rows: header A, two servers, a blank row,
        // header B, one server (or the B group first).
        Iterator i = map.keySet().iterator();
        int no = 0;
        GridBagConstraints d = new GridBagConstraints();
        d.anchor = d.NORTH;
        d.fill = d.HORIZONTAL;
        d.gridx = 0;
        d.gridy = 0;
        d.insets = new Insets(10,20,0,10);
        while(i.hasNext())
        {
            no++;
            String key = (String)i.next();
            JLabel jl = new JLabel("   ");
            // This header text is also the marker that addSeparatorAfter looks for, so changing
            // the wording here must be matched there.
            String indet = "<html><b><FONT face=Times>High Availability Cluster  "+key+"</FONT></b></html>";
            JLabel jl1 = new JLabel(indet);
            JPopupMenu.Separator sep = new JPopupMenu.Separator();
            // blank row between clusters
            if(no != 1)
            {
                listModel.addElement(jl.getText());
            }
            listModel.addElement(jl1.getText());
            // Each map value must be an ArrayList of RemoteServer, or the casts here and on each
            // next() call throw ClassCastException.
            ArrayList vec = (ArrayList)map.get(key);
            Iterator i1 = vec.iterator();
            while(i1.hasNext())
            {
                RemoteServer remoteServer = (RemoteServer)i1.next();
                System.out.println("remoteServer.getHealth()="+remoteServer.getHealth());
                 listModel.addElement(remoteServer);
            }
        }

        list = new JList(listModel);
        // Must be set before the wrapping renderer below, which takes this one from
        // getCellRenderer as its delegate.
        list.setCellRenderer(new SelectedListCellRenderer());
        d.insets = new Insets(0,0,0,0);
	panelLeft.add(list,BorderLayout.LINE_START);
        panelLeft.setBackground(Color.white);
	JScrollPane lb = new JScrollPane(panelLeft);
	
	jpMain.add(TopLeftPanel, BorderLayout.PAGE_START);
        jpMain.add(lb, BorderLayout.CENTER);
	JPanel panelBottomComp = new JPanel();
        // Login stays disabled until valueChanged sees a RemoteServer selected.
        loginButton.setEnabled(false);
        panelBottomComp.add(closeButton);
        panelBottomComp.add(helpButton);
        jpMain.add(panelBottomComp,BorderLayout.PAGE_END);


        add(jpMain);



        setResizable(true);


        closeButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                dispose();
            }
        });

        loginButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                // Connects to the server held in the static remoteServer field rather than the
                // list's current selection, then closes the dialog.
                remoteobj.tryToConnect(getRemoteServerObject());
                loginButton.setEnabled(false);
                jpMain.setVisible(false);
                psDialog.dispose();

            }
        });
        
        list.setCellRenderer(new ComboSeparatorsRenderer(list.getCellRenderer())
	{

            @Override
            protected boolean addSeparatorAfter(JList list, Object value, int index)
            {
			// Only header rows get a separator; blank spacer rows and RemoteServer rows do not.
			if( value instanceof String)
				if(((String)value).contains("High Availability Cluster"))
					return true;
			return false;
                }
            }
	);
       list.addMouseListener(new MouseListener()
       {
           public void mouseClicked(MouseEvent me)
           {
                int clicks = me.getClickCount();
                // The click acts on the current selection, not on the clicked point; with nothing
                // selected the index is -1, listModel.get throws, the exception is swallowed and
                // obj stays null.
                int index = list.getSelectedIndex();
                Object obj = null;
                try
                {
                   obj = listModel.get(index);
                }
                catch(Exception ex)
                {

                }
                if(obj != null)
                {
                    // One click on a server row connects; header and blank rows are Strings and
                    // are ignored, and the dialog stays open either way.
                    if(obj instanceof RemoteServer)
                       remoteobj.tryToConnect((RemoteServer)obj);
                }
           }

             
            @Override
            public void mousePressed(MouseEvent me)
            {
                
            }

          
            @Override
            public void mouseReleased(MouseEvent me)
            {
               
            }

          
            @Override
            public void mouseEntered(MouseEvent me)
            {
              
            }

           
            @Override
            public void mouseExited(MouseEvent me)
            {
            
            }
       });


     }

    public void setRemoteServerObject(RemoteServer obj)
    {
        remoteServer = obj;

    }

    public RemoteServer getRemoteServerObject()
    {
        return remoteServer;
    }


    /**
     * Called whenever the value of the selection changes.
     * @param e the event that characterizes the change.
     */

    public void valueChanged(final ListSelectionEvent e)
    {
        try
        {
            // Enables login and records the server only for RemoteServer rows; selecting a header
            // or blank row disables login but leaves the previously stored server in place.
            Object obj = list.getSelectedValue();
            if(obj instanceof RemoteServer)
            {
                loginButton.setEnabled(true);
            setRemoteServerObject((RemoteServer)obj);
            }
            else
                loginButton.setEnabled(false);

       }
       catch(Exception ex)
       {
       }
    }

    /**
     * Wraps the default renderer so a selected row is painted with a white background whenever the
     * selected value is a RemoteServer, hiding the usual selection colour on server rows.
     */
    public class SelectedListCellRenderer extends DefaultListCellRenderer
    {

	@Override
	public Component getListCellRendererComponent(final JList list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus)
	{
	    final Component Component = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
	    final Object selectedValue = list.getSelectedValue();
	    if(isSelected && selectedValue instanceof RemoteServer)
	    {
		 Component.setBackground(Color.white);
	    }
	    return Component;
	}

    }

    public abstract class ComboSeparatorsRenderer implements ListCellRenderer {

        private ListCellRenderer delegate;
        /**
         * One panel and one separator are reused for every separator row, which is why the panel
         * is emptied before each use; the returned component is only valid until the next call.
         */
        private JPanel separatorPanel;
        private JSeparator separator;



        public ComboSeparatorsRenderer(ListCellRenderer listCellRenderer) {
          separatorPanel = new JPanel(new BorderLayout());
          separator = new JSeparator();
          this.delegate = listCellRenderer;
        }



        /**
         * Asks the delegate for the row's component first, then either returns it as is or puts it
         * in the shared panel with the separator below it.
         */
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
          Component component = delegate.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

          // no separator for index -1 or where the subclass asks for none
          if (index == -1 || !addSeparatorAfter(list, value, index)) {
            return component;
          }
          // add a separator below current index (value)
          separatorPanel.removeAll();
          separatorPanel.add(component, BorderLayout.CENTER);
          separatorPanel.add(separator, BorderLayout.SOUTH);
          return separatorPanel;
        }

        /**
         * @return true if should add a separator after value
         */
        protected abstract boolean addSeparatorAfter(JList list, Object value, int index);
    }
}
