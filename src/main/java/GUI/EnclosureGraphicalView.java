/*
 * Builds a Swing panel that reports an enclosure's temperature sensors, fans, power supplies and,
 * when available, voltage sensors, each as a count label followed by a read-only table. The
 * constructor pulls an extended and a basic status snapshot from the helper. buildUI reads
 * whichever snapshot is present, preferring the extended one for every count and array. It stacks
 * rows on a GridBagLayout by reusing one constraints object and a running row index, so each
 * section's layout depends on settings left by the sections above it. Numeric status and fan speed
 * codes are turned into display text by the two lookup methods at the end.
 */
package GUI;

import GUIHelper.EnclosureHelper;

import RalviNex.LibraryAPI.StoreLib.SL_ENCL_STATUS_EX_T;
import RalviNex.LibraryAPI.StoreLib.SL_ENCL_STATUS_T;
import RalviNex.LibraryAPI.StoreLib.SL_FAN_STATUS_T;
import RalviNex.LibraryAPI.StoreLib.SL_POWER_SUPPLY_STATUS_T;
import RalviNex.LibraryAPI.StoreLib.SL_TEMP_SENSOR_STATUS_T;
import RalviNex.LibraryAPI.StoreLib.SL_VOLTAGE_SENSOR_STATUS_T;

import Utils.Resource;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class EnclosureGraphicalView extends JPanel { 

	/**
	 * Source of both status snapshots; it is only read in the constructor.
	 */
	private EnclosureHelper m_enclHelper            = null;
	/**
	 * Extended snapshot; when non-null, every section reads from it and the voltage section is
	 * shown.
	 */
	private SL_ENCL_STATUS_EX_T m_slEnclStatusEx   = null;
	/**
	 * Basic snapshot used as fallback whenever the extended one is null, so it must be non-null in
	 * that case or the first count lookup throws NullPointerException.
	 */
	private SL_ENCL_STATUS_T m_slEnclStatus        = null;
	
	public EnclosureGraphicalView(EnclosureHelper enclHelper){
	       
		m_enclHelper = enclHelper;
               
		// Both snapshots are fetched before buildUI because buildUI reads these fields directly
		// and has no other data source.
		m_slEnclStatusEx                = m_enclHelper.getEnclosureStatusEx();
		m_slEnclStatus                  = m_enclHelper.getEnclosureStatus();
               
		buildUI();
	}
	
	private void buildUI(){
		// Base column count of the temperature and voltage data arrays; the fan and power arrays
		// use one more.
		int tableColumns = 3;
		// Grid row index, incremented before each new row so sections stack top to bottom.
		int i = 0;
		// Number of row heights each scroll pane is sized to, regardless of how many rows its
		// table actually has.
		int rowsInTable = 5;
		
		setLayout(new GridBagLayout());
		
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		
		gridBagConstraints.gridx  = 0;
		gridBagConstraints.gridy  = i;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		// A left inset of 30 indents the icon column; later label cells use 10 to sit close to
		// their icon.
		gridBagConstraints.insets = new Insets(10,30,10,0);
		
		// Temperature Sensor LabelIcon Panel
		add(new JLabel(Resource.getImage("LABEL_TEMPERATURE_ICON"),JLabel.LEFT), gridBagConstraints);
		
		gridBagConstraints.insets = new Insets(10,10,10,0);
		gridBagConstraints.gridx  = 1;
		// Temperature Sensors Text Panel
		int tempSensorCount = (m_slEnclStatusEx!=null)? (int)m_slEnclStatusEx.getTemperatureSensorCount() : m_slEnclStatus.gettsCount();
		// Element 0 of the returned array becomes the label text and the first character of
		// element 1 the keyboard mnemonic, so element 1 must be non-empty.
		String[] temp = Resource.getResourceMnemonic(Resource.getString("LABEL_TEMPERATURE_SENSORS"));
		JLabel temperatureSensorsText = new JLabel(temp[0]+ ": " + tempSensorCount);
		temperatureSensorsText.setDisplayedMnemonic(temp[1].charAt(0));
		
		add(temperatureSensorsText, gridBagConstraints);
		
		// Temperature Sensors Table Panel
		String[] tempColNames = { "<html><b>" + Resource.getString("LABEL_TEMPERATURE_SENSOR","Temperature Sensor") + "</b></html>" , "<html><b>" + Resource.getString("PROPERTY_STATUS_TEXT") + "</b></html>", 
				"<html><b>" + Resource.getString("LABEL_TEMPERATURE_TEXT","Temperature") + " (" + Resource.getString("PROPERTY_TEMPERATURE_UNIT","Celcius") + ")</b></html>"};
		
		// One row per sensor; with a count of zero the loop below is skipped and the array has no
		// rows.
		Object[][] tempTblData = new Object[tempSensorCount][tableColumns];
		
		if (tempSensorCount > 0){
			SL_TEMP_SENSOR_STATUS_T[] tempStatus = (m_slEnclStatusEx!=null)?m_slEnclStatusEx.getTemperatureSensorStatus():m_slEnclStatus.gettsStatus();
			for (int j = 0; j< tempSensorCount; j++){
				// Column 0 holds a 1-based sensor number, so sensor index 0 shows as 1.
				tempTblData[j][0] = (j+1);
				tempTblData[j][1] = getEnclosureElementStatus(tempStatus[j].gettempSensorStatusVal());
				// Status code 5 maps to the not-installed text; those sensors get a not-applicable
				// cell instead of a reading.
				if(tempTblData[j][1] == Resource.getString("ENCL_ELEMSTATUS_NOT_INSTALLED")){
					tempTblData[j][2] = Resource.getString("TEXT_NOT_APPLICABLE ","N/A");
				}
				else{
					// The shown value is the raw reading minus 20 as a double, so a raw 45
					// displays as 25.0.
					tempTblData[j][2] = ((double) tempStatus[j].getTemperatureValue() - (double) 20);
				}
			}
		}		
		// Anonymous subclass makes every cell read-only; the same pattern is repeated for each
		// table below.
		JTable temperatureSensorsTable = new JTable(tempTblData,tempColNames){
			public boolean isCellEditable(int rowIndex, int columnIndex) {
		        return false;
		     }
		};
		
		gridBagConstraints.gridx = 0;
		i=i+1;
		gridBagConstraints.gridy = i;
		gridBagConstraints.insets = new Insets(0,30,10,0);
		// The table spans the icon and label columns; because the constraints object is reused,
		// this width carries over until changed.
		gridBagConstraints.gridwidth = 2;
		// Linking the label makes its mnemonic move keyboard focus to the table.
		temperatureSensorsText.setLabelFor(temperatureSensorsTable);
		JScrollPane tempScrollPane = new JScrollPane(temperatureSensorsTable);
		add(tempScrollPane, gridBagConstraints);
		temperatureSensorsTable.setRowSelectionAllowed(false);
		temperatureSensorsTable.setFillsViewportHeight(true);
		temperatureSensorsTable.getTableHeader().setReorderingAllowed(false);
		// Keeps the computed width but fixes the height to five row heights, e.g. a 16-pixel row
		// height gives an 80-pixel pane.
		tempScrollPane.setPreferredSize(new Dimension(tempScrollPane.getPreferredSize().width, temperatureSensorsTable.getRowHeight()*rowsInTable));
		
		// Fan LabelIcon Panel
		gridBagConstraints.gridx = 0;
		i=i+1;
		gridBagConstraints.gridy = i;
		gridBagConstraints.insets = new Insets(10,30,10,0);
		add(new JLabel(Resource.getImage("LABEL_FAN_ICON"),JLabel.LEFT), gridBagConstraints);
		
		gridBagConstraints.insets = new Insets(10,10,10,0);
		gridBagConstraints.gridx  = 1;
		// Fan Text Panel
		int noOfFans = (m_slEnclStatusEx!=null)? (int)m_slEnclStatusEx.getFanCount(): m_slEnclStatus.getfanCount();
		String[] fans = Resource.getResourceMnemonic(Resource.getString("LABEL_FANS_TEXT"));
		JLabel fansText = new JLabel(fans[0]+ ": " + noOfFans);
		fansText.setDisplayedMnemonic(fans[1].charAt(0));
		
		add(fansText, gridBagConstraints);
		
		// Fan Status Table Panel
		gridBagConstraints.gridwidth = 4;
		String[] fansColNames = { "<html><b>" + Resource.getString("LABEL_FAN_TEXT") + "</b></html>" , "<html><b>" + Resource.getString("PROPERTY_STATUS_TEXT") + "</b></html>",
				"<html><b>" + Resource.getString("PROPERTY_FAN_SPEED_TEXT") + "(" + Resource.getString("PROPERTY_FAN_SPEED_UNIT") + ")" + "</b></html>", "<html><b>Speed Code</b></html>" };
		// Four cells per fan: number, status text, reported speed and speed code text.
		Object[][] fansTblData = new Object[noOfFans][tableColumns + 1];
		
		if (noOfFans > 0) {
			SL_FAN_STATUS_T[] fanStatus = (m_slEnclStatusEx!=null)?(m_slEnclStatusEx.getCoolingStatus()):(m_slEnclStatus.getfanStatus());
			for (int j = 0; j< noOfFans; j++){
				fansTblData[j][0] = j +1;
				fansTblData[j][1] = getEnclosureElementStatus(fanStatus[j].getfanStatusVal());
				fansTblData[j][2] = fanStatus[j].getFansSpeed();
				// The speed code is narrowed to a byte before lookup; code 4 shows as the
				// intermediate speed text, and any code outside 1 to 7 as an empty string.
				fansTblData[j][3] = getSpeedString((byte)(fanStatus[j].getSpeedCode()));
			}	
		}
		
		JTable fansTable = new JTable(fansTblData,fansColNames){
			public boolean isCellEditable(int rowIndex, int columnIndex) {
		        return false;
		     }
		};
		fansTable.setRowSelectionAllowed(false);
		fansText.setLabelFor(fansTable);
		
		fansTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		gridBagConstraints.gridx = 0;
		i=i+1;
		gridBagConstraints.gridy = i;
		gridBagConstraints.insets = new Insets(0,30,10,0);
		JScrollPane fansScrollPane = new JScrollPane(fansTable);
		add(fansScrollPane, gridBagConstraints);
		fansTable.setFillsViewportHeight(true);
		fansTable.getTableHeader().setReorderingAllowed(false);
		fansScrollPane.setPreferredSize(new Dimension(fansScrollPane.getPreferredSize().width, fansTable.getRowHeight()*rowsInTable));
		
		// Power LabelIcon Panel
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.gridx = 0;
		i=i+1;
		gridBagConstraints.gridy = i;
		gridBagConstraints.insets = new Insets(10,30,10,0);
		add(new JLabel(Resource.getImage("LABEL_POWER_ICON"),JLabel.LEFT), gridBagConstraints);
		
		// Power Text Panel
		gridBagConstraints.insets = new Insets(10,10,10,0);
		gridBagConstraints.gridx = 1;
		int noOfPSS = (m_slEnclStatusEx!=null)?(int)m_slEnclStatusEx.getPowerSupplyCount():m_slEnclStatus.getpsCount();
		String[] power = Resource.getResourceMnemonic(Resource.getString("LABEL_POWERS_TEXT"));
		JLabel powersText = new JLabel(power[0]+ ": " + noOfPSS);
		powersText.setDisplayedMnemonic(power[1].charAt(0));
		
		add(powersText, gridBagConstraints);
		
		// Power Status Table Panel
		String[] psColNames = { "<html><b>" + Resource.getString("LABEL_POWER_TEXT") + "</b></html>" , "<html><b>" + Resource.getString("PROPERTY_STATUS_TEXT") + "</b></html>"};
		// The power table has only two column names, so only the number and status cells of each
		// row are displayed.
		Object[][] psTblData = new Object[noOfPSS][tableColumns +1];
		
		if (noOfPSS > 0) {
			SL_POWER_SUPPLY_STATUS_T[] powerSupplyStatus = (m_slEnclStatusEx!=null)?m_slEnclStatusEx.getPowerSupplyStatus():m_slEnclStatus.getpsStatus();
			for (int j = 0; j< noOfPSS; j++){
				psTblData[j][0] = j+1;
				psTblData[j][1] = getEnclosureElementStatus(powerSupplyStatus[j].getpsStatusVal());
			}	
		}
		
		JTable powerTable = new JTable(psTblData,psColNames){
			public boolean isCellEditable(int rowIndex, int columnIndex) {
		        return false;
		     }
		};
		powersText.setLabelFor(powerTable);
		powerTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		gridBagConstraints.gridx = 0;
		i=i+1;
		gridBagConstraints.gridy = i;
		gridBagConstraints.insets = new Insets(0,30,10,0);
		powerTable.setRowSelectionAllowed(false);
		JScrollPane powerScrolllPane = new JScrollPane(powerTable);
		add(powerScrolllPane, gridBagConstraints);
		powerTable.setFillsViewportHeight(true);
		powerTable.getTableHeader().setReorderingAllowed(false);
		powerScrolllPane.setPreferredSize(new Dimension(powerScrolllPane.getPreferredSize().width, powerTable.getRowHeight()*rowsInTable));
		
		// Voltage LabelIcon Panel
		if (m_slEnclStatusEx != null){
			gridBagConstraints.gridx = 0;
			i=i+1;
			gridBagConstraints.gridy = i;
			gridBagConstraints.insets = new Insets(10,30,0,0);
			add(new JLabel(Resource.getImage("LABEL_VOLTAGE_ICON"),JLabel.LEFT), gridBagConstraints);
			gridBagConstraints.insets = new Insets(10,10,10,0);
			gridBagConstraints.gridx  = 1;
			// Voltage Sensor Text Panel
			byte voltageSensorCount = m_slEnclStatusEx.getVoltageSensorCount();
			String[] voltage_sensors = Resource.getResourceMnemonic(Resource.getString("LABEL_VOLTAGE_SENSORS_TEXT"));
			JLabel voltageSensorsText = new JLabel(voltage_sensors[0]+ ": " + voltageSensorCount);
			voltageSensorsText.setDisplayedMnemonic(voltage_sensors[1].charAt(0));
			
			add(voltageSensorsText, gridBagConstraints);
			
			// Voltage Sensor Status Table Panel
			String[] voltColNames = { "<html><b>" + Resource.getString("LABEL_VOLTAGE_SENSOR_TEXT") + "</b></html>" , "<html><b>" + Resource.getString("PROPERTY_STATUS_TEXT") + "</b></html>",
					"<html><b>" + Resource.getString("LABEL_VOLTAGE_TEXT") + "("+Resource.getString("VOLT","V")+")" + "</b></html>"};
			
			Object[][] voltageTblData = new Object[voltageSensorCount][tableColumns];
			
			// Unlike the other sections, no table or scroll pane is added when the count is zero;
			// only the icon and count label appear.
			if (voltageSensorCount > 0){
				
				SL_VOLTAGE_SENSOR_STATUS_T[] voltageSensorStatus = m_slEnclStatusEx.getVoltageSensorStatus();
				for (byte j=0; j< voltageSensorCount; j++){
					// The sign comes from a separate flag, so the cell text is "-" followed by the
					// value when the flag is set, e.g. "-12" for a value printed as 12.
					StringBuffer volts = new StringBuffer(voltageSensorStatus[j].isVoltageIsInNegative()?"-":"");
					volts.append(voltageSensorStatus[j].getVoltageInVolts());
					voltageTblData[j][0] = (j+1);
					voltageTblData[j][1] = getEnclosureElementStatus(voltageSensorStatus[j].getVoltageSensorStatusVal());
					voltageTblData[j][2] = volts.toString();
				}
										
				JTable voltageSensorsTable = new JTable(voltageTblData,voltColNames){
					public boolean isCellEditable(int rowIndex, int columnIndex) {
				        return false;
				     }
				};
				voltageSensorsTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
				gridBagConstraints.gridx = 0;
				i=i+1;
				gridBagConstraints.gridy = i;
				gridBagConstraints.insets = new Insets(0,30,10,0);
				voltageSensorsTable.setRowSelectionAllowed(false);
				voltageSensorsTable.getTableHeader().setReorderingAllowed(false);
				JScrollPane votageScrollPane = new JScrollPane(voltageSensorsTable);
				add(votageScrollPane, gridBagConstraints);
				voltageSensorsText.setLabelFor(voltageSensorsTable);
				voltageSensorsTable.setFillsViewportHeight(true);
				// Same five-row height rule as the other tables, independent of the sensor count.
				votageScrollPane.setPreferredSize(new Dimension(votageScrollPane.getPreferredSize().width, voltageSensorsTable.getRowHeight()*rowsInTable));
			}
		}
	}
	
	/*******************************************************************
   	* Description :   gets a String representation for an enclosure element status value
   	* input :         int elementStatus
   	* output :        String representing the status of the enclosure element
   	* algorithm :     based on the value passed in return a corresponding string representation
   	*******************************************************************/
	private String getEnclosureElementStatus(int elementStatus){
		// Codes 1 to 7 map to localized status strings; any other value, including 0, returns an
		// empty string, so the status cell appears blank.
		switch(elementStatus)
		{
			case 1:
				return Resource.getString("ENCL_ELEMSTATUS_OK");
			case 2:
				return Resource.getString("ENCL_ELEMSTATUS_CRITICAL");
			case 3:
				return Resource.getString("ENCL_ELEMSTATUS_NONCRITICAL");
			case 4:
				return Resource.getString("ENCL_ELEMSTATUS_UNRECOVERABLE");
			case 5:
				return Resource.getString("ENCL_ELEMSTATUS_NOT_INSTALLED");
			case 6:
				return Resource.getString("ENCL_ELEMSTATUS_UNKNOWN");
			case 7: 
				return Resource.getString("ENCL_ELEMSTATUS_NOT_AVAILABLE");
			default:
				return "";
		}
	}
	
	/*******************************************************************
   	* Description :   gets a String representation for the speed code
   	* input :         byte speed
   	* output :        String representing the speed, lowest..highest
   	* algorithm :     based on the value passed in return a corresponding string representation
   	*******************************************************************/
	private String getSpeedString(byte speed){
		// Codes 1 to 7 run from lowest to highest speed, and each lookup passes English text as a
		// second argument; any other value, including 0, returns an empty string.
		switch(speed){
		case 0x01:
		    return (Resource.getString("SES_SPEED_CODE_LOWEST_SPEED", "Lowest Speed"));
		case 0x02:
		    return (Resource.getString("SES_SPEED_CODE_SECOND_LOWEST_SPEED", "Second Lowest Speed"));
		case 0x03:
		     return (Resource.getString("SES_SPEED_CODE_THIRD_LOWEST_SPEED", "Third Lowest Speed"));
		case 0x04:
		     return (Resource.getString("SES_SPEED_CODE_INTERMEDIATE_SPEED", "Intermediate Speed"));
		case 0x05:
		     return (Resource.getString("SES_SPEED_CODE_THIRD_HIGHEST_SPEED", "Third Highest Speed"));
		case 0x06:
		     return (Resource.getString("SES_SPEED_CODE_SECOND_HIGHEST_SPEED", "Second Highest Speed"));
		case 0x07:
		     return (Resource.getString("SES_SPEED_CODE_HIGHEST_SPEED", "Highest Speed"));
		default:
		      return "";
		}
	}
}
