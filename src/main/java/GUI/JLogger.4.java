package GUI;

import GUIHelper.AdapterHelper;
import GUIHelper.EnclosureHelper;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_ARG_PD;
import RalviNex.LibraryAPI.StoreLib.MR_PD_ADDRESS;
import RalviNex.LibraryAPI.StoreLib.SL_EVENT_DETAIL_T;
import RalviNex.SASPhysical.SASEnclosure;
import Utils.Resource;
import java.util.Observer;
import javax.swing.JTable;

/**
 * This table shows event-log entries. It is notified as an Observer, and its helpers translate raw
 * controller event fields into display text. The helper methods read the eventDetail and
 * adpHelperArray fields, which must be set before they are called.
 */
public class JLogger extends JTable implements Observer {

  /**
   * Last enclosure matched by getEnclosureInfo; it is overwritten on every successful lookup.
   */
  private EnclosureHelper enclosureHelper = null;
  private AdapterHelper[] adpHelperArray = null;
  private SL_EVENT_DETAIL_T eventDetail = null;

  /**
   * Only the values 1 to 3 have names; everything else, including 0 and negative bytes, is
   * "Unknown".
   */
  public String getKeyType(byte keyType) {

    String keyTypeStr = "";
    // The round trip through a string just yields the signed byte value as an int.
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
   * Reads the previous logical-drive name from the current eventDetail. This requires eventDetail
   * to be set, otherwise it throws NullPointerException. The bytes are decoded with the platform
   * default charset and trimmed, so trailing padding spaces and control characters are dropped.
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
   * Counterpart of oldLDName for the new name, with the same eventDetail precondition and the same
   * decoding and trimming.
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
   * The power state is narrowed to a byte before matching, so 255 or any int whose low byte is
   * 0xFF reads as -1 ("Transition"). For example, 0x101 reads as 1 ("Powersave").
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
        // The resource keys carry a trailing space, so the lookup uses the key exactly as written,
        // space included.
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
   * Only state 0 maps to a name ("Disk"). Any value above 0 returns "Unknown", and since char is
   * unsigned the array index is always 0 here.
   */
  public String getDevicetype(char state) {
    String strDeviceTypes[] = { "Disk" };
    if (state > 0x00) {
      return "Unknown";
    }
    return strDeviceTypes[(byte) state];

  }

  /**
   * Builds the location text for a PD address. The default is "-:-:slot". When the adapter
   * supports enclosure enumeration it becomes either "connector:position:slot" or just the
   * enclosure device id. Any exception is printed and swallowed, so the caller gets whatever data
   * held at that point.
   */
  public String getPdAddress(int ldTargetId, MR_PD_ADDRESS pdInfo) {

    String data = "";
    System.out.println("Inside getPDInfo function:");
    try {
      System.out.println("Inside getPDInfo try block:");
      // ldTargetId indexes adpHelperArray directly; an out-of-range id throws, the exception is
      // caught below, and "" is returned.
      AdapterHelper adapterHelper = adpHelperArray[ldTargetId];
      short deviceID = pdInfo.getdeviceId();
      short enclDeviceId = pdInfo.getenclDeviceId();
      char slotnumber = pdInfo.getslotNumber();
      // The slot is widened to int so the char prints as a number. For example, slot 3 gives
      // "-:-:3".
      data += (new String("-:-:" + (int) slotnumber));

      if (adapterHelper.getAdapterInfo()
          .getadapterOperations_MR_CTRL_INFO()
          .getsupportEnclEnumeration() == 1) {
        // locale 4 marks enclosure (SES) events
        if ((deviceID != enclDeviceId)
            && (eventDetail.getevtDetail().getcl().getlocale() != 4)) {
          // The slot is appended again after the enclosure part, giving for example "Port0:1:3"
          // when the connector is "Port0", the position is 1 and the slot is 3.
          data = getEnclosureInfo(adapterHelper, pdInfo)
              + ":"
              + (short) pdInfo.getslotNumber();

        } else {
          System.out.println("Inside Enclosure block:");
          data = "" + enclDeviceId;

        }
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
    return data;

  }

  /**
   * Finds the enclosure whose device id equals the PD's enclosure id and returns
   * "connectorName:enclPosition". It returns "-:-" when no enclosure matches, when the connector
   * index is 255, or when the enclosure is a backplane. It also stores the matched helper in
   * enclosureHelper as a side effect.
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
      // Matches on the PD's enclIndexShort field rather than the value read by getenclIndex() just
      // above, whose result is discarded.
      if (encl.getEnclInfo().getdeviceId() == pdInfo.enclIndexShort) {
        enclosureHelper = enclHelpers[i];
        // (0xffff & 0xff) evaluates to 255, so this compares the connector index against 255, not
        // 0xffff; a helper with that index yields the "-:-" placeholder.
        if (enclHelpers[i].getConnectorIndex() == (0xffff & 0xff)) {
          System.out
              .println("INSIDE if(enclHelpers[i].getConnectorIndex() ==(0xffff & 0xff))");
          return defaultdata;

        }

        // Backplane enclosures are shown with the placeholder, like the connector-index case
        // above, rather than with a connector name.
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
   * Same lookup as the MR_EVT_ARG_PD overload, but keyed on the address's enclDeviceId. It also
   * overwrites the shared enclosureHelper field on a match.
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

      // The cast to short makes the comparison against the enclosure device id use the same signed
      // 16-bit width on both sides.
      if (encl.getEnclInfo().getdeviceId() == (short) pdInfo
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
   * Event-argument counterpart of getPdAddress. It takes the enclosure id from enclIndexShort
   * instead of enclDeviceId, and it has the same fallbacks and exception handling.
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

      // enclIndex is read only for the log line; the branch below uses enclIndexShort.
      char enclIndex = pdInfo.getenclIndex();
      System.out.println("enclIndex = " + (int) enclIndex);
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
   * Returns a description number for the given index, or 0 if no case or range matches. For
   * example, 1024 gives 18, 16600 gives 147, and 7 gives 0.
   */
  public int getAdditionalSenseCodeDescription(int index) {

    try {
      // Maps an index to a description number by exact match first; cases are checked before the
      // range tests below, so adding a case inside one of those ranges overrides the range result
      // for that one value.
      switch (index) {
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
        // The 15105 and 15106 cases return 127 and 126, the reverse of their neighbours' ascending
        // order; keep the pairing as written when editing nearby entries.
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
      // Indices not matched by a case fall through to three ranges: 16512..16639 gives 147,
      // 19712..19967 gives 260, 28672..28927 gives 295, and anything else gives 0, so an unmapped
      // index is never returned as itself from inside the try.
      if (index >= 16512 && index <= 16639)
        return 147;
      if (index >= 19712 && index <= 19967)
        return 260;
      return (index >= 28672 && index <= 28927) ? 295 : 0;
    } catch (Exception e1) {
      e1.printStackTrace();
    }

    // Reached only if the try block throws; then the raw index is returned unchanged, unlike the 0
    // returned for an unmapped index.
    return index;
  }

}
