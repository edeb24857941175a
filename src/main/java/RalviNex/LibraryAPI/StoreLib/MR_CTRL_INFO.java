/*
 * Parses one fixed-layout controller information record out of a raw byte buffer and exposes each
 * field through getters. The constructor walks the buffer once, from the PCI block to the cluster
 * ID. Most values go through NetworkToJavaConverter. Sub-blocks are handed the same buffer and a
 * start position so they can decode themselves. After parsing, the object holds only its decoded
 * fields. The public setters change those fields and never write back into the buffer.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class MR_CTRL_INFO 
{
	private pci_MR_CTRL_INFO pci_MR_CTRL_INFO1;

	private hostInterface_MR_CTRL_INFO hostInterface_MR_CTRL_INFO1;

	private deviceInterface_MR_CTRL_INFO deviceInterface_MR_CTRL_INFO1;

	private int imageCheckWord;
	private int imageComponentCount;
	/**
	 * Always holds exactly eight slots; the constructor fills all eight, whatever
	 * imageComponentCount says.
	 */
	private MR_FLASH_COMP_INFO imageComponent[] = new MR_FLASH_COMP_INFO[8];
	private int pendingImageComponentCount;
	private MR_FLASH_COMP_INFO pendingImageComponent[] = new MR_FLASH_COMP_INFO[8];

	private char maxArms;
	private char maxSpans;
	private char maxArrays;
	private char maxLDs;

	/**
	 * Kept as the raw 80 bytes from the buffer; no character decoding or trimming is applied here.
	 */
	private byte[] productName = new byte[80];
	private byte[] serialNo = new byte[32];

	private hwPresent_MR_CTRL_INFO hwPresent_MR_CTRL_INFO1;
	
	private int currentFwTime;

	private short maxConcurrentCmds;
	private short maxSGECount;
	private int maxRequestSize;
	private short ldPresentCount;
	private short ldDegradedCount;
	private short ldOfflineCount;
	private short pdPresentCount;
	private short pdDiskPresentCount;
	private short pdDiskPredFailureCount;
	private short pdDiskFailedCount;

	private short nvramSize;
	private short memorySize;
	private short flashSize;

	private short memCorrectableErrorCount;
	private short memUnCorrectableErrorCount;
	
	private byte maxHANodes;
	private char clusterActive;
	private byte[] reserved1 = new byte[2];
	private raidLevels_MR_CTRL_INFO raidLevels_MR_CTRL_INFO1;
	private pdsForRaidLevels_MR_CTRL_INFO pdsForRaidLevels_MR_CTRL_INFO1;
	private adapterOperations_MR_CTRL_INFO adapterOperations_MR_CTRL_INFO1;
	private ldOperations_MR_CTRL_INFO ldOperations_MR_CTRL_INFO1;
	private stripeSizeOptions_MR_CTRL_INFO stripeSizeOptions_MR_CTRL_INFO1;
	private pdOperations_MR_CTRL_INFO pdOperations_MR_CTRL_INFO1;
	
	private pdMixSupport_MR_CTRL_INFO pdMixSupport_MR_CTRL_INFO1;
	private AdapterStatus_MR_CTRL_INFO adapterStatus_MR_CTRL_INFO;
	private cluster_MR_CTRL_INFO cluster_MR_CTRL_INFO1;
	private byte[] clusterId = new byte[16];
	private char[] tempclusterId = new char[16];
	private byte[] reserved2 = new byte[12];

	private MR_CTRL_PROP properties;
	private byte[] fwPackageVersion = new byte[96];

	private long[] deviceInterfacePortAddr2 = new long[8];
	private short eccBucketCount;
	private short maxSSCsize;
	private short currentSSCsize;
	private byte[] expanderFwVersion = new byte[12];
	private int mrAPIVersion;
	private int mrAPIFwdCompatibility;
	private int mrAPIBkwdCompatibility;
	private char maxLdsPerArray;
	private char partitionsInDDF;
	private short  ddfSize;

	/**
	 * Holds the caller's buffer itself, not a copy, and every sub-block object is given this same
	 * buffer.
	 */
	private byte[] byteArray;
	
	/**
	 * The zero initializer never survives construction, because the constructor always reads this
	 * byte at position 1930.
	 */
	private byte lockKeyBinding = 0;
	private short sMaxPds;
	private int PFKTrialTimeRemaining;
	private char maxDADrivesSpinup60;
	private char temperatureROC;
	private char temperatureCtrl;
	private int maxConfigurablePds;
	private adapterOperationsEx_MR_CTRL_INFO adapterOperationsEx_MR_CTRL_INFO1;
    
    /**
     * Only the PCI block uses the offset argument. Every later field is read at a fixed absolute
     * position, so the record is expected to start at index 0 of the buffer. The clusterId copy
     * reads through index 2019, so the buffer needs at least 2020 bytes or Java array access
     * throws ArrayIndexOutOfBoundsException. Positions are reset to absolute values at several
     * points, which keeps each group aligned even where reserved gaps are skipped.
     */
    public MR_CTRL_INFO(byte[] bufferToCopy,int offset){

            this.byteArray = bufferToCopy;
            
            pci_MR_CTRL_INFO1 = new pci_MR_CTRL_INFO(byteArray,offset);

            hostInterface_MR_CTRL_INFO1 = new hostInterface_MR_CTRL_INFO(byteArray,32);

            deviceInterface_MR_CTRL_INFO1 = new deviceInterface_MR_CTRL_INFO(byteArray,104);

            // The host interface block starts at 32 and the device interface block at 104, so
            // those two fill 32 to 175 and the image fields begin at 176.
            offset = 176;
            setimageCheckWord(NetworkToJavaConverter.byteArrayToInt(byteArray,offset));
            offset += 4;
            
            setimageComponentCount(NetworkToJavaConverter.byteArrayToInt(byteArray,offset));
            offset += 4;
            // Each flash component entry takes 72 bytes, so the eight entries cover 184 + 8 × 72 =
            // 760.
            for(int i=0; i<imageComponent.length ; i++){
                    imageComponent[i] = new MR_FLASH_COMP_INFO(byteArray,offset);
                    offset += 72;
            }
            // This reset lands on the same position the loop just reached, 760, so no bytes are
            // skipped here.
            offset = 760;
            setpendingImageComponentCount(NetworkToJavaConverter.byteArrayToInt(byteArray,offset));
            offset += 4;
            for(int i=0; i<pendingImageComponent.length ; i++){
                    pendingImageComponent[i] = new MR_FLASH_COMP_INFO(byteArray,offset);
                    offset += 72;
            }

            // 764 + 8 × 72 = 1340, again matching where the pending-component loop ended.
            offset = 1340;
            maxArms =(char)  byteArray[offset];
            offset += 1;
            maxSpans = (char)  byteArray[offset];
            offset += 1;
            // This maps the signed byte onto 0 to 255. A stored 0xFF reads as -1; (char) -1 is
            // 65535, plus 256 is 65791, and the cast wraps that to 255.
            maxArrays = byteArray[offset] >= 0 ?  (char) byteArray[offset] :  (char)(256+ (char) byteArray[offset]) ;
            offset += 1;
            // Masking with 0xFF gives the same unsigned 0 to 255 range, so a stored 0xC8 becomes
            // 200.
            maxLDs = (char) (byteArray[offset] & 0xFF);
            offset += 1;

            for(int i=0; i<80 ; i++){
                    productName[i] = byteArray[offset + i];
            }
            offset += 80;

            for(int i=0;i<32; i++){
                    serialNo[i] = byteArray[offset + i];
            }
            offset += 32;

            // The hardware-present block starts at 1456 after the two text fields. The next read
            // restarts at 1460, which gives it four bytes.
            hwPresent_MR_CTRL_INFO1 = new hwPresent_MR_CTRL_INFO(byteArray,offset);

            offset = 1460;
            setcurrentFwTime(NetworkToJavaConverter.byteArrayToInt(byteArray,offset));
            offset += 4;
            
            // From here, twelve consecutive 2-byte counters and sizes follow the 4-byte request
            // size. They run from 1472 to 1496.
            setmaxConcurrentCmds(NetworkToJavaConverter.byteArrayToShort(byteArray,offset));
            offset += 2;
            
            setmaxSGECount(NetworkToJavaConverter.byteArrayToShort(byteArray,offset));
            offset += 2;
            
            setmaxRequestSize(NetworkToJavaConverter.byteArrayToInt(byteArray,offset));
            offset += 4;
            
            setldPresentCount(NetworkToJavaConverter.byteArrayToShort(byteArray,offset));
            offset += 2;

            setldDegradedCount(NetworkToJavaConverter.byteArrayToShort(byteArray,offset));
            offset += 2;

            setldOfflineCount(NetworkToJavaConverter.byteArrayToShort(byteArray,offset));
            offset += 2;
            
            setpdPresentCount(NetworkToJavaConverter.byteArrayToShort(byteArray,offset));
            offset += 2;
            
            setpdDiskPresentCount(NetworkToJavaConverter.byteArrayToShort(byteArray,offset));
            offset += 2;
            
            setpdDiskPredFailureCount(NetworkToJavaConverter.byteArrayToShort(byteArray,offset));
            offset += 2;
            
            setpdDiskFailedCount(NetworkToJavaConverter.byteArrayToShort(byteArray,offset));
            offset += 2;
            
            setnvramSize(NetworkToJavaConverter.byteArrayToShort(byteArray,offset));
            offset += 2;
            
            setmemorySize(NetworkToJavaConverter.byteArrayToShort(byteArray,offset));
            offset += 2;
            
            setflashSize(NetworkToJavaConverter.byteArrayToShort(byteArray,offset));
            offset += 2;
            
            setmemCorrectableErrorCount(NetworkToJavaConverter.byteArrayToShort(byteArray,offset));
            offset += 2;
            
            setmemUnCorrectableErrorCount(NetworkToJavaConverter.byteArrayToShort(byteArray,offset));
            offset += 2;
            
            // Kept as a signed byte. getmaxHANodes widens it to int without masking.
            maxHANodes = byteArray[offset];
            offset += 1;

            clusterActive = (char) byteArray[offset];
            offset += 1;
           // Steps over the two bytes that sit where reserved1 would be. The reserved1 array is
           // not filled from the buffer.
           offset += 2;
            

            // 1496 + 1 + 1 + 2 = 1500, so this explicit reset matches the running position.
            offset = 1500;
            raidLevels_MR_CTRL_INFO1 = new raidLevels_MR_CTRL_INFO(byteArray,offset);
            offset += 4;
            
            // pdsForRaidLevels is declared between raidLevels and adapterOperations, but its data
            // is not here; it is read later, at 1888.
            adapterOperations_MR_CTRL_INFO1 = new adapterOperations_MR_CTRL_INFO(byteArray,offset);
            offset += 4;
            
            ldOperations_MR_CTRL_INFO1 = new ldOperations_MR_CTRL_INFO(byteArray,offset);
            offset += 4;
            
            stripeSizeOptions_MR_CTRL_INFO1 = new stripeSizeOptions_MR_CTRL_INFO(byteArray,offset);
            offset += 4;
            
            pdOperations_MR_CTRL_INFO1 = new pdOperations_MR_CTRL_INFO(byteArray,offset);
            offset += 4;
            
            pdMixSupport_MR_CTRL_INFO1 = new pdMixSupport_MR_CTRL_INFO(byteArray,offset);
            offset += 4;
            
            // Read at 1524 after six 4-byte option blocks from 1500.
            eccBucketCount = NetworkToJavaConverter.byteArrayToShort(byteArray,offset);
            offset += 2;
            
            // Two bytes at 1526 are skipped, so the adapter status block begins at 1528.
            offset += 2;
            
            // Built through the public setter, the same one callers can use later to replace it.
            setAdapterStatusMR_CTRL_INFO(new AdapterStatus_MR_CTRL_INFO(byteArray, offset));
            offset += 2;

            // Unsigned 2-byte reads stored in int, so each of these three values is in the range 0
            // to 65535.
            mrAPIVersion = NetworkToJavaConverter.byteArrayToUnsignedShort(byteArray, offset);
            offset += 2;
            
            mrAPIFwdCompatibility = NetworkToJavaConverter.byteArrayToUnsignedShort(byteArray, offset);
            offset += 2;
            
            mrAPIBkwdCompatibility = NetworkToJavaConverter.byteArrayToUnsignedShort(byteArray, offset);
            offset += 2;
            
            // The property block starts at 1536. Nothing else is read before the explicit jump to
            // 1600.
            properties = new MR_CTRL_PROP(byteArray, offset);

            offset = 1600;
            for(int i=0; i<96; i++){
                    fwPackageVersion[i] = byteArray[offset +i];
            }
            offset += 96;

            // Eight 8-byte values follow the 96-byte package version, at 1696 + i × 8, covering
            // 1696 to 1759.
            for(int i=0; i<8; i++){
                    deviceInterfacePortAddr2[i] = NetworkToJavaConverter.byteArrayToLong(byteArray, (offset + i*8));
            }

            offset = 1888;
            // Only a start position is passed; the block's length is set by its own class.
            pdsForRaidLevels_MR_CTRL_INFO1 = new pdsForRaidLevels_MR_CTRL_INFO(byteArray, offset);

            offset = 1920;
            setMaxPDs(NetworkToJavaConverter.byteArrayToShort(byteArray, offset));
            // The two-byte reads at 1920 and 1926 leave 1922 to 1925 unread.
            offset = 1926;
            setddfSize(NetworkToJavaConverter.byteArrayToShort(byteArray, offset));

            offset = 1928;

            maxLdsPerArray = (char) byteArray[offset];
            offset += 1;

            partitionsInDDF = (char) byteArray[offset];
            offset += 1;
            
            
            // Steps six bytes from 1930 to 1936. This passes the lock key byte and five bytes that
            // are not read, so the SSC sizes land at 1936 and 1938.
            lockKeyBinding = byteArray[offset];
            offset += 6;
            
            maxSSCsize = NetworkToJavaConverter.byteArrayToShort(byteArray, offset);
            offset += 2;
            
            currentSSCsize = NetworkToJavaConverter.byteArrayToShort(byteArray, offset);
			
            // 1938 + 2 = 1940, so the expander version follows the current SSC size directly and
            // fills 1940 to 1951.
            offset = 1940;
            for(int i=0; i<12; i++){
                    expanderFwVersion[i] = byteArray[offset +i];
            }
            
            offset = 1952;
            // An unsigned 2-byte read at 1952, giving 0 to 65535, stored through the public
            // setter.
            setPFKTrialTimeRemaining(NetworkToJavaConverter.byteArrayToUnsignedShort(byteArray, offset));
            
            offset = 1992;
            // The three single bytes at 1992, 1993 and 1994 are cast straight to char without
            // masking.
            maxDADrivesSpinup60 =  (char) byteArray[offset];
            
            offset = 1993;
            temperatureROC =  (char) byteArray[offset];
            
            offset = 1994;
            temperatureCtrl =  (char) byteArray[offset];
            
            offset = 1996;
            // The 2-byte value is widened into an int field, so getmaxConfigurablePds sees the
            // signed short value.
            setmaxConfigurablePDs(NetworkToJavaConverter.byteArrayToShort(byteArray, offset));
            offset = 1999;

            offset = 2000;
            cluster_MR_CTRL_INFO1 = new cluster_MR_CTRL_INFO(byteArray, offset);
            offset = 2004;
            // Copies 16 raw bytes from 2004 to 2019, right after the 4-byte cluster block at 2000.
            for(int i=0; i<clusterId.length; i++){
                    clusterId[i] = byteArray[offset +i];
            }

            // Read from 1956 although it is built last. The order is harmless because the
            // constructor only reads the buffer and never writes it.
            setadapterOperationsEx_MR_CTRL_INFO1(new adapterOperationsEx_MR_CTRL_INFO(byteArray, 1956));

    }

    public pci_MR_CTRL_INFO getpci_MR_CTRL_INFO(){
            return pci_MR_CTRL_INFO1;
    }

    public hostInterface_MR_CTRL_INFO gethostInterface_MR_CTRL_INFO(){
            return hostInterface_MR_CTRL_INFO1;
    }

    public deviceInterface_MR_CTRL_INFO getdeviceInterface_MR_CTRL_INFO(){
            return deviceInterface_MR_CTRL_INFO1;
    }

    public int getimageCheckWord(){
            return imageCheckWord;
    }
    public int getimageComponentCount(){
            return imageComponentCount;
    }
    /**
     * Returns the internal array itself, so changes made by a caller show up in this object; the
     * byte-array getters behave the same way.
     */
    public MR_FLASH_COMP_INFO[] getimageComponent_MR_CTRL_INFO(){
            return imageComponent;
    }

    public int getpendingImageComponentCount(){
            return pendingImageComponentCount;
    }
    public MR_FLASH_COMP_INFO[] getpendingImageComponent_MR_CTRL_INFO(){
            return pendingImageComponent;
    }

    public char getmaxArms(){
            return maxArms;
    }
    public char getmaxSpans(){
            return maxSpans;
    }
    public char getmaxArrays(){
            return maxArrays;
    }
    public char getmaxLDs(){
            return maxLDs;
    }
    public byte[] getproductName(){
            return productName;
    }
    public byte[] getserialNo(){
            return serialNo;
    }
    public hwPresent_MR_CTRL_INFO gethwPresent_MR_CTRL_INFO(){
            return hwPresent_MR_CTRL_INFO1;
    }

    public int getcurrentFwTime(){
            return currentFwTime;
    }
    public short getmaxConcurrentCmds(){
            return maxConcurrentCmds;
    }
    public short getmaxSGECount(){
            return maxSGECount;
    }
    public int getmaxRequestSize(){
            return maxRequestSize;
    }
    public short getldPresentCount(){
            return ldPresentCount;
    }
    public short getldDegradedCount(){
            return ldDegradedCount;
    }
    public short getldOfflineCount(){
            return ldOfflineCount;
    }
    public short getpdPresentCount(){
            return pdPresentCount;
    }
    public short getpdDiskPresentCount(){
            return pdDiskPresentCount;
    }
    public short getpdDiskPredFailureCount(){
            return pdDiskPredFailureCount;
    }
    public short getpdDiskFailedCount(){
            return pdDiskFailedCount;
    }
    public short getnvramSize(){
            return nvramSize;
    }
    public short getmemorySize(){
            return memorySize;
    }
    public short getflashSize(){
            return flashSize;
    }
    public short getmemCorrectableErrorCount(){
            return memCorrectableErrorCount;
    }
    public short getmemUnCorrectableErrorCount(){
            return memUnCorrectableErrorCount;
    }
    /**
     * The stored byte is widened to int by sign extension, so a stored 0x80 returns -128.
     */
    public int getmaxHANodes(){
            return maxHANodes;
    }
    public char getclusterActive(){
            return clusterActive;
    }
    /**
     * The constructor never writes this array, so it returns the two zero bytes created at
     * declaration unless setreserved1 replaces it.
     */
    public byte[] getreserved1(){
            return reserved1;
    }
    public char getmaxLDsPerArray(){
            return maxLdsPerArray;
    }
    public char getpartitionsInDDF(){
            return partitionsInDDF;
    }

    public raidLevels_MR_CTRL_INFO getraidLevels_MR_CTRL_INFO(){
            return raidLevels_MR_CTRL_INFO1;
    }

    public pdsForRaidLevels_MR_CTRL_INFO getpdsForRaidLevels_MR_CTRL_INFO(){
            return pdsForRaidLevels_MR_CTRL_INFO1;
    }

    public adapterOperations_MR_CTRL_INFO getadapterOperations_MR_CTRL_INFO(){
            return adapterOperations_MR_CTRL_INFO1;
    }

    public cluster_MR_CTRL_INFO getcluster_MR_CTRL_INFO(){
            return cluster_MR_CTRL_INFO1;
    }

    public ldOperations_MR_CTRL_INFO getldOperations_MR_CTRL_INFO(){
            return ldOperations_MR_CTRL_INFO1;
    }

    public stripeSizeOptions_MR_CTRL_INFO getstripeSizeOptions_MR_CTRL_INFO(){
            return stripeSizeOptions_MR_CTRL_INFO1;
    }

    public pdOperations_MR_CTRL_INFO getpdOperations_MR_CTRL_INFO(){
            return pdOperations_MR_CTRL_INFO1;
    }

    public pdMixSupport_MR_CTRL_INFO getpdMixSupport_MR_CTRL_INFO(){
            return pdMixSupport_MR_CTRL_INFO1;
    }

    public AdapterStatus_MR_CTRL_INFO getAdapterStatus_MR_CTRL_INFO(){
            return adapterStatus_MR_CTRL_INFO;
    }

	public MR_CTRL_PROP getproperties(){
		return properties;
	}
	public byte[] getfwPackageVersion(){
		return fwPackageVersion;
	}
	
    public long[] getDeviceInterfacePortAddr2(){
            return deviceInterfacePortAddr2;
    }

    public short getEccBucketCount(){
            return eccBucketCount;
    }		
	
    public short getMaxSSCsize(){
            return maxSSCsize;
    }		
    public short getcurrentSSCsize(){
            return currentSSCsize;
    }		
	
    public byte[] getExpanderFwVersion(){
            return expanderFwVersion;
    }		
    /**
     * Delegates to whatever adapter status object is current. If setAdapterStatusMR_CTRL_INFO has
     * replaced it, the answer comes from the new object.
     */
    public int getCacheIsPinned() {
            return getAdapterStatus_MR_CTRL_INFO().cacheIsPinned();
    }
	
    public int getMrAPIVersion() {
            return this.mrAPIVersion;
    }
	
    public int getMrAPIFwdCompatibility() {
            return this.mrAPIFwdCompatibility;
    }
	
    public int getMrAPIBkwdCompatibility() {
            return this.mrAPIBkwdCompatibility;
    }	
    
    public byte getLockKeyBinding() {
        return this.lockKeyBinding;
    }
    
    public short getMaxPDs() {
            return this.sMaxPds;
    }
    
    public short getddfSize() {
            return this.ddfSize;
    }	
    
    public  adapterOperationsEx_MR_CTRL_INFO getadapterOperationsEx_MR_CTRL_INFO() { return adapterOperationsEx_MR_CTRL_INFO1;  }
    
    public char getmaxDADrivesSpinup60() { return maxDADrivesSpinup60; }
    public char gettemperatureROC() { return temperatureROC; }
    
    /**
     * Returns the same buffer passed to the constructor. Later changes to it are not reflected in
     * the already-decoded fields.
     */
    public byte[] getByteArray() { return byteArray; }
    
    public char gettemperatureCtrl() { return temperatureCtrl; }
    
    /**
     * Only an exact zero is replaced. Every other stored value, including a negative one from the
     * signed 2-byte read, is returned unchanged.
     */
    public int getmaxConfigurablePds() { 
    	if(maxConfigurablePds==0) //If maxConfigurablePDs is 0 then we default it to 16
    		return 16;
    	return maxConfigurablePds; 
    }
	
    private void setimageCheckWord(int imageCheckWord){
            this.imageCheckWord = imageCheckWord;
    }
    private void setimageComponentCount(int imageComponentCount){
            this.imageComponentCount = imageComponentCount;
    }

    private void setpendingImageComponentCount(int pendingImageComponentCount){
            this.pendingImageComponentCount = pendingImageComponentCount;
    }
    
    private void setmaxDADrivesSpinup60(char maxDADrivesSpinup60){
        this.maxDADrivesSpinup60 = maxDADrivesSpinup60;
    }
    
    private void settemperatureROC(char temperatureROC){
        this.temperatureROC = temperatureROC;
    }
    
    private void settemperatureCtrl(char temperatureCtrl){
        this.temperatureCtrl = temperatureCtrl;
    }
    
    private void setmaxArms(char maxArms){
            this.maxArms = maxArms;
    }
    private void setmaxSpans(char maxSpans){
            this.maxSpans = maxSpans;
    }

    private void setmaxArrays(char maxArrays){
            this.maxArrays = maxArrays;
    }

    /**
     * Changes only the decoded field; the underlying buffer still holds the original byte.
     */
    public void setmaxLDs(char maxLDs){
            this.maxLDs = maxLDs;
    }

    private void setproductName(byte[] productName){
            this.productName = productName;
    }
    
    private void setserialNo(byte[] serialNo){
    	this.serialNo = serialNo;
    }
    
	private void setcurrentFwTime(int currentFwTime){
		this.currentFwTime = currentFwTime;
	}
	private void setmaxConcurrentCmds(short maxConcurrentCmds){
		this.maxConcurrentCmds = maxConcurrentCmds;
	}
	private void setmaxSGECount(short maxSGECount){
		this.maxSGECount = maxSGECount;
	}
	private void setmaxRequestSize(int maxRequestSize){
		this.maxRequestSize = maxRequestSize;
	}
	private void setldPresentCount(short ldPresentCount){
		this.ldPresentCount = ldPresentCount;
	}
	private void setldDegradedCount(short ldDegradedCount){
		this.ldDegradedCount = ldDegradedCount;
	}
	private void setldOfflineCount(short ldOfflineCount){
		this.ldOfflineCount = ldOfflineCount;
	}
	private void setpdPresentCount(short pdPresentCount){
		this.pdPresentCount = pdPresentCount;
	}
	private void setpdDiskPresentCount(short pdDiskPresentCount){
		this.pdDiskPresentCount = pdDiskPresentCount;
	}
	private void setpdDiskPredFailureCount(short pdDiskPredFailureCount){
		this.pdDiskPredFailureCount = pdDiskPredFailureCount;
	}
	private void setpdDiskFailedCount(short pdDiskFailedCount){
		this.pdDiskFailedCount = pdDiskFailedCount;
	}
	private void setnvramSize(short nvramSize){
		this.nvramSize = nvramSize;
	}
	private void setmemorySize(short memorySize){
		this.memorySize = memorySize;
	}
	private void setflashSize(short flashSize){
		this.flashSize = flashSize;
	}
	private void setmemCorrectableErrorCount(short memCorrectableErrorCount){
		this.memCorrectableErrorCount = memCorrectableErrorCount;
	}
	private void setmemUnCorrectableErrorCount(short memUnCorrectableErrorCount){
		this.memUnCorrectableErrorCount = memUnCorrectableErrorCount;
	}
	private void setmaxHANodes(byte maxHANodes){
		this.maxHANodes = maxHANodes;
	}
	private void setclusterActive(char clusterActive){
		this.clusterActive = clusterActive;
	}
	private void setreserved1(byte[] reserved1){
		this.reserved1 = reserved1;
	}
    /**
     * Like the other public setters, this overrides the value parsed from position 1928 without
     * touching byteArray.
     */
    public void setmaxLDsPerArray(char maxLdsPerArray){
            this.maxLdsPerArray = maxLdsPerArray;
    }
    
    public void setpartitionsInDDF(char partitionsInDDF){
            this.partitionsInDDF = partitionsInDDF;
    }		
    
    public void setAdapterStatusMR_CTRL_INFO(AdapterStatus_MR_CTRL_INFO adapterStatus_MR_CTRL_INFO){
            this.adapterStatus_MR_CTRL_INFO = adapterStatus_MR_CTRL_INFO;
    }		
    
    private void setpdsForRaidLevels_MR_CTRL_INFO(pdsForRaidLevels_MR_CTRL_INFO pdsForRaidLevels_MR_CTRL_INFO1){
            this.pdsForRaidLevels_MR_CTRL_INFO1 = pdsForRaidLevels_MR_CTRL_INFO1;
    }

    private void setadapterOperationsEx_MR_CTRL_INFO1(adapterOperationsEx_MR_CTRL_INFO adapterOperationsEx_MR_CTRL_INFO1){
            this.adapterOperationsEx_MR_CTRL_INFO1 = adapterOperationsEx_MR_CTRL_INFO1;
    }

    /**
     * Replaces the reference parsed from position 1536; no copy or null check is made.
     */
    public void setproperties(MR_CTRL_PROP properties){
            this.properties = properties;
    }

    private void setfwPackageVersion(byte[] fwPackageVersion){
            this.fwPackageVersion = fwPackageVersion;
    }
    
    private void setMaxPDs(short sMaxPds){
            this.sMaxPds = sMaxPds;
    }
    
  private void setmaxConfigurablePDs(short maxConfigurablePds){
          this.maxConfigurablePds = maxConfigurablePds;
  }
    
    private void setddfSize(short ddfSize) {
            this.ddfSize = ddfSize;
    }
    
    private void setmaxSSCsize(short maxSSCsize){
            this.maxSSCsize = maxSSCsize;
    }		
    private void setcurrentSSCsize(short currentSSCsize){
            this.currentSSCsize = currentSSCsize;
    }	
    
    	public int getPFKTrialTimeRemaining() {
		return PFKTrialTimeRemaining;
	}

	/**
	 * Accepts any int, so values outside the 0 to 65535 range produced by parsing can be stored
	 * here.
	 */
	public void setPFKTrialTimeRemaining(int pfkTrialTimeRemaining) {
		PFKTrialTimeRemaining = pfkTrialTimeRemaining;
	}	
	

	public byte[] getClusterId() {
		return clusterId;
	}

	/**
	 * The new array is stored as given, with no length check against the 16 bytes that parsing
	 * produces.
	 */
	public void setClusterId(byte[] clusterId) {
		this.clusterId = clusterId;
	}
}
