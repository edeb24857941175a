package GUI;

import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import Services.LogXMLParser;
import Utils.Resource;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Observer;
import javax.swing.JTable;

public class JLogger extends JTable implements Observer{
    private int logCount   = 0;


    /*****************************************************************************
    * Appends one CIM log entry to the text file cimlog.txt.
    * @param cimLog
    *****************************************************************************/
    public void autoSaveCIMLogToFile(MR_EVT_DETAIL cimLog)
    {
        try
        {
            // Opens in append mode, so each call adds five lines to cimlog.txt and earlier entries
            // stay.
            PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter("cimlog.txt", true)));
            String[] values = new String[5];
            values[0] = logCount+"";
            out.println(values[0]);

            // Severity is written as a fixed "[Information, 0]" for every entry, whatever the
            // event carries.
            StringBuffer severity = new StringBuffer("");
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
            // Converts the epoch-2000 base to whole seconds, adds the entry's offset, then scales
            // back to millis. The base's millisecond field is not cleared by set(), so dividing by
            // 1000 drops it, e.g. base 946684800123 ms with offset 60 gives 946684860000 ms.
            cal.setTimeInMillis(((cal.getTimeInMillis()/1000)+time_stamp)*1000);
            NumberFormat df = new DecimalFormat ("00"); //two numbers in display
            StringBuffer temp = new StringBuffer("");
            temp.append(cal.get(Calendar.YEAR));
            // Calendar months run 0 to 11, so one is added to print January as 01.
            temp.append("-" + df.format(cal.get(Calendar.MONTH)+1));
            temp.append("-" + df.format(cal.get(Calendar.DATE)));
            temp.append("," + df.format(cal.get(Calendar.HOUR_OF_DAY)));
            temp.append(":" + df.format(cal.get(Calendar.MINUTE)));
            temp.append(":" + df.format(cal.get(Calendar.SECOND)));

            values[3] = temp.toString();
            out.println(values[3]);


            // The description is trimmed so padding or trailing whitespace around the text is not
            // written to the file.
            values[4] = (new String(cimLog.getdescription())).trim();
            out.println(values[4]);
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
        String cilLogFile = "."+ File.separator +"Framework" +File.separator + logFile + "_vuosd.dhdk";
        File cimfile = new File (cilLogFile);
        try{
                //Create file stream
                PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(filename)));
                out.println( VivaldiStartupDialog.PRODUCT_INFO + " " +
                             VivaldiStartupDialog.INSTALLER_VERSION +
                             Resource.getString("MSG_TXTLOGFILE_HEADER"," Event Log - Generated on ") +
                             new Date());

                // Adds one for the space printed between the product info and version, so the dash
                // rule below is as wide as the header line.
                int totalLength = VivaldiStartupDialog.PRODUCT_INFO.length()+1 +
                        VivaldiStartupDialog.INSTALLER_VERSION.length() +
                        Resource.getString("MSG_TXTLOGFILE_HEADER"," Event Log - Generated on ").length() +
                        new Date().toString().length();
                        
                // Starts with one dash and the loop adds totalLength more, so the rule is one
                // character longer than the header.
                StringBuffer h = new StringBuffer("-");
                for( int i = 0 ; i < totalLength ;i++)
                    h.append("-");
                out.println(h);
                
                // Reads the log named by logFile under Framework, one XML record per line, while
                // the output goes to the file the caller chose.
                BufferedReader in = new BufferedReader(new FileReader(cimfile));
                String line = null; int count = 0;
                String rawXMLMessage = new String();
                // Each line is parsed on its own; a line that fails to parse throws out of the
                // loop and ends the export silently.
                while ((line = in.readLine()) != null) {
                        LogXMLParser cResv = new LogXMLParser(line);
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
        String cilLogFile = "."+ File.separator +"Framework" +File.separator + logFile + "_vuosd.dhdk";
        File cimfile = new File (cilLogFile);
        try
        {
            // Resets the entry counter alongside the file so numbering starts again after
            // clearing.
            logCount = 0; 
            // Opening without append truncates the file to zero length; the writer is not closed
            // here.
            PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(cimfile)));
            out.print("");
        }
        catch(Exception ex)
        {}
    }
    
}
