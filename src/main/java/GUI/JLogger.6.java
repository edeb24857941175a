package GUI;
import RalviNex.LibraryAPI.StoreLib.MR_TIME_STAMP;
import RalviNex.LibraryAPI.StoreLib.SL_EVENT_DETAIL_T;

import Services.KernelConstants;
import Services.LogXMLParser;

import Utils.ColorHash;
import Utils.Resource;

import java.awt.Color;
import java.awt.Component;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Observer;
import java.util.Vector;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class JLogger
		extends JTable
		implements Observer	{
	private Hashtable logHash = new Hashtable();;
	/**
	 * Static, so setting the mode affects every JLogger.
	 */
	public static int mode = 0;
	private SL_EVENT_DETAIL_T eventDetail = null;
	/**
	 * Both tables are static, so the configuration is shared by every JLogger and filled by
	 * updateVivaldiLogConfig.
	 */
	private static Hashtable<Integer, Integer> m_eventConfig = new Hashtable<Integer, Integer>();
	private static Hashtable<Integer, Integer> m_eventSeverity = new Hashtable<Integer, Integer>();
	
	public String getDefaultPSPolicy(){
		String str = "";
		byte prev_pol = (byte) (eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldProp_args_MR_EVT_DETAIL1().getprevProp().getdefaultPSPolicy());
	    byte new_pol = (byte) (eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldProp_args_MR_EVT_DETAIL1().getnewProp().getdefaultPSPolicy());
	    String old = "";
	    String new_str = "";
	    
	    // An unchanged policy gives an empty string, so callers can tell that nothing changed.
	    if(prev_pol == new_pol)    
		    return "";
	    
	    // Codes other than 0, 1, 2, 4 and 6 are all reported as None.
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
	    // The old and new texts are joined with "@", so callers split on that character.
	    return old + "@" + new_str;	
		
	}
	
	public String getCurrentPSPolicy(){
		String str = "";
		byte prev_pol = (byte) eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldProp_args_MR_EVT_DETAIL1().getprevProp().getcurrentPSPolicy();
		byte new_pol = (byte) eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldProp_args_MR_EVT_DETAIL1().getnewProp().getcurrentPSPolicy();
	    String old = "";
	    String new_str = "";
	    
	    // An unchanged current policy gives an empty string.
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
	   // The result is "old@new", with "@" as separator.
	   return old + "@" + new_str;	
	}
	
	
	
	/**
	 * This method should be called to update the event tab. When a event is received, this method can be called
	 * to update the event to the UI.
	 */
	public void updateEvent(){
		/** update in incoming event to the ui*/
		System.out.println("Inside Update event in JLogger");
		System.out.println("Ctrl ID -> "+ eventDetail.getctrlId());
		/*need to check the eventdetails to see if it is needed change
		 * the level value so that it gets displayed.
		 * else return
		 */
		int value = eventDetail.getevtDetail().getcode();
		String errorDescription = "";
		int level=0;
		try {
			Integer inti = Integer.valueOf(Integer.toString(value));
			try {
				 // Events with no configured level make get return null, the cast then throws, and
				 // the catch treats them as level 0, which suppresses the event.
				 level = ((Integer)m_eventConfig.get(new Integer(value))).intValue();
			}catch(Exception e) 
			{
				level = 0;
			}
			// Level 0 means the event is not displayed at all, so nothing is added to the table.
			if (level == 0)
			{
				return;
			}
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
		// An event class of -1 drops the event even when its level allows display.
		if (eventDetail.getevtDetail().getcl().geteventClass() == -1)
		{
			return;
		}
		int severity=0;
		try {
			// A missing severity entry falls back to 0, which shows as Information.
			severity = ((Integer) m_eventSeverity.get(new Integer(eventDetail.getevtDetail().getcode()))).intValue();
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
		aList.add(sb);
		// Index 1 keeps the severity next to its text so the column can be sorted and coloured;
		// the renderer reads it from this slot.
		aList.add(1,new Integer(severity));
		
		eventFields[1] = aList;
		
		 // A zero timestamp is shown as "Not available" instead of being converted.
		 if(eventDetail.getevtDetail().gettimeStamp() == 0)
		 {
			eventFields[2] = Resource.getString("TEXT_NOT_AVAILABLE", "Not available");
		 }
		 else
		 {
		 MR_TIME_STAMP t = KernelConstants.getTimeStamp(eventDetail.getevtDetail().gettimeStamp());
		 System.out.println(KernelConstants.getTimeStamp(eventDetail.getevtDetail().gettimeStamp()).toString());
		 // This unpadded form is only printed; the table uses the padded dateBuf text.
		 String date = " "+t.getyear()+"-"+(t.getmonth()+1)+"-"+t.getday() +","+t.gethour()+":"+t.getmin()+":"+t.getsec();
		 System.out.println(date);
		 StringBuffer dateBuf = new StringBuffer("");
		 dateBuf.append(t.getyear()+"-");
		 // The month from the timestamp is zero-based, so 1 is added before padding, e.g. month 0
		 // becomes "01".
		 if ((t.getmonth()+1)<= 9)
			 dateBuf.append("0"+(t.getmonth()+1)+"-");
		 else
			 dateBuf.append((t.getmonth()+1)+"-");
		 if (t.getday() <= 9)
			 dateBuf.append("0"+t.getday() +","+ " ");
		 else
			 dateBuf.append(t.getday() +","+ " ");
		 // Each part is padded to two digits, giving text such as "2020-03-05, 07:04:09".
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
		// The record number is one past the current count, so the newest row gets the highest
		// number.
		eventFields[4] = new Integer(getNumRecords()+1);
		
		// In mode 1 the row goes to the front of the "serverLog" vector instead of the table; that
		// vector must already exist in logHash.
		if(mode == 1)
	    {
			Vector logVector = ((Vector)logHash.get("serverLog"));
			Vector eventVector = new Vector();
			for(int x = 0; x < eventFields.length; x++)
				eventVector.add(eventFields[x]);
			// Inserting at index 0 keeps the newest event first, matching prepend.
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
	 * The time is formatted like updateEvent's column, but the debug print reads eventDetail, so
	 * eventDetail must be set even here.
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
		// Kernel events are always shown as Information with severity 0 and stamped with the local
		// time they arrive.
		Object[] eventFields = new Object[5];
		StringBuffer sb = new StringBuffer("");
		eventFields[0] = new LogXMLParser(logEvent).getEventID();
		ArrayList aList = new ArrayList();
    	sb.append(Resource.getString("INFO", "Information"));
		aList.add(sb);
		aList.add(1,new Integer(0));
		
		eventFields[1] = aList;
		
		Calendar calendar = new GregorianCalendar();
		// The "00" pattern pads each field to two digits, e.g. 7 becomes "07".
		NumberFormat fmt = new DecimalFormat("00");
		StringBuffer myTimeStamp = new StringBuffer("");
		myTimeStamp.append(Integer.toString(calendar.get(Calendar.YEAR)));
		// Calendar months are zero-based, so 1 is added.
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
	 * Each entry is "event=level;severity", e.g. "12=1;2" sets level 1 and severity 2 for event
	 * 12; entries repeated later overwrite earlier ones.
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
				// Entries without "=" are ignored.
				if (nPos != -1)
				{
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
						// Without ";" both level and severity become 0, so the event is hidden.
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
	
	private class ColorRenderer extends DefaultTableCellRenderer {
    	/*  colors must be defined at each level, or defaults to the first colour (info). */
        private final Color[] colors = {
    									ColorHash.getColor("LOG_INFO_COLOR"),
    									ColorHash.getColor("LOG_WARNING_COLOR"),
    									ColorHash.getColor("LOG_ERROR_COLOR"),
    									ColorHash.getColor("LOG_FATAL_COLOR"),
    									ColorHash.getColor("LOG_DEAD_COLOR")};
        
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
    	   int i = table.convertColumnIndexToModel(column);
		   // Model column 1 holds an ArrayList of text and severity, so only its first element is
		   // shown as text.
		   if (i == 1) {
			   setText(((ArrayList)value).get(0)+"");
		   }
		   else{
			   setText(value+"");
		   }
    	   // The severity used for colouring is read from the row's column 1 list, not from the
    	   // cell itself, so every column in a row shares one colour; that list's second element
    	   // must be an Integer-like value.
    	   ArrayList valueList = (ArrayList)table.getValueAt(row,table.convertColumnIndexToView(1));
    	   int severity = Integer.parseInt(valueList.get(1)+"");
    	   // Severities outside 0..4 fall back to the info colour rather than failing the array
    	   // lookup.
    	   if (severity < 0 || severity >= colors.length)
    		   severity = 0;
    	   setForeground(colors[severity]);
    	   return c;     
      }
    }
	
	
}
