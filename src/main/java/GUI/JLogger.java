/*
 * Shows controller and application event-log entries in a sortable five-column Swing table, and
 * keeps static per-event filter and severity tables. Entries arrive as observer notifications. A
 * network packet is decoded into the shared eventDetail field; updateEvent filters it through the
 * configuration tables, renders its text with getEventinStringFormat and the per-argument helpers,
 * and prepends a row. Log-record XML goes through decodeFieldsFromXML instead. registerToServer
 * must run before controller events are rendered, because the helpers read the adapter list and
 * helper array it stores. A static mode parks server rows in logHash while a local view is shown,
 * and further methods write, read and colour the log.
 */
package GUI;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
import GUIHelper.CCOHVirtualAdapterHelper;
import GUIHelper.EnclosureHelper;

import KernelServices.NotifyObject;

import RalviNex.LibraryAPI.StoreLib.MR_CTRL_PROP;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import RalviNex.LibraryAPI.StoreLib.MR_PD_INFO;
import RalviNex.LibraryAPI.StoreLib.SL_EVENT_DETAIL_T;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASServer;
import Services.LogCallBackPacket;
import Services.LogXMLParser;
import Services.NetworkPacket;
import Utils.Resource;
import Utils.TableSorter;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;
import GUIHelper.PhysicalDriveHelper;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_ARG_PD;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_CCOH_DETAIL;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_WH_DETAIL;
import RalviNex.LibraryAPI.StoreLib.MR_PD_ADDRESS;
import RalviNex.LibraryAPI.StoreLib.MR_SAS_CONNECTOR_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_TIME_STAMP;
import RalviNex.SASPhysical.SASEnclosure;
import RalviNex.SASPhysical.SASPhysicalDevice;
import Services.KernelConstants;
import Services.NetworkToJavaConverter;
import Utils.ColorHash;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.Date;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table component that observes event sources and turns a controller event record into display
 * text through per-event-code message templates.
 * This table shows event-log entries. It is notified as an Observer, and its helpers translate raw
 * controller event fields into display text. The helper methods read the eventDetail and
 * adpHelperArray fields, which must be set before they are called.
 */
/*This Class serves to create a pannel that enables user to cross check
  the logs and event details generated

 FUNCTIONS:
 getcheckDiskCachePolicy()
 getcheckBgi() for bgi method
 getcheckAccessPolicy()
 getcheckDefaultIoPolicy()
 getcheckDefaultReadCachePolicy()
 getcheckDefaultWriteCachePolicy()
 */
public class JLogger extends JTable implements Observer {

    /**
     * Installed as the default Object renderer only on non-Windows systems, where it sets each
     * rendered cell's text colour from the severity level its row keeps in column 1.
     */
    private ColorRenderer colRen                    = new ColorRenderer();
    private MR_CTRL_PROP propold;

    private AdapterHelper m_adapterHelper           = null;

    /**
     * Set as a side effect by both getEnclosureInfo overloads to the enclosure helper that matched
     * the last lookup; only those two methods read it afterwards.
     */
    private EnclosureHelper enclosureHelper         = null;
    private ArrayHelper m_arrayHelper               = null;

    /**
     * Event names accepted by createTagArray; each selects a fixed event ID from 10000 to 10003
     * and a class, and getInitialLog treats exactly that ID range as carrying its own message
     * class instead of a configured severity.
     */
    public static final String CONTEXT_LOGON = "LOGON";
    public static final String CONTEXT_LOGOUT = "LOGOUT";
    public static final String CONTEXT_DENY = "DENY";
    public static final String CONTEXT_CLEAR = "CLEAR";

    //Related classes
    private MR_PD_INFO pdInfo;

    /**
     * Values of the static mode field: in SERVER_MODE new controller events are prepended to the
     * table, while in LOCAL_MODE the server rows are parked in logHash and new controller events
     * are inserted into that parked vector instead.
     */
    public static final int SERVER_MODE = 0;
    public static final int LOCAL_MODE = 1;

    /**
     * Static, so one changeMode call switches every JLogger instance at once, while the parked
     * rows live in each instance's own logHash.
     */
    public static int mode = SERVER_MODE;

   /**
    * Line prefixes of the text log written by saveCIMLogToFile; readCIMLogFromFile sizes its read
    * buffers by their lengths and checks each record line against them, e.g. LOG_ID is five
    * characters, so exactly five are read before the ID value on the same line.
    */
   public final static String LOG_ID = "ID = ";
   public final static String LOG_ERROR_LEVEL = "ERROR/LEVEL = ";
   public final static String LOG_SEQUENCE_NUMBER = "SEQUENCE NUMBER = ";
   public final static String LOG_DATE_TIME = "TIME = ";
   public final static String LOG_LOCALIZED_MESSAGE = "LOCALIZED MESSAGE = ";

    /**
     * Set by both registerToServer overloads; only the adapter-array overload also registers this
     * table as the server's observer.
     */
    private SASServer serverObj             = null;

    /**
     * Written as the first line of each record by autoSaveCIMLogToFile and reset to zero by
     * clearCIMLog; none of the code shown here increments it.
     */
    private int logCount                    = 0;
    // reference to adapter array
    private AdapterHelper[] adpHelperArray  = null;

    private String xmlString                = "";
    /**
     * The event currently being rendered. update replaces it for each network packet, and every
     * policy, name, state and address helper below reads it, so those helpers can only be called
     * after a packet has set it.
     */
    private SL_EVENT_DETAIL_T eventDetail   = null;
    private SASAdapter sasAdapter           = null;
    /**
     * Adapter whose controller ID matched the current event in getEventinStringFormat; the
     * logical-drive property cases read its power-saving support flag, and it keeps its previous
     * value when no adapter matches.
     */
    private SASAdapter localSASAdapter      = null;
    private ArrayList m_adpList;
    /**
     * Raw bytes of the last network packet; the event structure in eventDetail is decoded from
     * them starting at offset 0.
     */
    byte[] dataBuffer                       = null;
    /**
     * Stored by the second registerToServer overload; none of the code shown here reads it.
     */
    private CCOHVirtualAdapterHelper m_ccohVirtualAdapHelper = null;

    /**
     * Event code to display level, filled from the configuration notification; updateEvent drops
     * any event whose level is missing or 0. Static, so every instance shares one table.
     */
    private static Hashtable<Integer, Integer> m_eventConfig = new Hashtable<>();
    // event id -> severity class
    private static Hashtable<Integer, Integer> m_eventSeverity = new Hashtable<>();

    /**
     * Severity levels 0 to 4; they match the labels chosen in the decode methods and the index
     * into ColorRenderer's colour array, whose five entries are in the same order.
     */
    public static final int STATUS_INFO = 0;
    public static final int STATUS_WARNING = 1;
    public static final int STATUS_ERROR = 2;
    public static final int STATUS_FATAL = 3;
    public static final int STATUS_DEAD = 4;

    /**
     * Copies every key/value pair of the table into a fresh parser as tags and returns the
     * resulting XML as bytes in the platform default charset. Keys and values must both be Strings
     * or the casts throw; createTagArray produces such a table.
     */
    public byte[] getXMLFromTagArray (Hashtable t) {
        LogXMLParser e = new LogXMLParser ();
        Enumeration ee = t.keys();
        String key = "";
        String val = "";
        while (ee.hasMoreElements()) {
            key = (String) ee.nextElement();
            val = (String) t.get(key);
            e.setTagValue(key, val);
        } // while

        String ctrlSupportLogXML = e.getXML();
        return ctrlSupportLogXML.getBytes(); // return the encoded byte array
    }   // getXMLFromTagArray()


    /**
     * @param oServerObj pointer to SASServer obj
     * @param adpHelper array containing reference to all SASAdapter objects helper.
     */

     public void registerToServer (SASServer oServerObj,
                                   AdapterHelper[] adpHelper)	{
        // After this call update can receive server notifications; getEventinStringFormat relies
        // on the adapter list and helper array stored here, so this overload must run before any
        // controller event is rendered.
        this.serverObj = oServerObj;
        serverObj.addObserver(this);
        // Controller IDs of incoming events are matched against this list to find the adapter and
        // its display ID.
        m_adpList = serverObj.getAdapterArrayList();
        // getPdInfo, getPdAddress and the bitmap case index this array with the display ID found
        // in m_adpList, not with the raw controller ID.
        this.adpHelperArray = adpHelper;

    }
    /**
     * Stores only the server and the virtual-adapter helper; unlike the other overload it neither
     * adds this table as an observer nor reads the adapter list, so m_adpList and adpHelperArray
     * keep whatever they held before.
     */
    public void registerToServer (SASServer oServerObj,
                                   CCOHVirtualAdapterHelper m_ccohVirtualAdapHelper)	{
        this.serverObj = oServerObj;
        this.m_ccohVirtualAdapHelper = m_ccohVirtualAdapHelper;


    } // registerToServer()

    /**
     * Builds the tag table for an application-side log record: a client timestamp, a fixed ID and
     * class for the four context names, and numbered params. eventName and params must be
     * non-null; an eventName that matches none of the four contexts leaves out the id and class
     * tags entirely.
     */
    public Hashtable createTagArray (String eventName, String[] params) {
        Hashtable tagArray = new Hashtable();
        Calendar now = new GregorianCalendar();
        // Two-digit zero padding; Calendar months count from 0, so MONTH 0 prints as 01 after the
        // +1 below.
        NumberFormat nf = new DecimalFormat("00");
        StringBuffer clientTime = new StringBuffer("");
        clientTime.append(Integer.toString(now.get(Calendar.YEAR)));
        clientTime.append("-"+nf.format(now.get(Calendar.MONTH)+1));
        clientTime.append("-"+nf.format(now.get(Calendar.DATE)));
        clientTime.append(","+nf.format(now.get(Calendar.HOUR_OF_DAY)));
        clientTime.append(":"+nf.format(now.get(Calendar.MINUTE)));
        clientTime.append(":"+nf.format(now.get(Calendar.SECOND)));
        // Stored both as its own tag and, further down, as the last parameter, so a message
        // template can refer to it by position.
        tagArray.put("clientTime", new String(clientTime));

        if (eventName.equals(CONTEXT_LOGON)) {
            tagArray.put("id", "10000");
            tagArray.put("class", "0"); // info
        } else if (eventName.equals(CONTEXT_LOGOUT)) {
            tagArray.put("id", "10001");
            tagArray.put("class", "0"); // info
        } else if (eventName.equals(CONTEXT_DENY)) {
            tagArray.put("id", "10002");
            tagArray.put("class", "1"); // warning
        } else if (eventName.equals(CONTEXT_CLEAR)) {
            tagArray.put("id", "10003");
            tagArray.put("class", "0"); // info
        }

        // Params are numbered from 1 and null entries are skipped without leaving a gap: {"a",
        // null, "b"} gives param1=a, param2=b, then the client time as param3 and paramCount 3.
        int paramCount = 0;
        for (int i = 0; i < params.length; i++) {
            if (params[i] != null) {
                tagArray.put("param"+(++paramCount), params[i]);
            } // if
        } // for
        // auto add the client time to the last param
        tagArray.put("param"+(++paramCount), new String(clientTime));
        // paramCount includes the client-time parameter, so it is at least 1 even for an empty
        // params array.
        tagArray.put("paramCount", Integer.toString(paramCount));

        return tagArray;

    } // createTagArray()

    /**
     * Loads an initial batch of parsed log records as rows appended in list order, with serial
     * numbers counting down from the list size: three records get 3, 2 and 1. Each element must be
     * a LogXMLParser; a record that throws is skipped without stopping the loop.
     */
    public void getInitialLog (ArrayList CallBackArr) {
         int count = CallBackArr.size();
         int i;
         for (i = 0; i < CallBackArr.size(); i++) {
          try {

    LogXMLParser eventXML =
       (LogXMLParser) CallBackArr.get(i);
    Object[] record = new Object[5];

    record[4] = new Integer(count);
    // The serial is taken before the parsing steps that can throw, so a record that fails later
    // still consumes its number and leaves a gap in the serial column.
    count--;

    String strErrorLevel = new String();

    // by default info messages
    int iErrorLevel = 0;
    // kernel messages carry their own class
    if ((eventXML.getEventID()>=10000) && (eventXML.getEventID()<=10003)) {
            iErrorLevel = eventXML.getMessageClass();
    } else {
      try {
        // Other events take their severity from the configuration table; a missing entry makes get
        // return null, the unboxing then throws, and the catch falls back to 0, the information
        // level.
        iErrorLevel = (m_eventSeverity.get(new Integer(eventXML.getEventID()))).intValue();
      } catch ( Exception e ) {
        iErrorLevel = 0;
      }
    }
    record[0] = eventXML.getEventID();

    // A level outside 0–4 leaves strErrorLevel as the empty string, so the label cell shows
    // nothing while the level entry below still carries the number.
    if (iErrorLevel==0) {
      strErrorLevel = Resource.getString("INFO", "Information");
    } else if (iErrorLevel==1) {
      strErrorLevel = Resource.getString("WARN", "Warning");
    } else if (iErrorLevel==2) {
      strErrorLevel = Resource.getString("CRTL", "Critical");
    } else if (iErrorLevel==3) {
      strErrorLevel = Resource.getString("FATAL", "Fatal");
    } else if (iErrorLevel==4) {
      strErrorLevel = Resource.getString("DEAD", "Dead");
    }
    // Column 1 holds a two-element list, label first and level as a String second; ColorRenderer
    // displays the first element and parses the second to choose the colour.
    ArrayList alErrorLevel = new ArrayList ();

    if (strErrorLevel!=null)
    {
      alErrorLevel.add(0,strErrorLevel);
    }
    else
    {
      alErrorLevel.add(0,"");
    }

    // The level entry uses the computed level unless the message class tag is -1, in which case it
    // is forced to "2", so such a row is coloured as level 2 whatever its label says.
    if (eventXML.getMessageClass()!=-1)
    {
      alErrorLevel.add(1,iErrorLevel+"");
    }
    else
    {
      alErrorLevel.add(1,"2");
    }

    record[1] = alErrorLevel;

    // EventDate/Time
    if ((eventXML.getTagValue("yyyy") == null) &&
    (eventXML.getTagValue("month") == null) &&
    (eventXML.getTagValue("dd") == null) &&
    (eventXML.getTagValue("hh") == null) &&
    (eventXML.getTagValue("mm") == null)) {
      // Seconds since reboot are shown only when all five calendar tags are missing and ss is
      // present, e.g. ss=42 gives "42   seconds from reboot" with the default text: two added
      // spaces plus the text's own leading space.
      if (eventXML.getTagValue("ss") != null) { //time will show seconds from reboot
        record[2] = eventXML.getTagValue("ss")+
        "  "+
        Resource.getString("TEXT_SEC_FRM_REBOOT", " seconds from reboot");
      } else {
        record[2] = Resource.getString("TEXT_NOT_AVAILABLE", "Not available");
      }
    } else {
      // If any of the five tags is present, all six are joined as given, and any tag that is
      // absent prints as the word null inside the date text.
      record[2] = eventXML.getTagValue("yyyy")+"-"+
      eventXML.getTagValue("month") + "-"+
      eventXML.getTagValue("dd") + ", "+
      eventXML.getTagValue("hh") + ":"+
      eventXML.getTagValue("mm") + ":"+
      eventXML.getTagValue("ss");
    }
    // The description is the record's localizedMessage tag, taken as stored in the XML.
    record[3] = eventXML.getTagValue("localizedMessage");
    // Appended rather than prepended, unlike live events, so the list's order is kept from top to
    // bottom and the highest serial ends up first.
    append(record);

          } catch ( Exception e ) { }

         } // for

    } // getInitialLog()

    public void getCIMOMInitialLog(String xmlString, int sequenceNo)
    {

    }

    /**
     * Localizes an event XML string for the default locale: the language code and at most two
     * bytes of the country code build a Localization, and the event's trimmed id tag plus its
     * params select the message. The parser is local, so the localizedMessage tag set here is
     * discarded; only the returned string survives.
     */
    public String getEventinLocFormat(String xml)
    {
        LogXMLParser eventXML = new LogXMLParser (xml);
        byte[] byteLang     = Locale.getDefault().getLanguage().getBytes();
        byte[] byteCountry  = new byte[2];
        byte[] byteTemp     = Locale.getDefault().getCountry().getBytes();
        // Copies min(2, country length) bytes, so a longer country code is cut to two bytes and a
        // shorter one leaves the rest of the buffer at zero.
        System.arraycopy (byteTemp, 0, byteCountry, 0, Math.min (byteCountry.length, byteTemp.length));
        String lang         = new String (byteLang);
        String locale       = new String (byteCountry);
        Localization localization   = new Localization (lang,locale);
        eventXML.setTagValue ("languageCode", localization.getLanguage());

        String localizeMessage = localization.getLocalizedStringWithoutUnicodeConversion(eventXML.getTagValue("id").trim(), eventXML.getParams());

        eventXML.setTagValue ("localizedMessage", localizeMessage);



        System.out.println("LOCALIZED_MESSAGE"+localizeMessage);
        return localizeMessage;


    }

    /**
     * Builds the table around the sorter, adds one model column per name and sizes the first five;
     * at least five names are needed because column 4 is addressed directly below and a shorter
     * array makes getColumn throw.
     */
    public JLogger(String[] columns)
    {
        // model and sorter are instance fields declared further down; Java runs field initializers
        // after the JTable constructor and before this body, so model is JTable's own default
        // DefaultTableModel and sorter wraps it. The table displays the sorter, while rows are
        // always added to model.
        this.setModel( sorter);
        // Passing this registers the popup and double-click handler on the table itself rather
        // than on an enclosing component.
        this.addLogMouseListener(this);
        sorter.addMouseListenerToHeaderInTable(this);
        for (int i = 0; i < columns.length; i++) {
            model.addColumn(columns[i]);
        }

        // Widths scale with screen width against a 1024-pixel baseline: on a 1280-pixel screen
        // column 0 gets 60*1280/1024 = 75 pixels. Integer division truncates, so 1366 gives 80
        // rather than 80.04.
        this.getColumnModel().getColumn (0).setPreferredWidth (((MainFrame.SCREEN_SIZE.width)*60/1024));
        this.getColumnModel().getColumn (0).setMaxWidth (((MainFrame.SCREEN_SIZE.width)*60/1024));
        this.getColumnModel().getColumn (1).setPreferredWidth (((MainFrame.SCREEN_SIZE.width)*100/1024));
        this.getColumnModel().getColumn (1).setMaxWidth (((MainFrame.SCREEN_SIZE.width)*150/1024));
        this.getColumnModel().getColumn (2).setPreferredWidth (((MainFrame.SCREEN_SIZE.width)*200/1024));
        this.getColumnModel().getColumn (2).setMaxWidth (((MainFrame.SCREEN_SIZE.width)*250/1024));

        // Column 3, the description, gets the largest preferred width and, unlike columns 0 to 2,
        // no maximum, so it takes extra space when the table widens.
        this.getColumnModel().getColumn (3).setPreferredWidth (((MainFrame.SCREEN_SIZE.width)*1000/1024));
        // keep the serial column hidden
        this.getColumnModel().getColumn (4).setMinWidth (0);
        // Setting min, max, width and preferred width all to 0 keeps the serial column invisible
        // and unresizable, while its values stay in the model for getNumRecords and for the
        // details dialog, which copies every column.
        this.getColumnModel().getColumn (4).setMaxWidth (0);
        this.getColumnModel().getColumn (4).setWidth    (0);
        this.getColumnModel().getColumn (4).setPreferredWidth    (0);

        // The white background and the severity renderer are both applied only when the startup
        // dialog reports a non-Windows platform.
        if (!VivaldiStartupDialog.isWindows )
        {
            this.setBackground (Color.white);
        }
        this.setAutoscrolls (true);

        this.setEnabled (true);
        this.setRowSelectionAllowed (true);

        if (!VivaldiStartupDialog.isWindows )
            this.setDefaultRenderer (Object.class, colRen);

    } // JLogger


    /**
     * Right-click opens the log menu's popup at the click point; a double left-click copies the
     * selected row's values into an array and opens a details dialog with them.
     */
    public void addLogMouseListener(Component obj) {
        obj.addMouseListener(new MouseAdapter() {
            public void mouseClicked (MouseEvent evt) {
                if (evt.getButton() == MouseEvent.BUTTON3) {
            JMenu m = VivaldiStartupDialog.mainScreen.getLogMenu();
            // The popup is shown at the click coordinates, which are relative to the table because
            // the listener sits on it.
            m.getPopupMenu().show(getLogger(), evt.getX(), evt.getY());
            // After show has made the table the invoker, the invoker is set back to the menu.
            m.getPopupMenu().setInvoker(m);
                } else if (evt.getButton() == MouseEvent.BUTTON1 && evt.getClickCount() >= 2) {
                    Object src = evt.getSource();
                    if (src instanceof JLogger) {
                        JLogger jLog = (JLogger)src;
                        // The table has no row sorter of its own here, so the selected view row
                        // index is also the sorter's row index, and reading through sorter returns
                        // the row as displayed after any sorting.
                        int rowNum = jLog.getSelectedRow();
                        Object[] events = new Object[jLog.getColumnCount()];
                        for (int i = 0; i < sorter.getColumnCount(); ++i) {
                            events[i] = sorter.getValueAt(rowNum, i);
                        }
                        new LogDetailsDialog(events);
                    }
                }
            }
        });
    }   // addLogMouseListener()

    /**
     * Switches the static mode. Entering LOCAL_MODE parks a copy of the current rows under the
     * server key and empties the table; returning to SERVER_MODE puts the parked rows back,
     * including events inserted while local, and reapplies the column widths. Calling with the
     * current mode does nothing.
     */
    public void changeMode(int newMode) {
        if (mode == newMode) { // no change
            return;
        }
        if (newMode == LOCAL_MODE) {
            // Vector.clone is shallow, so the parked vector holds the same row vectors; clear()
            // then removes them from the model's own outer vector without touching the copy.
            Vector origin = (Vector)((model.getDataVector()).clone());
            logHash.put(LOGHASHKEY_SERVER, origin);
            clear();
            // mode is set only after the copy is parked, so by the time updateEvent sees
            // LOCAL_MODE and inserts into the parked vector, that vector exists.
            mode = newMode;
        }
        else if (newMode == SERVER_MODE) {
            // Column names are rebuilt from the model because setDataVector replaces the data and
            // the column identifiers together.
            Vector data = (Vector)logHash.get(LOGHASHKEY_SERVER);
            Vector columnIdentifiers = new Vector();
            for (int i = 0; i < model.getColumnCount(); ++i) {
                columnIdentifiers.add(model.getColumnName(i));
            }
            // mode changes before the rows are restored, so the next updateEvent prepends to the
            // table and no longer to the parked vector.
            mode = newMode;
            model.setDataVector(data, columnIdentifiers);
            // The sorter is told that all rows changed so that its view covers the restored data.
            sorter.tableChanged(new TableModelEvent(model));
            // Same widths and hidden serial column as in the constructor; see there for the
            // 1024-pixel scaling.
            this.getColumnModel().getColumn (0).setPreferredWidth (((MainFrame.SCREEN_SIZE.width)*60/1024));
            this.getColumnModel().getColumn (0).setMaxWidth (((MainFrame.SCREEN_SIZE.width)*60/1024));
            this.getColumnModel().getColumn (1).setPreferredWidth (((MainFrame.SCREEN_SIZE.width)*100/1024));
            this.getColumnModel().getColumn (1).setMaxWidth (((MainFrame.SCREEN_SIZE.width)*150/1024));
            this.getColumnModel().getColumn (2).setPreferredWidth (((MainFrame.SCREEN_SIZE.width)*200/1024));
            this.getColumnModel().getColumn (2).setMaxWidth (((MainFrame.SCREEN_SIZE.width)*250/1024));
            this.getColumnModel().getColumn (3).setPreferredWidth (((MainFrame.SCREEN_SIZE.width)*1000/1024));

            // keep the serial column hidden
            this.getColumnModel().getColumn (4).setMinWidth (0);
            this.getColumnModel().getColumn (4).setMaxWidth (0);
            this.getColumnModel().getColumn (4).setWidth    (0);
            this.getColumnModel().getColumn (4).setPreferredWidth (0);
        }
    }

    /**
     * In LOCAL_MODE with parked server rows, counts those rows so new serial numbers continue the
     * server sequence; otherwise counts the rows in the table. Callers add 1 to get the next
     * serial.
     */
    public int getNumRecords() {
        if (mode == LOCAL_MODE && logHash.containsKey(LOGHASHKEY_SERVER)) {
            Vector serverData = (Vector)logHash.get(LOGHASHKEY_SERVER);
            if (serverData != null && serverData.size() > 0) {
                return serverData.size();
            }
        }
        return model.getRowCount();
    }

    /**
     * Default headers, looked up in the resource bundle with English fallbacks; the fifth, Serial,
     * becomes the hidden column.
     */
    public JLogger() {
        this( new String[] { Resource.getString ("LOGGERHEADER_SEQUENCENO_TEXT","ID"),
                             Resource.getString ("LOGGERHEADER_ERRORLEVEL_TEXT","Error Level"),
                             Resource.getString ("LOGGERHEADER_DATETIME_TEXT","Date / Time"),
                             Resource.getString ("LOGGERHEADER_DESCRIPTION_TEXT","Description"),
                             Resource.getString ("SERIAL_NO", "Serial") });
    } // JLogger()

    /**
     * Adds at the bottom; used when loading a batch of history.
     */
    public void append(Object[] e) {
        model.addRow(e);
    }

    /**
     * Inserts at the top, so the newest live entry is shown first.
     */
    public void prepend(Object[] e) {
        model.insertRow(0, e);
    }

    /**
     * Turns one log-record XML into a five-cell row: event ID, a [label, level] list taken from
     * the message class, a date text, the localized message and the next serial number.
     */
    public Object[] decodeFieldsFromXML (LogXMLParser xML) {
        Object[] fields = new Object[5];

        ArrayList alErrorLevel = new ArrayList ();
        String strErrorLevel = new String();
        // Unlike getInitialLog, the level comes straight from the record's message class and not
        // from the configured severity table.
        int iErrorLevel = xML.getMessageClass();

        // A class outside 0–4, including -1, leaves the label as the empty string.
        if (iErrorLevel==0) {
            strErrorLevel = Resource.getString("INFO", "Information");
        } else if (iErrorLevel==1) {
            strErrorLevel = Resource.getString("WARN", "Warning");
        } else if (iErrorLevel==2) {
            strErrorLevel = Resource.getString("CRTL", "Critical");
        } else if (iErrorLevel==3) {
            strErrorLevel = Resource.getString("FATAL", "Fatal");
        } else if (iErrorLevel==4) {
            strErrorLevel = Resource.getString("DEAD", "Dead");
        }


        if (strErrorLevel!=null)
        {
            alErrorLevel.add(0,strErrorLevel);
        }
        else
        {
            alErrorLevel.add(0,"");
        }

        // A class of -1 stores "2" as the level, so the row is coloured as level 2 with an empty
        // label.
        if (xML.getMessageClass()!=-1)
        {
            alErrorLevel.add(1,xML.getMessageClass()+"");
        }
        else
        {
            alErrorLevel.add(1,"2");
        }

        fields[0] = xML.getEventID();
        fields[1] = alErrorLevel;

        if ((xML.getTagValue("yyyy") == null) &&
        (xML.getTagValue("month") == null) &&
        (xML.getTagValue("dd") == null) &&
        (xML.getTagValue("hh") == null) &&
        (xML.getTagValue("mm") == null)) {
            // Here the seconds and the text are joined without the two extra spaces getInitialLog
            // adds, e.g. "42 seconds from reboot" with the default text.
            if (xML.getTagValue("ss") != null) {
                fields[2] = xML.getTagValue("ss")+
                Resource.getString("TEXT_SEC_FRM_REBOOT", " seconds from reboot");
            } else {
                fields[2] = Resource.getString("TEXT_NOT_AVAILABLE", "Not available");
            }
        } else {
            fields[2] = xML.getTagValue("yyyy")+"-"+
            xML.getTagValue("month") + "-"+
            xML.getTagValue("dd") + ", "+
            xML.getTagValue("hh") + ":"+
            xML.getTagValue("mm") + ":"+
            xML.getTagValue("ss");
        }
        fields[3] = xML.getTagValue("localizedMessage");
        // Next serial, e.g. 7 existing records give 8; in LOCAL_MODE the count comes from the
        // parked server rows instead of the table.
        fields[4] = new Integer(getNumRecords() + 1).intValue();

        return fields;
    }

    /**
     * Removes row 0 once per row present, so n rows take n removals and the table ends empty.
     */
    public void clear() {
        for (int i = model.getRowCount(); i > 0; --i)
            model.removeRow(0);
    }

    /**
     * Evaluated after JTable's constructor has installed its default model, so the cast holds; see
     * the constructor for why rows go here while the table displays sorter.
     */
    private DefaultTableModel model = (DefaultTableModel) getModel();
    /**
     * Package-private; the mouse handler reads through it to copy a row in displayed order.
     */
    TableSorter sorter = new TableSorter(model);
    /**
     * Key in logHash for the rows parked by changeMode; updateEvent uses the same literal text
     * "serverLog".
     */
    private static final String LOGHASHKEY_SERVER = "serverLog";
    /**
     * Per-instance store of parked rows; only the server key is used in the code shown.
     */
    private Hashtable logHash = new Hashtable();

    /**
     * Lets the anonymous mouse handler reach the table, since this inside the handler refers to
     * the handler object.
     */
    private JLogger getLogger() {
        return this;
    }

    /**
     * Observer callback; arg must be a NotifyObject or the cast throws. A configuration
     * notification reloads the event tables; new-log and negotiation-error codes continue to the
     * packet handling below; every other code returns at once.
     */
    public void update(Observable o, Object arg) {
        System.out.println("Inside update method");
        NotifyObject notifier = (NotifyObject)arg;
        switch(notifier.getNotifyCode()) {
            case 1052673 : { // new log
                System.out.println("Inside JLogger NOTIFYCODE_NEWLOG method");
                break;
            }
            case 4099 : { // framework poll requested
                System.out.println("Inside JLogger NOTIFYCODE_FRAMEWORK_POLL_REQUESTED method");
                return;
            }
            case 1052674:{ // framework negotiation error, handled like a new log
                System.out.println("Inside JLogger NOTIFYCODE_FRAMEWORK_NEGOTIATION_ERROR method");
                break;
            }
            case 4101:{ // new configuration
                System.out.println("Inside JLogger NOTIFYCODE_NEW_VIVALDI_CFG method");
                // The notify object for this code is an ArrayList of configuration lines, parsed
                // into the static level and severity tables.
                ArrayList arr = (ArrayList)(notifier.getNotifyObject());
                updateVivaldiLogConfig(arr);
                return;
            }
            default : {
                System.out.println("notify code = " + notifier.getNotifyCode());
                System.out.println("Inside JLogger default method");
                return;
            }
        }

        // A log-callback packet is decoded and prepended straight away; a network packet is kept
        // for decoding after the try; any other object leaves packet null and no row is added.
        NetworkPacket packet = null;

        try {
                if (notifier.getNotifyObject() instanceof NetworkPacket) {
                    System.out.println("Inside npacket Instance");
                    packet = (NetworkPacket)(notifier.getNotifyObject());
                }
                else if (notifier.getNotifyObject() instanceof LogCallBackPacket) {
                    System.out.println("Inside LogCallBackPacket Instance");
                    LogXMLParser cXML   = new LogXMLParser (((LogCallBackPacket)(notifier.getNotifyObject())).getLogRecord());
                    Object[] record = new Object[5];
                    // The array allocated just above is replaced at once by the decoded row.
                    record = decodeFieldsFromXML(cXML);
                    prepend(record);
                    return;
                } // if..else
              } catch (Exception e)  { System.out.println("Exception in class cast NotifyObject to NetworkPacket");
              return;
              }   // try..catch

        if (packet != null) {
            // Both fields are overwritten for each packet; updateEvent and every helper it calls
            // read eventDetail, so they all see this packet's event.
            dataBuffer = packet.getDatabuffer();
            // The event structure is read from the very start of the packet buffer.
            eventDetail = new SL_EVENT_DETAIL_T(dataBuffer, 0);
            updateEvent(); 
        }
    }

    /**
     * Builds a row from a detail record: the code, the next serial, a level from the event class
     * and a text time from the record's timestamp, which counts seconds from a fixed base.
     */
    public Object[] decodeEventDetail(MR_EVT_DETAIL ed)  {
        long logTime = ed.gettimeStamp();
        String logData = new String(ed.getdescription()).trim();
        Object[] record = new Object[5];
        record[0] = new Integer(ed.getcode());
        record[4] = new Integer(getNumRecords()+1);

        String strErrorLevel = null;
        byte globalEventClass = ed.getcl().geteventClass();
        int iErrorLevel = -1;

        // Only classes 2, 3 and 6 are recognised; class 6 gets the Critical label but level 3,
        // which ColorRenderer shows with the fourth colour.
        if (globalEventClass == 2) {
            strErrorLevel = Resource.getString("INFO", "Information");
            iErrorLevel = 0;
        } else if (globalEventClass == 3) {
            strErrorLevel = Resource.getString("WARN", "Warning");
            iErrorLevel = 1;
        } else if (globalEventClass == 6) {
            strErrorLevel = Resource.getString("CRTL", "Critical");
            iErrorLevel = 3;
        }

        ArrayList alErrorLevel = new ArrayList ();

        // Any unrecognised class shows "Information" at level 0.
        if (strErrorLevel!=null)
        {
          alErrorLevel.add(0,strErrorLevel);
        }
        else
        { //default
          alErrorLevel.add(0,"Information");
        }

        if (iErrorLevel!=-1)
        {
          alErrorLevel.add(1,iErrorLevel+"");
        }
        else
        {
          alErrorLevel.add(1,"0");
        }

        record[1] = alErrorLevel;

        Calendar calendar = Calendar.getInstance();
        calendar.set(2000, 0, 1, 0, 0, 0); // timestamps count seconds from 2000-01-01
        // The base is local midnight because getInstance uses the default time zone; dividing by
        // 1000 drops the millisecond remainder left by set, then logTime seconds are added. E.g.
        // logTime 3600 lands one hour after the base.
        calendar.setTimeInMillis((calendar.getTimeInMillis()/1000 + logTime) * 1000L);
        NumberFormat nf = new DecimalFormat("00");
        // Formats as year-MM-dd,HH:mm:ss with two-digit padding; Calendar months count from 0,
        // hence the +1.
        StringBuffer clientTime = new StringBuffer("");
        clientTime.append(calendar.get(Calendar.YEAR));
        clientTime.append("-"+nf.format(calendar.get(Calendar.MONTH)+1));
        clientTime.append("-"+nf.format(calendar.get(Calendar.DATE)));
        clientTime.append(","+nf.format(calendar.get(Calendar.HOUR_OF_DAY)));
        clientTime.append(":"+nf.format(calendar.get(Calendar.MINUTE)));
        clientTime.append(":"+nf.format(calendar.get(Calendar.SECOND)));

        record[2] = clientTime.toString();
        // The description bytes are decoded with the platform charset and trimmed.
        record[3] = logData;
        return record;
    }

    /**
     * Reads a text log in the block format saveCIMLogToFile writes and prepends one row per block.
     * Returns false when a line does not start with the expected prefix, and reading stops there.
     */
    public boolean readCIMLogFromFile(File f) {
      boolean returnVal = true;

  try {
       BufferedReader br = new BufferedReader(new FileReader(f));

       //Skip 2 line
       br.readLine();
       br.readLine();


       // Only four cells are filled, so the serial cell of these rows stays empty.
       int columnCount = 4;
       // The same array is reused for every block; DefaultTableModel copies an Object[] row into a
       // new Vector on insert, so earlier rows are not overwritten.
       Object[] info = new Object[columnCount];
       char[] LOG_ID_BUFFER = new char[LOG_ID.length()];
       char[] LOG_ERROR_LEVEL_BUFFER = new char[LOG_ERROR_LEVEL.length()];
       char[] LOG_DATE_TIME_BUFFER = new char[LOG_DATE_TIME.length()];
       char[] LOG_LOCALIZED_MESSAGE_BUFFER = new char[LOG_LOCALIZED_MESSAGE.length()];

       while(true) {   // read until the end of file
         // Reads exactly as many characters as the prefix has, five for "ID = ", and the rest of
         // that line then holds the value.
         int read = br.read(LOG_ID_BUFFER);
         //Check if the end of file is reached
         if (read == -1)
                  break;
         // Ensure the sequence LOG_ID is read
         if (!LOG_ID.equals(new String(LOG_ID_BUFFER))) {
           returnVal = false;
           break;
         }

         // The rest of the ID line is parsed as an int; a non-number throws and ends reading via
         // the catch.
         info[0] = Integer.parseInt(br.readLine().trim());
         br.read(LOG_ERROR_LEVEL_BUFFER);
         // Ensure the sequence is right
         if (!LOG_ERROR_LEVEL.equals(new String(LOG_ERROR_LEVEL_BUFFER))) {
           returnVal = false;
           break;
         }
         // The saved file holds only the message class number, so it serves as both label and
         // level, e.g. "1" is shown as 1 and coloured with level 1.
         String errorLevel = br.readLine().trim();
         ArrayList alErrorLevel = new ArrayList();
         alErrorLevel.add(0, errorLevel);
         alErrorLevel.add(1, errorLevel);
         info[1] = alErrorLevel;

         // Skip a line
         br.readLine();

         // The line skipped just before is the SEQUENCE NUMBER line, which has no column in this
         // table.
         br.read(LOG_DATE_TIME_BUFFER);
         // Ensure the sequence is right
         if (!LOG_DATE_TIME.equals(new String(LOG_DATE_TIME_BUFFER))) {
           returnVal = false;
           break;
         }
         info[2] = br.readLine();

         br.read(LOG_LOCALIZED_MESSAGE_BUFFER);
         // Ensure the sequence is right
         if (!LOG_LOCALIZED_MESSAGE.equals(new String(LOG_LOCALIZED_MESSAGE_BUFFER))) {
           returnVal = false;
           break;
         }

         info[3] = br.readLine();

         // Prepending reverses file order: blocks A, B, C end up displayed C, B, A.
         prepend(info);
       }
    } catch (Exception ex) {
    }
    // An exception, such as a missing file, ends reading and keeps returnVal as it was, which is
    // true unless a prefix check had already failed.
    return returnVal;
  }

    /*****************************************************************************
    * Appends one CIM log entry to the text file cimlog.txt.
    * @param cimLog
    *****************************************************************************/
    public void autoSaveCIMLogToFile(MR_EVT_DETAIL cimLog)
    {
        // Appends one five-line record to cimlog.txt in the working directory: logCount, a fixed
        // information severity, the sequence number, the formatted time and the trimmed
        // description. Any I/O error is swallowed, so a failed write is not reported.
        try
        {
            // true opens the file in append mode, so records accumulate across calls and runs.
            PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter("cimlog.txt", true)));
            String[] values = new String[5];
            values[0] = logCount+"";
            out.println(values[0]);

            StringBuffer severity = new StringBuffer("");
            // Every record gets the same level text "[Information, 0]" regardless of the event's
            // class.
            severity.append("[Information, ");
            severity.append(0);
            severity.append("]");
            values[1] = severity.toString();
            out.println(values[1]);

            int seqNumber = cimLog.getseqNum();
            values[2] = seqNumber+"";
            out.println(values[2]);


            long time_stamp = 0;
            time_stamp = cimLog.gettimeStamp();

            // time stamp counts seconds since 2000-01-01 00:00:00
            Calendar cal=Calendar.getInstance();
            cal.set(2000,0,1,0,0,0);
            // Same arithmetic as decodeEventDetail: base seconds plus the record's timestamp,
            // times 1000; a timestamp of 86400 lands one day after the base.
            cal.setTimeInMillis(((cal.getTimeInMillis()/1000)+time_stamp)*1000);
            NumberFormat df = new DecimalFormat ("00"); //two numbers in display
            StringBuffer temp = new StringBuffer("");
            temp.append(cal.get(Calendar.YEAR));
            temp.append("-" + df.format(cal.get(Calendar.MONTH)+1));
            temp.append("-" + df.format(cal.get(Calendar.DATE)));
            temp.append("," + df.format(cal.get(Calendar.HOUR_OF_DAY)));
            temp.append(":" + df.format(cal.get(Calendar.MINUTE)));
            temp.append(":" + df.format(cal.get(Calendar.SECOND)));

            values[3] = temp.toString();
            out.println(values[3]);


            values[4] = (new String(cimLog.getdescription())).trim();
            out.println(values[4]);
            // Closing flushes the buffered writer, which is what gets the appended lines into the
            // file.
            out.close();
        }
        catch(Exception e)
        {}
    }

    /*****************************************************************************
    * @function saveCIMLogToFile
    * @param   filename : File 
    * @param   logFile : String
    *****************************************************************************/
    public void saveCIMLogToFile(File filename, String logFile) 
    {
        // Writes a header and a dash rule to the file given as the first argument, then converts
        // each line of the input log under ./Framework, one XML record per line, into a five-line
        // block with the same prefixes readCIMLogFromFile checks.
        String cilLogFile = "."+ File.separator +"Framework" +File.separator + logFile + "_vuosd.dhdk";
        File cimfile = new File (cilLogFile);
        try{
                //Create file stream
                PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(filename)));
                // Header line: product info, installer version, localized title and the current
                // time.
                out.println( VivaldiStartupDialog.PRODUCT_INFO + " " +
                             VivaldiStartupDialog.INSTALLER_VERSION +
                             Resource.getString("MSG_TXTLOGFILE_HEADER"," Event Log - Generated on ") +
                             new Date());

                // Length of the header line just printed, computed from its parts so the rule
                // below can match it.
                int totalLength = VivaldiStartupDialog.PRODUCT_INFO.length()+1 +
                        VivaldiStartupDialog.INSTALLER_VERSION.length() +
                        Resource.getString("MSG_TXTLOGFILE_HEADER"," Event Log - Generated on ").length() +
                        new Date().toString().length();
                        
                // The rule starts with one dash and gets totalLength more, so it is one character
                // longer than the header: a 50-character header gets 51 dashes.
                StringBuffer h = new StringBuffer("-");
                for( int i = 0 ; i < totalLength ;i++)
                    h.append("-");
                out.println(h);
                
                BufferedReader in = new BufferedReader(new FileReader(cimfile));
                String line = null; int count = 0;
                String rawXMLMessage = new String();
                // Each input line is parsed on its own, so one record must fit on one line.
                while ((line = in.readLine()) != null) {
                        LogXMLParser cResv = new LogXMLParser(line);
                        // These literals equal LOG_ID and the other prefix constants, which is
                        // what lets readCIMLogFromFile read the output back.
                        out.print("ID = ");
                        out.println(cResv.getEventID());   
                        out.print("ERROR/LEVEL = ");
                        out.println(cResv.getMessageClass());
                        out.print("SEQUENCE NUMBER = ");
                        out.println(cResv.getSeqNumber());
                        out.print("TIME = ");
                        out.println(cResv.getTimeStamp());
                        out.print("LOCALIZED MESSAGE = ");                      
                        out.println(cResv.getTagValue("localizedMessage"));
                }
                out.close();
        }
        catch(Exception ex)
        {}
    }    


    /*****************************************************************************
    * Clears the CIM Log by truncating the log file.
    * @param logFile
    *****************************************************************************/
    public void clearCIMLog(String logFile) 
    {
        // Resets logCount and empties ./Framework/<logFile>_vuosd.dhdk; opening a FileWriter
        // without the append flag truncates an existing file to zero length, and that is what
        // clears it.
        String cilLogFile = "."+ File.separator +"Framework" +File.separator + logFile + "_vuosd.dhdk";
        File cimfile = new File (cilLogFile);
        try
        {
            logCount = 0; 
            PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(cimfile)));
            out.print("");
        }
        catch(Exception ex)
        {}
    }

    /**
     * Renders eventDetail as display text: finds the event's adapter, chooses an argument layout
     * by event-code range and argument type, fills an argument array and formats the template
     * whose resource key is the event code in decimal, e.g. code 0x0108 uses key "264". Unhandled
     * types give "". eventDetail and m_adpList must be set.
     */
    public String getEventinStringFormat()
    {
        String firstArg = "";
        Object oArray1[] = null;
        
        // Starts as the raw controller ID and is replaced by the adapter's display ID; every
        // argument array and every adpHelperArray lookup in the helpers then uses the replaced
        // value.
        int ctrlId = eventDetail.getctrlId();
        
        // find the SASAdapter of the event's controller and use its display ID
        for(int i = 0; i < m_adpList.size(); i++)    // size returns actual number of adapters in m_adpList
        {
            SASAdapter tempAdapter = (SASAdapter)m_adpList.get(i);
            if (tempAdapter.getCtrlID() == ctrlId)
            {
                localSASAdapter = tempAdapter;
                ctrlId = tempAdapter.getDisplayID();
                break;
            }
        }

        if (eventDetail.getByteArray() != null)     //have to replace with is alive
        {
            System.out.println("slEventDetail is alive");
        }
        else
        {
            System.out.println("slEventDetail is not alive");
        }

        //Retrieve eventCode and argsType from slEventDetail
        char argsType = eventDetail.getevtDetail().getargType();
        int eventcode = eventDetail.getevtDetail().getcode();
       
        // Thirteen codes near the top of the 16-bit range take the hardware branch: 0xFFF2, 0xFFF3
        // and 0xFFF5 through 0xFFFF.
        if (eventcode == 0xFFFB || eventcode == 0xFFFc || 
            eventcode == 0xFFFD || eventcode == 0xFFFf || eventcode == 0xFFFE ||
            eventcode == 0xFFFa || eventcode == 0xFFF9 || eventcode == 0xFFF8  ||
            eventcode == 0xFFF7 || eventcode == 0xFFF6 || eventcode == 0xFFF5 ||
            eventcode == 0xFFF3 || eventcode == 0xFFF2 )
        {
            // Hardware/ComponentMonitor event.

            int evtFields = 2 + 2 + 4 + 4; // Bytes for the 4 event fields
            // The hardware detail is decoded from the raw event bytes rather than from the parsed
            // evtDetail structure.
            MR_EVT_WH_DETAIL whDetail = new MR_EVT_WH_DETAIL(eventDetail.getByteArray(), evtFields);
            
            switch(argsType)
            {
                case 0x00: // MR_EVT_WH_ARGS_NONE
                    // Only the adapter display ID is passed, as argument {0}.
                    Object whNone[] = new Object[1];
                    whNone[0] = ctrlId;
                    return(MessageFormat.format(Resource.getEvtString(Integer.toString(eventcode)), whNone));

                case 0x05: // MR_EVT_WH_ARGS_TEMPERATURE
                    Object temperature[] = new Object[6];
                    temperature[0] = ctrlId;
                    // Byte to decimal text to int to hex: 45 gives "2d", while a negative byte
                    // such as -1 gives "ffffffff" because the int keeps the sign.
                    temperature[1] = Integer.toHexString(Integer.parseInt(Byte.toString(whDetail.getargs_MR_EVT_WH_DETAIL1().getTemperature_args_MR_EVT_WH_DETAIL1().getFlags())));
                    temperature[2] = Integer.toHexString(Integer.parseInt(Byte.toString(whDetail.getargs_MR_EVT_WH_DETAIL1().getTemperature_args_MR_EVT_WH_DETAIL1().getSensorOrSlot())));
                    temperature[3] = Integer.toHexString(Integer.parseInt(Byte.toString(whDetail.getargs_MR_EVT_WH_DETAIL1().getTemperature_args_MR_EVT_WH_DETAIL1().getCurrTemp())));
                    temperature[4] = Integer.toHexString(Integer.parseInt(Byte.toString(whDetail.getargs_MR_EVT_WH_DETAIL1().getTemperature_args_MR_EVT_WH_DETAIL1().getThresholdTemp())));
                    // The device ID is a short, so the same conversion gives eight hex digits for
                    // negative values, e.g. -2 gives "fffffffe".
                    temperature[5] = Integer.toHexString(Integer.parseInt(Short.toString(whDetail.getargs_MR_EVT_WH_DETAIL1().getTemperature_args_MR_EVT_WH_DETAIL1().getPd().getdeviceId())));
                    return(MessageFormat.format(Resource.getEvtString(Integer.toString(eventcode)), temperature));

                case 0x08: // MR_EVT_WH_ARGS_FAULT_PFK
                    Object faultPfk[] = new Object[2];
                    faultPfk[0] = ctrlId;
                    faultPfk[1] = Integer.toHexString(Integer.parseInt(Short.toString(whDetail.getargs_MR_EVT_WH_DETAIL1().getCtrl_Pfk_args_MR_EVT_WH_DETAIL().getSlotId())));                    
                    return (MessageFormat.format(Resource.getEvtString(Integer.toString(eventcode)), faultPfk));                    

                case 0x02: // MR_EVT_WH_ARGS_DRIVE_THROTTLE
                    Object drvThrottle[] = new Object[4];
                    drvThrottle[0] = ctrlId;
                    drvThrottle[1] = Integer.toHexString(Integer.parseInt(Short.toString(whDetail.getargs_MR_EVT_WH_DETAIL1().getSlotThrottle_args_MR_EVT_WH_DETAIL1().getSlotId())));
                    drvThrottle[2] = Integer.toHexString(Integer.parseInt(Short.toString(whDetail.getargs_MR_EVT_WH_DETAIL1().getSlotThrottle_args_MR_EVT_WH_DETAIL1().getPd().getdeviceId())));
                    drvThrottle[3] = Integer.toHexString(Integer.parseInt(Short.toString(whDetail.getargs_MR_EVT_WH_DETAIL1().getSlotThrottle_args_MR_EVT_WH_DETAIL1().getThrottle())));
                    return (MessageFormat.format(Resource.getEvtString(Integer.toString(eventcode)), drvThrottle));

                case 0x04: // MR_EVT_WH_ARGS_AVAIL_POWER
                    Object avlPower[] = new Object[3];
                    avlPower[0] = ctrlId;
                    avlPower[1] = Integer.toHexString(Integer.parseInt(Short.toString(whDetail.getargs_MR_EVT_WH_DETAIL1().getThrottle_args_MR_EVT_WH_DETAIL1().getPercentThrottle())));
                    avlPower[2] = Integer.toHexString(Integer.parseInt(Short.toString(whDetail.getargs_MR_EVT_WH_DETAIL1().getThrottle_args_MR_EVT_WH_DETAIL1().getPciSlotAvailPower())));
                    return (MessageFormat.format(Resource.getEvtString(Integer.toString(eventcode)), avlPower));

                case 0x07: // MR_EVT_WH_ARGS_DUPE_DEV_ID
                    Object dupDev[] = new Object[4];
                    dupDev[0] = ctrlId;
                    dupDev[1] = Integer.toHexString(Integer.parseInt(Short.toString(whDetail.getargs_MR_EVT_WH_DETAIL1().getPdArg_args_MR_EVT_WH_DETAIL1().getPd().getdeviceId())));
                    dupDev[2] = Integer.toHexString(Integer.parseInt(Byte.toString(whDetail.getargs_MR_EVT_WH_DETAIL1().getPdArg_args_MR_EVT_WH_DETAIL1().getEnclIndex())));
                    dupDev[3] = Integer.toHexString(Integer.parseInt(Byte.toString(whDetail.getargs_MR_EVT_WH_DETAIL1().getPdArg_args_MR_EVT_WH_DETAIL1().getSlotNumber())));
                    return (MessageFormat.format(Resource.getEvtString(Integer.toString(eventcode)), dupDev));

                case 0x01: // MR_EVT_WH_ARGS_DRIVE_SMART
                    Object drvSmart[] = new Object[6];
                    drvSmart[0] = ctrlId;
                    drvSmart[1] = Integer.toHexString(Integer.parseInt(Short.toString(whDetail.getargs_MR_EVT_WH_DETAIL1().getSlotDriveLife_args_MR_EVT_WH_DETAIL1().getSlotId())));
                    drvSmart[2] = Integer.toHexString(Integer.parseInt(Short.toString(whDetail.getargs_MR_EVT_WH_DETAIL1().getSlotDriveLife_args_MR_EVT_WH_DETAIL1().getPd().getdeviceId())));
                    // Drive life is the only field here passed in decimal; the others are
                    // converted to hex.
                    drvSmart[3] = Short.toString(whDetail.getargs_MR_EVT_WH_DETAIL1().getSlotDriveLife_args_MR_EVT_WH_DETAIL1().getDriveLife());
                    drvSmart[4] = Integer.toHexString(Integer.parseInt(Short.toString(whDetail.getargs_MR_EVT_WH_DETAIL1().getSlotDriveLife_args_MR_EVT_WH_DETAIL1().getWarningLevel())));
                    drvSmart[5] = Integer.toHexString(Integer.parseInt(Short.toString(whDetail.getargs_MR_EVT_WH_DETAIL1().getSlotDriveLife_args_MR_EVT_WH_DETAIL1().getErrorLevel())));
                    return (MessageFormat.format(Resource.getEvtString(Integer.toString(eventcode)), drvSmart));
 
                case 0x03: // MR_EVT_WH_ARGS_DRIVE_TEMPERATURE_THRESHOLD
                    Object drvTempThreshold[] = new Object[4];
                    drvTempThreshold[0] = ctrlId;
                    drvTempThreshold[1] = Integer.toHexString(Integer.parseInt(Byte.toString(whDetail.getargs_MR_EVT_WH_DETAIL1().getTempThreshold_args_MR_EVT_WH_DETAIL1().getSensorNum())));
                    drvTempThreshold[2] = Integer.toHexString(Integer.parseInt(Short.toString(whDetail.getargs_MR_EVT_WH_DETAIL1().getTempThreshold_args_MR_EVT_WH_DETAIL1().getThresholdsExceeded())));
                    drvTempThreshold[3] = Integer.toHexString(Integer.parseInt(Short.toString(whDetail.getargs_MR_EVT_WH_DETAIL1().getTempThreshold_args_MR_EVT_WH_DETAIL1().getTemperature())));
                    return (MessageFormat.format(Resource.getEvtString(Integer.toString(eventcode)), drvTempThreshold));
                // An unknown hardware argument type returns the empty string, which updateEvent
                // shows as an empty description.
                default:
                    System.out.println("Unhandled argType received...MR_EVT_WH_ARGS Id id ::" + (int) argsType);   
                    return firstArg;
            }

        }
        else if (eventcode == 0xC000 || eventcode == 0xC001 || eventcode == 0xC002 || eventcode == 0xC003 ||
                 eventcode == 0xC004 || eventcode == 0xC005 || eventcode == 0xC006)
        {
                // Events 0xC000 - 0xC006 carry a CCOH detail with the device id text.
                
                MR_EVT_CCOH_DETAIL ccohDetail = new MR_EVT_CCOH_DETAIL(eventDetail.getByteArray(), 12);      // 12 is starting point of event field as bytes
                
                // These events pass only the device ID text as {0}; unlike the other branches the
                // adapter ID is not an argument.
                Object ecArgs[] = new Object[1];
                ecArgs[0] = ccohDetail.getDevIdText();
                
                firstArg = (MessageFormat.format(Resource.getEvtString(Integer.toString(eventcode)), ecArgs));
                
                return firstArg;
        }
        else
        {
            // Shared by the state-change cases below; each case assigns both before using them.
            int prevState;
            int newState;
            switch(argsType)
            {
                case 0x00: // MR_EVT_ARGS_NONE
                    System.out.println("INSIDE case MR_EVT_ARGS.MR_EVT_ARGS_NONE:");
                    Object ecArgs[] = new Object[1];
                    ecArgs[0] = ctrlId;
                    firstArg = (MessageFormat.format(Resource.getEvtString(Integer.toString(eventcode)), ecArgs));
                    break;
                case 0x01: // MR_EVT_ARGS_CDB_SENSE
                    System.out.println("INSIDE case MR_EVT_ARGS.MR_EVT_ARGS_CDB_SENSE:");
                    Object oArray[] = new Object[5];
                    String cdbText = "";
                    String senseText = "";
                    String sensedesc = "";
                    oArray[0] = (Integer.toString(ctrlId));
                    String evtCode = Integer.toString(eventcode);

                    int senseValue = 0;
                    int sense1Pos = 12;
                    int sense2Pos = 13;

                    // Sense bytes 12 and 13 are combined into one code, byte 12 high and byte 13
                    // low: 0x04 and 0x01 give 0x0401 = 1025. The bytes are signed, so a byte 13 of
                    // 0x80 or more sign-extends, the result is negative, and it matches no entry.
                    senseValue = (((eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getcdbSense_args_MR_EVT_DETAIL1().getsense()[sense1Pos]) << 8) | ((eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getcdbSense_args_MR_EVT_DETAIL1().getsense()[sense2Pos])));


                    // Maps the code to a 1-based position in the description table, 0 meaning
                    // none; 1025 maps to 19 and so reads element 18.
                    senseValue = getAdditionalSenseCodeDescription(senseValue);
                    if (senseValue > 0)
                    {
                        sensedesc = Scsisensedesc.additionalSenseCodeDescription[senseValue -1];
                        System.out.println("Sense Desc Value is ::" + sensedesc);
                    }
                    else
                    {
                        sensedesc = "Unknown Sense Code";
                        System.out.println("cdbsense Value is ::" + cdbText);
                    }
                    // {1} is the drive location text, a dash and the sense description.
                    String physicaldeviveinfo = getPdInfo(ctrlId, eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getcdbSense_args_MR_EVT_DETAIL1().getpd());
                    String devinfowithsense = physicaldeviveinfo +"-"+ sensedesc;
                    oArray[1] = devinfowithsense;

                    int cdbLen = (eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getcdbSense_args_MR_EVT_DETAIL1().getcdbLength());
                    // At most 16 CDB bytes are shown; the sense bytes below are capped at 64 the
                    // same way.
                    if (cdbLen > 16)
                    {
                        cdbLen = 16;
                    }
                    System.out.println("JLogger.getEventinStringFormat() cdb len" + cdbLen);
                    int pos = cdbLen;
                    // Walking back from the last byte and prepending keeps bytes in order: a
                    // two-byte CDB of 0x28, 0x00 becomes " 0x28 0x00". A negative byte yields a
                    // long hex string, so only its last two digits are kept, e.g. -1 gives "ff";
                    // single digits get a leading 0.
                    while(pos > 0)
                    {
                        pos--;
                        String str = Byte.toString( eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getcdbSense_args_MR_EVT_DETAIL1().getcdb()[pos]);
                        String hexStr = Integer.toHexString(Integer.parseInt(str.trim()));
                        if ((hexStr.length()) == 1)
                            hexStr = "0" + hexStr;
                        if ((hexStr.length()) > 2)
                            hexStr = hexStr.substring(hexStr.length() -2);
                        System.out.println("getcdb value is : " + str.trim());
                        System.out.println("getcdb value is : " + hexStr);
                        cdbText = " 0x" + hexStr + cdbText;
                        // Set on every pass, so it ends as the full text; with a length of 0 it is
                        // never set and a {2} in the template formats as "null".
                        oArray[2] = cdbText;
                    }

                    int senseLen = (eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getcdbSense_args_MR_EVT_DETAIL1().getsenseLength());
                    if (senseLen > 64)
                    {
                        senseLen = 64;
                    }
                    System.out.println("JLogger.getEventinStringFormat() sense Length = "+ senseLen);
                    pos = senseLen;
                    while(pos > 0)
                    {
                        pos--;
                        String str = Byte.toString( eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getcdbSense_args_MR_EVT_DETAIL1().getsense()[pos]);
                        String hexStr = Integer.toHexString(Integer.parseInt(str.trim()));
                        if ((hexStr.length()) == 1)
                            hexStr = "0" + hexStr;
                        if ((hexStr.length()) > 2)
                            hexStr = hexStr.substring(hexStr.length() - 2);
                        System.out.println("getsense value is : " + str.trim());
                        System.out.println("getsense value is : " + hexStr);
                        senseText = " 0x" + hexStr + senseText;
                        oArray[3] = senseText;

                    }
                    long SasAddress = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getcdbSense_args_MR_EVT_DETAIL1().getsasAddress();

                        // A zero SAS address leaves {4} unset, which MessageFormat prints as
                        // "null".
                        if(SasAddress != 0)
                        {
                            // Uppercase hex with a lowercase prefix, e.g. 0x5000c500 gives
                            // "0x5000C500".
                            String saString = "0x" + Long.toHexString(SasAddress).toUpperCase();
                            oArray[4] = saString;
                        }
                    firstArg = (MessageFormat.format(Resource.getEvtString(evtCode), oArray ) );
                    break;
                case 0x02: // MR_EVT_ARGS_LD
                    System.out.println("INSIDE case MR_EVT_ARGS.MR_EVT_ARGS_LD:");
                    Object oArray2[] = new Object[2];
                    oArray2[0] = Integer.toString(ctrlId);

                    // evtCode, like lbaHex and ldNameOld later, is declared in an earlier case;
                    // all cases of a switch share one block scope, so later cases only assign it.
                    evtCode = Integer.toString(eventcode);
                    oArray2[1] = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getld().gettargetId();
                    // For a remote drive the localized suffix is appended after formatting,
                    // outside the template.
                    if (eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getld().getIsRemote())
                    {
                        firstArg = (MessageFormat.format(Resource.getEvtString(evtCode), oArray2));
                        firstArg = (firstArg) + (Resource.getString("REMOTE_VD", " -Remote VD"));
                    }
                    else
                    {
                        firstArg = (MessageFormat.format(Resource.getEvtString(evtCode), oArray2));
                    }
                    break;
                case 0x03: // MR_EVT_ARGS_LD_COUNT
                    System.out.println("INSIDE case MR_EVT_ARGS.MR_EVT_ARGS_LD_COUNT:");
                    Object oArray3[] = new Object[3];
                    oArray3[0] = Integer.toString(ctrlId);
                    evtCode = Integer.toString(eventcode);
                    oArray3[1] = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldCount_args_MR_EVT_DETAIL1().getld().gettargetId();
                    oArray3[2] = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldCount_args_MR_EVT_DETAIL1().getcount();
                    firstArg = (MessageFormat.format(Resource.getEvtString(evtCode), oArray3));
                    break;
                case 0x04: // MR_EVT_ARGS_LD_LBA
                    System.out.println("INSIDE case MR_EVT_ARGS.MR_EVT_ARGS_LD_LBA:");
                    Object oArray4[] = new Object[3];
                    oArray4[0] = Integer.toString(ctrlId);
                    evtCode = Integer.toString(eventcode);
                    oArray4[1] = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldLba_args_MR_EVT_DETAIL1().getld().gettargetId();

                    //Convert lba long value to Hex
                    long lbaValue = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldLba_args_MR_EVT_DETAIL1().getlba();           
                    // LBAs are shown as lowercase hex with a 0x prefix, e.g. 4096 gives "0x1000".
                    String lbaHex = "0x" + Long.toHexString(lbaValue);
                    oArray4[2] =lbaHex;
                    firstArg = (MessageFormat.format(Resource.getEvtString(evtCode), oArray4));
                    break;
                case 0x05: // MR_EVT_ARGS_LD_OWNER
                    System.out.println("INSIDE case MR_EVT_ARGS.MR_EVT_ARGS_LD_OWNER:");
                    Object oArray5[] = new Object[4];
                    oArray5[0] = Integer.toString(ctrlId);
                    evtCode = Integer.toString(eventcode);
                    oArray5[1] = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldOwner_args_MR_EVT_DETAIL1().getld().gettargetId();
                    oArray5[2] = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldOwner_args_MR_EVT_DETAIL1().getprevOwner();
                    oArray5[3] = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldOwner_args_MR_EVT_DETAIL1().getnewOwner();
                    firstArg = (MessageFormat.format(Resource.getEvtString(evtCode), oArray5));
                    break;
                case 0x06: // MR_EVT_ARGS_LD_LBA_PD_LBA
                    System.out.println("INSIDE case MR_EVT_ARGS.MR_EVT_ARGS_LD_LBA_PD_LBA:");
                    Object oArray6[] = new Object[5];
                    oArray6[0] = Integer.toString(ctrlId);
                    evtCode = Integer.toString(eventcode);
                    oArray6[1] = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldLbaPdLba_args_MR_EVT_DETAIL1().getld().gettargetId();
                    //Convert ld long value to Hex
                    long ldValue = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldLbaPdLba_args_MR_EVT_DETAIL1().getldLba();
                    lbaHex = "0x" + Long.toHexString(ldValue);
                    oArray6[2] = lbaHex;
                    oArray6[3] = getPdInfo(ctrlId, eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldLbaPdLba_args_MR_EVT_DETAIL1().getpd());
                    //Convert pdlba long value to Hex
                    long pdlbaValue = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldLbaPdLba_args_MR_EVT_DETAIL1().getpdLba();
                    lbaHex = "0x" + Long.toHexString(pdlbaValue);
                    oArray6[4] = lbaHex;
                    firstArg = (MessageFormat.format(Resource.getEvtString(evtCode), oArray6));
                    break;
                case 0x07: // MR_EVT_ARGS_LD_PROG
                    System.out.println("INSIDE case MR_EVT_ARGS.MR_EVT_ARGS_LD_PROG:");
                    Object oArray7[] = new Object[3];
                    oArray7[0] = Integer.toString(ctrlId);
                    evtCode = Integer.toString(eventcode);
                    oArray7[1] = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldProg_args_MR_EVT_DETAIL1().getld().gettargetId();
                    float progVal = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldProg_args_MR_EVT_DETAIL1().getprog().getprogress();
                    // getprogress already gives the percent done.
                    oArray7[2] = Float.toString(progVal);
                    firstArg = (MessageFormat.format(Resource.getEvtString(evtCode), oArray7));
                    break;
                case 0x08: // MR_EVT_ARGS_LD_STATE
                    System.out.println ("INSIDE case MR_EVT_ARGS.MR_EVT_ARGS_LD_STATE:");
                    Object oArray8[] = new Object[4];
                    oArray8[0] = Integer.toString(ctrlId);
                    evtCode = Integer.toString(eventcode);

                    oArray8[1] = Integer.toString(eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldState_args_MR_EVT_DETAIL1().getld().gettargetId());
                    System.out.println(oArray8[1]);
                    prevState = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldState_args_MR_EVT_DETAIL1().getprevState();
                    newState = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldState_args_MR_EVT_DETAIL1().getnewState();
                    // Unlisted state numbers map to the empty string.
                    String ldStateStrOld = getLdState(prevState);
                    String ldStateStrNew = getLdState(newState);
                    oArray8[2] = ldStateStrOld;
                    oArray8[3] = ldStateStrNew;
                    firstArg = (MessageFormat.format(Resource.getEvtString(evtCode), oArray8));
                    break;
                case 0x09: // MR_EVT_ARGS_LD_STRIP
                    System.out.println("INSIDE case MR_EVT_ARGS.MR_EVT_ARGS_LD_STRIP:");
                    Object oArray9[] = new Object[3];
                    oArray9[0] = Integer.toString(ctrlId);
                    evtCode = Integer.toString(eventcode);
                    oArray9[1] = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldStrip_args_MR_EVT_DETAIL1().getld().gettargetId();
                    oArray9[2] = (int) eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldStrip_args_MR_EVT_DETAIL1().getstrip();
                    firstArg = (MessageFormat.format(Resource.getEvtString(evtCode), oArray9));
                    break;
                case 0x0A: // MR_EVT_ARGS_PD
                    System.out.println("INSIDE case MR_EVT_ARGS.MR_EVT_ARGS_PD:");
                    Object oArray10[] = new Object[2];
                    oArray10[0] = ctrlId;
                    // getPdInfo receives the display ID and uses it to pick the adapter helper.
                    oArray10[1] = getPdInfo(ctrlId,eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getpd());
                    firstArg = (MessageFormat.format(Resource.getEvtString(Integer.toString(eventcode)), oArray10));
                    break;
                case 0x0B: // MR_EVT_ARGS_PD_ERR
                    System.out.println("INSIDE case MR_EVT_ARGS.MR_EVT_ARGS_PD_ERR:");
                    Object oArray11[] = new Object[4];
                    oArray11[0] = Integer.toString(ctrlId);
                    evtCode = Integer.toString(eventcode);
                    oArray11[1] = getPdInfo(ctrlId,eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getpdErr_args_MR_EVT_DETAIL1().getpd());
                    oArray11[2] = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getpdErr_args_MR_EVT_DETAIL1().geterr();
                    long sasAddrValue = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getpdErr_args_MR_EVT_DETAIL1().getsasAddr();
                    // As in the CDB case, a zero address leaves {3} unset.
                    if(sasAddrValue != 0)
                    {
                        String saString = "0x"+ Long.toHexString(eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getpdErr_args_MR_EVT_DETAIL1().getsasAddr()).toUpperCase();
                        oArray11[3] = saString;
                    }
                
                    firstArg = (MessageFormat.format(Resource.getEvtString(evtCode), oArray11));
                    break;
                case 0x0C: // MR_EVT_ARGS_PD_LBA
                    System.out.println("INSIDE case MR_EVT_ARGS.MR_EVT_ARGS_PD_LBA:");
                    Object oArray12[] = new Object[3];
                    oArray12[0] = Integer.toString(ctrlId);
                    evtCode = Integer.toString(eventcode);
                    oArray12[1] = getPdInfo(ctrlId, eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getpdLba_args_MR_EVT_DETAIL1().getpd());
                    //Convert lba long value to Hex
                    long lbaPdValue = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getpdLba_args_MR_EVT_DETAIL1().getlba();
                    lbaHex = "0x" + Long.toHexString(lbaPdValue);
                    oArray12[2] = lbaHex;
                    firstArg = (MessageFormat.format(Resource.getEvtString(evtCode), oArray12));
                    break;
                case 0x0D: // MR_EVT_ARGS_PD_LBA_LD
                    System.out.println("INSIDE case MR_EVT_ARGS.MR_EVT_ARGS_PD_LBA_LD:");
                    Object oArray13[] = new Object[4];
                    oArray13[0] = Integer.toString(ctrlId);
                    evtCode = Integer.toString(eventcode);
                    oArray13[1] = getPdInfo(ctrlId, eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getpdLbaLd_args_MR_EVT_DETAIL1().getpd());
                    long devLbaValue = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getpdLbaLd_args_MR_EVT_DETAIL1().getlba();
                    lbaHex = "0x" + Long.toHexString(devLbaValue);
                    oArray13[2] = lbaHex;
                    oArray13[3] = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getpdLbaLd_args_MR_EVT_DETAIL1().getld().gettargetId();
                    firstArg = (MessageFormat.format(Resource.getEvtString(evtCode), oArray13));
                    break;
                case 0x0E: // MR_EVT_ARGS_PD_PROG
                    System.out.println("INSIDE case MR_EVT_ARGS.MR_EVT_ARGS_PD_PROG:");
                    Object oArray14[] = new Object[3];
                    oArray14[0] = Integer.toString(ctrlId);
                    String pdInfoStr = 	getPdInfo(ctrlId,eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getpdProg_args_MR_EVT_DETAIL1().getpd());
                    // The cast truncates, so 37.9 percent shows as 37 and, with 120 elapsed
                    // seconds, the argument reads "37,120".
                    int progValue = (int) eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getpdProg_args_MR_EVT_DETAIL1().getprog().getprogress();
                    String elapsedSecs = Integer.toString(eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getpdProg_args_MR_EVT_DETAIL1().getprog().getelapsedSecs());
                    oArray14[1] = pdInfoStr;
                    // Here the whole percent done and the elapsed seconds are joined with a comma.
                    oArray14[2] = progValue + "," + elapsedSecs;
                    firstArg = (MessageFormat.format(Resource.getEvtString(Integer.toString(eventcode)), oArray14));
                    break;
                case 0x0F: // MR_EVT_ARGS_PD_STATE
                    System.out.println("INSIDE case MR_EVT_ARGS.MR_EVT_ARGS_PD_STATE:");
                    Object oArray15[] = new Object[4];
                    System.out.println("Ctrl ID" + ctrlId);
                    oArray15[0] = (Integer.toString(ctrlId));
                    System.out.println("Ctrl ID" + oArray15[0]);

                    evtCode = Integer.toString(eventcode);
                    MR_EVT_ARG_PD pdArgs;
                    pdArgs = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getpdState_args_MR_EVT_DETAIL1().getpd();
                    System.out.println("JLogger.getEventinStringFormat()" + pdArgs.getdeviceId());
                    String physicalDevInfo = getPdInfo(ctrlId,pdArgs);
                    System.out.println("Event ID = "+ evtCode);
                    oArray15[1] = physicalDevInfo;
                    prevState = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getpdState_args_MR_EVT_DETAIL1().getprevState();
                    newState = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getpdState_args_MR_EVT_DETAIL1().getnewState();
                    // Physical drive states are mapped by getPdState; unlisted values give an
                    // empty string.
                    String pdStateStrOld = getPdState(prevState);
                    String pdStateStrNew = getPdState(newState);
                    oArray15[2] = pdStateStrOld;
                    oArray15[3] = pdStateStrNew;

                    firstArg = (MessageFormat.format(Resource.getEvtString(evtCode),oArray15));
                    break;
                case 0x10: // MR_EVT_ARGS_PCI
                    System.out.println("INSIDE case MR_EVT_ARGS.MR_EVT_ARGS_PCI:");
                    Object oArray16[] = new Object[5];
                    oArray16[0] = Integer.toString(ctrlId);

                    oArray16[1] = NetworkToJavaConverter.shortToHexString(eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getpci_args_MR_EVT_DETAIL1().getdeviceId());
                    oArray16[2] = NetworkToJavaConverter.shortToHexString(eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getpci_args_MR_EVT_DETAIL1().getvendorId());
                    oArray16[3] = NetworkToJavaConverter.shortToHexString(eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getpci_args_MR_EVT_DETAIL1().getsubDeviceId());
                    oArray16[4] = NetworkToJavaConverter.shortToHexString(eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getpci_args_MR_EVT_DETAIL1().getsubVendorId());

                    System.out.println("Afterargs[0] :" + oArray16[1]);

                    firstArg = (MessageFormat.format(Resource.getEvtString(Integer.toString(eventcode)), oArray16));
                    break;
                case 0x11: // MR_EVT_ARGS_RATE
                    System.out.println("INSIDE case MR_EVT_ARGS.MR_EVT_ARGS_RATE:");
                    Object oArray17[] = new Object[2];
                    oArray17[0] = Integer.toString(ctrlId);
                    oArray17[1] = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getrate();
                    firstArg = (MessageFormat.format(Resource.getEvtString(Integer.toString(eventcode)), oArray17));                                                                  
                    break;
                case 0x12: // MR_EVT_ARGS_STR
                    System.out.println("INSIDE case MR_EVT_ARGS.MR_EVT_ARGS_STR:");
                    Object oArray18[] = new Object[2];
                    oArray18[0] = ctrlId;
                    byte[] eventArray18 = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getstr();
                    // Decoded with the platform charset; trailing NUL padding is removed by the
                    // trim below, since trim drops characters up to U+0020.
                    String str = new String(eventArray18);
                    System.out.println("EventXMLFormation.getEventXMLFormat()Str = "+ str);
                    // For event code 1 the string is cut just before the first "version", e.g.
                    // "init version 2" keeps "init " and is then trimmed to "init".
                    if (eventcode == 0x0001)
                    {
                        int indexOfVersion = str.indexOf("version");
                        
                        if (indexOfVersion != -1)
                        {
                            str = str.substring(0, indexOfVersion);
                        }
                    }
                    oArray18[1] = str.trim();
                   	firstArg = (MessageFormat.format(Resource.getEvtString(Integer.toString(eventcode)), oArray18));
                    break;
                case 0x13: // MR_EVT_ARGS_TIME
                    System.out.println("INSIDE case MR_EVT_ARGS.MR_EVT_ARGS_TIME:");
                    Object oArray19[] = new Object[3];
                    oArray19[0] = Integer.toString(ctrlId);
                    
                    evtCode = Integer.toString(eventcode);
                    // gettimeStamp turns the controller time value into zero-padded date text.
                    String rtcValue = gettimeStamp(eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().gettime_args_MR_EVT_DETAIL1().getrtc());
                    oArray19[1] = rtcValue;
                    oArray19[2] = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().gettime_args_MR_EVT_DETAIL1().getelapsedSeconds();
                    firstArg = (MessageFormat.format(Resource.getEvtString(evtCode), oArray19));
                    break;
                case 0x14: // MR_EVT_ARGS_ECC
                    System.out.println ("INSIDE case MR_EVT_ARGS.MR_EVT_ARGS_ECC:");
                    Object oArray20[] = new Object[4];
                    oArray20[0] = Integer.toString(ctrlId);
                    evtCode = Integer.toString(eventcode);
                    oArray20[1] = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getecc_args_MR_EVT_DETAIL1().getecar();
                    oArray20[2] = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getecc_args_MR_EVT_DETAIL1().getelog();
                
                    byte[] eccStr = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getecc_args_MR_EVT_DETAIL1().getstr();
                    String ecc = new String(eccStr);
                    System.out.println(ecc);
                    oArray20[3] = ecc.trim();
                    firstArg = (MessageFormat.format(Resource.getEvtString(evtCode), oArray20));
                    break;
                case 0x15: // MR_EVT_ARGS_LD_PROP
                    System.out.println ("INSIDE case MR_EVT_ARGS.MR_EVT_ARGS_LD_PROP:");
                    // Builds {2} and {3} as old and new values, adding one piece per changed
                    // property; each helper returns "" when its property is unchanged, or
                    // "old@new", which is split at the first @.
                    Object oArray21[] = new Object[4];
                    oArray21[0] = Integer.toString(ctrlId);
                    evtCode = Integer.toString(eventcode);
                    oArray21[1] = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldProp_args_MR_EVT_DETAIL1().getld().gettargetId();
                    // old and new values are appended below, so start with empty strings
                    System.out.println("EVENT ID =" + eventcode);
                    oArray21[2] = "";
                    oArray21[3] = "";


                    String ldNameOld = oldLDName();
                    String ldnewName = newLDName();
                    // A changed name is appended without a separator, so the next piece follows
                    // directly, e.g. old name vd1 plus a read-policy change gives "vd1Default Read
                    // Policy: ...;".
                    if (ldNameOld.compareTo(ldnewName) != 0)
                    {
                       oArray21[2] += ldNameOld;
                       oArray21[3] += ldnewName;
                    }
                    //for oldcachepolicy/accesspolicy/iopolicy and newcachepolicy/accesspolicy/iopolicy

                    String checkDefaultReadCache = getcheckDefaultReadCachePolicy();
                    // Every policy piece ends with a semicolon; with only a default write-policy
                    // change {2} becomes "Default Write Policy: Write Through;" with the default
                    // text, and {3} the new value with its semicolon.
                    int index = checkDefaultReadCache.indexOf("@");
                    if(index != -1)
                    {
                        String oldCacheStr = checkDefaultReadCache.substring(0, index);
                        String newCacheStr = checkDefaultReadCache.substring(index+1, checkDefaultReadCache.length());

                            oArray21[2] += oldCacheStr + ";";
                            oArray21[3] += newCacheStr + ";";
                    }

                    String checkDefaultWriteCache = getcheckDefaultWriteCachePolicy();
                    index = checkDefaultWriteCache.indexOf("@");
                    if(index != -1)
                    {
                         String oldCacheStr = checkDefaultWriteCache.substring(0, index);
                        String newCacheStr = checkDefaultWriteCache.substring(index+1, checkDefaultWriteCache.length());

                            oArray21[2] += oldCacheStr + ";";
                            oArray21[3] += newCacheStr + ";";
                    }

                    String checkDefaultIo = getcheckDefaultIoPolicy();
                    index = checkDefaultIo.indexOf("@");
                    if(index != -1)
                    {
                         String oldCacheStr = checkDefaultIo.substring(0, index);
                        String newCacheStr = checkDefaultIo.substring(index+1, checkDefaultIo.length());

                        
                            oArray21[2] += oldCacheStr + ";";
                            oArray21[3] += newCacheStr + ";";
                    }


                    String checkAccessPolicy = getcheckAccessPolicy();
                    index = checkAccessPolicy.indexOf("@");
                    if(index != -1)
                    {
                         String oldCacheStr = checkAccessPolicy.substring(0, index);
                        String newCacheStr = checkAccessPolicy.substring(index+1, checkAccessPolicy.length());

                       
                            oArray21[2] += oldCacheStr + ";";
                            oArray21[3] += newCacheStr + ";";
                    }

                    String checkDiskCache = getcheckDiskCachePolicy();
                    index = checkDiskCache.indexOf("@");
                    if(index != -1)
                    {
                        String oldCacheStr = checkDiskCache.substring(0, index);
                        String newCacheStr = checkDiskCache.substring(index+1, checkDiskCache.length());

                        oArray21[2] += oldCacheStr + ";";
                        oArray21[3] += newCacheStr + ";";
                    }

                    // Included here but not in the power-saving variant below, which also omits
                    // the current IO policy.
                    String vdAccessState = getVdAccessState();
                    index = vdAccessState.indexOf("@");
                    if(index != -1)
                    {
                        String oldCacheStr = vdAccessState.substring(0, index);
                        String newCacheStr = vdAccessState.substring(index+1, vdAccessState.length());
                        System.out.println("acccesspolicy:" + vdAccessState);

                        oArray21[2] += oldCacheStr + ";";
                        oArray21[3] += newCacheStr + ";";
                    }

                    // for currentaccesspolicy/currentcachepolicy/currentiopolicy

                    String checkCurrentReadCache = getcheckCurrentReadCachePolicy();
                    index = checkCurrentReadCache.indexOf("@");
                    if(index != -1)
                    {
                         String oldCacheStr = checkCurrentReadCache.substring(0, index);
                        String newCacheStr = checkCurrentReadCache.substring(index+1, checkCurrentReadCache.length());

                        oArray21[2] += oldCacheStr + ";";
                            oArray21[3] += newCacheStr + ";";
                    }

                    String checkCurrentWriteCache = getcheckCurrentWriteCachePolicy();
                    index = checkCurrentWriteCache.indexOf("@");
                    if(index != -1)
                    {
                         String oldCacheStr = checkCurrentWriteCache.substring(0, index);
                        String newCacheStr = checkCurrentWriteCache.substring(index+1, checkCurrentWriteCache.length());

                            oArray21[2] += oldCacheStr + ";";
                            oArray21[3] += newCacheStr + ";";
                    }

                    String checkCurrentIo = getcheckCurrentIoPolicy();
                    index = checkCurrentIo.indexOf("@");
                    if(index != -1)
                    {
                        String oldCacheStr = checkCurrentIo.substring(0, index);
                        String newCacheStr = checkCurrentIo.substring(index+1, checkCurrentIo.length());

                        oArray21[2] += oldCacheStr + ";";
                        oArray21[3] += newCacheStr + ";";
                    }

                    String checkBgi = getcheckBgi();
                    index = checkBgi.indexOf("@");
                    if(index != -1)
                    {
                        String oldCacheStr = checkBgi.substring(0, index);
                        String newCacheStr = checkBgi.substring(index+1, checkBgi.length());

                        oArray21[2] += oldCacheStr + ";";
                        oArray21[3] += newCacheStr + ";";
                    }

                    String checkAutoSnapshot = getcheckAutoSnapshot();
                    index = checkAutoSnapshot.indexOf("@");
                    if(index != -1)
                    {
                         String oldCacheStr = checkAutoSnapshot.substring(0, index);
                        String newCacheStr = checkAutoSnapshot.substring(index+1, checkAutoSnapshot.length());

                        oArray21[2] += oldCacheStr + ";";
                        oArray21[3] += newCacheStr + ";";
                    }

                    String checkDisableAutoDeleteOldestPIT = getcheckDisableAutoDeleteOldestPIT();

                    index = checkDisableAutoDeleteOldestPIT.indexOf("@");
                    if(index != -1)
                    {
                         String oldCacheStr = checkDisableAutoDeleteOldestPIT.substring(0, index);
                        String newCacheStr = checkDisableAutoDeleteOldestPIT.substring(index+1, checkDisableAutoDeleteOldestPIT.length());

                        oArray21[2] += oldCacheStr + ";";
                        oArray21[3] += newCacheStr + ";";
                    }
                    //psPolicy
                    if (localSASAdapter.getInformation().getldOperations_MR_CTRL_INFO().getSupportPowerSavings() == 1)
                    {
                        String checkDefaultPSPolicy = getDefaultPSPolicy();
                        index = checkDefaultPSPolicy.indexOf("@");

                        if(index != -1)
                        {
                            String oldPSPolicy = checkDefaultPSPolicy.substring(0, index);
                            String newPSPolicy = checkDefaultPSPolicy.substring(index+1, checkDefaultPSPolicy.length());

                            oArray21[2] += oldPSPolicy + ";";
                            oArray21[3] += newPSPolicy + ";";
                        }
                        String currentPSPolicy = getCurrentPSPolicy();
                        index = currentPSPolicy.indexOf("@");
                        if(index != -1)
                        {
                            String oldPSPolicy = currentPSPolicy.substring(0, index);
                            String newPSPolicy = currentPSPolicy.substring(index+1, currentPSPolicy.length());

                            oArray21[2] += oldPSPolicy + ";";
                            oArray21[3] += newPSPolicy + ";";

                            System.out.println("psPolicy:" + checkDisableAutoDeleteOldestPIT);
                            System.out.println("psPolicyold : " + oldPSPolicy);
                            System.out.println("psPolicynew : " + newPSPolicy);
                        }
                    }

                    firstArg = (MessageFormat.format(Resource.getEvtString(evtCode), oArray21));

                    break;
                case 0x16: // MR_EVT_ARGS_PD_SPARE
                    System.out.println("INSIDE case MR_EVT_ARGS.MR_EVT_ARGS_PD_SPARE:");
                    Object oArray22[] = new Object[2];
                    oArray22[0] = ctrlId;
                    oArray22[1] = getPdInfo(ctrlId,eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getpdSpare_args_MR_EVT_DETAIL1().getpd());
                    firstArg = (MessageFormat.format(Resource.getEvtString(Integer.toString(eventcode)), oArray22));
                    break;
                case 0x17: // MR_EVT_ARGS_PD_INDEX
                    System.out.println("INSIDE case MR_EVT_ARGS.MR_EVT_ARGS_PD_INDEX:");
                    Object oArray23[] = new Object[3];
                    oArray23[0] = Integer.toString(ctrlId);
                    evtCode = Integer.toString(eventcode);
                    oArray23[1] = getPdInfo(ctrlId,eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getPdIndex_args_MR_EVT_DETAIL1().getPd());
                    oArray23[2] = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getPdIndex_args_MR_EVT_DETAIL1().getIndex();
                    firstArg = (MessageFormat.format(Resource.getEvtString(evtCode), oArray23));
                    break;
                case 0x18: // MR_EVT_ARGS_DIAG_PASS
                    System.out.println("INSIDE case MR_EVT_ARGS.MR_EVT_ARGS_DIAG_PASS:");
                    Object oArray24[] = new Object[3];
                    oArray24[0] = Integer.toString(ctrlId);
                    evtCode = Integer.toString(eventcode);
                    byte[] diagBuffer = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getdiagPass_args_MR_EVT_DETAIL().getstr();
                    // The diagnostic text is the trimmed byte string; counts, offsets and data
                    // values are passed as returned.
                    oArray24[1] = new String(diagBuffer).trim();
                    oArray24[2] = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getdiagPass_args_MR_EVT_DETAIL().getpassCount();
                    firstArg = (MessageFormat.format(Resource.getEvtString(evtCode), oArray24));
                    break;
                case 0x19: // MR_EVT_ARGS_DIAG_FAIL
                    System.out.println("INSIDE case MR_EVT_ARGS.MR_EVT_ARGS_DIAG_FAIL:");
                    Object oArray25[] = new Object[6];
                    oArray25[0] = Integer.toString(ctrlId);
                    evtCode = Integer.toString(eventcode);
                    byte[] diagFailBuffer = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getdiagFail_args_MR_EVT_DETAIL().getstr();
                    oArray25[1] = new String(diagFailBuffer).trim();
                    oArray25[2] = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getdiagFail_args_MR_EVT_DETAIL().getpassCount();
                    oArray25[3] = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getdiagFail_args_MR_EVT_DETAIL().getoffset();
                    oArray25[4] = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getdiagFail_args_MR_EVT_DETAIL().getgoodData();
                    oArray25[5] = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getdiagFail_args_MR_EVT_DETAIL().getbadData();
                    firstArg = (MessageFormat.format(Resource.getEvtString(evtCode), oArray25));
                    break;
                case 0x1A: // MR_EVT_ARGS_PD_LBA_LBA
                    System.out.println("INSIDE case MR_EVT_ARGS.MR_EVT_ARGS_PD_LBA_LBA:");
                    Object oArray44[] = new Object[4];
                    oArray44[0] = Integer.toString(ctrlId);
                    evtCode = Integer.toString(eventcode);
                    oArray44[1] = getPdInfo(ctrlId, eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getpdLbaLba_args_MR_EVT_DETAIL1().getpd());
                    // Both LBAs in lowercase hex with a 0x prefix.
                    oArray44[2] = "0x" + Long.toHexString(eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getpdLbaLba_args_MR_EVT_DETAIL1().getpdlba1());
                    oArray44[3] = "0x" + Long.toHexString(eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getpdLbaLba_args_MR_EVT_DETAIL1().getpdlba2());
                    firstArg = (MessageFormat.format(Resource.getEvtString(evtCode), oArray44));
                    break;
                case 0x1B: // MR_EVT_ARGS_PORT_PHY
                    System.out.println("INSIDE case MR_EVT_ARGS.MR_EVT_ARGS_PORT_PHY");
                    Object oArray45[] = new Object[3];
                    oArray45[0] = Integer.toString(ctrlId);
                    evtCode = Integer.toString(eventcode);
                    oArray45[1] = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getportPhy_args_MR_EVT_DETAIL1().getport();
                    oArray45[2] = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getportPhy_args_MR_EVT_DETAIL1().getphy();
                    firstArg = (MessageFormat.format(Resource.getEvtString(evtCode), oArray45));
                    break;
                case 0x1C: // MR_EVT_ARGS_PD_MISSING
                    System.out.println("INSIDE case MR_EVT_ARGS.MR_EVT_ARGS_PD_MISSING:");
                    Object oArray46[] = new Object[4];
                    oArray46[0] = Integer.toString(ctrlId);
                    oArray46[1] = getPdInfo(ctrlId, eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getpdMissing_args_MR_EVT_DETAIL1().getpd());
                    oArray46[2] = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getpdMissing_args_MR_EVT_DETAIL1().getar();
                    oArray46[3] = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getpdMissing_args_MR_EVT_DETAIL1().getrow();
                    firstArg = (MessageFormat.format(Resource.getEvtString(Integer.toString(eventcode)), oArray46));
                    break;
                case 0x2B: // MR_EVT_ARGS_LD_PROP_PS
                    System.out.println ("INSIDE case MR_EVT_ARGS.MR_EVT_ARGS_LD_PROP_PS:");
                    Object oArray27[] = new Object[4];
                    oArray27[0] = Integer.toString(ctrlId);
                    evtCode = Integer.toString(eventcode);
                    // Same piece building as the property case above, from the same property
                    // argument, but without the shared/exclusive and current IO pieces.
                    oArray27[1] = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldProp_args_MR_EVT_DETAIL1().getld().gettargetId();
                    // old and new values are appended below, so start with empty strings
                    System.out.println("EVENT ID =" + eventcode);
                    oArray27[2] = "";
                    oArray27[3] = "";

                    ldNameOld = oldLDName();
                    ldnewName = newLDName();
                    if(ldNameOld.compareTo(ldnewName) != 0)
                    {                        
                        oArray27[2] += ldNameOld;
                        oArray27[3] += ldnewName;
                        MessageFormat.format(Resource.getEvtString(evtCode), oArray27);
                    }

                    //for oldcachepolicy/accesspolicy/iopolicy and newcachepolicy/accesspolicy/iopolicy
                    String readDefaultCachePolicy = getcheckDefaultReadCachePolicy();
                    System.out.println(readDefaultCachePolicy);
                    index = readDefaultCachePolicy.indexOf("@");
                    if(index != -1)
                    {
                        String oldDefaultCacheStr = readDefaultCachePolicy.substring(0, index);
                        String newDefaultCacheStr = readDefaultCachePolicy.substring(index+1, readDefaultCachePolicy.length());
                        System.out.println("readcachepolicy:" + readDefaultCachePolicy);

                            oArray27[2] += oldDefaultCacheStr + ";";
                            oArray27[3] += newDefaultCacheStr + ";";

                        System.out.println("readcachepolicyOLD:" + oldDefaultCacheStr);
                        System.out.println("readcachepolicyNEW:" + newDefaultCacheStr);
                    }
                    String writeDefaultCachePolicy = getcheckDefaultWriteCachePolicy();
                    index = writeDefaultCachePolicy.indexOf("@");
                    if(index != -1)
                    {
                        String oldWriteDefaultCacheStr = writeDefaultCachePolicy.substring(0, index);
                        String newWriteDefaultCacheStr = writeDefaultCachePolicy.substring(index+1, writeDefaultCachePolicy.length());
                        System.out.println("writecachepolicy:" + writeDefaultCachePolicy);

                            oArray27[2] += oldWriteDefaultCacheStr + ";";
                            oArray27[3] += newWriteDefaultCacheStr + ";";

                        System.out.println("writecachepolicyOLD:" + oldWriteDefaultCacheStr);
                        System.out.println("writecachepolicyNEW:" + newWriteDefaultCacheStr);
                    }
                    String defaultIoPolicy = getcheckDefaultIoPolicy();
                    index = defaultIoPolicy.indexOf("@");
                    if(index != -1)
                    {
                         String oldDefaultIoPolicyStr = defaultIoPolicy.substring(0, index);
                        String newDefaultIoPolicyStr = defaultIoPolicy.substring(index+1, defaultIoPolicy.length());
                        System.out.println("ioPolicy:" + defaultIoPolicy);

                            oArray27[2] += oldDefaultIoPolicyStr + ";";
                            oArray27[3] += newDefaultIoPolicyStr + ";";

                        System.out.println("ioPolicyOLD : " + oldDefaultIoPolicyStr);
                        System.out.println("ioPolicyNEW : " + newDefaultIoPolicyStr);
                    }

                    String checkAccess = getcheckAccessPolicy();
                    index = checkAccess.indexOf("@");
                    if(index != -1)
                    {
                         String oldCacheStr = checkAccess.substring(0, index);
                        String newCacheStr = checkAccess.substring(index+1, checkAccess.length());

                            oArray27[2] += oldCacheStr + ";";
                            oArray27[3] += newCacheStr + ";";                            

                        System.out.println("accessPolicy_OLD : " + oldCacheStr);
                        System.out.println("accessPolicy_NEW : " + newCacheStr);
                    }

                    checkDiskCache = getcheckDiskCachePolicy();
                    index = checkDiskCache.indexOf("@");
                    if(index != -1)
                    {
                        String oldCacheStr = checkDiskCache.substring(0, index);
                        String newCacheStr = checkDiskCache.substring(index+1, checkDiskCache.length());
                        System.out.println("ioPolicy:" + checkDiskCache);

                            oArray27[2] += oldCacheStr + ";";
                            oArray27[3] += newCacheStr + ";";                            
                        System.out.println("discCachePolicyOLD : " + oldCacheStr);
                        System.out.println("discCachePolicyNEW : " + newCacheStr);
                    }

                    // for currentaccesspolicy/currentcachepolicy/currentiopolicy

                    checkCurrentReadCache = getcheckCurrentReadCachePolicy();
                    System.out.println(checkCurrentReadCache);
                    index = checkCurrentReadCache.indexOf("@");
                    if(index != -1)
                    {
                        String oldCacheStr = checkCurrentReadCache.substring(0, index);
                        String newCacheStr = checkCurrentReadCache.substring(index+1, checkCurrentReadCache.length());
                        System.out.println("readcachepolicy:" + checkCurrentReadCache);

                        oArray27[2] += oldCacheStr + ";";
                        oArray27[3] += newCacheStr + ";";

                        System.out.println("currentReadcachepolicyold:" + oldCacheStr);
                        System.out.println("currentReadcachepolicynew:" + newCacheStr);
                    }

                    checkCurrentWriteCache = getcheckCurrentWriteCachePolicy();
                    index = checkCurrentWriteCache.indexOf("@");
                    if (index != -1)
                    {
                         String oldCacheStr = checkCurrentWriteCache.substring(0, index);
                        System.out.println("currentWritecachepolicyold:" + oldCacheStr);
                        String newCacheStr = checkCurrentWriteCache.substring(index+1, checkCurrentWriteCache.length());
                        System.out.println("currentWritecachepolicynewStr:" + newCacheStr);
                        System.out.println("writecachepolicy:" + checkCurrentWriteCache);

                        oArray27[2] += oldCacheStr + ";";
                        oArray27[3] += newCacheStr + ";";

                        System.out.println("currentWritecachepolicyold:" + oldCacheStr);
                        System.out.println("currentWritecachepolicynew:" + newCacheStr);
                    }


                    checkBgi = getcheckBgi();
                    index = checkBgi.indexOf("@");
                    if(index != -1)
                    {
                        String oldCacheStr = checkBgi.substring(0, index);
                        String newCacheStr = checkBgi.substring(index+1, checkBgi.length());
                        System.out.println("checkBgi:" + checkBgi);

                        oArray27[2] += oldCacheStr + ";";
                        oArray27[3] += newCacheStr + ";";
                        System.out.println("checkBgiOLD : " + oldCacheStr);
                        System.out.println("checkBgiNEW : " + newCacheStr);
                    }

                    checkAutoSnapshot = getcheckAutoSnapshot();
                    index = checkAutoSnapshot.indexOf("@");
                    if(index != -1)
                    {
                         String oldCacheStr = checkAutoSnapshot.substring(0, index);
                        String newCacheStr = checkAutoSnapshot.substring(index+1, checkAutoSnapshot.length());
                        System.out.println("autoSS:" + checkAutoSnapshot);

                            oArray27[2] += oldCacheStr + ";";
                            oArray27[3] += newCacheStr + ";";

                        System.out.println("autoSS_OLD : " + oldCacheStr);
                        System.out.println("autoSS_NEW : " + newCacheStr);
                    }
           
                    checkDisableAutoDeleteOldestPIT = getcheckDisableAutoDeleteOldestPIT();

                    index = checkDisableAutoDeleteOldestPIT.indexOf("@");
                    if(index != -1)
                    {
                         String oldCacheStr = checkDisableAutoDeleteOldestPIT.substring(0, index);
                        String newCacheStr = checkDisableAutoDeleteOldestPIT.substring(index+1, checkDisableAutoDeleteOldestPIT.length());
                        System.out.println("oldestPit:" + checkDisableAutoDeleteOldestPIT);

                        oArray27[2] += oldCacheStr + ";";
                        oArray27[3] += newCacheStr + ";";

                        System.out.println("oldestPit_OLD : " + oldCacheStr);
                        System.out.println("oldestPit_NEW : " + newCacheStr);
                    }

                    if (localSASAdapter.getInformation().getldOperations_MR_CTRL_INFO().getSupportPowerSavings() == 1)
                    {
                        String checkDefaultPSPolicy = getDefaultPSPolicy();
                        index = checkDefaultPSPolicy.indexOf("@");

                        if(index != -1)
                        {
                            String oldPSPolicy = checkDefaultPSPolicy.substring(0, index);
                            String newPSPolicy = checkDefaultPSPolicy.substring(index+1, checkDefaultPSPolicy.length());
                            System.out.println("psPolicy:" + checkDisableAutoDeleteOldestPIT);

                            oArray27[2] += oldPSPolicy + ";";
                            oArray27[3] += newPSPolicy + ";";

                            System.out.println("psPolicyold : " + oldPSPolicy);
                            System.out.println("psPolicynew : " + newPSPolicy);
                        }

                        String currentPSPolicy = getCurrentPSPolicy();
                        index = currentPSPolicy.indexOf("@");
                        if(index != -1)
                        {
                            String oldPSPolicy = currentPSPolicy.substring(0, index);
                            String newPSPolicy = currentPSPolicy.substring(index+1, currentPSPolicy.length());
                            System.out.println("psPolicy:" + checkDisableAutoDeleteOldestPIT);

                            oArray27[2] += oldPSPolicy + ";";
                            oArray27[3] += newPSPolicy + ";";

                            System.out.println("psPolicyold : " + oldPSPolicy);
                            System.out.println("psPolicynew : " + newPSPolicy);
                        }
                    }

                    firstArg = (MessageFormat.format(Resource.getEvtString(evtCode), oArray27));
                    break;
                case 0x2C: // MR_EVT_ARGS_PD_TEMPERATURE
                    System.out.println("INSIDE case MR_EVT_ARGS.MR_EVT_ARGS_PD_TEMPERATURE:");
                    Object oArray28[] = new Object[3];
                    oArray28[0] = Integer.toString(ctrlId);
                    evtCode = Integer.toString(eventcode);
                    oArray28[1] = getPdInfo(ctrlId,eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getPDTemp_args_MR_EVT_DETAIL().getPd());
                    oArray28[2] = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getPDTemp_args_MR_EVT_DETAIL().getTemperature();
                    firstArg = (MessageFormat.format(Resource.getEvtString(evtCode), oArray28));
                    break;
                case 0x2D: // MR_EVT_ARGS_DFF_LIFE
                    System.out.println("INSIDE case MR_EVT_ARGS.MR_EVT_ARGS_DFF_LIFE:");
                    Object oArray29[] = new Object[5];
                    oArray29[0] = Integer.toString(ctrlId);
                    evtCode = Integer.toString(eventcode);
                    oArray29[1] = getPdInfo(ctrlId,eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getPDLife_Args_MR_EVT_DETAIL().getPd());
                    oArray29[2] = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getPDLife_Args_MR_EVT_DETAIL().getLife();
                    oArray29[3] = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getPDLife_Args_MR_EVT_DETAIL().getWarningLevel();
                    oArray29[4] = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getPDLife_Args_MR_EVT_DETAIL().getCriticalLevel();
                    firstArg = (MessageFormat.format(Resource.getEvtString(evtCode), oArray29));
                    break;

                case 0x1D: // MR_EVT_ARGS_PD_ADDRESS
                    System.out.println("INSIDE case MR_EVT_ARGS.MR_EVT_ARGS_PD_ADDRESS:");
                    Object oArray30[] = new Object[3];
                    oArray30[0] = ctrlId;
                    // Only SCSI device type 0 is named ("Disk"); any other value gives "Unknown".
                    String devType = getDevicetype(eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getpdAddress().getscsiDevType());
                    evtCode = Integer.toString(eventcode);
                    oArray30[1] = devType;
                    // Location text from getPdAddress, which falls back to "-:-:<slot>" without
                    // enclosure details.
                    oArray30[2] = getPdAddress(ctrlId,eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getpdAddress());
                    firstArg = (MessageFormat.format(Resource.getEvtString(evtCode), oArray30));
                    break;

                case 0x1E: // MR_EVT_ARGS_BITMAP
                    System.out.println("INSIDE case MR_EVT_ARGS.MR_EVT_ARGS_BITMAP:");
                    Object oArray34[] = new Object[2];
                    String bitMapStr = "";
                    oArray34[0] = Integer.toString(ctrlId);
                    evtCode = Integer.toString(eventcode);

                    // Code 0x0108 lists drive locations: each set bit is a device ID equal to byte
                    // index × 8 + bit index, and each ID found among the adapter's drives adds
                    // that drive's address, comma separated.
                    if(eventDetail.getevtDetail().getcode() == 0x0108)
                    {
                        String tempStr = " ";
                        byte count = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getArgsBitmap().getCount();
                        if(count != 0)
                        {
                           // Retrieve all the adapter helpers
                            PhysicalDriveHelper physicalDrives [] = null;
                            // The display ID indexes the helper array; a null or empty drive list,
                            // or a zero count, leaves the text as a single space.
                            physicalDrives = adpHelperArray[ctrlId].getPhysicalDrives();
                            if((physicalDrives == null) || (physicalDrives.length <= 0))
                            {
                                System.out.println ("Error - failed to get PD list");
                            }
                            else
                            {
                                for(int i = 0; i < count; i++)
                                {
                                    char temp = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getArgsBitmap().getEvtBitmap()[i];
                                    if(temp == 0x00)
                                    {
                                        System.out.println ("Byte at index " + i + " is 0");
                                    }
                                    else
                                    {
                                        int value = 1;
                                        int loop = 0;
                                        MR_PD_ADDRESS pdAddress = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getpdAddress();
                                        // The int mask walks all 32 bit positions until the shift
                                        // overflows to zero; bits set in a byte-0 value of 0x05
                                        // give device IDs 0 and 2, and 0x01 in byte 1 gives 8.
                                        while(value != 0)
                                        {
                                            if((temp & value) != 0)
                                            {
                                                // device id represented by this bit
                                                int deviceId = (i * 8) + loop;
                                                for(int counter = 0; counter < physicalDrives.length; counter++)
                                                {
                                                    if (deviceId == physicalDrives[counter].getDeviceID())
                                                    {
                                                        pdAddress = ((SASPhysicalDevice)physicalDrives[counter].getDeviceObject()).getAddress();
                                                        // The reference comparison holds only while tempStr
                                                        // is still the initial literal, so the first match
                                                        // replaces it and later matches are appended after a
                                                        // comma.
                                                        if(tempStr == " ")
                                                        {
                                                            tempStr = getPdAddress(ctrlId,pdAddress);
                                                            break;
                                                        }
                                                        tempStr += (","+getPdAddress(ctrlId,pdAddress));
                                                        // Stops at the first drive with that device ID.
                                                        break;
                                                    }
                                                }
                                            }
                                        value = value << 1;
                                        loop++;
                                        }
                                    }
                                }
                            }
                        }
                        else
                        {
                            System.out.println ("Error - event bit map count is 0 . Bit Map is " +eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getArgsBitmap().getEvtBitmap());
                        }
                        oArray34[1] = tempStr;
                    }
                    else if(eventDetail.getevtDetail().getcode() == 0x0144 || eventDetail.getevtDetail().getcode() == 0x0145||
                            eventDetail.getevtDetail().getcode() == 0x0144 || eventDetail.getevtDetail().getcode() == 0x0145)
                    {
                        // Codes 0x0144 and 0x0145 list the set bit positions themselves, e.g.
                        // bytes 0x05 and 0x01 give "0,2,8"; a zero count gives an empty string.
                        // For any other bitmap code {1} stays unset.
                        byte count = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getArgsBitmap().getCount();
                        if(count != 0)
                        {
                            for(int i = 0; i < count; i++)
                            {
                                char byteValue = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getArgsBitmap().getEvtBitmap()[i];
                                if (byteValue != 0x00)
                                {
                                    int byteIndex = i;
                                    System.out.println("byteIndex = " + byteIndex + "byteValue =" + (int) byteValue);
                                    int bitValue = 1;
                                    int bitIndex = 0;
                                    while(bitValue != 0)
                                    {
                                        if((byteValue & bitValue) != 0)
                                        {
                                            String bitPos = Integer.toString(byteIndex * 8 + bitIndex);
                                            if(bitMapStr.isEmpty())
                                                bitMapStr += bitPos;
                                            else
                                                bitMapStr += ("," + bitPos);
                                        }
                                        bitValue = bitValue << 1;
                                        bitIndex++;
                                    }
                                }
                            }
                        }
                        oArray34[1] = bitMapStr.intern();
                    }

                    firstArg = (MessageFormat.format(Resource.getEvtString(evtCode), oArray34));
                    break;

                case 0x1F: // MR_EVT_ARGS_CONNECTOR
                    System.out.println ("INSIDE case MR_EVT_ARGS.MR_EVT_ARGS_CONNECTOR:");
                    Object oArray31[] = new Object[2];
                    oArray31[0] = Integer.toString(ctrlId);
                    evtCode = Integer.toString(eventcode);
                    MR_SAS_CONNECTOR_INFO connectorInfo = null;    //Have to retrieve values
                    byte[] connect = connectorInfo.getName();
                    String connectorString = new String(connect);
                    System.out.println(connectorString);
                    oArray31[1] = connectorString.trim();
                    firstArg = (MessageFormat.format(Resource.getEvtString(evtCode), oArray31));
                    break;

                case 0x20: // MR_EVT_ARGS_PD_PD
                    System.out.println ("INSIDE case MR_EVT_ARGS.MR_EVT_ARGS_PD_PD:");
                    Object oArray32[] = new Object[3];
                    oArray32[0] = Integer.toString(ctrlId);
                    // {1} is the destination drive and {2} the source.
                    oArray32[1] = getPdInfo(ctrlId,eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getpdPair_args_MR_EVT_DETAIL1().getdestPd());
                    oArray32[2] = getPdInfo(ctrlId,eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getpdPair_args_MR_EVT_DETAIL1().getsrcPd());
                    firstArg = (MessageFormat.format(Resource.getEvtString(Integer.toString(eventcode)), oArray32));
                    break;
                case 0x21: // MR_EVT_ARGS_PD_FRU
                    System.out.println ("INSIDE case MR_EVT_ARGS.MR_EVT_ARGS_PD_FRU:");
                    Object oArray33[] = new Object[3];
                    oArray33[0] = Integer.toString(ctrlId);
                    oArray33[1] = getPdInfo(ctrlId,(eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getpdFRU_args_MR_EVT_DETAIL().getpd()));
                    System.out.println("Afterargs[0] :" + oArray33[1]);
                    evtCode = Integer.toString(eventcode);
                    byte[] pdFRU = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getpdFRU_args_MR_EVT_DETAIL().getFRU();
                    String pdFRUStr = new String (pdFRU);
                    System.out.println(pdFRUStr);
                    oArray33[2] = pdFRUStr.trim();
                    firstArg = (MessageFormat.format(Resource.getEvtString(evtCode), oArray33));
                    break;
                case 0x22: // MR_EVT_ARGS_PD_PATHINFO
                    System.out.println ("INSIDE case MR_EVT_ARGS.MR_EVT_ARGS_PD_PATHINFO:");
                    Object oArray35[] = new Object[4];
                    oArray35[0] = Integer.toString(ctrlId);
                    oArray35[1] = getPdInfo(ctrlId,eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getPdPath_args_MR_EVT_DETAIL1().getpd());
                    oArray35[2] = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getPdPath_args_MR_EVT_DETAIL1().getPath();

                    long sasaddValue = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getPdPath_args_MR_EVT_DETAIL1().getsasAddr();
                    if(sasaddValue != 0)
                    {
                        String saString = "0x"+ Long.toHexString(eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getPdPath_args_MR_EVT_DETAIL1().getsasAddr()).toUpperCase();
                        oArray35[3] = saString;
                    }
                    firstArg = (MessageFormat.format(Resource.getEvtString(Integer.toString(eventcode)), oArray35));
                    break;
                case 0x23: // MR_EVT_ARGS_PD_POWER_STATE
                    System.out.println ("INSIDE case MR_EVT_ARGS.MR_EVT_ARGS_PD_POWER_STATE:");
                    Object oArray36[] = new Object[4];
                    oArray36[0] = Integer.toString(ctrlId);
                    // The power-state event reuses the drive-state argument layout; its values go
                    // through getPdPowerState, where 0xFF reads as -1, the transition state.
                    oArray36[1] = getPdInfo(ctrlId, eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getpdState_args_MR_EVT_DETAIL1().getpd());
                    prevState = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getpdState_args_MR_EVT_DETAIL1().getprevState();
                    newState = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getpdState_args_MR_EVT_DETAIL1().getnewState();
                    String pdPowerStrOld = getPdPowerState(prevState);
                    String pdPowerStrNew = getPdPowerState(newState);
                    oArray36[2] = pdPowerStrOld;
                    oArray36[3] = pdPowerStrNew;
                    firstArg = (MessageFormat.format(Resource.getEvtString(Integer.toString(eventcode)),oArray36));
                    break;
                case 0x24: // MR_EVT_ARGS_GENERIC
                    System.out.println ("INSIDE case MR_EVT_ARGS.MR_EVT_ARGS_GENERIC:");
                    Object oArray37[] = new Object[2];
                    oArray37[0] = Integer.toString(ctrlId);
                    // The generic value is cast to int before boxing.
                    int decVal = (int)(eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getgeneric());
                    oArray37[1] = decVal;
                    firstArg = (MessageFormat.format(Resource.getEvtString(Integer.toString(eventcode)),oArray37));
                    break;
                case 0x25: // MR_EVT_ARGS_KEYINFO
                    System.out.println ("INSIDE case MR_EVT_ARGS.MR_EVT_ARGS_KEYINFO:");
                    Object oArray38[] = new Object[4];
                    oArray38[0] = Integer.toString(ctrlId);
                    evtCode = Integer.toString(eventcode);
                    String keyArg = "";
                    // Key types 1, 2 and 3 become fixed English words; any other value is
                    // "Unknown".
                    keyArg = getKeyType(eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getkeyInfo_args_MR_EVT_DETAIL().getkeytype());
                    oArray38[1] = keyArg;
                    oArray38[2] = getPdInfo(ctrlId, eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getkeyInfo_args_MR_EVT_DETAIL().getpd());
                    oArray38[3] = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getkeyInfo_args_MR_EVT_DETAIL().getkeyIdLength();
                    firstArg = (MessageFormat.format(Resource.getEvtString(evtCode), oArray38));
                    break;
                case 0x26: // MR_EVT_ARGS_LD_LD
                    System.out.println ("INSIDE case MR_EVT_ARGS.MR_EVT_ARGS_LD_LD:");
                    Object oArray39[] = new Object[3];
                    oArray39[0] = Integer.toString(ctrlId);
                    evtCode = Integer.toString(eventcode);
                    oArray39[1] = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getLD_ld_MR_EVT_DETAIL1().getLd().gettargetId();
                    oArray39[2] = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getLD_ld_MR_EVT_DETAIL1().getProviderLd().gettargetId();
                    firstArg = (MessageFormat.format(Resource.getEvtString(evtCode), oArray39));
                    break;

                case 0x27: // MR_EVT_ARGS_LD_PIT
                    System.out.println ("INSIDE case MR_EVT_ARGS.MR_EVT_ARGS_LD_PIT:");
                    Object oArray40[] = new Object[3];
                    oArray40[0] = Integer.toString(ctrlId);
                    evtCode = Integer.toString(eventcode);
                    oArray40[1] = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getMR_EVT_ARGS_LD_PIT().getLd().gettargetId();
                    // The point-in-time value is shown as formatted date text.
                    oArray40[2] = gettimeStamp(eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getMR_EVT_ARGS_LD_PIT().getPitRtc());
                    firstArg = (MessageFormat.format(Resource.getEvtString(evtCode), oArray40));
                    break;
                case 0x28: // MR_EVT_ARGS_LD_VIEW
                    System.out.println ("INSIDE case MR_EVT_ARGS.MR_EVT_ARGS_LD_VIEW:");
                    Object oArray41[] = new Object[4];
                    oArray41[0] = Integer.toString(ctrlId);
                    evtCode = Integer.toString(eventcode);
                    oArray41[1] = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getView_args_MR_EVT_DETAIL1().getLd().gettargetId();
                    oArray41[2] = gettimeStamp(eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getView_args_MR_EVT_DETAIL1().getPitRtc());
                    oArray41[3] = gettimeStamp(eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getView_args_MR_EVT_DETAIL1().getViewRtc());
                    firstArg = (MessageFormat.format(Resource.getEvtString(evtCode), oArray41));
                    break;
                case 0x29: // MR_EVT_ARGS_LD_SNAP_PROG
                    System.out.println ("INSIDE case MR_EVT_ARGS.MR_EVT_ARGS_LD_LD:");
                    Object oArray42[] = new Object[4];
                    oArray42[0] = Integer.toString(ctrlId);
                    evtCode = Integer.toString(eventcode);
                    oArray42[1] = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldSnapProg_args_MR_EVT_DETAIL().getld().gettargetId();
                    // The point-in-time value is passed here as the raw number.
                    oArray42[2] = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldSnapProg_args_MR_EVT_DETAIL().getpitRtc();
                    String tempVariableYY = null;
                    float progValue1 = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldSnapProg_args_MR_EVT_DETAIL().getprog().getprogress();
                    // Progress keeps its fraction and is joined to the elapsed seconds with a
                    // comma, e.g. "12.5,300".
                    tempVariableYY = (Float.toString(progValue1));
                    tempVariableYY += ("," + Integer.toString(eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldSnapProg_args_MR_EVT_DETAIL().getprog().getelapsedSecs()));
                    oArray42[3] = tempVariableYY;
                    firstArg = (MessageFormat.format(Resource.getEvtString(evtCode), oArray42));
                    break;
                case 0x2A: // MR_EVT_ARGS_PFINFO
                    System.out.println ("INSIDE case MR_EVT_ARGS.MR_EVT_ARGS_PFINFO:");
                    Object oArray43[] = new Object[3];
                    oArray43[0] = Integer.toString(ctrlId);
                    evtCode = Integer.toString(eventcode);
                    // Retrieve Action
                    short action;
                    String actionString = "";
                    // Actions 0–3 map to fixed English words; any other value leaves an empty
                    // string.
                    action = (eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getpfInfo().getPfAction());
                    if(action == 0)
                    {
                        actionString = "EXACT";
                    }
                    else if(action == 1)
                    {
                        actionString = "ACTIVATE";
                    }
                    else if(action == 2)
                    {
                        actionString = "DEACTIVATE";
                    }
                    else if(action == 3 )
                    {
                        actionString = "TRIAL";
                    }
                    // Now retrieving and concatenating features
                    oArray43[1] = actionString;
                    short features = 0;
                    String FeatureString = "";
                    // Each feature flag equal to 1 appends its label; the first label gets a
                    // leading space and later ones are joined with " - ", so two flags give " A -
                    // B".
                    features = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getpfInfo().getFeatures().getEnableRaid6();
                    if(features == 1)
                    {
                        if (FeatureString.length() > 0)
                        {
                            FeatureString += " - R6";
                        }
                        else
                        {
                            FeatureString += " R6";
                        }
                        oArray43[2] = FeatureString;
                    }
                    else
                    {
                        System.out.println("Error in R6-->" + features);
                    }

                    features = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getpfInfo().getFeatures().getEnableRaid5();
                    if(features == 1)
                    {
                        if (FeatureString.length() > 0)
                        {
                            FeatureString = FeatureString + " - R5";
                        }
                        else
                        {
                            FeatureString = FeatureString + " R5";
                        }
                    }
                    else
                    {
                        System.out.println("Error in R5-->" + features);
                    }

                    features = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getpfInfo().getFeatures().getEnableSecurity();
                    if(features == 1)
                    {
                        if (FeatureString.length() > 0)
                        {
                            FeatureString = FeatureString + " - SafeStore";
                        }
                        else
                        {
                            FeatureString = FeatureString +  " SafeStore";
                        }

                        oArray43[2] = FeatureString;
                    }
                    else
                    {
                        System.out.println("Error in SafeStore-->" + features);
                    }

                    features = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getpfInfo().getFeatures().getEnableCTIO();
                    if(features == 1)
                    {
                        if (FeatureString.length() > 0)
                        {
                            FeatureString = FeatureString + " - FastPath";
                        }
                        else
                        {
                            FeatureString = FeatureString +  " FastPath";
                        }
                        oArray43[2] = FeatureString;
                    }
                    else
                    {
                        System.out.println("Error in FastPath-->" + features);
                    }

                    features = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getpfInfo().getFeatures().getEnableSnapshot();
                    if(features == 1)
                    {
                        if (FeatureString.length() > 0)
                        {
                            FeatureString = FeatureString + " - Recovery";
                        }
                        else
                        {
                            FeatureString = FeatureString + " Recovery";
                        }
                        oArray43[2] = FeatureString;
                    }
                    else
                    {
                        System.out.println("Error in Recovery-->" + features);
                    }
                    features = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getpfInfo().getFeatures().getEnableSSC();
                    if(features == 1)
                    {
                        if (FeatureString.length() > 0)
                        {
                            FeatureString = FeatureString + " - CacheCade";
                        }
                        else
                        {
                            FeatureString = FeatureString + " CacheCade";
                        }
                        oArray43[2] = FeatureString;

                    }
                    else
                    {
                        System.out.println("Error in CacheCade-->" + features);
                    }
                    firstArg = (MessageFormat.format(Resource.getEvtString(evtCode), oArray43));
                    break;
                default:                   
                    // Unhandled argument types leave firstArg as the empty string.
                    int argIdentifier = (int)(eventDetail.getevtDetail().getargType());
                    System.out.println("Unhandled argType received...MR_EVT_ARGS Id id ::"+ argIdentifier);
                    break;
            }
       }
        return firstArg;
    }

  /**
   * Byte.toString followed by parseInt yields the byte's own value, so 1 to 3 select a word and
   * all others, including negatives, give "Unknown".
   */
  public String getKeyType(byte keyType) {

    String keyTypeStr = "";
    switch (Integer.parseInt(Byte.toString(keyType))) {
      case 1:
        keyTypeStr = "unlocked";
        break;
      case 2:
        keyTypeStr = "newely created";
        break;
      case 3:
        keyTypeStr = "re-keyed";
        break;
      default:
        keyTypeStr = "Unknown";
        break;
    }
    return keyTypeStr;
  }

  /**
   * Old logical-drive name from the property argument, decoded with the platform charset; trim
   * removes padding because it drops leading and trailing characters up to U+0020, NUL included.
   */
  public String oldLDName() {

    byte oldNameBytes[] = eventDetail.getevtDetail()
        .getargs_MR_EVT_DETAIL1().getldProp_args_MR_EVT_DETAIL1()
        .getprevProp().getname();
    String oldLDName = new String(oldNameBytes);
    System.out.println(oldLDName);
    oldLDName = oldLDName.trim();
    System.out.println("old name =" + oldLDName);

    return oldLDName;
  }

  /**
   * New name, decoded and trimmed the same way; the property cases compare the two to detect a
   * rename.
   */
  public String newLDName() {

    byte newNameBytes[] = eventDetail.getevtDetail()
        .getargs_MR_EVT_DETAIL1().getldProp_args_MR_EVT_DETAIL1()
        .getnewProp().getname();
    String newLDName = new String(newNameBytes).trim();
    System.out.println("new name =" + newLDName);

    return newLDName;

  }

  /**
   * The argument is cast to byte, so 255 and -1 both become -1 and read as transitioning; 0 and 1
   * map to on and power-save, other values to "Unknown".
   */
  public String getPdPowerState(int pdPowerState) {
    System.out.println("Inside getPdPowerState function: pdstate ::"
        + pdPowerState);
    String powerState = "";
    switch ((byte) pdPowerState) {
      case -1:
        powerState = Resource.getString(
            "PD_DRIVE_STATE_TRANSITIONING", "Transition");
        break;
      case 0:
        powerState = Resource.getString("PD_DRIVE_STATE_ACTIVE ",
            "On");
        break;
      case 1:
        powerState = Resource.getString("PD_DRIVE_STATE_STOP ",
            "Powersave");
        break;
      default:
        powerState = "Unknown";
        break;

    }
    return powerState;
  }

  /**
   * Only type 0 has a name; any positive char value returns "Unknown" before the array is indexed.
   */
  public String getDevicetype(char state) {
    String strDeviceTypes[] = { "Disk" };
    if (state > 0x00) {
      return "Unknown";
    }
    return strDeviceTypes[(byte) state];

  }

  /**
   * Formats a drive location from a PD address, using ldTargetId as the adpHelperArray index.
   * Starts as "-:-:<slot>", e.g. slot 5 gives "-:-:5". With enclosure enumeration supported, a
   * drive that is not the enclosure, outside locale 4, becomes "<connector>:<position>:<slot>" or
   * "-:-:<slot>"; otherwise the enclosure device ID alone. Exceptions are printed and the text
   * built so far returned.
   */
  public String getPdAddress(int ldTargetId, MR_PD_ADDRESS pdInfo) {

    String data = "";
    System.out.println("Inside getPDInfo function:");
    try {
      System.out.println("Inside getPDInfo try block:");
      AdapterHelper adapterHelper = adpHelperArray[ldTargetId];
      short deviceID = pdInfo.getdeviceId();
      short enclDeviceId = pdInfo.getenclDeviceId();
      char slotnumber = pdInfo.getslotNumber();
      // The slot is printed as its numeric value through the int cast.
      data += (new String("-:-:" + (int) slotnumber));

      if (adapterHelper.getAdapterInfo()
          .getadapterOperations_MR_CTRL_INFO()
          .getsupportEnclEnumeration() == 1) {
        // locale 4 marks enclosure (SES) events
        if ((deviceID != enclDeviceId)
            && (eventDetail.getevtDetail().getcl().getlocale() != 4)) {
          data = getEnclosureInfo(adapterHelper, pdInfo)
              + ":"
              + (short) pdInfo.getslotNumber();

        } else {
          System.out.println("Inside Enclosure block:");
          // For the enclosure itself, or for locale-4 events, only the enclosure device ID is
          // shown.
          data = "" + enclDeviceId;

        }
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
    return data;

  }

  /**
   * Finds the enclosure whose device ID equals the argument's enclIndexShort and returns
   * "<connector name>:<position>"; returns "-:-" when none matches, when its connector index is
   * 255, or when it is a backplane. Records the matched helper in enclosureHelper.
   */
  public String getEnclosureInfo(AdapterHelper adapterHelper,
      MR_EVT_ARG_PD pdInfo) {

    String defaultdata = "-:-";
    pdInfo.getenclIndex();

    EnclosureHelper[] enclHelpers = adapterHelper
        .getEnclosures();
    for (int i = 0; i < enclHelpers.length; i++) {
      SASEnclosure encl = (SASEnclosure) enclHelpers[i]
          .getDeviceObject();
      System.out.println("JLogger.getEnclosureInfo() encl.deviceid == "
          + encl.getDeviceId());
      System.out
          .println("JLogger.getEnclosureInfo() pd.encldeviceid == "
              + pdInfo.enclIndexShort);
      if (encl.getEnclInfo().getdeviceId() == pdInfo.enclIndexShort) {
        enclosureHelper = enclHelpers[i];
        // 0xffff & 0xff evaluates to 0xff, so this compares the connector index with 255.
        if (enclHelpers[i].getConnectorIndex() == (0xffff & 0xff)) {
          System.out
              .println("INSIDE if(enclHelpers[i].getConnectorIndex() ==(0xffff & 0xff))");
          return defaultdata;

        }

        if (enclosureHelper.isBackplane()) {

          return defaultdata;
        }
        String connectorName = enclosureHelper.getConnectorname();
        // The position is boxed and concatenated, e.g. connector name A at position 2 gives "A:2".
        return (connectorName + ":" + Integer.valueOf(encl.getEnclInfo()
            .getenclPosition()));

      }
    }
    return defaultdata;

  }

  /**
   * Same lookup for an address record, matched on its enclosure device ID rather than on an index
   * field.
   */
  public String getEnclosureInfo(AdapterHelper adapterHelper,
      MR_PD_ADDRESS pdInfo) {

    String defaultdata = "-:-";
    pdInfo.getenclIndex();

    EnclosureHelper[] enclHelpers = adapterHelper
        .getEnclosures();
    for (int i = 0; i < enclHelpers.length; i++) {
      SASEnclosure encl = (SASEnclosure) enclHelpers[i]
          .getDeviceObject();

      if (encl.getEnclInfo().getdeviceId() == pdInfo
          .getenclDeviceId()) {
        enclosureHelper = enclHelpers[i];
        if (enclHelpers[i].getConnectorIndex() == (0xffff & 0xff)) {
          System.out
              .println("INSIDE if(enclHelpers[i].getConnectorIndex() ==(0xffff & 0xff))");
          return defaultdata;

        }

        if (enclosureHelper.isBackplane()) {

          return defaultdata;
        }
        String connectorName = enclosureHelper.getConnectorname();
        return (connectorName + ":" + Integer.valueOf(encl.getEnclInfo()
            .getenclPosition()));

      }
    }
    return defaultdata;

  }

  /**
   * Drive location text for an event's drive argument, built like getPdAddress but taking the
   * enclosure device ID from enclIndexShort. ldTargetId is the adapter display ID; a bad index
   * throws inside the try, is printed, and "" is returned because data is still empty at that
   * point.
   */
  public String getPdInfo(int ldTargetId, MR_EVT_ARG_PD pdInfo) {

    String data = "";
    System.out.println("Inside getPDInfo function:");
    try {
      System.out.println("Inside getPDInfo try block:");
      AdapterHelper adapterHelper = adpHelperArray[ldTargetId];
      short deviceID = pdInfo.getdeviceId();
      char slotnumber = pdInfo.getslotNumber();

      data += (new String("-:-:" + (int) slotnumber));

      char enclIndex = pdInfo.getenclIndex();
      System.out.println("enclIndex = " + (int) enclIndex);
      // Cast to short so the comparison with the short device ID is between two 16-bit values.
      short endevid = (short) pdInfo.enclIndexShort;
      if (adapterHelper.getAdapterInfo()
          .getadapterOperations_MR_CTRL_INFO()
          .getsupportEnclEnumeration() == 1) {
        // locale 4 marks enclosure (SES) events
        if ((deviceID != endevid)
            && (eventDetail.getevtDetail().getcl().getlocale() != 4)) {
          data = getEnclosureInfo(adapterHelper, pdInfo)
              + ":"
              + (short) pdInfo.getslotNumber();

        } else {
          System.out.println("Inside Enclosure block:");
          data = "" + endevid;

        }
      }

    } catch (Exception e) {
      e.printStackTrace();
    }

    return data;

  }

  /**
   * Maps a combined sense code to a 1-based position in the sense description table, or 0 when
   * there is none. Most codes are listed one by one; three blocks that cover every low byte under
   * one high byte share a single position each.
   */
  public int getAdditionalSenseCodeDescription(int index) {

    try {
      switch (index) {
        // Positions are not in code order, e.g. code 22 maps to 192 while 256 maps to 13, so each
        // entry must match the table element it was written for.
        case 0:
          return 1;
        case 1:
          return 2;
        case 2:
          return 3;
        case 3:
          return 4;
        case 4:
          return 5;
        case 5:
          return 6;
        case 6:
          return 7;
        case 17:
          return 8;
        case 18:
          return 9;
        case 19:
          return 10;
        case 20:
          return 11;
        case 21:
          return 12;
        case 22:
          return 192;
        case 23:
          return 193;
        case 256:
          return 13;
        case 512:
          return 14;
        case 768:
          return 15;
        case 769:
          return 16;
        case 770:
          return 17;
        case 1024:
          return 18;
        case 1025:
          return 19;
        case 1026:
          return 20;
        case 1027:
          return 21;
        case 1028:
          return 22;
        case 1029:
          return 194;
        case 1030:
          return 195;
        case 1031:
          return 196;
        case 1032:
          return 197;
        case 1033:
          return 321;
        case 1280:
          return 23;
        case 1536:
          return 24;
        case 1792:
          return 25;
        case 2048:
          return 26;
        case 2049:
          return 27;
        case 2050:
          return 28;
        case 2051:
          return 198;
        case 2052:
          return 322;
        case 2304:
          return 29;
        case 2305:
          return 30;
        case 2306:
          return 31;
        case 2307:
          return 32;
        case 2308:
          return 199;
        case 2560:
          return 33;
        case 2816:
          return 200;
        case 2817:
          return 201;
        case 2818:
          return 202;
        case 3072:
          return 34;
        case 3073:
          return 35;
        case 3074:
          return 36;
        case 3075:
          return 203;
        case 3076:
          return 204;
        case 3077:
          return 205;
        case 3078:
          return 206;
        case 3079:
          return 207;
        case 3080:
          return 208;
        case 3081:
          return 209;
        case 3082:
          return 210;
        case 4096:
          return 37;
        case 4352:
          return 38;
        case 4353:
          return 39;
        case 4354:
          return 40;
        case 4355:
          return 41;
        case 4356:
          return 42;
        case 4357:
          return 43;
        case 4358:
          return 44;
        case 4359:
          return 45;
        case 4360:
          return 46;
        case 4361:
          return 47;
        case 4362:
          return 48;
        case 4363:
          return 49;
        case 4364:
          return 50;
        case 4365:
          return 211;
        case 4366:
          return 212;
        case 4367:
          return 213;
        case 4368:
          return 214;
        case 4369:
          return 215;
        case 4608:
          return 51;
        case 4864:
          return 52;
        case 5120:
          return 53;
        case 5121:
          return 54;
        case 5122:
          return 55;
        case 5123:
          return 56;
        case 5124:
          return 57;
        case 5125:
          return 216;
        case 5126:
          return 217;
        case 5376:
          return 58;
        case 5377:
          return 59;
        case 5378:
          return 60;
        case 5632:
          return 61;
        case 5633:
          return 218;
        case 5634:
          return 219;
        case 5635:
          return 220;
        case 5636:
          return 221;
        case 5888:
          return 62;
        case 5889:
          return 63;
        case 5890:
          return 64;
        case 5891:
          return 65;
        case 5892:
          return 66;
        case 5893:
          return 67;
        case 5894:
          return 68;
        case 5895:
          return 69;
        case 5896:
          return 70;
        case 5897:
          return 222;
        case 6144:
          return 71;
        case 6145:
          return 72;
        case 6146:
          return 73;
        case 6147:
          return 74;
        case 6148:
          return 75;
        case 6149:
          return 76;
        case 6150:
          return 77;
        case 6151:
          return 223;
        case 6400:
          return 78;
        case 6401:
          return 79;
        case 6402:
          return 80;
        case 6403:
          return 81;
        case 6656:
          return 82;
        case 6912:
          return 83;
        case 7168:
          return 84;
        case 7169:
          return 85;
        case 7170:
          return 86;
        case 7424:
          return 87;
        case 7680:
          return 88;
        case 7936:
          return 224;
        case 8192:
          return 89;
        case 8448:
          return 90;
        case 8449:
          return 91;
        case 8704:
          return 92;
        case 9216:
          return 93;
        case 9217:
          return 323;
        case 9472:
          return 94;
        case 9728:
          return 95;
        case 9729:
          return 96;
        case 9730:
          return 97;
        case 9731:
          return 98;
        case 9732:
          return 225;
        case 9733:
          return 324;
        case 9734:
          return 325;
        case 9735:
          return 326;
        case 9736:
          return 327;
        case 9737:
          return 328;
        case 9738:
          return 329;
        case 9739:
          return 330;
        case 9740:
          return 331;
        case 9741:
          return 332;
        case 9984:
          return 99;
        case 9985:
          return 226;
        case 9986:
          return 227;
        case 9987:
          return 228;
        case 9988:
          return 229;
        case 9989:
          return 230;
        case 10240:
          return 100;
        case 10241:
          return 101;
        case 10496:
          return 102;
        case 10497:
          return 231;
        case 10498:
          return 232;
        case 10499:
          return 233;
        case 10500:
          return 234;
        case 10501:
          return 333;
        case 10502:
          return 334;
        case 10752:
          return 103;
        case 10753:
          return 104;
        case 10754:
          return 105;
        case 10755:
          return 235;
        case 10756:
          return 335;
        case 10757:
          return 336;
        case 11008:
          return 106;
        case 11264:
          return 107;
        case 11265:
          return 108;
        case 11266:
          return 109;
        case 11267:
          return 236;
        case 11268:
          return 237;
        case 11269:
          return 337;
        case 11520:
          return 110;
        case 11776:
          return 338;
        case 11777:
          return 339;
        case 11778:
          return 340;
        case 11779:
          return 341;
        case 11780:
          return 342;
        case 11781:
          return 343;
        case 12032:
          return 111;
        case 12288:
          return 112;
        case 12289:
          return 113;
        case 12290:
          return 114;
        case 12291:
          return 115;
        case 12292:
          return 238;
        case 12293:
          return 239;
        case 12294:
          return 240;
        case 12295:
          return 241;
        case 12296:
          return 242;
        case 12297:
          return 243;
        case 12544:
          return 116;
        case 12545:
          return 117;
        case 12800:
          return 118;
        case 12801:
          return 119;
        case 13056:
          return 120;
        case 13312:
          return 244;
        case 13568:
          return 245;
        case 13569:
          return 246;
        case 13570:
          return 247;
        case 13571:
          return 248;
        case 13572:
          return 249;
        case 13824:
          return 121;
        case 14080:
          return 122;
        case 14336:
          return 344;
        case 14338:
          return 345;
        case 14340:
          return 346;
        case 14342:
          return 347;
        case 14592:
          return 123;
        case 14848:
          return 124;
        case 14849:
          return 250;
        case 14850:
          return 251;
        case 14851:
          return 348;
        case 14852:
          return 349;
        case 15104:
          return 125;
        case 15105:
          return 127;
        case 15106:
          return 126;
        case 15107:
          return 128;
        case 15108:
          return 129;
        case 15109:
          return 130;
        case 15110:
          return 131;
        case 15111:
          return 132;
        case 15112:
          return 133;
        case 15113:
          return 134;
        case 15114:
          return 135;
        case 15115:
          return 136;
        case 15116:
          return 137;
        case 15117:
          return 138;
        case 15118:
          return 139;
        case 15119:
          return 252;
        case 15121:
          return 253;
        case 15122:
          return 254;
        case 15123:
          return 255;
        case 15124:
          return 256;
        case 15125:
          return 257;
        case 15126:
          return 350;
        case 15616:
          return 140;
        case 15872:
          return 141;
        case 15873:
          return 258;
        case 15874:
          return 259;
        case 15875:
          return 351;
        case 15876:
          return 352;
        case 16128:
          return 142;
        case 16129:
          return 143;
        case 16130:
          return 144;
        case 16131:
          return 145;
        case 16132:
          return 353;
        case 16133:
          return 354;
        case 16134:
          return 355;
        case 16135:
          return 356;
        case 16136:
          return 357;
        case 16137:
          return 358;
        case 16138:
          return 359;
        case 16139:
          return 360;
        case 16140:
          return 361;
        case 16141:
          return 362;
        case 16142:
          return 363;
        case 16143:
          return 364;
        case 16144:
          return 365;
        case 16145:
          return 366;
        case 16384:
          return 146;
        case 16640:
          return 148;
        case 16896:
          return 149;
        case 17152:
          return 150;
        case 17408:
          return 151;
        case 17664:
          return 152;
        case 17920:
          return 153;
        case 18176:
          return 154;
        case 18177:
          return 367;
        case 18178:
          return 368;
        case 18179:
          return 369;
        case 18180:
          return 370;
        case 18432:
          return 156;
        case 18688:
          return 157;
        case 18944:
          return 155;
        case 19200:
          return 158;
        case 19456:
          return 159;
        case 19968:
          return 160;
        case 20480:
          return 161;
        case 20481:
          return 162;
        case 20482:
          return 163;
        case 20736:
          return 164;
        case 20992:
          return 165;
        case 21248:
          return 166;
        case 21249:
          return 167;
        case 21250:
          return 168;
        case 21504:
          return 169;
        case 21760:
          return 170;
        case 21761:
          return 261;
        case 21762:
          return 371;
        case 21763:
          return 372;
        case 21764:
          return 373;
        case 22272:
          return 171;
        case 22528:
          return 172;
        case 22784:
          return 173;
        case 23040:
          return 174;
        case 23041:
          return 175;
        case 23042:
          return 176;
        case 23043:
          return 177;
        case 23296:
          return 178;
        case 23297:
          return 179;
        case 23298:
          return 180;
        case 23299:
          return 181;
        case 23552:
          return 182;
        case 23553:
          return 183;
        case 23554:
          return 184;
        case 23808:
          return 262;
        case 23809:
          return 374;
        case 23810:
          return 375;
        case 23824:
          return 376;
        case 23825:
          return 377;
        case 23826:
          return 378;
        case 23827:
          return 379;
        case 23828:
          return 380;
        case 23829:
          return 381;
        case 23830:
          return 382;
        case 23831:
          return 383;
        case 23832:
          return 384;
        case 23833:
          return 385;
        case 23834:
          return 386;
        case 23835:
          return 387;
        case 23836:
          return 388;
        case 23840:
          return 389;
        case 23841:
          return 390;
        case 23842:
          return 391;
        case 23843:
          return 392;
        case 23844:
          return 393;
        case 23845:
          return 394;
        case 23846:
          return 395;
        case 23847:
          return 396;
        case 23848:
          return 397;
        case 23849:
          return 398;
        case 23850:
          return 399;
        case 23851:
          return 400;
        case 23852:
          return 401;
        case 23856:
          return 402;
        case 23857:
          return 403;
        case 23858:
          return 404;
        case 23859:
          return 405;
        case 23860:
          return 406;
        case 23861:
          return 407;
        case 23862:
          return 408;
        case 23863:
          return 409;
        case 23864:
          return 410;
        case 23865:
          return 411;
        case 23866:
          return 412;
        case 23867:
          return 413;
        case 23868:
          return 414;
        case 23872:
          return 415;
        case 23873:
          return 416;
        case 23874:
          return 417;
        case 23875:
          return 418;
        case 23876:
          return 419;
        case 23877:
          return 420;
        case 23878:
          return 421;
        case 23879:
          return 422;
        case 23880:
          return 423;
        case 23881:
          return 424;
        case 23882:
          return 425;
        case 23883:
          return 426;
        case 23884:
          return 427;
        case 23888:
          return 428;
        case 23889:
          return 429;
        case 23890:
          return 430;
        case 23891:
          return 431;
        case 23892:
          return 432;
        case 23893:
          return 433;
        case 23894:
          return 434;
        case 23895:
          return 435;
        case 23896:
          return 436;
        case 23897:
          return 437;
        case 23898:
          return 438;
        case 23899:
          return 439;
        case 23900:
          return 440;
        case 23904:
          return 441;
        case 23905:
          return 442;
        case 23906:
          return 443;
        case 23907:
          return 444;
        case 23908:
          return 445;
        case 23909:
          return 446;
        case 23910:
          return 447;
        case 23911:
          return 448;
        case 23912:
          return 449;
        case 23913:
          return 450;
        case 23914:
          return 451;
        case 23915:
          return 452;
        case 23916:
          return 453;
        case 24063:
          return 263;
        case 24064:
          return 264;
        case 24065:
          return 265;
        case 24066:
          return 266;
        case 24067:
          return 267;
        case 24068:
          return 268;
        case 24129:
          return 454;
        case 24130:
          return 455;
        case 24131:
          return 456;
        case 24133:
          return 457;
        case 24135:
          return 458;
        case 24576:
          return 185;
        case 24832:
          return 186;
        case 24833:
          return 187;
        case 24834:
          return 188;
        case 25088:
          return 189;
        case 25344:
          return 190;
        case 25345:
          return 269;
        case 25600:
          return 191;
        case 25601:
          return 270;
        case 25856:
          return 271;
        case 26112:
          return 272;
        case 26113:
          return 273;
        case 26114:
          return 274;
        case 26115:
          return 275;
        case 26368:
          return 276;
        case 26369:
          return 277;
        case 26370:
          return 278;
        case 26371:
          return 279;
        case 26372:
          return 280;
        case 26373:
          return 281;
        case 26374:
          return 282;
        case 26375:
          return 283;
        case 26376:
          return 459;
        case 26377:
          return 460;
        case 26624:
          return 284;
        case 26880:
          return 285;
        case 26881:
          return 286;
        case 26882:
          return 287;
        case 27136:
          return 288;
        case 27392:
          return 289;
        case 27393:
          return 290;
        case 27394:
          return 291;
        case 27648:
          return 292;
        case 27904:
          return 293;
        case 28160:
          return 294;
        case 28416:
          return 461;
        case 28417:
          return 462;
        case 28418:
          return 463;
        case 28419:
          return 464;
        case 28420:
          return 465;
        case 28421:
          return 466;
        case 28928:
          return 296;
        case 29184:
          return 297;
        case 29185:
          return 298;
        case 29186:
          return 299;
        case 29187:
          return 300;
        case 29188:
          return 301;
        case 29440:
          return 302;
        case 29441:
          return 303;
        case 29442:
          return 304;
        case 29443:
          return 305;
        case 29444:
          return 306;
        case 29445:
          return 307;
        case 29446:
          return 467;
        case 32768:
          return 308;
        case 32769:
          return 309;
        case 32770:
          return 310;
        case 32771:
          return 311;
        case 32772:
          return 312;
        case 32773:
          return 313;
        case 32774:
          return 314;
        case 32775:
          return 315;
        case 32776:
          return 316;
        case 32777:
          return 317;
        case 32778:
          return 318;
        case 32779:
          return 319;
        case 32780:
          return 320;
      }
      // 16512 to 16639 is 0x4080 to 0x40FF, every code with high byte 0x40 and low byte 0x80 or
      // more, all sharing position 147.
      if (index >= 16512 && index <= 16639)
        return 147;
      // 19712 to 19967 is 0x4D00 to 0x4DFF, the whole 0x4D block, sharing position 260.
      if (index >= 19712 && index <= 19967)
        return 260;
      // 28672 to 28927 is 0x7000 to 0x70FF, sharing position 295; any other code returns 0, which
      // the caller shows as an unknown sense code.
      return (index >= 28672 && index <= 28927) ? 295 : 0;
    } catch (Exception e1) {
      e1.printStackTrace();
    }

    return index;
  }

    /*
     Method to get the logical drive state which helps in knowing the state
     of the current drive and helps in event details.
     */
    public String getLdState(int ldState) {
        String oldldState = "";
        System.out.println(ldState);

        // States 0 to 3 map to offline, partially degraded, degraded and optimal; any other value
        // returns "".
        switch (ldState) {
            case 0:
                oldldState = Resource.getString("LDRIVE_STATE_OFFLINE", "Offline");
                System.out.println(oldldState);
                break;
            case 1:
                oldldState = Resource.getString("LDRIVE_STATE_PARTDERGRADED", "Partially Degraded");
                System.out.println(oldldState);
                break;
            case 2:
                oldldState = Resource.getString("LDRIVE_STATE_DEGRADED", "Degraded");
                System.out.println(oldldState);
                break;
            case 3:
                oldldState = Resource.getString("LDRIVE_STATE_OPTIMAL", "Optimal");
                System.out.println(oldldState);
                break;
            default:
                break;

        }
        System.out.println("OLD LD STATE::" + oldldState);
        return oldldState;
    }

    // mthod to give the physical drives states for the event handling details
    public String getPdState(int psState) {
        String oldpsState = "";
        System.out.println(psState);

        // Listed states include single values such as 0x18 and shielded variants with the 0x80 bit
        // set; unlisted values return "".
        switch (psState) {
            case 0:
                oldpsState = Resource.getString("PD_STATE_UNCONFGOOD", "Unconfigured Good");
                break;
            case 1:
                oldpsState = Resource.getString("PD_STATE_UNCONFBAD", "Unconfigured Bad");
                break;
            case 2:
                oldpsState = Resource.getString("PD_STATE_HOTSPARE", "Hot Spare");
                break;
            case 0x10:
                oldpsState = Resource.getString("PD_STATE_OFFLINE", "Offline");
                break;
            case 0x11:
                oldpsState = Resource.getString("PD_STATE_FAILED", "Failed");
                break;

            case 0x14:
                oldpsState = Resource.getString("PD_STATE_REBUILD", "Rebuild");

                break;
            case 0x18:
                oldpsState = Resource.getString("PD_STATE_ONLINE", "Online");

                break;
            case 0x20:
                oldpsState = Resource.getString("REPLACING_PHYSICAL_DRIVE_INPROGRESS", "Replacing");

                break;
            case 0x40:
                oldpsState = Resource.getString("PD_STATE_SYSTEM", "Drive is exposed and controlled by hos");

                break;
            case 0x80:
                oldpsState = Resource.getString("PD_STATE_SHIELD_UNCONFIGURED", "Unconfigured - shielded");

                break;
            case 0x82:
                oldpsState = Resource.getString("PD_STATE_SHIELD_HOT_SPARE", "Hot Spare - shielded");

                break;
            case 0x90:
                oldpsState = Resource.getString("PD_STATE_SHIELD_CONFIGURED", "Configured - shielded");

                break;
            case 0xC0:
                oldpsState = Resource.getString("PD_STATE_SHIELD_REPLACING", "Shield Replacing");

                break;


            default:
                break;

        }
        return oldpsState;
    }


    // method to get the Access Policy value which could be read write, read only or blocked
    public String getcheckAccessPolicy() {
        char oldAccessPolicy;
        char newAccessPolicy;
        oldAccessPolicy = this.eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldProp_args_MR_EVT_DETAIL1().getprevProp().getaccessPolicy();
        newAccessPolicy = this.eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldProp_args_MR_EVT_DETAIL1().getnewProp().getaccessPolicy();
        String old = "";
        String newval = "";
        String AccessPolicyVal = "";
        // Returns "" when unchanged, else "old@new"; a value other than 0, 2 or 3 leaves its side
        // empty, e.g. old 1 and new 3 give "@Access Policy: Blocked" with the default texts.
        if (oldAccessPolicy != newAccessPolicy) {
            if (oldAccessPolicy == 0x0) {
                old = Resource.getString("OLD_ACCESS_POLICY1",
                        "Access Policy: Read Write");
            } else if (oldAccessPolicy == 0x2) {

                old = Resource.getString("OLD_ACCESS_POLICY2",
                        "Access Policy: Read Only");
            } else if (oldAccessPolicy == 0x3) {
                old = Resource.getString("OLD_ACCESS_POLICY3",
                        "Access Policy: Blocked");
            }
            if (newAccessPolicy == 0x0) {

                newval = Resource.getString("NEW_ACCESS_POLICY1",
                        "Access Policy: Read Write");
            } else if (newAccessPolicy == 0x2) {

                newval = Resource.getString("NEW_ACCESS_POLICY2",
                        "Access Policy: Read Only");
            } else if (newAccessPolicy == 0x3) {

                newval = Resource.getString("NEW_ACCESS_POLICY3",
                        "Access Policy: Blocked");
            }
            AccessPolicyVal = old + "@" + newval;
            System.out.println("accessPolicy:::" + AccessPolicyVal);
        }
        return AccessPolicyVal;
    }


    // method to check the BGI value in the event handling

    public String getcheckBgi() {
        char oldBGIVal;
        char newBGIVal;
        oldBGIVal = this.eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldProp_args_MR_EVT_DETAIL1().getprevProp().getnoBGI();
        newBGIVal = this.eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldProp_args_MR_EVT_DETAIL1().getnewProp().getnoBGI();
        String oldval = "";
        String newval = "";
        String BGIVal = "";
        // Unchanged gives ""; the field is named noBGI, so 0 reads as enabled and 1 as disabled,
        // and other values leave their side empty.
        if (oldBGIVal != newBGIVal) {
            if (oldBGIVal == 0x0) {
                oldval = Resource.getString("OLD_BGI_STATUS1",
                        "BGI: Enabled");

            } else if (oldBGIVal == 0x1) {
                oldval = Resource.getString("OLD_BGI_STATUS2",
                        "BGI: Disabled");
            }
            if (newBGIVal == 0x0) {
                newval = Resource.getString("NEW_BGI_STATUS1",
                        "BGI: Enabled");
            } else if (newBGIVal == 0x1) {

                newval = Resource.getString("NEW_BGI_STATUS2",
                        "BGI: Disabled");
            }
            BGIVal = oldval + "@" + newval;
            System.out.println("BGI:::" + BGIVal);
        }
        return BGIVal;
    }


    // method to check the AutoSnapShot value in the event handling

    public String getcheckAutoSnapshot() {
        byte oldSnapShotVal;
        byte newSnapShotVal;
        oldSnapShotVal = this.eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldProp_args_MR_EVT_DETAIL1().getprevProp().getautoSnapshot();
        newSnapShotVal = this.eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldProp_args_MR_EVT_DETAIL1().getnewProp().getautoSnapshot();
        String oldval = "";
        String newval = "";
        String SnapShotVal = "";
        // Unchanged gives ""; 0 and 1 map to disabled and enabled, and any other value leaves its
        // side empty.
        if (oldSnapShotVal != newSnapShotVal) {
            if (oldSnapShotVal == 0x0) {
                oldval = Resource.getString("OLD_SNAPSHOT_STATUS1",
                        "AutoSnapshot: Disabled");
            } else if (oldSnapShotVal == 0x1) {
                oldval = Resource.getString("OLD_SNAPSHOT_STATUS2",
                        "AutoSnapshot: Enabled");
            }
            if (newSnapShotVal == 0x0) {
                newval = Resource.getString("NEW_SNAPSHOT_STATUS1",
                        "AutoSnapshot: Disabled");
            } else if (newSnapShotVal == 0x1) {
                newval = Resource.getString("NEW_SNAPSHOT_STATUS2",
                        "AutoSnapshot: Enabled");
            }
            SnapShotVal = oldval + "@" + newval;
            System.out.println("autoSnapShot::::" + SnapShotVal);
        }
        return SnapShotVal;
    }

    // method to check the auto delete oldest PIT value
    public String getcheckDisableAutoDeleteOldestPIT() {
        byte oldDisableAutoSSVal;
        byte newDisableAutoSSVal;
        oldDisableAutoSSVal = this.eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldProp_args_MR_EVT_DETAIL1().getprevProp().getdisableAutoDeleteOldestPIT();
        newDisableAutoSSVal = this.eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldProp_args_MR_EVT_DETAIL1().getnewProp().getdisableAutoDeleteOldestPIT();
        String oldVal = "";
        String newVal = "";
        String DisableAutoSSVal = "";
        // Same pattern; the old side for 0 is a fixed English text instead of a resource lookup.
        if (oldDisableAutoSSVal != newDisableAutoSSVal) {
            if (oldDisableAutoSSVal == 0x0) {
                oldVal = "AutoDeleteOldestPIT: Enabled";
            } else if (oldDisableAutoSSVal == 0x1) {
                oldVal = Resource.getString("OLD_PIT_STATUS2",
                        "AutoDeleteOldestPIT: Disabled");
            }
            if (newDisableAutoSSVal == 0x0) {
                newVal = Resource.getString("NEW_PIT_STATUS1",
                        "AutoDeleteOldestPIT: Enabled");
            } else if (newDisableAutoSSVal == 0x1) {

                newVal = Resource.getString("NEW_PIT_STATUS2",
                        "AutoDeleteOldestPIT: Disabled");
            }
            DisableAutoSSVal = oldVal + "@" + newVal;
            System.out.println("disableAutoSS::::" + DisableAutoSSVal);
        }
        return DisableAutoSSVal;
    }

    // method to check the disk cache policy value
    public String getcheckDiskCachePolicy() {
        char oldDiscCachePolicyVal;
        char newDiscCachePolicyVal;
        oldDiscCachePolicyVal = this.eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldProp_args_MR_EVT_DETAIL1().getprevProp().getdiskCachePolicy();
        newDiscCachePolicyVal = this.eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldProp_args_MR_EVT_DETAIL1().getnewProp().getdiskCachePolicy();

        // Unchanged returns ""; values 0 to 2 map to unchanged, enable and disable, and other
        // values leave their side empty.
        if (oldDiscCachePolicyVal != newDiscCachePolicyVal) {
            String oldval = "";
            String newval = "";

            if (oldDiscCachePolicyVal == 0x0) {
                oldval = Resource.getString("OLD_DISCCACHE_POLICY1",
                        "Disk Cache Policy: Unchanged");
            } else if (oldDiscCachePolicyVal == 0x1) {
                oldval = Resource.getString("OLD_DISCCACHE_POLICY2",
                        "Disk Cache Policy: Enable");
            } else if (oldDiscCachePolicyVal == 0x2) {
                oldval = Resource.getString("OLD_DISCCACHE_POLICY3",
                        "Disk Cache Policy: Disable");
            }

            if (newDiscCachePolicyVal == 0x0) {
                newval = Resource.getString("NEW_DISCCACHE_POLICY1",
                        "Disk Cache Policy: Unchanged");
            } else if (newDiscCachePolicyVal == 0x1) {
                newval = Resource.getString("NEW_DISCCACHE_POLICY2",
                        "Disk Cache Policy: Enable");
            } else if (newDiscCachePolicyVal == 0x2) {
                newval = Resource.getString("NEW_DISCCACHE_POLICY3",
                        "Disk Cache Policy: Disable");
            }

            return oldval + "@" + newval;
        }
        return "";
    }


    // method to check the shared value

    public String getVdAccessState() {
        byte isShared;

        // nonShared 0 is treated as shared: a change from 0 gives "Shared@Exclusive" and from 1
        // "Exclusive@Shared"; any other old value gives "@".
        isShared = this.eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldProp_args_MR_EVT_DETAIL1().getprevProp().getnonShared();
        String DefIOPolicyVal = "";
        if (isShared != this.eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldProp_args_MR_EVT_DETAIL1().getnewProp().getnonShared()) {
            String oldval = "";
            String newval = "";

            if (isShared == 0) {
                oldval = "Shared";
                newval = "Exclusive";
            } else if (isShared == 1) {
                newval = "Shared";
                oldval = "Exclusive";
            }
            DefIOPolicyVal = oldval + "@" + newval;

        }
        return DefIOPolicyVal;
    }


    // function to check default IO policy value


    public String getcheckDefaultIoPolicy() {
        char oldDefCachePolicy;
        char newDefCachePolicy;
        oldDefCachePolicy = this.eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldProp_args_MR_EVT_DETAIL1().getprevProp().getdefaultCachePolicy();
        newDefCachePolicy = this.eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldProp_args_MR_EVT_DETAIL1().getnewProp().getdefaultCachePolicy();

        String DefIOPolicyVal = "";

        // Both the whole-byte check and the masked check must differ: old 0x0D and new 0x6D differ
        // only under mask 0x60, giving the direct-to-cached pair, while the read and write helpers
        // return "" because the 0x0C and 0x11 bits match.
        if (oldDefCachePolicy != newDefCachePolicy) {

            // Only masked values 0 and 0x60 have labels; 0x20 or 0x40 leaves that side empty.
            int oldIOPolicyVal = (oldDefCachePolicy & 0x60);
            int newIOPolicyVal = (newDefCachePolicy & 0x60);

            if (oldIOPolicyVal != newIOPolicyVal) {

                String oldval = "";
                String newval = "";

                if (oldIOPolicyVal == 0) {
                    oldval = Resource.getString("DIRECT_IO_POLICY",
                            "Default IO Policy: Direct IO");
                } else if (oldIOPolicyVal == 0x60) {
                    oldval = Resource.getString("CACHED_IO_POLICY",
                            "Default IO Policy: Cached IO");
                }

                if (newIOPolicyVal == 0) {
                    newval = Resource.getString("DIRECT_IO_POLICY",
                            "Default IO Policy: Direct IO");
                } else if (newIOPolicyVal == 0x60) {
                    newval = Resource.getString("CACHED_IO_POLICY",
                            "Default IO Policy: Cached IO");
                }

                DefIOPolicyVal = oldval + "@" + newval;

            }
        }
        return DefIOPolicyVal;
    }


    // method to check the write policy used in the event handling logic
    public String getcheckDefaultWriteCachePolicy() {
        char oldDefCachePolicy;
        char newDefCachePolicy;
        oldDefCachePolicy = this.eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldProp_args_MR_EVT_DETAIL1().getprevProp().getdefaultCachePolicy();
        newDefCachePolicy = this.eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldProp_args_MR_EVT_DETAIL1().getnewProp().getdefaultCachePolicy();

        String DefWriteCachePolicyVal = "";

        if (oldDefCachePolicy != newDefCachePolicy) {
            // write cache policy bits after masking:
            // 0x00 : Write Through
            // 0x01 : Write Back
            // 0x10, 0x11 : Write Back for failed or missing battery

            int oldWriteCachePolicy = (oldDefCachePolicy & 0x11);
            // Masked with 0x11, so bits 0 and 4 together decide the write policy listed above.
            int newWriteCachePolicy = (newDefCachePolicy & 0x11);

            // E.g. 0x01 to 0x11 changes the masked value and shows write back changing to write
            // back for failed or missing battery.
            if (oldWriteCachePolicy != newWriteCachePolicy) {
                String oldval = "";
                String newval = "";

                if (oldWriteCachePolicy == 0) {
                    oldval = Resource.getString("DEFAULT_WRITE_POLICY1",
                            "Default Write Policy: Write Through");
                } else if (oldWriteCachePolicy == 1) {
                    oldval = Resource.getString("DEFAULT_WRITE_POLICY2",
                            "Default Write Policy: Write Back");
                } else if (oldWriteCachePolicy == 0x10) {
                    oldval = Resource.getString("DEFAULT_WRITE_POLICY3",
                            "Default Write Policy: Write Back for failed or missing battery");
                } else if (oldWriteCachePolicy == 0x11) {
                    oldval = Resource.getString("DEFAULT_WRITE_POLICY3",
                            "Default Write Policy: Write Back for failed or missing battery");
                }


                if (newWriteCachePolicy == 0) {
                    newval = Resource.getString("DEFAULT_WRITE_POLICY1",
                            "Default Write Policy: Write Through");
                } else if (newWriteCachePolicy == 1) {
                    newval = Resource.getString("DEFAULT_WRITE_POLICY2",
                            "Default Write Policy: Write Back");
                } else if (newWriteCachePolicy == 0x10) {
                    newval = Resource.getString("DEFAULT_WRITE_POLICY3",
                            "Default Write Policy: Write Back for failed or missing battery");
                } else if (newWriteCachePolicy == 0x11) {
                    newval = Resource.getString("DEFAULT_WRITE_POLICY3",
                            "Default Write Policy: Write Back for failed or missing battery");
                }

                DefWriteCachePolicyVal = oldval + "@" + newval;

            }
        }
        return DefWriteCachePolicyVal;
    }

    // method to check the default read policy used in event handling
    public String getcheckDefaultReadCachePolicy() {
        char oldDefCachePolicy;
        char newDefCachePolicy;
        oldDefCachePolicy = this.eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldProp_args_MR_EVT_DETAIL1().getprevProp().getdefaultCachePolicy();
        newDefCachePolicy = this.eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldProp_args_MR_EVT_DETAIL1().getnewProp().getdefaultCachePolicy();
        String DefReadCachePolicyVal = "";

        if (oldDefCachePolicy != newDefCachePolicy) {
            // Mask 0x0C: 0 is no read ahead, 0x04 always, 0x0C adaptive; 0x08 has no label and
            // leaves that side empty.
            int oldReadCachePolicy = (oldDefCachePolicy & 0x0C);
            int newReadCachePolicy = (newDefCachePolicy & 0x0C);

            if (oldReadCachePolicy != newReadCachePolicy) {
                String oldval = "";
                String newval = "";

                if (oldReadCachePolicy == 0) {
                    oldval = Resource.getString("DEFAULT_READ_POLICY1",
                            "Default Read Policy: No Read Ahead");
                } else if (oldReadCachePolicy == 0x0C) {
                    oldval = Resource.getString("DEFAULT_READ_POLICY2",
                            "Default Read Policy: Adaptive Read Ahead");
                } else if (oldReadCachePolicy == 0x04) {
                    oldval = Resource.getString("DEFAULT_READ_POLICY3",
                            "Default Read Policy: Always Read Ahead");
                }


                if (newReadCachePolicy == 0) {
                    newval = Resource.getString("DEFAULT_READ_POLICY1",
                            "Default Read Policy: No Read Ahead");
                } else if (newReadCachePolicy == 0x0C) {
                    newval = Resource.getString("DEFAULT_READ_POLICY2",
                            "Default Read Policy: Adaptive Read Ahead");
                } else if (newReadCachePolicy == 0x04) {
                    newval = Resource.getString("DEFAULT_READ_POLICY3",
                            "Default Read Policy: Always Read Ahead");
                }
                DefReadCachePolicyVal = oldval + "@" + newval;

            }
        }
        return DefReadCachePolicyVal;
    }


    // method to check the current IO policy used in event handling

    public String getcheckCurrentIoPolicy() {
        System.out.println("inside getcheckCurrentIoPolicy");
        char oldDefCachePolicy;
        char newDefCachePolicy;
        String CurreIOPolicyVal = "";


        // Same masking as the default IO policy, on the current cache policy byte; any exception
        // is printed and "" returned.
        try {
            oldDefCachePolicy = this.eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldProp_args_MR_EVT_DETAIL1().getprevProp().getcurrentCachePolicy();
            newDefCachePolicy = this.eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldProp_args_MR_EVT_DETAIL1().getnewProp().getcurrentCachePolicy();

            if (oldDefCachePolicy != newDefCachePolicy) {

                int oldCurIOPolicyVal = (oldDefCachePolicy & 0x60);
                int newCurIOPolicyVal = (newDefCachePolicy & 0x60);

                if (oldCurIOPolicyVal != newCurIOPolicyVal) {
                    String oldval = "";
                    String newval = "";

                    if (oldCurIOPolicyVal == 0) {
                        oldval = Resource.getString("DEFAULT_IO_POLICY1",
                                "Default IO Policy: Direct IO");
                    } else if (oldCurIOPolicyVal == 0x60) {
                        oldval = Resource.getString("DEFAULT_IO_POLICY2",
                                "Default IO Policy: Cached IO");
                    }


                    if (newCurIOPolicyVal == 0) {
                        newval = Resource.getString("DEFAULT_IO_POLICY1",
                                "Default IO Policy: Direct IO");
                    } else if (newCurIOPolicyVal == 0x60) {
                        newval = Resource.getString("DEFAULT_IO_POLICY2",
                                "Default IO Policy: Cached IO");
                    }

                    CurreIOPolicyVal = oldval + "@" + newval;

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CurreIOPolicyVal;
    }


    // method to check current write cache policy
    public String getcheckCurrentWriteCachePolicy() {
        char oldDefCachePolicy;
        char newDefCachePolicy;
        oldDefCachePolicy = this.eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldProp_args_MR_EVT_DETAIL1().getprevProp().getcurrentCachePolicy();
        newDefCachePolicy = this.eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldProp_args_MR_EVT_DETAIL1().getnewProp().getcurrentCachePolicy();
        String CurreWriteCachePolicyVal = "";
        System.out.println("oldDefCachePolicy==" + (int) oldDefCachePolicy);
        System.out.println("newDefCachePolicy==" + (int) newDefCachePolicy);
        // Same as the default write helper, applied to the current cache policy byte.
        if (oldDefCachePolicy != newDefCachePolicy) {
            // write cache policy bits after masking:
            // 0x00 : Write Through
            // 0x01 : Write Back
            // 0x10, 0x11 : Write Back for failed or missing battery

            System.out.println("BEFORE oldWriteCachePolicy");
            int oldWriteCachePolicy = (oldDefCachePolicy & 0x11);
            int newWriteCachePolicy = (newDefCachePolicy & 0x11);
            System.out.println("After oldWriteCachePolicy");
            if (oldWriteCachePolicy != newWriteCachePolicy) {
                String oldval = "";
                String newval = "";

                if (oldWriteCachePolicy == 0) {
                    oldval = Resource.getString("CURRENT_WRITE_POLICY1",
                            "Current Write Policy: Write Through");
                    System.out.println("oldWriteCachePolicy==" + oldWriteCachePolicy);
                } else if (oldWriteCachePolicy == 1) {
                    oldval = Resource.getString("CURRENT_WRITE_POLICY2",
                            "Current Write Policy: Write Back");
                } else if (oldWriteCachePolicy == 0x10) {
                    oldval = Resource.getString("CURRENT_WRITE_POLICY3",
                            "Current Write Policy: Write Back for failed or missing battery");
                } else if (oldWriteCachePolicy == 0x11) {
                    oldval = Resource.getString("CURRENT_WRITE_POLICY3",
                            "Current Write Policy: Write Back for failed or missing battery");
                }


                if (newWriteCachePolicy == 0) {
                    newval = Resource.getString("CURRENT_WRITE_POLICY1",
                            "Current Write Policy: Write Through");
                } else if (newWriteCachePolicy == 1) {
                    newval = Resource.getString("CURRENT_WRITE_POLICY2",
                            "Current Write Policy: Write Back");
                } else if (newWriteCachePolicy == 0x10) {
                    newval = Resource.getString("CURRENT_WRITE_POLICY3",
                            "Current Write Policy: Write Back for failed or missing battery");
                } else if (newWriteCachePolicy == 0x11) {
                    newval = Resource.getString("CURRENT_WRITE_POLICY3",
                            "Current Write Policy: Write Back for failed or missing battery");
                }

                CurreWriteCachePolicyVal = oldval + "@" + newval;

            }
        }
        return CurreWriteCachePolicyVal;
    }


    // method to check the current read cache policy value

    public String getcheckCurrentReadCachePolicy()

    {
        char oldDefCachePolicy;
        char newDefCachePolicy;
        oldDefCachePolicy = this.eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldProp_args_MR_EVT_DETAIL1().getprevProp().getcurrentCachePolicy();
        newDefCachePolicy = this.eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldProp_args_MR_EVT_DETAIL1().getnewProp().getcurrentCachePolicy();
        String CurrentReadCachePolicyVal = "";
        // Same as the default read helper, applied to the current cache policy byte.
        if (oldDefCachePolicy != newDefCachePolicy) {
            int oldReadCachePolicy = (oldDefCachePolicy & 0x0C);
            int newReadCachePolicy = (newDefCachePolicy & 0x0C);

            if (oldReadCachePolicy != newReadCachePolicy) {
                String oldval = "";
                String newval = "";

                if (oldReadCachePolicy == 0) {
                    oldval = Resource.getString("CURRENT_READ_POLICY1",
                            "Current Read Policy: No Read Ahead");
                } else if (oldReadCachePolicy == 0x0C) {

                    oldval = Resource.getString("CURRENT_READ_POLICY2",
                            "Current Read Policy: Adaptive Read Ahead");
                } else if (oldReadCachePolicy == 0x04) {

                    oldval = Resource.getString("CURRENT_READ_POLICY3",
                            "Current Read Policy: Always Read Ahead");
                }

                if (newReadCachePolicy == 0) {

                    newval = Resource.getString("CURRENT_READ_POLICY1",
                            "Current Read Policy: No Read Ahead");
                } else if (newReadCachePolicy == 0x0C) {

                    newval = Resource.getString("CURRENT_READ_POLICY2",
                            "Current Read Policy: Adaptive Read Ahead");
                } else if (newReadCachePolicy == 0x04) {

                    newval = Resource.getString("CURRENT_READ_POLICY3",
                            "Current Read Policy: Always Read Ahead");
                }
                CurrentReadCachePolicyVal = oldval + "@" + newval;

            }
        }
        return CurrentReadCachePolicyVal;
    }

	/**
	 * Default power-save policy change as "old@new", or "" when unchanged. Values 0, 1, 2, 4 and 6
	 * have labels and any other value reads as none, so unlike the cache helpers neither side is
	 * left empty.
	 */
	public String getDefaultPSPolicy(){
		String str = "";
		byte prev_pol = (eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldProp_args_MR_EVT_DETAIL1().getprevProp().getdefaultPSPolicy());
	    byte new_pol = (eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldProp_args_MR_EVT_DETAIL1().getnewProp().getdefaultPSPolicy());
	    String old = "";
	    String new_str = "";
	    
	    if(prev_pol == new_pol)    
		    return "";
	    
	    if(prev_pol == 0x00)    
	      old = Resource.getString("DEFAULT_PS_POLICY1","Default Power Save Policy: Controller Defined");
	    else if(prev_pol == 0x01) 
	      old = Resource.getString("DEFAULT_PS_POLICY2","Default Power Save Policy: Auto");
	    else if(prev_pol == 0x02) 
	      old = Resource.getString("DEFAULT_PS_POLICY3","Default Power Save Policy: Max");
	    else if(prev_pol == 0x04) 
	      old = Resource.getString("DEFAULT_PS_POLICY4","Default Power Save Policy: Dont Cache");
	    else if(prev_pol == 0x06)
	      old = Resource.getString("DEFAULT_PS_POLICY5","Default Power Save Policy:  Max without Cache");
	    else
	      old = Resource.getString("DEFAULT_PS_POLICY6","Default Power Save Policy:  None");
	    
	    if(new_pol == 0x00)     
	    	new_str = new_str + Resource.getString("DEFAULT_PS_POLICY1","Default Power Save Policy: Controller Defined");
	    else if(new_pol == 0x01)  
	    	new_str = new_str + Resource.getString("DEFAULT_PS_POLICY2","Default Power Save Policy: Auto");
	    else if(new_pol == 0x02)
	    	new_str = new_str + (Resource.getString("CURRENT_PS_POLICY3","Default Power Save Policy: Max"));
	    else if(new_pol == 0x04)  
	    	new_str = new_str + (Resource.getString("DEFAULT_PS_POLICY4","Default Power Save Policy: Dont Cache"));
	    else if(new_pol == 0x06)
	      new_str = new_str + (Resource.getString("DEFAULT_PS_POLICY5","Default Power Save Policy:  Max without Cache"));
	    else
	    	new_str = new_str + (Resource.getString("DEFAULT_PS_POLICY6","Default Power Save Policy:  None"));	    
	    return old + "@" + new_str;	
		
	}
	
	/**
	 * Same mapping for the current power-save policy, with its own resource keys.
	 */
	public String getCurrentPSPolicy(){
		String str = "";
		byte prev_pol = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldProp_args_MR_EVT_DETAIL1().getprevProp().getcurrentPSPolicy();
		byte new_pol = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldProp_args_MR_EVT_DETAIL1().getnewProp().getcurrentPSPolicy();
	    String old = "";
	    String new_str = "";
	    
	    if(prev_pol == new_pol)    
		    return "";
	    
	    if(prev_pol == 0x00)	     
	      old = Resource.getString("CURRENT_PS_POLICY1","Current Power Save Policy:   Controller Defined");
	    else if(prev_pol == 0x01) 
	      old = Resource.getString("CURRENT_PS_POLICY2","Current Power Save Policy:  Auto");
	    else if(prev_pol == 0x02) 
	      old = Resource.getString("CURRENT_PS_POLICY3","Current Power Save Policy:   Max");
	    else if(prev_pol == 0x04) 
	      old = Resource.getString("CURRENT_PS_POLICY4","Current Power Save Policy:   Dont Cache");
	    else if(prev_pol == 0x06)
	      old = Resource.getString("CURRENT_PS_POLICY5","Current Power Save Policy:   Max without Cache");
	    else
	      old = Resource.getString("CURRENT_PS_POLICY6","Current Power Save Policy:  None");
	    
	    if(new_pol == 0x00)     
	    	new_str =  new_str + Resource.getString("CURRENT_PS_POLICY1","Current Power Save Policy:   Controller Defined");
	    else if(new_pol == 0x01)  
	    	new_str = new_str + Resource.getString("CURRENT_PS_POLICY2","Current Power Save Policy:  Auto");
	    else if(new_pol == 0x02) 
	    	new_str = new_str + (Resource.getString("CURRENT_PS_POLICY3","Current Power Save Policy:   Max"));
	    else if(new_pol == 0x04)  
	    	new_str = new_str + (Resource.getString("CURRENT_PS_POLICY4","Current Power Save Policy:   Dont Cache"));
	    else if(new_pol == 0x06)  
	    	new_str = new_str + (Resource.getString("CURRENT_PS_POLICY5","Current Power Save Policy:   Max without Cache"));
	    else    
	    	new_str =new_str + (Resource.getString("CURRENT_PS_POLICY6","Current Power Save Policy:  None"));	    
	   return old + "@" + new_str;	
	}
	
	
	
	/**
	 * This method should be called to update the event tab. When a event is received, this method can be called
	 * to update the event to the UI.
	 */
	public void updateEvent(){
		/** update in incoming event to the ui*/
		System.out.println("Inside Update event in JLogger");
		// eventDetail must already be set; update assigns it from the packet just before calling
		// this method.
		System.out.println("Ctrl ID -> "+ eventDetail.getctrlId());
		/*need to check the eventdetails to see if it is needed change
		 * the level value so that it gets displayed.
		 * else return
		 */
		int value = eventDetail.getevtDetail().getcode();
		String errorDescription = "";
		int level=0;
		// Events whose configured level is missing or 0 are dropped before any text is built; the
		// lookup throws on a missing key and the inner catch turns that into 0.
		try {
			Integer inti = Integer.valueOf(Integer.toString(value));
			try {
				 level = (m_eventConfig.get(new Integer(value))).intValue();
			}catch(Exception e) 
			{
				level = 0;
			}
			if (level == 0)
			{
				return;
			}
			// A failure while rendering is printed, and the row is still added with an empty
			// description.
			errorDescription = getEventinStringFormat();
		}
		catch(Exception e){
			System.out.println("Exception in getting the Event Dercription");
			e.printStackTrace();
		}
		
		Object[] eventFields = new Object[5];
		StringBuffer sb = new StringBuffer("");
		eventFields[0] = eventDetail.getevtDetail().getcode();
		//the second field holds the severity string plus the severity level as an integer,
		//so the column can be sorted and coloured by severity.
		ArrayList aList = new ArrayList();
		// An event class of -1 is dropped here, after its text has already been built.
		if (eventDetail.getevtDetail().getcl().geteventClass() == -1)
		{
			return;
		}
		int severity=0;
		try {
			// Severity comes from the configuration table, default 0; an unknown number gets the
			// Information label but keeps its value, and ColorRenderer falls back to colour 0 for
			// numbers outside 0–4.
			severity = (m_eventSeverity.get(new Integer(eventDetail.getevtDetail().getcode()))).intValue();
		}
		catch (Exception e)
		{
			severity = 0;
		}
		
    	if(severity == 0x00)
    	{
    		sb.append(Resource.getString("INFO", "Information"));
    	}
    	else if(severity == 0x01)
    	{
    		sb.append(Resource.getString("WARN", "Warning"));
    	}
    	else if(severity == 0x02)
    	{
    		sb.append(Resource.getString("CRTL", "ERROR"));
    	}
    	else if(severity == 0x03)
    	{
    		sb.append(Resource.getString("FATAL", "Fatal"));
    	}
    	else if(severity == 0x04)
    	{
    		sb.append(Resource.getString("DEAD", "Dead"));
    	}
    	else
    	{
    		sb.append(Resource.getString("INFO", "Information"));
        }
		// The label is stored as a StringBuffer; ColorRenderer converts it with +"", so it
		// displays like the String labels other paths store.
		aList.add(sb);
		// The level is an Integer here while other paths store a String; the renderer parses its
		// text, so both work.
		aList.add(1,new Integer(severity));
		
		eventFields[1] = aList;
		
		 // A zero timestamp shows the not-available text instead of a date.
		 if(eventDetail.getevtDetail().gettimeStamp() == 0)
		 {
			eventFields[2] = Resource.getString("TEXT_NOT_AVAILABLE", "Not available");
		 }
		 else
		 {
		 MR_TIME_STAMP t = KernelConstants.getTimeStamp(eventDetail.getevtDetail().gettimeStamp());
		 System.out.println(KernelConstants.getTimeStamp(eventDetail.getevtDetail().gettimeStamp()).toString());
		 String date = " "+t.getyear()+"-"+(t.getmonth()+1)+"-"+t.getday() +","+t.gethour()+":"+t.getmin()+":"+t.getsec();
		 System.out.println(date);
		 StringBuffer dateBuf = new StringBuffer("");
		 // Builds zero-padded year-MM-dd, HH:mm:ss text with a space after the comma, unlike the
		 // other row builders; month value 2 prints as 03.
		 dateBuf.append(t.getyear()+"-");
		 if ((t.getmonth()+1)<= 9)
			 dateBuf.append("0"+(t.getmonth()+1)+"-");
		 else
			 dateBuf.append((t.getmonth()+1)+"-");
		 if (t.getday() <= 9)
			 dateBuf.append("0"+t.getday() +","+ " ");
		 else
			 dateBuf.append(t.getday() +","+ " ");
		 if (t.gethour()==0)
			 dateBuf.append("00:");
		 else if (t.gethour()<=9)
			 dateBuf.append("0"+t.gethour()+":");
		 else
			 dateBuf.append(t.gethour()+":");
		 if (t.getmin()<=9)
			 dateBuf.append("0"+t.getmin()+":");
		 else
			 dateBuf.append(t.getmin()+":");
		 if (t.getsec()<=9)
			 dateBuf.append("0"+t.getsec());
		 else
			 dateBuf.append(t.getsec());
		 eventFields[2] = dateBuf.toString();
		 }
		eventFields[3] = errorDescription;
		// Serial from getNumRecords, so in LOCAL_MODE it continues the parked server count.
		eventFields[4] = new Integer(getNumRecords()+1);
		
		// In LOCAL_MODE the row goes to the top of the parked server vector and appears when
		// changeMode returns to server mode; this needs changeMode to have parked a vector first.
		if(mode == 1)
	    {
			Vector logVector = ((Vector)logHash.get("serverLog"));
			Vector eventVector = new Vector();
			for(int x = 0; x < eventFields.length; x++)
				eventVector.add(eventFields[x]);
			logVector.add(0,eventVector);
	    }else
	    	prepend(eventFields);
	    
	}
	
	/**
	 * Returns the mode on which the jlogger is running
	 */	
	public static int getCurrentMode(){
		return mode;
	}
	
		
	/**
	 * Formats a controller time value the same way as updateEvent's timestamp. The debug print
	 * dereferences eventDetail, so it must be set even though the result depends only on time.
	 */
	public String gettimeStamp(int time){
		MR_TIME_STAMP t = KernelConstants.getTimeStamp(time);
		System.out.println(KernelConstants.getTimeStamp(eventDetail.getevtDetail().gettimeStamp()).toString());
		String date = " "+t.getyear()+"-"+(t.getmonth()+1)+"-"+t.getday() +","+t.gethour()+":"+t.getmin()+":"+t.getsec();
		System.out.println(date);
		StringBuffer btime = new StringBuffer("");
		btime.append(t.getyear()+"-");
		 if ((t.getmonth()+1)<= 9)
			 btime.append("0"+(t.getmonth()+1)+"-");
		 else
			 btime.append((t.getmonth()+1)+"-");
		 if (t.getday() <= 9)
			 btime.append("0"+t.getday() +","+ " ");
		 else
			 btime.append(t.getday() +","+ " ");
		 if (t.gethour()==0)
			 btime.append("00:");
		 else if (t.gethour()<=9)
			 btime.append("0"+t.gethour()+":");
		 else
			 btime.append(t.gethour()+":");
		 if (t.getmin()<=9)
			 btime.append("0"+t.getmin()+":");
		 else
			 btime.append(t.getmin()+":");
		 if (t.getsec()<=9)
			 btime.append("0"+t.getsec());
		 else
			 btime.append(t.getsec());
		return btime.toString();
	}
	
	/**
	 * This method is called to update the event in table for kernel event or not interested events
	 */
	public void updateKernelEvent(String logEvent){
		// Adds an application-side event at the top at information level 0, stamped with the
		// current local time and with its text localized from the XML; it prepends even in
		// LOCAL_MODE, unlike updateEvent.
		Object[] eventFields = new Object[5];
		StringBuffer sb = new StringBuffer("");
		eventFields[0] = new LogXMLParser(logEvent).getEventID();
		ArrayList aList = new ArrayList();
    	sb.append(Resource.getString("INFO", "Information"));
		aList.add(sb);
		aList.add(1,new Integer(0));
		
		eventFields[1] = aList;
		
		Calendar calendar = new GregorianCalendar();
		NumberFormat fmt = new DecimalFormat("00");
		StringBuffer myTimeStamp = new StringBuffer("");
		// year-MM-dd,HH:mm:ss with two-digit padding and no space after the comma.
		myTimeStamp.append(Integer.toString(calendar.get(Calendar.YEAR)));
		myTimeStamp.append("-" + fmt.format((calendar.get(Calendar.MONTH) + 1)));
		myTimeStamp.append("-" + fmt.format(calendar.get(Calendar.DAY_OF_MONTH)));
		myTimeStamp.append("," + fmt.format(calendar.get(Calendar.HOUR_OF_DAY)));
		myTimeStamp.append(":" + fmt.format(calendar.get(Calendar.MINUTE)));
		myTimeStamp.append(":" + fmt.format(calendar.get(Calendar.SECOND)));
		eventFields[2] = new String(myTimeStamp);
		eventFields[3] = getEventinLocFormat(logEvent);
		eventFields[4] = new Integer(getNumRecords()+1);
	    prepend(eventFields);
	}
	
	/**
	 * Loads event display level and severity: "16=1;2" stores level 1 and severity 2 for event 16,
	 * while "16=1" stores 0 for both, which updateEvent then filters out. Entries stay in the
	 * static tables, later lines overwrite earlier ones for the same event, and unparsable lines
	 * are skipped.
	 */
	public void updateVivaldiLogConfig(ArrayList VivaldiConfig)
	{
		// each entry reads "event=level;severity" or "event=..." without a severity
		String errorDescription = "";
		String token = "";
		for (int i = 0; i < VivaldiConfig.size(); i++)
		{
			token = (String)VivaldiConfig.get(i);
			try
			{
				int nPos = token.indexOf("=");
				if (nPos != -1)
				{
					// The event number and both values are trimmed before parsing, so spaces
					// around them are allowed.
					int nEventInt = Integer.parseInt(token.substring(0,nPos).trim());
					String EventConfigLevel = token.substring(nPos+1,token.length());
					int nPos1 = EventConfigLevel.indexOf(";");

					
					if (nPos1 != -1)
					{
						int level = Integer.parseInt(EventConfigLevel.substring(0,nPos1).trim());
						int severity = Integer.parseInt(EventConfigLevel.substring(nPos1+1,EventConfigLevel.length()).trim());
						m_eventConfig.put(new Integer(nEventInt), new Integer(level));
						m_eventSeverity.put(new Integer(nEventInt), new Integer(severity));
					}
					else
					{
						m_eventConfig.put(new Integer(nEventInt), new Integer(0));
						m_eventSeverity.put(new Integer(nEventInt), new Integer(0));
					}
				}
			}
			catch(Exception e)
			{
				// lines that cannot be parsed are skipped
			}
		}
		} 
	
	/**
	 * Cell renderer that shows the label of column 1's [label, level] list and colours each
	 * rendered cell's text by that row's level.
	 */
	private class ColorRenderer extends DefaultTableCellRenderer {
    	/*  colors must be defined at each level, or defaults to the first colour (info). */
        private final Color[] colors = {
    									ColorHash.getColor("LOG_INFO_COLOR"),
    									ColorHash.getColor("LOG_WARNING_COLOR"),
    									ColorHash.getColor("LOG_ERROR_COLOR"),
    									ColorHash.getColor("LOG_FATAL_COLOR"),
    									ColorHash.getColor("LOG_DEAD_COLOR")};
        
       /**
        * Returns the component from the superclass, which is this renderer, after setting its text
        * and foreground.
        */
       public Component getTableCellRendererComponent (JTable table,
       													Object value,
       													boolean isSelected,
       													boolean hasFocus,
       													int row,
       													int column) {
    	   Component c = super.getTableCellRendererComponent(table,
    	           											 value,
    	           											 isSelected,
    	           											 hasFocus, 
    	           											 row,
    	           											 column);
    	   // Uses the model index, so the label column is still recognised if the user moved
    	   // columns.
    	   int i = table.convertColumnIndexToModel(column);
		   if (i == 1) {
			   // Column 1 cells are lists; only the label is shown, e.g. [Warning, 1] shows
			   // Warning.
			   setText(((ArrayList)value).get(0)+"");
		   }
		   else{
			   setText(value+"");
		   }
    	   // The level is read from the same row's column 1 in view coordinates, so cells this
    	   // renderer draws in one row share a colour; a non-numeric level would throw from
    	   // parseInt.
    	   ArrayList valueList = (ArrayList)table.getValueAt(row,table.convertColumnIndexToView(1));
    	   int severity = Integer.parseInt(valueList.get(1)+"");
    	   // Out-of-range levels such as -1 or 7 fall back to the information colour.
    	   if (severity < 0 || severity >= colors.length)
    		   severity = 0;
    	   setForeground(colors[severity]);
    	   return c;     
      }
    }
}
