/*
 * Shows a modal dialog that lists a battery backup unit's advanced properties. For users with full
 * access it also edits the automatic learn-cycle settings: the mode (enable, disable or warn via
 * event), an optional start day and hour, and a learn delay of up to seven days. The constructor
 * reads the device through BBUHelper, builds every panel, registers as an Observer and then blocks
 * in setVisible until the dialog closes. Apply and OK call performOperations, which writes the
 * chosen values into the shared MR_BBU_PROPERTIES object and issues them as one operation. update
 * reacts to device events by rebuilding either the property view or the next-learn line.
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
import RalviNex.SASAdapter.SASBBUInformation;
import RalviNex.SASAdapter.SASBatteryBackUp;

import Services.NetworkToJavaConverter;

import Utils.CustomMsgBox;
import Utils.GUIUtils;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.ScrollPane;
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

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * <p>
 * Provides a dialog for displaying advanced properties of the Battery Backup
 * Unit and for setting its learn cycle properties.
 * </p>
 */
public class BBUAdvancedProperties extends VivaldiBaseDialog implements
		Observer {

	/**
	 * references to BBU.
	 */
	private BBUHelper m_bbu;

	/**
	 * Learn properties that performOperations edits in place and sends. They are replaced with
	 * freshly read copies after a device refresh, after Apply, and on learn-related events, so
	 * edits go to the most recently read object.
	 */
	private MR_BBU_PROPERTIES m_bbuProp;

	private JLabel comboLabel = null;

	/**
	 * The selected index doubles as the auto learn mode value: 0 enable, 1 disable, 2 warn via
	 * event. It stays null when the settings panel is not built, and nextLearnRefresh checks for
	 * that.
	 */
	private JComboBox opModeCombo = null;

	private JPanel comboPanel = null;

	/**
	 * Hours part of the learn delay, limited to 0–23 by its model. When it is disabled,
	 * performOperations counts it as zero hours.
	 */
	private JSpinner delayLearnCycle = null;

	private JLabel hours = null;

	/**
	 * The three buttons created here are replaced in the constructor. Listeners added before that
	 * point read the m_apply field only when they fire, so they reach the final Apply button
	 * rather than this first instance.
	 */
	private JButton m_okButton = new JButton();

	private JButton m_apply = new JButton();
	
	private JButton cancelButton = new JButton();

	/**
	 * Start-hour picker with 24 items: indexes 0–11 are AM and 12–23 are PM. It is built only when
	 * the controller reports a real-time scheduler value of 1.
	 */
	private JComboBox bbuTime = null;

	private JPanel starttimepanel = null;
	
	private JPanel delayNLCPanel = null;
	
	private JPanel mainPanel = null;
	
	private JPanel autoPanel = null;
	
	private JLabel startOnLabel = null;
	
	/**
	 * Start-day picker whose index is Calendar.DAY_OF_WEEK minus one, so Sunday is 0 and Saturday
	 * is 6.
	 */
	private JComboBox scheduleDay = null;
	
	private JLabel delayTextLabel = null;
	
	/**
	 * Whole days of learn delay; the item index equals the number of days, from 0 to 7.
	 */
	private JComboBox delayLearnCycleDays = null;
	
	private JLabel daysTextLabel = null;
	
	/**
	 * BBU information obtained from the helper. It is re-read before the learn mode is inspected,
	 * in the constructor and in nextLearnRefresh.
	 */
	private SASBBUInformation BBUInfo;
	
	/**
	 * Learn mode read from the device, using the same 0/1/2 coding as opModeCombo.
	 */
	private int iAutoLearnMode = 0; 

	/**
	 * dayDelay and hourDelay split the stored delay interval, which is in hours. For example, 50
	 * hours gives 2 days and 2 hours, and 168 gives 7 days and 0 hours.
	 */
	private int dayDelay = 0;

	private int hourDelay = 0;
	
	/**
	 * The three formats are created once in the constructor's settings branch and reused by
	 * nextLearnRefresh. That method returns early when opModeCombo is null, which is exactly when
	 * these formats were never built.
	 */
	SimpleDateFormat nextScheduleDateFormat = null;
	
	SimpleDateFormat nextScheduleDayOfTheWeekFormat = null;
	
	SimpleDateFormat nextScheduleHourMinuteFormat = null;
	
	String strNextLearnText = null;	

	/**
	 * The next-learn line in row 1 of autoPanel. nextLearnRefresh removes this label and adds a
	 * new one instead of changing its text.
	 */
	private JLabel objNextLearnLabel = null; 
	
	/**
	 * One constraints object reused for every row of autoPanel. The gridy set before each add
	 * decides the order: 0 mode row, 1 next-learn line, 4 start time, 6 delay.
	 */
	GridBagConstraints gbcbbuautoPanel = null;
	
	GridBagConstraints gbcBbuComboPanel = null;
	
	/**
	 * Operation descriptor rebuilt at the start of each performOperations call; it carries the
	 * edited properties to issueOperation.
	 */
	OperationDetails od = null;
	
	JLabel autolearndescLable = new JLabel();
	
	/**
	 * advPropPanel holds propView; propView is removed and replaced with a new panel whenever the
	 * property list is rebuilt.
	 */
	JPanel advPropPanel = null;
	
	PropertyViewPanel propView = null;
	
	GridBagConstraints gbcBbuAdvPanel = null;
	
	JPanel descPanel  = null;
	
	GridBagConstraints gbcbbudescPanel = null;
	
	/**
	 * Creates a Dialog for Advanced properties.
	 */
	public BBUAdvancedProperties(BBUHelper bbu) {
		// Properties first come from the helper's cached information. The full-access settings
		// branch re-reads them from the device after a refresh.
		m_bbu = bbu;		
		BBUInfo = m_bbu.getBBUInfo();
		m_bbuProp = BBUInfo.getProperties();
		
		// Registration happens before any panel exists, so an early event can reach update while
		// fields are still null; refreshAdavancedProp and nextLearnRefresh check for that first.
		// The OK and Cancel paths call deleteObserver before dispose.
		m_bbu.addObserver(this);
		MR_BBU_DESIGN_INFO objBbuDesignInfo = null;
		// Design info is read from the device first. Any of the three kernel exceptions leaves it
		// null, and the cached copy is used instead.
		try{
		objBbuDesignInfo = ((SASBatteryBackUp) m_bbu.getDeviceObject())
				.getDesignInfo();
		}catch (VKInvalidOperationException e) {
			
		} catch (VKOperationFailedException e) {
			
		} catch (VKNotRespondingException e) {
			
		}
		
		if (objBbuDesignInfo == null) {
			objBbuDesignInfo = BBUInfo.getDesignInfo();
		}
		this.mainPanel = new JPanel();
		this.mainPanel.setLayout(new GridBagLayout());
		GridBagConstraints gridBagConstraints_1 = new GridBagConstraints();
		
		// Battery status supplies the battery type used in the transparent-learn test below.
		MR_BBU_STATUS objBbuStatus = ((SASBatteryBackUp) m_bbu.getDeviceObject())
			    .getInformation().getStatus(); 
		
		advPropPanel = new JPanel(new GridBagLayout());
		advPropPanel.setBorder(BorderFactory.createTitledBorder(Resource.getString(
				"PROPERTY_TAB_TEXT", "Properties")));
		
		// The row count passed to PropertyViewPanel here is the list size plus four; the rebuilds
		// after Apply and after events pass the bare size.
		int rows = m_bbu.getadvancedPropList().size() + 4;
		propView = new PropertyViewPanel(m_bbu.getadvancedPropList(), rows);
		
		gbcBbuAdvPanel = new GridBagConstraints();
		gbcBbuAdvPanel.gridx = 0;
		gbcBbuAdvPanel.gridy = 0;
		advPropPanel.add(propView, gbcBbuAdvPanel);
		// gridBagConstraints_1 is a single object reused for every row of mainPanel: row 1
		// properties, row 2 settings, row 5 buttons. Each field set on it stays until it is
		// changed again.
		gridBagConstraints_1.gridy = 1;
		gridBagConstraints_1.insets = new Insets(0, 15, 0, 0);
		gridBagConstraints_1.weighty = 80.0;

		this.mainPanel.add(advPropPanel, gridBagConstraints_1);
		
				
		autoPanel = new JPanel(new GridBagLayout());
		// transparent learn on a battery of type 6
		boolean isTransparentLearnModeOn = false;
		// Learn settings are locked only when both checks hold: the design info reports
		// transparent learns as 0x1 and the status reports the battery type shown.
		// performOperations repeats the same test before sending anything.
		if (objBbuDesignInfo.gettransparentLearns() == 0x1
				&& objBbuStatus.getbatteryType() == 6) {
			isTransparentLearnModeOn = true;
		}
		
		
		
		
		// Without full access no settings panel is built; the combo, pickers, spinner and labels
		// all stay null, and only the property view and buttons appear.
		if (MainFrame.fullAccess) {
			if (isTransparentLearnModeOn) {
				JLabel msgLabel = new JLabel(Resource.getString(
						"AUTO_TRANSPARENT_TEXT",
						"You cannot set the battery learn cycle properties because, the battery is under transparent learn cycle mode."));
				autoPanel.add(msgLabel, gridBagConstraints_1);
				gridBagConstraints_1.gridy = 2;
				gridBagConstraints_1.insets = new Insets(0, 15, 0, 150);
				gridBagConstraints_1.weighty = 350.0;
				gridBagConstraints_1.anchor = GridBagConstraints.NORTHWEST;
				autoPanel.setBorder(BorderFactory.createTitledBorder(Resource
						.getString("BBU_AUTO_SETTINGS", "Settings")));
				this.mainPanel.add(autoPanel, gridBagConstraints_1);

			} else {
				// The device object is refreshed so the controls start from current values.
				// Failures are printed, and the properties the object then holds are used.
				try{
					((SASBatteryBackUp) m_bbu.getDeviceObject()).refresh();
				}catch (VKNotRespondingException e) {
					e.printStackTrace();
				} catch (VKOperationFailedException e) {
					e.printStackTrace();
				}
				m_bbuProp = ((SASBatteryBackUp) m_bbu.getDeviceObject())
						.getInformation().getProperties();
				String[] strComboList;
				String msgTitle = Resource
						.getString(
								"BBU_LEARN_DESC",
								"Description: Sets the learn cycle properties for the battery backup unit");
				// The first element is the display text; a second element, when present, supplies
				// the mnemonic character. Every labelled control in this dialog follows the same
				// pattern.
				String resourceKeyTitle[] = Resource.getResourceMnemonic(msgTitle);
				JLabel learnDescription = new JLabel(resourceKeyTitle[0]);
				
				if (resourceKeyTitle.length == 2) {
					learnDescription.setDisplayedMnemonic(resourceKeyTitle[1]
							.charAt(0));
				
				}
				autoPanel
						.setBorder(BorderFactory.createTitledBorder(Resource
								.getString("BBU_AUTO_SETTINGS", "Settings")));

				gbcbbuautoPanel = new GridBagConstraints();

				String[] resourceKeyLabel = Resource
						.getResourceMnemonic(Resource
								.getString("AUTO_LEARN_CYCLE",
										"Automatic (L)earn Mode:"));
				comboLabel = new JLabel(resourceKeyLabel[0]);
				if (resourceKeyLabel.length == 2) {
					comboLabel.setDisplayedMnemonic(resourceKeyLabel[1]
							.charAt(0));
				}
				strComboList = new String[] {
						Resource.getString("TEXT_BBUAUTO_ENABLE", "Enable"),
						Resource.getString("TEXT_BBUAUTO_DISABLE", "Disable"),
						Resource.getString("AUTO_LEARN_WARN", "Warn Via Event")};
				// Item order must match the mode values 0, 1, 2, because performOperations sends
				// the selected index as the mode byte.
				opModeCombo = new JComboBox(strComboList);
				opModeCombo.setSelectedIndex(0);
				comboLabel.setLabelFor(opModeCombo);

				// With transparent learns reported, the mode is shown but cannot be changed, even
				// though the panel is built.
				if (objBbuDesignInfo.gettransparentLearns() == 0x1) {
					opModeCombo.setEnabled(false);
				} else {
					opModeCombo.setEnabled(true);
				}
				

				comboPanel = new JPanel(new GridBagLayout());
				gbcBbuComboPanel = new GridBagConstraints();
				gbcBbuComboPanel.anchor = GridBagConstraints.WEST;
				gbcBbuComboPanel.gridx = 0;
				gbcBbuComboPanel.gridy = 0;
				gbcBbuComboPanel.insets = new Insets(5, 5, 0, 0);
				comboPanel.add(comboLabel, gbcBbuComboPanel);
				gbcBbuComboPanel.gridx = 1;
				gbcBbuComboPanel.gridy = 0;
				comboPanel.add(opModeCombo, gbcBbuComboPanel);
				gbcBbuComboPanel.gridx = 3;
				gbcBbuComboPanel.gridy = 0;
				// Column 3 of the mode row holds the description panel, with a wider left inset
				// than the label and combo.
				gbcBbuComboPanel.insets = new Insets(5, 75, 5, 0);			
			
				
				// The mode comes from the cached BBUInfo, while learnMode below comes from the
				// refreshed m_bbuProp. The label wording uses the first and the time computation
				// uses the second.
				iAutoLearnMode = BBUInfo.getProperties().getautoLearnMode();
				autolearndescLable.setText(getLearnClycleDescription(iAutoLearnMode));
				
				descPanel = new JPanel();
				descPanel.setPreferredSize(new Dimension(350,50));
				descPanel.add(autolearndescLable);
				comboPanel.add(descPanel, gbcBbuComboPanel);

				gbcbbuautoPanel.anchor = GridBagConstraints.WEST;
				gbcbbuautoPanel.gridx = 0;
				gbcbbuautoPanel.gridy = 0;
				gbcbbuautoPanel.insets = new Insets(5, 5, 15, 0);
				autoPanel.add(comboPanel, gbcbbuautoPanel);
				
				
				//Delay next learn cycle field

			    short scheduledHours = NetworkToJavaConverter.getUnsignedVal(m_bbuProp.getLeanDelayInterval());			   
				
				// The delay interval in hours, split into whole days and remaining hours. For
				// example, 31 gives dayDelay 1 and hourDelay 7.
				dayDelay = scheduledHours / 24;
				hourDelay = scheduledHours % 24;

				// next learn time
				if (iAutoLearnMode == 2) {
					strNextLearnText = Resource.getString(
							"BBU_NEXTEVENT_GENERATION",
							"Next Event Generation Time:");
				} else if (iAutoLearnMode == 0) {
					strNextLearnText = Resource.getString(
							"BBU_NEXTLEARN_CYCLE", "Next Learn Cycle Time");
				}

				// nextLeanTime counts seconds from the calendar base built below. Zero, or a mode
				// of 1, means there is no date to show.
				long leanTime = m_bbuProp.getnextLeanTime();
				Date nextLearnDate = null;

				byte learnMode = m_bbuProp.getautoLearnMode();
				
				try {
					long nextLearnTimeMilli = leanTime * 1000;
					// When skipped, nextLearnDate stays null and the label shows None.
					if (learnMode != 1 && nextLearnTimeMilli != 0) {
						// The base is local midnight for the year, month 0 and day 1 given, in the
						// default time zone. Adding the stored seconds gives the scheduled local
						// time.
						Calendar nextLearnCal = new GregorianCalendar(2000, 00,
								01, 00, 00, 00);
						long offSetTime = nextLearnCal.getTimeInMillis();
						TimeZone timezone = TimeZone.getDefault();
						nextLearnCal.setTimeInMillis(offSetTime
								+ nextLearnTimeMilli);
						// Daylight time is tested at the scheduled moment. If it applies, the
						// zone's DST savings (for example 3600000 ms) are subtracted from the
						// result.
						boolean hasDaylightSaving = timezone.inDaylightTime(nextLearnCal
								.getTime());
						System.out.println("dstSavings:" + hasDaylightSaving);
						// the learn delay is added to the scheduled time
						if (hasDaylightSaving) {
							nextLearnCal.setTimeInMillis(offSetTime
									+ nextLearnTimeMilli
									- timezone
											.getDSTSavings() + (scheduledHours * 60 * 60 * 1000));
						} else {
							nextLearnCal.setTimeInMillis(offSetTime
									+ nextLearnTimeMilli + ((scheduledHours) * 60 * 60 * 1000));
						}
						nextLearnDate = nextLearnCal.getTime();
					}
				} catch (Exception e) {
					System.out.println(e.getMessage());
				}
				// The day-of-week, date and hour/minute formats use the default locale. The label
				// joins them as weekday, month, day, year, then "At" and a 12-hour time with AM or
				// PM.
				nextScheduleDayOfTheWeekFormat = new SimpleDateFormat("EEEE,");
				nextScheduleDateFormat = new SimpleDateFormat("MMMM dd,yyyy");
				nextScheduleHourMinuteFormat = new SimpleDateFormat("h:mm a");
				// Modes 0 and 2 each build one of five labels. The label is None when there is no
				// date; otherwise it is the date and time followed by a delay note chosen by which
				// of dayDelay and hourDelay are non-zero. For example, 2 days and 3 hours gives
				// "(including 2 day(s) and 3 hour(s) delay)".
				if (iAutoLearnMode == 0) {
					if (nextLearnDate == null) {
						objNextLearnLabel = new JLabel(Resource.getString(
								"NEXT_LEARN_CYCLE_TIME", strNextLearnText)
								+ " "
								+ Resource.getString("COER_MODE_NONE", "None"));
					} else if (dayDelay == 0 && hourDelay == 0) {
						objNextLearnLabel = new JLabel(
								Resource.getString("NEXT_LEARN_CYCLE_TIME",
										strNextLearnText)
										+ " "
										+ nextScheduleDayOfTheWeekFormat
												.format(nextLearnDate)
										+ " "
										+ nextScheduleDateFormat
												.format(nextLearnDate)
										+ " "
										+ Resource.getString("BBU_AT", "At")
										+ " "
										+ nextScheduleHourMinuteFormat
												.format(nextLearnDate));
					}

					else if (dayDelay != 0 && hourDelay == 0) {
						objNextLearnLabel = new JLabel(
								Resource.getString("NEXT_LEARN_CYCLE_TIME",
										strNextLearnText)
										+ " "
										+ nextScheduleDayOfTheWeekFormat
												.format(nextLearnDate)
										+ " "
										+ nextScheduleDateFormat
												.format(nextLearnDate)
										+ " "
										+ Resource.getString("BBU_AT", "At")
										+ " "
										+ nextScheduleHourMinuteFormat
												.format(nextLearnDate)
										+ " "
										+ Resource.getString("INCLUDING",
												"(including")
										+ " "
										+ dayDelay
										+ " "
										+ Resource.getString("BBU_DAYS",
												"day(s)")
										+ " "
										+ Resource.getString("BBU_DELAY",
												"delay)"));

					}

					else if (dayDelay == 0 && hourDelay != 0) {
						objNextLearnLabel = new JLabel(
								Resource.getString("NEXT_LEARN_CYCLE_TIME",
										strNextLearnText)
										+ " "
										+ nextScheduleDayOfTheWeekFormat
												.format(nextLearnDate)
										+ " "
										+ nextScheduleDateFormat
												.format(nextLearnDate)
										+ " "
										+ Resource.getString("BBU_AT", "At")
										+ " "
										+ nextScheduleHourMinuteFormat
												.format(nextLearnDate)
										+ " "
										+ Resource.getString("INCLUDING",
												"(including")
										+ " "
										+ " "
										+ hourDelay
										+ " "
										+ Resource.getString("DELAY_HOURS",
												"hour(s)")
										+ " "
										+ Resource.getString("BBU_DELAY",
												"delay)"));

					} else {
						objNextLearnLabel = new JLabel(
								Resource.getString("NEXT_LEARN_CYCLE_TIME",
										strNextLearnText)
										+ " "
										+ nextScheduleDayOfTheWeekFormat
												.format(nextLearnDate)
										+ " "
										+ nextScheduleDateFormat
												.format(nextLearnDate)
										+ " "
										+ Resource.getString("BBU_AT", "At")
										+ " "
										+ nextScheduleHourMinuteFormat
												.format(nextLearnDate)
										+ " "
										+ Resource.getString("INCLUDING",
												"(including")
										+ " "
										+ dayDelay
										+ " "
										+ Resource.getString("BBU_DAYS",
												"day(s)")
										+ " "
										+ Resource.getString("BBU_AND", "and")
										+ " "
										+ hourDelay
										+ " "
										+ Resource.getString("DELAY_HOURS",
												"hour(s)")
										+ " "
										+ Resource.getString("BBU_DELAY",
												"delay)"));

					}

				} else if (iAutoLearnMode == 2) {
					// Same five cases as mode 0; only the resource key for the prefix differs.
					if (nextLearnDate == null) {
						objNextLearnLabel = new JLabel(
								Resource.getString(
										"BBU_NEXTEVENT_GENERATION_TIME",
										strNextLearnText)
										+ " "
										+ Resource.getString("COER_MODE_NONE",
												"None"));
					}

					else if (dayDelay == 0 && hourDelay == 0) {
						objNextLearnLabel = new JLabel(
								Resource.getString(
										"BBU_NEXTEVENT_GENERATION_TIME",
										strNextLearnText)
										+ " "
										+ nextScheduleDayOfTheWeekFormat
												.format(nextLearnDate)
										+ " "
										+ nextScheduleDateFormat
												.format(nextLearnDate)
										+ " "
										+ Resource.getString("BBU_AT", "At")
										+ " "
										+ nextScheduleHourMinuteFormat
												.format(nextLearnDate));

					}

					else if (dayDelay != 0 && hourDelay == 0) {
						objNextLearnLabel = new JLabel(
								Resource.getString(
										"BBU_NEXTEVENT_GENERATION_TIME",
										strNextLearnText)
										+ " "
										+ nextScheduleDayOfTheWeekFormat
												.format(nextLearnDate)
										+ " "
										+ nextScheduleDateFormat
												.format(nextLearnDate)
										+ " "
										+ Resource.getString("BBU_AT", "At")
										+ " "
										+ nextScheduleHourMinuteFormat
												.format(nextLearnDate)
										+ " "
										+ Resource.getString("INCLUDING",
												"(including")
										+ " "
										+ dayDelay
										+ " "
										+ Resource.getString("BBU_DAYS",
												"day(s)")
										+ " "
										+ Resource.getString("BBU_DELAY",
												"delay)"));

					}

					else if (dayDelay == 0 && hourDelay != 0) {
						objNextLearnLabel = new JLabel(
								Resource.getString(
										"BBU_NEXTEVENT_GENERATION_TIME",
										strNextLearnText)
										+ " "
										+ nextScheduleDayOfTheWeekFormat
												.format(nextLearnDate)
										+ " "
										+ nextScheduleDateFormat
												.format(nextLearnDate)
										+ " "
										+ Resource.getString("BBU_AT", "At")
										+ " "
										+ nextScheduleHourMinuteFormat
												.format(nextLearnDate)
										+ " "
										+ Resource.getString("INCLUDING",
												"(including")
										+ " "
										+ " "
										+ hourDelay
										+ " "
										+ Resource.getString("DELAY_HOURS",
												"hour(s)")
										+ " "
										+ Resource.getString("BBU_DELAY",
												"delay)"));

					} else {
						objNextLearnLabel = new JLabel(
								Resource.getString(
										"BBU_NEXTEVENT_GENERATION_TIME",
										strNextLearnText)
										+ " "
										+ nextScheduleDayOfTheWeekFormat
												.format(nextLearnDate)
										+ " "
										+ nextScheduleDateFormat
												.format(nextLearnDate)
										+ " "
										+ Resource.getString("BBU_AT", "At")
										+ " "
										+ nextScheduleHourMinuteFormat
												.format(nextLearnDate)
										+ " "
										+ Resource.getString("INCLUDING",
												"(including")
										+ " "
										+ dayDelay
										+ " "
										+ Resource.getString("BBU_DAYS",
												"day(s)")
										+ " "
										+ Resource.getString("BBU_AND", "and")
										+ " "
										+ hourDelay
										+ " "
										+ Resource.getString("DELAY_HOURS",
												"hour(s)")
										+ " "
										+ Resource.getString("BBU_DELAY",
												"delay)"));

					}
				} else if (iAutoLearnMode == 1) {
					// In disabled mode the line shows None, whatever time is stored.
					objNextLearnLabel = new JLabel(Resource.getString(
							"NEXT_LEARN_CYCLE_TIME", strNextLearnText)
							+ " "
							+ Resource.getString("COER_MODE_NONE", "None"));

				}
				// The next-learn line goes in autoPanel row 1, under the mode row.
				if (gbcbbuautoPanel != null || objNextLearnLabel != null) {
					gbcbbuautoPanel.gridx = 0;
					gbcbbuautoPanel.gridy = 1;
					gbcbbuautoPanel.insets = new Insets(5, 5, 5, 0);
					autoPanel.add(objNextLearnLabel, gbcbbuautoPanel);
				}
				
				// The day and hour pickers exist only when this returns 1. The opMode methods and
				// performOperations test the same value before touching them.
				if (getRealTimeScheduler() == 1) {
					// The stored time is recomputed here without the delay, so the pickers show
					// the base schedule while the label above includes the delay.
					long nextLearnTimeMilli = leanTime * 1000;
					Calendar nextLearnCal = new GregorianCalendar(2000, 00,
							01, 00, 00, 00);
					long offSetTime = nextLearnCal.getTimeInMillis();
					TimeZone timezone = TimeZone.getDefault();

					nextLearnCal.setTimeInMillis(offSetTime + nextLearnTimeMilli);

					boolean hasDaylightSaving = timezone.inDaylightTime(nextLearnCal.getTime());
					if (hasDaylightSaving) {
						nextLearnCal.setTimeInMillis(offSetTime + nextLearnTimeMilli - timezone.getDSTSavings());
					} else {
						nextLearnCal.setTimeInMillis(offSetTime + nextLearnTimeMilli);
					}

					String msgTitle1 = Resource.getString("START_ON",
							"(S)tart on:");
					String resourceKeyTitle1[] = Resource.getResourceMnemonic(msgTitle1);
					startOnLabel = new JLabel(resourceKeyTitle1[0]);
					if (resourceKeyTitle1.length == 2) {
						startOnLabel.setDisplayedMnemonic(resourceKeyTitle1[1]
								.charAt(0));
					}
					String[] dayOfWeek = { Resource.getString(
							"DAY_SUNDAY_TEXT", "Sunday"), Resource.getString(
							"DAY_MONDAY_TEXT", "Monday"), Resource.getString(
							"DAY_TUESDAY_TEXT", "Tuesday"), Resource.getString(
							"DAY_WEDNESDAY_TEXT", "Wednesday"),
							Resource.getString("DAY_THURSDAY_TEXT", "Thursday"),
							Resource.getString("DAY_FRIDAY_TEXT", "Friday"),
							Resource.getString("DAY_SATURDAY_TEXT", "Saturday") };

					scheduleDay = new JComboBox(dayOfWeek);
					startOnLabel.setLabelFor(scheduleDay);
				
					// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one
					// gives the combo index.
					int presentDay = nextLearnCal.get(Calendar.DAY_OF_WEEK);
					int selindex = presentDay-1;
					scheduleDay.setSelectedIndex(selindex);

					bbuTime = new JComboBox();
					String[] hourItems = { "12:00", "01:00", "02:00", "03:00",
							"04:00", "05:00", "06:00", "07:00", "08:00",
							"09:00", "10:00", "11:00" };
					// AM items fill indexes 0–11 and PM items 12–23; performOperations relies on
					// this split to tell AM from PM.
					for (int j = 0; j < hourItems.length; j++) {
						bbuTime.addItem(hourItems[j] + " "
								+ Resource.getString("TIME_AM_TEXT", "AM"));
					}
					for (int j = 0; j < hourItems.length; j++) {
						bbuTime.addItem(hourItems[j] + " "
								+ Resource.getString("TIME_PM_TEXT", "PM"));
					}
					// Calendar.HOUR is 0–11. It is padded to two digits and given the AM/PM suffix
					// so the string equals an item's text. For example, 15:00 gives HOUR 3, then
					// "03:00 PM", which is index 15. Noon gives "00:00 PM", which is rewritten to
					// "12:00 PM".
					int presentHr = nextLearnCal.get(Calendar.HOUR);
					String presentTime = new Integer(presentHr).toString();

					String AM_PM = "AM";
					if (nextLearnCal.get(Calendar.AM_PM) == 0) {
						AM_PM = Resource.getString("TIME_AM_TEXT", "AM");
					} else {
						AM_PM = Resource.getString("TIME_PM_TEXT", "PM");
					}
					if (presentTime.length() == 1) {
						presentTime = "0" + presentTime;
					}

					presentTime = presentTime + ":00 " + AM_PM;
					if (presentTime.equals("00:00 PM")) {
						presentTime = "12:00 PM";
					}
					// JComboBox selects only an item with equal text; if nothing matches, the
					// selection is left as it was.
					bbuTime.setSelectedItem(presentTime);

					starttimepanel = new JPanel(new FlowLayout(
							FlowLayout.LEFT));
					starttimepanel.add(startOnLabel);
					starttimepanel.add(scheduleDay);

					starttimepanel.add(bbuTime);
					gbcbbuautoPanel.gridy = 4;
					gbcbbuautoPanel.insets = new Insets(5, 0, 5, 0);
					autoPanel.add(starttimepanel, gbcbbuautoPanel);
				}
				
				//delayLearnCyclePanel			
				String msgDescription = Resource.getString(
						"DELAY_NEXT_LEARN_CYCLE",
						"(D)elay next learn cycle by");
				String resourceKeyDelay[] = Resource
						.getResourceMnemonic(msgDescription);
				delayTextLabel = new JLabel(resourceKeyDelay[0]);
				if (resourceKeyDelay.length == 2) {
					delayTextLabel.setDisplayedMnemonic(resourceKeyDelay[1]
							.charAt(0));
				}

				// The index equals the number of days, so setSelectedIndex(dayDelay) needs
				// dayDelay in the range 0–7.
				String daysArr[] = { "0", "1", "2", "3", "4", "5", "6", "7" };
				delayLearnCycleDays = new JComboBox(daysArr);
				delayTextLabel.setLabelFor(delayLearnCycleDays);
				delayLearnCycleDays.setSelectedIndex(dayDelay);

				daysTextLabel = new JLabel(Resource.getString("DAYS_TEXT",
						"day(s)"));

				// hourDelay is a remainder by 24, which keeps it inside the 0–23 range of the
				// model for any non-negative interval.
				delayLearnCycle = new JSpinner(new SpinnerNumberModel(
						hourDelay, 0, 23, 1));
				delayLearnCycle.setValue(hourDelay);
				hours = new JLabel(Resource.getString("DELAY_HOURS",
						"hour(s)")
						+ " "
						+ Resource.getString("BBU_NOTE_TEXT",
								"(Note: Please enter a value between 0 to 23 hours.)"));

				delayNLCPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
				delayNLCPanel.add(delayTextLabel);
				delayNLCPanel.add(delayLearnCycleDays);
				delayNLCPanel.add(daysTextLabel);
				delayNLCPanel.add(delayLearnCycle);
				delayNLCPanel.add(hours);

				// Choosing 7 days disables the hours spinner, so the total stays at 168 hours. Any
				// change enables Apply.
				delayLearnCycleDays.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						m_apply.setEnabled(true);
						if (delayLearnCycleDays.getSelectedIndex() == 7) {
							delayLearnCycle.setEnabled(false);
						} else {
							delayLearnCycle.setEnabled(true);
						}
					}
				});				

				gbcbbuautoPanel.gridx = 0;
				gbcbbuautoPanel.gridy = 6;
				gbcbbuautoPanel.insets = new Insets(0, 0, 5, 0);
				autoPanel.add(delayNLCPanel, gbcbbuautoPanel);
				
				// Info is re-read so the initial control state matches the device's current mode.
				// In mode 0 the spinner stays disabled when the stored delay is already seven
				// days.
				BBUInfo = m_bbu.getBBUInfo();
				iAutoLearnMode = BBUInfo.getProperties().getautoLearnMode();
				
				if (iAutoLearnMode == 1) {
					opModeCombo.setSelectedIndex(1);
					opModeComboDisabled();
				} else if (iAutoLearnMode == 2) {
					opModeCombo.setSelectedIndex(2);
					opModeComboDisabled();
				} else if (iAutoLearnMode == 0) {
					opModeCombo.setSelectedIndex(0);
					opModeComboEnabled();

					if (dayDelay == 7) {
						delayLearnCycle.setEnabled(false);
					}
				}

				// Changing the mode updates the description text and switches which schedule and
				// delay controls are editable. Warn and disable both disable them.
				opModeCombo.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {						
						int seletedVal = opModeCombo.getSelectedIndex();
						m_apply.setEnabled(true);
						autolearndescLable.setText(getLearnClycleDescription(seletedVal));
						
						if (opModeCombo.getSelectedIndex() == 0) {
							opModeComboEnabled();
						} else if (opModeCombo.getSelectedIndex() == 1) {
							opModeComboDisabled();
						} else if (opModeCombo.getSelectedIndex() == 2) {
							opModeWarnEnabled();
						}
					}
				});

				// These listeners only mark the form as changed by enabling Apply; the values are
				// read later in performOperations.
				if (getRealTimeScheduler() == 1) {
					if (scheduleDay != null) {
						scheduleDay.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent evt) {
								m_apply.setEnabled(true);
							}
						});
					}

					bbuTime.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
							m_apply.setEnabled(true);
						}
					});
				}

				delayLearnCycle.addChangeListener(new ChangeListener() {
					public void stateChanged(ChangeEvent e) {
						m_apply.setEnabled(true);
					}
				});

				// The settings panel goes in mainPanel row 2 and takes most of the vertical
				// weight.
				gridBagConstraints_1.gridx = 0;
				gridBagConstraints_1.gridy = 2;
				gridBagConstraints_1.insets = new Insets(0, 15, 0, 150);
				gridBagConstraints_1.weighty = 350.0;
				gridBagConstraints_1.anchor = GridBagConstraints.NORTHWEST;
				this.mainPanel.add(autoPanel, gridBagConstraints_1);

			}
		}
		
		

		// Button row with Apply, OK and Cancel in one grid row, placed in mainPanel row 5 at the
		// lower right.
		JPanel panel_1 = new JPanel(new GridLayout(1, 0, 10, 10));
		String[] strapply = Resource.getResourceMnemonic(Resource.getString(
				"BBU_APPLY", "(A)pply"));
		m_apply = new JButton(strapply[0]);
		if (strapply.length == 2) {
			m_apply.setMnemonic(strapply[1].charAt(0));
		}
		// Apply becomes the default button first, then OK replaces it, so Enter triggers OK.
		getRootPane().setDefaultButton(m_apply);

		String tempName1[] = Resource.getResourceMnemonic(Resource.getString(
				"ABOUT_OKBUTTON_TEXT", "OK"));
		m_okButton = new JButton(tempName1[0]);
		getRootPane().setDefaultButton(m_okButton);
				
		
		String strCancel[] = Resource.getResourceMnemonic(Resource.getString("BUTTON_CLOSE",
		"Cancel"));
		cancelButton = new JButton(strCancel[0]);
		
	
		panel_1.add(this.m_apply);
		panel_1.add(m_okButton);
		panel_1.add(cancelButton);
		gridBagConstraints_1.gridy = 5;
		gridBagConstraints_1.insets = new Insets(0, 0, 10, 15);
		gridBagConstraints_1.anchor = GridBagConstraints.LAST_LINE_END;
		this.mainPanel.add(panel_1, gridBagConstraints_1);
		
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				windowClosingOption();
			}
		});
		
		// Apply starts disabled and is enabled only by changes to the controls. performOperations
		// and nextLearnRefresh disable it again after a send or a refresh.
		m_apply.setEnabled(false);
		// Sends the settings, then rebuilds the property view after a 500 ms pause on the event
		// thread. Finally it refreshes the device object so m_bbuProp holds the values read back.
		m_apply.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				performOperations();
				int sizeArray = 0;
				if(advPropPanel != null && propView != null) {
					advPropPanel.remove(propView);
					advPropPanel.revalidate();
					advPropPanel.repaint();
					sizeArray = m_bbu.getadvancedPropList().size();	
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();				
					}
					int rows = m_bbu.getadvancedPropList().size();
					propView = new PropertyViewPanel(m_bbu.getadvancedPropList(), rows);
					gbcBbuAdvPanel.gridx = 0;
					gbcBbuAdvPanel.gridy = 0;
					advPropPanel.add(propView, gbcBbuAdvPanel);
					advPropPanel.revalidate();
					advPropPanel.repaint();
				}
				try {
					((SASBatteryBackUp) m_bbu.getDeviceObject()).refresh();
				} catch (VKNotRespondingException e) {
					e.printStackTrace();
				} catch (VKOperationFailedException e) {
					e.printStackTrace();
				}
				m_bbuProp = ((SASBatteryBackUp) m_bbu.getDeviceObject())
				.getInformation().getProperties();				
				
			}
		});

		// OK sends only when there are unsent changes, meaning Apply is enabled. It then detaches
		// the observer and closes, even if performOperations returned early on a validation
		// message.
		this.m_okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (m_apply.isEnabled()) {
					performOperations();
				}
				m_bbu.deleteObserver(BBUAdvancedProperties.this);
				dispose();
			}
		});

		// If the panel plus 300 px of width or 200 px of height would exceed the screen, the panel
		// goes into a scroll pane sized to the screen minus 100 px and 200 px. Example: on a
		// 1024×768 screen, an 800×600 panel gives 1100 > 1024, so it scrolls; the width stays 800
		// (900 fits) and the height becomes 568.
		int recmwidth = mainPanel.getPreferredSize().width;
		int recmheight = mainPanel.getPreferredSize().height;
		int screenheight = recmheight + 200;
		int screenWidth = recmwidth + 300;

		if (screenheight > MainFrame.SCREEN_SIZE.height
				|| screenWidth > MainFrame.SCREEN_SIZE.width) {
			int width = recmwidth;
			int height = recmheight;
			if (width + 100 > (MainFrame.SCREEN_SIZE.width)) {
				width = MainFrame.SCREEN_SIZE.width - 100;
			}
			if (height + 200 > (MainFrame.SCREEN_SIZE.height)) {
				height = MainFrame.SCREEN_SIZE.height - 200;
			}
			ScrollPane sp = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
			sp.add(this.mainPanel);
			sp.setPreferredSize(new Dimension(width, height));
			add(sp, BorderLayout.CENTER);
		} else {
			add(mainPanel, BorderLayout.CENTER);
		}
		setTitle(Resource.getString("ADVANCED_PROPERTIES_TEXT",
				"Advanced Properties"));
		
		// Because the dialog is modal, setVisible(true) below blocks until the dialog is disposed,
		// and the constructor returns only then.
		setModal(true);

		setResizable(false);
		pack();
		GUIUtils.centerDialogOnScreen(this);
		setVisible(true);

	}
	
	/**
	 * Cancel path: on confirmation it detaches from the helper's notifications and disposes;
	 * otherwise the dialog stays open with its edits intact.
	 */
	private void windowClosingOption(){			
		if(CustomMsgBox.confirm(this.mainPanel,Resource.getString("BBU_CLOSE","Do you want to close the wizard ?"))) {
			m_bbu.deleteObserver(this);
			dispose();			
		}
	}
	
	/**
	 * Reads the real-time scheduler value from the parent adapter's controller info. It is queried
	 * at each use rather than cached, so it must give the same answer as when the pickers were
	 * built.
	 */
	private int getRealTimeScheduler(){
		return (((AdapterHelper) m_bbu.getParent()).getAdapterInfo()
				.getadapterOperationsEx_MR_CTRL_INFO().getRealTimeScheduler());
	}
	
	/**
	 * Shows the option pane in a dialog owned by this one, with the program icon. The JOptionPane
	 * dialog is modal, so this call returns only after it is dismissed.
	 */
	private void createDialog(JOptionPane optionsPane,String alertTitle){
		JDialog dialog = optionsPane.createDialog(BBUAdvancedProperties.this, alertTitle);

		dialog.setIconImage(Toolkit.getDefaultToolkit().getImage(Resource.getString("LSI_PROGRAM_ICON_16")));

		dialog.setVisible(true); 
	}

	/**
	 * Replaces propView with a panel built from the helper's current list. It waits 500 ms only
	 * when the list is empty, giving it one chance to fill before the rebuild.
	 */
	private void refreshAdavancedProp(){
		if(advPropPanel != null && propView != null) {
			advPropPanel.remove(propView);
			advPropPanel.revalidate();
			advPropPanel.repaint();
					
			int sizeArray = 0;
			sizeArray = m_bbu.getadvancedPropList().size();
			if (sizeArray == 0) {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();				
				}
			}
			int rows = m_bbu.getadvancedPropList().size();
			propView = new PropertyViewPanel(m_bbu.getadvancedPropList(), rows);
			gbcBbuAdvPanel.gridx = 0;
			gbcBbuAdvPanel.gridy = 0;
			advPropPanel.add(propView, gbcBbuAdvPanel);
			advPropPanel.revalidate();
			advPropPanel.repaint();
		}
		
	}
	/**
	 * First checks device state, then branches on the combo index: warn sends the mode and shows a
	 * notice, enable computes schedule and delay before sending, and disable sends only after
	 * confirmation. Validation messages and a declined confirmation return without sending and
	 * leave Apply enabled.
	 */
	private void performOperations() {
		// A new descriptor is built per call with the arguments shown; the properties are attached
		// just before issuing.
		od = new OperationDetails(5,
				"", "", null);
		
		MR_BBU_STATE objState = null;		
		// A failed state read leaves objState null, and the support check below is then skipped.
		try{
			objState = ((SASBatteryBackUp) m_bbu.getDeviceObject())
					.getStatus().getMr_bbu_status_detail()
					.getMR_BBU_STATE();
		} catch (VKInvalidOperationException e) {
			
		} catch (VKOperationFailedException e) {
			
		} catch (VKNotRespondingException e) {
			
		}
		
		MR_BBU_STATUS objBbuStatus = ((SASBatteryBackUp) m_bbu.getDeviceObject())
		.getInformation().getStatus();
		MR_BBU_DESIGN_INFO objBbuDesignInfo = ((SASBatteryBackUp) m_bbu
				.getDeviceObject()).getInformation()
				.getDesignInfo();
		boolean isTransparentLearnModeOn = false;
		if (objBbuDesignInfo.gettransparentLearns() == 0x1
				&& objBbuStatus.getbatteryType() == 6) {
			isTransparentLearnModeOn = true;
		}
		
		// In transparent mode, or when the state reports auto learn mode support as 0, nothing is
		// sent and the dialog closes.
		if (isTransparentLearnModeOn) {
			dispose();
			return;
		}
		if (objState != null
				&& objState.getAutoLearnModeSupport() == 0x0) {
			dispose();
			return;
		}

		if (opModeCombo.getSelectedIndex() == 2) { // For Notification alert

			// Warn mode changes only the mode byte; the delay and next-time fields are sent as
			// last read.
			m_bbuProp.setautoLearnMode((byte) 2);
			od.setParameter(this.m_bbuProp);
			m_bbu.issueOperation(od);
			m_apply.setEnabled(false);
			String alertTitle = Resource.getString("BBU_REMIND_LEARN_INFO_MESSAGE_TITLE","Information - Alert mode");
			JOptionPane optionsPane = new JOptionPane(
					Resource.getString("BBU_REMIND_LEARN_INFO_MESAGE",
					"<html>An event will be generated to notify you when to start the manual learn<br>cycle. Manual Learn Cycle can be started using Start Manual Learn<br>Cycle option on BBU node in the physical view.<br><br></html>"),
						JOptionPane.INFORMATION_MESSAGE);
				createDialog(optionsPane, alertTitle);	

		} // For Auto mode
		else if (opModeCombo.getSelectedIndex() == 0) {
			// Enable mode: the next learn time is recomputed only when the pickers exist; the
			// delay is always taken from the delay controls.
			m_bbuProp.setautoLearnMode((byte) 0);

			// For Real Time Scheduler
			if (getRealTimeScheduler() == 1) {

				String startTime = bbuTime.getSelectedItem().toString();
				// The hour is parsed from the item text's first two characters and converted to
				// 24-hour time using the index. "03:00 PM" at index 15 gives 15, "12:00 AM" at
				// index 0 gives 0, and "12:00 PM" stays 12.
				int selHour = new Integer(startTime.substring(0, 2));
				boolean isPM = bbuTime.getSelectedIndex() > 11;
				if (isPM && selHour != 12) {
					selHour = (selHour + 12);
				}
				if (!isPM && selHour == 12) {
					selHour = selHour - 12;
				}
				System.out.println("selHour:" + selHour);
				int seldayofweek = scheduleDay.getSelectedIndex();
				System.out.println("seldayofweek:" + seldayofweek);
				Calendar cal = GregorianCalendar.getInstance();

				// selDay uses DAY_OF_WEEK numbering from 1 to 7, so it can be compared directly
				// with dayofWeek from the current time.
				int selDay = seldayofweek + 1;
				int dayofWeek = cal.get(Calendar.DAY_OF_WEEK);

				int dayDifference = 0;
				long hrsDifferntial = 0;

				int presentHour = cal.get(Calendar.HOUR_OF_DAY);
				System.out.println("presentHour:" + presentHour);

				long difFrom12OClock = presentHour * 60 * 60; // in seconds

				int presentMin = cal.get(Calendar.MINUTE);
				System.out.println("presentMin:" + presentMin);

				int presentSec = cal.get(Calendar.SECOND);
				System.out.println("presentSec:" + presentSec);

				// All values are in seconds. countTillEOD is the full hours left after the current
				// hour, countTillEOH the full minutes left after the current minute, and
				// remSecondsInCurrentMinute the rest of this minute. At 10:20:30 they are 46800,
				// 2340 and 30, which add up to 13:39:30 until midnight.
				int remSecondsInCurrentMinute = (60 - presentSec);

				long hrsDiffFrom12 = selHour;
				hrsDiffFrom12 = hrsDiffFrom12 * 60 * 60; // in seconds

				long countTillEOD = (24 - (presentHour + 1)) * 60 * 60;
				long countTillEOH = (60 - (presentMin + 1)) * 60;
				long countTillNow = (presentHour + 1) * 60 * 60;

				// Same day with a later hour: seconds from now to the selected hour. For example,
				// from 10:20:30 to 14:00: 50400 − 39600 + 2340 + 30 = 13170 s, that is 3 h 39 m 30
				// s.
				if (selDay == dayofWeek && selHour > presentHour) {

					dayDifference = 0;
					hrsDifferntial = hrsDiffFrom12 - countTillNow;
					if (presentSec > 0) {
						if (presentMin > 0) {
							hrsDifferntial = hrsDifferntial + countTillEOH
									+ remSecondsInCurrentMinute;
						} else {
							hrsDifferntial = hrsDifferntial + countTillEOH
									+ remSecondsInCurrentMinute;
						}
					} else {
						if (presentMin > 0) {
							hrsDifferntial = hrsDifferntial + countTillEOH;
						} else {
							// Exactly on the hour, the result is the plain gap in hours, converted
							// to seconds.
							hrsDifferntial = hrsDiffFrom12 - difFrom12OClock;
						}
					}

				} else {
					// Otherwise it counts whole days from tomorrow to the selected day. Saturday
					// is mapped to 0 so that i + 1 walks 1–7 cyclically. From Tuesday (3) to
					// Thursday (5) that is one step. The same day with an earlier or equal hour
					// loops six times, which lands on the same weekday next week.
					if (dayofWeek == 7) { // Since Calendar.DAY_OF_WEEK returns
						// from (1-7)
						dayofWeek = 0;
					}
					int i = dayofWeek;
					while (i + 1 != selDay) {
						dayDifference++;
						i++;
						if (i == 7) {
							i = 0;
						}
					}
					// Time to the next midnight plus the selected hour, in seconds; the branches
					// mirror the same-day case, adding the leftover seconds only when presentSec
					// is non-zero.
					if (presentSec > 0) {
						if (presentMin > 0) {
							hrsDifferntial = countTillEOD + countTillEOH
									+ remSecondsInCurrentMinute + hrsDiffFrom12;
						} else {
							hrsDifferntial = countTillEOD + countTillEOH
									+ remSecondsInCurrentMinute + hrsDiffFrom12;
						}
					} else {
						if (presentMin > 0) {
							hrsDifferntial = countTillEOD + countTillEOH
									+ hrsDiffFrom12;
						} else {
							hrsDifferntial = countTillEOD + hrsDiffFrom12;
						}
					}

				}
				System.out.println("dayCount:" + dayDifference);
				System.out.println("noofHoursToSet:" + hrsDifferntial);

				// The stored value is seconds since the same local base used for display. When the
				// current moment is in daylight time, the DST savings in seconds are added, the
				// opposite of the subtraction the display code applies.
				Calendar offsetCal = new GregorianCalendar(2000, 00, 01, 00,
						00, 00);
				TimeZone timezone = TimeZone.getDefault();

				Date currentdate = cal.getTime();
				long offSetTime = (offsetCal.getTimeInMillis()) / 1000;
				long timeTillNow = (cal.getTimeInMillis()) / 1000;
				System.out.println("timeTillNow:" + timeTillNow);
				long timeTillNextExec = timeTillNow + (dayDifference * 24 * 60 * 60)
						+ hrsDifferntial;
				System.out.println("timeTillNextExec:" + timeTillNextExec);				
				System.out.println("difference:" + (timeTillNextExec - timeTillNow));

				boolean hasDaylightSaving = timezone.inDaylightTime(currentdate);
				System.out.println("dstSavings:" + hasDaylightSaving);
				if (hasDaylightSaving) {
					int dstoffSet = timezone.getDSTSavings();
					m_bbuProp.setnextLeanTime((int) (timeTillNextExec
							- offSetTime + dstoffSet / 1000));
				} else {
					int leanTime = (int) (timeTillNextExec - offSetTime);
					m_bbuProp.setnextLeanTime(leanTime);
				}
			}
			// The delay in hours is the days index × 24 plus the spinner hours, with the spinner
			// counted as 0 when disabled. For example, 2 days and 5 hours give 53, and 7 days give
			// 168.
			int leanDelay = 0;
			int hours = 0;
			if (delayLearnCycleDays.getSelectedIndex() >= 0
					&& delayLearnCycle.getValue() != null) {
				if (delayLearnCycle.isEnabled()) {
					hours = Integer.parseInt(delayLearnCycle.getValue()
							.toString());
				}
				leanDelay = delayLearnCycleDays.getSelectedIndex() * 24 + hours;

				// A value above 168 or below 0 shows a message and returns without sending, and
				// Apply stays enabled.
				if (leanDelay > 168) {
					new CustomMsgBox(
							Resource
									.getString("MSG_MAX_LEARN_DELAY_EXCEEDED",
											"Learn Delay Interval must not be greater than 7 Days !"));
					return;
				}
				if (leanDelay < 0) {
					new CustomMsgBox(
							Resource
									.getString(
											"MSG_MAX_LEARN_DELAY_INVALID_NUMBER",
											"Invalid Learn Delay. Postpone Learn Delay Interval cannot be negative."));
					return;
				}
			}
			// Cast to byte, so 168 is carried in the low eight bits; the display code reads it
			// back through NetworkToJavaConverter.getUnsignedVal.
			m_bbuProp.setLearnDelayInterval((byte) (leanDelay));
			// The same descriptor carries the mode, the delay and, when the pickers exist, the
			// recomputed next learn time.
			od.setParameter(this.m_bbuProp);
			m_bbu.issueOperation(od);

			m_apply.setEnabled(false);
		} // For Disable mode
		else if (opModeCombo.getSelectedIndex() == 1) {
			// Disable is issued only after the user confirms the warning; declining returns with
			// Apply still enabled.
			m_bbuProp.setautoLearnMode((byte) 1);
			od.setParameter(this.m_bbuProp);
			StringBuffer strAutoLearnMessage = new StringBuffer(
					Resource.getString(
							"DISABLE_AUTO_LEARN_WARNING_MESSAGE",
							"<html>You have chosen to disable the automatic learn cycle. In order to " +
							"<br>determine the accurate value of BBU retention time, it is recommended " +
							"<br>to perform the battery learn cycle periodically.<br><br>Are you sure you want to disable the automatic learn cycle?</html>"));
			if (CustomMsgBox
					.confirmWithCheck(
							this.mainPanel,
							Resource.getString("DISABLE_AUTO_LEARN_WARNING_TITLE",
									"Warning - Disable Automatic Learn Cycle"),
							strAutoLearnMessage.toString())) {
				m_bbu.issueOperation(od);

				m_apply.setEnabled(false);
			} else {
				return;

			}

		}
	}	

	/**
	 * Warn mode greys out the schedule controls (when present) and all delay controls, the same
	 * effect as opModeComboDisabled.
	 */
	private void opModeWarnEnabled() {
		// For Real Time Scheduler
		if (getRealTimeScheduler() == 1) {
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
	 * Enables the schedule controls (when present) and all delay controls, including the hours
	 * spinner even if 7 days is selected; callers that need it off disable it afterwards.
	 */
	private void opModeComboEnabled() {
		// For Real Time Scheduler
		if (getRealTimeScheduler() == 1) {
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

	private void opModeComboDisabled() {
		// For Real Time Scheduler
		if (getRealTimeScheduler() == 1) {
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
	 * Called from update on learn-related events, after update has replaced m_bbuProp. It re-syncs
	 * the mode combo and control state, recomputes dayDelay and hourDelay, rebuilds the next-learn
	 * label, and finally disables Apply. Setting the combo index can fire its action listener and
	 * enable Apply, so the last line must stay after those calls.
	 */
	private void nextLearnRefresh() {
		if (opModeCombo == null) {
			return;
		}
		BBUInfo = m_bbu.getBBUInfo();
		iAutoLearnMode = BBUInfo.getProperties().getautoLearnMode();		
		
		if(BBUInfo.getDesignInfo().gettransparentLearns() == 0x1) {
			opModeCombo.setEnabled(false);
		} else {
			opModeCombo.setEnabled(true);
		}
		
		if (iAutoLearnMode == 1) {
			opModeCombo.setSelectedIndex(1);
			opModeComboDisabled();
		} else if (iAutoLearnMode == 2) {
			opModeCombo.setSelectedIndex(2);
			opModeComboDisabled();
		} else {
			opModeCombo.setSelectedIndex(0);
			opModeComboEnabled();
			
		}
		// The old label is removed before the new one is created and added to the same row.
		autoPanel.remove(objNextLearnLabel);
		autoPanel.repaint();
		autoPanel.revalidate();		

		// Delay next Learn Cycle by
		
		short scheduledHours = NetworkToJavaConverter.getUnsignedVal(m_bbuProp.getLeanDelayInterval());

		dayDelay = scheduledHours / 24;
		hourDelay = scheduledHours % 24;
		
		// Seven days disables the spinner, as in the constructor; lower values leave the state set
		// by the mode methods above.
		if (dayDelay == 7) {
			delayLearnCycle.setEnabled(false);
		} 

		// next learn time
		strNextLearnText = Resource.getString("NEXT_LEARN_CYCLE_TIME","Next learn cycle time:");	
			

		long leanTime = m_bbuProp.getnextLeanTime();
		Date nextLearnDate = null;

		byte learnMode = m_bbuProp.getautoLearnMode();
		
		// Same time computation as in the constructor: base plus stored seconds, minus DST savings
		// when in daylight time, plus the delay in hours.
		try {
			long nextLearnTimeMilli = leanTime * 1000;
			if (learnMode != 1
					&& nextLearnTimeMilli != 0) {
				Calendar nextLearnCal = new GregorianCalendar(2000, 00, 01, 00,
						00, 00);
				long offSetTime = nextLearnCal.getTimeInMillis();
				TimeZone timezone = TimeZone.getDefault();
				nextLearnCal.setTimeInMillis(offSetTime + nextLearnTimeMilli);
				boolean hasDaylightSaving = timezone
						.inDaylightTime(nextLearnCal.getTime());
				System.out.println("dstSavings:" + hasDaylightSaving);
				// the learn delay is added to the scheduled time
				if (hasDaylightSaving) {
					nextLearnCal
							.setTimeInMillis(offSetTime
									+ nextLearnTimeMilli
									- timezone.getDSTSavings()
									+ (scheduledHours * 60 * 60 * 1000));
				} else {
					nextLearnCal.setTimeInMillis(offSetTime + nextLearnTimeMilli
							+ ((scheduledHours) * 60 * 60 * 1000));
				}
				nextLearnDate = nextLearnCal.getTime();
			}
	
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}

		// Same five-way label choice as in the constructor, reusing the formats it created.
		if (iAutoLearnMode == 0) {
			if (nextLearnDate == null) {
				objNextLearnLabel = new JLabel(Resource.getString(
						"NEXT_LEARN_CYCLE_TIME", strNextLearnText)
						+ " " + Resource.getString("COER_MODE_NONE", "None"));
			} else if (dayDelay == 0 && hourDelay == 0) {
				objNextLearnLabel = new JLabel(Resource.getString(
						"NEXT_LEARN_CYCLE_TIME", strNextLearnText)
						+ " "
						+ nextScheduleDayOfTheWeekFormat.format(nextLearnDate)
						+ " "
						+ nextScheduleDateFormat.format(nextLearnDate)
						+ " "
						+ Resource.getString("BBU_AT", "At")
						+ " "
						+ nextScheduleHourMinuteFormat.format(nextLearnDate));
			}

			else if (dayDelay != 0 && hourDelay == 0) {
				objNextLearnLabel = new JLabel(Resource.getString(
						"NEXT_LEARN_CYCLE_TIME", strNextLearnText)
						+ " "
						+ nextScheduleDayOfTheWeekFormat.format(nextLearnDate)
						+ " "
						+ nextScheduleDateFormat.format(nextLearnDate)
						+ " "
						+ Resource.getString("BBU_AT", "At")
						+ " "
						+ nextScheduleHourMinuteFormat.format(nextLearnDate)
						+ " "
						+ Resource.getString("INCLUDING", "(including") + " "
						+ dayDelay + " "
						+ Resource.getString("BBU_DAYS", "day(s)") + " "
						+ Resource.getString("BBU_DELAY", "delay)"));

			}

			else if (dayDelay == 0 && hourDelay != 0) {
				objNextLearnLabel = new JLabel(Resource.getString(
						"NEXT_LEARN_CYCLE_TIME", strNextLearnText)
						+ " "
						+ nextScheduleDayOfTheWeekFormat.format(nextLearnDate)
						+ " "
						+ nextScheduleDateFormat.format(nextLearnDate)
						+ " "
						+ Resource.getString("BBU_AT", "At")
						+ " "
						+ nextScheduleHourMinuteFormat.format(nextLearnDate)
						+ " "
						+ Resource.getString("INCLUDING", "(including") + " "
						+ " " + hourDelay + " "
						+ Resource.getString("DELAY_HOURS", "hour(s)") + " "
						+ Resource.getString("BBU_DELAY", "delay)"));

			} else {
				objNextLearnLabel = new JLabel(Resource.getString(
						"NEXT_LEARN_CYCLE_TIME", strNextLearnText)
						+ " "
						+ nextScheduleDayOfTheWeekFormat.format(nextLearnDate)
						+ " "
						+ nextScheduleDateFormat.format(nextLearnDate)
						+ " "
						+ Resource.getString("BBU_AT", "At")
						+ " "
						+ nextScheduleHourMinuteFormat.format(nextLearnDate)
						+ " "
						+ Resource.getString("INCLUDING", "(including") + " "
						+ dayDelay + " "
						+ Resource.getString("BBU_DAYS", "day(s)") + " "
						+ Resource.getString("BBU_AND", "and") + " "
						+ hourDelay + " "
						+ Resource.getString("DELAY_HOURS", "hour(s)") + " "
						+ Resource.getString("BBU_DELAY", "delay)"));

			}

		} else if (iAutoLearnMode == 2) {
			if (nextLearnDate == null) {
				objNextLearnLabel = new JLabel(Resource.getString(
						"BBU_NEXTEVENT_GENERATION_TIME", strNextLearnText)
						+ " " + Resource.getString("COER_MODE_NONE", "None"));
			}

			else if (dayDelay == 0 && hourDelay == 0) {
				objNextLearnLabel = new JLabel(Resource.getString(
						"BBU_NEXTEVENT_GENERATION_TIME", strNextLearnText)
						+ " "
						+ nextScheduleDayOfTheWeekFormat.format(nextLearnDate)
						+ " "
						+ nextScheduleDateFormat.format(nextLearnDate)
						+ " "
						+ Resource.getString("BBU_AT", "At")
						+ " "
						+ nextScheduleHourMinuteFormat.format(nextLearnDate));

			}

			else if (dayDelay != 0 && hourDelay == 0) {
				objNextLearnLabel = new JLabel(Resource.getString(
						"BBU_NEXTEVENT_GENERATION_TIME", strNextLearnText)
						+ " "
						+ nextScheduleDayOfTheWeekFormat.format(nextLearnDate)
						+ " "
						+ nextScheduleDateFormat.format(nextLearnDate)
						+ " "
						+ Resource.getString("BBU_AT", "At")
						+ " "
						+ nextScheduleHourMinuteFormat.format(nextLearnDate)
						+ " "
						+ Resource.getString("INCLUDING", "(including") + " "
						+ dayDelay + " "
						+ Resource.getString("BBU_DAYS", "day(s)") + " "
						+ Resource.getString("BBU_DELAY", "delay)"));

			}

			else if (dayDelay == 0 && hourDelay != 0) {
				objNextLearnLabel = new JLabel(Resource.getString(
						"BBU_NEXTEVENT_GENERATION_TIME", strNextLearnText)
						+ " "
						+ nextScheduleDayOfTheWeekFormat.format(nextLearnDate)
						+ " "
						+ nextScheduleDateFormat.format(nextLearnDate)
						+ " "
						+ Resource.getString("BBU_AT", "At")
						+ " "
						+ nextScheduleHourMinuteFormat.format(nextLearnDate)
						+ " "
						+ Resource.getString("INCLUDING", "(including") + " "
						+ " " + hourDelay + " "
						+ Resource.getString("DELAY_HOURS", "hour(s)") + " "
						+ Resource.getString("BBU_DELAY", "delay)"));

			} else {
				objNextLearnLabel = new JLabel(Resource.getString(
						"BBU_NEXTEVENT_GENERATION_TIME", strNextLearnText)
						+ " "
						+ nextScheduleDayOfTheWeekFormat.format(nextLearnDate)
						+ " "
						+ nextScheduleDateFormat.format(nextLearnDate)
						+ " "
						+ Resource.getString("BBU_AT", "At")
						+ " "
						+ nextScheduleHourMinuteFormat.format(nextLearnDate)
						+ " "
						+ Resource.getString("INCLUDING", "(including") + " "
						+ dayDelay + " "
						+ Resource.getString("BBU_DAYS", "day(s)") + " "
						+ Resource.getString("BBU_AND", "and") + " "
						+ hourDelay + " "
						+ Resource.getString("DELAY_HOURS", "hour(s)") + " "
						+ Resource.getString("BBU_DELAY", "delay)"));

			}
		} else if (iAutoLearnMode == 1) {
			objNextLearnLabel = new JLabel(Resource.getString(
					"NEXT_LEARN_CYCLE_TIME", strNextLearnText)
					+ " " + Resource.getString("COER_MODE_NONE", "None"));

		}

		
		// The new label goes back into autoPanel row 1.
		gbcbbuautoPanel.gridx = 0;
		gbcbbuautoPanel.gridy = 1;
		gbcbbuautoPanel.insets = new Insets(5, 5, 5, 0);
		autoPanel.add(objNextLearnLabel, gbcbbuautoPanel);
		m_apply.setEnabled(false);
		
	}
	
	/**
	 * Observer callback from the BBU helper. The argument must be a NotifyObject wrapping an
	 * MR_EVT_DETAIL, or the casts throw ClassCastException. Codes 151–153 reload the properties
	 * and rebuild the property view; 306 and 449 reload the properties and rebuild the learn
	 * settings; other codes change nothing.
	 */
	public void update(Observable arg0, Object arg1) {
		NotifyObject nObj = (NotifyObject) arg1;
		int iOpCode = nObj.getNotifyCode() - 1056768;
		MR_EVT_DETAIL objEventDetails = (MR_EVT_DETAIL) nObj.getNotifyObject();
		switch (objEventDetails.getcode()) {

		case 151:
		case 152:
		case 153:
			m_bbuProp = m_bbu.getBBUInfo().getProperties();
			refreshAdavancedProp();
			break;
		case 306:
		case 449:
			m_bbuProp = m_bbu.getBBUInfo().getProperties();
			nextLearnRefresh();
		}
	}
	
	/**
	 * Maps a combo index to its description text: 0 enable, 1 disable, 2 warn. Index 3, or any
	 * other value, gives an empty string.
	 */
	private String getLearnClycleDescription(int seletedVal) {
		String strAutoLearnDesc = "";
		switch (seletedVal) {
		case 0:
			strAutoLearnDesc = (Resource.getString(
					"BBU_AUTO_DESC_ENABLE",
					"This option allows you to start a battery learn cycle automatically You can either schedule a learn cycle or delay an existing scheduled learn cycle"));
			break;
		case 1:
			strAutoLearnDesc = (Resource.getString("BBU_AUTO_DESC_DISABLE",
					"This option allows you to disable the automatic battery <br>learn cycle"));
			break;
		case 2:
			strAutoLearnDesc = (Resource.getString("BBU_AUTO_DESC_WARN",
					"This option generates an event to notify you when to start a <br>learn cycle manually."));
			break;
		case 3:
			strAutoLearnDesc = "";
			break;
		}
		return strAutoLearnDesc;
	}
	
}
