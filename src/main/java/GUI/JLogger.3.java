package GUI;

import GUIHelper.AdapterHelper;
import GUIHelper.PhysicalDriveHelper;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_ARG_PD;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_CCOH_DETAIL;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_WH_DETAIL;
import RalviNex.LibraryAPI.StoreLib.MR_PD_ADDRESS;
import RalviNex.LibraryAPI.StoreLib.MR_PD_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_SAS_CONNECTOR_INFO;
import RalviNex.LibraryAPI.StoreLib.SL_EVENT_DETAIL_T;
import RalviNex.SASAdapter.SASAdapter;
import Services.NetworkToJavaConverter;
import Utils.Resource;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Observer;
import javax.swing.JTable;

/**
 * Table component that observes event sources and turns a controller event record into display
 * text through per-event-code message templates.
 */
public class JLogger extends JTable implements Observer
{
    //Related classes
    private MR_PD_INFO                  pdInfo;
    private AdapterHelper[]             adpHelperArray = null;
    private SL_EVENT_DETAIL_T           eventDetail = null;
    private SASAdapter                  localSASAdapter = null;
    
    /**
     * Holds SASAdapter objects. getEventinStringFormat casts each element to SASAdapter, so any
     * other element type throws ClassCastException.
     */
    private ArrayList m_adpList;


    /**
     * Builds the display string for the current eventDetail. It picks the event family by event
     * code, then picks the argument layout by argsType. Argument 0 is always the controller id.
     * Unhandled layouts yield an empty string.
     */
    public String getEventinStringFormat()
    {
        String firstArg = "";
        Object oArray1[] = null;
        
        int ctrlId = eventDetail.getctrlId();
        
        // find the SASAdapter of the event's controller and use its display ID
        for(int i = 0; i < m_adpList.size(); i++)    // size returns actual number of adapters in m_adpList
        {
            SASAdapter tempAdapter = (SASAdapter)m_adpList.get(i);
            if (tempAdapter.getCtrlID() == ctrlId)
            {
                // localSASAdapter is set only when a match is found. Otherwise it keeps the
                // adapter from the last matching call, and the LD_PROP branches read its
                // power-savings flag.
                localSASAdapter = tempAdapter;
                // After this line ctrlId holds the display ID, not the raw controller ID. Every
                // later use of ctrlId, including getPdInfo, getPdAddress and the adpHelperArray
                // index, sees the display ID. If no adapter matches, the raw ID is kept.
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
       
        // These codes use the hardware-monitor layout parsed by MR_EVT_WH_DETAIL, not the generic
        // MR_EVT_DETAIL union. Adding a code here moves it to that parser.
        if (eventcode == 0xFFFB || eventcode == 0xFFFc || 
            eventcode == 0xFFFD || eventcode == 0xFFFf || eventcode == 0xFFFE ||
            eventcode == 0xFFFa || eventcode == 0xFFF9 || eventcode == 0xFFF8  ||
            eventcode == 0xFFF7 || eventcode == 0xFFF6 || eventcode == 0xFFF5 ||
            eventcode == 0xFFF3 || eventcode == 0xFFF2 )
        {
            // Hardware/ComponentMonitor event.

            int evtFields = 2 + 2 + 4 + 4; // Bytes for the 4 event fields
            // The arguments start at byte offset 12, after the 2+2+4+4 event header fields. The
            // CCOH branch uses the same offset.
            MR_EVT_WH_DETAIL whDetail = new MR_EVT_WH_DETAIL(eventDetail.getByteArray(), evtFields);
            
            switch(argsType)
            {
                case 0x00: // MR_EVT_WH_ARGS_NONE
                    Object whNone[] = new Object[1];
                    whNone[0] = ctrlId;
                    return(MessageFormat.format(Resource.getEvtString(Integer.toString(eventcode)), whNone));

                case 0x05: // MR_EVT_WH_ARGS_TEMPERATURE
                    Object temperature[] = new Object[6];
                    temperature[0] = ctrlId;
                    // The byte is widened as a signed value, so a raw 0x05 prints as "5" but a
                    // negative byte such as -1 prints as "ffffffff".
                    temperature[1] = Integer.toHexString(Integer.parseInt(Byte.toString(whDetail.getargs_MR_EVT_WH_DETAIL1().getTemperature_args_MR_EVT_WH_DETAIL1().getFlags())));
                    temperature[2] = Integer.toHexString(Integer.parseInt(Byte.toString(whDetail.getargs_MR_EVT_WH_DETAIL1().getTemperature_args_MR_EVT_WH_DETAIL1().getSensorOrSlot())));
                    temperature[3] = Integer.toHexString(Integer.parseInt(Byte.toString(whDetail.getargs_MR_EVT_WH_DETAIL1().getTemperature_args_MR_EVT_WH_DETAIL1().getCurrTemp())));
                    temperature[4] = Integer.toHexString(Integer.parseInt(Byte.toString(whDetail.getargs_MR_EVT_WH_DETAIL1().getTemperature_args_MR_EVT_WH_DETAIL1().getThresholdTemp())));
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
                    // Drive life is the only argument here printed in decimal. Every other WH
                    // argument is printed as hex.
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
                // Unknown hardware argument types produce an empty string rather than a partial
                // message.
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
                
                Object ecArgs[] = new Object[1];
                ecArgs[0] = ccohDetail.getDevIdText();
                
                firstArg = (MessageFormat.format(Resource.getEvtString(Integer.toString(eventcode)), ecArgs));
                
                return firstArg;
        }
        else
        {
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

                    // Sense bytes 12 and 13 are joined big-endian into one key. For example, 0x04
                    // and 0x01 give 0x0401, which is then mapped to a description index.
                    senseValue = (((eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getcdbSense_args_MR_EVT_DETAIL1().getsense()[sense1Pos]) << 8) | ((eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getcdbSense_args_MR_EVT_DETAIL1().getsense()[sense2Pos])));


                    // The helper returns a 1-based position in additionalSenseCodeDescription. A
                    // value of 0 or below means no match, hence the -1 when indexing.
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
                    String physicaldeviveinfo = getPdInfo(ctrlId, eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getcdbSense_args_MR_EVT_DETAIL1().getpd());
                    String devinfowithsense = physicaldeviveinfo +"-"+ sensedesc;
                    oArray[1] = devinfowithsense;

                    int cdbLen = (eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getcdbSense_args_MR_EVT_DETAIL1().getcdbLength());
                    // At most 16 CDB bytes are shown, whatever length the record reports.
                    if (cdbLen > 16)
                    {
                        cdbLen = 16;
                    }
                    System.out.println("JLogger.getEventinStringFormat() cdb len" + cdbLen);
                    // The loop walks backwards and prepends each byte, so the text ends up in
                    // array order. For example, bytes 0x28, 0x00 give " 0x28 0x00".
                    int pos = cdbLen;
                    while(pos > 0)
                    {
                        pos--;
                        String str = Byte.toString( eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getcdbSense_args_MR_EVT_DETAIL1().getcdb()[pos]);
                        // Byte.toString yields a signed decimal. The hex form of a negative byte
                        // is eight digits, for example -1 gives "ffffffff". The checks below pad
                        // single digits ("5" becomes "05") and keep only the last two digits
                        // ("ffffffff" becomes "ff").
                        String hexStr = Integer.toHexString(Integer.parseInt(str.trim()));
                        if ((hexStr.length()) == 1)
                            hexStr = "0" + hexStr;
                        if ((hexStr.length()) > 2)
                            hexStr = hexStr.substring(hexStr.length() -2);
                        System.out.println("getcdb value is : " + str.trim());
                        System.out.println("getcdb value is : " + hexStr);
                        cdbText = " 0x" + hexStr + cdbText;
                        // If the CDB length is 0, the loop never runs and oArray[2] stays null.
                        oArray[2] = cdbText;
                    }

                    int senseLen = (eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getcdbSense_args_MR_EVT_DETAIL1().getsenseLength());
                    // At most 64 sense bytes are shown.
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

                        // A zero SAS address leaves argument 4 unset, so the template receives
                        // null in that slot.
                        if(SasAddress != 0)
                        {
                            String saString = "0x" + Long.toHexString(SasAddress).toUpperCase();
                            oArray[4] = saString;
                        }
                    firstArg = (MessageFormat.format(Resource.getEvtString(evtCode), oArray ) );
                    break;
                case 0x02: // MR_EVT_ARGS_LD
                    System.out.println("INSIDE case MR_EVT_ARGS.MR_EVT_ARGS_LD:");
                    Object oArray2[] = new Object[2];
                    oArray2[0] = Integer.toString(ctrlId);

                    evtCode = Integer.toString(eventcode);
                    oArray2[1] = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getld().gettargetId();
                    if (eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getld().getIsRemote())
                    {
                        firstArg = (MessageFormat.format(Resource.getEvtString(evtCode), oArray2));
                        // The remote suffix is added after formatting, so the template itself
                        // needs no placeholder for it.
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
                    // Progress is a 16-bit fraction of 65535. For example, 32767 gives about
                    // 49.998 percent.
                    oArray7[2] = Float.toString(progVal/65535.0f * 100.0F);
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
                    // The strip value is narrowed to int before formatting.
                    oArray9[2] = (int) eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldStrip_args_MR_EVT_DETAIL1().getstrip();
                    firstArg = (MessageFormat.format(Resource.getEvtString(evtCode), oArray9));
                    break;
                case 0x0A: // MR_EVT_ARGS_PD
                    System.out.println("INSIDE case MR_EVT_ARGS.MR_EVT_ARGS_PD:");
                    Object oArray10[] = new Object[2];
                    oArray10[0] = ctrlId;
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
                    // Argument 3 is filled only for a nonzero address. Otherwise it stays null.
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
                    int progValue = (int) eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getpdProg_args_MR_EVT_DETAIL1().getprog().getprogress();
                    String elapsedSecs = Integer.toString(eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getpdProg_args_MR_EVT_DETAIL1().getprog().getelapsedSecs());
                    oArray14[1] = pdInfoStr;
                    // Here the raw progress count and the elapsed seconds are joined with a comma,
                    // unscaled. The LD progress case, by contrast, converts to a percent.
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
                    String str = new String(eventArray18);
                    System.out.println("EventXMLFormation.getEventXMLFormat()Str = "+ str);
                    // For event code 1 the string is cut before the first "version", so that word
                    // and everything after it are dropped.
                    if (eventcode == 0x0001)
                    {
                        int indexOfVersion = str.indexOf("version");
                        
                        if (indexOfVersion != -1)
                        {
                            str = str.substring(0, indexOfVersion);
                        }
                    }
                    // Trimming removes padding around the text taken from the fixed-size string
                    // field.
                    oArray18[1] = str.trim();
                   	firstArg = (MessageFormat.format(Resource.getEvtString(Integer.toString(eventcode)), oArray18));
                    break;
                case 0x13: // MR_EVT_ARGS_TIME
                    System.out.println("INSIDE case MR_EVT_ARGS.MR_EVT_ARGS_TIME:");
                    Object oArray19[] = new Object[3];
                    oArray19[0] = Integer.toString(ctrlId);
                    
                    evtCode = Integer.toString(eventcode);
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
                    Object oArray21[] = new Object[4];
                    oArray21[0] = Integer.toString(ctrlId);
                    evtCode = Integer.toString(eventcode);
                    oArray21[1] = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldProp_args_MR_EVT_DETAIL1().getld().gettargetId();
                    // old and new values are appended below, so start with empty strings
                    System.out.println("EVENT ID =" + eventcode);
                    // Both slots start empty because each policy below appends to them. The order
                    // of the checks below is the order of the fields in the message.
                    oArray21[2] = "";
                    oArray21[3] = "";


                    String ldNameOld = oldLDName();
                    String ldnewName = newLDName();
                    // The name is added only when old and new differ. An unchanged name
                    // contributes nothing.
                    if (ldNameOld.compareTo(ldnewName) != 0)
                    {
                       oArray21[2] += ldNameOld;
                       oArray21[3] += ldnewName;
                    }
                    //for oldcachepolicy/accesspolicy/iopolicy and newcachepolicy/accesspolicy/iopolicy

                    String checkDefaultReadCache = getcheckDefaultReadCachePolicy();
                    // Each helper returns "old@new". For example, "WB@WT" appends "WB;" to slot 2
                    // and "WT;" to slot 3. Without an "@" nothing is appended for that policy.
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
                        // This result is discarded. Only the format call at the end of the case
                        // sets firstArg.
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
                    String devType = getDevicetype(eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getpdAddress().getscsiDevType());
                    evtCode = Integer.toString(eventcode);
                    oArray30[1] = devType;
                    oArray30[2] = getPdAddress(ctrlId,eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getpdAddress());
                    firstArg = (MessageFormat.format(Resource.getEvtString(evtCode), oArray30));
                    break;

                case 0x1E: // MR_EVT_ARGS_BITMAP
                    System.out.println("INSIDE case MR_EVT_ARGS.MR_EVT_ARGS_BITMAP:");
                    Object oArray34[] = new Object[2];
                    String bitMapStr = "";
                    oArray34[0] = Integer.toString(ctrlId);
                    evtCode = Integer.toString(eventcode);

                    // Event 0x0108 turns the bitmap into PD address text. Events 0x0144 and 0x0145
                    // turn it into a list of bit positions.
                    if(eventDetail.getevtDetail().getcode() == 0x0108)
                    {
                        String tempStr = " ";
                        byte count = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getArgsBitmap().getCount();
                        if(count != 0)
                        {
                           // Retrieve all the adapter helpers
                            PhysicalDriveHelper physicalDrives [] = null;
                            // adpHelperArray is indexed by ctrlId, which by now holds the display
                            // ID.
                            physicalDrives = adpHelperArray[ctrlId].getPhysicalDrives();
                            if((physicalDrives == null) || (physicalDrives.length <= 0))
                            {
                                System.out.println ("Error - failed to get PD list");
                            }
                            else
                            {
                                // count is the number of bitmap bytes to read. Each byte covers
                                // eight device ids.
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
                                        // value moves left one bit per pass and reaches 0 after 32
                                        // shifts, ending the scan. Only the bits present in the
                                        // char can match.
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
                                                        // " " marks that nothing has been added yet. The
                                                        // first match replaces it, and later matches are
                                                        // appended after a comma.
                                                        if(tempStr == " ")
                                                        {
                                                            tempStr = getPdAddress(ctrlId,pdAddress);
                                                            break;
                                                        }
                                                        tempStr += (","+getPdAddress(ctrlId,pdAddress));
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
                        // If the count is 0 or no PDs are found, the argument stays " ".
                        oArray34[1] = tempStr;
                    }
                    else if(eventDetail.getevtDetail().getcode() == 0x0144 || eventDetail.getevtDetail().getcode() == 0x0145||
                            eventDetail.getevtDetail().getcode() == 0x0144 || eventDetail.getevtDetail().getcode() == 0x0145)
                    {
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
                                            // The position is byteIndex*8+bitIndex. For example,
                                            // byte 1 with bit 0 set gives "8". Positions are
                                            // comma-separated in ascending order.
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
                    getKeyType(eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getkeyInfo_args_MR_EVT_DETAIL().getkeytype());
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
                    oArray42[2] = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldSnapProg_args_MR_EVT_DETAIL().getpitRtc();
                    String tempVariableYY = null;
                    float progValue1 = eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getldSnapProg_args_MR_EVT_DETAIL().getprog().getprogress();
                    tempVariableYY = (Float.toString(progValue1/65535.0f * 100.0F));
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
                    action = (eventDetail.getevtDetail().getargs_MR_EVT_DETAIL1().getpfInfo().getPfAction());
                    // Actions 0 to 3 map to names. Any other value leaves the action text empty.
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
                    // Each enabled feature is appended. The first gets a leading space and later
                    // ones a " - " separator, so R6 plus SafeStore gives " R6 - SafeStore".
                    short features = 0;
                    String FeatureString = "";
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
                        // Argument 2 is reassigned after each appended feature, so it holds the
                        // text built so far.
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
                    int argIdentifier = (int)(eventDetail.getevtDetail().getargType());
                    System.out.println("Unhandled argType received...MR_EVT_ARGS Id id ::"+ argIdentifier);
                    break;
            }
       }
        // Unhandled generic argument types fall through to the empty string set at the start.
        return firstArg;
    }

}
