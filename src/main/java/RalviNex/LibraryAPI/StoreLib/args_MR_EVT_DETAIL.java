/*
 * Decodes the argument block of one controller event from a raw byte buffer. The constructor takes
 * an integer event type and uses it to choose which parser reads the bytes at dataOffset. It runs
 * once and fills only the fields for that type. Every other object field stays null and the
 * numeric fields stay zero. Most logical-drive and physical-drive layouts also copy their embedded
 * drive reference into the shared ld or pd field, so getld() or getpd() works without knowing
 * which detail class was built.
 */
package RalviNex.LibraryAPI.StoreLib;

import RalviNex.LibraryAPI.StoreLib.Constants.MR_EVT_ARGS;

import Services.NetworkToJavaConverter;

public class args_MR_EVT_DETAIL extends MR_EVT_ARGS {
    private cdbSense_args_MR_EVT_DETAIL cdbSense_args_MR_EVT_DETAIL1;
    /**
     * Shared logical-drive reference. It is set directly for type 2 and copied from the parsed
     * wrapper for types 3 to 9, 21, 43, 38, 39 and 40. For every other type it stays null.
     */
    private MR_EVT_ARG_LD ld;
    private ldCount_args_MR_EVT_DETAIL ldCount_args_MR_EVT_DETAIL1;
    private ldLba_args_MR_EVT_DETAIL ldLba_args_MR_EVT_DETAIL1;
    private ldOwner_args_MR_EVT_DETAIL ldOwner_args_MR_EVT_DETAIL1;
    private ldLbaPdLba_args_MR_EVT_DETAIL ldLbaPdLba_args_MR_EVT_DETAIL1;
    private ldProg_args_MR_EVT_DETAIL ldProg_args_MR_EVT_DETAIL1;
    private ldProp_args_MR_EVT_DETAIL ldProp_args_MR_EVT_DETAIL1;
    private ldState_args_MR_EVT_DETAIL ldState_args_MR_EVT_DETAIL1;
    private ldStrip_args_MR_EVT_DETAIL ldStrip_args_MR_EVT_DETAIL1;
    /**
     * Shared physical-drive reference. It is set directly for type 10 and copied from the parsed
     * wrapper for types 1, 11 to 15, 35, 23, 26 and 28. For every other type it stays null.
     */
    private MR_EVT_ARG_PD pd;
    private MR_PD_ADDRESS pdAddress;
    private MR_PF_INFO pf;
    private pdPath_args_MR_EVT_DETAIL pdPath_args_MR_EVT_DETAIL1;
    private pdErr_args_MR_EVT_DETAIL pdErr_args_MR_EVT_DETAIL1;
    private pdLba_args_MR_EVT_DETAIL pdLba_args_MR_EVT_DETAIL1;
    private pdLbaLd_args_MR_EVT_DETAIL pdLbaLd_args_MR_EVT_DETAIL1;
    private pdProg_args_MR_EVT_DETAIL pdProg_args_MR_EVT_DETAIL1;
    private pdState_args_MR_EVT_DETAIL pdState_args_MR_EVT_DETAIL1;
    private pci_args_MR_EVT_DETAIL pci_args_MR_EVT_DETAIL1;
    private pdSpare_args_MR_EVT_DETAIL pdSpare_args_MR_EVT_DETAIL1;
    private pdMissing_args_MR_EVT_DETAIL pdMissing_args_MR_EVT_DETAIL1;
    private pdLbaLba_args_MR_EVT_DETAIL pdLbaLba_args_MR_EVT_DETAIL1;
    private diagFail_args_MR_EVT_DETAIL diagFail_args_MR_EVT_DETAIL1;
    private diagPass_args_MR_EVT_DETAIL diagPass_args_MR_EVT_DETAIL1;
    private pdPair_args_MR_EVT_DETAIL pdPair_args_MR_EVT_DETAIL1;
    private keyInfo_args_MR_EVT_DETAIL keyInfo_args_MR_EVT_DETAIL1;
    private ldSnapProg_args_MR_EVT_DETAIL ldSnapProg_args_MR_EVT_DETAIL1;
    private portPhy_args_MR_EVT_DETAIL portPhy_args_MR_EVT_DETAIL1;
    private pdFRU_args_MR_EVT_DETAIL pdFRU_args_MR_EVT_DETAIL1;
    /**
     * Written only for event type 17, and zero for every other type.
     */
    private int rate;
    /**
     * Written only for event type 36 from an int read. A negative int is sign-extended when it is
     * widened to long, so -1 becomes -1L, not 4294967295.
     */
    private long generic;
    /**
     * Allocated up front so that type 18 can copy into it. For every other type it stays 96 zero
     * bytes.
     */
    private byte[] strBytes = new byte[96];
    private time_args_MR_EVT_DETAIL time_args_MR_EVT_DETAIL1;
    private ecc_args_MR_EVT_DETAIL ecc_args_MR_EVT_DETAIL1;
    /**
     * Each of these four arrays spans 96 bytes: 96 x 1, 48 x 2, 24 x 4 and 12 x 8. The constructor
     * writes none of them, so their getters return zero-filled arrays unless a private setter has
     * replaced the reference.
     */
    private byte[] bytes = new byte[96];
    private short[] shorts = new short[48];
    private int[] ints = new int[24];
    private long[] longs = new long[12];
    private pdIndex_args_MR_EVT_DETAIL pdIndex_args_MR_EVT_DETAIL1;
    private MR_EVT_ARGS_LD_PIT pit_args_MR_EVT_DETAIL1;
    private MR_EVT_ARGS_LD_VIEW view_args_MR_EVT_DETAIL1;
    private MR_EVT_ARGS_LD_LD ld_ld_MR_EVT_DETAIL1;
    private MR_EVT_ARGS_BITMAP argsBitmap;
    private MR_EVT_ARGS_PD_PD args_pd_pd;
    private MR_EVT_ARGS_PD_SPARE args_pd_Spare;
    private PDTemp_Args_MR_EVT_DETAIL objPDTemp_args_MR_EVT_DETAIL;
    private PDLife_Args_MR_EVT_DETAIL objPDLife_Args_MR_EVT_DETAIL;

    /**
     * Every branch reads from inputBuffer starting at dataOffset, and the buffer must be long
     * enough for that layout. An eventType with no case, such as 31, 0 or a negative value, leaves
     * all references null and all numbers zero, and the object is still built without error.
     */
    public args_MR_EVT_DETAIL(byte [] inputBuffer, int dataOffset, int eventType) {
        // eventType selects how the argument data at dataOffset is laid out
        switch (eventType) {
        case 1:
            cdbSense_args_MR_EVT_DETAIL1 = new cdbSense_args_MR_EVT_DETAIL(inputBuffer, dataOffset);
            // The sense layout carries a drive reference. It is copied into the shared pd so that
            // getpd() also answers for type 1.
            pd = cdbSense_args_MR_EVT_DETAIL1.getpd();
            break;
        case 2:
            // Type 2 is a bare logical-drive reference with no extra detail object, so ld is its
            // only output.
            ld = new MR_EVT_ARG_LD(inputBuffer, dataOffset);
            break;
        case 3:
            // Types 3 to 9 follow one pattern. The wrapper is kept for its own getter, and its
            // embedded drive reference is copied into ld.
            ldCount_args_MR_EVT_DETAIL1 = new ldCount_args_MR_EVT_DETAIL(inputBuffer, dataOffset);
            ld = ldCount_args_MR_EVT_DETAIL1.getld();
            break;
        case 4:
            ldLba_args_MR_EVT_DETAIL1 = new ldLba_args_MR_EVT_DETAIL(inputBuffer, dataOffset);
            ld = ldLba_args_MR_EVT_DETAIL1.getld();
            break;
        case 5:
            ldOwner_args_MR_EVT_DETAIL1 = new ldOwner_args_MR_EVT_DETAIL(inputBuffer, dataOffset);
            ld = ldOwner_args_MR_EVT_DETAIL1.getld();
            break;
        case 6:
            ldLbaPdLba_args_MR_EVT_DETAIL1 = new ldLbaPdLba_args_MR_EVT_DETAIL(inputBuffer, dataOffset);
            ld = ldLbaPdLba_args_MR_EVT_DETAIL1.getld();
            break;
        case 7:
            ldProg_args_MR_EVT_DETAIL1 = new ldProg_args_MR_EVT_DETAIL(inputBuffer, dataOffset);
            ld = ldProg_args_MR_EVT_DETAIL1.getld();
            break;
        case 8:
            ldState_args_MR_EVT_DETAIL1 = new ldState_args_MR_EVT_DETAIL(inputBuffer, dataOffset);
            ld = ldState_args_MR_EVT_DETAIL1.getld();
            break;
        case 9:
            ldStrip_args_MR_EVT_DETAIL1 = new ldStrip_args_MR_EVT_DETAIL(inputBuffer, dataOffset);
            ld = ldStrip_args_MR_EVT_DETAIL1.getld();
            break;
        case 10:
            // Type 10 is a bare physical-drive reference. Only pd is set.
            pd = new MR_EVT_ARG_PD(inputBuffer, dataOffset);
            break;
        case 11:
            // Types 11 to 14 mirror the logical-drive pattern. The wrapper is kept, and its drive
            // reference is copied into pd.
            pdErr_args_MR_EVT_DETAIL1 = new pdErr_args_MR_EVT_DETAIL(inputBuffer, dataOffset);
            pd = pdErr_args_MR_EVT_DETAIL1.getpd();
            break;
        case 12:
            pdLba_args_MR_EVT_DETAIL1 = new pdLba_args_MR_EVT_DETAIL(inputBuffer, dataOffset);
            pd = pdLba_args_MR_EVT_DETAIL1.getpd();
            break;
        case 13:
            pdLbaLd_args_MR_EVT_DETAIL1 = new pdLbaLd_args_MR_EVT_DETAIL(inputBuffer, dataOffset);
            pd = pdLbaLd_args_MR_EVT_DETAIL1.getpd();
            break;
        case 14:
            pdProg_args_MR_EVT_DETAIL1 = new pdProg_args_MR_EVT_DETAIL(inputBuffer, dataOffset);
            pd = pdProg_args_MR_EVT_DETAIL1.getpd();
            break;
        case 15:
        case 35:
            // Types 15 and 35 share one layout, so both produce a pdState wrapper and set pd.
            pdState_args_MR_EVT_DETAIL1 = new pdState_args_MR_EVT_DETAIL(inputBuffer,dataOffset);
            pd = pdState_args_MR_EVT_DETAIL1.getpd();
            break;
        case 16:
            // The PCI layout sets neither ld nor pd.
            pci_args_MR_EVT_DETAIL1 = new pci_args_MR_EVT_DETAIL(inputBuffer,dataOffset);
            break;
        case 17:
            // rate is read as an int starting at dataOffset. No drive reference is set for this
            // type.
            setrate(NetworkToJavaConverter.byteArrayToInt(inputBuffer,dataOffset));
            break;
        case 18:
            // Copies exactly 96 bytes into strBytes. inputBuffer must hold at least dataOffset +
            // 96 bytes; with offset 10 it needs length 106, or the loop throws
            // ArrayIndexOutOfBoundsException partway through. Because the bytes are copied, later
            // writes to inputBuffer do not change what getstr() returns.
            for (int j = 0 ; j < 96; j++){
                strBytes[j] = inputBuffer[dataOffset+j];
            }
                  
            break;
        case 19:
            time_args_MR_EVT_DETAIL1 = new time_args_MR_EVT_DETAIL(inputBuffer,dataOffset);
            break;
        case 20:
            ecc_args_MR_EVT_DETAIL1 = new ecc_args_MR_EVT_DETAIL(inputBuffer,dataOffset);
            break;
        case 21:
        case 43:
            // Types 21 and 43 share one layout, parsed into ldProp with ld copied out of it.
            ldProp_args_MR_EVT_DETAIL1 = new ldProp_args_MR_EVT_DETAIL(inputBuffer,dataOffset);
            ld = ldProp_args_MR_EVT_DETAIL1.getld();
            break;
        case 32:
                // Two separate objects are parsed from the same bytes at dataOffset. Neither sets
                // pd, so getpd() returns null for this type.
                args_pd_pd = new MR_EVT_ARGS_PD_PD(inputBuffer,dataOffset);
                pdPair_args_MR_EVT_DETAIL1 = new pdPair_args_MR_EVT_DETAIL(inputBuffer,dataOffset);
        case 22:
                // Again two objects are parsed from one offset, one for getArgs_pd_Spare() and one
                // for getpdSpare_args_MR_EVT_DETAIL1(). pd is not set.
                args_pd_Spare = new MR_EVT_ARGS_PD_SPARE(inputBuffer,dataOffset);
                pdSpare_args_MR_EVT_DETAIL1 = new pdSpare_args_MR_EVT_DETAIL(inputBuffer,dataOffset);
            break;
        case 23:
            pdIndex_args_MR_EVT_DETAIL1 = new pdIndex_args_MR_EVT_DETAIL(inputBuffer,dataOffset);
            // This wrapper's accessor is spelled getPd, unlike the getpd used by the other
            // physical-drive wrappers.
            pd = pdIndex_args_MR_EVT_DETAIL1.getPd();
            break;
        case 24:
            // The diagnostic, port, address, bitmap, path, key and FRU layouts below set neither
            // ld nor pd. Their data is reachable only through their own getters.
            diagPass_args_MR_EVT_DETAIL1 = new diagPass_args_MR_EVT_DETAIL(inputBuffer,dataOffset);
            break;
        case 25:
            diagFail_args_MR_EVT_DETAIL1 = new diagFail_args_MR_EVT_DETAIL(inputBuffer,dataOffset);
            break;
        case 26:
            pdLbaLba_args_MR_EVT_DETAIL1 = new pdLbaLba_args_MR_EVT_DETAIL(inputBuffer,dataOffset);
            pd = pdLbaLba_args_MR_EVT_DETAIL1.getpd();
            break;
        case 27:
            portPhy_args_MR_EVT_DETAIL1 = new portPhy_args_MR_EVT_DETAIL(inputBuffer,dataOffset);
            break;
        case 28:
            pdMissing_args_MR_EVT_DETAIL1 = new pdMissing_args_MR_EVT_DETAIL(inputBuffer,dataOffset);
            pd = pdMissing_args_MR_EVT_DETAIL1.getpd();
            break;
        case 29:
            pdAddress = new MR_PD_ADDRESS(inputBuffer,dataOffset);
            break;
        case 30:
            argsBitmap = new MR_EVT_ARGS_BITMAP(inputBuffer,dataOffset);
            break;
        case 36:
            // The int result is widened into the long field generic.
            setgeneric(NetworkToJavaConverter.byteArrayToInt(inputBuffer,dataOffset));
            break;
        case 34:
            pdPath_args_MR_EVT_DETAIL1 = new pdPath_args_MR_EVT_DETAIL(inputBuffer,dataOffset);
            break;
        case 37:
            keyInfo_args_MR_EVT_DETAIL1 = new keyInfo_args_MR_EVT_DETAIL(inputBuffer,dataOffset);
            break;
        case 39:
                pit_args_MR_EVT_DETAIL1 = new MR_EVT_ARGS_LD_PIT(inputBuffer,dataOffset);
                // Types 39, 38 and 40 each keep their wrapper and copy its drive reference into ld
                // through getLd. Case order in the switch does not matter for them, because each
                // one ends in break.
                ld = pit_args_MR_EVT_DETAIL1.getLd();
            break;
        case 38:
                ld_ld_MR_EVT_DETAIL1 = new MR_EVT_ARGS_LD_LD(inputBuffer,dataOffset);
                ld = ld_ld_MR_EVT_DETAIL1.getLd();
            break;  
        case 40:
                view_args_MR_EVT_DETAIL1 = new MR_EVT_ARGS_LD_VIEW(inputBuffer,dataOffset);
                ld = view_args_MR_EVT_DETAIL1.getLd();
            break;
        case 41:
                // Type 41 keeps only its wrapper and does not copy a drive reference into ld, so
                // getld() stays null for it.
                ldSnapProg_args_MR_EVT_DETAIL1 = new ldSnapProg_args_MR_EVT_DETAIL(inputBuffer,dataOffset);
            break;
        case 42:
                // Type 42 fills pf, which is returned by getpfInfo().
                pf = new MR_PF_INFO(inputBuffer,dataOffset);
            break;
        case 33:
                pdFRU_args_MR_EVT_DETAIL1 = new pdFRU_args_MR_EVT_DETAIL(inputBuffer,dataOffset);
            break;
        case 44:
               // Types 44 and 45 are stored through private setters. Outside this constructor,
               // nothing shown here writes those two fields.
               setPdTemperature_args_MR_EVT_DETAIL(new PDTemp_Args_MR_EVT_DETAIL(inputBuffer,dataOffset));
            break;
         case 45:
                setPDLife_Args_MR_EVT_DETAIL(new PDLife_Args_MR_EVT_DETAIL(inputBuffer,dataOffset));
            break;
        } 
        
    } 
    
    public cdbSense_args_MR_EVT_DETAIL getcdbSense_args_MR_EVT_DETAIL1() {
        return cdbSense_args_MR_EVT_DETAIL1;
    }

    /**
     * Returns null for any type that neither parses a bare logical-drive reference nor copies one
     * from a wrapper, such as type 10 or 41.
     */
    public MR_EVT_ARG_LD getld() {
        return ld;
    }

    public ldCount_args_MR_EVT_DETAIL getldCount_args_MR_EVT_DETAIL1() {
        return ldCount_args_MR_EVT_DETAIL1;
    }

    public ldLba_args_MR_EVT_DETAIL getldLba_args_MR_EVT_DETAIL1() {
        return ldLba_args_MR_EVT_DETAIL1;
    }

    public ldOwner_args_MR_EVT_DETAIL getldOwner_args_MR_EVT_DETAIL1() {
        return ldOwner_args_MR_EVT_DETAIL1;
    }

    public ldLbaPdLba_args_MR_EVT_DETAIL getldLbaPdLba_args_MR_EVT_DETAIL1() {
        return ldLbaPdLba_args_MR_EVT_DETAIL1;
    }

    public ldProg_args_MR_EVT_DETAIL getldProg_args_MR_EVT_DETAIL1() {
        return ldProg_args_MR_EVT_DETAIL1;
    }

    public ldProp_args_MR_EVT_DETAIL getldProp_args_MR_EVT_DETAIL1() {
        return ldProp_args_MR_EVT_DETAIL1;
    }

    public ldState_args_MR_EVT_DETAIL getldState_args_MR_EVT_DETAIL1() {
        return ldState_args_MR_EVT_DETAIL1;
    }

    public ldStrip_args_MR_EVT_DETAIL getldStrip_args_MR_EVT_DETAIL1() {
        return ldStrip_args_MR_EVT_DETAIL1;
    }

    /**
     * Returns null for logical-drive types and for the pair and spare types. Check it before use
     * when the event type is not known.
     */
    public MR_EVT_ARG_PD getpd() {
        return pd;
    }

    public MR_PD_ADDRESS getpdAddress() {
        return pdAddress;
    }

    /**
     * Non-null only for event type 42.
     */
    public MR_PF_INFO getpfInfo() {
        return pf;
    }

    public pdErr_args_MR_EVT_DETAIL getpdErr_args_MR_EVT_DETAIL1() {
        return pdErr_args_MR_EVT_DETAIL1;
    }

    public pdLba_args_MR_EVT_DETAIL getpdLba_args_MR_EVT_DETAIL1() {
        return pdLba_args_MR_EVT_DETAIL1;
    }

    public pdLbaLba_args_MR_EVT_DETAIL getpdLbaLba_args_MR_EVT_DETAIL1() {
        return pdLbaLba_args_MR_EVT_DETAIL1;
    }

    public pdLbaLd_args_MR_EVT_DETAIL getpdLbaLd_args_MR_EVT_DETAIL1() {
        return pdLbaLd_args_MR_EVT_DETAIL1;
    }

    public pdProg_args_MR_EVT_DETAIL getpdProg_args_MR_EVT_DETAIL1() {
        return pdProg_args_MR_EVT_DETAIL1;
    }

    /**
     * Non-null for both type 15 and type 35, since they share the parser.
     */
    public pdState_args_MR_EVT_DETAIL getpdState_args_MR_EVT_DETAIL1() {
        return pdState_args_MR_EVT_DETAIL1;
    }
    public pdSpare_args_MR_EVT_DETAIL getpdSpare_args_MR_EVT_DETAIL1(){
        System.out.println("inside pdSpare_args_MR_EVT_DETAIL");
        return pdSpare_args_MR_EVT_DETAIL1;
    }
    public pdMissing_args_MR_EVT_DETAIL getpdMissing_args_MR_EVT_DETAIL1(){
        System.out.println("inside pdSpare_args_MR_EVT_DETAIL");
        return pdMissing_args_MR_EVT_DETAIL1;
    }

    public pdPair_args_MR_EVT_DETAIL getpdPair_args_MR_EVT_DETAIL1(){
        System.out.println("inside pdPair_args_MR_EVT_DETAIL");
        return pdPair_args_MR_EVT_DETAIL1;
    }
    
   public ldSnapProg_args_MR_EVT_DETAIL getldSnapProg_args_MR_EVT_DETAIL(){
        System.out.println("inside getldSnapProg_args_MR_EVT_DETAIL");
        return ldSnapProg_args_MR_EVT_DETAIL1;
    }
    
    public diagFail_args_MR_EVT_DETAIL getdiagFail_args_MR_EVT_DETAIL(){
        return diagFail_args_MR_EVT_DETAIL1;
    }
    
    public diagPass_args_MR_EVT_DETAIL getdiagPass_args_MR_EVT_DETAIL(){
        return diagPass_args_MR_EVT_DETAIL1;
    }
 
    public keyInfo_args_MR_EVT_DETAIL getkeyInfo_args_MR_EVT_DETAIL() {
        return keyInfo_args_MR_EVT_DETAIL1;
    }
    
    public pci_args_MR_EVT_DETAIL getpci_args_MR_EVT_DETAIL1() {
        return pci_args_MR_EVT_DETAIL1;
    }
    
    /**
     * Returns 0 for every type except 17. A zero may also be the value that was actually read, so
     * check the event type rather than testing for zero.
     */
    public int getrate() {
        return rate;
    }
    
    /**
     * Returns 0 for every type except 36.
     */
    public long getgeneric() {
        return generic;
    }
    
    /**
     * Returns the internal array itself, not a copy. A caller writing into it changes this
     * object's contents. It is 96 long unless setstr has replaced it.
     */
    public byte[] getstr() {
        return strBytes;
    }
    
    public time_args_MR_EVT_DETAIL gettime_args_MR_EVT_DETAIL1() {
        return time_args_MR_EVT_DETAIL1;
    }
    
    public ecc_args_MR_EVT_DETAIL getecc_args_MR_EVT_DETAIL1() {
        return ecc_args_MR_EVT_DETAIL1;
    }
    
    /**
     * All four array getters return internal references, so changes made by a caller are visible
     * to later callers.
     */
    public byte[] getb() {
        return bytes;
    }
    
    public short[] gets() {
        return shorts;
    }
    
    public int[] getw() {
        return ints;
    }
    
    public long[] getd() {
        return longs;
    }
    
    /**
     * Non-null only for type 23. That type also sets pd from this wrapper.
     */
    public pdIndex_args_MR_EVT_DETAIL getPdIndex_args_MR_EVT_DETAIL1() {
        return pdIndex_args_MR_EVT_DETAIL1;
    }
    
    public pdPath_args_MR_EVT_DETAIL getPdPath_args_MR_EVT_DETAIL1() {
        return pdPath_args_MR_EVT_DETAIL1;
    }
    
    /**
     * Non-null only for type 39, and its drive reference is also in ld.
     */
    public MR_EVT_ARGS_LD_PIT getMR_EVT_ARGS_LD_PIT() {
        return pit_args_MR_EVT_DETAIL1;
    }
    
    public portPhy_args_MR_EVT_DETAIL getportPhy_args_MR_EVT_DETAIL1() {
        return portPhy_args_MR_EVT_DETAIL1;
    }
    
    public pdFRU_args_MR_EVT_DETAIL getpdFRU_args_MR_EVT_DETAIL() {
        return pdFRU_args_MR_EVT_DETAIL1;
    }
    
    /**
     * Private setters. Only setrate and setgeneric are called, from the constructor for types 17
     * and 36.
     */
    private void setrate(int rate) {
        this.rate = rate;
    }
    
    private void setgeneric(long generic) {
        this.generic = generic;
    }
    
    /**
     * Stores the given reference without copying, so the array's length may no longer be 96.
     */
    private void setstr(byte [] str) {
        this.strBytes = str;
    }
    
    private void setb(byte [] b) {
        this.bytes = b;
    }
    
    private void sets(short [] s) {
        this.shorts = s;
    }
    
    private void setw(int [] w) {
        this.ints = w;
    }
    
    private void setd(long [] d) {
        this.longs = d;
    }
    /**
     * @return the view_args_MR_EVT_DETAIL1
     */
    public MR_EVT_ARGS_LD_VIEW getView_args_MR_EVT_DETAIL1() {
        return view_args_MR_EVT_DETAIL1;
    }

    /**
     * @param view_args_MR_EVT_DETAIL1 the view_args_MR_EVT_DETAIL1 to set
     */
    public void setView_args_MR_EVT_DETAIL1(MR_EVT_ARGS_LD_VIEW view_args_MR_EVT_DETAIL1) {
        this.view_args_MR_EVT_DETAIL1 = view_args_MR_EVT_DETAIL1;
    }

    /**
     * @return the ld_ld_MR_EVT_DETAIL1
     */
    public MR_EVT_ARGS_LD_LD getLD_ld_MR_EVT_DETAIL1() {
        return ld_ld_MR_EVT_DETAIL1;
    }

    /**
     * @param ld_ld_MR_EVT_DETAIL1 the ld_ld_MR_EVT_DETAIL1 to set
     */
    public void setSnap_prog_MR_EVT_DETAIL1(MR_EVT_ARGS_LD_LD ld_ld_MR_EVT_DETAIL1) {
        this.ld_ld_MR_EVT_DETAIL1 = ld_ld_MR_EVT_DETAIL1;
    }

    /**
     * @return the argsBitmap
     */
    public MR_EVT_ARGS_BITMAP getArgsBitmap() {
        return argsBitmap;
    }

    /**
     * @param argsBitmap the argsBitmap to set
     */
    public void setArgsBitmap(MR_EVT_ARGS_BITMAP argsBitmap) {
        this.argsBitmap = argsBitmap;
    }

    /**
     * @return the args_pd_pd
     */
    public MR_EVT_ARGS_PD_PD getArgs_pd_pd() {
        return args_pd_pd;
    }

    /**
     * @param args_pd_pd the args_pd_pd to set
     */
    public void setArgs_pd_pd(MR_EVT_ARGS_PD_PD args_pd_pd) {
        this.args_pd_pd = args_pd_pd;
    }

    /**
     * @return the args_pd_Spare
     */
    public MR_EVT_ARGS_PD_SPARE getArgs_pd_Spare() {
        return args_pd_Spare;
    }

    /**
     * @param args_pd_Spare the args_pd_Spare to set
     */
    public void setArgs_pd_Spare(MR_EVT_ARGS_PD_SPARE args_pd_Spare) {
        this.args_pd_Spare = args_pd_Spare;
    }

    /**
     * @return the objPDTemp_args_MR_EVT_DETAIL
     */
    public PDTemp_Args_MR_EVT_DETAIL getPDTemp_args_MR_EVT_DETAIL() {
        return objPDTemp_args_MR_EVT_DETAIL;
    }

    /**
     * @param objPDTemp_args_MR_EVT_DETAIL the objPDTemp_args_MR_EVT_DETAIL to set
     */
    private void setPdTemperature_args_MR_EVT_DETAIL(PDTemp_Args_MR_EVT_DETAIL objPDTemp_args_MR_EVT_DETAIL) {
        this.objPDTemp_args_MR_EVT_DETAIL = objPDTemp_args_MR_EVT_DETAIL;
    }

    /**
     * @return the objPDLife_Args_MR_EVT_DETAIL
     */
    public PDLife_Args_MR_EVT_DETAIL getPDLife_Args_MR_EVT_DETAIL() {
        return objPDLife_Args_MR_EVT_DETAIL;
    }

    /**
     * @param objPDLife_Args_MR_EVT_DETAIL the objPDLife_Args_MR_EVT_DETAIL to set
     */
    private void setPDLife_Args_MR_EVT_DETAIL(PDLife_Args_MR_EVT_DETAIL objPDLife_Args_MR_EVT_DETAIL) {
        this.objPDLife_Args_MR_EVT_DETAIL = objPDLife_Args_MR_EVT_DETAIL;
    }
    
}
