/*
 * Builds and shows a modal Swing dialog for viewing and editing a battery backup unit's automatic
 * learn cycle settings. The settings are the mode (enable, disable or warn via event), a start day
 * and hour when the adapter reports a real-time scheduler, and a delay of up to 7 days plus hours.
 * The constructor reads the unit's properties from the device object and converts the stored
 * next-learn time into a displayed date. It then fills the controls, wires listeners and makes
 * itself visible, blocking until the dialog is closed. Apply and OK call performOperations, which
 * writes the choices back into the shared MR_BBU_PROPERTIES object and sends it through the helper
 * as an OperationDetails. The dialog observes the helper, and update reloads the properties on
 * certain event codes so nextLearnRefresh can rebuild the mode selection and next-learn label.
 */
package GUI;

import GUIHelper.AdapterHelper;
import GUIHelper.BBUHelper;

import KernelExceptions.VKInvalidOperationException;
import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;

import KernelServices.NotifyObject;

import RalviNex.LibraryAPI.StoreLib.MR_BBU_DESIGN_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_BBU_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_BBU_STATE;
import RalviNex.LibraryAPI.StoreLib.MR_BBU_STATUS;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASBatteryBackUp;

import Services.NetworkToJavaConverter;

import Utils.CustomMsgBox;
import Utils.GUIUtils;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Observable;
import java.util.Observer;
import java.util.TimeZone;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Implements Observer so the BBU helper can push event notifications into update while the dialog
 * is open; the constructor registers it, and OK or a confirmed Cancel unregister it before
 * disposing.
 */
public class BBUPropDialog extends VivaldiBaseDialog implements Observer
{

/**
 * Helper for the unit being edited. It supplies the cached BBU info, the SASBatteryBackUp device
 * object, the parent adapter read by getRealTimeScheduler, and issueOperation, and it is the
 * Observable this dialog listens to.
 */
private BBUHelper m_bbu;
/**
 * Edited in place by performOperations and attached as the operation parameter. It is replaced
 * with freshly read device properties after the constructor's refresh, after each Apply and in
 * update, so a later Apply starts from the device's latest values.
 */
private MR_BBU_PROPERTIES m_bbuProp;
private javax.swing.JCheckBox remindStartLearnCheckBox = new javax.swing.JCheckBox();
private javax.swing.JLabel comboLabel = null;
private javax.swing.JComboBox opModeCombo = null;
private javax.swing.JPanel comboPanel = null;
/**
 * Hour part of the learn delay, 0 to 23; it is disabled when the day part is 7, and
 * performOperations then counts its hours as zero.
 */
private javax.swing.JSpinner delayLearnCycle = null;
private javax.swing.JLabel hours = null;
/**
 * Placeholder buttons; the constructor replaces all three with new instances before attaching any
 * listener to them.
 */
private javax.swing.JButton m_okButton = new javax.swing.JButton();
private javax.swing.JButton m_apply = new javax.swing.JButton();
private javax.swing.JButton cancelButton = new javax.swing.JButton();
/**
 * Start-hour choices: indices 0 to 11 hold the AM hours starting at 12:00 AM and 12 to 23 the PM
 * hours, so the index equals the 24-hour clock hour. Created only when the adapter reports a
 * real-time scheduler.
 */
private javax.swing.JComboBox bbuTime = null;
/**
 * starttimepanel holds the start label and the day and hour combos and exists only with the
 * real-time scheduler; delayNLCPanel holds the delay row; autoPanel stacks the mode row, the
 * next-learn label and those two rows.
 */
private javax.swing.JPanel starttimepanel = null;
private javax.swing.JPanel delayNLCPanel = null;
private javax.swing.JPanel mainPanel = null;
private javax.swing.JPanel autoPanel = null;
private javax.swing.JLabel startOnLabel = null;
/**
 * Start-day choices with index 0 for Sunday through 6 for Saturday, which is Calendar.DAY_OF_WEEK
 * minus one; like bbuTime it exists only with the real-time scheduler.
 */
private javax.swing.JComboBox scheduleDay = null;
private javax.swing.JLabel delayTextLabel = null;
/**
 * Day part of the learn delay; the selected index is the number of days, 0 to 7.
 */
private javax.swing.JComboBox delayLearnCycleDays = null;
private javax.swing.JLabel daysTextLabel = null;
private RalviNex.SASAdapter.SASBBUInformation BBUInfo;
/**
 * Automatic learn mode as read from the unit: 0 enable, 1 disable, 2 warn via event, the same
 * numbering as the opModeCombo indices.
 */
private int iAutoLearnMode = 0;
/**
 * Stored learn delay split into whole days and leftover hours; a delay of 30 hours gives dayDelay
 * 1 and hourDelay 6, and 168 hours gives 7 and 0.
 */
private int dayDelay=0;
private int hourDelay =0;
/**
 * Formatters for the next-learn label, created in the constructor's editable layout and reused by
 * nextLearnRefresh, which runs only after that layout has been built.
 */
SimpleDateFormat nextScheduleDateFormat =null;
SimpleDateFormat nextScheduleDayOfTheWeekFormat =null;
SimpleDateFormat nextScheduleHourMinuteFormat =null;
/**
 * Fallback text passed to Resource.getString along with the next-learn label key; the constructor
 * leaves it null when the mode is 1.
 */
String strNextLearnText =null;
/**
 * Label showing the next learn or event time in row 1 of autoPanel; nextLearnRefresh removes it
 * and adds a newly built one.
 */
private JLabel objNextLearnLabel = null ;
/**
 * Shared constraints mutated between successive adds; GridBagLayout copies the constraints when a
 * component is added, so changing these fields afterwards does not move components already placed.
 */
GridBagConstraints gbcbbuautoPanel = null;
GridBagConstraints gbcBbuComboPanel = null;

/**
 * Operation sent to the helper; performOperations creates a new one on every call.
 */
OperationDetails od = null;

  /**
   * Text beside the mode combo describing the selected mode, produced by
   * getLearnClycleDescription.
   */
  JLabel autolearndescLable = new JLabel();

/** Constructor for changing battery properties
 */
    public BBUPropDialog(BBUHelper bbu, MR_BBU_PROPERTIES bbuProp)
    {
        // Properties start from the helper's cached BBU info and are re-read from the device
        // object once the editable layout refreshes it.
        m_bbu = bbu;
        BBUInfo = m_bbu.getBBUInfo();
        m_bbuProp = BBUInfo.getProperties();
        // Registered before the controls exist, so update checks opModeCombo for null before
        // redrawing; that check also covers the transparent-learn layout, where the combo is never
        // created.
        m_bbu.addObserver(this);
        MR_BBU_DESIGN_INFO bbudesignInfo = BBUInfo.getDesignInfo();
        
        try
        {
            // Design info from the live device replaces the cached copy; if the query throws any
            // of the three kernel exceptions, the design info from BBUInfo is kept.
            bbudesignInfo = ((SASBatteryBackUp)m_bbu.getDeviceObject()).getDesignInfo();
        }
        catch (   VKInvalidOperationException e)
        {
        }
        catch (   VKOperationFailedException e)
        {
        }
        catch (   VKNotRespondingException e)
        {
        }
        
        mainPanel = new javax.swing.JPanel();
        mainPanel.setLayout(new GridBagLayout());
        
        GridBagConstraints gbc = new GridBagConstraints();
        
        // Battery type is taken from the device object's information, not from the cached BBUInfo.
        MR_BBU_STATUS bBatteryStatus = ((SASBatteryBackUp)m_bbu.getDeviceObject()).getInformation().getStatus();
        
        // When transparent learns are reported and the battery type is 6, only a warning label and
        // the buttons are laid out. No learn controls are created and no listener can enable
        // Apply, so OK just closes the dialog without calling performOperations.
        boolean transLearn = (bbudesignInfo.gettransparentLearns()==1) && (bBatteryStatus.getbatteryType() == 6);
        if (transLearn ==true)
        {
            JLabel warningMessage = new JLabel(Resource.getString(
                    "AUTO_TRANSPARENT_TEXT",
                    "You cannot set the battery learn cycle properties because, the battery is under transparent learn cycle mode."
            ));
            
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.gridwidth = 1;
            gbc.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gbc.insets = new java.awt.Insets(10,15,30,15);
            mainPanel.add(warningMessage, gbc);
        }
        else
        {
            //Refresh to get the latest properties
            try
            {
                ((SASBatteryBackUp)m_bbu.getDeviceObject()).refresh();
            }
            catch (   VKNotRespondingException e)
            {
                
                e.printStackTrace();
            }
            catch (   VKOperationFailedException e)
            {
                
                e.printStackTrace();
            }

            // Read after the refresh above so the controls start from the device's current values;
            // if the refresh failed and only printed its stack trace, whatever properties the
            // device object already held are used.
            m_bbuProp = ((SASBatteryBackUp)m_bbu.getDeviceObject()).getInformation().getProperties();
            
            // getResourceMnemonic returns the display text first and, when the resource marks a
            // mnemonic, the mnemonic character as a second element, hence the length check before
            // setDisplayedMnemonic.
            String[] msg = Resource.getResourceMnemonic(Resource.getString(
                    "BBU_LEARN_DESC",
                    "Description: Sets the learn cycle properties for the battery backup unit"
            ));
            
            JLabel desc = new JLabel(msg[0]);
            if (msg.length == 2)
            {
                desc.setDisplayedMnemonic(msg[1].charAt(0));
            }
            
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.gridwidth = 1;
            gbc.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gbc.insets = new java.awt.Insets(10,15,10,0);
            gbc.weighty = 10;
            mainPanel.add(desc, gbc);

            
            autoPanel = new javax.swing.JPanel(new GridBagLayout());
            gbcbbuautoPanel = new GridBagConstraints();
            
            String[] auto = Resource.getResourceMnemonic(Resource.getString(
                    "AUTO_LEARN_CYCLE",
                    "Automatic (L)earn Mode:"
            ));
            comboLabel = new javax.swing.JLabel(auto[0]);
            if(auto.length == 2) comboLabel.setDisplayedMnemonic(auto[1].charAt(0));
            
            // Item order matters: performOperations maps index 0, 1 and 2 to the same mode
            // numbers, and getLearnClycleDescription switches on the index, so Enable, Disable and
            // Warn Via Event must keep these positions.
            String[] autoArray = {Resource.getString("TEXT_BBUAUTO_ENABLE","Enable"),
                    Resource.getString("TEXT_BBUAUTO_DISABLE","Disable"),
                    Resource.getString("AUTO_LEARN_WARN","Warn Via Event")};
            opModeCombo = new javax.swing.JComboBox(autoArray);
            opModeCombo.setSelectedIndex(0);
            comboLabel.setLabelFor(opModeCombo);
            
            // transLearn is re-evaluated from the design flag alone, so the mode combo is disabled
            // for any unit reporting transparent learns, even when its battery type is not 6; the
            // other controls still follow the stored mode.
            transLearn = (bbudesignInfo.gettransparentLearns() ==1);
            if (transLearn == true)
                opModeCombo.setEnabled(false);
            else
                opModeCombo.setEnabled(true);
            
            // comboPanel is one row: label in column 0, combo in column 1, and the mode
            // description in column 2 with a wider left inset.
            comboPanel = new javax.swing.JPanel(new GridBagLayout());
            gbcBbuComboPanel = new GridBagConstraints();
            gbcBbuComboPanel.anchor =  java.awt.GridBagConstraints.WEST;
            gbcBbuComboPanel.gridx =0;
            gbcBbuComboPanel.gridy =0;
            gbcBbuComboPanel.insets = new java.awt.Insets(5,5,5,0);
            /*adding combo to the panel */
            comboPanel.add(comboLabel,gbcBbuComboPanel);
            
            gbcBbuComboPanel.gridx =1;
            gbcBbuComboPanel.gridy =0;
           
            comboPanel.add(opModeCombo,gbcBbuComboPanel);
            gbcBbuComboPanel.gridx =2;
            gbcBbuComboPanel.gridy =0;
            gbcBbuComboPanel.insets = new java.awt.Insets(5,25,5,0);
            
            // The initial description follows the mode in the cached BBUInfo, not the refreshed
            // m_bbuProp.
            iAutoLearnMode = BBUInfo.getProperties().getautoLearnMode();
            autolearndescLable.setText(getLearnClycleDescription(iAutoLearnMode));
            comboPanel.add(autolearndescLable,gbcBbuComboPanel);
        
            gbcbbuautoPanel.anchor =  java.awt.GridBagConstraints.WEST;
            gbcbbuautoPanel.gridx =0;
            gbcbbuautoPanel.gridy =0;
            gbcbbuautoPanel.insets = new java.awt.Insets(5,5,5,0);
            
            autoPanel.add(comboPanel,gbcbbuautoPanel);
            
            // Learn delay in hours, split into days and hours for the controls; the full value,
            // not the split, is added to the displayed next-learn time below.
            short delay = NetworkToJavaConverter.getUnsignedVal(m_bbuProp.getLeanDelayInterval());
            dayDelay = delay/24;
            hourDelay = delay%24;
            
            
            // Chooses the label fallback text by mode: event generation for warn mode, learn cycle
            // for enable; disable leaves it null.
            if(iAutoLearnMode == 2)
            {
                strNextLearnText = Resource.getString("BBU_NEXTEVENT_GENERATION","Next Event Generation Time:") ;
            }
            else if (iAutoLearnMode == 0)
            {
                strNextLearnText = Resource.getString("BBU_NEXTLEARN_CYCLE","Next Learn Cycle Time") ;
            }
            
            // The device value is in seconds and is scaled to milliseconds below, before being
            // added to the base instant.
            long timeNextLearnCycle = (long)m_bbuProp.getnextLeanTime();
            // This mode comes from the refreshed m_bbuProp, whereas iAutoLearnMode came from the
            // cached BBUInfo; the schedule computation uses this one and the label wording uses
            // the other.
            byte autoLearnMode = m_bbuProp.getautoLearnMode();
            Date nextSchedule = null;
            
            try{
                timeNextLearnCycle = timeNextLearnCycle*1000;
                // Disabled mode or a zero stored time leaves nextSchedule null, which the label
                // code shows as None.
                if (autoLearnMode == 1 || timeNextLearnCycle == 0) nextSchedule = null;
                else{
                    /*using nextlearn time and delay value to find the next schedule day date of week  and day time  */
                    /* next learn time is the number of seconds elapsed since January 1, 2000, 00:00:00 */
                    Calendar cal = new GregorianCalendar(2000,Calendar.JANUARY,1,0,0,0);
                    // The base is local midnight, because this GregorianCalendar constructor uses
                    // the default time zone, so the device count is treated as local wall-clock
                    // time.
                    long jan012000_00_00_00 = cal.getTimeInMillis();
                    TimeZone tz1 = TimeZone.getDefault();

                    cal.setTimeInMillis(jan012000_00_00_00+timeNextLearnCycle);//add next learn in milliseconds in Jan 1 2000 millis val

                    // If the resulting instant falls in daylight saving time, the zone's DST
                    // offset is subtracted; the whole delay is then added as hours. A stored value
                    // of 86400 seconds, one day after the base, with a 30-hour delay outside DST
                    // shows the base plus 54 hours, two days later at 6:00 AM.
                    boolean  dstSavings =tz1.inDaylightTime(cal.getTime());

                    System.out.println("dstSavings:" +dstSavings);
                    if (dstSavings==true)
                    {
                        long dstSavingsInMillis = tz1.getDSTSavings();
                        cal.setTimeInMillis(jan012000_00_00_00+timeNextLearnCycle-dstSavingsInMillis+(delay*60*60*1000));//hour
                        nextSchedule = cal.getTime();//sub DSTSaving value from the Next learn time

                    }
                    else
                    {
                        cal.setTimeInMillis(jan012000_00_00_00+timeNextLearnCycle+(delay*60*60*1000));//hour
                        nextSchedule = cal.getTime();
                    }
                }
                
            }catch (Exception e)
            {
                System.out.println(e.getMessage());
            }
            
            // These patterns produce text such as "Monday," then the month name, two-digit day and
            // year, then "6:00 AM", joined with spaces and the localized "At".
            nextScheduleDayOfTheWeekFormat = new SimpleDateFormat("EEEE,");
            nextScheduleDateFormat = new SimpleDateFormat("MMMM dd,yyyy");
            nextScheduleHourMinuteFormat = new SimpleDateFormat("h:mm a");
            
            // Each mode has four label shapes, picked by which delay parts are non-zero, ending in
            // a suffix such as "(including 1 day(s) and 6 hour(s) delay)". Enable uses the
            // next-learn key, warn uses the event-generation key, and disable always shows None.
            if(iAutoLearnMode == 0)
            {
                if(nextSchedule == null)
                {
                    objNextLearnLabel = new JLabel(Resource.getString("NEXT_LEARN_CYCLE_TIME",strNextLearnText) + " "+ Resource.getString("COER_MODE_NONE",  "None"));
                }
                else if(dayDelay == 0 && hourDelay ==0 )
                {
                    objNextLearnLabel = new JLabel(Resource.getString("NEXT_LEARN_CYCLE_TIME",strNextLearnText) + " "+ nextScheduleDayOfTheWeekFormat.format(nextSchedule) + " " + nextScheduleDateFormat.format(nextSchedule) + " " + Resource.getString("BBU_AT","At")+" "+ nextScheduleHourMinuteFormat.format(nextSchedule));
                    
                }
                else if(dayDelay != 0 && hourDelay ==0)
                {
                    objNextLearnLabel = new JLabel(Resource.getString("NEXT_LEARN_CYCLE_TIME",strNextLearnText) + " "+ nextScheduleDayOfTheWeekFormat.format(nextSchedule) + " " + nextScheduleDateFormat.format(nextSchedule) + " "+ Resource.getString("BBU_AT","At") + " "+ nextScheduleHourMinuteFormat.format(nextSchedule)+" "+Resource.getString("INCLUDING","(including")+" "+dayDelay+" "+Resource.getString("BBU_DAYS","day(s)")+" "+ Resource.getString("BBU_DELAY","delay)"));
                }
                else if(dayDelay==0 && hourDelay !=0)
                {
                    objNextLearnLabel = new JLabel(Resource.getString("NEXT_LEARN_CYCLE_TIME",strNextLearnText) + " "+ nextScheduleDayOfTheWeekFormat.format(nextSchedule) + " " + nextScheduleDateFormat.format(nextSchedule) + " "+ Resource.getString("BBU_AT","At") + " "+ nextScheduleHourMinuteFormat.format(nextSchedule)+" "+Resource.getString("INCLUDING","(including")+" "+ " "+ hourDelay + " "+ Resource.getString("DELAY_HOURS","hour(s)") + " "+ Resource.getString("BBU_DELAY","delay)"));
                }
                else
                {
                    objNextLearnLabel = new JLabel(Resource.getString("NEXT_LEARN_CYCLE_TIME",strNextLearnText) + " "+ nextScheduleDayOfTheWeekFormat.format(nextSchedule) + " " + nextScheduleDateFormat.format(nextSchedule) + " "+ Resource.getString("BBU_AT","At") + " " + nextScheduleHourMinuteFormat.format(nextSchedule)+" "+ Resource.getString("INCLUDING","(including")+" "+dayDelay+" "+Resource.getString("BBU_DAYS","day(s)")+" "+ Resource.getString("BBU_AND","and")+" "+ hourDelay+ " "+Resource.getString("DELAY_HOURS","hour(s)")+" "+Resource.getString("BBU_DELAY","delay)"));
                }
            }
            else
            {
				// Warn mode uses the same four shapes as enable, under the event-generation key.
				if(iAutoLearnMode == 2)
                {
                    if(nextSchedule == null)
                    {
                        objNextLearnLabel = new JLabel(Resource.getString("BBU_NEXTEVENT_GENERATION_TIME",strNextLearnText)+ " " +Resource.getString("COER_MODE_NONE",  "None"));
                    }
                    else if(dayDelay == 0 && hourDelay ==0 )
                    {
                        objNextLearnLabel = new JLabel(Resource.getString("BBU_NEXTEVENT_GENERATION_TIME",strNextLearnText)+ " "+nextScheduleDayOfTheWeekFormat.format(nextSchedule) + " " + nextScheduleDateFormat.format(nextSchedule) + " " + Resource.getString("BBU_AT","At")+" "+ nextScheduleHourMinuteFormat.format(nextSchedule));

                    }
                    else if(dayDelay != 0 && hourDelay ==0)
                    {
                        objNextLearnLabel = new JLabel(Resource.getString("BBU_NEXTEVENT_GENERATION_TIME",strNextLearnText)+ " "+nextScheduleDayOfTheWeekFormat.format(nextSchedule) + " " + nextScheduleDateFormat.format(nextSchedule) + " "+ Resource.getString("BBU_AT","At") + " "+ nextScheduleHourMinuteFormat.format(nextSchedule)+" "+Resource.getString("INCLUDING","(including")+" "+dayDelay+" "+Resource.getString("BBU_DAYS","day(s)")+" "+ Resource.getString("BBU_DELAY","delay)"));
                    }
                    else if(dayDelay==0 && hourDelay !=0)
                    {
                        objNextLearnLabel = new JLabel(Resource.getString("BBU_NEXTEVENT_GENERATION_TIME",strNextLearnText)+ " "+nextScheduleDayOfTheWeekFormat.format(nextSchedule) + " " + nextScheduleDateFormat.format(nextSchedule) + " "+ Resource.getString("BBU_AT","At") + " "+ nextScheduleHourMinuteFormat.format(nextSchedule)+" "+Resource.getString("INCLUDING","(including")+" "+ " "+ hourDelay + " "+ Resource.getString("DELAY_HOURS","hour(s)") + " "+ Resource.getString("BBU_DELAY","delay)"));
                    }
                    else
                    {
                        objNextLearnLabel = new JLabel(Resource.getString("BBU_NEXTEVENT_GENERATION_TIME",strNextLearnText)+ " "+nextScheduleDayOfTheWeekFormat.format(nextSchedule) + " " + nextScheduleDateFormat.format(nextSchedule) + " "+ Resource.getString("BBU_AT","At") + " "+ nextScheduleHourMinuteFormat.format(nextSchedule)+" "+ Resource.getString("INCLUDING","(including")+" "+dayDelay+" "+Resource.getString("BBU_DAYS","day(s)")+" "+ Resource.getString("BBU_AND","and")+" "+ hourDelay+ " "+Resource.getString("DELAY_HOURS","hour(s)")+" "+Resource.getString("BBU_DELAY","delay)"));
                    }
                }
				else if(iAutoLearnMode == 1)
				{
						objNextLearnLabel = new JLabel(Resource.getString("NEXT_LEARN_CYCLE_TIME",strNextLearnText)+ " "+Resource.getString("COER_MODE_NONE",  "None"));
				}
            }
            
            // Places the next-learn label in row 1 of autoPanel, directly below the mode row.
            if(gbcbbuautoPanel!=null || objNextLearnLabel!=null)
            {
                gbcbbuautoPanel.gridx = 0;
                gbcbbuautoPanel.gridy = 1;
                gbcbbuautoPanel.insets = new java.awt.Insets(5,5,5,0);
                autoPanel.add(objNextLearnLabel,gbcbbuautoPanel);
            }

	// The start day and hour row is built only when the adapter reports real-time scheduler value
	// 1; every later use of startOnLabel, scheduleDay and bbuTime sits behind the same check.
	if(getRealTimeScheduler() == 1)
            {

                /*start on label */
                long currentTime = (long)m_bbuProp.getnextLeanTime();
                // Uses the same seconds-to-local-time conversion as the label, but without the
                // delay, so the day and hour combos preselect the stored next learn time itself.
                currentTime = currentTime*1000;
                Calendar cal = new GregorianCalendar(2000,Calendar.JANUARY,1,0,0,0);

                long jan012000_00_00_00 = cal.getTimeInMillis();
                TimeZone tz1 = TimeZone.getDefault();

                cal.setTimeInMillis(jan012000_00_00_00+currentTime);//add next learn in milliseconds in Jan 1 2000 millis val

                boolean dstSaving = tz1.inDaylightTime(cal.getTime());
                if (dstSaving==true)
                {
                    long dstSavingsInMillis = tz1.getDSTSavings();
                    cal.setTimeInMillis(jan012000_00_00_00+currentTime-dstSavingsInMillis);//sub DSTSaving value from the Next learn time
                }
                else
                {
                    cal.setTimeInMillis(jan012000_00_00_00+currentTime);
                }
                
                String msgdesc[] = Resource.getResourceMnemonic(Resource.getString(
                        "START_ON",
                        "(S)tart on:"
                                                                                  ));
                startOnLabel = new javax.swing.JLabel(msgdesc[0]);
                if (msgdesc.length == 2)
                {
                    startOnLabel.setDisplayedMnemonic(msgdesc[1].charAt(0));
                }
                
                String dayOfWeek[] = {Resource.getString("DAY_SUNDAY_TEXT","Sunday"),
                                      Resource.getString("DAY_MONDAY_TEXT","Monday"),
                                      Resource.getString("DAY_TUESDAY_TEXT","Tuesday"),
                                      Resource.getString("DAY_WEDNESDAY_TEXT","Wednesday"),
                                      Resource.getString("DAY_THURSDAY_TEXT","Thursday"),
                                      Resource.getString("DAY_FRIDAY_TEXT","Friday"),
                                      Resource.getString("DAY_SATURDAY_TEXT","Saturday")
                };
                
                scheduleDay = new javax.swing.JComboBox(dayOfWeek);
                startOnLabel.setLabelFor(scheduleDay);
                // Index 0 is Sunday in dayOfWeek, so Saturday's value 7 becomes index 6.
                int selectedDay = cal.get(Calendar.DAY_OF_WEEK);
                /*day of week constants in Calendar start from 1*/
                selectedDay=selectedDay-1;
                scheduleDay.setSelectedIndex(selectedDay);

                /*creating time in HH:00 format    */
                bbuTime = new javax.swing.JComboBox();
                // Twelve two-digit hour strings are added twice, first with AM and then with PM,
                // giving 24 items in clock order from midnight; performOperations parses the first
                // two characters back into an hour.
                String timeinAM_PM_Array[] = {"12:00","01:00","02:00","03:00","04:00","05:00","06:00","07:00","08:00","09:00","10:00","11:00",};
                
                for (int i=0;i<timeinAM_PM_Array.length;i++)
                {
                    bbuTime.addItem(timeinAM_PM_Array[i]+" "+Resource.getString("TIME_AM_TEXT","AM"));
                }
                for (int i=0;i<timeinAM_PM_Array.length;i++)
                {
                    bbuTime.addItem(timeinAM_PM_Array[i]+" "+Resource.getString("TIME_PM_TEXT","PM"));
                }
                
                /*HH:00 AM/PM string from Date  obj        */
                int ampmval = cal.get(Calendar.AM_PM);
                /*will return 0 if its AM and  1 if its PM    */
                String amPm = (ampmval==0)? Resource.getString("TIME_AM_TEXT","AM"):Resource.getString("TIME_PM_TEXT","PM");
                String time="";
                // Calendar.HOUR runs 0 to 11, so 3 PM gives "03:00 PM" and noon or midnight give
                // "00:00".
                int hour = cal.get(Calendar.HOUR);
                if (hour < 10)
                {
                    /*adding single digit hr values  with 0 (like 01 , 02) to be in format HH:MM */
                    time = "0";
                }
                /*range of Hour is from 0 to 11(Calendar.HOUR)*/
                time += new Integer((cal.get(Calendar.HOUR))).toString() + ":00" +" "+amPm;
                
                // Noon is rewritten to match the "12:00 PM" item. Midnight's "00:00 AM" matches no
                // item, so setSelectedItem leaves the default first item, "12:00 AM", selected.
                if (time.equals("00:00 PM"))time = "12:00 PM";
                bbuTime.setSelectedItem(time);
                starttimepanel = new javax.swing.JPanel(new FlowLayout(FlowLayout.LEFT));
                
                /*add start on label, day of week and time combo boxes to the panel*/
                starttimepanel.add(startOnLabel);
                starttimepanel.add(scheduleDay);
                starttimepanel.add(bbuTime);
                // Row 4 of autoPanel; the empty rows 2 and 3 have no height in GridBagLayout.
                gbcbbuautoPanel.gridy=4;
                gbcbbuautoPanel.insets = new java.awt.Insets(5,0,5,0);
                autoPanel.add(starttimepanel,gbcbbuautoPanel);
                
                
            }
            
            /* delay next learn cycle by day(s)*/
            
            String msgd[] = Resource.getResourceMnemonic(Resource.getString(
                    "DELAY_NEXT_LEARN_CYCLE",
                    "(D)elay next learn cycle by"
            ));
            delayTextLabel = new javax.swing.JLabel(msgd[0]);
            if (msgd.length == 2)
            {
                delayTextLabel.setDisplayedMnemonic(msgd[1].charAt(0));
            }
            // The index equals the number of days, so 7 is the largest choice, matching the
            // 168-hour cap checked in performOperations.
            String[] day={"0","1","2","3","4","5","6","7"};
            delayLearnCycleDays = new javax.swing.JComboBox(day);
            delayTextLabel.setLabelFor(delayLearnCycleDays);
            // Preselects the stored days before the listener is attached, so this does not enable
            // Apply.
            delayLearnCycleDays.setSelectedIndex(dayDelay);
            daysTextLabel = new javax.swing.JLabel(Resource.getString("DAYS_TEXT","day(s)"));
            // hourDelay is a remainder by 24, so it always fits the model's range of 0 to 23.
            delayLearnCycle = new JSpinner(new SpinnerNumberModel(hourDelay,0,23,1));
            
            delayLearnCycle.setValue(hourDelay);
            hours = new javax.swing.JLabel(Resource.getString("DELAY_HOURS","hour(s)")+" "+Resource.getString("BBU_NOTE_TEXT","(Note: Please enter a value between 0 to 23 hours.)"));
            delayNLCPanel = new javax.swing.JPanel(new FlowLayout(FlowLayout.LEFT));
            
            /*add delayText , days Text , hour Text daysTextLabel lables to delay next Learn Cycle pannel */
            delayNLCPanel.add(delayTextLabel);
            delayNLCPanel.add(delayLearnCycleDays);
            delayNLCPanel.add(daysTextLabel);
            delayNLCPanel.add(delayLearnCycle);
            delayNLCPanel.add(hours);
            // Any day change enables Apply; choosing 7 days disables the hour spinner, and
            // performOperations then adds no hours, keeping the total at 168.
            delayLearnCycleDays.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt){
                    m_apply.setEnabled(true);
                    if(delayLearnCycleDays.getSelectedIndex() == 7)
                    {
                        delayLearnCycle.setEnabled(false);
                    }
                    else
                    {
                        delayLearnCycle.setEnabled(true);
                    }
                }
            });
            gbcbbuautoPanel.gridx = 0;
            gbcbbuautoPanel.gridy = 6;
            gbcbbuautoPanel.insets = new java.awt.Insets(0,0,5,0);
            autoPanel.add(delayNLCPanel,gbcbbuautoPanel);
            
            // The mode is read again from the helper's BBUInfo to set the combo and the enabled
            // state of the dependent controls. This runs before the combo's listener is attached,
            // so the initial selection neither enables Apply nor rewrites the description.
            BBUInfo = m_bbu.getBBUInfo();
            iAutoLearnMode = BBUInfo.getProperties().getautoLearnMode();
            if(iAutoLearnMode == 1){
                opModeCombo.setSelectedIndex(1);
                opModeComboDisabled();
            }
            else if(iAutoLearnMode == 2)
            {
                opModeCombo.setSelectedIndex(2);
                opModeComboDisabled();
            }
            else if(iAutoLearnMode == 0 )
            {
                opModeCombo.setSelectedIndex(0);
                opModeComboEnabled();
                // opModeComboEnabled has just switched the spinner on, so a stored 7-day delay
                // needs it switched off again.
                if(dayDelay == 7)
                {
                    delayLearnCycle.setEnabled(false);
                }
            }
            
            // A user mode change enables Apply and updates the description. Only Enable turns the
            // schedule and delay controls on; Disable and Warn both turn them off.
            opModeCombo.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt){
                    int opModeSelected=opModeCombo.getSelectedIndex();
                    m_apply.setEnabled(true);
                    autolearndescLable.setText(getLearnClycleDescription(opModeSelected)) ;

                    if(opModeCombo.getSelectedIndex() == 0 )
                    {
                        opModeComboEnabled();
                    }
                    else if(opModeCombo.getSelectedIndex() == 1 )
                    {
                        opModeComboDisabled();
                    }
                    else if(opModeCombo.getSelectedIndex() == 2)
                    {
                        opModeWarnEnabled();
                    }
                }
            });
            
            // The start day and hour only enable Apply; their values are read when
            // performOperations runs.
            if(getRealTimeScheduler() == 1)
            {
                if(scheduleDay != null)
                {
                    scheduleDay.addActionListener(new ActionListener()
                    {
                        public void actionPerformed(ActionEvent evt){
                            m_apply.setEnabled(true);
                        }
                    });
                }
                bbuTime.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent evt){
                        m_apply.setEnabled(true);
                    }
                });
            }
            
            // Any spinner change, typed or stepped, enables Apply.
            delayLearnCycle.addChangeListener(new ChangeListener()
            {
                public void stateChanged(ChangeEvent evt)
                {
                    m_apply.setEnabled(true);
                }
            });
            // The options panel sits in row 3 of mainPanel, below the description.
            gbc.gridy = 3;
            gbc.insets = new java.awt.Insets(0,15,0,15);
            gbc.weighty = 350;
            mainPanel.add(autoPanel, gbc);
        }
        
        
        // The buttons are created here, replacing the field-initializer instances. The earlier
        // listeners read the m_apply field when they fire, so they act on this new Apply button.
        JPanel bbuSouthPanel = new JPanel(new GridLayout(1, 0, 10, 10));
        String[] msg1 = Resource.getResourceMnemonic(Resource.getString(
                "BBU_APPLY",
                "(A)pply"
        ));
        m_apply = new JButton(msg1[0]);
        if(msg1.length == 2)
        {
            m_apply.setMnemonic(msg1[1].charAt(0));
        }
        this.getRootPane().setDefaultButton(m_apply);
        
        String[] okLabel1 = Resource.getResourceMnemonic(Resource.getString(
                "ABOUT_OKBUTTON_TEXT",
                "OK"
        ));
        m_okButton = new JButton(okLabel1[0]);
        // Setting OK as default right after Apply means Enter triggers OK.
        this.getRootPane().setDefaultButton(m_okButton);
        
        String[] closeLabel = Resource.getResourceMnemonic(Resource.getString(
                "BUTTON_CLOSE",
                "Cancel"
        ));
        cancelButton = new JButton(closeLabel[0]);
        
        
        bbuSouthPanel.add(m_apply);
        bbuSouthPanel.add(m_okButton);
        bbuSouthPanel.add(cancelButton);
        
        gbc.gridy = 5;
        gbc.insets = new java.awt.Insets(0,0,10,15);
        gbc.anchor = java.awt.GridBagConstraints.LAST_LINE_END;
        
        mainPanel.add(bbuSouthPanel, gbc);
        // Cancel asks for confirmation through windowClosingOption before closing.
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt){
                windowClosingOption();
            }
        });
        
        
        // Apply starts disabled and is switched on only by edits to the controls, which also lets
        // OK tell whether there is anything to send.
        m_apply.setEnabled(false);
        m_apply.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                // Sends the changes, then refreshes the device and reloads m_bbuProp, so a later
                // Apply edits current values rather than the object just sent; refresh failures
                // are only printed.
                performOperations();
                try{
                    ((SASBatteryBackUp)m_bbu.getDeviceObject()).refresh();
                }
                catch (   VKNotRespondingException e)
                {
                    
                    e.printStackTrace();
                }
                catch (   VKOperationFailedException e)
                {
                    
                    e.printStackTrace();
                }
                
                m_bbuProp = ((SASBatteryBackUp)(m_bbu.getDeviceObject())).getInformation().getProperties();
            }
            
        });
        
        m_okButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt)
            {
                // OK sends only when Apply is enabled, meaning there are unsent edits. The dialog
                // closes either way, including when performOperations returned after the
                // delay-limit message or after the user declined the disable warning.
                if(m_apply.isEnabled())
                {
                    performOperations();
                }
                // OK, like Cancel, removes this dialog as an observer before closing.
                m_bbu.deleteObserver(BBUPropDialog.this);
                BBUPropDialog.this.dispose();
            }
        });
        
        this.add(mainPanel, BorderLayout.WEST);
        
        this.setTitle(Resource.getString(
                "BBU_OPERATION_SET_LEARN_PROP_TITLE",
                "Set Learn Cycle Properties"));
        // The dialog is modal and made visible at the end of the constructor, so the code creating
        // it blocks until it is disposed; all listeners must be attached before this point.
        this.setModal(true);
        this.setResizable(false);
        
        // pack fixes the final size before centring, which depends on that size.
        this.pack();
        GUIUtils.centerDialogOnScreen(this);
        this.setVisible(true);
    }
    
    /**
     * Closes only after the user confirms; declining keeps the dialog open and still registered as
     * an observer.
     */
    private void windowClosingOption()
    {
        boolean choice = CustomMsgBox.confirm(mainPanel, Resource.getString("BBU_CLOSE", "Do you want to close the wizard ?"));
        
        if(choice == true)
        {
            m_bbu.deleteObserver(this);
            dispose();
        }
    }
    
    /**
     * Reads the real-time scheduler flag from the parent adapter's controller info on each call;
     * the parent must be an AdapterHelper or the cast throws. A value of 1 turns on the start day
     * and hour controls.
     */
    private int getRealTimeScheduler() {
	    int scheduler = ((AdapterHelper)m_bbu.getParent()).getAdapterInfo().
				getadapterOperationsEx_MR_CTRL_INFO().getRealTimeScheduler();
		return scheduler; 
	}

    /**
     * Shows the prepared option pane as a dialog owned by this one, with the program icon.
     * JOptionPane.createDialog returns a modal dialog, so this blocks until the message is
     * dismissed.
     */
    private void createDialog(JOptionPane pane, String title)
    {
        JDialog dialog = pane.createDialog(this,title);
        dialog.setIconImage(Toolkit.getDefaultToolkit().getImage(Resource.getString("LSI_PROGRAM_ICON_16")));
        dialog.setVisible(true);
    }
    
    /**
     * Writes the form's choices into m_bbuProp and issues them as one operation. It first rechecks
     * two conditions that forbid changes and disposes the dialog without sending if either holds,
     * then branches on the mode combo index.
     */
    private void performOperations()
    {
    	// A fresh OperationDetails with code 5 is built on every call and receives m_bbuProp as
    	// its parameter in each branch that sends.
    	od = new OperationDetails(5,"","",null);
        MR_BBU_STATE learnMode = null;
                
        try
        {
            // The learn-state query can fail with any of the three kernel exceptions; learnMode
            // then stays null and the support check below is skipped.
            learnMode = ((SASBatteryBackUp)m_bbu.getDeviceObject()).getStatus().getMr_bbu_status_detail().getMR_BBU_STATE();
        }
        catch (   VKInvalidOperationException e)
        {
        }
        catch (   VKOperationFailedException e)
        {
        }
        catch (   VKNotRespondingException e)
        {
        }
        
        // Status and design info come from the device's current information, so the
        // transparent-learn test reflects the unit's state at send time.
        MR_BBU_STATUS bBatteryStatus = ((SASBatteryBackUp)m_bbu.getDeviceObject()).getInformation().getStatus();
        MR_BBU_DESIGN_INFO bbudesignInfo = ((SASBatteryBackUp)m_bbu.getDeviceObject()).getInformation().getDesignInfo();
        /*no learn cycle properties can be set while the battery is in transparent learn mode*/
        boolean transLearn = (bbudesignInfo.gettransparentLearns() ==1) && (bBatteryStatus.getbatteryType() == 6);
        if(transLearn==true) {
            this.dispose();
            return;
        }
        
        /*auto learn mode is not supported by this BBU*/
        if((learnMode !=null) &&( learnMode.getAutoLearnModeSupport() == 0))
        {
            this.dispose();
            return;
        }


        // Warn via event sends mode 2 at once, turns Apply off and shows an information box saying
        // an event will announce when to start a manual learn cycle; schedule and delay values are
        // left as they were.
        if(opModeCombo.getSelectedIndex()==2)
        {
            m_bbuProp.setautoLearnMode((byte)2);
            od.setParameter(m_bbuProp);
            m_bbu.issueOperation(od);
             m_apply.setEnabled(false);
            String dialogandlabeltitle = Resource.getString("BBU_REMIND_LEARN_INFO_MESSAGE_TITLE","Information - Alert mode") ;
            String infomessage = Resource.getString("BBU_REMIND_LEARN_INFO_MESAGE","<html>An event will be generated to notify you when to start the manual learn<br>cycle. Manual Learn Cycle can be started using Start Manual Learn<br>Cycle option on BBU node in the physical view.<br><br></html>");
            JOptionPane jp = new JOptionPane(infomessage,JOptionPane.INFORMATION_MESSAGE);
            createDialog( jp, dialogandlabeltitle );
        }
        else if(opModeCombo.getSelectedIndex()==0) {
            // Enable writes mode 0, then a new next learn time when the start controls exist, then
            // the delay interval, and sends them together.
            m_bbuProp.setautoLearnMode((byte)0);
            int hourVal;
            
            if(getRealTimeScheduler() == 1)
            {
				
                /*step1 start HH*/
                String stHHMM = bbuTime.getSelectedItem().toString();
                String stSelectedHour = stHHMM.substring(0,2);//HH
                
                int selectedHour = (new Integer(stSelectedHour)).intValue();
                int isPM =(bbuTime.getSelectedIndex()>11)?1:0;
                if((isPM==1) && (selectedHour != 12) ){
                    /*if its P.M add 12 */
                    selectedHour+=12;
                }
                else if((isPM==0) && (selectedHour==12) )
                {
                    /*If its A.M and the hour =12 decrement by 12*/
                    selectedHour=selectedHour-12;
                }
                System.out.println("selHour:"+selectedHour);
                /*step1 end HH */
                int seldayofweek = scheduleDay.getSelectedIndex();
                System.out.println("seldayofweek:"+seldayofweek);
                // Current local time; the seconds until the chosen start are built from its hour,
                // minute and second fields.
                Calendar presentTime = GregorianCalendar.getInstance();
                /*to match the GregorianCalendar.getInstance type starting from 1*/
                seldayofweek++;
                int presentDayofWeek = presentTime.get(Calendar.DAY_OF_WEEK);
                int  presentHour = presentTime.get(Calendar.HOUR_OF_DAY);//returns in 24 hour format
                System.out.println("presentHour:"+presentHour);
                long presentHourInSeconds = presentHour*60*60;
                int presentMin =presentTime.get(Calendar.MINUTE);
                System.out.println("presentMin:"+presentMin);
                
                int presentSec = presentTime.get(Calendar.SECOND);
                System.out.println("presentSec:"+presentSec);
                /*timeleftin the current minute*/
                int timeLeftInCurrentMinute = 60-presentSec;
                
                /*Hour computatation*/
                hourVal= selectedHour;
                long hourValInSeconds = hourVal*60*60;
                /*conditions for switching day*/
                int dayscount = 0;
                long secsForRemTillLearn = 0;
                /*while user switched  to different day(s)*/
                long  timeLeftInCurrentDay = ((24-(presentHour+1))*60*60);
                
                // timeLeftInCurrentDay above counts the whole hours after the current one, and
                // this line the whole minutes after the current one. At 14:20:30 they are
                // (24-15)*3600 = 32400 and (60-21)*60 = 2340, with timeLeftInCurrentMinute 30.
                // presentHourInSec is the end of the current hour measured from midnight, 15*3600.
                long timeLeftInCurrentSecs = ((60-(presentMin+1))*60);
                long presentHourInSec = (presentHour+1)* 60 *60;
                // Same day and a later hour. For example, from 14:20:30 to a 17:00 start, hrInSecs
                // = 17*3600 - 15*3600 = 7200; adding 2340 and 30 gives 9570 seconds, which lands
                // on 17:00:00.
                if(seldayofweek == presentDayofWeek  && (hourVal> presentHour))
                {
                    /*  while the field start on is same as present day and the selected time hour is greater than the present hour*/
                    dayscount=0;
                    long hrInSecs =  hourValInSeconds - presentHourInSec;
                    long nohrInSec  =  hourValInSeconds-presentHourInSeconds;
                    // The four cases differ in which partial minute and partial hour are added;
                    // with minute and second both zero, the plain hour difference nohrInSec is
                    // used, such as 3*3600 from 14:00:00 to 17:00.
                    if(presentSec > 0)
                    {
                        if(presentMin > 0)
                        {
                            /* when present sec and presentMin is non zero
                             *  no of hours to set in seconds = Rem sec left in this hr + min left in current hr + no of selected hours value  */
                            secsForRemTillLearn = hrInSecs + timeLeftInCurrentSecs + timeLeftInCurrentMinute;
                        }
                        else
                        {
                            /*  while presentSec is >0 , and presentMin is ==0
                             *  no of hours to set in seconds = min left in this hr + Rem sec left in this minute  + no of selected hours value.  */
                            secsForRemTillLearn = hrInSecs  + timeLeftInCurrentSecs + timeLeftInCurrentMinute ;
                        }
                    }
                    else
                    {
                        if(presentMin >0 )
                        {
                            /*  when present sec is ==0 and present min is >0
                             *  no of hours to set in seconds = Rem min left in this hr + no of selected hours value.  */
                            secsForRemTillLearn = hrInSecs  + timeLeftInCurrentSecs ;
                        }
                        else
                        {
                            /*  when present sec =0  and present min ==0
                             *no of hours to set in seconds = no of selected hours value.  */
                            secsForRemTillLearn = nohrInSec;
                        }
                    }
                }
                else
                {
                    // Any other day, or today at an hour already reached: the loop counts whole
                    // days up to the day before the chosen one, then the rest of today and the
                    // chosen hour are added. Saturday must be mapped to 0 because the loop wraps
                    // at 7 back to 0; starting from 7 it would reach 8 and never match a 1-to-7
                    // value.
                    if(presentDayofWeek ==7)
                    {
                        /*when day== saturday and selected day is is sunday*/
                        presentDayofWeek= 0;
                    }
                    // Counts days: Tuesday (3) to Thursday (5) gives 1, and choosing today again
                    // gives 6, so a start hour already reached today goes to the same weekday next
                    // week.
                    while(presentDayofWeek+1!=seldayofweek)
                    {
                        dayscount++;
                        presentDayofWeek++;
                        if(presentDayofWeek == 7)
                        {
                            presentDayofWeek = 0;
                        }
                    }
                    
                    // Example: on Tuesday at 14:20:30 with Thursday 17:00 chosen, 32400 + 2340 +
                    // 30 reaches Wednesday 00:00, the one counted day is added later, and 17*3600
                    // more gives Thursday 17:00.
                    if (presentSec>0)
                    {
                        if(presentMin>0)
                        {
                            /* no of hours to set in seconds = secs left in the present day after the current hr +
                             * secs left in the current hr + secs left in the current minute + secs for the selected hr */
                            secsForRemTillLearn = timeLeftInCurrentDay+  timeLeftInCurrentSecs + timeLeftInCurrentMinute + hourValInSeconds;
                        }
                        else
                        {
                            /*no of hours to set in seconds = secs left in the present day after the current hr +
                             * secs left in the current hr + secs left in the current minute + secs for the selected hr */
                            secsForRemTillLearn = timeLeftInCurrentDay + timeLeftInCurrentSecs + timeLeftInCurrentMinute + hourValInSeconds ;
                        }
                    }
                    else
                    {
                        if(presentMin>0)
                        {
                            
                            /*no of hours to set in seconds = secs left in the present day after the current hr +
                             * secs left in the current hr + secs for the selected hr */
                            secsForRemTillLearn = (timeLeftInCurrentDay +timeLeftInCurrentSecs + hourValInSeconds ) ;
                        }
                        else
                        {
                            /*no of hours to set in seconds = secs left in the present day after the current hr
                             * + seconds for selected hrs */
                            secsForRemTillLearn = (timeLeftInCurrentDay  + hourValInSeconds ) ;
                        }
                    }
                }
                
                System.out.println("dayCount:"+dayscount);
                System.out.println("noofHoursToSet:"+secsForRemTillLearn);
                long timetillnextExceution = 0;
                int dstSavinginms;
                long difference = 0;
                Calendar cal = new GregorianCalendar(2000,Calendar.JANUARY,1,0,0,0);
                TimeZone tz1 = TimeZone.getDefault();
                Date present = presentTime.getTime();
                // The reference base is taken in seconds here, so the value stored on the unit is
                // the target minus the base, the reverse of the constructor's display conversion.
                long jan012000_00_00_00 =cal.getTimeInMillis()/1000;
                long timeTillNow =  presentTime.getTimeInMillis()/1000;
                System.out.println("timeTillNow:"+timeTillNow);
                // The absolute target is in seconds since the Java epoch: now, plus the counted
                // days, plus the seconds computed above; difference is only printed.
                timetillnextExceution = timeTillNow+(dayscount*24*60*60)+ secsForRemTillLearn;
                System.out.println("timeTillNextExec:"+timetillnextExceution);
                difference = timetillnextExceution-timeTillNow;
                
                System.out.println("difference:"+difference);
                boolean dstSavings = tz1.inDaylightTime(present);
                System.out.println("dstSavings:" +dstSavings);
                
                // When the present moment is in daylight saving time, the zone's DST offset in
                // seconds is added, mirroring the subtraction made when the stored time is
                // displayed; a one-hour offset adds 3600.
                if ( dstSavings == true)
                {
                    dstSavinginms = tz1.getDSTSavings();
                    m_bbuProp.setnextLeanTime((int)(timetillnextExceution - jan012000_00_00_00 + (dstSavinginms /1000)));
                }
                else
                {
                    m_bbuProp.setnextLeanTime((int)(timetillnextExceution - jan012000_00_00_00));
                }
            }
            
            // The delay is in hours: the day index times 24 plus the spinner hours, with the
            // spinner counted as 0 while disabled. Two days and 5 hours give 53; 7 days with the
            // spinner disabled give 168.
            int hoursToAdd =0;
            int selectedDays =0;
            if((delayLearnCycleDays.getSelectedIndex() >=0) &&(delayLearnCycle.getValue() !=null))
            {
                
                hoursToAdd = delayLearnCycle.isEnabled() ? Integer.parseInt(delayLearnCycle.getValue().toString()) : 0;
                selectedDays = (delayLearnCycleDays.getSelectedIndex())*24;
                hoursToAdd += selectedDays;
                
                // A total over 168 or below 0 shows a message and returns without sending. Apply
                // stays enabled, and the mode and any next learn time already written into
                // m_bbuProp remain in it unsent.
                if (hoursToAdd > 168) {
                    new CustomMsgBox(Resource.getString("MSG_MAX_LEARN_DELAY_EXCEEDED", "Learn Delay Interval must not be greater than 7 Days !"));
                    return;
                } else if (hoursToAdd < 0) {
                    new CustomMsgBox(Resource.getString("MSG_MAX_LEARN_DELAY_INVALID_NUMBER", "Invalid Learn Delay. Postpone Learn Delay Interval cannot be negative."));
                    return;
                }
            }
            
            // The byte cast keeps the low 8 bits, so totals up to 168 keep their bit pattern even
            // though values above 127 read as negative in a signed byte. Without the real-time
            // scheduler, the next learn time sent is whatever m_bbuProp already held.
            m_bbuProp.setLearnDelayInterval((byte)(hoursToAdd));
            od.setParameter(m_bbuProp);
            m_bbu.issueOperation(od);
            m_apply.setEnabled(false);
        }
        else if(opModeCombo.getSelectedIndex()==1)
        {
            // Disable writes mode 1 but sends it only if the user confirms the warning; declining
            // leaves Apply enabled and mode 1 in m_bbuProp until the next reload.
            m_bbuProp.setautoLearnMode((byte)1);
            od.setParameter(m_bbuProp);
            
            StringBuffer message = new StringBuffer(Resource.getString("DISABLE_AUTO_LEARN_WARNING_MESSAGE","<html>You have chosen to disable the automatic learn cycle. In order to <br>determine the accurate value of BBU retention time, it is recommended <br>to perform the battery learn cycle periodically.<br><br>Are you sure you want to disable the automatic learn cycle?</html>"));
            String strTitle = Resource.getString("DISABLE_AUTO_LEARN_WARNING_TITLE", "Warning - Disable Automatic Learn Cycle");
            boolean isOperationConfirmed = CustomMsgBox.confirmWithCheck(mainPanel, strTitle, message.toString());
            
            if(isOperationConfirmed == true)
            {
                m_bbu.issueOperation(od);
                m_apply.setEnabled(false);
            }
        }
    }
    
    /**
     * Warn mode turns off the start and delay controls, the same set opModeComboDisabled turns
     * off; the start controls are touched only when they exist.
     */
    private  void opModeWarnEnabled()
    {
        if(getRealTimeScheduler() == 1)
        {
            startOnLabel.setEnabled(false);
            scheduleDay.setEnabled(false);
            bbuTime.setEnabled(false);
        }
        delayTextLabel.setEnabled(false);
        delayLearnCycleDays.setEnabled(false);
        daysTextLabel.setEnabled(false);
        delayLearnCycle.setEnabled(false);
        hours.setEnabled(false);
    }
    
    /**
     * Turns on the start controls, when present, and all the delay controls; the hour spinner is
     * enabled even when the day choice is 7.
     */
    private void opModeComboEnabled()
    {
        if(getRealTimeScheduler() == 1)
        {
            startOnLabel.setEnabled(true);
            scheduleDay.setEnabled(true);
            bbuTime.setEnabled(true);
        }
        delayTextLabel.setEnabled(true);
        delayLearnCycleDays.setEnabled(true);
        daysTextLabel.setEnabled(true);
        delayLearnCycle.setEnabled(true);
        hours.setEnabled(true);
    }
    
    /**
     * Turns off the same controls for disable mode; their values stay as they were and that branch
     * does not send them.
     */
    private void opModeComboDisabled()
    {
        if(getRealTimeScheduler() == 1)
        {
            startOnLabel.setEnabled(false);
            scheduleDay.setEnabled(false);
            bbuTime.setEnabled(false);
        }
        delayTextLabel.setEnabled(false);
        delayLearnCycleDays.setEnabled(false);
        daysTextLabel.setEnabled(false);
        delayLearnCycle.setEnabled(false);
        hours.setEnabled(false);
    }
    
    /**
     * Rebuilds the mode selection and the next-learn label from fresh data after a BBU event;
     * update calls it only once the combo exists, so the formatters it uses are already set.
     */
    private void nextLearnRefresh()
    {
        boolean transLearn;
        BBUInfo = m_bbu.getBBUInfo();
        iAutoLearnMode = BBUInfo.getProperties().getautoLearnMode();

        transLearn = (BBUInfo.getDesignInfo().gettransparentLearns() ==1);
        if ( transLearn== true) {
            opModeCombo.setEnabled(false);
        }
        else{
            opModeCombo.setEnabled(true);
        }
        
        // setSelectedIndex fires the mode combo's action listener, which enables Apply and updates
        // the description; Apply is switched off again at the end so a refresh does not look like
        // a user edit. Any mode other than 1 or 2 selects Enable here.
        if(iAutoLearnMode == 1){
            opModeCombo.setSelectedIndex(1);
            opModeComboDisabled();
        }
        else if (iAutoLearnMode == 2)
        {
            opModeCombo.setSelectedIndex(2);
            opModeComboDisabled();
        }
        else
        {
            opModeCombo.setSelectedIndex(0);
            opModeComboEnabled();
        }
        // The previous label is removed first so the new one does not share row 1 with it.
        autoPanel.remove(objNextLearnLabel);
        autoPanel.repaint();
        autoPanel.revalidate();
        // The delay comes from m_bbuProp, which update reloaded just before calling this method.
        short delay = NetworkToJavaConverter.getUnsignedVal(m_bbuProp.getLeanDelayInterval());
        dayDelay = delay/24;
        hourDelay = delay%24;
        
        // Only the spinner's enabled state follows the new day count; the values of the delay
        // combo and spinner are not reset here.
        if(dayDelay == 7) delayLearnCycle.setEnabled(false);
        // The fallback text is the next-learn text for every mode here, unlike the constructor's
        // per-mode choice.
        strNextLearnText = Resource.getString("NEXT_LEARN_CYCLE_TIME","Next learn cycle time:");
        
        // Same conversion as in the constructor: seconds from the local base instant, minus the
        // DST offset in daylight time, plus the full delay in hours.
        long timeNextLearnCycle = (long)m_bbuProp.getnextLeanTime();
        byte autoLearnMode = m_bbuProp.getautoLearnMode();
        Date nextSchedule = null;
        Calendar cal;
        long jan012000_00_00_00;
        TimeZone tz1;
        try{
            timeNextLearnCycle = timeNextLearnCycle*1000;
            if ( autoLearnMode == 1 || timeNextLearnCycle ==0) {
                nextSchedule =null;
            }
            else {
                //using nextlearn time and delay value to find the next schedule day date of week  and day time  //
                //next learn time is the number of seconds elapsed since January 1, 2000, 00:00:00 //
                cal = new GregorianCalendar(2000,Calendar.JANUARY,1,0,0,0);
                jan012000_00_00_00 = cal.getTimeInMillis();
                tz1 = TimeZone.getDefault();
                
           		cal.setTimeInMillis(jan012000_00_00_00+timeNextLearnCycle);//add next learn in milliseconds in Jan 1 2000 millis val
                
                boolean  dstSavings =tz1.inDaylightTime(cal.getTime());
                
                
                System.out.println("dstSavings:" +dstSavings);
                
		if (dstSavings==true)
                {
                    long dstSavingsInMillis = tz1.getDSTSavings();
                    cal.setTimeInMillis(jan012000_00_00_00+timeNextLearnCycle-dstSavingsInMillis+(delay*60*60*1000));//hour
                    nextSchedule = cal.getTime();//sub DSTSaving value from the Next learn time
                    
                }
                else
                {
                    
                    cal.setTimeInMillis(jan012000_00_00_00+timeNextLearnCycle+(delay*60*60*1000));//hour
                    nextSchedule = cal.getTime();
                }
            }
            
        }
        catch (   Exception e)
        {
            System.out.println(e.getMessage());
        }
        // Label shapes match the constructor's, chosen by mode and by which delay parts are zero.
        if(iAutoLearnMode == 0)
        {
            if(nextSchedule == null)
            {
                objNextLearnLabel = new JLabel(Resource.getString("NEXT_LEARN_CYCLE_TIME",strNextLearnText) + " "+ Resource.getString("COER_MODE_NONE",  "None"));
            }
            else if(dayDelay == 0 && hourDelay ==0 )
            {
                objNextLearnLabel = new JLabel(Resource.getString("NEXT_LEARN_CYCLE_TIME",strNextLearnText) + " "+ nextScheduleDayOfTheWeekFormat.format(nextSchedule) + " " + nextScheduleDateFormat.format(nextSchedule) + " " + Resource.getString("BBU_AT","At")+" "+ nextScheduleHourMinuteFormat.format(nextSchedule));
                
            }
            else if(dayDelay != 0 && hourDelay ==0)
            {
                objNextLearnLabel = new JLabel(Resource.getString("NEXT_LEARN_CYCLE_TIME",strNextLearnText) + " "+ nextScheduleDayOfTheWeekFormat.format(nextSchedule) + " " + nextScheduleDateFormat.format(nextSchedule) + " "+ Resource.getString("BBU_AT","At") + " "+ nextScheduleHourMinuteFormat.format(nextSchedule)+" "+Resource.getString("INCLUDING","(including")+" "+dayDelay+" "+Resource.getString("BBU_DAYS","day(s)")+" "+ Resource.getString("BBU_DELAY","delay)"));
            }
            else if(dayDelay==0 && hourDelay !=0)
            {
                objNextLearnLabel = new JLabel(Resource.getString("NEXT_LEARN_CYCLE_TIME",strNextLearnText) + " "+ nextScheduleDayOfTheWeekFormat.format(nextSchedule) + " " + nextScheduleDateFormat.format(nextSchedule) + " "+ Resource.getString("BBU_AT","At") + " "+ nextScheduleHourMinuteFormat.format(nextSchedule)+" "+Resource.getString("INCLUDING","(including")+" "+ " "+ hourDelay + " "+ Resource.getString("DELAY_HOURS","hour(s)") + " "+ Resource.getString("BBU_DELAY","delay)"));
            }
            else
            {
                objNextLearnLabel = new JLabel(Resource.getString("NEXT_LEARN_CYCLE_TIME",strNextLearnText) + " "+ nextScheduleDayOfTheWeekFormat.format(nextSchedule) + " " + nextScheduleDateFormat.format(nextSchedule) + " "+ Resource.getString("BBU_AT","At") + " "+ nextScheduleHourMinuteFormat.format(nextSchedule)+" "+ Resource.getString("INCLUDING","(including")+" "+dayDelay+" "+Resource.getString("BBU_DAYS","day(s)")+" "+ Resource.getString("BBU_AND","and")+" "+ hourDelay+ " "+Resource.getString("DELAY_HOURS","hour(s)")+" "+Resource.getString("BBU_DELAY","delay)"));
            }
        }
        else
        {
            if(iAutoLearnMode == 2)
            {
                if(nextSchedule == null)
                {
                    objNextLearnLabel = new JLabel(Resource.getString("BBU_NEXTEVENT_GENERATION_TIME",strNextLearnText)+ " " +Resource.getString("COER_MODE_NONE",  "None"));
                }
                else if(dayDelay == 0 && hourDelay ==0 )
                {
                    objNextLearnLabel = new JLabel(Resource.getString("BBU_NEXTEVENT_GENERATION_TIME",strNextLearnText)+ " "+nextScheduleDayOfTheWeekFormat.format(nextSchedule) + " " + nextScheduleDateFormat.format(nextSchedule) + " " + Resource.getString("BBU_AT","At")+" "+nextScheduleHourMinuteFormat.format(nextSchedule));
                    
                }
                else if(dayDelay != 0 && hourDelay ==0)
                {
                    objNextLearnLabel = new JLabel(Resource.getString("BBU_NEXTEVENT_GENERATION_TIME",strNextLearnText)+ " "+nextScheduleDayOfTheWeekFormat.format(nextSchedule) + " " + nextScheduleDateFormat.format(nextSchedule) + " "+ Resource.getString("BBU_AT","At") + " "+ nextScheduleHourMinuteFormat.format(nextSchedule)+" "+Resource.getString("INCLUDING","(including")+" "+dayDelay+" "+Resource.getString("BBU_DAYS","day(s)")+" "+ Resource.getString("BBU_DELAY","delay)"));
                }
                else if(dayDelay==0 && hourDelay !=0)
                {
                    objNextLearnLabel = new JLabel(Resource.getString("BBU_NEXTEVENT_GENERATION_TIME",strNextLearnText)+ " "+nextScheduleDayOfTheWeekFormat.format(nextSchedule) + " " + nextScheduleDateFormat.format(nextSchedule) + " "+ Resource.getString("BBU_AT","At") + " "+ nextScheduleHourMinuteFormat.format(nextSchedule)+" "+Resource.getString("INCLUDING","(including")+" "+ " "+ hourDelay + " "+ Resource.getString("DELAY_HOURS","hour(s)") + " "+ Resource.getString("BBU_DELAY","delay)"));
                }
                else
                {
                    objNextLearnLabel = new JLabel(Resource.getString("BBU_NEXTEVENT_GENERATION_TIME",strNextLearnText)+ " "+nextScheduleDayOfTheWeekFormat.format(nextSchedule) + " " + nextScheduleDateFormat.format(nextSchedule) + " "+ Resource.getString("BBU_AT","At") + " "+ nextScheduleHourMinuteFormat.format(nextSchedule)+" "+Resource.getString("INCLUDING","(including")+" "+dayDelay+" "+Resource.getString("BBU_DAYS","day(s)")+" "+ Resource.getString("BBU_AND","and")+" "+ hourDelay+ " "+Resource.getString("DELAY_HOURS","hour(s)")+" "+Resource.getString("BBU_DELAY","delay)"));
                }
            }
            else if(iAutoLearnMode == 1)
            {
                objNextLearnLabel = new JLabel(Resource.getString("NEXT_LEARN_CYCLE_TIME",strNextLearnText)+ " "+Resource.getString("COER_MODE_NONE",  "None"));
            }
        }
        gbcbbuautoPanel.gridx = 0;
        gbcbbuautoPanel.gridy = 1;
        gbcbbuautoPanel.insets = new java.awt.Insets(5,5,5,0);
        // The new label goes back into row 1, under the mode row.
        autoPanel.add(objNextLearnLabel,gbcbbuautoPanel);
        m_apply.setEnabled(false);
    }
    
    /**
     * The argument is cast to NotifyObject and its payload to MR_EVT_DETAIL, so other argument
     * types throw ClassCastException. Only the listed event codes reload m_bbuProp and redraw, and
     * the null check skips the redraw in the transparent-learn layout, where no combo exists.
     */
    public void update(Observable o, Object arg) {
    	NotifyObject noti = (NotifyObject) arg; 	
	    int notifyCode = noti.getNotifyCode()-1056768;
	    MR_EVT_DETAIL evtDetail = (MR_EVT_DETAIL)noti.getNotifyObject();
    	int eventCode = evtDetail.getcode();
    	/* refresh the shown learn cycle info on these BBU event codes */
    	switch  (eventCode) {
    		case 151:
    		case 152:
    		case 153:
    		case 306:
    		case 449:
    			m_bbuProp = m_bbu.getBBUInfo().getProperties();
    			if (opModeCombo != null) nextLearnRefresh();
    			break;
    		default:
    			break;
    	}
    }

    /**
	 * this function gives the learn cycle description based on the mode selected
	 * @param mode -- learn cycle mode which is selected
	 * @return -- retuns description related to given mode
	 */
	
	private String getLearnClycleDescription(int mode) { 
		 // Mode numbers match the combo indices and the stored autoLearnMode; any other value
		 // yields an empty string, leaving the description blank.
		 switch(mode)
		 {
		    case 0: // Enable
		        return  Resource.getString("BBU_AUTO_DESC_ENABLE","This option allows you to start a battery learn cycle automatically You can either schedule a learn cycle or delay an existing scheduled learn cycle");
		    case 1: // disable
		        return Resource.getString("BBU_AUTO_DESC_DISABLE","This option allows you to disable the automatic battery <br>learn cycle");
		    case 2: //warn via event
		    	return Resource.getString("BBU_AUTO_DESC_WARN","This option generates an event to notify you when to start a <br>learn cycle manually.");
		    default:
		         return "";
		 }   
	}

}
