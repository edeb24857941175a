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

public class JLogger extends JTable implements Observer {

    private ColorRenderer colRen                    = new ColorRenderer();
    private MR_CTRL_PROP propold;

    private AdapterHelper m_adapterHelper           = null;

    private EnclosureHelper enclosureHelper         = null;
    private ArrayHelper m_arrayHelper               = null;

    public static final String CONTEXT_LOGON = "LOGON";
    public static final String CONTEXT_LOGOUT = "LOGOUT";
    public static final String CONTEXT_DENY = "DENY";
    public static final String CONTEXT_CLEAR = "CLEAR";

    private MR_PD_INFO pdInfo;

    public static final int SERVER_MODE = 0;
    public static final int LOCAL_MODE = 1;

    public static int mode = SERVER_MODE;

   public final static String LOG_ID = "ID = ";
   public final static String LOG_ERROR_LEVEL = "ERROR/LEVEL = ";
   public final static String LOG_SEQUENCE_NUMBER = "SEQUENCE NUMBER = ";
   public final static String LOG_DATE_TIME = "TIME = ";
   public final static String LOG_LOCALIZED_MESSAGE = "LOCALIZED MESSAGE = ";

    private SASServer serverObj             = null;

    private int logCount                    = 0;
    // reference to adapter array
    private AdapterHelper[] adpHelperArray  = null;

    private String xmlString                = "";
    private SL_EVENT_DETAIL_T eventDetail   = null;
    private SASAdapter sasAdapter           = null;
    private SASAdapter localSASAdapter      = null;
    private ArrayList m_adpList;
    byte[] dataBuffer                       = null;
    private CCOHVirtualAdapterHelper m_ccohVirtualAdapHelper = null;

    private static Hashtable<Integer, Integer> m_eventConfig = new Hashtable<>();
    // event id -> severity class
    private static Hashtable<Integer, Integer> m_eventSeverity = new Hashtable<>();

    public static final int STATUS_INFO = 0;
    public static final int STATUS_WARNING = 1;
    public static final int STATUS_ERROR = 2;
    public static final int STATUS_FATAL = 3;
    public static final int STATUS_DEAD = 4;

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
        this.serverObj = oServerObj;
        serverObj.addObserver(this);
        m_adpList = serverObj.getAdapterArrayList();
        this.adpHelperArray = adpHelper;

    }
    public void registerToServer (SASServer oServerObj,
                                   CCOHVirtualAdapterHelper m_ccohVirtualAdapHelper)	{
        this.serverObj = oServerObj;
        this.m_ccohVirtualAdapHelper = m_ccohVirtualAdapHelper;


    } // registerToServer()

    public Hashtable createTagArray (String eventName, String[] params) {
        Hashtable tagArray = new Hashtable();
        Calendar now = new GregorianCalendar();
        NumberFormat nf = new DecimalFormat("00");
        StringBuffer clientTime = new StringBuffer("");
        clientTime.append(Integer.toString(now.get(Calendar.YEAR)));
        // Calendar months start at 0, hence +1. The result looks like 2024-03-07,09:05:01.
        clientTime.append("-"+nf.format(now.get(Calendar.MONTH)+1));
        clientTime.append("-"+nf.format(now.get(Calendar.DATE)));
        clientTime.append(","+nf.format(now.get(Calendar.HOUR_OF_DAY)));
        clientTime.append(":"+nf.format(now.get(Calendar.MINUTE)));
        clientTime.append(":"+nf.format(now.get(Calendar.SECOND)));
        tagArray.put("clientTime", new String(clientTime));

        // An event name that matches none of the contexts gets no id or class tag.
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

        // Null params are skipped without leaving gaps, so param numbers run from 1 in a row. The
        // client time is always added last, so paramCount is at least 1 even for an empty params
        // array.
        int paramCount = 0;
        for (int i = 0; i < params.length; i++) {
            if (params[i] != null) {
                tagArray.put("param"+(++paramCount), params[i]);
            } // if
        } // for
        // auto add the client time to the last param
        tagArray.put("param"+(++paramCount), new String(clientTime));
        tagArray.put("paramCount", Integer.toString(paramCount));

        return tagArray;

    } // createTagArray()

    public void getInitialLog (ArrayList CallBackArr) {
         int count = CallBackArr.size();
         int i;
         for (i = 0; i < CallBackArr.size(); i++) {
          try {

    LogXMLParser eventXML =
       (LogXMLParser) CallBackArr.get(i);
    Object[] record = new Object[5];

    // Records are numbered downward from the list size, so the first entry gets the highest
    // serial. This suits a list read newest first.
    record[4] = new Integer(count);
    count--;

    String strErrorLevel = new String();

    // by default info messages
    int iErrorLevel = 0;
    // kernel messages carry their own class
    if ((eventXML.getEventID()>=10000) && (eventXML.getEventID()<=10003)) {
            iErrorLevel = eventXML.getMessageClass();
    } else {
      try {
        iErrorLevel = ((Integer)m_eventSeverity.get(new Integer(eventXML.getEventID()))).intValue();
      } catch ( Exception e ) {
        iErrorLevel = 0;
      }
    }
    record[0] = eventXML.getEventID();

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
    ArrayList alErrorLevel = new ArrayList ();

    if (strErrorLevel!=null)
    {
      alErrorLevel.add(0,strErrorLevel);
    }
    else
    {
      alErrorLevel.add(0,"");
    }

    // The second element is the numeric level used for display colour. A record with no class (-1)
    // is shown with level "2" even though its label came from the severity table.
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
      if (eventXML.getTagValue("ss") != null) { //time will show seconds from reboot
        record[2] = eventXML.getTagValue("ss")+
        "  "+
        Resource.getString("TEXT_SEC_FRM_REBOOT", " seconds from reboot");
      } else {
        record[2] = Resource.getString("TEXT_NOT_AVAILABLE", "Not available");
      }
    } else {
      record[2] = eventXML.getTagValue("yyyy")+"-"+
      eventXML.getTagValue("month") + "-"+
      eventXML.getTagValue("dd") + ", "+
      eventXML.getTagValue("hh") + ":"+
      eventXML.getTagValue("mm") + ":"+
      eventXML.getTagValue("ss");
    }
    record[3] = eventXML.getTagValue("localizedMessage");
    append(record);

          } catch ( Exception e ) { }

         } // for

    } // getInitialLog()

    public void getCIMOMInitialLog(String xmlString, int sequenceNo)
    {

    }

    public String getEventinLocFormat(String xml)
    {
        LogXMLParser eventXML = new LogXMLParser (xml);
        byte[] byteLang     = Locale.getDefault().getLanguage().getBytes();
        // The country code is cut or zero-padded to exactly two bytes before it is passed to
        // Localization.
        byte[] byteCountry  = new byte[2];
        byte[] byteTemp     = Locale.getDefault().getCountry().getBytes();
        System.arraycopy (byteTemp, 0, byteCountry, 0, Math.min (byteCountry.length, byteTemp.length));
        String lang         = new String (byteLang);
        String locale       = new String (byteCountry);
        Localization localization   = new Localization (lang,locale);
        eventXML.setTagValue ("languageCode", localization.getLanguage());

        // This throws if the XML has no id tag.
        String localizeMessage = localization.getLocalizedStringWithoutUnicodeConversion(eventXML.getTagValue("id").trim(), eventXML.getParams());

        eventXML.setTagValue ("localizedMessage", localizeMessage);



        System.out.println("LOCALIZED_MESSAGE"+localizeMessage);
        return localizeMessage;


    }

    public JLogger(String[] columns)
    {
        this.setModel( sorter);
        this.addLogMouseListener(this);
        sorter.addMouseListenerToHeaderInTable(this);
        for (int i = 0; i < columns.length; i++) {
            model.addColumn(columns[i]);
        }

        // Widths are scaled from a 1024-pixel-wide layout. On a 1280-wide screen column 0 gets
        // 1280*60/1024 = 75 pixels.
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
        this.getColumnModel().getColumn (4).setPreferredWidth    (0);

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


    public void addLogMouseListener(Component obj) {
        obj.addMouseListener(new MouseAdapter() {
            public void mouseClicked (MouseEvent evt) {
                if (evt.getButton() == MouseEvent.BUTTON3) {
            JMenu m = VivaldiStartupDialog.mainScreen.getLogMenu();
            m.getPopupMenu().show(getLogger(), evt.getX(), evt.getY());
            m.getPopupMenu().setInvoker(m);
                } else if (evt.getButton() == MouseEvent.BUTTON1 && evt.getClickCount() >= 2) {
                    Object src = evt.getSource();
                    if (src instanceof JLogger) {
                        JLogger jLog = (JLogger)src;
                        int rowNum = jLog.getSelectedRow();
                        Object[] events = new Object[jLog.getColumnCount()];
                        // The sorter is asked for values, not the model, so the selected view row
                        // is read in sorted order. If nothing is selected rowNum is -1 and the
                        // exception stops the dialog.
                        for (int i = 0; i < sorter.getColumnCount(); ++i) {
                            events[i] = sorter.getValueAt(rowNum, i);
                        }
                        new LogDetailsDialog(events);
                    }
                }
            }
        });
    }   // addLogMouseListener()

    public void changeMode(int newMode) {
        if (mode == newMode) { // no change
            return;
        }
        if (newMode == LOCAL_MODE) {
            // The data vector is cloned before clear(), because clear() removes rows from the
            // vector the model owns. Saving the vector without cloning would store an empty list.
            Vector origin = (Vector)((model.getDataVector()).clone());
            logHash.put(LOGHASHKEY_SERVER, origin);
            clear();
            mode = newMode;
        }
        else if (newMode == SERVER_MODE) {
            Vector data = (Vector)logHash.get(LOGHASHKEY_SERVER);
            Vector columnIdentifiers = new Vector();
            for (int i = 0; i < model.getColumnCount(); ++i) {
                columnIdentifiers.add(model.getColumnName(i));
            }
            // The mode must be SERVER_MODE before the data vector is swapped back so that
            // getNumRecords counts the visible rows. If no server log was saved, data is null and
            // the table stays empty.
            mode = newMode;
            // setDataVector rebuilds the column model, so the widths and the hidden serial column
            // set in the constructor are lost and must be applied again below.
            model.setDataVector(data, columnIdentifiers);
            // The sorter wraps the model and keeps its own row index, so it must be told the whole
            // table changed or it keeps mapping to the old rows.
            sorter.tableChanged(new TableModelEvent(model));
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

    public int getNumRecords() {
        // In LOCAL_MODE the visible table holds only local rows, so the saved server vector is
        // counted while it is not empty. An empty or missing saved log falls back to the visible
        // row count.
        if (mode == LOCAL_MODE && logHash.containsKey(LOGHASHKEY_SERVER)) {
            Vector serverData = (Vector)logHash.get(LOGHASHKEY_SERVER);
            if (serverData != null && serverData.size() > 0) {
                return serverData.size();
            }
        }
        return model.getRowCount();
    }

    public JLogger() {
        this( new String[] { Resource.getString ("LOGGERHEADER_SEQUENCENO_TEXT","ID"),
                             Resource.getString ("LOGGERHEADER_ERRORLEVEL_TEXT","Error Level"),
                             Resource.getString ("LOGGERHEADER_DATETIME_TEXT","Date / Time"),
                             Resource.getString ("LOGGERHEADER_DESCRIPTION_TEXT","Description"),
                             Resource.getString ("SERIAL_NO", "Serial") });
    } // JLogger()

    public void append(Object[] e) {
        model.addRow(e);
    }

    public void prepend(Object[] e) {
        model.insertRow(0, e);
    }

    public Object[] decodeFieldsFromXML (LogXMLParser xML) {
        Object[] fields = new Object[5];

        ArrayList alErrorLevel = new ArrayList ();
        String strErrorLevel = new String();
        int iErrorLevel = xML.getMessageClass();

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
        // The serial is one past the current record count. In LOCAL_MODE getNumRecords counts the
        // saved server rows, so local records are numbered after the server log rather than from
        // 1.
        fields[4] = new Integer(getNumRecords() + 1).intValue();

        return fields;
    }

    public void clear() {
        // Row 0 is removed count times, so removal does not depend on indexes that shift as rows
        // go.
        for (int i = model.getRowCount(); i > 0; --i)
            model.removeRow(0);
    }

    /**
     * This field runs after JTable's constructor has installed its default model and before this
     * constructor body runs, so the cast holds and setModel(sorter) later does not change this
     * reference.
     */
    private DefaultTableModel model = (DefaultTableModel) getModel();
    TableSorter sorter = new TableSorter(model);
    private static final String LOGHASHKEY_SERVER = "serverLog";
    private Hashtable logHash = new Hashtable();

    private JLogger getLogger() {
        return this;
    }

    public void update(Observable o, Object arg) {
        System.out.println("Inside update method");
        NotifyObject notifier = (NotifyObject)arg;
        // Only the new-log and negotiation-error codes break out to the packet handling below.
        // Every other code returns here.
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
                    // A log callback record is prepended, so the newest entry shows on top. The
                    // packet path below is not reached.
                    record = decodeFieldsFromXML(cXML);
                    prepend(record);
                    return;
                } // if..else
              } catch (Exception e)  { System.out.println("Exception in class cast NotifyObject to NetworkPacket");
              return;
              }   // try..catch

        if (packet != null) {
            dataBuffer = packet.getDatabuffer();
            // The event detail is decoded from offset 0 of the packet's data buffer.
            eventDetail = new SL_EVENT_DETAIL_T(dataBuffer, 0);
            updateEvent(); 
        }
    }

    public Object[] decodeEventDetail(MR_EVT_DETAIL ed)  {
        long logTime = ed.gettimeStamp();
        String logData = new String(ed.getdescription()).trim();
        Object[] record = new Object[5];
        record[0] = new Integer(ed.getcode());
        record[4] = new Integer(getNumRecords()+1);

        String strErrorLevel = null;
        byte globalEventClass = ed.getcl().geteventClass();
        int iErrorLevel = -1;

        // Only controller classes 2, 3 and 6 are mapped, to 0, 1 and 3 of the STATUS_ scale. Class
        // 6 becomes 3 but is labelled Critical, not Fatal. Any other class falls back to the
        // "Information" label with level "0".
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
        // Event timestamps are taken as seconds since 2000-01-01 00:00 local time, so the base is
        // built from the calendar and the offset is added. A logTime of 86400 shows as
        // 2000-01-02,00:00:00. Milliseconds are dropped by the /1000 so the base is on a whole
        // second.
        calendar.set(2000, 0, 1, 0, 0, 0); // timestamps count seconds from 2000-01-01
        // The base is converted to seconds, logTime added, and the sum scaled back to milliseconds
        // with a long multiplier so large offsets do not overflow int arithmetic.
        calendar.setTimeInMillis((calendar.getTimeInMillis()/1000 + logTime) * 1000L);
        NumberFormat nf = new DecimalFormat("00");
        StringBuffer clientTime = new StringBuffer("");
        clientTime.append(calendar.get(Calendar.YEAR));
        clientTime.append("-"+nf.format(calendar.get(Calendar.MONTH)+1));
        clientTime.append("-"+nf.format(calendar.get(Calendar.DATE)));
        clientTime.append(","+nf.format(calendar.get(Calendar.HOUR_OF_DAY)));
        clientTime.append(":"+nf.format(calendar.get(Calendar.MINUTE)));
        clientTime.append(":"+nf.format(calendar.get(Calendar.SECOND)));

        record[2] = clientTime.toString();
        record[3] = logData;
        return record;
    }

    public boolean readCIMLogFromFile(File f) {
      boolean returnVal = true;

  try {
       BufferedReader br = new BufferedReader(new FileReader(f));

       //Skip 2 line
       br.readLine();
       br.readLine();


       // Rows from a file have four fields, so the hidden serial column stays empty for them.
       int columnCount = 4;
       Object[] info = new Object[columnCount];
       // Each record is checked by reading exactly the length of each field label and comparing
       // it. A label that does not match stops reading and returns false, but the rows read so far
       // stay in the table.
       char[] LOG_ID_BUFFER = new char[LOG_ID.length()];
       char[] LOG_ERROR_LEVEL_BUFFER = new char[LOG_ERROR_LEVEL.length()];
       char[] LOG_DATE_TIME_BUFFER = new char[LOG_DATE_TIME.length()];
       char[] LOG_LOCALIZED_MESSAGE_BUFFER = new char[LOG_LOCALIZED_MESSAGE.length()];

       while(true) {   // read until the end of file
         int read = br.read(LOG_ID_BUFFER);
         //Check if the end of file is reached
         if (read == -1)
                  break;
         // Ensure the sequence LOG_ID is read
         if (!LOG_ID.equals(new String(LOG_ID_BUFFER))) {
           returnVal = false;
           break;
         }

         // A non-numeric ID throws NumberFormatException, which ends the read silently with true.
         info[0] = Integer.parseInt(br.readLine().trim());
         br.read(LOG_ERROR_LEVEL_BUFFER);
         // Ensure the sequence is right
         if (!LOG_ERROR_LEVEL.equals(new String(LOG_ERROR_LEVEL_BUFFER))) {
           returnVal = false;
           break;
         }
         info[1] = br.readLine();

         // Skip a line
         br.readLine();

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

         // The same info array is reused for every record. This relies on
         // DefaultTableModel.insertRow copying the array into a new row vector.
         prepend(info);
       }
    } catch (Exception ex) {
    }
    return returnVal;
  }
}
